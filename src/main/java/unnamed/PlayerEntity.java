package unnamed;

/**
 * A player: name, look, the tile it stands on, chat and the loc it may be merged with.
 */
public final class PlayerEntity extends Actor {
	EntryKey username;
	PlayerAppearance composition;
	// Stored times -108066433.
	int index;
	int plane;
	int team;
	int combatLevel;
	// The tile the player stands on, for tile-relative movement.
	int tileX;
	int tileY;
	boolean tileMovement;
	boolean hidden;
	// Whether the player was left out of the scene this tick.
	boolean dirty;
	// Right-click actions the server set for this player.
	String[] actions = new String[3];
	int overheadTextEffect;
	int overheadTextColor;
	boolean overheadTextAuto;
	boolean chatFiltered;
	// Ground height and cycle when the player was last added to the scene.
	int pathStart;
	int pathTime;
	boolean moveFlags;
	// A loc model merged into the player between two cycles, over a tile box.
	Model attachedModel;
	int attachStartCycle;
	int attachEndCycle;
	int attachedX;
	int attachedY;
	int attachedHeight;
	int attachMinX;
	int attachMinY;
	int attachMaxX;
	int attachMaxY;

	// Whether the player is a friend and whether it is in the chat channel, looked up once:
	// 0 not yet, 1 yes, 2 no.
	int friendState;
	int channelState;

	PlayerEntity() {
		this.size = -1912179085;
	}

	/**
	 * Applies an appearance block from a player update. Layout: a flags byte (bit 0: female, bit 1:
	 * hidden), the 12 equipment slots (2 bytes each: 0 for nothing, 256 + a kit, 512 + an item),
	 * the 5 body colours (1 byte each), the npc the player appears as (2 bytes, 65535 for none),
	 * the idle, turn-left, turn-right, walk, walk-back, walk-left, walk-right and run sequences
	 * (2 bytes each, 65535 for none), the name, the combat level (1 byte) and the team (1 byte).
	 */
	final void decodeAppearance(Buffer buffer, byte guard) {
		// Rewinds first, so the block is always read from its start, wherever the buffer was left
		// before.
		buffer.position = 0;
		int flags = buffer.readUnsignedByte((byte) -17);
		boolean female = (flags & 1) != 0;
		this.hidden = (flags & 2) != 0;
		int[] equipment = new int[12];
		for (int slot = 0; slot < 12; ++slot) {
			equipment[slot] = buffer.readUnsignedShort(-1652842870);
		}
		int[] colours = new int[5];
		for (int part = 0; part < 5; ++part) {
			colours[part] = buffer.readUnsignedByte((byte) -17);
		}
		// The npc id and the eight sequences each come through SpriteCache.readId, in the order of
		// the layout above.
		int npcId = SpriteCache.readId(buffer);
		this.idleSequence = SpriteCache.readId(buffer) * 1620449689;
		this.turnLeftSequence = SpriteCache.readId(buffer) * 1982267223;
		this.turnRightSequence = SpriteCache.readId(buffer) * -1572312745;
		this.walkSequence = SpriteCache.readId(buffer) * -1174950535;
		this.walkBackSequence = SpriteCache.readId(buffer) * 1954425963;
		this.walkLeftSequence = SpriteCache.readId(buffer) * 302267657;
		this.walkRightSequence = SpriteCache.readId(buffer) * -2051060425;
		this.runSequence = SpriteCache.readId(buffer) * -966323969;
		this.username = new EntryKey(buffer.readString(764976813), TileBounds.cachedRegion);
		// The name may have changed, so the cached friend and channel answers are cleared. They
		// are looked up again for the new name.
		this.update((byte) 0);
		this.refresh(0);
		// The combat level and team follow the name in the layout, so they must be read after it.
		this.combatLevel = buffer.readUnsignedByte((byte) -17) * 1816655029;
		this.team = buffer.readUnsignedByte((byte) -17) * 1910392525;
		// The look object is created on the first block only and reused by later blocks.
		if (this.composition == null) {
			this.composition = new PlayerAppearance();
		}
		this.composition.setLook(equipment, colours, female, npcId);
	}

	/**
	 * Whether the player is on the friend list.
	 */
	final boolean isMember(int guard) {
		// The answer is looked up once and kept until update sets it back to 0. A null username is
		// stored as 2, not a friend.
		if (this.friendState == 0) {
			this.friendState = this.username != null && SceneLoader.renderer.isFriendOrSelf(this.username, false, -99546473) ? 1 : 2;
		}
		return this.friendState == 1;
	}

	/**
	 * Looks the friend state up again on the next isMember.
	 */
	final void update(byte guard) {
		this.friendState = 0;
	}

	/**
	 * Whether the player is in the chat channel.
	 */
	final boolean isRelated(int guard) {
		// A null username or no loaded channel (pendingLoader null) is stored as 2 until refresh
		// clears it.
		if (this.channelState == 0) {
			this.channelState = this.username != null && BitConfig.pendingLoader != null && BitConfig.pendingLoader.contains(this.username, 0) ? 1 : 2;
		}
		return this.channelState == 1;
	}

	/**
	 * Looks the chat-channel state up again on the next isRelated.
	 */
	final void refresh(int guard) {
		this.channelState = 0;
	}

	/**
	 * The player's model in its current look, posed by its main and movement animations, or null
	 * without one. The scene draws it, and the player's height (Entity3D.modelHeight) is taken
	 * from it.
	 */
	@Override
	protected final Model getChildEntity(int guard) {
		// Before the first appearance block there is no composition, so nothing is drawn.
		return this.composition == null ? null : this.composition.getModel(this.getMainSequence(), this.sequenceFrame * -1726927213, this.getMovementSequence(), this.movementFrame * 1334696243);
	}

	/**
	 * Size in tiles.
	 */
	int getSize(byte guard) {
		return this.size * 58859195;
	}

	/**
	 * Whether the player has a look to draw.
	 */
	final boolean isActive(short guard) {
		return this.composition != null;
	}

	/**
	 * Puts the player on the tile, dropping any path.
	 */
	final void teleport(int tileX, int tileY, byte guard) {
		// The path is emptied first, so the new tile is its only entry and later steps start from
		// there.
		this.pathLength = 0;
		this.queuedSteps = 0;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		int size = this.getSize((byte) 20);
		// This is the centre of the footprint in scene units. Tile 10 at size 1 gives 10 * 128 +
		// 64 = 1344.
		this.x = (tileX * 128 + size * 64) * -1099452781;
		this.y = (tileY * 128 + size * 64) * -944175751;
	}

	/**
	 * Queues one step to the tile, traversed as given.
	 */
	final void walkTo(int tileX, int tileY, byte traversal, byte guard) {
		this.pushStep(tileX, tileY, traversal);
	}
}
