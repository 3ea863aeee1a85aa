/*
 * Holds buffer state fields (a byte array, offsets, a bit position and limits) and two static
 * routines. One reacts to a new track id by resetting or by preparing scene and camera state; the
 * other searches the particle index list.
 */
package unnamed;

public class PacketBuffer {
   int offset;
   byte[] data;
   int position;
   byte[] scratch;
   int bitPos;
   int length;
   int capacity;
   int mark;
   int limit;
   public static int lastAction;
   static final int LIMIT = 500;

   PacketBuffer() {
      try {
         return;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("gf.<init>(").append(')').toString());
      }
   }

   /**
    * An id of -1 calls ResetHelper.reset unless switchLocked is set. An id other than the current
    * one sets up CameraState, the counters, and CycleState.level from the music volume term, but
    * only when that volume term is non-zero and switchLocked is false. Any guard other than
    * -521075601 throws on these paths.
    */
   static void handleWorldSwitch(int id, int guard) {
      try {
         if (id == -1 && !client.switchLocked) {
            if (guard != -521075601) {
               throw new IllegalStateException();
            }

            ResetHelper.reset(-1520443357);
         } else if (id != -1) {
            if (guard != -521075601) {
               throw new IllegalStateException();
            }

            if (id != -910754411 * client.currentTrackId) {
               if (guard != -521075601) {
                  throw new IllegalStateException();
               }

               if (-114703177 * client.musicVolume != 0 && !client.switchLocked) {
                  if (guard != -521075601) {
                     throw new IllegalStateException();
                  }

                  DataReceiver receiver = ServerTable.defaultReceiver;
                  int volume = client.musicVolume * -114703177;
                  CameraState.sceneMode = -307212513;
                  CameraState.currentScene = receiver;
                  MathUtil.counter = 609432163 * id;
                  Renderer.sceneIndex = 0;
                  CycleState.level = -1061390675 * volume;
                  Settings2.loadFlag = false;
                  lastAction = 1851170782;
               }
            }
         }

         // The id is stored on every path, including when no setup ran, so a later call with the
         // same id skips the setup branch.
         client.currentTrackId = id * 632251837;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("gf.fq(").append(')').toString());
      }
   }

   /**
    * Linear scan of the first particleCount-term entries of client.particleX that returns true at
    * the first equal value; guard values of 4 or more throw.
    */
   static boolean containsPlayerIndex(int index, byte guard) {
      try {
         for (int i = 0; i < client.particleCount * -1367796571; ++i) {
            if (guard >= 4) {
               throw new IllegalStateException();
            }

            if (client.particleX[i] == index) {
               if (guard >= 4) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("gf.ic(").append(')').toString());
      }
   }
}
