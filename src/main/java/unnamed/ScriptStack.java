package unnamed;

/**
 * The client script interpreter's state: the int and string operand stacks with their pointers,
 * the running script's locals, the call frames and the script arrays. The pointers are kept
 * encoded: intSp is read as intSp * 313560965 and moved by -2080829107 per slot, stringStackSize
 * is read as stringStackSize * -133806221 and moved by 1092957627 per slot.
 */
public class ScriptStack {

	/** Operand stack of ints. */
	static int[] intStack = new int[1000];

	/** Operand stack of strings. */
	static String[] stringStack = new String[1000];

	/** Number of ints on intStack, encoded. */
	static int intSp;

	/** Number of strings on stringStack, encoded. */
	static int stringStackSize;

	/** Int locals of the running script (its int arguments first). */
	static int[] intLocals;

	/** String locals of the running script (its string arguments first). */
	static String[] stringLocals;

	/** Calling scripts, saved while a called script runs. */
	static ScriptContext[] frameScripts = new ScriptContext[50];

	/** Instruction index to resume each calling script at. */
	static int[] framePcs = new int[50];

	static int[][] frameIntLocals = new int[50][];

	static String[][] frameStringLocals = new String[50][];

	/** Number of saved frames. */
	static int frameCount;

	/** The script arrays and the length each one was defined with. */
	static int[][] arrays = new int[5][5000];

	static int[] arrayLengths = new int[5];

	/** Nesting depth of the event being run, encoded (read * -1964719699). */
	static int depth;

	/** ln 2: ratios of natural logs by it are base-2 logs. */
	static final double logBase = Math.log(2.0D);

	/** Rate converter applied to sound effects before they are played; null plays them as they are. */
	static SincResampler soundResampler;

	/** Which login screen step is shown; the title screen loader resets it to the first. */
	static int index;

	/** Pushes an int. */
	static void pushInt(int value) {
		// The count is raised first and the value written one below it, so with one int held the
		// next push lands at index 1. A push past 1000 entries throws
		// ArrayIndexOutOfBoundsException.
		intStack[(intSp += -2080829107) * 313560965 - 1] = value;
	}

	/** Pops an int. */
	static int popInt() {
		// The count is lowered first and then read, which is the slot the last push wrote. Popping
		// an empty stack reads index -1 and throws.
		return intStack[(intSp -= -2080829107) * 313560965];
	}

	/** Pushes a string. */
	static void pushString(String value) {
		// Same order as pushInt: raise the count, then write one below it.
		stringStack[(stringStackSize += 1092957627) * -133806221 - 1] = value;
	}

	/** Pops a string. */
	static String popString() {
		return stringStack[(stringStackSize -= 1092957627) * -133806221];
	}

	/** Empties both stacks and drops every saved frame. */
	static void clear() {
		// Zero reads as zero whatever the multiplier, so both stacks count as empty. Old entries
		// stay in the arrays until later pushes overwrite them.
		intSp = 0;
		stringStackSize = 0;
		// Only slots below frameCount can hold saved frames, so only those are cleared.
		for (int i = 0; i < frameCount; i++) {
			frameScripts[i] = null;
			frameIntLocals[i] = null;
			frameStringLocals[i] = null;
		}
		frameCount = 0;
	}
}
