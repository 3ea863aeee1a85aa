/*
 * Checks interface components from bytes to behaviour. Component files built by the helper are
 * loaded from an archive into EntryCache.tables and laid out against their parent and its scroll
 * area. A component whose handler waits on a varp queues an event when server packet 6 sets that
 * varp. Once server packet 7 opens a group, its button is offered as a menu option, and choosing
 * that option queues a packet naming the component.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import net.runelite.client.callback.Hooks;
import org.junit.jupiter.api.Test;

class InterfaceTest {
   /**
    * A component file: its common head, what its type adds, one op (enabled: flag bit 1), and an
    * onLoad of one int.
    */
   private static byte[] component(int type, int x, int y, int width, int height, int modes, int parent, int... body) {
      // The head is the type byte, a zero short, the x, y, width and height shorts, the modes
      // byte, the parent short and two zero bytes. The parent short is 0xffff for no parent, else
      // a child index in the same group. The body bytes then supply what the component's type
      // adds.
      Buffer out = new Buffer(200);
      out.writeByte(type, 0);
      out.writeShort(0, 0);
      out.writeShort(x, 0);
      out.writeShort(y, 0);
      out.writeShort(width, 0);
      out.writeShort(height, 0);
      out.writeByte(modes, 0);
      out.writeShort(parent, 0);
      out.writeByte(0, 0);
      out.writeByte(0, 0);
      for (int b : body) {
         out.writeByte(b, 0);
      }
      out.writeByte(0, 0);
      // The int 2 has only bit 1 set, the flag the doc comment ties to enabling the one op named
      // next.
      out.writeInt(2, 0);
      out.writeString("", 0);
      out.writeByte(1, 0);
      out.writeString("Select", 0);
      out.writeByte(1, 0); // onLoad: script 77
      out.writeByte(0, 0);
      out.writeInt(77, 0);
      // Each of the seven remaining handler slots gets a single zero byte.
      for (int handler = 1; handler < 8; ++handler) {
         out.writeByte(0, 0);
      }
      out.writeByte(0, 0);
      // The position field times this constant gives the number of bytes written, so the returned
      // array holds only those bytes.
      return Arrays.copyOf(out.data, out.position * -757431099);
   }

   @Test
   void loadsAGroupAndLaysItOutInItsParentAndScrollArea() {
      Archive archive = DefinitionTest.archiveOf(5, 1);
      archive.blocks[5] = new byte[0];
      // a 200 by 100 layer that scrolls over 300
      archive.files[5][0] = component(0, 0, 0, 200, 100, 0, 0xffff, 0, 0, 1, 44);
      // a filled box: 20 narrower than the layer and centred, half its scroll height, 10 up
      // from its bottom
      archive.files[5][1] = component(3, 0, 10, 20, 8192, 1 << 6 | 2 << 4 | 1 << 2 | 2, 0,
            1, 0, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 0, 4);
      MouseRecorder.setDataProviders(archive, null, null, null, 0);
      // The layer's body ends in the short 1, 44, which is 300: its scroll height. The box's body
      // is a byte 1 followed by the ints 1 to 4, and the second of those ints reads back as
      // activeColor below.
      assertTrue(InterfaceLoader.load(5, 0));
      ScriptDef layer = EntryCache.tables[5][0];
      ScriptDef box = EntryCache.tables[5][1];
      // The box's parent short 0 became group 5 shifted left 16 plus child 0; the layer's 0xffff
      // became -1.
      assertEquals(5 << 16, box.parentId * 1499631501);
      assertEquals(-1, layer.parentId * 1499631501);
      assertArrayEquals(new String[] {"Select"}, box.actions);
      assertArrayEquals(new Object[] {77}, layer.onLoad);
      assertTrue(layer.dynamic);
      assertEquals(2, box.activeColor * -1094977017);

      // The layer scrolls 300 but shows 100, so a scroll of 500 has to come back to 300 - 100 =
      // 200.
      layer.scrollY = 500 * 645132593;
      // Parent -1 lays out the group's roots in a 765 by 503 area. From the box's modes: width 200
      // - 20 = 180, x (200 - 180) / 2 = 10, height 8192 as half of 300 = 150, and y 300 - 150 - 10
      // = 140 from the top of the scroll area.
      ClientUtil.updateScrollBounds(EntryCache.tables[5], -1, 765, 503, false, 1884591900);
      assertEquals(200, layer.width * -1115212787);
      assertEquals(100, layer.height * 185246961);
      assertEquals(200, layer.scrollY * -1983133743);
      assertEquals(180, box.width * -1115212787);
      assertEquals(150, box.height * 185246961);
      assertEquals(10, box.relativeX * 654358485);
      assertEquals(140, box.relativeY * -2047854973);
   }

   /** Server packet 6: varp id, value. */
   private static void varp(int id, int value) {
      // Six bytes, the short id then the int value; position returns to 0 so the packet handler
      // reads from the start.
      BitBuffer in = new BitBuffer(6);
      in.writeShort(id, 0);
      in.writeInt(value, 0);
      in.position = 0;
      client.handleServerPacket(6, in, 6);
   }

   /** The events the component's varp-change handler queued in one pass over it. */
   private static int handlerEvents(ScriptDef component) {
      SceneUpdater.processEntities(new ScriptDef[] {component}, -1, 0, 0, 765, 503, 0, 0, (byte) -61);
      int count = 0;
      for (ScriptEvent event = (ScriptEvent) client.eventQueue.pollFirst(); event != null; event = (ScriptEvent) client.eventQueue.pollFirst()) {
         // Every queued event must carry this component's own onClick array, so an event from
         // anywhere else fails the test.
         assertSame(component.onClick, event.arguments);
         ++count;
      }
      return count;
   }

   @Test
   void aVarpTheServerSetsFiresTheHandlerWaitingOnItOnce() {
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      ScriptDef component = new ScriptDef();
      component.isModern = true;
      component.dynamic = true;
      component.type = 3 * 568577325;
      component.width = 100 * -44942651;
      component.height = 100 * -628372463;
      // The handler is script 78 in onClick, and clickKeys lists the one varp it waits on, 7.
      component.onClick = new Object[] {78};
      component.clickKeys = new int[] {7};
      try {
         // Varp 9 is not in clickKeys, so setting it queues nothing.
         varp(9, 1);
         assertEquals(0, handlerEvents(component));
         varp(7, 5);
         assertEquals(5, BitConfig.varpValues[7]);
         assertEquals(1, handlerEvents(component));
         // A second pass with no new change queues nothing, so one change fires the handler once.
         assertEquals(0, handlerEvents(component));
      } finally {
         // The varps and all three event queues are cleared so later tests see neither these
         // values nor leftover events.
         BitConfig.varpValues[7] = 0;
         BitConfig.varpValues[9] = 0;
         client.eventQueue.clear();
         client.onQueue.clear();
         client.onQueue2.clear();
      }
   }

   @Test
   void aButtonOfTheGroupTheServerOpensOffersItsOptionAndSendsItsPacket() {
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      client.packetWriter = new PacketWriter();
      client.packetWriter.callback = new RandomWordGenerator(new int[4]);
      Archive archive = DefinitionTest.archiveOf(6, 1);
      archive.blocks[6] = new byte[0];
      // a layer as large as the canvas (its size the parent's less 0), in it a 50 by 16 button
      archive.files[6][0] = component(0, 0, 0, 0, 0, 1 << 2 | 1, 0xffff, 0, 0, 0, 0);
      // The button at 10, 20, 50 by 16 covers x 10 to 60 and y 20 to 36, and the pointer set below
      // at 30, 25 lies inside it.
      archive.files[6][1] = component(3, 10, 20, 50, 16, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 0, 4);
      MouseRecorder.setDataProviders(archive, null, null, null, 0);
      DayCounter.canvasWidth = 765 * -983832785;
      LevelCounter.canvasHeight = 503 * -1892174873;
      client.loggedIn = true;
      try {
         BitBuffer in = new BitBuffer(2);
         in.writeShort(6, 0);
         in.position = 0;
         // Packet 7 carries the group id as a short and makes that group the root; its layer then
         // takes the 765 canvas width.
         client.handleServerPacket(7, in, 2);
         assertEquals(6, client.rootInterface * 1431344687);
         assertEquals(765, EntryCache.tables[6][0].width * -1115212787);

         // the pointer over the button: its option is offered
         MouseHandler.mouseX = 30 * -41269779;
         MouseHandler.mouseY = 25 * 1480499725;
         ScriptEvent.resetClientState(-954693455);
         MapSquareLoader.spawnObject(6, 0, 0, 765, 503, 0, 0, (byte) 73);
         // The newest entry is the last one, at index count - 1.
         int entry = client.menuCount * 813297127 - 1;
         assertEquals("Select", client.menuOptions[entry]);

         client.runMenuEntry(entry);
         Packet packet = (Packet) client.packetWriter.queue.pollLast();
         assertSame(PacketType.type60, packet.owner);
         Buffer sent = new Buffer(packet.buffer.data);
         sent.position = 1 * 2129811981;
         // Reading starts past the first byte. The int is the component id: group 6 in the high 16
         // bits and child 1 in the low bits, 6 << 16 | 1 = 393217.
         assertEquals(6 << 16 | 1, sent.readInt(0));
      } finally {
         // Login, root, pointer and client state are put back and the queued events cleared for
         // later tests.
         client.loggedIn = false;
         client.rootInterface = 646025009;
         MouseHandler.mouseX = 41269779;
         MouseHandler.mouseY = -1480499725;
         ScriptEvent.resetClientState(-954693455);
         client.onQueue2.clear();
      }
   }
}
