package unnamed;

/**
 * Sizes interface components from their parent's size.
 */
public class LayoutSizer {

	/**
	 * Sets the component's width and height from its raw size by its modes: 0 the raw size,
	 * 1 the parent's size less the raw size, 2 the raw size in 1/16384ths of the parent's. With
	 * checkHidden set, a hidden component keeps its size.
	 */
	static void updateSize(ScriptDef component, int parentWidth, int parentHeight, boolean checkHidden, int guard) {
		// This returns before any field changes, so a hidden component keeps its old width and
		// height.
		if (checkHidden && component.hidden) {
			return;
		}
		component.width = size(component.widthMode, component.rawWidth, parentWidth) * -44942651;
		component.height = size(component.heightMode, component.rawHeight, parentHeight) * -628372463;
	}

	static int size(int mode, int raw, int parent) {
		if (mode == 1) {
			// For example, parent 300 and raw 20 give 280; a raw above the parent gives a negative
			// size.
			return parent - raw;
		}
		if (mode == 2) {
			// A raw of 16384 is the parent's full size; 4096 of 300 gives 75.
			return parent * raw >> 14;
		}
		return raw;
	}
}
