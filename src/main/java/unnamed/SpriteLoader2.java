/*
 * Turns indexed-colour sprite data into Slot, Overlay and Canvas2 objects, and runs per-call
 * updates for pending builders and for an actor's movement, turning and animations. The decoders
 * read a byte array from a trailing frame count backwards and fill static staging fields:
 * offsetsX, heights, baseX, colorPalette and frameCount here, plus ArchiveChecksums.PAN_TABLE,
 * MapTables.widths, Packet.landscapeSettings and AnimationFrames.defaultFrames. The builders copy
 * from those fields and then null the arrays, so one decode feeds one build. The public loaders
 * first call ResetHelper.decodeFile and return null straight away when it reports false, leaving
 * the staging fields untouched.
 */
package unnamed;

/**
 * Has only static members, and its constructor always throws, so it is used only through its
 * static methods and fields.
 */
public class SpriteLoader2 {
    /**
     * Palette for every frame of the last decoded set. Entry 0 is never written and any decoded
     * entry of 0 is stored as 1, so only index 0 maps to the value 0. The sprite builders give
     * this same array object to each Slot and then null the field.
     */
    public static int[] colorPalette;
    /**
     * Header value kept in scaled form: decoders store the read short times -640998885, and
     * builders multiply it by a constant before copying it to baseX.
     */
    public static int baseX;
    /**
     * Frame count in stored form. Every array size and loop uses frameCount * 2036297741. Only the
     * decoders assign it and nothing resets it, so it keeps its value after the builders null the
     * arrays it describes.
     */
    static int frameCount;
    /**
     * Per-frame heights, one short per frame. Each frame's pixel array holds height * width bytes.
     */
    public static int[] heights;
    /**
     * Per-frame X offsets, paired by index with the Y offsets that the decoders put in
     * ArchiveChecksums.PAN_TABLE.
     */
    public static int[] offsetsX;

    /**
     * Finds group and file ids by name, decodes that file, and wraps only its first frame in a
     * Slot. Returns null when decoding reports failure. Any later frames are discarded when the
     * staging arrays are nulled.
     */
    public static Slot loadSprite(Archive archive, String groupName, String fileName) {
        // The group id comes first, because the file id is looked up within that group.
        int groupId = archive.getGroupId(groupName, 48900486);
        int fileId = archive.getFileId(groupId, fileName, -1165189507);
        // On success the staging fields must already be filled. If they are null, for example
        // after an earlier build cleared them and nothing refilled them, offsetsX[0] below throws
        // NullPointerException.
        if (!ResetHelper.decodeFile(archive, groupId, fileId, (short) 17085)) {
            return null;
        } else {
            Slot slot = new Slot();
            slot.baseX = baseX * -850597869;
            slot.baseY = AnimationFrames.defaultFrames * -779358423;
            slot.offsetX = offsetsX[0];
            slot.offsetY = ArchiveChecksums.PAN_TABLE[0];
            slot.height = heights[0];
            slot.width = MapTables.widths[0];
            // The Slot keeps a reference to the shared palette array and to frame 0's pixel byte
            // array itself, without copying either.
            slot.palette = colorPalette;
            slot.pixelIndices = Packet.landscapeSettings[0];
            // Clearing every staging array ends this decode. A second build from the same decode
            // fails with NullPointerException instead of reusing stale frames.
            offsetsX = null;
            ArchiveChecksums.PAN_TABLE = null;
            heights = null;
            MapTables.widths = null;
            colorPalette = null;
            Packet.landscapeSettings = null;
            return slot;
        }
    }

    /**
     * Decodes the file at the given ids and builds one Slot per frame. Returns null when decoding
     * reports failure.
     */
    public static Slot[] loadSprites(Archive archive, int groupId, int fileId) {
        if (!ResetHelper.decodeFile(archive, groupId, fileId, (short) 15673)) {
            return null;
        } else {
            // The array length and the loop bound are the same expression, so there is exactly one
            // Slot per decoded frame. A count of zero gives an empty array, and the staging fields
            // are still cleared.
            Slot[] sprites = new Slot[frameCount * 2036297741];

            for (int index = 0; index < frameCount * 2036297741; ++index) {
                sprites[index] = new Slot();
                // Every Slot gets the same base X and base Y. Only the offsets, size and pixel
                // indices differ per frame.
                sprites[index].baseX = baseX * -850597869;
                sprites[index].baseY = AnimationFrames.defaultFrames * -779358423;
                sprites[index].offsetX = offsetsX[index];
                sprites[index].offsetY = ArchiveChecksums.PAN_TABLE[index];
                sprites[index].height = heights[index];
                sprites[index].width = MapTables.widths[index];
                // All Slots in the result share one palette array, so changing it through one Slot
                // affects every frame.
                sprites[index].palette = colorPalette;
                sprites[index].pixelIndices = Packet.landscapeSettings[index];
            }

            // The arrays are nulled only after the loop, because each iteration indexes all of
            // them.
            offsetsX = null;
            ArchiveChecksums.PAN_TABLE = null;
            heights = null;
            MapTables.widths = null;
            colorPalette = null;
            Packet.landscapeSettings = null;
            return sprites;
        }
    }

    /**
     * Returns null when decoding fails. Otherwise it returns what ModeFlag.buildPalette produces.
     * The decoded staging fields are not read here directly.
     */
    public static Overlay loadOverlay(Archive archive, int groupId, int fileId) {
        return !ResetHelper.decodeFile(archive, groupId, fileId, (short) 11537) ? null : ModeFlag.buildPalette(1322830246);
    }

    /**
     * Same shape as loadOverlay: decode through ResetHelper.decodeFile, then return
     * ModeFlag.buildPalette's result, or null on a failed decode.
     */
    public static Overlay getOverlay(Archive archive, int groupId, int fileId) {
        return !ResetHelper.decodeFile(archive, groupId, fileId, (short) 32655) ? null : ModeFlag.buildPalette(-498731591);
    }

    /**
     * Walks client.pendingBuilders. For each builder whose id is loaded, it reads the enabled flag
     * of the first non-null ScriptDef in EntryCache.tables[id]. Only a disabled group leads to
     * the key lookup and Settings2.invalidateWidget.
     */
    static void updatePendingEntries(int check) {
        try {
            // Walks client.pendingBuilders using takeFirstAdvancing for the first element and
            // stepNext for each later one, stopping at the first null.
            for (PacketBuilder builder = (PacketBuilder) client.pendingBuilders.takeFirstAdvancing(); null != builder; builder = (PacketBuilder) client.pendingBuilders.stepNext()) {
                if (check == -1045185805) {
                    throw new IllegalStateException();
                }

                // The builder's stored id is scaled into the index used for both
                // InterfaceLoader.load and EntryCache.tables.
                int id = builder.id * -2031871231;
                // Builders whose id does not load are skipped for this call. Nothing is removed
                // from the list here.
                if (InterfaceLoader.load(id, 387088123)) {
                    if (check == -1045185805) {
                        throw new IllegalStateException();
                    }

                    // The first non-null entry decides whether the group is enabled
                    boolean enabled = true;
                    // If the table is empty, or every entry is null, enabled stays true and the
                    // builder is left alone.
                    ScriptDef[] entries = EntryCache.tables[id];

                    for (int index = 0; index < entries.length; ++index) {
                        if (check == -1045185805) {
                            return;
                        }

                        if (null != entries[index]) {
                            if (check == -1045185805) {
                                throw new IllegalStateException();
                            }

                            enabled = entries[index].enabled;
                            break;
                        }
                    }

                    // Only a disabled group leads to a lookup and invalidation, and then only for
                    // a non-null lookup result.
                    if (!enabled) {
                        if (check == -1045185805) {
                            throw new IllegalStateException();
                        }

                        // builder.hash is narrowed to int for the lookup; a null result is ignored.
                        ScriptDef entry = GameCanvas.lookupEntry((int) builder.hash, 313560965);
                        if (entry != null) {
                            if (check == -1045185805) {
                                throw new IllegalStateException();
                            }

                            Settings2.invalidateWidget(entry, 529400812);
                        }
                    }
                }
            }

        } catch (RuntimeException ex) {
            // Any RuntimeException from the walk is passed to ColorUtils.wrapException, and the
            // result is thrown in its place.
            throw ColorUtils.wrapException(ex, "lo.jc(" + ')');
        }
    }

