/*
 * Cache entry that holds its value through a SoftReference, which the garbage collector may clear
 * under memory pressure. Once cleared, all four value getters return null. It always reports
 * itself as both retained and cacheable.
 */
package unnamed;

import java.lang.ref.SoftReference;

public class SoftEntry extends CacheEntry {


    
    SoftReference reference;

    
    SoftEntry(Object value, int priority) {
        super(priority);
        this.reference = new SoftReference(value);
    }

    @Override
    Object peekValue() {
        return reference.get();
    }

    @Override
    boolean isCacheable() {
        return true;
    }

    @Override
    boolean isRetained() {
        return true;
    }

    @Override
    Object getStoredValue() {
        return reference.get();
    }

    @Override
    Object getCachedValue() {
        return reference.get();
    }

    @Override
    Object getValue() {
        return reference.get();
    }
}
