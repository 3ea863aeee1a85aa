package unnamed;

/**
 * Files the client keeps beside its cache, by the name they are opened under.
 */
public enum Constants {

	/** The player's saved preferences. */
	SETTINGS("preferences");

	final String path;

	Constants(String path) {
		// Fixed per constant; SETTINGS keeps "preferences".
		this.path = path;
	}
}
