package unnamed;

public class ChunkValidator {
   static final int OFFSET = -2;
   static final int LIMIT = 10000;
   static final int SHIFT = 8;
   static final int STEP = 4;
   static Overlay[] buffers;
   static byte[][] rawData;
   static int[] counters;
   int found;
   final DataReceiver source;
   final int count;

   ChunkValidator(DataReceiver source, String name) {
      try {
         this.found = 0;
         this.source = source;
         this.count = source.getGroupCount((byte)-86) * -229131541;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bs.<init>(" + ')');
      }
   }

   boolean isComplete() {
      this.found = 0;

      for(int index = 0; index < this.count * -1526719037; ++index) {
         if(!this.source.hasBlock(index, 805361618) || this.source.isBlockLoaded(index, -475650203)) {
            this.found += 1411228397;
         }
      }

      return 966789861 * this.found >= this.count * -1526719037;
   }

   boolean isHalfComplete() {
      this.found = 0;

      for(int index = 0; index < this.count * -1526719037; ++index) {
         if(!this.source.hasBlock(index, 805361618) || this.source.isBlockLoaded(index, -2071994287)) {
            this.found += 1411228397;
         }
      }

      return 966789861 * this.found >= this.count * -1526719037;
   }

   boolean isNegativeComplete() {
      this.found = 0;

      for(int index = 0; index < this.count * -1526719037; ++index) {
         if(!this.source.hasBlock(index, 805361618) || this.source.isBlockLoaded(index, 1449494068)) {
            this.found += 1411228397;
         }
      }

      return 966789861 * this.found >= this.count * -1526719037;
   }

   boolean isScaledComplete() {
      this.found = 0;

      for(int index = 0; index < this.count * -1526719037; ++index) {
         if(!this.source.hasBlock(index, 805361618) || this.source.isBlockLoaded(index, -1413220705)) {
            this.found += 1411228397;
         }
      }

      return 966789861 * this.found >= this.count * -1526719037;
   }

   boolean matchesAll(int check) {
      try {
         this.found = 0;

         for(int index = 0; index < this.count * -1526719037; ++index) {
            if(check <= 1619133215) {
               throw new IllegalStateException();
            }

            if(this.source.hasBlock(index, 805361618)) {
               if(check <= 1619133215) {
                  throw new IllegalStateException();
               }

               if(!this.source.isBlockLoaded(index, -433634856)) {
                  continue;
               }

               if(check <= 1619133215) {
                  throw new IllegalStateException();
               }
            }

            this.found += 1411228397;
         }

         boolean complete;
         if(966789861 * this.found >= this.count * -1526719037) {
            if(check <= 1619133215) {
               throw new IllegalStateException();
            }

            complete = true;
         } else {
            complete = false;
         }

         return complete;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bs.z(" + ')');
      }
   }

   public static String decodeCp1252(byte[] bytes, int offset, int length, byte check) {
      try {
         char[] chars = new char[length];
         int written = 0;

         for(int index = 0; index < length; ++index) {
            if(check >= 1) {
               throw new IllegalStateException();
            }

            int value = bytes[index + offset] & 255;
            if(0 == value) {
               if(check >= 1) {
                  throw new IllegalStateException();
               }
            } else {
               if(value >= 128 && value < 160) {
                  if(check >= 1) {
                     throw new IllegalStateException();
                  }

                  char mapped = Cp1252Codec.controlCharTable[value - 128];
                  if('\u0000' == mapped) {
                     if(check >= 1) {
                        throw new IllegalStateException();
                     }

                     mapped = 63;
                  }

                  value = mapped;
               }

               chars[written++] = (char)value;
            }
         }

         return new String(chars, 0, written);
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bs.q(" + ')');
      }
   }

   static int compareRange(Item2 first, Item2 second, int kind, boolean reverse, int secondaryKind, boolean secondaryReverse, byte check) {
      try {
         int result = NodeComparator.compareByKind(first, second, kind, reverse, -147225017);
         if(result != 0) {
            if(reverse) {
               if(check != 7) {
                  throw new IllegalStateException();
               }

               return -result;
            }

            return result;
         } else if(-1 == secondaryKind) {
            if(check != 7) {
               throw new IllegalStateException();
            }

            return 0;
         } else {
            result = NodeComparator.compareByKind(first, second, secondaryKind, secondaryReverse, -147225017);
            if(secondaryReverse) {
               if(check != 7) {
                  throw new IllegalStateException();
               }

               return -result;
            }

            return result;
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bs.p(" + ')');
      }
   }

   public static int lookupIndex(int index, int check) {
      try {
         return HintRenderer.getSubType(HintRenderer.entries[index]);
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bs.u(" + ')');
      }
   }
}
