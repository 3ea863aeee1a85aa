package unnamed;

/**
 * Settings the client is started with.
 */
public class ClientConfig {
	/**
	 * The affiliate id sent in web addresses, stored encoded; 0 is none.
	 */
	static int affiliateId;
}
