/*
 * Keeps item containers in a shared hash table keyed by container id. Each container holds
 * parallel arrays of item ids and stack sizes, where id -1 with size 0 marks an empty slot. The
 * static setters create a container on first write and grow both arrays together, so the two
 * arrays keep equal length. The readers return 0 or -1 for a missing container or an out-of-range
 * slot, and the clear methods empty slots without shrinking. The class also stores archive
 * references, picks a clock implementation and redraws a widget group's tree.
 */
package unnamed;

import net.runelite.api.Item;
import net.runelite.rs.api.RSItemContainer;

public class ItemContainer extends HashLinkNode implements RSItemContainer {

  public static final int CONTAINER_ID = 1401;

  public static final int SLOT_LIMIT = 32;

  public static int rl$lastCycle;

  public static int rl$lastContainer;

  static final int FLAG_MASK = 24624;

  static int lastUpdate;

  static final int MASK_ALL = 16777215;

  static final int HEADER_SIZE = 14;

  static final int ENTRY_SIZE = 39;

  /**
   * Shared by every container; reset swaps in a fresh table and drops every entry.
   */
  static NodeHashTable containers = new NodeHashTable(32);


  static final int MAX_SLOTS = 2;

  int[] stackSizes;

  int[] itemIds;

  /**
   * A new container starts with a single empty slot.
   */
  ItemContainer() {
  try {
  itemIds = new int[]{-1};
  stackSizes = new int[]{0};
  } catch (RuntimeException ex) {
  throw ColorUtils.wrapException(ex, "bz.<init>(" + ')');
  }
  }

  /**
   * Calls unlink on the container node found for the id; a missing id does nothing.
   */
  static void refreshContainer(int id) {
    ItemContainer container = (ItemContainer)containers.get(id);
    if(container == null) {
      return;
    }

    container.unlink();
  }

  /**
   * Sums stack sizes over every slot holding itemId; for ids {5,-1,5} and sizes {10,0,3}, asking
   * for 5 gives 13. An itemId of -1 returns 0 rather than counting empty slots.
   */
  static int countItem(int id, int itemId) {
    ItemContainer container = (ItemContainer)containers.get(id);
    if(null == container) {
      return 0;
    }
    else if(-1 == itemId) {
      return 0;
    }
    else {
      int total = 0;

      // Bounds the loop by stackSizes while indexing itemIds, relying on the setters keeping both
      // arrays the same length.
      for(int slot = 0; slot < container.stackSizes.length; ++slot) {
        if(itemId == container.itemIds[slot]) {
          total += container.stackSizes[slot];
        }
      }

      return total;
    }
  }

  static int getStackSize(int id, int slot) {
    ItemContainer container = (ItemContainer)containers.get(id);
    if(container == null) {
      return 0;
    }
    else {
      return slot >= 0 && slot < container.stackSizes.length?container.stackSizes[slot]:0;
    }
  }

  static int getQuantity(int id, int slot) {
    ItemContainer container = (ItemContainer)containers.get(id);
    if(container == null) {
      return 0;
    }
    else {
      return slot >= 0 && slot < container.stackSizes.length?container.stackSizes[slot]:0;
    }
  }

  /**
   * Returns -1, the empty-slot id, when the container or slot does not exist, so callers cannot
   * tell a missing slot from an empty one.
   */
  static int getItemId(int id, int slot) {
    ItemContainer container = (ItemContainer)containers.get(id);
    if(null == container) {
      return -1;
    }
    else {
      return slot >= 0 && slot < container.itemIds.length?container.itemIds[slot]:-1;
    }
  }

  /**
   * Catches Throwable rather than only exceptions, so an Error raised while constructing
   * ClockTicker also falls back to Fallback.
   */
  public static Processor createFetcher(int check) {
    try {
      try {
        return new ClockTicker();
      } catch (Throwable error) {
        return new Fallback();
      }
    } catch (RuntimeException ex) {
      throw ColorUtils.wrapException(ex, "bz.p(" + ')');
    }
  }

