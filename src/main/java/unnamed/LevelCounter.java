package unnamed;

/**
 * The game canvas's height. The client writes it when the canvas is sized; like every int field
 * it is kept encoded: store height * -1892174873, read canvasHeight * -1573146665.
 */
public final class LevelCounter {

	/**
	 * This field holds the encoded value; read it with the multiplier above, never raw.
	 */
	static int canvasHeight;

	LevelCounter() {
	}
}
