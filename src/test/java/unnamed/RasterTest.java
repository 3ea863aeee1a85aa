/*
 * Tests an 8-by-6 canvas raster once it is the current drawing target. Shapes drawn through
 * RenderState are read back pixel by pixel, and fireDrawCallback copies the pixels onto a Graphics
 * while the host counts frames. Each test starts from a new client, hooks and raster.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RasterTest {
   CanvasRaster raster;

   net.runelite.client.callback.Hooks host = new net.runelite.client.callback.Hooks();

   @BeforeEach
   void makeTheClientRasterCurrent() {
      HintRenderer.owner = new client();
      HintRenderer.owner.setCallbacks(this.host);
      this.raster = new CanvasRaster(8, 6, null);
      this.raster.setRaster();
   }

   /**
    * Pixels are stored row by row, 8 to a row, so at(7, 5) reads index 47.
    */
   int at(int x, int y) {
      return this.raster.pixels[x + y * 8];
   }

   @Test
   void theCanvasRasterIsDrawnIntoAndHandedToTheHostAsItsImage() {
      assertEquals(8, this.raster.getWidth());
      assertEquals(6, this.raster.getHeight());
      // Drawing writes straight into the raster's own pixel array.
      assertSame(this.raster.pixels, RenderState.palette);
      RenderState.fillRect(0, 0, 8, 6, 0x112233);
      assertEquals(0x112233, at(7, 5));
      java.awt.image.BufferedImage screen = new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB);
      this.raster.fireDrawCallback(screen.getGraphics(), 0, 0, (byte) 111);
      assertEquals(1, this.host.getFramesDrawn());
      assertEquals(0x112233, screen.getRGB(7, 5) & 0xffffff);
      RenderState.clearScreen();
      assertEquals(0, at(7, 5));
   }

   @Test
   void shapesStayInsideTheClip() {
      int[] saved = new int[4];
      RenderState.saveClip(saved);
      // The clip spans x 1 to 5 and y 1 to 4, so fillRect(-3, -3, 5, 5) colours only 1, 1.
      RenderState.restrictClip(1, 1, 6, 5);
      RenderState.fillRect(-3, -3, 5, 5, 0xff);
      assertEquals(0xff, at(1, 1));
      assertEquals(0, at(0, 0));
      assertEquals(0, at(2, 2));
      // The outline spans x 3 to 7 and y 2 to 4. Its hollow inside stays 0, and x 7 lies outside
      // the clip.
      RenderState.drawRect(3, 2, 5, 3, 0xee);
      assertEquals(0xee, at(3, 2));
      assertEquals(0xee, at(5, 4));
      assertEquals(0, at(4, 3));
      assertEquals(0, at(7, 2));
      RenderState.drawLine(0, 4, 7, 4, 0xdd);
      assertEquals(0, at(0, 4));
      assertEquals(0xdd, at(1, 4));
      assertEquals(0, at(6, 4));
      RenderState.restoreClip(saved);
      // With the full clip restored, this diagonal passes through 3, 2.
      RenderState.drawLine(0, 5, 5, 0, 0xcc);
      assertEquals(0xcc, at(0, 5));
      assertEquals(0xcc, at(3, 2));
      assertEquals(0xcc, at(5, 0));
   }

   @Test
   void alphaBlendsOverWhatIsThere() {
      RenderState.fillRect(0, 0, 8, 6, 0x0000ff);
      RenderState.fillRectAlpha(0, 0, 2, 1, 0xff0000, 128);
      // An alpha of 128 keeps about half of each colour: 255 * 128 / 256 = 127, so red over blue
      // gives 0x7f007f.
      assertEquals(0x7f007f, at(1, 0));
      assertEquals(0x0000ff, at(2, 0));
      RenderState.fillGradient(0, 2, 1, 2, 0xff0000, 0x000000);
      assertEquals(0xff0000, at(0, 2));
      // The second row of the two-row gradient is halfway from red to black.
      assertEquals(0x7f0000, at(0, 3));
   }
}
