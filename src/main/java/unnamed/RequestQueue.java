/*
 * Implements a circular doubly linked deque of HashLinkNode around one sentinel node, and an empty
 * queue is the sentinel linked to itself. Insert methods splice a node before or after a position,
 * first unlinking it if its prev shows it is still linked. Poll and remove methods unlink and
 * return the head or tail, and return null on an empty queue instead of the sentinel. Take and
 * step methods read without unlinking, through the shared cursor field. Many methods are exact
 * copies under different names, grouped by the end they work on.
 */
package unnamed;

import net.runelite.rs.api.RSIterableNodeDeque;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeDeque;

public class RequestQueue implements RSNodeDeque, RSIterableNodeDeque {
    /**
     * Both ends hang off this node: next is the head, prev the tail; when both point back to it,
     * no data node remains.
     */
    public HashLinkNode sentinel;
    /**
     * One walking position shared by every take and step method in both directions, so starting a
     * backward walk replaces any forward walk in progress.
     */
    HashLinkNode cursor;

    /**
     * Returns the head without unlinking and leaves cursor on the node after it; with nodes A and
     * B this gives A, stepNext then gives B, and then null once cursor reaches the sentinel.
     */
    public HashLinkNode takeFirstAdvancing() {
        HashLinkNode res = sentinel.next;
        if (res == sentinel) {
            cursor = null;
            return null;
        }
        cursor = res.next;
        return res;
    }

    public void clear() {
        // Unlinks the head repeatedly until the sentinel's next points back to itself, then drops
        // the cursor so no walk continues into detached nodes.
        while (true) {
            HashLinkNode first = this.sentinel.next;
            if (first == this.sentinel) {
                cursor = null;
                return;
            }
            first.unlinkFromList();
        }
    }

    public void linkLast(HashLinkNode e) {
        // A non-null prev marks a node as linked somewhere; it is unlinked first so that moving it
        // between lists or ends leaves no old neighbour pointing at it.
        if (e.prev != null) {
            e.unlinkFromList();
        }
        // The node's own links are set before its neighbours are patched through them; in an empty
        // queue both neighbours are the sentinel, so A ends up as both sentinel.next and
        // sentinel.prev.
        e.prev = this.sentinel.prev;
        e.next = this.sentinel;
        e.prev.next = e;
        e.next.prev = e;
    }

    public void linkFirst(HashLinkNode e) {
        if (e.prev != null) {
            e.unlinkFromList();
        }
        // Links the node between the sentinel and the old head, making it the new head.
        e.prev = this.sentinel;
        e.next = this.sentinel.next;
        e.prev.next = e;
        e.next.prev = e;
    }

    public HashLinkNode pollFirst() {
        HashLinkNode first = this.sentinel.next;
        if (first == this.sentinel) {
            return null;
        }
        // Unlinked before returning, so the caller gets a detached node.
        first.unlinkFromList();
        return first;
    }

    public HashLinkNode removeFirst() {
        HashLinkNode e = sentinel.next;
        if (e == sentinel) {
            return null;
        }
        e.unlinkFromList();
        return e;
    }

    public HashLinkNode pollLast() {
        HashLinkNode last = this.sentinel.prev;
        if (last == this.sentinel) {
            return null;
        }
        last.unlinkFromList();
        return last;
    }

    public HashLinkNode takeLastAdvancing() {
        HashLinkNode result = this.sentinel.prev;
        if (result == this.sentinel) {
            cursor = null;
            return null;
        }
        // Backward counterpart of takeFirstAdvancing: cursor moves to the node before the tail,
        // ready for stepPrevious.
        cursor = result.prev;
        return result;
    }

