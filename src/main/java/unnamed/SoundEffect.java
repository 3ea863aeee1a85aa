/*
 * Holds a sound effect made of up to ten tone slots plus a loop range, all in milliseconds. The
 * constructor decodes the slots and loop from a Buffer, and the static loaders return null when
 * the archive has no such file. The mixing methods render every tone at 22050 Hz and sum the
 * results into saturated signed bytes. toRawSound and toRawSoundCopy wrap those bytes, with the
 * loop converted to sample offsets, in a CacheBlock. The trim methods shift all tones and the loop
 * earlier by whole 20 ms steps.
 */
package unnamed;

import net.runelite.rs.api.RSRawSound;
import net.runelite.rs.api.RSSoundEffect;

public class SoundEffect implements RSSoundEffect {
	

	SoundTone[] tones;

	/**
	 * The loop applies only when loopStart < loopEnd, and every method here checks that before
	 * using or moving the loop.
	 */
	int loopEnd;

	int loopStart;
	static final int SAMPLE_RATE = 22050;

	// Moves all tones and the loop back by the common leading gap, counted in 20 ms steps.
	public final int trimLeadingSilence() {
		int minStart = 9999999;

		int k;
		for(k = 0; k < 10; ++k)
			if(tones[k] != null && tones[k].delay / 20 < minStart)
				minStart = tones[k].delay / 20;

		if(loopStart < loopEnd && loopStart / 20 < minStart)
			minStart = loopStart / 20;

		// The value 9999999 remains only when there are no tones and no loop, and 0 means some
		// start is below 20 ms. For example, delays 45 and 100 with no loop give min(2, 5) = 2, so
		// the delays become 5 and 60 and the method returns 2.
		if(minStart != 9999999 && minStart != 0) {
			for(k = 0; k < 10; ++k)
				if(tones[k] != null)
					tones[k].delay -= 20 * minStart;

			if(loopStart < loopEnd) {
				loopStart -= 20 * minStart;
				loopEnd -= minStart * 20;
			}

			return minStart;
		} else
			return 0;
	}


	public CacheBlock toRawSound() {

		byte[] samples = mixToBytes();

		// Loop points go from milliseconds to samples. For example, a loopStart of 500 becomes
		// 22050 * 500 / 1000 = 11025. Even 65535 ms gives 1,445,046,750, which fits in an int.
		return new CacheBlock(SAMPLE_RATE, samples, SAMPLE_RATE * loopStart / 1000, SAMPLE_RATE * loopEnd / 1000);

	}
	public CacheBlock toRawSoundCopy() {
		byte[] samples = this.mixToBytes();
		return new CacheBlock(SAMPLE_RATE, samples, SAMPLE_RATE * loopStart / 1000, SAMPLE_RATE * loopEnd / 1000);
	}
	
	
	SoundEffect(Buffer buffer) {

		
		this.tones = new SoundTone[10];

		// The ten slots are always read in order, and empty ones stay null.
		for(int index = 0; index < 10; ++index) {
			// a zero byte marks an empty tone slot
			if(buffer.readUnsignedByte((byte) 51) != 0) {
				buffer.position -= 2129811981;
				tones[index] = new SoundTone();
				tones[index].decode(buffer);
			}

		}
		
		// Both values are unsigned shorts, in the range 0 to 65535 ms.
		this.loopStart = buffer.readUnsignedShort(-1395186699);
		this.loopEnd = buffer.readUnsignedShort(1057988284);
	}

	/**
	 * Has the same body as mixToBytes.
	 */
	final byte[] mixToBytesRaw() {
		int totalLength = 0;

		int k;
		for(k = 0; k < 10; ++k) {
			if(tones[k] != null && tones[k].duration + tones[k].delay > totalLength) {
				totalLength = tones[k].duration + tones[k].delay;
			}
		}

		if(totalLength == 0) {
			return new byte[0];
		} else {
			// The length in milliseconds is the latest end among all tones. For example, 150 ms
			// gives 3307 samples.
			byte[] samples = new byte[SAMPLE_RATE * totalLength / 1000];

			for(k = 0; k < 10; ++k) {
				if(tones[k] != null) {
					int length = 22050 * tones[k].duration / 1000;
					int delay = 22050 * tones[k].delay / 1000;
					int[] addition = tones[k].synthesize(length, tones[k].duration);

					for(int i = 0; i < length; ++i) {
						int clamp = samples[i + delay] + (addition[i] >> 8);
						if((clamp + 128 & -256) != 0) {
							// Out-of-range sums saturate by sign: 200 becomes 0 ^ 127 = 127, and
							// -300 becomes -1 ^ 127 = -128.
							clamp = clamp >> 31 ^ 127;
						}

						samples[i + delay] = (byte)clamp;
					}
				}
			}

			return samples;
		}
	}

	/**
	 * Returns null rather than throwing when the archive has no data; loadSoundFromCache and
	 * loadSound differ only in the short they pass.
	 */
	public static SoundEffect loadSoundFromGroup(Archive archive, int group, int file) {
		byte[] soundData = archive.getFile(group, file, (short)-7464);
		return soundData == null ? null : new SoundEffect(new Buffer(soundData));
	}

	public static SoundEffect loadSoundFromCache(Archive archive, int group, int file) {
		byte[] soundData = archive.getFile(group, file, (short)2422);
		return soundData == null ? null : new SoundEffect(new Buffer(soundData));
	}

