package unnamed;

/**
 * A section of a world-map area: a block of the world and the place on the map where it is drawn.
 * Region, TileBounds, CollisionGrid and CollisionMap implement it. Each of them names the same six
 * operations differently (and keeps unguarded copies of each), so every one of those names is
 * declared here. The guarded names of one operation lead to one another in a ring, and the
 * unguarded ones lead to the first of the ring; an implementer overrides its own names, so a call
 * under any name reaches the implementer's own method. The guard passed on is one the
 * implementers accept.
 */
public interface RegionMap {

	// Grows the state's square bounds (minX, maxX, minY, maxY) so that they take in this section.
	default void clampWithFlag(MoveState state, int guard) {
		// An implementer must override at least one name of each ring. Otherwise a call goes round
		// the ring until StackOverflowError. The guard passes round unchanged.
		clampBoundsChecked(state, guard);
	}
	default void clampBoundsChecked(MoveState state, int guard) {
		clampMovement(state, guard);
	}
	default void clampMovement(MoveState state, int guard) {
		clampAndCheck(state, guard);
	}
	default void clampAndCheck(MoveState state, int guard) {
		clampWithFlag(state, guard);
	}
	/**
	 * The unguarded names pass 0 as the guard and enter at the ring's first name.
	 */
	default void clampUpper(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampEdgeC(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampEdgeB(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampCorner(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampLower(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampBoundsDefault(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampBoundsNoFlag(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampBoundsAlt(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampBoundsA(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampBoundsB(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampMovementRelaxed(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampRange(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampScaled(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampWide(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampEdges(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampToBounds(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampAltEdges(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampWideEdges(MoveState state) {
		clampWithFlag(state, 0);
	}
	default void clampMinEdges(MoveState state) {
		clampWithFlag(state, 0);
	}

	// True when the world tile (plane, x, y) lies in this section.
	default boolean containsTile(int plane, int x, int y, int guard) {
		// This ring has three names. A call on any of them walks the ring until it meets the
		// implementer's override.
		return isOpenAt(plane, x, y, guard);
	}
	default boolean isOpenAt(int plane, int x, int y, int guard) {
		return inBoundsCheck(plane, x, y, guard);
	}
	default boolean inBoundsCheck(int plane, int x, int y, int guard) {
		return containsTile(plane, x, y, guard);
	}
	default boolean isWalkable(int plane, int x, int y) {
		// These pass -327883108 rather than 0 into the ring.
		return containsTile(plane, x, y, -327883108);
	}
	default boolean isBlocked(int plane, int x, int y) {
		return containsTile(plane, x, y, -327883108);
	}
	default boolean inBoundsWide(int plane, int x, int y) {
		return containsTile(plane, x, y, -327883108);
	}
	default boolean isInPlaneRange(int plane, int x, int y) {
		return containsTile(plane, x, y, -327883108);
	}
	default boolean isInPlaneBounds(int plane, int x, int y) {
		return containsTile(plane, x, y, -327883108);
	}
	default boolean containsInRange(int plane, int x, int y) {
		return containsTile(plane, x, y, -327883108);
	}

	// True when the map tile (x, y) lies in the part of the map this section is drawn on.
	default boolean isTileInside(int x, int y, int guard) {
		return containsFlagged(x, y, guard);
	}
	default boolean containsFlagged(int x, int y, int guard) {
		return inBounds(x, y, guard);
	}
	default boolean inBounds(int x, int y, int guard) {
		return isInBounds(x, y, guard);
	}
	default boolean isInBounds(int x, int y, int guard) {
		return isTileInside(x, y, guard);
	}
	default boolean inRangeH(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean inRange(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean inRangeX(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean inRangeE(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean containsTileFlag(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean containsTileFlagAlt(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean containsPoint(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean containsPointAlt(int x, int y) {
		return isTileInside(x, y, 0);
	}
	/**
	 * This two-argument containsTile belongs to the map-tile ring. It is a different operation
	 * from the four-argument world-tile containsTile.
	 */
	default boolean containsTile(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean containsTileWide(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean containsTileStrict(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean containsTileSpan(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean isInRegion(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean isTileCovered(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean containsRegion(int x, int y) {
		return isTileInside(x, y, 0);
	}
	default boolean matchesRegion(int x, int y) {
		return isTileInside(x, y, 0);
	}

	// The world tile shown at map tile (x, y), or null when the section does not cover it.
	default Location findTile(int x, int y, int guard) {
		// Whatever the name, every method of this ring answers the same question and may return
		// null.
		return toTile(x, y, guard);
	}
	default Location toTile(int x, int y, int guard) {
		return locateChecked(x, y, guard);
	}
	default Location locateChecked(int x, int y, int guard) {
		return tileAt(x, y, guard);
	}
	default Location tileAt(int x, int y, int guard) {
		return findTile(x, y, guard);
	}
	default Location findTileD(int x, int y) {
		return findTile(x, y, 0);
	}
	default Location locateTile(int x, int y) {
		return findTile(x, y, 0);
	}
	default Location toTileFromPoint(int x, int y) {
		return findTile(x, y, 0);
	}
	default Location toTileAlt(int x, int y) {
		return findTile(x, y, 0);
	}
	default Location locate(int x, int y) {
		return findTile(x, y, 0);
	}
	default Location locateAlt(int x, int y) {
		return findTile(x, y, 0);
	}
	default Location tileOrNull(int x, int y) {
		return findTile(x, y, 0);
	}
	default Location tileOrNullAlt(int x, int y) {
		return findTile(x, y, 0);
	}

	// The map tile {x, y} at which the world tile (plane, x, y) is shown, or null when it is not in this section.
	default int[] offsetFrom(int plane, int x, int y, int guard) {
		// Whatever the name, each of these answers the one question above and may return null.
		return localToWorld(plane, x, y, guard);
	}
	default int[] localToWorld(int plane, int x, int y, int guard) {
		return getPathOffsets(plane, x, y, guard);
	}
	default int[] getPathOffsets(int plane, int x, int y, int guard) {
		return localToScreen(plane, x, y, guard);
	}
	default int[] localToScreen(int plane, int x, int y, int guard) {
		return offsetFrom(plane, x, y, guard);
	}
	default int[] offsetPoint(int plane, int x, int y) {
		return offsetFrom(plane, x, y, 0);
	}
	default int[] projectPoint(int plane, int x, int y) {
		return offsetFrom(plane, x, y, 0);
	}
	default int[] containsPointAltLocal(int plane, int x, int y) {
		return offsetFrom(plane, x, y, 0);
	}
	default int[] localToWorldAlt2(int plane, int x, int y) {
		return offsetFrom(plane, x, y, 0);
	}
	default int[] getOffsetsA(int plane, int x, int y) {
		return offsetFrom(plane, x, y, 0);
	}
	default int[] getOffsetsB(int plane, int x, int y) {
		return offsetFrom(plane, x, y, 0);
	}
	default int[] screenOffset(int plane, int x, int y) {
		return offsetFrom(plane, x, y, 0);
	}
	default int[] tileToScreen(int plane, int x, int y) {
		return offsetFrom(plane, x, y, 0);
	}

	// Reads the section from the area data.
	default void decode(Buffer buffer, byte guard) {
		// An override anywhere in this ring catches calls on all four guarded names.
		readFrom(buffer, guard);
	}
	default void readFrom(Buffer buffer, byte guard) {
		readStateFlagged(buffer, guard);
	}
	default void readStateFlagged(Buffer buffer, byte guard) {
		readBounds(buffer, guard);
	}
	default void readBounds(Buffer buffer, byte guard) {
		decode(buffer, guard);
	}
	/**
	 * This one-argument readBounds enters at decode, not at the guarded readBounds, and passes 0
	 * as the guard.
	 */
	default void readBounds(Buffer buffer) {
		decode(buffer, (byte) 0);
	}
	default void parse(Buffer buffer) {
		decode(buffer, (byte) 0);
	}
	default void readAlt(Buffer buffer) {
		decode(buffer, (byte) 0);
	}
	default void readBase(Buffer buffer) {
		decode(buffer, (byte) 0);
	}
	default void readState(Buffer buffer) {
		decode(buffer, (byte) 0);
	}
	default void readStateCompact(Buffer buffer) {
		decode(buffer, (byte) 0);
	}
	default void readBoundsSimple(Buffer buffer) {
		decode(buffer, (byte) 0);
	}
	default void readBoundsAlt(Buffer buffer) {
		decode(buffer, (byte) 0);
	}
}
