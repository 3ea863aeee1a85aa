/*
 * Defines terrain constants, each holding an encoded index and a set of Mode values, and hosts
 * static grid path-search helpers that share state through PathFinder's visited, distances and
 * queue arrays. findPath clears that 128x128 local state and runs one of three searches chosen by
 * type. It then reads the end tile the search stored in PathResult.sortCounter and
 * PathFinder.resultY, optionally falls back to the nearest reached tile, and backtracks through
 * the visited direction codes to emit waypoints. searchPath is the type-1 search and must run
 * after that reset, because it treats any nonzero visited cell as already seen. The remaining
 * helpers reorder and re-sort Item2's sort keys, rescale a packed value, and list WidgetHelper
 * constants.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Every Countable getter here returns the same value, derived from index by one multiplication.
 */
public class TerrainType implements Countable {

	/**
	 * Holds the id multiplied by a fixed constant rather than the id itself, and is read back only
	 * through the getters, which multiply it by another constant.
	 */
	final int index;
	/**
	 * Modes this terrain allows. Being a set, repeated modes in the constructor array collapse to
	 * one entry, and it stays empty for a type built with the two-argument constructor.
	 */
	final Set flags;

	static final TerrainType WALL = new TerrainType("", 13, new Mode[]{Mode.NORMAL});
	static final TerrainType FLOOR = new TerrainType("", 1, new Mode[]{Mode.NORMAL, Mode.SLOW});
	static final TerrainType WATER = new TerrainType("", 2, new Mode[]{Mode.NORMAL, Mode.FAST, Mode.SLOW});
	static final TerrainType ROAD = new TerrainType("", 3, new Mode[]{Mode.NORMAL});
	/**
	 * VOID uses the two-argument constructor, so its flags set is empty.
	 */
	static final TerrainType VOID = new TerrainType("", 4);
	static final TerrainType SNOW = new TerrainType("", 5, new Mode[]{Mode.NORMAL, Mode.SLOW});
	static final TerrainType SHORE = new TerrainType("", 6, new Mode[]{Mode.SLOW});
	static final TerrainType MARSH = new TerrainType("", 8, new Mode[]{Mode.NORMAL, Mode.SLOW});
	static final TerrainType CLIFF = new TerrainType("", 9, new Mode[]{Mode.NORMAL, Mode.FAST});
	static final TerrainType GRASS = new TerrainType("", 10, new Mode[]{Mode.NORMAL});
	static final TerrainType SAND = new TerrainType("", 11, new Mode[]{Mode.NORMAL});
	static final TerrainType BRIDGE = new TerrainType("", 12, new Mode[]{Mode.NORMAL, Mode.SLOW});
	static final TerrainType EMPTY = new TerrainType("", 0, new Mode[]{Mode.SLOW});

	static final int MAX_DEPTH = 56;

	public static final int DEFAULT_LEVEL = 32;


	static final int MAX_HEIGHT = 73;
	static final int MIN_HEIGHT = 38;

