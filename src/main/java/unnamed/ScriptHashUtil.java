package unnamed;

import java.util.ArrayList;

/**
 * Conditions of old-format components; and how many chat messages a type holds.
 */
public class ScriptHashUtil {

	/**
	 * The number of chat messages of the type that are kept (script opcode 5017).
	 */
	static int hash(int type, byte guard) {
		// A type with no list gives 0 rather than an error.
		ArrayList messages = (ArrayList) MessageEntry.byType.get(type);
		return messages == null ? 0 : messages.size();
	}

	/**
	 * Whether every condition of the component holds: condition i runs its value script i
	 * (ScriptEvaluator) and compares the result with secondValues[i] by the kind in
	 * firstValues[i]: 0 equal, 1 not equal, 2 at least, 3 at most. A component without
	 * conditions is not active.
	 */
	static boolean isActive(ScriptDef def, int guard) {
		if (def.firstValues == null) {
			return false;
		}
		// secondValues must be at least as long as firstValues, or the loop fails on the missing
		// entry.
		for (int i = 0; i < def.firstValues.length; ++i) {
			// Value scripts run in order and stop at the first failing condition, so later ones do
			// not run.
			int value = ScriptEvaluator.evaluateScript(def, i, (byte) 2);
			int expected = def.secondValues[i];
			int kind = def.firstValues[i];
			boolean holds;
			if (kind == 1) {
				holds = value != expected;
			} else if (kind == 2) {
				holds = value >= expected;
			} else if (kind == 3) {
				holds = value <= expected;
			} else {
				holds = value == expected;
			}
			if (!holds) {
				return false;
			}
		}
		return true;
	}
}
