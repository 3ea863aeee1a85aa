package unnamed;

/**
 * Orders user-list entries by their previous names; entries without one come last. Ties go to
 * the next comparator.
 */
public class BoolOpComparator extends AbstractSorter {
	final boolean reversed;

	public BoolOpComparator(boolean reversed) {
		this.reversed = reversed;
	}

	@Override
	public int compare(Object first, Object second) {
		EntryKey a = ((Actor2) first).altKey;
		EntryKey b = ((Actor2) second).altKey;
		int result;
		if (a == null || b == null) {
			// Nulls go last whichever way reversed points, so reversing flips only the named
			// entries; two nulls tie and fall through.
			result = a == b ? 0 : (a == null ? 1 : -1);
		} else {
			result = this.reversed ? b.compareKey(a, 0) : a.compareKey(b, 0);
		}
		return result == 0 ? this.compareFallback(first, second, 0) : result;
	}
}