  /**
   * Empties every slot but keeps the array length and leaves the container in the table.
   */
  static void clearContainer(int id) {
    ItemContainer container = (ItemContainer)containers.get(id);
    if(null == container) {
      return;
    }

    for(int slot = 0; slot < container.itemIds.length; ++slot) {
      container.itemIds[slot] = -1;
      container.stackSizes[slot] = 0;
    }

  }

  static void resetContainer(int id) {
    ItemContainer container = (ItemContainer)containers.get(id);
    if(null == container) {
      return;
    }

    for(int slot = 0; slot < container.itemIds.length; ++slot) {
      container.itemIds[slot] = -1;
      container.stackSizes[slot] = 0;
    }

  }

  /**
   * Writes one slot, creating the container if the id is new and growing the arrays to slot + 1
   * when needed; slot must be non-negative.
   */
  static void setItem(int id, int slot, int itemId, int quantity) {
    ItemContainer container = (ItemContainer)containers.get(id);
    if(null == container) {
      container = new ItemContainer();
      containers.put(container, id);
    }

    if(container.itemIds.length <= slot) {
      // Growing from length 1 to write slot 3: both arrays become length 4, index 0 is copied,
      // indices 1 and 2 are set empty, and slot 3 is written below.
      int[] newIds = new int[slot + 1];
      int[] newSizes = new int[slot + 1];

      for(int index = 0; index < container.itemIds.length; ++index) {
        newIds[index] = container.itemIds[index];
        newSizes[index] = container.stackSizes[index];
      }

      // Without this fill the gap slots would keep id 0, and readers would report 0 there instead
      // of the empty id -1.
      for(int index = container.itemIds.length; index < slot; ++index) {
        newIds[index] = -1;
        newSizes[index] = 0;
      }

      container.itemIds = newIds;
      container.stackSizes = newSizes;
    }

    container.itemIds[slot] = itemId;
    container.stackSizes[slot] = quantity;
  }

  static void clearAll(int id) {
    ItemContainer container = (ItemContainer)containers.get(id);
    if(null == container) {
      return;
    }

    for(int slot = 0; slot < container.itemIds.length; ++slot) {
      container.itemIds[slot] = -1;
      container.stackSizes[slot] = 0;
    }

  }

  static void resetAll(int id) {
    ItemContainer container = (ItemContainer)containers.get(id);
    if(null == container) {
      return;
    }

    for(int slot = 0; slot < container.itemIds.length; ++slot) {
      container.itemIds[slot] = -1;
      container.stackSizes[slot] = 0;
    }

  }

  static void setItemAt(int id, int slot, int itemId, int quantity) {
    ItemContainer container = (ItemContainer)containers.get(id);
    if(null == container) {
      container = new ItemContainer();
      containers.put(container, id);
    }

    if(container.itemIds.length <= slot) {
      int[] newIds = new int[slot + 1];
      int[] newSizes = new int[slot + 1];

      for(int index = 0; index < container.itemIds.length; ++index) {
        newIds[index] = container.itemIds[index];
        newSizes[index] = container.stackSizes[index];
      }

      for(int index = container.itemIds.length; index < slot; ++index) {
        newIds[index] = -1;
        newSizes[index] = 0;
      }

      container.itemIds = newIds;
      container.stackSizes = newSizes;
    }

    container.itemIds[slot] = itemId;
    container.stackSizes[slot] = quantity;
  }

  static void reset() {
    containers = new NodeHashTable(32);
  }

  /**
   * If the group's interface data is not loaded, marks the requested root slot dirty so it is
   * redrawn later, or marks all 100 root entries when slot is -1. Otherwise it draws the group's
   * widget tree.
   */
  static final void updateWidgetItems(int groupId, int x, int y, int width, int height, int scrollX, int scrollY, int slot, int check) {
    try {
      if(!InterfaceLoader.load(groupId, 387088123)) {
        if(check >= 250569830) {
          throw new IllegalStateException();
        }

        if(-1 != slot) {
          if(check >= 250569830) {
            throw new IllegalStateException();
          }

          client.rootWidgetsDirty[slot] = true;
        }
        else {
          for(int index = 0; index < 100; ++index) {
            if(check >= 250569830) {
              throw new IllegalStateException();
            }

            client.rootWidgetsDirty[index] = true;
          }
        }

      }
      else {
        // Cleared first so that a non-null value afterwards means the tree just drawn set a
        // pending widget. That widget is then drawn with the drag parent offsets and cleared
        // again.
        WidgetCache.pending = null;
        ScriptEvent.drawWidgetTree(EntryCache.tables[groupId], -1, x, y, width, height, scrollX, scrollY, slot, (byte) 50);
        if(null != WidgetCache.pending) {
          if(check >= 250569830) {
            return;
          }

          ScriptEvent.drawWidgetTree(WidgetCache.pending, -1412584499, x, y, width, height, 130681721 * RenderHelper.dragParentX, 1790718175 * RenderHelper.dragParentY, slot, (byte) 11);
          WidgetCache.pending = null;
        }

      }
    } catch (RuntimeException ex) {
      throw ColorUtils.wrapException(ex, "bz.io(" + ')');
    }
  }

