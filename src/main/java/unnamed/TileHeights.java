package unnamed;

/**
 * Ground heights within the scene.
 */
public final class TileHeights {

	TileHeights() {
	}

	/**
	 * The ground height at fine position x, y (128 to a tile) of plane, interpolated between the
	 * four corners of its tile; 0 outside the scene. A tile under a bridge (setting bit 2 on
	 * level 1) takes its heights from the level above.
	 */
	static final int getHeight(int x, int y, int plane, int guard) {
		int tileX = x >> 7;
		int tileY = y >> 7;
		if (tileX < 0 || tileY < 0 || tileX > 103 || tileY > 103) {
			return 0;
		}
		int level = plane;
		if (level < 3 && (SceneLoader.tileSettings[1][tileX][tileY] & 2) == 2) {
			++level;
		}
		int[][] heights = SceneLoader.tileOverlayIds[level];
		int fineX = x & 127;
		int fineY = y & 127;
		int near = heights[tileX][tileY] * (128 - fineX) + heights[tileX + 1][tileY] * fineX >> 7;
		int far = heights[tileX][tileY + 1] * (128 - fineX) + heights[tileX + 1][tileY + 1] * fineX >> 7;
		return near * (128 - fineY) + far * fineY >> 7;
	}
}
