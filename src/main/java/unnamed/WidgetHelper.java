package unnamed;

/**
 * The five directions (TerrainType.allDirections), and the start of an actor's main animation
 * from an update block.
 */
public enum WidgetHelper {
	FIRST,
	SECOND,
	THIRD,
	FOURTH,
	FIFTH;

	/**
	 * Starts animation sequence (-1 for none) on the actor after delay cycles. The animation that
	 * plays already is not restarted: by its kind, 1 rewinds it with the new delay and 2 only
	 * resets its loop count. Nor does one of lower priority replace the one that plays.
	 */
	static void playAnimation(Actor actor, int sequence, int delay, int guard) {
		if (sequence == actor.sequence * -1879648645) {
			// Same sequence with -1 on both sides: nothing plays and nothing is to start.
			if (sequence == -1) {
				return;
			}
			// Kinds other than 1 and 2 leave the playing animation exactly as it is.
			int kind = EntryComparator.loadItemDefinition(sequence, -525522154).kind * -1562384253;
			if (kind == 1) {
				actor.sequenceFrameCycle = 0;
				actor.sequenceFrame = 0;
				actor.sequenceDelay = delay * 1676544035;
				actor.sequenceLoops = 0;
			}
			if (kind == 2) {
				actor.sequenceLoops = 0;
			}
			return;
		}
		// A lower-priority request is dropped, not queued, and equal priority replaces the current
		// one. Stopping with -1 always goes through.
		if (sequence != -1 && actor.sequence * -1879648645 != -1
				&& EntryComparator.loadItemDefinition(sequence, -1218131571).priority * 1781199649
						< EntryComparator.loadItemDefinition(actor.sequence * -1879648645, 410105267).priority * 1781199649) {
			return;
		}
		actor.sequence = sequence * 394107059;
		// The host is told of the change before the frame state is reset.
		actor.animationChanged(-1);
		actor.sequenceFrameCycle = 0;
		actor.sequenceFrame = 0;
		actor.sequenceDelay = delay * 1676544035;
		actor.sequenceLoops = 0;
		actor.queuedSteps = 1228942763 * actor.pathLength;
	}
}
