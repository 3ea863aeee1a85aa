/*
 * Maintains the local player's friend and ignore lists. Typed names are turned into EntryKey
 * values and checked in turn for a full list, the player's own name, a duplicate, and a clash with
 * the other list. Each rejection becomes a chat message; a name that passes is sent to the server
 * as a packet. Removals drop the key locally first and send a packet only if something was
 * removed. Incoming friend data goes through readFriendsPacket before the shared state field is
 * set, and several method groups here share identical bodies, differing only in name and in
 * whether they take an extra int that can trigger IllegalStateException.
 */
package unnamed;

import net.runelite.api.events.FriendAdded;
import net.runelite.api.events.FriendRemoved;
import net.runelite.rs.api.RSFriendSystem;
import net.runelite.rs.api.RSFriendsList;
import net.runelite.rs.api.RSIgnoreList;
import net.runelite.rs.api.RSUsername;

public class FriendSystem implements RSFriendSystem {

   /**
    * Login type given to every EntryKey built from a raw name and to both lists in the
    * constructor, so keys and stored entries are built with the same host.
    */
   final LoginType host;
   static final int FLAG_ONE = 1;
   static final int FLAG_ZERO = 0;
   /**
    * Friend entries, searched by lookup and hasFriendChecked; its entries collection of timed
    * WidgetNode records is what the purge loops walk and unlink from.
    */
   public final FriendList friendList;
   /**
    * Ignore entries, searched by isIgnored and isIgnoredName and shrunk by the unignore methods
    * before their packet is sent.
    */
   public final EntryTable ignoreList;
   /**
    * Starts at 0 and returns to 0 on clear; setters store other constants. Readiness checks
    * multiply it by a fixed factor and compare the product with 2, so the raw stored value is not
    * compared directly anywhere here.
    */
   int state;
   static final int MAX_ENTRIES = 23;
   static int pendingSync;

   /**
    * A FriendRemoved event is posted before any checking, so listeners see the name even when it
    * is null or invalid and nothing else happens. The int must equal the value removeFriend
    * passes; any other value makes several paths throw IllegalStateException, which the catch
    * wraps.
    */
   final void removeFriendChecked(String name, int guard) {
      this.notifyFriendRemoved(name);

      try {
         if(null == name) {
            if(guard != 1378951166) {
               throw new IllegalStateException();
            }
         } else {
            EntryKey key = new EntryKey(name, this.host);
            if(!key.isValid(2053821272)) {
               if(guard != 1378951166) {
                  throw new IllegalStateException();
               }
            } else {
               // The server request goes out only when the key was really in the local list;
               // removing a name that is not listed sends nothing.
               if(this.friendList.removeKey(key, 396177459)) {
                  if(guard != 1378951166) {
                     throw new IllegalStateException();
                  }

                  // Stores the current tick, in scaled form, in pendingTick just before the
                  // removal packet is queued.
                  client.pendingTick = -703839089 * client.tickCounter;
                  Packet packet = PacketBuilder.createNpcEntry(PacketType.type92, client.packetWriter.callback, 1694721892);
                  // Packet layout is one length byte from measureLength followed by the name
                  // string.
                  packet.buffer.writeByte(Limits.measureLength(name, -827413366), 1628443669);
                  packet.buffer.writeString(name, -1991648587);
                  client.packetWriter.enqueue(packet, -1879973480);
               }

               // Runs for every valid name, whether or not the removal happened, so dependent
               // state is refreshed in both cases.
               Location.flushPendingUpdates((short)-23298);
            }
         }
      } catch (RuntimeException ex) {
         // Wraps any runtime failure, including the IllegalStateException thrown above, with a tag
         // naming this method.
         throw ColorUtils.wrapException(ex, "bf.a(" + ')');
      }
   }

