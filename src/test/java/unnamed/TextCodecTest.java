/*
 * Checks the text helpers against fixed expected values: base-37 name decoding and display
 * normalisation, name hashing, user-key equality, CP-1252 byte mapping across several encoders and
 * decoders, and Huffman-packed strings in a Buffer. The Huffman test swaps the static
 * PacketUtil.cipher for a small codec and restores it afterwards.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class TextCodecTest {
   @Test
   void namesRoundTripThroughBase37() {
      // Underscores become non-breaking spaces and each word starts upper-case.
      assertEquals("John\u00a0Smith", ResetHelper.normalize("john_smith", -1617760184));
      // Trailing underscores are dropped rather than kept as spaces.
      assertEquals("Bob", ResetHelper.normalize("BOB__", -1617760184));
      // A character outside the name alphabet, here '!', shows as a space.
      assertEquals("A\u00a0B9", ResetHelper.normalize("a!b9", -1617760184));
      // Fourteen letters come back as twelve.
      assertEquals("Abcdefghijkl", ResetHelper.normalize("abcdefghijklmn", -1617760184));
      // 39 is 1*37 + 2, two digits that come back as the letters "ab", capitalised.
      assertEquals("Ab", NameCodec.decodeBase37(39L));
      assertNull(NameCodec.decodeBase37(37L));
      assertNull(NameCodec.decodeBase37(0L));
      assertNull(NameCodec.decodeBase37(6582952005840035281L));
   }

   @Test
   void archiveNameHashIsTheStringHash() {
      // Equal to String.hashCode, so the empty name hashes to 0.
      assertEquals("title.jpg".hashCode(), NameCodec.hashString("title.jpg", 757556043));
      assertEquals(0, NameCodec.hashString("", 757556043));
   }

   @Test
   void userKeysMatchByNormalisedName() {
      // Outer spaces are ignored and a space matches an underscore.
      EntryKey key = new EntryKey(" Foo Bar ", LoginType.LOGIN_NONE);
      EntryKey same = new EntryKey("foo_bar", LoginType.LOGIN_NONE);
      assertTrue(key.isValid(0));
      assertEquals(same, key);
      assertEquals(same.hashCode(), key.hashCode());
      // The name is returned as given, not normalised.
      assertEquals(" Foo Bar ", key.getName());
      assertEquals("elan", new EntryKey("\u00c9lan", LoginType.LOGIN_NONE).cleanName);
      assertFalse(new EntryKey("--", LoginType.LOGIN_NONE).isValid(0));
      // Thirteen letters is one over the twelve-letter limit.
      assertFalse(new EntryKey("abcdefghijklm", LoginType.LOGIN_NONE).isValid(0));
      assertTrue(new EntryKey("--", LoginType.LOGIN_NONE).compareTo(key) < 0);
   }

   @Test
   void cp1252DecodingMapsTheUpperControlRange() {
      byte[] bytes = {'x', (byte) 0x80, 0, (byte) 0x8D, (byte) 0x99, (byte) 0xE9};
      // Six bytes give five characters, as in the skip-NUL decoding further down.
      assertEquals("x\u20ac?\u2122\u00e9", ChunkValidator.decodeCp1252(bytes, 0, 6, (byte) -121));
      assertEquals('\u0152', Cp1252Codec.byteToChar((byte) 0x8C));
      assertThrows(IllegalArgumentException.class, () -> Cp1252Codec.byteToChar((byte) 0));
      // A character with no CP-1252 byte, here a CJK ideograph, is written as '?'.
      assertArrayEquals(new byte[]{(byte) 0x80, '?', (byte) 0x9C, 'z'}, Cp1252Codec.toCp1252Bytes("\u20ac\u4e00\u0153z"));
   }

   @Test
   void everyCp1252CopyMapsAsTheTableDoes() {
      String text = "Az\u00e9\u20ac\u201a\u2122\u0178\u4e00";
      byte[] expected = Cp1252Codec.toCp1252Bytes(text);
      // Each encoder writes one byte per char, so each row is as long as the text.
      byte[][] out = new byte[3][text.length()];
      Cp1252Codec.encodeCp1252Mapped(text, 0, text.length(), out[0], 0);
      Cp1252Codec.encodeCp1252Extended(text, 0, text.length(), out[1], 0);
      Cp1252Codec.encodeCp1252Wide(text, 0, text.length(), out[2], 0);
      for (int i = 0; i < text.length(); i++) {
         assertEquals(expected[i], Cp1252Codec.encodeCp1252CharWide(text.charAt(i)), "wide " + i);
         assertEquals(expected[i], Cp1252Codec.encodeCp1252CharAlt(text.charAt(i)), "alt " + i);
         for (byte[] copy : out) {
            assertEquals(expected[i], copy[i], "copy " + i);
         }
      }
      byte[] bytes = {'A', (byte) 0x80, 0, (byte) 0x82, (byte) 0x8D, (byte) 0xE9};
      // The NUL byte yields no character and the unassigned 0x8D decodes as '?'.
      assertEquals("A\u20ac\u201a?\u00e9", Cp1252Codec.decodeBytesSkipNul(bytes, 0, 6));
      assertEquals("A\u20ac\u201a?\u00e9", Cp1252Codec.decodeBytesAlt(bytes, 0, 6));
      assertEquals('\u00b5', Cp1252Codec.titleCaseCharOther('\u00b5'));
   }

   @Test
   void chatTextIsPackedWithTheHuffmanCodec() {
      // Two 2-bit and four 3-bit codes fill the code space exactly: 2/4 + 4/8 = 1.
      byte[] lengths = new byte[256];
      lengths[' '] = 2;
      lengths['e'] = 2;
      lengths['h'] = 3;
      lengths['l'] = 3;
      lengths['o'] = 3;
      lengths['!'] = 3;
      StringCodec saved = PacketUtil.cipher;
      PacketUtil.cipher = new StringCodec(lengths);
      try {
         Buffer buffer = new Buffer(32);
         // 33 bits in 5 bytes, after a one-byte length.
         assertEquals(6, PacketUtil.putString(buffer, "hello hello!"));
         assertEquals(6, DataSource.writeString(buffer, "hello hello!", 1895940511));
         buffer.writeLength(200, -2079556313);
         // Rewinding reads both written copies back in order.
         buffer.position = 0;
         assertEquals("hello hello!", PacketUtil.readString(buffer));
         assertEquals("hello hello!", SlotMatcher.describe(buffer, -714921437));
         assertEquals("Cabbage", PacketUtil.readString(buffer));
      } finally {
         PacketUtil.cipher = saved;
      }
   }
}
