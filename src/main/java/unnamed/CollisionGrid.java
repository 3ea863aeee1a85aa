/*
 * Describes one map area and answers whether points lie inside it and where they map. The area is
 * a plane range plus two boxes of 64-unit cells: one bounded by originX..maxTileX and
 * originY..maxTileY, the other by minX..maxX and minY..maxY. One of readBounds, decode or parse
 * fills all ten fields from a Buffer in one fixed order and then calls finishRead. Fields are
 * never used bare; every read multiplies them by a constant, so a change to how one is stored must
 * match every expression that reads it. inBounds gates the findTile methods, containsTile gates
 * the offset methods, and the clamp methods widen a MoveState's box to cover the second box;
 * runScript is a separate static handler for child-script opcodes.
 */
package unnamed;

public class CollisionGrid implements RegionMap {
   public static final int DEFAULT_FLAG = 97;
   static final int LIMIT = 200;
   /**
    * maxTileY, originX, maxTileX and originY bound the cell box tested by isWalkable, isBlocked
    * and containsTile. minPlane and planeExtent give the plane range [minPlane, minPlane +
    * planeExtent).
    */
   int maxTileY;
   int originX;
   int planeExtent;
   int maxTileX;
   /**
    * minX, maxY, minY and maxX bound the second cell box, inclusive at both ends. inBounds and the
    * inRange methods test it, and the clamp methods copy it into MoveState.
    */
   int minX;
   int maxY;
   int originY;
   int minY;
   int minPlane;
   int maxX;
   static int stateA;
   static int stateB;
   /**
    * The camera's yaw, 0..2047: store x * -481081303, read cameraYaw * -4402151.
    */
   static int cameraYaw;
   /**
    * The south-west tile Y of the zone that zone updates refer to: store
    * x * -1418820417, read baseY * -963712193.
    */
   static int baseY;

   @Override
   public boolean isWalkable(int plane, int x, int y) {
      // A point passes when plane is at least minPlane and below minPlane + planeExtent, and its
      // cells x >> 6 and y >> 6 lie inclusively inside the origin box. For example, x = 3205 gives
      // cell 50, and negative values round down, so x = -1 gives cell -1.
      return plane >= -917625757 * this.minPlane && plane < -208083253 * this.planeExtent + this.minPlane * -879876937 && x >> 6 >= -940491027 * this.originX && x >> 6 <= -1112500481 * this.maxTileX && y >> 6 >= this.originY * -60956519 && y >> 6 <= 908192350 * this.maxTileY;
   }

   @Override
   public void clampUpper(MoveState state) {
      // Each field is only pulled toward its limit, never pushed away from it. The state's minX and
      // minY are lowered to minX and minY, and its maxX and maxY are raised to maxX and maxY. A state
      // already within limits is left unchanged.
      if(state.minX * 546610083 > 1756578177 * this.minX) {
         state.minX = this.minX * -1675738997;
      }

      if(178341683 * state.maxX < -783213001 * this.maxX) {
         state.maxX = -127599379 * this.maxX;
      }

      if(state.minY * -1886608901 > this.minY * -1979201453) {
         state.minY = this.minY * 1620900745;
      }

      if(state.maxY * -1084185477 < this.maxY * 634589909) {
         state.maxY = -1765847825 * this.maxY;
      }

   }

   @Override
   public void clampWithFlag(MoveState state, int flag) {
      try {
         // If the state's minX exceeds its limit and flag is at most -1706607727, this returns before
         // touching any field, so the other three clamps are skipped as well.
         if(state.minX * 546610083 > 1756578177 * this.minX) {
            if(flag <= -1706607727) {
               return;
            }

            state.minX = this.minX * -1675738997;
         }

         // Reached only when minX needed no clamp or flag was above -1706607727; from here on flag
         // plays no part.
         if(178341683 * state.maxX < -783213001 * this.maxX) {
            state.maxX = -127599379 * this.maxX;
         }

         if(state.minY * -1886608901 > this.minY * -1979201453) {
            state.minY = this.minY * 1620900745;
         }

         if(state.maxY * -1084185477 < this.maxY * 634589909) {
            state.maxY = -1765847825 * this.maxY;
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "l.z(" + ')');
      }
   }

