package unnamed;

import java.util.Iterator;

/**
 * Forward iterator over an IntrusiveList, following next2 links from head.next2. next returns
 * null at the end instead of throwing.
 */
public class ListIterator implements Iterator {
    IntrusiveList list;
    DualHashNode nextNode;
    DualHashNode lastReturned;

    ListIterator(IntrusiveList list) {
        this.list = list;
        this.nextNode = list.head.next2;
        this.lastReturned = null;
    }

    @Override
    public boolean hasNext() {
        // The list is circular around head, so coming back to head ends the walk.
        return this.nextNode != this.list.head;
    }

    @Override
    public Object next() {
        DualHashNode current = this.nextNode;
        if (current == this.list.head) {
            // At the end, next returns null and clears lastReturned, so a remove after it throws.
            this.nextNode = null;
            current = null;
        } else {
            this.nextNode = current.next2;
        }

        this.lastReturned = current;
        return current;
    }

    /**
     * Takes the last returned node out of the list; a second call without next throws.
     */
    @Override
    public void remove() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        }

        // nextNode was already read, so unlinking this node does not stop the walk.
        this.lastReturned.unlinkNext();
        // This is cleared so that one next allows only one remove.
        this.lastReturned = null;
    }
}
