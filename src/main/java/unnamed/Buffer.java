package unnamed;

import net.runelite.rs.api.RSBuffer;

/**
 * A byte array with a read/write position. Every read and write moves the position past the bytes
 * it touches. Values are big-endian unless the name says otherwise. The position is kept encoded,
 * as every int field is: read it as position * -757431099.
 *
 * The packet forms: Add stores a byte plus 128, Sub stores 128 minus it, Neg stores its negation;
 * LE is little-endian, and ME stores an int as its bytes 2, 3, 0, 1 (most significant is 0).
 */
public class Buffer implements RSBuffer {
	public byte[] data;
	public int position;

	/**
	 * Lookup table of CRC-32 (polynomial 0xEDB88320), one entry per byte value.
	 */
	public static int[] crcTable = new int[256];

	static {
		// Reflected CRC-32: each entry is its byte value pushed through eight shift-and-xor steps,
		// so a checksum can take a whole byte per lookup.
		for (int value = 0; value < 256; ++value) {
			int crc = value;

			for (int bit = 0; bit < 8; ++bit) {
				if ((crc & 1) == 1) {
					crc = crc >>> 1 ^ 0xEDB88320;
				} else {
					crc >>>= 1;
				}
			}

			crcTable[value] = crc;
		}
	}

	public Buffer(int size) {
		this.data = new byte[size];
		this.position = 0;
	}

	public Buffer(byte[] data) {
		this.data = data;
		this.position = 0;
	}

	/**
	 * Gives the array back to the shared pool once its bytes have been sent; the buffer holds no
	 * array afterwards.
	 */
	public void ak(int check) {
		// The array goes back to the pool once only; with data null afterwards, a second call
		// skips the release and any read or write throws.
		if (this.data != null) {
			BufferPool.releaseBuffer(this.data);
		}

		this.data = null;
	}

