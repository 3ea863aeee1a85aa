package unnamed;

import net.runelite.rs.api.RSWidget;

/**
 * An interface component: its kind, geometry, scroll state, content (text, sprite, model, items),
 * ops and script handlers, and its children. Components are loaded per interface group into
 * EntryCache.tables; GameCanvas.lookupEntry finds one by its packed id (group << 16 | index).
 * Int fields are kept encoded: each is read back times the multiplier its callers use.
 */
public class ScriptDef extends HashLinkNode implements RSWidget {

	/** The interface archive: one group per interface, one file per component. */
	static Archive archive;

	/** Sprites of components, by sprite id. */
	static ExpiringCache primaryCache = new ExpiringCache(200, 256);

	/** Models of components, by model kind and id. */
	static ExpiringCache secondaryCache = new ExpiringCache(50, 64);

	/** Fonts of components, by font id. */
	static ExpiringCache tertiaryCache = new ExpiringCache(20, 32);

	/** Row masks of sprites, by sprite id and state. */
	static ExpiringCache quaternaryCache = new ExpiringCache(8, 8);

	/** Set when content a component asked for was not loaded yet, so it is asked for again. */
	static boolean redrawMissing;

	/** True for components of the current format, false for the old one. */
	boolean isModern;

	/** Components made at run time inside this one, by childIndex. */
	ScriptDef[] children;

	/** Set when the component has event handlers; input skips modern ones without. */
	boolean dynamic;

	/** Whether the component is hidden. */
	boolean hidden;

	/** Draw the component while it is being dragged. */
	boolean renderWhenDragged;

	/** Set when the component has key triggers (slots), which fire while it has key focus. */
	boolean hasCondition;

	/** Clicks on the component do not reach the components under it. */
	boolean isTrigger;

	/** Mouse is over the component (for the enter/exit handlers). */
	boolean focusFlag;

	/** Mouse button is held on the component (for the focus handlers). */
	boolean focusFlagB;

	/** Wheel scrolls on the component do not reach the components under it. */
	boolean flagC;

	/** Rectangle is filled rather than outlined. */
	boolean filled;

	/** How a filled rectangle is filled (plain, gradient, ...). */
	ModeFlag fillMode = ModeFlag.ZERO;

	/** Text is drawn with a shadow. */
	boolean textShadowed;

	/** Text is wrapped to the width. */
	boolean wrapText;

	/** Sprite is repeated over the whole component. */
	boolean spriteTiling;

	/** Line runs from the bottom left rather than the top left. */
	boolean lineDirection;

	/** Model is drawn without perspective. */
	boolean modelOrthographic;

	/** Content is clipped to the component. */
	boolean clipped;

	/** Text is drawn with an outline. */
	boolean outline;

	/** Component drawn see-through. */
	boolean transparent;

	/** Component shown even when its parent is scrolled away. */
	boolean visible;

	/** Text can be selected. */
	boolean selectable;

	/** Component does not take input. */
	boolean locked;

	/** Enabled state that scripts read back. */
	boolean enabled;

	/** The menu entry of the component is a left-click option. */
	boolean menuFlag;

	/** The component's own flags (see ObjectUtil). */
	int flags;

	/** Font of the text, -1 for none. */
	int fontId = -1;

	/** Sprite, -1 for none; read * 8724653. */
	int spriteId = 274119899;

	/** Sprite while active, -1 for the same as spriteId. */
	int activeSpriteId = -1;

	/** Colour set by scripts for the text; read * -660582185. */
	int textColor;

	/** Angle set by scripts; read * -842194727. */
	int angle;

	/** Animation frame and the cycles spent in it. */
	int frame;

	int frameCycle;

	/** Client cycle at which the component was last drawn; read * -433990399. */
	int lastCycle;

	/** Packed id of the component: interface group << 16 | index in the group. */
	int id = 1179428579;

	/** Packed id of the component this one is laid out in, -1 for a root. */
	int parentId = 1390064827;

