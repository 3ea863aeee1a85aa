// Stand-in for the host program's API: only the members the client's classes implement or call.
package net.runelite.rs.api;

import java.util.Collection;

public interface RSNodeHashTable {
	Collection getNodes();
	int getSize();
	RSNode[] getBuckets();
	RSNode get_2(long key);
}
