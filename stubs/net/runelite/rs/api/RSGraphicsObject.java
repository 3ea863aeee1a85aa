// Stand-in for the host program's API: only the members the client's classes implement or call.
package net.runelite.rs.api;

import net.runelite.api.coords.LocalPoint;

public interface RSGraphicsObject {
	LocalPoint getLocation();
	int getX();
	int getY();
	int getLevel();
	int getId();
	int getHeight();
	int getStartCycle();
}
