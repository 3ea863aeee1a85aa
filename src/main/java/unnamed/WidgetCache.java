package unnamed;

/**
 * Components held back while a tree is drawn, so they are drawn over it afterwards.
 */
public class WidgetCache {

	/** The sibling list of a component being dragged, drawn after the rest of its tree. */
	static ScriptDef[] pending;
}