	/** Index in the parent's children for a component made at run time, -1 otherwise. */
	int childIndex = -1803201399;

	/** Kind of component: 0 is a layer that holds children, 2 an inventory grid, 6 a model; the drawing code tells the rest. */
	int type;

	/** Content the client draws itself in the component, 0 for none. */
	int contentType;

	/** Index of the root area the component was last drawn in. */
	int rootIndex = 120405791;

	/**
	 * Position and size as decoded, and how layout turns them into relativeX, relativeY, width
	 * and height (see LayoutSizer and LayoutPositioner).
	 */
	int rawX;

	int rawY;

	int rawWidth;

	int rawHeight;

	int xMode;

	int yMode;

	int widthMode;

	int heightMode;

	/** Position inside the parent, after layout. */
	int relativeX;

	int relativeY;

	/** Size after layout. */
	int width;

	int height;

	/** Scroll position of the content. */
	int scrollX;

	int scrollY;

	/** Size of the scrollable content; 0 is the component's own size. */
	int scrollWidth;

	int scrollHeight;

	/** Inventory grid size in slots. */
	int gridColumns;

	int gridRows;

	/** Extra space between inventory slots. */
	int itemPaddingX;

	int itemPaddingY;

	/** Colour of text, rectangles and lines. */
	int color;

	/** Colour while the component is active (its condition holds). */
	int activeColor;

	/** Colour while the mouse is over it, 0 for none. */
	int hoverColor;

	int activeHoverColor;

	/** Transparency 0 (opaque) to 255. */
	int transparency;

	/** Transparency at the bottom of a gradient fill. */
	int bottomTransparency;

	/** Width of a line component. */
	int lineWidth;

	/** Text alignment: 0 left/top, 1 centre, 2 right/bottom. */
	int textXAlignment;

	int textYAlignment;

	/** Line height of wrapped text, 0 for the font's own. */
	int textLineHeight;

	/** Rotation of the sprite, 0 for none. */
	int spriteAngle;

	/** Outline thickness of item sprites. */
	int spriteOutline;

	/** Shadow colour of item sprites, 0 for none. */
	int spriteShadow;

	/** What a click on it offers in the menu (1 to 6, see SceneUpdater.addPlayerMenuOptions). */
	int opType;

	/** Index of the sibling that takes this component's hover, -1 for none. */
	int linkIndex = -398912641;

	/** Item shown, -1 for none. */
	int itemId = 2072160211;

	/** Quantity of the item shown. */
	int itemQuantity;

	/** How the quantity is drawn on item sprites. */
	int itemQuantityMode;

	/** Where the model comes from (see getModel). */
	int modelType = -1768078685;

	/** Model, npc or item id, by modelType. */
	int modelId;

	/** Animation of the model, -1 for none. */
	int animationId = 461514623;

	/** Animation while active, -1 for none. */
	int activeSequenceId = -592033261;

	/** Current frame of the animation. */
	int modelFrame;

	/** Model view: offsets, angles and zoom. */
	int modelOffsetX;

	int modelOffsetY;

	int modelAngleX;

	int modelAngleY;

	int modelAngleZ;

	int modelZoom = -1917704628;

	/** Width the item model zoom is scaled against, when positive. */
	int penalty;

	/** Input cycles at which the handlers last fired. */
	int lastFrameTick;

	int lastClickTick;

	int lastDragTick;

	int lastReleaseTick;
	/** Text, text while active, tooltip label, and the suffix of its menu entries. */
	String text = "";

	String activeText = "";

	String label = "";

	String nameSuffix = "";

	/** Name shown for a target-selecting component, null for none. */
	String displayName;

	/** Menu ops of the component, null entries for unused ones. */
	String[] actions;

	/** Base text of the ops (the name they act on). */
	String opBase;

	/** Component this one is dragged within, null for its layer. */
	ScriptDef linkedEntry;

	/** Drag settings that scripts set (opcodes 1302 to 1304 and 1308). */
	boolean stateFlag;

	boolean secondaryFlag;

