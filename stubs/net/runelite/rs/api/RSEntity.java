// Stand-in for the host program's API: only the members the client's classes implement or call.
package net.runelite.rs.api;

public interface RSEntity {
	void setModelHeight(int height);
	int getModelHeight();
	RSModel getModel_2();
	void draw(int orientation, int sinY, int cosY, int sinX, int cosX, int x, int y, int z, long tag);
}
