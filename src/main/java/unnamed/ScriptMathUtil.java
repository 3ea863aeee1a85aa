package unnamed;

/**
 * The chat message after another.
 */
public class ScriptMathUtil {

	/**
	 * The id of the message of the same type that came in just after the message id (script
	 * opcode 5019), or -1 when there is none.
	 */
	static int compute(int id, int guard) {
		// Only forwards the call; any result, -1 included, comes straight from adjacentId.
		return MessageEntry.adjacentId(id, -1);
	}
}
