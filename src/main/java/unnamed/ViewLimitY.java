package unnamed;

/**
 * The absolute half extent along y of the mouse ray segment that the picking test last built.
 * Like every int field it is kept encoded: store value * 1723326455, read limitY * -2030399033.
 */
public final class ViewLimitY {

	/**
	 * Absolute, so it is not negative once decoded, unlike ViewSpan.halfSpanX.
	 */
	static int limitY;

	ViewLimitY() {
	}
}
