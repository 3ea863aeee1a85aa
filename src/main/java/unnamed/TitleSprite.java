package unnamed;

/**
 * The left half of the title screen's background.
 */
public final class TitleSprite {

	/**
	 * TitleImage.image is this half mirrored; together they make the background.
	 */
	static Overlay sprite;

	TitleSprite() {
	}
}
