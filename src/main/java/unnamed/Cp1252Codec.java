package unnamed;

public class Cp1252Codec {
	static final char[] controlCharTable = {'\u20ac', '\u0000', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\u0000', '\u017d', '\u0000', '\u0000', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\u0000', '\u017e', '\u0178'};
	static byte[][][] byteTables;
	static final int UNIT = 1;

	public static int encodeCp1252Into(CharSequence sequence, int start, int end, byte[] out, int offset) {
		int length = end - start;
		for (int i = 0; i < length; i++) {
			char c = sequence.charAt(i + start);
			if ((c > 0 && c < 128) || (c >= 160 && c <= 255))
			out[offset + i] = (byte) c;
			 else if (c == 8364)// €
			out[offset + i] = (byte) 128;
			else if (8218 == c)// '‚'
			out[i + offset] = (byte) 130;
			else if (c == 402)// ƒ
			out[offset + i] = (byte) 131;
			else if (8222 == c)// „
			out[i + offset] = (byte) 132;
			else if (8230 == c)// '…'
			out[offset + i] = (byte) 133;
			else if (8224 == c)// '†'
			out[i + offset] = (byte) 134;
			else if (c == 8225)// ‡
			out[offset + i] = (byte) 135;
			else if (c == 710)// ˆ
			out[offset + i] = (byte) 136;
			else if (c == 8240)// ‰
			out[i + offset] = (byte) 137;
			else if (352 == c)// Š
			out[i + offset] = (byte) 138;
			else if (8249 == c)// ‹
			out[offset + i] = (byte) 139;
			else if (338 == c)// Œ
			out[offset + i] = (byte) 140;
			else if (c == 381)// Ž
			out[offset + i] = (byte) 142;
			else if (c == 8216)// '‘'
			out[i + offset] = (byte) 145;
			else if (c == 8217)// '’'
			out[offset + i] = (byte) 146;
			else if (8220 == c)// “
			out[offset + i] = (byte) 147;
			else if (8221 == c)// ”
			out[offset + i] = (byte) 148;
			else if (c == 8226)// •
			out[offset + i] = (byte) 149;
			else if (c == 8211)// –
			out[i + offset] = (byte) 150;
			else if (8212 == c)// —
			out[i + offset] = (byte) 151;
			else if (732 == c)// '˜'
			out[offset + i] = (byte) 152;
			else if (c == 8482)// ™
			out[offset + i] = (byte) 153;
			else if (353 == c)// š
			out[offset + i] = (byte) 154;
			else if (c == 8250)// ›
			out[offset + i] = (byte) 155;
			else if (339 == c)// œ
			out[i + offset] = (byte) 156;
			else if (382 == c)// ž
			out[i + offset] = (byte) 158;
			else if (c == 376)// Ÿ
			out[i + offset] = (byte) 159;
			else
				// Character will not encoded.
				out[offset + i] = '?';
		}
		return length;
	}

	public static String decodeBytesSkipNul(byte[] src, int offset, int length) {
		char[] dst = new char[length];
		int dstOff = 0;
		for (int i = 0; i < length; i++) {
			int ch = src[i + offset] & 255;
			if (0 != ch) {
				if (ch >= 128 && ch < 160) {
					ch = controlCharTable[ch - 128];
					if ('\u0000' == (char) ch)
						// Use '?' in place of unknown characters.
						ch = '?';
				}
				dst[dstOff++] = (char) ch;
			}
		}
		return new String(dst, 0, dstOff);
	}

