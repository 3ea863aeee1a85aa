/*
 * Mixes a list of child PCM streams into one output and runs timed callbacks at chosen sample
 * positions. streamList holds the children, which mixing and skipping walk in order. nodeList
 * holds Transformer nodes kept sorted by state, each state being a sample position relative to the
 * last rebase. sampleOffset counts samples consumed since that rebase, and sampleLimit mirrors the
 * head node's state, or is -1 when nodeList is empty. Each render or skip call cuts its request at
 * sampleLimit, rebases every node, asks the head node for its next position through findOffset,
 * re-inserts or removes it, then carries on with the rest.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;
import net.runelite.rs.api.RSPcmStreamMixer;

public class PcmMixer extends PcmMixer2 implements RSPcmStreamMixer {

	/**
	 * Holds the state of the nodeList head, the position at which the next callback fires; -1
	 * means no callbacks are pending, so requests run through in one piece.
	 */
	int sampleLimit;
	RequestQueue nodeList;
	/**
	 * Counts samples consumed since flushOffset last rebased the node positions.
	 */
	int sampleOffset;
	RequestQueue streamList = new RequestQueue();

	/**
	 * Advances the children by count samples, firing callbacks at each boundary crossed, exactly
	 * as skipSamples does.
	 */
	@Override
	public final synchronized void setOffset(int count) {
		// Advances in chunks up to the next scheduled node, then reschedules that node.
		do {
			if(this.sampleLimit < 0) {
				this.advanceAll(count);
				return;
			}

			if(this.sampleOffset + count < this.sampleLimit) {
				this.sampleOffset += count;
				this.advanceAll(count);
				return;
			}

			int chunk = this.sampleLimit - this.sampleOffset;
			this.advanceAll(chunk);
			count -= chunk;
			this.sampleOffset += chunk;
			this.flushOffset();
			Transformer node = (Transformer) this.nodeList.takeFirstAdvancing();
			synchronized (node) {
				int nextState = node.findOffset(this);
				if(nextState < 0) {
					node.state = 0;
					this.removeNode(node);
				} else {
					node.state = nextState;
					this.insertNode(node.next, node);
				}
			}
		} while (count != 0);

	}

	/**
	 * Adds a child at the end of streamList. The method is synchronized on the mixer, so the list
	 * does not change during a mix or skip pass; attachStream and registerStream do the same.
	 */
	public final synchronized void appendStream(PcmMixer2 stream) {
		this.streamList.linkLast(stream);
	}

	/**
	 * Unlinks a child under the mixer lock; closeStream and releaseStream do the same.
	 */
	public final synchronized void finishStream(PcmMixer2 stream) {
		stream.unlinkFromList();
	}

	/**
	 * Rebases positions by subtracting sampleOffset from every node's state and from sampleLimit,
	 * then zeroing sampleOffset, so the head's state reads as samples until its callback. For
	 * example, states 100 and 250 with offset 100 become 0 and 150. Nothing happens when no
	 * samples were consumed.
	 */
	void flushOffset() {
		if(this.sampleOffset > 0) {
			Transformer node;
			for(node = (Transformer) this.nodeList.takeFirstAdvancing(); node != null; node = (Transformer) this.nodeList.stepNext()) {
				node.state -= this.sampleOffset;
			}

			this.sampleLimit -= this.sampleOffset;
			this.sampleOffset = 0;
		}
	}

	/**
	 * Unlinks and resets a node whose findOffset gave a negative result, then reloads sampleLimit
	 * from the new head, or sets it to -1 if the list is now empty, which stops the chunking.
	 */
	void removeNode(Transformer node) {
		node.unlinkFromList();
		node.reset();
		HashLinkNode first = this.nodeList.sentinel.next;
		if(first == this.nodeList.sentinel) {
			this.sampleLimit = -1;
		} else {
			this.sampleLimit = ((Transformer) first).state;
		}

	}

	/**
	 * Returns 0, as getRate, getLength, getOffset and getCount also do.
	 */
	@Override
	protected int getPosition() {
		return 0;
	}

	/**
	 * getNext, getLast, getChild, getRight and getFirst all restart at the head of streamList,
	 * while copy, getParent and getLeft step to the next child; a walk is one restart followed by
	 * steps until null.
	 */
	@Override
	protected PcmMixer2 getNext() {
		return (PcmMixer2) this.streamList.takeFirstAdvancing();
	}

	@Override
	protected PcmMixer2 copy() {
		return (PcmMixer2) this.streamList.stepNext();
	}

	@Override
	protected PcmMixer2 getLast() {
		return (PcmMixer2) this.streamList.takeFirstAdvancing();
	}

	@Override
	public final synchronized void mixSamples(int[] buffer, int offset, int length) {
		do {
			if(this.sampleLimit < 0) {
				this.mixInto2(buffer, offset, length);
				return;
			}

			// Reaching the limit exactly takes the chunk path, so a callback fires at its own
			// position. For example, with sampleOffset 0, sampleLimit 100 and length 256, this
			// mixes 100 samples and rebases so the head's state becomes 0. If that is the only
			// node and findOffset returns 50, the loop mixes 50 more before the next callback,
			// leaving 106 for later passes.
			if(this.sampleOffset + length < this.sampleLimit) {
				this.sampleOffset += length;
				this.mixInto2(buffer, offset, length);
				return;
			}

			int chunk = this.sampleLimit - this.sampleOffset;
			this.mixInto2(buffer, offset, chunk);
			offset += chunk;
			length -= chunk;
			this.sampleOffset += chunk;
			this.flushOffset();
			// The head is the node whose position was just reached. Its lock is held while
			// findOffset picks the next position: a negative answer drops the node, any other
			// value becomes its new state, and zero fires it again before more samples are mixed.
			Transformer node = (Transformer) this.nodeList.takeFirstAdvancing();
			synchronized (node) {
				int nextState = node.findOffset(this);
				if(nextState < 0) {
					node.state = 0;
					this.removeNode(node);
				} else {
					node.state = nextState;
					this.insertNode(node.next, node);
				}
			}
		} while (length != 0);

	}

	/**
	 * Lets every child add length samples at offset through mixIntoAlt, in list order. The callers
	 * in this class hold the mixer lock.
	 */
	void mixInto2(int[] buffer, int offset, int length) {
		PcmMixer2 stream = (PcmMixer2) this.streamList.takeFirstAdvancing();

		while(stream != null) {
			stream.mixIntoAlt(buffer, offset, length);
			stream = (PcmMixer2) this.streamList.stepNext();
		}

	}

	@Override
	protected PcmMixer2 getParent() {
		return (PcmMixer2) this.streamList.stepNext();
	}

	/**
	 * Moves every child forward by count samples without producing output.
	 */
	void advanceAll(int count) {
		PcmMixer2 stream = (PcmMixer2) this.streamList.takeFirstAdvancing();

		while(stream != null) {
			stream.skipSamples(count);
			stream = (PcmMixer2) this.streamList.stepNext();
		}

	}

	public final synchronized void attachStream(PcmMixer2 stream) {
		this.streamList.linkLast(stream);
	}

	@Override
	protected int getRate() {
		return 0;
	}

	public final synchronized void closeStream(PcmMixer2 stream) {
		stream.unlinkFromList();
	}

	/**
	 * Performs the same sorted insert as insertNode, including the sampleLimit update.
	 */
	void insertOrdered(HashLinkNode position, Transformer node) {
		while(position != this.nodeList.sentinel && ((Transformer) position).state <= node.state) {
			position = position.next;
		}

		RequestQueue.insertBefore(node, position);
		this.sampleLimit = ((Transformer) this.nodeList.sentinel.next).state;
	}

	/**
	 * Performs the same pass as mixInto2.
	 */
	void mixAll(int[] buffer, int offset, int length) {
		PcmMixer2 stream = (PcmMixer2) this.streamList.takeFirstAdvancing();

		while(stream != null) {
			stream.mixIntoAlt(buffer, offset, length);
			stream = (PcmMixer2) this.streamList.stepNext();
		}

	}

	public final synchronized void registerStream(PcmMixer2 stream) {
		this.streamList.linkLast(stream);
	}

	/**
	 * Performs the same rebase as flushOffset.
	 */
	void flushPending() {
		if(this.sampleOffset > 0) {
			Transformer node;
			for(node = (Transformer) this.nodeList.takeFirstAdvancing(); node != null; node = (Transformer) this.nodeList.stepNext()) {
				node.state -= this.sampleOffset;
			}

			this.sampleLimit -= this.sampleOffset;
			this.sampleOffset = 0;
		}
	}

	/**
	 * Performs the same rebase as flushOffset.
	 */
	void flushSkipped() {
		if(this.sampleOffset > 0) {
			Transformer node;
			for(node = (Transformer) this.nodeList.takeFirstAdvancing(); node != null; node = (Transformer) this.nodeList.stepNext()) {
				node.state -= this.sampleOffset;
			}

			this.sampleLimit -= this.sampleOffset;
			this.sampleOffset = 0;
		}
	}

	/**
	 * Does the same as advanceAll.
	 */
	void advanceStreams(int count) {
		PcmMixer2 stream = (PcmMixer2) this.streamList.takeFirstAdvancing();

		while(stream != null) {
			stream.skipSamples(count);
			stream = (PcmMixer2) this.streamList.stepNext();
		}

	}

	/**
	 * Performs the same sorted insert as insertNode, including the sampleLimit update.
	 */
	void insertAfter(HashLinkNode position, Transformer node) {
		while(position != this.nodeList.sentinel && ((Transformer) position).state <= node.state) {
			position = position.next;
		}

		RequestQueue.insertBefore(node, position);
		this.sampleLimit = ((Transformer) this.nodeList.sentinel.next).state;
	}

	/**
	 * Starts with no callbacks: a sampleLimit of -1 makes every request run straight through to
	 * the children.
	 */
	public PcmMixer() {
		this.nodeList = new RequestQueue();
		this.sampleOffset = 0;
		this.sampleLimit = -1;
	}

	@Override
	protected PcmMixer2 getChild() {
		return (PcmMixer2) this.streamList.takeFirstAdvancing();
	}

	@Override
	protected PcmMixer2 getRight() {
		return (PcmMixer2) this.streamList.takeFirstAdvancing();
	}

	@Override
	protected PcmMixer2 getFirst() {
		return (PcmMixer2) this.streamList.takeFirstAdvancing();
	}

	// Inserts the node so the list stays ordered by state, then updates the limit from the head.
	void insertNode(HashLinkNode position, Transformer node) {
		// The <= test walks past nodes with an equal state, so ties run in insertion order. For
		// example, inserting 50 into 0, 50, 80 lands between 50 and 80; reaching the sentinel
		// appends the node.
		while(position != this.nodeList.sentinel && ((Transformer) position).state <= node.state) {
			position = position.next;
		}

		RequestQueue.insertBefore(node, position);
		// Another node with a smaller state may still be the head, so the limit is read from the
		// head rather than from the node just added.
		this.sampleLimit = ((Transformer) this.nodeList.sentinel.next).state;
	}

	/**
	 * Performs the same sorted insert as insertNode, including the sampleLimit update.
	 */
	void insertBefore(HashLinkNode position, Transformer node) {
		while(position != this.nodeList.sentinel && ((Transformer) position).state <= node.state) {
			position = position.next;
		}

		RequestQueue.insertBefore(node, position);
		this.sampleLimit = ((Transformer) this.nodeList.sentinel.next).state;
	}

	@Override
	protected PcmMixer2 getLeft() {
		return (PcmMixer2) this.streamList.stepNext();
	}

	@Override
	protected int getLength() {
		return 0;
	}

	@Override
	protected int getOffset() {
		return 0;
	}

	@Override
	protected int getCount() {
		return 0;
	}

	/**
	 * Skipping uses the same chunking as mixing, so callbacks still fire at their positions even
	 * though no output is made.
	 */
	@Override
	public final synchronized void skipSamples(int count) {
		do {
			if(this.sampleLimit < 0) {
				this.advanceAll(count);
				return;
			}

			if(this.sampleOffset + count < this.sampleLimit) {
				this.sampleOffset += count;
				this.advanceAll(count);
				return;
			}

			int chunk = this.sampleLimit - this.sampleOffset;
			this.advanceAll(chunk);
			count -= chunk;
			this.sampleOffset += chunk;
			this.flushOffset();
			Transformer node = (Transformer) this.nodeList.takeFirstAdvancing();
			synchronized (node) {
				int nextState = node.findOffset(this);
				if(nextState < 0) {
					node.state = 0;
					this.removeNode(node);
				} else {
					node.state = nextState;
					this.insertNode(node.next, node);
				}
			}
		} while (count != 0);

	}

	/**
	 * Uses the same chunked mixing and callback handling as mixSamples.
	 */
	@Override
	public final synchronized void fillSamples(int[] buffer, int offset, int length) {
		do {
			if(this.sampleLimit < 0) {
				this.mixInto2(buffer, offset, length);
				return;
			}

			if(this.sampleOffset + length < this.sampleLimit) {
				this.sampleOffset += length;
				this.mixInto2(buffer, offset, length);
				return;
			}

			int chunk = this.sampleLimit - this.sampleOffset;
			this.mixInto2(buffer, offset, chunk);
			offset += chunk;
			length -= chunk;
			this.sampleOffset += chunk;
			this.flushOffset();
			Transformer node = (Transformer) this.nodeList.takeFirstAdvancing();
			synchronized (node) {
				int nextState = node.findOffset(this);
				if(nextState < 0) {
					node.state = 0;
					this.removeNode(node);
				} else {
					node.state = nextState;
					this.insertNode(node.next, node);
				}
			}
		} while (length != 0);

	}

	public final synchronized void releaseStream(PcmMixer2 stream) {
		stream.unlinkFromList();
	}

	/**
	 * Performs the same pass as mixInto2.
	 */
	void mixBlock(int[] buffer, int offset, int length) {
		PcmMixer2 stream = (PcmMixer2) this.streamList.takeFirstAdvancing();

		while(stream != null) {
			stream.mixIntoAlt(buffer, offset, length);
			stream = (PcmMixer2) this.streamList.stepNext();
		}

	}

	/**
	 * Advances the children by count samples with the same callback chunking as skipSamples.
	 */
	@Override
	public final synchronized void setGain(int count) {
		int chunk;
		do {
			if(this.sampleLimit < 0) {
				this.advanceAll(count);
				return;
			}

			if(this.sampleOffset + count < this.sampleLimit) {
				this.sampleOffset += count;
				this.advanceAll(count);
				return;
			}

			chunk = this.sampleLimit - this.sampleOffset;
			this.advanceAll(chunk);
			count -= chunk;
			this.sampleOffset += chunk;
			this.flushOffset();
			Transformer node = (Transformer) this.nodeList.takeFirstAdvancing();
			synchronized (node) {
				int nextState = node.findOffset(this);
				if(nextState < 0) {
					node.state = 0;
					this.removeNode(node);
				} else {
					node.state = nextState;
					this.insertNode(node.next, node);
				}
			}
		} while (count != 0);

	}

	/**
	 * Performs the same rebase as flushOffset.
	 */
	void flushTrim() {
		if(this.sampleOffset > 0) {
			Transformer node;
			for(node = (Transformer) this.nodeList.takeFirstAdvancing(); node != null; node = (Transformer) this.nodeList.stepNext()) {
				node.state -= this.sampleOffset;
			}

			this.sampleLimit -= this.sampleOffset;
			this.sampleOffset = 0;
		}
	}

	/**
	 * Does the same as advanceAll.
	 */
	void advanceBuffers(int count) {
		PcmMixer2 stream = (PcmMixer2) this.streamList.takeFirstAdvancing();

		while(stream != null) {
			stream.skipSamples(count);
			stream = (PcmMixer2) this.streamList.stepNext();
		}

	}

	/**
	 * Performs the same rebase as flushOffset.
	 */
	void flushCounter() {
		if(this.sampleOffset > 0) {
			Transformer node;
			for(node = (Transformer) this.nodeList.takeFirstAdvancing(); node != null; node = (Transformer) this.nodeList.stepNext()) {
				node.state -= this.sampleOffset;
			}

			this.sampleLimit -= this.sampleOffset;
			this.sampleOffset = 0;
		}
	}

	/**
	 * Entry point of the mixer interface for adding a child; the argument must be a PcmMixer2, or
	 * the cast fails.
	 */
	@Override
	public void addSubStream(RSPcmStream stream) {
		this.appendStream((PcmMixer2) stream);
	}
}
