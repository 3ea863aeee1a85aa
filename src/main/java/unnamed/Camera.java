package unnamed;

/**
 * The camera: its position across the scene (fine units, 128 to a tile; like every int field it
 * is kept encoded: store x * -1648701765, read cameraX * 1137329779), its placing behind the focal
 * point, and the 2D drawing over each actor in the view.
 */
public final class Camera {

	static int cameraX;

	Camera() {
	}

	/**
	 * Places the camera distance units back from the focal point (focusX, focusHeight, focusY)
	 * along the view direction given by pitch and yaw, and stores the pitch and yaw. The distance
	 * is scaled by the script-set zoom pair, taken between zoomLow at a view 334 high and
	 * zoomHigh at 434 or more, as the viewport layout takes its projection zoom.
	 */
	static final void positionCamera(int focusX, int focusHeight, int focusY, int pitch, int yaw, int distance, int viewHeight, int guard) {
		int heightExcess = viewHeight - 334;
		// Only 334 to 434 of view height counts: at 384 the excess is 50, so with zoomLow 200 and
		// zoomHigh 300 the zoom is 250 and a distance of 512 becomes 500.
		if (heightExcess < 0) {
			heightExcess = 0;
		} else if (heightExcess > 100) {
			heightExcess = 100;
		}

		int zoom = client.zoomLow + (client.zoomHigh - client.zoomLow) * heightExcess / 100;
		distance = distance * zoom / 256;
		// The inverse of the projection's turns: the focal point lies depth units straight ahead,
		// so the camera sits that far back, raised by the pitch and turned by the yaw.
		int ahead = distance * TrigTable.cosTable[pitch] >> 16;
		// The trig tables hold values scaled by 65536, so each >> 16 brings a product back to
		// scene units.
		int rise = distance * TrigTable.sinTable[pitch] >> 16;
		// Stored encoded, as every int field; onCameraPitchChanged is called only after the new
		// pitch is in EntryTable.counter.
		cameraX = (focusX + (TrigTable.sinTable[yaw] * ahead >> 16)) * -1648701765;
		Scene.cameraY = (focusHeight - rise) * 533247939;
		ActorState.lastIndex = (focusY - (TrigTable.cosTable[yaw] * ahead >> 16)) * -1961657235;
		EntryTable.counter = pitch * 1905325575;
		client.onCameraPitchChanged(-1);
		CollisionGrid.cameraYaw = yaw * -481081303;
	}

	/**
	 * Whether what stands over the actor is drawn: only for an actor that is in the scene (a player
	 * with a model and not hidden, an npc with a definition).
	 */
	static final boolean shouldDraw(Actor actor, boolean overlay) {
		if (actor instanceof PlayerEntity) {
			PlayerEntity player = (PlayerEntity) actor;
			return player.isActive((short) 180) && !player.hidden;
		}
		return actor instanceof Npc && ((Npc) actor).isActive((short) 180);
	}

