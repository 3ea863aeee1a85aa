/*
 * Holds three Mode instances with no fields, so they differ only by identity, plus level constants
 * and two static helpers: one moves an actor toward its move target and one drops the shared
 * widget cache.
 */
package unnamed;

public class Mode {

	static final Mode FAST = new Mode();
	static final Mode NORMAL = new Mode();
	static final Mode SLOW = new Mode();
	static final int MIN_LEVEL = 2;
	public static final int MAX_LEVEL = 4;
	static final int DEFAULT_LEVEL = 55;

	Mode() {
		try {
		} catch(RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gl.<init>(" + ')');
		}
	}

	/**
	 * Adds to x and y the remaining distance to a target built from moveStartX, moveStartY and
	 * size, divided by the cycle gap between moveStartCycle and client.cycle; a zero gap throws
	 * ArithmeticException, which is wrapped.
	 */
	static final void interpolatePosition(Actor actor, int unused) {
		try {
			int deltaX = 647023113 * actor.moveStartCycle - 1080568465 * client.cycle;
			int targetDeltaX = actor.moveStartX * 191228800 + actor.size * -527978816;
			int targetDeltaY = actor.moveStartY * 1454141568 + actor.size * -527978816;
			actor.x += -1099452781 * ((targetDeltaX - -1124819045 * actor.x) / deltaX);
			actor.y += (targetDeltaY - actor.y * 682054857) / deltaX * -944175751;
			actor.stepCycle = 0;
			actor.targetOrientation = -1512187807 * actor.moveDirection;
		} catch(RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gl.fa(" + ')');
		}
	}

	public static void clearFocus(int unused) {
		try {
			if(ContextMenuEntry.widgetCache != null) {
				if(unused <= 1347834439) {
					throw new IllegalStateException();
				}

				synchronized(ContextMenuEntry.widgetCache) {
					ContextMenuEntry.widgetCache = null;
				}
			}

		} catch(RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gl.v(" + ')');
		}
	}
}
