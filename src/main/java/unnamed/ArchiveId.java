package unnamed;

/**
 * The groups of the world-map archive. Each holds one file per map area, named by the area's
 * internal name: the area header with its squares and chunks (MAP_SQUARES), their tile data and
 * icons (MAP_TILES), and the optional overview image (MAP_OVERLAY).
 */
public final class ArchiveId {
	static final ArchiveId MAP_SQUARES = new ArchiveId("map_squares");
	static final ArchiveId MAP_TILES = new ArchiveId("map_tiles");
	static final ArchiveId MAP_OVERLAY = new ArchiveId("map_overlay");

	/** The group's name; the archive finds the group by the name's hash. */
	final String groupName;

	ArchiveId(String groupName) {
		this.groupName = groupName;
	}
}
