/*
 * Keeps a fixed-capacity array of entries with two hash indexes over it, one by primary key and
 * one by alternate key, and exposes them through RSUserList. Entries are created by put or the
 * createEntry variants. These reject a duplicate primary key, let the subclass build the object
 * with newEntry, append it to the array and then register its keys. Removal finds the slot, shifts
 * later entries left and unregisters the keys. The array, the entry count and both maps are shared
 * state that each mutator keeps in step, and failures are rethrown through
 * ColorUtils.wrapException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.rs.api.RSUser;
import net.runelite.rs.api.RSUserList;
import net.runelite.rs.api.RSUsername;

public abstract class UserTable implements RSUserList {

	/**
	 * Maps each entry's primary key to the entry; unlinkEntry and detach treat a missing mapping
	 * as an error.
	 */
	HashMap keyMap;
	/**
	 * Maps alternate keys to entries; attach keeps each alternate key owned by a single entry by
	 * clearing the previous holder's altKey.
	 */
	HashMap altKeyMap;
	// Stored scaled; the real entry count is size * 1842381401.
	int size;
	/**
	 * Stored scaled by the constructor and read back by multiplying with 2041615959 in the
	 * fullness checks.
	 */
	final int capacity;
	/**
	 * Backing array from the subclass's allocate; live entries fill the leading slots up to the
	 * real count, in insertion order until a sort.
	 */
	Actor2[] slots;
	/**
	 * Null means natural ordering when sorting; the setComparator methods may chain further
	 * comparators onto an AbstractSorter held here.
	 */
	Comparator comparator;

	/**
	 * Sorts only the live prefix of the array. With no comparator, Arrays.sort uses natural
	 * ordering, which needs the entries to be Comparable. The maps need no update because they
	 * index objects, not positions.
	 */
	public final void sort(int guard) {
		try {
			if(this.comparator == null) {
				Arrays.sort(this.slots, 0, this.size * 1842381401);
			} else {
				Arrays.sort(this.slots, 0, this.size * 1842381401, this.comparator);
			}

		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.k(" + ')');
		}
	}

	public void clearChecked(int guard) {
		try {
			// Zeroing the stored value zeroes the real count, since zero times any multiplier is
			// zero.
			this.size = 0;
			Arrays.fill(this.slots, null);
			this.keyMap.clear();
			this.altKeyMap.clear();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.c(" + ')');
		}
	}

	public void clear() {
		this.size = 0;
		Arrays.fill(this.slots, null);
		this.keyMap.clear();
		this.altKeyMap.clear();
	}

	/**
	 * Precondition: the entry must be registered under its primary key, or IllegalStateException
	 * is thrown; the alternate key is removed only when set.
	 */
	final void unlinkEntry(Actor2 entry) {
		if(this.keyMap.remove(entry.key) != null) {
			if(null != entry.altKey) {
				this.altKeyMap.remove(entry.altKey);
			}

		} else {
			throw new IllegalStateException();
		}
	}

	/**
	 * Tries the primary-key index first and falls back to the alternate-key index; returns null
	 * when neither holds the key or the key is invalid.
	 */
	public Actor2 find(EntryKey key) {
		Actor2 entry = this.findLocal(key, (byte)-36);
		if(null != entry) {
			return entry;
		} else {
			entry = this.findInMap(key, -1286024259);
			return null != entry?entry:null;
		}
	}

	/**
	 * Every caller shown passes a guard below -702042991, so the early return is skipped and the
	 * alternate key is unregistered as well.
	 */
	final void detach(Actor2 entry, int guard) {
		try {
			if(this.keyMap.remove(entry.key) != null) {
				if(null != entry.altKey) {
					if(guard >= -702042991) {
						return;
					}

					this.altKeyMap.remove(entry.altKey);
				}

			} else {
				throw new IllegalStateException();
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.ap(" + ')');
		}
	}

	/**
	 * Adjusting the stored value raises the real count by one, and that new count minus one is the
	 * index written, so the entry lands right after the last live one. Capacity is not checked
	 * here.
	 */
	final void push(Actor2 entry) {
		this.slots[(this.size -= 802773527) * 1842381401 - 1] = entry;
	}

	/**
	 * Registers the entry under its primary key, overwriting any mapping there, and under its
	 * alternate key when it has one. Every caller shown passes a guard below -1304592967, so
	 * neither early return fires.
	 */
	final void attach(Actor2 entry, int guard) {
		try {
			this.keyMap.put(entry.key, entry);
			if(entry.altKey != null) {
				Actor2 previous = (Actor2)this.altKeyMap.put(entry.altKey, entry);
				if(null != previous) {
					if(guard >= -1304592967) {
						return;
					}

					if(entry != previous) {
						if(guard >= -1304592967) {
							return;
						}

						// The displaced entry loses its altKey, so it no longer claims a key that
						// now maps to another entry.
						previous.altKey = null;
					}
				}

			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.ab(" + ')');
		}
	}

	abstract Actor2 newEntry(byte guard);

	public final void clearComparator() {
		this.comparator = null;
	}

	/**
	 * Searches the live prefix linearly by identity (==, not equals) and returns -1 when the entry
	 * is absent. Any guard but 4 throws on the first iteration; every shown caller passes 4.
	 */
	final int indexOf(Actor2 entry, byte guard) {
		try {
			for(int index = 0; index < this.size * 1842381401; ++index) {
				if(guard != 4) {
					throw new IllegalStateException();
				}

				if(entry == this.slots[index]) {
					if(guard != 4) {
						throw new IllegalStateException();
					}

					return index;
				}
			}

			return -1;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.aa(" + ')');
		}
	}

	public final void clearComparatorChecked(byte guard) {
		try {
			this.comparator = null;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.as(" + ')');
		}
	}

	/**
	 * Same append as push, with failures wrapped.
	 */
	final void append2(Actor2 entry, byte guard) {
		try {
			this.slots[(this.size -= 802773527) * 1842381401 - 1] = entry;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.ar(" + ')');
		}
	}

	/**
	 * A zero guard throws whenever the comparator would be set or chained. If the current
	 * comparator is not an AbstractSorter, the new one is dropped.
	 */
	public final void setComparatorChecked(Comparator comparator, byte guard) {
		try {
			if(this.comparator == null) {
				if(guard == 0) {
					throw new IllegalStateException();
				} else {
					this.comparator = comparator;
				}
			} else if(this.comparator instanceof AbstractSorter) {
				if(guard == 0) {
					throw new IllegalStateException();
				} else {
					((AbstractSorter)this.comparator).setNextComparator(comparator, (byte)0);
				}
			}

		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.ao(" + ')');
		}
	}

	/**
	 * The first comparator is installed directly. Later ones are chained only when the current one
	 * is an AbstractSorter; otherwise they are dropped.
	 */
	public final void setComparatorIfAbsent(Comparator comparator) {
		if(this.comparator == null) {
			this.comparator = comparator;
		} else if(this.comparator instanceof AbstractSorter) {
			((AbstractSorter)this.comparator).setNextComparator(comparator, (byte)0);
		}

	}

	abstract Actor2 firstEntry();

	abstract Actor2 nextEntry();

	/**
	 * Invalid keys count as absent without either map being consulted. A valid key matches if it
	 * is any entry's primary or alternate key.
	 */
	public boolean hasKey(EntryKey key) {
		if(!key.isValid(167017452)) {
			return false;
		} else if(this.keyMap.containsKey(key)) {
			return true;
		} else if(this.altKeyMap.containsKey(key)) {
			return true;
		} else {
			return false;
		}
	}

	public void clearEntries() {
		this.size = 0;
		Arrays.fill(this.slots, null);
		this.keyMap.clear();
		this.altKeyMap.clear();
	}

	/**
	 * Converts the stored scaled value into the real entry count.
	 */
	public int size() {
		return this.size * 1842381401;
	}

	public int getSize() {
		return this.size * 1842381401;
	}

	/**
	 * True once the real count equals capacity, after which an append would write past the array.
	 */
	public boolean isFull() {
		return this.capacity * 2041615959 == this.size * 1842381401;
	}

	public int getSizeChecked(int guard) {
		try {
			return this.size * 1842381401;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.b(" + ')');
		}
	}

	abstract Actor2 lastEntry();

	abstract Actor2[] allocate(int capacity, int guard);

	/**
	 * Detach must run before setKeys, since it removes mappings by the entry's current keys; in
	 * the other order the old keys would stay mapped.
	 */
	final void replace(Actor2 entry, EntryKey key, EntryKey altKey) {
		this.detach(entry, -763617228);
		entry.setKeys(key, altKey, 154003565);
		this.attach(entry, -1920503566);
	}

	/**
	 * Looks up by primary key only, so an entry reachable only through its alternate key is not
	 * removed.
	 */
	public final boolean removeKey(EntryKey key, int guard) {
		try {
			Actor2 entry = this.findLocal(key, (byte)-105);
			if(entry == null) {
				return false;
			} else {
				this.removeEntry(entry, -295119714);
				return true;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.s(" + ')');
		}
	}

	public final void sortByComparator() {
		if(this.comparator == null) {
			Arrays.sort(this.slots, 0, this.size * 1842381401);
		} else {
			Arrays.sort(this.slots, 0, this.size * 1842381401, this.comparator);
		}

	}

	/**
	 * Both maps start with capacity / 8 as their initial size; for example, capacity 400 gives 50.
	 * allocate is a subclass method called from this constructor, so it runs before subclass field
	 * initializers.
	 */
	UserTable(int capacity) {
		try {
			this.size = 0;
			this.comparator = null;
			this.capacity = capacity * -191318681;
			this.slots = this.allocate(capacity, 951526901);
			this.keyMap = new HashMap(capacity / 8);
			this.altKeyMap = new HashMap(capacity / 8);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.<init>(" + ')');
		}

	}

	public Actor2 findEntry(EntryKey key) {
		Actor2 entry = this.findLocal(key, (byte)-7);
		if(null != entry) {
			return entry;
		} else {
			entry = this.findInMap(key, 270742499);
			return null != entry?entry:null;
		}
	}

	/**
	 * Primary-key lookup that yields null for an invalid key.
	 */
	Actor2 getByKey(EntryKey key) {
		return !key.isValid(36484294)?null:(Actor2)this.keyMap.get(key);
	}

	Actor2 getByKeyAlt(EntryKey key) {
		return !key.isValid(-1358548450)?null:(Actor2)this.keyMap.get(key);
	}

	/**
	 * Alternate-key lookup that yields null for an invalid key.
	 */
	Actor2 getByAltKey(EntryKey key) {
		return !key.isValid(1392955593)?null:(Actor2)this.altKeyMap.get(key);
	}

	public boolean isEmpty() {
		return this.capacity * 2041615959 == this.size * 1842381401;
	}

	Actor2 getByAltKeyAlt(EntryKey key) {
		return !key.isValid(1274926619)?null:(Actor2)this.altKeyMap.get(key);
	}

	Actor2 getByAltKeyRaw(EntryKey key) {
		return !key.isValid(307740727)?null:(Actor2)this.altKeyMap.get(key);
	}

	public final boolean removeKeyAll(EntryKey key) {
		Actor2 entry = this.findLocal(key, (byte)-37);
		if(entry == null) {
			return false;
		} else {
			this.removeEntry(entry, -937427031);
			return true;
		}
	}

	/**
	 * Does nothing if the entry is not in the array. Otherwise it closes the gap first, then
	 * unregisters the keys.
	 */
	final void removeNode(Actor2 entry) {
		int index = this.indexOf(entry, (byte)4);
		if(index != -1) {
			this.removeAt(index, (byte)41);
			this.detach(entry, -1035249863);
		}

	}

	final void removeNodeAlt(Actor2 entry) {
		int index = this.indexOf(entry, (byte)4);
		if(index != -1) {
			this.removeAt(index, (byte)113);
			this.detach(entry, -1265108065);
		}

	}

	final void removeNodeRaw(Actor2 entry) {
		int index = this.indexOf(entry, (byte)4);
		if(index != -1) {
			this.removeAt(index, (byte)7);
			this.detach(entry, -992447910);
		}

	}

	/**
	 * Adds an entry with no alternate key.
	 */
	Actor2 putDefault(EntryKey key, int guard) {
		try {
			return this.put(key, (EntryKey)null, (short)255);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.j(" + ')');
		}
	}

	Actor2 putNew(EntryKey key) {
		return this.put(key, (EntryKey)null, (short)255);
	}

	/**
	 * Shown callers pass negative guards, so an invalid key yields null instead of throwing.
	 */
	Actor2 findLocal(EntryKey key, byte guard) {
		try {
			if(!key.isValid(-134940095)) {
				if(guard >= 0) {
					throw new IllegalStateException();
				}

				return null;
			}

			return (Actor2)this.keyMap.get(key);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.x(" + ')');
		}
	}

	final void unlinkEntryAlt(Actor2 entry) {
		if(this.keyMap.remove(entry.key) != null) {
			if(null != entry.altKey) {
				this.altKeyMap.remove(entry.altKey);
			}

		} else {
			throw new IllegalStateException();
		}
	}

	public final void setComparator(Comparator comparator) {
		if(this.comparator == null) {
			this.comparator = comparator;
		} else if(this.comparator instanceof AbstractSorter) {
			((AbstractSorter)this.comparator).setNextComparator(comparator, (byte)0);
		}

	}

	/**
	 * An invalid key yields null unless the guard equals -1795691368, which no shown caller
	 * passes.
	 */
	Actor2 findInMap(EntryKey key, int guard) {
		try {
			if(!key.isValid(-199658650)) {
				if(guard == -1795691368) {
					throw new IllegalStateException();
				}

				return null;
			}

			return (Actor2)this.altKeyMap.get(key);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.h(" + ')');
		}
	}

	/**
	 * A duplicate primary key is rejected before any state changes. The entry is appended, then
	 * attached, and, unlike put, no add hook is called.
	 */
	Actor2 createEntry(EntryKey key, EntryKey altKey) {
		if(this.findLocal(key, (byte)-110) != null) {
			throw new IllegalStateException();
		} else {
			Actor2 entry = this.newEntry((byte)2);
			entry.setKeys(key, altKey, -88175293);
			this.append2(entry, (byte)3);
			this.attach(entry, -1974500572);
			return entry;
		}
	}

	/**
	 * Any guard at or below 1994719787 throws for every non-negative index, so only larger guards
	 * reach a slot. A negative index or one at or past the count raises
	 * ArrayIndexOutOfBoundsException, which is then wrapped.
	 */
	public final Actor2 getAt(int index, int guard) {
		try {
			if(index >= 0) {
				if(guard <= 1994719787) {
					throw new IllegalStateException();
				}

				if(index < this.size * 1842381401) {
					return this.slots[index];
				}

				if(guard <= 1994719787) {
					throw new IllegalStateException();
				}
			}

			throw new ArrayIndexOutOfBoundsException(index);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.l(" + ')');
		}
	}

	/**
	 * Example: with count 5, removing index 2 drops the count to 4 and copies 4-2=2 slots from
	 * index 3 down to 2; removing the last index copies nothing. The guard must exceed 4 when a
	 * shift is needed, and shown callers pass 41, 113, 7 and 36.
	 */
	final void removeAt(int index, byte guard) {
		try {
			// The opposite adjustment to push lowers the real count by one before the number of
			// following slots is computed.
			this.size -= -802773527;
			if(index < this.size * 1842381401) {
				if(guard > 4) {
					System.arraycopy(this.slots, index + 1, this.slots, index, 1842381401 * this.size - index);
				} else {
					throw new IllegalStateException();
				}
			}

		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.ax(" + ')');
		}
	}

	/**
	 * Same detach, setKeys, attach order as replace, with failures wrapped.
	 */
	final void reinsert(Actor2 entry, EntryKey key, EntryKey altKey, byte guard) {
		try {
			this.detach(entry, -1601930395);
			entry.setKeys(key, altKey, -1760643035);
			this.attach(entry, -1449924399);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.ac(" + ')');
		}
	}

	Actor2 createEntryA(EntryKey key, EntryKey altKey) {
		if(this.findLocal(key, (byte)-1) != null) {
			throw new IllegalStateException();
		} else {
			Actor2 entry = this.newEntry((byte)2);
			entry.setKeys(key, altKey, -210033278);
			this.append2(entry, (byte)3);
			this.attach(entry, -1571179010);
			return entry;
		}
	}

	Actor2 createEntryB(EntryKey key, EntryKey altKey) {
		if(this.findLocal(key, (byte)-10) != null) {
			throw new IllegalStateException();
		} else {
			Actor2 entry = this.newEntry((byte)2);
			entry.setKeys(key, altKey, -285380374);
			this.append2(entry, (byte)3);
			this.attach(entry, -1876549810);
			return entry;
		}
	}

	/**
	 * The bound is the live count, not the array length, so slots beyond the count are never
	 * returned.
	 */
	public final Actor2 getEntry(int index) {
		if(index >= 0 && index < this.size * 1842381401) {
			return this.slots[index];
		} else {
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	public final Actor2 getEntryAt(int index) {
		if(index >= 0 && index < this.size * 1842381401) {
			return this.slots[index];
		} else {
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	public final Actor2 getEntryChecked(int index) {
		if(index >= 0 && index < this.size * 1842381401) {
			return this.slots[index];
		} else {
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	public void clearAll() {
		this.size = 0;
		Arrays.fill(this.slots, null);
		this.keyMap.clear();
		this.altKeyMap.clear();
	}

	/**
	 * When the table is full, a guard at or below -325016132 throws instead of returning true.
	 */
	public boolean isFullChecked(int guard) {
		try {
			if(this.capacity * 2041615959 == this.size * 1842381401) {
				if(guard <= -325016132) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.o(" + ')');
		}
	}

	/**
	 * Like createEntry, but after registering the entry it calls add, which forwards to the rl$add
	 * hook. The guard is unused.
	 */
	Actor2 put(EntryKey key, EntryKey altKey, short guard) {
		try {
			if(this.findLocal(key, (byte)-86) != null) {
				throw new IllegalStateException();
			} else {
				Actor2 entry = this.newEntry((byte)2);
				entry.setKeys(key, altKey, -1357976341);
				this.append2(entry, (byte)3);
				this.attach(entry, -1752297517);
				this.add(key, altKey);
				return entry;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.d(" + ')');
		}
	}

	final void rebindA(Actor2 entry, EntryKey key, EntryKey altKey) {
		this.detach(entry, -1804491283);
		entry.setKeys(key, altKey, -107612579);
		this.attach(entry, -1627519080);
	}

	/**
	 * Same test as hasKey: a valid key matches either index.
	 */
	public boolean hasAltKey(EntryKey key) {
		if(!key.isValid(1359129176)) {
			return false;
		} else if(this.keyMap.containsKey(key)) {
			return true;
		} else if(this.altKeyMap.containsKey(key)) {
			return true;
		} else {
			return false;
		}
	}

	Actor2 getAltKeyEntry(EntryKey key) {
		return !key.isValid(1989470345)?null:(Actor2)this.altKeyMap.get(key);
	}

	/**
	 * Guard-free form of indexOf, also comparing by identity.
	 */
	final int indexOfA(Actor2 entry) {
		for(int index = 0; index < this.size * 1842381401; ++index) {
			if(entry == this.slots[index]) {
				return index;
			}
		}

		return -1;
	}

	final int indexOfB(Actor2 entry) {
		for(int index = 0; index < this.size * 1842381401; ++index) {
			if(entry == this.slots[index]) {
				return index;
			}
		}

		return -1;
	}

	final int indexOfC(Actor2 entry) {
		for(int index = 0; index < this.size * 1842381401; ++index) {
			if(entry == this.slots[index]) {
				return index;
			}
		}

		return -1;
	}

	final void unlinkEntryB(Actor2 entry) {
		if(this.keyMap.remove(entry.key) != null) {
			if(null != entry.altKey) {
				this.altKeyMap.remove(entry.altKey);
			}

		} else {
			throw new IllegalStateException();
		}
	}

	final void unlinkEntryC(Actor2 entry) {
		if(this.keyMap.remove(entry.key) != null) {
			if(null != entry.altKey) {
				this.altKeyMap.remove(entry.altKey);
			}

		} else {
			throw new IllegalStateException();
		}
	}

	abstract Actor2[] allocateArray(int capacity);

	final void rebind(Actor2 entry, EntryKey key, EntryKey altKey) {
		this.detach(entry, -1264045728);
		entry.setKeys(key, altKey, -1625027475);
		this.attach(entry, -2142062266);
	}

	/**
	 * Guard-free form of attach, with the same clearing of a displaced entry's altKey.
	 */
	final void insertEntry(Actor2 entry) {
		this.keyMap.put(entry.key, entry);
		if(entry.altKey != null) {
			Actor2 previous = (Actor2)this.altKeyMap.put(entry.altKey, entry);
			if(null != previous && entry != previous) {
				previous.altKey = null;
			}
		}

	}

	final void insertEntryAlt(Actor2 entry) {
		this.keyMap.put(entry.key, entry);
		if(entry.altKey != null) {
			Actor2 previous = (Actor2)this.altKeyMap.put(entry.altKey, entry);
			if(null != previous && entry != previous) {
				previous.altKey = null;
			}
		}

	}

	final void insertEntryB(Actor2 entry) {
		this.keyMap.put(entry.key, entry);
		if(entry.altKey != null) {
			Actor2 previous = (Actor2)this.altKeyMap.put(entry.altKey, entry);
			if(null != previous && entry != previous) {
				previous.altKey = null;
			}
		}

	}

	public final void sortAll() {
		if(this.comparator == null) {
			Arrays.sort(this.slots, 0, this.size * 1842381401);
		} else {
			Arrays.sort(this.slots, 0, this.size * 1842381401, this.comparator);
		}

	}

	/**
	 * Guard-free form of removeAt; the shift length is the new count minus index.
	 */
	final void removeAtA(int index) {
		this.size -= -802773527;
		if(index < this.size * 1842381401) {
			System.arraycopy(this.slots, index + 1, this.slots, index, 1842381401 * this.size - index);
		}

	}

	final void removeAtB(int index) {
		this.size -= -802773527;
		if(index < this.size * 1842381401) {
			System.arraycopy(this.slots, index + 1, this.slots, index, 1842381401 * this.size - index);
		}

	}

	final void removeAtC(int index) {
		this.size -= -802773527;
		if(index < this.size * 1842381401) {
			System.arraycopy(this.slots, index + 1, this.slots, index, 1842381401 * this.size - index);
		}

	}

	public final void clearComparatorAll() {
		this.comparator = null;
	}

	/**
	 * The remove hook runs first, while the entry is still in the array and maps. If the entry is
	 * not in the array, shown callers pass guards below 226165807, so the method returns quietly.
	 */
	final void removeEntry(Actor2 entry, int guard) {
		this.remove(entry);

		try {
			int index = this.indexOf(entry, (byte)4);
			if(index == -1) {
				if(guard >= 226165807) {
					throw new IllegalStateException();
				}

				return;
			} else {
				this.removeAt(index, (byte)36);
				this.detach(entry, -1535395374);
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.f(" + ')');
		}
	}

	/**
	 * Empty hook; put reaches it through add after each insertion.
	 */
	@Override
	public void rl$add(RSUsername username, RSUsername previousUsername) {
	}

	/**
	 * Empty hook; removeEntry reaches it through remove.
	 */
	@Override
	public void rl$remove(RSUser user) {
	}

	public void add(RSUsername username, RSUsername previousUsername) {
		this.rl$add(username, previousUsername);
	}

	public void remove(RSUser user) {
		this.rl$remove(user);
	}

	/**
	 * Returns the backing array itself, sized to capacity, so only the first getCount() slots are
	 * live.
	 */
	@Override
	public RSUser[] getNameables() {
		return this.slots;
	}

	@Override
	public int getCount() {
		return this.getSizeChecked(377492255);
	}

	/**
	 * The guard 154884591 is above -1861939370, so a primary-key match returns true instead of
	 * throwing.
	 */
	@Override
	public boolean isMember(RSUsername username) {
		return this.contains((EntryKey)username, 154884591);
	}

	/**
	 * Passes exactly the guard that lookup needs to return a primary-key match.
	 */
	@Override
	public RSUser findByName(RSUsername username) {
		return this.lookup((EntryKey)username, 1786549701);
	}

	public Actor2 lookup(EntryKey key, int guard) {
		try {
			Actor2 entry = this.findLocal(key, (byte)-66);
			if(null != entry) {
				if(guard == 1786549701) {
					return entry;
				} else {
					throw new IllegalStateException();
				}
			} else {
				entry = this.findInMap(key, -105614622);
				return null != entry?entry:null;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.e(" + ')');
		}
	}

	/**
	 * Same lookup order as hasKey, except that a primary-key hit throws when the guard is at or
	 * below -1861939370.
	 */
	public boolean contains(EntryKey key, int guard) {
		try {
			if(!key.isValid(-669415105)) {
				return false;
			} else if(this.keyMap.containsKey(key)) {
				if(guard <= -1861939370) {
					throw new IllegalStateException();
				}

				return true;
			} else {
				return this.altKeyMap.containsKey(key);
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jb.a(" + ')');
		}
	}

	public final void setComparatorAlt(Comparator comparator) {
		if(this.comparator == null) {
			this.comparator = comparator;
		} else if(this.comparator instanceof AbstractSorter) {
			((AbstractSorter)this.comparator).setNextComparator(comparator, (byte)0);
		}

	}

	final void insertEntryC(Actor2 entry) {
		this.keyMap.put(entry.key, entry);
		if(entry.altKey != null) {
			Actor2 previous = (Actor2)this.altKeyMap.put(entry.altKey, entry);
			if(null != previous && entry != previous) {
				previous.altKey = null;
			}
		}

	}
}
