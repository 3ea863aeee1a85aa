/*
 * Holds numeric limits and a length helper; constructing it always throws Error, which the
 * RuntimeException handler does not catch.
 */
package unnamed;

public class Limits {

	static final int BUFFER_SIZE = 0x46;
	static final int MAX_DEPTH = 2;
	static final int MAX_RETRIES = 0xf;
	public static final int MAX_ITEMS = 5000;
	public static final int MAX_BYTES = 40000;

	Limits() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "jg.<init>(" + ')');
		}
	}

	/**
	 * One more than the length: "abc" gives 4.
	 */
	public static int measureLength(String s, int v) {
		try {
			return 1 + s.length();
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "jg.ay(" + ')');
		}
	}

}
