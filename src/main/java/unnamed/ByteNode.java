/*
 * Keeps a byte array reference in a HashLinkNode subclass; the array is stored, not copied.
 */
package unnamed;

public class ByteNode extends HashLinkNode {

	public byte[] data;

	public ByteNode(byte[] bytes) {
		data = bytes;
	}

}
