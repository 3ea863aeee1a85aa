package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.event.KeyEvent;

import net.runelite.client.callback.Hooks;
import org.junit.jupiter.api.Test;

/**
 * The camera in the game: the arrow keys held on the canvas turn it in the state-30 cycle.
 */
class CameraTest {
   static KeyEvent left(int id) {
      return new KeyEvent(new Canvas(), id, 0, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED);
   }

   @Test
   void aHeldLeftKeyTurnsTheYawTheCameraAndCompassRead() {
      // Sets up the statics one cycle reads from, so the calls below run.
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      host.taskHandler = new AsyncLoader();
      host.wheel = new WheelRotationListener();
      client.packetWriter = new PacketWriter();
      client.packetWriter.callback = new RandomWordGenerator(new int[4]);
      ContextMenuEntry.widgetCache = new MouseRecorder();
      SceneLoader.renderer = new FriendSystem(TileBounds.cachedRegion);
      // The camera keys turn the camera only in state 30.
      client.gameState = 30 * -1342133171;
      // 8 short of a whole turn
      client.cameraYaw = 2040 * -1779559013;
      try {
         Keyboard.instance.keyPressed(left(KeyEvent.KEY_PRESSED));
         host.runCycle();
         host.runCycle();
         Keyboard.instance.keyReleased(left(KeyEvent.KEY_RELEASED));
         host.runCycle();
         // two cycles held: the yaw as the camera (FriendEntry.renderFrame) and the compass
         // (SoundTaskRunner) read it, wrapped past a whole turn
         assertEquals(24, client.cameraYaw * 1157777555 & 2047);
      } finally {
         // Restores the statics this test changed, so later tests see the game not running.
         client.gameState = 0;
         client.cycle = 0;
         client.cameraYaw = 0;
         SceneLoader.renderer = null;
      }
   }
}
