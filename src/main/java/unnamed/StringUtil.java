/*
 * Gathers static text helpers and one decoder of player update records. The parsers walk a char
 * sequence once, mapping '0'-'9' and either case of 'A'-'Z' to digit values 0-35. When a leading
 * '-' is seen they build the result in negative steps, so the most negative int can be reached,
 * and they catch overflow by dividing each new total back by the radix. Several public methods
 * hand off to TextureLoader.parseRadix or MouseRecorder.isValidRadixInt, and several methods share
 * identical bodies. decodePlayerUpdate reads bits from a BitBuffer and either adjusts the packed
 * plane/x/y words in PlayerSyncDecoder.playerPositions or builds a new PlayerEntity in
 * client.players.
 */
package unnamed;

public final class StringUtil {

	static final int maxPlayers = 400;

	/** The component the mouse is over, which draws in its hover colour (SceneUpdater). */
	static ScriptDef hovered;
	
	/**
	 * For a non-negative value with signed true, returns '+' followed by its decimal digits;
	 * otherwise defers to Integer.toString. digitCount starts at 2 to hold the '+' and the last
	 * digit, then grows once per further digit. For 42, divided goes 4 then 0, so digitCount is 3
	 * and the loop fills '2' then '4' from the right, giving "+42"; 0 gives "+0".
	 */
	public static String toSignedDecimalString(int value, boolean signed) {
		if (!signed || value < 0) {
			return Integer.toString(value);
		}
		int i = value;
		if (!signed || i < 0) {
			return Integer.toString(i, 10);
		}
		int digitCount = 2;
		int divided = i / 10;

		while (divided != 0) {
			divided /= 10;
			digitCount++;
		}

		char[] digits = new char[digitCount];
		digits[0] = '+';
		for (int digitIndex = digitCount - 1; digitIndex > 0; digitIndex--) {

			int currentDigit = i;
			i /= 10;
			currentDigit -= i * 10;
			if (currentDigit >= 10) {
				digits[digitIndex] = (char) (currentDigit - 1382089178);
			} else {
				digits[digitIndex] = (char) (currentDigit + 48);
			}
		}
		return new String(digits);
	}

	/**
	 * end is a count, not an end index: elements start through start+end-1 are joined, with a null
	 * element written as "null". The first loop sizes the builder exactly, counting 4 chars per
	 * null. For {"a", null, "b"} with start 0 and end 3 the capacity is 6 and the result is
	 * "anullb". A count of 0, or a negative count that leaves both loops empty, gives an empty
	 * string.
	 */
	public static String concatSequences(CharSequence[] seqs, int start, int end) {
		{
			if (end == 0) {
				return "";
			}
			if (end == 1) {
				CharSequence seq = seqs[start];
				if (null == seq) {
					return "null";
				}
				return seq.toString();
			}
			int total = start + end;
			int bufferCapacity = 0;
			for (int idx = start; idx < total; idx++) {
				CharSequence cs = seqs[idx];
				if (cs == null) {
					bufferCapacity += 4;
				} else {
					bufferCapacity += cs.length();
				}
			}
			StringBuilder sb = new StringBuilder(bufferCapacity);
			for (int idx = start; idx < total; idx++) {
				CharSequence cs = seqs[idx];
				if (cs == null) {
					sb.append("null");
				} else {
					sb.append(cs);
				}
			}
			return sb.toString();
		}

	}

	/**
	 * Returns 1, -1 or 0 by the sign of value, so -7 gives -1; signOfInt, signBit, signFlag and
	 * sgn do the same.
	 */
	public static int signum(int value) {
		if (value > 0) {
			return 1;
		}
		return value < 0 ? -1 : 0;
	}

	/**
	 * Checks the whole sequence as a radix-10 int with true as the third argument, through
	 * MouseRecorder.isValidRadixInt.
	 */
	public static boolean isDecimalString(CharSequence seq) {
		return MouseRecorder.isValidRadixInt(seq, 10, true, 2000539067);
	}

