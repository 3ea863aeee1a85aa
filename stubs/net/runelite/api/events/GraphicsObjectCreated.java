// Stand-in for the host program's API: posted when a graphics object (spot animation) is created.
package net.runelite.api.events;

import net.runelite.rs.api.RSGraphicsObject;

public final class GraphicsObjectCreated {
	private final RSGraphicsObject graphicsObject;

	public GraphicsObjectCreated(RSGraphicsObject graphicsObject) {
		this.graphicsObject = graphicsObject;
	}

	@Override
	public String toString() {
		return "GraphicsObjectCreated(id " + graphicsObject.getId() + " at " + graphicsObject.getLocation() + ")";
	}
}
