/*
 * Holds one colour definition read from a tagged byte stream and converts its packed RGB values
 * into hue, saturation and lightness. A reader loop takes tag ids from a Buffer until it reads a 0
 * and hands each id to a dispatcher that fills the fields. applyHsl then runs the RGB-to-HSL
 * conversion, first on the secondary colour, whose result goes into the out fields, and last on
 * the primary colour, whose result stays in hue, saturation and lightness. A static helper also
 * joins a slice of character sequences into one string.
 */
package unnamed;

import java.awt.FontMetrics;

public class HslColor extends DualHashNode {

	/**
	 * Starts true in the constructor, and only tag 5 sets it to false; no tag sets it back.
	 */
	public boolean enabled;

	public int hue;

	public int saturation;

	public int lightness;

	/**
	 * Filled only by applyHsl from the conversion of valueC, so these keep the secondary colour's
	 * HSL while hue, saturation and lightness are overwritten by the primary colour.
	 */
	public int outHue;

	public int outSaturation;

	public int outLightness;

	// primary RGB colour (tag 1)
	public int valueA = 0;

	// tag 2
	public int valueB;

	// secondary RGB colour (tag 7), -1 when unset
	public int valueC;

	public static Archive archive;

	public static Cache cache = new Cache(64);

	static FontMetrics fontMetrics;



	/**
	 * valueA keeps its field initializer of 0, while valueB and valueC get fixed constants here,
	 * before any tag is read.
	 */
	public HslColor() {
		super();
		this.valueB = -763927317;
		this.enabled = true;
		this.valueC = 1810779641;
	}



