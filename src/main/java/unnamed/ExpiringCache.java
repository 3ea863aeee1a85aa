/*
 * A cache from long keys to values that works on a spending budget. size starts at capacity, each
 * insert subtracts its priority and evicts from the head of the entries list until size is zero or
 * above again, and every removal adds the priority back. Entries sit both in table and in entries,
 * where a hit appends them at the tail with age reset. Aging passes raise the age of non-retained
 * entries and, past a limit, swap them in place for SoftEntry wrappers; a lookup that finds a
 * retained entry with a live value swaps it back to a StrongEntry. Several methods repeat the same
 * steps under different names.
 */
package unnamed;

public final class ExpiringCache {
    /**
     * Usage order; pollFirstC takes from the head when the budget runs out.
     */
    IntrusiveList entries = new IntrusiveList();

    public void evictExpired(int limit) {
        // Each pass adds 1 to the age of every non-retained entry. An entry older than `limit` is
        // swapped for a SoftEntry under the same hash. A retained entry whose value is gone is
        // dropped and its priority refunded.
        for (CacheEntry entry = (CacheEntry) entries.firstNode(); entry != null; entry = (CacheEntry) entries.pollNext()) {
            if (entry.isRetained()) {
                if (entry.getValue() == null) {
                    entry.unlinkFromList();
                    entry.unlinkNext();
                    size += entry.priority;
                }
            } else if ((entry.age = 1L + entry.age) > (long) limit) {
                // The SoftEntry keeps the same priority, so size is unchanged by the swap. It is
                // linked right after the old entry, so it takes the old entry's list position
                // before the old one is unlinked.
                SoftEntry expired = new SoftEntry(entry.getValue(), entry.priority);
                table.put(expired, entry.hash);
                IntrusiveList.linkAfter(expired, entry);
                entry.unlinkFromList();
                entry.unlinkNext();
            }
        }
    }

    /**
     * Refunds the priority of any entry under key; a missing key does nothing, because
     * releaseEntry ignores null.
     */
    void removeByKey(long key) {
        releaseEntry((CacheEntry) table.get(key));
    }

    /**
     * Same steps as removeByKey.
     */
    void discardKey(long key) {
        releaseEntry((CacheEntry) table.get(key));
    }

    /**
     * Drops the entry from both the list and its table link and gives its priority back to size;
     * null is ignored.
     */
    void releaseEntry(CacheEntry entry) {
        if (null != entry) {
            entry.unlinkFromList();
            entry.unlinkNext();
            size += entry.priority;
        }
    }

    /**
     * A null value means a retained entry has lost its referent, so it is removed and refunded,
     * and null is returned as a miss. A retained hit is replaced by a StrongEntry with the same
     * priority and hash, so size needs no change.
     */
    public Object get(long key) {
        CacheEntry entry = (CacheEntry) table.get(key);
        if (entry == null) {
            return null;
        }
        Object value = entry.getValue();
        if (value == null) {
            entry.unlinkFromList();
            entry.unlinkNext();
            size += entry.priority;
            return null;
        } else {
            if (entry.isRetained()) {
                CacheEntry strong = new StrongEntry(value, entry.priority);
                table.put(strong, entry.hash);
                entries.addLast(strong);
                strong.age = 0L;
                entry.unlinkFromList();
                entry.unlinkNext();
            } else {
                entries.addLast(entry);
                entry.age = 0L;
            }
            return value;
        }
    }

    /**
     * The table gets a power of two: i doubles from 1 while i+i is below capacity and i is below
     * maxTableBits. Example: capacity 100 with maxTableBits 64 runs 1, 2, ..., 32, 64 and stops
     * because 128 is not below 100; capacity 10 stops at 8.
     */
    public ExpiringCache(int capacity, int maxTableBits) {
        this.capacity = capacity;
        // size is the unspent budget, so an empty cache has all of capacity.
        size = capacity;
        int i;
        for (i = 1; i + i < capacity && i < maxTableBits; i += i) {
        }
        table = new NodeHashTable(i);
    }

    /**
     * Same steps as removeByKey.
     */
    void deleteKey(long key) {
        releaseEntry((CacheEntry) table.get(key));
    }

    /**
     * Same steps as removeByKey.
     */
    void dropKey(long key) {
        releaseEntry((CacheEntry) table.get(key));
    }

    /**
     * Same steps as removeByKey.
     */
    void clearKey(long key) {
        releaseEntry((CacheEntry) table.get(key));
    }

    NodeHashTable table;

    /**
     * Same steps as releaseEntry.
     */
    void releaseNode(CacheEntry entry) {
        if (entry != null) {
            entry.unlinkFromList();
            entry.unlinkNext();
            size += entry.priority;
        }
    }

    /**
     * A priority above capacity is refused up front. Any old entry under key is refunded before
     * the new priority is charged. Example: capacity 100 holding one entry of 30 has size 70;
     * putSized with 80 drops size to -10, evicts the 30 to reach 20, then adds the new entry.
     */
    public void putSized(Object value, long key, int priority) {
        if (priority > capacity) {
            throw new IllegalStateException();
        }
        removeByKey(key);
        size -= priority;
        while (size < 0) {
            CacheEntry entry = (CacheEntry) entries.pollFirstC();
            // Raised only if the list runs out while size is still below zero.
            if (entry == null) {
                throw new RuntimeException("");
            }
            if (!entry.isRetained()) {
            }
            releaseEntry(entry);
            // The listener is told only after the entry is released; with no listener, eviction is
            // silent.
            if (listener != null) {
                listener.onEvict(entry.getValue());
            }
        }

        // The new entry starts strong, at the tail, with age 0.
        CacheEntry entry = new StrongEntry(value, priority);
        table.put(entry, key);
        entries.addLast(entry);
        entry.age = 0L;
    }

