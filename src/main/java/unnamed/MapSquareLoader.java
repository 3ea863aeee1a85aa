/*
 * Holds one map square's tile data and decodes it from an archive file into arrays of underlay
 * ids, overlay ids with shape and rotation, and per-layer arrays of location records.
 * loadFromArchive or loadIfAbsent fetches the file, hands a Buffer over it to the subclass's
 * parse, and then sets hasData and isDecoded together. isReadyChecked reports those flags, so
 * later loads return early, while the clear methods null the arrays and reset both flags so the
 * next load fetches again. The tile readers decode one tile's flags byte and the bytes after it
 * into the shared arrays at [x][y], so those arrays must be non-null when they run; the
 * constructor leaves them null. Static helpers sit alongside: a cached ConfigDefinition lookup, a
 * spawn forwarded to SceneUpdater, a quicksort of Item2.worlds, and a handler for script opcodes
 * from 3903 to 3926 that reads client.offers or Viewport.state entries and pushes the results on
 * ScriptStack.
 */
package unnamed;

import java.util.LinkedList;

public abstract class MapSquareLoader {

    int baseX;
    int baseY;
    int sizeX;
    int lastIndex;
    /**
     * Indexed [layer][x][y]; the tile readers write only layer 0, one unsigned byte per tile, so
     * stored values stay in 0..255.
     */
    short[][][] underlayIds;
    /**
     * Indexed [entry][x][y], where entry is the position in a tile's overlay list; the short tile
     * form also writes entry 0. An entry whose id byte is 0 is skipped, so the slot keeps its
     * earlier value.
     */
    short[][][] overlayIds;
    /**
     * Parallel to overlayIds, holding the high six bits of each shape byte, so values run from 0
     * to 63.
     */
    byte[][][] overlayShapes;
    /**
     * Parallel to overlayIds, holding the low two bits of the same shape byte, so values run from
     * 0 to 3.
     */
    byte[][][] overlayRotations;
    /**
     * Indexed [layer][x][y]; each slot holds an array sized exactly to that layer's count byte,
     * and a count of 0 leaves the slot as it was.
     */
    GameUtil[][][][] locations;
    /**
     * Read only through the getPlane methods, which return it multiplied by a fixed constant with
     * int wrap-around.
     */
    int plane;
    static int lastSerial;
    /**
     * hasData and isDecoded are set and cleared together everywhere in this class, and readiness
     * needs both.
     */
    boolean hasData;
    boolean isDecoded;
    int cacheId;
    /**
     * archiveId and fileId are never passed to Archive.getFile as stored; each is first multiplied
     * by a second constant in both load methods.
     */
    int archiveId;
    int fileId;

    /**
     * Starts unloaded, with both flags false and every tile array null, so the first
     * loadFromArchive or loadIfAbsent fetches the file.
     */
    MapSquareLoader() {
        try {
            this.archiveId = 1567705385;
            this.fileId = 324409261;
            new LinkedList<>();
            this.hasData = false;
            this.isDecoded = false;
        } catch (RuntimeException ex) {
            // Runtime exceptions are rethrown through ColorUtils.wrapException with a short tag
            // for the method, a pattern repeated across the class.
            throw ColorUtils.wrapException(ex, "f.<init>()");
        }
    }

    /**
     * Returns plane times a fixed multiplier in int arithmetic; the five other plane getters
     * compute the same product.
     */
    int getPlaneRaw() {
        return -317022193 * plane;
    }

