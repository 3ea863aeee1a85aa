/*
 * Supplies AudioLineOutput instances through the DisplayContext factory methods, and draws thick
 * lines in fixed point. drawLine turns a segment into a quadrilateral around it, shifted by the
 * render offsets. It fills that shape as two triangles via SineTable.
 */
package unnamed;

public class SoundRenderer implements DisplayContext {

   static final int SEED_CONSTANT = 19136995;
   static int[][] levels;
   static int lockCount;
   static final int TABLE_SIZE = 8192;
   public static int volume;
   public static short[][] samples;
   static ScriptDef renderer;
   static int sceneGeneration;
   static byte[][][] buffers;
   static final int CHANNEL_LIMIT = 128;
   static final void drawLine(int startX, int startY, int endX, int endY, int color, int width, int guard) {
      try {
         int dx = endX - startX;
         int dy = endY - startY;
         int absDx;
         if(dx >= 0) {
            if(guard <= 71770596) {
               throw new IllegalStateException();
            }

            absDx = dx;
         } else {
            absDx = -dx;
         }

         int absDy;
         if(dy >= 0) {
            if(guard <= 71770596) {
               throw new IllegalStateException();
            }

            absDy = dy;
         } else {
            absDy = -dy;
         }

         int length = absDx;
         if(length < absDy) {
            if(guard <= 71770596) {
               return;
            }

            length = absDy;
         }

         // Returning here when both deltas are zero keeps the divisions below from dividing by
         // zero; if dy is the longer axis and guard is at or below 71770596, the method returns
         // before drawing.
         if(length == 0) {
            if(guard <= 71770596) {
               return;
            }

            return;
         }

         // Steps are 16.16 fixed point scaled by the longer axis, so the larger component has
         // magnitude 65536.
         int stepX = (dx << 16) / length;
         int stepY = (dy << 16) / length;
         // Negating one component turns the direction into a perpendicular, used below to offset
         // the corners sideways.
         if(stepY <= stepX) {
            stepX = -stepX;
         } else {
            stepY = -stepY;
         }

         // half-width offsets used to widen the line into two triangles
         int offsetXLow = width * stepY >> 17;
         // Shifting by 17 removes the 16 fraction bits and halves the width, so width 4 along a
         // step of 65536 offsets each side by 2.
         int offsetXHigh = width * stepY + 1 >> 17;
         int offsetYLow = stepX * width >> 17;
         int offsetYHigh = stepX * width + 1 >> 17;
         int localX = startX - RenderState.offsetX;
         int localY = startY - RenderState.offsetY;
         int x0 = offsetXLow + localX;
         int x1 = localX - offsetXHigh;
         int x2 = localX + dx - offsetXHigh;
         int x3 = offsetXLow + (dx + localX);
         int y0 = offsetYLow + localY;
         int y1 = localY - offsetYHigh;
         int y2 = dy + localY - offsetYHigh;
         int y3 = offsetYLow + (localY + dy);
         // The quadrilateral is split along the corner 0 to corner 2 diagonal; each triangle's x
         // values pass through computeSpan before it is filled.
         SineTable.computeSpan(x0, x1, x2);
         SineTable.drawTriangle(y0, y1, y2, x0, x1, x2, color);
         SineTable.computeSpan(x0, x2, x3);
         SineTable.drawTriangle(y0, y2, y3, x0, x2, x3, color);
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "ag.im(" + ')');
      }
   }

   /**
    * Each call returns a new AudioLineOutput with no format or line set up yet.
    */
   @Override
   public DialogState createOutput(int guard) {
      try {
         return new AudioLineOutput();
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "ag.z(" + ')');
      }
   }

   SoundRenderer() {
      try {
         ;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "ag.<init>(" + ')');
      }
   }

   @Override
   public DialogState createDefaultOutput() {
      return new AudioLineOutput();
   }
}
