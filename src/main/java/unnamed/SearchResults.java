package unnamed;

/**
 * Results of the item name search, and sprite groups loaded by name.
 */
public class SearchResults {

	/** Ids of the items whose names hold the searched text, sorted by name; null for none. */
	static short[] itemIds;

	/** Arrow shown on the left of the world list. */
	static Slot leftArrowSprite;

	/** Every frame of the sprite file named file in the group named group, or null. */
	static Slot[] loadGroup(Archive archive, String group, String file, int guard) {
		// The file name is looked up within the group just found, so the group id must be resolved
		// first.
		int groupId = archive.getGroupId(group, 48900486);
		int fileId = archive.getFileId(groupId, file, -1165189507);
		return SpriteLoader2.loadSprites(archive, groupId, fileId);
	}
}
