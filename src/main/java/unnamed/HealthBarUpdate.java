/*
 * One health bar change for an actor: the cycle it arrived, a health ratio, a health value and a
 * duration, each stored multiplied by a fixed key. The constructor and several setters write these
 * four values in the same way, and the getters for ratio and health multiply by a second key on
 * the way out. Two static helpers unrelated to the bar also live here. One looks up a cached entry
 * by cache id and entry id. The other is called to advance the client's queued sound effects: it
 * counts down their delays, drops spent entries, plays the due ones and resumes music after a
 * jingle.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBarUpdate;

public class HealthBarUpdate extends HashLinkNode implements RSHealthBarUpdate {

	// cycle, health ratio, actual health, duration

	public static String debugText;

	int cycle;

	int healthRatio;

	int health;

	int duration;

	static final int MAX_HEALTH_BAR_CYCLES = 50;

	HealthBarUpdate(int cycle, int healthRatio, int health, int duration) {
		try {
			this.cycle = cycle * -991624745;
			this.healthRatio = healthRatio * 706617463;
			this.health = 774073763 * health;
			this.duration = -1241022379 * duration;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bq.<init>(" + ')');
		}
	}

	/**
	 * ignored takes no part; this rewrites all four values in place, exactly as the constructor
	 * does.
	 */
	void setState(int cycle, int healthRatio, int health, int duration, int ignored) {
		try {
			this.cycle = cycle * -991624745;
			this.healthRatio = healthRatio * 706617463;
			this.health = 774073763 * health;
			this.duration = -1241022379 * duration;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bq.z(" + ')');
		}
	}

	void updateBar(int cycle, int healthRatio, int health, int duration) {
		this.cycle = cycle * -991624745;
		this.healthRatio = healthRatio * 706617463;
		this.health = 774073763 * health;
		this.duration = -1241022379 * duration;
	}

	void refreshBar(int cycle, int healthRatio, int health, int duration) {
		this.cycle = cycle * -991624745;
		this.healthRatio = healthRatio * 706617463;
		this.health = 774073763 * health;
		this.duration = -1241022379 * duration;
	}

	void resetBar(int cycle, int healthRatio, int health, int duration) {
		this.cycle = cycle * -991624745;
		this.healthRatio = healthRatio * 706617463;
		this.health = 774073763 * health;
		this.duration = -1241022379 * duration;
	}

	@Override
	public int getHealthRatio() {
		return healthRatio * -670451385;
	}

	@Override
	public int getHealth() {
		return health * -326291957;
	}

	static CacheEntry getCachedObject(int cacheId, int id, int ignored) {
		try {
			// If no bucket is held under cacheId, the next call throws a NullPointerException,
			// which the catch wraps.
			EntryBucket bucket = (EntryBucket) ItemRegistry.entriesByKey.get(cacheId);
			return bucket.get(id, 601749225);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bq.v(" + ')');
		}
	}

	static final void processSoundQueue(int guard) {
		try {
			for (int i = 0; i < client.queuedSoundEffectCount * -1177667309; ++i) {
				// guard is a check value; an unexpected value makes the call fail
				if (guard >= 1558285831) {
					throw new IllegalStateException();
				}

				// Each call lowers every entry's delay by one. Once an entry is played or out of
				// range it is set to -100, so its delay falls below -10 on the next call and the
				// entry is removed.
				client.soundEffectDelays[i]--;

				if (client.soundEffectDelays[i] < -10) {
					client.queuedSoundEffectCount -= 929200411;
					client.queuedSoundEffectCountChanged(-1);
					// The count is lowered first, so j + 1 never reaches past the old last entry.
					// Every one of the five parallel arrays shifts down one slot so they stay
					// aligned, and the decrement of i below makes the entry moved into slot i the
					// next one checked.
					for (int j = i; j < client.queuedSoundEffectCount * -1177667309; ++j) {
						client.soundEffectIds[j] = client.soundEffectIds[j + 1];
						client.soundEffects[j] = client.soundEffects[j + 1];
						client.soundEffectLoops[j] = client.soundEffectLoops[j + 1];
						client.soundEffectDelays[j] = client.soundEffectDelays[j + 1];
						client.soundLocations[j] = client.soundLocations[j + 1];
					}

					--i;
				} else {
					SoundEffect sound = client.soundEffects[i];
					if (sound == null) {
						// A sound that fails to load is skipped and tried again on a later call,
						// its delay already lowered. Once loaded, the value returned by
						// trimLeadingSilence is added to the delay.
						sound = SoundEffect.loadSound(LocPlacer.effectArchive, client.soundEffectIds[i], 0);
						if (null == sound) {
							continue;
						}
						client.soundEffectDelays[i] += sound.trimLeadingSilence();
						client.soundEffects[i] = sound;
					}

					// Plays only once the delay has dropped below zero.
					if (client.soundEffectDelays[i] < 0) {
						int volume;
						if (client.soundLocations[i] != 0) {
							// positioned sound: volume falls off with distance from the packed location
							int range = (client.soundLocations[i] & 255) * 128;
							int dx = (client.soundLocations[i] >> 16 & 255) * 128 + 64 - SceneConstants.loader.x * -1124819045;
							if (dx < 0) {
								dx = -dx;
							}

							int dy = (client.soundLocations[i] >> 8 & 255) * 128 + 64 - SceneConstants.loader.y * 682054857;
							if (dy < 0) {
								dy = -dy;
							}

							int distance = dx + dy - 128;
							if (distance > range) {
								client.soundEffectDelays[i] = -100;
								continue;
							}

							// Within the first 128 units of dx + dy the volume stays full.
							if (distance < 0) {
								distance = 0;
							}

							volume = 892519291 * client.soundEffectVolume * (range - distance) / range;
						} else {
							volume = -1492029485 * client.soundVolume;
						}

						// A volume of zero or less plays nothing, but the entry is still marked
						// done below.
						if (volume > 0) {
							SoundSample stream = SoundSample.create(sound.toRawSound().resample(ScriptStack.soundResampler), 100, volume);
							// The stream is given one fewer loop than the stored loop count.
							stream.setLoops(client.soundEffectLoops[i] - 1);
							Tier.sceneCache.appendStream(stream);
						}

						client.soundEffectDelays[i] = -100;
					}
				}
			}

			if (client.playingJingle) {
				boolean busy;
				// A nonzero sceneMode counts as busy. Otherwise the renderer reports whether it is
				// still playing. Once it is idle, the current track is set again through setScene,
				// provided music volume is nonzero and a track exists, and the jingle flag is
				// cleared.
				if (CameraState.sceneMode * 1857449183 != 0) {
					if (guard >= 1558285831) {
						throw new IllegalStateException();
					}

					busy = true;
				} else {
					busy = Renderer.instance.isPlaying(487832283);
				}

				if (!busy) {
					if (guard >= 1558285831) {
						throw new IllegalStateException();
					}

					if (client.musicVolume * -114703177 != 0 && -1 != -910754411 * client.currentTrackId) {
						CameraState.setScene(CameraState.pendingScene, -910754411 * client.currentTrackId, 0, -114703177 * client.musicVolume, false);
					}

					client.playingJingle = false;
				}
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bq.ff(" + ')');
		}

	}
}
