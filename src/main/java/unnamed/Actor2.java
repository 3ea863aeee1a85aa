package unnamed;

/**
 * An entry of a user list (friends, ignores, channel members): the entry's name key, its previous
 * name key, and its index in the list.
 */
public abstract class Actor2 implements Comparable {
	EntryKey key;
	EntryKey altKey;
}
