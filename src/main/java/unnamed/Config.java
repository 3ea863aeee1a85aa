package unnamed;

/**
 * The audio sample rate in frames per second, which the outputs, the synthesizer and the
 * resampling streams share.
 */
public class Config {
	/**
	 * Kept encoded; DialogState.playedFrames reads it back as sampleRate * -535227307.
	 */
	static int sampleRate;

	/**
	 * Adds inventory action number action of item, in slot of component, to the menu as type 33 +
	 * action (33 to 37, between the use entries 31, 32 and 38); leftClick makes it the left-click
	 * option. An action the item does not have adds nothing.
	 */
	static void addActionOption(ScriptDef component, ConfigType item, int slot, int action, boolean leftClick, int guard) {
		String[] actions = item.actions;
		// Only a missing actions array or a missing entry is checked; the caller passes action 0
		// to 4.
		if (actions != null && actions[action] != null) {
			// The item and component ids are read back from their stored forms before being handed
			// to the menu.
			ColourMode.addMenuEntry(actions[action], ScriptHandler.colTag(16748608) + item.name, 33 + action, item.id * 1164476445, slot, component.id * -938462923, leftClick, 0);
		}
	}
}