   @Override
   public void clampEdgeC(MoveState state) {
      // Same four steps with the same constants as clampUpper.
      if(state.minX * 546610083 > 1756578177 * this.minX) {
         state.minX = this.minX * -1675738997;
      }

      if(178341683 * state.maxX < -783213001 * this.maxX) {
         state.maxX = -127599379 * this.maxX;
      }

      if(state.minY * -1886608901 > this.minY * -1979201453) {
         state.minY = this.minY * 1620900745;
      }

      if(state.maxY * -1084185477 < this.maxY * 634589909) {
         state.maxY = -1765847825 * this.maxY;
      }

   }

   @Override
   public boolean inRangeH(int x, int y) {
      // Inclusive on both ends. With cell bounds 50..51, x from 3200 through 3327 passes, since
      // 3327 >> 6 is 51 and 3328 >> 6 is 52.
      return x >> 6 >= 1756578177 * this.minX && x >> 6 <= -783213001 * this.maxX && y >> 6 >= -1979201453 * this.minY && y >> 6 <= 634589909 * this.maxY;
   }

   @Override
   public void clampEdgeB(MoveState state) {
      // Same four steps with the same constants as clampUpper.
      if(state.minX * 546610083 > 1756578177 * this.minX) {
         state.minX = this.minX * -1675738997;
      }

      if(178341683 * state.maxX < -783213001 * this.maxX) {
         state.maxX = -127599379 * this.maxX;
      }

      if(state.minY * -1886608901 > this.minY * -1979201453) {
         state.minY = this.minY * 1620900745;
      }

      if(state.maxY * -1084185477 < this.maxY * 634589909) {
         state.maxY = -1765847825 * this.maxY;
      }

   }

   @Override
   public Location findTileD(int x, int y) {
      // Passes 174069318 as check, a value inBounds never throws on, so out-of-bounds input simply
      // yields null.
      if(!this.inBounds(x, y, 174069318)) {
         return null;
      } else {
         // Translates x by the originX term minus the minX term, and y likewise with originY and
         // minY. offsetPoint and offsetFrom add back exactly these amounts, so the mappings undo
         // each other.
         int tileX = x + (-61883584 * this.originX - this.minX * 751853632);
         int tileY = y + (-174353856 * this.originY - this.minY * -2114841408);
         // The returned Location takes minPlane's value as its plane; no plane is given as input.
         return new Location(this.minPlane * -879876937, tileX, tileY);
      }
   }

