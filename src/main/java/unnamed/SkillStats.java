/*
 * Records clock-based timings and counters and writes them out as seven shorts. A reseed call
 * stores a scaled clock reading in seedA, and a later flush, when seedA times its constant is not
 * -1, sets valueA from the current reading minus that scaled value and restores seedA to its
 * initial value. setCounter and the activate family do the same for counterA and valueB, and
 * activation also changes accum and sets active. The snapshot writers emit three clamped timing
 * values, then stepCount, modeCount, accum and index, each multiplied by a fixed constant.
 */
package unnamed;

public class SkillStats {

	public static final int STAT_LIMIT = 0x56;
	/**
	 * Start reading for the valueA timing; its initial value is also what a flush writes back.
	 */
	long seedA = -7585607859453177933L;
	/**
	 * Start reading for the valueB timing, restored to this initial value once activation uses it.
	 */
	long counterA = 5792227929449781117L;
	public boolean active = false;
	long valueB = 0L;
	long valueA = 0L;
	long valueC = 0L;
	int stepCount = 0;
	int modeCount = 0;
	int accum = 0;
	int index = 0;

	/**
	 * Spreads the highest set bit of value minus one into every lower bit, then adds one, giving
	 * the smallest power of two not below value. Example: 5 becomes 4, is smeared to 7, and 8 is
	 * returned; 8 gives 8. 0 and negative inputs other than Integer.MIN_VALUE give 0, and inputs
	 * above 2^30 wrap to Integer.MIN_VALUE.
	 */
	public static int nextPowerOfTwo(int value, byte v) {
		try {
			value--;
			value |= value >>> 1;
			value |= value >>> 2;
			value |= value >>> 4;
			value |= value >>> 8;
			return 1 + (value | value >>> 16);
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "jd.n(" + ')');
		}
	}

	public void resetSeed(byte v) {
		try {
			// Starts the valueA timing by storing a scaled clock reading; flushSeed and its
			// variants consume it.
			this.seedA = 7585607859453177933L * MonotonicClock.getSyncedTime();
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "jd.z(" + ')');
		}
	}

	public void flushSeed(byte v) {
		try {
			// When the scaled seed is -1 nothing changes; otherwise valueA is derived from the
			// clock reading minus the scaled seed, and seedA goes back to its initial value.
			if (-1L != this.seedA * 4462782034314037381L) {
				this.valueA = (MonotonicClock.getSyncedTime() - this.seedA * 4462782034314037381L) * -6496659179687058157L;
				this.seedA = -7585607859453177933L;
			}
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "jd.n(" + ')');
		}
	}

	public void setCounter(int n, int v) {
		try {
			this.counterA = -5792227929449781117L * MonotonicClock.getSyncedTime();
			// stepCount is stored as n times a constant; the snapshot writers multiply it by
			// another constant before writing.
			this.stepCount = 900837735 * n;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "jd.v(" + ')');
		}
	}

	public void activate(int v) {
		try {
			// The v check applies only inside this branch: with a scaled counter other than -1 and
			// any v but -1202204199, the call returns before accum and active change; with the
			// scaled counter at -1, any v activates.
			if (-1L != this.counterA * 6292636731397039659L) {
				if (v != -1202204199)
					return;
				this.valueB = (MonotonicClock.getSyncedTime() - this.counterA * 6292636731397039659L) * 3238816097218060929L;
				this.counterA = 5792227929449781117L;
			}
			// accum grows by a fixed amount per activation, wrapping on int overflow.
			this.accum += 1447565977;
			this.active = true;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "jd.u(" + ')');
		}
	}

	public void deactivate(int v) {
		try {
			this.active = false;
			this.modeCount = 0;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "jd.r(" + ')');
		}
	}

	/**
	 * Passes the one v value that activate accepts.
	 */
	public void activateDefault(int v) {
		try {
			this.activate(-1202204199);
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "jd.p(" + ')');
		}
	}

	// Each timing value is written in tenths, clamped to 0..65535.
	public void writeSnapshot(Buffer buffer, int v) {
		// Example: if valueA times its constant is 123456, the first short is 12345; 700000 is
		// clamped to 65535; -25 divides to -2 and is then clamped to 0, while -5 divides straight
		// to 0.
		try {
			long normalized0 = this.valueA * 7643347149191032091L / 10L;
			if (normalized0 < 0L) {
				normalized0 = 0L;
			} else if (normalized0 > 65535L) {
				// With any v but -1798294121, a first value above 65535 throws instead of
				// clamping, yet a negative one is still clamped.
				if (v != -1798294121)
					throw new IllegalStateException();
				normalized0 = 65535L;
			}
			buffer.writeShort((int) normalized0, 2119849732);
			long normalized1 = valueB * 514076061416709505L / 10L;
			if (normalized1 < 0L) {
				if (v != -1798294121)
					throw new IllegalStateException();
				normalized1 = 0L;
			} else if (normalized1 > 65535L) {
				// Here a wrong v ends the call after only the first short was written, instead of
				// throwing.
				if (v != -1798294121)
					return;
				normalized1 = 65535L;
			}
			buffer.writeShort((int) normalized1, 2143600493);
			long normalized2 = this.valueC * 5130392401661119113L / 10L;
			if (normalized2 < 0L) {
				if (v != -1798294121)
					throw new IllegalStateException();
				normalized2 = 0L;
			} else if (normalized2 > 65535L) {
				if (v != -1798294121)
					throw new IllegalStateException();
				normalized2 = 65535L;
			}
			buffer.writeShort((int) normalized2, 2112861691);
			// The four counters are passed as their constant products, without clamping.
			buffer.writeShort(stepCount * 1178458711, 2114917744);
			buffer.writeShort(modeCount * 1318775007, 2051372476);
			buffer.writeShort(accum * 808032681, 2054207780);
			buffer.writeShort(index * 1068681997, 2116564862);
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "jd.q(" + ')');
		}
	}

	public void clearActive() {
		this.active = false;
		this.modeCount = 0;
	}

	public void reseedFromClock() {
		this.seedA = 7585607859453177933L * MonotonicClock.getSyncedTime();
	}

	public void reseedFromCounter() {
		this.seedA = 7585607859453177933L * MonotonicClock.getSyncedTime();
	}

	public void flushPending() {
		if (-1L != this.seedA * 4462782034314037381L) {
			this.valueA = -6496659179687058157L * (MonotonicClock.getSyncedTime() - 4462782034314037381L * seedA);
			this.seedA = -7585607859453177933L;
		}
	}

	public void flushQueued() {
		if (-1L != seedA * 4462782034314037381L) {
			this.valueA = (MonotonicClock.getSyncedTime() - seedA * 4462782034314037381L) * -6496659179687058157L;
			this.seedA = -7585607859453177933L;
		}
	}

	public void setCounterPair(int v) {
		this.counterA = -5792227929449781117L * MonotonicClock.getSyncedTime();
		this.stepCount = 900837735 * v;
	}

	/**
	 * Like activateNoArg, but subtracts from accum instead of adding.
	 */
	public void activateDecrement() {
		if (-1L != this.counterA * 6292636731397039659L) {
			this.valueB = (MonotonicClock.getSyncedTime() - this.counterA * 6292636731397039659L) * 3238816097218060929L;
			this.counterA = 5792227929449781117L;
		}
		this.accum -= 767537209;
		this.active = true;
	}

	public void reseedFromTicks() {
		this.seedA = 7585607859453177933L * MonotonicClock.getSyncedTime();
	}

	public void writeSnapshotA(Buffer buffer) {
		// Same scaling and clamping as writeSnapshot with its accepted v, so no branch throws or
		// returns early.
		long normalized0 = this.valueA * 7643347149191032091L / 10L;
		if (normalized0 < 0L) {
			normalized0 = 0L;
		} else if (normalized0 > 65535L) {
			normalized0 = 65535L;
		}
		buffer.writeShort((int) normalized0, 2075527673);
		long normalized1 = this.valueB * 514076061416709505L / 10L;
		if (normalized1 < 0L) {
			normalized1 = 0L;
		} else if (normalized1 > 65535L) {
			normalized1 = 65535L;
		}
		buffer.writeShort((int) normalized1, 2146804519);
		long normalized2 = this.valueC * 5130392401661119113L / 10L;
		if (normalized2 < 0L) {
			normalized2 = 0L;
		} else if (normalized2 > 65535L) {
			normalized2 = 65535L;
		}
		buffer.writeShort((int) normalized2, 2069038133);
		buffer.writeShort(stepCount * 1178458711, 2100053661);
		buffer.writeShort(modeCount * 1318775007, 2105130787);
		buffer.writeShort(accum * 808032681, 2067979679);
		buffer.writeShort(index * 1068681997, 2128307565);
	}

	public void activateSimple() {
		this.activate(-1202204199);
	}

	public void activateQuick() {
		this.activate(-1202204199);
	}

	/**
	 * Same as activate with its accepted v, without the exception wrapping.
	 */
	public void activateNoArg() {
		if (-1L != this.counterA * 6292636731397039659L) {
			this.valueB = (MonotonicClock.getSyncedTime() - this.counterA * 6292636731397039659L) * 3238816097218060929L;
			this.counterA = 5792227929449781117L;
		}
		this.accum += 1447565977;
		this.active = true;
	}

	/**
	 * Uses the same multipliers as the other snapshot writers, so the same fields give the same
	 * output here.
	 */
	public void writeSnapshotB(Buffer buffer) {
		// Shares the seven-field layout; only the second argument passed to each writeShort
		// differs.
		long normalized0 = this.valueA * 7643347149191032091L / 10L;
		if (normalized0 < 0L) {
			normalized0 = 0L;
		} else if (normalized0 > 65535L) {
			normalized0 = 65535L;
		}
		buffer.writeShort((int) normalized0, 2139516421);
		long normalized1 = this.valueB * 514076061416709505L / 10L;
		if (normalized1 < 0L) {
			normalized1 = 0L;
		} else if (normalized1 > 65535L) {
			normalized1 = 65535L;
		}
		buffer.writeShort((int) normalized1, 2071243144);
		long normalized2 = this.valueC * 5130392401661119113L / 10L;
		if (normalized2 < 0L) {
			normalized2 = 0L;
		} else if (normalized2 > 65535L) {
			normalized2 = 65535L;
		}
		buffer.writeShort((int) normalized2, 2114400534);
		buffer.writeShort(stepCount * 1178458711, 2051894137);
		buffer.writeShort(modeCount * 1318775007, 2113585172);
		buffer.writeShort(808032681 * accum, 2100356285);
		buffer.writeShort(index * 1068681997, 2121970738);
	}

	public void activateTimed() {
		if (-1L != this.counterA * 6292636731397039659L) {
			this.valueB = (MonotonicClock.getSyncedTime() - this.counterA * 6292636731397039659L) * 3238816097218060929L;
			this.counterA = 5792227929449781117L;
		}
		this.accum += 1447565977;
		this.active = true;
	}

	public void writeSnapshotC(Buffer buffer) {
		long normalized0 = this.valueA * 7643347149191032091L / 10L;
		if (normalized0 < 0L) {
			normalized0 = 0L;
		} else if (normalized0 > 65535L) {
			normalized0 = 65535L;
		}
		buffer.writeShort((int) normalized0, 2123330875);
		long normalized1 = valueB * 514076061416709505L / 10L;
		if (normalized1 < 0L) {
			normalized1 = 0L;
		} else if (normalized1 > 65535L) {
			normalized1 = 65535L;
		}
		buffer.writeShort((int) normalized1, 2057153682);
		long normalized2 = this.valueC * 5130392401661119113L / 10L;
		if (normalized2 < 0L) {
			normalized2 = 0L;
		} else if (normalized2 > 65535L) {
			normalized2 = 65535L;
		}
		buffer.writeShort((int) normalized2, 2055700308);
		buffer.writeShort(stepCount * 1178458711, 2128287091);
		buffer.writeShort(modeCount * 1318775007, 2058000394);
		buffer.writeShort(accum * 808032681, 2128926579);
		buffer.writeShort(index * 1068681997, 2110512287);
	}

	public void writeSnapshotD(Buffer buffer) {
		long normalized0 = this.valueA * 7643347149191032091L / 10L;
		if (normalized0 < 0L) {
			normalized0 = 0L;
		} else if (normalized0 > 65535L) {
			normalized0 = 65535L;
		}
		buffer.writeShort((int) normalized0, 2111932203);
		long normalized1 = valueB * 514076061416709505L / 10L;
		if (normalized1 < 0L) {
			normalized1 = 0L;
		} else if (normalized1 > 65535L) {
			normalized1 = 65535L;
		}
		buffer.writeShort((int) normalized1, 2107185911);
		long normalized2 = valueC * 5130392401661119113L / 10L;
		if (normalized2 < 0L) {
			normalized2 = 0L;
		} else if (normalized2 > 65535L) {
			normalized2 = 65535L;
		}
		buffer.writeShort((int) normalized2, 2070491602);
		buffer.writeShort(stepCount * 1178458711, 2073862870);
		buffer.writeShort(modeCount * 1318775007, 2121333228);
		buffer.writeShort(808032681 * accum, 2070345266);
		buffer.writeShort(index * 1068681997, 2135901193);
	}

}
