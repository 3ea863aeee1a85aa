/*
 * A plane, x and y position kept in encoded fields and convertible to one packed int, with plane
 * at bit 28, x at bit 14 and y in the low 14 bits. The int constructor and packCoords are the two
 * directions of that layout. hashCode uses the packed form, so it agrees with equals, which
 * compares the three fields through sameCoords. Several methods repeat the same comparison,
 * packing or text formatting. The file also hosts two static client routines: a friend-state
 * refresh and a title-screen redraw.
 */
package unnamed;

public class Location {

	/**
	 * Bit position of x within the packed int, matching the 14 that packCoords and the int
	 * constructor use.
	 */
	static final int xShift = 14;

	public int y;

	public int x;

	public int plane;
	public static final int minPlane = 1;

	public static final int maxPlanes = 32;

	/**
	 * Each field is stored multiplied by a constant. Every read in this class multiplies by a
	 * paired constant: 562826067 for plane, 2054727359 for x and -1032758603 for y. All
	 * comparisons, packing and text use that read form.
	 */
	public Location(int plane, int absoluteX, int absoluteY) {
		try {
			this.plane = 755658971 * plane;
			this.x = absoluteX * -228734657;
			this.y = absoluteY * 260457373;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hb.<init>(" + ')');
		}
	}

	public Location(Location source) {
		try {
			this.plane = source.plane * 1;
			this.x = 1 * source.x;
			this.y = 1 * source.y;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hb.<init>(" + ')');
		}
	}

	/**
	 * Unpacks the layout packCoords builds: bits 28–29 give plane (0..3), bits 14–27 give x and
	 * bits 0–13 give y (each 0..16383); (1 << 28) | (100 << 14) | 200 yields plane 1, x 100, y
	 * 200. The value -1 instead stores a plane of -1 times the plane multiplier and leaves x and y
	 * at 0.
	 */
	public Location(int value) {
		try {
			if (value == -1) {
				this.plane = -755658971;
			} else {
				this.plane = 755658971 * (value >> 28 & 3);
				this.x = -228734657 * (value >> 14 & 16383);
				this.y = (value & 16383) * 260457373;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hb.<init>(" + ')');
		}
	}

	/**
	 * Builds plane << 28 | x << 14 | y with no masking, so it inverts the int constructor only
	 * while plane is 0..3 and x, y are 0..16383; plane 1, x 100, y 200 gives 268435456 + 1638400 +
	 * 200 = 270073856.
	 */
	public int packCoords(int unused) {
		try {
			return this.plane * 562826067 << 28 | 2054727359 * this.x << 14 | this.y * -1032758603;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hb.z(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			if (this == other) {
				return true;
			} else if (!(other instanceof Location)) {
				return false;
			} else {
				return this.sameCoords((Location) other, -1914028694);
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hb.equals(" + ')');
		}
	}

	/**
	 * Text is plane, x >> 6, y >> 6, x & 63 and y & 63 joined by the separator, splitting each
	 * coordinate into its multiple of 64 and the remainder; x 3205 and y 3210 on plane 0 with ","
	 * give "0,50,50,5,10".
	 */
	String describeWith(String separator) {
		return this.plane * 562826067 + separator + (2054727359 * this.x >> 6) + separator + (this.y * -1032758603 >> 6) + separator + (2054727359 * this.x & 63) + separator + (this.y * -1032758603 & 63);
	}

	/**
	 * Equal locations have equal fields and so equal packed values, which keeps hashCode
	 * consistent with equals.
	 */
	@Override
	public int hashCode() {
		try {
			return this.packCoords(-444536660);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hb.hashCode(" + ')');
		}
	}

	/**
	 * Compares plane, then x, then y in read form and stops at the first difference. With a guard
	 * of 1164531400 or more, a differing x or y throws IllegalStateException instead of returning
	 * false; every caller shown passes a negative guard and so gets false.
	 */
	boolean sameCoords(Location other, int guard) {
		try {
			if (other.plane * 562826067 != 562826067 * this.plane) {
				return false;
			} else {
				if (2054727359 * this.x != 2054727359 * other.x) {
					if (guard >= 1164531400) {
						throw new IllegalStateException();
					}

					return false;
				}

				if (-1032758603 * other.y != -1032758603 * this.y) {
					if (guard >= 1164531400) {
						throw new IllegalStateException();
					}

					return false;
				}

				return true;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hb.n(" + ')');
		}
	}

	/**
	 * toString and the get...String methods all pass ","; the layout is the same as
	 * describeWith's.
	 */
	String formatCoords(String separator, int unused) {
		try {
			return this.plane * 562826067 + separator + (2054727359 * this.x >> 6) + separator + (this.y * -1032758603 >> 6) + separator + (2054727359 * this.x & 63) + separator + (this.y * -1032758603 & 63);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hb.v(" + ')');
		}
	}

	/**
	 * Same outcome as equals, without the exception wrapping; matchesAlt and matchesBoxed below
	 * behave the same way.
	 */
	public boolean matchesObject(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof Location)) {
			return false;
		} else {
			return this.sameCoords((Location) other, -1170411968);
		}
	}

	@Override
	public String toString() {
		try {
			return this.formatCoords(",", -986705762);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hb.toString(" + ')');
		}
	}

	public boolean matchesAlt(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof Location)) {
			return false;
		} else {
			return this.sameCoords((Location) other, -256175774);
		}
	}

	public int getPackedValue() {
		return this.packCoords(644374841);
	}

	public int getPackedAlt() {
		return this.packCoords(1689150249);
	}

	public String getCoordString() {
		return this.formatCoords(",", 2122831875);
	}

	public String getCoordLabel() {
		return this.formatCoords(",", -430248561);
	}

	String formatSuffixed(String separator) {
		return this.plane * 562826067 + separator + (2054727359 * this.x >> 6) + separator + (this.y * -1032758603 >> 6) + separator + (2054727359 * this.x & 63) + separator + (this.y * -1032758603 & 63);
	}

	public int packedValue() {
		return this.plane * 562826067 << 28 | 2054727359 * this.x << 14 | this.y * -1032758603;
	}

	public int packedBits() {
		return this.plane * 562826067 << 28 | 2054727359 * this.x << 14 | this.y * -1032758603;
	}

	public int packedKey() {
		return this.plane * 562826067 << 28 | 2054727359 * this.x << 14 | this.y * -1032758603;
	}

	/**
	 * Same three-field test as sameCoords, with no guard; sameScaledLocation below is identical.
	 */
	boolean sameLocation(Location other) {
		if (other.plane * 562826067 != 562826067 * this.plane) {
			return false;
		} else if (2054727359 * this.x != 2054727359 * other.x) {
			return false;
		} else if (-1032758603 * other.y != -1032758603 * this.y) {
			return false;
		} else {
			return true;
		}
	}

	boolean sameScaledLocation(Location other) {
		if (other.plane * 562826067 != 562826067 * this.plane) {
			return false;
		} else if (2054727359 * this.x != 2054727359 * other.x) {
			return false;
		} else if (-1032758603 * other.y != -1032758603 * this.y) {
			return false;
		} else {
			return true;
		}
	}

	public boolean matchesBoxed(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof Location)) {
			return false;
		} else {
			return this.sameCoords((Location) other, -1242045003);
		}
	}

	public String getDescription() {
		return this.formatCoords(",", 1697710147);
	}

	/**
	 * The friend list changed: the active players, then the chat messages (MapLoader2.refresh),
	 * then the chat channel (the pending loader) look their friend states up again. A guard of
	 * 16256 returns at the first active player, or before the pending loader runs.
	 */
	static final void flushPendingUpdates(short guard) {
		try {
			// activeIndices holds slots into client.players, and only its first activeCount
			// entries are visited.
			for (int index = 0; index < PlayerSyncDecoder.activeCount * 842790617; ++index) {
				if (guard == 16256) {
					return;
				}

				client.players[PlayerSyncDecoder.activeIndices[index]].update((byte) 73);
			}

			MapLoader2.refresh((byte) 96);
			if (null != BitConfig.pendingLoader) {
				if (guard == 16256) {
					return;
				}

				BitConfig.pendingLoader.execute(85012014);
			}

		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hb.jm(" + ')');
		}
	}

	/**
	 * Clears the world-select flag and redraws the title art relative to FrameCounter.xPadding:
	 * one sprite at the padding, an image 382 pixels right of it, and the logo centred on that 382
	 * line at y 18.
	 */
	static void refreshView(int unused) {
		try {
			FrameCounter.worldSelectOpen = false;
			TitleSprite.sprite.draw(-1085278935 * FrameCounter.xPadding, 0);
			TitleImage.image.draw(FrameCounter.xPadding * -1085278935 + 382, 0);
			// Subtracting half the width centres the logo; with padding 0 and a width of 200, its
			// left edge is at 282.
			LogoSprite.sprite.drawAt(382 + -1085278935 * FrameCounter.xPadding - LogoSprite.sprite.width / 2, 18);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hb.i(" + ')');
		}
	}
}