	/**
	 * Folds chars as hash * 31 + char, written as (hash << 5) - hash, with int overflow wrapping.
	 * "ab" gives 97 * 31 + 98 = 3105, and an empty sequence gives 0. For a String this equals
	 * String.hashCode; hashPlain is the same.
	 */
	public static int stringHash(CharSequence seq) {
		{
			int hash = 0;
			int len = seq.length();

			for (int index = 0; index < len; index++) {
				hash = (hash << 5) - hash + seq.charAt(index);
			}
			return hash;
		}
	}

	/**
	 * Only the radix range 2 to 36 is checked up front; a bad radix throws
	 * IllegalArgumentException whose message is the radix. Because the first-char sign tests
	 * cannot succeed, '-' and '+' fall through to the digit mapping and throw
	 * NumberFormatException, so only unsigned input parses.
	 */
	static int parseIntRadixNoSign(CharSequence str, int radix, boolean allowSign) {
		{
			if (radix < 2 || radix > 36) {
				throw new IllegalArgumentException("" + radix);
			}
			int sign = 0;
			boolean hasDigits = false;
			int result = 0;
			int length = str.length();

			for (int idx = 0; idx < length; idx++) {
				int ch = str.charAt(idx);
				if (0 == idx) {
					// these sign codes lie outside the char range and never match
					if (ch == -489831483) {
						sign = 1;
						continue;
					}
					if (ch == -1616736739 && allowSign) {
						continue;
					}
				}
				if (ch >= '0' && ch <= '9') {
					ch -= '0';
				} else if (ch >= 'A' && ch <= 'Z') {
					// Letters map from 10 upward in either case: 'A' and 'a' give 10, 'Z' and 'z'
					// give 35. In radix 16, 'f' gives 15, so "ff" parses as 16 * 15 + 15 = 255.
					ch -= 'A' - 10;
				} else {
					if (ch < 'a' || ch > 'z') {
						throw new NumberFormatException();
					}
					ch -= 'a' - 10;
				}
				if (ch >= radix) {
					throw new NumberFormatException();
				}
				if (sign != 0) {
					ch = -ch;
				}
				int newResult = radix * result + ch;
				// If radix * result + ch wrapped, dividing back no longer yields result. In radix
				// 10, "2147483648" reaches 214748364, then 2147483640 + 8 wraps to -2147483648,
				// whose quotient -214748364 differs, so it throws.
				if (result != newResult / radix) {
					throw new NumberFormatException();
				}
				result = newResult;
				hasDigits = true;
			}
			// An empty sequence throws here rather than returning 0.
			if (!hasDigits) {
				throw new NumberFormatException();
			}
			return result;
		}

	}

	public static int hashPlain(CharSequence seq) {
		int hash = 0;
		int len = seq.length();

		for (int index = 0; index < len; index++) {
			hash = (hash << 5) - hash + seq.charAt(index);
		}
		return hash;
	}


	/**
	 * parseIntRadixChecked and parseIntWithRadix both pass the caller's radix and true to
	 * TextureLoader.parseRadix; they differ only in the last argument.
	 */
	public static int parseIntRadixChecked(CharSequence seq, int radix) {
		return TextureLoader.parseRadix(seq, radix, true, 2083020022);
	}

	/**
	 * True only for 'A'-'Z' and 'a'-'z', so accented letters give false; isAsciiLetterOrLower and
	 * isAsciiAlpha are identical.
	 */
	public static boolean isAsciiLetter(char ch) {
		return ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
	}

	public static int parseIntWithRadix(CharSequence s, int radix) {
		return TextureLoader.parseRadix(s, radix, true, 2124653875);
	}



	/**
	 * Same 31-multiplier fold as stringHash, but each char is first passed through
	 * Entity3D.encodeCp1252Byte with a second argument of 10, so the hash is taken over those
	 * results rather than the raw chars.
	 */
	public static int hashMapped10(CharSequence str) {
		{
			int hash = 0;
			int length = str.length();
			for (int idx = 0; idx < length; idx++) {
				hash = (hash << 5) - hash + Entity3D.encodeCp1252Byte(str.charAt(idx), (byte) 10);
			}
			return hash;
		}
	}

