/*
 * Converts between plain byte arrays and BinaryBlob objects, the abstract type whose subclasses
 * supply bytes through transform and take them through setChunked. The wrap methods keep null as
 * null and keep arrays of up to 136 bytes as arrays, copied on request. They pass longer arrays to
 * a new ChunkedBlob through setChunked, and each wrap method uses its own int constant. The
 * asByteArray methods go the other way: they return an array as is or copied, and ask a BinaryBlob
 * for its bytes through transform. Two further static routines live here: one fits the viewport to
 * the client's zoom and aspect limits, and one pops an entry from the Item2 pool.
 */
package unnamed;

public abstract class BinaryBlob {

    static final int SIZE_ONE = 0x1;

    static final String LABEL_OLDSCHOOL = "oldschool";

    static final int ZERO_VALUE = 0x0;

    /**
     * Null maps to null, and any type other than byte[] or BinaryBlob raises
     * IllegalArgumentException. With duplicate false the caller gets back the very array it
     * passed, so later writes through either reference are seen by both.
     */
    public static byte[] asByteArray(Object value, boolean duplicate) {
        if (value == null) {
            return null;
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            if (duplicate) {
                return duplicateBytes(bytes);
            } else {
                return bytes;
            }
        } else if (value instanceof BinaryBlob) {
            // A blob is read through transform with the byte 0xEA, which is the one point where
            // this method and asByteArrayAlt differ.
            return ((BinaryBlob) value).transform((byte) 0xEA);
        } else {
            throw new IllegalArgumentException();
        }
    }

    abstract byte[] transform(byte b);

    abstract void setChunked(byte[] data, int i);

    /**
     * Null passes through as null. Arrays over 0x88 (136) bytes go into a ChunkedBlob. An array of
     * 136 bytes or fewer stays plain and is copied only when flag is set.
     */
    public static Object wrapBuffer(byte[] data, boolean flag) {
        if (data == null) {
            return null;
        }
        if (data.length > 0x88) {
            BinaryBlob instance = new ChunkedBlob();
            instance.setChunked(data, -1944587782);
            return instance;
        }
        return flag ? copyBytes(data) : data;
    }

    /**
     * Same path as wrapBuffer with a different setChunked constant. The cutoff is strict, so a
     * 136-byte array comes back as an array and a 137-byte one comes back as a ChunkedBlob.
     */
    public static Object wrapPayload(byte[] data, boolean flag) {
        if (data == null) {
            return null;
        }
        if (data.length > 0x88) {
            BinaryBlob instance = new ChunkedBlob();
            instance.setChunked(data, -1567549945);
            return instance;
        }
        return flag ? copyBytes(data) : data;
    }

    BinaryBlob() {
    }

    public static Object wrapStream(byte[] data, boolean flag) {
        if (data == null) {
            return null;
        }
        if (data.length > 0x88) {
            BinaryBlob instance = new ChunkedBlob();
            instance.setChunked(data, -711552606);
            return instance;
        }
        return flag ? copyBytes(data) : data;
    }

    public static Object wrapSegment(byte[] data, boolean flag) {
        if (data == null) {
            return null;
        }
        if (data.length > 0x88) {
            BinaryBlob instance = new ChunkedBlob();
            instance.setChunked(data, -1321207430);
            return instance;
        }
        return flag ? copyBytes(data) : data;
    }

    /**
     * Builds a new array of the same length and copies every byte, so writes to the result never
     * reach the input. An empty input yields a new empty array, and a null input fails at
     * bytes.length with NullPointerException.
     */
    static byte[] copyBytes(byte[] bytes) {
        int length = bytes.length;
        byte[] ret = new byte[length];
        System.arraycopy(bytes, 0x0, ret, 0x0, length);
        return ret;
    }

    abstract byte[] getContents();

    /**
     * Same copy as copyBytes; duplicateBytes and cloneArray below repeat it as well.
     */
    static byte[] cloneBytes(byte[] bytes) {
        int length = bytes.length;
        byte[] ret = new byte[length];
        System.arraycopy(bytes, 0x0, ret, 0x0, length);
        return ret;
    }

    static byte[] duplicateBytes(byte[] bytes) {
        int length = bytes.length;
        byte[] ret = new byte[length];
        System.arraycopy(bytes, 0x0, ret, 0x0, length);
        return ret;
    }

    /**
     * Same path as wrapBuffer, differing only in the int handed to setChunked.
     */
    public static Object wrapRaw(byte[] data, boolean flag) {
        if (data == null) {
            return null;
        }
        if (data.length > 0x88) {
            BinaryBlob instance = new ChunkedBlob();
            instance.setChunked(data, -1437557117);
            return instance;
        }
        return flag ? copyBytes(data) : data;
    }

