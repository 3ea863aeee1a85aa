/*
 * Keeps a static queue of area sound emitters, each tied to a rectangle on one level, and drives
 * their audio every tick from the listener's position. Each tick method walks the queue and
 * measures how far the listener is outside an emitter's rectangle. It then either starts or
 * re-volumes a looping sample and a randomly timed one-shot sample, or stops both when the
 * listener is out of range, on another level, or sound is muted. loadConfig fills an emitter's
 * sound settings from its object definition before the tick uses them, and releaseAll stops every
 * stream and empties the queue.
 */
package unnamed;

public final class GroundEffect extends HashLinkNode {
   int typeId;
   static final int DEFAULT_LAYER = 1;
   /**
    * Together with minY, maxX and maxY, bounds the rectangle the emitter covers; a listener inside
    * it is at distance zero on both axes.
    */
   int minX;
   int minY;
   int maxX;
   int maxY;
   /**
    * Audible distance beyond the 64-unit margin; volume falls linearly to zero as the listener's
    * outside distance approaches it.
    */
   int range;
   /**
    * One-shot sample picked at random from spriteIds; null while none is playing, including while
    * the delay timer is still counting.
    */
   SoundSample altSprite;
   /**
    * Looping sample for typeId, kept while in range and finished when out of range or when
    * loadConfig sees the type change.
    */
   SoundSample sprite;
   /**
    * Lower bound of the random wait before the next one-shot, in the same units as the tick delta;
    * maxDelay is the upper bound.
    */
   int minDelay;
   /**
    * Every live emitter; all tick methods and releaseAll walk this one queue, so an emitter not in
    * it is never heard or released here.
    */
   static RequestQueue effects = new RequestQueue();
   /**
    * Candidate sounds for the one-shot; null means the emitter has no one-shot, and together with
    * typeId decides whether the tick processes it at all.
    */
   int[] spriteIds;
   /**
    * Countdown to the next one-shot, lowered by delta only while no one-shot is playing.
    */
   int delayTimer;
   static int counter;
   /**
    * Definition whose impostor supplies the sound settings in loadConfig.
    */
   ObjectDefinition configSource;
   int maxDelay;
   static final int MAX_LEVEL = 3;
   /**
    * Level the emitter sits on; the tick skips it, and stops its streams, unless the caller's
    * level matches exactly.
    */
   int level;
   static Overlay pool;

