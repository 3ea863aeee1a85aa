/*
 * Wraps a connected Socket as a ByteStream. The constructor tunes the socket, then every read goes
 * to a SocketReader and every write to a TitleLoader. Single-value reads call readOne or
 * readChecked, range reads call readSpan, count checks call hasAvailable and writes call
 * writeSpan. close, flush and writeByte all run the same teardown: flush output, close the socket
 * while ignoring IOException, then release the reader. The static loadWorlds polls a URL request
 * and parses the world list into Item2.worlds.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;

public class SocketConnection extends ByteStream {
	public static int connectionCount;
	SocketReader input;
	TitleLoader output;
	final static int POLL_INTERVAL = 1000;
	Socket socket;
	final static int MAX_RETRIES = 2;

	// Requests the world list on the first call, then parses it once the download is ready.
	static boolean loadWorlds(int check) {
		try {
			try {
				// Returns false both when it starts the request and while the request is pending,
				// so callers must keep polling until it returns true.
				if (TitleImage.pending == null) {
					if (check != 2009022285) {
						throw new IllegalStateException();
					}

					TitleImage.pending = client.urlRequester.request(new URL(DragHandler.worldUrl), 1658949504);
					return false;
				}

				if (!TitleImage.pending.isReady(737522726)) {
					return false;
				}

				// The layout is one ignored byte and an unsigned short count. Each world then has
				// an unsigned short id, an int properties word, host and activity strings, an
				// unsigned byte location and a signed short population, and the reads must stay in
				// this order.
				byte[] data = TitleImage.pending.getBytes(-213988486);
				Buffer buffer = new Buffer(data);
				buffer.readUnsignedByte(562340943);
				Item2.worldCount = buffer.readUnsignedShort(1294366400) * -1689059121;
				Item2.worlds = new Item2[-1109260753 * Item2.worldCount];

				for (int index = 0; index < Item2.worldCount * -1109260753; ++index) {
					if (check != 2009022285) {
						throw new IllegalStateException();
					}

					Item2 world = Item2.worlds[index] = new Item2();
					world.id = buffer.readUnsignedShort(1309297369) * -596828103;
					world.properties = buffer.readInt(562340943) * -592892311;
					world.host = buffer.readString(355405154);
					world.activity = buffer.readString(279104619);
					world.location = buffer.readUnsignedByte(562340943) * 408654499;
					world.population = buffer.readShort((byte) 15) * 355460027;
					world.playerCountChanged(-1);
					world.index = index * -2042180187;
				}

				// Sorts the whole array by the current sortColumns and sortDirections, then clears
				// pending so a later call starts a fresh request.
				Item2.sort(Item2.worlds, 0, Item2.worlds.length - 1, Item2.sortColumns, Item2.sortDirections, (byte) 80);
				TitleImage.pending = null;
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
				TitleImage.pending = null;
				return false;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kd.z(" + ')');
		}
	}

	@Override
	public int readByte() throws IOException {
		return input.readOne(1220477549);
	}

	@Override
	public int encodeByte(byte check) throws IOException {
		try {
			return this.input.readChecked((byte) -99);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kd.v(" + ')');
		}
	}

	@Override
	public int readAvailable(byte[] buffer, int offset, int length) throws IOException {
		return input.readSpan(buffer, offset, length, 1786098614);
	}

	@Override
	public void writeBytes(byte[] buffer, int offset, int length) throws IOException {
		output.writeSpan(buffer, offset, length, (byte) 37);
	}

	@Override
	public void writeXorBytes(byte[] buffer, int offset, int length, byte check) throws IOException {
		try {
			this.output.writeSpan(buffer, offset, length, (byte) 30);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kd.q(" + ')');
		}
	}

	@Override
	public void writeByte(byte check) {
		try {
			output.flushNow(-1627292871);

			try {
				socket.close();
			} catch (IOException ex) {
			}

			input.release(2069219110);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kd.z(" + ')');
		}
	}

	@Override
	protected void finalize() {
		try {
			this.writeByte((byte) -31);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kd.finalize(" + ')');
		}
	}

	@Override
	public void flush() {
		output.flushNow(-1627292871);

		try {
			socket.close();
		} catch (IOException ex) {
		}

		input.release(1991134865);
	}

	@Override
	public void close() {
		output.flushNow(-1627292871);

		try {
			socket.close();
		} catch (IOException ex) {
		}

		input.release(2037928392);
	}

	/**
	 * Both reach the teardown in writeByte, which ignores its byte argument.
	 */
	protected void closeQuietly() {
		writeByte((byte) -99);
	}

	protected void resetConnection() {
		writeByte((byte) -20);
	}

	@Override
	public boolean isFlagSet(int count) throws IOException {
		return input.hasAvailable(count, (byte) -128);
	}

	@Override
	public boolean checkRange(int count, int check) throws IOException {
		try {
			return input.hasAvailable(count, (byte) -42);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kd.u(" + ')');
		}
	}

	@Override
	public int readBits(int check) throws IOException {
		try {
			return this.input.readOne(1540455812);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kd.n(" + ')');
		}
	}

	@Override
	public int readLong() throws IOException {
		return input.readOne(2131773680);
	}

	@Override
	public int readFully(byte[] buffer, int offset, int length) throws IOException {
		return input.readSpan(buffer, offset, length, 1699454191);
	}

	@Override
	public void writeRange(byte[] buffer, int offset, int length) throws IOException {
		output.writeSpan(buffer, offset, length, (byte) -126);
	}

	@Override
	public int readBytes(byte[] buffer, int offset, int length) throws IOException {
		return input.readSpan(buffer, offset, length, 2126497908);
	}

	@Override
	public void writeBuffer(byte[] buffer, int offset, int length) throws IOException {
		output.writeSpan(buffer, offset, length, (byte) -81);
	}

	@Override
	public void writeFully(byte[] buffer, int offset, int length) throws IOException {
		output.writeSpan(buffer, offset, length, (byte) 57);
	}

	@Override
	public int readInto(byte[] buffer, int offset, int length) throws IOException {
		return this.input.readSpan(buffer, offset, length, 1869323044);
	}

	@Override
	public void writeChunk(byte[] buffer, int offset, int length) throws IOException {
		output.writeSpan(buffer, offset, length, (byte) -66);
	}

	@Override
	public int readInt() throws IOException {
		return input.readChecked((byte) -6);
	}

	@Override
	public boolean isValid(int count) throws IOException {
		return input.hasAvailable(count, (byte) -76);
	}

	@Override
	public int readUnsignedByte() throws IOException {
		return input.readOne(1245535629);
	}

	@Override
	public int readShort() throws IOException {
		return input.readOne(947314970);
	}

	/**
	 * Sets a 30-second read timeout, after which a blocking read throws, and disables Nagle's
	 * algorithm so small writes go out at once. It also requests 64 KiB send and receive buffers
	 * before wrapping the streams, and passes inputSize and outputSize to the reader and writer.
	 */
	public SocketConnection(Socket socket, int inputSize, int outputSize) throws IOException {
		try {
			this.socket = socket;
			this.socket.setSoTimeout(30000);
			this.socket.setTcpNoDelay(true);
			this.socket.setReceiveBufferSize(65536);
			this.socket.setSendBufferSize(65536);
			input = new SocketReader(this.socket.getInputStream(), inputSize);
			this.output = new TitleLoader(this.socket.getOutputStream(), outputSize);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kd.<init>(" + ')');
		}
	}

	@Override
	public int readWithOffset(byte[] buffer, int offset, int length, int check) throws IOException {
		try {
			return this.input.readSpan(buffer, offset, length, 2103598010);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kd.r(" + ')');
		}
	}

	@Override
	public boolean isEnabled(int count) throws IOException {
		return this.input.hasAvailable(count, (byte) -15);
	}
}
