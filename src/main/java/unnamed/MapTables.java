package unnamed;

/**
 * Holds the per-frame widths table of the sprite decoder. SceneLoader.decodeArchive fills it with
 * the other shared tables, and the sprite builders read it and then clear it.
 */
public class MapTables {
   /**
    * One table serves every frame; builders must read it before clearing it.
    */
   public static int[] widths;
}
