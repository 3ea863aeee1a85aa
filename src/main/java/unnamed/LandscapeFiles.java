package unnamed;

/**
 * The map archive group of each region's loc file ("l" x "_" y), -1 if none.
 */
public final class LandscapeFiles {

	static int[] landscapeFileIds;

	LandscapeFiles() {
	}
}
