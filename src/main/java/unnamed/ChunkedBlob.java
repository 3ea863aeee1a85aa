package unnamed;

import java.nio.ByteBuffer;

/**
 * A large byte array kept outside the heap, in a direct buffer. Every getter returns a fresh
 * copy of the bytes.
 */
public class ChunkedBlob extends BinaryBlob {
	ByteBuffer buffer;

	@Override
	void setChunked(byte[] data, int guard) {
		this.buffer = ByteBuffer.allocateDirect(data.length);
		this.buffer.position(0);
		this.buffer.put(data);
	}

	@Override
	void setContents(byte[] data) {
		this.setChunked(data, 0);
	}

	@Override
	byte[] getContents() {
		byte[] data = new byte[this.buffer.capacity()];
		// The buffer is exactly data.length bytes, so the copy takes all of it; the position is
		// reset because put leaves it at the end.
		this.buffer.position(0);
		this.buffer.get(data);
		return data;
	}

	@Override
	byte[] transform(byte guard) {
		return this.getContents();
	}

	@Override
	byte[] getHeader() {
		return this.getContents();
	}

	@Override
	byte[] getSignature() {
		return this.getContents();
	}

	@Override
	byte[] getPayload() {
		return this.getContents();
	}
}
