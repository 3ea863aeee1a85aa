package unnamed;

/**
 * Plays a raw sound into the mix. The position and the rate are in 1/256 of a source sample, the
 * rate being what the position moves each output frame; the volume is 32768 for full scale and the
 * pan runs from 0 (left) through 8192 (centre) to 16384 (right). The sound plays once, or loops
 * (from loopStart to loopEnd when it has a loop, else whole) as often as setLoops says, -1 for
 * ever. Volume and pan can glide to new values over a number of frames; a fade out stops the
 * sample when it reaches silence. A stopped sample leaves the list it is in.
 */
public class SoundSample extends PcmMixer2 {
	CacheBlock sound;
	int position;
	int rate;
	boolean reversed;
	int volume;
	int pan;
	int loops;
	int targetVolume;
	int targetPan;
	/** Frames left until volume and pan reach their targets. */
	int rampLength;
	/** Set by a fade out. */
	boolean fading;
	boolean stopped;

	SoundSample(CacheBlock sound, int rate, int volume, int pan) {
		this.sound = sound;
		this.rate = rate;
		this.volume = this.targetVolume = volume;
		this.pan = this.targetPan = pan;
		// An empty sound starts stopped, so play never reads data[0].
		this.stopped = sound.data.length == 0;
	}

	/**
	 * A sample of sound at rate percent of its own speed (100 plays it as recorded) and volume
	 * from 0 to 256, centred.
	 */
	public static SoundSample create(CacheBlock sound, int rate, int volume) {
		// Long arithmetic keeps the product from overflowing. With rate 100 and baseVolume equal
		// to the config sample rate, step is 256: one source sample per frame.
		int step = (int) ((long) sound.baseVolume * 256L * (long) rate / (100L * (long) (Config.sampleRate * -535227307)));
		// Volume 256 becomes 32768, full scale; pan 8192 is centre.
		return new SoundSample(sound, step, volume << 7, 8192);
	}

	/**
	 * A sample of sound at the given rate, volume and pan, in this class's units.
	 */
	public static SoundSample create(CacheBlock sound, int rate, int volume, int pan) {
		return new SoundSample(sound, rate, volume, pan);
	}

	public void setLoops(int loops) {
		this.loops = loops;
	}

	/** The rate. */
	public int getSourceData() {
		return this.rate;
	}

	/** The volume. */
	public int getGainValue() {
		return this.volume;
	}

