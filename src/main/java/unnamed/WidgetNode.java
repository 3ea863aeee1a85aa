/*
 * A LinkedNode subclass that records an owner, a size hint and a timestamp from the clock reading
 * divided by 1000, plus a static handler for element script opcodes. buildElement picks the target
 * element from the int stack, the active script or ItemDef.scriptDef, and passes it to
 * Settings2.invalidateWidget. Then, per opcode, it either copies an item's model pose from
 * ConfigType into the element or sets the element's model type and id.
 */
package unnamed;

public class WidgetNode extends LinkedNode {

    public short sizeHint;
    public EntryKey owner;
    public int timeStamp;
    static final int MASK_12 = 0xfff;
    public static TextureLoader sharedCache;
    static final int FLAG_BIT = 0b1000;

    WidgetNode(EntryKey owner, int sizeHint) {
        try {
            this.timeStamp = (int) (MonotonicClock.getSyncedTime() / 1000L) * -458894085;
            this.owner = owner;
            // The cast keeps the low 16 bits, so 70000 becomes 4464.
            this.sizeHint = (short) sizeHint;
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "jj.<init>(" + ')');
        }
    }

    /**
     * Returns 1 when opcode is handled and 2 otherwise. A guard of 128 or more throws
     * IllegalStateException on most paths.
     */
    static int buildElement(int opcode, ScriptContext ctx, boolean second, short guard) {
        try {
            ScriptDef element;
            // opcodes from 2000 up act on an element looked up from the stack
            if (opcode >= 2000) {
                if (guard >= 128) {
                    throw new IllegalStateException();
                }
                // Maps 2000-range opcodes onto the 1000-range handlers below, so 2200 is handled
                // as 1200 and 2201 as 1201.
                opcode -= 1000;
                // The stack pointer is adjusted before the read, so the entry at the new position
                // names the element.
                element = GameCanvas.lookupEntry(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], 313560965);
            } else if (second) {
                if (guard >= 128) {
                    throw new IllegalStateException();
                }
                element = ComponentStateA.activeScript;
            } else {
                element = ItemDef.scriptDef;
            }
            Settings2.invalidateWidget(element, 529400812);
            // Past this point only 1200 tolerates guard of 128 or more.
            if (1200 != opcode && guard >= 128) {
                throw new IllegalStateException();
            }
            if (1200 == opcode || 1205 == opcode || 1212 == opcode) {
                // Reads two adjacent entries, slotX at the adjusted pointer and slotY just above
                // it; slotX is also the ConfigType id whose pitch, roll, yaw, offsets and zoom are
                // copied into the element.
                ScriptStack.intSp -= 133309082;
                int slotX = ScriptStack.intStack[313560965 * ScriptStack.intSp];
                int slotY = ScriptStack.intStack[1 + ScriptStack.intSp * 313560965];
                element.itemId = -2072160211 * slotX;
                element.itemQuantity = slotY * 166402377;
                ConfigType callee = ConfigType.getItem(slotX, 864880279);
                element.modelAngleX = callee.pitch * -1291541479;
                element.modelAngleY = callee.roll * -209789407;
                element.modelAngleZ = -407128477 * callee.yaw;
                element.modelOffsetX = -228040835 * callee.offsetX;
                element.modelOffsetY = -1390719935 * callee.offsetY;
                element.modelZoom = -2026118167 * callee.zoom;
                if (1205 == opcode) {
                    if (guard >= 128) {
                        throw new IllegalStateException();
                    }
                    element.itemQuantityMode = 0;
                } else {
                    // For 1200 and 1212, opcode 1212 or a stackable item (scaled stackable of 1)
                    // selects one quantity mode, and anything else selects the other; 1205 always
                    // uses 0.
                    boolean branch = false;
                    if (1212 == opcode) {
                        if (guard >= 128) {
                            throw new IllegalStateException();
                        }
                        branch = true;
                    }
                    boolean variantFlag = false;
                    if (1 == callee.stackable * -1898122861) {
                        if (guard >= 128) {
                            throw new IllegalStateException();
                        }
                        variantFlag = true;
                    }
                    if (branch | variantFlag) {
                        element.itemQuantityMode = 628640847;
                    } else {
                        element.itemQuantityMode = 1257281694;
                    }
                }
                // penalty is checked first, so gridColumns rescales the zoom only when the scaled
                // penalty is not positive; each branch divides only by a positive value.
                if (-516131825 * element.penalty > 0) {
                    if (guard >= 128) {
                        throw new IllegalStateException();
                    }
                    element.modelZoom = 753917067 * (element.modelZoom * 630547552 / (element.penalty * -516131825));
                } else if (-1720123363 * element.gridColumns > 0) {
                    if (guard >= 128) {
                        throw new IllegalStateException();
                    }
                    element.modelZoom = element.modelZoom * 630547552 / (-1720123363 * element.gridColumns) * 753917067;
                }
                return 1;
            } else if (1201 == opcode) {
                if (guard >= 128) {
                    throw new IllegalStateException();
                }
                // 1201 sets the model type and takes the model id from the stack entry at the
                // adjusted pointer.
                element.modelType = 758809926;
                element.modelId = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] * -747416895;
                return 1;
            } else if (1202 == opcode) {
                if (guard >= 128) {
                    throw new IllegalStateException();
                }
                element.modelType = -1009268759;
                // 1202 takes the model id from the loader composition's getSeed instead of the
                // stack.
                element.modelId = SceneConstants.loader.composition.getSeed(-2006080013) * -747416895;
                return 1;
            }
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "jj.q(" + ')');
        }
        // Reached for any opcode not matched above, after the element was already chosen and
        // passed to invalidateWidget.
        return 2;
    }

}
