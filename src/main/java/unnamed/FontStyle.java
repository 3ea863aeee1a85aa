package unnamed;

/**
 * Holds the file that SoundTaskRunner.queueMessage writes the saved 24-byte block to; null while no
 * such file is open, and the block is then not kept.
 */
public class FontStyle {
	/**
	 * When this is null, queueMessage keeps no copy of the block.
	 */
	static ChunkSource file;
}