   /**
    * Updates every queued emitter for a listener at (x, y) on the given level after delta time
    * units. Emitters with neither a loop type nor one-shot ids are passed over, so any streams
    * they still hold are not stopped here.
    */
   static void tickEffects(int level, int x, int y, int delta) {
      for(GroundEffect effect = (GroundEffect)effects.takeFirstAdvancing(); null != effect; effect = (GroundEffect)effects.stepNext()) {
         if(287004655 * effect.typeId != -1 || null != effect.spriteIds) {
            // Distance is the sum of per-axis gaps outside the rectangle, not a straight-line
            // length: with maxX 200, x 250 and y inside the Y bounds, dist becomes 50.
            int dist = 0;
            if(x > effect.maxX * 1622269101) {
               dist += x - 1622269101 * effect.maxX;
            } else if(x < -331149697 * effect.minX) {
               dist += -331149697 * effect.minX - x;
            }

            if(y > -394210361 * effect.maxY) {
               dist += y - effect.maxY * -394210361;
            } else if(y < 514830237 * effect.minY) {
               dist += 514830237 * effect.minY - y;
            }

            // The 64-unit margin lets sound carry slightly past range; a muted volume or a
            // different level falls through to the else branch and stops both streams.
            if(dist - 64 <= 1094960613 * effect.range && client.soundEffectVolume * 892519291 != 0 && 1770378821 * effect.level == level) {
               dist -= 64;
               // Clamp so listeners within 64 units of the rectangle get full volume, e.g. dist 50
               // becomes -14 and then 0.
               if(dist < 0) {
                  dist = 0;
               }

               // Linear fall-off: with sound volume V, range 256 and clamped dist 128, volume is
               // V*(256-128)/256, half of V; integer division rounds down.
               int volume = client.soundEffectVolume * 892519291 * (1094960613 * effect.range - dist) / (effect.range * 1094960613);
               // Starts the loop lazily on the first in-range tick; a negative type or a sound
               // that cannot be loaded yet leaves sprite null, so the next tick retries.
               if(null == effect.sprite) {
                  if(287004655 * effect.typeId >= 0) {
                     SoundEffect sound = SoundEffect.loadSound(ComponentStateA.soundEffectsArchive, 287004655 * effect.typeId, 0);
                     if(null != sound) {
                        SoundSample sample = SoundSample.create(sound.toRawSoundCopy().resample(ScriptStack.soundResampler), 100, volume);
                        // Loops until finishStream is called for it.
                        sample.setLoops(-1);
                        // The sample is added to the scene mixer before being stored, so the
                        // release paths finish exactly the stream that was appended.
                        Tier.sceneCache.appendStream(sample);
                        effect.sprite = sample;
                     }
                  }
               } else {
                  effect.sprite.setVolume(volume);
               }

               if(effect.altSprite == null) {
                  // The timer only counts down while spriteIds is non-null and no one-shot is
                  // active; the && skips the decrement otherwise.
                  if(null != effect.spriteIds && (effect.delayTimer -= -1735444303 * delta) * 1113854033 <= 0) {
                     // Uniform pick over all ids; Math.random() is below 1, so the index stays
                     // below the array length.
                     int index = (int)(Math.random() * (double)effect.spriteIds.length);
                     SoundEffect sound = SoundEffect.loadSound(ComponentStateA.soundEffectsArchive, effect.spriteIds[index], 0);
                     if(sound != null) {
                        SoundSample sample = SoundSample.create(sound.toRawSoundCopy().resample(ScriptStack.soundResampler), 100, volume);
                        // Plays once; the else branch below notices its end through isLinked.
                        sample.setLoops(0);
                        Tier.sceneCache.appendStream(sample);
                        effect.altSprite = sample;
                        // Next wait is minDelay plus a random part below maxDelay minus minDelay,
                        // e.g. 100 and 300 give 100 to 299; it is reset only after a sound loaded,
                        // so a failed load retries on the next tick.
                        effect.delayTimer = (effect.minDelay * 985540703 + (int)(Math.random() * (double)(-91764577 * effect.maxDelay - effect.minDelay * 985540703))) * -1735444303;
                     }
                  }
               } else {
                  // Keeps the playing one-shot's volume tracking the listener's distance.
                  effect.altSprite.setVolume(volume);
                  // A one-shot no longer linked into the mixer has ended, so the slot is freed and
                  // the timer can schedule the next one.
                  if(!effect.altSprite.isLinked()) {
                     effect.altSprite = null;
                  }
               }
            } else {
               // Out of range, muted or on another level: finish and forget both streams so they
               // start afresh when the listener returns; delayTimer keeps its value.
               if(null != effect.sprite) {
                  Tier.sceneCache.finishStream(effect.sprite);
                  effect.sprite = null;
               }

               if(effect.altSprite != null) {
                  Tier.sceneCache.finishStream(effect.altSprite);
                  effect.altSprite = null;
               }
            }
         }
      }

   }

