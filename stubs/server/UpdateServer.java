// Stands in for the game's server: the update server that the client's update connection
// (Downloader.processQueues, ConnectionReset.resetConnection, SocketConnection) talks to, run on
// this machine (loopback). It serves the archive index and group files found in a folder on disk,
// framed as the client's Downloader reads them, and nothing else.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

/**
 * The update server stand-in. Settings (system properties):
 * <ul>
 * <li>{@code server.cache}: the folder it serves, default {@code server-cache} under the user's
 * home. Group {@code g} of archive {@code a} is the file {@code a/g.dat}; the index of archive
 * {@code a} is {@code 255/a.dat}. Each file holds one container as the client's disk store keeps
 * it: type byte, 4-byte size, a 4-byte unpacked size when packed, the data, and optionally the
 * 2-byte version trailer, which is not sent (the client writes its own).</li>
 * <li>{@code server.sample}: when {@code true} and the folder holds no indexes, SampleCache
 * first writes its small sample there, enough for the client's title screen.</li>
 * <li>{@code server.update.port}: the port, default 0 (any free one); once bound, the property is
 * set to the port in use so that a client in the same process reads it.</li>
 * </ul>
 * It listens on the loopback address only.
 *
 * <p>What the client writes, four bytes a message: {@code 0} or {@code 1} then a 3-byte key
 * {@code archive << 16 | group} (a prefetch or an urgent request); {@code 2} or {@code 3} then
 * three zero bytes (logged in or not); {@code 4}, a key byte and two zero bytes (from then on
 * every byte sent back is XORed with the key). There is no other handshake: the client hands a
 * freshly opened socket straight to the Downloader.
 *
 * <p>What the client reads, for each request: an 8-byte header (archive byte, 2-byte group, type
 * byte, 4-byte size) and then the rest of the container ({@code size} bytes, plus 4 when packed),
 * cut into 512-byte blocks: the header counts as the first 8 bytes of the first block, and every
 * later block starts with a 0xFF marker byte. The master index (archive 255, group 255) is the
 * file {@code 255/255.dat} if there is one, else a table built from the index files present: for
 * each archive 0..highest, the CRC32 of its index container and the version its index carries (0
 * where there is none).
 *
 * <p>A file that is not there is not answered. The client's code has no reply for "not
 * available": a header for a request not in flight breaks its stream, and a body that fails the
 * CRC makes it drop the connection; an unanswered request stays in flight (its progress stays 0)
 * until the client's 30 s idle limit drops the connection and it asks again.
 */
public final class UpdateServer extends LoopbackServer {

	final File root;

	UpdateServer(ServerSocket listener, File root) {
		super(listener, "update server");
		this.root = root;
	}

	/**
	 * Binds the port from the settings and starts accepting connections on a daemon thread.
	 */
	public static UpdateServer start() throws IOException {
		File root = new File(System.getProperty("server.cache",
				new File(System.getProperty("user.home"), "server-cache").getPath()));
		if (Boolean.getBoolean("server.sample") && !new File(root, "255").isDirectory()) {
			SampleCache.write(root);
		}
		ServerSocket listener = bind("server.update.port");
		UpdateServer server = new UpdateServer(listener, root);
		server.startAccepting();
		log("listening on " + listener.getInetAddress().getHostAddress() + ":" + listener.getLocalPort()
				+ ", serving " + root.getAbsolutePath());
		return server;
	}

	@Override
	Runnable connection(Socket socket) {
		return new Connection(socket);
	}

	static void log(String line) {
		System.out.println("[update server] " + line);
	}

	/**
	 * One client connection: this thread reads its messages, a second one sends the answers,
	 * urgent requests before prefetch ones.
	 */
	final class Connection implements Runnable {
		final Socket socket;
		final ArrayDeque<Integer> urgent = new ArrayDeque<>();
		final ArrayDeque<Integer> prefetch = new ArrayDeque<>();
		boolean closed;
		volatile byte key;

		Connection(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			Thread sender = new Thread(this::send, "update sender");
			sender.setDaemon(true);
			sender.start();
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				byte[] message = new byte[4];
				for (;;) {
					in.readFully(message);
					int op = message[0] & 0xff;
					int value = (message[1] & 0xff) << 16 | (message[2] & 0xff) << 8 | message[3] & 0xff;
					if (op == 0 || op == 1) {
						synchronized (this) {
							(op == 1 ? urgent : prefetch).addLast(value);
							notifyAll();
						}
					} else if (op == 2 || op == 3) {
						log(op == 2 ? "client is logged in" : "client is not logged in");
					} else if (op == 4) {
						key = message[1];
					} else {
						log("unknown message " + op);
					}
				}
			} catch (EOFException e) {
				log("client closed the connection");
			} catch (IOException e) {
				log("connection ended: " + e);
			}
			synchronized (this) {
				closed = true;
				notifyAll();
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		void send() {
			try {
				OutputStream out = socket.getOutputStream();
				for (;;) {
					int request;
					synchronized (this) {
						while (!closed && urgent.isEmpty() && prefetch.isEmpty()) {
							wait();
						}
						if (closed) {
							return;
						}
						request = urgent.isEmpty() ? prefetch.removeFirst() : urgent.removeFirst();
					}
					byte[] response = respond(request >>> 16, request & 0xffff);
					if (response == null) {
						continue;
					}
					byte xor = key;
					if (xor != 0) {
						for (int i = 0; i < response.length; i++) {
							response[i] ^= xor;
						}
					}
					out.write(response);
					out.flush();
				}
			} catch (IOException | InterruptedException e) {
				log("sending ended: " + e);
			}
		}
	}

