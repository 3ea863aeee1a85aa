/*
 * Keeps a grid of per-tile collision bits and the routines that set and clear them as walls and
 * rectangular objects are added and removed. Callers pass world coordinates, and each routine
 * subtracts a product of baseX or baseY to get array indices. It then ORs bits in through setFlags
 * or clears them through removeFlags. Walls write a bit on their own tile and the opposite bit on
 * the neighbour across the edge, so an add and its removal must use the same shape, rotation and
 * blocksProjectile. The constructor fills the grid through clearAllFlags. Two static helpers, one
 * queueing a Request for a RequestWorker thread and one detaching mouse listeners, share the class
 * without touching the grid.
 */
package unnamed;

import java.awt.Component;

import net.runelite.rs.api.RSCollisionMap;

/**
 * Implements RSCollisionMap by handing out flags through getFlags. All grid state lives in the
 * instance fields below, and no method here synchronizes on them, so an instance shared between
 * threads needs locking by its callers.
 */
public class MoveGrid implements RSCollisionMap {

    /**
     * 4096 is the projectile bit that addWall writes on the west neighbour of a rotation-0
     * single-edge wall and on the tile itself for rotation 2. It pairs with 65536 on the other
     * side of the same edge.
     */
    static final int BLOCK_PROJECTILE_EAST = 4096;

    /**
     * addWall sets 2 on the tile for a shape-0 rotation-1 wall and on the tile at y - 1 for
     * rotation 3. In both cases it is paired with 32 across that edge.
     */
    static final int WALL_NORTH = 2;

    /**
     * 1 is the diagonal bit that shape 1 or 3 at rotation 0 writes on its own tile. It is mirrored
     * by 16 on the tile at (x - 1, y + 1).
     */
    static final int WALL_NORTH_WEST = 1;

    /**
     * 32 is the mirror of 2. It goes on the tile at y + 1 for rotation 1 and on the tile itself
     * for rotation 3.
     */
    static final int WALL_SOUTH = 32;

    /**
     * 64 is the diagonal bit for shape 1 or 3 at rotation 3. It is paired with 4 on the tile at (x
     * - 1, y - 1).
     */
    static final int WALL_SOUTH_WEST = 64;

    /**
     * addWall sets 128 on the tile for a shape-0 rotation-0 wall and on the tile at x + 1 for
     * rotation 2. It is paired with 8 on the other side.
     */
    static final int WALL_WEST = 128;

    /**
     * 256 is the starting mask of every rectangle fill and clear method that begins from 256. They
     * add 131072 to it when blocksProjectile is true.
     */
    static final int OBJECT = 256;

    /**
     * 512 is the projectile counterpart of diagonal bit 1. It is written at rotation 0 and
     * mirrored by 8192 at (x - 1, y + 1).
     */
    static final int BLOCK_PROJECTILE_NORTH_WEST = 512;

    /**
     * 8 is the mirror of 128. It is written on the tile at x - 1 for rotation 0 and on the tile
     * itself for rotation 2.
     */
    static final int WALL_EAST = 8;

    /**
     * 16384 pairs with 1024 across a y edge of the projectile layer. It goes on the tile at y + 1
     * for rotation 1 and on the tile itself for rotation 3.
     */
    static final int BLOCK_PROJECTILE_SOUTH = 16384;

    // fully blocked tile flags combined with the north, north-east and east walls
    static final int BLOCKED_NORTH_EAST_MASK = 19136782;

    // fully blocked tile flags combined with the north to south walls on the east side
    static final int BLOCKED_EAST_MASK = 19136830;

    /**
     * 131072 is added to 256 when blocksProjectile is true, so such objects fill with 131328.
     */
    static final int BLOCK_PROJECTILE_OBJECT = 131072;

    /**
     * 4 is the diagonal bit for shape 1 or 3 at rotation 1. It is mirrored by 64 on the tile at (x
     * + 1, y + 1).
     */
    static final int WALL_NORTH_EAST = 4;

    /**
     * 2048 is the projectile diagonal bit for rotation 1. It is paired with 32768 at (x + 1, y +
     * 1).
     */
    static final int BLOCK_PROJECTILE_NORTH_EAST = 2048;

    /**
     * World x of the grid's first column. Methods subtract baseX times a constant, mostly
     * 2078354851, from the x they receive to get the first array index. The constructor sets it to
     * 0.
     */
    int baseX;

    /**
     * World y origin, used the same way with the constant -518382829 in most methods. It starts at
     * 0, so with a zero base, world and local coordinates coincide.
     */
    int baseY;

    /**
     * Indexed [x][y] in local coordinates. Each int is a set of independent bits, so walls and
     * objects using different bits coexist on one tile, while two that write the same bit share
     * it. The field is public and getFlags returns it directly, so outside writes land in this
     * array.
     */
    public int[][] flags;

    /**
     * Never read on its own. The array size and most loop bounds use the product sizeX *
     * 1308792903.
     */
    int sizeX;

    /**
     * Read through products in the same way, mostly sizeY * -888202655, which is also the second
     * array dimension.
     */
    int sizeY;

    /**
     * Stores the dimensions, allocates flags from the derived products, then fills it through
     * clearAllFlags. Passing -82 as the guard byte keeps clearAllFlags away from its throw, which
     * happens only for 14.
     */
    public MoveGrid(int width, int height) {
        try {
            this.baseX = 0;
            this.baseY = 0;
            // sizeX and sizeY keep width and height multiplied by fixed constants. Every use in
            // this class multiplies them again before comparing or allocating, so these fields are
            // meaningful only through those products.
            this.sizeX = width * -1751281289;
            this.sizeY = height * 712182177;
            // If either product is negative, the allocation throws NegativeArraySizeException,
            // which the catch below passes to wrapException.
            this.flags = new int[this.sizeX * 1308792903][this.sizeY * -888202655];
            // This must run after the allocation, because clearAllFlags writes every cell of the
            // new array and gives edge and interior cells their starting values.
            this.clearAllFlags((byte) -82);
        } catch (RuntimeException ex) {
            // Any RuntimeException from allocation or filling goes to ColorUtils.wrapException
            // with a tag naming this constructor, and the returned exception is thrown.
            throw ColorUtils.wrapException(ex, "fa.<init>(" + ')');
        }
    }

