/*
 * Stores and reads variable-length byte records using two files: an index file with a fixed-width
 * entry per id, and a data file of chained 520-byte sectors. The readers (readSector and the
 * readChain variants) look up an id's length and first sector, then walk the chain, checking each
 * sector header's id, part number and store byte before copying its payload. The writers
 * (writeBlock, writeData, writeIndex, writeRecord) rewrite the index entry first, then either
 * reuse the sectors already chained for that id or append new sectors at the end of the data file;
 * store and storeChecked try reuse first and fall back to appending. Every file access runs inside
 * synchronized(dataFile) and goes through the one static 520-byte buffer. The class also carries
 * static helpers that encode a string into a Buffer, pass a Buffer on for sending, and map numeric
 * response codes to three-line messages and a game state.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

/**
 * Sector based store: the index file holds a 6-byte entry per id (3-byte length, 3-byte first
 * sector), the data file holds chains of 520-byte sectors, each with a small header.
 */
public final class DataSource {

    /**
     * Holds one 6-byte entry per id at byte offset id*6. An id whose entry would end past
     * indexFile.getLimit() is treated as absent by the readers and as not overwritable by the
     * writers.
     */
    StreamBuffer indexFile;
    /**
     * Sector n starts at byte n*520, and bounds checks use getLimit()/520 as the number of whole
     * sectors. This object's monitor guards every read and write in the class, including the index
     * file accesses.
     */
    StreamBuffer dataFile;
    /**
     * Scratch array sized to one full sector: an 8-byte header plus 512 payload bytes, or a
     * 10-byte header plus 510. It is reused for index entries, sector headers and payloads. Being
     * static, the one array is shared by every instance.
     */
    static byte[] buffer = new byte[520];
    static final int SEED = 31;
    /**
     * Stored pre-multiplied by the constructor. Readers and writers compare record lengths against
     * capacity * -1322039527 as the largest length allowed.
     */
    int capacity;
    /**
     * Stored pre-multiplied by the constructor. The product storeId * 558641831 is what the id
     * strings print and what each sector header's last byte must equal for a read to succeed.
     */
    int storeId;

