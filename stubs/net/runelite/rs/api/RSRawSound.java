// Stand-in for the host program's API: only the members the client's classes implement or call.
package net.runelite.rs.api;

public interface RSRawSound {
}
