package unnamed;

/**
 * Draws one root area of the open root interface again (ClientUtils2.updateSlot).
 */
public class SlotHandler {

	/**
	 * Draws client.rootInterface's component tree inside the clip x, y to width, height (left, top,
	 * right, bottom, as ItemContainer.updateWidgetItems takes them), placed at clipX, clipY. A
	 * tree that the draw sets aside in WidgetCache.pending (a dragged one) is drawn after it,
	 * placed at offsetX, offsetY, the point the mouse was pressed at. Nothing is drawn while no
	 * root interface is open or its group is not loaded yet.
	 */
	static void handleSlot(int x, int y, int width, int height, int clipX, int clipY, int offsetX, int offsetY, int guard) {
		// -1 means no root interface is open.
		int root = client.rootInterface * 1431344687;
		if (root == -1 || !InterfaceLoader.load(root, 387088123)) {
			return;
		}
		// Cleared first so a tree left from an earlier draw is not drawn again, and after so the
		// next draw starts empty.
		WidgetCache.pending = null;
		ScriptEvent.drawWidgetTree(EntryCache.tables[root], -1, x, y, width, height, clipX, clipY, -1, (byte) 50);
		if (WidgetCache.pending != null) {
			ScriptEvent.drawWidgetTree(WidgetCache.pending, -1412584499, x, y, width, height, offsetX, offsetY, -1, (byte) 11);
			WidgetCache.pending = null;
		}
	}
}
