/*
 * Orders SortEntry objects by a wrapped int product of position.z, and also holds unrelated static
 * helpers that read and write shared static state on client and other scene classes.
 * computeBrightnessRamp builds a nine-entry ramp from the sine table and passes it to
 * TileRenderer. computeProgressPercent sums validator counts into a percentage, and hasFlag20
 * tests a single bit. applyWorldEvent reads one update from client.packetWriter.largeBuffer and
 * picks a branch by GroupType. Each branch edits scene entries, per-tile item queues, the sound
 * effect queue, or the projectile and graphics lists. Several methods take a marker argument that
 * is checked against fixed values, and the methods with try blocks rethrow any RuntimeException
 * through ColorUtils.wrapException with a short tag.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders SortEntry instances ascending by position.z multiplied by a constant. Ties
 * compare as 0. The products wrap in int arithmetic, so the order follows the wrapped values.
 */
final class IdComparator implements Comparator {
    static Slot[] slots;
    static final int PLANE_COUNT_LIMIT = 4;
    static final long UNSIGNED_INT_MASK = 4294967295L;

    // Scales trig table entries by a value interpolated between client.rangeMin and client.rangeMax.
    static void computeBrightnessRamp(int numerator, int progress, byte phase) {
        // The whole body runs in a try, so any RuntimeException is rethrown through
        // ColorUtils.wrapException with this method's tag. That includes the ArithmeticException
        // raised by the final call when progress is 0.
        try {
            // Holds nine ramp values, one for each step of 32 through the sine table.
            int[] ramp = new int[9];
            for (int index = 0; index < ramp.length; index++) {
                // phase is checked on every pass but never changes. A phase of 0 or less therefore
                // throws on the first pass, before any entry is written, so callers must pass a
                // positive phase.
                if (phase <= 0) {
                    throw new IllegalStateException();
                }
                // Table positions run 143, 175 and so on up to 399 for index 0 through 8.
                int colourIndex = 15 + (128 + index * 32);
                // span grows with the table position: 3 * 143 + 600 = 1029 for index 0, and 1797
                // for index 8.
                int span = colourIndex * 3 + 600;
                int value = TrigTable.sinTable[colourIndex];
                // Only progress from 334 to 434 moves the ramp. Below 334 it clamps to 0, giving
                // rangeMin, and above 434 it clamps to 100, giving rangeMax.
                int clamped = progress - 334;
                if (clamped < 0) {
                    if (phase <= 0) {
                        throw new IllegalStateException();
                    }
                    clamped = 0;
                } else if (clamped > 100) {
                    if (phase <= 0) {
                        throw new IllegalStateException();
                    }
                    clamped = 100;
                }
                // The interpolated level is scaled by span / 256, multiplied by the sine entry,
                // then shifted right 16; multiplication binds tighter than >>, so the shift
                // applies to the whole product. For example, rangeMin 100, rangeMax 300 and
                // progress 384 give clamped 50 and level 200. Then 200 * 1029 / 256 = 803 for
                // index 0, so the entry is sinTable[143] * 803 >> 16.
                ramp[index] = value * (((client.rangeMax - client.rangeMin) * clamped / 100 + client.rangeMin) * span / 256) >> 16;
            }
            // The fourth argument is 334 * numerator / progress in integer math, so numerator 2
            // and progress 668 give 1, and progress 0 throws ArithmeticException.
            TileRenderer.setRamp(ramp, 500, 800, 334 * numerator / progress, 334);
        } catch (RuntimeException cause) {
            throw ColorUtils.wrapException(cause, new StringBuilder().append("y.ec(").append(')').toString());
        }
    }

    /**
     * Three-way comparison of position.z scaled by -1942003277 with int wraparound. The multiplier
     * is odd, so distinct z values never give equal products, and 0 comes back only for equal z.
     * Wrapping reorders values: z 0 gives 0 but z 1 gives -1942003277, so an entry with z 1 sorts
     * before one with z 0, while z 2 wraps to 410960742 and sorts after both. marker must be
     * -1270482233 whenever the result is -1 or 0, or IllegalStateException is thrown; the path
     * that returns 1 never reads marker.
     */
    int compareSortKeys(SortEntry first, SortEntry second, int marker) {
        try {
            int result;
            if (first.position.z * -1942003277 < -1942003277 * second.position.z) {
                if (marker != -1270482233) {
                    throw new IllegalStateException();
                }
                result = -1;
            } else if (-1942003277 * second.position.z == first.position.z * -1942003277) {
                if (marker != -1270482233) {
                    throw new IllegalStateException();
                }
                result = 0;
            } else {
                result = 1;
            }
            return result;
        } catch (RuntimeException cause) {
            throw ColorUtils.wrapException(cause, new StringBuilder().append("y.z(").append(')').toString());
        }
    }

    /**
     * Passes the marker that compareSortKeys expects, so its marker checks never fire from here.
     */
    @Override
    public int compare(Object lhs, Object rhs) {
        try {
            // A null or non-SortEntry argument fails inside this try block and is rethrown
            // wrapped with this method's tag.
            return compareSortKeys((SortEntry) lhs, (SortEntry) rhs, -1270482233);
        } catch (RuntimeException cause) {
            throw ColorUtils.wrapException(cause, new StringBuilder().append("y.compare(").append(')').toString());
        }
    }

