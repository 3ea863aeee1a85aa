package unnamed;

/**
 * Fills the value tags of a component's text.
 */
public class TextFormatter {

	/**
	 * Replaces each "%1" to "%5" in text with the value of the component's script of that number
	 * (script 0 for "%1"). A negative value, which is what a missing or failing script gives (-2 or
	 * -1), shows as "*".
	 */
	static String interpolate(String text, ScriptDef widget, int check) {
		for (int index = 1; index <= 5; ++index) {
			String tag = "%" + index;

			// Each pass searches from the start again; it ends because the replacement is digits
			// or "*", never a tag.
			for (int at = text.indexOf(tag); at != -1; at = text.indexOf(tag)) {
				int value = ScriptEvaluator.evaluateScript(widget, index - 1, (byte) 2);
				String shown = value < 0 ? "*" : Integer.toString(value);
				// The tag is two characters, so "%12" with value 7 becomes "72".
				text = text.substring(0, at) + shown + text.substring(at + 2);
			}
		}

		return text;
	}
}
