package unnamed;

import net.runelite.rs.api.RSNPCDefinition;

/**
 * An npc definition, read from group 9 of the config archive (Packet.loadDefinition): its name,
 * menu actions, level, size, models and colours, the sequences it moves with, and the npcs it
 * turns into by a varbit or varp. Its data is a list of fields, each an opcode byte and its
 * payload, ended by opcode 0 (ids are 2 bytes, 65535 for none):
 * <ul>
 * <li>1: the body models: a count byte, then the ids; 2: the name; 3: the size in tiles (1 byte);
 * 4: the idle, walk, run, turn-right, turn-around, walk-back and walk-right sequences;</li>
 * <li>5: the head models: a count byte, then the ids; 6: the level (2 bytes); 7: the scale across
 * and up (2 bytes each, 128 is none); 8: the ambient and contrast light (1 byte each); 9: the
 * hover height (2 bytes);</li>
 * <li>10: not interactable; 11: only its owner sees its menu; 12: not shown on the minimap;
 * 13: no minimap dot; 14: does not turn while moving;</li>
 * <li>17: the transforms: varbit and varp ids, a count byte, then the npc ids, the last one
 * taken for a value out of range;</li>
 * <li>30 to 34: the menu actions (ScriptPrefixes.hiddenOption for none); 40 and 41: recolours and
 * retextures, a count byte, then pairs of 2-byte values; 249: params (EntryCache.readTable).</li>
 * </ul>
 */
public class Definition2 extends NamedDefinition implements RSNPCDefinition {
	static Archive archive;
	static Cache cache = new Cache(64);
	static Cache modelCache = new Cache(50);

	// Stored times 537646767.
	int id;
	// Stored times 1244949999.
	int level;
	// Stored so that PacketBuilder's copy (times 201530061) comes out in Actor.size's form.
	int size = 189421119;
	int[] modelIds;
	int[] headModelIds;
	int scaleXZ = 128;
	int scaleY = 128;
	int ambient;
	int contrast;
	// Stored so that PacketBuilder's copy (times -732036089) leaves Npc.hoverHeight plain.
	int hoverHeight;
	// The sequences. PacketBuilder copies them to the npc with one multiplier each that folds
	// this field's read into the Actor field's write, so each is stored times the constant that
	// makes the copy come out in the Actor field's form.
	int idleSequence = 645739329;
	/**
	 * Like idleSequence, each default is -1 times the multiplier opcode 4 stores with, so every
	 * sequence starts as none.
	 */
	int walkSequence = -333606737;
	int runSequence = 996853233;
	int turnRightSequence = 764195921;
	int turnAroundSequence = -1738808813;
	int walkBackSequence = 486969101;
	int walkRightSequence = -685126669;
	boolean interactable = true;
	boolean ownedOnly;
	// Whether it shows on the minimap at all (hidden), and with a dot (hasOverlay).
	boolean hidden = true;
	boolean hasOverlay = true;
	boolean rotates = true;
	/**
	 * -1 means no varbit or varp; transform then reads its value as -1.
	 */
	int varbitId = -1;
	int varpId = -1;
	int[] transforms;

	Definition2() {
	}

	/**
	 * Reads the fields until opcode 0.
	 */
	void decode(Buffer buffer, byte guard) {
		// Reads the fields through NamedDefinition.decode, which hands each opcode to decodeField.
		this.decode(buffer);
	}

	@Override
	void decodeField(Buffer buffer, int opcode) {
		if (opcode == 1) {
			// A count byte comes first, then that many 2-byte ids.
			this.modelIds = readIds(buffer, buffer.readUnsignedByte((byte) -17));
		} else if (opcode == 3) {
			this.size = buffer.readUnsignedByte((byte) -17) * 189421119;
		} else if (opcode == 4) {
			this.idleSequence = SpriteCache.readId(buffer) * -645739329;
			this.walkSequence = SpriteCache.readId(buffer) * 333606737;
			this.runSequence = SpriteCache.readId(buffer) * -996853233;
			this.turnRightSequence = SpriteCache.readId(buffer) * -764195921;
			this.turnAroundSequence = SpriteCache.readId(buffer) * 1738808813;
			this.walkBackSequence = SpriteCache.readId(buffer) * -486969101;
			this.walkRightSequence = SpriteCache.readId(buffer) * 685126669;
		} else if (opcode == 5) {
			this.headModelIds = readIds(buffer, buffer.readUnsignedByte((byte) -17));
		} else if (opcode == 6) {
			this.level = buffer.readUnsignedShort(-1652842870) * 1244949999;
		} else if (opcode == 7) {
			// 128 is the unscaled value that getModel compares against.
			this.scaleXZ = buffer.readUnsignedShort(-1652842870);
			this.scaleY = buffer.readUnsignedShort(-1652842870);
		} else if (opcode == 8) {
			this.ambient = buffer.readByte((byte) -17);
			this.contrast = buffer.readByte((byte) -17);
		} else if (opcode == 9) {
			// Kept encoded by this multiplier.
			this.hoverHeight = buffer.readUnsignedShort(-1652842870) * 2133469623;
		} else if (opcode == 10) {
			this.interactable = false;
		} else if (opcode == 11) {
			this.ownedOnly = true;
		} else if (opcode == 12) {
			this.hidden = false;
		} else if (opcode == 13) {
			this.hasOverlay = false;
		} else if (opcode == 14) {
			this.rotates = false;
		} else if (opcode == 17) {
			this.varbitId = SpriteCache.readId(buffer);
			this.varpId = SpriteCache.readId(buffer);
			// The ids follow the two variable ids, counted by their own byte.
			this.transforms = readIds(buffer, buffer.readUnsignedByte((byte) -17));
		} else {
			super.decodeField(buffer, opcode);
		}
	}