	/**
	 * Copies each mode into flags in array order; any RuntimeException is rethrown through
	 * ColorUtils.wrapException with a fixed label.
	 */
	TerrainType(String name, int id, Mode[] modes) {
		try {
			this.flags = new HashSet();
			this.index = -774779087 * id;
			Mode[] list = modes;
			int i = 0;

			while (i < list.length) {
				Mode mode = list[i];
				this.flags.add(mode);
				++i;
			}

		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gs.<init>(" + ')');
		}
	}

	/**
	 * Breadth-first search over the 128x128 local grid centred on the start tile,
	 * recording in the visited grid the direction each tile was reached from.
	 */
	static final boolean searchPath(int srcX, int srcY, StepChecker checker, MoveGrid grid, int guard) {
		try {
			int currentX = srcX;
			int currentY = srcY;
			// The start tile always sits at local (64,64), and offsetX/offsetY convert world to
			// local coordinates, so the search covers world tiles srcX-64 to srcX+63. Example:
			// srcX=3200 gives offsetX=3136, so world x 3201 is local 65.
			int originX = 64;
			int originY = 64;
			int offsetX = srcX - originX;
			int offsetY = srcY - originY;
			// 99 marks the start as seen so no neighbour re-enqueues it; findPath stops
			// backtracking on reaching the source, before acting on this value.
			PathFinder.visited[originX][originY] = 99;
			PathFinder.distances[originX][originY] = 0;
			int tail = 0;
			int head = 0;
			PathFinder.queueX[tail] = currentX;
			PathFinder.queueY[tail++] = currentY;
			int[][] collision = grid.flags;

			while (head != tail) {
				// Each guard check throws IllegalStateException unless guard equals -1742878989,
				// the value findPath passes.
				if (guard != -1742878989) {
					throw new IllegalStateException();
				}

				currentX = PathFinder.queueX[head];
				currentY = PathFinder.queueY[head];
				// Queue indices wrap with & 4095, cycling through 0..4095. Each tile is enqueued
				// at most once because it is marked visited at the moment it is enqueued.
				head = head + 1 & 4095;
				int localX = currentX - offsetX;
				int localY = currentY - offsetY;
				// gridX/gridY index grid.flags, offset by the grid's base fields rather than by
				// the local origin.
				int gridX = currentX - 2078354851 * grid.baseX;
				int gridY = currentY - grid.baseY * -518382829;
				// The checker decides success on each dequeued tile before it is expanded.
				// Breadth-first order then makes the stored tile one with the fewest steps among
				// those the checker accepts.
				if (checker.tryStep(1, currentX, currentY, grid, (byte) 27)) {
					PathResult.sortCounter = currentX * 1202310631;
					PathFinder.resultY = currentY * 459978327;
					return true;
				}

				// Every neighbour enqueued from this tile gets one more step than it, in the same
				// distances grid findPath later scans.
				int distance = 1 + PathFinder.distances[localX][localY];
				// west
				if (localX > 0) {
					if (guard != -1742878989) {
						throw new IllegalStateException();
					}

					if (PathFinder.visited[localX - 1][localY] == 0) {
						if (guard != -1742878989) {
							throw new IllegalStateException();
						}

						if ((collision[gridX - 1][gridY] & 0x1240108) == 0) {
							if (guard != -1742878989) {
								throw new IllegalStateException();
							}

							PathFinder.queueX[tail] = currentX - 1;
							PathFinder.queueY[tail] = currentY;
							tail = 1 + tail & 4095;
							// The stored code points back to the parent: 2 means the parent lies
							// at x+1, which findPath's backtrack applies as ++x.
							PathFinder.visited[localX - 1][localY] = 2;
							PathFinder.distances[localX - 1][localY] = distance;
						}
					}
				}

				// east
				if (localX < 127) {
					if (guard != -1742878989) {
						throw new IllegalStateException();
					}

					if (0 == PathFinder.visited[localX + 1][localY]) {
						if (guard != -1742878989) {
							throw new IllegalStateException();
						}

						if (0 == (collision[1 + gridX][gridY] & 0x1240180)) {
							if (guard != -1742878989) {
								throw new IllegalStateException();
							}

							PathFinder.queueX[tail] = currentX + 1;
							PathFinder.queueY[tail] = currentY;
							tail = 1 + tail & 4095;
							// 8 means the parent lies at x-1.
							PathFinder.visited[localX + 1][localY] = 8;
							PathFinder.distances[1 + localX][localY] = distance;
						}
					}
				}

				// south
				if (localY > 0) {
					if (guard != -1742878989) {
						throw new IllegalStateException();
					}

					if (0 == PathFinder.visited[localX][localY - 1] && (collision[gridX][gridY - 1] & 0x1240102) == 0) {
						if (guard != -1742878989) {
							throw new IllegalStateException();
						}

						PathFinder.queueX[tail] = currentX;
						PathFinder.queueY[tail] = currentY - 1;
						tail = 1 + tail & 4095;
						// 1 means the parent lies at y+1.
						PathFinder.visited[localX][localY - 1] = 1;
						PathFinder.distances[localX][localY - 1] = distance;
					}
				}

				// north
				if (localY < 127 && 0 == PathFinder.visited[localX][localY + 1]) {
					if (guard != -1742878989) {
						throw new IllegalStateException();
					}

					if ((collision[gridX][gridY + 1] & 0x1240120) == 0) {
						if (guard != -1742878989) {
							throw new IllegalStateException();
						}

						PathFinder.queueX[tail] = currentX;
						PathFinder.queueY[tail] = 1 + currentY;
						tail = 1 + tail & 4095;
						// 4 means the parent lies at y-1.
						PathFinder.visited[localX][localY + 1] = 4;
						PathFinder.distances[localX][localY + 1] = distance;
					}
				}

				// south-west
				if (localX > 0) {
					if (guard != -1742878989) {
						throw new IllegalStateException();
					}

					// A diagonal step is taken only when the diagonal tile and both orthogonal
					// tiles beside it pass their masks, so a path never cuts past a blocked
					// corner.
					if (localY > 0 && PathFinder.visited[localX - 1][localY - 1] == 0 && 0 == (collision[gridX - 1][gridY - 1] & 0x124010e)) {
						if (guard != -1742878989) {
							throw new IllegalStateException();
						}

						if (0 == (collision[gridX - 1][gridY] & 0x1240108)) {
							if (guard != -1742878989) {
								throw new IllegalStateException();
							}

							if ((collision[gridX][gridY - 1] & 0x1240102) == 0) {
								if (guard != -1742878989) {
									throw new IllegalStateException();
								}

								PathFinder.queueX[tail] = currentX - 1;
								PathFinder.queueY[tail] = currentY - 1;
								tail = tail + 1 & 4095;
								// 3 is 2|1: the parent is at x+1,y+1, and backtracking applies
								// both moves.
								PathFinder.visited[localX - 1][localY - 1] = 3;
								PathFinder.distances[localX - 1][localY - 1] = distance;
							}
						}
					}
				}

				// south-east
				if (localX < 127) {
					if (guard != -1742878989) {
						throw new IllegalStateException();
					}

					if (localY > 0) {
						if (guard != -1742878989) {
							throw new IllegalStateException();
						}

						if (PathFinder.visited[localX + 1][localY - 1] == 0 && (collision[gridX + 1][gridY - 1] & 0x1240183) == 0
								&& (collision[gridX + 1][gridY] & 0x1240180) == 0) {
							if (guard != -1742878989) {
								throw new IllegalStateException();
							}

							if (0 == (collision[gridX][gridY - 1] & 0x1240102)) {
								if (guard != -1742878989) {
									throw new IllegalStateException();
								}

								PathFinder.queueX[tail] = 1 + currentX;
								PathFinder.queueY[tail] = currentY - 1;
								tail = tail + 1 & 4095;
								// 9 is 8|1: the parent is at x-1,y+1.
								PathFinder.visited[localX + 1][localY - 1] = 9;
								PathFinder.distances[localX + 1][localY - 1] = distance;
							}
						}
					}
				}

				// north-west
				if (localX > 0) {
					if (guard != -1742878989) {
						throw new IllegalStateException();
					}

					if (localY < 127) {
						if (guard != -1742878989) {
							throw new IllegalStateException();
						}

						if (0 == PathFinder.visited[localX - 1][1 + localY]) {
							if (guard != -1742878989) {
								throw new IllegalStateException();
							}

							if ((collision[gridX - 1][gridY + 1] & 0x1240138) == 0) {
								if (guard != -1742878989) {
									throw new IllegalStateException();
								}

								if ((collision[gridX - 1][gridY] & 0x1240108) == 0) {
									if (guard != -1742878989) {
										throw new IllegalStateException();
									}

									if ((collision[gridX][1 + gridY] & 0x1240120) == 0) {
										if (guard != -1742878989) {
											throw new IllegalStateException();
										}

										PathFinder.queueX[tail] = currentX - 1;
										PathFinder.queueY[tail] = currentY + 1;
										tail = 1 + tail & 4095;
										// 6 is 2|4: the parent is at x+1,y-1.
										PathFinder.visited[localX - 1][localY + 1] = 6;
										PathFinder.distances[localX - 1][1 + localY] = distance;
									}
								}
							}
						}
					}
				}

				// north-east
				if (localX < 127) {
					if (guard != -1742878989) {
						throw new IllegalStateException();
					}

					if (localY < 127) {
						if (guard != -1742878989) {
							throw new IllegalStateException();
						}

						if (PathFinder.visited[1 + localX][1 + localY] == 0) {
							if (guard != -1742878989) {
								throw new IllegalStateException();
							}

							if (0 == (collision[gridX + 1][gridY + 1] & 0x12401e0)) {
								if (guard != -1742878989) {
									throw new IllegalStateException();
								}

								if ((collision[gridX + 1][gridY] & 0x1240180) == 0 && 0 == (collision[gridX][gridY + 1] & 0x1240120)) {
									if (guard != -1742878989) {
										throw new IllegalStateException();
									}

									PathFinder.queueX[tail] = currentX + 1;
									PathFinder.queueY[tail] = 1 + currentY;
									tail = tail + 1 & 4095;
									// 12 is 8|4: the parent is at x-1,y-1.
									PathFinder.visited[localX + 1][1 + localY] = 12;
									PathFinder.distances[1 + localX][1 + localY] = distance;
								}
							}
						}
					}
				}
			}

			// With the queue exhausted and no match, the last dequeued tile is still stored and
			// false is returned. findPath's approximate mode then relies on the distances grid
			// instead.
			PathResult.sortCounter = currentX * 1202310631;
			PathFinder.resultY = 459978327 * currentY;
			return false;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gs.n(" + ')');
		}
	}

	@Override
	public int getSize() {
		return 1983326673 * this.index;
	}

	@Override
	public int getCount() {
		return 1983326673 * this.index;
	}

	@Override
	public int getIndex(short guard) {
		try {
			// Same value as getSize, getCount and getLimit; guard is not read.
			return 1983326673 * this.index;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gs.v(" + ')');
		}
	}

	/**
	 * Leaves flags empty, giving a terrain with no modes.
	 */
	TerrainType(String name, int id) {
		try {
			this.flags = new HashSet();
			this.index = -774779087 * id;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gs.<init>(" + ')');
		}
	}

	/**
	 * Moves the given key/value pair to the front of the lists, dropping its old entry.
	 */
	static void removeEntry(int key, int value, int guard) {
		try {
			// Builds four-slot replacements: key goes first with its value, then each other
			// current column follows in its existing order with its own direction, dropping the
			// key's old entry. Example: columns [2,0,1,3] with key 1 give [1,2,0,3].
			int[] newKeys = new int[4];
			int[] newValues = new int[4];
			newKeys[0] = key;
			newValues[0] = value;
			int count = 1;

			for (int i = 0; i < 4; ++i) {
				if (Item2.sortColumns[i] != key) {
					// This check throws only when guard is at most -126911376 and some column is
					// copied.
					if (guard <= -126911376) {
						throw new IllegalStateException();
					}

					newKeys[count] = Item2.sortColumns[i];
					newValues[count] = Item2.sortDirections[i];
					count++;
				}
			}

			Item2.sortColumns = newKeys;
			Item2.sortDirections = newValues;
			// Re-sorts the whole Item2.worlds array, indices 0 to length-1, using the new column
			// priority.
			Item2.sort(Item2.worlds, 0, Item2.worlds.length - 1, Item2.sortColumns, Item2.sortDirections, (byte) 59);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gs.n(" + ')');
		}
	}

	/**
	 * Searches a route from the source tile and writes its waypoints, start first, into the given arrays.
	 * Returns the number of waypoints, 0 when already there, or -1 when no route exists.
	 */
	public static int findPath(int srcX, int srcY, int type, StepChecker checker, MoveGrid grid, boolean approximate, int[] pathX, int[] pathY, byte guard) {
		try {
			// Visited is set to 0 so the searches see every tile as unseen, and distances to
			// 99999999 so unreached tiles fail the under-100 test below.
			for (int x = 0; x < 128; ++x) {
				for (int y = 0; y < 128; ++y) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					PathFinder.visited[x][y] = 0;
					PathFinder.distances[x][y] = 99999999;
				}
			}

			boolean found;
			if (1 == type) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				found = searchPath(srcX, srcY, checker, grid, -1742878989);
			} else if (type == 2) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				found = StepChecker.findPath(srcX, srcY, checker, grid, -1798427460);
			} else {
				found = ColorUtils.findPath(srcX, srcY, type, checker, grid, (byte) -110);
			}

			// Uses the same local origin as searchPath, so the visited and distances cells line up
			// with world tiles.
			int offsetX = srcX - 64;
			int offsetY = srcY - 64;
			// Picks up the end position the search wrote into those two shared fields, whether or
			// not it succeeded.
			int currentX = PathResult.sortCounter * 406517207;
			int currentY = PathFinder.resultY * 764450151;
			if (!found) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				// Without approximate, a failed search returns -1 at once.
				if (!approximate) {
					return -1;
				}

				if (guard == 1) {
					throw new IllegalStateException();
				}

				// pick the reachable tile closest to the target area
				int bestDistance = Integer.MAX_VALUE;
				int bestCost = Integer.MAX_VALUE;
				int radius = 10;
				// The target rectangle spans areaX..areaX+areaWidth-1 and
				// areaY..areaY+areaHeight-1. Only a 21x21 window within 10 tiles of its corner is
				// scanned.
				int areaX = checker.targetX * 942047679;
				int areaY = -1911711911 * checker.targetY;
				int areaWidth = -969700339 * checker.areaWidth;
				int areaHeight = checker.areaHeight * 1794388549;

				for (int x = areaX - radius; x <= areaX + radius; ++x) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					for (int y = areaY - radius; y <= radius + areaY; ++y) {
						if (guard == 1) {
							throw new IllegalStateException();
						}

						int localX = x - offsetX;
						int localY = y - offsetY;
						if (localX >= 0) {
							if (guard == 1) {
								throw new IllegalStateException();
							}

							if (localY >= 0) {
								if (guard == 1) {
									throw new IllegalStateException();
								}

								if (localX < 128) {
									if (guard == 1) {
										throw new IllegalStateException();
									}

									if (localY < 128) {
										if (guard == 1) {
											throw new IllegalStateException();
										}

										// Only tiles reached within 99 steps count; unreached
										// cells still hold 99999999.
										if (PathFinder.distances[localX][localY] < 100) {
											int dx = 0;
											// dx is the gap to the rectangle's x range and is 0
											// inside it. Example: areaX=100 with areaWidth=2
											// covers 100..101, so x=98 gives 2 and x=105 gives 4.
											if (x < areaX) {
												dx = areaX - x;
											} else if (x > areaX + areaWidth - 1) {
												if (guard == 1) {
													throw new IllegalStateException();
												}

												dx = x - (areaWidth + areaX - 1);
											}

											int dy = 0;
											if (y < areaY) {
												if (guard == 1) {
													throw new IllegalStateException();
												}

												dy = areaY - y;
											} else if (y > areaHeight + areaY - 1) {
												if (guard == 1) {
													throw new IllegalStateException();
												}

												dy = y - (areaHeight + areaY - 1);
											}

											// Squared distance is enough here, since it is only
											// compared.
											int distance = dy * dy + dx * dx;
											if (distance >= bestDistance) {
												if (guard == 1) {
													throw new IllegalStateException();
												}

												// Among equally near tiles the one with fewer steps
												// wins; anything else is skipped.
												if (distance != bestDistance || PathFinder.distances[localX][localY] >= bestCost) {
													continue;
												}
											}

											bestDistance = distance;
											bestCost = PathFinder.distances[localX][localY];
											currentX = x;
											currentY = y;
										}
									}
								}
							}
						}
					}
				}

				// No reached tile was found in the window, so there is no route.
				if (bestDistance == Integer.MAX_VALUE) {
					return -1;
				}
			}

			// If the end tile is the source, there are 0 waypoints.
			if (currentX == srcX) {
				if (guard == 1) {
					throw new IllegalStateException();
				}

				if (currentY == srcY) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					return 0;
				}
			}

			// walk back to the source, storing a waypoint at each change of direction
			int length = 0;
			// The queue arrays are reused as a stack of waypoints, with the end tile pushed first.
			PathFinder.queueX[length] = currentX;
			PathFinder.queueY[length++] = currentY;
			int lastDirection;
			// Starts with the direction code the search left on the end tile.
			int direction = lastDirection = PathFinder.visited[currentX - offsetX][currentY - offsetY];

			while (true) {
				// The loop stops once the walk reaches the source, so the source itself is never
				// pushed.
				if (currentX == srcX) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					if (srcY == currentY) {
						int count = 0;

						// Popping the stack writes waypoints from the one nearest the source to
						// the end tile. Copying stops when pathX is full, dropping the far end;
						// pathY is indexed with the same count.
						while (length-- > 0) {
							if (guard == 1) {
								throw new IllegalStateException();
							}

							pathX[count] = PathFinder.queueX[length];
							pathY[count++] = PathFinder.queueY[length];
							if (count >= pathX.length) {
								break;
							}
						}

						return count;
					}

					if (guard == 1) {
						throw new IllegalStateException();
					}
				}

				// A point is pushed only where the direction changes, so straight runs collapse to
				// their turning tiles. Example: three steps back east then north pushes just the
				// tile where it turned.
				if (lastDirection != direction) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					lastDirection = direction;
					PathFinder.queueX[length] = currentX;
					PathFinder.queueY[length++] = currentY;
				}

