package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;

import net.runelite.client.callback.Hooks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.SampleCache;

/**
 * The archives the start hands on (client.joinArchives), as the game's jobs then reach them: a
 * loc of a region, and an npc with a spot animation taking a cycle.
 */
class ArchiveJoinTest {
   /**
    * Writes the sample cache into dir and hands its archives 0 to 13 to the game as the start
    * does (client.joinArchives), with a master index that lists no later archive.
    */
   static void joinSample(File dir) throws IOException {
      SampleCache.write(dir);
      RegionBuildTest.root = dir;
      for (int i = 0; i < client.archives.length; ++i) {
         client.archives[i] = RegionBuildTest.SampleArchive.open(i);
      }
      MapIcon.indexBuffer = new Buffer(5);
      client.joinArchives();
   }

   @Test
   void joinedArchivesServeLocsAndSpotAnimations(@TempDir File dir) throws IOException {
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      // Copied before joinSample, because joinSample overwrites every slot of client.archives.
      DataReceiver[] before = client.archives.clone();
      try {
         joinSample(dir);

         // object 5 (no data: a definition of defaults, solid) at 10, 10 of an 8 by 8 square,
         // type 10: it blocks its tile
         byte[] locs = {0, 6, (byte) 0x82, (byte) 0x8b, 40, 0, 0, 0};
         for (int plane = 0; plane < 4; ++plane) {
            client.planeScenes[plane] = new MoveGrid(104, 104);
         }
         PacketWriter.sharedContext = new TileRenderer(4, 104, 104, SceneLoader.tileOverlayIds);
         // Cleared so that object 5 is read from the joined archives rather than taken from a
         // definition cached by an earlier test.
         ObjectDefinition.objectCache.clear();
         SceneLoader.placeLocsStreamA(locs, 0, 48, 48, 0, 8, 8, 0, PacketWriter.sharedContext, client.planeScenes);
         assertEquals(0x100, client.planeScenes[0].flags[50][50] & 0x100);
         // The tile beside it stays open, so the loc blocks exactly one tile.
         assertEquals(0, client.planeScenes[0].flags[51][50] & 0x100);

         // npc 7 of type 3 comes into view with spot animation 5, started now, and animates
         SceneConstants.loader = new PlayerEntity();
         SceneConstants.loader.teleport(40, 40, (byte) 3);
         // Starts the npc update with no npcs in view, so npc 7 is added as new.
         client.activeCount = 0;
         client.cycle += 1869665905;
         PlayerUpdateTest.Bits out = new PlayerUpdateTest.Bits().put(8, 0);
         out.put(15, 7).put(5, 2).put(5, 31).put(3, 7).put(1, 1).put(1, 0).put(14, 3).put(15, 32767);
         out.bytes(8, 0, 5, 0, 0, 0, 0);
         client.packetWriter = new PacketWriter();
         client.packetWriter.largeBuffer = out.buffer();
         client.packetWriter.packetLength = out.length() * -387278263;
         client.handleServerPacket(1, client.packetWriter.largeBuffer, out.length());
         Npc npc = client.npcs[7];
         assertEquals(5, npc.spotAnimation * -759724979);
         assertEquals(-1, npc.sequence * -1879648645);
         // One movement update runs a cycle of the spot animation.
         SpriteLoader2.updateActorMovement(npc, 0, 0);
         // the spot animation's definition (config group 13) has no sequence: it ends
         assertEquals(-1, npc.spotAnimation * -759724979);
      } finally {
         // Puts back the archives that joinSample replaced, so later tests see the client as it
         // was before this one ran.
         System.arraycopy(before, 0, client.archives, 0, before.length);
         MapIcon.indexBuffer = null;
         client.npcs[7] = null;
         client.activeCount = 0;
      }
   }
}
