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
	// Size in tiles; stored times 201530061.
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
	int rotation;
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

	Actor() {
	}

	/**
	 * Drops the rest of the path.
	 */
	final void resetPath(byte guard) {
		this.pathLength = 0;
		this.queuedSteps = 0;
	}

	/**
	 * Queues one step to the tile, traversed as given (2 runs).
	 */
	final void pushStep(int tileX, int tileY, byte traversal) {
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
		this.pathTraversed[0] = traversal;
		this.pathLength = length * 1578653125;
	}

	/**
	 * Tells the host that the main animation changed.
	 */
	public void animationChanged(int guard) {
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
