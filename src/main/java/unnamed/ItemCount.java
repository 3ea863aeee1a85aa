package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * The number of item definitions, and the open stores of the disk cache: the shared data file,
 * one index file per archive, and the source of the master index that holds each archive's own
 * index.
 */
public class ItemCount {
	static int count;
	static StreamBuffer dataFile;
	static StreamBuffer[] indexFiles;
	static DataSource worker;

	/**
	 * Opens the stores in directory, with index files for archives 0 to archiveCount - 1.
	 */
	static void openStores(File directory, int archiveCount) throws IOException {
		// The data file may grow to 1048576000 bytes and each index file to 1048576.
		dataFile = new StreamBuffer(new ChunkSource(new File(directory, "main_file_cache.dat2"), "rw", 1048576000L), 5200, 0);
		indexFiles = new StreamBuffer[archiveCount];

		// There is one index file per archive, named by its number; for example, archive 2 uses
		// main_file_cache.idx2.
		for (int i = 0; i < archiveCount; ++i) {
			indexFiles[i] = new StreamBuffer(new ChunkSource(new File(directory, "main_file_cache.idx" + i), "rw", 1048576L), 6000, 0);
		}

		// The master index, idx255, is opened apart from the others and is not in indexFiles.
		worker = new DataSource(255, dataFile, new StreamBuffer(new ChunkSource(new File(directory, "main_file_cache.idx255"), "rw", 1048576L), 6000, 0), 500000);
	}
}
