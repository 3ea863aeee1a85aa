package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import net.runelite.client.callback.Hooks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * What the server's zone and npc updates put in the scene, as the game connection hands them
 * over (client.handleServerPacket): locs changed a cycle later, and an npc picked under the
 * pointer with its options in the menu, as a loc's and a player's.
 */
class SceneUpdateTest {
   /** Hands a server packet over as readServerPackets does: in the large buffer. */
   private static void serverPacket(int opcode, int... body) {
      BitBuffer in = client.packetWriter.largeBuffer;
      // The large buffer is reused across packets, so reading starts over at 0.
      in.position = 0;
      for (int i = 0; i < body.length; ++i) {
         // Values over 127 wrap to their signed byte, e.g. -0x35 & 255 is 0xcb.
         in.data[i] = (byte) body[i];
      }
      client.packetWriter.packetLength = body.length * -387278263;
      client.handleServerPacket(opcode, in, body.length);
   }

   @BeforeEach
   void scene() {
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      client.packetWriter = new PacketWriter();
      client.packetWriter.callback = new RandomWordGenerator(new int[4]);
      PacketWriter.sharedContext = new TileRenderer(4, 104, 104, SceneLoader.tileOverlayIds);
      for (int plane = 0; plane < 4; ++plane) {
         client.planeScenes[plane] = new MoveGrid(104, 104);
      }
      // model 0 is a box; loc 5 is a wall of it
      ObjectDefinition.modelArchive = DefinitionTest.archiveOf(0, 0);
      ObjectDefinition.modelArchive.files[0][0] = new byte[1];
      ObjectDefinition.archive = DefinitionTest.archiveOf(6, 5);
      ObjectDefinition.archive.files[6][5] = new byte[] {1, 1, 0, 0, 0, 0};
      ObjectDefinition.objectCache.clear();
      ObjectDefinition.renderableCache.clear();
      Definition2.cache.clear();
      Definition2.modelCache.clear();
   }

   @AfterEach
   void clear() {
      client.scratchPads.clear();
      ObjectDefinition.objectCache.clear();
      ObjectDefinition.renderableCache.clear();
      ObjectDefinition.archive = null;
      ObjectDefinition.modelArchive = null;
      Definition2.cache.clear();
      Definition2.modelCache.clear();
      Definition2.archive = null;
      Arrays.fill(client.npcs, null);
      client.players[2] = null;
      SceneConstants.loader = null;
      client.activeCount = 0;
      client.menuCount = 0;
      HintRenderer.deactivate();
   }

   @Test
   void aZoneUpdateAddsALocAndThenRemovesIt() {
      // zone 48, 48: wall 5 (shape 0, rotation 0) added at 3, 5 in it
      int open = client.planeScenes[0].flags[51][53];
      serverPacket(3, 48, 48, 6, 0, -0x35 & 255, 5, 0);
      // The change waits in a scratch pad until processScratchPads runs.
      assertEquals(0L, PacketWriter.sharedContext.getWallTag(0, 51, 53));
      client.processScratchPads();
      assertEquals(5, ScriptHandler.extractBits(PacketWriter.sharedContext.getWallTag(0, 51, 53)));
      assertNotEquals(open, client.planeScenes[0].flags[51][53]);
      // the minimap marks it: a line down the tile's west edge
      int pixel = 24624 + 4 * 51 + (103 - 53) * 2048;
      assertNotEquals(0, GroundEffect.pool.pixels[pixel]);

      // then it is removed again
      serverPacket(3, 48, 48, 3, 128, -0x35 & 255);
      client.processScratchPads();
      assertEquals(0L, PacketWriter.sharedContext.getWallTag(0, 51, 53));
      // Removing the wall restores the tile's flags exactly.
      assertEquals(open, client.planeScenes[0].flags[51][53]);
      assertEquals(0, GroundEffect.pool.pixels[pixel]);
   }

