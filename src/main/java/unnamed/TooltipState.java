package unnamed;

/**
 * Where the open right-click menu sits.
 */
public class TooltipState {

	/** Left edge of the menu; read * 1912035221. */
	static int x;
}
