/*
 * Converts 8-bit sample buffers between two sample rates with a polyphase windowed-sinc filter,
 * and also holds a few unrelated static helpers. The constructor reduces the two rates by their
 * greatest common divisor and fills one row of 14 fixed-point taps per phase. The resample methods
 * spread each input byte over 14 output accumulators using the current phase's row, and the map
 * and scale methods convert positions and lengths by the same rate ratio. When the rates are equal
 * the coefficient table stays null and every instance method returns its argument unchanged.
 * processEntryQueue reads a bit-packed list of NPC updates from the client's packet buffer and
 * sorts each listed index into the active, pending-update or removed arrays.
 */
package unnamed;

import net.runelite.rs.api.RSDecimator;

public class SincResampler implements RSDecimator {

	/**
	 * Half the 14-tap window width; the constructor uses the same 7 as a literal when bounding
	 * each phase's taps.
	 */
	static final int halfTaps = 7;

	/**
	 * One row per phase, each holding 14 taps scaled by 65536 and rounded; null when the
	 * constructor was given equal rates, which turns every resample and mapping method into a
	 * pass-through.
	 */
	int[][] coefficients;

	/**
	 * Set in the constructor from the reduced input rate times a constant; readers multiply it by
	 * another constant and use the product as the divisor of the rate ratio and as the wrap point
	 * of the phase accumulator.
	 */
	int phases;

	/**
	 * Set from the reduced output rate in the same way; the product readers form is added to the
	 * phase accumulator once per input sample.
	 */
	int step;

	/**
	 * Matches the 6 that the offset mapping methods add to positions and that the constructor adds
	 * to each phase's filter center.
	 */
	static final int centerOffset = 6;

