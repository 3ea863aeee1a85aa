// Stand-in for the host program's API: a linked node, as the client's nodes expose it.
package net.runelite.api;

public interface Node {
	long getHash();
}
