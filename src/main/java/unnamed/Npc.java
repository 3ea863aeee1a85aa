package unnamed;

/**
 * A non-player character: its definition and the cycle it was last seen in an update.
 */
public final class Npc extends Actor {
	Definition2 definition;
	int hoverHeight;
	// Stored times -1042124697.
	int lastSeenCycle;
	int turnAroundSequence;

	Npc() {
	}

	/**
	 * Whether the npc has a definition to draw.
	 */
	final boolean isActive(short guard) {
		return this.definition != null;
	}

	/**
	 * Queues one step to the tile, running when run is set.
	 */
	final void moveTo(int tileX, int tileY, boolean run, byte guard) {
		int length = this.pathLength * -948674291;
		if (length < 9) {
			++length;
		}
		for (int i = length - 1; i > 0; --i) {
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
			this.pathTraversed[i] = this.pathTraversed[i - 1];
		}
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		this.pathTraversed[0] = (byte) (run ? 2 : 1);
		this.pathLength = length * 1578653125;
	}

	/**
	 * Tells the host that the npc's definition is about to change.
	 */
	public void onDefinitionChanged(net.runelite.rs.api.RSNPCDefinition definition) {
		HintRenderer.owner.getCallbacks().post(Npc.class, this);
	}

	/**
	 * Tells the host that the overhead text changed.
	 */
	public void overheadTextChanged(int guard) {
		HintRenderer.owner.getCallbacks().post(Npc.class, this);
	}
}
