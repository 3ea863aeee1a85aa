package unnamed;

/**
 * The login box background, released with the title screen.
 */
public final class LoginSprites {

	static Slot background;

	LoginSprites() {
	}
}
