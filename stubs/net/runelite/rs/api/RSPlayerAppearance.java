// Stand-in for the host program's API: only the members the client's classes implement or call.
package net.runelite.rs.api;

import net.runelite.api.kit.KitType;

public interface RSPlayerAppearance {
	int getEquipmentId(KitType slot);
	int getKitId(KitType slot);
	int[] getEquipmentIds();
	int[] getBodyPartColours();
	boolean isFemale();
	void setTransformedNpcId(int id);
	void setHash();
}
