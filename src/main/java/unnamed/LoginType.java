/*
 * Fixed set of login type constants, each holding a scaled int and a text label. The static
 * initializer builds all of them once. Both constructors keep only the scaled value and the label,
 * and nothing of the index, name, flag or type-list arguments. toString and the three getters all
 * return the same label.
 */
package unnamed;

import net.runelite.rs.api.RSLoginType;

public class LoginType implements RSLoginType {
	static final LoginType LOGIN_SIXTH;
	static final LoginType LOGIN_THIRD;
	final String label;
	static final LoginType LOGIN_FIRST;
	static final LoginType LOGIN_FIFTH;
	static final LoginType LOGIN_FOURTH;
	final int hash;
	static final LoginType LOGIN_SECOND;
	public static final LoginType LOGIN_NONE;
	static final LoginType LOGIN_SEVENTH;
	public static final LoginType LOGIN_WITH_OPTIONS;

	static {
		LOGIN_NONE = new LoginType(7, 0, "", "");
		LOGIN_FIRST = new LoginType(5, 1, "", "");
		LOGIN_SECOND = new LoginType(6, 2, "", "");
		LOGIN_THIRD = new LoginType(2, 3, "", "");
		LOGIN_FOURTH = new LoginType(4, 4, "", "");
		LOGIN_FIFTH = new LoginType(0, 5, "", "");
		LOGIN_SIXTH = new LoginType(8, 6, "", "");
		LOGIN_SEVENTH = new LoginType(3, 7, "", "");
		// Built last because its array refers to constants created above; the six-argument
		// constructor receives the array but stores none of it.
		LOGIN_WITH_OPTIONS = new LoginType(1, -1, "", "", true, new LoginType[] { LOGIN_NONE, LOGIN_FIRST, LOGIN_SECOND, LOGIN_FOURTH, LOGIN_THIRD });
	}

	public String getLabel() {
		return label;
	}

	public String getText() {
		return label;
	}

	public String getName() {
		return label;
	}

	@Override
	public String toString() {
		try {
			return this.label;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "li.toString(" + ')');
		}
	}

	LoginType(int value, int index, String name, String label, boolean flag, LoginType[] types) {
		try {
			// The product is computed in int arithmetic, so a large value wraps on overflow.
			this.hash = 2042592891 * value;
			this.label = label;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "li.<init>(" + ')');
		}
	}

	LoginType(int value, int index, String name, String label) {
		try {
			this.hash = value * 2042592891;
			this.label = label;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "li.<init>(" + ')');
		}
	}
}