	/**
	 * Return the Cp1252 mapping of a character, or '?' for characters
	 * that have no encoding.
	 */
	public static byte encodeCp1252Char(char c) {
		byte result;
		if ((c > 0 && c < 128) || (c >= 160 && c <= 255))
			result = (byte) c;
		else if (8364 == c)// €
			result = (byte) 128;
		else if (c == 8218)// '‚'
			result = (byte) 130;
		else if (402 == c)// ƒ
			result = (byte) 131;
		else if (c == 8222)// „
			result = (byte) 132;
		else if (c == 8230)// '…'
			result = (byte) 133;
		else if (c == 8224)// '†'
			result = (byte) 134;
		else if (8225 == c)// ‡
			result = (byte) 135;
		else if (710 == c)// ˆ
			result = (byte) 136;
		else if (c == 8240)// ‰
			result = (byte) 137;
		else if (c == 352)// Š
			result = (byte) 138;
		else if (8249 == c)// ‹
			result = (byte) 139;
		else if (c == 338)// Œ
			result = (byte) 140;
		else if (381 == c)// Ž
			result = (byte) 142;
		else if (8216 == c)// '‘'
			result = (byte) 145;
		else if (8217 == c)// '’'
			result = (byte) 146;
		else if (8220 == c)// “
			result = (byte) 147;
		else if (8221 == c)// ”
			result = (byte) 148;
		else if (8226 == c)// •
			result = (byte) 149;
		else if (c == 8211)// –
			result = (byte) 150;
		else if (c == 8212)// —
			result = (byte) 151;
		else if (732 == c)// '˜'
			result = (byte) 152;
		else if (8482 == c)// ™
			result = (byte) 153;
		else if (c == 353)// š
			result = (byte) 154;
		else if (8250 == c)// ›
			result = (byte) 155;
		else if (339 == c)// œ
			result = (byte) 156;
		else if (c == 382)// ž
			result = (byte) 158;
		else if (376 == c)// Ÿ
			result = (byte) 159;
		else
			// Character will not encoded.
			result = '?';
		return result;
	}

	public static byte encodeCp1252CharWide(char c) {
		int result;
		if ((c > 0 && c < 128) || (c >= 160 && c <= 255))
			result = (byte) c;
		else if (c == 8364)// €
			result = (byte) 128;
		else if (8218 == c)// '‚'
			result = (byte) 130;
		else if (c == 402)// ƒ
			result = (byte) 131;
		else if (c == 8222)// „
			result = (byte) 132;
		else if (c == 8230)// '…'
			result = (byte) 133;
		else if (c == 8224)// '†'
			result = (byte) 134;
		else if (c == 8225)// ‡
			result = (byte) 135;
		else if (c == 710)// ˆ
			result = (byte) 136;
		else if (c == 8240)// ‰
			result = (byte) 137;
		else if (c == 352)// Š
			result = (byte) 138;
		else if (c == 8249)// ‹
			result = (byte) 139;
		else if (338 == c)// Œ
			result = (byte) 140;
		else if (c == 381)// Ž
			result = (byte) 142;
		else if (c == 8216)// '‘'
			result = (byte) 145;
		else if (8217 == c)// '’'
			result = (byte) 146;
		else if (c == 8220)// “
			result = (byte) 147;
		else if (8221 == c)// ”
			result = (byte) 148;
		else if (8226 == c)// •
			result = (byte) 149;
		else if (c == 8211)// –
			result = (byte) 150;
		else if (8212 == c)// —
			result = (byte) 151;
		else if (c == 732)// '˜'
			result = (byte) 152;
		else if (8482 == c)// ™
			result = (byte) 153;
		else if (353 == c)// š
			result = (byte) 154;
		else if (c == 8250)// ›
			result = (byte) 155;
		else if (339 == c)// œ
			result = (byte) 156;
		else if (c == 382)// ž
			result = (byte) 158;
		else if (c == 376)// Ÿ
			result = (byte) 159;
		else
			// Character will not encoded.
			result = '?';
		return (byte) result;
	}

