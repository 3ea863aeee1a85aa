package unnamed;

/**
 * Holds static labels only.
 */
public class Settings {

	public static final int STATE_OFF = 0;
	public static final int STATE_ON = 1;
	public static String[] labels;

	/** The switch IntegerCodec.setSetting turns, after flushing what was pending. */
	static boolean enabled;

	Settings() throws Throwable {
		try {
			// Error is not a RuntimeException, so the handler below never runs and construction
			// always fails.
			throw new Error();
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "jf.<init>(" + ')');
		}
	}

}
