package unnamed;

/**
 * The number of audio outputs that the shared 10 ms task updates; while it is 0, no task is
 * started and whoever opens an output updates it.
 */
public class ConfigFlag {
	/**
	 * While it stays at its start value of 0, no shared task exists.
	 */
	static int flags;
}