    public HashLinkNode takeLastCursor() {
        HashLinkNode current = this.sentinel.prev;
        if (current == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.prev;
        return current;
    }

    public HashLinkNode takeLastAndAdvance() {
        HashLinkNode node = this.sentinel.prev;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.prev;
        return node;
    }

    public void appendLast(HashLinkNode node) {
        if (node.prev != null) {
            node.unlinkFromList();
        }
        node.prev = this.sentinel.prev;
        node.next = this.sentinel;
        node.prev.next = node;
        node.next.prev = node;
    }

    public void clearAll() {
        while (true) {
            HashLinkNode next = this.sentinel.next;
            if (next == this.sentinel) {
                this.cursor = null;
                return;
            }
            next.unlinkFromList();
        }
    }

    public void pushFirst(HashLinkNode e) {
        if (e.prev != null) {
            e.unlinkFromList();
        }
        e.prev = this.sentinel;
        e.next = this.sentinel.next;
        e.prev.next = e;
        e.next.prev = e;
    }

    public void enqueueLast(HashLinkNode e) {
        if (e.prev != null) {
            e.unlinkFromList();
        }
        e.prev = this.sentinel.prev;
        e.next = this.sentinel;
        e.prev.next = e;
        e.next.prev = e;
    }

    public HashLinkNode takeFirstCursor() {
        HashLinkNode node = this.sentinel.next;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }

    public void pushLast(HashLinkNode node) {
        if (node.prev != null) {
            node.unlinkFromList();
        }
        node.prev = this.sentinel.prev;
        node.next = this.sentinel;
        node.prev.next = node;
        node.next.prev = node;
    }

    public void insertLast(HashLinkNode node) {
        if (node.prev != null) {
            node.unlinkFromList();
        }
        node.prev = this.sentinel.prev;
        node.next = this.sentinel;
        node.prev.next = node;
        node.next.prev = node;
    }

    public RequestQueue() {
        // The sentinel must point to itself before any insert, since inserts dereference
        // sentinel.prev and sentinel.next to reach neighbours.
        this.sentinel = new HashLinkNode();
        this.sentinel.next = this.sentinel;
        this.sentinel.prev = this.sentinel;
    }

    public void addHeadNode(HashLinkNode e) {
        if (e.prev != null) {
            e.unlinkFromList();
        }
        e.prev = this.sentinel;
        e.next = this.sentinel.next;
        e.prev.next = e;
        e.next.prev = e;
    }

    public void addHeadNodeB(HashLinkNode node) {
        if (node.prev != null) {
            node.unlinkFromList();
        }
        node.prev = this.sentinel;
        node.next = this.sentinel.next;
        node.prev.next = node;
        node.next.prev = node;
    }

    public static void insertBefore(HashLinkNode first, HashLinkNode second) {
        if (first.prev != null) {
            first.unlinkFromList();
        }
        // second supplies the neighbour links, so it must already be in a list, or first.prev.next
        // fails on a null prev.
        first.prev = second.prev;
        first.next = second;
        first.prev.next = first;
        first.next.prev = first;
    }

    /**
     * Links node directly after after, which must be in a list. node is detached from any list it
     * was in.
     */
    public static void insertAfter(HashLinkNode node, HashLinkNode after) {
        if (node.prev != null) {
            node.unlinkFromList();
        }

        // after.next is read before the neighbours are patched, so the old successor is kept; the
        // same assignment order as insertBefore then links both sides.
        node.next = after.next;
        node.prev = after;
        node.prev.next = node;
        node.next.prev = node;
    }

    /**
     * True when only the sentinel is left.
     */
    public boolean isEmpty() {
        return this.sentinel.next == this.sentinel;
    }

    public static void insertBeforeAlt(HashLinkNode node, HashLinkNode before) {
        if (node.prev != null) {
            node.unlinkFromList();
        }
        node.prev = before.prev;
        node.next = before;
        node.prev.next = node;
        node.next.prev = node;
    }

    public HashLinkNode removeHeadNode() {
        HashLinkNode node = this.sentinel.next;
        if (node == this.sentinel) {
            return null;
        }
        node.unlinkFromList();
        return node;
    }

    public HashLinkNode pollHeadNode() {
        HashLinkNode node = this.sentinel.next;
        if (node == this.sentinel) {
            return null;
        }
        node.unlinkFromList();
        return node;
    }

    public HashLinkNode stepNext() {
        // Returns the node under the cursor and advances; reaching the sentinel ends the walk with
        // null and a cleared cursor. A take method must set the cursor first, as a null cursor is
        // dereferenced here.
        HashLinkNode node = this.cursor;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.next;
        return node;
    }

    public void clearAllB() {
        while (true) {
            HashLinkNode first = this.sentinel.next;
            if (first == this.sentinel) {
                this.cursor = null;
                return;
            }
            first.unlinkFromList();
        }
    }

    public HashLinkNode stepPrevious() {
        // Same as stepNext but follows prev links, for walks begun by takeLastAdvancing or another
        // take-from-tail method.
        HashLinkNode node = this.cursor;
        if (node == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = node.prev;
        return node;
    }

    public HashLinkNode pollTailNode() {
        HashLinkNode last = this.sentinel.prev;
        if (last == this.sentinel) {
            return null;
        }
        last.unlinkFromList();
        return last;
    }

    public static void insertBeforeB(HashLinkNode entry, HashLinkNode before) {
        if (entry.prev != null) {
            entry.unlinkFromList();
        }
        entry.prev = before.prev;
        entry.next = before;
        entry.prev.next = entry;
        entry.next.prev = entry;
    }

    public HashLinkNode removeTailNode() {
        HashLinkNode result = this.sentinel.prev;
        if (result == this.sentinel) {
            return null;
        }
        result.unlinkFromList();
        return result;
    }

    public HashLinkNode takeTailCursor() {
        HashLinkNode first = this.sentinel.prev;
        if (first == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = first.prev;
        return first;
    }

    public HashLinkNode takeTailCursorAlt() {
        HashLinkNode entry = this.sentinel.prev;
        if (entry == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = entry.prev;
        return entry;
    }

    public HashLinkNode removeHeadEntry() {
        HashLinkNode result = this.sentinel.next;
        if (result == this.sentinel) {
            return null;
        }
        result.unlinkFromList();
        return result;
    }

    public HashLinkNode stepPreviousAlt() {
        HashLinkNode result = this.cursor;
        if (result == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = result.prev;
        return result;
    }

    public HashLinkNode stepPreviousB() {
        HashLinkNode current = this.cursor;
        if (current == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.prev;
        return current;
    }

    public HashLinkNode stepPreviousC() {
        HashLinkNode current = this.cursor;
        if (current == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.prev;
        return current;
    }

    public HashLinkNode stepPreviousD() {
        HashLinkNode current = this.cursor;
        if (current == this.sentinel) {
            this.cursor = null;
            return null;
        }
        this.cursor = current.prev;
        return current;
    }

    @Override
    public RSNode getHead() {
        // Returns the sentinel itself, not the first data node; callers reach the head through its
        // next link.
        return sentinel;
    }

    @Override
    public RSNode getCurrent() {
        return cursor;
    }

    @Override
    public void addFirst(RSNode rsNode) {
        // Delegates to linkLast, so the node is placed just before the sentinel, at the tail end.
        linkLast((HashLinkNode) rsNode);
    }

    @Override
    public RSNode last() {
        // Returns the head and sets the cursor for forward stepping, which previous then continues
        // through stepNext.
        return takeFirstAdvancing();
    }

    @Override
    public RSNode previous() {
        return stepNext();
    }
}
