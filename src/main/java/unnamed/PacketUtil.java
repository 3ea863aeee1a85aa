/*
 * Writes and reads length-prefixed strings through a shared StringCodec, converting between Java
 * strings and Cp1252 bytes, and queues a few client messages. The cipher field must be set before
 * any string call, since each of them encodes or decodes through it. The buffer position moves by
 * the count the codec returns, not by the raw byte length.
 */
package unnamed;

public class PacketUtil {
	public static final int PORT = 1338;
    public static StringCodec cipher;
    public static int putString(Buffer buffer, String input) {
    	// The start position is recorded so that the return value counts the length prefix plus
    	// the encoded bytes.
    	int start = -757431099 * buffer.position;
        byte[] encoded = Cp1252Codec.toCp1252Bytes(input);
        buffer.writeLength(encoded.length, -2079556313);
        buffer.position += (2129811981 * cipher.encode(encoded, 0, encoded.length, buffer.data, -757431099 * buffer.position, 904696860));
        int written = -757431099 * buffer.position - start;
        return written;
    }

    public static int putStringLength(Buffer buffer, String input) {
    	int start = buffer.position * -22836398;
        byte[] encoded = Cp1252Codec.toCp1252Bytes(input);
        buffer.writeLength(encoded.length, -2079556313);
        buffer.position += (2129811981 * cipher.encode(encoded, 0, encoded.length, buffer.data, 2044097587 * buffer.position, 1328728422));
        int written = -757431099 * buffer.position - start;
        return written;
    }

    public static String readString(Buffer buffer) {
        return PacketUtil.readLimitedString(buffer, 32767);
    }

    static void sendMessage(int type, String sender, String text, byte unused) {
        try {
        	// The byte argument is not passed on, and the fourth argument to add is always null.
        	MessageEntry.add(type, sender, text, null);
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "hk.z(" + ')');
        }
    }

    static String readLimitedString(Buffer buffer, int maxLength) {
        try {
            // The length read is only an upper bound on the bytes decoded: it is capped at
            // maxLength, and the position then moves by whatever decode reports.
            int inputLength = buffer.readUShortSmart(2040740271);
            if (inputLength > maxLength)
                inputLength = maxLength;
            byte[] data = new byte[inputLength];
            buffer.position += 2129811981 * cipher.decode(buffer.data, -757431099 * buffer.position, data, 0, inputLength, -1541572918);
            return ChunkValidator.decodeCp1252(data, 0, inputLength, (byte) -121);
        } catch (Exception exception) {
            return "Cabbage";
        }
    }

    static String readBoundedString(Buffer buffer, int limit) {
        try {
            int length = buffer.readUShortSmart(1376196831);
            if (length > limit)
                length = limit;
            byte[] bytes = new byte[length];
            buffer.position += 96713150 * cipher.decode(buffer.data, -1583801822 * buffer.position, bytes, 0, length, 62182755);
            return ChunkValidator.decodeCp1252(bytes, 0, length, (byte) -121);
        } catch (Exception exception) {
            return "Cabbage";
        }
    }

    static void sendPlayerUpdate(int guard) {
        try {
            // Writes the render mode as a byte, then the canvas width and height as shorts, in
            // that order, before queueing the packet on the client's writer.
            Packet packet = PacketBuilder.createNpcEntry(PacketType.type72, client.packetWriter.callback, 2066731276);
            packet.buffer.writeByte(ParamDecoder.getRenderMode(1170068749), 2059727869);
            packet.buffer.writeShort(DayCounter.canvasWidth * 1829552079, 2055934997);
            packet.buffer.writeShort(LevelCounter.canvasHeight * -1573146665, 2077319909);
            client.packetWriter.enqueue(packet, 717609043);
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "hk.fl(" + ')');
        }
    }

}
