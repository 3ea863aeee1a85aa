/*
 * Holds a world map decoded into a grid of MapSquare cells and draws it into a window. One of the
 * load methods reads square, tile and optional overlay data for a named map through MapLoader,
 * records the map's minimum corner and size, and fills every grid cell. The draw methods clip the
 * grid to the visible window with getRegionBounds and make sure a ZoomCache exists for the current
 * zoom; they let each visible square load its data, then place sprites or overlays at zoom*64
 * pixels per square. Icon methods group visible MapIcons by category into planeIcons, which is
 * rebuilt on demand and dropped by the reset methods. The class also carries static helpers that
 * do not touch the map: attaching a sub-interface to a parent widget, decoding the bit-packed
 * player update packet, and condensing a stack trace into one line.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSWorldMapManager;

public final class WorldMap implements RSWorldMapManager {
   /**
    * Set at the start of every load call and never cleared here, so a WorldMap loads at most once;
    * it stays set even when decoding fails, which leaves the map permanently unloaded.
    */
   boolean loadStarted;
   /**
    * True only after a load run has passed every step, including the archive discards; it stays
    * false while loading and after a decode that ended early.
    */
   boolean loaded;
   /**
    * Decoded map description; its min and max square coordinates fix the grid size at load, and
    * getRegionBounds reads the minimum corner again on every draw.
    */
   MapLoader mapData;
   /**
    * Set at load from the number of square rows; the marker-drawing methods divide by it to scale
    * icon Y positions into the target height.
    */
   int height;
   /**
    * Category-to-icon-list cache built by rebuildIconMap and its copies; null means stale, and the
    * marker draws rebuild it on first use while the getters rebuild it on every call.
    */
   HashMap planeIcons;
   /**
    * Overlay image, set only when the archive holds an overlay file for the loaded name;
    * drawIcons, drawMarkers and drawMarkersScaled return at once while it is null.
    */
   Overlay overlay;
   /**
    * Set at load from the map's minimum square X; draw and pick methods add it to window
    * coordinates to get map-space coordinates, and getSurfaceOffsetX exposes it.
    */
   int offsetX;
   /**
    * Handed to every MapSquare.loadMapData call during the draw passes; this class only stores it.
    */
   Slot[] tileSources;
   /**
    * Archive passed with iconArchive into each square's loadMapData; supplied by the constructor
    * and never replaced.
    */
   final Archive mapArchive;
   final Archive iconArchive;
   /**
    * Shared by reference with every MapSquare built during load.
    */
   final HashMap mapIcons;
   /**
    * One ZoomCache per whole zoom level (the ceiling of the current zoom), created with its masks
    * on first use and kept for the life of the map.
    */
   HashMap zoomCaches;
   /**
    * Grid indexed [column][row], where column is square X minus the map's min X and row is square
    * Y minus min Y; after a completed load every cell is non-null, which the draw loops rely on
    * because they never test for null.
    */
   MapSquare[][] squares;
   int offsetY;
   int width;
   /**
    * Written by every base-map draw from the rounded-up zoom level of that draw.
    */
   public int zoomIndex;
   protected static String sourceTag;
   static final int MAP_SIZE = 104;
   static final int MIN_PLANE = 1;

   /**
    * Draws the base map layer for a window in two passes over the clipped grid. The first pass
    * lets each visible square load its data for the current zoom level, using the shared
    * ZoomCache; the second passes each square its screen position and size. The raster array, size
    * and clip captured at entry are handed back to RenderState between the passes, so the
    * placement pass targets what the caller set up. For zoom 1.5 the cache key is ceil(1.5) = 2
    * while the square size is (int)(1.5*64) = 96 pixels.
    */
   public final void drawMapFull(int windowX, int windowY, int scissorRight, int scissorBottom, int shiftX, int shiftY, int regionX, int regionY) {
      int[] pixels = RenderState.palette;
      int rasterWidth = RenderState.stride;
      int rasterHeight = RenderState.height;
      int[] clip = new int[4];
      RenderState.saveClip(clip);
      // Gives the first visible column and row and how many of each, already clamped to the grid,
      // so the loops below never index outside squares.
      RegionBounds bounds = this.getRegionBounds(windowX, windowY, scissorRight, scissorBottom, 2024708961);
      float zoom = this.computeZoom(regionX - shiftX, scissorRight - windowX, -1741295744);
      int zoomLevel = (int)Math.ceil(zoom);
      this.zoomIndex = 1681565721 * zoomLevel;
      // A cache is made and its masks initialised only the first time a zoom level is seen; later
      // draws at the same level reuse it.
      if (!this.zoomCaches.containsKey(zoomLevel)) {
         ZoomCache cache = new ZoomCache(zoomLevel);
         cache.initMasks((short)-9565);
         this.zoomCaches.put(zoomLevel, cache);
      }

      // Inclusive last column and row of the visible block; the loading loops use <= on these
      // while the placement loops use < start plus count, covering the same cells.
      int lastColumn = 1437732891 * bounds.fileCount + -1194762567 * bounds.slot - 1;
      int lastRow = 1496265891 * bounds.spare + 2120102399 * bounds.entryIndex - 1;
      for (int column = bounds.slot * -1194762567; column <= lastColumn; ++column) {
         for (int row = 1496265891 * bounds.spare; row <= lastRow; ++row) {
            this.squares[column][row].loadMapData(zoomLevel, (ZoomCache)this.zoomCaches.get(zoomLevel), this.tileSources, this.mapArchive, this.iconArchive, 2128127297);
         }
      }

      RenderState.restoreRaster(pixels, rasterWidth, rasterHeight);
      RenderState.restoreClip(clip);
      // Pixels per square on screen; a square spans 64 map units, so every map-unit distance below
      // is scaled by squareSize/64.
      int squareSize = (int)(zoom * 64.0F);
      // Window origin in map space: the window's left and top plus the map's minimum-corner
      // offset.
      int originX = this.offsetX * -753174201 + windowX;
      int originY = windowY + this.offsetY * 16562041;

      for (int column = bounds.slot * -1194762567; column < bounds.fileCount * 1437732891 + bounds.slot * -1194762567; ++column) {
         for (int row = bounds.spare * 1496265891; row < 1496265891 * bounds.spare + bounds.entryIndex * 2120102399; ++row) {
            // x = shiftX + (square left edge - originX) * squareSize / 64; y is flipped, counting
            // up from regionY to the square's top edge at base + 64. With squareSize 128 and a
            // square 64 units right of originX, x = shiftX + 128; a square whose base sits on
            // originY gets y = regionY - 128.
            this.squares[column][row].updateSprite(shiftX + (this.squares[column][row].baseX * -1415862720 - originX) * squareSize / 64, regionY - (64 + (404119360 * this.squares[column][row].baseY - originY)) * squareSize / 64, squareSize, (byte)-7);
         }
      }

   }

   /**
    * Decodes the named map once and builds the square grid, with the same steps as loadMapSafe but
    * with any RuntimeException wrapped by ColorUtils.wrapException. The steps are: read the square
    * and tile files into buffers, decode them into a fresh MapLoader, process and finish it, read
    * the bounds, fill the grid from the primary set and then from the secondary set for empty
    * cells, load the optional overlay, and release the archive's cached groups and files before
    * marking the map loaded.
    */
   public void load(Archive archive, String name, boolean flag, short check) {
      try {
         if (this.loadStarted) {
            if (check == 4096) {
               return;
            }

            return;
         }

         this.loaded = false;
         this.loadStarted = true;
         System.nanoTime();
         // The file id of the name within the map-squares group goes to the decoder alongside both
         // buffers.
         int fileId = archive.getFileId(archive.getGroupId(ArchiveId.MAP_SQUARES.groupName, 1365561754), name, -699708184);
         Buffer squareData = new Buffer(archive.getFile(ArchiveId.MAP_SQUARES.groupName, name, (byte)0));
         Buffer tileData = new Buffer(archive.getFile(ArchiveId.MAP_TILES.groupName, name, (byte)0));
         System.nanoTime();
         System.nanoTime();
         this.mapData = new MapLoader();
         try {
            // A decode that signals IllegalStateException ends the load quietly; loadStarted stays
            // true and loaded false, so later load calls also return early and the map never
            // becomes usable.
            this.mapData.readBundleWithFlag(squareData, tileData, fileId, flag, 608966722);
         } catch (IllegalStateException ex) {
            return;
         }

         // Bounds are only read after these three processing calls, in this order, have run on the
         // decoded data.
         this.mapData.processSquares((byte)-29);
         this.mapData.processTiles((byte)-103);
         this.mapData.finishLoad(87434352);
         // The minimum corner becomes the grid origin for all later coordinate conversion.
         this.offsetX = this.mapData.getMinX(1245166704) * 1343757760;
         this.offsetY = this.mapData.getMinY(-1205416388) * -1019170240;
         this.width = (this.mapData.getMaxX(895043593) - this.mapData.getMinX(1245166704) + 1) * -1560521792;
         this.height = (this.mapData.getMaxY(-895448425) - this.mapData.getMinY(-1254451190) + 1) * 1363905344;
         // Grid size is inclusive on both ends: squares spanning X 40 to 52 give 13 columns, and a
         // single square gives 1.
         int columnCount = this.mapData.getMaxX(895043593) - this.mapData.getMinX(1245166704) + 1;
         int rowCount = this.mapData.getMaxY(-1109204314) - this.mapData.getMinY(-1132190049) + 1;
         System.nanoTime();
         System.nanoTime();
         // The shared scene cache is cleared before the new grid is allocated, so squares built
         // below start without data left from an earlier map.
         MapSquare.clearSceneCache();
         this.squares = new MapSquare[columnCount][rowCount];
         // Each entry of the primary set yields a square at its own coordinates, filled from
         // mapData.entries via reloadWith.
         Iterator iterator = this.mapData.primarySet.iterator();
         while (iterator.hasNext()) {
            if (check == 4096) {
               throw new IllegalStateException();
            }

            SquareCoords coords = (SquareCoords)iterator.next();
            // The coordinate's plane field supplies the square X and its sizeX field the square Y,
            // as read here; both are converted to grid indices by subtracting the map minimum.
            int squareX = coords.plane * -317022193;
            int squareY = 796055175 * coords.sizeX;
            int column = squareX - this.mapData.getMinX(1245166704);
            int row = squareY - this.mapData.getMinY(-956066804);
            this.squares[column][row] = new MapSquare(squareX, squareY, this.mapData.getBackgroundColor(-614914706), this.mapIcons);
            this.squares[column][row].reloadWith(coords, this.mapData.entries, 934044689);
         }

         // Second pass over the whole grid: every cell the primary set left empty gets a square
         // built from the minimum corner plus its indices. This establishes the invariant that no
         // cell is null.
         for (int column = 0; column < columnCount; ++column) {
            if (check == 4096) {
               throw new IllegalStateException();
            }

            for (int row = 0; row < rowCount; ++row) {
               if (check == 4096) {
                  throw new IllegalStateException();
               }

               if (null == this.squares[column][row]) {
                  if (check == 4096) {
                     throw new IllegalStateException();
                  }

                  this.squares[column][row] = new MapSquare(this.mapData.getMinX(1245166704) + column, this.mapData.getMinY(-995082909) + row, this.mapData.getBackgroundColor(-614914706), this.mapIcons);
                  // Empty cells are filled from the secondary set instead of a single coordinate
                  // entry.
                  this.squares[column][row].addRegionsInSquare(this.mapData.secondarySet, this.mapData.entries, (short)-12839);
               }
            }
         }

         System.nanoTime();
         System.nanoTime();
         // The overlay is optional; without the file, overlay keeps its previous value, which is
         // null on a fresh map.
         if (archive.hasFile(ArchiveId.MAP_OVERLAY.groupName, name, (short)26387)) {
            this.overlay = ZoomCache.decodeImageBytes(archive.getFile(ArchiveId.MAP_OVERLAY.groupName, name, (byte)0), (byte)14);
         }

         System.nanoTime();
         // Archive caches are released only after every read above, and loaded is set last, so
         // hasLoaded never reports true for a partly built grid.
         archive.discardGroups(1193777199);
         archive.discardFiles(-1263344370);
         this.loaded = true;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.z(" + ')');
      }
   }

   /**
    * Drops the icon grouping so the next marker draw rebuilds it; the getters rebuild regardless.
    */
   public final void clearIconCache(int check) {
      try {
         this.planeIcons = null;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.n(" + ')');
      }
   }

   /**
    * Same two-pass base-map draw as drawMapFull, wrapped so that a RuntimeException comes out
    * through ColorUtils.wrapException.
    */
   public final void drawMapPartial(int windowX, int windowY, int scissorRight, int scissorBottom, int shiftX, int shiftY, int regionX, int regionY, int check) {
      try {
         int[] pixels = RenderState.palette;
         int rasterWidth = RenderState.stride;
         int rasterHeight = RenderState.height;
         int[] clip = new int[4];
         RenderState.saveClip(clip);
         RegionBounds bounds = this.getRegionBounds(windowX, windowY, scissorRight, scissorBottom, -358896651);
         float zoom = this.computeZoom(regionX - shiftX, scissorRight - windowX, 651583174);
         int zoomLevel = (int)Math.ceil(zoom);
         this.zoomIndex = 1681565721 * zoomLevel;
         if (!this.zoomCaches.containsKey(zoomLevel)) {
            if (check >= 361903233) {
               throw new IllegalStateException();
            }

            ZoomCache cache = new ZoomCache(zoomLevel);
            cache.initMasks((short)-1981);
            this.zoomCaches.put(zoomLevel, cache);
         }

         int lastColumn = 1437732891 * bounds.fileCount + -1194762567 * bounds.slot - 1;
         int lastRow = 1496265891 * bounds.spare + 2120102399 * bounds.entryIndex - 1;
         for (int column = bounds.slot * -1194762567; column <= lastColumn; ++column) {
            if (check >= 361903233) {
               throw new IllegalStateException();
            }

            for (int row = 1496265891 * bounds.spare; row <= lastRow; ++row) {
               if (check >= 361903233) {
                  return;
               }

               this.squares[column][row].loadMapData(zoomLevel, (ZoomCache)this.zoomCaches.get(zoomLevel), this.tileSources, this.mapArchive, this.iconArchive, 1768425388);
            }
         }

         RenderState.restoreRaster(pixels, rasterWidth, rasterHeight);
         RenderState.restoreClip(clip);
         int squareSize = (int)(zoom * 64.0F);
         int originX = this.offsetX * -753174201 + windowX;
         int originY = windowY + this.offsetY * 16562041;

         for (int column = bounds.slot * -1194762567; column < bounds.fileCount * 1437732891 + bounds.slot * -1194762567; ++column) {
            if (check >= 361903233) {
               return;
            }

            for (int row = bounds.spare * 1496265891; row < 1496265891 * bounds.spare + bounds.entryIndex * 2120102399; ++row) {
               if (check >= 361903233) {
                  throw new IllegalStateException();
               }

               this.squares[column][row].updateSprite(shiftX + (this.squares[column][row].baseX * -1415862720 - originX) * squareSize / 64, regionY - (64 + (404119360 * this.squares[column][row].baseY - originY)) * squareSize / 64, squareSize, (byte)-65);
            }
         }

      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.v(" + ')');
      }
   }

   /**
    * Same steps as load but without the wrapper, so archive and decoder exceptions other than the
    * decode IllegalStateException reach the caller unchanged, and loadStarted is then already set.
    */
   public void loadMapUnguarded(Archive archive, String name, boolean flag) {
      if (this.loadStarted) {
         return;
      }

      this.loaded = false;
      this.loadStarted = true;
      System.nanoTime();
      int fileId = archive.getFileId(archive.getGroupId(ArchiveId.MAP_SQUARES.groupName, 247473237), name, -1566227223);
      Buffer squareData = new Buffer(archive.getFile(ArchiveId.MAP_SQUARES.groupName, name, (byte)0));
      Buffer tileData = new Buffer(archive.getFile(ArchiveId.MAP_TILES.groupName, name, (byte)0));
      System.nanoTime();
      System.nanoTime();
      this.mapData = new MapLoader();
      try {
         this.mapData.readBundleWithFlag(squareData, tileData, fileId, flag, 1330419813);
      } catch (IllegalStateException ex) {
         return;
      }

      this.mapData.processSquares((byte)-63);
      this.mapData.processTiles((byte)0);
      this.mapData.finishLoad(87434352);
      this.offsetX = this.mapData.getMinX(1245166704) * 1343757760;
      this.offsetY = this.mapData.getMinY(-1469644379) * -1019170240;
      this.width = (this.mapData.getMaxX(895043593) - this.mapData.getMinX(1245166704) + 1) * -1560521792;
      this.height = (this.mapData.getMaxY(1580622306) - this.mapData.getMinY(-1577233316) + 1) * 1363905344;
      int columnCount = this.mapData.getMaxX(895043593) - this.mapData.getMinX(1245166704) + 1;
      int rowCount = this.mapData.getMaxY(-655727452) - this.mapData.getMinY(-736540490) + 1;
      System.nanoTime();
      System.nanoTime();
      MapSquare.clearSceneCache();
      this.squares = new MapSquare[columnCount][rowCount];
      for (SquareCoords coords : (HashSet<SquareCoords>)this.mapData.primarySet) {
         int squareX = coords.plane * -317022193;
         int squareY = 796055175 * coords.sizeX;
         int column = squareX - this.mapData.getMinX(1245166704);
         int row = squareY - this.mapData.getMinY(-950399212);
         this.squares[column][row] = new MapSquare(squareX, squareY, this.mapData.getBackgroundColor(-614914706), this.mapIcons);
         this.squares[column][row].reloadWith(coords, this.mapData.entries, -477831811);
      }

      for (int column = 0; column < columnCount; ++column) {
         for (int row = 0; row < rowCount; ++row) {
            if (null == this.squares[column][row]) {
               this.squares[column][row] = new MapSquare(this.mapData.getMinX(1245166704) + column, this.mapData.getMinY(-1092086323) + row, this.mapData.getBackgroundColor(-614914706), this.mapIcons);
               this.squares[column][row].addRegionsInSquare(this.mapData.secondarySet, this.mapData.entries, (short)-28960);
            }
         }
      }

      System.nanoTime();
      System.nanoTime();
      if (archive.hasFile(ArchiveId.MAP_OVERLAY.groupName, name, (short)28162)) {
         this.overlay = ZoomCache.decodeImageBytes(archive.getFile(ArchiveId.MAP_OVERLAY.groupName, name, (byte)0), (byte)14);
      }

      System.nanoTime();
      archive.discardGroups(1193777199);
      archive.discardFiles(-1263344370);
      this.loaded = true;
   }

   /**
    * Draws the overlay image scaled to the window, then, on the visible half of each blink period,
    * a small filled circle for every icon whose category is in categories. The icon grouping is
    * rebuilt first if it has been dropped. With flashPeriod 30, cycles whose remainder is 0 to 14
    * draw circles and 15 to 29 draw none; flashCycle 0 or less draws only the overlay. flashPeriod
    * must be positive, because a zero divisor makes the remainder throw ArithmeticException.
    */
   public void drawIcons(int windowX, int windowY, int scissorRight, int scissorBottom, HashSet categories, int flashCycle, int flashPeriod, byte check) {
      try {
         if (this.overlay == null) {
            if (check == 8) {
               throw new IllegalStateException();
            }

            return;
         }

         // scissorRight and scissorBottom are passed straight through here and in the circle maths
         // act as the target width and height, not as edges.
         this.overlay.drawScaled(windowX, windowY, scissorRight, scissorBottom);
         if (flashCycle > 0) {
            if (check == 8) {
               return;
            }

            // icons blink: drawn only during the first half of each period
            if (flashCycle % flashPeriod < flashPeriod / 2) {
               if (null == this.planeIcons) {
                  if (check == 8) {
                     throw new IllegalStateException();
                  }

                  this.rebuildIconMap(-273211151);
               }

               Iterator iterator = categories.iterator();
               while (iterator.hasNext()) {
                  if (check == 8) {
                     throw new IllegalStateException();
                  }

                  int category = (Integer)iterator.next();
                  // A requested category with no icons is skipped; categories are looked up, never
                  // created.
                  List icons = (List)this.planeIcons.get(category);
                  if (icons == null) {
                     if (check == 8) {
                        return;
                     }

                     continue;
                  }

                  for (MapIcon icon : (List<MapIcon>)icons) {
                     // Icon X maps linearly over the map width: windowX + scissorRight * (iconX -
                     // offsetX) / width, so an icon a quarter of the way across lands a quarter of
                     // scissorRight from windowX. Y is flipped, so larger map Y is drawn nearer
                     // windowY. Each circle has radius 2.
                     RenderState.fillCircle(scissorRight * (icon.position.x * 2054727359 - -753174201 * this.offsetX) / (-2004318801 * this.width) + windowX, windowY + (scissorBottom - (-1032758603 * icon.position.y - this.offsetY * 16562041) * scissorBottom / (this.height * 52515237)), 2, 16776960, 256);
                  }
               }

               return;
            }
         }

      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.r(" + ')');
      }
   }

   /**
    * Same steps as load without the exception wrapper; identical in behaviour to loadMapUnguarded.
    */
   public void loadMapSafe(Archive archive, String name, boolean flag) {
      if (this.loadStarted) {
         return;
      }

      this.loaded = false;
      this.loadStarted = true;
      System.nanoTime();
      int fileId = archive.getFileId(archive.getGroupId(ArchiveId.MAP_SQUARES.groupName, 2062406082), name, -869637925);
      Buffer squareData = new Buffer(archive.getFile(ArchiveId.MAP_SQUARES.groupName, name, (byte)0));
      Buffer tileData = new Buffer(archive.getFile(ArchiveId.MAP_TILES.groupName, name, (byte)0));
      System.nanoTime();
      System.nanoTime();
      this.mapData = new MapLoader();
      try {
         this.mapData.readBundleWithFlag(squareData, tileData, fileId, flag, -167716103);
      } catch (IllegalStateException ex) {
         return;
      }

      this.mapData.processSquares((byte)-77);
      this.mapData.processTiles((byte)-73);
      this.mapData.finishLoad(87434352);
      this.offsetX = this.mapData.getMinX(1245166704) * 1343757760;
      this.offsetY = this.mapData.getMinY(-1144513171) * -1019170240;
      this.width = (this.mapData.getMaxX(895043593) - this.mapData.getMinX(1245166704) + 1) * -1560521792;
      this.height = (this.mapData.getMaxY(-2123889805) - this.mapData.getMinY(-963849629) + 1) * 1363905344;
      int columnCount = this.mapData.getMaxX(895043593) - this.mapData.getMinX(1245166704) + 1;
      int rowCount = this.mapData.getMaxY(-19136809) - this.mapData.getMinY(-1166333215) + 1;
      System.nanoTime();
      System.nanoTime();
      MapSquare.clearSceneCache();
      this.squares = new MapSquare[columnCount][rowCount];
      for (SquareCoords coords : (HashSet<SquareCoords>)this.mapData.primarySet) {
         int squareX = coords.plane * -317022193;
         int squareY = 796055175 * coords.sizeX;
         int column = squareX - this.mapData.getMinX(1245166704);
         int row = squareY - this.mapData.getMinY(-969264475);
         this.squares[column][row] = new MapSquare(squareX, squareY, this.mapData.getBackgroundColor(-614914706), this.mapIcons);
         this.squares[column][row].reloadWith(coords, this.mapData.entries, 439588127);
      }

      for (int column = 0; column < columnCount; ++column) {
         for (int row = 0; row < rowCount; ++row) {
            if (null == this.squares[column][row]) {
               this.squares[column][row] = new MapSquare(this.mapData.getMinX(1245166704) + column, this.mapData.getMinY(-1889501617) + row, this.mapData.getBackgroundColor(-614914706), this.mapIcons);
               this.squares[column][row].addRegionsInSquare(this.mapData.secondarySet, this.mapData.entries, (short)-31519);
            }
         }
      }

      System.nanoTime();
      System.nanoTime();
      if (archive.hasFile(ArchiveId.MAP_OVERLAY.groupName, name, (short)21530)) {
         this.overlay = ZoomCache.decodeImageBytes(archive.getFile(ArchiveId.MAP_OVERLAY.groupName, name, (byte)0), (byte)14);
      }

      System.nanoTime();
      archive.discardGroups(1193777199);
      archive.discardFiles(-1263344370);
      this.loaded = true;
   }

   /**
    * Draws the per-square overlay layer for the visible grid, optionally refreshing each square's
    * view first, and only shows elements allowed by msis. A second pass draws the flashing
    * selected markers from ois, and only when ois is non-null and flashCycle is positive. Unlike
    * the base-map draws, it neither touches zoomCaches nor loads square data, so it shows whatever
    * each square already holds.
    */
   public final void drawSquares(int windowX, int windowY, int scissorRight, int scissorBottom, int shiftX, int shiftY, int regionX, int regionY, HashSet msis, HashSet ois, int flashCycle, int flashPeriod, boolean clear, int check) {
      try {
         RegionBounds bounds = this.getRegionBounds(windowX, windowY, scissorRight, scissorBottom, -219141059);
         int squareSize = (int)(64.0F * this.computeZoom(regionX - shiftX, scissorRight - windowX, -1374483359));
         int originX = this.offsetX * -753174201 + windowX;
         int originY = this.offsetY * 16562041 + windowY;

         for (int column = -1194762567 * bounds.slot; column < -1194762567 * bounds.slot + 1437732891 * bounds.fileCount; ++column) {
            if (check != -1410717760) {
               return;
            }

            for (int row = bounds.spare * 1496265891; row < 1496265891 * bounds.spare + 2120102399 * bounds.entryIndex; ++row) {
               if (check != -1410717760) {
                  return;
               }

               if (clear) {
                  // refreshView runs before drawOverlays for the same square, so a cleared view is
                  // redrawn in this same call.
                  this.squares[column][row].refreshView(2006660895);
               }

               this.squares[column][row].drawOverlays(shiftX + (this.squares[column][row].baseX * -1415862720 - originX) * squareSize / 64, regionY - (64 + (404119360 * this.squares[column][row].baseY - originY)) * squareSize / 64, squareSize, msis, (byte)62);
            }
         }

         if (ois != null) {
            if (check != -1410717760) {
               throw new IllegalStateException();
            }

            if (flashCycle > 0) {
               for (int column = -1194762567 * bounds.slot; column < bounds.slot * -1194762567 + 1437732891 * bounds.fileCount; ++column) {
                  if (check != -1410717760) {
                     throw new IllegalStateException();
                  }

                  for (int row = 1496265891 * bounds.spare; row < bounds.entryIndex * 2120102399 + bounds.spare * 1496265891; ++row) {
                     if (check != -1410717760) {
                        throw new IllegalStateException();
                     }

                     this.squares[column][row].drawSelectedMarkers(ois, flashCycle, flashPeriod, -1219088991);
                  }
               }
            }
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.u(" + ')');
      }
   }

   /**
    * Reports whether the last load call finished; it is false both before any load and after a
    * decode that stopped early.
    */
   public boolean hasLoaded(int check) {
      try {
         return this.loaded;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.m(" + ')');
      }
   }

   /**
    * Rebuilds the grouping on every call and returns the live map. Because a rebuild clears and
    * refills the existing map object, a map returned earlier changes under the caller; after a
    * reset method nulls the field, the next rebuild makes a new object instead.
    */
   public HashMap getPlaneIcons(int check) {
      try {
         this.rebuildIconMap(442760180);
         return this.planeIcons;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.y(" + ')');
      }
   }

   /**
    * Same two-pass base-map draw as drawMapFull.
    */
   public final void drawMapScaled(int windowX, int windowY, int scissorRight, int scissorBottom, int shiftX, int shiftY, int regionX, int regionY) {
      int[] pixels = RenderState.palette;
      int rasterWidth = RenderState.stride;
      int rasterHeight = RenderState.height;
      int[] clip = new int[4];
      RenderState.saveClip(clip);
      RegionBounds bounds = this.getRegionBounds(windowX, windowY, scissorRight, scissorBottom, -764729511);
      float zoom = this.computeZoom(regionX - shiftX, scissorRight - windowX, -526052846);
      int zoomLevel = (int)Math.ceil(zoom);
      this.zoomIndex = 1681565721 * zoomLevel;
      if (!this.zoomCaches.containsKey(zoomLevel)) {
         ZoomCache cache = new ZoomCache(zoomLevel);
         cache.initMasks((short)-8072);
         this.zoomCaches.put(zoomLevel, cache);
      }

      int lastColumn = 1437732891 * bounds.fileCount + -1194762567 * bounds.slot - 1;
      int lastRow = 1496265891 * bounds.spare + 2120102399 * bounds.entryIndex - 1;
      for (int column = bounds.slot * -1194762567; column <= lastColumn; ++column) {
         for (int row = 1496265891 * bounds.spare; row <= lastRow; ++row) {
            this.squares[column][row].loadMapData(zoomLevel, (ZoomCache)this.zoomCaches.get(zoomLevel), this.tileSources, this.mapArchive, this.iconArchive, 1495632121);
         }
      }

      RenderState.restoreRaster(pixels, rasterWidth, rasterHeight);
      RenderState.restoreClip(clip);
      int squareSize = (int)(zoom * 64.0F);
      int originX = this.offsetX * -753174201 + windowX;
      int originY = windowY + this.offsetY * 16562041;

      for (int column = bounds.slot * -1194762567; column < bounds.fileCount * 1437732891 + bounds.slot * -1194762567; ++column) {
         for (int row = bounds.spare * 1496265891; row < 1496265891 * bounds.spare + bounds.entryIndex * 2120102399; ++row) {
            this.squares[column][row].updateSprite(shiftX + (this.squares[column][row].baseX * -1415862720 - originX) * squareSize / 64, regionY - (64 + (404119360 * this.squares[column][row].baseY - originY)) * squareSize / 64, squareSize, (byte)-110);
         }
      }

   }

   // the zoom comes from the client's render overview; the arguments are not used
   float computeZoom(int screenSpan, int worldSpan, int check) {
      return HintRenderer.owner.getRenderOverview_2().getWorldMapZoom();
   }

   /**
    * Same grouping as rebuildIconMap without the exception wrapper. It needs a loaded grid, since
    * with squares still null the loop throws NullPointerException.
    */
   void rebuildIcons() {
      if (null == this.planeIcons) {
         this.planeIcons = new HashMap<>();
      }

      this.planeIcons.clear();

      for (int column = 0; column < this.squares.length; ++column) {
         for (int row = 0; row < this.squares[column].length; ++row) {
            // Icons whose isVisible is false are left out, so a category appears as a key only if
            // at least one of its icons is visible.
            for (MapIcon icon : (List<MapIcon>)this.squares[column][row].listAllElementsChecked(-486360708)) {
               if (!icon.isVisible((byte)50)) {
                  continue;
               }

               int category = icon.getCategory((byte)9);
               if (!this.planeIcons.containsKey(category)) {
                  // The first icon of a category creates its list and later ones append, so each
                  // list keeps grid scan order: columns outer, rows inner, then each square's own
                  // element order.
                  LinkedList list = new LinkedList<>();
                  list.add(icon);
                  this.planeIcons.put(category, list);
                  continue;
               }

               ((List)this.planeIcons.get(category)).add(icon);
            }
         }
      }

   }

   /**
    * Turns a window rectangle into the block of grid cells it touches. The window's edges are
    * shifted into map space by the offsets and divided by 64 to get square coordinates; the first
    * one is made relative to the map minimum and the column and row counts are inclusive, so
    * squares 2 to 6 give 5 columns. The start and count are then clamped so the block lies inside
    * squares.
    */
   RegionBounds getRegionBounds(int windowX, int windowY, int scissorRight, int scissorBottom, int check) {
      try {
         RegionBounds bounds = new RegionBounds(this);
         int left = windowX + this.offsetX * -753174201;
         int top = this.offsetY * 16562041 + windowY;
         int right = scissorRight + -753174201 * this.offsetX;
         int bottom = 16562041 * this.offsetY + scissorBottom;
         // Integer division truncates toward zero, so map coordinates 0 to 63 share square 0, and
         // the edges are the left/top and right/bottom values passed in, not widths.
         int firstColumn = left / 64;
         int firstRow = top / 64;
         int lastColumn = right / 64;
         int lastRow = bottom / 64;
         bounds.fileCount = -1116517869 * (1 + (lastColumn - firstColumn));
         bounds.entryIndex = 2011024895 * (lastRow - firstRow + 1);
         bounds.slot = (firstColumn - this.mapData.getMinX(1245166704)) * 1462716297;
         bounds.spare = (firstRow - this.mapData.getMinY(-1888530989)) * 2123570955;
         // When the block starts left of the grid, the count is reduced by the overhang and the
         // start moved to 0. With a first square one column before the minimum and a count of 5,
         // the block becomes columns 0 to 3, a count of 4.
         if (-1194762567 * bounds.slot < 0) {
            if (check <= -1728490412) {
               throw new IllegalStateException();
            }

            bounds.fileCount += bounds.slot * 242123195;
            bounds.slot = 0;
         }

         // When the block runs past the last column, the count is cut to the columns that remain
         // after the start.
         if (bounds.slot * -1194762567 > this.squares.length - 1437732891 * bounds.fileCount) {
            if (check <= -1728490412) {
               throw new IllegalStateException();
            }

            bounds.fileCount = -1116517869 * (this.squares.length - bounds.slot * -1194762567);
         }

         // Rows are clamped the same way as columns, using the height of column 0, which load
         // gives the same length as every other column.
         if (1496265891 * bounds.spare < 0) {
            if (check <= -1728490412) {
               throw new IllegalStateException();
            }

            bounds.entryIndex += bounds.spare * -656214691;
            bounds.spare = 0;
         }

         if (1496265891 * bounds.spare > this.squares[0].length - 2120102399 * bounds.entryIndex) {
            if (check <= -1728490412) {
               throw new IllegalStateException();
            }

            bounds.entryIndex = 2011024895 * (this.squares[0].length - bounds.spare * 1496265891);
         }

         // Final cap so the count never exceeds the grid size even if both ends were out of range.
         bounds.fileCount = Math.min(bounds.fileCount * 1437732891, this.squares.length) * -1116517869;
         bounds.entryIndex = Math.min(bounds.entryIndex * 2120102399, this.squares[0].length) * 2011024895;
         return bounds;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.q(" + ')');
      }
   }

   /**
    * Drops the icon grouping; this method and the four after it each do only this, so the next
    * marker draw rebuilds it.
    */
   public final void clearPlaneIcons() {
      this.planeIcons = null;
   }

   public final void invalidateIcons() {
      this.planeIcons = null;
   }

   public final void resetIcons() {
      this.planeIcons = null;
   }

   public final void discardIcons() {
      this.planeIcons = null;
   }

   public final void flushIcons() {
      this.planeIcons = null;
   }

   /**
    * Returns every element that the visible squares report at the point (pointX, pointY),
    * gathering each square's results in grid scan order into one list. Before a load completes it
    * returns an empty list. Squares are placed with the overlay-draw formula except that shiftY is
    * added to the y origin, so picks line up with a layer drawn at regionY + shiftY.
    */
   public List collectIcons(int windowX, int windowY, int scissorRight, int scissorBottom, int shiftX, int shiftY, int regionX, int regionY, int pointX, int pointY, int check) {
      try {
         LinkedList result = new LinkedList<>();
         if (!this.loaded) {
            if (check != 642627718) {
               throw new IllegalStateException();
            }

            return result;
         }

         RegionBounds bounds = this.getRegionBounds(windowX, windowY, scissorRight, scissorBottom, 1969728750);
         int squareSize = (int)(this.computeZoom(regionX, scissorRight - windowX, -1120188290) * 64.0F);
         int originX = this.offsetX * -753174201 + windowX;
         int originY = windowY + this.offsetY * 16562041;

         for (int column = -1194762567 * bounds.slot; column < -1194762567 * bounds.slot + bounds.fileCount * 1437732891; ++column) {
            for (int row = 1496265891 * bounds.spare; row < bounds.spare * 1496265891 + 2120102399 * bounds.entryIndex; ++row) {
               if (check != 642627718) {
                  throw new IllegalStateException();
               }

               List found = this.squares[column][row].getObjectsInRect(squareSize * (this.squares[column][row].baseX * -1415862720 - originX) / 64 + shiftX, regionY + shiftY - squareSize * (64 + (this.squares[column][row].baseY * 404119360 - originY)) / 64, squareSize, pointX, pointY, 1652888752);
               // Only non-empty hit lists are appended, which keeps the order of hits but skips
               // squares with nothing under the point.
               if (!found.isEmpty()) {
                  if (check != 642627718) {
                     throw new IllegalStateException();
                  }

                  result.addAll(found);
               }
            }
         }

         return result;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.p(" + ')');
      }
   }

   /**
    * Same two-pass base-map draw as drawMapFull.
    */
   public final void drawMapGrid(int windowX, int windowY, int scissorRight, int scissorBottom, int shiftX, int shiftY, int regionX, int regionY) {
      int[] pixels = RenderState.palette;
      int rasterWidth = RenderState.stride;
      int rasterHeight = RenderState.height;
      int[] clip = new int[4];
      RenderState.saveClip(clip);
      RegionBounds bounds = this.getRegionBounds(windowX, windowY, scissorRight, scissorBottom, 1758490913);
      float zoom = this.computeZoom(regionX - shiftX, scissorRight - windowX, -634862875);
      int zoomLevel = (int)Math.ceil(zoom);
      this.zoomIndex = 1681565721 * zoomLevel;
      if (!this.zoomCaches.containsKey(zoomLevel)) {
         ZoomCache cache = new ZoomCache(zoomLevel);
         cache.initMasks((short)-3187);
         this.zoomCaches.put(zoomLevel, cache);
      }

      int lastColumn = 1437732891 * bounds.fileCount + -1194762567 * bounds.slot - 1;
      int lastRow = 1496265891 * bounds.spare + 2120102399 * bounds.entryIndex - 1;
      for (int column = bounds.slot * -1194762567; column <= lastColumn; ++column) {
         for (int row = 1496265891 * bounds.spare; row <= lastRow; ++row) {
            this.squares[column][row].loadMapData(zoomLevel, (ZoomCache)this.zoomCaches.get(zoomLevel), this.tileSources, this.mapArchive, this.iconArchive, 1948391244);
         }
      }

      RenderState.restoreRaster(pixels, rasterWidth, rasterHeight);
      RenderState.restoreClip(clip);
      int squareSize = (int)(zoom * 64.0F);
      int originX = this.offsetX * -753174201 + windowX;
      int originY = windowY + this.offsetY * 16562041;

      for (int column = bounds.slot * -1194762567; column < bounds.fileCount * 1437732891 + bounds.slot * -1194762567; ++column) {
         for (int row = bounds.spare * 1496265891; row < 1496265891 * bounds.spare + bounds.entryIndex * 2120102399; ++row) {
            this.squares[column][row].updateSprite(shiftX + (this.squares[column][row].baseX * -1415862720 - originX) * squareSize / 64, regionY - (64 + (404119360 * this.squares[column][row].baseY - originY)) * squareSize / 64, squareSize, (byte)-29);
         }
      }

   }

   /**
    * Same grouping as rebuildIconMap without the exception wrapper.
    */
   void rebuildIconsAlt() {
      if (null == this.planeIcons) {
         this.planeIcons = new HashMap<>();
      }

      this.planeIcons.clear();

      for (int column = 0; column < this.squares.length; ++column) {
         for (int row = 0; row < this.squares[column].length; ++row) {
            for (MapIcon icon : (List<MapIcon>)this.squares[column][row].listAllElementsChecked(109730307)) {
               if (!icon.isVisible((byte)84)) {
                  continue;
               }

               int category = icon.getCategory((byte)81);
               if (!this.planeIcons.containsKey(category)) {
                  LinkedList list = new LinkedList<>();
                  list.add(icon);
                  this.planeIcons.put(category, list);
                  continue;
               }

               ((List)this.planeIcons.get(category)).add(icon);
            }
         }
      }

   }

   /**
    * Same overlay and selected-marker passes as drawSquares, without the exception wrapper.
    */
   public final void drawSquaresLayer(int windowX, int windowY, int scissorRight, int scissorBottom, int shiftX, int shiftY, int regionX, int regionY, HashSet msis, HashSet ois, int flashCycle, int flashPeriod, boolean clear) {
      RegionBounds bounds = this.getRegionBounds(windowX, windowY, scissorRight, scissorBottom, 1878495478);
      int squareSize = (int)(64.0F * this.computeZoom(regionX - shiftX, scissorRight - windowX, 780525955));
      int originX = this.offsetX * -753174201 + windowX;
      int originY = this.offsetY * 16562041 + windowY;

      for (int column = -1194762567 * bounds.slot; column < -1194762567 * bounds.slot + 1437732891 * bounds.fileCount; ++column) {
         for (int row = bounds.spare * 1496265891; row < 1496265891 * bounds.spare + 2120102399 * bounds.entryIndex; ++row) {
            if (clear) {
               this.squares[column][row].refreshView(1929532390);
            }

            this.squares[column][row].drawOverlays(shiftX + (this.squares[column][row].baseX * -1415862720 - originX) * squareSize / 64, regionY - (64 + (404119360 * this.squares[column][row].baseY - originY)) * squareSize / 64, squareSize, msis, (byte)21);
         }
      }

      // Selected markers need both a non-null set and a positive flash cycle; otherwise only the
      // overlay layer is drawn.
      if (ois != null && flashCycle > 0) {
         for (int column = -1194762567 * bounds.slot; column < bounds.slot * -1194762567 + 1437732891 * bounds.fileCount; ++column) {
            for (int row = 1496265891 * bounds.spare; row < bounds.entryIndex * 2120102399 + bounds.spare * 1496265891; ++row) {
               this.squares[column][row].drawSelectedMarkers(ois, flashCycle, flashPeriod, -1864214557);
            }
         }
      }

   }

   /**
    * Same overlay and selected-marker passes as drawSquaresLayer, with the allowed-element set
    * named msi.
    */
   public final void drawSquaresLayerScaled(int windowX, int windowY, int scissorRight, int scissorBottom, int shiftX, int shiftY, int regionX, int regionY, HashSet msi, HashSet ois, int flashCycle, int flashPeriod, boolean clear) {
      RegionBounds bounds = this.getRegionBounds(windowX, windowY, scissorRight, scissorBottom, -263286593);
      int squareSize = (int)(64.0F * this.computeZoom(regionX - shiftX, scissorRight - windowX, 669505814));
      int originX = this.offsetX * -753174201 + windowX;
      int originY = this.offsetY * 16562041 + windowY;

      for (int column = -1194762567 * bounds.slot; column < -1194762567 * bounds.slot + 1437732891 * bounds.fileCount; ++column) {
         for (int row = bounds.spare * 1496265891; row < 1496265891 * bounds.spare + 2120102399 * bounds.entryIndex; ++row) {
            if (clear) {
               this.squares[column][row].refreshView(1827835830);
            }

            this.squares[column][row].drawOverlays(shiftX + (this.squares[column][row].baseX * -1415862720 - originX) * squareSize / 64, regionY - (64 + (404119360 * this.squares[column][row].baseY - originY)) * squareSize / 64, squareSize, msi, (byte)52);
         }
      }

      if (ois != null && flashCycle > 0) {
         for (int column = -1194762567 * bounds.slot; column < bounds.slot * -1194762567 + 1437732891 * bounds.fileCount; ++column) {
            for (int row = 1496265891 * bounds.spare; row < bounds.entryIndex * 2120102399 + bounds.spare * 1496265891; ++row) {
               this.squares[column][row].drawSelectedMarkers(ois, flashCycle, flashPeriod, 984808576);
            }
         }
      }

   }

   /**
    * Same overlay and blinking-circle drawing as drawIcons, without the exception wrapper;
    * flashPeriod must again be positive once flashCycle is.
    */
   public void drawMarkers(int windowX, int windowY, int scissorRight, int scissorBottom, HashSet categories, int flashCycle, int flashPeriod) {
      if (this.overlay == null) {
         return;
      }

      this.overlay.drawScaled(windowX, windowY, scissorRight, scissorBottom);
      if (flashCycle > 0 && flashCycle % flashPeriod < flashPeriod / 2) {
         if (null == this.planeIcons) {
            this.rebuildIconMap(58008463);
         }

         for (Integer categoryKey : (HashSet<Integer>)categories) {
            int category = categoryKey;
            List icons = (List)this.planeIcons.get(category);
            if (icons == null) {
               continue;
            }

            for (MapIcon icon : (List<MapIcon>)icons) {
               RenderState.fillCircle(scissorRight * (icon.position.x * 2054727359 - -753174201 * this.offsetX) / (-2004318801 * this.width) + windowX, windowY + (scissorBottom - (-1032758603 * icon.position.y - this.offsetY * 16562041) * scissorBottom / (this.height * 52515237)), 2, 16776960, 256);
            }
         }

      }
   }

   /**
    * Same overlay and blinking-circle drawing as drawMarkers.
    */
   public void drawMarkersScaled(int windowX, int windowY, int scissorRight, int scissorBottom, HashSet categories, int flashCycle, int flashPeriod) {
      if (this.overlay == null) {
         return;
      }

      this.overlay.drawScaled(windowX, windowY, scissorRight, scissorBottom);
      if (flashCycle > 0 && flashCycle % flashPeriod < flashPeriod / 2) {
         if (null == this.planeIcons) {
            this.rebuildIconMap(1386274365);
         }

         for (Integer categoryKey : (HashSet<Integer>)categories) {
            int category = categoryKey;
            List icons = (List)this.planeIcons.get(category);
            if (icons == null) {
               continue;
            }

            for (MapIcon icon : (List<MapIcon>)icons) {
               RenderState.fillCircle(scissorRight * (icon.position.x * 2054727359 - -753174201 * this.offsetX) / (-2004318801 * this.width) + windowX, windowY + (scissorBottom - (-1032758603 * icon.position.y - this.offsetY * 16562041) * scissorBottom / (this.height * 52515237)), 2, 16776960, 256);
            }
         }

      }
   }

   /**
    * Same hit collection as collectIcons, without the wrapper, returning an empty list until the
    * map is loaded.
    */
   public List collectIconsAt(int windowX, int windowY, int scissorRight, int scissorBottom, int shiftX, int shiftY, int regionX, int regionY, int pointX, int pointY) {
      LinkedList result = new LinkedList<>();
      if (!this.loaded) {
         return result;
      }

      RegionBounds bounds = this.getRegionBounds(windowX, windowY, scissorRight, scissorBottom, -1664827752);
      int squareSize = (int)(this.computeZoom(regionX, scissorRight - windowX, -905699649) * 64.0F);
      int originX = this.offsetX * -753174201 + windowX;
      int originY = windowY + this.offsetY * 16562041;

      for (int column = -1194762567 * bounds.slot; column < -1194762567 * bounds.slot + bounds.fileCount * 1437732891; ++column) {
         for (int row = 1496265891 * bounds.spare; row < bounds.spare * 1496265891 + 2120102399 * bounds.entryIndex; ++row) {
            List found = this.squares[column][row].getObjectsInRect(squareSize * (this.squares[column][row].baseX * -1415862720 - originX) / 64 + shiftX, regionY + shiftY - squareSize * (64 + (this.squares[column][row].baseY * 404119360 - originY)) / 64, squareSize, pointX, pointY, 1637149995);
            if (!found.isEmpty()) {
               result.addAll(found);
            }
         }
      }

      return result;
   }

   /**
    * Same window-to-grid clamping as getRegionBounds, without the wrapper.
    */
   RegionBounds getRegionBoundsUnchecked(int windowX, int windowY, int scissorRight, int scissorBottom) {
      RegionBounds bounds = new RegionBounds(this);
      int left = windowX + this.offsetX * -753174201;
      int top = this.offsetY * 16562041 + windowY;
      int right = scissorRight + -753174201 * this.offsetX;
      int bottom = 16562041 * this.offsetY + scissorBottom;
      int firstColumn = left / 64;
      int firstRow = top / 64;
      int lastColumn = right / 64;
      int lastRow = bottom / 64;
      bounds.fileCount = -1116517869 * (1 + (lastColumn - firstColumn));
      bounds.entryIndex = 2011024895 * (lastRow - firstRow + 1);
      bounds.slot = (firstColumn - this.mapData.getMinX(1245166704)) * 1462716297;
      bounds.spare = (firstRow - this.mapData.getMinY(-2102322137)) * 2123570955;
      if (-1194762567 * bounds.slot < 0) {
         bounds.fileCount += bounds.slot * 242123195;
         bounds.slot = 0;
      }

      if (bounds.slot * -1194762567 > this.squares.length - 1437732891 * bounds.fileCount) {
         bounds.fileCount = -1116517869 * (this.squares.length - bounds.slot * -1194762567);
      }

      if (1496265891 * bounds.spare < 0) {
         bounds.entryIndex += bounds.spare * -656214691;
         bounds.spare = 0;
      }

      if (1496265891 * bounds.spare > this.squares[0].length - 2120102399 * bounds.entryIndex) {
         bounds.entryIndex = 2011024895 * (this.squares[0].length - bounds.spare * 1496265891);
      }

      bounds.fileCount = Math.min(bounds.fileCount * 1437732891, this.squares.length) * -1116517869;
      bounds.entryIndex = Math.min(bounds.entryIndex * 2120102399, this.squares[0].length) * 2011024895;
      return bounds;
   }

   /**
    * Returns loaded directly, matching hasLoaded.
    */
   public boolean isLoadedState() {
      return this.loaded;
   }

   /**
    * Rebuilds and returns the live grouping, as getPlaneIcons does.
    */
   public HashMap getIconMap() {
      this.rebuildIconMap(1053311589);
      return this.planeIcons;
   }

   /**
    * Starts unloaded with an empty zoom-cache map; squares and mapData stay null until a load
    * finishes building them, so any draw or icon rebuild must come after a load.
    */
   public WorldMap(Slot[] tileSources, HashMap mapIcons, Archive mapArchive, Archive iconArchive) {
      try {
         this.loaded = false;
         this.loadStarted = false;
         this.zoomCaches = new HashMap<>();
         this.zoomIndex = 0;
         this.tileSources = tileSources;
         this.mapIcons = mapIcons;
         this.mapArchive = mapArchive;
         this.iconArchive = iconArchive;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.<init>(" + ')');
      }
   }

   /**
    * Regroups every visible icon in the whole grid by category, reusing the existing map object
    * when there is one. Lists are rebuilt from scratch on every call, so icons that became
    * invisible since the last call drop out.
    */
   void rebuildIconMap(int check) {
      try {
         if (null == this.planeIcons) {
            if (check <= -362080420) {
               throw new IllegalStateException();
            }

            this.planeIcons = new HashMap<>();
         }

         this.planeIcons.clear();

         for (int column = 0; column < this.squares.length; ++column) {
            for (int row = 0; row < this.squares[column].length; ++row) {
               if (check <= -362080420) {
                  throw new IllegalStateException();
               }

               // listAllElementsChecked supplies each square's elements; every element is cast to
               // MapIcon, so the list must hold only MapIcon objects.
               Iterator iterator = this.squares[column][row].listAllElementsChecked(-1073519222).iterator();
               while (iterator.hasNext()) {
                  if (check <= -362080420) {
                     throw new IllegalStateException();
                  }

                  MapIcon icon = (MapIcon)iterator.next();
                  if (!icon.isVisible((byte)69)) {
                     if (check <= -362080420) {
                        return;
                     }

                     continue;
                  }

                  int category = icon.getCategory((byte)25);
                  if (!this.planeIcons.containsKey(category)) {
                     if (check <= -362080420) {
                        throw new IllegalStateException();
                     }

                     LinkedList list = new LinkedList<>();
                     list.add(icon);
                     this.planeIcons.put(category, list);
                     continue;
                  }

                  ((List)this.planeIcons.get(category)).add(icon);
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.i(" + ')');
      }
   }

   /**
    * Rebuilds and returns the live grouping, as getPlaneIcons does.
    */
   public HashMap getPlaneIconMap() {
      this.rebuildIconMap(392206783);
      return this.planeIcons;
   }

   /**
    * Same grouping as rebuildIconMap without the exception wrapper.
    */
   void rebuildIconsB() {
      if (null == this.planeIcons) {
         this.planeIcons = new HashMap<>();
      }

      this.planeIcons.clear();

      for (int column = 0; column < this.squares.length; ++column) {
         for (int row = 0; row < this.squares[column].length; ++row) {
            for (MapIcon icon : (List<MapIcon>)this.squares[column][row].listAllElementsChecked(389135672)) {
               if (!icon.isVisible((byte)-48)) {
                  continue;
               }

               int category = icon.getCategory((byte)-35);
               if (!this.planeIcons.containsKey(category)) {
                  LinkedList list = new LinkedList<>();
                  list.add(icon);
                  this.planeIcons.put(category, list);
                  continue;
               }

               ((List)this.planeIcons.get(category)).add(icon);
            }
         }
      }

   }

   /**
    * Same grouping as rebuildIconMap without the exception wrapper.
    */
   void rebuildIconsC() {
      if (null == this.planeIcons) {
         this.planeIcons = new HashMap<>();
      }

      this.planeIcons.clear();

      for (int column = 0; column < this.squares.length; ++column) {
         for (int row = 0; row < this.squares[column].length; ++row) {
            for (MapIcon icon : (List<MapIcon>)this.squares[column][row].listAllElementsChecked(-1923711241)) {
               if (!icon.isVisible((byte)1)) {
                  continue;
               }

               int category = icon.getCategory((byte)30);
               if (!this.planeIcons.containsKey(category)) {
                  LinkedList list = new LinkedList<>();
                  list.add(icon);
                  this.planeIcons.put(category, list);
                  continue;
               }

               ((List)this.planeIcons.get(category)).add(icon);
            }
         }
      }

   }

   /**
    * Attaches interface group groupId under the widget parentId and returns the new link node. The
    * node records the group and type and is put in client.interfaceParents keyed to the parent.
    * The group's widget animations are reset, the parent and any focused widget are invalidated
    * (focus is cleared), layout is updated, and the parent's children are revalidated. Finally the
    * group's loaded hook fires and, when a root interface is set, an action is sent for it.
    */
   static final PacketBuilder enterWorldMap(int parentId, int groupId, int type, int check) {
      try {
         PacketBuilder node = new PacketBuilder();
         node.id = -1326127871 * groupId;
         node.counter = 999567355 * type;
         // The node is the key and the parent id the value, so one parent can hold several
         // attached groups.
         client.interfaceParents.put(node, parentId);
         // Resets only when the group's definitions can be loaded; otherwise the attachment still
         // proceeds.
         resetTileStates(groupId, 938839327);
         ScriptDef parent = GameCanvas.lookupEntry(parentId, 313560965);
         Settings2.invalidateWidget(parent, 529400812);
         if (null != client.focusedWidget) {
            if (check != 1688623868) {
               throw new IllegalStateException();
            }

            Settings2.invalidateWidget(client.focusedWidget, 529400812);
            client.focusedWidget = null;
         }

         LayoutUpdater.update(-1765847825);
         // The upper 16 bits of parentId pick the widget table, so a parentId of (12 << 16) | 4
         // revalidates children in table 12.
         LayoutTree.revalidateChildren(EntryCache.tables[parentId >> 16], parent, false, 680432106);
         MenuBuilder.fireWidgetLoaded(groupId, 544838520);
         if (1431344687 * client.rootInterface != -1) {
            if (check != 1688623868) {
               throw new IllegalStateException();
            }

            ZoomCache.sendInterfaceAction(1431344687 * client.rootInterface, 1, (byte)0);
         }

         return node;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.jh(" + ')');
      }
   }

   /**
    * Clamps a numerator/denominator ratio to the range 1 to 8 and returns it, snapping to the
    * nearest whole number when it lies within 0.05 of one. For example 20/2 gives 8, 1/3 gives 1,
    * 61/30 (about 2.033) gives 2, and 7/3 (about 2.333) stays 2.333. A zero denominator with a
    * positive numerator gives infinity and returns 8, while 0/0 gives NaN, which fails every test
    * and is returned as NaN.
    */
   float clampZoom(int numerator, int denominator) {
      float ratio = (float)numerator / denominator;
      if (ratio > 8.0F) {
         return 8.0F;
      }

      if (ratio < 1.0F) {
         return 1.0F;
      }

      // snap to a whole step when close enough
      int rounded = Math.round(ratio);
      if (Math.abs(rounded - ratio) < 0.05F) {
         return rounded;
      }

      return ratio;
   }

   /**
    * Same clamping and snapping as clampZoom.
    */
   float clampZoomAlt(int numerator, int denominator) {
      float ratio = (float)numerator / denominator;
      if (ratio > 8.0F) {
         return 8.0F;
      }

      if (ratio < 1.0F) {
         return 1.0F;
      }

      int rounded = Math.round(ratio);
      if (Math.abs(rounded - ratio) < 0.05F) {
         return rounded;
      }

      return ratio;
   }

   /**
    * Rebuilds and returns the live grouping, as getPlaneIcons does.
    */
   public HashMap getLevelIcons() {
      this.rebuildIconMap(1253856623);
      return this.planeIcons;
   }

   /**
    * Decodes one player update packet of length bytes. Four bit-level passes cover the tracked
    * player indices, each pass keyed on bit 1 of playerUpdateFlags and ending on a byte boundary
    * with no skip left over. The flags are then shifted and the active and inactive index lists
    * rebuilt from client.players. After that, the byte-level extended blocks for each pending
    * player are read in a fixed mask order. Finally the bytes consumed are checked against length.
    */
   static final void readPlayerUpdate(BitBuffer reader, int length, byte check) {
      try {
         // Start of the packet in bytes, kept for the final length check.
         int startOffset = reader.position * -757431099;
         PlayerSyncDecoder.pendingUpdateCount = 0;
         int skipCount = 0;
         // Each pass starts from a marked position and ends with alignToByteChecked, so the four
         // passes run in bit mode back to back.
         reader.markPosition(1647095141);

         // local players that were active last cycle
         for (int index = 0; index < PlayerSyncDecoder.activeCount * 842790617; ++index) {
            if (check == 1) {
               return;
            }

            int playerIndex = PlayerSyncDecoder.activeIndices[index];
            if ((PlayerSyncDecoder.playerUpdateFlags[playerIndex] & 1) == 0) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               // Players inside an earlier skip run read no bits; they only gain flag 2, which the
               // shift at the end of the call turns into flag 1 for the next packet.
               if (skipCount > 0) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  --skipCount;
                  PlayerSyncDecoder.playerUpdateFlags[playerIndex] |= 2;
               } else if (reader.readBits(1, 1367970229) == 0) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  // After a 0 bit, two bits choose how many more matching players to skip: 0 means
                  // none, 1 reads 5 bits, 2 reads 8 bits and 3 reads 11 bits, up to 2047. A type 1
                  // with value 3 flags this player and the next three matching players with 2.
                  int skipType = reader.readBits(2, 1367970229);
                  int skip;
                  if (0 == skipType) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     skip = 0;
                  } else if (skipType == 1) {
                     skip = reader.readBits(5, 1367970229);
                  } else if (2 == skipType) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     skip = reader.readBits(8, 1367970229);
                  } else {
                     skip = reader.readBits(11, 1367970229);
                  }

                  skipCount = skip;
                  PlayerSyncDecoder.playerUpdateFlags[playerIndex] |= 2;
               } else {
                  // A 1 bit means this player has an update, read by readPlayerMovement from the
                  // same bit stream.
                  PlayerSyncDecoder.readPlayerMovement(reader, playerIndex);
               }
            }
         }

         reader.alignToByteChecked((byte)41);
         // A skip run still open at the end of a pass means the counts disagree with the player
         // list, and decoding stops with an exception.
         if (0 != skipCount) {
            if (check == 1) {
               return;
            }

            throw new RuntimeException();
         }

         reader.markPosition(1647095141);

         // local players that were inactive last cycle
         for (int index = 0; index < PlayerSyncDecoder.activeCount * 842790617; ++index) {
            int playerIndex = PlayerSyncDecoder.activeIndices[index];
            if ((PlayerSyncDecoder.playerUpdateFlags[playerIndex] & 1) != 0) {
               if (skipCount > 0) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  --skipCount;
                  PlayerSyncDecoder.playerUpdateFlags[playerIndex] |= 2;
               } else if (reader.readBits(1, 1367970229) == 0) {
                  int skipType = reader.readBits(2, 1367970229);
                  int skip;
                  if (0 == skipType) {
                     if (check == 1) {
                        return;
                     }

                     skip = 0;
                  } else if (1 == skipType) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     skip = reader.readBits(5, 1367970229);
                  } else if (2 == skipType) {
                     skip = reader.readBits(8, 1367970229);
                  } else {
                     skip = reader.readBits(11, 1367970229);
                  }

                  skipCount = skip;
                  PlayerSyncDecoder.playerUpdateFlags[playerIndex] |= 2;
               } else {
                  PlayerSyncDecoder.readPlayerMovement(reader, playerIndex);
               }
            }
         }

         reader.alignToByteChecked((byte)39);
         if (skipCount != 0) {
            if (check == 1) {
               throw new IllegalStateException();
            }

            throw new RuntimeException();
         }

         reader.markPosition(1647095141);

         // external players that were inactive last cycle
         for (int index = 0; index < PlayerSyncDecoder.inactiveCount * -662435465; ++index) {
            if (check == 1) {
               throw new IllegalStateException();
            }

            int playerIndex = PlayerSyncDecoder.inactiveIndices[index];
            if ((PlayerSyncDecoder.playerUpdateFlags[playerIndex] & 1) != 0) {
               if (skipCount > 0) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  --skipCount;
                  PlayerSyncDecoder.playerUpdateFlags[playerIndex] |= 2;
               } else if (0 == reader.readBits(1, 1367970229)) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  int skipType = reader.readBits(2, 1367970229);
                  int skip;
                  if (0 == skipType) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     skip = 0;
                  } else if (1 == skipType) {
                     if (check == 1) {
                        return;
                     }

                     skip = reader.readBits(5, 1367970229);
                  } else if (skipType == 2) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     skip = reader.readBits(8, 1367970229);
                  } else {
                     skip = reader.readBits(11, 1367970229);
                  }

                  skipCount = skip;
                  PlayerSyncDecoder.playerUpdateFlags[playerIndex] |= 2;
               } else if (PlayerSyncDecoder.decodePlayerSync(reader, playerIndex)) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  PlayerSyncDecoder.playerUpdateFlags[playerIndex] |= 2;
               }
            }
         }

         reader.alignToByteChecked((byte)-59);
         if (0 != skipCount) {
            if (check == 1) {
               throw new IllegalStateException();
            }

            throw new RuntimeException();
         }

         reader.markPosition(1647095141);

         // external players that were active last cycle
         for (int index = 0; index < -662435465 * PlayerSyncDecoder.inactiveCount; ++index) {
            if (check == 1) {
               throw new IllegalStateException();
            }

            int playerIndex = PlayerSyncDecoder.inactiveIndices[index];
            if (0 == (PlayerSyncDecoder.playerUpdateFlags[playerIndex] & 1)) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               if (skipCount > 0) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  --skipCount;
                  PlayerSyncDecoder.playerUpdateFlags[playerIndex] |= 2;
               } else if (0 == reader.readBits(1, 1367970229)) {
                  int skipType = reader.readBits(2, 1367970229);
                  int skip;
                  if (0 == skipType) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     skip = 0;
                  } else if (1 == skipType) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     skip = reader.readBits(5, 1367970229);
                  } else if (skipType == 2) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     skip = reader.readBits(8, 1367970229);
                  } else {
                     skip = reader.readBits(11, 1367970229);
                  }

                  skipCount = skip;
                  PlayerSyncDecoder.playerUpdateFlags[playerIndex] |= 2;
               } else if (PlayerSyncDecoder.decodePlayerSync(reader, playerIndex)) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  PlayerSyncDecoder.playerUpdateFlags[playerIndex] |= 2;
               }
            }
         }

         reader.alignToByteChecked((byte)-49);
         if (skipCount != 0) {
            throw new RuntimeException();
         }

         // Both index lists are rebuilt from scratch below, so their counts are zeroed first.
         PlayerSyncDecoder.activeCount = 0;
         PlayerSyncDecoder.inactiveCount = 0;

         // Slot 0 is left out; every other slot first has its flags shifted right by one, turning
         // this packet's skip mark (2) into next packet's pass selector (1), and then goes on the
         // active list if client.players holds a player there, or the inactive list if not.
         for (int index = 1; index < 2048; ++index) {
            PlayerSyncDecoder.playerUpdateFlags[index] >>= 1;
            if (null != client.players[index]) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               PlayerSyncDecoder.activeIndices[(PlayerSyncDecoder.activeCount -= 327734935) * 842790617 - 1] = index;
            } else {
               PlayerSyncDecoder.inactiveIndices[(PlayerSyncDecoder.inactiveCount -= 1140744121) * -662435465 - 1] = index;
            }
         }

         // extended update blocks
         for (int index = 0; index < PlayerSyncDecoder.pendingUpdateCount * 301065307; ++index) {
            // Only players listed in pendingIndices get an extended block, and pendingUpdateCount
            // starts each call at 0 above.
            int playerIndex = PlayerSyncDecoder.pendingIndices[index];
            PlayerEntity player = client.players[playerIndex];
            // Mask is one byte, extended by a second byte shifted into bits 8 to 15 when bit 1 is
            // set: a first byte of 0x05 and second of 0x08 give 0x805. The blocks below must be
            // read in exactly this order, because each one consumes bytes the next one expects.
            int mask = reader.readUnsignedByte((byte)71);
            if (0 != (mask & 1)) {
               mask += reader.readUnsignedByte((byte)16) << 8;
            }

            // -1 means no movement type arrived in this packet; the walk step at the end then
            // falls back to the stored orientation.
            byte movementType = -1;
            if ((mask & 0x100) != 0) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               // Three action strings replace the player's action slots in order.
               for (int action = 0; action < 3; ++action) {
                  player.actions[action] = reader.readString(1546571347);
               }
            }

            if (0 != (mask & 0x800)) {
               player.spotAnimation = reader.readUnsignedShort(-829583702) * -675588987;
               player.spotAnimationChanged(-1);
               // The packed int carries a height in its upper 16 bits and, in its lower 16 bits, a
               // delay added to the current cycle to give the start cycle.
               int packed = reader.readInt(562340943);
               player.spotAnimationHeight = (packed >> 16) * -81766367;
               player.spotAnimationStartCycle = 1684648609 * (1080568465 * client.cycle + (packed & 0xffff));
               player.spotAnimationFrame = 0;
               player.spotAnimationFrameCycle = 0;
               if (player.spotAnimationStartCycle * 2083696993 > 1080568465 * client.cycle) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  player.spotAnimationFrame = 1362052085;
               }

               // An id of 65535 means no spot animation and resets the field.
               if (-759724979 * player.spotAnimation == 65535) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  player.spotAnimation = 675588987;
                  player.spotAnimationChanged(-1);
               }
            }

            if ((mask & 2) != 0) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               player.overheadText = reader.readString(612404423);
               player.overheadTextChanged(-1);
               // A leading '~' is stripped and the text is also posted as a type-2 message; text
               // from the player held in SceneConstants.loader is posted without stripping.
               if (player.overheadText.charAt(0) == '~') {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  player.overheadText = player.overheadText.substring(1);
                  player.overheadTextChanged(-1);
                  PacketUtil.sendMessage(2, player.username.getName(1304729542), player.overheadText, (byte)-102);
               } else if (SceneConstants.loader == player) {
                  if (check == 1) {
                     return;
                  }

                  PacketUtil.sendMessage(2, player.username.getName(1170222438), player.overheadText, (byte)-62);
               }

               player.overheadTextAuto = false;
               player.overheadTextColor = 0;
               player.overheadTextEffect = 0;
               player.overheadTextCycle = 421380082;
            }

            if (0 != (mask & 8)) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               // A size byte is followed by that many appearance bytes, copied into a fresh buffer
               // that is kept in playerBuffers for this index and then decoded onto the player.
               int size = reader.readUnsignedByte(1325392855);
               byte[] data = new byte[size];
               Buffer appearance = new Buffer(data);
               reader.readBytes(data, 0, size, 666802900);
               PlayerSyncDecoder.playerBuffers[playerIndex] = appearance;
               player.decodeAppearance(appearance, (byte)-57);
            }

            if (0 != (mask & 0x80)) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               // The high byte gives the overhead text colour and the low byte the effect.
               int colorAndEffect = reader.readUnsignedShort(243399591);
               RegionMode playerType = (RegionMode)RadioSprite.findByKey(RegionMode.all(), reader.readUnsignedByte((byte)63));
               boolean autoFlag;
               if (reader.readUnsignedByte(-1473327774) == 1) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  autoFlag = true;
               } else {
                  autoFlag = false;
               }

               boolean autoChat = autoFlag;
               int textSize = reader.readUnsignedByte(1321242094);
               // The start of the text is recorded so the stream can be moved past the text
               // afterwards, whether or not the message is shown.
               int textStart = -757431099 * reader.position;
               if (player.username != null) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  if (null != player.composition) {
                     int ignored = 0;
                     // A player of a visible type who is on the ignore list gets no chat applied.
                     if (playerType.visible) {
                        if (check == 1) {
                           throw new IllegalStateException();
                        }

                        if (SceneLoader.renderer.isIgnored(player.username, -1271048446)) {
                           ignored = 1;
                        }
                     }

                     if (ignored == 0) {
                        if (check == 1) {
                           throw new IllegalStateException();
                        }

                        // Text is decoded and applied only when client.specialRegion is 0 and the
                        // player is not hidden.
                        if (0 == 1577400495 * client.specialRegion) {
                           if (check == 1) {
                              return;
                           }

                           if (!player.hidden) {
                              if (check == 1) {
                                 throw new IllegalStateException();
                              }

                              // The text bytes are copied into the shared scratch buffer from
                              // position 0, decoded there, converted to sentence case and stored
                              // trimmed as the overhead text.
                              PlayerSyncDecoder.scratchBuffer.position = 0;
                              reader.readBytes(PlayerSyncDecoder.scratchBuffer.data, 0, textSize, 641640947);
                              PlayerSyncDecoder.scratchBuffer.position = 0;
                              String text = RasterBase.decodeText(StringUtil.sentenceCase(SlotMatcher.describe(PlayerSyncDecoder.scratchBuffer, -714921437)));
                              player.overheadText = text.trim();
                              player.overheadTextChanged(-1);
                              player.overheadTextColor = -716694293 * (colorAndEffect >> 8);
                              player.overheadTextEffect = -1068366903 * (colorAndEffect & 0xff);
                              player.overheadTextCycle = 421380082;
                              player.overheadTextAuto = autoChat;
                              boolean filtered;
                              // chatFiltered can be true only for a player other than
                              // SceneConstants.loader whose type is visible; everyone else gets
                              // false.
                              if (SceneConstants.loader != player) {
                                 if (check == 1) {
                                    throw new IllegalStateException();
                                 }

                                 if (playerType.visible) {
                                    if (check == 1) {
                                       return;
                                    }

                                    if ("" != client.chatFilterText && text.toLowerCase().indexOf(client.chatFilterText) == -1) {
                                       if (check == 1) {
                                          throw new IllegalStateException();
                                       }

                                       filtered = true;
                                    } else {
                                       filtered = false;
                                    }
                                 } else {
                                    filtered = false;
                                 }
                              } else {
                                 filtered = false;
                              }

                              player.chatFiltered = filtered;
                              int messageType;
                              // Message type depends on the player type's buffered flag and the
                              // auto flag: buffered gives 91 for auto or 1, others give 90 for
                              // auto or 2.
                              if (playerType.buffered) {
                                 if (check == 1) {
                                    return;
                                 }

                                 int type;
                                 if (autoChat) {
                                    if (check == 1) {
                                       throw new IllegalStateException();
                                    }

                                    type = 91;
                                 } else {
                                    type = 1;
                                 }

                                 messageType = type;
                              } else {
                                 int type;
                                 if (autoChat) {
                                    if (check == 1) {
                                       throw new IllegalStateException();
                                    }

                                    type = 90;
                                 } else {
                                    type = 2;
                                 }

                                 messageType = type;
                              }

                              // When the type has a sizeFactor other than -1, an image tag is
                              // placed before the sender's name.
                              if (playerType.sizeFactor * -1331495779 != -1) {
                                 if (check == 1) {
                                    throw new IllegalStateException();
                                 }

                                 PacketUtil.sendMessage(messageType, ParamDecoder.imgTag(-1331495779 * playerType.sizeFactor, 362816256) + player.username.getName(2090426733), text, (byte)-38);
                              } else {
                                 PacketUtil.sendMessage(messageType, player.username.getName(1954499375), text, (byte)-116);
                              }
                           }
                        }
                     }
                  }
               }

               // The stream moves to textStart + textSize in every case, so text that was ignored
               // or not shown is still skipped.
               reader.position = 2129811981 * (textSize + textStart);
            }

            if ((mask & 0x1000) != 0) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               // The orientation byte is stored per player slot and used as the walk type when no
               // movement type arrives.
               PlayerSyncDecoder.playerOrientations[playerIndex] = reader.readByte(559859665);
            }

            if (0 != (mask & 0x10)) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               int animation = reader.readUnsignedShort(2145703630);
               // 65535 means no animation and becomes -1 before the animation call, which also
               // takes a delay byte.
               if (65535 == animation) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  animation = -1;
               }

               WidgetHelper.playAnimation(player, animation, reader.readUnsignedByte((byte)55), 1912035221);
            }

            if ((mask & 0x200) != 0) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               movementType = reader.readByte(284796803);
            }

            if ((mask & 0x400) != 0) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               // Four signed bytes give start and end offsets, two unsigned shorts give start and
               // end cycles counted from now, and a final short gives the direction.
               player.moveStartX = reader.readByte(-586407425) * -1676126233;
               player.moveStartY = reader.readByte(1830579125) * 1144122145;
               player.moveEndX = reader.readByte(-763980500) * -745892295;
               player.moveEndY = reader.readByte(-152378867) * 1236876975;
               player.moveStartCycle = (reader.readUnsignedShort(1462946190) + 1080568465 * client.cycle) * 670819385;
               player.moveEndCycle = (reader.readUnsignedShort(2042483043) + 1080568465 * client.cycle) * 1096233055;
               player.moveDirection = reader.readUnsignedShort(1760813683) * -2068206553;
               // Offsets are relative to the current tile for tile-moving players and to the first
               // path point otherwise; either way the path length is reset.
               if (player.tileMovement) {
                  if (check == 1) {
                     return;
                  }

                  player.moveStartX += player.tileX * 1328528155;
                  player.moveStartY += player.tileY * -1157944339;
                  player.moveEndX += player.tileX * -1461407611;
                  player.moveEndY += -1071982685 * player.tileY;
                  player.pathLength = 0;
               } else {
                  player.moveStartX += player.pathX[0] * -1676126233;
                  player.moveStartY += player.pathY[0] * 1144122145;
                  player.moveEndX += -745892295 * player.pathX[0];
                  player.moveEndY += 1236876975 * player.pathY[0];
                  player.pathLength = 1578653125;
               }

               player.movementFrame = 0;
            }

            if (0 != (mask & 4)) {
               // The hit count may be 0, in which case no hits are read, but the health-bar count
               // byte always follows.
               int hitCount = reader.readUnsignedByte(2089167143);
               if (hitCount > 0) {
                  for (int hit = 0; hit < hitCount; ++hit) {
                     if (check == 1) {
                        return;
                     }

                     int secondHitType = -1;
                     int hitValue = -1;
                     int secondHitValue = -1;
                     int hitType = reader.readUShortSmart(431987950);
                     // A type of 32767 introduces a double hit with two types and two values;
                     // 32766 means no hit type and no value; any other type is followed by one
                     // value. Each hit then carries a delay.
                     if (hitType == 32767) {
                        if (check == 1) {
                           throw new IllegalStateException();
                        }

                        hitType = reader.readUShortSmart(771124593);
                        hitValue = reader.readUShortSmart(1721714672);
                        secondHitType = reader.readUShortSmart(-1205076808);
                        secondHitValue = reader.readUShortSmart(-1160433227);
                     } else if (32766 != hitType) {
                        if (check == 1) {
                           throw new IllegalStateException();
                        }

                        hitValue = reader.readUShortSmart(1818044338);
                     } else {
                        hitType = -1;
                     }

                     int hitDelay = reader.readUShortSmart(-1700231893);
                     player.addHitsplat(hitType, hitValue, secondHitType, secondHitValue, client.cycle * 1080568465, hitDelay, 341931021);
                  }
               }

               int healthBarCount = reader.readUnsignedByte(-1780350682);
               if (healthBarCount > 0) {
                  if (check == 1) {
                     return;
                  }

                  for (int bar = 0; bar < healthBarCount; ++bar) {
                     if (check == 1) {
                        return;
                     }

                     int barType = reader.readUShortSmart(1858513325);
                     int cycleOffset = reader.readUShortSmart(-1247986858);
                     // A cycle offset of 32767 removes the bar of that type; otherwise a delay and
                     // a health byte follow, plus an end health byte only when the offset is
                     // positive, with the end health defaulting to the start health.
                     if (32767 != cycleOffset) {
                        int barDelay = reader.readUShortSmart(-103049193);
                        int health = reader.readUnsignedByte(-1894476531);
                        int healthEnd = cycleOffset > 0 ? reader.readUnsignedByte(1394779197) : health;
                        player.updateHealthBar(barType, client.cycle * 1080568465, cycleOffset, barDelay, health, healthEnd, (byte)31);
                     } else {
                        player.removeHealthBar(barType, 297850369);
                     }
                  }
               }
            }

            if (0 != (mask & 0x40)) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               player.targetIndex = reader.readUnsignedShort(1928608090) * 1216549115;
               player.interactingChanged(-1);
               // A target index of 65535 means no target and clears the field.
               if (player.targetIndex * -173770189 == 65535) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  player.targetIndex = -1216549115;
                  player.interactingChanged(-1);
               }
            }

            if ((mask & 0x20) != 0) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               player.pendingOrientation = reader.readUnsignedShort(-167273699) * -802214015;
               // The new facing applies at once when the player has no path; otherwise it waits as
               // the pending orientation.
               if (0 == player.pathLength * -948674291) {
                  player.targetOrientation = player.pendingOrientation * 76215879;
                  player.pendingOrientation = 802214015;
               }
            }

            if (player.tileMovement) {
               if (check == 1) {
                  return;
               }

               // Movement type 127 teleports to the current tile; any other value, or the stored
               // orientation when none arrived, becomes the walk type.
               if (movementType == 127) {
                  if (check == 1) {
                     throw new IllegalStateException();
                  }

                  player.teleport(player.tileX * -1966699347, -150727859 * player.tileY, (byte)-23);
               } else {
                  byte type;
                  if (movementType != -1) {
                     if (check == 1) {
                        throw new IllegalStateException();
                     }

                     type = movementType;
                  } else {
                     type = PlayerSyncDecoder.playerOrientations[playerIndex];
                  }

                  player.walkTo(-1966699347 * player.tileX, -150727859 * player.tileY, type, (byte)37);
               }
            }
         }

         // Bytes consumed since startOffset must equal length; any difference throws with the
         // consumed count followed by the expected length.
         if (length != -757431099 * reader.position - startOffset) {
            if (check == 1) {
               throw new IllegalStateException();
            }

            throw new RuntimeException(reader.position * -757431099 - startOffset + " " + length);
         }

      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.n(" + ')');
      }
   }

   /**
    * When interface group groupId's definitions load, sets frame and frameCycle to 0 on each
    * non-null widget in the group, restarting their animations. If the group cannot be loaded yet,
    * nothing changes.
    */
   static final void resetTileStates(int groupId, int check) {
      try {
         if (!InterfaceLoader.load(groupId, 387088123)) {
            if (check != 938839327) {
               throw new IllegalStateException();
            }

            return;
         }

         ScriptDef[] widgets = EntryCache.tables[groupId];

         for (int index = 0; index < widgets.length; ++index) {
            if (check != 938839327) {
               return;
            }

            ScriptDef widget = widgets[index];
            if (widget == null) {
               if (check != 938839327) {
                  throw new IllegalStateException();
               }
            } else {
               widget.frame = 0;
               widget.frameCycle = 0;
            }
         }

      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.jg(" + ')');
      }
   }

   /**
    * Condenses a throwable's stack trace into one line. An ArchiveSizes wrapper contributes its
    * context and " | ", and its wrapped throwable is the one traced. Frames with a "(name.java:n)"
    * location become "name:n"; other frames keep the last word before any parenthesis, so "at
    * a.b(Unknown Source)" becomes "a.b". The exception's own first line comes last: "ctx | Foo:42
    * Bar:7 | java.lang.Error: x".
    */
   static String stackTraceSummary(Throwable throwable, byte check) throws IOException {
      try {
         String summary;
         if (throwable instanceof ArchiveSizes) {
            if (check != 4) {
               throw new IllegalStateException();
            }

            ArchiveSizes wrapper = (ArchiveSizes)throwable;
            summary = wrapper.context + " | ";
            throwable = wrapper.wrapped;
         } else {
            summary = "";
         }

         StringWriter writer = new StringWriter();
         PrintWriter printer = new PrintWriter(writer);
         throwable.printStackTrace(printer);
         printer.close();
         String trace = writer.toString();
         BufferedReader reader = new BufferedReader(new StringReader(trace));
         // The first line of printStackTrace is the exception's description; it is held back and
         // appended after all frames.
         String firstLine = reader.readLine();

         while (true) {
            String line = reader.readLine();
            if (null == line) {
               if (check != 4) {
                  throw new IllegalStateException();
               }

               return summary + "| " + firstLine;
            }

            // The closing parenthesis is searched for only after the opening one, so a ')' earlier
            // in the line is not matched.
            int open = line.indexOf('(');
            int close = line.indexOf(')', 1 + open);
            if (open >= 0) {
               if (check != 4) {
                  throw new IllegalStateException();
               }

               if (close >= 0) {
                  if (check != 4) {
                     throw new IllegalStateException();
                  }

                  String location = line.substring(1 + open, close);
                  int javaIndex = location.indexOf(".java:");
                  if (javaIndex >= 0) {
                     if (check != 4) {
                        throw new IllegalStateException();
                     }

                     // ".java:" is six characters, but cutting only five after its start keeps the
                     // colon: "Foo.java:42" becomes "Foo:42".
                     String shortened = location.substring(0, javaIndex) + location.substring(javaIndex + 5);
                     summary = summary + shortened + ' ';
                     continue;
                  }

                  // A parenthesised location without ".java:" is dropped, and the method name
                  // before it is used instead.
                  line = line.substring(0, open);
               }
            }

            String trimmed = line.trim();
            String lastWord = trimmed.substring(trimmed.lastIndexOf(' ') + 1);
            // Both the last space and the last tab are cut, so indentation of either kind never
            // reaches the summary.
            String lastToken = lastWord.substring(lastWord.lastIndexOf('\t') + 1);
            summary = summary + lastToken + ' ';
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "al.v(" + ')');
      }
   }

   /**
    * Map-space X of the window origin's offset, the same value the draw and pick methods add to
    * window coordinates.
    */
   @Override
   public int getSurfaceOffsetX() {
      return this.offsetX * -753174201;
   }

   /**
    * Map-space Y counterpart of getSurfaceOffsetX.
    */
   @Override
   public int getSurfaceOffsetY() {
      return this.offsetY * 16562041;
   }

   @Override
   public boolean isLoaded() {
      return this.hasLoaded(-1274702917);
   }

   /**
    * Same zoom the draw methods multiply by 64 to get the on-screen square size.
    */
   @Override
   public float getPixelsPerTile(int screenSpan, int worldSpan) {
      return this.computeZoom(screenSpan, worldSpan, -1120188290);
   }
}
