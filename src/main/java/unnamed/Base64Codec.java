/*
 * Builds three 64-character alphabets and a 128-entry reverse table once in the static
 * initializer, then encodes byte ranges into padded Base64 text using the standard alphabet.
 * shiftMapRegion moves the client's loaded region to new coordinates. It records the new region,
 * shifts each loaded NPC, player, scratch pad and pending target by the difference between the new
 * and old bases, and slides the 104 by 104 tile grid on all four planes. It then clears queued
 * sounds, graphics objects, projectiles and plane scene flags. The constructor cannot complete, so
 * everything is reached through static members.
 */
package unnamed;

public class Base64Codec {
    /**
     * Reverse lookup from a character code below 128 to its 6-bit value, with -1 for characters
     * outside the alphabets; the static initializer rebuilds it.
     */
    static  int[] decodeTable = new int['\u0080'];
    static  char[] encodeAlphabetStandard = new char[64];
    /**
     * Matches the standard alphabet except for values 62 and 63, which are '-' and '_'.
     */
    static  char[] encodeAlphabetUrl = null;
    /**
     * Matches the standard alphabet except for values 62 and 63, which are '*' and '-'.
     */
    static  char[] encodeAlphabetFilename = null;

    static {
        // Indices 0-25 map to 'A'-'Z', 26-51 to 'a'-'z' and 52-61 to '0'-'9'; for example, index
        // 30 gives 'a' + 4 = 'e'.
        for (int i = 0; i < 26; ++i) {
            encodeAlphabetStandard[i] = (char) (i + 'A');
        }

        for (int i = 26; i < 52; ++i) {
            encodeAlphabetStandard[i] = (char) ('a' + i - 26);
        }

        for (int i = 52; i < 62; ++i) {
            encodeAlphabetStandard[i] = (char) ('0' + i - 52);
        }

        encodeAlphabetStandard[62] = '+';
        encodeAlphabetStandard[63] = '/';
        // The filename alphabet shares indices 0-61 with the standard one and differs only in its
        // last two characters.
        encodeAlphabetFilename = new char[64];

        int i;
        for (i = 0; i < 26; ++i) {
            encodeAlphabetFilename[i] = (char) (i + 'A');
        }

        for (i = 26; i < 52; ++i) {
            encodeAlphabetFilename[i] = (char) ('a' + i - 26);
        }

        for (i = 52; i < 62; ++i) {
            encodeAlphabetFilename[i] = (char) ('0' + i - 52);
        }

        encodeAlphabetFilename[62] = '*';
        encodeAlphabetFilename[63] = '-';
        encodeAlphabetUrl = new char[64];

        for (i = 0; i < 26; ++i) {
            encodeAlphabetUrl[i] = (char) (i + 'A');
        }

        for (i = 26; i < 52; ++i) {
            encodeAlphabetUrl[i] = (char) ('a' + i - 26);
        }

        for (i = 52; i < 62; ++i) {
            encodeAlphabetUrl[i] = (char) ('0' + i - 52);
        }

        encodeAlphabetUrl[62] = '-';
        encodeAlphabetUrl[63] = '_';
        // Every entry starts at -1, so any character not set below decodes as invalid.
        decodeTable = new int['\u0080'];

        for (i = 0; i < decodeTable.length; ++i) {
            decodeTable[i] = -1;
        }

        // ASCII 65-90 ('A'-'Z') give 0-25, 97-122 give 26-51 and 48-57 ('0'-'9') give 52-61, the
        // inverse of the encode loops.
        for (i = 65; i <= 90; ++i) {
            decodeTable[i] = i - 65;
        }

        for (i = 97; i <= 122; ++i) {
            decodeTable[i] = 26 + (i - 97);
        }

        for (i = 48; i <= 57; ++i) {
            decodeTable[i] = 52 + (i - 48);
        }

        // '+' (43) and '*' (42) both decode to 62, and '/' (47) and '-' (45) both decode to 63, so
        // text in the standard or the filename alphabet decodes through this one table.
        decodeTable[43] = decodeTable[42] = 62;
        decodeTable[47] = decodeTable[45] = 63;
    }

