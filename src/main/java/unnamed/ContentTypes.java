package unnamed;

/**
 * Components with a content type (ScriptDef.contentType above 0) show client state that the
 * client itself fills in and draws (the frame rate, the minimap, the world map...), not state a
 * script or a server message sets on them.
 */
public class ContentTypes {

	/**
	 * Called as such a component is drawn (ScriptEvent.drawWidgetTree): what it shows can change
	 * every frame, so its root area is marked to be drawn again next frame.
	 */
	static void update(ScriptDef widget, int guard) {
		// Runs on every draw, so the component keeps being redrawn; without it its shown state
		// would go stale.
		Settings2.invalidateWidget(widget, 529400812);
	}
}
