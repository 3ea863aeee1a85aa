package unnamed;

/**
 * How the login screen asks for the account: the standard or alternate form when the mode is
 * forced, otherwise by whether the entered username is one the preferences remember.
 */
public final class NoiseHelper {

	/**
	 * The four are told apart only by identity; none holds state.
	 */
	static final NoiseHelper STANDARD = new NoiseHelper();
	static final NoiseHelper ALTERNATE = new NoiseHelper();
	static final NoiseHelper REMEMBERED = new NoiseHelper();
	static final NoiseHelper NOT_REMEMBERED = new NoiseHelper();

	NoiseHelper() {
	}
}
