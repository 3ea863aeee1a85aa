package unnamed;

/**
 * An item lying on a tile, kept in the tile's queue in client.tileQueues: its item id and stack
 * quantity. The static state holds the sortable entry list that scripts 3903 to 3926 read and
 * sort.
 */
public class Viewport extends HashLinkNode {
	static SortedEntries state;
	int id;
	int quantity;

	/**
	 * Tells the host that this stack is about to change to newQuantity; quantity still holds the
	 * old one.
	 */
	void quantityChanged(int newQuantity) {
		// Only this node is posted. newQuantity is not passed on, so the host sees the old
		// quantity.
		HintRenderer.owner.getCallbacks().post(Viewport.class, this);
	}
}