   /**
    * Refreshes the sound settings from the definition's current impostor and stops the loop if its
    * sound type changed. Callers must pass a negative flag, since a non-negative one throws
    * IllegalStateException when a definition is found or the type changes.
    */
   void loadConfig(byte flag) {
      try {
         // Saved before overwriting so a change of loop type can be detected afterwards.
         int oldTypeId = typeId * 287004655;
         ObjectDefinition def = configSource.getImpostorChecked((byte)16);
         if(null != def) {
            if(flag >= 0) {
               throw new IllegalStateException();
            }

            typeId = def.ambientSoundIdAlt * 732768527;
            range = def.ambientSoundVolume * 1252700800;
            minDelay = def.ambientSoundMin * 471717445;
            this.maxDelay = def.ambientSoundMax * -834165103;
            spriteIds = def.ambientSoundIds;
         } else {
            // Without an impostor, range, delays and one-shot ids are zeroed or nulled and typeId
            // gets a fixed reset value.
            typeId = -1796650767;
            range = 0;
            minDelay = 0;
            this.maxDelay = 0;
            spriteIds = null;
         }

         // Only the looping stream is stopped on a type change; the tick starts the new type on
         // its next in-range pass, while a playing one-shot is left to finish.
         if(oldTypeId != typeId * 287004655) {
            if(flag >= 0) {
               throw new IllegalStateException();
            }

            if(this.sprite != null) {
               if(flag >= 0) {
                  return;
               }

               Tier.sceneCache.finishStream(this.sprite);
               this.sprite = null;
            }
         }
      } catch (RuntimeException err) {
         // Rethrows through ColorUtils.wrapException with a tag naming this method.
         throw ColorUtils.wrapException(err, "bg.n(" + ')');
      }

   }

   /**
    * Finishes each emitter's loop and one-shot before clearing the queue, so no appended stream is
    * left playing without its owner; afterwards the tick methods do nothing until emitters are
    * queued again.
    */
   static void releaseAll() {
      for(GroundEffect effect = (GroundEffect)effects.takeFirstAdvancing(); null != effect; effect = (GroundEffect)effects.stepNext()) {
         if(null != effect.sprite) {
            Tier.sceneCache.finishStream(effect.sprite);
            effect.sprite = null;
         }

         if(null != effect.altSprite) {
            Tier.sceneCache.finishStream(effect.altSprite);
            effect.altSprite = null;
         }
      }

      effects.clear();
   }

   /**
    * Runs the same per-emitter steps as tickEffects: gap distance from the rectangle, a gate on
    * range, volume and level, then loop and one-shot handling.
    */
   static void tickEffectsRange(int level, int x, int y, int delta) {
      for(GroundEffect effect = (GroundEffect)effects.takeFirstAdvancing(); null != effect; effect = (GroundEffect)effects.stepNext()) {
         if(287004655 * effect.typeId != -1 || null != effect.spriteIds) {
            // Same summed per-axis gap as tickEffects, zero when the listener is inside the
            // rectangle.
            int dist = 0;
            if(x > effect.maxX * 1622269101) {
               dist += x - 1622269101 * effect.maxX;
            } else if(x < -331149697 * effect.minX) {
               dist += -331149697 * effect.minX - x;
            }

            if(y > -394210361 * effect.maxY) {
               dist += y - effect.maxY * -394210361;
            } else if(y < 514830237 * effect.minY) {
               dist += 514830237 * effect.minY - y;
            }

            if(dist - 64 <= 1094960613 * effect.range && client.soundEffectVolume * 1617187858 != 0 && 1770378821 * effect.level == level) {
               dist -= 64;
               if(dist < 0) {
                  dist = 0;
               }

               // Same linear fall-off from full volume at the margin to zero at range.
               int volume = client.soundEffectVolume * 892519291 * (1094960613 * effect.range - dist) / (effect.range * 1094960613);
               if(null == effect.sprite) {
                  if(287004655 * effect.typeId >= 0) {
                     SoundEffect sound = SoundEffect.loadSound(ComponentStateA.soundEffectsArchive, 287004655 * effect.typeId, 0);
                     if(null != sound) {
                        SoundSample sample = SoundSample.create(sound.toRawSoundCopy().resample(ScriptStack.soundResampler), 100, volume);
                        sample.setLoops(-1);
                        Tier.sceneCache.appendStream(sample);
                        effect.sprite = sample;
                     }
                  }
               } else {
                  effect.sprite.setVolume(volume);
               }

               if(effect.altSprite == null) {
                  // The one-shot countdown only advances while spriteIds is present and no
                  // one-shot is playing.
                  if(null != effect.spriteIds && (effect.delayTimer -= -1735444303 * delta) * 1113854033 <= 0) {
                     int index = (int)(Math.random() * (double)effect.spriteIds.length);
                     SoundEffect sound = SoundEffect.loadSound(ComponentStateA.soundEffectsArchive, effect.spriteIds[index], 0);
                     if(sound != null) {
                        SoundSample sample = SoundSample.create(sound.toRawSoundCopy().resample(ScriptStack.soundResampler), 100, volume);
                        sample.setLoops(0);
                        Tier.sceneCache.appendStream(sample);
                        effect.altSprite = sample;
                        effect.delayTimer = (effect.minDelay * 985540703 + (int)(Math.random() * (double)(-91764577 * effect.maxDelay - effect.minDelay * 985540703))) * -1735444303;
                     }
                  }
               } else {
                  effect.altSprite.setVolume(volume);
                  if(!effect.altSprite.isLinked()) {
                     effect.altSprite = null;
                  }
               }
            } else {
               if(null != effect.sprite) {
                  Tier.sceneCache.finishStream(effect.sprite);
                  effect.sprite = null;
               }

               if(effect.altSprite != null) {
                  Tier.sceneCache.finishStream(effect.altSprite);
                  effect.altSprite = null;
               }
            }
         }
      }

   }

