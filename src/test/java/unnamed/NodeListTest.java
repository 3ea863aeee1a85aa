/*
 * Exercises the client's intrusive node structures. These are a list walked by a cursor whose
 * nodes relink when added again, a hash table walked bucket by bucket, and a queue with its own
 * walking cursor. A last test covers a node held by a key table and a queue at once through
 * separate links.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class NodeListTest {
   @Test
   void walksInOrderAndRelinksAMovedNode() {
      NodeList list = new NodeList();
      assertNull(list.peekFirst());
      LinkedNode a = new LinkedNode();
      LinkedNode b = new LinkedNode();
      list.linkLast(a);
      list.linkLast(b);
      // Linking a again moves it to the tail, so the order becomes b, a.
      list.linkLast(a);
      assertSame(b, list.peekFirst());
      assertSame(a, list.nextAtCursor());
      assertNull(list.nextAtCursor());
      a.unlink();
      assertSame(b, list.peekFirst());
      assertNull(list.nextAtCursor());
   }

   @Test
   void hashTableFindsByKeyAndWalksEveryBucketInOrder() {
      NodeHashTable table = new NodeHashTable(8);
      HashLinkNode one = new HashLinkNode();
      HashLinkNode nine = new HashLinkNode();
      HashLinkNode three = new HashLinkNode();
      table.put(one, 1L);
      table.put(three, 3L);
      // The walk below yields one, nine, three rather than the insertion order one, three, nine,
      // so it goes bucket by bucket.
      table.put(nine, 9L);
      assertSame(nine, table.get(9L));
      // No node has key 17, so get returns null.
      assertNull(table.get(17L));
      assertSame(one, table.firstNode());
      assertSame(nine, table.nextNode());
      assertSame(three, table.nextNode());
      assertNull(table.nextNode());
      nine.unlinkFromList();
      assertNull(table.get(9L));
      assertSame(one, table.get(1L));
   }

   @Test
   void requestQueueIsFirstInFirstOutAndItsWalkSeesEveryNode() {
      RequestQueue queue = new RequestQueue();
      HashLinkNode a = new HashLinkNode();
      HashLinkNode b = new HashLinkNode();
      HashLinkNode c = new HashLinkNode();
      queue.linkLast(a);
      queue.linkLast(b);
      queue.linkLast(c);
      // takeFirstAdvancing returns the head without removing it, since pollFirst later returns a
      // again; stepNext continues its walk.
      assertSame(a, queue.takeFirstAdvancing());
      assertSame(b, queue.stepNext());
      assertSame(c, queue.stepNext());
      assertNull(queue.stepNext());
      assertSame(a, queue.pollFirst());
      // With a removed the queue is b, c; linking c first moves it ahead of b.
      queue.linkFirst(c);
      assertSame(c, queue.pollFirst());
      assertSame(b, queue.pollFirst());
      assertNull(queue.pollFirst());
      assertNull(queue.takeFirstAdvancing());
   }

   @Test
   void linkQueueNodeKeepsItsHashLinkWhenItMoves() {
      // As the update queue holds a request: in a key table and in the send queue at once.
      NodeHashTable2 table = new NodeHashTable2(16);
      LinkQueue queue = new LinkQueue();
      DualHashNode first = new DualHashNode();
      DualHashNode second = new DualHashNode();
      table.putNode(first, 5L);
      queue.addTail(first);
      queue.addTail(second);
      // Prepending second moves it from the tail to the head.
      queue.prependNode(second);
      assertSame(second, queue.peekFirst());
      second.unlinkNext();
      assertSame(first, queue.peekFirst());
      // Unlinking from the queue leaves the table link intact, so first is still found by key 5
      // and is the table's only node.
      first.unlinkNext();
      assertNull(queue.peekFirst());
      assertSame(first, table.findNode(5L));
      assertSame(first, table.firstNode());
      assertNull(table.nextNode());
   }
}
