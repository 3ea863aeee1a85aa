/*
 * Holds the client's fixed interface and message texts as static String fields, grouped by screen
 * or feature, plus one static reference to the component whose tooltip is showing. None of the
 * fields is final, so any code in the package may replace a text at run time, and every later
 * reader sees the new value. Several fields hold identical text, such as the two "Use" options,
 * the three "null" placeholders and the many "Continue" labels. Each is still its own variable, so
 * changing one leaves the others as they are.
 */
package unnamed;

/**
 * The client's own interface and message texts, by name, and the component whose tooltip is
 * shown. Chat colour and effect prefixes are matched on the lower-cased message.
 */
public class ScriptPrefixes {

	/** Component whose tooltip is being shown. */
	static ScriptDef tooltipWidget;

	/** Shown when the ignore list is full (FriendSystem.showFriendsFull). */
	static String SYSTEM_PREFIX = "Your ignore list is full.";

	/** Friend and ignore list messages; names go between prefix and suffix. */
	static String FRIEND_LIST_FULL = "Your friend list is full.";

	/**
	 * A complete sentence with no slot for a name, unlike the prefix and suffix pairs below it.
	 */
	static String SELF_FRIEND_MESSAGE = "You cannot add yourself to your own friend list.";

	static String SELF_IGNORE_MESSAGE = "You cannot add yourself to your own ignore list.";

	/**
	 * Suffix only, so the name goes first: NAME + this gives "NAME is already on your friend
	 * list." The leading space keeps the name and the text from running together.
	 */
	static String ALREADY_FRIEND_SUFFIX = " is already on your friend list.";

	/**
	 * Differs from ALREADY_FRIEND_SUFFIX only in the list it names, and likewise starts with a
	 * space.
	 */
	static String ALREADY_IGNORED_SUFFIX = " is already on your ignore list.";

	/**
	 * IGNORE_PREFIX and FRIEND_PREFIX hold the same text, so only the suffix tells the two
	 * messages apart. For example, IGNORE_PREFIX + NAME + IGNORE_SUFFIX gives "Please remove NAME
	 * from your ignore list first."
	 */
	static String IGNORE_PREFIX = "Please remove ";

	static String IGNORE_SUFFIX = " from your ignore list first.";

	/**
	 * A separate variable from IGNORE_PREFIX despite the equal text, so editing one prefix does
	 * not change the other message.
	 */
	static String FRIEND_PREFIX = "Please remove ";

	static String FRIEND_SUFFIX = " from your friend list first.";

	/** Friend status notices, after the friend's name. */
	static String ENTRY_EXPIRED_PREFIX = " has logged in.";

	/**
	 * Starts with a space, like the logged-in text above, so NAME + ENTRY_REMOVED_SUFFIX reads
	 * "NAME has logged out."
	 */
	static String ENTRY_REMOVED_SUFFIX = " has logged out.";

	/**
	 * Ends with a space, so the looked-for name can be appended directly: "Unable to find " +
	 * NAME.
	 */
	static String notFoundPrefix = "Unable to find ";

	/** Chat colour prefixes, by colour index. */
	static String colorPrefix0 = "colour0:";

	/**
	 * Each prefix puts its colon right after the number, so a startsWith test for "colour1:" does
	 * not also match a message beginning "colour10:" or "colour11:". In those, the character after
	 * the 1 is a digit, not a colon.
	 */
	static String colorPrefix1 = "colour1:";

	static String colorPrefix2 = "colour2:";

	static String colorPrefix3 = "colour3:";

	static String colorPrefix4 = "colour4:";

	static String colorPrefix5 = "colour5:";

	static String colorPrefix6 = "colour6:";

	static String colorPrefix7 = "colour7:";

	static String colorPrefix8 = "colour8:";

	static String colorPrefix9 = "colour9:";

	static String colorPrefix10 = "colour10:";

	static String colorPrefix11 = "colour11:";

