/*
 * Defines 23 slot-type constants numbered 0 to 22. Each stores its number in slotValue in
 * multiplied form, and every getter multiplies it back to the plain number. The two range checks
 * compare a value against TEN and ELEVEN.
 */
package unnamed;

public class SlotType implements Countable {
	static final SlotType SIXTEEN = new SlotType(16, 2);
	static final SlotType ONE = new SlotType(1, 0);
	public static final SlotType TWO = new SlotType(2, 0);
	public static final SlotType THREE = new SlotType(3, 0);
	public static final SlotType NINE = new SlotType(9, 2);
	static final SlotType FOUR = new SlotType(4, 1);
	static final SlotType FIVE = new SlotType(5, 1);
	static final SlotType SIX = new SlotType(6, 1);
	static final SlotType SEVEN = new SlotType(7, 1);
	static final SlotType EIGHT = new SlotType(8, 1);
	static final SlotType TWELVE = new SlotType(12, 2);
	static final SlotType THIRTEEN = new SlotType(13, 2);
	static final SlotType FOURTEEN = new SlotType(14, 2);
	static final SlotType FIFTEEN = new SlotType(15, 2);
	public static final SlotType NONE = new SlotType(0, 0);
	static final SlotType SEVENTEEN = new SlotType(17, 2);
	static final SlotType EIGHTEEN = new SlotType(18, 2);
	static final SlotType NINETEEN = new SlotType(19, 2);
	static final SlotType TWENTY = new SlotType(20, 2);
	static final SlotType TWENTY_ONE = new SlotType(21, 2);
	static final SlotType TEN = new SlotType(10, 2);
	static final SlotType ELEVEN = new SlotType(11, 2);
	public static final SlotType TWENTY_TWO = new SlotType(22, 3);
	public final int slotValue;

	SlotType(int value, int unused) {
		try {
			// 83505511 and -240297385 multiply to 1 modulo 2^32, so slotValue * -240297385 returns
			// the value passed here.
			slotValue = value * 83505511;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "hn.<init>(" + ')');
		}
	}

	@Override
	public int getCount() {
		// This multiplier matches the one used by the other getters, so the result is the
		// plain slot value.
		return slotValue * -240297385;
	}

	@Override
	public int getSize() {
		return slotValue * -240297385;
	}

	@Override
	public int getLimit() {
		return slotValue * -240297385;
	}

	/**
	 * TEN and ELEVEN decode to 10 and 11, so this is true only for 10 and 11, while 9 and 12 fail
	 * the bounds.
	 */
	public static boolean isInSlotRange(int value) {
		return !(value < TEN.slotValue * -240297385 || value > ELEVEN.slotValue * -240297385);
	}

	@Override
	public int getIndex(short unused) {
		try {
			return slotValue * -240297385;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "hn.v(" + ')');
		}
	}

	/**
	 * Same bounds test as isInSlotRange.
	 */
	public static boolean inSlotRange(int value) {
		return !(value < TEN.slotValue * -240297385 || value > ELEVEN.slotValue * -240297385);
	}
}