	public static byte encodeCp1252CharAlt(char c) {
		int result;
		if (c > 0 && c < 128 || c >= 160 && c <= 255)
			result = (byte) c;
		else if (8364 == c)// €
			result = (byte) 128;
		else if (8218 == c)// '‚'
			result = (byte) 130;
		else if (402 == c)// ƒ
			result = (byte) 131;
		else if (c == 8222)// „
			result = (byte) 132;
		else if (c == 8230)// '…'
			result = (byte) 133;
		else if (c == 8224)// '†'
			result = (byte) 134;
		else if (c == 8225)// ‡
			result = (byte) 135;
		else if (c == 710)// ˆ
			result = (byte) 136;
		else if (c == 8240)// ‰
			result = (byte) 137;
		else if (c == 352)// Š
			result = (byte) 138;
		else if (c == 8249)// ‹
			result = (byte) 139;
		else if (338 == c)// Œ
			result = (byte) 140;
		else if (c == 381)// Ž
			result = (byte) 142;
		else if (c == 8216)// '‘'
			result = (byte) 145;
		else if (8217 == c)// '’'
			result = (byte) 146;
		else if (c == 8220)// “
			result = (byte) 147;
		else if (8221 == c)// ”
			result = (byte) 148;
		else if (8226 == c)// •
			result = (byte) 149;
		else if (c == 8211)// –
			result = (byte) 150;
		else if (8212 == c)// —
			result = (byte) 151;
		else if (c == 732)// '˜'
			result = (byte) 152;
		else if (8482 == c)// ™
			result = (byte) 153;
		else if (353 == c)// š
			result = (byte) 154;
		else if (c == 8250)// ›
			result = (byte) 155;
		else if (339 == c)// œ
			result = (byte) 156;
		else if (c == 382)// ž
			result = (byte) 158;
		else if (c == 376)// Ÿ
			result = (byte) 159;
		else
			// Character will not encoded.
			result = '?';
		return (byte) result;
	}

	public static int encodeCp1252Mapped(CharSequence src, int offset, int length, byte[] dst, int dstOff) {
		int count = length - offset;
		for (int i = 0; i < count; i++) {
			char c = src.charAt(i + offset);
			if (c > 0 && c < 128 || c >= 160 && c <= 255) // Latin basic and expanded characters.
			dst[i + dstOff] = (byte) c;
			else if (c == 8364) // €
			dst[i + dstOff] = (byte) 128;
			else if (8218 == c) // '‚'
			dst[i + dstOff] = (byte) 130;
			else if (c == 402) // ƒ
			dst[i + dstOff] = (byte) 131;
			else if (8222 == c) // „
			dst[i + dstOff] = (byte) 132;
			else if (8230 == c) // '…'
			dst[i + dstOff] = (byte) 133;
			else if (8224 == c) // '†'
			dst[i + dstOff] = (byte) 134;
			else if (c == 8225) // ‡
			dst[i + dstOff] = (byte) 135;
			else if (c == 710) // ˆ
			dst[i + dstOff] = (byte) 136;
			else if (c == 8240) // ‰
			dst[i + dstOff] = (byte) 137;
			else if (352 == c) // Š
			dst[i + dstOff] = (byte) 138;
			else if (8249 == c) // ‹
			dst[i + dstOff] = (byte) 139;
			else if (338 == c) // Œ
			dst[i + dstOff] = (byte) 140;
			else if (c == 381) // Ž
			dst[i + dstOff] = (byte) 142;
			else if (c == 8216) // '‘'
			dst[i + dstOff] = (byte) 145;
			else if (c == 8217) // '’'
			dst[i + dstOff] = (byte) 146;
			else if (8220 == c) // “
			dst[i + dstOff] = (byte) 147;
			else if (8221 == c) // ”
			dst[i + dstOff] = (byte) 148;
			else if (c == 8226) // •
			dst[i + dstOff] = (byte) 149;
			else if (c == 8211) // –
			dst[i + dstOff] = (byte) 150;
			else if (8212 == c) // —
			dst[i + dstOff] = (byte) 151;
			else if (732 == c) // '˜'
			dst[i + dstOff] = (byte) 152;
			else if (c == 8482) // ™
			dst[i + dstOff] = (byte) 153;
			else if (353 == c) // š
			dst[i + dstOff] = (byte) 154;
			else if (c == 8250) // ›
			dst[i + dstOff] = (byte) 155;
			else if (339 == c) // œ
			dst[i + dstOff] = (byte) 156;
			else if (382 == c) // ž
			dst[i + dstOff] = (byte) 158;
			else if (c == 376) // Ÿ
			dst[i + dstOff] = (byte) 159;
			else
				// Character will not encoded.
				dst[i + dstOff] = '?';
		}
		return count;
	}

