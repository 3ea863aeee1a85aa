package unnamed;

/**
 * The world select's sprites, released with the title screen.
 */
public final class WorldFlags {

	/**
	 * Let go with the title screen, so not to be drawn once in game.
	 */
	static Slot[] sprites;

	WorldFlags() {
	}
}
