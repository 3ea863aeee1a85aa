package unnamed;

/**
 * Writes one kind of value into a Buffer and reads it back. The Alt and Value forms write and read
 * the same bytes as encode and decode.
 */
public interface ObjectCodec {
	/**
	 * Reads one value, in the form encode writes, at the buffer's position.
	 */
	Object decode(Buffer buffer, byte guard);

	void encode(Object value, Buffer buffer, byte guard);

	void writeValue(Object value, Buffer buffer);

	void writeAlt(Object value, Buffer buffer);

	Object decodeAlt(Buffer buffer);
}
