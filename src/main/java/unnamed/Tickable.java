package unnamed;

/**
 * Marks a holder of state that is brought up to date once per client cycle (CacheUtil). It asks
 * nothing of it.
 */
public interface Tickable {
}
