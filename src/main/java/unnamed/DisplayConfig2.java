package unnamed;

/**
 * Which interface groups are loaded, one flag a group of the interface archive.
 */
public final class DisplayConfig2 {

	/**
	 * Indexed by group id; false means that group's components are not loaded.
	 */
	static boolean[] groupLoaded;

	DisplayConfig2() {
	}
}
