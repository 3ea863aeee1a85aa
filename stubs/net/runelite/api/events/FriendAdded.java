// Stand-in for the host program's API: posted when the player asks to add a friend.
package net.runelite.api.events;

public final class FriendAdded {
	private final String name;

	public FriendAdded(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "FriendAdded(" + name + ")";
	}
}
