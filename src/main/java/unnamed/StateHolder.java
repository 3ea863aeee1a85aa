/*
 * Holds a value and a state, both volatile so that writes are visible to other threads. It starts
 * in state 0 (STATE_NONE) and also carries flags, a count, an owner and a parent link.
 */
package unnamed;

public class StateHolder {
   public volatile Object value;
   static final int STATE_NONE = 0;
   public static final int STATE_ONE = 1;
   public static final int STATE_TWO = 2;
   public volatile int state;
   int flags;
   public int count;
   Object owner;
   StateHolder parent;

   StateHolder() {
      try {
         state = 0;
         return;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("fv.<init>(").append(')').toString());
      }
   }
}
