package unnamed;

/**
 * The title screen's button sprites, released with the title screen.
 */
public final class TitleSprites {

	static Slot[] buttons;

	TitleSprites() {
	}
}
