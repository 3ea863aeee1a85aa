package unnamed;

import net.runelite.rs.api.RSNPCDefinition;

/**
 * A non-player character: its definition and the cycle it was last seen in an update.
 */
public final class Npc extends Actor {
	Definition2 definition;
	int hoverHeight;
	// Stored times -1258702985 (the writes fold in client.cycle's read multiplier).
	int lastSeenCycle;
	int turnAroundSequence;

	Npc() {
	}

	/**
	 * The npc's model, posed by its main and movement animations, or null without one. The scene
	 * draws it, and the npc's height (Entity3D.modelHeight) is taken from it.
	 */
	@Override
	protected final Model getChildEntity(int guard) {
		// Both frame indexes are stored encoded and decoded here.
		return this.definition == null ? null : this.definition.getModel(this.getMainSequence(), this.sequenceFrame * -1726927213, this.getMovementSequence(), this.movementFrame * 1334696243, (short) 0);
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
		// Traversal 2 runs and 1 walks.
		this.pushStep(tileX, tileY, (byte) (run ? 2 : 1));
	}

	/**
	 * Queues one step from the last queued tile in the given direction (0 to 7, as the player
	 * updates read it), traversed as given.
	 */
	final void queueMove(int direction, byte traversal, byte guard) {
		// pathX[0] and pathY[0] hold the last queued tile, so successive steps chain from it.
		int tileX = this.pathX[0];
		int tileY = this.pathY[0];
		// Directions 0 to 2 lie one row down in y, 3 and 4 on the same row, and 5 to 7 one row up:
		// 7 gives x + 1, y + 1.
		if (direction == 0 || direction == 3 || direction == 5) {
			--tileX;
		} else if (direction == 2 || direction == 4 || direction == 7) {
			++tileX;
		}
		if (direction < 3) {
			--tileY;
		} else if (direction > 4) {
			++tileY;
		}
		this.pushStep(tileX, tileY, traversal);
	}

	/**
	 * Tells the host that the npc's definition is about to change.
	 */
	public void onDefinitionChanged(RSNPCDefinition definition) {
		// The new definition is not passed on; only the npc is posted.
		HintRenderer.owner.getCallbacks().post(Npc.class, this);
	}
}
