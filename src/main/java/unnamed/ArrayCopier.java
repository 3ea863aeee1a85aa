package unnamed;

/**
 * The bzip2 decoder for cache containers of type 1. The data starts at the first block header:
 * the "BZh" signature and level that the bzip2 format puts in front are left out, and the level
 * is taken as 1 (blocks of at most 100000 bytes). The decoder's state is one shared
 * BlockDecoder, so calls run one at a time.
 */
public final class ArrayCopier {
	static final BlockDecoder state = new BlockDecoder();
	/**
	 * The block being decoded: each entry holds a byte in its low 8 bits and, once the block is
	 * sorted back, the index of the entry that follows it above them.
	 */
	static int[] tt;

	/**
	 * Decodes input[offset, offset + inputLength) into output[0, outputLength) and returns the
	 * number of bytes written.
	 */
	public static int copy(byte[] output, int outputLength, byte[] input, int inputLength, int offset) {
		// The shared state and tt allow only one decode at a time; this lock enforces it.
		synchronized (state) {
			state.inputBuffer = input;
			state.inputPos = offset;
			state.bitBuffer = 0;
			state.bsLive = 0;
			state.writePos = 0;
			// The level is fixed at 1 because the header that would give it is not in the data.
			state.blockSize = 1;
			// Allocated once and reused by every call, sized for the level set above.
			if (tt == null) {
				tt = new int[state.blockSize * 100000];
			}

			try {
				// Each block starts with 0x31. Any other byte, such as the end-of-stream marker,
				// stops decoding, and so does a full output.
				while (state.writePos < outputLength && readBits(state, 8) == 0x31) {
					// The rest of the block magic (0x415926535959) and the block CRC.
					readBits(state, 24);
					readBits(state, 16);
					readBits(state, 16);
					readBits(state, 16);
					decodeBlock(state, output, outputLength);
				}
			} finally {
				// Releases the input even when decoding throws.
				state.inputBuffer = null;
			}

			// Bytes written; fewer than outputLength when the stream ends first.
			return state.writePos;
		}
	}

	static int readBits(BlockDecoder s, int count) {
		while (s.bsLive < count) {
			// Bits are taken high bit first. Reading past the end of the input throws
			// ArrayIndexOutOfBoundsException.
			s.bitBuffer = s.bitBuffer << 8 | s.inputBuffer[s.inputPos++] & 255;
			s.bsLive += 8;
		}

		// Takes the oldest unread bits, e.g. with 10 live bits, reading 3 returns bits 9 to 7.
		int value = s.bitBuffer >> s.bsLive - count & (1 << count) - 1;
		s.bsLive -= count;
		return value;
	}

	/**
	 * Reads one Huffman-coded symbol with table t. Code lengths below the table's shortest have
	 * a limit of -1, so the code grows past them.
	 */
	static int readSymbol(BlockDecoder s, int t) {
		int length = 0;
		int code = 0;

		do {
			++length;
			// A code longer than the table's longest is corrupt input.
			if (length > s.tableMaxLength[t]) {
				throw new RuntimeException();
			}

			code = code << 1 | readBits(s, 1);
		} while (code > s.limitTable[t][length]);

		// base maps a code of this length to its place in perm.
		return s.permTable[t][code - s.baseTable[t][length]];
	}

