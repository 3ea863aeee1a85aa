package unnamed;

/**
 * Fixed texts of the right-click menu.
 */
public class TextConstants {

	/** Header of the menu, which also sets its least width. */
	static String fontKey = "Choose Option";

	/** The entry that walks to the tile under the mouse in the viewport. */
	static String walkHere = "Walk here";

	/** Between an option and its target in a menu line. */
	static String separator = " ";
}
