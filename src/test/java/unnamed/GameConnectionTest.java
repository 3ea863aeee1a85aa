package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import net.runelite.client.callback.Hooks;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.GameServer;

/**
 * The client's fields are static and outlive a test, so each test puts back in its finally block
 * what it changed.
 */
class GameConnectionTest {
   @Test
   void logsInAndTakesThePlayerUpdateFriendListAndNpcTicks() throws Exception {
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      host.taskHandler = new AsyncLoader();
      client.packetWriter = new PacketWriter();
      ContextMenuEntry.widgetCache = new MouseRecorder();
      // Only slot 2 is filled, so the null asserted there later can only come from the login's
      // init.
      Arrays.fill(client.players, null);
      // a player of an earlier connection, which the login's init puts out of view
      client.players[2] = new PlayerEntity();
      client.activeCount = 0;
      SceneLoader.renderer = null;
      // the scene's base is 3136, 3136, so the server's start tile 3200, 3200 is 64, 64 in it
      SceneConstants.counter = 553327040;
      GameFlags.baseY = 1056216128;

      System.setProperty("server.game.port", "0");
      // the region load and its build are RegionBuildTest's
      System.setProperty("server.game.region", "false");
      GameServer server = GameServer.start();
      try {
         FrameCounter.username = "tester";
         FrameCounter.password = "secret";
         // the login box has asked for the login: state 20, step 0
         client.gameState = 20 * -1342133171;
         client.loginStep = 0;
         client.loginTimer = 0;
         // Up to 500 polls 10 ms apart, about 5 s. The connection only advances inside
         // runGameConnection on this thread, so it is called until the renderer exists and reports
         // ready.
         for (int i = 0; i < 500 && (SceneLoader.renderer == null || !SceneLoader.renderer.isReady(-537546182)); ++i) {
            host.runGameConnection();
            Thread.sleep(10);
         }

         // gameState is written times -1342133171 and read times -1513198459, so the pair gives
         // back the plain state. 30 is the logged-in state.
         assertEquals(30, client.gameState * -1513198459);
         assertTrue(client.loggedIn);
         assertEquals(1, client.localIndex * 87159269);
         PlayerEntity local = client.players[1];
         assertSame(local, SceneConstants.loader);
         assertNull(client.players[2]);
         // 3200 less the scene base 3136 gives 64 on each axis.
         assertEquals(64, local.pathX[0]);
         assertEquals(64, local.pathY[0]);
         assertEquals(0, local.plane * 574179385);
         // its appearance block, read after the enciphered opcode, names it
         assertEquals("tester", local.username.getName());
         // the player update has run: the other 2046 slots were skipped in one run
         assertEquals(2046, PlayerSyncDecoder.inactiveCount * -662435465);
         assertTrue(SceneLoader.renderer.isReady(-537546182));
         assertEquals(0, SceneLoader.renderer.friendList.getSizeChecked(377492255));

         // a tick later an empty npc update has been read as well, and nothing is left half read
         Thread.sleep(700);
         host.runGameConnection();
         assertEquals(0, client.activeCount * -347893507);
         assertEquals(-1, client.serverOpcode);
         assertNotNull(client.gameStream);
      } finally {
         // The client's stream is closed before the server, and the state is set to 0 so later
         // tests see no game.
         client.closeGameConnection();
         client.gameState = 0;
         server.close();
      }
   }

   @Test
   void aRefusedReconnectGoesToTheTitleAndTheCachesStartAgain(@TempDir File dir) throws Exception {
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      host.taskHandler = new AsyncLoader();
      client.packetWriter = new PacketWriter();
      // The refused reconnect starts the caches again, so the archives are copied here and written
      // back in finally.
      DataReceiver[] before = client.archives.clone();
      // This test plays the server by hand so it can read the first byte and answer with any code.
      ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
      System.setProperty("server.game.port", String.valueOf(server.getLocalPort()));
      try {
         ArchiveJoinTest.joinSample(dir);
         // object 5 (no data: a definition of defaults) is cached, a player's appearance kept
         ObjectDefinition.objectCache.clear();
         ObjectDefinition cached = ObjectDefinition.loadDefinitionA(5);
         assertSame(cached, ObjectDefinition.loadDefinitionA(5));
         PlayerSyncDecoder.playerBuffers[2] = new Buffer(1);

         // the connection was lost in the game: the reconnect, which the server refuses (5)
         FrameCounter.titleLoaded = true;
         client.gameState = 40 * -1342133171;
         client.loginStep = 0;
         client.loginTimer = 0;
         // The first call starts the connect, so the accept below has a client to take.
         host.runGameConnection();
         try (Socket socket = server.accept()) {
            for (int i = 0; i < 500 && client.loginStep != 2; ++i) {
               host.runGameConnection();
               Thread.sleep(10);
            }
            // 18 opens a reconnect. A login from the title sends 16 (see LoginScreenTest).
            assertEquals(18, socket.getInputStream().read());
            socket.getOutputStream().write(5);
            // Polls until the answer 5 moves the state off 40.
            for (int i = 0; i < 500 && client.gameState * -1513198459 == 40; ++i) {
               host.runGameConnection();
               Thread.sleep(10);
            }
         }

         assertEquals(10, client.gameState * -1513198459);
         // A new instance shows the object cache was emptied.
         assertNotSame(cached, ObjectDefinition.loadDefinitionA(5));
         assertNull(PlayerSyncDecoder.playerBuffers[2]);
      } finally {
         client.closeGameConnection();
         server.close();
         client.gameState = 0;
         FrameCounter.titleLoaded = false;
         System.arraycopy(before, 0, client.archives, 0, before.length);
         MapIcon.indexBuffer = null;
      }
   }