	/**
	 * A leading '-' is always taken, while a leading '+' is skipped only when allowSign is true. A
	 * lone sign, like an empty sequence, has no digits and throws NumberFormatException.
	 */
	static int parseIntRadixSigned(CharSequence str, int radix, boolean allowSign) {
		{
			if (radix < 2 || radix > 36) {
				throw new IllegalArgumentException("" + radix);
			}
			int sign = 0;
			boolean hasDigits = false;
			int result = 0;
			int length = str.length();

			for (int idx = 0; idx < length; idx++) {
				int ch = str.charAt(idx);
				if (0 == idx) {
					if (ch == '-') {
						sign = 1;
						continue;
					}
					if (ch == '+' && allowSign) {
						continue;
					}
				}
				if (ch >= '0' && ch <= '9') {
					ch -= '0';
				} else if (ch >= 'A' && ch <= 'Z') {
					ch -= 'A' - 10;
				} else {
					if (ch < 'a' || ch > 'z') {
						throw new NumberFormatException();
					}
					ch -= 'a' - 10;
				}
				if (ch >= radix) {
					throw new NumberFormatException();
				}
				// After a '-', digits are negated so the total is built downward: "-12" goes -1,
				// then -10 - 2 = -12. Building downward lets "-2147483648" parse, since its
				// magnitude does not fit a positive int.
				if (sign != 0) {
					ch = -ch;
				}
				int newResult = ch + result * radix;
				if (result != newResult / radix) {
					throw new NumberFormatException();
				}
				result = newResult;
				hasDigits = true;
			}
			if (!hasDigits) {
				throw new NumberFormatException();
			}
			return result;
		}

	}

	/**
	 * Same parse as parseIntRadixSigned. Its lowercase test lets chars above 'z' through, but they
	 * map to 36 or more, so the radix check that follows rejects them with the same
	 * NumberFormatException.
	 */
	static int parseIntRadixAlt(CharSequence str, int radix, boolean allowSign) {
		{
			if (radix < 2 || radix > 36) {
				throw new IllegalArgumentException("" + radix);
			}
			int sign = 0;
			boolean hasDigits = false;
			int result = 0;
			int length = str.length();

			for (int idx = 0; idx < length; idx++) {
				int ch = str.charAt(idx);
				if (0 == idx) {
					if (ch == '-') {
						sign = 1;
						continue;
					}
					if (ch == '+' && allowSign) {
						continue;
					}
				}
				if (ch >= '0' && ch <= '9') {
					ch -= '0';
				} else if (ch >= 'A' && ch <= 'Z') {
					ch -= 'A' - 10;
				} else {
					if (ch < 'a' || ch > 1547750041) {
						throw new NumberFormatException();
					}
					ch -= 'a' - 10;
				}
				if (ch >= radix) {
					throw new NumberFormatException();
				}
				if (sign != 0) {
					ch = -ch;
				}
				int newResult = ch + result * radix;
				if (result != newResult / radix) {
					throw new NumberFormatException();
				}
				result = newResult;
				hasDigits = true;
			}
			if (!hasDigits) {
				throw new NumberFormatException();
			}
			return result;
		}

	}

	public static int signOfInt(int value) {
		if (value > 0) {
			return 1;
		}
		return value < 0 ? -1 : 0;
	}

	/**
	 * This writes decimal digits exactly as toSignedDecimalString does: signed true and 7 give
	 * "+7", and negative or unsigned input goes to Integer.toString.
	 */
	public static String toSignedHexString(int value, boolean signed) {
		if (!signed || value < 0) {
			return Integer.toString(value);
		}
		int i = value;
		if (!signed || i < 0) {
			return Integer.toString(i, 10);
		}
		int digitCount = 2;
		int divided = i / 10;

		while (divided != 0) {
			divided /= 10;
			digitCount++;
		}

		char[] digits = new char[digitCount];
		digits[0] = '+';
		for (int digitIndex = digitCount - 1; digitIndex > 0; digitIndex--) {

			int currentDigit = i;
			i /= 10;
			currentDigit -= i * 10;
			if (currentDigit >= 10) {
				digits[digitIndex] = (char) (currentDigit + 87);
			} else {
				digits[digitIndex] = (char) (currentDigit + 48);
			}
		}
		return new String(digits);
	}

