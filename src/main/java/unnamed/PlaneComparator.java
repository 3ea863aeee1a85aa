/*
 * A Comparator over Nodes that orders by plane, with the direction fixed by reversed. compare and
 * the public compare* variants all go through compareWithFlag with flags below 870546010, so its
 * IllegalStateException is not thrown on those paths; comparePriority computes the same result
 * without wrapping. The equals variants all use Object identity. Two static helpers sit alongside:
 * one resolves an archive group and file by name and hands them to CameraState.setScene, the other
 * sets client.pendingFlag when cameraMode reads 1.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders Nodes by plane. Unreversed, the larger plane sorts first; reversed, the smaller.
 */
public class PlaneComparator implements Comparator {
    public PlaneComparator(boolean reversed) {
        try {
            this.reversed = reversed;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ey.<init>(").append(')').toString());
        }
    }

    int comparePriority(Node a, Node b) {
        return reversed ? -1761858423 * a.plane - b.plane * -1761858423 : b.plane * -1761858423 - a.plane * -1761858423;
    }

    public int compareDescending(Object object, Object object1) {
        return compareWithFlag((Node) object, (Node) object1, 570163619);
    }

    /**
     * A non-Node argument fails the cast, and that failure is wrapped here too.
     */
    @Override
    public int compare(Object object, Object object1) {
        try {
            return compareWithFlag((Node) object, (Node) object1, -1358641411);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ey.compare(").append(')').toString());
        }
    }

    @Override
    public boolean equals(Object object) {
        try {
            return super.equals(object);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ey.equals(").append(')').toString());
        }
    }

    public int compareAscending(Object object, Object object1) {
        return compareWithFlag((Node) object, (Node) object1, 33196262);
    }

    /**
     * The result is a plain difference, not just -1, 0 or 1; equal planes give 0.
     */
    int compareWithFlag(Node a, Node b, int flag) {
        try {
            int result;
            if (reversed) {
                if (flag >= 870546010) {
                    throw new IllegalStateException();
                }

                result = -1761858423 * a.plane - b.plane * -1761858423;
            } else {
                result = b.plane * -1761858423 - a.plane * -1761858423;
            }

            return result;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ey.z(").append(')').toString());
        }
    }

    /**
     * Object.equals, so this is true only for the same instance.
     */
    public boolean matchesObject(Object object) {
        return super.equals(object);
    }

    public boolean equalsBase(Object object) {
        return super.equals(object);
    }

    public boolean equalsOriginal(Object object) {
        return super.equals(object);
    }

    public int compareSorted(Object object, Object object1) {
        return compareWithFlag((Node) object, (Node) object1, -265298934);
    }

    final boolean reversed;

    /**
     * key selects the group and value the file within it. flag and sync are passed on unchanged,
     * and unused is ignored.
     */
    public static void setStringParam(Archive archive, String key, String value, int flag, boolean sync, int unused) {
        try {
            int idx = archive.getGroupId(key, -580941781);
            int mapped = archive.getFileId(idx, value, -888273322);
            CameraState.setScene(archive, idx, mapped, flag, sync);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ey.z(").append(')').toString());
        }
    }

    /**
     * Does nothing unless cameraMode reads 1; in that case a flag of -1124819045 throws instead of
     * setting pendingFlag.
     */
    static void enableFlag(int flag) {
        try {
            if (1 == 1963305499 * client.cameraMode) {
                if (flag == -1124819045) {
                    throw new IllegalStateException();
                }

                client.pendingFlag = true;
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ey.ka(").append(')').toString());
        }
    }

    public static String[] names;

    static final int INDEX_LIMIT = 22;

    static final int SORT_MODE = 2;
}
