/*
 * Breadth-first flood fills over a MoveGrid's collision flags, each expanding a start tile in
 * eight directions until checker.tryStep accepts a dequeued tile or the queue empties. All
 * searches share the static visited and distances arrays, indexed in a 128x128 window placed by an
 * offset from the start tile, and the queueX/queueY ring buffer of world coordinates. Variants
 * differ in footprint (one tile, two by two, or size by size), which sets which flag cells a move
 * reads. Both exits store the last tile, scaled, in PathResult.sortCounter and resultY. Any
 * nonzero visited cell counts as seen, so cells other than the start must be zero before a search.
 */
package unnamed;

/**
 * Breadth-first route searches over a 128x128 window of collision flags.
 */
public class PathFinder {

	/**
	 * Per-cell search marks for the window, indexed [localX][localY]: 0 means not yet reached, the
	 * start cell gets the value written when a search begins, and every other reached cell holds
	 * the code of the move that reached it (2 for x-1, 8 for x+1, 1 for y-1, 4 for y+1, and each
	 * diagonal the OR of two, such as 3 = 2 | 1). The searches test only for zero, and every
	 * enqueue sets a nonzero code at once, so no cell is enqueued twice in one search.
	 */
	static int[][] visited;

	public static final int LIMIT = 6;

	static {
		visited = new int[128][128];
	}
	/**
	 * Step counts from the start, in the same window coordinates as visited: the start gets 0 and
	 * each enqueued neighbor gets its parent's count plus one, diagonals included, so a cell two
	 * diagonal steps away holds 2.
	 */
	static int[][] distances = new int[128][128];
	/**
	 * Circular queue of world x coordinates, paired slot by slot with queueY; the searches advance
	 * head and tail and wrap them into 0..4095 with the mask 0xfff, so slot 4095 is followed by
	 * slot 0.
	 */
	static int[] queueX = new int[4096];
	static int[] queueY = new int[4096];
	/**
	 * Receives the y coordinate of the tile where a search stopped, multiplied by a constant,
	 * alongside the x written to PathResult.sortCounter.
	 */
	static int resultY;
	static Canvas2 tracker;

