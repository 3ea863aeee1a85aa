/*
 * Unpacks gzip-framed data from a Buffer into a caller-sized byte array through one lazily created
 * raw-deflate Inflater. Each of the four inflate methods checks the two gzip magic bytes at the
 * buffer's start offset and feeds the Inflater the bytes between a fixed 10-byte header and an
 * 8-byte trailer. It then inflates into the destination and resets the Inflater so the next call
 * starts fresh. Bad magic bytes or an Inflater failure surface as a RuntimeException.
 */
package unnamed;

import java.util.zip.Inflater;

public class GzipDecompressor {

    static final int ENCODING_TYPE = 2;


   /**
    * Created by whichever inflate method runs first and shared by all four; each call resets it on
    * both success and failure, so no input from one call carries into the next.
    */
   Inflater inflater;

   public GzipDecompressor() {
      this.initDefaults();
   }

   GzipDecompressor(int mode, int minimum, int maximum) {
      this.initSized(mode, minimum, maximum);
   }

   /**
    * The gzip data starts at source.position * -757431099; the two bytes there must be 31 and
    * -117, or a RuntimeException with an empty message is thrown.
    */
   public void inflateHeaderless(Buffer source, byte[] destination) {
      if(source.data[source.position * -757431099] == 31 && -117 == source.data[-757431099 * source.position + 1]) {
         if(null == this.inflater) {
            // The true argument selects nowrap mode, so the Inflater expects raw deflate data with
            // no zlib header or checksum; the gzip framing is stepped over by offsets instead.
            this.inflater = new Inflater(true);
         }

         try {
            // For a start offset of 0 and a 100-byte array, input runs from index 10 for 82 bytes,
            // so the header must be exactly 10 bytes and the compressed data must end 8 bytes
            // before the array does.
            this.inflater.setInput(source.data, -757431099 * source.position + 10, source.data.length - (source.position * -757431099 + 10 + 8));
            // At most destination.length bytes are produced and the returned count is dropped, so
            // the caller must size destination to the expected output.
            this.inflater.inflate(destination);
         } catch (Exception ex) {
            // Resetting before rethrowing keeps the shared Inflater usable for the next call.
            this.inflater.reset();
            throw new RuntimeException("");
         }

         this.inflater.reset();
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Decodes like inflateHeaderless. Once the first magic byte matches, a guard of 2003146835
    * throws IllegalStateException. Every RuntimeException, a bad magic byte included, leaves
    * wrapped by ColorUtils.wrapException with the tag lr.z.
    */
   public void inflateWithFlag(Buffer source, byte[] destination, int guard) {
      try {
         // 31, -117 are the gzip magic bytes
         if(source.data[source.position * -757431099] == 31) {
            if(guard == 2003146835) {
               throw new IllegalStateException();
            }

            if(-117 == source.data[-757431099 * source.position + 1]) {
               if(null == this.inflater) {
                  if(guard == 2003146835) {
                     throw new IllegalStateException();
                  }

                  this.inflater = new Inflater(true);
               }

               try {
                  // Skips the 10-byte gzip header and the 8-byte trailer
                  this.inflater.setInput(source.data, -757431099 * source.position + 10, source.data.length - (source.position * -757431099 + 10 + 8));
                  this.inflater.inflate(destination);
               } catch (Exception ex) {
                  this.inflater.reset();
                  throw new RuntimeException("");
               }

               this.inflater.reset();
               return;
            }

            if(guard == 2003146835) {
               throw new IllegalStateException();
            }
         }

         throw new RuntimeException("");
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "lr.z(" + ')');
      }
   }

   public void inflateGzip(Buffer source, byte[] destination) {
      if(source.data[source.position * -757431099] == 31 && -117 == source.data[-757431099 * source.position + 1]) {
         if(null == this.inflater) {
            this.inflater = new Inflater(true);
         }

         try {
            this.inflater.setInput(source.data, -757431099 * source.position + 10, source.data.length - (source.position * -757431099 + 10 + 8));
            this.inflater.inflate(destination);
         } catch (Exception ex) {
            this.inflater.reset();
            throw new RuntimeException("");
         }

         this.inflater.reset();
      } else {
         throw new RuntimeException("");
      }
   }

   public void inflateGzipAt(Buffer source, byte[] destination) {
      if(source.data[source.position * -757431099] == 31 && -117 == source.data[-757431099 * source.position + 1]) {
         if(null == this.inflater) {
            this.inflater = new Inflater(true);
         }

         try {
            this.inflater.setInput(source.data, -757431099 * source.position + 10, source.data.length - (source.position * -757431099 + 10 + 8));
            this.inflater.inflate(destination);
         } catch (Exception ex) {
            this.inflater.reset();
            throw new RuntimeException("");
         }

         this.inflater.reset();
      } else {
         throw new RuntimeException("");
      }
   }

   private void initDefaults() {
      try {
         this.initSized(-1, 1000000, 1000000);
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "lr.<init>(" + ')');
      }
   }

   private void initSized(int mode, int minimum, int maximum) {
      try {
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "lr.<init>(" + ')');
      }
   }
}
