/*
 * Abstract PCM stream node for mixing. The mixInto variants send a buffer range to mixSamples
 * while running is true. Otherwise they pass only the length to skipSamples and leave the buffer
 * untouched.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;

public abstract class PcmMixer2 extends HashLinkNode implements RSPcmStream {

	/**
	 * Volatile, so a change made by another thread is seen by the next mixInto call.
	 */
	volatile boolean running = true;
	PcmMixer2 next3;
	protected PcmMixer2() {
	}

	/**
	 * Fixed at 255. getMaxLevelAlt and getMaxLevelB return the same value.
	 */
	int getMaxLevel() {
		return 255;
	}

	int getMaxLevelAlt() {
		return 255;
	}

	protected abstract void setGain(int i);

	protected abstract void skipSamples(int length);

	protected abstract void mixSamples(int[] buffer, int offset, int length);

	final void mixInto(int[] buffer, int offset, int length) {
		if (running) {
			mixSamples(buffer, offset, length);
		} else {
			skipSamples(length);
		}
	}

	/**
	 * Same dispatch as mixInto. mixIntoB and mixIntoC are identical too.
	 */
	final void mixIntoAlt(int[] buffer, int offset, int length) {
		if (running) {
			mixSamples(buffer, offset, length);
		} else {
			skipSamples(length);
		}
	}

	final void mixIntoB(int[] buffer, int offset, int length) {
		if (running) {
			mixSamples(buffer, offset, length);
		} else {
			skipSamples(length);
		}
	}

	int getMaxLevelB() {
		return 255;
	}

	final void mixIntoC(int[] buffer, int offset, int length) {
		if (running) {
			mixSamples(buffer, offset, length);
		} else {
			skipSamples(length);
		}
	}

	CacheBlock filter;
	int volume;

	protected abstract int getPosition();

	protected abstract int getLength();

	protected abstract void setOffset(int i);

	protected abstract int getRate();

	protected abstract int getOffset();

	protected abstract int getCount();

	protected abstract void fillSamples(int[] buffer, int offset, int length);

	protected abstract PcmMixer2 getNext();

	protected abstract PcmMixer2 getRight();

	protected abstract PcmMixer2 getLeft();

	protected abstract PcmMixer2 getChild();

	protected abstract PcmMixer2 getParent();

	protected abstract PcmMixer2 getFirst();

	protected abstract PcmMixer2 getLast();

	protected abstract PcmMixer2 copy();

}
