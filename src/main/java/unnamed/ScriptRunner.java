package unnamed;

/**
 * Runs client scripts. A script is loaded by id (TileBounds.loadModelData) and its instructions
 * are run one by one. Opcodes below 100 are the core instructions, run here:
 * <pre>
 *  0 push the int operand            1 push the string operand
 *  2 push varp[operand]              3 pop into varp[operand]
 *  4 push varbit operand             5 pop into varbit operand
 *  6 jump by the operand
 *  7 .. 12 pop b, pop a, jump by the operand when a == b, a != b, a &lt; b, a &gt; b, a &lt;= b, a &gt;= b
 * 13 push int local[operand]        14 pop into int local[operand]
 * 15 push string local[operand]     16 pop into string local[operand]
 * 17 pop operand strings, push them joined
 * 18 drop an int                    19 drop a string
 * 20 call script operand            21 return to the caller, or end
 * 22 pop a length, define array operand (at most 5000 ints, all 0)
 * 23 pop an index, push array[operand][index]
 * 24 pop a value, pop an index, store it in array[operand][index]
 * 25 pop a value, jump by switch table operand's entry for it (no jump when it has none)
 * </pre>
 * Every other opcode goes to the handler of its range, which returns 1 (or 0) when it ran it and
 * 2 when not; an opcode that no handler runs ends the script with an exception. Opcodes 2000 to
 * 2699 are those of 1000 to 1699 on the component whose id is popped first; the handlers do that.
 */
public class ScriptRunner {

	/** Most instructions one event may run. */
	static final int MAX_OPS = 500000;

	/**
	 * Handler arguments that stand for a value of the event that runs the handler (see run): the
	 * pointer's x and y relative to the component (a wheel event's turn for y), the id of the
	 * component the event is on, the index of the option chosen (an opListener's event), and the
	 * key's code and character (an onTick event: code -1 for a typed character, character 0 for a
	 * key pressed). Two string arguments stand for the chosen option's target (EVENT_OP_BASE) and
	 * for the key's character as text (EVENT_KEY_TEXT).
	 */
	static final int EVENT_MOUSE_X = -2147483647;
	/**
	 * These values run upward from Integer.MIN_VALUE + 1. An int argument equal to any of them is
	 * always replaced by the event value, while Integer.MIN_VALUE itself passes through unchanged.
	 */
	static final int EVENT_MOUSE_Y = -2147483646;
	static final int EVENT_COMPONENT = -2147483645;
	static final int EVENT_OP = -2147483644;
	static final int EVENT_KEY_CODE = -2147483643;
	static final int EVENT_KEY_CHAR = -2147483642;
	/**
	 * A string argument with exactly this text is replaced. Any other text is passed as it is.
	 */
	static final String EVENT_OP_BASE = "event_opbase";
	static final String EVENT_KEY_TEXT = "event_keytext";

	static void run(ScriptEvent event, byte guard) {
		run(event, MAX_OPS, guard);
	}

	/**
	 * Runs the script event.arguments[0] names, with the other arguments as its locals (ints and
	 * strings in their own order; an argument that stands for an event value, EVENT_MOUSE_X and
	 * the rest, gives that value), on event.source. Ends after maxOps instructions with an
	 * exception.
	 */
	static void run(ScriptEvent event, int maxOps, byte guard) {
		Object[] args = event.arguments;
		// args[0] must be an Integer; any other type ends the run with an exception.
		int id = ((Integer) args[0]).intValue();
		ScriptContext script = TileBounds.loadModelData(id, 0, -1499115361);
		// An unknown script id makes the event do nothing, unlike a call to an unknown script
		// (opcode 20).
		if (script == null) {
			return;
		}
		ScriptStack.clear();
		ScriptStack.intLocals = new int[script.localIntCount];
		ScriptStack.stringLocals = new String[script.localStringCount];
		int ints = 0;
		int strings = 0;
		// Ints and strings fill their own locals in argument order. Arguments beyond a script's
		// local count are dropped, and arguments of any other type are skipped.
		for (int i = 1; i < args.length; ++i) {
			if (args[i] instanceof Integer) {
				if (ints < ScriptStack.intLocals.length) {
					ScriptStack.intLocals[ints] = eventValue(event, ((Integer) args[i]).intValue());
				}
				++ints;
			} else if (args[i] instanceof String) {
				if (strings < ScriptStack.stringLocals.length) {
					ScriptStack.stringLocals[strings] = eventText(event, (String) args[i]);
				}
				++strings;
			}
		}
		// Set before running, so instructions run without the second-component flag act on
		// event.source.
		ItemDef.scriptDef = event.source;
		ScriptStack.depth = event.counter * -1373208137 * 658786853;
		try {
			execute(script, maxOps);
		} finally {
			ScriptStack.clear();
		}
	}

