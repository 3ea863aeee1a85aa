/*
 * Event callbacks for a cache; ExpiringCache calls only onEvict, passing the evicted value.
 */
package unnamed;

public interface CacheListener {
    void onInsert(Object obj);

    void onRemove(Object obj);

    void onUpdate(Object obj);

    void onExpire(Object obj);

    void onEvict(Object obj);
}
