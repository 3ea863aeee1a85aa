package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import net.runelite.client.callback.Hooks;
import org.junit.jupiter.api.Test;

class PlayerUpdateTest {
   /** A packet being built: bit fields, most significant bit first, then whole bytes. */
   static final class Bits {
      final byte[] data = new byte[8192];
      int bit;

      Bits put(int count, int value) {
         // Most significant bit first: put(3, 5) at bit 0 sets data[0] to 0xA0.
         for (int i = count - 1; i >= 0; --i, ++bit) {
            if ((value >> i & 1) != 0) {
               data[bit >> 3] |= (byte) (0x80 >> (bit & 7));
            }
         }
         return this;
      }

      /** Each pass over the slots ends on a whole byte. */
      Bits align() {
         // Rounds up to the next multiple of 8, e.g. bit 13 becomes 16; a bit count already on a
         // byte boundary is kept.
         bit = (bit + 7) & ~7;
         return this;
      }

      Bits bytes(int... values) {
         // Aligns first, so a byte never straddles two bytes of the packet.
         align();
         for (int value : values) {
            put(8, value);
         }
         return this;
      }

      Bits string(String value) {
         for (char c : value.toCharArray()) {
            // Only the low 8 bits of each char are written; a 0 byte ends the string.
            bytes(c);
         }
         return bytes(0);
      }

      BitBuffer buffer() {
         // The buffer always holds all 8192 bytes, so the real size is passed separately with
         // length().
         BitBuffer buffer = new BitBuffer(data.length);
         System.arraycopy(data, 0, buffer.data, 0, data.length);
         return buffer;
      }

      int length() {
         // Counts a partly filled last byte: 13 bits take 2 bytes.
         return (bit + 7) >> 3;
      }
   }

   /** Skips count slots of a pass: a 0 bit, then an 11-bit run of the slots after this one. */
   private static void skip(Bits out, int count) {
      out.put(1, 0).put(2, 3).put(11, count - 1);
   }

   private static void update(Bits out) {
      BitBuffer in = out.buffer();
      // The length given must match what the bits and bytes fill; the final case shows a mismatch
      // is refused.
      WorldMap.readPlayerUpdate(in, out.length(), (byte) 0);
   }

   @Test
   void logsInThenAddsMovesAndDecoratesPlayers() {
      // the scene's base is 3136, 3136; the local player is slot 1
      SceneConstants.counter = 553327040;
      GameFlags.baseY = 1056216128;
      client.localIndex = 1239540717;
      // These are static and shared between tests, so leftover players and flags are cleared
      // first.
      Arrays.fill(client.players, null);
      Arrays.fill(PlayerSyncDecoder.playerUpdateFlags, (byte) 0);
      PlayerSyncDecoder.clearPlayerState();

      // Two zero bits, then x and y in 14 bits each; every other slot gets an 18-bit zero.
      Bits login = new Bits().put(30, 3200 << 14 | 3200);
      for (int slot = 2; slot < 2048; ++slot) {
         login.put(18, 0);
      }
      PlayerSyncDecoder.initLocalPlayerFull(login.buffer());
      PlayerEntity local = client.players[1];
      assertSame(local, SceneConstants.loader);
      // 3200 - 3136 = 64 in scene tiles.
      assertEquals(64, local.pathX[0]);
      assertEquals(64, local.pathY[0]);

      // the local player walks east; slot 2 comes into view at 3205, 3200 with its actions
      Bits out = new Bits();
      // Slot 1 updates, with no block, moving type 1 (a walk) in direction 4, east: x 64 becomes
      // 65.
      out.put(1, 1).put(1, 0).put(2, 1).put(3, 4).align();
      // Slot 2 is added in the second pass: type 0, then x 3205 and y 3200 in 13 bits each, and a
      // block follows. 3205 - 3136 = 69.
      out.put(1, 1).put(2, 0).put(1, 0).put(13, 3205).put(13, 3200).put(1, 1);
      // Slots 3 to 2047 are untouched; slot 2 is no longer among the 2046 inactive ones.
      skip(out, 2045);
      // Slot 2's block: two leading bytes, then its actions as three zero-ended strings.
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

      // the local player runs north-east; slot 2 jumps by -3, +4, placed there at once (127)
      // with a forced move from 1, -1 to 2, 0 tiles off that spot, over cycles 10 to 20
      out = new Bits();
      // Type 2 is a run, two steps in 4-bit direction 15: 65, 64 becomes 67, 66.
      out.put(1, 1).put(1, 0).put(2, 2).put(4, 15).align();
      // The 12-bit field holds dx and dy in five bits each, two's complement: 29 is -3, 4 is +4,
      // so 69, 64 becomes 66, 68.
      out.put(1, 1).put(1, 1).put(2, 3).put(1, 0).put(12, 29 << 5 | 4).align();
      skip(out, 2045);
      // 0xff is -1 as a signed byte. The move runs from 66 + 1, 68 - 1 to 66 + 2, 68 + 0; the
      // cycles are two-byte values added to now.
      out.bytes(0x01, 0x06, 127, 1, 0xff, 2, 0, 0, 10, 0, 20, 0x06, 0x00);
      update(out);
      assertEquals(67, local.pathX[0]);
      assertEquals(66, local.pathY[0]);
      assertEquals(66, other.pathX[0]);
      assertEquals(68, other.pathY[0]);
      // Being placed at once empties the queue.
      assertEquals(0, other.pathLength);
      int now = client.cycle * 1080568465;
      assertArrayEquals(new int[] {67, 67, 68, 68, now + 10, now + 20}, new int[] {other.moveStartX * 337038295,
            other.moveStartY * -1028826911, other.moveEndX * -1218021367, other.moveEndY * 682547279,
            other.moveStartCycle * 647023113, other.moveEndCycle * -521720929});

      // a packet whose length disagrees with what it holds is refused
      Bits idle = new Bits();
      idle.put(1, 0).put(2, 0);
      idle.put(1, 0).put(2, 0).align();
      skip(idle, 2045);
      BitBuffer in = idle.buffer();
      // One byte more than the bits fill, so the read must fail.
      assertThrows(RuntimeException.class, () -> WorldMap.readPlayerUpdate(in, idle.length() + 1, (byte) 0));
   }

