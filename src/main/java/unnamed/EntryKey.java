package unnamed;

/**
 * A player name used as a user-list key.
 */
public class EntryKey implements Comparable {
}
