package unnamed;

/**
 * The frame loop's timing state: the clock that paces it (client.clock) and two rings of the last
 * 32 frame times with their write index. GameUtil.clearTables restarts the clock and empties both.
 */
public class GlobalState {
	static Processor resetState;
	/**
	 * Each ring is sized 32, the number of frame times it keeps.
	 */
	static long[] keyArrayA = new long[32];
	static long[] keyArrayB = new long[32];
	static int keyIndex;
}
