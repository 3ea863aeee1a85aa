package unnamed;

/**
 * The game canvas's width. The client writes it when the canvas is sized; like every int field
 * it is kept encoded: store width * -983832785, read canvasWidth * 1829552079.
 */
public final class DayCounter {

	/**
	 * Zero until the canvas is first sized.
	 */
	static int canvasWidth;

	DayCounter() {
	}
}
