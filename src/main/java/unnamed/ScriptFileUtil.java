package unnamed;

/**
 * Chat text that scripts write.
 */
public class ScriptFileUtil {

	/**
	 * Adds the text to the chat box as a game message (type 0), as script opcode 5020 does.
	 */
	static void handle(String text, int guard) {
		// Type 0 and an empty sender name are fixed, whatever the caller passes.
		PacketUtil.sendMessage(0, "", text, (byte) 0);
	}
}
