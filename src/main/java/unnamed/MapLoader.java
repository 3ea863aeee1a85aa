/*
 * Decodes a map bundle from two buffers and runs a few unrelated static client helpers. Each
 * readBundle variant reads base fields from the header buffer through readBase, then three
 * count-prefixed blocks from the data buffer in a fixed order: SquareCoords into primarySet,
 * EffectEntry into secondarySet, and records into entries. processSquares and processTiles walk
 * those sets and pass each element's plane and sizeX to takeInSquare, so they need a bundle read
 * first while the sets are still null. The static methods cover integer script opcodes on
 * ScriptStack.intStack, unlinking a container by id, queueing a ChunkValidator, and scrollbar
 * input for a widget.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class MapLoader extends MoveState {

  /**
   * Replaced by a new LinkedList of ScriptEntry on each entry-list read, so a second read discards
   * the entries of the first rather than appending to them.
   */
  List entries;

  static final int MAX_ITEMS = 12;

  /**
   * Holds the SquareCoords from the first data block; it stays null until a readBundle method
   * runs, and processSquares iterates it directly.
   */
  HashSet primarySet;

  /**
   * Holds the EffectEntry values from the second data block; processTiles iterates it, so it also
   * needs a prior bundle read.
   */
  HashSet secondarySet;

  MapLoader() {
    super();
  }

  // Reads the base fields, then the coordinate set, the effect set and the entry list.
  void readBundleFull(Buffer headerBuf, Buffer dataBuf, int mode, boolean filter) {
    readBase(headerBuf, mode, -2013290920);
    // The count serves only as the loop bound and the HashSet's initial capacity; the set can end
    // up smaller, because failed decodes are skipped and elements equal under equals are stored
    // once.
    int coordCount = dataBuf.readUShortSmart(1952517506);
    this.primarySet = new HashSet(coordCount);

    for (int i = 0; i < coordCount; i++) {
      SquareCoords coord = new SquareCoords();
      try {
        // An IllegalStateException from decode drops only this element, and the loop still runs
        // coordCount times in total.
        coord.decode(dataBuf, -1364874897);
      } catch (IllegalStateException ignored) {
        continue;
      }
      this.primarySet.add(coord);
    }

    int effectCount = dataBuf.readUShortSmart(-1711376485);
    this.secondarySet = new HashSet(effectCount);

    for (int i = 0; i < effectCount; i++) {
      EffectEntry fx = new EffectEntry();
      try {
        fx.decode(dataBuf, -1882974252);
      } catch (IllegalStateException ignored) {
        continue;
      }
      this.secondarySet.add(fx);
    }

    // The entry list is the last block in the data buffer, so this call must follow both set
    // loops.
    readEntries(dataBuf, filter, -422768026);
  }

  // Reads the base fields, then the coordinate set, the effect set and the entry list.
  void readBundleAlt(Buffer headerBuf, Buffer dataBuf, int mode, boolean filter) {
    // Same block order and skipping rules as readBundleFull; only the constant arguments passed to
    // the helpers differ.
    readBase(headerBuf, mode, -1376535053);
    int coordCount = dataBuf.readUShortSmart(-475038804);
    this.primarySet = new HashSet(coordCount);

    for (int i = 0; i < coordCount; i++) {
      SquareCoords coord = new SquareCoords();
      try {
        coord.decode(dataBuf, -2074907222);
      } catch (IllegalStateException ignored) {
        continue;
      }
      this.primarySet.add(coord);
    }

    int effectCount = dataBuf.readUShortSmart(261909566);
    this.secondarySet = new HashSet(effectCount);

    for (int i = 0; i < effectCount; i++) {
      EffectEntry fx = new EffectEntry();
      try {
        fx.decode(dataBuf, -380184919);
      } catch (IllegalStateException ignored) {
        continue;
      }
      this.secondarySet.add(fx);
    }

    readEntries(dataBuf, filter, 5383965);
  }

  // Reads the base fields, then the coordinate set, the effect set and the entry list.
  void readBundleLegacy(Buffer headerBuf, Buffer dataBuf, int mode, boolean filter) {
    // Same block order and skipping rules as the other bundle readers.
    readBase(headerBuf, mode, -1675612143);
    int coordCount = dataBuf.readUShortSmart(96701028);
    this.primarySet = new HashSet(coordCount);

    for (int i = 0; i < coordCount; i++) {
      SquareCoords coord = new SquareCoords();
      try {
        coord.decode(dataBuf, 1080029863);
      } catch (IllegalStateException ignored) {
        continue;
      }
      this.primarySet.add(coord);
    }

    int effectCount = dataBuf.readUShortSmart(1828136723);
    this.secondarySet = new HashSet(effectCount);

    for (int i = 0; i < effectCount; i++) {
      EffectEntry fx = new EffectEntry();
      try {
        fx.decode(dataBuf, -283024854);
      } catch (IllegalStateException ignored) {
        continue;
      }
      this.secondarySet.add(fx);
    }

    readEntries(dataBuf, filter, 311713562);
  }

  // Reads the base fields, then the coordinate set, the effect set and the entry list.
  void readBundleWithFlag(Buffer headerBuf, Buffer dataBuf, int mode, boolean filter, int flag) {
    // Every read, readEntries included, sits inside one try, so any RuntimeException is passed to
    // ColorUtils.wrapException with the label "an.cs()", and whatever that returns is thrown.
    try {
      readBase(headerBuf, mode, -2038972954);
      int coordCount = dataBuf.readUShortSmart(-327677644);
      this.primarySet = new HashSet(coordCount);

      for (int i = 0; i < coordCount; i++) {
        if (flag == -1711600506) {
          throw new IllegalStateException();
        }
        SquareCoords coord = new SquareCoords();
        try {
          coord.decode(dataBuf, -443857335);
        } catch (IllegalStateException ignored) {
          continue;
        }
        this.primarySet.add(coord);
      }

      int effectCount = dataBuf.readUShortSmart(842491871);
      this.secondarySet = new HashSet(effectCount);

      for (int i = 0; i < effectCount; i++) {
        if (flag == -1711600506) {
          throw new IllegalStateException();
        }
        EffectEntry fx = new EffectEntry();
        try {
          fx.decode(dataBuf, -1114535893);
        } catch (IllegalStateException ignored) {
          continue;
        }
        this.secondarySet.add(fx);
      }

      readEntries(dataBuf, filter, -317910906);
    } catch (RuntimeException ex) {
      throw ColorUtils.wrapException(ex, new StringBuilder().append("an.cs(").append(')').toString());
    }
  }

  // Reads the entry list; entries whose flag byte is 1 are kept only when filter is set.
  void readEntries(Buffer buf, boolean filter, int flag) {
    try {
      // The list is created before the count is read, so an exception partway through leaves
      // entries holding only the records added so far.
      this.entries = new LinkedList();
      int count = buf.readUShortSmart(979063382);

      for (int i = 0; i < count; i++) {
        if (flag == -1151614987) {
          throw new IllegalStateException();
        }

        // Each record is a short type, an int handed to the Location constructor and a flag byte,
        // read in that order.
        int type = buf.readShort((short) -25122);
        Location pos = new Location(buf.readInt(562340943));
        // Only a byte of exactly 1 gives quality 1; any other value, such as 0 or 2, gives 0.
        int quality = buf.readByte((byte) 19) == 1 ? 1 : 0;
        // Every byte of a record is read before this test, so a dropped record still leaves the
        // buffer at the start of the next one. Example: with filter false, a record whose byte is
        // 1 is read but not added; with filter true, every record is added.
        if (filter || quality == 0) {
          if (flag == -1151614987) {
            throw new IllegalStateException();
          }

          // Only the position and the type come from the buffer; the first and last constructor
          // arguments are null.
          ScriptEntry entry = new ScriptEntry(null, pos, type, null);
          this.entries.add(entry);
        }
      }
    } catch (RuntimeException ex) {
      throw ColorUtils.wrapException(ex, new StringBuilder().append("an.cg(").append(')').toString());
    }
  }

  // Reads the entry list; entries whose flag byte is 1 are kept only when filter is set.
  void readLinkedEntries(Buffer buf, boolean filter) {
    // Same record layout and keep rule as readEntries, but without the exception wrapping.
    this.entries = new LinkedList();
    int count = buf.readUShortSmart(988363441);

    for (int i = 0; i < count; i++) {
      int type = buf.readShort((short) -24930);
      Location pos = new Location(buf.readInt(562340943));
      int quality = buf.readByte((byte) -9) == 1 ? 1 : 0;
      if (filter || quality == 0) {
        ScriptEntry entry = new ScriptEntry(null, pos, type, null);
        this.entries.add(entry);
      }
    }
  }

  // Takes the map square of every whole square into the bounds.
  void processSquares(byte guard) {
    for (SquareCoords coords : (HashSet<SquareCoords>) this.primarySet) {
      // plane and sizeX are scaled by fixed multipliers before being passed on; processTiles
      // applies the same pair to each EffectEntry.
      takeInSquare(coords.plane * -317022193, coords.sizeX * 796055175);
    }
  }

  // Takes the map square of every chunk into the bounds.
  void processTiles(byte guard) {
    for (EffectEntry chunk : (HashSet<EffectEntry>) this.secondarySet) {
      takeInSquare(chunk.plane * -317022193, chunk.sizeX * 796055175);
    }
  }

  // Reads the entry list; entries whose flag byte is 1 are kept only when filter is set.
  void readPlainEntries(Buffer buf, boolean filter) {
    // Same record layout and keep rule as readEntries, but without the exception wrapping.
    this.entries = new LinkedList();
    int count = buf.readUShortSmart(-70953495);

    for (int i = 0; i < count; i++) {
      int type = buf.readShort((short) 7816);
      Location pos = new Location(buf.readInt(562340943));
      int quality = buf.readByte((byte) 76) == 1 ? 1 : 0;
      if (filter || quality == 0) {
        ScriptEntry entry = new ScriptEntry(null, pos, type, null);
        this.entries.add(entry);
      }
    }
  }

  /**
   * Runs one integer operation from the 4000 range on ScriptStack.intStack. It returns 1 when it
   * handles the opcode, or 2 so the caller can try another handler. Binary forms move intSp, read
   * a and b from consecutive slots at the new index, then move intSp again and write one result
   * into the slot just below it.
   */
  static int executeOpcode(int opcode, ScriptContext ctx, boolean skipHooks, int guard) {
    try {
      int a;
      int b;
      if (4000 == opcode) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[ScriptStack.intSp * 313560965];
        b = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
        // Addition wraps on int overflow, so Integer.MAX_VALUE plus 1 gives Integer.MIN_VALUE.
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = a + b;
        return 1;
      } else if (4001 == opcode) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[ScriptStack.intSp * 313560965];
        b = ScriptStack.intStack[1 + ScriptStack.intSp * 313560965];
        // a is the lower slot, so the result is a - b; for example, 10 and 3 give 7.
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = a - b;
        return 1;
      } else if (4002 == opcode) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[313560965 * ScriptStack.intSp];
        b = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = b * a;
        return 1;
      } else if (4003 == opcode) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[ScriptStack.intSp * 313560965];
        b = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
        // Division truncates toward zero, so -7 and 2 give -3; a b of 0 raises
        // ArithmeticException, which the outer catch passes to wrapException.
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = a / b;
        return 1;
      } else if (4004 == opcode) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        a = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
        // Math.random is in [0, 1), so an a of 6 yields 0 to 5.
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = (int) (Math.random() * a);
        return 1;
      } else if (4005 == opcode) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        a = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
        // The + 1 makes the bound inclusive, so an a of 6 yields 0 to 6.
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = (int) (Math.random() * (a + 1));
        return 1;
      } else if (opcode == 4006) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        ScriptStack.intSp -= -1814210943;
        a = ScriptStack.intStack[ScriptStack.intSp * 313560965];
        b = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
        int c = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 2];
        int d = ScriptStack.intStack[3 + ScriptStack.intSp * 313560965];
        int e = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 4];
        // Linearly maps e from the range c..d onto a..b: a=0, b=100, c=10, d=20, e=15 gives 0 +
        // 100*5/10 = 50. If d equals c, the division throws ArithmeticException.
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = a + (b - a) * (e - c) / (d - c);
        return 1;
      } else if (opcode == 4007) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[ScriptStack.intSp * 313560965];
        b = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
        // Adds b percent of a: a=200, b=15 gives 200 + 3000/100 = 230; the percentage is
        // truncated, so a=10, b=15 gives 10 + 1 = 11.
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = a + a * b / 100;
        return 1;
      } else if (4008 == opcode) {
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[ScriptStack.intSp * 313560965];
        b = ScriptStack.intStack[313560965 * ScriptStack.intSp + 1];
        // Sets bit b of a: a=5 (101) and b=1 give 7 (111). Java keeps only the low five bits of
        // the shift distance, so b=33 acts as 1.
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = a | 1 << b;
        return 1;
      } else if (opcode == 4009) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[ScriptStack.intSp * 313560965];
        b = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
        // -1 - (1 << b) equals ~(1 << b), so this clears bit b: a=7 and b=1 give 5.
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = a & -1 - (1 << b);
        return 1;
      } else if (4010 == opcode) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[ScriptStack.intSp * 313560965];
        b = ScriptStack.intStack[1 + ScriptStack.intSp * 313560965];
        // Pushes 1 when bit b of a is set, else 0: a=5 gives 1 for b=2 and 0 for b=1.
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = (a & 1 << b) != 0 ? 1 : 0;
        return 1;
      } else if (opcode == 4011) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[ScriptStack.intSp * 313560965];
        b = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
        // The remainder takes the sign of a, so -7 and 3 give -1; a b of 0 throws
        // ArithmeticException.
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = a % b;
        return 1;
      } else if (opcode == 4012) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[ScriptStack.intSp * 313560965];
        b = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
        // A base of 0 gives 0 for every exponent, including 0, where Math.pow would return 1.
        // Otherwise the double is cast down: 2 and 10 give 1024, 2 and -1 give 0, and results
        // beyond int range saturate at Integer.MAX_VALUE.
        if (a == 0) {
          ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
        } else {
          ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = (int) Math.pow(a, b);
        }
        return 1;
      } else if (opcode == 4013) {
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[313560965 * ScriptStack.intSp];
        b = ScriptStack.intStack[1 + ScriptStack.intSp * 313560965];
        // Takes the b-th root of a; a zero base yields 0 before the switch is reached.
        if (0 == a) {
          if (guard == -1811845846) {
            throw new IllegalStateException();
          }
          ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
          return 1;
        } else {
          switch (b) {
            case 0:
              // A root index of 0 has no defined root, so the result is Integer.MAX_VALUE.
              ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = Integer.MAX_VALUE;
              break;
            case 1:
              ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = a;
              break;
            case 2:
              // The square root of a negative a is NaN, which casts to 0; cbrt keeps the sign, so
              // -27 gives -3.
              ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = (int) Math.sqrt(a);
              break;
            case 3:
              ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = (int) Math.cbrt(a);
              break;
            case 4:
              ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = (int) Math.sqrt(Math.sqrt(a));
              break;
            default:
              // Other indices use the power 1.0 / b, truncated; a negative b inverts the value, so
              // a=4 and b=-1 give 0.25, which becomes 0.
              ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = (int) Math.pow(a, 1.0 / b);
          }

          return 1;
        }
      } else if (4014 == opcode) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[313560965 * ScriptStack.intSp];
        b = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = a & b;
        return 1;
      } else if (opcode == 4015) {
        ScriptStack.intSp -= 133309082;
        a = ScriptStack.intStack[ScriptStack.intSp * 313560965];
        b = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = a | b;
        return 1;
      } else if (opcode == 4018) {
        if (guard == -1811845846) {
          throw new IllegalStateException();
        }
        ScriptStack.intSp -= -1947520025;
        // The operands are widened to long, so fa * fc is formed in 64 bits: 100000, 1000 and
        // 100000 give 10000000, where the int product would already have overflowed. An fb of 0
        // throws.
        long fa = ScriptStack.intStack[ScriptStack.intSp * 313560965];
        long fb = ScriptStack.intStack[ScriptStack.intSp * 313560965 + 1];
        long fc = ScriptStack.intStack[2 + ScriptStack.intSp * 313560965];
        ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = (int) (fa * fc / fb);
        return 1;
      } else {
        // Opcodes not handled here, including 4016 and 4017, leave the stack untouched.
        return 2;
      }
    } catch (RuntimeException ex) {
      throw ColorUtils.wrapException(ex, new StringBuilder().append("an.ab(").append(')').toString());
    }
  }

  // Looks up a container by id and refreshes it if it exists.
  static void triggerEffect(int containerId, int flag) {
    try {
      // Looks the id up in the static containers map; unlink is called only on a container
      // actually found, and a missing id leaves nothing to unlink.
      ItemContainer container = (ItemContainer) ItemContainer.containers.get(containerId);
      if (container == null) {
        if (flag < 466736817) {
          return;
        }
        throw new IllegalStateException();
      } else {
        container.unlink();
      }
    } catch (RuntimeException ex) {
      throw ColorUtils.wrapException(ex, new StringBuilder().append("an.p(").append(')').toString());
    }
  }

  // Queues a new entry and adds its size to the running total.
  static void addPendingEntry(DataReceiver source, String host, int flag) {
    try {
      // Each call appends a new ChunkValidator to client.validators and grows pendingSize by
      // download.count times a fixed multiplier, so the total builds up across calls rather than
      // being recomputed.
      ChunkValidator download = new ChunkValidator(source, host);
      client.validators.add(download);
      client.pendingSize += 1244109549 * download.count;
    } catch (RuntimeException ex) {
      throw ColorUtils.wrapException(ex, new StringBuilder().append("an.ev(").append(')').toString());
    }
  }

  // Handles scrollbar arrow clicks, thumb dragging and mouse-wheel scrolling for a widget.
  static final void handleDragInput(ScriptDef widget, int panelX, int panelY, int panelH, int panelW, int winX, int winY, int flag) {
    try {
      // The margin is nonzero only when the previous call left scrollbarDragging set, and it
      // widens the thumb's hit strip by the scaled margin on each side. The flag is cleared just
      // below and set again only if this call handles a thumb drag.
      if (client.scrollbarDragging) {
        if (flag != -1006882337) {
          throw new IllegalStateException();
        }
        client.scrollbarGrabMargin = -1299569248;
      } else {
        client.scrollbarGrabMargin = 0;
      }

      client.scrollbarDragging = false;
      scroll: {
        // Click handling runs when the scaled button value is 1, or when ActorState.initialized is
        // false and it is 4; otherwise the labeled block is skipped and only wheel scrolling is
        // checked.
        if (-1174248655 * MouseHandler.currentButton != 1) {
          if (flag != -1006882337) {
            throw new IllegalStateException();
          }
          if (ActorState.initialized) {
            break scroll;
          }
          if (flag != -1006882337) {
            throw new IllegalStateException();
          }
          if (4 != MouseHandler.currentButton * -1174248655) {
            break scroll;
          }
          if (flag != -1006882337) {
            throw new IllegalStateException();
          }
        }

        // Top arrow
        if (winX >= panelX && winX < panelX + 16) {
          if (flag != -1006882337) {
            throw new IllegalStateException();
          }
          if (winY >= panelY) {
            if (flag != -1006882337) {
              throw new IllegalStateException();
            }
            if (winY < panelY + 16) {
              if (flag != -1006882337) {
                throw new IllegalStateException();
              }
              // Each arrow hit changes scrollY by a fixed step, invalidates the widget and leaves
              // the block, so one input hits at most one region; the top and bottom arrows step
              // scrollY in opposite directions.
              widget.scrollY -= -1714436924;
              Settings2.invalidateWidget(widget, 529400812);
              break scroll;
            }
          }
        }

        // Bottom arrow
        if (winX >= panelX) {
          if (flag != -1006882337) {
            throw new IllegalStateException();
          }
          if (winX < panelX + 16) {
            if (flag != -1006882337) {
              throw new IllegalStateException();
            }
            if (winY >= panelY + panelH - 16) {
              if (flag != -1006882337) {
                return;
              }
              if (winY < panelY + panelH) {
                if (flag != -1006882337) {
                  throw new IllegalStateException();
                }
                widget.scrollY -= 1714436924;
                Settings2.invalidateWidget(widget, 529400812);
                break scroll;
              }
            }
          }
        }

        // Thumb drag along the track
        if (winX >= panelX - client.scrollbarGrabMargin * -1280891227
            && winX < 16 + (panelX + client.scrollbarGrabMargin * -1280891227)) {
          if (flag != -1006882337) {
            throw new IllegalStateException();
          }
          if (winY >= panelY + 16) {
            if (flag != -1006882337) {
              return;
            }
            if (winY < panelY + panelH - 16) {
              if (flag != -1006882337) {
                throw new IllegalStateException();
              }
              // The track is the strip minus its two 16-pixel arrows, and the thumb length is
              // panelH times trackH / panelW, at least 8. Example: panelH=100 and panelW=400 give
              // trackH 68 and dragW 100*68/400 = 17.
              int trackH = panelH - 32;
              int dragW = panelH * trackH / panelW;
              if (dragW < 8) {
                dragW = 8;
              }

              // yOff measures the pointer from the track top, less half the thumb, so the thumb
              // centres on the pointer; with panelY=0 and winY=40, yOff = 40 - 16 - 8 = 16.
              int yOff = winY - panelY - 16 - dragW / 2;
              int scrollRange = trackH - dragW;
              // Maps yOff over scrollRange onto 0..panelW-panelH before the fixed multiplier.
              // Continuing the example, scrollRange is 51, so 300*16/51 = 94, and a yOff of 51
              // would give 300. A pointer within half a thumb of the track top gives a negative
              // yOff and so a negative value.
              widget.scrollY = 645132593 * ((panelW - panelH) * yOff / scrollRange);
              Settings2.invalidateWidget(widget, 529400812);
              // Setting this makes the next call start with the wider grab margin.
              client.scrollbarDragging = true;
            }
          }
        }
      }

      // The wheel check runs after the labeled block and does not depend on it, so one call can
      // apply both a click step and a wheel step.
      if (-1310890605 * client.mouseWheelRotation != 0) {
        if (flag != -1006882337) {
          throw new IllegalStateException();
        }
        // The wheel zone reaches from panelX, offset by the scaled widget width, to the bar's
        // right edge, and vertically from panelY to panelY + panelH inclusive.
        if (winX >= panelX - -1115212787 * widget.width && winY >= panelY) {
          if (flag != -1006882337) {
            throw new IllegalStateException();
          }
          if (winX < panelX + 16) {
            if (flag != -1006882337) {
              throw new IllegalStateException();
            }
            if (winY <= panelY + panelH) {
              if (flag != -1006882337) {
                throw new IllegalStateException();
              }
              // The scaled wheel rotation is added, so its sign sets the scroll direction.
              widget.scrollY += 1351436839 * client.mouseWheelRotation;
              Settings2.invalidateWidget(widget, 529400812);
            }
          }
        }
      }
    } catch (RuntimeException ex) {
      throw ColorUtils.wrapException(ex, new StringBuilder().append("an.id(").append(')').toString());
    }
  }
}
