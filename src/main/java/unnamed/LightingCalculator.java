package unnamed;

/**
 * The colour ramp of the heat-map renderer: entry n - 1 is the colour of a point weight of n.
 * Each new ShadowRenderer builds it.
 */
public final class LightingCalculator {

	/**
	 * The index is weight - 1, so a weight of 1 reads entry 0.
	 */
	static int[] lookup;

	LightingCalculator() {
	}
}
