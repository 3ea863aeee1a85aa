/*
 * Handles script opcodes 6500 to 6526 against ScriptStack's int and string stacks. Each handled op
 * pops its arguments, reads world-list, definition or display state, pushes its results and
 * returns 1. Any other opcode returns 2 and leaves the stacks unchanged. Every world-record op
 * pushes the same six-value record, so a script reads one layout whether the lookup hit or missed.
 * Among its statics are a log-scale helper and a model-cache flush.
 */
package unnamed;

/**
 * Besides the statics it hosts, a user-list comparator (friend list op 3636, chat channel op
 * 3652): by rank among the entries that are online (world not 0). Unreversed, the higher rank
 * sorts first; reversed, the lower. Equal ranks, or an entry that is offline, go to
 * compareFallback.
 */
public class ScriptOps extends AbstractSorter {

	/**
	 * When true, compareOnlineRanks subtracts the second rank from the first instead of the first
	 * from the second, flipping the order.
	 */
	boolean reversed;

	public static final int OP_ZERO = 0;

	public static final int OP_ONE = 1;

	public static final int OP_TWO = 2;

	public static final int OP_THREE = 3;

	public static final int OP_SEVEN = 7;

	public static final int OP_THIRTY = 30;

	static final int OP_TWENTY_SIX = 26;

	static IdEnum activeSession;

	static DialogState pendingPanel;

	/**
	 * Sets the window mode that ParamDecoder.getRenderMode reports, 1 fixed or 2 resizable, and
	 * lays the root interface out again.
	 */
	static void execute(int mode, byte guard) {
		client.alternateMode = mode == 2;
		LayoutUpdater.update(-1765847825);
	}

