package unnamed;

/**
 * Tests on component flags (see ObjectUtil).
 */
public class FlagUtil {

	/** Whether things can be dropped on a component with these flags (bit 20). */
	static boolean hasFlag20(int flags, int guard) {
		// Shifting and then masking ignores every bit other than bit 20, including the sign.
		return (flags >> 20 & 1) != 0;
	}
}
