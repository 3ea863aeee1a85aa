package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RegionTest {
   private final MoveGrid[] grids = new MoveGrid[4];

   @BeforeEach
   void freshScene() {
      SceneLoader.resetSceneArraysC();
      for (int level = 0; level < 4; ++level) {
         grids[level] = new MoveGrid(104, 104);
      }
   }

   /**
    * A region file: every tile of levels 0 and 1 carries an explicit height (4 and 5 units of 8),
    * levels 2 and 3 are empty; special gives tile (x, y) of level 0 extra opcodes before its end.
    */
   private static byte[] region(int specialX, int specialY, byte[] special) {
      Buffer out = new Buffer(4 * 64 * 64 * 2 + 16);
      for (int level = 0; level < 4; ++level) {
         for (int x = 0; x < 64; ++x) {
            for (int y = 0; y < 64; ++y) {
               if (level == 0 && x == specialX && y == specialY) {
                  for (byte b : special) {
                     out.writeByte(b, 0);
                  }
               } else if (level < 2) {
                  out.writeByte(1, 0);
                  out.writeByte(level == 0 && x == 2 && y == 1 ? 20 : 4 + level, 0);
               } else {
                  out.writeByte(0, 0);
               }
            }
         }
      }
      return out.data;
   }

   @Test
   void decodesHeightsOverlaysAndSettingsAndOpensTheGround() {
      // tile (1, 1): overlay 3 with shape 1 rotation 1, settings 2, underlay 4, height 10
      byte[] tile = {7, 0, 3, 51, 85, 1, 10};
      SceneLoader.decodeTileMapRegion(region(1, 1, tile), 0, 0, 0, 0, grids);
      int[][][] heights = SceneLoader.tileOverlayIds;
      assertEquals(-80, heights[0][1][1]);
      assertEquals(-160, heights[0][2][1]);
      assertEquals(-32, heights[0][5][5]);
      assertEquals(-80 - 40, heights[1][1][1]);
      assertEquals(-80 - 40 - 240, heights[2][1][1]);
      assertEquals(3, SceneLoader.overlayTypes[0][1][1]);
      assertEquals(1, SoundRenderer.buffers[0][1][1]);
      assertEquals(1, Cp1252Codec.byteTables[0][1][1]);
      assertEquals(2, SceneLoader.tileSettings[0][1][1]);
      assertEquals(4, SceneLoader.tileUnderlayIds[0][1][1]);
      assertEquals(0, SceneLoader.tileSettings[0][2][1]);
      // a stored height of 1 means 0
      SceneLoader.decodeTileMapRegion(region(3, 3, new byte[] {1, 1}), 0, 0, 0, 0, grids);
      assertEquals(0, heights[0][3][3]);

      assertEquals(0, grids[0].flags[1][1]);
      assertEquals(0, grids[3].flags[63][63]);
      assertEquals(0xffffff, grids[0].flags[0][1]);
      assertEquals(0x1000000, grids[0].flags[70][70]);
   }

   @Test
   void skipsTilesOutsideTheSceneWithoutLosingItsPlace() {
      // the region at x 64 reaches past the scene's 104 tiles; an overlay there is skipped whole
      byte[] tile = {2, 1, 2, 1, 9};
      SceneLoader.decodeTileMapRegion(region(50, 7, tile), 64, 0, 0, 0, grids);
      assertEquals(-32, SceneLoader.tileOverlayIds[0][64][7]);
      assertEquals(-32 - 40, SceneLoader.tileOverlayIds[1][64][7]);
      assertEquals(-32 - 40, SceneLoader.tileOverlayIds[1][103][63]);
   }

   @Test
   void interpolatesTheGroundHeightBetweenTileCorners() {
      SceneLoader.decodeTileMapRegion(region(1, 1, new byte[] {1, 10}), 0, 0, 0, 0, grids);
      // halfway from tile (1, 1) at -80 to tile (2, 1) at -160
      assertEquals(-120, ArchiveChecksums.sampleInterpolate(128 + 64, 128, 0, 1054737661));
      assertEquals(-80, ArchiveChecksums.sampleInterpolate(128, 128, 0, 1054737661));
      // a quarter of the way up from (1, 1) to (1, 2) at -32
      assertEquals(-68, ArchiveChecksums.sampleInterpolate(128, 128 + 32, 0, 1054737661));
      assertEquals(0, ArchiveChecksums.sampleInterpolate(-1, 128, 0, 1054737661));
      // a bridge (settings bit 2 on level 1) lifts the ground to the level above
      SceneLoader.tileSettings[1][1][1] = 2;
      assertEquals(-80 - 40, ArchiveChecksums.sampleInterpolate(128, 128, 0, 1054737661));
   }
}
