package unnamed;

/**
 * The flags of interface components. Bit 0: the component offers Continue; bits 1 to 10: ops 1
 * to 10 are enabled; bits 11 to 16: what the component can target; bits 17 to 19: how many
 * parent levels a drag moves; bit 20: things can be dropped on it; bit 21: it can be targeted;
 * bits 30 and 31: item use and item target.
 */
public class ObjectUtil {

	/** Flags the server set, by ((long) component id << 32) + child index. */
	static NodeHashTable flags = new NodeHashTable(512);

	/** Packed id of the component whose item is selected; read * 1489483619. */
	static int currentId;

	/** The component's flags: those the server set, else its own. */
	static int getFlags(ScriptDef component, int guard) {
		// The id is cast to long before the shift so it fills the high 32 bits: id 1 and child 2
		// give 4294967298.
		IntNode node = (IntNode) flags.get(((long) (component.id * -938462923) << 32) + (long) (component.childIndex * 970038855));
		// Server flags replace the component's own completely; the two sets are never combined.
		return node != null ? node.value : component.flags;
	}

	/** What a component with these flags can target (bits 11 to 16). */
	static int packValue(int flags, int guard) {
		// Flags 0x1F800 give 63, the largest value.
		return flags >> 11 & 63;
	}

	/** How many parent levels a drag of a component with these flags moves (bits 17 to 19). */
	static int getDepth(int flags, short guard) {
		// At most 7 levels.
		return flags >> 17 & 7;
	}
}
