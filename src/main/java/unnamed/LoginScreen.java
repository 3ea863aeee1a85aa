package unnamed;

/**
 * The login exchange the client is in: the game state it began with (20 logging in, 40
 * reconnecting, 45 switching world; -1 for none).
 */
public final class LoginScreen {

	int state = -1;

	LoginScreen() {
	}

	void onStateChange(int state, int guard) {
		this.state = state;
	}

	void reset(byte guard) {
		// -1 means no login exchange, as it is after construction.
		state = -1;
	}
}
