package unnamed;

/**
 * The inventory component whose item at client.hoverItemSlot is drawn half transparent
 * (ScriptEvent.drawWidgetTree); null when none is.
 */
public class ObjectDefLoader {
	/**
	 * Java leaves it null until an inventory item is hovered.
	 */
	static ScriptDef hoverItemWidget;
}
