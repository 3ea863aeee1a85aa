/*
 * Defines 86 ScriptOpcode constants with ids 0 to 85, each with a second small integer, plus three
 * methods that return all of them in id order. runIntOp is a separate interpreter step that works
 * on the shared static ScriptStack.intSp and ScriptStack.intStack. For a handled instruction
 * number it reads its arguments from intStack, reads client or scene state or calls a lookup
 * helper, writes one int result back and returns 1. For any other number it changes nothing and
 * returns 2. Any RuntimeException raised inside is rethrown through ColorUtils.wrapException with
 * a label naming the method.
 */
package unnamed;

public class ScriptOpcode {
    static int staticValue;
    /**
     * The chunk X of the loaded map region's centre (SceneUpdater.frameSequence holds its Y):
     * store x * -1809071985, read pendingFlag * -302162321.
     */
    static int pendingFlag;
    /**
     * Each constant passes its own suffix as the id, so OP_n is built with id n. Across the table
     * the second argument ranges from -2 (for example OP_1) to 28 (OP_70), and the constructor
     * stores it in stackEffect.
     */
    public static final ScriptOpcode OP_0 = new ScriptOpcode(0, 6);
    public static final ScriptOpcode OP_1 = new ScriptOpcode(1, -2);
    public static final ScriptOpcode OP_2 = new ScriptOpcode(2, 7);
    public static final ScriptOpcode OP_3 = new ScriptOpcode(3, -2);
    public static final ScriptOpcode OP_4 = new ScriptOpcode(4, -2);
    public static final ScriptOpcode OP_5 = new ScriptOpcode(5, 0);
    public static final ScriptOpcode OP_6 = new ScriptOpcode(6, 2);
    public static final ScriptOpcode OP_7 = new ScriptOpcode(7, -1);
    public static final ScriptOpcode OP_8 = new ScriptOpcode(8, 4);
    public static final ScriptOpcode OP_9 = new ScriptOpcode(9, 6);
    public static final ScriptOpcode OP_10 = new ScriptOpcode(10, 5);
    public static final ScriptOpcode OP_11 = new ScriptOpcode(11, 1);
    public static final ScriptOpcode OP_12 = new ScriptOpcode(12, 8);
    public static final ScriptOpcode OP_13 = new ScriptOpcode(13, 10);
    public static final ScriptOpcode OP_14 = new ScriptOpcode(14, -2);
    public static final ScriptOpcode OP_15 = new ScriptOpcode(15, -2);
    public static final ScriptOpcode OP_16 = new ScriptOpcode(16, 0);
    public static final ScriptOpcode OP_17 = new ScriptOpcode(17, 1);
    public static final ScriptOpcode OP_18 = new ScriptOpcode(18, 20);
    public static final ScriptOpcode OP_19 = new ScriptOpcode(19, 6);
    public static final ScriptOpcode OP_20 = new ScriptOpcode(20, -1);
    public static final ScriptOpcode OP_21 = new ScriptOpcode(21, 14);
    public static final ScriptOpcode OP_22 = new ScriptOpcode(22, -1);
    public static final ScriptOpcode OP_23 = new ScriptOpcode(23, -1);
    public static final ScriptOpcode OP_24 = new ScriptOpcode(24, 6);
    public static final ScriptOpcode OP_25 = new ScriptOpcode(25, 2);
    public static final ScriptOpcode OP_26 = new ScriptOpcode(26, 8);
    public static final ScriptOpcode OP_27 = new ScriptOpcode(27, 12);
    public static final ScriptOpcode OP_28 = new ScriptOpcode(28, -2);
    public static final ScriptOpcode OP_29 = new ScriptOpcode(29, 2);
    public static final ScriptOpcode OP_30 = new ScriptOpcode(30, 3);
    public static final ScriptOpcode OP_31 = new ScriptOpcode(31, -2);
    public static final ScriptOpcode OP_32 = new ScriptOpcode(32, -2);
    public static final ScriptOpcode OP_33 = new ScriptOpcode(33, 5);
    public static final ScriptOpcode OP_34 = new ScriptOpcode(34, 3);
    public static final ScriptOpcode OP_35 = new ScriptOpcode(35, 1);
    public static final ScriptOpcode OP_36 = new ScriptOpcode(36, -2);
    public static final ScriptOpcode OP_37 = new ScriptOpcode(37, 6);
    public static final ScriptOpcode OP_38 = new ScriptOpcode(38, 15);
    public static final ScriptOpcode OP_39 = new ScriptOpcode(39, 6);
    public static final ScriptOpcode OP_40 = new ScriptOpcode(40, 6);
    public static final ScriptOpcode OP_41 = new ScriptOpcode(41, 5);
    public static final ScriptOpcode OP_42 = new ScriptOpcode(42, 6);
    public static final ScriptOpcode OP_43 = new ScriptOpcode(43, 1);
    public static final ScriptOpcode OP_44 = new ScriptOpcode(44, 2);
    public static final ScriptOpcode OP_45 = new ScriptOpcode(45, -2);
    public static final ScriptOpcode OP_46 = new ScriptOpcode(46, 6);
    public static final ScriptOpcode OP_47 = new ScriptOpcode(47, 1);
    public static final ScriptOpcode OP_48 = new ScriptOpcode(48, -2);
    public static final ScriptOpcode OP_49 = new ScriptOpcode(49, -2);
    public static final ScriptOpcode OP_50 = new ScriptOpcode(50, 8);
    public static final ScriptOpcode OP_51 = new ScriptOpcode(51, 4);
    public static final ScriptOpcode OP_52 = new ScriptOpcode(52, 0);
    public static final ScriptOpcode OP_53 = new ScriptOpcode(53, -2);
    public static final ScriptOpcode OP_54 = new ScriptOpcode(54, 4);
    public static final ScriptOpcode OP_55 = new ScriptOpcode(55, 1);
    public static final ScriptOpcode OP_56 = new ScriptOpcode(56, -2);
    public static final ScriptOpcode OP_57 = new ScriptOpcode(57, 2);
    public static final ScriptOpcode OP_58 = new ScriptOpcode(58, 0);
    public static final ScriptOpcode OP_59 = new ScriptOpcode(59, -2);
    public static final ScriptOpcode OP_60 = new ScriptOpcode(60, 2);
    public static final ScriptOpcode OP_61 = new ScriptOpcode(61, -2);
    public static final ScriptOpcode OP_62 = new ScriptOpcode(62, -1);
    public static final ScriptOpcode OP_63 = new ScriptOpcode(63, 6);
    public static final ScriptOpcode OP_64 = new ScriptOpcode(64, 4);
    public static final ScriptOpcode OP_65 = new ScriptOpcode(65, 2);
    public static final ScriptOpcode OP_66 = new ScriptOpcode(66, -2);
    public static final ScriptOpcode OP_67 = new ScriptOpcode(67, 0);
    public static final ScriptOpcode OP_68 = new ScriptOpcode(68, 6);
    public static final ScriptOpcode OP_69 = new ScriptOpcode(69, 2);
    public static final ScriptOpcode OP_70 = new ScriptOpcode(70, 28);
    public static final ScriptOpcode OP_71 = new ScriptOpcode(71, -2);
    public static final ScriptOpcode OP_72 = new ScriptOpcode(72, 2);
    public static final ScriptOpcode OP_73 = new ScriptOpcode(73, 8);
    public static final ScriptOpcode OP_74 = new ScriptOpcode(74, 0);
    public static final ScriptOpcode OP_75 = new ScriptOpcode(75, 10);
    public static final ScriptOpcode OP_76 = new ScriptOpcode(76, 0);
    public static final ScriptOpcode OP_77 = new ScriptOpcode(77, 4);
    public static final ScriptOpcode OP_78 = new ScriptOpcode(78, 5);
    public static final ScriptOpcode OP_79 = new ScriptOpcode(79, 2);
    public static final ScriptOpcode OP_80 = new ScriptOpcode(80, -1);
    public static final ScriptOpcode OP_81 = new ScriptOpcode(81, 4);
    public static final ScriptOpcode OP_82 = new ScriptOpcode(82, -2);
    public static final ScriptOpcode OP_83 = new ScriptOpcode(83, 5);
    public static final ScriptOpcode OP_84 = new ScriptOpcode(84, 7);
    public static final ScriptOpcode OP_85 = new ScriptOpcode(85, 4);

