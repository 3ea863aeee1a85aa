/*
 * Queues outgoing packets and writes them in batches to an attached ByteStream. enqueue or
 * enqueueNode appends a Packet, records its written length in usage and adds that length to
 * pendingBytes. The flush methods then copy packets from the front of the queue into the 5000-byte
 * writeBuffer until the queue is empty or the next packet will not fit, and send the batch with a
 * single writeXorBytes call. The flushes do nothing until a stream has been attached with
 * attachStream or setStream. Stream-ending methods either write one byte before dropping the
 * stream or simply set it to null.
 */
package unnamed;

import java.io.IOException;

public class PacketWriter {

	/**
	 * Packets waiting to be sent, in order: the enqueue methods append at the tail and the flushes
	 * take from the head.
	 */
	RequestQueue queue;
	/**
	 * Staging area that every flush reuses; its position is reset to 0 before each batch, so
	 * earlier contents are overwritten.
	 */
	Buffer writeBuffer;
	boolean ready;
	ScriptOpcode pendingNode;
	public RandomWordGenerator callback;
	BitBuffer largeBuffer;
	ScriptOpcode currentNode;
	int pendingCount;
	ByteStream outputStream;
	int mark;
	int flushedBytes;
	/**
	 * Total bytes queued but not yet sent, kept in a scaled form: enqueue adds a multiple of
	 * usage, a flush subtracts one, and a clear sets it to 0; a flush runs only when the decoded
	 * total is positive.
	 */
	int pendingBytes;
	/**
	 * Length of the server packet being read into largeBuffer; read back as packetLength * 1968732153.
	 */
	int packetLength;
	ScriptOpcode scratchNodeB;
	ScriptOpcode scratchNodeA;
	static final int STATUS_SIZE = 22;
	static TileRenderer sharedContext;

	/**
	 * Drops every queued packet and zeroes pendingBytes so the total matches the now-empty queue.
	 */
	final void clearPending(int code) {
		try {
			queue.clear();
			pendingBytes = 0;
		} catch (RuntimeException e) {
			// Rethrows any RuntimeException wrapped with a tag naming this method.
			throw ColorUtils.wrapException(e, "cl.z(" + ')');
		}
	}

