package unnamed;

/**
 * One record of a SortedEntries list: a status, a time stamp, a name (the key the name order
 * sorts by), a label, and three values in position. The comparators and script ops 3920-3926
 * read it. Ints are stored encoded, as every int field is.
 */
public class SortEntry {
	int sortKey;
	long timestamp;
	String name;
	String label;
	Values position;

	/**
	 * The three values of a record: z is the id, y the value and x the amount. client.offers holds
	 * one Values per offer slot, which script ops 3903-3913 read: besides x, y and z, two more
	 * values (health, speed), a state and a side. A new Values is an empty slot: all zero.
	 */
	static final class Values {
		int x;
		int y;
		int z;
		// Stored times 2120959535.
		int health;
		// Stored times 1655665031.
		int speed;
		/** The state ops 3910-3913 test; 0 for an empty slot. */
		int state;
		/** The side of the offer that op 3903 pushes. */
		int side;

		/**
		 * The side of the offer (op 3903).
		 */
		int getLevel(byte guard) {
			return this.side;
		}

		/**
		 * The state of the offer, 0 for an empty slot (ops 3910-3913).
		 */
		int getState(int guard) {
			return this.state;
		}
	}

	/**
	 * Reads, in this order: a status byte, the time stamp as two ints (high first), the name, the
	 * label when flag is 1, then z, y and x as ints. version is that of the whole list.
	 */
	SortEntry(Buffer buffer, byte flag, int version) {
		this.sortKey = buffer.readUnsignedByte(0) * 613594125;
		// The mask keeps each int from sign extending: a low int of -1 must give 0xFFFFFFFF, not
		// set the high 32 bits too.
		long high = buffer.readInt(0) & 0xFFFFFFFFL;
		long low = buffer.readInt(0) & 0xFFFFFFFFL;
		this.timestamp = (high << 32 | low) * 1052976202828189845L;
		this.name = buffer.readString(0);
		// Without flag 1 no label is read, so the buffer position stays in step with the data.
		this.label = flag == 1 ? buffer.readString(0) : "";
		// Each record has its own Values.
		this.position = new Values();
		// Read in data order: z, y, then x.
		this.position.z = buffer.readInt(0) * -1419364997;
		this.position.y = buffer.readInt(0) * 1743878281;
		this.position.x = buffer.readInt(0) * 1738118001;
	}

	String getKey(int check) {
		return this.name;
	}

	String label(int check) {
		return this.label;
	}
}
