/*
 * Abstract base for processors with process, compute, apply, combine and reset operations, plus
 * static helpers. The three factory methods are identical: each tries to create a ClockTicker and
 * falls back to a Fallback if construction throws anything, including errors. The helpers enqueue
 * a two-field packet and look up the entry linked before a given id.
 */
package unnamed;

public abstract class Processor {
   public static final int DEFAULT_SIZE = 57;
   static final int BUFFER_SIZE = 87;
   static int counter;

   Processor() {
      try {
         return;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("fz.<init>(").append(')').toString());
      }
   }

   public abstract void process(byte guard);

   public abstract int compute(int first, int second, int third);

   public abstract int apply(int first, int second);

   static final int getMultiplier(int guard) {
      try {
         return 1421874705 * HintRenderer.originX;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("fz.b(").append(')').toString());
      }
   }

   public abstract void reset();

   /**
    * Catching Throwable means that a failure such as a missing class during ClockTicker creation
    * still yields a Fallback instance.
    */
   public static Processor createPrimary() {
      try {
         return new ClockTicker();
      } catch (Throwable ex) {
         return new Fallback();
      }
   }

   public abstract int combine(int first, int second);

   public static Processor createSecondary() {
      try {
         return new ClockTicker();
      } catch (Throwable ex) {
         return new Fallback();
      }
   }

   /**
    * Writes first as a little-endian int, then second as a short, and enqueues the packet on
    * client.packetWriter.
    */
   static void sendRequest(int first, int second, byte guard) {
      try {
         Packet packet = PacketBuilder.createNpcEntry(PacketType.type1, client.packetWriter.callback, 1806335309);
         packet.buffer.writeIntLE(first, (byte)-8);
         packet.buffer.writeShort(second, 2098282811);
         client.packetWriter.enqueue(packet, 1709174236);
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("fz.hf(").append(')').toString());
      }
   }

   /**
    * Returns the counter term of the entry just before id's entry in the second list of
    * ItemRegistry. It returns -1 when id is absent or its entry is first, meaning prev2 is the
    * index sentinel. Passing guard 1204895291 throws instead of returning -1.
    */
   static int getLinkedId(int id, int guard) {
      try {
         MessageEntry entry = (MessageEntry)ItemRegistry.nodes.get((long)id);
         if (null == entry) {
            if (guard == 1204895291) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else if (ItemRegistry.index.sentinel == entry.prev2) {
            if (guard == 1204895291) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else {
            return -991694021 * ((MessageEntry)entry.prev2).counter;
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, new StringBuilder().append("fz.m(").append(')').toString());
      }
   }

   public static Processor createTertiary() {
      try {
         return new ClockTicker();
      } catch (Throwable ex) {
         return new Fallback();
      }
   }
}
