/*
 * Hash table of HashLinkNode entries, chained into per-bucket circular doubly linked lists, each
 * headed by a sentinel node. Insertion appends a node just before its bucket's sentinel, first
 * unlinking it from any list it is in. Lookups walk one bucket and compare each stored hash with
 * the full key. The pair bucketIndex and currentNode lets callers walk every node bucket by
 * bucket. The buckets and nodes are also exposed through RSNodeHashTable.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.runelite.api.Node;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeHashTable;

public final class NodeHashTable2 implements RSNodeHashTable {

   /**
    * Sentinel heads, one per bucket; an empty bucket's sentinel points to itself in both
    * directions.
    */
   HashLinkNode[] buckets;
   /**
    * Set by the lookups to the node after a match, or to null on a miss.
    */
   HashLinkNode cursor;
   /**
    * Index of the next bucket to scan; 0 means a walk has not started, so the first branch of
    * nextNode is skipped.
    */
   int bucketIndex = 0;
   /**
    * Next node to hand out from bucket bucketIndex - 1; reaching that bucket's sentinel means the
    * bucket is done.
    */
   HashLinkNode currentNode;
   int bucketCount;

   /**
    * Call firstNode, restartNode or startNode first so bucketIndex is 0. For example, with bucket
    * 0 empty and bucket 1 holding A then B, the first call skips bucket 0 and returns A with
    * currentNode B and bucketIndex 2. The second call returns B. The third finds the sentinel and
    * scans on, returning null after the last bucket.
    */
   public HashLinkNode nextNode() {
      if(this.bucketIndex > 0 && this.currentNode != this.buckets[this.bucketIndex - 1]) {
         HashLinkNode node = this.currentNode;
         this.currentNode = node.next;
         return node;
      } else {
         while(this.bucketIndex < this.bucketCount) {
            HashLinkNode first = this.buckets[this.bucketIndex++].next;
            if(first != this.buckets[this.bucketIndex - 1]) {
               this.currentNode = first.next;
               return first;
            }
         }

         return null;
      }
   }

   public HashLinkNode findNode(long key) {
      // The key's low bits pick the bucket
      HashLinkNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.cursor = head.next;

      while(this.cursor != head) {
         if(this.cursor.hash == key) {
            HashLinkNode found = this.cursor;
            this.cursor = this.cursor.next;
            return found;
         }

         this.cursor = this.cursor.next;
      }

      this.cursor = null;
      return null;
   }

   /**
    * Appending before the sentinel keeps each bucket in insertion order. Duplicate keys are stored
    * side by side, and findNode then returns the earliest one. A node whose prev is set is
    * unlinked first, so it is never in two lists.
    */
   public void putNode(HashLinkNode node, long key) {
      if(node.prev != null) {
         node.unlinkFromList();
      }

      HashLinkNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.prev = head.prev;
      node.next = head;
      node.prev.next = node;
      node.next.prev = node;
      node.hash = key;
   }

   public HashLinkNode firstNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   public HashLinkNode restartNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   /**
    * Same walk as findNode; the match stays linked in its bucket.
    */
   public HashLinkNode takeNode(long key) {
      HashLinkNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.cursor = head.next;

      while(this.cursor != head) {
         if(this.cursor.hash == key) {
            HashLinkNode found = this.cursor;
            this.cursor = this.cursor.next;
            return found;
         }

         this.cursor = this.cursor.next;
      }

      this.cursor = null;
      return null;
   }

   public HashLinkNode pollNode(long key) {
      HashLinkNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.cursor = head.next;

      while(this.cursor != head) {
         if(this.cursor.hash == key) {
            HashLinkNode found = this.cursor;
            this.cursor = this.cursor.next;
            return found;
         }

         this.cursor = this.cursor.next;
      }

      this.cursor = null;
      return null;
   }

   public HashLinkNode startNode() {
      this.bucketIndex = 0;
      return this.nextNode();
   }

   /**
    * The size becomes bucketCount and also sets the mask used by every lookup and insert.
    */
   public NodeHashTable2(int size) {
      this.bucketCount = size;
      this.buckets = new HashLinkNode[size];

      for(int i = 0; i < size; ++i) {
         // Each bucket starts as an empty circular list around its sentinel
         HashLinkNode head = this.buckets[i] = new HashLinkNode();
         head.next = head;
         head.prev = head;
      }

   }

   public void insertNode(HashLinkNode node, long key) {
      if(node.prev != null) {
         node.unlinkFromList();
      }

      HashLinkNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      node.prev = head.prev;
      node.next = head;
      node.prev.next = node;
      node.next.prev = node;
      node.hash = key;
   }

   public HashLinkNode iterateNode() {
      if(this.bucketIndex > 0 && this.currentNode != this.buckets[this.bucketIndex - 1]) {
         HashLinkNode node = this.currentNode;
         this.currentNode = node.next;
         return node;
      } else {
         while(this.bucketIndex < this.bucketCount) {
            HashLinkNode first = this.buckets[this.bucketIndex++].next;
            if(first != this.buckets[this.bucketIndex - 1]) {
               this.currentNode = first.next;
               return first;
            }
         }

         return null;
      }
   }

   public HashLinkNode nextBucketNode() {
      if(this.bucketIndex > 0 && this.currentNode != this.buckets[this.bucketIndex - 1]) {
         HashLinkNode node = this.currentNode;
         this.currentNode = node.next;
         return node;
      } else {
         while(this.bucketIndex < this.bucketCount) {
            HashLinkNode first = this.buckets[this.bucketIndex++].next;
            if(first != this.buckets[this.bucketIndex - 1]) {
               this.currentNode = first.next;
               return first;
            }
         }

         return null;
      }
   }

   @Override
   public Collection getNodes() {
      List nodes = new ArrayList();
      RSNode[] bucketArray = this.getBuckets();

      for(int i = 0; i < bucketArray.length; ++i) {
         RSNode head = bucketArray[i];

         for(RSNode node = head.getNext_2(); node != head; node = node.getNext_2()) {
            nodes.add(node);
         }
      }

      return nodes;
   }

   @Override
   public int getSize() {
      return this.bucketCount;
   }

   @Override
   public RSNode[] getBuckets() {
      return this.buckets;
   }

   @Override
   public RSNode get_2(long key) {
      return this.findNode(key);
   }
}