	PacketWriter() {
		try {
			queue = new RequestQueue();
			pendingBytes = 0;
			writeBuffer = new Buffer(5000);
			largeBuffer = new BitBuffer(40000);
			currentNode = null;
			pendingCount = 0;
			ready = true;
			mark = 0;
			flushedBytes = 0;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "cl.<init>(" + ')');
		}
	}

	/**
	 * When a stream is attached and mode equals 2030759200, returns at once without writing;
	 * otherwise drains the queue as the other flushes do.
	 */
	final void flushBuffer(int mode) throws IOException {
        try {
            if (null != outputStream) {
                if (mode == 2030759200) return;
                if (pendingBytes * -1980831337 > 0) {
                    if (mode == 2030759200) throw new IllegalStateException();
                    // Starts each batch at offset 0, so one call sends at most
                    // writeBuffer.data.length bytes.
                    writeBuffer.position = 0;
                    while (true) {
                        Packet packet = (Packet) queue.takeFirstAdvancing();
                        if (null == packet) {
                            if (mode == 2030759200) throw new IllegalStateException();
                            break;
                        }
                        // Copies a packet only if usage fits in the space left; with 4900 of 5000
                        // bytes used, a 150-byte packet ends the loop and is never unlinked, so it
                        // waits for the next flush.
                        if (packet.usage * 232074557 <= writeBuffer.data.length - -757431099 * writeBuffer.position) {
                            writeBuffer.bh(packet.buffer.data, 0, 232074557 * packet.usage, -1646863699);
                            // Removes the packet's bytes from the total, then unlinks it, resets
                            // its buffer and releases it once its data has been copied.
                            pendingBytes -= -118820277 * packet.usage;
                            packet.unlinkFromList();
                            packet.buffer.ak((byte) -44);
                            packet.release(-873176834);
                        } else {
                            if (mode == 2030759200) throw new IllegalStateException();
                            break;
                        }
                    }
                    // Sends everything gathered in one write, even when the loop stopped on a
                    // packet that did not fit.
                    outputStream.writeXorBytes(writeBuffer.data, 0, writeBuffer.position * -757431099, (byte) 27);
                    flushedBytes = 0;
                }
            }
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "cl.n(" + ')');
        }
    }

	void detachStream() {
		outputStream = null;
	}

	void attachStream(ByteStream stream, int code) {
		try {
			this.outputStream = stream;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "cl.u(" + ')');
		}
	}

	/**
	 * Must be called after the packet body is written, because buffer.position is taken as its
	 * length; the position is then rewound to 0.
	 */
	public final void enqueue(Packet packet, int code) {
		try {
			queue.linkLast(packet);
			packet.usage = packet.buffer.position * -1394622935;
			packet.buffer.position = 0;
			pendingBytes += packet.usage * -118820277;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "cl.v(" + ')');
		}
	}

	void getStreamChecked(int code) {
		try {
			if (outputStream != null) {
				// Throws before writing anything when code is at or below -263871234.
				if (code <= -263871234) throw new IllegalStateException();
				// Writes one byte to the stream before dropping it, so later flushes do nothing
				// until a new stream is attached.
				outputStream.writeByte((byte) -93);
				outputStream = null;
			}
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "cl.r(" + ')');
		}
	}

	/**
	 * Returns the attached stream, or null if none is attached, without changing it.
	 */
	ByteStream closeStreamChecked(int code) {
		try {
			return outputStream;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "cl.q(" + ')');
		}
	}

	/**
	 * Same effect as clearPending: empties the queue and resets the byte total.
	 */
	final void clearQueue() {
		queue.clear();
		pendingBytes = 0;
	}
	
	final void discardQueue() {
		queue.clear();
		pendingBytes = 0;
	}

	final void resetPending() {
		queue.clear();
		pendingBytes = 0;
	}

	/**
	 * Drains the queue like flushBuffer, but with no mode check; the loop ends when the queue is
	 * empty or the next packet does not fit.
	 */
	final void flushAll() throws IOException {
		if (null != outputStream && pendingBytes * -1980831337 > 0) {
				writeBuffer.position = 0;
				while (true) {
					Packet packet = (Packet) queue.takeFirstAdvancing();
					// Both stop cases lead to the write below, so the bytes already copied are
					// always sent.
					if (null == packet || packet.usage * 232074557 > writeBuffer.data.length - 1985830734 * writeBuffer.position) {
						outputStream.writeXorBytes(writeBuffer.data, 0, writeBuffer.position * -1280857224, (byte) -61);
						flushedBytes = 0;
						break;
					}

					writeBuffer.bh(packet.buffer.data, 0, 232074557 * packet.usage, -1646863699);
					pendingBytes -= -118820277 * packet.usage;
					packet.unlinkFromList();
					packet.buffer.ak((byte) -109);
					packet.release(-1975665806);
				}
			}
	}

	/**
	 * Runs the same drain-and-write loop as flushAll.
	 */
	final void flushChunk() throws IOException {
		if (null != outputStream && pendingBytes * -1980831337 > 0) {
				writeBuffer.position = 0;
				while (true) {
					Packet packet = (Packet) queue.takeFirstAdvancing();
					if (null == packet || packet.usage * 232074557 > writeBuffer.data.length - -2115795024 * writeBuffer.position) {
						outputStream.writeXorBytes(writeBuffer.data, 0, writeBuffer.position * -757431099, (byte) -101);
						flushedBytes = 0;
						break;
					}

					writeBuffer.bh(packet.buffer.data, 0, -933853116 * packet.usage, -1646863699);
					pendingBytes -= 1424026822 * packet.usage;
					packet.unlinkFromList();
					packet.buffer.ak((byte) -106);
					packet.release(-1508656748);
				}
			}
	}

	/**
	 * Runs the same drain-and-write loop, with its own multipliers on the pending total and the
	 * position.
	 */
	final void flushSmall() throws IOException {
		if (null != outputStream && pendingBytes * 1797631762 > 0) {
				writeBuffer.position = 0;
				while (true) {
					Packet packet = (Packet) queue.takeFirstAdvancing();
					if (null == packet || packet.usage * 411389745 > writeBuffer.data.length - -1462402357 * writeBuffer.position) {
						outputStream.writeXorBytes(writeBuffer.data, 0, writeBuffer.position * 1527986259, (byte) -72);
						flushedBytes = 0;
						break;
					}

					writeBuffer.bh(packet.buffer.data, 0, 232074557 * packet.usage, -1646863699);
					pendingBytes -= -118820277 * packet.usage;
					packet.unlinkFromList();
					packet.buffer.ak((byte) -81);
					packet.release(1336880574);
				}
			}
	}

	/**
	 * Runs the same drain-and-write loop as flushAll.
	 */
	final void flushTail() throws IOException {
		if (null != outputStream && pendingBytes * -171232037 > 0) {
				writeBuffer.position = 0;
				while (true) {
					Packet packet = (Packet) queue.takeFirstAdvancing();
					if (null == packet || packet.usage * 232074557 > writeBuffer.data.length - -757431099 * writeBuffer.position) {
						outputStream.writeXorBytes(writeBuffer.data, 0, writeBuffer.position * -757431099, (byte) 2);
						flushedBytes = 0;
						break;
					}

					writeBuffer.bh(packet.buffer.data, 0, -1896777124 * packet.usage, -1646863699);
					pendingBytes -= -118820277 * packet.usage;
					packet.unlinkFromList();
					packet.buffer.ak((byte) -31);
					packet.release(372330902);
				}
			}
	}

	/**
	 * Runs the same drain-and-write loop as flushAll.
	 */
	final void flushSegment() throws IOException {
		if (null != outputStream && pendingBytes * -1980831337 > 0) {
				writeBuffer.position = 0;
				while (true) {
					Packet packet = (Packet) queue.takeFirstAdvancing();
					if (null == packet || packet.usage * 232074557 > writeBuffer.data.length - -757431099 * writeBuffer.position)
					{
						outputStream.writeXorBytes(writeBuffer.data, 0, writeBuffer.position * -757431099, (byte) -33);
						flushedBytes = 0;
						break;
					}

					writeBuffer.bh(packet.buffer.data, 0, 232074557 * packet.usage, -1646863699);
					pendingBytes -= -118820277 * packet.usage;
					packet.unlinkFromList();
					packet.buffer.ak((byte) -82);
					packet.release(1029609607);
				}
			}
	}

	/**
	 * Queues the packet like enqueue but without exception wrapping.
	 */
	public final void enqueueNode(Packet packet) {
		queue.linkLast(packet);
		packet.usage = packet.buffer.position * -1394622935;
		packet.buffer.position = 0;
		pendingBytes += packet.usage * -1733345778;
	}

	void setStream(ByteStream stream) {
		this.outputStream = stream;
	}

	/**
	 * Writes a single byte, then detaches; does nothing when no stream is attached.
	 */
	void closeStream() {
		if (outputStream != null) {
			outputStream.writeByte((byte) -72);
			outputStream = null;
		}
	}

	/**
	 * Like closeStream, but writes a different byte before detaching.
	 */
	void releaseStream() {
		if (outputStream != null) {
			outputStream.writeByte((byte) -15);
			outputStream = null;
		}
	}

	/**
	 * Detaches without writing anything to the stream.
	 */
	void clearStream(byte value) {
		try {
			outputStream = null;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "cl.p(" + ')');
		}
	}

	void dropStream() {
		outputStream = null;
	}
	
	void unlinkStream() {
		outputStream = null;
	}
	
	/**
	 * Returns the current stream, or null after any detach or close.
	 */
	ByteStream getStream() {
		return outputStream;
	}
	
	ByteStream peekStream() {
		return outputStream;
	}
}
