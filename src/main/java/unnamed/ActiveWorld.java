package unnamed;

/**
 * Holds the private chat mode the player last chose.
 */
public class ActiveWorld {
	/**
	 * Static, so one chosen mode is shared by the whole client.
	 */
	static IdEnum selected;

	ActiveWorld() {
	}
}
