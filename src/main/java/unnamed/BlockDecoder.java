/*
 * Holds the working state of a table-driven block decoder. The constructor fixes the sizes (16
 * groups, 258 symbols, 6 tables, 50 selectors, a 4096-byte output window and 18002-byte block
 * arrays) and allocates the fixed-size arrays to match. Counters such as writePos, bitBuffer and
 * inputPos start at zero and are advanced by whatever code uses the object. Two static helpers sit
 * alongside: one returns three IdEnum constants in a fixed order, and one tests an int code
 * against a small set of values.
 */
package unnamed;

public final class BlockDecoder {

	int runLength;
	int tableIndex;
	int selectorIndex;
	int writePos;

	final int groupCount;
	final int symbolCount;
	final int selectorLimit;
	final int windowSize;
	int blockSize;
	byte[] inputBuffer;
	/**
	 * Index in inputBuffer of the next byte to take into bitBuffer.
	 */
	int inputPos;
	byte[][] codeLengths;
	int mtfCount;
	byte blockRandomised;
	final int tableCount;
	final int blockCapacity;
	int[] tableMaxLength;
	int currentChar;
	int runCount;
	static final int SEPARATOR_CODE = 46;
	int[] charCounts;
	int inUseCount;
	int[] cumulativeCounts;
	int selectorCount;
	boolean[] inUse;
	boolean[] inUseGroups;
	byte[] seqToUnseq;
	byte[] selectors;
	int bitCount;
	int lastByte;
	byte[] outputBuffer;
	int[] groupOffsets;
	byte[] blockTable;
	byte[] blockBytes;
	int origPtr;
	int[][] limitTable;
	int[][] baseTable;
	int[][] permTable;
	int bsLive;
	int bitBuffer;
	static int instanceCount = 0;

	static IdEnum[] getSectionKinds(byte dummy) {
		try {
			// The constants come back in the order MODE_AUTO, MODE_OFF, MODE_ON, in a new array on
			// each call.
			return (new IdEnum[]{IdEnum.MODE_AUTO, IdEnum.MODE_OFF, IdEnum.MODE_ON});
		} catch (RuntimeException ex) {
			// Any runtime failure is rethrown through ColorUtils.wrapException, tagged with this
			// method.
			throw ColorUtils.wrapException(ex, "kj.z(" + ')');
		}
	}

	BlockDecoder() {
		try {
			this.windowSize = 4096;
			this.groupCount = 16;
			this.symbolCount = 258;
			this.tableCount = 6;
			this.selectorLimit = 50;
			this.blockCapacity = 18002;
			this.bitCount = 0;
			this.currentChar = 0;
			this.charCounts = new int[256];
			this.cumulativeCounts = new int[257];
			this.inUse = new boolean[256];
			this.inUseGroups = new boolean[16];
			this.seqToUnseq = new byte[256];
			this.outputBuffer = new byte[4096];
			this.groupOffsets = new int[16];
			this.blockTable = new byte[18002];
			this.blockBytes = new byte[18002];
			// Each of the 6 tables gets one row of 258 entries, matching tableCount and
			// symbolCount.
			this.codeLengths = new byte[6][258];
			this.limitTable = new int[6][258];
			this.baseTable = new int[6][258];
			this.permTable = new int[6][258];
			this.tableMaxLength = new int[6];
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kj.<init>(" + ')');
		}
	}

	/**
	 * Returns true for codes 57, 58, 1007, 25 and 30, and false otherwise. Code 57 is accepted
	 * before guard is looked at, but for any other code a guard of 1002626064 or more throws
	 * IllegalStateException.
	 */
	static boolean isSpecialKey(int code, int guard) {
		try {
			if (57 == code) {
				return true;
			} else if (guard >= 1002626064) {
				throw new IllegalStateException();
			} else if (58 != code && 1007 != code) {
				if (guard >= 1002626064) {
					throw new IllegalStateException();
				} else if (25 == code) {
					return true;
				} else {
					if (guard >= 1002626064) {
						throw new IllegalStateException();
					}

					return 30 == code;
				}
			} else {
				return true;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kj.hy(" + ')');
		}
	}
}