	final byte[] mixToBytes() {
		int maxEnd = 0;

		int k;
		for(k = 0; k < 10; ++k) {
			if(tones[k] != null && tones[k].duration + tones[k].delay > maxEnd) {
				maxEnd = tones[k].duration + tones[k].delay;
			}
		}

		if(maxEnd == 0) {
			return new byte[0];
		} else {
			// Rounding each tone's delay and length down separately keeps its last index inside
			// the array. A 50 ms delay gives 1102 and a 100 ms duration gives 2205, ending at
			// 3307, which is within 22050 * 150 / 1000 = 3307.
			byte[] samples = new byte[SAMPLE_RATE * maxEnd / 1000];

			for(k = 0; k < 10; ++k) {
				if(tones[k] != null) {
					int length = 22050 * tones[k].duration / 1000;
					int delay = 22050 * tones[k].delay / 1000;
					int[] addition = tones[k].synthesize(length, tones[k].duration);

					for(int i = 0; i < length; ++i) {
						// Tone output is scaled down by 8 bits before it is added to what earlier
						// tones left at the same sample.
						int clamp = samples[i + delay] + (addition[i] >> 8);
						// saturate to the signed byte range
						if((clamp + 128 & -256) != 0) {
							clamp = clamp >> 31 ^ 127;
						}

						samples[i + delay] = (byte)clamp;
					}
				}
			}

			return samples;
		}
	}

	/**
	 * Has the same body as trimLeadingSilence; trimLeadingPadding and trimLeadingOffset repeat it
	 * too.
	 */
	public final int trimLeadingGap() {
		int minStart = 9999999;

		int k;
		for(k = 0; k < 10; ++k) {
			if(tones[k] != null && tones[k].delay / 20 < minStart) {
				minStart = tones[k].delay / 20;
			}
		}

		if(loopStart < loopEnd && loopStart / 20 < minStart) {
			minStart = loopStart / 20;
		}

		if(minStart != 9999999 && minStart != 0) {
			for(k = 0; k < 10; ++k) {
				if(tones[k] != null) {
					tones[k].delay -= 20 * minStart;
				}
			}

			if(loopStart < loopEnd) {
				loopStart -= 20 * minStart;
				loopEnd -= 20 * minStart;
			}

			return minStart;
		} else {
			return 0;
		}
	}

	public static SoundEffect loadSound(Archive archive, int group, int file) {
		byte[] soundData = archive.getFile(group, file, (short)3018);
		return soundData == null ? null : new SoundEffect(new Buffer(soundData));
	}

	public final int trimLeadingPadding() {
		int minStart = 9999999;

		int k;
		for(k = 0; k < 10; ++k) {
			if(tones[k] != null && tones[k].delay / 20 < minStart) {
				minStart = tones[k].delay / 20;
			}
		}

		if(loopStart < loopEnd && loopStart / 20 < minStart) {
			minStart = loopStart / 20;
		}

		if(minStart != 9999999 && minStart != 0) {
			for(k = 0; k < 10; ++k) {
				if(tones[k] != null) {
					tones[k].delay -= 20 * minStart;
				}
			}

			if(loopStart < loopEnd) {
				loopStart -= 20 * minStart;
				loopEnd -= 20 * minStart;
			}

			return minStart;
		} else {
			return 0;
		}
	}

	/**
	 * Has the same body as mixToBytes.
	 */
	final byte[] mixToBytesClamped() {
		int maxEnd = 0;

		int k;
		for(k = 0; k < 10; ++k) {
			if(tones[k] != null && tones[k].duration + tones[k].delay > maxEnd) {
				maxEnd = tones[k].duration + tones[k].delay;
			}
		}

		if(maxEnd == 0) {
			return new byte[0];
		} else {
			byte[] samples = new byte[22050 * maxEnd / 1000];

			for(k = 0; k < 10; ++k) {
				if(tones[k] != null) {
					int length = 22050 * tones[k].duration / 1000;
					int delay = 22050 * tones[k].delay / 1000;
					int[] addition = tones[k].synthesize(length, tones[k].duration);

					for(int i = 0; i < length; ++i) {
						int clamp = samples[i + delay] + (addition[i] >> 8);
						if((clamp + 128 & -256) != 0) {
							clamp = clamp >> 31 ^ 127;
						}

						samples[i + delay] = (byte)clamp;
					}
				}
			}

			return samples;
		}
	}

	public final int trimLeadingOffset() {
		int minStart = 9999999;

		int k;
		for(k = 0; k < 10; ++k) {
			if(tones[k] != null && tones[k].delay / 20 < minStart) {
				minStart = tones[k].delay / 20;
			}
		}

		if(loopStart < loopEnd && loopStart / 20 < minStart) {
			minStart = loopStart / 20;
		}

		if(minStart != 9999999 && minStart != 0) {
			for(k = 0; k < 10; ++k) {
				if(tones[k] != null) {
					tones[k].delay -= 20 * minStart;
				}
			}

			if(loopStart < loopEnd) {
				loopStart -= 20 * minStart;
				loopEnd -= 20 * minStart;
			}

			return minStart;
		} else {
			return 0;
		}
	}

	@Override
	public RSRawSound toRawAudioNode() {
		// Renders through toRawSoundCopy; the CacheBlock it returns is assignable to RSRawSound.
		RSRawSound rawSound = this.toRawSoundCopy();

		return rawSound;
	}



}