   @Test
   void anNpcPlacedByAnUpdateIsPickedAndShowsItsOptions() {
      SceneConstants.loader = new PlayerEntity();
      SceneConstants.loader.teleport(40, 40, (byte) 3);
      // npc 3: model 0, named Guard, with option 1 Talk-to
      Definition2.archive = DefinitionTest.archiveOf(9, 3);
      Buffer guard = new Buffer(40);
      guard.writeByte(1, 0);
      guard.writeByte(1, 0);
      guard.writeShort(0, 0);
      guard.writeByte(2, 0);
      guard.writeString("Guard", 0);
      guard.writeByte(30, 0);
      guard.writeString("Talk-to", 0);
      guard.writeByte(0, 0);
      Definition2.archive.files[9][3] = guard.data;
      // none known; npc 7 of type 3 appears 2 east and 3 north of the player, with no update block
      // (8 bits 0, then 15 bits index 7, 5 bits 2, 5 bits 3, direction 0, no block, not moving,
      // 14 bits type 3)
      serverPacket(1, 0x00, 0x00, 0x0e, 0x21, 0x80, 0x00, 0x30);
      Npc npc = client.npcs[7];
      assertEquals(42, npc.pathX[0]);
      assertEquals(43, npc.pathY[0]);

      // the scene is drawn from straight above the npc with the pointer in the middle: the npc
      // is picked, and takes its model's height
      SceneActors.addActors(false, (byte) 56);
      HintRenderer.setOrigin(SineTable.viewOffsetX, SineTable.viewOffsetY);
      PacketWriter.sharedContext.draw(npc.x * -1124819045, -1000, npc.y * 682054857, 512, 0, 0);
      PacketWriter.sharedContext.clearEntities();
      assertEquals(Model2.TILE_HEIGHT, npc.modelHeight * -2145101269);

      client.addPickedTargets();
      int count = client.menuCount * 813297127;
      int talk = Arrays.asList(client.menuOptions).subList(0, count).indexOf("Talk-to");
      assertTrue(talk >= 0);
      assertEquals(9, client.menuTypes[talk]);
      assertEquals(7, client.menuIds[talk]);
   }

   @Test
   void aPickedLocAndPlayerShowTheirOptions() {
      // loc 5, named Chest, with options 1 Open and 3 Search
      Buffer chest = new Buffer(40);
      chest.writeByte(2, 0);
      chest.writeString("Chest", 0);
      chest.writeByte(30, 0);
      chest.writeString("Open", 0);
      chest.writeByte(32, 0);
      chest.writeString("Search", 0);
      chest.writeByte(0, 0);
      ObjectDefinition.archive.files[6][5] = chest.data;
      // player 2, Bob, with the options 1 Follow and 2 Trade with from its update
      PlayerEntity bob = new PlayerEntity();
      bob.username = new EntryKey("Bob", TileBounds.cachedRegion);
      bob.actions[0] = "Follow";
      bob.actions[1] = "Trade with";
      client.players[2] = bob;

      // both picked, in the tags the scene gives them (SceneLoader.placeLoc, at 20, 30, and
      // PlayerSyncDecoder.updateMovement)
      HintRenderer.entries[0] = BitPacker.packCoords(20, 30, 2, true, 5, 2134185135);
      HintRenderer.entries[1] = BitPacker.packCoords(0, 0, 0, false, 2, 1788912014);
      HintRenderer.phase = 2;
      client.addPickedTargets();
      int count = client.menuCount * 813297127;
      // Each target's options come highest option first, targets in the order picked.
      assertEquals(Arrays.asList("Search", "Open", "Trade with", "Follow"), Arrays.asList(client.menuOptions).subList(0, count));
      assertArrayEquals(new int[] {16, 14, 20, 19}, Arrays.copyOf(client.menuTypes, count));
      assertArrayEquals(new int[] {5, 5, 2, 2}, Arrays.copyOf(client.menuIds, count));
      // A loc's entry carries its tile, 20, 30.
      assertEquals(20, client.menuSubjects[1]);
      assertEquals(30, client.menuSlots[1]);
      assertTrue(client.menuTargets[1].endsWith("Chest"));
      assertTrue(client.menuTargets[3].endsWith("Bob"));
   }
}