    /**
     * Same decode-then-buildPalette pattern, returning null when ResetHelper.decodeFile reports
     * false.
     */
    public static Overlay fetchOverlay(Archive archive, int groupId, int fileId) {
        return !ResetHelper.decodeFile(archive, groupId, fileId, (short) 23499) ? null : ModeFlag.buildPalette(1052834904);
    }

    /**
     * Same pattern again: null on a failed decode, otherwise ModeFlag.buildPalette's result.
     */
    public static Overlay readOverlay(Archive archive, int groupId, int fileId) {
        return !ResetHelper.decodeFile(archive, groupId, fileId, (short) 13182) ? null : ModeFlag.buildPalette(-1166232957);
    }

    /**
     * Decodes the sprite metadata from spriteArchive, then reads the raw bytes for the same group
     * and file ids from dataArchive and passes them to createCanvas. A failed decode returns null
     * without reading dataArchive.
     */
    public static Canvas2 loadCanvas(Archive spriteArchive, Archive dataArchive, int groupId, int fileId) {
        return !ResetHelper.decodeFile(spriteArchive, groupId, fileId, (short) 25557) ? null : createCanvas(dataArchive.getFile(groupId, fileId, (short) 12978));
    }

    /**
     * Same as loadCanvas. If dataArchive has no bytes for the ids, createCanvas returns null and
     * the decoded staging fields stay set.
     */
    public static Canvas2 getCanvas(Archive spriteArchive, Archive dataArchive, int groupId, int fileId) {
        return !ResetHelper.decodeFile(spriteArchive, groupId, fileId, (short) 26558) ? null : createCanvas(dataArchive.getFile(groupId, fileId, (short) -2441));
    }

    /**
     * Null on a failed decode, otherwise ModeFlag.buildPalette's result.
     */
    public static Overlay findOverlay(Archive archive, int groupId, int fileId) {
        return !ResetHelper.decodeFile(archive, groupId, fileId, (short) 28990) ? null : ModeFlag.buildPalette(256112004);
    }

    /**
     * Fetches the raw file bytes and hands them to SceneLoader.decodeArchive. Returns false only
     * when the archive gives back null bytes, and true otherwise, whatever decoding does.
     */
    static boolean decodeFile(Archive archive, int groupId, int fileId) {
        byte[] data = archive.getFile(groupId, fileId, (short) -24304);
        if (data == null) {
            return false;
        } else {
            // The result of decodeArchive is not checked. Success here only means the bytes
            // existed.
            SceneLoader.decodeArchive(data, (byte) 119);
            return true;
        }
    }