	/**
	 * Draws what stands over the actor in the viewport at x, y (width by height): its health bars
	 * above its head and its hitsplats over its middle. Its overhead text is only queued as a label
	 * (client.labelTexts and the arrays beside them), which HintRenderer.drawHints draws once every
	 * actor is done, lifting labels that overlap. index is the actor's place in that pass.
	 */
	static final void copy$drawActor2d(Actor actor, int index, int x, int y, int width, int height, int guard) {
		int cycle = client.cycle * 1080568465;
		int actorX = actor.x * -1124819045;
		int actorY = actor.y * 682054857;
		int top = actor.modelHeight * -2145101269;
		// The label is queued only while the text has cycles left and a slot is free; once
		// labelTexts is full, further text is dropped for this pass.
		if (actor.overheadText != null && actor.overheadTextCycle * -1435944093 > 0 && client.labelCount * -1967946355 < client.labelTexts.length) {
			PlayerAppearance.projectToScreen(actorX, actorY, top + 15, 2106384053);
			if (client.labelX * -1627292871 > -1) {
				int label = client.labelCount * -1967946355;
				client.labelTexts[label] = actor.overheadText;
				client.labelCenterX[label] = client.labelX * -1627292871;
				client.labelY[label] = client.labelYPos * -527920877;
				client.labelHalfWidth[label] = PathFinder.tracker.stringWidth(actor.overheadText) / 2;
				client.labelHalfHeight[label] = PathFinder.tracker.ascent;
				// A player's chat carries its colour and effect; npcs talk plain yellow.
				if (actor instanceof PlayerEntity) {
					client.labelStyles[label] = ((PlayerEntity) actor).overheadTextColor * 402893763;
					client.labelKinds[label] = ((PlayerEntity) actor).overheadTextEffect * 2008647289;
				} else {
					client.labelStyles[label] = 0;
					client.labelKinds[label] = 0;
				}
				client.labelAges[label] = actor.overheadTextCycle * -1435944093;
				client.labelCount += 1654015301;
			}
		}

		// Projected again because the label step may not have run; a labelX of -1 or below leaves
		// the bars undrawn.
		PlayerAppearance.projectToScreen(actorX, actorY, top + 15, 2106384053);
		int barX = client.labelX * -1627292871;
		int barY = client.labelYPos * -527920877;
		if (barX > -1) {
			for (HealthBarList bar = (HealthBarList) actor.healthBars.takeFirstAdvancing(); bar != null; bar = (HealthBarList) actor.healthBars.stepNext()) {
				HealthBarUpdate update = bar.pollUpdate(cycle);
				if (update == null) {
					continue;
				}
				HealthBarDefinition definition = bar.definition;
				int barWidth = definition.healthScale * 2061624127;
				// The fill runs from the update's start ratio to its end ratio over its duration.
				int elapsed = cycle - update.cycle * 2051178983;
				int duration = update.duration * -809927427;
				int fill = update.health * -326291957;
				// Interpolated only while the update runs: from 10 to 30 over 20 cycles, 5 cycles
				// in, the fill is 15. A negative elapsed counts as 0.
				if (duration > 0 && elapsed < duration) {
					int start = update.healthRatio * -670451385;
					fill = start + (fill - start) * Math.max(elapsed, 0) / duration;
				}
				// Clamped so the fill never draws outside the bar's width.
				fill = Math.max(0, Math.min(fill, barWidth));
				Overlay front = definition.getSpriteById(445043084);
				Overlay back = definition.getSpriteByFlag((byte) -62);
				int left = x + barX - barWidth / 2;
				int barHeight = 5;
				if (front != null && back != null) {
					barHeight = back.height;
					back.draw(left, y + barY - barHeight);
					// The front sprite is clipped to the filled width; the clip then goes back to
					// the whole viewport, or every later draw would be cut.
					RenderState.setClip(left, y, left + fill, y + height);
					front.draw(left, y + barY - barHeight);
					RenderState.setClip(x, y, x + width, y + height);
				} else {
					// Without both sprites: the filled part in green, the rest in red.
					RenderState.fillRect(left, y + barY - barHeight, fill, barHeight, 65280);
					RenderState.fillRect(left + fill, y + barY - barHeight, barWidth - fill, barHeight, 16711680);
				}
				// The next bar goes above this one.
				barY -= barHeight + 2;
			}
		}

		PlayerAppearance.projectToScreen(actorX, actorY, top / 2, 2106384053);
		int splatX = client.labelX * -1627292871;
		int splatY = client.labelYPos * -527920877;
		if (splatX > -1) {
			for (int slot = 0; slot < actor.hitsplatCount; ++slot) {
				// A hitsplat shows from when it lands until its cycle runs out.
				if (cycle >= actor.hitsplatCycles[slot] || cycle < actor.hitsplatCycles[slot] - Actor.HITSPLAT_CYCLES) {
					continue;
				}
				// The four places a hitsplat takes: the middle, above it, and down to either side.
				int drawX = x + splatX + (slot == 2 ? -15 : slot == 3 ? 15 : 0);
				int drawY = y + splatY + (slot == 1 ? -20 : slot >= 2 ? -10 : 0);
				drawHitsplat(actor.hitsplatValues[slot], drawX, drawY);
				if (actor.hitsplatTypes2[slot] != -1) {
					// A second splat in the same slot sits 16 pixels below the first.
					drawHitsplat(actor.hitsplatValues2[slot], drawX, drawY + 16);
				}
			}
		}
	}

	/**
	 * A hitsplat's box centred on x, y with its value in it: red for a hit, blue for none.
	 */
	static void drawHitsplat(int value, int x, int y) {
		RenderState.fillRect(x - 12, y - 8, 24, 16, value > 0 ? 12582912 : 192);
		PathFinder.tracker.drawCentered(Integer.toString(value), x, y + PathFinder.tracker.ascent / 2, 16777215, 0);
	}
}
