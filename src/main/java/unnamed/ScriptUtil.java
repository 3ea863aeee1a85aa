package unnamed;

/**
 * Sprites the minimap marks things with; and the chat message before another.
 */
public class ScriptUtil {

	/** Minimap dots, by kind of thing marked (ClientPreferences.drawMinimap picks them). */
	static Overlay[] markers;

	/**
	 * The id of the message of the same type that came in just before the message id (script
	 * opcode 5018), or -1 when there is none.
	 */
	static int convert(int id, int guard) {
		return MessageEntry.adjacentId(id, 1);
	}
}
