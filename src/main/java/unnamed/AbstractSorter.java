package unnamed;

import java.util.Comparator;

/**
 * Base of the user-list comparators: each may hand ties on to a next comparator, so several sort
 * keys can be chained.
 */
public abstract class AbstractSorter implements Comparator {
	Comparator nextComparator;
	/** A second sort mode that script op 3916 sets on client.sceneFlags before it sorts. */
	boolean active;

	/**
	 * Appends comparator at the end of the chain.
	 */
	final void setNextComparator(Comparator comparator, int check) {
		// An empty link takes the comparator; otherwise it goes down the chain. A next comparator
		// that is not an AbstractSorter cannot take a link, so the comparator is not added there.
		if (this.nextComparator == null) {
			this.nextComparator = comparator;
		} else if (this.nextComparator instanceof AbstractSorter) {
			((AbstractSorter) this.nextComparator).setNextComparator(comparator, check);
		}
	}

	/**
	 * Order of a tie: the next comparator's answer, or 0 at the end of the chain.
	 */
	protected final int compareFallback(Object first, Object second, int check) {
		return this.nextComparator == null ? 0 : this.nextComparator.compare(first, second);
	}
}
