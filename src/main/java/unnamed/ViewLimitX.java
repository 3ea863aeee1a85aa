package unnamed;

/**
 * The absolute half extent along x of the mouse ray segment that the picking test last built.
 * Like every int field it is kept encoded: store value * -1212305173, read limitX * -1634764861.
 */
public final class ViewLimitX {

	/**
	 * Always read through the multiplier; the raw field is not the extent.
	 */
	static int limitX;

	ViewLimitX() {
	}
}
