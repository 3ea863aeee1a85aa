// Stand-in for the host program: creates the client, puts it in a window, hands it its callbacks
// and starts it. An optional run time in seconds (first argument or -Dhost.seconds=N) ends the
// run by itself, after printing how many frames were drawn. Before the client, it starts the game's
// server stand-in (server.UpdateServer, server.WorldListServer, server.GameServer) on this
// machine, unless -Dserver.standin=false.
package host;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import net.runelite.client.callback.Hooks;
import unnamed.client;

public final class Launcher {
	public static void main(String[] args) throws InterruptedException, IOException {
		String seconds = args.length > 0 ? args[0] : System.getProperty("host.seconds");
		if (!"false".equals(System.getProperty("server.standin"))) {
			server.UpdateServer.start();
			server.WorldListServer.start();
			server.GameServer.start();
		}
		Hooks hooks = new Hooks();
		client game = new client();
		game.setCallbacks(hooks);
		game.setPreferredSize(new Dimension(765, 503));
		Frame frame = new Frame("client");
		frame.add(game);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				System.exit(0);
			}
		});
		frame.pack();
		frame.setVisible(true);
		game.init();
		if (seconds != null) {
			Thread.sleep(Long.parseLong(seconds) * 1000);
			System.out.println("[host] frames drawn: " + hooks.getFramesDrawn() + ", scene passes: " + hooks.getScenePasses());
			System.exit(0);
		}
	}
}