	static void decodeBlock(BlockDecoder s, byte[] output, int outputLength) {
		s.blockRandomised = (byte) readBits(s, 1);
		if (s.blockRandomised != 0) {
			// Randomised blocks come only from bzip2 versions before 0.9.5.
			throw new RuntimeException();
		}

		// The start row of the original data, checked once the block's length is known.
		s.origPtr = readBits(s, 24);

		// Which of the 256 byte values occur, in 16 groups of 16.
		for (int i = 0; i < 16; ++i) {
			s.inUseGroups[i] = readBits(s, 1) == 1;
		}

		for (int i = 0; i < 256; ++i) {
			s.inUse[i] = false;
		}

		for (int i = 0; i < 16; ++i) {
			if (s.inUseGroups[i]) {
				for (int j = 0; j < 16; ++j) {
					if (readBits(s, 1) == 1) {
						s.inUse[i * 16 + j] = true;
					}
				}
			}
		}

		s.inUseCount = 0;

		for (int i = 0; i < 256; ++i) {
			if (s.inUse[i]) {
				// Maps a symbol's rank to its byte value, in rising byte order.
				s.seqToUnseq[s.inUseCount++] = (byte) i;
			}
		}

		int alphaSize = s.inUseCount + 2;
		int tables = readBits(s, 3);
		// At least 2 tables, and no more than the state can hold.
		if (tables < 2 || tables > s.tableCount) {
			throw new RuntimeException();
		}

		// One selector for each group of symbols.
		s.selectorCount = readBits(s, 15);
		if (s.selectorCount < 1 || s.selectorCount > s.blockCapacity) {
			throw new RuntimeException();
		}

		// The table of each group of 50 symbols, move-to-front coded in unary.
		for (int i = 0; i < s.selectorCount; ++i) {
			int j = 0;

			while (readBits(s, 1) == 1) {
				++j;
				// A unary index must name an existing table.
				if (j >= tables) {
					throw new RuntimeException();
				}
			}

			s.blockTable[i] = (byte) j;
		}

		byte[] order = new byte[s.tableCount];

		for (int i = 0; i < tables; ++i) {
			order[i] = (byte) i;
		}

		// Undoes the move-to-front: each index picks a table and moves it to the front.
		for (int i = 0; i < s.selectorCount; ++i) {
			int v = s.blockTable[i];
			byte table = order[v];

			while (v > 0) {
				order[v] = order[v - 1];
				--v;
			}

			order[0] = table;
			s.blockBytes[i] = table;
		}

		// Code lengths, each a delta from the previous one.
		for (int t = 0; t < tables; ++t) {
			// Starting length; every symbol's length must stay within 1 to 20.
			int length = readBits(s, 5);

			for (int i = 0; i < alphaSize; ++i) {
				while (true) {
					if (length < 1 || length > 20) {
						throw new RuntimeException();
					}

					if (readBits(s, 1) == 0) {
						break;
					}

					if (readBits(s, 1) == 0) {
						++length;
					} else {
						--length;
					}
				}

				s.codeLengths[t][i] = (byte) length;
			}
		}

		for (int t = 0; t < tables; ++t) {
			int min = 32;
			int max = 0;

			for (int i = 0; i < alphaSize; ++i) {
				if (s.codeLengths[t][i] > max) {
					max = s.codeLengths[t][i];
				}

				if (s.codeLengths[t][i] < min) {
					min = s.codeLengths[t][i];
				}
			}

			createTables(s, t, min, max, alphaSize);
			s.tableMaxLength[t] = max;
		}

		// Symbols 0 and 1 are RUNA and RUNB, symbol n in 2..inUseCount is list position n - 1, and
		// inUseCount + 1 ends the block.
		int endOfBlock = s.inUseCount + 1;
		int limit = s.blockSize * 100000;

		for (int i = 0; i < 256; ++i) {
			s.charCounts[i] = 0;
		}

		// The move-to-front list, kept as 16 runs of 16 at the end of outputBuffer so that a
		// move costs at most one run's shift; groupOffsets holds where each run starts.
		int k = s.windowSize - 1;

		for (int i = s.groupCount - 1; i >= 0; --i) {
			for (int j = 15; j >= 0; --j) {
				s.outputBuffer[k--] = (byte) (i * 16 + j);
			}

			s.groupOffsets[i] = k + 1;
		}

		s.mtfCount = 0;
		s.selectorIndex = -1;
		int groupLeft = 0;
		int run = 0;
		int runWeight = 1;

		while (true) {
			if (groupLeft == 0) {
				++s.selectorIndex;
				if (s.selectorIndex >= s.selectorCount) {
					throw new RuntimeException();
				}

				// A new table is chosen every selectorLimit symbols.
				groupLeft = s.selectorLimit;
			}

			--groupLeft;
			int symbol = readSymbol(s, s.blockBytes[s.selectorIndex]);
			if (symbol <= 1) {
				// RUNA and RUNB give the length of a run of the front byte in bijective base 2.
				run += runWeight << symbol;
				runWeight <<= 1;
				continue;
			}

			if (run > 0) {
				// A run repeats the byte at the front of the list, and the list does not move.
				int value = s.seqToUnseq[s.outputBuffer[s.groupOffsets[0]] & 255] & 255;
				s.charCounts[value] += run;
				// A run must fit in the block.
				if (s.mtfCount + run > limit) {
					throw new RuntimeException();
				}

				while (run > 0) {
					tt[s.mtfCount++] = value;
					--run;
				}

				runWeight = 1;
			}

			if (symbol == endOfBlock) {
				break;
			}

			// No room for one more byte.
			if (s.mtfCount >= limit) {
				throw new RuntimeException();
			}

			// The byte's position in the list: symbol 2 is position 1.
			int n = symbol - 1;
			byte uc;
			// Within the first run of 16 a plain shift is enough.
			if (n < 16) {
				int p = s.groupOffsets[0];
				uc = s.outputBuffer[p + n];

				while (n > 0) {
					s.outputBuffer[p + n] = s.outputBuffer[p + n - 1];
					--n;
				}

				s.outputBuffer[p] = uc;
			} else {
				// Farther out, shift within its own run, then move each earlier run's last entry
				// to the front of the next run, so each run start slides down by one.
				int group = n / 16;
				int p = s.groupOffsets[group] + n % 16;
				uc = s.outputBuffer[p];

				while (p > s.groupOffsets[group]) {
					s.outputBuffer[p] = s.outputBuffer[p - 1];
					--p;
				}

				++s.groupOffsets[group];

				while (group > 0) {
					--s.groupOffsets[group];
					s.outputBuffer[s.groupOffsets[group]] = s.outputBuffer[s.groupOffsets[group - 1] + 16 - 1];
					--group;
				}

				--s.groupOffsets[0];
				s.outputBuffer[s.groupOffsets[0]] = uc;
				// The runs have reached the start of outputBuffer, so they are repacked at its
				// end.
				if (s.groupOffsets[0] == 0) {
					k = s.windowSize - 1;

					for (int i = s.groupCount - 1; i >= 0; --i) {
						for (int j = 15; j >= 0; --j) {
							s.outputBuffer[k--] = s.outputBuffer[s.groupOffsets[i] + j];
						}

						s.groupOffsets[i] = k + 1;
					}
				}
			}

			int value = s.seqToUnseq[uc & 255] & 255;
			++s.charCounts[value];
			tt[s.mtfCount++] = value;
		}

		// The start row must lie inside the decoded block.
		if (s.origPtr < 0 || s.origPtr >= s.mtfCount) {
			throw new RuntimeException();
		}

		// Undo the Burrows-Wheeler transform: link each entry to the one that follows it.
		s.cumulativeCounts[0] = 0;

		// cumulativeCounts[c] becomes the first sorted position of byte c.
		for (int i = 1; i <= 256; ++i) {
			s.cumulativeCounts[i] = s.cumulativeCounts[i - 1] + s.charCounts[i - 1];
		}

		for (int i = 0; i < s.mtfCount; ++i) {
			int value = tt[i] & 255;
			// The bits above the low 8 hold the index of the next entry; the low 8 keep the byte.
			tt[s.cumulativeCounts[value]++] |= i << 8;
		}

		// Four equal bytes in a row are followed by a count of further copies.
		s.tableIndex = tt[s.origPtr] >> 8;
		s.runLength = 0;
		s.lastByte = -1;

		for (int i = 0; i < s.mtfCount; ++i) {
			int entry = tt[s.tableIndex];
			s.currentChar = entry & 255;
			s.tableIndex = entry >> 8;
			// After four equal bytes the next value is a repeat count from 0 to 255, not a byte.
			// E.g. AAAA then 3 writes seven As.
			if (s.runLength == 4) {
				for (int j = 0; j < s.currentChar; ++j) {
					put(s, output, outputLength, s.lastByte);
				}

				s.runLength = 0;
			} else {
				if (s.currentChar == s.lastByte) {
					++s.runLength;
				} else {
					s.runLength = 1;
					s.lastByte = s.currentChar;
				}

				put(s, output, outputLength, s.currentChar);
			}
		}
	}

