package unnamed;

/**
 * Holds the x of the login box's centre line on the title screen.
 */
public class ArrayComparator {
	// Stored times -930477659.
	static int loginBoxCenterX;

	/**
	 * Only statics; an instance holds no state.
	 */
	ArrayComparator() {
	}
}
