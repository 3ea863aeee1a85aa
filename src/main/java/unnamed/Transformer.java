/*
 * Abstract HashLinkNode with a state field and reset, flush, close and update hooks. Its
 * constructor always throws Error.
 */
package unnamed;

public abstract class Transformer extends HashLinkNode {

	int state;

	abstract void reset();

	abstract int findOffset(PcmMixer mixer);

	abstract int findIndex(PcmMixer mixer);

	abstract void flush();

	abstract void close();

	abstract void release();

	abstract void update();

	Transformer() throws Throwable {
		throw new Error();
	}

}
