package unnamed;

/**
 * The map archive group of each region's terrain file ("m" x "_" y), -1 if none.
 */
public final class MapFiles {

	/**
	 * One entry per region; -1 marks a region with no terrain file.
	 */
	static int[] mapFileIds;

	MapFiles() {
	}
}