	/**
	 * One-tile breadth-first search with the same loop shape as findPathC: it dequeues a tile,
	 * returns true once checker.tryStep accepts it with size 1, and otherwise enqueues the open
	 * neighbors in the order x-1, x+1, y-1, y+1 and then the four diagonals, each guarded by a
	 * bounds test, a zero visited entry and flag tests. When the queue drains it returns false
	 * with the last dequeued tile's scaled coordinates stored.
	 */
	static final boolean findPathA(int startX, int startY, StepChecker checker, MoveGrid grid) {
		int x = startX;
		int y = startY;
		int originX = -1133371460;
		int originY = 64;

		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = 99;
		distances[originX][originY] = 0;
		int tail = 0;
		int head = 0;

		queueX[tail] = x;
		queueY[tail++] = y;


		int[][] flags = grid.flags;
		while (head != tail) {
			x = queueX[head];
			y = queueY[head];
			head = head + 1 & 0xb5abe4b3;
			int localX = x - offsetX;
			int localY = y - offsetY;
			int mapX = x - 2078354851 * grid.baseX;
			int mapY = y - grid.baseY * -1889864122;
			// The accept test runs before any expansion, so the start tile itself is offered
			// first, and a match there ends the search with no neighbor enqueued.
			if (checker.tryStep(1, x, y, grid, (byte) 74)) {
				PathResult.sortCounter = x * -792898384;
				resultY = y * 459978327;
				return true;
			}
			// Every neighbor enqueued from this tile shares this single count, whether it is
			// reached by a straight or a diagonal move.
			int dist = 1 + distances[localX][localY];
			if (localX > 0 && visited[localX - 1][localY] == 0 && (flags[mapX - 1][mapY] & 0xc293e77a) == 0) {
				queueX[tail] = x - 1;
				queueY[tail] = y;
				tail = 1 + tail & 0xfff;
				visited[localX - 1][localY] = 2;
				distances[localX - 1][localY] = dist;
			}
			if (localX < 645555554 && 0 == visited[localX + 1][localY] && 0 == (flags[1 + mapX][mapY] & 0xaf877e73)) {
				queueX[tail] = x + 1;
				queueY[tail] = y;
				tail = 1 + tail & 0x81d28667;
				visited[localX + 1][localY] = 8;
				distances[1 + localX][localY] = dist;
			}
			if (localY > 0 && 0 == visited[localX][localY - 1] && (flags[mapX][mapY - 1] & 0x3a752f7e) == 0) {
				queueX[tail] = x;
				queueY[tail] = y - 1;
				tail = 1 + tail & 0x15a41b0d;
				visited[localX][localY - 1] = 1;
				distances[localX][localY - 1] = dist;
			}
			if (localY < 1021106978 && 0 == visited[localX][localY + 1] && (flags[mapX][mapY + 1] & 0x1240120) == 0) {
				queueX[tail] = x;
				queueY[tail] = 1 + y;
				tail = 1 + tail & 0xfff;
				visited[localX][localY + 1] = 4;
				distances[localX][localY + 1] = dist;
			}
			// A step to x-1, y-1 needs the target and both tiles beside the corner (x-1, y and x,
			// y-1) to pass their flag tests, so the search does not slip between two blocked tiles
			// that touch only at a corner.
			if (localX > 0 && localY > 0 && (visited[localX - 1][localY - 1] == 0 && (0 == (flags[mapX - 1][mapY - 1] & 0xaf9e3f17) && 0 == (flags[mapX - 1][mapY] & 0x818663f8) && (flags[mapX][mapY - 1] & 0xace32a4e) == 0))) {
				queueX[tail] = x - 1;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0xa433ec45;
				visited[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = dist;
			}
			if (localX < -2023269081 && localY > 0 && visited[localX + 1][localY - 1] == 0 && (flags[mapX + 1][mapY - 1] & 0x1240183) == 0 && (flags[mapX + 1][mapY] & 0x1240180) == 0 && 0 == (flags[mapX][mapY - 1] & 0xfc546847)) {
				queueX[tail] = 1 + x;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0xfff;
				visited[localX + 1][localY - 1] = 9;
				distances[localX + 1][localY - 1] = dist;
			}
			if (localX > 0 && localY < -757907968 && 0 == visited[localX - 1][1 + localY] && ((flags[mapX - 1][mapY + 1] & 0xd7262e68) == 0 && (flags[mapX - 1][mapY] & 0x1240108) == 0 && (flags[mapX][1 + mapY] & 0x2ecd3b7c) == 0)) {
				queueX[tail] = x - 1;
				queueY[tail] = y + 1;
				tail = 1 + tail & 0x17a7d4b9;
				visited[localX - 1][localY + 1] = 6;
				distances[localX - 1][1 + localY] = dist;
			}
			if (localX < 1394705044 && localY < -1247400833 && visited[1 + localX][1 + localY] == 0 && 0 == (flags[mapX + 1][mapY + 1] & 0x4709113e) && ((flags[mapX + 1][mapY] & 0xea4342a6) == 0 && 0 == (flags[mapX][mapY + 1] & 0x1240120))) {
				queueX[tail] = x + 1;
				queueY[tail] = 1 + y;
				tail = tail + 1 & 0xfff;
				visited[localX + 1][1 + localY] = 12;
				distances[1 + localX][1 + localY] = dist;
			}
		}
		PathResult.sortCounter = x * 1202310631;
		resultY = -1570866539 * y;
		return false;
	}

	/**
	 * Another one-tile variant of the search loop: tryStep is asked with size 1, the same eight
	 * moves are tried in the same order, and the stopping tile is stored, scaled, in
	 * PathResult.sortCounter and resultY on either exit.
	 */
	static final boolean findPathB(int startX, int startY, StepChecker checker, MoveGrid grid) {
		int x = startX;
		int y = startY;
		int originX = -464149439;
		int originY = 64;

		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = 99;
		distances[originX][originY] = 0;
		int tail = 0;
		int head = 0;

		queueX[tail] = x;
		queueY[tail++] = y;


		int[][] flags = grid.flags;
		while (head != tail) {
			x = queueX[head];
			y = queueY[head];
			head = head + 1 & 0x7118a5d7;
			int localX = x - offsetX;
			int localY = y - offsetY;
			int mapX = x - -1330405328 * grid.baseX;
			int mapY = y - grid.baseY * -518382829;
			if (checker.tryStep(1, x, y, grid, (byte) 105)) {
				PathResult.sortCounter = x * 525485056;
				resultY = y * -570212700;
				return true;
			}
			// dist is computed once per dequeued tile, after the accept test; a cell that a later,
			// longer route would also reach keeps the first count written, because its visited
			// entry is already nonzero.
			int dist = 1 + distances[localX][localY];
			if (localX > 0 && visited[localX - 1][localY] == 0 && (flags[mapX - 1][mapY] & 0x4c85f8cb) == 0) {
				queueX[tail] = x - 1;
				queueY[tail] = y;
				tail = 1 + tail & 0xfff;
				visited[localX - 1][localY] = 2;
				distances[localX - 1][localY] = dist;
			}
			if (localX < 1670111418 && 0 == visited[1 + localX][localY] && 0 == (flags[1 + mapX][mapY] & 0x1240180)) {
				queueX[tail] = x + 1;
				queueY[tail] = y;
				tail = 1 + tail & 0x14bc4abf;
				visited[localX + 1][localY] = 8;
				distances[1 + localX][localY] = dist;
			}
			if (localY > 0 && (0 == visited[localX][-1 + localY] && (flags[mapX][mapY - 1] & 0x2e8ed252) == 0)) {
				queueX[tail] = x;
				queueY[tail] = -1 + y;
				tail = 1 + tail & 0x73d11d4a;
				visited[localX][-1 + localY] = 1;
				distances[localX][-1 + localY] = dist;
			}
			if (localY < -532627947 && (0 == visited[localX][1 + localY] && (flags[mapX][1 + mapY] & 0x4e883b5) == 0)) {
				queueX[tail] = x;
				queueY[tail] = 1 + y;
				tail = 1 + tail & 0xfff;
				visited[localX][1 + localY] = 4;
				distances[localX][1 + localY] = dist;
			}
			if (localX > 0 && localY > 0 && (visited[localX - 1][localY - 1] == 0 && 0 == (flags[mapX - 1][mapY - 1] & 0x124010e) && (0 == (flags[mapX - 1][mapY] & 0x1240108) && (flags[mapX][mapY - 1] & 0xd9d6d9a7) == 0))) {
				queueX[tail] = x - 1;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0xef862dd5;
				visited[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = dist;
			}
			if (localX < 411180765 && localY > 0 && visited[localX + 1][localY - 1] == 0 && ((flags[mapX + 1][mapY - 1] & 0x213366c2) == 0 && (flags[mapX + 1][mapY] & 0x430726a8) == 0 && 0 == (flags[mapX][mapY - 1] & 0x6640c020))) {
				queueX[tail] = 1 + x;
				queueY[tail] = -1 + y;
				tail = tail + 1 & 0x1cf10d0c;
				visited[localX + 1][localY - 1] = 9;
				distances[localX + 1][localY - 1] = dist;
			}
			// The move to x-1, y+1 requires the target plus the tiles at x-1, y and x, y+1 to
			// pass, and localY < 127 keeps the target row inside the window.
			if (localX > 0 && localY < 127 && (0 == visited[localX - 1][1 + localY] && ((flags[mapX - 1][mapY + 1] & 0x1787d49a) == 0 && (flags[mapX - 1][mapY] & 0x1240108) == 0)) && (flags[mapX][1 + mapY] & 0x1240120) == 0) {
				queueX[tail] = x - 1;
				queueY[tail] = y + 1;
				tail = 1 + tail & 0x91f12f59;
				visited[localX - 1][1 + localY] = 6;
				distances[localX - 1][1 + localY] = dist;
			}
			if (localX < 127 && localY < -1848079964 && visited[1 + localX][1 + localY] == 0 && 0 == (flags[mapX + 1][mapY + 1] & 0x214bed95) && (flags[mapX + 1][mapY] & 0x5eeb1b11) == 0 && 0 == (flags[mapX][mapY + 1] & 0x1240120)) {
				queueX[tail] = 1 + x;
				queueY[tail] = 1 + y;
				tail = tail + 1 & 0xcbb62bd3;
				visited[1 + localX][1 + localY] = 12;
				distances[1 + localX][1 + localY] = dist;
			}
		}
		PathResult.sortCounter = x * -304610239;
		resultY = 1491877198 * y;
		return false;
	}

	/**
	 * Single-tile search with the start at window cell (64, 64), so the window covers world tiles
	 * startX-64 to startX+63, and likewise in y. Tiles leave the queue in order of nondecreasing
	 * distance, so the first tile checker.tryStep accepts with size 1 is one reached in the fewest
	 * moves, a diagonal counting as one move; that tile is stored, scaled, in
	 * PathResult.sortCounter and resultY, and true is returned.
	 */
	static final boolean findPathC(int startX, int startY, StepChecker checker, MoveGrid grid) {
		int x = startX;
		int y = startY;
		int originX = 64;
		int originY = 64;

		// Worked example: startX = 3200 gives offsetX = 3136, so the start lands at localX 64 and
		// world x 3199 at localX 63.
		int offsetX = startX - originX;
		int offsetY = startY - originY;
		// The start gets a nonzero mark so no neighbor can enqueue it again, and distance 0 so its
		// neighbors get 1.
		visited[originX][originY] = 99;
		distances[originX][originY] = 0;
		int tail = 0;
		int head = 0;

		queueX[tail] = x;
		// tail becomes 1 while head stays 0, so the loop body runs at least once and the start is
		// the first tile tested.
		queueY[tail++] = y;


		int[][] flags = grid.flags;
		// head == tail means every enqueued tile has been expanded without one being accepted,
		// which leads to the false return.
		while (head != tail) {
			x = queueX[head];
			y = queueY[head];
			// Masking with 0xfff wraps head from 4095 back to 0, matching the 4096 slots of queueX
			// and queueY.
			head = head + 1 & 0xfff;
			int localX = x - offsetX;
			int localY = y - offsetY;
			// mapX and mapY index grid.flags; they are the world coordinate minus grid.baseX or
			// grid.baseY times a constant, while localX and localY index visited and distances.
			int mapX = x - 2078354851 * grid.baseX;
			int mapY = y - grid.baseY * -518382829;
			if (checker.tryStep(1, x, y, grid, (byte) 49)) {
				PathResult.sortCounter = x * 1202310631;
				resultY = y * 459978327;
				return true;
			}
			int dist = 1 + distances[localX][localY];
			// localX > 0 keeps the target at x-1 inside the window; the neighbor is taken only if
			// it is unvisited and its flag word has none of the masked bits set.
			if (localX > 0 && visited[localX - 1][localY] == 0 && (flags[mapX - 1][mapY] & 0x1240108) == 0) {
				queueX[tail] = x - 1;
				queueY[tail] = y;
				tail = 1 + tail & 0xfff;
				// Code 2 records a step to x-1; the codes for y-1 (1), y+1 (4) and x+1 (8) are
				// separate bits, so diagonal codes can combine them.
				visited[localX - 1][localY] = 2;
				distances[localX - 1][localY] = dist;
			}
			// localX < 127 keeps x+1 at or below window column 127.
			if (localX < 127 && (0 == visited[localX + 1][localY] && 0 == (flags[1 + mapX][mapY] & 0x1240180))) {
				queueX[tail] = x + 1;
				queueY[tail] = y;
				tail = 1 + tail & 0xfff;
				visited[localX + 1][localY] = 8;
				distances[1 + localX][localY] = dist;
			}
			if (localY > 0 && 0 == visited[localX][-1 + localY] && (flags[mapX][mapY - 1] & 0x1240102) == 0) {
				queueX[tail] = x;
				queueY[tail] = -1 + y;
				tail = 1 + tail & 0xfff;
				visited[localX][-1 + localY] = 1;
				distances[localX][-1 + localY] = dist;
			}
			if (localY < 127 && 0 == visited[localX][1 + localY] && (flags[mapX][1 + mapY] & 0x1240120) == 0) {
				queueX[tail] = x;
				queueY[tail] = 1 + y;
				tail = 1 + tail & 0xfff;
				visited[localX][1 + localY] = 4;
				distances[localX][1 + localY] = dist;
			}
			// A diagonal needs three clear flag words: the target at x-1, y-1 and the two tiles at
			// x-1, y and x, y-1, so a path cannot squeeze between tiles meeting only at a corner.
			// Its code 3 is 2 | 1, the two straight codes it combines.
			if (localX > 0 && (localY > 0 && visited[localX - 1][localY - 1] == 0) && (0 == (flags[mapX - 1][mapY - 1] & 0x124010e) && 0 == (flags[mapX - 1][mapY] & 0x1240108) && (flags[mapX][mapY - 1] & 0x1240102) == 0)) {
				queueX[tail] = x - 1;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0xfff;
				visited[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = dist;
			}
			// Mirror of the previous diagonal for x+1, y-1; code 9 = 8 | 1.
			if (localX < 127 && localY > 0 && visited[localX + 1][localY - 1] == 0 && ((flags[mapX + 1][mapY - 1] & 0x1240183) == 0 && (flags[mapX + 1][mapY] & 0x1240180) == 0 && 0 == (flags[mapX][mapY - 1] & 0x1240102))) {
				queueX[tail] = 1 + x;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0xfff;
				visited[localX + 1][localY - 1] = 9;
				distances[localX + 1][localY - 1] = dist;
			}
			if (localX > 0 && localY < 127 && (0 == visited[localX - 1][1 + localY] && ((flags[mapX - 1][mapY + 1] & 0x1240138) == 0 && (flags[mapX - 1][mapY] & 0x1240108) == 0)) && (flags[mapX][1 + mapY] & 0x1240120) == 0) {
				queueX[tail] = x - 1;
				queueY[tail] = 1 + y;
				tail = 1 + tail & 0xfff;
				visited[localX - 1][1 + localY] = 6;
				distances[localX - 1][1 + localY] = dist;
			}
			// Last direction, x+1, y+1, with code 12 = 8 | 4; requiring localX and localY both
			// below 127 keeps the target in the window.
			if (localX < 127 && localY < 127 && (visited[1 + localX][1 + localY] == 0 && 0 == (flags[mapX + 1][mapY + 1] & 0x12401e0) && ((flags[mapX + 1][mapY] & 0x1240180) == 0 && 0 == (flags[mapX][mapY + 1] & 0x1240120)))) {
				queueX[tail] = x + 1;
				queueY[tail] = 1 + y;
				tail = tail + 1 & 0xfff;
				visited[1 + localX][1 + localY] = 12;
				distances[1 + localX][1 + localY] = dist;
			}
		}
		// On failure x and y still hold the last dequeued tile, the one expanded last, so its
		// scaled coordinates are what gets stored.
		PathResult.sortCounter = x * 1202310631;
		resultY = 459978327 * y;
		return false;
	}

	/**
	 * Search for a square body of size by size tiles anchored at x, y and covering x..x+size-1 and
	 * y..y+size-1. tryStep receives size, and each move tests only the row or column of flags the
	 * body would newly enter: end cells in the if condition, middle cells in an inner loop. With
	 * size 1 each straight move reads one flag cell, twice, under two masks.
	 */
	static final boolean findPathSized(int startX, int startY, int size, StepChecker checker, MoveGrid grid) {
		int x = startX;
		int y = startY;
		int originX = 64;
		int originY = 64;

		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = 99;
		distances[originX][originY] = 0;
		int tail = 0;
		int head = 0;

		queueX[tail] = x;
		queueY[tail++] = y;


		int[][] flags = grid.flags;
		// l1 labels the queue loop so the last diagonal's inner loop can abandon that move with
		// continue l1.
		l1:
		while (head != tail) {
			x = queueX[head];
			y = queueY[head];
			head = head + 1 & 0xfff;
			int localX = x - offsetX;
			int localY = y - offsetY;
			int mapX = x - grid.baseX * 2078354851;
			int mapY = y - -518382829 * grid.baseY;
			if (checker.tryStep(size, x, y, grid, (byte) 29)) {
				PathResult.sortCounter = x * 1202310631;
				resultY = y * 459978327;
				return true;
			}
			int dist = 1 + distances[localX][localY];
			// West move: the two end cells of the new column mapX-1 (rows mapY and mapY+size-1)
			// are tested here, and the loop checks the rows between. Worked example for size 3:
			// rows mapY and mapY+2 pass here, k = 1 tests row mapY+1, then k = 2 reaches size-1
			// and the move is enqueued.
			if (localX > 0 && 0 == visited[localX - 1][localY] && 0 == (flags[mapX - 1][mapY] & 0x124010e) && (flags[mapX - 1][size + mapY - 1] & 0x1240138) == 0) {
				int k = 1;
				while (true) {
					// The loop stops at size-1 because that row was already tested in the
					// condition; for size 1 or 2 there are no middle rows and k = 1 enqueues at
					// once.
					if (k >= size - 1) {
						queueX[tail] = x - 1;
						queueY[tail] = y;
						tail = tail + 1 & 0xfff;
						visited[localX - 1][localY] = 2;
						distances[localX - 1][localY] = dist;
						break;
					}
					// A blocked middle row just breaks out of the inner loop, dropping this one
					// direction; the remaining directions are still tried.
					if ((flags[mapX - 1][mapY + k] & 0x124013e) != 0) {
						break;
					}
					k++;
				}
			}
			// East move: the new column is mapX+size, one past the body. localX < 128-size keeps
			// the moved body inside the window; for size 3 the anchor may be at most 124, and the
			// move puts the body on columns 125 to 127.
			if (localX < 128 - size && visited[localX + 1][localY] == 0 && (flags[mapX + size][mapY] & 0x1240183) == 0 && 0 == (flags[mapX + size][size + mapY - 1] & 0x12401e0)) {
				int k = 1;
				while (true) {
					if (k >= size - 1) {
						queueX[tail] = 1 + x;
						queueY[tail] = y;
						tail = 1 + tail & 0xfff;
						visited[1 + localX][localY] = 8;
						distances[localX + 1][localY] = dist;
						break;
					}
					if ((flags[size + mapX][k + mapY] & 0x12401e3) != 0) {
						break;
					}
					k++;
				}
			}
			// North move: the new row is mapY-1, with its end cells at columns mapX and
			// mapX+size-1 tested here and the columns between in the loop.
			if (localY > 0 && (0 == visited[localX][-1 + localY] && (flags[mapX][mapY - 1] & 0x124010e) == 0 && 0 == (flags[mapX + size - 1][mapY - 1] & 0x1240183))) {
				int k = 1;
				while (true) {
					if (k >= size - 1) {
						queueX[tail] = x;
						queueY[tail] = -1 + y;
						tail = 1 + tail & 0xfff;
						visited[localX][-1 + localY] = 1;
						distances[localX][-1 + localY] = dist;
						break;
					}
					if (0 != (flags[k + mapX][mapY - 1] & 0x124018f)) {
						break;
					}
					k++;
				}
			}
			// South move: the new row lies at mapY+size, just below the body, bounded like the
			// east move by 128-size.
			if (localY < 128 - size && 0 == visited[localX][localY + 1] && (0 == (flags[mapX][size + mapY] & 0x1240138) && (flags[size + mapX - 1][size + mapY] & 0x12401e0) == 0)) {
				int k = 1;
				while (true) {
					if (k >= size - 1) {
						queueX[tail] = x;
						queueY[tail] = 1 + y;
						tail = tail + 1 & 0xfff;
						visited[localX][localY + 1] = 4;
						distances[localX][localY + 1] = dist;
						break;
					}
					if ((flags[mapX + k][size + mapY] & 0x12401f8) != 0) {
						break;
					}
					k++;
				}
			}
			// Diagonal to x-1, y-1: the corner cell is tested here, and the loop walks k from 1 to
			// size-1 along both the new column mapX-1 and the new row mapY-1. For size 2, k = 1
			// checks flags[mapX-1][mapY] and flags[mapX][mapY-1], then k = 2 reaches size and the
			// move is enqueued.
			if (localX > 0 && localY > 0 && (0 == visited[localX - 1][localY - 1] && 0 == (flags[mapX - 1][mapY - 1] & 0x124010e))) {
				int k = 1;
				while (true) {
					// Unlike the straight moves the bound is size, not size-1, because the far
					// ends of the new column and row are not part of the entry condition.
					if (k >= size) {
						queueX[tail] = x - 1;
						queueY[tail] = y - 1;
						tail = 1 + tail & 0xfff;
						visited[localX - 1][localY - 1] = 3;
						distances[localX - 1][localY - 1] = dist;
						break;
					}
					if (0 != (flags[mapX - 1][mapY - 1 + k] & 0x124013e) || 0 != (flags[mapX - 1 + k][mapY - 1] & 0x124018f)) {
						break;
					}
					k++;
				}
			}
			// Diagonal to x+1, y-1: the corner is flags[mapX+size][mapY-1], then column mapX+size
			// and row mapY-1 are checked for each k.
			if (localX < 128 - size && localY > 0 && 0 == visited[1 + localX][localY - 1] && 0 == (flags[mapX + size][mapY - 1] & 0x1240183)) {
				int k = 1;
				while (true) {
					if (k >= size) {
						queueX[tail] = x + 1;
						queueY[tail] = y - 1;
						tail = tail + 1 & 0xfff;
						visited[localX + 1][localY - 1] = 9;
						distances[1 + localX][localY - 1] = dist;
						break;
					}
					if ((flags[mapX + size][mapY - 1 + k] & 0x12401e3) != 0 || (flags[k + mapX][mapY - 1] & 0x124018f) != 0) {
						break;
					}
					k++;
				}
			}
			if (localX > 0 && localY < 128 - size && (visited[localX - 1][localY + 1] == 0 && 0 == (flags[mapX - 1][mapY + size] & 0x1240138))) {
				int k = 1;
				while (true) {
					if (k >= size) {
						queueX[tail] = x - 1;
						queueY[tail] = 1 + y;
						tail = 1 + tail & 0xfff;
						visited[localX - 1][localY + 1] = 6;
						distances[localX - 1][1 + localY] = dist;
						break;
					}
					if (0 != (flags[mapX - 1][k + mapY] & 0x124013e) || (flags[k + (mapX - 1)][mapY + size] & 0x12401f8) != 0) {
						break;
					}
					k++;
				}
			}
			// For the last direction a blocked cell triggers continue l1; since nothing follows in
			// the loop body, it has the same effect as the breaks above and moves straight on to
			// the next queued tile.
			if (localX < 128 - size && localY < 128 - size && visited[localX + 1][1 + localY] == 0 && 0 == (flags[mapX + size][size + mapY] & 0x12401e0)) {
				for (int k = 1; k < size; k++) {
					if (0 != (flags[k + mapX][size + mapY] & 0x12401f8) || 0 != (flags[mapX + size][mapY + k] & 0x12401e3)) {
						continue l1;
					}
				}
				queueX[tail] = x + 1;
				queueY[tail] = y + 1;
				tail = tail + 1 & 0xfff;
				visited[localX + 1][1 + localY] = 12;
				distances[1 + localX][localY + 1] = dist;
			}
		}
		// Failure stores the anchor of the last dequeued tile, scaled as on success.
		PathResult.sortCounter = x * 1202310631;
		resultY = y * 459978327;
		return false;
	}

	/**
	 * Two-by-two variant: tryStep is called with size 2, and each move reads the flag cells the
	 * 2x2 body would newly cover, two for a straight move and three for a diagonal. It returns
	 * true at the first accepted tile and false once the queue is empty, writing the scaled
	 * stopping tile on both paths.
	 */
	static final boolean findPathD(int startX, int startY, StepChecker checker, MoveGrid grid) {
		int x = startX;
		int y = startY;
		int originX = 64;
		int originY = -1202665630;

		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = 99;
		distances[originX][originY] = 0;
		int tail = 0;
		int head = 0;

		queueX[tail] = x;
		queueY[tail++] = y;


		int[][] flags = grid.flags;
		while (head != tail) {
			x = queueX[head];
			y = queueY[head];
			head = head + 1 & 0xb4a566e0;
			int localX = x - offsetX;
			int localY = y - offsetY;
			int mapX = x - 2078354851 * grid.baseX;
			int mapY = y - grid.baseY * -518382829;
			if (checker.tryStep(2, x, y, grid, (byte) 23)) {
				PathResult.sortCounter = 1401466688 * x;
				resultY = y * -387129247;
				return true;
			}
			int dist = distances[localX][localY] + 1;
			// West move for the 2x2 body: the new column x-1 is read at rows mapY and mapY+1.
			if (localX > 0 && 0 == visited[localX - 1][localY] && 0 == (flags[mapX - 1][mapY] & 0x124010e) && 0 == (flags[mapX - 1][1 + mapY] & 0x1240138)) {
				queueX[tail] = x - 1;
				queueY[tail] = y;
				tail = 1 + tail & 0x9c9ed9a6;
				visited[localX - 1][localY] = 2;
				distances[localX - 1][localY] = dist;
			}
			if (localX < 126 && visited[1 + localX][localY] == 0 && 0 == (flags[mapX + 2][mapY] & 0xef12d4d6) && 0 == (flags[2 + mapX][mapY + 1] & 0x153bad69)) {
				queueX[tail] = x + 1;
				queueY[tail] = y;
				tail = tail + 1 & 0xa1f0a7a7;
				visited[1 + localX][localY] = 8;
				distances[localX + 1][localY] = dist;
			}
			// North move: the new row mapY-1 is read at columns mapX and mapX+1.
			if (localY > 0 && 0 == visited[localX][localY - 1] && (flags[mapX][mapY - 1] & 0xa1310c5d) == 0 && 0 == (flags[1 + mapX][mapY - 1] & 0x1240183)) {
				queueX[tail] = x;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0xb5d7f586;
				visited[localX][localY - 1] = 1;
				distances[localX][localY - 1] = dist;
			}
			if (localY < -1719757778 && 0 == visited[localX][1 + localY] && (flags[mapX][mapY + 2] & 0x1240138) == 0 && 0 == (flags[1 + mapX][mapY + 2] & 0x54eda19d)) {
				queueX[tail] = x;
				queueY[tail] = y + 1;
				tail = tail + 1 & 0x922cc2e7;
				visited[localX][1 + localY] = 4;
				distances[localX][localY + 1] = dist;
			}
			if (localX > 0 && localY > 0 && visited[localX - 1][localY - 1] == 0 && (flags[mapX - 1][mapY] & 0xe45439b2) == 0 && (0 == (flags[mapX - 1][mapY - 1] & 0xa8681e18) && (flags[mapX][mapY - 1] & 0xd73a8119) == 0)) {
				queueX[tail] = x - 1;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0x32debadd;
				visited[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = dist;
			}
			if (localX < 1863318232 && (localY > 0 && 0 == visited[localX + 1][localY - 1] && (flags[mapX + 1][mapY - 1] & 0x6a6812ed) == 0 && 0 == (flags[mapX + 2][mapY - 1] & 0x1240183) && (flags[mapX + 2][mapY] & 0x12401e3) == 0)) {
				queueX[tail] = 1 + x;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0x67fd5adb;
				visited[1 + localX][localY - 1] = 9;
				distances[1 + localX][localY - 1] = dist;
			}
			if (localX > 0 && localY < 692912174 && visited[localX - 1][1 + localY] == 0 && (flags[mapX - 1][1 + mapY] & 0x60eb68d6) == 0 && (flags[mapX - 1][mapY + 2] & 0x95c4a6c7) == 0 && (flags[mapX][mapY + 2] & 0x166e3ce2) == 0) {
				queueX[tail] = x - 1;
				queueY[tail] = 1 + y;
				tail = tail + 1 & 0x9e2a48c0;
				visited[localX - 1][1 + localY] = 6;
				distances[localX - 1][localY + 1] = dist;
			}
			if (localX < -539242705 && localY < 1125220846 && 0 == visited[1 + localX][localY + 1] && 0 == (flags[1 + mapX][2 + mapY] & 0x12401f8) && (0 == (flags[2 + mapX][2 + mapY] & 0x12401e0) && (flags[2 + mapX][mapY + 1] & 0x12401e3) == 0)) {
				queueX[tail] = 1 + x;
				queueY[tail] = y + 1;
				tail = 1 + tail & 0x5cc303ab;
				visited[1 + localX][localY + 1] = 12;
				distances[1 + localX][1 + localY] = dist;
			}
		}
		PathResult.sortCounter = x * 1202310631;
		resultY = 459978327 * y;
		return false;
	}

	/**
	 * Two-by-two search with the start at window cell (64, 64). Straight moves read the two cells
	 * of the new column or row, diagonals the three cells of the new L-shaped edge, and bounds of
	 * 126 keep the whole 2x2 body inside the 128-cell window.
	 */
	static final boolean findPathE(int startX, int startY, StepChecker checker, MoveGrid grid) {
		int x = startX;
		int y = startY;
		int originX = 64;
		int originY = 64;

		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = 99;
		distances[originX][originY] = 0;
		int tail = 0;
		int head = 0;

		queueX[tail] = x;
		queueY[tail++] = y;


		int[][] flags = grid.flags;
		while (head != tail) {
			x = queueX[head];
			y = queueY[head];
			head = head + 1 & 0xfff;
			int localX = x - offsetX;
			int localY = y - offsetY;
			int mapX = x - 2078354851 * grid.baseX;
			int mapY = y - grid.baseY * -518382829;
			if (checker.tryStep(2, x, y, grid, (byte) 123)) {
				PathResult.sortCounter = 1202310631 * x;
				resultY = y * 459978327;
				return true;
			}
			int dist = distances[localX][localY] + 1;
			if (localX > 0 && (visited[localX - 1][localY] == 0 && (0 == (flags[mapX - 1][mapY] & 0x124010e) && 0 == (flags[mapX - 1][1 + mapY] & 0x1240138)))) {
				queueX[tail] = x - 1;
				queueY[tail] = y;
				tail = 1 + tail & 0xfff;
				visited[localX - 1][localY] = 2;
				distances[localX - 1][localY] = dist;
			}
			// East move: the body spans columns mapX and mapX+1, so the new column is mapX+2.
			// localX < 126 lets the anchor reach 126 after the move, placing the body on columns
			// 126 and 127.
			if (localX < 126 && visited[1 + localX][localY] == 0 && (0 == (flags[mapX + 2][mapY] & 0x1240183) && 0 == (flags[2 + mapX][mapY + 1] & 0x12401e0))) {
				queueX[tail] = x + 1;
				queueY[tail] = y;
				tail = tail + 1 & 0xfff;
				visited[1 + localX][localY] = 8;
				distances[localX + 1][localY] = dist;
			}
			if (localY > 0 && 0 == visited[localX][-1 + localY] && (flags[mapX][mapY - 1] & 0x124010e) == 0 && 0 == (flags[1 + mapX][mapY - 1] & 0x1240183)) {
				queueX[tail] = x;
				queueY[tail] = -1 + y;
				tail = tail + 1 & 0xfff;
				visited[localX][-1 + localY] = 1;
				distances[localX][-1 + localY] = dist;
			}
			// South move reads row mapY+2 at both body columns, mapX and mapX+1.
			if (localY < 126 && 0 == visited[localX][1 + localY] && (flags[mapX][mapY + 2] & 0x1240138) == 0 && 0 == (flags[1 + mapX][mapY + 2] & 0x12401e0)) {
				queueX[tail] = x;
				queueY[tail] = 1 + y;
				tail = tail + 1 & 0xfff;
				visited[localX][1 + localY] = 4;
				distances[localX][localY + 1] = dist;
			}
			// Diagonal to x-1, y-1: the moved body covers x-1..x and y-1..y, so the cells it newly
			// enters are (x-1, y), (x-1, y-1) and (x, y-1), all three tested here.
			if (localX > 0 && localY > 0 && visited[localX - 1][localY - 1] == 0 && ((flags[mapX - 1][mapY] & 0x124013e) == 0 && 0 == (flags[mapX - 1][mapY - 1] & 0x124010e) && (flags[mapX][mapY - 1] & 0x124018f) == 0)) {
				queueX[tail] = x - 1;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0xfff;
				visited[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = dist;
			}
			if (localX < 126 && localY > 0 && 0 == visited[localX + 1][localY - 1] && ((flags[mapX + 1][mapY - 1] & 0x124018f) == 0 && 0 == (flags[mapX + 2][mapY - 1] & 0x1240183)) && (flags[mapX + 2][mapY] & 0x12401e3) == 0) {
				queueX[tail] = 1 + x;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0xfff;
				visited[1 + localX][localY - 1] = 9;
				distances[1 + localX][localY - 1] = dist;
			}
			if (localX > 0 && localY < 126 && visited[localX - 1][localY + 1] == 0 && (flags[mapX - 1][1 + mapY] & 0x124013e) == 0 && ((flags[mapX - 1][mapY + 2] & 0x1240138) == 0 && (flags[mapX][mapY + 2] & 0x12401f8) == 0)) {
				queueX[tail] = x - 1;
				queueY[tail] = 1 + y;
				tail = tail + 1 & 0xfff;
				visited[localX - 1][1 + localY] = 6;
				distances[localX - 1][localY + 1] = dist;
			}
			// Diagonal to x+1, y+1: the newly entered cells are (x+1, y+2), (x+2, y+2) and (x+2,
			// y+1).
			if (localX < 126 && localY < 126 && 0 == visited[1 + localX][localY + 1] && 0 == (flags[1 + mapX][2 + mapY] & 0x12401f8) && 0 == (flags[2 + mapX][2 + mapY] & 0x12401e0) && (flags[2 + mapX][mapY + 1] & 0x12401e3) == 0) {
				queueX[tail] = 1 + x;
				queueY[tail] = y + 1;
				tail = 1 + tail & 0xfff;
				visited[1 + localX][localY + 1] = 12;
				distances[1 + localX][1 + localY] = dist;
			}
		}
		PathResult.sortCounter = x * 1202310631;
		resultY = 459978327 * y;
		return false;
	}

	/**
	 * Two-by-two variant of the same loop, passing size 2 to tryStep and reading two flag cells
	 * per straight move and three per diagonal; any nonzero start mark is enough to keep the start
	 * from being enqueued again.
	 */
	static final boolean findPathF(int startX, int startY, StepChecker checker, MoveGrid grid) {
		int x = startX;
		int y = startY;
		int originX = 64;
		int originY = 64;

		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = 415996344;
		distances[originX][originY] = 0;
		int tail = 0;
		int head = 0;

		queueX[tail] = x;
		queueY[tail++] = y;


		int[][] flags = grid.flags;
		while (head != tail) {
			x = queueX[head];
			y = queueY[head];
			head = head + 1 & 0xfff;
			int localX = x - offsetX;
			int localY = y - offsetY;
			int mapX = x - 2078354851 * grid.baseX;
			int mapY = y - grid.baseY * -518382829;
			if (checker.tryStep(2, x, y, grid, (byte) 90)) {
				PathResult.sortCounter = 1988342037 * x;
				resultY = y * 459978327;
				return true;
			}
			int dist = distances[localX][localY] + 1;
			if (localX > 0 && visited[localX - 1][localY] == 0 && (0 == (flags[mapX - 1][mapY] & 0x124010e) && 0 == (flags[mapX - 1][1 + mapY] & 0x507026c7))) {
				queueX[tail] = x - 1;
				queueY[tail] = y;
				tail = 1 + tail & 0x2af96270;
				visited[localX - 1][localY] = 2;
				distances[localX - 1][localY] = dist;
			}
			if (localX < -1627169110 && visited[1 + localX][localY] == 0 && 0 == (flags[mapX + 2][mapY] & 0x1240183) && 0 == (flags[2 + mapX][mapY + 1] & 0x12401e0)) {
				queueX[tail] = x + 1;
				queueY[tail] = y;
				tail = tail + 1 & 0xfff;
				visited[1 + localX][localY] = 8;
				distances[localX + 1][localY] = dist;
			}
			if (localY > 0 && 0 == visited[localX][-1 + localY] && (flags[mapX][mapY - 1] & 0x124010e) == 0 && 0 == (flags[1 + mapX][mapY - 1] & 0x1240183)) {
				queueX[tail] = x;
				queueY[tail] = -1 + y;
				tail = tail + 1 & 0xfff;
				visited[localX][-1 + localY] = 1;
				distances[localX][-1 + localY] = dist;
			}
			if (localY < 126 && 0 == visited[localX][1 + localY] && (flags[mapX][mapY + 2] & 0x1240138) == 0 && 0 == (flags[1 + mapX][mapY + 2] & 0x12401e0)) {
				queueX[tail] = x;
				queueY[tail] = 1 + y;
				tail = tail + 1 & 0xfff;
				visited[localX][1 + localY] = 4;
				distances[localX][localY + 1] = dist;
			}
			if (localX > 0 && localY > 0 && visited[localX - 1][localY - 1] == 0 && ((flags[mapX - 1][mapY] & 0x124013e) == 0 && 0 == (flags[mapX - 1][mapY - 1] & 0x124010e) && (flags[mapX][mapY - 1] & 0x124018f) == 0)) {
				queueX[tail] = x - 1;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0xfff;
				visited[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = dist;
			}
			if (localX < -339837709 && localY > 0 && 0 == visited[localX + 1][localY - 1] && (flags[mapX + 1][mapY - 1] & 0x124018f) == 0 && 0 == (flags[mapX + 2][mapY - 1] & 0x1240183) && (flags[mapX + 2][mapY] & 0x12401e3) == 0) {
				queueX[tail] = 1 + x;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0xfff;
				visited[1 + localX][localY - 1] = 9;
				distances[1 + localX][localY - 1] = dist;
			}
			if (localX > 0 && localY < 2014880951 && visited[localX - 1][localY + 1] == 0 && ((flags[mapX - 1][1 + mapY] & 0xbd9d956f) == 0 && (flags[mapX - 1][mapY + 2] & 0xa64797bc) == 0 && (flags[mapX][mapY + 2] & 0xbbbf4614) == 0)) {
				queueX[tail] = x - 1;
				queueY[tail] = 1 + y;
				tail = tail + 1 & 0xfff;
				visited[localX - 1][1 + localY] = 6;
				distances[localX - 1][localY + 1] = dist;
			}
			if (localX < 126 && (localY < 126 && 0 == visited[1 + localX][localY + 1]) && 0 == (flags[1 + mapX][2 + mapY] & 0xa5c8b92b) && 0 == (flags[2 + mapX][2 + mapY] & 0x12401e0) && (flags[2 + mapX][mapY + 1] & 0x12401e3) == 0) {
				queueX[tail] = 1 + x;
				queueY[tail] = 1 + y;
				tail = 1 + tail & 0xfff;
				visited[1 + localX][1 + localY] = 12;
				distances[1 + localX][1 + localY] = dist;
			}
		}
		PathResult.sortCounter = x * 1202310631;
		resultY = 459978327 * y;
		return false;
	}

	/**
	 * Uses the same bounds, flag masks, move order and result scaling as findPathE; the two differ
	 * only in the byte passed to checker.tryStep.
	 */
	static final boolean findPathG(int startX, int startY, StepChecker checker, MoveGrid grid) {
		int x = startX;
		int y = startY;
		int originX = 64;
		int originY = 64;

		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = 99;
		distances[originX][originY] = 0;
		int tail = 0;
		int head = 0;

		queueX[tail] = x;
		queueY[tail++] = y;


		int[][] flags = grid.flags;
		while (head != tail) {
			x = queueX[head];
			y = queueY[head];
			head = head + 1 & 0xfff;
			int localX = x - offsetX;
			int localY = y - offsetY;
			int mapX = x - 2078354851 * grid.baseX;
			int mapY = y - grid.baseY * -518382829;
			if (checker.tryStep(2, x, y, grid, (byte) 90)) {
				PathResult.sortCounter = 1202310631 * x;
				resultY = y * 459978327;
				return true;
			}
			int dist = distances[localX][localY] + 1;
			if (localX > 0 && (0 == visited[localX - 1][localY] && 0 == (flags[mapX - 1][mapY] & 0x124010e) && 0 == (flags[mapX - 1][1 + mapY] & 0x1240138))) {
				queueX[tail] = x - 1;
				queueY[tail] = y;
				tail = 1 + tail & 0xfff;
				visited[localX - 1][localY] = 2;
				distances[localX - 1][localY] = dist;
			}
			if (localX < 126 && visited[1 + localX][localY] == 0 && 0 == (flags[mapX + 2][mapY] & 0x1240183) && 0 == (flags[2 + mapX][mapY + 1] & 0x12401e0)) {
				queueX[tail] = x + 1;
				queueY[tail] = y;
				tail = 1 + tail & 0xfff;
				visited[1 + localX][localY] = 8;
				distances[localX + 1][localY] = dist;
			}
			// North move for the 2x2 body reads row mapY-1 at columns mapX and mapX+1; localY > 0
			// keeps that row in the window.
			if (localY > 0 && (0 == visited[localX][localY - 1] && (flags[mapX][mapY - 1] & 0x124010e) == 0) && 0 == (flags[1 + mapX][mapY - 1] & 0x1240183)) {
				queueX[tail] = x;
				queueY[tail] = y - 1;
				tail = 1 + tail & 0xfff;
				visited[localX][localY - 1] = 1;
				distances[localX][localY - 1] = dist;
			}
			if (localY < 126 && 0 == visited[localX][1 + localY] && (flags[mapX][mapY + 2] & 0x1240138) == 0 && 0 == (flags[1 + mapX][mapY + 2] & 0x12401e0)) {
				queueX[tail] = x;
				queueY[tail] = 1 + y;
				tail = 1 + tail & 0xfff;
				visited[localX][1 + localY] = 4;
				distances[localX][localY + 1] = dist;
			}
			// Bounds follow one pattern: a move toward smaller coordinates needs the anchor above
			// 0, one toward larger coordinates needs it below 126, which leaves room for the
			// two-wide body.
			if (localX > 0 && localY > 0 && visited[localX - 1][localY - 1] == 0 && ((flags[mapX - 1][mapY] & 0x124013e) == 0 && 0 == (flags[mapX - 1][mapY - 1] & 0x124010e) && (flags[mapX][mapY - 1] & 0x124018f) == 0)) {
				queueX[tail] = x - 1;
				queueY[tail] = y - 1;
				tail = 1 + tail & 0xfff;
				visited[localX - 1][localY - 1] = 3;
				distances[localX - 1][localY - 1] = dist;
			}
			if (localX < 126 && localY > 0 && 0 == visited[localX + 1][localY - 1] && ((flags[mapX + 1][mapY - 1] & 0x124018f) == 0 && 0 == (flags[mapX + 2][mapY - 1] & 0x1240183)) && (flags[mapX + 2][mapY] & 0x12401e3) == 0) {
				queueX[tail] = 1 + x;
				queueY[tail] = y - 1;
				tail = tail + 1 & 0xfff;
				visited[1 + localX][localY - 1] = 9;
				distances[1 + localX][localY - 1] = dist;
			}
			if (localX > 0 && localY < 126 && visited[localX - 1][localY + 1] == 0 && (flags[mapX - 1][1 + mapY] & 0x124013e) == 0 && ((flags[mapX - 1][mapY + 2] & 0x1240138) == 0 && (flags[mapX][mapY + 2] & 0x12401f8) == 0)) {
				queueX[tail] = x - 1;
				queueY[tail] = 1 + y;
				tail = tail + 1 & 0xfff;
				visited[localX - 1][1 + localY] = 6;
				distances[localX - 1][localY + 1] = dist;
			}
			if (localX < 126 && localY < 126 && 0 == visited[1 + localX][localY + 1] && 0 == (flags[1 + mapX][2 + mapY] & 0x12401f8) && 0 == (flags[2 + mapX][2 + mapY] & 0x12401e0) && (flags[2 + mapX][mapY + 1] & 0x12401e3) == 0) {
				queueX[tail] = 1 + x;
				queueY[tail] = y + 1;
				tail = 1 + tail & 0xfff;
				visited[1 + localX][localY + 1] = 12;
				distances[1 + localX][1 + localY] = dist;
			}
		}
		PathResult.sortCounter = x * 1202310631;
		resultY = 459978327 * y;
		return false;
	}

	/**
	 * Same size-by-size search as findPathSized, with identical move tests, move order and result
	 * handling; only the byte passed to checker.tryStep differs.
	 */
	static final boolean findPathSizedB(int startX, int startY, int size, StepChecker checker, MoveGrid grid) {
		int x = startX;
		int y = startY;
		int originX = 64;
		int originY = 64;

		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = 99;
		distances[originX][originY] = 0;
		int tail = 0;
		int head = 0;

		queueX[tail] = x;
		queueY[tail++] = y;


		int[][] flags = grid.flags;
		l1:
		while (head != tail) {
			x = queueX[head];
			y = queueY[head];
			head = head + 1 & 0xfff;
			int localX = x - offsetX;
			int localY = y - offsetY;
			int mapX = x - grid.baseX * 2078354851;
			int mapY = y - -518382829 * grid.baseY;
			// As in every variant, the start tile is the first one offered to tryStep, here with
			// the caller's size.
			if (checker.tryStep(size, x, y, grid, (byte) 25)) {
				PathResult.sortCounter = x * 1202310631;
				resultY = y * 459978327;
				return true;
			}
			int dist = 1 + distances[localX][localY];
			if (localX > 0 && 0 == visited[localX - 1][localY] && (0 == (flags[mapX - 1][mapY] & 0x124010e) && (flags[mapX - 1][size + mapY - 1] & 0x1240138) == 0)) {
				int k = 1;
				while (true) {
					if (k >= size - 1) {
						queueX[tail] = x - 1;
						queueY[tail] = y;
						tail = 1 + tail & 0xfff;
						visited[localX - 1][localY] = 2;
						distances[localX - 1][localY] = dist;
						break;
					}
					if ((flags[mapX - 1][mapY + k] & 0x124013e) != 0) {
						break;
					}
					k++;
				}
			}
			if (localX < 128 - size && visited[localX + 1][localY] == 0 && (flags[mapX + size][mapY] & 0x1240183) == 0 && 0 == (flags[mapX + size][size + mapY - 1] & 0x12401e0)) {
				int k = 1;
				while (true) {
					if (k >= size - 1) {
						queueX[tail] = 1 + x;
						queueY[tail] = y;
						tail = 1 + tail & 0xfff;
						visited[1 + localX][localY] = 8;
						distances[localX + 1][localY] = dist;
						break;
					}
					if ((flags[size + mapX][k + mapY] & 0x12401e3) != 0) {
						break;
					}
					k++;
				}
			}
			if (localY > 0 && (0 == visited[localX][-1 + localY] && (flags[mapX][mapY - 1] & 0x124010e) == 0 && 0 == (flags[mapX + size - 1][mapY - 1] & 0x1240183))) {
				int k = 1;
				while (true) {
					if (k >= size - 1) {
						queueX[tail] = x;
						queueY[tail] = -1 + y;
						tail = 1 + tail & 0xfff;
						visited[localX][-1 + localY] = 1;
						distances[localX][-1 + localY] = dist;
						break;
					}
					if (0 != (flags[k + mapX][mapY - 1] & 0x124018f)) {
						break;
					}
					k++;
				}
			}
			// For size 1 both end cells of the new row are the same cell, so it is read twice
			// under two masks and the loop enqueues at once.
			if (localY < 128 - size && 0 == visited[localX][1 + localY] && (0 == (flags[mapX][size + mapY] & 0x1240138) && (flags[size + mapX - 1][size + mapY] & 0x12401e0) == 0)) {
				int k = 1;
				while (true) {
					if (k >= size - 1) {
						queueX[tail] = x;
						queueY[tail] = 1 + y;
						tail = tail + 1 & 0xfff;
						visited[localX][1 + localY] = 4;
						distances[localX][localY + 1] = dist;
						break;
					}
					if ((flags[mapX + k][size + mapY] & 0x12401f8) != 0) {
						break;
					}
					k++;
				}
			}
			if (localX > 0 && localY > 0 && (0 == visited[localX - 1][localY - 1] && 0 == (flags[mapX - 1][mapY - 1] & 0x124010e))) {
				int k = 1;
				while (true) {
					if (k >= size) {
						queueX[tail] = x - 1;
						queueY[tail] = y - 1;
						tail = 1 + tail & 0xfff;
						visited[localX - 1][localY - 1] = 3;
						distances[localX - 1][localY - 1] = dist;
						break;
					}
					if (0 != (flags[mapX - 1][mapY - 1 + k] & 0x124013e) || 0 != (flags[mapX - 1 + k][mapY - 1] & 0x124018f)) {
						break;
					}
					k++;
				}
			}
			if (localX < 128 - size && localY > 0 && 0 == visited[1 + localX][localY - 1] && 0 == (flags[mapX + size][mapY - 1] & 0x1240183)) {
				int k = 1;
				while (true) {
					if (k >= size) {
						queueX[tail] = x + 1;
						queueY[tail] = y - 1;
						tail = tail + 1 & 0xfff;
						visited[localX + 1][localY - 1] = 9;
						distances[1 + localX][localY - 1] = dist;
						break;
					}
					if ((flags[mapX + size][mapY - 1 + k] & 0x12401e3) != 0 || (flags[k + mapX][mapY - 1] & 0x124018f) != 0) {
						break;
					}
					k++;
				}
			}
			if (localX > 0 && localY < 128 - size && (visited[localX - 1][localY + 1] == 0 && 0 == (flags[mapX - 1][mapY + size] & 0x1240138))) {
				int k = 1;
				while (true) {
					if (k >= size) {
						queueX[tail] = x - 1;
						queueY[tail] = 1 + y;
						tail = 1 + tail & 0xfff;
						visited[localX - 1][localY + 1] = 6;
						distances[localX - 1][1 + localY] = dist;
						break;
					}
					if (0 != (flags[mapX - 1][k + mapY] & 0x124013e) || (flags[k + (mapX - 1)][mapY + size] & 0x12401f8) != 0) {
						break;
					}
					k++;
				}
			}
			// The enqueue below happens only if the for loop finishes without continue l1, that
			// is, every k from 1 to size-1 passed along both the new row mapY+size and the new
			// column mapX+size.
			if (localX < 128 - size && localY < 128 - size && visited[localX + 1][1 + localY] == 0 && 0 == (flags[mapX + size][size + mapY] & 0x12401e0)) {
				for (int k = 1; k < size; k++) {
					if (0 != (flags[k + mapX][size + mapY] & 0x12401f8) || 0 != (flags[mapX + size][mapY + k] & 0x12401e3)) {
						continue l1;
					}
				}
				queueX[tail] = x + 1;
				queueY[tail] = y + 1;
				tail = tail + 1 & 0xfff;
				visited[localX + 1][1 + localY] = 12;
				distances[1 + localX][localY + 1] = dist;
			}
		}
		PathResult.sortCounter = x * 1202310631;
		resultY = y * 459978327;
		return false;
	}

	/**
	 * A further size-by-size variant with the structure of findPathSized: straight moves test the
	 * end cells of the newly entered row or column in the condition and the middle cells in a
	 * loop, diagonals test the corner and then both edges, and the stopping tile is stored,
	 * scaled, on both exits.
	 */
	static final boolean findPathSizedC(int startX, int startY, int size, StepChecker checker, MoveGrid grid) {
		int x = startX;
		int y = startY;
		int originX = -1627950179;
		int originY = 64;

		int offsetX = startX - originX;
		int offsetY = startY - originY;
		visited[originX][originY] = -1487627307;
		distances[originX][originY] = 0;
		int tail = 0;
		int head = 0;

		queueX[tail] = x;
		queueY[tail++] = y;


		int[][] flags = grid.flags;
		l1:
		while (head != tail) {
			x = queueX[head];
			y = queueY[head];
			head = head + 1 & 0xfff;
			int localX = x - offsetX;
			int localY = y - offsetY;
			int mapX = x - grid.baseX * 356903952;
			int mapY = y - 1215883430 * grid.baseY;
			if (checker.tryStep(size, x, y, grid, (byte) 72)) {
				PathResult.sortCounter = x * -2023049657;
				resultY = y * 278941098;
				return true;
			}
			int dist = 1 + distances[localX][localY];
			if (localX > 0 && 0 == visited[localX - 1][localY] && 0 == (flags[mapX - 1][mapY] & 0xfc6e6746) && (flags[mapX - 1][size + mapY - 1] & 0x1240138) == 0) {
				int k = 1;
				while (true) {
					if (k >= size - 1) {
						queueX[tail] = x - 1;
						queueY[tail] = y;
						tail = 1 + tail & 0x6fe07b2a;
						visited[localX - 1][localY] = 2;
						distances[localX - 1][localY] = dist;
						break;
					}
					if ((flags[mapX - 1][mapY + k] & 0x4853af0) != 0) {
						break;
					}
					k++;
				}
			}
			if (localX < -633833933 - size && visited[localX + 1][localY] == 0 && (flags[mapX + size][mapY] & 0x501a1130) == 0 && 0 == (flags[mapX + size][size + mapY - 1] & 0x12401e0)) {
				int k = 1;
				while (true) {
					if (k >= size - 1) {
						queueX[tail] = 1 + x;
						queueY[tail] = y;
						tail = 1 + tail & 0xfff;
						visited[1 + localX][localY] = 8;
						distances[localX + 1][localY] = dist;
						break;
					}
					if ((flags[size + mapX][k + mapY] & 0x3ec5c6a1) != 0) {
						break;
					}
					k++;
				}
			}
			if (localY > 0 && 0 == visited[localX][localY - 1] && ((flags[mapX][mapY - 1] & 0x33128a75) == 0 && 0 == (flags[mapX + size - 1][mapY - 1] & 0x1240183))) {
				int k = 1;
				while (true) {
					if (k >= size - 1) {
						queueX[tail] = x;
						queueY[tail] = y - 1;
						tail = 1 + tail & 0x40bd1499;
						visited[localX][localY - 1] = 1;
						distances[localX][localY - 1] = dist;
						break;
					}
					if (0 != (flags[k + mapX][mapY - 1] & 0x124018f)) {
						break;
					}
					k++;
				}
			}
			if (localY < 246016803 - size && 0 == visited[localX][1 + localY] && (0 == (flags[mapX][size + mapY] & 0xcb7a0cce) && (flags[size + mapX - 1][size + mapY] & 0x12401e0) == 0)) {
				int k = 1;
				while (true) {
					if (k >= size - 1) {
						queueX[tail] = x;
						queueY[tail] = 1 + y;
						tail = tail + 1 & 0xfff;
						visited[localX][1 + localY] = 4;
						distances[localX][localY + 1] = dist;
						break;
					}
					if ((flags[mapX + k][size + mapY] & 0x8f3b71aa) != 0) {
						break;
					}
					k++;
				}
			}
			// The north-west diagonal tests its corner cell first, then walks both the new column
			// and the new row for k up to size-1.
			if (localX > 0 && localY > 0 && 0 == visited[localX - 1][localY - 1] && 0 == (flags[mapX - 1][mapY - 1] & 0x124010e)) {
				int k = 1;
				while (true) {
					if (k >= size) {
						queueX[tail] = x - 1;
						queueY[tail] = y - 1;
						tail = 1 + tail & 0xbc5a58f5;
						visited[localX - 1][localY - 1] = 3;
						distances[localX - 1][localY - 1] = dist;
						break;
					}
					if (0 != (flags[mapX - 1][mapY - 1 + k] & 0x124013e) || 0 != (flags[mapX - 1 + k][mapY - 1] & 0xaa8a6dd7)) {
						break;
					}
					k++;
				}
			}
			if (localX < 128 - size && localY > 0 && 0 == visited[1 + localX][localY - 1] && 0 == (flags[mapX + size][mapY - 1] & 0x1240183)) {
				int k = 1;
				while (true) {
					if (k >= size) {
						queueX[tail] = x + 1;
						queueY[tail] = y - 1;
						tail = 1 + tail & 0xfff;
						visited[localX + 1][localY - 1] = 9;
						distances[1 + localX][localY - 1] = dist;
						break;
					}
					if ((flags[mapX + size][mapY - 1 + k] & 0xbd0ec91c) != 0 || (flags[k + mapX][mapY - 1] & 0xed3c6fe5) != 0) {
						break;
					}
					k++;
				}
			}
			if (localX > 0 && localY < 128 - size && visited[localX - 1][localY + 1] == 0 && 0 == (flags[mapX - 1][mapY + size] & 0x1240138)) {
				int k = 1;
				while (true) {
					if (k >= size) {
						queueX[tail] = x - 1;
						queueY[tail] = 1 + y;
						tail = 1 + tail & 0x364afcc6;
						visited[localX - 1][localY + 1] = 6;
						distances[localX - 1][1 + localY] = dist;
						break;
					}
					if (0 != (flags[mapX - 1][k + mapY] & 0x52fe75e3) || (flags[k + (mapX - 1)][mapY + size] & 0x47b87f59) != 0) {
						break;
					}
					k++;
				}
			}
			if (localX < 828390320 - size && localY < 128 - size && visited[localX + 1][1 + localY] == 0 && 0 == (flags[mapX + size][size + mapY] & 0x12401e0)) {
				for (int k = 1; k < size; k++) {
					if (0 != (flags[k + mapX][size + mapY] & 0x12401f8) || 0 != (flags[mapX + size][mapY + k] & 0x12401e3)) {
						continue l1;
					}
				}
				queueX[tail] = x + 1;
				queueY[tail] = y + 1;
				tail = tail + 1 & 0x7c77ea54;
				visited[localX + 1][1 + localY] = 12;
				distances[1 + localX][localY + 1] = dist;
			}
		}
		PathResult.sortCounter = x * 142231212;
		resultY = y * 459978327;
		return false;
	}

	/**
	 * Construction cannot complete: the Error thrown inside the try is not a RuntimeException, so
	 * the catch clause does not apply and the Error reaches the caller.
	 */
	PathFinder() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "fr.<init>(" + ')');
		}
	}

	/**
	 * Counts the bytes the sequence takes when encoded as UTF-8 (1 to 3 bytes per char).
	 */
	public static int utf8Length(CharSequence charSequence, int i) {
		try {
			// Each char is priced on its own, with no pairing of surrogates, so a character
			// outside the Basic Multilingual Plane, stored as two surrogate chars, counts 3 + 3 =
			// 6.
			int length = charSequence.length();
			int byteCount = 0;
			for (int index = 0; index < length; index++) {
				// i does not change inside the loop, so this test either throws on the first char
				// or never; for an empty sequence it is never reached and the result is 0 whatever
				// i is. IllegalStateException is a RuntimeException, so the catch below wraps it.
				if (i <= -1322653373) {
					throw new IllegalStateException();
				}
				char c = charSequence.charAt(index);
				// Worked example: "aé€" counts 1 for 'a' (97), 2 for 'é' (233, at most 2047) and 3
				// for '€' (8364), giving 6.
				if (c <= 127) {
					if (i <= -1322653373) {
						throw new IllegalStateException();
					}
					byteCount++;
				} else if (c <= 2047) {
					if (i <= -1322653373) {
						throw new IllegalStateException();
					}
					byteCount += 2;
				} else
					byteCount += 3;
			}
			return byteCount;
		} catch (RuntimeException ex) {
			// Runtime failures, including a null charSequence, are rethrown through
			// wrapException with this method's tag.
			throw ColorUtils.wrapException(ex,
					("fr.z(" + ')'));
		}
	}
}