	/** Read * 613508017. */
	int primaryValue;

	/** Read * -1263499789. */
	int secondaryValue;

	/** Condition scripts of the old format (see ScriptEvaluator). */
	int[][] scripts;

	/** Values the conditions compare against, and how they compare. */
	int[] firstValues;

	int[] secondValues;

	/** Inventory: item ids + 1 (0 empty) and quantities per slot. */
	int[] itemIds;

	int[] itemQuantities;

	/** Offsets of the inventory sprite slots. */
	int[] itemOffsetsX;

	int[] itemOffsetsY;

	/** Sprite ids of the first 20 inventory slots, -1 for none. */
	int[] inventorySprites;

	/** Key triggers: key codes per trigger, modifier flags per key, repeat delays and times. */
	int[][] slots;

	byte[][] flagsGrid;

	int[] actionIds;

	int[] baseTimes;

	int[] timers;

	/**
	 * The values whose recorded changes fire the click, drag and release handlers (null: any);
	 * scripts set them with opcodes 1407, 1414 and 1415. SceneUpdater.processEntities matches each
	 * with a ring of the last 32 ids recorded: clickKeys with client.clickHistory, dragKeys with
	 * keyHistory, releaseKeys with mouseHistory. The code names none of the three for what it
	 * holds and records into none; varps (server packet 6) go to clickHistory, so onClick is the
	 * varp-change handler: it is the first trigger handler both in the opcode order (1407, among
	 * the handlers 1400 to 1412; 1414 and 1415 follow them) and in the checks of processEntities.
	 */
	int[] clickKeys;

	int[] dragKeys;

	int[] releaseKeys;

	/**
	 * Script handlers: the script id first, then its arguments. Null where the component has
	 * none. SceneUpdater.processEntities runs most of them on the input their comments there give.
	 * Scripts set them with opcodes 1400 to 1427 (SceneLoader.executeScriptOp), in this order:
	 * 1400 onEnter, 1401 onEnterTick, 1402 onExit, 1403 onHover, 1404 onFocus, 1405 onFocusTick,
	 * 1406 onBlur, 1407 onClick, 1408 onLoad, 1409 argumentsArray, 1410 onTick, 1411 opListener,
	 * 1412 handlerArgs, 1414 onDrag, 1415 onRelease, 1416 to 1421 onMouseA to onMouseF,
	 * 1422 eventArgs, 1423 loadHandler, 1424 resizeHandler; 1425 to 1427 keep lists that nothing
	 * runs yet.
	 */
	Object[] onLoad;

	Object[] onClick;

	Object[] onDrag;

	Object[] onRelease;

	Object[] onEnter;

	Object[] onEnterTick;

	Object[] onExit;

	Object[] onHover;

	Object[] onFocus;

	Object[] onFocusTick;

	Object[] onBlur;

	Object[] onTick;

	Object[] onMouseA;

	Object[] onMouseB;

	Object[] onMouseC;

	Object[] onMouseD;

	Object[] onMouseE;

	Object[] onMouseF;

	/** Run when the component's interface is opened (MouseRecorder.processWidgetChildren). */
	Object[] loadHandler;

	/** Run when another interface is opened on the root interface. */
	Object[] resizeHandler;

	/** Run when target selection on the component ends. */
	Object[] handlerArgs;

	Object[] argumentsArray;

	Object[] eventArgs;

	Object[] opListener;

	Object[] scriptArgs1425;

	Object[] scriptArgs1426;

	Object[] scriptArgs1427;

