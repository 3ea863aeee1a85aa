package unnamed;

/**
 * Interface redraw helpers, and whether the music track playing loops.
 */
public final class Settings2 {

	/** Set when the music track playing starts again at its end. */
	static boolean loadFlag;

	Settings2() {
	}

	/**
	 * Marks the root area the widget was drawn in this cycle for redrawing, so a changed widget
	 * shows on the next frame. A widget not drawn this cycle, or none, is left alone.
	 */
	static void invalidateWidget(ScriptDef widget, int guard) {
		// A null widget is skipped before its fields are read, and a widget last drawn in an
		// earlier cycle marks nothing.
		if (widget != null && widget.lastCycle * -433990399 == client.cycle * 1080568465) {
			client.rootWidgetsDirty[widget.rootIndex * -27098335] = true;
		}
	}

	/**
	 * True when a script has hidden the widget.
	 */
	static boolean isHidden(ScriptDef widget, byte guard) {
		return widget.hidden;
	}
}
