/*
 * Packs two 7-bit coordinates, a 2-bit type, a flag bit and a 32-bit id into one long, masking
 * each field so none spills into another.
 */
package unnamed;

public class BitPacker {

   public static final int VERSION = 1;
   static final int BITS = 11;
   static final int LIMIT = 36;
   static int[] lookup;


   /**
    * The thrown Error is not a RuntimeException, so it escapes the handler and no instance is ever
    * built.
    */
   BitPacker() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "jc.<init>(" + ')');
      }
   }

   // Bits 0-6 hold x, 7-13 y, 14-15 type, bit 16 the flag and bits 17 and up the id.
   public static long packCoords(int x, int y, int type, boolean flag, int id, int guard) {
      try {
         long result = (long)(x & 127);
         result |= (long)((y & 127) << 7);
         result |= (long)((type & 3) << 14);
         // The mask keeps the id unsigned. Example: x=5, y=3, type=1, id=2 gives
         // 5+384+16384+262144 = 278917.
         result |= (((long)id & 4294967295L) << 17);
         if(flag) {
            if(guard > 1737440648) {
               result |= 65536L;
            } else {
               throw new IllegalStateException();
            }
         }

         return result;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "jc.y(" + ')');
      }
   }

}
