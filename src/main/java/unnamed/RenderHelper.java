package unnamed;

/**
 * Where the layer of the component being dragged sits, so it is drawn there over the tree.
 */
public class RenderHelper {

	/** Offsets of the dragged component's layer; read * 130681721 and * 1790718175. */
	static int dragParentX;

	/**
	 * The vertical offset, read with the second multiplier above.
	 */
	static int dragParentY;
}
