package unnamed;

/**
 * The right half of the title screen's background (the left half mirrored), the world list
 * request in flight, and the top of the menu last drawn.
 */
public final class TitleImage {

	static Overlay image;

	static UrlRequest pending;

	/**
	 * The menu's top edge; processMenuInput, menuEntryAt and drawMenu read it back * -1418069311.
	 */
	static int y;

	TitleImage() {
	}
}
