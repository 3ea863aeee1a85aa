package unnamed;

/**
 * Ends a connection that could not be kept.
 */
public final class Reconnector {

	Reconnector() {
	}

	/**
	 * Gives up the lost connection: closes its stream, detaches it from the packet writer and
	 * goes back to the title screen (state 10).
	 */
	static void attempt(int guard) {
		// Only a stream that comes back is closed.
		ByteStream stream = client.packetWriter.closeStreamChecked(1051298543);
		if (stream != null) {
			stream.close();
		}
		// The stream is detached even when none came back, so the writer holds no stream
		// afterwards.
		client.packetWriter.clearStream((byte) -54);
		MouseRecorder.setGameState(10, -836255838);
	}
}
