package unnamed;

/**
 * A scene object whose model can change after it is placed: an animated loc, or one that turns
 * into another loc by a varbit or varp. Each draw looks its model up again from the definition,
 * at the current animation frame and fitted to the ground of its tiles.
 */
public class ModelInstance extends Entity3D {

	int id;
	int type;
	int orientation;
	int level;
	int x;
	int y;
	/** The animation, or null when the loc does not animate. */
	SpriteCache sequence;
	int frame;
	/** The client cycle the current frame started in. */
	int frameCycle;

	/**
	 * A loc of the given id, placement type and orientation at tile x, y of level. A random start
	 * begins the animation at a random frame, so that equal locs side by side do not move in
	 * step. previous is the renderable this one replaces on its tile.
	 */
	ModelInstance(int id, int type, int orientation, int level, int x, int y, int animationId, boolean randomStart, Entity3D previous) {
		this.id = id;
		this.type = type;
		this.orientation = orientation;
		this.level = level;
		this.x = x;
		this.y = y;
		// The frame starts now, so with no random start frame 0 runs its full length.
		this.frameCycle = client.cycle * 1080568465;
		if (animationId != -1) {
			this.sequence = EntryComparator.loadItemDefinition(animationId, -999231585);
			this.frame = 0;
			if (randomStart && this.sequence.frameIds.length > 1) {
				this.frame = (int) (Math.random() * (double) this.sequence.frameIds.length);
				// Going back a random part of the frame's length starts partway into it: a length
				// of 5 moves the start back 0 to 4 cycles.
				this.frameCycle -= (int) (Math.random() * (double) this.sequence.frameLengths[this.frame]);
			}
		}
		if (previous != null) {
			// Starts from the height of the renderable it replaces on the tile.
			this.modelHeight = previous.modelHeight;
		}
	}

	/**
	 * Moves the animation on to the frame of the current cycle, from the start again past the
	 * last frame.
	 */
	void advance() {
		if (this.sequence == null) {
			return;
		}
		int now = client.cycle * 1080568465;
		int elapsed = now - this.frameCycle;
		// Only the remainder is kept, and frameCycle moves so that now - frameCycle still equals
		// elapsed: 250 cycles become 50.
		if (elapsed > 100 && this.sequence.frameIds.length > 0) {
			// Long gaps (the loc was off screen) are not played through frame by frame.
			elapsed %= 100;
			this.frameCycle = now - elapsed;
		}
		// A frame lasts while elapsed is at most its length. Each step moves frameCycle to the
		// next frame's start, and past the last frame the animation starts again at frame 0.
		while (elapsed > this.sequence.frameLengths[this.frame]) {
			elapsed -= this.sequence.frameLengths[this.frame];
			this.frameCycle += this.sequence.frameLengths[this.frame];
			++this.frame;
			if (this.frame >= this.sequence.frameIds.length) {
				this.frame = 0;
			}
		}
	}

	@Override
	protected final Model getChildEntity(int guard) {
		this.advance();
		ObjectDefinition definition = ObjectDefinition.loadDefinitionA(this.id);
		if (definition.impostorIds != null) {
			definition = definition.resolveImpostor();
		}
		// resolveImpostor may give null, and then nothing is drawn this frame.
		if (definition == null) {
			return null;
		}
		int width;
		int depth;
		// Orientations 1 and 3 swap the footprint, as in IdComparator.
		if (this.orientation != 1 && this.orientation != 3) {
			width = -1768434003 * definition.contrast;
			depth = -1471425107 * definition.ambient;
		} else {
			width = definition.ambient * -1471425107;
			depth = definition.contrast * -1768434003;
		}
		// The tile corners nearest the footprint's centre. Width 1 gives corners x and x + 1
		// around a centre at x + 0.5; width 2 gives x + 1 for both, the centre itself.
		int left = this.x + (width >> 1);
		int right = this.x + (width + 1 >> 1);
		int bottom = (depth >> 1) + this.y;
		int top = (depth + 1 >> 1) + this.y;
		int[][] heights = SceneLoader.tileOverlayIds[this.level];
		// The mean of the four corner heights.
		int height = heights[left][bottom] + heights[right][bottom] + heights[left][top] + heights[right][top] >> 2;
		// Tiles are 128 units wide, so the centre is x * 128 + width * 64: x 10 and width 2 give
		// 1408.
		return definition.getTiledModelAnimated(this.type, this.orientation, heights, (width << 6) + (this.x << 7), height, (depth << 6) + (this.y << 7), this.sequence, this.frame, 0);
	}

	/**
	 * Puts the frame's projectiles into the scene. One on another level or past its end cycle is
	 * dropped; one whose start cycle has come is aimed again at its target actor (when it has
	 * one), moved on by the cycles since the last frame and added.
	 */
	static final void addModels(int guard) {
		int cycle = client.cycle * 1080568465;
		int plane = RegionBounds.pendingCount * 1984702959;
		int cycles = client.cycleDelta * -2045474947;
		for (Projectile projectile = (Projectile) client.projectiles.takeFirstAdvancing(); projectile != null; projectile = (Projectile) client.projectiles.stepNext()) {
			// A projectile on another plane, or past its end cycle, leaves the list for good.
			if (projectile.plane != plane || cycle > projectile.endCycle) {
				projectile.unlinkFromList();
				continue;
			}
			// A projectile that has not started yet stays in the list but is not drawn.
			if (cycle < projectile.startCycle) {
				continue;
			}
			Actor target = null;
			// A positive index n is npcs[n - 1], and a negative -n is players[n - 1]. 0 has no
			// target.
			if (projectile.targetIndex > 0) {
				target = client.npcs[projectile.targetIndex - 1];
			} else if (projectile.targetIndex < 0) {
				target = client.players[-projectile.targetIndex - 1];
			}
			if (target != null) {
				int targetX = target.x * -1124819045;
				int targetY = target.y * 682054857;
				// Only targets from 0 to 13311 on both axes, 104 tiles of 128, are aimed at. The
				// aim is the ground height there less endHeight.
				if (targetX >= 0 && targetX < 13312 && targetY >= 0 && targetY < 13312) {
					projectile.setTarget(targetX, targetY, ArchiveChecksums.sampleInterpolate(targetX, targetY, plane, 886828503) - projectile.endHeight, cycle, 1126340593);
				}
			}
			if (projectile.moving) {
				// The height falls as a parabola: the climb rate changes by heightAcceleration
				// each cycle.
				projectile.x += projectile.speedX * (double) cycles;
				projectile.y += projectile.speedY * (double) cycles;
				// The height uses the climb rate from before this step, so it must come before the
				// rate changes. Rate 2, acceleration 1 and 2 cycles give +6 in height and a new
				// rate of 4.
				projectile.height += projectile.speedHeight * (double) cycles + 0.5 * projectile.heightAcceleration * (double) cycles * (double) cycles;
				projectile.speedHeight += projectile.heightAcceleration * (double) cycles;
			}
			// The facing follows the flight, 2048 units to a turn.
			int yaw = (int) (Math.atan2(projectile.speedX, projectile.speedY) * 325.949D) & 2047;
			PacketWriter.sharedContext.addEntity(plane, (int) projectile.x, (int) projectile.y, (int) projectile.height, 60, projectile, yaw, -1L, false);
		}
	}
}
