package unnamed;

/**
 * The chat messages (MessageEntry) by id, also kept oldest first in the list index (through
 * their second links); and groups of cache entries (EntryBucket) by key.
 */
public class ItemRegistry {
	static NodeHashTable nodes = new NodeHashTable(1024);
	static LinkQueue index = new LinkQueue();
	static NodeHashTable entriesByKey = new NodeHashTable(64);
}
