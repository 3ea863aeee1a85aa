/*
 * Maps each int key to its position in the array passed to the constructor, using open addressing
 * with linear probing over a power-of-two slot count. The constructor sizes and fills the table
 * once. find, findChecked and lookup all probe the same way and return -1 for an absent key. No
 * method changes the table after construction.
 */
package unnamed;

public class IntHashTable {
	// open-addressed pairs: [key, value] per slot, value -1 marks an empty slot
	int[] table;
	public int find(int key) {
		// The table holds two ints per slot, so half its length minus one is the slot mask.
		int mask = (this.table.length >> 1) - 1;
		int slot = key & mask;
		while (true) {
			int value = this.table[1 + (slot + slot)];
			if (-1 == value) {
				return -1;
			}

			if (key == this.table[slot + slot]) {
				return value;
			}

			// Parsed as (1 + slot) & mask, so the probe wraps from the last slot back to slot 0.
			slot = 1 + slot & mask;
		}
	}
	public IntHashTable(int[] keys) {
		try {
			int capacity;
			// Picks the smallest power of two strictly above 1.5 * keys.length: 4 keys give a
			// bound of 6, so capacity becomes 8. Because of this, at least one slot stays empty
			// and every probe ends. An empty array gives capacity 1, and every find then returns
			// -1.
			for (capacity = 1; capacity <= keys.length + (keys.length >> 1); capacity <<= 1) {
				;
			}

			this.table = new int[capacity + capacity];

			int index;
			for (index = 0; index < capacity + capacity; ++index) {
				// Values are set to -1, the empty marker; stored values are array indices of 0 or
				// more, so they never match it.
				this.table[index] = -1;
			}

			for (index = 0; index < keys.length; ++index) {
				int slot;
				// Masking keeps negative keys in range too. A duplicate key goes to the next free
				// slot along its probe, so lookups return the lowest index, which was inserted
				// first.
				for (slot = keys[index] & capacity - 1; -1 != this.table[1 + (slot + slot)]; slot = slot + 1 & capacity - 1) {
					;
				}

				this.table[slot + slot] = keys[index];
				this.table[slot + slot + 1] = index;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lk.<init>(" + ')');
		}
	}
	public int findChecked(int key, int guard) {
		try {
			int mask = (this.table.length >> 1) - 1;
			int slot = key & mask;
			while (true) {
				int value = this.table[1 + (slot + slot)];
				if (-1 == value) {
					// Throws IllegalStateException instead of returning whenever guard is at or
					// below -548500808.
					if (guard <= -548500808) {
						throw new IllegalStateException();
					}

					return -1;
				}

				if (key == this.table[slot + slot]) {
					if (guard <= -548500808) {
						throw new IllegalStateException();
					}

					return value;
				}

				slot = 1 + slot & mask;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lk.z(" + ')');
		}
	}
	public int lookup(int key) {
		int mask = (this.table.length >> 1) - 1;
		int slot = key & mask;
		while (true) {
			int value = this.table[1 + (slot + slot)];
			if (-1 == value) {
				return -1;
			}

			if (key == this.table[slot + slot]) {
				return value;
			}

			slot = 1 + slot & mask;
		}
	}
}
