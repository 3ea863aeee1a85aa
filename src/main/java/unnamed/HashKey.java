package unnamed;

public class HashKey {

	static final HashKey DEFAULT = new HashKey(3);

	final int scaledValue;

	/**
	 * The product wraps on int overflow, so no value is rejected.
	 */
	HashKey(int value) {
		try {
			// Stored multiplied by a constant rather than as the plain value.
			this.scaledValue = 304489889 * value;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kp.<init>(" + ')');
		}
	}
}
