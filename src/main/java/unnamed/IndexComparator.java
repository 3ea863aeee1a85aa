package unnamed;

/**
 * Orders user-list entries by their position in the list as the server sent it; ties go to the
 * next comparator.
 */
public class IndexComparator extends AbstractSorter {
	final boolean reversed;

	public IndexComparator(boolean reversed) {
		this.reversed = reversed;
	}

	@Override
	public int compare(Object first, Object second) {
		Actor2 a = (Actor2) first;
		Actor2 b = (Actor2) second;
		int indexA = a.index * -2093810797;
		int indexB = b.index * -2093810797;
		if (indexA == indexB) {
			// Equal positions defer to the next comparator instead of returning 0.
			return this.compareFallback(first, second, 0);
		}
		// Reversed swaps the operands, which gives descending order.
		return this.reversed ? indexB - indexA : indexA - indexB;
	}
}
