/*
 * Tests a world map built from three in-memory archives: area definitions with tile lists,
 * per-square tile bytes, and a PNG colour image. The setup builds one area that maps world squares
 * onto map squares. The tests check coordinate mapping both ways, camera movement toward a target,
 * drag and zoom limits, and drawing a decoded square into a clipped box on the shared raster.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldMapTest {
   Setting map;

   /**
    * The area "main" (file 0): origin (0, 3265, 3210), background 0x123456, and one section
    * showing world squares 51 to 52 by 50 of plane 0 on map squares 10 to 11 by 20. Its tile data
    * lists one square, map square (10, 20) from world square (51, 50), whose tiles (file 0 of the
    * map archive) are empty but for tile (0, 0), an underlay coloured green in the square's colour
    * image (file 0 of the image archive).
    */
   @BeforeEach
   void readTheAreasOfTheWorldMapArchive() throws java.io.IOException {
      Buffer header = new Buffer(64);
      header.writeString("main", 0);
      header.writeString("Main", 0);
      // The origin packs x above 14 bits and y below them: 3265 << 14 | 3210.
      header.writeInt(3265 << 14 | 3210, 0);
      header.writeInt(0x123456, 0);
      header.writeByte(1, 0);
      header.writeByte(0, 0);
      header.writeByte(0, 0);
      header.writeByte(1, 0);
      for (int value : new int[]{51, 50, 52, 50, 10, 20, 11, 20}) {
         header.writeShort(value, 0);
      }
      Buffer tiles = new Buffer(16);
      tiles.writeByte(1, 0);
      tiles.writeByte(0, 0);
      tiles.writeByte(0, 0);
      tiles.writeByte(1, 0);
      for (int value : new int[]{51, 50, 10, 20}) {
         tiles.writeShort(value, 0);
      }
      byte[] square = new byte[4097];
      square[0] = 1;
      square[1] = 1;
      // The square's colour image is 64 by 64, one pixel per tile, and only tile (0, 0) is green.
      java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
      image.setRGB(0, 0, 0x00ff00);
      java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
      javax.imageio.ImageIO.write(image, "png", png);
      Archive archive = SpriteTest.archive("map_squares", "main", header.data, "map_tiles", "main", tiles.data);
      this.map = new Setting(archive, SpriteTest.archive("", "", square), SpriteTest.archive("", "", png.toByteArray()), null, new HashMap());
   }

   @Test
   void anAreaMapsWorldTilesOntoItsMapAndBack() {
      MoveState area = this.map.getEntry(0, 0);
      assertEquals("Main", area.getName((byte) 0));
      assertEquals(10, area.getMinX(0));
      assertEquals(11, area.getMaxX(0));
      assertEquals(20, area.getMinY(0));
      assertEquals(20, area.getMaxY(0));
      // World squares 51 to 52 by 50 cover x 3264 to 3391 and y 3200 to 3263 on plane 0, so x 3392
      // and plane 1 both fall outside.
      assertTrue(area.containsPoint(0, 3327, 3200, (short) 0));
      assertFalse(area.containsPoint(1, 3265, 3210, (short) 0));
      assertFalse(area.containsPoint(0, 3392, 3210, (short) 0));
      // World (3265, 3210) lies one tile into square 51 and ten into square 50; on map squares 10
      // and 20 that gives 640 + 1 = 641 and 1280 + 10 = 1290.
      assertArrayEquals(new int[]{641, 1290}, area.getBoundsArray(0, 3265, 3210, 0));
      Location tile = area.findRegion(641, 1290, (short) 0);
      assertEquals(3265, tile.x * 2054727359);
      assertEquals(3210, tile.y * -1032758603);
      // findEntry returns the area whose squares hold the point; (100, 100) lies in none.
      assertSame(area, this.map.findEntry(0, 3300, 3250, 0));
      assertNull(this.map.findEntry(0, 100, 100, 0));
   }

   @Test
   void theViewOpensOnTheOriginAndMovesWithinTheArea() {
      this.map.select(0, 0);
      assertEquals(641, this.map.getMode(0));
      assertEquals(1290, this.map.getSlot((byte) 0));
      // Target (3300, 3250) maps to 640 + 36 = 676 and 1280 + 50 = 1330; each step moves only part
      // of the way, here 4 and 5 tiles.
      this.map.moveCamera(0, 3300, 3250, false, 0);
      this.map.step();
      assertEquals(645, this.map.getMode(0));
      assertEquals(1295, this.map.getSlot((byte) 0));
      for (int frame = 0; frame < 40; ++frame) {
         this.map.step();
      }
      assertEquals(676, this.map.getMode(0));
      assertEquals(1330, this.map.getSlot((byte) 0));
      assertNull(this.map.getTarget(0));
      // Targets are clamped to the area's map tiles: x at most 11 * 64 + 63 = 767, y at least 20 *
      // 64 = 1280.
      this.map.setTarget(10000, -5, (byte) 0);
      assertEquals(767, this.map.targetX);
      assertEquals(1280, this.map.targetY);
      // Pressing at (100, 100) and moving to (120, 90) drags 20 pixels right and 10 up. At 4
      // pixels a tile the view moves 5 tiles left to 671, and 2.5 tiles, kept as 2, down to 1328.
      this.map.handleMouseButtons(100, 100, true, true, 0);
      this.map.handleMouseButtons(120, 90, true, false, 0);
      assertEquals(671, this.map.getMode(0));
      assertEquals(1328, this.map.getSlot((byte) 0));
   }

   @Test
   void zoomIsKeptWithinOneToEightPixelsATile() {
      this.map.select(0, 0);
      // A newly selected area opens at 4 pixels a tile.
      assertEquals(4.0F, this.map.getWorldMapZoom());
      this.map.setZoom(297, 0);
      assertEquals(3.0F, this.map.getWorldMapZoom());
      // Values past the limits are clamped to 8 and to 1.
      this.map.setZoom(1000, 0);
      assertEquals(8.0F, this.map.getWorldMapZoom());
      this.map.setZoom(50, 0);
      assertEquals(1.0F, this.map.getWorldMapZoom());
   }

   /**
    * At 4 pixels a tile, a 30 by 20 box centred on map tile (642, 1282) shows tiles 639 to 645
    * across and 1280 to 1284 up: tile (640, 1280), the first of square (10, 20), lands on the
    * box's second column of tiles and its bottom row.
    */
   @Test
   void aSquareIsDecodedFromItsTilesAndDrawnIntoTheBox() {
      int[] pixels = new int[40 * 30];
      RenderState.restoreRaster(pixels, 40, 30);
      HintRenderer.owner = new client();
      SceneLoader.sceneStream = this.map;
      this.map.select(0, 0);
      this.map.setPosition(642, 1282, 0);
      // Draws into a box at (5, 5) that is 30 by 20, covering x 5 to 34 and y 5 to 24.
      this.map.drawOverlay(5, 5, 30, 20, 0, 0);
      assertEquals(2, this.map.getStatus((byte) 0));
      // Pixels outside the box stay 0; inside it, tiles with no data show the area background
      // 0x123456.
      assertEquals(0, pixels[4 + 5 * 40]);
      assertEquals(0x123456, pixels[5 + 5 * 40]);
      // Tile (640, 1280) fills x 9 to 12 and y 21 to 24 with green; the mask drops the bits above
      // the RGB value.
      assertEquals(0x00ff00, pixels[9 + 24 * 40] & 0xffffff);
      assertEquals(0x00ff00, pixels[12 + 21 * 40] & 0xffffff);
      // The pixels just left of, right of and above that tile keep the background.
      assertEquals(0x123456, pixels[8 + 24 * 40]);
      assertEquals(0x123456, pixels[13 + 24 * 40] & 0xffffff);
      assertEquals(0x123456, pixels[9 + 20 * 40] & 0xffffff);
      assertEquals(0x123456, pixels[34 + 24 * 40] & 0xffffff);
      assertEquals(0, pixels[35 + 24 * 40]);
      // After drawing, the raster's right clip edge is back at the full width of 40.
      assertEquals(40, RenderState.clipRight);
   }
}
