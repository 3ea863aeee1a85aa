package unnamed;

/**
 * Loader of one 8 by 8 chunk of a map square: chunk (chunkX, chunkY) of map square (plane, sizeX)
 * shows chunk (sourceChunkX, sourceChunkY) of world square (baseX, lastIndex), from world plane
 * cacheId up, over baseY planes. Its tiles are file fileId of group archiveId and are kept at
 * their place in the 64 by 64 square.
 */
public class EffectEntry extends SquareCoords {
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
		// The kind byte leads the record; reading stops before any field is set.
		if (buffer.readUnsignedByte(59) != KIND) {
			throw new IllegalStateException();
		}
		// The order is the data's: world plane, plane count, world square x and its chunk x, world
		// square y and its chunk y, map square x and its chunk x, map square y and its chunk y,
		// then the group and file.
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
		// Chunk 3 fills tiles 24 to 31 of the square along that axis.
		this.readTiles(buffer, this.chunkX * 8, this.chunkY * 8, 8);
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
		// Source chunk 5 shown at chunk 2 gives 3, so local x 16 comes from world x baseX * 64 +
		// 40.
		return this.sourceChunkX - this.chunkX;
	}

	int getOffsetY(int guard) {
		return this.sourceChunkY - this.chunkY;
	}
}
