package unnamed;

/**
 * Formats item quantities for labels.
 */
public class OptionsSprite {
	/**
	 * Whole below 100000, in thousands with a K below ten million, and in millions with an M
	 * above: 99999 gives "99999", 250000 gives "250K" and 12500000 gives "12M".
	 */
	static String formatQuantity(int quantity, short guard) {
		if (quantity < 100000) {
			return Integer.toString(quantity);
		} else if (quantity < 10000000) {
			// The division truncates: 1999999 gives "1999K" and 12500000 gives "12M".
			return quantity / 1000 + "K";
		} else {
			return quantity / 1000000 + "M";
		}
	}
}
