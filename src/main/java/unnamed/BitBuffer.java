/*
 * Extends Buffer with a keyed cipher stream and a separate bit cursor for packet data. Byte reads
 * subtract the next cipher word from each stored byte, and writes add one, so two ends stay in
 * step only while every byte passes through the cipher in the same order. Peeks use the current
 * word and do not consume it. Bit reads move bitPosition, which mark or markPosition sets from the
 * byte position and alignToByte turns back into a byte position. The static runScriptOp handles
 * three script opcodes that look up keyed values in a Definition and push the result onto
 * ScriptStack.
 */
package unnamed;

import net.runelite.rs.api.RSPacketBuffer;

public class BitBuffer extends Buffer implements RSPacketBuffer {
	/**
	 * Bit cursor for readBits, readBitsAlt and bitsRemaining. Every read of it multiplies it by
	 * the same constant before using it as a bit index, and the bit readers add a matching
	 * multiple of count.
	 */
	int bitPosition;
	/**
	 * Source of key words for every ciphered byte read, write and peek. A constructed buffer has
	 * none, so setKeys, setCipher or one of their siblings must run before any of those calls.
	 */
	RandomWordGenerator cipher;
	/**
	 * Entry n has the low n bits set, from 0 for n = 0 up to -1 (all 32 bits) for n = 32. The bit
	 * readers index it by how many bits they take from one byte.
	 */
	final static int[] BIT_MASKS = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};
	final static int BUFFER_LIMIT = 104;

	/**
	 * Rounds the bit index up to the next whole byte and makes that the byte position, so byte
	 * reads resume after a partly used byte. For example, bit index 13 gives (13 + 7) / 8 = 2.
	 */
	public void alignToByte() {
		this.position = 2129811981 * ((-1801396377 * this.bitPosition + 7) / 8);
	}

	/**
	 * Replaces the cipher with a new generator keyed from keys. The check argument is not used.
	 */
	public void setCipherKey(int[] keys, int check) {
		try {
			this.cipher = new RandomWordGenerator(keys);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kf.z(" + ')');
		}
	}

	/**
	 * Reads a one- or two-byte value through the cipher. A decoded first byte below 128 is
	 * returned as it is. Otherwise its low seven bits become the high byte and a second decoded
	 * byte is added, so 0x81, 0x02 gives (129 - 128) << 8 + 2 = 258. Results run from 0 to 32767.
	 */
	public int readSmart() {
		int value = this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255;
		return value < 128 ? value : (value - 128 << 8) + (this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255);
	}

	/**
	 * Adds the next cipher word to value and stores the low byte. A reader whose cipher yields the
	 * same word gets value back, since the subtraction cancels modulo 256.
	 */
	public void writeByteIsaac(int value, int check) {
		try {
			this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value + this.cipher.nextWordChecked((byte) 2));
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kf.v(" + ')');
		}
	}

	/**
	 * Consumes exactly one cipher word per byte, and masking keeps the result in 0..255.
	 */
	public int readUnsignedByteIsaac(int check) {
		try {
			return this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kf.u(" + ')');
		}
	}

	/**
	 * Decodes the byte at the current position without advancing and without consuming a cipher
	 * word. It returns true when the value is 128 or more, the same test readSmart uses to take a
	 * second byte. A value below 128 together with a check other than -1080759401 throws
	 * IllegalStateException.
	 */
	public boolean peekBoolean(int check) {
		try {
			if ((this.data[this.position * -757431099] - this.cipher.currentWord(2039703989) & 255) < 128) {
				if (check != -1080759401) {
					throw new IllegalStateException();
				}

				return false;
			}

			return true;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kf.r(" + ')');
		}
	}

	/**
	 * Replaces the generator, so any state the previous one had is no longer used by this buffer.
	 */
	public void setKeys(int[] keys) {
		this.cipher = new RandomWordGenerator(keys);
	}

	/**
	 * Same rounding as alignToByte; only the exception wrapping differs.
	 */
	public void alignToByteChecked(byte check) {
		try {
			this.position = 2129811981 * ((-1801396377 * this.bitPosition + 7) / 8);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kf.i(" + ')');
		}
	}

	/**
	 * Decodes exactly as readSmart does: one byte below 128, two bytes otherwise.
	 */
	public int readSmartLarge() {
		int value = this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255;
		return value < 128 ? value : (value - 128 << 8) + (this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255);
	}

	/**
	 * Reads count bits, most significant first, straight from data without the cipher. bitOffset
	 * is the number of unread bits left in the current byte. For example, at bit 5 with count 6,
	 * bitOffset is 3, the loop adds (data[0] & 7) << 3, and then data[1] >> 5 & 7 supplies the
	 * last 3 bits. check must be 1367970229 whenever the loop runs or the final byte is used up
	 * exactly.
	 */
	public int readBits(int count, int check) {
		try {
			int byteIndex = this.bitPosition * -1801396377 >> 3;
			int bitOffset = 8 - (this.bitPosition * -1801396377 & 7);
			int value = 0;

			// The cursor moves before count is reduced, so it advances by the full requested
			// width.
			for (this.bitPosition += -1081947049 * count; count > bitOffset; bitOffset = 8) {
				if (check != 1367970229) {
					throw new IllegalStateException();
				}

				value += (this.data[byteIndex++] & BIT_MASKS[bitOffset]) << count - bitOffset;
				count -= bitOffset;
			}

			// When the wanted bits exactly fill the rest of the byte, no shift is needed.
			// Otherwise the unwanted low bits are shifted off before masking.
			if (bitOffset == count) {
				if (check != 1367970229) {
					throw new IllegalStateException();
				}

				value += this.data[byteIndex] & BIT_MASKS[bitOffset];
			} else {
				value += this.data[byteIndex] >> bitOffset - count & BIT_MASKS[count];
			}

			return value;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kf.y(" + ')');
		}
	}

	/**
	 * Decodes length bytes into destination starting at offset, using one cipher word each. With a
	 * positive length, a check of 1541467270 or less throws before anything is copied.
	 */
	public void readBytesIsaac(byte[] destination, int offset, int length, int check) {
		try {
			for (int index = 0; index < length; ++index) {
				if (check <= 1541467270) {
					throw new IllegalStateException();
				}

				destination[offset + index] = (byte) (this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2));
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kf.q(" + ')');
		}
	}

	/**
	 * Gives the bits left in a message of byteLength bytes. Ten bytes with the cursor at bit 30
	 * gives 80 - 30 = 50, and the result goes negative once the cursor passes the end.
	 */
	public int bitsRemaining(int byteLength, int check) {
		try {
			return byteLength * 8 - this.bitPosition * -1801396377;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kf.c(" + ')');
		}
	}

	public void setKeysE(int[] keys) {
		this.cipher = new RandomWordGenerator(keys);
	}

	public int readUnsignedByteRaw() {
		return this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255;
	}

	public void setKeysA(int[] keys) {
		this.cipher = new RandomWordGenerator(keys);
	}

	public void alignToByteBits() {
		this.position = 2129811981 * ((-1801396377 * this.bitPosition + 7) / 8);
	}

	/**
	 * Stores the given generator itself, so reads here and any other holder of it advance the same
	 * stream.
	 */
	public void setCipher(RandomWordGenerator cipher) {
		this.cipher = cipher;
	}

	public void writeByteRaw(int value) {
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value + this.cipher.nextWordChecked((byte) 2));
	}

	public int readUnsignedByteS() {
		return this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255;
	}

	public void alignToByteSafe() {
		this.position = 2129811981 * ((-1801396377 * this.bitPosition + 7) / 8);
	}

	/**
	 * Same non-advancing peek as peekBoolean, without the check.
	 */
	public boolean hasMore() {
		return (this.data[this.position * -757431099] - this.cipher.currentWord(2039703989) & 255) >= 128;
	}

	/**
	 * Sets the bit cursor from the byte position. Apart from the bit readers advancing it, this
	 * and mark are the only places bitPosition is set.
	 */
	public void markPosition(int check) {
		try {
			this.bitPosition = this.position * -1999579240;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kf.m(" + ')');
		}
	}

	public boolean isAvailableByte() {
		return (this.data[this.position * -757431099] - this.cipher.currentWord(2039703989) & 255) >= 128;
	}

	public int readSmartAlt() {
		int value = this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255;
		return value < 128 ? value : (value - 128 << 8) + (this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255);
	}

	public void setKeysB(int[] keys) {
		this.cipher = new RandomWordGenerator(keys);
	}

	public int readSmartSigned() {
		int value = this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255;
		return value < 128 ? value : (value - 128 << 8) + (this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255);
	}

	public int readUnsignedByteF() {
		return this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255;
	}

	/**
	 * Same decoding copy as readBytesIsaac, without the check.
	 */
	public void readBytesPlain(byte[] destination, int offset, int length) {
		for (int index = 0; index < length; ++index) {
			destination[offset + index] = (byte) (this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2));
		}
	}

	public void mark() {
		this.bitPosition = this.position * -1999579240;
	}

	/**
	 * Same extraction as readBits, without the guard or the exception wrapping.
	 */
	public int readBitsAlt(int count) {
		int byteIndex = this.bitPosition * -1801396377 >> 3;
		int bitOffset = 8 - (this.bitPosition * -1801396377 & 7);
		int value = 0;

		for (this.bitPosition += -1081947049 * count; count > bitOffset; bitOffset = 8) {
			value += (this.data[byteIndex++] & BIT_MASKS[bitOffset]) << count - bitOffset;
			count -= bitOffset;
		}

		if (bitOffset == count) {
			value += this.data[byteIndex] & BIT_MASKS[bitOffset];
		} else {
			value += this.data[byteIndex] >> bitOffset - count & BIT_MASKS[count];
		}

		return value;
	}

	/**
	 * A one-byte result with check at or above 565692055 throws, after the byte and its cipher
	 * word have already been consumed.
	 */
	public int readSmartChecked(int check) {
		try {
			int value = this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255;
			if (value < 128) {
				if (check >= 565692055) {
					throw new IllegalStateException();
				}

				return value;
			}

			return (value - 128 << 8) + (this.data[(this.position += 2129811981) * -757431099 - 1] - this.cipher.nextWordChecked((byte) 2) & 255);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kf.p(" + ')');
		}
	}

	/**
	 * Only allocates through Buffer. Both cursors start at their defaults and no cipher is set.
	 */
	public BitBuffer(int size) {
		super(size);
	}

	public void setCipherAlt(RandomWordGenerator cipher, byte check) {
		try {
			this.cipher = cipher;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kf.n(" + ')');
		}
	}

	public int bitsRemainingAlt(int byteLength) {
		return byteLength * 8 - this.bitPosition * -1801396377;
	}

	/**
	 * Handles opcodes 3400, 3408 and 3411 by reading operands from ScriptStack.intStack and
	 * pushing one result. It returns 1 for those opcodes and 2 for any other. guard must be 82 on
	 * most paths, otherwise IllegalStateException is thrown.
	 */
	static int runScriptOp(int opcode, ScriptContext script, boolean flag, byte guard) {
		try {
			if (opcode == 3400) {
				if (guard != 82) {
					throw new IllegalStateException();
				}

				// Opcode 3400 moves the int stack pointer back and reads the definition id and the
				// key from the two slots at the new top.
				ScriptStack.intSp -= 133309082;
				int definitionId = ScriptStack.intStack[ScriptStack.intSp * 313560965];
				int key = ScriptStack.intStack[1 + 313560965 * ScriptStack.intSp];
				Definition definition = PathResult.loadDefinition(definitionId, 12340961);
				if (definition.kind != 's') {
				}

				// Searches keys linearly. The first match pushes its string and sets definition to
				// null, which skips the default push. The loop ends at the return and repeats only
				// through continue.
				int index = 0;

				while (true) {
					if (index < definition.count * -1372083607) {
						if (guard != 82) {
							throw new IllegalStateException();
						}

						if (definition.keys[index] != key) {
							++index;
							continue;
						}

						if (guard != 82) {
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = definition.stringValues[index];
						definition = null;
					}

					// No matching key: push the definition's default string.
					if (null != definition) {
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = definition.stringDefault;
					}

					return 1;
				}
			} else if (opcode == 3408) {
				// Opcode 3408 takes four ints: expected group, value kind, definition id and key.
				ScriptStack.intSp -= 266618164;
				int expectedGroup = ScriptStack.intStack[313560965 * ScriptStack.intSp];
				int valueKind = ScriptStack.intStack[313560965 * ScriptStack.intSp + 1];
				int definitionId = ScriptStack.intStack[313560965 * ScriptStack.intSp + 2];
				int key = ScriptStack.intStack[3 + 313560965 * ScriptStack.intSp];
				Definition definition = PathResult.loadDefinition(definitionId, -1865273458);
				// The lookup happens only when both group and kind match. Any mismatch falls
				// through to the fallback, which pushes ScriptPrefixes.defaultString for kind 115
				// and 0 for any other kind.
				if (definition.group == expectedGroup) {
					if (guard != 82) {
						throw new IllegalStateException();
					}

					if (valueKind == definition.kind) {
						int index = 0;

						while (true) {
							if (index < definition.count * -1372083607) {
								if (guard != 82) {
									throw new IllegalStateException();
								}

								if (definition.keys[index] != key) {
									++index;
									continue;
								}

								if (guard != 82) {
									throw new IllegalStateException();
								}

								// 115 is 's': the value is a string.
								if (valueKind == 115) {
									if (guard != 82) {
										throw new IllegalStateException();
									}

									ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = definition.stringValues[index];
								} else {
									ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = definition.intValues[index];
								}

								// Null marks a hit, so the default push below is skipped.
								definition = null;
							}

							if (definition != null) {
								if (guard != 82) {
									throw new IllegalStateException();
								}

								if (115 == valueKind) {
									if (guard != 82) {
										throw new IllegalStateException();
									}

									ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = definition.stringDefault;
								} else {
									ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 213418595 * definition.intDefault;
								}
							}

							return 1;
						}
					}

					if (guard != 82) {
						throw new IllegalStateException();
					}
				}

				if (valueKind == 115) {
					if (guard != 82) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = ScriptPrefixes.defaultString;
				} else {
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
				}

				return 1;
			} else if (3411 == opcode) {
				// Opcode 3411 takes one definition id off the int stack and pushes that
				// definition's getValue result.
				Definition definition = PathResult.loadDefinition(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], -53708970);
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = definition.getValue(-1423753567);
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kf.aa(" + ')');
		}
	}
}
