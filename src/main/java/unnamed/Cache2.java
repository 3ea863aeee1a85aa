/*
 * Memoizes Canvas2 fonts keyed by FontDescriptor and loads any missing one from two Archive
 * objects. For each descriptor not yet in the map, the secondary archive turns its nameHash into a
 * group id, then turns that group and an empty name into a file id. SpriteLoader2.loadCanvas then
 * reads both archives to build the font. A null load is neither cached nor returned, so it is
 * tried again on the next call. The three load methods share this logic, and loadFontsChecked also
 * tests check and wraps runtime failures. findById separately scans the kinds returned by
 * BlockDecoder.getSectionKinds.
 */
package unnamed;

import java.util.HashMap;

public class Cache2 {

	/**
	 * Only the load methods fill this map and nothing here clears it, so it grows by one entry for
	 * each distinct descriptor that loads successfully.
	 */
	HashMap cache;

	Archive primaryArchive;

	Archive secondaryArchive;

	static final int CACHE_SIZE = 3;

	/**
	 * Returns the first kind whose id times -1358406113 equals id, with int overflow wrapping, or
	 * null if none does; a check at or below -1791669047 throws instead.
	 */
	public static IdEnum findById(int id, int check) {
		try {
			IdEnum[] values = BlockDecoder.getSectionKinds((byte) -127);
			for (int index = 0; index < values.length; index++) {
				if (check <= -1791669047) {
					throw new IllegalStateException();
				}
				IdEnum value = values[index];
				if (value.id * -1358406113 == id) {
					if (check <= -1791669047) {
						throw new IllegalStateException();
					}
					return value;
				}
			}
			return null;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kr.n(" + ')');
		}
	}

	// Returns the fonts for the given descriptors, loading and caching any not yet cached.
	public HashMap loadFontsChecked(FontDescriptor[] descriptors, int check) {
		try {
			HashMap result = new HashMap<>();
			FontDescriptor[] array = descriptors;
			for (int index = 0; index < array.length; index++) {
				if (check == -1019279549) {
					throw new IllegalStateException();
				}
				FontDescriptor descriptor = array[index];
				// A descriptor repeated in the array is loaded once, because its second occurrence
				// finds the map entry stored by the first.
				if (this.cache.containsKey(descriptor)) {
					result.put(descriptor, this.cache.get(descriptor));
				} else {
					Archive secondary = this.secondaryArchive;
					Archive primary = this.primaryArchive;
					int groupId = secondary.getGroupId(descriptor.nameHash, 1746297269);
					Canvas2 font = SpriteLoader2.loadCanvas(secondary, primary, groupId, secondary.getFileId(groupId, "", -931011669));
					// Skipping null keeps missing fonts out of both maps, so callers must expect
					// the result to hold fewer entries than there are descriptors.
					if (null != font) {
						if (check == -1019279549) {
							throw new IllegalStateException();
						}
						this.cache.put(descriptor, font);
						result.put(descriptor, font);
					}
				}
			}
			return result;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kr.z(" + ')');
		}
	}

	// Returns the fonts for the given descriptors, loading and caching any not yet cached.
	public HashMap loadFonts(FontDescriptor[] descriptors) {
		HashMap result = new HashMap<>();
		FontDescriptor[] array = descriptors;
		for (int index = 0; index < array.length; index++) {
			FontDescriptor descriptor = array[index];
			if (this.cache.containsKey(descriptor)) {
				result.put(descriptor, this.cache.get(descriptor));
			} else {
				Archive secondary = this.secondaryArchive;
				Archive primary = this.primaryArchive;
				int groupId = secondary.getGroupId(descriptor.nameHash, -495433729);
				Canvas2 font = SpriteLoader2.loadCanvas(secondary, primary, groupId, secondary.getFileId(groupId, "", -1141643316));
				if (null != font) {
					this.cache.put(descriptor, font);
					result.put(descriptor, font);
				}
			}
		}
		return result;
	}

	// Returns the fonts for the given descriptors, loading and caching any not yet cached.
	public HashMap loadFontsUnchecked(FontDescriptor[] descriptors) {
		HashMap result = new HashMap<>();
		FontDescriptor[] array = descriptors;
		for (int index = 0; index < array.length; index++) {
			FontDescriptor descriptor = array[index];
			if (this.cache.containsKey(descriptor)) {
				result.put(descriptor, this.cache.get(descriptor));
			} else {
				Archive secondary = this.secondaryArchive;
				Archive primary = this.primaryArchive;
				int groupId = secondary.getGroupId(descriptor.nameHash, 801144375);
				Canvas2 font = SpriteLoader2.loadCanvas(secondary, primary, groupId, secondary.getFileId(groupId, "", -726495649));
				if (null != font) {
					this.cache.put(descriptor, font);
					result.put(descriptor, font);
				}
			}
		}
		return result;
	}

	/**
	 * The secondary archive comes first in the arguments; the map is created here, so the load
	 * methods rely on this constructor having run.
	 */
	public Cache2(Archive secondaryArchive, Archive primaryArchive) {
		try {
			this.secondaryArchive = secondaryArchive;
			this.primaryArchive = primaryArchive;
			this.cache = new HashMap<>();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kr.<init>(" + ')');
		}
	}
}