	/** Short forms of the colour prefixes. */
	static String altColorPrefix0 = "col0:";

	/**
	 * The short forms cannot be mistaken for the long ones: "colour1:" does not begin with
	 * "col1:", because its fourth character is 'o', not '1'.
	 */
	static String altColorPrefix1 = "col1:";

	static String altColorPrefix2 = "col2:";

	static String altColorPrefix3 = "col3:";

	static String altColorPrefix4 = "col4:";

	static String altColorPrefix5 = "col5:";

	static String altColorPrefix6 = "col6:";

	static String altColorPrefix7 = "col7:";

	static String altColorPrefix8 = "col8:";

	static String altColorPrefix9 = "col9:";

	/**
	 * Ends in a colon like the rest, so a test for "col1:" does not match "col10:" either.
	 */
	static String altColorPrefix10 = "col10:";

	static String altColorPrefix11 = "col11:";

	/** Chat effect prefixes, by effect number. */
	static String effectPrefix1 = "effect1:";

	/**
	 * Effect prefixes are numbered 1 to 5, not from 0 as the colour prefixes are.
	 */
	static String effectPrefix2 = "effect2:";

	static String effectPrefix3 = "effect3:";

	static String effectPrefix4 = "effect4:";

	static String effectPrefix5 = "effect5:";

	/** Short forms of the effect prefixes. */
	static String altEffectPrefix1 = "fx1:";

	static String altEffectPrefix2 = "fx2:";

	static String altEffectPrefix3 = "fx3:";

	static String altEffectPrefix4 = "fx4:";

	static String altEffectPrefix5 = "fx5:";

	/** Menu options. */
	static String useAction = "Use";

	/**
	 * Same text as useAction but a separate field, so the two "Use" labels can differ once one is
	 * changed.
	 */
	static String useOption = "Use";

	static String examineAction = "Examine";

	/**
	 * Holds the same "Examine" text as examineAction; the two are independent variables.
	 */
	static String fallbackOption = "Examine";

	static String closeAction = "Close";

	static String continueAction = "Continue";

	static String priorityAction = "Attack";

	static String hiddenOption = "Hidden";

	/** Target-selection title when the component names none. */
	static String defaultSpellName = "Select";

	/**
	 * Has no trailing space, so a number appended to it joins straight on: "level-" + 3 gives
	 * "level-3".
	 */
	static String levelPrefix = "level-";

	/** Suffixes of shortened amounts. */
	static String thousandsSuffix = "K";

	/**
	 * One letter each with no space, so an amount and its suffix read as one word: 10 + "K" gives
	 * "10K".
	 */
	static String millionsSuffix = "M";

	/** Placeholders for missing names and values. */
	static String defaultName = "null";

	/**
	 * defaultName, nullName and defaultString hold the four-letter text "null", not a null
	 * reference, so reading them as set here never yields null. Concatenating one gives the same
	 * text that concatenating a null String would.
	 */
	static String nullName = "null";

	static String defaultString = "null";

	static String pendingText = "Please wait...";

	/** Loading notices. */
	static String defaultPrefix = "Loading - please wait.";

	static String loadingMessage = "Loading - please wait.";

	static String loadingTitle = "Loading...";

	/** Login screen. */
	static String welcomeText = "Welcome";

	static String newUserLabel = "New User";

	static String existingUserLabel = "Existing User";

	/**
	 * usernameLabel and passwordLabel end with ": ", so the typed value can follow straight after
	 * the label.
	 */
	static String usernameLabel = "Username: ";

	static String passwordLabel = "Password: ";

	static String loginLabel = "Login";

	static String cancelLabel = "Cancel";

	static String backLabel = "Back";

	/**
	 * Several screens keep their own "Continue" field (confirmLabel, noticeButtonLabel,
	 * warningButtonLabel, messageButtonLabel), so each button's text can be changed alone.
	 */
	static String confirmLabel = "Continue";

	static String okLabel = "Ok";

