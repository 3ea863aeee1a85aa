/*
 * Checks each Buffer writer and reader byte by byte against hand-worked values, the variable-width
 * encodings at the points where they change width, and zero-terminated CP1252 strings. It also
 * checks that BitBuffer's bit reads cross byte borders and that byte reads resume after alignment.
 * The last test shows that a packet's opcode byte is offset by the next word of a
 * RandomWordGenerator built from the same seed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BufferTest {
   @Test
   void writesEachPacketFormInItsByteOrder() {
      Buffer buffer = new Buffer(40);
      // Only the low byte of 300 is kept: 300 - 256 = 44.
      buffer.writeByte(300, -89873243);
      // The Add form adds 128: 5 becomes 133.
      buffer.writeByteAdd(5, 0);
      // The Neg form negates: -7 & 255 = 249.
      buffer.writeByteNeg(7, 0);
      buffer.writeShort(-2, 2117236250);
      // The high byte goes first unchanged, then the low byte plus 128: 0x34 + 0x80 = 0xB4.
      buffer.writeShortAdd(0x1234, 0);
      buffer.writeShortLE(0x1234, 0);
      // Little-endian with 128 added to the low byte: 0xB4 then 0x12.
      buffer.writeShortLEAdd(0x1234, 0);
      buffer.writeMedium(0xABCDEF, (byte) -102);
      buffer.writeInt(0x01020304, (byte) 2);
      buffer.writeIntLE(0x01020304, 0);
      // The middle-endian order is 3, 4, 1, 2, the two halves swapped. The 27 bytes in all come
      // from 3 singles, 4 shorts, 1 medium, 3 ints and the boolean.
      buffer.writeIntME(0x01020304, 0);
      buffer.writeBoolean(true, 0);
      int[] expected = {44, 133, 249, 0xFF, 0xFE, 0x12, 0xB4, 0x34, 0x12, 0xB4, 0x12, 0xAB, 0xCD, 0xEF,
            1, 2, 3, 4, 4, 3, 2, 1, 3, 4, 1, 2, 1};
      assertEquals(expected.length, buffer.position * -757431099);
      for (int i = 0; i < expected.length; ++i) {
         assertEquals(expected[i], buffer.data[i] & 255, "byte " + i);
      }
   }

   @Test
   void readsEachPacketFormBack() {
      // The single bytes decode as follows: 0x85 - 128 = 5, 256 - 0xF9 = 7, 128 - 0x7B = 5 and
      // 0x85 - 128 = 5. The 3 near the end reads as true, and the final 0x85 reads signed as -123.
      Buffer buffer = new Buffer(new byte[]{(byte) 0xF0, (byte) 0x85, (byte) 0xF9, 0x7B, (byte) 0x85, (byte) 0xFF, (byte) 0xFE,
            0x12, (byte) 0xB4, 0x34, 0x12, (byte) 0xB4, 0x12, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF, (byte) 0xCA, (byte) 0xFE,
            (byte) 0xBA, (byte) 0xBE, 3, (byte) 0x85});
      assertEquals(0xF0, buffer.readUnsignedByte((byte) -50));
      assertEquals(5, buffer.readUnsignedByteAdd(0));
      assertEquals(7, buffer.readUnsignedByteNeg(0));
      assertEquals(5, buffer.readUnsignedByteSub(0));
      assertEquals(5, buffer.readByteSignedAdd(0));
      assertEquals(-2, buffer.readShort((byte) 15));
      assertEquals(0x1234, buffer.readUnsignedShortAdd(0));
      assertEquals(0x1234, buffer.readUnsignedShortLE(0));
      assertEquals(0x1234, buffer.readUnsignedShortLEAdd(0));
      assertEquals(0xABCDEF, buffer.readMedium(0));
      assertEquals(0xCAFEBABE, buffer.readInt(562340943));
      assertTrue(buffer.readBoolean(0));
      assertEquals(-123, buffer.readByte(0));
      // The buffer is used up, so one more read runs past the array's end.
      assertThrows(ArrayIndexOutOfBoundsException.class, () -> buffer.readUnsignedByte((byte) -50));
   }

   @Test
   void smartValuesSwitchWidthAtTheirBounds() {
      Buffer out = new Buffer(16);
      // 127 fits in one byte, while 128 and 32767 take two bytes each: 1 + 2 + 2 = 5.
      out.writeLength(127, -2079556313);
      out.writeLength(128, -2079556313);
      out.writeLength(32767, -2079556313);
      Buffer in = new Buffer(out.data);
      assertEquals(127, in.readUShortSmart(2040740271));
      assertEquals(128, in.readUShortSmart(2040740271));
      assertEquals(32767, in.readUShortSmart(2040740271));
      assertEquals(5, in.position * -757431099);

      // 0x7F first gives the 2-byte form 0x7FFF = 32767. 0x80 first gives a 4-byte form with the
      // top bit dropped: 0x00008000 = 32768. The var ints carry 7 bits per byte with the high bit
      // meaning more follows: 0x81 0x00 is (1 << 7) | 0 = 128, and 0x05 is 5.
      Buffer large = new Buffer(new byte[]{0x7F, (byte) 0xFF, (byte) 0x80, 0, (byte) 0x80, 0, (byte) 0x81, 0x00, 0x05});
      assertEquals(32767, large.readLargeSmart(0));
      assertEquals(32768, large.readLargeSmart(0));
      assertEquals(128, large.readVarInt(0));
      assertEquals(5, large.readVarInt(0));
   }

   @Test
   void stringsGoThroughCp1252IncludingItsUpperControlRange() {
      Buffer out = new Buffer(16);
      // The euro sign and Ÿ map to CP1252 bytes 0x80 and 0x9F. U+0081 has no CP1252 byte and
      // becomes '?', and é stays 0xE9. A 0 terminator ends the string, making 6 bytes.
      out.writeString("a\u20ac\u0081\u0178\u00e9", 0);
      assertEquals(6, out.position * -757431099);
      assertArrayEquals(new byte[]{'a', (byte) 0x80, '?', (byte) 0x9F, (byte) 0xE9, 0}, java.util.Arrays.copyOf(out.data, 6));

      // Byte 0x81 reads back as '?'. A lone terminator yields an empty string, and each read stops
      // just past its 0.
      Buffer in = new Buffer(new byte[]{'a', (byte) 0x80, (byte) 0x81, (byte) 0x9F, 0, 0, 'b', 0});
      assertEquals("a\u20ac?\u0178", in.readString(0));
      assertEquals("", in.readString(0));
      assertEquals("b", in.readString(0));
      assertEquals(8, in.position * -757431099);
   }

   @Test
   void bitFieldsSpanBytesAndByteReadsResumeAfterThem() {
      // As the player update reads them: mark, bit fields, align, then whole bytes.
      BitBuffer buffer = new BitBuffer(8);
      // Reading starts at byte 1, so 0x7F is skipped. Byte 0xB5 (1011 0101) gives bit 1, then
      // 0110101 = 0x35. Byte 0x2A (0010 1010) gives 001 = 1, then its last five bits 01010 plus
      // the top 0 of 0x55 give 0x14. Alignment then moves past 0x55 to 0x66.
      System.arraycopy(new byte[]{0x7F, (byte) 0xB5, (byte) 0xC3, 0x2A, 0x55, 0x66}, 0, buffer.data, 0, 6);
      buffer.position = 2129811981;
      buffer.markPosition(1647095141);
      assertEquals(1, buffer.readBits(1, 1367970229));
      assertEquals(0x35, buffer.readBits(7, 1367970229));
      assertEquals(0xC3, buffer.readBits(8, 1367970229));
      assertEquals(1, buffer.readBits(3, 1367970229));
      assertEquals(0x14, buffer.readBits(6, 1367970229));
      assertEquals(7, buffer.bitsRemaining(5, 586994412));
      buffer.alignToByteChecked((byte) 4);
      assertEquals(0x66, buffer.readUnsignedByte((byte) -50));
   }

   @Test
   void packetOpcodeIsShiftedByTheSendersCipher() {
      int[] seed = {1, 2, 3, 4};
      // 0x48 is 72, matching type72; subtracting the receiver's first word from the sent byte, mod
      // 256, recovers it. Only the opcode is written, into a 20-byte buffer.
      Packet packet = PacketBuilder.createNpcEntry(PacketType.type72, new RandomWordGenerator(seed), 2066731276);
      RandomWordGenerator receiver = new RandomWordGenerator(seed);
      assertEquals(0x48, packet.buffer.data[0] - receiver.nextWordChecked((byte) 2) & 255);
      assertEquals(1, packet.buffer.position * -757431099);
      assertEquals(20, packet.buffer.data.length);
   }
}
