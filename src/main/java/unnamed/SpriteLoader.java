/*
 * Loads the animation frames for a sprite id, returning the cached copy from SpriteCache.store
 * when one exists. Otherwise every file of that id in the secondary archive, and the file each one
 * names in MathUtil.cacheHolder, must be available before AnimationFrames is built. A missing file
 * or a failed build returns null without caching, so a later call tries again. The file also lists
 * the RegionMode values in a fixed order.
 */
package unnamed;

public class SpriteLoader {

	public static final int TYPE_A = 0x1D;

	public static final int TYPE_B = 0xF;

	public static final int TYPE_C = 0x2;

	public static final int TYPE_D = 0x25;

	public static final int TYPE_E = 0x37;

	public static final int TYPE_F = 0x10;

	SpriteLoader() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hd.<init>(" + ')');
		}
	}

	static AnimationFrames loadCachedSprite(int spriteId, int guard) {
		try {
			AnimationFrames cached = (AnimationFrames) SpriteCache.store.lookup(spriteId);
			if (cached != null) {
				// A cache hit throws unless guard is above 1808897098.
				if (guard <= 1808897098) {
					throw new IllegalStateException();
				}

				return cached;
			}

			Archive spriteArchive = SpriteCache.secondaryArchive;
			Archive fileArchive = MathUtil.cacheHolder;
			boolean allLoaded = true;
			int[] fileIds = spriteArchive.getFileIds(spriteId, (byte) -60);

			for (int index = 0; index < fileIds.length; ++index) {
				byte[] data = spriteArchive.getFile(spriteId, fileIds[index], 1923776823);
				if (null == data) {
					if (guard <= 1808897098) {
						throw new IllegalStateException();
					}

					allLoaded = false;
				} else {
					// The first two bytes name the companion file in big-endian order: bytes 0x01
					// and 0x2C give 300, and that id's file 0 is checked.
					int fileId = (data[0] & 255) << 8 | data[1] & 255;
					byte[] fileData = fileArchive.getFile(fileId, 0, 1923776823);
					if (null == fileData) {
						if (guard <= 1808897098) {
							throw new IllegalStateException();
						}

						allLoaded = false;
					}
				}
			}

			AnimationFrames frames;
			if (!allLoaded) {
				if (guard <= 1808897098) {
					throw new IllegalStateException();
				}

				frames = null;
			} else {
				try {
					frames = new AnimationFrames(spriteArchive, fileArchive, spriteId, false);
				} catch (Exception ex) {
					frames = null;
				}
			}

			AnimationFrames result = frames;
			if (null != result) {
				// Only a built result is stored, keyed by the sprite id.
				SpriteCache.store.addNode(result, spriteId);
			}

			return result;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hd.c(" + ')');
		}
	}

	public static RegionMode[] allKinds(int unused) {
		try {
			// A new array on each call, in this fixed order.
			return new RegionMode[]{RegionMode.SECOND, RegionMode.NONE, RegionMode.FIRST, RegionMode.THIRD, RegionMode.FIFTH, RegionMode.FOURTH};
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hd.z(" + ')');
		}
	}
}
