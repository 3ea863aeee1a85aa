/*
 * Holds one definition decoded from an opcode stream, loads sprites and models for it through
 * shared caches, and can replace itself with a child definition chosen by a runtime value. decode
 * and the other read loops take opcode bytes until a 0 and pass each one to decodeField, which
 * stores every numeric value multiplied by a constant for its field. The sprite and model getters
 * multiply back before they use an id. The static archives must be set through setArchives,
 * initArchives or assignArchives before any getter or variant lookup runs. All instances share the
 * three static caches, and each cache is keyed by id alone.
 */
package unnamed;

/**
 * getVariant and resolveVariant place instances in variantCache under their child id.
 */
public class ObjectDefinition4 extends DualHashNode {

	public static final int NONE = -1;

	public static final int ONE = 1;

	static final int MARKER = 43;

	public static final int BLOCK_SIZE = 4096;

	/**
	 * Source of child definitions: getVariant reads group 32, file childId, from it.
	 */
	public static Archive dataArchive;

	/**
	 * All four model-id fields share this cache, and a lookup uses only the decoded id, so two
	 * fields holding the same id share one entry. The static block sets its capacity to 64.
	 */
	static Cache modelCache;

	/**
	 * Keyed by the decoded spriteId, with capacity 20.
	 */
	static Cache spriteCache;

	/**
	 * Holds child definitions keyed by child id, with capacity 64, and shares them across all
	 * parents that point to the same child.
	 */
	public static Cache variantCache;

	public int headModelId;

	int secondaryModelId;

	int primaryModelId;

	int bodyModelId;

	int legModelId;

	public int scale;

	public int rotation;

	public int animationId;

	String nameText;

	public int widthScale;

	public int heightScale;

	// Stored multiplied by an encoding constant; decodes to -1.
	int spriteId = 399458685;

	public int modelId;

	/**
	 * In getVariant, a decoded value other than -1 takes priority over variantSubKey. A raw 65535
	 * in the stream is replaced by the constructor default.
	 */
	int variantKey;

	/**
	 * Index into BitConfig.varpValues, consulted only when variantKey decodes to -1.
	 */
	int variantSubKey;

	/**
	 * Set only by opcodes 17 and 18: count+1 ids read from the stream, then one fallback slot. Any
	 * 65535 id is stored as -1.
	 */
	public int[] childIds;

	static int debugCounter;

	/**
	 * Passed to SpriteLoader2.loadCanvas as the second archive, after NameComparator.archive.
	 */
	static Archive spriteArchive;

	/**
	 * Every id field starts in the same encoded form that the getters undo. getVariant caches a
	 * definition in this state unchanged when the archive has no data for the child. variantKey
	 * and variantSubKey start at the same values decodeField writes back when the stream holds
	 * 65535.
	 */
	public ObjectDefinition4() {
		this.modelId = -1036292037;
		this.headModelId = -2079809374;
		this.secondaryModelId = -2094186367;
		this.primaryModelId = -674840781;
		this.bodyModelId = -740566639;
		this.legModelId = -1808457465;
		this.scale = 0;
		this.rotation = 0;
		this.animationId = -567707069;
		this.nameText = "";
		this.widthScale = 1264719083;
		this.heightScale = 0;
		this.variantKey = 150703049;
		this.variantSubKey = -997261843;
	}

	/**
	 * Stores the definition archive, the archive that sprites and models load from, and the sprite
	 * companion archive. The second one is kept in NameComparator.archive, so it is shared with
	 * that class. initArchives and assignArchives make the same three assignments.
	 */
	public static void setArchives(Archive data, Archive archive, Archive sprites) {
		dataArchive = data;
		NameComparator.archive = archive;
		spriteArchive = sprites;
	}

	public static void initArchives(Archive data, Archive archive, Archive sprites) {
		dataArchive = data;
		NameComparator.archive = archive;
		spriteArchive = sprites;
	}

	public static void assignArchives(Archive data, Archive archive, Archive sprites) {
		dataArchive = data;
		NameComparator.archive = archive;
		spriteArchive = sprites;
	}

	/**
	 * Empties all three shared caches, so the next getter or variant call loads again from the
	 * archives. It depends on the static block having created the caches.
	 */
	public static void clearCaches() {
		variantCache.clear();
		modelCache.clear();
		spriteCache.clear();
	}

