/*
 * Declares an abstract byte source and sink that keeps no state of its own. Subclasses supply the
 * reads of single values, the reads into a range of a caller's array, the writes from an array
 * range, and several checks that take an int and answer true or false. All behaviour lives in the
 * subclasses.
 */
package unnamed;

import java.io.IOException;

public abstract class ByteStream {
   /**
    * Protected, so instances come only from subclasses. Any RuntimeException during construction
    * is rethrown through ColorUtils.wrapException with a label that names the constructor.
    */
   protected ByteStream() {
      try {
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "ky.<init>(" + ')');
      }
   }

   public abstract int readLong() throws IOException;

   public abstract int readBits(int count) throws IOException;

   public abstract int readBytes(byte[] buffer, int offset, int length) throws IOException;

   public abstract void writeChunk(byte[] buffer, int offset, int length) throws IOException;

   public abstract void writeBytes(byte[] buffer, int offset, int length) throws IOException;

   public abstract boolean checkRange(int from, int to) throws IOException;

   public abstract void writeFully(byte[] buffer, int offset, int length) throws IOException;

   public abstract int readInto(byte[] buffer, int offset, int length) throws IOException;

   public abstract void writeRange(byte[] buffer, int offset, int length) throws IOException;

   public abstract int readFully(byte[] buffer, int offset, int length) throws IOException;

   public abstract void writeBuffer(byte[] buffer, int offset, int length) throws IOException;

   public abstract boolean isValid(int value) throws IOException;

   public abstract boolean isFlagSet(int flag) throws IOException;

   /**
    * writeByte, close and flush declare no IOException, so implementations cannot throw checked
    * I/O errors from them.
    */
   public abstract void writeByte(byte value);

   public abstract int readAvailable(byte[] buffer, int offset, int length) throws IOException;

   public abstract void writeXorBytes(byte[] buffer, int offset, int length, byte key) throws IOException;

   public abstract int encodeByte(byte value) throws IOException;

   public abstract int readUnsignedByte() throws IOException;

   public abstract int readInt() throws IOException;

   public abstract int readByte() throws IOException;

   public abstract boolean isEnabled(int flag) throws IOException;

   public abstract int readShort() throws IOException;

   public abstract void close();

   public abstract int readWithOffset(byte[] buffer, int offset, int length, int extra) throws IOException;

   public abstract void flush();
}
