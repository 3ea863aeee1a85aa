package unnamed;

/**
 * Loader of one 8 by 8 chunk of a map square: chunk (chunkX, chunkY) of map square (plane, sizeX)
 * shows chunk (sourceChunkX, sourceChunkY) of world square (baseX, lastIndex), from world plane
 * cacheId up, over baseY planes. Its tiles are file fileId of group archiveId and are kept at
 * their place in the 64 by 64 square.
 */
public class EffectEntry extends MapSquareLoader {
	static final int KIND = 1;
	int chunkX;
	int chunkY;
	int sourceChunkX;
	int sourceChunkY;

	EffectEntry() {
		super();
	}

	/**
	 * Reads one chunk record of the map data. A record of another kind is refused with
	 * IllegalStateException, which the map reader skips.
	 */
	void decode(Buffer buffer, int guard) {
		if (buffer.readUnsignedByte(59) != KIND) {
			throw new IllegalStateException();
		}
		this.cacheId = buffer.readUnsignedByte(59) * -2048572075;
		this.baseY = buffer.readUnsignedByte(59) * -103702287;
		this.baseX = buffer.readUnsignedShort(59) * -26678953;
		this.sourceChunkX = buffer.readUnsignedByte(59);
		this.lastIndex = buffer.readUnsignedShort(59) * -2010085433;
		this.sourceChunkY = buffer.readUnsignedByte(59);
		this.plane = buffer.readUnsignedShort(59) * -1566552337;
		this.chunkX = buffer.readUnsignedByte(59);
		this.sizeX = buffer.readUnsignedShort(59) * -1666314441;
		this.chunkY = buffer.readUnsignedByte(59);
		this.archiveId = buffer.readUShortSmart(59) * -1567705385;
		this.fileId = buffer.readUShortSmart(59) * -324409261;
	}

	/**
	 * The tile file holds the chunk's 8 by 8 tiles, column by column.
	 */
	@Override
	void parse(Buffer buffer, int guard) {
		int planes = this.baseY * 593055761;
		this.underlayIds = new short[planes][64][64];
		this.overlayIds = new short[planes][64][64];
		this.overlayShapes = new byte[planes][64][64];
		this.overlayRotations = new byte[planes][64][64];
		this.locations = new GameUtil[planes][64][64][];
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				this.readTile(this.chunkX * 8 + x, this.chunkY * 8 + y, buffer);
			}
		}
	}

	@Override
	void readLocs(Buffer buffer) {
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

	/**
	 * The chunk's place in the map square, in chunks.
	 */
	int getTileMinX(int guard) {
		return this.chunkX;
	}

	int getTileMinY(int guard) {
		return this.chunkY;
	}

	/**
	 * How far, in chunks, the world chunk lies from the map chunk: a tile at square-local x comes
	 * from world x baseX * 64 + x + getOffsetX * 8.
	 */
	int getOffsetX(byte guard) {
		return this.sourceChunkX - this.chunkX;
	}

	int getOffsetY(int guard) {
		return this.sourceChunkY - this.chunkY;
	}
}
