package unnamed;

/**
 * The 2D rasterizer: draws into the current raster (palette, stride by height pixels) within the
 * clip rectangle. Left and top clip bounds are inclusive, right and bottom exclusive. Sprites and
 * fonts extend it so that they can reach the raster and the clip; fonts are cached, hence the node
 * base.
 */
public class RenderState extends DualHashNode {
	/** The pixels of the current raster, one RGB int each, row after row. */
	public static int[] palette;
	/** The width of the current raster: the distance from one row to the next. */
	public static int stride;
	public static int height;
	/**
	 * All four start at 0, an empty clip, so nothing is drawn until restoreRaster or setClip opens
	 * it.
	 */
	public static int clipLeft = 0;
	public static int clipTop = 0;
	public static int clipRight = 0;
	public static int clipBottom = 0;
	/** The origin of the 3D triangle rasterizer within the raster; its triangles are drawn relative to it. */
	public static int offsetX;
	public static int offsetY;

	protected RenderState() {
	}

	/**
	 * Makes the given pixels the current raster and opens the clip to all of it.
	 */
	public static void restoreRaster(int[] pixels, int width, int height) {
		palette = pixels;
		stride = width;
		RenderState.height = height;
		setClip(0, 0, width, height);
	}

	/**
	 * Opens the clip to the whole raster.
	 */
	public static void resetDrawArea() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = stride;
		clipBottom = height;
	}

	/**
	 * Sets the clip, trimmed to the raster.
	 */
	public static void setClip(int left, int top, int right, int bottom) {
		// Only trims to the raster; a left past right, or top past bottom, is kept and leaves no
		// pixel inside.
		if (left < 0) {
			left = 0;
		}

		if (top < 0) {
			top = 0;
		}

		if (right > stride) {
			right = stride;
		}

		if (bottom > height) {
			bottom = height;
		}

		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
	}

	/**
	 * Narrows the clip to its overlap with the given rectangle.
	 */
	public static void restrictClip(int left, int top, int right, int bottom) {
		if (clipLeft < left) {
			clipLeft = left;
		}

		if (clipTop < top) {
			clipTop = top;
		}

		if (clipRight > right) {
			clipRight = right;
		}

		if (clipBottom > bottom) {
			clipBottom = bottom;
		}
	}

	/**
	 * Stores the clip as left, top, right, bottom in the first four entries.
	 */
	public static void saveClip(int[] clip) {
		clip[0] = clipLeft;
		clip[1] = clipTop;
		clip[2] = clipRight;
		clip[3] = clipBottom;
	}

	/**
	 * The entries are taken unchecked; used with saveClip around a restrictClip so the outer clip
	 * comes back.
	 */
	public static void restoreClip(int[] clip) {
		clipLeft = clip[0];
		clipTop = clip[1];
		clipRight = clip[2];
		clipBottom = clip[3];
	}

	/**
	 * Sets every pixel of the raster to 0.
	 */
	public static void clearScreen() {
		int size = stride * height;
		for (int i = 0; i < size; ++i) {
			palette[i] = 0;
		}
	}

	public static void fillRect(int x, int y, int width, int height, int color) {
		int bottom = Math.min(y + height, clipBottom);
		for (int line = Math.max(y, clipTop); line < bottom; ++line) {
			drawHLine(x, line, width, color);
		}
	}

	/**
	 * Blends color over the rectangle; alpha runs from 0 (nothing) to 256 (opaque).
	 */
	public static void fillRectAlpha(int x, int y, int width, int height, int color, int alpha) {
		// After trimming, a rectangle wholly outside the clip has a width or height of 0 or less,
		// so the loops write nothing.
		if (x < clipLeft) {
			width -= clipLeft - x;
			x = clipLeft;
		}

		if (y < clipTop) {
			height -= clipTop - y;
			y = clipTop;
		}

		if (x + width > clipRight) {
			width = clipRight - x;
		}

		if (y + height > clipBottom) {
			height = clipBottom - y;
		}

		// Each channel is (c * alpha + p * (256 - alpha)) >> 8, at most 255 while alpha stays
		// within 0 to 256, so no channel carries into the next. Alpha 128 of 255 over 0 gives 127.
		int inverse = 256 - alpha;
		int red = (color >> 16 & 255) * alpha;
		int green = (color >> 8 & 255) * alpha;
		int blue = (color & 255) * alpha;
		int step = stride - width;
		int index = x + y * stride;
		for (int row = 0; row < height; ++row) {
			for (int col = -width; col < 0; ++col) {
				int pixel = palette[index];
				int r = (pixel >> 16 & 255) * inverse;
				int g = (pixel >> 8 & 255) * inverse;
				int b = (pixel & 255) * inverse;
				// Addition binds tighter than the shifts, so each sum is shifted down before it is
				// moved into place; the top byte comes out 0.
				palette[index++] = (red + r >> 8 << 16) + (green + g >> 8 << 8) + (blue + b >> 8);
			}

			index += step;
		}
	}

	/**
	 * Fills the rectangle with a vertical gradient from topColor on the first row to bottomColor.
	 */
	public static void fillGradient(int x, int y, int width, int height, int topColor, int bottomColor) {
		fillGradientAlpha(x, y, width, height, topColor, bottomColor, 255, 255);
	}

	/**
	 * A vertical gradient of colour and of alpha; the alphas run from 0 (nothing) to 255 (opaque).
	 */
	public static void fillGradientAlpha(int x, int y, int width, int height, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
		if (width <= 0 || height <= 0) {
			return;
		}

		for (int row = 0; row < height; ++row) {
			int line = y + row;
			if (line < clipTop || line >= clipBottom) {
				continue;
			}

			// Row 0 gets topColor exactly; the last row stops one step short of bottomColor.
			// Height 4 from red 0 to 255 gives 0, 63, 127, 191.
			int red = ((topColor >> 16 & 255) * (height - row) + (bottomColor >> 16 & 255) * row) / height;
			int green = ((topColor >> 8 & 255) * (height - row) + (bottomColor >> 8 & 255) * row) / height;
			int blue = ((topColor & 255) * (height - row) + (bottomColor & 255) * row) / height;
			int alpha = (topAlpha * (height - row) + bottomAlpha * row) / height;
			int color = red << 16 | green << 8 | blue;
			if (alpha >= 255) {
				drawHLine(x, line, width, color);
			} else {
				// Scales 0..255 onto fillRectAlpha's 0..256: 255 gives 256, 128 gives 129, 127
				// stays 127.
				fillRectAlpha(x, line, width, 1, color, alpha + (alpha >> 7));
			}
		}
	}

	/**
	 * Outlines the rectangle one pixel wide.
	 */
	public static void drawRect(int x, int y, int width, int height, int color) {
		drawHLine(x, y, width, color);
		drawHLine(x, y + height - 1, width, color);
		drawVLine(x, y, height, color);
		drawVLine(x + width - 1, y, height, color);
	}

	/**
	 * Outlines the rectangle one pixel wide, blended with alpha from 0 to 256.
	 */
	public static void drawRectAlpha(int x, int y, int width, int height, int color, int alpha) {
		fillRectAlpha(x, y, width, 1, color, alpha);
		fillRectAlpha(x, y + height - 1, width, 1, color, alpha);
		// The sides cover only the rows between top and bottom, so each corner is blended once,
		// like the rest.
		if (height >= 3) {
			fillRectAlpha(x, y + 1, 1, height - 2, color, alpha);
			fillRectAlpha(x + width - 1, y + 1, 1, height - 2, color, alpha);
		}
	}

	public static void drawHLine(int x, int y, int length, int color) {
		if (y >= clipTop && y < clipBottom) {
			if (x < clipLeft) {
				length -= clipLeft - x;
				x = clipLeft;
			}

			if (x + length > clipRight) {
				length = clipRight - x;
			}

			int index = x + y * stride;
			for (int i = 0; i < length; ++i) {
				palette[index + i] = color;
			}
		}
	}

	public static void drawVLine(int x, int y, int length, int color) {
		if (x >= clipLeft && x < clipRight) {
			if (y < clipTop) {
				length -= clipTop - y;
				y = clipTop;
			}

			if (y + length > clipBottom) {
				length = clipBottom - y;
			}

			int index = x + y * stride;
			for (int i = 0; i < length; ++i) {
				palette[index + i * stride] = color;
			}
		}
	}

	/**
	 * Draws a one pixel line from (startX, startY) to (endX, endY), both ends included.
	 */
	public static void drawLine(int startX, int startY, int endX, int endY, int color) {
		int dx = endX - startX;
		int dy = endY - startY;
		if (dy == 0) {
			if (dx >= 0) {
				drawHLine(startX, startY, dx + 1, color);
			} else {
				// A negative dx starts from endX: from x 5 to 2, dx is -3 and four pixels are
				// drawn from 2.
				drawHLine(endX, startY, 1 - dx, color);
			}
		} else if (dx == 0) {
			if (dy >= 0) {
				drawVLine(startX, startY, dy + 1, color);
			} else {
				drawVLine(startX, endY, 1 - dy, color);
			}
		} else {
			// The longer axis sets the step count, so it moves exactly one pixel per step and the
			// line has no gaps. From (0, 0) to (4, 2) the rows come out 0, 1, 1, 2, 2.
			int steps = Math.max(Math.abs(dx), Math.abs(dy));
			// 16.16 fixed point steps along both axes, rounded to the nearest pixel.
			int x = (startX << 16) + 32768;
			int y = (startY << 16) + 32768;
			// dx and dy must stay within ±32767, or the shift by 16 overflows.
			int stepX = (dx << 16) / steps;
			int stepY = (dy << 16) / steps;
			for (int i = 0; i <= steps; ++i) {
				int px = x >> 16;
				int py = y >> 16;
				if (px >= clipLeft && px < clipRight && py >= clipTop && py < clipBottom) {
					palette[px + py * stride] = color;
				}

				x += stepX;
				y += stepY;
			}
		}
	}

	/**
	 * Fills a circle of the given radius around (x, y), blended with alpha from 0 to 256.
	 */
	public static void fillCircle(int x, int y, int radius, int color, int alpha) {
		if (alpha <= 0) {
			return;
		}

		int top = Math.max(y - radius, clipTop);
		int bottom = Math.min(y + radius + 1, clipBottom);
		for (int line = top; line < bottom; ++line) {
			int dy = line - y;
			// Floor of the half width at this row: radius 3 at dy 2 gives 2, a span of 5; the top
			// and bottom rows are one pixel.
			int half = (int) Math.sqrt((double) (radius * radius - dy * dy));
			if (alpha >= 256) {
				drawHLine(x - half, line, half * 2 + 1, color);
			} else {
				fillRectAlpha(x - half, line, half * 2 + 1, 1, color, alpha);
			}
		}
	}

	/**
	 * Fills the shape that the row spans give, at (x, y): row i starts starts[i] pixels right of x
	 * and runs lengths[i] pixels. Rows past the clip are skipped, spans are trimmed to it.
	 */
	public static void drawTile(int x, int y, int color, int[] starts, int[] lengths) {
		for (int row = 0; row < starts.length; ++row) {
			int line = y + row;
			if (line >= clipTop && line < clipBottom) {
				drawHLine(x + starts[row], line, lengths[row], color);
			}
		}
	}
}
