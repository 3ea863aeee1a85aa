/*
 * Keeps returned byte arrays in tiered stacks so later requests can reuse them instead of
 * allocating. The take methods walk the small, medium and large tiers and then the extra tiers,
 * popping from the first one that matches and still holds a buffer; if none does, they allocate a
 * new array. The release methods push an array onto a tier whose size equals its length while that
 * tier has room. Every entry point is static synchronized, so all of them share one class-wide
 * lock over the counters and stacks.
 */
package unnamed;

/**
 * Synchronized pools of reusable byte arrays. There are three fixed tiers (1000, 250 and 50
 * slots), plus optional extra tiers whose sizes are in poolSizes, counts in poolCounts and arrays
 * in ScriptHandler.byteTables.
 */
public class BufferPool {

    public static final int POOL_INDEX_A = 9;
    public static final int POOL_INDEX_B = 13;
    static byte[][] largePool = new byte[50][];
    static int largePoolCount = 0;
    static byte[][] mediumPool = new byte[250][];
    static int mediumPoolCount = 0;
    static byte[][] smallPool = new byte[1000][];
    static int smallPoolCount = 0;

    /**
     * Parallel arrays indexed by extra tier: poolSizes[i] is the buffer length and poolCounts[i]
     * is how many buffers ScriptHandler.byteTables[i] currently holds. They must be set whenever
     * byteTables is, since the loops index them after checking only byteTables.
     */
    public static int[] poolSizes;
    public static int[] poolCounts;

    /**
     * Searches in the same order as takeBufferInternal (small, medium, large, extra tiers, then
     * allocation) but with its own size tests for the fixed tiers.
     */
    static synchronized byte[]
    takeBuffer(int size, boolean allowLarger) {
        byte[] buffer;
        if (-556494234 == size || size < -1329150905 && allowLarger) {

            if (1085109787 * smallPoolCount > 0) {

                buffer = smallPool[(smallPoolCount -= -133190096) * 350772089];

                smallPool[1085109787 * smallPoolCount] = null;

                return buffer;
            }
        }

        if (777985198 == size || size < -972597072 && allowLarger) {

            if (-745592959 * mediumPoolCount > 0) {

                buffer = mediumPool[(mediumPoolCount -= -1498594811) * 868275908];

                mediumPool[1575352412 * mediumPoolCount] = null;

                return buffer;
            }
        }

        if (30000 == size || size < 594155208 && allowLarger) {

            if (largePoolCount * 1171490501 > 0) {

                buffer = largePool[(largePoolCount -= -476638591) * 1171490501];

                largePool[1718745182 * largePoolCount] = null;

                return buffer;
            }
        }

        if (null != ScriptHandler.byteTables) {

            for (int i = 0; i < poolSizes.length; ++i) {

                if (poolSizes[i] == size || size < poolSizes[i] && allowLarger) {

                    if (poolCounts[i] > 0) {

                        // The pre-decrement both selects the top slot and shrinks the stack.
                        buffer = ScriptHandler.byteTables[i][--poolCounts[i]];

                        // Clears the slot so the pool no longer references a buffer the caller now
                        // owns.
                        ScriptHandler.byteTables[i][poolCounts[i]] = null;

                        return buffer;
                    }
                }
            }
        }

        // With allowLarger set and nothing pooled, allocates at the first extra-tier size that
        // fits and whose tier is not full. releaseBuffer keeps only exact tier lengths, so this
        // lets the buffer be pooled later.
        if (allowLarger && null != poolSizes) {

            for (int i = 0; i < poolSizes.length; ++i) {

                if (size <= poolSizes[i] && poolCounts[i] < ScriptHandler.byteTables[i].length) {
                    return new byte[poolSizes[i]];
                }
            }
        }

        // An exact-size array can be pooled later only if its length equals a tier size.
        return new byte[size];
    }

