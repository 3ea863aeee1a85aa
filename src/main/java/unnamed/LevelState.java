package unnamed;

/**
 * A level kept for ViewTester.getCachedLevel. Like every int field it is kept encoded: store
 * level * -1764088471, read cachedLevel * -844580135.
 */
public final class LevelState {

	/**
	 * This field holds the encoded value; decode it with the read multiplier before use.
	 */
	static int cachedLevel;

	LevelState() {
	}
}
