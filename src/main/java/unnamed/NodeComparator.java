/*
 * Orders Node and Item2 records for sorting. Two Nodes are ranked by decoded plane when both have
 * a non-zero decoded world: descending by default and ascending when reversed is set. Otherwise
 * the inherited compareFallback decides. compare and compareNodesA/B/C cast their arguments to
 * Node and route through compareItems, so another type fails with ClassCastException, and compare
 * wraps that failure. The static compareByKind picks one criterion for Item2 by a kind number.
 * isAsciiLetter is a separate character test.
 */
package unnamed;

public class NodeComparator extends AbstractSorter {

    /**
     * Set once at construction. It flips the sign of every tagged Node comparison, but never the
     * result of compareFallback.
     */
    final boolean reversed;

    public NodeComparator(boolean reversed) {
        this.reversed = reversed;
    }

    /**
     * Gives true only for 'A'–'Z' and 'a'–'z'. Characters between the two ranges, such as '[' or
     * '_', and non-ASCII letters give false. When ch is at or above 'a' and outside 'A'–'Z', flag
     * must be 1, otherwise an IllegalStateException is raised and then wrapped.
     */
    public static boolean isAsciiLetter(char ch, byte flag) {
        try {
            if (ch < 'A' || ch > 'Z') {
                if (ch >= 'a') {
                    if (flag != 1) throw new IllegalStateException();
                    if (ch <= 'z') {
                        if (flag != 1) throw new IllegalStateException();
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            // A runtime failure is rethrown through wrapException with a method tag attached.
            throw ColorUtils.wrapException(e, "eb.i(" + ')');
        }
    }

    /**
     * Gives the same result as compare. The cast here sits outside any try, so a
     * ClassCastException passes through unwrapped.
     */
    public int compareNodesA(Object a, Object b) {
        return compareItems((Node) a, (Node) b, 1663149631);
    }

    public int compareNodesB(Object a, Object b) {
        return compareItems((Node) a, (Node) b, 1856132414);
    }

    public int compareNodesC(Object a, Object b) {
        return compareItems((Node) a, (Node) b, 1495321120);
    }

    @Override
    public int compare(Object a, Object b) {
        try {
            return compareItems((Node) a, (Node) b, 1477313663);
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "eb.compare(" + ')');
        }
    }

    /**
     * Example: with decoded planes 3 for a and 5 for b, the default branch returns 5 - 3 = 2,
     * placing a after b, so higher planes come first. On the tagged path lastSortId must exceed
     * 1157777555, or an IllegalStateException is raised.
     */
    int compareItems(Node a, Node b, int lastSortId) {
        try {
            // Nodes are ranked only when both carry a tag; otherwise the base ordering applies.
            if (0 != a.world * -1753766973) {
                if (lastSortId <= 1157777555) throw new IllegalStateException();

                if (0 != b.world * -1753766973) {
                    if (lastSortId <= 1157777555) throw new IllegalStateException();

                    if (reversed) {
                        if (lastSortId <= 1157777555) throw new IllegalStateException();
                        // Reversed sorts by ascending decoded stamp (plane), and the default sorts by
                        // descending stamp. The difference is taken without overflow checks.
                        return a.plane * -1761858423 - b.plane * -1761858423;
                    }
                    return b.plane * -1761858423 - a.plane * -1761858423;
                }
            }

            return compareFallback(a, b, (byte) -119);
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "eb.z(" + ')');
        }
    }

    /**
     * Uses the same rule as compareItems, without the lastSortId check and without wrapping
     * exceptions. Only the byte passed to compareFallback differs.
     */
    int compareSlots(Node a, Node b) {
        if (0 == a.world * -1753766973 || 0 == b.world * -1753766973) {
            return compareFallback(a, b, (byte) -4);
        }

        if (reversed) {
            // Like compareItems, this sorts by the decoded stamp (plane); reversed is the negation
            // of the default branch.
            return a.plane * -1761858423 - b.plane * -1761858423;
        }
        return b.plane * -1761858423 - a.plane * -1761858423;
    }

    int compareRanks(Node a, Node b) {
        if (0 == a.world * -1753766973 || 0 == b.world * -1753766973) {
            return compareFallback(a, b, (byte) -116);
        }

        if (reversed) {
            // Like compareItems, this sorts by the decoded stamp (plane).
            return a.plane * -1761858423 - b.plane * -1761858423;
        }
        return b.plane * -1761858423 - a.plane * -1761858423;
    }

    /**
     * Returns the same result as compareSlots and compareRanks for any pair of tagged nodes.
     */
    int compareLevels(Node a, Node b) {
        if (0 == a.world * -1753766973 || 0 == b.world * -1753766973) {
            return compareFallback(a, b, (byte) -53);
        }

        if (reversed) {
            return a.plane * -1761858423 - b.plane * -1761858423;
        }
        return b.plane * -1761858423 - a.plane * -1761858423;
    }

    /**
     * Kind 1 compares decoded population, 2 decoded location, and 3 activity text. Kinds 4 to 7
     * compare the pvp, deadman, beta and members-only flags. Any other kind compares decoded id.
     * For a flag kind, an entry with the flag ranks after one without it: a flagged and b
     * unflagged gives 1, and two equal flags give 0.
     */
    static int compareByKind(Item2 a, Item2 b, int kind, boolean ascending, int seed) {
        try {
            if (1 == kind) {
                if (seed != -147225017) throw new IllegalStateException();

                int orderA = a.population * 997157235;
                int orderB = b.population * 997157235;

                // Unordered entries (-1) sort last when descending.
                if (!ascending) {
                    if (seed != -147225017) throw new IllegalStateException();

                    if (orderA == -1) {
                        if (seed != -147225017) throw new IllegalStateException();
                        orderA = 2001;
                    }

                    if (-1 == orderB) {
                        orderB = 2001;
                    }
                }

                return orderA - orderB;
            } else if (2 == kind) {
                if (seed != -147225017) throw new IllegalStateException();
                return 1450881291 * a.location - b.location * 1450881291;
            } else if (3 == kind) {
                if (seed != -147225017) throw new IllegalStateException();

                // A "-" activity ranks first when ascending and last otherwise, and two "-"
                // entries tie.
                if (a.activity.equals("-")) {
                    if (seed != -147225017) throw new IllegalStateException();

                    if (b.activity.equals("-")) {
                        if (seed != -147225017) throw new IllegalStateException();
                        return 0;
                    }

                    return ascending ? -1 : 1;
                }

                if (b.activity.equals("-")) {
                    if (seed != -147225017) throw new IllegalStateException();
                    return ascending ? 1 : -1;
                }

                // String.compareTo ignores ascending and works on UTF-16 values, so it is
                // case-sensitive and "Z" sorts before "a".
                return a.activity.compareTo(b.activity);
            } else if (4 == kind) {
                if (seed != -147225017) throw new IllegalStateException();

                int result = 0;

                if (a.isPvp((byte) -24)) {
                    if (seed != -147225017) throw new IllegalStateException();

                    if (!b.isPvp((byte) -24)) {
                        result = 1;
                    }
                } else if (b.isPvp((byte) -24)) {
                    if (seed != -147225017) throw new IllegalStateException();

                    result = -1;
                }

                return result;
            } else if (5 == kind) {
                if (seed != -147225017) throw new IllegalStateException();

                int result = 0;

                if (a.isDeadman(-1262281013)) {
                    if (seed != -147225017) throw new IllegalStateException();

                    if (b.isDeadman(-1262281013)) {
                        if (seed != -147225017) throw new IllegalStateException();
                        result = 0;
                    } else {
                        result = 1;
                    }
                } else if (b.isDeadman(-1262281013)) {
                    if (seed != -147225017) throw new IllegalStateException();

                    result = -1;
                }

                return result;
            } else if (6 == kind) {
                if (seed != -147225017) throw new IllegalStateException();

                int result = 0;

                if (a.isBeta(2080738289)) {
                    if (seed != -147225017) throw new IllegalStateException();

                    if (!b.isBeta(2080738289)) {
                        result = 1;
                    }
                } else if (b.isBeta(2080738289)) {
                    if (seed != -147225017) throw new IllegalStateException();

                    result = -1;
                }

                return result;
            } else if (kind == 7) {
                if (seed != -147225017) throw new IllegalStateException();

                int result = 0;

                if (a.isMembersOnly(858641980)) {
                    if (seed != -147225017) throw new IllegalStateException();

                    if (b.isMembersOnly(858641980)) {
                        if (seed != -147225017) throw new IllegalStateException();
                        result = 0;
                    } else {
                        result = 1;
                    }
                } else if (b.isMembersOnly(858641980)) {
                    result = -1;
                }

                return result;
            } else {
                // Covers kind 0, kinds above 7 and negative kinds. The difference of the decoded
                // ids is returned.
                return a.id * 974966281 - b.id * 974966281;
            }
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "eb.q(" + ')');
        }
    }

    static Slot[] pool;
    static Cache2 cache;
    static final int DEFAULT_CAPACITY = 200;

}