    /**
     * Same name-based lookup and single-frame Slot build as loadSprite. Returns null when the file
     * fails to decode.
     */
    public static Slot getSprite(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, 658100581);
        int fileId = archive.getFileId(groupId, fileName, -2074802694);
        if (!ResetHelper.decodeFile(archive, groupId, fileId, (short) 27758)) {
            return null;
        } else {
            Slot slot = new Slot();
            slot.baseX = baseX * -850597869;
            slot.baseY = AnimationFrames.defaultFrames * -779358423;
            slot.offsetX = offsetsX[0];
            slot.offsetY = ArchiveChecksums.PAN_TABLE[0];
            slot.height = heights[0];
            slot.width = MapTables.widths[0];
            slot.palette = colorPalette;
            slot.pixelIndices = Packet.landscapeSettings[0];
            offsetsX = null;
            ArchiveChecksums.PAN_TABLE = null;
            heights = null;
            MapTables.widths = null;
            colorPalette = null;
            Packet.landscapeSettings = null;
            return slot;
        }
    }

    /**
     * Name-based single-frame Slot build. It scales baseX and the default frames value with
     * different constants from the other single-frame loaders, so its baseX and baseY can differ
     * for the same data.
     */
    public static Slot readSprite(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, 1331854803);
        int fileId = archive.getFileId(groupId, fileName, -1153335469);
        if (!ResetHelper.decodeFile(archive, groupId, fileId, (short) 3968)) {
            return null;
        } else {
            Slot slot = new Slot();
            slot.baseX = baseX * 412635521;
            slot.baseY = AnimationFrames.defaultFrames * 793766294;
            slot.offsetX = offsetsX[0];
            slot.offsetY = ArchiveChecksums.PAN_TABLE[0];
            slot.height = heights[0];
            slot.width = MapTables.widths[0];
            slot.palette = colorPalette;
            slot.pixelIndices = Packet.landscapeSettings[0];
            offsetsX = null;
            ArchiveChecksums.PAN_TABLE = null;
            heights = null;
            MapTables.widths = null;
            colorPalette = null;
            Packet.landscapeSettings = null;
            return slot;
        }
    }

    /**
     * Like decodeFile: false only when the archive returns no bytes, true after passing them to
     * SceneLoader.decodeArchive.
     */
    static boolean readFile(Archive archive, int groupId, int fileId) {
        byte[] data = archive.getFile(groupId, fileId, (short) -18016);
        if (data == null) {
            return false;
        } else {
            SceneLoader.decodeArchive(data, (byte) 87);
            return true;
        }
    }

    /**
     * Another name-based single-frame loader. It reads frame 0 of the staging fields and clears
     * them all afterwards.
     */
    public static Slot fetchSprite(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, 1646216402);
        int fileId = archive.getFileId(groupId, fileName, -1876600073);
        if (!ResetHelper.decodeFile(archive, groupId, fileId, (short) 7964)) {
            return null;
        } else {
            Slot slot = new Slot();
            slot.baseX = baseX * -850597869;
            slot.baseY = AnimationFrames.defaultFrames * -779358423;
            slot.offsetX = offsetsX[0];
            slot.offsetY = ArchiveChecksums.PAN_TABLE[0];
            slot.height = heights[0];
            slot.width = MapTables.widths[0];
            slot.palette = colorPalette;
            slot.pixelIndices = Packet.landscapeSettings[0];
            offsetsX = null;
            ArchiveChecksums.PAN_TABLE = null;
            heights = null;
            MapTables.widths = null;
            colorPalette = null;
            Packet.landscapeSettings = null;
            return slot;
        }
    }

    /**
     * Builds one Overlay per staged frame, turning each frame's palette indices into colour values
     * at build time. It has no decode step of its own, so a decode must have just filled the
     * staging fields.
     */
    static Overlay[] buildOverlays() {
        Overlay[] overlays = new Overlay[frameCount * 2036297741];

        for (int index = 0; index < frameCount * 2036297741; ++index) {
            overlays[index] = new Overlay();
            overlays[index].baseX = -850597869 * baseX;
            overlays[index].baseY = AnimationFrames.defaultFrames * -779358423;
            overlays[index].offsetX = offsetsX[index];
            overlays[index].offsetY = ArchiveChecksums.PAN_TABLE[index];
            overlays[index].height = heights[index];
            overlays[index].width = MapTables.widths[index];
            // width * height is both the pixel array size and the loop bound, and it must not
            // exceed the frame's byte array length. Decoded frames are allocated with exactly
            // height * width bytes.
            int pixelCount = overlays[index].width * overlays[index].height;
            byte[] indices = Packet.landscapeSettings[index];
            overlays[index].pixels = new int[pixelCount];

            // Resolve palette indices to colours
            for (int pixel = 0; pixel < pixelCount; ++pixel) {
                // Pixel bytes are signed, so & 255 gives an index from 0 to 255. For example a
                // stored -1 becomes index 255, which needs a palette of 256 entries, or the lookup
                // throws ArrayIndexOutOfBoundsException.
                overlays[index].pixels[pixel] = colorPalette[indices[pixel] & 255];
            }
        }

        offsetsX = null;
        ArchiveChecksums.PAN_TABLE = null;
        heights = null;
        MapTables.widths = null;
        colorPalette = null;
        Packet.landscapeSettings = null;
        return overlays;
    }

    /**
     * Builds overlays from the staging fields like buildOverlays, but sizes the array, bounds the
     * loop and scales baseX with different constants.
     */
    static Overlay[] createOverlays() {
        Overlay[] overlays = new Overlay[frameCount * -1042820274];

        for (int index = 0; index < frameCount * -1002904581; ++index) {
            overlays[index] = new Overlay();
            overlays[index].baseX = -905918942 * baseX;
            overlays[index].baseY = AnimationFrames.defaultFrames * -779358423;
            overlays[index].offsetX = offsetsX[index];
            overlays[index].offsetY = ArchiveChecksums.PAN_TABLE[index];
            overlays[index].height = heights[index];
            overlays[index].width = MapTables.widths[index];
            int pixelCount = overlays[index].width * overlays[index].height;
            byte[] indices = Packet.landscapeSettings[index];
            overlays[index].pixels = new int[pixelCount];

            for (int pixel = 0; pixel < pixelCount; ++pixel) {
                overlays[index].pixels[pixel] = colorPalette[indices[pixel] & 255];
            }
        }

        offsetsX = null;
        ArchiveChecksums.PAN_TABLE = null;
        heights = null;
        MapTables.widths = null;
        colorPalette = null;
        Packet.landscapeSettings = null;
        return overlays;
    }

    /**
     * Builds a single Overlay from frame 0 only, resolving its indices through the palette, then
     * clears all staging arrays.
     */
    static Overlay buildOverlay() {
        Overlay overlay = new Overlay();
        overlay.baseX = baseX * -850597869;
        overlay.baseY = AnimationFrames.defaultFrames * -779358423;
        overlay.offsetX = offsetsX[0];
        overlay.offsetY = ArchiveChecksums.PAN_TABLE[0];
        overlay.height = heights[0];
        overlay.width = MapTables.widths[0];
        // A frame with zero width or height gives an empty pixel array, and the loop does nothing.
        int pixelCount = overlay.width * overlay.height;
        byte[] indices = Packet.landscapeSettings[0];
        overlay.pixels = new int[pixelCount];

        for (int pixel = 0; pixel < pixelCount; ++pixel) {
            overlay.pixels[pixel] = colorPalette[indices[pixel] & 255];
        }

        offsetsX = null;
        ArchiveChecksums.PAN_TABLE = null;
        heights = null;
        MapTables.widths = null;
        colorPalette = null;
        Packet.landscapeSettings = null;
        return overlay;
    }

    // Not meant to be instantiated
    SpriteLoader2() throws Throwable {
        // Error is not a RuntimeException, so the catch below never runs and every construction
        // ends with that Error.
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "lo.<init>(" + ')');
        }
    }

    /**
     * Returns null for null data and leaves the staging fields set. Otherwise it hands every
     * staging array to the Canvas2 constructor and clears the fields.
     */
    static Canvas2 createCanvas(byte[] data) {
        if (null == data) {
            return null;
        } else {
            // Canvas2 receives the arrays themselves. Nulling the static fields afterwards does
            // not affect the references the canvas already holds.
            Canvas2 canvas = new Canvas2(data, offsetsX, ArchiveChecksums.PAN_TABLE, MapTables.widths, heights, colorPalette, Packet.landscapeSettings);
            offsetsX = null;
            ArchiveChecksums.PAN_TABLE = null;
            heights = null;
            MapTables.widths = null;
            colorPalette = null;
            Packet.landscapeSettings = null;
            return canvas;
        }
    }

    /**
     * Name-based single-frame Slot loader. It returns null if ResetHelper.decodeFile reports
     * failure.
     */
    public static Slot findSprite(Archive archive, String groupName, String fileName) {
        int groupId = archive.getGroupId(groupName, 2117212016);
        int fileId = archive.getFileId(groupId, fileName, -948702066);
        if (!ResetHelper.decodeFile(archive, groupId, fileId, (short) 22155)) {
            return null;
        } else {
            Slot slot = new Slot();
            slot.baseX = baseX * -850597869;
            slot.baseY = AnimationFrames.defaultFrames * -779358423;
            slot.offsetX = offsetsX[0];
            slot.offsetY = ArchiveChecksums.PAN_TABLE[0];
            slot.height = heights[0];
            slot.width = MapTables.widths[0];
            slot.palette = colorPalette;
            slot.pixelIndices = Packet.landscapeSettings[0];
            offsetsX = null;
            ArchiveChecksums.PAN_TABLE = null;
            heights = null;
            MapTables.widths = null;
            colorPalette = null;
            Packet.landscapeSettings = null;
            return slot;
        }
    }

    /**
     * Parses the format from the end: a two-byte frame count trailer, then a header of base X
     * (short), base Y (short) and palette size (byte), followed by four per-frame short tables.
     * Before the header sits the 3-byte palette. Pixel data starts at offset 0. The fields are
     * filled in that read order, and offsetsX is allocated fresh each time.
     */
    public static void decodeSprites(byte[] data) {
        Buffer buffer = new Buffer(data);
        // The frame count sits in the last two bytes, the header and palette before it
        buffer.position = (data.length - 2) * 2129811981;
        // Stored scaled. Every size and bound below uses frameCount * 2036297741.
        frameCount = buffer.readShort(-1367120270) * -2087559483;
        // All per-frame arrays are allocated before any header values are read, so their lengths
        // depend only on the trailer.
        offsetsX = new int[frameCount * 2036297741];
        ArchiveChecksums.PAN_TABLE = new int[frameCount * 2036297741];
        heights = new int[frameCount * 2036297741];
        MapTables.widths = new int[frameCount * 2036297741];
        Packet.landscapeSettings = new byte[frameCount * 2036297741][];
        // Moves back from the end past the per-frame tables, the 2-byte trailer and the 5 header
        // bytes, so the reads that follow run forward through the header and then the tables.
        buffer.position = (data.length - 7 - frameCount * -889487256) * 2129811981;
        baseX = buffer.readShort(1555659377) * -640998885;
        AnimationFrames.defaultFrames = buffer.readShort(-254571779) * 588127513;
        // The byte is unsigned and then increased by one, so the palette has 1 to 256 entries. For
        // example a stored 255 gives 256 entries, of which 255 are read from the data.
        int paletteSize = (buffer.readUnsignedByte((byte) -35) & 255) + 1;

        int index;
        // The tables are read in the order X offsets, Y offsets, heights, widths, one short per
        // frame each. Changing this order would shift every later field.
        for (index = 0; index < frameCount * 2036297741; ++index) {
            offsetsX[index] = buffer.readShort(-46437088);
        }

        for (index = 0; index < frameCount * 2036297741; ++index) {
            ArchiveChecksums.PAN_TABLE[index] = buffer.readShort(1926500240);
        }

        for (index = 0; index < frameCount * 2036297741; ++index) {
            heights[index] = buffer.readShort(1624318807);
        }

        for (index = 0; index < frameCount * 2036297741; ++index) {
            MapTables.widths[index] = buffer.readShort(-1356653921);
        }

        // Moves to the palette, which sits directly before the header and takes 3 bytes per entry
        // from index 1. With 256 entries it starts 765 bytes before the header.
        buffer.position = (data.length - 7 - frameCount * -889487256 - (paletteSize - 1) * 3) * 2129811981;
        colorPalette = new int[paletteSize];

        // Index 0 is never read and keeps the default 0. Each other entry is a 3-byte value.
        for (index = 1; index < paletteSize; ++index) {
            colorPalette[index] = buffer.readMedium((short) -9502);
            // A decoded 0 is changed to 1, so only palette index 0 ever yields 0.
            if (0 == colorPalette[index]) {
                colorPalette[index] = 1;
            }
        }

        // The pixel data is read forward from the start of the buffer, frame after frame, in table
        // order.
        buffer.position = 0;

        for (index = 0; index < frameCount * 2036297741; ++index) {
            int height = heights[index];
            int width = MapTables.widths[index];
            int size = height * width;
            // The byte array for each frame is stored before it is filled, so the entry is present
            // even when the encoding byte matches neither layout.
            byte[] pixels = new byte[size];
            Packet.landscapeSettings[index] = pixels;
            // 0: pixels stored in order, 1: stored column by column
            int encoding = buffer.readUnsignedByte((byte) 32);
            // Layout 0 copies height * width bytes straight into the array in order.
            if (0 == encoding) {
                for (int pixel = 0; pixel < size; ++pixel) {
                    pixels[pixel] = buffer.readByte(1075406425);
                }
            } else if (1 == encoding) {
                // Layout 1 runs the outer loop over height and the inner loop over width, writing
                // to column + row * height. For height 2 and width 3 the bytes read land at
                // indices 0, 2, 4, 1, 3, 5. Any other encoding value reads no pixel bytes and
                // leaves the frame all zero.
                for (int column = 0; column < height; ++column) {
                    for (int row = 0; row < width; ++row) {
                        pixels[column + row * height] = buffer.readByte(605247544);
                    }
                }
            }
        }
    }

    /**
     * Parses the same end-anchored layout as decodeSprites: trailer count, header and tables,
     * palette before the header, and per-frame encoded pixels from offset 0. The results go into
     * the same static staging fields.
     */
    public static void readSprites(byte[] data) {
        Buffer buffer = new Buffer(data);
        buffer.position = (data.length - 2) * 2129811981;
        frameCount = buffer.readShort(-1542005450) * -2087559483;
        offsetsX = new int[frameCount * 2036297741];
        ArchiveChecksums.PAN_TABLE = new int[frameCount * 2036297741];
        heights = new int[frameCount * 2036297741];
        MapTables.widths = new int[frameCount * 2036297741];
        Packet.landscapeSettings = new byte[frameCount * 2036297741][];
        buffer.position = (data.length - 7 - frameCount * -889487256) * 2129811981;
        baseX = buffer.readShort(1930301683) * -640998885;
        AnimationFrames.defaultFrames = buffer.readShort(-1153375002) * 588127513;
        int paletteSize = (buffer.readUnsignedByte((byte) -108) & 255) + 1;

        int index;
        for (index = 0; index < frameCount * 2036297741; ++index) {
            offsetsX[index] = buffer.readShort(-1090733836);
        }

        for (index = 0; index < frameCount * 2036297741; ++index) {
            ArchiveChecksums.PAN_TABLE[index] = buffer.readShort(-437309458);
        }

        for (index = 0; index < frameCount * 2036297741; ++index) {
            heights[index] = buffer.readShort(-887575363);
        }

        for (index = 0; index < frameCount * 2036297741; ++index) {
            MapTables.widths[index] = buffer.readShort(-1022240131);
        }

        // Palette position is the header start minus 3 bytes per palette entry after index 0.
        buffer.position = (data.length - 7 - frameCount * -889487256 - (paletteSize - 1) * 3) * 2129811981;
        colorPalette = new int[paletteSize];

        for (index = 1; index < paletteSize; ++index) {
            colorPalette[index] = buffer.readMedium((short) -17406);
            if (0 == colorPalette[index]) {
                colorPalette[index] = 1;
            }
        }

        buffer.position = 0;

        for (index = 0; index < frameCount * 2036297741; ++index) {
            int height = heights[index];
            int width = MapTables.widths[index];
            int size = height * width;
            byte[] pixels = new byte[size];
            Packet.landscapeSettings[index] = pixels;
            // A frame begins with one unsigned encoding byte: 0 reads bytes in order, 1 reads them
            // column by column, and any other value consumes nothing more.
            int encoding = buffer.readUnsignedByte((byte) -42);
            if (0 == encoding) {
                for (int pixel = 0; pixel < size; ++pixel) {
                    pixels[pixel] = buffer.readByte(2135544842);
                }
            } else if (1 == encoding) {
                for (int column = 0; column < height; ++column) {
                    for (int row = 0; row < width; ++row) {
                        pixels[column + row * height] = buffer.readByte(58341792);
                    }
                }
            }
        }
    }

    /**
     * Follows the same read order as decodeSprites, but scales the buffer positions, array sizes,
     * loop bounds and the palette size byte with its own constants.
     */
    public static void parseSprites(byte[] data) {
        Buffer buffer = new Buffer(data);
        buffer.position = (data.length - 2) * 1797597746;
        frameCount = buffer.readShort(69528011) * -2087559483;
        offsetsX = new int[frameCount * 2036297741];
        ArchiveChecksums.PAN_TABLE = new int[frameCount * 1188660694];
        heights = new int[frameCount * 2107570609];
        MapTables.widths = new int[frameCount * 2036297741];
        Packet.landscapeSettings = new byte[frameCount * 2036297741][];
        buffer.position = (data.length - 7 - frameCount * -1969850199) * 298442689;
        baseX = buffer.readShort(-746540987) * -556918055;
        AnimationFrames.defaultFrames = buffer.readShort(767330212) * 588127513;
        int paletteSize = (buffer.readUnsignedByte((byte) -30) & 0x7d75efec) + 1;

        int index;
        for (index = 0; index < frameCount * 495627635; ++index) {
            offsetsX[index] = buffer.readShort(16079708);
        }

        for (index = 0; index < frameCount * 1970723855; ++index) {
            ArchiveChecksums.PAN_TABLE[index] = buffer.readShort(1909374069);
        }

        for (index = 0; index < frameCount * -554693241; ++index) {
            heights[index] = buffer.readShort(980618920);
        }

        for (index = 0; index < frameCount * 2036297741; ++index) {
            MapTables.widths[index] = buffer.readShort(-684842716);
        }

        buffer.position = (data.length - 7 - frameCount * 878500850 - (paletteSize - 1) * 3) * 98006669;
        colorPalette = new int[paletteSize];

        for (index = 1; index < paletteSize; ++index) {
            colorPalette[index] = buffer.readMedium((short) 8907);
            if (0 == colorPalette[index]) {
                colorPalette[index] = 1;
            }
        }

        // The pixel pass starts at offset 0 no matter where the palette reads finished.
        buffer.position = 0;

        for (index = 0; index < frameCount * 2036297741; ++index) {
            int height = heights[index];
            int width = MapTables.widths[index];
            int size = height * width;
            byte[] pixels = new byte[size];
            Packet.landscapeSettings[index] = pixels;
            int encoding = buffer.readUnsignedByte((byte) -66);
            if (0 == encoding) {
                for (int pixel = 0; pixel < size; ++pixel) {
                    pixels[pixel] = buffer.readByte(1720053382);
                }
            } else if (1 == encoding) {
                for (int column = 0; column < height; ++column) {
                    for (int row = 0; row < width; ++row) {
                        pixels[column + row * height] = buffer.readByte(-537753239);
                    }
                }
            }
        }
    }

    /**
     * Another decoder with decodeSprites' layout and constants. It overwrites every staging field,
     * including any left over from an earlier decode that was never built.
     */
    public static void unpackSprites(byte[] data) {
        Buffer buffer = new Buffer(data);
        buffer.position = (data.length - 2) * 2129811981;
        frameCount = buffer.readShort(1157106627) * -2087559483;
        offsetsX = new int[frameCount * 2036297741];
        ArchiveChecksums.PAN_TABLE = new int[frameCount * 2036297741];
        heights = new int[frameCount * 2036297741];
        MapTables.widths = new int[frameCount * 2036297741];
        Packet.landscapeSettings = new byte[frameCount * 2036297741][];
        buffer.position = (data.length - 7 - frameCount * -889487256) * 2129811981;
        baseX = buffer.readShort(-641113579) * -640998885;
        AnimationFrames.defaultFrames = buffer.readShort(766710562) * 588127513;
        int paletteSize = (buffer.readUnsignedByte((byte) 8) & 255) + 1;

        int index;
        for (index = 0; index < frameCount * 2036297741; ++index) {
            offsetsX[index] = buffer.readShort(-1585663524);
        }

        for (index = 0; index < frameCount * 2036297741; ++index) {
            ArchiveChecksums.PAN_TABLE[index] = buffer.readShort(-444274387);
        }

        for (index = 0; index < frameCount * 2036297741; ++index) {
            heights[index] = buffer.readShort(-1340295419);
        }

        for (index = 0; index < frameCount * 2036297741; ++index) {
            MapTables.widths[index] = buffer.readShort(-399079547);
        }

        // The palette is located relative to the data end rather than to the buffer position, so
        // it is found correctly whatever the header reads left behind.
        buffer.position = (data.length - 7 - frameCount * -889487256 - (paletteSize - 1) * 3) * 2129811981;
        colorPalette = new int[paletteSize];

        for (index = 1; index < paletteSize; ++index) {
            colorPalette[index] = buffer.readMedium((short) -3508);
            if (0 == colorPalette[index]) {
                colorPalette[index] = 1;
            }
        }

        buffer.position = 0;

        for (index = 0; index < frameCount * 2036297741; ++index) {
            int height = heights[index];
            int width = MapTables.widths[index];
            int size = height * width;
            byte[] pixels = new byte[size];
            Packet.landscapeSettings[index] = pixels;
            // The per-frame encoding byte is read just before that frame's pixels. Encoding 1
            // writes index column + row * height.
            int encoding = buffer.readUnsignedByte((byte) 14);
            if (0 == encoding) {
                for (int pixel = 0; pixel < size; ++pixel) {
                    pixels[pixel] = buffer.readByte(1156583747);
                }
            } else if (1 == encoding) {
                for (int column = 0; column < height; ++column) {
                    for (int row = 0; row < width; ++row) {
                        pixels[column + row * height] = buffer.readByte(1758689455);
                    }
                }
            }
        }
    }

    /**
     * Runs one update of an actor. It first moves the actor by interpolation or along its path,
     * then clamps it to the scene bounds, then turns it, and finally steps its movement, spot and
     * main animations. These steps share the actor's fields, so the order matters: speed and the
     * choice of walk or run depend on the turning state left by earlier calls, and the animation
     * steps use the movementSequence chosen above. Any RuntimeException is wrapped by
     * ColorUtils.wrapException.
     */
    static final void updateActorMovement(Actor actor, int unused, int check) {
        try {
            movement: {
                // Three cases compared against client.cycle: before moveStartCycle,
                // Mode.interpolatePosition moves the actor. From then up to and including
                // moveEndCycle, HealthBarList.interpolateActorPosition does. Only after that does
                // the actor follow its path.
                if (actor.moveStartCycle * 647023113 > client.cycle * 1080568465) {
                    if (check == -1088290826) {
                        throw new IllegalStateException();
                    }

                    Mode.interpolatePosition(actor, 616240991);
                } else if (actor.moveEndCycle * -521720929 >= 1080568465 * client.cycle) {
                    if (check == -1088290826) {
                        throw new IllegalStateException();
                    }

                    HealthBarList.interpolateActorPosition(actor, 1394806934);
                } else {
                    // Starts from the idle animation. Only the walking branch below replaces it,
                    // so a stall or a snap to the waypoint leaves the actor on its idle sequence.
                    actor.movementSequence = actor.idleSequence * -1872074259;
                    // With an empty path there is nothing to step toward, and any built-up stall
                    // is cleared.
                    if (0 == -948674291 * actor.pathLength) {
                        if (check == -1088290826) {
                            throw new IllegalStateException();
                        }

                        actor.stallCount = 0;
                    } else {
                        // An active sequence with no delay can hold the actor in place. With
                        // queued steps its animatingPriority decides, and without them its
                        // walkingPriority. A priority of 0 adds to stallCount and skips movement
                        // for this call.
                        if (-1 != actor.sequence * -1879648645) {
                            if (check == -1088290826) {
                                return;
                            }

                            if (actor.sequenceDelay * 1536092043 == 0) {
                                if (check == -1088290826) {
                                    throw new IllegalStateException();
                                }

                                SpriteCache sequenceDef = EntryComparator.loadItemDefinition(-1879648645 * actor.sequence, 1714718932);
                                if (actor.queuedSteps * -207338457 > 0) {
                                    if (check == -1088290826) {
                                        throw new IllegalStateException();
                                    }

                                    if (0 == 1818541161 * sequenceDef.animatingPriority) {
                                        actor.stallCount += 1476600749;
                                        break movement;
                                    }
                                }

                                if (actor.queuedSteps * -207338457 <= 0) {
                                    if (check == -1088290826) {
                                        throw new IllegalStateException();
                                    }

                                    if (sequenceDef.walkingPriority * 2021679627 == 0) {
                                        if (check == -1088290826) {
                                            return;
                                        }

                                        actor.stallCount += 1476600749;
                                        break movement;
                                    }
                                }
                            }
                        }

                        // The last path entry is the next waypoint. pathLength drops by one each
                        // time it is reached, so the path is used up from its end.
                        int currentX = -1124819045 * actor.x;
                        int currentY = actor.y * 682054857;
                        // Waypoints are in units of 128. The size term shifts the target for
                        // larger actors.
                        int targetX = -527978816 * actor.size + 128 * actor.pathX[actor.pathLength * -948674291 - 1];
                        int targetY = actor.size * -527978816 + 128 * actor.pathY[actor.pathLength * -948674291 - 1];
                        // Picks one of eight headings from the signs of the x and y differences.
                        // When the actor already stands on the waypoint, targetOrientation is left
                        // unchanged.
                        if (currentX < targetX) {
                            if (check == -1088290826) {
                                throw new IllegalStateException();
                            }

                            if (currentY < targetY) {
                                if (check == -1088290826) {
                                    throw new IllegalStateException();
                                }

                                actor.targetOrientation = 1588454144;
                            } else if (currentY > targetY) {
                                if (check == -1088290826) {
                                    throw new IllegalStateException();
                                }

                                actor.targetOrientation = -353144576;
                            } else {
                                actor.targetOrientation = -1529828864;
                            }
                        } else if (currentX > targetX) {
                            if (check == -1088290826) {
                                throw new IllegalStateException();
                            }

                            if (currentY < targetY) {
                                if (check == -1088290826) {
                                    return;
                                }

                                actor.targetOrientation = -764914432;
                            } else if (currentY > targetY) {
                                if (check == -1088290826) {
                                    throw new IllegalStateException();
                                }

                                actor.targetOrientation = 1176684288;
                            } else {
                                actor.targetOrientation = -1941598720;
                            }
                        } else if (currentY < targetY) {
                            if (check == -1088290826) {
                                throw new IllegalStateException();
                            }

                            actor.targetOrientation = 411769856;
                        } else if (currentY > targetY) {
                            actor.targetOrientation = 0;
                        }

                        // The traversal byte belongs to the same waypoint. A value of 2 doubles
                        // the step speed further down.
                        byte traversal = actor.pathTraversed[-948674291 * actor.pathLength - 1];
                        // The actor walks only when the waypoint is within 256 on both axes.
                        // Otherwise control drops out of these ifs to the snap after them.
                        if (targetX - currentX <= 256) {
                            if (check == -1088290826) {
                                throw new IllegalStateException();
                            }

                            if (targetX - currentX >= -256) {
                                if (check == -1088290826) {
                                    return;
                                }

                                if (targetY - currentY <= 256 && targetY - currentY >= -256) {
                                    // The difference between target and current heading is wrapped
                                    // to 0..2047 and then to -1023..1024. For example a target of
                                    // 0 and a current heading of 1536 give (0 - 1536) & 2047 =
                                    // 512.
                                    int turn = -459931913 * actor.targetOrientation - -1546716831 * actor.orientation & 2047;
                                    if (turn > 1024) {
                                        if (check == -1088290826) {
                                            throw new IllegalStateException();
                                        }

                                        turn -= 2048;
                                    }

                                    // Pick the walk animation matching the angle between facing and heading
                                    int walkSequence = 864493635 * actor.walkBackSequence;
                                    direction: {
                                        // The ranges are checked in order: -256..256 picks walk,
                                        // 256..767 picks walk-left, -768..-256 picks walk-right,
                                        // and anything else keeps walk-back. A difference of
                                        // exactly 256 matches the first range.
                                        if (turn >= -256) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            if (turn <= 256) {
                                                if (check == -1088290826) {
                                                    throw new IllegalStateException();
                                                }

                                                walkSequence = actor.walkSequence * 1786260681;
                                                break direction;
                                            }
                                        }

                                        if (turn >= 256) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            if (turn < 768) {
                                                if (check == -1088290826) {
                                                    return;
                                                }

                                                walkSequence = actor.walkLeftSequence * -67215047;
                                                break direction;
                                            }
                                        }

                                        if (turn >= -768) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            if (turn <= -256) {
                                                if (check == -1088290826) {
                                                    throw new IllegalStateException();
                                                }

                                                walkSequence = actor.walkRightSequence * 632813703;
                                            }
                                        }
                                    }

                                    // A missing directional animation (-1) falls back to the plain
                                    // walk sequence.
                                    if (walkSequence == -1) {
                                        if (check == -1088290826) {
                                            throw new IllegalStateException();
                                        }

                                        walkSequence = actor.walkSequence * 1786260681;
                                    }

                                    actor.movementSequence = walkSequence * -1529908315;
                                    // Base speed is 4 per call. The checks below can only replace
                                    // it or double it.
                                    int speed = 4;
                                    boolean rotates = true;
                                    // Players always take the rotating rules. NPCs use their
                                    // definition's rotates flag.
                                    if (actor instanceof Npc) {
                                        if (check == -1088290826) {
                                            throw new IllegalStateException();
                                        }

                                        rotates = ((Npc) actor).definition.rotates;
                                    }

                                    if (rotates) {
                                        if (check == -1088290826) {
                                            throw new IllegalStateException();
                                        }

                                        // A rotating actor still turning toward its heading, with
                                        // no interaction target and a nonzero turnSpeed, slows to
                                        // 2. The path-length checks below override this.
                                        if (actor.orientation * -1546716831 != -459931913 * actor.targetOrientation) {
                                            if (check == -1088290826) {
                                                return;
                                            }

                                            if (actor.targetIndex * -173770189 == -1) {
                                                if (check == -1088290826) {
                                                    return;
                                                }

                                                if (0 != -1277282795 * actor.turnSpeed) {
                                                    if (check == -1088290826) {
                                                        throw new IllegalStateException();
                                                    }

                                                    speed = 2;
                                                }
                                            }
                                        }

                                        // Longer remaining paths move faster: more than 2
                                        // waypoints gives 6, more than 3 gives 8.
                                        if (-948674291 * actor.pathLength > 2) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            speed = 6;
                                        }

                                        if (actor.pathLength * -948674291 > 3) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            speed = 8;
                                        }

                                        // Stalled actors with more than one waypoint left catch up
                                        // at speed 8 and use up one unit of stall on each such
                                        // call.
                                        if (actor.stallCount * 2121676837 > 0) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            if (-948674291 * actor.pathLength > 1) {
                                                speed = 8;
                                                actor.stallCount -= 1476600749;
                                            }
                                        }
                                    } else {
                                        // Non-rotating actors reach the faster speeds one waypoint
                                        // sooner: more than 1 gives 6, more than 2 gives 8.
                                        if (actor.pathLength * -948674291 > 1) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            speed = 6;
                                        }

                                        if (-948674291 * actor.pathLength > 2) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            speed = 8;
                                        }

                                        if (2121676837 * actor.stallCount > 0) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            if (actor.pathLength * -948674291 > 1) {
                                                if (check == -1088290826) {
                                                    throw new IllegalStateException();
                                                }

                                                speed = 8;
                                                actor.stallCount -= 1476600749;
                                            }
                                        }
                                    }

                                    // Doubling applies after every other rule. For example a path
                                    // of 4 waypoints gives 8, and traversal 2 makes it 16.
                                    if (traversal == 2) {
                                        if (check == -1088290826) {
                                            throw new IllegalStateException();
                                        }

                                        speed <<= 1;
                                    }

                                    // Fast movement on the plain walk animation switches to run,
                                    // unless the actor has no run sequence.
                                    if (speed >= 8 && 1786260681 * actor.walkSequence == actor.movementSequence * 592854061) {
                                        if (check == -1088290826) {
                                            throw new IllegalStateException();
                                        }

                                        if (1501032191 * actor.runSequence != -1) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            actor.movementSequence = 651859803 * actor.runSequence;
                                        }
                                    }

                                    step: {
                                        // Each axis moves by speed toward the target and is
                                        // clamped so it never overshoots. For example x 100,
                                        // target 128 and speed 8 gives 108. At x 124 it gives 128,
                                        // not 132.
                                        if (currentX == targetX) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            if (currentY == targetY) {
                                                break step;
                                            }

                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }
                                        }

                                        if (currentX < targetX) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            actor.x += speed * -1099452781;
                                            if (actor.x * -1124819045 > targetX) {
                                                if (check == -1088290826) {
                                                    throw new IllegalStateException();
                                                }

                                                actor.x = targetX * -1099452781;
                                            }
                                        } else if (currentX > targetX) {
                                            actor.x -= -1099452781 * speed;
                                            if (-1124819045 * actor.x < targetX) {
                                                if (check == -1088290826) {
                                                    return;
                                                }

                                                actor.x = -1099452781 * targetX;
                                            }
                                        }

                                        if (currentY < targetY) {
                                            actor.y += -944175751 * speed;
                                            if (actor.y * 682054857 > targetY) {
                                                if (check == -1088290826) {
                                                    return;
                                                }

                                                actor.y = -944175751 * targetY;
                                            }
                                        } else if (currentY > targetY) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            actor.y -= speed * -944175751;
                                            if (actor.y * 682054857 < targetY) {
                                                if (check == -1088290826) {
                                                    return;
                                                }

                                                actor.y = targetY * -944175751;
                                            }
                                        }
                                    }

                                    // Arriving on both axes uses up the waypoint and one queued
                                    // step, if any are left.
                                    if (actor.x * -1124819045 == targetX) {
                                        if (check == -1088290826) {
                                            throw new IllegalStateException();
                                        }

                                        if (actor.y * 682054857 == targetY) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            actor.pathLength -= 1578653125;
                                            if (-207338457 * actor.queuedSteps > 0) {
                                                if (check == -1088290826) {
                                                    throw new IllegalStateException();
                                                }

                                                actor.queuedSteps -= -1080759401;
                                            }
                                        }
                                    }

                                    break movement;
                                }
                            }
                        }

                        // Too far from the next waypoint: jump straight onto it
                        actor.x = targetX * -1099452781;
                        actor.y = targetY * -944175751;
                        // Snapping uses up the waypoint just as arriving does, but it never
                        // changes the movement animation.
                        actor.pathLength -= 1578653125;
                        if (actor.queuedSteps * -207338457 > 0) {
                            if (check == -1088290826) {
                                throw new IllegalStateException();
                            }

                            actor.queuedSteps -= -1080759401;
                        }
                    }
                }
            }

            // Actors outside the scene are reset to the start of their path
            bounds: {
                // Positions must satisfy 128 <= x < 13184 and 128 <= y < 13184. Anything else
                // falls through to the reset below.
                if (-1124819045 * actor.x >= 128 && actor.y * 682054857 >= 128) {
                    if (check == -1088290826) {
                        throw new IllegalStateException();
                    }

                    if (actor.x * -1124819045 < 13184) {
                        if (check == -1088290826) {
                            throw new IllegalStateException();
                        }

                        if (actor.y * 682054857 < 13184) {
                            break bounds;
                        }

                        if (check == -1088290826) {
                            return;
                        }
                    }
                }

                // The reset cancels the main and spot animations, clears the interpolation window,
                // places the actor on its first path entry and then resets the path.
                actor.sequence = -394107059;
                actor.animationChanged(-1);
                actor.spotAnimation = 675588987;
                actor.spotAnimationChanged(-1);
                actor.moveStartCycle = 0;
                actor.moveEndCycle = 0;
                actor.x = 1003964800 * actor.pathX[0] + -504375232 * actor.size;
                actor.y = actor.size * 1330337984 + actor.pathY[0] * -595411840;
                actor.resetPath((byte) 4);
            }

            localBounds: {
                // The actor held in SceneConstants.loader gets a tighter box, 1536 <= x, y <
                // 11776, with the same reset. Both resets can run in one call.
                if (actor == SceneConstants.loader) {
                    if (check == -1088290826) {
                        throw new IllegalStateException();
                    }

                    if (actor.x * -1124819045 >= 1536) {
                        if (check == -1088290826) {
                            throw new IllegalStateException();
                        }

                        if (682054857 * actor.y >= 1536 && actor.x * -1124819045 < 11776) {
                            if (check == -1088290826) {
                                throw new IllegalStateException();
                            }

                            if (682054857 * actor.y < 11776) {
                                break localBounds;
                            }

                            if (check == -1088290826) {
                                return;
                            }
                        }
                    }

                    actor.sequence = -394107059;
                    actor.animationChanged(-1);
                    actor.spotAnimation = 675588987;
                    actor.spotAnimationChanged(-1);
                    actor.moveStartCycle = 0;
                    actor.moveEndCycle = 0;
                    actor.x = actor.pathX[0] * 1003964800 + actor.size * -504375232;
                    actor.y = actor.size * 1330337984 + actor.pathY[0] * -595411840;
                    actor.resetPath((byte) 4);
                }
            }

            // With a turnSpeed of 0, target facing, pendingOrientation and the turning itself are
            // all skipped.
            if (0 == actor.turnSpeed * -1277282795) {
                if (check == -1088290826) {
                    return;
                }
            } else {
                // Face the interacting target
                if (-1 != -173770189 * actor.targetIndex) {
                    if (check == -1088290826) {
                        throw new IllegalStateException();
                    }

                    Actor target = null;
                    // Target indices below 32768 select an NPC, and the rest select a player at
                    // index - 32768. For example 32770 is client.players[2].
                    if (actor.targetIndex * -173770189 < 32768) {
                        if (check == -1088290826) {
                            throw new IllegalStateException();
                        }

                        target = client.npcs[actor.targetIndex * -173770189];
                    } else if (actor.targetIndex * -173770189 >= 32768) {
                        if (check == -1088290826) {
                            throw new IllegalStateException();
                        }

                        target = client.players[-173770189 * actor.targetIndex - 32768];
                    }

                    if (null != target) {
                        if (check == -1088290826) {
                            throw new IllegalStateException();
                        }

                        // 325.949 is 2048 / (2 * pi), so atan2's radians map onto the 0..2047
                        // heading circle. For example deltaX 128 and deltaY 0 give pi/2, which
                        // becomes 512. When the actor and target share a tile the heading is kept.
                        int deltaX = -1124819045 * actor.x - target.x * -1124819045;
                        int deltaY = actor.y * 682054857 - target.y * 682054857;
                        if (deltaX == 0) {
                            if (check == -1088290826) {
                                throw new IllegalStateException();
                            }

                            if (0 != deltaY) {
                                if (check == -1088290826) {
                                    throw new IllegalStateException();
                                }

                                actor.targetOrientation = ((int) (Math.atan2(deltaX, deltaY) * 325.949) & 2047) * -1270471993;
                            }
                        } else {
                            actor.targetOrientation = ((int) (Math.atan2(deltaX, deltaY) * 325.949) & 2047) * -1270471993;
                        }
                    } else if (actor.faceTargetOnce) {
                        if (check == -1088290826) {
                            return;
                        }

                        actor.targetIndex = -1216549115;
                        actor.interactingChanged(-1);
                        actor.faceTargetOnce = false;
                    }
                }

                // A queued heading is applied when the actor has no path, or while it is stalled
                // on one, and is then cleared.
                if (-1 != actor.pendingOrientation * -708767615) {
                    if (-948674291 * actor.pathLength != 0) {
                        if (actor.stallCount * 2121676837 > 0) {
                            if (check == -1088290826) {
                                throw new IllegalStateException();
                            }

                            actor.targetOrientation = 76215879 * actor.pendingOrientation;
                            actor.pendingOrientation = 802214015;
                        }
                    } else {
                        actor.targetOrientation = 76215879 * actor.pendingOrientation;
                        actor.pendingOrientation = 802214015;
                    }
                }

                // The remaining turn is in 0..2047. Values above 1024 turn the other way, because
                // that route is shorter.
                int turn = -459931913 * actor.targetOrientation - actor.orientation * -1546716831 & 2047;
                // A one-time facing request is cleared once the actor fully faces its target.
                if (turn == 0 && actor.faceTargetOnce) {
                    if (check == -1088290826) {
                        throw new IllegalStateException();
                    }

                    actor.targetIndex = -1216549115;
                    actor.interactingChanged(-1);
                    actor.faceTargetOnce = false;
                }

                if (0 != turn) {
                    if (check == -1088290826) {
                        throw new IllegalStateException();
                    }

                    // turnCycles counts the calls spent turning and is reset once the heading is
                    // reached.
                    actor.turnCycles += 728934351;
                    turning: {
                        // Each step moves by turnSpeed, snapping to the target when the remaining
                        // turn is within turnSpeed. For example with turnSpeed 32, a turn of 2030
                        // has 18 left and snaps.
                        if (turn > 1024) {
                            if (check == -1088290826) {
                                throw new IllegalStateException();
                            }

                            actor.orientation -= -510413515 * actor.turnSpeed;
                            int stillTurning = 1;
                            if (turn >= actor.turnSpeed * -1277282795) {
                                if (turn > 2048 - -1277282795 * actor.turnSpeed) {
                                    if (check == -1088290826) {
                                        throw new IllegalStateException();
                                    }

                                    actor.orientation = actor.targetOrientation * 2111610711;
                                    stillTurning = 0;
                                }
                            } else {
                                actor.orientation = actor.targetOrientation * 2111610711;
                                stillTurning = 0;
                            }

                            // An idle actor plays a turn animation while it is still turning, or
                            // after more than 25 turning calls, falling back to walk when no turn
                            // animation is set.
                            if (actor.idleSequence * 1344678569 == 592854061 * actor.movementSequence) {
                                if (check == -1088290826) {
                                    throw new IllegalStateException();
                                }

                                if (-1988821201 * actor.turnCycles <= 25) {
                                    if (check == -1088290826) {
                                        throw new IllegalStateException();
                                    }

                                    if (stillTurning == 0) {
                                        break turning;
                                    }

                                    if (check == -1088290826) {
                                        return;
                                    }
                                }

                                if (1716804711 * actor.turnLeftSequence != -1) {
                                    actor.movementSequence = -1926573213 * actor.turnLeftSequence;
                                } else {
                                    actor.movementSequence = actor.walkSequence * -1776670579;
                                }
                            }
                        } else {
                            // Same step-and-snap as above in the other direction, snapping when
                            // the turn is below turnSpeed or above 2048 - turnSpeed.
                            actor.orientation += actor.turnSpeed * -510413515;
                            int stillTurning = 1;
                            if (turn < actor.turnSpeed * -1277282795 || turn > 2048 - actor.turnSpeed * -1277282795) {
                                actor.orientation = 2111610711 * actor.targetOrientation;
                                stillTurning = 0;
                            }

                            if (actor.movementSequence * 592854061 == 1344678569 * actor.idleSequence) {
                                if (check == -1088290826) {
                                    return;
                                }

                                if (actor.turnCycles * -1988821201 <= 25) {
                                    if (check == -1088290826) {
                                        throw new IllegalStateException();
                                    }

                                    if (stillTurning == 0) {
                                        break turning;
                                    }

                                    if (check == -1088290826) {
                                        throw new IllegalStateException();
                                    }
                                }

                                if (-1 != 1564906087 * actor.turnRightSequence) {
                                    if (check == -1088290826) {
                                        throw new IllegalStateException();
                                    }

                                    actor.movementSequence = 797548899 * actor.turnRightSequence;
                                } else {
                                    actor.movementSequence = -1776670579 * actor.walkSequence;
                                }
                            }
                        }
                    }

                    // The heading is wrapped back into 0..2047 after every step.
                    actor.orientation = (-1546716831 * actor.orientation & 2047) * -512529759;
                } else {
                    actor.turnCycles = 0;
                }
            }

            // sequenceFlag is cleared on every call and set again only from a running main
            // sequence definition further down.
            actor.sequenceFlag = false;
            if (actor.movementSequence * 592854061 != -1) {
                if (check == -1088290826) {
                    throw new IllegalStateException();
                }

                // An unknown definition, or one without frames, clears the movement animation.
                SpriteCache movementDef = EntryComparator.loadItemDefinition(592854061 * actor.movementSequence, -452958382);
                if (null != movementDef) {
                    if (check == -1088290826) {
                        throw new IllegalStateException();
                    }

                    if (movementDef.frameIds != null) {
                        if (check == -1088290826) {
                            throw new IllegalStateException();
                        }

                        actor.movementFrameCycle -= 814169967;
                        // A frame ends once its cycle counter exceeds that frame's length in
                        // frameLengths. The counter then restarts, the frame moves on, and
                        // Clock.handleFrameSound runs for the new frame.
                        if (1334696243 * actor.movementFrame < movementDef.frameIds.length && -1979514767 * actor.movementFrameCycle > movementDef.frameLengths[1334696243 * actor.movementFrame]) {
                            actor.movementFrameCycle = -814169967;
                            actor.movementFrame -= 65943045;
                            Clock.handleFrameSound(movementDef, actor.movementFrame * 1334696243, -1124819045 * actor.x, actor.y * 682054857, 1243298159);
                        }

                        // Passing the last frame loops the movement animation back to frame 0 and
                        // plays frame 0's sound.
                        if (1334696243 * actor.movementFrame >= movementDef.frameIds.length) {
                            actor.movementFrameCycle = 0;
                            actor.movementFrame = 0;
                            Clock.handleFrameSound(movementDef, actor.movementFrame * 1334696243, -1124819045 * actor.x, 682054857 * actor.y, 1964445636);
                        }
                    } else {
                        actor.movementSequence = 1529908315;
                    }
                } else {
                    actor.movementSequence = 1529908315;
                }
            }

            // A spot animation waits until client.cycle reaches its start cycle.
            if (-1 != actor.spotAnimation * -759724979) {
                if (check == -1088290826) {
                    return;
                }

                if (client.cycle * 1080568465 >= actor.spotAnimationStartCycle * 2083696993) {
                    if (check == -1088290826) {
                        return;
                    }

                    // A negative frame is clamped to 0 before the frame arrays are indexed.
                    if (1088352163 * actor.spotAnimationFrame < 0) {
                        if (check == -1088290826) {
                            throw new IllegalStateException();
                        }

                        actor.spotAnimationFrame = 0;
                    }

                    // The spot id maps to an animation id. Missing animations, definitions or
                    // frames all clear the spot animation.
                    int spotSequenceId = PacketBuilder.loadItemDefinition(-759724979 * actor.spotAnimation, 2088846570).animationId * -2139310385;
                    if (-1 != spotSequenceId) {
                        SpriteCache spotDef = EntryComparator.loadItemDefinition(spotSequenceId, 1681980612);
                        if (null != spotDef) {
                            if (check == -1088290826) {
                                throw new IllegalStateException();
                            }

                            if (spotDef.frameIds != null) {
                                if (check == -1088290826) {
                                    throw new IllegalStateException();
                                }

                                actor.spotAnimationFrameCycle -= 765097503;
                                if (1088352163 * actor.spotAnimationFrame < spotDef.frameIds.length && actor.spotAnimationFrameCycle * -340493791 > spotDef.frameLengths[1088352163 * actor.spotAnimationFrame]) {
                                    if (check == -1088290826) {
                                        return;
                                    }

                                    actor.spotAnimationFrameCycle = -765097503;
                                    actor.spotAnimationFrame -= 1362052085;
                                    Clock.handleFrameSound(spotDef, 1088352163 * actor.spotAnimationFrame, actor.x * -1124819045, actor.y * 682054857, 1972525754);
                                }

                                // Unlike the movement animation, a spot animation does not loop.
                                // Running past its last frame clears it.
                                if (1088352163 * actor.spotAnimationFrame >= spotDef.frameIds.length) {
                                    if (check == -1088290826) {
                                        return;
                                    }

                                    if (1088352163 * actor.spotAnimationFrame >= 0) {
                                        if (check == -1088290826) {
                                            return;
                                        }

                                        if (1088352163 * actor.spotAnimationFrame >= spotDef.frameIds.length) {
                                            if (check == -1088290826) {
                                                throw new IllegalStateException();
                                            }

                                            actor.spotAnimation = 675588987;
                                            actor.spotAnimationChanged(-1);
                                        }
                                    } else {
                                        actor.spotAnimation = 675588987;
                                        actor.spotAnimationChanged(-1);
                                    }
                                }
                            } else {
                                actor.spotAnimation = 675588987;
                                actor.spotAnimationChanged(-1);
                            }
                        } else {
                            actor.spotAnimation = 675588987;
                            actor.spotAnimationChanged(-1);
                        }
                    } else {
                        actor.spotAnimation = 675588987;
                        actor.spotAnimationChanged(-1);
                    }
                }
            }

            // A sequence with animatingPriority 1, queued steps and movement past its
            // interpolation window stores a delay and returns at once. This call then skips the
            // sequence stepping and the delay countdown.
            if (-1 != actor.sequence * -1879648645) {
                if (check == -1088290826) {
                    throw new IllegalStateException();
                }

                if (actor.sequenceDelay * 1536092043 <= 1) {
                    if (check == -1088290826) {
                        throw new IllegalStateException();
                    }

                    if (1818541161 * EntryComparator.loadItemDefinition(-1879648645 * actor.sequence, -2098116105).animatingPriority == 1) {
                        if (check == -1088290826) {
                            throw new IllegalStateException();
                        }

                        if (actor.queuedSteps * -207338457 > 0) {
                            if (check == -1088290826) {
                                throw new IllegalStateException();
                            }

                            if (actor.moveStartCycle * 647023113 <= client.cycle * 1080568465) {
                                if (check == -1088290826) {
                                    throw new IllegalStateException();
                                }

                                if (-521720929 * actor.moveEndCycle < 1080568465 * client.cycle) {
                                    if (check == -1088290826) {
                                        throw new IllegalStateException();
                                    }

                                    actor.sequenceDelay = 1676544035;
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            if (-1 != -1879648645 * actor.sequence) {
                if (check == -1088290826) {
                    throw new IllegalStateException();
                }

                // The main sequence steps only when no delay is pending.
                if (actor.sequenceDelay * 1536092043 == 0) {
                    if (check == -1088290826) {
                        throw new IllegalStateException();
                    }

                    SpriteCache sequenceDef = EntryComparator.loadItemDefinition(-1879648645 * actor.sequence, -1635888836);
                    if (sequenceDef != null) {
                        if (check == -1088290826) {
                            throw new IllegalStateException();
                        }

                        if (sequenceDef.frameIds != null) {
                            if (check == -1088290826) {
                                throw new IllegalStateException();
                            }

                            actor.sequenceFrameCycle += 1350252205;
                            if (-1726927213 * actor.sequenceFrame < sequenceDef.frameIds.length && actor.sequenceFrameCycle * 1584241957 > sequenceDef.frameLengths[-1726927213 * actor.sequenceFrame]) {
                                if (check == -1088290826) {
                                    return;
                                }

                                actor.sequenceFrameCycle = 1350252205;
                                actor.sequenceFrame += 777461659;
                                Clock.handleFrameSound(sequenceDef, -1726927213 * actor.sequenceFrame, actor.x * -1124819045, 682054857 * actor.y, 1214227983);
                            }

                            // Past the last frame the frame index is moved by frameStep and a loop
                            // is counted. Reaching maxLoops, or landing outside the frames,
                            // cancels the sequence. Otherwise the sound for the new frame plays.
                            if (actor.sequenceFrame * -1726927213 >= sequenceDef.frameIds.length) {
                                if (check == -1088290826) {
                                    throw new IllegalStateException();
                                }

                                actor.sequenceFrame -= -1196213489 * sequenceDef.frameStep;
                                actor.sequenceLoops -= 1811303571;
                                if (-807055771 * actor.sequenceLoops >= 1078760223 * sequenceDef.maxLoops) {
                                    if (check == -1088290826) {
                                        throw new IllegalStateException();
                                    }

                                    actor.sequence = -394107059;
                                    actor.animationChanged(-1);
                                } else if (-1726927213 * actor.sequenceFrame >= 0) {
                                    if (check == -1088290826) {
                                        throw new IllegalStateException();
                                    }

                                    if (actor.sequenceFrame * -1726927213 < sequenceDef.frameIds.length) {
                                        Clock.handleFrameSound(sequenceDef, -1726927213 * actor.sequenceFrame, -1124819045 * actor.x, 682054857 * actor.y, 2056721799);
                                    } else {
                                        if (check == -1088290826) {
                                            throw new IllegalStateException();
                                        }

                                        actor.sequence = -394107059;
                                        actor.animationChanged(-1);
                                    }
                                } else {
                                    actor.sequence = -394107059;
                                    actor.animationChanged(-1);
                                }
                            }

                            // Stored after stepping, so sequenceFlag reflects the definition of
                            // the sequence that just ran.
                            actor.sequenceFlag = sequenceDef.flag;
                        } else {
                            actor.sequence = -394107059;
                            actor.animationChanged(-1);
                        }
                    } else {
                        actor.sequence = -394107059;
                        actor.animationChanged(-1);
                    }
                }
            }

            // The delay counts down by the same constant that the early return stores in
            // sequenceDelay.
            if (1536092043 * actor.sequenceDelay > 0) {
                if (check == -1088290826) {
                    throw new IllegalStateException();
                }

                actor.sequenceDelay -= 1676544035;
            }

        } catch (RuntimeException ex) {
            // The failure is rethrown as ColorUtils.wrapException's result.
            throw ColorUtils.wrapException(ex, "lo.fu(" + ')');
        }
    }

    /**
     * Same as loadCanvas: decode from spriteArchive, read the raw bytes from dataArchive for the
     * same ids, and build a Canvas2, or return null on either failure.
     */
    public static Canvas2 fetchCanvas(Archive spriteArchive, Archive dataArchive, int groupId, int fileId) {
        return !ResetHelper.decodeFile(spriteArchive, groupId, fileId, (short) 13207) ? null : createCanvas(dataArchive.getFile(groupId, fileId, (short) -25616));
    }
}
