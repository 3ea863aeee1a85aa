package unnamed;

/**
 * A byte array with a read/write position. Reads and writes move the position forward; the
 * position is kept encoded, as every int field is.
 */
public class Buffer {
	public byte[] data;
	public int position;

	public Buffer(int size) {
		this.data = new byte[size];
		this.position = 0;
	}

	public Buffer(byte[] data) {
		this.data = data;
		this.position = 0;
	}
}
