package unnamed;

/**
 * An indexed sprite: pixelIndices holds one palette index per pixel, width by height, and index 0
 * is transparent. The drawn part sits at offsetX, offsetY within a full frame of baseX by baseY.
 */
public final class Slot extends RenderState {
	public byte[] pixelIndices;
	public int[] palette;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int baseX;
	public int baseY;

	public Slot() {
	}

	/**
	 * Draws the frame with its top left corner at (x, y), clipped to the raster's clip.
	 */
	public void drawAt(int x, int y) {
		// Moves from the frame corner to the drawn part.
		x += this.offsetX;
		y += this.offsetY;
		int srcIndex = 0;
		int srcStep = 0;
		int width = this.width;
		int height = this.height;
		if (y < RenderState.clipTop) {
			int clipped = RenderState.clipTop - y;
			height -= clipped;
			y = RenderState.clipTop;
			srcIndex += clipped * width;
		}

		if (y + height > RenderState.clipBottom) {
			height -= y + height - RenderState.clipBottom;
		}

		if (x < RenderState.clipLeft) {
			int clipped = RenderState.clipLeft - x;
			width -= clipped;
			x = RenderState.clipLeft;
			srcIndex += clipped;
			// srcStep counts the source columns skipped at each row end. Width 10 with 2 clipped
			// left and 3 right draws 5, steps 5, so each row advances 10.
			srcStep += clipped;
		}

		if (x + width > RenderState.clipRight) {
			int clipped = x + width - RenderState.clipRight;
			width -= clipped;
			srcStep += clipped;
		}

		// Clipping can make width or height zero or negative; nothing is drawn then.
		if (width > 0 && height > 0) {
			int destIndex = x + y * RenderState.stride;
			int destStep = RenderState.stride - width;
			for (int row = 0; row < height; ++row) {
				for (int col = 0; col < width; ++col) {
					int index = this.pixelIndices[srcIndex++] & 255;
					if (index != 0) {
						RenderState.palette[destIndex] = this.palette[index];
					}

					++destIndex;
				}

				srcIndex += srcStep;
				destIndex += destStep;
			}
		}
	}

	/**
	 * Draws the full frame scaled to width by height at (x, y), clipped to the raster's clip.
	 */
	public void draw(int x, int y, int width, int height) {
		if (width <= 0 || height <= 0) {
			return;
		}

		// A base size of 0 or less means the frame is the sprite itself.
		int frameWidth = this.baseX > 0 ? this.baseX : this.width;
		int frameHeight = this.baseY > 0 ? this.baseY : this.height;
		// 16.16 steps: a frame 32 wide drawn 64 wide gives 32768, so column 10 reads source column
		// 5.
		int stepX = (frameWidth << 16) / width;
		int stepY = (frameHeight << 16) / height;
		for (int row = 0; row < height; ++row) {
			int destY = y + row;
			// Frame rows outside the drawn part are transparent margin and are skipped.
			int srcY = (row * stepY >> 16) - this.offsetY;
			if (destY < RenderState.clipTop || destY >= RenderState.clipBottom || srcY < 0 || srcY >= this.height) {
				continue;
			}

			for (int col = 0; col < width; ++col) {
				int destX = x + col;
				int srcX = (col * stepX >> 16) - this.offsetX;
				if (destX >= RenderState.clipLeft && destX < RenderState.clipRight && srcX >= 0 && srcX < this.width) {
					int index = this.pixelIndices[srcX + srcY * this.width] & 255;
					if (index != 0) {
						RenderState.palette[destX + destY * RenderState.stride] = this.palette[index];
					}
				}
			}
		}
	}
}
