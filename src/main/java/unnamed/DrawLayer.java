/*
 * Defines nine shared DrawLayer constants, each pairing a slot value with a tag from 0 to 8. The
 * constructor stores both values multiplied by fixed constants. All four Countable getters return
 * the stored tag multiplied by one more constant, so callers go through them rather than the raw
 * field. A static helper forwards an actor and six ints to Camera's 2d draw only when
 * Camera.shouldDraw allows it.
 */
package unnamed;

public class DrawLayer implements Countable {

    final int slot;
    final int tag;

    public static final DrawLayer LAYER_4 = new DrawLayer(4, 0);
    static final DrawLayer LAYER_1 = new DrawLayer(1, 1);
    static final DrawLayer LAYER_8 = new DrawLayer(8, 2);
    static final DrawLayer LAYER_2 = new DrawLayer(2, 3);
    static final DrawLayer LAYER_6 = new DrawLayer(6, 4);
    static final DrawLayer LAYER_5 = new DrawLayer(5, 5);
    static final DrawLayer LAYER_0 = new DrawLayer(0, 6);
    static final DrawLayer LAYER_7 = new DrawLayer(7, 7);
    static final DrawLayer LAYER_3 = new DrawLayer(3, 8);

    /**
     * Passes true as the second argument of Camera.shouldDraw; when that returns false, nothing is
     * drawn.
     */
    static final void drawIfVisible(Actor actor, int first, int second, int third, int fourth, int fifth, int sixth) {
        if (Camera.shouldDraw(actor, true)) {
            Camera.copy$drawActor2d(actor, first, second, third, fourth, fifth, sixth);
        }

    }

    @Override
    public int getIndex(short check) {
        try {
            // The check argument is unused, and int multiplication cannot throw, so overflow
            // simply wraps.
            return this.tag * -2131314821;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "le.v(" + ')');
        }
    }

    @Override
    public int getCount() {
        return this.tag * -2131314821;
    }

    @Override
    public int getSize() {
        return this.tag * -2131314821;
    }

    @Override
    public int getLimit() {
        return this.tag * -2131314821;
    }

    // Fields are stored multiplied by obfuscation constants; getters multiply back.
    DrawLayer(int slot, int tag) {
        try {
            this.slot = slot * -1380158371;
            this.tag = tag * 419467187;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "le.<init>(" + ')');
        }
    }
}
