package unnamed;

/**
 * Reads int params out of a definition's param table, and holds the world-select right-arrow
 * sprite.
 */
public class ParamReader {
	static Slot rightArrowSprite;

	ParamReader() {
	}

	/**
	 * Returns defaultValue when the table is null or holds no node for the key.
	 */
	static int getIntParam(NodeHashTable table, int key, int defaultValue, int guard) {
		if (table == null) {
			return defaultValue;
		} else {
			// The table is expected to hold IntNodes here. A node of another type under the key
			// throws ClassCastException.
			IntNode node = (IntNode) table.get(key);
			return node == null ? defaultValue : node.value;
		}
	}
}
