/*
 * Turns base-37 encoded names back into display text and hashes character sequences. Each decode
 * method reads the digits of a long through ALPHABET, lowest digit first, then reverses the
 * builder, so the lowest digit ends up as the last character. The three decode methods run
 * identical code. powersOf37 is filled once when the class loads, and the class cannot be
 * instantiated.
 */
package unnamed;

public final class NameCodec {
	public final static int MAX_LENGTH_DIGITS = 6;
	final static int MAX_CHARS = 25;
	/**
	 * Holds 37 to the powers 0 through 11, computed with Math.pow in the static block.
	 */
	static long[] powersOf37 = new long[12];
	public final static char[] ALPHABET = new char[]{'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

	public static String decodeBase37(long encoded) {
		if ((encoded > 0L) && (encoded < 6582952005840035281L)) {
			if (0L == encoded % 37L) {
				return null;
			} else {
				int length = 0;

				// The digit count is used only to size the StringBuilder.
				for (long remaining = encoded; 0L != remaining; remaining /= 37L) {
					++length;
				}

				StringBuilder builder = new StringBuilder(length);

				while (encoded != 0L) {
					long previous = encoded;
					encoded /= 37L;
					char character = ALPHABET[(int) (previous - 37L * encoded)];

					// An underscore capitalises the preceding letter and becomes a non-breaking space.
					if (character == '_') {
						// Digits arrive last character first, so the builder's last character is
						// the one that follows the underscore in the returned name.
						int last = builder.length() - 1;
						builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
						character = '\u00A0';
					}

					builder.append(character);
				}

				builder.reverse();
				// Capitalisation happens whenever a name is returned. toUpperCase leaves digits
				// and non-breaking spaces unchanged.
				builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
				return builder.toString();
			}
		} else {
			return null;
		}
	}

	public static String decodeBase37Copy(long encoded) {
		if ((encoded > 0L) && (encoded < 6582952005840035281L)) {
			if (0L == encoded % 37L) {
				return null;
			} else {
				int length = 0;

				for (long remaining = encoded; 0L != remaining; remaining /= 37L) {
					++length;
				}

				StringBuilder builder = new StringBuilder(length);

				while (encoded != 0L) {
					long previous = encoded;
					encoded /= 37L;
					char character = ALPHABET[(int) (previous - 37L * encoded)];

					if (character == '_') {
						int last = builder.length() - 1;
						builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
						character = '\u00A0';
					}

					builder.append(character);
				}

				builder.reverse();
				builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
				return builder.toString();
			}
		} else {
			return null;
		}
	}

	/**
	 * Computes hash = hash * 31 + char, written as (hash << 5) - hash, with int overflow wrapping;
	 * this matches String.hashCode for Strings. "ab" gives 97 * 31 + 98 = 3105, and an empty
	 * sequence gives 0. For non-empty input, check must be 757556043.
	 */
	public static int hashString(CharSequence sequence, int check) {
		try {
			int length = sequence.length();
			int hash = 0;

			for (int index = 0; index < length; ++index) {
				if (check != 757556043) {
					throw new IllegalStateException();
				}

				hash = (hash << 5) - hash + sequence.charAt(index);
			}

			return hash;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ke.y(" + ')');
		}
	}

	public static String decodeBase37Alt(long encoded) {
		if ((encoded > 0L) && (encoded < 6582952005840035281L)) {
			if (0L == encoded % 37L) {
				return null;
			} else {
				int length = 0;

				for (long remaining = encoded; 0L != remaining; remaining /= 37L) {
					++length;
				}

				StringBuilder builder = new StringBuilder(length);

				while (encoded != 0L) {
					long previous = encoded;
					encoded /= 37L;
					char character = ALPHABET[(int) (previous - 37L * encoded)];

					if (character == '_') {
						int last = builder.length() - 1;
						builder.setCharAt(last, Character.toUpperCase(builder.charAt(last)));
						character = '\u00A0';
					}

					builder.append(character);
				}

				builder.reverse();
				builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
				return builder.toString();
			}
		} else {
			return null;
		}
	}

	static {
		for (int index = 0; index < powersOf37.length; ++index) {
			powersOf37[index] = (long) Math.pow(37.0, index);
		}
	}

	/**
	 * Throws Error on every call, which the RuntimeException handler does not catch, so no
	 * instance can be made.
	 */
	NameCodec() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ke.<init>(" + ')');
		}
	}
}
