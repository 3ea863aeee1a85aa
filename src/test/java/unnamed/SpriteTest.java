/*
 * Tests decoding sprites from an archive into palette-indexed and RGB forms and drawing them onto
 * the shared raster. The archive helper builds an in-memory archive from index bytes and file
 * containers. Its request and eviction methods do nothing, so every group is present at once, and
 * the sound and world map tests reuse it. spriteFile writes the sprite format, whose header sits
 * at the end of the file. Before each draw the tests point the raster at a local pixel array.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class SpriteTest {
   /**
    * An archive of one group per (group name, file name, bytes) triple, each group holding its
    * one file as id 0, its data unpacked and at hand.
    */
   static Archive archive(Object... groups) {
      int count = groups.length / 3;
      Buffer index = new Buffer(8 + count * 22);
      index.writeByte(5, 0);
      index.writeByte(1, 0);
      index.writeShort(count, 0);
      for (int i = 0; i < count; ++i) {
         // Group ids are stored as deltas, 0 and then 1 for each further group, giving ids 0, 1, 2
         // and so on.
         index.writeShort(i == 0 ? 0 : 1, 0);
      }
      for (int i = 0; i < count; ++i) {
         index.writeInt(NameCodec.hashString(((String) groups[i * 3]).toLowerCase(), 757556043), 0);
      }
      // Two zero ints per group fill the per-group fields read after the name hashes.
      for (int i = 0; i < count * 2; ++i) {
         index.writeInt(0, 0);
      }
      for (int i = 0; i < count * 2; ++i) {
         // The first count shorts give each group one file; the next count shorts are that file's
         // id delta, 0, so each file is id 0.
         index.writeShort(i < count ? 1 : 0, 0);
      }
      for (int i = 0; i < count; ++i) {
         index.writeInt(NameCodec.hashString(((String) groups[i * 3 + 1]).toLowerCase(), 757556043), 0);
      }
      // The request and eviction methods do nothing and progress reports 100, so the archive works
      // only on the blocks set below.
      Archive archive = new Archive(false, false) {
         void requestBlock(int group) { }
         void requestBlockAsync(int group) { }
         void requestBlockChecked(int group, int check) { }
         void evictBlock(int group, byte what) { }
         void evictBlockAlt(int group) { }
         void evictCachedBlock(int group) { }
         void evictCachedBlockAlt(int group) { }
         void removeCachedBlock(int group) { }
         int getBlockProgress(int group, int context) { return 100; }
         int getBlockPercent(int group) { return 100; }
      };
      // Stores the index bytes written so far as an uncompressed container.
      archive.storeChecked(container(Arrays.copyOf(index.data, index.position * -757431099)), (short) 0);
      for (int i = 0; i < count; ++i) {
         // Group data goes straight into blocks in container form, as if it had already been
         // fetched.
         archive.blocks[i] = container((byte[]) groups[i * 3 + 2]);
      }
      return archive;
   }

   static byte[] container(byte[] data) {
      Buffer buffer = new Buffer(data.length + 5);
      // Container header: compression type 0, then the data length, five bytes in all before the
      // data.
      buffer.writeByte(0, 0);
      buffer.writeInt(data.length, 0);
      System.arraycopy(data, 0, buffer.data, 5, data.length);
      return buffer.data;
   }

   /**
    * A sprite file in a 5 by 3 frame: frames[i] is {offsetX, offsetY, width, height, encoding},
    * stored[i] its index bytes as stored, colours the palette from entry 1.
    */
   static byte[] spriteFile(int[] colours, int[][] frames, byte[][] stored) {
      Buffer buffer = new Buffer(4096);
      for (int i = 0; i < frames.length; ++i) {
         // Each frame's encoding byte comes before its index bytes; a frame with null stored bytes
         // writes only the encoding.
         buffer.writeByte(frames[i][4], 0);
         for (int k = 0; stored[i] != null && k < stored[i].length; ++k) {
            buffer.writeByte(stored[i][k], 0);
         }
      }
      for (int colour : colours) {
         buffer.writeMedium(colour, 0);
      }
      // The trailer follows the pixel data: the 5 by 3 canvas, the palette size, each field for
      // all frames in turn, and the frame count last.
      buffer.writeShort(5, 0);
      buffer.writeShort(3, 0);
      buffer.writeByte(colours.length, 0);
      for (int field = 0; field < 4; ++field) {
         for (int[] frame : frames) {
            buffer.writeShort(frame[field], 0);
         }
      }
      buffer.writeShort(frames.length, 0);
      return Arrays.copyOf(buffer.data, buffer.position * -757431099);
   }

   // Stored column by column: row 0 reads 1 0 2, row 1 reads 2 1 0; a stored black becomes 1.
   static final byte[] LOGO = spriteFile(new int[]{0xff0000, 0x000000}, new int[][]{{1, 0, 3, 2, 1}}, new byte[][]{{1, 2, 0, 1, 2, 0}});

   @Test
   void aNamedSpriteIsDecodedAndDrawnThroughItsPalette() {
      Archive archive = archive("logo", "", LOGO);
      Slot logo = RegionBounds.loadAsset(archive, "logo", "", 536731994);
      assertEquals(3, logo.width);
      assertEquals(2, logo.height);
      assertEquals(1, logo.offsetX);
      assertEquals(5, logo.baseX);
      assertEquals(3, logo.baseY);
      assertNull(RegionBounds.loadAsset(archive, "logo_deadman_mode", "", 536731994));
      int[] pixels = new int[8 * 6];
      RenderState.restoreRaster(pixels, 8, 6);
      logo.drawAt(0, 0);
      // Drawn at (0, 0) with offset x 1, row 0 puts red at x 1, leaves x 2 clear for index 0 and
      // puts black, stored as 1, at x 3. Row 1 starts at index 8.
      assertArrayEquals(new int[]{0, 0xff0000, 0, 1, 0, 0, 0, 0, 0, 1, 0xff0000, 0}, Arrays.copyOf(pixels, 12));
      Arrays.fill(pixels, 0);
      // At (-2, 1) the sprite starts at x -1, so its first column is clipped; sprite row 0 lands
      // on raster row 1, and row 1 on raster row 2.
      logo.drawAt(-2, 1);
      assertArrayEquals(new int[]{0, 1, 0, 0, 0, 0, 0, 0, 0xff0000, 0, 0, 0}, Arrays.copyOfRange(pixels, 8, 20));
   }

   @Test
   void anRgbSpriteIsResolvedAndBlendedOverTheRaster() {
      Overlay logo = SpriteLoader2.loadOverlay(archive("logo", "", LOGO), 0, 0);
      // RGB pixels replace the indices with palette colours, row by row: index 0 stays 0 and black
      // stays 1.
      assertArrayEquals(new int[]{0xff0000, 0, 1, 1, 0xff0000, 0}, logo.pixels);
      int[] pixels = new int[4 * 2];
      Arrays.fill(pixels, 0x0000ff);
      RenderState.restoreRaster(pixels, 4, 2);
      // Alpha 128 averages with the blue raster. For a black pixel of 1, blue is (1 * 128 + 255 *
      // 128) >> 8 = 128; red gives 0x7f in both red and blue; pixels of 0 leave the raster as it
      // is.
      logo.drawTransparent(-1, 0, 128);
      assertArrayEquals(new int[]{0x7f007f, 0x0000ff, 0x000080, 0x0000ff, 0x000080, 0x7f007f, 0x0000ff, 0x0000ff}, pixels);
      byte[] icons = spriteFile(new int[]{0x00ff00}, new int[][]{{0, 0, 1, 1, 0}, {2, 1, 2, 1, 0}}, new byte[][]{{1}, {0, 1}});
      // A two-frame sprite file decodes into one Overlay per frame, each keeping its own offset
      // and size.
      Overlay[] frames = GameCanvas.loadSpriteArray(archive("mapscene", "", icons), 0, 0, -1384592403);
      assertEquals(2, frames.length);
      assertArrayEquals(new int[]{0x00ff00}, frames[0].pixels);
      assertEquals(2, frames[1].offsetX);
      assertEquals(1, frames[1].offsetY);
      // Index 0 in frame 1 stays transparent as 0, and index 1 maps to green.
      assertArrayEquals(new int[]{0, 0x00ff00}, frames[1].pixels);
   }
}
