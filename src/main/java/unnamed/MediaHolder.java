package unnamed;

/**
 * Holds one of the cache's archives, one of those whose unpacked files
 * ActorState.initStaticRegistries drops.
 */
public class MediaHolder {
	/**
	 * Static, so every user shares the one archive.
	 */
	static Archive store;
}
