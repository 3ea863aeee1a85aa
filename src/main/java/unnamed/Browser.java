package unnamed;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens web pages in the user's browser.
 */
public class Browser {
	/**
	 * Opens url in the desktop's browser when the platform supports it. The window target, the
	 * script function name and the script flag only matter to a page hosting the client; a
	 * desktop browser always opens its own window.
	 */
	static void openUrl(String url, boolean newWindow, String function, boolean viaScript, int guard) {
		try {
			// Without a desktop browse action nothing happens and nothing is logged; only failures
			// of the open itself, such as a malformed url, reach the log.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			}
		} catch (Exception ex) {
			Logger.log("Could not open " + url, ex, guard);
		}
	}

	/**
	 * Tops up the audio outputs from this thread, as their own timer does, so that a long draw
	 * does not leave them without samples.
	 */
	static void recordTiming(byte guard) {
		if (DialogState.task != null) {
			DialogState.task.run();
		}
	}
}