    /**
     * Returns the decimal digits of storeId * 558641831. Any RuntimeException is rethrown through
     * ColorUtils.wrapException with a label naming the method, the same wrapping used by several
     * methods below.
     */
    @Override
    public String toString() {
        try {
            return new StringBuilder().append("").append(558641831 * storeId).toString();
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, ("kg.toString(" + ')'));
        }
    }

    /**
     * Returns the full record for id, or null when the index entry is out of range, the stored
     * length is over the capacity limit, the first sector is out of range, a header in the chain
     * disagrees, or an IOException occurs. mode must be 1: on most paths any other value throws
     * IllegalStateException, and only the early out-of-range check returns null for mode 1.
     */
    public byte[] readSector(int id, byte mode) {
        try {
            synchronized (this.dataFile) {
                try {
                    // The entry covers bytes id*6 to id*6+5, so the index must reach at least
                    // id*6+6. For example, id 10 needs a limit of at least 66.
                    if (indexFile.getLimit((short) 15865) < (id * 6) + 6) {
                        if (mode != 1) {
                            throw new IllegalStateException();
                        }
                        return null;
                    } else {
                        // After this call the code decodes buffer[0..5] as the entry, so it loads
                        // the six index bytes into buffer.
                        indexFile.seekTo(id * 6);
                        indexFile.writeBytes(buffer, 0, 6, (byte) -41);
                        // Record length is big-endian over entry bytes 0 to 2. For example, bytes
                        // 00 01 F4 give 256 + 244 = 500.
                        int length = ((buffer[1] & 255) << 8) + ((buffer[0] & 255) << 16)
                                + (buffer[2] & 255);
                        // First sector number is big-endian over entry bytes 3 to 5, so at most
                        // 16777215 sectors are addressable.
                        int sector = (buffer[5] & 255) + ((buffer[4] & 255) << 8) + ((buffer[3] & 255) << 16);
                        if (length < 0) {
                            return null;
                        } else {
                            if (mode != 1) {
                                throw new IllegalStateException();
                            }
                            // Lengths above capacity * -1322039527 are refused before any array is
                            // allocated.
                            if (length > -1322039527 * this.capacity) {
                                return null;
                            } else {
                                // Sector 0 is never a valid start. Writers bump a computed start
                                // of 0 to 1, and inside a header 0 marks the end of a chain.
                                if (sector <= 0) {
                                    return null;
                                } else {
                                    if (mode != 1) {
                                        throw new IllegalStateException();
                                    }
                                    // The start sector must lie within the whole-sector count,
                                    // getLimit() integer-divided by 520.
                                    if (sector > this.dataFile.getLimit((short) 23664) / 520L) {
                                        if (mode != 1) {
                                            throw new IllegalStateException();
                                        }
                                        return null;
                                    } else {
                                        // The array is allocated at the full length up front. A
                                        // length of 0 gives an empty array, because the loop below
                                        // never runs.
                                        byte[] data = new byte[length];

                                        int offset = 0;

                                        // part counts sectors from 0, and each header's part field
                                        // must equal it. This catches chains that skip, repeat or
                                        // splice in another record's sectors.
                                        for (int part = 0; offset < length; ++part) {
                                            if (mode != 1) {
                                                throw new IllegalStateException();
                                            }

                                            // A zero pointer while bytes remain means the chain
                                            // ended before length bytes were read.
                                            if (sector == 0) {
                                                if (mode != 1) {
                                                    throw new IllegalStateException();
                                                }

                                                return null;
                                            }

                                            this.dataFile.seekTo(sector * 520L);
                                            // Starts as the remaining byte count and is capped
                                            // below to one sector's payload.
                                            int chunk = length - offset;
                                            byte headerSize;
                                            int chunkId;
                                            int chunkPart;
                                            int nextSector;
                                            int chunkStore;
                                            // ids above 65535 use a 10-byte sector header, the rest an 8-byte one
                                            if (id > 65535) {
                                                if (mode != 1) {
                                                    throw new IllegalStateException();
                                                }

                                                // Ten header bytes leave 510 payload bytes in a
                                                // 520-byte sector.
                                                if (chunk > 510) {
                                                    if (mode != 1) {
                                                        throw new IllegalStateException();
                                                    }

                                                    chunk = 510;
                                                }

                                                headerSize = 10;
                                                // Loads header and payload of this sector into
                                                // buffer in one call. The decoding below treats
                                                // buffer as the 10-byte header followed by the data.
                                                dataFile.writeBytes(buffer, 0, chunk + headerSize, (byte) 45);
                                                // A 4-byte big-endian id is needed here because ids
                                                // above 65535 do not fit the 2-byte field of the
                                                // short header.
                                                chunkId = ((buffer[0] & 255) << 24) + ((buffer[1] & 255) << 16) + ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                                                // The part number is 2 bytes, then the next sector
                                                // is 3 bytes, then one store byte.
                                                chunkPart = ((buffer[4] & 255) << 8) + (buffer[5] & 255);
                                                nextSector = ((buffer[6] & 255) << 16) + ((buffer[7] & 255) << 8) + (buffer[8] & 255);
                                                chunkStore = buffer[9] & 255;
                                            } else {
                                                // Eight header bytes leave 512 payload bytes per
                                                // sector.
                                                if (chunk > 512) {
                                                    if (mode != 1) {
                                                        throw new IllegalStateException();
                                                    }

                                                    chunk = 512;
                                                }

                                                headerSize = 8;
                                                // Short-header form: only header plus chunk bytes
                                                // are loaded, so a final partial sector reads just
                                                // what it needs.
                                                dataFile.writeBytes(buffer, 0, chunk + headerSize, (byte) -86);
                                                // A 2-byte id, so this layout covers ids 0 to 65535.
                                                chunkId = ((buffer[0] & 255) << 8) + (buffer[1] & 255);
                                                chunkPart = ((buffer[2] & 255) << 8) + (buffer[3] & 255);
                                                nextSector = ((buffer[4] & 255) << 16) + ((buffer[5] & 255) << 8) + (buffer[6] & 255);
                                                chunkStore = buffer[7] & 255;
                                            }

                                            // The sector must belong to this id and be the
                                            // expected part. Otherwise it is treated as not part
                                            // of this record.
                                            if (id != chunkId || chunkPart != part) {
                                                return null;
                                            }

                                            if (mode != 1) {
                                                throw new IllegalStateException();
                                            }

                                            // chunkStore is 0 to 255, so a match requires storeId
                                            // * 558641831 to equal that byte value exactly.
                                            if (this.storeId * 558641831 != chunkStore) {
                                                return null;
                                            }

                                            if (nextSector < 0) {
                                                return null;
                                            }

                                            if (mode != 1) {
                                                throw new IllegalStateException();
                                            }

                                            // A successor past the whole-sector count gives null
                                            // before its bytes are copied.
                                            if (nextSector > this.dataFile.getLimit((short) 17331) / 520L) {
                                                return null;
                                            }

                                            // Copies the payload that follows the header. For
                                            // example, with a short id, part 1 of a 1000-byte
                                            // record copies buffer[8..495] into data[512..999].
                                            for (int pos = headerSize; pos < chunk + headerSize; ++pos) {
                                                if (mode != 1) {
                                                    throw new IllegalStateException();
                                                }

                                                data[offset++] = buffer[pos];
                                            }

                                            // Follows the chain. The loop ends once offset reaches
                                            // length, so the last sector's pointer is not
                                            // inspected beyond the checks above.
                                            sector = nextSector;
                                        }

                                        return data;
                                    }

                                }
                            }
                        }
                    }
                } catch (IOException ioe) {
                    // Any I/O failure becomes null, including an EOFException when a sector lies
                    // beyond the end of the file.
                    return null;
                }
            }
        } catch (RuntimeException ex) {
            // Runtime errors, such as an exception thrown for a wrong mode, are wrapped with this
            // method's label.
            throw ColorUtils.wrapException(ex, ("kg.z(" + ')'));
        }
    }

    /**
     * Appends text to buf as a byte count written by writeByte, followed by the Cp1252 bytes
     * passed through PacketUtil.cipher.encode. It returns how far the position moved. buf.position
     * is kept scaled: it is read as position * -757431099, and the encoder's return value is
     * multiplied by 2129811981 before being added.
     */
    public static int writeString(Buffer buf, String text, int tag) {
        try {
            // Start offset in the same unscaled units the return value uses.
            int start = -757431099 * buf.position;
            byte[] encoded = Cp1252Codec.toCp1252Bytes(text);
            buf.writeByte(encoded.length, -2079556313);
            // The encoder writes into buf.data at the current unscaled position, after the count
            // byte.
            buf.position += PacketUtil.cipher.encode(encoded, 0, encoded.length, buf.data, buf.position * -757431099, 2067037926) * 2129811981;
            // End minus start counts the count byte plus the encoded bytes.
            return buf.position * -757431099 - start;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, ("kg.z(" + ')'));
        }
    }

    /**
     * Writes length bytes of data as the record for id and returns whether it finished. With
     * overwrite, it reuses the sectors already chained from the existing index entry and returns
     * false if that entry or chain is unusable. Without it, the record starts at the first whole
     * sector past the end of the data file. token must exceed 984903727, or the checked paths
     * throw IllegalStateException.
     */
    boolean writeBlock(int id, byte[] data, int length, boolean overwrite, int token) {
        try {
            synchronized (this.dataFile) {
                try {
                    int sector;
                    if (overwrite) {
                        if (token <= 984903727) throw new IllegalStateException();
                        // No index entry exists to reuse, so the caller must write with overwrite
                        // false instead.
                        if (this.indexFile.getLimit((short) 28314) < 6 * id + 6) {
                            if (token <= 984903727) throw new IllegalStateException();
                            return false;
                        }

                        this.indexFile.seekTo(id * 6);
                        this.indexFile.writeBytes(DataSource.buffer, 0, 6, (byte) 90);
                        // Only the old first sector is decoded. The old length is ignored, because
                        // the chain is re-walked header by header.
                        sector = ((DataSource.buffer[4] & 255) << 8) + (DataSource.buffer[5] & 255) + ((DataSource.buffer[3] & 255) << 16);
                        if (sector <= 0) {
                            return false;
                        }

                        if (token <= 984903727) throw new IllegalStateException();
                        // A stored start beyond the whole-sector count cannot be reused.
                        if (sector > this.dataFile.getLimit((short) 15911) / 520L) {
                            if (token <= 984903727) throw new IllegalStateException();
                            return false;
                        }
                    } else {
                        // Rounds the data file size up to whole sectors to find the first free
                        // sector. Limit 0 gives 0, which is bumped to 1 below. Limit 1040 gives 2.
                        // Limit 1041 gives 3, so a partial tail sector is skipped.
                        sector = (int) ((519L + this.dataFile.getLimit((short) 21056)) / 520L);
                        if (0L == (long) sector) {
                            if (token <= 984903727) throw new IllegalStateException();
                            ++sector;
                        }
                    }

                    int offset = 0;
                    // The new index entry holds the 3-byte length and the first sector chosen
                    // above. It is written before any sector, and readers follow the chain from
                    // that sector.
                    DataSource.buffer[0] = (byte) (length >> 16);
                    DataSource.buffer[1] = (byte) (length >> 8);
                    DataSource.buffer[2] = (byte) length;
                    DataSource.buffer[3] = (byte) (sector >> 16);
                    DataSource.buffer[4] = (byte) (sector >> 8);
                    DataSource.buffer[5] = (byte) sector;
                    this.indexFile.seekTo(id * 6);
                    // Writes the six entry bytes back at offset id*6, replacing the old entry.
                    this.indexFile.writeInternal(DataSource.buffer, 0, 6, 2016597591);

                    // Each pass writes one sector. part numbers them from 0, and the reader
                    // expects the same numbering.
                    for (int part = 0; offset < length; ++part) {
                        if (token <= 984903727) throw new IllegalStateException();
                        // 0 means no successor chosen yet. In overwrite mode it is replaced by the
                        // old chain's pointer.
                        int nextSector = 0;
                        if (overwrite) {
                            // In overwrite mode, the existing header of the current sector is read
                            // first to learn where the old chain continues.
                            this.dataFile.seekTo(sector * 520L);
                            int chunkId;
                            int chunkPart;
                            int chunkStore;
                            if (id > 65535) {
                                if (token <= 984903727) throw new IllegalStateException();
                                try {
                                    // If the file ends before this header is fully read, the
                                    // method returns true at once, without writing this part or
                                    // any after it.
                                    this.dataFile.writeBytes(DataSource.buffer, 0, 10, (byte) -55);
                                } catch (EOFException e) {
                                    return true;
                                }
                                // Decodes the old long header with the same layout the readers
                                // use.
                                chunkId = ((DataSource.buffer[0] & 255) << 24) + ((DataSource.buffer[1] & 255) << 16) + ((DataSource.buffer[2] & 255) << 8) + (DataSource.buffer[3] & 255);
                                chunkPart = ((DataSource.buffer[4] & 255) << 8) + (DataSource.buffer[5] & 255);
                                nextSector = ((DataSource.buffer[6] & 255) << 16) + ((DataSource.buffer[7] & 255) << 8) + (DataSource.buffer[8] & 255);
                                chunkStore = DataSource.buffer[9] & 255;
                            } else {
                                try {
                                    this.dataFile.writeBytes(DataSource.buffer, 0, 8, (byte) -38);
                                } catch (EOFException e) {
                                    return true;
                                }
                                // Decodes the old short header: 2-byte id, 2-byte part, 3-byte
                                // next sector, store byte.
                                chunkId = ((DataSource.buffer[0] & 255) << 8) + (DataSource.buffer[1] & 255);
                                chunkPart = ((DataSource.buffer[2] & 255) << 8) + (DataSource.buffer[3] & 255);
                                nextSector = ((DataSource.buffer[6] & 255) + ((DataSource.buffer[5] & 255) << 8) + ((DataSource.buffer[4] & 255) << 16));
                                chunkStore = DataSource.buffer[7] & 255;
                            }

                            // A header that does not belong to this id and part returns false.
                            // store and storeChecked then retry with overwrite false, which starts
                            // a fresh chain.
                            if (id != chunkId || part != chunkPart) {
                                return false;
                            }
                            if (token <= 984903727) throw new IllegalStateException();
                            // The old sector must carry this store's byte, so sectors of another
                            // store are never overwritten.
                            if (558641831 * this.storeId != chunkStore) {
                                if (token <= 984903727) throw new IllegalStateException();
                                return false;
                            }

                            if (nextSector < 0) {
                                return false;
                            }
                            if (token <= 984903727) throw new IllegalStateException();
                            // An old pointer beyond the whole-sector count stops reuse and returns
                            // false.
                            if (nextSector > this.dataFile.getLimit((short) 14325) / 520L) {
                                if (token <= 984903727) throw new IllegalStateException();
                                return false;
                            }
                        }

                        // no existing sector to reuse: append a new one at the end of the data file
                        if (0 == nextSector) {
                            if (token <= 984903727) throw new IllegalStateException();
                            // Once the old chain runs out, every later part also appends, so
                            // overwrite is cleared for the rest of the loop.
                            overwrite = false;
                            // Same rounding as for the first sector. When appending, the current
                            // sector has not been written yet, so the file may end exactly at its
                            // start.
                            nextSector = (int) ((519L + this.dataFile.getLimit((short) 15846)) / 520L);
                            if (0L == (long) nextSector) {
                                if (token <= 984903727) throw new IllegalStateException();
                                ++nextSector;
                            }

                            // For example, current sector 5 with a limit of 2600 rounds to 5,
                            // which is bumped to 6 so the chain never points at itself.
                            if (nextSector == sector) {
                                if (token <= 984903727) throw new IllegalStateException();
                                ++nextSector;
                            }
                        }

                        if (id > 65535) {
                            // If the remaining bytes fit in this sector, it is the last one. Its
                            // pointer becomes 0 even when a reused or appended successor was
                            // picked above.
                            if (length - offset <= 510) {
                                if (token <= 984903727) throw new IllegalStateException();
                                nextSector = 0;
                            }

                            // Long header layout: 4-byte id, 2-byte part, 3-byte next sector,
                            // store byte, which is 10 bytes.
                            DataSource.buffer[0] = (byte) (id >> 24);
                            DataSource.buffer[1] = (byte) (id >> 16);
                            DataSource.buffer[2] = (byte) (id >> 8);
                            DataSource.buffer[3] = (byte) id;
                            DataSource.buffer[4] = (byte) (part >> 8);
                            DataSource.buffer[5] = (byte) part;
                            DataSource.buffer[6] = (byte) (nextSector >> 16);
                            DataSource.buffer[7] = (byte) (nextSector >> 8);
                            DataSource.buffer[8] = (byte) nextSector;
                            // Only the low 8 bits of storeId * 558641831 are stored, matching the
                            // 0 to 255 value the readers compare against.
                            DataSource.buffer[9] = (byte) (this.storeId * 558641831);
                            this.dataFile.seekTo(sector * 520L);
                            // The header goes at the sector start and the payload directly after
                            // it, so a full sector is 10 + 510 = 520 bytes.
                            this.dataFile.writeInternal(DataSource.buffer, 0, 10, 1994609085);
                            int chunk = length - offset;
                            if (chunk > 510) {
                                if (token <= 984903727) throw new IllegalStateException();
                                chunk = 510;
                            }

                            // Payload is written straight from the caller's array starting at
                            // offset. No copy goes through buffer.
                            this.dataFile.writeInternal(data, offset, chunk, 2058195066);
                            offset += chunk;
                        } else {
                            // Short-header path, same steps. For example, a 1000-byte record
                            // writes part 0 with 512 bytes and a successor, then part 1 with 488
                            // bytes and pointer 0.
                            if (length - offset <= 512) {
                                if (token <= 984903727) throw new IllegalStateException();
                                nextSector = 0;
                            }

                            // Short header: 2-byte id, 2-byte part, 3-byte next sector, store
                            // byte, which is 8 bytes.
                            DataSource.buffer[0] = (byte) (id >> 8);
                            DataSource.buffer[1] = (byte) id;
                            DataSource.buffer[2] = (byte) (part >> 8);
                            DataSource.buffer[3] = (byte) part;
                            DataSource.buffer[4] = (byte) (nextSector >> 16);
                            DataSource.buffer[5] = (byte) (nextSector >> 8);
                            DataSource.buffer[6] = (byte) nextSector;
                            DataSource.buffer[7] = (byte) (this.storeId * 558641831);
                            this.dataFile.seekTo(sector * 520L);
                            // 8 header bytes followed by up to 512 payload bytes fill the 520-byte
                            // sector.
                            this.dataFile.writeInternal(DataSource.buffer, 0, 8, 2035714229);
                            int chunk = length - offset;
                            if (chunk > 512) {
                                if (token <= 984903727) throw new IllegalStateException();
                                chunk = 512;
                            }

                            this.dataFile.writeInternal(data, offset, chunk, 2048961808);
                            offset += chunk;
                        }

                        // The sector chosen as successor becomes the one written on the next pass.
                        sector = nextSector;
                    }

                    // Reached after every byte is written. With length 0 only the index entry
                    // changes.
                    return true;
                } catch (IOException ioe) {
                    // An I/O failure returns false, and the index entry may already hold the new
                    // length.
                    return false;
                }
            }
        } catch (RuntimeException ex) {
            // Runtime errors, including a failed token check, are wrapped with this method's
            // label.
            throw ColorUtils.wrapException(ex, ("kg.v(" + ')'));
        }
    }

    /**
     * Same digits as toString, storeId * 558641831 in decimal, but without the exception wrapping.
     */
    public String getIdText() {
        return new StringBuilder().append("").append(558641831 * storeId).toString();
    }

    /**
     * Returns the same string as getIdText.
     */
    public String getIdLabel() {
        return new StringBuilder().append("").append(558641831 * storeId).toString();
    }

    /**
     * Returns the same string as getIdText.
     */
    public String getIdString() {
        return new StringBuilder().append("").append(558641831 * storeId).toString();
    }

    /**
     * Passes buf.data to FireEffect.copyToClientBuffer with id, and only then queues buf itself
     * through SoundTaskRunner.queueMessage. Runtime errors from either call are wrapped with this
     * method's label.
     */
    static void sendBuffer(Buffer buf, int id, byte tag) {
        try {
            FireEffect.copyToClientBuffer(buf.data, id, -2002563170);
            SoundTaskRunner.queueMessage(buf, id, 536478263);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, ("kg.kb(" + ')'));
        }
    }

    /**
     * Same lookup and chain walk as readSector, without the mode argument or exception wrapping.
     * Every failure, including an IOException, returns null. dat is only an alias of dataFile for
     * the reads.
     */
    public byte[] readChain(int id) {
        var dat = this.dataFile;
        synchronized (this.dataFile) {
            try {
                // An entry ending past the index limit means the id was never stored.
                if (this.indexFile.getLimit((short) 14305) < 6 + id * 6) {
                    return null;
                }

                this.indexFile.seekTo(id * 6);
                this.indexFile.writeBytes(DataSource.buffer, 0, 6, (byte) 56);
                int length = ((DataSource.buffer[1] & 255) << 8) + ((DataSource.buffer[0] & 255) << 16)
                        + (DataSource.buffer[2] & 255);
                int sector = ((DataSource.buffer[4] & 255) << 8) + (DataSource.buffer[5] & 255)
                        + ((DataSource.buffer[3] & 255) << 16);
                // Length must be 0 to capacity * -1322039527, and the start sector 1 to the
                // whole-sector count. Either failure returns null.
                if (length >= 0 && length <= -1322039527 * this.capacity) {
                    if (sector > 0 && sector <= dat.getLimit((short) 20808) / 520L) {
                        byte[] data = new byte[length];
                        int offset = 0;

                        for (int part = 0; offset < length; ++part) {
                            // A zero pointer with bytes still missing means a truncated chain.
                            if (0 == sector) {
                                return null;
                            }

                            dat.seekTo(sector * 520L);
                            int chunk = length - offset;
                            byte headerSize;
                            int chunkId;
                            int chunkPart;
                            int nextSector;
                            int chunkStore;
                            // Ids above 65535 use 10-byte headers with 510-byte payloads; others
                            // use 8-byte headers with 512-byte payloads.
                            if (id > 65535) {
                                if (chunk > 510) {
                                    chunk = 510;
                                }

                                headerSize = 10;
                                // Loads header and payload together, as the decoding that follows
                                // expects.
                                dat.writeBytes(DataSource.buffer, 0, headerSize + chunk, (byte) 24);
                                chunkId = ((DataSource.buffer[0] & 255) << 24) + ((DataSource.buffer[1] & 255) << 16)
                                        + ((DataSource.buffer[2] & 255) << 8) + (DataSource.buffer[3] & 255);
                                chunkPart = ((DataSource.buffer[4] & 255) << 8) + (DataSource.buffer[5] & 255);
                                nextSector = ((DataSource.buffer[6] & 255) << 16) + ((DataSource.buffer[7] & 255) << 8)
                                        + (DataSource.buffer[8] & 255);
                                chunkStore = DataSource.buffer[9] & 255;
                            } else {
                                if (chunk > 512) {
                                    chunk = 512;
                                }

                                headerSize = 8;
                                dat.writeBytes(DataSource.buffer, 0, headerSize + chunk, (byte) -78);
                                chunkId = ((DataSource.buffer[0] & 255) << 8) + (DataSource.buffer[1] & 255);
                                chunkPart = ((DataSource.buffer[2] & 255) << 8) + (DataSource.buffer[3] & 255);
                                nextSector = ((DataSource.buffer[4] & 255) << 16) + ((DataSource.buffer[5] & 255) << 8)
                                        + (DataSource.buffer[6] & 255);
                                chunkStore = DataSource.buffer[7] & 255;
                            }

                            // All three header fields are checked at once: owning id, part index,
                            // and store byte.
                            if (id != chunkId || chunkPart != part || 558641831 * storeId != chunkStore) {
                                return null;
                            }

                            // The successor must be 0 or within the whole-sector count.
                            if (nextSector < 0 || nextSector > dat.getLimit((short) 27426) / 520L) {
                                return null;
                            }

                            // Appends this sector's payload at offset, which also advances offset
                            // for the loop test.
                            for (int pos = headerSize; pos < headerSize + chunk; ++pos) {
                                data[offset++] = DataSource.buffer[pos];
                            }

                            sector = nextSector;
                        }

                        return data;
                    }

                    return null;
                }

                return null;
            } catch (IOException ioe) {
                return null;
            }
        }
    }

    /**
     * Same algorithm as writeBlock, without token checks or RuntimeException wrapping. It rewrites
     * the index entry, then reuses or appends sectors part by part. It returns false on an
     * unusable entry, a mismatched old header or an IOException, and true when finished or when an
     * old header read hits end of file.
     */
    boolean writeData(int id, byte[] data, int length, boolean overwrite) {
        var dat = this.dataFile;
        synchronized (this.dataFile) {
            try {
                int sector;
                if (overwrite) {
                    // No existing entry means nothing can be overwritten.
                    if (this.indexFile.getLimit((short) 31474) < 6 * id + 6) {
                        return false;
                    }

                    this.indexFile.seekTo(id * 6);
                    this.indexFile.writeBytes(DataSource.buffer, 0, 6, (byte) -3);
                    sector = ((DataSource.buffer[4] & 255) << 8) + ((DataSource.buffer[3] & 255) << 16)
                            + (DataSource.buffer[5] & 255);
                    // The existing start must be 1 to the whole-sector count to be reused.
                    if (sector <= 0 || sector > dat.getLimit((short) 25262) / 520L) {
                        return false;
                    }
                } else {
                    // For example, a limit of 5200 gives 5719 / 520 = 10, which is the first
                    // sector past the current data.
                    sector = (int) ((519L + dat.getLimit((short) 17403)) / 520L);
                    if (0L == sector) {
                        ++sector;
                    }
                }

                int offset = 0;
                // The index entry is written first, with the same 3-byte length and 3-byte sector
                // layout the readers decode.
                DataSource.buffer[0] = (byte) (length >> 16);
                DataSource.buffer[1] = (byte) (length >> 8);
                DataSource.buffer[2] = (byte) length;
                DataSource.buffer[3] = (byte) (sector >> 16);
                DataSource.buffer[4] = (byte) (sector >> 8);
                DataSource.buffer[5] = (byte) sector;
                this.indexFile.seekTo(id * 6);
                this.indexFile.writeInternal(DataSource.buffer, 0, 6, 2048298043);

                for (int part = 0; offset < length; ++part) {
                    int nextSector = 0;
                    if (overwrite) {
                        // Reads the old header of the current sector to find where the old chain
                        // continues.
                        this.dataFile.seekTo(sector * 520L);
                        int chunkId;
                        int chunkPart;
                        int chunkStore;
                        if (id > 65535) {
                            try {
                                this.dataFile.writeBytes(DataSource.buffer, 0, 10, (byte) -51);
                            } catch (EOFException e) {
                                return true;
                            }
                            // The same 4-byte big-endian id as elsewhere; only the order of the
                            // additions differs.
                            chunkId = (DataSource.buffer[3] & 255) + (((DataSource.buffer[2] & 255) << 8)
                                    + (((DataSource.buffer[0] & 255) << 24) + ((DataSource.buffer[1] & 255) << 16)));
                            chunkPart = (DataSource.buffer[5] & 255) + ((DataSource.buffer[4] & 255) << 8);
                            nextSector = ((DataSource.buffer[6] & 255) << 16) + ((DataSource.buffer[7] & 255) << 8) + (DataSource.buffer[8] & 255);
                            chunkStore = DataSource.buffer[9] & 255;
                        } else {
                            try {
                                this.dataFile.writeBytes(DataSource.buffer, 0, 8, (byte) 3);
                            } catch (EOFException e) {
                                return true;
                            }
                            chunkId = ((DataSource.buffer[0] & 255) << 8) + (DataSource.buffer[1] & 255);
                            chunkPart = ((DataSource.buffer[2] & 255) << 8) + (DataSource.buffer[3] & 255);
                            nextSector = (DataSource.buffer[6] & 255) + (((DataSource.buffer[5] & 255) << 8) + ((DataSource.buffer[4] & 255) << 16));
                            chunkStore = DataSource.buffer[7] & 255;
                        }

                        // Any mismatch returns false, so the caller can fall back to a fresh
                        // chain.
                        if (id != chunkId || part != chunkPart || 558641831 * storeId != chunkStore) {
                            return false;
                        }

                        if (nextSector < 0 || nextSector > dat.getLimit((short) 22213) / 520L) {
                            return false;
                        }
                    }

                    // The old chain is exhausted or absent, so appending continues from here on.
                    if (0 == nextSector) {
                        overwrite = false;
                        nextSector = (int) ((519L + dat.getLimit((short) 7716)) / 520L);
                        if (0L == nextSector) {
                            ++nextSector;
                        }

                        // Avoids a self-pointer when the current sector is itself the one at the
                        // end of the file.
                        if (nextSector == sector) {
                            ++nextSector;
                        }
                    }

                    if (id > 65535) {
                        // The last sector of a record always gets pointer 0.
                        if (length - offset <= 510) {
                            nextSector = 0;
                        }

                        DataSource.buffer[0] = (byte) (id >> 24);
                        DataSource.buffer[1] = (byte) (id >> 16);
                        DataSource.buffer[2] = (byte) (id >> 8);
                        DataSource.buffer[3] = (byte) id;
                        DataSource.buffer[4] = (byte) (part >> 8);
                        DataSource.buffer[5] = (byte) part;
                        DataSource.buffer[6] = (byte) (nextSector >> 16);
                        DataSource.buffer[7] = (byte) (nextSector >> 8);
                        DataSource.buffer[8] = (byte) nextSector;
                        // Low 8 bits of storeId * 558641831, matched by readers.
                        DataSource.buffer[9] = (byte) (storeId * 558641831);
                        dat.seekTo(sector * 520L);
                        dat.writeInternal(DataSource.buffer, 0, 10, 2130093946);
                        int chunk = length - offset;
                        if (chunk > 510) {
                            chunk = 510;
                        }

                        // Payload follows the 10-byte header, up to 510 bytes.
                        dat.writeInternal(data, offset, chunk, 1930678189);
                        offset += chunk;
                    } else {
                        // Up to 512 bytes remaining fit in one short-header sector, so this sector
                        // ends the chain.
                        if (length - offset <= 512) {
                            nextSector = 0;
                        }

                        DataSource.buffer[0] = (byte) (id >> 8);
                        DataSource.buffer[1] = (byte) id;
                        DataSource.buffer[2] = (byte) (part >> 8);
                        DataSource.buffer[3] = (byte) part;
                        DataSource.buffer[4] = (byte) (nextSector >> 16);
                        DataSource.buffer[5] = (byte) (nextSector >> 8);
                        DataSource.buffer[6] = (byte) nextSector;
                        DataSource.buffer[7] = (byte) (storeId * 558641831);
                        dat.seekTo(sector * 520L);
                        dat.writeInternal(DataSource.buffer, 0, 8, 2029655547);
                        int chunk = length - offset;
                        if (chunk > 512) {
                            chunk = 512;
                        }

                        // Payload follows the 8-byte header, up to 512 bytes.
                        dat.writeInternal(data, offset, chunk, 2046046345);
                        offset += chunk;
                    }

                    sector = nextSector;
                }

                // True once offset reaches length.
                return true;
            } catch (IOException ioe) {
                return false;
            }
        }
    }

    /**
     * Writes a record, first by overwriting its existing chain and, if writeBlock reports false,
     * by writing a fresh chain at the end of the file. The old sectors are then no longer
     * referenced by the index entry. token must be below 1879329553, and both tokens passed to
     * writeBlock exceed 984903727 as writeBlock requires.
     */
    public boolean store(int id, byte[] data, int length, int token) {
        try {
            synchronized (this.dataFile) {
                if (length >= 0) {
                    if (token >= 1879329553) throw new IllegalStateException();
                    // Only lengths 0 to capacity * -1322039527 are written. Anything else falls
                    // through to the IllegalArgumentException.
                    if (length <= this.capacity * -1322039527) {
                        boolean ok = this.writeBlock(id, data, length, true, 1005578949);
                        if (!ok) {
                            if (token >= 1879329553) throw new IllegalStateException();
                            // Retry with overwrite false, which starts a new chain at the first
                            // whole sector past the end.
                            ok = this.writeBlock(id, data, length, false, 1923908997);
                        }

                        return ok;
                    }
                    if (token >= 1879329553) throw new IllegalStateException();
                }
                // Reached for a negative or oversized length. The message joins the store product,
                // id and length with commas.
                throw new IllegalArgumentException("" + storeId * 558641831 + ',' + id + ',' + length);
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, ("kg.n(" + ')'));
        }
    }

    /**
     * Same algorithm and results as readChain. Only the order of terms in some byte decodings
     * differs, which does not change the values.
     */
    public byte[] readChainVerified(int id) {
        var dat = this.dataFile;
        synchronized (this.dataFile) {
            try {
                if (this.indexFile.getLimit((short) 12784) < 6 + id * 6) {
                    return null;
                }

                this.indexFile.seekTo(id * 6);
                this.indexFile.writeBytes(DataSource.buffer, 0, 6, (byte) 41);
                int length = ((DataSource.buffer[1] & 255) << 8) + ((DataSource.buffer[0] & 255) << 16)
                        + (DataSource.buffer[2] & 255);
                // First sector from entry bytes 3 to 5, big-endian.
                int sector = (DataSource.buffer[5] & 255) + (((DataSource.buffer[4] & 255) << 8)
                        + ((DataSource.buffer[3] & 255) << 16));
                if (length >= 0 && length <= -1322039527 * this.capacity) {
                    if (sector > 0 && sector <= dat.getLimit((short) 25980) / 520L) {
                        byte[] data = new byte[length];
                        int offset = 0;

                        for (int part = 0; offset < length; ++part) {
                            if (0 == sector) {
                                return null;
                            }

                            dat.seekTo(sector * 520L);
                            int chunk = length - offset;
                            byte headerSize;
                            int chunkId;
                            int chunkPart;
                            int nextSector;
                            int chunkStore;
                            if (id > 65535) {
                                if (chunk > 510) {
                                    chunk = 510;
                                }

                                headerSize = 10;
                                dat.writeBytes(DataSource.buffer, 0, headerSize + chunk, (byte) -55);
                                // 4-byte big-endian id assembled in a different term order.
                                chunkId = (DataSource.buffer[3] & 255) + (((DataSource.buffer[1] & 255) << 16)
                                        + ((DataSource.buffer[0] & 255) << 24) + ((DataSource.buffer[2] & 255) << 8));
                                chunkPart = (DataSource.buffer[5] & 255) + ((DataSource.buffer[4] & 255) << 8);
                                nextSector = ((DataSource.buffer[7] & 255) << 8) + ((DataSource.buffer[6] & 255) << 16)
                                        + (DataSource.buffer[8] & 255);
                                chunkStore = DataSource.buffer[9] & 255;
                            } else {
                                if (chunk > 512) {
                                    chunk = 512;
                                }

                                headerSize = 8;
                                dat.writeBytes(DataSource.buffer, 0, headerSize + chunk, (byte) -9);
                                chunkId = ((DataSource.buffer[0] & 255) << 8) + (DataSource.buffer[1] & 255);
                                chunkPart = (DataSource.buffer[3] & 255) + ((DataSource.buffer[2] & 255) << 8);
                                nextSector = ((DataSource.buffer[5] & 255) << 8) + ((DataSource.buffer[4] & 255) << 16)
                                        + (DataSource.buffer[6] & 255);
                                chunkStore = DataSource.buffer[7] & 255;
                            }

                            // Header must name this id, part and store byte, or the read gives
                            // null.
                            if (id != chunkId || chunkPart != part || storeId * 558641831 != chunkStore) {
                                return null;
                            }

                            if (nextSector < 0 || nextSector > dat.getLimit((short) 7129) / 520L) {
                                return null;
                            }

                            for (int pos = headerSize; pos < headerSize + chunk; ++pos) {
                                data[offset++] = DataSource.buffer[pos];
                            }

                            sector = nextSector;
                        }

                        return data;
                    }

                    return null;
                }

                return null;
            } catch (IOException ioe) {
                return null;
            }
        }
    }

    /**
     * Same contract as store, without the token argument or RuntimeException wrapping. Locking
     * dataFile here and again inside writeBlock is allowed because Java monitors are reentrant.
     */
    public boolean storeChecked(int id, byte[] data, int length) {
        synchronized (this.dataFile) {
            if (length < 0 || length > this.capacity * -1322039527) {
                // The message is built by string concatenation from the store product, the id, a
                // numeric literal and the length.
                throw new IllegalArgumentException("" + this.storeId * -128991572 + ',' + id + -563587912 + length);
            }

            // Reuse the existing chain first. On false, a fresh chain is appended instead.
            boolean ok = this.writeBlock(id, data, length, true, 1218735968);
            if (!ok) {
                ok = this.writeBlock(id, data, length, false, 1624637211);
            }

            return ok;
        }
    }

    /**
     * Same algorithm and results as readChain: index lookup, bounds checks, then a header-checked
     * walk of the sector chain, with null on any failure.
     */
    public byte[] readChainRaw(int id) {
        var dat = this.dataFile;
        synchronized (this.dataFile) {
            try {
                if (this.indexFile.getLimit((short) 24478) < 6 + id * 6) {
                    return null;
                }

                this.indexFile.seekTo(id * 6);
                this.indexFile.writeBytes(DataSource.buffer, 0, 6, (byte) 9);
                int length = ((DataSource.buffer[1] & 255) << 8) + ((DataSource.buffer[0] & 255) << 16)
                        + (DataSource.buffer[2] & 255);
                int sector = ((DataSource.buffer[4] & 255) << 8) + (DataSource.buffer[5] & 255)
                        + ((DataSource.buffer[3] & 255) << 16);
                if (length >= 0 && length <= -1322039527 * this.capacity) {
                    // The start sector must be 1 to getLimit()/520, whole sectors only.
                    if (sector > 0 && sector <= dat.getLimit((short) 24776) / 520L) {
                        byte[] data = new byte[length];
                        int offset = 0;

                        for (int part = 0; offset < length; ++part) {
                            if (0 == sector) {
                                return null;
                            }

                            dat.seekTo(sector * 520L);
                            int chunk = length - offset;
                            byte headerSize;
                            int chunkId;
                            int chunkPart;
                            int nextSector;
                            int chunkStore;
                            if (id > 65535) {
                                if (chunk > 510) {
                                    chunk = 510;
                                }

                                headerSize = 10;
                                dat.writeBytes(DataSource.buffer, 0, headerSize + chunk, (byte) 83);
                                chunkId = ((DataSource.buffer[0] & 255) << 24) + ((DataSource.buffer[1] & 255) << 16)
                                        + ((DataSource.buffer[2] & 255) << 8) + (DataSource.buffer[3] & 255);
                                chunkPart = ((DataSource.buffer[4] & 255) << 8) + (DataSource.buffer[5] & 255);
                                nextSector = ((DataSource.buffer[6] & 255) << 16) + ((DataSource.buffer[7] & 255) << 8)
                                        + (DataSource.buffer[8] & 255);
                                chunkStore = DataSource.buffer[9] & 255;
                            } else {
                                if (chunk > 512) {
                                    chunk = 512;
                                }

                                headerSize = 8;
                                dat.writeBytes(DataSource.buffer, 0, headerSize + chunk, (byte) -89);
                                chunkId = ((DataSource.buffer[0] & 255) << 8) + (DataSource.buffer[1] & 255);
                                chunkPart = ((DataSource.buffer[2] & 255) << 8) + (DataSource.buffer[3] & 255);
                                nextSector = ((DataSource.buffer[4] & 255) << 16) + ((DataSource.buffer[5] & 255) << 8)
                                        + (DataSource.buffer[6] & 255);
                                chunkStore = DataSource.buffer[7] & 255;
                            }

                            // Header checks are identical to readChain's.
                            if (id != chunkId || chunkPart != part || 558641831 * storeId != chunkStore) {
                                return null;
                            }

                            if (nextSector < 0 || nextSector > dat.getLimit((short) 25589) / 520L) {
                                return null;
                            }

                            for (int pos = headerSize; pos < headerSize + chunk; ++pos) {
                                data[offset++] = DataSource.buffer[pos];
                            }

                            sector = nextSector;
                        }

                        return data;
                    }

                    return null;
                }

                return null;
            } catch (IOException ioe) {
                return null;
            }
        }
    }

    /**
     * Same algorithm as writeData: the index entry first, then reuse of the old chain while its
     * headers match, then appending at the end of the file. It returns false on an unusable entry
     * or mismatched header, and true on completion or on end of file while reading an old header.
     */
    boolean writeIndex(int id, byte[] data, int length, boolean overwrite) {
        var dat = this.dataFile;
        synchronized (this.dataFile) {
            try {
                int sector;
                if (overwrite) {
                    if (this.indexFile.getLimit((short) 18447) < 6 * id + 6) {
                        return false;
                    }

                    this.indexFile.seekTo(id * 6);
                    this.indexFile.writeBytes(DataSource.buffer, 0, 6, (byte) -32);
                    sector = ((DataSource.buffer[4] & 255) << 8) + (DataSource.buffer[5] & 255)
                            + ((DataSource.buffer[3] & 255) << 16);
                    if (sector <= 0 || sector > dat.getLimit((short) 31538) / 520L) {
                        return false;
                    }
                } else {
                    // Rounded up to whole sectors, with 0 bumped to 1 so that 0 can keep marking
                    // chain ends.
                    sector = (int) ((519L + dat.getLimit((short) 21506)) / 520L);
                    if (0L == sector) {
                        ++sector;
                    }
                }

                int offset = 0;
                DataSource.buffer[0] = (byte) (length >> 16);
                DataSource.buffer[1] = (byte) (length >> 8);
                DataSource.buffer[2] = (byte) length;
                DataSource.buffer[3] = (byte) (sector >> 16);
                DataSource.buffer[4] = (byte) (sector >> 8);
                DataSource.buffer[5] = (byte) sector;
                this.indexFile.seekTo(id * 6);
                this.indexFile.writeInternal(DataSource.buffer, 0, 6, 1996864963);

                for (int part = 0; offset < length; ++part) {
                    int nextSector = 0;
                    if (overwrite) {
                        this.dataFile.seekTo(sector * 520L);
                        int chunkId;
                        int chunkPart;
                        int chunkStore;
                        if (id > 65535) {
                            try {
                                // End of file here returns true with the rest of the data
                                // unwritten.
                                this.dataFile.writeBytes(DataSource.buffer, 0, 10, (byte) 20);
                            } catch (EOFException e) {
                                return true;
                            }
                            chunkId = (DataSource.buffer[3] & 255) + (((DataSource.buffer[2] & 255) << 8)
                                    + (((DataSource.buffer[0] & 255) << 24) + ((DataSource.buffer[1] & 255) << 16)));
                            chunkPart = (DataSource.buffer[5] & 255) + ((DataSource.buffer[4] & 255) << 8);
                            nextSector = ((DataSource.buffer[6] & 255) << 16) + ((DataSource.buffer[7] & 255) << 8) + (DataSource.buffer[8] & 255);
                            chunkStore = DataSource.buffer[9] & 255;
                        } else {
                            try {
                                this.dataFile.writeBytes(DataSource.buffer, 0, 8, (byte) 43);
                            } catch (EOFException e) {
                                return true;
                            }
                            chunkId = ((DataSource.buffer[0] & 255) << 8) + (DataSource.buffer[1] & 255);
                            chunkPart = ((DataSource.buffer[2] & 255) << 8) + (DataSource.buffer[3] & 255);
                            nextSector = ((DataSource.buffer[6] & 255) + ((DataSource.buffer[5] & 255) << 8) + ((DataSource.buffer[4] & 255) << 16));
                            chunkStore = DataSource.buffer[7] & 255;
                        }

                        // A mismatch returns false, so the caller can retry without overwrite.
                        if (id != chunkId || part != chunkPart || 558641831 * storeId != chunkStore) {
                            return false;
                        }

                        if (nextSector < 0 || nextSector > dat.getLimit((short) 11596) / 520L) {
                            return false;
                        }
                    }

                    if (0 == nextSector) {
                        overwrite = false;
                        // Appending: the next free whole sector after the current data.
                        nextSector = (int) ((519L + dat.getLimit((short) 8459)) / 520L);
                        if (0L == nextSector) {
                            ++nextSector;
                        }

                        // The current sector may not be written yet, so the rounded end can equal
                        // it. Skip ahead by one.
                        if (nextSector == sector) {
                            ++nextSector;
                        }
                    }

                    if (id > 65535) {
                        if (length - offset <= 510) {
                            nextSector = 0;
                        }

                        DataSource.buffer[0] = (byte) (id >> 24);
                        DataSource.buffer[1] = (byte) (id >> 16);
                        DataSource.buffer[2] = (byte) (id >> 8);
                        DataSource.buffer[3] = (byte) id;
                        DataSource.buffer[4] = (byte) (part >> 8);
                        DataSource.buffer[5] = (byte) part;
                        DataSource.buffer[6] = (byte) (nextSector >> 16);
                        DataSource.buffer[7] = (byte) (nextSector >> 8);
                        DataSource.buffer[8] = (byte) nextSector;
                        // Store byte, the low 8 bits of storeId * 558641831.
                        DataSource.buffer[9] = (byte) (storeId * 558641831);
                        dat.seekTo(sector * 520L);
                        dat.writeInternal(DataSource.buffer, 0, 10, 1923473378);
                        int chunk = length - offset;
                        if (chunk > 510) {
                            chunk = 510;
                        }

                        dat.writeInternal(data, offset, chunk, 1971250993);
                        offset += chunk;
                    } else {
                        if (length - offset <= 512) {
                            nextSector = 0;
                        }

                        DataSource.buffer[0] = (byte) (id >> 8);
                        DataSource.buffer[1] = (byte) id;
                        DataSource.buffer[2] = (byte) (part >> 8);
                        DataSource.buffer[3] = (byte) part;
                        DataSource.buffer[4] = (byte) (nextSector >> 16);
                        DataSource.buffer[5] = (byte) (nextSector >> 8);
                        DataSource.buffer[6] = (byte) nextSector;
                        DataSource.buffer[7] = (byte) (storeId * 558641831);
                        dat.seekTo(sector * 520L);
                        dat.writeInternal(DataSource.buffer, 0, 8, 1937601720);
                        int chunk = length - offset;
                        if (chunk > 512) {
                            chunk = 512;
                        }

                        dat.writeInternal(data, offset, chunk, 1938292585);
                        offset += chunk;
                    }

                    sector = nextSector;
                }

                return true;
            } catch (IOException ioe) {
                return false;
            }
        }
    }

    /**
     * Same algorithm as writeData and writeIndex: rewrite the index entry, then write each part to
     * a reused or newly appended sector. Its results match theirs: false on a bad entry, a
     * mismatched header or an IOException, and true on completion or on end of file while reading
     * an old header.
     */
    boolean writeRecord(int id, byte[] data, int length, boolean overwrite) {
        var dat = this.dataFile;
        synchronized (this.dataFile) {
            try {
                int sector;
                if (overwrite) {
                    if (this.indexFile.getLimit((short) 11763) < 6 * id + 6) {
                        return false;
                    }

                    this.indexFile.seekTo(id * 6);
                    this.indexFile.writeBytes(DataSource.buffer, 0, 6, (byte) 64);
                    sector = ((DataSource.buffer[4] & 255) << 8) + (DataSource.buffer[5] & 255)
                            + ((DataSource.buffer[3] & 255) << 16);
                    if (sector <= 0 || sector > dat.getLimit((short) 24889) / 520L) {
                        return false;
                    }
                } else {
                    // First free whole sector. For example, a limit of 0 gives 0, which becomes 1.
                    sector = (int) ((519L + dat.getLimit((short) 12225)) / 520L);
                    if (0L == sector) {
                        ++sector;
                    }
                }

                int offset = 0;
                DataSource.buffer[0] = (byte) (length >> 16);
                DataSource.buffer[1] = (byte) (length >> 8);
                DataSource.buffer[2] = (byte) length;
                DataSource.buffer[3] = (byte) (sector >> 16);
                DataSource.buffer[4] = (byte) (sector >> 8);
                DataSource.buffer[5] = (byte) sector;
                this.indexFile.seekTo(id * 6);
                this.indexFile.writeInternal(DataSource.buffer, 0, 6, 1968905201);

                for (int part = 0; offset < length; ++part) {
                    int nextSector = 0;
                    if (overwrite) {
                        this.dataFile.seekTo(sector * 520L);
                        int chunkId;
                        int chunkPart;
                        int chunkStore;
                        if (id > 65535) {
                            try {
                                this.dataFile.writeBytes(DataSource.buffer, 0, 10, (byte) 39);
                            } catch (EOFException e) {
                                return true;
                            }
                            chunkId = ((DataSource.buffer[0] & 255) << 24) + ((DataSource.buffer[1] & 255) << 16) + ((DataSource.buffer[2] & 255) << 8) + (DataSource.buffer[3] & 255);
                            chunkPart = ((DataSource.buffer[4] & 255) << 8) + (DataSource.buffer[5] & 255);
                            nextSector = ((DataSource.buffer[6] & 255) << 16) + ((DataSource.buffer[7] & 255) << 8) + (DataSource.buffer[8] & 255);
                            chunkStore = DataSource.buffer[9] & 255;
                        } else {
                            try {
                                this.dataFile.writeBytes(DataSource.buffer, 0, 8, (byte) 38);
                            } catch (EOFException e) {
                                return true;
                            }
                            chunkId = ((DataSource.buffer[0] & 255) << 8) + (DataSource.buffer[1] & 255);
                            chunkPart = ((DataSource.buffer[2] & 255) << 8) + (DataSource.buffer[3] & 255);
                            nextSector = ((DataSource.buffer[6] & 255) + ((DataSource.buffer[5] & 255) << 8) + ((DataSource.buffer[4] & 255) << 16));
                            chunkStore = DataSource.buffer[7] & 255;
                        }

                        // Old sector must be this id's part with this store byte to be reused.
                        if (id != chunkId || part != chunkPart || 558641831 * storeId != chunkStore) {
                            return false;
                        }

                        if (nextSector < 0 || nextSector > dat.getLimit((short) 15302) / 520L) {
                            return false;
                        }
                    }

                    if (0 == nextSector) {
                        overwrite = false;
                        nextSector = (int) ((519L + dat.getLimit((short) 31045)) / 520L);
                        if (0L == nextSector) {
                            ++nextSector;
                        }

                        // Prevents the appended successor from being the sector being written.
                        if (nextSector == sector) {
                            ++nextSector;
                        }
                    }

                    if (id > 65535) {
                        if (length - offset <= 510) {
                            nextSector = 0;
                        }

                        DataSource.buffer[0] = (byte) (id >> 24);
                        DataSource.buffer[1] = (byte) (id >> 16);
                        DataSource.buffer[2] = (byte) (id >> 8);
                        DataSource.buffer[3] = (byte) id;
                        DataSource.buffer[4] = (byte) (part >> 8);
                        DataSource.buffer[5] = (byte) part;
                        DataSource.buffer[6] = (byte) (nextSector >> 16);
                        DataSource.buffer[7] = (byte) (nextSector >> 8);
                        DataSource.buffer[8] = (byte) nextSector;
                        DataSource.buffer[9] = (byte) (storeId * 558641831);
                        dat.seekTo(sector * 520L);
                        dat.writeInternal(DataSource.buffer, 0, 10, 1917274379);
                        int chunk = length - offset;
                        if (chunk > 510) {
                            chunk = 510;
                        }

                        dat.writeInternal(data, offset, chunk, 1923493509);
                        offset += chunk;
                    } else {
                        // Remaining bytes fit in this sector, so it is the chain's last and gets
                        // pointer 0.
                        if (length - offset <= 512) {
                            nextSector = 0;
                        }

                        DataSource.buffer[0] = (byte) (id >> 8);
                        DataSource.buffer[1] = (byte) id;
                        DataSource.buffer[2] = (byte) (part >> 8);
                        DataSource.buffer[3] = (byte) part;
                        DataSource.buffer[4] = (byte) (nextSector >> 16);
                        DataSource.buffer[5] = (byte) (nextSector >> 8);
                        DataSource.buffer[6] = (byte) nextSector;
                        DataSource.buffer[7] = (byte) (storeId * 558641831);
                        dat.seekTo(sector * 520L);
                        dat.writeInternal(DataSource.buffer, 0, 8, 1915816938);
                        int chunk = length - offset;
                        if (chunk > 512) {
                            chunk = 512;
                        }

                        dat.writeInternal(data, offset, chunk, 2035159348);
                        offset += chunk;
                    }

                    sector = nextSector;
                }

                return true;
            } catch (IOException ioe) {
                return false;
            }
        }
    }

    /**
     * Fields are first cleared and capacity given a placeholder, then assigned from the arguments.
     * storeId and cap are stored multiplied by constants, and the other methods multiply them
     * again before use. Any RuntimeException is wrapped with a constructor label.
     */
    public DataSource(int storeId, StreamBuffer dataFile, StreamBuffer indexFile, int cap) {
        try {
            this.dataFile = null;
            this.indexFile = null;
            this.capacity = 391328296;
            this.storeId = storeId * -658877161;
            this.dataFile = dataFile;
            this.indexFile = indexFile;
            this.capacity = cap * -2131024599;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, ("kg.<init>(" + ')'));
        }
    }

    /**
     * Maps a response code to a three-line message taken from ScriptPrefixes and shown through
     * RegionMode.setNames, sometimes also setting FrameCounter fields. It normally ends with
     * MouseRecorder.setGameState(10). castHash must be 1355807172: on a mismatch, some branches
     * throw IllegalStateException, others return before changing anything, and a few branches do
     * not check it.
     */
    static void dispatch(int code, int castHash) {
        try {
            if (code == -3) {
                if (castHash != 1355807172) throw new IllegalStateException();
                RegionMode.setNames(ScriptPrefixes.responseMinus3Line1, ScriptPrefixes.responseMinus3Line2, ScriptPrefixes.responseMinus3Line3, -1803300205);
            } else if (-2 == code) {
                if (castHash != 1355807172) throw new IllegalStateException();
                RegionMode.setNames(ScriptPrefixes.responseMinus2Line1, ScriptPrefixes.responseMinus2Line2, ScriptPrefixes.responseMinus2Line3, 44544404);
            } else if (code == -1) {
                if (castHash != 1355807172) throw new IllegalStateException();
                RegionMode.setNames(ScriptPrefixes.responseMinus1Line1, ScriptPrefixes.responseMinus1Line2, ScriptPrefixes.responseMinus1Line3, 758342226);
            } else if (code == 3) {
                if (castHash != 1355807172) throw new IllegalStateException();
                // Code 3 shows no message. It only sets two FrameCounter fields, then reaches
                // setGameState(10).
                FrameCounter.loginIndex = 1838312889;
                FrameCounter.bottomLinkMode = 732081769;
            } else if (code == 4) {
                // Code 4 skips the castHash check and sets loginIndex and messageType 0 before the
                // final state change.
                FrameCounter.loginIndex = -1236683036;
                FrameCounter.messageType = 0;
            } else if (code == 5) {
                // For code 5, a wrong castHash returns before anything is set, including the game
                // state.
                if (castHash != 1355807172) return;
                FrameCounter.bottomLinkMode = 1464163538;
                RegionMode.setNames(ScriptPrefixes.response5Line1, ScriptPrefixes.response5Line2, ScriptPrefixes.response5Line3, -385445302);
            } else if (68 != code) {
                if (castHash != 1355807172) throw new IllegalStateException();
                // With alternateResponses false, code 6 shows the response6 lines, sets state 10
                // and returns. With it true, 6 matches nothing below and gets the default lines.
                if (!client.alternateResponses) {
                    if (castHash != 1355807172) return;
                    if (code == 6) {
                        if (castHash != 1355807172) return;
                        RegionMode.setNames(ScriptPrefixes.response6Line1, ScriptPrefixes.response6Line2, ScriptPrefixes.response6Line3, -502787578);
                        MouseRecorder.setGameState(10, -836255838);
                        return;
                    }
                }

                // The chain of explicit codes. Codes without a branch, such as 15, 21 or 99, reach
                // the default lines at the end.
                if (7 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response7Line1, ScriptPrefixes.response7Line2, ScriptPrefixes.response7Line3, -828343552);
                } else if (8 == code) {
                    if (castHash != 1355807172) return;
                    RegionMode.setNames(ScriptPrefixes.response8Line1, ScriptPrefixes.response8Line2, ScriptPrefixes.response8Line3, 1903388123);
                } else if (code == 9) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response9Line1, ScriptPrefixes.response9Line2, ScriptPrefixes.response9Line3, -1914407825);
                } else if (10 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response10Line1, ScriptPrefixes.response10Line2, ScriptPrefixes.response10Line3, 771566684);
                } else if (11 == code) {
                    RegionMode.setNames(ScriptPrefixes.response11Line1, ScriptPrefixes.response11Line2, ScriptPrefixes.response11Line3, 313360336);
                } else if (12 == code) {
                    if (castHash != 1355807172) return;
                    RegionMode.setNames(ScriptPrefixes.response12Line1, ScriptPrefixes.response12Line2, ScriptPrefixes.response12Line3, -1416942855);
                } else if (13 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response13Line1, ScriptPrefixes.response13Line2, ScriptPrefixes.response13Line3, 795213296);
                } else if (code == 14) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response14Line1, ScriptPrefixes.response14Line2, ScriptPrefixes.response14Line3, 1928135577);
                } else if (code == 16) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response16Line1, ScriptPrefixes.response16Line2, ScriptPrefixes.response16Line3, 241203000);
                } else if (17 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response17Line1, ScriptPrefixes.response17Line2, ScriptPrefixes.response17Line3, 1024910130);
                } else if (18 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    FrameCounter.loginIndex = -1236683036;
                    // Code 18 sets the same loginIndex as code 4 but a different messageType.
                    FrameCounter.messageType = 152775455;
                } else if (19 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response19Line1, ScriptPrefixes.response19Line2, ScriptPrefixes.response19Line3, 2109396168);
                } else if (20 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response20Line1, ScriptPrefixes.response20Line2, ScriptPrefixes.response20Line3, -1718711987);
                } else if (code == 22) {
                    // Codes 22 and 23 show their lines without checking castHash.
                    RegionMode.setNames(ScriptPrefixes.response22Line1, ScriptPrefixes.response22Line2, ScriptPrefixes.response22Line3, -1973282179);
                } else if (23 == code) {
                    RegionMode.setNames(ScriptPrefixes.response23Line1, ScriptPrefixes.response23Line2, ScriptPrefixes.response23Line3, -1372112736);
                } else if (24 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response24Line1, ScriptPrefixes.response24Line2, ScriptPrefixes.response24Line3, -1742884345);
                } else if (25 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response25Line1, ScriptPrefixes.response25Line2, ScriptPrefixes.response25Line3, -354279273);
                } else if (code == 26) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response26Line1, ScriptPrefixes.response26Line2, ScriptPrefixes.response26Line3, -2115348749);
                } else if (code == 27) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response27Line1, ScriptPrefixes.response27Line2, ScriptPrefixes.response27Line3, -1580085270);
                } else if (code == 31) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response31Line1, ScriptPrefixes.response31Line2, ScriptPrefixes.response31Line3, -2141342778);
                } else if (code == 32) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response32Line1, ScriptPrefixes.response32Line2, ScriptPrefixes.response32Line3, -1866973144);
                } else if (code == 37) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response37Line1, ScriptPrefixes.response37Line2, ScriptPrefixes.response37Line3, -598949888);
                } else if (38 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response38Line1, ScriptPrefixes.response38Line2, ScriptPrefixes.response38Line3, 748685898);
                } else if (55 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    // Code 55 sets only loginIndex, then reaches setGameState(10).
                    FrameCounter.loginIndex = 607200408;
                } else if (56 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response56Line1, ScriptPrefixes.response56Line2, ScriptPrefixes.response56Line3, 595586868);
                    // Codes 56 and 57 switch to game state 11 and return, so the final
                    // setGameState(10) is skipped.
                    MouseRecorder.setGameState(11, 1745232462);
                    return;
                } else if (57 == code) {
                    if (castHash != 1355807172) throw new IllegalStateException();
                    RegionMode.setNames(ScriptPrefixes.response57Line1, ScriptPrefixes.response57Line2, ScriptPrefixes.response57Line3, 799691841);
                    MouseRecorder.setGameState(11, 228102839);
                    return;
                } else if (61 == code) {
                    // For code 61, a wrong castHash returns with nothing changed.
                    if (castHash != 1355807172) return;
                    FrameCounter.loginIndex = -5570555;
                } else {
                    // Fallback message for any code with no branch above, and for code 6 when
                    // alternateResponses is true.
                    RegionMode.setNames(ScriptPrefixes.responseDefaultLine1, ScriptPrefixes.responseDefaultLine2, ScriptPrefixes.responseDefaultLine3, 216088854);
                }
            } else {
                RegionMode.setNames(ScriptPrefixes.response6Line1, ScriptPrefixes.response6Line2, ScriptPrefixes.response6Line3, -502787578);
            }

            // Shared ending for every branch that did not return early.
            MouseRecorder.setGameState(10, -836255838);
        } catch (RuntimeException ex) {
            // Runtime errors, including a failed castHash check, are wrapped with this method's
            // label.
            throw ColorUtils.wrapException(ex, ("kg.el(" + ')'));
        }
    }

    /**
     * Same algorithm and results as readChain, despite the name: it reads straight from the data
     * file into a new array and returns null on any mismatch, bound failure or IOException.
     */
    public byte[] readChainBuffered(int id) {
        var dat = this.dataFile;
        synchronized (this.dataFile) {
            try {
                if (this.indexFile.getLimit((short) 16244) < 6 + id * 6) {
                    return null;
                }

                this.indexFile.seekTo(id * 6);
                this.indexFile.writeBytes(DataSource.buffer, 0, 6, (byte) -3);
                int length = ((DataSource.buffer[1] & 255) << 8) + ((DataSource.buffer[0] & 255) << 16)
                        + (DataSource.buffer[2] & 255);
                // First sector from entry bytes 3 to 5, with the terms in a different order but
                // the same value.
                int sector = (DataSource.buffer[5] & 255) + (((DataSource.buffer[4] & 255) << 8)
                        + ((DataSource.buffer[3] & 255) << 16));
                if (length >= 0 && length <= -1322039527 * this.capacity) {
                    if (sector > 0 && sector <= dat.getLimit((short) 21107) / 520L) {
                        byte[] data = new byte[length];
                        int offset = 0;

                        for (int part = 0; offset < length; ++part) {
                            if (0 == sector) {
                                return null;
                            }

                            dat.seekTo(sector * 520L);
                            int chunk = length - offset;
                            byte headerSize;
                            int chunkId;
                            int chunkPart;
                            int nextSector;
                            int chunkStore;
                            if (id > 65535) {
                                if (chunk > 510) {
                                    chunk = 510;
                                }

                                headerSize = 10;
                                dat.writeBytes(DataSource.buffer, 0, headerSize + chunk, (byte) -57);
                                // 4-byte big-endian id, terms reordered.
                                chunkId = (DataSource.buffer[3] & 255) + (((DataSource.buffer[1] & 255) << 16)
                                        + ((DataSource.buffer[0] & 255) << 24) + ((DataSource.buffer[2] & 255) << 8));
                                chunkPart = ((DataSource.buffer[4] & 255) << 8) + (DataSource.buffer[5] & 255);
                                nextSector = ((DataSource.buffer[7] & 255) << 8) + ((DataSource.buffer[6] & 255) << 16)
                                        + (DataSource.buffer[8] & 255);
                                chunkStore = DataSource.buffer[9] & 255;
                            } else {
                                if (chunk > 512) {
                                    chunk = 512;
                                }

                                headerSize = 8;
                                dat.writeBytes(DataSource.buffer, 0, headerSize + chunk, (byte) 8);
                                chunkId = ((DataSource.buffer[0] & 255) << 8) + (DataSource.buffer[1] & 255);
                                chunkPart = ((DataSource.buffer[2] & 255) << 8) + (DataSource.buffer[3] & 255);
                                nextSector = ((DataSource.buffer[5] & 255) << 8) + ((DataSource.buffer[4] & 255) << 16)
                                        + (DataSource.buffer[6] & 255);
                                chunkStore = DataSource.buffer[7] & 255;
                            }

                            // Id, part and store byte must all match, or the read gives null.
                            if (id != chunkId || chunkPart != part || storeId * 558641831 != chunkStore) {
                                return null;
                            }

                            // The successor must be within the whole-sector count. A pointer of 0
                            // ends the walk only if no bytes remain.
                            if (nextSector < 0 || nextSector > dat.getLimit((short) 8180) / 520L) {
                                return null;
                            }

                            // Copies this sector's payload, at most 510 or 512 bytes, into the
                            // result.
                            for (int pos = headerSize; pos < headerSize + chunk; ++pos) {
                                data[offset++] = DataSource.buffer[pos];
                            }

                            sector = nextSector;
                        }

                        return data;
                    }

                    return null;
                }

                return null;
            } catch (IOException ioe) {
                return null;
            }
        }
    }
}
