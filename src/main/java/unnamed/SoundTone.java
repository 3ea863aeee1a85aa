package unnamed;

import java.util.Random;

/**
 * One tone of a SoundEffect: an oscillator whose pitch and volume follow envelopes, sounded as a
 * set of harmonics and echoed once by a reverb. Times are in milliseconds; the tone starts delay
 * ms into the effect and lasts duration ms.
 * <p>
 * Its data, as decode reads it:
 * <ul>
 * <li>the pitch envelope (SoundEnvelope.readEnvelope): its mode byte is the wave shape (1 square,
 * 2 sine, 3 saw, 4 noise; never 0, as SoundEffect takes a 0 byte for an empty slot), its two ints
 * the lowest and highest frequency in 1/100 Hz, its levels the place between them;</li>
 * <li>the volume envelope: its two ints the quietest and loudest amplitude, 32768 for full scale
 * (the mode byte is not used);</li>
 * <li>a byte: 0 for no vibrato, else that byte begins two envelopes, the vibrato rate (mode = wave
 * shape, ints = rate range in 1/100 Hz) and its depth (ints = depth range in 1/100 Hz);</li>
 * <li>a byte: 0 for no tremolo, else the tremolo rate and depth envelopes (depth in 1/65536 of the
 * amplitude);</li>
 * <li>up to 10 harmonics, each a volume (readUShortSmart, percent; 0 ends the list), a pitch shift
 * in semitones (signed byte) and a delay in ms (readUShortSmart);</li>
 * <li>the reverb delay in ms and its volume in percent (readUShortSmart each);</li>
 * <li>the duration and the delay in ms (unsigned shorts).</li>
 * </ul>
 */
public class SoundTone {

	/** One cycle of a sine wave at 15-bit scale, in 4096 steps. */
	static final int[] SINE = new int[4096];

	/** Fixed white noise at 15-bit scale, the same on every run. */
	static final int[] NOISE = new int[32768];

	static {
		for (int i = 0; i < 4096; ++i) {
			// 4096 steps per cycle: i * PI / 2048 reaches 2 PI at i = 4096.
			SINE[i] = (int) (Math.sin((double) i * Math.PI / 2048.0D) * 32767.0D);
		}

		// Seed 0 gives the same noise on every run.
		Random random = new Random(0L);

		for (int i = 0; i < 32768; ++i) {
			// nextInt(65535) gives 0 to 65534, so values run from -32767 to 32767.
			NOISE[i] = random.nextInt(65535) - 32767;
		}
	}

	SoundEnvelope pitch;
	SoundEnvelope volume;
	SoundEnvelope vibratoRate;
	SoundEnvelope vibratoDepth;
	SoundEnvelope tremoloRate;
	SoundEnvelope tremoloDepth;
	int[] harmonicVolumes = new int[10];
	int[] harmonicSemitones = new int[10];
	int[] harmonicDelays = new int[10];
	/** Number of harmonics in use. */
	int harmonicCount;
	int reverbDelay;
	int reverbVolume;
	int duration;
	int delay;

	SoundTone() {
	}

	final void decode(Buffer buffer) {
		this.pitch = new SoundEnvelope();
		this.pitch.readEnvelope(buffer);
		this.volume = new SoundEnvelope();
		this.volume.readEnvelope(buffer);

		if (buffer.readUnsignedByte((byte) 51) != 0) {
			// Steps back over the byte just tested, so the envelope reads it as its own mode byte.
			buffer.position -= 2129811981;
			this.vibratoRate = new SoundEnvelope();
			this.vibratoRate.readEnvelope(buffer);
			this.vibratoDepth = new SoundEnvelope();
			this.vibratoDepth.readEnvelope(buffer);
		}

		if (buffer.readUnsignedByte((byte) 51) != 0) {
			buffer.position -= 2129811981;
			this.tremoloRate = new SoundEnvelope();
			this.tremoloRate.readEnvelope(buffer);
			this.tremoloDepth = new SoundEnvelope();
			this.tremoloDepth.readEnvelope(buffer);
		}

		// With 10 harmonics the loop stops without reading a closing 0.
		for (this.harmonicCount = 0; this.harmonicCount < 10; ++this.harmonicCount) {
			int level = buffer.readUShortSmart(431987950);
			if (level == 0) {
				break;
			}

			this.harmonicVolumes[this.harmonicCount] = level;
			this.harmonicSemitones[this.harmonicCount] = buffer.readByte(-450612185);
			this.harmonicDelays[this.harmonicCount] = buffer.readUShortSmart(431987950);
		}

		this.reverbDelay = buffer.readUShortSmart(431987950);
		this.reverbVolume = buffer.readUShortSmart(431987950);
		this.duration = buffer.readUnsignedShort(-1395186699);
		this.delay = buffer.readUnsignedShort(1057988284);
	}