    /**
     * Returns sizeX times a fixed multiplier, with int wrap-around.
     */
    int getSizeX(int i) {
        try {
            return sizeX * 796055175;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "f.x()");
        }
    }

    /**
     * Computes the same product from sizeX as getSizeX.
     */
    int getSizeY() {
        return sizeX * 796055175;
    }

    /**
     * Unlike isReadyChecked, this takes no guard argument and cannot throw.
     */
    boolean isReady() {
        return this.hasData && this.isDecoded;
    }

    /**
     * Returns false whenever either flag is clear, without looking at i. Once both flags are set,
     * i must equal 1858482709 or an IllegalStateException is thrown and then wrapped; both load
     * methods pass that value.
     */
    boolean isReadyChecked(int i) {
        try {
            if (this.hasData && this.isDecoded) {
                if (i != 1858482709) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "f.y()");
        }
    }

    int getPlaneCopy() {
        return -317022193 * plane;
    }

    int getPlaneValue() {
        return -317022193 * plane;
    }

    int getPlaneSnapshot() {
        return -317022193 * plane;
    }

    int getPlane(int i) {
        try {
            return -317022193 * plane;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "f.e()");
        }
    }

    int getPlaneIndex() {
        return -317022193 * plane;
    }

    /**
     * Fetches and decodes at most once. A ready loader returns at once, and a null file leaves
     * both flags false so a later call retries. If the file exists and i equals -1879648645,
     * IllegalStateException is thrown before parse runs, so the flags stay clear.
     */
    void loadFromArchive(final Archive archive, final int i) {
        try {
            if (this.isReadyChecked(1858482709)) {
                return;
            }
            final byte[] file = archive.getFile(-1864196889 * this.archiveId, -644572197 * this.fileId, (short) -13517);
            if (file != null) {
                if (i == -1879648645) {
                    throw new IllegalStateException();
                }
                // The flags are set only after parse returns; if parse throws, the loader stays
                // not ready and the exception is wrapped.
                this.parse(new Buffer(file), 1549979331);
                this.hasData = true;
                this.isDecoded = true;
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "f.i()");
        }
    }

    /**
     * Same fetch-and-parse path as loadFromArchive, but without the i check or the wrapping, so
     * exceptions from getFile or parse propagate unchanged.
     */
    void loadIfAbsent(final Archive archive) {
        if (this.isReadyChecked(1858482709)) {
            return;
        }
        final byte[] file = archive.getFile(-1864196889 * this.archiveId, -644572197 * this.fileId, (short) -13655);
        if (file != null) {
            this.parse(new Buffer(file), 1549979331);
            this.hasData = true;
            this.isDecoded = true;
        }
    }

    /**
     * Drops every decoded array and clears both flags, so isReadyChecked returns false and the
     * next load fetches the file again; clearDecodedData and clearAll do the same without the
     * wrapper.
     */
    void resetState(final int check) {
        try {
            this.locations = null;
            this.overlayRotations = null;
            this.overlayShapes = null;
            this.overlayIds = null;
            this.underlayIds = null;
            this.hasData = false;
            this.isDecoded = false;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "f.c()");
        }
    }

    void clearDecodedData() {
        this.locations = null;
        this.overlayRotations = null;
        this.overlayShapes = null;
        this.overlayIds = null;
        this.underlayIds = null;
        this.hasData = false;
        this.isDecoded = false;
    }

    void clearAll() {
        this.locations = null;
        this.overlayRotations = null;
        this.overlayShapes = null;
        this.overlayIds = null;
        this.underlayIds = null;
        this.hasData = false;
        this.isDecoded = false;
    }

    /**
     * Called by both load methods with a Buffer over the fetched bytes and guard 1549979331; the
     * tile readers it may call write into the arrays, so those must be non-null by then.
     */
    abstract void parse(Buffer buffer, int guard);

    // Bit 0 of the flags selects the short tile form, otherwise the full form is read
    void readTile(final int x, final int y, final Buffer buffer) {
        // A flags byte of 0 consumes only that byte and writes nothing, so the tile keeps its
        // earlier array values.
        final int flags = buffer.readUnsignedByte((byte) -28);
        if (0 != flags) {
            if (0 != (flags & 0x1)) {
                // 2066718643 is above readUnderlay's threshold of 1832150689, so the overlay byte
                // is read whenever bit 1 is set.
                this.readUnderlay(x, y, buffer, flags, 2066718643);
            } else {
                // -25 is below 8, so none of readTileFull's early returns or throws fire. For
                // example, flags 0x06 reads an underlay byte, an overlay count with its entries,
                // then one location count for a single layer.
                this.readTileFull(x, y, buffer, flags, (byte) -25);
            }
        }
    }

    /**
     * Same dispatch as readTile, with knownByte as a guard. A value of 1 throws when the flags
     * byte is 0 or has bit 0 set, after that byte is consumed, so 1 is accepted only for the full
     * form.
     */
    void readTileOptional(final int x, final int y, final Buffer buffer, final byte knownByte) {
        try {
            final int flags = buffer.readUnsignedByte((byte) -10);
            if (0 != flags) {
                if (0 != (flags & 0x1)) {
                    if (knownByte == 1) {
                        throw new IllegalStateException();
                    }
                    this.readUnderlay(x, y, buffer, flags, 2059676399);
                } else {
                    // -56 is below 8, so readTileFull decodes the tile fully.
                    this.readTileFull(x, y, buffer, flags, (byte) -56);
                }
            } else if (knownByte == 1) {
                throw new IllegalStateException();
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "f.b()");
        }
    }

    /**
     * Short tile form: when bit 1 is set, an overlay byte comes first into overlayIds[0], and the
     * underlay byte always follows. For example, flags 0x03 with bytes 7 and 4 stores overlay 7
     * and underlay 4, while flags 0x01 with byte 4 stores only underlay 4.
     */
    void readTileOverlay(final int x, final int y, final Buffer buffer, final int flags) {
        if (0 != (flags & 0x2)) {
            this.overlayIds[0][x][y] = (short) buffer.readUnsignedByte((byte) -28);
        }
        this.underlayIds[0][x][y] = (short) buffer.readUnsignedByte((byte) -80);
    }

    /**
     * Same byte order and target arrays as readTileOverlay.
     */
    void readTileUnderlay(final int x, final int y, final Buffer buffer, final int flags) {
        if (0 != (flags & 0x2)) {
            this.overlayIds[0][x][y] = (short) buffer.readUnsignedByte((byte) 40);
        }
        this.underlayIds[0][x][y] = (short) buffer.readUnsignedByte((byte) -89);
    }

    /**
     * Same short form as readTileOverlay, used by readTile and readTileOptional. When bit 1 is set
     * and check is 1832150689 or lower, it returns before reading either byte, leaving the buffer
     * position and both arrays unchanged.
     */
    void readUnderlay(final int x, final int y, final Buffer buffer, final int flags, final int check) {
        try {
            if (0 != (flags & 0x2)) {
                if (check <= 1832150689) {
                    return;
                }
                this.overlayIds[0][x][y] = (short) buffer.readUnsignedByte((byte) -56);
            }
            this.underlayIds[0][x][y] = (short) buffer.readUnsignedByte((byte) -13);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "f.o()");
        }
    }

    /**
     * Same byte order and target arrays as readTileOverlay.
     */
    void readTileFlags(final int x, final int y, final Buffer buffer, final int flags) {
        if (0 != (flags & 0x2)) {
            this.overlayIds[0][x][y] = (short) buffer.readUnsignedByte((byte) 59);
        }
        this.underlayIds[0][x][y] = (short) buffer.readUnsignedByte((byte) 81);
    }

    // Bits 3-4 hold the layer count minus one, bit 1 marks overlays and bit 2 marks locations
    void readTileFull(final int x, final int y, final Buffer buffer, final int flags, final byte knownByte) {
        try {
            // Example: flags 0x1E masks to 0x18, which shifts to 3 and gives 4 layers; bits 1 and
            // 2 mark both overlays and locations, and bit 0 is clear as readTile requires for this
            // form.
            final int layers = 1 + ((flags & 0x18) >> 3);
            final boolean hasOverlays = 0 != (flags & 0x2);
            // With knownByte of 8 or more, a tile with overlays returns before any byte is read,
            // and a tile with locations but no overlays throws.
            if (hasOverlays && knownByte >= 8) {
                return;
            }
            final boolean hasLocations = 0 != (flags & 0x4);
            if (hasLocations && knownByte >= 8) {
                throw new IllegalStateException();
            }
            // The underlay byte always comes first and goes to layer 0, whatever the layer count.
            this.underlayIds[0][x][y] = (short) buffer.readUnsignedByte((byte) -6);
            if (hasOverlays) {
                if (knownByte >= 8) {
                    throw new IllegalStateException();
                }
                // The count is a full byte and indexes the first dimension of the overlay arrays,
                // so it must not exceed that dimension; a larger value throws, and the exception
                // is wrapped by wrapException.
                final int count = buffer.readUnsignedByte((byte) -13);
                // Each entry starts with an id byte; a zero id consumes only that byte and leaves
                // that entry's id, shape and rotation as they were.
                for (int i = 0; i < count; ++i) {
                    if (knownByte >= 8) {
                        throw new IllegalStateException();
                    }
                    final int overlayId = buffer.readUnsignedByte((byte) -61);
                    if (0 != overlayId) {
                        this.overlayIds[i][x][y] = (short) overlayId;
                        // Example: a shape byte of 13 stores shape 13 >> 2 = 3 and rotation 13 & 3
                        // = 1.
                        final int shapeInfo = buffer.readUnsignedByte((byte) -33);
                        this.overlayShapes[i][x][y] = (byte) (shapeInfo >> 2);
                        this.overlayRotations[i][x][y] = (byte) (shapeInfo & 0x3);
                    }
                }
            }
            if (hasLocations) {
                if (knownByte >= 8) {
                    throw new IllegalStateException();
                }
                // One count byte is read per layer, so a 4-layer tile reads 4 counts even when
                // some are 0; layer j must fit the first dimension of locations.
                for (int j = 0; j < layers; ++j) {
                    if (knownByte >= 8) {
                        throw new IllegalStateException();
                    }
                    final int locCount = buffer.readUnsignedByte((byte) -73);
                    if (0 != locCount) {
                        // A fresh array replaces any earlier one for this layer and tile, so
                        // decoding the same tile twice replaces its records rather than appending
                        // to them.
                        final GameUtil[] array = new GameUtil[locCount];
                        this.locations[j][x][y] = array;
                        for (int k = 0; k < locCount; ++k) {
                            // Each record is an unsigned short id followed by an info byte, split
                            // like the overlay shape byte; for example, info 10 gives 10 >> 2 = 2
                            // and 10 & 3 = 2.
                            final int locId = buffer.readUnsignedShort((short) 8016);
                            final int locInfo = buffer.readUnsignedByte((byte) -61);
                            array[k] = new GameUtil(locId, locInfo >> 2, locInfo & 0x3);
                        }
                    } else {
                        if (knownByte >= 8) {
                            return;
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "f.a()");
        }
    }

    /**
     * Decodes the same byte layout as readTileFull with no guard argument: the underlay byte, an
     * optional overlay list, then one location count per layer. An overlay count or layer index
     * beyond the array bounds throws an unwrapped ArrayIndexOutOfBoundsException.
     */
    void readTileExtendedA(final int x, final int y, final Buffer buffer, final int flags) {
        final int layers = 1 + ((flags & 0x18) >> 3);
        final boolean hasOverlays = 0 != (flags & 0x2);
        final boolean hasLocations = 0 != (flags & 0x4);
        this.underlayIds[0][x][y] = (short) buffer.readUnsignedByte((byte) -38);

        if (hasOverlays) {
            final int count = buffer.readUnsignedByte((byte) -60);
            for (int i = 0; i < count; ++i) {
                final int overlayId = buffer.readUnsignedByte((byte) 86);
                if (0 != overlayId) {
                    this.overlayIds[i][x][y] = (short) overlayId;
                    final int shapeInfo = buffer.readUnsignedByte((byte) -79);
                    this.overlayShapes[i][x][y] = (byte) (shapeInfo >> 2);
                    this.overlayRotations[i][x][y] = (byte) (shapeInfo & 0x3);
                }
            }
        }

        if (hasLocations) {
            for (int j = 0; j < layers; ++j) {
                final int locCount = buffer.readUnsignedByte((byte) -52);
                if (0 != locCount) {
                    final GameUtil[] array = new GameUtil[locCount];
                    this.locations[j][x][y] = array;
                    for (int k = 0; k < locCount; ++k) {
                        final int locId = buffer.readUnsignedShort((short) 4115);
                        final int locInfo = buffer.readUnsignedByte((byte) 10);
                        array[k] = new GameUtil(locId, locInfo >> 2, locInfo & 0x3);
                    }
                }
            }
        }
    }

    /**
     * Same layout and target arrays as readTileExtendedA; only the byte argument handed to each
     * Buffer read differs.
     */
    void readTileExtendedB(final int x, final int y, final Buffer buffer, final int flags) {
        final int layers = 1 + ((flags & 0x18) >> 3);
        final boolean hasOverlays = 0 != (flags & 0x2);
        final boolean hasLocations = 0 != (flags & 0x4);
        this.underlayIds[0][x][y] = (short) buffer.readUnsignedByte((byte) -4);

        if (hasOverlays) {
            final int count = buffer.readUnsignedByte((byte) 84);
            for (int i = 0; i < count; ++i) {
                final int overlayId = buffer.readUnsignedByte((byte) 32);
                if (0 != overlayId) {
                    this.overlayIds[i][x][y] = (short) overlayId;
                    final int shapeInfo = buffer.readUnsignedByte((byte) 36);
                    this.overlayShapes[i][x][y] = (byte) (shapeInfo >> 2);
                    this.overlayRotations[i][x][y] = (byte) (shapeInfo & 0x3);
                }
            }
        }

        if (hasLocations) {
            for (int j = 0; j < layers; ++j) {
                final int locCount = buffer.readUnsignedByte((byte) -88);
                if (0 != locCount) {
                    final GameUtil[] array = new GameUtil[locCount];
                    this.locations[j][x][y] = array;
                    for (int k = 0; k < locCount; ++k) {
                        final int locId = buffer.readUnsignedShort((short) -14594);
                        final int locInfo = buffer.readUnsignedByte((byte) -13);
                        array[k] = new GameUtil(locId, locInfo >> 2, locInfo & 0x3);
                    }
                }
            }
        }
    }

    /**
     * Same layout and target arrays as readTileExtendedA, with no exception wrapping.
     */
    void readTileExtendedC(final int x, final int y, final Buffer buffer, final int flags) {
        final int layers = 1 + ((flags & 0x18) >> 3);
        final boolean hasOverlays = 0 != (flags & 0x2);
        final boolean hasLocations = 0 != (flags & 0x4);
        this.underlayIds[0][x][y] = (short) buffer.readUnsignedByte((byte) -10);

        if (hasOverlays) {
            final int count = buffer.readUnsignedByte((byte) -31);
            for (int i = 0; i < count; ++i) {
                final int overlayId = buffer.readUnsignedByte((byte) 8);
                if (0 != overlayId) {
                    this.overlayIds[i][x][y] = (short) overlayId;
                    final int shapeInfo = buffer.readUnsignedByte((byte) 0);
                    this.overlayShapes[i][x][y] = (byte) (shapeInfo >> 2);
                    this.overlayRotations[i][x][y] = (byte) (shapeInfo & 0x3);
                }
            }
        }

        if (hasLocations) {
            for (int j = 0; j < layers; ++j) {
                final int locCount = buffer.readUnsignedByte((byte) -93);
                if (0 != locCount) {
                    final GameUtil[] array = new GameUtil[locCount];
                    this.locations[j][x][y] = array;
                    for (int k = 0; k < locCount; ++k) {
                        final int locId = buffer.readUnsignedShort((short) -22290);
                        final int locInfo = buffer.readUnsignedByte((byte) 79);
                        array[k] = new GameUtil(locId, locInfo >> 2, locInfo & 0x3);
                    }
                }
            }
        }
    }

    abstract void readLocs(final Buffer buffer);

    abstract void readTileExtra(final Buffer buffer);

    abstract void readExtra(final Buffer buffer);

    abstract void readObjects(final Buffer buffer);

    /**
     * Looks up type in ConfigDefinition.cache and, on a miss, reads file type with first argument
     * 16 from ConfigDefinition.archive. A null file still produces a new, undecoded
     * ConfigDefinition that is cached, so later calls return that default without trying the
     * archive again.
     */
    public static ConfigDefinition getDefinition(final int type, byte guard) {
        try {
            final ConfigDefinition cached = (ConfigDefinition) ConfigDefinition.cache.get(type);
            if (null != cached) {
                // Whenever a cached entry or a file exists, guard must be below 100 or
                // IllegalStateException is thrown.
                if (guard >= 100) {
                    throw new IllegalStateException();
                }
                return cached;
            }
            final byte[] file = ConfigDefinition.archive.getFile(16, type, (short) 16699);
            final ConfigDefinition configDefinition = new ConfigDefinition();
            if (file != null) {
                if (guard >= 100) {
                    throw new IllegalStateException();
                }
                configDefinition.decode(new Buffer(file), 769888015);
            }
            // The insert comes after decode, so a decode that throws caches nothing and the next
            // call retries.
            ConfigDefinition.cache.insertNode(configDefinition, type);
            return configDefinition;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "f.z()");
        }
    }

    /**
     * Forwards the spawn to SceneUpdater.processEntities with the table for planeIndex, -1 as the
     * second argument and the remaining values passed through unchanged, but only once
     * InterfaceLoader.load returns true.
     */
    static final void spawnObject(final int planeIndex, final int locType, final int x, final int z, int sizeX, int sizeY, final int rotation, byte guard) {
        try {
            // When the plane is not available the spawn is skipped; guard must be positive in that
            // case or IllegalStateException is thrown.
            if (!InterfaceLoader.load(planeIndex, 387088123)) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                return;
            }
            // EntryCache.tables is indexed by the planeIndex just checked, so that index must lie
            // within the array.
            SceneUpdater.processEntities(EntryCache.tables[planeIndex], -1, locType, x, z, sizeX, sizeY, rotation, (byte) -61);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "f.ii()");
        }
    }

    // Quicksort of Item2.worlds between start and end, both inclusive
    static void sortByDistance(final int start, final int end, int key, boolean firstFlag, int high, boolean secondFlag, int check) {
        // Lomuto partition with the middle element as pivot: the pivot is swapped to end, each
        // element comparing at most 0 against it is moved below store, and then the pivot is
        // placed at store and both sides recurse. Ranges of zero or one element return without
        // reading check; larger ones need exactly -1516072397, which the recursive calls pass on.
        try {
            if (start < end) {
                if (check != -1516072397) {
                    throw new IllegalStateException();
                }
                final int mid = (start + end) / 2;
                int store = start;
                final Item2 pivot = Item2.worlds[mid];
                Item2.worlds[mid] = Item2.worlds[end];
                Item2.worlds[end] = pivot;
                for (int i = start; i < end; ++i) {
                    if (check != -1516072397) {
                        throw new IllegalStateException();
                    }
                    // The order comes entirely from ChunkValidator.compareRange with key, high and
                    // both flags, and elements equal to the pivot go to its left.
                    if (ChunkValidator.compareRange(Item2.worlds[i], pivot, key, firstFlag, high, secondFlag, (byte) 7) <= 0) {
                        final Item2 temp = Item2.worlds[i];
                        Item2.worlds[i] = Item2.worlds[store];
                        Item2.worlds[store++] = temp;
                    }
                }
                // store now counts the elements that compared at most 0, so the pivot lands in its
                // final position and both recursive ranges leave it out.
                Item2.worlds[end] = Item2.worlds[store];
                Item2.worlds[store] = pivot;
                // Recursion depth grows with how unbalanced each partition is, since both sides
                // are handled by recursion.
                sortByDistance(start, store - 1, key, firstFlag, high, secondFlag, -1516072397);
                sortByDistance(store + 1, end, key, firstFlag, high, secondFlag, -1516072397);
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "f.r()");
        }
    }

    // Stack sizes are kept multiplied by constants; each "-=" on intStackSize pops or pushes one slot
    static int executeScriptOp(final int opcode, final ScriptContext context, final boolean flag, final int check) {
        // Returns 1 after handling one of the opcodes below and 2 for any other, in which case
        // neither stack changes. For most handled opcodes, check must be below 905398726 or
        // IllegalStateException is thrown before anything is popped. Getter opcodes pop an index
        // and push one value: the pop adds 2080829107 to intSp and the push subtracts it, so intSp
        // ends where it started.
        try {
            if (3903 == opcode) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                // The offer getters push one value read from client.offers[index]: 3903 through
                // getLevel, 3904 to 3906 the x, y and z fields, 3907 health and 3908 speed, each
                // multiplied by its own constant before the push.
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                // The popped index must name a slot of client.offers.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.offers[index].getLevel((byte) -9);
                return 1;
            }
            if (3904 == opcode) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.offers[index].x * 152227217;
                return 1;
            }
            if (opcode == 3905) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.offers[index].y * -1304592967;
                return 1;
            }
            if (opcode == 3906) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.offers[index].z * -1942003277;
                return 1;
            }
            if (opcode == 3907) {
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 244433103 * client.offers[index].health;
                return 1;
            }
            if (opcode == 3908) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 22250551 * client.offers[index].speed;
                return 1;
            }
            if (opcode == 3910) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                // Opcodes 3910 to 3913 push 1 when getState returns 0, 2, 5 and 1 respectively,
                // and 0 otherwise, so at most one of them yields 1 for a given offer state.
                final int state = client.offers[index].getState(-719257783);
                final int[] stack = ScriptStack.intStack;
                final int slot = (ScriptStack.intSp -= 2080829107) * 313560965 - 1;
                int result;
                if (0 == state) {
                    if (check >= 905398726) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }
                stack[slot] = result;
                return 1;
            }
            if (3911 == opcode) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                final int state = client.offers[index].getState(1175133603);
                final int[] stack = ScriptStack.intStack;
                final int slot = (ScriptStack.intSp -= 2080829107) * 313560965 - 1;
                int result;
                if (state == 2) {
                    if (check >= 905398726) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }
                stack[slot] = result;
                return 1;
            }
            if (opcode == 3912) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                final int state = client.offers[index].getState(1315216708);
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ((5 == state) ? 1 : 0);
                return 1;
            }
            if (3913 == opcode) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                final int state = client.offers[index].getState(387465405);
                final int[] stack = ScriptStack.intStack;
                final int slot = (ScriptStack.intSp -= 2080829107) * 313560965 - 1;
                int result;
                if (state == 1) {
                    if (check >= 905398726) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }
                stack[slot] = result;
                return 1;
            }
            if (3914 == opcode) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                // Opcodes 3914, 3915, 3917 and 3918 each pop one flag, true only when the value is
                // 1, and re-sort Viewport.state with a fixed ordering object. Nothing is pushed,
                // and the flag is still popped when state is null.
                final boolean enabled = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
                if (Viewport.state != null) {
                    if (check >= 905398726) {
                        throw new IllegalStateException();
                    }
                    Viewport.state.sortGuarded(SortedEntries.nameOrder, enabled, 663869471);
                }
                return 1;
            }
            if (opcode == 3915) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final boolean enabled = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
                if (null != Viewport.state) {
                    if (check >= 905398726) {
                        throw new IllegalStateException();
                    }
                    Viewport.state.sortGuarded(SortedEntries.arrayOrder, enabled, -372136487);
                }
                return 1;
            }
            if (opcode == 3916) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                // Pops two values in one step: 133309082 equals twice 2080829107 negated modulo
                // 2^32, so this matches two of the single pops used elsewhere.
                ScriptStack.intSp -= 133309082;
                // The lower slot holds enabled and the slot above it holds active, so a script
                // must push enabled before active.
                final boolean enabled = ScriptStack.intStack[ScriptStack.intSp * 313560965] == 1;
                final boolean active = 1 == ScriptStack.intStack[1 + 313560965 * ScriptStack.intSp];
                if (Viewport.state != null) {
                    if (check >= 905398726) {
                        throw new IllegalStateException();
                    }
                    // active is assigned before sortGuarded runs, so it gets sceneFlags already
                    // updated.
                    client.sceneFlags.active = active;
                    Viewport.state.sortGuarded(client.sceneFlags, enabled, 1699020961);
                }
                return 1;
            }
            if (3917 == opcode) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final boolean enabled = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
                if (null != Viewport.state) {
                    Viewport.state.sortGuarded(SortedEntries.locPlacerOrder, enabled, 330793676);
                }
                return 1;
            }
            if (3918 == opcode) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final boolean enabled = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
                if (Viewport.state != null) {
                    Viewport.state.sortGuarded(SortedEntries.idOrder, enabled, -1200861582);
                }
                return 1;
            }
            if (opcode == 3919) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                // Pushes without popping, so the int stack grows by one; a null Viewport.state
                // reads as 0 entries.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ((null == Viewport.state) ? 0 : Viewport.state.entries.size());
                return 1;
            }
            if (3920 == opcode) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                // Opcodes 3920 to 3926 need Viewport.state non-null and an index inside entries;
                // otherwise the runtime exception is wrapped by wrapException.
                final SortEntry entry = (SortEntry) Viewport.state.entries.get(index);
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1358084805 * entry.sortKey;
                return 1;
            }
            if (3921 == opcode) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                final SortEntry entry = (SortEntry) Viewport.state.entries.get(index);
                // Opcodes 3921 and 3922 pop an int index and push a string, so the int stack
                // shrinks by one and the string stack grows by one.
                ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = entry.getKey(1189001214);
                return 1;
            }
            if (opcode == 3922) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                final SortEntry entry = (SortEntry) Viewport.state.entries.get(index);
                ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = entry.label(1720570985);
                return 1;
            }
            if (3923 == opcode) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                final SortEntry entry = (SortEntry) Viewport.state.entries.get(index);
                // Elapsed time formatted as h:mm:ss
                final long elapsed = MonotonicClock.getSyncedTime() - -8179620885535776663L * ScriptHandler.savedTime - 5655370423736122045L * entry.timestamp;
                // Example: an elapsed value of 3,725,000 ms gives 1 hour, then 125,000 / 60,000 =
                // 2 minutes, then 5,000 / 1,000 = 5 seconds.
                final int hours = (int) (elapsed / 3600000L);
                final int minutes = (int) ((elapsed - hours * 3600000) / 60000L);
                final int seconds = (int) ((elapsed - hours * 3600000 - minutes * 60000) / 1000L);
                // Minutes and seconds are written as a tens digit and then a units digit, so 2 and
                // 5 give "1:02:05", while hours are not padded.
                final String time = hours + ":" + minutes / 10 + minutes % 10 + ":" + seconds / 10 + seconds % 10;
                ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = time;
                return 1;
            }
            if (opcode == 3924) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                final SortEntry entry = (SortEntry) Viewport.state.entries.get(index);
                // Opcodes 3924, 3925 and 3926 push the z, y and x of the entry's position, each
                // multiplied by its own constant.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = entry.position.z * -1942003277;
                return 1;
            }
            if (3925 == opcode) {
                if (check >= 905398726) {
                    throw new IllegalStateException();
                }
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                final SortEntry entry = (SortEntry) Viewport.state.entries.get(index);
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1304592967 * entry.position.y;
                return 1;
            }
            if (opcode == 3926) {
                final int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                final SortEntry entry = (SortEntry) Viewport.state.entries.get(index);
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = entry.position.x * 152227217;
                return 1;
            }
            // An opcode that matches none of the cases above returns 2 with both stacks unchanged.
            return 2;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "f.ar()");
        }
    }
}
