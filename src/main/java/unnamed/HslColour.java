/*
 * Loads colour definitions from an archive by id, caches them, and turns each stored RGB value
 * into integer hue, saturation, lightness and chroma fields. load and loadSeeded check the shared
 * cache first. On a miss they fetch the bytes and run decode, which feeds each non-zero byte to
 * decodeOp until a zero byte. They then call applyRgb, which hands rgb to rgbToHsl. All conversion
 * methods write the same four fields, so they only give meaningful results after rgb is set.
 * getValue is a separate lookup into item container stack sizes.
 */
package unnamed;

public class HslColour extends DualHashNode {
    static final int defaultSlot;
    
	static final int defaultShade;

	static {
		defaultSlot = 23;
		defaultShade = 29;
	}
	
	/**
	 * Shared by load and loadSeeded and keyed by the id passed to them, so a hit returns the same
	 * instance to every caller.
	 */
	public static Cache cache;
	/**
	 * Has no initializer here, so it must be assigned before load or loadSeeded runs, or getFile
	 * is called on null.
	 */
	public static Archive archive;
	static {
		cache = new Cache(64);
	}
	
	/**
	 * Stored multiplied by a constant when read, and multiplied by another constant before
	 * conversion; it stays 0 when no opcode 1 is decoded, which converts as black.
	 */
	int rgb;	
	/**
	 * Each HSL field is assigned its raw value times a field-specific constant and is compared
	 * only after multiplying by another constant.
	 */
	public int saturation;	
	public int lightness;
	public int chroma;		
	public int hue;

