// Stands in for the game's server: the game server that the client's login step and packet loop
// (client.runLoginStep, client.readServerPackets) talk to, run on this machine (loopback). It
// accepts any login, sends the region around the local player and places it there under the login
// name, sends an empty npc update each tick and an empty friend list, and logs what the client
// sends. There is no game logic in it.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import unnamed.PacketType;
import unnamed.RandomWordGenerator;

/**
 * The game server stand-in. Settings (system properties):
 * <ul>
 * <li>{@code server.game.port}: the port, default 0 (any free one); once bound, the property is
 * set to the port in use so that a client in the same process reads it.</li>
 * </ul>
 * It listens on the loopback address only.
 *
 * <p>What the client writes first, its login request: a type byte (16 login, 18 reconnect), a
 * size short, then four ISAAC seed ints, the username, the password and the code typed on the
 * title's code page (0-terminated strings; the code empty where none was typed), which is logged.
 * After that its packets: an opcode byte added to the next word of an ISAAC keyed with the seeds,
 * a size byte or short where its PacketType's size is -1 or -2, and the body. The sizes are read
 * from the client's PacketType table; a packet whose opcode is not in it ends the logging of that
 * connection, since what follows cannot be framed. Once a second in the game the client sends
 * packet 93, the mouse recorder's samples (its format: client.serverPacketSizes).
 *
 * <p>What it answers: the code 2 (success), a size short and the login body: rights byte
 * {@link #RIGHTS}, local player index 1 (short), then the local player's init bits (plane 0,
 * {@link #START_X}, {@link #START_Y}; no other player in view). Then, as server packets (opcode
 * byte added to the next word of a second ISAAC keyed with the same seeds, size short; see
 * client.serverPacketSizes): the region load around the start tile (opcode 2, see
 * {@link #regionLoad}) and the root interface (opcode 7, a size of 2 without the size short:
 * group 0 of the interfaces, which SampleCache writes), a player update that places the local
 * player where the init put it and gives its appearance with the login name (opcode 0), an empty
 * friend list (opcode 4), and every 600 ms an empty npc update (opcode 1).
 * With {@code server.game.region} set to false the region load is left out.
 */
public final class GameServer extends LoopbackServer {

	/** Where the local player is placed: absolute tile x and y, plane 0. */
	static final int START_X = 3200;
	static final int START_Y = 3200;

	/** The interface group opened as the root after the region load. */
	static final byte ROOT_INTERFACE = 0;

	/** The local player's index. */
	static final int LOCAL_INDEX = 1;

	/**
	 * The rights the login answers: 2, so that the client applies its developer commands
	 * (Region.handleDevCommand: ::clientdrop and the others) as well as sending them.
	 */
	static final int RIGHTS = 2;

	/** The tick: one npc update each. */
	static final long TICK_MILLIS = 600;

	/** Sizes of the client's packets by opcode, as its PacketType table gives them. */
	final int[] clientSizes;

	GameServer(ServerSocket listener) {
		super(listener, "game server");
		this.clientSizes = clientPacketSizes();
	}

	/**
	 * Binds the port from the settings and starts accepting connections on a daemon thread.
	 */
	public static GameServer start() throws IOException {
		ServerSocket listener = bind("server.game.port");
		GameServer server = new GameServer(listener);
		server.startAccepting();
		log("listening on " + listener.getInetAddress().getHostAddress() + ":" + listener.getLocalPort());
		return server;
	}

	@Override
	Runnable connection(Socket socket) {
		return new Connection(socket);
	}

	static void log(String line) {
		System.out.println("[game server] " + line);
	}

	/**
	 * One client connection: this thread takes the login and then sends the ticks; a second one
	 * reads and logs the client's packets.
	 */
	final class Connection implements Runnable {
		final Socket socket;

