/*
 * Interprets a small integer bytecode held in a ScriptDef, and loads item definitions through a
 * shared cache. In evaluateScript, each opcode in one int array either pushes a value or picks an
 * operator. A pushed value is read from client state, config tables or the codes themselves. An
 * operator decides how the next value folds into a running total. Opcodes 4 and 10 look up an
 * entry through GameCanvas.lookupEntry and ConfigType.getItem, then scan that entry's item arrays.
 * loadItemDef returns the cached ItemDef for an id, or decodes one from archive group 3 and caches
 * it.
 */
package unnamed;

public class ScriptEvaluator {
    public static final int VERSION = 1402;
    static final int BUFFER_SIZE = 128;

    /**
     * Construction always ends with an Error. The handler catches only RuntimeException, so the
     * Error propagates and no instance is made.
     */
    ScriptEvaluator() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("hq.<init>(").append(')').toString());
        }
    }

    // Runs the script at the given index; -2 when there is no such script, -1 when evaluation fails.
    static final int evaluateScript(ScriptDef scriptDef, int i, byte b) {
        // The flag b must exceed 1. With b of 1 or less, every path through an in-range script
        // throws IllegalStateException, and the inner handler turns it into -1. An index past the
        // end throws from the check after the loop, and that exception is wrapped. Only a null
        // scripts array still returns -2.
        try {
            if (null != scriptDef.scripts) {
                if (i < scriptDef.scripts.length) {
                    try {
                        // pos is the read cursor and result is the running total. pendingOp is the
                        // operator the next value applies: 0 add, 1 subtract, 2 divide, 3
                        // multiply.
                        int[] codes = scriptDef.scripts[i];
                        int result = 0;
                        int pos = 0;
                        int pendingOp = 0;

                        while (true) {
                            // Each opcode consumes its own operands by advancing pos. Reading past
                            // the end throws ArrayIndexOutOfBoundsException, which becomes -1, so
                            // a script without a terminating 0 yields -1.
                            int opcode = codes[pos++];
                            int value = 0;
                            int nextOp = 0;
                            // Opcode 0 ends the script and returns the total. result starts at 0
                            // and pendingOp at add, so the first value is simply added.
                            if (0 == opcode) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                return result;
                            }

                            if (opcode == 1) {
                                value = client.currentLevels[codes[pos++]];
                            }

                            if (2 == opcode) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                value = client.levels[codes[pos++]];
                            }

                            if (opcode == 3) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                value = client.experience[codes[pos++]];
                            }

                            block2:
                            {
                                if (opcode == 4) {
                                    if (b <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    // Java evaluates operands left to right, so the first code
                                    // forms the high 16 bits and the second is added as the low
                                    // part. For example, codes 3 and 5 give key 3 * 65536 + 5 =
                                    // 196613.
                                    ScriptDef def = GameCanvas.lookupEntry((codes[pos++] << 16) + codes[pos++], 313560965);
                                    int id = codes[pos++];
                                    if (id != -1) {
                                        if (ConfigType.getItem(id, 1064433974).members) {
                                            if (b <= 1) {
                                                throw new IllegalStateException();
                                            }
                                            // A members item on a non-members world leaves the
                                            // block before the quantity scan, so value stays 0.
                                            if (!client.membersWorld) break block2;
                                        }

                                        for (int j = 0; j < def.itemIds.length; j++) {
                                            // Stored item ids are one higher than the script's id,
                                            // so id 4 matches an entry of 5. The quantities of
                                            // every matching slot are summed.
                                            if (1 + id == def.itemIds[j]) {
                                                if (b <= 1) {
                                                    throw new IllegalStateException();
                                                }
                                                value += def.itemQuantities[j];
                                            }
                                        }
                                    }
                                }
                            }

                            if (opcode == 5) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                // Opcodes 5 and 7 use their operand as an index into
                                // BitConfig.varpValues.
                                value = BitConfig.varpValues[codes[pos++]];
                            }

                            if (6 == opcode) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                // Opcode 6 indexes xpTable by the skill's level minus one, so
                                // level 1 reads entry 0. A level of 0 gives index -1, and the
                                // script ends with -1.
                                value = XpTable.xpTable[client.levels[codes[pos++]] - 1];
                            }

                            if (opcode == 7) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                // Integer division truncates: a variable of 46875 gives 100, and
                                // 46874 gives 99. The product is an int, so values above about 21
                                // million overflow before dividing.
                                value = BitConfig.varpValues[codes[pos++]] * 100 / 46875;
                            }

                            if (opcode == 8) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                // Opcodes 8, 11 and 12 each read one field scaled by a constant
                                // and consume no operand.
                                value = SceneConstants.loader.combatLevel * -1877190243;
                            }

                            if (opcode == 9) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                // Sums levels over slots 0 to 24, counting only slots flagged in
                                // XpTable.validFlags.
                                for (int id = 0; id < 25; id++) {
                                    if (XpTable.validFlags[id]) {
                                        if (b <= 1) {
                                            throw new IllegalStateException();
                                        }
                                        value += client.levels[id];
                                    }
                                }
                            }

                            block3:
                            {
                                if (opcode == 10) {
                                    ScriptDef def = GameCanvas.lookupEntry((codes[pos++] << 16) + codes[pos++], 313560965);
                                    int id = codes[pos++];
                                    if (id != -1) {
                                        if (b <= 1) {
                                            throw new IllegalStateException();
                                        }
                                        if (ConfigType.getItem(id, 1133407985).members) {
                                            if (!client.membersWorld) break block3;
                                            if (b <= 1) {
                                                throw new IllegalStateException();
                                            }
                                        }

                                        // Opcode 10 is a presence test. The value becomes
                                        // 999999999 at the first slot holding id + 1. It stays 0
                                        // otherwise, including for id -1 or a members item off a
                                        // members world.
                                        for (int j = 0; j < def.itemIds.length; j++) {
                                            if (def.itemIds[j] == id + 1) {
                                                if (b <= 1) {
                                                    throw new IllegalStateException();
                                                }
                                                value = 999999999;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            if (11 == opcode) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                value = -140222153 * client.energy;
                            }

                            if (opcode == 12) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                value = client.weight * -1946560921;
                            }

                            if (opcode == 13) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                int flag;
                                // The second operand is a bit index, taken modulo 32 by Java's
                                // shift. A variable of 5 with bit 2 gives 5 & 4 = 4, so the value
                                // is 1.
                                if (0 != (BitConfig.varpValues[codes[pos++]] & 1 << codes[pos++])) {
                                    if (b <= 1) {
                                        throw new IllegalStateException();
                                    }

                                    flag = 1;
                                } else {
                                    flag = 0;
                                }
                                value = flag;
                            }

                            if (14 == opcode) {
                                // Opcode 14 has no flag check and passes its operand to
                                // CollisionFlags.getRegionFlag.
                                value = CollisionFlags.getRegionFlag(codes[pos++], (byte) -123);
                            }

                            if (opcode == 15) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                // Opcodes 15 to 17 push no value. They only set the operator for
                                // the next value: subtract, divide or multiply.
                                nextOp = 1;
                            }

                            if (16 == opcode) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                nextOp = 2;
                            }

                            if (opcode == 17) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                nextOp = 3;
                            }

                            if (opcode == 18) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                // The scaled loader field is shifted right by 7 bits before the
                                // second scaled term is added. For a non-negative product, that
                                // shift floors a division by 128.
                                value = (-1124819045 * SceneConstants.loader.x >> 7) + SceneConstants.counter * -369406041;
                            }

                            if (opcode == 19) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }
                                value = (682054857 * SceneConstants.loader.y >> 7) + -2101282847 * GameFlags.baseY;
                            }

                            if (opcode == 20) {
                                // Opcode 20 pushes its operand as a literal.
                                value = codes[pos++];
                            }

                            // Only value opcodes reach this fold. Opcodes outside 0 to 20 push 0
                            // and consume no operand. Trace of {20, 7, 16, 20, 2, 0}: 7 is added
                            // to give 7, 16 sets divide, 7 / 2 = 3, and 0 returns 3.
                            if (0 == nextOp) {
                                if (b <= 1) {
                                    throw new IllegalStateException();
                                }

                                if (pendingOp == 0) {
                                    if (b <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    result += value;
                                }

                                if (pendingOp == 1) {
                                    if (b <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    result -= value;
                                }

                                if (pendingOp == 2) {
                                    if (b <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    // A zero divisor is skipped, leaving result unchanged.
                                    if (value != 0) {
                                        if (b <= 1) {
                                            throw new IllegalStateException();
                                        }
                                        result /= value;
                                    }
                                }

                                if (3 == pendingOp) {
                                    if (b <= 1) {
                                        throw new IllegalStateException();
                                    }
                                    result *= value;
                                }

                                // An operator applies to one value only, then reverts to add.
                                pendingOp = 0;
                            } else {
                                pendingOp = nextOp;
                            }
                        }
                    } catch (Exception exception) {
                        // Any failure during evaluation becomes -1 rather than propagating. This
                        // covers a null script at the index, a negative index and a bad operand
                        // index.
                        return -1;
                    }
                }

                if (b <= 1) {
                    throw new IllegalStateException();
                }
            }

            // Reached when scripts is null, or when the index is at or past its length and b
            // exceeds 1.
            return -2;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("hq.ia(").append(')').toString());
        }
    }

    /**
     * Returns the cached definition for id, or reads file id of archive group 3 and decodes it
     * into a new ItemDef. When the file exists, a check equal to 1725125398 fails with a wrapped
     * IllegalStateException.
     */
    public static ItemDef loadItemDef(int id, int check) {
        try {
            ItemDef cached = (ItemDef) ItemDef.cache.get(id);
            if (cached != null) {
                return cached;
            }

            byte[] data = ItemDef.archive.getFile(3, id, (short) -5809);
            ItemDef def = new ItemDef();
            if (data != null) {
                if (check == 1725125398) {
                    throw new IllegalStateException();
                }
                def.decodeOpcodes(new Buffer(data), 801046571);
            }

            // A missing file still caches a default ItemDef, so later calls return that empty
            // definition without reading the archive again.
            ItemDef.cache.insertNode(def, id);
            return def;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, new StringBuilder().append("hq.z(").append(')').toString());
        }
    }
}
