/*
 * Animates a flame effect on a 128-column by 256-row heat field and alpha-blends it into the pixel
 * array of CollisionMap.sharedBuffer. On each frame updateFlames (or advanceFlames or stepFlames)
 * turns the time since the previous call into a row count for simulateFire. simulateFire lifts and
 * cools heat using a scrolling smoothed noise field, refills the bottom rows, adds sparks and
 * box-blurs; drawFrameChecked then picks a palette and drawFlamesClipped composites the rows with
 * a per-row sway. The constructor creates the palettes and the noise, scratch, heat and blurBuffer
 * arrays through initBuffers, releaseBuffers drops them, and the update methods rebuild them when
 * heat is null. Two wind countdowns, shared by simulation and drawing, temporarily fade the fire
 * palette toward a green or a blue one. Several methods compare a trailing int with a fixed value
 * and throw or return early on a mismatch, and static helpers for character and URL checks, CRC
 * computation and byte copying sit alongside.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

public class FireEffect {
	static final int HALF_WIDTH = 128;
	static final int DEFAULT_SPEED = 37;
	
	/**
	 * Each palette has 256 entries, so every heat value 0..255 is a valid index.
	 */
	static final int PALETTE_SIZE = 256;
	/**
	 * The three source palettes are built by initBuffers and its unguarded twins; palette is the
	 * working copy that the drawFrame methods rebuild each frame, either from firePalette or from
	 * a blend of it with greenPalette or bluePalette.
	 */
	int[] firePalette;
	int[] greenPalette;
	int[] bluePalette;
	int[] palette;
	
	/**
	 * Smoothed random field of 128 by 256 cells, row-major with index (row << 7) + column;
	 * simulateFire reads it at a scrolling offset to cool the heat field.
	 */
	int[] noise;
	/**
	 * Heat field in the same 128 by 256 layout, each cell 0..255; when drawn, the value is both
	 * the palette index and the blend weight, and 0 means nothing is drawn.
	 */
	int[] heat;
	
	/**
	 * simulateFire picks an entry at random in 0..11, so the array needs at least 12 elements.
	 */
	Slot[] sprites;
	/**
	 * Horizontal sway for each heat row, 256 entries, shifted up together with the heat rows so
	 * each row keeps its sway as it rises.
	 */
	int[] waveOffsets;
	
	/**
	 * Target array for noise smoothing; the noise and scratch references are swapped after every
	 * pass.
	 */
	int[] scratch;
	/**
	 * Holds the horizontal blur result until the vertical pass writes it back into heat.
	 */
	int[] blurBuffer;
	
	/**
	 * wavePhase and the counters below are read through multiplication by fixed constants, for
	 * example windRight * 1054808651 in drawFrameChecked; the comments that follow refer to those
	 * products.
	 */
	int wavePhase;
	/**
	 * A positive windRight product makes the drawFrame methods blend in greenPalette; simulateFire
	 * counts it down and can restart it only while both wind products are zero.
	 */
	int windRight;
	/**
	 * Plays the same role as windRight for bluePalette; windRight takes precedence when both are
	 * positive.
	 */
	int windLeft;
	
	int scrollOffset;
	int sparkCount;
	/**
	 * A zero product means no update has run yet, so the next update records the time and
	 * simulates zero steps.
	 */
	int lastUpdate;
	
	static final int TABLE_SIZE = 1024;
	static Rect cachedInstance;
	
	/**
	 * Composites heat rows 0..253 onto screen rows 9..262 of CollisionMap.sharedBuffer, shifting
	 * each row by its sway plus xOffset.
	 */
	final void drawFlames(int xOffset) {
		int srcIndex = 0;
		for (int y = 1; y < 255; y++) {

			// Sway fades toward the bottom of the field: with waveOffsets[y] = 16, row 1 shifts by
			// 255*16/256 = 15 pixels and row 254 by 2*16/256 = 0.
			int rowOffset = ((256 - y) * waveOffsets[y]) / 256;
			rowOffset += xOffset;
			
			int skipLeft = 0;
			int drawCount = 128;

			// A row pushed past the left edge is drawn from screen column 0, starting skipLeft
			// heat cells into the row.
			if (rowOffset < 0) {
				skipLeft = -rowOffset;
				rowOffset = 0;
			}

			// Near the right edge, drawCount is cut to the columns that remain before the width
			// product, so the writes stay on this screen row.
			if (rowOffset + 128 >= (CollisionMap.sharedBuffer.width * 1221954905)) {
				drawCount = (1221954905 * CollisionMap.sharedBuffer.width) - rowOffset;
			}

			int dstIndex = y + 8;
			dstIndex = dstIndex * (1221954905 * CollisionMap.sharedBuffer.width) + rowOffset;
			int srcIndexCopy = srcIndex + skipLeft;

			for (int x = skipLeft; x < drawCount; x++) {
				int p = heat[srcIndexCopy++];
				// The clip test uses the column within RenderState.stride; cells with heat 0 and
				// columns outside clipLeft..clipRight-1 are skipped, but dstIndex still advances.
				int clampedX = dstIndex % RenderState.stride;

				if (p == 0 || clampedX < RenderState.clipLeft || clampedX >= RenderState.clipRight) {
					dstIndex++;
					continue;
				}

				int b = palette[p];
				int a = p;

				int s = CollisionMap.sharedBuffer.pixels[dstIndex];
				// The blend weight is the heat value itself: the flame colour gets p/256 and the
				// existing pixel gets (256 - p)/256.
				int alphaS = (256 - a);

				// Green is blended on its own and red with blue as a pair, so each channel product
				// (at most 255*256) stays in its own gap without carrying into a neighbour.
				int c = a * (b & 0xFF00) + alphaS * (s & 0xFF00);
				int brOut = a * (b & 0xFF00FF) + alphaS * (s & 0xFF00FF);

				// Shift binds before OR: the sum of the kept bytes is shifted down by 8, then the
				// top byte is set opaque; for example p = 128 and flame 0xFF0000 over black give
				// 0xFF7F0000.
				c = 0xFF000000 | (c & 0xFF0000) + (brOut & 0xFF00FF00) >> 8;
				CollisionMap.sharedBuffer.pixels[dstIndex++] = c;
			}

			// srcIndexCopy has reached srcIndex + drawCount at this point; adding the clipped
			// remainder places it at the start of the next 128-cell heat row.
			srcIndexCopy += 128 - drawCount;
			srcIndex = srcIndexCopy;
		}
	}
	
	/**
	 * Builds the three 256-entry palettes in four 64-entry bands, then allocates the field arrays.
	 * Callers pass -27245818; any other value throws IllegalStateException in the first loop, and
	 * that exception is rethrown through ColorUtils.wrapException.
	 */
	void initBuffers(int i) {
		try {
			int index;

			// Fire palette: black -> red -> yellow -> white
			firePalette = new int[PALETTE_SIZE];

			for (index = 0; index < 64; ++index) {
				if (i != -27245818) {
					throw new IllegalStateException();
				}

				// Band 0 ramps red by 4 per step, so index 63 gives 63*4 = 252 in the red byte,
				// which is 0xFC0000.
				firePalette[index] = index * 4 * 65536;
			}

			for (index = 0; index < 64; ++index) {
				if (i != -27245818) {
					throw new IllegalStateException();
				}

				// Band 1 holds red at 0xFF0000 and ramps green by 4 per step, because 1024 = 4 <<
				// 8.
				firePalette[64 + index] = index * 1024 + 16711680;
			}

			for (index = 0; index < 64; ++index) {
				if (i != -27245818) {
					throw new IllegalStateException();
				}

				// Band 2 starts from 0xFFFF00 and ramps blue by 4 per step; band 3 is plain white.
				firePalette[128 + index] = index * 4 + 16776960;
			}

			for (index = 0; index < 64; ++index) {
				firePalette[192 + index] = 16777215;
			}

			// Green palette: black -> green -> cyan -> white
			greenPalette = new int[PALETTE_SIZE];

			for (index = 0; index < 64; ++index) {
				greenPalette[index] = index * 1024;
			}

			for (index = 0; index < 64; ++index) {
				if (i != -27245818) {
					throw new IllegalStateException();
				}

				greenPalette[64 + index] = index * 4 + 65280;
			}

			for (index = 0; index < 64; ++index) {
				if (i != -27245818) {
					throw new IllegalStateException();
				}

				// 262144 = 4 << 16, so the third green band ramps red on top of 0x00FFFF.
				greenPalette[index + 128] = 65535 + index * 262144;
			}

			for (index = 0; index < 64; ++index) {
				greenPalette[index + 192] = 16777215;
			}

			// Blue palette: black -> blue -> magenta -> white
			bluePalette = new int[PALETTE_SIZE];

			for (index = 0; index < 64; ++index) {
				if (i != -27245818) {
					return;
				}

				bluePalette[index] = index * 4;
			}

			for (index = 0; index < 64; ++index) {
				bluePalette[index + 64] = 255 + index * 262144;
			}

			for (index = 0; index < 64; ++index) {
				if (i != -27245818) {
					throw new IllegalStateException();
				}

				bluePalette[index + 128] = 16711935 + index * 1024;
			}

			for (index = 0; index < 64; ++index) {
				if (i != -27245818) {
					throw new IllegalStateException();
				}

				bluePalette[192 + index] = 16777215;
			}

			palette = new int[PALETTE_SIZE];
			scrollOffset = 0;
			noise = new int[32768];
			scratch = new int[32768];
			// noise and scratch must exist before seeding, because seedNoiseMasked writes and
			// swaps both of them; this argument passes its guard. heat and blurBuffer are
			// allocated afterwards and start at zero.
			seedNoiseMasked(null, 1363271921);
			heat = new int[32768];
			blurBuffer = new int[32768];
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.z(" + ')');
		}
	}
	
	/**
	 * Drops every field array and resets the scroll and spark counters. waveOffsets, the wind
	 * state and lastUpdate are kept, and updateFlames reallocates through initBuffers on its next
	 * call because heat is then null.
	 */
	void releaseBuffers(int i) {
		try {
			firePalette = null;
			greenPalette = null;
			bluePalette = null;
			palette = null;
			noise = null;
			scratch = null;
			heat = null;
			blurBuffer = null;
			scrollOffset = 0;
			sparkCount = 0;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.n(" + ')');
		}
	}
	
	/**
	 * Per-frame entry point: turns the time since the previous call into a step count, advances
	 * the simulation by that many rows, then redraws. Passing -2031871231 as the last argument
	 * throws.
	 */
	void updateFlames(int xOffset, int time, int i) {
		try {
			if (null == heat) {
				if (i == -2031871231) {
					throw new IllegalStateException();
				}

				initBuffers(-27245818);
			}

			if (lastUpdate * -389038271 == 0) {
				lastUpdate = 1828507841 * time;
			}

			// steps is the time difference; for example time 1005 after a recorded 1000 gives 5
			// rows of movement. A jump of 256 or more, a whole field height, is dropped to 0
			// instead of being simulated.
			int steps = time - lastUpdate * -389038271;
			if (steps >= 256) {
				if (i == -2031871231) {
					throw new IllegalStateException();
				}

				steps = 0;
			}

			lastUpdate = 1828507841 * time;

			// A zero or negative difference skips the simulation, which divides by steps, but the
			// frame is still drawn.
			if (steps > 0) {
				simulateFire(steps, -1108655518);
			}

			drawFrameChecked(xOffset, (byte) 97);
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.v(" + ')');
		}
	}
	
	/**
	 * Advances the field by steps rows (1..255 when called from the update methods): it cools and
	 * lifts heat, refills the bottom, updates wind and sway, scatters sparks and box-blurs. The
	 * last argument must be below 2123760442, or the method throws or returns early.
	 */
	final void simulateFire(int steps, int i) {
		try {
			scrollOffset += steps * -997409408;

			// When the scroll product passes the noise length, it is pulled back and the noise is
			// regenerated with one of sprites[0..11] cut out of it.
			if (153935283 * scrollOffset > noise.length) {
				if (i >= 2123760442) {
					throw new IllegalStateException();
				}

				scrollOffset -= noise.length * -1417078405;

				int slotId = (int) (Math.random() * 12.0D);
				Slot slot = sprites[slotId];
				seedNoiseMasked(slot, 1515511102);
			}

			// Moves every heat cell up by steps rows and cools it: the new value is the cell steps
			// rows below minus steps*noise/6, floored at 0. For example steps 2, heat 200 and
			// noise 90 give 200 - 30 = 170.
			int start = 0;
			int src = steps * 128;
			int end = (256 - steps) * 128;

			int x;

			for (x = 0; x < end; ++x) {
				if (i >= 2123760442) {
					throw new IllegalStateException();
				}

				int add = src + start;
				// Masking with noise.length - 1 wraps the scrolled index, because the length,
				// 32768, is a power of two.
				int heatVal = noise[(scrollOffset * 153935283 + start & noise.length - 1)];
				int heatcalc = heat[add] - steps * heatVal / 6;
				if (heatcalc < 0) {
					heatcalc = 0;
				}

				heat[start++] = heatcalc;
			}

			x = 10;
			int rightEdge = 128 - x;

			int y;

			// Refills the steps rows uncovered at the bottom: each of columns 11..117 has a 50%
			// chance of 255, and every other cell becomes 0.
			for (y = 256 - steps; y < 256; ++y) {
				if (i >= 2123760442) {
					throw new IllegalStateException();
				}

				int row = y * 128;

				for (int xx = 0; xx < 128; xx++) {
					if (i >= 2123760442) {
						return;
					}

					int n = (int) (Math.random() * 100.0D);
					if (n < 50) {
						if (i >= 2123760442) {
							throw new IllegalStateException();
						}

						if (xx > x && xx < rightEdge) {
							if (i >= 2123760442) {
								return;
							}

							heat[xx + row] = 255;
							continue;
						}
					}

					heat[row + xx] = 0;
				}
			}

			// Active wind countdowns shrink in proportion to steps.
			if (windRight * 1054808651 > 0) {
				if (i >= 2123760442) {
					throw new IllegalStateException();
				}

				windRight -= -770343540 * steps;
			}

			if (windLeft * -1416071611 > 0) {
				if (i >= 2123760442) {
					throw new IllegalStateException();
				}

				windLeft -= 979153460 * steps;
			}

			if (0 == windRight * 1054808651) {
				if (i >= 2123760442) {
					throw new IllegalStateException();
				}

				// With no wind running, a random draw from 0 to 2000/steps - 1 starts windRight on
				// 0 and windLeft on 1. At steps 1 each has a 1 in 2000 chance per call; at steps
				// 10 the chance is 1 in 200, which keeps the rate per row about the same.
				if (windLeft * -1416071611 == 0) {
					y = (int) (Math.random() * (2000 / steps));
					if (0 == y) {
						windRight = 360549376;
					}

					if (1 == y) {
						if (i >= 2123760442) {
							throw new IllegalStateException();
						}

						windLeft = 1555182592;
					}
				}
			}

			// Sway entries scroll up in step with the heat rows. The new bottom entries come from
			// three sines with amplitudes 16, 14 and 12, so each entry lies within -42..42.
			for (y = 0; y < 256 - steps; ++y) {
				if (i >= 2123760442) {
					throw new IllegalStateException();
				}

				waveOffsets[y] = waveOffsets[y + steps];
			}

			for (y = 256 - steps; y < 256; ++y) {
				if (i >= 2123760442) {
					throw new IllegalStateException();
				}

				waveOffsets[y] = (int) (Math.sin(wavePhase * 433825167 / 14.0D) * 16.0D + Math.sin(433825167 * wavePhase / 15.0D) * 14.0D + Math.sin(433825167 * wavePhase / 16.0D) * 12.0D);

				wavePhase += 1514396015;
			}

			sparkCount += 342686849 * steps;

			// The blur radius is (cycle parity + steps) / 2: steps 1 gives 0 or 1 depending on
			// client.cycle, and steps 4 gives 2. At radius 0, both the sparks and the blur wait
			// while sparkCount keeps accumulating.
			int blurRadius = ((1080568465 * client.cycle & 1) + steps) / 2;
			if (blurRadius > 0) {
				if (i >= 2123760442) {
					throw new IllegalStateException();
				}

				x = 128;
				rightEdge = 128 - 2 - 2;

				// Fill Sparks
				for (y = 0; y < sparkCount * -38379932; ++y) {
					if (i >= 2123760442) {
						throw new IllegalStateException();
					}

					// Sparks of heat 192 land in columns 2..125 and rows 128..255, the lower half
					// of the field.
					int xx = (int) (Math.random() * rightEdge) + 2;
					int yy = (int) (Math.random() * x) + x;
					heat[(yy << 7) + xx] = 192;
				}

				sparkCount = 0;

				// Blur horizontally
				for (int topEdge = 0; topEdge < 256; ++topEdge) {
					if (i >= 2123760442) {
						return;
					}

					// Applies a sliding-window sum of width 2r+1 along each row, from heat into
					// blurBuffer. Cells outside the row count as 0 but the divisor stays 2r+1, so
					// values near the edges come out darker.
					int sum = 0;
					int yx = topEdge * 128;

					for (int xi = -blurRadius; xi < 128; ++xi) {
						if (i >= 2123760442) {
							throw new IllegalStateException();
						}

						if (xi + blurRadius < 128) {
							if (i >= 2123760442) {
								throw new IllegalStateException();
							}

							sum += heat[xi + blurRadius + yx];
						}

						if (xi - (blurRadius + 1) >= 0) {
							if (i >= 2123760442) {
								throw new IllegalStateException();
							}

							sum -= heat[xi - (blurRadius + 1) + yx];
						}

						if (xi >= 0) {
							if (i >= 2123760442) {
								return;
							}

							blurBuffer[xi + yx] = sum / (blurRadius * 2 + 1);
						}
					}
				}

				// Blur vertically
				for (x = 0; x < 128; ++x) {
					int sum = 0;

					// Applies the same window down each column, from blurBuffer back into heat:
					// row y + r enters and row y - r - 1 leaves. For example, r = 1 at y = 5 adds
					// row 6 and drops row 3.
					for (y = -blurRadius; y < 256; ++y) {
						if (i >= 2123760442) {
							throw new IllegalStateException();
						}

						int rowStart = y * 128;

						if (y + blurRadius < 256) {
							if (i >= 2123760442) {
								throw new IllegalStateException();
							}

							sum += blurBuffer[(rowStart + 128 * blurRadius + x)];
						}

						if (y - (blurRadius + 1) >= 0) {
							if (i >= 2123760442) {
								throw new IllegalStateException();
							}

							sum -= blurBuffer[(rowStart + x - (blurRadius + 1) * 128)];
						}

						if (y >= 0) {
							if (i >= 2123760442) {
								throw new IllegalStateException();
							}

							heat[x + rowStart] = sum / (2 * blurRadius + 1);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.u(" + ')');
		}
	}
	
	/**
	 * Mixes two RGB colours channel by channel as src*(256-alpha) + dst*alpha over 256, so alpha 0
	 * returns src's channels and 256 returns dst's. Red and blue are multiplied as one pair and
	 * green alone, and the mask keeps each channel's high byte before the shift by 8. For example,
	 * src 0xFF0000, dst 0x0000FF and alpha 64 give red 191 and blue 63; the last argument is not
	 * read.
	 */
	final int blendPixels(int src, int dst, int alpha, int i) {
		try {
			int rbSrc = src & 0xFF00FF;
			int gSrc = src & 0xFF00;

			int rbDst = dst & 0xFF00FF;
			int gDst = dst & 0xFF00;

			int alphaInv = 256 - alpha;

			int rb = (rbSrc * alphaInv + rbDst * alpha) & ~0xFF00FF;
			int g = (gSrc * alphaInv + gDst * alpha) & 0xFF0000;

			return (rb + g) >> 8;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.r(" + ')');
		}
	}
	
	/**
	 * Builds the same palettes and buffers as initBuffers, without its argument check.
	 */
	void initPalettes() {
		int i;

		firePalette = new int[PALETTE_SIZE];

		for (i = 0; i < 64; ++i) {
			firePalette[i] = i * 4 * 65536;
		}

		for (i = 0; i < 64; ++i) {
			firePalette[64 + i] = 16711680 + i * 1024;
		}

		for (i = 0; i < 64; ++i) {
			firePalette[128 + i] = 4 * i + 16776960;
		}

		for (i = 0; i < 64; ++i) {
			firePalette[192 + i] = 16777215;
		}

		greenPalette = new int[PALETTE_SIZE];

		for (i = 0; i < 64; ++i) {
			greenPalette[i] = 1024 * i;
		}

		for (i = 0; i < 64; ++i) {
			greenPalette[64 + i] = i * 4 + 65280;
		}

		for (i = 0; i < 64; ++i) {
			greenPalette[128 + i] = 65535 + i * 262144;
		}

		for (i = 0; i < 64; ++i) {
			greenPalette[64 + 128 + i] = 16777215;
		}

		bluePalette = new int[PALETTE_SIZE];

		for (i = 0; i < 64; ++i) {
			bluePalette[i] = i * 4;
		}

		for (i = 0; i < 64; ++i) {
			bluePalette[i + 64] = 255 + i * 262144;
		}

		for (i = 0; i < 64; ++i) {
			bluePalette[i + 128] = 16711935 + i * 1024;
		}

		for (i = 0; i < 64; ++i) {
			bluePalette[192 + i] = 16777215;
		}

		palette = new int[PALETTE_SIZE];
		scrollOffset = 0;
		noise = new int[32768];
		scratch = new int[32768];
		seedNoiseMasked(null, 1385047335);
		heat = new int[32768];
		blurBuffer = new int[32768];
	}
	
	/**
	 * Fills palette from source and firePalette according to the wind countdown value blend. Above
	 * 768 it fades from fire toward source as blend falls (blend 1000 keeps 24/256 of source);
	 * 257..768 copies source; 256 or below fades back to fire (blend 64 keeps 64/256 of source).
	 * Any last argument other than -1982126918 returns early in the upper two ranges.
	 */
	final void blendPaletteLayer(int blend, int[] source, int i) {
		try {
			int paletteSize = palette.length;

			for (int n = 0; n < paletteSize; ++n) {
				if (blend > (1024 - 256)) {
					if (i != -1982126918) {
						return;
					}

					palette[n] = blendPixels(firePalette[n], source[n], 1024 - blend, 1638746019);
				} else if (blend > 256) {
					if (i != -1982126918) {
						return;
					}

					palette[n] = source[n];
				} else {
					// Blend to Fire Palette
					palette[n] = blendPixels(source[n], firePalette[n], 256 - blend, 2001387487);
				}
			}

		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.q(" + ')');
		}
	}
	
	/**
	 * Does the same compositing as drawFlames, but requires the last argument to be -224486060;
	 * this is the method the drawFrame methods call.
	 */
	final void drawFlamesClipped(int xOffset, int i) {
		try {
			int srcIndex = 0;
			for (int y = 1; y < 255; y++) {
				if (i != -224486060) {
					throw new IllegalStateException();
				}

				int rowOffset = (waveOffsets[y] * (256 - y)) / 256;
				rowOffset += xOffset;
				int skipLeft = 0;
				int drawCount = 128;

				if (rowOffset < 0) {
					if (i != -224486060) {
						return;
					}

					skipLeft = -rowOffset;
					rowOffset = 0;
				}

				if (rowOffset + 128 >= (CollisionMap.sharedBuffer.width * 1221954905)) {
					if (i != -224486060) {
						throw new IllegalStateException();
					}

					drawCount = (1221954905 * CollisionMap.sharedBuffer.width) - rowOffset;
				}

				int dstIndex = y + 8;
				dstIndex = dstIndex * (1221954905 * CollisionMap.sharedBuffer.width) + rowOffset;
				int srcIndexCopy = srcIndex + skipLeft;

				for (int x = skipLeft; x < drawCount; x++) {
					if (i != -224486060) {
						throw new IllegalStateException();
					}

					int p = heat[srcIndexCopy++];

					int clampedX = dstIndex % RenderState.stride;

					if (p != 0) {
						if (i != -224486060) {
							throw new IllegalStateException();
						}

						if (clampedX >= RenderState.clipLeft) {
							if (i != -224486060) {
								return;
							}

							if (clampedX < RenderState.clipRight) {
								if (i != -224486060) {
									throw new IllegalStateException();
								}

								int b = palette[p];
								int a = p;

								int s = CollisionMap.sharedBuffer.pixels[dstIndex];
								int alphaS = (256 - a);

								int c = a * (b & 0xFF00) + alphaS * (s & 0xFF00);
								int brOut = a * (b & 0xFF00FF) + alphaS * (s & 0xFF00FF);

								c = 0xFF000000 | (c & 0xFF0000) + (brOut & 0xFF00FF00) >> 8;
								CollisionMap.sharedBuffer.pixels[dstIndex++] = c;
								continue;
							}
						}
					}

					dstIndex++;
				}

				srcIndexCopy += 128 - drawCount;
				srcIndex = srcIndexCopy;
			}
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.m(" + ')');
		}
	}
	
	/**
	 * Regenerates noise: clears it, scatters 5000 random values 0..255 at random cells (a repeated
	 * cell keeps the later value), smooths 20 times, then zeroes the cells covered by the slot's
	 * non-zero pixels. The last argument must exceed 1153451914, or the method throws or returns.
	 */
	final void seedNoiseMasked(Slot slot, int i) {
		try {
			int index;
			
			for (index = 0; index < noise.length; ++index) {
				if (i <= 1153451914) {
					throw new IllegalStateException();
				}

				noise[index] = 0;
			}

			// Scatter random noise points
			for (index = 0; index < 5000; ++index) {
				int pos = (int) (Math.random() * 128.0D * 256.0D);
				noise[pos] = (int) (Math.random() * 256.0D);
			}

			// Smooth by averaging the four neighbours
			for (index = 0; index < 20; ++index) {
				if (i <= 1153451914) {
					throw new IllegalStateException();
				}

				for (int y = 1; y < 255; ++y) {
					if (i <= 1153451914) {
						throw new IllegalStateException();
					}

					for (int x = 1; x < 127; ++x) {
						int p = x + (y << 7);
						// Each pass sets a cell to the mean of its four neighbours, not including
						// itself, over rows 1..254 and columns 1..126; the outer border is read
						// but never written by these passes.
						scratch[p] = (noise[128 + p] + (noise[p - 1] + noise[p + 1] + noise[p - 128])) / 4;
					}
				}

				// After 20 swaps, an even count, noise refers again to the array it held before
				// seeding.
				int[] temp = noise;
				noise = scratch;
				scratch = temp;
			}

			if (null != slot) {
				if (i <= 1153451914) {
					throw new IllegalStateException();
				}

				index = 0;

				for (int row = 0; row < slot.height; ++row) {
					if (i <= 1153451914) {
						return;
					}

					for (int x = 0; x < slot.width; ++x) {
						if (i <= 1153451914) {
							throw new IllegalStateException();
						}

						if (slot.pixelIndices[index++] != 0) {
							if (i <= 1153451914) {
								throw new IllegalStateException();
							}

							// Slot pixels are read row by row and placed with a 16-cell margin
							// plus the slot's offsets; since pos = line*128 + column, a column
							// beyond 127 falls onto the next line.
							int column = 16 + x + slot.offsetX;
							int line = 16 + row + slot.offsetY;
							int pos = (line << 7) + column;
							noise[pos] = 0;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.y(" + ')');
		}
	}
	
	/**
	 * Stores value0 and value1 at the same index of the script's two parallel arrays. A null
	 * firstValues raises RuntimeException, which, like an out-of-range index, is rethrown through
	 * ColorUtils.wrapException.
	 */
	static final void setPixelPair(ScriptDef script, int pixelIndex, int value0, int value1, int i) {
		try {
			if (null == script.firstValues) {
				if (i <= 1199719336) {
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}

			script.firstValues[pixelIndex] = value0;
			script.secondValues[pixelIndex] = value1;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.i(" + ')');
		}
	}
	
	/**
	 * Generates noise the same way as seedNoiseMasked, without the argument check.
	 */
	final void seedNoise(Slot slot) {
		int index;

		for (index = 0; index < noise.length; ++index) {
			noise[index] = 0;
		}

		// Scatter random noise points
		for (index = 0; index < 5000; ++index) {
			int pos = (int) (Math.random() * 128.0D * 256.0D);
			noise[pos] = (int) (Math.random() * 256.0D);
		}

		// Smooth by averaging the four neighbours
		for (index = 0; index < 20; ++index) {
			for (int y = 1; y < 255; ++y) {
				for (int x = 1; x < 127; ++x) {
					int p = x + (y << 7);
					scratch[p] = (noise[128 + p] + (noise[p - 1] + noise[p + 1] + noise[p - 128])) / 4;
				}
			}

			int[] temp = noise;
			noise = scratch;
			scratch = temp;
		}

		if (null != slot) {
			index = 0;

			for (int row = 0; row < slot.height; ++row) {
				for (int x = 0; x < slot.width; ++x) {
					if (slot.pixelIndices[index++] != 0) {
						int column = 16 + x + slot.offsetX;
						int line = 16 + row + slot.offsetY;
						int pos = (line << 7) + column;
						noise[pos] = 0;
					}
				}
			}
		}
	}
	
	/**
	 * Releases the same state as releaseBuffers, without the exception wrapper.
	 */
	void clearBuffers() {
		firePalette = null;
		greenPalette = null;
		bluePalette = null;
		palette = null;
		noise = null;
		scratch = null;
		heat = null;
		blurBuffer = null;
		scrollOffset = 0;
		sparkCount = 0;
	}
	
	/**
	 * Copies exactly 24 bytes from src, starting at index limit, into client.savedBytes,
	 * allocating that 24-byte array on first use. src needs at least limit + 24 bytes, or
	 * System.arraycopy throws and the exception is rethrown through ColorUtils.wrapException.
	 */
	static void copyToClientBuffer(byte[] src, int limit, int i) {
		try {
			if (null == client.savedBytes) {
				client.savedBytes = new byte[24];
			}

			System.arraycopy(src, limit, client.savedBytes, 0, 24);
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.kh(" + ')');
		}
	}
	
	/**
	 * Follows the same frame sequence as updateFlames without a guard value: lazy initialisation,
	 * a step count from time, simulation when the count is positive, then the draw.
	 */
	void advanceFlames(int xOffset, int time) {
		if (null == heat) {
			initBuffers(-27245818);
		}

		if (lastUpdate * -389038271 == 0) {
			lastUpdate = 1828507841 * time;
		}

		int steps = time - lastUpdate * -389038271;
		if (steps >= 256) {
			steps = 0;
		}

		lastUpdate = 1828507841 * time;

		if (steps > 0) {
			simulateFire(steps, 1692207409);
		}

		drawFrameChecked(xOffset, (byte) -42);
	}
	
	void stepFlames(int xOffset, int time) {
		// A null heat means releaseBuffers or clearBuffers has run, so the buffers are rebuilt
		// before use.
		if (null == heat) {
			initBuffers(-27245818);
		}

		if (lastUpdate * 85684282 == 0) {
			lastUpdate = 1828507841 * time;
		}

		int steps = time - lastUpdate * -389038271;
		if (steps >= 256) {
			steps = 0;
		}

		lastUpdate = -1731897902 * time;

		if (steps > 0) {
			simulateFire(steps, -1374377070);
		}

		drawFrameChecked(xOffset, (byte) 7);
	}
	
	final void drawFlamesAlt(int xOffset) {
		int srcIndex = 0;
		for (int y = 1; y < 255; y++) {

			int rowOffset = ((256 - y) * waveOffsets[y]) / 256;
			rowOffset += xOffset;

			int skipLeft = 0;
			int drawCount = 128;

			if (rowOffset < 0) {
				skipLeft = -rowOffset;
				rowOffset = 0;
			}

			if (rowOffset + 128 >= (CollisionMap.sharedBuffer.width * -1833765952)) {
				drawCount = (1221954905 * CollisionMap.sharedBuffer.width) - rowOffset;
			}

			int dstIndex = y + 8;
			dstIndex = dstIndex * (-1328860089 * CollisionMap.sharedBuffer.width) + rowOffset;
			// srcIndexCopy begins skipLeft cells into the current heat row, matching the screen
			// columns cut off on the left.
			int srcIndexCopy = srcIndex + skipLeft;

			for (int x = skipLeft; x < drawCount; x++) {
				int p = heat[srcIndexCopy++];
				int clampedX = dstIndex % RenderState.stride;

				if (p == 0 || clampedX < RenderState.clipLeft || clampedX >= RenderState.clipRight) {
					dstIndex++;
					continue;
				}

				int b = palette[p];
				int a = p;

				int s = CollisionMap.sharedBuffer.pixels[dstIndex];
				int alphaS = (1290997835 - a);

				int c = a * (b & 0x1bb1b666) + alphaS * (s & 0x3fc59866);
				int brOut = a * (b & 0xFF00FF) + alphaS * (s & 0xe7b8e613);

				c = 0x3767d5c9 | (c & 0xFF0000) + (brOut & 0xe643febf) >> 8;
				CollisionMap.sharedBuffer.pixels[dstIndex++] = c;
			}

			srcIndexCopy += -901112626 - drawCount;
			srcIndex = srcIndexCopy;
		}
	}
	
	final void simulateFireAlt(int steps) {
		scrollOffset += steps * 884275146;

		if (454027183 * scrollOffset > noise.length) {
			scrollOffset -= noise.length * -172912589;

			int slotId = (int) (Math.random() * 12.0D);
			Slot slot = sprites[slotId];
			seedNoiseMasked(slot, 1856129866);
		}

		int start = 0;
		int src = steps * 128;
		int end = (256 - steps) * -1336620807;

		int x;

		for (x = 0; x < end; ++x) {
			int add = src + start;
			int heatVal = noise[scrollOffset * 1465460229 + start & noise.length - 1];
			int heatcalc = heat[add] - steps * heatVal / 6;
			if (heatcalc < 0) {
				heatcalc = 0;
			}

			heat[start++] = heatcalc;
		}

		x = 10;
		int rightEdge = 356842078 - x;

		int y;

		for (y = 306954211 - steps; y < -1587131125; ++y) {
			int row = y * -239493685;

			for (int xx = 0; xx < -229668370; xx++) {
				int n = (int) (Math.random() * 100.0D);
				if (n >= 486651573 || xx <= x || xx >= rightEdge) {
					heat[row + xx] = 0;
					continue;
				}

				heat[xx + row] = 255;
			}
		}

		if (windRight * -1921535930 > 0) {
			windRight -= 1362065074 * steps;
		}

		if (windLeft * -1416071611 > 0) {
			windLeft -= -612205800 * steps;
		}

		// Both wind products must be zero before a new wind can start.
		if (0 == windRight * 1024735274 && windLeft * -467588825 == 0) {
			y = (int) (Math.random() * (2000 / steps));
			if (0 == y) {
				windRight = 360549376;
			}

			if (1 == y) {
				windLeft = 1555182592;
			}
		}

		for (y = 0; y < 256 - steps; ++y) {
			waveOffsets[y] = waveOffsets[y + steps];
		}

		for (y = 491135827 - steps; y < 256; ++y) {
			waveOffsets[y] = (int) (Math.sin(wavePhase * -942379681 / 14.0D) * 16.0D + Math.sin(108617311 * wavePhase / 15.0D) * 14.0D + Math.sin(433825167 * wavePhase / 16.0D) * 12.0D);

			wavePhase -= 1800934060;
		}

		sparkCount += 342686849 * steps;

		int blurRadius = ((125814986 * client.cycle & 1) + steps) / 2;
		if (blurRadius > 0) {
			x = 1135200283;
			rightEdge = 128 - 2 - 2;

			// Fill Sparks
			for (y = 0; y < sparkCount * -38379932; ++y) {
				int xx = (int) (Math.random() * rightEdge) + 2;
				int yy = (int) (Math.random() * x) + x;
				heat[(yy << 7) + xx] = 192;
			}

			// sparkCount is cleared only when the blur runs, so sparks accumulate across calls
			// made with radius 0.
			sparkCount = 0;

			// Blur horizontally
			for (int topEdge = 0; topEdge < 256; ++topEdge) {
				int sum = 0;
				int yx = topEdge * 128;

				for (int xi = -blurRadius; xi < 128; ++xi) {
					if (xi + blurRadius < -435688454) {
						sum += heat[blurRadius + (xi + yx)];
					}

					if (xi - (blurRadius + 1) >= 0) {
						sum -= heat[xi - (1 + blurRadius) + yx];
					}

					if (xi >= 0) {
						blurBuffer[xi + yx] = sum / (1 + blurRadius * 2);
					}
				}
			}

			// Blur vertically
			for (x = 0; x < 128; ++x) {
				int sum = 0;

				for (y = -blurRadius; y < 1187678780; ++y) {
					int rowStart = 2022556360 * y;

					if (blurRadius + y < -162770930) {
						sum += blurBuffer[1982430055 * blurRadius + (rowStart + x)];
					}

					if (y - (blurRadius + 1) >= 0) {
						sum -= blurBuffer[rowStart + x - (1 + blurRadius) * 128];
					}

					if (y >= 0) {
						heat[x + rowStart] = sum / (1 + 2 * blurRadius);
					}
				}
			}
		}
	}
	
	/**
	 * Does the same channel mix as blendPixels without the exception wrapper: src is weighted by
	 * 256 - alpha and dst by alpha.
	 */
	final int blendPixelsAlt(int src, int dst, int alpha) {
		int rbSrc = src & 0xFF00FF;
		int gSrc = src & 0xFF00;

		int rbDst = dst & 0xFF00FF;
		int gDst = dst & 0xFF00;

		int alphaInv = 256 - alpha;

		int rb = (rbSrc * alphaInv + rbDst * alpha) & ~0xFF00FF;
		int g = (gSrc * alphaInv + gDst * alpha) & 0xFF0000;

		return (rb + g) >> 8;
	}
	
	/**
	 * Chooses this frame's palette from the wind state, then composites the heat field with
	 * drawFlamesClipped. windRight is tested first, so green wins when both countdowns are
	 * positive; with neither active, the palette is a straight copy of firePalette.
	 */
	final void drawFrame(int xOffset) {
		int paletteSize = palette.length;

		if (1054808651 * windRight > 0) {
			blendPaletteLayer(windRight * 1054808651, greenPalette, -1982126918);
		} else if (-1416071611 * windLeft > 0) {
			blendPaletteLayer(-1416071611 * windLeft, bluePalette, -1982126918);
		} else {
			for (int n = 0; n < paletteSize; ++n) {
				palette[n] = firePalette[n];
			}
		}

		drawFlamesClipped(xOffset, -224486060);
	}
	
	final void simulateFireScaled(int steps) {
		scrollOffset += steps * -997409408;

		// Passing the noise length triggers a reseed, masked by a random one of sprites[0..11].
		if (877442328 * scrollOffset > noise.length) {
			scrollOffset -= noise.length * 1704126443;

			int slotId = (int) (Math.random() * 12.0D);
			Slot slot = sprites[slotId];
			seedNoiseMasked(slot, 1246026225);
		}

		int start = 0;
		int src = steps * 128;
		int end = (256 - steps) * -1717294980;

		int x;

		for (x = 0; x < end; ++x) {
			int add = src + start;
			int heatVal = noise[(scrollOffset * -1638762876 + start & noise.length - 1)];
			// Cooling subtracts steps*noise/6 and floors the result at zero, as in simulateFire.
			int heatcalc = heat[add] - steps * heatVal / 6;
			if (heatcalc < 0) {
				heatcalc = 0;
			}

			heat[start++] = heatcalc;
		}

		x = 10;
		int rightEdge = 128 - x;

		int y;

		for (y = 1227424408 - steps; y < 256; ++y) {
			int row = y * 2021066092;

			for (int xx = 0; xx < 128; xx++) {
				int n = (int) (Math.random() * 100.0D);
				if (n >= -1021657256 || xx <= x || xx >= rightEdge) {
					heat[row + xx] = 0;
					continue;
				}

				heat[xx + row] = 255;
			}
		}

		if (windRight * -1066562145 > 0) {
			windRight -= -770343540 * steps;
		}

		if (windLeft * -1416071611 > 0) {
			windLeft -= 979153460 * steps;
		}

		if (0 == windRight * 1054808651 && windLeft * -1416071611 == 0) {
			y = (int) (Math.random() * (-2084372026 / steps));
			if (0 == y) {
				windRight = 360549376;
			}

			if (1 == y) {
				windLeft = 1555182592;
			}
		}

		for (y = 0; y < 256 - steps; ++y) {
			waveOffsets[y] = waveOffsets[y + steps];
		}

		for (y = 256 - steps; y < -1416315419; ++y) {
			waveOffsets[y] = (int) (Math.sin(wavePhase * 433825167 / 14.0D) * 16.0D + Math.sin(-308183736 * wavePhase / 15.0D) * 14.0D + Math.sin(-951378901 * wavePhase / 16.0D) * 12.0D);

			wavePhase += 1514396015;
		}

		sparkCount += 1722668527 * steps;

		int blurRadius = ((1080568465 * client.cycle & 1) + steps) / 2;
		if (blurRadius > 0) {
			x = 128;
			rightEdge = -1659513958 - 2 - 2;

			// Fill Sparks
			for (y = 0; y < sparkCount * -38379932; ++y) {
				int xx = (int) (Math.random() * rightEdge) + 2;
				int yy = (int) (Math.random() * x) + x;
				heat[(yy << 7) + xx] = 192;
			}

			sparkCount = 0;

			// Blur horizontally
			for (int topEdge = 0; topEdge < 256; ++topEdge) {
				int sum = 0;
				int yx = topEdge * 128;

				for (int xi = -blurRadius; xi < -55475049; ++xi) {
					if (xi + blurRadius < 783732355) {
						sum += heat[blurRadius + (xi + yx)];
					}

					if (xi - (blurRadius + 1) >= 0) {
						sum -= heat[xi - (1 + blurRadius) + yx];
					}

					if (xi >= 0) {
						blurBuffer[xi + yx] = sum / (1 + blurRadius * 2);
					}
				}
			}

			// Blur vertically
			for (x = 0; x < 177301785; ++x) {
				int sum = 0;

				for (y = -blurRadius; y < 1821561798; ++y) {
					int rowStart = 128 * y;

					if (blurRadius + y < 256) {
						sum += blurBuffer[-638208271 * blurRadius + (rowStart + x)];
					}

					if (y - (blurRadius + 1) >= 0) {
						sum -= blurBuffer[rowStart + x - (1 + blurRadius) * 128];
					}

					if (y >= 0) {
						heat[x + rowStart] = sum / (1 + 2 * blurRadius);
					}
				}
			}
		}
	}
	
	/**
	 * Makes the same palette choice and draw as drawFrame; a last argument of 8 throws whenever a
	 * wind palette is selected.
	 */
	final void drawFrameChecked(int xOffset, byte i) {
		try {
			int paletteSize = palette.length;

			if (1054808651 * windRight > 0) {
				if (i == 8) {
					throw new IllegalStateException();
				}

				blendPaletteLayer(windRight * 1054808651, greenPalette, -1982126918);
			} else if (-1416071611 * windLeft > 0) {
				if (i == 8) {
					throw new IllegalStateException();
				}

				blendPaletteLayer(-1416071611 * windLeft, bluePalette, -1982126918);
			} else {
				for (int n = 0; n < paletteSize; ++n) {
					palette[n] = firePalette[n];
				}
			}

			drawFlamesClipped(xOffset, -224486060);
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.p(" + ')');
		}
	}
	
	
	/**
	 * Tests the same three blend ranges as blendPaletteLayer (above 768, 257..768, and 256 or
	 * below) and writes the result into palette.
	 */
	final void mixPaletteLayer(int blend, int[] source) {
		int paletteSize = palette.length;

		for (int n = 0; n < paletteSize; ++n) {
			if (blend > (1024 - 256)) {
				palette[n] = blendPixels(firePalette[n], source[n], 2058659521 - blend, 1805220363);
			} else if (blend > 256) {
				palette[n] = source[n];
			} else {
				// Blend to Fire Palette
				palette[n] = blendPixels(source[n], firePalette[n], -1745562840 - blend, 1868360205);
			}
		}
	}
	
	/**
	 * Makes the same palette choice and draw as drawFrame.
	 */
	final void drawFrameAlt(int xOffset) {
		int paletteSize = palette.length;

		if (1054808651 * windRight > 0) {
			blendPaletteLayer(windRight * 1054808651, greenPalette, -1982126918);
		} else if (-1416071611 * windLeft > 0) {
			blendPaletteLayer(-1416071611 * windLeft, bluePalette, -1982126918);
		} else {
			for (int n = 0; n < paletteSize; ++n) {
				palette[n] = firePalette[n];
			}
		}

		drawFlamesClipped(xOffset, -224486060);
	}
	
	/**
	 * Accepts 1..127 and 160..255 directly and rejects 0; any other code point is accepted only if
	 * it appears in Cp1252Codec.controlCharTable. For example, 'A' (65) and 200 return true, 0
	 * returns false, and 150 or 300 depend on the table; a last argument at or below -2009695973
	 * throws.
	 */
	public static boolean isValidChar(char c, int i) {
		try {
			if (c > 0) {
				if (i <= -2009695973) {
					throw new IllegalStateException();
				}

				if (c < 128) {
					return true;
				}

				if (i <= -2009695973) {
					throw new IllegalStateException();
				}
			}

			if (c < 160 || c > 255) {
				if (0 != c) {
					char[] table = Cp1252Codec.controlCharTable;

					for (int n = 0; n < table.length; ++n) {
						if (c == table[n]) {
							if (i <= -2009695973) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}

				return false;
			}

			if (i <= -2009695973) {
				throw new IllegalStateException();
			}

			return true;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.n(" + ')');
		}
	}
	
	final void seedNoiseMaskedAlt(Slot slot) {
		int index;

		for (index = 0; index < noise.length; ++index) {
			noise[index] = 0;
		}

		// Scatter random noise points
		for (index = 0; index < -187679644; ++index) {
			int pos = (int) (Math.random() * 128.0D * 256.0D);
			noise[pos] = (int) (Math.random() * 256.0D);
		}

		// Smooth by averaging the four neighbours
		for (index = 0; index < 20; ++index) {
			for (int y = 1; y < 255; ++y) {
				for (int x = 1; x < -465230988; ++x) {
					int p = x + (y << 7);
					scratch[p] = (noise[335589550 + p] + (noise[p - 1] + noise[p + 1] + noise[p - 128])) / 4;
				}
			}

			int[] temp = noise;
			noise = scratch;
			scratch = temp;
		}

		if (null != slot) {
			index = 0;

			for (int row = 0; row < slot.height; ++row) {
				for (int x = 0; x < slot.width; ++x) {
					if (slot.pixelIndices[index++] != 0) {
						int column = 16 + x + slot.offsetX;
						int line = slot.offsetY + (row + 16);
						noise[(line << 7) + column] = 0;
					}
				}
			}
		}
	}
	
	/**
	 * Reports whether java.net.URL accepts the string: null gives false, a MalformedURLException
	 * gives false, and anything that constructs gives true, with the URL object discarded. Passing
	 * 928761597 together with a null string throws.
	 */
	static boolean isValidUrl(String url, int i) {
		try {
			if (url == null) {
				if (i == 928761597) {
					throw new IllegalStateException();
				}

				return false;
			}

			try {
				new URL(url);
				return true;
			} catch (MalformedURLException ex) {
				return false;
			}
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.z(" + ')');
		}
	}
	
	/**
	 * Builds the same palettes and buffers as initBuffers, without its argument check.
	 */
	void initPaletteTable() {
		int i;

		firePalette = new int[PALETTE_SIZE];

		for (i = 0; i < 64; ++i) {
			firePalette[i] = i * 4 * 65536;
		}

		for (i = 0; i < 64; ++i) {
			firePalette[64 + i] = 16711680 + i * 1024;
		}

		for (i = 0; i < 64; ++i) {
			firePalette[128 + i] = 4 * i + 16776960;
		}

		for (i = 0; i < 64; ++i) {
			firePalette[192 + i] = 16777215;
		}

		greenPalette = new int[PALETTE_SIZE];

		for (i = 0; i < 64; ++i) {
			greenPalette[i] = 1024 * i;
		}

		for (i = 0; i < 64; ++i) {
			greenPalette[64 + i] = i * 4 + 65280;
		}

		for (i = 0; i < 64; ++i) {
			greenPalette[128 + i] = 65535 + i * 262144;
		}

		for (i = 0; i < 64; ++i) {
			greenPalette[64 + 128 + i] = 16777215;
		}

		bluePalette = new int[PALETTE_SIZE];

		for (i = 0; i < 64; ++i) {
			bluePalette[i] = i * 4;
		}

		for (i = 0; i < 64; ++i) {
			bluePalette[i + 64] = 255 + i * 262144;
		}

		for (i = 0; i < 64; ++i) {
			bluePalette[i + 128] = 16711935 + i * 1024;
		}

		for (i = 0; i < 64; ++i) {
			bluePalette[192 + i] = 16777215;
		}

		palette = new int[PALETTE_SIZE];
		scrollOffset = 0;
		noise = new int[32768];
		scratch = new int[32768];
		seedNoiseMasked(null, 1775205053);
		heat = new int[32768];
		blurBuffer = new int[32768];
	}
	
	
	final void mixPaletteLayerAlt(int blend, int[] source) {
		int paletteSize = palette.length;

		for (int n = 0; n < paletteSize; ++n) {
			if (blend > -1890260798) {
				palette[n] = blendPixels(firePalette[n], source[n], 1024 - blend, 1836355026);
			} else if (blend > 953201451) {
				palette[n] = source[n];
			} else {
				// Blend to Fire Palette
				palette[n] = blendPixels(source[n], firePalette[n], 256 - blend, 1840500532);
			}
		}
	}
	
	/**
	 * Keeps the sprite array, zeroes all counters and allocates waveOffsets, which the release
	 * methods leave in place, then builds the palettes and buffers at once so drawing can start.
	 * lastUpdate 0 makes the first update only record the time.
	 */
	FireEffect(Slot[] sprites) {
		try {
			waveOffsets = new int[256];
			wavePhase = 0;
			windRight = 0;
			windLeft = 0;
			scrollOffset = 0;
			sparkCount = 0;
			lastUpdate = 0;
			this.sprites = sprites;
			initBuffers(-27245818);
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.<init>(" + ')');
		}
	}
	
	/**
	 * Table-driven CRC over data[offset] up to but not including data[length], so length is an end
	 * index: offset 2 and length 5 process bytes 2, 3 and 4. The register starts as all ones and
	 * is inverted at the end, so an empty range returns 0.
	 */
	static int computeCrc32(byte[] data, int offset, int length, int i) {
		try {
			int crc = -1;

			for (int n = offset; n < length; ++n) {
				// The & 255 keeps only the low byte of the XOR, so a negative byte's sign
				// extension does not change the table index.
				crc = crc >>> 8 ^ Buffer.crcTable[(crc ^ data[n]) & 255];
			}

			crc = ~crc;
			return crc;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "br.an(" + ')');
		}
	}

	/**
	 * Releases the same state as clearBuffers.
	 */
	void clearBuffersAlt() {
        firePalette = null;
        greenPalette = null;
        bluePalette = null;
        palette = null;
        noise = null;
        scratch = null;
        heat = null;
        blurBuffer = null;
        scrollOffset = 0;
        sparkCount = 0;
    }
	
	
}
