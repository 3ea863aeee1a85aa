package unnamed;

/**
 * The counter Tier.nextId draws its ids from, stored times its constant.
 */
public final class Counter {

	/**
	 * Starts at 0, which reads back as 0 whatever the constant.
	 */
	static int value;

	Counter() {
	}
}
