package unnamed;

import net.runelite.rs.api.RSSprite;

/**
 * An RGB sprite: pixels holds width by height colours and 0 is transparent, except in drawPlain.
 * The drawn part sits at offsetX, offsetY within a full frame of baseX by baseY.
 */
public final class Overlay extends RenderState implements RSSprite {
	public int[] pixels;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int baseX;
	public int baseY;

	public Overlay() {
	}

	public Overlay(int width, int height) {
		// A new array starts all 0, so the sprite starts fully transparent.
		this(new int[width * height], width, height);
	}

	public Overlay(int[] pixels, int width, int height) {
		this.pixels = pixels;
		// The frame equals the sprite and the offsets are 0, so nothing is trimmed.
		this.width = this.baseX = width;
		this.height = this.baseY = height;
		this.offsetX = 0;
		this.offsetY = 0;
	}

	/**
	 * Makes this sprite's pixels the current raster, so that what is drawn next lands in it.
	 */
	public void allocate() {
		RenderState.restoreRaster(this.pixels, this.width, this.height);
	}

	/**
	 * A copy mirrored left to right, for the right half of a picture whose left half this is.
	 */
	public Overlay toImage() {
		Overlay mirror = new Overlay(this.width, this.height);
		for (int row = 0; row < this.height; ++row) {
			for (int col = 0; col < this.width; ++col) {
				// Row r, column c takes column width - 1 - c of the same row.
				mirror.pixels[row * this.width + col] = this.pixels[row * this.width + this.width - 1 - col];
			}
		}

		return mirror;
	}

	/**
	 * Outlines the sprite: each 0 pixel beside a coloured one (left, right, above or below) takes
	 * color.
	 */
	public void fill(int color) {
		// Writing into a copy keeps pixels coloured in this pass from counting as neighbours, so
		// the outline is one pixel wide.
		int[] outlined = new int[this.width * this.height];
		int index = 0;
		for (int row = 0; row < this.height; ++row) {
			for (int col = 0; col < this.width; ++col, ++index) {
				int pixel = this.pixels[index];
				if (pixel == 0) {
					// The edge checks stop a neighbour test from wrapping into the row before or
					// after.
					if (col > 0 && this.pixels[index - 1] != 0 || col < this.width - 1 && this.pixels[index + 1] != 0 || row > 0 && this.pixels[index - this.width] != 0 || row < this.height - 1 && this.pixels[index + this.width] != 0) {
						pixel = color;
					}
				}

				outlined[index] = pixel;
			}
		}

		System.arraycopy(outlined, 0, this.pixels, 0, outlined.length);
	}

	/**
	 * Gives the sprite a shadow: each 0 pixel whose neighbour up and to the left is coloured takes
	 * color.
	 */
	public void tint(int color) {
		// Going from the bottom right, each pixel reads an upper-left neighbour that has not been
		// written yet, so the shadow does not spread diagonally. Row 0 and column 0 have no such
		// neighbour and are skipped.
		for (int row = this.height - 1; row > 0; --row) {
			int index = row * this.width;
			for (int col = this.width - 1; col > 0; --col) {
				if (this.pixels[index + col] == 0 && this.pixels[index + col - 1 - this.width] != 0) {
					this.pixels[index + col] = color;
				}
			}
		}
	}

	/**
	 * Mixes two colours: alpha parts of src (0 to 256) and the rest of dst.
	 */
	static int blend(int src, int dst, int alpha) {
		int inverse = 256 - alpha;
		// Red and blue are mixed together under 0xFF00FF, and green on its own. >>> keeps a top
		// red from extending the sign: blend(0xFF0000, 0, 128) gives 0x7F0000. Alpha 256 returns
		// src and 0 returns dst, and the top byte is dropped.
		return ((src & 16711935) * alpha + (dst & 16711935) * inverse & -16711936) + ((src & 65280) * alpha + (dst & 65280) * inverse & 16711680) >>> 8;
	}

