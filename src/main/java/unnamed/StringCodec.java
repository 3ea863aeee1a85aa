package unnamed;

/**
 * Packs text bytes with a prefix code: each of the 256 byte values has a code whose length in bits
 * is given to the constructor (0 means the value has no code). Codes are canonical: shorter codes
 * come first, and within one length the lower byte value gets the lower code. Bits are written
 * most significant first, and the last byte is padded with zero bits.
 */
public class StringCodec {
	final int[] codes;
	final byte[] lengths;
	/**
	 * The decoding tree: node n has its children at tree[2n] (bit 0) and tree[2n + 1] (bit 1). A
	 * child below 0 is a leaf holding ~value; 0 means no child.
	 */
	int[] tree;

	public StringCodec(byte[] lengths) {
		this.lengths = lengths;
		this.codes = new int[lengths.length];
		int[] perLength = new int[33];

		for (int value = 0; value < lengths.length; ++value) {
			// Each length must lie in 0..32. Values of length 0 are counted here, and the count is
			// then dropped so they take no code space.
			++perLength[lengths[value]];
		}

		perLength[0] = 0;
		int[] nextCode = new int[33];
		int code = 0;

		for (int length = 1; length <= 32; ++length) {
			// The shift binds after the addition: code = (code + count of length - 1) << 1. For
			// lengths a=1, b=2, c=2 this gives a=0, b=10, c=11.
			code = code + perLength[length - 1] << 1;
			nextCode[length] = code;
		}

		this.tree = new int[8];
		int nodes = 1;

		for (int value = 0; value < lengths.length; ++value) {
			int length = lengths[value];
			if (length == 0) {
				continue;
			}

			// Post-increment gives the values of one length consecutive codes in value order.
			this.codes[value] = nextCode[length]++;
			int node = 0;

			for (int bit = length - 1; bit >= 0; --bit) {
				int slot = node * 2 + (this.codes[value] >>> bit & 1);
				if (slot >= this.tree.length) {
					int[] grown = new int[this.tree.length * 2];
					System.arraycopy(this.tree, 0, grown, 0, this.tree.length);
					this.tree = grown;
				}

				if (bit == 0) {
					// ~value makes every leaf negative (value 0 gives -1), keeping 0 free for "no
					// child"; the root, node 0, is never anyone's child.
					this.tree[slot] = ~value;
				} else {
					if (this.tree[slot] == 0) {
						this.tree[slot] = nodes++;
						// Grown as soon as nodes * 2 exceeds the table, so a new node's two child
						// slots always exist.
						if (nodes * 2 > this.tree.length) {
							int[] grown = new int[this.tree.length * 2];
							System.arraycopy(this.tree, 0, grown, 0, this.tree.length);
							this.tree = grown;
						}
					}

					node = this.tree[slot];
				}
			}
		}
	}

	/**
	 * Packs length bytes of source into destination at offset and returns the number of bytes
	 * written.
	 */
	public int encode(byte[] source, int sourceOffset, int length, byte[] destination, int offset,
			int check) {
		int bits = 0;
		int pending = 0;
		int pendingBits = 0;
		int out = offset;

		for (int index = sourceOffset; index < sourceOffset + length; ++index) {
			int value = source[index] & 255;
			int codeLength = this.lengths[value];
			bits += codeLength;

			for (int bit = codeLength - 1; bit >= 0; --bit) {
				pending = pending << 1 | this.codes[value] >>> bit & 1;
				if (++pendingBits == 8) {
					destination[out++] = (byte) pending;
					pending = 0;
					pendingBits = 0;
				}
			}
		}

		if (pendingBits > 0) {
			destination[out] = (byte) (pending << 8 - pendingBits);
		}

		// Counts the padded last byte: 13 bits give 2.
		return (bits + 7) / 8;
	}

	/**
	 * Unpacks count bytes from source at sourceOffset into destination at offset and returns the
	 * number of source bytes used.
	 */
	public int decode(byte[] source, int sourceOffset, byte[] destination, int offset, int count,
			int check) {
		if (count == 0) {
			return 0;
		}

		int in = sourceOffset;
		int done = 0;
		int node = 0;

		while (true) {
			int packed = source[in++];

			for (int bit = 7; bit >= 0; --bit) {
				// A 0 entry, a path no code takes, sends decoding back to the root. Padding after
				// the last value is never read.
				int next = this.tree[node * 2 + (packed >>> bit & 1)];
				if (next < 0) {
					destination[offset + done++] = (byte) ~next;
					if (done >= count) {
						return in - sourceOffset;
					}

					node = 0;
				} else {
					node = next;
				}
			}
		}
	}
}
