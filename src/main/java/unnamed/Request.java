/*
 * Carries a byte buffer, an int field, a DataSource and a DataReceiver in a HashLinkNode subclass.
 */
package unnamed;

public class Request extends HashLinkNode {

    public byte[] buffer;
    int pending;
    public DataSource reader;
    public DataReceiver handler;

    public static final int BUFFER_SIZE = 2048;
    static final int MAX_RETRIES = 50;
    public static final int FLAG_COUNT = 8;

    /**
     * Sets no fields, so buffer, reader and handler start null and pending starts at zero.
     */
    Request() {
    }
}
