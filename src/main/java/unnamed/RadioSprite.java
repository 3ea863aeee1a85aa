package unnamed;

import java.util.HashMap;
import java.util.Iterator;

public class RadioSprite {
   static final int BUFFER_COUNT = 2;
   static final int LAYER_LIMIT = 5;
   static final String SEPARATOR = ",";
   static Slot loadedSprite;

   static {
      new HashMap<>();
   }

   /**
    * Linear scan: the first element whose getIndex matches wins, and null comes back when none
    * does. A null element in items throws.
    */
   public static Countable findByKey(Countable[] items, int key) {
      for(Countable current : items) {
         if(key == current.getIndex((short)221)) {
            return current;
         }
      }

      return null;
   }

   /**
    * Same lookup as findByKey: the first match, or null.
    */
   public static Countable findByKeyCopy(Countable[] items, int key) {
      for(Countable current : items) {
         if(key == current.getIndex((short)221)) {
            return current;
         }
      }

      return null;
   }

   /**
    * Has every chat message look its sender up again (MessageEntry.release) before flushing the
    * pending loader. Only guard -1399038807 does the work; any other value throws on the first
    * message, or skips the flush when there are no messages.
    */
   static final void notifyListeners(int guard) {
      try {
         Iterator iterator = ItemRegistry.nodes.iterator();

         while(iterator.hasNext()) {
            if(guard != -1399038807) {
               throw new IllegalStateException();
            }

            MessageEntry entry = (MessageEntry)iterator.next();
            entry.release(1690653176);
         }

         if(BitConfig.pendingLoader != null) {
            if(guard != -1399038807) {
               return;
            }

            BitConfig.pendingLoader.flush(313560965);
         }

      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "go.jz(" + ')');
      }
   }

   // Not instantiable: the constructor always throws.
   RadioSprite() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "go.<init>(" + ')');
      }
   }
}
