package unnamed;

/**
 * Cache entries by id, also kept in order in the list index (through their second links), and
 * groups of entries (EntryBucket) by key.
 */
public class ItemRegistry {
	static NodeHashTable nodes = new NodeHashTable(1024);
	static LinkQueue index = new LinkQueue();
	static NodeHashTable entriesByKey = new NodeHashTable(64);
}