   /**
    * Same per-emitter steps as tickEffects, applied to every queued emitter whose level equals the
    * given level.
    */
   static void tickEffectsAtLevel(int level, int x, int y, int delta) {
      for(GroundEffect effect = (GroundEffect)effects.takeFirstAdvancing(); null != effect; effect = (GroundEffect)effects.stepNext()) {
         if(287004655 * effect.typeId != -1 || null != effect.spriteIds) {
            int dist = 0;
            if(x > effect.maxX * 1622269101) {
               dist += x - 1622269101 * effect.maxX;
            } else if(x < -331149697 * effect.minX) {
               dist += -331149697 * effect.minX - x;
            }

            if(y > -394210361 * effect.maxY) {
               dist += y - effect.maxY * -394210361;
            } else if(y < 514830237 * effect.minY) {
               dist += 514830237 * effect.minY - y;
            }

            if(dist - 64 <= 1094960613 * effect.range && client.soundEffectVolume * 892519291 != 0 && 1770378821 * effect.level == level) {
               dist -= 64;
               if(dist < 0) {
                  dist = 0;
               }

               // Volume scales with how much of the range is left after the clamped distance.
               int volume = client.soundEffectVolume * 892519291 * (1094960613 * effect.range - dist) / (effect.range * 1094960613);
               if(null == effect.sprite) {
                  if(287004655 * effect.typeId >= 0) {
                     SoundEffect sound = SoundEffect.loadSound(ComponentStateA.soundEffectsArchive, 287004655 * effect.typeId, 0);
                     if(null != sound) {
                        SoundSample sample = SoundSample.create(sound.toRawSoundCopy().resample(ScriptStack.soundResampler), 100, volume);
                        sample.setLoops(-1);
                        Tier.sceneCache.appendStream(sample);
                        effect.sprite = sample;
                     }
                  }
               } else {
                  effect.sprite.setVolume(volume);
               }

               if(effect.altSprite == null) {
                  if(null != effect.spriteIds && (effect.delayTimer -= -1735444303 * delta) * 1113854033 <= 0) {
                     int index = (int)(Math.random() * (double)effect.spriteIds.length);
                     SoundEffect sound = SoundEffect.loadSound(ComponentStateA.soundEffectsArchive, effect.spriteIds[index], 0);
                     if(sound != null) {
                        SoundSample sample = SoundSample.create(sound.toRawSoundCopy().resample(ScriptStack.soundResampler), 100, volume);
                        sample.setLoops(0);
                        Tier.sceneCache.appendStream(sample);
                        effect.altSprite = sample;
                        effect.delayTimer = (effect.minDelay * 985540703 + (int)(Math.random() * (double)(-91764577 * effect.maxDelay - effect.minDelay * 985540703))) * -1735444303;
                     }
                  }
               } else {
                  effect.altSprite.setVolume(volume);
                  if(!effect.altSprite.isLinked()) {
                     effect.altSprite = null;
                  }
               }
            } else {
               if(null != effect.sprite) {
                  Tier.sceneCache.finishStream(effect.sprite);
                  effect.sprite = null;
               }

               if(effect.altSprite != null) {
                  Tier.sceneCache.finishStream(effect.altSprite);
                  effect.altSprite = null;
               }
            }
         }
      }

   }

