/*
 * Builds a 99-level experience table when the class loads and sets up key-code remappings that
 * differ by Java vendor. validFlags is a fixed 25-entry table whose last two entries are false.
 */
package unnamed;

public class XpTable {

	static final int BUFFER_SIZE = 1024;

	public static final boolean[] validFlags = new boolean[]{true, true, true, true, true, true, true, true, true, true,
			true, true, true, true, true, true, true, true, true, true, true, true, true, false, false};

	public static int[] xpTable;

	static final int SKILL_COUNT = 17;

	public static final int MIN_LEVEL = 25;
	static final int MAX_LEVEL_CAP = 70;

	static void initKeyTable(short mode) {
		try {
			// The vendor is matched case-insensitively. On that branch, a mode other than 255
			// returns before any mapping is written, and the other branch needs keyCodeMap to have
			// more than 520 entries.
			if (AsyncLoader.javaVendor.toLowerCase().indexOf("microsoft") != -1) {
				if (mode != 255)
					return;
				Keyboard.keyCodeMap[186] = 57;
				Keyboard.keyCodeMap[187] = 27;
				Keyboard.keyCodeMap[188] = 71;
				Keyboard.keyCodeMap[189] = 26;
				Keyboard.keyCodeMap[190] = 72;
				Keyboard.keyCodeMap[191] = 73;
				Keyboard.keyCodeMap[192] = 58;
				Keyboard.keyCodeMap[219] = 42;
				Keyboard.keyCodeMap[220] = 74;
				Keyboard.keyCodeMap[221] = 43;
				Keyboard.keyCodeMap[222] = 59;
				Keyboard.keyCodeMap[223] = 28;
			} else {
				Keyboard.keyCodeMap[44] = 71;
				Keyboard.keyCodeMap[45] = 26;
				Keyboard.keyCodeMap[46] = 72;
				Keyboard.keyCodeMap[47] = 73;
				Keyboard.keyCodeMap[59] = 57;
				Keyboard.keyCodeMap[61] = 27;
				Keyboard.keyCodeMap[91] = 42;
				Keyboard.keyCodeMap[92] = 74;
				Keyboard.keyCodeMap[93] = 43;
				Keyboard.keyCodeMap[192] = 28;
				Keyboard.keyCodeMap[222] = 58;
				Keyboard.keyCodeMap[520] = 59;
			}
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "hm.z(" + ')');
		}
	}

	XpTable() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "hm.<init>(" + ')');
		}
	}


	static {
		// running total of experience per level, stored divided by four
		int total = 0;
		xpTable = new int[99];
		for (int i = 0; i < 99; i++) {
			int level = i + 1;
			// Example: level 1 gains (int) (300 * 2^(1/7) + 1) = 332 and stores 332 / 4 = 83, and
			// level 2 gains 367 for a total of 699, stored as 174. The running total is divided,
			// not each gain, so truncation does not add up across levels.
			int gain = (int) (300.0 * Math.pow(2.0, level / 7.0) + level);
			total += gain;
			xpTable[i] = total / 4;
		}
	}
}
