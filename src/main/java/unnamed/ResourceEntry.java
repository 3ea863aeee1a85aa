package unnamed;

/**
 * An entry of the ignore list, with its position in the list as the server sent it.
 */
public class ResourceEntry extends Actor2 {
	// Stored times -74425701.
	int index;

	ResourceEntry() {
	}
}
