/*
 * Orders Nodes by rank, larger first unless reversed, and passes equal ranks to the inherited
 * compareFallback. The checked path, compareIndexed, throws only when flag equals 1052485024,
 * which none of the four callers here pass. compareIndexDirect repeats its logic with no check or
 * wrapping.
 */
package unnamed;

public class RankComparator extends AbstractSorter {
    public RankComparator(boolean reversed) {
        try {
            this.reversed = reversed;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("fd.<init>(").append(')').toString());
        }

    }

    public int compareIndexA(Object object, Object object1) {
        return compareIndexed((Node) object, (Node) object1, 1861086798);
    }

    @Override
    public int compare(Object object, Object object1) {
        try {
            return compareIndexed((Node) object, (Node) object1, -1443378495);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("fd.compare(").append(')').toString());
        }

    }

    public int compareIndexB(Object object, Object object1) {
        return compareIndexed((Node) object, (Node) object1, 37651425);
    }

    /**
     * Example, unreversed: ranks that read as a=5 and b=3 give 3-5 = -2, so a sorts first;
     * reversed, the result is 2.
     */
    int compareIndexed(Node a, Node b, int flag) {
        try {
            if (1627143829 * b.rank != 1627143829 * a.rank) {
                if (flag == 1052485024) {
                    throw new IllegalStateException();
                }

                int result;
                if (reversed) {
                    if (flag == 1052485024) {
                        throw new IllegalStateException();
                    }

                    result = 1627143829 * a.rank - 1627143829 * b.rank;
                } else {
                    result = b.rank * 1627143829 - 1627143829 * a.rank;
                }

                return result;
            }

            // Only equal ranks fall through to the tie-break.
            return compareFallback(a, b, (byte) -48);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("fd.z(").append(')').toString());
        }

    }

    public int compareIndexC(Object object, Object object1) {
        return compareIndexed((Node) object, (Node) object1, 1649898973);
    }

    int compareIndexDirect(Node a, Node b) {
        if (1627143829 * b.rank != 1627143829 * a.rank) {
            return reversed ? 1627143829 * a.rank - 1627143829 * b.rank : b.rank * 1627143829 - 1627143829 * a.rank;
        }

        return compareFallback(a, b, (byte) -94);
    }

    /**
     * Set by the constructor and never changed, so one instance always sorts in one direction.
     */
    final boolean reversed;

    /**
     * Reads client.menuCount and subtracts 1, so a count of 0 gives -1.
     */
    static final int computeLimit(byte unused) {
        try {
            return 813297127 * client.menuCount - 1;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("fd.hs(").append(')').toString());
        }

    }

    public static final int SORT_SHIFT = 38;
}
