package unnamed;

/**
 * What players and npcs share: scene position, the path queue they walk, forced movement, facing
 * and turning, and the main, movement and spot animations. Int fields are stored times a
 * constant like the rest of the program; SpriteLoader2.updateActorMovement reads them.
 */
public abstract class Actor extends Entity3D {
	// Scene position, 128 units a tile.
	int x;
	int y;
	// Size in tiles; stored times -1912179085 (the movement code folds 64 times its read
	// multiplier into its constants).
	int size;
	// Tiles still to walk, the last entry being the next one, and how each is traversed.
	int[] pathX = new int[10];
	int[] pathY = new int[10];
	byte[] pathTraversed = new byte[10];
	int pathLength;
	int queuedSteps;
	int stallCount;
	// Forced movement: from the start tile to the end tile between the two cycles.
	int moveStartX;
	int moveStartY;
	int moveEndX;
	int moveEndY;
	int moveStartCycle;
	int moveEndCycle;
	int stepCycle;
	// Facing: current, target, the one a pending face-tile update asks for, and turning.
	int orientation;
	int targetOrientation;
	int pendingOrientation;
	int turnSpeed;
	int turnCycles;
	// The entity faced, -1 for none; faceTargetOnce drops it after one turn.
	int targetIndex;
	boolean faceTargetOnce;
	// Main animation.
	int sequence;
	int sequenceDelay;
	int sequenceFrame;
	int sequenceFrameCycle;
	int sequenceLoops;
	boolean sequenceFlag;
	// Movement animation and the sequences it is chosen from.
	int movementSequence;
	int movementFrame;
	int movementFrameCycle;
	int idleSequence;
	int walkSequence;
	int walkBackSequence;
	int walkLeftSequence;
	int walkRightSequence;
	int runSequence;
	int turnLeftSequence;
	int turnRightSequence;
	// Spot animation.
	int spotAnimation;
	int spotAnimationFrame;
	int spotAnimationFrameCycle;
	int spotAnimationStartCycle;
	int spotAnimationHeight;
	// Forced movement direction.
	int moveDirection;
	// Overhead chat and the cycles it stays up.
	String overheadText;
	int overheadTextCycle;
	// Hitsplats: up to four at once, each a type and value, a second type and value (type -1 for
	// none) and the cycle it goes away.
	int hitsplatCount;
	int[] hitsplatTypes = new int[4];
	int[] hitsplatValues = new int[4];
	int[] hitsplatTypes2 = new int[4];
	int[] hitsplatValues2 = new int[4];
	int[] hitsplatCycles = new int[4];
	// Health bars: one HealthBarList per bar definition.
	RequestQueue healthBars = new RequestQueue();
	/** The cycles a hitsplat stays up. */
	static final int HITSPLAT_CYCLES = 70;

	/**
	 * A new actor animates nothing and faces no one: -1 in the stored form of each field.
	 */
	Actor() {
		this.sequence = -394107059;
		this.spotAnimation = 675588987;
		this.targetIndex = -1216549115;
		this.movementSequence = 1529908315;
	}

	/**
	 * Drops the rest of the path.
	 */
	final void resetPath(byte guard) {
		// Clearing both counts empties the queue; the arrays keep their old entries until later
		// pushes overwrite them.
		this.pathLength = 0;
		this.queuedSteps = 0;
	}

	/**
	 * Queues one step to the tile, traversed as given (2 runs).
	 */
	final void pushStep(int tileX, int tileY, byte traversal) {
		// Reads the stored pathLength back as a plain count. The count grows to at most 9, so slot
		// 9 of each array is never used.
		int length = this.pathLength * -948674291;
		if (length < 9) {
			++length;
		}
		// Shifts every entry up one to free slot 0. When nine steps are queued, the last entry
		// (the next step to walk) is overwritten by the one before it.
		for (int i = length - 1; i > 0; --i) {
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
			this.pathTraversed[i] = this.pathTraversed[i - 1];
		}
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		this.pathTraversed[0] = traversal;
		// Written back in the field's stored form.
		this.pathLength = length * 1578653125;
	}