   @Override
   public boolean inBounds(int x, int y, int check) {
      try {
         // Tests x's cell against minX..maxX first, then y's against minY..maxY, all inclusive. A
         // check of 818472348 throws IllegalStateException as soon as the x test passes; every
         // caller in this class passes a different value.
         if(x >> 6 >= 1756578177 * this.minX && x >> 6 <= -783213001 * this.maxX) {
            if(check == 818472348) {
               throw new IllegalStateException();
            }

            if(y >> 6 >= -1979201453 * this.minY) {
               if(check == 818472348) {
                  throw new IllegalStateException();
               }

               if(y >> 6 <= this.maxY * 634589909) {
                  if(check == 818472348) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "l.v(" + ')');
      }
   }

   @Override
   public Location findTile(int x, int y, int check) {
      try {
         // Same result as findTileD, but any RuntimeException is rethrown through
         // ColorUtils.wrapException with this method's label.
         if(!this.inBounds(x, y, -1163216201)) {
            return null;
         } else {
            int tileX = x + (-61883584 * this.originX - this.minX * 751853632);
            int tileY = y + (-174353856 * this.originY - this.minY * -2114841408);
            return new Location(this.minPlane * -879876937, tileX, tileY);
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "l.r(" + ')');
      }
   }

   @Override
   public void readBounds(Buffer buffer) {
      // Reads two unsigned bytes for the plane start and the plane count, then eight unsigned
      // shorts in the order originX, originY, maxTileX, maxTileY, minX, minY, maxX, maxY. The
      // input must be laid out in that order.
      this.minPlane = -159010789 * buffer.readUnsignedByte((byte)74);
      this.planeExtent = 1676223583 * buffer.readUnsignedByte((byte)-4);
      this.originX = -187642139 * buffer.readUnsignedShort(1978265753);
      this.originY = 1334109177 * buffer.readUnsignedShort(-540034278);
      this.maxTileX = 1111386367 * buffer.readUnsignedShort(1640548407);
      this.maxTileY = 730249710 * buffer.readUnsignedShort(847668071);
      this.minX = 1571749505 * buffer.readUnsignedShort(1207871549);
      this.minY = 464274450 * buffer.readUnsignedShort(-904434903);
      this.maxX = buffer.readUnsignedShort(1867506313) * 1012571577;
      this.maxY = 1019975293 * buffer.readUnsignedShort(-1907358468);
      this.finishRead((byte)-67);
   }

   @Override
   public void decode(Buffer buffer, byte check) {
      try {
         // Same read order as readBounds, but the constants applied while storing differ. Each
         // field is overwritten with the value read, with no range check.
         this.minPlane = buffer.readUnsignedByte((byte)24) * 1825700103;
         this.planeExtent = buffer.readUnsignedByte((byte)19) * -1231237405;
         this.originX = buffer.readUnsignedShort(-1044244013) * -187642139;
         this.originY = buffer.readUnsignedShort(1484360592) * 1334109177;
         this.maxTileX = buffer.readUnsignedShort(275691631) * 1111386367;
         this.maxTileY = buffer.readUnsignedShort(1823142044) * 1188556073;
         this.minX = buffer.readUnsignedShort(1815414527) * 1571749505;
         this.minY = buffer.readUnsignedShort(-1698608543) * -2020492325;
         this.maxX = buffer.readUnsignedShort(-1324643640) * -578881657;
         this.maxY = buffer.readUnsignedShort(810118457) * 1019975293;
         this.finishRead((byte)-3);
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "l.p(" + ')');
      }
   }

   @Override
   public void parse(Buffer buffer) {
      // Same ten reads in the same order, each stored with its own constant.
      this.minPlane = buffer.readUnsignedByte((byte)-70) * -2096295174;
      this.planeExtent = buffer.readUnsignedByte((byte)-8) * 1803396175;
      this.originX = buffer.readUnsignedShort(617902033) * -187642139;
      this.originY = buffer.readUnsignedShort(-157368577) * 1316590846;
      this.maxTileX = buffer.readUnsignedShort(7180984) * 623035532;
      this.maxTileY = buffer.readUnsignedShort(-834711106) * 1669937862;
      this.minX = buffer.readUnsignedShort(1467195599) * -1425810894;
      this.minY = buffer.readUnsignedShort(-840574766) * -2032279697;
      this.maxX = buffer.readUnsignedShort(-1283379886) * -1769633982;
      this.maxY = buffer.readUnsignedShort(820251092) * -2144168834;
      this.finishRead((byte)-104);
   }

   @Override
   public boolean isBlocked(int plane, int x, int y) {
      // Same shape of plane and origin-box test as isWalkable, with its own multipliers on several
      // bounds.
      return plane >= -879876937 * this.minPlane && plane < this.minPlane * -879876937 + this.planeExtent * -208083253 && x >> 6 >= -971342779 * this.originX && x >> 6 <= 43418348 * this.maxTileX && y >> 6 >= -1703704753 * this.originY && y >> 6 <= 1241448217 * this.maxTileY;
   }

   CollisionGrid() {
      try {
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "l.<init>(" + ')');
      }
   }

