package unnamed;

/**
 * An entry of the world list (id, property flags, host, activity, location, population), and the
 * world list itself: the entries as downloaded, a cursor for scripts that walk them, and the sort
 * order the world-select screen shows (four column kinds, each with a direction).
 */
public class Item2 {
	/**
	 * Property flag bits, as the world list sends them. A chosen world's flags become
	 * client.displayFlags, whose bit 29 the title screen takes for deadman (its logo).
	 */
	static final int MEMBERS = 1;
	static final int PVP = 2;
	static final int DEADMAN = 1 << 29;
	static final int BETA = 8;

	// The worlds as downloaded, sorted in place.
	static Item2[] worlds;
	// Stored times -1689059121.
	static int worldCount;
	// Stored times -2007432717; the next entry popPending hands out.
	static int poolCursor;
	// Column kinds in sort priority, and their directions (1 descending, 0 ascending).
	static int[] sortColumns = new int[] {0, 1, 2, 3};
	/**
	 * Direction i belongs to column i of sortColumns.
	 */
	static int[] sortDirections = new int[] {0, 0, 0, 0};

	// Stored times -596828103.
	int id;
	// Stored times -592892311.
	int properties;
	String host;
	String activity;
	// Stored times 408654499.
	int location;
	// Stored times 355460027; -1 when the world is offline.
	int population;
	// Stored times -2042180187; the position in download order.
	int index;

	Item2() {
	}

	boolean isMembersOnly(int guard) {
		// The properties field is stored encoded and is decoded before masking; the other flag
		// tests do the same.
		return (this.properties * 1702314457 & MEMBERS) != 0;
	}

	boolean isPvp(byte guard) {
		return (this.properties * 1702314457 & PVP) != 0;
	}

	boolean isDeadman(int guard) {
		return (this.properties * 1702314457 & DEADMAN) != 0;
	}

	boolean isBeta(int guard) {
		return (this.properties * 1702314457 & BETA) != 0;
	}

	/**
	 * Tells the host that the world's population was set.
	 */
	void playerCountChanged(int guard) {
		// The world itself is posted as the event, under the Item2 class.
		HintRenderer.owner.getCallbacks().post(Item2.class, this);
	}

	/**
	 * Sorts the worlds between start and end, both inclusive, by the first two column kinds of
	 * kinds, each descending where its direction is 1.
	 */
	static void sort(Item2[] worlds, int start, int end, int[] kinds, int[] directions, byte guard) {
		// Only the first two kinds and their directions are read; later entries have no effect.
		MapSquareLoader.sortByDistance(start, end, kinds[0], directions[0] == 1, kinds[1], directions[1] == 1, -1516072397);
	}

	/**
	 * value / divisor, for stepping a running total along a span.
	 */
	static int interpolate(int value, int divisor, int guard) {
		// Integer division truncates toward zero, so -7 / 2 gives -3; a divisor of 0 throws
		// ArithmeticException.
		return value / divisor;
	}

	/**
	 * Asks the server to join the chat channel of the given owner; an empty name leaves it.
	 */
	static final void handleCommand(String name, int guard) {
		Packet packet = PacketBuilder.createNpcEntry(PacketType.type53, client.packetWriter.callback, 1938813644);
		// The length byte is written before the name itself.
		packet.buffer.writeByte(Limits.measureLength(name, 71413968), 367947448);
		packet.buffer.writeString(name, -1991648587);
		client.packetWriter.enqueue(packet, 604290110);
	}
}
