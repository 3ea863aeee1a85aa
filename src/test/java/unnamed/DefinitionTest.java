/*
 * Encodes an object definition opcode by opcode, serves it from an archive whose group 6 is
 * already in memory, and checks the decoded fields. It also checks the definition cache, the
 * defaults for data the definition leaves out, and resolveImpostor's choice by varp value.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DefinitionTest {
   /** An archive whose group is already unpacked, with room for files 0 to last. */
   static Archive archiveOf(int group, int last) {
      // Every request and evict does nothing and every progress reports 100, so the loader reads
      // only the files array set up below.
      Archive archive = new Archive(false, false) {
         void requestBlock(int g) {}
         void requestBlockAsync(int g) {}
         void requestBlockChecked(int g, int check) {}
         void evictBlock(int g, byte what) {}
         void evictBlockAlt(int g) {}
         void evictCachedBlock(int g) {}
         void evictCachedBlockAlt(int g) {}
         void removeCachedBlock(int g) {}
         int getBlockProgress(int g, int context) { return 100; }
         int getBlockPercent(int g) { return 100; }
      };
      // Sizing by group + 1 and last + 1 makes the group index and every file id up to last valid.
      archive.blocks = new Object[group + 1];
      archive.files = new Object[group + 1][];
      archive.files[group] = new Object[last + 1];
      return archive;
   }

   @Test
   void loadsAnObjectDefinitionAndItsImpostor() {
      Buffer out = new Buffer(100);
      // Opcode 1 with a count of 1 gives model 4000 of type 10.
      out.writeByte(1, 0); // models with their types
      out.writeByte(1, 0);
      out.writeShort(4000, 0);
      out.writeByte(10, 0);
      out.writeByte(2, 0);
      out.writeString("Oak", 0);
      out.writeByte(14, 0); // 2 by 3 tiles
      out.writeByte(2, 0);
      out.writeByte(15, 0);
      out.writeByte(3, 0);
      // The text Hidden for the second action is stored as null, as the expected actions show.
      out.writeByte(30, 0);
      out.writeString("Chop down", 0);
      out.writeByte(31, 0);
      out.writeString("Hidden", 0);
      // Opcode 40 gives a count of 1, then one pair: colour 111 becomes 222.
      out.writeByte(40, 0); // one recolour
      out.writeByte(1, 0);
      out.writeShort(111, 0);
      out.writeShort(222, 0);
      out.writeByte(24, 0); // no animation
      out.writeShort(65535, 0);
      // Opcode 77 is followed by varbit 65535 (none), varp 5 and count 1. Count + 1 ids follow, 20
      // and 21, and the closing 0 ends the definition.
      out.writeByte(77, 0); // by varp 5: object 20, object 21, else nothing
      out.writeShort(65535, 0);
      out.writeShort(5, 0);
      out.writeByte(1, 0);
      out.writeShort(20, 0);
      out.writeShort(21, 0);
      out.writeByte(0, 0);
      // Clearing the cache makes the load decode from the bytes.
      ObjectDefinition.objectCache.clear();
      ObjectDefinition.archive = archiveOf(6, 21);
      ObjectDefinition.archive.files[6][7] = out.data;

      ObjectDefinition def = ObjectDefinition.loadDefinitionA(7);
      // The second call returns the cached instance.
      assertSame(def, ObjectDefinition.loadDefinitionA(7));
      assertEquals(7, def.objectId * -10424721);
      assertEquals("Oak", def.name);
      assertArrayEquals(new int[] {4000}, def.modelIds);
      assertEquals(2, def.contrast * -1768434003);
      assertEquals(3, def.ambient * -1471425107);
      assertArrayEquals(new String[] {"Chop down", null, null, null, null}, def.actions);
      assertArrayEquals(new short[] {111}, def.recolorFrom);
      assertArrayEquals(new short[] {222}, def.recolorTo);
      assertEquals(-1, def.animationId * -1077296785);
      assertEquals(2, def.clipType * 887491837);
      assertTrue(def.hasCollision);
      // decoded with the defaults the data leaves out: interactive, and blocking since it is solid
      assertEquals(1, def.ambientSoundId * 2069443219);
      assertEquals(1, def.clipFlag * 1194600097);

      BitConfig.varpValues[5] = 1;
      // Varp value 1 picks the second id, 21. Value 2 is past the count of 1 and gives null. The
      // varp is then reset, since varpValues is shared static state.
      assertEquals(21, def.resolveImpostor().objectId * -10424721);
      BitConfig.varpValues[5] = 2;
      assertNull(def.resolveImpostor());
      BitConfig.varpValues[5] = 0;

      // an object with no data, and a contoured one that never blocks
      ObjectDefinition empty = ObjectDefinition.loadDefinitionA(20);
      assertEquals(ScriptPrefixes.defaultName, empty.name);
      assertEquals(1, empty.contrast * -1768434003);
      assertEquals(0, empty.ambientSoundId * 2069443219);
      // Opcode 74 followed by the 0 terminator leaves clipType at 0 and turns off collision.
      ObjectDefinition.archive.files[6][19] = new byte[] {74, 0};
      ObjectDefinition contoured = ObjectDefinition.loadDefinitionA(19);
      assertEquals(0, contoured.clipType * 887491837);
      assertFalse(contoured.hasCollision);
   }
}
