/*
 * Holds one map-element definition decoded from a stream of opcode records, together with helpers
 * that turn its icon ids into cached sprites and one static routine that writes a bit field into a
 * shared settings array. A decode loop reads an opcode byte, stops at 0 and hands every other
 * opcode to a per-opcode reader that fills fields. A bounds pass then folds the decoded coordinate
 * pairs into min and max extents. Icon lookups share a static sprite cache and load from the
 * static archive on a miss. Many int fields are stored multiplied by one constant and read back
 * through another, so new reads and writes should reuse the existing multiplier pairs.
 */
package unnamed;

import net.runelite.rs.api.RSSprite;
import net.runelite.rs.api.RSWorldMapElement;

public class ItemDefinition extends DualHashNode implements RSWorldMapElement {
	int[] bounds;
	/**
	 * Shared by every instance and keyed by sprite id, so two definitions naming the same icon id
	 * get the same sprite object.
	 */
	public static Cache spriteCache = new Cache(256);
	int altIconId;
	public static Archive loader;
	public static int counter;
	/**
	 * Fixed in the constructor and stored multiplied by a constant, so callers read it through
	 * getElementId or getElementIdRaw rather than directly.
	 */
	public final int elementId;
	public int variant;
	/**
	 * Lookup table for getInstance and its two twins; a slot that is null or out of range makes
	 * them build a fresh object instead.
	 */
	public static ItemDefinition[] instances;
	public int iconId;
	/**
	 * Filled by opcode 15 with as many ints as the length byte that precedes them.
	 */
	int[] extraValues;
	public int scale;
	public int colour;
	public String name;
	public String text;
	public String[] labels;
	public Layer type;
	public Alignment layer;
	int minX;
	int minY;
	int maxX;
	int maxY;
	/**
	 * One byte per coordinate pair, so after opcode 15 its length is half the length of bounds.
	 */
	byte[] flags;