	// Field values are stored multiplied by per-field encoding constants.
	void decodeField(Buffer buffer, int opcode, int check) {
		// Each opcode reads its payload and stores it. Every caller in this class passes a check
		// above 1634169619 (1800631473, 1976664560, 1797012756, 1864127720 or 2020937183), so none
		// of the guard branches fire. Opcode 11 reads nothing, and an opcode not handled here
		// reads no bytes and changes no field.
		try {
			if (1 == opcode) {
				if (check <= 1634169619) {
					throw new IllegalStateException();
				}
				this.spriteId = buffer.readUnsignedShort((short) -29498) * -399458685;
			} else if (2 == opcode) {
				// The model id is read as a 3-byte medium, while the other ids below are 2-byte
				// unsigned shorts.
				this.modelId = buffer.readMedium((short) 14659) * 46436293;
			} else if (3 == opcode) {
				if (check <= 1634169619) {
					throw new IllegalStateException();
				}
				this.secondaryModelId = buffer.readUnsignedShort((short) 6451) * 2094186367;
			} else if (4 == opcode) {
				if (check <= 1634169619) {
					throw new IllegalStateException();
				}
				this.bodyModelId = buffer.readUnsignedShort((short) -26561) * 740566639;
			} else if (opcode == 5) {
				if (check <= 1634169619) {
					return;
				}
				this.primaryModelId = buffer.readUnsignedShort((short) -25824) * 674840781;
			} else if (opcode == 6) {
				if (check <= 1634169619) {
					throw new IllegalStateException();
				}
				this.legModelId = buffer.readUnsignedShort((short) 1871) * 1808457465;
			} else if (7 == opcode) {
				if (check <= 1634169619) {
					throw new IllegalStateException();
				}
				this.scale = buffer.readShort(-695698603) * 1128240543;
			} else if (8 == opcode) {
				if (check <= 1634169619) {
					throw new IllegalStateException();
				}
				// formatName and formatText use this text as a template that contains "%1"
				// markers.
				this.nameText = buffer.readString(-1922355691);
			} else if (9 == opcode) {
				if (check <= 1634169619) {
					throw new IllegalStateException();
				}
				this.headModelId = buffer.readUnsignedShort(-650763180) * 1136065275;
			} else if (opcode == 10) {
				if (check <= 1634169619) {
					throw new IllegalStateException();
				}
				this.rotation = buffer.readShort(-1202447581) * 1420000243;
			} else if (11 == opcode) {
				if (check <= 1634169619) {
					return;
				}
				// Opcode 11 has no payload and only resets animationId to 0. Opcode 14 sets
				// animationId from the stream instead.
				this.animationId = 0;
			} else if (12 == opcode) {
				if (check <= 1634169619) {
					throw new IllegalStateException();
				}
				this.widthScale = buffer.readUnsignedByte((byte) -24) * -1264719083;
			} else if (opcode == 13) {
				if (check <= 1634169619) {
					throw new IllegalStateException();
				}
				this.heightScale = buffer.readShort(-1910581249) * -442464989;
			} else if (14 == opcode) {
				if (check <= 1634169619) {
					return;
				}
				this.animationId = buffer.readUnsignedShort(1367200032) * 567707069;
			} else {
				// Opcodes 17 and 18 fall through to the shared variant block below, and 18 differs
				// only by reading one extra fallback child id. Any other opcode returns here with
				// nothing read.
				if (17 != opcode) {
					if (check <= 1634169619) {
						return;
					}
					if (18 != opcode) {
						return;
					}
					if (check <= 1634169619) {
						throw new IllegalStateException();
					}
				}
				this.variantKey = buffer.readUnsignedShort(326051090) * -150703049;
				// A raw 65535 means absent. The decoded value is compared, and the constructor
				// default is put back.
				if (65535 == 354517383 * this.variantKey) {
					if (check <= 1634169619) {
						throw new IllegalStateException();
					}
					this.variantKey = 150703049;
				}

				this.variantSubKey = buffer.readUnsignedShort(1118700589) * 997261843;
				if (65535 == this.variantSubKey * -168749029) {
					if (check <= 1634169619) {
						throw new IllegalStateException();
					}
					this.variantSubKey = -997261843;
				}

				// Opcode 17 has no fallback id, so the last childIds slot keeps -1.
				int defaultChild = -1;
				if (18 == opcode) {
					defaultChild = buffer.readUnsignedShort(-1881306579);
					if (65535 == defaultChild) {
						if (check <= 1634169619) {
							throw new IllegalStateException();
						}
						defaultChild = -1;
					}
				}

				// count is one unsigned byte, and count+1 ids follow it, not count. Example: count
				// 2 allocates 4 slots, reads ids into 0, 1 and 2, and slot 3 receives
				// defaultChild.
				int count = buffer.readUnsignedByte((byte) -12);
				this.childIds = new int[2 + count];

				for (int index = 0; index <= count; index++) {
					if (check <= 1634169619) {
						throw new IllegalStateException();
					}
					this.childIds[index] = buffer.readUnsignedShort(-1528522394);
					if (this.childIds[index] == 65535) {
						if (check <= 1634169619) {
							throw new IllegalStateException();
						}
						this.childIds[index] = -1;
					}
				}

				// The last slot is the fallback that getVariant uses for any index out of range.
				this.childIds[1 + count] = defaultChild;
			}
			return;
		} catch (RuntimeException exception) {
			// Any RuntimeException is rethrown through ColorUtils.wrapException with a fixed tag
			// for this method.
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iv.v(").append(')').toString());
		}
	}

	/**
	 * Same opcode layout as decodeField, without the check guards. The decode loops in this class
	 * all call decodeField instead.
	 */
	void readField(Buffer buffer, int opcode) {
		if (1 == opcode) {
			this.spriteId = buffer.readUnsignedShort((short) -14275) * -399458685;
		} else if (2 == opcode) {
			this.modelId = buffer.readMedium((short) 10072) * 46436293;
		} else if (3 == opcode) {
			this.secondaryModelId = buffer.readUnsignedShort((short) -11929) * 2094186367;
		} else if (4 == opcode) {
			this.bodyModelId = buffer.readUnsignedShort((short) -21141) * 740566639;
		} else if (opcode == 5) {
			this.primaryModelId = buffer.readUnsignedShort((short) 968) * 674840781;
		} else if (opcode == 6) {
			this.legModelId = buffer.readUnsignedShort((short) -18497) * 1808457465;
		} else if (7 == opcode) {
			this.scale = buffer.readShort(-676039688) * 1128240543;
		} else if (8 == opcode) {
			this.nameText = buffer.readString(-1860674552);
		} else if (9 == opcode) {
			this.headModelId = buffer.readUnsignedShort(-1268015458) * 1136065275;
		} else if (opcode == 10) {
			this.rotation = buffer.readShort(-835292158) * 1420000243;
		} else if (11 == opcode) {
			this.animationId = 0;
		} else if (12 == opcode) {
			this.widthScale = buffer.readUnsignedByte((byte) -83) * -1264719083;
		} else if (opcode == 13) {
			this.heightScale = buffer.readShort(-208896254) * -442464989;
		} else if (14 == opcode) {
			this.animationId = buffer.readUnsignedShort(1009017559) * 567707069;
		} else if (17 == opcode || 18 == opcode) {
			this.variantKey = buffer.readUnsignedShort(1804668200) * -150703049;
			if (65535 == 354517383 * this.variantKey) {
				this.variantKey = 150703049;
			}

			this.variantSubKey = buffer.readUnsignedShort(191185183) * 997261843;
			if (65535 == this.variantSubKey * -168749029) {
				this.variantSubKey = -997261843;
			}

			int defaultChild = -1;
			if (18 == opcode) {
				defaultChild = buffer.readUnsignedShort(-453451368);
				if (65535 == defaultChild) {
					defaultChild = -1;
				}
			}

			int count = buffer.readUnsignedByte((byte) -14);
			this.childIds = new int[2 + count];

			for (int index = 0; index <= count; index++) {
				this.childIds[index] = buffer.readUnsignedShort(-747586831);
				if (this.childIds[index] == 65535) {
					this.childIds[index] = -1;
				}
			}

			this.childIds[1 + count] = defaultChild;
		}
	}

	/**
	 * Reads opcodes until a 0 byte ends the record, and that terminator is consumed. A check of 1
	 * throws at the terminator; getVariant and resolveVariant pass 87 and 33.
	 */
	public void decode(Buffer buffer, byte check) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) 78);
				if (opcode == 0) {
					if (check == 1) {
						throw new IllegalStateException();
					}

					return;
				}

				this.decodeField(buffer, opcode, 1800631473);
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iv.n(").append(')').toString());
		}
	}

	/**
	 * decodeAll, decodeEntries, decodeOpcodes and decodeStream run this same loop, each with a
	 * different check value above decodeField's 1634169619 threshold.
	 */
	public void decodeAll(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 37);
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, 1976664560);
		}
	}

	public void decodeEntries(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -14);
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, 1797012756);
		}
	}

	public void decodeOpcodes(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 48);
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, 1864127720);
		}
	}

	public void decodeStream(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 14);
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, 2020937183);
		}
	}

	/**
	 * A decoded spriteId of -1 returns null. Otherwise the cache is tried first, and on a miss the
	 * sprite is loaded from the two archives. check must be -1418238828, or the method throws on
	 * every path except a failed load, which returns null.
	 */
	public Canvas2 getSpriteDefinition(int check) {
		try {
			if (-1 == this.spriteId * -135266261) {
				if (check != -1418238828) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Canvas2 cached = (Canvas2) spriteCache.lookup(this.spriteId * -135266261);
				if (cached != null) {
					if (check != -1418238828) {
						throw new IllegalStateException();
					} else {
						return cached;
					}
				} else {
					Canvas2 loaded = SpriteLoader2.loadCanvas(NameComparator.archive, spriteArchive, this.spriteId * -135266261, 0);
					if (null != loaded) {
						if (check != -1418238828) {
							throw new IllegalStateException();
						}

						spriteCache.addNode(loaded, this.spriteId * -135266261);
					}

					// A null load is not cached, so the next call tries the load again.
					return loaded;
				}
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iv.i(").append(')').toString());
		}
	}

	/**
	 * Same lookup as getSpriteDefinition without the check. getIconSprite below is identical.
	 */
	public Canvas2 getSpriteDefinitionRaw() {
		if (-1 == this.spriteId * -135266261) {
			return null;
		} else {
			Canvas2 sprite = (Canvas2) spriteCache.lookup(this.spriteId * -135266261);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteLoader2.loadCanvas(NameComparator.archive, spriteArchive, this.spriteId * -135266261, 0);
				if (null != sprite) {
					spriteCache.addNode(sprite, this.spriteId * -135266261);
				}

				return sprite;
			}
		}
	}

	public Canvas2 getIconSprite() {
		if (-1 == this.spriteId * -135266261) {
			return null;
		} else {
			Canvas2 sprite = (Canvas2) spriteCache.lookup(this.spriteId * -135266261);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteLoader2.loadCanvas(NameComparator.archive, spriteArchive, this.spriteId * -135266261, 0);
				if (null != sprite) {
					spriteCache.addNode(sprite, this.spriteId * -135266261);
				}

				return sprite;
			}
		}
	}

	/**
	 * Despite its name, loads the model for primaryModelId, and a negative decoded id means there
	 * is none. On a miss it loads from NameComparator.archive and caches only non-null results, so
	 * a missing model is tried again on the next call.
	 */
	public Overlay getSpriteDefinitionRawAlt() {
		if (this.primaryModelId * -591877115 < 0) {
			return null;
		} else {
			Overlay model = (Overlay) modelCache.lookup(this.primaryModelId * -591877115);
			if (null != model) {
				return model;
			} else {
				model = SpriteLoader2.loadOverlay(NameComparator.archive, -591877115 * this.primaryModelId, 0);
				if (null != model) {
					modelCache.addNode(model, this.primaryModelId * -591877115);
				}

				return model;
			}
		}
	}

	/**
	 * Reads legModelId. getHandModel, getLegModel and getFaceModel resolve the same id through the
	 * same cache entry.
	 */
	public Overlay getOverlayModel() {
		if (this.legModelId * 1974829897 < 0) {
			return null;
		} else {
			Overlay model = (Overlay) modelCache.lookup(1974829897 * this.legModelId);
			if (null != model) {
				return model;
			} else {
				model = SpriteLoader2.loadOverlay(NameComparator.archive, this.legModelId * 1974829897, 0);
				if (null != model) {
					modelCache.addNode(model, 1974829897 * this.legModelId);
				}

				return model;
			}
		}
	}

	/**
	 * Reads bodyModelId, as do getBodyModel, getHelmModel and getTexturedModel.
	 */
	public Overlay getShieldModel() {
		if (this.bodyModelId * -2011301745 < 0) {
			return null;
		} else {
			Overlay model = (Overlay) modelCache.lookup(this.bodyModelId * -2011301745);
			if (null != model) {
				return model;
			} else {
				model = SpriteLoader2.loadOverlay(NameComparator.archive, this.bodyModelId * -2011301745, 0);
				if (null != model) {
					modelCache.addNode(model, -2011301745 * this.bodyModelId);
				}

				return model;
			}
		}
	}

	/**
	 * Matches getSpriteDefinitionRawAlt and getPrimaryModel without the check; all three read
	 * primaryModelId.
	 */
	public Overlay getWeaponModel() {
		if (this.primaryModelId * -591877115 < 0) {
			return null;
		} else {
			Overlay model = (Overlay) modelCache.lookup(this.primaryModelId * -591877115);
			if (null != model) {
				return model;
			} else {
				model = SpriteLoader2.loadOverlay(NameComparator.archive, -591877115 * this.primaryModelId, 0);
				if (null != model) {
					modelCache.addNode(model, this.primaryModelId * -591877115);
				}

				return model;
			}
		}
	}

	/**
	 * Reads secondaryModelId, which getHeadModel and getSecondaryModel also read.
	 */
	public Overlay getWeaponModelRaw() {
		if (this.secondaryModelId * -1509097345 < 0) {
			return null;
		} else {
			Overlay model = (Overlay) modelCache.lookup(-1509097345 * this.secondaryModelId);
			if (model != null) {
				return model;
			} else {
				model = SpriteLoader2.loadOverlay(NameComparator.archive, this.secondaryModelId * -1509097345, 0);
				if (model != null) {
					modelCache.addNode(model, -1509097345 * this.secondaryModelId);
				}

				return model;
			}
		}
	}

	/**
	 * Loads the secondaryModelId model. check must be 106816510, or the method throws on every
	 * path except a failed load, which returns null.
	 */
	public Overlay getHeadModel(int check) {
		try {
			if (this.secondaryModelId * -1509097345 < 0) {
				if (check != 106816510) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Overlay model = (Overlay) modelCache.lookup(-1509097345 * this.secondaryModelId);
				if (model != null) {
					if (check != 106816510) {
						throw new IllegalStateException();
					}

					return model;
				} else {
					model = SpriteLoader2.loadOverlay(NameComparator.archive, this.secondaryModelId * -1509097345, 0);
					if (model != null) {
						if (check != 106816510) {
							throw new IllegalStateException();
						}

						modelCache.addNode(model, -1509097345 * this.secondaryModelId);
					}

					return model;
				}
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iv.p(").append(')').toString());
		}
	}

	public Overlay getBodyModel() {
		if (this.bodyModelId * -2011301745 < 0) {
			return null;
		} else {
			Overlay model = (Overlay) modelCache.lookup(this.bodyModelId * -2011301745);
			if (null != model) {
				return model;
			} else {
				model = SpriteLoader2.loadOverlay(NameComparator.archive, this.bodyModelId * -2011301745, 0);
				if (null != model) {
					modelCache.addNode(model, -2011301745 * this.bodyModelId);
				}

				return model;
			}
		}
	}

	public Overlay getHelmModel() {
		if (this.bodyModelId * -2011301745 < 0) {
			return null;
		} else {
			Overlay model = (Overlay) modelCache.lookup(this.bodyModelId * -2011301745);
			if (null != model) {
				return model;
			} else {
				model = SpriteLoader2.loadOverlay(NameComparator.archive, this.bodyModelId * -2011301745, 0);
				if (null != model) {
					modelCache.addNode(model, -2011301745 * this.bodyModelId);
				}

				return model;
			}
		}
	}

	public Overlay getHandModel() {
		if (this.legModelId * 1974829897 < 0) {
			return null;
		} else {
			Overlay model = (Overlay) modelCache.lookup(1974829897 * this.legModelId);
			if (null != model) {
				return model;
			} else {
				model = SpriteLoader2.loadOverlay(NameComparator.archive, this.legModelId * 1974829897, 0);
				if (null != model) {
					modelCache.addNode(model, 1974829897 * this.legModelId);
				}

				return model;
			}
		}
	}

	public Overlay getLegModel() {
		if (this.legModelId * 1974829897 < 0) {
			return null;
		} else {
			Overlay model = (Overlay) modelCache.lookup(1974829897 * this.legModelId);
			if (null != model) {
				return model;
			} else {
				model = SpriteLoader2.loadOverlay(NameComparator.archive, this.legModelId * 1974829897, 0);
				if (null != model) {
					modelCache.addNode(model, 1974829897 * this.legModelId);
				}

				return model;
			}
		}
	}

	/**
	 * Replaces every "%1" in nameText with StringUtil.toSignedDecimalString(value, false),
	 * searching again from the start after each replacement. Example: nameText "x%1y%1", with a
	 * value whose string is "5", gives "x5y5". Text with no marker, including "", is returned
	 * unchanged.
	 */
	public String formatName(int value) {
		String text = this.nameText;

		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}

			text = text.substring(0, index) + StringUtil.toSignedDecimalString(value, false) + text.substring(2 + index);
		}
	}

	/**
	 * Same substitution as formatName. check must be greater than 1, or the method throws once no
	 * marker is left.
	 */
	public String formatText(int value, byte check) {
		try {
			String text = this.nameText;

			while (true) {
				int index = text.indexOf("%1");
				if (index < 0) {
					if (check <= 1) {
						throw new IllegalStateException();
					}

					return text;
				}

				text = text.substring(0, index) + StringUtil.toSignedDecimalString(value, false) + text.substring(2 + index);
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iv.r(").append(')').toString());
		}
	}

	/**
	 * check must be below 130801757 on the null-id path and before a new load is cached. Cache
	 * hits and failed loads ignore it.
	 */
	public Overlay getPrimaryModel(int check) {
		try {
			if (this.primaryModelId * -591877115 < 0) {
				if (check >= 130801757) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Overlay model = (Overlay) modelCache.lookup(this.primaryModelId * -591877115);
				if (null != model) {
					return model;
				} else {
					model = SpriteLoader2.loadOverlay(NameComparator.archive, -591877115 * this.primaryModelId, 0);
					if (null != model) {
						if (check >= 130801757) {
							throw new IllegalStateException();
						}

						modelCache.addNode(model, this.primaryModelId * -591877115);
					}

					return model;
				}
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iv.q(").append(')').toString());
		}
	}

	/**
	 * A check of 1386562072 throws only when a newly loaded model is about to be cached. All other
	 * paths ignore check.
	 */
	public Overlay getFaceModel(int check) {
		try {
			if (this.legModelId * 1974829897 < 0) {
				return null;
			} else {
				Overlay model = (Overlay) modelCache.lookup(1974829897 * this.legModelId);
				if (null != model) {
					return model;
				} else {
					model = SpriteLoader2.loadOverlay(NameComparator.archive, this.legModelId * 1974829897, 0);
					if (null != model) {
						if (check == 1386562072) {
							throw new IllegalStateException();
						}

						modelCache.addNode(model, 1974829897 * this.legModelId);
					}

					return model;
				}
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iv.y(").append(')').toString());
		}
	}

	/**
	 * check must be positive, but it is tested only before a newly loaded bodyModelId model is
	 * cached.
	 */
	public Overlay getTexturedModel(byte check) {
		try {
			if (this.bodyModelId * -2011301745 < 0) {
				return null;
			} else {
				Overlay model = (Overlay) modelCache.lookup(this.bodyModelId * -2011301745);
				if (null != model) {
					return model;
				} else {
					model = SpriteLoader2.loadOverlay(NameComparator.archive, this.bodyModelId * -2011301745, 0);
					if (null != model) {
						if (check <= 0) {
							throw new IllegalStateException();
						}

						modelCache.addNode(model, -2011301745 * this.bodyModelId);
					}

					return model;
				}
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iv.m(").append(')').toString());
		}
	}

	public Overlay getSecondaryModel() {
		if (this.secondaryModelId * -1509097345 < 0) {
			return null;
		} else {
			Overlay model = (Overlay) modelCache.lookup(-1509097345 * this.secondaryModelId);
			if (model != null) {
				return model;
			} else {
				model = SpriteLoader2.loadOverlay(NameComparator.archive, this.secondaryModelId * -1509097345, 0);
				if (model != null) {
					modelCache.addNode(model, -1509097345 * this.secondaryModelId);
				}

				return model;
			}
		}
	}

	/**
	 * If variantKey decodes to a value other than -1, it is resolved through
	 * CollisionFlags.getRegionFlag. Otherwise variantSubKey indexes BitConfig.varpValues. When
	 * both are -1, the index stays -1.
	 */
	public final ObjectDefinition4 getVariant() {
		int index = -1;
		if (-1 != this.variantKey * 354517383) {
			index = CollisionFlags.getRegionFlag(354517383 * this.variantKey, (byte) -100);
		} else if (this.variantSubKey * -168749029 != -1) {
			index = BitConfig.varpValues[this.variantSubKey * -168749029];
		}

		int childId;
		// Indices from 0 to childIds.length-2 select an id read from the stream. Any other index,
		// including -1, takes the fallback in the last slot. Example: with 4 slots, index 2 picks
		// childIds[2], and index 3, 7 or -1 picks childIds[3].
		if (index >= 0 && index < this.childIds.length - 1) {
			childId = this.childIds[index];
		} else {
			childId = this.childIds[this.childIds.length - 1];
		}

		// A chosen id of -1 means there is no variant, so null is returned.
		if (-1 != childId) {
			ObjectDefinition4 cached = (ObjectDefinition4) variantCache.lookup(childId);
			ObjectDefinition4 variant;
			if (null != cached) {
				variant = cached;
			} else {
				// On a miss, the child record comes from group 32 of dataArchive. If there is no
				// data, a fresh undecoded definition is still cached and returned, so later calls
				// hit the cache.
				byte[] data = dataArchive.getFile(32, childId, (short) -1720);
				ObjectDefinition4 definition = new ObjectDefinition4();
				if (null != data) {
					definition.decode(new Buffer(data), (byte) 87);
				}

				variantCache.addNode(definition, childId);
				variant = definition;
			}

			return variant;
		} else {
			return null;
		}
	}

	/**
	 * Same selection and loading as getVariant. check must be above -168749029, or the method
	 * throws on reaching a varp lookup, a non-negative index or a non-null child id.
	 */
	public final ObjectDefinition4 resolveVariant(int check) {
		try {
			int index = -1;
			if (-1 != this.variantKey * 354517383) {
				index = CollisionFlags.getRegionFlag(354517383 * this.variantKey, (byte) -102);
			} else if (this.variantSubKey * -168749029 != -1) {
				if (check <= -168749029) {
					throw new IllegalStateException();
				}
				index = BitConfig.varpValues[this.variantSubKey * -168749029];
			}

			int childId;
			if (index >= 0) {
				if (check <= -168749029) {
					throw new IllegalStateException();
				}
				if (index < this.childIds.length - 1) {
					childId = this.childIds[index];
				} else {
					childId = this.childIds[this.childIds.length - 1];
				}
			} else {
				childId = this.childIds[this.childIds.length - 1];
			}

			if (-1 != childId) {
				if (check <= -168749029) {
					throw new IllegalStateException();
				}
				ObjectDefinition4 cached = (ObjectDefinition4) variantCache.lookup(childId);
				ObjectDefinition4 variant;
				if (null != cached) {
					variant = cached;
				} else {
					byte[] data = dataArchive.getFile(32, childId, (short) -4238);
					ObjectDefinition4 definition = new ObjectDefinition4();
					if (null != data) {
						definition.decode(new Buffer(data), (byte) 33);
					}

					variantCache.addNode(definition, childId);
					variant = definition;
				}

				return variant;
			}

			return null;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iv.u(").append(')').toString());
		}
	}

	static {
		// Runs when the class loads, so the caches exist before clearCaches, any getter or any
		// variant lookup.
		variantCache = new Cache(64);
		modelCache = new Cache(64);
		spriteCache = new Cache(20);
	}
}
