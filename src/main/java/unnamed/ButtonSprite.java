package unnamed;

/**
 * Holds the world list's button sprite, loaded the first time the list is drawn.
 */
public class ButtonSprite {
	/**
	 * Null until the world list is first drawn.
	 */
	static Slot worldButtonSprite;
}
