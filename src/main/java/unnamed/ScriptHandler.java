/*
 * Runs script opcodes that set properties on a UI component definition (ScriptDef), and holds
 * shared markup fragments and tag builders for display text. runWidgetOp first picks the target.
 * For opcodes from 2000 on it pops a component id, looks it up with GameCanvas.lookupEntry and
 * subtracts 1000. Below 2000 it uses ComponentStateA.activeScript or ItemDef.scriptDef, depending
 * on second. It then pops that opcode's arguments, stores them on the target and mostly calls
 * Settings2.invalidateWidget, returning 1 when handled and 2 otherwise.
 */
package unnamed;

import java.awt.Image;

public class ScriptHandler {

	static Image icon;

	/**
	 * Shared separators and markup pieces, such as <br> and </col>, used when building display
	 * strings.
	 */
	static String listSeparator = ",";
	static String pipe = "|";

	static String openParen = " (";
	static String closeParen = ")";
	static String arrow = "->";
	static String lineBreak = "<br>";
	static String colorClose = "</col>";
	static String TRUE_STRING = "true";

	static long savedTime;

	public static byte[][][] byteTables;

	/**
	 * Construction always fails, because the thrown Error is not a RuntimeException and so passes
	 * the catch unwrapped.
	 */
	ScriptHandler() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "co.<init>(" + ')');
		}
	}

	/**
	 * Reads HintRenderer.entries at index and resolves it through HintRenderer.getId. An index
	 * outside the array throws, and that exception goes to ColorUtils.wrapException.
	 */
	public static int lookupIndex(int index, int guard) {
		try {
			int resolved = HintRenderer.getId(HintRenderer.entries[index]);
			return resolved;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "co.p(" + ')');
		}
	}

	// Stack pointers and component fields are kept multiplied by obfuscation constants.
	static int runWidgetOp(int opcode, ScriptContext context, boolean second, byte guard) {
		try {
			// Stays -1 unless an id was popped; opcode 1120 checks this to decide whether children
			// are laid out again.
			int componentId = -1;
			// Each of the three branches below assigns this before any opcode reads it.
			ScriptDef componentDef;

			// opcodes from 2000 on take the target component id from the stack
			if (opcode >= 2000) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				// Example: opcode 2101 pops the id, targets that component and then runs as 1101,
				// setting its color.
				componentId = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
				componentDef = GameCanvas.lookupEntry(componentId, 313560965); // get the component
				opcode -= 1000; // map back to the base opcode range
			}
			else {
				// standalone component info
				if (second) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					// Without an id, second picks which shared holder the opcode writes to.
					componentDef = ComponentStateA.activeScript;
				} else {
					componentDef = ItemDef.scriptDef;
				}
			}

			// actual command execution begin
			if (1100 == opcode) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				// absolute scroll positions for the component draw code
				ScriptStack.intSp -= 133309082;
				// scrollX is kept within 0 and scrollWidth minus width; with scrollWidth 300,
				// width 100 and a requested 250, the upper check stores 200.
				componentDef.scrollX = -596168863 * ScriptStack.intStack[313560965 * ScriptStack.intSp];
				if (componentDef.scrollX * 1553708193 > componentDef.scrollWidth * 993795721 - componentDef.width * -1115212787) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					// clamp to the maxposition
					componentDef.scrollX = componentDef.scrollWidth * 1762769129 - componentDef.width * 13900781;
				}

				// The lower check runs after the upper one, so when width exceeds scrollWidth the
				// negative upper bound is replaced by 0.
				if (1553708193 * componentDef.scrollX < 0) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					// clamp to min
					componentDef.scrollX = 0;
				}

				// y
				componentDef.scrollY = 645132593 * ScriptStack.intStack[(ScriptStack.intSp * 313560965) + 1];
				// scrollY gets the same two-step clamp against scrollHeight minus height, read
				// from the second popped slot.
				if (componentDef.scrollY * -1983133743 > componentDef.scrollHeight * 319178445 - componentDef.height * 185246961) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					// clamp scrolls
					componentDef.scrollY = componentDef.scrollHeight * -923694531 - 9663265 * componentDef.height;
				}

				if (-1983133743 * componentDef.scrollY < 0) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					// clamp to 0
					componentDef.scrollY = 0;
				}

				// Invalidated once, after both axes have been set.
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (opcode == 1101) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				componentDef.color = 1292028491 * ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]; //get parameter
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (1102 == opcode) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				// hidden boolean
				componentDef.hidden = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (1103 == opcode) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				componentDef.transparency = 1077924173 * ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]; //read from ScriptStack
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (1104 == opcode) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				componentDef.lineWidth = -981523893 * ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (opcode == 1105) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				componentDef.textColor = -194403609 * ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (1106 == opcode) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				componentDef.spriteAngle = 1374100343 * ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (opcode == 1107) {
				// text boolean
				boolean outline = false;
				if (ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					outline = true;
				}
				componentDef.outline = outline;
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (opcode == 1108) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				// modelType is set to a fixed value whenever a model id is assigned through this
				// opcode.
				componentDef.modelType = -1768078685;
				componentDef.modelId = -747416895 * ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]; //get parameter
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (opcode == 1109) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				// pops six values
				ScriptStack.intSp -= 399927246;
				// Six ints are read in order: offset X, offset Y, angles X, Y and Z, then zoom.
				// The first field takes the value pushed earliest.
				componentDef.modelOffsetX = -1697761975 * ScriptStack.intStack[ScriptStack.intSp * 313560965]; //get parameter
				componentDef.modelOffsetY = ScriptStack.intStack[(ScriptStack.intSp * 313560965) + 1] * 1806091059; //get parameter
				componentDef.modelAngleX = ScriptStack.intStack[(ScriptStack.intSp * 313560965) + 2] * -1166869867; //get parameter
				componentDef.modelAngleY = ScriptStack.intStack[(ScriptStack.intSp * 313560965) + 3] * 1619133215; //get parameter
				componentDef.modelAngleZ = ScriptStack.intStack[(ScriptStack.intSp * 313560965) + 4] * -878128407; //get parameter
				componentDef.modelZoom = 753917067 * ScriptStack.intStack[ScriptStack.intSp * 313560965 + 5]; //get parameter
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			// animation set
			if (opcode == 1110) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				// new animationId
				int animationId = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];

				// is different?
				if (animationId != componentDef.animationId * -1921357951) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					componentDef.animationId = animationId * -461514623;
					componentDef.frame = 0;
					componentDef.frameCycle = 0;
					Settings2.invalidateWidget(componentDef, 529400812);
				}

				return 1;
			}

			// wrapped text boolean
			if (1111 == opcode) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				componentDef.wrapText = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1; //get parameter
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			// sets the text
			if (1112 == opcode) {
				// Text comes off the string stack, not the int stack. Text equal to the current
				// value leaves the component untouched and uninvalidated.
				String newText = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221];
				if (!newText.equals(componentDef.text)) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					componentDef.text = newText;
					Settings2.invalidateWidget(componentDef, 529400812);
				}

				return 1;
			}

			if (opcode == 1113) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				componentDef.spriteId = -274119899 * ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]; //get parameter
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			// loads a simple offset
			if (1114 == opcode) {
				// pops three values
				ScriptStack.intSp -= -1947520025;
				// Three ints are stored in order into textXAlignment, textYAlignment and
				// textLineHeight.
				componentDef.textXAlignment = ScriptStack.intStack[ScriptStack.intSp * 313560965] * 888300365; // get parameter offset x
				componentDef.textYAlignment = ScriptStack.intStack[1 + ScriptStack.intSp * 313560965] * -1467727677; // get parameter offset y
				componentDef.textLineHeight = ScriptStack.intStack[2 + ScriptStack.intSp * 313560965] * 1816440995; // get parameter offset z
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (1115 == opcode) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				componentDef.clipped = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (1116 == opcode) {
				componentDef.spriteOutline = -211922409 * ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]; //get parameter
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (opcode == 1117) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				componentDef.spriteShadow = -1123331437 * ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]; //read from ScriptStack
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (opcode == 1118) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				componentDef.transparent = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1; //assign
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			// component visible
			if (opcode == 1119) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				// As with the other flag setters, only a popped 1 sets true.
				componentDef.visible = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (opcode == 1120) {
				// scroll size
				ScriptStack.intSp -= 133309082;
				// Width comes from the first popped slot and height from the second.
				componentDef.scrollWidth = 996849593 * ScriptStack.intStack[ScriptStack.intSp * 313560965]; //get parameter
				componentDef.scrollHeight = ScriptStack.intStack[1 + ScriptStack.intSp * 313560965] * -470346235; //get parameter
				Settings2.invalidateWidget(componentDef, 529400812);
				// Only a popped id with type 0 relays its children. componentId >> 16 picks the
				// table, so id 10682373 (0xA30005) uses tables[163].
				if (-1 != componentId && 0 == componentDef.type * 1047333541) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					LayoutTree.revalidateChildren(EntryCache.tables[componentId >> 16], componentDef, false, -678209544);
				}

				return 1;
			}

			if (opcode == 1121) {
				// Pops nothing: it sends the component's id and childIndex through
				// Processor.sendRequest and records the component in client.activeDef.
				Processor.sendRequest(-938462923 * componentDef.id
						, 970038855 * componentDef.childIndex, (byte) -126);
				client.activeDef = componentDef;
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (opcode == 1122) {
				componentDef.angle = 1224040297 * ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]; //get parameter
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (opcode == 1123) {
				// Model scale
				componentDef.activeColor = 2045793207 * ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]; //get parameter
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (opcode == 1124) {
				componentDef.bottomTransparency = -1858775151 * ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]; //get parameter
				Settings2.invalidateWidget(componentDef, 529400812);
				return 1;
			}

			if (1125 == opcode) {
				int modeId = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
				// The popped id is looked up among ModeFlag.valuesArray. On a null result fillMode
				// stays unchanged, but the value is still consumed.
				ModeFlag modeFlag = (ModeFlag) RadioSprite.findByKey(ModeFlag.valuesArray(), modeId);
				if (modeFlag != null) {
					if(guard <= 1) {
						throw new IllegalStateException();
					}

					componentDef.fillMode = modeFlag;
					Settings2.invalidateWidget(componentDef, 529400812);
				}

				return 1;
			}

			if (1126 == opcode) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				// 1126 and 1127 store their flag without calling invalidateWidget.
				boolean selectable = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
				componentDef.selectable = selectable;
				return 1;
			}

			if (1127 == opcode) {
				if(guard <= 1) {
					throw new IllegalStateException();
				}

				boolean locked = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
				componentDef.locked = locked;
				return 1;
			}

			// opcode not handled here
			return 2;
		} catch (RuntimeException ex) {
			// Any RuntimeException, such as a stack index out of range, goes to
			// ColorUtils.wrapException with this method's tag, and the result is thrown.
			throw ColorUtils.wrapException(ex, "co.p(" + ')');
		}
	}

	/**
	 * Builds an image tag, so id 3 gives <img=3>.
	 */
	static String imgTagNum(int id) { return "<img=" + id + ">"; }

	static String colTag(int color) {
		// Integer.toHexString writes lowercase unpadded hex of the unsigned value, so 255 gives
		// <col=ff> and -1 gives <col=ffffffff>.
		return "<col=" + Integer.toHexString(color) + ">";
	}

	public static int extractBits(long value) {
		try {
			// Unsigned shift right by 17, then the low 32 bits. Example: 393216 (0x60000) >>> 17
			// gives 3.
			return (int) (value >>> 17 & 4294967295L);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "co.m(" + ')');
		}
	}

	/**
	 * Same <img=id> markup as imgTagNum.
	 */
	static String imgTagFor(int id) {
		return "<img=" + id + ">";
	}

	static String imgTagOf(int id) { return "<img=" + id + ">"; }

	/**
	 * Also returns <img=id>, identical to imgTagFor and imgTagOf.
	 */
	static String imgTagAt(int id) {
		return "<img=" + id + ">";
	}
}