    public static byte[] asByteArrayAlt(Object value, boolean duplicate) {
        if (value == null) {
            return null;
        } else if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            if (duplicate) {
                return duplicateBytes(bytes);
            } else {
                return bytes;
            }
        } else if (value instanceof BinaryBlob) {
            // Differs from asByteArray only here, where the blob is read with transform(0xC0).
            return ((BinaryBlob) value).transform((byte) 0xC0);
        } else {
            throw new IllegalArgumentException();
        }
    }

    abstract byte[] getHeader();

    abstract byte[] getSignature();

    static byte[] cloneArray(byte[] bytes) {
        int length = bytes.length;
        byte[] ret = new byte[length];
        System.arraycopy(bytes, 0x0, ret, 0x0, length);
        return ret;
    }

    abstract byte[] getPayload();

    abstract void setContents(byte[] data);

    /**
     * Fits the area at x, y, width, height to the client's zoom and aspect limits and optionally
     * paints black bars over any part it trims. It then writes the result to client.viewportX,
     * viewportY, viewportWidth, viewportHeight and viewportScale.
     */
    static final void layoutViewport(int x, int y, int width, int height, boolean drawBorders, int check)
    {
        try {
            // Raising both sizes to at least 1 keeps the divisors 334 * width and 512 * height
            // from being zero below.
            if (width < 0x1) {
                if (check <= 313560965) {
                    return;
                }
                width = 0x1;
            }
            if (height < 0x1) {
                height = 0x1;
            }
            // Zoom rises linearly with height between 334 (0x14e) and 434 pixels. For example,
            // with minZoom 256 and maxZoom 320, a height of 384 gives an excess of 50 and a zoom
            // of 256 + 50 * 64 / 100 = 288.
            int heightExcess = height - 0x14e;
            int zoom;
            if (heightExcess < 0x0) {
                if (check <= 313560965) {
                    return;
                }
                zoom = client.minZoom;
            } else if (heightExcess >= 0x64) {
                zoom = client.maxZoom;
            } else {
                zoom = client.minZoom + heightExcess * (client.maxZoom - client.minZoom) / 100;
            }
            // Example: height 384, zoom 288 and width 765 give 56623104 / 255510, which integer
            // division makes 221.
            int ratio = height * zoom * 512 / (0x14e * width);
            // Keep the ratio in range, shrinking the drawn area and filling the rest with black bars
            if (ratio < client.minViewportRatio) {
                if (check <= 313560965) {
                    throw new IllegalStateException();
                }
                short minRatio = client.minViewportRatio;
                // Solves the ratio formula for the zoom that gives exactly the minimum ratio. Only
                // if that zoom passes maxZoomLimit is it capped and the width trimmed instead.
                zoom = width * minRatio * 0x14e / (512 * height);
                if (zoom > client.maxZoomLimit) {
                    if (check <= 313560965) {
                        throw new IllegalStateException();
                    }
                    zoom = client.maxZoomLimit;
                    // The inner term is the width at which the capped zoom gives minRatio, and
                    // border is half of what is left over. Rounding down leaves any odd pixel
                    // inside the drawn area, and the bars are opaque black, ARGB 0xFF000000.
                    int border = (width - height * zoom * 512 / (0x14e * minRatio)) / 0x2;
                    if (drawBorders) {
                        RenderState.resetDrawArea();
                        RenderState.fillRect(x, y, border, height, 0xFF000000);
                        RenderState.fillRect(x + width - border, y, border, height, 0xFF000000);
                    }
                    // Moving x inward and shrinking width by both bars makes the stored viewport
                    // cover only the drawn middle.
                    x += border;
                    width -= border * 0x2;
                }

            } else if (ratio > client.maxViewportRatio) {
                if (check <= 313560965) {
                    return;
                }
                short maxRatio = client.maxViewportRatio;
                // Mirror of the narrow case: if the zoom for maxRatio is below minZoomLimit, zoom
                // is raised to that limit and the height is trimmed with top and bottom bars.
                zoom = width * maxRatio * 0x14e / (512 * height);
                if (zoom < client.minZoomLimit) {
                    if (check <= 313560965) {
                        throw new IllegalStateException();
                    }
                    zoom = client.minZoomLimit;
                    int border = (height - maxRatio * width * 0x14e / (zoom * 512)) / 0x2;
                    if (drawBorders) {
                        if (check <= 313560965) {
                            throw new IllegalStateException();
                        }
                        RenderState.resetDrawArea();
                        RenderState.fillRect(x, y, width, border, 0xFF000000);
                        RenderState.fillRect(x, y + height - border, width, border, 0xFF000000);
                    }

                    y += border;
                    height -= border * 0x2;
                }
            }

            // Computed from the final zoom and from the height after any trimming, then stored
            // multiplied by a constant like the other viewport fields.
            client.viewportScale = -332665929 * (zoom * height / 0x14e);
            // computeBrightnessRamp runs when the width or height differs from the stored viewport
            // size read through its constant, and it is skipped when both match.
            if (width == 806304417 * client.viewportWidth) {
                if (check <= 313560965) {
                    throw new IllegalStateException();
                }
                if (height != -1929841361 * client.viewportHeight) {
                    if (check <= 313560965) {
                        return;
                    }
                    IdComparator.computeBrightnessRamp(width, height, (byte) 99);
                }
            } else {
                IdComparator.computeBrightnessRamp(width, height, (byte) 99);
            }

            // The new position and size are written only after that comparison, so the comparison
            // still sees the previous values.
            client.viewportX = x * 570373899;
            client.viewportY = y * 1510808795;
            client.viewportWidth = width * 2037852513;
            client.viewportHeight = height * -1693945393;
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "gx.gv(" + ')');
        }
    }

    /**
     * Advances poolCursor and returns the pool entry just below its new position. When the
     * comparison with poolSize fails, nothing changes and null is returned.
     */
    static Item2 popPending(int i) {
        try {
            if (Item2.poolCursor * -1029210309 < -1109260753 * Item2.worldCount) {
                if (i <= -1035193472) {
                    throw new IllegalStateException();
                }
                // The subtraction updates poolCursor before the index is formed, and the minus one
                // picks the slot just below the new cursor value.
                return Item2.worlds[(Item2.poolCursor -= 2007432717) * -1029210309 - 0x1];
            }
            return null;
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "gx.y(" + ')');
        }
    }
}
