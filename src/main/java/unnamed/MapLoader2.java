package unnamed;

import java.util.Iterator;

/**
 * After the friend list changed (Location.flushPendingUpdates): the chat messages look their
 * senders up again, as the players do.
 */
public class MapLoader2 {

	/**
	 * Has every kept chat message forget whether its sender is a friend.
	 */
	static void refresh(byte guard) {
		// Every kept message is in nodes, so none keeps a stale friend state.
		for (Iterator iterator = ItemRegistry.nodes.iterator(); iterator.hasNext();) {
			((MessageEntry) iterator.next()).release(1690653176);
		}
	}
}