   @Override
   public boolean inRange(int x, int y) {
      return x >> 6 >= 1756578177 * this.minX && x >> 6 <= -783213001 * this.maxX && y >> 6 >= -1979201453 * this.minY && y >> 6 <= 634589909 * this.maxY;
   }

   @Override
   public Location locateTile(int x, int y) {
      // 1375504354 never triggers the throw in inBounds, so a point outside yields null.
      if(!this.inBounds(x, y, 1375504354)) {
         return null;
      } else {
         int tileX = x + (-61883584 * this.originX - this.minX * 751853632);
         int tileY = y + (-174353856 * this.originY - this.minY * -2114841408);
         return new Location(this.minPlane * -879876937, tileX, tileY);
      }
   }

   void resetA() {
   }

   @Override
   public int[] offsetFrom(int plane, int x, int y, int check) {
      try {
         // -327883108 is the only check value containsTile accepts without throwing, so a point
         // outside returns false normally here.
         if(!this.containsTile(plane, x, y, -327883108)) {
            // For a point outside, a check of 132317378 turns the null result into an
            // IllegalStateException.
            if(check == 132317378) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // Returns a new two-element array {x, y} moved by the reverse of findTile's
            // translation. A point mapped here and passed back to findTile returns to its input,
            // provided the mapped point passes inBounds.
            int[] offset = new int[]{x + (751853632 * this.minX - -61883584 * this.originX), -2114841408 * this.minY - -174353856 * this.originY + y};
            return offset;
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "l.u(" + ')');
      }
   }

   @Override
   public boolean inRangeX(int x, int y) {
      return x >> 6 >= 1756578177 * this.minX && x >> 6 <= -783213001 * this.maxX && y >> 6 >= -1979201453 * this.minY && y >> 6 <= 634589909 * this.maxY;
   }

   void resetB() {
   }

   @Override
   public void clampCorner(MoveState state) {
      // Same pull-toward-limit steps as clampUpper. The maxX, minY and maxY comparisons use their
      // own multipliers, and minY is stored with its own multiplier.
      if(state.minX * 546610083 > 1756578177 * this.minX) {
         state.minX = this.minX * -1675738997;
      }

      if(state.maxX * -88957813 < -783213001 * this.maxX) {
         state.maxX = -127599379 * this.maxX;
      }

      if(state.minY * 1708918483 > this.minY * 902265505) {
         state.minY = this.minY * -2124446225;
      }

      if(state.maxY * -697054385 < this.maxY * 563475040) {
         state.maxY = -1765847825 * this.maxY;
      }

   }

   @Override
   public void clampLower(MoveState state) {
      // Same steps again. The limit side of the minX, minY and maxY comparisons uses different
      // multipliers, and so does the stored maxX.
      if(state.minX * 546610083 > -1263043009 * this.minX) {
         state.minX = this.minX * -1675738997;
      }

      if(178341683 * state.maxX < -783213001 * this.maxX) {
         state.maxX = 409940217 * this.maxX;
      }

      if(state.minY * -1886608901 > 918347759 * this.minY) {
         state.minY = this.minY * 1620900745;
      }

      if(state.maxY * -1084185477 < -881812946 * this.maxY) {
         state.maxY = -1765847825 * this.maxY;
      }

   }

   void resetC() {
   }

   @Override
   public int[] offsetPoint(int plane, int x, int y) {
      // Same as offsetFrom without the check parameter; a point outside yields null.
      if(!this.containsTile(plane, x, y, -327883108)) {
         return null;
      } else {
         int[] offset = new int[]{x + (751853632 * this.minX - -61883584 * this.originX), -2114841408 * this.minY - -174353856 * this.originY + y};
         return offset;
      }
   }

   @Override
   public int[] projectPoint(int plane, int x, int y) {
      if(!this.containsTile(plane, x, y, -327883108)) {
         return null;
      } else {
         // Same shape as offsetPoint, but the originX and originY terms use different multipliers,
         // so this mapping need not reverse findTile's.
         int[] offset = new int[]{x + (751853632 * this.minX - 442860712 * this.originX), -2114841408 * this.minY - 23187888 * this.originY + y};
         return offset;
      }
   }

