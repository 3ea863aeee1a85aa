/*
 * Builds a map scene from encoded terrain and loc data, and also holds two script opcode handlers.
 * The terrain decoders clear one move-grid bit over a 64 by 64 region or an 8 by 8 chunk, then
 * feed each tile record in order to TileDecoder. The loc stream decoders unpack delta-coded ids
 * and positions, rotate each loc into its chunk and pass it to placeLoc. placeLoc adds models to a
 * TileRenderer and collision to a MoveGrid, and writes shadow and wall bits into the shared static
 * per-level arrays. resetSceneArraysC must allocate those arrays before any placement, and the
 * release methods drop them again.
 */
package unnamed;

public final class SceneLoader {
    /**
     * Holds 104 entries. The reset methods allocate it and releaseSceneArrays and clearSceneArrays
     * set it back to null, together with the other scene arrays.
     */
    static int[] sceneRowFlags;
    static Setting sceneStream;
    /**
     * placeLoc and placeLocAlt compare each incoming level with this value through one fixed
     * multiplier. When that test finds the level smaller, they overwrite it through another
     * multiplier. resetSceneArraysA, C and D restore this starting value.
     */
    static int tickCounter = -2091132409;
    /**
     * The static block sets it once. It takes a random whole number in -8..8 and multiplies it by
     * a fixed constant before storing it.
     */
    static int randomOffsetX;
    static byte[][][] overlayTypes;
    /**
     * Works in pairs with cornerDyMultiplier to push diagonal wall decorations (types 6 and 8)
     * toward a tile corner. Rotation 0 gives (+1, -1), 1 gives (-1, -1), 2 gives (-1, +1) and 3
     * gives (+1, +1), each scaled by the offset.
     */
    static final int[] cornerDxMultiplier;
    /**
     * tileRowA and tileRowB are 104-entry rows that the reset methods allocate alongside the
     * per-level grids; the release methods null them.
     */
    static int[] tileRowA;
    /**
     * Per-level grid with one byte per tile corner; resetSceneArraysC makes it 105 by 105, so x +
     * 1 and y + 1 stay in range at 103. placeLoc writes 50 at corners touched by shadow-casting
     * walls and raises corners under shadow-casting objects to their extent. The edge-propagation
     * methods write 127 across a rectangle of level 0.
     */
    static byte[][][] tileFlags;
    static int[] tileRowB;
    /**
     * Per-level wall bit masks that placeLoc ORs into each tile. It uses 585 for walls with
     * rotation 0 or 2, 1170 (585 shifted left once) for rotation 1 or 3, and 2340 (585 shifted
     * left twice) for types 12 and 14 to 17 above level 0. The three masks share no bits.
     */
    static int[][][] tileCollision;
    /**
     * Edge bit indexed by rotation for wall types 0 and 2 and for wall decorations of types 4 and
     * 5: 0 gives 1, 1 gives 2, 2 gives 4 and 3 gives 8. A type 2 corner sends both
     * wallFlagBits[rotation] and wallFlagBits[(rotation + 1) & 3].
     */
    static final int[] wallFlagBits;
    /**
     * Per-level 105 by 105 grid, allocated here and never released. placeLoc averages four of its
     * entries as a loc's height. The copy and propagate methods fill block and rectangle edges
     * from neighbouring entries.
     */
    static int[][][] tileOverlayIds = new int[4][105][105];
    /**
     * Unit step per rotation, paired with dirY, that moves a type 5 wall decoration away from its
     * wall. Rotation 0 is (1, 0), 1 is (0, -1), 2 is (-1, 0) and 3 is (0, 1).
     */
    static final int[] dirX;
    static final int[] dirY;
    /**
     * Bit indexed by rotation for wall types 1 and 3. Its four values, 16 to 128, share no bits
     * with wallFlagBits.
     */
    static final int[] wallDirFlags;
    static final int[] cornerDyMultiplier;
    static long lastTimestamp;
    static int randomOffsetY;
    /**
     * Per-level 104 by 104 tile settings that placement reads. Bit 2 on level 1 moves a tile's
     * collision one level down, and bit 8 sends getCollisionPlane to 0. Bit 16 marks tiles whose
     * locs are dropped in low detail unless the same tile on level 0 has bit 2.
     */
    static byte[][][] tileSettings = new byte[4][104][104];
    static final int BRIDGE_LAYER = 2;
    public static FriendSystem renderer;
    static final int MAX_LEVEL_INDEX = 31;
    /**
     * Per-level byte grid that resetSceneArraysC allocates at 104 by 104 and the release methods
     * set back to null.
     */
    static byte[][][] tileUnderlayIds;
    static final int MAP_SIZE_LIMIT = 1006;
    public static final int VIEW_DISTANCE = 15;

    static {
        // Every lookup into these direction tables uses a rotation in 0..3. The loc stream
        // decoders mask theirs with & 3 before calling placeLoc.
        wallFlagBits = new int[]{1, 2, 4, 8};
        wallDirFlags = new int[]{16, 32, 64, 128};
        dirX = new int[]{1, 0, -1, 0};
        dirY = new int[]{0, -1, 0, 1};
        cornerDxMultiplier = new int[]{1, -1, -1, 1};
        cornerDyMultiplier = new int[]{-1, -1, 1, 1};
        // (int) (Math.random() * 17.0) is 0..16, so subtracting 8 gives -8..8 before the
        // multiplier. The Y offset below uses 33 and 16, which gives -16..16.
        randomOffsetX = ((int) (Math.random() * 17.0) - 8) * 642549351;
        randomOffsetY = ((int) (Math.random() * 33.0) - 16) * -304071749;
    }

    /**
     * Sets one event handler field on a ScriptDef from script arguments. Returns 1, or 2 when the
     * opcode is not one it handles. Opcodes of 2000 and up take the target id off the int stack
     * and drop by 1000, so 2407 acts as 1407; lower opcodes use one of two preset defs. Most steps
     * throw IllegalStateException when guard is 1 or more, so the normal path needs guard below 1.
     */
    static int executeScriptOp(int opcode, ScriptContext context, boolean second, byte guard) {
        try {
            ScriptDef def;
            if (opcode >= 2000) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                opcode -= 1000;
                // The target def is looked up by an id taken off the int stack, before the format
                // string is read from the string stack.
                def = GameCanvas.lookupEntry(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], 313560965);
            } else {
                // second picks ComponentStateA.activeScript when true and ItemDef.scriptDef
                // otherwise. Neither is null-checked, so the chosen def has to be set before the
                // call.
                def = second ? ComponentStateA.activeScript : ItemDef.scriptDef;
            }