	/**
	 * The bytes sent for one request, blocks and markers included, or null when the file is not
	 * there.
	 */
	byte[] respond(int archive, int group) {
		byte[] container = archive == 255 && group == 255 ? masterIndex() : read(archive, group);
		if (container == null) {
			log("not here: archive " + archive + " group " + group + " (left unanswered)");
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(container.length + 16);
		out.write(archive);
		out.write(group >> 8);
		out.write(group);
		out.write(container, 0, 5);
		int inBlock = 8;
		for (int i = 5; i < container.length; i++) {
			if (inBlock == 512) {
				out.write(0xff);
				inBlock = 1;
			}
			out.write(container[i]);
			inBlock++;
		}
		return out.toByteArray();
	}

	/**
	 * A container from the folder, cut to its type, size and data (any trailer dropped), or null
	 * when the file is missing or shorter than its header says.
	 */
	byte[] read(int archive, int group) {
		File file = new File(new File(root, Integer.toString(archive)), group + ".dat");
		if (!file.isFile()) {
			return null;
		}
		try {
			byte[] data = Files.readAllBytes(file.toPath());
			if (data.length < 5) {
				log(file + " is too short for a container");
				return null;
			}
			int size = (data[1] & 0xff) << 24 | (data[2] & 0xff) << 16 | (data[3] & 0xff) << 8 | data[4] & 0xff;
			long length = 5L + size + (data[0] == 0 ? 0 : 4);
			if (size < 0 || length > data.length) {
				log(file + " is shorter than its header says");
				return null;
			}
			return java.util.Arrays.copyOf(data, (int) length);
		} catch (IOException e) {
			log("cannot read " + file + ": " + e);
			return null;
		}
	}

	/**
	 * The master index: the file 255/255.dat as it is, else a table of CRC32 and version for each
	 * archive 0..highest whose index file is present (zeros for the others), or null when no index
	 * file is present.
	 */
	byte[] masterIndex() {
		byte[] stored = read(255, 255);
		if (stored != null) {
			return stored;
		}
		int highest = -1;
		File[] files = new File(root, "255").listFiles();
		for (File file : files == null ? new File[0] : files) {
			String name = file.getName();
			if (name.matches("\\d{1,3}\\.dat")) {
				int archive = Integer.parseInt(name.substring(0, name.length() - 4));
				if (archive < 255 && archive > highest) {
					highest = archive;
				}
			}
		}
		if (highest < 0) {
			return null;
		}
		int size = 8 * (highest + 1);
		byte[] table = new byte[5 + size];
		putInt(table, 1, size);
		CRC32 crc = new CRC32();
		for (int archive = 0; archive <= highest; archive++) {
			byte[] index = read(255, archive);
			if (index != null) {
				crc.reset();
				crc.update(index, 0, index.length);
				putInt(table, 5 + 8 * archive, (int) crc.getValue());
				putInt(table, 9 + 8 * archive, version(archive, index));
			}
		}
		return table;
	}

	/**
	 * The version an index carries: the int after its format byte from format 6 on, else 0.
	 */
	static int version(int archive, byte[] index) {
		try {
			InputStream in;
			if (index[0] == 0) {
				in = new java.io.ByteArrayInputStream(index, 5, index.length - 5);
			} else if (index[0] == 2) {
				in = new GZIPInputStream(new java.io.ByteArrayInputStream(index, 9, index.length - 9));
			} else {
				log("index " + archive + " is packed in a way this stand-in does not unpack; put its version in 255/255.dat");
				return 0;
			}
			DataInputStream data = new DataInputStream(in);
			return data.readUnsignedByte() >= 6 ? data.readInt() : 0;
		} catch (IOException e) {
			log("cannot read the version of index " + archive + ": " + e);
			return 0;
		}
	}

	static void putInt(byte[] data, int at, int value) {
		data[at] = (byte) (value >> 24);
		data[at + 1] = (byte) (value >> 16);
		data[at + 2] = (byte) (value >> 8);
		data[at + 3] = (byte) value;
	}
}
