package unnamed;

/**
 * The client's language setting.
 */
public class LocaleConfig {
	/**
	 * The language id sent in web addresses; 0 is the default language.
	 */
	static int languageId;
}
