package unnamed;

/**
 * An item definition, read from group 10 of the config archive: name, actions, value, how it
 * stacks, its inventory model and the camera its icon is drawn with, the models worn by each
 * gender, the note, placeholder and wrap forms it is drawn over, and the items that stand for
 * larger stacks of it. Its data is a list of fields, each an opcode byte and its payload, ended
 * by opcode 0 (ids are 2 bytes, 65535 for none):
 * <ul>
 * <li>1: the inventory model; 2: the name; 3: the icon camera: zoom, pitch, roll, yaw (2 bytes
 * each) and the x and y offsets (2 bytes each, signed); 4: stackable (1 byte, 1 stacks); 5: the
 * value (4 bytes); 6: members only;</li>
 * <li>7: the worn models, three for a male and three for a female; 8: the head models, two for a
 * male and two for a female;</li>
 * <li>9: the note form (noteId, the note's own template, and baseId, the item drawn on it); 10:
 * the placeholder form (placeholderId, placeholderSource); 11: the wrapped form (wrapId,
 * wrapSource);</li>
 * <li>12: the stack forms: a count byte (at most 10), then each item id and the quantity (2 bytes)
 * from which it is shown; 13: the action taken with the alt modifier (1 byte, 255 for none);</li>
 * <li>30 to 34: the inventory actions (ScriptPrefixes.hiddenOption for none); 40 and 41:
 * recolours and retextures, a count byte, then pairs of 2-byte values; 249: params
 * (EntryCache.readTable).</li>
 * </ul>
 */
public class ConfigType extends NamedDefinition {
	static Archive archive;
	static Archive modelArchive;
	/**
	 * Definitions keyed by plain item id; getItem fills it.
	 */
	static Cache cache = new Cache(64);
	/**
	 * Lit inventory models keyed by plain item id; only base items are stored, never stack forms
	 * under the base id.
	 */
	static Cache modelCache = new Cache(50);
	static Cache iconCache = new Cache(200);

	// Stored times -1378991563.
	int id;
	// Stored times 145057791.
	int value;
	// 1 when it stacks; stored times -492514149.
	int stackable;
	boolean members;
	/**
	 * -1 is skipped by buildModel, so an item without one gets a null model.
	 */
	int inventoryModel = -1;
	// The icon camera, each stored times its constant.
	int zoom = 2000 * 1293563987;
	int pitch;
	int roll;
	int yaw;
	int offsetX;
	int offsetY;
	int[] maleModels = { -1, -1, -1 };
	int[] femaleModels = { -1, -1, -1 };
	int[] maleHeadModels = { -1, -1 };
	int[] femaleHeadModels = { -1, -1 };
	// The forms it is drawn over, -1 for none; each stored times its constant.
	int noteId = -1289754461;
	int baseId = 412849189;
	int placeholderId = 1716652483;
	int placeholderSource = 1679568757;
	int wrapId = -607007727;
	int wrapSource = -91775957;
	int[] stackedIds;
	int[] stackCounts;
	/**
	 * Opcode 13 writes -1 here for its 255.
	 */
	int optionIndex = -1;

	ConfigType() {
	}

	/**
	 * The item's definition, loaded and cached on first use; a missing file gives a definition with
	 * the defaults, cached the same way.
	 */
	static ConfigType getItem(int id, int guard) {
		ConfigType cached = (ConfigType) cache.lookup(id);
		if (cached != null) {
			return cached;
		}
		byte[] data = archive.getFile(10, id, (short) 5764);
		ConfigType definition = new ConfigType();
		// Set before decoding, so a definition whose file is missing still carries its id.
		definition.id = id * -1378991563;
		if (data != null) {
			definition.decode(new Buffer(data));
		}
		// Missing files are cached too, so later lookups do not ask the archive again.
		cache.addNode(definition, id);
		return definition;
	}

