/*
 * Plays 16-bit signed little-endian PCM through a Java Sound SourceDataLine as a DialogState
 * subclass. A setup method builds the AudioFormat and a 256-frame byte buffer from the stereo
 * flag. An open method then requests a line sized in frames, opens and starts it. Each write
 * method clamps the entries of samples to 24 bits and packs their upper 16 bits into the buffer
 * for the line. Position queries and flushes use the line without a null check, so setup and a
 * successful open must come first; the close methods null the line.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class AudioLineOutput extends DialogState {
   int position;
   /**
    * Null until an open succeeds, and set back to null by the close methods, by release with a
    * large enough guard, and by a failed open whose size is already a power of two.
    */
   SourceDataLine line;
   AudioFormat format;
   /**
    * Holds one block of 256 frames at two bytes per sample: 512 bytes in mono, 1024 in stereo.
    */
   byte[] buffer;

   /**
    * Asks for a line whose buffer is bufferSize frames long; shifting by 2 in stereo and by 1 in
    * mono turns frames into bytes, so 1024 stereo frames request 4096 bytes.
    */
   @Override
   protected void openLine(int bufferSize) throws LineUnavailableException {
      try {
         this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, bufferSize << (this.stereo?2:1)));
         this.line.open();
         this.line.start();
         this.position = bufferSize * 1080461887;
      } catch (LineUnavailableException ex) {
         // Counts the set bits of bufferSize with pairwise mask-and-add steps; the count is 1
         // exactly when bufferSize is a power of two, so 1024 gives 1 and 1000 gives 6.
         int count = bufferSize;
         count = (count >>> 1 & 1431655765) + (count & 1431655765);
         count = (count & 858993459) + (count >>> 2 & 858993459);
         count = count + (count >>> 4) & 252645135;
         count += count >>> 8;
         count += count >>> 16;
         count &= 255;
         // A size that is not a power of two is retried through openLineWithFallback with the size
         // from SkillStats.nextPowerOfTwo; a power-of-two size that still fails leaves line null
         // and rethrows.
         if(count != 1) {
            this.openLineWithFallback(SkillStats.nextPowerOfTwo(bufferSize, (byte)7), (short)21997);
         } else {
            this.line = null;
            throw ex;
         }
      }

   }

   @Override
   protected void configure(byte guard) {
      try {
         // In stereo, guard must be 8 or an IllegalStateException is raised and wrapped.
         float sampleRate = (float)(-535227307 * Config.sampleRate);
         byte channels;
         if(this.stereo) {
            if(guard != 8) {
               throw new IllegalStateException();
            }

            channels = 2;
         } else {
            channels = 1;
         }

         // The arguments give 16 bits per sample, signed, not big-endian, which matches the byte
         // order the write methods produce.
         AudioFormat audioFormat = new AudioFormat(sampleRate, 16, channels, true, false);
         this.format = audioFormat;
         byte shift;
         if(this.stereo) {
            if(guard != 8) {
               throw new IllegalStateException();
            }

            shift = 2;
         } else {
            shift = 1;
         }

         // Shift 2 in stereo and 1 in mono gives 1024 or 512 bytes.
         this.buffer = new byte[256 << shift];
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "af.z(" + ')');
      }
   }

   @Override
   protected void openLineWithFallback(int bufferSize, short guard) throws LineUnavailableException {
      try {
         try {
            AudioFormat currentFormat = this.format;
            byte shift;
            if(this.stereo) {
               // In stereo, guard must exceed 128; the recursive retry passes 9248, so it takes
               // this branch.
               if(guard <= 128) {
                  throw new IllegalStateException();
               }

               shift = 2;
            } else {
               shift = 1;
            }

            SourceDataLine sourceLine = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, currentFormat, bufferSize << shift));
            this.line = sourceLine;
            this.line.open();
            this.line.start();
            this.position = bufferSize * 1080461887;
         } catch (LineUnavailableException ex) {
            // number of set bits in the requested size
            int count = bufferSize;
            count = (count >>> 1 & 1431655765) + (count & 1431655765);
            count = (count & 858993459) + (count >>> 2 & 858993459);
            count = count + (count >>> 4) & 252645135;
            count += count >>> 8;
            count += count >>> 16;
            count &= 255;
            if(count == 1) {
               this.line = null;
               throw ex;
            }

            // With guard at or below 128 a failed non-power-of-two size returns without throwing
            // and without a retry.
            if(guard > 128) {
               this.openLineWithFallback(SkillStats.nextPowerOfTwo(bufferSize, (byte)7), (short)9248);
            }
         }

      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "af.n(" + ')');
      }
   }

   /**
    * Builds the same format and buffer as configure, without the guard check; every open method
    * reads this.format, so one of these setup methods must run before any of them.
    */
   @Override
   protected void initFormat() {
      this.format = new AudioFormat((float)(-535227307 * Config.sampleRate), 16, this.stereo?2:1, true, false);
      this.buffer = new byte[256 << (this.stereo?2:1)];
   }

   @Override
   protected void writeMixedBuffer() {
      // One block is 256 samples in mono and 512 interleaved samples in stereo, which matches the
      // buffer length at two bytes each.
      int count = '\u0100';
      if(this.stereo) {
         count <<= 1;
      }

      for(int index = 0; index < count; ++index) {
         int sample = samples[index];
         // clamp to the signed 24-bit range, then store the upper 16 bits little-endian
         if((sample + 8388608 & -16777216) != 0) {
            // Out-of-range values saturate: sample >> 31 is 0 for positive input, giving 8388607,
            // and -1 for negative input, giving -8388608, so 9000000 becomes 8388607.
            sample = 8388607 ^ sample >> 31;
         }

         // Bits 8 to 15 go first and bits 16 to 23 second, so the 24-bit value is written as its
         // top 16 bits in little-endian order.
         this.buffer[index * 2] = (byte)(sample >> 8);
         this.buffer[1 + index * 2] = (byte)(sample >> 16);
      }

      // Writes two bytes for each sample counted above.
      this.line.write(this.buffer, 0, count << 1);
   }

   @Override
   protected void release(int guard) {
      try {
         if(this.line != null) {
            // With a guard at or below 16748608 the line is left open.
            if(guard <= 16748608) {
               return;
            }

            this.line.close();
            this.line = null;
         }

      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "af.r(" + ')');
      }
   }

   /**
    * Dereferences line directly, so calling this after a close raises a NullPointerException,
    * which is then wrapped.
    */
   @Override
   protected void flushLine(int guard) {
      try {
         this.line.flush();
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "af.p(" + ')');
      }
   }

   /**
    * The null check lets this run repeatedly or before any open.
    */
   @Override
   protected void closeLine() {
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }

   AudioLineOutput() {
      super();
   }

   @Override
   protected void resetFormat() {
      this.format = new AudioFormat((float)(-535227307 * Config.sampleRate), 16, this.stereo?2:1, true, false);
      this.buffer = new byte[256 << (this.stereo?2:1)];
   }

   @Override
   protected void resetFormatDefault() {
      this.format = new AudioFormat((float)(-535227307 * Config.sampleRate), 16, this.stereo?2:1, true, false);
      this.buffer = new byte[256 << (this.stereo?2:1)];
   }

   @Override
   protected void closeQuietly() {
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }

   /**
    * In stereo, guard must be 1; available bytes are turned into frames with the same shift used
    * when opening, so 2048 free bytes in mono subtract 1024.
    */
   @Override
   protected int getPlayPosition(byte guard) {
      try {
         int written = this.position * -66296385;
         int available = this.line.available();
         byte shift;
         if(this.stereo) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            shift = 2;
         } else {
            shift = 1;
         }

         int result = written - (available >> shift);
         return result;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "af.v(" + ')');
      }
   }

   @Override
   protected int getPosition() {
      return this.position * -66296385 - (this.line.available() >> (this.stereo?2:1));
   }

   @Override
   protected void flushOutput() {
      this.line.flush();
   }

   /**
    * Same clamping and packing as writeMixedBuffer.
    */
   @Override
   protected void writeMixedSamples() {
      int count = '\u0100';
      if(this.stereo) {
         count <<= 1;
      }

      for(int index = 0; index < count; ++index) {
         int sample = samples[index];
         if((sample + 8388608 & -16777216) != 0) {
            sample = 8388607 ^ sample >> 31;
         }

         this.buffer[index * 2] = (byte)(sample >> 8);
         this.buffer[1 + index * 2] = (byte)(sample >> 16);
      }

      this.line.write(this.buffer, 0, count << 1);
   }

   @Override
   protected void writeSamples() {
      int count = '\u0100';
      if(this.stereo) {
         count <<= 1;
      }

      for(int index = 0; index < count; ++index) {
         int sample = samples[index];
         if((sample + 8388608 & -16777216) != 0) {
            sample = 8388607 ^ sample >> 31;
         }

         this.buffer[index * 2] = (byte)(sample >> 8);
         this.buffer[1 + index * 2] = (byte)(sample >> 16);
      }

      this.line.write(this.buffer, 0, count << 1);
   }

   /**
    * Opens like openLine; on failure, the masked sum below decides between a fallback call and a
    * rethrow with line nulled.
    */
   @Override
   protected void openLineAlt(int bufferSize) throws LineUnavailableException {
      try {
         this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, bufferSize << (this.stereo?2:1)));
         this.line.open();
         this.line.start();
         this.position = bufferSize * 1080461887;
      } catch (LineUnavailableException ex) {
         int count = bufferSize;
         count = (count >>> 1 & 0xa09b1529) + (count & 1431655765);
         count = (count & 0xddeff390) + (count >>> 2 & 858993459);
         count = count + (count >>> 4) & 0xcb3b95fb;
         count += count >>> 8;
         count += count >>> 16;
         count &= 0x5d935a0;
         if(count != 1) {
            this.openLineWithFallback(SkillStats.nextPowerOfTwo(bufferSize, (byte)7), (short)9274);
         } else {
            this.line = null;
            throw ex;
         }
      }

   }

   @Override
   protected void setupFormat() {
      this.format = new AudioFormat((float)(-535227307 * Config.sampleRate), 16, this.stereo?2:1, true, false);
      this.buffer = new byte[256 << (this.stereo?2:1)];
   }

   @Override
   protected void flushPending() {
      this.line.flush();
   }

   @Override
   protected void writeOutput() {
      int count = '\u0100';
      if(this.stereo) {
         count <<= 1;
      }

      for(int index = 0; index < count; ++index) {
         int sample = samples[index];
         if((sample + 8388608 & -16777216) != 0) {
            sample = 8388607 ^ sample >> 31;
         }

         this.buffer[index * 2] = (byte)(sample >> 8);
         this.buffer[1 + index * 2] = (byte)(sample >> 16);
      }

      this.line.write(this.buffer, 0, count << 1);
   }

   @Override
   protected void closeIfOpen() {
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }
}
