package unnamed;

/**
 * Starts the drag of an interface component.
 */
public class DragRenderer {

	/**
	 * Called when the mouse is pressed on component, offsetX and offsetY inside it. When no drag
	 * is running and the component's flags name a layer it can be dragged within
	 * (SortedEntries.resolveChain), it becomes client.dragSource and that layer client.dragTarget;
	 * the drawing code then moves it with the pointer, kept inside the layer.
	 */
	static void draw(ScriptDef component, int offsetX, int offsetY, short guard) {
		// Only one drag runs at a time; a press during a drag leaves it alone.
		if (client.dragSource != null) {
			return;
		}
		// Without a layer to drag within, nothing is set and no drag starts.
		ScriptDef area = SortedEntries.resolveChain(component, (byte) 4);
		if (area == null) {
			return;
		}
		client.dragSource = component;
		client.dragTarget = area;
		// Kept encoded, as the drawing code reads them.
		client.dragOffsetX = offsetX * 760947581;
		client.dragOffsetY = offsetY * 1968292007;
		// Reset for every new drag.
		client.dragMoved = false;
	}
}
