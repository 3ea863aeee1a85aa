/*
 * Three static client helpers. One draws an overlay at a camera-rotated offset inside a target
 * area. One picks a plane number from preferences and tile data. One clears a selected target
 * after running its handler script. Each wraps any RuntimeException with a tag naming the method
 * and rethrows it, and the guard arguments make calls on one side of a fixed threshold throw or
 * return early.
 */
package unnamed;

public class ClientUtils {
	
	public static final int ZERO = 0;

	
	static final int FLAG_MASK = 37748736;
	
	static final int MAX_DISTANCE = 50;

	static final void drawRotatedSprite(int offsetX, int offsetY, int dx, int dy, Overlay overlay, IntRangeTable target, int guard) {
		try {
			if (null == overlay) {
				if (guard <= 982044676)
					throw new IllegalStateException();
				return;
			}
			// Masking with 0x7ff keeps the angle within 0..2047 for the sine and cosine lookups.
			int angle = 1157777555 * client.cameraYaw & 0x7ff;
			int distSq = dx * dx + dy * dy;
			// 6400 is 80 squared, so offsets farther than 80 are not drawn. An offset of 90 along
			// one axis (8100) is skipped, 60 (3600) takes the masked path and 40 (1600) the direct
			// one.
			if (distSq > 6400) {
				if (guard <= 982044676)
					throw new IllegalStateException();
				return;
			}
			int sin = TrigTable.sinTable[angle];
			int cos = TrigTable.cosTable[angle];
			// Rotates the offset by the yaw, and the right shift by 16 scales the table products
			// back down. ry is subtracted below, which flips its direction on screen.
			int rx = (dy * sin + cos * dx) >> 16;
			int ry = (cos * dy - dx * sin) >> 16;
			// far targets are drawn through the mask, near ones directly
			if (distSq > 2500) {
				if (guard <= 982044676)
					return;
				// Both paths centre the overlay on the point by subtracting half its width and
				// height. The masked call takes the offsets as separate arguments, while the
				// direct call adds them in.
				overlay.drawMasked(rx + 470195623 * target.key / 2 - overlay.width / 2, -1322653373 * target.size / 2 - ry - overlay.height / 2,
						offsetX, offsetY, 470195623 * target.key, -1322653373 * target.size, target.starts, target.lengths);
			} else {
				overlay.draw(rx + 470195623 * target.key / 2 + offsetX - overlay.width / 2,
						offsetY + -1322653373 * target.size / 2 - ry - overlay.height / 2);
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hh.ju(" + ')');
		}
	}

	ClientUtils() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "hh.<init>(" + ')');
		}
	}

	static final int resolvePlane(byte mode) {
		try {
			if (Archive.preferences.fullscreen) {
				if (mode != 15)
					throw new IllegalStateException();
				return 1984702959 * RegionBounds.pendingCount;
			}
			// The shift by 7 turns the camera coordinates into tileSettings indices. The plane is
			// returned only when the sampled value minus cameraY is under 800 and the tile has its
			// 4 flag set. Otherwise the result is 3.
			if (ArchiveChecksums.sampleInterpolate(Camera.cameraX * 1137329779, -767824539 * ActorState.lastIndex, 1984702959 * RegionBounds.pendingCount, 446095033) - -2002882325 * Scene.cameraY < 800
					&& (SceneLoader.tileSettings[RegionBounds.pendingCount * 1984702959][Camera.cameraX * 1137329779 >> 7][-767824539 * ActorState.lastIndex >> 7]
							& 4) != 0) {
				if (mode != 15)
					throw new IllegalStateException();
				return 1984702959 * RegionBounds.pendingCount;
			}
			return 3;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hh.gd(" + ')');
		}
	}

	static void handleDisconnect(int guard) {
		try {
			if (!client.targetSelected) {
				if (guard >= 242000894)
					throw new IllegalStateException();
				return;
			}
			ScriptDef entry = TileDecoder.getSubEntry(TargetState.selectedWidgetId * 629841565, -133249451 * client.selectedChildIndex, -1747001006);
			if (null != entry) {
				if (guard >= 242000894)
					throw new IllegalStateException();
				if (entry.handlerArgs != null) {
					if (guard >= 242000894)
						throw new IllegalStateException();
					ScriptEvent event = new ScriptEvent();
					event.source = entry;
					event.arguments = entry.handlerArgs;
					ScriptRunner.run(event, (byte) -80);
				}
			}
			// The flag is cleared and invalidateWidget is called even when no entry was found.
			client.targetSelected = false;
			Settings2.invalidateWidget(entry, 529400812);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hh.hx(" + ')');
		}
	}
}
