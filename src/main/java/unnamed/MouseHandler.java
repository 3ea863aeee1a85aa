package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The mouse. AWT events land in the pending fields on the event thread; once a frame
 * ResetHelper.pollCounters copies them under the instance lock into the fields the game reads,
 * so a frame sees one consistent state. Buttons are 0 none, 1 left, 2 right. Every int and long
 * field is stored times its own constant, as the readers expect (lastPressedMillis, which nothing
 * reads yet, plainly).
 */
public final class MouseHandler implements MouseListener, MouseMotionListener, FocusListener {

	/** The listener on the canvas; its lock guards the pending fields. */
	static MouseHandler instance = new MouseHandler();

	/** Written by the listener. */
	static volatile int pendingButton;
	static volatile int pendingX = -1894694515;
	static volatile int pendingY = -1212825493;
	static volatile long pendingMoveMillis;
	static volatile int pendingClick;
	static volatile int pendingPressedX;
	static volatile int pendingPressedY;
	static volatile long pendingPressedMillis;

	/** Read by the game: the held button, the position and the time of its last move. */
	static int currentButton;
	static int mouseX = 41269779;
	static int mouseY = -1480499725;
	static long lastMoveMillis;

	/** The button pressed since the last frame (0 for none), where and when. */
	static int lastButton;
	static int lastPressedX;
	static int lastPressedY;
	static long lastPressedMillis;

	MouseHandler() {
	}

	/**
	 * The right button, or the left one with meta held as one-button mice report it, is 2.
	 */
	static int buttonOf(MouseEvent event) {
		// Any button with meta held counts as the right one.
		return event.getButton() == MouseEvent.BUTTON3 || event.isMetaDown() ? 2 : 1;
	}

	@Override
	public final synchronized void mousePressed(MouseEvent event) {
		int button = buttonOf(event);
		pendingPressedX = event.getX() * 1858569143;
		pendingPressedY = event.getY() * -1168354681;
		pendingPressedMillis = MonotonicClock.getSyncedTime() * 4459925065002991295L;
		// pendingClick is not cleared on release, so a press and release between two frames is
		// still seen. pendingButton only says what is held.
		pendingClick = button * -329474883;
		pendingButton = button * -508000031;
		// Platforms raise the popup trigger on press or on release, so press, release and click
		// all consume it.
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final synchronized void mouseReleased(MouseEvent event) {
		// Only the held button is cleared; the press recorded for this frame stays.
		pendingButton = 0;
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final void mouseClicked(MouseEvent event) {
		if (event.isPopupTrigger()) {
			event.consume();
		}
	}

	@Override
	public final synchronized void mouseEntered(MouseEvent event) {
		// Entering counts as a move, so the position is known before the first motion event.
		mouseMoved(event);
	}

	/**
	 * Outside the canvas the mouse is at -1, -1.
	 */
	@Override
	public final synchronized void mouseExited(MouseEvent event) {
		// -1894694515 is -1 times the constant mouseMoved stores x with, so the readers see -1.
		// The same holds for y.
		pendingX = -1894694515;
		pendingY = -1212825493;
		pendingMoveMillis = MonotonicClock.getSyncedTime() * 6224671158091655551L;
	}

	@Override
	public final synchronized void mouseDragged(MouseEvent event) {
		// A drag updates the position; the held button is left as it was.
		mouseMoved(event);
	}

	@Override
	public final synchronized void mouseMoved(MouseEvent event) {
		pendingX = event.getX() * 1894694515;
		pendingY = event.getY() * 1212825493;
		pendingMoveMillis = MonotonicClock.getSyncedTime() * 6224671158091655551L;
	}

	/**
	 * Gaining focus counts as activity, as a move does.
	 */
	@Override
	public final synchronized void focusGained(FocusEvent event) {
		pendingMoveMillis = MonotonicClock.getSyncedTime() * 6224671158091655551L;
	}

	/**
	 * A button held while the focus goes is released, since its release will not be seen.
	 */
	@Override
	public final synchronized void focusLost(FocusEvent event) {
		pendingButton = 0;
	}
}
