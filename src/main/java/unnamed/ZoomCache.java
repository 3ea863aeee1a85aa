/*
 * Builds square byte masks that mark which cells of a tile are covered, caches them, and draws
 * shaped tiles with them; it also holds several static helpers that share no state with the masks.
 * An instance is created with a size. initMasks then fills masks with eight groups of four
 * size-by-size arrays, one group per shape and one array per rotation. drawWallSprite turns a type
 * and a rotation into one of those arrays and passes it to SceneRenderer.drawMaskedTile, so
 * drawing before initMasks, or with size zero, draws nothing. The static helpers clear a collision
 * flag and decode region tiles from a byte buffer, build a menu label, decode image bytes into an
 * Overlay, forward an interface event, and apply script opcodes to an entry. Many methods catch
 * RuntimeException and rethrow it through ColorUtils.wrapException with a short tag.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Each instance holds one tile size and the mask set built for it; the static methods below read
 * and write other classes' state and never touch scale or masks.
 */
public class ZoomCache {

    static final int TILE_UNITS = 768;

    // Stored encoded; multiplying by 1827111681 gives the real value.
    int scale;

    /**
     * Mask table indexed [shape][rotation]. initMasks allocates 8 by 4 slots, and each builder
     * fills one shape row with four arrays of size*size bytes. Bytes are stored row by row in the
     * order the builder's loops visit cells, with -1 for a covered cell and 0 otherwise. The table
     * stays null until initMasks runs, and drawWallSprite checks only for that null.
     */
    byte[][][] masks;

    static int frameCounter;

    static final int WALL_TYPE_COUNT = 5;

    public static final int DEFAULT_TILE_SIZE = 96;

    static int pendingCount;

