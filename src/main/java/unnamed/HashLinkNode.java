/*
 * Implements a doubly linked list node keyed by a long hash and exposes its links through
 * RuneLite's RSNode interface. A node counts as linked when prev is non-null. Removal splices prev
 * and next together, then clears both fields, so a second removal does nothing.
 */
package unnamed;

import net.runelite.rs.api.RSNode;

public class HashLinkNode implements RSNode {
   public HashLinkNode next;
   public long hash;
   public HashLinkNode prev;

   public void detach() {
      // A linked node must also have a non-null next, since next.prev is written without a check.
      if (prev == null) {
         return;
      } else {
         this.prev.next = this.next;
         this.next.prev = this.prev;
         next = null;
         prev = null;
      }
   }

   public void detachAlt() {
      if (this.prev == null) {
         return;
      } else {
         prev.next = next;
         next.prev = prev;
         this.next = null;
         this.prev = null;
      }
   }

   public boolean isLinked() {
      return this.prev != null;
   }

   public void detachCopy() {
      if (this.prev != null) {
         this.prev.next = this.next;
         this.next.prev = this.prev;
         this.next = null;
         this.prev = null;
      }
   }

   public boolean isLinkedAlt() {
      return this.prev != null;
   }

   public void unlinkFromList() {
      // The onUnlink hook runs before removal, even when the node is not linked.
      this.notifyUnlink();
      if (this.prev != null) {
         prev.next = next;
         next.prev = prev;
         this.next = null;
         this.prev = null;
      }
   }

   public boolean isLinkedCopy() {
      return this.prev != null;
   }

   @Override
   public void onUnlink() {
   }

   public void notifyUnlink() {
      this.onUnlink();
   }

   @Override
   public long getHash() {
      return this.hash;
   }

   @Override
   public RSNode getNext_2() {
      return this.next;
   }

   @Override
   public RSNode getPrevious_2() {
      return this.prev;
   }

   @Override
   public void unlink() {
      this.unlinkFromList();
   }
}
