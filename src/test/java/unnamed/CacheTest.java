/*
 * Checks Cache's least-recently-used eviction by count and ExpiringCache's charging of each
 * entry's size against its budget.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CacheTest {
   @Test
   void evictsTheLeastRecentlyUsedNode() {
      Cache cache = new Cache(2);
      DualHashNode a = new DualHashNode();
      DualHashNode b = new DualHashNode();
      cache.insertNode(a, 1L);
      cache.insertNode(b, 2L);
      // The lookup marks a as recently used, so the third insert evicts b instead.
      assertSame(a, cache.lookup(1L));
      cache.insertNode(new DualHashNode(), 3L);
      assertSame(a, cache.lookup(1L));
      assertNull(cache.lookup(2L));
      cache.unlink(1L);
      assertNull(cache.lookup(1L));
   }

   @Test
   void sizedCacheChargesPrioritiesAgainstItsBudget() {
      ExpiringCache cache = new ExpiringCache(4, 16);
      cache.putSized("a", 1L, 2);
      cache.putSized("b", 2L, 2);
      assertEquals("a", cache.get(1L));
      // The budget of 4 is full with a and b at 2 each. After a's get, b is the least recent entry
      // and makes room for c.
      cache.putSized("c", 3L, 1);
      assertNull(cache.get(2L));
      assertEquals("a", cache.get(1L));
      // A single size of 5 is more than the whole budget of 4.
      assertThrows(IllegalStateException.class, () -> cache.putSized("d", 4L, 5));
   }
}
