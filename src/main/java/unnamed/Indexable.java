package unnamed;

/**
 * Marks a type whose instances are looked up by an id in a fixed table (PacketType). It asks
 * nothing of them.
 */
public interface Indexable {
}
