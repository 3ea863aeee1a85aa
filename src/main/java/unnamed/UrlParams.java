package unnamed;

/**
 * Parameters of the game's web addresses.
 */
public class UrlParams {
	/**
	 * The value of the address's "/p=" path segment, or null to leave the segment out.
	 */
	static String pathValue;
}