    /**
     * Fills masks[2] with four half-slope shapes: two use column <= row / 2 and two use column >=
     * 2 * row. The four differ only in which way rows and columns are walked, which mirrors each
     * shape within its stored array. It has no guard and no exception wrapping, and gives the same
     * arrays as buildCornerMasks2 with a passing guard; initMasks calls the latter.
     */
    void buildDiagonalMasks() {
        // The decoded size s sets a fresh s*s array, and Java zero-fills it, so only covered cells
        // need writing. index advances once per visited cell whether or not the cell is set, which
        // keeps each stored row exactly s bytes long.
        byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index = 0;

        // Row 0
        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 1827111681 * this.scale - 1; column >= 0; --column) {
                // Rows and columns both run from size-1 down, so each stored row starts at the far
                // column. With size 4, row = 3, 2, 1, 0 set 2, 2, 1, 1 cells.
                if (column <= row >> 1) {
                    // -1 is the byte with all bits set, the value this class uses for every
                    // covered cell.
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[2][0] = mask;

        // Row 1
        byte[] mask1 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
        int index1 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                // A cell is set from column 2*row on. With size 4, row = 3, 2, 1, 0 set 0, 0,
                // 2, 4 cells.
                if (column >= row << 1) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[2][1] = mask1;

        // Row 2
        byte[] mask2 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
        int index2 = 0;

        // Both loops ascend, so stored order equals row and column order. With size 4, rows 0 to 3
        // set 1, 1, 2, 2 cells from the left, since row >> 1 is 0, 0, 1, 1.
        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row >> 1) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[2][2] = mask2;

        // Row 3
        byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            // Columns descend while rows ascend, so column s-1 is stored first in each row. With
            // size 4, row 0 sets all 4 cells and row 1 sets columns 3 and 2, the first two stored
            // bytes; rows 2 and 3 would need a column of at least 4 and set none.
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column >= row << 1) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[2][3] = mask3;
    }

    /**
     * Fills masks[1] with the same two half-slope tests as masks[2], but walked in other
     * directions, so each array mirrors one in masks[2]. guard matters only when it equals
     * 2013315560, which throws or returns part way; initMasks passes -1748591927, so the full
     * build runs. With size 0 every loop is skipped, no check runs, and four empty arrays are
     * stored.
     */
    void buildCornerMasks1(int guard) {
        try {
            // Row 0
            byte[] mask = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
            int index = 0;

            // Rows descend and columns ascend. With size 4, rows 3, 2, 1, 0 set 2, 2, 1, 1 cells
            // at the left of each stored row, the reverse row order of masks[2][2].
            for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
                if (guard == 2013315560) {
                    throw new IllegalStateException();
                }
                for (int column = 0; column < 1827111681 * this.scale; ++column) {
                    if (column <= row >> 1) {
                        if (guard == 2013315560) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }
                    ++index;
                }
            }
            this.masks[1][0] = mask;

            // Row 1
            byte[] mask1 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index1 = 0;

            // Both loops ascend. With size 4, rows 0 to 3 set 4, 2, 0, 0 cells, all at the right
            // end, because a cell needs column >= 2 * row.
            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                if (guard == 2013315560) {
                    // A matching guard returns here with masks[1][0] already stored and
                    // masks[1][1] to masks[1][3] left null.
                    return;
                }
                for (int column = 0; column < this.scale * 1827111681; ++column) {
                    if (guard == 2013315560) {
                        throw new IllegalStateException();
                    }
                    // index1 counts exactly size² cells, so the range test always passes, and the
                    // other path only advances the index.
                    if (index1 >= 0) {
                        if (index1 < mask1.length) {
                            if (column >= row << 1) {
                                mask1[index1] = -1;
                            }
                            ++index1;
                            continue;
                        }
                        if (guard == 2013315560) {
                            return;
                        }
                    }
                    ++index1;
                }
            }
            this.masks[1][1] = mask1;

            // Row 2
            byte[] mask2 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index2 = 0;

            // Rows ascend and columns descend, so column 0 lands last in each stored row. With
            // size 4 the counts are 1, 1, 2, 2, covering the right end of each stored row.
            for (int row = 0; row < this.scale * 1827111681; ++row) {
                if (guard == 2013315560) {
                    throw new IllegalStateException();
                }
                for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                    if (guard == 2013315560) {
                        throw new IllegalStateException();
                    }
                    if (column <= row >> 1) {
                        if (guard == 2013315560) {
                            throw new IllegalStateException();
                        }
                        mask2[index2] = -1;
                    }
                    ++index2;
                }
            }
            this.masks[1][2] = mask2;

            // Row 3
            byte[] mask3 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index3 = 0;

            // Both loops descend. With size 4, rows 3, 2, 1, 0 set 0, 0, 2, 4 cells, and because
            // column s-1 is stored first, the set cells sit at the left.
            for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
                if (guard == 2013315560) {
                    throw new IllegalStateException();
                }
                for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                    if (guard == 2013315560) {
                        throw new IllegalStateException();
                    }
                    if (column >= row << 1) {
                        if (guard == 2013315560) {
                            return;
                        }
                        mask3[index3] = -1;
                    }
                    ++index3;
                }
            }
            this.masks[1][3] = mask3;
        } catch (RuntimeException ex) {
            // Rethrows through wrapException, tagged with the method. Errors that are not
            // RuntimeException, such as OutOfMemoryError from a very large size, pass through
            // unwrapped.
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.p(").append(')').toString());
        }
    }

    /**
     * Fills masks[2] with exactly the traversal and tests of buildDiagonalMasks, adding guard
     * checks and exception wrapping. A guard at or below -1403859855 throws or returns part way,
     * which leaves later masks[2] slots unassigned. initMasks passes -997969960, which is above
     * that bound, so nothing stops the build.
     */
    void buildCornerMasks2(int guard) {
        try {
            // Row 0
            byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
            int index = 0;

            for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
                if (guard <= -1403859855) {
                    throw new IllegalStateException();
                }
                for (int column = 1827111681 * this.scale - 1; column >= 0; --column) {
                    if (guard <= -1403859855) {
                        return;
                    }
                    if (column <= row >> 1) {
                        if (guard <= -1403859855) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }
                    ++index;
                }
            }
            this.masks[2][0] = mask;

            // Row 1
            byte[] mask1 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
            int index1 = 0;

            for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
                if (guard <= -1403859855) {
                    return;
                }
                for (int column = 0; column < this.scale * 1827111681; ++column) {
                    if (column >= row << 1) {
                        if (guard <= -1403859855) {
                            throw new IllegalStateException();
                        }
                        mask1[index1] = -1;
                    }
                    ++index1;
                }
            }
            this.masks[2][1] = mask1;

            // Row 2
            byte[] mask2 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
            int index2 = 0;

            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                if (guard <= -1403859855) {
                    throw new IllegalStateException();
                }
                for (int column = 0; column < this.scale * 1827111681; ++column) {
                    if (guard <= -1403859855) {
                        throw new IllegalStateException();
                    }
                    if (column <= row >> 1) {
                        if (guard <= -1403859855) {
                            throw new IllegalStateException();
                        }
                        mask2[index2] = -1;
                    }
                    ++index2;
                }
            }
            this.masks[2][2] = mask2;

            // Row 3
            byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
            int index3 = 0;

            // This last pass checks the guard only inside the column loop, so a failing guard ends
            // it at its first cell, after masks[2][0] to masks[2][2] are stored.
            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                    if (guard <= -1403859855) {
                        return;
                    }
                    if (column >= row << 1) {
                        mask3[index3] = -1;
                    }
                    ++index3;
                }
            }
            this.masks[2][3] = mask3;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.q(").append(')').toString());
        }
    }

    /**
     * Fills masks[3] with the opposite-facing tests column >= row / 2 and column <= 2 * row, again
     * in four traversal directions. Here the guard must equal 26 to proceed: with a positive size,
     * any other byte throws at the first row check. initMasks passes 26.
     */
    void buildCornerMasks3(byte guard) {
        try {
            // Row 0
            byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
            int index = 0;

            for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
                if (guard != 26) {
                    throw new IllegalStateException();
                }
                for (int column = 0; column < this.scale * 1827111681; ++column) {
                    // With size 4, descending rows 3, 2, 1, 0 set 3, 3, 4, 4 cells, because
                    // the cut column is row >> 1.
                    if (column >= row >> 1) {
                        if (guard != 26) {
                            throw new IllegalStateException();
                        }
                        mask[index] = -1;
                    }
                    ++index;
                }
            }
            this.masks[3][0] = mask;

            // Row 1
            byte[] mask1 = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
            int index1 = 0;

            // Both loops ascend. With size 4, rows 0 to 3 set 1, 3, 4, 4 cells from the left,
            // since 2 * row is 0, 2, 4, 6.
            for (int row = 0; row < this.scale * 1827111681; ++row) {
                if (guard != 26) {
                    throw new IllegalStateException();
                }
                for (int column = 0; column < this.scale * 1827111681; ++column) {
                    if (guard != 26) {
                        throw new IllegalStateException();
                    }
                    if (column <= row << 1) {
                        if (guard != 26) {
                            throw new IllegalStateException();
                        }
                        mask1[index1] = -1;
                    }
                    ++index1;
                }
            }
            this.masks[3][1] = mask1;

            // Row 2
            byte[] mask2 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
            int index2 = 0;

            // Columns descend, so the uncovered cells of each row are stored last. With size 4,
            // rows 0 to 3 set 4, 4, 3, 3 cells, since row >> 1 is 0, 0, 1, 1.
            for (int row = 0; row < this.scale * 1827111681; ++row) {
                if (guard != 26) {
                    throw new IllegalStateException();
                }
                for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                    if (guard != 26) {
                        throw new IllegalStateException();
                    }
                    if (column >= row >> 1) {
                        if (guard != 26) {
                            throw new IllegalStateException();
                        }
                        mask2[index2] = -1;
                    }
                    ++index2;
                }
            }
            this.masks[3][2] = mask2;

            // Row 3
            byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
            int index3 = 0;

            // Both loops descend. With size 4, rows 3, 2, 1, 0 set 4, 4, 3, 1 cells. Row 0 covers
            // only column 0, which is stored last, so its single set byte is at the row's end.
            for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
                if (guard != 26) {
                    throw new IllegalStateException();
                }
                for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                    if (guard != 26) {
                        throw new IllegalStateException();
                    }
                    if (column <= row << 1) {
                        if (guard != 26) {
                            throw new IllegalStateException();
                        }
                        mask3[index3] = -1;
                    }
                    ++index3;
                }
            }
            this.masks[3][3] = mask3;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.m(").append(')').toString());
        }
    }

    /**
     * Fills masks[4] with the same tests as masks[3], walked in four other directions. The guard
     * must be above 2124559839, and initMasks passes 2142999758. The Row 1 pass has no guard
     * check, but with a positive size a failing guard already throws at the first Row 0 check,
     * before that pass is reached.
     */
    void buildCornerMasks4(int guard) {
        try {
            // Row 0
            byte[] mask = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
            int index = 0;

            // Both loops descend. With size 4, rows 3, 2, 1, 0 set 3, 3, 4, 4 cells. Column 0 is
            // stored last, so the uncovered cell of rows 3 and 2 sits at the end of each stored
            // row.
            for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
                if (guard <= 2124559839) {
                    throw new IllegalStateException();
                }
                for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                    if (guard <= 2124559839) {
                        throw new IllegalStateException();
                    }
                    if (column >= row >> 1) {
                        if (guard <= 2124559839) {
                            return;
                        }
                        mask[index] = -1;
                    }
                    ++index;
                }
            }
            this.masks[4][0] = mask;

            // Row 1
            byte[] mask1 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index1 = 0;

            // Rows descend and columns ascend. With size 4, rows 3, 2, 1, 0 set 4, 4, 3, 1 cells
            // from the left.
            for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
                for (int column = 0; column < 1827111681 * this.scale; ++column) {
                    if (column <= row << 1) {
                        mask1[index1] = -1;
                    }
                    ++index1;
                }
            }
            this.masks[4][1] = mask1;

            // Row 2
            byte[] mask2 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index2 = 0;

            // Both loops ascend. With size 4, rows 0 to 3 set 4, 4, 3, 3 cells, and the uncovered
            // column 0 of rows 2 and 3 is stored first.
            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                if (guard <= 2124559839) {
                    throw new IllegalStateException();
                }
                for (int column = 0; column < 1827111681 * this.scale; ++column) {
                    if (guard <= 2124559839) {
                        throw new IllegalStateException();
                    }
                    if (column >= row >> 1) {
                        if (guard <= 2124559839) {
                            throw new IllegalStateException();
                        }
                        mask2[index2] = -1;
                    }
                    ++index2;
                }
            }
            this.masks[4][2] = mask2;

            // Row 3
            byte[] mask3 = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
            int index3 = 0;

            // Rows ascend and columns descend. With size 4, rows 0 to 3 set 1, 3, 4, 4 cells, and
            // row 0's lone column 0 is stored at the end of its row.
            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                if (guard <= 2124559839) {
                    throw new IllegalStateException();
                }
                for (int column = 1827111681 * this.scale - 1; column >= 0; --column) {
                    if (column <= row << 1) {
                        if (guard <= 2124559839) {
                            throw new IllegalStateException();
                        }
                        mask3[index3] = -1;
                    }
                    ++index3;
                }
            }
            this.masks[4][3] = mask3;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.y(").append(')').toString());
        }
    }

    /**
     * Fills masks[5] with four half-tile blocks, split at s / 2 either by column or by row, the
     * same for every row. The guard must equal 582087203, which initMasks passes. With a positive
     * size, any other value returns at the first row check before any slot is stored, so all four
     * masks[5] slots stay null while the method ends normally.
     */
    void buildEdgeMasks5(int guard) {
        try {
            byte[] mask = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
            int index = 0;

            // Row 0
            byte[] mask1 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
            int index1 = 0;

            // The test ignores row and uses integer halving. With size 4, s / 2 is 2 and columns
            // 0, 1, 2 are set, 3 of 4. With size 5, s / 2 is also 2, so 3 of 5 columns are set.
            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                if (guard != 582087203) {
                    return;
                }
                for (int column = 0; column < this.scale * 1827111681; ++column) {
                    if (guard != 582087203) {
                        throw new IllegalStateException();
                    }
                    if (column <= this.scale * 1827111681 / 2) {
                        if (guard != 582087203) {
                            throw new IllegalStateException();
                        }
                        mask1[index1] = -1;
                    }
                    ++index1;
                }
            }
            this.masks[5][0] = mask1;

            // Row 1
            byte[] mask2 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
            int index2 = 0;

            // Whole rows are set while row <= s / 2. With size 4, rows 0, 1 and 2 are full and row
            // 3 is empty.
            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                if (guard != 582087203) {
                    return;
                }
                for (int column = 0; column < 1827111681 * this.scale; ++column) {
                    if (guard != 582087203) {
                        throw new IllegalStateException();
                    }
                    if (row <= 1827111681 * this.scale / 2) {
                        if (guard != 582087203) {
                            throw new IllegalStateException();
                        }
                        mask2[index2] = -1;
                    }
                    ++index2;
                }
            }
            this.masks[5][1] = mask2;

            // Row 2
            byte[] mask3 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index3 = 0;

            // With size 4, columns 2 and 3 are set in every row. Column s / 2 is covered here and
            // also by masks[5][0], so the two halves share that column for every size.
            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                if (guard != 582087203) {
                    return;
                }
                for (int column = 0; column < 1827111681 * this.scale; ++column) {
                    if (guard != 582087203) {
                        throw new IllegalStateException();
                    }
                    if (column >= 1827111681 * this.scale / 2) {
                        if (guard != 582087203) {
                            return;
                        }
                        mask3[index3] = -1;
                    }
                    ++index3;
                }
            }
            this.masks[5][2] = mask3;

            // Row 3
            byte[] mask4 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index4 = 0;

            // The same split by row: rows s / 2 to s - 1 are full, so row s / 2 is covered both
            // here and in masks[5][1].
            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                if (guard != 582087203) {
                    return;
                }
                for (int column = 0; column < 1827111681 * this.scale; ++column) {
                    if (guard != 582087203) {
                        throw new IllegalStateException();
                    }
                    if (row >= this.scale * 1827111681 / 2) {
                        if (guard != 582087203) {
                            throw new IllegalStateException();
                        }
                        mask4[index4] = -1;
                    }
                    ++index4;
                }
            }
            this.masks[5][3] = mask4;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.i(").append(')').toString());
        }
    }

    /**
     * Works on a 64 by 64 block of tiles on four levels, offset by (baseX, baseY). It first clears
     * one flag bit in each level's collision map over that block, then walks the same tiles again
     * and hands each one to TileDecoder.decodeTile together with a single Buffer over data. guard
     * must be above 1400520263, or the first level check throws. Any RuntimeException, for example
     * from collisionMaps having fewer than four entries, is wrapped with the method tag.
     */
    static final void loadRegionTiles(byte[] data, int baseX, int baseY, int originX, int originY, MoveGrid[] collisionMaps, int guard) {
        try {
            for (int level = 0; level < 4; level++) {
                if (guard <= 1400520263) {
                    throw new IllegalStateException();
                }
                for (int regionX = 0; regionX < 64; regionX++) {
                    if (guard <= 1400520263) {
                        throw new IllegalStateException();
                    }
                    for (int regionY = 0; regionY < 64; regionY++) {
                        if (guard <= 1400520263) {
                            return;
                        }
                        // Only absolute coordinates from 1 to 102 on both axes are touched; tiles
                        // at 0 or at 103 and beyond are skipped. With baseX 64, regionX 0 to 38
                        // reach x 64 to 102, and regionX 39 to 63 are skipped.
                        if (regionX + baseX > 0) {
                            if (guard <= 1400520263) {
                                return;
                            }
                            if (baseX + regionX < 103) {
                                if (guard <= 1400520263) {
                                    throw new IllegalStateException();
                                }
                                if (baseY + regionY > 0) {
                                    if (guard <= 1400520263) {
                                        throw new IllegalStateException();
                                    }
                                    // Masking with 0xFEFFFFFF clears only bit 24 (0x01000000) and
                                    // keeps every other bit, so flags 0x01000002 becomes
                                    // 0x00000002.
                                    if (baseY + regionY < 103)
                                        collisionMaps[level].flags[regionX + baseX][baseY + regionY] &= 0xFEFFFFFF;
                                }
                            }
                        }
                    }
                }
            }

            // One Buffer is shared by every decodeTile call, so any reading a call does moves the
            // position the next call starts from. The level, then x, then y nesting fixes that
            // order.
            Buffer buffer = new Buffer(data);

            // This pass has no bounds test: all 4 * 64 * 64 = 16384 tiles go to decodeTile,
            // including those the clearing pass skipped.
            for (int level = 0; level < 4; level++) {
                for (int regionX = 0; regionX < 64; regionX++) {
                    if (guard <= 1400520263) {
                        throw new IllegalStateException();
                    }
                    for (int regionY = 0; regionY < 64; regionY++) {
                        // Passes the absolute tile coordinates baseX + regionX and baseY +
                        // regionY, with originX and originY unchanged.
                        TileDecoder.decodeTile(buffer, level, baseX + regionX, regionY + baseY, originX, originY, 0, -1353332671);
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.u(").append(')').toString());
        }
    }

    /**
     * Builds the text of the menu entry at index from client.menuOptions and client.menuTargets. A
     * negative index yields an empty string when guard is below -2139190853 and throws otherwise.
     * An index past either array, or a null target, throws and is wrapped.
     */
    static String buildPlayerLabel(int index, int guard) {
        try {
            if (index < 0) {
                if (guard >= -2139190853) {
                    throw new IllegalStateException();
                }
                return "";
            }

            // With option "Use" and target "Rope", the label is "Use", then the separator, then
            // "Rope". A target of length 0 goes to the next line instead and gets no separator.
            if (client.menuTargets[index].length() > 0) {
                return client.menuOptions[index] + TextConstants.separator + client.menuTargets[index];
            }

            return client.menuOptions[index];
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.hc(").append(')').toString());
        }
    }

    /**
     * Fills masks[0] with the triangle tests of buildCornerMasks0 in the same traversal
     * directions, without a guard or wrapping. Its array lengths and loop bounds multiply scale by
     * several other constants rather than 1827111681, so each array's size and index range come
     * from those products.
     */
    void buildMasksSet0() {
        byte[] mask = new byte[this.scale * 871984970 * (1054837770 * this.scale)];
        int index = 0;

        for (int row = 0; row < this.scale * 1686247839; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                // Covers the cell on and below the diagonal, as in buildCornerMasks0's first pass.
                if (column <= row) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[0][0] = mask;

        byte[] mask1 = new byte[this.scale * -1270556364 * (this.scale * 1827111681)];
        int index1 = 0;

        for (int row = 1660966455 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[0][1] = mask1;

        byte[] mask2 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1339691886 * this.scale; ++column) {
                if (column >= row) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[0][2] = mask2;

        byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * -1533943321)];
        int index3 = 0;

        for (int row = this.scale * -455930557 - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column >= row) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[0][3] = mask3;
    }

    /**
     * Uses the same four triangle tests and traversal directions as buildMasksSet0 for masks[0],
     * with yet another set of multipliers in its lengths and bounds.
     */
    void buildMasksSet0Alt() {
        byte[] mask = new byte[this.scale * -498006728 * (1827111681 * this.scale)];
        int index = 0;

        for (int row = 0; row < this.scale * 796849433; ++row) {
            for (int column = 0; column < this.scale * 1471211702; ++column) {
                if (column <= row) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[0][0] = mask;

        byte[] mask1 = new byte[this.scale * 1827111681 * (this.scale * -892976777)];
        int index1 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 276785705; ++column) {
                if (column <= row) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[0][1] = mask1;

        byte[] mask2 = new byte[526698620 * this.scale * (1827111681 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column >= row) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[0][2] = mask2;

        byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = this.scale * 1072824809 - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column >= row) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[0][3] = mask3;
    }

    /**
     * Maps a shape type to its base shape: 9 and 10 become 1, 11 becomes 8, and every other value,
     * including 0 and negatives, is returned as is. It gives the same answers as typeToMaskIndex
     * without the guard, and toBaseTypeA to toBaseTypeD repeat it.
     */
    int toBaseType(int type) {
        if (type == 9) {
            return 1;
        } else if (type == 10) {
            return 1;
        } else if (11 != type) {
            return type;
        } else {
            return 8;
        }
    }

    /**
     * Draws one masked tile, skipping the draw for type 0, size 0, or masks still null, so
     * initMasks has to run first. Otherwise rotation and type are remapped, masks[maskIndex -
     * 1][rotated] is chosen, and SceneRenderer.drawMaskedTile receives the box, the underlay and
     * overlay values, that mask and the decoded size. A mapped index outside 1 to 8, or a rotation
     * left outside 0 to 3, makes the array access throw, and the exception is wrapped. A guard of
     * -2035411643 throws.
     */
    void drawWallSprite(int x, int y, int underlay, int overlay, int width, int height, int type, int rotation, int guard) {
        try {
            if (type != 0) {
                if (guard == -2035411643) {
                    throw new IllegalStateException();
                }
                if (this.scale * 1827111681 != 0) {
                    if (guard == -2035411643) {
                        throw new IllegalStateException();
                    }
                    if (null != this.masks) {
                        // -28 is negative, so rotateByType's checks, which fire for guard >= 0, do
                        // not throw.
                        int rotated = this.rotateByType(rotation, type, (byte) -28);
                        // -61 is below 1, so typeToMaskIndex does not throw. Example: type 11 with
                        // rotation 2 gives maskIndex 8 and rotation (3 + 2) & 3 = 1, so
                        // masks[7][1] is drawn.
                        int maskIndex = this.typeToMaskIndex(type, (byte) -61);

                        // maskIndex counts from 1 while masks rows count from 0, hence the - 1:
                        // type 1 draws from masks[0].
                        SceneRenderer.drawMaskedTile(x, y, width, height, underlay, overlay, this.masks[maskIndex - 1][rotated], this.scale * 1827111681, true);
                        return;
                    }
                    if (guard == -2035411643) {
                        throw new IllegalStateException();
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.z(").append(')').toString());
        }
    }

    /**
     * Remaps a rotation for the extra types: type 9 adds 1, types 10 and 11 add 3, and & 3 then
     * wraps the result into 0 to 3. For other types rotation comes back unchanged and unwrapped. A
     * guard of 0 or more throws for types 9 and 11 only, so callers pass a negative byte.
     */
    int rotateByType(int rotation, int type, byte guard) {
        try {
            if (type == 9) {
                // + binds tighter than &, so this is (1 + rotation) & 3: rotation 3 gives 0, and
                // rotation 1 gives 2.
                rotation = 1 + rotation & 3;

                if (guard >= 0) {
                    throw new IllegalStateException();
                }
            }
            if (10 == type) {
                // Adding 3 and masking is one step back: rotation 0 gives 3, and rotation 2 gives
                // 1.
                rotation = 3 + rotation & 3;
            }
            if (11 == type) {
                rotation = 3 + rotation & 3;
                if (guard >= 0)
                    throw new IllegalStateException();
            }
            return rotation;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.n(").append(')').toString());
        }
    }

    /**
     * Turns a type into the 1-based shape row used to index masks: 9 and 10 give 1, 11 gives 8,
     * and other types pass through. Type 9 returns before any guard check, and a guard of 1 or
     * more throws for every other type.
     */
    int typeToMaskIndex(int type, byte guard) {
        try {
            if (type == 9) {
                return 1;
            }
            if (guard >= 1) {
                throw new IllegalStateException();
            }
            if (10 == type) {
                return 1;
            } else if (guard >= 1) {
                throw new IllegalStateException();
            } else if (11 == type) {
                return 8;
            }
            return type;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.v(").append(')').toString());
        }
    }

    /**
     * Fills masks[0] with two full-diagonal triangle tests, column <= row and column >= row, each
     * walked in two row directions. The four stored arrays are the four corner triangles of the
     * square, each including the diagonal. A guard of 1 throws or returns part way; initMasks
     * passes 27.
     */
    void buildCornerMasks0(byte guard) {
        try {
            byte[] mask = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
            int index = 0;

            // Both loops ascend. With size 4, rows 0 to 3 set 1, 2, 3, 4 cells from the left, so
            // the diagonal cells are included.
            for (int row = 0; row < this.scale * 1827111681; ++row) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }
                for (int column = 0; column < this.scale * 1827111681; ++column) {
                    if (guard == 1) {
                        throw new IllegalStateException();
                    }
                    if (column <= row) {
                        mask[index] = -1;
                    }
                    ++index;
                }
            }
            this.masks[0][0] = mask;

            // Row 1
            byte[] mask1 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
            int index1 = 0;

            // Rows descend, so stored row 0 is row s-1. With size 4, the stored rows set 4, 3, 2,
            // 1 cells from the left.
            for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
                for (int column = 0; column < this.scale * 1827111681; ++column) {
                    if (guard == 1) {
                        return;
                    }
                    if (column <= row) {
                        if (guard == 1) {
                            throw new IllegalStateException();
                        }
                        mask1[index1] = -1;
                    }
                    ++index1;
                }
            }
            this.masks[0][1] = mask1;

            // Row 2
            byte[] mask2 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index2 = 0;

            // With size 4, rows 0 to 3 set 4, 3, 2, 1 cells ending at the right edge. Each
            // diagonal cell (row, row) is also covered by masks[0][0].
            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }
                for (int column = 0; column < 1827111681 * this.scale; ++column) {
                    if (column >= row) {
                        if (guard == 1) {
                            return;
                        }
                        mask2[index2] = -1;
                    }
                    ++index2;
                }
            }
            this.masks[0][2] = mask2;

            // Row 3
            byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
            int index3 = 0;

            // Rows descend. With size 4, the stored rows set 1, 2, 3, 4 cells at the right end,
            // since row 3 meets only column 3.
            for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
                for (int column = 0; column < this.scale * 1827111681; ++column) {
                    if (guard == 1) {
                        throw new IllegalStateException();
                    }
                    if (column >= row) {
                        if (guard == 1) {
                            return;
                        }
                        mask3[index3] = -1;
                    }
                    ++index3;
                }
            }
            this.masks[0][3] = mask3;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.r(").append(')').toString());
        }
    }

    /**
     * Fills masks[4] with the tests and traversal directions of buildCornerMasks4, without a guard
     * or wrapping. Its array lengths and several loop bounds use multipliers on scale other than
     * 1827111681, so the arrays' sizes come from those products.
     */
    void buildMasksSet4() {
        byte[] mask = new byte[this.scale * 1827111681 * (-675366106 * this.scale)];
        int index = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column >= row >> 1) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[4][0] = mask;

        // Row 1: masks[4][1]
        byte[] mask1 = new byte[-264149387 * this.scale * (-375158199 * this.scale)];
        int index1 = 0;

        for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column <= row << 1) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[4][1] = mask1;

        // Row 2: masks[4][2]
        byte[] mask2 = new byte[2036766056 * this.scale * (1827111681 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column >= row >> 1) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[4][2] = mask2;

        // Row 3: masks[4][3]
        byte[] mask3 = new byte[1313506507 * this.scale * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = -1489717785 * this.scale - 1; column >= 0; --column) {
                if (column <= row << 1) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[4][3] = mask3;
    }

    /**
     * Another masks[4] builder with buildCornerMasks4's tests and directions and its own
     * multipliers in every length and bound.
     */
    void buildMasksSet4Alt() {
        byte[] mask = new byte[this.scale * -1282487639 * (1827111681 * this.scale)];
        int index = 0;

        for (int row = 753036365 * this.scale - 1; row >= 0; --row) {
            for (int column = this.scale * 434314269 - 1; column >= 0; --column) {
                if (column >= row >> 1) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[4][0] = mask;

        byte[] mask1 = new byte[1510938662 * this.scale * (1827111681 * this.scale)];
        int index1 = 0;

        for (int row = this.scale * -853262523 - 1; row >= 0; --row) {
            for (int column = 0; column < 971611378 * this.scale; ++column) {
                if (column <= row << 1) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[4][1] = mask1;

        byte[] mask2 = new byte[1827111681 * this.scale * (462104422 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < -1165248958 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column >= row >> 1) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[4][2] = mask2;

        byte[] mask3 = new byte[1827111681 * this.scale * (this.scale * 1004919007)];
        int index3 = 0;

        for (int row = 0; row < 1007013254 * this.scale; ++row) {
            for (int column = 633602462 * this.scale - 1; column >= 0; --column) {
                if (column <= row << 1) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[4][3] = mask3;
    }

    /**
     * Same again for masks[4], differing from buildMasksSet4Alt only in the multipliers it uses.
     */
    void buildMasksSet4Alt2() {
        byte[] mask = new byte[this.scale * 95727133 * (-435711 * this.scale)];
        int index = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = this.scale * -132565725 - 1; column >= 0; --column) {
                if (column >= row >> 1) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[4][0] = mask;

        byte[] mask1 = new byte[1737957999 * this.scale * (-1485842276 * this.scale)];
        int index1 = 0;

        for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
            for (int column = 0; column < 1606986611 * this.scale; ++column) {
                if (column <= row << 1) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[4][1] = mask1;

        byte[] mask2 = new byte[1827111681 * this.scale * (-2025900613 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < 444501245 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column >= row >> 1) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[4][2] = mask2;

        byte[] mask3 = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = 0; row < 1040383427 * this.scale; ++row) {
            for (int column = -538506976 * this.scale - 1; column >= 0; --column) {
                if (column <= row << 1) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[4][3] = mask3;
    }

    /**
     * Same remapping as rotateByType, with no guard and no wrapping: for type 10, rotation 1 gives
     * (3 + 1) & 3 = 0.
     */
    int rotateByTypeA(int rotation, int type) {
        if (type == 9) {
            rotation = 1 + rotation & 3;
        }
        if (10 == type) {
            rotation = 3 + rotation & 3;
        }
        if (11 == type) {
            rotation = 3 + rotation & 3;
        }
        return rotation;
    }

    /**
     * Variant of drawWallSprite without a guard parameter; it returns on type 0, on a zero product
     * from scale, or on a null masks table. It reuses rotateByType and typeToMaskIndex with
     * negative guards so neither throws, but its zero check and the size passed to drawMaskedTile
     * multiply scale by their own constants. Exceptions propagate unwrapped.
     */
    void drawWallSpriteAlt(int x, int y, int underlay, int overlay, int width, int height, int type, int rotation) {
        if (type == 0) {
            return;
        }

        if (this.scale * -1808309277 == 0) {
            return;
        }

        if (null == this.masks) {
            return;
        }

        int rotated = this.rotateByType(rotation, type, (byte) -52);
        int maskIndex = this.typeToMaskIndex(type, (byte) -57);

        SceneRenderer.drawMaskedTile(x, y, width, height, underlay, overlay, this.masks[maskIndex - 1][rotated], this.scale * 359180533, true);
    }

    /**
     * Builds the whole mask table once. If masks is already set it returns at once, or throws when
     * guardValue is 334. Otherwise it allocates 8 by 4 slots and fills rows 0 to 7 in order, and
     * each guard value passed below lets its builder run to the end.
     */
    void initMasks(short guardValue) {
        try {
            // Any non-null table counts as built. masks is assigned before the builders run, so if
            // one of them throws part way the table keeps its null slots, and a later call returns
            // here without rebuilding them.
            if (null != this.masks) {
                if (guardValue == 334) {
                    throw new IllegalStateException();
                }
                return;
            }
            // Eight shape rows for the maskIndex values 1 to 8 that drawWallSprite uses, with four
            // slots each for rotations 0 to 3.
            this.masks = new byte[8][4][];

            // masks[0] (Rows 0-3)
            this.buildCornerMasks0((byte) 27);

            // masks[1] (Rows 0-3)
            this.buildCornerMasks1(-1748591927);

            // masks[2] (Rows 0-3)
            this.buildCornerMasks2(-997969960);

            // masks[3] (Rows 0-3)
            this.buildCornerMasks3((byte) 26);

            // masks[4] (Rows 0-3)
            this.buildCornerMasks4(2142999758);

            // masks[5] (Rows 0-3)
            this.buildEdgeMasks5(582087203);

            // masks[6] (Rows 0-3)
            this.buildMasksSet6(-920906914);

            // masks[7] (Rows 0-3)
            this.buildMasksSet7(-1722985499);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.u(").append(')').toString());
        }
    }

    /**
     * Fills masks[1] with the tests and directions of buildCornerMasks1, without a guard. Its
     * lengths and several bounds multiply scale by other constants.
     */
    void buildMasksSet1() {
        byte[] mask = new byte[this.scale * -938877004 * (this.scale * 722569482)];
        int index = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < 295778286 * this.scale; ++column) {
                if (column <= row >> 1) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[1][0] = mask;

        byte[] mask1 = new byte[-1944429688 * this.scale * (-634897785 * this.scale)];
        int index1 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                // A cell is written only while index1 lies inside mask1; outside that range the
                // index still advances and nothing is written.
                if (index1 >= 0 && index1 < mask1.length) {
                    if (column >= row << 1) {
                        mask1[index1] = -1;
                    }
                    ++index1;
                } else {
                    ++index1;
                }
            }
        }
        this.masks[1][1] = mask1;

        byte[] mask2 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < this.scale * -1267553119; ++row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column <= row >> 1) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[1][2] = mask2;

        byte[] mask3 = new byte[1856960743 * this.scale * (1730812127 * this.scale)];
        int index3 = 0;

        for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column >= row << 1) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[1][3] = mask3;
    }

    /**
     * Builds masks[2] without a guard; its loops, tests and lengths match buildDiagonalMasks line
     * for line, so with the same scale both leave identical arrays.
     */
    void buildMasksSet2() {
        byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 1827111681 * this.scale - 1; column >= 0; --column) {
                if (column <= row >> 1) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[2][0] = mask;

        byte[] mask1 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
        int index1 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column >= row << 1) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[2][1] = mask1;

        byte[] mask2 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row >> 1) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[2][2] = mask2;

        byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column >= row << 1) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[2][3] = mask3;
    }

    /**
     * Fills masks[6] with a shifted triangle test, column <= row - s / 2, so covered cells appear
     * only in the rows from s / 2 on. The guard must be below 2015791859, and initMasks passes
     * -920906914.
     */
    void buildMasksSet6(int guard) {
        try {
            byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
            int index = 0;

            // masks[6][0] is built from mask1
            byte[] mask1 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index1 = 0;

            // Both loops ascend. With size 4, s / 2 is 2, so rows 0 to 3 need column <= -2, -1, 0,
            // 1 and set 0, 0, 1, 2 cells from the left.
            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                if (guard >= 2015791859) {
                    throw new IllegalStateException();
                }
                for (int column = 0; column < this.scale * 1827111681; ++column) {
                    if (guard >= 2015791859) {
                        throw new IllegalStateException();
                    }
                    if (column <= row - this.scale * 1827111681 / 2) {
                        if (guard >= 2015791859) {
                            throw new IllegalStateException();
                        }
                        mask1[index1] = -1;
                    }
                    ++index1;
                }
            }
            this.masks[6][0] = mask1;

            byte[] mask2 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index2 = 0;

            // Rows descend. With size 4, the stored rows set 2, 1, 0, 0 cells from the left.
            for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
                if (guard >= 2015791859) {
                    throw new IllegalStateException();
                }
                for (int column = 0; column < 1827111681 * this.scale; ++column) {
                    if (guard >= 2015791859) {
                        return;
                    }
                    if (column <= row - 1827111681 * this.scale / 2) {
                        if (guard >= 2015791859) {
                            return;
                        }
                        mask2[index2] = -1;
                    }
                    ++index2;
                }
            }
            this.masks[6][1] = mask2;

            byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
            int index3 = 0;

            // Both loops descend, so column 0 is stored last. With size 4, the stored rows set 2,
            // 1, 0, 0 cells at the right end.
            for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
                if (guard >= 2015791859) {
                    throw new IllegalStateException();
                }
                for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                    if (column <= row - 1827111681 * this.scale / 2) {
                        if (guard >= 2015791859) {
                            throw new IllegalStateException();
                        }
                        mask3[index3] = -1;
                    }
                    ++index3;
                }
            }
            this.masks[6][2] = mask3;

            byte[] mask4 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index4 = 0;

            // Rows ascend and columns descend. With size 4, rows 0 to 3 set 0, 0, 1, 2 cells at
            // the right end.
            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                for (int column = 1827111681 * this.scale - 1; column >= 0; --column) {
                    if (guard >= 2015791859) {
                        throw new IllegalStateException();
                    }
                    if (column <= row - this.scale * 1827111681 / 2) {
                        if (guard >= 2015791859) {
                            throw new IllegalStateException();
                        }
                        mask4[index4] = -1;
                    }
                    ++index4;
                }
            }
            this.masks[6][3] = mask4;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.c(").append(')').toString());
        }
    }

    /**
     * Fills masks[7] with the opposite test, column >= row - s / 2, in the same four traversal
     * directions as masks[6]. Each array covers what the matching masks[6] array leaves open, and
     * the two also share the cells where column equals row - s / 2. The guard must differ from
     * -683503616; initMasks passes -1722985499. Type 11 maps to maskIndex 8 and draws from this
     * row.
     */
    void buildMasksSet7(int guard) {
        try {
            byte[] mask = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index = 0;

            // Row 0
            byte[] mask1 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
            int index1 = 0;

            // With size 4, rows 0 to 3 need column >= -2, -1, 0, 1 and set 4, 4, 4, 3 cells, so
            // row 3 leaves column 0 open.
            for (int row = 0; row < 1827111681 * this.scale; ++row) {
                if (guard == -683503616) {
                    throw new IllegalStateException();
                }
                for (int column = 0; column < this.scale * 1827111681; ++column) {
                    if (guard == -683503616) {
                        throw new IllegalStateException();
                    }
                    if (column >= row - 1827111681 * this.scale / 2) {
                        if (guard == -683503616) {
                            throw new IllegalStateException();
                        }
                        mask1[index1] = -1;
                    }
                    ++index1;
                }
            }
            this.masks[7][0] = mask1;

            // Row 1
            byte[] mask2 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index2 = 0;

            // With size 4, the stored rows start from row 3 and set 3, 4, 4, 4 cells; the first
            // stored row misses column 0 at its left.
            for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
                if (guard == -683503616) {
                    throw new IllegalStateException();
                }
                for (int column = 0; column < this.scale * 1827111681; ++column) {
                    if (guard == -683503616) {
                        throw new IllegalStateException();
                    }
                    if (column >= row - this.scale * 1827111681 / 2) {
                        mask2[index2] = -1;
                    }
                    ++index2;
                }
            }
            this.masks[7][1] = mask2;

            // Row 2
            byte[] mask3 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
            int index3 = 0;

            // A matching guard returns here with masks[7][0] and masks[7][1] stored and the last
            // two slots null. With size 4 and columns descending, the stored rows set 3, 4, 4, 4
            // cells, and the open column 0 comes last.
            for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
                if (guard == -683503616) {
                    return;
                }
                for (int column = 1827111681 * this.scale - 1; column >= 0; --column) {
                    if (guard == -683503616) {
                        return;
                    }
                    if (column >= row - 1827111681 * this.scale / 2) {
                        if (guard == -683503616) {
                            throw new IllegalStateException();
                        }
                        mask3[index3] = -1;
                    }
                    ++index3;
                }
            }
            this.masks[7][2] = mask3;

            // Row 3
            byte[] mask4 = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
            int index4 = 0;

            // This pass has no guard checks. With size 4, rows 0 to 3 set 4, 4, 4, 3 cells, and
            // row 3's open column 0 is stored last.
            for (int row = 0; row < this.scale * 1827111681; ++row) {
                for (int column = 1827111681 * this.scale - 1; column >= 0; --column) {
                    if (column >= row - 1827111681 * this.scale / 2) {
                        mask4[index4] = -1;
                    }
                    ++index4;
                }
            }
            this.masks[7][3] = mask4;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.b(").append(')').toString());
        }
    }

    /**
     * Keeps size in the encoded form described on scale and allocates nothing; masks stays null
     * until initMasks. A size of 0 makes both draw methods return early.
     */
    ZoomCache(int size) {
        try {
            this.scale = size * -1524531967;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.<init>(").append(')').toString());
        }
    }

    /**
     * Builds masks[3] without a guard, using the same loops, tests and lengths as
     * buildCornerMasks3, so for a given scale it leaves the arrays that method builds when its
     * guard is 26.
     */
    void buildMasksSet3() {
        byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index = 0;

        for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column >= row >> 1) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[3][0] = mask;

        byte[] mask1 = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index1 = 0;

        for (int row = 0; row < this.scale * 1827111681; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row << 1) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[3][1] = mask1;

        byte[] mask2 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < this.scale * 1827111681; ++row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column >= row >> 1) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[3][2] = mask2;

        byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column <= row << 1) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[3][3] = mask3;
    }

    /**
     * Repeats buildMasksSet3 exactly, so calling either after the other leaves the same masks[3]
     * contents.
     */
    void buildMasksSet3Alt() {
        byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index = 0;

        for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column >= row >> 1) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[3][0] = mask;

        byte[] mask1 = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index1 = 0;

        for (int row = 0; row < this.scale * 1827111681; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row << 1) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[3][1] = mask1;

        byte[] mask2 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < this.scale * 1827111681; ++row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column >= row >> 1) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[3][2] = mask2;

        byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column <= row << 1) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[3][3] = mask3;
    }

    /**
     * Same remapping as rotateByTypeA: type 9 with rotation 2 gives (1 + 2) & 3 = 3.
     */
    int rotateByTypeB(int rotation, int type) {
        if (type == 9) {
            rotation = 1 + rotation & 3;
        }
        if (10 == type) {
            rotation = 3 + rotation & 3;
        }
        if (11 == type) {
            rotation = 3 + rotation & 3;
        }
        return rotation;
    }

    /**
     * Turns encoded image bytes into an Overlay of the image's own width and height.
     */
    public static final Overlay decodeImageBytes(byte[] bytes, byte guard) {
        try {
            Object object = null;

            try {
                // ImageIO.read returns null when no installed reader recognises the bytes.
                // image.getWidth then throws NullPointerException, which is a RuntimeException, so
                // it leaves through the outer wrapper rather than the empty-overlay path.
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
                int width = image.getWidth();
                int height = image.getHeight();
                // One int per pixel, so a 10 by 20 image needs 200 entries, filled row by row with
                // a scan length of width.
                int[] pixels = new int[width * height];
                PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
                // grabPixels waits until the pixels arrive; this PixelGrabber constructor delivers
                // them in the default RGB colour model.
                grabber.grabPixels();
                return new Overlay(pixels, width, height);
            } catch (IOException | InterruptedException ex) {
                // Read and interrupt failures give a 0 by 0 Overlay instead of an exception.
                return new Overlay(0, 0);
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.z(").append(')').toString());
        }
    }

    /**
     * Same mapping as rotateByTypeA. For types other than 9, 10 and 11 the rotation is returned
     * without masking, so 5 stays 5.
     */
    int rotateByTypeC(int rotation, int type) {
        if (type == 9) {
            rotation = 1 + rotation & 3;
        }
        if (10 == type) {
            rotation = 3 + rotation & 3;
        }
        if (11 == type) {
            rotation = 3 + rotation & 3;
        }

        return rotation;
    }

    /**
     * Forwards an event of eventType to the children of interface index, but only after
     * InterfaceLoader.load reports success. Otherwise it returns when guard is 0 and throws for
     * any other guard. EntryCache.tables[index] is read only after that check.
     */
    static final void sendInterfaceAction(int index, int eventType, byte guard) {
        try {
            if (!InterfaceLoader.load(index, 387088123)) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                return;
            }
            MouseRecorder.processWidgetChildren(EntryCache.tables[index], eventType, -1695750792);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.js(").append(')').toString());
        }
    }

    /**
     * Same mapping as toBaseType: 9 and 10 give 1, 11 gives 8, and anything else, such as 3, comes
     * back unchanged.
     */
    int toBaseTypeA(int type) {
        if (type == 9) {
            return 1;
        }
        if (type == 10) {
            return 1;
        } else if (11 == type) {
            return 8;
        }
        return type;
    }

    /**
     * Same mapping as toBaseTypeA: type 10 gives 1 and type 4 stays 4.
     */
    int toBaseTypeB(int type) {
        if (type == 9) {
            return 1;
        } else if (type == 10) {
            return 1;
        } else if (11 == type) {
            return 8;
        }
        return type;
    }

    /**
     * Same mapping as toBaseTypeA: type 11 gives 8 and type 0 stays 0.
     */
    int toBaseTypeC(int type) {
        if (type == 9) {
            return 1;
        } else if (type == 10) {
            return 1;
        } else if (11 == type) {
            return 8;
        }
        return type;
    }

    /**
     * Same mapping as toBaseTypeA: type 9 gives 1 and type 7 stays 7.
     */
    int toBaseTypeD(int type) {
        if (type == 9) {
            return 1;
        } else if (type == 10) {
            return 1;
        } else if (11 == type) {
            return 8;
        }
        return type;
    }

    /**
     * Applies one opcode from 1300 to 1355 to an entry and returns 1 when handled, or 2 for any
     * opcode it does not list. Opcodes from 2000 take their entry from the int stack; for the
     * others, second picks ComponentStateA.activeScript and its absence picks ItemDef.scriptDef.
     * Operands come from ScriptStack's int and string stacks, whose pointers are adjusted by fixed
     * constants and scaled before each read. An out-of-range slot in 1350, 1352 or 1354 throws
     * RuntimeException, wrapped like any other failure, and a guard equal to 629258980 throws
     * wherever it is checked.
     */
    static int executeScriptOp(int opcode, ScriptContext context, boolean second, int guard) {
        try {
            ScriptDef entry = null;
            boolean fromContext = true;
            if (opcode >= 2000) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                // Opcodes from 2000 up act like the same opcode minus 1000, but on an entry looked
                // up from the int stack; 2300 behaves as 1300. fromContext goes false, so 1350
                // then reads a single key pair.
                opcode -= 1000;
                entry = GameCanvas.lookupEntry(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], 313560965);
                fromContext = false;
            } else if (second) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                entry = ComponentStateA.activeScript;
            } else {
                entry = ItemDef.scriptDef;
            }
            if (1300 == opcode) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                // Slot numbers on the stack count from 1: a value of 1 becomes slot 0 and 10
                // becomes slot 9, while 0, negatives and values above 10 fall through to the skip
                // below.
                int slot = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] - 1;
                if (slot >= 0) {
                    if (guard == 629258980) {
                        throw new IllegalStateException();
                    }
                    if (slot <= 9) {
                        // setAction receives the slot and a string taken from the string stack;
                        // the int operand was taken first.
                        entry.setAction(slot, ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221], (short) -24772);
                        return 1;
                    }
                    if (guard == 629258980) {
                        throw new IllegalStateException();
                    }
                }
                // For an out-of-range slot the string operand is still taken off by adjusting
                // stringStackSize, so both paths consume the same operands, and the opcode still
                // counts as handled.
                ScriptStack.stringStackSize -= 1092957627;
                return 1;
            } else if (1301 == opcode) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                ScriptStack.intSp -= 133309082;
                // Both operands are read after one pointer adjustment, from the adjusted position
                // and the one after it, and are passed to getSubEntry in that order.
                entry.linkedEntry = TileDecoder.getSubEntry(ScriptStack.intStack[ScriptStack.intSp * 313560965], ScriptStack.intStack[313560965 * ScriptStack.intSp + 1], 791850151);
                return 1;
            } else if (1302 == opcode) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                boolean enabled;
                // Only a value of exactly 1 turns the flag on; 0, 2 or -1 all turn it off.
                if (ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1) {
                    if (guard == 629258980) {
                        throw new IllegalStateException();
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }
                entry.stateFlag = enabled;
                return 1;
            } else if (1303 == opcode) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                // The value is stored multiplied by a fixed constant, not as read.
                entry.primaryValue = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] * 203228497;
                return 1;
            } else if (1304 == opcode) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                // Same pattern as 1303, with its own multiplier, for secondaryValue.
                entry.secondaryValue = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] * 2007866171;
                return 1;
            } else if (1305 == opcode) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                // The string is stored as taken from the string stack; 1306 does the same for
                // displayName.
                entry.opBase = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221];
                return 1;
            } else if (1306 == opcode) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                entry.displayName = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221];
                return 1;
            } else if (1307 == opcode) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                // Clears the ops only; the other entry fields are left as they are.
                entry.actions = null;
                return 1;
            } else if (1308 == opcode) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                boolean enabled;
                // Same rule as 1302: only a value of exactly 1 sets secondaryFlag.
                if (ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1) {
                    if (guard == 629258980) {
                        throw new IllegalStateException();
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }
                entry.secondaryFlag = enabled;
                return 1;
            } else if (1350 == opcode) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                byte[] keys = null;
                byte[] modifiers = null;
                if (fromContext) {
                    if (guard == 629258980) {
                        throw new IllegalStateException();
                    }
                    // In this path the list is read upward from the adjusted pointer: keys at even
                    // offsets 0 to 8, each followed by its modifier at the next odd offset.
                    ScriptStack.intSp -= 666545410;
                    int count;
                    // Scanning tests only keys and stops at the first negative one. With values 5,
                    // 1, 7, 0, -1, count ends at 4, giving two pairs; with a negative first key,
                    // count is 0 and keys and modifiers stay null.
                    for (count = 0; count < 10; count += 2) {
                        if (guard == 629258980) {
                            throw new IllegalStateException();
                        }
                        if (ScriptStack.intStack[313560965 * ScriptStack.intSp + count] < 0)
                            break;
                    }
                    if (count > 0) {
                        if (guard == 629258980) {
                            throw new IllegalStateException();
                        }
                        keys = new byte[count / 2];
                        modifiers = new byte[count / 2];
                        // Pairs are filled from last to first, each at count / 2, so stack order
                        // is kept: in the example keys becomes {5, 7} and modifiers {1, 0}. The
                        // byte cast keeps the low 8 bits, so 300 is stored as 44.
                        for (count -= 2; count >= 0; count -= 2) {
                            if (guard == 629258980) {
                                throw new IllegalStateException();
                            }
                            keys[count / 2] = (byte) ScriptStack.intStack[count + ScriptStack.intSp * 313560965];
                            modifiers[count / 2] = (byte) ScriptStack.intStack[count + ScriptStack.intSp * 313560965 + 1];
                        }
                    }
                } else {
                    // An entry looked up from the stack binds one pair: the key at the adjusted
                    // pointer and the modifier just above it.
                    ScriptStack.intSp -= 133309082;
                    keys = new byte[]{(byte) ScriptStack.intStack[ScriptStack.intSp * 313560965]};
                    modifiers = new byte[]{(byte) ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1]};
                }
                // The slot is read after the key list and counts from 1 as in 1300: values 1 to 10
                // bind slots 0 to 9, and anything else reaches the throw below.
                int slot = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] - 1;
                if (slot >= 0) {
                    if (guard == 629258980) {
                        throw new IllegalStateException();
                    }
                    if (slot <= 9) {
                        EntryKeyBinder.bindKeys(entry, slot, keys, modifiers, (byte) -103);
                        return 1;
                    }
                    if (guard == 629258980) {
                        throw new IllegalStateException();
                    }
                }

                throw new RuntimeException();
            } else if (opcode == 1351) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                ScriptStack.intSp -= 133309082;
                // Slot 10 lies outside the 0 to 9 range the other opcodes accept and takes exactly
                // one key and modifier pair.
                EntryKeyBinder.bindKeys(entry, 10, new byte[]{(byte) ScriptStack.intStack[ScriptStack.intSp * 313560965]}, new byte[]{(byte) ScriptStack.intStack[1 + ScriptStack.intSp * 313560965]}, (byte) -75);
                return 1;
            } else if (opcode == 1352) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                ScriptStack.intSp -= -1947520025;
                // Three operands from consecutive positions: the 1-based slot, then the two values
                // passed on to configureSlot. With stack values 3, 40, 50, slot 2 is configured
                // with 40 and 50.
                int slot = ScriptStack.intStack[ScriptStack.intSp * 313560965] - 1;
                int firstValue = ScriptStack.intStack[313560965 * ScriptStack.intSp + 1];
                int secondValue = ScriptStack.intStack[2 + ScriptStack.intSp * 313560965];
                if (slot >= 0) {
                    if (guard == 629258980) {
                        throw new IllegalStateException();
                    }
                    if (slot <= 9) {
                        EntrySlotConfig.configureSlot(entry, slot, firstValue, secondValue, 1241976988);
                        return 1;
                    }
                }

                throw new RuntimeException();
            } else if (opcode == 1353) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                // Java evaluates arguments left to right, so the first read is passed before the
                // second, both for slot 10.
                EntrySlotConfig.configureSlot(entry, 10, ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], 1378912334);
                return 1;
            } else if (opcode == 1354) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                ScriptStack.intSp -= -2080829107;

                // The slot counts from 1 as in 1300: a value of 1 resets slot 0 and 10 resets slot
                // 9, while anything else throws.
                int slot = ScriptStack.intStack[ScriptStack.intSp * 313560965] - 1;
                if (slot >= 0) {
                    if (guard == 629258980) {
                        throw new IllegalStateException();
                    }
                    if (slot <= 9) {
                        EntrySlotReset.resetSlot(entry, slot, 779794098);
                        return 1;
                    }
                    if (guard == 629258980) {
                        throw new IllegalStateException();
                    }
                }

                throw new RuntimeException();
            } else if (opcode == 1355) {
                if (guard == 629258980) {
                    throw new IllegalStateException();
                }
                // Resets slot 10 without reading any stack operand.
                EntrySlotReset.resetSlot(entry, 10, 891811325);
                return 1;
            } else {
                // Any other opcode leaves the entry and the stacks untouched, except for the entry
                // lookup already done for opcodes of 2000 and up.
                return 2;
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("ak.m(").append(')').toString());
        }
    }

    /**
     * Builds masks[2] with buildDiagonalMasks' tests and traversal directions, but with other
     * multipliers on scale in several lengths and bounds.
     */
    void buildMasksSet2Alt2() {
        byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1545900277)];
        int index = 0;

        for (int row = -1429645307 * this.scale - 1; row >= 0; --row) {
            for (int column = 1020533899 * this.scale - 1; column >= 0; --column) {
                if (column <= row >> 1) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[2][0] = mask;

        // Row 1: masks[2][1]
        byte[] mask1 = new byte[this.scale * 1827111681 * (-537781977 * this.scale)];
        int index1 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column >= row << 1) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[2][1] = mask1;

        // Row 2: masks[2][2]
        byte[] mask2 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row >> 1) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[2][2] = mask2;

        // Row 3: masks[2][3]
        byte[] mask3 = new byte[this.scale * 1545065454 * (this.scale * -143840112)];
        int index3 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = this.scale * -1084111592 - 1; column >= 0; --column) {
                if (column >= row << 1) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[2][3] = mask3;
    }

    /**
     * Builds masks[3] with buildMasksSet3's tests and directions; several lengths and bounds use
     * other multipliers on scale.
     */
    void buildMasksSet3Alt3() {
        byte[] mask = new byte[2074345519 * this.scale * (this.scale * 1827111681)];
        int index = 0;

        for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column >= row >> 1) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[3][0] = mask;

        byte[] mask1 = new byte[1920983949 * this.scale * (this.scale * 1827111681)];
        int index1 = 0;

        for (int row = 0; row < this.scale * 1689248516; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row << 1) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[3][1] = mask1;

        byte[] mask2 = new byte[this.scale * -193495700 * (-718861042 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < this.scale * 1827111681; ++row) {
            for (int column = this.scale * -489790636 - 1; column >= 0; --column) {
                if (column >= row >> 1) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[3][2] = mask2;

        byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = 724534217 * this.scale - 1; row >= 0; --row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column <= row << 1) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[3][3] = mask3;
    }

    /**
     * Repeats buildMasksSet3 exactly for masks[3], with the same loops, tests and lengths.
     */
    void buildMasksSet3Alt2() {
        byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index = 0;

        for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column >= row >> 1) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[3][0] = mask;

        byte[] mask1 = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index1 = 0;

        for (int row = 0; row < this.scale * 1827111681; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row << 1) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[3][1] = mask1;

        byte[] mask2 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < this.scale * 1827111681; ++row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column >= row >> 1) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[3][2] = mask2;

        byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column <= row << 1) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[3][3] = mask3;
    }

    /**
     * Builds masks[2] with buildDiagonalMasks' tests and directions and some other multipliers in
     * its lengths and bounds.
     */
    void buildMasksSet2Alt() {
        byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = -1756666822 * this.scale - 1; column >= 0; --column) {
                if (column <= row >> 1) {
                    mask[index] = -1;
                }
                ++index;
            }
        }
        this.masks[2][0] = mask;

        byte[] mask1 = new byte[this.scale * 1900782667 * (1827111681 * this.scale)];
        int index1 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column >= row << 1) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[2][1] = mask1;

        byte[] mask2 = new byte[this.scale * 190625008 * (1570774532 * this.scale)];
        int index2 = 0;

        for (int row = 0; row < -539583618 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row >> 1) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[2][2] = mask2;

        byte[] mask3 = new byte[this.scale * -1909318047 * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column >= row << 1) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[2][3] = mask3;
    }

    /**
     * Builds masks[5] without a guard and matches buildEdgeMasks5 in loops, tests and lengths.
     * With size 6, s / 2 is 3, so masks[5][0] covers columns 0 to 3 and masks[5][2] covers columns
     * 3 to 5.
     */
    void buildMasksSet5() {
        byte[] mask = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index = 0;

        byte[] mask1 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index1 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= this.scale * 1827111681 / 2) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[5][0] = mask1;

        byte[] mask2 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index2 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (row <= 1827111681 * this.scale / 2) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[5][1] = mask2;

        byte[] mask3 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index3 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column >= 1827111681 * this.scale / 2) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[5][2] = mask3;

        byte[] mask4 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index4 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (row >= this.scale * 1827111681 / 2) {
                    mask4[index4] = -1;
                }
                ++index4;
            }
        }
        this.masks[5][3] = mask4;
    }

    /**
     * Same as buildMasksSet5 in every loop, test and length. With size 7, s / 2 is 3, so
     * masks[5][1] covers rows 0 to 3 and masks[5][3] covers rows 3 to 6.
     */
    void buildMasksSet5Alt() {
        byte[] mask = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index = 0;

        byte[] mask1 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index1 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= this.scale * 1827111681 / 2) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[5][0] = mask1;

        byte[] mask2 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index2 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (row <= 1827111681 * this.scale / 2) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[5][1] = mask2;

        byte[] mask3 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index3 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column >= 1827111681 * this.scale / 2) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[5][2] = mask3;

        byte[] mask4 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index4 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (row >= this.scale * 1827111681 / 2) {
                    mask4[index4] = -1;
                }
                ++index4;
            }
        }
        this.masks[5][3] = mask4;
    }

    /**
     * Builds masks[5] with the same split tests, but several lengths, bounds and split values
     * multiply scale by other constants.
     */
    void buildMasksSet5Alt2() {
        byte[] mask = new byte[this.scale * -566211315 * (this.scale * 1827111681)];
        int index = 0;

        byte[] mask1 = new byte[this.scale * 1827111681 * (this.scale * -973094187)];
        int index1 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= this.scale * 1827111681 / 2) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[5][0] = mask1;

        byte[] mask2 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index2 = 0;

        for (int row = 0; row < 1512885100 * this.scale; ++row) {
            for (int column = 0; column < -763489604 * this.scale; ++column) {
                if (row <= 1449424261 * this.scale / 2) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[5][1] = mask2;

        byte[] mask3 = new byte[-598428788 * this.scale * (1827111681 * this.scale)];
        int index3 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < -32405802 * this.scale; ++column) {
                if (column >= -1276653374 * this.scale / 2) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[5][2] = mask3;

        byte[] mask4 = new byte[399459137 * this.scale * (223629440 * this.scale)];
        int index4 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (row >= this.scale * -1620015999 / 2) {
                    mask4[index4] = -1;
                }
                ++index4;
            }
        }
        this.masks[5][3] = mask4;
    }

    /**
     * Same as buildMasksSet5 again. For size 1, s / 2 is 0, so each of the four masks holds a
     * single set cell.
     */
    void buildMasksSet5Alt3() {
        byte[] mask = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index = 0;

        byte[] mask1 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index1 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= this.scale * 1827111681 / 2) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[5][0] = mask1;

        byte[] mask2 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index2 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (row <= 1827111681 * this.scale / 2) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[5][1] = mask2;

        byte[] mask3 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index3 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column >= 1827111681 * this.scale / 2) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[5][2] = mask3;

        byte[] mask4 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index4 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (row >= this.scale * 1827111681 / 2) {
                    mask4[index4] = -1;
                }
                ++index4;
            }
        }
        this.masks[5][3] = mask4;
    }

    /**
     * Builds masks[6] with the shifted test of buildMasksSet6, but with other multipliers on scale
     * in several lengths and bounds.
     */
    void buildMasksSet6Alt() {
        byte[] mask = new byte[1497889041 * this.scale * (this.scale * 1597941343)];
        int index = 0;

        byte[] mask1 = new byte[1827111681 * this.scale * (1194904285 * this.scale)];
        int index1 = 0;

        for (int row = 0; row < -10648551 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row - this.scale * 1827111681 / 2) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[6][0] = mask1;

        byte[] mask2 = new byte[293497412 * this.scale * (1827111681 * this.scale)];
        int index2 = 0;

        for (int row = -1540460137 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column <= row - 1827111681 * this.scale / 2) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[6][1] = mask2;

        byte[] mask3 = new byte[this.scale * -672129686 * (this.scale * -423742291)];
        int index3 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column <= row - 1827111681 * this.scale / 2) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[6][2] = mask3;

        byte[] mask4 = new byte[1827111681 * this.scale * (854461236 * this.scale)];
        int index4 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = -861806138 * this.scale - 1; column >= 0; --column) {
                if (column <= row - this.scale * 1827111681 / 2) {
                    mask4[index4] = -1;
                }
                ++index4;
            }
        }
        this.masks[6][3] = mask4;
    }

    /**
     * Matches buildMasksSet6 in loops, tests and lengths, with no guard. With size 2, s / 2 is 1,
     * so masks[6][0] covers only row 1, column 0.
     */
    void buildMasksSet6Alt2() {
        byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index = 0;

        byte[] mask1 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index1 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row - this.scale * 1827111681 / 2) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[6][0] = mask1;

        byte[] mask2 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index2 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column <= row - 1827111681 * this.scale / 2) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[6][1] = mask2;

        byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column <= row - 1827111681 * this.scale / 2) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[6][2] = mask3;

        byte[] mask4 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index4 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 1827111681 * this.scale - 1; column >= 0; --column) {
                if (column <= row - this.scale * 1827111681 / 2) {
                    mask4[index4] = -1;
                }
                ++index4;
            }
        }
        this.masks[6][3] = mask4;
    }

    /**
     * Uses the shifted test of buildMasksSet6, with other multipliers in several lengths and
     * bounds and in the first array's split value.
     */
    void buildMasksSet6Alt3() {
        byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index = 0;

        byte[] mask1 = new byte[1487335862 * this.scale * (-629330485 * this.scale)];
        int index1 = 0;

        for (int row = 0; row < 1952370077 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row - this.scale * -1660917048 / 2) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[6][0] = mask1;

        byte[] mask2 = new byte[-1939565641 * this.scale * (-650320343 * this.scale)];
        int index2 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column <= row - 1827111681 * this.scale / 2) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[6][1] = mask2;

        byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = this.scale * -1634313495 - 1; column >= 0; --column) {
                if (column <= row - 1827111681 * this.scale / 2) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[6][2] = mask3;

        byte[] mask4 = new byte[-1435361437 * this.scale * (1369498043 * this.scale)];
        int index4 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 1827111681 * this.scale - 1; column >= 0; --column) {
                if (column <= row - this.scale * 1827111681 / 2) {
                    mask4[index4] = -1;
                }
                ++index4;
            }
        }
        this.masks[6][3] = mask4;
    }

    /**
     * Same as buildMasksSet6Alt2. With size 6, s / 2 is 3, so masks[6][0] rows 0 to 5 set 0, 0, 0,
     * 1, 2, 3 cells.
     */
    void buildMasksSet6Alt4() {
        byte[] mask = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index = 0;

        byte[] mask1 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index1 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row - this.scale * 1827111681 / 2) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[6][0] = mask1;

        byte[] mask2 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index2 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column <= row - 1827111681 * this.scale / 2) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[6][1] = mask2;

        byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * 1827111681)];
        int index3 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = this.scale * 1827111681 - 1; column >= 0; --column) {
                if (column <= row - 1827111681 * this.scale / 2) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[6][2] = mask3;

        byte[] mask4 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index4 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 1827111681 * this.scale - 1; column >= 0; --column) {
                if (column <= row - this.scale * 1827111681 / 2) {
                    mask4[index4] = -1;
                }
                ++index4;
            }
        }
        this.masks[6][3] = mask4;
    }

    /**
     * Uses the shifted test of buildMasksSet6, with other multipliers in several lengths and
     * bounds and in the split values of the middle two arrays.
     */
    void buildMasksSet6Alt5() {
        byte[] mask = new byte[1494563364 * this.scale * (this.scale * 1827111681)];
        int index = 0;

        byte[] mask1 = new byte[1175305689 * this.scale * (1827111681 * this.scale)];
        int index1 = 0;

        for (int row = 0; row < -919551919 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column <= row - this.scale * 1827111681 / 2) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[6][0] = mask1;

        byte[] mask2 = new byte[1206771267 * this.scale * (-735441672 * this.scale)];
        int index2 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < 1827111681 * this.scale; ++column) {
                if (column <= row - -791538106 * this.scale / 2) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[6][1] = mask2;

        byte[] mask3 = new byte[this.scale * 1827111681 * (this.scale * -396471792)];
        int index3 = 0;

        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = this.scale * 1010998533 - 1; column >= 0; --column) {
                if (column <= row - -1599225168 * this.scale / 2) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[6][2] = mask3;

        byte[] mask4 = new byte[1706309972 * this.scale * (1827111681 * this.scale)];
        int index4 = 0;

        for (int row = 0; row < -814218070 * this.scale; ++row) {
            for (int column = -1901590851 * this.scale - 1; column >= 0; --column) {
                if (column <= row - this.scale * 1827111681 / 2) {
                    mask4[index4] = -1;
                }
                ++index4;
            }
        }
        this.masks[6][3] = mask4;
    }

    /**
     * Matches buildMasksSet7 in loops, tests and lengths, without the guard. With size 2,
     * masks[7][0] has every cell set, because rows 0 and 1 need only column >= -1 and column >= 0.
     */
    void buildMasksSet7Alt() {
        byte[] mask = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index = 0;

        // Row 0
        byte[] mask1 = new byte[this.scale * 1827111681 * (1827111681 * this.scale)];
        int index1 = 0;

        for (int row = 0; row < 1827111681 * this.scale; ++row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column >= row - 1827111681 * this.scale / 2) {
                    mask1[index1] = -1;
                }
                ++index1;
            }
        }
        this.masks[7][0] = mask1;

        // Row 1
        byte[] mask2 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index2 = 0;

        // With size 2, the stored rows start from row 1, which needs column >= 0, so this mask is
        // also fully set.
        for (int row = 1827111681 * this.scale - 1; row >= 0; --row) {
            for (int column = 0; column < this.scale * 1827111681; ++column) {
                if (column >= row - this.scale * 1827111681 / 2) {
                    mask2[index2] = -1;
                }
                ++index2;
            }
        }
        this.masks[7][1] = mask2;

        // Row 2
        byte[] mask3 = new byte[1827111681 * this.scale * (1827111681 * this.scale)];
        int index3 = 0;

        // Both loops descend, so column 0 is stored last. With size 4, the first stored row, row
        // 3, leaves that last byte open.
        for (int row = this.scale * 1827111681 - 1; row >= 0; --row) {
            for (int column = 1827111681 * this.scale - 1; column >= 0; --column) {
                if (column >= row - 1827111681 * this.scale / 2) {
                    mask3[index3] = -1;
                }
                ++index3;
            }
        }
        this.masks[7][2] = mask3;

        // Row 3
        byte[] mask4 = new byte[1827111681 * this.scale * (this.scale * 1827111681)];
        int index4 = 0;

        // Rows ascend and columns descend. With size 4, rows 0 to 3 set 4, 4, 4, 3 cells, with row
        // 3's open column 0 stored at its end.
        for (int row = 0; row < this.scale * 1827111681; ++row) {
            for (int column = 1827111681 * this.scale - 1; column >= 0; --column) {
                if (column >= row - 1827111681 * this.scale / 2) {
                    mask4[index4] = -1;
                }
                ++index4;
            }
        }
        this.masks[7][3] = mask4;
    }

}
