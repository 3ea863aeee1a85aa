/*
 * Decodes a record whose only meaningful opcode, 2, sets enabled to true. No opcode reads a
 * payload, so a record is a run of flag bytes ended by 0.
 */
package unnamed;

public class ItemDefinition2 extends Definition {

    static final int AC_LEVEL = 40;

    public static Archive archive;

    /**
     * Stays false unless opcode 2 appears; repeating opcode 2 changes nothing.
     */
    public boolean enabled = false;

    public static Cache cache;

    static final int MAX_LEVEL = 3;

    static DataReceiver config;

    static {
        cache = new Cache(64);
    }

    public void decodeLoopR(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) 69);
            if (0 == opcode) {
                return;
            }

            this.readField(buffer, opcode, -773678840);
        }
    }

    /**
     * Fields are applied as they are read, and check is tested only at the 0 terminator. A check
     * of 1 or less therefore throws after enabled may already be set.
     */
    public void decodeChecked(Buffer buffer, byte check) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte((byte) 49);
                if (opcode == 0) {
                    if (check <= 1) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                this.readField(buffer, opcode, -773678840);
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "is.z(" + ')');
        }
    }

    /**
     * Same rule as readField without its exception wrapping; readFieldP, readFieldQ and readFieldM
     * repeat it, so all of them have to change together.
     */
    void readFieldY(Buffer buffer, int opcode) {
        if (opcode == 2) {
            this.enabled = true;
        }

    }

    public void decodeLoopV(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -64);
            if (0 == opcode) {
                return;
            }

            this.readField(buffer, opcode, -773678840);
        }
    }

    void readField(Buffer buffer, int opcode, int check) {
        try {
            if (opcode == 2) {
                this.enabled = true;
            }

        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "is.n(" + ')');
        }
    }

    public void decodeLoopU(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -48);
            if (0 == opcode) {
                return;
            }

            this.readField(buffer, opcode, -773678840);
        }
    }

    void readFieldP(Buffer buffer, int opcode) {
        if (opcode == 2) {
            this.enabled = true;
        }

    }

    void readFieldQ(Buffer buffer, int opcode) {
        if (opcode == 2) {
            this.enabled = true;
        }

    }

    void readFieldM(Buffer buffer, int opcode) {
        if (opcode == 2) {
            this.enabled = true;
        }

    }

}
