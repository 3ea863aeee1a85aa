package unnamed;

import java.io.File;

/**
 * Where MapSquare.findCacheDirectory looks for the disk cache: the user's home, the file that
 * records the chosen directory, and the roots and directory names searched for one that exists.
 */
public class CacheFiles {
	static String userHome = System.getProperty("user.home", ".");
	static File cacheLocationFile;
	/**
	 * Built from userHome, so userHome must stay declared above it; with no user.home property the
	 * current directory is used.
	 */
	static String[] paths = {userHome + File.separatorChar};
	/** Other names of cache directories to look for under the roots; none is known, so the search
	 * goes straight to findCacheDirectory's fallback under the user's home. */
	static String[] directoryNames = {};
	/** The directory findCacheDirectory chose, once the client has asked for it. */
	static File cacheDirectory;
}