   /**
    * Same per-emitter steps as tickEffects: distance, range and level gate, then loop and one-shot
    * handling or release of both streams.
    */
   static void tickEffectsFiltered(int level, int x, int y, int delta) {
      for(GroundEffect effect = (GroundEffect)effects.takeFirstAdvancing(); null != effect; effect = (GroundEffect)effects.stepNext()) {
         if(287004655 * effect.typeId != -1 || null != effect.spriteIds) {
            int dist = 0;
            if(x > effect.maxX * 1622269101) {
               dist += x - 1622269101 * effect.maxX;
            } else if(x < -331149697 * effect.minX) {
               dist += -331149697 * effect.minX - x;
            }

            if(y > -394210361 * effect.maxY) {
               dist += y - effect.maxY * -394210361;
            } else if(y < 514830237 * effect.minY) {
               dist += 514830237 * effect.minY - y;
            }

            if(dist - 64 <= 1094960613 * effect.range && client.soundEffectVolume * 892519291 != 0 && 1770378821 * effect.level == level) {
               dist -= 64;
               if(dist < 0) {
                  dist = 0;
               }

               int volume = client.soundEffectVolume * 892519291 * (1094960613 * effect.range - dist) / (effect.range * 1094960613);
               if(null == effect.sprite) {
                  if(287004655 * effect.typeId >= 0) {
                     SoundEffect sound = SoundEffect.loadSound(ComponentStateA.soundEffectsArchive, 287004655 * effect.typeId, 0);
                     if(null != sound) {
                        SoundSample sample = SoundSample.create(sound.toRawSoundCopy().resample(ScriptStack.soundResampler), 100, volume);
                        sample.setLoops(-1);
                        Tier.sceneCache.appendStream(sample);
                        effect.sprite = sample;
                     }
                  }
               } else {
                  effect.sprite.setVolume(volume);
               }

               if(effect.altSprite == null) {
                  if(null != effect.spriteIds && (effect.delayTimer -= -1735444303 * delta) * 1113854033 <= 0) {
                     int index = (int)(Math.random() * (double)effect.spriteIds.length);
                     SoundEffect sound = SoundEffect.loadSound(ComponentStateA.soundEffectsArchive, effect.spriteIds[index], 0);
                     if(sound != null) {
                        SoundSample sample = SoundSample.create(sound.toRawSoundCopy().resample(ScriptStack.soundResampler), 100, volume);
                        sample.setLoops(0);
                        Tier.sceneCache.appendStream(sample);
                        effect.altSprite = sample;
                        // The wait is drawn only after a one-shot actually started, so a failed
                        // load leaves the timer expired and retries next tick.
                        effect.delayTimer = (effect.minDelay * 985540703 + (int)(Math.random() * (double)(-91764577 * effect.maxDelay - effect.minDelay * 985540703))) * -1735444303;
                     }
                  }
               } else {
                  effect.altSprite.setVolume(volume);
                  if(!effect.altSprite.isLinked()) {
                     effect.altSprite = null;
                  }
               }
            } else {
               if(null != effect.sprite) {
                  Tier.sceneCache.finishStream(effect.sprite);
                  effect.sprite = null;
               }

               if(effect.altSprite != null) {
                  Tier.sceneCache.finishStream(effect.altSprite);
                  effect.altSprite = null;
               }
            }
         }
      }

   }

   /**
    * All fields start at Java defaults; nothing is read from configSource until loadConfig runs.
    */
   GroundEffect() {
      try {
      } catch (RuntimeException err) {
         throw ColorUtils.wrapException(err, "bg.<init>(" + ')');
      }
   }
}