	/**
	 * Joins count entries from start and writes each null entry as the text "null". For example,
	 * {"a", null, "bc"} with start 0 and count 3 needs 1+4+2 = 7 chars and gives "anullbc". Any
	 * RuntimeException, such as an index past the array end, is rethrown wrapped by ColorUtils.
	 */
	public static String joinSequences(CharSequence[] sequences,
			int start, int count, int check) {
		try {
			if (count == 0) {
				if (check == -2119151361) {
					throw new IllegalStateException();
				}
				return "";
			}
			if (count == 1) {
				if (check == -2119151361) {
					throw new IllegalStateException();
				}
				CharSequence solo = sequences[start];
				if (null == solo) {
					if (check == -2119151361) {
						throw new IllegalStateException();
					}
					return "null";
				}
				return solo.toString();
			}
			// i is the index just past the slice. The first loop sizes the builder exactly, so the
			// second loop's appends never make it grow.
			int i = count + start;
			int totalLength = 0;
			for (int index = start; index < i; ++index) {
				if (check == -2119151361) {
					throw new IllegalStateException();
				}
				CharSequence cs = sequences[index];
				if (cs == null) {
					if (check == -2119151361) {
						throw new IllegalStateException();
					}
					totalLength += 4;
				} else {
					totalLength += cs.length();
				}
			}
			java.lang.StringBuilder sb = new java.lang.StringBuilder(
					totalLength);
			for (int index = start; index < i; ++index) {
				if (check == -2119151361) {
					throw new IllegalStateException();
				}
				CharSequence cs = sequences[index];
				if (cs == null) {
					if (check == -2119151361) {
						throw new IllegalStateException();
					}
					sb.append("null");
				} else {
					sb.append(cs);
				}
			}
			return sb.toString();
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e,"ii.z(" + ')');
		}
	}

	/**
	 * The order matters: valueC is converted first and copied out, then valueA is converted last,
	 * so hue, saturation and lightness end up describing valueA. If the two calls were swapped,
	 * the out fields would hold the primary colour instead.
	 */
	public void applyHsl(byte b) {
		try {
			if (420813751 * this.valueC != -1) {
				// When valueC is set, any b other than 1 throws before any field changes.
				if (b != 1) {
					throw new IllegalStateException();
				}
				// -1969849655 is below -16711936, so none of updateHsl's early-exit branches run
				// on this call.
				this.updateHsl(this.valueC * 420813751, -1969849655);
				this.outHue = this.hue * 2033271827;
				this.outSaturation = this.saturation * -1970574483;
				this.outLightness = -1676056907 * this.lightness;
			}
			this.updateHsl(1255212273 * this.valueA, -2077742076);
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e,"ii.z(" + ')');
		}
	}

	void readQuaternaryTag(Buffer src, int tagId, int check) {
		if (tagId == 1) {
			this.valueA = src.readShort((short) 15405) * 1184459793;
		} else if (tagId == 2) {
			this.valueB = src.readUnsignedByte((byte) -21) * 212062223;
		} else if (tagId == 5) {
			this.enabled = false;
		} else if (7 == tagId) {
			this.valueC = src.readShort((short) -2645) * 1713555319;
		}
	}

	void readTertiaryTag(Buffer src, int tagId, int check) {
		if (tagId == 1) {
			this.valueA = src.readShort((short) -3112) * -1902802917;
		} else if (tagId == 2) {
			this.valueB = src.readUnsignedByte((byte) -66) * 763927317;
		} else if (tagId == 5) {
			this.enabled = false;
		} else if (7 == tagId) {
			this.valueC = src.readShort((short) -432) * 518055872;
		}
	}

	void readSecondaryTag(Buffer src, int tagId, int check) {
		if (tagId == 1) {
			this.valueA = src.readShort((short) 9714) * -1825904000;
		} else if (tagId == 2) {
			this.valueB = src.readUnsignedByte((byte) -94) * 763927317;
		} else if (tagId == 5) {
			this.enabled = false;
		} else if (7 == tagId) {
			this.valueC = src.readShort((short) -4384) * -1810779641;
		}
	}

	void readPrimaryTag(Buffer src, int tagId, int check) {
		if (tagId == 1) {
			this.valueA = src.readShort((short) -14177) * -91684813;
		} else if (tagId == 2) {
			this.valueB = src.readUnsignedByte((byte) 62) * 1462854015;
		} else if (tagId == 5) {
			this.enabled = false;
		} else if (7 == tagId) {
			this.valueC = src.readShort((short) 4585) * -1208499392;
		}
	}

	/**
	 * Reads tag ids until a 0 byte ends the definition. 552410393 never matches the 2101711989
	 * that readTagChecked tests for, so every tag takes the normal path.
	 */
	public void readAllTags(Buffer src, int check) {
		for (;;) {
			int tagId = src.readUnsignedByte((byte) 41);
			if (0 == tagId) {
				return;
			}
			this.readTagChecked(src, tagId, check, 552410393);
		}
	}

	/**
	 * Tag 1 reads a short into valueA, tag 2 an unsigned byte into valueB, tag 5 clears enabled,
	 * and tag 7 reads a short into valueC. Any other id reads nothing, so an unknown tag that
	 * carries data would leave the stream misaligned.
	 */
	void readTagChecked(Buffer src, int tagId, int check, int check2) {
		try {
			if (tagId == 1) {
				if (check2 == 2101711989) {
					return;
				}
				this.valueA = src.readShort((short) -13880) * 1184459793;
			} else if (tagId == 2) {
				if (check2 == 2101711989) {
					throw new IllegalStateException();
				}
				this.valueB = src.readUnsignedByte((byte) 41) * 763927317;
			} else if (tagId == 5) {
				if (check2 == 2101711989) {
					throw new IllegalStateException();
				}
				this.enabled = false;
			} else if (7 == tagId) {
				this.valueC = src.readShort((short) 14257) * -1810779641;
			} else if (tagId == 8 && check2 == 2101711989) {
				return;
			}

		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e,"ii.v(" + ')');
		}
	}

	/**
	 * Despite their names, maxComp ends up holding the smallest component and minComp the largest.
	 * Each channel is divided by 256, so 255 maps to about 0.996.
	 */
	void updateHslFromRgb(int rgb) {
		final double rNorm = (rgb >> 16 & 255) / 256.0D;
		final double gNorm = (rgb >> 8 & 255) / 256.0D;
		final double bNorm = (rgb & 255) / 256.0D;
		double maxComp = rNorm;
		if (gNorm < maxComp) {
			maxComp = gNorm;
		}

		if (bNorm < maxComp) {
			maxComp = bNorm;
		}

		double minComp = rNorm;
		if (gNorm > minComp) {
			minComp = gNorm;
		}

		if (bNorm > minComp) {
			minComp = bNorm;
		}

		double lightness = 0.0D;
		double saturation = 0.0D;
		double l = (maxComp + minComp) / 2.0D;
		// For a grey input, the largest and smallest components are equal, so hue and saturation
		// stay 0 and the divisions by their difference are never reached.
		if (maxComp != minComp) {
			if (l < 0.5D) {
				saturation = (minComp - maxComp) / (maxComp + minComp);
			}

			if (l >= 0.5D) {
				saturation = (minComp - maxComp) / (2.0D - minComp - maxComp);
			}

			// The variable named lightness holds the hue sector from 0 to 6: 0 when red is
			// largest, 2 when green is largest, 4 when blue is largest. For pure red 0xFF0000,
			// this gives sector 0, l = 0.498, and saturation 0.996/0.996 = 1.
			if (minComp == rNorm) {
				lightness = (gNorm - bNorm) / (minComp - maxComp);
			} else if (minComp == gNorm) {
				lightness = (bNorm - rNorm) / (minComp - maxComp) + 2.0D;
			} else if (bNorm == minComp) {
				lightness = (rNorm - gNorm) / (minComp - maxComp) + 4.0D;
			}
		}

		// Each result is scaled by 256 and stored times a constant multiplier. The checks that
		// follow compare a rescaled value with 0 and 255 and replace values outside that range
		// with fixed constants.
		this.hue = 1627553603 * (int) (256.0D * (lightness / 6.0D));
		this.saturation = 921740084 * (int) (256.0D * saturation);
		this.lightness = 1056183751 * (int) (l * 256.0D);
		if (476727772 * this.saturation < 0) {
			this.saturation = 0;
		} else if (-898918847 * this.saturation > 255) {
			this.saturation = 106579775;
		}

		if (116430539 * this.lightness < 0) {
			this.lightness = 0;
		} else if (-298509321 * this.lightness > 255) {
			this.lightness = 512337511;
		}
	}

	/**
	 * Works like readAllTags, but b must be 64 when the end tag is reached or an
	 * IllegalStateException is thrown. Failures are wrapped by ColorUtils.
	 */
	public void readTags(Buffer src, int check, byte b) {
		try {
			for (;;) {
				int tagId = src.readUnsignedByte((byte) -13);
				if (0 == tagId) {
					if (b != 64) {
						throw new IllegalStateException();
					}
					return;
				}
				this.readTagChecked(src, tagId, check, -973510442);
			}
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e,"ii.n(" + ')');
		}
	}

	/**
	 * Does the same conversion as updateHslFromRgb, but every branch first tests check. Any check
	 * of -16711936 or above returns or throws partway through, so callers pass a smaller value.
	 */
	void updateHsl(int rgb, int check) {
		try {
			double rr = (rgb >> 16 & 255) / 256.0D;
			double gg = (rgb >> 8 & 255) / 256.0D;
			double bb = (rgb & 255) / 256.0D;
			double maxim = rr;
			if (gg < rr) {
				if (check >= -16711936) {
					throw new IllegalStateException();
				}
				maxim = gg;
			}

			if (bb < maxim) {
				if (check >= -16711936) {
					return;
				}
				maxim = bb;
			}

			double minim = rr;
			if (gg > rr) {
				if ((check >= -16711936)) {
					throw new IllegalStateException();
				}
				minim = gg;
			}

			if (bb > minim) {
				if (check >= -16711936) {
					throw new IllegalStateException();
				}
				minim = bb;
			}

			double hhue = 0.0D;
			double sat = 0.0D;
			double light = (maxim + minim) / 2.0D;
			if (maxim != minim) {
				if (check >= -16711936) {
					throw new IllegalStateException();
				}
				if (light < 0.5D) {
					if (check >= -16711936) {
						return;
					}
					sat = (minim - maxim) / (maxim + minim);
				}

				if (light >= 0.5D) {
					if (check >= -16711936) {
						throw new IllegalStateException();
					}
					sat = (minim - maxim) / (2.0D - minim - maxim);
				}

				// The sector is picked by which channel equals the largest component, and red wins
				// ties. For example, 0xFFFF00 takes the red branch and gives (g-b)/(max-min) = 1.
				if (minim == rr) {
					if (check >= -16711936) {
						return;
					}
					hhue = (gg - bb) / (minim - maxim);
				} else if (minim == gg) {
					if (check >= -16711936) {
						throw new IllegalStateException();
					}
					hhue = (bb - rr) / (minim - maxim) + 2.0D;
				} else if (bb == minim) {
					if ((check >= -16711936)) {
						throw new IllegalStateException();
					}
					hhue = (rr - gg) / (minim - maxim) + 4.0D;
				}
			}

			this.hue = 1627553603 * (int) (256.0D * (hhue / 6.0D));
			this.saturation = 421493185 * (int) (256.0D * sat);
			this.lightness = 1056183751 * (int) (light * 256.0D);
			// Saturation is checked through the same multiplier in both comparisons, and lightness
			// uses a different one. An out-of-range value is replaced by a fixed stored constant
			// rather than a raw 0 or 255.
			if (-898918847 * this.saturation < 0) {
				if (check >= -16711936) {
					throw new IllegalStateException();
				}
				this.saturation = 0;
			} else if (-898918847 * this.saturation > 255) {
				this.saturation = 106579775;
			}

			if (-298509321 * this.lightness < 0) {
				this.lightness = 0;
			} else if (-298509321 * this.lightness > 255) {
				if (check >= -16711936) {
					throw new IllegalStateException();
				}
				this.lightness = -1256083143;
			}

		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e,"ii.u(" + ')');
		}
	}
}
