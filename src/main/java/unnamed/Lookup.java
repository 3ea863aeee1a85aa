package unnamed;

/**
 * The font archive the interfaces draw their text with.
 */
public class Lookup {

	/** Font metrics, by font id; the glyphs are in the sprite archive under the same id. */
	static Archive archive;
}