	static String retryLabel = "Try again";

	static String recoverLabel = "Forgotten password?";

	static String rememberUsernameLabel = "Remember username:";

	static String hideUsernameLabel = "Hide username:";

	static String defaultBottomLink = "Need an account? Click here.";

	static String alternateBottomLink = "Need help? Click here.";

	static String alternateLinkText = "Help";

	static String errorTitle = "Error";

	static String errorLine1 = "Something went wrong.";

	static String errorLine2 = "Please try again.";

	static String codeTitle = "Authenticator";

	/**
	 * Ends with ": " like usernameLabel, so the entered code can follow it.
	 */
	static String codeLabel = "Code: ";

	static String codeHelpText = "Enter the code your authenticator shows.";

	/**
	 * checkboxHeading and checkboxLabel read as one sentence split over two strings: "Trust this
	 * computer" then "and skip the code next time:".
	 */
	static String checkboxHeading = "Trust this computer";

	static String checkboxLabel = "and skip the code next time:";

	static String recoveryTitle = "Forgotten password";

	static String recoveryInputLabel = "Email: ";

	static String recoverySubmitLabel = "Recover";

	static String noticeTitle = "Notice";

	/**
	 * noticeLine1 and noticeLine2 form one sentence over two lines; warningLine1 and warningLine2
	 * do the same.
	 */
	static String noticeLine1 = "Please read the message";

	static String noticeLine2 = "before you continue.";

	static String noticeButtonLabel = "Continue";

	static String warningTitle = "Warning";

	static String warningLine1 = "Take care in the area";

	static String warningLine2 = "you are about to enter.";

	static String warningButtonLabel = "Continue";

	static String firstMessageTitle = "Message";

	/**
	 * The singular wording; secondMessageLine1 holds the plural form.
	 */
	static String firstMessageLine1 = "You have a new message.";

	static String firstMessageLine2 = "";

	static String secondMessageTitle = "Messages";

	static String secondMessageLine1 = "You have new messages.";

	static String secondMessageLine2 = "";

	static String messageButtonLabel = "Continue";

	/** World list. */
	static String worldSelectTitle = "Select a world";

	static String firstColumnLabel = "World";

	static String secondColumnLabel = "Players";

	static String thirdColumnLabel = "Location";

	static String fourthColumnLabel = "Type";

	static String topStarLabel = "Members";

	static String bottomStarLabel = "Free";

	/**
	 * fullLabel and offlineLabel are in capitals, unlike the other world-list labels.
	 */
	static String fullLabel = "FULL";

	static String offlineLabel = "OFFLINE";

	static String loadingWorldsLabel = "Loading...";

	static String switchWorldLabel = "Click to switch";

	/**
	 * Same text as firstColumnLabel, but a separate field.
	 */
	static String worldLabel = "World";

	/** Login response messages, three lines for each response code. */
	static String responseMinus3Line1 = "Could not connect to the server.";

	static String responseMinus3Line2 = "Please check your connection";

	static String responseMinus3Line3 = "and try again. (code -3)";

	static String responseMinus2Line1 = "Could not connect to the server.";

	static String responseMinus2Line2 = "Please check your connection";

	static String responseMinus2Line3 = "and try again. (code -2)";

	static String responseMinus1Line1 = "Could not connect to the server.";

	static String responseMinus1Line2 = "Please check your connection";

	static String responseMinus1Line3 = "and try again. (code -1)";

	/**
	 * Response fields exist for codes -3 to -1, 5 to 14, 16, 17, 19, 20, 22 to 27, 31, 32, 37, 38,
	 * 56 and 57, then a default set. In each field, the code in the name matches the code in its
	 * text.
	 */
	static String response5Line1 = "Login failed.";

	static String response5Line2 = "The server refused the login (code 5).";

	static String response5Line3 = "Please try again.";

	static String response6Line1 = "Login failed.";

	static String response6Line2 = "The server refused the login (code 6).";

