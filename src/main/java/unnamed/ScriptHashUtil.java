package unnamed;

/**
 * Conditions of old-format components.
 */
public class ScriptHashUtil {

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
		for (int i = 0; i < def.firstValues.length; ++i) {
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
