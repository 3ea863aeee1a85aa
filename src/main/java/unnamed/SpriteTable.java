package unnamed;

/**
 * Holds the minimap's dot sprites, by kind; ClientPreferences draws them over the minimap.
 */
public class SpriteTable {
	/**
	 * One overlay per dot kind, indexed by the kind.
	 */
	static Overlay[] sprites;
}
