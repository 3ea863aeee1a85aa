package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

/**
 * A file on disk read and written at a cursor, never grown past its maximum length.
 */
public final class ChunkSource {
	RandomAccessFile file;
	/**
	 * Writes that would end past this length throw EOFException.
	 */
	final long maxLength;
	long position;

	/**
	 * A file already longer than maxLength is deleted first. A maxLength of -1 means no limit.
	 */
	public ChunkSource(File path, String mode, long maxLength) throws IOException {
		if (maxLength == -1L) {
			maxLength = Long.MAX_VALUE;
		}

		if (path.length() > maxLength) {
			// An oversized file is removed before opening, so it starts again empty rather than
			// being cut.
			path.delete();
		}

		this.file = new RandomAccessFile(path, mode);
		this.maxLength = maxLength;
		this.position = 0L;
	}

	void seek(long position) throws IOException {
		this.file.seek(position);
		this.position = position;
	}

	public int read(byte[] data, int offset, int length, int guard) throws IOException {
		int read = this.file.read(data, offset, length);
		// A -1 at end of file leaves the position where it was.
		if (read > 0) {
			this.position += (long) read;
		}

		return read;
	}

	public void write(byte[] data, int offset, int length, int guard) throws IOException {
		// A write that would pass maxLength writes none of data; one byte is put at maxLength and
		// EOFException is thrown, with position unchanged.
		if (this.position + (long) length > this.maxLength) {
			this.file.seek(this.maxLength);
			this.file.write(1);
			throw new EOFException();
		}

		this.file.write(data, offset, length);
		this.position += (long) length;
	}

	public long length(int guard) throws IOException {
		return this.file.length();
	}

	/**
	 * Forces what was written out to the disk.
	 */
	public void flush(int guard) throws IOException {
		this.file.getFD().sync();
	}

	public void close(int guard) throws IOException {
		this.finish(false, guard);
	}

	/**
	 * Closes the file, first forcing it to the disk when sync is set.
	 */
	public void finish(boolean sync, int guard) throws IOException {
		if (this.file != null) {
			if (sync) {
				// A failed sync is ignored so the file is still closed; file is null afterwards,
				// so a later call does nothing.
				try {
					this.file.getFD().sync();
				} catch (SyncFailedException ex) {
					;
				}
			}

			this.file.close();
			this.file = null;
		}
	}
}
