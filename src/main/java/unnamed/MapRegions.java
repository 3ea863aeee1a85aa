package unnamed;

/**
 * The ids (x << 8 | y, in 64-tile regions) of the regions of the map being loaded.
 */
public final class MapRegions {

	/**
	 * For example, region x 50, y 50 gives 50 << 8 | 50 = 12850.
	 */
	static int[] regionIds;

	MapRegions() {
	}
}
