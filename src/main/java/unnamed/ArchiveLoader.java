package unnamed;

/**
 * Holds the client-script archive and an archive whose loaded files are dropped with the caches;
 * both are set while the client loads.
 */
public class ArchiveLoader {
	/**
	 * Static, so every caller shares the same two archives.
	 */
	static Archive archive;
	static Archive store;

	ArchiveLoader() {
	}
}
