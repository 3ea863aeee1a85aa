package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class PlayerUpdateTest {
   /** A packet being built: bit fields, most significant bit first, then whole bytes. */
   private static final class Bits {
      final byte[] data = new byte[8192];
      int bit;

      Bits put(int count, int value) {
         for (int i = count - 1; i >= 0; --i, ++bit) {
            if ((value >> i & 1) != 0) {
               data[bit >> 3] |= (byte) (0x80 >> (bit & 7));
            }
         }
         return this;
      }

      /** Each pass over the slots ends on a whole byte. */
      Bits align() {
         bit = (bit + 7) & ~7;
         return this;
      }

      Bits bytes(int... values) {
         align();
         for (int value : values) {
            put(8, value);
         }
         return this;
      }

      Bits string(String value) {
         for (char c : value.toCharArray()) {
            bytes(c);
         }
         return bytes(0);
      }

      BitBuffer buffer() {
         BitBuffer buffer = new BitBuffer(data.length);
         System.arraycopy(data, 0, buffer.data, 0, data.length);
         return buffer;
      }

      int length() {
         return (bit + 7) >> 3;
      }
   }

   /** Skips count slots of a pass: a 0 bit, then an 11-bit run of the slots after this one. */
   private static void skip(Bits out, int count) {
      out.put(1, 0).put(2, 3).put(11, count - 1);
   }

   private static void update(Bits out) {
      BitBuffer in = out.buffer();
      WorldMap.readPlayerUpdate(in, out.length(), (byte) 0);
   }

   @Test
   void logsInThenAddsMovesAndDecoratesPlayers() {
      // the scene's base is 3136, 3136; the local player is slot 1
      SceneConstants.counter = 553327040;
      GameFlags.baseY = 1056216128;
      client.localIndex = 1239540717;
      Arrays.fill(client.players, null);
      Arrays.fill(PlayerSyncDecoder.playerUpdateFlags, (byte) 0);
      PlayerSyncDecoder.clearPlayerState();

      Bits login = new Bits().put(30, 3200 << 14 | 3200);
      for (int slot = 2; slot < 2048; ++slot) {
         login.put(18, 0);
      }
      PlayerSyncDecoder.initLocalPlayerFull(login.buffer());
      PlayerEntity local = client.players[1];
      assertSame(local, SceneConstants.loader);
      assertEquals(64, local.pathX[0]);
      assertEquals(64, local.pathY[0]);

      // the local player walks east; slot 2 comes into view at 3205, 3200 with its actions
      Bits out = new Bits();
      out.put(1, 1).put(1, 0).put(2, 1).put(3, 4).align();
      out.put(1, 1).put(2, 0).put(1, 0).put(13, 3205).put(13, 3200).put(1, 1);
      skip(out, 2045);
      out.bytes(0x01, 0x01).string("Trade").string("").string("Follow");
      update(out);
      assertEquals(65, local.pathX[0]);
      assertEquals(64, local.pathY[0]);
      PlayerEntity other = client.players[2];
      assertEquals(69, other.pathX[0]);
      assertEquals(64, other.pathY[0]);
      assertArrayEquals(new String[] {"Trade", "", "Follow"}, Arrays.copyOf(other.actions, 3));
      assertEquals(2, PlayerSyncDecoder.activeCount * 842790617);
      assertEquals(2045, PlayerSyncDecoder.inactiveCount * -662435465);

      // the local player runs north-east; slot 2 jumps by -3, +4 with an update block
      out = new Bits();
      out.put(1, 1).put(1, 0).put(2, 2).put(4, 15).align();
      out.put(1, 1).put(1, 1).put(2, 3).put(1, 0).put(12, 29 << 5 | 4).align();
      skip(out, 2045);
      out.bytes(0x00);
      update(out);
      assertEquals(67, local.pathX[0]);
      assertEquals(66, local.pathY[0]);
      assertEquals(66, other.pathX[0]);
      assertEquals(68, other.pathY[0]);

      // a packet whose length disagrees with what it holds is refused
      Bits idle = new Bits();
      idle.put(1, 0).put(2, 0);
      idle.put(1, 0).put(2, 0).align();
      skip(idle, 2045);
      BitBuffer in = idle.buffer();
      assertThrows(RuntimeException.class, () -> WorldMap.readPlayerUpdate(in, idle.length() + 1, (byte) 0));
   }
}
