/*
 * A hash-linked node carrying plain int fields; the constructor only sets mode to 0 and seed to a
 * fixed starting value, leaving the rest at zero.
 */
package unnamed;

public final class ScratchPad extends HashLinkNode {

    public static final int WIDTH = 34;

    int x2;

    static final int HEIGHT = 21;

    static final int DEPTH = 4;

    static Overlay defaultTable;

    int rowCount;

    int mode;

    int colCount;

    int y1;

    int cursorX;

    int seed;

    int x1;

    int flags;

    int y2;

    int size;

    int cursorY;

    ScratchPad() {
        try {
            this.mode = 0;
            this.seed = 1475370799;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bt.<init>(" + ')');
        }
    }
}
