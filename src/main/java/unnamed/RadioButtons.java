package unnamed;

/**
 * The interface archive, and the options screen's selected radio button.
 */
public final class RadioButtons {

	static Archive archive;

	static Slot sprite;

	RadioButtons() {
	}
}
