package unnamed;

/**
 * The base of a bitmap font: one glyph per Cp1252 code, each a palette-indexed sprite whose
 * non-zero pixels are ink. Text is drawn on a baseline at y and may carry tags: lt and gt stand
 * for the brackets, col=RRGGBB and /col set and reset the colour, shad=RRGGBB, shad and /shad the
 * shadow, trans=N and /trans the alpha, and br breaks the line; other tags are skipped.
 */
public abstract class RasterBase extends RenderState {
	/** Pixels across from one glyph to the next, by code. */
	int[] advances;
	int[] offsetsX;
	int[] offsetsY;
	int[] widths;
	int[] heights;
	byte[][] glyphs;
	/** From the top of a glyph cell down to the baseline. */
	public int ascent;
	/** From one line of text to the next. */
	public int lineHeight;

	RasterBase(byte[] data, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, int[] colors, byte[][] glyphs) {
		this.offsetsX = offsetsX;
		this.offsetsY = offsetsY;
		this.widths = widths;
		this.heights = heights;
		this.glyphs = glyphs;
		this.readMetrics(data);
		// The baseline is the foot of a capital letter; a line is as tall as the deepest glyph.
		this.ascent = offsetsY[65] + heights[65];
		// Only the first 256 codes count, and never more than the arrays hold. lineHeight starts
		// from 0.
		for (int code = 0; code < 256 && code < heights.length; ++code) {
			if (offsetsY[code] + heights[code] > this.lineHeight) {
				this.lineHeight = offsetsY[code] + heights[code];
			}
		}
	}

	/**
	 * This form reads only the advances. The glyph arrays stay null and ascent and lineHeight stay
	 * 0.
	 */
	RasterBase(byte[] data) {
		this.readMetrics(data);
	}

	/**
	 * Reads the advance of each code, one byte each.
	 */
	void readMetrics(byte[] data) {
		this.advances = new int[256];
		// Data shorter than 256 bytes leaves the remaining advances at 0.
		for (int code = 0; code < 256 && code < data.length; ++code) {
			// The mask reads the byte unsigned, so byte -1 gives an advance of 255.
			this.advances[code] = data[code] & 255;
		}
	}