	/**
	 * Reads the component from its file in the interface archive. The layout, all numbers big
	 * endian: type (byte, 128 added for a component of the older kind, whose hover colours and
	 * scroll bars the client handles itself; isModern is clear then), contentType (short), x, y
	 * (signed shorts), width, height (shorts), the layout modes (a byte: x, y, width and height mode, two bits each from the top), parent
	 * index in the group (short, 0xffff for none), hidden (byte), input (a byte: 1 clicks and 2
	 * wheel scrolls stop at the component); then by type:
	 * 0 layer: scroll width and height (shorts);
	 * 2 inventory (its width and height are its columns and rows of slots): padding x, y (signed
	 * bytes), five ops (strings), then the x and y offsets of its first slots (a count byte, at
	 * most 20, then that many pairs of signed shorts; the other of the first 20 slots keep 0);
	 * 3 rectangle: filled (byte), transparency (byte), colour, active colour, hover colour, active
	 * hover colour (ints);
	 * 4 text: font (short, 0xffff for none), text, active text (strings), x and y alignment, line
	 * height, shadow (bytes), the four colours (ints);
	 * 5 sprite: sprite, active sprite (ints, -1 for none), angle (short), tiling, transparency
	 * (bytes);
	 * 6 model: model type (byte), model id (short), animation, active animation (shorts, 0xffff
	 * for none), offset x, y, angle x, y, z, zoom (shorts);
	 * 9 line: width (byte), colour (int), direction (byte);
	 * then for every type: op type (byte), flags (int, see ObjectUtil), label (string), op count
	 * (byte) and ops (strings), the
	 * handlers onLoad, onClick (run when a varp changes, see clickKeys), onDrag, onRelease,
	 * onEnter, onExit, onHover, onTick (each a count
	 * byte, 0 for none, then that many values: a byte 0 and an int, or a byte 1 and a string; the
	 * first value is the script's id, and ScriptRunner.EVENT_MOUSE_X and the values beside it
	 * stand for the event's values),
	 * and the condition count (byte), each a comparison kind (byte), value (int) and value
	 * script (a count short, then that many ints).
	 */
	void decode(Buffer buffer) {
		int kind = buffer.readUnsignedByte(0);
		// Must be taken before the top bit is masked off below.
		isModern = kind < 128;
		kind &= 127;
		type = kind * 568577325;
		contentType = buffer.readUnsignedShort(0) * 951082517;
		rawX = buffer.readShort(0);
		rawY = buffer.readShort(0);
		rawWidth = buffer.readUnsignedShort(0);
		rawHeight = buffer.readUnsignedShort(0);
		int modes = buffer.readUnsignedByte(0);
		xMode = modes >> 6 & 3;
		yMode = modes >> 4 & 3;
		widthMode = modes >> 2 & 3;
		heightMode = modes & 3;
		// Layout needs the raw geometry and modes, so it runs only after they are read.
		LayoutSizer.updateSize(this, 0, 0, false, 0);
		LayoutPositioner.updatePosition(this, 0, 0, 0);
		int parent = buffer.readUnsignedShort(0);
		// Takes the group from this component's own id, so id must be set before decode. In group
		// 5, parent index 3 gives 5 << 16 | 3.
		parentId = (parent == 0xffff ? -1 : (id * -938462923 & ~0xffff) + parent) * -1390064827;
		hidden = buffer.readUnsignedByte(0) == 1;
		int input = buffer.readUnsignedByte(0);
		isTrigger = (input & 1) != 0;
		flagC = (input & 2) != 0;
		if (kind == 0) {
			scrollWidth = buffer.readUnsignedShort(0) * 996849593;
			scrollHeight = buffer.readUnsignedShort(0) * -470346235;
		} else if (kind == 2) {
			// For an inventory, width and height are slot counts; the item arrays hold one entry
			// per slot.
			int columns = rawWidth;
			int rows = rawHeight;
			gridColumns = columns * -1698577867;
			gridRows = rows * -592210463;
			itemPaddingX = buffer.readByte(0) * 1519915631;
			itemPaddingY = buffer.readByte(0) * -1483762615;
			itemIds = new int[columns * rows];
			itemQuantities = new int[columns * rows];
			actions = new String[5];
			for (int i = 0; i < 5; ++i) {
				String op = buffer.readString(0);
				// An empty op string is stored as null, the mark of an unused op.
				actions[i] = op.length() == 0 ? null : op;
			}
			// Always 20 entries; a count byte above 20 throws ArrayIndexOutOfBoundsException.
			itemOffsetsX = new int[20];
			itemOffsetsY = new int[20];
			int offsets = buffer.readUnsignedByte(0);
			for (int i = 0; i < offsets; ++i) {
				itemOffsetsX[i] = buffer.readShort(0);
				itemOffsetsY[i] = buffer.readShort(0);
			}
		} else if (kind == 3) {
			filled = buffer.readUnsignedByte(0) == 1;
			transparency = buffer.readUnsignedByte(0) * 1077924173;
			readColours(buffer);
		} else if (kind == 4) {
			int font = buffer.readUnsignedShort(0);
			fontId = font == 0xffff ? -1 : font;
			text = buffer.readString(0);
			activeText = buffer.readString(0);
			textXAlignment = buffer.readUnsignedByte(0) * 888300365;
			textYAlignment = buffer.readUnsignedByte(0) * -1467727677;
			textLineHeight = buffer.readUnsignedByte(0) * 1816440995;
			textShadowed = buffer.readUnsignedByte(0) == 1;
			readColours(buffer);
		} else if (kind == 5) {
			// spriteId is kept encoded, activeSpriteId plain, and getSprite reads each that way.
			spriteId = buffer.readInt(0) * -274119899;
			activeSpriteId = buffer.readInt(0);
			spriteAngle = buffer.readUnsignedShort(0) * 1374100343;
			spriteTiling = buffer.readUnsignedByte(0) == 1;
			transparency = buffer.readUnsignedByte(0) * 1077924173;
		} else if (kind == 6) {
			modelType = buffer.readUnsignedByte(0) * -1768078685;
			modelId = buffer.readUnsignedShort(0) * -747416895;
			int animation = buffer.readUnsignedShort(0);
			// 0xffff becomes -1 before it is encoded.
			animationId = (animation == 0xffff ? -1 : animation) * -461514623;
			animation = buffer.readUnsignedShort(0);
			activeSequenceId = (animation == 0xffff ? -1 : animation) * 592033261;
			modelOffsetX = buffer.readShort(0) * -1697761975;
			modelOffsetY = buffer.readShort(0) * 1806091059;
			modelAngleX = buffer.readUnsignedShort(0) * -1166869867;
			modelAngleY = buffer.readUnsignedShort(0) * 1619133215;
			modelAngleZ = buffer.readUnsignedShort(0) * -878128407;
			modelZoom = buffer.readUnsignedShort(0) * 753917067;
		} else if (kind == 9) {
			lineWidth = buffer.readUnsignedByte(0) * -981523893;
			color = buffer.readInt(0) * 1292028491;
			lineDirection = buffer.readUnsignedByte(0) == 1;
		}
		opType = buffer.readUnsignedByte(0) * 516637621;
		flags = buffer.readInt(0);
		label = buffer.readString(0);
		int ops = buffer.readUnsignedByte(0);
		// With no ops the inventory's five ops are kept; otherwise this list replaces them.
		if (ops > 0) {
			actions = new String[ops];
			for (int i = 0; i < ops; ++i) {
				String op = buffer.readString(0);
				actions[i] = op.length() == 0 ? null : op;
			}
		}
		// Eight handlers, in the order the format fixes; decode reads no other handlers.
		onLoad = readHandler(buffer);
		onClick = readHandler(buffer);
		onDrag = readHandler(buffer);
		onRelease = readHandler(buffer);
		onEnter = readHandler(buffer);
		onExit = readHandler(buffer);
		onHover = readHandler(buffer);
		onTick = readHandler(buffer);
		// Only these eight count; a handler set later by a script does not change dynamic here.
		dynamic = onLoad != null || onClick != null || onDrag != null || onRelease != null || onEnter != null
				|| onExit != null || onHover != null || onTick != null;
		int conditions = buffer.readUnsignedByte(0);
		if (conditions > 0) {
			firstValues = new int[conditions];
			secondValues = new int[conditions];
			scripts = new int[conditions][];
			for (int i = 0; i < conditions; ++i) {
				// Comparison kind first, then the value it compares against.
				firstValues[i] = buffer.readUnsignedByte(0);
				secondValues[i] = buffer.readInt(0);
				// A value script has up to 65535 ints; a count of 0 gives an empty script, not
				// null.
				int[] script = new int[buffer.readUnsignedShort(0)];
				for (int j = 0; j < script.length; ++j) {
					script[j] = buffer.readInt(0);
				}
				scripts[i] = script;
			}
		}
	}

