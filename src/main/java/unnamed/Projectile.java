package unnamed;

/**
 * A projectile from a zone update (IdComparator.applyWorldEvent): a spot animation that leaves
 * its start tile at startCycle and flies to a target, arriving at endCycle. It starts
 * startDistance units along the way, rises at its slope, and falls onto the target's height.
 * Positions are scene units, 128 a tile.
 */
public final class Projectile extends Entity3D {
	int id;
	int plane;
	int startX;
	int startY;
	int startHeight;
	int startCycle;
	int endCycle;
	int slope;
	int startDistance;
	// The npc (index + 1) or player (-index - 1) it flies to, 0 for a fixed tile.
	int targetIndex;
	int endHeight;
	// Set once setTarget aimed it.
	boolean moving;
	double x;
	double y;
	double height;
	double speedX;
	double speedY;
	double speed;
	double speedHeight;
	double heightAcceleration;
	SpriteCache sequence;
	int frame;

	Projectile(int id, int plane, int startX, int startY, int startHeight, int startCycle, int endCycle, int slope, int startDistance, int targetIndex, int endHeight) {
		this.id = id;
		this.plane = plane;
		this.startX = startX;
		this.startY = startY;
		this.startHeight = startHeight;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.slope = slope;
		this.startDistance = startDistance;
		this.targetIndex = targetIndex;
		this.endHeight = endHeight;
		// A sequence id of -1 leaves sequence null. getChildEntity then asks for frame -1.
		int sequenceId = PacketBuilder.loadItemDefinition(id, 2128427272).animationId * -2139310385;
		if (sequenceId != -1) {
			this.sequence = EntryComparator.loadItemDefinition(sequenceId, -999231585);
		}
	}

	/**
	 * Aims at the target point (x, y at height) from cycle on, so that it arrives there at
	 * endCycle. The first aim places it startDistance along the way from its start tile.
	 */
	final void setTarget(int x, int y, int height, int cycle, int guard) {
		// Only the first aim places it. Later calls keep the current position and re-aim toward a
		// target that may have moved.
		if (!this.moving) {
			double dx = (double) (x - this.startX);
			double dy = (double) (y - this.startY);
			double distance = Math.sqrt(dx * dx + dy * dy);
			this.x = (double) this.startX;
			this.y = (double) this.startY;
			// A target on the start point gives distance 0, so the start offset is skipped rather
			// than divided by zero.
			if (distance != 0.0) {
				this.x += dx * (double) this.startDistance / distance;
				this.y += dy * (double) this.startDistance / distance;
			}
			this.height = (double) this.startHeight;
		}

		// The count includes endCycle itself. At cycle 10 with endCycle 20, it spreads the flight
		// over 11 steps.
		double cycles = (double) (this.endCycle + 1 - cycle);
		this.speedX = ((double) x - this.x) / cycles;
		this.speedY = ((double) y - this.y) / cycles;
		this.speed = Math.sqrt(this.speedX * this.speedX + this.speedY * this.speedY);
		// The initial climb is set on the first aim only. Re-aims keep the vertical speed and
		// change only the acceleration.
		if (!this.moving) {
			// The slope is in 2048ths of a turn, as every angle here.
			this.speedHeight = -this.speed * Math.tan((double) this.slope * Math.PI / 1024.0);
		}

		// This is chosen so that height + speedHeight * t + a * t * t / 2 equals the target height
		// at t = cycles.
		this.heightAcceleration = 2.0 * ((double) height - this.height - this.speedHeight * cycles) / (cycles * cycles);
		this.moving = true;
	}

	@Override
	protected final Model getChildEntity(int guard) {
		return PacketBuilder.loadItemDefinition(this.id, 2128427272).getModelWithTransforms(this.sequence == null ? -1 : this.frame, 0);
	}
}