   /** An npc update as the game connection hands it over: in its large buffer, with its length. */
   private static void npcUpdate(Bits out) {
      client.packetWriter.largeBuffer = out.buffer();
      // readNpcUpdates takes the length from the writer, so both the buffer and the length are
      // set.
      client.packetWriter.packetLength = out.length() * -387278263;
      PacketBuilder.readNpcUpdates(false, client.packetWriter.largeBuffer, (byte) 0);
   }

   @Test
   void addsMovesAndRemovesNpcs() {
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      client.packetWriter = new PacketWriter();
      SceneConstants.loader = new PlayerEntity();
      SceneConstants.loader.teleport(40, 40, (byte) 3);
      client.activeCount = 0;
      Definition2.cache.clear();
      Definition2.archive = DefinitionTest.archiveOf(9, 3);
      // The file is trimmed to its written length, since trailing zeros would be read as more
      // opcodes.
      Bits guard = new Bits().bytes(2).string("Guard").bytes(3, 2, 0);
      Definition2.archive.files[9][3] = Arrays.copyOf(guard.data, guard.length());

      // none known; npc 7 of type 3 appears 2 east and 1 south of the player, facing west, with
      // an update block that clears its target
      Bits out = new Bits().put(8, 0);
      // Index 7, dx 2 and dy 31 (-1) in five bits each, direction 7, a block follows, 1 bit 0,
      // type 3: 40 + 2, 40 - 1 gives 42, 39.
      out.put(15, 7).put(5, 2).put(5, 31).put(3, 7).put(1, 1).put(1, 0).put(14, 3);
      // 32767 in 15 bits ends the added npcs; then block mask 0x02 with target 0xffff, read back
      // as -1.
      out.put(15, 32767).bytes(0x02).bytes(0xff, 0xff);
      npcUpdate(out);
      Npc npc = client.npcs[7];
      assertEquals("Guard", npc.definition.name);
      assertEquals(2, npc.size * 58859195);
      assertEquals(42, npc.pathX[0]);
      assertEquals(39, npc.pathY[0]);
      assertEquals(1280, npc.orientation * -1546716831);
      assertEquals(-1, npc.targetIndex * -173770189);
      assertEquals(1, client.activeCount * -347893507);

      // npc 7 runs two steps north (no update blocks follow, so no end marker)
      out = new Bits().put(8, 1).put(1, 1).put(2, 2).put(3, 6).put(3, 6).put(1, 0);
      npcUpdate(out.align());
      assertEquals(41, npc.pathY[0]);
      assertEquals(40, npc.pathY[1]);

      // a tick later npc 7 goes out of view
      client.cycle += 1869665905;
      // Type 3 takes the npc out of view, which removes it and lowers the count.
      out = new Bits().put(8, 1).put(1, 1).put(2, 3);
      npcUpdate(out.align());
      assertNull(client.npcs[7]);
      assertEquals(0, client.activeCount * -347893507);
   }
}