	/**
	 * Draws the sprite at (x, y) plus its offsets; with alpha below 256 it is blended and with
	 * tint it is first mixed with tintColor. Opaque draws every pixel.
	 */
	void blit(int x, int y, int alpha, int tintColor, int tintAlpha, boolean opaque) {
		x += this.offsetX;
		y += this.offsetY;
		// The sprite's rectangle cut to the clip. When it lies outside, top >= bottom or left >=
		// right and nothing is drawn.
		int top = Math.max(y, RenderState.clipTop);
		int bottom = Math.min(y + this.height, RenderState.clipBottom);
		int left = Math.max(x, RenderState.clipLeft);
		int right = Math.min(x + this.width, RenderState.clipRight);
		for (int line = top; line < bottom; ++line) {
			int src = left - x + (line - y) * this.width;
			int dest = left + line * RenderState.stride;
			for (int column = left; column < right; ++column, ++src, ++dest) {
				int color = this.pixels[src];
				if (color != 0 || opaque) {
					// The tint is mixed in before the alpha blend over the raster.
					if (tintAlpha > 0) {
						color = blend(tintColor, color, tintAlpha);
					}

					RenderState.palette[dest] = alpha >= 256 ? color : blend(color, RenderState.palette[dest], alpha);
				}
			}
		}
	}

	/**
	 * Draws the sprite at (x, y), leaving its 0 pixels out.
	 */
	public void draw(int x, int y) {
		this.blit(x, y, 256, 0, 0, false);
	}

	/**
	 * Draws every pixel of the sprite at (x, y), 0 pixels included.
	 */
	public void drawPlain(int x, int y) {
		this.blit(x, y, 256, 0, 0, true);
	}

	/**
	 * Draws the sprite at (x, y) blended over the raster; alpha runs from 0 to 256.
	 */
	public void drawTransparent(int x, int y, int alpha) {
		this.blit(x, y, alpha, 0, 0, false);
	}

	/**
	 * Draws the sprite at (x, y) with each pixel mixed with color, alpha parts of it (0 to 256).
	 */
	public void drawBlended(int x, int y, int alpha, int color) {
		this.blit(x, y, 256, color, alpha, false);
	}

	/**
	 * Draws the full frame scaled to width by height at (x, y).
	 */
	public void drawScaled(int x, int y, int width, int height) {
		this.drawScaledTransparent(x, y, width, height, 256);
	}

	/**
	 * Draws the full frame scaled to width by height at (x, y), blended with alpha from 0 to 256.
	 */
	public void drawScaledTransparent(int x, int y, int width, int height, int alpha) {
		if (width <= 0 || height <= 0) {
			return;
		}

		// A frame size of 0, as left by the no-argument constructor, falls back to the pixel size.
		int frameWidth = this.baseX > 0 ? this.baseX : this.width;
		int frameHeight = this.baseY > 0 ? this.baseY : this.height;
		// Steps are in 16.16 fixed point: a frame of 32 scaled to 64 gives 32768, so each source
		// pixel is drawn twice.
		int stepX = (frameWidth << 16) / width;
		int stepY = (frameHeight << 16) / height;
		for (int row = 0; row < height; ++row) {
			int destY = y + row;
			// Subtracting the offset turns frame coordinates into pixel coordinates. Frame rows
			// with no pixels are skipped.
			int srcY = (row * stepY >> 16) - this.offsetY;
			if (destY < RenderState.clipTop || destY >= RenderState.clipBottom || srcY < 0 || srcY >= this.height) {
				continue;
			}

			for (int col = 0; col < width; ++col) {
				int destX = x + col;
				int srcX = (col * stepX >> 16) - this.offsetX;
				if (destX >= RenderState.clipLeft && destX < RenderState.clipRight && srcX >= 0 && srcX < this.width) {
					int color = this.pixels[srcX + srcY * this.width];
					if (color != 0) {
						int dest = destX + destY * RenderState.stride;
						RenderState.palette[dest] = alpha >= 256 ? color : blend(color, RenderState.palette[dest], alpha);
					}
				}
			}
		}
	}

