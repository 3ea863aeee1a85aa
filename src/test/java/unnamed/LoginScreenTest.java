package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.runelite.client.callback.Hooks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LoginScreenTest {

   /** A left click at x, y, as ResetHelper.pollCounters hands it to the cycle. */
   static void click(int x, int y) {
      MouseHandler.lastButton = -944995;
      MouseHandler.lastPressedX = x * 799271919 * 1858569143;
      MouseHandler.lastPressedY = y * 1306066537 * -1168354681;
   }

   /** The characters typed this cycle, as Keyboard.poll hands them to the cycle. */
   static void type(String text) {
      // lastButton is 0, so no click is handled along with the typing.
      MouseHandler.lastButton = 0;
      for (int i = 0; i < text.length(); ++i) {
         client.particleX[i] = -1;
         client.particleY[i] = text.charAt(i);
      }
      client.particleCount = text.length() * 1940435757;
   }

   static Slot sprite(int width, int height) {
      Slot slot = new Slot();
      slot.width = width;
      slot.height = height;
      return slot;
   }

   client host;
   File cacheDirectory;
   ClientPreferences preferences;

   /** The title screen loaded, with its sprites, a cache folder and settings of its own. */
   @BeforeEach
   void openTitle() throws Exception {
      host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      // submitLogin writes the settings file into the cache folder, so the folder and the settings
      // are swapped for fresh ones and restored after.
      cacheDirectory = CacheFiles.cacheDirectory;
      preferences = Archive.preferences;
      CacheFiles.cacheDirectory = Files.createTempDirectory("login").toFile();
      Archive.preferences = new ClientPreferences();
      AbstractRaster.rasterSource = sprite(144, 40);
      NodeComparator.pool = new Slot[] {sprite(32, 32), sprite(32, 32)};
      RadioSprite.loadedSprite = sprite(16, 16);
      FrameCounter.titleLoaded = true;
      FrameCounter.worldSelectOpen = false;
      FrameCounter.username = "";
      FrameCounter.password = "";
      FrameCounter.securityCode = "";
      FrameCounter.xPadding = 0;
      // With 202 and no padding the box's middle is at 382, which the clicks below are placed
      // from.
      FrameCounter.loginBoxX = 202 * 1379448761;
      FrameCounter.loginIndex = 0;
   }

   /** The title screen as it was: not loaded, so other tests' state changes skip it. */
   @AfterEach
   void closeTitle() {
      client.gameState = 0;
      client.particleCount = 0;
      MouseHandler.lastButton = 0;
      FrameCounter.titleLoaded = false;
      FrameCounter.loginIndex = 0;
      FrameCounter.username = "";
      FrameCounter.password = "";
      FrameCounter.securityCode = "";
      client.rememberUsername = false;
      client.usernameRemembered = false;
      AbstractRaster.rasterSource = null;
      NodeComparator.pool = null;
      RadioSprite.loadedSprite = null;
      Archive.preferences = preferences;
      // A directory is only deleted once empty, so its files go first.
      for (File file : CacheFiles.cacheDirectory.listFiles()) {
         file.delete();
      }
      CacheFiles.cacheDirectory.delete();
      CacheFiles.cacheDirectory = cacheDirectory;
   }

   @Test
   void existingUserThenTypedDetailsAndEnterLogIn() {
      client.gameState = 10 * -1342133171;
      client.particleCount = 0;
      // the welcome box's Existing User button, centred 80 right of the box's middle (382)
      click(462, 291);
      client.processTitleInput();
      assertEquals(2, FrameCounter.loginIndex * -857433701);
      assertEquals(0, FrameCounter.currentLoginField * -1323916819);

      // a name takes the characters the name rule keeps, backspace deletes, Enter moves on
      type("Tes!ter 1x\b\n");
      client.processTitleInput();
      assertEquals("Tester 1", FrameCounter.username);
      assertEquals(1, FrameCounter.currentLoginField * -1323916819);
      type("pass word");
      client.processTitleInput();
      assertEquals("pass word", FrameCounter.password);
      // Typing alone does not start a login.
      assertEquals(10, client.gameState * -1513198459);

      // Enter in the password field logs in
      type("\n");
      client.processTitleInput();
      assertEquals(20, client.gameState * -1513198459);
      assertEquals(0, client.loginStep);
      assertEquals(ScriptPrefixes.pendingText, FrameCounter.messageLine2);
   }

   @Test
   void theCodePageTakesDigitsAndConfirmLogsInWithTheCode() throws Exception {
      host.taskHandler = new AsyncLoader();
      client.packetWriter = new PacketWriter();
      FrameCounter.username = "tester";
      FrameCounter.password = "secret";
      client.gameState = 20 * -1342133171;
      ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
      System.setProperty("server.game.port", String.valueOf(server.getLocalPort()));
      try {
         // the server answers the login with 56: the code page
         DataSource.dispatch(56, 1355807172);
         assertEquals(11, client.gameState * -1513198459);
         assertEquals(4, FrameCounter.loginIndex * -857433701);

         // digits only, backspace takes one off, and no more than six
         type("12a3\b4567890");
         client.processTitleInput();
         assertEquals("124567", FrameCounter.securityCode);

         // Confirm, 80 left of the box's middle (382), logs in again
         client.particleCount = 0;
         click(302, 321);
         client.processTitleInput();
         assertEquals(20, client.gameState * -1513198459);
         host.runGameConnection();
         try (Socket socket = server.accept()) {
            for (int i = 0; i < 500 && client.loginStep != 2; ++i) {
               host.runGameConnection();
               Thread.sleep(10);
            }
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // 16 is a login from the title. A reconnect sends 18.
            assertEquals(16, in.readUnsignedByte());
            byte[] request = new byte[in.readUnsignedShort()];
            in.readFully(request);
            // after the four seeds, the strings: name, password, code
            assertArrayEquals(new String[] {"tester", "secret", "124567"}, new String(request, 16, request.length - 16, StandardCharsets.ISO_8859_1).split("\0"));
         }
      } finally {
         client.closeGameConnection();
         server.close();
      }
   }

   @Test
   void aRememberedNameComesBackFromTheSettingsFileAndAForgottenOneDoesNot() {
      // Remember username ticked, Hide username ticked and the music muted, then a login
      Archive.preferences.rememberUsername = true;
      Archive.preferences.resizable = true;
      client.rememberUsername = true;
      FrameCounter.username = "Tester";
      client.submitLogin();
      // the next start reads them back; Existing User fills the name in
      Archive.preferences = ClientPreferences.loadPreferences();
      FrameCounter.username = "";
      PacketBuilder.loadUsername(0);
      assertEquals("Tester", FrameCounter.username);
      assertTrue(client.usernameRemembered);
      assertTrue(Archive.preferences.rememberUsername);
      assertTrue(Archive.preferences.resizable);

      // unticked, a login, and the start after it has no name
      client.rememberUsername = false;
      client.submitLogin();
      Archive.preferences = ClientPreferences.loadPreferences();
      FrameCounter.username = "";
      PacketBuilder.loadUsername(0);
      // With the box unticked, the login stores no name, so none comes back.
      assertEquals("", FrameCounter.username);
      assertFalse(client.usernameRemembered);
   }
}
