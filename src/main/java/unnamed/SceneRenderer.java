package unnamed;

/**
 * Draws the maps' shaped tiles: a tile whose overlay covers only part of it, given as a mask.
 */
public final class SceneRenderer {

	SceneRenderer() {
	}

	/**
	 * Fills the width by height block at x, y of the raster from a size by size mask, stretched
	 * to the block: where the mask is 0 the underlay colour, elsewhere the overlay colour. With
	 * skipZero set a colour of 0 is not drawn, so what lies below shows through.
	 */
	static final void drawMaskedTile(int x, int y, int width, int height, int underlay, int overlay, byte[] mask, int size, boolean skipZero) {
		// Also keeps the divisions by height and width from meeting zero.
		if (width <= 0 || height <= 0 || size <= 0) {
			return;
		}
		int[] pixels = RenderState.palette;
		int stride = RenderState.stride;
		for (int row = 0; row < height; ++row) {
			int line = y + row;
			if (line < RenderState.clipTop || line >= RenderState.clipBottom) {
				continue;
			}
			// Start of the mask row for this raster row: height 64, size 16, row 10 gives mask row
			// 2, offset 32.
			int maskRow = row * size / height * size;
			for (int column = 0; column < width; ++column) {
				int pixel = x + column;
				if (pixel < RenderState.clipLeft || pixel >= RenderState.clipRight) {
					continue;
				}
				// mask needs size * size entries.
				int colour = mask[maskRow + column * size / width] == 0 ? underlay : overlay;
				if (colour != 0 || !skipZero) {
					pixels[line * stride + pixel] = colour;
				}
			}
		}
	}
}
