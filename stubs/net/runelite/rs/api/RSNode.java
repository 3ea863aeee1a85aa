// Stand-in for the host program's API: only the members the client's classes implement or call.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSNode extends Node {
	void onUnlink();
	RSNode getNext_2();
	RSNode getPrevious_2();
	void unlink();
}