		Connection(Socket socket) {
			this.socket = socket;
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				OutputStream out = socket.getOutputStream();
				int type = in.readUnsignedByte();
				byte[] request = new byte[in.readUnsignedShort()];
				in.readFully(request);
				DataInputStream fields = new DataInputStream(new java.io.ByteArrayInputStream(request));
				int[] seeds = new int[4];
				for (int i = 0; i < seeds.length; i++) {
					seeds[i] = fields.readInt();
				}
				String username = readString(fields);
				readString(fields);
				String code = readString(fields);
				log((type == 18 ? "reconnect" : "login") + " of \"" + username + "\" (type " + type + ", code \"" + code + "\"): accepted");
				RandomWordGenerator serverCipher = new RandomWordGenerator(seeds);

				Bits init = new Bits();
				init.put(8, RIGHTS).put(16, LOCAL_INDEX);
				init.put(30, START_X << 14 | START_Y);
				for (int slot = 1; slot < 2048; slot++) {
					if (slot != LOCAL_INDEX) {
						init.put(18, 0);
					}
				}
				out.write(2);
				out.write(withSize(init.bytes()));
				if (Boolean.parseBoolean(System.getProperty("server.game.region", "true"))) {
					send(out, serverCipher, 2, regionLoad(START_X >> 3, START_Y >> 3));
					out.write(7 + serverCipher.nextWordChecked((byte) 2));
					out.write(new byte[] {0, ROOT_INTERFACE});
				}
				send(out, serverCipher, 0, placeLocalPlayer(username));
				send(out, serverCipher, 4, new byte[0]);
				out.flush();

				RandomWordGenerator cipher = new RandomWordGenerator(seeds);
				Thread reader = new Thread(() -> logClientPackets(in, cipher), "game connection reader");
				reader.setDaemon(true);
				reader.start();
				while (!socket.isClosed()) {
					send(out, serverCipher, 1, new byte[] {0});
					out.flush();
					Thread.sleep(TICK_MILLIS);
				}
			} catch (EOFException e) {
				log("client closed the connection");
			} catch (IOException | InterruptedException e) {
				log("connection ended: " + e);
			}
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		/**
		 * Logs each packet the client sends until the connection ends.
		 */
		void logClientPackets(DataInputStream in, RandomWordGenerator cipher) {
			try {
				for (;;) {
					int opcode = in.readUnsignedByte() - cipher.nextWordChecked((byte) 2) & 0xff;
					int size = clientSizes[opcode];
					if (size == Integer.MIN_VALUE) {
						log("client packet " + opcode + " is not in the client's table; no more packets are logged");
						return;
					}
					if (size == -1) {
						size = in.readUnsignedByte();
					} else if (size == -2) {
						size = in.readUnsignedShort();
					}
					byte[] body = new byte[size];
					in.readFully(body);
					log("client packet " + opcode + ", " + size + " bytes");
				}
			} catch (IOException e) {
				try {
					socket.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * A player update that keeps the local player where it stands: its slot has a 3-type move of
	 * 0, 0 on plane turn 0 (which the client takes as placing it when it is outside the scene's
	 * middle) and an update block, and the 2046 other slots are skipped in one run. The block is
	 * the appearance (mask 8, a size byte, then what PlayerEntity.decodeAppearance reads): no
	 * flags, nothing worn, colours 0, no npc, no sequences (65535 each), the login name, combat
	 * level 0 and team 0.
	 */
	static byte[] placeLocalPlayer(String username) {
		Bits update = new Bits();
		update.put(1, 1).put(1, 1).put(2, 3).put(1, 0).put(12, 0).align();
		update.put(1, 0).put(2, 3).put(11, 2045).align();
		ByteArrayOutputStream appearance = new ByteArrayOutputStream();
		appearance.write(0);
		appearance.writeBytes(new byte[12 * 2 + 5]);
		for (int id = 0; id < 9; id++) {
			appearance.writeBytes(new byte[] {-1, -1});
		}
		appearance.writeBytes(username.getBytes(StandardCharsets.ISO_8859_1));
		appearance.writeBytes(new byte[] {0, 0, 0});
		byte[] block = appearance.toByteArray();
		update.put(8, 8).put(8, block.length);
		for (byte b : block) {
			update.put(8, b & 0xff);
		}
		return update.bytes();
	}

	/**
	 * A region load as RegionMode.loadRegion reads it: the centre chunk's x and y (shorts), the
	 * count of 64-tile regions within six chunks of it (short), and four key ints for each (0: the
	 * sample's map files are plain).
	 */
	public static byte[] regionLoad(int chunkX, int chunkY) {
		int regions = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
		byte[] body = new byte[6 + regions * 16];
		body[0] = (byte) (chunkX >> 8);
		body[1] = (byte) chunkX;
		body[2] = (byte) (chunkY >> 8);
		body[3] = (byte) chunkY;
		body[4] = (byte) (regions >> 8);
		body[5] = (byte) regions;
		return body;
	}

	/**
	 * Sends one server packet: opcode byte (enciphered with the connection's server cipher), size
	 * short, body.
	 */
	static void send(OutputStream out, RandomWordGenerator cipher, int opcode, byte[] body) throws IOException {
		out.write(opcode + cipher.nextWordChecked((byte) 2));
		out.write(withSize(body));
	}

	static byte[] withSize(byte[] body) {
		byte[] framed = new byte[body.length + 2];
		framed[0] = (byte) (body.length >> 8);
		framed[1] = (byte) body.length;
		System.arraycopy(body, 0, framed, 2, body.length);
		return framed;
	}

	static String readString(DataInputStream in) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		for (int b = in.readUnsignedByte(); b != 0; b = in.readUnsignedByte()) {
			text.write(b);
		}
		return new String(text.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	/**
	 * The client's packet sizes by opcode, read from the PacketType constants (their id and size
	 * are stored multiplied, as all the client's ints are); Integer.MIN_VALUE where no type has
	 * the opcode.
	 */
	static int[] clientPacketSizes() {
		int[] sizes = new int[256];
		Arrays.fill(sizes, Integer.MIN_VALUE);
		try {
			Field id = PacketType.class.getDeclaredField("typeId");
			Field limit = PacketType.class.getDeclaredField("limit");
			id.setAccessible(true);
			limit.setAccessible(true);
			for (Field field : PacketType.class.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) && field.getType() == PacketType.class) {
					field.setAccessible(true);
					PacketType type = (PacketType) field.get(null);
					int opcode = id.getInt(type) * 1560897385;
					if (opcode >= 0 && opcode < 256) {
						sizes[opcode] = limit.getInt(type) * -704533245 * -1214677313;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			log("cannot read the client's packet table: " + e);
		}
		return sizes;
	}

	/** Bits written most significant first, then whole bytes. */
	static final class Bits {
		byte[] data = new byte[8192];
		int bit;

		Bits put(int count, int value) {
			for (int i = count - 1; i >= 0; --i, ++bit) {
				if ((value >> i & 1) != 0) {
					data[bit >> 3] |= (byte) (0x80 >> (bit & 7));
				}
			}
			return this;
		}

		Bits align() {
			bit = (bit + 7) & ~7;
			return this;
		}

		byte[] bytes() {
			return Arrays.copyOf(data, (bit + 7) >> 3);
		}
	}
}