	// The micro sign and ƒ are returned unchanged.
	static char titleCaseCharSafe(char c) {
		if (181 == c            //  µ
		|| 402 == c)        //  ƒ
		return c;
		return Character.toTitleCase(c);
	}
	
	// The micro sign and ƒ are returned unchanged.
	static char titleCaseCharOther(char c) {
		if (181 == c            //  µ
		|| 402 == c)        //  ƒ
		return c;
		return Character.toTitleCase(c);
	}
	
	// The micro sign and ƒ are returned unchanged.
	static char titleCaseChar(char c) {
		if (181 == c            //  µ
		|| 402 == c)        //  ƒ
		return c;
		return Character.toTitleCase(c);
	}

	public static int encodeCp1252Extended(CharSequence src, int offset, int length, byte[] dst, int dstOff) {
		int count = length - offset;
		for (int i = 0; i < count; i++) {
			char c = src.charAt(i + offset);
			if (c > 0 && c < 128 || c >= 160 && c <= 255) // Latin basic and expanded characters.
			dst[i + dstOff] = (byte) c;
			else if (8364 == c) // €
			dst[i + dstOff] = (byte) 128;
			else if (8218 == c) // '‚'
			dst[i + dstOff] = (byte) 130;
			else if (c == 402) // ƒ
			dst[i + dstOff] = (byte) 131;
			else if (8222 == c) // „
			dst[i + dstOff] = (byte) 132;
			else if (c == 8230) // '…'
			dst[i + dstOff] = (byte) 133;
			else if (8224 == c) // '†'
			dst[i + dstOff] = (byte) 134;
			else if (c == 8225) // '‡'
			dst[i + dstOff] = (byte) 135;
			else if (c == 710) // ˆ
			dst[i + dstOff] = (byte) 136;
			else if (c == 8240) // ‰
			dst[i + dstOff] = (byte) 137;
			else if (352 == c) // Š
			dst[i + dstOff] = (byte) 138;
			else if (8249 == c) // ‹
			dst[i + dstOff] = (byte) 139;
			else if (338 == c) // Œ
			dst[i + dstOff] = (byte) 140;
			else if (c == 381) // Ž
			dst[i + dstOff] = (byte) 142;
			else if (c == 8216) // '‘'
			dst[i + dstOff] = (byte) 145;
			else if (8217 == c) // '’'
			dst[i + dstOff] = (byte) 146;
			else if (8220 == c) // “
			dst[i + dstOff] = (byte) 147;
			else if (8221 == c) // ”
			dst[i + dstOff] = (byte) 148;
			else if (8226 == c) // •
			dst[i + dstOff] = (byte) 149;
			else if (8211 == c) // –
			dst[i + dstOff] = (byte) 150;
			else if (8212 == c) // —
			dst[i + dstOff] = (byte) 151;
			else if (732 == c) // '˜'
			dst[i + dstOff] = (byte) 152;
			else if (c == 8482) // ™
			dst[i + dstOff] = (byte) 153;
			else if (353 == c) // š
			dst[i + dstOff] = (byte) 154;
			else if (c == 8250) // ›
			dst[i + dstOff] = (byte) 155;
			else if (339 == c) // œ
			dst[i + dstOff] = (byte) 156;
			else if (382 == c) // ž
			dst[i + dstOff] = (byte) 158;
			else if (376 == c) // Ÿ
			dst[i + dstOff] = (byte) 159;
			else
				// Character will not encoded.
				dst[i + dstOff] = '?';
		}
		return count;
	}

	public static char byteToChar(byte b) {
		int c = b & 0xff;
		if (0 == c)
			throw new IllegalArgumentException(Integer.toString(c, 16));
		if (c >= 0x80 && c < 0xa0) {
			// char of this range is a control character and requires special handling.
			c = controlCharTable[c - 0x80];
			if ('\u0000' == c)
				// char of this range has no known encoding; use '?'.
				c = '?';
		}
		return (char) c;
	}

	public static char byteToCharChecked(byte ch) {
		int src = ch & 255;
		if (0 == src)
			throw new IllegalArgumentException(Integer.toString(src, 16));
		if (src >= 128 && src < 160) {
			int dst = controlCharTable[src - 128];
			if ('\u0000' == (char) dst)
				// Use '?' as a character for unknown characters.
				dst = '?';
			src = dst;
		}
		return (char) src;
	}

