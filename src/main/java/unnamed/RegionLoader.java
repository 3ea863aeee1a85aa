/*
 * Turns a decoded archive file into an array of Slot records, one per frame. It takes its values
 * from static tables held by other classes and then sets those tables to null. Nothing is built
 * when ResetHelper.decodeFile returns false.
 */
package unnamed;

public class RegionLoader {
   static final int LIMIT_A = 43;
   static final int LIMIT_B = 16;

   public static Slot[] buildRegions(Archive archive, int group, int file, byte check) {
      try {
         // On failure, a check of 0 gives null and any other check throws IllegalStateException. A
         // nonzero check also throws inside the loop.
         if(!ResetHelper.decodeFile(archive, group, file, (short)21276)) {
            if(check != 0) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            Slot[] slots = new Slot[2036297741 * SpriteLoader2.frameCount];

            for(int index = 0; index < SpriteLoader2.frameCount * 2036297741; ++index) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               Slot slot = slots[index] = new Slot();
               // baseX, baseY and palette are the same for every slot, and all slots hold the same
               // palette array reference. The other fields come from the index-th entry of each
               // table.
               slot.baseX = SpriteLoader2.baseX * -850597869;
               slot.baseY = AnimationFrames.defaultFrames * -779358423;
               slot.offsetX = SpriteLoader2.offsetsX[index];
               slot.offsetY = ArchiveChecksums.PAN_TABLE[index];
               slot.height = SpriteLoader2.heights[index];
               slot.width = MapTables.widths[index];
               slot.palette = SpriteLoader2.colorPalette;
               slot.pixelIndices = Packet.landscapeSettings[index];
            }

            // The tables are cleared once copied, and the slots keep their own references. A later
            // call that reaches the loop before the tables are assigned again throws
            // NullPointerException.
            SpriteLoader2.offsetsX = null;
            ArchiveChecksums.PAN_TABLE = null;
            SpriteLoader2.heights = null;
            MapTables.widths = null;
            SpriteLoader2.colorPalette = null;
            Packet.landscapeSettings = (byte[][])null;
            return slots;
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "kz.z(" + ')');
      }
   }

   RegionLoader() throws Throwable {
      try {
         // Error is not a RuntimeException, so it escapes the catch unwrapped; no RegionLoader can
         // be constructed.
         throw new Error();
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "kz.<init>(" + ')');
      }
   }
}
