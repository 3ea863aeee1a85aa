package unnamed;

/**
 * The world map element event that the running script was started for, as script ops 6697-6699
 * read it: the element's id and two tiles, each pushed packed (Location.packCoords). It is null
 * while no such script runs.
 */
public class Environment {
	/**
	 * Null while no world map element script runs; the ops read it.
	 */
	static Environment active;
	// Stored times 717716023.
	int id;
	Location sky;
	Location water;
}
