package unnamed;

/**
 * Lays out the root interface.
 */
public class LayoutUpdater {

	/** Lays out client.rootInterface over the whole canvas, when one is open. */
	static void update(int guard) {
		int root = client.rootInterface * 1431344687;
		// A value of -1 means no root interface is open, and then nothing is laid out.
		if (root != -1) {
			ParamDecoder.playSound(root, DayCounter.canvasWidth * 1829552079, LevelCounter.canvasHeight * -1573146665, false, (byte) 0);
		}
	}
}
