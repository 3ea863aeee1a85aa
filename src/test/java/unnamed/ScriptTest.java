package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ScriptTest {
   /**
    * Puts script id in the script cache as the script loader does, from a file in the script
    * archive's form: int locals (the first args of them arguments), one switch table, and the
    * instructions as opcode, operand pairs.
    */
   static void define(int id, int locals, int args, int[] table, Object... code) {
      // Sized for these small scripts; the buffer does not grow here, so a longer script would
      // need a bigger size.
      Buffer out = new Buffer(500);
      // Code holds opcode, operand pairs, so half its length is the instruction count.
      out.writeShort(code.length / 2, 0);
      out.writeShort(locals, 0);
      out.writeShort(0, 0);
      out.writeShort(args, 0);
      out.writeShort(0, 0);
      out.writeByte(1, 0);
      // The table is key, jump pairs written as ints. In 901, {3, 2} sends key 3 two instructions
      // ahead, past the store to varp 14.
      out.writeShort(table.length / 2, 0);
      for (int value : table) {
         out.writeInt(value, 0);
      }
      for (int i = 0; i < code.length; i += 2) {
         out.writeShort((Integer) code[i], 0);
         // String operands are written as strings and every other operand as a 4-byte int, so each
         // operand must be an Integer or a String.
         if (code[i + 1] instanceof String) {
            out.writeString((String) code[i + 1], 0);
         } else {
            out.writeInt((Integer) code[i + 1], 0);
         }
      }
      // Keyed by id << 16, as the loader does, so 901 goes in at 59047936.
      ScriptContext.cache.insertNode(ArchiveDecoder.decode(out.data, (byte) -7), id << 16);
   }

   private static void run(Object... arguments) {
      ScriptEvent event = new ScriptEvent();
      event.storeArguments(arguments, 0);
      ScriptRunner.run(event, (byte) 0);
   }

   @Test
   void runsCallsBranchesArraysAndMathHandlers() {
      // 900(a, b): return a * b
      define(900, 2, 2, new int[0], 13, 0, 13, 1, 4002, 0, 21, 0);
      define(901, 1, 1, new int[] {3, 2},
            13, 0, 0, 7, 20, 900, 3, 10, // varp 10 = 900(arg, 7)
            0, 0, 0, 100, 0, 10, 0, 20, 0, 15, 4006, 0, 3, 11, // varp 11 = 15 from 10..20 onto 0..100
            2, 11, 0, 50, 8, 2, 0, 1, 3, 12, // varp 12 = 1 when varp 11 is 50
            0, 3, 22, 4, 0, 2, 0, 9, 24, 4, 0, 2, 23, 4, 3, 13, // array 4 [3]: [2] = 9, varp 13 = [2]
            0, 3, 25, 0, 0, 5, 3, 14, 21, 0); // case 3 skips varp 14 = 5
      // Varps are static and can keep values from earlier runs. 12 must start at 0 to show the
      // compare set it, and 14 at 0 to show its store was skipped.
      BitConfig.varpValues[12] = 0;
      BitConfig.varpValues[14] = 0;
      // The script id comes first and the arguments follow, so 901 gets 6 and 6 * 7 = 42 lands in
      // varp 10.
      run(901, 6);
      assertEquals(42, BitConfig.varpValues[10]);
      // (15 - 10) * (100 - 0) / (20 - 10) + 0 = 50.
      assertEquals(50, BitConfig.varpValues[11]);
      assertEquals(1, BitConfig.varpValues[12]);
      assertEquals(9, BitConfig.varpValues[13]);
      assertEquals(0, BitConfig.varpValues[14]);
      // Every pushed int was popped again, so a leftover stack slot fails here.
      assertEquals(0, ScriptStack.intSp);

      define(902, 0, 0, new int[0], 0, 7, 0, 4, 4011, 0, 0, 3, 4012, 0, 3, 15, 21, 0);
      run(902);
      assertEquals(27, BitConfig.varpValues[15]);
      define(903, 0, 0, new int[0], 4099, 0, 21, 0);
      assertThrows(IllegalStateException.class, () -> run(903));
   }
}
