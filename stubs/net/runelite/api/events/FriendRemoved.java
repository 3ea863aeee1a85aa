// Stand-in for the host program's API: posted when the player asks to remove a friend.
package net.runelite.api.events;

public final class FriendRemoved {
	private final String name;

	public FriendRemoved(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "FriendRemoved(" + name + ")";
	}
}
