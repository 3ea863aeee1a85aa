package unnamed;

/**
 * The login connection that is kept across the state change to the login step, and the sounds
 * that animation frames start.
 */
public final class Clock {
	/**
	 * The stream taken from the packet writer when the game drops back to the login step (state
	 * 40); states other than 20 and 40 close it.
	 */
	static ByteStream pendingConnection;

	Clock() {
	}

	/**
	 * Queues the sound of the sequence's frame, if it has one, at the fine position x, y (128 per
	 * tile). A frame sound packs the sound id in its bits 8 and up, how many times it repeats after
	 * the first play in bits 4 to 7 and the audible radius in tiles in bits 0 to 3; 0 is no sound.
	 */
	static void handleFrameSound(SpriteCache sequence, int frame, int x, int y, int guard) {
		if (sequence.frameSounds == null || frame < 0 || frame >= sequence.frameSounds.length) {
			return;
		}
		int sound = sequence.frameSounds[frame];
		// Nothing is queued when the frame has no sound, the volume is 0, or 50 are already
		// waiting.
		if (sound == 0 || client.soundEffectVolume * 892519291 == 0 || client.queuedSoundEffectCount * -1177667309 >= 50) {
			return;
		}
		int index = client.queuedSoundEffectCount * -1177667309;
		client.soundEffectIds[index] = sound >> 8;
		// 0x1234 gives sound 18, 3 repeats so 4 plays, and radius 4.
		client.soundEffectLoops[index] = (sound >> 4 & 15) + 1;
		client.soundEffectDelays[index] = 0;
		client.soundEffects[index] = null;
		// Tiles, not fine units: x 640 and y 384 pack tile 5 above bit 16 and tile 3 in bits 8 to
		// 15, beside the radius.
		client.soundLocations[index] = (x >> 7 << 16) + (y >> 7 << 8) + (sound & 15);
		client.queuedSoundEffectCount += 929200411;
		client.queuedSoundEffectCountChanged(-1);
	}
}
