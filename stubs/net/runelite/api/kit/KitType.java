// Stand-in for the host program's API: an equipment slot of a player's appearance.
package net.runelite.api.kit;

public final class KitType {
	private final int index;

	/**
	 * index is the slot's place in the appearance's equipment id array.
	 */
	public KitType(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
