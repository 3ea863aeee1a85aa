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

	/**
	 * Game key codes by AWT key code. The game numbers keys in rows of 16; the known ones, and the
	 * evidence for each:
	 * <ul>
	 * <li>16 to 25: the digits 1 to 9 and 0; 32 to 41: Q to P; 48 to 56: A to L; 64 to 70: Z to M.
	 * XpTable.initKeyTable puts the punctuation of each keyboard row right after these: - and = at
	 * 26 and 27, [ and ] at 42 and 43, ; ' # at 57 to 59, , . / at 71 to 73. Each row so starts at
	 * a multiple of 16, with as many codes free before its punctuation as the row has digits or
	 * letters (10, 10, 9, 7), in the keyboard's order. The keys reach the code as the keys that
	 * scripts bind to a component's triggers (ZoomCache opcodes 1350 and 1351, fired in
	 * SceneUpdater.processEntities) and as the key events handed to scripts.</li>
	 * <li>81: Alt. The first commit names it: ColorUtils.isFeatureEnabled wants it held for "the
	 * option chosen with the alt modifier" (SceneUpdater.addPlayerMenuOptions, client.altModifier).</li>
	 * <li>82 and 86: Shift and Control. processEntities tests them with 81 as the three modifiers
	 * of a key trigger (flag 8: none held; flags 1, 2 and 4: 82, 86 and 81 held). Which is which the
	 * code does not say; the flags 1 and 2 follow AWT's own masks (SHIFT_MASK 1, CTRL_MASK 2).</li>
	 * <li>96 to 99: Left, Right, Up and Down, which turn the camera (client.turnCamera). The code
	 * names no number for them: they take the first row that no known key uses, in that order.</li>
	 * </ul>
	 * No code tests any other key (Enter, Backspace, Tab, Escape, space or the function keys), so
	 * they stay -1; those of them that type a character still reach the frame as it.
	 */
	static int[] keyCodeMap = new int[521];

	/**
	 * Game codes 0 to 111 can be held; a higher code is still queued but is never marked held.
	 */
	static boolean[] pressed = new boolean[112];

	/** Keys pressed since the last poll: the game key code (-1 for a typed character) and the character. */
	static int[] pendingCodes = new int[128];
	static int[] pendingChars = new int[128];
	static int pendingCount;

	static {
		Arrays.fill(keyCodeMap, -1);
		// AWT's codes for digits and letters are their ASCII codes
		String[] rows = { "1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM" };
		for (int row = 0; row < rows.length; ++row) {
			for (int i = 0; i < rows[row].length(); ++i) {
				// Key i of row r gets 16 * (r + 1) + i, so Q (row 1, i 0) gives 32 and M (row 3, i
				// 6) gives 70.
				keyCodeMap[rows[row].charAt(i)] = 16 * (row + 1) + i;
			}
		}
		keyCodeMap[KeyEvent.VK_ALT] = 81;
		keyCodeMap[KeyEvent.VK_SHIFT] = 82;
		keyCodeMap[KeyEvent.VK_CONTROL] = 86;
		keyCodeMap[KeyEvent.VK_LEFT] = 96;
		keyCodeMap[KeyEvent.VK_RIGHT] = 97;
		keyCodeMap[KeyEvent.VK_UP] = 98;
		keyCodeMap[KeyEvent.VK_DOWN] = 99;
	}

	Keyboard() {
	}

	static int gameCode(KeyEvent event) {
		int code = event.getKeyCode();
		// AWT codes outside the table, negative ones included, count as unknown.
		return code >= 0 && code < keyCodeMap.length ? keyCodeMap[code] : -1;
	}

	/**
	 * Queues a key for the next frame; a full queue drops it.
	 */
	static void queue(int code, int character) {
		// Callers must hold instance's lock, as the synchronized listener methods do. Keys beyond
		// 128 per frame are dropped and never overwrite earlier ones.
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
		// This is the same lock the listener methods hold, so no key is queued mid-copy.
		synchronized (instance) {
			for (int i = 0; i < pendingCount; ++i) {
				client.particleX[i] = pendingCodes[i];
				client.particleY[i] = pendingChars[i];
			}
			// The count is stored encoded, like the client's other counters.
			client.particleCount = pendingCount * 1940435757;
			// The queue is emptied only after the copy, so each key reaches exactly one frame.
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
			// The code goes with character 0; the typed character comes separately through
			// keyTyped.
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