	HslColour() {
		try {
			rgb = 0;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "iu.<init>(" + ')');
		}
	}

	/**
	 * Builds a new four-element array in ZERO to THREE order on every call; guard is never read.
	 */
	static ColourMode[] getModes(byte guard) {
		try {
			return new ColourMode[] { ColourMode.ZERO, ColourMode.ONE,
					ColourMode.TWO, ColourMode.THREE };
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "iu.z(" + ')');
		}
	}

	/**
	 * Each non-zero byte is treated as an opcode; opcodes other than 1 read no further bytes, and
	 * a zero byte ends the loop.
	 */
	void decode(Buffer buffer, int shade, int unused) {
		try {
			do {
				int unusedbyte = buffer.readUnsignedByte((byte) 84);
				if (0 == unusedbyte) {
					break;
				}
				/**
				 * Decodes an opcode.
				 */
				decodeOp(buffer, unusedbyte, shade, -1673078715);
			} while (true);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "iu.v(" + ')');
		}
	}
	
	/**
	 * Decodes an opcode.
	 */
	void decodeOp(Buffer buffer, int opcode, int shade, int guard) {
		try {
			if (opcode == 1) {
				if (guard >= 559005555) {
					throw new IllegalStateException();
				}
				rgb = buffer.readUnsignedShort((short) 16247) * -1126558983;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "iu.u(" + ')');
		}
	}

	/**
	 * Same loop as decode, without wrapping exceptions.
	 */
	void decodeAll(Buffer buffer, int shade) {
		do {
			int unusedbyte = buffer.readUnsignedByte((byte) -25);
			if (0 == unusedbyte) {
				break;
			}
			/**
			 * Decodes an opcode.
			 */
			decodeOp(buffer, unusedbyte, shade, -1434792963);
		} while (true);
	}

	void decodeAllAlt(Buffer buffer, int shade) {
		do {
			int unusedbyte = buffer.readUnsignedByte((byte) -57);
			if (0 == unusedbyte) {
				break;
			}
			/**
			 * Decodes an opcode.
			 */
			decodeOp(buffer, unusedbyte, shade, -967051072);
		} while (true);
	}

	/**
	 * Here the second argument plays the opcode role: only 1 reads a short into rgb, matching
	 * decodeOp's opcode 1.
	 */
	void readRgbFirst(Buffer buffer, int shade, int unused) {
		if (shade == 1) {
			rgb = buffer.readUnsignedShort((short) -1243) * -1126558983;
		}
	}

	void readRgbSecond(Buffer buffer, int shade, int unused) {
		if (shade == 1) {
			rgb = buffer.readUnsignedShort((short) 8172) * -1126558983;
		}
	}

	void readRgbThird(Buffer buffer, int shade, int unused) {
		if (shade == 1) {
			rgb = buffer.readUnsignedShort((short) -4522) * -1126558983;
		}
	}

	/**
	 * Guard 307020215 is below rgbToHsl's 313560965 threshold, so the full conversion runs.
	 */
	void applyRgb(int ignored) {
		try {
			/**
			 * Converts the stored RGB value into its HSL components.
			 */
			rgbToHsl(-1923870903 * rgb, 307020215);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "iu.n(" + ')');
		}
	}
	
	/**
	 * Passes a negative guard, so like refreshHsl it runs the full conversion.
	 */
	void refreshRgb() {
		rgbToHsl(-1923870903 * rgb, -63545445);
	}

	void refreshHsl() {
		rgbToHsl(-1923870903 * rgb, -1364465648);
	}

	/**
	 * Uses the min/max HSL formulas; a guard of 313560965 or more makes the first branch taken
	 * return or throw, leaving the fields partly or wholly unchanged.
	 */
	void rgbToHsl(int argb, int guard) {
		try {
			/**
			 * Obtain Red
			 */
			double dred = (double) (argb >> 16 & 255) / 256D;
			/**
			 * Obtain Green
			 */
			double dgreen = (double) (argb >> 8 & 255) / 256D;
			/**
			 * Obtain Blue
			 */
			double dblue = (double) (argb & 255) / 256D;
			double dmin = dred;

			if (dgreen < dmin) {
				if (guard >= 313560965) {
					return;
				}
				dmin = dgreen;
			}

			if (dblue < dmin) {
				if (guard >= 313560965) {
					return;
				}
				dmin = dblue;
			}

			double dmax = dred;

			if (dgreen > dmax) {
				if (guard >= 313560965) {
					throw new IllegalStateException();
				}
				dmax = dgreen;
			}

			if (dblue > dmax) {
				if (guard >= 313560965) {
					throw new IllegalStateException();
				}
				dmax = dblue;
			}

			double dhue = 0.0D;
			double dsaturation = 0.0D;
			double dlightness = (dmax + dmin) / 2D;

			// Equal max and min means grey: hue and saturation stay 0, and the hue divisions by
			// dmax - dmin are skipped.
			if (dmax != dmin) {
				if (guard >= 313560965) {
					throw new IllegalStateException();
				}
				// The saturation denominator depends on which half lightness falls in, keeping the
				// result in 0..1.
				if (dlightness < 0.5D) {
					dsaturation = (dmax - dmin) / (dmin + dmax);
				}

				if (dlightness >= 0.5D) {
					if (guard >= 313560965) {
						throw new IllegalStateException();
					}
					dsaturation = (dmax - dmin) / (2D - dmax - dmin);
				}

				// Red as max gives a sector value of -1..1, green 1..3 and blue 3..5; red max with
				// blue above green yields a negative hue.
				if (dmax == dred) {
					if (guard >= 313560965) {
						throw new IllegalStateException();
					}
					dhue = (dgreen - dblue) / (dmax - dmin);
				} else if (dmax == dgreen) {
					if (guard >= 313560965) {
						return;
					}
					dhue = 2D + (dblue - dred) / (dmax - dmin);
				} else if (dblue == dmax) {
					if (guard >= 313560965) {
						return;
					}
					dhue = 4D + (dred - dgreen) / (dmax - dmin);
				}
			}

			// Pure red 0xFF0000: dmin 0, dmax 0.996, lightness 0.498, saturation 1.0 and dhue 0;
			// raw saturation 256 takes the above-255 branch and raw lightness is 127.
			dhue = dhue / 6D;
			saturation = (int) (dsaturation * 256D) * -1982950231;
			lightness = (int) (dlightness * 256D) * -926261293;

			if (922832793 * saturation < 0) {
				if (guard >= 313560965) {
					throw new IllegalStateException();
				}
				saturation = 0;
			} else if (922832793 * saturation > 255) {
				saturation = 1153832023;
			}

			if (1084903515 * lightness < 0) {
				if (guard >= 313560965) {
					throw new IllegalStateException();
				}
				lightness = 0;
			} else if (1084903515 * lightness > 255) {
				if (guard >= 313560965) {
					throw new IllegalStateException();
				}
				lightness = 26571565;
			}

			// Chroma is 512 times saturation times the smaller of lightness and 1 - lightness; for
			// pure red, 512 * 0.498 * 1.0 gives 255.
			if (dlightness > 0.5D) {
				if (guard >= 313560965) {
					throw new IllegalStateException();
				}
				chroma = (int) (512D * (dsaturation * (1.0D - dlightness)))
						* 2069582065;
			} else {
				chroma = (int) (512D * (dlightness * dsaturation)) * 2069582065;
			}

			// A chroma below 1, as for any grey or black, is replaced with a fixed stored value.
			if (568958993 * chroma < 1) {
				if (guard >= 313560965) {
					return;
				}
				chroma = 2069582065;
			}

			// Hue is chroma scaled by the sixth-of-circle fraction; pure green gives dhue 2/6 and
			// chroma 255, so the raw hue is 85.
			hue = (int) ((double) (chroma * 568958993) * dhue) * 72591525;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "iu.r(" + ')');
		}
	}

	/**
	 * Same conversion as rgbToHsl without guard checks or exception wrapping.
	 */
	void convertRgb(int argb) {
		/**
		 * Obtain Red
		 */
		double dred = (double) (argb >> 16 & 255) / 256D;
		/**
		 * Obtain Green
		 */
		double dgreen = (double) (argb >> 8 & 255) / 256D;
		/**
		 * Obtain Blue
		 */
		double dblue = (double) (argb & 255) / 256D;

		double dmin = dred;

		if (dgreen < dmin) {
			dmin = dgreen;
		}

		if (dblue < dmin) {
			dmin = dblue;
		}

		double dmax = dred;

		if (dgreen > dmax) {
			dmax = dgreen;
		}

		if (dblue > dmax) {
			dmax = dblue;
		}

		double dhue = 0.0D;
		double dsaturation = 0.0D;
		double dlightness = (dmax + dmin) / 2D;

		if (dmax != dmin) {
			if (dlightness < 0.5D) {
				dsaturation = (dmax - dmin) / (dmin + dmax);
			}
			if (dlightness >= 0.5D) {
				dsaturation = (dmax - dmin) / (2D - dmax - dmin);
			}

			if (dmax == dred) {
				dhue = (dgreen - dblue) / (dmax - dmin);
			} else if (dmax == dgreen) {
				dhue = 2D + (dblue - dred) / (dmax - dmin);
			} else if (dblue == dmax) {
				dhue = 4D + (dred - dgreen) / (dmax - dmin);
			}
		}

		dhue = dhue / 6D;
		saturation = (int) (dsaturation * 256D) * -1982950231;
		lightness = (int) (dlightness * 256D) * -926261293;

		if (922832793 * saturation < 0) {
			saturation = 0;
		} else if (922832793 * saturation > 255) {
			saturation = 1153832023;
		}

		if (1084903515 * lightness < 0) {
			lightness = 0;
		} else if (1084903515 * lightness > 255) {
			lightness = 26571565;
		}

		if (dlightness > 0.5D) {
			chroma = (int) (512D * (dsaturation * (1.0D - dlightness)))
					* 2069582065;
		} else {
			chroma = (int) (512D * (dlightness * dsaturation)) * 2069582065;
		}

		if (568958993 * chroma < 1) {
			chroma = 2069582065;
		}

		hue = (int) ((double) (chroma * 568958993) * dhue) * 72591525;
	}

	/**
	 * Same formulas as convertRgb, but lightness and hue are stored and clamped through different
	 * multipliers and bounds.
	 */
	void convertRgbMasked(int argb) {
		/**
		 * Obtain Red
		 */
		double dred = (double) (argb >> 16 & 255) / 256D;
		/**
		 * Obtain Green
		 */
		double dgreen = (double) (argb >> 8 & 255) / 256D;
		/**
		 * Obtain Blue
		 */
		double dblue = (double) (argb & 255) / 256D;

		double dmin = dred;

		if (dgreen < dmin) {
			dmin = dgreen;
		}

		if (dblue < dmin) {
			dmin = dblue;
		}

		double dmax = dred;

		if (dgreen > dmax) {
			dmax = dgreen;
		}

		if (dblue > dmax) {
			dmax = dblue;
		}

		double dhue = 0.0D;
		double dsaturation = 0.0D;
		double dlightness = (dmax + dmin) / 2D;

		if (dmax != dmin) {
			if (dlightness < 0.5D) {
				dsaturation = (dmax - dmin) / (dmin + dmax);
			}

			if (dlightness >= 0.5D) {
				dsaturation = (dmax - dmin) / (2D - dmax - dmin);
			}

			if (dmax == dred) {
				dhue = (dgreen - dblue) / (dmax - dmin);
			} else if (dmax == dgreen) {
				dhue = 2D + (dblue - dred) / (dmax - dmin);
			} else if (dblue == dmax) {
				dhue = 4D + (dred - dgreen) / (dmax - dmin);
			}
		}

		dhue = dhue / 6D;
		saturation = (int) (dsaturation * 256D) * -1982950231;
		lightness = (int) (dlightness * 256D) * 1787305781;

		if (922832793 * saturation < 0) {
			saturation = 0;
		} else if (922832793 * saturation > -35218751) {
			saturation = 1153832023;
		}

		if (-1234227815 * lightness < 0) {
			lightness = 0;
		} else if (1639142721 * lightness > 374752816) {
			lightness = -219252818;
		}

		if (dlightness > 0.5D) {
			chroma = (int) (512D * (dsaturation * (1.0D - dlightness)))
					* 2069582065;
		} else {
			chroma = (int) (512D * (dlightness * dsaturation)) * 2069582065;
		}

		if (568958993 * chroma < 1) {
			chroma = 2069582065;
		}

		hue = (int) ((double) (chroma * -48431120) * dhue) * -162443440;
	}

	/**
	 * A cache hit skips the archive entirely; otherwise the result is decoded, converted and
	 * cached under the same id.
	 */
	public static HslColour load(int shade) {
		HslColour hsl2 = (HslColour) cache.get(shade);
		if (hsl2 != null) {
			return hsl2;
		}
		/**
		 * the unpacked data
		 */
		byte[] data = archive.getFile(1, shade, (short) -1947);
		// A missing file still yields an instance with rgb 0, which is converted and cached like
		// any other.
		hsl2 = new HslColour();

		if (data != null) {
			/**
			 * decode the data into the hsl.
			 */
			hsl2.decode(new Buffer(data), shade, -840924474);
		}

		hsl2.applyRgb(-655505043);

		cache.insertNode(hsl2, shade);
		return hsl2;
	}

	/**
	 * Matches load apart from the getFile and applyRgb argument values; both share the cache, so
	 * whichever runs first for an id fixes the instance.
	 */
	public static HslColour loadSeeded(int shade) {
		HslColour hsl2 = (HslColour) cache.get(shade);
		if (hsl2 != null) {
			return hsl2;
		}
		/**
		 * the unpacked data
		 */
		byte[] data = archive.getFile(1, shade, (short) 1040);
		hsl2 = new HslColour();

		if (data != null) {
			/**
			 * decode the data into the hsl.
			 */
			hsl2.decode(new Buffer(data), shade, -840924474);
		}

		hsl2.applyRgb(-1442434041);

		cache.insertNode(hsl2, shade);
		return hsl2;
	}

	/**
	 * Returns the stack size at index in the container stored under the given id, or 0 when there
	 * is no container or the index is out of range; any guard other than 1 throws on those paths.
	 */
	static int getValue(int shade, int index, byte guard) {
		try {
			ItemContainer container = (ItemContainer) ItemContainer.containers
					.get(shade);
			if (container == null) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				return 0;
			}
			// A negative index, like an index past the array end, falls through to return 0.
			if (index >= 0) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
				if (index < container.stackSizes.length) {
					return container.stackSizes[index];
				}
				if (guard != 1) {
					throw new IllegalStateException();
				}
			}
			return 0;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "iu.n(" + ')');
		}
	}
}