	/**
	 * Returns the shared SceneLoader stream; any RuntimeException is rethrown through
	 * ColorUtils.wrapException with a method label, the pattern every try block in this class
	 * follows.
	 */
	static Setting getSceneStream(int guard) {
		try {
			return SceneLoader.sceneStream;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "dr.ei(" + ')');
		}
	}

	/**
	 * Scales index by the step-to-phases ratio in long arithmetic, so the product cannot overflow
	 * int before the division, then adds 6 to land on the filter center; with no coefficients the
	 * index comes back as is.
	 */
	int mapIndex(int index) {
		if (null != this.coefficients) {
			index = 6
					+ (int) ((long) index * (long) (this.step * 747601715) / (long) (this.phases * -222965331));
		}

		return index;
	}

	/**
	 * Same scaling as mapIndex but without the 6 offset; any guard other than 1984702959 makes it
	 * throw, and the catch wraps that exception.
	 */
	int mapIndexChecked(int index, int guard) {
		try {
			if (this.coefficients != null) {
				if (guard != 1984702959)
					throw new IllegalStateException();
				index = (int) ((long) index * (long) (747601715 * this.step) / (long) (this.phases * -222965331));
			}

			return index;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "dr.n(" + ')');
		}
	}

	/**
	 * Reads an 8-bit count, then a status from the bit buffer for each of that many entries of
	 * activeIndices, and rebuilds activeIndices from those statuses.
	 */
	static final void processEntryQueue(final int guard) {
		try {
			BitBuffer buffer = client.packetWriter.largeBuffer;
			buffer.markPosition(1647095141);
			int count = buffer.readBits(8, 1367970229);
			int index;
			int entityIndex;
			// A shrinking count drops the tail: each index from count up to the old active count
			// is recorded as removed.
			if (count < -347893507 * client.activeCount) {
				for (index = count; index < client.activeCount * -347893507; ++index) {
					if (guard <= -111403802)
						throw new IllegalStateException();
					client.removedIndices[(client.removedCount -= 1972186909) * 729085131 - 1] = client.activeIndices[index];
				}
			}

			// A count above the current active count cannot be matched to known entries, so the
			// read aborts with an empty-message exception that the catch wraps.
			if (count > client.activeCount * -347893507)
				throw new RuntimeException("");
			// Resetting here lets the loop below refill activeIndices from the front; each kept
			// entry is written at a slot computed from the updated activeCount.
			client.activeCount = 0;

			for (index = 0; index < count; ++index) {
				if (guard <= -111403802)
					throw new IllegalStateException();
				entityIndex = client.activeIndices[index];
				Npc entity = client.npcs[entityIndex];
				// A 0 bit means no change: the NPC stays active and only its lastSeenCycle is
				// refreshed from the client cycle.
				if (0 == buffer.readBits(1, 1367970229)) {
					if (guard <= -111403802)
						throw new IllegalStateException();
					client.activeIndices[(client.activeCount += 1080626261) * -347893507 - 1] = entityIndex;
					entity.lastSeenCycle = -1042124697 * client.cycle;
				} else {
					// Two bits choose the update: 0 keeps the NPC and queues it for a pending
					// update, 1 reads one 3-bit move, 2 reads two 3-bit moves, and 3 removes it.
					int updateType = buffer.readBits(2, 1367970229);
					if (updateType == 0) {
						if (guard <= -111403802)
							throw new IllegalStateException();
						client.activeIndices[(client.activeCount += 1080626261) * -347893507 - 1] = entityIndex;
						entity.lastSeenCycle = -1042124697 * client.cycle;
						client.pendingUpdateIndices[(client.pendingUpdateCount -= 557200589) * -1928648709 - 1] = entityIndex;
					} else if (1 == updateType) {
						if (guard <= -111403802)
							throw new IllegalStateException();
						client.activeIndices[(client.activeCount += 1080626261) * -347893507 - 1] = entityIndex;
						entity.lastSeenCycle = -1042124697 * client.cycle;
						entity.queueMove(buffer.readBits(3, 1367970229), (byte) 1, (byte) -90);
						// After a move, one more bit says whether the NPC also needs a pending
						// update.
						if (1 == buffer.readBits(1, 1367970229)) {
							client.pendingUpdateIndices[(client.pendingUpdateCount -= 557200589) * -1928648709 - 1] = entityIndex;
						}
					} else if (updateType == 2) {
						client.activeIndices[(client.activeCount += 1080626261) * -347893507 - 1] = entityIndex;
						entity.lastSeenCycle = client.cycle * -1042124697;
						entity.queueMove(buffer.readBits(3, 1367970229), (byte) 2, (byte) -37);
						entity.queueMove(buffer.readBits(3, 1367970229), (byte) 2, (byte) -25);
						if (1 == buffer.readBits(1, 1367970229)) {
							client.pendingUpdateIndices[(client.pendingUpdateCount -= 557200589) * -1928648709 - 1] = entityIndex;
						}
					} else if (3 == updateType) {
						if (guard <= -111403802)
							return;
						// Type 3 does not put the entity back into activeIndices, so it leaves the
						// active list and is only recorded as removed.
						client.removedIndices[(client.removedCount -= 1972186909) * 729085131 - 1] = entityIndex;
					}
				}
			}

			return;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "dr.hz(" + ')');
		}
	}

	/**
	 * Convolves each input byte with the 14 taps of the current phase into an int accumulator
	 * array, then rounds and clamps the sums back to bytes; returns the input array itself when
	 * there are no coefficients. resampleBytesClamped, resampleBytesAlt and resampleBytesAlt2 have
	 * the same body.
	 */
	byte[] resampleBytes(byte[] samples) {
		if (this.coefficients != null) {
			// Output length is the input length scaled by the rate ratio plus 14, which leaves
			// room for the last sample's taps to spread past the scaled end.
			int outputLength = (int) ((long) samples.length * (long) (this.step * 747601715)
					/ (long) (this.phases * -222965331))
					+ 14;
			int[] accumulated = new int[outputLength];
			int outputPosition = 0;
			int phase = 0;

			for (int inputIndex = 0; inputIndex < samples.length; ++inputIndex) {
				int sample = samples[inputIndex];
				// The remainder step below keeps phase under the phase product, so it is always a
				// valid row index.
				int[] taps = this.coefficients[phase];

				for (int tap = 0; tap < 14; ++tap) {
					accumulated[outputPosition + tap] += sample * taps[tap];
				}

				// phase grows by the step product for each input sample; when it reaches the phase
				// product, outputPosition moves on by the whole quotient and only the remainder is
				// kept. With a phase product of 1 and a step product of 2, every input sample
				// moves the output position by 2 and phase returns to 0.
				phase += this.step * 747601715;
				int advance = phase / (-222965331 * this.phases);
				outputPosition += advance;
				phase -= advance * (-222965331 * this.phases);
			}

			samples = new byte[outputLength];

			for (int outputIndex = 0; outputIndex < outputLength; ++outputIndex) {
				// Adding 32768 before the 16-bit shift rounds the 16.16 fixed-point sum to the
				// nearest integer: 100000 becomes 132768 >> 16 = 2.
				int value = accumulated[outputIndex] + 32768 >> 16;
				// Values outside the signed byte range are clamped rather than wrapped.
				if (value < -128) {
					samples[outputIndex] = -128;
				} else if (value > 127) {
					samples[outputIndex] = 127;
				} else {
					samples[outputIndex] = (byte) value;
				}
			}
		}

		return samples;
	}

	byte[] resampleBytesClamped(byte[] samples) {
		if (this.coefficients != null) {
			int outputLength = (int) ((long) samples.length * (long) (this.step * 747601715)
					/ (long) (this.phases * -222965331))
					+ 14;
			int[] accumulated = new int[outputLength];
			int outputPosition = 0;
			int phase = 0;

			for (int inputIndex = 0; inputIndex < samples.length; ++inputIndex) {
				int sample = samples[inputIndex];
				int[] taps = this.coefficients[phase];

				for (int tap = 0; tap < 14; ++tap) {
					accumulated[outputPosition + tap] += sample * taps[tap];
				}

				phase += this.step * 747601715;
				int advance = phase / (-222965331 * this.phases);
				outputPosition += advance;
				phase -= advance * (-222965331 * this.phases);
			}

			samples = new byte[outputLength];

			for (int outputIndex = 0; outputIndex < outputLength; ++outputIndex) {
				int value = accumulated[outputIndex] + 32768 >> 16;
				if (value < -128) {
					samples[outputIndex] = -128;
				} else if (value > 127) {
					samples[outputIndex] = 127;
				} else {
					samples[outputIndex] = (byte) value;
				}
			}
		}

		return samples;
	}

	byte[] resampleBytesAlt(byte[] samples) {
		if (this.coefficients != null) {
			int outputLength = (int) ((long) samples.length * (long) (this.step * 747601715)
					/ (long) (this.phases * -222965331))
					+ 14;
			int[] accumulated = new int[outputLength];
			int outputPosition = 0;
			int phase = 0;

			for (int inputIndex = 0; inputIndex < samples.length; ++inputIndex) {
				int sample = samples[inputIndex];
				int[] taps = this.coefficients[phase];

				for (int tap = 0; tap < 14; ++tap) {
					accumulated[outputPosition + tap] += sample * taps[tap];
				}

				phase += this.step * 747601715;
				int advance = phase / (-222965331 * this.phases);
				outputPosition += advance;
				phase -= advance * (-222965331 * this.phases);
			}

			samples = new byte[outputLength];

			for (int outputIndex = 0; outputIndex < outputLength; ++outputIndex) {
				int value = accumulated[outputIndex] + 32768 >> 16;
				if (value < -128) {
					samples[outputIndex] = -128;
				} else if (value > 127) {
					samples[outputIndex] = 127;
				} else {
					samples[outputIndex] = (byte) value;
				}
			}
		}

		return samples;
	}

	byte[] resampleBytesAlt2(byte[] samples) {
		if (this.coefficients != null) {
			int outputLength = (int) ((long) samples.length * (long) (this.step * 747601715)
					/ (long) (this.phases * -222965331))
					+ 14;
			int[] accumulated = new int[outputLength];
			int outputPosition = 0;
			int phase = 0;

			for (int inputIndex = 0; inputIndex < samples.length; ++inputIndex) {
				int sample = samples[inputIndex];
				int[] taps = this.coefficients[phase];

				for (int tap = 0; tap < 14; ++tap) {
					accumulated[outputPosition + tap] += sample * taps[tap];
				}

				phase += this.step * 747601715;
				int advance = phase / (-222965331 * this.phases);
				outputPosition += advance;
				phase -= advance * (-222965331 * this.phases);
			}

			samples = new byte[outputLength];

			for (int outputIndex = 0; outputIndex < outputLength; ++outputIndex) {
				int value = accumulated[outputIndex] + 32768 >> 16;
				if (value < -128) {
					samples[outputIndex] = -128;
				} else if (value > 127) {
					samples[outputIndex] = 127;
				} else {
					samples[outputIndex] = (byte) value;
				}
			}
		}

		return samples;
	}

	/**
	 * Scales a count by the rate ratio without the center offset, truncating toward zero after the
	 * long multiply; scaleSpan does the same.
	 */
	int scaleCount(int count) {
		if (null != this.coefficients) {
			count = (int) ((long) count * (long) (747601715 * this.step) / (long) (this.phases * -222965331));
		}

		return count;
	}

	int scaleSpan(int span) {
		if (null != this.coefficients) {
			span = (int) ((long) span * (long) (747601715 * this.step) / (long) (this.phases * -222965331));
		}

		return span;
	}

	/**
	 * Builds the filter for converting inputRate to outputRate; equal rates leave coefficients
	 * null so every method passes data through.
	 */
	public SincResampler(final int inputRate, final int outputRate) {
		try {
			if (inputRate != outputRate) {
				// Orders the rates so that larger starts as the bigger one for the Euclidean loop.
				int larger = inputRate;
				int smaller = outputRate;
				if (outputRate > inputRate) {
					int swap = larger;
					larger = smaller;
					smaller = swap;
				}

				// reduce both rates by their greatest common divisor
				int remainder;
				// The loop ends with larger holding the GCD. For inputRate 22050 and outputRate
				// 44100, 44100 % 22050 is 0, so the divisor is 22050, phaseCount is 1 and
				// stepCount is 2.
				for (; smaller != 0; smaller = remainder) {
					remainder = larger % smaller;
					larger = smaller;
				}

				int divisor = larger;
				int phaseCount = inputRate / divisor;
				int stepCount = outputRate / divisor;
				this.phases = phaseCount * -1123698139;
				this.step = -1045654533 * stepCount;
				this.coefficients = new int[phaseCount][14];

				// windowed-sinc taps for each phase
				for (int phaseIndex = 0; phaseIndex < phaseCount; ++phaseIndex) {
					int[] taps = this.coefficients[phaseIndex];
					// The center lies between 6 and 7, shifted by this phase's fraction of a
					// sample, so start is 0 and end is 13 for phase 0 and 14 otherwise; the clamps
					// keep both inside the 14-slot row, and slots outside the range stay 0.
					double center = (double) phaseIndex / (double) phaseCount + 6.0D;
					int tap = (int) Math.floor(center - 7.0D + 1.0D);
					if (tap < 0) {
						tap = 0;
					}

					int end = (int) Math.ceil(7.0D + center);
					if (end > 14) {
						end = 14;
					}

					// Each weight is the sinc value at the tap's distance from the center, scaled
					// by stepCount/phaseCount and multiplied by a Hamming window term.
					for (double scale = (double) stepCount / (double) phaseCount; tap < end; ++tap) {
						double angle = 3.141592653589793D * (tap - center);
						double weight = scale;
						// Near the center sin(x)/x would divide by almost zero, so the limit 1 is
						// used and the weight is just the scale.
						if (angle < -1.0E-4D || angle > 1.0E-4D) {
							weight = scale * (Math.sin(angle) / angle);
						}

						weight *= 0.54D + 0.46D * Math.cos(0.2243994752564138D * (tap - center));
						// Stores the weight as 16.16 fixed point rounded to nearest; in the
						// 22050-to-44100 example, phase 0 tap 6 has angle 0, window 1 and scale 2,
						// giving 131072.
						taps[tap] = (int) Math.floor(weight * 65536.0D + 0.5D);
					}
				}

			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "dr.<init>(" + ')');
		}
	}

	/**
	 * Same computation as mapIndex.
	 */
	int mapIndexOffset(int index) {
		if (null != this.coefficients) {
			index = 6
					+ (int) ((long) index * (long) (this.step * 747601715) / (long) (this.phases * -222965331));
		}

		return index;
	}

	/**
	 * Same computation as mapIndexOffset, except that guard 1605656421 throws once coefficients
	 * exist.
	 */
	int mapIndexOffsetChecked(int index, int guard) {
		try {
			if (null != this.coefficients) {
				if (guard == 1605656421)
					throw new IllegalStateException();
				index = 6
						+ (int) ((long) index * (long) (this.step * 747601715) / (long) (this.phases * -222965331));
			}

			return index;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "dr.v(" + ')');
		}
	}

	/**
	 * Same resampling as resampleBytes; a guard at or below 251938923 makes it throw as soon as
	 * coefficients are present, and the catch wraps that exception.
	 */
	byte[] resampleBytesChecked(byte[] samples, int guard) {
		try {
			if (this.coefficients != null) {
				if (guard <= 251938923)
					throw new IllegalStateException();
				int outputLength = (int) ((long) samples.length * (long) (this.step * 747601715)
						/ (long) (this.phases * -222965331))
						+ 14;
				int[] accumulated = new int[outputLength];
				int outputPosition = 0;
				int phase = 0;

				for (int inputIndex = 0; inputIndex < samples.length; ++inputIndex) {
					int sample = samples[inputIndex];
					int[] taps = this.coefficients[phase];

					for (int tap = 0; tap < 14; ++tap) {
						accumulated[outputPosition + tap] += sample * taps[tap];
					}

					phase += this.step * 747601715;
					int advance = phase / (-222965331 * this.phases);
					outputPosition += advance;
					phase -= advance * (-222965331 * this.phases);
				}

				samples = new byte[outputLength];

				for (int outputIndex = 0; outputIndex < outputLength; ++outputIndex) {
					if (guard <= 251938923)
						throw new IllegalStateException();
					int value = accumulated[outputIndex] + 32768 >> 16;
					if (value < -128) {
						if (guard <= 251938923)
							throw new IllegalStateException();
						samples[outputIndex] = -128;
					} else if (value > 127) {
						if (guard <= 251938923)
							throw new IllegalStateException();
						samples[outputIndex] = 127;
					} else {
						samples[outputIndex] = (byte) value;
					}
				}
			}

			return samples;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "dr.z(" + ')');
		}
	}

	/**
	 * Returns the cached ItemDefinition when item indexes a filled slot of instances; negative,
	 * out-of-range or empty slots get a new ItemDefinition, which this method itself does not
	 * store into instances.
	 */
	public static ItemDefinition getOrCreate(final int item, int guard) {
		try {
			if (item >= 0) {
				if (guard >= 326612960)
					throw new IllegalStateException();
				if (item < ItemDefinition.instances.length) {
					if (guard >= 326612960)
						throw new IllegalStateException();
					if (null != ItemDefinition.instances[item]) {
						if (guard >= 326612960)
							throw new IllegalStateException();
						return ItemDefinition.instances[item];
					}
				}
			}

			return new ItemDefinition(item);
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "dr.z(" + ')');
		}
	}
}
