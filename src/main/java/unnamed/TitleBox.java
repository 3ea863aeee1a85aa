package unnamed;

/**
 * The box the login screen draws its text in, and entering a spell's target mode.
 */
public final class TitleBox {

	static Slot sprite;

	TitleBox() {
	}

	/**
	 * Enters target mode for a component's spell: the component and child it was cast from and
	 * the targets it accepts are kept for the menu, and the component is redrawn. The caller ends
	 * a selection already made first, through ClientUtils.handleDisconnect.
	 */
	static void label(int widgetId, int childIndex, int flags, int itemId, int guard) {
		ScriptDef entry = TileDecoder.getSubEntry(widgetId, childIndex, -1747001006);
		TargetState.selectedWidgetId = widgetId * -496445515;
		client.selectedChildIndex = childIndex * -1111488771;
		ItemContainer.lastUpdate = flags * 1183160855;
		client.targetSelected = true;
		Settings2.invalidateWidget(entry, 529400812);
	}
}
