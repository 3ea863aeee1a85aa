/*
 * Presents a ChunkSource as a random-access byte stream with a logical position, keeping recently
 * read bytes in a window array and recently written bytes in a separate pending array until they
 * are pushed to the source. Reads serve bytes from the pending array if it holds the whole
 * request, otherwise from the window, then from the source (directly for requests larger than the
 * window, otherwise by refilling the window), and finally lay pending bytes over whatever came
 * from the source. Writes either extend the pending region or, when too large for the pending
 * array, go straight to the source and are copied into the window where they overlap it. The
 * committed offset records where the source was last left, so a seek is issued only when the next
 * access starts elsewhere, and it is overwritten after any IOException. Pending bytes reach the
 * source only through flushPending, commitAll or commitPending, each of which empties the region
 * afterwards.
 */
package unnamed;

import static java.lang.System.arraycopy;

import java.io.EOFException;
import java.io.IOException;

/**
 * Random-access wrapper over a ChunkSource with a read window ({@code buffer})
 * and a pending write buffer ({@code pendingBuffer}).
 */
public class StreamBuffer {
   /**
    * Upper bound on the bytes requested from the source in one read call while filling the window;
    * fillFromSource caps its chunks at the same literal value.
    */
   static final int MAX_CHUNK_SIZE = 200000000;
   /**
    * Underlying store; every seek, read, write and flush goes through it.
    */
   ChunkSource source;
   /**
    * Read window holding bufferPos bytes copied from the source, starting at windowStart. Direct
    * source writes and pending flushes copy their overlapping bytes in here so the window does not
    * keep older data for those offsets.
    */
   byte[] buffer;
   /**
    * Number of valid bytes in buffer; cleared at the start of each refill and increased by each
    * successful source read.
    */
   int bufferPos;
   /**
    * Source offset the code believes the source sits at after its last seek, read or write. Each
    * access compares it with the offset it needs and seeks only on a mismatch; catch blocks
    * overwrite it after an IOException.
    */
   long committedOffset;
   /**
    * Stream offset of buffer[0]; set to the position whenever the window is refilled.
    */
   long windowStart;
   /**
    * Stream offset of pendingBuffer[0]. It is compared against -1 to tell whether a pending region
    * is open; a buffered write with none open sets it to the current position, and each flush or
    * commit resets it.
    */
   long markPos;
   /**
    * Count of valid bytes in pendingBuffer, measured from markPos. While a region is open it only
    * grows, and it drops to zero when the region is written out.
    */
   int pendingLength;
   /**
    * Holds written bytes not yet pushed to the source; its length bounds one pending region and
    * decides when writeChunk and writeInternal send data straight to the source instead.
    */
   byte[] pendingBuffer;
   /**
    * Logical stream offset for the next read or write. It may be set beyond the data, in which
    * case reads end in EOFException.
    */
   long position;
   /**
    * Logical stream length: starts as the source length and is raised by writeChunk and
    * writeInternal whenever a write ends past it; getLength, getEnd and getLimit return it.
    */
   long limit;
   /**
    * Largest source size known: starts as the source length and is raised whenever the committed
    * offset after a source write passes it.
    */
   long capacity;