    /**
     * Holds the effect argument multiplied by -1930574691, not the raw number. An effect of 0
     * stores 0, but an effect of 1 stores -1930574691, so comparing this field directly with a
     * plain effect value gives the wrong answer.
     */
    public final int stackEffect;
    /**
     * Holds id * -320803791 rather than the id itself. Only OP_0 stores a value equal to its plain
     * id, since 0 times anything is 0; OP_5, for example, stores -1604018955.
     */
    public final int opcodeId;

    /**
     * Scales both arguments before storing them, so every reader of the two final fields must undo
     * the same scaling. Any RuntimeException is rethrown through ColorUtils.wrapException with the
     * label "gv.<init>()", the same wrapping runIntOp uses.
     */
    ScriptOpcode(int id, int effect) {
        try {
            this.opcodeId = id * -320803791;
            this.stackEffect = -1930574691 * effect;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gv.<init>(").append(')').toString());
        }

    }

    /**
     * Builds a new 86-slot array on every call, with OP_i at index i, so an index into the result
     * equals the id the constant was built with. Writing into the returned array changes neither
     * the constants nor the arrays handed out by later calls.
     */
    public static ScriptOpcode[] allOpcodes() {
        ScriptOpcode[] allOpcodes = new ScriptOpcode[86];
        allOpcodes[0] = OP_0;
        allOpcodes[1] = OP_1;
        allOpcodes[2] = OP_2;
        allOpcodes[3] = OP_3;
        allOpcodes[4] = OP_4;
        allOpcodes[5] = OP_5;
        allOpcodes[6] = OP_6;
        allOpcodes[7] = OP_7;
        allOpcodes[8] = OP_8;
        allOpcodes[9] = OP_9;
        allOpcodes[10] = OP_10;
        allOpcodes[11] = OP_11;
        allOpcodes[12] = OP_12;
        allOpcodes[13] = OP_13;
        allOpcodes[14] = OP_14;
        allOpcodes[15] = OP_15;
        allOpcodes[16] = OP_16;
        allOpcodes[17] = OP_17;
        allOpcodes[18] = OP_18;
        allOpcodes[19] = OP_19;
        allOpcodes[20] = OP_20;
        allOpcodes[21] = OP_21;
        allOpcodes[22] = OP_22;
        allOpcodes[23] = OP_23;
        allOpcodes[24] = OP_24;
        allOpcodes[25] = OP_25;
        allOpcodes[26] = OP_26;
        allOpcodes[27] = OP_27;
        allOpcodes[28] = OP_28;
        allOpcodes[29] = OP_29;
        allOpcodes[30] = OP_30;
        allOpcodes[31] = OP_31;
        allOpcodes[32] = OP_32;
        allOpcodes[33] = OP_33;
        allOpcodes[34] = OP_34;
        allOpcodes[35] = OP_35;
        allOpcodes[36] = OP_36;
        allOpcodes[37] = OP_37;
        allOpcodes[38] = OP_38;
        allOpcodes[39] = OP_39;
        allOpcodes[40] = OP_40;
        allOpcodes[41] = OP_41;
        allOpcodes[42] = OP_42;
        allOpcodes[43] = OP_43;
        allOpcodes[44] = OP_44;
        allOpcodes[45] = OP_45;
        allOpcodes[46] = OP_46;
        allOpcodes[47] = OP_47;
        allOpcodes[48] = OP_48;
        allOpcodes[49] = OP_49;
        allOpcodes[50] = OP_50;
        allOpcodes[51] = OP_51;
        allOpcodes[52] = OP_52;
        allOpcodes[53] = OP_53;
        allOpcodes[54] = OP_54;
        allOpcodes[55] = OP_55;
        allOpcodes[56] = OP_56;
        allOpcodes[57] = OP_57;
        allOpcodes[58] = OP_58;
        allOpcodes[59] = OP_59;
        allOpcodes[60] = OP_60;
        allOpcodes[61] = OP_61;
        allOpcodes[62] = OP_62;
        allOpcodes[63] = OP_63;
        allOpcodes[64] = OP_64;
        allOpcodes[65] = OP_65;
        allOpcodes[66] = OP_66;
        allOpcodes[67] = OP_67;
        allOpcodes[68] = OP_68;
        allOpcodes[69] = OP_69;
        allOpcodes[70] = OP_70;
        allOpcodes[71] = OP_71;
        allOpcodes[72] = OP_72;
        allOpcodes[73] = OP_73;
        allOpcodes[74] = OP_74;
        allOpcodes[75] = OP_75;
        allOpcodes[76] = OP_76;
        allOpcodes[77] = OP_77;
        allOpcodes[78] = OP_78;
        allOpcodes[79] = OP_79;
        allOpcodes[80] = OP_80;
        allOpcodes[81] = OP_81;
        allOpcodes[82] = OP_82;
        allOpcodes[83] = OP_83;
        allOpcodes[84] = OP_84;
        allOpcodes[85] = OP_85;
        return allOpcodes;
    }

    /**
     * Returns the same 86 constants as allOpcodes, again in a fresh array. Here the position in
     * the initializer list alone sets each index, so a constant inserted out of order would break
     * the index-equals-id rule.
     */
    public static ScriptOpcode[] allOpcodesArray() {
        return new ScriptOpcode[]{OP_0, OP_1, OP_2, OP_3, OP_4, OP_5, OP_6, OP_7, OP_8, OP_9, OP_10, OP_11, OP_12, OP_13, OP_14, OP_15, OP_16, OP_17, OP_18, OP_19, OP_20, OP_21, OP_22, OP_23, OP_24, OP_25, OP_26, OP_27, OP_28, OP_29, OP_30, OP_31, OP_32, OP_33, OP_34, OP_35, OP_36, OP_37, OP_38, OP_39, OP_40, OP_41, OP_42, OP_43, OP_44, OP_45, OP_46, OP_47, OP_48, OP_49, OP_50, OP_51, OP_52, OP_53, OP_54, OP_55, OP_56, OP_57, OP_58, OP_59, OP_60, OP_61, OP_62, OP_63, OP_64, OP_65, OP_66, OP_67, OP_68, OP_69, OP_70, OP_71, OP_72, OP_73, OP_74, OP_75, OP_76, OP_77, OP_78, OP_79, OP_80, OP_81, OP_82, OP_83, OP_84, OP_85};
    }

    /**
     * Gives the same contents as the two methods above. Adding an opcode means extending all three
     * builders, and changing the size 86 in the two that allocate explicitly.
     */
    public static ScriptOpcode[] allOpcodesIndexed() {
        ScriptOpcode[] objects = new ScriptOpcode[86];
        objects[0] = OP_0;
        objects[1] = OP_1;
        objects[2] = OP_2;
        objects[3] = OP_3;
        objects[4] = OP_4;
        objects[5] = OP_5;
        objects[6] = OP_6;
        objects[7] = OP_7;
        objects[8] = OP_8;
        objects[9] = OP_9;
        objects[10] = OP_10;
        objects[11] = OP_11;
        objects[12] = OP_12;
        objects[13] = OP_13;
        objects[14] = OP_14;
        objects[15] = OP_15;
        objects[16] = OP_16;
        objects[17] = OP_17;
        objects[18] = OP_18;
        objects[19] = OP_19;
        objects[20] = OP_20;
        objects[21] = OP_21;
        objects[22] = OP_22;
        objects[23] = OP_23;
        objects[24] = OP_24;
        objects[25] = OP_25;
        objects[26] = OP_26;
        objects[27] = OP_27;
        objects[28] = OP_28;
        objects[29] = OP_29;
        objects[30] = OP_30;
        objects[31] = OP_31;
        objects[32] = OP_32;
        objects[33] = OP_33;
        objects[34] = OP_34;
        objects[35] = OP_35;
        objects[36] = OP_36;
        objects[37] = OP_37;
        objects[38] = OP_38;
        objects[39] = OP_39;
        objects[40] = OP_40;
        objects[41] = OP_41;
        objects[42] = OP_42;
        objects[43] = OP_43;
        objects[44] = OP_44;
        objects[45] = OP_45;
        objects[46] = OP_46;
        objects[47] = OP_47;
        objects[48] = OP_48;
        objects[49] = OP_49;
        objects[50] = OP_50;
        objects[51] = OP_51;
        objects[52] = OP_52;
        objects[53] = OP_53;
        objects[54] = OP_54;
        objects[55] = OP_55;
        objects[56] = OP_56;
        objects[57] = OP_57;
        objects[58] = OP_58;
        objects[59] = OP_59;
        objects[60] = OP_60;
        objects[61] = OP_61;
        objects[62] = OP_62;
        objects[63] = OP_63;
        objects[64] = OP_64;
        objects[65] = OP_65;
        objects[66] = OP_66;
        objects[67] = OP_67;
        objects[68] = OP_68;
        objects[69] = OP_69;
        objects[70] = OP_70;
        objects[71] = OP_71;
        objects[72] = OP_72;
        objects[73] = OP_73;
        objects[74] = OP_74;
        objects[75] = OP_75;
        objects[76] = OP_76;
        objects[77] = OP_77;
        objects[78] = OP_78;
        objects[79] = OP_79;
        objects[80] = OP_80;
        objects[81] = OP_81;
        objects[82] = OP_82;
        objects[83] = OP_83;
        objects[84] = OP_84;
        objects[85] = OP_85;
        return objects;
    }

    /**
     * Compares in_opcode against each handled number in turn; the first match does its work and
     * returns 1. Handled numbers are 3300 to 3318 and 3321 to 3325. The in_args and bool
     * parameters are not read in any branch. Each branch writes exactly one result using the same
     * expression: subtract 2080829107 from intSp, multiply the new value by 313560965, and
     * subtract 1 to get the slot.
     */
    static int runIntOp(int in_opcode, ScriptContext in_args, boolean bool, int return_value) {
        try {
            if (in_opcode == 3300) {
                // Takes no arguments, so the only change to intSp is the single adjustment made
                // while writing the result. client.cycle is scaled by 1080568465 before it is
                // stored.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1080568465 * client.cycle;
                return 1;
            }
            if (in_opcode == 3301) {
                // Many branches throw IllegalStateException when return_value is 1851055999 or
                // more. The catch at the end wraps it. In every branch the first such check runs
                // before intSp is touched, so a throw from it leaves the stack pointer unchanged.
                // Branches 3300, 3302, 3306, 3307, 3309 and 3310 have no such check and ignore
                // return_value.
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                // Two-argument branches (3301 to 3303 and 3313 to 3315) move intSp once by
                // 133309082 and read the value at the resulting index and the one after it. arg0
                // is therefore the lower slot, and swapping the two reads would swap the
                // parameters passed to the helper.
                ScriptStack.intSp -= 133309082;
                int arg0 = ScriptStack.intStack[ScriptStack.intSp * 313560965];
                int arg1 = ScriptStack.intStack[1 + ScriptStack.intSp * 313560965];
                // Passes both arguments plus a fixed third argument to GameUtil.getDefinitionValue
                // and stores its result as the single output.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = GameUtil.getDefinitionValue(arg0, arg1, -9791286);
                return 1;
            }
            if (3302 == in_opcode) {
                ScriptStack.intSp -= 133309082;
                int arg0 = ScriptStack.intStack[ScriptStack.intSp * 313560965];
                int arg1 = ScriptStack.intStack[313560965 * ScriptStack.intSp + 1];
                // Reads its arguments exactly as 3301 does, but hands them to HslColour.getValue
                // instead.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = HslColour.getValue(arg0, arg1, (byte) 1);
                return 1;
            }
            if (3303 == in_opcode) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                ScriptStack.intSp -= 133309082;
                int arg0 = ScriptStack.intStack[ScriptStack.intSp * 313560965];
                int arg1 = ScriptStack.intStack[1 + 313560965 * ScriptStack.intSp];
                // The result is whatever ItemContainer.countItem returns for the two arguments,
                // taken in stack order.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ItemContainer.countItem(arg0, arg1);
                return 1;
            }
            if (3304 == in_opcode) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                // Single-argument branches (3304 to 3307 and 3309 to 3311) read after subtracting
                // -2080829107, that is, after adding 2080829107. The write on the next line then
                // subtracts 2080829107 again, so intSp ends the branch at the value it had on
                // entry.
                int id = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                // Scales the value field of the object that ConfigType.getItem returns by
                // -1122330625 before storing it.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ConfigType.getItem(id, -61677673).value * -1122330625;
                return 1;
            }
            if (3305 == in_opcode) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                // The index comes straight from the script with no range check here. A value
                // outside client.currentLevels throws ArrayIndexOutOfBoundsException, which the
                // catch below wraps.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.currentLevels[index];
                return 1;
            }
            if (3306 == in_opcode) {
                // Like 3305, the index comes from the script with no range check here. 3306 reads
                // client.levels and 3307 reads client.experience.
                int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.levels[index];
                return 1;
            }
            if (3307 == in_opcode) {
                int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.experience[index];
                return 1;
            }
            if (3308 == in_opcode) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                // Packs three fields into one int: bits 28 and up, bits 14 to 27, and bits 0 to
                // 13. With values 1, 3200 and 3200 this gives 268435456 + 52428800 + 3200 =
                // 320867456. 3309 and 3311 return the lower two fields unchanged only while each
                // stays within 0 to 16383; a larger middle value spills into the top field.
                int plane = 1984702959 * RegionBounds.pendingCount;
                // Shifting right by 7 divides by 128 and rounds toward negative infinity, so 6400
                // becomes 50 and -1 becomes -1. The scaled SceneConstants.counter is then added as
                // a base.
                int worldX = (SceneConstants.loader.x * -1124819045 >> 7) + -369406041 * SceneConstants.counter;
                // Same calculation for the low field, using loader.y and GameFlags.baseY as the
                // base.
                int worldY = GameFlags.baseY * -2101282847 + (SceneConstants.loader.y * 682054857 >> 7);
                // packs plane, x and y into one coordinate value
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = worldY + ((plane << 28) + (worldX << 14));
                return 1;
            }
            if (3309 == in_opcode) {
                int coord = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                // Undoes the middle field of the 3308 packing. Shift binds tighter than &, so
                // 320867456 >> 14 = 19584, and 19584 & 0x3fff = 3200.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = coord >> 14 & 0x3fff;
                return 1;
            }
            if (in_opcode == 3310) {
                int coord = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                // Arithmetic shift with no mask, so 320867456 gives 1. A packed value whose top
                // field is 8 or more has the sign bit set: 8 << 28 is Integer.MIN_VALUE, and
                // shifting it back gives -8.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = coord >> 28;
                return 1;
            }
            if (3311 == in_opcode) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                int coord = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
                // Keeps only the low 14 bits; the 3308 example value gives 3200.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = coord & 0x3fff;
                return 1;
            }
            if (in_opcode == 3312) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                int[] stack = ScriptStack.intStack;
                // The result slot is computed, moving intSp, before the flag is chosen. Both
                // outcomes are then written to that one slot.
                int slot = (ScriptStack.intSp -= 2080829107) * 313560965 - 1;
                int flag;
                if (client.chatEnabled) {
                    if (return_value >= 1851055999) {
                        throw new IllegalStateException();
                    }
                    flag = 1;
                } else {
                    flag = 0;
                }
                stack[slot] = flag;
                return 1;
            }
            if (3313 == in_opcode) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                ScriptStack.intSp -= 133309082;
                // 3313 to 3315 repeat 3301 to 3303 but add 32768 to the first argument, so a
                // script value of 5 reaches the helper as 32773. In 3313 the constant third
                // argument to getDefinitionValue differs from the one in 3301.
                int arg0 = 32768 + ScriptStack.intStack[ScriptStack.intSp * 313560965];
                int arg1 = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = GameUtil.getDefinitionValue(arg0, arg1, -1207435880);
                return 1;
            }
            if (in_opcode == 3314) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                ScriptStack.intSp -= 133309082;
                int arg0 = 32768 + ScriptStack.intStack[ScriptStack.intSp * 313560965];
                int arg1 = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = HslColour.getValue(arg0, arg1, (byte) 1);
                return 1;
            }
            if (in_opcode == 3315) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                ScriptStack.intSp -= 133309082;
                int arg0 = 32768 + ScriptStack.intStack[ScriptStack.intSp * 313560965];
                int arg1 = ScriptStack.intStack[1 + 313560965 * ScriptStack.intSp];
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ItemContainer.countItem(arg0, arg1);
                return 1;
            }
            if (in_opcode == 3316) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                // Pushes the scaled client.playerRights only when it is at least 2. Values of 0, 1
                // or any negative number all push 0, so a script cannot tell them apart.
                if (-2028586371 * client.playerRights >= 2) {
                    if (return_value >= 1851055999) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.playerRights * -2028586371;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                }
                return 1;
            }
            if (in_opcode == 3317) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                // 3317 to 3324 read no arguments. Each pushes one client field multiplied by its
                // own constant, and these multipliers differ from field to field.
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.resizeCount * -1130052375;
                return 1;
            }
            if (in_opcode == 3318) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1846758827 * client.worldId;
                return 1;
            }
            // 3319 and 3320 have no branch, so they fall through to the final return of 2 without
            // touching the stack.
            if (3321 == in_opcode) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.energy * -140222153;
                return 1;
            }
            if (3322 == in_opcode) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1946560921 * client.weight;
                return 1;
            }
            if (3323 == in_opcode) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                // Turns the boolean client.cameraLocked into 1 or 0 for the int-only stack.
                if (client.cameraLocked) {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1;
                } else {
                    ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                }
                return 1;
            }
            if (3324 == in_opcode) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1282298749 * client.displayFlags;
                return 1;
            }
            if (3325 == in_opcode) {
                if (return_value >= 1851055999) {
                    throw new IllegalStateException();
                }
                // 266618164 is twice the 133309082 that the two-argument branches use. The four
                // arguments come from four consecutive slots, with arg0 the lowest.
                ScriptStack.intSp -= 266618164;
                int arg0 = ScriptStack.intStack[313560965 * ScriptStack.intSp];
                int arg1 = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
                int arg2 = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 2];
                // arg0 and arg3 are both added unshifted. With arguments 3200, 3200, 1 and 0 the
                // result is 3200 + 52428800 + 268435456 + 0 = 320867456, matching the 3308
                // example. A sum of arg0 and arg3 above 16383 carries into the bits that 3309
                // reads.
                int arg3 = ScriptStack.intStack[3 + ScriptStack.intSp * 313560965];
                // combines four stack values, shifting the second by 14 and the third by 28 bits
                ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = arg0 + (arg1 << 14) + (arg2 << 28) + arg3;
                return 1;
            }
            // Reached only when no branch matched, and no branch changes state before its number
            // check, so the stack is exactly as it was on entry.
            return 2;
        } catch (RuntimeException e) {
            // Catches out-of-range indexes from 3305 to 3307, the IllegalStateException guards,
            // and failures inside the helpers, and rethrows them wrapped with the label "gv.ac()".
            // Changes to intSp made before the failure are not undone.
            throw ColorUtils.wrapException(e, new StringBuilder().append("gv.ac(").append(')').toString());
        }
    }

}
