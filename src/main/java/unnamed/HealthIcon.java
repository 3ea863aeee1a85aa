package unnamed;

/**
 * The world tiles of the players seen in one cycle, packed as x << 14 | y. DataReceiver's
 * drawMapMarkers resets the tracker and adds every player's tile to it.
 */
public class HealthIcon {
	static HealthIcon positionTracker;
	int[] tiles = new int[64];
	int count;

	void reset(int guard) {
		// The array is kept, and tiles past count are ignored.
		this.count = 0;
	}

	void add(int x, int y, byte guard) {
		if (this.count == this.tiles.length) {
			// A full array doubles, for example from 64 to 128, so add never runs out of room.
			int[] grown = new int[this.count * 2];
			System.arraycopy(this.tiles, 0, grown, 0, this.count);
			this.tiles = grown;
		}

		// The packing needs y below 16384; a larger y spills into x's bits.
		this.tiles[this.count++] = x << 14 | y;
	}
}