	@Override
	void decodeField(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.inventoryModel = SpriteCache.readId(buffer);
		} else if (opcode == 3) {
			// The six fields come in this order; the offsets are signed and the rest are not.
			this.zoom = buffer.readUnsignedShort(-1652842870) * 1293563987;
			this.pitch = buffer.readUnsignedShort(-1652842870) * 1562245597;
			this.roll = buffer.readUnsignedShort(-1652842870) * 307509567;
			this.yaw = buffer.readUnsignedShort(-1652842870) * 1105968451;
			this.offsetX = buffer.readShort(-1559623441) * -484938051;
			this.offsetY = buffer.readShort(-1559623441) * 1795883635;
		} else if (opcode == 4) {
			this.stackable = buffer.readUnsignedByte((byte) -17) * -492514149;
		} else if (opcode == 5) {
			this.value = buffer.readInt(1407416007) * 145057791;
		} else if (opcode == 6) {
			this.members = true;
		} else if (opcode == 7) {
			this.maleModels = Definition2.readIds(buffer, 3);
			this.femaleModels = Definition2.readIds(buffer, 3);
		} else if (opcode == 8) {
			this.maleHeadModels = Definition2.readIds(buffer, 2);
			this.femaleHeadModels = Definition2.readIds(buffer, 2);
		} else if (opcode == 9) {
			this.noteId = SpriteCache.readId(buffer) * 1289754461;
			this.baseId = SpriteCache.readId(buffer) * -412849189;
		} else if (opcode == 10) {
			this.placeholderId = SpriteCache.readId(buffer) * -1716652483;
			this.placeholderSource = SpriteCache.readId(buffer) * -1679568757;
		} else if (opcode == 11) {
			this.wrapId = SpriteCache.readId(buffer) * 607007727;
			this.wrapSource = SpriteCache.readId(buffer) * 91775957;
		} else if (opcode == 12) {
			// The arrays are always 10 long. Slots past count keep quantity 0, which getCountItem
			// skips.
			int count = Math.min(10, buffer.readUnsignedByte((byte) -17));
			this.stackedIds = new int[10];
			this.stackCounts = new int[10];
			for (int index = 0; index < count; ++index) {
				this.stackedIds[index] = SpriteCache.readId(buffer);
				this.stackCounts[index] = buffer.readUnsignedShort(-1652842870);
			}
		} else if (opcode == 13) {
			int option = buffer.readUnsignedByte((byte) -17);
			// 255 is the stored form of "none".
			this.optionIndex = option == 255 ? -1 : option;
		} else {
			super.decodeField(buffer, opcode);
		}
	}

	/**
	 * The action taken with the alt modifier, -1 for none.
	 */
	int getOptionIndex(int guard) {
		return this.optionIndex;
	}

	/**
	 * The item shown for a stack of quantity: the stack form with the highest quantity not above
	 * it, or this item.
	 */
	ConfigType getCountItem(int quantity, byte guard) {
		// A quantity of 1 or less always shows this item.
		if (this.stackedIds != null && quantity > 1) {
			int stackedId = -1;
			for (int index = 0; index < 10; ++index) {
				// The last slot whose quantity is reached wins, which is the highest when the
				// quantities rise slot by slot. With quantities 2, 3, 5 and a stack of 4, the
				// second slot is picked.
				if (quantity >= this.stackCounts[index] && this.stackCounts[index] != 0) {
					stackedId = this.stackedIds[index];
				}
			}
			if (stackedId != -1) {
				return getItem(stackedId, guard);
			}
		}
		return this;
	}

	/**
	 * The lit inventory model for a stack of quantity, or null while it is not loaded.
	 */
	final Model getModel(int quantity, int guard) {
		ConfigType shown = this.getCountItem(quantity, (byte) 23);
		if (shown != this) {
			// Drawn with quantity 1, so the stack form's own stack forms are not applied.
			return shown.getModel(1, guard);
		}
		Model model = (Model) modelCache.lookup(this.id * 1164476445);
		if (model != null) {
			return model;
		}
		Model2 built = this.buildModel(new int[] { this.inventoryModel });
		// Nothing is cached on failure, so the next call tries again.
		if (built == null) {
			return null;
		}
		model = built.light(64, 768, -50, -10, -50);
		modelCache.addNode(model, this.id * 1164476445);
		return model;
	}

	/**
	 * Merges the models, recoloured and retextured, or null when there are none or one is not
	 * loaded.
	 */
	final Model2 buildModel(int[] ids) {
		Model2[] parts = new Model2[ids.length];
		int count = 0;
		for (int index = 0; index < ids.length; ++index) {
			if (ids[index] == -1) {
				continue;
			}
			Model2 part = Model2.getModel(modelArchive, ids[index], 0);
			if (part == null) {
				// One missing part fails the whole model, so a partial model is never returned or
				// cached.
				return null;
			}
			parts[count++] = part;
		}
		if (count == 0) {
			return null;
		}
		// One part is used as is; several are merged before recolouring.
		Model2 model = count == 1 ? parts[0] : new Model2(parts, count);
		this.recolor(model);
		return model;
	}

	/**
	 * Whether every model of the list is loaded.
	 */
	static boolean modelsReady(int[] ids) {
		for (int index = 0; index < ids.length; ++index) {
			// An id of -1 counts as ready.
			if (ids[index] != -1 && !modelArchive.tryLoadFile(ids[index], 0, 75063569)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether the models worn by the gender are loaded.
	 */
	final boolean isWornModelReady(boolean female, int guard) {
		return modelsReady(female ? this.femaleModels : this.maleModels);
	}

	/**
	 * The unlit model worn by the gender, or null without one.
	 */
	final Model2 getWornModel(boolean female, byte guard) {
		return this.buildModel(female ? this.femaleModels : this.maleModels);
	}

	/**
	 * Whether the head models of the gender are loaded.
	 */
	final boolean isHeadModelReady(boolean female, byte guard) {
		return modelsReady(female ? this.femaleHeadModels : this.maleHeadModels);
	}

	/**
	 * The unlit head model of the gender, or null without one.
	 */
	final Model2 getHeadModel(boolean female, int guard) {
		return this.buildModel(female ? this.femaleHeadModels : this.maleHeadModels);
	}
}
