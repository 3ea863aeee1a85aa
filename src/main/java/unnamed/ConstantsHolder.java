/*
 * Holds a level cap, three byte flags and two shared statics; its constructor always throws, so no
 * instance is ever created.
 */
package unnamed;

public class ConstantsHolder {

	public static final int MAX_LEVEL = 82;

	public static final byte FLAG_NONE = -1;

	public static final byte FLAG_SET = 1;

	public static final byte FLAG_ALT = 2;

	static int pendingCount;

	static DataReceiver activeHandler;

	ConstantsHolder() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hf.<init>(" + ')');
		}
	}
}
