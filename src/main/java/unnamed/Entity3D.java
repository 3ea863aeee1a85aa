/*
 * Answers a group of viewport script opcodes by reading and writing the shared ScriptStack and
 * client fields, and gives every 3D entity a drawing path that fetches a child Model through
 * getChildEntity and hands the draw call to it. drawChild, draw and the renderPart methods all
 * follow that path and copy the child's modelHeight into this entity before drawing. The class
 * also maps characters to single CP-1252 bytes and joins the entries of ItemRegistry.nodes into
 * one text block. Most methods catch RuntimeException and rethrow it through
 * ColorUtils.wrapException with a tag naming the method.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSEntity;
import net.runelite.rs.api.RSModel;

public abstract class Entity3D 
extends DualHashNode 
implements RSEntity {
	
	/**
	 * Starts at a fixed constant from the constructor and is overwritten with the child model's
	 * value on each draw; getModelHeight and setModelHeight multiply by constants, so the raw
	 * field differs from what those accessors return.
	 */
	public int modelHeight;

	// Handles the viewport script ops 6200-6223; returns 1 when the opcode was handled, 2 otherwise.
	static int handleViewportOp(int opcode, ScriptContext ctx, boolean bl, int guard) {
		try {
			if (6200 == opcode) {
				if (guard <= 49579436) {
					throw new IllegalStateException();
				}
				// intSp is lowered by a fixed step and the slots at the resulting index and the
				// one after are read; each result is cast to short, so a value such as 40000 wraps
				// to -25536 and then takes the default of 256.
				ScriptStack.intSp -= 133309082;
				client.scaleX = (short) PlayerAppearance.toScale(ScriptStack.intStack[313560965 * ScriptStack.intSp], 1781991052);
				if (client.scaleX <= 0) {
					if (guard <= 49579436) {
						throw new IllegalStateException();
					}
					client.scaleX = 256;
				}
				client.scaleY = (short) PlayerAppearance.toScale(ScriptStack.intStack[1 + 313560965 * ScriptStack.intSp], 999599524);
				if (client.scaleY <= 0) {
					if (guard <= 49579436) {
						throw new IllegalStateException();
					}
					client.scaleY = 256;
				}
				return 1;
			}
			if (opcode == 6201) {
				if (guard <= 49579436) {
					throw new IllegalStateException();
				}
				// Zoom reads two slots the same way as 6200 but keeps them raw, and non-positive
				// values fall back to 256 for zoomLow and 320 for zoomHigh.
				ScriptStack.intSp -= 133309082;
				client.zoomLow = (short) ScriptStack.intStack[313560965 * ScriptStack.intSp];
				if (client.zoomLow <= 0) {
					if (guard <= 49579436) {
						throw new IllegalStateException();
					}
					client.zoomLow = 256;
				}
				client.zoomHigh = (short) ScriptStack.intStack[1 + 313560965 * ScriptStack.intSp];
				if (client.zoomHigh <= 0) {
					if (guard <= 49579436) {
						throw new IllegalStateException();
					}
					client.zoomHigh = 320;
				}
				return 1;
			}
			if (opcode == 6202) {
				if (guard <= 49579436) {
					throw new IllegalStateException();
				}
				// Reads four consecutive slots for min/max width and height; for example 0, 100,
				// 50, 20 give minWidth 1, maxWidth 100, minHeight 50 and maxHeight 50 (raised to
				// the minimum).
				ScriptStack.intSp -= 266618164;
				client.minWidth = (short) ScriptStack.intStack[313560965 * ScriptStack.intSp];
				if (client.minWidth <= 0) {
					if (guard <= 49579436) {
						throw new IllegalStateException();
					}
					client.minWidth = 1;
				}
				client.maxWidth = (short) ScriptStack.intStack[1 + 313560965 * ScriptStack.intSp];
				if (client.maxWidth <= 0) {
					// A non-positive maximum means no limit and becomes 32767, the largest short;
					// a positive maximum below the minimum is raised to it.
					client.maxWidth = 32767;
				} else if (client.maxWidth < client.minWidth) {
					if (guard <= 49579436) {
						throw new IllegalStateException();
					}
					client.maxWidth = client.minWidth;
				}
				client.minHeight = (short) ScriptStack.intStack[2 + 313560965 * ScriptStack.intSp];
				if (client.minHeight <= 0) {
					if (guard <= 49579436) {
						throw new IllegalStateException();
					}
					client.minHeight = 1;
				}
				client.maxHeight = (short) ScriptStack.intStack[3 + 313560965 * ScriptStack.intSp];
				if (client.maxHeight <= 0) {
					client.maxHeight = 32767;
				} else if (client.maxHeight < client.minHeight) {
					client.maxHeight = client.minHeight;
				}
				return 1;
			}
			if (opcode == 6203) {
				if (guard <= 49579436) {
					throw new IllegalStateException();
				}
				if (client.viewport != null) {
					if (guard <= 49579436) {
						throw new IllegalStateException();
					}
					// Layout runs with the viewport's size before the pushes, so viewportWidth and
					// viewportHeight are read after it has finished.
					BinaryBlob.layoutViewport(0, 0, client.viewport.width * -1115212787, 185246961 * client.viewport.height, false, 496236852);
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 806304417 * client.viewportWidth;
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1929841361 * client.viewportHeight;
				} else {
					// Without a viewport, -1 is written for both width and height, in the same
					// order as the real values.
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
				}
				return 1;
			}
			if (6204 == opcode) {
				if (guard <= 49579436) {
					throw new IllegalStateException();
				}
				// Pushes the stored zoom values unchanged, unlike 6205, which passes its scales
				// through ScriptOps.logScale first.
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.zoomLow;
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = client.zoomHigh;
				return 1;
			}
			if (6205 == opcode) {
				if (guard <= 49579436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ScriptOps.logScale(client.scaleX, 412788434);
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ScriptOps.logScale(client.scaleY, 1245824533);
				return 1;
			}
			if (opcode == 6220) {
				if (guard <= 49579436) {
					throw new IllegalStateException();
				}
				// Opcodes 6220 and 6221 always write the constant 0.
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
				return 1;
			}
			if (6221 == opcode) {
				if (guard <= 49579436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
				return 1;
			}
			if (6222 == opcode) {
				// 6222 and 6223 push the canvas width and the canvas height, each scaled by its
				// own constant.
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1829552079 * DayCounter.canvasWidth;
				return 1;
			}
			if (6223 == opcode) {
				if (guard <= 49579436) {
					throw new IllegalStateException();
				}
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = LevelCounter.canvasHeight * -1573146665;
				return 1;
			}
			// Any opcode outside the ones handled above falls through to this return without
			// touching the stack.
			return 2;
		} catch (RuntimeException ex) {
			// Rethrown through wrapException with a fixed tag string.
			throw ColorUtils.wrapException(ex, new StringBuilder().append("er.aq(").append(')').toString());
		}
	}

	/**
	 * getChildEntity supplies the model; when it is null nothing is drawn and modelHeight keeps
	 * its old value.
	 */
	void drawChild(int orientation, int sinY, int cosY, int sinX, int cosX, int x, int y, int z, long tag) {
		try {
			Model entitity = this.getChildEntity(-693706908);
			if(null != entitity) {
				this.modelHeight = entitity.modelHeight * 1;
				entitity.drawChild(orientation, sinY, cosY, sinX, cosX, x, y, z, tag);
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("er.cb(").append(')').toString());
		}
	}

	/**
	 * Returns null here, so every drawing method of a class that does not override this draws
	 * nothing; the guard argument is ignored.
	 */
	protected Model getChildEntity(int guard) {
		try {
			return null;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("er.y(").append(')').toString());
		}
	}

	protected Entity3D() {
		try {
			this.modelHeight = 115089336;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("er.<init>(").append(')').toString());
		}
	}

	/**
	 * Same body as drawChild, but without the try/catch, so a failure here is not wrapped;
	 * renderPartB to renderPartD below repeat it with different guard values.
	 */
	void renderPartA(int orientation, int sinY, int cosY, int sinX, int cosX, int x, int y, int z, long tag) {
		Model entitity = this.getChildEntity(-763199901);
		if(null != entitity) {
			this.modelHeight = entitity.modelHeight * 1;
			entitity.drawChild(orientation, sinY, cosY, sinX, cosX, x, y, z, tag);
		}
	}

	// Maps a character to its CP-1252 byte, or '?' (63) when it has none.
	public static byte encodeCp1252Byte(char c, byte guard) {
		try {
			// Characters 1 to 127 map to themselves; '\0' fails this test, finds no later match
			// and ends as 63.
			if (c > '\0') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				if (c < '\u0080') {
					return (byte) c;
				}
			}
			// Latin-1 characters 0xA0 to 0xFF cast directly, giving negative bytes: 'é' (0xE9)
			// becomes -23.
			if (c >= '\u00a0') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				if (c <= '\u00ff') {
					if (guard <= -1) {
						throw new IllegalStateException();
					}
					return (byte) c;
				}
			}
			// The remaining punctuation and letters map into the 0x80 to 0x9F range, stored as
			// negative bytes: -128 is 0x80 unsigned; a negative guard throws on the branches that
			// test it.
			if ('\u20ac' == c) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -128;
			}
			if (c == '\u201a') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -126;
			}
			if ('\u0192' == c) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -125;
			}
			if (c == '\u201e') {
				return -124;
			}
			if (c == '\u2026') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -123;
			}
			if (c == '\u2020') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -122;
			}
			if (c == '\u2021') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -121;
			}
			if (c == '\u02c6') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -120;
			}
			if (c == '\u2030') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -119;
			}
			if (c == '\u0160') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -118;
			}
			if (c == '\u2039') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -117;
			}
			if ('\u0152' == c) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -116;
			}
			if (c == '\u017d') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -114;
			}
			if (c == '\u2018') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -111;
			}
			if ('\u2019' == c) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -110;
			}
			if (c == '\u201c') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -109;
			}
			if ('\u201d' == c) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -108;
			}
			if ('\u2022' == c) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -107;
			}
			if (c == '\u2013') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -106;
			}
			if ('\u2014' == c) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -105;
			}
			if (c == '\u02dc') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -104;
			}
			if ('\u2122' == c) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -103;
			}
			if ('\u0161' == c) {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -102;
			}
			if (c == '\u203a') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -101;
			}
			if ('\u0153' == c) {
				return -100;
			}
			if (c == '\u017e') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -98;
			}
			if (c == '\u0178') {
				if (guard <= -1) {
					throw new IllegalStateException();
				}
				return -97;
			}
			// Characters with no match end here as '?', including the C1 controls 0x80 to 0x9F and
			// anything above 0xFF not listed.
			return 63;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("er.z(").append(')').toString());
		}
	}

	void renderPartB(int orientation, int sinY, int cosY, int sinX, int cosX, int x, int y, int z, long tag) {
		Model entitity = this.getChildEntity(1985509548);
		if(null != entitity) {
			this.modelHeight = entitity.modelHeight * 1;
			entitity.drawChild(orientation, sinY, cosY, sinX, cosX, x, y, z, tag);
		}
	}

	void renderPartC(int orientation, int sinY, int cosY, int sinX, int cosX, int x, int y, int z, long tag) {
		Model entitity = this.getChildEntity(1268963315);
		if(null != entitity) {
			this.modelHeight = entitity.modelHeight * 1;
			entitity.drawChild(orientation, sinY, cosY, sinX, cosX, x, y, z, tag);
		}
	}

	void renderPartD(int orientation, int sinY, int cosY, int sinX, int cosX, int x, int y, int z, long tag) {
		Model entitity = this.getChildEntity(138989086);
		if(null != entitity) {
			this.modelHeight = entitity.modelHeight * 1;
			entitity.drawChild(orientation, sinY, cosY, sinX, cosX, x, y, z, tag);
		}
	}

	/**
	 * Returns null in this class.
	 */
	protected Model getFallbackChild() {
		return null;
	}

	static String dumpEntries(int guard) {
		// Builds one "key:value" line per chat message (id:text), each ending in a newline. An empty
		// cache returns "".
		try {
			String result = "";
			Iterator iterator = ItemRegistry.nodes.iterator();

			while(iterator.hasNext()) {
				// The guard is checked only inside the loop, so with no entries the method returns
				// "" whatever guard is passed.
				if(guard != 67381036) {
					throw new IllegalStateException();
				}

				// Each node must be a MessageEntry; any other type throws ClassCastException,
				// which the catch wraps. An entry with hash 5 and text "hi" adds "5:hi\n".
				MessageEntry entry = (MessageEntry)iterator.next();
				result = result + entry.hash + ':' + entry.text + '\n';
			}

			return result;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("er.i(").append(')').toString());
		}
	}

	@Override
	public void setModelHeight(int height) {
        // The incoming height is multiplied by a constant before being stored, so callers pass
        // plain values and never write the raw field themselves.
        this.modelHeight = height * -1034972029;
    }

	@Override
    public int getModelHeight() {
        return this.modelHeight * -2145101269;
    }

	@Override
	public RSModel getModel_2() {
		return this.getChildEntity(-62237472);
	}

	@Override
	public void draw(int orientation, int sinY, int cosY, int sinX, int cosX, int x, int y, int z, long tag) {
		// Goes through drawChild rather than calling the child directly, so failures carry
		// drawChild's wrapped tag.
		this.drawChild(orientation, sinY, cosY, sinX, cosX, x, y, z, tag);
	}
}
