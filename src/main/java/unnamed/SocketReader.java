package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a socket's input on its own thread into a ring buffer, so that the client can ask how
 * much has arrived without blocking.
 */
public class SocketReader implements Runnable {
	InputStream input;
	int capacity;
	byte[] buffer;
	/**
	 * Ring positions: bytes from start up to end are buffered; start == end means empty.
	 */
	int start;
	int end;
	IOException error;
	boolean closed;
	Thread thread;

	SocketReader(InputStream input, int size) {
		this.input = input;
		// One slot more than size, so a full ring (at most size bytes) never has start == end,
		// which means empty.
		this.capacity = size + 1;
		this.buffer = new byte[this.capacity];
		this.thread = new Thread(this);
		this.thread.setDaemon(true);
		this.thread.start();
	}

	@Override
	public void run() {
		while (true) {
			int space;
			synchronized (this) {
				while (true) {
					if (this.closed || this.error != null) {
						return;
					}

					// With start at 0 the last slot stays free, as end must not wrap onto start.
					// With start <= end, space runs to the array end (start > 0, so end may wrap
					// to 0): capacity 9, start 3, end 7 gives 2. Otherwise space stops one before
					// start.
					if (this.start == 0) {
						space = this.capacity - this.end - 1;
					} else if (this.start <= this.end) {
						space = this.capacity - this.end;
					} else {
						space = this.start - this.end - 1;
					}

					if (space > 0) {
						break;
					}

					try {
						// Waits for a reader to take bytes; the readers notify.
						this.wait();
					} catch (InterruptedException ex) {
						;
					}
				}
			}

			int read;
			try {
				// Read outside the lock so callers can take bytes meanwhile; only this thread
				// moves end.
				read = this.input.read(this.buffer, this.end, space);
				if (read == -1) {
					// End of stream is kept as an error, so waiting readers throw rather than wait
					// for ever.
					throw new EOFException();
				}
			} catch (IOException ex) {
				synchronized (this) {
					this.error = ex;
					this.notifyAll();
				}

				return;
			}

			synchronized (this) {
				this.end = (this.end + read) % this.capacity;
				this.notifyAll();
			}
		}
	}

	int buffered() {
		// Callers hold the lock. Capacity 9, start 7, end 2 gives 4.
		return this.start <= this.end ? this.end - this.start : this.capacity - this.start + this.end;
	}

	/**
	 * The number of bytes that can be read at once. Throws once the input has failed or ended
	 * and nothing is left.
	 */
	synchronized int readChecked(byte guard) throws IOException {
		int count = this.buffered();
		if (count == 0 && this.error != null) {
			throw new IOException(this.error.toString());
		}

		return count;
	}

	/**
	 * Whether count bytes can be read at once.
	 */
	synchronized boolean hasAvailable(int count, byte guard) throws IOException {
		if (count <= 0) {
			return true;
		} else if (count >= this.capacity) {
			throw new IOException();
		}

		if (this.buffered() >= count) {
			return true;
		} else if (this.error != null) {
			throw new IOException(this.error.toString());
		}

		// Wakes the reading thread if it waits for space.
		this.notifyAll();
		return false;
	}

	/**
	 * Waits for more bytes to arrive; throws once the input has failed or been closed. The caller
	 * holds the lock.
	 */
	void awaitInput() throws IOException {
		if (this.error != null) {
			throw new IOException(this.error.toString());
		} else if (this.closed) {
			throw new IOException();
		}

		try {
			// The caller must hold the lock; wait releases it until the reading thread notifies.
			this.wait();
		} catch (InterruptedException ex) {
			;
		}
	}

	/**
	 * The next byte, waiting for it to arrive.
	 */
	synchronized int readOne(int guard) throws IOException {
		while (this.start == this.end) {
			this.awaitInput();
		}

		int value = this.buffer[this.start] & 255;
		this.start = (this.start + 1) % this.capacity;
		this.notifyAll();
		return value;
	}

	/**
	 * Fills data[offset, offset + length), waiting for the bytes to arrive. Returns length.
	 */
	synchronized int readSpan(byte[] data, int offset, int length, int guard) throws IOException {
		int done = 0;

		while (done < length) {
			int count = this.buffered();
			if (count == 0) {
				this.awaitInput();
				continue;
			}

			if (count > length - done) {
				count = length - done;
			}

			// The copy stops at the array end; the next pass goes on from 0.
			if (count > this.capacity - this.start) {
				count = this.capacity - this.start;
			}

			System.arraycopy(this.buffer, this.start, data, offset + done, count);
			this.start = (this.start + count) % this.capacity;
			done += count;
			this.notifyAll();
		}

		return length;
	}

	/**
	 * Stops the reading thread.
	 */
	void release(int guard) {
		synchronized (this) {
			this.closed = true;
			// Wakes the thread if it waits for space, so it sees closed and returns.
			this.notifyAll();
		}

		try {
			this.input.close();
		} catch (IOException ex) {
			;
		}
	}
}