   /**
    * Despite its name, this fills data[offset, offset+length) with stream bytes starting at the
    * position, advances the position by the bytes delivered, and throws EOFException when fewer
    * could be supplied. Callers in this class always pass nonzero flags; a zero flag makes most
    * branches throw IllegalStateException or return early. RuntimeExceptions leave through
    * ColorUtils.wrapException, while IOExceptions, including EOFException, propagate unchanged.
    */
   public void writeBytes(byte[] data, int offset, int length, byte flag) throws IOException {
      try {
         try {
            // Rejects a range that runs past the array; the exception carries the overshoot, e.g.
            // offset 10 and length 20 on a 25-byte array reports 5.
            if (offset + length > data.length) {
               if (flag == 0) {
                  throw new IllegalStateException();
               }

               throw new ArrayIndexOutOfBoundsException(length + offset - data.length);
            }

            // Fast path: when a pending region is open and the whole request lies inside [markPos,
            // markPos + pendingLength], every byte comes from pendingBuffer and the source is not
            // touched.
            if (this.markPos * -8408813098273597985L != -1L) {
               if (flag == 0) {
                  return;
               }

               if (this.position * -7862153769092129291L >= this.markPos * -8408813098273597985L) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  // The end must also fit: position + length may not pass markPos + pendingLength,
                  // so a request straddling the region's end falls through to the general path.
                  if (length + this.position * -7862153769092129291L <= this.markPos * -8408813098273597985L + 1704738159 * this.pendingLength) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     // The source index is the position's distance from markPos; e.g. markPos 200
                     // and position 205 read from pendingBuffer[5].
                     arraycopy(this.pendingBuffer, (int)(this.position * -7862153769092129291L - this.markPos * -8408813098273597985L), data, offset, length);
                     this.position += length * -4110174252520561059L;
                     return;
                  }
               }
            }

            // The starting position, destination offset and full length are kept because the final
            // pending-overlap step works on the whole original request, not on what remains.
            long startPos = this.position * -7862153769092129291L;
            int startOffset = offset;
            int requested = length;
            if (this.position * -7862153769092129291L >= this.windowStart * -7294963934648719297L) {
               if (flag == 0) {
                  throw new IllegalStateException();
               }

               // The position lies inside the window [windowStart, windowStart + bufferPos), so
               // the bytes from there to the window's end can be served, capped at the request.
               if (this.position * -7862153769092129291L < this.windowStart * -7294963934648719297L + this.bufferPos * 1845108509) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  // Example: windowStart 1000, bufferPos 512 and position 1100 leave 412 bytes; a
                  // request of 100 takes 100, while a request of 600 takes 412 and leaves 188 for
                  // the next step.
                  int count = (int)(this.bufferPos * 1845108509 - (this.position * -7862153769092129291L - this.windowStart * -7294963934648719297L));
                  if (count > length) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     count = length;
                  }

                  // The window index is the position's distance from windowStart; position, offset
                  // and remaining length all move by the copied count.
                  arraycopy(this.buffer, (int)(this.position * -7862153769092129291L - this.windowStart * -7294963934648719297L), data, offset, count);
                  this.position += count * -4110174252520561059L;
                  offset += count;
                  length -= count;
               }
            }

            // A remainder larger than the whole window bypasses it: the source is seeked to the
            // position and read directly into data until the request is met or the source returns
            // -1, which ends the loop. The window contents are left as they were.
            if (length > this.buffer.length) {
               if (flag == 0) {
                  throw new IllegalStateException();
               }

               this.source.seek(this.position * -7862153769092129291L);
               // Records the seek target as the source's current offset so later accesses can skip
               // a redundant seek.
               this.committedOffset = this.position * 6233637992800927347L;

               // A source read may deliver fewer bytes than asked, so the loop keeps requesting
               // the remainder.
               while(length > 0) {
                  int read = this.source.read(data, offset, length, -26512267);
                  if (read == -1) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }
                     break;
                  }

                  // Committed offset and position move together so the committed offset keeps
                  // matching the source after each partial read.
                  this.committedOffset += read * 3565544818793824711L;
                  this.position += read * -4110174252520561059L;
                  offset += read;
                  length -= read;
               }
            } else if (length > 0) {
               this.fillFromSource((byte)77);
               int count = length;
               if (length > 1845108509 * this.bufferPos) {
                  if (flag == 0) {
                     throw new IllegalStateException();
                  }

                  count = 1845108509 * this.bufferPos;
               }

               // After the refill the window begins at the position, so copying starts at
               // buffer[0].
               arraycopy(this.buffer, 0, data, offset, count);
               offset += count;
               length -= count;
               this.position += count * -4110174252520561059L;
            }

            // Pending bytes may lie beyond the source's end or be newer than the source, so they
            // are merged after the source step whenever a region is open.
            if (-1L != -8408813098273597985L * this.markPos) {
               if (flag == 0) {
                  throw new IllegalStateException();
               }

               // If the source step stopped short before markPos, the gap up to markPos has no
               // source bytes and is filled with zeros. E.g. position 100, markPos 110 and 20
               // bytes still missing give fillEnd = offset + 10, so 10 zeros are written and the
               // position reaches 110.
               if (this.markPos * -8408813098273597985L > this.position * -7862153769092129291L && length > 0) {
                  int fillEnd = offset + (int)(this.markPos * -8408813098273597985L - this.position * -7862153769092129291L);
                  if (fillEnd > length + offset) {
                     if (flag == 0) {
                        return;
                     }

                     fillEnd = length + offset;
                  }

                  while(offset < fillEnd) {
                     if (flag == 0) {
                        return;
                     }

                     data[offset++] = 0;
                     --length;
                     this.position += -4110174252520561059L;
                  }
               }

               // The overlap of the request [startPos, startPos + requested) with the pending
               // region [markPos, markPos + pendingLength) is found next; a bound left at -1 means
               // no overlap.
               long overlapStart = -1L;
               long overlapEnd = -1L;
               // Overlap start is markPos when it falls inside the request, otherwise startPos
               // when the request begins inside the pending region.
               findStart: {
                  if (this.markPos * -8408813098273597985L >= startPos) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     if (this.markPos * -8408813098273597985L < startPos + requested) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        overlapStart = this.markPos * -8408813098273597985L;
                        break findStart;
                     }
                  }

                  // Second case: the request begins inside the pending region, e.g. startPos 125
                  // with region [120, 130) gives overlapStart 125.
                  if (startPos >= this.markPos * -8408813098273597985L && startPos < this.markPos * -8408813098273597985L + this.pendingLength * 1704738159) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     overlapStart = startPos;
                  }
               }

               // Overlap end is the pending end when it falls inside the request, otherwise the
               // request end when that falls inside the pending region. E.g. startPos 100,
               // requested 50, markPos 120 and pendingLength 10 give the overlap [120, 130).
               findEnd: {
                  if (this.markPos * -8408813098273597985L + this.pendingLength * 1704738159 > startPos) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     if (this.pendingLength * 1704738159 + this.markPos * -8408813098273597985L <= startPos + requested) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        overlapEnd = this.markPos * -8408813098273597985L + this.pendingLength * 1704738159;
                        break findEnd;
                     }
                  }

                  if (startPos + requested > this.markPos * -8408813098273597985L) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     if (startPos + requested <= this.markPos * -8408813098273597985L + 1704738159 * this.pendingLength) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        overlapEnd = requested + startPos;
                     }
                  }
               }

               // A copy happens only with a valid start and a nonempty overlap.
               if (overlapStart > -1L) {
                  if (flag == 0) {
                     return;
                  }

                  if (overlapEnd > overlapStart) {
                     if (flag == 0) {
                        throw new IllegalStateException();
                     }

                     // Pending bytes overwrite what came from the window or source, since they are
                     // newer. In the example above, 10 bytes move from pendingBuffer[0] to
                     // data[startOffset + 20].
                     arraycopy(this.pendingBuffer, (int)(overlapStart - this.markPos * -8408813098273597985L), data, startOffset + (int)(overlapStart - startPos), (int)(overlapEnd - overlapStart));
                     // If the overlap reaches past where the source step stopped, those bytes
                     // count as delivered: length shrinks and the position jumps to overlapEnd.
                     // With 10 bytes still missing at position 110 and a region [110, 120), length
                     // drops to 0 and the position becomes 120.
                     if (overlapEnd > this.position * -7862153769092129291L) {
                        if (flag == 0) {
                           throw new IllegalStateException();
                        }

                        length = (int)(length - (overlapEnd - this.position * -7862153769092129291L));
                        this.position = overlapEnd * -4110174252520561059L;
                     }
                  }
               }
            }
         } catch (IOException e) {
            // the source offset is unknown after a failed call
            this.committedOffset = -3565544818793824711L;
            throw e;
         }

         // Bytes still missing after the pending merge mean the request ran past all available
         // data.
         if (length > 0) {
            if (flag == 0) {
               throw new IllegalStateException();
            }

            throw new EOFException();
         }
      } catch (RuntimeException e) {
         // Runtime failures, including those raised for a zero flag, are rethrown through
         // ColorUtils.wrapException with a short tag string.
         throw ColorUtils.wrapException(e, "mm.r(" + ')');
      }
   }

   /**
    * Fills data with stream bytes from the position and throws EOFException if the request cannot
    * be completed. Its steps are laid out in the same order as writeBytes: whole-request pending
    * hit, window bytes, direct source read or window refill, then zero fill and pending overlay.
    * It takes no flag and does not wrap RuntimeExceptions.
    */
   public void read(byte[] data, int offset, int length) throws IOException {
      try {
         if (offset + length > data.length) {
            throw new ArrayIndexOutOfBoundsException(length + offset - data.length);
         }

         // Returns at once when the entire request is held in the pending region.
         if (this.markPos * -8408813098273597985L != -1L && this.position * -7862153769092129291L >= this.markPos * -8408813098273597985L && length + this.position * -7862153769092129291L <= 1704738159 * this.pendingLength + this.markPos * -8408813098273597985L) {
            arraycopy(this.pendingBuffer, (int)(this.position * -7862153769092129291L - this.markPos * -8408813098273597985L), data, offset, length);
            this.position += length * -4110174252520561059L;
            return;
         }

         // The original request is kept for the pending-overlap step at the end.
         long startPos = this.position * -7862153769092129291L;
         int startOffset = offset;
         int requested = length;
         if (this.position * -7862153769092129291L >= this.windowStart * -7294963934648719297L && this.position * -7862153769092129291L < this.windowStart * -7294963934648719297L + this.bufferPos * 278852033) {
            int count = (int)(this.bufferPos * 1845108509 - (this.position * -7862153769092129291L - this.windowStart * -7294963934648719297L));
            if (count > length) {
               count = length;
            }

            arraycopy(this.buffer, (int)(this.position * -7862153769092129291L - this.windowStart * -7294963934648719297L), data, offset, count);
            this.position += count * -4110174252520561059L;
            offset += count;
            length -= count;
         }

         // Remainders bigger than the window are read straight from the source after a seek; a -1
         // result ends the loop and leaves the shortfall for the EOF check.
         if (length > this.buffer.length) {
            this.source.seek(this.position * -7862153769092129291L);
            this.committedOffset = this.position * 6233637992800927347L;

            while(length > 0) {
               int read = this.source.read(data, offset, length, -26512267);
               if (read == -1) {
                  break;
               }

               this.committedOffset += read * 3565544818793824711L;
               this.position += read * -4110174252520561059L;
               offset += read;
               length -= read;
            }
         } else if (length > 0) {
            this.fillFromSource((byte)73);
            int count = length;
            if (length > this.bufferPos * -1060251860) {
               count = 1127326338 * this.bufferPos;
            }

            arraycopy(this.buffer, 0, data, offset, count);
            offset += count;
            length -= count;
            this.position += count * -4110174252520561059L;
         }

         // Pending merge: zero-fill any gap before markPos, then copy the overlap of the original
         // request with the pending region over data.
         if (-1L != -8408813098273597985L * this.markPos) {
            if (this.markPos * -8408813098273597985L > this.position * -7862153769092129291L && length > 0) {
               int fillEnd = offset + (int)(this.markPos * -8408813098273597985L - this.position * -7862153769092129291L);
               if (fillEnd > length + offset) {
                  fillEnd = length + offset;
               }

               while(offset < fillEnd) {
                  data[offset++] = 0;
                  --length;
                  this.position += -4110174252520561059L;
               }
            }

            long overlapStart = -1L;
            long overlapEnd = -1L;
            if (this.markPos * -8408813098273597985L >= startPos && this.markPos * -8408813098273597985L < startPos + requested) {
               overlapStart = this.markPos * -8408813098273597985L;
            } else if (startPos >= this.markPos * -8408813098273597985L && startPos < this.markPos * -8408813098273597985L + this.pendingLength * 1704738159) {
               overlapStart = startPos;
            }

            if (this.markPos * -8408813098273597985L + this.pendingLength * 1704738159 > startPos && this.pendingLength * 1704738159 + this.markPos * -8408813098273597985L <= startPos + requested) {
               overlapEnd = this.markPos * -8408813098273597985L + this.pendingLength * 1704738159;
            } else if (startPos + requested > this.markPos * -8408813098273597985L && startPos + requested <= this.markPos * -8408813098273597985L + 1704738159 * this.pendingLength) {
               overlapEnd = requested + startPos;
            }

            if (overlapStart > -1L && overlapEnd > overlapStart) {
               arraycopy(this.pendingBuffer, (int)(overlapStart - this.markPos * -8408813098273597985L), data, startOffset + (int)(overlapStart - startPos), (int)(overlapEnd - overlapStart));
               if (overlapEnd > this.position * -7862153769092129291L) {
                  length = (int)(length - (overlapEnd - this.position * -7862153769092129291L));
                  this.position = overlapEnd * -4110174252520561059L;
               }
            }
         }
      } catch (IOException e) {
         this.committedOffset = -3565544818793824711L;
         throw e;
      }

      // A shortfall left after every step signals end of data.
      if (length > 0) {
         throw new EOFException();
      }
   }

   /**
    * Moves only the logical position; the source and both arrays are untouched until the next
    * access seeks as needed. Negative offsets fail with an IOException whose message is empty,
    * while offsets past the limit are accepted.
    */
   public void setPosition(long newPosition) throws IOException {
      if (newPosition >= 0L) {
         this.position = -4110174252520561059L * newPosition;
      } else {
         throw new IOException("");
      }
   }

   /**
    * Both limit and capacity start from the source's reported length, queried once here; the
    * arrays get the given sizes and the position starts at zero. bufferSize decides when reads
    * bypass the window and pendingSize when writes bypass the pending array. Runtime failures,
    * such as a negative size, are rethrown through ColorUtils.wrapException.
    */
   public StreamBuffer(ChunkSource source, int bufferSize, int pendingSize) throws IOException {
      try {
         this.windowStart = -1583047347496929215L;
         this.markPos = -2146343714317526559L;
         this.pendingLength = 0;
         this.source = source;
         this.limit = (this.capacity = -949418562714334067L * source.length(773958711)) * 4481918161989553915L;
         this.buffer = new byte[bufferSize];
         this.pendingBuffer = new byte[pendingSize];
         this.position = 0L;
      } catch (RuntimeException e) {
         throw ColorUtils.wrapException(e, "mm.<init>(" + ')');
      }
   }

   /**
    * Writes data[offset, offset+length) at the position, growing the limit if needed, either into
    * the pending region or, for large remainders, directly to the source. Flag values at or below
    * 1914551785 make most branches throw IllegalStateException or return before doing their work,
    * so the full write runs only for larger flags; its steps match writeChunk's.
    */
   public void writeInternal(byte[] data, int offset, int length, int flag) throws IOException {
      try {
         try {
            // A write ending past the limit raises the limit to the write's end, e.g. position 90,
            // length 20 and limit 100 give a limit of 110.
            if (length + this.position * -7862153769092129291L > this.limit * 8830743471394433983L) {
               if (flag <= 1914551785) {
                  throw new IllegalStateException();
               }

               this.limit = (length + this.position * -7862153769092129291L) * 9170384874941006911L;
            }

            // A pending region must stay contiguous, so it is flushed when the position lies
            // before markPos or past markPos + pendingLength; a position exactly at its end may
            // keep extending it.
            if (-1L != this.markPos * -8408813098273597985L) {
               if (flag <= 1914551785) {
                  throw new IllegalStateException();
               }

               if (this.position * -7862153769092129291L >= this.markPos * -8408813098273597985L) {
                  if (flag <= 1914551785) {
                     throw new IllegalStateException();
                  }

                  if (this.position * -7862153769092129291L > this.markPos * -8408813098273597985L + this.pendingLength * 1704738159) {
                     if (flag <= 1914551785) {
                        throw new IllegalStateException();
                     }

                     this.flushPending(928727943);
                  }
               } else {
                  this.flushPending(928727943);
               }
            }

            if (-1L != this.markPos * -8408813098273597985L) {
               if (flag <= 1914551785) {
                  throw new IllegalStateException();
               }

               // If this write would overrun pendingBuffer, the array is topped up to capacity,
               // marked full and flushed, and the rest continues from the advanced offset. E.g. a
               // 64-byte array with markPos 0, position 40 and length 50 takes 24 bytes and leaves
               // 26.
               if (length + this.position * -7862153769092129291L > this.markPos * -8408813098273597985L + this.pendingBuffer.length) {
                  int chunk = (int)((long)this.pendingBuffer.length - (this.position * -7862153769092129291L - this.markPos * -8408813098273597985L));
                  arraycopy(data, offset, this.pendingBuffer, (int)(this.position * -7862153769092129291L - this.markPos * -8408813098273597985L), chunk);
                  this.position += chunk * -4110174252520561059L;
                  offset += chunk;
                  length -= chunk;
                  this.pendingLength = -1599618673 * this.pendingBuffer.length;
                  this.flushPending(1553609480);
               }
            }

            // A remainder larger than the pending array is written directly to the source, seeking
            // first only when the committed offset differs from the position.
            if (length > this.pendingBuffer.length) {
               if (flag <= 1914551785) {
                  return;
               }

               if (this.committedOffset * 3243026924650541047L != this.position * -7862153769092129291L) {
                  this.source.seek(this.position * -7862153769092129291L);
                  this.committedOffset = this.position * 6233637992800927347L;
               }

               this.source.write(data, offset, length, 988503907);
               this.committedOffset += 3565544818793824711L * length;
               // Writing past the known source size raises capacity to the new end.
               if (this.committedOffset * 3243026924650541047L > this.capacity * 3070804450108675653L) {
                  if (flag <= 1914551785) {
                     return;
                  }

                  this.capacity = this.committedOffset * -5271279680701694197L;
               }

               // Any part of the write that falls inside the read window is copied there too, so
               // later window reads return the new bytes; the overlap is taken against
               // [windowStart, windowStart + bufferPos).
               long overlapStart = -1L;
               long overlapEnd = -1L;
               findStart: {
                  if (this.position * -7862153769092129291L >= this.windowStart * -7294963934648719297L) {
                     if (flag <= 1914551785) {
                        return;
                     }

                     // Write begins inside the window, so the overlap starts at the position.
                     if (this.position * -7862153769092129291L < this.windowStart * -7294963934648719297L + 1845108509 * this.bufferPos) {
                        if (flag <= 1914551785) {
                           throw new IllegalStateException();
                        }

                        overlapStart = this.position * -7862153769092129291L;
                        break findStart;
                     }
                  }

                  // Otherwise the window begins inside the write, so the overlap starts at
                  // windowStart.
                  if (this.windowStart * -7294963934648719297L >= this.position * -7862153769092129291L) {
                     if (flag <= 1914551785) {
                        throw new IllegalStateException();
                     }

                     if (this.windowStart * -7294963934648719297L < this.position * -7862153769092129291L + length) {
                        if (flag <= 1914551785) {
                           throw new IllegalStateException();
                        }

                        overlapStart = this.windowStart * -7294963934648719297L;
                     }
                  }
               }

               findEnd: {
                  if (length + this.position * -7862153769092129291L > this.windowStart * -7294963934648719297L) {
                     if (flag <= 1914551785) {
                        throw new IllegalStateException();
                     }

                     if (length + this.position * -7862153769092129291L <= this.windowStart * -7294963934648719297L + 1845108509 * this.bufferPos) {
                        if (flag <= 1914551785) {
                           throw new IllegalStateException();
                        }

                        overlapEnd = -7862153769092129291L * this.position + length;
                        break findEnd;
                     }
                  }

                  if (this.windowStart * -7294963934648719297L + 1845108509 * this.bufferPos > this.position * -7862153769092129291L) {
                     if (flag <= 1914551785) {
                        throw new IllegalStateException();
                     }

                     if (this.windowStart * -7294963934648719297L + this.bufferPos * 1845108509 <= -7862153769092129291L * this.position + length) {
                        if (flag <= 1914551785) {
                           throw new IllegalStateException();
                        }

                        overlapEnd = this.bufferPos * 1845108509 + this.windowStart * -7294963934648719297L;
                     }
                  }
               }

               if (overlapStart > -1L) {
                  if (flag <= 1914551785) {
                     throw new IllegalStateException();
                  }

                  if (overlapEnd > overlapStart) {
                     if (flag <= 1914551785) {
                        throw new IllegalStateException();
                     }

                     // The data index maps the overlap start back into the write: position 500,
                     // offset 0 and window [520, 1032) copy from data[20] into buffer[0].
                     arraycopy(data, (int)(overlapStart + offset - -7862153769092129291L * this.position), this.buffer, (int)(overlapStart - this.windowStart * -7294963934648719297L), (int)(overlapEnd - overlapStart));
                  }
               }

               this.position += -4110174252520561059L * length;
               return;
            }

            // Small writes go to the pending array; when no region is open, one is started at the
            // current position.
            if (length <= 0) {
               return;
            }

            if (flag <= 1914551785) {
               throw new IllegalStateException();
            }

            if (this.markPos * -8408813098273597985L == -1L) {
               this.markPos = this.position * 9015318427572567723L;
            }

            arraycopy(data, offset, this.pendingBuffer, (int)(this.position * -7862153769092129291L - this.markPos * -8408813098273597985L), length);
            this.position += length * -4110174252520561059L;
            // Writing inside an open region below its end leaves pendingLength as it was; only a
            // write past the end raises it.
            if (this.position * -7862153769092129291L - this.markPos * -8408813098273597985L > this.pendingLength * 1704738159) {
               if (flag > 1914551785) {
                  this.pendingLength = -1599618673 * (int)(this.position * -7862153769092129291L - this.markPos * -8408813098273597985L);
                  return;
               }
            }
         } catch (IOException e) {
            this.committedOffset = -3565544818793824711L;
            throw e;
         }
      } catch (RuntimeException e) {
         throw ColorUtils.wrapException(e, "mm.q(" + ')');
      }
   }

   /**
    * Returns the logical length, which counts bytes still pending and may exceed what the source
    * holds.
    */
   public long getLength() {
      return this.limit * 8830743471394433983L;
   }

   /**
    * Pushes the pending region to the source at markPos and empties it, then copies the part
    * overlapping the read window into the window so both agree. Every caller in this class passes
    * a flag above 506364380; at or below it the method returns early or throws
    * IllegalStateException.
    */
   void flushPending(int flag) throws IOException {
      try {
         // With no open region there is nothing to write and the window stays as is.
         if (-1L != this.markPos * -8408813098273597985L) {
            if (flag <= 506364380) {
               return;
            }

            // Seeks only when the source is not already at markPos, e.g. when an earlier write
            // ended exactly there.
            if (this.committedOffset * 3243026924650541047L != this.markPos * -8408813098273597985L) {
               if (flag <= 506364380) {
                  return;
               }

               this.source.seek(this.markPos * -8408813098273597985L);
               this.committedOffset = this.markPos * 2997759915929247577L;
            }

            // Exactly pendingLength bytes are written, not the whole array, and the committed
            // offset advances by the same amount.
            this.source.write(this.pendingBuffer, 0, this.pendingLength * 1704738159, 988503907);
            this.committedOffset += this.pendingLength * 4986228044958298185L;
            if (this.committedOffset * 3243026924650541047L > this.capacity * 3070804450108675653L) {
               if (flag <= 506364380) {
                  return;
               }

               this.capacity = this.committedOffset * -5271279680701694197L;
            }

            // Overlap of the pending region with the window: pending [300, 340) against window
            // [320, 820) gives [320, 340), copied from pendingBuffer[20] into buffer[0].
            long overlapStart = -1L;
            long overlapEnd = -1L;
            findStart: {
               if (this.markPos * -8408813098273597985L >= this.windowStart * -7294963934648719297L) {
                  if (flag <= 506364380) {
                     throw new IllegalStateException();
                  }

                  if (this.markPos * -8408813098273597985L < this.windowStart * -7294963934648719297L + this.bufferPos * 1845108509) {
                     if (flag <= 506364380) {
                        throw new IllegalStateException();
                     }

                     overlapStart = this.markPos * -8408813098273597985L;
                     break findStart;
                  }
               }

               if (this.windowStart * -7294963934648719297L >= this.markPos * -8408813098273597985L) {
                  if (flag <= 506364380) {
                     throw new IllegalStateException();
                  }

                  if (this.windowStart * -7294963934648719297L < this.markPos * -8408813098273597985L + this.pendingLength * 1704738159) {
                     if (flag <= 506364380) {
                        throw new IllegalStateException();
                     }

                     overlapStart = this.windowStart * -7294963934648719297L;
                  }
               }
            }

            findEnd: {
               if (this.markPos * -8408813098273597985L + this.pendingLength * 1704738159 > this.windowStart * -7294963934648719297L) {
                  if (flag <= 506364380) {
                     throw new IllegalStateException();
                  }

                  if (this.pendingLength * 1704738159 + this.markPos * -8408813098273597985L <= this.windowStart * -7294963934648719297L + 1845108509 * this.bufferPos) {
                     if (flag <= 506364380) {
                        throw new IllegalStateException();
                     }

                     overlapEnd = this.markPos * -8408813098273597985L + this.pendingLength * 1704738159;
                     break findEnd;
                  }
               }

               if (this.windowStart * -7294963934648719297L + 1845108509 * this.bufferPos > this.markPos * -8408813098273597985L) {
                  if (flag <= 506364380) {
                     throw new IllegalStateException();
                  }

                  if (this.windowStart * -7294963934648719297L + this.bufferPos * 1845108509 <= this.markPos * -8408813098273597985L + this.pendingLength * 1704738159) {
                     if (flag <= 506364380) {
                        throw new IllegalStateException();
                     }

                     overlapEnd = this.windowStart * -7294963934648719297L + this.bufferPos * 1845108509;
                  }
               }
            }

            // Only a valid start and a nonempty overlap trigger the copy into the window.
            if (overlapStart > -1L) {
               if (flag <= 506364380) {
                  throw new IllegalStateException();
               }

               if (overlapEnd > overlapStart) {
                  if (flag <= 506364380) {
                     throw new IllegalStateException();
                  }

                  arraycopy(this.pendingBuffer, (int)(overlapStart - this.markPos * -8408813098273597985L), this.buffer, (int)(overlapStart - this.windowStart * -7294963934648719297L), (int)(overlapEnd - overlapStart));
               }
            }

            // markPos is set back to the value the constructor gives it and pendingLength to zero,
            // so the flushed bytes are no longer served from pendingBuffer.
            this.markPos = -2146343714317526559L;
            this.pendingLength = 0;
         }
      } catch (RuntimeException e) {
         throw ColorUtils.wrapException(e, "mm.m(" + ')');
      }
   }

   /**
    * Reads data.length bytes from the position into the whole array through writeBytes, throwing
    * EOFException on a shortfall; nothing is written to the stream.
    */
   public void writeArray(byte[] data) throws IOException {
      this.writeBytes(data, 0, data.length, (byte)-34);
   }

   /**
    * Runs the same sequence as flushPending without a flag: write the pending bytes at markPos,
    * seeking only if needed, raise capacity, copy the overlap into the window and empty the
    * region. Nothing happens when no region is open.
    */
   void commitAll() throws IOException {
      if (-1L != this.markPos * -8408813098273597985L) {
         if (this.committedOffset * 3243026924650541047L != this.markPos * -8408813098273597985L) {
            this.source.seek(this.markPos * -8408813098273597985L);
            this.committedOffset = this.markPos * 2997759915929247577L;
         }

         // The committed offset advances by the pending length, and capacity follows when it
         // passes the old size.
         this.source.write(this.pendingBuffer, 0, this.pendingLength * 1704738159, 988503907);
         this.committedOffset += this.pendingLength * 4986228044958298185L;
         if (this.committedOffset * 3243026924650541047L > this.capacity * 3070804450108675653L) {
            this.capacity = this.committedOffset * -5271279680701694197L;
         }

         long overlapStart = -1L;
         long overlapEnd = -1L;
         // Overlap start is markPos when inside the window, otherwise windowStart when inside the
         // pending region.
         if (this.markPos * -8408813098273597985L >= this.windowStart * -7294963934648719297L && this.markPos * -8408813098273597985L < this.windowStart * -7294963934648719297L + 1845108509 * this.bufferPos) {
            overlapStart = this.markPos * -8408813098273597985L;
         } else if (this.windowStart * -7294963934648719297L >= this.markPos * -8408813098273597985L && this.windowStart * -7294963934648719297L < this.markPos * -8408813098273597985L + this.pendingLength * 1704738159) {
            overlapStart = this.windowStart * -7294963934648719297L;
         }

         // Overlap end is the pending end when inside the window, otherwise the window end when
         // inside the pending region; the copy below needs the end to exceed the start.
         if (this.markPos * -8408813098273597985L + this.pendingLength * 1704738159 > this.windowStart * -7294963934648719297L && this.pendingLength * 1704738159 + this.markPos * -8408813098273597985L <= this.windowStart * -7294963934648719297L + 1845108509 * this.bufferPos) {
            overlapEnd = this.markPos * -8408813098273597985L + this.pendingLength * 1704738159;
         } else if (this.windowStart * -7294963934648719297L + 1845108509 * this.bufferPos > this.markPos * -8408813098273597985L && this.windowStart * -7294963934648719297L + this.bufferPos * 1845108509 <= this.markPos * -8408813098273597985L + this.pendingLength * 1704738159) {
            overlapEnd = this.windowStart * -7294963934648719297L + this.bufferPos * 1845108509;
         }

         if (overlapStart > -1L && overlapEnd > overlapStart) {
            arraycopy(this.pendingBuffer, (int)(overlapStart - this.markPos * -8408813098273597985L), this.buffer, (int)(overlapStart - this.windowStart * -7294963934648719297L), (int)(overlapEnd - overlapStart));
         }

         this.markPos = -2146343714317526559L;
         this.pendingLength = 0;
      }

   }

   /**
    * Writes the pending region to the source at markPos, seeking only when needed, copies the part
    * overlapping the window into it, and empties the region; its opening write steps match
    * commitAll's.
    */
   void commitPending() throws IOException {
      if (-1L != this.markPos * -8408813098273597985L) {
         if (this.committedOffset * 3243026924650541047L != this.markPos * -8408813098273597985L) {
            this.source.seek(this.markPos * -8408813098273597985L);
            this.committedOffset = this.markPos * 2997759915929247577L;
         }

         this.source.write(this.pendingBuffer, 0, this.pendingLength * 1704738159, 988503907);
         this.committedOffset += this.pendingLength * 4986228044958298185L;
         if (this.committedOffset * 3243026924650541047L > this.capacity * 3070804450108675653L) {
            this.capacity = this.committedOffset * -5271279680701694197L;
         }

         long overlapStart = -1L;
         long overlapEnd = -1L;
         if (this.markPos * -8408813098273597985L >= this.windowStart * -7294963934648719297L && this.markPos * -8408813098273597985L < this.windowStart * -7294963934648719297L + -2006392355 * this.bufferPos) {
            overlapStart = this.markPos * -8408813098273597985L;
         } else if (this.windowStart * -7294963934648719297L >= this.markPos * -8408813098273597985L && this.windowStart * -7294963934648719297L < this.markPos * -8408813098273597985L + this.pendingLength * 1704738159) {
            overlapStart = this.windowStart * -7294963934648719297L;
         }

         if (this.markPos * -8408813098273597985L + this.pendingLength * 1704738159 > this.windowStart * -7294963934648719297L && this.pendingLength * 1774107888 + this.markPos * -8408813098273597985L <= this.windowStart * -7294963934648719297L + 175781038 * this.bufferPos) {
            overlapEnd = this.markPos * -8408813098273597985L + this.pendingLength * 648951185;
         } else if (this.windowStart * -7294963934648719297L + 1845108509 * this.bufferPos > this.markPos * -8408813098273597985L && this.windowStart * -7294963934648719297L + this.bufferPos * 1189011736 <= this.markPos * -8408813098273597985L + this.pendingLength * 1704738159) {
            overlapEnd = this.windowStart * -7294963934648719297L + this.bufferPos * 1845108509;
         }

         if (overlapStart > -1L && overlapEnd > overlapStart) {
            arraycopy(this.pendingBuffer, (int)(overlapStart - this.markPos * -8408813098273597985L), this.buffer, (int)(overlapStart - this.windowStart * -7294963934648719297L), (int)(overlapEnd - overlapStart));
         }

         this.markPos = -2146343714317526559L;
         this.pendingLength = 0;
      }

   }

   /**
    * Writes out the pending region and then flushes the source, so pending bytes are included in
    * the source flush. Runtime failures are wrapped through ColorUtils.wrapException.
    */
   public void flush(byte flag) throws IOException {
      try {
         this.flushPending(1674047106);
         this.source.flush(548244667);
      } catch (RuntimeException e) {
         throw ColorUtils.wrapException(e, "mm.z(" + ')');
      }
   }

   /**
    * The same two steps as flush, without wrapping runtime exceptions.
    */
   public void flushBuffer() throws IOException {
      this.flushPending(2100589409);
      this.source.flush(878691840);
   }

   /**
    * Writes data[offset, offset+length) at the position and advances it, raising the limit when
    * the write ends past it. Writes no larger than the pending array are buffered there, flushing
    * first if the position is not contiguous with the open region or the array would overflow;
    * larger remainders go directly to the source and are mirrored into the window.
    */
   public void writeChunk(byte[] data, int offset, int length) throws IOException {
      try {
         if (length + this.position * -7862153769092129291L > this.limit * 8830743471394433983L) {
            this.limit = (length + this.position * -7862153769092129291L) * 9170384874941006911L;
         }

         // Non-contiguous write: the position is before markPos or past the region's end. E.g.
         // with region [100, 120), position 130 forces a flush while position 120 appends.
         if (-1L != this.markPos * -8408813098273597985L && (this.position * -7862153769092129291L < this.markPos * -8408813098273597985L || this.position * -7862153769092129291L > this.markPos * -8408813098273597985L + this.pendingLength * 1704738159)) {
            this.flushPending(1751256514);
         }

         // Overflow of the pending array: fill it to the end, mark it full and flush, then handle
         // the rest as a fresh write from the advanced position.
         if (-1L != this.markPos * -8408813098273597985L && length + this.position * -7862153769092129291L > this.markPos * -8408813098273597985L + this.pendingBuffer.length) {
            int chunk = (int)((long)this.pendingBuffer.length - (this.position * -7862153769092129291L - this.markPos * -8408813098273597985L));
            arraycopy(data, offset, this.pendingBuffer, (int)(this.position * -7862153769092129291L - this.markPos * -8408813098273597985L), chunk);
            this.position += chunk * -4110174252520561059L;
            offset += chunk;
            length -= chunk;
            // The full array length becomes pendingLength so flushPending writes every byte of the
            // array.
            this.pendingLength = -1599618673 * this.pendingBuffer.length;
            this.flushPending(1788441549);
         }

         // Large writes skip the pending array; the seek is issued only if the source is not
         // already at the position.
         if (length > this.pendingBuffer.length) {
            if (this.committedOffset * 3243026924650541047L != this.position * -7862153769092129291L) {
               this.source.seek(this.position * -7862153769092129291L);
               this.committedOffset = this.position * 6233637992800927347L;
            }

            this.source.write(data, offset, length, 988503907);
            this.committedOffset += 3565544818793824711L * length;
            if (this.committedOffset * 3243026924650541047L > this.capacity * 3070804450108675653L) {
               this.capacity = this.committedOffset * -5271279680701694197L;
            }

            // Copies the written bytes that fall in the window, e.g. position 500 and length 1000
            // over window [520, 1032) give the overlap [520, 1032).
            long overlapStart = -1L;
            long overlapEnd = -1L;
            if (this.position * -7862153769092129291L >= this.windowStart * -7294963934648719297L && this.position * -7862153769092129291L < this.windowStart * -7294963934648719297L + 1845108509 * this.bufferPos) {
               overlapStart = this.position * -7862153769092129291L;
            } else if (this.windowStart * -7294963934648719297L >= this.position * -7862153769092129291L && this.windowStart * -7294963934648719297L < this.position * -7862153769092129291L + length) {
               overlapStart = this.windowStart * -7294963934648719297L;
            }

            if (length + this.position * -7862153769092129291L > this.windowStart * -7294963934648719297L && length + this.position * -7862153769092129291L <= this.windowStart * -7294963934648719297L + 1845108509 * this.bufferPos) {
               overlapEnd = -7862153769092129291L * this.position + length;
            } else if (this.windowStart * -7294963934648719297L + 1845108509 * this.bufferPos > this.position * -7862153769092129291L && this.windowStart * -7294963934648719297L + this.bufferPos * 1845108509 <= -7862153769092129291L * this.position + length) {
               overlapEnd = this.bufferPos * 1845108509 + this.windowStart * -7294963934648719297L;
            }

            if (overlapStart > -1L && overlapEnd > overlapStart) {
               arraycopy(data, (int)(overlapStart + offset - -7862153769092129291L * this.position), this.buffer, (int)(overlapStart - this.windowStart * -7294963934648719297L), (int)(overlapEnd - overlapStart));
            }

            // The position advances only after the window copy, because that copy computes its
            // data index from the write's starting position.
            this.position += -4110174252520561059L * length;
         } else if (length > 0) {
            // Opening a region anchors markPos at the current position, so the first byte lands in
            // pendingBuffer[0].
            if (this.markPos * -8408813098273597985L == -1L) {
               this.markPos = this.position * 9015318427572567723L;
            }

            arraycopy(data, offset, this.pendingBuffer, (int)(this.position * -7862153769092129291L - this.markPos * -8408813098273597985L), length);
            this.position += length * -4110174252520561059L;
            // pendingLength tracks the highest offset reached: with region [100, 130), a 5-byte
            // write at 110 leaves it at 30, while a 20-byte write at 120 makes it 40.
            if (this.position * -7862153769092129291L - this.markPos * -8408813098273597985L > this.pendingLength * 1704738159) {
               this.pendingLength = -1599618673 * (int)(this.position * -7862153769092129291L - this.markPos * -8408813098273597985L);
            }
         }
      } catch (IOException e) {
         this.committedOffset = -3565544818793824711L;
         throw e;
      }
   }

   /**
    * Like writeArray, fills the whole array from the stream through writeBytes with a nonzero
    * flag.
    */
   public void writeNoFlag(byte[] data) throws IOException {
      this.writeBytes(data, 0, data.length, (byte)1);
   }

   /**
    * Fills the whole array from the stream through writeBytes; the int argument is not passed on,
    * and runtime failures are wrapped through ColorUtils.wrapException.
    */
   public void writeFrom(byte[] data, int unused) throws IOException {
      try {
         this.writeBytes(data, 0, data.length, (byte)13);
      } catch (RuntimeException e) {
         throw ColorUtils.wrapException(e, "mm.u(" + ')');
      }
   }

   /**
    * Reloads the window from the position: the source is seeked only when not already there,
    * windowStart becomes the position, and reads repeat until the array is full or the source
    * returns -1. E.g. a 1000-byte window at position 4096 with 600 bytes left in the source ends
    * with bufferPos 600. Flags of 1 or below throw IllegalStateException when a chunk exceeds the
    * cap and return instead of breaking at end of data; callers here pass larger values.
    */
   void fillFromSource(byte flag) throws IOException {
      try {
         // Clearing bufferPos first means a failed seek or read leaves an empty window rather than
         // bytes counted under the wrong windowStart.
         this.bufferPos = 0;
         if (-7862153769092129291L * this.position != 3243026924650541047L * this.committedOffset) {
            this.source.seek(this.position * -7862153769092129291L);
            this.committedOffset = 6233637992800927347L * this.position;
         }

         this.windowStart = this.position * 2687416099841838283L;

         // Loops until the array is full or the source reports -1.
         while(this.bufferPos * 1845108509 < this.buffer.length) {
            int chunk = this.buffer.length - this.bufferPos * 1845108509;
            // chunk is the free space left in the window, capped so one read never asks for more
            // than 200000000 bytes.
            if (chunk > 200000000) {
               if (flag <= 1) {
                  throw new IllegalStateException();
               }

               chunk = 200000000;
            }

            // Each read appends at bufferPos, so partial reads accumulate without overwriting
            // earlier bytes.
            int read = this.source.read(this.buffer, 1845108509 * this.bufferPos, chunk, -26512267);
            if (-1 != read) {
               this.committedOffset += read * 3565544818793824711L;
               this.bufferPos += read * -1592419531;
               continue;
            }

            if (flag <= 1) {
               return;
            }
            break;
         }
      } catch (RuntimeException e) {
         throw ColorUtils.wrapException(e, "mm.p(" + ')');
      }
   }

   /**
    * Like setPosition, changes only the logical position and rejects negative offsets with an
    * IOException; runtime failures pass through ColorUtils.wrapException.
    */
   public void seekTo(long newPosition) throws IOException {
      try {
         if (newPosition >= 0L) {
            this.position = -4110174252520561059L * newPosition;
         } else {
            throw new IOException("");
         }
      } catch (RuntimeException e) {
         throw ColorUtils.wrapException(e, "mm.n(" + ')');
      }
   }

   /**
    * Refills the window from the current position without a flag, seeking only when the committed
    * offset differs; its steps are laid out like fillFromSource's.
    */
   void resetWindow() throws IOException {
      this.bufferPos = 0;
      if (this.position * -7862153769092129291L != this.committedOffset * 3243026924650541047L) {
         this.source.seek(this.position * -7862153769092129291L);
         this.committedOffset = this.position * 6233637992800927347L;
      }

      this.windowStart = this.position * 2687416099841838283L;

      while(this.bufferPos * 1319709935 < this.buffer.length) {
         int chunk = this.buffer.length - this.bufferPos * -226586562;
         if (chunk > 200000000) {
            chunk = 200000000;
         }

         int read = this.source.read(this.buffer, 1845108509 * this.bufferPos, chunk, -26512267);
         if (-1 == read) {
            break;
         }

         this.committedOffset += read * 3565544818793824711L;
         this.bufferPos += read * -514484034;
      }

   }

   /**
    * Another window refill from the current position, laid out like resetWindow: clear the count,
    * seek if needed, set windowStart, then read until full or end.
    */
   void fillWindow() throws IOException {
      this.bufferPos = 0;
      if (this.position * -7862153769092129291L != this.committedOffset * 3243026924650541047L) {
         this.source.seek(this.position * -7862153769092129291L);
         this.committedOffset = this.position * 6233637992800927347L;
      }

      this.windowStart = this.position * 2687416099841838283L;

      while(this.bufferPos * 1260998660 < this.buffer.length) {
         int chunk = this.buffer.length - this.bufferPos * 1845108509;
         if (chunk > 529487791) {
            chunk = 200000000;
         }

         int read = this.source.read(this.buffer, -1964705148 * this.bufferPos, chunk, -26512267);
         if (-1 == read) {
            break;
         }

         this.committedOffset += read * 3565544818793824711L;
         this.bufferPos += read * -396758690;
      }

   }

   /**
    * Like writeArray, fills the whole array from the stream through writeBytes, throwing
    * EOFException on a shortfall.
    */
   public void writeAllBytes(byte[] data) throws IOException {
      this.writeBytes(data, 0, data.length, (byte)84);
   }

   /**
    * Fills data with stream bytes from the position, throwing EOFException on a shortfall; its
    * steps are laid out like read's and it takes no flag.
    */
   public void readBlock(byte[] data, int offset, int length) throws IOException {
      try {
         if (offset + length > data.length) {
            throw new ArrayIndexOutOfBoundsException(length + offset - data.length);
         }

         // Whole request inside the pending region: served from pendingBuffer alone.
         if (this.markPos * -8408813098273597985L != -1L && this.position * -7862153769092129291L >= this.markPos * -8408813098273597985L && length + this.position * -7862153769092129291L <= 1704738159 * this.pendingLength + this.markPos * -8408813098273597985L) {
            arraycopy(this.pendingBuffer, (int)(this.position * -7862153769092129291L - this.markPos * -8408813098273597985L), data, offset, length);
            this.position += length * -4110174252520561059L;
            return;
         }

         // The original request is kept for the pending-overlap step at the end.
         long startPos = this.position * -7862153769092129291L;
         int startOffset = offset;
         int requested = length;
         if (this.position * -7862153769092129291L >= this.windowStart * -7294963934648719297L && this.position * -7862153769092129291L < this.windowStart * -7294963934648719297L + this.bufferPos * 1845108509) {
            int count = (int)(this.bufferPos * 1845108509 - (this.position * -7862153769092129291L - this.windowStart * -7294963934648719297L));
            if (count > length) {
               count = length;
            }

            arraycopy(this.buffer, (int)(this.position * -7862153769092129291L - this.windowStart * -7294963934648719297L), data, offset, count);
            this.position += count * -4110174252520561059L;
            offset += count;
            length -= count;
         }

         // Remainders larger than the window are read directly from the source into data.
         if (length > this.buffer.length) {
            this.source.seek(this.position * -7862153769092129291L);
            this.committedOffset = this.position * 6233637992800927347L;

            while(length > 0) {
               int read = this.source.read(data, offset, length, -26512267);
               if (read == -1) {
                  break;
               }

               this.committedOffset += read * 3565544818793824711L;
               this.position += read * -4110174252520561059L;
               offset += read;
               length -= read;
            }
         } else if (length > 0) {
            this.fillFromSource((byte)48);
            int count = length;
            if (length > this.bufferPos * 1845108509) {
               count = 1845108509 * this.bufferPos;
            }

            arraycopy(this.buffer, 0, data, offset, count);
            offset += count;
            length -= count;
            this.position += count * -4110174252520561059L;
         }

         // Pending merge: zero-fill the gap before markPos, then overlay the pending overlap onto
         // data.
         if (-1L != -8408813098273597985L * this.markPos) {
            if (this.markPos * -8408813098273597985L > this.position * -7862153769092129291L && length > 0) {
               int fillEnd = offset + (int)(this.markPos * -8408813098273597985L - this.position * -7862153769092129291L);
               if (fillEnd > length + offset) {
                  fillEnd = length + offset;
               }

               while(offset < fillEnd) {
                  data[offset++] = 0;
                  --length;
                  this.position += -4110174252520561059L;
               }
            }

            long overlapStart = -1L;
            long overlapEnd = -1L;
            if (this.markPos * -8408813098273597985L >= startPos && this.markPos * -8408813098273597985L < startPos + requested) {
               overlapStart = this.markPos * -8408813098273597985L;
            } else if (startPos >= this.markPos * -8408813098273597985L && startPos < this.markPos * -8408813098273597985L + this.pendingLength * 1729552950) {
               overlapStart = startPos;
            }

            if (this.markPos * -8408813098273597985L + this.pendingLength * -1030589568 > startPos && this.pendingLength * 1704738159 + this.markPos * -8408813098273597985L <= startPos + requested) {
               overlapEnd = this.markPos * -8408813098273597985L + this.pendingLength * 1704738159;
            } else if (startPos + requested > this.markPos * -8408813098273597985L && startPos + requested <= this.markPos * -8408813098273597985L + 1704738159 * this.pendingLength) {
               overlapEnd = requested + startPos;
            }

            if (overlapStart > -1L && overlapEnd > overlapStart) {
               arraycopy(this.pendingBuffer, (int)(overlapStart - this.markPos * -8408813098273597985L), data, startOffset + (int)(overlapStart - startPos), (int)(overlapEnd - overlapStart));
               if (overlapEnd > this.position * -7862153769092129291L) {
                  length = (int)(length - (overlapEnd - this.position * -7862153769092129291L));
                  this.position = overlapEnd * -4110174252520561059L;
               }
            }
         }
      } catch (IOException e) {
         this.committedOffset = -3565544818793824711L;
         throw e;
      }

      if (length > 0) {
         throw new EOFException();
      }
   }

   /**
    * Another stream read into data with the same step order as readBlock, ending in EOFException
    * if bytes remain unfilled.
    */
   public void readChunk(byte[] data, int offset, int length) throws IOException {
      try {
         if (offset + length > data.length) {
            throw new ArrayIndexOutOfBoundsException(length + offset - data.length);
         }

         if (this.markPos * -8408813098273597985L != -1L && this.position * -7862153769092129291L >= this.markPos * -8408813098273597985L && length + this.position * -7862153769092129291L <= 1704738159 * this.pendingLength + this.markPos * -8408813098273597985L) {
            arraycopy(this.pendingBuffer, (int)(this.position * -7862153769092129291L - this.markPos * -8408813098273597985L), data, offset, length);
            this.position += length * -4110174252520561059L;
            return;
         }

         // The original request is kept for the pending-overlap step at the end.
         long startPos = this.position * -7862153769092129291L;
         int startOffset = offset;
         int requested = length;
         if (this.position * -7862153769092129291L >= this.windowStart * -7294963934648719297L && this.position * -7862153769092129291L < this.windowStart * -7294963934648719297L + this.bufferPos * 1845108509) {
            int count = (int)(this.bufferPos * 68038028 - (this.position * -7862153769092129291L - this.windowStart * -7294963934648719297L));
            if (count > length) {
               count = length;
            }

            arraycopy(this.buffer, (int)(this.position * -7862153769092129291L - this.windowStart * -7294963934648719297L), data, offset, count);
            this.position += count * -4110174252520561059L;
            offset += count;
            length -= count;
         }

         // Large remainders bypass the window and are read straight from the source.
         if (length > this.buffer.length) {
            this.source.seek(this.position * -7862153769092129291L);
            this.committedOffset = this.position * 6233637992800927347L;

            while(length > 0) {
               int read = this.source.read(data, offset, length, -26512267);
               if (read == -1) {
                  break;
               }

               this.committedOffset += read * 3565544818793824711L;
               this.position += read * -4110174252520561059L;
               offset += read;
               length -= read;
            }
         } else if (length > 0) {
            this.fillFromSource((byte)65);
            int count = length;
            if (length > this.bufferPos * 1845108509) {
               count = -211509212 * this.bufferPos;
            }

            arraycopy(this.buffer, 0, data, offset, count);
            offset += count;
            length -= count;
            this.position += count * -4110174252520561059L;
         }

         // Merges pending bytes over the result when a region is open.
         if (-1L != -8408813098273597985L * this.markPos) {
            if (this.markPos * -8408813098273597985L > this.position * -7862153769092129291L && length > 0) {
               int fillEnd = offset + (int)(this.markPos * -8408813098273597985L - this.position * -7862153769092129291L);
               if (fillEnd > length + offset) {
                  fillEnd = length + offset;
               }

               while(offset < fillEnd) {
                  data[offset++] = 0;
                  --length;
                  this.position += -4110174252520561059L;
               }
            }

            long overlapStart = -1L;
            long overlapEnd = -1L;
            if (this.markPos * -8408813098273597985L >= startPos && this.markPos * -8408813098273597985L < startPos + requested) {
               overlapStart = this.markPos * -8408813098273597985L;
            } else if (startPos >= this.markPos * -8408813098273597985L && startPos < this.markPos * -8408813098273597985L + this.pendingLength * 1349633962) {
               overlapStart = startPos;
            }

            if (this.markPos * -8408813098273597985L + this.pendingLength * 629336429 > startPos && this.pendingLength * 125339490 + this.markPos * -8408813098273597985L <= startPos + requested) {
               overlapEnd = this.markPos * -8408813098273597985L + this.pendingLength * 1704738159;
            } else if (startPos + requested > this.markPos * -8408813098273597985L && startPos + requested <= this.markPos * -8408813098273597985L + 1704738159 * this.pendingLength) {
               overlapEnd = requested + startPos;
            }

            if (overlapStart > -1L && overlapEnd > overlapStart) {
               arraycopy(this.pendingBuffer, (int)(overlapStart - this.markPos * -8408813098273597985L), data, startOffset + (int)(overlapStart - startPos), (int)(overlapEnd - overlapStart));
               if (overlapEnd > this.position * -7862153769092129291L) {
                  length = (int)(length - (overlapEnd - this.position * -7862153769092129291L));
                  this.position = overlapEnd * -4110174252520561059L;
               }
            }
         }
      } catch (IOException e) {
         this.committedOffset = -3565544818793824711L;
         throw e;
      }

      if (length > 0) {
         throw new EOFException();
      }
   }

   /**
    * Returns the logical length, the same value getLength returns.
    */
   public long getEnd() {
      return this.limit * 8830743471394433983L;
   }

   /**
    * Flushes the pending region and then the source, with no wrapping of runtime exceptions.
    */
   public void flushAll() throws IOException {
      this.flushPending(697225351);
      this.source.flush(1108393199);
   }

   /**
    * Returns the logical length; any runtime failure would be wrapped through
    * ColorUtils.wrapException.
    */
   public long getLimit(short unused) {
      try {
         return this.limit * 8830743471394433983L;
      } catch (RuntimeException e) {
         throw ColorUtils.wrapException(e, "mm.v(" + ')');
      }
   }
}
