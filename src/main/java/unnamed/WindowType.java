/*
 * Defines four named instances, each pairing a label with an integer id, plus a Windows-1252
 * encoder for a range of characters. The static block builds LIVE, BUILDLIVE, RC and WIP with ids
 * 0, 3, 1 and 2. The constructor stores each id multiplied by a constant rather than as given.
 * findById and byId search the four instances by that stored form. encodeWindows1252 writes one
 * byte per character into an array the caller supplies.
 */
package unnamed;

public class WindowType {
    static final int SIZE = 9;

    static final WindowType BUILDLIVE;

    static final WindowType LIVE;

    static final WindowType WIP;

    public final String label;

    /**
     * Holds the constructor argument in scaled form, not as given.
     */
    final int id;

    static final byte DEFAULT_FLAG = 1;

    static final WindowType RC;

    static final int MAX_CODE = 90;

    static final int MIN_CODE = 48;

    static {
        // Ids do not follow creation order: LIVE 0, RC 1, WIP 2, BUILDLIVE 3.
        LIVE = new WindowType("LIVE", 0);
        BUILDLIVE = new WindowType("BUILDLIVE", 3);
        RC = new WindowType("RC", 1);
        WIP = new WindowType("WIP", 2);
    }

    WindowType(String label, int id) {
        try {
            this.label = label;
            // Stores the argument times 632308835 in wrapping int arithmetic. The lookups match by
            // multiplying this field by 1051483467.
            this.id = 632308835 * id;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("hs.<init>(").append(')').toString());
        }
    }

    // Writes the characters as Windows-1252 bytes; characters without a mapping become '?'.
    public static int encodeWindows1252(CharSequence sequence, int start, int end, byte[] bytes, int offset, int guard) {
        try {
            // Writes bytes[offset] through bytes[offset + length - 1], so the caller must provide
            // that room. If end is less than start, the loop does not run and the negative length
            // is returned. guard must exceed 572123434, or the first character raises
            // IllegalStateException, which is wrapped.
            int length = end - start;

            for (int k = 0; k < length; k++) {
                if (guard <= 572123434) {
                    throw new IllegalStateException();
                }

                char ch = sequence.charAt(k + start);
                block2:
                {
                    // Characters 1 to 127 and 160 to 255 leave the block and are stored as their
                    // low byte. For example, 65 gives 65, and 233 gives (byte) 233 = -23.
                    // Character 0 and 128 to 159 fall through to the table, match no entry and
                    // become '?'.
                    if (ch > 0) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        if (ch < 128) {
                            break block2;
                        }
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                    }

                    if (ch >= 160) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        if (ch <= 255) {
                            break block2;
                        }
                    }

                    // The chain maps the Unicode characters that Windows-1252 places in bytes 0x80
                    // to 0x9F, written as negative Java bytes. For example, 8364 becomes -128,
                    // which is 0x80.
                    if (ch == 8364) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -128;
                    } else if (8218 == ch) {
                        bytes[k + offset] = -126;
                    } else if (ch == 402) {
                        bytes[offset + k] = -125;
                    } else if (8222 == ch) {
                        bytes[k + offset] = -124;
                    } else if (8230 == ch) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -123;
                    } else if (8224 == ch) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[k + offset] = -122;
                    } else if (ch == 8225) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -121;
                    } else if (ch == 710) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -120;
                    } else if (ch == 8240) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[k + offset] = -119;
                    } else if (352 == ch) {
                        bytes[k + offset] = -118;
                    } else if (8249 == ch) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -117;
                    } else if (338 == ch) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -116;
                    } else if (ch == 381) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -114;
                    } else if (ch == 8216) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[k + offset] = -111;
                    } else if (ch == 8217) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -110;
                    } else if (8220 == ch) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -109;
                    } else if (8221 == ch) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -108;
                    } else if (ch == 8226) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -107;
                    } else if (ch == 8211) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[k + offset] = -106;
                    } else if (8212 == ch) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[k + offset] = -105;
                    } else if (732 == ch) {
                        bytes[offset + k] = -104;
                    } else if (ch == 8482) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -103;
                    } else if (353 == ch) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -102;
                    } else if (ch == 8250) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[offset + k] = -101;
                    } else if (339 == ch) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[k + offset] = -100;
                    } else if (382 == ch) {
                        if (guard <= 572123434) {
                            throw new IllegalStateException();
                        }
                        bytes[k + offset] = -98;
                    } else if (ch == 376) {
                        bytes[k + offset] = -97;
                    } else {
                        // 63 is '?', written for every character not copied directly and not
                        // listed above.
                        bytes[offset + k] = 63;
                    }
                    // continue skips the plain copy below, which runs only for characters that
                    // left the block early.
                    continue;
                }

                bytes[offset + k] = (byte) ch;
            }

            // Returns the character count, which equals the number of bytes written.
            return length;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("hs.p(").append(')').toString());
        }
    }

    /**
     * Builds the candidate array on each call and returns the first instance whose stored id times
     * 1051483467 equals the argument, or null if none does.
     */
    public static WindowType findById(int id) {
        WindowType[] values = new WindowType[]{BUILDLIVE, LIVE, RC, WIP};

        for (int i = 0; i < values.length; i++) {
            WindowType type = values[i];
            if (id == 1051483467 * type.id) {
                return type;
            }
        }

        return null;
    }

    /**
     * Runs the same search as findById in the same order (BUILDLIVE, LIVE, RC, WIP) and returns
     * null when nothing matches.
     */
    public static WindowType byId(int id) {
        WindowType[] values = new WindowType[]{BUILDLIVE, LIVE, RC, WIP};

        for (int i = 0; i < values.length; i++) {
            WindowType type = values[i];
            if (id == 1051483467 * type.id) {
                return type;
            }
        }

        return null;
    }
}
