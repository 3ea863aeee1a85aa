package unnamed;

/**
 * The camera's position across the scene (fine units, 128 to a tile). Like every int field it is
 * kept encoded: store x * -1648701765, read cameraX * 1137329779.
 */
public final class Camera {

	static int cameraX;

	Camera() {
	}
}