    /**
     * Optional; onEvict is the only callback this class calls.
     */
    CacheListener listener;

    /**
     * Same steps as putSized.
     */
    public void addSized(Object value, long key, int priority) {
        if (priority > capacity) {
            throw new IllegalStateException();
        }
        removeByKey(key);
        size -= priority;
        while (size < 0) {
            CacheEntry entry = (CacheEntry) entries.pollFirstC();
            if (entry == null) {
                throw new RuntimeException("");
            }
            if (!entry.isRetained()) {
            }
            releaseEntry(entry);
            if (listener != null) {
                listener.onEvict(entry.getValue());
            }
        }

        CacheEntry entry = new StrongEntry(value, priority);
        table.put(entry, key);
        entries.addLast(entry);
        entry.age = 0L;
    }

    /**
     * Same steps as get.
     */
    public Object fetch(long key) {
        CacheEntry entry = (CacheEntry) table.get(key);
        if (entry == null) {
            return null;
        }
        Object value = entry.getValue();
        if (value == null) {
            entry.unlinkFromList();
            entry.unlinkNext();
            size += entry.priority;
            return null;
        } else {
            if (entry.isRetained()) {
                CacheEntry strong = new StrongEntry(value, entry.priority);
                table.put(strong, entry.hash);
                entries.addLast(strong);
                strong.age = 0L;
                entry.unlinkFromList();
                entry.unlinkNext();
            } else {
                entries.addLast(entry);
                entry.age = 0L;
            }
            return value;
        }
    }

    /**
     * Same steps as evictExpired.
     */
    public void evictStale(int limit) {
        for (CacheEntry entry = (CacheEntry) entries.firstNode(); entry != null; entry = (CacheEntry) entries.pollNext()) {
            if (entry.isRetained()) {
                if (entry.getValue() == null) {
                    entry.unlinkFromList();
                    entry.unlinkNext();
                    size += entry.priority;
                }
            } else if ((entry.age = 1L + entry.age) > (long) limit) {
                SoftEntry expired = new SoftEntry(entry.getValue(), entry.priority);
                table.put(expired, entry.hash);
                IntrusiveList.linkAfter(expired, entry);
                entry.unlinkFromList();
                entry.unlinkNext();
            }
        }
    }

    /**
     * Same steps as evictExpired.
     */
    public void evictAged(int limit) {
        for (CacheEntry entry = (CacheEntry) entries.firstNode(); entry != null; entry = (CacheEntry) entries.pollNext()) {
            if (entry.isRetained()) {
                if (entry.getValue() == null) {
                    entry.unlinkFromList();
                    entry.unlinkNext();
                    size += entry.priority;
                }
            } else if ((entry.age = 1L + entry.age) > (long) limit) {
                SoftEntry expired = new SoftEntry(entry.getValue(), entry.priority);
                table.put(expired, entry.hash);
                IntrusiveList.linkAfter(expired, entry);
                entry.unlinkFromList();
                entry.unlinkNext();
            }
        }
    }

    /**
     * Empties the list and the table and restores the full budget; no listener callbacks are made.
     */
    public void clear() {
        entries.clear();
        table.clearNodes();
        size = capacity;
    }

    /**
     * Same steps as clear.
     */
    public void empty() {
        entries.clear();
        table.clearNodes();
        size = capacity;
    }

    /**
     * Same steps as clear.
     */
    public void flush() {
        entries.clear();
        table.clearNodes();
        size = capacity;
    }

    /**
     * Same steps as putSized.
     */
    public void storeSized(Object value, long key, int priority) {
        if (priority > capacity) {
            throw new IllegalStateException();
        }
        removeByKey(key);
        size -= priority;
        while (size < 0) {
            CacheEntry entry = (CacheEntry) entries.pollFirstC();
            if (entry == null) {
                throw new RuntimeException("");
            }
            if (!entry.isRetained()) {
            }
            releaseEntry(entry);
            if (listener != null) {
                listener.onEvict(entry.getValue());
            }
        }

        CacheEntry entry = new StrongEntry(value, priority);
        table.put(entry, key);
        entries.addLast(entry);
        entry.age = 0L;
    }

    /**
     * Remaining budget; it is negative only in the middle of an insert.
     */
    int size;

    /**
     * Same steps as evictExpired.
     */
    public void evictOlder(int limit) {
        for (CacheEntry entry = (CacheEntry) entries.firstNode(); entry != null; entry = (CacheEntry) entries.pollNext()) {
            if (entry.isRetained()) {
                if (entry.getValue() == null) {
                    entry.unlinkFromList();
                    entry.unlinkNext();
                    size += entry.priority;
                }
            } else if ((entry.age = 1L + entry.age) > (long) limit) {
                SoftEntry expired = new SoftEntry(entry.getValue(), entry.priority);
                table.put(expired, entry.hash);
                IntrusiveList.linkAfter(expired, entry);
                entry.unlinkFromList();
                entry.unlinkNext();
            }
        }
    }

    /**
     * Same steps as clear.
     */
    public void reset() {
        entries.clear();
        table.clearNodes();
        size = capacity;
    }

    /**
     * Total budget, fixed by the constructor and restored by the clear-style methods.
     */
    int capacity;
}
