/*
 * Builds cache containers by hand and checks how FrameSet.decompress unpacks raw, gzip and bzip2
 * data and rejects bad ones. It then writes an index and three groups through the disk stores,
 * points the master index at that index, and loads archive 0 through ColourMode.createSoundStream.
 * Once it completes, groups and files are looked up by id and by name. The second test shares
 * static state with the code under test (ItemCount's stores, MapIcon.indexBuffer, Downloader's
 * request tables and counters), so its finally block resets each of these for later tests.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchiveTest {
   /** bzip2 -1 of "abcabcabc hello bzip2 container", less its "BZh1" signature. */
   static final byte[] BZIP2 = {49, 65, 89, 38, 83, 89, 77, 84, -53, 116, 0, 0, 3, 25, -128, 64, 0, 16, 0, 58, 101, -44,
         16, 32, 0, 49, 76, 0, 1, 88, -102, 50, 102, -102, -108, -36, -75, -48, -56, 72, -108, 90, -58, 114, 9, 44, 54, -13,
         95, 23, 114, 69, 56, 80, -112, 77, 84, -53, 116};

   /**
    * Writes a type byte, a 4-byte packed length, a 4-byte unpacked size only when the type is not
    * 0, then the data. For 31 raw bytes that is 1 + 4 + 31 = 36 bytes. The capacity data.length +
    * 9 fits the longest header.
    */
   static byte[] container(int type, byte[] data, int unpackedSize) {
      Buffer buffer = new Buffer(data.length + 9);
      buffer.writeByte(type, 0);
      buffer.writeInt(data.length, 0);
      if (type != 0) {
         buffer.writeInt(unpackedSize, 0);
      }
      buffer.bh(data, 0, data.length, 0);
      // Trims the backing array to the bytes actually written.
      return Arrays.copyOf(buffer.data, buffer.position * -757431099);
   }

   static byte[] gzip(byte[] data) throws IOException {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
         gz.write(data);
      }
      return out.toByteArray();
   }

   /**
    * CRC32 yields an unsigned 32-bit value in a long; the cast keeps its low 32 bits as the signed
    * int that the index and master index hold.
    */
   static int crc(byte[] data) {
      CRC32 crc = new CRC32();
      crc.update(data, 0, data.length);
      return (int) crc.getValue();
   }

   @Test
   void containersUnpackRawGzipAndBzip2() throws IOException {
      byte[] text = "abcabcabc hello bzip2 container".getBytes("ISO-8859-1");
      // Type 0 is stored as is, type 2 is gzip and type 1 is bzip2 with its four signature bytes
      // left off.
      assertArrayEquals(text, FrameSet.decompress(container(0, text, 0), -2143377471));
      assertArrayEquals(text, FrameSet.decompress(container(2, gzip(text), text.length), -2143377471));
      assertArrayEquals(text, FrameSet.decompress(container(1, BZIP2, text.length), -2143377471));
      // The same stream twice: the shared decoder starts afresh on each call.
      assertArrayEquals(text, FrameSet.decompress(container(1, BZIP2, text.length), -2143377471));

      // The header says gzip but the body is plain text, so unpacking must fail.
      byte[] notGzip = container(2, text, text.length);
      assertThrows(RuntimeException.class, () -> FrameSet.decompress(notGzip, -2143377471));
      byte[] negative = container(0, text, 0);
      // Byte 1 is the top byte of the length field; setting it to -1 makes the declared length
      // negative.
      negative[1] = -1;
      assertThrows(RuntimeException.class, () -> FrameSet.decompress(negative, -2143377471));
   }

   @Test
   void groupsAndFilesAreFoundByIdAndNameFromTheDiskCache(@TempDir File dir) throws IOException {
      // Multiplying by 7 gives 600 bytes that are not all alike, so a wrong offset shows up in the
      // comparison.
      byte[] big = new byte[600];
      for (int i = 0; i < big.length; ++i) {
         big[i] = (byte) (i * 7);
      }

      byte[] first = "first".getBytes("ISO-8859-1");
      byte[] third = "the third file".getBytes("ISO-8859-1");
      // Group 3 holds files 0 and 2 in one chunk, then each file's size as a running delta.
      Buffer packed = new Buffer(64);
      packed.bh(first, 0, first.length, 0);
      packed.bh(third, 0, third.length, 0);
      packed.writeInt(first.length, 0);
      packed.writeInt(third.length - first.length, 0);
      // The final 1 is the chunk count that goes with the single chunk described above.
      packed.writeByte(1, 0);
      byte[] group0 = container(0, big, 0);
      // The unpacked size given for group 3 is the length of the packed files before gzip.
      byte[] group3 = container(2, gzip(Arrays.copyOf(packed.data, packed.position * -757431099)), packed.position * -757431099);

      // Groups 0, 3 and 5 with names, CRCs, versions and file lists.
      Buffer index = new Buffer(128);
      // The header is written as 6, then 7 (the version the master index also gives), then a flag
      // byte 1 and a group count of 3. The group ids follow as deltas 0, 3, 2, which give groups
      // 0, 3 and 5.
      index.writeByte(6, 0);
      index.writeInt(7, 0);
      index.writeByte(1, 0);
      index.writeShort(3, 0);
      for (int value : new int[]{0, 3, 2}) {
         index.writeShort(value, 0);
      }
      // Name hashes, CRCs and versions go in group order. Group 5 carries group 0's bytes and CRC
      // but expects version 13.
      for (int value : new int[]{"sprites".hashCode(), "maps".hashCode(), "fonts".hashCode(), crc(group0), crc(group3),
            crc(group0), 11, 12, 13}) {
         index.writeInt(value, 0);
      }
      // File counts 1, 2, 1 come first, then the file id deltas per group: 0 | 0, 2 | 0. Group 3
      // therefore holds files 0 and 2.
      for (int value : new int[]{1, 2, 1, 0, 0, 2, 0}) {
         index.writeShort(value, 0);
      }
      // One name hash per file in the same order: logo for group 0, m50_50 and l50_50 for group
      // 3's files 0 and 2, and b12 for group 5.
      for (int value : new int[]{"logo".hashCode(), "m50_50".hashCode(), "l50_50".hashCode(), "b12".hashCode()}) {
         index.writeInt(value, 0);
      }
      byte[] indexContainer = container(0, Arrays.copyOf(index.data, index.position * -757431099), 0);

      try {
         ItemCount.openStores(dir, 1);
         assertTrue(ItemCount.worker.store(0, indexContainer, indexContainer.length, -1069570750));
         // Opens archive 0's store over the same data file and archive 0's own index file.
         DataSource store = new DataSource(0, ItemCount.dataFile, ItemCount.indexFiles[0], 1000000);
         // Each stored length adds 2 for the version appended after the container.
         assertTrue(store.store(0, withVersion(group0, 11), group0.length + 2, -1069570750));
         assertTrue(store.store(3, withVersion(group3, 12), group3.length + 2, -1069570750));
         // A stale copy: its version is not the one the index asks for.
         assertTrue(store.store(5, withVersion(group0, 10), group0.length + 2, -1069570750));

         // The update server's master index: a CRC and a version for archive 0, after the
         // container header.
         Buffer master = new Buffer(13);
         // Writing begins at byte 5, past the 1-byte type and 4-byte length of a type-0 container
         // header.
         master.position = 5 * 2129811981;
         master.writeInt(crc(indexContainer), 0);
         master.writeInt(7, 0);
         MapIcon.indexBuffer = master;
         DataReceiver archive = ColourMode.createSoundStream(0, false, false, true, 0);

         // Up to 200 rounds of 20 ms, about 4 seconds, hand finished disk reads back to the
         // archive.
         for (int i = 0; i < 200 && !archive.complete; ++i) {
            RequestWorker.deliverCompleted();
            sleep();
         }

         assertTrue(archive.complete);
         assertEquals(100, archive.getProgress(1744835603));
         // The stale group is left out of the loading progress and asked from the update server.
         assertEquals(66, archive.getAverageProgress(0));
         SceneNode prefetch = (SceneNode) Downloader.lowCache.findNode(5L);
         assertNotNull(prefetch);
         assertEquals(crc(indexContainer), archive.indexCrc);
         // The count is the highest group id plus one, 5 + 1, even though only three groups exist.
         assertEquals(6, archive.getGroupCount((byte) -123));
         assertArrayEquals(new int[]{0, 2}, archive.getFileIds(3, (byte) 0));
         // Upper-case MAPS still finds the hash of maps, so the name is lowered before hashing.
         assertEquals(3, archive.getGroupId("MAPS", 0));
         assertEquals(2, archive.getFileId(3, "l50_50", 0));
         assertEquals(-1, archive.getGroupId("models", 0));
         assertArrayEquals(big, archive.readFile(0, 1679210661));
         assertArrayEquals(third, archive.getFile("maps", "l50_50", (byte) 0));
         assertArrayEquals(first, archive.getFile(3, 0, (short) 2422));
         assertTrue(archive.hasFile("maps", "m50_50", (byte) 61));
         // Group 4 is not listed in the index, so there is nothing to read.
         assertNull(archive.getFile(4, 0, (short) 2422));
         // Reading the stale group makes its request urgent.
         assertNull(archive.getFile(5, 0, (short) 2422));
         assertNull(Downloader.lowCache.findNode(5L));
         assertSame(prefetch, Downloader.pendingCache.findNode(5L));
      } finally {
         // Unlinks group 5's request from whichever table still holds it, so no later test sees it
         // queued.
         for (NodeHashTable2 table : new NodeHashTable2[]{Downloader.lowCache, Downloader.pendingCache}) {
            SceneNode request = (SceneNode) table.findNode(5L);
            if (request != null) {
               request.unlinkFromList();
               request.unlinkDual();
            }
         }
         Downloader.prefetchCount = 0;
         Downloader.urgentBacklog = 0;
         MapIcon.indexBuffer = null;
         ItemCount.dataFile = null;
         ItemCount.indexFiles = null;
         ItemCount.worker = null;
      }
   }

   /**
    * Appends the version as two big-endian bytes; 11 becomes 0x00 then 0x0B.
    */
   static byte[] withVersion(byte[] container, int version) {
      byte[] data = Arrays.copyOf(container, container.length + 2);
      data[data.length - 2] = (byte) (version >> 8);
      data[data.length - 1] = (byte) version;
      return data;
   }

   static void sleep() {
      try {
         Thread.sleep(20);
      } catch (InterruptedException e) {
         // Restores the interrupt flag that catching the exception cleared.
         Thread.currentThread().interrupt();
      }
   }
}
