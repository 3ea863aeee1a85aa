/*
 * Describes a rectangular area with a level range and two coordinate frames: a local frame bounded
 * by regionX and regionY with min and max local offsets, and a second frame bounded by chunkBaseA
 * and chunkBaseB with min and max A and B offsets. The read methods fill every field in one fixed
 * order, and the bounds tests, conversions and clamps only read them, so a read has to happen
 * before anything else is used. locate maps a local point to a Location once isInBounds accepts
 * it, and getPathOffsets runs the reverse arithmetic once isOpenAt accepts a level and point. The
 * clamp methods pull a MoveState's bounds toward regionX and regionY, and handleDevCommand is a
 * separate static handler for typed client commands.
 */
package unnamed;

public class Region implements RegionMap {
	static final int NONE = 0;
	static final int TAG = 74;
	/**
	 * Each field is assigned in the read methods as a read value times a fixed constant, and every
	 * use multiplies it by another constant before comparing or adding, so any new assignment has
	 * to follow the same pattern the readers expect.
	 */
	int plane;
	int depthSpan;
	int maxOffsetB;
	int minOffsetB;
	int maxOffsetA;
	int minOffsetA;
	int chunkBaseB;
	int chunkBaseA;
	int maxLocalY;
	int minLocalY;
	int regionY;
	int maxLocalX;
	int minLocalX;
	int regionX;

	/**
	 * Each world coordinate is the local coordinate plus a fixed shift built from the region and
	 * chunk fields, so the result moves one for one with localX and localY; getPathOffsets
	 * subtracts exactly this shift, so a located point fed back through it returns the original
	 * local pair when isOpenAt accepts it.
	 */
	@Override
	public Location locate(int localX, int localY) {
		// isInBounds throws only for one specific guard value, and this one differs from it, so
		// the check returns a plain answer and out-of-bounds points yield null.
		if (!isInBounds(localX, localY, -1475777733)) {
			return null;
		}

		int worldX = 556254792 * this.minOffsetA - -1097600856 * this.minLocalX + (982706240 * this.chunkBaseA - this.regionX * 447112640 + localX);
		int worldY = this.minOffsetB * 871414888 - -924075048 * this.minLocalY + (localY + (-376929216 * this.chunkBaseB - 1063688896 * this.regionY));
		return new Location(plane * 1037587117, worldX, worldY);
	}

	/**
	 * Four independent checks: a minimum lying above the regionX or regionY term is reset from
	 * that field, and a maximum lying below it is reset the same way, so the range is stretched to
	 * reach the region. The guard is consulted only once a check fires; at or below the threshold
	 * it throws for minX, minY and maxY but returns quietly for maxX, leaving both Y bounds
	 * unchecked.
	 */
	@Override
	public void clampMovement(MoveState state, int guard) {
		try {
			if (546610083 * state.minX > 543857047 * this.regionX) {
				if (guard <= -1706607727) {
					throw new IllegalStateException();
				}

				state.minX = -2144032387 * this.regionX;
			}

			if (state.maxX * 178341683 < 543857047 * this.regionX) {
				if (guard <= -1706607727) {
					return;
				}

				state.maxX = 145626125 * this.regionX;
			}

			if (state.minY * -1886608901 > -386033045 * this.regionY) {
				if (guard <= -1706607727) {
					throw new IllegalStateException();
				}

				state.minY = -1358565807 * this.regionY;
			}

			if (state.maxY * -1084185477 < -386033045 * this.regionY) {
				if (guard <= -1706607727) {
					throw new IllegalStateException();
				}

				state.maxY = -90024239 * this.regionY;
			}

		} catch (RuntimeException e) {
			// Any runtime failure, including the guard's own IllegalStateException, is rethrown
			// through wrapException carrying this method's tag.
			throw ColorUtils.wrapException(e, "h.z(" + ')');
		}
	}

	// Tests bit 29 of the value.
	public static boolean isBitSet(int value, int guard) {
		// Shifts right by 29 and masks the low bit: 536870912 (1 << 29) gives true and 268435456
		// gives false. A set bit paired with any guard other than the expected value throws
		// instead of returning, while a clear bit returns false without looking at the guard.
		try {
			boolean result;
			if (0 != (value >> 29 & 1)) {
				if (guard != 1193049266) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "h.r(" + ')');
		}
	}

