package unnamed;

/**
 * A wall on a scene tile: its renderable, the second one of a corner wall, and its tag.
 */
public final class LocEntry {
	/**
	 * secondary only matters for a corner wall.
	 */
	Entity3D primary;
	Entity3D secondary;
	// Stored times 9153227634108371047; read times 7018407287880452951.
	long tag;

	LocEntry() {
	}
}
