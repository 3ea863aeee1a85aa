package unnamed;

import java.util.HashMap;

/**
 * Decodes a client script file of the script archive (see TileBounds.loadModelData). The file
 * holds, in order: the instruction count, the int and string local counts and the int and string
 * argument counts (two bytes each); the number of switch tables (one byte) and each table as a
 * two-byte size and that many pairs of int case value and int jump; then each instruction as a
 * two-byte opcode and its operand, a string for opcode 1 (push string) and an int for every other.
 * A script run by an interface's handler takes the handler's values as its arguments; those that
 * stand for the event's values (the pointer, the key, the option) are ScriptRunner.EVENT_MOUSE_X
 * and the others beside it.
 */
public class ArchiveDecoder {

	/** The opcode whose operand is a string. */
	static final int PUSH_STRING = 1;

	/**
	 * Every count is read before the instructions. Each instruction fills only one of its two
	 * operand slots.
	 */
	static ScriptContext decode(byte[] data, byte guard) {
		Buffer buffer = new Buffer(data);
		ScriptContext script = new ScriptContext();
		int count = buffer.readUnsignedShort(0);
		script.localIntCount = buffer.readUnsignedShort(0);
		script.localStringCount = buffer.readUnsignedShort(0);
		script.intArgCount = buffer.readUnsignedShort(0);
		script.stringArgCount = buffer.readUnsignedShort(0);
		int tables = buffer.readUnsignedByte(0);
		script.switches = new HashMap[tables];
		for (int i = 0; i < tables; ++i) {
			int size = buffer.readUnsignedShort(0);
			HashMap<Integer, Integer> table = new HashMap<Integer, Integer>(size);
			for (int j = 0; j < size; ++j) {
				int value = buffer.readInt(0);
				// A repeated case value keeps the last jump read.
				table.put(value, buffer.readInt(0));
			}
			script.switches[i] = table;
		}

		script.opcodes = new int[count];
		script.intOperands = new int[count];
		script.stringOperands = new String[count];
		for (int i = 0; i < count; ++i) {
			int opcode = buffer.readUnsignedShort(0);
			script.opcodes[i] = opcode;
			// Only opcode 1 carries a string; every other opcode, even one that uses no operand,
			// takes four bytes.
			if (opcode == PUSH_STRING) {
				script.stringOperands[i] = buffer.readString(0);
			} else {
				script.intOperands[i] = buffer.readInt(0);
			}
		}

		return script;
	}
}
