package unnamed;

/**
 * Cache entry holding a fixed priority. Subclasses decide how the value is held and whether it can
 * be retained or cached.
 */
public abstract class CacheEntry extends DualHashNode {

    final int priority;
    /**
     * Eviction passes this entry survived since it was last used; an entry past the limit is
     * swapped for a SoftEntry.
     */
    long age;

    CacheEntry(int priority) {
        this.priority = priority;
    }

    abstract boolean isRetained();

    abstract Object getCachedValue();

    abstract Object getValue();

    abstract Object getStoredValue();

    abstract boolean isCacheable();

    abstract Object peekValue();
}
