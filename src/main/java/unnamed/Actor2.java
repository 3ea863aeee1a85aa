package unnamed;

import net.runelite.rs.api.RSUser;

/**
 * An entry of a user list (friends, ignores, chat-channel members): the key of its name, the key
 * of its previous name, if any, and its position in the list. Entries order by name unless a
 * subclass says otherwise.
 */
public abstract class Actor2 implements Comparable, RSUser {
	// The name this entry is listed under.
	EntryKey key;
	// The previous name, or null.
	EntryKey altKey;
	// Position in the list as the server sent it; stored times -74425701.
	int index;

	/**
	 * The key the entry is listed and sorted under.
	 */
	public EntryKey getSortKey(int guard) {
		return this.key;
	}

	public EntryKey getRsName() {
		return this.key;
	}

	public EntryKey getRsPrevName() {
		return this.altKey;
	}

	/**
	 * The name as it was given.
	 */
	public String getName(int guard) {
		// An entry that has no key yet gives "" rather than null.
		return this.key == null ? "" : this.key.getName(guard);
	}

	/**
	 * The previous name, or "" when there is none.
	 */
	public String getNote(byte guard) {
		return this.altKey == null ? "" : this.altKey.getName(guard);
	}

	void setKeys(EntryKey key, EntryKey altKey, int guard) {
		// The name key is required; the previous-name key may be null.
		if (key == null) {
			throw new NullPointerException();
		}
		this.key = key;
		this.altKey = altKey;
	}

	/**
	 * Orders by name.
	 */
	public int compare(Actor2 other, int guard) {
		// This entry's key must be set, or this call throws.
		return this.key.compareKey(other.key, guard);
	}

	public int compareEntry(Actor2 other) {
		return this.compare(other, 0);
	}

	public int compareNode(Actor2 other) {
		return this.compare(other, 0);
	}

	public int compareMember(Actor2 other) {
		return this.compare(other, 0);
	}

	public int compareUser(Actor2 other) {
		return this.compare(other, 0);
	}

	public int compareContact(Actor2 other) {
		return this.compare(other, 0);
	}

	public int compareObject(Object other) {
		return this.compare((Actor2) other, 0);
	}

	@Override
	public int compareTo(Object other) {
		// Casts, so comparing with anything but an Actor2 throws ClassCastException.
		return this.compare((Actor2) other, 0);
	}
}
