package unnamed;

/**
 * The camera's height above the scene's origin (negative is up, as ground heights are). Like
 * every int field it is kept encoded: store height * 533247939, read cameraY * -2002882325.
 */
public final class Scene {

	/**
	 * Store and read it only through the multipliers above.
	 */
	static int cameraY;

	Scene() {
	}
}
