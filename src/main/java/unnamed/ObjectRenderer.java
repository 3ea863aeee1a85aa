package unnamed;

/**
 * The archive the map regions' terrain and loc files are fetched from; the client sets it when
 * it opens the cache.
 */
public final class ObjectRenderer {

	/**
	 * Java leaves it null until the cache is opened.
	 */
	static Archive mapsArchive;

	/**
	 * The text of the link under the login box, chosen each frame before it is measured and drawn.
	 */
	static String bottomLinkText;

	ObjectRenderer() {
	}
}
