package unnamed;

/**
 * A music sample as stored in the instrument sample archive, held until TextureLoader turns it into
 * a CacheBlock. Its file is a header of four big-endian ints, the sample rate, the sample count, the
 * loop start and the loop end (sample indices; no loop unless start is below end), followed by the
 * samples as signed 8-bit mono PCM.
 */
public class Sprite extends HashLinkNode {
	int sampleRate;
	int sampleCount;
	int loopStart;
	int loopEnd;
	/** The file, kept until the samples are taken out. */
	byte[] coded;

	Sprite(byte[] coded) {
		Buffer buffer = new Buffer(coded);
		this.sampleRate = buffer.readInt(562340943);
		this.sampleCount = buffer.readInt(562340943);
		this.loopStart = buffer.readInt(562340943);
		this.loopEnd = buffer.readInt(562340943);
		this.coded = coded;
	}

	/**
	 * The sample in group and file of archive, or null when the archive has no such file.
	 */
	static Sprite load(Archive archive, int group, int file) {
		byte[] data = archive.getFile(group, file, (short) 3018);
		return data == null ? null : new Sprite(data);
	}

	/**
	 * The samples as a raw sound, charged to budget[0] when budget is given; null when the budget
	 * is already spent.
	 */
	CacheBlock toTexture(int[] budget) {
		if (budget != null && budget[0] <= 0) {
			return null;
		}

		byte[] samples = new byte[this.sampleCount];
		// The samples start at byte 16, past the four 4-byte header ints; a sampleCount larger
		// than the file length minus 16 makes arraycopy throw.
		System.arraycopy(this.coded, 16, samples, 0, this.sampleCount);
		if (budget != null) {
			// Charged one unit per sample byte, so the budget may drop below zero; the next call
			// then returns null.
			budget[0] -= samples.length;
		}

		return new CacheBlock(this.sampleRate, samples, this.loopStart, this.loopEnd);
	}

	/**
	 * Leaves the table of undecoded samples once its raw sound is cached instead.
	 */
	void release() {
		this.coded = null;
		this.detach();
	}
}
