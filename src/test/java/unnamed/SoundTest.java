/*
 * Tests the sound path from encoded effect bytes through synthesis, trimming, resampling and
 * mixing to an output buffer. The helper methods build a two-tone effect file in the effect
 * archive's byte layout, and the tests load it through a one-group archive made by
 * SpriteTest.archive. Several tests first set shared static state (the output rate, mono or
 * stereo, the resampler and the global mixer) and then call into the queue or area-sound code that
 * reads it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import org.junit.jupiter.api.Test;

class SoundTest {
   /**
    * An effect of two like tones, each a full-volume 2205 Hz square wave lasting 10 ms from delay
    * ms, so that their sum saturates; then the loop bounds in ms.
    */
   static byte[] effect(int delay, int loopStart, int loopEnd) {
      Buffer buffer = new Buffer(128);
      tone(buffer, delay);
      tone(buffer, delay);
      // Slots 2 to 9 of the ten tone slots are written as empty, so only the first two tones are
      // decoded.
      for (int slot = 2; slot < 10; ++slot) {
         buffer.writeByte(0, 0);
      }
      // The loop bounds follow the tones. The first test passes 40 and 45, which become 0 to 5 ms
      // once the 40 ms lead-in is trimmed, or 110 samples at 22050 Hz.
      buffer.writeShort(loopStart, 0);
      buffer.writeShort(loopEnd, 0);
      return buffer.data;
   }

   static void tone(Buffer buffer, int delay) {
      envelope(buffer, 1, 220500);
      envelope(buffer, 0, 32768);
      buffer.writeByte(0, 0);
      buffer.writeByte(0, 0);
      buffer.writeByte(100, 0);
      buffer.writeByte(0, 0);
      buffer.writeByte(0, 0);
      buffer.writeByte(0, 0);
      buffer.writeByte(0, 0);
      buffer.writeByte(0, 0);
      // The duration of 10 ms comes after the tone's fixed bytes, then the start delay, both as
      // shorts.
      buffer.writeShort(10, 0);
      buffer.writeShort(delay, 0);
   }

   static void envelope(Buffer buffer, int shape, int value) {
      buffer.writeByte(shape, 0);
      buffer.writeInt(value, 0);
      buffer.writeInt(value, 0);
      buffer.writeByte(2, 0);
      buffer.writeInt(0, 0);
      buffer.writeInt(-1, 0);
   }

   static SoundSample sample(byte[] data, int loopStart, int loopEnd) {
      // Wraps raw bytes as a 22050 Hz clip with its loop bounds and makes it a playable sample; in
      // the mixer test each byte reaches the mix shifted left by 16.
      return SoundSample.create(new CacheBlock(22050, data, loopStart, loopEnd), 100, 256);
   }

   @Test
   void aQueuedEffectIsTrimmedAndSynthesizedIntoAClip() {
      Archive effects = SpriteTest.archive("", "", effect(40, 40, 45));
      // The archive has only group 0, so group 1 yields null.
      assertNull(SoundEffect.loadSound(effects, 1, 0));
      SoundEffect effect = SoundEffect.loadSound(effects, 0, 0);
      assertEquals(2, effect.trimLeadingSilence());
      CacheBlock clip = effect.toRawSound();
      assertEquals(22050, clip.baseVolume);
      // 10 ms at 22050 Hz is 220.5 samples, kept as 220; the 5 ms loop end is 110.25, kept as 110.
      assertEquals(220, clip.data.length);
      assertEquals(0, clip.loopStart);
      assertEquals(110, clip.loopEnd);
      assertTrue(clip.looping);
      assertEquals(127, clip.data[0]);
      int changes = 0;
      for (int i = 0; i < clip.data.length; ++i) {
         // Two full-volume tones in phase sum past the byte range, so every sample clips to 127 or
         // -128.
         assertTrue(clip.data[i] == 127 || clip.data[i] == -128);
         if (i > 0 && clip.data[i] != clip.data[i - 1]) {
            ++changes;
         }
      }
      // A 2205 Hz square wave over 10 ms runs 22.05 cycles, about 44 level changes; the range
      // allows for where the first and last edges fall.
      assertTrue(changes >= 42 && changes <= 44, "" + changes);
   }

   @Test
   void aTriggeredEffectPlaysAfterItsDelayAndThenLeavesTheQueue() {
      client host = new client();
      host.setCallbacks(new net.runelite.client.callback.Hooks());
      HintRenderer.owner = host;
      Config.sampleRate = 22050 * -897365763;
      DialogState.stereo = false;
      ScriptStack.soundResampler = new SincResampler(22050, 22050);
      Tier.sceneCache = new PcmMixer();
      LocPlacer.effectArchive = SpriteTest.archive("", "", effect(40, 0, 0));
      client.playingJingle = false;
      client.queuedSoundEffectCount = 0;
      client.soundVolume = 100 * -319438757;
      Listener.trigger(0, 1, 1, 0);
      assertEquals(1, client.queuedSoundEffectCount * -1177667309);
      int[] out = new int[1];
      // Three queue passes leave the mixer silent while the effect waits out its delay; the fourth
      // pass starts the clip.
      for (int tick = 0; tick < 3; ++tick) {
         HealthBarUpdate.processSoundQueue(0);
         Tier.sceneCache.mixSamples(out, 0, 1);
         assertEquals(0, out[0]);
      }
      HealthBarUpdate.processSoundQueue(0);
      Tier.sceneCache.mixSamples(out, 0, 1);
      // The first mixed frame is the clipped 127 times the volume 100 shifted left 7, doubled: 127
      // * 12800 * 2 = 3251200.
      assertEquals(127 * (100 << 7) * 2, out[0]);
      // Further passes let the clip run out, after which its queue entry is removed.
      for (int tick = 0; tick < 11; ++tick) {
         HealthBarUpdate.processSoundQueue(0);
      }
      assertEquals(0, client.queuedSoundEffectCount * -1177667309);
   }

   /** An area sound of effect 0 over the tile x to x + 128, y 0 to 128 on level 0, heard 5 tiles out. */
   static GroundEffect area(int x) {
      GroundEffect effect = new GroundEffect();
      effect.minX = x * 1128968575;
      effect.maxX = (x + 128) * 2067261221;
      effect.maxY = 128 * 39386615;
      effect.range = 5 * 128 * 476966893;
      return effect;
   }

   @Test
   void anAreaSoundInReachPlaysOnAndOneOutOfReachStaysOut() {
      Config.sampleRate = 22050 * -897365763;
      DialogState.stereo = false;
      ScriptStack.soundResampler = new SincResampler(22050, 22050);
      Tier.sceneCache = new PcmMixer();
      ComponentStateA.soundEffectsArchive = SpriteTest.archive("", "", effect(0, 0, 0));
      GroundEffect near = area(256);
      // This one starts at x 5120, far beyond the 640-unit hearing range, so it is never started.
      GroundEffect far = area(128 * 40);
      GroundEffect.effects.linkLast(near);
      GroundEffect.effects.linkLast(far);
      try {
         // The first tick starts the near effect; mixing 100 frames advances it before the second
         // tick sets its volume.
         GroundEffect.tickEffectsAtLevel(0, 0, 0, 1);
         Tier.sceneCache.mixSamples(new int[100], 0, 100);
         GroundEffect.tickEffectsAtLevel(0, 0, 0, 1);
         // the next tick sets its volume by the distance and leaves it playing on
         assertEquals(100 << 8, near.sprite.position);
         // Volume falls linearly across the 640-unit range: at 192 units in, 255 * 448 / 640 =
         // 178, shifted left 7 to 22784.
         assertEquals(255 * (640 - 192) / 640 << 7, near.sprite.volume);
         assertNull(far.sprite);
      } finally {
         // Clears the shared area list so that later tests start without these effects.
         GroundEffect.effects.clear();
      }
   }

   @Test
   void resamplingKeepsTheLevelAndMovesTheLoop() {
      byte[] level = new byte[100];
      Arrays.fill(level, (byte) 40);
      CacheBlock flat = new CacheBlock(22050, level, 10, 50);
      // At equal rates the clip's own array comes back unchanged.
      assertSame(level, flat.resample(new SincResampler(22050, 22050)).data);
      CacheBlock doubled = flat.resample(new SincResampler(22050, 44100));
      assertEquals(44100, doubled.baseVolume);
      // At double rate the loop shifts by six past the doubled bounds: 2 * 10 + 6 = 26 and 2 * 50
      // + 6 = 106.
      assertEquals(214, doubled.data.length);
      assertEquals(26, doubled.loopStart);
      assertEquals(106, doubled.loopEnd);
      int sum = 0;
      for (byte value : doubled.data) {
         sum += value;
      }
      // The level is kept: 200 samples at 40 sum to 40 * 200 = 8000.
      assertEquals(8000, sum);
   }

   @Test
   void theMixerAddsItsSamplesLoopsThemAndDropsThoseThatEnd() {
      Config.sampleRate = 22050 * -897365763;
      DialogState.stereo = false;
      PcmMixer mixer = new PcmMixer();
      SoundSample shortOne = sample(new byte[]{10, 20}, 0, 0);
      SoundSample looped = sample(new byte[]{1, 2, 3, 4}, 1, 3);
      looped.setLoops(1);
      mixer.appendStream(shortOne);
      mixer.appendStream(looped);
      int[] out = new int[4];
      mixer.mixSamples(out, 0, 4);
      // Frames 0 and 1 add both samples (10 + 1, 20 + 2). The short sample then ends, and the
      // looped one plays 3 and then jumps from its loop end 3 back to index 1 for 2.
      assertArrayEquals(new int[]{11 << 16, 22 << 16, 3 << 16, 2 << 16}, out);
      assertTrue(shortOne.isReady());
      out = new int[4];
      mixer.mixSamples(out, 0, 4);
      // After its one loop the sample runs past the loop end to 4 and stops, leaving zeros.
      assertArrayEquals(new int[]{3 << 16, 4 << 16, 0, 0}, out);
      assertTrue(looped.isReady());
   }

   @Test
   void anOutputKeepsItsBufferFedFromItsStream() {
      Config.sampleRate = 22050 * -897365763;
      DialogState.stereo = true;
      ConfigFlag.flags = 0;
      GameUtil.setDisplayContext(new DisplayContext() {
         public DialogState createOutput(int guard) {
            return new DialogState();
         }

         public DialogState createDefaultOutput() {
            return new DialogState();
         }
      }, (byte) 0);
      // A silent 8192-byte sample keeps the stream busy for more than one 2048-frame fill.
      PcmMixer mixer = new PcmMixer();
      SoundSample silence = sample(new byte[8192], 0, 0);
      mixer.appendStream(silence);
      DialogState output = NameComparator.createBuffer(null, 0, 2048, -913207302);
      output.stream = mixer;
      // One update pulls frames from the mixer into the output; the sample's position advances 256
      // for each frame written.
      output.update((byte) 0);
      assertTrue(output.framesWritten >= 2048);
      assertEquals(output.framesWritten << 8, silence.position);
   }
}
