/*
 * Orders Node entries for sorting and also hosts several static helpers: three script opcode
 * handlers, a UTF-8 byte decoder and a routine that sizes and places a box around the current menu
 * entries. The compare entry points all route to compareEntries. It sends a pair to the inherited
 * compareFallback when either node's world value is zero, and otherwise compares sort keys in an
 * order set by the reversed flag. The opcode handlers share ScriptStack: they pop arguments from
 * intStack and push results to intStack or stringStack. Each returns 1 when it handled the opcode
 * or 2 so a dispatcher can try the next handler. Most methods rethrow any RuntimeException through
 * ColorUtils.wrapException with a label naming the method.
 */
package unnamed;

/**
 * Extends AbstractSorter, which supplies compareFallback. The only instance field is reversed, so
 * instances built with the same flag behave identically and one can be shared by every sort
 * wanting that direction.
 */
public class SortComparator extends AbstractSorter {
    /**
     * Chooses the key order in compareEntries, compareNormal and comparePrimary. When true,
     * first's sort key is the receiver of compareKey. When false, the two keys swap places, so the
     * resulting order flips. The field is final, so an instance never changes direction after
     * construction.
     */
    final boolean reversed;

    public SortComparator(boolean reversed) {
        // Any RuntimeException raised here is rethrown through ColorUtils.wrapException with the
        // constructor's label, the same pattern the other wrapped methods use.
        try {
            this.reversed = reversed;
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "fy.<init>(" + ')');
        }
    }

    public int compareFirst(Object first, Object second) {
        // Gives the same result as compare but without the exception wrapping. It passes the exact
        // guard value compareEntries checks for, so the guard tests there never throw on this
        // path.
        return compareEntries((Node) first, (Node) second, -1158182029);
    }

    /**
     * Runs one client script opcode in the 6600–6640 and 6693–6699 ranges against the current
     * scene. Returns 1 when opcode was handled and 2 when it was not, so the caller can try another
     * handler. Values are popped from and pushed onto the shared ScriptStack; several opcodes push
     * two or four results, and scripts read them back in push order.
     */
    static int executeClientOp(int opcode, ScriptContext context, boolean bool, int guard) {
        // Most branches compare guard against 1659877508 and throw IllegalStateException when it
        // is at or above that value, so callers keep it below. Opcodes 6630, 6631 and 6699 never
        // check it. Every branch that needs the scene object fetches it afresh through
        // SincResampler.getSceneStream rather than caching it across opcodes.
        try {
            // Holds the popped int argument of whichever branch runs. Opcode 6600 reuses it for
            // the scaled pending count instead.
            int arg = 0;
            if (6600 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6600 pops nothing and pushes nothing. It moves the camera using the
                // scaled RegionBounds.pendingCount and two scene coordinates built on the next
                // lines.
                arg = 1984702959 * RegionBounds.pendingCount;
                // Each coordinate is a base value plus the scaled loader position shifted right by
                // 7, which is floor division by 128. A scaled loader x of 640 adds 5, while -1
                // adds -1 rather than 0, because the shift is arithmetic.
                int sceneX = -369406041 * SceneConstants.counter + (SceneConstants.loader.x * -1124819045 >> 7);
                int sceneY = -2101282847 * GameFlags.baseY + (SceneConstants.loader.y * 682054857 >> 7);
                SincResampler.getSceneStream(-695758013).moveCamera(arg, sceneX, sceneY, true, -2106348555);
                return 1;
            }
            if (6601 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // This is the pop pattern used throughout: intSp is moved first and the slot at
                // its new position is read. The name goes to the string stack, not the int stack.
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                String string = "";
                MoveState event = SincResampler.getSceneStream(-695758013).getEntry(arg, 1869906825);
                // When no entry exists, the empty string is pushed instead, so one string slot is
                // filled either way.
                if (event != null) {
                    string = event.getName((byte) 24);
                }
                ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = string;
                return 1;
            }
            if (opcode == 6602) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6602 pops an id and hands it to select; nothing is pushed back.
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                SincResampler.getSceneStream(-695758013).select(arg, 1843160894);
                return 1;
            }
            if (opcode == 6603) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // This is the push pattern used throughout: intSp is moved first, then the slot
                // just below its new position is written. Opcode 6603 pushes without popping.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = SincResampler
                        .getSceneStream(-695758013).getState((byte) -76);
                return 1;
            }
            if (6604 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6604 pops an id and passes it to activate, with no result pushed.
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                SincResampler.getSceneStream(-695758013).activate(arg, -182850463);
                return 1;
            }
            if (6605 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Booleans cross into scripts as 1 or 0, here the result of isActive.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = SincResampler.getSceneStream(-695758013).isActive(-1475229253) ? 1 : 0;
                return 1;
            }
            if (6606 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // The popped int is a packed coordinate. Location splits it into plane, x and y.
                Location parcel = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]);
                // setPosition takes only x and y, so the plane part of the popped location is
                // dropped for this opcode.
                SincResampler.getSceneStream(-695758013).setPosition(2054727359 * parcel.x, -1032758603 * parcel.y,
                        368218253);
                return 1;
            }
            if (6607 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                Location parcel = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]);
                // setTarget also takes only x and y, so the plane is ignored here too.
                SincResampler.getSceneStream(-695758013).setTarget(2054727359 * parcel.x, parcel.y * -1032758603,
                        (byte) -63);
                return 1;
            }
            if (opcode == 6608) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                Location parcel = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]);
                // Unlike 6606 and 6607, setArea receives all three parts of the popped location:
                // plane, x and y.
                SincResampler.getSceneStream(-695758013).setArea(parcel.plane * 562826067, parcel.x * 2054727359,
                        parcel.y * -1032758603, -1606645646);
                return 1;
            }
            if (opcode == 6609) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                Location parcel = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]);
                // Opcode 6609 passes plane, x and y to setRect, mirroring 6608.
                SincResampler.getSceneStream(-695758013).setRect(parcel.plane * 562826067, 2054727359 * parcel.x,
                        -1032758603 * parcel.y, (byte) -123);
                return 1;
            }
            if (opcode == 6610) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6610 pops nothing and pushes two values. Mode is pushed before slot, so
                // slot ends on top of the stack.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                        - 1] = SincResampler.getSceneStream(-695758013).getMode(1574035017);
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = SincResampler.getSceneStream(-695758013)
                        .getSlot((byte) 73);
                return 1;
            }
            if (opcode == 6611) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6611 pops an entry id and pushes the packed coordinates of that entry's
                // child. A missing entry pushes 0 rather than the -1 used by 6614 and 6623.
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                MoveState event = SincResampler.getSceneStream(-695758013).getEntry(arg, 1924080078);
                if (event == null) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = event
                            .getChild(1917961065).packCoords(1732346362);
                }
                return 1;
            }
            if (6612 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6612 pushes the entry's width and then its height, each counted in cells
                // and multiplied by 64. A missing entry pushes 0 twice, so the result is always
                // two values.
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                MoveState event = SincResampler.getSceneStream(-695758013).getEntry(arg, 1921869713);
                if (event == null) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                } else {
                    // The +1 counts both end cells, so minX 50 and maxX 52 give (52 - 50 + 1) * 64
                    // = 192. Without it, a single-cell entry (min equal to max) would report 0.
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = (event.getMaxX(895043593)
                            - event.getMinX(1245166704) + 1) * 64;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = (event.getMaxY(-2005373633)
                            - event.getMinY(-1981720140) + 1) * 64;
                }
                return 1;
            }
            if (opcode == 6613) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6613 pushes four values: minX*64, minY*64, maxX*64+63 and maxY*64+63, the
                // first and last unit covered on each axis. A missing entry pushes four zeros,
                // keeping the count of results fixed.
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                MoveState event = SincResampler.getSceneStream(-695758013).getEntry(arg, 2003313259);
                if (event == null) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                            - 1] = event.getMinX(1245166704) * 64;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                            - 1] = event.getMinY(-905244706) * 64;
                    // The + 64 - 1 makes the upper bound the last unit inside the max cell rather
                    // than the start of the next one. For maxX 52 that is 52 * 64 + 63 = 3391,
                    // while minX 50 gives 3200.
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = event
                            .getMaxX(895043593) * 64 + 64 - 1;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = event
                            .getMaxY(648765907) * 64 + 64 - 1;
                }
                return 1;
            }
            if (opcode == 6614) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6614 pops an entry id and pushes that entry's index, or -1 when there is
                // no such entry.
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                MoveState event = SincResampler.getSceneStream(-695758013).getEntry(arg, 1845351389);
                if (null == event) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = event.getIndex(622044839);
                }
                return 1;
            }
            if (6615 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6615 pops nothing. It pushes the target's x then y, or -1 twice when no
                // target is set.
                Location parcel = SincResampler.getSceneStream(-695758013).getTarget(45330133);
                if (null == parcel) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = parcel.x * 2054727359;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1032758603 * parcel.y;
                }
                return 1;
            }
            if (6616 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6616 pushes the scene's count with no input.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = SincResampler.getSceneStream(-695758013).getCount(-1549194975);
                return 1;
            }
            if (6617 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6617 pops a packed location, then fetches the sprite, which takes no
                // argument. The location only feeds getBoundsArray.
                Location parcel = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]);
                MoveState event = SincResampler.getSceneStream(-695758013).getSprite(-1891004879);
                // When the sprite is missing, the opcode pushes -1 twice and returns early. This
                // matches the two-value result of the other paths.
                if (null == event) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                    return 1;
                }
                // Only elements 0 and 1 of the returned array are pushed, so a non-null result
                // must have at least two elements. A null array pushes -1 twice.
                int[] bounds = event.getBoundsArray(parcel.plane * 562826067, parcel.x * 2054727359,
                        parcel.y * -1032758603, -952977224);
                if (null == bounds) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = bounds[0];
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = bounds[1];
                }
                return 1;
            }
            if (6618 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6618 pops a packed location. Only its x and y reach findRegion; the plane
                // is not used.
                Location parcel = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]);
                MoveState event = SincResampler.getSceneStream(-695758013).getSprite(-1891004879);
                if (event == null) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                    return 1;
                }
                Location region = event.findRegion(2054727359 * parcel.x, -1032758603 * parcel.y,
                        (short) 8488);
                // A null region pushes a single -1. A found region pushes its packed coordinates.
                if (region == null) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                            - 1] = region.packCoords(-245817315);
                }
                return 1;
            }
            if (opcode == 6619) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6619 takes two arguments at once. intSp is lowered a single time, and
                // both slots are read from the new base: the lower one is the first argument and
                // the one above it is the packed location.
                ScriptStack.intSp -= 133309082;
                arg = ScriptStack.intStack[ScriptStack.intSp * 313560965];
                Location parcel = new Location(ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1]);
                // Opcode 6619 passes false as the third argument to sendWalkTo; 6620 passes true
                // and is otherwise identical.
                ContextMenuEntry.sendWalkTo(arg, parcel, false, 203573450);
                return 1;
            }
            if (opcode == 6620) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                ScriptStack.intSp -= 133309082;
                arg = ScriptStack.intStack[ScriptStack.intSp * 313560965];
                Location parcel = new Location(ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1]);
                // Same pair of arguments as 6619; only the boolean handed to sendWalkTo differs.
                ContextMenuEntry.sendWalkTo(arg, parcel, true, 2132594899);
                return 1;
            }
            if (opcode == 6621) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6621 pops an entry id and a packed location as a pair. It pushes 1 when
                // the entry contains that plane, x and y, and 0 otherwise, including when the
                // entry is missing.
                ScriptStack.intSp -= 133309082;
                arg = ScriptStack.intStack[ScriptStack.intSp * 313560965];
                Location parcel = new Location(ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1]);
                MoveState event = SincResampler.getSceneStream(-695758013).getEntry(arg, 1307961292);
                if (event == null) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = event.containsPoint(
                            parcel.plane * 562826067, parcel.x * 2054727359, parcel.y * -1032758603,
                            (short) -31001) ? 1 : 0;
                }
                return 1;
            }
            if (6622 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6622 pushes status first and progress second, so progress sits on top.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = SincResampler.getSceneStream(-695758013).getStatus((byte) 9);
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                        - 1] = SincResampler.getSceneStream(-695758013).getProgress(-1018233161);
                return 1;
            }
            if (6623 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6623 does a reverse lookup. It finds the entry covering the popped plane,
                // x and y, and pushes its index, or -1 when none matches.
                Location parcel = new Location(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]);
                MoveState event = SincResampler.getSceneStream(-695758013).findEntry(
                        562826067 * parcel.plane, 2054727359 * parcel.x, -1032758603 * parcel.y,
                        -103201422);
                if (event == null) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = event.getIndex(5);
                }
                return 1;
            }
            if (opcode == 6624) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                // Opcodes 6624 to 6627 either pop one value and forward it, or just call into the
                // scene. None of them pushes a result.
                SincResampler.getSceneStream(-695758013).setLayer(arg, -582916792);
                return 1;
            }
            if (6625 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                SincResampler.getSceneStream(-695758013).resetView(-46547597);
                return 1;
            }
            if (opcode == 6626) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                SincResampler.getSceneStream(-695758013).setZoom(arg, 1061983788);
                return 1;
            }
            if (opcode == 6627) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                SincResampler.getSceneStream(-695758013).clearSelection(-996390323);
                return 1;
            }
            if (6628 == opcode) {
                boolean enabled;
                // Opcode 6628 treats only an exact 1 as enabled; 0, 2 or -1 all disable. The value
                // is popped inside the condition, so the stack moves the same way in both
                // branches.
                if (ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1) {
                    if (guard >= 1659877508) {
                        throw new IllegalStateException();
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }
                SincResampler.getSceneStream(-695758013).setEnabled(enabled, 87961823);
                return 1;
            }
            if (opcode == 6629) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                // Opcodes 6629 and 6630 each pop one int and forward it. Opcode 6630 does so
                // without the guard test.
                SincResampler.getSceneStream(-695758013).setMode(arg, (byte) 43);
                return 1;
            }
            if (opcode == 6630) {
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                SincResampler.getSceneStream(-695758013).setFlag(arg, (byte) 52);
                return 1;
            }
            if (opcode == 6631) {
                // Opcode 6631 uses no stack values and skips the guard test.
                SincResampler.getSceneStream(-695758013).reset((byte) -20);
                return 1;
            }
            if (opcode == 6632) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6632 uses the same rule as 6628: only 1 means muted.
                boolean muted = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
                SincResampler.getSceneStream(-695758013).setMuted(muted, 1945794085);
                return 1;
            }
            if (opcode == 6633) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6633 pops an id and a flag as a pair; the flag counts as visible only
                // when it equals 1. Opcode 6634 reads its pair the same way for setHighlight.
                ScriptStack.intSp -= 133309082;
                arg = ScriptStack.intStack[ScriptStack.intSp * 313560965];
                boolean visible = 1 == ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
                SincResampler.getSceneStream(-695758013).setVisible(arg, visible, (short) 128);
                return 1;
            }
            if (opcode == 6634) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                ScriptStack.intSp -= 133309082;
                arg = ScriptStack.intStack[ScriptStack.intSp * 313560965];
                boolean highlight = 1 == ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
                SincResampler.getSceneStream(-695758013).setHighlight(arg, highlight, 1967881085);
                return 1;
            }
            if (6635 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6635 pushes hasFocus as 1 or 0 with no input.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = SincResampler.getSceneStream(-695758013).hasFocus((byte) 7) ? 1 : 0;
                return 1;
            }
            if (6636 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcodes 6636 and 6637 each pop an id and push one 1-or-0 answer about it, from
                // isVisible and isHovered respectively.
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = SincResampler.getSceneStream(-695758013).isVisible(arg, (short) 15242) ? 1 : 0;
                return 1;
            }
            if (opcode == 6637) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                arg = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = SincResampler.getSceneStream(-695758013).isHovered(arg, (byte) 0) ? 1 : 0;
                return 1;
            }
            if (6638 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6638 pops an id and a packed location as a pair and passes both to
                // findLocation. It pushes the packed result, or -1 when nothing is found.
                ScriptStack.intSp -= 133309082;
                arg = ScriptStack.intStack[ScriptStack.intSp * 313560965];
                Location parcel = new Location(ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1]);
                Location location = SincResampler.getSceneStream(-695758013).findLocation(arg, parcel, 1301957345);
                if (location == null) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                            - 1] = location.packCoords(-951849779);
                }
                return 1;
            }
            if (6639 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6639 pushes the icon's file id and then its packed position, or -1 twice
                // when there is no icon. Opcode 6640 does the same with getIconAt.
                MapIcon state = SincResampler.getSceneStream(-695758013).getIcon(975625926);
                if (state == null) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = state
                            .getFileIdWithMode((byte) -79);
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = state.position
                            .packCoords(-690932418);
                }
                return 1;
            }
            if (6640 == opcode) {
                MapIcon state = SincResampler.getSceneStream(-695758013).getIconAt(497923892);
                if (null == state) {
                    if (guard >= 1659877508) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = state
                            .getFileIdWithMode((byte) -65);
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = state.position
                            .packCoords(-399511745);
                }
                return 1;
            }
            if (6693 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6693 pops an item id and looks it up through getOrCreate. A null name
                // becomes the empty string, so the string stack always receives a non-null value.
                ItemDefinition definition = SincResampler.getOrCreate(
                        ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], -1326313268);
                if (null == definition.name) {
                    ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
                } else {
                    ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221
                            - 1] = definition.name;
                }
                return 1;
            }
            if (6694 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcode 6694 pushes the item's colour, scaled like the other stored fields.
                ItemDefinition definition = SincResampler.getOrCreate(
                        ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], -694899163);
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                        - 1] = 1307651093 * definition.colour;
                return 1;
            }
            if (6695 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcodes 6695 and 6696 push the item's variant or icon id, falling back to -1
                // when getOrCreate returns null.
                ItemDefinition definition = SincResampler.getOrCreate(
                        ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], -98369688);
                if (definition == null) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                            - 1] = definition.variant * 1937119401;
                }
                return 1;
            }
            if (opcode == 6696) {
                ItemDefinition definition = SincResampler.getOrCreate(
                        ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], -628612923);
                if (definition == null) {
                    if (guard >= 1659877508) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                            - 1] = -1840035745 * definition.iconId;
                }
                return 1;
            }
            if (opcode == 6697) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                // Opcodes 6697 to 6699 pop nothing. They read Environment.active: 6697 pushes its
                // id, and 6698 and 6699 push the packed sky and water coordinates.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = Environment.active.id * -133473401;
                return 1;
            }
            if (6698 == opcode) {
                if (guard >= 1659877508) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = Environment.active.sky.packCoords(1092747860);
                return 1;
            }
            if (opcode == 6699) {
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = Environment.active.water
                        .packCoords(445235103);
                return 1;
            }
            // Any other opcode, including those from 6641 to 6692, returns 2 before any stack
            // access, so the stack is left untouched for the next handler.
            return 2;
        } catch (RuntimeException e) {
            // The label passed here identifies this handler in the wrapped exception.
            throw ColorUtils.wrapException(e, "fy.ae(" + ')');
        }
    }

    /**
     * Casts both arguments to Node, so any other type raises ClassCastException. Since that is a
     * RuntimeException, it is rewrapped through ColorUtils.wrapException like any failure inside
     * compareEntries.
     */
    @Override
    public int compare(Object first, Object second) {
        try {
            return compareEntries((Node) first, (Node) second, -1158182029);
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "fy.compare(" + ')');
        }
    }

    /**
     * Identical in behaviour to compareFirst; it reaches compareEntries with the expected guard
     * and no wrapping.
     */
    public int compareSecond(Object first, Object second) {
        return compareEntries((Node) first, (Node) second, -1158182029);
    }

    /**
     * Identical in behaviour to compareFirst and compareSecond.
     */
    public int compareThird(Object first, Object second) {
        return compareEntries((Node) first, (Node) second, -1158182029);
    }

    /**
     * Makes the same decision as compareEntries without guard checks or exception wrapping. A zero
     * world on either node sends the pair to compareFallback; otherwise the reversed flag picks
     * which node's sort key calls compareKey.
     */
    int compareNormal(Node first, Node second) {
        if (0 == first.world * -1753766973 || 0 == second.world * -1753766973)
            return compareFallback(first, second, (byte)-124);
        if (reversed)
            return first.getSortKey(-469946902).compareKey(second.getSortKey(-310460459), -864030722);
        return second.getSortKey(99394677).compareKey(first.getSortKey(1842903), -151525107);
    }

    /**
     * Follows the compareNormal shape but scales each node's world with its own factor before the
     * zero test. The key comparison that follows is the same.
     */
    int comparePrimary(Node first, Node second) {
        if (0 == first.world * -2055279696 || 0 == second.world * -1472286090)
            return compareFallback(first, second, (byte)-18);
        if (reversed)
            return first.getSortKey(-1240336159).compareKey(second.getSortKey(-240404861), -334659633);
        return second.getSortKey(720735853).compareKey(first.getSortKey(-1953198616), 2116303284);
    }

    /**
     * Handles opcodes 1600–1614. Each one pushes a single field of a definition and pops nothing.
     * second picks ComponentStateA.activeScript when true and ItemDef.scriptDef when false. Returns 1 when opcode was
     * handled and 2 when it was not.
     */
    static int executeVarOp(int opcode, ScriptContext context, boolean second, int guard) {
        try {
            // The definition is read once, up front. For an opcode outside 1600–1614 it is never
            // dereferenced, so the source it comes from only matters for handled opcodes.
            ScriptDef definition = second ? ComponentStateA.activeScript : ItemDef.scriptDef;
            // Where the guard is tested, it must equal -1182264787. Opcodes 1601, 1604, 1605,
            // 1608, 1609 and 1610 never test it, and 1614 tests it only when the flag is set.
            if (opcode == 1600) {
                if (guard != -1182264787) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1553708193 * definition.scrollX;
                return 1;
            }
            if (opcode == 1601) {
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1983133743 * definition.scrollY;
                return 1;
            }
            if (opcode == 1602) {
                if (guard != -1182264787) {
                    throw new IllegalStateException();
                }
                // Opcode 1602 is the only string result here. It goes to stringStack, and the int
                // stack is not touched.
                ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = definition.text;
                return 1;
            }
            if (1603 == opcode) {
                if (guard != -1182264787) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 993795721 * definition.scrollWidth;
                return 1;
            }
            if (1604 == opcode) {
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                        - 1] = 319178445 * definition.scrollHeight;
                return 1;
            }
            if (opcode == 1605) {
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                        - 1] = definition.modelZoom * -1859343581;
                return 1;
            }
            if (1606 == opcode) {
                if (guard != -1182264787) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                        - 1] = definition.modelAngleX * -899088195;
                return 1;
            }
            if (1607 == opcode) {
                if (guard != -1182264787) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                        - 1] = definition.modelAngleZ * 1532699993;
                return 1;
            }
            if (1608 == opcode) {
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                        - 1] = definition.modelAngleY * 744470751;
                return 1;
            }
            if (opcode == 1609) {
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                        - 1] = definition.transparency * -1182281851;
                return 1;
            }
            if (1610 == opcode) {
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                        - 1] = definition.bottomTransparency * -1279506063;
                return 1;
            }
            if (1611 == opcode) {
                if (guard != -1182264787) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                        - 1] = definition.color * -1588056221;
                return 1;
            }
            if (1612 == opcode) {
                if (guard != -1182264787) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                        - 1] = definition.activeColor * -1094977017;
                return 1;
            }
            if (opcode == 1613) {
                if (guard != -1182264787) {
                    throw new IllegalStateException();
                }
                // The int stack cannot hold the fillMode object, so its index from getIndex is
                // pushed instead.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = definition.fillMode
                        .getIndex((short) 221);
                return 1;
            }
            if (opcode == 1614) {
                int[] stack = ScriptStack.intStack;
                // The destination slot is computed, and intSp moved, before the flag is known. The
                // branch below only decides whether 1 or 0 lands there.
                int slot = (ScriptStack.intSp -= 2080829107) * 313560965 - 1;
                int flag;
                if (definition.enabled) {
                    if (guard != -1182264787) {
                        throw new IllegalStateException();
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
                stack[slot] = flag;
                return 1;
            }
            // Opcodes outside 1600–1614 return 2 with the stack unchanged.
            return 2;
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "fy.a(" + ')');
        }
    }

    /**
     * Decodes length bytes of UTF-8 starting at pos into a String, one char per decoded unit.
     * Valid one-, two- and three-byte sequences become their character. A NUL byte, stray
     * continuation bytes, truncated or malformed sequences, overlong forms, every four-byte
     * sequence and bytes of 248 and above all become U+FFFD. guard must exceed 307876722 or the
     * loop throws IllegalStateException.
     */
    public static String decodeUtf8(byte[] bytes, int pos, int length, int guard) {
        try {
            // Each loop pass consumes at least one byte and writes exactly one char, so length
            // chars always suffice. A negative length throws NegativeArraySizeException, which is
            // rewrapped.
            char[] output = new char[length];
            int count = 0;
            // endPos is exclusive. Continuation lookahead is bounded by it rather than by
            // bytes.length, so a sequence cut off at endPos decodes as U+FFFD even if the array
            // holds more bytes.
            int endPos = pos + length;
            int codePoint;
            while (pos < endPos) {
                if (guard <= 307876722) {
                    throw new IllegalStateException();
                }
                // Masking with 0xFF turns the signed byte into 0–255, so the range tests below
                // work on unsigned values.
                int firstByte = bytes[pos++] & 0xFF;
                if (firstByte < 128) {
                    if (guard > 307876722) {
                        // A zero byte is mapped to U+FFFD rather than to char 0.
                        if (0 == firstByte) {
                            if (guard > 307876722) {
                                codePoint = 65533;
                            } else {
                                throw new IllegalStateException();
                            }
                        } else {
                            codePoint = firstByte;
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                } else if (firstByte < 192) {
                    if (guard > 307876722) {
                        codePoint = 65533;
                    } else {
                        throw new IllegalStateException();
                    }
                } else if (firstByte < 224) {
                    if (guard > 307876722) {
                        if (pos < endPos) {
                            if (guard <= 307876722) {
                                throw new IllegalStateException();
                            }
                            // A continuation byte must have top bits 10. If not, only the lead
                            // byte is consumed, and the next byte is decoded on its own in the
                            // following pass.
                            if ((bytes[pos] & 0xC0) == 128) {
                                // Example: bytes 0xC3 0xA9 give (0xC3 & 31) << 6 = 192 and 0xA9 &
                                // 63 = 41, so 233, which is é.
                                codePoint = (firstByte & 31) << 6 | bytes[pos++] & 63;
                                // Anything below 128 is an overlong form of a single-byte
                                // character. For example, 0xC0 0x80 decodes to 0 and is replaced
                                // with U+FFFD.
                                if (codePoint < 128) {
                                    if (guard > 307876722) {
                                        codePoint = 65533;
                                    } else {
                                        throw new IllegalStateException();
                                    }
                                }
                            } else {
                                codePoint = 65533;
                            }
                        } else {
                            codePoint = 65533;
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                } else if (firstByte < 240) {
                    // A three-byte lead needs two continuation bytes, both before endPos. The
                    // second is checked before any byte is consumed, so a failed sequence still
                    // consumes only its lead byte.
                    if (pos + 1 < endPos && 128 == (bytes[pos] & 0xC0)) {
                        if (guard <= 307876722) {
                            throw new IllegalStateException();
                        }
                        if ((bytes[1 + pos] & 0xC0) == 128) {
                            if (guard <= 307876722) {
                                throw new IllegalStateException();
                            }
                            // Example: 0xE2 0x82 0xAC give 2 << 12 = 8192, 2 << 6 = 128 and 44,
                            // totalling 8364, which is U+20AC.
                            codePoint = (firstByte & 15) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
                            // Values below 2048 could have used two bytes, so they are rejected as
                            // overlong. Values from 0xD800 to 0xDFFF pass this test and are
                            // written as single chars.
                            if (codePoint < 2048) {
                                if (guard > 307876722) {
                                    codePoint = 65533;
                                } else {
                                    throw new IllegalStateException();
                                }
                            }
                        } else {
                            codePoint = 65533;
                        }
                    } else {
                        codePoint = 65533;
                    }
                } else if (firstByte < 248) {
                    if (guard <= 307876722) {
                        throw new IllegalStateException();
                    }
                    // A lead byte of 240–247 needs three continuation bytes, all before endPos. If
                    // any is missing or malformed, only the lead byte is consumed.
                    if (2 + pos < endPos) {
                        if (guard <= 307876722) {
                            throw new IllegalStateException();
                        }
                        if (128 == (bytes[pos] & 0xC0)) {
                            if (guard <= 307876722) {
                                throw new IllegalStateException();
                            }
                            if ((bytes[1 + pos] & 0xC0) == 128
                                    && 128 == (bytes[pos + 2] & 0xC0)) {
                                // Four-byte sequences are consumed but always replaced with U+FFFD
                                codePoint = (firstByte & 7) << 18
                                        | (bytes[pos++] & 63) << 12
                                        | (bytes[pos++] & 63) << 6
                                        | bytes[pos++] & 63;
                                // The full value is still assembled so that all four bytes are
                                // consumed. Whether it is in range (up to 1114111, the highest
                                // Unicode code point), above it, or overlong below 65536, no
                                // surrogate pair is produced.
                                if (codePoint >= 65536) {
                                    if (guard <= 307876722) {
                                        throw new IllegalStateException();
                                    }
                                    if (codePoint <= 1114111) {
                                        codePoint = 65533;
                                    } else if (guard > 307876722) {
                                        codePoint = 65533;
                                    } else {
                                        throw new IllegalStateException();
                                    }
                                } else {
                                    codePoint = 65533;
                                }
                            } else {
                                codePoint = 65533;
                            }
                        } else {
                            codePoint = 65533;
                        }
                    } else {
                        codePoint = 65533;
                    }
                } else {
                    // Lead bytes 248–255 never start a valid sequence.
                    codePoint = 65533;
                }
                // Every value reaching this point is at most 0xFFFF, so the cast to char loses
                // nothing.
                output[count++] = (char) codePoint;
            }
            // count can be less than length when multi-byte sequences were decoded, so only the
            // filled prefix becomes the string.
            return new String(output, 0, count);
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "fy.v(" + ')');
        }
    }

    /**
     * Sizes a box around the current menu entries, centres it horizontally on x with its top at y,
     * clamps it to the canvas and stores position and size in shared statics. Nothing is returned.
     * A guard at or below 2052611954 can throw or end the method early without storing, depending
     * on which branches run.
     */
    static void positionTooltip(int x, int y, int guard) {
        try {
            // Starting from the width of the TextConstants.fontKey text keeps the box at least
            // that wide, even when there are no entries.
            int width = PathFinder.tracker.stringWidth(TextConstants.fontKey);
            for (int index = 0; index < 813297127 * client.menuCount; index++) {
                if (guard <= 2052611954) {
                    throw new IllegalStateException();
                }
                // Each entry's label is built by ZoomCache.buildPlayerLabel from its index and
                // measured with the same tracker. Only the widest label is kept.
                int entryWidth = PathFinder.tracker.stringWidth(ZoomCache.buildPlayerLabel(index, -2141234347));
                if (entryWidth > width)
                    width = entryWidth;
            }
            // Adds 8 to the widest text width as padding.
            width += 8;
            // Height grows with the scaled menu count plus a fixed 22.
            int height = -685444983 * client.menuCount + 22;
            // Centres the box on x: x 100 and width 120 give left 40.
            int left = x - width / 2;
            // The right-edge clamp runs before the left-edge clamp. With canvas width 300, width
            // 120 and x 280, left goes 220 to 180. If the box is wider than the canvas, the later
            // clamp to 0 wins and the box overflows on the right.
            if (left + width > DayCounter.canvasWidth * 1829552079) {
                if (guard <= 2052611954) {
                    throw new IllegalStateException();
                }
                left = DayCounter.canvasWidth * 1829552079 - width;
            }
            if (left < 0) {
                left = 0;
            }
            int top = y;
            // The vertical clamp has the same precedence: first pull the box up so its bottom
            // fits, then clamp the top to 0.
            if (top + height > -1573146665 * LevelCounter.canvasHeight) {
                if (guard <= 2052611954)
                    return;
                top = -1573146665 * LevelCounter.canvasHeight - height;
            }
            if (top < 0) {
                if (guard <= 2052611954)
                    return;
                top = 0;
            }
            // The four results are written, scaled by fixed factors, into statics of other
            // classes. Noise.height is derived directly from menuCount, not from the local height.
            TooltipState.x = left * 220281789;
            TitleImage.y = top * 1968543041;
            FriendSystem.pendingSync = -734862549 * width;
            Noise.height = client.menuCount * 542373981 - 1577612146;
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "fy.hv(" + ')');
        }
    }

    /**
     * This is the central comparison. guard must be -1158182029, and compare, compareFirst,
     * compareSecond and compareThird all pass exactly that. A zero world on first goes to
     * compareFallback before any guard test. With reversed false, compare(a, b) returns b's key
     * compared against a's, so if compareKey orders like compareTo, larger keys sort first.
     */
    int compareEntries(Node first, Node second, int guard) {
        try {
            if (0 == first.world * -1753766973) {
                return compareFallback(first, second, (byte) -75);
            }
            if (0 == second.world * -1753766973) {
                if (guard != -1158182029) {
                    throw new IllegalStateException();
                }
                return compareFallback(first, second, (byte) -75);
            }
            if (guard != -1158182029) {
                throw new IllegalStateException();
            }
            if (reversed) {
                if (guard != -1158182029) {
                    throw new IllegalStateException();
                }
                return first.getSortKey(-1865500165).compareKey(second.getSortKey(-1535686069), 1311581004);
            }
            return second.getSortKey(-1261264993).compareKey(first.getSortKey(615546927), -324903504);
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "fy.z(" + ')');
        }
    }

    /**
     * Handles opcodes 2700, 2701, 2702 and 2706. Each pops at most one id and pushes one int. It
     * returns 1 when handled and 2 otherwise, including for 2703–2705. guard, a byte, must be
     * positive, or the handled branches throw IllegalStateException.
     */
    static int executeCoreOp(int opcode, ScriptContext context, boolean bool, byte guard) {
        try {
            if (opcode == 2700) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                // Opcode 2700 pops an id, looks it up through GameCanvas.lookupEntry and pushes
                // the entry's item id.
                int id = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptDef definition = GameCanvas.lookupEntry(id, 313560965);
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1532577883 * definition.itemId;
                return 1;
            }
            if (opcode == 2701) {
                if (guard <= 0)
                    throw new IllegalStateException();
                int id = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptDef definition = GameCanvas.lookupEntry(id, 313560965);
                // Opcode 2701 pushes the quantity only when the item id is not -1. An empty slot
                // therefore reports 0 regardless of what itemQuantity holds.
                if (-1 != definition.itemId * -1532577883) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965
                            - 1] = 878258425 * definition.itemQuantity;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                }
                return 1;
            }
            if (opcode == 2702) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                int id = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                // Opcode 2702 tests only whether interfaceParents has a value for the popped id,
                // pushing 1 or 0. The retrieved value is not used further.
                if (null != (PacketBuilder) client.interfaceParents.get(id)) {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                }
                return 1;
            }
            if (2706 == opcode) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                // Opcode 2706 pops nothing and pushes client.rootInterface.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1431344687 * client.rootInterface;
                return 1;
            }
            // Unhandled opcodes return 2 without touching the stack.
            return 2;
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "fy.j(" + ')');
        }
    }
}