	/**
	 * Identical to hashMapped10 except that the second argument is 28.
	 */
	public static int hashMapped28(CharSequence str) {
		{
			int hash = 0;
			int length = str.length();
			for (int idx = 0; idx < length; idx++) {
				hash = (hash << 5) - hash + Entity3D.encodeCp1252Byte(str.charAt(idx), (byte) 28);
			}
			return hash;
		}
	}

	public static int signBit(int value) {
		if (value > 0) {
			return 1;
		}
		return value < 0 ? -1 : 0;
	}

	/**
	 * parseDecimal, parseDecimalSafe, parseDecimalBasic and parseDecimalStrict all call
	 * TextureLoader.parseRadix with radix 10 and true; only the last argument differs.
	 */
	public static int parseDecimal(CharSequence seq) {
		return TextureLoader.parseRadix(seq, 10, true, 2133552139);
	}

	/**
	 * Same check as isDecimalString, differing only in the last argument passed.
	 */
	public static boolean isParsableDecimal(CharSequence seq) {
		return MouseRecorder.isValidRadixInt(seq, 10, true, 1139044055);
	}

	public static int parseDecimalSafe(CharSequence seq) {
		return TextureLoader.parseRadix(seq, 10, true, 2036473668);
	}

	/**
	 * previousType 2 marks a sentence start: the beginning of the string or after '.', '?' or '!'.
	 * There, and for chars already upper case elsewhere, the char goes through Cp1252Codec.titleCaseChar.
	 * Right after a letter (state 0), chars are lowered.
	 */
	public static String sentenceCase(String s) {
		// The output keeps the input's length, because each char is converted on its own into the
		// same slot.
		int length = s.length();
		char[] builder = new char[length];
		int previousType = 2;
		for (int idx = 0; idx < length; idx++) {
			char ch = s.charAt(idx);
			if (0 == previousType) {
				ch = Character.toLowerCase(ch);
			} else if (previousType == 2 || Character.isUpperCase(ch)) {
				ch = Cp1252Codec.titleCaseChar(ch);
			}
			// Classification uses the converted char. Spaces keep state 2, so after ". " the next
			// letter is still treated as a sentence start. Digits and other symbols set state 1,
			// where only upper-case chars pass through titleCaseChar and the rest stay unchanged.
			// For "hELLO. wORLD", 'h' and 'w' go through titleCaseChar; when its results are
			// letters, the rest of each word is lowered to "ello" and "orld".
			if (Character.isLetter(ch)) {
				previousType = 0;
			} else if ('.' == ch || '?' == ch || '!' == ch) {
				previousType = 2;
			} else if (Character.isSpaceChar(ch)) {
				if (2 != previousType) {
					previousType = 1;
				}
			} else {
				previousType = 1;
			}
			builder[idx] = ch;
		}
		return new String(builder);
	}

	/**
	 * Same state machine and output as sentenceCase.
	 */
	public static String sentenceCaseAlt(String s) {
		int length = s.length();
		char[] builder = new char[length];
		int previousType = 2;
		for (int idx = 0; idx < length; idx++) {
			char ch = s.charAt(idx);
			if (0 == previousType) {
				ch = Character.toLowerCase(ch);
			} else if (previousType == 2 || Character.isUpperCase(ch)) {
				ch = Cp1252Codec.titleCaseChar(ch);
			}
			if (Character.isLetter(ch)) {
				previousType = 0;
			} else if ('.' == ch || '?' == ch || '!' == ch) {
				previousType = 2;
			} else if (Character.isSpaceChar(ch)) {
				if (2 != previousType) {
					previousType = 1;
				}
			} else {
				previousType = 1;
			}
			builder[idx] = ch;
		}
		return new String(builder);
	}

	public static boolean isAsciiLetterOrLower(char ch) {
		return ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
	}

