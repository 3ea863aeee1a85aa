/*
 * Loads small config records holding one integer from group 16 of archive, and runs three script
 * opcodes that push values from a chosen script definition onto the integer stack. Each of the
 * three loaders checks the shared cache first, then decodes the file's opcode stream through
 * readField, and caches the result even when the file is missing, so later calls get the same
 * default object. archive must be assigned before the first cache miss, since the cache is only
 * filled from it.
 */
package unnamed;

public class ConfigDefinition extends Definition {

    public static int count;

    public static Archive archive;

    static Cache cache;

    /**
     * Set only by opcode 5, which stores an unsigned short multiplied by a constant; a record
     * without opcode 5 keeps the 0 the constructor sets.
     */
    public int value;

    static final int MAX_INDEX = 7;

    static final int MAX_VALUE = 1536;

    static {
        cache = new Cache(64);
    }

    ConfigDefinition() {
        try {
            this.value = 0;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "iq.<init>(" + ')');
        }
    }

    /**
     * Same effect as flushCache: both empty the shared cache, so the next lookup of any id reads
     * the archive again.
     */
    public static void clearCache() {
        cache.clear();
    }

    public static void flushCache() {
        cache.clear();
    }

    void decodeLoop(Buffer buffer) {
        // Reads one opcode byte at a time until a 0 terminator; opcodes other than 5 read nothing
        // here, so any payload they had would be taken as the next opcode.
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -51);
            if (0 == opcode) {
                return;
            }

            this.readField(buffer, opcode, 1172828524);
        }
    }

    void readFieldI(Buffer buffer, int opcode) {
        if (opcode == 5) {
            this.value = buffer.readUnsignedShort(1052397410) * -391870683;
        }

    }

    /**
     * Same loop as decodeLoop; both exits at opcode 0 return whatever check holds, and a
     * RuntimeException while reading is rethrown wrapped with a method tag.
     */
    void decode(Buffer buffer, int check) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte((byte) -17);
                if (0 == opcode) {
                    if (check == 629335299) {
                        return;
                    }

                    return;
                }

                this.readField(buffer, opcode, 217607439);
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "iq.n(" + ')');
        }
    }

    void readFieldC(Buffer buffer, int opcode) {
        if (opcode == 5) {
            this.value = buffer.readUnsignedShort(-1559623441) * -391870683;
        }

    }

    void readField(Buffer buffer, int opcode, int check) {
        try {
            if (opcode == 5) {
                // decode passes 217607439, which is above this bound, so fields decode normally on
                // that path.
                if (check <= -897027919) {
                    throw new IllegalStateException();
                }

                this.value = buffer.readUnsignedShort(-556289934) * -391870683;
            }

        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "iq.v(" + ')');
        }
    }

    /**
     * lookup, lookupOrLoad and fetch differ only in the extra arguments they pass; they share one
     * cache, so whichever runs first for an id creates the object the others then return.
     */
    public static ConfigDefinition lookup(int id) {
        ConfigDefinition definition = (ConfigDefinition) cache.lookup(id);
        if (null != definition) {
            return definition;
        } else {
            byte[] data = archive.getFile(16, id, (short) -6781);
            definition = new ConfigDefinition();
            if (data != null) {
                definition.decode(new Buffer(data), -805831860);
            }

            // Cached even when data is null, so a missing file is not fetched again on later calls
            // for that id.
            cache.addNode(definition, id);
            return definition;
        }
    }

    public static ConfigDefinition lookupOrLoad(int id) {
        ConfigDefinition definition = (ConfigDefinition) cache.lookup(id);
        if (null != definition) {
            return definition;
        } else {
            byte[] data = archive.getFile(16, id, (short) -9695);
            definition = new ConfigDefinition();
            if (data != null) {
                definition.decode(new Buffer(data), -1008541004);
            }

            cache.addNode(definition, id);
            return definition;
        }
    }

    public static ConfigDefinition fetch(int id) {
        ConfigDefinition definition = (ConfigDefinition) cache.lookup(id);
        if (null != definition) {
            return definition;
        } else {
            byte[] data = archive.getFile(16, id, (short) 371);
            definition = new ConfigDefinition();
            if (data != null) {
                definition.decode(new Buffer(data), -743710911);
            }

            cache.addNode(definition, id);
            return definition;
        }
    }

    void decodeLoopY(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -76);
            if (0 == opcode) {
                return;
            }

            this.readField(buffer, opcode, -195822510);
        }
    }

    /**
     * Returns 1 when the opcode is handled, after writing one int to ScriptStack.intStack. Returns
     * 2 when the opcode (not 1700–1702) belongs to another handler, leaving the stack untouched.
     * useState selects ComponentStateA.activeScript, otherwise ItemDef.scriptDef.
     */
    static int executeOp(int opcode, ScriptContext context, boolean useState, int guard) {
        try {
            ScriptDef selected;
            if (useState) {
                // With useState set, any guard other than -1744608160 throws before an opcode is
                // even examined.
                if (guard != -1744608160) {
                    throw new IllegalStateException();
                }

                selected = ComponentStateA.activeScript;
            } else {
                selected = ItemDef.scriptDef;
            }

            ScriptDef def = selected;
            if (1700 == opcode) {
                if (guard != -1744608160) {
                    throw new IllegalStateException();
                }

                // The stack pointer is updated inside the index expression, so the write lands in
                // the slot just below the updated pointer.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = def.itemId * -1532577883;
                return 1;
            } else if (1701 == opcode) {
                if (guard != -1744608160) {
                    throw new IllegalStateException();
                }

                // An itemId of -1, read through the same factor as in opcode 1700, means there is
                // no item, so 0 is pushed instead of the quantity.
                if (-1 != -1532577883 * def.itemId) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = def.itemQuantity * 878258425;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                }

                return 1;
            } else if (1702 == opcode) {
                if (guard != -1744608160) {
                    throw new IllegalStateException();
                }

                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = def.childIndex * 970038855;
                return 1;
            } else {
                // When useState is false, guard is never examined on this path.
                return 2;
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "iq.e(" + ')');
        }
    }

}
