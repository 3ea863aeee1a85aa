package unnamed;

/**
 * The music player: the synthesizer that plays the tracks, and the file of the track requested
 * from the music archive (its group is MathUtil.counter).
 */
public class Renderer {
	static Synthesizer instance;
	static int sceneIndex;

	/**
	 * Sorts the world list by the primary column, and by the secondary where those are equal, each
	 * descending where its flag is set.
	 */
	static void render(int primary, boolean primaryDescending, int secondary, boolean secondaryDescending, byte guard) {
		// With no world list nothing happens; otherwise the whole list is sorted, from index 0 to
		// its last.
		if (Item2.worlds != null) {
			MapSquareLoader.sortByDistance(0, Item2.worlds.length - 1, primary, primaryDescending, secondary, secondaryDescending, -1516072397);
		}
	}
}
