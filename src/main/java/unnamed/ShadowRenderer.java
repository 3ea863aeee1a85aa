/*
 * Draws a density map of queued points into an Overlay. Points sit in the parallel xs and ys
 * arrays (2048 slots, extra points dropped) until clearPoints. Each render call maps every point
 * to target coordinates and adds a square weight kernel for the current radius into target.pixels.
 * It then turns the summed weights into opaque colors through the static LightingCalculator.lookup
 * ramp that the constructor fills. Kernels are built lazily per radius and kept in the kernels
 * map, and the count field and the Rect fields read here are always multiplied by a constant
 * before use.
 */
package unnamed;

import java.util.HashMap;

public class ShadowRenderer {
   public final void renderShadows(int originX, int originY, Overlay target, float scale, int guard) {
      try {
         // Example: scale 1.0 gives radius 18 and a 37x37 kernel; scale 0.5 gives radius 9 and a
         // 19x19 kernel.
         int radius = (int)(18.0F * scale);
         Overlay kernel = this.getKernel(radius, (byte)-125);
         int size = 1 + radius * 2;
         Rect bounds = new Rect(0, 0, target.width, target.height);
         Rect clipped = new Rect(0, 0);
         // setYAndHeight gets the kernel size once before the loop; inside the loop setXAndWidth
         // gets each point's corner, and applyClipping fills clipped against bounds for
         // compositeKernel.
         this.canvas.setYAndHeight(size, size, -492843363);
         long splatStart = System.nanoTime();

         // count times 459040833 is the number of queued points. Rendering does not reset it, so
         // the same points are drawn again on the next call until clearPoints.
         for(int index = 0; index < this.count * 459040833; ++index) {
            if(guard >= 1088555091) {
               throw new IllegalStateException();
            }

            int pointX = this.xs[index];
            int pointY = this.ys[index];
            // The y axis is flipped, so larger y moves up. Example: height 200, scale 1, radius 18
            // and a point 50 right of and 30 above the origin give left 32 and top 152.
            int left = (int)((float)(pointX - originX) * scale) - radius;
            int top = (int)((float)target.height - scale * (float)(pointY - originY)) - radius;
            this.canvas.setXAndWidth(left, top, 166241873);
            this.canvas.applyClipping(bounds, clipped, 2079875928);
            // Weights are added, so overlapping points stack and the target has to start at zero
            // for the sums to count only queued points.
            this.compositeKernel(kernel, target, clipped, -1255792875);
         }

         long splatEnd = System.nanoTime();
         long shadeStart = System.nanoTime();

         // Map accumulated weights to ramp colors; empty pixels become opaque black.
         for(int pixel = 0; pixel < target.pixels.length; ++pixel) {
            if(guard >= 1088555091) {
               throw new IllegalStateException();
            }

            if(0 == target.pixels[pixel]) {
               if(guard >= 1088555091) {
                  throw new IllegalStateException();
               }

               target.pixels[pixel] = -16777216;
            } else {
               // Adds 63 before dividing by 256, the weight a single kernel centre gives. A sum of
               // 193 to 448 maps to level 1 and lookup[0], sums of 1 to 192 stay black, and levels
               // beyond the table length are clamped to its last entry.
               int level = (target.pixels[pixel] + 64 - 1) / 256;
               if(level <= 0) {
                  target.pixels[pixel] = -16777216;
               } else {
                  if(level > LightingCalculator.lookup.length) {
                     level = LightingCalculator.lookup.length;
                  }

                  int color = LightingCalculator.lookup[level - 1];
                  // Uses the same alpha bits as the black above, so every shaded pixel is opaque.
                  target.pixels[pixel] = -16777216 | color;
               }
            }
         }

         long shadeEnd = System.nanoTime();
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "ib.r(" + ')');
      }
   }

   public final void queuePoint(int x, int y) {
      // Once the scaled count reaches the array length the point is dropped without error.
      if(this.count * 459040833 >= this.xs.length) {
         ;
      } else {
         this.xs[this.count * 459040833] = x;
         this.ys[this.count * 459040833] = y;
         // The stored count advances by subtracting this constant; reads multiply by 459040833 to
         // get the next free index.
         this.count -= 1164728383;
      }
   }

   /**
    * Same splat and shade passes as renderShadows, without the guard checks or exception wrapping;
    * renderShadowsScaled repeats it.
    */
   public final void renderShadowsBasic(int originX, int originY, Overlay target, float scale) {
      int radius = (int)(18.0F * scale);
      Overlay kernel = this.getKernel(radius, (byte)-13);
      int size = 1 + radius * 2;
      Rect bounds = new Rect(0, 0, target.width, target.height);
      Rect clipped = new Rect(0, 0);
      this.canvas.setYAndHeight(size, size, 287835523);
      long splatStart = System.nanoTime();

      for(int index = 0; index < this.count * 459040833; ++index) {
         int pointX = this.xs[index];
         int pointY = this.ys[index];
         int left = (int)((float)(pointX - originX) * scale) - radius;
         int top = (int)((float)target.height - scale * (float)(pointY - originY)) - radius;
         this.canvas.setXAndWidth(left, top, 166241873);
         this.canvas.applyClipping(bounds, clipped, 2079875928);
         this.compositeKernel(kernel, target, clipped, 1230157630);
      }

      long splatEnd = System.nanoTime();
      long shadeStart = System.nanoTime();

      for(int pixel = 0; pixel < target.pixels.length; ++pixel) {
         if(0 == target.pixels[pixel]) {
            target.pixels[pixel] = -16777216;
         } else {
            int level = (target.pixels[pixel] + 64 - 1) / 256;
            if(level <= 0) {
               target.pixels[pixel] = -16777216;
            } else {
               if(level > LightingCalculator.lookup.length) {
                  level = LightingCalculator.lookup.length;
               }

               int color = LightingCalculator.lookup[level - 1];
               target.pixels[pixel] = -16777216 | color;
            }
         }
      }

      long shadeEnd = System.nanoTime();
   }

   public final void renderShadowsScaled(int originX, int originY, Overlay target, float scale) {
      int radius = (int)(18.0F * scale);
      Overlay kernel = this.getKernel(radius, (byte)-56);
      int size = 1 + radius * 2;
      Rect bounds = new Rect(0, 0, target.width, target.height);
      Rect clipped = new Rect(0, 0);
      this.canvas.setYAndHeight(size, size, -369658688);
      long splatStart = System.nanoTime();

      for(int index = 0; index < this.count * 459040833; ++index) {
         int pointX = this.xs[index];
         int pointY = this.ys[index];
         int left = (int)((float)(pointX - originX) * scale) - radius;
         int top = (int)((float)target.height - scale * (float)(pointY - originY)) - radius;
         this.canvas.setXAndWidth(left, top, 166241873);
         this.canvas.applyClipping(bounds, clipped, 2079875928);
         this.compositeKernel(kernel, target, clipped, 1977486372);
      }

      long splatEnd = System.nanoTime();
      long shadeStart = System.nanoTime();

      for(int pixel = 0; pixel < target.pixels.length; ++pixel) {
         if(0 == target.pixels[pixel]) {
            target.pixels[pixel] = -16777216;
         } else {
            int level = (target.pixels[pixel] + 64 - 1) / 256;
            if(level <= 0) {
               target.pixels[pixel] = -16777216;
            } else {
               if(level > LightingCalculator.lookup.length) {
                  level = LightingCalculator.lookup.length;
               }

               int color = LightingCalculator.lookup[level - 1];
               target.pixels[pixel] = -16777216 | color;
            }
         }
      }

      long shadeEnd = System.nanoTime();
   }

   /**
    * Kernels keyed by radius, built on first request and reused for every later render with the
    * same radius.
    */
   final HashMap kernels;
   int count;
   /**
    * Parallel with xs: slot i holds the y of the i-th queued point.
    */
   int[] ys;
   int[] xs;
   Rect canvas;
   static final float SIGMA_FACTOR = 3.0F;
   static final int UNIT_WEIGHT = 256;
   static final int MAX_SPREAD = 6;
   static final int MAX_PIXELS = 262144;

   // Adds the kernel weights into the target pixels covered by the clipped area.
   void compositeKernel(Overlay kernel, Overlay target, Rect area, int guard) {
      try {
         // Reads the clipped area as follows: scaled y is the column count, scaled height the row
         // count, scaled x the first target column and scaled width the first target row. Zero
         // columns or rows means nothing is added. Callers pass guards other than 1939657816, so
         // the guard branches are not taken from the render methods.
         if(area.y * 1669121479 != 0) {
            if(guard == 1939657816) {
               throw new IllegalStateException();
            }

            if(0 != area.height * -1354833317) {
               int offsetX = 0;
               int offsetY = 0;
               // A first column of 0 means the kernel may be cut on the left, so the copy starts
               // that many columns in. A 37-wide kernel with 10 visible columns starts at column
               // 27; an uncut kernel gives offset 0.
               if(area.x * -479130629 == 0) {
                  if(guard == 1939657816) {
                     return;
                  }

                  offsetX = kernel.width - area.y * 1669121479;
               }

               // Rows cut off at the top are skipped the same way, using the kernel height.
               if(0 == area.width * 724783571) {
                  offsetY = kernel.height - area.height * -1354833317;
               }

               int source = offsetX + offsetY * kernel.width;
               int destination = area.x * -479130629 + area.width * 724783571 * target.width;

               for(int row = 0; row < area.height * -1354833317; ++row) {
                  if(guard == 1939657816) {
                     throw new IllegalStateException();
                  }

                  for(int column = 0; column < 1669121479 * area.y; ++column) {
                     if(guard == 1939657816) {
                        throw new IllegalStateException();
                     }

                     target.pixels[destination++] += kernel.pixels[source++];
                  }

                  // Both indexes move to the start of the next row by adding their row width minus
                  // the columns already copied.
                  source += kernel.width - area.y * 1669121479;
                  destination += target.width - area.y * 1669121479;
               }

               return;
            }

            if(guard == 1939657816) {
               return;
            }
         }
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "ib.p(" + ')');
      }
   }

   // Builds a (2r+1)x(2r+1) weight kernel from the sampled curve, scaled to 256.
   void buildKernel(int radius, int guard) {
      try {
         int size = 1 + radius * 2;
         // samples is indexed from 0 to 2*radius, so computeSampleRange has to return at least
         // size entries; the second argument ties the spread to radius / 3.
         double[] samples = Cp1252Codec.computeSampleRange(0.0D, (double)((float)radius / 3.0F), radius, -1793531075);
         // Dividing by the centre product makes the middle weight exactly 256 and scales every
         // other weight relative to it. Products below 1/256 of the centre truncate to 0.
         double peak = samples[radius] * samples[radius];
         int[] weights = new int[size * size];
         boolean hasWeight = false;

         for(int row = 0; row < size; ++row) {
            // Every caller passes 1811962046, so these guard checks do not fire.
            if(guard != 1811962046) {
               throw new IllegalStateException();
            }

            for(int column = 0; column < size; ++column) {
               int weight = (int)(256.0D * (samples[row] * samples[column] / peak));
               weights[column + row * size] = weight;
               if(!hasWeight) {
                  if(guard != 1811962046) {
                     return;
                  }

                  if(weight > 0) {
                     if(guard != 1811962046) {
                        throw new IllegalStateException();
                     }

                     hasWeight = true;
                  }
               }
            }
         }

         Overlay kernel = new Overlay(weights, size, size);
         // Replaces any kernel already stored for this radius.
         this.kernels.put(radius, kernel);
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "ib.z(" + ')');
      }
   }

   public final void addPoint(int x, int y, byte unused) {
      try {
         // Same as queuePoint, with exception wrapping.
         if(this.count * 459040833 >= this.xs.length) {
            ;
         } else {
            this.xs[this.count * 459040833] = x;
            this.ys[this.count * 459040833] = y;
            this.count -= 1164728383;
         }
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "ib.v(" + ')');
      }
   }

   /**
    * Same kernel as buildKernel without the guard checks; makeKernel and generateKernel repeat it.
    */
   void createKernel(int radius) {
      int size = 1 + radius * 2;
      double[] samples = Cp1252Codec.computeSampleRange(0.0D, (double)((float)radius / 3.0F), radius, -1573394521);
      double peak = samples[radius] * samples[radius];
      int[] weights = new int[size * size];
      boolean hasWeight = false;

      for(int row = 0; row < size; ++row) {
         for(int column = 0; column < size; ++column) {
            int weight = (int)(256.0D * (samples[row] * samples[column] / peak));
            weights[column + row * size] = weight;
            if(!hasWeight && weight > 0) {
               hasWeight = true;
            }
         }
      }

      Overlay kernel = new Overlay(weights, size, size);
      this.kernels.put(radius, kernel);
   }

   /**
    * Builds through buildKernel on first request, then returns the cached kernel; lookupKernel,
    * getKernel, kernelFor and findKernel behave the same.
    */
   Overlay fetchKernel(int radius) {
      if(!this.kernels.containsKey(radius)) {
         this.buildKernel(radius, 1811962046);
      }

      return (Overlay)this.kernels.get(radius);
   }

   public final void appendPoint(int x, int y) {
      if(this.count * 459040833 >= this.xs.length) {
         ;
      } else {
         this.xs[this.count * 459040833] = x;
         this.ys[this.count * 459040833] = y;
         this.count -= 1164728383;
      }
   }

   Overlay lookupKernel(int radius) {
      if(!this.kernels.containsKey(radius)) {
         this.buildKernel(radius, 1811962046);
      }

      return (Overlay)this.kernels.get(radius);
   }

   public final void clearPoints(int unused) {
      try {
         // Only the count is reset; old coordinates stay in xs and ys until later appends
         // overwrite them.
         this.count = 0;
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "ib.u(" + ')');
      }
   }

   void makeKernel(int radius) {
      int size = 1 + radius * 2;
      double[] samples = Cp1252Codec.computeSampleRange(0.0D, (double)((float)radius / 3.0F), radius, -1194613215);
      double peak = samples[radius] * samples[radius];
      int[] weights = new int[size * size];
      boolean hasWeight = false;

      for(int row = 0; row < size; ++row) {
         for(int column = 0; column < size; ++column) {
            int weight = (int)(256.0D * (samples[row] * samples[column] / peak));
            weights[column + row * size] = weight;
            if(!hasWeight && weight > 0) {
               hasWeight = true;
            }
         }
      }

      Overlay kernel = new Overlay(weights, size, size);
      this.kernels.put(radius, kernel);
   }

   Overlay getKernel(int radius, byte unused) {
      try {
         if(!this.kernels.containsKey(radius)) {
            this.buildKernel(radius, 1811962046);
         }

         return (Overlay)this.kernels.get(radius);
      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "ib.n(" + ')');
      }
   }

   void generateKernel(int radius) {
      int size = 1 + radius * 2;
      double[] samples = Cp1252Codec.computeSampleRange(0.0D, (double)((float)radius / 3.0F), radius, -1836908098);
      double peak = samples[radius] * samples[radius];
      int[] weights = new int[size * size];
      boolean hasWeight = false;

      for(int row = 0; row < size; ++row) {
         for(int column = 0; column < size; ++column) {
            int weight = (int)(256.0D * (samples[row] * samples[column] / peak));
            weights[column + row * size] = weight;
            if(!hasWeight && weight > 0) {
               hasWeight = true;
            }
         }
      }

      Overlay kernel = new Overlay(weights, size, size);
      this.kernels.put(radius, kernel);
   }

   Overlay kernelFor(int radius) {
      if(!this.kernels.containsKey(radius)) {
         this.buildKernel(radius, 1811962046);
      }

      return (Overlay)this.kernels.get(radius);
   }

   Overlay findKernel(int radius) {
      if(!this.kernels.containsKey(radius)) {
         this.buildKernel(radius, 1811962046);
      }

      return (Overlay)this.kernels.get(radius);
   }

   public final void pushPoint(int x, int y) {
      if(this.count * 459040833 >= this.xs.length) {
         ;
      } else {
         this.xs[this.count * 459040833] = x;
         this.ys[this.count * 459040833] = y;
         this.count -= 1164728383;
      }
   }

   public ShadowRenderer() {
      try {
         this.kernels = new HashMap();
         this.canvas = new Rect(0, 0);
         this.xs = new int[2048];
         this.ys = new int[2048];
         this.count = 0;
         // The ramp is static and rebuilt by each new renderer, so all instances share the last
         // one built.
         LightingCalculator.lookup = new int[2000];
         // Color ramp: 16 graded entries, then bands that double in length.
         int index = 0;
         int hue = 240;
         int hueStep = 12;

         // Hues run from 240 down by 12 to 60, with saturation near 1 and lightness rising from
         // 0.075 to about 0.47.
         while(index < 16) {
            int color = ColorConverter.hslToRgb((float)hue / 360.0F, 0.9998999834060669D, 0.075F + 0.425F * (float)index / 16.0F);
            LightingCalculator.lookup[index] = color;
            ++index;
            hue -= hueStep;
         }

         int bandHue = 48;
         int bandStep = bandHue / 6;

         // Each band runs from index to twice index with one hue, dropping by 8 per band: 16-31 at
         // 48, 32-63 at 40, and so on up to 1024-1999 at 0, where the table length cuts the last
         // band short.
         while(index < LightingCalculator.lookup.length) {
            int bandEnd = 2 * index;
            int color = ColorConverter.hslToRgb((float)bandHue / 360.0F, 0.9998999834060669D, 0.5D);

            for(; index < bandEnd && index < LightingCalculator.lookup.length; ++index) {
               LightingCalculator.lookup[index] = color;
            }

            bandHue -= bandStep;
         }

      } catch (RuntimeException exception) {
         throw ColorUtils.wrapException(exception, "ib.<init>(" + ')');
      }
   }

   /**
    * Same additive copy as compositeKernel, without the guard checks.
    */
   void blendClipped(Overlay kernel, Overlay target, Rect area) {
      if(area.y * 1669121479 != 0 && 0 != area.height * -1354833317) {
         int offsetX = 0;
         int offsetY = 0;
         if(-479130629 * area.x == 0) {
            offsetX = kernel.width - area.y * 1669121479;
         }

         if(0 == area.width * 724783571) {
            offsetY = kernel.height - area.height * -1354833317;
         }

         int source = offsetX + offsetY * kernel.width;
         int destination = area.x * -479130629 + area.width * 724783571 * target.width;

         for(int row = 0; row < area.height * -1354833317; ++row) {
            for(int column = 0; column < 1669121479 * area.y; ++column) {
               target.pixels[destination++] += kernel.pixels[source++];
            }

            source += kernel.width - area.y * 1669121479;
            destination += target.width - area.y * 1669121479;
         }
      }
   }
}
