/*
 * Holds the shared scene-selection state and the entry points that set it. The name-based loaders
 * look up a group and then a child file in an Archive and pass both to a setScene-style setter.
 * These setters store the archive in currentScene, set sceneMode, and write group, child and cycle
 * into statics on MathUtil, Renderer and CycleState, along with Settings2.loadFlag and
 * PacketBuffer.lastAction. reset and clearScene reset the renderer's synth and drop currentScene.
 */
package unnamed;

public class CameraState {
   static TileRenderer activeScene;
   public static Archive pendingScene;
   public static int sceneMode = 0;
   public static Archive currentScene;
   public static Display ticker;
   public static Archive sceneBuffer;
   static String sceneName;
   static int[] sceneData;

   /**
    * Puts every player in view into the scene for the coming frame, except the local player, whom
    * FriendEntry.renderFrame puts in first.
    */
   static final void addEntities(byte guard) {
      // Only slots listed in activeIndices are visited, up to the count read from activeCount.
      for (int i = 0; i < PlayerSyncDecoder.activeCount * 842790617; ++i) {
         PlayerEntity player = client.players[PlayerSyncDecoder.activeIndices[i]];
         // The comparison is by reference, so only that exact entity is left out.
         if (player != SceneConstants.loader) {
            PlayerSyncDecoder.updateMovement(player, true, -1924716638);
         }
      }
   }

   /**
    * Resets the renderer's synth, puts sceneMode back to the value the plain setters use, and
    * clears the selected archive.
    */
   public static void reset() {
      Renderer.instance.resetSynth((byte)-52);
      sceneMode = -307212513;
      currentScene = null;
   }

   /**
    * Resolves the group by name, then the child by name within that group, and passes both to
    * setScene. The Alt, Fallback and Secondary variants do the same lookup.
    */
   public static void loadSceneByName(Archive archive, String sceneName, String sceneNumber, int scenePayload, boolean lockState) {
      // The group id comes first because getFileId needs it to find the child by name.
      int sceneIndex = archive.getGroupId(sceneName, 614548857);
      int sceneKey = archive.getFileId(sceneIndex, sceneNumber, -964348348);
      setScene(archive, sceneIndex, sceneKey, scenePayload, lockState);
   }

   /**
    * Writes the selection into statics only and performs no lookup or loading itself. lastAction
    * is always set to the same fixed value here.
    */
   public static void setScene(Archive archive, int group, int child, int cycle, boolean loadFlag) {
      sceneMode = -307212513;
      currentScene = archive;
      MathUtil.counter = group * 609432163;
      Renderer.sceneIndex = child * -773958711;
      CycleState.level = cycle * -1061390675;
      Settings2.loadFlag = loadFlag;
      PacketBuffer.lastAction = 199387120;
   }

   public static void loadSceneByNameAlt(Archive archive, String sceneName, String sceneNumber,
                                         int scenePayload, boolean lockState) {
      int sceneIndex = archive.getGroupId(sceneName, 1414167928);
      int sceneKey = archive.getFileId(sceneIndex, sceneNumber, -1492655287);
      setScene(archive, sceneIndex, sceneKey, scenePayload, lockState);
   }

   public static void loadSceneByNameFallback(Archive archive, String sceneName, String sceneNumber, int scenePayload, boolean lockState) {
      int sceneIndex = archive.getGroupId(sceneName, -454941495);
      int sceneKey = archive.getFileId(sceneIndex, sceneNumber, -750677572);
      setScene(archive, sceneIndex, sceneKey, scenePayload, lockState);
   }

   /**
    * Writes the same statics as setScene, with different multipliers applied to group and cycle.
    */
   public static void setSceneAlt(Archive archive, int group, int child, int cycle, boolean loadFlag) {
      sceneMode = -307212513;
      currentScene = archive;
      MathUtil.counter = group * -70105167;
      Renderer.sceneIndex = child * -773958711;
      CycleState.level = cycle * 39929953;
      Settings2.loadFlag = loadFlag;
      PacketBuffer.lastAction = 199387120;
   }

   /**
    * Same steps as setScene, except that sceneMode gets a different value.
    */
   public static void setSceneWithMode(Archive archive, int group, int child, int cycle, boolean loadFlag) {
      sceneMode = 598229344;
      currentScene = archive;
      MathUtil.counter = group * 609432163;
      Renderer.sceneIndex = child * -773958711;
      CycleState.level = cycle * -1061390675;
      Settings2.loadFlag = loadFlag;
      PacketBuffer.lastAction = 199387120;
   }

   /**
    * Does the name lookup inline and, unlike setScene, takes lastAction from its first parameter
    * instead of a fixed value.
    */
   public static void setSceneFromLookup(int lastAction, Archive archive, String sceneName, String sceneNumber, int cycle, boolean loadFlag) {
      int sceneIndex = archive.getGroupId(sceneName, 52016182);
      int sceneKey = archive.getFileId(sceneIndex, sceneNumber, -1425349342);
      sceneMode = -307212513;
      currentScene = archive;
      MathUtil.counter = sceneIndex * 609432163;
      Renderer.sceneIndex = -773958711 * sceneKey;
      CycleState.level = -1061390675 * cycle;
      Settings2.loadFlag = loadFlag;
      PacketBuffer.lastAction = -1221898257 * lastAction;
   }

   public static void loadSceneByNameSecondary(Archive archive, String sceneName, String sceneNumber,
                                              int scenePayload, boolean lockState) {
      int sceneIndex = archive.getGroupId(sceneName, 1294300000);
      int sceneKey = archive.getFileId(sceneIndex, sceneNumber, -2083569943);
      setScene(archive, sceneIndex, sceneKey, scenePayload, lockState);
   }

   /**
    * Same steps as reset, passing a different guard byte to resetSynth.
    */
   public static void clearScene() {
      Renderer.instance.resetSynth((byte)46);
      sceneMode = -307212513;
      currentScene = null;
   }

   // Not instantiable: the constructor always throws.
   CameraState() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "gr.<init>(" + ')');
      }
   }

   /**
    * Same steps as setSceneFromLookup, with other guard values passed to the two lookups.
    */
   public static void setSceneFromLookupAlt(int lastAction, Archive archive, String sceneName, String sceneNumber, int cycle, boolean loadFlag) {
      int sceneIndex = archive.getGroupId(sceneName, 255712834);
      int sceneKey = archive.getFileId(sceneIndex, sceneNumber, -739644367);
      sceneMode = -307212513;
      currentScene = archive;
      MathUtil.counter = sceneIndex * 609432163;
      Renderer.sceneIndex = -773958711 * sceneKey;
      CycleState.level = -1061390675 * cycle;
      Settings2.loadFlag = loadFlag;
      PacketBuffer.lastAction = -1221898257 * lastAction;
   }
}
