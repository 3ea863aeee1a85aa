package unnamed;

/**
 * Three fixed instances, ZERO, ONE and TWO, each built with matching index and code arguments.
 */
public class ModeFlag implements Countable {
    public final int index;
    static final ModeFlag ONE;
    static final ModeFlag TWO;
   public static final ModeFlag ZERO = new ModeFlag(0, 0);
   final int code;

    static {
        ONE = new ModeFlag(1, 1);
        TWO = new ModeFlag(2, 2);
    }

    @Override
   public int getLimit() {
        return -532498775 * this.code; }

    ModeFlag(int index, int code) {
        try {
            this.index = -254843049 * index;
            this.code = code * -1682944615;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "lu.<init>(" + ')');
        }
    }

    @Override
   public int getCount() {
        return -532498775 * this.code; }

    @Override
   public int getSize() {
      return -532498775 * this.code;
   }

    @Override
    public int getIndex(short guard) {
        try {
            return -532498775 * this.code;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "lu.v(" + ')');
        }
    }

    /**
     * The order is ONE, ZERO, TWO, not index order, so position 0 holds ONE. Each call returns a
     * new array.
     */
    public static ModeFlag[] valuesArray() {
        return new ModeFlag[]{ONE, ZERO, TWO};
    }

    public static ModeFlag[] allValues() {
        return new ModeFlag[]{ONE, ZERO, TWO};
    }

    /**
     * Builds an Overlay from entry 0 of the shared loader arrays, then nulls those arrays. A
     * second call before they are refilled fails with a NullPointerException wrapped by
     * ColorUtils.wrapException. landscapeSettings[0] must hold at least width * height entries; a 32
     * by 16 image needs 512.
     */
    static Overlay buildPalette(int guard) {
        try {
            Overlay overlay = new Overlay();
            overlay.baseX = SpriteLoader2.baseX * -850597869;
            overlay.baseY = AnimationFrames.defaultFrames * -779358423;
            overlay.offsetX = SpriteLoader2.offsetsX[0];
            overlay.offsetY = ArchiveChecksums.PAN_TABLE[0];
            overlay.height = SpriteLoader2.heights[0];
            overlay.width = MapTables.widths[0];
            int pixelCount = overlay.width * overlay.height;
            byte[] paletteIndices = Packet.landscapeSettings[0];
            overlay.pixels = new int[pixelCount];

            // Resolves each palette index to its colour
            for(int i = 0; i < pixelCount; ++i) {
                // & 255 turns the signed byte into an index from 0 to 255, so a byte of -1 reads
                // palette entry 255.
                overlay.pixels[i] = SpriteLoader2.colorPalette[paletteIndices[i] & 255];
            }

            // The shared loader state is released once consumed
            SpriteLoader2.offsetsX = null;
            ArchiveChecksums.PAN_TABLE = null;
            SpriteLoader2.heights = null;
            MapTables.widths = null;
            SpriteLoader2.colorPalette = null;
            Packet.landscapeSettings = (byte[][])null;
            return overlay;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "lu.m(" + ')');
        }
    }
}
