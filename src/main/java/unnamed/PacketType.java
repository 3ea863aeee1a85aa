/*
 * Defines a fixed table of PacketType constants, one for each id from 0 to 100, each pairing an id
 * with a size between -2 and 16. Every constant is built during class initialization: type0 by its
 * field initializer and the other hundred in the static block. Both instance fields keep their
 * values multiplied by fixed constants rather than as given. Four static helpers sit alongside the
 * table without using it: selectLoader returns one of four shared Slot objects, queueMessage
 * queues a ScriptEvent for opcode 1927, flushPending starts a jingle, and releaseAll ends the
 * streams of every GroundEffect. Each helper passes any RuntimeException through
 * ColorUtils.wrapException with its own tag.
 */
package unnamed;

/**
 * Both fields are final and set once in the package-private constructor, so a type never changes
 * after creation and only code in this package can create new ones.
 */
public class PacketType implements Indexable {

    /**
     * type45, type74 and type83 are package-private; every other constant is public.
     */
    static final PacketType type45;
    public static final PacketType type1;
    public static final PacketType type15;
    public static final PacketType type3;
    public static final PacketType type4;
    public static final PacketType type5;
    public static final PacketType type6;
    public static final PacketType type7;
    public static final PacketType type24;
    public static final PacketType type93;
    public static final PacketType type10;
    public static final PacketType type11;
    public static final PacketType type12;
    public static final PacketType type82;
    public static final PacketType type14;
    public static final PacketType type75;
    public static final PacketType type16;
    public static final PacketType type17;
    public static final PacketType type39;
    public static final PacketType type19;
    public static final PacketType type20;
    public static final PacketType type27;
    public static final PacketType type61;
    public static final PacketType type23;
    /**
     * This is the only constant built by its field initializer. Because that initializer comes
     * before the static block in the text, type0 exists before any other constant is made.
     */
    public static final PacketType type0 = new PacketType(0x0, 0x4);
    public static final PacketType type25;
    public static final PacketType type26;
    public static final PacketType type88;
    public static final PacketType type28;
    public static final PacketType type29;
    public static final PacketType type52;
    public static final PacketType type22;
    public static final PacketType type32;
    public static final PacketType type33;
    public static final PacketType type34;
    public static final PacketType type35;
    public static final PacketType type36;
    public static final PacketType type37;
    public static final PacketType type38;

    /**
     * Holds the id times -1518757671 with int wraparound, not the id itself; id 0 stores 0 and id
     * 1 stores -1518757671.
     */
    final int typeId;

    public static final PacketType type40;
    public static final PacketType type41;
    public static final PacketType type42;
    public static final PacketType type43;
    public static final PacketType type44;
    public static final PacketType type13;
    public static final PacketType type46;
    public static final PacketType type81;
    public static final PacketType type48;
    public static final PacketType type21;
    public static final PacketType type50;
    public static final PacketType type51;
    public static final PacketType type64;
    public static final PacketType type53;
    public static final PacketType type8;
    public static final PacketType type55;
    public static final PacketType type18;
    public static final PacketType type57;
    public static final PacketType type58;
    public static final PacketType type59;
    public static final PacketType type60;
    public static final PacketType type54;
    public static final PacketType type62;
    public static final PacketType type76;
    public static final PacketType type9;
    public static final PacketType type65;
    public static final PacketType type66;
    public static final PacketType type87;
    public static final PacketType type68;
    public static final PacketType type69;
    public static final PacketType type67;
    public static final PacketType type70;
    public static final PacketType type72;
    public static final PacketType type73;
    static final PacketType type74;
    public static final PacketType type30;
    public static final PacketType type77;
    public static final PacketType type99;
    public static final PacketType type78;
    public static final PacketType type79;
    public static final PacketType type80;
    public static final PacketType type63;
    public static final PacketType type95;
    static final PacketType type83;
    public static final PacketType type56;
    public static final PacketType type85;
    public static final PacketType type86;
    public static final PacketType type71;
    public static final PacketType type31;
    public static final PacketType type89;
    public static final PacketType type90;
    public static final PacketType type91;
    public static final PacketType type92;
    public static final PacketType type97;
    public static final PacketType type94;
    public static final PacketType type84;
    public static final PacketType type96;
    public static final PacketType type98;
    public static final PacketType type47;
    public static final PacketType type49;
    public static final PacketType type100;
    public static final PacketType type2;

