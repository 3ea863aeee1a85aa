package unnamed;

/**
 * The camera's position across the scene (fine units, 128 to a tile). Like every int field it is
 * kept encoded: store x * -1648701765, read cameraX * 1137329779.
 */
public final class Camera {

	static int cameraX;

	Camera() {
	}

	/**
	 * Places the camera distance units back from the focal point (focusX, focusHeight, focusY)
	 * along the view direction given by pitch and yaw, and stores the pitch and yaw. The distance
	 * is scaled by the script-set zoom pair, taken between zoomLow at a view 334 high and
	 * zoomHigh at 434 or more, as the viewport layout takes its projection zoom.
	 */
	static final void positionCamera(int focusX, int focusHeight, int focusY, int pitch, int yaw, int distance, int viewHeight, int guard) {
		int heightExcess = viewHeight - 334;
		if (heightExcess < 0) {
			heightExcess = 0;
		} else if (heightExcess > 100) {
			heightExcess = 100;
		}

		int zoom = client.zoomLow + (client.zoomHigh - client.zoomLow) * heightExcess / 100;
		distance = distance * zoom / 256;
		// The inverse of the projection's turns: the focal point lies depth units straight ahead,
		// so the camera sits that far back, raised by the pitch and turned by the yaw.
		int ahead = distance * TrigTable.cosTable[pitch] >> 16;
		int rise = distance * TrigTable.sinTable[pitch] >> 16;
		cameraX = (focusX + (TrigTable.sinTable[yaw] * ahead >> 16)) * -1648701765;
		Scene.cameraY = (focusHeight - rise) * 533247939;
		ActorState.lastIndex = (focusY - (TrigTable.cosTable[yaw] * ahead >> 16)) * -1961657235;
		EntryTable.counter = pitch * 1905325575;
		client.onCameraPitchChanged(-1);
		CollisionGrid.cameraYaw = yaw * -481081303;
	}
}