    /**
     * Encodes array[offset, offset+length) three bytes at a time into four characters; a final
     * group of one byte is padded with '==' and a final group of two bytes with '='. Length 0
     * yields an empty string, and a range past the end of the array throws
     * ArrayIndexOutOfBoundsException. Example: bytes 77, 97, 110 give 'T' (77>>>2=19), 'W'
     * ((77&3)<<4 | 97>>>4 = 22), 'F' ((97&15)<<2 | 110>>>6 = 5) and 'u' (110&63=46), so the result
     * is "TWFu".
     */
    public static String encodeBase64(byte[] array, int offset, int length) {
        StringBuilder builder = new StringBuilder();

        for (int index = offset; index < length + offset; index += 3) {
            // The & 255 turns the signed byte into 0-255 so the unsigned shifts below extract the
            // right bits.
            int first = array[index] & 255;
            builder.append(encodeAlphabetStandard[first >>> 2]);
            // True when a second byte remains in the range. Otherwise only 8 bits are left,
            // emitted as two characters plus '=='; for example, a lone byte 77 gives 'T', then
            // (77&3)<<4 = 16 'Q', so "TQ==".
            if (index < offset + length - 1) {
                int second = array[index + 1] & 255;
                builder.append(encodeAlphabetStandard[(first & 3) << 4 | second >>> 4]);
                if (index < offset + length - 2) {
                    int third = array[index + 2] & 255;
                    builder.append(encodeAlphabetStandard[(second & 15) << 2 | third >>> 6]).append(encodeAlphabetStandard[third & 63]);
                } else {
                    // Two trailing bytes carry 16 bits, so the third character holds the second
                    // byte's low four bits shifted up, and a single '=' pads the group; for
                    // example, 77, 97 gives "TWE=".
                    builder.append(encodeAlphabetStandard[(second & 15) << 2]).append("=");
                }
            } else {
                builder.append(encodeAlphabetStandard[(first & 3) << 4]).append("==");
            }
        }

        return builder.toString();
    }

    /**
     * Gives the same output as encodeBase64 for the same arguments, since it also indexes the
     * standard alphabet.
     */
    public static String encodeBase64Alt(byte[] array, int offset, int length) {
        StringBuilder builder = new StringBuilder();

        for (int index = offset; index < length + offset; index += 3) {
            int first = array[index] & 255;
            builder.append(encodeAlphabetStandard[first >>> 2]);
            if (index < offset + length - 1) {
                int second = array[index + 1] & 255;
                builder.append(encodeAlphabetStandard[(first & 3) << 4 | second >>> 4]);
                if (index < offset + length - 2) {
                    int third = array[index + 2] & 255;
                    builder.append(encodeAlphabetStandard[(second & 15) << 2 | third >>> 6]).append(encodeAlphabetStandard[third & 63]);
                } else {
                    builder.append(encodeAlphabetStandard[(second & 15) << 2]).append("=");
                }
            } else {
                builder.append(encodeAlphabetStandard[(first & 3) << 4]).append("==");
            }
        }

        return builder.toString();
    }