   @Override
   public boolean inRangeE(int x, int y) {
      // Same inclusive test as inRange, except that the maxX and minY bounds use different
      // multipliers.
      return x >> 6 >= 1756578177 * this.minX && x >> 6 <= 1309007584 * this.maxX && y >> 6 >= -1504964975 * this.minY && y >> 6 <= 634589909 * this.maxY;
   }

   @Override
   public boolean containsTile(int plane, int x, int y, int check) {
      try {
         // Returns false without looking at check when plane is below minPlane. Past that test, a
         // check other than -327883108 throws IllegalStateException on every path except an x cell
         // below originX, which returns false.
         if(plane >= -879876937 * this.minPlane) {
            if(plane < -879876937 * this.minPlane + -208083253 * this.planeExtent) {
               if(x >> 6 >= -940491027 * this.originX) {
                  if(check != -327883108) {
                     throw new IllegalStateException();
                  }

                  if(x >> 6 <= -1112500481 * this.maxTileX) {
                     if(check != -327883108) {
                        throw new IllegalStateException();
                     }

                     // y is tested only after plane and x pass, and is inclusive at both ends.
                     if(y >> 6 >= this.originY * -1613337015 && y >> 6 <= 1241448217 * this.maxTileY) {
                        if(check != -327883108) {
                           throw new IllegalStateException();
                        }

                        return true;
                     }
                  }
               }

               return false;
            }

            if(check != -327883108) {
               throw new IllegalStateException();
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "l.n(" + ')');
      }
   }

   /**
    * Called last by readBounds, decode and parse, after all ten fields are set.
    */
   void finishRead(byte check) {
      try {
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "l.q(" + ')');
      }
   }

   // Handles the child-script opcodes 100-102 and 200-201; returns 2 for any other opcode.
   static int runScript(int opcode, ScriptContext context, boolean second, int guard) {
      // Every handled opcode returns 1. A guard of 1947579350 throws IllegalStateException on each
      // path. Results are written into ScriptStack.intStack.
      try {
         ScriptDef script;
         // Opcode 100 moves the stack pointer down and reads parentId, slot and childIndex from
         // three consecutive stack entries starting there. It then creates a new child under that
         // parent at childIndex.
         if(opcode == 100) {
            if(guard == 1947579350) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -1947520025;
               int parentId = ScriptStack.intStack[ScriptStack.intSp * 313560965];
               int slot = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
               int childIndex = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 2];
               // A slot of 0 is rejected with a plain RuntimeException.
               if(slot == 0) {
                  if(guard == 1947579350) {
                     throw new IllegalStateException();
                  } else {
                     throw new RuntimeException();
                  }
               } else {
                  ScriptDef parent = GameCanvas.lookupEntry(parentId, 313560965);
                  // A parent with no children array gets one just long enough for childIndex.
                  if(null == parent.children) {
                     if(guard == 1947579350) {
                        throw new IllegalStateException();
                     } else {
                        parent.children = new ScriptDef[childIndex + 1];
                     }
                  }

                  // A too-short array is replaced by a copy of length childIndex + 1; the new tail
                  // entries start null.
                  if(parent.children.length <= childIndex) {
                     ScriptDef[] grown = new ScriptDef[childIndex + 1];

                     for(int index = 0; index < parent.children.length; ++index) {
                        grown[index] = parent.children[index];
                     }

                     parent.children = grown;
                  }

                  // Children must be added without gaps. With children 0 and 1 present, adding
                  // index 4 grows the array to 5 and then throws RuntimeException with message
                  // "3", because index 3 is still null. Index 0 skips this test, and an existing
                  // child at childIndex is overwritten.
                  if(childIndex > 0 && null == parent.children[childIndex - 1]) {
                     throw new RuntimeException("" + (childIndex - 1));
                  } else {
                     ScriptDef child = new ScriptDef();
                     child.type = slot * 568577325;
                     // The child's id is set to the parent's id, and parentId is derived from it.
                     // Opcode 101 relies on this: looking up the child's id reaches the parent.
                     child.parentId = (child.id = parent.id * 1) * -1737438647;
                     child.childIndex = childIndex * 1803201399;
                     child.isModern = true;
                     parent.children[childIndex] = child;
                     // second makes ComponentStateA.activeScript the target holder; otherwise
                     // ItemDef.scriptDef is used. Opcodes 101, 200 and 201 make the same
                     // choice.
                     if(second) {
                        if(guard == 1947579350) {
                           throw new IllegalStateException();
                        } else {
                           ComponentStateA.activeScript = child;
                        }
                     } else {
                        ItemDef.scriptDef = child;
                     }

                     // The parent is invalidated after its children array changes; opcodes 101 and
                     // 102 do the same.
                     Settings2.invalidateWidget(parent, 529400812);
                     return 1;
                  }
               }
            }
         } else {
            if(opcode == 101) {
               if(second) {
                  if(guard == 1947579350) {
                     throw new IllegalStateException();
                  }

                  script = ComponentStateA.activeScript;
               } else {
                  script = ItemDef.scriptDef;
               }

               ScriptDef current = script;
               // Looks up the target's id, which opcode 100 set to the parent's id, and clears
               // that parent's entry at the target's childIndex. The array keeps its length, so
               // later entries stay at their indices.
               ScriptDef parent = GameCanvas.lookupEntry(-938462923 * current.id, 313560965);
               parent.children[970038855 * current.childIndex] = null;
               Settings2.invalidateWidget(parent, 529400812);
               return 1;
            }

            if(102 == opcode) {
               if(guard == 1947579350) {
                  throw new IllegalStateException();
               }

               // Opcode 102 reads one id at the adjusted stack pointer and drops the whole
               // children array of that entry.
               script = GameCanvas.lookupEntry(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], 313560965);
               script.children = null;
               Settings2.invalidateWidget(script, 529400812);
               return 1;
            }

