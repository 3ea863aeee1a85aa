package unnamed;

/**
 * Fixed texts of the right-click menu.
 */
public class TextConstants {

	/** Header of the menu, which also sets its least width. */
	static String fontKey = "Choose Option";

	/** Between an option and its target in a menu line. */
	static String separator = " ";
}