	static String response6Line3 = "Please try again.";

	static String response7Line1 = "Login failed.";

	static String response7Line2 = "The server refused the login (code 7).";

	static String response7Line3 = "Please try again.";

	static String response8Line1 = "Login failed.";

	static String response8Line2 = "The server refused the login (code 8).";

	static String response8Line3 = "Please try again.";

	static String response9Line1 = "Login failed.";

	static String response9Line2 = "The server refused the login (code 9).";

	static String response9Line3 = "Please try again.";

	static String response10Line1 = "Login failed.";

	static String response10Line2 = "The server refused the login (code 10).";

	static String response10Line3 = "Please try again.";

	static String response11Line1 = "Login failed.";

	static String response11Line2 = "The server refused the login (code 11).";

	static String response11Line3 = "Please try again.";

	static String response12Line1 = "Login failed.";

	static String response12Line2 = "The server refused the login (code 12).";

	static String response12Line3 = "Please try again.";

	static String response13Line1 = "Login failed.";

	static String response13Line2 = "The server refused the login (code 13).";

	static String response13Line3 = "Please try again.";

	static String response14Line1 = "Login failed.";

	static String response14Line2 = "The server refused the login (code 14).";

	static String response14Line3 = "Please try again.";

	static String response16Line1 = "Login failed.";

	static String response16Line2 = "The server refused the login (code 16).";

	static String response16Line3 = "Please try again.";

	static String response17Line1 = "Login failed.";

	static String response17Line2 = "The server refused the login (code 17).";

	static String response17Line3 = "Please try again.";

	static String response19Line1 = "Login failed.";

	static String response19Line2 = "The server refused the login (code 19).";

	static String response19Line3 = "Please try again.";

	static String response20Line1 = "Login failed.";

	static String response20Line2 = "The server refused the login (code 20).";

	static String response20Line3 = "Please try again.";

	static String response22Line1 = "Login failed.";

	static String response22Line2 = "The server refused the login (code 22).";

	static String response22Line3 = "Please try again.";

	static String response23Line1 = "Login failed.";

	static String response23Line2 = "The server refused the login (code 23).";

	static String response23Line3 = "Please try again.";

	static String response24Line1 = "Login failed.";

	static String response24Line2 = "The server refused the login (code 24).";

	static String response24Line3 = "Please try again.";

	static String response25Line1 = "Login failed.";

	static String response25Line2 = "The server refused the login (code 25).";

	static String response25Line3 = "Please try again.";

	static String response26Line1 = "Login failed.";

	static String response26Line2 = "The server refused the login (code 26).";

	static String response26Line3 = "Please try again.";

	static String response27Line1 = "Login failed.";

	static String response27Line2 = "The server refused the login (code 27).";

	static String response27Line3 = "Please try again.";

	static String response31Line1 = "Login failed.";

	static String response31Line2 = "The server refused the login (code 31).";

	static String response31Line3 = "Please try again.";

	static String response32Line1 = "Login failed.";

	static String response32Line2 = "The server refused the login (code 32).";

	static String response32Line3 = "Please try again.";

	static String response37Line1 = "Login failed.";

	static String response37Line2 = "The server refused the login (code 37).";

	static String response37Line3 = "Please try again.";

	static String response38Line1 = "Login failed.";

	static String response38Line2 = "The server refused the login (code 38).";

	static String response38Line3 = "Please try again.";

	static String response56Line1 = "Login failed.";

	static String response56Line2 = "The server refused the login (code 56).";

	static String response56Line3 = "Please try again.";

	static String response57Line1 = "Login failed.";

	static String response57Line2 = "The server refused the login (code 57).";

	static String response57Line3 = "Please try again.";

	/**
	 * The default lines name no code, unlike every numbered response above them.
	 */
	static String responseDefaultLine1 = "Unexpected server response.";

	static String responseDefaultLine2 = "Please try again.";

	static String responseDefaultLine3 = "";
}
