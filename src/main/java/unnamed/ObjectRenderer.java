package unnamed;

/**
 * The archive the map regions' terrain and loc files are fetched from; the client sets it when
 * it opens the cache.
 */
public final class ObjectRenderer {

	static Archive mapsArchive;

	ObjectRenderer() {
	}
}
