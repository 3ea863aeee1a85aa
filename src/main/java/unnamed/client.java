package unnamed;

import java.awt.Color;
import java.awt.Panel;

import net.runelite.client.callback.Hooks;

/**
 * The program's main class and its start. A host creates it, puts it in a window, hands it its
 * callbacks and calls init, which sets the frame loop going on a thread of its own. The game's
 * global state is kept in static fields here.
 */
public class client extends Panel implements Runnable {

	/** The host's callbacks: events are posted and frames drawn through them. */
	Hooks callbacks;

	/** Set while the host draws frames on the GPU; this program draws them itself. */
	boolean gpu;

	/** Cleared by the host to end the frame loop. */
	volatile boolean running;

	public client() {
		setBackground(Color.black);
	}

	public void setCallbacks(Hooks callbacks) {
		this.callbacks = callbacks;
	}

	public Hooks getCallbacks() {
		return callbacks;
	}

	public boolean isGpu() {
		return gpu;
	}

	/**
	 * Sets the client going: starts the frame loop on its own thread.
	 */
	public void init() {
		running = true;
		Thread thread = new Thread(this, "client");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() {
		running = false;
	}

	/**
	 * The frame loop: one frame every 20 ms.
	 */
	@Override
	public void run() {
		while (running) {
			repaint();
			try {
				Thread.sleep(20L);
			} catch (InterruptedException ex) {
			}
		}
	}
}
