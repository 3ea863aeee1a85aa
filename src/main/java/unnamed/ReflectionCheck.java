/*
 * Holds one reflection check's data (ids, offsets, Field and Method objects, argument bytes),
 * exposed through getters, plus a static handler for script opcodes 3200 to 3202. runReflectionOp
 * pops that opcode's int arguments from ScriptStack.intStack and passes them to Listener.trigger,
 * PacketBuffer.handleWorldSwitch or PacketType.flushPending, then returns 1. Any other opcode
 * returns 2 and leaves the stack unchanged.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.runelite.rs.api.RSReflectionCheck;

public class ReflectionCheck extends HashLinkNode implements RSReflectionCheck {

	static Resource[] resources;

	int count;

	int[] ids;

	static int checkCount;

	int[] offsets;

	Field[] fields;

	byte[][][] args;

	Method[] methods;

	int[] params;

	int flags;

	ReflectionCheck() {
	}

	@Override
	public Field[] getFields() {
		return fields;
	}

	@Override
	public Method[] getMethods() {
		return methods;
	}

	@Override
	public byte[][][] getArgs() {
		return args;
	}

	static int runReflectionOp(int opcode, ScriptContext context, boolean flag, int guard) {
		try {
			if (3200 == opcode) {
				if(guard >= 394195927) {
					throw new IllegalStateException();
				}

				// pops three values
				ScriptStack.intSp -= -1947520025;
				// After the pointer moves down, the three ints are read at increasing indexes, so
				// the first argument is the one pushed earliest.
				Listener.trigger(ScriptStack.intStack[ScriptStack.intSp * 313560965]
						, ScriptStack.intStack[(ScriptStack.intSp *
								313560965) + 1], ScriptStack.intStack[(ScriptStack.intSp * 313560965) + 2]
						, 2017032545);
				return 1;
			} else if (opcode == 3201) {
				if(guard >= 394195927) {
					throw new IllegalStateException();
				}

				// The pointer moves inside the index expression, so the single value is read after
				// the pop.
				PacketBuffer.handleWorldSwitch(ScriptStack.intStack[(ScriptStack.intSp
								-= -2080829107) * 313560965]
						, -521075601);
				return 1;
			} else if (3202 == opcode) {
				if(guard >= 394195927) {
					throw new IllegalStateException();
				}

				// pops two values
				ScriptStack.intSp -= 133309082;
				PacketType.flushPending(ScriptStack.intStack[313560965 * ScriptStack.intSp]
						, ScriptStack.intStack[ScriptStack.intSp *
								313560965 + 1], -695817536);
				return 1;
			} else
				return 2;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cq.k(" + ')');
		}
	}
}
