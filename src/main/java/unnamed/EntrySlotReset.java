package unnamed;

/**
 * Clears a component's key triggers.
 */
public class EntrySlotReset {

	/** Trigger slot (0 to 10) of entry no longer fires, and its timer starts over. */
	static void resetSlot(ScriptDef entry, int slot, int guard) {
		// With no tables, no slot was ever bound, so there is nothing to clear.
		if (entry.slots == null) {
			return;
		}
		entry.slots[slot] = null;
		entry.flagsGrid[slot] = null;
		if (entry.timers != null) {
			entry.timers[slot] = 0;
		}
	}
}
