package unnamed;

/**
 * Half the x extent (signed) of the mouse ray segment that the picking test last built. Like
 * every int field it is kept encoded: store value * 1931882557, read halfSpanX * -2145130731.
 */
public final class ViewSpan {

	/**
	 * Signed, unlike ViewLimitX and ViewLimitY; decode it before comparing with them.
	 */
	static int halfSpanX;

	ViewSpan() {
	}
}
