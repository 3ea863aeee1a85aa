package unnamed;

/**
 * Cache entry holding a fixed priority. Subclasses decide how the value is held and whether it can
 * be retained or cached.
 */
public abstract class CacheEntry extends DualHashNode {

    final int priority;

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