   @Test
   void aTypedCommandIsAppliedAndSentInPlaceOfTheChatLine() {
      PacketWriter writer = client.packetWriter;
      boolean shown = client.displayFps;
      client.packetWriter = new PacketWriter();
      client.packetWriter.callback = new RandomWordGenerator(new int[4]);
      try {
         // the chat line's send: op 5008 with the typed line over its mode int
         ScriptTest.define(905, 0, 0, new int[0], 0, 0, 1, "::displayfps", 5008, 0, 21, 0);
         ScriptEvent event = new ScriptEvent();
         event.storeArguments(new Object[] {905}, 0);
         ScriptRunner.run(event, (byte) 0);

         // The command is also applied locally, and displayfps toggles.
         assertEquals(!shown, client.displayFps);
         Packet sent = (Packet) client.packetWriter.queue.takeFirstAdvancing();
         assertSame(PacketType.type3, sent.owner);
         // data[1] is the payload length. Taking one off drops the string's end byte, leaving the
         // ten characters without the leading "::".
         assertEquals("displayfps", new String(sent.buffer.data, 2, sent.buffer.data[1] - 1));
         // and no chat packet after it
         assertSame(client.packetWriter.queue.sentinel, sent.next);
      } finally {
         client.displayFps = shown;
         client.packetWriter = writer;
      }
   }

   @Test
   void theGameSendsTheMouseRecordersSamplesAndEmptiesIt() {
      PacketWriter writer = client.packetWriter;
      MouseRecorder recorder = ContextMenuEntry.widgetCache;
      client.packetWriter = new PacketWriter();
      client.packetWriter.callback = new RandomWordGenerator(new int[4]);
      ContextMenuEntry.widgetCache = new MouseRecorder();
      try {
         // three samples taken: off the canvas before any move, then two moves 40 ms apart
         MouseRecorder samples = ContextMenuEntry.widgetCache;
         int[][] taken = {{-1, -1, 0}, {300, 200, 5000}, {310, 205, 5040}};
         for (int i = 0; i < taken.length; ++i) {
            samples.xs[i] = taken[i][0];
            samples.ys[i] = taken[i][1];
            samples.millis[i] = taken[i][2];
         }
         // The index is stored scaled, so getIndex reads this back as 3.
         samples.index = taken.length * 472924311;
         client.mouseSampleMillis = 0;
         client.gameState = 30 * -1342133171;
         client.cycle = 0;
         // A fresh client is enough, since everything the send reads is static.
         new client().runGameConnection();

         assertEquals(0, samples.getIndex());
         Packet packet = (Packet) client.packetWriter.queue.pollLast();
         assertSame(PacketType.type93, packet.owner);
         Buffer sent = new Buffer(packet.buffer.data);
         // Position 1 skips the opcode byte.
         sent.position = 1 * 2129811981;
         // 26 is the count short plus 8 bytes a sample: two shorts and an int.
         assertEquals(2 + 3 * 8, sent.readUnsignedShort(0));
         assertEquals(3, sent.readUnsignedShort(0));
         // x, y and the time since the sample before, none before the first move
         int[][] times = {{-1, -1, 0}, {300, 200, 0}, {310, 205, 40}};
         for (int[] sample : times) {
            assertEquals(sample[0], sent.readShort(0));
            assertEquals(sample[1], sent.readShort(0));
            assertEquals(sample[2], sent.readInt(0));
         }
      } finally {
         client.gameState = 0;
         client.packetWriter = writer;
         ContextMenuEntry.widgetCache = recorder;
      }
   }
}
