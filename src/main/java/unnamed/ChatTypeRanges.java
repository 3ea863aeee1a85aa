/*
 * Classifies chat type codes with three predicates that each accept the same codes, 10 through 17.
 */
package unnamed;

public class ChatTypeRanges {
	public static final int TYPE_TEN = 10;

	public static final int TYPE_ELEVEN = 11;

	public static final int TYPE_FOURTEEN = 14;

	public static final int TYPE_SIXTEEN = 16;

	public static final int TYPE_SEVENTEEN = 17;

	/**
	 * True exactly for 10 to 17 inclusive, so 9 and 18 give false; isPrivateChat and isClanChat
	 * test the identical set.
	 */
	public static boolean isPublicChat(int chatType) {
		return TYPE_TEN == chatType || TYPE_ELEVEN == chatType || 12 == chatType || 13 == chatType
				|| TYPE_FOURTEEN == chatType || 15 == chatType || TYPE_SIXTEEN == chatType
				|| TYPE_SEVENTEEN == chatType;
	}

	public static boolean isPrivateChat(int chatType) {
		return TYPE_TEN == chatType || TYPE_ELEVEN == chatType || 12 == chatType || 13 == chatType
				|| TYPE_FOURTEEN == chatType || 15 == chatType || TYPE_SIXTEEN == chatType
				|| TYPE_SEVENTEEN == chatType;
	}

	public static boolean isClanChat(int chatType) {
		return TYPE_TEN == chatType || TYPE_ELEVEN == chatType || 12 == chatType || 13 == chatType
				|| TYPE_FOURTEEN == chatType || 15 == chatType || TYPE_SIXTEEN == chatType
				|| TYPE_SEVENTEEN == chatType;
	}

	/**
	 * Always throws Error, so the class is used only statically.
	 */
	ChatTypeRanges() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ku.<init>(" + ')');
		}
	}
}