	public static boolean isAsciiAlpha(char ch) {
		return ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
	}

	public static boolean isAsciiDigit(char ch) {
		return ch >= '0' && ch <= '9';
	}

	/**
	 * True for ASCII digits and letters only; isAsciiWordChar is identical, and neither accepts
	 * '_' or non-ASCII letters.
	 */
	public static boolean isAsciiAlnum(char ch) {
		return ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
	}

	public static int parseDecimalBasic(CharSequence seq) {
		return TextureLoader.parseRadix(seq, 10, true, 2147359449);
	}

	/**
	 * Same as concatSequences: someNegativeIndex is the start index and total the number of
	 * elements, so {"x", "y"} from 0 with total 2 gives "xy".
	 */
	public static String joinSequences(CharSequence[] elements, int someNegativeIndex, int total) {
		{
			if (total == 0) {
				return "";
			}
			if (total == 1) {
				CharSequence seq = elements[someNegativeIndex];
				if (null == seq) {
					return "null";
				}
				return seq.toString();
			}
			int amount = someNegativeIndex + total;
			int bufferCapacity = 0;
			for (int idx = someNegativeIndex; idx < amount; idx++) {
				CharSequence cs = elements[idx];
				if (cs == null) {
					bufferCapacity += 4;
				} else {
					bufferCapacity += cs.length();
				}
			}
			StringBuilder sb = new StringBuilder(bufferCapacity);
			for (int idx = someNegativeIndex; idx < amount; idx++) {
				CharSequence cs = elements[idx];
				if (cs == null) {
					sb.append("null");
				} else {
					sb.append(cs);
				}
			}
			return sb.toString();
		}

	}

	/**
	 * Same body as sentenceCase.
	 */
	public static String sentenceCaseLatin(String s) {
		int length = s.length();
		char[] builder = new char[length];
		int previousType = 2;
		for (int idx = 0; idx < length; idx++) {
			char ch = s.charAt(idx);
			if (0 == previousType) {
				ch = Character.toLowerCase(ch);
			} else if (previousType == 2 || Character.isUpperCase(ch)) {
				ch = Cp1252Codec.titleCaseChar(ch);
			}
			if (Character.isLetter(ch)) {
				previousType = 0;
			} else if ('.' == ch || '?' == ch || '!' == ch) {
				previousType = 2;
			} else if (Character.isSpaceChar(ch)) {
				if (2 != previousType) {
					previousType = 1;
				}
			} else {
				previousType = 1;
			}
			builder[idx] = ch;
		}
		return new String(builder);
	}

	/**
	 * Constructing throws Error, so the class is reached only through its static members.
	 */
	StringUtil() throws Throwable {
		throw new Error();
	}

	public static boolean isCp1252Printable(char c) {
		// printable ASCII, Latin-1 and a few extra CP1252 characters
		if (c >= '\u0020' && c <= '\u007E')
			return true;
		if (c >= '\u00A0' && c <= '\u00FF')
			return true;
		if (c == '\u20AC')
			return true;
		if (c == '\u0152')
			return true;
		if (c == '\u2014')
			return true;
		if (c == '\u0153')
			return true;
		if (c == '\u0178')
			return true;
		return false;
	}

	/**
	 * Accepts the same set as isCp1252Printable: 0x20-0x7E, 0xA0-0xFF and the five listed extra
	 * code points. Tabs, newlines and 0x7F-0x9F give false.
	 */
	public static boolean isCp1252PrintableAlt(char c) {
		if (c >= '\u0020' && c <= '\u007E')
			return true;
		if (c >= '\u00A0' && c <= '\u00FF')
			return true;
		if (c == '\u20AC')
			return true;
		if (c == '\u0152' || c == '\u2014' || c == '\u0153')
			return true;
		if (c == '\u0178')
			return true;
		return false;
	}

