package unnamed;

/**
 * An entry of the ignore list.
 */
public class ResourceEntry extends Actor2 {
	/**
	 * Package-private, so entries are made only within this package.
	 */
	ResourceEntry() {
	}
}