	public void writeByte(int value, int check) {
		// Adding 2129811981 steps the decoded position by one, so the byte lands at the old
		// position, hence the - 1.
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) value;
	}

	public void writeByteAdd(int value, int check) {
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value + 128);
	}

	public void writeByteNeg(int value, int check) {
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) -value;
	}

	public void writeShort(int value, int check) {
		// High byte first: 0x1234 is written 0x12 0x34.
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 8);
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) value;
	}

	public void writeShortAdd(int value, int check) {
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 8);
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value + 128);
	}

	public void writeShortLE(int value, int check) {
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) value;
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 8);
	}

	public void writeShortLEAdd(int value, int check) {
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value + 128);
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 8);
	}

	public void writeMedium(int value, int check) {
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 16);
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 8);
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) value;
	}

	public void writeInt(int value, int check) {
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 24);
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 16);
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 8);
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) value;
	}

	public void writeIntLE(int value, int check) {
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) value;
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 8);
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 16);
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 24);
	}

	public void writeIntME(int value, int check) {
		// 0x11223344 is written 33 44 11 22.
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 8);
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) value;
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 24);
		this.data[(this.position += 2129811981) * -757431099 - 1] = (byte) (value >> 16);
	}

	public void writeBoolean(boolean value, int check) {
		this.writeByte(value ? 1 : 0, check);
	}

	/**
	 * Writes the string in CP1252 followed by a 0 byte.
	 */
	public void writeString(String value, int check) {
		// The position is decoded once, the encoder returns how many bytes it wrote, and the end
		// is stored back times 2129811981; data needs room for the text plus its 0 byte.
		int start = this.position * -757431099;
		int length = Cp1252Codec.encodeCp1252Into(value, 0, value.length(), this.data, start);
		this.data[start + length] = 0;
		this.position = (start + length + 1) * 2129811981;
	}

	/**
	 * Writes a length in the form readUShortSmart reads: one byte below 128, otherwise two bytes
	 * with the top bit set.
	 */
	public void writeLength(int value, int check) {
		// 200 becomes 33000, written 0x80 0xC8, which readUShortSmart turns back into 200; values
		// must stay below 32768.
		if (value >= 0 && value < 128) {
			this.writeByte(value, check);
		} else {
			this.writeShort(value + 32768, check);
		}
	}

	/**
	 * Stores length in the byte just before the last length bytes written, where a placeholder
	 * byte was left for it.
	 */
	public void writeByteLength(int length, int check) {
		// Usage: write a placeholder byte, then the body, then call with the body length. At
		// position 10 with length 5 the length goes to index 4, the body being 5 to 9.
		this.data[this.position * -757431099 - length - 1] = (byte) length;
	}

	/**
	 * Stores length in the two bytes just before the last length bytes written.
	 */
	public void writeShortLength(int length, int check) {
		this.data[this.position * -757431099 - length - 2] = (byte) (length >> 8);
		this.data[this.position * -757431099 - length - 1] = (byte) length;
	}

	/**
	 * Copies length bytes of source, from offset on.
	 */
	public void bh(byte[] source, int offset, int length, int check) {
		for (int index = offset; index < length + offset; ++index) {
			this.data[(this.position += 2129811981) * -757431099 - 1] = source[index];
		}
	}

	public int readUnsignedByte(int check) {
		return this.data[(this.position += 2129811981) * -757431099 - 1] & 255;
	}

	public int readUnsignedByteAdd(int check) {
		// Undoes writeByteAdd: a stored 0x85 reads as 5.
		return this.data[(this.position += 2129811981) * -757431099 - 1] - 128 & 255;
	}

	public int readUnsignedByteNeg(int check) {
		return 0 - this.data[(this.position += 2129811981) * -757431099 - 1] & 255;
	}

	public int readUnsignedByteSub(int check) {
		return 128 - this.data[(this.position += 2129811981) * -757431099 - 1] & 255;
	}

	public byte readByte(int check) {
		return this.data[(this.position += 2129811981) * -757431099 - 1];
	}

	public byte readByteSignedAdd(int check) {
		return (byte) (this.data[(this.position += 2129811981) * -757431099 - 1] - 128);
	}

	public byte readByteSignedNeg(int check) {
		return (byte) (0 - this.data[(this.position += 2129811981) * -757431099 - 1]);
	}

	public byte readByteSignedSub(int check) {
		return (byte) (128 - this.data[(this.position += 2129811981) * -757431099 - 1]);
	}

	public boolean readBoolean(int check) {
		// Only the low bit counts: a stored 2 reads false.
		return (this.readUnsignedByte(check) & 1) == 1;
	}

	public int readUnsignedShort(int check) {
		this.position += 2129811981 * 2;
		int end = this.position * -757431099;
		return ((this.data[end - 2] & 255) << 8) + (this.data[end - 1] & 255);
	}

	public int readUnsignedShortAdd(int check) {
		this.position += 2129811981 * 2;
		int end = this.position * -757431099;
		return ((this.data[end - 2] & 255) << 8) + (this.data[end - 1] - 128 & 255);
	}

	public int readUnsignedShortLE(int check) {
		this.position += 2129811981 * 2;
		int end = this.position * -757431099;
		return (this.data[end - 2] & 255) + ((this.data[end - 1] & 255) << 8);
	}

	public int readUnsignedShortLEAdd(int check) {
		this.position += 2129811981 * 2;
		int end = this.position * -757431099;
		return (this.data[end - 2] - 128 & 255) + ((this.data[end - 1] & 255) << 8);
	}

	/**
	 * Two bytes as a signed value: 0xFF 0xFE gives -2.
	 */
	public int readShort(int check) {
		int value = this.readUnsignedShort(check);
		return value > 32767 ? value - 65536 : value;
	}

	public int readMedium(int check) {
		this.position += 2129811981 * 3;
		int end = this.position * -757431099;
		return ((this.data[end - 3] & 255) << 16) + ((this.data[end - 2] & 255) << 8)
				+ (this.data[end - 1] & 255);
	}

	public int readInt(int check) {
		this.position += 2129811981 * 4;
		int end = this.position * -757431099;
		return ((this.data[end - 4] & 255) << 24) + ((this.data[end - 3] & 255) << 16)
				+ ((this.data[end - 2] & 255) << 8) + (this.data[end - 1] & 255);
	}

	/**
	 * One byte for values below 128, otherwise two bytes less 32768: 0x81 0x05 gives 261.
	 */
	public int readUShortSmart(int check) {
		// Peeks without moving the position; in the two-byte form the set top bit is part of the
		// short and is taken off by the - 32768.
		int peek = this.data[this.position * -757431099] & 255;
		return peek < 128 ? this.readUnsignedByte(check) : this.readUnsignedShort(check) - 32768;
	}

	/**
	 * Two bytes for values below 32768, otherwise four bytes with the top bit cleared.
	 */
	public int readLargeSmart(int check) {
		// A negative first byte means its top bit is set: 0x80 0x00 0x01 0x00 gives 256.
		return this.data[this.position * -757431099] < 0 ? this.readInt(check) & Integer.MAX_VALUE
				: this.readUnsignedShort(check);
	}

	/**
	 * Seven bits a byte, most significant group first; a set top bit means more bytes follow.
	 */
	public int readVarInt(int check) {
		byte part = this.readByte(check);
		int value = 0;

		while (part < 0) {
			// 0x81 0x05 gives (1 << 7) | 5 = 133: each group is shifted up before the next is
			// read, and the last byte, whose top bit is clear, goes in unshifted.
			value = (value | part & 127) << 7;
			part = this.readByte(check);
		}

		return value | part;
	}

	/**
	 * Reads a CP1252 string up to its 0 byte, which is consumed.
	 */
	public String readString(int check) {
		int start = this.position * -757431099;

		// Stops just past the 0 byte; without one ahead the loop runs off the end of data and
		// throws.
		while (this.data[(this.position += 2129811981) * -757431099 - 1] != 0) {
		}

		int length = this.position * -757431099 - start - 1;
		return length == 0 ? "" : Cp1252Codec.decodeBytes(this.data, start, length);
	}

	/**
	 * Skips a block: a length byte and that many bytes.
	 */
	public void skipBlock(int check) {
		int length = this.readUnsignedByte(check);
		// The position is moved without checking that the block fits; a short buffer shows up on
		// the next read.
		this.position += length * 2129811981;
	}

	public void readBytes(byte[] destination, int offset, int length, int check) {
		for (int index = offset; index < length + offset; ++index) {
			destination[index] = this.data[(this.position += 2129811981) * -757431099 - 1];
		}
	}
}
