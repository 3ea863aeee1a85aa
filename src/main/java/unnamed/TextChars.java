package unnamed;

/**
 * Characters of names that only separate words.
 */
public class TextChars {

	/**
	 * Whether c is trimmed from the ends of a name: the characters Logger.normalize turns into
	 * '_' (space, no-break space, '_' and '-').
	 */
	static boolean isTrimmable(char c, byte guard) {
		// The second test is U+00A0, the no-break space.
		return c == ' ' || c == '\u00a0' || c == '_' || c == '-';
	}
}