   /**
    * True only when the scaled state equals 2; isFriendListAvailable uses the same expression.
    */
   boolean isReady(int guard) {
      try {
         return -154127357 * this.state == 2;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.z(" + ')');
      }
   }

   /**
    * Stores the same constant as setIdle, clearState and setIdleState.
    */
   final void reset(int guard) {
      try {
         this.state = -970516821;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.n(" + ')');
      }
   }

   /**
    * Shows the SYSTEM_PREFIX text as a type-30 chat line through showMessageText; showFriendsFull,
    * showChatDisabled and showTradeBlocked have the same body.
    */
   static final void showLoginBlocked() {
      FriendSystem.showMessageText(ScriptPrefixes.SYSTEM_PREFIX);
   }

   // Drops friend entries older than five seconds, reporting each one in chat.
   final void purgeExpiredEntries(int guard) {
      // The next node is fetched with takeCursorNext only after the current one may have been
      // unlinked, so removal during the walk relies on the list cursor, not on the removed node.
      // The int 1538305157 makes the loop throw on its first entry.
      try {
         for(WidgetNode entry = (WidgetNode)this.friendList.entries.takeFirst(); null != entry; entry = (WidgetNode)this.friendList.entries.takeCursorNext()) {
            if(guard == 1538305157) {
               throw new IllegalStateException();
            }

            // The clock value divided by 1000, minus 5, is the cut-off. With a clock of 100000 the
            // cut-off is 95: an entry whose scaled timestamp is 94 is purged, one at 95 is kept.
            if(entry.timeStamp * -1649732045 < MonotonicClock.getSyncedTime() / 1000L - 5L) {
               // sizeHint above zero gives the expired message, exactly zero gives the removed
               // message, and a negative value posts nothing, yet the entry is still unlinked.
               if(entry.sizeHint > 0) {
                  PacketUtil.sendMessage(5, "", entry.owner + ScriptPrefixes.ENTRY_EXPIRED_PREFIX, (byte)-61);
               }

               if(entry.sizeHint == 0) {
                  if(guard == 1538305157) {
                     throw new IllegalStateException();
                  }

                  PacketUtil.sendMessage(5, "", entry.owner + ScriptPrefixes.ENTRY_REMOVED_SUFFIX, (byte)-40);
               }

               // Unlinking drops the node from friendList.entries, so a later pass does not report
               // it again.
               entry.unlink();
            }
         }

      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.u(" + ')');
      }
   }

   /**
    * Zeroes state and empties both lists; resetFriendState, resetIgnoreState and resetAllState do
    * the same without the exception wrapper.
    */
   final void clearAll(int guard) {
      try {
         this.state = 0;
         this.friendList.clearChecked(-1173231376);
         this.ignoreList.clearChecked(-1173231376);
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.r(" + ')');
      }
   }

   /**
    * Null gives false. The logged-in username counts as a match before the friend list is
    * consulted; otherwise hasFriendChecked decides, passing strict through. The int 210232784
    * makes every path except the final false throw.
    */
   final boolean isFriendOrSelf(EntryKey key, boolean strict, int guard) {
      try {
         if(key == null) {
            if(guard == 210232784) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else {
            // Compares against the loader's username, so callers that want to exclude the player
            // must test for self before calling this.
            if(key.equals(SceneConstants.loader.username)) {
               if(guard == 210232784) {
                  throw new IllegalStateException();
               }

               return true;
            }

            // strict is forwarded unchanged; the add and ignore flows pass false.
            if(this.friendList.hasFriendChecked(key, strict, (byte)-80)) {
               if(guard == 210232784) {
                  throw new IllegalStateException();
               }

               return true;
            }

            return false;
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.p(" + ')');
      }
   }

   /**
    * Null or absent keys give false. A present key gives true only when the int is -1271048446;
    * any other value throws on the null and found paths, while a miss returns false without
    * checking it.
    */
   final boolean isIgnored(EntryKey key, int guard) {
      try {
         if(null == key) {
            if(guard != -1271048446) {
               throw new IllegalStateException();
            } else {
               return false;
            }
         } else if(this.ignoreList.contains(key, 154884591)) {
            if(guard != -1271048446) {
               throw new IllegalStateException();
            } else {
               return true;
            }
         } else {
            return false;
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.q(" + ')');
      }
   }

   /**
    * Posts FriendAdded first, even for names that are later rejected. Checks run in a fixed order,
    * and the first failing one produces the only message: full list, own name, already a friend,
    * ignored. Only a name passing all four is sent. Values at or below -824648812 throw on most
    * reject paths but return silently on a full list.
    */
   final void requestFriendAdd(String name, int guard) {
      this.notifyFriendAdded(name);

      try {
         if(null == name) {
            if(guard <= -824648812) {
               throw new IllegalStateException();
            }
         } else {
            EntryKey key = new EntryKey(name, this.host);
            if(!key.isValid(1914408235)) {
               if(guard <= -824648812) {
                  throw new IllegalStateException();
               }
            } else if(this.isFriendListFull(-414102513)) {
               if(guard <= -824648812) {
                  return;
               }

               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", ScriptPrefixes.FRIEND_LIST_FULL, (byte)-54);
            } else if(SceneConstants.loader.username.equals(key)) {
               if(guard <= -824648812) {
                  throw new IllegalStateException();
               }

               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", ScriptPrefixes.SELF_FRIEND_MESSAGE, (byte)-67);
            } else if(this.isFriendOrSelf(key, false, 1415240499)) {
               StringBuilder message = new StringBuilder().append(name);
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", message.append(ScriptPrefixes.ALREADY_FRIEND_SUFFIX).toString(), (byte)-114);
            } else {
               // A name on the ignore list is refused with a message built from IGNORE_PREFIX, the
               // name and IGNORE_SUFFIX, and nothing is sent.
               if(this.isIgnored(key, -1271048446)) {
                  if(guard <= -824648812) {
                     throw new IllegalStateException();
                  }

                  StringBuilder message = new StringBuilder();
                  ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
                  message = message.append(ScriptPrefixes.IGNORE_PREFIX).append(name);
                  ScriptPrefixes unusedSuffix = (ScriptPrefixes)null;
                  PacketUtil.sendMessage(30, "", message.append(ScriptPrefixes.IGNORE_SUFFIX).toString(), (byte)-113);
                  return;
               }

               // Add request: one length byte, then the name, queued on the shared packet writer.
               Packet packet = PacketBuilder.createNpcEntry(PacketType.type91, client.packetWriter.callback, 1748325523);
               packet.buffer.writeByte(Limits.measureLength(name, -1233820348), 193885527);
               packet.buffer.writeString(name, -1991648587);
               client.packetWriter.enqueue(packet, -1000363144);
            }
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.m(" + ')');
      }
   }

   static final void showFriendsFull() {
      FriendSystem.showMessageText(ScriptPrefixes.SYSTEM_PREFIX);
   }

   /**
    * Mirrors requestFriendAdd for the ignore list: full ignore list, own name, already ignored,
    * already a friend, then a packet of the ignore-add type. No event is posted. The int
    * -1489982805 throws on most reject paths but returns silently when the name is already
    * ignored.
    */
   final void addIgnoreChecked(String name, int guard) {
      try {
         if(name == null) {
            if(guard == -1489982805) {
               throw new IllegalStateException();
            }
         } else {
            EntryKey key = new EntryKey(name, this.host);
            if(!key.isValid(-54637457)) {
               if(guard == -1489982805) {
                  throw new IllegalStateException();
               }
            } else if(this.isIgnoreListFull((short)30910)) {
               if(guard == -1489982805) {
                  throw new IllegalStateException();
               }

               showFriendsFull();
            } else if(SceneConstants.loader.username.equals(key)) {
               if(guard == -1489982805) {
                  throw new IllegalStateException();
               }

               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", ScriptPrefixes.SELF_IGNORE_MESSAGE, (byte)-66);
            } else if(this.isIgnored(key, -1271048446)) {
               if(guard == -1489982805) {
                  return;
               }

               StringBuilder message = new StringBuilder().append(name);
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", message.append(ScriptPrefixes.ALREADY_IGNORED_SUFFIX).toString(), (byte)-73);
            } else if(this.isFriendOrSelf(key, false, 819670361)) {
               if(guard == -1489982805) {
                  throw new IllegalStateException();
               }

               StringBuilder message = new StringBuilder();
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               message = message.append(ScriptPrefixes.FRIEND_PREFIX).append(name);
               ScriptPrefixes unusedSuffix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", message.append(ScriptPrefixes.FRIEND_SUFFIX).toString(), (byte)-72);
            } else {
               Packet packet = PacketBuilder.createNpcEntry(PacketType.type98, client.packetWriter.callback, 1885504018);
               packet.buffer.writeByte(Limits.measureLength(name, -2144668626), 2114787345);
               packet.buffer.writeString(name, -1991648587);
               client.packetWriter.enqueue(packet, -380399510);
            }
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.c(" + ')');
      }
   }

   /**
    * Both lists are built with the same login type stored in host, and state begins at 0.
    */
   FriendSystem(LoginType host) {
      try {
         this.state = 0;
         this.host = host;
         this.friendList = new FriendList(host);
         this.ignoreList = new EntryTable(host);
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.<init>(" + ')');
      }
   }

   /**
    * Same purge as purgeExpiredEntries without the extra argument or exception wrapper;
    * removeEntry2 and purgeOldEntries share this body, including the strict five-second cut-off
    * and the silent unlink for negative sizeHint.
    */
   final void purgeExpired() {
      for(WidgetNode entry = (WidgetNode)this.friendList.entries.takeFirst(); null != entry; entry = (WidgetNode)this.friendList.entries.takeCursorNext()) {
         if(entry.timeStamp * -1649732045 < MonotonicClock.getSyncedTime() / 1000L - 5L) {
            if(entry.sizeHint > 0) {
               PacketUtil.sendMessage(5, "", entry.owner + ScriptPrefixes.ENTRY_EXPIRED_PREFIX, (byte)-86);
            }

            if(entry.sizeHint == 0) {
               PacketUtil.sendMessage(5, "", entry.owner + ScriptPrefixes.ENTRY_REMOVED_SUFFIX, (byte)-118);
            }

            entry.unlink();
         }
      }

   }

   /**
    * Same rules as isFriendOrSelf without the extra argument; isSelfOrFriendAlt and
    * isFriendPresentAlt match it.
    */
   final boolean isSelfOrFriend(EntryKey key, boolean strict) {
      if(key == null) {
         return false;
      } else if(key.equals(SceneConstants.loader.username)) {
         return true;
      } else if(this.friendList.hasFriendChecked(key, strict, (byte)-4)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * True only when lookup finds a FriendEntry and its isWorldValid check passes; a missing entry
    * gives false. The int 179665149 throws once an entry is found.
    */
   final boolean isOnlineFriend(EntryKey key, int guard) {
      try {
         FriendEntry friend = (FriendEntry)this.friendList.lookup(key, 1786549701);
         if(null != friend) {
            if(guard == 179665149) {
               throw new IllegalStateException();
            }

            if(friend.isWorldValid((byte)0)) {
               if(guard == 179665149) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.h(" + ')');
      }
   }

   /**
    * Parses length bytes of friend data from the buffer, then sets state, then refreshes. state
    * changes only after parsing, so a parse that throws leaves it as it was. insertEntryAlt,
    * insertEntry, removeEntry and insertEntryB share this body.
    */
   final void updateFriendEntry(Buffer buffer, int length) {
      this.friendList.readFriendsPacket(buffer, length, 328306885);
      this.state = -1941033642;
      Location.flushPendingUpdates((short)-5803);
   }

   /**
    * Uses a different multiplier from isReady, so the two can disagree for the same stored state.
    */
   boolean isActive() {
      return 1155750838 * this.state == 2;
   }

   /**
    * Yet another multiplier; true only when that product equals 2.
    */
   boolean isConnected() {
      return -1517561136 * this.state == 2;
   }

   final void setIdle() {
      this.state = -970516821;
   }

   final void clearState() {
      this.state = -970516821;
   }

   /**
    * Stores a constant different from the idle one.
    */
   final void setBusy() {
      this.state = -1143544364;
   }

   /**
    * Same test as isOnlineFriend without the extra argument; hasFriendPresent and
    * isFriendPresentCheck match it.
    */
   final boolean hasFriendEntry(EntryKey key) {
      FriendEntry friend = (FriendEntry)this.friendList.lookup(key, 1786549701);
      return null != friend && friend.isWorldValid((byte)0);
   }

   /**
    * Stores another distinct constant in state.
    */
   final void setLoading() {
      this.state = -1990341724;
   }

   boolean isFriendListAvailable() {
      return -154127357 * this.state == 2;
   }

   final void insertEntryAlt(Buffer buffer, int length) {
      this.friendList.readFriendsPacket(buffer, length, -717851528);
      this.state = -1941033642;
      Location.flushPendingUpdates((short)-10901);
   }

   /**
    * Only a valid name does anything. The key is removed locally, the ignore-remove packet goes
    * out only if it was present, and notifyListeners runs either way. unignoreByName,
    * unignoreNamed, unignorePlayer and unignoreLegacy follow the same steps.
    */
   final void unignoreRequest(String name) {
      if(null != name) {
         EntryKey key = new EntryKey(name, this.host);
         if(key.isValid(2137411705)) {
            if(this.ignoreList.removeKey(key, -381205676)) {
               client.pendingTick = client.tickCounter * -703839089;
               Packet packet = PacketBuilder.createNpcEntry(PacketType.type100, client.packetWriter.callback, 1831247157);
               packet.buffer.writeByte(Limits.measureLength(name, -913029140), 1208407207);
               packet.buffer.writeString(name, -1991648587);
               client.packetWriter.enqueue(packet, 645663319);
            }

            RadioSprite.notifyListeners(-1399038807);
         }
      }
   }

   /**
    * Posts the text as a type-30 chat message with an empty sender; showMessageTextAlt does the
    * same.
    */
   static final void showMessageText(String message) {
      PacketUtil.sendMessage(30, "", message, (byte)-15);
   }

   final void removeEntry2() {
      for(WidgetNode entry = (WidgetNode)this.friendList.entries.takeFirst(); entry != null; entry = (WidgetNode)this.friendList.entries.takeCursorNext()) {
         if(entry.timeStamp * -1649732045 < MonotonicClock.getSyncedTime() / 1000L - 5L) {
            if(entry.sizeHint > 0) {
               PacketUtil.sendMessage(5, "", entry.owner + ScriptPrefixes.ENTRY_EXPIRED_PREFIX, (byte)-59);
            }

            if(entry.sizeHint == 0) {
               PacketUtil.sendMessage(5, "", entry.owner + ScriptPrefixes.ENTRY_REMOVED_SUFFIX, (byte)-51);
            }

            entry.unlink();
         }
      }

   }

   final void purgeOldEntries() {
      for(WidgetNode entry = (WidgetNode)this.friendList.entries.takeFirst(); null != entry; entry = (WidgetNode)this.friendList.entries.takeCursorNext()) {
         if(entry.timeStamp * -1649732045 < MonotonicClock.getSyncedTime() / 1000L - 5L) {
            if(entry.sizeHint > 0) {
               PacketUtil.sendMessage(5, "", entry.owner + ScriptPrefixes.ENTRY_EXPIRED_PREFIX, (byte)-37);
            }

            if(entry.sizeHint == 0) {
               PacketUtil.sendMessage(5, "", entry.owner + ScriptPrefixes.ENTRY_REMOVED_SUFFIX, (byte)-66);
            }

            entry.unlink();
         }
      }

   }

   /**
    * Same parse-then-set-state sequence as updateFriendEntry, with failures wrapped and tagged.
    */
   final void insertEntry(Buffer buffer, int length, int guard) {
      try {
         this.friendList.readFriendsPacket(buffer, length, -1601651584);
         this.state = -1941033642;
         Location.flushPendingUpdates((short)22280);
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.v(" + ')');
      }
   }

   final void resetFriendState() {
      this.state = 0;
      this.friendList.clearChecked(-1173231376);
      this.ignoreList.clearChecked(-1173231376);
   }

   final void resetIgnoreState() {
      this.state = 0;
      this.friendList.clearChecked(-1173231376);
      this.ignoreList.clearChecked(-1173231376);
   }

   /**
    * True when the ignore list reports itself full. Otherwise true only at 100 or more entries
    * with a scaled account tier other than 1: 100 entries and tier 1 gives false, 100 entries and
    * tier 2 gives true, 99 gives false. Values of 255 or less throw on the not-full paths.
    */
   final boolean isIgnoreListFull(short guard) {
      try {
         if(!this.ignoreList.isFullChecked(1907792348)) {
            if(guard <= 255) {
               throw new IllegalStateException();
            } else if(this.ignoreList.getSizeChecked(377492255) >= 100) {
               if(guard <= 255) {
                  throw new IllegalStateException();
               } else if(1 != 1781220751 * client.accountTier) {
                  if(guard <= 255) {
                     throw new IllegalStateException();
                  } else {
                     return true;
                  }
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.o(" + ')');
      }
   }

   final boolean isSelfOrFriendAlt(EntryKey key, boolean strict) {
      if(key == null) {
         return false;
      } else if(key.equals(SceneConstants.loader.username)) {
         return true;
      } else if(this.friendList.hasFriendChecked(key, strict, (byte)-42)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same as unignoreRequest, with the int 333993073 throwing on the null, invalid and removed
    * paths.
    */
   final void unignoreLegacy(String name, int guard) {
      try {
         if(null == name) {
            if(guard == 333993073) {
               throw new IllegalStateException();
            }
         } else {
            EntryKey key = new EntryKey(name, this.host);
            if(!key.isValid(1640922768)) {
               if(guard == 333993073) {
                  throw new IllegalStateException();
               }
            } else {
               if(this.ignoreList.removeKey(key, -892513085)) {
                  if(guard == 333993073) {
                     throw new IllegalStateException();
                  }

                  client.pendingTick = client.tickCounter * -703839089;
                  Packet packet = PacketBuilder.createNpcEntry(PacketType.type100, client.packetWriter.callback, 1745243321);
                  packet.buffer.writeByte(Limits.measureLength(name, 74828423), 2124222005);
                  packet.buffer.writeString(name, -1991648587);
                  client.packetWriter.enqueue(packet, -1348470343);
               }

               RadioSprite.notifyListeners(-1399038807);
            }
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.e(" + ')');
      }
   }

   /**
    * Friend-list version of the capacity rule, with a threshold of 200. For example, 200 entries
    * with tier 1 stays open unless isFullChecked says full, while 200 with any other tier is full.
    * Any int other than -414102513 throws once the list is not reported full.
    */
   final boolean isFriendListFull(int guard) {
      try {
         if(!this.friendList.isFullChecked(905555090)) {
            if(guard != -414102513) {
               throw new IllegalStateException();
            } else if(this.friendList.getSizeChecked(377492255) >= 200) {
               if(guard != -414102513) {
                  throw new IllegalStateException();
               } else if(1 != client.accountTier * 1781220751) {
                  if(guard != -414102513) {
                     throw new IllegalStateException();
                  } else {
                     return true;
                  }
               } else {
                  return false;
               }
            } else {
               return false;
            }
         } else {
            return true;
         }
      } catch (RuntimeException ex) {
         throw ColorUtils.wrapException(ex, "bf.i(" + ')');
      }
   }

   /**
    * isIgnored without the extra argument: null and missing keys give false.
    */
   final boolean isIgnoredName(EntryKey key) {
      if(null == key) {
         return false;
      } else if(this.ignoreList.contains(key, 1208323193)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same check order and messages as requestFriendAdd, but posts no FriendAdded event and takes
    * no extra argument.
    */
   final void addFriendMessage(String name) {
      if(null != name) {
         EntryKey key = new EntryKey(name, this.host);
         if(key.isValid(1380105557)) {
            if(this.isFriendListFull(-414102513)) {
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", ScriptPrefixes.FRIEND_LIST_FULL, (byte)-78);
            } else if(SceneConstants.loader.username.equals(key)) {
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", ScriptPrefixes.SELF_FRIEND_MESSAGE, (byte)-68);
            } else if(this.isFriendOrSelf(key, false, -1674060419)) {
               StringBuilder message = new StringBuilder().append(name);
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", message.append(ScriptPrefixes.ALREADY_FRIEND_SUFFIX).toString(), (byte)-42);
            } else if(this.isIgnored(key, -1271048446)) {
               StringBuilder message = new StringBuilder();
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               message = message.append(ScriptPrefixes.IGNORE_PREFIX).append(name);
               ScriptPrefixes unusedSuffix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", message.append(ScriptPrefixes.IGNORE_SUFFIX).toString(), (byte)-63);
            } else {
               Packet packet = PacketBuilder.createNpcEntry(PacketType.type91, client.packetWriter.callback, 1947730680);
               packet.buffer.writeByte(Limits.measureLength(name, -930494020), -227780838);
               packet.buffer.writeString(name, -1991648587);
               client.packetWriter.enqueue(packet, 120700648);
            }
         }
      }
   }

   final void unignoreByName(String name) {
      if(null != name) {
         EntryKey key = new EntryKey(name, this.host);
         if(key.isValid(-1232896671)) {
            if(this.ignoreList.removeKey(key, 1380043427)) {
               client.pendingTick = client.tickCounter * -703839089;
               Packet packet = PacketBuilder.createNpcEntry(PacketType.type100, client.packetWriter.callback, 1824986086);
               packet.buffer.writeByte(Limits.measureLength(name, -1800126041), 724335413);
               packet.buffer.writeString(name, -1991648587);
               client.packetWriter.enqueue(packet, -224274325);
            }

            RadioSprite.notifyListeners(-1399038807);
         }
      }
   }

   /**
    * Identical to showMessageText.
    */
   static final void showMessageTextAlt(String message) {
      PacketUtil.sendMessage(30, "", message, (byte)-119);
   }

   /**
    * Returns exactly what isFriendListFull returns for the same list: true when the list reports
    * full, or at 200 or more entries with a tier other than 1.
    */
   final boolean isFriendListAvailableAlt() {
      if(!this.friendList.isFullChecked(-114454375)) {
         if(this.friendList.getSizeChecked(377492255) < 200) {
            return false;
         }

         if(1 == client.accountTier * 1781220751) {
            return false;
         }
      }

      return true;
   }

   /**
    * Empties both lists and zeroes state, like clearAll.
    */
   final void resetAllState() {
      this.state = 0;
      this.friendList.clearChecked(-1173231376);
      this.ignoreList.clearChecked(-1173231376);
   }

   final boolean isIgnoreListAvailable() {
      if(!this.friendList.isFullChecked(1028166275)) {
         if(this.friendList.getSizeChecked(377492255) < 1112394790) {
            return false;
         }

         if(1 == client.accountTier * 1781220751) {
            return false;
         }
      }

      return true;
   }

   /**
    * Same checks and packet as addIgnoreChecked without the extra argument; a full ignore list
    * shows the showFriendsFull text.
    */
   final void addIgnoreMessage(String name) {
      if(name != null) {
         EntryKey key = new EntryKey(name, this.host);
         if(key.isValid(-1328260138)) {
            if(this.isIgnoreListFull((short)24284)) {
               showFriendsFull();
            } else if(SceneConstants.loader.username.equals(key)) {
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", ScriptPrefixes.SELF_IGNORE_MESSAGE, (byte)-97);
            } else if(this.isIgnored(key, -1271048446)) {
               StringBuilder message = new StringBuilder().append(name);
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", message.append(ScriptPrefixes.ALREADY_IGNORED_SUFFIX).toString(), (byte)-82);
            } else if(this.isFriendOrSelf(key, false, 553532752)) {
               StringBuilder message = new StringBuilder();
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               message = message.append(ScriptPrefixes.FRIEND_PREFIX).append(name);
               ScriptPrefixes unusedSuffix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", message.append(ScriptPrefixes.FRIEND_SUFFIX).toString(), (byte)-99);
            } else {
               Packet packet = PacketBuilder.createNpcEntry(PacketType.type98, client.packetWriter.callback, 1699136186);
               packet.buffer.writeByte(Limits.measureLength(name, 1277671188), 1525551681);
               packet.buffer.writeString(name, -1991648587);
               client.packetWriter.enqueue(packet, -1309013521);
            }
         }
      }
   }

   /**
    * Body identical to addIgnoreMessage.
    */
   final void addIgnoreMessageAlt(String name) {
      if(name != null) {
         EntryKey key = new EntryKey(name, this.host);
         if(key.isValid(-1365723912)) {
            if(this.isIgnoreListFull((short)8640)) {
               showFriendsFull();
            } else if(SceneConstants.loader.username.equals(key)) {
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", ScriptPrefixes.SELF_IGNORE_MESSAGE, (byte)-9);
            } else if(this.isIgnored(key, -1271048446)) {
               StringBuilder message = new StringBuilder().append(name);
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", message.append(ScriptPrefixes.ALREADY_IGNORED_SUFFIX).toString(), (byte)-1);
            } else if(this.isFriendOrSelf(key, false, -711688613)) {
               StringBuilder message = new StringBuilder();
               ScriptPrefixes unusedPrefix = (ScriptPrefixes)null;
               message = message.append(ScriptPrefixes.FRIEND_PREFIX).append(name);
               ScriptPrefixes unusedSuffix = (ScriptPrefixes)null;
               PacketUtil.sendMessage(30, "", message.append(ScriptPrefixes.FRIEND_SUFFIX).toString(), (byte)-110);
            } else {
               Packet packet = PacketBuilder.createNpcEntry(PacketType.type98, client.packetWriter.callback, 2038550158);
               packet.buffer.writeByte(Limits.measureLength(name, -2109128795), 148789922);
               packet.buffer.writeString(name, -1991648587);
               client.packetWriter.enqueue(packet, -1319370909);
            }
         }
      }
   }

   /**
    * True under the same rule as isIgnoreListFull: reported full, or 100 or more entries with a
    * tier other than 1.
    */
   final boolean isIgnoreSlotAvailable() {
      if(!this.ignoreList.isFullChecked(1425500752)) {
         if(this.ignoreList.getSizeChecked(377492255) < 100) {
            return false;
         }

         if(1 == 1781220751 * client.accountTier) {
            return false;
         }
      }

      return true;
   }

   static final void showChatDisabled() {
      FriendSystem.showMessageText(ScriptPrefixes.SYSTEM_PREFIX);
   }

   static final void showTradeBlocked() {
      FriendSystem.showMessageText(ScriptPrefixes.SYSTEM_PREFIX);
   }

   /**
    * Stores the idle constant, like setIdle.
    */
   final void setIdleState() {
      this.state = -970516821;
   }

   final boolean isFriendPresentAlt(EntryKey key, boolean strict) {
      if(key == null) {
         return false;
      } else if(key.equals(SceneConstants.loader.username)) {
         return true;
      } else if(this.friendList.hasFriendChecked(key, strict, (byte)-75)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Same removal as removeFriendChecked, but posts no FriendRemoved event.
    */
   final void sendRemoveFriend(String name) {
      if(null != name) {
         EntryKey key = new EntryKey(name, this.host);
         if(key.isValid(-1602178024)) {
            if(this.friendList.removeKey(key, 1092880856)) {
               client.pendingTick = -703839089 * client.tickCounter;
               Packet packet = PacketBuilder.createNpcEntry(PacketType.type92, client.packetWriter.callback, 2078038582);
               packet.buffer.writeByte(Limits.measureLength(name, 361401445), -474538924);
               packet.buffer.writeString(name, -1991648587);
               client.packetWriter.enqueue(packet, 615573829);
            }

            Location.flushPendingUpdates((short)-18596);
         }
      }
   }

   /**
    * Parses friend data and updates state exactly like updateFriendEntry.
    */
   final void removeEntry(Buffer buffer, int length) {
      this.friendList.readFriendsPacket(buffer, length, -1534143672);
      this.state = -1941033642;
      Location.flushPendingUpdates((short)7494);
   }

   final void unignoreNamed(String name) {
      if(null != name) {
         EntryKey key = new EntryKey(name, this.host);
         if(key.isValid(508974324)) {
            if(this.ignoreList.removeKey(key, -216089039)) {
               client.pendingTick = client.tickCounter * -703839089;
               Packet packet = PacketBuilder.createNpcEntry(PacketType.type100, client.packetWriter.callback, 1912341101);
               packet.buffer.writeByte(Limits.measureLength(name, 270066084), 1134923893);
               packet.buffer.writeString(name, -1991648587);
               client.packetWriter.enqueue(packet, 1184168111);
            }

            RadioSprite.notifyListeners(-1399038807);
         }
      }
   }

   final void unignorePlayer(String name) {
      if(null != name) {
         EntryKey key = new EntryKey(name, this.host);
         if(key.isValid(-468707453)) {
            if(this.ignoreList.removeKey(key, -356478815)) {
               client.pendingTick = client.tickCounter * -703839089;
               Packet packet = PacketBuilder.createNpcEntry(PacketType.type100, client.packetWriter.callback, 1830842308);
               packet.buffer.writeByte(Limits.measureLength(name, 326633160), 1483837277);
               packet.buffer.writeString(name, -1991648587);
               client.packetWriter.enqueue(packet, -1165952572);
            }

            RadioSprite.notifyListeners(-1399038807);
         }
      }
   }

   /**
    * Same capacity rule and 200 threshold as isFriendListFull.
    */
   final boolean isFriendListAtLimit() {
      if(!this.friendList.isFullChecked(1248321836)) {
         if(this.friendList.getSizeChecked(377492255) < 200) {
            return false;
         }

         if(1 == client.accountTier * 1781220751) {
            return false;
         }
      }

      return true;
   }

   /**
    * The length byte counts the value byte as well as the name, so a name measuring 5 writes 6,
    * then the value byte, then the string.
    */
   static final void sendWorldMessage(String name, int value) {
      Packet packet = PacketBuilder.createNpcEntry(PacketType.type84, client.packetWriter.callback, 1725308356);
      packet.buffer.writeByte(Limits.measureLength(name, 879409067) + 1, 880769639);
      packet.buffer.writeByte(value, 2130200507);
      packet.buffer.writeString(name, -1991648587);
      client.packetWriter.enqueue(packet, 1933045386);
   }

   final boolean hasFriendPresent(EntryKey key) {
      FriendEntry friend = (FriendEntry)this.friendList.lookup(key, 1786549701);
      return null != friend && friend.isWorldValid((byte)0);
   }

   final void insertEntryB(Buffer buffer, int length) {
      this.friendList.readFriendsPacket(buffer, length, -1582445064);
      this.state = -1941033642;
      Location.flushPendingUpdates((short)-14722);
   }

   final boolean isFriendPresentCheck(EntryKey key) {
      FriendEntry friend = (FriendEntry)this.friendList.lookup(key, 1786549701);
      return null != friend && friend.isWorldValid((byte)0);
   }

   /**
    * Builds a FriendRemoved event for the name and posts it through the callbacks of
    * HintRenderer.owner.
    */
   public void notifyFriendRemoved(String name) {
      FriendRemoved removed = new FriendRemoved(name);
      HintRenderer.owner.getCallbacks().post(FriendRemoved.class, removed);
   }

   /**
    * Counterpart that posts FriendAdded the same way.
    */
   public void notifyFriendAdded(String name) {
      FriendAdded added = new FriendAdded(name);
      HintRenderer.owner.getCallbacks().post(FriendAdded.class, added);
   }

   /**
    * Returns the live friend list object held by this instance.
    */
   @Override
public RSFriendsList getFriendContainer() {
      return friendList;
   }

   /**
    * Returns the live ignore list object.
    */
   @Override
public RSIgnoreList getIgnoreContainer() {
      return ignoreList;
   }

   /**
    * The cast means any RSUsername that is not an EntryKey fails with ClassCastException; the
    * player's own name counts as friended.
    */
   @Override
public boolean isFriended(RSUsername username, boolean strict) {
      return isFriendOrSelf((EntryKey) username, strict, -99546473);
   }

   /**
    * Passes a value above -824648812, so the rejection paths report in chat rather than throw.
    */
   @Override
public void addFriend(String name) {
      requestFriendAdd(name, 70213064);
   }

   /**
    * Passes the exact value removeFriendChecked expects, so no path throws on that check.
    */
   @Override
public void removeFriend(String name) {
      removeFriendChecked(name, 1378951166);
   }
}
