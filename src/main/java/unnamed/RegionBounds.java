/*
 * loadAsset turns a named file in an archive into a Slot. ResetHelper.decodeFile fills shared
 * static arrays; loadAsset copies their first entries and then clears them. RegionBounds instances
 * otherwise carry a final WorldMap and a few int fields.
 */
package unnamed;

public final class RegionBounds {

    int fileCount;
    static final int BUFFER_SIZE = 16;
    final WorldMap worldMap;
    int spare;
    int slot;
    int entryIndex;
    static int pendingCount;
    static final int FLAG_COUNT = 3;

    /**
     * Returns null when decodeFile reports failure, leaving the shared static arrays untouched.
     * The version argument is not read.
     */
    public static Slot loadAsset(Archive archive,String groupTag, String fileName, int version) {
        try {
            // The group is resolved by name first, because the file id is looked up within that
            // group.
            int groupIndex = archive.getGroupId(groupTag, 270244720);
            int fileIndex = archive.getFileId(groupIndex, fileName, -1618347921);
            if(!ResetHelper.decodeFile(archive, groupIndex, fileIndex, (short) 10363)) {
                return null;
            } else {
                // copy the first loaded entry, then release the shared loader state
                Slot asset = new Slot();
                asset.baseX = SpriteLoader2.baseX * -850597869;
                asset.baseY = AnimationFrames.defaultFrames * -779358423;
                asset.offsetX = SpriteLoader2.offsetsX[0];
                asset.offsetY = ArchiveChecksums.PAN_TABLE[0];
                asset.height = SpriteLoader2.heights[0];
                asset.width = MapTables.widths[0];
                asset.palette = SpriteLoader2.colorPalette;
                asset.pixelIndices = Packet.landscapeSettings[0];
                // Every read above happens before these clears; moving any clear earlier would
                // make the matching read hit null. The returned Slot keeps its own references to
                // the arrays it copied.
                SpriteLoader2.offsetsX = null;
                ArchiveChecksums.PAN_TABLE = null;
                SpriteLoader2.heights = null;
                MapTables.widths = null;
                SpriteLoader2.colorPalette = null;
                Packet.landscapeSettings = (byte[][]) null;
                return asset;
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("j.p(").append(')').toString());
        }
    }

    /**
     * The field is final, so an instance stays tied to this WorldMap for its whole life.
     */
    RegionBounds(WorldMap worldMap) {
        try {
            this.worldMap = worldMap;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("j.<init>(").append(')').toString());
        }
    }
}
