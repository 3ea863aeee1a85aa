/*
 * Holds a target area and abstract move predicates, plus a breadth-first search for a mover two
 * tiles wide. findPath explores a window of indices centred at [64][64] on the start tile. It uses
 * PathFinder's shared visited, distances and 4096-slot queue arrays and reads collision bits from
 * grid.flags. It stops at the first dequeued tile that the target's tryStep accepts, or when the
 * queue empties. Either way it stores that tile's coordinates, in multiplied form, in
 * PathResult.sortCounter and PathFinder.resultY.
 */
package unnamed;

public abstract class StepChecker {

	/**
	 * Width and height of the target area, read when an approximate route is wanted.
	 */
	public int areaWidth;

	public int areaHeight;

	public int targetX;

	public int targetY;

	protected abstract boolean isPassable(int size, int x, int y, MoveGrid grid);

	protected abstract boolean isBlockedEdge(int size, int x, int y,
			MoveGrid grid);

	protected abstract boolean isBlockedCorner(int size, int x, int y,
			MoveGrid grid);

	/**
	 * findPath calls this on each dequeued tile with size 2 and byte 56, and ends the search at
	 * the first true.
	 */
	protected abstract boolean tryStep(int size, int x, int y, MoveGrid grid,
			byte r);

	protected StepChecker() {
		try {
			return;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fi.<init>(" + ')');
		}
	}

	/**
	 * Callers must clear PathFinder.visited beforehand: any nonzero cell counts as already seen,
	 * and findPath writes only the cells it reaches.
	 */
	static final boolean findPath(int startX, int startY, StepChecker target,
			MoveGrid grid, int stepX) {
		try {
			int x = startX;
			int y = startY;
			int iterations = 64;
			int mid = 64;
			int baseX = startX - iterations;
			int baseY = startY - mid;
			// The start gets a nonzero visited value, so no move re-enters it, and distance 0.
			PathFinder.visited[iterations][mid] = 99;
			PathFinder.distances[iterations][mid] = 0;
			int head = 0;
			int count = 0;
			PathFinder.queueX[head] = x;
			PathFinder.queueY[head++] = y;
			int[][] directions = grid.flags;
			while (count != head) {
				// calls without the expected guard value are rejected
				if (stepX >= -98860676)
					throw new IllegalStateException();
				x = PathFinder.queueX[count];
				y = PathFinder.queueY[count];
				// Precedence makes this (count + 1) & 4095, wrapping the read index around the
				// 4096-slot ring; the loop ends when it catches up with head.
				count = 1 + count & 4095;
				int gridX = x - baseX;
				int gridY = y - baseY;
				// oriX and oriY index grid.flags relative to the grid's base. The footprint covers
				// oriX..oriX+1 and oriY..oriY+1, hence the +2 offsets in the east and north
				// checks.
				int oriX = x - grid.baseX * 2078354851;
				int oriY = y - -518382829 * grid.baseY;
				if (target.tryStep(2, x, y, grid, (byte) 56)) {
					PathResult.sortCounter = 1202310631 * x;
					PathFinder.resultY = y * 459978327;
					return true;
				}
				// Each tile queued from here is one step further than the current one, and
				// breadth-first order makes that the least step count.
				int distance = PathFinder.distances[gridX][gridY] + 1;
				// West move: both cells the footprint enters on its left, at oriY and oriY+1, must
				// have none of the masked bits set. The stored 2 is this move's code, as 8, 1, 4,
				// 3, 9, 6 and 12 are for the other moves.
				if (gridX > 0 && PathFinder.visited[gridX - 1][gridY] == 0) {
					if (0 != (directions[oriX - 1][oriY] & 19136782))
						;
					else if (0 != (directions[oriX - 1][1 + oriY] & 19136824))
						;
					else {
						PathFinder.queueX[head] = x - 1;
						PathFinder.queueY[head] = y;
						head = 1 + head & 4095;
						PathFinder.visited[gridX - 1][gridY] = 2;
						PathFinder.distances[gridX - 1][gridY] = distance;
					}
				}
				// gridX < 126 keeps the new tile at index 126 or less, so its two-wide footprint
				// stays within index 127.
				if (gridX < 126 && PathFinder.visited[1 + gridX][gridY] == 0
						&& 0 == (directions[oriX + 2][oriY] & 19136899)
						&& 0 == (directions[2 + oriX][1 + oriY] & 19136992)) {
					PathFinder.queueX[head] = 1 + x;
					PathFinder.queueY[head] = y;
					head = 1 + head & 4095;
					PathFinder.visited[1 + gridX][gridY] = 8;
					PathFinder.distances[1 + gridX][gridY] = distance;
				}
				if (gridY > 0 && PathFinder.visited[gridX][gridY - 1] == 0
						&& 0 == (directions[oriX][oriY - 1] & 19136782)
						&& 0 == (directions[oriX + 1][oriY - 1] & 19136899)) {
					PathFinder.queueX[head] = x;
					PathFinder.queueY[head] = y - 1;
					head = 1 + head & 4095;
					PathFinder.visited[gridX][gridY - 1] = 1;
					PathFinder.distances[gridX][gridY - 1] = distance;
				}
				if (gridY < 126 && PathFinder.visited[gridX][gridY + 1] == 0
						&& 0 == (directions[oriX][2 + oriY] & 19136824)
						&& 0 == (directions[1 + oriX][2 + oriY] & 19136992)) {
					PathFinder.queueX[head] = x;
					PathFinder.queueY[head] = y + 1;
					head = 1 + head & 4095;
					PathFinder.visited[gridX][gridY + 1] = 4;
					PathFinder.distances[gridX][gridY + 1] = distance;
				}
				// Diagonal moves also test the two orthogonal cells beside the corner, so the
				// footprint cannot pass between blockers that touch only at a corner.
				if (gridX > 0 && gridY > 0 && PathFinder.visited[gridX - 1][gridY
						- 1] == 0
						&& 0 == (directions[oriX - 1][oriY] & 19136830)
						&& 0 == (directions[oriX - 1][oriY - 1] & 19136782)
						&& 0 == (directions[oriX][oriY - 1] & 19136911)) {
					PathFinder.queueX[head] = x - 1;
					PathFinder.queueY[head] = y - 1;
					head = 1 + head & 4095;
					PathFinder.visited[gridX - 1][gridY - 1] = 3;
					PathFinder.distances[gridX - 1][gridY - 1] = distance;
				}
				if (gridX < 126 && gridY > 0 && PathFinder.visited[gridX + 1][gridY
						- 1] == 0
						&& 0 == (directions[oriX + 1][oriY - 1] & 19136911)
						&& 0 == (directions[oriX + 2][oriY - 1] & 19136899)
						&& 0 == (directions[oriX + 2][oriY] & 19136995)) {
					PathFinder.queueX[head] = 1 + x;
					PathFinder.queueY[head] = y - 1;
					head = 1 + head & 4095;
					PathFinder.visited[1 + gridX][gridY - 1] = 9;
					PathFinder.distances[1 + gridX][gridY - 1] = distance;
				}
				if (gridX > 0 && gridY < 126 && PathFinder.visited[gridX - 1][1
						+ gridY] == 0
						&& 0 == (directions[oriX - 1][1 + oriY] & 19136830)
						&& 0 == (directions[oriX - 1][oriY + 2] & 19136824)
						&& 0 == (directions[oriX][oriY + 2] & 19137016)) {
					PathFinder.queueX[head] = x - 1;
					PathFinder.queueY[head] = 1 + y;
					head = 1 + head & 4095;
					PathFinder.visited[gridX - 1][1 + gridY] = 6;
					PathFinder.distances[gridX - 1][1 + gridY] = distance;
				}
				if (gridX < 126 && gridY < 126
						&& PathFinder.visited[gridX + 1][1 + gridY] == 0
						&& 0 == (directions[oriX + 1][2 + oriY] & 19137016)
						&& 0 == (directions[oriX + 2][2 + oriY] & 19136992)
						&& 0 == (directions[oriX + 2][oriY + 1] & 19136995)) {
					PathFinder.queueX[head] = 1 + x;
					PathFinder.queueY[head] = y + 1;
					head = 1 + head & 4095;
					PathFinder.visited[1 + gridX][1 + gridY] = 12;
					PathFinder.distances[1 + gridX][1 + gridY] = distance;
				}
			}
			// On an empty queue x and y still hold the last tile dequeued, so that tile is stored
			// and false reports that no tile was accepted.
			PathResult.sortCounter = x * 1202310631;
			PathFinder.resultY = 459978327 * y;
			return false;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "fi.v(" + ')');
		}
	}

}
