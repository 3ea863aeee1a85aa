package unnamed;

/**
 * A floor decoration on a scene tile: its renderable and its tag.
 */
public final class GameState {
	Entity3D model;
	// Stored times 3935885520091053877; read times 3642112439868332829.
	long tag;

	GameState() {
	}
}