    /**
     * Rebases stored coordinates onto region (regionX, regionY). When skipIfUnchanged is true and
     * both coordinates equal the stored ones, nothing changes. guard must be below -236882227; a
     * value at or above it makes the checks below throw IllegalStateException.
     */
    static final void shiftMapRegion(int regionX, int regionY, boolean skipIfUnchanged, int guard) {
        try {
            if (skipIfUnchanged && regionX == ScriptOpcode.pendingFlag * -302162321 && guard >= -236882227) {
                throw new IllegalStateException();
            }
            // Rebasing runs when skipping is off or when either coordinate differs from the stored
            // region.
            if (!skipIfUnchanged || regionX != ScriptOpcode.pendingFlag * -302162321 || regionY != SceneUpdater.frameSequence * 327716875) {
                ScriptOpcode.pendingFlag = -1809071985 * regionX;
                SceneUpdater.frameSequence = regionY * -337282141;
                MouseRecorder.setGameState(25, -746179249);
                CollisionFlags.drawTooltip(ScriptPrefixes.defaultPrefix, true, (byte) -26);
                // The old bases are read before the new ones are stored, so deltaX and deltaY are
                // the new base minus the old base; each stored position below is reduced by them
                // so it keeps pointing at the same world spot.
                int oldBaseX = SceneConstants.counter * -369406041;
                int oldBaseY = GameFlags.baseY * -2101282847;
                SceneConstants.counter = (regionX - 6) * 2072199352;
                GameFlags.baseY = (regionY - 6) * -578002680;
                int deltaX = -369406041 * SceneConstants.counter - oldBaseX;
                int deltaY = GameFlags.baseY * -2101282847 - oldBaseY;
                oldBaseX = SceneConstants.counter * -369406041;
                oldBaseY = -2101282847 * GameFlags.baseY;


                Npc npc;
                // Scans all 32768 NPC slots and skips empty ones. Each of the 10 path steps moves
                // by the raw delta, while x and y move by the delta times a fixed factor.
                for (int i = 0; i < 32768; ++i) {
                    npc = client.npcs[i];
                    if (null != npc) {
                        if (guard >= -236882227) {
                            throw new IllegalStateException();
                        }

                        for (int j = 0; j < 10; ++j) {

                            npc.pathX[j] -= deltaX;
                            npc.pathY[j] -= deltaY;
                        }

                        npc.x -= 1003964800 * deltaX;
                        npc.y -= deltaY * -595411840;
                    }
                }

                // Shifts all 2048 player slots the same way as the NPCs.
                for (int i = 0; i < 2048; ++i) {
                    if (guard >= -236882227) {
                        throw new IllegalStateException();
                    }

                    PlayerEntity player = client.players[i];
                    if (player != null) {
                        for (int j = 0; j < 10; ++j) {

                            player.pathX[j] -= deltaX;
                            player.pathY[j] -= deltaY;
                        }

                        player.x -= 1003964800 * deltaX;
                        player.y -= deltaY * -595411840;
                    }
                }

                // Walk the grid against the shift direction so tiles are copied before being overwritten
                int startX = 0;
                int endX = 104;
                int stepX = 1;
                if (deltaX < 0) {

                    startX = 103;
                    endX = -1;
                    stepX = -1;
                }

                int startY = 0;
                int endY = 104;
                int stepY = 1;
                if (deltaY < 0) {

                    startY = 103;
                    endY = -1;
                    stepY = -1;
                }

                // Example with deltaX = 8: x runs upward from 0 and reads srcX = x + 8, which is
                // always ahead of the writes. For x in 96-103, srcX reaches 104 or more, so those
                // columns are set to null.
                for (int x = startX; x != endX; x += stepX) {

                    for (int y = startY; y != endY; y += stepY) {

                        int srcX = x + deltaX;
                        int srcY = y + deltaY;

                        // Copies the same source cell on all four planes; only the queue reference
                        // moves, not the queue's contents.
                        for (int plane = 0; plane < 4; ++plane) {

                            if (srcX >= 0 && srcY >= 0 && srcX < 104 && srcY < 104) {

                                client.tileQueues[plane][x][y] = client.tileQueues[plane][srcX][srcY];
                            } else {

                                client.tileQueues[plane][x][y] = null;
                            }
                        }
                    }
                }

                // Moves each scratch pad by the delta and unlinks it once it falls outside the
                // 0-103 grid.
                for (ScratchPad pad = (ScratchPad) client.scratchPads.takeFirstAdvancing(); pad != null; pad = (ScratchPad) client.scratchPads.stepNext()) {

                    pad.x1 -= deltaX * -107737845;
                    pad.y2 -= -1087609771 * deltaY;
                    if (-1018276189 * pad.x1 < 0 || -1018276189 * pad.x1 >= 104 || 179665149 * pad.y2 < 0 || 179665149 * pad.y2 >= 104) {

                        pad.unlinkFromList();
                    }
                }

                // Shifts the pending target only when its stored value reads nonzero, so an unset
                // target stays zero instead of picking up the delta.
                if (client.pendingX * 858875897 != 0) {

                    client.pendingX -= deltaX * -1169249719;
                    client.pendingY -= 1207894513 * deltaY;
                }

                client.queuedSoundEffectCount = 0;
                client.queuedSoundEffectCountChanged(-1);
                client.pending = false;
                // Moves these coordinates by delta << 7, that is delta * 128; deltaX = 8 shifts
                // them by 1024.
                Camera.cameraX -= (deltaX << 7) * -1648701765;
                ActorState.lastIndex -= -1961657235 * (deltaY << 7);
                GroundEffect.counter -= 1176577241 * (deltaX << 7);
                ExceptionWrapper.cursorX -= -1456287227 * (deltaY << 7);
                client.lastUpdate = 220565879;
                // Drops graphics objects and projectiles instead of shifting them, and clears the
                // flags of each of the four plane scenes.
                client.graphicsObjects.clear();
                client.projectiles.clear();

                for (int i = 0; i < 4; ++i) {

                    client.planeScenes[i].clearAllFlags((byte) -22);
                }

            }
        } catch (RuntimeException ex) {
            // Rethrows any RuntimeException wrapped by ColorUtils.wrapException with a fixed label
            // string.
            throw ColorUtils.wrapException(ex, "ks.gu(" + ')');
        }
    }

    /**
     * Always throws Error, which the RuntimeException handler does not catch, so no instance can
     * be created.
     */
    Base64Codec() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ks.<init>(" + ')');
        }
    }
}
