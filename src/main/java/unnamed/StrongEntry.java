/*
 * A cache entry that holds its value by direct reference. isRetained and isCacheable are false,
 * and every value getter returns the same field, so ExpiringCache ages it and can later swap it
 * for a SoftEntry.
 */
package unnamed;

public class StrongEntry extends CacheEntry {
    StrongEntry(Object value, int priority) {
        super(priority);
        this.value = value;
    }

    @Override
    Object peekValue() {
        return value;
    }

    @Override
    boolean isCacheable() {
        return false;
    }

    @Override
    Object getCachedValue() {
        return value;
    }

    @Override
    Object getValue() {
        return value;
    }

    @Override
    boolean isRetained() {
        return false;
    }

    @Override
    Object getStoredValue() {
        return value;
    }

    Object value;
}
