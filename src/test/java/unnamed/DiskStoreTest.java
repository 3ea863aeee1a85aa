/*
 * Writes entries into a sector-chained data file and its index, first through RequestWorker's
 * queued writes and then through DataSource.store. It reads them back both from the open files and
 * from freshly opened ones. It checks that another store number cannot read this chain, that
 * entries can shrink and grow in place, and that a store with a small size limit refuses an
 * oversized write.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DiskStoreTest {
   /**
    * Fills the array with a repeatable pattern, so each entry's bytes differ by seed.
    */
   static byte[] bytes(int length, int seed) {
      byte[] data = new byte[length];
      for (int i = 0; i < length; ++i) {
         data[i] = (byte) (i * seed + seed);
      }
      return data;
   }

   /**
    * Opens the file read-write with a maximum length and wraps it in a StreamBuffer of the given
    * size.
    */
   static StreamBuffer open(File dir, String name, long max, int size) throws IOException {
      return new StreamBuffer(new ChunkSource(new File(dir, name), "rw", max), size, 0);
   }

   @Test
   void queuedWritesAreStoredInSectorChainsAndReadBack(@TempDir File dir) throws IOException, InterruptedException {
      StreamBuffer data = open(dir, "main_file_cache.dat2", 1048576000L, 5200);
      StreamBuffer index = open(dir, "main_file_cache.idx2", 1048576L, 6000);
      DataSource store = new DataSource(2, data, index, 1000000);
      byte[] threeSectors = bytes(1100, 3);
      byte[] largeId = bytes(700, 9);
      RequestWorker.enqueueWrite(1, threeSectors, store);
      // An id of 70000 lies past the 16-bit range.
      RequestWorker.enqueueWrite(70000, largeId, store);

      // Checks the queue under its lock and stops once it is empty, waiting at most 250 rounds of
      // 20 ms.
      for (int i = 0; i < 250; ++i) {
         synchronized (RequestWorker.requests) {
            if (RequestWorker.requests.takeFirstAdvancing() == null) {
               break;
            }
         }
         Thread.sleep(20);
      }

      assertArrayEquals(threeSectors, store.readSector(1, (byte) 1));
      assertArrayEquals(largeId, store.readSector(70000, (byte) 1));
      // Entries 2 and 80000 were never written, so they read as null.
      assertNull(store.readSector(2, (byte) 1));
      assertNull(store.readSector(80000, (byte) 1));
      // Sector headers name their store: another archive's index cannot lead into this chain.
      assertNull(new DataSource(3, data, index, 1000000).readSector(1, (byte) 1));

      byte[] shorter = bytes(10, 5);
      assertTrue(store.store(1, shorter, shorter.length, -1069570750));
      assertArrayEquals(shorter, store.readSector(1, (byte) 1));
      byte[] longer = bytes(12000, 11);
      // The entry grows from 10 to 12000 bytes, and entry 70000 still reads back intact.
      assertTrue(store.store(1, longer, longer.length, -1069570750));
      assertArrayEquals(longer, store.readSector(1, (byte) 1));
      assertArrayEquals(largeId, store.readSector(70000, (byte) 1));

      // What the next start of the client finds on disk.
      DataSource reopened = new DataSource(2, open(dir, "main_file_cache.dat2", 1048576000L, 5200),
            open(dir, "main_file_cache.idx2", 1048576L, 6000), 1000000);
      assertArrayEquals(longer, reopened.readSector(1, (byte) 1));
      assertArrayEquals(largeId, reopened.readSector(70000, (byte) 1));

      // A limit of 1000 bytes refuses the 12000-byte write and also returns null for the
      // 12000-byte entry 1 already on disk.
      DataSource small = new DataSource(2, data, index, 1000);
      assertThrows(RuntimeException.class, () -> small.store(4, longer, longer.length, -1069570750));
      assertNull(small.readSector(1, (byte) 1));
   }
}
