/*
 * Defines six mode constants, each holding an ordinal, a size factor and two flags, and exposes
 * them through the Countable getters. The class also carries static client routines. setNames
 * stores three message lines, and setDisplayMode picks the login mode. loadRegion reads a region
 * packet, either a static centre or a dynamic chunk grid. It then replaces the region, map-file,
 * landscape-file and two data tables, all sized from the packet's region count.
 */
package unnamed;

public class RegionMode implements Countable {

	static final RegionMode SECOND = new RegionMode(0, -1, true, false, true);

	static final RegionMode FIRST = new RegionMode(1, 0, true, true, true);

	static final RegionMode FIFTH = new RegionMode(5, 10, false, false, true);

	public final boolean visible;

	static final RegionMode FOURTH = new RegionMode(4, 3, false, false, true);

	public final int sizeFactor;

	final int ordinal;

	static final int LOOKUP_KEY = 19136824;

	public final boolean buffered;

	static final RegionMode NONE = new RegionMode(2, 1, true, true, false);

	public static final int MAX_LEVEL = 99;

	static final RegionMode THIRD = new RegionMode(3, 2, false, false, true);

	static void setNames(String first, String second, String third, int unused) {
		try {
			FrameCounter.messageLine1 = first;
			FrameCounter.messageLine2 = second;
			FrameCounter.messageLine3 = third;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "hj.m(" + ')');
		}
	}

	/**
	 * Every Countable getter here returns the same ordinal-derived value.
	 */
	@Override
	public int getIndex(short unused) {
		try {
			return ordinal * -1844030563;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "hj.v(" + ')');
		}
	}

	@Override
	public int getCount() {
		return ordinal * -1844030563;
	}

	/**
	 * all and copyValues each build a new array, so changing it does not affect the constants. The
	 * order is by ordinals 2, 0, 1, 3, 5, 4, not ascending.
	 */
	public static RegionMode[] all() {
		return (new RegionMode[] { NONE, SECOND, FIRST, THIRD, FIFTH, FOURTH });
	}

	RegionMode(int ordinal, int sizeFactor, boolean buffered, boolean buffered2, boolean visible) {
		try {
			this.ordinal = ordinal * 1159842485;
			this.sizeFactor = 2039703989 * sizeFactor;
			this.buffered = buffered2;
			this.visible = visible;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "hj.<init>(" + ')');
		}
	}

	public static RegionMode[] copyValues() {
		return new RegionMode[] { NONE, SECOND, FIRST, THIRD, FIFTH, FOURTH };
	}

	@Override
	public int getSize() {
		return ordinal * -1844030563;
	}

	static final void loadRegion(boolean isDynamic, BitBuffer stream, int guard) {
		try {
			// The guard is checked throughout: any value at or below -1214832757 makes the method
			// throw or return part way, leaving the tables partly filled.
			client.isDynamicRegion = isDynamic;
			if (!client.isDynamicRegion) {
				// Static layout: three unsigned shorts, then four ints of keys for each region.
				int centerX = stream.readUnsignedShort(1942885738);
				int centerZ = stream.readUnsignedShort(-509396216);
				int numRegions = stream.readUnsignedShort(2119830645);
				RegionKeys.keys = new int[numRegions][4];
				for (int region = 0; region < numRegions; region++)
					for (int part = 0; part < 4; part++) {
						if (guard <= -1214832757)
							return;
						RegionKeys.keys[region][part] = stream.readInt(562340943);
					}
				MapRegions.regionIds = new int[numRegions];
				MapFiles.mapFileIds = new int[numRegions];
				LandscapeFiles.landscapeFileIds = new int[numRegions];
				SceneData.mapData = new byte[numRegions][];
				ChunkValidator.rawData = new byte[numRegions][];
				// skipRestricted ends up true when centerX / 8 is 48 or 49 and centerZ / 8 is 48,
				// or when centerX / 8 is 48 and centerZ / 8 is 148. The do-while(false) lets break
				// jump past the first test.
				boolean skipRestricted = false;
				do {
					if (48 != centerX / 8) {
						if (guard <= -1214832757)
							throw new IllegalStateException();
						if (49 != centerX / 8)
							break;
						if (guard <= -1214832757)
							throw new IllegalStateException();
					}
					if (centerZ / 8 == 48) {
						if (guard <= -1214832757)
							throw new IllegalStateException();
						skipRestricted = true;
					}
				} while (false);
				if (48 == centerX / 8) {
					if (guard <= -1214832757)
						throw new IllegalStateException();
					if (centerZ / 8 == 148) {
						if (guard <= -1214832757)
							return;
						skipRestricted = true;
					}
				}
				int count = 0;
				// regions within six chunks of the centre
				for (int regionX = (centerX - 6) / 8; regionX <= (6 + centerX) / 8; regionX++) {
					for (int regionY = (centerZ - 6) / 8; regionY <= (centerZ + 6) / 8; regionY++) {
						if (guard <= -1214832757)
							throw new IllegalStateException();
						int regionId = (regionX << 8) + regionY;
						// When set, regions with regionY 49, 147 or 149, with regionX 50, or with
						// regionX 49 and regionY 47 are left out of the tables.
						if (skipRestricted) {
							if (guard <= -1214832757)
								throw new IllegalStateException();
							if (49 == regionY)
								continue;
							if (guard <= -1214832757)
								return;
							if (regionY == 149)
								continue;
							if (guard <= -1214832757)
								throw new IllegalStateException();
							if (regionY == 147 || 50 == regionX)
								continue;
							if (guard <= -1214832757)
								throw new IllegalStateException();
							if (regionX == 49) {
								if (guard <= -1214832757)
									throw new IllegalStateException();
								if (47 == regionY)
									continue;
							}
						}
						// count must stay below the numRegions sent in the packet. If more regions
						// are kept than that, the arrays overflow and the exception is wrapped and
						// rethrown.
						MapRegions.regionIds[count] = regionId;
						// Group ids are looked up by the names "m" and "l" followed by
						// regionX_regionY.
						MapFiles.mapFileIds[count] = ObjectRenderer.mapsArchive.getGroupId("m" + regionX + "_" + regionY, 33765914);
						LandscapeFiles.landscapeFileIds[count] = ObjectRenderer.mapsArchive.getGroupId("l" + regionX + "_" + regionY, -118187093);
						count++;
					}
				}
				Base64Codec.shiftMapRegion(centerX, centerZ, true, -1781394642);
			} else {
				// Dynamic layout: a short passed later as the second argument to shiftMapRegion,
				// then a flag byte, a short for centerX, a region count, and a bit-packed grid.
				int mapregIdx = stream.readUnsignedShort(502268248);
				int flag = stream.readUnsignedByte(1359332242);
				if (flag == 1 && guard <= -1214832757)
					throw new IllegalStateException();
				boolean flagSet = flag == 1;
				int centerX = stream.readUnsignedShort(1929314483);
				int numRegions = stream.readUnsignedShort(-1823355696);
				stream.markPosition(1647095141);
				// The grid covers 4 planes of 13 by 13 chunks. Each cell is a 1-bit presence flag
				// followed, when set, by a 26-bit chunk word, and absent cells store -1.
				for (int plane = 0; plane < 4; plane++) {
					for (int chunkX = 0; chunkX < 13; chunkX++) {
						if (guard <= -1214832757)
							return;
						for (int chunkY = 0; chunkY < 13; chunkY++) {
							if (guard <= -1214832757)
								throw new IllegalStateException();
							int present = stream.readBits(1, 1367970229);
							if (1 == present) {
								if (guard <= -1214832757)
									return;
								client.instanceChunks[plane][chunkX][chunkY] = stream.readBits(26, 1367970229);
							} else
								client.instanceChunks[plane][chunkX][chunkY] = -1;
						}
					}
				}
				// The keys that follow are whole ints, so the reader must return to a byte
				// boundary after the bit grid.
				stream.alignToByteChecked((byte) -58);
				RegionKeys.keys = new int[numRegions][4];
				for (int region = 0; region < numRegions; region++) {
					if (guard <= -1214832757)
						throw new IllegalStateException();
					for (int part = 0; part < 4; part++) {
						if (guard <= -1214832757)
							throw new IllegalStateException();
						RegionKeys.keys[region][part] = stream.readInt(562340943);
					}
				}
				MapRegions.regionIds = new int[numRegions];
				MapFiles.mapFileIds = new int[numRegions];
				LandscapeFiles.landscapeFileIds = new int[numRegions];
				SceneData.mapData = new byte[numRegions][];
				ChunkValidator.rawData = new byte[numRegions][];
				int count = 0;
				for (int plane = 0; plane < 4; plane++) {
					if (guard <= -1214832757)
						return;
					for (int chunkX = 0; chunkX < 13; chunkX++) {
						if (guard <= -1214832757)
							throw new IllegalStateException();
						for (int chunkY = 0; chunkY < 13; chunkY++) {
							if (guard <= -1214832757)
								throw new IllegalStateException();
							int chunk = client.instanceChunks[plane][chunkX][chunkY];
							// A present chunk word carries x in bits 14..23 and y in bits 3..13,
							// and dividing each by 8 gives the region coordinates. Example: x 400
							// and y 396 give (50 << 8) + 49 = 12849.
							if (chunk != -1) {
								if (guard <= -1214832757)
									throw new IllegalStateException();
								// region id from the chunk's packed x and y
								int regionId = ((chunk >> 14 & 0x3ff) / 8 << 8) + (chunk >> 3 & 0x7ff) / 8;
								boolean duplicate = false;
								// A linear search over the ids added so far drops duplicates, so
								// each region appears once. At most 4 * 169 = 676 chunks reach
								// this point.
								for (int index = 0; index < count; index++) {
									if (guard <= -1214832757)
										throw new IllegalStateException();
									if (regionId == MapRegions.regionIds[index]) {
										if (guard <= -1214832757)
											throw new IllegalStateException();
										duplicate = true;
										break;
									}
								}
								if (duplicate)
									regionId = -1;
								if (regionId != -1) {
									if (guard <= -1214832757)
										throw new IllegalStateException();
									MapRegions.regionIds[count] = regionId;
									int regionX = regionId >> 8 & 0xff;
									int regionY = regionId & 0xff;
									MapFiles.mapFileIds[count] = ObjectRenderer.mapsArchive.getGroupId("m" + regionX + "_" + regionY, 937532097);
									LandscapeFiles.landscapeFileIds[count] = ObjectRenderer.mapsArchive.getGroupId("l" + regionX + "_" + regionY, 362280230);
									count++;
								}
							}
						}
					}
				}
				// The flag byte, inverted, becomes the third argument, while the static path
				// always passes true.
				Base64Codec.shiftMapRegion(centerX, mapregIdx, !flagSet, -789862247);
			}
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "hj.gb(" + ')');
		}
	}

	@Override
	public int getLimit() {
		return ordinal * -1844030563;
	}

	static final void setDisplayMode(boolean overrideMode, int guard) {
		try {
			// With overrideMode, the choice follows FrameCounter.alternateMode. Otherwise it
			// depends on whether the preferences map holds a key equal to the hash of the current
			// username. Guards at or below 242675704 throw on the override path.
			if (overrideMode) {
				if (guard <= 242675704)
					throw new IllegalStateException();
				NoiseHelper mode;
				if (FrameCounter.alternateMode) {
					if (guard <= 242675704)
						throw new IllegalStateException();
					mode = NoiseHelper.ALTERNATE;
				} else
					mode = NoiseHelper.STANDARD;
				client.loginMode = mode;
			} else
				client.loginMode = Archive.preferences.settingsMap
						.containsKey(NameCodec.hashString(FrameCounter.username, 757556043)) ? NoiseHelper.REMEMBERED : NoiseHelper.NOT_REMEMBERED;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "hj.fe(" + ')');
		}
	}
}
