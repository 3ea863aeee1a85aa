package unnamed;

/**
 * Names a font: the group of the font archive that holds it. Cache2 keys the loaded fonts by their
 * descriptors.
 */
public class FontDescriptor {
	/** The name of the font's group; the archive finds the group by the name's hash. */
	final String nameHash;

	FontDescriptor(String nameHash) {
		// Equals and hashCode are not overridden, so as a key each instance is distinct, whatever
		// its name.
		this.nameHash = nameHash;
	}
}
