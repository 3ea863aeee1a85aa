package unnamed;

import java.util.ArrayList;

/**
 * The chat message after another.
 */
public class ScriptMathUtil {

	/**
	 * The id of the message of the same type that came in just after the message id (script
	 * opcode 5019), or -1 when there is none.
	 */
	static int compute(int id, int guard) {
		MessageEntry entry = MessageEntry.findMessage(id, (short) -12583);
		if (entry == null) {
			return -1;
		}
		ArrayList messages = (ArrayList) MessageEntry.byType.get(entry.type * -1483460383);
		int index = messages.indexOf(entry) - 1;
		return index >= 0 ? ((MessageEntry) messages.get(index)).counter * -991694021 : -1;
	}
}
