package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;

import net.runelite.client.callback.Hooks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.GameServer;
import server.SampleCache;

/**
 * The region load and build: the game server's region load read by RegionMode.loadRegion, the
 * sample's map files read through the maps archive by client.buildRegion, and a frame of the
 * built scene; then the instanced form's server packet.
 */
class RegionBuildTest {
   /** The folder the sample cache is written to. */
   static File root;

   /**
    * An archive of the sample, its index and groups read from the folder SampleCache wrote
    * rather than asked from the update server.
    */
   static final class SampleArchive extends DataReceiver {
      /** The archive being opened: the constructor reads its index before number is set. */
      static int opening;
      final int number;

      SampleArchive(int number) {
         super(null, null, 0, false, false, true);
         this.number = number;
      }

      static DataReceiver open(int number) {
         opening = number;
         // Set only while the constructor reads the index, and always reset, even when it throws.
         MapIcon.indexBuffer = new Buffer(13);
         try {
            return new SampleArchive(number);
         } finally {
            MapIcon.indexBuffer = null;
         }
      }

      static byte[] read(String name) {
         try {
            return Files.readAllBytes(new File(root, name).toPath());
         } catch (IOException e) {
            throw new UncheckedIOException(e);
         }
      }

      @Override
      void setExpected(int crcValue, int version, int dummy) {
         // Ignores the expected checksum and version, and reads the index by opening, since number
         // is not assigned yet.
         storeChecked(read("255/" + opening + ".dat"), (short) 0);
      }

      @Override
      void requestBlock(int group) {
         blocks[group] = BinaryBlob.wrapBuffer(read(number + "/" + group + ".dat"), false);
      }
   }

