/*
 * Groups several helpers: a copyable holder of x, y, width and height, a static poll that moves
 * MouseHandler's pending input values into its current ones, a reset of the renderer and camera
 * scene, a base-37 text normalizer, and a loader that hands one archive file to SceneLoader. Each
 * method catches RuntimeException and rethrows what ColorUtils.wrapException returns, tagged with
 * a short method label.
 */
package unnamed;

public class ResetHelper {

	int x;
	int y;
	public static final int MAX_COUNT = 10000;
	int width;
	static WindowType selectedWindow;
	int height;
	static final int TYPE_CODE = 104;

	// Copies the live counters into their snapshot fields under the lock, then clears cacheRefs.
	public static void pollCounters(byte dummy) {
		try {
			// All snapshot fields are written inside one block on MouseHandler.instance, so a
			// writer that locks the same object cannot interleave with them.
			synchronized(MouseHandler.instance) {
				MouseHandler.currentButton = MouseHandler.pendingButton * -1764328719;
				MouseHandler.mouseX = -362384865 * MouseHandler.pendingX;
				MouseHandler.mouseY = -1755080039 * MouseHandler.pendingY;
				MouseHandler.lastMoveMillis = MouseHandler.pendingMoveMillis * 5316842853134304341L;
				MouseHandler.lastButton = MouseHandler.pendingClick * -1243839135;
				MouseHandler.lastPressedX = MouseHandler.pendingPressedX * 799271919;
				MouseHandler.lastPressedY = MouseHandler.pendingPressedY * 1306066537;
				MouseHandler.lastPressedMillis = MouseHandler.pendingPressedMillis * -6550830305417809601L;
				// Zeroing the pending click after copying it means the next poll reports
				// lastButton as zero unless a new click is stored in between.
				MouseHandler.pendingClick = 0;
			}
		} catch (RuntimeException runtime) {
			throw ColorUtils.wrapException(runtime, "dp.u(" + ')');
		}
	}

	ResetHelper(ResetHelper other) {
		try {
			height = other.height * 1;
			y = 1 * other.y;
			x = other.x * 1;
			width = 1 * other.width;
		} catch (RuntimeException runtime) {
			throw ColorUtils.wrapException(runtime, "dp.<init>(" + ')');
		}
	}

	ResetHelper() {
		try {
		} catch (RuntimeException runtime) {
			throw ColorUtils.wrapException(runtime, "dp.<init>(" + ')');
		}
	}

	public static void reset(int dummy) {
		try {
			// Renderer.instance is used without a null check, so it must be set before reset runs.
			Renderer.instance.resetSynth((byte) 58);
			CameraState.sceneMode = -307212513;
			CameraState.currentScene = null;
		} catch (RuntimeException runtime) {
			throw ColorUtils.wrapException(runtime, "dp.v(" + ')');
		}
	}

	// Round-trips the text through base-37 encoding, dropping unsupported characters and trailing padding.
	public static String normalize(CharSequence charSequence, int dummy) {
		try {
			long encoded = 0L;
			int length = charSequence.length();
			int index = 0;

			while(index < length) {
				// Each of these dummy checks throws IllegalStateException when reached, so callers
				// must pass a value below -230011382.
				if(dummy >= -230011382) {
					throw new IllegalStateException();
				}

				encoded *= 37L;
				char c = charSequence.charAt(index);
				charValue: {
					// Letters of either case map to 1-26 and digits to 27-36; any other character
					// adds nothing, which leaves a 0 digit in its place.
					if(c >= 'A') {
						if(dummy >= -230011382) {
							throw new IllegalStateException();
						}

						if(c <= 'Z') {
							if(dummy >= -230011382) {
								throw new IllegalStateException();
							}

							encoded += (long)(1 + c - 65);
							break charValue;
						}
					}

					if(c >= 'a') {
						if(dummy >= -230011382) {
							throw new IllegalStateException();
						}

						if(c <= 'z') {
							if(dummy >= -230011382) {
								throw new IllegalStateException();
							}

							encoded += (long)(1 + c - 97);
							break charValue;
						}
					}

					if(c >= '0') {
						if(dummy >= -230011382) {
							throw new IllegalStateException();
						}

						if(c <= '9') {
							if(dummy >= -230011382) {
								throw new IllegalStateException();
							}

							encoded += (long)(c + 27 - 48);
						}
					}
				}

				// The limit is tested after the character is added, so the character that reaches
				// it is kept and every later one is dropped.
				if(encoded < 177917621779460413L) {
					index++;
					continue;
				}

				if(dummy >= -230011382) {
					throw new IllegalStateException();
				}
				break;
			}

			// Strips trailing 0 digits: "a!" gives 1, then 1*37+0 = 37, which is divided back to
			// 1; the 0L test ends the loop when nothing is left.
			for(; encoded % 37L == 0L; encoded /= 37L) {
				if(dummy >= -230011382) {
					throw new IllegalStateException();
				}

				if(0L == encoded) {
					break;
				}

				if(dummy >= -230011382) {
					throw new IllegalStateException();
				}
			}

			String string = NameCodec.decodeBase37(encoded);
			if(null == string) {
				if(dummy >= -230011382) {
					throw new IllegalStateException();
				}
				string = "";
			}

			return string;
		} catch (RuntimeException runtime) {
			throw ColorUtils.wrapException(runtime, "dp.n(" + ')');
		}
	}

	static boolean decodeFile(Archive archive, int group, int file, short dummy) {
		try {
			byte[] data = archive.getFile(group, file, (short) -2259);
			// A missing file returns false only if dummy is above 3904; otherwise
			// IllegalStateException is thrown.
			if(null == data) {
				if(dummy > 3904) {
					return false;
				} else {
					throw new IllegalStateException();
				}
			} else {
				// True means SceneLoader.decodeArchive returned without throwing.
				SceneLoader.decodeArchive(data, (byte) 36);
				return true;
			}
		} catch (RuntimeException runtime) {
			throw ColorUtils.wrapException(runtime, "dp.i(" + ')');
		}
	}
}
