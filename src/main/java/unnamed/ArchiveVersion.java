package unnamed;

/**
 * Two statics of the client's screens: the inventory component whose item (at
 * client.dragItemSlot) is being dragged, and the world select's star sprites.
 */
public final class ArchiveVersion {

	/** The component whose item is being dragged; null when no item is. */
	static ScriptDef dragItemWidget;

	/** The world select's legend stars ("sl_stars"), loaded the first time the list opens. */
	static Slot[] starSprites;

	/**
	 * Only statics; the constructor sets nothing.
	 */
	ArchiveVersion() {
	}
}
