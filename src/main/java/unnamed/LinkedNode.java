/*
 * Plain doubly linked node whose three unlink methods do the same thing: splice prev and next
 * together and clear both, doing nothing when prev is null.
 */
package unnamed;

public class LinkedNode {
   public LinkedNode prev;
   public LinkedNode next;

   public void unlink() {
      if (this.prev == null) {
         return;
      }

      prev.next = this.next;
      next.prev = this.prev;
      next = null;
      prev = null;
   }

   public void unlinkAlt() {
      if (this.prev == null) {
         return;
      } else {
         this.prev.next = this.next;
         this.next.prev = this.prev;
         this.next = null;
         this.prev = null;
      }
   }

   public void unlinkCopy() {
      if (this.prev == null) {
         return;
      }

      prev.next = next;
      next.prev = prev;
      next = null;
      prev = null;
   }
}
