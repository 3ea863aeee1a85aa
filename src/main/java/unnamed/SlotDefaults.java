package unnamed;

/**
 * One of the four shared sprites that PacketType.selectLoader picks from.
 */
public class SlotDefaults {

	/** The sprite picked for the primary variant. */
	static Slot loader;
}
