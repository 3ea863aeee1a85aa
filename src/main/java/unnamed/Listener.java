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
		if (client.soundVolume * -1492029485 != 0 && loops > 0 && client.queuedSoundEffectCount * -1177667309 < 50) {
			client.soundEffectIds[-1177667309 * client.queuedSoundEffectCount] = id;
			client.soundEffectLoops[-1177667309 * client.queuedSoundEffectCount] = loops;
			client.soundEffectDelays[-1177667309 * client.queuedSoundEffectCount] = delay;
			client.soundEffects[-1177667309 * client.queuedSoundEffectCount] = null;
			// No location: processSoundQueue plays it at the sound volume.
			client.soundLocations[-1177667309 * client.queuedSoundEffectCount] = 0;
			client.queuedSoundEffectCount += 929200411;
			client.queuedSoundEffectCountChanged(-1);
		}
	}
}
