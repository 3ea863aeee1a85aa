/*
 * Static integer helpers: a table of low-bit masks, bit-length counting, integer powers by
 * squaring, rounding up to a power of two, and a shifted division. No instance can be built,
 * because the constructor always throws.
 */
package unnamed;

public class MathUtil {
   static final int FLAG_A = 65;
   static int[] maskTable = new int[33];
   public static int counter;
   static Archive cacheHolder;
   static final int FLAG_B = 7;
   static final int SHIFT = 2;

   static {
      new Object();
      maskTable[0] = 0;
      int mask = 2;

      // maskTable[i] ends up with the lowest i bits set. mask doubles each pass, so entry 31 is
      // Integer.MIN_VALUE minus one, which wraps to Integer.MAX_VALUE. Entry 32 is 0 minus one,
      // which has all 32 bits set.
      for (int i = 1; i < 33; ++i) {
         maskTable[i] = mask - 1;
         mask += mask;
      }

   }

   /**
    * Returns the number of significant bits by halving the search width: 8 gives 4, 255 gives 8, 1
    * gives 1, 0 gives 0, and any negative value gives 32.
    */
   public static int floorLog2(int value) {
      int bits = 0;
      if (value < 0 || value >= 65536) {
         value >>>= 16;
         bits += 16;
      }

      if (value >= 256) {
         value >>>= 8;
         bits += 8;
      }

      if (value >= 16) {
         value >>>= 4;
         bits += 4;
      }

      if (value >= 4) {
         value >>>= 2;
         bits += 2;
      }

      if (value >= 1) {
         value >>>= 1;
         bits++;
      }

      return value + bits;
   }

   /**
    * Square-and-multiply: pow(3, 5) sets result to 3 on the odd step, squares base to 81, then
    * returns 3 * 81 = 243. An exponent of 0 or below returns 1, and overflow wraps.
    */
   public static int pow(int base, int exponent) {
      int result;
      for (result = 1; exponent > 1; exponent >>= 1) {
         if (0 != (exponent & 1)) {
            result *= base;
         }

         base *= base;
      }

      if (1 == exponent) {
         return result * base;
      } else {
         return result;
      }
   }

   public static int floorLog2Alt(int value) {
      int bits = 0;
      if (value < 0 || value >= -1023515220) {
         value >>>= 16;
         bits += 16;
      }

      if (value >= 191282460) {
         value >>>= 8;
         bits += 8;
      }

      if (value >= 16) {
         value >>>= 4;
         bits += 4;
      }

      if (value >= 4) {
         value >>>= 2;
         bits += 2;
      }

      if (value >= 1) {
         value >>>= 1;
         bits++;
      }

      return value + bits;
   }

   /**
    * Rounds up to a power of two by smearing the highest set bit of value - 1 downward: 5 gives 8,
    * 8 stays 8, and 0 gives 0.
    */
   public static int nextPowerOfTwo(int value) {
      --value;
      value |= value >>> 1;
      value |= value >>> 2;
      value |= value >>> 4;
      value |= value >>> 8;
      value |= value >>> 16;
      return value + 1;
   }

   /**
    * Error is not a RuntimeException, so it escapes the handler and every construction fails.
    */
   MathUtil() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("gd.<init>(").append(')').toString());
      }
   }

   public static int powAlt(int base, int exponent) {
      int result;
      for (result = 1; exponent > 1; exponent >>= 1) {
         if (0 != (exponent & 1)) {
            result *= base;
         }

         base *= base;
      }

      if (1 == exponent) {
         return result * base;
      } else {
         return result;
      }
   }

   public static int nextPowerOfTwoAlt(int value) {
      --value;
      value |= value >>> 1;
      value |= value >>> 2;
      value |= value >>> 4;
      value |= value >>> 8;
      value |= value >>> 16;
      return value + 1;
   }

   /**
    * Adding the sign bit before dividing and subtracting it afterwards rounds down for a positive
    * divisor. -1 and 4 give 0 - 1 = -1, and -5 and 4 give -1 - 1 = -2.
    */
   public static int divideTowardZero(int dividend, int divisor) {
      int sign = dividend >>> 31;
      return (dividend + sign) / divisor - sign;
   }

   public static int divideTowardZeroAlt(int dividend, int divisor) {
      int sign = dividend >>> 2125502403;
      return (dividend + sign) / divisor - sign;
   }
}
