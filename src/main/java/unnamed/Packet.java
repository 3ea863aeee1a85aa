/*
 * Pools up to 300 Packet objects in a static stack: obtain and obtainBare pop a pooled instance or
 * create one and always attach a fresh BitBuffer, while release and the recycle methods push it
 * back unless the pool is full. obtain prepares a packet for a PacketType by sizing the buffer,
 * attaching the cipher and writing the type id first. loadDefinition is a separate cached loader
 * for Definition2.
 */
package unnamed;

public class Packet extends HashLinkNode {
   int type;
   static int freeCount = 0;
   public int usage;
   static Packet[] POOL = new Packet[300];
   public BitBuffer buffer;
   public static final int CAPACITY_LARGE = 260;
   PacketType owner;
   public static final int KIND_BASIC = 2;
   static final int KIND_EXTRA = 2;
   static final int KIND_MAX = 3;
   static final int CAPACITY_SMALL = 200;
   public static byte[][] landscapeSettings;

   Packet() {
      try {
      } catch(RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gn.<init>(" + ')');
      }
   }

   /**
    * Pushes this packet onto POOL unless the count read from freeCount already reaches
    * POOL.length, in which case it is simply dropped; recycle, recycleQuietly and recycleFast do
    * the same. Push a packet at most once per obtain, since a second push lets two later obtain
    * calls return the same object.
    */
   public void release(int unused) {
      try {
         if(freeCount * 6984373 >= POOL.length) {
            if(unused == -1615238606) {
               throw new IllegalStateException();
            }

            return;
         }

         POOL[(freeCount += 2074430365) * 6984373 - 1] = this;
      } catch(RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gn.v(" + ')');
      }
   }

   public static Packet obtain(PacketType packetType, RandomWordGenerator cipher) {
      Packet candidate;
      if(6984373 * freeCount == 0) {

         candidate = new Packet();
      } else {
         // Pops the top pooled packet; its old buffer is replaced below, so nothing from earlier
         // use carries over.
         candidate = POOL[(freeCount -= 2074430365) * 6984373];

      }

      Packet packet = candidate;
      packet.owner = packetType;

      packet.type = packetType.limit * -704533245;
      // Buffer capacity depends on the size class of the packet type
      if(-1214677313 * packet.type == -1) {

         packet.buffer = new BitBuffer(260);
      } else if(-2 == packet.type * -1214677313) {

         packet.buffer = new BitBuffer(10000);
      } else if(packet.type * -1214677313 <= 18) {
         packet.buffer = new BitBuffer(20);

      } else if(-1214677313 * packet.type <= 98) {
         packet.buffer = new BitBuffer(100);

      } else {
         packet.buffer = new BitBuffer(260);

      }

      // The cipher is attached before the first write, and the type id is written first so it
      // leads the packet.
      packet.buffer.setCipherAlt(cipher, (byte)70);

      packet.buffer.writeByteIsaac(packetType.typeId * 1560897385, 795959337);
      packet.usage = 0;

      return packet;
   }

   public void recycle() {
      if(freeCount * 6984373 >= POOL.length) {
         return;
      }

      POOL[(freeCount += 2074430365) * 6984373 - 1] = this;
   }

   public void recycleQuietly() {
      if(freeCount * 6984373 >= POOL.length) {
         return;
      }

      POOL[(freeCount += 2074430365) * 6984373 - 1] = this;
   }

   /**
    * Starts empty with no owner, no cipher and no leading id, in a 5000-byte buffer.
    */
   public static Packet obtainBare() {
      Packet candidate;
      if(freeCount * 6984373 == 0) {

         candidate = new Packet();
      } else {
         candidate = POOL[(freeCount -= 2074430365) * 6984373];

      }

      Packet packet = candidate;
      packet.owner = null;
      packet.type = 0;

      packet.buffer = new BitBuffer(5000);
      return packet;
   }

   public void recycleFast() {
      if(freeCount * 6984373 >= POOL.length) {
         return;
      }

      POOL[(freeCount += 2074430365) * 6984373 - 1] = this;
   }

   /**
    * Returns the cached Definition2 for id or builds one from file id in group 9 of
    * Definition2.archive. A missing file still yields an undecoded definition with postDecode
    * applied, and it is cached as well, so later calls don't ask the archive again.
    */
   public static Definition2 loadDefinition(int id, int check) {
      try {
         Definition2 cached = (Definition2)Definition2.cache.get(id);
         if(cached != null) {
            if(check != 1677952312) {
               throw new IllegalStateException();
            }

            return cached;
         }

         byte[] data = Definition2.archive.getFile(9, id, (short) -14113);

         Definition2 definition = new Definition2();
         definition.id = 537646767 * id;
         if(null != data) {
            if(check != 1677952312) {
               throw new IllegalStateException();
            }

            definition.decode(new Buffer(data), (byte) -41);
         }

         definition.postDecode((byte) -117);

         Definition2.cache.addNode(definition, id);
         return definition;
      } catch(RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gn.z(" + ')');
      }
   }

}
