/*
 * Keeps DualHashNode objects in a circular doubly linked list threaded through their prev2 and
 * next2 fields, with one sentinel node standing for both ends. The constructor points the sentinel
 * at itself, which is the empty state; the insert methods splice a node beside the sentinel at the
 * front or the tail, and the peek methods read the sentinel's neighbours.
 */
package unnamed;

public final class LinkQueue {
   /**
    * Never holds data; its next2 is the head and its prev2 the tail, so no insert needs a null
    * check.
    */
   DualHashNode sentinel = new DualHashNode();

   public void addTail(DualHashNode node) {
      // A non-null prev2 marks the node as still linked, so unlinkNext runs before the node is
      // spliced in again.
      if(node.prev2 != null) {
         node.unlinkNext();
      }

      // Example: on an empty list the node gets prev2 and next2 both equal to the sentinel, and
      // the sentinel's next2 and prev2 both become the node.
      node.prev2 = this.sentinel.prev2;
      node.next2 = this.sentinel;
      node.prev2.next2 = node;
      node.next2.prev2 = node;
   }

   public void append(DualHashNode node) {
      if(node.prev2 != null) {
         node.unlinkNext();
      }

      node.prev2 = this.sentinel.prev2;
      node.next2 = this.sentinel;
      node.prev2.next2 = node;
      node.next2.prev2 = node;
   }

   /**
    * Empties the list: every node is unlinked from it, so each can be linked again later.
    */
   public void reset() {
      // The loop stops only once the sentinel links back to itself, so each unlinkNext call has to
      // take the current head out.
      while(this.sentinel.next2 != this.sentinel) {
         this.sentinel.next2.unlinkNext();
      }
   }

   public LinkQueue() {
      this.sentinel.next2 = this.sentinel;
      this.sentinel.prev2 = this.sentinel;
   }

   public void pushFront(DualHashNode node) {
      if(node.prev2 != null) {
         node.unlinkNext();
      }

      node.prev2 = this.sentinel;
      node.next2 = this.sentinel.next2;
      node.prev2.next2 = node;
      node.next2.prev2 = node;
   }

   public DualHashNode peekFirst() {
      DualHashNode node = this.sentinel.next2;
      // Returns null, not the sentinel, when the list is empty.
      return node == this.sentinel?null:node;
   }

   public void insertFront(DualHashNode node) {
      if(node.prev2 != null) {
         node.unlinkNext();
      }

      node.prev2 = this.sentinel;
      node.next2 = this.sentinel.next2;
      node.prev2.next2 = node;
      node.next2.prev2 = node;
   }

   public void prependNode(DualHashNode node) {
      if(node.prev2 != null) {
         node.unlinkNext();
      }

      node.prev2 = this.sentinel;
      node.next2 = this.sentinel.next2;
      node.prev2.next2 = node;
      node.next2.prev2 = node;
   }

   public void linkFront(DualHashNode node) {
      if(node.prev2 != null) {
         node.unlinkNext();
      }

      node.prev2 = this.sentinel;
      node.next2 = this.sentinel.next2;
      node.prev2.next2 = node;
      node.next2.prev2 = node;
   }

   public DualHashNode peekHead() {
      DualHashNode node = this.sentinel.next2;
      return node == this.sentinel?null:node;
   }

   public DualHashNode peekTail() {
      DualHashNode node = this.sentinel.prev2;
      return node == this.sentinel?null:node;
   }
}
