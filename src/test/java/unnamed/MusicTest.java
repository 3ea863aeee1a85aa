package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import server.SampleCache;

class MusicTest {
   /**
    * A MIDI file of 96 ticks a quarter note: a tempo track at 250000 us a quarter, and a track
    * that selects bank 1 and program 5 on channel 0, plays notes 60 and 62 (the second in running
    * status) at tick 10 and ends at tick 106.
    */
   static final byte[] TRACK = bytes(
         'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 1, 0, 2, 0, 96,
         'M', 'T', 'r', 'k', 0, 0, 0, 11, 0, 0xff, 0x51, 3, 0x03, 0xd0, 0x90, 0, 0xff, 0x2f, 0,
         'M', 'T', 'r', 'k', 0, 0, 0, 22, 0, 0xb0, 0, 1, 0, 0xc0, 5, 10, 0x90, 60, 64, 0, 62, 64,
         0x60, 0x80, 60, 0, 0, 0xff, 0x2f, 0);

   static byte[] bytes(int... values) {
      byte[] data = new byte[values.length];
      for (int i = 0; i < values.length; ++i) {
         data[i] = (byte) values[i];
      }
      return data;
   }

   @Test
   void findsTheInstrumentsAndNotesATrackPlays() {
      Display track = new Display(TRACK);
      track.begin();
      // The key is bank << 14 plus program: (1 << 14) + 5 = 16389.
      ByteNode notes = (ByteNode) track.events.get((1 << 14) + 5L);
      assertNotNull(notes);
      assertEquals(1, notes.data[60]);
      assertEquals(1, notes.data[62]);
      assertEquals(0, notes.data[61]);
      // Program 5 of bank 0 is never selected.
      assertNull(track.events.get(5L));
   }

   /**
    * The player step: the title screen's request for "scape main" is taken, the sample's track,
    * its instrument and that one's sample are loaded, and the sequence starts at the request's
    * volume; the output that stands in for no sound device advances it. Muting stops it.
    */
   @Test
   void theTitleTrackRequestIsTakenAndPlaysOnTheOutput(@TempDir File dir) throws Exception {
      SampleCache.write(dir);
      RegionBuildTest.root = dir;
      DataReceiver music = RegionBuildTest.SampleArchive.open(6);
      client.musicArchives[0] = RegionBuildTest.SampleArchive.open(17);
      client.musicArchives[1] = RegionBuildTest.SampleArchive.open(18);
      // their indexes are stored and, with no disk store, they are complete (DataReceiver.storeBlock)
      client.musicArchives[0].resetBlocks((byte) 8);
      client.musicArchives[1].resetBlocks((byte) 8);
      WidgetNode.sharedCache = new TextureLoader(RegionBuildTest.SampleArchive.open(4), client.musicArchives[1]);
      client.startAudio();
      try {
         Synthesizer synthesizer = Renderer.instance;
         CameraState.setSceneFromLookup(2, music, "scape main", "", 255, false);
         client.playMusic();
         assertEquals(0, CameraState.sceneMode * 1857449183);
         assertTrue(synthesizer.isPlaying(0));
         assertEquals(255, synthesizer.getMasterVolume());
         // a tenth of a second of the track: its position counts microseconds times 96 ticks
         long tenth = 96L * 1000000 / 10;
         long position = 0;
         for (int wait = 0; wait < 100 && position < tenth; ++wait) {
            Thread.sleep(20);
            position = synthesizer.samplePosition * -7808892689914607303L;
         }
         assertTrue(position >= tenth, "" + position);
         assertNotNull(synthesizer.mixer.nodeList.last());
         CameraState.reset();
         client.playMusic();
         assertEquals(0, CameraState.sceneMode * 1857449183);
         assertFalse(synthesizer.isPlaying(0));
      } finally {
         // Stops the audio task so its thread does not outlive the test.
         if (DialogState.executor != null) {
            DialogState.executor.shutdownNow();
         }
         DialogState.executor = null;
         DialogState.task = null;
         client.musicArchives[0] = client.musicArchives[1] = null;
         WidgetNode.sharedCache = null;
      }
   }

   @Test
   void theSynthesizerPlaysTheTrackAtItsTempoAndStopsAtItsEnd() {
      Config.sampleRate = 22050 * -897365763;
      Synthesizer synthesizer = new Synthesizer();
      synthesizer.startSequenceWithTime(new Display(TRACK), false, 1813082720);
      int[] out = new int[6000];
      // 106 ticks at 250000 us per 96 ticks is about 0.276 s, or 6087 samples at 22050 Hz. 6000
      // stays short of the end and 100 more passes it.
      synthesizer.mixSamples(out, 0, 6000);
      assertEquals((1 << 14) + 5, synthesizer.programs[0]);
      assertTrue(synthesizer.sequencer.isActive());
      synthesizer.mixSamples(out, 0, 100);
      assertFalse(synthesizer.sequencer.isActive());
   }
}
