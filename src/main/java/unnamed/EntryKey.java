package unnamed;

import net.runelite.rs.api.RSUsername;

/**
 * A player name used as a user-list key. The name is kept as given; keys compare, hash and
 * match by its normalised form, which is null when the name is not valid.
 */
public class EntryKey implements Comparable, RSUsername {
	final String name;
	final String cleanName;

	public EntryKey(String name, LoginType type) {
		this.name = name;
		// The normalised name is fixed here, so a key's hash and order never change while it sits
		// in a set or map.
		this.cleanName = ScriptEvent.sanitizeText(name, type, 0);
	}

	/**
	 * Whether the name normalises to something (a usable key).
	 */
	public boolean isValid(int guard) {
		return this.cleanName != null;
	}

	/**
	 * The name as it was given.
	 */
	public String getName(int guard) {
		return this.name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Orders by normalised name; an invalid key sorts before a valid one.
	 */
	public int compareKey(EntryKey other, int guard) {
		if (this.cleanName == null) {
			// Two invalid keys compare equal, which matches equals and hashCode: all names that
			// normalise to null act as one key.
			return other.cleanName == null ? 0 : -1;
		} else {
			return other.cleanName == null ? 1 : this.cleanName.compareTo(other.cleanName);
		}
	}

	@Override
	public int compareTo(Object other) {
		return this.compareKey((EntryKey) other, 0);
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof EntryKey)) {
			return false;
		}
		EntryKey key = (EntryKey) other;
		return this.cleanName == null ? key.cleanName == null : this.cleanName.equals(key.cleanName);
	}

	@Override
	public int hashCode() {
		// Every invalid key hashes to 0, in line with equals treating them all as equal.
		return this.cleanName == null ? 0 : this.cleanName.hashCode();
	}

	@Override
	public String toString() {
		return this.name;
	}
}
