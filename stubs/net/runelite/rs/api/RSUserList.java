// Stand-in for the host program's API: only the members the client's classes implement or call.
package net.runelite.rs.api;

public interface RSUserList {
	void rl$add(RSUsername username, RSUsername previousUsername);
	void rl$remove(RSUser user);
	RSUser[] getNameables();
	int getCount();
	boolean isMember(RSUsername username);
	RSUser findByName(RSUsername username);
}
