/*
 * Static helpers. One resets the item pool cursor and pops the next pending entry. One passes a
 * slot's stored bounds and clip values, together with the last mouse press position, to the slot
 * handler. One tests bit 28 of an int.
 */
package unnamed;

public class ClientUtils2 {
	final static int FRAME_SIZE = 24;
	final static int FLAG_BIT = 2097152;
	public static final int VERSION = 5;
	final static int LIMIT = 58;
	static int pendingCount;
	final static int DEFAULT_INDEX = 1170;

	static Item2 fetchDefault(byte dummy) {
		try {
			Item2.poolCursor = 0;
			return BinaryBlob.popPending(762249292);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "eq.m(" + ')');
		}
	}

	/**
	 * A negative slot does nothing and returns, unless check is at most 575904314; in that case an
	 * IllegalStateException is raised and the catch hands it to ColorUtils.wrapException.
	 */
	static final void updateSlot(int slot, int check) {
		try {
			if (slot < 0) {
				if (check <= 575904314) {
					throw new IllegalStateException();
				}
				return;
			} else {
				int x = client.slotXs[slot];
				int y = client.slotYs[slot];
				int width = client.slotWidths[slot];
				int height = client.slotHeights[slot];
				int clipX = client.slotClipXs[slot];
				int clipY = client.slotClipYs[slot];
				int offsetX = 371149673 * MouseHandler.lastPressedX;
				int offsetY = -1499115361 * MouseHandler.lastPressedY;
				SlotHandler.handleSlot(x, y, width, height, clipX, clipY, offsetX, offsetY, 2035743327);
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "eq.hn(" + ')');
		}
	}

	/**
	 * For value 268435456 (1 << 28) the bit is set, so a check of 1264128253 gives true and any
	 * other check raises IllegalStateException, which is then wrapped. Value 0 gives false
	 * whatever check is.
	 */
	public static boolean hasFlag28(int value, int check) {
		try {
			boolean flagged;
			if ((value >> 28 & 1) != 0) {
				if (check == 1264128253) {
					flagged = true;
					return flagged;
				}

				throw new IllegalStateException();
			}

			flagged = false;
			return flagged;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "eq.u(" + ')');
		}
	}

	ClientUtils2() {
	}

}
