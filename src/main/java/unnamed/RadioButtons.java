package unnamed;

/**
 * The interface archive.
 */
public final class RadioButtons {

	/**
	 * The archive is shared through this static and stays null until something assigns it.
	 */
	static Archive archive;

	RadioButtons() {
	}
}
