package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import net.runelite.client.callback.Hooks;
import org.junit.jupiter.api.Test;

class InterfaceTest {
   /** A component file: its common head, what its type adds, one op, and an onLoad of one int. */
   private static byte[] component(int type, int x, int y, int width, int height, int modes, int parent, int... body) {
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
      out.writeInt(0, 0);
      out.writeString("", 0);
      out.writeByte(1, 0);
      out.writeString("Select", 0);
      out.writeByte(1, 0); // onLoad: script 77
      out.writeByte(0, 0);
      out.writeInt(77, 0);
      for (int handler = 1; handler < 8; ++handler) {
         out.writeByte(0, 0);
      }
      out.writeByte(0, 0);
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
      assertTrue(InterfaceLoader.load(5, 0));
      ScriptDef layer = EntryCache.tables[5][0];
      ScriptDef box = EntryCache.tables[5][1];
      assertEquals(5 << 16, box.parentId * 1499631501);
      assertEquals(-1, layer.parentId * 1499631501);
      assertArrayEquals(new String[] {"Select"}, box.actions);
      assertArrayEquals(new Object[] {77}, layer.onLoad);
      assertTrue(layer.dynamic);
      assertEquals(2, box.activeColor * -1094977017);

      layer.scrollY = 500 * 645132593;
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
      component.onClick = new Object[] {78};
      component.clickKeys = new int[] {7};
      try {
         varp(9, 1);
         assertEquals(0, handlerEvents(component));
         varp(7, 5);
         assertEquals(5, BitConfig.varpValues[7]);
         assertEquals(1, handlerEvents(component));
         assertEquals(0, handlerEvents(component));
      } finally {
         BitConfig.varpValues[7] = 0;
         BitConfig.varpValues[9] = 0;
         client.eventQueue.clear();
         client.onQueue.clear();
         client.onQueue2.clear();
      }
   }
}