	/** The four colours, as rectangles and texts keep them. */
	void readColours(Buffer buffer) {
		color = buffer.readInt(0) * 1292028491;
		activeColor = buffer.readInt(0) * 2045793207;
		hoverColor = buffer.readInt(0) * -330792749;
		activeHoverColor = buffer.readInt(0) * 691400373;
	}

	/** A handler list as decode describes it, null when its count is 0. */
	static Object[] readHandler(Buffer buffer) {
		int count = buffer.readUnsignedByte(0);
		// A count of 0 gives null, so a handler list is never empty.
		if (count == 0) {
			return null;
		}
		Object[] values = new Object[count];
		for (int i = 0; i < count; ++i) {
			// Any tag byte other than 1 reads an int.
			if (buffer.readUnsignedByte(0) == 1) {
				values[i] = buffer.readString(0);
			} else {
				values[i] = new Integer(buffer.readInt(0));
			}
		}
		return values;
	}

	/** Sets op slot (0 to 9) to text, growing the op list as needed. */
	void setAction(int slot, String text, short guard) {
		// Grows to exactly slot + 1, keeping the old ops: slot 7 on a list of five gives eight,
		// with 5 and 6 null.
		if (actions == null || actions.length <= slot) {
			String[] grown = new String[slot + 1];
			if (actions != null) {
				System.arraycopy(actions, 0, grown, 0, actions.length);
			}
			actions = grown;
		}
		actions[slot] = text;
	}

