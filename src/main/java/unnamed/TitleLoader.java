package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a socket's output on its own thread from a ring buffer, so that the client never waits
 * on the network to send.
 */
public class TitleLoader implements Runnable {
	OutputStream output;
	int capacity;
	byte[] buffer;
	/**
	 * Ring positions: bytes from start up to end wait to be sent; start == end means empty.
	 */
	int start;
	int end;
	IOException error;
	boolean closed;
	Thread thread;

	TitleLoader(OutputStream output, int size) {
		this.output = output;
		// One slot always stays empty, so start == end can only mean empty. A buffer of size + 1
		// holds size bytes.
		this.capacity = size + 1;
		this.buffer = new byte[this.capacity];
		this.thread = new Thread(this);
		// A daemon thread, so a writer that is never closed does not keep the program running.
		this.thread.setDaemon(true);
		this.thread.start();
	}

	@Override
	public void run() {
		while (true) {
			int from;
			int count;
			synchronized (this) {
				while (true) {
					if (this.error != null) {
						return;
					}

					if (this.start != this.end) {
						break;
					}

					// Queued data is still sent after close. The output is closed only once start
					// meets end.
					if (this.closed) {
						try {
							this.output.close();
						} catch (IOException ex) {
							;
						}

						return;
					}

					try {
						this.wait();
					} catch (InterruptedException ex) {
						;
					}
				}

				from = this.start;
				// Only the run up to end, or up to the buffer's end when the data wraps. With
				// capacity 10, start 8 and end 3, 2 bytes go now and 3 on the next pass.
				count = this.start < this.end ? this.end - this.start : this.capacity - this.start;
			}

			// Written outside the lock so writeSpan can keep queuing while the socket blocks. Only
			// this thread moves start, so the bytes being sent stay put.
			try {
				this.output.write(this.buffer, from, count);
				this.output.flush();
			} catch (IOException ex) {
				synchronized (this) {
					// Once set, every later writeSpan throws and this thread ends.
					this.error = ex;
					this.notifyAll();
				}

				return;
			}

			synchronized (this) {
				// start moves only after the send, so the space is not reused before the bytes
				// have gone out.
				this.start = (this.start + count) % this.capacity;
				this.notifyAll();
			}
		}
	}

	/**
	 * Queues data[offset, offset + length) to be sent. Throws when the output has failed or the
	 * bytes do not fit in the buffer.
	 */
	synchronized void writeSpan(byte[] data, int offset, int length, byte guard) throws IOException {
		if (this.error != null) {
			throw new IOException(this.error.toString());
		} else if (this.closed) {
			throw new IOException();
		}

		// Free space is capacity - 1 minus the bytes waiting. With capacity 10, start 2 and end 7,
		// 5 bytes wait and 4 are free.
		int free = this.start <= this.end ? this.capacity - 1 - (this.end - this.start) : this.start - this.end - 1;
		// All or nothing: a span that does not fit whole is refused and none of it is queued.
		if (length > free) {
			throw new IOException("");
		}

		for (int i = 0; i < length; ++i) {
			this.buffer[this.end] = data[offset + i];
			this.end = (this.end + 1) % this.capacity;
		}

		this.notifyAll();
	}

	/**
	 * Sends what is queued, then closes the output; waits at most five seconds for that.
	 */
	void flushNow(int guard) {
		synchronized (this) {
			this.closed = true;
			this.notifyAll();
		}

		try {
			// The wait is bounded, so a stalled socket holds the caller at most five seconds. The
			// writer thread may still run after that.
			this.thread.join(5000L);
		} catch (InterruptedException ex) {
			;
		}
	}

	/**
	 * The most characters a name may have under rule (see ScriptEvent.sanitizeText). Every rule
	 * allows 12, the most a name packed in base 37 holds (NameCodec).
	 */
	static int getMaxLength(LoginType rule, int guard) {
		return 12;
	}

	/**
	 * The minimap (content type 1338) at x, y: a left click inside its shape walks the local
	 * player to the tile under the click (IntegerCodec.walkPath) and puts the destination flag
	 * there. The minimap shows 4 pixels to a tile around the local player and turns with the
	 * camera (see ClientPreferences.drawMinimap), so the click is turned back by the camera's yaw.
	 */
	static void handleTarget(ScriptDef component, int x, int y, byte guard) {
		PlayerEntity player = SceneConstants.loader;
		// Left button only, and nothing happens before the local player exists.
		if (MouseHandler.lastButton * 1367970229 != 1 || player == null) {
			return;
		}
		IntRangeTable table = component.getRangeTable(false, (byte) 0);
		if (table == null) {
			return;
		}
		int clickX = MouseHandler.lastPressedX * 371149673 - x;
		int clickY = MouseHandler.lastPressedY * -1499115361 - y;
		// Clicks outside the minimap's shape are ignored.
		if (!table.isWithinRange(clickX, clickY)) {
			return;
		}
		// Relative to the minimap's centre, with y flipped so that up is positive.
		int rx = clickX - 470195623 * table.key / 2;
		int ry = -1322653373 * table.size / 2 - clickY;
		// Yaw is in 2048 units a turn, so it indexes the trig tables directly.
		int angle = client.cameraYaw * 1157777555 & 2047;
		int sin = TrigTable.sinTable[angle];
		int cos = TrigTable.cosTable[angle];
		// The >> 16 takes off the tables' fixed-point scale.
		int dx = rx * cos - ry * sin >> 16;
		int dy = rx * sin + ry * cos >> 16;
		// A minimap pixel is 32 scene units, and >> 7 turns scene units into tiles (128 a tile). A
		// click 8 pixels right of centre is 2 tiles east, before the camera turn.
		int tileX = player.x * -1124819045 + dx * 32 >> 7;
		int tileY = player.y * 682054857 + dy * 32 >> 7;
		IntegerCodec.walkPath(player, tileX, tileY, (byte) 1, 916902326);
		client.pendingX = tileX * -1169249719;
		client.pendingY = tileY * 1207894513;
	}
}
