package unnamed;

/**
 * Height of the options screen's radio buttons, stored times its constant.
 */
public final class OptionsState {

	/**
	 * The default 0 reads back as 0, whatever the constant.
	 */
	static int radioHeight;

	OptionsState() {
	}
}
