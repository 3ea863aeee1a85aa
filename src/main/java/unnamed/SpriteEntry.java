package unnamed;

/**
 * An object placed in the scene over one or more tiles: what is drawn for it and its tag (the
 * packed id, kind and rotation that picking reads back).
 */
public class SpriteEntry {
	Entity3D model;
	/**
	 * Kept multiplied; TileRenderer reads it back times 2276908467403178719.
	 */
	long tag;
}