	/**
	 * Shows a hitsplat from cycle + delay; with four up, the one that goes away first makes room.
	 * A type of -1 shows nothing.
	 */
	final void addHitsplat(int type, int value, int type2, int value2, int cycle, int delay, int guard) {
		// Type -1 means no hitsplat: nothing is stored and the count does not change.
		if (type == -1) {
			return;
		}
		int slot;
		if (this.hitsplatCount < 4) {
			slot = this.hitsplatCount++;
		} else {
			// All four slots are in use: reuse the one with the earliest end cycle. On a tie the
			// lower slot wins, because the test is strict.
			slot = 0;
			for (int index = 1; index < 4; ++index) {
				if (this.hitsplatCycles[index] < this.hitsplatCycles[slot]) {
					slot = index;
				}
			}
		}
		this.hitsplatTypes[slot] = type;
		this.hitsplatValues[slot] = value;
		this.hitsplatTypes2[slot] = type2;
		this.hitsplatValues2[slot] = value2;
		// End cycle, e.g. cycle 1000 with delay 5 gives 1075.
		this.hitsplatCycles[slot] = cycle + delay + HITSPLAT_CYCLES;
	}

	/**
	 * The actor's bar of the definition, or null without one.
	 */
	final HealthBarList findHealthBar(HealthBarDefinition definition) {
		// Matches the definition by reference, not by id.
		for (HealthBarList bar = (HealthBarList) this.healthBars.takeFirstAdvancing(); bar != null; bar = (HealthBarList) this.healthBars.stepNext()) {
			if (bar.definition == definition) {
				return bar;
			}
		}
		return null;
	}

	/**
	 * Moves bar barId from startRatio to endRatio over duration cycles, starting at cycle + delay;
	 * the bar is added when the actor has none of that kind.
	 */
	final void updateHealthBar(int barId, int cycle, int duration, int delay, int startRatio, int endRatio, byte guard) {
		HealthBarDefinition definition = HealthBarDefinition.get(barId);
		HealthBarList bar = this.findHealthBar(definition);
		// At most one bar per definition: a later update for the same id is added to the bar that
		// already exists.
		if (bar == null) {
			bar = new HealthBarList(definition);
			this.healthBars.linkLast(bar);
		}
		bar.addUpdate(cycle + delay, startRatio, endRatio, duration);
	}

	/**
	 * Takes bar barId off the actor.
	 */
	final void removeHealthBar(int barId, int guard) {
		HealthBarList bar = this.findHealthBar(HealthBarDefinition.get(barId));
		if (bar != null) {
			bar.unlinkFromList();
		}
	}

	/**
	 * The main animation's sequence once its delay has run out, or null.
	 */
	final SpriteCache getMainSequence() {
		int id = this.sequence * -1879648645;
		// While a delay is pending no sequence is returned, even when one is set.
		return id != -1 && this.sequenceDelay * 1536092043 == 0 ? EntryComparator.loadItemDefinition(id, 0) : null;
	}

	/**
	 * The movement animation's sequence, or null.
	 */
	final SpriteCache getMovementSequence() {
		int id = this.movementSequence * 592854061;
		return id != -1 ? EntryComparator.loadItemDefinition(id, 0) : null;
	}

	/**
	 * Tells the host that the main animation changed.
	 */
	public void animationChanged(int guard) {
		// The event carries only the class and the actor, not which property changed; all four
		// hooks post the same event.
		HintRenderer.owner.getCallbacks().post(Actor.class, this);
	}

	/**
	 * Tells the host that the spot animation changed.
	 */
	public void spotAnimationChanged(int guard) {
		HintRenderer.owner.getCallbacks().post(Actor.class, this);
	}

	/**
	 * Tells the host that the entity faced changed.
	 */
	public void interactingChanged(int guard) {
		HintRenderer.owner.getCallbacks().post(Actor.class, this);
	}

	/**
	 * Tells the host that the overhead text changed.
	 */
	public void overheadTextChanged(int guard) {
		HintRenderer.owner.getCallbacks().post(Actor.class, this);
	}
}