	/**
	 * Draws the sprite rotated by angle (2048 to a turn) and scaled by zoom / 4096, centred on
	 * (centerX, centerY).
	 */
	public void drawRotated(int centerX, int centerY, int angle, int zoom) {
		if (zoom <= 0) {
			return;
		}

		int sin = TrigTable.sinTable[angle & 2047];
		int cos = TrigTable.cosTable[angle & 2047];
		// Half the diagonal bounds the sprite at any angle: 30 by 40 at zoom 4096 gives a radius
		// of 25.
		int radius = (int) Math.ceil(Math.sqrt((double) (this.width * this.width + this.height * this.height)) / 2.0D * (double) zoom / 4096.0D);
		int top = Math.max(centerY - radius, RenderState.clipTop);
		int bottom = Math.min(centerY + radius + 1, RenderState.clipBottom);
		int left = Math.max(centerX - radius, RenderState.clipLeft);
		int right = Math.min(centerX + radius + 1, RenderState.clipRight);
		for (int line = top; line < bottom; ++line) {
			int dy = line - centerY;
			for (int column = left; column < right; ++column) {
				int dx = column - centerX;
				// Back from the raster into the sprite: undo the rotation, then the zoom.
				int srcX = (int) (((long) dx * cos + (long) dy * sin >> 16) * 4096L / (long) zoom) + this.width / 2;
				int srcY = (int) (((long) dy * cos - (long) dx * sin >> 16) * 4096L / (long) zoom) + this.height / 2;
				if (srcX >= 0 && srcX < this.width && srcY >= 0 && srcY < this.height) {
					int color = this.pixels[srcX + srcY * this.width];
					if (color != 0) {
						RenderState.palette[column + line * RenderState.stride] = color;
					}
				}
			}
		}
	}

	/**
	 * Fills the shape of the row spans (row i starts starts[i] pixels right of x and runs lengths[i]
	 * pixels; the shape is width by height) with the sprite rotated by angle around its point
	 * (anchorX, anchorY), which lands on the middle of the shape, and scaled by zoom / 256.
	 */
	public void drawRotated(int x, int y, int width, int height, int anchorX, int anchorY, int angle, int zoom, int[] starts, int[] lengths) {
		if (zoom <= 0) {
			return;
		}

		// The zoom is folded into sin and cos: 512 halves them and doubles the drawn size.
		int sin = TrigTable.sinTable[angle & 2047] * 256 / zoom;
		int cos = TrigTable.cosTable[angle & 2047] * 256 / zoom;
		// Rows past the end of starts are not drawn.
		for (int row = 0; row < height && row < starts.length; ++row) {
			int line = y + row;
			if (line < RenderState.clipTop || line >= RenderState.clipBottom) {
				continue;
			}

			int dy = row - height / 2;
			for (int col = starts[row]; col < starts[row] + lengths[row]; ++col) {
				int column = x + col;
				if (column < RenderState.clipLeft || column >= RenderState.clipRight) {
					continue;
				}

				int dx = col - width / 2;
				int srcX = anchorX + (dx * cos + dy * sin >> 16);
				int srcY = anchorY + (dy * cos - dx * sin >> 16);
				if (srcX >= 0 && srcX < this.width && srcY >= 0 && srcY < this.height) {
					// Here 0 pixels are copied too.
					RenderState.palette[column + line * RenderState.stride] = this.pixels[srcX + srcY * this.width];
				}
			}
		}
	}

	/**
	 * Draws the sprite at (x, y) within a shape of row spans (see drawRotated) that lies at
	 * (shapeX, shapeY) on the raster; only the pixels inside the shape are drawn.
	 */
	public void drawMasked(int x, int y, int shapeX, int shapeY, int width, int height, int[] starts, int[] lengths) {
		for (int row = 0; row < this.height; ++row) {
			int shapeRow = y + row;
			// Sprite rows outside the shape's rows are skipped.
			if (shapeRow < 0 || shapeRow >= height || shapeRow >= starts.length) {
				continue;
			}

			int line = shapeY + shapeRow;
			if (line < RenderState.clipTop || line >= RenderState.clipBottom) {
				continue;
			}

			int spanStart = starts[shapeRow];
			int spanEnd = spanStart + lengths[shapeRow];
			for (int col = 0; col < this.width; ++col) {
				int shapeCol = x + col;
				int column = shapeX + shapeCol;
				// A pixel is drawn only inside its row's span, within the shape's width, and
				// inside the clip.
				if (shapeCol >= spanStart && shapeCol < spanEnd && shapeCol < width && column >= RenderState.clipLeft && column < RenderState.clipRight) {
					int color = this.pixels[col + row * this.width];
					if (color != 0) {
						RenderState.palette[column + line * RenderState.stride] = color;
					}
				}
			}
		}
	}
}
