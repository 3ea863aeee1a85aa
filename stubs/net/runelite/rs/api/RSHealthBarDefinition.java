// Stand-in for the host program's API: only the members the client's classes implement or call.
package net.runelite.rs.api;

public interface RSHealthBarDefinition {
	int getHealthBarFrontSpriteId();
	int getHealthScale();
	void setPadding(int padding);
	RSSprite getHealthBarFrontSprite_2();
	RSSprite getHealthBarBackSprite_2();
}
