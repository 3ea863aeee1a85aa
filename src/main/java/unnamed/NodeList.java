/*
 * Uses the same sentinel-headed circular list design for LinkedNode through prev and next, with a
 * cursor for stepping. The first-node methods only read the list and set the cursor, without
 * removing anything.
 */
package unnamed;

public class NodeList {

	LinkedNode head;
	LinkedNode cursor;

	public void linkLast(LinkedNode node) {
		if (node.prev != null) {
			node.unlinkCopy();
		}
		node.prev = this.head.prev;
		node.next = this.head;
		node.prev.next = node;
		node.next.prev = node;
	}

	/**
	 * The node stays linked; for head, A, B this returns A and leaves the cursor on B.
	 */
	public LinkedNode takeFirst() {
		LinkedNode first = this.head.next;
		if (first == this.head) {
			this.cursor = null;
			return null;
		}
		this.cursor = first.next;
		return first;
	}

	public void appendNode(LinkedNode node) {
		if (node.prev != null) {
			node.unlinkCopy();
		}
		node.prev = this.head.prev;
		node.next = this.head;
		node.prev.next = node;
		node.next.prev = node;
	}

	/**
	 * Needs a non-null cursor, set by takeFirst or by a call that returned a node.
	 */
	public LinkedNode takeCursorNext() {
		LinkedNode current = this.cursor;
		if (current == this.head) {
			this.cursor = null;
			return null;
		}
		this.cursor = current.next;
		return current;
	}

	public NodeList() {
		this.head = new LinkedNode();
		this.head.next = this.head;
		this.head.prev = this.head;
	}

	public LinkedNode peekFirst() {
		LinkedNode first = this.head.next;
		if (first == this.head) {
			this.cursor = null;
			return null;
		}
		this.cursor = first.next;
		return first;
	}

	public LinkedNode nextAtCursor() {
		LinkedNode current = this.cursor;
		if (current == this.head) {
			this.cursor = null;
			return null;
		}
		this.cursor = current.next;
		return current;
	}

}
