package unnamed;

/**
 * Where the world list comes from.
 */
public class DragHandler {

	/**
	 * The address SocketConnection.loadWorlds fetches the world list from: the system property
	 * worldlist.url, given at start.
	 */
	static String worldUrl = System.getProperty("worldlist.url");
}