	/**
	 * Walks the chars like parseIntRadixSigned but returns false wherever that method throws
	 * NumberFormatException, so a digit out of range, an unknown char, overflow or an empty
	 * sequence all give false. "-2147483648" gives true, and a radix outside 2-36 still throws
	 * IllegalArgumentException.
	 */
	static boolean isValidRadixInt(CharSequence str, int radix, boolean allowSign) {
		{
			if (radix < 2 || radix > 36) {
				throw new IllegalArgumentException("" + radix);
			}
			int sign = 0;
			boolean hasDigits = false;
			int result = 0;
			int length = str.length();

			for (int idx = 0; idx < length; idx++) {
				int ch = str.charAt(idx);
				if (0 == idx) {
					if (ch == '-') {
						sign = 1;
						continue;
					}
					if (ch == '+' && allowSign) {
						continue;
					}
				}
				if (ch >= '0' && ch <= '9') {
					ch -= '0';
				} else if (ch >= 'A' && ch <= 'Z') {
					ch -= 'A' - 10;
				} else {
					if (ch < 'a' || ch > 'z') {
						return false;
					}
					ch -= 'a' - 10;
				}
				if (ch >= radix) {
					return false;
				}
				if (sign != 0) {
					ch = -ch;
				}
				int newResult = ch + result * radix;
				if (result != newResult / radix) {
					return false;
				}
				result = newResult;
				hasDigits = true;
			}
			return hasDigits;
		}

	}

	public static int signFlag(int value) {
		if (value > 0) {
			return 1;
		}
		return value < 0 ? -1 : 0;
	}

	public static boolean isAsciiWordChar(char ch) {
		return ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
	}

	public static int sgn(int value) {
		if (value > 0) {
			return 1;
		}
		return value < 0 ? -1 : 0;
	}

	public static int parseDecimalStrict(CharSequence seq) {
		return TextureLoader.parseRadix(seq, 10, true, 2090542771);
	}