            if(200 == opcode) {
               if(guard == 1947579350) {
                  throw new IllegalStateException();
               } else {
                  // Opcode 200 reads parentId and childId from two consecutive entries. It then
                  // writes a single result, 1 or 0, into the entry just below the readjusted stack
                  // pointer.
                  ScriptStack.intSp -= 133309082;
                  int parentId = ScriptStack.intStack[ScriptStack.intSp * 313560965];
                  int childId = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
                  script = TileDecoder.getSubEntry(parentId, childId, -2006936597);
                  if(null != script) {
                     if(guard == 1947579350) {
                        throw new IllegalStateException();
                     } else if(childId != -1) {
                        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1;
                        if(second) {
                           if(guard == 1947579350) {
                              throw new IllegalStateException();
                           } else {
                              ComponentStateA.activeScript = script;
                              return 1;
                           }
                        } else {
                           ItemDef.scriptDef = script;
                           return 1;
                        }
                     } else {
                        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                        return 1;
                     }
                  } else {
                     ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                     return 1;
                  }
               }
            } else {
               if(opcode == 201) {
                  if(guard == 1947579350) {
                     throw new IllegalStateException();
                  }

                  // Opcode 201 reads one id. When lookupEntry returns non-null, it reports 1 and
                  // makes that entry the target; otherwise it reports 0.
                  script = GameCanvas.lookupEntry(ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965], 313560965);
                  if(null != script) {
                     ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1;
                     if(second) {
                        if(guard == 1947579350) {
                           throw new IllegalStateException();
                        }

                        ComponentStateA.activeScript = script;
                     } else {
                        ItemDef.scriptDef = script;
                     }
                  } else {
                     ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
                  }

                  return 1;
               }

               // Any opcode not handled above falls through to 2 and leaves the stack untouched.
               return 2;
            }
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "l.u(" + ')');
      }
   }
}
