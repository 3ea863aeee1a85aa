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
	}

	/**
	 * Whether the player is on the friend list.
	 */
	final boolean isMember(int guard) {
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
	 * The player's model in its current look, or null without one.
	 */
	final Model getModel(int guard) {
		return this.composition == null ? null : this.composition.getModel(null, -1, null, -1);
	}

	/**
	 * Size in tiles.
	 */
	int getSize(byte guard) {
		return this.size * 2120638981;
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
		this.pathLength = 0;
		this.queuedSteps = 0;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		int size = this.getSize((byte) 20);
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
