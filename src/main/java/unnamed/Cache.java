/*
 * Keeps a bounded set of nodes under long keys, each held both in a hash table for lookup and in a
 * queue that orders eviction. Lookups append a found node at the queue tail again, and inserts
 * made at capacity first evict the node at the head, so the node least recently inserted or found
 * goes first. The remainingCapacity counter is the shared state: inserts spend it, removals refund
 * it, and the clear methods restore it. Many methods are same-body aliases for insert, lookup,
 * remove and clear.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSEvictingDualNodeHashTable;

public final class Cache implements RSEvictingDualNodeHashTable {

	/**
	 * Set by the constructor and setCapacity; read only when the clear methods refill
	 * remainingCapacity.
	 */
	int capacity;
	IntrusiveList nodeQueue;
	/**
	 * Free slots; once it reaches zero, every insert evicts before storing.
	 */
	int remainingCapacity;
	NodeHashTable nodeTable;
	DualHashNode sentinel = new DualHashNode();

	/**
	 * The default language's id (see LocaleConfig.languageId); in any other language chat text
	 * also takes the short colour and effect prefixes.
	 */
	static final int baseMode = 0;

	public void insertNode(DualHashNode node, long key) {
		// When full, the queue head is polled and detached by both unlink calls before the new
		// node goes in. If that head is the sentinel, a second node is evicted so that a real
		// entry makes room. The count is not spent in this branch, because the eviction freed the
		// slot being used.
		if (this.remainingCapacity == 0) {
			DualHashNode evicted = this.nodeQueue.pollFirstC();
			evicted.unlinkFromList();
			evicted.unlinkNext();
			if (evicted == this.sentinel) {
				evicted = this.nodeQueue.pollFirstC();
				evicted.unlinkFromList();
				evicted.unlinkNext();
			}
		} else {
			--this.remainingCapacity;
		}

		this.nodeTable.put(node, key);
		this.nodeQueue.addLast(node);
	}

	public DualHashNode lookup(long key) {
		DualHashNode node = (DualHashNode) this.nodeTable.get(key);
		// A hit is appended at the tail again, moving it to the back of the eviction order; a miss
		// returns null and changes nothing.
		if (node != null) {
			this.nodeQueue.addLast(node);
		}

		return node;
	}

	/**
	 * Removal refunds one slot only when the key is present; an absent key leaves the count
	 * unchanged.
	 */
	public void unlink(long key) {
		DualHashNode node = (DualHashNode) this.nodeTable.get(key);
		if (node != null) {
			node.unlinkFromList();
			node.unlinkNext();
			++this.remainingCapacity;
		}
	}

	public void addNode(DualHashNode node, long key) {
		if (this.remainingCapacity == 0) {
			DualHashNode evicted = this.nodeQueue.pollFirstC();
			evicted.unlinkFromList();
			evicted.unlinkNext();
			if (evicted == this.sentinel) {
				evicted = this.nodeQueue.pollFirstC();
				evicted.unlinkFromList();
				evicted.unlinkNext();
			}
		} else {
			--this.remainingCapacity;
		}

		this.nodeTable.put(node, key);
		this.nodeQueue.addLast(node);
	}

	public Cache(int capacity) {
		this.nodeQueue = new IntrusiveList();
		this.capacity = capacity;
		this.remainingCapacity = capacity;

		// table size: smallest power of two whose double reaches the capacity
		int size;
		// For capacity 100 the loop stops at 64, since 32 + 32 = 64 is below 100 but 64 + 64 = 128
		// is not; a capacity of 2 or less gives 1.
		for (size = 1; size + size < capacity; size += size) {
		}

		this.nodeTable = new NodeHashTable(size);
	}

	public void clear() {
		this.nodeQueue.clear();
		this.nodeTable.clearNodes();
		// A fresh sentinel replaces the old one, and the whole capacity becomes free again.
		this.sentinel = new DualHashNode();
		this.remainingCapacity = this.capacity;
	}

	public DualHashNode takeNode(long key) {
		DualHashNode node = (DualHashNode) this.nodeTable.get(key);
		if (node != null) {
			this.nodeQueue.addLast(node);
		}

		return node;
	}

	public DualHashNode pollNode(long key) {
		DualHashNode node = (DualHashNode) this.nodeTable.get(key);
		if (node != null) {
			this.nodeQueue.addLast(node);
		}

		return node;
	}

	public void unlinkNode(long key) {
		DualHashNode node = (DualHashNode) this.nodeTable.get(key);
		if (node != null) {
			node.unlinkFromList();
			node.unlinkNext();
			++this.remainingCapacity;
		}

	}

	public void detachNode(long key) {
		DualHashNode node = (DualHashNode) this.nodeTable.get(key);
		if (node != null) {
			node.unlinkFromList();
			node.unlinkNext();
			++this.remainingCapacity;
		}

	}

	public DualHashNode fetchNode(long key) {
		DualHashNode node = (DualHashNode) this.nodeTable.get(key);
		if (node != null) {
			this.nodeQueue.addLast(node);
		}

		return node;
	}

	public void dropNode(long key) {
		DualHashNode node = (DualHashNode) this.nodeTable.get(key);
		if (node != null) {
			node.unlinkFromList();
			node.unlinkNext();
			++this.remainingCapacity;
		}

	}

	public void releaseNode(long key) {
		DualHashNode node = (DualHashNode) this.nodeTable.get(key);
		if (node != null) {
			node.unlinkFromList();
			node.unlinkNext();
			++this.remainingCapacity;
		}

	}

	public void storeNode(DualHashNode node, long key) {
		if (this.remainingCapacity == 0) {
			DualHashNode evicted = this.nodeQueue.pollFirstC();
			evicted.unlinkFromList();
			evicted.unlinkNext();
			if (evicted == this.sentinel) {
				evicted = this.nodeQueue.pollFirstC();
				evicted.unlinkFromList();
				evicted.unlinkNext();
			}
		} else {
			--this.remainingCapacity;
		}

		this.nodeTable.put(node, key);
		this.nodeQueue.addLast(node);
	}

	public void clearEntries() {
		this.nodeQueue.clear();
		this.nodeTable.clearNodes();
		this.sentinel = new DualHashNode();
		this.remainingCapacity = this.capacity;
	}

	public void cacheNode(DualHashNode node, long key) {
		if (this.remainingCapacity == 0) {
			DualHashNode evicted = this.nodeQueue.pollFirstC();
			evicted.unlinkFromList();
			evicted.unlinkNext();
			if (evicted == this.sentinel) {
				evicted = this.nodeQueue.pollFirstC();
				evicted.unlinkFromList();
				evicted.unlinkNext();
			}
		} else {
			--this.remainingCapacity;
		}

		this.nodeTable.put(node, key);
		this.nodeQueue.addLast(node);
	}

	public void clearAll() {
		this.nodeQueue.clear();
		this.nodeTable.clearNodes();
		this.sentinel = new DualHashNode();
		this.remainingCapacity = this.capacity;
	}

	public void discardNode(long key) {
		DualHashNode node = (DualHashNode) this.nodeTable.get(key);
		if (node != null) {
			node.unlinkFromList();
			node.unlinkNext();
			++this.remainingCapacity;
		}

	}

	public void clearTable() {
		this.nodeQueue.clear();
		this.nodeTable.clearNodes();
		this.sentinel = new DualHashNode();
		this.remainingCapacity = this.capacity;
	}

	@Override
	public void setCapacity(int newCapacity) {
		// Only the stored capacity changes; the free count and the table size stay as they are
		// until a clear method copies capacity into remainingCapacity.
		capacity = newCapacity;
	}

	@Override
	public void setRemainingCapacity(int newRemainingCapacity) {
		// Setting zero makes the next insert evict; a value above capacity lets the cache hold
		// more nodes than capacity until the count runs out.
		remainingCapacity = newRemainingCapacity;
	}

	@Override
	public RSDualNode get(long key) {
		// Interface entry point with the same tail re-append as lookup.
		return lookup(key);
	}

	@Override
	public void reset() {
		clear();
	}

}
