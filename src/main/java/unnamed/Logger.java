package unnamed;

/**
 * Reports errors that a background task cannot pass on to a caller, and normalises the
 * characters of names.
 */
public class Logger {
	/**
	 * Prints the message, if any, and the error's stack trace to standard error.
	 */
	static void log(String message, Throwable error, int guard) {
		if (message != null) {
			System.err.println(message);
		}

		if (error != null) {
			error.printStackTrace();
		}
	}

	/**
	 * The form a name character is compared in: letters lower case without accents, spaces,
	 * hyphens and underscores as '_', other characters as they are; '\u0000' for control
	 * characters.
	 */
	static char normalize(char c, int guard) {
		if (c == ' ' || c == '\u00a0' || c == '_' || c == '-') {
			return '_';
		}

		if (Character.isISOControl(c)) {
			return '\u0000';
		}

		String accented = "\u00e0\u00e1\u00e2\u00e3\u00e4\u00e5\u00e7\u00e8\u00e9\u00ea\u00eb\u00ec\u00ed\u00ee\u00ef\u00f1\u00f2\u00f3\u00f4\u00f5\u00f6\u00f9\u00fa\u00fb\u00fc\u00fd\u00ff";
		String plain = "aaaaaaceeeeiiiinooooouuuuyy";
		char lower = Character.toLowerCase(c);
		int index = accented.indexOf(lower);
		return index >= 0 ? plain.charAt(index) : lower;
	}
}
