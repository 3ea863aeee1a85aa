package unnamed;

/**
 * Orders user-list entries by the number of the world they are on; ties go to the next
 * comparator.
 */
public class Counter2 extends AbstractSorter {
	final boolean reversed;

	public Counter2(boolean reversed) {
		this.reversed = reversed;
	}

	@Override
	public int compare(Object first, Object second) {
		int worldA = ((Node) first).world * -1753766973;
		int worldB = ((Node) second).world * -1753766973;
		if (worldA == worldB) {
			// Equal worlds defer to the next comparator instead of counting as equal.
			return this.compareFallback(first, second, 0);
		}
		// World numbers are read back from their stored form first. Lower worlds come first unless
		// reversed.
		return this.reversed ? worldB - worldA : worldA - worldB;
	}
}
