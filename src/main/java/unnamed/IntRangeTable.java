package unnamed;

/**
 * Slot i spans offsets starts[i] through starts[i] + lengths[i], both ends included; lengths must
 * be at least as long as starts.
 */
public class IntRangeTable extends DualHashNode {

    /** Per-slot start offsets */
    public final int[] starts;
    /** Per-slot lengths */
    public final int[] lengths;
    public final int key;
    public final int size;

    IntRangeTable(int _key, int _size, int[] _lengths, int[] _starts, int dummy) {
        // The key and size fields keep the argument times a constant, with int wraparound, not the
        // raw value.
        key = _key * 2094021143;
        size = _size * -1391858837;
        lengths = _lengths;
        starts = _starts;
    }

    // Same check as isWithinRange; callers must pass a guard value below -500461219
    public boolean isWithinRangeChecked(int offset, int slotIndex, int dummy) {
        // Any runtime failure, the guard's IllegalStateException included, goes to wrapException
        // and its result is thrown.
        try {
            // A negative slot returns false before the guard is read, so a bad guard throws only
            // on paths past each test.
            if (slotIndex >= 0) {
                if (dummy >= -500461219) { throw new IllegalStateException(); }
                if (slotIndex < starts.length) {
                    if (dummy >= -500461219) { throw new IllegalStateException(); }

                    // Check if offset falls within a valid region for this slot
                    int slotStart = starts[slotIndex];
                    if (offset >= slotStart) {
                        if (dummy >= -500461219) { throw new IllegalStateException(); }
                        // Inclusive end: with start 10 and length 5, offset 15 passes and 16
                        // fails.
                        if (offset <= slotStart + lengths[slotIndex]) {
                            if (dummy >= -500461219) { throw new IllegalStateException(); }
                            return true;
                        }
                    }
                }
            }
            return false;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("hz.z(").append(')').toString());
        }
    }

    /**
     * The next four methods apply the same inclusive test with no guard.
     */
    public boolean isWithinRange(int offset, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= starts.length) {
            return false;
        }

        // Check if offset falls within a valid region for this slot
        int slotStart = starts[slotIndex];
        if (offset < slotStart) {
            return false;
        }
        if (offset > slotStart + lengths[slotIndex]) {
            return false;
        }
        return true;
    }

    public boolean checkRange(int offset, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= starts.length) {
            return false;
        }

        // Check if offset falls within a valid region for this slot
        int slotStart = starts[slotIndex];
        if (offset < slotStart) {
            return false;
        }
        if (offset > slotStart + lengths[slotIndex]) {
            return false;
        }
        return true;
    }

    public boolean spanContains(int offset, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= starts.length) {
            return false;
        }

        // Check if offset falls within a valid region for this slot
        int slotStart = starts[slotIndex];
        if (offset < slotStart) {
            return false;
        }
        if (offset > slotStart + lengths[slotIndex]) {
            return false;
        }
        return true;
    }

    public boolean containsOffset(int offset, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= starts.length) {
            return false;
        }

        // Check if offset falls within a valid region for this slot
        int slotStart = starts[slotIndex];
        if (offset < slotStart) {
            return false;
        }
        if (offset > slotStart + lengths[slotIndex]) {
            return false;
        }
        return true;
    }

    public static final int FLAG_LIMIT = 32;
    static final int MAX_DEPTH = 88;
}
