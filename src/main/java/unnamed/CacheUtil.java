/*
 * Resets the ItemContainer for a slot number so that every item id becomes -1 and every stack size
 * becomes 0; a slot with no container is left alone.
 */
package unnamed;

public class CacheUtil implements Tickable {

	public static final int REGION_SIZE = 64;

	static Rect pendingQueue;

	static boolean initialized;

	public static String message;

	static void clearSlot(int slotNumber, int guard) {
		try {
			ItemContainer container = (ItemContainer) ItemContainer.containers
					.get(slotNumber);
			if (null == container) {
				// calls without the expected guard value are rejected
				if (guard == -209789407)
					throw new IllegalStateException();
				return;
			}
			// The loop is bounded by itemIds.length, so stackSizes must be at least as long.
			for (int i = 0; i < container.itemIds.length; i++) {
				container.itemIds[i] = -1;
				container.stackSizes[i] = 0;
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fk.r(" + ')');
		}
	}

}
