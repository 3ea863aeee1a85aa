/*
 * Mixes a list of synthesizer voices into an int sample buffer, or moves them forward without
 * output, as one PcmMixer2 source. Each SceneUpdater in nodeList holds its current SoundSample in
 * modelRef. The mix and skip entry points first run the mixer, then walk nodeList. For each voice
 * that checkVoiceFinished does not report finished, they split the request into spans bounded by
 * heightHint and call updateVoice between spans until it returns true. When channel flag bit 4 is
 * set and elementCount reads negative, the per-voice steps advance a phase in pendingCount and
 * rebuild modelRef each time it wraps. The get* walkers iterate nodeList and return each voice's
 * sample.
 */
package unnamed;

public class ArchiveChecksums extends PcmMixer2 {
   public static final int MAX_VOLUME = 8;
   static final int SAMPLE_CHUNK = 2;
   /**
    * Receives outgoing samples from mixSegment once they report finished; mixAll and advanceAll
    * run it over each whole span before any voice is touched.
    */
   PcmMixer mixer;
   /**
    * Voices as SceneUpdater nodes, each carrying its SoundSample in modelRef plus the channel,
    * phase and heightHint state the mix loops read.
    */
   RequestQueue nodeList;
   /**
    * Supplies the per-channel channelFlags, tuningRatio and transpose tables, and the
    * checkVoiceFinished, updateVoice and updateVoiceRate callbacks used for every voice.
    */
   Synthesizer synthesizer;
   public static int[] PAN_TABLE;

   /**
    * This source reports no length of its own; getPosition, getOffset, getCount and getRate return
    * 0 as well.
    */
   @Override
   protected int getLength() {
      return 0;
   }

