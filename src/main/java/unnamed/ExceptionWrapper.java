package unnamed;

/**
 * Holds the Y (north-south) coordinate of the point the camera looks at, in fine units (128 to a
 * tile), under the name its callers use. Like every int field it is kept encoded: store
 * y * -1456287227, read cursorX * -1228592435.
 */
public final class ExceptionWrapper {

	/**
	 * This field holds the encoded value; read it through the multiplier above, never raw.
	 */
	static int cursorX;

	ExceptionWrapper() {
	}
}