	/** The pan. */
	public int getTail() {
		return this.pan;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	/**
	 * Sets the volume at once, from 0 to 256 as create takes it.
	 */
	public void setVolume(int volume) {
		this.volume = this.targetVolume = volume << 7;
	}

	/**
	 * Moves the play position, in 1/256 of a source sample.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Sets the rate.
	 */
	public void setLevel(int rate) {
		this.rate = rate;
	}

	/**
	 * Fades the sample out over frames frames, after which it stops.
	 */
	public void setRate(int frames) {
		this.fading = true;
		// A fade keeps the pan and glides the volume to 0.
		this.setOutput(frames, 0, this.targetPan);
	}

	/**
	 * Glides volume and pan to the given values over frames frames.
	 */
	public void setOutput(int frames, int volume, int pan) {
		this.targetVolume = volume;
		this.targetPan = pan;
		this.rampLength = frames;
		// Zero or negative frames apply at once; a fade with no frames stops here.
		if (frames <= 0) {
			this.volume = volume;
			this.pan = pan;
			this.rampLength = 0;
			if (this.fading && volume == 0) {
				this.stop();
			}
		}
	}

	/**
	 * Glides the volume to volume over frames frames.
	 */
	public void setFadeStep(int frames, int volume) {
		this.setOutput(frames, volume, this.targetPan);
	}

	/**
	 * Moves on frames frames without playing them.
	 */
	public void advance(int frames) {
		this.skipSamples(frames);
	}

	/**
	 * Whether a fade out was started; the sample may still have some of it to play.
	 */
	public boolean isFinished() {
		return this.fading;
	}

	/**
	 * Whether the sample has stopped: played to its end or faded out.
	 */
	public boolean isReady() {
		return this.stopped;
	}

	void stop() {
		this.stopped = true;
		this.unlinkFromList();
	}

	/**
	 * Plays length frames into buffer from offset, or only moves on when buffer is null.
	 */
	void play(int[] buffer, int offset, int length) {
		byte[] data = this.sound.data;
		int loopStart = this.sound.looping ? this.sound.loopStart << 8 : 0;
		int loopEnd = this.sound.looping ? this.sound.loopEnd << 8 : data.length << 8;
		int end = data.length << 8;
		// Checked each frame, so a stop part way through ends the loop.
		for (int frame = 0; frame < length && !this.stopped; ++frame) {
			// Also ends a sample that setPosition moved outside the sound.
			if (this.position < 0 || this.position >= end) {
				this.stop();
				break;
			}

			if (buffer != null) {
				int sample = data[this.position >> 8];
				if (DialogState.stereo) {
					// left = volume * (16384 - pan) / 8192: at centre both sides get the volume,
					// at pan 0 the left gets twice it and the right none.
					int left = this.volume * (16384 - this.pan) >> 13;
					int right = this.volume * this.pan >> 13;
					// Stereo frames are interleaved: frame f at 2f (left) and 2f + 1 (right).
					buffer[(offset + frame) * 2] += sample * left * 2;
					buffer[(offset + frame) * 2 + 1] += sample * right * 2;
				} else {
					// At volume 32768 a byte sample of 127 adds 127 * 65536.
					buffer[offset + frame] += sample * this.volume * 2;
				}
			}

			if (this.rampLength > 0) {
				// Each frame moves 1/rampLength of what is left, giving equal steps; integer
				// division can leave a remainder, which the end of the ramp takes up.
				this.volume += (this.targetVolume - this.volume) / this.rampLength;
				this.pan += (this.targetPan - this.pan) / this.rampLength;
				if (--this.rampLength == 0) {
					this.volume = this.targetVolume;
					this.pan = this.targetPan;
					if (this.fading && this.volume == 0) {
						this.stop();
					}
				}
			}

			if (this.reversed) {
				this.position -= this.rate;
				// Loops only when a loop range exists; a positive count goes down by one and -1
				// never changes.
				if (this.loops != 0 && this.position < loopStart && loopEnd > loopStart) {
					this.position += loopEnd - loopStart;
					if (this.loops > 0) {
						--this.loops;
					}
				} else if (this.position < 0) {
					this.stop();
				}
			} else {
				this.position += this.rate;
				if (this.loops != 0 && this.position >= loopEnd && loopEnd > loopStart) {
					this.position -= loopEnd - loopStart;
					if (this.loops > 0) {
						--this.loops;
					}
				} else if (this.position >= end) {
					this.stop();
				}
			}
		}
	}

	@Override
	protected void mixSamples(int[] buffer, int offset, int length) {
		this.play(buffer, offset, length);
	}

	@Override
	protected void fillSamples(int[] buffer, int offset, int length) {
		this.play(buffer, offset, length);
	}

	@Override
	protected void skipSamples(int length) {
		// A null buffer moves the position on without mixing.
		this.play(null, 0, length);
	}

	@Override
	protected void setGain(int length) {
		this.play(null, 0, length);
	}

	@Override
	protected void setOffset(int length) {
		this.play(null, 0, length);
	}

	/** The play position, in 1/256 of a source sample. */
	@Override
	protected int getPosition() {
		return this.position;
	}

	/** The end of the sound, in the position's units. */
	@Override
	protected int getLength() {
		return this.sound.data.length << 8;
	}

	@Override
	protected int getRate() {
		return this.rate;
	}

	/** Where a loop starts again, in the position's units (0 for a sound with no loop). */
	@Override
	protected int getOffset() {
		return this.sound.looping ? this.sound.loopStart << 8 : 0;
	}

	/** The loops left to play, -1 for ever. */
	@Override
	protected int getCount() {
		return this.loops;
	}

	/** A sample has no streams under it. */
	@Override
	protected PcmMixer2 getNext() {
		return null;
	}

	@Override
	protected PcmMixer2 getRight() {
		return null;
	}

	@Override
	protected PcmMixer2 getLeft() {
		return null;
	}

	@Override
	protected PcmMixer2 getChild() {
		return null;
	}

	@Override
	protected PcmMixer2 getParent() {
		return null;
	}

	@Override
	protected PcmMixer2 getFirst() {
		return null;
	}

	@Override
	protected PcmMixer2 getLast() {
		return null;
	}

	@Override
	protected PcmMixer2 copy() {
		return null;
	}
}
