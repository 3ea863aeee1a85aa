package unnamed;

import java.util.HashMap;

/**
 * A client script as decoded from the script archive: one opcode per instruction with its int and
 * string operand, the sizes of its local tables and argument lists, and its switch tables.
 * TileBounds.loadModelData loads one by id and keeps it in cache; ScriptRunner runs it.
 */
public class ScriptContext extends DualHashNode {

	/** Decoded scripts by id << 16. */
	static Cache cache = new Cache(128);

	/** The instructions' opcodes. */
	int[] opcodes;

	/** Each instruction's int operand. */
	int[] intOperands;

	/** Each instruction's string operand, null where it has none. */
	String[] stringOperands;

	/** Number of int locals, the int arguments included. */
	int localIntCount;

	/** Number of string locals, the string arguments included. */
	int localStringCount;

	/** Number of int arguments, taken from the int stack on a call. */
	int intArgCount;

	/** Number of string arguments, taken from the string stack on a call. */
	int stringArgCount;

	/** Switch tables: case value to the relative jump taken for it. */
	HashMap<Integer, Integer>[] switches;
}
