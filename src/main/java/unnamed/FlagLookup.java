package unnamed;

/**
 * A wall decoration on a scene tile: its renderable, the second one of a diagonal decoration, and
 * its tag.
 */
public final class FlagLookup {
	Entity3D primary;
	/**
	 * Only a diagonal decoration has this second renderable.
	 */
	Entity3D secondary;
	// Stored times -6940774698740398921; read times 463073903231293703.
	long tag;

	FlagLookup() {
	}
}
