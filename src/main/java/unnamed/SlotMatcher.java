/*
 * Packs HSL components into a 16-bit colour value. As a step checker, it accepts a step only when
 * the step lands on the stored target cell. It also reads a length-limited string from a buffer.
 */
package unnamed;

public class SlotMatcher extends StepChecker {

    /**
     * Each lightness threshold crossed halves saturation again. For hue 128, saturation 200 and
     * lightness 200, the thresholds 179 and 192 are crossed, so saturation becomes 50 and the
     * result is (32 << 10) + (1 << 7) + 100 = 32996.
     */
    static int packCoords(int hue, int saturation, int lightness, byte check) {
        try {
            if (lightness > 179) {
                saturation /= 2;
            }

            if (lightness > 192) {
                if (check == 1) {
                    throw new IllegalStateException();
                }

                saturation /= 2;
            }

            if (lightness > 217) {
                if (check == 1) {
                    throw new IllegalStateException();
                }

                saturation /= 2;
            }

            if (lightness > 243) {
                if (check == 1) {
                    throw new IllegalStateException();
                }

                saturation /= 2;
            }

            return (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bu.z(" + ')');
        }
    }

    SlotMatcher() {
    }

    /**
     * True only on the exact target cell; the step count and grid are ignored.
     */
    @Override
    protected boolean tryStep(int steps, int x, int y, MoveGrid grid, byte check) {
        try {
            return x == this.targetX * 942047679 && y == -1911711911 * this.targetY;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bu.z(" + ')');
        }
    }

    /**
     * Same exact-cell test as tryStep; the looser names do not widen the match.
     */
    @Override
    protected boolean isPassable(int steps, int x, int y, MoveGrid grid) {
        return x == this.targetX * 942047679 && y == -1911711911 * this.targetY;
    }

    @Override
    protected boolean isBlockedEdge(int steps, int x, int y, MoveGrid grid) {
        return x == this.targetX * 942047679 && y == -1911711911 * this.targetY;
    }

    @Override
    protected boolean isBlockedCorner(int steps, int x, int y, MoveGrid grid) {
        return x == this.targetX * 942047679 && y == -1911711911 * this.targetY;
    }

    /**
     * Reads a string of at most 32767 through PacketUtil.readLimitedString.
     */
    public static String describe(Buffer buffer, int check) {
        try {
            return PacketUtil.readLimitedString(buffer, 32767);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bu.n(" + ')');
        }
    }
}
