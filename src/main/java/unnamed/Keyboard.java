package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Arrays;

/**
 * The keyboard. keyCodeMap turns AWT key codes into the game's key codes, -1 for a key the game
 * does not know (XpTable.initKeyTable sets the punctuation keys, whose AWT codes differ between
 * platforms); pressed holds the game keys held down. Keys pressed and characters typed are queued
 * on the event thread, and poll hands them to the next frame.
 */
public final class Keyboard implements KeyListener, FocusListener {

	/** The listener on the canvas; its lock guards the queue. */
	static Keyboard instance = new Keyboard();

	static int[] keyCodeMap = new int[521];

	static boolean[] pressed = new boolean[112];

	/** Keys pressed since the last poll: the game key code (-1 for a typed character) and the character. */
	static int[] pendingCodes = new int[128];
	static int[] pendingChars = new int[128];
	static int pendingCount;

	static {
		Arrays.fill(keyCodeMap, -1);
	}

	Keyboard() {
	}

	static int gameCode(KeyEvent event) {
		int code = event.getKeyCode();
		return code >= 0 && code < keyCodeMap.length ? keyCodeMap[code] : -1;
	}

	/**
	 * Queues a key for the next frame; a full queue drops it.
	 */
	static void queue(int code, int character) {
		if (pendingCount < pendingCodes.length) {
			pendingCodes[pendingCount] = code;
			pendingChars[pendingCount] = character;
			++pendingCount;
		}
	}

	/**
	 * Hands the keys queued since the last call to the frame: client.particleCount of them, their
	 * codes in client.particleX and characters in client.particleY.
	 */
	static void poll() {
		synchronized (instance) {
			for (int i = 0; i < pendingCount; ++i) {
				client.particleX[i] = pendingCodes[i];
				client.particleY[i] = pendingChars[i];
			}
			client.particleCount = pendingCount * 1940435757;
			pendingCount = 0;
		}
	}

	@Override
	public final synchronized void keyPressed(KeyEvent event) {
		int code = gameCode(event);
		if (code >= 0) {
			if (code < pressed.length) {
				pressed[code] = true;
			}
			queue(code, 0);
		}
		event.consume();
	}

	@Override
	public final synchronized void keyReleased(KeyEvent event) {
		int code = gameCode(event);
		if (code >= 0 && code < pressed.length) {
			pressed[code] = false;
		}
		event.consume();
	}

	@Override
	public final synchronized void keyTyped(KeyEvent event) {
		char character = event.getKeyChar();
		if (character != KeyEvent.CHAR_UNDEFINED) {
			queue(-1, character);
		}
		event.consume();
	}

	/**
	 * Keys held while the focus moves are released, since their releases go elsewhere.
	 */
	@Override
	public final synchronized void focusLost(FocusEvent event) {
		Arrays.fill(pressed, false);
	}

	/**
	 * Keys held down before the focus came back are not known to be held: none is.
	 */
	@Override
	public final synchronized void focusGained(FocusEvent event) {
		Arrays.fill(pressed, false);
	}
}
