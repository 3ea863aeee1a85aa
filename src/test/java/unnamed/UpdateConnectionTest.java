package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.UpdateServer;

class UpdateConnectionTest {
   @Test
   void archiveIndexAndGroupsArriveFromTheUpdateServer(@TempDir File root) throws IOException {
      // 1500 bytes spans three 512-byte blocks.
      byte[] payload = new byte[1500];
      for (int i = 0; i < payload.length; ++i) {
         payload[i] = (byte) (i * 13);
      }

      // Archive 0: group 2 holds one raw file longer than two 512-byte blocks, group 4 a gzip one.
      byte[] group = ArchiveTest.container(0, payload, 0);
      byte[] small = "small file".getBytes("ISO-8859-1");
      byte[] gzipped = ArchiveTest.container(2, ArchiveTest.gzip(small), small.length);
      Buffer index = new Buffer(64);
      index.writeByte(6, 0);
      index.writeInt(4, 0);
      index.writeByte(0, 0);
      for (int value : new int[]{2, 2, 2}) {
         index.writeShort(value, 0);
      }
      for (int value : new int[]{ArchiveTest.crc(group), ArchiveTest.crc(gzipped), 9, 3}) {
         index.writeInt(value, 0);
      }
      for (int value : new int[]{1, 1, 0, 0}) {
         index.writeShort(value, 0);
      }
      byte[] indexContainer = ArchiveTest.container(0, Arrays.copyOf(index.data, index.position * -757431099), 0);
      new File(root, "255").mkdirs();
      new File(root, "0").mkdirs();
      Files.write(new File(root, "255/0.dat").toPath(), indexContainer);
      Files.write(new File(root, "0/2.dat").toPath(), group);
      byte[] damaged = gzipped.clone();
      // Flipping one bit makes the group's bytes differ from the CRC in the index, so its check
      // fails.
      damaged[damaged.length - 5] ^= 1;
      Files.write(new File(root, "0/4.dat").toPath(), damaged);

      System.setProperty("server.cache", root.getPath());
      // Port 0 lets the system pick a free port, which connect reads back.
      System.setProperty("server.update.port", "0");
      UpdateServer server = UpdateServer.start();
      // Answers come XORed with the key the client sends when it connects.
      Downloader.xorKey = 0x5A;
      try {
         // As the client starts: the disk cache, then the archive, then the connection.
         new File(root, "client").mkdirs();
         ItemCount.openStores(new File(root, "client"), 1);
         DataReceiver archive = ColourMode.createSoundStream(0, false, false, true, 0);
         connect(server);
         assertEquals(0, archive.getProgress(1744835603));
         // The index comes first; the disk has no group, so both are fetched in the background.
         // Group 4 fails its CRC, which drops the connection.
         byte[] file = null;
         // The loop runs until the file has arrived and the failed check has closed the
         // connection, with 500 sleeps as the limit.
         for (int i = 0; i < 500 && (file == null || Downloader.stream != null); ++i) {
            Downloader.processQueues();
            RequestWorker.deliverCompleted();
            if (archive.complete) {
               assertEquals(100, archive.getProgress(1744835603));
               file = archive.getFile(2, 0, (short) 2422);
            }
            ArchiveTest.sleep();
         }

         assertArrayEquals(payload, file);
         assertNull(Downloader.stream);
         assertNull(archive.getFile(4, 0, (short) 2422));
         assertFalse(archive.isBlockLoaded(4, -475650203));
         // the failed response is dropped with it: the group does not count as here
         assertTrue(archive.getAverageProgress(0) < 100);

         // The next connection asks again for what was in flight.
         Files.write(new File(root, "0/4.dat").toPath(), gzipped);
         connect(server);
         file = null;
         for (int i = 0; i < 500 && file == null; ++i) {
            assertTrue(Downloader.processQueues());
            file = archive.getFile(4, 0, (short) 2422);
            ArchiveTest.sleep();
         }

         assertArrayEquals(small, file);
         assertEquals(100, archive.getAverageProgress(0));
         assertEquals(0, Downloader.countPending(true, true));

         // The next start finds the index and both groups on disk.
         DataReceiver restarted = ColourMode.createSoundStream(0, false, false, true, 0);
         // Only completed disk reads are delivered here and no queue is processed, so everything
         // must come from disk.
         for (int i = 0; i < 200 && !restarted.complete; ++i) {
            RequestWorker.deliverCompleted();
            ArchiveTest.sleep();
         }

         assertEquals(100, restarted.getAverageProgress(0));
         assertArrayEquals(small, restarted.getFile(4, 0, (short) 2422));
         assertEquals(0, Downloader.countPending(true, true));
      } finally {
         // Downloader, disk store and index state are static and are reset so later tests start
         // clean.
         if (Downloader.stream != null) {
            Downloader.stream.writeByte((byte) 0);
            Downloader.stream = null;
         }
         Downloader.xorKey = 0;
         Downloader.entryTable[0] = null;
         MapIcon.indexBuffer = null;
         ItemCount.dataFile = null;
         ItemCount.indexFiles = null;
         ItemCount.worker = null;
         server.close();
         System.clearProperty("server.cache");
         System.clearProperty("server.update.port");
      }
   }

   static void connect(UpdateServer server) throws IOException {
      Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getPort());
      ConnectionReset.resetConnection(new SocketConnection(socket, 5000, 5000), false, (short) 0);
   }
}