    /**
     * ORs mask into one cell, so bits already set stay set and repeating a call with the same mask
     * changes nothing. There is no bounds check. An index outside the array raises
     * ArrayIndexOutOfBoundsException, which the catch hands to wrapException. The wall-add and
     * rectangle-fill routines route all their writes through here.
     */
    void setFlags(int tileX, int tileY, int mask, byte guard) {
        try {
            this.flags[tileX][tileY] |= mask;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "fa.p(" + ')');
        }
    }

    /**
     * Clears the mask bits by ANDing with the complement and leaves other bits untouched. Example:
     * a cell holding 130, which is 128 | 2, becomes 128 after removeFlags with mask 2. Clearing a
     * bit that is not set does nothing. Nothing counts how many walls set a bit, so removing one
     * of two walls that share a bit clears it for both.
     */
    void removeFlags(int tileX, int tileY, int mask, byte guard) {
        try {
            this.flags[tileX][tileY] &= ~mask;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "fa.y(" + ')');
        }
    }

    /**
     * Same AND-with-complement as removeFlags but with no try block. An out-of-range index throws
     * ArrayIndexOutOfBoundsException straight to the caller, without wrapException.
     */
    void clearTileFlags(int tileX, int tileY, int mask) {
        this.flags[tileX][tileY] &= ~mask;
    }

    /**
     * Same OR as setFlags without exception wrapping. orTileFlagsRaw and orTileFlagsDirect below
     * have identical bodies.
     */
    void orTileFlags(int tileX, int tileY, int mask) {
        this.flags[tileX][tileY] |= mask;
    }

    void orTileFlagsRaw(int tileX, int tileY, int mask) {
        this.flags[tileX][tileY] |= mask;
    }

    void orTileFlagsDirect(int tileX, int tileY, int mask) {
        this.flags[tileX][tileY] |= mask;
    }

    /**
     * Rewrites every cell, discarding all walls and objects. A cell counts as interior, and gets
     * 16777216, only when both indices are at least 1 and below the bound minus 5. Every other
     * cell gets 16777215. Example with a bound of 104 on both axes: indices 1 through 98 are
     * interior, while index 0 and indices 99 through 103 are edge.
     */
    public void clearAllFlags(byte guard) {
        try {
            for (int tileX = 0; tileX < this.sizeX * 1308792903; ++tileX) {
                // A guard of 14 throws here on the first outer pass, before any cell is written.
                // The catch then wraps it. If the bound is 0, the loop never runs and there is no
                // throw.
                if (guard == 14) {
                    throw new IllegalStateException();
                }

                for (int tileY = 0; tileY < this.sizeY * -888202655; ++tileY) {
                    if (tileX != 0) {
                        if (guard == 14) {
                            throw new IllegalStateException();
                        }

                        if (0 != tileY) {
                            if (guard == 14) {
                                throw new IllegalStateException();
                            }

                            // The interior stops 5 cells short of the high end but only 1 cell
                            // from the low end, so the edge band is one cell wide at index 0 and
                            // five cells wide at the top.
                            if (tileX < this.sizeX * 1308792903 - 5) {
                                if (guard == 14) {
                                    throw new IllegalStateException();
                                }

                                if (tileY < this.sizeY * -888202655 - 5) {
                                    // The interior value has only bit 24 set. The edge value
                                    // 16777215 sets bits 0 through 23, so edge cells already hold
                                    // every mask below 16777216 that the add routines OR in, and
                                    // interior cells start with none of them.
                                    this.flags[tileX][tileY] = 16777216;
                                    continue;
                                }

                                if (guard == 14) {
                                    throw new IllegalStateException();
                                }
                            }
                        }
                    }

                    // tiles on the map edge are fully blocked
                    this.flags[tileX][tileY] = 16777215;
                }
            }

        } catch (RuntimeException ex) {
            // Any RuntimeException, including the guard's IllegalStateException or an index error,
            // is passed to wrapException with this method's tag.
            throw ColorUtils.wrapException(ex, "fa.z(" + ')');
        }
    }

    /**
     * Same edge and interior fill as clearAllFlags, folded into one combined condition. It has no
     * guard and no exception wrapping. Calling it wipes every wall and object in the grid.
     */
    public void resetFlags() {
        for (int tileX = 0; tileX < this.sizeX * 1308792903; ++tileX) {
            for (int tileY = 0; tileY < -888202655 * this.sizeY; ++tileY) {
                // All four tests must hold for the interior value. Failing any one, such as tileY
                // == 0 or tileX at bound - 5, gives the edge value.
                if (tileX != 0 && (0 != tileY && (tileX < this.sizeX * 1308792903 - 5 && tileY < this.sizeY * -888202655 - 5))) {
                    this.flags[tileX][tileY] = 16777216;
                } else {
                    this.flags[tileX][tileY] = 16777215;
                }
            }
        }
    }

    /**
     * Applies the interior and edge rule like resetFlags. Its loop bounds come from sizeX *
     * -1341048074 and 1394302093 * sizeY, and its y interior test from sizeY * 695958975. The
     * cells visited and the cells treated as interior therefore follow those products. Any index
     * past the array ends in an unwrapped ArrayIndexOutOfBoundsException.
     */
    public void resetFlagsAlt() {
        for (int tileX = 0; tileX < this.sizeX * -1341048074; ++tileX) {
            for (int tileY = 0; tileY < 1394302093 * this.sizeY; ++tileY) {
                if (tileX != 0 && 0 != tileY && (tileX < this.sizeX * 1308792903 - 5 && tileY < this.sizeY * 695958975 - 5)) {
                    this.flags[tileX][tileY] = 16777216;
                } else {
                    this.flags[tileX][tileY] = 16777215;
                }
            }
        }
    }

    /**
     * Converts world coordinates to local by subtracting baseX * 2078354851 and baseY *
     * -518382829, then ORs in 2097152. With the constructor's zero base, world (12, 7) writes cell
     * [12][7]. An out-of-range coordinate surfaces through wrapException.
     */
    public void setObjectFlagAt(int x, int y, int guard) {
        try {
            int localX = x - this.baseX * 2078354851;
            int localY = y - this.baseY * -518382829;
            this.flags[localX][localY] |= 2097152;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "fa.u(" + ')');
        }
    }

    /**
     * Sets the same 2097152 bit with the same offsets, but without the try block, so index errors
     * reach the caller unwrapped.
     */
    public void markObjectFlag(int x, int y) {
        int localX = x - this.baseX * 2078354851;
        int localY = y - this.baseY * -518382829;
        this.flags[localX][localY] |= 2097152;
    }

    /**
     * ORs the same 2097152 bit, but the y offset uses baseY * -1036384302. This agrees with
     * markObjectFlag only while baseY is 0.
     */
    public void markObjectFlagRaw(int x, int y) {
        int localX = x - this.baseX * 2078354851;
        int localY = y - this.baseY * -1036384302;
        this.flags[localX][localY] |= 2097152;
    }

    /**
     * ORs the fixed multi-bit mask 0x73cfb670 into the cell in one step. Removing those bits takes
     * removeFlags or clearTileFlags with the same mask, or a full reset.
     */
    public void addFlagMask(int x, int y) {
        int localX = x - this.baseX * 2078354851;
        int localY = y - -518382829 * this.baseY;
        this.flags[localX][localY] |= 0x73cfb670;
    }

    /**
     * ORs bit 262144 into the offset cell. clearBridgeFlagAt and clearBlockedFlag undo it by
     * ANDing with -262145, which equals ~262144.
     */
    public void setBridgeFlagIn(int x, int y, int guard) {
        try {
            int localX = x - this.baseX * 2078354851;
            int localY = y - -518382829 * this.baseY;
            this.flags[localX][localY] |= 262144;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "fa.r(" + ')');
        }
    }

    /**
     * Same 262144 bit as setBridgeFlagIn, without exception wrapping.
     */
    public void setBridgeFlag(int x, int y) {
        int localX = x - this.baseX * 2078354851;
        int localY = y - -518382829 * this.baseY;
        this.flags[localX][localY] |= 262144;
    }

    /**
     * ANDs with -262145 to clear only the 262144 bit. Its y offset uses baseY * -1672548491
     * instead of -518382829, which makes a difference only when baseY is nonzero.
     */
    public void clearBridgeFlagAt(int x, int y) {
        int localX = x - this.baseX * 2078354851;
        int localY = y - this.baseY * -1672548491;
        this.flags[localX][localY] &= -262145;
    }

    /**
     * Clears the same 262144 bit as clearBridgeFlagAt, using the standard offsets and wrapping any
     * failure through wrapException.
     */
    public void clearBlockedFlag(int x, int y, short guard) {
        try {
            int localX = x - this.baseX * 2078354851;
            int localY = y - this.baseY * -518382829;
            this.flags[localX][localY] &= -262145;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "fa.i(" + ')');
        }
    }

    /**
     * ORs one wall's bits into the grid. The side bit goes on the wall's own tile and the opposite
     * bit on the neighbour across that edge, so the edge is recorded on both tiles that share it.
     * Shape 0 marks one edge, shapes 1 and 3 share the diagonal handling, and shape 2 marks two
     * edges of a corner. Any other shape, or a rotation outside 0 to 3, writes nothing.
     */
    public void addWall(int x, int y, int shape, int rotation, boolean blocksProjectile) {
        // Neighbour indices below are not clamped. A tile in column 0 with rotation 0 reaches
        // column -1, and setFlags throws its wrapped exception after the tile's own bit is already
        // set.
        int localX = x - this.baseX * 2078354851;
        int localY = y - this.baseY * -518382829;
        // Rotations 0 to 3 set 128, 2, 8 and 32 on the tile. They mirror 8 to x - 1, 32 to y + 1,
        // 128 to x + 1 and 2 to y - 1.
        if (shape == 0) {
            if (0 == rotation) {
                this.setFlags(localX, localY, 128, (byte) 81);
                this.setFlags(localX - 1, localY, 8, (byte) -64);
            }

            if (rotation == 1) {
                this.setFlags(localX, localY, 2, (byte) 40);
                this.setFlags(localX, 1 + localY, 32, (byte) 33);
            }

            if (2 == rotation) {
                this.setFlags(localX, localY, 8, (byte) -1);
                this.setFlags(localX + 1, localY, 128, (byte) -15);
            }

            if (3 == rotation) {
                this.setFlags(localX, localY, 32, (byte) 43);
                this.setFlags(localX, localY - 1, 2, (byte) -51);
            }
        }

        // Diagonal bits 1, 4, 16 and 64 for rotations 0 to 3. Each is mirrored on a corner
        // neighbour: 16 at (x-1, y+1), 64 at (x+1, y+1), 1 at (x+1, y-1) and 4 at (x-1, y-1).
        if (1 == shape || 3 == shape) {
            if (rotation == 0) {
                this.setFlags(localX, localY, 1, (byte) -27);
                this.setFlags(localX - 1, 1 + localY, 16, (byte) -17);
            }

            if (rotation == 1) {
                this.setFlags(localX, localY, 4, (byte) -69);
                this.setFlags(localX + 1, localY + 1, 64, (byte) 77);
            }

            if (2 == rotation) {
                this.setFlags(localX, localY, 16, (byte) 47);
                this.setFlags(localX + 1, localY - 1, 1, (byte) 30);
            }

            if (rotation == 3) {
                this.setFlags(localX, localY, 64, (byte) 73);
                this.setFlags(localX - 1, localY - 1, 4, (byte) -4);
            }
        }

        // The tile mask ORs two single-edge masks, such as 130 = 128 | 2 for rotation 0. Each of
        // the two neighbours gets its own mirror bit, so three cells change.
        if (2 == shape) {
            if (rotation == 0) {
                this.setFlags(localX, localY, 130, (byte) 39);
                this.setFlags(localX - 1, localY, 8, (byte) 53);
                this.setFlags(localX, 1 + localY, 32, (byte) 110);
            }

            if (1 == rotation) {
                this.setFlags(localX, localY, 10, (byte) 8);
                this.setFlags(localX, localY + 1, 32, (byte) 3);
                this.setFlags(localX + 1, localY, 128, (byte) 14);
            }

            if (2 == rotation) {
                this.setFlags(localX, localY, 40, (byte) 44);
                this.setFlags(1 + localX, localY, 128, (byte) 111);
                this.setFlags(localX, localY - 1, 2, (byte) 61);
            }

            if (3 == rotation) {
                this.setFlags(localX, localY, 160, (byte) 40);
                this.setFlags(localX, localY - 1, 2, (byte) 73);
                this.setFlags(localX - 1, localY, 8, (byte) -30);
            }
        }

        // The projectile layer repeats the same geometry with its own bits: 65536 and 4096 across
        // x edges, 1024 and 16384 across y edges, and 512 with 8192 and 2048 with 32768 on
        // diagonals. It is written only when blocksProjectile is true, so a removal must pass the
        // same flag or these bits stay set.
        if (blocksProjectile) {
            if (shape == 0) {
                if (rotation == 0) {
                    this.setFlags(localX, localY, 65536, (byte) -24);
                    this.setFlags(localX - 1, localY, 4096, (byte) 65);
                }

                if (rotation == 1) {
                    this.setFlags(localX, localY, 1024, (byte) 69);
                    this.setFlags(localX, 1 + localY, 16384, (byte) 11);
                }

                if (rotation == 2) {
                    this.setFlags(localX, localY, 4096, (byte) -76);
                    this.setFlags(localX + 1, localY, 65536, (byte) 2);
                }

                if (rotation == 3) {
                    this.setFlags(localX, localY, 16384, (byte) -54);
                    this.setFlags(localX, localY - 1, 1024, (byte) 76);
                }
            }

            if (shape == 1 || 3 == shape) {
                if (0 == rotation) {
                    this.setFlags(localX, localY, 512, (byte) -20);
                    this.setFlags(localX - 1, localY + 1, 8192, (byte) 43);
                }

                if (1 == rotation) {
                    this.setFlags(localX, localY, 2048, (byte) -71);
                    this.setFlags(1 + localX, localY + 1, 32768, (byte) 70);
                }

                if (2 == rotation) {
                    this.setFlags(localX, localY, 8192, (byte) -64);
                    this.setFlags(1 + localX, localY - 1, 512, (byte) -2);
                }

                if (3 == rotation) {
                    this.setFlags(localX, localY, 32768, (byte) -51);
                    this.setFlags(localX - 1, localY - 1, 2048, (byte) 66);
                }
            }

            if (shape == 2) {
                if (rotation == 0) {
                    this.setFlags(localX, localY, 66560, (byte) -35);
                    this.setFlags(localX - 1, localY, 4096, (byte) -12);
                    this.setFlags(localX, localY + 1, 16384, (byte) 24);
                }

                // Example: addWall(10, 20, 2, 1, true) with a zero base leaves (10,20) holding 10
                // | 5120. It leaves (10,21) holding 32 | 16384 and (11,20) holding 128 | 65536.
                if (1 == rotation) {
                    this.setFlags(localX, localY, 5120, (byte) 65);
                    this.setFlags(localX, localY + 1, 16384, (byte) -36);
                    this.setFlags(1 + localX, localY, 65536, (byte) 14);
                }

                if (rotation == 2) {
                    this.setFlags(localX, localY, 20480, (byte) -56);
                    this.setFlags(1 + localX, localY, 65536, (byte) 24);
                    this.setFlags(localX, localY - 1, 1024, (byte) -52);
                }

                if (3 == rotation) {
                    this.setFlags(localX, localY, 81920, (byte) 52);
                    this.setFlags(localX, localY - 1, 1024, (byte) 25);
                    this.setFlags(localX - 1, localY, 4096, (byte) -14);
                }
            }
        }

    }

    /**
     * Uses addWall's shape and rotation dispatch and the same neighbour offsets. The localY offset
     * comes from baseY * 1777479390. Several cases OR in other masks, such as 1101546730 for the
     * rotation-0 single-edge tile, so the bits written there differ from addWall's.
     */
    public void addWallOverlay(int x, int y, int shape, int rotation, boolean blocksProjectile) {
        int localX = x - this.baseX * 2078354851;
        int localY = y - this.baseY * 1777479390;
        if (shape == 0) {
            if (0 == rotation) {
                this.setFlags(localX, localY, 1101546730, (byte) -50);
                this.setFlags(localX - 1, localY, 8, (byte) -8);
            }

            if (rotation == 1) {
                this.setFlags(localX, localY, 2, (byte) -22);
                this.setFlags(localX, 1 + localY, 32, (byte) 16);
            }

            if (2 == rotation) {
                this.setFlags(localX, localY, 8, (byte) 20);
                this.setFlags(localX + 1, localY, 128, (byte) 47);
            }

            if (3 == rotation) {
                this.setFlags(localX, localY, 2105272273, (byte) 23);
                this.setFlags(localX, localY - 1, 2, (byte) 36);
            }
        }

        if (1 == shape || 3 == shape) {
            if (rotation == 0) {
                this.setFlags(localX, localY, 1, (byte) -27);
                this.setFlags(localX - 1, 1 + localY, 16, (byte) 51);
            }

            if (rotation == 1) {
                this.setFlags(localX, localY, 4, (byte) 60);
                this.setFlags(localX + 1, localY + 1, 64, (byte) -25);
            }

            if (2 == rotation) {
                this.setFlags(localX, localY, 16, (byte) -27);
                this.setFlags(localX + 1, localY - 1, 1, (byte) 8);
            }

            if (rotation == 3) {
                this.setFlags(localX, localY, -2046357125, (byte) 92);
                this.setFlags(localX - 1, localY - 1, 4, (byte) -110);
            }
        }

        if (2 == shape) {
            if (rotation == 0) {
                this.setFlags(localX, localY, -2145151283, (byte) -25);
                this.setFlags(localX - 1, localY, 8, (byte) -104);
                this.setFlags(localX, 1 + localY, -1421427286, (byte) -55);
            }

            if (1 == rotation) {
                this.setFlags(localX, localY, 10, (byte) -52);
                this.setFlags(localX, localY + 1, 32, (byte) -91);
                this.setFlags(localX + 1, localY, -1911826861, (byte) -54);
            }

            if (2 == rotation) {
                this.setFlags(localX, localY, 40, (byte) 5);
                this.setFlags(1 + localX, localY, 128, (byte) -32);
                this.setFlags(localX, localY - 1, 2, (byte) 9);
            }

            if (3 == rotation) {
                this.setFlags(localX, localY, -1473889769, (byte) 35);
                this.setFlags(localX, localY - 1, 2, (byte) -30);
                this.setFlags(localX - 1, localY, 8, (byte) -54);
            }
        }

        if (blocksProjectile) {
            if (shape == 0) {
                if (rotation == 0) {
                    this.setFlags(localX, localY, 1314732549, (byte) 8);
                    this.setFlags(localX - 1, localY, 4096, (byte) 70);
                }

                if (rotation == 1) {
                    this.setFlags(localX, localY, 1024, (byte) 57);
                    this.setFlags(localX, 1 + localY, 16384, (byte) -7);
                }

                if (rotation == 2) {
                    this.setFlags(localX, localY, 4096, (byte) -96);
                    this.setFlags(localX + 1, localY, 65536, (byte) -4);
                }

                if (rotation == 3) {
                    this.setFlags(localX, localY, -1677677676, (byte) 39);
                    this.setFlags(localX, localY - 1, 1236890372, (byte) -99);
                }
            }

            if (shape == 1 || 3 == shape) {
                if (0 == rotation) {
                    this.setFlags(localX, localY, 512, (byte) -93);
                    this.setFlags(localX - 1, localY + 1, 8192, (byte) 56);
                }

                if (1 == rotation) {
                    this.setFlags(localX, localY, 2048, (byte) 50);
                    this.setFlags(1 + localX, localY + 1, 655205993, (byte) -46);
                }

                if (2 == rotation) {
                    this.setFlags(localX, localY, 8192, (byte) -85);
                    this.setFlags(1 + localX, localY - 1, 512, (byte) -1);
                }

                if (3 == rotation) {
                    this.setFlags(localX, localY, 32768, (byte) 22);
                    this.setFlags(localX - 1, localY - 1, 2048, (byte) 33);
                }
            }

            if (shape == 2) {
                if (rotation == 0) {
                    this.setFlags(localX, localY, 812780382, (byte) 19);
                    this.setFlags(localX - 1, localY, 4096, (byte) 4);
                    this.setFlags(localX, localY + 1, 16384, (byte) 36);
                }

                if (1 == rotation) {
                    this.setFlags(localX, localY, 259051615, (byte) -102);
                    this.setFlags(localX, localY + 1, 1441059942, (byte) 107);
                    this.setFlags(1 + localX, localY, 65536, (byte) -49);
                }

                if (rotation == 2) {
                    this.setFlags(localX, localY, -1957388975, (byte) 34);
                    this.setFlags(1 + localX, localY, -5005303, (byte) 37);
                    this.setFlags(localX, localY - 1, 1629167156, (byte) -54);
                }

                if (3 == rotation) {
                    this.setFlags(localX, localY, 7855737, (byte) 1);
                    this.setFlags(localX, localY - 1, -1563318623, (byte) -26);
                    this.setFlags(localX - 1, localY, 4096, (byte) 96);
                }
            }
        }

    }

    /**
     * Writes exactly the masks and neighbour cells that addWall writes for each shape, rotation
     * and blocksProjectile value. Only the byte arguments passed to setFlags differ.
     */
    public void addWallSwitch(int x, int y, int shape, int rotation, boolean blocksProjectile) {
        int localX = x - this.baseX * 2078354851;
        int localY = y - this.baseY * -518382829;
        if (shape == 0) {
            if (0 == rotation) {
                this.setFlags(localX, localY, 128, (byte) 15);
                this.setFlags(localX - 1, localY, 8, (byte) 66);
            }

            if (rotation == 1) {
                this.setFlags(localX, localY, 2, (byte) -29);
                this.setFlags(localX, 1 + localY, 32, (byte) 21);
            }

            if (2 == rotation) {
                this.setFlags(localX, localY, 8, (byte) 16);
                this.setFlags(localX + 1, localY, 128, (byte) -93);
            }

            if (3 == rotation) {
                this.setFlags(localX, localY, 32, (byte) 46);
                this.setFlags(localX, localY - 1, 2, (byte) -40);
            }
        }

        if (1 == shape || 3 == shape) {
            if (rotation == 0) {
                this.setFlags(localX, localY, 1, (byte) -6);
                this.setFlags(localX - 1, 1 + localY, 16, (byte) -28);
            }

            if (rotation == 1) {
                this.setFlags(localX, localY, 4, (byte) 66);
                this.setFlags(localX + 1, localY + 1, 64, (byte) 42);
            }

            if (2 == rotation) {
                this.setFlags(localX, localY, 16, (byte) -14);
                this.setFlags(localX + 1, localY - 1, 1, (byte) -12);
            }

            if (rotation == 3) {
                this.setFlags(localX, localY, 64, (byte) 32);
                this.setFlags(localX - 1, localY - 1, 4, (byte) 16);
            }
        }

        if (2 == shape) {
            if (rotation == 0) {
                this.setFlags(localX, localY, 130, (byte) -31);
                this.setFlags(localX - 1, localY, 8, (byte) -85);
                this.setFlags(localX, 1 + localY, 32, (byte) 0);
            }

            if (1 == rotation) {
                this.setFlags(localX, localY, 10, (byte) -56);
                this.setFlags(localX, localY + 1, 32, (byte) -16);
                this.setFlags(localX + 1, localY, 128, (byte) 18);
            }

            if (2 == rotation) {
                this.setFlags(localX, localY, 40, (byte) 75);
                this.setFlags(1 + localX, localY, 128, (byte) 18);
                this.setFlags(localX, localY - 1, 2, (byte) 10);
            }

            if (3 == rotation) {
                this.setFlags(localX, localY, 160, (byte) 64);
                this.setFlags(localX, localY - 1, 2, (byte) -12);
                this.setFlags(localX - 1, localY, 8, (byte) 85);
            }
        }

        if (blocksProjectile) {
            if (shape == 0) {
                if (rotation == 0) {
                    this.setFlags(localX, localY, 65536, (byte) 69);
                    this.setFlags(localX - 1, localY, 4096, (byte) -2);
                }

                if (rotation == 1) {
                    this.setFlags(localX, localY, 1024, (byte) -7);
                    this.setFlags(localX, 1 + localY, 16384, (byte) 11);
                }

                if (rotation == 2) {
                    this.setFlags(localX, localY, 4096, (byte) 5);
                    this.setFlags(localX + 1, localY, 65536, (byte) 46);
                }

                if (rotation == 3) {
                    this.setFlags(localX, localY, 16384, (byte) -77);
                    this.setFlags(localX, localY - 1, 1024, (byte) 23);
                }
            }

            if (shape == 1 || 3 == shape) {
                if (0 == rotation) {
                    this.setFlags(localX, localY, 512, (byte) -18);
                    this.setFlags(localX - 1, localY + 1, 8192, (byte) -59);
                }

                if (1 == rotation) {
                    this.setFlags(localX, localY, 2048, (byte) 53);
                    this.setFlags(1 + localX, localY + 1, 32768, (byte) 50);
                }

                if (2 == rotation) {
                    this.setFlags(localX, localY, 8192, (byte) -38);
                    this.setFlags(1 + localX, localY - 1, 512, (byte) 42);
                }

                if (3 == rotation) {
                    this.setFlags(localX, localY, 32768, (byte) -47);
                    this.setFlags(localX - 1, localY - 1, 2048, (byte) -67);
                }
            }

            if (shape == 2) {
                if (rotation == 0) {
                    this.setFlags(localX, localY, 66560, (byte) -32);
                    this.setFlags(localX - 1, localY, 4096, (byte) 66);
                    this.setFlags(localX, localY + 1, 16384, (byte) -74);
                }

                if (1 == rotation) {
                    this.setFlags(localX, localY, 5120, (byte) -97);
                    this.setFlags(localX, localY + 1, 16384, (byte) 33);
                    this.setFlags(1 + localX, localY, 65536, (byte) -70);
                }

                if (rotation == 2) {
                    this.setFlags(localX, localY, 20480, (byte) -60);
                    this.setFlags(1 + localX, localY, 65536, (byte) -42);
                    this.setFlags(localX, localY - 1, 1024, (byte) 43);
                }

                if (3 == rotation) {
                    this.setFlags(localX, localY, 81920, (byte) 27);
                    this.setFlags(localX, localY - 1, 1024, (byte) -25);
                    this.setFlags(localX - 1, localY, 4096, (byte) 54);
                }
            }
        }

    }

    /**
     * Writes what addWall writes whenever guard is above -151931099, since every check then
     * passes. At or below that value, the method stops at the first guard check it reaches, either
     * returning or throwing IllegalStateException, which the catch wraps. Any bits written before
     * that point stay set.
     */
    public void addWallChecked(int x, int y, int shape, int rotation, boolean blocksProjectile, int guard) {
        try {
            int localX = x - this.baseX * 2078354851;
            int localY = y - this.baseY * -518382829;
            if (shape == 0) {
                // This check comes before any rotation test, so shape 0 with a low guard returns
                // with nothing written.
                if (guard <= -151931099) {
                    return;
                }

                // The labelled block lets rotation 2 break out after writing, which skips the
                // rotation 3 test. The outcome matches addWall's plain if chain, because only one
                // rotation can match.
                label172:
                {
                    if (0 == rotation) {
                        if (guard <= -151931099) {
                            throw new IllegalStateException();
                        }

                        this.setFlags(localX, localY, 128, (byte) -62);
                        this.setFlags(localX - 1, localY, 8, (byte) -15);
                    }

                    if (rotation == 1) {
                        if (guard <= -151931099) {
                            throw new IllegalStateException();
                        }

                        this.setFlags(localX, localY, 2, (byte) -24);
                        this.setFlags(localX, 1 + localY, 32, (byte) 35);
                    }

                    if (2 == rotation) {
                        if (guard > -151931099) {
                            this.setFlags(localX, localY, 8, (byte) -47);
                            this.setFlags(localX + 1, localY, 128, (byte) -42);
                            break label172;
                        }

                        throw new IllegalStateException();
                    }

                    if (3 == rotation) {
                        if (guard <= -151931099) {
                            throw new IllegalStateException();
                        }

                        this.setFlags(localX, localY, 32, (byte) -17);
                        this.setFlags(localX, localY - 1, 2, (byte) -33);
                    }
                }
            }

            label134:
            {
                // This reproduces addWall's shape-1-or-3 test: any shape other than 1 or 3 breaks
                // out of the block, after a guard check.
                if (1 != shape) {
                    if (guard <= -151931099) {
                        throw new IllegalStateException();
                    }

                    if (3 != shape) {
                        break label134;
                    }

                    if (guard <= -151931099) {
                        throw new IllegalStateException();
                    }
                }

                if (rotation == 0) {
                    if (guard <= -151931099) {
                        throw new IllegalStateException();
                    }

                    this.setFlags(localX, localY, 1, (byte) 55);
                    this.setFlags(localX - 1, 1 + localY, 16, (byte) 66);
                }

                if (rotation == 1) {
                    if (guard <= -151931099) {
                        throw new IllegalStateException();
                    }

                    this.setFlags(localX, localY, 4, (byte) -12);
                    this.setFlags(localX + 1, localY + 1, 64, (byte) 16);
                }

                // This branch has no guard check. With shape 1, rotation 2 and a low guard, the
                // diagonal bits get written, and the method ends normally unless blocksProjectile
                // leads it to a later check that throws.
                if (2 == rotation) {
                    this.setFlags(localX, localY, 16, (byte) 28);
                    this.setFlags(localX + 1, localY - 1, 1, (byte) -74);
                }

                if (rotation == 3) {
                    if (guard <= -151931099) {
                        throw new IllegalStateException();
                    }

                    this.setFlags(localX, localY, 64, (byte) -8);
                    this.setFlags(localX - 1, localY - 1, 4, (byte) 61);
                }
            }

            // A low guard returns here before any shape-2 bit is written. The rotation checks
            // inside therefore pass whenever they are reached.
            if (2 == shape) {
                if (guard <= -151931099) {
                    return;
                }

                if (rotation == 0) {
                    if (guard <= -151931099) {
                        throw new IllegalStateException();
                    }

                    this.setFlags(localX, localY, 130, (byte) 41);
                    this.setFlags(localX - 1, localY, 8, (byte) 10);
                    this.setFlags(localX, 1 + localY, 32, (byte) -13);
                }

                if (1 == rotation) {
                    if (guard <= -151931099) {
                        return;
                    }

                    this.setFlags(localX, localY, 10, (byte) 26);
                    this.setFlags(localX, localY + 1, 32, (byte) -48);
                    this.setFlags(localX + 1, localY, 128, (byte) -60);
                }

                if (2 == rotation) {
                    if (guard <= -151931099) {
                        throw new IllegalStateException();
                    }

                    this.setFlags(localX, localY, 40, (byte) -9);
                    this.setFlags(1 + localX, localY, 128, (byte) -61);
                    this.setFlags(localX, localY - 1, 2, (byte) 30);
                }

                if (3 == rotation) {
                    if (guard <= -151931099) {
                        throw new IllegalStateException();
                    }

                    this.setFlags(localX, localY, 160, (byte) -30);
                    this.setFlags(localX, localY - 1, 2, (byte) -15);
                    this.setFlags(localX - 1, localY, 8, (byte) -10);
                }
            }

            // The projectile half repeats addWall's masks. Its guard checks come before most
            // writes, so a low guard reaching here leaves the movement bits above in place.
            if (blocksProjectile) {
                if (shape == 0) {
                    if (guard <= -151931099) {
                        throw new IllegalStateException();
                    }

                    if (rotation == 0) {
                        if (guard <= -151931099) {
                            return;
                        }

                        this.setFlags(localX, localY, 65536, (byte) 15);
                        this.setFlags(localX - 1, localY, 4096, (byte) -56);
                    }

                    if (rotation == 1) {
                        if (guard <= -151931099) {
                            throw new IllegalStateException();
                        }

                        this.setFlags(localX, localY, 1024, (byte) 71);
                        this.setFlags(localX, 1 + localY, 16384, (byte) 33);
                    }

                    if (rotation == 2) {
                        if (guard <= -151931099) {
                            throw new IllegalStateException();
                        }

                        this.setFlags(localX, localY, 4096, (byte) -48);
                        this.setFlags(localX + 1, localY, 65536, (byte) 25);
                    }

                    if (rotation == 3) {
                        this.setFlags(localX, localY, 16384, (byte) 14);
                        this.setFlags(localX, localY - 1, 1024, (byte) -9);
                    }
                }

                // The same shape-1-or-3 filter as above, applied to the projectile diagonal bits.
                label160:
                {
                    if (shape != 1) {
                        if (guard <= -151931099) {
                            throw new IllegalStateException();
                        }

                        if (3 != shape) {
                            break label160;
                        }
                    }

                    if (0 == rotation) {
                        if (guard <= -151931099) {
                            throw new IllegalStateException();
                        }

                        this.setFlags(localX, localY, 512, (byte) -57);
                        this.setFlags(localX - 1, localY + 1, 8192, (byte) -6);
                    }

                    if (1 == rotation) {
                        if (guard <= -151931099) {
                            throw new IllegalStateException();
                        }

                        this.setFlags(localX, localY, 2048, (byte) -91);
                        this.setFlags(1 + localX, localY + 1, 32768, (byte) 78);
                    }

                    if (2 == rotation) {
                        if (guard <= -151931099) {
                            throw new IllegalStateException();
                        }

                        this.setFlags(localX, localY, 8192, (byte) -58);
                        this.setFlags(1 + localX, localY - 1, 512, (byte) -19);
                    }

                    if (3 == rotation) {
                        if (guard <= -151931099) {
                            return;
                        }

                        this.setFlags(localX, localY, 32768, (byte) 69);
                        this.setFlags(localX - 1, localY - 1, 2048, (byte) -82);
                    }
                }

                if (shape == 2) {
                    if (guard <= -151931099) {
                        throw new IllegalStateException();
                    }

                    if (rotation == 0) {
                        if (guard <= -151931099) {
                            return;
                        }

                        this.setFlags(localX, localY, 66560, (byte) -5);
                        this.setFlags(localX - 1, localY, 4096, (byte) 36);
                        this.setFlags(localX, localY + 1, 16384, (byte) 21);
                    }

                    if (1 == rotation) {
                        if (guard <= -151931099) {
                            throw new IllegalStateException();
                        }

                        this.setFlags(localX, localY, 5120, (byte) -97);
                        this.setFlags(localX, localY + 1, 16384, (byte) 61);
                        this.setFlags(1 + localX, localY, 65536, (byte) 48);
                    }

                    // Rotations 2 and 3 of shape 2 have no guard check. They are reached only
                    // after the check at the top of this shape block has passed.
                    if (rotation == 2) {
                        this.setFlags(localX, localY, 20480, (byte) 16);
                        this.setFlags(1 + localX, localY, 65536, (byte) 38);
                        this.setFlags(localX, localY - 1, 1024, (byte) -91);
                    }

                    if (3 == rotation) {
                        this.setFlags(localX, localY, 81920, (byte) 46);
                        this.setFlags(localX, localY - 1, 1024, (byte) 0);
                        this.setFlags(localX - 1, localY, 4096, (byte) 66);
                    }
                }
            }

        } catch (RuntimeException ex) {
            // Wraps any RuntimeException, including the guard's IllegalStateException or an index
            // error from setFlags, with this method's tag.
            throw ColorUtils.wrapException(ex, "fa.n(" + ')');
        }
    }

    /**
     * Clears exactly what removeWallFlags clears when guard equals 1060838313. Any other guard
     * value stops at the first check before a single bit is cleared. The method then either
     * returns or throws IllegalStateException, which the catch wraps, and an unmatched shape with
     * blocksProjectile false simply ends.
     */
    public void removeWallChecked(int x, int y, int shape, int rotation, boolean blocksProjectile, int guard) {
        try {
            int localX = x - this.baseX * 2078354851;
            int localY = y - this.baseY * -518382829;
            if (0 == shape) {
                // Checked before rotation, so shape 0 with a wrong guard throws before any
                // removal.
                if (guard != 1060838313) {
                    throw new IllegalStateException();
                }

                label215:
                {
                    if (rotation == 0) {
                        if (guard != 1060838313) {
                            throw new IllegalStateException();
                        }

                        this.removeFlags(localX, localY, 128, (byte) 6);
                        this.removeFlags(localX - 1, localY, 8, (byte) 6);
                    }

                    if (1 == rotation) {
                        if (guard == 1060838313) {
                            this.removeFlags(localX, localY, 2, (byte) 6);
                            this.removeFlags(localX, 1 + localY, 32, (byte) 6);
                            break label215;
                        }

                        throw new IllegalStateException();
                    }

                    if (rotation == 2) {
                        if (guard == 1060838313) {
                            this.removeFlags(localX, localY, 8, (byte) 6);
                            this.removeFlags(localX + 1, localY, 128, (byte) 6);
                        } else {
                            throw new IllegalStateException();
                        }
                    }

                    if (rotation == 3) {
                        if (guard == 1060838313) {
                            this.removeFlags(localX, localY, 32, (byte) 6);
                            this.removeFlags(localX, localY - 1, 2, (byte) 6);
                        } else {
                            throw new IllegalStateException();
                        }
                    }
                }
            }

            label171:
            {
                // For shape 2, or any shape outside 1 and 3, a wrong guard throws here. That is
                // why the shape-2 block below can skip guard checks on some rotations.
                if (shape != 1) {
                    if (guard != 1060838313) {
                        throw new IllegalStateException();
                    }

                    if (3 != shape) {
                        break label171;
                    }

                    if (guard != 1060838313) {
                        throw new IllegalStateException();
                    }
                }

                if (rotation == 0) {
                    if (guard != 1060838313) {
                        return;
                    }

                    this.removeFlags(localX, localY, 1, (byte) 6);
                    this.removeFlags(localX - 1, localY + 1, 16, (byte) 6);
                }

                if (1 == rotation) {
                    if (guard == 1060838313) {
                        this.removeFlags(localX, localY, 4, (byte) 6);
                        this.removeFlags(1 + localX, localY + 1, 64, (byte) 6);
                    } else {
                        throw new IllegalStateException();
                    }
                }

                if (2 == rotation) {
                    if (guard == 1060838313) {
                        this.removeFlags(localX, localY, 16, (byte) 6);
                        this.removeFlags(1 + localX, localY - 1, 1, (byte) 6);
                    } else {
                        throw new IllegalStateException();
                    }
                }

                if (rotation == 3) {
                    if (guard == 1060838313) {
                        this.removeFlags(localX, localY, 64, (byte) 6);
                        this.removeFlags(localX - 1, localY - 1, 4, (byte) 6);
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }

            // Shape 2 reaches this point only after the guard check above has passed, so these
            // inner guard tests always succeed.
            if (shape == 2) {
                if (guard != 1060838313) {
                    return;
                }

                if (rotation == 0) {
                    if (guard != 1060838313) {
                        return;
                    }

                    this.removeFlags(localX, localY, 130, (byte) 6);
                    this.removeFlags(localX - 1, localY, 8, (byte) 6);
                    this.removeFlags(localX, localY + 1, 32, (byte) 6);
                }

                if (1 == rotation) {
                    this.removeFlags(localX, localY, 10, (byte) 6);
                    this.removeFlags(localX, localY + 1, 32, (byte) 6);
                    this.removeFlags(localX + 1, localY, 128, (byte) 6);
                }

                if (2 == rotation) {
                    this.removeFlags(localX, localY, 40, (byte) 6);
                    this.removeFlags(localX + 1, localY, 128, (byte) 6);
                    this.removeFlags(localX, localY - 1, 2, (byte) 6);
                }

                if (3 == rotation) {
                    if (guard == 1060838313) {
                        this.removeFlags(localX, localY, 160, (byte) 6);
                        this.removeFlags(localX, localY - 1, 2, (byte) 6);
                        this.removeFlags(localX - 1, localY, 8, (byte) 6);
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }

            // This check runs before any projectile bit is cleared. A wrong guard with
            // blocksProjectile true and a shape outside 0 to 3 throws here.
            if (blocksProjectile) {
                if (guard != 1060838313) {
                    throw new IllegalStateException();
                }

                if (shape == 0) {
                    if (guard != 1060838313) {
                        throw new IllegalStateException();
                    }

                    if (rotation == 0) {
                        if (guard != 1060838313) {
                            return;
                        }

                        this.removeFlags(localX, localY, 65536, (byte) 6);
                        this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                    }

                    if (1 == rotation) {
                        if (guard != 1060838313) {
                            return;
                        }

                        this.removeFlags(localX, localY, 1024, (byte) 6);
                        this.removeFlags(localX, localY + 1, 16384, (byte) 6);
                    }

                    if (2 == rotation) {
                        if (guard == 1060838313) {
                            this.removeFlags(localX, localY, 4096, (byte) 6);
                            this.removeFlags(localX + 1, localY, 65536, (byte) 6);
                        } else {
                            throw new IllegalStateException();
                        }
                    }

                    if (rotation == 3) {
                        if (guard == 1060838313) {
                            this.removeFlags(localX, localY, 16384, (byte) 6);
                            this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                        } else {
                            throw new IllegalStateException();
                        }
                    }
                }

                label154:
                {
                    if (1 != shape) {
                        if (guard != 1060838313) {
                            return;
                        }

                        if (3 != shape) {
                            break label154;
                        }

                        if (guard != 1060838313) {
                            throw new IllegalStateException();
                        }
                    }

                    if (rotation == 0) {
                        this.removeFlags(localX, localY, 512, (byte) 6);
                        this.removeFlags(localX - 1, localY + 1, 8192, (byte) 6);
                    }

                    if (rotation == 1) {
                        if (guard == 1060838313) {
                            this.removeFlags(localX, localY, 2048, (byte) 6);
                            this.removeFlags(1 + localX, localY + 1, 32768, (byte) 6);
                        } else {
                            throw new IllegalStateException();
                        }
                    }

                    if (2 == rotation) {
                        if (guard == 1060838313) {
                            this.removeFlags(localX, localY, 8192, (byte) 6);
                            this.removeFlags(localX + 1, localY - 1, 512, (byte) 6);
                        } else {
                            throw new IllegalStateException();
                        }
                    }

                    if (3 == rotation) {
                        this.removeFlags(localX, localY, 32768, (byte) 6);
                        this.removeFlags(localX - 1, localY - 1, 2048, (byte) 6);
                    }
                }

                if (2 == shape) {
                    if (guard != 1060838313) {
                        throw new IllegalStateException();
                    }

                    if (rotation == 0) {
                        this.removeFlags(localX, localY, 66560, (byte) 6);
                        this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                        this.removeFlags(localX, 1 + localY, 16384, (byte) 6);
                    }

                    if (rotation == 1) {
                        if (guard != 1060838313) {
                            throw new IllegalStateException();
                        }

                        this.removeFlags(localX, localY, 5120, (byte) 6);
                        this.removeFlags(localX, localY + 1, 16384, (byte) 6);
                        this.removeFlags(1 + localX, localY, 65536, (byte) 6);
                    }

                    if (rotation == 2) {
                        if (guard != 1060838313) {
                            throw new IllegalStateException();
                        }

                        this.removeFlags(localX, localY, 20480, (byte) 6);
                        this.removeFlags(localX + 1, localY, 65536, (byte) 6);
                        this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                    }

                    if (rotation == 3) {
                        if (guard != 1060838313) {
                            throw new IllegalStateException();
                        }

                        this.removeFlags(localX, localY, 81920, (byte) 6);
                        this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                        this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                    }
                }
            }

        } catch (RuntimeException ex) {
            // Failures, such as a neighbour index outside the array, reach the caller through
            // wrapException with this method's tag.
            throw ColorUtils.wrapException(ex, "fa.q(" + ')');
        }
    }

    /**
     * The mirror of addWall: the same dispatch, cells and masks, each cleared with removeFlags.
     * The caller must pass the shape, rotation and blocksProjectile used when adding, or other
     * bits are cleared and the originals remain. Bits carry no count, so removing one wall also
     * clears matching bits that an overlapping wall wrote.
     */
    public void removeWallFlags(int x, int y, int shape, int rotation, boolean blocksProjectile) {
        int localX = x - this.baseX * 2078354851;
        int localY = y - this.baseY * -518382829;
        // Example: after addWall(10, 20, 0, 0, false), a call here with the same arguments clears
        // 128 at (10,20) and 8 at (9,20). Other bits in those cells are kept.
        if (shape == 0) {
            if (0 == rotation) {
                this.removeFlags(localX, localY, 128, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
            }

            if (rotation == 1) {
                this.removeFlags(localX, localY, 2, (byte) 6);
                this.removeFlags(localX, 1 + localY, 32, (byte) 6);
            }

            if (2 == rotation) {
                this.removeFlags(localX, localY, 8, (byte) 6);
                this.removeFlags(localX + 1, localY, 128, (byte) 6);
            }

            if (rotation == 3) {
                this.removeFlags(localX, localY, 32, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
            }
        }

        if (shape == 1 || 3 == shape) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 1, (byte) 6);
                this.removeFlags(localX - 1, 1 + localY, 16, (byte) 6);
            }

            if (rotation == 1) {
                this.removeFlags(localX, localY, 4, (byte) 6);
                this.removeFlags(localX + 1, localY + 1, 64, (byte) 6);
            }

            if (2 == rotation) {
                this.removeFlags(localX, localY, 16, (byte) 6);
                this.removeFlags(localX + 1, localY - 1, 1, (byte) 6);
            }

            if (rotation == 3) {
                this.removeFlags(localX, localY, 64, (byte) 6);
                this.removeFlags(localX - 1, localY - 1, 4, (byte) 6);
            }
        }

        if (shape == 2) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 130, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
                this.removeFlags(localX, localY + 1, 32, (byte) 6);
            }

            if (1 == rotation) {
                this.removeFlags(localX, localY, 10, (byte) 6);
                this.removeFlags(localX, localY + 1, 32, (byte) 6);
                this.removeFlags(localX + 1, localY, 128, (byte) 6);
            }

            if (2 == rotation) {
                this.removeFlags(localX, localY, 40, (byte) 6);
                this.removeFlags(localX + 1, localY, 128, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
            }

            if (3 == rotation) {
                this.removeFlags(localX, localY, 160, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
            }
        }

        // Clearing the projectile layer depends only on blocksProjectile. Passing false leaves
        // bits such as 65536 and 4096 set even if the wall was added with true.
        if (blocksProjectile) {
            if (shape == 0) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 65536, (byte) 6);
                    this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                }

                if (1 == rotation) {
                    this.removeFlags(localX, localY, 1024, (byte) 6);
                    this.removeFlags(localX, localY + 1, 16384, (byte) 6);
                }

                if (2 == rotation) {
                    this.removeFlags(localX, localY, 4096, (byte) 6);
                    this.removeFlags(localX + 1, localY, 65536, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, 16384, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                }
            }

            if (shape == 1 || 3 == shape) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 512, (byte) 6);
                    this.removeFlags(localX - 1, localY + 1, 8192, (byte) 6);
                }

                if (rotation == 1) {
                    this.removeFlags(localX, localY, 2048, (byte) 6);
                    this.removeFlags(localX + 1, localY + 1, 32768, (byte) 6);
                }

                if (2 == rotation) {
                    this.removeFlags(localX, localY, 8192, (byte) 6);
                    this.removeFlags(localX + 1, localY - 1, 512, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, 32768, (byte) 6);
                    this.removeFlags(localX - 1, localY - 1, 2048, (byte) 6);
                }
            }

            if (shape == 2) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 66560, (byte) 6);
                    this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                    this.removeFlags(localX, localY + 1, 16384, (byte) 6);
                }

                if (rotation == 1) {
                    this.removeFlags(localX, localY, 5120, (byte) 6);
                    this.removeFlags(localX, localY + 1, 16384, (byte) 6);
                    this.removeFlags(localX + 1, localY, 65536, (byte) 6);
                }

                if (rotation == 2) {
                    this.removeFlags(localX, localY, 20480, (byte) 6);
                    this.removeFlags(localX + 1, localY, 65536, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, 81920, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                    this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                }
            }
        }

    }

    /**
     * Follows removeWallFlags' dispatch and offsets, but several cases pass other masks, for
     * instance 55598889 for the rotation-0 single-edge tile. In those cases the bits cleared
     * differ from the ones addWall set.
     */
    public void removeWallVariant(int x, int y, int shape, int rotation, boolean blocksProjectile) {
        int localX = x - this.baseX * 2078354851;
        int localY = y - this.baseY * -518382829;
        if (0 == shape) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 55598889, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
            }

            if (1 == rotation) {
                this.removeFlags(localX, localY, 2, (byte) 6);
                this.removeFlags(localX, 1 + localY, -270618509, (byte) 6);
            }

            if (rotation == 2) {
                this.removeFlags(localX, localY, 8, (byte) 6);
                this.removeFlags(localX + 1, localY, -2030669759, (byte) 6);
            }

            if (rotation == 3) {
                this.removeFlags(localX, localY, -155363850, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
            }
        }

        if (shape == 1 || 3 == shape) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 1, (byte) 6);
                this.removeFlags(localX - 1, 1 + localY, 16, (byte) 6);
            }

            if (rotation == 1) {
                this.removeFlags(localX, localY, 4, (byte) 6);
                this.removeFlags(1 + localX, localY + 1, 64, (byte) 6);
            }

            if (2 == rotation) {
                this.removeFlags(localX, localY, 16, (byte) 6);
                this.removeFlags(1 + localX, localY - 1, 1, (byte) 6);
            }

            if (rotation == 3) {
                this.removeFlags(localX, localY, -1726039357, (byte) 6);
                this.removeFlags(localX - 1, localY - 1, 4, (byte) 6);
            }
        }

        if (shape == 2) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 130, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
                this.removeFlags(localX, localY + 1, 32, (byte) 6);
            }

            if (1 == rotation) {
                this.removeFlags(localX, localY, 10, (byte) 6);
                this.removeFlags(localX, localY + 1, 32, (byte) 6);
                this.removeFlags(localX + 1, localY, 128, (byte) 6);
            }

            if (2 == rotation) {
                this.removeFlags(localX, localY, -912464193, (byte) 6);
                this.removeFlags(localX + 1, localY, -1554439679, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
            }

            if (3 == rotation) {
                this.removeFlags(localX, localY, -38030436, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
            }
        }

        if (blocksProjectile) {
            if (shape == 0) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 65536, (byte) 6);
                    this.removeFlags(localX - 1, localY, -1989317032, (byte) 6);
                }

                if (1 == rotation) {
                    this.removeFlags(localX, localY, 1024, (byte) 6);
                    this.removeFlags(localX, localY + 1, 16384, (byte) 6);
                }

                if (2 == rotation) {
                    this.removeFlags(localX, localY, 4096, (byte) 6);
                    this.removeFlags(localX + 1, localY, -498864120, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, 16384, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                }
            }

            if (1 == shape || 3 == shape) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 512, (byte) 6);
                    this.removeFlags(localX - 1, 1 + localY, -492839870, (byte) 6);
                }

                if (rotation == 1) {
                    this.removeFlags(localX, localY, -550921683, (byte) 6);
                    this.removeFlags(1 + localX, localY + 1, 1190759884, (byte) 6);
                }

                if (2 == rotation) {
                    this.removeFlags(localX, localY, 8192, (byte) 6);
                    this.removeFlags(localX + 1, localY - 1, 1514165308, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, -914962218, (byte) 6);
                    this.removeFlags(localX - 1, localY - 1, 2048, (byte) 6);
                }
            }

            if (shape == 2) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 573905217, (byte) 6);
                    this.removeFlags(localX - 1, localY, -1781315428, (byte) 6);
                    this.removeFlags(localX, 1 + localY, 16384, (byte) 6);
                }

                if (rotation == 1) {
                    this.removeFlags(localX, localY, 5120, (byte) 6);
                    this.removeFlags(localX, localY + 1, 16384, (byte) 6);
                    this.removeFlags(1 + localX, localY, 65536, (byte) 6);
                }

                if (rotation == 2) {
                    this.removeFlags(localX, localY, 20480, (byte) 6);
                    this.removeFlags(localX + 1, localY, -682122249, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, 81920, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                    this.removeFlags(localX - 1, localY, -878685179, (byte) 6);
                }
            }
        }

    }

    /**
     * Same dispatch as removeWallFlags, with other masks in several cases, such as -395912398 on
     * the rotation-0 single-edge tile. Only the cases with the usual masks undo addWall exactly.
     */
    public void removeWallVariantB(int x, int y, int shape, int rotation, boolean blocksProjectile) {
        int localX = x - this.baseX * 2078354851;
        int localY = y - this.baseY * -518382829;
        if (0 == shape) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, -395912398, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
            }

            if (1 == rotation) {
                this.removeFlags(localX, localY, 2, (byte) 6);
                this.removeFlags(localX, 1 + localY, 1138342980, (byte) 6);
            }

            if (rotation == 2) {
                this.removeFlags(localX, localY, 8, (byte) 6);
                this.removeFlags(localX + 1, localY, 128, (byte) 6);
            }

            if (rotation == 3) {
                this.removeFlags(localX, localY, 32, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
            }
        }

        if (shape == 1 || 3 == shape) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 1, (byte) 6);
                this.removeFlags(localX - 1, 1 + localY, 16, (byte) 6);
            }

            if (rotation == 1) {
                this.removeFlags(localX, localY, 4, (byte) 6);
                this.removeFlags(localX + 1, localY + 1, -571594714, (byte) 6);
            }

            if (2 == rotation) {
                this.removeFlags(localX, localY, 16, (byte) 6);
                this.removeFlags(localX + 1, localY - 1, 1, (byte) 6);
            }

            if (rotation == 3) {
                this.removeFlags(localX, localY, -488161414, (byte) 6);
                this.removeFlags(localX - 1, localY - 1, 4, (byte) 6);
            }
        }

        if (shape == 2) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 130, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
                this.removeFlags(localX, localY + 1, 32, (byte) 6);
            }

            if (1 == rotation) {
                this.removeFlags(localX, localY, 10, (byte) 6);
                this.removeFlags(localX, localY + 1, 2009290667, (byte) 6);
                this.removeFlags(localX + 1, localY, 128, (byte) 6);
            }

            if (2 == rotation) {
                this.removeFlags(localX, localY, 40, (byte) 6);
                this.removeFlags(localX + 1, localY, -918512764, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
            }

            if (3 == rotation) {
                this.removeFlags(localX, localY, 160, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
            }
        }

        if (blocksProjectile) {
            if (shape == 0) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 1126729669, (byte) 6);
                    this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                }

                if (1 == rotation) {
                    this.removeFlags(localX, localY, 1174918843, (byte) 6);
                    this.removeFlags(localX, localY + 1, -331172082, (byte) 6);
                }

                if (2 == rotation) {
                    this.removeFlags(localX, localY, 4096, (byte) 6);
                    this.removeFlags(localX + 1, localY, -1430360275, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, -1532501569, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                }
            }

            if (1 == shape || 3 == shape) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 287234229, (byte) 6);
                    this.removeFlags(localX - 1, 1 + localY, 1636952170, (byte) 6);
                }

                if (rotation == 1) {
                    this.removeFlags(localX, localY, -490810329, (byte) 6);
                    this.removeFlags(1 + localX, localY + 1, 32768, (byte) 6);
                }

                if (2 == rotation) {
                    this.removeFlags(localX, localY, 1204019831, (byte) 6);
                    this.removeFlags(localX + 1, localY - 1, 512, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, -152445946, (byte) 6);
                    this.removeFlags(localX - 1, localY - 1, 1770136302, (byte) 6);
                }
            }

            if (shape == 2) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, -523312695, (byte) 6);
                    this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                    this.removeFlags(localX, 1 + localY, -349572296, (byte) 6);
                }

                if (rotation == 1) {
                    this.removeFlags(localX, localY, 5120, (byte) 6);
                    this.removeFlags(localX, localY + 1, 990198421, (byte) 6);
                    this.removeFlags(1 + localX, localY, 65536, (byte) 6);
                }

                if (rotation == 2) {
                    this.removeFlags(localX, localY, 1721446709, (byte) 6);
                    this.removeFlags(localX + 1, localY, 1400808624, (byte) 6);
                    this.removeFlags(localX, localY - 1, -1572658668, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, 840110696, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                    this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                }
            }
        }

    }

    /**
     * Clears exactly the masks and cells that removeWallFlags clears, for every shape, rotation
     * and blocksProjectile value.
     */
    public void removeWallVariantC(int x, int y, int shape, int rotation, boolean blocksProjectile) {
        int localX = x - this.baseX * 2078354851;
        int localY = y - this.baseY * -518382829;
        if (0 == shape) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 128, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
            }

            if (1 == rotation) {
                this.removeFlags(localX, localY, 2, (byte) 6);
                this.removeFlags(localX, 1 + localY, 32, (byte) 6);
            }

            if (rotation == 2) {
                this.removeFlags(localX, localY, 8, (byte) 6);
                this.removeFlags(localX + 1, localY, 128, (byte) 6);
            }

            if (rotation == 3) {
                this.removeFlags(localX, localY, 32, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
            }
        }

        if (shape == 1 || 3 == shape) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 1, (byte) 6);
                this.removeFlags(localX - 1, 1 + localY, 16, (byte) 6);
            }

            if (rotation == 1) {
                this.removeFlags(localX, localY, 4, (byte) 6);
                this.removeFlags(localX + 1, localY + 1, 64, (byte) 6);
            }

            if (2 == rotation) {
                this.removeFlags(localX, localY, 16, (byte) 6);
                this.removeFlags(localX + 1, localY - 1, 1, (byte) 6);
            }

            if (rotation == 3) {
                this.removeFlags(localX, localY, 64, (byte) 6);
                this.removeFlags(localX - 1, localY - 1, 4, (byte) 6);
            }
        }

        if (shape == 2) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 130, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
                this.removeFlags(localX, localY + 1, 32, (byte) 6);
            }

            if (1 == rotation) {
                this.removeFlags(localX, localY, 10, (byte) 6);
                this.removeFlags(localX, localY + 1, 32, (byte) 6);
                this.removeFlags(localX + 1, localY, 128, (byte) 6);
            }

            if (2 == rotation) {
                this.removeFlags(localX, localY, 40, (byte) 6);
                this.removeFlags(localX + 1, localY, 128, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
            }

            if (3 == rotation) {
                this.removeFlags(localX, localY, 160, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
            }
        }

        if (blocksProjectile) {
            if (shape == 0) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 65536, (byte) 6);
                    this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                }

                if (1 == rotation) {
                    this.removeFlags(localX, localY, 1024, (byte) 6);
                    this.removeFlags(localX, localY + 1, 16384, (byte) 6);
                }

                if (2 == rotation) {
                    this.removeFlags(localX, localY, 4096, (byte) 6);
                    this.removeFlags(localX + 1, localY, 65536, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, 16384, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                }
            }

            if (1 == shape || 3 == shape) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 512, (byte) 6);
                    this.removeFlags(localX - 1, localY + 1, 8192, (byte) 6);
                }

                if (rotation == 1) {
                    this.removeFlags(localX, localY, 2048, (byte) 6);
                    this.removeFlags(1 + localX, localY + 1, 32768, (byte) 6);
                }

                if (2 == rotation) {
                    this.removeFlags(localX, localY, 8192, (byte) 6);
                    this.removeFlags(localX + 1, localY - 1, 512, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, 32768, (byte) 6);
                    this.removeFlags(localX - 1, localY - 1, 2048, (byte) 6);
                }
            }

            if (shape == 2) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 66560, (byte) 6);
                    this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                    this.removeFlags(localX, localY + 1, 16384, (byte) 6);
                }

                if (rotation == 1) {
                    this.removeFlags(localX, localY, 5120, (byte) 6);
                    this.removeFlags(localX, localY + 1, 16384, (byte) 6);
                    this.removeFlags(1 + localX, localY, 65536, (byte) 6);
                }

                if (rotation == 2) {
                    this.removeFlags(localX, localY, 20480, (byte) 6);
                    this.removeFlags(localX + 1, localY, 65536, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, 81920, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                    this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                }
            }
        }

    }

    /**
     * Despite the method's name, every write here goes through removeFlags, so it only clears
     * bits. It follows removeWallFlags' dispatch, with localX taken against baseX * 1067434480 and
     * several masks replaced, such as 817358920 on the tile above a rotation-1 single-edge wall.
     */
    public void addWallCollision(int x, int y, int shape, int rotation, boolean blocksProjectile) {
        int localX = x - 1067434480 * this.baseX;
        int localY = y - this.baseY * -518382829;
        if (0 == shape) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 128, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
            }

            if (1 == rotation) {
                this.removeFlags(localX, localY, 2, (byte) 6);
                this.removeFlags(localX, 1 + localY, 817358920, (byte) 6);
            }

            if (rotation == 2) {
                this.removeFlags(localX, localY, 8, (byte) 6);
                this.removeFlags(localX + 1, localY, 128, (byte) 6);
            }

            if (rotation == 3) {
                this.removeFlags(localX, localY, 976839923, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
            }
        }

        if (shape == 1 || 3 == shape) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 1, (byte) 6);
                this.removeFlags(localX - 1, 1 + localY, 16, (byte) 6);
            }

            if (rotation == 1) {
                this.removeFlags(localX, localY, 4, (byte) 6);
                this.removeFlags(1 + localX, localY + 1, 1631012638, (byte) 6);
            }

            if (2 == rotation) {
                this.removeFlags(localX, localY, 16, (byte) 6);
                this.removeFlags(1 + localX, localY - 1, 1, (byte) 6);
            }

            if (rotation == 3) {
                this.removeFlags(localX, localY, 1028237104, (byte) 6);
                this.removeFlags(localX - 1, localY - 1, 4, (byte) 6);
            }
        }

        if (shape == 2) {
            if (rotation == 0) {
                this.removeFlags(localX, localY, 130, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
                this.removeFlags(localX, localY + 1, -1805367564, (byte) 6);
            }

            if (1 == rotation) {
                this.removeFlags(localX, localY, 10, (byte) 6);
                this.removeFlags(localX, localY + 1, 32, (byte) 6);
                this.removeFlags(localX + 1, localY, -827226060, (byte) 6);
            }

            if (2 == rotation) {
                this.removeFlags(localX, localY, 40, (byte) 6);
                this.removeFlags(localX + 1, localY, -839317735, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
            }

            if (3 == rotation) {
                this.removeFlags(localX, localY, 160, (byte) 6);
                this.removeFlags(localX, localY - 1, 2, (byte) 6);
                this.removeFlags(localX - 1, localY, 8, (byte) 6);
            }
        }

        if (blocksProjectile) {
            if (shape == 0) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 532265012, (byte) 6);
                    this.removeFlags(localX - 1, localY, 4096, (byte) 6);
                }

                if (1 == rotation) {
                    this.removeFlags(localX, localY, -1881490350, (byte) 6);
                    this.removeFlags(localX, localY + 1, 16384, (byte) 6);
                }

                if (2 == rotation) {
                    this.removeFlags(localX, localY, 4096, (byte) 6);
                    this.removeFlags(localX + 1, localY, 65536, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, 16384, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                }
            }

            if (1 == shape || 3 == shape) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 1082707101, (byte) 6);
                    this.removeFlags(localX - 1, 1 + localY, 8192, (byte) 6);
                }

                if (rotation == 1) {
                    this.removeFlags(localX, localY, 2048, (byte) 6);
                    this.removeFlags(1 + localX, localY + 1, 32768, (byte) 6);
                }

                if (2 == rotation) {
                    this.removeFlags(localX, localY, 8192, (byte) 6);
                    this.removeFlags(localX + 1, localY - 1, 512, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, 32768, (byte) 6);
                    this.removeFlags(localX - 1, localY - 1, 23678658, (byte) 6);
                }
            }

            if (shape == 2) {
                if (rotation == 0) {
                    this.removeFlags(localX, localY, 66560, (byte) 6);
                    this.removeFlags(localX - 1, localY, -968747596, (byte) 6);
                    this.removeFlags(localX, 1 + localY, 16384, (byte) 6);
                }

                if (rotation == 1) {
                    this.removeFlags(localX, localY, 5120, (byte) 6);
                    this.removeFlags(localX, localY + 1, 16384, (byte) 6);
                    this.removeFlags(1 + localX, localY, 65536, (byte) 6);
                }

                if (rotation == 2) {
                    this.removeFlags(localX, localY, 20480, (byte) 6);
                    this.removeFlags(localX + 1, localY, 65536, (byte) 6);
                    this.removeFlags(localX, localY - 1, -200241601, (byte) 6);
                }

                if (rotation == 3) {
                    this.removeFlags(localX, localY, -637461755, (byte) 6);
                    this.removeFlags(localX, localY - 1, 1024, (byte) 6);
                    this.removeFlags(localX - 1, localY, 1224204393, (byte) 6);
                }
            }
        }

    }

    /**
     * ORs exactly the masks and neighbour cells that addWall writes for every shape, rotation and
     * blocksProjectile value, so removeWallFlags undoes it.
     */
    public void addWallDoor(int x, int y, int shape, int rotation, boolean blocksProjectile) {
        int localX = x - this.baseX * 2078354851;
        int localY = y - this.baseY * -518382829;
        if (shape == 0) {
            if (0 == rotation) {
                this.setFlags(localX, localY, 128, (byte) 74);
                this.setFlags(localX - 1, localY, 8, (byte) 96);
            }

            if (rotation == 1) {
                this.setFlags(localX, localY, 2, (byte) -37);
                this.setFlags(localX, 1 + localY, 32, (byte) -12);
            }

            if (2 == rotation) {
                this.setFlags(localX, localY, 8, (byte) -34);
                this.setFlags(localX + 1, localY, 128, (byte) -14);
            }

            if (3 == rotation) {
                this.setFlags(localX, localY, 32, (byte) 3);
                this.setFlags(localX, localY - 1, 2, (byte) -95);
            }
        }

        if (1 == shape || 3 == shape) {
            if (rotation == 0) {
                this.setFlags(localX, localY, 1, (byte) 32);
                this.setFlags(localX - 1, 1 + localY, 16, (byte) 75);
            }

            if (rotation == 1) {
                this.setFlags(localX, localY, 4, (byte) -40);
                this.setFlags(localX + 1, localY + 1, 64, (byte) 40);
            }

            if (2 == rotation) {
                this.setFlags(localX, localY, 16, (byte) -86);
                this.setFlags(localX + 1, localY - 1, 1, (byte) -55);
            }

            if (rotation == 3) {
                this.setFlags(localX, localY, 64, (byte) 75);
                this.setFlags(localX - 1, localY - 1, 4, (byte) 54);
            }
        }

        if (2 == shape) {
            if (rotation == 0) {
                this.setFlags(localX, localY, 130, (byte) 78);
                this.setFlags(localX - 1, localY, 8, (byte) -21);
                this.setFlags(localX, 1 + localY, 32, (byte) 45);
            }

            if (1 == rotation) {
                this.setFlags(localX, localY, 10, (byte) 100);
                this.setFlags(localX, localY + 1, 32, (byte) 36);
                this.setFlags(localX + 1, localY, 128, (byte) 28);
            }

            if (2 == rotation) {
                this.setFlags(localX, localY, 40, (byte) 15);
                this.setFlags(1 + localX, localY, 128, (byte) 35);
                this.setFlags(localX, localY - 1, 2, (byte) -112);
            }

            if (3 == rotation) {
                this.setFlags(localX, localY, 160, (byte) 11);
                this.setFlags(localX, localY - 1, 2, (byte) -52);
                this.setFlags(localX - 1, localY, 8, (byte) 34);
            }
        }

        if (blocksProjectile) {
            if (shape == 0) {
                if (rotation == 0) {
                    this.setFlags(localX, localY, 65536, (byte) -19);
                    this.setFlags(localX - 1, localY, 4096, (byte) 111);
                }

                if (rotation == 1) {
                    this.setFlags(localX, localY, 1024, (byte) -5);
                    this.setFlags(localX, 1 + localY, 16384, (byte) -5);
                }

                if (rotation == 2) {
                    this.setFlags(localX, localY, 4096, (byte) -110);
                    this.setFlags(localX + 1, localY, 65536, (byte) 112);
                }

                if (rotation == 3) {
                    this.setFlags(localX, localY, 16384, (byte) 51);
                    this.setFlags(localX, localY - 1, 1024, (byte) -102);
                }
            }

            if (shape == 1 || 3 == shape) {
                if (0 == rotation) {
                    this.setFlags(localX, localY, 512, (byte) -97);
                    this.setFlags(localX - 1, localY + 1, 8192, (byte) -64);
                }

                if (1 == rotation) {
                    this.setFlags(localX, localY, 2048, (byte) 33);
                    this.setFlags(1 + localX, localY + 1, 32768, (byte) 14);
                }

                if (2 == rotation) {
                    this.setFlags(localX, localY, 8192, (byte) -22);
                    this.setFlags(1 + localX, localY - 1, 512, (byte) -38);
                }

                if (3 == rotation) {
                    this.setFlags(localX, localY, 32768, (byte) -8);
                    this.setFlags(localX - 1, localY - 1, 2048, (byte) 38);
                }
            }

            if (shape == 2) {
                if (rotation == 0) {
                    this.setFlags(localX, localY, 66560, (byte) 85);
                    this.setFlags(localX - 1, localY, 4096, (byte) -71);
                    this.setFlags(localX, localY + 1, 16384, (byte) -20);
                }

                if (1 == rotation) {
                    this.setFlags(localX, localY, 5120, (byte) -54);
                    this.setFlags(localX, localY + 1, 16384, (byte) 2);
                    this.setFlags(1 + localX, localY, 65536, (byte) 47);
                }

                if (rotation == 2) {
                    this.setFlags(localX, localY, 20480, (byte) -70);
                    this.setFlags(1 + localX, localY, 65536, (byte) 10);
                    this.setFlags(localX, localY - 1, 1024, (byte) 6);
                }

                if (3 == rotation) {
                    this.setFlags(localX, localY, 81920, (byte) -4);
                    this.setFlags(localX, localY - 1, 1024, (byte) 9);
                    this.setFlags(localX - 1, localY, 4096, (byte) 76);
                }
            }
        }

    }

    /**
     * ANDs the offset cell with 0xb88019a1 in one step. Only the bits set in that constant
     * survive, and all other bits in the cell are cleared.
     */
    public void clearTileFlagsMask(int x, int y) {
        int localX = x - 2078354851 * this.baseX;
        int localY = y - -518382829 * this.baseY;
        this.flags[localX][localY] &= 0xb88019a1;
    }

    /**
     * ORs 256, plus 131072 when blocksProjectile is true, into every cell of the width-by-height
     * rectangle whose low corner is the offset (x, y). Unlike the wall routines, it clips: cells
     * below 0 or at or past the array bound are skipped. A width or height of 0 or less writes
     * nothing. Example: x = -1 with width 3 covers columns -1, 0 and 1, and only columns 0 and 1
     * are written.
     */
    public void fillFlagsChecked(int x, int y, int width, int height, boolean blocksProjectile, int guard) {
        try {
            int mask = 256;
            if (blocksProjectile) {
                mask += 131072;
            }

            int localX = x - 2078354851 * this.baseX;
            int localY = y - this.baseY * -518382829;

            for (int tileX = localX; tileX < localX + width; ++tileX) {
                // A guard of 862330453 or less throws on the first column, before any cell is
                // written, and the catch wraps it. With width 0 or less the loop never starts, so
                // there is no throw.
                if (guard <= 862330453) {
                    throw new IllegalStateException();
                }

                // The bound is the same product that sized the first array dimension. The clip
                // therefore matches the array, and setFlags never receives an out-of-range index
                // from here.
                if (tileX >= 0 && tileX < 1308792903 * this.sizeX) {
                    if (guard <= 862330453) {
                        throw new IllegalStateException();
                    }

                    for (int tileY = localY; tileY < height + localY; ++tileY) {
                        if (tileY >= 0 && tileY < -888202655 * this.sizeY) {
                            if (guard <= 862330453) {
                                throw new IllegalStateException();
                            }

                            this.setFlags(tileX, tileY, mask, (byte) -3);
                        }
                    }
                }
            }

        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "fa.v(" + ')');
        }
    }

    /**
     * Same clipped rectangle fill as fillFlagsChecked, with no guard. An empty or fully
     * out-of-grid rectangle writes nothing.
     */
    public void fillTileFlags(int x, int y, int width, int height, boolean blocksProjectile) {
        int mask = 256;
        if (blocksProjectile) {
            mask += 131072;
        }

        int localX = x - 2078354851 * this.baseX;
        int localY = y - this.baseY * -518382829;

        for (int tileX = localX; tileX < localX + width; ++tileX) {
            if (tileX >= 0 && tileX < 1308792903 * this.sizeX) {
                for (int tileY = localY; tileY < height + localY; ++tileY) {
                    if (tileY >= 0 && tileY < -888202655 * this.sizeY) {
                        this.setFlags(tileX, tileY, mask, (byte) 50);
                    }
                }
            }
        }

    }

    /**
     * Identical fill to fillTileFlags. Only the byte passed to setFlags differs.
     */
    public void fillTileFlagsRaw(int x, int y, int width, int height, boolean blocksProjectile) {
        int mask = 256;
        if (blocksProjectile) {
            mask += 131072;
        }

        int localX = x - 2078354851 * this.baseX;
        int localY = y - this.baseY * -518382829;

        for (int tileX = localX; tileX < localX + width; ++tileX) {
            if (tileX >= 0 && tileX < 1308792903 * this.sizeX) {
                for (int tileY = localY; tileY < height + localY; ++tileY) {
                    if (tileY >= 0 && tileY < -888202655 * this.sizeY) {
                        this.setFlags(tileX, tileY, mask, (byte) 2);
                    }
                }
            }
        }

    }

    /**
     * Identical fill to fillTileFlags, with the y offset written in the other operand order, which
     * gives the same product.
     */
    public void fillTileFlagsAlt(int x, int y, int width, int height, boolean blocksProjectile) {
        int mask = 256;
        if (blocksProjectile) {
            mask += 131072;
        }

        int localX = x - 2078354851 * this.baseX;
        int localY = y - -518382829 * this.baseY;

        for (int tileX = localX; tileX < localX + width; ++tileX) {
            if (tileX >= 0 && tileX < 1308792903 * this.sizeX) {
                for (int tileY = localY; tileY < height + localY; ++tileY) {
                    if (tileY >= 0 && tileY < -888202655 * this.sizeY) {
                        this.setFlags(tileX, tileY, mask, (byte) 10);
                    }
                }
            }
        }

    }

    /**
     * Clears the 256 bit, plus 131072 when blocksProjectile is true, over a clipped rectangle, the
     * mask that fillTileFlags sets. Bits carry no count, so clearing one object also clears an
     * overlapping object's bits in the shared cells.
     */
    public void fillRectFlags(int x, int y, int width, int height, int rotation, boolean blocksProjectile) {
        int mask = 256;
        if (blocksProjectile) {
            mask += 131072;
        }

        int localX = x - 2078354851 * this.baseX;
        int localY = y - this.baseY * -518382829;
        // Rotation 1 or 3 swaps the sizes before the loop, turning the footprint a quarter turn
        // while the origin stays at (localX, localY). Example: width 2, height 3 at rotation 1
        // clears 3 columns by 2 rows. Rotations 0 and 2, and any other value, keep the given
        // sizes.
        if (1 == rotation || rotation == 3) {
            int swap = width;
            width = height;
            height = swap;
        }

        for (int tileX = localX; tileX < localX + width; ++tileX) {
            if (tileX >= 0 && tileX < 1308792903 * this.sizeX) {
                for (int tileY = localY; tileY < localY + height; ++tileY) {
                    if (tileY >= 0 && tileY < -888202655 * this.sizeY) {
                        this.removeFlags(tileX, tileY, mask, (byte) 6);
                    }
                }
            }
        }

    }

    /**
     * Same swap-and-clear loop as fillRectFlags, but the mask is 66555537, plus 1454536528 when
     * blocksProjectile is true. The offsets and clip bounds come from other products of baseX,
     * baseY, sizeX and sizeY, so the cleared area and bits differ from fillRectFlags.
     */
    public void fillRectFlagsB(int x, int y, int width, int height, int rotation, boolean blocksProjectile) {
        int mask = 66555537;
        if (blocksProjectile) {
            mask += 1454536528;
        }

        int localX = x - 1613561316 * this.baseX;
        int localY = y - this.baseY * 1613066595;
        if (rotation == 1 || rotation == 3) {
            int swap = width;
            width = height;
            height = swap;
        }

        for (int tileX = localX; tileX < localX + width; ++tileX) {
            if (tileX >= 0 && tileX < -514585668 * this.sizeX) {
                for (int tileY = localY; tileY < localY + height; ++tileY) {
                    if (tileY >= 0 && tileY < 17389936 * this.sizeY) {
                        this.removeFlags(tileX, tileY, mask, (byte) 6);
                    }
                }
            }
        }

    }

    /**
     * Same loop as fillRectFlags with 256 as the base mask. blocksProjectile adds 1546231206. The
     * y offset uses baseY * 607790138, and both clip bounds use other products than the array
     * dimensions.
     */
    public void fillRectFlagsC(int x, int y, int width, int height, int rotation, boolean blocksProjectile) {
        int mask = 256;
        if (blocksProjectile) {
            mask += 1546231206;
        }

        int localX = x - 2078354851 * this.baseX;
        int localY = y - this.baseY * 607790138;
        if (1 == rotation || rotation == 3) {
            int swap = width;
            width = height;
            height = swap;
        }

        for (int tileX = localX; tileX < localX + width; ++tileX) {
            if (tileX >= 0 && tileX < 1765658484 * this.sizeX) {
                for (int tileY = localY; tileY < localY + height; ++tileY) {
                    if (tileY >= 0 && tileY < 468421824 * this.sizeY) {
                        this.removeFlags(tileX, tileY, mask, (byte) 6);
                    }
                }
            }
        }

    }

    /**
     * Behaves like fillRectFlags whenever guard is anything but -445000925. That value makes the
     * method return or throw at the first check it meets, before any cell is cleared. An empty
     * rectangle also ends without a throw.
     */
    public void fillRectFlagsRaw(int x, int y, int width, int height, int rotation, boolean blocksProjectile, int guard) {
        try {
            int mask = 256;
            if (blocksProjectile) {
                if (guard == -445000925) {
                    throw new IllegalStateException();
                }

                mask += 131072;
            }

            int localX = x - 2078354851 * this.baseX;
            int localY = y - this.baseY * -518382829;
            int swap;
            // Rotation 1 swaps in the else branch and rotation 3 inside this branch. Together they
            // reproduce fillRectFlags' combined rotation test.
            if (1 != rotation) {
                if (guard == -445000925) {
                    throw new IllegalStateException();
                }

                if (rotation == 3) {
                    if (guard == -445000925) {
                        return;
                    }

                    swap = width;
                    width = height;
                    height = swap;
                }
            } else {
                swap = width;
                width = height;
                height = swap;
            }

            for (int tileX = localX; tileX < width + localX; ++tileX) {
                if (guard == -445000925) {
                    throw new IllegalStateException();
                }

                if (tileX >= 0) {
                    if (guard == -445000925) {
                        return;
                    }

                    if (tileX < 1308792903 * this.sizeX) {
                        if (guard == -445000925) {
                            return;
                        }

                        for (int tileY = localY; tileY < localY + height; ++tileY) {
                            if (guard == -445000925) {
                                return;
                            }

                            if (tileY >= 0) {
                                if (guard == -445000925) {
                                    throw new IllegalStateException();
                                }

                                if (tileY < -888202655 * this.sizeY) {
                                    this.removeFlags(tileX, tileY, mask, (byte) 6);
                                }
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException ex) {
            // Wraps any RuntimeException, including the guard's IllegalStateException, with this
            // method's tag.
            throw ColorUtils.wrapException(ex, "fa.m(" + ')');
        }
    }

    /**
     * Builds a Request carrying key, data and store, with pending set to 0, and appends it to the
     * shared RequestWorker.requests list. It then checks whether a thread running a new
     * RequestWorker must be started. Appending first means the request is already queued when such
     * a thread starts. The list's monitor is released before RequestWorker.lock is taken, so this
     * method never holds both.
     */
    static void queueDiskWrite(int key, byte[] data, DataSource store, int guard) {
        try {
            Request request = new Request();
            request.pending = 0;
            request.hash = key;
            request.buffer = data;
            request.reader = store;
            // The list is static state shared with other threads, so the append is synchronized on
            // the list itself.
            synchronized (RequestWorker.requests) {
                RequestWorker.requests.linkLast(request);
            }

            synchronized (RequestWorker.lock) {
                // start the worker thread when it is not running
                if (1320379029 * RequestWorker.workerCount == 0) {
                    // Only a guard of -1481298696 reaches this throw, and only when a thread would
                    // be started. By then the request is already queued.
                    if (guard == -1481298696) {
                        throw new IllegalStateException();
                    }

                    // The new Thread goes into the static EntryCache.worker, replacing any
                    // reference held there before.
                    EntryCache.worker = new Thread(new RequestWorker());
                    // setDaemon has to come before start, because Thread.setDaemon throws
                    // IllegalThreadStateException on a started thread. As a daemon, the worker
                    // does not keep the JVM running on its own.
                    EntryCache.worker.setDaemon(true);
                    EntryCache.worker.start();
                    // 5 is Thread.NORM_PRIORITY. It is applied after start, so the thread first
                    // runs at the priority it inherited from the calling thread.
                    EntryCache.worker.setPriority(5);
                }

                // keepAlive is rewritten on every call, whether or not a thread was just started.
                // This happens while RequestWorker.lock is held, the same lock the worker check above
                // uses.
                RequestWorker.workerCount = -1033372936;
            }
        } catch (RuntimeException ex) {
            // Failures from building or queueing the request are passed to wrapException with a
            // tag string.
            throw ColorUtils.wrapException(ex, "fa.z(" + ')');
        }
    }

    /**
     * Removes MouseHandler.instance from the mouse, mouse-motion and focus listener lists of
     * component. AWT ignores the removal of a listener that was never added. mouseState is then
     * reset to 0.
     */
    static void detachMouseListeners(Component component, int guard) {
        try {
            component.removeMouseListener(MouseHandler.instance);
            component.removeMouseMotionListener(MouseHandler.instance);
            component.removeFocusListener(MouseHandler.instance);
            MouseHandler.pendingButton = 0;
        } catch (RuntimeException ex) {
            // A RuntimeException, such as the NullPointerException from a null component, goes
            // through wrapException like the grid methods.
            throw ColorUtils.wrapException(ex, "fa.n(" + ')');
        }
    }

    /**
     * Returns the live flags array, not a copy. RSCollisionMap users see current wall and object
     * bits, and any write through the result changes this grid directly.
     */
    @Override
    public int[][] getFlags() {
        return this.flags;
    }
}
