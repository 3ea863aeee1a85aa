package unnamed;

/**
 * The groups of the world-map archive. Each holds one file per map area, named by the area's
 * internal name: the area header with its squares and chunks (MAP_SQUARES), their tile data and
 * icons (MAP_TILES), and the optional overview image (MAP_OVERLAY).
 */
public final class ArchiveId {
	static final ArchiveId MAP_SQUARES = new ArchiveId("map_squares");
	static final ArchiveId MAP_TILES = new ArchiveId("map_tiles");
	static final ArchiveId MAP_OVERLAY = new ArchiveId("map_overlay");

	/** The group's name; the archive finds the group by the name's hash. */
	final String groupName;

	ArchiveId(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Puts the items lying on tile (x, y) of the current level into the scene as one pile: the
	 * most valuable stack on top (a stackable item's value counts once for each in the stack),
	 * then the next two other items. A tile with no items loses its pile.
	 */
	static final void refreshTile(int x, int y, int guard) {
		// The stored value read back and used as the level.
		int plane = RegionBounds.pendingCount * 1984702959;
		RequestQueue queue = client.tileQueues[plane][x][y];
		// No item list for the tile, so the scene drops any pile there.
		if (queue == null) {
			PacketWriter.sharedContext.removeGroundItems(plane, x, y);
			return;
		}
		long bestValue = -1L;
		Viewport top = null;
		for (Viewport item = (Viewport) queue.takeFirstAdvancing(); item != null; item = (Viewport) queue.stepNext()) {
			ConfigType definition = ConfigType.getItem(item.id * -1488876063, -718964653);
			// A long, so a large stack's total cannot overflow: e.g. a value of 3,000,000 times a
			// stack of 1,000 is past the int range.
			long value = (long) (definition.value * -1122330625);
			if (definition.stackable * -1898122861 == 1) {
				value *= (long) (item.quantity * -1667884647);
			}
			// Starting from -1 lets an item of value 0 be chosen. The strict test keeps the first
			// of equal values on top.
			if (value > bestValue) {
				bestValue = value;
				top = item;
			}
		}
		if (top == null) {
			PacketWriter.sharedContext.removeGroundItems(plane, x, y);
			return;
		}
		Viewport middle = null;
		Viewport bottom = null;
		for (Viewport item = (Viewport) queue.takeFirstAdvancing(); item != null; item = (Viewport) queue.stepNext()) {
			// Middle and bottom skip the top's id, and bottom also skips the middle's id, so a
			// pile shows up to three ids, the lower two in list order.
			if (item.id != top.id) {
				if (middle == null) {
					middle = item;
				} else if (item.id != middle.id && bottom == null) {
					bottom = item;
				}
			}
		}
		long tag = BitPacker.packCoords(x, y, 3, false, 0, 1788912014);
		// Height at the tile's centre: 128 units a tile plus 64.
		int height = ArchiveChecksums.sampleInterpolate(x * 128 + 64, y * 128 + 64, plane, 1054737661);
		PacketWriter.sharedContext.addGroundItems(plane, x, y, height, itemModel(top), itemModel(middle), itemModel(bottom), tag);
	}

	/**
	 * The model a stack on the ground is drawn with, or null for no stack.
	 */
	static Model itemModel(Viewport item) {
		if (item == null) {
			return null;
		}
		int quantity = item.quantity * -1667884647;
		return ConfigType.getItem(item.id * -1488876063, -718964653).getModel(quantity, 1336448754);
	}
}