	/**
	 * Empties both ModelDefinition caches; the argument is not read.
	 */
	public static void flushSystems(int unused) {
		try {
			ModelDefinition.instanceCache.clear();
			ModelDefinition.modelCache.clear();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hg.r(" + ')');
		}
	}

	/**
	 * Runs one opcode and returns 1 if it is handled, 2 otherwise. On the int stack, writing at
	 * the decoded pointer minus one after a step pushes a value, and reading at the decoded
	 * pointer after the opposite step pops one; the string stack follows the same pattern through
	 * stringStackSize. Most branches throw IllegalStateException unless guard is 1490314370; 6511,
	 * 6515, 6520, 6523 and 6524 do not check it on entry.
	 */
	static int executeScriptOp(int opcode, ScriptContext context, boolean scriptFlag, int guard) {
		try {
			if (opcode == 6500) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					int[] stack = ScriptStack.intStack;
					// Pushes 1 when SocketConnection.loadWorlds reports true, else 0; the slot is
					// claimed before the call.
					int slot = (ScriptStack.intSp -= 2080829107) * 313560965 - 1;
					int value;
					if (SocketConnection.loadWorlds(2009022285)) {
						if (guard != 1490314370) {
							throw new IllegalStateException();
						}

						value = 1;
					} else {
						value = 0;
					}

					stack[slot] = value;
					return 1;
				}
			} else if (opcode == 6501) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					// On a hit, pushes id, properties, host, location, population and activity in
					// that order (four ints and two strings). On null, pushes the placeholder
					// record -1, 0, "", 0, 0, "" in the same layout.
					Item2 entry = ClientUtils2.fetchDefault((byte) 0);
					if (null != entry) {
						if (guard != 1490314370) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 974966281 * entry.id;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1702314457 * entry.properties;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = entry.host;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = entry.location * 1450881291;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 997157235 * entry.population;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = entry.activity;
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
					}

					return 1;
				}
			} else if (opcode == 6502) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					// Same record as 6501, taken from BinaryBlob.popPending instead.
					Item2 entry = BinaryBlob.popPending(1470103686);
					if (entry != null) {
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 974966281 * entry.id;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1702314457 * entry.properties;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = entry.host;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1450881291 * entry.location;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 997157235 * entry.population;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = entry.activity;
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
					}

					return 1;
				}
			} else if (opcode == 6506) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					// Pops a world id and scans Item2.worlds from index 0 up to worldCount, taking
					// the first entry with that id; no match pushes the placeholder record.
					int itemId = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
					Item2 found = null;

					for (int index = 0; index < -1109260753 * Item2.worldCount; ++index) {
						if (itemId == 974966281 * Item2.worlds[index].id) {
							if (guard != 1490314370) {
								throw new IllegalStateException();
							}

							found = Item2.worlds[index];
							break;
						}
					}

					if (null != found) {
						if (guard != 1490314370) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 974966281 * found.id;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = found.properties * 1702314457;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = found.host;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = found.location * 1450881291;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 997157235 * found.population;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = found.activity;
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
					}

					return 1;
				}
			} else if (6507 == opcode) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					// Moves the pointer down past four arguments and reads them upward from the
					// lowest slot. The second and fourth become true only when exactly 1, so 2 or
					// -1 count as false.
					ScriptStack.intSp -= 266618164;
					int firstArg = ScriptStack.intStack[ScriptStack.intSp * 313560965];
					boolean parsedSecond;
					if (ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1] == 1) {
						if (guard != 1490314370) {
							throw new IllegalStateException();
						}

						parsedSecond = true;
					} else {
						parsedSecond = false;
					}

					boolean secondArg = parsedSecond;
					int thirdArg = ScriptStack.intStack[313560965 * ScriptStack.intSp + 2];
					boolean parsedFourth;
					if (1 == ScriptStack.intStack[ScriptStack.intSp * 313560965 + 3]) {
						if (guard != 1490314370) {
							throw new IllegalStateException();
						}

						parsedFourth = true;
					} else {
						parsedFourth = false;
					}

					boolean fourthArg = parsedFourth;
					Renderer.render(firstArg, secondArg, thirdArg, fourthArg, (byte) -64);
					return 1;
				}
			} else if (6511 == opcode) {
				// Pops an index; only 0 <= index < worldCount returns that world's record early. A
				// negative or too-large index falls through to the placeholder record below: with
				// worldCount 5, index 5 yields -1, 0, "", 0, 0, "".
				int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
				if (index >= 0) {
					if (guard != 1490314370) {
						throw new IllegalStateException();
					}

					if (index < -1109260753 * Item2.worldCount) {
						if (guard != 1490314370) {
							throw new IllegalStateException();
						}

						Item2 entry = Item2.worlds[index];
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 974966281 * entry.id;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1702314457 * entry.properties;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = entry.host;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1450881291 * entry.location;
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = entry.population * 997157235;
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = entry.activity;
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
				return 1;
			} else if (opcode == 6512) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					// Any popped value other than 1 clears lowMemory.
					client.lowMemory = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					return 1;
				}
			} else if (opcode == 6513) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					// Pops two arguments, the definition id below the param id. The param's
					// ObjectDefinition2 decides the result type: if checkSpecial is true, a string
					// is pushed, read with the param's name passed along; if false, an int is
					// pushed, read with its modelCount passed along. Ops 6513 to 6516 differ only
					// in where the definition comes from.
					ScriptStack.intSp -= 133309082;
					int definitionId = ScriptStack.intStack[ScriptStack.intSp * 313560965];
					int flagId = ScriptStack.intStack[1 + 313560965 * ScriptStack.intSp];
					ObjectDefinition2 flag = ObjectDefinition2.getDefinition(flagId);
					if (flag.checkSpecial((byte) -70)) {
						if (guard != 1490314370) {
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = Packet.loadDefinition(definitionId, 1677952312).readString(flagId, flag.name, -1270482233);
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = Packet.loadDefinition(definitionId, 1677952312).readInt(flagId, -76739099 * flag.modelCount, -1804168798);
					}

					return 1;
				}
			} else if (6514 == opcode) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					// Same param read as 6513, against ObjectDefinition.loadDefinitionA.
					ScriptStack.intSp -= 133309082;
					int definitionId = ScriptStack.intStack[ScriptStack.intSp * 313560965];
					int flagId = ScriptStack.intStack[1 + ScriptStack.intSp * 313560965];
					ObjectDefinition2 flag = ObjectDefinition2.getDefinition(flagId);
					if (flag.checkSpecial((byte) -72)) {
						if (guard != 1490314370) {
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = ObjectDefinition.loadDefinitionA(definitionId).getParamString(flagId, flag.name, (byte) -65);
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ObjectDefinition.loadDefinitionA(definitionId).getParamIntChecked(flagId, -76739099 * flag.modelCount, (byte) 79);
					}

					return 1;
				}
			} else if (6515 == opcode) {
				// Same param read, against ConfigType.getItem, without the guard check.
				ScriptStack.intSp -= 133309082;
				int definitionId = ScriptStack.intStack[ScriptStack.intSp * 313560965];
				int flagId = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
				ObjectDefinition2 flag = ObjectDefinition2.getDefinition(flagId);
				if (flag.checkSpecial((byte) -58)) {
					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = ConfigType.getItem(definitionId, 1173937679).readString(flagId, flag.name, 570180688);
				} else {
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ConfigType.getItem(definitionId, 299468230).readInt(flagId, -76739099 * flag.modelCount, (byte) 59);
				}

				return 1;
			} else if (6516 == opcode) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					// Same param read, against ObjectDefinition3.lookup.
					ScriptStack.intSp -= 133309082;
					int definitionId = ScriptStack.intStack[ScriptStack.intSp * 313560965];
					int flagId = ScriptStack.intStack[1 + 313560965 * ScriptStack.intSp];
					ObjectDefinition2 flag = ObjectDefinition2.getDefinition(flagId);
					if (flag.checkSpecial((byte) -117)) {
						if (guard != 1490314370) {
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = ObjectDefinition3.lookup(definitionId).getStringP(flagId, flag.name, 127947396);
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ObjectDefinition3.lookup(definitionId).getValueR(flagId, -76739099 * flag.modelCount, -1632755305);
					}

					return 1;
				}
			} else if (opcode == 6518) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					int[] stack = ScriptStack.intStack;
					int slot = (ScriptStack.intSp -= 2080829107) * 313560965 - 1;
					int value;
					// Pushes 1 when client.resizable is set, else 0.
					if (client.resizable) {
						if (guard != 1490314370) {
							throw new IllegalStateException();
						}

						value = 1;
					} else {
						value = 0;
					}

					stack[slot] = value;
					return 1;
				}
			} else if (opcode == 6519) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					// The & 3 keeps only the low two bits of the display mode, so the pushed value
					// is always 0..3; a mode of 6 pushes 2.
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1434422805 * client.displayMode & 3;
					return 1;
				}
			} else if (6520 == opcode) {
				// Ops 6520 and 6521 change nothing and report the op as handled.
				return 1;
			} else if (opcode == 6521) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					return 1;
				}
			} else if (opcode == 6522) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					// Discards one string and one int argument without reading them; 6523 below
					// does the same without the guard check.
					ScriptStack.stringStackSize -= 1092957627;
					ScriptStack.intSp -= -2080829107;
					return 1;
				}
			} else if (opcode == 6523) {
				ScriptStack.stringStackSize -= 1092957627;
				ScriptStack.intSp -= -2080829107;
				return 1;
			} else if (6524 == opcode) {
				// Fixed answers: 6524 pushes -1, and 6525 and 6526 push 1.
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
				return 1;
			} else if (opcode == 6525) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1;
					return 1;
				}
			} else if (opcode == 6526) {
				if (guard != 1490314370) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1;
					return 1;
				}
			} else {
				return 2;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hg.am(" + ')');
		}
	}

	/**
	 * Returns (ln value / ScriptStack.logBase - 7) * 256, truncated toward zero. A negative value
	 * gives NaN, which the cast turns into 0. A value of 0 gives negative infinity from Math.log,
	 * which the cast saturates to an int extreme.
	 */
	static int logScale(int value, int unused) {
		try {
			return (int) ((Math.log(value) / ScriptStack.logBase - 7.0D) * 256.0D);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hg.ak(" + ')');
		}
	}

	ScriptOps(boolean reversed) {
		this.reversed = reversed;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareOnlineRanks((Node) first, (Node) second);
	}

	/**
	 * Ranks decide the order only when both entries have a nonzero world and their ranks differ.
	 * Unreversed, ranks 3 and 1 give 1 - 3 = -2, so the rank-3 entry comes first; reversed, they
	 * give 2.
	 */
	int compareOnlineRanks(Node first, Node second) {
		if (first.world * -1753766973 != 0 && second.world * -1753766973 != 0 && first.rank * 1627143829 != second.rank * 1627143829) {
			return this.reversed ? first.rank * 1627143829 - second.rank * 1627143829 : second.rank * 1627143829 - first.rank * 1627143829;
		}
		return this.compareFallback(first, second, -75);
	}

	/**
	 * Always throws, so instances come only from the boolean constructor.
	 */
	ScriptOps() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "hg.<init>(" + ')');
		}
	}
}
