package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import net.runelite.client.callback.Hooks;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The sample's chat box, in the root interface the server opens (packet 7): its input line takes
 * the keys typed through its key script and sends the line as public chat, and its lines show the
 * messages with their senders.
 */
class ChatBoxTest {
   /**
    * Static, so the one directory is shared by every test in the class.
    */
   @TempDir
   static File dir;

   /** The sample's root interface, group 0, and its chat box components. */
   static final int LAST_LINE = 12;
   static final int INPUT = 13;

   @BeforeEach
   void openTheSampleRoot() throws IOException {
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      client.packetWriter = new PacketWriter();
      client.packetWriter.callback = new RandomWordGenerator(new int[4]);
      byte[] lengths = new byte[256];
      Arrays.fill(lengths, (byte) 8);
      PacketUtil.cipher = new StringCodec(lengths);
      // logged in: the friend list is there, and the game has run a cycle
      SceneConstants.loader = new PlayerEntity();
      SceneConstants.loader.username = new EntryKey("Me", TileBounds.cachedRegion);
      SceneLoader.renderer = new FriendSystem(TileBounds.cachedRegion);
      client.cycle = 1869665905;
      ArchiveJoinTest.joinSample(dir);
      // Canvas of 765 by 503, the same area cycle() passes on.
      DayCounter.canvasWidth = 765 * -983832785;
      LevelCounter.canvasHeight = 503 * -1892174873;
      // Packet 7 with a 2-byte payload of 0 opens group 0 as the root interface.
      BitBuffer in = new BitBuffer(2);
      in.writeShort(0, 0);
      in.position = 0;
      client.handleServerPacket(7, in, 2);
   }

   @AfterEach
   void close() {
      // Restores every static the setup and tests changed, including the script cache, so each
      // test opens a fresh root.
      client.rootInterface = 646025009;
      client.cycle = 0;
      SceneLoader.renderer = null;
      SceneConstants.loader = null;
      ArchiveLoader.archive = null;
      MapIcon.indexBuffer = null;
      ScriptContext.cache.clear();
      BitConfig.varpValues[3999] = 0;
   }

   /** One cycle of the interfaces' input and the scripts it queued. */
   private static void cycle() {
      Keyboard.poll();
      // Lays out and runs input for the whole 765 by 503 canvas.
      MapSquareLoader.spawnObject(0, 0, 0, 765, 503, 0, 0, (byte) 73);
      client.runScriptEvents();
   }

   @Test
   void aLineTypedIsSentAsPublicChat() {
      Keyboard.queue(-1, 'h');
      // A key with no character (code 65, char 0) adds nothing, so the line is just "hi".
      Keyboard.queue(65, 0);
      Keyboard.queue(-1, 'i');
      cycle();
      assertEquals("hi", EntryCache.tables[0][INPUT].text);

      // Enter sends the line and clears the input.
      Keyboard.queue(-1, '\n');
      cycle();
      assertEquals("", EntryCache.tables[0][INPUT].text);
      Packet packet = (Packet) client.packetWriter.queue.pollLast();
      assertSame(PacketType.type12, packet.owner);
      Buffer sent = new Buffer(packet.buffer.data);
      // The chat text is read from byte 5 of the packet.
      sent.position = 5 * 2129811981;
      assertEquals("hi", PacketUtil.readString(sent));
   }

   @Test
   void aChatMessageFromTheServerShowsWithItsSender() {
      Buffer out = new Buffer(100);
      // The payload: a byte of 2, then the sender and the text, each ending in a 0 byte.
      out.writeByte(2, 0);
      out.writeString("Alice", 0);
      out.writeString("hello", 0);
      BitBuffer in = new BitBuffer(100);
      System.arraycopy(out.data, 0, in.data, 0, 100);
      // 1 + ("Alice" + 0) + ("hello" + 0) = 13 bytes.
      client.handleServerPacket(5, in, out.position * -757431099);
      cycle();
      assertEquals("Alice: hello", EntryCache.tables[0][LAST_LINE].text);
   }
}
