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
      list.linkLast(a);
      assertSame(b, list.peekFirst());
      assertSame(a, list.nextAtCursor());
      assertNull(list.nextAtCursor());
      a.unlink();
      assertSame(b, list.peekFirst());
      assertNull(list.nextAtCursor());
   }
}
