/*
 * Defines three fixed Tier instances, each storing three scaled values, plus static helpers: array
 * accessors, an id counter, a packet sender that acts on a player found by name, and a bilinear
 * blend of ambient light samples. valuesOf, values and valuesCopy each return a fresh array in the
 * order TIER_C, TIER_B, TIER_A, so callers may modify it.
 */
package unnamed;

public class Tier {
   static PcmMixer sceneCache;
   static final int UNSET = -2;
   public static final Tier TIER_C;
   final int valueA;
   final int valueB;
   final int threshold;
   public static final Tier TIER_B = new Tier(1, 0, 4);
   static PacketSender menuCache;
   static final int PRIORITY_LEVEL = 2;
   static final int MAX_COUNT = 100;
   static DataReceiver pendingSet;
   public static final Tier TIER_A;
   static final int HASH_SEED = 19136770;

   static {
      // Static initialisation runs in text order, so TIER_B is built before this block creates
      // TIER_A and TIER_C.
      TIER_A = new Tier(0, 1, 2);
      TIER_C = new Tier(2, 2, 0);
   }

   static Tier[] valuesOf(int guard) {
      try {
         return new Tier[]{TIER_C, TIER_B, TIER_A};
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("g.z(").append(')').toString());
      }
   }

   /**
    * Each call advances the shared Counter.value by a fixed step, then returns its product with a
    * constant, minus 1.
    */
   public static int nextId(short guard) {
      try {
         return (Counter.value += 495162345) * -1294175143 - 1;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("g.r(").append(')').toString());
      }
   }

   /**
    * Returns true when value is at least the threshold term, with the int product widened to float
    * for the comparison; guard -1955408796 makes the true path throw.
    */
   boolean isAboveThreshold(float value, int guard) {
      try {
         boolean result;
         if (value >= this.threshold * 1652176271) {
            if (guard == -1955408796) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("g.n(").append(')').toString());
      }
   }

   /**
    * Each argument is stored multiplied by its own constant, and readers such as isAboveThreshold
    * multiply the field again before using it.
    */
   Tier(int valueA, int valueB, int threshold) {
      try {
         this.valueA = 27661313 * valueA;
         this.valueB = -75125375 * valueB;
         this.threshold = 334711151 * threshold;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("g.<init>(").append(')').toString());
      }
   }

   static Tier[] values() {
      return new Tier[]{TIER_C, TIER_B, TIER_A};
   }

   static Tier[] valuesCopy() {
      return new Tier[]{TIER_C, TIER_B, TIER_A};
   }

   /**
    * Scans the active player indices for a player other than the local one whose username equals
    * name under the cached region. It sends the packet matching action for that index and stops at
    * the first match. Actions 1, 4, 6 and 7 each use their own packet type and write order; any
    * other action sends nothing but still counts as found. If nobody matches, a type 4 message of
    * notFoundPrefix plus name goes through PacketUtil.sendMessage. A guard at or above -973809685
    * throws or returns.
    */
   static void sendActionByName(int action, String name, int guard) {
      try {
         int count = 842790617 * PlayerSyncDecoder.activeCount;
         int[] indices = PlayerSyncDecoder.activeIndices;
         boolean found = false;
         EntryKey target = new EntryKey(name, TileBounds.cachedRegion);

         int i;
         for (i = 0; i < count; ++i) {
            if (guard >= -973809685) {
               throw new IllegalStateException();
            }

            PlayerEntity state = client.players[indices[i]];
            if (null != state) {
               if (guard >= -973809685) {
                  throw new IllegalStateException();
               }

               if (SceneConstants.loader != state) {
                  if (guard >= -973809685) {
                     throw new IllegalStateException();
                  }

                  if (state.username != null) {
                     if (guard >= -973809685) {
                        throw new IllegalStateException();
                     }

                     // Names are compared as EntryKey values, so name is encoded once before the
                     // loop.
                     if (state.username.equals(target)) {
                        if (1 == action) {
                           if (guard >= -973809685) {
                              throw new IllegalStateException();
                           }

                           Packet packet = PacketBuilder.createNpcEntry(PacketType.type21, client.packetWriter.callback, 1911035320);
                           // Each packet carries the player index followed by a zero byte, but the
                           // index and byte encodings differ by packet type.
                           packet.buffer.writeShortLE(indices[i], 357032900);
                           packet.buffer.writeByteNeg(0, -597477830);
                           client.packetWriter.enqueue(packet, 1616106356);
                        } else if (4 == action) {
                           if (guard >= -973809685) {
                              return;
                           }

                           Packet packet = PacketBuilder.createNpcEntry(PacketType.type35, client.packetWriter.callback, 1702542967);
                           packet.buffer.writeShortAdd(indices[i], 921627728);
                           packet.buffer.writeByteAdd(0, (byte)8);
                           client.packetWriter.enqueue(packet, -302998112);
                        } else if (6 == action) {
                           if (guard >= -973809685) {
                              return;
                           }

                           Packet packet = PacketBuilder.createNpcEntry(PacketType.type37, client.packetWriter.callback, 1896219856);
                           packet.buffer.writeShort(indices[i], 2076956655);
                           packet.buffer.writeByteNeg(0, 128311340);
                           client.packetWriter.enqueue(packet, 1230247135);
                        } else if (action == 7) {
                           if (guard >= -973809685) {
                              throw new IllegalStateException();
                           }

                           Packet packet = PacketBuilder.createNpcEntry(PacketType.type43, client.packetWriter.callback, 1954073348);
                           packet.buffer.writeShortLEAdd(indices[i], 807829135);
                           packet.buffer.writeByteNeg(0, -191369696);
                           client.packetWriter.enqueue(packet, -988721415);
                        }

                        found = true;
                        break;
                     }
                  }
               }
            }
         }

         if (!found) {
            if (guard >= -973809685) {
               throw new IllegalStateException();
            }

            PacketUtil.sendMessage(4, "", ScriptPrefixes.notFoundPrefix + name, (byte)-87);
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("g.hu(").append(')').toString());
      }
   }

   // Bilinear interpolation of the four surrounding grid samples, eased by the table
   static final int interpolateNoise(int x, int y, int scale, int guard) {
      try {
         // fracX keeps the low bits of x, which equals x mod scale only when scale is a power of
         // two. For scale 8 and x 13, cellX is 1 and fracX is 5.
         int cellX = x / scale;
         int fracX = x & scale - 1;
         int cellY = y / scale;
         int fracY = y & scale - 1;
         int bottomLeft = SceneLoader.computeAmbientLight(cellX, cellY);
         int bottomRight = SceneLoader.computeAmbientLight(1 + cellX, cellY);
         int topLeft = SceneLoader.computeAmbientLight(cellX, 1 + cellY);
         int topRight = SceneLoader.computeAmbientLight(cellX + 1, cellY + 1);
         // fracX * 1024 / scale maps the fraction onto table entries 0 to 1023, so fracX 5 with
         // scale 8 reads entry 640. The weight is half of 65536 minus that entry and serves as a
         // 16-bit fixed-point blend factor.
         int weightX = (65536 - TrigTable.cosTable[fracX * 1024 / scale]) >> 1;
         int bottom = ((65536 - weightX) * bottomLeft >> 16) + (weightX * bottomRight >> 16);
         // weightTop reads the same table entry as weightX, so both rows blend with equal
         // horizontal weight.
         int weightTop = (65536 - TrigTable.cosTable[1024 * fracX / scale]) >> 1;
         int top = (topRight * weightTop >> 16) + (topLeft * (65536 - weightTop) >> 16);
         int weightY = (65536 - TrigTable.cosTable[1024 * fracY / scale]) >> 1;
         // The two row results are blended vertically using the weight taken from fracY.
         return (bottom * (65536 - weightY) >> 16) + (top * weightY >> 16);
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("g.c(").append(')').toString());
      }
   }
}
