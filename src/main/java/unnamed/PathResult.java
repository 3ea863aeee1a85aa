/*
 * Loads Definition objects through a cache backed by the Definition store, and sorts Node objects
 * for an ordering from AbstractSorter. Nodes whose world equals the client's worldId are ordered
 * by plane, rising or falling according to ascending. Every other pair goes to compareFallback.
 * compare and the three extra compare methods all route through compareByPriority.
 */
package unnamed;

/**
 * Comparator over Node that orders by plane only when both nodes are in the active group.
 */
public class PathResult extends AbstractSorter {
	
	static final int SORT_GROUP = 59;
	static int sortCounter;
	static boolean reverseOrder;
	/**
	 * Whether the update response being read answers an urgent request.
	 */
	static boolean urgent;
    final boolean ascending;
    public static final int DEFAULT_PRIORITY = 68;
    
    public static Definition loadDefinition(int id, int guard) {
		try {
			// On a cache hit, a guard at or above the bound throws; otherwise the cached object is
			// returned.
			Definition definition = (Definition) Definition.cache.get(id);
			if (definition != null) {
				if (guard >= 385983053) {
					throw new IllegalStateException();
				}
				return definition;
			}
			byte[] data = Definition.store.getFile(8, id, (short) 16793);
			Definition created = new Definition();
			if (null != data) {
				if (guard >= 385983053) {
					throw new IllegalStateException();
				}
				created.decode(new Buffer(data), -1933011246);
			}

			// The new Definition is cached even when the store had no file, so later calls return
			// the same undecoded object without reading the store again.
			Definition.cache.addNode(created, id);
			return created;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("et.z(").append(')').toString());
		}
	}

	int compareByPriority(Node a, Node b, int guard) {
		try {
			if (client.worldId * 1846758827 == -1753766973 * a.world) {
				if (guard != -1576408369) {
					throw new IllegalStateException();
				}
				if (-1753766973 * b.world == client.worldId * 1846758827) {
					if (guard != -1576408369) {
						throw new IllegalStateException();
					}
					int result;
					if (this.ascending) {
						if (guard != -1576408369) {
							throw new IllegalStateException();
						}
						// Planes are compared by their scaled difference; if a and b give 1 and 3,
						// ascending yields -2 and descending yields 2.
						result = a.plane * -1761858423 - b.plane * -1761858423;
					} else {
						result = b.plane * -1761858423 - a.plane * -1761858423;
					}
					return result;
				}
			}
			return this.compareFallback(a, b, (byte) -75);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("et.z(").append(')').toString());
		}
	}

	@Override
	public int compare(Object a, Object b) {
		try {
			// Casts both arguments to Node; anything else throws ClassCastException, which is then
			// wrapped.
			return this.compareByPriority((Node) a, (Node) b, -1576408369);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("et.compare(").append(')').toString());
		}
	}

	public int compareSecondary(Object a, Object b) {
		return this.compareByPriority((Node) a, (Node) b, -1576408369);
	}

	public int compareTertiary(Object a, Object b) {
		return this.compareByPriority((Node) a, (Node) b, -1576408369);
	}

	public int compareQuaternary(Object a, Object b) {
		return this.compareByPriority((Node) a, (Node) b, -1576408369);
	}

	public PathResult(boolean ascending) {
		try {
			this.ascending = ascending;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("et.<init>(").append(')').toString());
		}
	}
}
