/*
 * Queues requests for numbered files, sends them over a shared byte stream and rebuilds the
 * responses from 512-byte blocks. Each request is keyed as group shifted left by 16 plus file.
 * Urgent requests wait in pendingCache and others in lowPriorityQueue with lowCache for lookup.
 * The processing methods send each waiting request as a 4-byte record, register it in an in-flight
 * table and parse incoming headers and blocks into ClientUtil.buffer. A finished response is
 * checked with CRC32 and handed to its owner, or, for one fixed key, spread over the receivers in
 * entryTable. Every connect method resets the parse state and moves in-flight requests back to the
 * waiting queues so the new stream asks for them again.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

public class Downloader {

    /**
     * Error is not a RuntimeException, so the catch never runs and each construction attempt ends
     * by throwing; the class is used only through its static members.
     */
    Downloader() throws Throwable {
        try
        {
            throw new Error();
        }
        catch (RuntimeException e)
        {
            throw ColorUtils.wrapException(e, "io.<init>(" + ')');
        }
    }
    
    /**
     * Urgent requests that have not been sent yet, keyed by request key; the send loop takes them
     * from here in table order.
     */
    static NodeHashTable2 pendingCache = new NodeHashTable2(4096);
    /**
     * Count of entries waiting in pendingCache; the urgent send loop runs only while it reads
     * above zero.
     */
    static int urgentBacklog = 0;
    /**
     * Urgent requests already sent and awaiting a response; the header parser looks here first
     * when matching a response key.
     */
    static NodeHashTable2 urgentCache = new NodeHashTable2(32);
    /**
     * Count of urgent requests in flight; the send loop stops once it reads 200, which caps the
     * outstanding urgent requests.
     */
    static int urgentCount = 0;
    /**
     * Send order for non-urgent requests; reconnect methods prepend returned nodes so they are
     * resent before requests that were never sent.
     */
    static LinkQueue lowPriorityQueue = new LinkQueue();
    /**
     * Key lookup for the nodes waiting in lowPriorityQueue, used by the enqueue methods to spot
     * duplicates and promote them.
     */
    static NodeHashTable2 lowCache = new NodeHashTable2(4096);
    /**
     * Count of non-urgent requests waiting to be sent.
     */
    static int prefetchCount = 0;
    /**
     * Non-urgent requests already sent and awaiting a response; searched only when urgentCache has
     * no match.
     */
    static NodeHashTable2 deferredCache = new NodeHashTable2(4096);
    /**
     * Count of non-urgent requests in flight, also capped at 200 by its send loop.
     */
    static int deferredCount = 0;
    /**
     * Time accumulated since bytes last arrived; reset to zero by any received byte and by every
     * connect method, and above 30000 the stream is dropped.
     */
    static int idleTicks = 0;
    /**
     * Clock reading from the previous processing call, stored through a multiplier and read back
     * through another one.
     */
    static long lastTickTime;
    /**
     * Collects the 8-byte response header or the single block-marker byte; its position keeps
     * partial progress across calls.
     */
    static Buffer headerBuffer = new Buffer(8);
    /**
     * When nonzero, every received header and data byte is XORed with it; a checksum failure
     * replaces it with a random nonzero value, which the next connect sends in a type-4 record.
     */
    static byte xorKey;
    /**
     * The active connection; null means disconnected, and the processing methods then return false
     * while work is pending.
     */
    static ByteStream stream;
    /**
     * Bytes consumed in the current 512-byte block, stored in steps of 6158381 per byte; zero
     * means the next byte is a block marker.
     */
    static int blockProgress;
    /**
     * One shared CRC32 instance, reset before each response is checked.
     */
    static CRC32 checksum = new CRC32();
    
    /**
     * Receivers indexed 0 to 255 that take two ints each from the special index response; null
     * slots are skipped.
     */
    static DataReceiver[] entryTable = new DataReceiver[256];
    
    /**
     * Stores newValue into client.cameraMode through the multiplier -1492967405; any
     * RuntimeException is rethrown wrapped with a tag for this member.
     */
    static void setHardwareId(int newValue, byte dummy) {
        try
        {
            client.cameraMode = -1492967405 * newValue;
        }
        catch (RuntimeException e)
        {
            throw ColorUtils.wrapException(e, "io.kl(" + ')');
        }
    }
    
    /**
     * Performs one round of work and reports whether the downloader is usable: true when idle,
     * done or waiting for more bytes, false when there is no stream or the stream has just been
     * dropped. It sends waiting requests, then reads at most 100 chunks of input.
     */
    public static boolean processQueues() {
        long time = MonotonicClock.getSyncedTime();
        // Elapsed time since the previous call, using lastTickTime read back through its
        // multiplier; the new time is stored straight after, so each call measures only its own
        // interval.
        int dt = (int) (time - (long) (-6661371924416565423L * lastTickTime));
        lastTickTime = -3501307036328085071L * time;
        // Capping at 200 keeps a long pause between calls from tripping the idle limit at once;
        // for example a gap of 5000 adds only 200, so reaching 30000 takes at least 150 calls
        // without input.
        if (dt > 200) {
            dt = 200;
        }
        idleTicks += -1865880921 * dt;
        // With all four counters zero there is nothing to send or receive, so success is reported
        // even without a stream.
        if (0 == 1880332209 * deferredCount && 0 == 1183889597 * urgentCount
                 && 0 == 809384467 * prefetchCount && 0 == 2004934077
                 * urgentBacklog) {
            /* Nothing queued or in flight */
            return true;
        }
        
        // False tells the caller that work is pending but a connection is needed.
        if (null == stream) {
            return false;
        }
        
        try {
            // The IOException takes the shared failure path below, which drops the stream so a
            // caller can reconnect.
            if (-76407529 * idleTicks > 30000) {
                /* Stream is idle and should be dropped */
                throw new IOException();
            }
            
            /* Send queued urgent requests */
            while (1183889597 * urgentCount < 200 && 2004934077 * urgentBacklog > 0) {
                
                /* Take one request from queue head */
                SceneNode newJob = (SceneNode) pendingCache.firstNode();
                
                /* Encode the request protocol */
                Buffer output = new Buffer(4);
                // Type byte 1 marks the request as urgent; the low-priority loop sends 0 instead.
                output.writeByte(1, -89873243);
                // writeMedium keeps the low 24 bits of the key, one byte of group and two of file;
                // for group 2 file 5 the key is 131077.
                output.writeMedium((int) newJob.hash, (byte) -102);
                // The record goes out whole; an IOException here abandons the rest of this call
                // through the catch below.
                stream.writeXorBytes(output.data, 0, 4, (byte) -5);
                
                /* Put the request to the priority backlog */
                urgentCache.putNode(newJob, newJob.hash);
                // Backlog goes down by one and the in-flight count up by one, which is what ends
                // this loop at 200 in flight or an empty backlog.
                urgentBacklog -= -145275499;
                urgentCount -= 1840315755;
            }
            
            /* Send queued non-priority requests */
            while (1880332209 * deferredCount < 200 && 809384467
                    * prefetchCount > 0) {
                
                /* Take another request from queue head */
                SceneNode newJob = (SceneNode) lowPriorityQueue.peekFirst();
                
                /* Encode the request protocol */
                Buffer output = new Buffer(4);
                // Type byte 0 marks a non-urgent request.
                output.writeByte(0, 1223982460);
                output.writeMedium((int) newJob.hash, (byte) -59);
                stream.writeXorBytes(output.data, 0, 4, (byte) -87);
                
                /* Put the request to the non-priority backlog */
                newJob.unlinkNext();
                deferredCache.putNode(newJob, newJob.hash);
                prefetchCount -= 181182491;
                deferredCount -= 1523691183;
            }
            
            /* Process incoming data */
            for (int touched = 0; touched < 100; touched++) {
                // The result is used as the number of bytes readable now: negative ends the
                // connection and zero ends this call.
                int received = stream.encodeByte((byte) 3);
                if (received < 0) {
                    throw new IOException();
                }
                if (0 == received) {
                    break;
                }
                // Any arrival restarts the idle count, so only a silent stream reaches the 30000
                // limit.
                idleTicks = 0;
                
                /* Read a request header, or a block marker between blocks */
                int read = 0;
                // With no response in progress, the next bytes are an 8-byte header: group byte,
                // two file bytes, type byte and 4-byte size.
                if (null == CurrentRequest.current) {
                    read = 8;
                } else if (361699237 * blockProgress == 0) {
                    read = 1;
                }
                if (read > 0) {
                    // Only the bytes still missing from the header are read, capped by what is
                    // available, so a header split across calls is completed on a later call.
                    int available = read - -757431099
                            * headerBuffer.position;
                    if (available > received) {
                        available = received;
                    }
                    stream.readWithOffset(headerBuffer.data,
                            -757431099 * headerBuffer.position, available,
                            -1198679565);
                    // The XOR is applied only to the bytes just read, starting at the old
                    // position, before the position moves past them.
                    if (0 != xorKey) {
                        for (int addr = 0; addr < available; addr++) {
                            headerBuffer.data[addr + -757431099
                                                  * headerBuffer.position]
                                    ^= xorKey;
                        }
                    }
                    headerBuffer.position += available * 2129811981;
                    // Header still incomplete: return and resume from the kept position on the
                    // next call.
                    if (headerBuffer.position * -757431099 < read) {
                        return true;
                    }
                    // From here the header is complete; the position is rewound to parse it from
                    // byte 0.
                    if (null == CurrentRequest.current) {
                        headerBuffer.position = 0;
                        int group = headerBuffer.readUnsignedByte((byte) -21);
                        int file = headerBuffer.readUnsignedShort(-537840111);
                        int headerType = headerBuffer.readUnsignedByte((byte) -105);
                        int size = headerBuffer.readInt(562340943);
                        // Limiting size to Integer.MAX_VALUE minus 136 keeps size plus at most 9
                        // header bytes plus a flags byte of at most 127 from overflowing the
                        // buffer length.
                        if (size < 0 || size > Integer.MAX_VALUE - 9 - Byte.MAX_VALUE) {
                            throw new IOException();
                        }
                        // Rebuilt exactly as the enqueue methods build the key, so lookups find
                        // the same node.
                        long hash = (group << 16) + file;
                        
                        /*
                         * Attempt to look for the request
                         * both in the high- and low-priority backlogs
                         */
                        SceneNode request = (SceneNode) urgentCache.findNode(hash);
                        // The flag records which in-flight table matched; completion uses it to
                        // pick the counter to lower and passes it to the owner.
                        PathResult.urgent = true;
                        if (request == null) {
                            request = (SceneNode) deferredCache.findNode(hash);
                            PathResult.urgent = false;
                        }
                        
                        /* It is an error if no match found */
                        if (null == request) {
                            // A response for a key that is in neither in-flight table is treated
                            // as a broken connection.
                            throw new IOException();
                        }
                        
                        /* Extra header bytes stored in front of the data */
                        int dataSize = 0 == headerType ? 5 : 9;
                        
                        /* Remember the request being processed */
                        CurrentRequest.current = request;
                        // The flags bytes are extra length past the response; remaining below
                        // excludes them, so they are never filled here.
                        ClientUtil.buffer = new Buffer(CurrentRequest.current.flags + (size + dataSize));
                        
                        /* Store the header */
                        ClientUtil.buffer.writeByte(headerType, 1471466569);
                        ClientUtil.buffer.writeInt(size, (byte) 2);
                        
                        /* Reset progress */
                        blockProgress = 49267048;
                        // The header buffer is rewound so it can take the next block marker byte.
                        headerBuffer.position = 0;
                    } else if (blockProgress * 361699237 == 0) {
                        /* Expect a block marker byte */
                        if (headerBuffer.data[0] == -1) {
                            blockProgress = 6158381;
                            headerBuffer.position = 0;
                        }
                        else {
                            // The request stays in its in-flight table, and headerBuffer keeps
                            // position 1, so the byte just read becomes the first byte of the next
                            // header.
                            CurrentRequest.current = null;
                        }
                    }
                } else {
                    /* Process block data */
                    int remaining = ClientUtil.buffer.data.length
                            - CurrentRequest.current.flags;
                    
                    /* Bytes left in the current 512-byte block */
                    int available = 512 - blockProgress * 361699237;
                    
                    /* Do not read past the end of the response */
                    if (available > remaining - -757431099
                            * ClientUtil.buffer.position) {
                        // Never read into the flags tail room or past the response end.
                        available = remaining - -757431099
                                * ClientUtil.buffer.position;
                    }
                    
                    /* Do not exceed receive count */
                    if (available > received) {
                        // Never ask the stream for more bytes than it reported ready.
                        available = received;
                    }
                    
                    /* Read block data */
                    stream.readWithOffset(ClientUtil.buffer.data,
                            -757431099 * ClientUtil.buffer.position, available,
                            -1322086396);
                    if (xorKey != 0) {
                        for (int addr = 0; addr < available; addr++) {
                            ClientUtil.buffer.data[addr
                                                   + -757431099
                                                   * ClientUtil.buffer.position] ^= xorKey;
                        }
                    }
                    // Both the buffer position and the block progress advance by the bytes read,
                    // each in its own step constant.
                    ClientUtil.buffer.position += 2129811981 * available;
                    blockProgress += available * 6158381;
                    // The response is complete once the position reaches remaining.
                    if (remaining == -757431099 * ClientUtil.buffer.position) {
                        /* Response complete */
                        if (16711935L == CurrentRequest.current.hash) {
                            /* Special index response */
                            MapIcon.indexBuffer = ClientUtil.buffer;
                            // Each receiver reads two ints starting after the 5 header bytes, 8
                            // bytes per index; the position constant equals five steps plus eight
                            // steps per index, so index 3 reads bytes 29 to 36.
                            for (int cat = 0; cat < 256; cat++) {
                                DataReceiver processor = entryTable[cat];
                                if (null != processor) {
                                    /* Feed the index handler */
                                    MapIcon.indexBuffer.position = 2059125313 + -141373336
                                            * cat;
                                    processor
                                            .setExpected(
                                                    MapIcon.indexBuffer.readInt(562340943),
                                                    MapIcon.indexBuffer.readInt(562340943),
                                                    1443329647);
                                }
                            }
                        } else {
                            /* Compute frame checksum to ensure integrity */
                            checksum.reset();
                            // The CRC covers the whole response including the 5 header bytes
                            // written above.
                            checksum.update(ClientUtil.buffer.data, 0, remaining);
                            int computed = (int) checksum.getValue();
                            // slot holds the value given at enqueue time, read back through
                            // -461319929 and compared with the computed CRC.
                            if (CurrentRequest.current.slot * -461319929 != computed) {
                                /* Checksum failed; drop the connection */
                                try {
                                    // A failed write is ignored because the stream is discarded
                                    // next anyway.
                                    stream.writeByte((byte) -13);
                                } catch (Exception exception) {
                                }
                                
                                /* Coalesce errors */
                                failureCount -= 1429608433;
                                
                                /* Drop the stream and the response; the request is asked for again */
                                stream = null;
                                CurrentRequest.current = null;
                                ClientUtil.buffer = null;
                                // Math.random()*255+1 gives an int from 1 to 255, so the new key
                                // is never zero; values of 128 and above become negative bytes.
                                xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                
                                /* Return state for retransmission */
                                return false;
                            }
                            
                            /* Reset error coalesce state */
                            failureCount = 0;
                            errorCount = 0;
                            
                            /* Hand the data to the request's owner */
                            CurrentRequest.current.owner.storeBlockWithIndex(
                                    (int) (CurrentRequest.current.hash & 0xffffL),
                                    ClientUtil.buffer.data,
                                    (CurrentRequest.current.hash & 0xff0000L) == 16711680L,
                                    PathResult.urgent, 1316980907);
                        }
                        
                        /* Unlink the finished request */
                        CurrentRequest.current.unlinkFromList();
                        // The counter to lower is chosen by PathResult.urgent, set when the header
                        // was matched.
                        if (PathResult.urgent) {
                            urgentCount -= -1840315755;
                        } else {
                            deferredCount -= -1523691183;
                        }
                        
                        /*
                         * Update download progress and
                         * allow processing the next request
                         */
                        blockProgress = 0;
                        CurrentRequest.current = null;
                        ClientUtil.buffer = null;
                    } else {
                        // A partly filled block means the input ran out; stop and continue next
                        // call. A full block resets progress so the next byte is read as a marker.
                        if (blockProgress * 361699237 != 512) {
                            break;
                        }
                        blockProgress = 0;
                    }
                }
            }
            // Reaching here means no error, whether or not a response was finished.
            return true;
        } catch (IOException exception) {
            
            /* Drop broken connection and attempt to reconnect */
            try {
                // A failed write is ignored since the stream is dropped next.
                stream.writeByte((byte) -7);
            } catch (Exception exception_0) {
            }
            
            /* Coalesce errors */
            errorCount += 1816298229;
            
            /* Permit reconnecting the stream */
            stream = null;
            // Requests stay in their in-flight tables; the next connect method moves them back to
            // the waiting queues.
            return false;
        }
    }
    
    /**
     * Replaces the stream and restarts the protocol: closes the old one with a byte, sends the
     * active flag, clears parse state, requeues every in-flight request and sends the XOR key when
     * one is set.
     */
    public static void connectStream(ByteStream newStream, boolean flag) {
        if (null != stream) {
            try {
                // Errors closing the old stream are ignored; it is dropped either way.
                stream.writeByte((byte) -55);
            } catch (Exception exception) {
            }
            stream = null;
        }
        
        stream = newStream;
        // The flag record is the first thing written on the new stream, before the key record.
        Downloader.sendActiveFlag(flag);
        // Any partly read header, block or response from the old stream is discarded.
        headerBuffer.position = 0;
        CurrentRequest.current = null;
        ClientUtil.buffer = null;
        blockProgress = 0;
        
        /* Move urgent requests from high-priority to priority cache */
        for (;;) {
            // Loops until urgentCache yields no node, so every urgent in-flight request is sent
            // again on the new stream.
            SceneNode request = (SceneNode) urgentCache.firstNode();
            if (null == request) {
                break;
            }
            pendingCache.putNode(request, request.hash);
            urgentBacklog += 1220252435;
            urgentCount -= -1840315755;
        }
        
        /* Move normal requests from non-priority to prefetch cache */
        for (;;) {
            SceneNode request = (SceneNode) deferredCache.firstNode();
            if (null == request) {
                break;
            }
            // Prepending puts returned requests ahead of those never sent.
            lowPriorityQueue.prependNode(request);
            lowCache.putNode(request, request.hash);
            prefetchCount += 487523432;
            deferredCount -= 520731218;
        }
        
        // With a key set, a type-4 record carries the key byte and two zero bytes, announcing the
        // key for this stream.
        if (0 != xorKey) {
            try {
                Buffer buffer = new Buffer(4);
                buffer.writeByte(4, -210689438);
                buffer.writeByte(xorKey, 1548633315);
                buffer.writeShort(0, 2097225760);
                // This write happens after requests were requeued, so a failure here leaves them
                // waiting for the next connect.
                stream.writeXorBytes(buffer.data, 0, 4, (byte) 78);
            } catch (IOException exception) {
                /* Drop broken connection and attempt to reconnect */
                try {
                    stream.writeByte((byte) -44);
                } catch (Exception exception_0) {
                }
                
                /* Coalesce errors */
                errorCount += 778892647;
                
                /* Permit reconnecting the stream */
                stream = null;
            }
        }
        
        // Restarting the idle count and clock gives the new stream its full 30000 allowance and
        // makes the next dt start from now.
        idleTicks = 0;
        lastTickTime = MonotonicClock.getSyncedTime() * -3501307036328085071L;
    }
    
    /**
     * Sends a 4-byte record whose type byte is 2 when flag is true and 3 otherwise, followed by
     * three zero bytes; does nothing without a stream.
     */
    public static void sendActiveFlag(boolean flag) {
        if (null == stream) {
            return;
        }
        
        try {
            Buffer buffer = new Buffer(4);
            buffer.writeByte(flag ? 2 : 3, 544529849);
            buffer.writeMedium(0, (byte) -12);
            stream.writeXorBytes(buffer.data, 0, 4, (byte) -36);
        } catch (IOException ex) {
            try {
                stream.writeByte((byte) -31);
            } catch (Exception e2) {
            }
            // On a write failure the stream is dropped and errorCount moves by one step, so the
            // processing methods report false until a reconnect.
            errorCount -= -1816298229;
            stream = null;
        }
    }
    
    /**
     * Writes the same type 2 or 3 record as sendActiveFlag, with the same drop-on-failure
     * handling.
     */
    public static void sendInactiveFlag(boolean flag) {
        if (null == stream) return;
        
        try {
            Buffer buffer = new Buffer(4);
            buffer.writeByte(flag ? 2 : 3, 263864546);
            buffer.writeMedium(0, (byte) -51);
            stream.writeXorBytes(buffer.data, 0, 4, (byte) 33);
        } catch (IOException ex) {
            try {
                stream.writeByte((byte) -78);
            } catch (Exception e2) {
            }
            errorCount += 1900616149;
            stream = null;
        }
        
        return;
    }
    
    /**
     * Runs the same reconnect sequence as connectStream: close old stream, send flag, reset
     * parsing, requeue in-flight requests, announce the key and restart the idle clock.
     */
    public static void resumeStream(ByteStream newStream, boolean flag) {
        if (null != stream) {
            try {
                stream.writeByte((byte) -37);
            } catch (Exception exception) {
            }
            stream = null;
        }
        
        stream = newStream;
        Downloader.sendActiveFlag(flag);
        headerBuffer.position = 0;
        CurrentRequest.current = null;
        ClientUtil.buffer = null;
        blockProgress = 0;
        
        /* Move urgent requests from high-priority to priority cache */
        for (;;) {
            // Urgent in-flight requests return to pendingCache so the new stream asks for them
            // again.
            SceneNode request = (SceneNode) urgentCache.firstNode();
            if (null == request) {
                break;
            }
            pendingCache.putNode(request, request.hash);
            urgentBacklog -= 145275499;
            urgentCount -= -1840315755;
        }
        
        /* Move normal requests from non-priority to prefetch cache */
        for (;;) {
            // Non-urgent in-flight requests go to the front of lowPriorityQueue and back into
            // lowCache for duplicate checks.
            SceneNode request = (SceneNode) deferredCache.firstNode();
            if (null == request) {
                break;
            }
            lowPriorityQueue.prependNode(request);
            lowCache.putNode(request, request.hash);
            prefetchCount += 181182491;
            deferredCount -= -1523691183;
        }
        
        // The key record is sent only when a key is set; a zero key means input is read as is.
        if (0 != xorKey) {
            try {
                Buffer buffer = new Buffer(4);
                buffer.writeByte(4, 1116846481);
                buffer.writeByte(xorKey, 1402802622);
                buffer.writeShort(0, 2096575953);
                stream.writeXorBytes(buffer.data, 0, 4, (byte) -96);
            } catch (IOException exception) {
                /* Drop broken connection and attempt to reconnect */
                try {
                    stream.writeByte((byte) -32);
                } catch (Exception exception_0) {
                }
                
                /* Coalesce errors */
                errorCount += 1816298229;
                
                /* Permit reconnecting the stream */
                stream = null;
            }
        }
        
        // The idle clock restarts so the new stream is not dropped for silence on the old one.
        idleTicks = 0;
        lastTickTime = MonotonicClock.getSyncedTime() * -3501307036328085071L;
    }
    
    /**
     * Writes one byte to the current stream; no exception is caught here and the field keeps its
     * value.
     */
    public static void closeStream() {
        if (null != stream) {
            stream.writeByte((byte) -66);
        }
    }
    
    /**
     * Another entry point for the full reconnect sequence: the old stream is closed, the new one
     * installed and all in-flight requests queued again.
     */
    public static void attachStreamAndReset(ByteStream newStream, boolean flag) {
        if (null != stream) {
            try {
                stream.writeByte((byte) -32);
            } catch (Exception exception) {
            }
            stream = null;
        }
        
        stream = newStream;
        Downloader.sendActiveFlag(flag);
        headerBuffer.position = 0;
        CurrentRequest.current = null;
        ClientUtil.buffer = null;
        blockProgress = 0;
        
        /* Move urgent requests from high-priority to priority cache */
        for (;;) {
            // Each urgent in-flight request returns to pendingCache until urgentCache yields no
            // node.
            SceneNode request = (SceneNode) urgentCache.firstNode();
            if (null == request) {
                break;
            }
            pendingCache.putNode(request, request.hash);
            urgentBacklog -= 145275499;
            urgentCount -= 1847565480;
        }
        
        /* Move normal requests from non-priority to prefetch cache */
        for (;;) {
            // Each non-urgent in-flight request goes back to the head of lowPriorityQueue.
            SceneNode request = (SceneNode) deferredCache.firstNode();
            if (null == request) {
                break;
            }
            lowPriorityQueue.prependNode(request);
            lowCache.putNode(request, request.hash);
            prefetchCount += 181182491;
            deferredCount -= 1394297108;
        }
        
        // The key record lets the new stream use the key set after a checksum failure.
        if (0 != xorKey) {
            try {
                Buffer buffer = new Buffer(4);
                buffer.writeByte(4, 1496335696);
                buffer.writeByte(xorKey, 1161628959);
                buffer.writeShort(0, 2060276379);
                stream.writeXorBytes(buffer.data, 0, 4, (byte) -100);
            } catch (IOException exception) {
                /* Drop broken connection and attempt to reconnect */
                try {
                    stream.writeByte((byte) -76);
                } catch (Exception exception_0) {
                }
                
                /* Coalesce errors */
                errorCount += 1816298229;
                
                /* Permit reconnecting the stream */
                stream = null;
            }
        }
        
        // Idle time and the tick clock restart from now.
        idleTicks = 0;
        lastTickTime = MonotonicClock.getSyncedTime() * -3501307036328085071L;
    }
    
    /**
     * Runs the same round as processQueues: capped elapsed time, at most 200 urgent and 200
     * non-urgent in flight, and at most 100 input chunks per call.
     */
    public static boolean processQueuesTimed() {
        long time = MonotonicClock.getSyncedTime();
        int dt = (int) (time - (long) (-6661371924416565423L * lastTickTime));
        lastTickTime = -3501307036328085071L * time;
        if (dt > 200) {
            dt = 200;
        }
        // Adds at most 200 per call toward the 30000 idle limit.
        idleTicks += -1865880921 * dt;
        // No pending or in-flight work: report success without needing a stream.
        if (0 == 1880332209 * deferredCount && 0 == 1183889597 * urgentCount
                 && 0 == 809384467 * prefetchCount && 0 == 2004934077
                 * urgentBacklog) {
            /* Nothing queued or in flight */
            return true;
        }
        
        if (null == stream) {
            return false;
        }
        
        try {
            if (-76407529 * idleTicks > 30000) {
                /* Stream is idle and should be dropped */
                throw new IOException();
            }
            
            /* Send queued urgent requests */
            while (1183889597 * urgentCount < 200 && 2004934077 * urgentBacklog > 0) {
                
                /* Take one request from queue head */
                SceneNode newJob = (SceneNode) pendingCache.firstNode();
                
                /* Encode the request protocol */
                Buffer output = new Buffer(4);
                output.writeByte(1, 2127065208);
                output.writeMedium((int) newJob.hash, (byte) -119);
                stream.writeXorBytes(output.data, 0, 4, (byte) -59);
                
                /* Put the request to the priority backlog */
                urgentCache.putNode(newJob, newJob.hash);
                urgentBacklog -= -145275499;
                urgentCount -= 1840315755;
            }
            
            /* Send queued non-priority requests */
            while (1880332209 * deferredCount < 200 && 809384467
                    * prefetchCount > 0) {
                
                /* Take another request from queue head */
                SceneNode newJob = (SceneNode) lowPriorityQueue.peekFirst();
                
                /* Encode the request protocol */
                Buffer output = new Buffer(4);
                output.writeByte(0, 1684989345);
                output.writeMedium((int) newJob.hash, (byte) -42);
                stream.writeXorBytes(output.data, 0, 4, (byte) -58);
                
                /* Put the request to the non-priority backlog */
                newJob.unlinkNext();
                deferredCache.putNode(newJob, newJob.hash);
                prefetchCount -= 181182491;
                deferredCount -= 1523691183;
            }
            
            /* Process incoming data */
            for (int touched = 0; touched < 100; touched++) {
                int received = stream.encodeByte((byte) 3);
                if (received < 0) {
                    throw new IOException();
                }
                if (0 == received) {
                    break;
                }
                idleTicks = 0;
                
                /* Read a request header, or a block marker between blocks */
                int read = 0;
                // An 8-byte header when idle, a 1-byte marker at a block boundary, or block data
                // otherwise.
                if (null == CurrentRequest.current) {
                    read = 8;
                } else if (361699237 * blockProgress == 0) {
                    read = 1;
                }
                if (read > 0) {
                    int available = read - -757431099
                            * headerBuffer.position;
                    if (available > received) {
                        available = received;
                    }
                    stream.readWithOffset(headerBuffer.data,
                            -757431099 * headerBuffer.position, available,
                            841420113);
                    if (0 != xorKey) {
                        for (int addr = 0; addr < available; addr++) {
                            headerBuffer.data[addr + -757431099
                                                  * headerBuffer.position]
                                    ^= xorKey;
                        }
                    }
                    headerBuffer.position += available * 2129811981;
                    // A header split across calls resumes from the kept position.
                    if (headerBuffer.position * -757431099 < read) {
                        return true;
                    }
                    if (null == CurrentRequest.current) {
                        headerBuffer.position = 0;
                        int group = headerBuffer.readUnsignedByte((byte) -82);
                        int file = headerBuffer.readUnsignedShort(-1354280457);
                        int headerType = headerBuffer.readUnsignedByte((byte) -5);
                        int size = headerBuffer.readInt(562340943);
                        // The same overflow bound on size as in processQueues.
                        if (size < 0 || size > Integer.MAX_VALUE - 9 - Byte.MAX_VALUE) {
                            throw new IOException();
                        }
                        long hash = (group << 16) + file;
                        
                        /*
                         * Attempt to look for the request
                         * both in the high- and low-priority backlogs
                         */
                        SceneNode request = (SceneNode) urgentCache.findNode(hash);
                        // The urgent table takes precedence when a key is in both in-flight
                        // tables.
                        PathResult.urgent = true;
                        if (request == null) {
                            request = (SceneNode) deferredCache.findNode(hash);
                            PathResult.urgent = false;
                        }
                        
                        /* It is an error if no match found */
                        if (null == request) {
                            throw new IOException();
                        }
                        
                        /* Extra header bytes stored in front of the data */
                        int dataSize = 0 == headerType ? 5 : 9;
                        
                        /* Remember the request being processed */
                        CurrentRequest.current = request;
                        ClientUtil.buffer = new Buffer(CurrentRequest.current.flags + (size + dataSize));
                        
                        /* Store the header */
                        ClientUtil.buffer.writeByte(headerType, 1870138259);
                        ClientUtil.buffer.writeInt(size, (byte) 2);
                        
                        /* Reset progress */
                        blockProgress = 49267048;
                        headerBuffer.position = 0;
                    } else if (blockProgress * 361699237 == 0) {
                        /* Expect a block marker byte */
                        if (headerBuffer.data[0] == -1) {
                            blockProgress = 6158381;
                            headerBuffer.position = 0;
                        }
                        else {
                            CurrentRequest.current = null;
                        }
                    }
                } else {
                    /* Process block data */
                    int remaining = ClientUtil.buffer.data.length
                            - CurrentRequest.current.flags;
                    
                    /* Bytes left in the current 512-byte block */
                    int available = 512 - blockProgress * 361699237;
                    
                    /* Do not read past the end of the response */
                    if (available > remaining - -757431099
                            * ClientUtil.buffer.position) {
                        available = remaining - -757431099
                                * ClientUtil.buffer.position;
                    }
                    
                    /* Do not exceed receive count */
                    if (available > received) {
                        available = received;
                    }
                    
                    /* Read block data */
                    stream.readWithOffset(ClientUtil.buffer.data,
                            -757431099 * ClientUtil.buffer.position, available,
                            722873128);
                    if (xorKey != 0) {
                        for (int addr = 0; addr < available; addr++) {
                            ClientUtil.buffer.data[addr
                                                   + -757431099
                                                   * ClientUtil.buffer.position] ^= xorKey;
                        }
                    }
                    ClientUtil.buffer.position += 2129811981 * available;
                    blockProgress += available * 6158381;
                    // Completion is reached when the filled part equals size plus the header
                    // bytes.
                    if (remaining == -757431099 * ClientUtil.buffer.position) {
                        /* Response complete */
                        if (16711935L == CurrentRequest.current.hash) {
                            /* Special index response */
                            MapIcon.indexBuffer = ClientUtil.buffer;
                            // The index response feeds every registered receiver two ints from
                            // offset 5 plus 8 per index.
                            for (int cat = 0; cat < 256; cat++) {
                                DataReceiver processor = entryTable[cat];
                                if (null != processor) {
                                    /* Feed the index handler */
                                    MapIcon.indexBuffer.position = 2059125313 + -141373336
                                            * cat;
                                    processor
                                            .setExpected(
                                                    MapIcon.indexBuffer.readInt(562340943),
                                                    MapIcon.indexBuffer.readInt(562340943),
                                                    160492657);
                                }
                            }
                        } else {
                            /* Compute frame checksum to ensure integrity */
                            checksum.reset();
                            checksum.update(ClientUtil.buffer.data, 0, remaining);
                            int computed = (int) checksum.getValue();
                            // A mismatch drops the stream, buffer and current request, and picks a
                            // new nonzero key for the next connection.
                            if (CurrentRequest.current.slot * -461319929 != computed) {
                                /* Checksum failed; drop the connection */
                                try {
                                    stream.writeByte((byte) -66);
                                } catch (Exception exception) {
                                }
                                
                                /* Coalesce errors */
                                failureCount -= 1429608433;
                                
                                /* Drop the stream and the response; the request is asked for again */
                                stream = null;
                                CurrentRequest.current = null;
                                ClientUtil.buffer = null;
                                xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                
                                /* Return state for retransmission */
                                return false;
                            }
                            
                            /* Reset error coalesce state */
                            failureCount = 0;
                            errorCount = 0;
                            
                            /* Hand the data to the request's owner */
                            CurrentRequest.current.owner.storeBlockWithIndex(
                                    (int) (CurrentRequest.current.hash & 0xffffL),
                                    ClientUtil.buffer.data,
                                    (CurrentRequest.current.hash & 0xff0000L) == 16711680L,
                                    PathResult.urgent, 1316980907);
                        }
                        
                        /* Unlink the finished request */
                        CurrentRequest.current.unlinkFromList();
                        // Lowers the in-flight count of the table the response was matched in.
                        if (PathResult.urgent) {
                            urgentCount -= -1840315755;
                        } else {
                            deferredCount -= -1523691183;
                        }
                        
                        /*
                         * Update download progress and
                         * allow processing the next request
                         */
                        blockProgress = 0;
                        CurrentRequest.current = null;
                        ClientUtil.buffer = null;
                    } else {
                        // The loop waits for more bytes when a block is not yet full.
                        if (blockProgress * 361699237 != 512) {
                            break;
                        }
                        blockProgress = 0;
                    }
                }
            }
            return true;
        } catch (IOException exception) {
            
            /* Drop broken connection and attempt to reconnect */
            try {
                // Same failure path as processQueues: write a byte, ignore errors, count the error
                // and drop the stream.
                stream.writeByte((byte) -120);
            } catch (Exception exception_0) {
            }
            
            /* Coalesce errors */
            errorCount += 1816298229;
            
            /* Permit reconnecting the stream */
            stream = null;
            return false;
        }
    }
    
    static final int TIMEOUT_LIMIT = 58;
    /**
     * Changes on each checksum failure and returns to zero on a verified response.
     */
    public static int failureCount;
    /**
     * Changes on each I/O failure and returns to zero on a verified response.
     */
    public static int errorCount;
    public static final int MAX_RETRIES = 15;
    
    /**
     * Adds a request unless one for the same key is already waiting or in flight. A waiting
     * non-urgent request is promoted when urgent is true; a new request goes to pendingCache when
     * urgent and to lowPriorityQueue and lowCache otherwise.
     */
    static void enqueueEntry(DataReceiver owner, int group, int file,
            int version, byte flags, boolean urgent) {
        // The shift happens in int before widening; for group 2 file 5 the key is 131077.
        long hash = (group << 16) + file;
        
        /* Check whether the request has matched existing queues */
        if (null != pendingCache.findNode(hash)) {
            /* Already enqueued */
            return;
        }
        
        // A request already in flight as urgent is never requested again here.
        if (null != urgentCache.findNode(hash)) {
            /* Enqueued with higher priority */
            return;
        }
        
        /* Process the case when request is in the non-priority queue */
        SceneNode request = (SceneNode) lowCache.findNode(hash);
        if (null != request) {
            // Promotion moves the node out of the low queue into pendingCache, lowering the
            // prefetch count and raising the urgent backlog.
            if (urgent) {
                /* Turn non-priority into priority */
                request.unlinkNext();
                pendingCache.putNode(request, hash);
                prefetchCount -= 181182491;
                urgentBacklog -= 1739439102;
            }
            
            // A non-urgent duplicate of a waiting non-urgent request is simply ignored.
            return;
        }
        
        // Only non-urgent calls check deferredCache; an urgent call for a key in flight as
        // non-urgent creates a second request, and the header lookup then matches the urgent one
        // first.
        if (!urgent) {
            /* Bypass duplicate non-priority requests */
            if ((SceneNode) deferredCache.findNode(hash) != null) {
                return;
            }
        }
        
        /* Construct a new request */
        request = new SceneNode();
        request.owner = owner;
        // slot keeps the value compared later with the response CRC.
        request.slot = -492843849 * version;
        // flags becomes the number of extra bytes allocated past the response.
        request.flags = flags;
        
        /* Choose which queue to append to */
        if (urgent) {
            pendingCache.putNode(request, hash);
            urgentBacklog += 566324965;
        } else {
            lowPriorityQueue.append(request);
            lowCache.putNode(request, hash);
            prefetchCount -= 699560141;
        }
    }
    
    /**
     * Same placement rules as enqueueEntry: skip keys waiting or in flight as urgent, promote a
     * waiting non-urgent node when priority is set, skip non-urgent duplicates in flight,
     * otherwise add a new node.
     */
    static void enqueueEntryDeferred(DataReceiver owner, int group, int file,
            int index, byte version, boolean priority) {
        long hashFile = (group << 16) + file;
        if (null != (SceneNode) pendingCache.findNode(hashFile)) {
            return;
        }
        if (null != (SceneNode) urgentCache.findNode(hashFile)) {
            return;
        }
        SceneNode node = (SceneNode) lowCache.findNode(hashFile);
        if (null != node) {
            if (priority) {
                // Promotion unlinks the node from lowPriorityQueue before putting it into
                // pendingCache.
                node.unlinkNext();
                pendingCache.putNode(node, hashFile);
                prefetchCount -= 181182491;
                urgentBacklog -= 145275499;
            }
            return;
        }
        
        if (!priority) {
            node = (SceneNode) deferredCache.findNode(hashFile);
            if (null != node) {
                return;
            }
        }
        node = new SceneNode();
        node.owner = owner;
        // index is the value the response CRC must match.
        node.slot = index * -492843849;
        // The version byte sets how many extra bytes follow the response in its buffer.
        node.flags = version;
        if (priority) {
            pendingCache.putNode(node, hashFile);
            urgentBacklog -= 145275499;
        } else {
            // A non-urgent node goes to the queue tail for send order and into lowCache for key
            // lookup.
            lowPriorityQueue.append(node);
            lowCache.putNode(node, hashFile);
            prefetchCount += 181182491;
        }
    }
    
    /**
     * Follows the same duplicate and promotion checks as enqueueEntryDeferred before adding a
     * node.
     */
    static void enqueueEntryUrgent(DataReceiver owner, int group, int file,
            int index, byte version, boolean priority) {
        long hashFile = (group << 16) + file;
        if (null != (SceneNode) pendingCache.findNode(hashFile)) {
            return;
        }
        if (null != (SceneNode) urgentCache.findNode(hashFile)) {
            return;
        }
        SceneNode node = (SceneNode) lowCache.findNode(hashFile);
        if (null != node) {
            // Only a priority call changes a waiting non-urgent request; otherwise it stays where
            // it is.
            if (priority) {
                node.unlinkNext();
                pendingCache.putNode(node, hashFile);
                prefetchCount -= 181182491;
                urgentBacklog -= 145275499;
            }
            return;
        }
        
        // Priority calls skip the deferredCache check, so a key in flight as non-urgent can gain
        // an urgent request.
        if (!priority) {
            node = (SceneNode) deferredCache.findNode(hashFile);
            if (null != node) {
                return;
            }
        }
        node = new SceneNode();
        node.owner = owner;
        node.slot = index * -492843849;
        node.flags = version;
        // Urgent nodes wait in pendingCache until the send loop picks them up.
        if (priority) {
            pendingCache.putNode(node, hashFile);
            urgentBacklog -= 145275499;
        } else {
            lowPriorityQueue.append(node);
            lowCache.putNode(node, hashFile);
            prefetchCount += 181182491;
        }
    }
    
    /**
     * Same request placement as the other enqueue variants, keyed by group shifted left 16 plus
     * file.
     */
    static void enqueueEntryLazy(DataReceiver owner, int group, int file,
            int index, byte version, boolean priority) {
        long hashFile = (group << 16) + file;
        if (null != (SceneNode) pendingCache.findNode(hashFile)) {
            return;
        }
        if (null != (SceneNode) urgentCache.findNode(hashFile)) {
            return;
        }
        SceneNode node = (SceneNode) lowCache.findNode(hashFile);
        if (null != node) {
            // A waiting non-urgent request is promoted rather than duplicated.
            if (priority) {
                node.unlinkNext();
                pendingCache.putNode(node, hashFile);
                prefetchCount -= 181182491;
                urgentBacklog -= 145275499;
            }
            return;
        }
        
        // A non-urgent request already in flight is not sent again.
        if (!priority) {
            if (null != deferredCache.findNode(hashFile)) {
                return;
            }
        }
        node = new SceneNode();
        node.owner = owner;
        // The stored slot is compared with the CRC32 of the finished response.
        node.slot = index * -492843849;
        node.flags = version;
        if (priority) {
            pendingCache.putNode(node, hashFile);
            urgentBacklog -= 145275499;
        } else {
            lowPriorityQueue.append(node);
            lowCache.putNode(node, hashFile);
            prefetchCount += 181182491;
        }
    }
    
    /**
     * Same checks and placement as the other enqueue variants, with its own counter step
     * constants.
     */
    static void enqueueEntryCached(DataReceiver owner, int group, int file,
            int index, byte version, boolean priority) {
        long hashFile = (group << 16) + file;
        if (null != (SceneNode) pendingCache.findNode(hashFile)) {
            return;
        }
        if (null != (SceneNode) urgentCache.findNode(hashFile)) {
            return;
        }
        SceneNode node = (SceneNode) lowCache.findNode(hashFile);
        if (null != node) {
            // A priority call moves a waiting non-urgent node into pendingCache.
            if (priority) {
                node.unlinkNext();
                pendingCache.putNode(node, hashFile);
                prefetchCount -= -143147201;
                urgentBacklog -= 145275499;
            }
            return;
        }
        
        if (!priority) {
            if (null != deferredCache.findNode(hashFile)) {
                return;
            }
        }
        // Reached only when no matching request is waiting or in flight in a table this call
        // checks.
        node = new SceneNode();
        node.owner = owner;
        node.slot = index * -492843849;
        node.flags = version;
        if (priority) {
            pendingCache.putNode(node, hashFile);
            urgentBacklog += 2044339259;
        } else {
            lowPriorityQueue.append(node);
            lowCache.putNode(node, hashFile);
            prefetchCount -= 1624699050;
        }
    }
    
    /**
     * Sums the waiting and in-flight urgent counts when urgent is set and the waiting and
     * in-flight non-urgent counts when prefetch is set; both false gives 0.
     */
    public static int countPending(boolean urgent, boolean prefetch)
    {
        int requestCount = 0;
        if(urgent)
        {
            requestCount += 2004934077 * Downloader.urgentBacklog + 1183889597 * Downloader.urgentCount;
        }
        if(prefetch)
        {
            requestCount += 809384467 * Downloader.prefetchCount + 1880332209 * Downloader.deferredCount;
        }
        return requestCount;
    }
    
    /**
     * Adds urgent counts when priority is set and non-urgent counts when prefetch is set, each
     * read through the multipliers shown here.
     */
    public static int countQueued(boolean priority, boolean prefetch)
    {
        int requestsQueued = 0;
        if(priority)
        {
            requestsQueued += Downloader.urgentBacklog * 2004934077 + -541593881 * Downloader.urgentCount;
        }
        if(prefetch)
        {
            requestsQueued += Downloader.prefetchCount * 809384467 + -262173671 * Downloader.deferredCount;
        }
        return requestsQueued;
    }
    
    /**
     * Sends command as a packet of type22 when BitConfig.pendingLoader is set; without it,
     * priority 1 or more throws IllegalStateException and lower values send nothing.
     */
    static final void sendCommand(String command, byte priority) {
        try {
            if (null == BitConfig.pendingLoader) {
                if (priority >= 1) {
                    throw new IllegalStateException();
                }
            } else {
                Packet packet = PacketBuilder
                        .createNpcEntry(PacketType.type22, client.packetWriter.callback, 1767590142);
                // The packet carries a length byte from Limits.measureLength followed by the
                // string itself.
                packet.buffer.writeByte(Limits.measureLength(command, 71413968), 367947448);
                packet.buffer.writeString(command, -1991648587);
                // The packet is queued on client.packetWriter rather than written directly.
                client.packetWriter.enqueue(packet, 1661841768);
            }
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "io.jk("
                    + ')');
        }
    }
    
    /**
     * Returns false only when kind is 4 and compressedSize is 8 or more; for example kind 4 with
     * size 10 gives false, and kind 3 gives true for any size.
     */
    static boolean isValidRange(int kind, int compressedSize, short page) {
        try {
            return kind != 4 || compressedSize < 8;
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "io.z(" + ')');
        }
    }
    
    /**
     * Same reconnect sequence as connectStream, with the worker flag passed on to sendActiveFlag.
     */
    public static void switchStream(ByteStream newStream, boolean recreateWorker) {
        if (null != Downloader.stream) {
            try {
                // Errors on the old stream are ignored; it is dropped either way.
                Downloader.stream.writeByte((byte) -64);
            } catch (Exception exception) {
            }
            Downloader.stream = null;
        }
        
        Downloader.stream = newStream;
        Downloader.sendActiveFlag(recreateWorker);
        // Parse state is cleared so nothing from the old stream carries over.
        Downloader.headerBuffer.position = 0;
        CurrentRequest.current = null;
        ClientUtil.buffer = null;
        Downloader.blockProgress = 0;
        
        /* Move urgent requests from high-priority to priority cache */
        for (;;) {
            // Every urgent in-flight request returns to pendingCache to be sent again.
            SceneNode request = (SceneNode) Downloader.urgentCache.firstNode();
            if (null == request) {
                break;
            }
            Downloader.pendingCache.putNode(request, request.hash);
            Downloader.urgentBacklog -= 145275499;
            Downloader.urgentCount -= -1840315755;
        }
        
        /* Move normal requests from non-priority to prefetch cache */
        for (;;) {
            // Every non-urgent in-flight request returns to the front of the low queue.
            SceneNode request = (SceneNode) Downloader.deferredCache
                    .firstNode();
            if (null == request) {
                break;
            }
            Downloader.lowPriorityQueue.prependNode(request);
            Downloader.lowCache.putNode(request, request.hash);
            Downloader.prefetchCount += 181182491;
            Downloader.deferredCount -= -1523691183;
        }
        
        // The key record announces a nonzero XOR key to the new stream.
        if (0 != Downloader.xorKey) {
            try {
                Buffer buffer = new Buffer(4);
                buffer.writeByte(4, -86082029);
                buffer.writeByte(Downloader.xorKey, 2139475348);
                buffer.writeShort(0, 2091268448);
                Downloader.stream.writeXorBytes(buffer.data, 0, 4, (byte) 101);
            } catch (IOException exception) {
                /* Drop broken connection and attempt to reconnect */
                try {
                    Downloader.stream.writeByte((byte) -49);
                } catch (Exception exception_0) {
                }
                
                /* Coalesce errors */
                Downloader.errorCount += 1816298229;
                
                /* Permit reconnecting the stream */
                Downloader.stream = null;
            }
        }
        
        // Restarting idle time and the clock gives the new stream a fresh idle allowance.
        Downloader.idleTicks = 0;
        Downloader.lastTickTime = MonotonicClock.getSyncedTime() * -3501307036328085071L;
    }
}
