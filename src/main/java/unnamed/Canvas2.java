/*
 * Draws font glyphs into the raster inherited from RasterBase, clipping each glyph rectangle to
 * clipLeft, clipRight, clipTop and clipBottom before copying. Every blit variant runs the same
 * clip code to turn x, y, width and height into four values: a start index in the glyph, a start
 * index in the destination (x + y * stride), and a per-row skip for each. The non-alpha variants
 * pass these values to blitCore and the alpha variants to blitCoreAlpha, each along with
 * this.palette. x and y are updated as each edge is clipped, so later edge tests see the trimmed
 * rectangle.
 */
package unnamed;

import net.runelite.rs.api.RSFont;

public final class Canvas2 extends RasterBase implements RSFont {

	// Clips the glyph rectangle to the raster's clip bounds, then draws what is left.
	@Override
	final void blitClipped(byte[] glyph, int x, int y, int width, int height, int color) {
		// This is computed from the unclipped position, so it may be negative until the top and
		// left clips add to it; it is read only after the size guard.
		int destIndex = x + y * this.stride;
		// These are the pixels to skip after each drawn row to reach the same column on the next
		// destination row; srcStep is the matching skip in the glyph and stays zero while the full
		// glyph width is drawn.
		int destStep = this.stride - width;
		int srcStep = 0;
		int srcIndex = 0;
		// Example with stride 100, x = -3, y = 5, width 10, height 8 and clipTop 7: two rows are
		// cut, so height becomes 6, srcIndex becomes 20 (two glyph rows of 10), and destIndex
		// becomes 497 + 200 = 697.
		if (y < this.clipTop) {
			int clipped = this.clipTop - y;
			height -= clipped;
			y = this.clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * this.stride;
		}

		// This runs after the top clip because it reads the updated y; afterwards y + height
		// equals clipBottom, so row clipBottom itself is not drawn.
		if (y + height > this.clipBottom) {
			height -= y + height - this.clipBottom;
		}

		// Continuing the example with clipLeft 0: three columns are cut, so width becomes 7,
		// srcIndex 23 and destIndex 700 (row 7, column 0). Both steps grow by 3, giving srcStep 3
		// and destStep 93, so 7 + 93 lands on the start of the next row.
		if (x < this.clipLeft) {
			int clipped = this.clipLeft - x;
			width -= clipped;
			x = this.clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		// With x = 95, width 10 and clipRight 100, five columns are cut and destStep becomes 90 +
		// 5 = 95, so after drawing columns 95 to 99 the index moves to 195 on the next row.
		if (x + width > this.clipRight) {
			int clipped = x + width - this.clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		// A glyph wholly outside the clip leaves width or height at zero or below, and nothing is
		// drawn.
		if (width > 0 && height > 0) {
			blitCore(this.palette, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep);
		}
	}

	// Clips the glyph rectangle to the raster's clip bounds, then draws what is left.
	@Override
	final void blitClippedMasked(byte[] glyph, int x, int y, int width, int height, int color) {
		int destIndex = x + y * this.stride;
		int destStep = this.stride - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < this.clipTop) {
			int clipped = this.clipTop - y;
			height -= clipped;
			y = this.clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * this.stride;
		}

		if (y + height > this.clipBottom) {
			height -= y + height - this.clipBottom;
		}

		if (x < this.clipLeft) {
			int clipped = this.clipLeft - x;
			width -= clipped;
			x = this.clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (x + width > this.clipRight) {
			int clipped = x + width - this.clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (width > 0 && height > 0) {
			blitCore(this.palette, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep);
		}
	}

	// Clips the glyph rectangle to the raster's clip bounds, then draws what is left.
	@Override
	final void blitClippedShaded(byte[] glyph, int x, int y, int width, int height, int color) {
		int destIndex = x + y * this.stride;
		int destStep = this.stride - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < this.clipTop) {
			int clipped = this.clipTop - y;
			height -= clipped;
			y = this.clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * this.stride;
		}

		if (y + height > this.clipBottom) {
			height -= y + height - this.clipBottom;
		}

		if (x < this.clipLeft) {
			int clipped = this.clipLeft - x;
			width -= clipped;
			x = this.clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (x + width > this.clipRight) {
			int clipped = x + width - this.clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (width > 0 && height > 0) {
			blitCore(this.palette, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep);
		}
	}

	// Clips the glyph rectangle to the raster's clip bounds, then draws what is left with the given alpha.
	@Override
	final void blitClippedAlpha(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		// alpha is neither clipped nor checked here; it goes unchanged to blitCoreAlpha as the
		// last argument.
		int destIndex = x + y * this.stride;
		int destStep = this.stride - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < this.clipTop) {
			int clipped = this.clipTop - y;
			height -= clipped;
			y = this.clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * this.stride;
		}

		if (y + height > this.clipBottom) {
			height -= y + height - this.clipBottom;
		}

		if (x < this.clipLeft) {
			int clipped = this.clipLeft - x;
			width -= clipped;
			x = this.clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (x + width > this.clipRight) {
			int clipped = x + width - this.clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (width > 0 && height > 0) {
			blitCoreAlpha(this.palette, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep, alpha);
		}
	}

	/**
	 * RasterBase receives the per-glyph arrays in this order: advances, x offsets, y offsets,
	 * widths, heights, colors, glyph bytes.
	 */
	public Canvas2(byte[] advances, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] colors, byte[][] glyphs) {
		super(advances, offsetsX, offsetsY, widths, heights, colors, glyphs);
	}

	/**
	 * Passes the encoded bytes straight to RasterBase.
	 */
	public Canvas2(byte[] data) {
		super(data);
	}

	// Clips the glyph rectangle to the raster's clip bounds, then draws what is left.
	@Override
	final void blitClippedTinted(byte[] glyph, int x, int y, int width, int height, int color) {
		int destIndex = x + y * this.stride;
		int destStep = this.stride - width;
		int srcStep = 0;
		int srcIndex = 0;
		// The top clip moves the glyph start by whole glyph rows (clipped * width) but moves the
		// destination by whole raster rows (clipped * stride).
		if (y < this.clipTop) {
			int clipped = this.clipTop - y;
			height -= clipped;
			y = this.clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * this.stride;
		}

		if (y + height > this.clipBottom) {
			height -= y + height - this.clipBottom;
		}

		// The left clip advances both start indices and both row skips by the same count, since
		// the cut columns must be skipped on every row of both buffers.
		if (x < this.clipLeft) {
			int clipped = this.clipLeft - x;
			width -= clipped;
			x = this.clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (x + width > this.clipRight) {
			int clipped = x + width - this.clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (width > 0 && height > 0) {
			blitCore(this.palette, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep);
		}
	}

	// Clips the glyph rectangle to the raster's clip bounds, then draws what is left.
	@Override
	final void blitClippedOutlined(byte[] glyph, int x, int y, int width, int height, int color) {
		int destIndex = x + y * this.stride;
		int destStep = this.stride - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < this.clipTop) {
			int clipped = this.clipTop - y;
			height -= clipped;
			y = this.clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * this.stride;
		}

		if (y + height > this.clipBottom) {
			height -= y + height - this.clipBottom;
		}

		if (x < this.clipLeft) {
			int clipped = this.clipLeft - x;
			width -= clipped;
			x = this.clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (x + width > this.clipRight) {
			int clipped = x + width - this.clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (width > 0 && height > 0) {
			blitCore(this.palette, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep);
		}
	}

	// Clips the glyph rectangle to the raster's clip bounds, then draws what is left with the given alpha.
	@Override
	final void blitClippedAlphaTinted(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		int destIndex = x + y * this.stride;
		int destStep = this.stride - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < this.clipTop) {
			int clipped = this.clipTop - y;
			height -= clipped;
			y = this.clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * this.stride;
		}

		if (y + height > this.clipBottom) {
			height -= y + height - this.clipBottom;
		}

		if (x < this.clipLeft) {
			int clipped = this.clipLeft - x;
			width -= clipped;
			x = this.clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (x + width > this.clipRight) {
			int clipped = x + width - this.clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (width > 0 && height > 0) {
			blitCoreAlpha(this.palette, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep, alpha);
		}
	}

	// Clips the glyph rectangle to the raster's clip bounds, then draws what is left with the given alpha.
	@Override
	final void blitClippedAlphaOutlined(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		int destIndex = x + y * this.stride;
		int destStep = this.stride - width;
		int srcStep = 0;
		int srcIndex = 0;
		if (y < this.clipTop) {
			int clipped = this.clipTop - y;
			height -= clipped;
			y = this.clipTop;
			srcIndex += clipped * width;
			destIndex += clipped * this.stride;
		}

		if (y + height > this.clipBottom) {
			height -= y + height - this.clipBottom;
		}

		if (x < this.clipLeft) {
			int clipped = this.clipLeft - x;
			width -= clipped;
			x = this.clipLeft;
			srcIndex += clipped;
			destIndex += clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (x + width > this.clipRight) {
			int clipped = x + width - this.clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		// The call goes to blitCoreAlpha with the same clipped indices; a zero-size result skips
		// the call, so alpha is not used at all.
		if (width > 0 && height > 0) {
			blitCoreAlpha(this.palette, glyph, color, srcIndex, destIndex, width, height, destStep, srcStep, alpha);
		}
	}
}
