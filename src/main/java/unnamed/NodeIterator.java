/*
 * Walks a RequestQueue's circular list forward from the node after its sentinel, handing out nodes
 * and letting the last one handed out be unlinked. nextNode is the cursor and lastReturned the
 * removal target; attaching a list resets both. The hasMore, nextElement, removeLastReturned,
 * removeCurrent, setList and resetCursor variants repeat hasNext, next, remove, setList and
 * resetCursor.
 */
package unnamed;

import java.util.Iterator;

/**
 * Forward iterator over a RequestQueue, starting at sentinel.next. next returns null at the end
 * instead of throwing.
 */
public class NodeIterator implements Iterator {
    /**
     * Node the next call to next returns; the sentinel here means the walk is over.
     */
    HashLinkNode nextNode;
    RequestQueue list;
    /**
     * Set by every next call, to null at the end, and cleared by each remove so a node cannot be
     * unlinked twice through this iterator.
     */
    HashLinkNode lastReturned;

    void setList(RequestQueue list) {
        this.list = list;
        this.resetCursor();
    }

    @Override
    public void remove() {
        // Remove needs a preceding next that returned a node: after next reaches the end, or after
        // a second remove, lastReturned is null and this throws.
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            // nextNode already points past this node, so unlinking it does not disturb the walk.
            this.lastReturned.unlinkFromList();
            this.lastReturned = null;
        }
    }

    void resetCursor() {
        // A null list gives a null cursor; otherwise the walk starts at the first real node, which
        // is the sentinel itself in an empty list, so hasNext is then false.
        this.nextNode = this.list != null ? this.list.sentinel.next : null;
        this.lastReturned = null;
    }

    @Override
    public Object next() {
        HashLinkNode current = this.nextNode;
        if (current == this.list.sentinel) {
            this.nextNode = null;
            current = null;
        } else {
            this.nextNode = current.next;
        }

        this.lastReturned = current;
        return current;
    }

    @Override
    public boolean hasNext() {
        return this.nextNode != this.list.sentinel;
    }

    public void removeCurrent() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlinkFromList();
            this.lastReturned = null;
        }
    }

    public boolean hasMore() {
        return this.nextNode != this.list.sentinel;
    }

    public boolean hasMoreAlt() {
        return this.nextNode != this.list.sentinel;
    }

    public boolean hasMoreB() {
        return this.nextNode != this.list.sentinel;
    }

    public Object nextElement() {
        HashLinkNode result = this.nextNode;
        if (result == this.list.sentinel) {
            result = null;
            this.nextNode = null;
        } else {
            this.nextNode = result.next;
        }

        this.lastReturned = result;
        return result;
    }

    NodeIterator(RequestQueue list) {
        // Attaching the list also positions the cursor, so a new iterator is ready without a
        // separate reset.
        this.setListAlt(list);
    }

    public Object nextElementAlt() {
        HashLinkNode result = this.nextNode;
        if (result == this.list.sentinel) {
            result = null;
            this.nextNode = null;
        } else {
            this.nextNode = result.next;
        }

        this.lastReturned = result;
        return result;
    }

    public void removeLastReturned() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlinkFromList();
            this.lastReturned = null;
        }
    }

    public void removeLastReturnedAlt() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlinkFromList();
            this.lastReturned = null;
        }
    }

    void setListAlt(RequestQueue list) {
        this.list = list;
        this.resetCursor();
    }

    void setListB(RequestQueue list) {
        this.list = list;
        this.resetCursor();
    }

    void setListC(RequestQueue list) {
        this.list = list;
        this.resetCursor();
    }

    public void removeLastReturnedB() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlinkFromList();
            this.lastReturned = null;
        }
    }

    void setListD(RequestQueue list) {
        this.list = list;
        this.resetCursor();
    }

    void resetCursorAlt() {
        this.nextNode = this.list != null ? this.list.sentinel.next : null;
        this.lastReturned = null;
    }

    void resetCursorB() {
        this.nextNode = this.list != null ? this.list.sentinel.next : null;
        this.lastReturned = null;
    }
}
