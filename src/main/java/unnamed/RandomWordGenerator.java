/*
 * Keeps a 256-word internal table and a 256-word output buffer, and hands out pseudo-random ints
 * from that buffer. The constructor copies the caller's seed words into the output buffer.
 * initState then mixes them into the table through eight running words and calls refill, which
 * regenerates all 256 outputs from the table and moves the accumulator, carry and counter shared
 * by every refill variant. The word readers index the buffer through a scaled cursor and call
 * refill again whenever that cursor reaches zero. Several methods share one body and differ only
 * in constants or in an argument check that throws IllegalStateException, rethrown through
 * ColorUtils.wrapException with a label string.
 */
package unnamed;

// ISAAC-style pseudo-random word generator.
public final class RandomWordGenerator {
	/**
	 * Running mix value carried from slot to slot and across refills; each refill variant shifts
	 * it, scales it and adds a table entry to it before it feeds the new table word.
	 */
	int accumulator;
	static final int STATE_SIZE = 256;
	/**
	 * Evaluates as (256 - 1) << 2 = 1020, the same 0x3fc mask the refill loops use to take bits
	 * 2..9 of a word as a table index.
	 */
	static final int WORD_MASK = STATE_SIZE - 1 << 2;
	/**
	 * Stored in scaled form: readers multiply it by a fixed constant to get the index into
	 * results, and a product of zero means the buffer has to be regenerated before the next read.
	 */
	int cursor;
	/**
	 * Holds the caller's seed words until the first build, then the 256 outputs of the latest
	 * refill.
	 */
	int[] results;
	int carry;
	/**
	 * Table of 256 words built from the seed and rewritten one slot at a time by every refill.
	 */
	int[] state;
	static final int BLOCK_SIZE = 8;
	/**
	 * Drops by a fixed step at the start of each refill, and a scaled copy of it is added to
	 * carry, so carry moves even before the loop runs.
	 */
	int counter;
	static final int SHIFT_A = 10;
	static final int SHIFT_B = 10;

	/**
	 * When the scaled cursor is zero, refill regenerates the buffer and cursor is reset before
	 * reading. The stored cursor is then reduced by a fixed step and rescaled to index results;
	 * the product has to fall in 0..255 or the array access throws.
	 */
	public final int nextWord() {
		if (0 == -925707239 * cursor) {
			refill(522891016);
			cursor = -582473472;
		}
		return results[(cursor -= 433932329) * -925707239];
	}
	
	/**
	 * Same body as nextWord; getWordB, getWordC and nextWordD below repeat it as well, so a change
	 * to the read logic has to be made in each copy.
	 */
	public final int nextWordAlt() {
		if (0 == -925707239 * cursor) {
			refill(522891016);
			cursor = -582473472;
		}
		return results[(cursor -= 433932329) * -925707239];
	}
	
	public final int getWordB() {
		if (0 == -925707239 * cursor) {
			refill(522891016);
			cursor = -582473472;
		}
		return results[(cursor -= 433932329) * -925707239];
	}
	
	public final int getWordC() {
		if (0 == -925707239 * cursor) {
			refill(522891016);
			cursor = -582473472;
		}
		return results[(cursor -= 433932329) * -925707239];
	}
	
