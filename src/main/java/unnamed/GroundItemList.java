package unnamed;

/**
 * Prepares pending loc changes (see TileBounds.addOrUpdateEntry), and clears one definition cache.
 */
public class GroundItemList {
	GroundItemList() {
	}

	/**
	 * Records which loc the change replaces: the id, shape and rotation of the loc now on the
	 * entry's tile in the entry's layer (0 wall, 1 wall decoration, 2 object, 3 floor
	 * decoration), or id -1 when there is none. They go to x2, size and flags, unscaled.
	 */
	static final void prepare(ScratchPad entry, byte guard) {
		// The entry keeps each field times its constant; these lines decode them.
		int plane = entry.cursorY * 1562451131;
		int x = entry.x1 * -1018276189;
		int y = entry.y2 * 179665149;
		int layer = entry.y1 * 1262583567;
		TileRenderer scene = PacketWriter.sharedContext;
		// A tag of 0 means no loc in that layer; a layer outside 0 to 3 also leaves it 0.
		long tag = 0L;
		if (layer == 0) {
			tag = scene.getWallTag(plane, x, y);
		} else if (layer == 1) {
			tag = scene.getWallDecorationTag(plane, x, y);
		} else if (layer == 2) {
			tag = scene.getObjectTag(plane, x, y);
		} else if (layer == 3) {
			tag = scene.getFloorDecorationTag(plane, x, y);
		}
		int id = -1;
		int shape = 0;
		int rotation = 0;
		if (tag != 0L) {
			int config = scene.getObjectConfig(plane, x, y, tag);
			id = ScriptHandler.extractBits(tag);
			// The shape is the low 5 bits of config and the rotation is bits 6 and 7. For example,
			// config 74 gives shape 10 and rotation 1.
			shape = config & 31;
			rotation = config >> 6 & 3;
		}
		// These are written unscaled, unlike the fields read above.
		entry.x2 = id;
		entry.size = shape;
		entry.flags = rotation;
	}

	/**
	 * Empties the cache of the one-flag definitions (ItemDefinition2), the definition cache that
	 * ActorState.initStaticRegistries does not clear by name.
	 */
	static void clearCache(byte guard) {
		ItemDefinition2.cache.clear();
	}
}
