package unnamed;

/**
 * Holds the title screen's logo, loaded with the title screen and dropped when it closes.
 */
public class LogoSprite {
	/**
	 * Null while the title screen is closed.
	 */
	static Slot sprite;
}
