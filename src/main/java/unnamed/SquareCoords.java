package unnamed;

/**
 * Loader of one whole 64 by 64 map square: the map square (plane, sizeX) shows world square
 * (baseX, lastIndex) from world plane cacheId up, over baseY planes. Its tiles are file fileId of
 * group archiveId.
 */
public class SquareCoords extends MapSquareLoader {
	static final int KIND = 0;

	SquareCoords() {
		super();
	}

	/**
	 * Reads one square record of the map data. A record of another kind is refused with
	 * IllegalStateException, which the map reader skips.
	 */
	void decode(Buffer buffer, int guard) {
		// Every record starts with a kind byte; only kind 0 is a whole square.
		if (buffer.readUnsignedByte(59) != KIND) {
			throw new IllegalStateException();
		}
		// The fields follow in this order: two bytes, four shorts, then two smarts; reordering
		// these reads misaligns the rest.
		this.cacheId = buffer.readUnsignedByte(59) * -2048572075;
		this.baseY = buffer.readUnsignedByte(59) * -103702287;
		this.baseX = buffer.readUnsignedShort(59) * -26678953;
		this.lastIndex = buffer.readUnsignedShort(59) * -2010085433;
		this.plane = buffer.readUnsignedShort(59) * -1566552337;
		this.sizeX = buffer.readUnsignedShort(59) * -1666314441;
		this.archiveId = buffer.readUShortSmart(59) * -1567705385;
		this.fileId = buffer.readUShortSmart(59) * -324409261;
	}

	/**
	 * The tile file holds the 64 by 64 tiles, column by column.
	 */
	@Override
	void parse(Buffer buffer, int guard) {
		this.readTiles(buffer, 0, 0, 64);
	}

	/**
	 * Makes the 64 by 64 tile arrays for baseY planes and reads size by size tiles into them from
	 * (minX, minY), column by column.
	 */
	void readTiles(Buffer buffer, int minX, int minY, int size) {
		// baseY read back is the plane count. The arrays are rebuilt on every call, so tiles read
		// before are dropped.
		int planes = this.baseY * 593055761;
		this.underlayIds = new short[planes][64][64];
		this.overlayIds = new short[planes][64][64];
		this.overlayShapes = new byte[planes][64][64];
		this.overlayRotations = new byte[planes][64][64];
		this.locations = new GameUtil[planes][64][64][];
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				this.readTile(minX + x, minY + y, buffer);
			}
		}
	}

	@Override
	void readLocs(Buffer buffer) {
		// Each of these read hooks parses its buffer as a full tile file.
		this.parse(buffer, 1549979331);
	}

	@Override
	void readTileExtra(Buffer buffer) {
		this.parse(buffer, 1549979331);
	}

	@Override
	void readExtra(Buffer buffer) {
		this.parse(buffer, 1549979331);
	}

	@Override
	void readObjects(Buffer buffer) {
		this.parse(buffer, 1549979331);
	}
}