	/** The event value that argument stands for, or the argument itself. */
	static int eventValue(ScriptEvent event, int argument) {
		if (argument == EVENT_MOUSE_X) {
			return event.argCount * -536253001;
		}
		if (argument == EVENT_MOUSE_Y) {
			return event.flags * 339811595;
		}
		if (argument == EVENT_COMPONENT) {
			return event.source.id * -938462923;
		}
		if (argument == EVENT_OP) {
			return event.opId * 523814267;
		}
		if (argument == EVENT_KEY_CODE) {
			return event.index * 890448357;
		}
		if (argument == EVENT_KEY_CHAR) {
			return event.extra * -463436489;
		}
		return argument;
	}

	/** The event value that a string argument stands for, or the argument itself. */
	static String eventText(ScriptEvent event, String argument) {
		if (EVENT_OP_BASE.equals(argument)) {
			return event.opBase;
		}
		if (EVENT_KEY_TEXT.equals(argument)) {
			return String.valueOf((char) (event.extra * -463436489));
		}
		return argument;
	}

	/** The instruction loop. */
	static void execute(ScriptContext script, int maxOps) {
		int[] opcodes = script.opcodes;
		int[] operands = script.intOperands;
		// pc starts at -1 because it is raised before each fetch. A jump of n at pc 5 therefore
		// runs pc 6 + n next, so 2 gives 8.
		int pc = -1;
		int ops = 0;
		while (true) {
			// The count is not reset on a call, so called scripts share the same limit.
			if (++ops > maxOps) {
				throw new RuntimeException("script ran too long");
			}
			++pc;
			int opcode = opcodes[pc];
			int operand = operands[pc];
			if (opcode < 100) {
				if (opcode == 0) {
					ScriptStack.pushInt(operand);
				} else if (opcode == 1) {
					ScriptStack.pushString(script.stringOperands[pc]);
				} else if (opcode == 2) {
					ScriptStack.pushInt(BitConfig.varpValues[operand]);
				} else if (opcode == 3) {
					BitConfig.varpValues[operand] = ScriptStack.popInt();
				} else if (opcode == 4) {
					ScriptStack.pushInt(BitConfig.getConfigBits(operand));
				} else if (opcode == 5) {
					BitConfig.setConfigBits(operand, ScriptStack.popInt());
				} else if (opcode == 6) {
					pc += operand;
				} else if (opcode >= 7 && opcode <= 12) {
					// b is popped first, so a is the value pushed earlier. Pushing 3 then 5 makes
					// opcode 9 jump, since 3 < 5.
					int b = ScriptStack.popInt();
					int a = ScriptStack.popInt();
					boolean jump;
					if (opcode == 7) {
						jump = a == b;
					} else if (opcode == 8) {
						jump = a != b;
					} else if (opcode == 9) {
						jump = a < b;
					} else if (opcode == 10) {
						jump = a > b;
					} else if (opcode == 11) {
						jump = a <= b;
					} else {
						jump = a >= b;
					}
					if (jump) {
						pc += operand;
					}
				} else if (opcode == 13) {
					ScriptStack.pushInt(ScriptStack.intLocals[operand]);
				} else if (opcode == 14) {
					ScriptStack.intLocals[operand] = ScriptStack.popInt();
				} else if (opcode == 15) {
					ScriptStack.pushString(ScriptStack.stringLocals[operand]);
				} else if (opcode == 16) {
					ScriptStack.stringLocals[operand] = ScriptStack.popString();
				} else if (opcode == 17) {
					ScriptStack.stringStackSize -= operand * 1092957627;
					// Joins in push order. With "a", "b", "c" on top and an operand of 3, this
					// pushes "abc".
					int first = ScriptStack.stringStackSize * -133806221;
					StringBuilder joined = new StringBuilder();
					for (int i = 0; i < operand; ++i) {
						joined.append(ScriptStack.stringStack[first + i]);
					}
					ScriptStack.pushString(joined.toString());
				} else if (opcode == 18) {
					ScriptStack.popInt();
				} else if (opcode == 19) {
					ScriptStack.popString();
				} else if (opcode == 20) {
					ScriptContext callee = TileBounds.loadModelData(operand, 0, -1499115361);
					if (callee == null) {
						throw new IllegalStateException("no script " + operand);
					}
					int[] intLocals = new int[callee.localIntCount];
					String[] stringLocals = new String[callee.localStringCount];
					// Arguments are popped in reverse, so the last value pushed fills the last
					// argument slot. Ints are taken before strings, and locals past the arguments
					// start at 0 or null.
					for (int i = callee.intArgCount - 1; i >= 0; --i) {
						intLocals[i] = ScriptStack.popInt();
					}
					for (int i = callee.stringArgCount - 1; i >= 0; --i) {
						stringLocals[i] = ScriptStack.popString();
					}
					int frame = ScriptStack.frameCount++;
					ScriptStack.frameScripts[frame] = script;
					// The saved pc is the call itself. After a return, the loop's pc increment
					// resumes at the next instruction.
					ScriptStack.framePcs[frame] = pc;
					ScriptStack.frameIntLocals[frame] = ScriptStack.intLocals;
					ScriptStack.frameStringLocals[frame] = ScriptStack.stringLocals;
					script = callee;
					opcodes = script.opcodes;
					operands = script.intOperands;
					pc = -1;
					ScriptStack.intLocals = intLocals;
					ScriptStack.stringLocals = stringLocals;
				} else if (opcode == 21) {
					// A return with no caller ends the whole run.
					if (ScriptStack.frameCount == 0) {
						return;
					}
					int frame = --ScriptStack.frameCount;
					script = ScriptStack.frameScripts[frame];
					opcodes = script.opcodes;
					operands = script.intOperands;
					pc = ScriptStack.framePcs[frame];
					ScriptStack.intLocals = ScriptStack.frameIntLocals[frame];
					ScriptStack.stringLocals = ScriptStack.frameStringLocals[frame];
					// Clears the slot so a finished frame keeps no reference to its script or
					// locals.
					ScriptStack.frameScripts[frame] = null;
					ScriptStack.frameIntLocals[frame] = null;
					ScriptStack.frameStringLocals[frame] = null;
				} else if (opcode == 22) {
					int length = ScriptStack.popInt();
					// 0 to 5000 inclusive, so every array must hold at least 5000 ints.
					if (length < 0 || length > 5000) {
						throw new RuntimeException("array length " + length);
					}
					ScriptStack.arrayLengths[operand] = length;
					// Only the first length entries are zeroed. The index checks below use
					// arrayLengths, so older values past it cannot be read.
					for (int i = 0; i < length; ++i) {
						ScriptStack.arrays[operand][i] = 0;
					}
				} else if (opcode == 23) {
					int index = ScriptStack.popInt();
					if (index < 0 || index >= ScriptStack.arrayLengths[operand]) {
						throw new RuntimeException("array index " + index);
					}
					ScriptStack.pushInt(ScriptStack.arrays[operand][index]);
				} else if (opcode == 24) {
					int value = ScriptStack.popInt();
					int index = ScriptStack.popInt();
					if (index < 0 || index >= ScriptStack.arrayLengths[operand]) {
						throw new RuntimeException("array index " + index);
					}
					ScriptStack.arrays[operand][index] = value;
				} else if (opcode == 25) {
					Integer jump = script.switches[operand].get(ScriptStack.popInt());
					// A value with no entry falls through to the next instruction. An entry jumps
					// from this instruction, as opcode 6 does.
					if (jump != null) {
						pc += jump.intValue();
					}
				} else {
					throw new IllegalStateException("opcode " + opcode);
				}
			} else if (dispatch(opcode, script, operand == 1) == 2) {
				throw new IllegalStateException("opcode " + opcode);
			}
		}
	}

