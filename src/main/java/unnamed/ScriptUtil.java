package unnamed;

import java.util.ArrayList;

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
		MessageEntry entry = MessageEntry.findMessage(id, (short) -12583);
		if (entry == null) {
			return -1;
		}
		ArrayList messages = (ArrayList) MessageEntry.byType.get(entry.type * -1483460383);
		int index = messages.indexOf(entry) + 1;
		return index < messages.size() ? ((MessageEntry) messages.get(index)).counter * -991694021 : -1;
	}
}
