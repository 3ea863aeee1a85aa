/*
 * Keeps DualHashNode objects in a circular doubly linked list threaded through next2 and prev2,
 * with a sentinel head that points to itself when the list is empty, so inserts never meet a null
 * neighbour. Inserts read the neighbour pointers before rewriting them, and a node whose prev2 is
 * already set goes through its unlinkNext first. A shared cursor drives traversal: the
 * nextNode-style methods start a pass and leave the cursor on the following node, and the
 * pollNext-style methods return the cursor's node, step it on, and end with null at the sentinel.
 */
package unnamed;

import java.util.Iterator;

public class IntrusiveList
        implements Iterable {

    /**
     * Node the poll methods return next; null before any pass starts and after a pass reaches the
     * sentinel.
     */
    DualHashNode cursor;
    /**
     * Sentinel that is never returned as an element; the constructor links it to itself.
     */
    public DualHashNode head = new DualHashNode();

    DualHashNode nextNodeAlt(DualHashNode start) {
        DualHashNode node;
        if (start == null) {
            node = this.head.next2;
        } else {
            node = start;
        }

        if (node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next2;
            return node;
        }
    }

    public void clear() {
        // The loop relies on unlinkNext detaching the first node, and stops once head.next2 is the
        // sentinel again, the same state as a new list.
        while (this.head.next2 != this.head) {
            this.head.next2.unlinkNext();
        }

    }

    public DualHashNode firstNode() {
        return this.nextNode(null);
    }

    /**
     * Puts node directly after before, so with head as before it becomes the first element.
     * Example: for head, A, linking B sets B.prev2 to head and B.next2 to A, then head.next2 and
     * A.prev2 to B, giving head, B, A.
     */
    public static void linkAfter(DualHashNode node, DualHashNode before) {
        if (node.prev2 != null) {
            node.unlinkNext();
        }

        node.prev2 = before;
        node.next2 = before.next2;
        // Must follow the line above: once before.next2 is overwritten, the old successor is
        // reachable only through node.next2.
        node.prev2.next2 = node;
        node.next2.prev2 = node;
    }

    public IntrusiveList() {
        this.head.next2 = this.head;
        this.head.prev2 = this.head;
    }

    /**
     * Each iterator method returns a new ListIterator over this list.
     */
    public Iterator newIterator() {
        return new ListIterator(this);
    }

    /**
     * Starts from head.next2 when start is null, else from start, and passing the head itself
     * gives null. On a hit the cursor moves to the node after the result, so pollNext continues
     * from there.
     */
    DualHashNode nextNode(DualHashNode start) {
        DualHashNode node;
        if (start == null) {
            node = this.head.next2;
        } else {
            node = start;
        }

        if (node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next2;
            return node;
        }
    }

    /**
     * Needs a non-null cursor, set by nextNode or by a poll that returned a node; after a null
     * result the cursor is null and another call throws NullPointerException. Example: for head,
     * A, B, once nextNode(null) returns A, this returns B, then null.
     */
    public DualHashNode pollNext() {
        DualHashNode current = this.cursor;
        if (current == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = current.next2;
            return current;
        }
    }

    @Override
    public Iterator iterator() {
        return new ListIterator(this);
    }

    public DualHashNode pollNextB() {
        DualHashNode current = this.cursor;
        if (current == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = current.next2;
            return current;
        }
    }

    /**
     * Inserts before the sentinel, at the tail; on an empty list head.prev2 is the head itself, so
     * node becomes both first and last.
     */
    public void addLast(DualHashNode node) {
        if (node.prev2 != null) {
            node.unlinkNext();
        }

        node.prev2 = this.head.prev2;
        node.next2 = this.head;
        node.prev2.next2 = node;
        node.next2.prev2 = node;
    }

    public Iterator cursorIterator() {
        return new ListIterator(this);
    }

    public Iterator forwardIterator() {
        return new ListIterator(this);
    }

    public Iterator snapshotIterator() {
        return new ListIterator(this);
    }

    public static void linkAfterTwo(DualHashNode node, DualHashNode before) {
        if (node.prev2 != null) {
            node.unlinkNext();
        }

        node.prev2 = before;
        node.next2 = before.next2;
        node.prev2.next2 = node;
        node.next2.prev2 = node;
    }

    /**
     * Detaches the first node through unlinkNext and returns it, or null when empty; unlike
     * nextNode it leaves the cursor untouched.
     */
    public DualHashNode pollFirst() {
        DualHashNode node = this.head.next2;
        if (node == this.head) {
            return null;
        } else {
            node.unlinkNext();
            return node;
        }
    }

    public static void linkAfterThree(DualHashNode node, DualHashNode before) {
        if (node.prev2 != null) {
            node.unlinkNext();
        }

        node.prev2 = before;
        node.next2 = before.next2;
        node.prev2.next2 = node;
        node.next2.prev2 = node;
    }

    public DualHashNode pollFirstB() {
        DualHashNode node = this.head.next2;
        if (node == this.head) {
            return null;
        } else {
            node.unlinkNext();
            return node;
        }
    }

    /**
     * Like firstNode, this also moves the cursor, so it is not free of side effects.
     */
    public DualHashNode peekNext() {
        return this.nextNode(null);
    }

    public DualHashNode pollNextC() {
        DualHashNode current = this.cursor;
        if (current == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = current.next2;
            return current;
        }
    }

    DualHashNode nextNodeB(DualHashNode start) {
        DualHashNode node;
        if (start == null) {
            node = this.head.next2;
        } else {
            node = start;
        }

        if (node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next2;
            return node;
        }
    }

    public Iterator nodeIterator() {
        return new ListIterator(this);
    }

    DualHashNode nextNodeC(DualHashNode start) {
        DualHashNode node;
        if (start == null) {
            node = this.head.next2;
        } else {
            node = start;
        }

        if (node == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = node.next2;
            return node;
        }
    }

    public DualHashNode pollNextD() {
        DualHashNode current = this.cursor;
        if (current == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = current.next2;
            return current;
        }
    }

    public DualHashNode pollFirstC() {
        DualHashNode node = this.head.next2;
        if (node == this.head) {
            return null;
        } else {
            node.unlinkNext();
            return node;
        }
    }

    public static void linkAfterFour(DualHashNode node, DualHashNode before) {
        if (node.prev2 != null) {
            node.unlinkNext();
        }

        node.prev2 = before;
        node.next2 = before.next2;
        node.prev2.next2 = node;
        node.next2.prev2 = node;
    }

    public DualHashNode peekNextA() {
        return this.nextNode(null);
    }

    public DualHashNode peekNextB() {
        return this.nextNode(null);
    }

}
