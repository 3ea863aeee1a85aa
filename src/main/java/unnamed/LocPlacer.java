package unnamed;

/**
 * Holds the sprite archive (title and world-select sprites) and the sound-effect archive, set
 * while the client loads.
 */
public class LocPlacer {
	static Archive spriteArchive;
	/**
	 * Null until the client has loaded it.
	 */
	static Archive effectArchive;

	LocPlacer() {
	}
}
