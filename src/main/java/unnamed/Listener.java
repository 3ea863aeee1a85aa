package unnamed;

/**
 * Sound effects that scripts start.
 */
public class Listener {

	/**
	 * Queues sound effect id, heard everywhere at the sound volume, to play loops times after delay
	 * ticks. It is dropped when sound effects are muted, loops is not positive or 50 are queued.
	 */
	static void trigger(int id, int loops, int delay, int guard) {
		// The queue holds at most 50 effects; a muted volume or a zero or negative loop count
		// queues nothing at all.
		if (client.soundVolume * -1492029485 != 0 && loops > 0 && client.queuedSoundEffectCount * -1177667309 < 50) {
			client.soundEffectIds[-1177667309 * client.queuedSoundEffectCount] = id;
			client.soundEffectLoops[-1177667309 * client.queuedSoundEffectCount] = loops;
			client.soundEffectDelays[-1177667309 * client.queuedSoundEffectCount] = delay;
			// Cleared so that an effect left in this slot by an earlier use is not played again.
			client.soundEffects[-1177667309 * client.queuedSoundEffectCount] = null;
			// No location: processSoundQueue plays it at the sound volume.
			client.soundLocations[-1177667309 * client.queuedSoundEffectCount] = 0;
			// The count moves on only after every field of the slot is written, so a reader never
			// sees a half-filled entry.
			client.queuedSoundEffectCount += 929200411;
			client.queuedSoundEffectCountChanged(-1);
		}
	}

	/**
	 * Draws the hint arrow over its target in the viewport whose top-left corner is x, y: an npc
	 * (client.hintType 1), a tile (2, at ground level) or a player (10), with the sprite the
	 * minimap marks it with (SpriteTable.sprites[1], see ClientPreferences). Called once the scene
	 * is drawn; a target off the screen or not in the scene gets nothing.
	 */
	static void drawOverlay(int x, int y, int guard) {
		int type = client.hintType * 2049608033;
		Actor target = null;
		int sceneX;
		int sceneY;
		int bias = 0;
		if (type == 1) {
			int index = client.hintNpcIndex * 648504057;
			if (index >= 0 && index < client.npcs.length) {
				target = client.npcs[index];
			}
		} else if (type == 10) {
			int index = client.hintPlayerIndex * 275182897;
			if (index >= 0 && index < client.players.length) {
				target = client.players[index];
			}
		} else if (type != 2) {
			// Any other hint type has no arrow here.
			return;
		}
		if (type == 2) {
			// Scene units are 128 to a tile, and +64 puts the point at the tile's centre. For
			// example, scene tile 3 gives 3 * 128 + 64 = 448.
			sceneX = (client.hintX * -215444295 - SceneConstants.counter * -369406041) * 128 + 64;
			sceneY = (client.hintY * -204101851 - GameFlags.baseY * -2101282847) * 128 + 64;
		} else if (target != null) {
			sceneX = target.x * -1124819045;
			sceneY = target.y * 682054857;
			// The arrow goes 15 units above the top of the model.
			bias = target.modelHeight * -2145101269 + 15;
		} else {
			return;
		}
		Overlay sprite = SpriteTable.sprites == null ? null : SpriteTable.sprites[1];
		if (sprite == null) {
			return;
		}
		PlayerAppearance.projectToScreen(sceneX, sceneY, bias, 2106384053);
		int screenX = client.labelX * -1627292871;
		int screenY = client.labelYPos * -527920877;
		// A labelX of -1 means the point did not project, so nothing is drawn.
		if (screenX > -1) {
			// Centred across the point, with the sprite's bottom edge on it.
			sprite.draw(x + screenX - sprite.width / 2, y + screenY - sprite.height);
		}
	}
}
