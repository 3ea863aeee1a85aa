/*
 * Holds shared integer limits and a single static ProfileRecord reference, reached through the
 * class since it cannot be instantiated.
 */
package unnamed;

public class LoaderConstants {

    public static final int SMALL_BUFFER = 64;
    public static final int MEDIUM_BUFFER = 16;
    public static final int LARGE_LIMIT = 50;
    public static final int WIDE_BUFFER = 128;
    public static final int HUGE_BUFFER = 512;
    public static final int TINY_BUFFER = 8;
    static ProfileRecord sharedTable;
    public static final int PAIR_COUNT = 2;

    LoaderConstants() throws Throwable {
        try {
            // Error is not a RuntimeException, so the catch below never handles it and the Error
            // propagates unwrapped.
            throw new Error();
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("ja.<init>(").append(')').toString());
        }
    }
}
