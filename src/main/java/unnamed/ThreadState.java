package unnamed;

/**
 * The first step of putting the frame's actors into the scene.
 */
public final class ThreadState {

	ThreadState() {
	}

	/**
	 * Puts the player the local player is dealing with (its target, when that is a player) into
	 * the scene ahead of the npcs and the other players; CameraState.addEntities then passes over
	 * it.
	 */
	static final void prepareScene(byte guard) {
		PlayerEntity target = targetPlayer();
		if (target != null && target != SceneConstants.loader) {
			PlayerSyncDecoder.updateMovement(target, false, -1924716638);
		}
	}

	/**
	 * The player the local player targets, or null when it targets none or an npc.
	 */
	static PlayerEntity targetPlayer() {
		PlayerEntity local = SceneConstants.loader;
		if (local == null) {
			return null;
		}
		// Target indices from 32768 up select a player, offset by 32768.
		int index = local.targetIndex * -173770189 - 32768;
		return index >= 0 && index < client.players.length ? client.players[index] : null;
	}
}