	public static String decodeBytesMapped(byte[] src, int offset, int length) {
		char[] dst = new char[length];
		int dstOff = 0;
		for (int i = 0; i < length; i++) {
			int ch = src[i + offset] & 255;
			if (0 != ch) {
				if (ch >= 128 && ch < 160) {
					ch = controlCharTable[ch - 128];
					if ('\u0000' == (char) ch)
						// Use '?' in place of unknown characters.
						ch = '?';
				}
				dst[dstOff++] = (char) ch;
			}
		} // Trim and return
		return new String(dst, 0, dstOff);
	}

	public static int encodeCp1252Range(CharSequence sequence, int start, int end, byte[] dst, int dstOff) {
		int length = end - start;
		for (int i = 0; i < length; i++) {
			char c = sequence.charAt(i + start);
			if ((c > 0 && c < 128) || (c >= 160 && c <= 255))
			dst[dstOff + i] = (byte) c;
			
			else if (c == 8364)// €
			dst[dstOff + i] = (byte) 128;
			
			else if (8218 == c)// '‚'
			dst[i + dstOff] = (byte) 130;
			
			else if (c == 402)// ƒ
			dst[dstOff + i] = (byte) 131;
			
			else if (8222 == c)// „
			dst[i + dstOff] = (byte) 132;
			
			else if (8230 == c)// '…'
			dst[dstOff + i] = (byte) 133;
			
			else if (8224 == c)// '†'
			dst[i + dstOff] = (byte) 134;
			
			else if (c == 8225)// ‡
			dst[dstOff + i] = (byte) 135;
			
			else if (c == 710)// ˆ
			dst[dstOff + i] = (byte) 136;
			
			else if (c == 8240)// ‰
			dst[i + dstOff] = (byte) 137;
			
			else if (352 == c)// Š
			dst[i + dstOff] = (byte) 138;
			
			else if (8249 == c)// ‹
			dst[dstOff + i] = (byte) 139;
			
			else if (338 == c)// Œ
			dst[dstOff + i] = (byte) 140;
			
			else if (c == 381)// Ž
			dst[dstOff + i] = (byte) 142;
			
			else if (c == 8216)// '‘'
			dst[i + dstOff] = (byte) 145;
			
			else if (c == 8217)// '’'
			dst[dstOff + i] = (byte) 146;
			
			else if (8220 == c)// “
			dst[dstOff + i] = (byte) 147;
			
			else if (8221 == c)// ”
			dst[dstOff + i] = (byte) 148;
			
			else if (c == 8226)// •
			dst[dstOff + i] = (byte) 149;
			
			else if (c == 8211)// –
			dst[i + dstOff] = (byte) 150;
			
			else if (8212 == c)// —
			dst[i + dstOff] = (byte) 151;
			
			else if (732 == c)// '˜'
			dst[dstOff + i] = (byte) 152;
			
			else if (c == 8482)// ™
			dst[dstOff + i] = (byte) 153;
			
			else if (353 == c)// š
			dst[dstOff + i] = (byte) 154;
			
			else if (c == 8250)// ›
			dst[dstOff + i] = (byte) 155;
			
			else if (339 == c)// œ
			dst[i + dstOff] = (byte) 156;
			
			else if (382 == c)// ž
			dst[i + dstOff] = (byte) 158;
			
			else if (c == 376)// Ÿ
			dst[i + dstOff] = (byte) 159;
			else
				// Character will not encoded.
				dst[dstOff + i] = '?';
		}
		return length;
	}

