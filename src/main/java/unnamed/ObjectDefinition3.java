/*
 * Holds a parameter table for each id and answers integer and string queries against it, with
 * defaults the caller supplies. lookup and load check the shared cache, decode the archive file if
 * one exists, call init and cache the object. decode hands each opcode to readField, where only
 * opcode 249 reads data: it passes the current table to EntryCache.readTable and keeps what that
 * returns. The integer getters query the table through HealthBarList.getValueOrDefault and the
 * string getters through ParamDecoder.getStringParam.
 */
package unnamed;

public class ObjectDefinition3 extends Definition {

    public static Cache cache;

    static Overlay[] cachedSprites;

    public static Archive archive;

    /**
     * Stays null for a record with no opcode 249, and for an id whose file is missing.
     */
    NodeHashTable data;

    static final int MAX_COUNT = 11;

    static {
        cache = new Cache(64);
    }

    ObjectDefinition3() {
    }

    /**
     * getValueS, getValueR, getValueH and getValueF differ only in the constant they pass; each
     * hands data, key and defaultValue to HealthBarList.getValueOrDefault.
     */
    public int getValueS(int key, int defaultValue) {
        return HealthBarList.getValueOrDefault(this.data, key, defaultValue, -961554927);
    }

    void reset() {
    }

    /**
     * Both exits at opcode 0 return. Opcodes other than 249 read nothing, so a payload after one
     * of them would be taken as the next opcode.
     */
    void decode(Buffer buffer, int check) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte((byte) -55);
                if (opcode == 0) {
                    if (check != -593456946) {
                        return;
                    }

                    return;
                }

                this.readField(buffer, opcode, -464396075);
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ir.v(" + ')');
        }
    }

    void init(byte flag) {
    }

    void readField(Buffer buffer, int opcode, int check) {
        try {
            if (249 == opcode) {
                this.data = EntryCache.readTable(buffer, this.data, 1489104918);
            }

        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ir.u(" + ')');
        }
    }

    public String getStringP(int key, String defaultValue, int check) {
        try {
            return ParamDecoder.getStringParam(this.data, key, defaultValue);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ir.p(" + ')');
        }
    }

    /**
     * lookup reads group 34 and load passes a different group argument, yet both fill the same
     * cache by id, so whichever runs first for an id decides what the other returns.
     */
    public static ObjectDefinition3 lookup(int id) {
        ObjectDefinition3 definition = (ObjectDefinition3) cache.lookup(id);
        if (definition != null) {
            return definition;
        } else {
            byte[] bytes = archive.getFile(34, id, (short) 6490);
            definition = new ObjectDefinition3();
            if (null != bytes) {
                definition.decode(new Buffer(bytes), -593456946);
            }
            // init runs after decoding whether or not a file was found, and before the object is
            // cached.
            definition.init((byte) 23);

            cache.addNode(definition, id);
            return definition;
        }
    }

    public int getValueR(int key, int defaultValue, int check) {
        try {
            return HealthBarList.getValueOrDefault(this.data, key, defaultValue, -1410929131);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ir.r(" + ')');
        }
    }

    void decodeLoopC(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) 27);
            if (opcode == 0) {
                return;
            }

            this.readField(buffer, opcode, 180616980);
        }
    }

    void reset2() {
    }

    void decodeLoopO(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) 88);
            if (opcode == 0) {
                return;
            }

            this.readField(buffer, opcode, 1541070056);
        }
    }

    void decodeLoopB(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -92);
            if (opcode == 0) {
                return;
            }

            this.readField(buffer, opcode, 1844798381);
        }
    }

    /**
     * Acts only when opcode equals this constant; readFieldE and readFieldX differ from it only in
     * the constant and in the number passed to readTable.
     */
    void readFieldA(Buffer buffer, int opcode) {
        if (-1650660798 == opcode) {
            this.data = EntryCache.readTable(buffer, this.data, 536079008);
        }

    }

    void readFieldE(Buffer buffer, int opcode) {
        if (-811785554 == opcode) {
            this.data = EntryCache.readTable(buffer, this.data, 926018109);
        }

    }

    void readFieldX(Buffer buffer, int opcode) {
        if (2071502852 == opcode) {
            this.data = EntryCache.readTable(buffer, this.data, 1244489183);
        }

    }

    public int getValueH(int key, int defaultValue) {
        return HealthBarList.getValueOrDefault(this.data, key, defaultValue, -1060170314);
    }

    public static ObjectDefinition3 load(int id) {
        ObjectDefinition3 definition = (ObjectDefinition3) cache.lookup(id);
        if (definition != null) {
            return definition;
        } else {
            byte[] bytes = archive.getFile(-1566815607, id, (short) -24712);
            definition = new ObjectDefinition3();
            if (null != bytes) {
                definition.decode(new Buffer(bytes), -593456946);
            }
            definition.init((byte) 55);

            cache.addNode(definition, id);
            return definition;
        }
    }

    public int getValueF(int key, int defaultValue) {
        return HealthBarList.getValueOrDefault(this.data, key, defaultValue, -678576887);
    }

    public String getStringJ(int key, String defaultValue) {
        return ParamDecoder.getStringParam(this.data, key, defaultValue);
    }

    public String getStringD(int key, String defaultValue) {
        return ParamDecoder.getStringParam(this.data, key, defaultValue);
    }

}
