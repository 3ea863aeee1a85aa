package unnamed;

/**
 * Adds entries to the right-click menu.
 */
public class MenuRenderer {

	/**
	 * Adds option on target to the menu, never as the left-click option; type, id, x and y are
	 * what the action gets when the entry is chosen (see ColourMode.addMenuEntry).
	 */
	static void addEntry(String option, String target, int type, int id, int x, int y, int guard) {
		// false keeps this entry from becoming the left-click option.
		ColourMode.addMenuEntry(option, target, type, id, x, y, false, 0);
	}
}
