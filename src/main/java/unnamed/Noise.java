package unnamed;

/**
 * The open menu's height in pixels, 15 a row plus 22 for the header and border, set when the menu
 * is placed. Like every int field it is kept encoded: store h * -71709643, read
 * height * -1785453027.
 */
public final class Noise {

	/**
	 * 3 rows give 15 * 3 + 22 = 67 pixels. The default 0 reads back as 0.
	 */
	static int height;

	Noise() {
	}
}