	/**
	 * Reads records until an opcode byte of 0, so a stream that lacks the terminator keeps reading
	 * until the buffer itself fails.
	 */
	public void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 59);
			if (0 == opcode) {
				return;
			}
			this.decodeOpcode(buffer, opcode, -1616794831);
		}
	}

	public ItemDefinition(int id) {
		try {
			this.iconId = -628691871;
			this.altIconId = 1961109405;
			this.colour = 0;
			// Five slots, matching opcodes 10 to 14, which store into index opcode minus 10.
			this.labels = new String[5];
			this.minX = -39308055;
			this.minY = 723689987;
			// Integer.MIN_VALUE times any odd multiplier wraps back to Integer.MIN_VALUE, so the
			// value read through maxX's multiplier starts as the lowest int and any real
			// coordinate raises it.
			this.maxX = -2147483648;
			this.maxY = -2147483648;
			this.type = Layer.SECOND;
			this.layer = Alignment.LEFT;
			this.variant = 1644426343;
			this.elementId = id * 231760301;
		} catch (RuntimeException ex) {
			// Every failure is rethrown through ColorUtils.wrapException with a short tag naming
			// the method, and the methods below follow the same pattern.
			throw ColorUtils.wrapException(ex, new StringBuilder().append("ij.<init>(").append(')').toString());
		}
	}

	// check is an integrity value; one specific value makes many opcodes fail
	void decodeOpcode(Buffer buffer, int opcode, int check) {
		try {
			if (opcode == 1) {
				if (check == -1137541553)
					throw new IllegalStateException();
				this.iconId = buffer.readUnsignedShort((short) -19729) * 628691871;
			} else if (opcode == 2) {
				if (check == -1137541553)
					throw new IllegalStateException();
				this.altIconId = buffer.readUnsignedShort((short) 398) * -1961109405;
			} else if (3 == opcode) {
				if (check == -1137541553)
					return;
				this.name = buffer.readString(1348853870);
			} else if (4 == opcode) {
				if (check == -1137541553)
					return;
				this.scale = buffer.readMedium((short) 21392) * -1950817511;
			} else if (5 == opcode) {
				// Opcode 5 carries a three-byte value that is read only to advance the buffer, and
				// opcodes 8, 18, 21 to 25 and 28 likewise consume fixed widths without storing
				// anything.
				buffer.readMedium((short) -25125);
			} else if (opcode == 6) {
				if (check == -1137541553)
					throw new IllegalStateException();
				this.colour = buffer.readUnsignedByte((byte) 43) * -1883028675;
			} else if (7 == opcode) {
				if (check == -1137541553)
					throw new IllegalStateException();
				// Only reached when check is not -1137541553, so this second test can never throw
				// and the flag byte is simply consumed.
				if ((buffer.readUnsignedByte((byte) -20) & 2) == 2 && check == -1137541553)
					throw new IllegalStateException();
			} else if (8 == opcode) {
				buffer.readUnsignedByte((byte) 49);
			} else {
				// Opcodes from 10 to 14 return here; larger ones fall through to the chain below,
				// while 9, 20, 26, 27 and anything above 30 match no branch and consume no bytes.
				if (opcode >= 10) {
					if (check == -1137541553)
						throw new IllegalStateException();
					if (opcode <= 14) {
						if (check == -1137541553)
							throw new IllegalStateException();
						this.labels[opcode - 10] = buffer.readString(318589850);
						return;
					}
				}
				if (15 == opcode) {
					if (check == -1137541553)
						throw new IllegalStateException();
					// For count 2 the record is 4 shorts of x,y pairs, one skipped int, a length
					// byte, that many ints and 2 flag bytes, and this order must match the stream
					// exactly.
					int count = buffer.readUnsignedByte((byte) 6);
					this.bounds = new int[2 * count];
					for (int k = 0; k < 2 * count; k++) {
						if (check == -1137541553)
							throw new IllegalStateException();
						this.bounds[k] = buffer.readShort(-604648514);
					}
					buffer.readInt(562340943);
					this.extraValues = new int[buffer.readUnsignedByte((byte) -22)];
					for (int k = 0; k < this.extraValues.length; k++) {
						if (check == -1137541553)
							return;
						this.extraValues[k] = buffer.readInt(562340943);
					}
					this.flags = new byte[count];
					for (int k = 0; k < count; k++) {
						this.flags[k] = buffer.readByte(1810290389);
					}
				} else if (16 == opcode) {
					if (check == -1137541553)
						throw new IllegalStateException();
				} else if (opcode == 17) {
					if (check == -1137541553)
						throw new IllegalStateException();
					this.text = buffer.readString(282192769);
				} else if (opcode == 18) {
					if (check == -1137541553)
						return;
					buffer.readUnsignedShort((short) -17110);
				} else if (opcode == 19) {
					if (check == -1137541553)
						throw new IllegalStateException();
					this.variant = buffer.readUShortSmart(-51226567) * -1644426343;
				} else if (opcode == 21) {
					buffer.readInt(562340943);
				} else if (opcode == 22) {
					if (check == -1137541553)
						throw new IllegalStateException();
					buffer.readInt(562340943);
				} else if (23 == opcode) {
					if (check == -1137541553)
						throw new IllegalStateException();
					buffer.readUnsignedByte((byte) -27);
					buffer.readUnsignedByte((byte) 12);
					buffer.readUnsignedByte((byte) -74);
				} else if (24 == opcode) {
					buffer.readShort(-690882593);
					buffer.readShort(-1201093522);
				} else if (25 == opcode) {
					if (check == -1137541553)
						throw new IllegalStateException();
					buffer.readUnsignedShort((short) -4321);
				} else if (opcode == 28) {
					buffer.readUnsignedByte((byte) -12);
				} else if (29 == opcode) {
					if (check == -1137541553)
						throw new IllegalStateException();
					// The byte picks the entry of the kit-type array whose key matches it; what
					// RadioSprite.findByKey returns when nothing matches decides the result here.
					this.type = (Layer) RadioSprite.findByKey(PlayerAppearance.getKitTypes((byte) 101), buffer.readUnsignedByte((byte) 62));
				} else if (30 == opcode) {
					if (check == -1137541553)
						throw new IllegalStateException();
					// The candidate array lists NONE, RIGHT and LEFT, and the byte selects among
					// them by key rather than by position.
					this.layer = (Alignment) RadioSprite.findByKey(new Alignment[] { Alignment.NONE, Alignment.RIGHT, Alignment.LEFT }, buffer.readUnsignedByte((byte) -52));
				}
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("ij.v(").append(')').toString());
		}
	}

	/**
	 * Reads the same record layout as decodeOpcode without the check parameter, so a layout change
	 * has to be made in both methods.
	 */
	void decodeLegacy(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.iconId = buffer.readUnsignedShort((short) 2807) * 628691871;
		} else if (opcode == 2) {
			this.altIconId = buffer.readUnsignedShort((short) 4650) * -1961109405;
		} else if (3 == opcode) {
			this.name = buffer.readString(1405899250);
		} else if (4 == opcode) {
			this.scale = buffer.readMedium((short) -15559) * -1950817511;
		} else if (5 == opcode) {
			buffer.readMedium((short) 6758);
		} else if (opcode == 6) {
			this.colour = buffer.readUnsignedByte((byte) -52) * -1883028675;
		} else if (7 == opcode) {
			// The flag byte is read only to advance the buffer; its bit test has no effect.
			if (0 == (buffer.readUnsignedByte((byte) -101) & 1)) {}
		} else if (8 == opcode) {
			buffer.readUnsignedByte((byte) -21);
		} else if (opcode >= 10 && opcode <= 14) {
			this.labels[opcode - 10] = buffer.readString(961009076);
		} else if (15 == opcode) {
			int count = buffer.readUnsignedByte((byte) 26);
			this.bounds = new int[2 * count];
			for (int k = 0; k < 2 * count; k++) {
				this.bounds[k] = buffer.readShort(-587503447);
			}
			buffer.readInt(562340943);
			this.extraValues = new int[buffer.readUnsignedByte((byte) 50)];
			for (int k = 0; k < this.extraValues.length; k++) {
				this.extraValues[k] = buffer.readInt(562340943);
			}
			this.flags = new byte[count];
			for (int k = 0; k < count; k++) {
				this.flags[k] = buffer.readByte(-404102862);
			}
		} else if (16 == opcode) {
			// carries no data
		} else if (opcode == 17) {
			this.text = buffer.readString(1449099397);
		} else if (opcode == 18) {
			buffer.readUnsignedShort((short) -8305);
		} else if (opcode == 19) {
			this.variant = buffer.readUShortSmart(465447116) * -1644426343;
		} else if (opcode == 21) {
			buffer.readInt(562340943);
		} else if (opcode == 22) {
			buffer.readInt(562340943);
		} else if (23 == opcode) {
			buffer.readUnsignedByte((byte) -28);
			buffer.readUnsignedByte((byte) 55);
			buffer.readUnsignedByte((byte) -25);
		} else if (24 == opcode) {
			buffer.readShort(-249798063);
			buffer.readShort(-93467860);
		} else if (25 == opcode) {
			buffer.readUnsignedShort((short) -641);
		} else if (opcode == 28) {
			buffer.readUnsignedByte((byte) 17);
		} else if (29 == opcode) {
			this.type = (Layer) RadioSprite.findByKey(PlayerAppearance.getKitTypes((byte) 74), buffer.readUnsignedByte((byte) 61));
		} else if (30 == opcode) {
			this.layer = (Alignment) RadioSprite.findByKey(new Alignment[] { Alignment.NONE, Alignment.RIGHT, Alignment.LEFT }, buffer.readUnsignedByte((byte) -4));
		}
	}

	public void decodeChecked(Buffer buffer, int check) {
		try {
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) 30);
				if (0 == opcode) {
					// A check of 674677321 throws on the terminator, which happens only after the
					// whole record has already been applied to this object.
					if (check == 674677321)
						throw new IllegalStateException();
					return;
				}
				decodeOpcode(buffer, opcode, -195345385);
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("ij.n(").append(')').toString());
		}
	}

	public void decodeBody(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -9);
			if (0 == opcode)
				return;
			decodeOpcode(buffer, opcode, 894495161);
		}
	}

	/**
	 * A flag of 3 or less throws as soon as bounds is non-null, so callers pass 4 or more; with no
	 * bounds the method does nothing whatever the flag.
	 */
	public void updateBoundsChecked(byte flag) {
		try {
			if (this.bounds != null) {
				if (flag <= 3)
					throw new IllegalStateException();
				for (int index = 0; index < this.bounds.length; index += 2) {
					if (this.bounds[index] < this.minX * 404495527) {
						if (flag <= 3)
							throw new IllegalStateException();
						this.minX = this.bounds[index] * -2108175593;
					} else if (this.bounds[index] > this.maxX * -1982173019) {
						this.maxX = this.bounds[index] * 324007725;
					}

					if (this.bounds[index + 1] < this.minY * -1206163627) {
						if (flag <= 3)
							throw new IllegalStateException();
						this.minY = this.bounds[index + 1] * 1423793661;
					} else if (this.bounds[index + 1] > this.maxY * 1981308333) {
						if (flag <= 3)
							throw new IllegalStateException();
						this.maxY = this.bounds[index + 1] * 606539301;
					}
				}

			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("ij.u(").append(')').toString());
		}
	}

	/**
	 * Each x is tested against minX first and checked against maxX only when it did not lower
	 * minX, y likewise; so for the points (5,5) then (9,9) from a fresh object, the first point
	 * only lowers minX and minY, and the second sets maxX and maxY to 9.
	 */
	public void updateBounds() {
		if (this.bounds != null) {
			for (int index = 0; index < this.bounds.length; index += 2) {
				if (this.bounds[index] < this.minX * 404495527) {
					this.minX = this.bounds[index] * -2108175593;
				} else if (this.bounds[index] > this.maxX * -1982173019) {
					this.maxX = this.bounds[index] * 324007725;
				}

				if (this.bounds[index + 1] < this.minY * -1206163627) {
					this.minY = this.bounds[index + 1] * 1423793661;
				} else if (this.bounds[index + 1] > this.maxY * 1981308333) {
					this.maxY = this.bounds[index + 1] * 606539301;
				}
			}

		}
	}

	/**
	 * Same fold as updateBounds; calling either one again is harmless because extents only widen.
	 */
	public void refreshBounds() {
		if (this.bounds != null) {
			for (int index = 0; index < this.bounds.length; index += 2) {
				if (this.bounds[index] < this.minX * 404495527) {
					this.minX = this.bounds[index] * -2108175593;
				} else if (this.bounds[index] > this.maxX * -1982173019) {
					this.maxX = this.bounds[index] * 324007725;
				}

				if (this.bounds[index + 1] < this.minY * -1206163627) {
					this.minY = this.bounds[index + 1] * 1423793661;
				} else if (this.bounds[index + 1] > this.maxY * 1981308333) {
					this.maxY = this.bounds[index + 1] * 606539301;
				}
			}

		}
	}

	public int getElementIdRaw() {
		// Same value as getElementId without the exception wrapping.
		return this.elementId * 1924770341;
	}

	@Override
	public RSSprite getMapIcon_2(boolean alt) {
		// Passes 29, which never equals the 24 that makes loadIconVariant throw.
		return loadIconVariant(alt, (byte) 29);
	}

	/**
	 * Picks altIconId when alt is true and iconId otherwise, then goes through loadIcon so both
	 * ids share one cache.
	 */
	public Overlay loadIconVariant(boolean alt, byte check) {
		try {
			int spriteId;
			if (alt) {
				if (check == 24) {
					throw new IllegalStateException();
				}
				spriteId = this.altIconId * 1186818379;
			} else {
				spriteId = this.iconId * -1840035745;
			}
			return loadIcon(spriteId, -444494070);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("ij.r(").append(')').toString());
		}
	}

	/**
	 * A negative id yields null with no lookup; a cache hit is returned as is; on a miss the
	 * sprite is loaded from loader and cached only when non-null, so a failed load is retried on
	 * the next call. Callers pass negative checks, below 16711680, so the throws never fire.
	 */
	Overlay loadIcon(int spriteId, int check) {
		try {
			if (spriteId < 0) {
				if (check >= 16711680) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				Overlay sprite = (Overlay) spriteCache.lookup(spriteId);
				if (null != sprite) {
					if (check >= 16711680) {
						throw new IllegalStateException();
					}
					return sprite;
				} else {
					sprite = SpriteLoader2.loadOverlay(loader, spriteId, 0);
					if (sprite != null) {
						if (check >= 16711680) {
							throw new IllegalStateException();
						}
						spriteCache.addNode(sprite, spriteId);
					}
					return sprite;
				}
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("ij.p(").append(')').toString());
		}
	}

	public int getElementId(int check) {
		try {
			return this.elementId * 1924770341;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("ij.q(").append(')').toString());
		}
	}
	/**
	 * A miss builds a new ItemDefinition that is never stored in instances, so repeated misses for
	 * the same id give separate objects with default fields; findInstance and resolveInstance
	 * behave the same way.
	 */
	public static ItemDefinition getInstance(int wtf) {
		if (wtf >= 0 && wtf < instances.length && null != instances[wtf]) {
			return instances[wtf];
		} else {
			return new ItemDefinition(wtf);
		}
	}
	public static ItemDefinition findInstance(int wtf) {
		if (wtf >= 0 && wtf < instances.length && null != instances[wtf]) {
			return instances[wtf];
		} else {
			return new ItemDefinition(wtf);
		}
	}
	public static ItemDefinition resolveInstance(int wtf) {
		if (wtf >= 0 && wtf < instances.length && null != instances[wtf]) {
			return instances[wtf];
		} else {
			return new ItemDefinition(wtf);
		}
	}

	static final int FALLBACK_VALUE = 1003;

	/**
	 * getIconBase and getIconDefault do the same, each passing a negative check so loadIcon takes
	 * its normal path.
	 */
	public Overlay getIcon(boolean alt) {
		int spriteId;
		if (alt) {
			spriteId = this.altIconId * 1186818379;
		} else {
			spriteId = this.iconId * -1840035745;
		}
		return loadIcon(spriteId, -1950234604);
	}

	public Overlay getIconBase(boolean alt) {
		int spriteId;
		if (alt) {
			spriteId = this.altIconId * 1186818379;
		} else {
			spriteId = this.iconId * -1840035745;
		}
		return loadIcon(spriteId, -576112819);
	}

	public Overlay getIconDefault(boolean alt) {
		int spriteId;
		if (alt) {
			spriteId = this.altIconId * 1186818379;
		} else {
			spriteId = this.iconId * -1840035745;
		}
		return loadIcon(spriteId, -1838100273);
	}

	/**
	 * Same lookup as loadIcon without the check argument, and the three fetchIcon variants below
	 * repeat it line for line.
	 */
	Overlay fetchIcon(int iconID) {
		if (iconID < 0) {
			return null;
		} else {
			Overlay spriteObject = (Overlay) spriteCache.lookup(iconID);
			if (null != spriteObject) {
				return spriteObject;
			} else {
				spriteObject = SpriteLoader2.loadOverlay(loader, iconID, 0);
				if (spriteObject != null) {
					spriteCache.addNode(spriteObject, iconID);
				}
				return spriteObject;
			}
		}
	}

	Overlay fetchIconAlt(int iconID) {
		if (iconID < 0) {
			return null;
		} else {
			Overlay spriteObject = (Overlay) spriteCache.lookup(iconID);
			if (null != spriteObject) {
				return spriteObject;
			}
			spriteObject = SpriteLoader2.loadOverlay(loader, iconID, 0);
			if (spriteObject != null) {
				spriteCache.addNode(spriteObject, iconID);
			}
			return spriteObject;
		}
	}

	Overlay fetchIconCopy(int iconID) {
		if (iconID < 0) {
			return null;
		} else {
			Overlay spriteObject = (Overlay) spriteCache.lookup(iconID);
			if (null != spriteObject) {
				return spriteObject;
			}
			spriteObject = SpriteLoader2.loadOverlay(loader, iconID, 0);
			if (spriteObject != null) {
				spriteCache.addNode(spriteObject, iconID);
			}
			return spriteObject;
		}
	}

	Overlay fetchIconLegacy(int iconID) {
		if (iconID < 0) {
			return null;
		} else {
			Overlay spriteObject = (Overlay) spriteCache.lookup(iconID);
			if (null != spriteObject) {
				return spriteObject;
			}

			spriteObject = SpriteLoader2.loadOverlay(loader, iconID, 0);
			if (spriteObject != null) {
				spriteCache.addNode(spriteObject, iconID);
			}
			return spriteObject;
		}
	}
	/**
	 * Looks up the varbit for atom, loading and caching it on a miss, then writes settingValue
	 * into its bit range of BitConfig.varpValues and notifies the client. Any check other than
	 * -1979971580 throws on a cache hit, or returns early on a loaded miss before anything is
	 * cached or written.
	 */
	public static void setSettingValue(int atom, int settingValue, int check) {
		try {
			VarbitDefinition varbitComposition = (VarbitDefinition) VarbitDefinition.varbitCache.lookup(atom);
			VarbitDefinition varbitComposition2;
			if (null != varbitComposition) {
				if (check != -1979971580)
					throw new IllegalStateException();
				varbitComposition2 = varbitComposition;
			} else {
				// Missing data still caches an undecoded VarbitDefinition, so later calls for this
				// atom get the default fields without reading the archive again.
				byte[] data = VarbitDefinition.context.getFile(14, atom, (short) -9229);
				varbitComposition = new VarbitDefinition();
				if (null != data) {
					if (check != -1979971580)
						return;
					varbitComposition.decode(new Buffer(data), 1106809134);
				}

				VarbitDefinition.varbitCache.addNode(varbitComposition, atom);
				varbitComposition2 = varbitComposition;
			}

			VarbitDefinition varbitComposition3 = varbitComposition2;
			int index = varbitComposition3.index * -613999551;
			int second = 1319012991 * varbitComposition3.leastSignificantBit;
			int first = 1338326949 * varbitComposition3.mostSignificantBit;
			// The mask width comes from the bit span; with second 3 and a mask of 3, shiftedMask
			// is 24, and a value of 2 becomes 16, replacing bits 3 and 4 of the varp while leaving
			// the rest.
			int bitConfig = BitConfig.bitMasks[first - second];
			// out-of-range values are stored as 0
			if (settingValue >= 0) {
				if (check != -1979971580)
					throw new IllegalStateException();
				if (settingValue > bitConfig) {
					if (check != -1979971580)
						throw new IllegalStateException();
					settingValue = 0;
				}
			} else {
				settingValue = 0;
			}

			int shiftedMask = bitConfig << second;
			// Clearing the old bits before ORing in the shifted, masked value lets a smaller value
			// overwrite a larger one in the same field.
			BitConfig.varpValues[index] = BitConfig.varpValues[index] & ~shiftedMask | settingValue << second & shiftedMask;
			// Runs after every successful write, even when the stored bits did not change.
			client.settingsChanged(index);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, new StringBuilder().append("ij.n(").append(')').toString());
		}
	}
}