	/**
	 * Renders length samples (the tone's duration, durationMs, at SoundEffect.SAMPLE_RATE) as
	 * signed 16-bit values; the envelopes are stretched over those samples.
	 */
	final int[] synthesize(int length, int durationMs) {
		int[] samples = new int[length];
		// Returns silence for no length, no duration or no harmonics.
		if (length <= 0 || durationMs <= 0 || this.harmonicCount == 0) {
			return samples;
		}

		// Resets so every synthesize starts the envelopes from their beginning.
		this.pitch.reset();
		this.volume.reset();
		if (this.vibratoRate != null) {
			this.vibratoRate.reset();
			this.vibratoDepth.reset();
		}

		if (this.tremoloRate != null) {
			this.tremoloRate.reset();
			this.tremoloDepth.reset();
		}

		double[] ratios = new double[this.harmonicCount];
		int[] starts = new int[this.harmonicCount];
		long[] phases = new long[this.harmonicCount];
		for (int h = 0; h < this.harmonicCount; ++h) {
			// 12 semitones gives 2, an octave up; -12 gives 0.5.
			ratios[h] = Math.pow(2.0D, (double) this.harmonicSemitones[h] / 12.0D);
			// A 500 ms delay holds the harmonic silent for half of SAMPLE_RATE samples.
			starts[h] = SoundEffect.SAMPLE_RATE * this.harmonicDelays[h] / 1000;
		}

		long vibratoPhase = 0L;
		long tremoloPhase = 0L;
		// Phases count 1/2^32 of a cycle; a frequency of f/100 Hz moves them by this times f each
		// sample.
		double step = 4294967296.0D / (100.0D * (double) SoundEffect.SAMPLE_RATE);

		for (int i = 0; i < length; ++i) {
			long frequency = scale(this.pitch, this.pitch.nextSample(length));
			int amplitude = (int) scale(this.volume, this.volume.nextSample(length));

			if (this.vibratoRate != null) {
				long rate = scale(this.vibratoRate, this.vibratoRate.nextSample(length));
				long depth = scale(this.vibratoDepth, this.vibratoDepth.nextSample(length));
				// The wave peaks at 32767, so the shift by 15 moves the frequency by up to about
				// depth either way.
				frequency += depth * wave(this.vibratoRate.loopMode, vibratoPhase) >> 15;
				vibratoPhase += (long) ((double) rate * step);
			}

			if (this.tremoloRate != null) {
				long rate = scale(this.tremoloRate, this.tremoloRate.nextSample(length));
				long depth = scale(this.tremoloDepth, this.tremoloDepth.nextSample(length));
				// Depth is in 1/65536 and the wave peaks near 2^15, so the shift by 31 lets full
				// depth at the wave's peak add about the whole amplitude.
				amplitude += (int) ((long) amplitude * depth * (long) wave(this.tremoloRate.loopMode, tremoloPhase) >> 31);
				tremoloPhase += (long) ((double) rate * step);
			}

			// Keeps vibrato from turning the frequency negative, which would run the phase
			// backwards.
			if (frequency < 0L) {
				frequency = 0L;
			}

			int sum = 0;
			for (int h = 0; h < this.harmonicCount; ++h) {
				if (i >= starts[h]) {
					// Long keeps amplitude * volume * wave from overflowing; volume is a percent
					// of the amplitude.
					sum += (int) ((long) amplitude * (long) this.harmonicVolumes[h] / 100L * (long) wave(this.pitch.loopMode, phases[h]) >> 15);
					phases[h] += (long) ((double) frequency * ratios[h] * step);
				}
			}

			samples[i] = sum;
		}

		if (this.reverbDelay > 0 && this.reverbVolume > 0) {
			int offset = SoundEffect.SAMPLE_RATE * this.reverbDelay / 1000;
			// Runs forward in place, so an echoed sample is echoed again in turn. An offset past
			// length adds nothing.
			for (int i = offset; i < length; ++i) {
				samples[i] += samples[i - offset] * this.reverbVolume / 100;
			}
		}

		// Harmonics and echoes can sum past 16 bits, so each sample is clamped.
		for (int i = 0; i < length; ++i) {
			if (samples[i] < -32768) {
				samples[i] = -32768;
			} else if (samples[i] > 32767) {
				samples[i] = 32767;
			}
		}

		return samples;
	}

	/**
	 * The envelope's level (0..65535) placed between its startValue and endValue.
	 */
	static long scale(SoundEnvelope envelope, int level) {
		// Start 100, end 300 and level 32768 give 200.
		return (long) envelope.startValue + ((long) (envelope.endValue - envelope.startValue) * (long) level >> 16);
	}

	/**
	 * The wave of the given shape at phase (1/2^32 cycles), from -32767 to 32767; 0 for no shape.
	 */
	static int wave(int shape, long phase) {
		// Bits 16 to 31 give the place within a cycle; higher bits count whole cycles and are
		// dropped.
		int position = (int) (phase >>> 16) & 65535;
		switch (shape) {
			case 1:
				return position < 32768 ? 32767 : -32767;
			case 2:
				// The shift by 4 maps 65536 places onto the 4096 entries.
				return SINE[position >> 4];
			case 3:
				// Runs from -32768 up to 32767 across a cycle.
				return position - 32768;
			// The noise repeats after 32768 quarter cycles, 8192 cycles.
			case 4:
				// A new noise value every quarter cycle.
				return NOISE[(int) (phase >>> 30) & 32767];
			default:
				return 0;
		}
	}
}
