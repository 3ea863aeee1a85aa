// Stand-in for the host program's API: a point in scene-local coordinates.
package net.runelite.api.coords;

public final class LocalPoint {
	private final int x;
	private final int y;

	public LocalPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "LocalPoint(" + x + ", " + y + ")";
	}
}
