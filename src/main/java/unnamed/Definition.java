package unnamed;

/**
 * Base of the definitions decoded from the config archive; they are cached as dual-hash nodes.
 */
public class Definition extends DualHashNode {
	Definition() {
	}
}
