package unnamed;

/**
 * One group of cache entries, keyed by id, found by its own key in a table of groups.
 */
public class EntryBucket extends HashLinkNode {
	NodeHashTable entries;

	EntryBucket(int size) {
		this.entries = new NodeHashTable(size);
	}

	/**
	 * The entry with this id, or null.
	 */
	CacheEntry get(int id, int guard) {
		// The int id is widened to the table's long key.
		return (CacheEntry) this.entries.get((long) id);
	}
}