	public final int nextWordD() {
		if (0 == -925707239 * cursor) {
			refill(522891016);
			cursor = -582473472;
		}
		return results[(cursor -= 433932329) * -925707239];
	}
	/**
	 * Same read as nextWord, but when a refill is due and dummy is not 2 it throws
	 * IllegalStateException; that, like any RuntimeException here, is rethrown by
	 * ColorUtils.wrapException with a label.
	 */
	public final int nextWordChecked(byte dummy) {
		try {
			if (0 == -925707239 * cursor) {
				if (dummy != 2)
					throw new IllegalStateException();
				refill(522891016);
				cursor = -582473472;
			}
			return results[(cursor -= 433932329) * -925707239];
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception,
					"lg.z(" + ')');
		}
	}

	/**
	 * Reads the slot one below the rescaled cursor without changing cursor, so repeated calls
	 * return the same word until another method moves cursor or a refill happens.
	 */
	public final int peekWordAlt() {
		if (0 == cursor * -925707239) {
			refill(522891016);
			cursor = -582473472;
		}
		return results[cursor * -925707239 - 1];
	}

	/**
	 * Same body as peekWordAlt.
	 */
	public final int previousWord() {
		if (0 == cursor * -925707239) {
			refill(522891016);
			cursor = -582473472;
		}
		return results[cursor * -925707239 - 1];
	}

	/**
	 * Same read as previousWord, but a refill only goes ahead when check equals 2039703989;
	 * otherwise IllegalStateException is thrown and wrapped with a label.
	 */
	public final int currentWord(int check) {
		try {
			if (0 == cursor * -925707239) {
				if (check != 2039703989)
					throw new IllegalStateException();
				refill(522891016);
				cursor = -582473472;
			}
			return results[cursor * -925707239 - 1];
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception,
					"lg.n(" + ')');
		}
	}

	/**
	 * Runs the same warm-up and two-pass table build as initState, with no argument check and with
	 * two of the eight running words starting from other values. It then refills and resets cursor
	 * to the value initState uses.
	 */
	final void reseed() {
		int w1 = -1640531527;
		int w2 = -1640531527;
		int w3 = -711841640;
		int w4 = -1640531527;
		int w5 = -1640531527;
		int w6 = -1640531527;
		int w7 = 1889751698;
		int w8 = -1640531527;
		for (int round = 0; round < 4; round++) {
			int t9 = w8 ^ w7 << 11;
			int t10 = w5 + t9;
			int t11 = w7 + w6 ^ w6 >>> 2;
			int t12 = w4 + t11;
			int t13 = w6 + t10 ^ t10 << 8;
			int t14 = w3 + t13;
			w5 = t10 + t12 ^ t12 >>> 16;
			int t15 = w2 + w5;
			w4 = t12 + t14 ^ t14 << 10;
			int t16 = w1 + w4;
			w3 = t14 + t15 ^ t15 >>> 4;
			int t17 = t9 + w3;
			w2 = t15 + t16 ^ t16 << 8;
			w7 = t11 + w2;
			w1 = t16 + t17 ^ t17 >>> 9;
			w6 = t13 + w1;
			w8 = t17 + w7;
		}
		for (int round = 0; round < 256; round += 8) {
			int t9 = w8 + results[round];
			int t10 = w7 + results[round + 1];
			int t11 = w6 + results[2 + round];
			int t12 = w5 + results[3 + round];
			int t13 = w4 + results[round + 4];
			int t14 = w3 + results[round + 5];
			int t15 = w2 + results[6 + round];
			int t16 = w1 + results[7 + round];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			w5 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + w5;
			w4 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + w4;
			w3 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + w3;
			w2 = t23 + t24 ^ t24 << 8;
			w7 = t19 + w2;
			w1 = t24 + t25 ^ t25 >>> 9;
			w6 = t21 + w1;
			w8 = t25 + w7;
			state[round] = w8;
			state[round + 1] = w7;
			state[2 + round] = w6;
			state[round + 3] = w5;
			state[4 + round] = w4;
			state[round + 5] = w3;
			state[6 + round] = w2;
			state[7 + round] = w1;
		}
		for (int round = 0; round < 256; round += 8) {
			int t9 = w8 + state[round];
			int t10 = w7 + state[1 + round];
			int t11 = w6 + state[round + 2];
			int t12 = w5 + state[round + 3];
			int t13 = w4 + state[4 + round];
			int t14 = w3 + state[round + 5];
			int t15 = w2 + state[6 + round];
			int t16 = w1 + state[7 + round];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			w5 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + w5;
			w4 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + w4;
			w3 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + w3;
			w2 = t23 + t24 ^ t24 << 8;
			w7 = t19 + w2;
			w1 = t24 + t25 ^ t25 >>> 9;
			w6 = t21 + w1;
			w8 = t25 + w7;
			state[round] = w8;
			state[round + 1] = w7;
			state[2 + round] = w6;
			state[round + 3] = w5;
			state[4 + round] = w4;
			state[round + 5] = w3;
			state[6 + round] = w2;
			state[7 + round] = w1;
		}
		// The refill has to follow the build, because results still holds the seed words until it
		// is overwritten here.
		refill(522891016);
		cursor = -582473472;
	}

	/**
	 * Same build as initState without the check, but four of the eight running words start from
	 * other values.
	 */
	final void seed() {
		int w1 = -1640531527;
		int w2 = 1305267395;
		int w3 = 1883217938;
		int w4 = -1640531527;
		int w5 = -417021606;
		int w6 = 669201454;
		int w7 = -1640531527;
		int w8 = -1640531527;
		for (int round = 0; round < 4; round++) {
			int t9 = w8 ^ w7 << 11;
			int t10 = w5 + t9;
			int t11 = w7 + w6 ^ w6 >>> 2;
			int t12 = w4 + t11;
			int t13 = w6 + t10 ^ t10 << 8;
			int t14 = w3 + t13;
			w5 = t10 + t12 ^ t12 >>> 16;
			int t15 = w2 + w5;
			w4 = t12 + t14 ^ t14 << 10;
			int t16 = w1 + w4;
			w3 = t14 + t15 ^ t15 >>> 4;
			int t17 = t9 + w3;
			w2 = t15 + t16 ^ t16 << 8;
			w7 = t11 + w2;
			w1 = t16 + t17 ^ t17 >>> 9;
			w6 = t13 + w1;
			w8 = t17 + w7;
		}
		for (int round = 0; round < 256; round += 8) {
			int t9 = w8 + results[round];
			int t10 = w7 + results[round + 1];
			int t11 = w6 + results[2 + round];
			int t12 = w5 + results[3 + round];
			int t13 = w4 + results[round + 4];
			int t14 = w3 + results[round + 5];
			int t15 = w2 + results[6 + round];
			int t16 = w1 + results[7 + round];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			w5 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + w5;
			w4 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + w4;
			w3 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + w3;
			w2 = t23 + t24 ^ t24 << 8;
			w7 = t19 + w2;
			w1 = t24 + t25 ^ t25 >>> 9;
			w6 = t21 + w1;
			w8 = t25 + w7;
			state[round] = w8;
			state[round + 1] = w7;
			state[2 + round] = w6;
			state[round + 3] = w5;
			state[4 + round] = w4;
			state[round + 5] = w3;
			state[6 + round] = w2;
			state[7 + round] = w1;
		}
		for (int round = 0; round < 256; round += 8) {
			int t9 = w8 + state[round];
			int t10 = w7 + state[1 + round];
			int t11 = w6 + state[round + 2];
			int t12 = w5 + state[round + 3];
			int t13 = w4 + state[4 + round];
			int t14 = w3 + state[round + 5];
			int t15 = w2 + state[6 + round];
			int t16 = w1 + state[7 + round];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			w5 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + w5;
			w4 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + w4;
			w3 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + w3;
			w2 = t23 + t24 ^ t24 << 8;
			w7 = t19 + w2;
			w1 = t24 + t25 ^ t25 >>> 9;
			w6 = t21 + w1;
			w8 = t25 + w7;
			state[round] = w8;
			state[round + 1] = w7;
			state[2 + round] = w6;
			state[round + 3] = w5;
			state[4 + round] = w4;
			state[round + 5] = w3;
			state[6 + round] = w2;
			state[7 + round] = w1;
		}
		refill(522891016);
		// Ends with a cursor value unlike the one used by the other builders.
		cursor = 947864098;
	}

	/**
	 * Same per-slot loop as refill, with no check and with different multipliers and a different
	 * mask on the half-table index. It reads and writes the same accumulator, carry, counter,
	 * state and results fields.
	 */
	final void stirVariant() {
		carry += (counter -= 113720573) * -1121856133;
		for (int j = 0; j < 256; j++) {
			int old = state[j];
			if (0 == (j & 2)) {
				if (0 == (j & 1)) {
					accumulator = 344387176
							* (-1109231334 * accumulator ^ accumulator
									* 460099205 << 13);
				} else {
					accumulator = (774394982 * accumulator ^ accumulator
							* -72914644 >>> 6)
							* 1921202765;
				}
			} else if (0 == (j & 1)) {
				accumulator = (1655542773 * accumulator ^ accumulator
						* 460099205 << 2)
						* 1921202765;
			} else {
				accumulator = (accumulator * 460099205 ^ accumulator
						* 460099205 >>> 16)
						* 1921202765;
			}
			accumulator += state[128 + j & 0x8af8eaf7] * 688523501;
			int mixed;
			state[j] = mixed = carry * -1447791059
					+ (accumulator * -1123837208 + state[(old & 0x3fc) >> 2]);
			results[j] = (carry = (old + state[(mixed >> 8 & 0x3fc) >> 2])
					* -166265943)
					* 1608342935;
		}
	}

	/**
	 * Regenerates all 256 outputs, walking the table once and replacing each entry as it goes, so
	 * later slots see entries already rewritten in this call. Only the value 522891016 lets the
	 * loop run; any RuntimeException is rethrown through ColorUtils.wrapException.
	 */
	final void refill(int check) {
		try {
			carry += (counter -= 113720573) * 1804644579;
			for (int j = 0; j < 256; j++) {
				// Any other check exits the loop on its first pass, leaving state and results
				// untouched while carry and counter have already moved.
				if (522891016 != check)
					break;
				int old = state[j];
				if (0 == (j & 2)) {
					if (0 == (j & 1)) {
						if (check != 522891016)
							throw new IllegalStateException();
						// j mod 4 selects the accumulator shift: left 13 for 0, unsigned right 6
						// for 1, left 2 for 2, unsigned right 16 for 3. Multiplication and shifts
						// bind tighter than xor.
						accumulator = 1921202765
								* (460099205 * accumulator ^ accumulator
										* 460099205 << 13);
					} else {
						accumulator = (460099205 * accumulator ^ accumulator
								* 460099205 >>> 6)
								* 1921202765;
					}
				} else if (0 == (j & 1)) {
					if (check != 522891016)
						throw new IllegalStateException();
					accumulator = (460099205 * accumulator ^ accumulator
							* 460099205 << 2)
							* 1921202765;
				} else {
					accumulator = (accumulator * 460099205 ^ accumulator
							* 460099205 >>> 16)
							* 1921202765;
				}
				// Addition binds before &, so this reads state[(128 + j) & 0xff], the entry half
				// the table away; for j = 200 that is 328 & 255 = 72.
				accumulator += state[128 + j & 0xff] * 1921202765;
				int mixed;
				// The new table word adds carry and accumulator terms to the entry picked by bits
				// 2..9 of the old word; for old = 0x1234, (0x1234 & 0x3fc) >> 2 = 141.
				state[j] = mixed = carry * 883284121
						+ (accumulator * 460099205 + state[(old & 0x3fc) >> 2]);
				// Bits 10..17 of the new word pick a second entry, which is added to old. That
				// sum, once scaled, becomes carry, chaining each slot to the next, and a further
				// multiply gives the output word.
				results[j] = (carry = (old
						+ state[(mixed >> 8 & 0x3fc) >> 2]) * -166265943)
						* 883284121;
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception,
					"lg.v(" + ')');
		}
	}

	/**
	 * Repeats refill's loop with the same constants, but without the check argument or the
	 * exception wrapping.
	 */
	final void refillUnchecked() {
		carry += (counter -= 113720573) * 1804644579;
		for (int j = 0; j < 256; j++) {
			int old = state[j];
			if (0 == (j & 2)) {
				if (0 == (j & 1)) {
					accumulator = 1921202765
							* (460099205 * accumulator ^ accumulator
									* 460099205 << 13);
				} else {
					accumulator = (460099205 * accumulator ^ accumulator
							* 460099205 >>> 6)
							* 1921202765;
				}
			} else if (0 == (j & 1)) {
				accumulator = (460099205 * accumulator ^ accumulator
						* 460099205 << 2)
						* 1921202765;
			} else {
				accumulator = (accumulator * 460099205 ^ accumulator
						* 460099205 >>> 16)
						* 1921202765;
			}
			accumulator += state[128 + j & 0xff] * 1921202765;
			int mixed;
			state[j] = mixed = carry * 883284121
					+ (accumulator * 460099205 + state[(old & 0x3fc) >> 2]);
			results[j] = (carry = (old
					+ state[(mixed >> 8 & 0x3fc) >> 2]) * -166265943)
					* 883284121;
		}
	}

	/**
	 * Builds the table from the seed words in results, then refills and resets cursor. check has
	 * to equal -135595454 or each pass throws IllegalStateException, which is wrapped with a
	 * label.
	 */
	final void initState(int check) {
		try {
			int w1 = -1640531527;
			int w2 = -1640531527;
			int w3 = -1640531527;
			int w4 = -1640531527;
			int w5 = -1640531527;
			int w6 = -1640531527;
			int w7 = -1640531527;
			int w8 = -1640531527;
			// Four rounds of the eight-word mix run on the locals alone, stirring the equal
			// starting words before any seed word is added.
			for (int round = 0; round < 4; round++) {
				int t10 = w8 ^ w7 << 11;
				int t11 = w5 + t10;
				int t12 = w7 + w6 ^ w6 >>> 2;
				int t13 = w4 + t12;
				int t14 = w6 + t11 ^ t11 << 8;
				int t15 = w3 + t14;
				w5 = t11 + t13 ^ t13 >>> 16;
				int t16 = w2 + w5;
				w4 = t13 + t15 ^ t15 << 10;
				int t17 = w1 + w4;
				w3 = t15 + t16 ^ t16 >>> 4;
				int t18 = t10 + w3;
				w2 = t16 + t17 ^ t17 << 8;
				w7 = t12 + w2;
				w1 = t17 + t18 ^ t18 >>> 9;
				w6 = t14 + w1;
				w8 = t18 + w7;
			}
			// The first pass takes 32 blocks of eight seed words from results, adds them to the
			// running words, mixes them and writes each block into state. Here results is only
			// read.
			for (int round = 0; round < 256; round += 8) {
				if (check != -135595454)
					throw new IllegalStateException();
				int t10 = w8 + results[round];
				int t11 = w7 + results[round + 1];
				int t12 = w6 + results[2 + round];
				int t13 = w5 + results[3 + round];
				int t14 = w4 + results[round + 4];
				int t15 = w3 + results[round + 5];
				int t16 = w2 + results[6 + round];
				int t17 = w1 + results[7 + round];
				int t18 = t10 ^ t11 << 11;
				int t19 = t13 + t18;
				int t20 = t11 + t12 ^ t12 >>> 2;
				int t21 = t14 + t20;
				int t22 = t12 + t19 ^ t19 << 8;
				int t23 = t15 + t22;
				w5 = t19 + t21 ^ t21 >>> 16;
				int t24 = t16 + w5;
				w4 = t21 + t23 ^ t23 << 10;
				int t25 = t17 + w4;
				w3 = t23 + t24 ^ t24 >>> 4;
				int t26 = t18 + w3;
				w2 = t24 + t25 ^ t25 << 8;
				w7 = t20 + w2;
				w1 = t25 + t26 ^ t26 >>> 9;
				w6 = t22 + w1;
				w8 = t26 + w7;
				state[round] = w8;
				state[round + 1] = w7;
				state[2 + round] = w6;
				state[round + 3] = w5;
				state[4 + round] = w4;
				state[round + 5] = w3;
				state[6 + round] = w2;
				state[7 + round] = w1;
			}
			// The second pass repeats the mix over the table just written. The running words enter
			// it already depending on every seed word, so every table entry ends up depending on
			// the whole seed.
			for (int round = 0; round < 256; round += 8) {
				if (check != -135595454)
					throw new IllegalStateException();
				int t10 = w8 + state[round];
				int t11 = w7 + state[1 + round];
				int t12 = w6 + state[round + 2];
				int t13 = w5 + state[round + 3];
				int t14 = w4 + state[4 + round];
				int t15 = w3 + state[round + 5];
				int t16 = w2 + state[6 + round];
				int t17 = w1 + state[7 + round];
				int t18 = t10 ^ t11 << 11;
				int t19 = t13 + t18;
				int t20 = t11 + t12 ^ t12 >>> 2;
				int t21 = t14 + t20;
				int t22 = t12 + t19 ^ t19 << 8;
				int t23 = t15 + t22;
				w5 = t19 + t21 ^ t21 >>> 16;
				int t24 = t16 + w5;
				w4 = t21 + t23 ^ t23 << 10;
				int t25 = t17 + w4;
				w3 = t23 + t24 ^ t24 >>> 4;
				int t26 = t18 + w3;
				w2 = t24 + t25 ^ t25 << 8;
				w7 = t20 + w2;
				w1 = t25 + t26 ^ t26 >>> 9;
				w6 = t22 + w1;
				w8 = t26 + w7;
				state[round] = w8;
				state[round + 1] = w7;
				state[2 + round] = w6;
				state[round + 3] = w5;
				state[4 + round] = w4;
				state[round + 5] = w3;
				state[6 + round] = w2;
				state[7 + round] = w1;
			}
			// The first refill replaces the seed words in results with output, and cursor is reset
			// so that reads come from the fresh buffer.
			refill(522891016);
			cursor = -582473472;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception,
					"lg.u(" + ')');
		}
	}

	/**
	 * Same per-slot loop as refill, with no check and different multipliers throughout.
	 */
	final void generate() {
		carry += (counter -= 113720573) * -365758838;
		for (int j = 0; j < 256; j++) {
			int old = state[j];
			if (0 == (j & 2)) {
				if (0 == (j & 1)) {
					accumulator = 1921202765
							* (-1476205649 * accumulator ^ accumulator
									* -1530075113 << 13);
				} else {
					accumulator = (460099205 * accumulator ^ accumulator
							* 2098351017 >>> 6)
							* 1921202765;
				}
			} else if (0 == (j & 1)) {
				accumulator = (460099205 * accumulator ^ accumulator
						* 1681906470 << 2)
						* -2143741702;
			} else {
				accumulator = (accumulator * 460099205 ^ accumulator
						* 566370410 >>> 16)
						* 1921202765;
			}
			// (-20692175 + j) & 0xff reads an entry at a fixed offset from j, wrapped into 0..255
			// even when the sum is negative.
			accumulator += state[-20692175 + j & 0xff] * -980689009;
			int mixed;
			state[j] = mixed = carry * 883284121
					+ (accumulator * 1640969199 + state[(old & 0x3fc) >> 2]);
			results[j] = (carry = (old + state[(mixed >> 8 & 0x3fc) >> 2])
					* -166265943)
					* 37565748;
		}
	}

	/**
	 * Same build as initState with all running words starting equal, but without the argument
	 * check or the exception wrapping.
	 */
	final void scramble() {
		int w1 = -1640531527;
		int w2 = -1640531527;
		int w3 = -1640531527;
		int w4 = -1640531527;
		int w5 = -1640531527;
		int w6 = -1640531527;
		int w7 = -1640531527;
		int w8 = -1640531527;
		for (int round = 0; round < 4; round++) {
			int t9 = w8 ^ w7 << 11;
			int t10 = w5 + t9;
			int t11 = w7 + w6 ^ w6 >>> 2;
			int t12 = w4 + t11;
			int t13 = w6 + t10 ^ t10 << 8;
			int t14 = w3 + t13;
			w5 = t10 + t12 ^ t12 >>> 16;
			int t15 = w2 + w5;
			w4 = t12 + t14 ^ t14 << 10;
			int t16 = w1 + w4;
			w3 = t14 + t15 ^ t15 >>> 4;
			int t17 = t9 + w3;
			w2 = t15 + t16 ^ t16 << 8;
			w7 = t11 + w2;
			w1 = t16 + t17 ^ t17 >>> 9;
			w6 = t13 + w1;
			w8 = t17 + w7;
		}
		for (int round = 0; round < 256; round += 8) {
			int t9 = w8 + results[round];
			int t10 = w7 + results[round + 1];
			int t11 = w6 + results[2 + round];
			int t12 = w5 + results[3 + round];
			int t13 = w4 + results[round + 4];
			int t14 = w3 + results[round + 5];
			int t15 = w2 + results[6 + round];
			int t16 = w1 + results[7 + round];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			w5 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + w5;
			w4 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + w4;
			w3 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + w3;
			w2 = t23 + t24 ^ t24 << 8;
			w7 = t19 + w2;
			w1 = t24 + t25 ^ t25 >>> 9;
			w6 = t21 + w1;
			w8 = t25 + w7;
			state[round] = w8;
			state[round + 1] = w7;
			state[2 + round] = w6;
			state[round + 3] = w5;
			state[4 + round] = w4;
			state[round + 5] = w3;
			state[6 + round] = w2;
			state[7 + round] = w1;
		}
		for (int round = 0; round < 256; round += 8) {
			int t9 = w8 + state[round];
			int t10 = w7 + state[1 + round];
			int t11 = w6 + state[round + 2];
			int t12 = w5 + state[round + 3];
			int t13 = w4 + state[4 + round];
			int t14 = w3 + state[round + 5];
			int t15 = w2 + state[6 + round];
			int t16 = w1 + state[7 + round];
			int t17 = t9 ^ t10 << 11;
			int t18 = t12 + t17;
			int t19 = t10 + t11 ^ t11 >>> 2;
			int t20 = t13 + t19;
			int t21 = t11 + t18 ^ t18 << 8;
			int t22 = t14 + t21;
			w5 = t18 + t20 ^ t20 >>> 16;
			int t23 = t15 + w5;
			w4 = t20 + t22 ^ t22 << 10;
			int t24 = t16 + w4;
			w3 = t22 + t23 ^ t23 >>> 4;
			int t25 = t17 + w3;
			w2 = t23 + t24 ^ t24 << 8;
			w7 = t19 + w2;
			w1 = t24 + t25 ^ t25 >>> 9;
			w6 = t21 + w1;
			w8 = t25 + w7;
			state[round] = w8;
			state[round + 1] = w7;
			state[2 + round] = w6;
			state[round + 3] = w5;
			state[4 + round] = w4;
			state[round + 5] = w3;
			state[6 + round] = w2;
			state[7 + round] = w1;
		}
		refill(522891016);
		cursor = -582473472;
	}

	/**
	 * A null array, or more than 256 seed words, makes the copy throw, and the exception is
	 * rethrown through ColorUtils.wrapException. With fewer words the remaining slots keep Java's
	 * default of zero.
	 */
	public RandomWordGenerator(int[] seedWords) {
		try {
			state = new int[STATE_SIZE];
			results = new int[STATE_SIZE];
			for (int i = 0; i < seedWords.length; i++)
				results[i] = seedWords[i];
			// Passes the value initState's guard expects, so the build and the first refill both
			// run.
			initState(-135595454);
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception,
					"lg.<init>(" + ')');
		}
	}
}