	/**
	 * count 2-byte ids, 65535 read as -1.
	 */
	static int[] readIds(Buffer buffer, int count) {
		int[] ids = new int[count];
		for (int index = 0; index < count; ++index) {
			ids[index] = SpriteCache.readId(buffer);
		}
		return ids;
	}

	/**
	 * Settles what the data left out: a size of at least one tile.
	 */
	void postDecode(byte guard) {
		// Reads the size back in plain form; 0 from the data becomes one tile.
		if (this.size * 646093247 < 1) {
			this.size = 189421119;
		}
	}

	/**
	 * The npc this one is now, by the value of its varbit or varp; null when that is none.
	 */
	final Definition2 transform(int guard) {
		int value = -1;
		// When both are set, the varbit is used and the varp is ignored.
		if (this.varbitId != -1) {
			value = CollisionFlags.getRegionFlag(this.varbitId, (byte) 10);
		} else if (this.varpId != -1) {
			value = BitConfig.varpValues[this.varpId];
		}

		int npcId;
		// The last entry also serves any value out of range. With transforms {a, b, c}, value 0
		// gives a, 1 gives b, and 2, 7 or -1 give c.
		if (value >= 0 && value < this.transforms.length - 1) {
			npcId = this.transforms[value];
		} else {
			npcId = this.transforms[this.transforms.length - 1];
		}

		// A transform of -1 means the npc is currently nothing, so no model or head is drawn.
		return npcId != -1 ? Packet.loadDefinition(npcId, 1677952312) : null;
	}

	/**
	 * Merges the models, recoloured and retextured, or null while one is not loaded.
	 */
	final Model2 buildModel(int[] ids) {
		if (ids == null) {
			return null;
		}
		Model2[] parts = new Model2[ids.length];
		int count = 0;
		for (int index = 0; index < ids.length; ++index) {
			if (ids[index] == -1) {
				continue;
			}
			Model2 part = Model2.getModel(ObjectDefinition.modelArchive, ids[index], 0);
			if (part == null) {
				return null;
			}
			parts[count++] = part;
		}
		Model2 model = count == 1 ? parts[0] : new Model2(parts, count);
		this.recolor(model);
		return model;
	}

	/**
	 * The lit model posed by up to two sequences, as PlayerAppearance.getModel does for players;
	 * null while a model is not loaded. A transformed npc gives the model of what it is now.
	 */
	final Model getModel(SpriteCache mainAnim, int mainFrame, SpriteCache subAnim, int subFrame, short guard) {
		if (this.transforms != null) {
			Definition2 now = this.transform(1423511184);
			return now == null ? null : now.getModel(mainAnim, mainFrame, subAnim, subFrame, guard);
		}
		// Keyed by plain npc id. The unposed model is cached, and the sequences are applied after
		// the lookup on each call.
		Model model = (Model) modelCache.get(this.id * 795033679);
		if (model == null) {
			Model2 built = this.buildModel(this.modelIds);
			if (built == null) {
				return null;
			}
			// x and z share scaleXZ; with both scales at 128 no resize is done.
			if (this.scaleXZ != 128 || this.scaleY != 128) {
				built.resize(this.scaleXZ, this.scaleY, this.scaleXZ);
			}
			// The npc's own ambient and contrast are added to the base lighting.
			model = built.light(64 + this.ambient, 850 + this.contrast, -30, -50, -30);
			modelCache.addNode(model, this.id * 795033679);
		}
		// Both sequences give a layered pose; with one of them, only that one is applied.
		if (mainAnim != null && subAnim != null) {
			return mainAnim.animateLayered(model, mainFrame, subAnim, subFrame, (byte) -22);
		} else if (mainAnim != null) {
			return mainAnim.animate(model, mainFrame, -50602231);
		} else if (subAnim != null) {
			return subAnim.animate(model, subFrame, 1353772467);
		}
		return model;
	}

	/**
	 * The unlit head model (for chat heads), or null without one or while it is not loaded.
	 */
	final Model2 getHeadModel(byte guard) {
		if (this.transforms != null) {
			Definition2 now = this.transform(1423511184);
			return now == null ? null : now.getHeadModel(guard);
		}
		return this.buildModel(this.headModelIds);
	}
}
