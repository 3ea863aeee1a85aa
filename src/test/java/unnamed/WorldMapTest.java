package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldMapTest {
   Setting map;

   /**
    * The area "main" (file 0): origin (0, 3265, 3210), background 0x123456, and one section
    * showing world squares 51 to 52 by 50 of plane 0 on map squares 10 to 11 by 20; its tile
    * data lists no squares, effects or elements.
    */
   @BeforeEach
   void readTheAreasOfTheWorldMapArchive() {
      Buffer header = new Buffer(64);
      header.writeString("main", 0);
      header.writeString("Main", 0);
      header.writeInt(3265 << 14 | 3210, 0);
      header.writeInt(0x123456, 0);
      header.writeByte(1, 0);
      header.writeByte(0, 0);
      header.writeByte(0, 0);
      header.writeByte(1, 0);
      for (int value : new int[]{51, 50, 52, 50, 10, 20, 11, 20}) {
         header.writeShort(value, 0);
      }
      Archive archive = SpriteTest.archive("map_squares", "main", header.data, "map_tiles", "main", new byte[3]);
      this.map = new Setting(archive, null, null, null, new HashMap());
   }

   @Test
   void anAreaMapsWorldTilesOntoItsMapAndBack() {
      MoveState area = this.map.getEntry(0, 0);
      assertEquals("Main", area.getName((byte) 0));
      assertEquals(10, area.getMinX(0));
      assertEquals(11, area.getMaxX(0));
      assertEquals(20, area.getMinY(0));
      assertEquals(20, area.getMaxY(0));
      assertTrue(area.containsPoint(0, 3327, 3200, (short) 0));
      assertFalse(area.containsPoint(1, 3265, 3210, (short) 0));
      assertFalse(area.containsPoint(0, 3392, 3210, (short) 0));
      assertArrayEquals(new int[]{641, 1290}, area.getBoundsArray(0, 3265, 3210, 0));
      Location tile = area.findRegion(641, 1290, (short) 0);
      assertEquals(3265, tile.x * 2054727359);
      assertEquals(3210, tile.y * -1032758603);
      assertSame(area, this.map.findEntry(0, 3300, 3250, 0));
      assertNull(this.map.findEntry(0, 100, 100, 0));
   }

   @Test
   void theViewOpensOnTheOriginAndMovesWithinTheArea() {
      this.map.select(0, 0);
      assertEquals(641, this.map.getMode(0));
      assertEquals(1290, this.map.getSlot((byte) 0));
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
      this.map.setTarget(10000, -5, (byte) 0);
      assertEquals(767, this.map.targetX);
      assertEquals(1280, this.map.targetY);
      this.map.handleMouseButtons(100, 100, true, true, 0);
      this.map.handleMouseButtons(120, 90, true, false, 0);
      assertEquals(671, this.map.getMode(0));
      assertEquals(1328, this.map.getSlot((byte) 0));
   }

   @Test
   void zoomIsKeptWithinOneToEightPixelsATile() {
      this.map.select(0, 0);
      assertEquals(4.0F, this.map.getWorldMapZoom());
      this.map.setZoom(297, 0);
      assertEquals(3.0F, this.map.getWorldMapZoom());
      this.map.setZoom(1000, 0);
      assertEquals(8.0F, this.map.getWorldMapZoom());
      this.map.setZoom(50, 0);
      assertEquals(1.0F, this.map.getWorldMapZoom());
   }

   /**
    * At 4 pixels a tile, a 30 by 20 box centred on map tile (641, 1290) shows tiles 638 to 644
    * across and 1288 to 1292 up; the area's first square (tiles 640 to 703 by 1280 to 1343) has
    * its image drawn from the box's ninth column, its tile row 1288 on the box's bottom 4 rows.
    */
   @Test
   void theLoadedMapIsDrawnIntoItsBox() {
      int[] pixels = new int[40 * 30];
      RenderState.restoreRaster(pixels, 40, 30);
      HintRenderer.owner = new client();
      SceneLoader.sceneStream = this.map;
      this.map.select(0, 0);
      this.map.drawOverlay(5, 5, 30, 20, 0, 0);
      assertEquals(2, this.map.getStatus((byte) 0));
      assertEquals(0, pixels[4 + 5 * 40]);
      assertEquals(0x123456, pixels[5 + 5 * 40]);
      assertEquals(0x123456, pixels[34 + 24 * 40]);
      assertEquals(0, pixels[35 + 24 * 40]);
      assertEquals(40, RenderState.clipRight);
      Overlay square = new Overlay(256, 256);
      java.util.Arrays.fill(square.pixels, 0x00ff00);
      java.util.Arrays.fill(square.pixels, 220 * 256, 224 * 256, 0xff0000);
      MapSquare.sceneCache.storeSized(square, ViewTester.packRgb(10, 20, 4, (byte) 0), 4 * 65536);
      this.map.drawOverlay(5, 5, 30, 20, 0, 0);
      assertEquals(0x123456, pixels[12 + 24 * 40]);
      assertEquals(0xff0000, pixels[13 + 24 * 40]);
      assertEquals(0xff0000, pixels[34 + 21 * 40]);
      assertEquals(0x00ff00, pixels[13 + 20 * 40]);
      assertEquals(0x00ff00, pixels[34 + 5 * 40]);
      assertEquals(0, pixels[35 + 5 * 40]);
      assertEquals(0, pixels[13 + 4 * 40]);
   }
}
