// Stand-in for the host program's API: a cache index, as the client's archives expose it.
package net.runelite.api;

public interface IndexDataBase {
}
