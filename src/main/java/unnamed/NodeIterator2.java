/*
 * Walks every node of a NodeHashTable bucket by bucket, as a java.util.Iterator that can also
 * unlink the node it last returned. nextEntry is the next node in bucket bucket - 1. Once it
 * reaches that bucket's sentinel, the hasNext family and the next family both move on to the next
 * non-empty bucket. lastNode lets remove and its same-bodied variants unlink the node just
 * returned, once per returned node. The constructor rewinds, so a walk starts at bucket 0.
 */
package unnamed;

import java.util.Iterator;

public class NodeIterator2 implements Iterator {

    /**
     * Null until a node is returned, and again after it is removed or the iterator rewinds.
     */
    HashLinkNode lastNode = null;
    HashLinkNode nextEntry;
    NodeHashTable table;
    /**
     * One past the index of the bucket that nextEntry belongs to.
     */
    int bucket;

    /**
     * Throws IllegalStateException unless a node was returned since the last removal or rewind.
     * Because nextEntry already points past the removed node, unlinking it does not disturb the
     * walk.
     */
    @Override
    public void remove() {
        if(this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            this.lastNode.unlinkFromList();
            this.lastNode = null;
        }
    }


    /**
     * Points at bucket 0's first node with bucket set to 1, matching the invariant that nextEntry
     * lies in bucket bucket - 1; reset and restart do the same.
     */
    void rewind() {
        this.nextEntry = this.table.buckets[0].next;
        this.bucket = 1;
        this.lastNode = null;
    }

    @Override
    public Object next() {
        if(this.nextEntry != this.table.buckets[this.bucket - 1]) {
            HashLinkNode node = this.nextEntry;
            this.nextEntry = node.next;
            this.lastNode = node;
            return node;
        } else {
            while(this.bucket < this.table.bucketCount) {
                HashLinkNode first = this.table.buckets[this.bucket++].next;
                if(first != this.table.buckets[this.bucket - 1]) {
                    this.nextEntry = first.next;
                    this.lastNode = first;
                    return first;
                }
            }
            return null;
        }
    }

    void reset() {
        this.nextEntry = this.table.buckets[0].next;
        this.bucket = 1;
        this.lastNode = null;
    }

    /**
     * Unlike next, this sets no lastNode, so it never enables a removal.
     */
    @Override
    public boolean hasNext() {
        if(this.nextEntry != this.table.buckets[this.bucket - 1]) {
            return true;
        } else {
            // Advances to the next non-empty bucket
            while(this.bucket < this.table.bucketCount) {
                // The increment happens before the right-hand read, so both sides refer to the
                // same bucket. For example, with bucket 1 empty and bucket 2 holding X, the loop
                // tests bucket 1 and then bucket 2, and leaves nextEntry at X with bucket 3, where
                // next returns X.
                if(this.table.buckets[this.bucket++].next != this.table.buckets[this.bucket - 1]) {
                    this.nextEntry = this.table.buckets[this.bucket - 1].next;
                    return true;
                }
                // Parking nextEntry on the empty bucket's sentinel keeps the invariant, so a later
                // call resumes from the right bucket.
                this.nextEntry = this.table.buckets[this.bucket - 1];
            }
            return false;
        }
    }

    /**
     * Same body as next; advance is another copy.
     */
    public Object nextElement() {
        if(this.nextEntry != this.table.buckets[this.bucket - 1]) {
            HashLinkNode node = this.nextEntry;
            this.nextEntry = node.next;
            this.lastNode = node;
            return node;
        } else {
            while(this.bucket < this.table.bucketCount) {
                HashLinkNode first = this.table.buckets[this.bucket++].next;
                if(first != this.table.buckets[this.bucket - 1]) {
                    this.nextEntry = first.next;
                    this.lastNode = first;
                    return first;
                }
            }

            return null;
        }
    }

    NodeIterator2(NodeHashTable table) {
        this.table = table;
        this.rewind();
    }

    /**
     * Same body as hasNext, as are hasNextEntry and hasNextItem.
     */
    public boolean hasNextNode() {
        if(this.nextEntry != this.table.buckets[this.bucket - 1]) {
            return true;
        } else {
            while(this.bucket < this.table.bucketCount) {
                if(this.table.buckets[this.bucket++].next != this.table.buckets[this.bucket - 1]) {
                    this.nextEntry = this.table.buckets[this.bucket - 1].next;
                    return true;
                }
                this.nextEntry = this.table.buckets[this.bucket - 1];
            }

            return false;
        }
    }

    public boolean hasNextEntry() {
        if(this.nextEntry != this.table.buckets[this.bucket - 1]) {
            return true;
        } else {
            while(this.bucket < this.table.bucketCount) {
                if(this.table.buckets[this.bucket++].next != this.table.buckets[this.bucket - 1]) {
                    this.nextEntry = this.table.buckets[this.bucket - 1].next;
                    return true;
                }
                this.nextEntry = this.table.buckets[this.bucket - 1];
            }

            return false;
        }
    }

    public boolean hasNextItem() {
        if(this.nextEntry != this.table.buckets[this.bucket - 1]) {
            return true;
        } else {
            while(this.bucket < this.table.bucketCount) {
                if(this.table.buckets[this.bucket++].next != this.table.buckets[this.bucket - 1]) {
                    this.nextEntry = this.table.buckets[this.bucket - 1].next;
                    return true;
                }
                this.nextEntry = this.table.buckets[this.bucket - 1];
            }

            return false;
        }
    }

    /**
     * Same body as remove, as are removeCurrent, removeEntry and unlinkCurrent.
     */
    public void removeLast() {
        if(this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            this.lastNode.unlinkFromList();
            this.lastNode = null;
        }
    }

    public void removeCurrent() {
        if(this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            this.lastNode.unlinkFromList();
            this.lastNode = null;
        }
    }

    public void removeEntry() {
        if(this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            this.lastNode.unlinkFromList();
            this.lastNode = null;
        }
    }

    public void unlinkCurrent() {
        if(this.lastNode == null) {
            throw new IllegalStateException();
        } else {
            this.lastNode.unlinkFromList();
            this.lastNode = null;
        }
    }

    void restart() {
        this.nextEntry = this.table.buckets[0].next;
        this.bucket = 1;
        this.lastNode = null;
    }

    public Object advance() {
        if(this.nextEntry != this.table.buckets[this.bucket - 1]) {
            HashLinkNode node = this.nextEntry;
            this.nextEntry = node.next;
            this.lastNode = node;
            return node;
        } else {
            while(this.bucket < this.table.bucketCount) {
                HashLinkNode first = this.table.buckets[this.bucket++].next;
                if(first != this.table.buckets[this.bucket - 1]) {
                    this.nextEntry = first.next;
                    this.lastNode = first;
                    return first;
                }
            }

            return null;
        }
    }
}