   /**
    * Starts a walk at the first voice. If that voice has no modelRef, copy() steps on to the next
    * voice that has one. An empty list gives null.
    */
   @Override
   protected PcmMixer2 getNext() {
      try {
         SceneUpdater updater = (SceneUpdater)this.nodeList.takeFirstAdvancing();
         if(updater == null) {
            return null;
         } else {
            return (PcmMixer2)(null != updater.modelRef?updater.modelRef:this.copy());
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gp.p(" + ')');
      }
   }

   /**
    * Starts with an empty voice list and an empty mixer; the synthesizer is kept for the table
    * lookups and callbacks each pass makes.
    */
   ArchiveChecksums(Synthesizer synthesizer) {
      try {
         this.nodeList = new RequestQueue();
         this.mixer = new PcmMixer();
         this.synthesizer = synthesizer;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gp.<init>(" + ')');
      }
   }

   /**
    * Same start-of-walk lookup as getNext, without the exception wrapper.
    */
   @Override
   protected PcmMixer2 getLast() {
      SceneUpdater updater = (SceneUpdater)this.nodeList.takeFirstAdvancing();
      return null == updater?null:(null != updater.modelRef?updater.modelRef:this.copy());
   }

   /**
    * Mixes count samples from offset for every live voice; fillSamples repeats this without the
    * wrapper.
    */
   @Override
   protected void mixSamples(int[] samples, int offset, int count) {
      try {
         // Samples handed to mixer by earlier passes are mixed over the whole span before the live
         // voices.
         this.mixer.mixAll(samples, offset, count);

         for(SceneUpdater updater = (SceneUpdater)this.nodeList.takeFirstAdvancing(); null != updater; updater = (SceneUpdater)this.nodeList.stepNext()) {
            // Voices reported finished get no samples this pass, and their span loop is not
            // entered.
            if(!this.synthesizer.checkVoiceFinished(updater, 1120213863)) {
               int position = offset;
               int remaining = count;

               do {
                  // If the rest of the span fits within the count given by 41547951 * heightHint,
                  // it is all mixed and heightHint is updated from remaining. Example: count 512
                  // with an allowance of 200 mixes 200, calls updateVoice, then checks the
                  // remaining 312 against the new allowance.
                  if(remaining <= 41547951 * updater.heightHint) {
                     // end is passed so a sample replaced inside this segment can be mixed out to
                     // the end of the whole span.
                     this.mixSegment(updater, samples, position, remaining, position + remaining, 1901627378);
                     updater.heightHint -= -390832561 * remaining;
                     break;
                  }

                  // Only the allowance is mixed here; position and remaining move past it, and
                  // updateVoice returning true ends this voice's loop even with samples left.
                  this.mixSegment(updater, samples, position, 41547951 * updater.heightHint, position + remaining, 1901627378);
                  position += 41547951 * updater.heightHint;
                  remaining -= 41547951 * updater.heightHint;
               } while(!this.synthesizer.updateVoice(updater, samples, position, remaining, -1178188591));
            }
         }

      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gp.y(" + ')');
      }
   }

   /**
    * Same span splitting as mixSamples but with no buffer: mixNodeSamples only moves each voice
    * forward, and updateVoice receives a null buffer at offset 0.
    */
   @Override
   protected void skipSamples(int count) {
      try {
         this.mixer.advanceAll(count);

         for(SceneUpdater updater = (SceneUpdater)this.nodeList.takeFirstAdvancing(); updater != null; updater = (SceneUpdater)this.nodeList.stepNext()) {
            if(!this.synthesizer.checkVoiceFinished(updater, 1629954628)) {
               int remaining = count;

               do {
                  if(remaining <= 41547951 * updater.heightHint) {
                     this.mixNodeSamples(updater, remaining, (byte)-25);
                     updater.heightHint -= -390832561 * remaining;
                     break;
                  }

                  this.mixNodeSamples(updater, 41547951 * updater.heightHint, (byte)66);
                  remaining -= 41547951 * updater.heightHint;
               } while(!this.synthesizer.updateVoice(updater, (int[])null, 0, remaining, -1178188591));
            }
         }

      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gp.c(" + ')');
      }
   }

   /**
    * Advances one voice by count samples without output. When channel flag bit 4 is set and
    * elementCount reads negative, the phase in pendingCount advances by step per sample. If the
    * phase wraps within count, modelRef is rebuilt from cachedEntry and the old sample's data and
    * tail. Only the samples after the wrap are then skipped on the new sample.
    */
   void applyVolumeStep(SceneUpdater updater, int count) {
      if(0 != (this.synthesizer.channelFlags[-517286067 * updater.zoomLevel] & 4) && updater.elementCount * -1406869545 < 0) {
         // step is the phase gained per output sample: the channel's tuningRatio divided by the
         // rate read from Config.sampleRate.
         int step = this.synthesizer.tuningRatio[-517286067 * updater.zoomLevel] / (-535227307 * Config.sampleRate);
         // chunk is the number of samples until the phase reaches 1048576, rounded up. Example:
         // step 4096 and phase 0 give (4096 + 1048575) / 4096 = 256; phase 1048000 gives 4671 /
         // 4096 = 1.
         int chunk = (step + 1048575 - updater.pendingCount * 1840443907) / step;
         // The new phase keeps only the low 20 bits of the old phase plus step times count, so
         // after a wrap it holds the overshoot.
         updater.pendingCount = -1742550869 * (step * count + updater.pendingCount * 1840443907 & 1048575);
         if(chunk <= count) {
            // With transpose 0 the new sample keeps the old gain. Otherwise it starts at gain 0
            // and updateVoiceRate sets it up, told whether this voice's regionY flag is negative.
            if(0 == this.synthesizer.transpose[updater.zoomLevel * -517286067]) {
               updater.modelRef = SoundSample.create(updater.cachedEntry, updater.modelRef.getSourceData(), updater.modelRef.getGainValue(), updater.modelRef.getTail());
            } else {
               updater.modelRef = SoundSample.create(updater.cachedEntry, updater.modelRef.getSourceData(), 0, updater.modelRef.getTail());
               this.synthesizer.updateVoiceRate(updater, updater.sceneState.flags[updater.regionY * 1854182163] < 0, (byte)-116);
            }

            // A negative flag for this voice's regionY makes the new sample call setLoops(-1).
            if(updater.sceneState.flags[updater.regionY * 1854182163] < 0) {
               updater.modelRef.setLoops(-1);
            }

            // Only the samples past the wrap are skipped. Example: step 4096, phase 0, count 300
            // leaves a phase of 180224, and 180224 / 4096 = 44, which is 300 minus the 256 before
            // the wrap.
            count = 1840443907 * updater.pendingCount / step;
         }
      }

      updater.modelRef.skipSamples(count);
   }

   /**
    * Has the same branch shape as applyVolumeStep, with its own index multipliers, mask and
    * divisor constants, and ends by skipping count samples on modelRef.
    */
   void applyFadeStep(SceneUpdater updater, int count) {
      if(0 != (this.synthesizer.channelFlags[574194534 * updater.zoomLevel] & 4) && updater.elementCount * -1406869545 < 0) {
         int step = this.synthesizer.tuningRatio[updater.zoomLevel * 567376977] / (-1921881335 * Config.sampleRate);
         int chunk = (step + 783140291 - updater.pendingCount * 1840443907) / step;
         updater.pendingCount = -1742550869 * (step * count + updater.pendingCount * 1840443907 & 0x5032ab82);
         if(chunk <= count) {
            if(0 == this.synthesizer.transpose[-368935420 * updater.zoomLevel]) {
               updater.modelRef = SoundSample.create(updater.cachedEntry, updater.modelRef.getSourceData(), updater.modelRef.getGainValue(), updater.modelRef.getTail());
            } else {
               updater.modelRef = SoundSample.create(updater.cachedEntry, updater.modelRef.getSourceData(), 0, updater.modelRef.getTail());
               this.synthesizer.updateVoiceRate(updater, updater.sceneState.flags[updater.regionY * 1854182163] < 0, (byte)-53);
            }

            if(updater.sceneState.flags[updater.regionY * 1854182163] < 0) {
               updater.modelRef.setLoops(-1);
            }

            count = -386510347 * updater.pendingCount / step;
         }
      }

      updater.modelRef.skipSamples(count);
   }

   /**
    * The skip path's per-voice step, using the phase and rebuild logic of applyVolumeStep. A guard
    * of 0 throws at each branch; every caller shown passes a nonzero byte.
    */
   void mixNodeSamples(SceneUpdater updater, int count, byte guard) {
      try {
         if(0 != (this.synthesizer.channelFlags[-517286067 * updater.zoomLevel] & 4) && updater.elementCount * -1406869545 < 0) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            int step = this.synthesizer.tuningRatio[updater.zoomLevel * -517286067] / (-535227307 * Config.sampleRate);
            int chunk = (step + 1048575 - updater.pendingCount * 1840443907) / step;
            updater.pendingCount = -1742550869 * (step * count + updater.pendingCount * 1840443907 & 1048575);
            if(chunk <= count) {
               if(0 == this.synthesizer.transpose[updater.zoomLevel * -517286067]) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }

                  updater.modelRef = SoundSample.create(updater.cachedEntry, updater.modelRef.getSourceData(), updater.modelRef.getGainValue(), updater.modelRef.getTail());
               } else {
                  updater.modelRef = SoundSample.create(updater.cachedEntry, updater.modelRef.getSourceData(), 0, updater.modelRef.getTail());
                  Synthesizer synth = this.synthesizer;
                  boolean looping;
                  if(updater.sceneState.flags[updater.regionY * 1854182163] < 0) {
                     if(guard == 0) {
                        throw new IllegalStateException();
                     }

                     looping = true;
                  } else {
                     looping = false;
                  }

                  synth.updateVoiceRate(updater, looping, (byte)-87);
               }

               if(updater.sceneState.flags[updater.regionY * 1854182163] < 0) {
                  if(guard == 0) {
                     throw new IllegalStateException();
                  }

                  updater.modelRef.setLoops(-1);
               }

               count = 1840443907 * updater.pendingCount / step;
            }
         }

         // Runs for every voice, whether or not the phase branch rebuilt modelRef or shortened
         // count.
         updater.modelRef.skipSamples(count);
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gp.n(" + ')');
      }
   }

   @Override
   protected PcmMixer2 getChild() {
      SceneUpdater updater = (SceneUpdater)this.nodeList.takeFirstAdvancing();
      return null == updater?null:(null != updater.modelRef?updater.modelRef:this.copy());
   }

   @Override
   protected PcmMixer2 getRight() {
      SceneUpdater updater = (SceneUpdater)this.nodeList.takeFirstAdvancing();
      return null == updater?null:(null != updater.modelRef?updater.modelRef:this.copy());
   }

   @Override
   protected PcmMixer2 getFirst() {
      SceneUpdater updater = (SceneUpdater)this.nodeList.takeFirstAdvancing();
      return null == updater?null:(null != updater.modelRef?updater.modelRef:this.copy());
   }

   /**
    * Mixes count samples of one voice into samples starting at offset. When channel flag bit 4 is
    * set and elementCount reads negative, it mixes up to each phase wrap and rebuilds modelRef at
    * that point. The old sample plays on to end after setRate(fadeLength) and goes to mixer once
    * it reports finished. The loop ends when the next wrap lies beyond count. Any guard other than
    * 1901627378 returns or throws; every caller shown passes that value.
    */
   void mixSegment(SceneUpdater updater, int[] samples, int offset, int count, int end, int guard) {
      try {
         if((this.synthesizer.channelFlags[updater.zoomLevel * -517286067] & 4) != 0) {
            if(guard != 1901627378) {
               return;
            }

            if(-1406869545 * updater.elementCount < 0) {
               int step = this.synthesizer.tuningRatio[updater.zoomLevel * -517286067] / (-535227307 * Config.sampleRate);

               do {
                  // Samples left before the phase reaches 1048576, rounded up, as in
                  // applyVolumeStep: step 4096 from phase 0 gives 256.
                  int chunk = (1048575 + step - updater.pendingCount * 1840443907) / step;
                  // No wrap inside what is left: only the phase advances, and the rest is mixed
                  // plainly after the loop.
                  if(chunk > count) {
                     if(guard != 1901627378) {
                        throw new IllegalStateException();
                     }

                     updater.pendingCount += step * count * -1742550869;
                     break;
                  }

                  // The current sample is mixed exactly up to the wrap point before it is
                  // replaced.
                  updater.modelRef.mixSamples(samples, offset, chunk);
                  offset += chunk;
                  count -= chunk;
                  // Adding step times chunk and taking off 1048576 removes one full turn, leaving
                  // the overshoot as the new phase.
                  updater.pendingCount += -1742550869 * (step * chunk - 1048576);
                  // fadeLength is the rate divided by 100, capped at 262144 / step. Example: a
                  // rate of 22050 gives 220; with step 4096 the cap is 64, so 64 is used.
                  int fadeLength = -535227307 * Config.sampleRate / 100;
                  int maxFade = 262144 / step;
                  if(maxFade < fadeLength) {
                     if(guard != 1901627378) {
                        throw new IllegalStateException();
                     }

                     fadeLength = maxFade;
                  }

                  // The outgoing sample is kept so it can still be mixed after modelRef points at
                  // its replacement.
                  SoundSample previous = updater.modelRef;
                  if(0 == this.synthesizer.transpose[updater.zoomLevel * -517286067]) {
                     if(guard != 1901627378) {
                        throw new IllegalStateException();
                     }

                     updater.modelRef = SoundSample.create(updater.cachedEntry, previous.getSourceData(), previous.getGainValue(), previous.getTail());
                  } else {
                     updater.modelRef = SoundSample.create(updater.cachedEntry, previous.getSourceData(), 0, previous.getTail());
                     Synthesizer synth = this.synthesizer;
                     boolean looping;
                     if(updater.sceneState.flags[updater.regionY * 1854182163] < 0) {
                        if(guard != 1901627378) {
                           return;
                        }

                        looping = true;
                     } else {
                        looping = false;
                     }

                     synth.updateVoiceRate(updater, looping, (byte)-1);
                     // Only in the transposed branch, where the new sample starts at gain 0, does
                     // setFadeStep use the old sample's gain.
                     updater.modelRef.setFadeStep(fadeLength, previous.getGainValue());
                  }

                  if(updater.sceneState.flags[updater.regionY * 1854182163] < 0) {
                     if(guard != 1901627378) {
                        throw new IllegalStateException();
                     }

                     updater.modelRef.setLoops(-1);
                  }

                  // The outgoing sample is mixed from the new offset to end, past this span's
                  // count, with setRate(fadeLength) applied first.
                  previous.setRate(fadeLength);
                  previous.mixSamples(samples, offset, end - offset);
                  if(previous.isFinished()) {
                     if(guard != 1901627378) {
                        throw new IllegalStateException();
                     }

                     // Only a sample that reports isFinished is handed to mixer.
                     this.mixer.appendStream(previous);
                  }
               } while(true);
            }
         }

         // The count left after the last wrap is mixed with the current modelRef. When the phase
         // branch does not apply, this is the whole span.
         updater.modelRef.mixSamples(samples, offset, count);
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gp.z(" + ')');
      }
   }

   /**
    * Continues a walk begun by a first-node getter, returning the next voice with a non-null
    * modelRef, or null at the end of the list; getLeft does the same.
    */
   @Override
   protected PcmMixer2 getParent() {
      SceneUpdater updater;
      do {
         updater = (SceneUpdater)this.nodeList.stepNext();
         if(updater == null) {
            return null;
         }
      } while(updater.modelRef == null);

      return updater.modelRef;
   }

   @Override
   protected PcmMixer2 getLeft() {
      SceneUpdater updater;
      do {
         updater = (SceneUpdater)this.nodeList.stepNext();
         if(updater == null) {
            return null;
         }
      } while(updater.modelRef == null);

      return updater.modelRef;
   }

   @Override
   protected int getPosition() {
      try {
         return 0;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gp.m(" + ')');
      }
   }

   @Override
   protected int getOffset() {
      return 0;
   }

   @Override
   protected int getCount() {
      return 0;
   }

   @Override
   protected int getRate() {
      return 0;
   }

   /**
    * Same work as mixSamples without the exception wrapper.
    */
   @Override
   protected void fillSamples(int[] samples, int offset, int count) {
      this.mixer.mixAll(samples, offset, count);

      for(SceneUpdater updater = (SceneUpdater)this.nodeList.takeFirstAdvancing(); null != updater; updater = (SceneUpdater)this.nodeList.stepNext()) {
         if(!this.synthesizer.checkVoiceFinished(updater, -524168907)) {
            int position = offset;
            int remaining = count;

            do {
               if(remaining <= 41547951 * updater.heightHint) {
                  this.mixSegment(updater, samples, position, remaining, position + remaining, 1901627378);
                  updater.heightHint -= -390832561 * remaining;
                  break;
               }

               this.mixSegment(updater, samples, position, 41547951 * updater.heightHint, position + remaining, 1901627378);
               position += 41547951 * updater.heightHint;
               remaining -= 41547951 * updater.heightHint;
            } while(!this.synthesizer.updateVoice(updater, samples, position, remaining, -1178188591));
         }
      }
   }

   /**
    * Advances mixer and each live voice by count samples, with the same span splitting as
    * skipSamples; setOffset does the same.
    */
   @Override
   protected void setGain(int count) {
      this.mixer.advanceAll(count);

      for(SceneUpdater updater = (SceneUpdater)this.nodeList.takeFirstAdvancing(); updater != null; updater = (SceneUpdater)this.nodeList.stepNext()) {
         if(!this.synthesizer.checkVoiceFinished(updater, -115220192)) {
            int remaining = count;

            do {
               if(remaining <= 41547951 * updater.heightHint) {
                  this.mixNodeSamples(updater, remaining, (byte)34);
                  updater.heightHint -= -390832561 * remaining;
                  break;
               }

               this.mixNodeSamples(updater, 41547951 * updater.heightHint, (byte)-34);
               remaining -= 41547951 * updater.heightHint;
            } while(!this.synthesizer.updateVoice(updater, (int[])null, 0, remaining, -1178188591));
         }
      }

   }

   @Override
   protected void setOffset(int count) {
      this.mixer.advanceAll(count);

      for(SceneUpdater updater = (SceneUpdater)this.nodeList.takeFirstAdvancing(); updater != null; updater = (SceneUpdater)this.nodeList.stepNext()) {
         if(!this.synthesizer.checkVoiceFinished(updater, 1790818933)) {
            int remaining = count;

            do {
               if(remaining <= 41547951 * updater.heightHint) {
                  this.mixNodeSamples(updater, remaining, (byte)28);
                  updater.heightHint -= -390832561 * remaining;
                  break;
               }

               this.mixNodeSamples(updater, 41547951 * updater.heightHint, (byte)88);
               remaining -= 41547951 * updater.heightHint;
            } while(!this.synthesizer.updateVoice(updater, (int[])null, 0, remaining, -1178188591));
         }
      }

   }

   /**
    * Steps the walk on from the current position to the next voice that has a modelRef. The
    * first-node getters use it when the first voice has none.
    */
   @Override
   protected PcmMixer2 copy() {
      try {
         SceneUpdater updater;
         do {
            updater = (SceneUpdater)this.nodeList.stepNext();
            if(updater == null) {
               return null;
            }
         } while(updater.modelRef == null);

         return updater.modelRef;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gp.q(" + ')');
      }
   }

   /**
    * Follows mixSegment's wrap-and-replace loop without guards, using its own multiplier, phase
    * and divisor constants, then mixes what is left with modelRef.
    */
   void mixLoopSegment(SceneUpdater updater, int[] samples, int offset, int count, int end) {
      if((this.synthesizer.channelFlags[updater.zoomLevel * -517286067] & 4) != 0 && -2098185575 * updater.elementCount < 0) {
         int step = this.synthesizer.tuningRatio[updater.zoomLevel * -517286067] / (1880271683 * Config.sampleRate);

         while(true) {
            int chunk = (-748200651 + step - updater.pendingCount * 809822473) / step;
            if(chunk > count) {
               updater.pendingCount += step * count * -1529924851;
               break;
            }

            updater.modelRef.mixSamples(samples, offset, chunk);
            offset += chunk;
            count -= chunk;
            updater.pendingCount += -1742550869 * (step * chunk - 777814530);
            int fadeLength = 1970984109 * Config.sampleRate / -1385295263;
            int maxFade = 262144 / step;
            if(maxFade < fadeLength) {
               fadeLength = maxFade;
            }

            SoundSample previous = updater.modelRef;
            if(0 == this.synthesizer.transpose[707230992 * updater.zoomLevel]) {
               updater.modelRef = SoundSample.create(updater.cachedEntry, previous.getSourceData(), previous.getGainValue(), previous.getTail());
            } else {
               updater.modelRef = SoundSample.create(updater.cachedEntry, previous.getSourceData(), 0, previous.getTail());
               this.synthesizer.updateVoiceRate(updater, updater.sceneState.flags[updater.regionY * -1698327623] < 0, (byte)-38);
               updater.modelRef.setFadeStep(fadeLength, previous.getGainValue());
            }

            if(updater.sceneState.flags[updater.regionY * 1053808963] < 0) {
               updater.modelRef.setLoops(-1);
            }

            previous.setRate(fadeLength);
            previous.mixSamples(samples, offset, end - offset);
            if(previous.isFinished()) {
               this.mixer.appendStream(previous);
            }
         }
      }

      updater.modelRef.mixSamples(samples, offset, count);
   }

   /**
    * Follows the same wrap-and-replace loop as mixSegment with its own constants for step, phase
    * and fade cap, then mixes what is left with modelRef.
    */
   void mixFadedSegment(SceneUpdater updater, int[] samples, int offset, int count, int end) {
      if((this.synthesizer.channelFlags[-517286067 * updater.zoomLevel] & 4) != 0 && -1406869545 * updater.elementCount < 0) {
         int sampleRate = this.synthesizer.tuningRatio[-1148634143 * updater.zoomLevel] / (-1324554704 * Config.sampleRate);

         while(true) {
            int sampleRemainder = (1048575 + sampleRate - updater.pendingCount * 1339323333) / sampleRate;
            if(sampleRemainder > count) {
               updater.pendingCount += sampleRate * count * 290008738;
               break;
            }

            updater.modelRef.mixSamples(samples, offset, sampleRemainder);
            offset += sampleRemainder;
            count -= sampleRemainder;
            updater.pendingCount += -254861354 * (sampleRate * sampleRemainder - 397058237);
            int fadeLength = -535227307 * Config.sampleRate / 100;
            int maxFade = 541044348 / sampleRate;
            if(maxFade < fadeLength) {
               fadeLength = maxFade;
            }

            SoundSample previous = updater.modelRef;
            if(0 == this.synthesizer.transpose[608864285 * updater.zoomLevel]) {
               updater.modelRef = SoundSample.create(updater.cachedEntry, previous.getSourceData(), previous.getGainValue(), previous.getTail());
            } else {
               updater.modelRef = SoundSample.create(updater.cachedEntry, previous.getSourceData(), 0, previous.getTail());
               this.synthesizer.updateVoiceRate(updater, updater.sceneState.flags[updater.regionY * 1854182163] < 0, (byte)-54);
               updater.modelRef.setFadeStep(fadeLength, previous.getGainValue());
            }

            if(updater.sceneState.flags[updater.regionY * 1598054790] < 0) {
               updater.modelRef.setLoops(-1);
            }

            previous.setRate(fadeLength);
            previous.mixSamples(samples, offset, end - offset);
            if(previous.isFinished()) {
               this.mixer.appendStream(previous);
            }
         }
      }

      updater.modelRef.mixSamples(samples, offset, count);
   }

   // Bilinear interpolation of the four surrounding tile values at a 128-unit sub-tile position.
   static final int sampleInterpolate(int x, int y, int plane, int guard) {
      try {
         // Positions are in 1/128-tile units: shifting right by 7 gives the tile, and the low 7
         // bits (fracX, fracY) weight the blend.
         int tileX = x >> 7;
         int tileY = y >> 7;
         if(tileX >= 0) {
            // Guard 25361075 throws at each range check.
            if(guard == 25361075) {
               throw new IllegalStateException();
            }

            if(tileY >= 0) {
               if(guard == 25361075) {
                  throw new IllegalStateException();
               }

               // Tiles outside 0..103 on either axis give 0; the blend reads tile + 1, so each
               // table needs one entry past 103.
               if(tileX <= 103) {
                  if(guard == 25361075) {
                     throw new IllegalStateException();
                  }

                  if(tileY <= 103) {
                     int level = plane;
                     // Below plane 3, bit 2 of tileSettings[1] at this tile moves the lookup up
                     // one level.
                     if(plane < 3) {
                        if(guard == 25361075) {
                           throw new IllegalStateException();
                        }

                        if(2 == (SceneLoader.tileSettings[1][tileX][tileY] & 2)) {
                           level = plane + 1;
                        }
                     }

                     int fracX = x & 127;
                     int fracY = y & 127;
                     // Example: fracX 32 with corner values 100 and 228 gives (100 * 96 + 228 *
                     // 32) >> 7 = 132, which is then weighted by 128 - fracY.
                     int top = (SceneLoader.tileOverlayIds[level][tileX][tileY] * (128 - fracX) + fracX * SceneLoader.tileOverlayIds[level][1 + tileX][tileY] >> 7) * (128 - fracY);
                     int bottom = (SceneLoader.tileOverlayIds[level][tileX][1 + tileY] * (128 - fracX) + fracX * SceneLoader.tileOverlayIds[level][1 + tileX][1 + tileY] >> 7) * fracY;
                     // The two weighted rows are added and shifted by 7; with fracY 0 the result
                     // is just the top row's value.
                     return top + bottom >> 7;
                  }

                  if(guard == 25361075) {
                     throw new IllegalStateException();
                  }
               }
            }
         }

         return 0;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gp.gf(" + ')');
      }
   }
}
