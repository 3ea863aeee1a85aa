package unnamed;

/**
 * The component that started target selection.
 */
public class TargetState {

	/** Packed id of the component whose target is being chosen; read * 629841565. */
	static int selectedWidgetId;
}
