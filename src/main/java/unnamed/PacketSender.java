package unnamed;

/**
 * A language the client can run in; Tier.menuCache holds the one it runs in. Like many classes
 * here it also keeps statics of other parts: an archive of the disk cache, the world select's
 * flag sprites and a test on scene tags.
 */
public class PacketSender {

	/** The default language. The title screen offers the world switch button only in it. */
	static final PacketSender activeCache = new PacketSender();

	/**
	 * The language in which n with tilde is a letter of its own, sorted right after n (see
	 * SceneUpdater.getCaseFoldedIndex).
	 */
	static final PacketSender active = new PacketSender();

	/** An archive of the disk cache; its unpacked files are dropped with the caches. */
	static Archive store;

	/** The world select's country flags ("sl_flags"), loaded the first time the list opens. */
	static Slot[] flagSprites;

	PacketSender() {
	}

	/**
	 * Whether the tag's flag bit (bit 16) is set: the scene adds a loc with it set when the loc
	 * offers no interaction (see BitPacker.packCoords).
	 */
	static boolean isFlagged(long tag) {
		// The shift moves bit 16 to the bottom and the mask drops every other bit. A tag of
		// 0x10000 gives true, and 0xFFFF gives false.
		return (tag >>> 16 & 1L) != 0L;
	}
}
