// Stand-in for the host program's API: one slot of an item container.
package net.runelite.api;

public final class Item {
	private final int id;
	private final int quantity;

	/**
	 * An empty slot has id -1 and quantity 0.
	 */
	public Item(int id, int quantity) {
		this.id = id;
		this.quantity = quantity;
	}

	public int getId() {
		return id;
	}

	public int getQuantity() {
		return quantity;
	}
}
