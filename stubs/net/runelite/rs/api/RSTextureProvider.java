// Stand-in for the host program's API: only the members the client's classes implement or call.
package net.runelite.rs.api;

public interface RSTextureProvider {
	RSTexture[] getTextures_2();
	void setMaxSize(int maxSize);
	void setSize(int size);
	double getBrightness();
	void setBrightness(double brightness);
	int[] load(int index);
}
