package unnamed;

/**
 * Shared appearance and scene-build state: the number of identity kits, the second body-colour
 * palette, and the item-search result count.
 */
public class AppearanceConfig {
	// Stored times 1709666711.
	static int kitCount;
	/**
	 * Per recolourable body part, the colours its colour indices map to (the targets for
	 * PlayerAppearance.partKeys). The program has no such table of its own, so each part's list
	 * is empty and its model colours stay as they are.
	 */
	static short[][] recolorTargets = new short[5][0];
	// Stored times 1674003071.
	static int searchResultCount;

	/**
	 * Only statics; an instance holds no state.
	 */
	AppearanceConfig() {
	}
}
