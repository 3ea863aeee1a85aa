/*
 * Tests route finding on level 0 of a freshly decoded 104-by-104 scene. Each test blocks tiles
 * with the grid's checked methods, then asks for a route either through findPath, which fills the
 * shared pathX and pathY arrays, or through walkPath, which queues the route on a player. Every
 * route call overwrites the shared arrays, so each result is read before the next call.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PathFinderTest {
   private MoveGrid grid;
   private final int[] pathX = new int[100];
   private final int[] pathY = new int[100];

   /** A 104-tile scene whose first region is decoded, so its interior is open ground. */
   @BeforeEach
   void openGround() {
      MoveGrid[] grids = new MoveGrid[4];
      for (int level = 0; level < 4; ++level) {
         grids[level] = new MoveGrid(104, 104);
      }
      SceneLoader.decodeTileMapRegion(new byte[4 * 64 * 64], 0, 0, 0, 0, grids);
      grid = grids[0];
   }

   /**
    * Returns the number of steps written to pathX and pathY, with the destination at index steps -
    * 1, or -1 when no route reaches the target.
    */
   private int route(int size, int fromX, int fromY, int toX, int toY, boolean approximate) {
      SlotMatcher target = new SlotMatcher();
      target.targetX = 582643263 * toX;
      target.targetY = 1606631657 * toY;
      target.areaWidth = -1672895803;
      target.areaHeight = -1230237555;
      return TerrainType.findPath(fromX, fromY, size, target, grid, approximate, pathX, pathY, (byte) -91);
   }

   /** A walk request as a click makes it: the route is queued on the player, last step first. */
   private PlayerEntity walk(int fromX, int fromY, int toX, int toY) {
      PlayerEntity player = new PlayerEntity();
      player.teleport(fromX, fromY, (byte) 3);
      // Points the client's level-0 scene at this test's grid before the walk is requested.
      client.pathRequest = new SlotMatcher();
      client.planeScenes[0] = grid;
      IntegerCodec.walkPath(player, toX, toY, (byte) 1, 916902326);
      return player;
   }

   @Test
   void walksAroundAWallAndStraightOnceItIsRemoved() {
      // a wall on the west side of x = 20 from y = 10 to 30
      for (int y = 10; y <= 30; ++y) {
         grid.addWallChecked(20, y, 0, 0, false, 892898606);
      }
      // A wall on the west side of tile 20 also marks its western neighbour, tile 19, with bit 8.
      assertEquals(8, grid.flags[19][20] & 8);
      PlayerEntity player = walk(15, 20, 25, 20);
      int length = player.pathLength * -948674291;
      // A single step would mean the route went straight through the wall.
      assertTrue(length > 1);
      assertEquals(25, player.pathX[0]);
      assertEquals(20, player.pathY[0]);
      boolean passedTheEnd = false;
      for (int i = 0; i < length; ++i) {
         // Any way around the wall must pass beyond its ends at y = 10 or y = 30.
         passedTheEnd |= player.pathY[i] < 10 || player.pathY[i] > 30;
      }
      assertTrue(passedTheEnd);
      // walkers two and three tiles wide take their own searches
      for (int size = 2; size <= 3; ++size) {
         int steps = route(size, 15, 20, 25, 20, false);
         assertEquals(25, pathX[steps - 1], "size " + size);
         passedTheEnd = false;
         for (int i = 0; i < steps; ++i) {
            passedTheEnd |= pathY[i] < 10 || pathY[i] > 30;
         }
         assertTrue(passedTheEnd, "size " + size);
      }

      for (int y = 10; y <= 30; ++y) {
         grid.removeWallChecked(20, y, 0, 0, false, 1060838313);
      }
      assertEquals(0, grid.flags[19][20] & 8);
      player = walk(15, 20, 25, 20);
      // With the wall gone, the whole walk is one queued step.
      assertEquals(1, player.pathLength * -948674291);
      assertEquals(25, player.pathX[0]);
      // Walking to the tile already stood on queues nothing.
      assertEquals(0, walk(25, 20, 25, 20).pathLength);
   }

   @Test
   void anEnclosedTargetHasNoRouteButAnApproximateOne() {
      // These four fills block a ring around 25, 20: rows 19 and 21 from x 24 to 26, plus 24, 20
      // and 26, 20.
      grid.fillFlagsChecked(24, 19, 3, 1, true, 1949568620);
      grid.fillFlagsChecked(24, 21, 3, 1, true, 1949568620);
      grid.fillFlagsChecked(24, 20, 1, 1, true, 1949568620);
      grid.fillFlagsChecked(26, 20, 1, 1, true, 1949568620);
      assertEquals(256 | 131072, grid.flags[24][20] & 0xffffff);
      assertEquals(-1, route(1, 15, 20, 25, 20, false));

      // An approximate search ends beside the unreachable target instead of failing.
      int steps = route(1, 15, 20, 25, 20, true);
      assertTrue(steps > 0);
      int endX = pathX[steps - 1];
      int endY = pathY[steps - 1];
      // the nearest open tile beside the ring, west of it
      assertEquals(23, endX);
      assertEquals(20, endY);
   }
}