   @Test
   void loadsTheServersRegionAndBuildsItsTerrainAndCollision(@TempDir File dir) throws IOException {
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      for (int plane = 0; plane < 4; ++plane) {
         client.planeScenes[plane] = new MoveGrid(104, 104);
      }
      // The renderer shares SceneLoader's height array, which the build fills.
      PacketWriter.sharedContext = new TileRenderer(4, 104, 104, SceneLoader.tileOverlayIds);
      SampleCache.write(dir);
      root = dir;
      // the loading box is drawn with the sample's small font (its containers are unpacked)
      byte[] glyphs = SampleArchive.read("8/0.dat");
      byte[] advances = SampleArchive.read("13/0.dat");
      Canvas2 font = StyleDefinition.canvas;
      // The first five bytes of a stored group are its header (a zero byte, then the length), so
      // only the data after them is passed.
      StyleDefinition.canvas = SpriteLoader2.loadCanvas(SpriteTest.archive("small", "", Arrays.copyOfRange(glyphs, 5, glyphs.length)),
            SpriteTest.archive("small", "", Arrays.copyOfRange(advances, 5, advances.length)), 0, 0);
      AbstractRaster raster = CollisionMap.sharedBuffer;
      BufferedImage screen = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
      // Drawing to the canvas lands in screen, where the loading box can be read back.
      CollisionMap.sharedBuffer = new CanvasRaster(765, 503, new Canvas() {
         @Override
         public Graphics getGraphics() {
            return screen.getGraphics();
         }
      });
      CollisionMap.sharedBuffer.setRaster();
      DataReceiver maps = SampleArchive.open(5);
      // Shared static state, saved here and restored in the finally block so other tests see it
      // unchanged.
      DataReceiver before = client.archives[5];
      ClientPreferences preferences = Archive.preferences;
      TextureSource textures = SineTable.textureLoader;
      Archive objects = ObjectDefinition.archive;
      client.archives[5] = maps;
      ObjectRenderer.mapsArchive = maps;
      try {
         // the local player at 3200, 3200 as the login puts it, before the base has moved there
         SceneConstants.counter = 0;
         GameFlags.baseY = 0;
         client.localIndex = 1 * 1239540717;
         BitBuffer init = new BitBuffer(5000);
         int packed = 3200 << 14 | 3200;
         // The 30 bits, most significant first: shifts of 22, 14 and 6 give the first three bytes,
         // and << 2 places the last six bits.
         init.data[0] = (byte) (packed >> 22);
         init.data[1] = (byte) (packed >> 14);
         init.data[2] = (byte) (packed >> 6);
         init.data[3] = (byte) (packed << 2);
         PlayerSyncDecoder.initLocalPlayerFull(init);

         // the region load the game server sends for its start tile 3200, 3200 (chunk 400, 400)
         byte[] body = GameServer.regionLoad(400, 400);
         BitBuffer in = new BitBuffer(body.length);
         System.arraycopy(body, 0, in.data, 0, body.length);
         RegionMode.loadRegion(false, in, 0);
         assertEquals(25, client.gameState * -1513198459);
         // the loading box, white edged, has been shown
         assertEquals(0xffffff, screen.getRGB(6, 6) & 0xffffff);
         // The base is 6 chunks west and south of chunk 400: (400 - 6) * 8 = 3152, so tile 3200 is
         // scene tile 48.
         assertEquals(3152, SceneConstants.counter * -369406041);
         assertEquals(3152, GameFlags.baseY * -2101282847);
         // Regions 3152 / 64 = 49 to 50 on each axis, as x << 8 | y, x first.
         assertArrayEquals(new int[] {49 << 8 | 49, 49 << 8 | 50, 50 << 8 | 49, 50 << 8 | 50}, MapRegions.regionIds);
         // Region 49, 49 has no map file in the sample, so its entry is -1.
         assertArrayEquals(new int[] {-1, 2, 4, 0}, MapFiles.mapFileIds);
         assertArrayEquals(new int[] {-1, 3, 5, 1}, LandscapeFiles.landscapeFileIds);

         // region 50, 50's terrain (group 0) as the sample's, but with two tiles that their
         // settings block (opcode 49 + settings): 2, 2 of level 0 (settings 1), and 3, 3 of
         // level 1, which lies over a bridge (settings 3) and so blocks level 0
         java.io.ByteArrayOutputStream terrain = new java.io.ByteArrayOutputStream();
         for (int level = 0; level < 4; ++level) {
            for (int tile = 0; tile < 64 * 64; ++tile) {
               if (level == 0 && tile == 2 * 64 + 2) {
                  terrain.write(50);
               } else if (level == 1 && tile == 3 * 64 + 3) {
                  terrain.write(52);
               }
               // On level 0, opcode 1 and a height byte of 0 end each tile; the other levels end
               // on their first 0.
               if (level == 0) {
                  terrain.write(1);
               }
               terrain.write(0);
            }
         }
         byte[] map = terrain.toByteArray();
         byte[] group = new byte[5 + map.length];
         // The map is under 65536 bytes, so the two higher length bytes stay zero.
         group[3] = (byte) (map.length >> 8);
         group[4] = (byte) map.length;
         System.arraycopy(map, 0, group, 5, map.length);
         // Group 0 is region 50, 50's terrain (its map file id above).
         Files.write(new File(dir, "5/0.dat").toPath(), group);

         client.buildRegion();
         assertEquals(30, client.gameState * -1513198459);
         assertEquals(map.length, SceneData.mapData[3].length);
         // region 50, 50 starts at scene tile 48, 48: level 0 flat at 0, each level above 240 up
         int[][][] heights = SceneLoader.tileOverlayIds;
         assertEquals(0, heights[0][48][48]);
         assertEquals(0, heights[0][103][103]);
         assertEquals(-240, heights[1][60][70]);
         // Each empty level lies 240 above the one below: 3 * -240 = -720.
         assertEquals(-720, heights[3][48][48]);
         assertSame(heights, PacketWriter.sharedContext.heights);
         // its tiles are open, and those of the regions west and south of it; those of the region
         // with no terrain stay closed, the edge too
         assertEquals(0, client.planeScenes[0].flags[48][48]);
         assertEquals(0, client.planeScenes[3].flags[98][98]);
         assertEquals(0, client.planeScenes[0].flags[47][60]);
         assertEquals(0x1000000, client.planeScenes[0].flags[20][20]);
         assertEquals(0xffffff, client.planeScenes[0].flags[103][60]);
         // the tiles the settings block
         assertEquals(0x200000, client.planeScenes[0].flags[50][50]);
         assertEquals(0x200000, client.planeScenes[0].flags[51][51]);
         assertEquals(0, client.planeScenes[1].flags[51][51]);
         // no loc in the sample
         assertNull(PacketWriter.sharedContext.getSpriteEntry(0, 50, 50));

         // the player now stands in the scene's middle, and a frame of the scene is drawn
         assertEquals(48, SceneConstants.loader.pathX[0]);
         assertEquals(48, SceneConstants.loader.pathY[0]);
         Archive.preferences = new ClientPreferences();
         SineTable.textureLoader = new TextureLoader2(SampleArchive.open(9), SampleArchive.open(8), 20, 0.8, 128);
         FriendEntry.renderFrame(0, 0, 765, 503, -541695875);
         assertEquals(1, host.getCallbacks().getScenePasses());

         // the instanced form, server packet 9: centre chunk 400, 408; in the 13 by 13 grid of
         // plane 0 only cells 6, 6 and 7, 6 show a chunk, chunk 400, 400 (of region 50, 50), the
         // second a quarter turn (rotation 1); the chunk holds a wall (object 5, type 0, facing
         // west) at 2, 3 of region 50, 50's locs
         PlayerUpdateTest.Bits instance = new PlayerUpdateTest.Bits().bytes(408 >> 8, 408, 0, 400 >> 8, 400, 0, 1);
         // Cells run by plane, then x, then y with y fastest: 7 * 13 + 6 is x 7, y 6.
         for (int cell = 0; cell < 4 * 13 * 13; ++cell) {
            if (cell == 6 * 13 + 6 || cell == 7 * 13 + 6) {
               // The chunk's x at bit 14 and y at bit 3; rotation 1 is shifted left once.
               instance.put(1, 1).put(26, 400 << 14 | 400 << 3 | (cell == 7 * 13 + 6 ? 1 << 1 : 0));
            } else {
               instance.put(1, 0);
            }
         }
         // The one region's key: four ints, the last ending in 9.
         instance.bytes(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 9);
         byte[] locs = {0, 6, (byte) 0x80, (byte) 0x84, 0, 0, 0, 0};
         byte[] file = new byte[5 + locs.length];
         file[4] = (byte) locs.length;
         System.arraycopy(locs, 0, file, 5, locs.length);
         // Group 1 is region 50, 50's locs (its landscape file id above).
         Files.write(new File(dir, "5/1.dat").toPath(), file);
         // A fresh archive, so the new group is read from the folder.
         maps = SampleArchive.open(5);
         client.archives[5] = maps;
         ObjectRenderer.mapsArchive = maps;
         client.handleServerPacket(9, instance.buffer(), instance.length());
         assertTrue(client.isDynamicRegion);
         assertEquals(400 << 14 | 400 << 3, client.instanceChunks[0][6][6]);
         assertEquals(-1, client.instanceChunks[0][6][7]);
         assertArrayEquals(new int[] {50 << 8 | 50}, MapRegions.regionIds);
         assertArrayEquals(new int[] {0}, MapFiles.mapFileIds);
         assertEquals(9, RegionKeys.keys[0][3]);
         // (408 - 6) * 8 = 3216.
         assertEquals(3216, GameFlags.baseY * -2101282847);
         assertEquals(25, client.gameState * -1513198459);

         // each cell built from the chunk: the wall west of scene tile 48 + 2, 48 + 3 in cell 6, 6,
         // and turned with cell 7, 6 north of 56 + 3, 48 + 7 - 2; the tile 2, 2 that the terrain
         // blocks turned the same way there (56 + 2, 48 + 7 - 2), not at 56 + 2, 48 + 2
         ObjectDefinition.archive = SampleArchive.open(2);
         client.buildRegion();
         assertEquals(30, client.gameState * -1513198459);
         assertEquals(0x80, client.planeScenes[0].flags[50][51] & 0xff);
         assertEquals(0x8, client.planeScenes[0].flags[49][51] & 0xff);
         assertEquals(0x2, client.planeScenes[0].flags[59][53] & 0xff);
         assertEquals(0x20, client.planeScenes[0].flags[59][54] & 0xff);
         assertEquals(0x200000, client.planeScenes[0].flags[58][53]);
         assertEquals(0, client.planeScenes[0].flags[58][50]);
      } finally {
         client.isDynamicRegion = false;
         ObjectDefinition.archive = objects;
         client.archives[5] = before;
         Archive.preferences = preferences;
         SineTable.textureLoader = textures;
         StyleDefinition.canvas = font;
         CollisionMap.sharedBuffer = raster;
         ObjectRenderer.mapsArchive = null;
         client.gameState = 0;
         client.players[1] = null;
      }
   }
}
