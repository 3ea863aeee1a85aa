package unnamed;

/**
 * The box the login screen draws its text in.
 */
public final class TitleBox {

	static Slot sprite;

	TitleBox() {
	}
}
