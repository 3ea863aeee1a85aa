package unnamed;

/**
 * The south-west corner of the loaded map region: its world y, the north-south counterpart of
 * SceneConstants.counter. Like every int field it is kept encoded: store y * -1682863071, read
 * baseY * -2101282847.
 */
public final class GameFlags {

	/**
	 * This field holds the encoded value; decode it with the read multiplier before adding tile
	 * offsets.
	 */
	static int baseY;

	GameFlags() {
	}
}