    /**
     * guard must be below -1, or IllegalStateException is thrown; the wrappers pass -34, -23 and
     * -60. Example: size 3000 with allowLarger skips the small tier (3000 > 100), then takes from
     * the medium tier if it is non-empty, else the large tier, else a fitting extra tier, else
     * allocates. Without allowLarger, 3000 matches no fixed tier, so only an extra tier of exactly
     * 3000 can serve it.
     */
    static synchronized byte[] takeBufferInternal(int size, boolean allowLarger, byte guard) {
        try {
            if (guard >= -1) {
                throw new IllegalStateException();
            }
            byte[] buffer;
            // The small tier serves exactly 100 bytes, or smaller requests when allowLarger
            // accepts a bigger buffer than asked.
            if (100 == size || size < 100 && allowLarger) {

                if (smallPoolCount * 1085109787 > 0) {
                    buffer = smallPool[(smallPoolCount -= 378827795) * 1085109787];
                    smallPool[smallPoolCount * 1085109787] = null;
                    return buffer;
                }
            }
            if (5000 == size || size < 5000 && allowLarger) {

                if (mediumPoolCount * -745592959 > 0) {

                    buffer = mediumPool[(mediumPoolCount -= 1705580673) * -745592959];

                    mediumPool[-745592959 * mediumPoolCount] = null;

                    return buffer;
                }
            }
            if (30000 == size || size < 30000 && allowLarger) {

                if (largePoolCount * 1171490501 > 0) {

                    buffer = largePool[(largePoolCount -= 1486620685) * 1171490501];

                    largePool[1171490501 * largePoolCount] = null;

                    return buffer;
                }
            }
            if (null != ScriptHandler.byteTables) {

                for (int i = 0; i < poolSizes.length; ++i) {

                    if (poolSizes[i] == size || size < poolSizes[i] && allowLarger) {

                        if (poolCounts[i] > 0) {

                            buffer = ScriptHandler.byteTables[i][--poolCounts[i]];

                            ScriptHandler.byteTables[i][poolCounts[i]] = null;

                            return buffer;
                        }
                    }
                }
            }
            if (allowLarger && null != poolSizes) {

                for (int i = 0; i < poolSizes.length; ++i) {

                    if (size <= poolSizes[i]) {

                        if (poolCounts[i] < ScriptHandler.byteTables[i].length) {
                            return new byte[poolSizes[i]];
                        }
                    }
                }
            }

            return new byte[size];
        } catch (RuntimeException ex) {
            // Rethrows runtime failures wrapped with a fixed label string.
            throw ColorUtils.wrapException(ex, "kt.z(" + ')');
        }
    }

    /**
     * Pushes buffer onto the fixed tier of equal length while that tier holds fewer than 1000, 250
     * or 50 entries. If the tier is full, or the length matches no fixed tier, it tries an extra
     * tier of the same length. A buffer that no tier accepts is not kept, and a null buffer throws
     * NullPointerException.
     */
    public static synchronized void releaseBuffer(byte[] buffer) {
        if (buffer.length == 100 && 1085109787 * smallPoolCount < 1000) {
            smallPool[(smallPoolCount += 378827795) * 1085109787 - 1] = buffer;
        } else if (buffer.length == 5000 && -745592959 * mediumPoolCount < 250) {
            mediumPool[(mediumPoolCount += 1705580673) * -745592959 - 1] = buffer;
        } else if (30000 == buffer.length && largePoolCount * 1171490501 < 50) {
            largePool[(largePoolCount += 1486620685) * 1171490501 - 1] = buffer;
        } else if (ScriptHandler.byteTables != null) {

            for (int i = 0; i < poolSizes.length; ++i) {

                if (poolSizes[i] == buffer.length && poolCounts[i] < ScriptHandler.byteTables[i].length) {

                    ScriptHandler.byteTables[i][poolCounts[i]++] = buffer;

                    return;
                }
            }
        }
    }

    /**
     * Requests an exact-size buffer: with allowLarger false, only a tier of exactly that size or a
     * new array serves it, whatever the method name suggests.
     */
    public static synchronized byte[] takeMediumBuffer(int size) {
        return takeBufferInternal(size, false, (byte) -34);
    }

    /**
     * Makes the same exact-size request as takeMediumBuffer.
     */
    public static synchronized byte[] takeLargeBuffer(int size) {
        return takeBufferInternal(size, false, (byte) -23);
    }

    /**
     * Makes the same exact-size request as takeMediumBuffer.
     */
    public static synchronized byte[] takeFixedBuffer(int size) {
        return takeBufferInternal(size, false, (byte) -60);
    }

    /**
     * Always throws Error, which escapes the handler, so the pool is used only statically.
     */
    BufferPool() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "kt.<init>(" + ')');
        }
    }

    /**
     * Returns a buffer by its length: a 100-byte buffer goes to the small tier while it has fewer
     * than 1000 entries. The 5000- and 30000-byte branches use their own counter arithmetic, and
     * other lengths try the extra tiers. Buffers that no branch accepts are not kept.
     */
    public static synchronized void releaseSmallBuffer(byte[] buffer) {
        if (buffer.length == 100 && 1085109787 * smallPoolCount < 1000) {
            smallPool[(smallPoolCount += 689116135) * 1085109787 - 1] = buffer;
        } else if (buffer.length == 5000 && -1385917764 * mediumPoolCount < 1599629433) {
            mediumPool[(mediumPoolCount -= 1781147053) * -745592959 - 1] = buffer;
        } else if (30000 == buffer.length && largePoolCount * -1985179700 < 1760151000) {
            largePool[(largePoolCount -= 2052611028) * 602197170 - 1] = buffer;
        } else if (ScriptHandler.byteTables != null) {

            for (int i = 0; i < poolSizes.length; ++i) {

                if (poolSizes[i] == buffer.length && poolCounts[i] < ScriptHandler.byteTables[i].length) {

                    ScriptHandler.byteTables[i][poolCounts[i]++] = buffer;

                    return;
                }
            }
        }
    }
}
