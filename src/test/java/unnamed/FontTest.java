/*
 * Builds a font from one-colour sprite frames and a table of advances, loading it through
 * SpriteLoader2.loadCanvas as the interfaces do. It then draws into an 8 by 6 raster to check
 * width measuring, tag handling, colours, transparency, shadows and clipping at the edges.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FontTest {
   int[] pixels = new int[8 * 6];
   Canvas2 font;

   /**
    * A font whose A is 2 by 3 pixels of ink and B 1 by 3, both standing on the baseline 3 pixels
    * down; A moves the pen 3 pixels, B 2 and the left bracket 4.
    */
   @BeforeEach
   void loadTheFontAsTheInterfacesDo() {
      int[][] frames = new int[256][5];
      byte[][] stored = new byte[256][];
      // Per the comment above, the third and fourth slots are the ink width and height, 2 by 3 for
      // A and 1 by 3 for B. The stored arrays give one palette index per ink pixel, 6 for A and 3
      // for B.
      frames[65] = new int[]{0, 0, 2, 3, 0};
      frames[66] = new int[]{0, 0, 1, 3, 0};
      stored[65] = new byte[]{1, 1, 1, 1, 1, 1};
      stored[66] = new byte[]{1, 1, 1};
      byte[] advances = new byte[256];
      advances[65] = 3;
      advances[66] = 2;
      advances[60] = 4;
      Archive sprites = SpriteTest.archive("p11_full", "", SpriteTest.spriteFile(new int[]{0xffffff}, frames, stored));
      Archive metrics = SpriteTest.archive("p11_full", "", advances);
      this.font = SpriteLoader2.loadCanvas(sprites, metrics, 0, 0);
      // The sprites hold no group 1, so loading it gives null.
      assertNull(SpriteLoader2.loadCanvas(sprites, metrics, 1, 0));
      RenderState.restoreRaster(this.pixels, 8, 6);
   }

   /**
    * The raster is row-major, 8 pixels per row.
    */
   int at(int x, int y) {
      return this.pixels[x + y * 8];
   }

   @Test
   void measuresTextWithoutItsTags() {
      assertEquals(3, this.font.ascent);
      assertEquals(5, this.font.stringWidth("AB"));
      // <lt> draws '<' with advance 4, plus A's 3 and B's 2, for 9; the col tags take no width.
      assertEquals(9, this.font.stringWidth("<lt>A<col=ff0000>B</col>"));
   }

   @Test
   void drawsOnTheBaselineInTheColoursItsTagsSet() {
      // The pen starts at x 1 with baseline y 3, so A's ink covers x 1-2 in rows 0-2. B follows at
      // x 1 + 3 = 4 in red.
      this.font.drawLeft("A<col=ff0000>B", 1, 3, 0xffffff, -1);
      assertEquals(0, at(0, 0));
      assertEquals(0xffffff, at(1, 0));
      assertEquals(0xffffff, at(2, 2));
      assertEquals(0, at(3, 1));
      assertEquals(0xff0000, at(4, 2));
      assertEquals(0, at(4, 3));
      // trans=128 halves white: 0xff * 128 / 256 = 0x7f per channel.
      this.font.drawLeft("<trans=128>B", 6, 3, 0xffffff, -1);
      assertEquals(0x7f7f7f, at(6, 1));
   }

   @Test
   void drawsAShadowBelowAndClipsAtTheEdges() {
      // The shadow is offset one pixel right and one down: B's ink at (0, 4) casts shadow at (1,
      // 5), while the ink itself keeps the text colour.
      this.font.drawLeft("B", 0, 5, 0x00ff00, 0x000001);
      assertEquals(0x00ff00, at(0, 2));
      assertEquals(0x000001, at(1, 5));
      assertEquals(0x00ff00, at(0, 4));
      // At x 7, A's second column would fall on x 8 and is cut off. Rows 3-5 still draw.
      this.font.drawLeft("A", 7, 6, 0xffffff, -1);
      assertEquals(0xffffff, at(7, 3));
      assertEquals(0xffffff, at(7, 5));
      // At x -1 with baseline 2, A spans columns -1 and 0 and rows -1 to 1. Only column 0, rows 0
      // and 1, lands on the raster.
      this.font.drawLeft("A", -1, 2, 0x0000ff, -1);
      assertEquals(0x0000ff, at(0, 0));
      assertEquals(0x0000ff, at(0, 1));
      assertEquals(0, at(1, 0));
   }
}