    /**
     * Holds the size times -1092141035 with int wraparound; size 0 stores 0 and size -1 stores
     * 1092141035.
     */
    final int limit;

    static {
        // Each call passes the id and then the size, and the id always equals the number in the
        // field name, from type1 up to type100.
        type1 = new PacketType(0x1, 0x6);
        type2 = new PacketType(0x2, 0x8);
        // Size -1 is the most common special value, set on eighteen types, from type3 and type4 up
        // to type100.
        type3 = new PacketType(0x3, -0x1);
        type4 = new PacketType(0x4, -0x1);
        type5 = new PacketType(0x5, 0x8);
        type6 = new PacketType(0x6, 0x7);
        type7 = new PacketType(0x7, 0x9);
        type8 = new PacketType(0x8, 0x4);
        type9 = new PacketType(0x9, 0x2);
        type10 = new PacketType(0xa, 0x8);
        type11 = new PacketType(0xb, 0xb);
        type12 = new PacketType(0xc, -0x1);
        // Size 0 is used by exactly five types: type13, type23, type41, type49 and type57.
        type13 = new PacketType(0xd, 0x0);
        type14 = new PacketType(0xe, 0x8);
        type15 = new PacketType(0xf, 0x1);
        type16 = new PacketType(0x10, 0x8);
        type17 = new PacketType(0x11, -0x1);
        type18 = new PacketType(0x12, 0x7);
        type19 = new PacketType(0x13, 0x8);
        type20 = new PacketType(0x14, 0x8);
        type21 = new PacketType(0x15, 0x3);
        type22 = new PacketType(0x16, -0x1);
        type23 = new PacketType(0x17, 0x0);
        type24 = new PacketType(0x18, 0x7);
        type25 = new PacketType(0x19, 0x4);
        type26 = new PacketType(0x1a, 0x6);
        type27 = new PacketType(0x1b, 0x7);
        type28 = new PacketType(0x1c, 0x2);
        type29 = new PacketType(0x1d, 0x8);
        type30 = new PacketType(0x1e, 0x8);
        type31 = new PacketType(0x1f, 0x8);
        type32 = new PacketType(0x20, -0x1);
        type33 = new PacketType(0x21, 0x8);
        type34 = new PacketType(0x22, 0xd);
        type35 = new PacketType(0x23, 0x3);
        type36 = new PacketType(0x24, 0x2);
        type37 = new PacketType(0x25, 0x3);
        type38 = new PacketType(0x26, 0x9);
        type39 = new PacketType(0x27, -0x1);
        // Size -2 appears only here and on type86 and type93.
        type40 = new PacketType(0x28, -0x2);
        type41 = new PacketType(0x29, 0x0);
        type42 = new PacketType(0x2a, 0x7);
        type43 = new PacketType(0x2b, 0x3);
        type44 = new PacketType(0x2c, 0xd);
        type45 = new PacketType(0x2d, -0x1);
        type46 = new PacketType(0x2e, 0xf);
        type47 = new PacketType(0x2f, 0x8);
        type48 = new PacketType(0x30, -0x1);
        type49 = new PacketType(0x31, 0x0);
        type50 = new PacketType(0x32, 0x7);
        type51 = new PacketType(0x33, 0x7);
        type52 = new PacketType(0x34, 0x3);
        type53 = new PacketType(0x35, -0x1);
        type54 = new PacketType(0x36, 0x2);
        type55 = new PacketType(0x37, 0x9);
        type56 = new PacketType(0x38, -0x1);
        type57 = new PacketType(0x39, 0x0);
        type58 = new PacketType(0x3a, 0x3);
        type59 = new PacketType(0x3b, 0xb);
        type60 = new PacketType(0x3c, 0x8);
        type61 = new PacketType(0x3d, 0x3);
        type62 = new PacketType(0x3e, 0xe);
        type63 = new PacketType(0x3f, 0x7);
        // 16 (0x10) is the largest size, shared with type85 and type94; the next largest is 15, on
        // type46 and type82.
        type64 = new PacketType(0x40, 0x10);
        type65 = new PacketType(0x41, 0x8);
        type66 = new PacketType(0x42, 0x8);
        type67 = new PacketType(0x43, -0x1);
        type68 = new PacketType(0x44, 0xd);
        type69 = new PacketType(0x45, 0x4);
        type70 = new PacketType(0x46, 0x8);
        type71 = new PacketType(0x47, 0x3);
        type72 = new PacketType(0x48, 0x5);
        type73 = new PacketType(0x49, 0x8);
        type74 = new PacketType(0x4a, 0x7);
        type75 = new PacketType(0x4b, 0xa);
        type76 = new PacketType(0x4c, 0x8);
        type77 = new PacketType(0x4d, 0x9);
        type78 = new PacketType(0x4e, 0x3);
        type79 = new PacketType(0x4f, 0x3);
        type80 = new PacketType(0x50, -0x1);
        type81 = new PacketType(0x51, 0x3);
        type82 = new PacketType(0x52, 0xf);
        type83 = new PacketType(0x53, 0x2);
        type84 = new PacketType(0x54, -0x1);
        type85 = new PacketType(0x55, 0x10);
        type86 = new PacketType(0x56, -0x2);
        type87 = new PacketType(0x57, 0x8);
        type88 = new PacketType(0x58, 0x8);
        type89 = new PacketType(0x59, 0x3);
        type90 = new PacketType(0x5a, 0x3);
        type91 = new PacketType(0x5b, -0x1);
        type92 = new PacketType(0x5c, -0x1);
        type93 = new PacketType(0x5d, -0x2);
        type94 = new PacketType(0x5e, 0x10);
        type95 = new PacketType(0x5f, 0x7);
        type96 = new PacketType(0x60, 0x3);
        type97 = new PacketType(0x61, 0x7);
        type98 = new PacketType(0x62, -0x1);
        type99 = new PacketType(0x63, 0x4);
        // type100 is the last entry, so ids run from 0 to 100 with no gaps or repeats.
        type100 = new PacketType(0x64, -0x1);

    }