	/**
	 * Hands opcode to the handler of its range; second selects ComponentStateA.activeScript
	 * rather than ItemDef.scriptDef. Returns what the handler returns, 2 when none takes it.
	 */
	static int dispatch(int opcode, ScriptContext script, boolean second) {
		if (opcode < 300) {
			return CollisionGrid.runScript(opcode, script, second, 0);
		}
		if (opcode >= 1000 && opcode < 3000) {
			// Checked before the 1000 offset, so 2700 to 2899 go to handlers of their own.
			if (opcode >= 2700 && opcode < 2800) {
				return SortComparator.executeCoreOp(opcode, script, second, (byte) 1);
			}
			if (opcode >= 2800 && opcode < 2900) {
				return MapSquare.runWidgetOp(opcode, script, second, 1776528190);
			}
			// For example, 2150 becomes 1150 and goes to the same handler as 1150, which receives
			// the original opcode.
			int base = opcode < 2000 ? opcode : opcode - 1000;
			if (base >= 1100 && base < 1200) {
				return ScriptHandler.runWidgetOp(opcode, script, second, (byte) 2);
			}
			if (base >= 1200 && base < 1300) {
				return WidgetNode.buildElement(opcode, script, second, (short) 0);
			}
			if (base >= 1300 && base < 1400) {
				return ZoomCache.executeScriptOp(opcode, script, second, 0);
			}
			if (base >= 1400 && base < 1500) {
				return SceneLoader.executeScriptOp(opcode, script, second, (byte) 0);
			}
			if (opcode >= 1600 && opcode < 1700) {
				return SortComparator.executeVarOp(opcode, script, second, -1182264787);
			}
			if (opcode >= 1700 && opcode < 1800) {
				return ConfigDefinition.executeOp(opcode, script, second, -1744608160);
			}
			// This also takes 2900 to 2999, since their base is 1900 to 1999.
			if (base >= 1900 && base < 2000) {
				return PacketType.queueMessage(opcode, script, second, -1000000000);
			}
			// Opcodes in 1000 to 2999 that no branch takes return 2, and execute then throws.
			return 2;
		}
		if (opcode >= 3200 && opcode < 3300) {
			return ReflectionCheck.runReflectionOp(opcode, script, second, 0);
		}
		if (opcode >= 3300 && opcode < 3400) {
			return ScriptOpcode.runIntOp(opcode, script, second, 0);
		}
		if (opcode >= 3400 && opcode < 3500) {
			return BitBuffer.runScriptOp(opcode, script, second, (byte) 82);
		}
		if (opcode >= 3600 && opcode < 3700) {
			return Node.executeOp(opcode, script, second, 1500000000);
		}
		if (opcode >= 3900 && opcode < 4000) {
			return MapSquareLoader.executeScriptOp(opcode, script, second, 0);
		}
		if (opcode >= 4000 && opcode < 4100) {
			return MapLoader.executeOpcode(opcode, script, second, 0);
		}
		if (opcode >= 5000 && opcode < 5100) {
			return SceneLoader.executeClientScriptOp(opcode, script, second, (byte) 100);
		}
		if (opcode >= 5300 && opcode < 5400) {
			return GameCanvas.runClientScript(opcode, script, second, 0);
		}
		if (opcode >= 6200 && opcode < 6300) {
			return Entity3D.handleViewportOp(opcode, script, second, 1000000000);
		}
		if (opcode >= 6500 && opcode < 6600) {
			return ScriptOps.executeScriptOp(opcode, script, second, 1490314370);
		}
		if (opcode >= 6600 && opcode < 6700) {
			return SortComparator.executeClientOp(opcode, script, second, 0);
		}
		return 2;
	}
}
