package unnamed;

/**
 * The title and login screen's state: where the login box stands, which login step and field is
 * shown, the text entered and the messages shown, the world select page and the title assets'
 * load state. Int fields are stored times their constants, as the readers expect.
 */
public final class FrameCounter {

	/** Left edge of the 765-pixel title area in the canvas, and of the login box. */
	static int xPadding;
	static int loginBoxX;

	/** The login screen shown (0 welcome, 1 existing user, 2 entering details, ...). */
	static int loginIndex;

	/** The field the keyboard writes to: 0 username, 1 password. */
	static int currentLoginField;

	/**
	 * The entered fields start as empty strings, not null.
	 */
	static String username = "";
	static String password = "";
	static String securityCode = "";

	/** The three message lines of the login box. */
	static String messageLine1 = "";
	/**
	 * Like the fields above, the message lines start empty rather than null.
	 */
	static String messageLine2 = "";
	static String messageLine3 = "";
	static int messageType;
	static String promptTitle = "";

	/** Loading bar text and percentage. */
	static String loadingText = "";
	static int loadingProgress;

	/** Set when the login box shows its alternate layout. */
	static boolean alternateMode;

	static boolean hideUsernameHovered;
	static boolean rememberUsernameHovered;
	static boolean optionChecked;
	static int bottomLinkMode;

	/** World select: open or not, its page and page count, and the world under the mouse. */
	static boolean worldSelectOpen;
	static int worldSelectPage;
	static int worldSelectPageCount;
	/**
	 * The initial value is already in stored form, like every int field here; read it through its
	 * multiplier.
	 */
	static int hoveredWorldIndex = -873779075;

	/** Title assets: whether they are loaded and ready. */
	static boolean titleLoaded;
	static boolean titleReady;
	static boolean loaded;
	static Slot[] fontPool;
	static Slot sprite;

	/** The flames beside the title box, drawn from the rune sprites in fontPool. */
	static FireEffect titleAnimation;

	/** Where the link below the login box can be clicked. */
	static Rect bottomLinkArea;

	FrameCounter() {
	}
}
