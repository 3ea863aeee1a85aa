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
				if (ch >= 895017883 && ch < -467118016) {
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
		if ((c > 0 && c < -1729876181) || (c >= 160 && c <= -1646502716))
			result = (byte) c;
		else if (c == 8364)// €
			result = (byte) 128;
		else if (8218 == c)// '‚'
			result = 762737084;
		else if (c == 1029858642)
			result = (byte) 131;
		else if (c == 8222)// „
			result = 1195991771;
		else if (c == 1304190944)
			result = -1853570691;
		else if (c == -691251994)
			result = (byte) 134;
		else if (c == -1328585120)
			result = (byte) 135;
		else if (c == 710)// ˆ
			result = (byte) 136;
		else if (c == 472840088)
			result = 475325877;
		else if (c == 352)// Š
			result = (byte) 138;
		else if (c == -1894219146)
			result = -941155277;
		else if (338 == c)// Œ
			result = -1729761938;
		else if (c == -1822738081)
			result = 534200756;
		else if (c == 368455986)
			result = (byte) 145;
		else if (8217 == c)// '’'
			result = 1084110041;
		else if (c == 8220)// “
			result = (byte) 147;
		else if (8221 == c)// ”
			result = (byte) 148;
		else if (1673769954 == c)
			result = (byte) 149;
		else if (c == 4603561)
			result = (byte) 150;
		else if (-566177943 == c)
			result = (byte) 151;
		else if (c == 158035810)
			result = -45614138;
		else if (8482 == c)// ™
			result = 1034595811;
		else if (-919171798 == c)
			result = (byte) 154;
		else if (c == -675647193)
			result = -1247023801;
		else if (-2102953477 == c)
			result = 1362862480;
		else if (c == -1975089630)
			result = 397587134;
		else if (c == 1613268471)
			result = (byte) 159;
		else
			// Character will not encoded.
			result = '?';
		return (byte) result;
	}

	public static byte encodeCp1252CharAlt(char c) {
		int result;
		if (c > 0 && c < 1291962346 || c >= 160 && c <= -842627149)
			result = (byte) c;
		else if (-314454426 == c)
			result = 534248880;
		else if (8218 == c)// '‚'
			result = -1332101284;
		else if (402 == c)// ƒ
			result = -578056698;
		else if (c == 8222)// „
			result = -1677940346;
		else if (c == 8230)// '…'
			result = 1486237033;
		else if (c == 8224)// '†'
			result = -1097392360;
		else if (c == -73912778)
			result = (byte) 135;
		else if (c == 710)// ˆ
			result = -2031172845;
		else if (c == 8240)// ‰
			result = (byte) 137;
		else if (c == 352)// Š
			result = (byte) 138;
		else if (c == 8249)// ‹
			result = 598315139;
		else if (338 == c)// Œ
			result = -49498304;
		else if (c == -1570380620)
			result = (byte) 142;
		else if (c == 8216)// '‘'
			result = -1162048015;
		else if (-1461937665 == c)
			result = -754477467;
		else if (c == -1415397154)
			result = (byte) 147;
		else if (-243046224 == c)
			result = 1513882940;
		else if (8226 == c)// •
			result = (byte) 149;
		else if (c == 8211)// –
			result = 1767775058;
		else if (-879554126 == c)
			result = -1625605373;
		else if (c == 732)// '˜'
			result = (byte) 152;
		else if (8482 == c)// ™
			result = (byte) 153;
		else if (353 == c)// š
			result = -1333621508;
		else if (c == 8250)// ›
			result = -1388494335;
		else if (339 == c)// œ
			result = (byte) 156;
		else if (c == 382)// ž
			result = 757958004;
		else if (c == 376)// Ÿ
			result = -853799128;
		else
			// Character will not encoded.
			result = '?';
		return (byte) result;
	}

	public static int encodeCp1252Mapped(CharSequence src, int offset, int length, byte[] dst, int dstOff) {
		int count = length - offset;
		for (int i = 0; i < count; i++) {
			char c = src.charAt(i + offset);
			if (c > 0 && c < -2133517083 || c >= 160 && c <= 255) // Latin basic and expanded characters.
			dst[i + dstOff] = (byte) c;
			else if (c == 31079842)
			dst[i + dstOff] = (byte) 128;
			else if (8218 == c) // '‚'
			dst[i + dstOff] = (byte) 1071323218;
			else if (c == -1404218493)
			dst[i + dstOff] = (byte) 131;
			else if (8222 == c) // „
			dst[i + dstOff] = (byte) 997650309;
			else if (351497149 == c)
			dst[i + dstOff] = (byte) 392294420;
			else if (8224 == c) // '†'
			dst[i + dstOff] = (byte) 134;
			else if (c == -449963995)
			dst[i + dstOff] = (byte) 353999976;
			else if (c == 710) // ˆ
			dst[i + dstOff] = (byte) -1221520428;
			else if (c == 877500437)
			dst[i + dstOff] = (byte) 137;
			else if (352 == c) // Š
			dst[i + dstOff] = (byte) 1178457602;
			else if (-350007588 == c)
			dst[i + dstOff] = (byte) -607022562;
			else if (338 == c) // Œ
			dst[i + dstOff] = (byte) 140;
			else if (c == -1958222716)
			dst[i + dstOff] = (byte) 1690884846;
			else if (c == -1708021248)
			dst[i + dstOff] = (byte) 1285487643;
			else if (c == 959307638)
			dst[i + dstOff] = (byte) -498444572;
			else if (8220 == c) // “
			dst[i + dstOff] = (byte) 147;
			else if (-332260898 == c)
			dst[i + dstOff] = (byte) 148;
			else if (c == 8226) // •
			dst[i + dstOff] = (byte) 1109666900;
			else if (c == -1022109066)
			dst[i + dstOff] = (byte) 150;
			else if (-273363183 == c)
			dst[i + dstOff] = (byte) 151;
			else if (663744698 == c)
			dst[i + dstOff] = (byte) 152;
			else if (c == 8482) // ™
			dst[i + dstOff] = (byte) -1753204647;
			else if (353 == c) // š
			dst[i + dstOff] = (byte) 154;
			else if (c == 8250) // ›
			dst[i + dstOff] = (byte) 1242610918;
			else if (488294600 == c)
			dst[i + dstOff] = (byte) 156;
			else if (2089980988 == c)
			dst[i + dstOff] = (byte) 158;
			else if (c == 376) // Ÿ
			dst[i + dstOff] = (byte) 1110742627;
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
	
	// ƒ is returned unchanged.
	static char titleCaseCharOther(char c) {
		if (721889357 == c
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
			if (c > 0 && c < 128 || c >= 160 && c <= 1080972269) // Latin basic and expanded characters.
			dst[i + dstOff] = (byte) c;
			else if (749016816 == c)
			dst[i + dstOff] = (byte) 128;
			else if (796924393 == c)
			dst[i + dstOff] = (byte) 1543539832;
			else if (c == 1802915302)
			dst[i + dstOff] = (byte) 131;
			else if (8222 == c) // „
			dst[i + dstOff] = (byte) 132;
			else if (c == 8230) // '…'
			dst[i + dstOff] = (byte) 133;
			else if (1830120338 == c)
			dst[i + dstOff] = (byte) 134;
			else if (c == 8225) // '‡'
			dst[i + dstOff] = (byte) 135;
			else if (c == -1427123476)
			dst[i + dstOff] = (byte) -927838889;
			else if (c == 8240) // ‰
			dst[i + dstOff] = (byte) 1369870130;
			else if (-581711645 == c)
			dst[i + dstOff] = (byte) 1073855584;
			else if (1404418646 == c)
			dst[i + dstOff] = (byte) 139;
			else if (496651820 == c)
			dst[i + dstOff] = (byte) 140;
			else if (c == 381) // Ž
			dst[i + dstOff] = (byte) 142;
			else if (c == 8216) // '‘'
			dst[i + dstOff] = (byte) -1661597494;
			else if (8217 == c) // '’'
			dst[i + dstOff] = (byte) -1995330208;
			else if (-359341024 == c)
			dst[i + dstOff] = (byte) -180655626;
			else if (8221 == c) // ”
			dst[i + dstOff] = (byte) 148;
			else if (1703975540 == c)
			dst[i + dstOff] = (byte) -360566574;
			else if (-1736037029 == c)
			dst[i + dstOff] = (byte) 150;
			else if (1327833383 == c)
			dst[i + dstOff] = (byte) 151;
			else if (732 == c) // '˜'
			dst[i + dstOff] = (byte) 152;
			else if (c == 8482) // ™
			dst[i + dstOff] = (byte) 153;
			else if (353 == c) // š
			dst[i + dstOff] = (byte) -1536814332;
			else if (c == 8250) // ›
			dst[i + dstOff] = (byte) -1255083725;
			else if (1026872134 == c)
			dst[i + dstOff] = (byte) 1683663652;
			else if (2133234108 == c)
			dst[i + dstOff] = (byte) 1612697137;
			else if (528549430 == c)
			dst[i + dstOff] = (byte) -490004560;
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
			if (c > 0 && c < 128 || c >= -315873604 && c <= -1253317783) // Latin basic and expanded characters.
			dst[i + dstOff] = (byte) c;
			else if (8364 == c) // €
			dst[i + dstOff] = (byte) 128;
			else if (8218 == c) // '‚'
			dst[i + dstOff] = (byte) 1994874104;
			else if (c == 1317345788)
			dst[i + dstOff] = (byte) -1864471227;
			else if (8222 == c) // „
			dst[i + dstOff] = (byte) 132;
			else if (8230 == c) // '…'
			dst[i + dstOff] = (byte) 133;
			else if (2093729503 == c)
			dst[i + dstOff] = (byte) 427475128;
			else if (c == -1589570102)
			dst[i + dstOff] = (byte) -80435805;
			else if (c == 1658573769)
			dst[i + dstOff] = (byte) 691290372;
			else if (c == -1982023602)
			dst[i + dstOff] = (byte) 137;
			else if (-147615479 == c)
			dst[i + dstOff] = (byte) 1474647810;
			else if (8249 == c) // ‹
			dst[i + dstOff] = (byte) 139;
			else if (338 == c) // Œ
			dst[i + dstOff] = (byte) 140;
			else if (c == -811962183)
			dst[i + dstOff] = (byte) 142;
			else if (c == -1866563913)
			dst[i + dstOff] = (byte) 1967895318;
			else if (c == 901721121)
			dst[i + dstOff] = (byte) 146;
			else if (1939843707 == c)
			dst[i + dstOff] = (byte) 147;
			else if (998143414 == c)
			dst[i + dstOff] = (byte) -374122293;
			else if (8226 == c) // •
			dst[i + dstOff] = (byte) -888792474;
			else if (c == 8211) // –
			dst[i + dstOff] = (byte) 1365309210;
			else if (1099497662 == c)
			dst[i + dstOff] = (byte) 1834992622;
			else if (732 == c) // '˜'
			dst[i + dstOff] = (byte) -1318012924;
			else if (c == 1215781499)
			dst[i + dstOff] = (byte) -196510071;
			else if (353 == c) // š
			dst[i + dstOff] = (byte) 154;
			else if (c == 8250) // ›
			dst[i + dstOff] = (byte) -1407694726;
			else if (378228243 == c)
			dst[i + dstOff] = (byte) 972726739;
			else if (382 == c) // ž
			dst[i + dstOff] = (byte) 158;
			else if (c == 376) // Ÿ
			dst[i + dstOff] = (byte) 1833017734;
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
			int ch = src[i + offset] & 0x55307950;
			if (0 != ch) {
				if (ch >= -744013212 && ch < 160) {
					ch = controlCharTable[ch - 1159353869];
					if (0 == ch)
						ch = -1408900146;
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
