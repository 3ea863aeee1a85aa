package unnamed;

/**
 * Stands in for the 3D renderer's rasterizer state. It keeps the projection centre and scale
 * within the 2D clip, the colour palette and the texture source, and does the camera arithmetic
 * that mouse picking needs. Of the drawing it keeps only the flat triangles that thick lines are
 * made of; models and the scene are not drawn.
 */
public final class SineTable {

	/** Cleared while item icons are drawn; set again afterwards. */
	static boolean enabled = true;
	/** Projection centre, relative to the left and top of the clip. */
	static int viewOffsetX;
	static int viewOffsetY;
	/** Projection scale: screen offset = world offset * viewScale / depth. */
	static int viewScale = 512;
	/** Width and height of the clip the triangles are drawn in. */
	static int clipWidth;
	static int clipHeight;
	/** Set by computeSpan when a triangle reaches past the left or right clip edge. */
	static boolean clipEdges;
	/** The texture source; its colours give the map's textured overlays. */
	static TextureSource textureLoader;
	/** RGB for every packed HSL colour: 6 bits hue, 3 bits saturation, 7 bits lightness. */
	static final int[] palette = new int[65536];

	static {
		// Runs once when the class loads, so the palette is filled before anything draws with it;
		// 0.8 lightens every colour.
		buildPalette(0.8D);
	}

	SineTable() {
	}

	/**
	 * Fills the palette; brightness is the gamma (below 1 lightens).
	 */
	static final void buildPalette(double brightness) {
		int index = 0;
		for (int hue = 0; hue < 64; ++hue) {
			for (int saturation = 0; saturation < 8; ++saturation) {
				for (int lightness = 0; lightness < 128; ++lightness) {
					// Adds half a band to hue (1/128 of 1/64) and saturation (1/16 of 1/8), so
					// each band takes its middle value, not its lower edge: hue 0 becomes
					// 0.0078125.
					double h = (double) hue / 64.0D + 0.0078125D;
					double s = (double) saturation / 8.0D + 0.0625D;
					double l = (double) lightness / 128.0D;
					int rgb = ColorConverter.hslToRgb(h, s, l);
					// Each channel goes in as a fraction below 1 and comes back under 256, so it
					// still fits 8 bits: 128 gives 0.5^0.8 = 0.574, times 256 = 147.
					int red = (int) (Math.pow((double) (rgb >> 16 & 255) / 256.0D, brightness) * 256.0D);
					int green = (int) (Math.pow((double) (rgb >> 8 & 255) / 256.0D, brightness) * 256.0D);
					int blue = (int) (Math.pow((double) (rgb & 255) / 256.0D, brightness) * 256.0D);
					int colour = (red << 16) + (green << 8) + blue;
					// Pure black is kept for "transparent" elsewhere, so the darkest colour is 1.
					palette[index++] = colour == 0 ? 1 : colour;
				}
			}
		}
	}

	/**
	 * Takes the 2D clip as the area to draw in and puts the projection centre in its middle.
	 */
	static final void syncClip() {
		RenderState.offsetX = RenderState.clipLeft;
		RenderState.offsetY = RenderState.clipTop;
		clipWidth = RenderState.clipRight - RenderState.clipLeft;
		clipHeight = RenderState.clipBottom - RenderState.clipTop;
		restoreCenter();
	}

	/**
	 * Puts the projection centre at the given raster point.
	 */
	static final void setCenter(int x, int y) {
		// Relative to the clip origin that syncClip set, so syncClip must run first.
		viewOffsetX = x - RenderState.offsetX;
		viewOffsetY = y - RenderState.offsetY;
	}

	/**
	 * Puts the projection centre back in the middle of the clip.
	 */
	static final void restoreCenter() {
		viewOffsetX = clipWidth / 2;
		viewOffsetY = clipHeight / 2;
	}

	/**
	 * Undoes the pitch rotation for the vertical part: the world height of a point at screen
	 * offset y (already scaled by depth) and the given depth.
	 */
	static final int projectX(int y, int depth, int sin, int cos) {
		// sin and cos come scaled by 65536; the shift by 16 takes that scale off again.
		return y * cos + depth * sin >> 16;
	}

	/**
	 * Undoes the pitch rotation for the depth part: the distance along the ground.
	 */
	static final int projectY(int y, int depth, int sin, int cos) {
		return depth * cos - y * sin >> 16;
	}

	/**
	 * Undoes the yaw rotation: the world x of screen offset x at ground distance z.
	 */
	static final int projectDepthX(int x, int z, int sin, int cos) {
		return x * cos - z * sin >> 16;
	}

	/**
	 * Undoes the yaw rotation: the world z of screen offset x at ground distance z.
	 */
	static final int projectDepthY(int x, int z, int sin, int cos) {
		return x * sin + z * cos >> 16;
	}

	/**
	 * Notes whether a triangle with these x coordinates leaves the clip on the left or right.
	 */
	static final void computeSpan(int x0, int x1, int x2) {
		// Right ends are exclusive, so x equal to clipWidth still lies inside.
		clipEdges = x0 < 0 || x1 < 0 || x2 < 0 || x0 > clipWidth || x1 > clipWidth || x2 > clipWidth;
	}

	/**
	 * Fills a triangle with one colour. Coordinates are relative to the clip origin.
	 */
	static final void drawTriangle(int y0, int y1, int y2, int x0, int x1, int x2, int color) {
		// Sort the corners by y.
		if (y1 < y0) {
			int t = y0; y0 = y1; y1 = t;
			t = x0; x0 = x1; x1 = t;
		}
		if (y2 < y0) {
			int t = y0; y0 = y2; y2 = t;
			t = x0; x0 = x2; x2 = t;
		}
		if (y2 < y1) {
			int t = y1; y1 = y2; y2 = t;
			t = x1; x1 = x2; x2 = t;
		}
		// Returns for a triangle wholly below the clip and for a flat one (all three y equal),
		// which also keeps y2 - y0 from being zero below. A triangle wholly above gets an empty
		// row range.
		if (y0 >= clipHeight || y2 <= y0) {
			return;
		}
		int[] pixels = RenderState.palette;
		int stride = RenderState.stride;
		int top = y0 < 0 ? 0 : y0;
		int bottom = y2 > clipHeight ? clipHeight : y2;
		for (int y = top; y < bottom; ++y) {
			// x on the long edge (0 to 2) and on the short edge the row lies on, in 16.16.
			int longX = (x0 << 16) + (int) ((long) (x2 - x0 << 16) * (y - y0) / (y2 - y0));
			int shortX;
			// y < y1 here means y1 > y0, so the division is never by zero.
			if (y < y1) {
				shortX = (x0 << 16) + (int) ((long) (x1 - x0 << 16) * (y - y0) / (y1 - y0));
			} else if (y2 != y1) {
				shortX = (x1 << 16) + (int) ((long) (x2 - x1 << 16) * (y - y1) / (y2 - y1));
			} else {
				shortX = x1 << 16;
			}
			int left = Math.min(longX, shortX) >> 16;
			int right = Math.max(longX, shortX) >> 16;
			// computeSpan must be called for this triangle first; without the flag, left and right
			// are not clamped.
			if (clipEdges) {
				if (left < 0) {
					left = 0;
				}
				if (right > clipWidth) {
					right = clipWidth;
				}
			}
			// Moves clip-relative coordinates into the raster.
			int offset = (y + RenderState.offsetY) * stride + RenderState.offsetX;
			for (int x = left; x < right; ++x) {
				pixels[offset + x] = color;
			}
		}
	}
}
