/*
 * Holds a static counter, a loader reference and fixed scene size constants. The constructor
 * always throws, so no instance is ever built.
 */
package unnamed;

public class SceneConstants {
	
	static int counter;
	
	static final int LOG_SIZE = 8;
	
	public static final int CHUNK_SIZE = 64;
	
	static PlayerEntity loader;

	public static final int MAX_CHUNKS = 1024;

	SceneConstants() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "hi.<init>(" + ')');
		}
	}
}
