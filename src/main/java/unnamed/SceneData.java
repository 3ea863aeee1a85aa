package unnamed;

/**
 * The terrain file of each region of the map being loaded, once fetched.
 */
public final class SceneData {

	/**
	 * One entry per region of the map being loaded.
	 */
	static byte[][] mapData;

	SceneData() {
	}
}