				// Bit 2 moves to x+1 and bit 8 to x-1; bit 1 moves to y+1 and bit 4 to y-1.
				// Diagonal codes set one bit from each pair.
				if (0 != (direction & 2)) {
					++currentX;
				} else if (0 != (direction & 8)) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					--currentX;
				}

				if ((direction & 1) != 0) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					++currentY;
				} else if (0 != (direction & 4)) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					--currentY;
				}

				direction = PathFinder.visited[currentX - offsetX][currentY - offsetY];
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gs.z(" + ')');
		}
	}

	@Override
	public int getLimit() {
		return 1983326673 * this.index;
	}

	static final int scaleDistance(int value, int scale, short guard) {
		try {
			// -1 maps straight to 12345678 instead of being scaled.
			if (value == -1) {
				if (guard != 5004) {
					throw new IllegalStateException();
				}

				return 12345678;
			} else {
				// scale the low seven bits, clamped to 2..126, keeping the high bits
				int scaled = (value & 127) * scale / 128;
				if (scaled < 2) {
					scaled = 2;
				} else if (scaled > 126) {
					if (guard != 5004) {
						throw new IllegalStateException();
					}

					scaled = 126;
				}

				// value & 65408 keeps only bits 7 to 15, so bits above 15 are dropped. Example:
				// value=300 with scale=64 scales the low part 44 to 22 and adds 256, giving 278;
				// value=1 with scale=100 scales to 0 and is raised to 2.
				return scaled + (value & 65408);
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gs.a(" + ')');
		}
	}

	static WidgetHelper[] allDirections(int flag) {
		try {
			// Each call builds a new five-element array in FIRST to FIFTH order, so a caller
			// changing it does not affect other callers.
			return new WidgetHelper[]{WidgetHelper.FIRST, WidgetHelper.SECOND, WidgetHelper.THIRD, WidgetHelper.FOURTH, WidgetHelper.FIFTH};
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gs.z(" + ')');
		}
	}

}
