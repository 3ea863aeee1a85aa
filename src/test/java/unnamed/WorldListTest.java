/*
 * Tests parsing of the world list download into the shared world table, its multi-key sort, and
 * the fetch from a local world list server. The first test hands a finished request to the loader
 * through the pending slot. The second lets the loader start its own request against the server
 * and polls until it completes. Both install a client with callbacks as the owner before loading.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;
import net.runelite.client.callback.Hooks;
import org.junit.jupiter.api.Test;

import server.SampleCache;
import server.WorldListServer;

class WorldListTest {
   private static void world(Buffer out, int id, int flags, String activity, int location, int population) {
      // Record order: id, flags, host, activity, location byte, population short; a population of
      // -1 marks the offline world in the sort checks below.
      out.writeShort(id, 0);
      out.writeInt(flags, 0);
      out.writeString("w" + id + ".example.org", 0);
      out.writeString(activity, 0);
      out.writeByte(location, 0);
      out.writeShort(population, 0);
   }

   private static int id(int index) {
      return Item2.worlds[index].id * 974966281;
   }

   @Test
   void parsesTheDownloadedListAndSortsItByTheChosenColumns() throws Exception {
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      Buffer out = new Buffer(200);
      // The list starts with a zero byte and the world count 3.
      out.writeByte(0, 0);
      out.writeShort(3, 0);
      world(out, 302, Item2.MEMBERS, "Trade", 1, 700);
      world(out, 301, 0, "-", 0, -1);
      world(out, 303, Item2.PVP, "Skills", 2, 20);
      UrlRequest request = new UrlRequest(new URL("http://localhost/worlds"));
      request.bytes = out.data;
      request.ready = true;
      TitleImage.pending = request;

      // Loading consumes the pending request, clears the slot and stores the worlds ordered by id,
      // although they were written as 302, 301, 303.
      assertTrue(SocketConnection.loadWorlds(2009022285));
      assertNull(TitleImage.pending);
      assertEquals(3, Item2.worldCount * -1109260753);
      assertArrayEquals(new int[] {301, 302, 303}, new int[] {id(0), id(1), id(2)});
      Item2 trade = Item2.worlds[1];
      assertEquals("w302.example.org", trade.host);
      assertEquals("Trade", trade.activity);
      assertEquals(1, trade.location * 1450881291);
      assertEquals(700, trade.population * 997157235);
      // Index 0 is the position that 302 held in the downloaded list.
      assertEquals(0, trade.index * 1472418349);
      assertTrue(trade.isMembersOnly(858641980));
      assertTrue(Item2.worlds[2].isPvp((byte) -24));

      // population, most first: an offline world (-1) sorts last either way
      Item2.sort(Item2.worlds, 0, 2, new int[] {1, 0, 2, 3}, new int[] {1, 0, 0, 0}, (byte) 59);
      // Key 1 with descending flag 1 orders by population: 700, then 20, then the offline 301.
      assertArrayEquals(new int[] {302, 303, 301}, new int[] {id(0), id(1), id(2)});
      Item2.sort(Item2.worlds, 0, 2, new int[] {1, 0, 2, 3}, new int[] {0, 0, 0, 0}, (byte) 59);
      // Flag 0 turns the order ascending, so 20 comes before 700, and the offline world stays
      // last.
      assertArrayEquals(new int[] {303, 302, 301}, new int[] {id(0), id(1), id(2)});
      // activity: "-" last, the rest in text order
      Item2.sort(Item2.worlds, 0, 2, new int[] {3, 0, 1, 2}, new int[] {0, 0, 0, 0}, (byte) 59);
      assertArrayEquals(new int[] {303, 302, 301}, new int[] {id(0), id(1), id(2)});
      // members first when descending, then by id
      Item2.sort(Item2.worlds, 0, 2, new int[] {7, 0, 1, 2}, new int[] {1, 0, 0, 0}, (byte) 59);
      assertArrayEquals(new int[] {302, 301, 303}, new int[] {id(0), id(1), id(2)});
   }

   @Test
   void readsTheSampleListAsTheWorldListServerSendsIt() throws Exception {
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      File dir = Files.createTempDirectory("worlds").toFile();
      SampleCache.write(dir);
      System.setProperty("server.cache", dir.getPath());
      HttpServer http = WorldListServer.start();
      try {
         // With a fresh requester and no pending request, loadWorlds starts a download from the
         // URL the server published in worldlist.url.
         client.urlRequester = new UrlRequester();
         DragHandler.worldUrl = System.getProperty("worldlist.url");
         TitleImage.pending = null;
         boolean loaded = false;
         // The fetch runs in the background, so loading is polled up to 500 times at 10 ms
         // intervals.
         for (int i = 0; i < 500 && !loaded; ++i) {
            loaded = SocketConnection.loadWorlds(2009022285);
            Thread.sleep(10);
         }

         assertTrue(loaded);
         assertEquals(2, Item2.worldCount * -1109260753);
         // The sample list holds two worlds, both served on localhost, and only world 2 is
         // members-only.
         assertArrayEquals(new int[] {1, 2}, new int[] {id(0), id(1)});
         assertEquals("localhost", Item2.worlds[0].host);
         assertEquals("localhost", Item2.worlds[1].host);
         assertFalse(Item2.worlds[0].isMembersOnly(858641980));
         assertTrue(Item2.worlds[1].isMembersOnly(858641980));
      } finally {
         http.stop(0);
         System.clearProperty("server.cache");
         System.clearProperty("server.worlds.port");
         System.clearProperty("worldlist.url");
      }
   }
}