    /**
     * Tests bit 20 of flags: 0x100000 returns true and 0xFFFFF returns false. When the bit is set,
     * marker must be 1729511296, or IllegalStateException is thrown and rethrown wrapped. A clear
     * bit returns false without checking marker.
     */
    public static boolean hasFlag20(int flags, int marker) {
        try {
            boolean result;
            if (0 != (flags >> 20 & 1)) {
                if (marker != 1729511296) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException cause) {
            throw ColorUtils.wrapException(cause, new StringBuilder().append("y.v(").append(')').toString());
        }
    }

    /**
     * Same ordering as compare, but a failed cast throws ClassCastException unwrapped, because
     * only compareSortKeys' own body has a try. compareByRank and compareByOrder below behave the
     * same way.
     */
    public int compareByPriority(Object lhs, Object rhs) {
        return compareSortKeys((SortEntry) lhs, (SortEntry) rhs, -1270482233);
    }

    public int compareByRank(Object lhs, Object rhs) {
        return compareSortKeys((SortEntry) lhs, (SortEntry) rhs, -1270482233);
    }

    public int compareByOrder(Object lhs, Object rhs) {
        return compareSortKeys((SortEntry) lhs, (SortEntry) rhs, -1270482233);
    }

    /**
     * Object.equals is the superclass method here, so this is true only when other is this same
     * instance; isSameInstance and isIdentical do the same.
     */
    public boolean isSameReference(Object other) {
        return super.equals(other);
    }

    public boolean isSameInstance(Object other) {
        return super.equals(other);
    }

    public boolean isIdentical(Object other) {
        return super.equals(other);
    }

    // Returns progress in hundredths of a percent (10000 when done or not started).
    static int computeProgressPercent(int marker) {
        // Any RuntimeException is rethrown wrapped with this method's tag, including
        // ArithmeticException when the scaled validatorTotal is 0.
        try {
            // With no validator list the method falls through to 10000. With a list, marker
            // 332619612 throws before any counting.
            if (client.validators != null) {
                if (marker == 332619612) {
                    throw new IllegalStateException();
                }
                // The stored validatorIndex is multiplied by 426040267 to get the last list
                // position counted. Progress is computed only while that position lies inside the
                // list; otherwise the result is 10000.
                if (426040267 * client.validatorIndex < client.validators.size()) {
                    int total = 0;
                    // The bound is inclusive, so validators 0 through that position all
                    // contribute. The size check above keeps the last get in range.
                    for (int index = 0; index <= 426040267 * client.validatorIndex; index++) {
                        // Each validator's found field, multiplied by 966789861, is added to the
                        // running total.
                        total += ((ChunkValidator) client.validators.get(index)).found * 966789861;
                    }
                    // A total of 30 against a scaled validatorTotal of 120 gives 10000 * 30 / 120
                    // = 2500, which is 25.00 percent. The product 10000 * total stays in int range
                    // only while total is at most 214748.
                    return 10000 * total / (-1773628049 * client.validatorTotal);
                }
            }
            return 10000;
        } catch (RuntimeException cause) {
            throw ColorUtils.wrapException(cause, new StringBuilder().append("y.ez(").append(')').toString());
        }
    }

    /**
     * Same comparison as compareSortKeys, without the marker check or exception wrapping;
     * compareByKeyStrict below is identical.
     */
    int compareByKeyAscending(SortEntry first, SortEntry second) {
        return first.position.z * -1942003277 < -1942003277 * second.position.z ? -1 : -1942003277 * second.position.z == first.position.z * -1942003277 ? 0 : 1;
    }

    int compareByKeyLoose(SortEntry first, SortEntry second) {
        return first.position.z * -1479215755 < -1942003277 * second.position.z ? -1 : -90318111 * second.position.z == first.position.z * 1303348968 ? 0 : 1;
    }

    int compareByKeyStrict(SortEntry first, SortEntry second) {
        return first.position.z * -1942003277 < -1942003277 * second.position.z ? -1 : -1942003277 * second.position.z == first.position.z * -1942003277 ? 0 : 1;
    }

    int compareByKeyScaled(SortEntry first, SortEntry second) {
        return first.position.z * 1473696743 < -1942003277 * second.position.z ? -1 : -1666176393 * second.position.z == first.position.z * -1264579055 ? 0 : 1;
    }

    /**
     * Delegates to Object.equals, so two comparators are equal only when they are the same
     * instance.
     */
    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException cause) {
            throw ColorUtils.wrapException(cause, new StringBuilder().append("y.equals(").append(')').toString());
        }
    }

    // Reads one zone update of the given type from the inbound buffer and applies it to the scene.
    static final void applyWorldEvent(GroupType type, int marker) {
        // At many points a marker of 610578649 makes this method return early or throw
        // IllegalStateException, so callers pass another value. Any RuntimeException is rethrown
        // wrapped with this method's tag.
        try {
            // Every branch reads from this one buffer, each in a fixed field order. Reordering,
            // adding or dropping a read shifts every later field of the update.
            BitBuffer buffer = client.packetWriter.largeBuffer;
            if (GroupType.PLAYER_LOC == type) {
                byte minX = buffer.readByte(1772552426);
                byte minY = buffer.readByte(-123783577);
                // The packed byte splits into a shape index in the upper six bits, which picks an
                // entry of client.shapeLayers, and a rotation of 0 to 3 in the lower two bits. For
                // example, 42 gives shape 10 and rotation 2.
                int packed = buffer.readUnsignedByte((byte) -2);
                int plane = packed >> 2;
                int rotation = packed & 3;
                int mapValue = client.shapeLayers[plane];
                // One byte gives the tile offsets inside the zone: bits 4 to 6 give x and bits 0
                // to 2 give y, each 0 to 7, added to the scaled base coordinates. For example,
                // 0x35 gives x offset 3 and y offset 5.
                int packedXY = buffer.readUnsignedByteAdd(-1227099448);
                int tileX = (packedXY >> 4 & 7) + ZoomCache.frameCounter * -1478059255;
                int tileY = (packedXY & 7) + -963712193 * CollisionGrid.baseY;
                byte maxX = buffer.readByteSignedAdd(-675073982);
                int anchor = buffer.readUnsignedShort(1669839309);
                int extent = buffer.readUnsignedShortAdd(-509396216);
                int itemId = buffer.readUnsignedShortLE(1221097200);
                int owner = buffer.readUnsignedShort(915321531);
                byte maxY = buffer.readByteSignedNeg(-961755482);
                PlayerEntity player;
                // An owner equal to the scaled local index refers to the local player, held in
                // SceneConstants.loader, instead of an entry of client.players; marker 610578649
                // returns here.
                if (owner == 87159269 * client.localIndex) {
                    if (marker == 610578649) {
                        return;
                    }
                    player = SceneConstants.loader;
                } else {
                    player = client.players[owner];
                }
                // A missing player skips the update, but all of its fields were already read
                // above, so the buffer stays aligned for the caller.
                if (null != player) {
                    ObjectDefinition definition = ObjectDefinition.loadDefinitionA(itemId);
                    int depth;
                    int width;
                    // Rotations 1 and 3 swap the definition's two footprint sizes, so width comes
                    // from ambient and depth from contrast. Rotations 0 and 2 take width from
                    // contrast and depth from ambient.
                    if (rotation != 1) {
                        if (marker == 610578649) {
                            throw new IllegalStateException();
                        }
                        if (rotation != 3) {
                            width = -1768434003 * definition.contrast;
                            depth = -1471425107 * definition.ambient;
                        } else {
                            if (marker == 610578649) {
                                throw new IllegalStateException();
                            }
                            width = definition.ambient * -1471425107;
                            depth = definition.contrast * -1768434003;
                        }
                    } else {
                        width = definition.ambient * -1471425107;
                        depth = definition.contrast * -1768434003;
                    }
                    // The corner tiles sit half the footprint away from the origin, rounding down
                    // and up. A width of 3 gives tileX + 1 and tileX + 2, and a width of 1 gives
                    // tileX and tileX + 1.
                    int left = tileX + (width >> 1);
                    int right = tileX + (width + 1 >> 1);
                    int bottom = (depth >> 1) + tileY;
                    int top = (depth + 1 >> 1) + tileY;
                    // The grid chosen by the scaled RegionBounds.pendingCount supplies the corner
                    // values that serve as heights.
                    int[][] heights = SceneLoader.tileOverlayIds[RegionBounds.pendingCount * 1984702959];
                    // Averages the four corner samples with a right shift by 2: corners 100, 104,
                    // 108 and 112 sum to 424, and 424 >> 2 = 106.
                    int height = heights[left][bottom] + heights[right][bottom] + heights[left][top] + heights[right][top] >> 2;
                    // Positions are in world units of 128 per tile, centred on the footprint. For
                    // example, width 2 at tileX 10 gives 2 * 64 + 10 * 128 = 1408.
                    Model box = definition.getTiledModel(plane, rotation, heights, (width << 6) + (tileX << 7), height, (depth << 6) + (tileY << 7), -2129252392);
                    // A null model leaves the player unchanged.
                    if (box != null) {
                        if (marker == 610578649) {
                            return;
                        }
                        // Registers the tile with its shape layer value and id -1, passing anchor
                        // + 1 and extent + 1 as the last two timing arguments.
                        TileBounds.addOrUpdateEntry(1984702959 * RegionBounds.pendingCount, tileX, tileY, mapValue, -1, 0, 0, 1 + anchor, extent + 1, (byte) -11);
                        // The attachment spans from anchor cycles to extent cycles after the
                        // current client cycle; both fields store scaled values.
                        player.attachStartCycle = 460356177 * (anchor + client.cycle * 1080568465);
                        player.attachEndCycle = (client.cycle * 1080568465 + extent) * 1848163667;
                        player.attachedModel = box;
                        player.attachedX = -1365279552 * width + tileX * 1564408192;
                        player.attachedY = 679966336 * tileY + depth * 339983168;
                        player.attachedHeight = height * 228087021;
                        // The swaps make min <= max on each axis, so a reversed range such as minX
                        // 3, maxX -2 becomes -2 to 3 before the tile offset is added.
                        if (minX > maxX) {
                            if (marker == 610578649) {
                                throw new IllegalStateException();
                            }
                            byte swap = minX;
                            minX = maxX;
                            maxX = swap;
                        }
                        if (minY > maxY) {
                            byte swap = minY;
                            minY = maxY;
                            maxY = swap;
                        }
                        player.attachMinX = 1237178951 * (minX + tileX);
                        player.attachMaxX = (maxX + tileX) * 1202069583;
                        player.attachMinY = -505940719 * (tileY + minY);
                        player.attachMaxY = 922521877 * (tileY + maxY);
                    }
                }
            }
            // Reads anchor, the tile byte and the shape byte, then replaces the animation of
            // whichever scene entry the shape layer value selects.
            if (GroupType.LOC_ANIM == type) {
                if (marker == 610578649) {
                    throw new IllegalStateException();
                }
                int anchor = buffer.readUnsignedShort(1595588603);
                int packedXY = buffer.readUnsignedByteAdd(-1781943135);
                int tileX = ZoomCache.frameCounter * -1478059255 + (packedXY >> 4 & 7);
                int tileY = -963712193 * CollisionGrid.baseY + (packedXY & 7);
                int packed = buffer.readUnsignedByte((byte) -30);
                int plane = packed >> 2;
                int rotation = packed & 3;
                int mapValue = client.shapeLayers[plane];
                // This branch handles only tiles 0 to 102 on each axis, while the other branches
                // accept up to 103.
                if (tileX >= 0 && tileY >= 0 && tileX < 103 && tileY < 103) {
                    if (marker == 610578649) {
                        throw new IllegalStateException();
                    }
                    // For layer 0 entries, shape 2 gets two instances. The primary uses rotation +
                    // 4 and the secondary uses (rotation + 1) & 3, so rotation 3 gives 7 and 0.
                    // Other shapes get one primary instance with their own shape and rotation.
                    if (0 == mapValue) {
                        if (marker == 610578649) {
                            throw new IllegalStateException();
                        }
                        LocEntry locEntry = PacketWriter.sharedContext.getLocEntry(1984702959 * RegionBounds.pendingCount, tileX, tileY);
                        if (locEntry != null) {
                            if (marker == 610578649) {
                                throw new IllegalStateException();
                            }
                            int typeId = ScriptHandler.extractBits(7018407287880452951L * locEntry.tag);
                            if (2 == plane) {
                                // Each new ModelInstance takes the slot's previous model as its last
                                // argument before it replaces it in the slot.
                                locEntry.primary = new ModelInstance(typeId, 2, rotation + 4, RegionBounds.pendingCount * 1984702959, tileX, tileY, anchor, false, locEntry.primary);
                                locEntry.secondary = new ModelInstance(typeId, 2, 1 + rotation & 3, 1984702959 * RegionBounds.pendingCount, tileX, tileY, anchor, false, locEntry.secondary);
                            } else {
                                locEntry.primary = new ModelInstance(typeId, plane, rotation, 1984702959 * RegionBounds.pendingCount, tileX, tileY, anchor, false, locEntry.primary);
                            }
                        }
                    }
                    // Labelled block for layer 1 entries; each break skips the shared fallback
                    // assignment that follows the shape checks.
                    l1: {
                        if (mapValue == 1) {
                            FlagLookup flagEntry = PacketWriter.sharedContext.getFlagLookup(RegionBounds.pendingCount * 1984702959, tileX, tileY);
                            if (null != flagEntry) {
                                if (marker == 610578649) {
                                    return;
                                }
                                int typeId = ScriptHandler.extractBits(flagEntry.tag * 463073903231293703L);
                                // Shapes 4 and 5 reach the fallback and get a type 4 instance with
                                // the plain rotation. Shape 6 uses rotation + 4, and shape 7 uses
                                // 4 + ((rotation + 2) & 3), so rotation 3 gives 5. Shape 8 sets
                                // both primary and secondary, and any other shape changes nothing.
                                if (4 != plane) {
                                    if (marker == 610578649) {
                                        throw new IllegalStateException();
                                    }
                                    if (5 != plane) {
                                        if (6 == plane) {
                                            if (marker == 610578649) {
                                                throw new IllegalStateException();
                                            }
                                            flagEntry.primary = new ModelInstance(typeId, 4, rotation + 4, 1984702959 * RegionBounds.pendingCount, tileX, tileY, anchor, false, flagEntry.primary);
                                            break l1;
                                        }
                                        if (7 == plane) {
                                            if (marker == 610578649) {
                                                throw new IllegalStateException();
                                            }
                                            flagEntry.primary = new ModelInstance(typeId, 4, 4 + (2 + rotation & 3), RegionBounds.pendingCount * 1984702959, tileX, tileY, anchor,
                                                    false, flagEntry.primary);
                                            break l1;
                                        }
                                        if (plane == 8) {
                                            flagEntry.primary = new ModelInstance(typeId, 4, rotation + 4, 1984702959 * RegionBounds.pendingCount, tileX, tileY, anchor, false, flagEntry.primary);
                                            flagEntry.secondary = new ModelInstance(typeId, 4, (2 + rotation & 3) + 4, RegionBounds.pendingCount * 1984702959, tileX, tileY, anchor,
                                                    false, flagEntry.secondary);
                                        }
                                        break l1;
                                    }
                                    if (marker == 610578649) {
                                        throw new IllegalStateException();
                                    }
                                }
                                flagEntry.primary = new ModelInstance(typeId, 4, rotation, 1984702959 * RegionBounds.pendingCount, tileX, tileY, anchor, false, flagEntry.primary);
                            }
                        }
                    }
                    // Layer 2 entries treat shape 11 as shape 10. The lookup happens before the
                    // remap, and the remapped shape goes to the new instance.
                    if (2 == mapValue) {
                        if (marker == 610578649) {
                            throw new IllegalStateException();
                        }
                        SpriteEntry spriteEntry = PacketWriter.sharedContext.getSpriteEntry(RegionBounds.pendingCount * 1984702959, tileX, tileY);
                        if (11 == plane) {
                            if (marker == 610578649) {
                                throw new IllegalStateException();
                            }
                            plane = 10;
                        }
                        if (null != spriteEntry) {
                            if (marker == 610578649) {
                                throw new IllegalStateException();
                            }
                            spriteEntry.model = new ModelInstance(ScriptHandler.extractBits(spriteEntry.tag * 2276908467403178719L), plane, rotation, RegionBounds.pendingCount * 1984702959, tileX, tileY, anchor,
                                    false, spriteEntry.model);
                        }
                    }
                    // Layer 3 entries always get shape 22, whatever the packed shape was.
                    if (mapValue == 3) {
                        if (marker == 610578649) {
                            throw new IllegalStateException();
                        }
                        GameState state = PacketWriter.sharedContext.getGameState(1984702959 * RegionBounds.pendingCount, tileX, tileY);
                        if (null != state) {
                            state.model = new ModelInstance(ScriptHandler.extractBits(state.tag * 3642112439868332829L), 22, rotation, RegionBounds.pendingCount * 1984702959, tileX, tileY, anchor,
                                    false, state.model);
                        }
                    }
                }
                // Returns even when the tile was out of range or no entry was found, so the later
                // type checks are never reached from this branch.
                return;
            }
            // Removes from the tile's queue the first Viewport whose scaled id equals the low 15
            // bits of filter; any later matches stay in the queue.
            if (GroupType.OBJ_DEL == type) {
                if (marker == 610578649) {
                    throw new IllegalStateException();
                }
                int packedB = buffer.readUnsignedByteNeg(-1946263711);
                int tileX = (packedB >> 4 & 7) + -1478059255 * ZoomCache.frameCounter;
                int tileY = -963712193 * CollisionGrid.baseY + (packedB & 7);
                int filter = buffer.readUnsignedShortLEAdd(1818939983);
                // Tiles outside 0 to 103 on either axis are ignored, after their bytes have
                // already been read.
                if (tileX >= 0 && tileY >= 0) {
                    if (marker == 610578649) {
                        throw new IllegalStateException();
                    }
                    if (tileX < 104) {
                        if (marker == 610578649) {
                            throw new IllegalStateException();
                        }
                        if (tileY < 104) {
                            if (marker == 610578649) {
                                throw new IllegalStateException();
                            }
                            RequestQueue queue = client.tileQueues[RegionBounds.pendingCount * 1984702959][tileX][tileY];
                            if (queue != null) {
                                if (marker == 610578649) {
                                    throw new IllegalStateException();
                                }
                                Viewport viewport = (Viewport) queue.takeFirstAdvancing();
                                while (null != viewport) {
                                    // Only the low 15 bits of the read short are compared, so
                                    // 0x8005 matches id 5.
                                    if (viewport.id * -1488876063 != (filter & 0x7fff)) {
                                        viewport = (Viewport) queue.stepNext();
                                        continue;
                                    }
                                    if (marker == 610578649) {
                                        throw new IllegalStateException();
                                    }
                                    viewport.unlinkFromList();
                                    break;
                                }
                                // An emptied queue is replaced by null, so the tile holds no
                                // queue; the OBJ_ADD branch creates one again when needed.
                                if (queue.takeFirstAdvancing() == null) {
                                    if (marker == 610578649) {
                                        throw new IllegalStateException();
                                    }
                                    client.tileQueues[RegionBounds.pendingCount * 1984702959][tileX][tileY] = null;
                                }
                                // The tile is refreshed whether or not a match was removed. When
                                // the tile has no queue at all, the method returns without a
                                // refresh.
                                ArchiveId.refreshTile(tileX, tileY, 2024754253);
                                return;
                            }
                        }
                    }
                }
                return;
            }
            // Deletion is sent as an update with id -1, using the tile's shape layer value, shape
            // and rotation, with 0 and -1 as the last two timing arguments.
            if (type == GroupType.LOC_DEL) {
                if (marker == 610578649) {
                    throw new IllegalStateException();
                }
                int packed = buffer.readUnsignedByteAdd(360523787);
                int plane = packed >> 2;
                int rotation = packed & 3;
                int mapValue = client.shapeLayers[plane];
                int packedB = buffer.readUnsignedByteNeg(-1798670070);
                int tileX = (packedB >> 4 & 7) + ZoomCache.frameCounter * -1478059255;
                int tileY = (packedB & 7) + CollisionGrid.baseY * -963712193;
                if (tileX >= 0) {
                    if (marker == 610578649) {
                        throw new IllegalStateException();
                    }
                    if (tileY >= 0) {
                        if (marker == 610578649) {
                            throw new IllegalStateException();
                        }
                        if (tileX < 104) {
                            if (marker == 610578649) {
                                throw new IllegalStateException();
                            }
                            if (tileY < 104) {
                                TileBounds.addOrUpdateEntry(1984702959 * RegionBounds.pendingCount, tileX, tileY, mapValue, -1, plane, rotation, 0, -1, (byte) -85);
                            }
                        }
                    }
                }
                return;
            }
            // Appends a new Viewport to the tile's queue, creating the queue first when the tile
            // has none.
            if (GroupType.OBJ_ADD == type) {
                if (marker == 610578649) {
                    throw new IllegalStateException();
                }
                int anchor = buffer.readUnsignedShort(1533040273);
                int extent = buffer.readUnsignedShortAdd(-509396216);
                int packedB = buffer.readUnsignedByteNeg(-183556076);
                int tileX = (packedB >> 4 & 7) + ZoomCache.frameCounter * -1478059255;
                int tileY = -963712193 * CollisionGrid.baseY + (packedB & 7);
                if (tileX >= 0) {
                    if (marker == 610578649) {
                        throw new IllegalStateException();
                    }
                    if (tileY >= 0) {
                        if (marker == 610578649) {
                            throw new IllegalStateException();
                        }
                        if (tileX < 104) {
                            if (marker == 610578649) {
                                return;
                            }
                            if (tileY < 104) {
                                if (marker == 610578649) {
                                    throw new IllegalStateException();
                                }
                                Viewport viewport = new Viewport();
                                // The id comes from extent and the quantity from anchor, each
                                // stored scaled. quantityChanged receives newCount * -1667884647
                                // before the quantity field is replaced, so it runs while the old
                                // quantity is still stored.
                                viewport.id = 1476884001 * extent;
                                int newCount = 1411787433 * anchor;
                                viewport.quantityChanged(newCount * -1667884647);
                                viewport.quantity = newCount;
                                if (client.tileQueues[RegionBounds.pendingCount * 1984702959][tileX][tileY] == null) {
                                    if (marker == 610578649) {
                                        throw new IllegalStateException();
                                    }
                                    client.tileQueues[RegionBounds.pendingCount * 1984702959][tileX][tileY] = new RequestQueue();
                                }
                                // linkLast puts the new item after any items already on the tile.
                                client.tileQueues[RegionBounds.pendingCount * 1984702959][tileX][tileY].linkLast(viewport);
                                ArchiveId.refreshTile(tileX, tileY, 1968376018);
                            }
                        }
                    }
                }
                return;
            }
            // Queues a sound only when all of these hold: the local player's first path position
            // lies within radius + 1 tiles of the source on both axes, sound volume is not zero,
            // the loop count is positive, and fewer than 50 sounds are queued.
            if (GroupType.AREA_SOUND == type) {
                if (marker == 610578649) {
                    throw new IllegalStateException();
                }
                int packedA = buffer.readUnsignedByteSub(-2011597308);
                int tileX = -1478059255 * ZoomCache.frameCounter + (packedA >> 4 & 7);
                int tileY = -963712193 * CollisionGrid.baseY + (packedA & 7);
                int packedB = buffer.readUnsignedByteSub(1558666592);
                // radius takes the upper four bits, 0 to 15, and amount takes the lowest three
                // bits, 0 to 7; bit 3 is not read.
                int radius = packedB >> 4 & 0xf;
                int amount = packedB & 7;
                int itemId = buffer.readUnsignedShortLE(-1535275857);
                int delay = buffer.readUnsignedByteSub(-299473422);
                if (tileX >= 0 && tileY >= 0) {
                    if (marker == 610578649) {
                        throw new IllegalStateException();
                    }
                    if (tileX < 104) {
                        if (marker == 610578649) {
                            throw new IllegalStateException();
                        }
                        if (tileY < 104) {
                            if (marker == 610578649) {
                                throw new IllegalStateException();
                            }
                            // range is radius + 1, so radius 0 still reaches the eight
                            // neighbouring tiles. For example, radius 2 at tileX 50 accepts player
                            // x from 47 to 53.
                            int range = 1 + radius;
                            if (SceneConstants.loader.pathX[0] >= tileX - range) {
                                if (marker == 610578649) {
                                    throw new IllegalStateException();
                                }
                                if (SceneConstants.loader.pathX[0] <= range + tileX) {
                                    if (marker == 610578649) {
                                        throw new IllegalStateException();
                                    }
                                    if (SceneConstants.loader.pathY[0] >= tileY - range) {
                                        if (marker == 610578649) {
                                            throw new IllegalStateException();
                                        }
                                        if (SceneConstants.loader.pathY[0] <= range + tileY) {
                                            if (marker == 610578649) {
                                                return;
                                            }
                                            if (client.soundEffectVolume * 892519291 != 0) {
                                                if (marker == 610578649) {
                                                    throw new IllegalStateException();
                                                }
                                                if (amount > 0) {
                                                    if (marker == 610578649) {
                                                        throw new IllegalStateException();
                                                    }
                                                    // When 50 sounds are already queued, the new sound
                                                    // is dropped.
                                                    if (client.queuedSoundEffectCount * -1177667309 < 50) {
                                                        client.soundEffectIds[-1177667309 * client.queuedSoundEffectCount] = itemId;
                                                        client.soundEffectLoops[-1177667309 * client.queuedSoundEffectCount] = amount;
                                                        client.soundEffectDelays[-1177667309 * client.queuedSoundEffectCount] = delay;
                                                        client.soundEffects[-1177667309 * client.queuedSoundEffectCount] = null;
                                                        // The location packs x into bits 16 and up, y into
                                                        // bits 8 to 15 and the radius into the low bits. For
                                                        // example, tileX 50, tileY 60 and radius 5 give
                                                        // 3276800 + 15360 + 5 = 3292165.
                                                        client.soundLocations[-1177667309 * client.queuedSoundEffectCount] = (tileY << 8) + (tileX << 16) + radius;
                                                        // The count advances by adding 929200411 to the
                                                        // stored field, and the change hook runs only after
                                                        // all five entries are written.
                                                        client.queuedSoundEffectCount += 929200411;
                                                        client.queuedSoundEffectCountChanged(-1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // AREA_SOUND has no return of its own, so control reaches the remaining type checks
            // after it. Here, marker 610578649 returns before any byte is read. Otherwise the
            // branch adds or replaces the tile's object with itemId, shape and rotation.
            if (type == GroupType.LOC_ADD) {
                if (marker == 610578649) {
                    return;
                }
                int packed = buffer.readUnsignedByte((byte) -33);
                int plane = packed >> 2;
                int rotation = packed & 3;
                int mapValue = client.shapeLayers[plane];
                int packedB = buffer.readUnsignedByteNeg(-994640991);
                int tileX = ZoomCache.frameCounter * -1478059255 + (packedB >> 4 & 7);
                int tileY = CollisionGrid.baseY * -963712193 + (packedB & 7);
                int itemId = buffer.readUnsignedShortLE(1349840875);
                if (tileX >= 0 && tileY >= 0) {
                    if (marker == 610578649) {
                        throw new IllegalStateException();
                    }
                    if (tileX < 104 && tileY < 104) {
                        TileBounds.addOrUpdateEntry(1984702959 * RegionBounds.pendingCount, tileX, tileY, mapValue, itemId, plane, rotation, 0, -1, (byte) -70);
                    }
                }
                return;
            }
            // Launches a projectile from the centre of the source tile toward the tile offset by
            // offsetX and offsetY. Both tiles must lie in 0 to 103, and a filter of 65535 creates
            // nothing.
            if (GroupType.PROJECTILE == type) {
                if (marker == 610578649) {
                    throw new IllegalStateException();
                }
                int filter = buffer.readUnsignedShortLEAdd(2062712587);
                int packedA = buffer.readUnsignedByteSub(-2106179964);
                int tileX = (packedA >> 4 & 7) + ZoomCache.frameCounter * -1478059255;
                int tileY = (packedA & 7) + -963712193 * CollisionGrid.baseY;
                int extent = buffer.readUnsignedShortAdd(-509396216);
                int colour = buffer.readUnsignedShortLEAdd(1787013605);
                byte offsetY = buffer.readByteSignedSub(-598630050);
                // Heights are sent in units of 4, so a byte of 10 places the point 40 below the
                // ground height.
                int baseHeight = buffer.readUnsignedByteSub(1381328643) * 4;
                int packedB = buffer.readUnsignedByte((byte) -64);
                int packedC = buffer.readUnsignedByteNeg(524799981);
                byte offsetX = buffer.readByteSignedNeg(-429730407);
                int extra = buffer.readUnsignedShort(-1363651075);
                int topHeight = buffer.readUnsignedByteSub(353265018) * 4;
                // The target tile is the source tile plus the signed offsets. For example, a
                // source at x 100 with offset 5 gives 105, and the projectile is skipped.
                int sampleX = offsetX + tileX;
                int sampleY = offsetY + tileY;
                if (tileX >= 0) {
                    if (marker == 610578649) {
                        throw new IllegalStateException();
                    }
                    if (tileY >= 0) {
                        if (marker == 610578649) {
                            throw new IllegalStateException();
                        }
                        if (tileX < 104) {
                            if (marker == 610578649) {
                                throw new IllegalStateException();
                            }
                            if (tileY < 104) {
                                if (marker == 610578649) {
                                    return;
                                }
                                if (sampleX >= 0) {
                                    if (marker == 610578649) {
                                        throw new IllegalStateException();
                                    }
                                    if (sampleY >= 0) {
                                        if (marker == 610578649) {
                                            throw new IllegalStateException();
                                        }
                                        if (sampleX < 104) {
                                            if (marker == 610578649) {
                                                throw new IllegalStateException();
                                            }
                                            if (sampleY < 104) {
                                                if (marker == 610578649) {
                                                    throw new IllegalStateException();
                                                }
                                                if (65535 != filter) {
                                                    // Tile centres in world units: tile 10 gives 10 *
                                                    // 128 + 64 = 1344.
                                                    int worldX = 128 * tileX + 64;
                                                    int worldY = tileY * 128 + 64;
                                                    int altX = 64 + 128 * sampleX;
                                                    int altY = 64 + 128 * sampleY;
                                                    // The start height is the interpolated ground height
                                                    // at the source minus topHeight. The start cycle is
                                                    // extent cycles from now, and the end cycle is
                                                    // colour cycles from now.
                                                    Projectile projectile = new Projectile(filter, 1984702959 * RegionBounds.pendingCount, worldX, worldY,
                                                            ArchiveChecksums.sampleInterpolate(worldX, worldY, 1984702959 * RegionBounds.pendingCount, 1672558733) - topHeight,
                                                            client.cycle * 1080568465 + extent,
                                                            colour + 1080568465 * client.cycle, packedC, packedB, extra, baseHeight);
                                                    // The target height is the ground at the target
                                                    // minus baseHeight, and setTarget receives the same
                                                    // start cycle as the projectile.
                                                    projectile.setTarget(altX, altY, ArchiveChecksums.sampleInterpolate(altX, altY, 1984702959 * RegionBounds.pendingCount, 886828503) - baseHeight,
                                                            1080568465 * client.cycle + extent, 1126340593);
                                                    client.projectiles.linkLast(projectile);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Updates the quantity of the first item on the tile whose id matches the low 15 bits
            // of extent and whose current quantity equals expected. The tile is refreshed even
            // when nothing matched.
            if (type == GroupType.OBJ_COUNT) {
                if (marker == 610578649) {
                    throw new IllegalStateException();
                }
                int extent = buffer.readUnsignedShortAdd(-509396216);
                int anchor = buffer.readUnsignedShort(1502691813);
                int packed = buffer.readUnsignedByteAdd(-1429876191);
                int tileX = ZoomCache.frameCounter * -1478059255 + (packed >> 4 & 7);
                int tileY = (packed & 7) + -963712193 * CollisionGrid.baseY;
                int expected = buffer.readUnsignedShort(1318989173);
                if (tileX >= 0 && tileY >= 0) {
                    if (marker == 610578649) {
                        return;
                    }
                    if (tileX < 104) {
                        if (marker == 610578649) {
                            return;
                        }
                        if (tileY < 104) {
                            if (marker == 610578649) {
                                throw new IllegalStateException();
                            }
                            RequestQueue queue = client.tileQueues[RegionBounds.pendingCount * 1984702959][tileX][tileY];
                            if (queue != null) {
                                if (marker == 610578649) {
                                    return;
                                }
                                for (Viewport viewport = (Viewport) queue.takeFirstAdvancing(); viewport != null; viewport = (Viewport) queue.stepNext()) {
                                    if (marker == 610578649) {
                                        throw new IllegalStateException();
                                    }
                                    if (-1488876063 * viewport.id == (extent & 0x7fff)) {
                                        if (marker == 610578649) {
                                            throw new IllegalStateException();
                                        }
                                        // Both id and quantity must match, so an item whose
                                        // quantity already differs from expected is left
                                        // unchanged.
                                        if (-1667884647 * viewport.quantity == expected) {
                                            int newValue = anchor * 1411787433;
                                            viewport.quantityChanged(newValue * -1667884647);
                                            viewport.quantity = newValue;
                                            break;
                                        }
                                    }
                                }
                                ArchiveId.refreshTile(tileX, tileY, 2131159336);
                                return;
                            }
                        }
                    }
                }
                return;
            }
            // Places a graphics object at the centre of the tile, at the interpolated ground
            // height minus packedC, passing frame and the current client cycle.
            if (GroupType.SPOT_ANIM == type) {
                if (marker == 610578649) {
                    throw new IllegalStateException();
                }
                int frame = buffer.readUnsignedShortLEAdd(2049157101);
                int packedC = buffer.readUnsignedByteNeg(150137917);
                int packed = buffer.readUnsignedByteNeg(1665996711);
                int tileX = -1478059255 * ZoomCache.frameCounter + (packed >> 4 & 7);
                int tileY = CollisionGrid.baseY * -963712193 + (packed & 7);
                int id = buffer.readUnsignedShortAdd(-509396216);
                if (tileX >= 0) {
                    if (marker == 610578649) {
                        return;
                    }
                    if (tileY >= 0) {
                        if (marker == 610578649) {
                            throw new IllegalStateException();
                        }
                        if (tileX < 104) {
                            if (marker == 610578649) {
                                return;
                            }
                            if (tileY < 104) {
                                if (marker == 610578649) {
                                    throw new IllegalStateException();
                                }
                                // Tile centres in world units: tile 3 gives 3 * 128 + 64 = 448.
                                int worldX = 128 * tileX + 64;
                                int worldY = 128 * tileY + 64;
                                GraphicsObject graphic = new GraphicsObject(id, 1984702959 * RegionBounds.pendingCount, worldX, worldY,
                                        ArchiveChecksums.sampleInterpolate(worldX, worldY, RegionBounds.pendingCount * 1984702959, -1340202216) - packedC, frame,
                                        1080568465 * client.cycle);
                                client.graphicsObjects.linkLast(graphic);
                            }
                        }
                    }
                }
                return;
            }
        } catch (RuntimeException cause) {
            throw ColorUtils.wrapException(cause, new StringBuilder().append("y.gq(").append(')').toString());
        }
    }
}
