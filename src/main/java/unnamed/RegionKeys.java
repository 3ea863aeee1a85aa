package unnamed;

/**
 * The four key ints of each region of the map being loaded, in the order of MapRegions.
 */
public final class RegionKeys {

	/**
	 * One row per region, indexed as MapRegions lists them. The field stays null until something
	 * assigns it.
	 */
	static int[][] keys;

	RegionKeys() {
	}
}
