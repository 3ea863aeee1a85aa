package unnamed;

/**
 * Sprites the minimap marks things with.
 */
public class ScriptUtil {

	/** Minimap dots, by kind of thing marked (ClientPreferences.drawMinimap picks them). */
	static Overlay[] markers;
}
