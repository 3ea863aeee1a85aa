/*
 * Parses a skeleton record from bytes and exposes it through RSSkeleton. The layout is a count
 * byte, then count type bytes, then count length bytes, then each list's entries as bytes in
 * order. Example: bytes 2, 7, 9, 1, 2, 4, 5, 6 give types {7, 9} and lists {{4}, {5, 6}}.
 */
package unnamed;

import net.runelite.rs.api.RSSkeleton;

public class SkeletonData extends HashLinkNode implements RSSkeleton {
    SkeletonData(int id, byte[] data) {
        try {
            this.id = 469721811 * id;
            Buffer buffer = new Buffer(data);
            count = 302515379 * buffer.readUnsignedByte((byte) 21);
            types = new int[-1324463493 * count];
            lists = new int[-1324463493 * count][];
            for (int i = 0; i < count * -1324463493; ++i) {
                types[i] = buffer.readUnsignedByte((byte) -3);
            }

            for (int i = 0; i < count * -1324463493; ++i) {
                lists[i] = new int[buffer.readUnsignedByte((byte) 28)];
            }

            for (int i = 0; i < -1324463493 * count; ++i) {
                for (int j = 0; j < lists[i].length; ++j) {
                    lists[i][j] = buffer.readUnsignedByte((byte) -32);
                }
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ew.<init>(").append(')').toString());
        }
    }

    @Override
    public int getCount() {
        return -1324463493 * this.count;
    }

    /**
     * The getters hand back the arrays themselves, so callers share them with this object.
     */
    @Override
    public int[] getTypes() {
        return this.types;
    }

    @Override
    public int[][] getList() {
        return this.lists;
    }

    int id;

    int[][] lists;

    static Slot lastLoader;

    int[] types;

    int count;

    static final int DEFAULT_LIMIT = 9;
}