	/**
	 * The component's sprite (its active one when active is set), or null when it has none or
	 * it is not loaded yet; the latter sets redrawMissing.
	 */
	Overlay getSprite(boolean active, byte guard) {
		// Cleared on each lookup, so the flag tells only about this call; check it before the next
		// lookup.
		redrawMissing = false;
		// Falls back to the plain sprite when active is set but there is no active sprite.
		int id = active && activeSpriteId != -1 ? activeSpriteId : spriteId * 8724653;
		return loadSprite(id);
	}

	/** The sprite of inventory slot slot, or null. */
	Overlay getInventorySprite(int slot, int guard) {
		redrawMissing = false;
		// An absent or out-of-range slot gives null without setting redrawMissing.
		if (inventorySprites == null || slot < 0 || slot >= inventorySprites.length) {
			return null;
		}
		return loadSprite(inventorySprites[slot]);
	}

	/** Sprite id from the sprite archive, through primaryCache. */
	static Overlay loadSprite(int id) {
		// -1 means no sprite, which is not missing, so redrawMissing stays as the caller left it.
		if (id == -1) {
			return null;
		}
		Overlay sprite = (Overlay) primaryCache.get(id);
		if (sprite != null) {
			return sprite;
		}
		sprite = SpriteLoader2.loadOverlay(RadioButtons.archive, id, 0);
		// Null means not loaded yet; the flag makes the caller ask again later.
		if (sprite == null) {
			redrawMissing = true;
		} else {
			primaryCache.putSized(sprite, id, 1);
		}
		return sprite;
	}

	/** The component's font, or null when it has none or it is not loaded yet. */
	Canvas2 getFont(int guard) {
		redrawMissing = false;
		// -1 means no font; redrawMissing stays cleared.
		if (fontId == -1) {
			return null;
		}
		Canvas2 font = (Canvas2) tertiaryCache.get(fontId);
		if (font != null) {
			return font;
		}
		font = SpriteLoader2.loadCanvas(RadioButtons.archive, Lookup.archive, fontId, 0);
		if (font == null) {
			redrawMissing = true;
		} else {
			tertiaryCache.putSized(font, fontId, 1);
		}
		return font;
	}

