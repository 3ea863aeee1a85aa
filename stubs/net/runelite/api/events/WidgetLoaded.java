// Stand-in for the host program's API: posted when an interface group has been loaded.
package net.runelite.api.events;

public final class WidgetLoaded {
	private int groupId;

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	@Override
	public String toString() {
		return "WidgetLoaded(group " + groupId + ")";
	}
}