	abstract void blitClipped(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void blitClippedMasked(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void blitClippedShaded(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void blitClippedAlpha(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void blitClippedTinted(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void blitClippedOutlined(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void blitClippedAlphaTinted(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void blitClippedAlphaOutlined(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	/**
	 * Sets each pixel under the glyph's ink to color. The steps skip what lies outside the clip.
	 */
	static void blitCore(int[] pixels, byte[] glyph, int color, int srcIndex, int destIndex, int width, int height, int destStep, int srcStep) {
		// After each row, srcStep skips clipped glyph columns and destStep moves to the next row.
		// A glyph 8 wide drawn whole on a raster 100 wide takes destStep 92 and srcStep 0.
		for (int row = 0; row < height; ++row) {
			for (int col = 0; col < width; ++col) {
				// Index 0 is background. Any other palette index is ink and gets the one colour.
				if (glyph[srcIndex++] != 0) {
					pixels[destIndex] = color;
				}

				++destIndex;
			}

			srcIndex += srcStep;
			destIndex += destStep;
		}
	}

	/**
	 * As blitCore, blending color over the raster with alpha from 0 to 256.
	 */
	static void blitCoreAlpha(int[] pixels, byte[] glyph, int color, int srcIndex, int destIndex, int width, int height, int destStep, int srcStep, int alpha) {
		for (int row = 0; row < height; ++row) {
			for (int col = 0; col < width; ++col) {
				if (glyph[srcIndex++] != 0) {
					pixels[destIndex] = Overlay.blend(color, pixels[destIndex], alpha);
				}

				++destIndex;
			}

			srcIndex += srcStep;
			destIndex += destStep;
		}
	}

	/**
	 * Turns the brackets of text into lt and gt tags, so that it is drawn as written.
	 */
	public static String decodeText(String text) {
		// Each bracket grows by three chars, so "a<b" becomes "a<lt>b".
		StringBuilder builder = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c == '<') {
				builder.append("<lt>");
			} else if (c == '>') {
				builder.append("<gt>");
			} else {
				builder.append(c);
			}
		}

		return builder.toString();
	}

	static int code(char c) {
		// The mask keeps the code in 0..255, so it always indexes the 256-entry tables.
		return Cp1252Codec.encodeCp1252Char(c) & 255;
	}

	/**
	 * The width of text in pixels, tags left out. A br tag does not end the measure.
	 */
	public int stringWidth(String text) {
		if (text == null) {
			return 0;
		}

		int width = 0;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			if (c == '<') {
				// A '<' with no later '>' is measured as a plain glyph.
				int end = text.indexOf('>', i);
				if (end != -1) {
					String tag = text.substring(i + 1, end);
					i = end;
					if (tag.equals("lt")) {
						// Codes 60 and 62 are the '<' and '>' glyphs. Other tags add no width.
						width += this.advances[60];
					} else if (tag.equals("gt")) {
						width += this.advances[62];
					}

					continue;
				}
			}

			width += this.advances[code(c)];
		}

		return width;
	}

	/**
	 * Breaks text into lines at br tags and, where lineWidths is given, at spaces before a line
	 * grows wider than lineWidths[i] (the last entry serves the lines past the end). Fills lines
	 * as far as it reaches and returns the number of lines.
	 */
	public int wrap(String text, int[] lineWidths, String[] lines) {
		if (text == null) {
			return 0;
		}

		int count = 0;
		StringBuilder line = new StringBuilder();
		int lineWidth = 0;
		int lastSpace = -1;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			String token = String.valueOf(c);
			// The advance is taken before the tag check, and a tag's width replaces it below.
			int advance = this.advances[code(c)];
			if (c == '<') {
				int end = text.indexOf('>', i);
				if (end != -1) {
					token = text.substring(i, end + 1);
					i = end;
					if (token.equals("<br>")) {
						// Lines past the array are counted but not stored, which lets measure
						// count with an empty array.
						if (count < lines.length) {
							lines[count] = line.toString();
						}

						++count;
						line.setLength(0);
						lineWidth = 0;
						lastSpace = -1;
						continue;
					}

					// Tags other than lt and gt add no width but stay in the line text, so
					// drawText still applies them.
					advance = token.equals("<lt>") ? this.advances[60] : token.equals("<gt>") ? this.advances[62] : 0;
				}
			}

			if (c == ' ') {
				// The space's position in the line, so the head ends before it and the rest starts
				// after it.
				lastSpace = line.length();
			}

			line.append(token);
			lineWidth += advance;
			// lastSpace > 0 means a line with no space, or with one only at its start, is never
			// broken. One long word can therefore pass the limit.
			if (lineWidths != null && lastSpace > 0) {
				int limit = lineWidths[Math.min(count, lineWidths.length - 1)];
				if (lineWidth > limit) {
					String head = line.substring(0, lastSpace);
					String rest = line.substring(lastSpace + 1);
					if (count < lines.length) {
						lines[count] = head;
					}

					++count;
					line.setLength(0);
					line.append(rest);
					// The carried-over rest is measured anew. lastSpace is reset, so the next
					// break can only come at a later space.
					lineWidth = this.stringWidth(rest);
					lastSpace = -1;
				}
			}
		}

		// Empty text still gives one empty line. A final br adds no trailing empty line.
		if (line.length() > 0 || count == 0) {
			if (count < lines.length) {
				lines[count] = line.toString();
			}

			++count;
		}

		return count;
	}

	/**
	 * The number of lines that wrap gives text within maxWidth.
	 */
	public int measure(String text, int maxWidth) {
		return this.wrap(text, new int[]{maxWidth}, new String[0]);
	}

	/**
	 * Draws text with its left end at x on the baseline y. A shadow other than -1 is drawn one
	 * pixel down and right beneath the text.
	 */
	public void drawLeft(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			this.drawText(text, x, y, color, shadow, 256);
		}
	}

	public void drawCentered(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			this.drawText(text, x - this.stringWidth(text) / 2, y, color, shadow, 256);
		}
	}

	public void drawRightAligned(String text, int x, int y, int color, int shadow) {
		if (text != null) {
			this.drawText(text, x - this.stringWidth(text), y, color, shadow, 256);
		}
	}

	/**
	 * Draws text broken into lines within the box at (x, y), width by height. xAlign and yAlign
	 * are 0 for left or top, 1 for centre and 2 for right or bottom; lineHeight 0 takes the font's.
	 * Returns the number of lines.
	 */
	public int drawLines(String text, int x, int y, int width, int height, int color, int shadow, int xAlign, int yAlign, int lineHeight) {
		if (text == null) {
			return 0;
		}

		if (lineHeight == 0) {
			lineHeight = this.lineHeight;
		}

		// The array is sized by a first pass, so wrap can store every line, breaking the same way.
		String[] lines = new String[this.measure(text, width)];
		int count = this.wrap(text, new int[]{width}, lines);
		int top;
		if (yAlign == 1) {
			// With ascent 12, lineHeight 15, 3 lines and a box 60 high, top = y + 12 + (60 - 30 -
			// 12) / 2 = y + 21.
			top = y + this.ascent + (height - lineHeight * (count - 1) - this.ascent) / 2;
		} else if (yAlign == 2) {
			// The last baseline sits the font's descent (lineHeight minus ascent) above the box
			// bottom.
			top = y + height - lineHeight * (count - 1) - (this.lineHeight - this.ascent);
		} else {
			top = y + this.ascent;
		}

		for (int i = 0; i < count; ++i) {
			int lineX = x;
			if (xAlign == 1) {
				lineX = x + (width - this.stringWidth(lines[i])) / 2;
			} else if (xAlign == 2) {
				lineX = x + width - this.stringWidth(lines[i]);
			}

			// Each line is drawn on its own, so a colour or alpha tag does not carry across a
			// wrap.
			this.drawText(lines[i], lineX, top + i * lineHeight, color, shadow, 256);
		}

		return count;
	}

	/**
	 * Draws text centred on x with each glyph moved up and down along a wave that moves with tick.
	 */
	public void drawStringWithFlag(String text, int x, int y, int color, int shadow, int tick) {
		if (text != null) {
			// One entry per char is always enough, since each drawn glyph uses at least one char.
			int[] offsetsY = new int[text.length()];
			for (int i = 0; i < offsetsY.length; ++i) {
				// The wave is within 5 pixels. Each glyph is half a radian on from the one before,
				// and the wave moves a fifth of a radian a tick.
				offsetsY[i] = (int) (Math.sin((double) i / 2.0D + (double) tick / 5.0D) * 5.0D);
			}

			this.drawText(text, x - this.stringWidth(text) / 2, y, color, shadow, 256, null, offsetsY);
		}
	}

	/**
	 * Draws text centred on x with each glyph moved along two waves, across and up and down.
	 */
	public void drawStringAnim(String text, int x, int y, int color, int shadow, int tick) {
		if (text != null) {
			int[] offsetsX = new int[text.length()];
			int[] offsetsY = new int[text.length()];
			for (int i = 0; i < offsetsY.length; ++i) {
				offsetsX[i] = (int) (Math.sin((double) i / 5.0D + (double) tick / 5.0D) * 5.0D);
				offsetsY[i] = (int) (Math.sin((double) i / 3.0D + (double) tick / 5.0D) * 5.0D);
			}

			this.drawText(text, x - this.stringWidth(text) / 2, y, color, shadow, 256, offsetsX, offsetsY);
		}
	}

	/**
	 * Draws text centred on x, shaking up and down; the shake grows with strength (150 at most).
	 */
	public void drawStringWave(String text, int x, int y, int color, int shadow, int tick, int strength) {
		if (text != null) {
			// strength is clamped to 0..150, so 75 gives an amplitude of 2.5 pixels.
			double amplitude = (double) Math.min(Math.max(strength, 0), 150) / 150.0D * 5.0D;
			int[] offsetsY = new int[text.length()];
			for (int i = 0; i < offsetsY.length; ++i) {
				// The phase moves a whole radian a tick, faster than the other waves.
				offsetsY[i] = (int) (Math.sin((double) i / 1.5D + (double) tick) * amplitude);
			}

			this.drawText(text, x - this.stringWidth(text) / 2, y, color, shadow, 256, null, offsetsY);
		}
	}

	/**
	 * The width of the widest line that wrap gives text within maxWidth.
	 */
	public int stringWidth(String text, int maxWidth) {
		// Null text gives no lines and a width of 0.
		String[] lines = new String[this.measure(text, maxWidth)];
		this.wrap(text, new int[]{maxWidth}, lines);
		int widest = 0;
		for (int i = 0; i < lines.length; ++i) {
			widest = Math.max(widest, this.stringWidth(lines[i]));
		}

		return widest;
	}

	void drawText(String text, int x, int y, int color, int shadow, int alpha) {
		this.drawText(text, x, y, color, shadow, alpha, null, null);
	}

	/**
	 * Draws one line of text, following its colour, shadow and alpha tags. Where given, the
	 * offsets move the glyphs, the n-th drawn glyph by entry n.
	 */
	void drawText(String text, int x, int y, int color, int shadow, int alpha, int[] glyphOffsetsX, int[] glyphOffsetsY) {
		int drawn = 0;
		int baseColor = color;
		int baseShadow = shadow;
		int baseAlpha = alpha;
		// Glyph offsets are measured from the cell top, so y moves from the baseline up by the
		// ascent.
		y -= this.ascent;
		for (int i = 0; i < text.length(); ++i) {
			char c = text.charAt(i);
			int code = code(c);
			if (c == '<') {
				int end = text.indexOf('>', i);
				if (end != -1) {
					String tag = text.substring(i + 1, end);
					i = end;
					if (tag.equals("lt")) {
						code = 60;
					} else if (tag.equals("gt")) {
						code = 62;
					} else {
						// trans takes a decimal value; col and shad take hex, so col=ff0000 sets
						// 0xFF0000.
						try {
							if (tag.startsWith("col=")) {
								color = Integer.parseInt(tag.substring(4), 16);
							} else if (tag.equals("/col")) {
								color = baseColor;
							} else if (tag.startsWith("shad=")) {
								shadow = Integer.parseInt(tag.substring(5), 16);
							} else if (tag.equals("shad")) {
								// A bare shad tag gives a shadow of colour 0.
								shadow = 0;
							} else if (tag.equals("/shad")) {
								shadow = baseShadow;
							} else if (tag.startsWith("trans=")) {
								alpha = Integer.parseInt(tag.substring(6));
							} else if (tag.equals("/trans")) {
								alpha = baseAlpha;
							}
						} catch (NumberFormatException ex) {
							// A malformed value leaves the setting as it was.
						}

						// Tags move neither x nor the drawn counter.
						continue;
					}
				}
			}

			byte[] glyph = this.glyphs[code];
			// A glyph with no pixels, like a space, draws nothing but still advances x.
			if (glyph != null && this.widths[code] > 0 && this.heights[code] > 0) {
				int glyphX = x + this.offsetsX[code] + (glyphOffsetsX != null ? glyphOffsetsX[drawn] : 0);
				int glyphY = y + this.offsetsY[code] + (glyphOffsetsY != null ? glyphOffsetsY[drawn] : 0);
				// The shadow is drawn first, so the text lands over it.
				if (shadow != -1) {
					this.drawGlyph(glyph, glyphX + 1, glyphY + 1, this.widths[code], this.heights[code], shadow, alpha);
				}

				this.drawGlyph(glyph, glyphX, glyphY, this.widths[code], this.heights[code], color, alpha);
			}

			x += this.advances[code];
			++drawn;
		}
	}

	void drawGlyph(byte[] glyph, int x, int y, int width, int height, int color, int alpha) {
		// Any alpha of 256 or more draws opaque through the plain blit, so trans=300 is opaque.
		if (alpha >= 256) {
			this.blitClipped(glyph, x, y, width, height, color);
		} else {
			this.blitClippedAlpha(glyph, x, y, width, height, color, alpha);
		}
	}
}
