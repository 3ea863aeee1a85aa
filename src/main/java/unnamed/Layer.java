/*
 * Defines three fixed Layer constants, each with an order id and a rank, and returns the rank
 * through every Countable accessor. The three values methods each build the same array: THIRD,
 * DEFAULT, SECOND.
 */
package unnamed;

public class Layer implements Countable {

    final int rank;
    public final int orderId;
    static final Layer SECOND;
    static final Layer THIRD;
     static final Layer DEFAULT;
    public static short[] palette;

    static {
        DEFAULT = new Layer(1, 0);
        SECOND = new Layer(2, 1);
        THIRD = new Layer(0, 2);
    }

    @Override
    public int getCount() {
        return this.rank * 1916297519;
    }

    @Override
    public int getIndex(final short s) {
        try {
            return this.rank * 1916297519;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "in.v(" + ')');
        }
    }

     Layer(final int orderValue, final int rankValue) {
        try {
            this.orderId = orderValue * 1631371397;
            this.rank = 1372882383 * rankValue;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "in.<init>(" + ')');
        }
    }

    @Override
    public int getSize() {
        return this.rank * 1916297519;
    }

    @Override
    public int getLimit() {
        return this.rank * 1916297519;
    }

    /**
     * A new array is built on each call, so a caller may change its copy without affecting the
     * constants or other callers.
     */
    static Layer[] valuesOrdered() {
        return new Layer[] { THIRD, DEFAULT, SECOND };
    }

    static Layer[] valuesByRank() {
        return new Layer[] { THIRD, DEFAULT, SECOND };
    }

    static Layer[] valuesAll() {
        return new Layer[] { THIRD, DEFAULT, SECOND };
    }

}
