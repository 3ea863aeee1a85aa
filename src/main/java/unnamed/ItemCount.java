package unnamed;

/**
 * The open stores of the disk cache: the shared data file, one index file per archive, and the
 * source of the master index that holds each archive's own index.
 */
public class ItemCount {
	static StreamBuffer dataFile;
	static StreamBuffer[] indexFiles;
	static DataSource worker;
}
