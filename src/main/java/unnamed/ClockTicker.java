/*
 * Paces a fixed-rate loop. lastTick holds the next tick deadline; it is multiplied by one constant
 * when written from System.nanoTime and by another when compared. Each of compute, apply and
 * combine sleeps until that deadline, but for at least tickLen milliseconds. It then advances the
 * deadline by a delta-scaled step per tick until the deadline is no longer behind, and returns how
 * many ticks, 1 to 10, are due. process, reset and the constructor restart the schedule from the
 * current time.
 */
package unnamed;

public class ClockTicker extends Processor {

	long lastTick;

	@Override
	public void process(byte arg) {
		try {
			lastTick = System.nanoTime() * -2680400375945166891L;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fq.z(" + ')');
		}
	}

	@Override
	public int compute(int delta, int tickLen, int arg) {
		try {
			// tickLen is widened to long before the multiply, so large millisecond values do not
			// overflow int.
			long minNanos = tickLen * 1000000L;
			long waitNanos = -5918640064271728259L * lastTick
					- System.nanoTime();

			// Raises a negative or short remaining time to tickLen ms, so with tickLen ≥ 1 each
			// call sleeps at least that long; for example, a deadline 2 ms away with tickLen 5
			// sleeps 5 ms.
			if (waitNanos < minNanos) {
				// calls without the expected guard value are rejected
				if (arg <= -1308190697)
					throw new IllegalStateException();
				waitNanos = minNanos;
			}

			long waitMillis = waitNanos / 1000000L;
			if (waitMillis <= 0L) {
				// No sleep
				if (arg <= -1308190697)
					throw new IllegalStateException();
			} else if (waitMillis % 10L == 0L) {
				// A wait that is a multiple of 10 ms is split into sleeps of waitMillis - 1 and 1
				// ms, so 30 ms becomes 29 + 1; other waits sleep in one call.
				long sleepMillis = waitMillis - 1L;
				try {
					Thread.sleep(sleepMillis);
				} catch (InterruptedException interruptedexception) {
				}
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptedexception) {
				}
			} else {
				try {
					Thread.sleep(waitMillis);
				} catch (InterruptedException interruptedexception) {
				}
			}

			// Time is read after sleeping, so oversleeping or a late call leaves the deadline
			// behind and produces extra ticks.
			long now = System.nanoTime();
			int ticks = 0;

			// The first tick is always counted; later ones are counted only while the deadline is
			// still before now, with a cap of 10.
			while (ticks < 10) {
				if (ticks >= 1) {
					if (arg <= -1308190697)
						throw new IllegalStateException();
					if (-5918640064271728259L * lastTick >= now)
						break;
				}
				lastTick += 3771685199506562880L * delta;
				ticks++;
			}

			// If the deadline is still behind after 10 ticks it is reset to now, so the backlog is
			// dropped rather than replayed on later calls.
			if (-5918640064271728259L * lastTick < now) {
				lastTick = -2680400375945166891L * now;
			}

			return ticks;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fq.n(" + ')');
		}
	}

	ClockTicker() {
		try {
			lastTick = System.nanoTime() * -2680400375945166891L;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fq.<init>(" + ')');
		}
	}

	@Override
	public int apply(int delta, int tickLen) {
		long minNanos = tickLen * 1000000L;
		long waitNanos = -5918640064271728259L * lastTick
				- System.nanoTime();

		if (waitNanos < minNanos) {
			waitNanos = minNanos;
		}

		long waitMillis = waitNanos / 1000000L;
		if (waitMillis > 0L) {
			if (waitMillis % 10L == 0L) {
				long sleepMillis = waitMillis - 1L;
				try {
					Thread.sleep(sleepMillis);
				} catch (InterruptedException interruptedexception) {
				}
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptedexception) {
				}
			} else {
				try {
					Thread.sleep(waitMillis);
				} catch (InterruptedException interruptedexception) {
				}
			}
		}

		long now = System.nanoTime();
		int ticks = 0;

		while (ticks < 10 && (ticks < 1 || -5918640064271728259L * lastTick < now)) {
			lastTick += 3771685199506562880L * delta;
			ticks++;
		}

		if (-5918640064271728259L * lastTick < now) {
			lastTick = -2680400375945166891L * now;
		}

		return ticks;
	}

	@Override
	public int combine(int delta, int tickLen) {
		long minNanos = tickLen * 1000000L;
		long waitNanos = -5918640064271728259L * lastTick
				- System.nanoTime();

		if (waitNanos < minNanos) {
			waitNanos = minNanos;
		}

		long waitMillis = waitNanos / 1000000L;
		if (waitMillis > 0L) {
			if (waitMillis % 10L == 0L) {
				long sleepMillis = waitMillis - 1L;
				try {
					Thread.sleep(sleepMillis);
				} catch (InterruptedException interruptedexception) {
				}
				try {
					Thread.sleep(1L);
				} catch (InterruptedException interruptedexception) {
				}
			} else {
				try {
					Thread.sleep(waitMillis);
				} catch (InterruptedException interruptedexception) {
				}
			}
		}

		long now = System.nanoTime();
		int ticks = 0;

		while (ticks < 10 && (ticks < 1 || -5918640064271728259L * lastTick < now)) {
			lastTick += 3771685199506562880L * delta;
			ticks++;
		}

		if (-5918640064271728259L * lastTick < now) {
			lastTick = -2680400375945166891L * now;
		}

		return ticks;
	}

	@Override
	public void reset() {
		lastTick = System.nanoTime() * -2680400375945166891L;
	}
}
