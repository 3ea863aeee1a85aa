package unnamed;

/**
 * The update request whose response is being read from the update connection, or null between
 * responses.
 */
public class CurrentRequest {
	/**
	 * A non-null value means a response is partly read; it is cleared when the response ends.
	 */
	static SceneNode current;
}
