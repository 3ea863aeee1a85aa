// Part of the server stand-in: the listener that each stand-in server runs on this machine
// (loopback only), handing each accepted client to a connection thread of its own.
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

abstract class LoopbackServer implements Runnable {
	final ServerSocket listener;
	final String name;

	LoopbackServer(ServerSocket listener, String name) {
		this.listener = listener;
		this.name = name;
	}

	/**
	 * Binds the port that the property names (0 or unset: any free port) and sets the property to
	 * the port bound, so that a client in the same process finds it.
	 */
	static ServerSocket bind(String property) throws IOException {
		ServerSocket listener = new ServerSocket(Integer.getInteger(property, 0), 50, InetAddress.getLoopbackAddress());
		System.setProperty(property, Integer.toString(listener.getLocalPort()));
		return listener;
	}

	/** Starts accepting on a daemon thread. */
	void startAccepting() {
		Thread thread = new Thread(this, name);
		thread.setDaemon(true);
		thread.start();
	}

	/** The connection that serves one accepted client. */
	abstract Runnable connection(Socket socket);

	/** Logs a line under the server's name. */
	void note(String line) {
		System.out.println("[" + name + "] " + line);
	}

	public int getPort() {
		return listener.getLocalPort();
	}

	public void close() throws IOException {
		listener.close();
	}

	@Override
	public void run() {
		while (!listener.isClosed()) {
			try {
				Socket socket = listener.accept();
				socket.setTcpNoDelay(true);
				Thread thread = new Thread(connection(socket), name + " connection");
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				if (!listener.isClosed()) {
					note("accept failed: " + e);
				}
			}
		}
	}
}
