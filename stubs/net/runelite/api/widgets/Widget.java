// Stand-in for the host program's API: an interface component, as the client's widgets expose it.
package net.runelite.api.widgets;

public interface Widget {
}