	/**
	 * Reads a 2-bit opcode for player slot idx. Opcode 0 adds a new player and returns true; the
	 * other opcodes only adjust the packed position word in PlayerSyncDecoder.playerPositions and
	 * return false. Several branches throw IllegalStateException when bumplen is not 14. The
	 * packed word holds the plane from bit 28 up, x in bits 14-21 and y in bits 0-7, so plane 1, x
	 * 50, y 60 is (1 << 28) + (50 << 14) + 60.
	 */
	static boolean decodePlayerUpdate(BitBuffer in, int idx, byte bumplen) {
		try {
			int opcode = in.readBits(2, 1367970229);
			if (0 == opcode) {
				if (bumplen != 14) {
					throw new IllegalStateException();
				}
				// A set bit makes the method first decode another update for the same idx, before
				// this update's dx, dy and flag are read.
				if (in.readBits(1, 1367970229) != 0) {
					if (bumplen != 14) {
						throw new IllegalStateException();
					}
					decodePlayerUpdate(in, idx, (byte) 14);
				}

				int dx = in.readBits(13, 1367970229);
				int dy = in.readBits(13, 1367970229);

				boolean bump;
				if (in.readBits(1, 1367970229) == 1) {
					if (bumplen != 14) {
						throw new IllegalStateException();
					}
					bump = true;
				} else {
					bump = false;
				}
				if (bump) {
					if (bumplen != 14) {
						throw new IllegalStateException();
					}
					PlayerSyncDecoder.pendingIndices[(PlayerSyncDecoder.pendingUpdateCount -= 1580684333)
							* 301065307 - 1] = idx;
				}
				// The slot must be empty; a filled slot raises RuntimeException, which the catch
				// wraps.
				if (client.players[idx] != null) {
					throw new RuntimeException();
				}
				PlayerEntity p = client.players[idx] = new PlayerEntity();
				client.cachedPlayersChanged(idx);

				p.index = idx * -108066433;
				// Appearance is decoded only when a buffer is stored for idx; otherwise that step
				// is skipped.
				Buffer playerBuildData = PlayerSyncDecoder.playerBuffers[idx];
				if (playerBuildData != null) {
					p.decodeAppearance(playerBuildData, (byte) -53);
				}

				p.targetOrientation = PlayerSyncDecoder.playerTimers[idx] * -1270471993;
				p.targetIndex = PlayerSyncDecoder.playerSpeeds[idx] * 1216549115;
				p.interactingChanged(-1);
				// Unpacks the stored word with x and y masked to 8 bits. The teleport coordinates
				// add the 13-bit dx or dy to the stored x or y shifted left by 13.
				int lpos = PlayerSyncDecoder.playerPositions[idx];
				int plane = lpos >> 28;
				int lx = lpos >> 14 & 255;
				int ly = lpos & 255;
				p.pathTraversed[0] = PlayerSyncDecoder.playerOrientations[idx];
				p.plane = (byte) plane * -1117510135;
				p.teleport(dx + (lx << 13) - -369406041 * SceneConstants.counter,
						dy + (ly << 13) - (-2101282847 * GameFlags.baseY), (byte) -118);
				p.tileMovement = false;
				return true;
			}

			int opcode2;
			if (opcode == 1) {
				opcode2 = in.readBits(2, 1367970229);
				int dis = PlayerSyncDecoder.playerPositions[idx];
				// Keeps the low 28 bits and replaces the plane with the old plane plus the 2-bit
				// delta, mod 4, so plane 3 plus 2 gives 1.
				PlayerSyncDecoder.playerPositions[idx] = (dis & 268435455)
						+ ((opcode2 + (dis >> 28) & 3) << 28);
				return false;
			}

			int opcode3;
			int planeDelta;
			int planeOrX;
			int xOrY;
			int position;
			if (opcode == 2) {
				if (bumplen != 14) {
					throw new IllegalStateException();
				}
				opcode3 = in.readBits(5, 1367970229);
				// The top 2 of the 5 bits are a plane delta and the low 3 a direction; xOrY
				// carries x and dir carries y. Steps 0-2 lower y with x moving -1, 0, +1; steps 3
				// and 4 move only x, by -1 and +1; steps 5-7 raise y with x moving -1, 0, +1.
				planeDelta = opcode3 >> 3;
				int step = opcode3 & 7;
				position = PlayerSyncDecoder.playerPositions[idx];
				// Addition binds tighter than &, so this is (delta + old plane) & 3.
				planeOrX = planeDelta + (position >> 28) & 3;
				xOrY = position >> 14 & 255;
				int dir = position & 255;
				if (step == 0) {
					if (bumplen != 14) {
						throw new IllegalStateException();
					}
					xOrY--;
					dir--;
				}
				if (step == 1) {
					if (bumplen != 14) {
						throw new IllegalStateException();
					}
					dir--;
				}
				if (step == 2) {
					if (bumplen != 14) {
						throw new IllegalStateException();
					}
					xOrY++;
					dir--;
				}
				if (3 == step) {
					if (bumplen != 14) {
						throw new IllegalStateException();
					}
					xOrY--;
				}
				if (step == 4) {
					xOrY++;
				}
				if (5 == step) {
					if (bumplen != 14) {
						throw new IllegalStateException();
					}
					xOrY--;
					dir++;
				}
				if (6 == step) {
					dir++;
				}
				if (7 == step) {
					if (bumplen != 14) {
						throw new IllegalStateException();
					}
					xOrY++;
					dir++;
				}
				PlayerSyncDecoder.playerPositions[idx] = (xOrY << 14) + (planeOrX << 28) + dir;
				return false;
			}

			// The 18 bits hold a 2-bit plane delta, then 8-bit x and y deltas. Each is added to
			// the stored value and wrapped to 4 planes or 256 tiles, so x 250 plus 10 becomes 4.
			opcode3 = in.readBits(18, 1367970229);
			planeDelta = opcode3 >> 16;
			planeOrX = opcode3 >> 8 & 255;
			xOrY = opcode3 & 255;
			position = PlayerSyncDecoder.playerPositions[idx];
			int newX = planeOrX + (position >> 14) & 255;
			int newPlane = planeDelta + (position >> 28) & 3;
			xOrY += position & 255;
			PlayerSyncDecoder.playerPositions[idx] = (newPlane << 28) + (newX << 14) + (xOrY & 255);
			return false;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ki.u(" + ')');
		}
	}


}