    /**
     * No range check is made, so any int pair is accepted and both values go straight into the
     * multiplied fields.
     */
    PacketType(int i, int size) {
        typeId = -1518757671 * i;
        limit = -1092141035 * size;
    }

    /**
     * Picks one of four shared loaders by the two flags. Primary plus variant gives SlotDefaults,
     * primary alone gives CollisionMap, variant alone gives ClientPreferences, and neither gives
     * RadioSprite. Both variant paths throw IllegalStateException when i is -480097850 or more.
     */
    static Slot selectLoader(boolean primary, boolean variant, int i) {
        try {
            Slot loader;
            if (primary) {
                if (variant) {
                    if (i >= -480097850) {
                        throw new IllegalStateException();
                    }
                    loader = SlotDefaults.loader;
                } else {
                    loader = CollisionMap.cachedRegion;
                }
            } else if (variant) {
                if (i >= -480097850) {
                    throw new IllegalStateException();
                }
                loader = ClientPreferences.storage;
            } else {
                loader = RadioSprite.loadedSprite;
            }
            return loader;
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "gy.n(" + ')');
        }
    }

    /**
     * Opcodes of 2000 and up take their ScriptDef from the int stack and are then handled as the
     * opcode minus 1000, so 2927 acts as 1927. Lower opcodes use ComponentStateA.activeScript or
     * ItemDef.scriptDef, chosen by useComponent. Only 1927 is handled: it returns 1 once an event is
     * queued and 0 when the def has no eventArgs. Every other opcode returns 2.
     */
    static int queueMessage(int opcode, ScriptContext context, boolean useComponent, int guard) {
        try {
            ScriptDef def;
            if (opcode >= 2000) {
                if (guard >= -716259690) {
                    throw new IllegalStateException();
                }
                opcode -= 1000;
                // intSp is lowered through its multiplier before the index is read, so the top int
                // is popped. Its value goes to GameCanvas.lookupEntry, whose result becomes the
                // def.
                def = GameCanvas.lookupEntry(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], 313560965);
            } else if (useComponent) {
                if (guard >= -716259690) {
                    throw new IllegalStateException();
                }
                def = ComponentStateA.activeScript;
            } else {
                def = ItemDef.scriptDef;
            }
            if (1927 == opcode) {
                if (guard >= -716259690) {
                    throw new IllegalStateException();
                }
                // A depth of 10 or more, read through its multiplier, ends the call with a plain
                // RuntimeException, which the catch wraps. As a result, no event is queued past
                // that depth.
                if ((-1964719699 * ScriptStack.depth) >= 10) {
                    if (guard >= -716259690) {
                        throw new IllegalStateException();
                    }
                    throw new RuntimeException();
                } else if (null == def.eventArgs) {
                    if (guard >= -716259690) {
                        throw new IllegalStateException();
                    }
                    return 0;
                } else {
                    // The event shares the def's eventArgs array rather than a copy, and it is
                    // linked at the tail of client.scriptEvents, after any events already there.
                    ScriptEvent scriptevent = new ScriptEvent();
                    scriptevent.source = def;
                    scriptevent.arguments = def.eventArgs;
                    // counter is derived from the current depth by a multiply and add, and depth
                    // itself is left unchanged here.
                    scriptevent.counter = (-1836578885 * ScriptStack.depth) + 177286151;
                    client.scriptEvents.linkLast(scriptevent);
                    return 0x1;
                }
            } else {
                // A 2000-range opcode that does not become 1927, such as 2500, still pops one int
                // for its def before this branch returns 2.
                return 0x2;
            }
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "gy.h(" + ')');
        }
    }

    /**
     * Starts jingle i of ChannelId.primary at the music volume, then sets playingJingle, so that
     * the track resumes once it ends. This happens only while the music is on and i is not -1.
     */
    static void flushPending(int i, int extra, int check) {
        try {
            // musicVolume is read through the same multiplier here and for the volume passed on,
            // so a volume of 0 means nothing starts.
            if ((client.musicVolume * -114703177) != 0) {
                if (check >= -680403570) {
                    throw new IllegalStateException();
                }
                if (-1 != i) {
                    if (check >= -680403570) {
                        throw new IllegalStateException();
                    }
                    // The slot 0 and false are fixed arguments. playingJingle is set only after
                    // setScene returns, so a failing call leaves it unchanged.
                    CameraState.setScene(ChannelId.primary, i, 0x0, -114703177 * client.musicVolume, false);
                    client.playingJingle = true;
                }
            }

        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "gy.fc(" + ')');
        }
    }

    /**
     * Ends every active GroundEffect's two streams in Tier.sceneCache. The references
     * are nulled so nothing is released twice.
     */
    static void releaseAll(int i) {
        try {
            // The walk ends at the first null from stepNext, and the list is cleared only after
            // the walk.
            for (GroundEffect groundeffect = (GroundEffect) GroundEffect.effects.takeFirstAdvancing(); null != groundeffect; groundeffect = (GroundEffect) GroundEffect.effects.stepNext()) {
                if (i >= 1780995647) {
                    throw new IllegalStateException();
                }
                if (null != groundeffect.sprite) {
                    if (i >= 1780995647) {
                        return;
                    }
                    // finishStream receives the stream before the field is nulled. An effect with
                    // only altSprite set still has that one finished below.
                    Tier.sceneCache.finishStream(groundeffect.sprite);
                    groundeffect.sprite = null;
                }
                if (null != groundeffect.altSprite) {
                    if (i >= 1780995647) {
                        throw new IllegalStateException();
                    }
                    Tier.sceneCache.finishStream(groundeffect.altSprite);
                    groundeffect.altSprite = null;
                }
            }
            // Clearing after the loop empties GroundEffect.effects in one step, including effects
            // that had neither stream.
            GroundEffect.effects.clear();
        } catch (RuntimeException e) {
            throw ColorUtils.wrapException(e, "gy.z(" + ')');
        }
    }

}