            // The format string has one character per argument. 's' takes a string off the string
            // stack; any other character takes an int off the int stack.
            String format = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221];
            int[] intArgs = null;
            // a trailing 'Y' means an int array follows the arguments
            if (format.length() > 0 && format.charAt(format.length() - 1) == 'Y') {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                // The count comes off the int stack before the ints themselves. The loop fills
                // intArgs from its last slot down, so the deepest value lands in intArgs[0].
                // Example: 7 and 9 pushed, then count 2, gives {7, 9}. A count of 0 or less leaves
                // intArgs null.
                int intCount = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                if (intCount > 0) {
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }
                    intArgs = new int[intCount];
                    while (intCount-- > 0) {
                        if (guard >= 1) {
                            throw new IllegalStateException();
                        }
                        intArgs[intCount] = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                    }
                }
                // Drops the 'Y' so the argument loop does not treat it as an argument type.
                format = format.substring(0, format.length() - 1);
            }

            // Slot 0 is kept for one more int, taken after all the format arguments. The loop
            // walks the format backwards for the same stack-order reason. With format "is", the
            // string fills args[2] and then the int fills args[1].
            Object[] args = new Object[format.length() + 1];
            for (int argIndex = args.length - 1; argIndex >= 1; argIndex--) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                if (format.charAt(argIndex - 1) == 's') {
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }
                    args[argIndex] = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221];
                } else {
                    args[argIndex] = new Integer(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]);
                }
            }

            // The last int taken goes to args[0]. A value of -1 sets args to null instead, so the
            // selected handler field is cleared rather than set.
            int firstArg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
            if (-1 != firstArg) {
                args[0] = new Integer(firstArg);
            } else {
                args = null;
            }

            // Each opcode from 1400 to 1427 except 1413 selects one handler field. Any other
            // opcode returns 2 after its arguments have already been taken off both stacks.
            if (1400 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onEnter = args;
            } else if (1401 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onEnterTick = args;
            } else if (1402 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onExit = args;
            } else if (opcode == 1403) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onHover = args;
            } else if (1404 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onFocus = args;
            } else if (1405 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onFocusTick = args;
            } else if (1406 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onBlur = args;
            } else if (opcode == 1407) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                // 1407 also keeps intArgs as clickKeys, and 1414 and 1415 keep it as dragKeys and
                // releaseKeys. intArgs is null when the format had no trailing 'Y' or the count
                // was not positive.
                def.onClick = args;
                def.clickKeys = intArgs;
            } else if (1408 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onLoad = args;
            } else if (1409 == opcode) {
                // Opcodes 1409, 1411, 1415, 1416, 1420, 1422 and 1426 set their field without the
                // guard check the other branches make.
                def.argumentsArray = args;
            } else if (opcode == 1410) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onTick = args;
            } else if (1411 == opcode) {
                def.opListener = args;
            } else if (1412 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.handlerArgs = args;
            } else if (1414 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onDrag = args;
                def.dragKeys = intArgs;
            } else if (opcode == 1415) {
                def.onRelease = args;
                def.releaseKeys = intArgs;
            } else if (opcode == 1416) {
                def.onMouseA = args;
            } else if (opcode == 1417) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onMouseB = args;
            } else if (opcode == 1418) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onMouseC = args;
            } else if (opcode == 1419) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onMouseD = args;
            } else if (1420 == opcode) {
                def.onMouseE = args;
            } else if (1421 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.onMouseF = args;
            } else if (opcode == 1422) {
                def.eventArgs = args;
            } else if (1423 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.loadHandler = args;
            } else if (1424 == opcode) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.resizeHandler = args;
            } else if (opcode == 1425) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.scriptArgs1425 = args;
            } else if (1426 == opcode) {
                def.scriptArgs1426 = args;
            } else {
                if (1427 != opcode) {
                    return 2;
                }
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                def.scriptArgs1427 = args;
            }
            // Reached only after a field was assigned, so every handled opcode leaves the def
            // marked dynamic.
            def.dynamic = true;
            return 1;
        } catch (RuntimeException ex) {
            // Any RuntimeException leaves the method wrapped by ColorUtils.wrapException together
            // with a fixed label string.
            throw ColorUtils.wrapException(ex, new StringBuilder().append("bm.b(").append(')').toString());
        }
    }

    /**
     * Scales the low 7 bits of light by brightness / 128, clamps the result to 2..126 and keeps
     * bits 7 to 15 of light (65408 is 0xFF80). A light of -2 returns 12345678, and -1 returns
     * brightness clamped to 2..126. Example: light 4660 (0x1234) with brightness 64 gives 52 * 64
     * / 128 = 26, plus 4608, so 4634.
     */
    static final int scaleBrightness(int light, int brightness) {
        if (-2 == light) {
            return 12345678;
        }
        if (-1 == light) {
            if (brightness < 2) {
                brightness = 2;
            } else if (brightness > 126) {
                brightness = 126;
            }
            return brightness;
        }
        int scaled = (light & 127) * brightness / 128;
        // The clamp keeps the scaled field at 126 or below, so adding it back to light & 65408 can
        // never carry into bit 7.
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = 126;
        }
        return scaled + (light & 65408);
    }

    static void resetSceneArraysA() {
        // Puts tickCounter back to the starting value given at its declaration.
        tickCounter = -2091132409;
        tileUnderlayIds = new byte[4][-487931018][104];
        overlayTypes = new byte[4][104][104];
        SoundRenderer.buffers = new byte[4][-603959486][2105259779];
        Cp1252Codec.byteTables = new byte[4][1133835176][-1001269223];
        tileCollision = new int[4][-1171812255][105];
        tileFlags = new byte[4][105][1450565215];
        SoundRenderer.levels = new int[1250233801][1671786668];
        tileRowA = new int[104];
        ChunkValidator.counters = new int[104];
        sceneRowFlags = new int[104];
        CameraState.sceneData = new int[104];
        tileRowB = new int[104];
    }

    static void resetSceneArraysB() {
        tickCounter = 1576446975;
        tileUnderlayIds = new byte[4][-1709397644][104];
        overlayTypes = new byte[4][104][104];
        SoundRenderer.buffers = new byte[4][1946029852][104];
        Cp1252Codec.byteTables = new byte[4][1058349844][-119140184];
        tileCollision = new int[4][105][105];
        tileFlags = new byte[4][105][780825417];
        SoundRenderer.levels = new int[-374538836][1574900511];
        tileRowA = new int[104];
        ChunkValidator.counters = new int[104];
        sceneRowFlags = new int[104];
        CameraState.sceneData = new int[104];
        tileRowB = new int[104];
    }

    /**
     * Decodes a loc stream and places only the locs of the 8 by 8 chunk at baseX, baseY on plane.
     * Each is turned rotation quarter turns into the 8 by 8 block at offsetX, offsetY on level.
     * Ids are delta-coded and a 0 delta ends the stream. Within one id, positions are delta-coded
     * with an extra 1 added, so a 0 can end that id's group.
     */
    static final void placeLocsStreamA(byte[] data, int level, int offsetX, int offsetY, int plane, int baseX, int baseY, int rotation, TileRenderer tileRenderer, MoveGrid[] moveGrids) {
        Buffer buffer = new Buffer(data);
        // Starting at -1 lets a first delta of 1 give id 0.
        int objectId = -1;
        while (true) {
            int idDelta = buffer.readLargeSmart(-2037288690);
            if (0 == idDelta) {
                return;
            }
            objectId += idDelta;
            int packedPos = 0;
            while (true) {
                int posDelta = buffer.readUShortSmart(1259831120);
                if (0 == posDelta) {
                    break;
                }
                // Each delta is one more than the step from the previous position. Deltas 1 then
                // 65 give packed positions 0 and 64, which is x 0, y 0 and then x 1, y 0.
                packedPos += posDelta - 1;
                // position is packed as plane << 12 | x << 6 | y
                int localY = packedPos & 63;
                int localX = packedPos >> 6 & 63;
                int locPlane = packedPos >> 12;
                // The next byte packs the loc type in its upper 6 bits and the loc's own rotation
                // in the lower 2. For example, 41 gives type 10 with rotation 1.
                int info = buffer.readUnsignedByte((byte) -25);
                int locType = info >> 2;
                int locRotation = info & 3;
                // Locs on other planes or outside the source chunk are read and dropped. baseX and
                // baseY are compared with the 0..63 local coordinates, not with scene coordinates.
                if (plane == locPlane && localX >= baseX && localX < 8 + baseX && localY >= baseY && localY < baseY + 8) {
                    ObjectDefinition def = ObjectDefinition.loadDefinitionA(objectId);
                    int tileX;
                    int tileY;
                    {
                        int originX = offsetX;
                        int subX = localX & 7;
                        int subY = localY & 7;
                        int rot = rotation;
                        // The footprint comes from def.contrast and def.ambient and is swapped for
                        // odd loc rotations, because a loc turned a quarter occupies its length
                        // along x.
                        int sizeX = -1768434003 * def.contrast;
                        int sizeY = -1471425107 * def.ambient;
                        if ((locRotation & 1) == 1) {
                            int swap = sizeX;
                            sizeX = sizeY;
                            sizeY = swap;
                        }
                        int rotA = rot & 3;
                        int rotX;
                        if (rotA == 0) {
                            rotX = subX;
                        } else if (1 == rotA) {
                            rotX = subY;
                        } else if (2 == rotA) {
                            // Mirrored positions subtract the footprint so the loc's far edge
                            // lands where its near edge was. Rotation 2 with subX 1 and width 2
                            // gives 7 - 1 - 1 = 5, so sub-tiles 1..2 become 5..6.
                            rotX = 7 - subX - (sizeX - 1);
                        } else {
                            rotX = 7 - subY - (sizeY - 1);
                        }
                        tileX = originX + rotX;
                    }
                    {
                        int originY = offsetY;
                        int subX = localX & 7;
                        int subY = localY & 7;
                        int rot = rotation;
                        int sizeX = -1768434003 * def.contrast;
                        int sizeY = -1471425107 * def.ambient;
                        if (1 == (locRotation & 1)) {
                            int swap = sizeX;
                            sizeX = sizeY;
                            sizeY = swap;
                        }
                        // tileY uses the same idea on the other axis: rotation 1 mirrors subX
                        // against the footprint, 2 mirrors subY, and 3 takes subX unchanged.
                        int rotB = rot & 3;
                        int rotY;
                        if (rotB == 0) {
                            rotY = subY;
                        } else if (rotB == 1) {
                            rotY = 7 - subX - (sizeX - 1);
                        } else if (2 == rotB) {
                            rotY = 7 - subY - (sizeY - 1);
                        } else {
                            rotY = subX;
                        }
                        tileY = originY + rotY;
                    }
                    // Only tiles 1..102 on both axes receive locs; anything on the outer ring or
                    // beyond is dropped.
                    if (tileX > 0 && tileY > 0 && tileX < 103 && tileY < 103) {
                        int tileLevel = level;
                        // When level 1 has bit 2 at this tile, the collision grid is taken one
                        // level lower. On level 0 that gives -1, so no grid is passed and placeLoc
                        // adds no collision.
                        if ((tileSettings[1][tileX][tileY] & 2) == 2) {
                            tileLevel--;
                        }
                        MoveGrid grid = null;
                        if (tileLevel >= 0) {
                            grid = moveGrids[tileLevel];
                        }
                        // The final rotation is (locRotation + rotation) & 3, because addition
                        // binds tighter than &. For example, 3 + 2 gives 1.
                        SceneLoader.placeLoc(level, tileX, tileY, objectId, locRotation + rotation & 3, locType, tileRenderer, grid);
                    }
                }
            }
        }
    }

    /**
     * Allocates every per-level scene array and the five 104-entry rows, and resets tickCounter.
     * It must run before placeLoc, placeLocAlt or propagateTileEdges, which write tileFlags or
     * tileCollision and would find them null otherwise. Grids written at x + 1 or y + 1 get 105
     * entries per side.
     */
    static void resetSceneArraysC() {
        tickCounter = -2091132409;
        tileUnderlayIds = new byte[4][104][104];
        overlayTypes = new byte[4][104][104];
        SoundRenderer.buffers = new byte[4][104][104];
        Cp1252Codec.byteTables = new byte[4][104][104];
        tileCollision = new int[4][105][105];
        tileFlags = new byte[4][105][105];
        SoundRenderer.levels = new int[105][105];
        tileRowA = new int[104];
        ChunkValidator.counters = new int[104];
        sceneRowFlags = new int[104];
        CameraState.sceneData = new int[104];
        tileRowB = new int[104];
    }

    /**
     * Sets to null every array resetSceneArraysC allocates. tileOverlayIds and tileSettings are
     * left in place. A placement before the next reset fails with a NullPointerException on
     * tileFlags or tileCollision.
     */
    static void releaseSceneArrays() {
        tileUnderlayIds = (byte[][][]) null;
        overlayTypes = (byte[][][]) null;
        SoundRenderer.buffers = (byte[][][]) null;
        Cp1252Codec.byteTables = (byte[][][]) null;
        tileCollision = (int[][][]) null;
        tileFlags = (byte[][][]) null;
        SoundRenderer.levels = (int[][]) null;
        tileRowA = null;
        ChunkValidator.counters = null;
        sceneRowFlags = null;
        CameraState.sceneData = null;
        tileRowB = null;
    }

    /**
     * Same assignments as releaseSceneArrays, in the same order, so either method drops the scene
     * arrays.
     */
    static void clearSceneArrays() {
        tileUnderlayIds = (byte[][][]) null;
        overlayTypes = (byte[][][]) null;
        SoundRenderer.buffers = (byte[][][]) null;
        Cp1252Codec.byteTables = (byte[][][]) null;
        tileCollision = (int[][][]) null;
        tileFlags = (byte[][][]) null;
        SoundRenderer.levels = (int[][]) null;
        tileRowA = null;
        ChunkValidator.counters = null;
        sceneRowFlags = null;
        CameraState.sceneData = null;
        tileRowB = null;
    }

    /**
     * Always throws an Error. The handler only catches RuntimeException, so the Error passes
     * through and no construction ever completes.
     */
    SceneLoader() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("bm.<init>(").append(')').toString());
        }
    }

    /**
     * Over the inclusive rectangle from startX, startY to startX + width, startY + height, clipped
     * to 0..103, sets level 0 of tileFlags to 127. Tiles on the rectangle's border copy their
     * tileOverlayIds value from the neighbour just outside it. A width of 0 still covers one
     * column.
     */
    static final void propagateTileEdges(int startX, int startY, int width, int height) {
        for (int y = startY; y <= height + startY; y++) {
            for (int x = startX; x <= startX + width; x++) {
                if (x >= 0 && x < 104 && y >= 0 && y < 104) {
                    tileFlags[0][x][y] = 127;
                    // The four copies run in order, so at a corner the later y copy overwrites the
                    // x copy. At (startX, startY), with both above 0, the tile ends up with the
                    // value from (startX, startY - 1).
                    if (startX == x && x > 0) {
                        tileOverlayIds[0][x][y] = tileOverlayIds[0][x - 1][y];
                    }
                    if (x == width + startX && x < 103) {
                        tileOverlayIds[0][x][y] = tileOverlayIds[0][x + 1][y];
                    }
                    if (startY == y && y > 0) {
                        tileOverlayIds[0][x][y] = tileOverlayIds[0][x][y - 1];
                    }
                    if (y == startY + height && y < 103) {
                        tileOverlayIds[0][x][y] = tileOverlayIds[0][x][y + 1];
                    }
                }
            }
        }
    }

    /**
     * Smooths hashNoiseB over the 3 by 3 block around x, y, weighting the four corners 1/16, the
     * four edges 1/8 and the centre 1/4, so the weights sum to 1. Each division is applied to a
     * group sum. If every hash is 255, that gives 63 + 127 + 63 = 253.
     */
    static final int computeAmbientLight(int x, int y) {
        int corners = hashNoiseB(x - 1, y - 1) + hashNoiseB(x + 1, y - 1) + hashNoiseB(x - 1, 1 + y) + hashNoiseB(1 + x, y + 1);
        int edges = hashNoiseB(x - 1, y) + hashNoiseB(1 + x, y) + hashNoiseB(x, y - 1) + hashNoiseB(x, y + 1);
        int center = hashNoiseB(x, y);
        return corners / 16 + edges / 8 + center / 4;
    }

    static final void propagateTileEdgesWide(int startX, int startY, int width, int height) {
        for (int y = startY; y <= height + startY; y++) {
            for (int x = startX; x <= startX + width; x++) {
                if (x >= 0 && x < 1556160480 && y >= 0 && y < 1097839874) {
                    tileFlags[0][x][y] = 127;
                    if (startX == x && x > 0) {
                        tileOverlayIds[0][x][y] = tileOverlayIds[0][x - 1][y];
                    }
                    if (x == width + startX && x < 103) {
                        tileOverlayIds[0][x][y] = tileOverlayIds[0][x + 1][y];
                    }
                    if (startY == y && y > 0) {
                        tileOverlayIds[0][x][y] = tileOverlayIds[0][x][y - 1];
                    }
                    if (y == startY + height && y < 103) {
                        tileOverlayIds[0][x][y] = tileOverlayIds[0][x][y + 1];
                    }
                }
            }
        }
    }

    /**
     * Decodes a 64 by 64 region of terrain for all four levels into the scene at offsetX, offsetY.
     * It first clears bit 0x1000000 in each level's MoveGrid flags over the region. It then passes
     * each tile record to TileDecoder.decodeTile with rotation 0, handing sizeX and sizeY through
     * unchanged.
     */
    static final void decodeTileMapRegion(byte[] data, int offsetX, int offsetY, int sizeX, int sizeY, MoveGrid[] moveGrids) {
        for (int level = 0; level < 4; level++) {
            for (int dx = 0; dx < 64; dx++) {
                for (int dy = 0; dy < 64; dy++) {
                    if (dx + offsetX > 0 && offsetX + dx < 103 && offsetY + dy > 0 && offsetY + dy < 103) {
                        // Clearing finishes for all four levels before any tile is decoded. Tiles
                        // on the outer ring (0, or 103 and beyond) are left untouched; for
                        // example, offsetX 48 with dx 60 gives 108 and is skipped.
                        moveGrids[level].flags[dx + offsetX][offsetY + dy] &= ~0x1000000;
                    }
                }
            }
        }
        // One buffer is read straight through in level, then x, then y order, which must match the
        // order the records were written in. decodeTile is called for every tile, even those
        // outside 1..102, so the read position stays in step.
        Buffer buffer = new Buffer(data);
        for (int level = 0; level < 4; level++) {
            for (int dx = 0; dx < 64; dx++) {
                for (int dy = 0; dy < 64; dy++) {
                    TileDecoder.decodeTile(buffer, level, offsetX + dx, dy + offsetY, sizeX, sizeY, 0, 507506841);
                }
            }
        }
    }

    /**
     * Decodes from a region's terrain data only the tiles of one 8 by 8 chunk (level chunkPlane,
     * from chunkX, chunkY of the region) into the 8 by 8 block at x, y of level plane, each turned
     * a quarter turn clockwise rotation times within the block (overlays with it), after clearing
     * bit 0x1000000 on the block's move grid; the other tiles are read past.
     */
    static final void decodeTileMapChunk(byte[] data, int plane, int x, int y, int chunkPlane, int chunkX, int chunkY, int rotation, int sizeX, int sizeY, MoveGrid[] moveGrids) {
        // Only the 8 by 8 target block on plane is cleared, with the same 1..102 bound the region
        // decoders use.
        for (int dx = 0; dx < 8; dx++) {
            for (int dy = 0; dy < 8; dy++) {
                if (dx + x > 0 && x + dx < 103 && y + dy > 0 && y + dy < 103) {
                    moveGrids[plane].flags[dx + x][y + dy] &= ~0x1000000;
                }
            }
        }
        Buffer buffer = new Buffer(data);
        for (int level = 0; level < 4; level++) {
            for (int dx = 0; dx < 64; dx++) {
                for (int dy = 0; dy < 64; dy++) {
                    // Records are still visited for all 4 by 64 by 64 tiles, because the buffer is
                    // read in sequence. Only tiles on chunkPlane inside the chunk are written to
                    // the target block.
                    if (level == chunkPlane && dx >= chunkX && dx < chunkX + 8 && dy >= chunkY && dy < chunkY + 8) {
                        int subX = dx & 7;
                        int subY = dy & 7;
                        // Worked example for local (2, 5): rotation 1 maps it to (5, 5), rotation
                        // 2 to (5, 2) and rotation 3 to (2, 2).
                        int tileX = rotation == 0 ? subX : rotation == 1 ? subY : rotation == 2 ? 7 - subX : 7 - subY;
                        int tileY = rotation == 0 ? subY : rotation == 1 ? 7 - subX : rotation == 2 ? 7 - subY : subX;
                        TileDecoder.decodeTile(buffer, plane, x + tileX, y + tileY, sizeX, sizeY, rotation, 507506841);
                    } else {
                        // Skipped records are passed level 0, position -1, -1 and zero sizes,
                        // whatever level they actually belong to.
                        TileDecoder.decodeTile(buffer, 0, -1, -1, 0, 0, 0, 507506841);
                    }
                }
            }
        }
    }

    /**
     * Sums three octaves of Tier.interpolateNoise at scales 4, 2 and 1, each at its own offset.
     * Each octave is centred by subtracting 128 and weighted 1, 1/2 and 1/4 through shifts. The
     * total is scaled by 0.3, raised by 35 and clamped to 10..60. If all three return 128 the
     * height is 35; if all return 255, (127 + 63 + 31) * 0.3 = 66, plus 35 is 101, clamped to 60.
     */
    static final int sampleTerrainHeight(int x, int y) {
        int height = (int) ((Tier.interpolateNoise(45365 + x, y + 91923, 4, -557929729) - 128 + (Tier.interpolateNoise(10294 + x, 37821 + y, 2, -266944154) - 128 >> 1) + (Tier.interpolateNoise(x, y, 1, -323898308) - 128 >> 2)) * 0.3) + 35;
        if (height < 10) {
            height = 10;
        } else if (height > 60) {
            height = 60;
        }
        return height;
    }

    /**
     * Same two passes as decodeTileMapRegion; only the last argument given to decodeTile differs.
     */
    static final void decodeTileMapRegionB(byte[] data, int offsetX, int offsetY, int sizeX, int sizeY, MoveGrid[] moveGrids) {
        for (int level = 0; level < 4; level++) {
            for (int dx = 0; dx < 64; dx++) {
                for (int dy = 0; dy < 64; dy++) {
                    if (dx + offsetX > 0 && offsetX + dx < 103 && offsetY + dy > 0 && offsetY + dy < 103) {
                        moveGrids[level].flags[dx + offsetX][offsetY + dy] &= ~0x1000000;
                    }
                }
            }
        }
        Buffer buffer = new Buffer(data);
        for (int level = 0; level < 4; level++) {
            for (int dx = 0; dx < 64; dx++) {
                for (int dy = 0; dy < 64; dy++) {
                    TileDecoder.decodeTile(buffer, level, offsetX + dx, dy + offsetY, sizeX, sizeY, 0, 491661982);
                }
            }
        }
    }

    /**
     * Resets the 8 by 8 block at x, y of tileOverlayIds[level] to 0. It then seeds the block's
     * first column from column x - 1 and its first row from row y - 1, so the block matches its
     * neighbours along those edges. x + 7 and y + 7 must stay within the 105-entry arrays.
     */
    static final void copyOverlayBlock(int level, int x, int y) {
        for (int dx = 0; dx < 8; dx++) {
            for (int dy = 0; dy < 8; dy++) {
                tileOverlayIds[level][x + dx][y + dy] = 0;
            }
        }
        if (x > 0) {
            // The edge loops start at 1 because the shared corner (x, y) is settled last by its
            // own fallback chain.
            for (int dy = 1; dy < 8; dy++) {
                tileOverlayIds[level][x][y + dy] = tileOverlayIds[level][x - 1][dy + y];
            }
        }
        if (y > 0) {
            for (int dx = 1; dx < 8; dx++) {
                tileOverlayIds[level][dx + x][y] = tileOverlayIds[level][x + dx][y - 1];
            }
        }
        // The corner takes the first nonzero value among the x - 1 neighbour, the y - 1 neighbour
        // and the diagonal (x - 1, y - 1). If all three are 0 it stays 0, as does a corner at x 0
        // and y 0.
        if (x > 0 && 0 != tileOverlayIds[level][x - 1][y]) {
            tileOverlayIds[level][x][y] = tileOverlayIds[level][x - 1][y];
        } else if (y > 0 && tileOverlayIds[level][x][y - 1] != 0) {
            tileOverlayIds[level][x][y] = tileOverlayIds[level][x][y - 1];
        } else if (x > 0 && y > 0 && tileOverlayIds[level][x - 1][y - 1] != 0) {
            tileOverlayIds[level][x][y] = tileOverlayIds[level][x - 1][y - 1];
        }
    }

    /**
     * Same decoding and placement as placeLocsStreamA; only the constant arguments given to the
     * buffer reads differ.
     */
    static final void placeLocsStreamB(byte[] data, int level, int offsetX, int offsetY, int plane, int baseX, int baseY, int rotation, TileRenderer tileRenderer, MoveGrid[] moveGrids) {
        Buffer buffer = new Buffer(data);
        int objectId = -1;
        while (true) {
            int idDelta = buffer.readLargeSmart(-1919153309);
            if (0 == idDelta) {
                return;
            }
            objectId += idDelta;
            int packedPos = 0;
            while (true) {
                int posDelta = buffer.readUShortSmart(-780294629);
                if (0 == posDelta) {
                    break;
                }
                packedPos += posDelta - 1;
                // position is packed as plane << 12 | x << 6 | y
                int localY = packedPos & 63;
                int localX = packedPos >> 6 & 63;
                int locPlane = packedPos >> 12;
                int info = buffer.readUnsignedByte((byte) 9);
                int locType = info >> 2;
                int locRotation = info & 3;
                if (plane == locPlane && localX >= baseX && localX < 8 + baseX && localY >= baseY && localY < baseY + 8) {
                    ObjectDefinition def = ObjectDefinition.loadDefinitionA(objectId);
                    int tileX;
                    int tileY;
                    {
                        int originX = offsetX;
                        int subX = localX & 7;
                        int subY = localY & 7;
                        int rot = rotation;
                        int sizeX = -1768434003 * def.contrast;
                        int sizeY = -1471425107 * def.ambient;
                        if ((locRotation & 1) == 1) {
                            int swap = sizeX;
                            sizeX = sizeY;
                            sizeY = swap;
                        }
                        int rotA = rot & 3;
                        int rotX;
                        if (rotA == 0) {
                            rotX = subX;
                        } else if (1 == rotA) {
                            rotX = subY;
                        } else if (2 == rotA) {
                            rotX = 7 - subX - (sizeX - 1);
                        } else {
                            rotX = 7 - subY - (sizeY - 1);
                        }
                        tileX = originX + rotX;
                    }
                    {
                        int originY = offsetY;
                        int subX = localX & 7;
                        int subY = localY & 7;
                        int rot = rotation;
                        int sizeX = -1768434003 * def.contrast;
                        int sizeY = -1471425107 * def.ambient;
                        if (1 == (locRotation & 1)) {
                            int swap = sizeX;
                            sizeX = sizeY;
                            sizeY = swap;
                        }
                        int rotB = rot & 3;
                        int rotY;
                        if (rotB == 0) {
                            rotY = subY;
                        } else if (rotB == 1) {
                            rotY = 7 - subX - (sizeX - 1);
                        } else if (2 == rotB) {
                            rotY = 7 - subY - (sizeY - 1);
                        } else {
                            rotY = subX;
                        }
                        tileY = originY + rotY;
                    }
                    if (tileX > 0 && tileY > 0 && tileX < 103 && tileY < 103) {
                        int tileLevel = level;
                        if ((tileSettings[1][tileX][tileY] & 2) == 2) {
                            tileLevel--;
                        }
                        MoveGrid grid = null;
                        if (tileLevel >= 0) {
                            grid = moveGrids[tileLevel];
                        }
                        SceneLoader.placeLoc(level, tileX, tileY, objectId, locRotation + rotation & 3, locType, tileRenderer, grid);
                    }
                }
            }
        }
    }

    static final int scaleLightness(int light, int brightness) {
        // Only -1 returns 12345678 here; unlike scaleBrightness, there is no separate branch that
        // clamps brightness.
        if (light == -1) {
            return 12345678;
        }
        int scaled = (light & 127) * brightness / 128;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 1903829948) {
            scaled = 126;
        }
        return scaled + (light & 0xd2d12701);
    }

    static final void placeLocsStreamC(byte[] data, int level, int offsetX, int offsetY, int plane, int baseX, int baseY, int rotation, TileRenderer tileRenderer, MoveGrid[] moveGrids) {
        Buffer buffer = new Buffer(data);
        int objectId = -1;
        while (true) {
            int idDelta = buffer.readLargeSmart(-2022306606);
            if (0 == idDelta) {
                return;
            }
            objectId += idDelta;
            int packedPos = 0;
            while (true) {
                int posDelta = buffer.readUShortSmart(-455969745);
                if (0 == posDelta) {
                    break;
                }
                packedPos += posDelta - 1;
                int localY = packedPos & 0xb15d38a5;
                int localX = packedPos >> 6 & 0x838deeb5;
                int locPlane = packedPos >> 12;
                int info = buffer.readUnsignedByte((byte) 29);
                int locType = info >> 2;
                int locRotation = info & 3;
                if (plane == locPlane && localX >= baseX && localX < 8 + baseX && localY >= baseY && localY < baseY + 8) {
                    ObjectDefinition def = ObjectDefinition.loadDefinitionA(objectId);
                    int tileX;
                    int tileY;
                    {
                        int originX = offsetX;
                        int subX = localX & 7;
                        int subY = localY & 7;
                        int rot = rotation;
                        int sizeX = 798807719 * def.contrast;
                        int sizeY = -1471425107 * def.ambient;
                        if ((locRotation & 1) == 1) {
                            int swap = sizeX;
                            sizeX = sizeY;
                            sizeY = swap;
                        }
                        int rotA = rot & 3;
                        int rotX;
                        if (rotA == 0) {
                            rotX = subX;
                        } else if (1 == rotA) {
                            rotX = subY;
                        } else if (2 == rotA) {
                            rotX = 7 - subX - (sizeX - 1);
                        } else {
                            rotX = 7 - subY - (sizeY - 1);
                        }
                        tileX = originX + rotX;
                    }
                    {
                        int originY = offsetY;
                        int subX = localX & 7;
                        int subY = localY & 7;
                        int rot = rotation;
                        int sizeX = 1179911351 * def.contrast;
                        int sizeY = -1471425107 * def.ambient;
                        if (1 == (locRotation & 1)) {
                            int swap = sizeX;
                            sizeX = sizeY;
                            sizeY = swap;
                        }
                        int rotB = rot & 3;
                        int rotY;
                        if (rotB == 0) {
                            rotY = subY;
                        } else if (rotB == 1) {
                            rotY = 7 - subX - (sizeX - 1);
                        } else if (2 == rotB) {
                            rotY = 7 - subY - (sizeY - 1);
                        } else {
                            rotY = subX;
                        }
                        tileY = originY + rotY;
                    }
                    if (tileX > 0 && tileY > 0 && tileX < 103 && tileY < 103) {
                        int tileLevel = level;
                        if ((tileSettings[1][tileX][tileY] & 2) == 2) {
                            tileLevel--;
                        }
                        MoveGrid grid = null;
                        if (tileLevel >= 0) {
                            grid = moveGrids[tileLevel];
                        }
                        SceneLoader.placeLoc(level, tileX, tileY, objectId, locRotation + rotation & 3, locType, tileRenderer, grid);
                    }
                }
            }
        }
    }

    /**
     * Same block reset and edge seeding as copyOverlayBlock.
     */
    static final void copyOverlayBlockC(int level, int x, int y) {
        for (int dx = 0; dx < 8; dx++) {
            for (int dy = 0; dy < 8; dy++) {
                tileOverlayIds[level][x + dx][y + dy] = 0;
            }
        }
        if (x > 0) {
            for (int dy = 1; dy < 8; dy++) {
                tileOverlayIds[level][x][y + dy] = tileOverlayIds[level][x - 1][dy + y];
            }
        }
        if (y > 0) {
            for (int dx = 1; dx < 8; dx++) {
                tileOverlayIds[level][dx + x][y] = tileOverlayIds[level][x + dx][y - 1];
            }
        }
        if (x > 0 && 0 != tileOverlayIds[level][x - 1][y]) {
            tileOverlayIds[level][x][y] = tileOverlayIds[level][x - 1][y];
        } else if (y > 0 && tileOverlayIds[level][x][y - 1] != 0) {
            tileOverlayIds[level][x][y] = tileOverlayIds[level][x][y - 1];
        } else if (x > 0 && y > 0 && tileOverlayIds[level][x - 1][y - 1] != 0) {
            tileOverlayIds[level][x][y] = tileOverlayIds[level][x - 1][y - 1];
        }
    }

    /**
     * Picks the level whose collision applies to a tile. Bit 8 of the tile's own setting forces
     * level 0. Otherwise, bit 2 on level 1 moves any level above 0 down by one. Example: level 2
     * with tileSettings[1][x][y] = 2 and bit 8 clear returns 1. Level 0 returns 0 in every case.
     */
    static int getCollisionPlane(int level, int x, int y) {
        if (0 != (tileSettings[level][x][y] & 0x8)) {
            return 0;
        }
        if (level > 0 && 0 != (tileSettings[1][x][y] & 0x2)) {
            return level - 1;
        }
        return level;
    }

    /**
     * Same tests in the same order as getCollisionPlane.
     */
    static int getCollisionPlaneAlt(int level, int x, int y) {
        if (0 != (tileSettings[level][x][y] & 0x8)) {
            return 0;
        }
        if (level > 0 && 0 != (tileSettings[1][x][y] & 0x2)) {
            return level - 1;
        }
        return level;
    }

    static final int sampleTerrainHeightB(int x, int y) {
        int height = (int) ((Tier.interpolateNoise(45365 + x, y + 91923, 4, -1087229182) - 128 + (Tier.interpolateNoise(10294 + x, 37821 + y, 2, -630802054) - 128 >> 1) + (Tier.interpolateNoise(x, y, 1, 426480068) - 527454001 >> 2)) * 0.3) + 35;
        if (height < 10) {
            height = 10;
        } else if (height > 60) {
            height = 1136690299;
        }
        return height;
    }

    static final int sampleTerrainHeightC(int x, int y) {
        int height = (int) ((Tier.interpolateNoise(45365 + x, y + 91923, 4, -388284139) - -812151815 + (Tier.interpolateNoise(10294 + x, -645197400 + y, 2, 553202400) - 1906683071 >> 1) + (Tier.interpolateNoise(x, y, 1, -1576974918) - 128 >> 2)) * 0.3) + 35;
        if (height < 10) {
            height = 10;
        } else if (height > -988179036) {
            height = 60;
        }
        return height;
    }

    /**
     * Places one loc with the given id, type and rotation on tile x, y of level. It builds the
     * loc's model and adds it to tileRenderer according to type. Where def asks, it writes shadow
     * corners into tileFlags, wall bits into tileCollision and collision into moveGrid. Type 22
     * goes to addFloorDecoration, types 0 to 3 to addWall and 4 to 8 to addWallDecoration. Types 9
     * and 12 up are 1 by 1 objects and 10 and 11 are sized objects.
     */
    static final void placeLoc(int level, int x, int y, int id, int rotation, int type, TileRenderer tileRenderer, MoveGrid moveGrid) {
        // In low detail a loc is dropped when its own level has bit 16 at this tile and level 0 of
        // the same tile lacks bit 2.
        if (client.lowDetail && 0 == (tileSettings[0][x][y] & 2) && 0 != (tileSettings[level][x][y] & 16)) {
            return;
        }
        // Compares level with tickCounter through one multiplier and, when that test finds level
        // smaller, stores level through another.
        if (level < 380288965 * tickCounter) {
            tickCounter = level * -1539545331;
        }
        ObjectDefinition def = ObjectDefinition.loadDefinitionA(id);
        int sizeX;
        int sizeY;
        // Odd rotations swap the footprint, so a 2 by 3 loc at rotation 1 covers 3 by 2 tiles.
        if (1 != rotation && 3 != rotation) {
            sizeX = def.contrast * -1768434003;
            sizeY = -1471425107 * def.ambient;
        } else {
            sizeX = def.ambient * -1471425107;
            sizeY = def.contrast * -1768434003;
        }
        int xLow;
        int xHigh;
        // The four height samples straddle the footprint centre: xLow is x + floor(sizeX / 2) and
        // xHigh is x + ceil(sizeX / 2). Width 1 samples x and x + 1, width 2 samples x + 1 twice
        // and width 3 samples x + 1 and x + 2. A footprint running past 104 falls back to x and x
        // + 1.
        if (x + sizeX <= 104) {
            xLow = x + (sizeX >> 1);
            xHigh = x + (1 + sizeX >> 1);
        } else {
            xLow = x;
            xHigh = 1 + x;
        }
        int yLow;
        int yHigh;
        // Here yHigh holds the floor half and yLow the rounded-up half, the reverse of the x
        // names. avgHeight uses all four combinations, so the swap leaves the result unchanged.
        if (sizeY + y <= 104) {
            yHigh = y + (sizeY >> 1);
            yLow = y + (1 + sizeY >> 1);
        } else {
            yHigh = y;
            yLow = y + 1;
        }
        int[][] heights = tileOverlayIds[level];
        // >> 2 divides the four-sample sum by 4; for example, samples 100, 104, 96 and 100 average
        // to 100.
        int avgHeight = heights[xHigh][yLow] + heights[xLow][yLow] + heights[xLow][yHigh] + heights[xHigh][yHigh] >> 2;
        // baseX and baseY are the footprint centre at 128 units per tile. x 10 with width 2 gives
        // 1280 + 128 = 1408.
        int baseX = (x << 7) + (sizeX << 6);
        int baseY = (y << 7) + (sizeY << 6);
        // The key passed to every add call. BitPacker.packCoords combines x, y, the value 2, the
        // id and whether def.ambientSoundId tests as 0.
        long sortKey = BitPacker.packCoords(x, y, 2, def.ambientSoundId * 2069443219 == 0, id, 2134185135);
        // flags packs type in the low 6 bits and rotation above them, plus 256 when def.clipFlag
        // tests as 1. Type 10 at rotation 3 gives 10 + 192 = 202, or 458 with the extra 256.
        int flags = type + (rotation << 6);
        if (1 == 1194600097 * def.clipFlag) {
            flags += 256;
        }
        // Objects with an emitter also register a GroundEffect spanning their rotated footprint.
        if (def.hasVisibleImpostor(566649417)) {
            GroundEffect hud = new GroundEffect();
            // The effect's bounds run from x, y to x, y plus the rotated footprint, on level. Each
            // value is stored through its own fixed multiplier.
            hud.level = level * 906153101;
            hud.minX = -1520910464 * x;
            hud.minY = 430398080 * y;
            int hudX = def.contrast * -1768434003;
            int hudY = def.ambient * -1471425107;
            if (rotation == 1 || rotation == 3) {
                hudX = -1471425107 * def.ambient;
                hudY = def.contrast * -1768434003;
            }
            hud.maxX = (hudX + x) * -1678536064;
            hud.maxY = 746519424 * (hudY + y);
            hud.typeId = 732768527 * def.ambientSoundIdAlt;
            hud.range = def.ambientSoundVolume * 1252700800;
            hud.minDelay = def.ambientSoundMin * 471717445;
            hud.maxDelay = def.ambientSoundMax * -834165103;
            hud.spriteIds = def.ambientSoundIds;
            // A def with impostorIds becomes the effect's configSource, and loadConfig runs before
            // the effect is appended to GroundEffect.effects.
            if (null != def.impostorIds) {
                hud.configSource = def;
                hud.loadConfig((byte) -75);
            }
            GroundEffect.effects.linkLast(hud);
            if (hud.spriteIds != null) {
                // With spriteIds present, the effect starts with a delay. The delay is
                // hud.minDelay plus a random fraction of the gap to hud.maxDelay, each read
                // through a fixed multiplier.
                hud.delayTimer = (hud.minDelay * 985540703 + (int) (Math.random() * (-91764577 * hud.maxDelay - 985540703 * hud.minDelay))) * -1735444303;
            }
        }
        if (22 == type) {
            // In low detail a floor decoration is skipped when all three hold: the ambientSoundId
            // test reads 0, clipType does not test as 1, and isHollow is false.
            if (client.lowDetail && (0 == def.ambientSoundId * 2069443219 && def.clipType * 887491837 != 1) && !def.isHollow) {
                return;
            }
            Entity3D renderable;
            // A loc with no animation and no impostorIds gets a model now from getRenderableTyped,
            // using the sampled heights. Otherwise a ModelInstance is built that carries id, type,
            // rotation, level, position and the animation id.
            if (-1 == -1077296785 * def.animationId && def.impostorIds == null) {
                renderable = def.getRenderableTyped(22, rotation, heights, baseX, avgHeight, baseY, (byte) -18);
            } else {
                renderable = new ModelInstance(id, 22, rotation, level, x, y, -1077296785 * def.animationId, true, null);
            }
            tileRenderer.addFloorDecoration(level, x, y, avgHeight, renderable, sortKey, flags);
            // clipType 1 on a floor decoration calls setBridgeFlagIn on this one tile; no
            // footprint is filled.
            if (1 == 887491837 * def.clipType && null != moveGrid) {
                moveGrid.setBridgeFlagIn(x, y, -365341084);
            }
        } else if (10 != type && type != 11) {
            if (type >= 12) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && def.impostorIds == null) {
                    renderable = def.getRenderableTyped(type, rotation, heights, baseX, avgHeight, baseY, (byte) 86);
                } else {
                    renderable = new ModelInstance(id, type, rotation, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addObject(level, x, y, avgHeight, 1, 1, renderable, 0, sortKey, flags);
                // Types 12 and 14 to 17 above level 0 also OR 2340 into the tile's wall bits; type
                // 13 and any loc on level 0 do not.
                if (type >= 12 && type <= 17 && type != 13 && level > 0) {
                    tileCollision[level][x][y] |= 2340;
                }
                // Collision here covers the full rotated footprint, even though the model is added
                // as 1 by 1.
                if (887491837 * def.clipType != 0 && moveGrid != null) {
                    moveGrid.fillFlagsChecked(x, y, sizeX, sizeY, def.hasCollision, 1949568620);
                }
            } else if (type == 0) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && def.impostorIds == null) {
                    renderable = def.getRenderableTyped(0, rotation, heights, baseX, avgHeight, baseY, (byte) -120);
                } else {
                    renderable = new ModelInstance(id, 0, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWall(level, x, y, avgHeight, renderable, null, wallFlagBits[rotation], 0, sortKey, flags);
                // Shadows mark the two corners of the tile edge given by rotation: 0 marks (x, y)
                // and (x, y + 1); 1 marks (x, y + 1) and (x + 1, y + 1); 2 marks (x + 1, y) and (x
                // + 1, y + 1); 3 marks (x, y) and (x + 1, y). Obstructing walls OR 585 for
                // rotations 0 and 2 and 1170 for 1 and 3. Rotations 1 and 2 shift the tile by one.
                if (rotation == 0) {
                    if (def.castsShadow) {
                        tileFlags[level][x][y] = 50;
                        tileFlags[level][x][1 + y] = 50;
                    }
                    if (def.isObstruction) {
                        tileCollision[level][x][y] |= 585;
                    }
                } else if (1 == rotation) {
                    if (def.castsShadow) {
                        tileFlags[level][x][1 + y] = 50;
                        tileFlags[level][1 + x][y + 1] = 50;
                    }
                    if (def.isObstruction) {
                        tileCollision[level][x][y + 1] |= 1170;
                    }
                } else if (rotation == 2) {
                    if (def.castsShadow) {
                        tileFlags[level][1 + x][y] = 50;
                        tileFlags[level][x + 1][y + 1] = 50;
                    }
                    if (def.isObstruction) {
                        tileCollision[level][x + 1][y] |= 585;
                    }
                } else if (3 == rotation) {
                    if (def.castsShadow) {
                        tileFlags[level][x][y] = 50;
                        tileFlags[level][1 + x][y] = 50;
                    }
                    if (def.isObstruction) {
                        tileCollision[level][x][y] |= 1170;
                    }
                }
                if (0 != 887491837 * def.clipType && null != moveGrid) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 892898606);
                }
                // A decorOffset other than 16 is stored on the tile through setWallOffset. A value
                // of 16 matches the default type 5 decorations use when no wall tag is present,
                // and is not stored.
                if (16 != def.decorOffset * 1255987799) {
                    tileRenderer.setWallOffset(level, x, y, def.decorOffset * 1255987799);
                }
            } else if (1 == type) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && def.impostorIds == null) {
                    renderable = def.getRenderableTyped(1, rotation, heights, baseX, avgHeight, baseY, (byte) 14);
                } else {
                    renderable = new ModelInstance(id, 1, rotation, level, x, y, def.animationId * -1077296785, true, null);
                }
                // Type 1 uses wallDirFlags and marks a single shadow corner: rotation 0 at (x, y +
                // 1), 1 at (x + 1, y + 1), 2 at (x + 1, y) and 3 at (x, y). It adds no wall bits.
                tileRenderer.addWall(level, x, y, avgHeight, renderable, null, wallDirFlags[rotation], 0, sortKey, flags);
                if (def.castsShadow) {
                    if (rotation == 0) {
                        tileFlags[level][x][y + 1] = 50;
                    } else if (rotation == 1) {
                        tileFlags[level][x + 1][1 + y] = 50;
                    } else if (rotation == 2) {
                        tileFlags[level][x + 1][y] = 50;
                    } else if (rotation == 3) {
                        tileFlags[level][x][y] = 50;
                    }
                }
                if (0 != def.clipType * 887491837 && moveGrid != null) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 1886956188);
                }
            } else if (type == 2) {
                // nextRot is the following quarter turn, so 3 gives 0. The first model uses
                // rotation + 4 and the second uses nextRot, and addWall receives both edges' bits.
                int nextRot = rotation + 1 & 3;
                Entity3D renderable;
                Entity3D renderable2;
                if (def.animationId * -1077296785 == -1 && null == def.impostorIds) {
                    renderable = def.getRenderableTyped(2, rotation + 4, heights, baseX, avgHeight, baseY, (byte) -12);
                    renderable2 = def.getRenderableTyped(2, nextRot, heights, baseX, avgHeight, baseY, (byte) -26);
                } else {
                    renderable = new ModelInstance(id, 2, 4 + rotation, level, x, y, -1077296785 * def.animationId, true, null);
                    renderable2 = new ModelInstance(id, 2, nextRot, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addWall(level, x, y, avgHeight, renderable, renderable2, wallFlagBits[rotation], wallFlagBits[nextRot], sortKey, flags);
                // Each corner wall ORs both masks, split between the tiles its two edges touch.
                // Rotation 3 puts 585 and 1170 on (x, y) together.
                if (def.isObstruction) {
                    if (rotation == 0) {
                        tileCollision[level][x][y] |= 585;
                        tileCollision[level][x][1 + y] |= 1170;
                    } else if (1 == rotation) {
                        tileCollision[level][x][y + 1] |= 1170;
                        tileCollision[level][x + 1][y] |= 585;
                    } else if (rotation == 2) {
                        tileCollision[level][1 + x][y] |= 585;
                        tileCollision[level][x][y] |= 1170;
                    } else if (3 == rotation) {
                        tileCollision[level][x][y] |= 1170;
                        tileCollision[level][x][y] |= 585;
                    }
                }
                if (0 != 887491837 * def.clipType && moveGrid != null) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 882269852);
                }
                if (def.decorOffset * 1255987799 != 16) {
                    tileRenderer.setWallOffset(level, x, y, 1255987799 * def.decorOffset);
                }
            } else if (3 == type) {
                Entity3D renderable;
                if (-1 == -1077296785 * def.animationId && null == def.impostorIds) {
                    renderable = def.getRenderableTyped(3, rotation, heights, baseX, avgHeight, baseY, (byte) 38);
                } else {
                    renderable = new ModelInstance(id, 3, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                // Type 3 follows type 1: one wallDirFlags bit and one shadow corner per rotation,
                // plus MoveGrid collision, and no tileCollision bits.
                tileRenderer.addWall(level, x, y, avgHeight, renderable, null, wallDirFlags[rotation], 0, sortKey, flags);
                if (def.castsShadow) {
                    if (0 == rotation) {
                        tileFlags[level][x][y + 1] = 50;
                    } else if (1 == rotation) {
                        tileFlags[level][x + 1][y + 1] = 50;
                    } else if (2 == rotation) {
                        tileFlags[level][x + 1][y] = 50;
                    } else if (rotation == 3) {
                        tileFlags[level][x][y] = 50;
                    }
                }
                if (0 != 887491837 * def.clipType && moveGrid != null) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 1437876703);
                }
            } else if (type == 9) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && null == def.impostorIds) {
                    renderable = def.getRenderableTyped(type, rotation, heights, baseX, avgHeight, baseY, (byte) -55);
                } else {
                    renderable = new ModelInstance(id, type, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                // Type 9 is added as a 1 by 1 object and fills the full footprint into moveGrid.
                // It also stores a non-default decorOffset, like the walls.
                tileRenderer.addObject(level, x, y, avgHeight, 1, 1, renderable, 0, sortKey, flags);
                if (887491837 * def.clipType != 0 && moveGrid != null) {
                    moveGrid.fillFlagsChecked(x, y, sizeX, sizeY, def.hasCollision, 1416511067);
                }
                if (16 != 1255987799 * def.decorOffset) {
                    tileRenderer.setWallOffset(level, x, y, 1255987799 * def.decorOffset);
                }
            } else if (type == 4) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && def.impostorIds == null) {
                    renderable = def.getRenderableTyped(4, rotation, heights, baseX, avgHeight, baseY, (byte) -20);
                } else {
                    renderable = new ModelInstance(id, 4, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                // Type 4 sits on the wall edge from wallFlagBits with no displacement.
                tileRenderer.addWallDecoration(level, x, y, avgHeight, renderable, null, wallFlagBits[rotation], 0, 0, 0, sortKey, flags);
            } else if (type == 5) {
                // Type 5 stands off its wall by the existing wall's decorOffset when the tile
                // already has a wall tag, else by 16, along dirX and dirY. Rotation 1 with offset
                // 16 shifts it by (0, -16). A nonzero tag goes through ScriptHandler.extractBits
                // to the id whose definition supplies the offset.
                int offset = 16;
                long overlayKey = tileRenderer.getWallTag(level, x, y);
                if (0L != overlayKey) {
                    offset = ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(overlayKey)).decorOffset * 1255987799;
                }
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && def.impostorIds == null) {
                    renderable = def.getRenderableTyped(4, rotation, heights, baseX, avgHeight, baseY, (byte) -94);
                } else {
                    renderable = new ModelInstance(id, 4, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(level, x, y, avgHeight, renderable, null, wallFlagBits[rotation], 0, offset * dirX[rotation], offset * dirY[rotation], sortKey, flags);
            } else if (type == 6) {
                // Type 6 uses offset 8, or half the existing wall's decorOffset, pushed diagonally
                // by the corner multipliers; rotation 2 with offset 8 gives (-8, 8). Where types 4
                // and 5 pass a wallFlagBits value, it passes 256 followed by the rotation, and its
                // model uses rotation + 4.
                int offset = 8;
                long overlayKey = tileRenderer.getWallTag(level, x, y);
                if (0L != overlayKey) {
                    offset = ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(overlayKey)).decorOffset * 1255987799 / 2;
                }
                Entity3D renderable;
                if (-1 == def.animationId * -1077296785 && null == def.impostorIds) {
                    renderable = def.getRenderableTyped(4, rotation + 4, heights, baseX, avgHeight, baseY, (byte) 22);
                } else {
                    renderable = new ModelInstance(id, 4, 4 + rotation, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addWallDecoration(level, x, y, avgHeight, renderable, null, 256, rotation, offset * cornerDxMultiplier[rotation], offset * cornerDyMultiplier[rotation], sortKey, flags);
            } else if (7 == type) {
                // Type 7 is turned by two quarters, so 1 becomes 3, and is added with no offset.
                int rot = rotation + 2 & 3;
                Entity3D renderable;
                if (-1 == def.animationId * -1077296785 && null == def.impostorIds) {
                    renderable = def.getRenderableTyped(4, 4 + rot, heights, baseX, avgHeight, baseY, (byte) 28);
                } else {
                    renderable = new ModelInstance(id, 4, rot + 4, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(level, x, y, avgHeight, renderable, null, 256, rot, 0, 0, sortKey, flags);
            } else if (8 == type) {
                // Type 8 adds two decorations on one tile: one at rotation + 4 and one at the
                // opposite turn + 4. Both share the same diagonal offset rule as type 6.
                int offset = 8;
                long overlayKey = tileRenderer.getWallTag(level, x, y);
                if (0L != overlayKey) {
                    offset = ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(overlayKey)).decorOffset * 1255987799 / 2;
                }
                int rot = 2 + rotation & 3;
                Entity3D renderable;
                Entity3D renderable2;
                if (-1 == def.animationId * -1077296785 && null == def.impostorIds) {
                    renderable2 = def.getRenderableTyped(4, 4 + rotation, heights, baseX, avgHeight, baseY, (byte) -82);
                    renderable = def.getRenderableTyped(4, rot + 4, heights, baseX, avgHeight, baseY, (byte) -61);
                } else {
                    renderable2 = new ModelInstance(id, 4, rotation + 4, level, x, y, def.animationId * -1077296785, true, null);
                    renderable = new ModelInstance(id, 4, 4 + rot, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addWallDecoration(level, x, y, avgHeight, renderable2, renderable, 256, rotation, offset * cornerDxMultiplier[rotation], offset * cornerDyMultiplier[rotation], sortKey, flags);
            }
        } else {
            Entity3D renderable;
            if (-1 == -1077296785 * def.animationId && def.impostorIds == null) {
                renderable = def.getRenderableTyped(10, rotation, heights, baseX, avgHeight, baseY, (byte) -80);
            } else {
                renderable = new ModelInstance(id, 10, rotation, level, x, y, def.animationId * -1077296785, true, null);
            }
            // Types 10 and 11 both use the type 10 model; type 11 passes 256 where type 10 passes
            // 0. Shadow corners are written only if addObject reports success and def.castsShadow
            // holds.
            if (null != renderable && tileRenderer.addObject(level, x, y, avgHeight, sizeX, sizeY, renderable, type == 11 ? 256 : 0, sortKey, flags) && def.castsShadow) {
                // extent is 15 for a renderable that is not a Model. For a Model it is a quarter
                // of getModelHeight, capped at 30, so height 100 gives 25 and height 200 gives 30.
                int extent = 15;
                if (renderable instanceof Model) {
                    extent = ((Model) renderable).getModelHeight() / 4;
                    if (extent > 30) {
                        extent = 30;
                    }
                }
                // Covers sizeX + 1 by sizeY + 1 corners and only ever raises values, so
                // overlapping objects leave the largest extent.
                for (int dx = 0; dx <= sizeX; dx++) {
                    for (int dy = 0; dy <= sizeY; dy++) {
                        if (extent > tileFlags[level][dx + x][y + dy]) {
                            tileFlags[level][dx + x][dy + y] = (byte) extent;
                        }
                    }
                }
            }
            // Collision follows the full footprint, whether or not the model was added.
            if (887491837 * def.clipType != 0 && moveGrid != null) {
                moveGrid.fillFlagsChecked(x, y, sizeX, sizeY, def.hasCollision, 1802486794);
            }
        }
    }

    static final int hashNoise(int x, int y) {
        int n = x + 57 * y;
        int h = n << 13 ^ n;
        return ((h * h * -1242540640 + 447665059) * h + 1376312589 & 0x3550e43) >> 19 & 255;
    }

    /**
     * Blends computeAmbientLight at the four lattice points around x / scale, y / scale with
     * cosine-shaped weights. For non-negative x, x & (scale - 1) is the remainder of x / scale
     * only when scale is a power of two. cosTable is indexed at sub * 1024 / scale, which is 0,
     * 256, 512 and 768 for scale 4.
     */
    static final int interpolateNoise(int x, int y, int scale) {
        int cellX = x / scale;
        int subX = x & scale - 1;
        int cellY = y / scale;
        int subY = y & scale - 1;
        int n00 = computeAmbientLight(cellX, cellY);
        int n10 = computeAmbientLight(1 + cellX, cellY);
        int n01 = computeAmbientLight(cellX, 1 + cellY);
        int n11 = computeAmbientLight(cellX + 1, cellY + 1);
        // Each weight is (65536 - cos) / 2, and every blend applies the weight as a fraction of
        // 65536 through >> 16.
        int wx = 65536 - TrigTable.cosTable[subX * 1024 / scale] >> 1;
        int top = ((65536 - wx) * n00 >> 16) + (wx * n10 >> 16);
        int wy = 65536 - TrigTable.cosTable[1024 * subX / scale] >> 1;
        // bottom mixes n01 and n11 using a weight computed the same way as wx.
        int bottom = (n11 * wy >> 16) + (n01 * (65536 - wy) >> 16);
        // The final step mixes top and bottom by the weight taken from subY.
        int wz = 65536 - TrigTable.cosTable[1024 * subY / scale] >> 1;
        return (top * (65536 - wz) >> 16) + (bottom * wz >> 16);
    }

    /**
     * Same 3 by 3 weighting of hashNoiseB as computeAmbientLight.
     */
    static final int computeAmbientLightB(int x, int y) {
        int corners = hashNoiseB(x - 1, y - 1) + hashNoiseB(x + 1, y - 1) + hashNoiseB(x - 1, 1 + y) + hashNoiseB(1 + x, y + 1);
        int edges = hashNoiseB(x - 1, y) + hashNoiseB(1 + x, y) + hashNoiseB(x, y - 1) + hashNoiseB(x, y + 1);
        int center = hashNoiseB(x, y);
        return corners / 16 + edges / 8 + center / 4;
    }

    /**
     * Same block reset and edge seeding as copyOverlayBlock.
     */
    static final void copyOverlayBlockB(int level, int x, int y) {
        for (int dx = 0; dx < 8; dx++) {
            for (int dy = 0; dy < 8; dy++) {
                tileOverlayIds[level][x + dx][y + dy] = 0;
            }
        }
        if (x > 0) {
            for (int dy = 1; dy < 8; dy++) {
                tileOverlayIds[level][x][y + dy] = tileOverlayIds[level][x - 1][dy + y];
            }
        }
        if (y > 0) {
            for (int dx = 1; dx < 8; dx++) {
                tileOverlayIds[level][dx + x][y] = tileOverlayIds[level][x + dx][y - 1];
            }
        }
        if (x > 0 && 0 != tileOverlayIds[level][x - 1][y]) {
            tileOverlayIds[level][x][y] = tileOverlayIds[level][x - 1][y];
        } else if (y > 0 && tileOverlayIds[level][x][y - 1] != 0) {
            tileOverlayIds[level][x][y] = tileOverlayIds[level][x][y - 1];
        } else if (x > 0 && y > 0 && tileOverlayIds[level][x - 1][y - 1] != 0) {
            tileOverlayIds[level][x][y] = tileOverlayIds[level][x - 1][y - 1];
        }
    }

    static void resetSceneArraysD() {
        tickCounter = -2091132409;
        tileUnderlayIds = new byte[4][1015996999][1946868614];
        overlayTypes = new byte[4][104][186221549];
        SoundRenderer.buffers = new byte[4][2054333679][104];
        Cp1252Codec.byteTables = new byte[4][104][-69934124];
        tileCollision = new int[4][-1695349223][105];
        tileFlags = new byte[4][105][105];
        SoundRenderer.levels = new int[-2056893669][105];
        tileRowA = new int[104];
        ChunkValidator.counters = new int[104];
        sceneRowFlags = new int[943281176];
        CameraState.sceneData = new int[104];
        tileRowB = new int[-1319078917];
    }

    /**
     * Deterministic hash of a lattice point into 0..255. x + 57 * y is mixed with its own left
     * shift by 13, run through a cubic with int wraparound, masked to 31 bits, and bits 19 to 26
     * are kept. The same x, y always gives the same value, so computeAmbientLight rebuilds
     * identical noise on every call.
     */
    static final int hashNoiseB(int x, int y) {
        int n = x + 57 * y;
        int h = n << 13 ^ n;
        return ((h * h * 15731 + 789221) * h + 1376312589 & Integer.MAX_VALUE) >> 19 & 255;
    }

    /**
     * Same hash as hashNoiseB.
     */
    static final int hashNoiseC(int x, int y) {
        int n = x + 57 * y;
        int h = n << 13 ^ n;
        return ((h * h * 15731 + 789221) * h + 1376312589 & Integer.MAX_VALUE) >> 19 & 255;
    }

    /**
     * Same hash as hashNoiseB.
     */
    static final int hashNoiseD(int x, int y) {
        int n = x + 57 * y;
        int h = n << 13 ^ n;
        return ((h * h * 15731 + 789221) * h + 1376312589 & Integer.MAX_VALUE) >> 19 & 255;
    }

    /**
     * Same steps as interpolateNoise, including its use of computeAmbientLight.
     */
    static final int interpolateNoiseAlt(int x, int y, int scale) {
        int cellX = x / scale;
        int subX = x & scale - 1;
        int cellY = y / scale;
        int subY = y & scale - 1;
        int n00 = computeAmbientLight(cellX, cellY);
        int n10 = computeAmbientLight(1 + cellX, cellY);
        int n01 = computeAmbientLight(cellX, 1 + cellY);
        int n11 = computeAmbientLight(cellX + 1, cellY + 1);
        int wx = 65536 - TrigTable.cosTable[subX * 1024 / scale] >> 1;
        int top = ((65536 - wx) * n00 >> 16) + (wx * n10 >> 16);
        int wy = 65536 - TrigTable.cosTable[1024 * subX / scale] >> 1;
        int bottom = (n11 * wy >> 16) + (n01 * (65536 - wy) >> 16);
        int wz = 65536 - TrigTable.cosTable[1024 * subY / scale] >> 1;
        return (top * (65536 - wz) >> 16) + (bottom * wz >> 16);
    }

    /**
     * Like scaleBrightness but with only one special value: -1 returns 12345678. A light of -2
     * goes through the scaling path, so with brightness 128 it gives 126 + 65408 = 65534.
     */
    static final int scaleBrightnessE(int light, int brightness) {
        if (light == -1) {
            return 12345678;
        }
        int scaled = (light & 127) * brightness / 128;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = 126;
        }
        return scaled + (light & 65408);
    }

    /**
     * Same branches and clamps as scaleBrightness.
     */
    static final int scaleBrightnessD(int light, int brightness) {
        if (-2 == light) {
            return 12345678;
        }
        if (-1 == light) {
            if (brightness < 2) {
                brightness = 2;
            } else if (brightness > 126) {
                brightness = 126;
            }
            return brightness;
        }
        int scaled = (light & 127) * brightness / 128;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = 126;
        }
        return scaled + (light & 65408);
    }

    /**
     * Same branches and clamps as scaleBrightness.
     */
    static final int scaleBrightnessC(int light, int brightness) {
        if (-2 == light) {
            return 12345678;
        }
        if (-1 == light) {
            if (brightness < 2) {
                brightness = 2;
            } else if (brightness > 126) {
                brightness = 126;
            }
            return brightness;
        }
        int scaled = (light & 127) * brightness / 128;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = 126;
        }
        return scaled + (light & 65408);
    }

    /**
     * Same branches and clamps as scaleBrightness.
     */
    static final int scaleBrightnessB(int light, int brightness) {
        if (-2 == light) {
            return 12345678;
        }
        if (-1 == light) {
            if (brightness < 2) {
                brightness = 2;
            } else if (brightness > 126) {
                brightness = 126;
            }
            return brightness;
        }
        int scaled = (light & 127) * brightness / 128;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = 126;
        }
        return scaled + (light & 65408);
    }

    /**
     * Same placement as placeLoc, including the low-detail skip, the tickCounter update, the
     * GroundEffect, shadows and wall bits. Only the constant arguments given to helper calls
     * differ.
     */
    static final void placeLocAlt(int level, int x, int y, int id, int rotation, int type, TileRenderer tileRenderer, MoveGrid moveGrid) {
        if (client.lowDetail && 0 == (tileSettings[0][x][y] & 2) && 0 != (tileSettings[level][x][y] & 16)) {
            return;
        }
        if (level < 380288965 * tickCounter) {
            tickCounter = level * -1539545331;
        }
        ObjectDefinition def = ObjectDefinition.loadDefinitionA(id);
        int sizeX;
        int sizeY;
        if (1 != rotation && 3 != rotation) {
            sizeX = def.contrast * -1768434003;
            sizeY = -1471425107 * def.ambient;
        } else {
            sizeX = def.ambient * -1471425107;
            sizeY = def.contrast * -1768434003;
        }
        int xLow;
        int xHigh;
        if (x + sizeX <= 104) {
            xLow = x + (sizeX >> 1);
            xHigh = x + (1 + sizeX >> 1);
        } else {
            xLow = x;
            xHigh = 1 + x;
        }
        int yLow;
        int yHigh;
        // Here yLow is the floor half and yHigh the rounded-up half, matching the x pair; the
        // four-sample average is the same as in placeLoc.
        if (sizeY + y <= 104) {
            yLow = y + (sizeY >> 1);
            yHigh = y + (1 + sizeY >> 1);
        } else {
            yLow = y;
            yHigh = y + 1;
        }
        int[][] heights = tileOverlayIds[level];
        int avgHeight = heights[xHigh][yLow] + heights[xLow][yLow] + heights[xLow][yHigh] + heights[xHigh][yHigh] >> 2;
        int baseX = (x << 7) + (sizeX << 6);
        int baseY = (y << 7) + (sizeY << 6);
        long sortKey = BitPacker.packCoords(x, y, 2, def.ambientSoundId * 2069443219 == 0, id, 2014238956);
        int flags = type + (rotation << 6);
        if (1 == 1194600097 * def.clipFlag) {
            flags += 256;
        }
        if (def.hasVisibleImpostor(-310155917)) {
            GroundEffect hud = new GroundEffect();
            hud.level = level * 906153101;
            hud.minX = -1520910464 * x;
            hud.minY = 430398080 * y;
            int hudX = def.contrast * -1768434003;
            int hudY = def.ambient * -1471425107;
            if (rotation == 1 || rotation == 3) {
                hudX = -1471425107 * def.ambient;
                hudY = def.contrast * -1768434003;
            }
            hud.maxX = (hudX + x) * -1678536064;
            hud.maxY = 746519424 * (hudY + y);
            hud.typeId = 732768527 * def.ambientSoundIdAlt;
            hud.range = def.ambientSoundVolume * 1252700800;
            hud.minDelay = def.ambientSoundMin * 471717445;
            hud.maxDelay = def.ambientSoundMax * -834165103;
            hud.spriteIds = def.ambientSoundIds;
            if (null != def.impostorIds) {
                hud.configSource = def;
                hud.loadConfig((byte) -110);
            }
            GroundEffect.effects.linkLast(hud);
            if (hud.spriteIds != null) {
                hud.delayTimer = (hud.minDelay * 985540703 + (int) (Math.random() * (-91764577 * hud.maxDelay - 985540703 * hud.minDelay))) * -1735444303;
            }
        }
        if (22 == type) {
            if (client.lowDetail && (0 == def.ambientSoundId * 2069443219 && def.clipType * 887491837 != 1 && !def.isHollow)) {
                return;
            }
            Entity3D renderable;
            if (-1 == -1077296785 * def.animationId && def.impostorIds == null) {
                renderable = def.getRenderableTyped(22, rotation, heights, baseX, avgHeight, baseY, (byte) -27);
            } else {
                renderable = new ModelInstance(id, 22, rotation, level, x, y, -1077296785 * def.animationId, true, null);
            }
            tileRenderer.addFloorDecoration(level, x, y, avgHeight, renderable, sortKey, flags);
            if (1 == 887491837 * def.clipType && null != moveGrid) {
                moveGrid.setBridgeFlagIn(x, y, 469857065);
            }
        } else if (10 != type && type != 11) {
            if (type >= 12) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && def.impostorIds == null) {
                    renderable = def.getRenderableTyped(type, rotation, heights, baseX, avgHeight, baseY, (byte) 5);
                } else {
                    renderable = new ModelInstance(id, type, rotation, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addObject(level, x, y, avgHeight, 1, 1, renderable, 0, sortKey, flags);
                if (type >= 12 && type <= 17 && type != 13 && level > 0) {
                    tileCollision[level][x][y] |= 2340;
                }
                if (887491837 * def.clipType != 0 && moveGrid != null) {
                    moveGrid.fillFlagsChecked(x, y, sizeX, sizeY, def.hasCollision, 1819028310);
                }
            } else if (type == 0) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && def.impostorIds == null) {
                    renderable = def.getRenderableTyped(0, rotation, heights, baseX, avgHeight, baseY, (byte) -60);
                } else {
                    renderable = new ModelInstance(id, 0, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWall(level, x, y, avgHeight, renderable, null, wallFlagBits[rotation], 0, sortKey, flags);
                if (rotation == 0) {
                    if (def.castsShadow) {
                        tileFlags[level][x][y] = 50;
                        tileFlags[level][x][1 + y] = 50;
                    }
                    if (def.isObstruction) {
                        tileCollision[level][x][y] |= 585;
                    }
                } else if (1 == rotation) {
                    if (def.castsShadow) {
                        tileFlags[level][x][1 + y] = 50;
                        tileFlags[level][1 + x][y + 1] = 50;
                    }
                    if (def.isObstruction) {
                        tileCollision[level][x][y + 1] |= 1170;
                    }
                } else if (rotation == 2) {
                    if (def.castsShadow) {
                        tileFlags[level][1 + x][y] = 50;
                        tileFlags[level][x + 1][y + 1] = 50;
                    }
                    if (def.isObstruction) {
                        tileCollision[level][x + 1][y] |= 585;
                    }
                } else if (3 == rotation) {
                    if (def.castsShadow) {
                        tileFlags[level][x][y] = 50;
                        tileFlags[level][1 + x][y] = 50;
                    }
                    if (def.isObstruction) {
                        tileCollision[level][x][y] |= 1170;
                    }
                }
                if (0 != 887491837 * def.clipType && null != moveGrid) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 1985333454);
                }
                if (16 != def.decorOffset * 1255987799) {
                    tileRenderer.setWallOffset(level, x, y, def.decorOffset * 1255987799);
                }
            } else if (1 == type) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && def.impostorIds == null) {
                    renderable = def.getRenderableTyped(1, rotation, heights, baseX, avgHeight, baseY, (byte) -16);
                } else {
                    renderable = new ModelInstance(id, 1, rotation, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addWall(level, x, y, avgHeight, renderable, null, wallDirFlags[rotation], 0, sortKey, flags);
                if (def.castsShadow) {
                    if (rotation == 0) {
                        tileFlags[level][x][y + 1] = 50;
                    } else if (rotation == 1) {
                        tileFlags[level][x + 1][1 + y] = 50;
                    } else if (rotation == 2) {
                        tileFlags[level][x + 1][y] = 50;
                    } else if (rotation == 3) {
                        tileFlags[level][x][y] = 50;
                    }
                }
                if (0 != def.clipType * 887491837 && moveGrid != null) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 1185132272);
                }
            } else if (type == 2) {
                int nextRot = rotation + 1 & 3;
                Entity3D renderable;
                Entity3D renderable2;
                if (def.animationId * -1077296785 == -1 && null == def.impostorIds) {
                    renderable = def.getRenderableTyped(2, rotation + 4, heights, baseX, avgHeight, baseY, (byte) 25);
                    renderable2 = def.getRenderableTyped(2, nextRot, heights, baseX, avgHeight, baseY, (byte) 42);
                } else {
                    renderable = new ModelInstance(id, 2, 4 + rotation, level, x, y, -1077296785 * def.animationId, true, null);
                    renderable2 = new ModelInstance(id, 2, nextRot, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addWall(level, x, y, avgHeight, renderable, renderable2, wallFlagBits[rotation], wallFlagBits[nextRot], sortKey, flags);
                if (def.isObstruction) {
                    if (rotation == 0) {
                        tileCollision[level][x][y] |= 585;
                        tileCollision[level][x][1 + y] |= 1170;
                    } else if (1 == rotation) {
                        tileCollision[level][x][y + 1] |= 1170;
                        tileCollision[level][x + 1][y] |= 585;
                    } else if (rotation == 2) {
                        tileCollision[level][1 + x][y] |= 585;
                        tileCollision[level][x][y] |= 1170;
                    } else if (3 == rotation) {
                        tileCollision[level][x][y] |= 1170;
                        tileCollision[level][x][y] |= 585;
                    }
                }
                if (0 != 887491837 * def.clipType && moveGrid != null) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 2029244408);
                }
                if (def.decorOffset * 1255987799 != 16) {
                    tileRenderer.setWallOffset(level, x, y, 1255987799 * def.decorOffset);
                }
            } else if (3 == type) {
                Entity3D renderable;
                if (-1 == -1077296785 * def.animationId && null == def.impostorIds) {
                    renderable = def.getRenderableTyped(3, rotation, heights, baseX, avgHeight, baseY, (byte) -23);
                } else {
                    renderable = new ModelInstance(id, 3, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWall(level, x, y, avgHeight, renderable, null, wallDirFlags[rotation], 0, sortKey, flags);
                if (def.castsShadow) {
                    if (0 == rotation) {
                        tileFlags[level][x][y + 1] = 50;
                    } else if (1 == rotation) {
                        tileFlags[level][x + 1][y + 1] = 50;
                    } else if (2 == rotation) {
                        tileFlags[level][x + 1][y] = 50;
                    } else if (rotation == 3) {
                        tileFlags[level][x][y] = 50;
                    }
                }
                if (0 != 887491837 * def.clipType && moveGrid != null) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 673862204);
                }
            } else if (type == 9) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && null == def.impostorIds) {
                    renderable = def.getRenderableTyped(type, rotation, heights, baseX, avgHeight, baseY, (byte) -33);
                } else {
                    renderable = new ModelInstance(id, type, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addObject(level, x, y, avgHeight, 1, 1, renderable, 0, sortKey, flags);
                if (887491837 * def.clipType != 0 && moveGrid != null) {
                    moveGrid.fillFlagsChecked(x, y, sizeX, sizeY, def.hasCollision, 1356450044);
                }
                if (16 != 1255987799 * def.decorOffset) {
                    tileRenderer.setWallOffset(level, x, y, 1255987799 * def.decorOffset);
                }
            } else if (type == 4) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && def.impostorIds == null) {
                    renderable = def.getRenderableTyped(4, rotation, heights, baseX, avgHeight, baseY, (byte) -7);
                } else {
                    renderable = new ModelInstance(id, 4, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(level, x, y, avgHeight, renderable, null, wallFlagBits[rotation], 0, 0, 0, sortKey, flags);
            } else if (type == 5) {
                int offset = 16;
                long overlayKey = tileRenderer.getWallTag(level, x, y);
                if (0L != overlayKey) {
                    offset = ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(overlayKey)).decorOffset * 1255987799;
                }
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && def.impostorIds == null) {
                    renderable = def.getRenderableTyped(4, rotation, heights, baseX, avgHeight, baseY, (byte) 28);
                } else {
                    renderable = new ModelInstance(id, 4, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(level, x, y, avgHeight, renderable, null, wallFlagBits[rotation], 0, offset * dirX[rotation], offset * dirY[rotation], sortKey, flags);
            } else if (type == 6) {
                int offset = 8;
                long overlayKey = tileRenderer.getWallTag(level, x, y);
                if (0L != overlayKey) {
                    offset = ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(overlayKey)).decorOffset * 1255987799 / 2;
                }
                Entity3D renderable;
                if (-1 == def.animationId * -1077296785 && null == def.impostorIds) {
                    renderable = def.getRenderableTyped(4, rotation + 4, heights, baseX, avgHeight, baseY, (byte) -107);
                } else {
                    renderable = new ModelInstance(id, 4, 4 + rotation, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addWallDecoration(level, x, y, avgHeight, renderable, null, 256, rotation, offset * cornerDxMultiplier[rotation], offset * cornerDyMultiplier[rotation], sortKey, flags);
            } else if (7 == type) {
                int rot = rotation + 2 & 3;
                Entity3D renderable;
                if (-1 == def.animationId * -1077296785 && null == def.impostorIds) {
                    renderable = def.getRenderableTyped(4, 4 + rot, heights, baseX, avgHeight, baseY, (byte) -80);
                } else {
                    renderable = new ModelInstance(id, 4, rot + 4, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(level, x, y, avgHeight, renderable, null, 256, rot, 0, 0, sortKey, flags);
            } else if (8 == type) {
                int offset = 8;
                long overlayKey = tileRenderer.getWallTag(level, x, y);
                if (0L != overlayKey) {
                    offset = ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(overlayKey)).decorOffset * 1255987799 / 2;
                }
                int rot = 2 + rotation & 3;
                Entity3D renderable;
                Entity3D renderable2;
                if (-1 == -1077296785 * def.animationId && def.impostorIds == null) {
                    renderable2 = def.getRenderableTyped(4, 4 + rotation, heights, baseX, avgHeight, baseY, (byte) -24);
                    renderable = def.getRenderableTyped(4, rot + 4, heights, baseX, avgHeight, baseY, (byte) 65);
                } else {
                    renderable2 = new ModelInstance(id, 4, rotation + 4, level, x, y, def.animationId * -1077296785, true, null);
                    renderable = new ModelInstance(id, 4, 4 + rot, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addWallDecoration(level, x, y, avgHeight, renderable2, renderable, 256, rotation, offset * cornerDxMultiplier[rotation], offset * cornerDyMultiplier[rotation], sortKey, flags);
            }
        } else {
            Entity3D renderable;
            if (-1 == -1077296785 * def.animationId && def.impostorIds == null) {
                renderable = def.getRenderableTyped(10, rotation, heights, baseX, avgHeight, baseY, (byte) -49);
            } else {
                renderable = new ModelInstance(id, 10, rotation, level, x, y, def.animationId * -1077296785, true, null);
            }
            if (null != renderable && tileRenderer.addObject(level, x, y, avgHeight, sizeX, sizeY, renderable, type == 11 ? 256 : 0, sortKey, flags) && def.castsShadow) {
                int extent = 15;
                if (renderable instanceof Model) {
                    extent = ((Model) renderable).getModelHeight() / 4;
                    if (extent > 30) {
                        extent = 30;
                    }
                }
                for (int dx = 0; dx <= sizeX; dx++) {
                    for (int dy = 0; dy <= sizeY; dy++) {
                        if (extent > tileFlags[level][dx + x][y + dy]) {
                            tileFlags[level][dx + x][dy + y] = (byte) extent;
                        }
                    }
                }
            }
            if (887491837 * def.clipType != 0 && moveGrid != null) {
                moveGrid.fillFlagsChecked(x, y, sizeX, sizeY, def.hasCollision, 1515905088);
            }
        }
    }

    /**
     * Halves y once for each threshold z passes (179, 192, 217 and 243), so y is divided by up to
     * 16. It then packs x / 4 from bit 10, y / 32 from bit 7 and z / 2 in the low bits. Example: x
     * 100, y 200, z 200 halves y twice to 50, giving 25600 + 128 + 100 = 25828.
     */
    static final int packTileKey(int x, int y, int z) {
        if (z > 179) {
            y /= 2;
        }
        if (z > 192) {
            y /= 2;
        }
        if (z > 217) {
            y /= 2;
        }
        if (z > 243) {
            y /= 2;
        }
        // With x, y and z each in 0..255, z / 2 fits in 7 bits and y / 32 fits in 3 bits, so the
        // three fields do not overlap.
        return (x / 4 << 10) + (y / 32 << 7) + z / 2;
    }

    /**
     * Same thresholds and packing as packTileKey.
     */
    static final int packTileKeyB(int x, int y, int z) {
        if (z > 179) {
            y /= 2;
        }
        if (z > 192) {
            y /= 2;
        }
        if (z > 217) {
            y /= 2;
        }
        if (z > 243) {
            y /= 2;
        }
        return (x / 4 << 10) + (y / 32 << 7) + z / 2;
    }

    /**
     * Same thresholds and packing as packTileKey.
     */
    static final int packTileKeyC(int x, int y, int z) {
        if (z > 179) {
            y /= 2;
        }
        if (z > 192) {
            y /= 2;
        }
        if (z > 217) {
            y /= 2;
        }
        if (z > 243) {
            y /= 2;
        }
        return (x / 4 << 10) + (y / 32 << 7) + z / 2;
    }

    /**
     * Same thresholds and packing as packTileKey.
     */
    static final int packTileKeyD(int x, int y, int z) {
        if (z > 179) {
            y /= 2;
        }
        if (z > 192) {
            y /= 2;
        }
        if (z > 217) {
            y /= 2;
        }
        if (z > 243) {
            y /= 2;
        }
        return (x / 4 << 10) + (y / 32 << 7) + z / 2;
    }

    /**
     * Simpler placement. The model goes to tileRenderer on plane, while heights and the
     * ModelInstance level come from level. Collision is added to moveGrid, but no shadows, wall
     * bits or wall offsets are written. There is no low-detail skip and no GroundEffect. Models
     * come from getRenderable, and moveGrid is used without a null check, so a grid is needed
     * whenever clipType is nonzero.
     */
    static final void placeLocBase(int plane, int level, int x, int y, int id, int rotation, int type, TileRenderer tileRenderer, MoveGrid moveGrid) {
        ObjectDefinition def = ObjectDefinition.loadDefinitionA(id);
        int sizeX;
        int sizeY;
        if (1 != rotation && rotation != 3) {
            sizeX = -1768434003 * def.contrast;
            sizeY = def.ambient * -1471425107;
        } else {
            sizeX = def.ambient * -1471425107;
            sizeY = -1768434003 * def.contrast;
        }
        int xLow;
        int xHigh;
        if (sizeX + x <= 104) {
            xLow = x + (sizeX >> 1);
            xHigh = x + (1 + sizeX >> 1);
        } else {
            xLow = x;
            xHigh = 1 + x;
        }
        int yLow;
        int yHigh;
        if (sizeY + y <= 104) {
            yLow = y + (sizeY >> 1);
            yHigh = (sizeY + 1 >> 1) + y;
        } else {
            yLow = y;
            yHigh = 1 + y;
        }
        int[][] heights = tileOverlayIds[level];
        // Same four-sample average as placeLoc, summed in a different order.
        int avgHeight = heights[xHigh][yHigh] + (heights[xLow][yLow] + heights[xHigh][yLow] + heights[xLow][yHigh]) >> 2;
        int baseX = (x << 7) + (sizeX << 6);
        int baseY = (y << 7) + (sizeY << 6);
        long sortKey = BitPacker.packCoords(x, y, 2, 2069443219 * def.ambientSoundId == 0, id, 1957993280);
        int flags = (rotation << 6) + type;
        if (1194600097 * def.clipFlag == 1) {
            flags += 256;
        }
        if (type == 22) {
            Entity3D renderable;
            if (-1 == -1077296785 * def.animationId && null == def.impostorIds) {
                renderable = def.getRenderable(22, rotation, heights, baseX, avgHeight, baseY);
            } else {
                renderable = new ModelInstance(id, 22, rotation, level, x, y, -1077296785 * def.animationId, true, null);
            }
            // Every renderer call in this method uses plane, so the loc can be shown on a
            // different plane from the one its heights are taken from.
            tileRenderer.addFloorDecoration(plane, x, y, avgHeight, renderable, sortKey, flags);
            if (1 == 887491837 * def.clipType) {
                moveGrid.setBridgeFlagIn(x, y, -319905322);
            }
        } else if (type != 10 && type != 11) {
            if (type >= 12) {
                Entity3D renderable;
                if (def.animationId * -1077296785 == -1 && null == def.impostorIds) {
                    renderable = def.getRenderable(type, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, type, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addObject(plane, x, y, avgHeight, 1, 1, renderable, 0, sortKey, flags);
                if (def.clipType * 887491837 != 0) {
                    moveGrid.fillFlagsChecked(x, y, sizeX, sizeY, def.hasCollision, 2129845016);
                }
            } else if (type == 0) {
                Entity3D renderable;
                if (-1 == -1077296785 * def.animationId && null == def.impostorIds) {
                    renderable = def.getRenderable(0, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 0, rotation, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addWall(plane, x, y, avgHeight, renderable, null, wallFlagBits[rotation], 0, sortKey, flags);
                if (def.clipType * 887491837 != 0) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 2098075287);
                }
            } else if (type == 1) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && null == def.impostorIds) {
                    renderable = def.getRenderable(1, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 1, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWall(plane, x, y, avgHeight, renderable, null, wallDirFlags[rotation], 0, sortKey, flags);
                if (def.clipType * 887491837 != 0) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 1459740041);
                }
            } else if (2 == type) {
                int nextRot = 1 + rotation & 3;
                Entity3D renderable;
                Entity3D renderable2;
                if (-1 == def.animationId * -1077296785 && def.impostorIds == null) {
                    renderable = def.getRenderable(2, 4 + rotation, heights, baseX, avgHeight, baseY);
                    renderable2 = def.getRenderable(2, nextRot, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 2, rotation + 4, level, x, y, def.animationId * -1077296785, true, null);
                    renderable2 = new ModelInstance(id, 2, nextRot, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWall(plane, x, y, avgHeight, renderable, renderable2, wallFlagBits[rotation], wallFlagBits[nextRot], sortKey, flags);
                if (887491837 * def.clipType != 0) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 569473342);
                }
            } else if (3 == type) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && null == def.impostorIds) {
                    renderable = def.getRenderable(3, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 3, rotation, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addWall(plane, x, y, avgHeight, renderable, null, wallDirFlags[rotation], 0, sortKey, flags);
                if (def.clipType * 887491837 != 0) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 1415975834);
                }
            } else if (9 == type) {
                Entity3D renderable;
                if (-1 == def.animationId * -1077296785 && null == def.impostorIds) {
                    renderable = def.getRenderable(type, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, type, rotation, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addObject(plane, x, y, avgHeight, 1, 1, renderable, 0, sortKey, flags);
                if (0 != def.clipType * 887491837) {
                    moveGrid.fillFlagsChecked(x, y, sizeX, sizeY, def.hasCollision, 1114559390);
                }
            } else if (type == 4) {
                Entity3D renderable;
                if (-1077296785 * def.animationId == -1 && null == def.impostorIds) {
                    renderable = def.getRenderable(4, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 4, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(plane, x, y, avgHeight, renderable, null, wallFlagBits[rotation], 0, 0, 0, sortKey, flags);
            } else if (type == 5) {
                int offset = 16;
                long overlayKey = tileRenderer.getWallTag(plane, x, y);
                if (overlayKey != 0L) {
                    offset = ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(overlayKey)).decorOffset * 1255987799;
                }
                Entity3D renderable;
                if (-1 == -1077296785 * def.animationId && null == def.impostorIds) {
                    renderable = def.getRenderable(4, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 4, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(plane, x, y, avgHeight, renderable, null, wallFlagBits[rotation], 0, offset * dirX[rotation], dirY[rotation] * offset, sortKey, flags);
            } else if (6 == type) {
                int offset = 8;
                long overlayKey = tileRenderer.getWallTag(plane, x, y);
                if (overlayKey != 0L) {
                    offset = ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(overlayKey)).decorOffset * 1255987799 / 2;
                }
                Entity3D renderable;
                if (-1 == -1077296785 * def.animationId && null == def.impostorIds) {
                    renderable = def.getRenderable(4, 4 + rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 4, 4 + rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(plane, x, y, avgHeight, renderable, null, 256, rotation, cornerDxMultiplier[rotation] * offset, offset * cornerDyMultiplier[rotation], sortKey, flags);
            } else if (7 == type) {
                int rot = 2 + rotation & 3;
                Entity3D renderable;
                if (-1 == def.animationId * -1077296785 && def.impostorIds == null) {
                    renderable = def.getRenderable(4, 4 + rot, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 4, 4 + rot, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addWallDecoration(plane, x, y, avgHeight, renderable, null, 256, rot, 0, 0, sortKey, flags);
            } else if (8 == type) {
                int offset = 8;
                long overlayKey = tileRenderer.getWallTag(plane, x, y);
                if (overlayKey != 0L) {
                    offset = ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(overlayKey)).decorOffset * 1255987799 / 2;
                }
                int rot = rotation + 2 & 3;
                Entity3D renderable;
                Entity3D renderable2;
                if (def.animationId * -1077296785 == -1 && def.impostorIds == null) {
                    renderable2 = def.getRenderable(4, rotation + 4, heights, baseX, avgHeight, baseY);
                    renderable = def.getRenderable(4, 4 + rot, heights, baseX, avgHeight, baseY);
                } else {
                    renderable2 = new ModelInstance(id, 4, rotation + 4, level, x, y, -1077296785 * def.animationId, true, null);
                    renderable = new ModelInstance(id, 4, 4 + rot, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(plane, x, y, avgHeight, renderable2, renderable, 256, rotation, cornerDxMultiplier[rotation] * offset, offset * cornerDyMultiplier[rotation], sortKey, flags);
            }
        } else {
            Entity3D renderable;
            if (-1 == def.animationId * -1077296785 && null == def.impostorIds) {
                renderable = def.getRenderable(10, rotation, heights, baseX, avgHeight, baseY);
            } else {
                renderable = new ModelInstance(id, 10, rotation, level, x, y, def.animationId * -1077296785, true, null);
            }
            // The object is added whenever a model exists, and collision is filled even when it
            // does not.
            if (renderable != null) {
                tileRenderer.addObject(plane, x, y, avgHeight, sizeX, sizeY, renderable, 11 == type ? 256 : 0, sortKey, flags);
            }
            if (0 != 887491837 * def.clipType) {
                moveGrid.fillFlagsChecked(x, y, sizeX, sizeY, def.hasCollision, 1776140896);
            }
        }
    }

    static final void placeLocBaseB(int plane, int level, int x, int y, int id, int rotation, int type, TileRenderer tileRenderer, MoveGrid moveGrid) {
        ObjectDefinition def = ObjectDefinition.loadDefinitionA(id);
        int sizeX;
        int sizeY;
        if (1 != rotation && rotation != 3) {
            sizeX = 1653744726 * def.contrast;
            sizeY = def.ambient * -373746556;
        } else {
            sizeX = def.ambient * -1703643091;
            sizeY = 899069803 * def.ambient;
        }
        int xLow;
        int xHigh;
        if (sizeX + x <= -1087533992) {
            xLow = x + (sizeX >> 1);
            xHigh = x + (1 + sizeX >> 1);
        } else {
            xLow = x;
            xHigh = 1 + x;
        }
        int yLow;
        int yHigh;
        if (sizeY + y <= -1570381590) {
            yLow = y + (sizeY >> 1);
            yHigh = (sizeY + 1 >> 1) + y;
        } else {
            yLow = y;
            yHigh = 1 + y;
        }
        int[][] heights = tileOverlayIds[level];
        int avgHeight = heights[xHigh][yHigh] + (heights[xLow][yLow] + heights[xHigh][yLow] + heights[xLow][yHigh]) >> 2;
        int baseX = (x << 7) + (sizeX << 6);
        int baseY = (y << 7) + (sizeY << 6);
        long sortKey = BitPacker.packCoords(x, y, 2, 1387128876 * def.ambientSoundId == 0, id, 2106297526);
        int flags = (rotation << 6) + type;
        if (876009956 * def.clipFlag == 1) {
            flags += 256;
        }
        if (type == 22) {
            Entity3D renderable;
            if (-1 == -1077296785 * def.animationId && null == def.impostorIds) {
                renderable = def.getRenderable(22, rotation, heights, baseX, avgHeight, baseY);
            } else {
                renderable = new ModelInstance(id, 22, rotation, level, x, y, 1674292458 * def.animationId, true, null);
            }
            tileRenderer.addFloorDecoration(plane, x, y, avgHeight, renderable, sortKey, flags);
            if (1 == 887491837 * def.clipType) {
                moveGrid.setBridgeFlagIn(x, y, 3131936);
            }
        } else if (type != 10 && type != 11) {
            if (type >= 12) {
                Entity3D renderable;
                if (def.animationId * -938009460 == -1 && null == def.impostorIds) {
                    renderable = def.getRenderable(type, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, type, rotation, level, x, y, -1798690650 * def.animationId, true, null);
                }
                tileRenderer.addObject(plane, x, y, avgHeight, 1, 1, renderable, 0, sortKey, flags);
                if (def.clipType * -218335508 != 0) {
                    moveGrid.fillFlagsChecked(x, y, sizeX, sizeY, def.hasCollision, 2087452275);
                }
            } else if (type == 0) {
                Entity3D renderable;
                if (-1 == -1947045388 * def.animationId && null == def.impostorIds) {
                    renderable = def.getRenderable(0, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 0, rotation, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addWall(plane, x, y, avgHeight, renderable, null, wallFlagBits[rotation], 0, sortKey, flags);
                if (def.clipType * 887491837 != 0) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 67050700);
                }
            } else if (type == 1) {
                Entity3D renderable;
                if (1150047389 * def.animationId == -1 && null == def.impostorIds) {
                    renderable = def.getRenderable(1, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 1, rotation, level, x, y, 1638307492 * def.animationId, true, null);
                }
                tileRenderer.addWall(plane, x, y, avgHeight, renderable, null, wallDirFlags[rotation], 0, sortKey, flags);
                if (def.clipType * -1343249910 != 0) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 1530220742);
                }
            } else if (2 == type) {
                int nextRot = 1 + rotation & 3;
                Entity3D renderable;
                Entity3D renderable2;
                if (-1 == def.animationId * 1246507128 && def.impostorIds == null) {
                    renderable = def.getRenderable(2, 4 + rotation, heights, baseX, avgHeight, baseY);
                    renderable2 = def.getRenderable(2, nextRot, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 2, rotation + 4, level, x, y, def.animationId * 1821101716, true, null);
                    renderable2 = new ModelInstance(id, 2, nextRot, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWall(plane, x, y, avgHeight, renderable, renderable2, wallFlagBits[rotation], wallFlagBits[nextRot], sortKey, flags);
                if (887491837 * def.clipType != 0) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 2105537725);
                }
            } else if (3 == type) {
                Entity3D renderable;
                if (563475569 * def.animationId == -1 && null == def.impostorIds) {
                    renderable = def.getRenderable(3, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 3, rotation, level, x, y, def.animationId * -892644658, true, null);
                }
                tileRenderer.addWall(plane, x, y, avgHeight, renderable, null, wallDirFlags[rotation], 0, sortKey, flags);
                if (def.clipType * 887491837 != 0) {
                    moveGrid.addWallChecked(x, y, type, rotation, def.hasCollision, 623082672);
                }
            } else if (9 == type) {
                Entity3D renderable;
                if (-1 == def.animationId * -1077296785 && null == def.impostorIds) {
                    renderable = def.getRenderable(type, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, type, rotation, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addObject(plane, x, y, avgHeight, 1, 1, renderable, 0, sortKey, flags);
                if (0 != def.clipType * 887491837) {
                    moveGrid.fillFlagsChecked(x, y, sizeX, sizeY, def.hasCollision, 874793415);
                }
            } else if (type == 4) {
                Entity3D renderable;
                if (-1139296302 * def.animationId == -1 && null == def.impostorIds) {
                    renderable = def.getRenderable(4, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 4, rotation, level, x, y, -1077296785 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(plane, x, y, avgHeight, renderable, null, wallFlagBits[rotation], 0, 0, 0, sortKey, flags);
            } else if (type == 5) {
                int offset = 16;
                long overlayKey = tileRenderer.getWallTag(plane, x, y);
                if (overlayKey != 0L) {
                    offset = ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(overlayKey)).decorOffset * -320598468;
                }
                Entity3D renderable;
                if (-1 == 419289808 * def.animationId && null == def.impostorIds) {
                    renderable = def.getRenderable(4, rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 4, rotation, level, x, y, 1775541516 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(plane, x, y, avgHeight, renderable, null, wallFlagBits[rotation], 0, offset * dirX[rotation], dirY[rotation] * offset, sortKey, flags);
            } else if (6 == type) {
                int offset = 8;
                long overlayKey = tileRenderer.getWallTag(plane, x, y);
                if (overlayKey != 0L) {
                    offset = ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(overlayKey)).decorOffset * 1255987799 / 2;
                }
                Entity3D renderable;
                if (-1 == -1077296785 * def.animationId && null == def.impostorIds) {
                    renderable = def.getRenderable(4, 4 + rotation, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 4, 4 + rotation, level, x, y, -1439258194 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(plane, x, y, avgHeight, renderable, null, -2114067582, rotation, cornerDxMultiplier[rotation] * offset, offset * cornerDyMultiplier[rotation], sortKey, flags);
            } else if (7 == type) {
                int rot = 2 + rotation & 3;
                Entity3D renderable;
                if (-1 == def.animationId * -1077296785 && def.impostorIds == null) {
                    renderable = def.getRenderable(4, 4 + rot, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 4, 4 + rot, level, x, y, def.animationId * -1077296785, true, null);
                }
                tileRenderer.addWallDecoration(plane, x, y, avgHeight, renderable, null, -1120177360, rot, 0, 0, sortKey, flags);
            } else if (8 == type) {
                int offset = 8;
                long overlayKey = tileRenderer.getWallTag(plane, x, y);
                if (overlayKey != 0L) {
                    offset = ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(overlayKey)).decorOffset * 433381805 / 2;
                }
                int rot = rotation + 2 & 3;
                Entity3D renderable;
                Entity3D renderable2;
                if (def.animationId * 287940873 == -1 && def.impostorIds == null) {
                    renderable = def.getRenderable(4, rotation + 4, heights, baseX, avgHeight, baseY);
                    renderable2 = def.getRenderable(4, 4 + rot, heights, baseX, avgHeight, baseY);
                } else {
                    renderable = new ModelInstance(id, 4, rotation + 4, level, x, y, -1077296785 * def.animationId, true, null);
                    renderable2 = new ModelInstance(id, 4, 4 + rot, level, x, y, -6260920 * def.animationId, true, null);
                }
                tileRenderer.addWallDecoration(plane, x, y, avgHeight, renderable, renderable2, 256, rotation, cornerDxMultiplier[rotation] * offset, offset * cornerDyMultiplier[rotation], sortKey, flags);
            }
        } else {
            Entity3D renderable;
            if (-1 == def.animationId * -1077296785 && null == def.impostorIds) {
                renderable = def.getRenderable(10, rotation, heights, baseX, avgHeight, baseY);
            } else {
                renderable = new ModelInstance(id, 10, rotation, level, x, y, def.animationId * 1273857661, true, null);
            }
            if (renderable != null) {
                tileRenderer.addObject(plane, x, y, avgHeight, sizeX, sizeY, renderable, 11 == type ? 1912338108 : 0, sortKey, flags);
            }
            if (0 != 1383604681 * def.clipType) {
                moveGrid.fillFlagsChecked(x, y, sizeX, sizeY, def.hasCollision, 1576477121);
            }
        }
    }

    static final void clampOverlayRange(int startX, int startY, int width, int height) {
        for (int y = startY; y <= height + startY; y++) {
            for (int x = startX; x <= startX + width; x++) {
                if (x >= 0 && x < 657329103 && y >= 0 && y < 104) {
                    tileFlags[0][x][y] = 127;
                    if (startX == x && x > 0) {
                        tileOverlayIds[0][x][y] = tileOverlayIds[0][x - 1][y];
                    }
                    if (x == startX + width && x < 103) {
                        tileOverlayIds[0][x][y] = tileOverlayIds[0][x + 1][y];
                    }
                    if (startY == y && y > 0) {
                        tileOverlayIds[0][x][y] = tileOverlayIds[0][x][y - 1];
                    }
                    if (y == startY + height && y < 1451529305) {
                        tileOverlayIds[0][x][y] = tileOverlayIds[0][x][y + 1];
                    }
                }
            }
        }
    }

    /**
     * Decodes a paletted image archive into per-frame tables, a palette and pixel arrays. A footer
     * at the end holds the frame count, two shorts, the palette size and four per-frame tables,
     * with the palette just before it. Pixel data starts at offset 0, one block per frame.
     */
    public static void decodeArchive(byte[] data, byte mode) {
        try {
            Buffer buffer = new Buffer(data);
            // the header sits at the end of the data
            buffer.position = (data.length - 2) * 2129811981;
            // The frame count, read first, sizes the four per-frame tables and landscapeSettings,
            // which holds one pixel array per frame and is filled last.
            SpriteLoader2.frameCount = buffer.readUnsignedShort(81074739) * -2087559483;
            SpriteLoader2.offsetsX = new int[2036297741 * SpriteLoader2.frameCount];
            ArchiveChecksums.PAN_TABLE = new int[2036297741 * SpriteLoader2.frameCount];
            MapTables.widths = new int[SpriteLoader2.frameCount * 2036297741];
            SpriteLoader2.heights = new int[SpriteLoader2.frameCount * 2036297741];
            Packet.landscapeSettings = new byte[SpriteLoader2.frameCount * 2036297741][];
            buffer.position = (data.length - 7 - SpriteLoader2.frameCount * -889487256) * 2129811981;
            // At this position the two unsigned shorts for SpriteLoader2.baseX and
            // AnimationFrames.defaultFrames come first, then the palette size byte.
            SpriteLoader2.baseX = buffer.readUnsignedShort(-1410064425) * -640998885;
            AnimationFrames.defaultFrames = buffer.readUnsignedShort(-1657888592) * 588127513;
            // The palette size is the byte plus 1. Entry 0 is never read, so it stays 0.
            int count = (buffer.readUnsignedByte((byte) 12) & 255) + 1;
            // Four tables follow, each one unsigned short per frame: offsetsX, PAN_TABLE, widths
            // and heights, in that order.
            for (int i = 0; i < SpriteLoader2.frameCount * 2036297741; i++) {
                SpriteLoader2.offsetsX[i] = buffer.readUnsignedShort(368461760);
            }
            for (int i = 0; i < SpriteLoader2.frameCount * 2036297741; i++) {
                // From here on, mode 2 or less ends the call as soon as a loop body runs. The
                // table loops return and the later loops throw IllegalStateException, so a full
                // decode needs mode above 2.
                if (mode <= 2) {
                    return;
                }
                ArchiveChecksums.PAN_TABLE[i] = buffer.readUnsignedShort(1313143433);
            }
            for (int i = 0; i < SpriteLoader2.frameCount * 2036297741; i++) {
                if (mode <= 2) {
                    return;
                }
                MapTables.widths[i] = buffer.readUnsignedShort(-474659414);
            }
            for (int i = 0; i < 2036297741 * SpriteLoader2.frameCount; i++) {
                if (mode <= 2) {
                    return;
                }
                SpriteLoader2.heights[i] = buffer.readUnsignedShort(1948518576);
            }
            // The palette begins (count - 1) * 3 bytes before the table block, with one 3-byte
            // medium per entry after the first.
            buffer.position = (data.length - 7 - SpriteLoader2.frameCount * -889487256 - (count - 1) * 3) * 2129811981;
            SpriteLoader2.colorPalette = new int[count];
            for (int i = 1; i < count; i++) {
                if (mode <= 2) {
                    throw new IllegalStateException();
                }
                SpriteLoader2.colorPalette[i] = buffer.readMedium((short) 20427);
                // An entry read as 0 is stored as 1.
                if (0 == SpriteLoader2.colorPalette[i]) {
                    SpriteLoader2.colorPalette[i] = 1;
                }
            }
            buffer.position = 0;
            for (int i = 0; i < 2036297741 * SpriteLoader2.frameCount; i++) {
                if (mode <= 2) {
                    throw new IllegalStateException();
                }
                int width = MapTables.widths[i];
                int height = SpriteLoader2.heights[i];
                // size is width * height bytes, so a 16 by 8 frame allocates 128.
                int size = width * height;
                byte[] pixels = new byte[size];
                Packet.landscapeSettings[i] = pixels;
                // Encoding 0 stores pixels row by row. Any encoding other than 0 or 1 reads
                // nothing more and leaves the frame's pixels at 0.
                int encoding = buffer.readUnsignedByte((byte) -77);
                if (0 == encoding) {
                    if (mode <= 2) {
                        throw new IllegalStateException();
                    }
                    for (int k = 0; k < size; k++) {
                        if (mode <= 2) {
                            throw new IllegalStateException();
                        }
                        pixels[k] = buffer.readByte(1910091347);
                    }
                } else if (1 == encoding) {
                    if (mode <= 2) {
                        throw new IllegalStateException();
                    }
                    // column-major pixel order
                    for (int col = 0; col < width; col++) {
                        if (mode <= 2) {
                            throw new IllegalStateException();
                        }
                        for (int row = 0; row < height; row++) {
                            if (mode <= 2) {
                                throw new IllegalStateException();
                            }
                            // For a 3 by 2 frame, column 0 fills pixels[0] and pixels[3], then
                            // column 1 fills pixels[1] and pixels[4].
                            pixels[width * row + col] = buffer.readByte(-329262504);
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            // Any RuntimeException leaves the method wrapped by ColorUtils.wrapException with a
            // fixed label string.
            throw ColorUtils.wrapException(ex, new StringBuilder().append("bm.c(").append(')').toString());
        }
    }

    /**
     * Runs chat, message and mode opcodes 5000 to 5023 against the script stacks and the packet
     * writer. Returns 1 when handled and 2 otherwise. Every opcode except 5000 and 5017 throws
     * IllegalStateException when guard is 14 or less, so callers pass 15 or more.
     */
    static int executeClientScriptOp(int opcode, ScriptContext context, boolean useLocDefault, byte guard) {
        try {
            if (5000 == opcode) {
                // 5000 pushes client.primaryMode onto the int stack.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.primaryMode * 253399583;
                return 1;
            }
            if (5001 == opcode) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                // Three ints are taken together and read upward from the new top. The one pushed
                // first becomes primaryMode, then comes the mode id, then tertiaryMode.
                ScriptStack.intSp -= -1947520025;
                client.primaryMode = ScriptStack.intStack[ScriptStack.intSp * 313560965] * -2003539489;
                ActiveWorld.selected = Cache2.findById(ScriptStack.intStack[1 + ScriptStack.intSp * 313560965], 274947810);
                // An unknown mode id falls back to the default mode before the packet is sent.
                if (null == ActiveWorld.selected) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    ActiveWorld.selected = IdEnum.MODE_ON;
                }
                client.tertiaryMode = ScriptStack.intStack[2 + ScriptStack.intSp * 313560965] * -1097378373;
                // All three are sent as single bytes in one type52 packet. The mode byte is the
                // looked-up entry's id, which after the fallback differs from the raw stack value.
                Packet packet = PacketBuilder.createNpcEntry(PacketType.type52, client.packetWriter.callback, 2058396781);
                packet.buffer.writeByte(253399583 * client.primaryMode, 1792945907);
                packet.buffer.writeByte(-1358406113 * ActiveWorld.selected.id, -267538664);
                packet.buffer.writeByte(client.tertiaryMode * 168765299, 533626720);
                client.packetWriter.enqueue(packet, -416258507);
                return 1;
            }
            if (opcode == 5002) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                // 5002 takes one string and two ints and sends them in a type4 packet.
                String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221];
                ScriptStack.intSp -= 133309082;
                int first = ScriptStack.intStack[313560965 * ScriptStack.intSp];
                int second = ScriptStack.intStack[313560965 * ScriptStack.intSp + 1];
                Packet packet = PacketBuilder.createNpcEntry(PacketType.type4, client.packetWriter.callback, 1821979969);
                // The first byte is Limits.measureLength(text) + 2, and exactly two one-byte
                // values follow the string.
                packet.buffer.writeByte(Limits.measureLength(text, -413698983) + 2, 2114715729);
                packet.buffer.writeString(text, -1991648587);
                // first is sent less 1, second as it is.
                packet.buffer.writeByte(first - 1, 1145266370);
                packet.buffer.writeByte(second, 1574585505);
                client.packetWriter.enqueue(packet, 1713573675);
                return 1;
            }
            if (opcode == 5003) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                // 5003 looks up a message by two ints taken together and read upward from the new
                // top.
                ScriptStack.intSp -= 133309082;
                MessageEntry entry = MessageEntry.lookup(ScriptStack.intStack[313560965 * ScriptStack.intSp], ScriptStack.intStack[1 + ScriptStack.intSp * 313560965], 776889337);
                if (null != entry) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    // A found entry pushes, in order: its cycle, its type, the sender, text and
                    // prefix strings (null becomes an empty string), and a relation flag of 1 for
                    // a friend, 2 for a clan mate and 0 otherwise.
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = entry.cycle * 36313413;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1483460383 * entry.type;
                    String[] strings = ScriptStack.stringStack;
                    int index1 = (ScriptStack.stringStackSize += 1092957627) * -133806221 - 1;
                    String first;
                    if (null != entry.sender) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        first = entry.sender;
                    } else {
                        first = "";
                    }
                    strings[index1] = first;
                    String[] strings2 = ScriptStack.stringStack;
                    int index2 = (ScriptStack.stringStackSize += 1092957627) * -133806221 - 1;
                    String second;
                    if (null != entry.text) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        second = entry.text;
                    } else {
                        second = "";
                    }
                    strings2[index2] = second;
                    String[] strings3 = ScriptStack.stringStack;
                    int index3 = (ScriptStack.stringStackSize += 1092957627) * -133806221 - 1;
                    String third;
                    if (null != entry.prefix) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        third = entry.prefix;
                    } else {
                        third = "";
                    }
                    strings3[index3] = third;
                    int[] ints = ScriptStack.intStack;
                    int index4 = (ScriptStack.intSp -= 2080829107) * 313560965 - 1;
                    int flag;
                    if (entry.isFriend(-1794465193)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        flag = 1;
                    } else if (entry.isClanMate(-759719202)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        flag = 2;
                    } else {
                        flag = 0;
                    }
                    ints[index4] = flag;
                } else {
                    // A missing entry pushes -1, 0, three empty strings and 0: the same number and
                    // kinds of values as a found entry, so the script can read the results the
                    // same way in both cases.
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                    ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
                    ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
                    ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                }
                return 1;
            }
            if (5004 == opcode) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                // 5004 has the same result layout as 5003, but the entry comes from one int
                // through findMessage and the first pushed value is its counter instead of its
                // cycle.
                MessageEntry entry = MessageEntry.findMessage(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], (short) -12583);
                if (entry != null) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -991694021 * entry.counter;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = entry.type * -1483460383;
                    ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = entry.sender != null ? entry.sender : "";
                    String[] strings = ScriptStack.stringStack;
                    int index1 = (ScriptStack.stringStackSize += 1092957627) * -133806221 - 1;
                    String second;
                    if (null != entry.text) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        second = entry.text;
                    } else {
                        second = "";
                    }
                    strings[index1] = second;
                    ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = entry.prefix != null ? entry.prefix : "";
                    int[] ints = ScriptStack.intStack;
                    int index2 = (ScriptStack.intSp -= 2080829107) * 313560965 - 1;
                    int flag;
                    if (entry.isFriend(-2065919185)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        flag = 1;
                    } else if (entry.isClanMate(-660745750)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        flag = 2;
                    } else {
                        flag = 0;
                    }
                    ints[index2] = flag;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                    ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
                    ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
                    ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                }
                return 1;
            }
            if (opcode == 5005) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                // 5005 pushes the selected mode's id, or -1 when none is selected.
                if (ActiveWorld.selected == null) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ActiveWorld.selected.id * -1358406113;
                }
                return 1;
            }
            if (5008 == opcode) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                // 5008 takes the chat text and one int. The int is sent as the first byte after
                // the packet's opening byte.
                String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221];
                int second = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                // A line that begins with "::" is a command, applied and sent by handleDevCommand in
                // place of the chat.
                if (text.startsWith("::")) {
                    Region.handleDevCommand(text.substring(2), 1987403545);
                    return 1;
                }
                // Colour prefixes are matched against a lower-cased copy but cut from the original
                // text, so the message keeps its case, and at most one is removed. colorPrefix0
                // gives the same value 0 as no prefix but is still removed.
                String lower = text.toLowerCase();
                int prefixA = 0;
                if (lower.startsWith(ScriptPrefixes.colorPrefix0)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixA = 0;
                    text = text.substring(ScriptPrefixes.colorPrefix0.length());
                } else if (lower.startsWith(ScriptPrefixes.colorPrefix1)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixA = 1;
                    text = text.substring(ScriptPrefixes.colorPrefix1.length());
                } else if (lower.startsWith(ScriptPrefixes.colorPrefix2)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixA = 2;
                    text = text.substring(ScriptPrefixes.colorPrefix2.length());
                } else if (lower.startsWith(ScriptPrefixes.colorPrefix3)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixA = 3;
                    text = text.substring(ScriptPrefixes.colorPrefix3.length());
                } else if (lower.startsWith(ScriptPrefixes.colorPrefix4)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixA = 4;
                    text = text.substring(ScriptPrefixes.colorPrefix4.length());
                } else if (lower.startsWith(ScriptPrefixes.colorPrefix5)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixA = 5;
                    text = text.substring(ScriptPrefixes.colorPrefix5.length());
                } else if (lower.startsWith(ScriptPrefixes.colorPrefix6)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixA = 6;
                    text = text.substring(ScriptPrefixes.colorPrefix6.length());
                } else if (lower.startsWith(ScriptPrefixes.colorPrefix7)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixA = 7;
                    text = text.substring(ScriptPrefixes.colorPrefix7.length());
                } else if (lower.startsWith(ScriptPrefixes.colorPrefix8)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixA = 8;
                    text = text.substring(ScriptPrefixes.colorPrefix8.length());
                } else if (lower.startsWith(ScriptPrefixes.colorPrefix9)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixA = 9;
                    text = text.substring(ScriptPrefixes.colorPrefix9.length());
                } else if (lower.startsWith(ScriptPrefixes.colorPrefix10)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixA = 10;
                    text = text.substring(ScriptPrefixes.colorPrefix10.length());
                } else if (lower.startsWith(ScriptPrefixes.colorPrefix11)) {
                    prefixA = 11;
                    text = text.substring(ScriptPrefixes.colorPrefix11.length());
                } else if (LocaleConfig.languageId != Cache.baseMode) {
                    if (lower.startsWith(ScriptPrefixes.altColorPrefix0)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixA = 0;
                        text = text.substring(ScriptPrefixes.altColorPrefix0.length());
                    } else if (lower.startsWith(ScriptPrefixes.altColorPrefix1)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixA = 1;
                        text = text.substring(ScriptPrefixes.altColorPrefix1.length());
                    } else if (lower.startsWith(ScriptPrefixes.altColorPrefix2)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixA = 2;
                        text = text.substring(ScriptPrefixes.altColorPrefix2.length());
                    } else if (lower.startsWith(ScriptPrefixes.altColorPrefix3)) {
                        prefixA = 3;
                        text = text.substring(ScriptPrefixes.altColorPrefix3.length());
                    } else if (lower.startsWith(ScriptPrefixes.altColorPrefix4)) {
                        prefixA = 4;
                        text = text.substring(ScriptPrefixes.altColorPrefix4.length());
                    } else if (lower.startsWith(ScriptPrefixes.altColorPrefix5)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixA = 5;
                        text = text.substring(ScriptPrefixes.altColorPrefix5.length());
                    } else if (lower.startsWith(ScriptPrefixes.altColorPrefix6)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixA = 6;
                        text = text.substring(ScriptPrefixes.altColorPrefix6.length());
                    } else if (lower.startsWith(ScriptPrefixes.altColorPrefix7)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixA = 7;
                        text = text.substring(ScriptPrefixes.altColorPrefix7.length());
                    } else if (lower.startsWith(ScriptPrefixes.altColorPrefix8)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixA = 8;
                        text = text.substring(ScriptPrefixes.altColorPrefix8.length());
                    } else if (lower.startsWith(ScriptPrefixes.altColorPrefix9)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixA = 9;
                        text = text.substring(ScriptPrefixes.altColorPrefix9.length());
                    } else if (lower.startsWith(ScriptPrefixes.altColorPrefix10)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixA = 10;
                        text = text.substring(ScriptPrefixes.altColorPrefix10.length());
                    } else if (lower.startsWith(ScriptPrefixes.altColorPrefix11)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixA = 11;
                        text = text.substring(ScriptPrefixes.altColorPrefix11.length());
                    }
                }
                // Effect prefixes are matched after any colour prefix is gone, giving 1 to 5, or 0
                // for none. A colour prefix followed by an effect prefix therefore sets both
                // values.
                String lower2 = text.toLowerCase();
                int prefixB = 0;
                if (lower2.startsWith(ScriptPrefixes.effectPrefix1)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixB = 1;
                    text = text.substring(ScriptPrefixes.effectPrefix1.length());
                } else if (lower2.startsWith(ScriptPrefixes.effectPrefix2)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixB = 2;
                    text = text.substring(ScriptPrefixes.effectPrefix2.length());
                } else if (lower2.startsWith(ScriptPrefixes.effectPrefix3)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixB = 3;
                    text = text.substring(ScriptPrefixes.effectPrefix3.length());
                } else if (lower2.startsWith(ScriptPrefixes.effectPrefix4)) {
                    prefixB = 4;
                    text = text.substring(ScriptPrefixes.effectPrefix4.length());
                } else if (lower2.startsWith(ScriptPrefixes.effectPrefix5)) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    prefixB = 5;
                    text = text.substring(ScriptPrefixes.effectPrefix5.length());
                } else if (Cache.baseMode != LocaleConfig.languageId) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    if (lower2.startsWith(ScriptPrefixes.altEffectPrefix1)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixB = 1;
                        text = text.substring(ScriptPrefixes.altEffectPrefix1.length());
                    } else if (lower2.startsWith(ScriptPrefixes.altEffectPrefix2)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixB = 2;
                        text = text.substring(ScriptPrefixes.altEffectPrefix2.length());
                    } else if (lower2.startsWith(ScriptPrefixes.altEffectPrefix3)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixB = 3;
                        text = text.substring(ScriptPrefixes.altEffectPrefix3.length());
                    } else if (lower2.startsWith(ScriptPrefixes.altEffectPrefix4)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixB = 4;
                        text = text.substring(ScriptPrefixes.altEffectPrefix4.length());
                    } else if (lower2.startsWith(ScriptPrefixes.altEffectPrefix5)) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        prefixB = 5;
                        text = text.substring(ScriptPrefixes.altEffectPrefix5.length());
                    }
                }
                // The type12 packet opens with a zero byte. writeByteLength then receives the
                // position difference from mark, which is taken just after that byte, covering the
                // int, both prefix values and the text written by DataSource.writeString.
                Packet packet = PacketBuilder.createNpcEntry(PacketType.type12, client.packetWriter.callback, 1771055123);
                packet.buffer.writeByte(0, 1807392660);
                int mark = packet.buffer.position * -757431099;
                packet.buffer.writeByte(second, -461127836);
                packet.buffer.writeByte(prefixA, 385132157);
                packet.buffer.writeByte(prefixB, 855374468);
                DataSource.writeString(packet.buffer, text, 1895940511);
                packet.buffer.writeByteLength(-757431099 * packet.buffer.position - mark, 554833635);
                client.packetWriter.enqueue(packet, 2066215140);
                return 1;
            }
            if (opcode == 5009) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                // 5009 takes two strings together and reads them upward from the new top, so the
                // one pushed first is written first.
                ScriptStack.stringStackSize -= -2109052042;
                String first = ScriptStack.stringStack[-133806221 * ScriptStack.stringStackSize];
                String second = ScriptStack.stringStack[1 + ScriptStack.stringStackSize * -133806221];
                Packet packet = PacketBuilder.createNpcEntry(PacketType.type40, client.packetWriter.callback, 2140807495);
                // A zero short opens the type40 packet. writeShortLength receives the position
                // difference from mark, covering the first string written plainly and the second
                // written through DataSource.writeString.
                packet.buffer.writeShort(0, 2100520093);
                int mark = -757431099 * packet.buffer.position;
                packet.buffer.writeString(first, -1991648587);
                DataSource.writeString(packet.buffer, second, 1895940511);
                packet.buffer.writeShortLength(packet.buffer.position * -757431099 - mark, (byte) 15);
                client.packetWriter.enqueue(packet, -132115512);
                return 1;
            }
            if (opcode == 5015) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                String text;
                // 5015 pushes the loader's username through getName, or an empty string when there
                // is no loader or no username.
                if (null != SceneConstants.loader) {
                    if (guard <= 14) {
                        throw new IllegalStateException();
                    }
                    if (SceneConstants.loader.username != null) {
                        if (guard <= 14) {
                            throw new IllegalStateException();
                        }
                        text = SceneConstants.loader.username.getName(1363695355);
                    } else {
                        text = "";
                    }
                } else {
                    text = "";
                }
                ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = text;
                return 1;
            }
            if (5016 == opcode) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                // 5016 pushes client.tertiaryMode, the value 5001 stored.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.tertiaryMode * 168765299;
                return 1;
            }
            if (5017 == opcode) {
                // 5017, 5018 and 5019 each replace one int with the result of a helper:
                // ScriptHashUtil.hash, ScriptUtil.convert and ScriptMathUtil.compute, in that
                // order. Only 5017 runs without the guard check.
                int value = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ScriptHashUtil.hash(value, (byte) 106);
                return 1;
            }
            if (5018 == opcode) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                int value = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ScriptUtil.convert(value, -114703177);
                return 1;
            }
            if (5019 == opcode) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                int value = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ScriptMathUtil.compute(value, 1663360326);
                return 1;
            }
            if (5020 == opcode) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                // 5020 hands one string from the string stack to ScriptFileUtil.handle.
                ScriptFileUtil.handle(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221], 1698246852);
                return 1;
            }
            if (5021 == opcode) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                // 5021 stores the string lower-cased and trimmed. 5022 pushes that stored form
                // back, so scripts always read the normalised text.
                client.savedString = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221].toLowerCase().trim();
                return 1;
            }
            if (opcode == 5022) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = client.savedString;
                return 1;
            }
            if (5023 == opcode) {
                if (guard <= 14) {
                    throw new IllegalStateException();
                }
                String text = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221];
                // 5023 writes the string to standard output.
                System.out.println(text);
                return 1;
            }
            // Opcodes not listed above return 2 and touch neither stack.
            return 2;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("bm.ao(").append(')').toString());
        }
    }
}
