/*
 * Sets up a signed-in client with a packet writer, then feeds FriendSystem.insertEntry hand-built
 * friend list records. It checks the resulting order, renames, world changes and online notices.
 * It also checks which add, ignore and remove requests are sent, read back from the tail of the
 * writer's queue, and how the list sorts with chained comparators.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import net.runelite.client.callback.Hooks;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FriendListTest {
   private FriendSystem friends;

   @BeforeEach
   void signedIn() {
      client host = new client();
      host.setCallbacks(new Hooks());
      HintRenderer.owner = host;
      client.packetWriter = new PacketWriter();
      client.packetWriter.callback = new RandomWordGenerator(new int[4]);
      SceneConstants.loader = new PlayerEntity();
      SceneConstants.loader.username = key("Me");
      client.worldId = 7 * 2021999875; // on world 7
      friends = new FriendSystem(TileBounds.cachedRegion);
   }

   private static EntryKey key(String name) {
      return new EntryKey(name, TileBounds.cachedRegion);
   }

   /** One record of the server's friend list. */
   private static void friend(Buffer out, boolean renamed, String name, String previous, int world, int rank) {
      out.writeByte(renamed ? 1 : 0, 0);
      out.writeString(name, 0);
      out.writeString(previous, 0);
      out.writeShort(world, 0);
      out.writeByte(rank, 0);
      out.writeByte(0, 0);
      if (world > 0) {
         out.writeString("World " + world, 0);
         out.writeByte(0, 0);
         out.writeInt(0, 0);
      }
      out.writeString("", 0);
   }

   private void receive(Buffer out) {
      // The length passed is how far the records were written.
      friends.insertEntry(new Buffer(out.data), out.position * -757431099, 0);
   }

   private String[] names() {
      String[] names = new String[friends.friendList.getSizeChecked(377492255)];
      for (int i = 0; i < names.length; ++i) {
         names[i] = friends.friendList.getAt(i, 1999748501).key.name;
      }
      return names;
   }

   private String sentName(PacketType type) {
      // pollLast takes the most recently queued packet; null means nothing was sent.
      Packet packet = (Packet) client.packetWriter.queue.pollLast();
      if (packet == null) {
         return null;
      }
      assertSame(type, packet.owner);
      Buffer sent = new Buffer(packet.buffer.data);
      // The name starts two bytes into the packet.
      sent.position = 2 * 2129811981;
      return sent.readString(0);
   }

   @Test
   void takesInTheListWithRenamesAndWorldChanges() {
      // The list reports not ready until the first list arrives.
      assertFalse(friends.isReady(-537546182));
      Buffer out = new Buffer(200);
      friend(out, false, "Alice", "", 1, 2);
      friend(out, false, "Bob", "", 0, 0);
      receive(out);
      assertTrue(friends.isReady(-537546182));
      assertArrayEquals(new String[] {"Alice", "Bob"}, names());
      // The match ignores case. With the flag set, Bob on world 0 is not matched; without it he
      // is, and Me matches as the player.
      assertTrue(friends.isFriendOrSelf(key("alice"), true, -99546473));
      assertFalse(friends.isFriendOrSelf(key("Bob"), true, -99546473));
      assertTrue(friends.isFriendOrSelf(key("Bob"), false, -99546473));
      assertTrue(friends.isFriendOrSelf(key("Me"), false, -99546473));

      out = new Buffer(200);
      // The rename record carries the old name: Alice is no longer found locally, yet still counts
      // as a friend.
      friend(out, true, "Alicia", "Alice", 1, 2);
      friend(out, false, "Bob", "", 5, 0);
      receive(out);
      // online ones in the order they came online
      assertArrayEquals(new String[] {"Alicia", "Bob"}, names());
      assertNull(friends.friendList.findLocal(key("Alice"), (byte) -50));
      assertTrue(friends.isFriendOrSelf(key("Alice"), false, -99546473));
      // Bob, at index 1, now reports world 5.
      assertEquals(5, ((Node) friends.friendList.getAt(1, 2094806006)).world * -1753766973);
      // Bob coming online is queued for the chat notice
      WidgetNode notice = (WidgetNode) friends.friendList.entries.takeFirst();
      assertEquals(key("Bob"), notice.owner);
   }

   @Test
   void addsRemovesAndRefusesByTheListsRules() {
      Buffer out = new Buffer(200);
      friend(out, false, "Alice", "", 1, 2);
      receive(out);

      friends.requestFriendAdd("Carol", 70213064);
      assertEquals("Carol", sentName(PacketType.type91));
      // None of these is sent: alice is already a friend in another case, Me is the player and the
      // name is empty. The queue is therefore empty.
      friends.requestFriendAdd("alice", 70213064);
      friends.requestFriendAdd("Me", 70213064);
      friends.requestFriendAdd("", 70213064);
      assertNull(sentName(PacketType.type91));

      // Alice is a friend, so ignoring her sends nothing; Dave is sent as type98.
      friends.addIgnoreChecked("Alice", 1251138329);
      assertNull(sentName(PacketType.type98));
      friends.addIgnoreChecked("Dave", 1251138329);
      assertEquals("Dave", sentName(PacketType.type98));

      // Zed is not listed, so nothing is sent. Removing Alice sends type92 and empties the list.
      friends.removeFriendChecked("Zed", 1378951166);
      assertNull(sentName(PacketType.type92));
      friends.removeFriendChecked("Alice", 1378951166);
      assertEquals("Alice", sentName(PacketType.type92));
      assertEquals(0, friends.friendList.getSizeChecked(377492255));
   }

   @Test
   void sortsByTheChainedComparators() {
      Buffer out = new Buffer(300);
      // The records are Cat (world 3, rank 1), Ann (world 0, rank 2), Bea (world 3, rank 2) and
      // Dan (world 1, rank 0).
      friend(out, false, "Cat", "", 3, 1);
      friend(out, false, "Ann", "", 0, 2);
      friend(out, false, "Bea", "", 3, 2);
      friend(out, false, "Dan", "", 1, 0);
      receive(out);
      UserTable list = friends.friendList;

      // world, most first, then name
      list.clearComparatorChecked((byte) 2);
      list.setComparatorChecked(new Counter2(true), (byte) 26);
      list.setComparatorChecked(new OrderComparator(true), (byte) 19);
      // By world, highest first: Bea and Cat on 3 in name order, then Dan on 1 and Ann on 0.
      list.sort(1739744850);
      assertArrayEquals(new String[] {"Bea", "Cat", "Dan", "Ann"}, names());

      // rank, highest first, then name backwards
      list.clearComparatorChecked((byte) 2);
      list.setComparatorChecked(new RankComparator(false), (byte) 5);
      list.setComparatorChecked(new OrderComparator(false), (byte) 19);
      // By rank, highest first: Bea and Ann at 2 with names reversed, then Cat at 1 and Dan at 0.
      list.sort(1739744850);
      assertArrayEquals(new String[] {"Bea", "Ann", "Cat", "Dan"}, names());
   }
}
