package unnamed;

/**
 * The archive music tracks are played from, and title sprites released with the title screen.
 */
public final class ServerTable {

	static DataReceiver defaultReceiver;

	static Slot[] titleSprites;

	ServerTable() {
	}
}
