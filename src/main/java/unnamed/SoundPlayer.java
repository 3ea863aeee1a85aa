package unnamed;

/**
 * A title screen sprite, released with the title screen.
 */
public final class SoundPlayer {

	/**
	 * Static, so one sprite is shared by every user of the class.
	 */
	static Slot titleImage;

	SoundPlayer() {
	}
}