	/**
	 * The rows of the component's sprite that are drawn: for each row the first opaque column
	 * and the count up to the last one. Null while the sprite is missing.
	 */
	IntRangeTable getRangeTable(boolean active, byte guard) {
		// Also updates redrawMissing, as getSprite does.
		Overlay sprite = getSprite(active, guard);
		if (sprite == null) {
			return null;
		}
		// Active flag in bit 32, sprite id in the low 32 bits; the mask keeps a negative id from
		// reaching bit 32. Active with no active sprite keys the plain sprite under flag 1, apart
		// from its inactive entry.
		long key = ((long) (active ? 1 : 0) << 32)
				+ ((active && activeSpriteId != -1 ? activeSpriteId : spriteId * 8724653) & 0xffffffffL);
		IntRangeTable table = (IntRangeTable) quaternaryCache.get(key);
		if (table != null) {
			return table;
		}
		int[] starts = new int[sprite.height];
		int[] lengths = new int[sprite.height];
		for (int y = 0; y < sprite.height; ++y) {
			int first = -1;
			int last = -1;
			for (int x = 0; x < sprite.width; ++x) {
				// A pixel of 0 is not drawn; any other value counts as opaque.
				if (sprite.pixels[y * sprite.width + x] != 0) {
					if (first == -1) {
						first = x;
					}
					last = x;
				}
			}
			// A blank row gets start 0 and length 0. Pixels 0, 5, 0, 7, 0 give start 1, length 3.
			starts[y] = first == -1 ? 0 : first;
			lengths[y] = first == -1 ? 0 : last - first + 1;
		}
		// Lengths go before starts in this constructor.
		table = new IntRangeTable(sprite.width, sprite.height, lengths, starts, 0);
		quaternaryCache.putSized(table, key, 1);
		return table;
	}

	/**
	 * The component's model posed at frame of sequence (none when sequence is null), lit. Null
	 * when there is no model or its data is not loaded yet (then redrawMissing is set).
	 */
	Model getModel(SpriteCache sequence, int frame, boolean active, PlayerAppearance appearance, int guard) {
		redrawMissing = false;
		int kind = modelType * -917602037;
		int id = modelId * 352337217;
		// && binds tighter: kind 0 always gives null, kind 1 only when its id is -1.
		if (kind == 0 || kind == 1 && id == -1) {
			return null;
		}
		// Kind above, id below bit 16; decode reads the id as an unsigned short, so a decoded id
		// fits.
		long key = ((long) kind << 16) + id;
		// Kind 3 depends on the appearance passed in, not on id, so it is never cached or looked
		// up.
		Model model = kind == 3 ? null : (Model) secondaryCache.get(key);
		if (model == null) {
			Model2 data = null;
			if (kind == 1) {
				data = Model2.getModel(ObjectDefinition.modelArchive, id, 0);
			} else if (kind == 2) {
				data = Packet.loadDefinition(id, 1677952312).getHeadModel((byte) 22);
			} else if (kind == 3) {
				data = appearance == null ? null : appearance.buildModel((byte) 1);
			} else if (kind == 4) {
				ConfigType item = ConfigType.getItem(id, -718964653);
				model = item == null ? null : item.getCountItem(10, (byte) 23).getModel(1, 1336448754);
			}
			// Kind 4 yields a finished model and skips this lighting.
			if (data != null) {
				model = data.light(64, 768, -50, -10, -50);
			}
			// No model means its data is not there yet; nothing is cached, so the next call tries
			// again.
			if (model == null) {
				redrawMissing = true;
				return null;
			}
			if (kind != 3) {
				secondaryCache.putSized(model, key, 1);
			}
		}
		// Posing comes after the cache lookup, so the key holds no frame or sequence.
		if (sequence != null) {
			model = sequence.animate(model, frame, 87088727);
		}
		return model;
	}
}
