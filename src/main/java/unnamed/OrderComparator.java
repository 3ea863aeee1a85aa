/*
 * Orders Actor2 objects by comparing the keys their getSortKey calls return, using compareKey. The
 * ascending flag, fixed at construction, decides which actor's key calls compareKey. compare casts
 * both arguments to Actor2 and hands them to compareDirected, which ignores its checkValue. The
 * compareKey methods do the same with other trailing ints. Every equals variant falls back to
 * Object identity.
 */
package unnamed;

import java.util.Comparator;

public class OrderComparator implements Comparator {

    /**
     * When false, b's key is compared against a's, so the order reverses by swapping operands
     * rather than negating a result.
     */
    final boolean ascending;

    int compareDirected(Actor2 a, Actor2 b, int checkValue) {
        try {
            return ascending ? a.getSortKey(1684149693).compareKey(b.getSortKey(-1657852958), -223998300) : b.getSortKey(-1490506204)
                    .compareKey(a.getSortKey(-1145485646), 339338956);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ld.z(" + ')');
        }
    }

    /**
     * Same logic as compareDirected without the exception wrapper; compareDirectedDescending and
     * compareDirectedAlt below repeat it unchanged, so none of them depends on its name for
     * direction.
     */
    int compareDirectedAscending(Actor2 a, Actor2 b) {
        return ascending ? a.getSortKey(-1421242039).compareKey(b.getSortKey(-225939225), 1360469444)
                : b.getSortKey(1755510754).compareKey(a.getSortKey(-1779083681), 1322432837);
    }

    @Override
    public boolean equals(Object other) {
        try {
            // Identity only, so two comparators with the same ascending flag are never equal.
            return super.equals(other);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ld.equals(" + ')');
        }
    }

    int compareDirectedDescending(Actor2 a, Actor2 b) {
        return ascending ? a.getSortKey(-1388931194).compareKey(b.getSortKey(-46344142), 467432505) : b.getSortKey(282055727)
                .compareKey(a.getSortKey(1344824894), 757853666);
    }

    int compareDirectedAlt(Actor2 a, Actor2 b) {
        return ascending ? a.getSortKey(1367102304).compareKey(b.getSortKey(-1503569782), -596340642) : b.getSortKey(564328699)
                .compareKey(a.getSortKey(808559733), 266677738);
    }

    public OrderComparator(boolean ascending) {
        try {
            this.ascending = ascending;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ld.<init>(" + ')');
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        try {
            // A non-Actor2 argument raises ClassCastException, a RuntimeException, which is
            // rethrown through ColorUtils.wrapException with this method's label.
            return this.compareDirected((Actor2) o1, (Actor2) o2, 1965280999);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ld.compare(" + ')');
        }
    }

    public boolean identityEqualsA(Object other) {
        return super.equals(other);
    }

    public int compareKeyA(Object o1, Object o2) {
        return this.compareDirected((Actor2) o1, (Actor2) o2, -1166714212);
    }

    public int compareKeyB(Object o1, Object o2) {
        return this.compareDirected((Actor2) o1, (Actor2) o2, -624239304);
    }

    public boolean identityEqualsB(Object other) {
        return super.equals(other);
    }

    public int compareKeyC(Object o1, Object o2) {
        return this.compareDirected((Actor2) o1, (Actor2) o2, -1345900993);
    }

    public boolean identityEqualsC(Object other) {
        return super.equals(other);
    }
}