	public static byte[] toCp1252Bytes(CharSequence s) {
		int length = s.length();
		byte[] dst = new byte[length];
		for (int i = 0; i < length; i++) {
			char c = s.charAt(i);
			if ((c > 0 && c < 128) || (c >= 160 && c <= 255)) {
				dst[i] = (byte) c;
				continue;
			} // Handle characters from the extended range
			if (8364 == c)// €
			dst[i] = (byte) 128;
			else if (8218 == c)// '‚'
			dst[i] = (byte) 130;
			else if (402 == c)// ƒ
			dst[i] = (byte) 131;
			else if (8222 == c)// „
			dst[i] = (byte) 132;
			else if (c == 8230)// '…'
			dst[i] = (byte) 133;
			else if (8224 == c)// '†'
			dst[i] = (byte) 134;
			else if (c == 8225)// ‡
			dst[i] = (byte) 135;
			else if (c == 710)// ˆ
			dst[i] = (byte) 136;
			else if (c == 8240)// ‰
			dst[i] = (byte) 137;
			else if (352 == c)// Š
			dst[i] = (byte) 138;
			else if (c == 8249)// ‹
			dst[i] = (byte) 139;
			else if (338 == c)// Œ
			dst[i] = (byte) 140;
			else if (c == 381)// Ž
			dst[i] = (byte) 142;
			else if (8216 == c)// '‘'
			dst[i] = (byte) 145;
			else if (c == 8217)// '’'
			dst[i] = (byte) 146;
			else if (8220 == c)// “
			dst[i] = (byte) 147;
			else if (c == 8221)// ”
			dst[i] = (byte) 148;
			else if (8226 == c)// •
			dst[i] = (byte) 149;
			else if (8211 == c)// –
			dst[i] = (byte) 150;
			else if (c == 8212)// —
			dst[i] = (byte) 151;
			else if (c == 732)// '˜'
			dst[i] = (byte) 152;
			else if (8482 == c)// ™
			dst[i] = (byte) 153;
			else if (c == 353)// š
			dst[i] = (byte) 154;
			else if (8250 == c)// ›
			dst[i] = (byte) 155;
			else if (339 == c)// œ
			dst[i] = (byte) 156;
			else if (c == 382)// ž
			dst[i] = (byte) 158;
			else if (376 == c)// Ÿ
			dst[i] = (byte) 159;
			else
				// Character will not encoded.
				dst[i] = '?';
		}
		return dst;
	}

