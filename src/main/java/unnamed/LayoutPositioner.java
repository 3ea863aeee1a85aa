package unnamed;

/**
 * Places interface components inside their parent.
 */
public class LayoutPositioner {

	/**
	 * Sets the component's relativeX and relativeY from its raw position by its modes: 0 from
	 * the left (top) edge, 1 from the centre, 2 from the right (bottom) edge, 3 in 1/16384ths of
	 * the parent's size. Its size must be set first.
	 */
	static void updatePosition(ScriptDef component, int parentWidth, int parentHeight, int guard) {
		// The size is read here, so updateSize must run first.
		component.relativeX = position(component.xMode, component.rawX, parentWidth, component.width * -1115212787) * -888092291;
		component.relativeY = position(component.yMode, component.rawY, parentHeight, component.height * 185246961) * -1731835861;
	}

	static int position(int mode, int raw, int parent, int size) {
		if (mode == 1) {
			// The centre mode gives (parent - size) / 2 + raw; for example, parent 200, size 50
			// and raw 10 give 85.
			return (parent - size) / 2 + raw;
		}
		if (mode == 2) {
			// Here raw is the gap to the far edge; for example, 200 - 50 - 10 gives 140.
			return parent - size - raw;
		}
		if (mode == 3) {
			// For example, raw 8192 of a 200 parent gives 100. The product parent * raw must fit
			// in an int.
			return parent * raw >> 14;
		}
		return raw;
	}
}
