/*
 * Builds sine and cosine lookup tables once, at class initialisation, so angles given as indices 0
 * to 2047 can be read as fixed-point ints. The constructor always throws, so the class is used
 * only through its static members.
 */
package unnamed;

public class TrigTable {

    final static int tableSize = 2048;
    final static int[] sinTable = new int[tableSize];
    final static int[] cosTable = new int[tableSize];
    public final static int SCALE_65536 = 65536;

    public final static int SIZE_256 = 256;
    public final static int SIZE_512 = 512;
    public final static int SIZE_768 = 768;
    public final static int SIZE_1280 = 1280;
    public final static int SIZE_1536 = 1536;
    public final static int SIZE_1792 = 1792;

    TrigTable() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "lc.<init>(" + ')');
        }
    }

    // Fixed-point sine/cosine tables: 2048 steps per full turn, scaled by 65536.
    static {
        double step = 0.0030679615757712823D;

        for(int index = 0; index < tableSize; ++index) {
            // Entries range from about -65536 to 65536, and the cast truncates toward zero.
            sinTable[index] = (int)(65536.0D * Math.sin((double)index * step));
            cosTable[index] = (int)(65536.0D * Math.cos((double)index * step));
        }
    }
}
