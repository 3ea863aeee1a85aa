package unnamed;

/**
 * Binds keys to a component's key triggers.
 */
public class EntryKeyBinder {

	/**
	 * Trigger slot (0 to 10) of entry fires on any of keys, each with the modifier flags of the
	 * same index (see SceneUpdater.processEntities).
	 */
	static void bindKeys(ScriptDef entry, int slot, byte[] keys, byte[] modifiers, byte guard) {
		EntrySlotConfig.ensureSlots(entry);
		int[] codes = new int[keys.length];
		for (int i = 0; i < keys.length; ++i) {
			// Masking keeps codes 128 to 255 positive; for example, byte -1 gives 255 and not -1.
			codes[i] = keys[i] & 255;
		}
		entry.slots[slot] = codes;
		entry.flagsGrid[slot] = modifiers;
		entry.hasCondition = true;
	}
}
