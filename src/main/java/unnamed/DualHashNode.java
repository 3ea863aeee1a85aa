/*
 * Adds a second hash and a second pair of links to HashLinkNode, so one node can belong to two
 * lists at once.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;

public class DualHashNode extends HashLinkNode implements RSDualNode {
   public long hash2;
   public DualHashNode next2;
   public DualHashNode prev2;

   public void unlinkPrev() {
      // unlinkPrev, unlinkNext and unlinkDual all remove the node from the second list only. They
      // do nothing when prev2 is null, and a non-null prev2 requires a non-null next2.
      if (this.prev2 == null) {
         return;
      } else {
         this.prev2.next2 = this.next2;
         this.next2.prev2 = this.prev2;
         this.next2 = null;
         this.prev2 = null;
      }
   }

   public void unlinkNext() {
      if (this.prev2 == null) {
         return;
      }

      this.prev2.next2 = this.next2;
      this.next2.prev2 = this.prev2;
      this.next2 = null;
      this.prev2 = null;
   }

   @Override
   public void unlinkDual() {
      this.unlinkNext();
   }
}