  /**
   * Builds a fresh Item per slot, pairing each id with the stack size at the same index; empty
   * slots yield items with id -1 and quantity 0.
   */
  @Override
  public net.runelite.api.Item[] getItems() {
    int[] itemIds = getItemIds();
    int[] stacks = getStackSizes();
    Item[] items = new Item[itemIds.length];
    for (int i = 0; i < itemIds.length; i++) {
      items[i] = new Item(itemIds[i], stacks[i]);
    }
    return items;
  }

  /**
   * Returns the live array, not a copy. A later growth in setItem replaces it, so a held reference
   * can go stale.
   */
  @Override
  public int[] getItemIds() {
    return itemIds;
  }

  @Override
  public int[] getStackSizes() {
    return stackSizes;
  }

  static void putItem(int id, int slot, int itemId, int quantity) {
    ItemContainer container = (ItemContainer)containers.get(id);
    if(null == container) {
      container = new ItemContainer();
      containers.put(container, id);
    }

    if(container.itemIds.length <= slot) {
      int[] newIds = new int[slot + 1];
      int[] newSizes = new int[slot + 1];

      for(int index = 0; index < container.itemIds.length; ++index) {
        newIds[index] = container.itemIds[index];
        newSizes[index] = container.stackSizes[index];
      }

      for(int index = container.itemIds.length; index < slot; ++index) {
        newIds[index] = -1;
        newSizes[index] = 0;
      }

      container.itemIds = newIds;
      container.stackSizes = newSizes;
    }

    container.itemIds[slot] = itemId;
    container.stackSizes[slot] = quantity;
  }

  /**
   * Stores the three archives into static fields of SpriteCache and MathUtil.
   */
  public static void setItemCallbacks(Archive first, Archive second, Archive third, int check) {
    try {
      SpriteCache.primaryArchive = first;
      SpriteCache.secondaryArchive = second;
      MathUtil.cacheHolder = third;
    } catch (RuntimeException ex) {
      throw ColorUtils.wrapException(ex, "bz.z(" + ')');
    }
  }

  /**
   * Same slot write and array growth as setItem.
   */
  public static void copy$itemContainerSetItem(int id, int slot, int itemId, int quantity, byte check) {
    try {
      ItemContainer container = (ItemContainer)containers.get(id);
      if(null == container) {
        if(check == 1) {
          throw new IllegalStateException();
        }

        container = new ItemContainer();
        containers.put(container, id);
      }

      if(container.itemIds.length <= slot) {
        if(check == 1) {
          return;
        }

        int[] newIds = new int[slot + 1];
        int[] newSizes = new int[slot + 1];

        for(int index = 0; index < container.itemIds.length; ++index) {
          if(check == 1) {
            return;
          }

          newIds[index] = container.itemIds[index];
          newSizes[index] = container.stackSizes[index];
        }

        for(int index = container.itemIds.length; index < slot; ++index) {
          if(check == 1) {
            throw new IllegalStateException();
          }

          newIds[index] = -1;
          newSizes[index] = 0;
        }

        container.itemIds = newIds;
        container.stackSizes = newSizes;
      }

      container.itemIds[slot] = itemId;
      container.stackSizes[slot] = quantity;
    } catch (RuntimeException ex) {
      throw ColorUtils.wrapException(ex, "r.u(" + ')');
    }
  }
}
