/*
 * Paces a loop. Each call records a timestamp in a ten-slot ring, derives a delay from the value
 * argument and the time since that slot was last written, sleeps for a computed number of
 * milliseconds, and returns how many steps fit into the accumulated phase. compute, apply and
 * combine run the same steps; compute adds checks that throw when flag is -1308190697 or below.
 * delay, speed and phase carry over between calls, and a zero in the ring marks a slot with no
 * history, which reset and process produce. Each scalar field passes through a fixed multiplier on
 * every write and read.
 */
package unnamed;

public class Fallback extends Processor {
    @Override
    public int compute(int value, int mode, int flag) {
        try {
            // The previous delay and speed are kept so they can be restored if the current ring
            // slot is empty.
            int savedDelay = 1174263325 * delay;
            int savedSpeed = speed * -133065269;
            delay = -839709156;
            speed = 1727719395;
            // lastTime is refreshed from MonotonicClock on every call; the samples hold earlier
            // readings of it.
            lastTime = MonotonicClock.getSyncedTime() * 4749459997693863947L;
            // A zero slot means no history, so the saved delay and speed come back. After a reset,
            // the next ten calls keep the previous pacing in this way until the ring wraps.
            if (0L == samples[sampleIndex * -432514755]) {
                if (flag <= -1308190697) {
                    throw new IllegalStateException();
                }
                delay = -1634886603 * savedDelay;
                speed = 1727719395 * savedSpeed;
            } else if (4855142476282651555L * lastTime > samples[-432514755 * sampleIndex]) {
                if (flag <= -1308190697) {
                    throw new IllegalStateException();
                }
                delay = -1634886603 * (int) (2560 * value / (4855142476282651555L * lastTime - samples[-432514755 * sampleIndex]));
            }
            // A read delay below 25 or above 256 is replaced by a fixed value. The above-256 case
            // also sets speed to value minus a tenth of the elapsed time.
            if (1174263325 * delay < 25) {
                if (flag <= -1308190697) {
                    throw new IllegalStateException();
                }
                delay = 2077507885;
            }
            if (1174263325 * delay > 256) {
                if (flag <= -1308190697) {
                    throw new IllegalStateException();
                }
                delay = -1919142656;
                speed = 1727719395 * (int) (value - (4855142476282651555L * lastTime - samples[-432514755 * sampleIndex]) / 10L);
            }
            // speed is capped at value here and raised to at least mode further down, so mode wins
            // if it exceeds value.
            if (-133065269 * speed > value) {
                if (flag <= -1308190697) {
                    throw new IllegalStateException();
                }
                speed = 1727719395 * value;
            }
            // The current time goes into the slot just compared, and the index steps to the next
            // slot, wrapping after 9.
            samples[-432514755 * sampleIndex] = 4855142476282651555L * lastTime;
            sampleIndex = 880952853 * ((-432514755 * sampleIndex + 1) % 10);
            // When speed reads above 1, it is added to every recorded time, which moves them
            // forward by the time about to be slept. Zero slots are skipped so they still read as
            // empty.
            if (speed * -133065269 > 1) {
                if (flag <= -1308190697) {
                    throw new IllegalStateException();
                }
                for (int idx = 0; idx < 10; idx++) {
                    if (flag <= -1308190697) {
                        throw new IllegalStateException();
                    }
                    if (0L != samples[idx]) {
                        if (flag <= -1308190697) {
                            throw new IllegalStateException();
                        }
                        samples[idx] = speed * -133065269 + samples[idx];
                    }
                }
            }
            if (-133065269 * speed < mode) {
                if (flag <= -1308190697) {
                    throw new IllegalStateException();
                }
                speed = mode * 1727719395;
            }
            // wait is in milliseconds for Thread.sleep, and zero or less skips sleeping. A
            // multiple of 10 is slept as wait-1 then 1, so 20 is slept as 19 and 1. Interrupts are
            // swallowed.
            long wait = speed * -133065269;
            if (wait <= 0L) {
                if (flag <= -1308190697) {
                    throw new IllegalStateException();
                }
            } else if (wait % 10L == 0L) {
                if (flag <= -1308190697) {
                    throw new IllegalStateException();
                }
                long adjusted = wait - 1L;
                try {
                    Thread.sleep(adjusted);
                } catch (InterruptedException ex) {
                }
                try {
                    Thread.sleep(1L);
                } catch (InterruptedException ex) {
                }
            } else {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException ex) {
                }
            }
            // Each step adds a delay-derived increment to phase until phase, as read, reaches 256.
            // steps is that count, and only the low 8 bits of phase carry into the next call.
            int steps = 0;
            while (phase * -118742351 < 256) {
                if (flag <= -1308190697) {
                    throw new IllegalStateException();
                }
                steps++;
                phase += delay * 485805357;
            }
            phase = (phase * -118742351 & 0xff) * -209787311;
            return steps;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("fc.n(").append(')').toString());
        }
    }

    /**
     * Mirrors compute without the flag checks.
     */
    @Override
    public int apply(int value, int mode) {
        int savedDelay = 1174263325 * delay;
        int savedSpeed = speed * -133065269;
        delay = -839709156;
        speed = 1727719395;
        lastTime = MonotonicClock.getSyncedTime() * 4749459997693863947L;
        if (0L == samples[sampleIndex * -432514755]) {
            delay = -1634886603 * savedDelay;
            speed = 1727719395 * savedSpeed;
        } else if (4855142476282651555L * lastTime > samples[-432514755 * sampleIndex]) {
            delay = -1634886603 * (int) (2560 * value / (4855142476282651555L * lastTime - samples[-432514755 * sampleIndex]));
        }
        if (1174263325 * delay < 25) {
            delay = 2077507885;
        }
        if (1174263325 * delay > 256) {
            delay = -1919142656;
            speed = 1727719395 * (int) (value - (4855142476282651555L * lastTime - samples[-432514755 * sampleIndex]) / 10L);
        }
        if (-133065269 * speed > value) {
            speed = 1727719395 * value;
        }
        samples[-432514755 * sampleIndex] = 4855142476282651555L * lastTime;
        sampleIndex = 880952853 * ((-432514755 * sampleIndex + 1) % 10);
        if (speed * -133065269 > 1) {
            for (int idx = 0; idx < 10; idx++) {
                if (0L != samples[idx]) {
                    samples[idx] = speed * -133065269 + samples[idx];
                }
            }
        }
        if (-133065269 * speed < mode) {
            speed = mode * 1727719395;
        }
        long wait = speed * -133065269;
        if (wait > 0L) {
            if (wait % 10L == 0L) {
                long adjusted = wait - 1L;
                try {
                    Thread.sleep(adjusted);
                } catch (InterruptedException ex) {
                }
                try {
                    Thread.sleep(1L);
                } catch (InterruptedException ex) {
                }
            } else {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException ex) {
                }
            }
        }
        int steps = 0;
        while (phase * -118742351 < 256) {
            steps++;
            phase += delay * 485805357;
        }
        phase = (phase * -118742351 & 0xff) * -209787311;
        return steps;
    }

    /**
     * Clears the ring like reset, but when flag is 0 or more it throws on the first pass, before
     * any slot is written.
     */
    @Override
    public void process(byte flag) {
        try {
            for (int idx = 0; idx < 10; idx++) {
                if (flag >= 0) {
                    throw new IllegalStateException();
                }
                samples[idx] = 0L;
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("fc.z(").append(')').toString());
        }
    }

    /**
     * Same steps as compute without the flag checks.
     */
    @Override
    public int combine(int value, int mode) {
        int savedDelay = 1174263325 * delay;
        int savedSpeed = speed * -133065269;
        delay = -839709156;
        speed = 1727719395;
        lastTime = MonotonicClock.getSyncedTime() * 4749459997693863947L;
        if (0L == samples[sampleIndex * -432514755]) {
            delay = -1634886603 * savedDelay;
            speed = 1727719395 * savedSpeed;
        } else if (4855142476282651555L * lastTime > samples[-432514755 * sampleIndex]) {
            delay = -1634886603 * (int) (2560 * value / (4855142476282651555L * lastTime - samples[-432514755 * sampleIndex]));
        }
        if (1174263325 * delay < 25) {
            delay = 2077507885;
        }
        if (1174263325 * delay > 256) {
            delay = -1919142656;
            speed = 1727719395 * (int) (value - (4855142476282651555L * lastTime - samples[-432514755 * sampleIndex]) / 10L);
        }
        if (-133065269 * speed > value) {
            speed = 1727719395 * value;
        }
        samples[-432514755 * sampleIndex] = 4855142476282651555L * lastTime;
        sampleIndex = 880952853 * ((-432514755 * sampleIndex + 1) % 10);
        if (speed * -133065269 > 1) {
            for (int idx = 0; idx < 10; idx++) {
                if (0L != samples[idx]) {
                    samples[idx] = speed * -133065269 + samples[idx];
                }
            }
        }
        if (-133065269 * speed < mode) {
            speed = mode * 1727719395;
        }
        long wait = speed * -133065269;
        if (wait > 0L) {
            if (wait % 10L == 0L) {
                long adjusted = wait - 1L;
                try {
                    Thread.sleep(adjusted);
                } catch (InterruptedException ex) {
                }
                try {
                    Thread.sleep(1L);
                } catch (InterruptedException ex) {
                }
            } else {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException ex) {
                }
            }
        }
        int steps = 0;
        while (phase * -118742351 < 256) {
            steps++;
            phase += delay * 485805357;
        }
        phase = (phase * -118742351 & 0xff) * -209787311;
        return steps;
    }

    /**
     * Every slot starts at the construction time, so the ring begins with full history rather than
     * empty slots.
     */
    Fallback() {
        try {
            samples = new long[10];
            delay = -1919142656;
            speed = 1727719395;
            phase = 0;
            lastTime = MonotonicClock.getSyncedTime() * 4749459997693863947L;
            for (int idx = 0; idx < 10; idx++) {
                samples[idx] = lastTime * 4855142476282651555L;
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("fc.<init>(").append(')').toString());
        }
    }

    /**
     * Zeroes every slot, which marks the whole ring as having no history.
     */
    @Override
    public void reset() {
        for (int idx = 0; idx < 10; idx++) {
            samples[idx] = 0L;
        }
    }

    /**
     * Ring of ten past times, indexed by sampleIndex.
     */
    long[] samples;

    /**
     * Slot to compare and overwrite next; it cycles through 0..9.
     */
    int sampleIndex;

    long lastTime;

    /**
     * delay, speed and phase persist across calls and are meaningful only as read through their
     * multipliers.
     */
    int delay;

    int phase;

    int speed;

    public static final int STEP_LIMIT = 61;

    public static final int STEP_BASE = 76;
}