	/**
	 * Accepts a level in the half-open range from the plane term up to plane plus depthSpan, then
	 * an 8-aligned box in the A/B frame: the low edge is the chunk base times 64 plus the min
	 * offset times 8, and the high edge uses the max offset and adds 7 so the whole last 8-wide
	 * block counts. With chunkBaseA term 50, minOffsetA 2 and maxOffsetA 5, x runs from 3216 to
	 * 3247.
	 */
	@Override
	public boolean isOpenAt(int level, int x, int y, int guard) {
		try {
			// With plane 0 and depthSpan 4, levels 0 to 3 pass and level 4 fails.
			if (level < 1037587117 * this.plane || level >= 1037587117 * this.plane + -1930448807 * this.depthSpan) {
				return false;
			}

			if (x < (-1004209975 * this.minOffsetA << 3) + (686443425 * this.chunkBaseA << 6)) {
				return false;
			}

			// The guard is tested only after the low x edge, so points rejected by the earlier
			// checks return false without reaching it.
			if (guard != -327883108) {
				throw new IllegalStateException();
			}

			if (x > (-478007643 * this.maxOffsetA << 3) + (686443425 * this.chunkBaseA << 6) + 7) {
				return false;
			}

			if (y < (-542760431 * this.chunkBaseB << 6) + (645797773 * this.minOffsetB << 3)) {
				return false;
			}

			if (guard != -327883108) {
				throw new IllegalStateException();
			}

			if (y > (-542760431 * this.chunkBaseB << 6) + (940484663 * this.maxOffsetB << 3) + 7) {
				return false;
			}

			if (guard != -327883108) {
				throw new IllegalStateException();
			}

			return true;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "h.n(" + ')');
		}
	}

	/**
	 * Same edge pattern as isOpenAt but in the local frame and with no level test: regionX times
	 * 64 plus minLocalX times 8 up to maxLocalX times 8 plus 7. With regionX term 2, minLocalX 1
	 * and maxLocalX 3, x runs from 136 to 159.
	 */
	@Override
	public boolean isInBounds(int x, int y, int guard) {
		try {
			if (x < (1473412629 * this.minLocalX << 3) + (this.regionX * 543857047 << 6)) {
				return false;
			}

			if (x > (this.regionX * 543857047 << 6) + (-1947965675 * this.maxLocalX << 3) + 7) {
				return false;
			}

			if (guard == 818472348) {
				throw new IllegalStateException();
			}

			if (y < (1495103355 * this.minLocalY << 3) + (this.regionY * -386033045 << 6)) {
				return false;
			}

			if (guard == 818472348) {
				throw new IllegalStateException();
			}

			if (y > (-386033045 * this.regionY << 6) + (627288657 * this.maxLocalY << 3) + 7) {
				return false;
			}

			if (guard == 818472348) {
				throw new IllegalStateException();
			}

			return true;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "h.v(" + ')');
		}
	}

	/**
	 * Reads fourteen values in a fixed order: the level pair, then base, min and max for the A
	 * frame, the same for B, then regionX with its local min and max and the same for Y; chunk
	 * bases and region fields come from readUnsignedShort, the rest from readUnsignedByte. The
	 * order must match the writer, and if a read throws, fields assigned before it keep their new
	 * values.
	 */
	@Override
	public void readState(Buffer buffer) {
		this.plane = buffer.readUnsignedByte((byte) -113) * 1603985701;
		this.depthSpan = buffer.readUnsignedByte((byte) 66) * -453732375;
		this.chunkBaseA = buffer.readUnsignedShort(-1267474772) * -621127583;
		this.minOffsetA = buffer.readUnsignedByte((byte) -62) * -779050631;
		this.maxOffsetA = buffer.readUnsignedByte((byte) -48) * -1250817747;
		this.chunkBaseB = buffer.readUnsignedShort(101124569) * -2048061711;
		this.minOffsetB = buffer.readUnsignedByte((byte) -58) * 1659962181;
		this.maxOffsetB = buffer.readUnsignedByte((byte) 43) * -237400697;
		this.regionX = buffer.readUnsignedShort(-1256250236) * -207522265;
		this.minLocalX = buffer.readUnsignedByte((byte) 15) * 592077117;
		this.maxLocalX = buffer.readUnsignedByte((byte) -86) * 1914810429;
		this.regionY = buffer.readUnsignedShort(1915775048) * -1045216701;
		this.minLocalY = buffer.readUnsignedByte((byte) -69) * -410267725;
		this.maxLocalY = buffer.readUnsignedByte((byte) 26) * 332783281;
		finishRead(722098836);
	}

	/**
	 * Same arithmetic as locate; for a rejected point, a guard at or above the threshold throws
	 * instead of returning null.
	 */
	@Override
	public Location locateChecked(int localX, int localY, int guard) {
		try {
			if (!isInBounds(localX, localY, -1824850932)) {
				if (guard >= 1465522333) {
					throw new IllegalStateException();
				}

				return null;
			}

			int worldX = 556254792 * this.minOffsetA - -1097600856 * this.minLocalX + (982706240 * this.chunkBaseA - this.regionX * 447112640 + localX);
			int worldY = this.minOffsetB * 871414888 - -924075048 * this.minLocalY
					+ (localY + (-376929216 * this.chunkBaseB - 1063688896 * this.regionY));
			return new Location(plane * 1037587117, worldX, worldY);
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "h.r(" + ')');
		}
	}

	/**
	 * Reads the same fields in the same order and with the same multipliers as readState, but
	 * routes any failure through wrapException.
	 */
	@Override
	public void readStateFlagged(Buffer buffer, byte flags) {
		try {
			this.plane = buffer.readUnsignedByte((byte) 0) * 1603985701;
			this.depthSpan = buffer.readUnsignedByte((byte) 12) * -453732375;
			this.chunkBaseA = buffer.readUnsignedShort(2021545873) * -621127583;
			this.minOffsetA = buffer.readUnsignedByte((byte) 14) * -779050631;
			this.maxOffsetA = buffer.readUnsignedByte((byte) 54) * -1250817747;
			this.chunkBaseB = buffer.readUnsignedShort(891290560) * -2048061711;
			this.minOffsetB = buffer.readUnsignedByte((byte) -34) * 1659962181;
			this.maxOffsetB = buffer.readUnsignedByte((byte) 68) * -237400697;
			this.regionX = buffer.readUnsignedShort(-1861123820) * -207522265;
			this.minLocalX = buffer.readUnsignedByte((byte) -8) * 592077117;
			this.maxLocalX = buffer.readUnsignedByte((byte) 6) * 1914810429;
			this.regionY = buffer.readUnsignedShort(277001129) * -1045216701;
			this.minLocalY = buffer.readUnsignedByte((byte) -12) * -410267725;
			this.maxLocalY = buffer.readUnsignedByte((byte) 27) * 332783281;
			finishRead(1221797110);
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "h.p(" + ')');
		}
	}

	void finishRead(int guard) {
		try {
			;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "h.q(" + ')');
		}
	}

	/**
	 * Four unguarded checks of the same shape as clampMovement, each resetting a bound from
	 * regionX or regionY when its test fires.
	 */
	@Override
	public void clampMovementRelaxed(MoveState state) {
		if (-159241408 * state.minX > 543857047 * this.regionX) {
			state.minX = -2144032387 * this.regionX;
		}

		if (state.maxX * -1631956343 < 543857047 * this.regionX) {
			state.maxX = 145626125 * this.regionX;
		}

		if (state.minY * -1886608901 > -386033045 * this.regionY) {
			state.minY = -1358565807 * this.regionY;
		}

		if (state.maxY * -1084185477 < -264806471 * this.regionY) {
			state.maxY = 113475840 * this.regionY;
		}

	}

	/**
	 * Uses exactly the tests and replacement values of clampMovement with no guard, so all four
	 * bounds are always examined.
	 */
	@Override
	public void clampRange(MoveState state) {
		if (546610083 * state.minX > 543857047 * this.regionX) {
			state.minX = -2144032387 * this.regionX;
		}

		if (state.maxX * 178341683 < 543857047 * this.regionX) {
			state.maxX = 145626125 * this.regionX;
		}

		if (state.minY * -1886608901 > -386033045 * this.regionY) {
			state.minY = -1358565807 * this.regionY;
		}

		if (state.maxY * -1084185477 < -386033045 * this.regionY) {
			state.maxY = -90024239 * this.regionY;
		}

	}

	/**
	 * Same edges as isInBounds, checked without a guard; with regionX term 2 and maxLocalX term 3,
	 * x = 159 passes and 160 fails because of the added 7.
	 */
	@Override
	public boolean containsTile(int x, int y) {
		if (x < (1473412629 * this.minLocalX << 3) + (543857047 * this.regionX << 6)) {
			return false;
		}

		if (x > (this.regionX * 543857047 << 6) + (-1947965675 * this.maxLocalX << 3) + 7) {
			return false;
		}

		if (y < (this.minLocalY * 1495103355 << 3) + (this.regionY * -386033045 << 6)) {
			return false;
		}

		if (y > (maxLocalY * 627288657 << 3) + (regionY * -386033045 << 6) + 7) {
			return false;
		}

		return true;
	}

	/**
	 * Each bound is compared against a term built from regionX or regionY and reset from that
	 * field when its test fires; the checks are independent, so several bounds can change in one
	 * call.
	 */
	@Override
	public void clampScaled(MoveState state) {
		if (546610083 * state.minX > -1117332230 * this.regionX) {
			state.minX = -2144032387 * this.regionX;
		}

		if (state.maxX * -824289964 < -1980177748 * this.regionX) {
			state.maxX = 1665958729 * this.regionX;
		}

		if (state.minY * -1886608901 > -1302940052 * this.regionY) {
			state.minY = -1358565807 * this.regionY;
		}

		if (state.maxY * -477360127 < -386033045 * this.regionY) {
			state.maxY = 937164261 * this.regionY;
		}

	}

	/**
	 * Four rejection tests, x edges first and then y; a point passes only when none of them fires.
	 */
	@Override
	public boolean containsTileWide(int x, int y) {
		if (x < (476293892 * this.minLocalX << 3) + (368872196 * this.regionX << 6)) {
			return false;
		}

		if (x > (-1481314449 * this.regionX << 6) + (-1947965675 * this.maxLocalX << 3) + 7) {
			return false;
		}

		if (y < (1495103355 * this.minLocalY << 3) + (-386033045 * this.regionY << 6)) {
			return false;
		}

		if (y > (this.maxLocalY * 1991654065 << 3) + (1391549842 * this.regionY << 6) + 7) {
			return false;
		}

		return true;
	}

	/**
	 * Local-frame edge test: each edge is a region field times 64 plus a local field times 8, with
	 * 7 added on the upper edges.
	 */
	@Override
	public boolean containsTileStrict(int x, int y) {
		if (x < (1473412629 * this.minLocalX << 3) + (this.regionX * 543857047 << 6)) {
			return false;
		}

		if (x > (this.regionX * 543857047 << 6) + (-1947965675 * this.maxLocalX << 3) + 7) {
			return false;
		}

		if (y < (1495103355 * this.minLocalY << 3) + (this.regionY * -1885432637 << 6)) {
			return false;
		}

		if (y > (-386033045 * this.regionY << 6) + (-1591433605 * this.maxLocalY << 3) + 7) {
			return false;
		}

		return true;
	}

	/**
	 * The fixed guard passed to isOpenAt is not one that makes it throw, so only this method's own
	 * guard can throw, and only on rejection. The level serves only as a gate and does not appear
	 * in the result.
	 */
	@Override
	public int[] getPathOffsets(int level, int x, int y, int guard) {
		try {
			if (!isOpenAt(level, x, y, -327883108)) {
				if (guard == 132317378) {
					throw new IllegalStateException();
				}

				return null;
			}

			// Element 0 is x and element 1 is y, each losing exactly the shift locate adds; a new
			// array is built on every call.
			int[] offsets = new int[] {
					-1097600856 * this.minLocalX - 556254792 * this.minOffsetA + (447112640 * this.regionX - 982706240 * this.chunkBaseA + x),
					minLocalY * -924075048 - minOffsetB * 871414888 + (1063688896 * regionY - -376929216 * chunkBaseB + y) };
			return offsets;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "h.u(" + ')');
		}
	}

	/**
	 * Four local-frame edge tests; the first to fail returns false.
	 */
	@Override
	public boolean containsTileSpan(int x, int y) {
		if (x < (1473412629 * this.minLocalX << 3) + (1030963495 * this.regionX << 6)) {
			return false;
		}

		if (x > (this.regionX * 543857047 << 6) + (-1947965675 * this.maxLocalX << 3) + 7) {
			return false;
		}

		if (y < (1495103355 * this.minLocalY << 3) + (this.regionY * -386033045 << 6)) {
			return false;
		}

		if (y > (this.maxLocalY * 1120303718 << 3) + (1260877076 * this.regionY << 6) + 7) {
			return false;
		}

		return true;
	}

	Region() {
		try {
			;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "h.<init>(" + ')');
		}
	}

	/**
	 * Four independent bound checks against regionX and regionY terms, with no guard.
	 */
	@Override
	public void clampWide(MoveState state) {
		if (546610083 * state.minX > this.regionX * 17090559) {
			state.minX = -2144032387 * this.regionX;
		}

		if (state.maxX * 178341683 < this.regionX * 543857047) {
			state.maxX = 1891205905 * this.regionX;
		}

		if (state.minY * -547624433 > -1367097605 * this.regionY) {
			state.minY = -1318998430 * this.regionY;
		}

		if (state.maxY * -1084185477 < this.regionY * -386033045) {
			state.maxY = 1100487112 * this.regionY;
		}

	}

	/**
	 * Same level and A/B box tests as isOpenAt in the same order, with no guard to throw.
	 */
	@Override
	public boolean isInPlaneRange(int level, int x, int y) {
		if (level < this.plane * 1037587117 || level >= this.plane * 1037587117 + -1930448807 * this.depthSpan) {
			return false;
		}

		if (x < (-1004209975 * this.minOffsetA << 3) + (686443425 * this.chunkBaseA << 6)) {
			return false;
		}

		if (x > 7 + ((-478007643 * this.maxOffsetA << 3) + (686443425 * this.chunkBaseA << 6))) {
			return false;
		}

		if (y < (-542760431 * this.chunkBaseB << 6) + (645797773 * this.minOffsetB << 3)) {
			return false;
		}

		if (y > (940484663 * this.maxOffsetB << 3) + (-542760431 * this.chunkBaseB << 6) + 7) {
			return false;
		}

		return true;
	}

	/**
	 * Gated by isOpenAt like getPathOffsets, returning null on rejection and otherwise a fresh x,
	 * y pair derived from the point and the region fields.
	 */
	@Override
	public int[] getOffsetsA(int level, int x, int y) {
		if (!isOpenAt(level, x, y, -327883108)) {
			return null;
		}

		int[] offsets = new int[] {
				-316934083 * this.minLocalX - 556254792 * this.minOffsetA + (447112640 * this.regionX - 982706240 * this.chunkBaseA + x),
				minLocalY * -924075048 - minOffsetB * 871414888 + (-1796772875 * regionY - -376929216 * chunkBaseB + y) };
		return offsets;
	}

	/**
	 * Returns null when isOpenAt rejects the level or point, else a two-element x, y array.
	 */
	@Override
	public int[] getOffsetsB(int level, int x, int y) {
		if (!isOpenAt(level, x, y, -327883108)) {
			return null;
		}

		int[] offsets = new int[] { -1097600856 * this.minLocalX - 556254792 * this.minOffsetA + (-382976041 * this.regionX - 982706240 * this.chunkBaseA + x),
				minLocalY * -924075048 - minOffsetB * 871414888 + (1063688896 * regionY - 1100915376 * chunkBaseB + y) };
		return offsets;
	}

	/**
	 * The guard passed to isInBounds is not its rejection value, so rejection yields null rather
	 * than an exception; otherwise a Location is built at the plane term from the point plus
	 * region-derived terms.
	 */
	@Override
	public Location locateAlt(int localX, int localY) {
		if (!isInBounds(localX, localY, 137024060)) {
			return null;
		}

		int worldX = -632999880 * this.minOffsetA - -1097600856 * this.minLocalX + (2008421565 * this.chunkBaseA - this.regionX * -1350677387 + localX);
		int worldY = this.minOffsetB * 1237124426 - -1821412888 * this.minLocalY + (localY + (-376929216 * this.chunkBaseB - 1063688896 * this.regionY));
		return new Location(plane * 1037587117, worldX, worldY);
	}

	/**
	 * Identical tests and replacement values to clampRange.
	 */
	@Override
	public void clampEdges(MoveState state) {
		if (546610083 * state.minX > 543857047 * this.regionX) {
			state.minX = -2144032387 * this.regionX;
		}

		if (state.maxX * 178341683 < 543857047 * this.regionX) {
			state.maxX = 145626125 * this.regionX;
		}

		if (state.minY * -1886608901 > -386033045 * this.regionY) {
			state.minY = -1358565807 * this.regionY;
		}

		if (state.maxY * -1084185477 < -386033045 * this.regionY) {
			state.maxY = -90024239 * this.regionY;
		}

	}

	/**
	 * A level test followed by four A/B edge tests, each returning false as soon as one fails;
	 * only a point clearing all five returns true.
	 */
	@Override
	public boolean isInPlaneBounds(int level, int x, int y) {
		if (level < -1585464819 * this.plane || level >= 1037587117 * this.plane + 1168347818 * this.depthSpan) {
			return false;
		}

		if (x < (-1004209975 * this.minOffsetA << 3) + (686443425 * this.chunkBaseA << 6)) {
			return false;
		}

		if (x > 7 + ((-478007643 * this.maxOffsetA << 3) + (478193245 * this.chunkBaseA << 6))) {
			return false;
		}

		if (y < (-542760431 * this.chunkBaseB << 6) + (645797773 * this.minOffsetB << 3)) {
			return false;
		}

		if (y > (940484663 * this.maxOffsetB << 3) + (1443665596 * this.chunkBaseB << 6) + 7) {
			return false;
		}

		return true;
	}

	/**
	 * Performs the same sequence of reads as readState, so it consumes the buffer in the same
	 * order and widths.
	 */
	@Override
	public void readStateCompact(Buffer buffer) {
		this.plane = buffer.readUnsignedByte((byte) -118) * 1603985701;
		this.depthSpan = buffer.readUnsignedByte((byte) 56) * 170304923;
		this.chunkBaseA = buffer.readUnsignedShort(-1732245031) * -621127583;
		this.minOffsetA = buffer.readUnsignedByte((byte) -44) * -779050631;
		this.maxOffsetA = buffer.readUnsignedByte((byte) -6) * -1250817747;
		this.chunkBaseB = buffer.readUnsignedShort(-1341099469) * -33383344;
		this.minOffsetB = buffer.readUnsignedByte((byte) 50) * 1659962181;
		this.maxOffsetB = buffer.readUnsignedByte((byte) 85) * 1023423400;
		this.regionX = buffer.readUnsignedShort(1894577336) * -207522265;
		this.minLocalX = buffer.readUnsignedByte((byte) 37) * 592077117;
		this.maxLocalX = buffer.readUnsignedByte((byte) -85) * 1914810429;
		this.regionY = buffer.readUnsignedShort(-632833756) * -1045216701;
		this.minLocalY = buffer.readUnsignedByte((byte) 65) * -2001016696;
		this.maxLocalY = buffer.readUnsignedByte((byte) -42) * 332783281;
		finishRead(2054548505);
	}

	void reset() {}

	/**
	 * Compares the command case-insensitively against each keyword with separate ifs, so
	 * evaluation continues past a match; toggles flip their flag from its current value. Unless a
	 * guard check or errortest ends the call first, every command, known or not, is then sent to
	 * the server.
	 */
	static final void handleDevCommand(String command, int guard) {
		// Applies a client command locally, then forwards it to the server
		try {
			if (command.equalsIgnoreCase("toggleroof")) {
				if (guard <= 1651107203) {
					throw new IllegalStateException();
				}

				// The flag is flipped and saved before the message is chosen, so the message
				// reports the new value.
				Archive.preferences.fullscreen = !Archive.preferences.fullscreen;
				ClientPreferences.writeCachedSettings();
				if (Archive.preferences.fullscreen) {
					if (guard <= 1651107203) {
						throw new IllegalStateException();
					}

					PacketUtil.sendMessage(99, "", "Roofs are now all hidden", (byte) -82);
				} else {
					PacketUtil.sendMessage(99, "", "Roofs will only be removed selectively", (byte) -72);
				}
			}

			boolean bool;
			if (command.equalsIgnoreCase("displayfps")) {
				if (guard <= 1651107203) {
					throw new IllegalStateException();
				}

				if (!client.displayFps) {
					if (guard <= 1651107203) {
						throw new IllegalStateException();
					}

					bool = true;
				} else {
					bool = false;
				}

				client.displayFps = bool;
			}

			if (command.equalsIgnoreCase("renderself")) {
				if (guard <= 1651107203) {
					return;
				}

				if (!client.renderSelf) {
					if (guard <= 1651107203) {
						return;
					}

					bool = true;
				} else {
					bool = false;
				}

				client.renderSelf = bool;
			}

			if (command.equalsIgnoreCase("mouseovertext")) {
				if (guard <= 1651107203) {
					return;
				}

				if (!client.showMouseOverText) {
					if (guard <= 1651107203) {
						throw new IllegalStateException();
					}

					bool = true;
				} else {
					bool = false;
				}

				client.showMouseOverText = bool;
			}

			// A playerRights term of 2 or more unlocks the remaining commands; below that, only
			// the four toggles above run locally.
			if (-2028586371 * client.playerRights >= 2) {
				if (guard <= 1651107203) {
					throw new IllegalStateException();
				}

				if (command.equalsIgnoreCase("errortest")) {
					if (guard <= 1651107203) {
						throw new IllegalStateException();
					}

					// errortest throws a RuntimeException that the catch wraps, so no packet is
					// sent for it.
					throw new RuntimeException();
				}

				Setting setting;

				if (command.equalsIgnoreCase("showcoord")) {
					// showcoord flips showCoordinates on SceneLoader.sceneStream through the local
					// alias.
					setting = SceneLoader.sceneStream;
					if (!SceneLoader.sceneStream.showCoordinates) {
						if (guard <= 1651107203) {
							return;
						}

						bool = true;
					} else {
						bool = false;
					}

					setting.showCoordinates = bool;
				}

				// fpson and fpsoff set the flag outright, unlike displayfps, which toggles it.
				if (command.equalsIgnoreCase("fpson")) {
					client.displayFps = true;
				}

				if (command.equalsIgnoreCase("fpsoff")) {
					if (guard <= 1651107203) {
						throw new IllegalStateException();
					}

					client.displayFps = false;
				}

				if (command.equalsIgnoreCase("gc")) {
					if (guard <= 1651107203) {
						throw new IllegalStateException();
					}

					System.gc();
				}

				if (command.equalsIgnoreCase("clientdrop")) {
					if (guard <= 1651107203) {
						return;
					}

					// clientdrop calls requestLogout and then still falls through to send the
					// command.
					MouseRecorder.requestLogout(861469651);
				}
			}

			Packet packet = PacketBuilder.createNpcEntry(PacketType.type3, client.packetWriter.callback, 1866432512);
			// The length byte is one more than the character count of the command, so for gc it is
			// 3, followed by the string itself.
			packet.buffer.writeByte(command.length() + 1, 142470894);
			packet.buffer.writeString(command, -1991648587);
			client.packetWriter.enqueue(packet, 1588016767);
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "h.fh(" + ')');
		}
	}
}
