package unnamed;

/**
 * Position in the item search results.
 */
public class SearchCursor {

	/** Index of the result shown first; a new search starts at 0. */
	static int index;
}
