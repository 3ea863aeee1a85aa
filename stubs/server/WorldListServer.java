// Stands in for the game's server: the web address the client fetches its world list from
// (SocketConnection.loadWorlds reads DragHandler.worldUrl, the system property worldlist.url), run
// on this machine (loopback). It serves the file worlds.dat from the update server's folder.
package server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

/**
 * Serves {@code worlds.dat} from the folder in {@code server.cache} (the same folder as
 * {@link UpdateServer}) over HTTP on the loopback address, port {@code server.worlds.port} (default
 * 0: any free one), as it is: the file holds the list in the form SocketConnection.loadWorlds
 * reads. When {@code worldlist.url} is not set, it is set to this server's address. A missing file
 * is answered 404, which the client's loadWorlds takes as a failed load.
 */
public final class WorldListServer {

	public static HttpServer start() throws IOException {
		File root = new File(System.getProperty("server.cache",
				new File(System.getProperty("user.home"), "server-cache").getPath()));
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
				Integer.getInteger("server.worlds.port", 0)), 0);
		http.createContext("/worlds.dat", exchange -> {
			File file = new File(root, "worlds.dat");
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
			UpdateServer.log("world list " + (body == null ? "not here: " + file : "sent"));
		});
		http.start();
		int port = http.getAddress().getPort();
		System.setProperty("server.worlds.port", Integer.toString(port));
		if (System.getProperty("worldlist.url") == null) {
			System.setProperty("worldlist.url", "http://localhost:" + port + "/worlds.dat");
		}
		UpdateServer.log("world list at " + System.getProperty("worldlist.url"));
		return http;
	}
}
