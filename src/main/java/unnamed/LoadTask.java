package unnamed;

/**
 * The chat channel the local player is in (BitConfig.pendingLoader, null when in none): its name,
 * its owner, the ranks that matter and its members (ChannelId), which scripts 3611 to 3627 read.
 */
public class LoadTask extends UserTable {

	/** Most members a channel holds. */
	static final int CAPACITY = 100;

	/** The channel's name. */
	String label;

	/** The name of the channel's owner, or null. */
	String description;

	/** The least rank that may kick members. */
	byte loadedCount;

	/** The local player's rank in the channel; read as id * 198699637. */
	int id;

	LoadTask() {
		// The table never holds more than CAPACITY members.
		super(CAPACITY);
	}

	/**
	 * Every factory below gives a ChannelId, which is what lets execute and flush cast each entry.
	 */
	@Override
	Actor2 newEntry(byte guard) {
		return new ChannelId();
	}

	@Override
	Actor2 firstEntry() {
		return new ChannelId();
	}

	@Override
	Actor2 nextEntry() {
		return new ChannelId();
	}

	@Override
	Actor2 lastEntry() {
		return new ChannelId();
	}

	@Override
	Actor2[] allocate(int capacity, int guard) {
		return new ChannelId[capacity];
	}

	@Override
	Actor2[] allocateArray(int capacity) {
		return new ChannelId[capacity];
	}

	/**
	 * The friend list changed: each member looks its friend state up again.
	 */
	final void execute(int guard) {
		// The size is read on every pass. A reset to 0 makes the member look the state up on its
		// next use.
		for (int i = 0; i < this.getSizeChecked(377492255); ++i) {
			((ChannelId) this.getAt(i, 2031420922)).friendState = 0;
		}
	}

	/**
	 * The ignore list changed: each member looks its ignore state up again.
	 */
	final void flush(int guard) {
		for (int i = 0; i < this.getSizeChecked(377492255); ++i) {
			((ChannelId) this.getAt(i, 2031420922)).ignoreState = 0;
		}
	}
}
