/*
 * Groups random-source factories with a view-culling test and a colour packer. The Callable form
 * and the getter methods hand out the object from ColourMode.newSecureRandom, while the static
 * factories build a SecureRandom and draw one int so seeding happens at creation. When
 * HintRenderer is not marked computed, isInView builds a line segment through the view origin
 * between two depths, and then tests a model's bounds against the stored centre and half-extent
 * values.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

public class ViewTester implements Callable {
   public static Archive randomSource;
   static final int SHIFT_A = 49;
   static final int SHIFT_B = 5;
   static final int MASK = 127;
   static final int SIZE = 12;

   /**
    * Returns whatever ColourMode.newSecureRandom builds; call and getKeyValue make the same call
    * with a different argument.
    */
   public Object getSeedValue() {
      return ColourMode.newSecureRandom(441894479);
   }

   static SecureRandom createRandom() {
      // Drawing one int makes the generator seed itself now, so that cost is paid at creation
      // rather than at first real use.
      SecureRandom random = new SecureRandom();
      random.nextInt();
      return random;
   }

   @Override
   public Object call() {
      try {
         return ColourMode.newSecureRandom(639446581);
      } catch (RuntimeException err) {
         throw ColorUtils.wrapException(err, "bj.call(" + ')');
      }
   }

   static SecureRandom createRandomSource() {
      // Same as createRandom: build, then draw once to force seeding.
      SecureRandom random = new SecureRandom();
      random.nextInt();
      return random;
   }

   static SecureRandom createRandomGenerator() {
      // Same construction again, seeded at creation by the first draw.
      SecureRandom random = new SecureRandom();
      random.nextInt();
      return random;
   }

   // Tests the box against the view volume along the axes and their cross products.
   static final boolean isInView(Model box, int x, int y, int z, int strict) {
      try {
         // Without an active hint renderer no box counts as visible. Strict values at or above
         // 1380185252 make the early exits and the computed branch throw IllegalStateException
         // instead.
         if(!HintRenderer.active) {
            if(strict >= 1380185252) {
               throw new IllegalStateException();
            }

            return false;
         }

         if(HintRenderer.computed) {
            if(strict >= 1380185252) {
               throw new IllegalStateException();
            }
         } else {
            int cameraA = TileRenderer.pitchCos;
            int cameraB = TileRenderer.pitchSin;
            int cameraC = TileRenderer.yawCos;
            int cameraD = TileRenderer.yawSin;
            // The segment runs from depth 50 to depth 3500; the screen offset from the view origin
            // is scaled by each depth over viewScale to get the spread at that depth.
            int unitA = 50;
            int unitB = 3500;
            int nearX = unitA * (1421874705 * HintRenderer.originX - SineTable.viewOffsetX) / SineTable.viewScale;
            int nearRelX = (197980329 * HintRenderer.originY - SineTable.viewOffsetY) * unitA / SineTable.viewScale;
            int farX = unitB * (1421874705 * HintRenderer.originX - SineTable.viewOffsetX) / SineTable.viewScale;
            int farRelX = (197980329 * HintRenderer.originY - SineTable.viewOffsetY) * unitB / SineTable.viewScale;
            // Rotate both end points by pitch, then by yaw, turning camera offsets into
            // world-space offsets.
            int nearY = SineTable.projectX(nearRelX, unitA, cameraB, cameraA);
            int nearZ = SineTable.projectY(nearRelX, unitA, cameraB, cameraA);
            int nearYLow = nearY;
            int farY = SineTable.projectX(farRelX, unitB, cameraB, cameraA);
            int farZ = SineTable.projectY(farRelX, unitB, cameraB, cameraA);
            int farYLow = farY;
            int nearPx = SineTable.projectDepthX(nearX, nearZ, cameraD, cameraC);
            int nearPy = SineTable.projectDepthY(nearX, nearZ, cameraD, cameraC);
            int nearPxLow = nearPx;
            int farPx = SineTable.projectDepthX(farX, farZ, cameraD, cameraC);
            int farPy = SineTable.projectDepthY(farX, farZ, cameraD, cameraC);
            int farPxLow = farPx;
            // Store the segment midpoint as the centre and half its direction as the extent;
            // absolute extents are stored too for the box tests.
            HintRenderer.centerX = 848281223 * ((farPxLow + nearPxLow) / 2);
            HintRenderer.centerY = -1577912281 * ((nearYLow + farYLow) / 2);
            HintRenderer.centerZ = (nearPy + farPy) / 2 * 357231791;
            ViewSpan.halfSpanX = 1931882557 * ((farPxLow - nearPxLow) / 2);
            HintRenderer.extentY = -1010630451 * ((farYLow - nearYLow) / 2);
            HintRenderer.extentZ = (farPy - nearPy) / 2 * -215179387;
            ViewLimitX.limitX = Math.abs(ViewSpan.halfSpanX * -2145130731) * -1212305173;
            ViewLimitY.limitY = Math.abs(HintRenderer.extentY * -96146427) * 1723326455;
            ObjectDefinition2.counter = Math.abs(HintRenderer.extentZ * -737509043) * -376412639;
         }

         // Box centre in world space and its half sizes along each axis.
         int worldX = x + box.posX;
         int worldY = box.posY + y;
         int worldZ = z + box.posZ;
         int halfX = box.boundX;
         int halfY = box.boundY;
         int halfZ = box.boundZ;
         int dx = HintRenderer.centerX * 1955374903 - worldX;
         int dy = HintRenderer.centerY * -386992233 - worldY;
         int dz = -1018697137 * HintRenderer.centerZ - worldZ;
         // First three tests: the gap between centres on one axis must not exceed the segment's
         // absolute half extent plus the box half size, e.g. dx 300 with limit 100 and halfX 150
         // rejects.
         if(Math.abs(dx) > ViewLimitX.limitX * -1634764861 + halfX) {
            if(strict >= 1380185252) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(Math.abs(dy) > ViewLimitY.limitY * -2030399033 + halfY) {
            if(strict >= 1380185252) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(Math.abs(dz) > ObjectDefinition2.counter * -1829462559 + halfZ) {
            if(strict >= 1380185252) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(Math.abs(HintRenderer.extentY * -96146427 * dz - -737509043 * HintRenderer.extentZ * dy) > halfY * (ObjectDefinition2.counter * -1829462559) + halfZ * (ViewLimitY.limitY * -2030399033)) {
            if(strict >= 1380185252) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(Math.abs(HintRenderer.extentZ * -737509043 * dx - dz * (ViewSpan.halfSpanX * -2145130731)) > ViewLimitX.limitX * -1634764861 * halfZ + halfX * (ObjectDefinition2.counter * -1829462559)) {
            if(strict >= 1380185252) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(Math.abs(-2145130731 * ViewSpan.halfSpanX * dy - HintRenderer.extentY * -96146427 * dx) > halfY * (ViewLimitX.limitX * -1634764861) + halfX * (ViewLimitY.limitY * -2030399033)) {
            if(strict >= 1380185252) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException err) {
         throw ColorUtils.wrapException(err, "bj.o(" + ')');
      }
   }

   public Object getKeyValue() {
      return ColourMode.newSecureRandom(-602625532);
   }

   /**
    * Packs the colour as 0xRRGGBB, e.g. red 0x12, green 0x34 and blue 0x56 give 0x123456;
    * components are not masked, so values above 255 spill into the neighbouring bits.
    */
   static long packRgb(int green, int blue, int red, byte flag) {
      try {
         return (long)(red << 16 | green << 8 | blue);
      } catch (RuntimeException err) {
         throw ColorUtils.wrapException(err, "bj.z(" + ')');
      }
   }

   ViewTester() {
      try {
      } catch (RuntimeException err) {
         throw ColorUtils.wrapException(err, "bj.<init>(" + ')');
      }
   }

   /**
    * The result depends only on LevelState.cachedLevel, whatever index is passed.
    */
   public static int getCachedLevel(short index) {
      try {
         return LevelState.cachedLevel * -844580135;
      } catch (RuntimeException err) {
         throw ColorUtils.wrapException(err, "bj.r(" + ')');
      }
   }
}
