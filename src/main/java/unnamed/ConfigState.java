package unnamed;

/**
 * Width of the options screen's radio buttons, stored times its constant (OptionsState holds their
 * height).
 */
public final class ConfigState {

	/**
	 * Zero at start, and 0 stays 0 in any stored form.
	 */
	static int radioWidth;
}