	static void put(BlockDecoder s, byte[] output, int outputLength, int value) {
		// Output that would overflow is an error, not a truncation.
		if (s.writePos >= outputLength) {
			throw new RuntimeException();
		}

		output[s.writePos++] = (byte) value;
	}

	/**
	 * Builds table t's decoding tables from its code lengths, which run from min to max.
	 */
	static void createTables(BlockDecoder s, int t, int min, int max, int alphaSize) {
		int[] limit = s.limitTable[t];
		int[] base = s.baseTable[t];
		int[] perm = s.permTable[t];
		byte[] lengths = s.codeLengths[t];
		int p = 0;

		for (int i = min; i <= max; ++i) {
			for (int j = 0; j < alphaSize; ++j) {
				if (lengths[j] == i) {
					perm[p++] = j;
				}
			}
		}

		// Covers lengths up to 20 and the len + 1 slots written below.
		for (int i = 0; i < 23; ++i) {
			base[i] = 0;
			limit[i] = -1;
		}

		for (int i = 0; i < alphaSize; ++i) {
			// base[len + 1] counts the symbols of length len. The running sum then gives how many
			// symbols are shorter than each length.
			++base[lengths[i] + 1];
		}

		for (int i = 1; i < 23; ++i) {
			base[i] += base[i - 1];
		}

		int code = 0;

		// Canonical codes: limit[i] is the largest code of length i. E.g. lengths 1, 2, 2 give
		// codes 0, 10, 11 and limits 0 and 3.
		for (int i = min; i <= max; ++i) {
			code += base[i + 1] - base[i];
			limit[i] = code - 1;
			code <<= 1;
		}

		for (int i = min + 1; i <= max; ++i) {
			// base[i] now turns a code of length i into its index in perm: index = code - base[i].
			// With lengths 1, 2, 2, code 10 gives 2 - 1 = 1.
			base[i] = (limit[i - 1] + 1 << 1) - base[i];
		}
	}
}
