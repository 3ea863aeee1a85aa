package unnamed;

/**
 * The volume the music track playing was started at, stored times its constant.
 */
public final class CycleState {

	/**
	 * Zero at start, and 0 reads back as 0.
	 */
	static int level;

	CycleState() {
	}
}
