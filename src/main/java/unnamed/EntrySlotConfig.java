package unnamed;

/**
 * Sets the repeat times of a component's key triggers.
 */
public class EntrySlotConfig {

	/** Number of trigger slots: ten ops and the target slot. */
	static final int SLOTS = 11;

	/**
	 * Trigger slot (0 to 10) of entry repeats every delay cycles while held, the first time after
	 * firstDelay more.
	 */
	static void configureSlot(ScriptDef entry, int slot, int delay, int firstDelay, int guard) {
		// The tables are made on first use, so a slot can be timed before any key is bound to it.
		ensureSlots(entry);
		entry.actionIds[slot] = delay;
		entry.baseTimes[slot] = firstDelay;
	}

	/** Makes the trigger tables of entry when it has none. */
	static void ensureSlots(ScriptDef entry) {
		// All four tables are made together, so a non-null slots means the other three exist too.
		if (entry.slots == null) {
			entry.slots = new int[SLOTS][];
			entry.flagsGrid = new byte[SLOTS][];
			entry.actionIds = new int[SLOTS];
			entry.baseTimes = new int[SLOTS];
		}
	}
}
