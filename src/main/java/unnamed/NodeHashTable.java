/*
 * Keeps HashLinkNode objects in a fixed number of buckets keyed by a long hash; each bucket is a
 * circular doubly linked list with a sentinel head. put, addNode and putNode call unlinkFromList
 * on a node that is still linked (prev non-null), then append it at its bucket's tail. get and
 * find walk one bucket, and the first and next methods walk all buckets in index order, with
 * iterBucket and pending holding the position between calls. The clear methods empty every bucket
 * and reset cursor and pending. Each iterator method returns a new NodeIterator2 over this table.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;

public final class NodeHashTable implements Iterable, RSIterableNodeHashTable {
   /**
    * pending is the node nextNode hands out next within the current bucket; iterBucket is one past
    * that bucket's index.
    */
   HashLinkNode pending;
   /**
    * get and find leave cursor on the node after a match, or null after a miss.
    */
   HashLinkNode cursor;
   int iterBucket;
   int bucketCount;
   HashLinkNode[] buckets;

   public void clearNodes() {
      for(int bucket = 0; bucket < this.bucketCount; ++bucket) {
         HashLinkNode head = this.buckets[bucket];

         // The loop ends only once head.next is the sentinel again, so it depends on
         // unlinkFromList taking the node out of this bucket. The other clear methods work the
         // same way.
         while(true) {
            HashLinkNode node = head.next;
            if(node == head) {
               break;
            }

            node.unlinkFromList();
         }
      }

      this.cursor = null;
      this.pending = null;
   }

   public HashLinkNode firstNodeB() {
      this.iterBucket = 0;
      return this.nextNode();
   }

   public Iterator reverseIterator() {
      return new NodeIterator2(this);
   }

   public Iterator bucketIterator() {
      return new NodeIterator2(this);
   }

   public void put(HashLinkNode node, long key) {
      if(node.prev != null) {
         node.unlinkFromList();
      }

      // Bucket index is the key masked by bucketCount - 1.
      HashLinkNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      // Links the node just in front of the sentinel, at the bucket's tail. An existing node with
      // the same key stays in place, and get returns whichever was inserted first.
      node.prev = head.prev;
      node.next = head;
      node.prev.next = node;
      node.next.prev = node;
      node.hash = key;
   }

   public void clearBuckets() {
      for(int bucket = 0; bucket < this.bucketCount; ++bucket) {
         HashLinkNode head = this.buckets[bucket];

         while(true) {
            HashLinkNode node = head.next;
            if(node == head) {
               break;
            }

            node.unlinkFromList();
         }
      }

      this.cursor = null;
      this.pending = null;
   }

   public HashLinkNode get(long key) {
      // Keys spread over every bucket only when bucketCount is a power of two; with 16 buckets,
      // key 37 masks to 5.
      HashLinkNode head = this.buckets[(int)(key & (long)(this.bucketCount - 1))];
      this.cursor = head.next;

      while(this.cursor != head) {
         // Walks the bucket in insertion order and returns the first node whose stored hash equals
         // key exactly.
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

   public HashLinkNode firstNodeAlt() {
      this.iterBucket = 0;
      return this.nextNode();
   }

   public NodeHashTable(int bucketCount) {
      // A bucketCount of 0 makes every insert and lookup index an empty array and throw.
      this.bucketCount = bucketCount;
      this.buckets = new HashLinkNode[bucketCount];

      for(int bucket = 0; bucket < bucketCount; ++bucket) {
         // Each bucket starts as an empty circular list whose sentinel points at itself.
         HashLinkNode head = this.buckets[bucket] = new HashLinkNode();
         head.next = head;
         head.prev = head;
      }

   }

   /**
    * Restarts the walk at bucket 0; firstNodeB and firstNodeAlt do the same.
    */
   public HashLinkNode firstNode() {
      this.iterBucket = 0;
      return this.nextNode();
   }

   public HashLinkNode find(long key) {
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

   public void addNode(HashLinkNode node, long key) {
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

   public HashLinkNode nextNode() {
      // Inside a bucket already started, returns pending and moves it on until pending wraps round
      // to that bucket's sentinel. Then it scans forward for the next non-empty bucket and returns
      // its first node, returning null once every bucket is used. With nodes only in buckets 2 and
      // 5, firstNode returns bucket 2's first node and leaves iterBucket at 3.
      if(this.iterBucket > 0 && this.pending != this.buckets[this.iterBucket - 1]) {
         HashLinkNode current = this.pending;
         this.pending = current.next;
         return current;
      } else {
         while(this.iterBucket < this.bucketCount) {
            HashLinkNode first = this.buckets[this.iterBucket++].next;
            if(first != this.buckets[this.iterBucket - 1]) {
               this.pending = first.next;
               return first;
            }
         }

         return null;
      }
   }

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

   public Iterator valueIterator() {
      return new NodeIterator2(this);
   }

   public void clearAll() {
      for(int bucket = 0; bucket < this.bucketCount; ++bucket) {
         HashLinkNode head = this.buckets[bucket];

         while(true) {
            HashLinkNode node = head.next;
            if(node == head) {
               break;
            }

            node.unlinkFromList();
         }
      }

      this.cursor = null;
      this.pending = null;
   }

   public void clearEntries() {
      for(int bucket = 0; bucket < this.bucketCount; ++bucket) {
         HashLinkNode head = this.buckets[bucket];

         while(true) {
            HashLinkNode node = head.next;
            if(node == head) {
               break;
            }

            node.unlinkFromList();
         }
      }

      this.cursor = null;
      this.pending = null;
   }

   @Override
   public Iterator iterator() {
      return new NodeIterator2(this);
   }

   public HashLinkNode nextNodeA() {
      // Same walk as nextNode, sharing iterBucket and pending with it.
      if(this.iterBucket > 0 && this.pending != this.buckets[this.iterBucket - 1]) {
         HashLinkNode current = this.pending;
         this.pending = current.next;
         return current;
      } else {
         while(this.iterBucket < this.bucketCount) {
            HashLinkNode first = this.buckets[this.iterBucket++].next;
            if(first != this.buckets[this.iterBucket - 1]) {
               this.pending = first.next;
               return first;
            }
         }

         return null;
      }
   }

   public Iterator nodeIterator() {
      return new NodeIterator2(this);
   }

   public Iterator entryIterator() {
      return new NodeIterator2(this);
   }

   @Override
   public RSNode get_2(long key) {
      // Exposes get under the interface name; like get, it also moves cursor.
      return this.get(key);
   }
}
