/*
 * Holds a list of SortEntry records decoded from a Buffer and reorders it in place with
 * caller-supplied comparators; the shared comparators are built once in the static initializer.
 * The constructor reads a version varint, a flag byte and a count varint, then that many entries,
 * each given the flag and version. Two static helpers sit alongside: wrap picks a holder for a
 * byte array, and resolveChain walks the parent links of a ScriptDef.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortedEntries {

	public final List entries;

	public static Comparator locPlacerOrder;

	static final int CAPACITY_A = 128;

	public static Comparator nameOrder;

	public static Comparator idOrder;

	static final int CAPACITY_B = 32;
	static final int CAPACITY_C = 26;

	static final int CAPACITY_D = 16384;

	static final int CAPACITY_E = 19136776;

	static final int FLAG_ONE = 1;
	public static final String MAIN_FILE_NAME = "main_file_cache.idx";

	public static Comparator arrayOrder;

	public static final int CAPACITY_F = 5;

	static {
		locPlacerOrder = new TileDecoder();
		new TileDecoder();
		arrayOrder = new EntryComparator();
		nameOrder = new NameComparator();
		idOrder = new IdComparator();
	}

	/**
	 * Null input gives null. More than 136 bytes goes into a ChunkedBlob. Anything shorter returns
	 * the bytes, decompressed when asked.
	 */
	public static Object wrap(byte[] data, boolean decompress, byte guard) {
		// An array of exactly 136 bytes takes the plain path; with decompress set, the result of
		// BinaryBlob.copyBytes is returned instead of the array itself.
		try {
			if (data == null) {
				if (guard != -1) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else if (data.length > 136) {
				if (guard != -1) {
					throw new IllegalStateException();
				} else {
					BinaryBlob mesh = new ChunkedBlob();
					mesh.setChunked(data, -1944587782);
					return mesh;
				}
			} else {
				return decompress ? BinaryBlob.copyBytes(data) : data;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "q.z(" + ')');
		}
	}

	public SortedEntries(Buffer buffer, boolean flag) {
		try {
			int version = buffer.readVarInt(1485111919);
			boolean hasFlag;
			int flagValue;
			// Only a flag byte of exactly 1 turns the flag on; 0, 2 or any other value leaves it
			// off.
			if (buffer.readUnsignedByte((byte) -5) == 1) {
				flagValue = 1;
			} else {
				flagValue = 0;
			}
			if (flagValue != 0) {
				hasFlag = true;
			} else {
				hasFlag = false;
			}
			int count = buffer.readVarInt(1739747092);
			// A negative count makes the ArrayList constructor throw IllegalArgumentException,
			// which the catch rewraps.
			this.entries = new ArrayList(count);
			for (int i = 0; i < count; i++) {
				this.entries.add(new SortEntry(buffer, (byte) (hasFlag ? 1 : 0), version));
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "q.<init>(" + ')');
		}
	}

	/**
	 * Collections.sort is stable, and reverseOrder only inverts the comparator, so entries that
	 * compare equal keep their current relative order in both directions. The sortAlt variants and
	 * sortGuarded work the same way.
	 */
	public void sort(Comparator comparator, boolean ascending) {
		if (ascending) {
			Collections.sort(entries, comparator);
		} else {
			Collections.sort(entries, Collections.reverseOrder(comparator));
		}
	}

	public void sortAlt(Comparator comparator, boolean ascending) {
		if (ascending) {
			Collections.sort(entries, comparator);
		} else {
			Collections.sort(entries, Collections.reverseOrder(comparator));
		}
	}

	public void sortAlt2(Comparator comparator, boolean ascending) {
		if (ascending) {
			Collections.sort(entries, comparator);
		} else {
			Collections.sort(entries, Collections.reverseOrder(comparator));
		}
	}

	public void sortAlt3(Comparator comparator, boolean ascending) {
		if (ascending) {
			Collections.sort(entries, comparator);
		} else {
			Collections.sort(entries, Collections.reverseOrder(comparator));
		}
	}

	/**
	 * Follows parentId links as many times as the depth taken from the start's flags: depth 2
	 * returns the grandparent, depth 0 returns null rather than start, and a missing link anywhere
	 * in the chain returns null.
	 */
	static ScriptDef resolveChain(ScriptDef start, byte guard) {
		try {
			int depth = ObjectUtil.getDepth(ObjectUtil.getFlags(start, -1603134758), (short) -18305);
			if (0 == depth) {
				if (guard <= 3) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				ScriptDef current = start;
				for (int i = 0; i < depth; i++) {
					if (guard <= 3) {
						throw new IllegalStateException();
					}
					current = GameCanvas.lookupEntry(current.parentId * 1499631501, 313560965);
					if (null == current) {
						if (guard <= 3) {
							throw new IllegalStateException();
						} else {
							return null;
						}
					}
				}
				return current;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "q.ke(" + ')');
		}
	}

	public void sortGuarded(Comparator comparator, boolean ascending, int guard) {
		try {
			if (ascending) {
				if (guard <= -1918906175) {
					throw new IllegalStateException();
				}
				Collections.sort(entries, comparator);
			} else {
				Collections.sort(entries, Collections.reverseOrder(comparator));
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "q.z(" + ')');
		}
	}
}
