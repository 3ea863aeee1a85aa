package unnamed;

/**
 * The kinds of zone update the server sends for the tiles around the player (see
 * IdComparator.applyWorldEvent).
 */
public class GroupType {
	/**
	 * These are distinct instances compared by identity; none of them carries any data.
	 */
	static final GroupType PLAYER_LOC = new GroupType();
	static final GroupType LOC_ANIM = new GroupType();
	static final GroupType OBJ_DEL = new GroupType();
	static final GroupType LOC_DEL = new GroupType();
	static final GroupType OBJ_ADD = new GroupType();
	static final GroupType AREA_SOUND = new GroupType();
	static final GroupType LOC_ADD = new GroupType();
	static final GroupType PROJECTILE = new GroupType();
	static final GroupType OBJ_COUNT = new GroupType();
	static final GroupType SPOT_ANIM = new GroupType();

	GroupType() {
	}

	/**
	 * Opens the file name + suffix + ".dat" in the cache directory (see CacheFiles), at most 10000
	 * bytes: for writing, created if missing; for reading, a missing file throws.
	 */
	static ChunkSource open(String suffix, String name, boolean write, short guard) throws java.io.IOException {
		// The name comes before the suffix: name "x" with suffix "y" opens "xy.dat".
		java.io.File file = new java.io.File(CacheFiles.cacheDirectory, name + suffix + ".dat");
		return new ChunkSource(file, write ? "rw" : "r", 10000L);
	}
}