	Cp1252Codec() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException exception ) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("kk.<init>(").append(')').toString());
		}
	}

	public static int encodeCp1252Wide(CharSequence sequence, int start, int end, byte[] dst, int dstOff) {
		int length = end - start;
		for (int i = 0; i < length; i++) {
			char c = sequence.charAt(i + start);
			if (c > 0 && c < 128 || c >= 160 && c <= 255) // Latin basic and expanded characters.
			dst[i + dstOff] = (byte) c;
			else if (8364 == c) // €
			dst[i + dstOff] = (byte) 128;
			else if (8218 == c) // '‚'
			dst[i + dstOff] = (byte) 130;
			else if (c == 402) // ƒ
			dst[i + dstOff] = (byte) 131;
			else if (8222 == c) // „
			dst[i + dstOff] = (byte) 132;
			else if (8230 == c) // '…'
			dst[i + dstOff] = (byte) 133;
			else if (8224 == c) // '†'
			dst[i + dstOff] = (byte) 134;
			else if (c == 8225) // ‡
			dst[i + dstOff] = (byte) 135;
			else if (c == 710) // ˆ
			dst[i + dstOff] = (byte) 136;
			else if (c == 8240) // ‰
			dst[i + dstOff] = (byte) 137;
			else if (352 == c) // Š
			dst[i + dstOff] = (byte) 138;
			else if (8249 == c) // ‹
			dst[i + dstOff] = (byte) 139;
			else if (338 == c) // Œ
			dst[i + dstOff] = (byte) 140;
			else if (c == 381) // Ž
			dst[i + dstOff] = (byte) 142;
			else if (c == 8216) // '‘'
			dst[i + dstOff] = (byte) 145;
			else if (c == 8217) // '’'
			dst[i + dstOff] = (byte) 146;
			else if (8220 == c) // “
			dst[i + dstOff] = (byte) 147;
			else if (8221 == c) // ”
			dst[i + dstOff] = (byte) 148;
			else if (8226 == c) // •
			dst[i + dstOff] = (byte) 149;
			else if (c == 8211) // –
			dst[i + dstOff] = (byte) 150;
			else if (8212 == c) // —
			dst[i + dstOff] = (byte) 151;
			else if (732 == c) // '˜'
			dst[i + dstOff] = (byte) 152;
			else if (c == 8482) // ™
			dst[i + dstOff] = (byte) 153;
			else if (353 == c) // š
			dst[i + dstOff] = (byte) 154;
			else if (c == 8250) // ›
			dst[i + dstOff] = (byte) 155;
			else if (339 == c) // œ
			dst[i + dstOff] = (byte) 156;
			else if (382 == c) // ž
			dst[i + dstOff] = (byte) 158;
			else if (c == 376) // Ÿ
			dst[i + dstOff] = (byte) 159;
			else
				// Character will not encoded.
				dst[i + dstOff] = '?';
		}
		return length;
	}

	public static boolean isCp1252Char(char c) {
		boolean result;
		if (c > '\u0000' && c < '\u0080' || c >= '\u00a0' && c <= '\u00ff')
			result = true;
		else if ('\u0000' == c)
			result = false;
		else {
			boolean match = false;
			char[] map = controlCharTable;
			int index = 0;
			while (index < map.length) {
				if (c == map[index]) {
					match = true;
					break;
				}
				index++;
			}
			result = match;
		}
		return result;
	}

	public static String decodeBytes(byte[] src, int offset, int length) {
		char[] dst = new char[length];
		int dstOff = 0;
		for (int i = 0; i < length; i++) {
			int ch = src[i + offset] & 255;
			if (0 != ch) {
				if (ch >= 0x80 && ch < 0xa0) {
					// char of this range is a control character and requires special handling.
					ch = controlCharTable[ch - 0x80];
					if ('\u0000' == (char) ch)
						// char of this range has no known encoding; use '?'.
						ch = '?';
				}
				dst[dstOff++] = (char) ch;
			}
		}
		return new String(dst, 0, dstOff);
	}

	public static char byteToCharStrict(byte ch) {
		int src = ch & 255;
		if (0 == src)
			throw new IllegalArgumentException(Integer.toString(src, 16));
		if (src >= 128 && src < 160) {
			int dst = controlCharTable[src - 128];
			if ('\u0000' == (char) dst)
				// Use '?' as a character for unknown characters.
				dst = '?';
			src = dst;
		}
		return (char) src;
	}

	public static String decodeBytesAlt(byte[] src, int offset, int length) {
		char[] dst = new char[length];
		int dstOff = 0;
		for (int i = 0; i < length; i++) {
			int ch = src[i + offset] & 255;
			if (0 != ch) {
				if (ch >= 128 && ch < 160) {
					ch = controlCharTable[ch - 128];
					if (0 == ch)
						ch = '?';
				}
				dst[dstOff++] = (char) ch;
			}
		}
		return new String(dst, 0, dstOff);
	}

	public static void sendCommandPacket(int command, int argument, int playerIndex, boolean sendIndex, int guard) {
		try {
			Packet packet = PacketBuilder.createNpcEntry(PacketType.type7, client.packetWriter.callback, 2035119826);
			packet.buffer.writeShortLE(playerIndex, (byte) -54);
			int indexValue;
			if (sendIndex) {
				if (guard == -894546185)
					throw new IllegalStateException();
				indexValue = -1513473005 * client.selectedIndex;
			} else
				indexValue = 0;
			packet.buffer.writeIntME(indexValue, (byte) -115);
			packet.buffer.writeShort(argument, 2087345836);
			packet.buffer.writeShortAdd(command, 921627728);
			client.packetWriter.enqueue(packet, -1236864450);
		} catch (RuntimeException runtimeException) {
			throw ColorUtils.wrapException(runtimeException, "" + ')');
		}
	}

	public static double[] computeSampleRange(double mean, double range, int discard, int index) {
		try {
			double[] samples = new double[discard * 2 + 1];
			int i = -discard;
			int j = 0;
			while (i <= discard) {
				if (index >= -774979790)
					throw new IllegalStateException();
				samples[j] = AsyncLoader.gaussian(i, mean, range);
				i++;
				j++;
			}
			return samples;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "" + ')');
		}
	}
}
