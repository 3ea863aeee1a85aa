/*
 * Orders Nodes so that ones with a nonzero world come after those with world zero, or before them
 * when reversed. Ties within either group go to the inherited compareFallback. Every public
 * comparison here routes through compareFlagged with a flag below -416982093, so its
 * IllegalStateException branches are not taken on those paths. A static helper also reads a
 * count-prefixed list of int or string values from a Buffer into a NodeHashTable.
 */
package unnamed;

public class EntryCache extends AbstractSorter {
    public EntryCache(boolean reversed) {
        try {
            this.reversed = reversed;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("fb.<init>(").append(')').toString());
        }
    }

    @Override
    public int compare(Object object, Object object1) {
        try {
            return compareFlagged((Node) object, (Node) object1, -1400201048);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("fb.compare(").append(')').toString());
        }
    }

    /**
     * Multiplying world by an odd constant keeps zero as zero and nonzero as nonzero, so each test
     * only asks whether world is zero. Example, unreversed: a.world 3 and b.world 0 gives 1, which
     * places a after b; a.world 0 and b.world 3 gives -1.
     */
    int compareFlagged(Node a, Node b, int flag) {
        try {
            if (-1753766973 * a.world != 0) {
                if (flag >= -416982093) {
                    throw new IllegalStateException();
                }

                if (-1753766973 * b.world == 0) {
                    if (flag >= -416982093) {
                        throw new IllegalStateException();
                    }

                    int result;
                    if (reversed) {
                        if (flag >= -416982093) {
                            throw new IllegalStateException();
                        }

                        result = -1;
                    } else {
                        result = 1;
                    }

                    return result;
                }
            } else if (-1753766973 * b.world != 0) {
                if (flag >= -416982093) {
                    throw new IllegalStateException();
                }

                int result1;
                if (reversed) {
                    if (flag >= -416982093) {
                        throw new IllegalStateException();
                    }

                    result1 = 1;
                } else {
                    result1 = -1;
                }

                return result1;
            }

            // Reached when both worlds are zero or both are nonzero.
            return compareFallback(a, b, (byte) -8);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("fb.z(").append(')').toString());
        }
    }

    public int compareFirst(Object object, Object object1) {
        return compareFlagged((Node) object, (Node) object1, -859113106);
    }

    public int compareSecond(Object object, Object object1) {
        return compareFlagged((Node) object, (Node) object1, -1540512554);
    }

    public int compareThird(Object object, Object object1) {
        return compareFlagged((Node) object, (Node) object1, -1709940381);
    }

    /**
     * Each entry is a flag byte (exactly 1 selects a string, anything else an int), then a key
     * from readMedium, then the value. With into null, a new table is sized by
     * SkillStats.nextPowerOfTwo(count); otherwise the entries are added to into, which is
     * returned. A count of 0 returns the table untouched, and when into is given no check on
     * unused runs.
     */
    static final NodeHashTable readTable(Buffer buffer, NodeHashTable into, int unused) {
        try {
            int count = buffer.readUnsignedByte((byte) -28);
            NodeHashTable table;
            if (null == into) {
                if (unused <= 195858371) {
                    throw new IllegalStateException();
                }

                int idx = SkillStats.nextPowerOfTwo(count, (byte) 7);
                table = new NodeHashTable(idx);
            } else {
                table = into;
            }

            for (int i = 0; i < count; ++i) {
                if (unused <= 195858371) {
                    throw new IllegalStateException();
                }

                boolean isString = buffer.readUnsignedByte((byte) 8) == 1;
                int key = buffer.readMedium((short) -20771);
                HashLinkNode value;
                if (isString) {
                    if (unused <= 195858371) {
                        throw new IllegalStateException();
                    }

                    value = new ObjectNode(buffer.readString(1454977631));
                } else {
                    value = new IntNode(buffer.readInt(562340943));
                }

                table.put(value, key);
            }

            return table;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("fb.z(").append(')').toString());
        }
    }

    /**
     * Adds 2 to the char count; a null str throws a NullPointerException, which is wrapped like
     * the others.
     */
    public static int stringLength(String str, byte unused) {
        try {
            return 2 + str.length();
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("fb.af(").append(')').toString());
        }
    }

    static Thread worker;

    /**
     * Set once by the constructor; it decides which world group sorts first.
     */
    final boolean reversed;

    public static ScriptDef[][] tables;

    static final int BUFFER_LIMIT = 1002;
}
