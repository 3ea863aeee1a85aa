package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import javax.sound.sampled.LineUnavailableException;

/**
 * The audio output: keeps the device fed with 256-frame blocks mixed from stream, in signed 24-bit
 * samples (interleaved left and right when stereo). The device hooks are overridden by
 * AudioLineOutput; this base plays to no device. NameComparator.createBuffer falls back to a bare
 * one when no line opens, and the update task runs it as it would the line.
 */
public class DialogState {
	/** Whether outputs play two interleaved channels. */
	static boolean stereo;
	/** Makes the outputs that NameComparator.createBuffer opens. */
	static DisplayContext displayContext;
	/** Runs task every 10 ms. */
	static ScheduledExecutorService executor;
	/** Updates the outputs in its slots. */
	static SoundTaskRunner task;
	/** The block being mixed: 256 frames. */
	int[] samples;
	/** The stream mixed into each block, or null for silence. */
	PcmMixer2 stream;
	/** Frames kept queued on the device. */
	int bufferSize;
	/** The device's buffer in frames. */
	int capacityBytes;
	/** When this output's device clock started, in nanoseconds. */
	long startTime;
	/** Frames taken since the clock started. */
	long framesWritten;

	DialogState() {
	}

	/**
	 * Keeps bufferSize frames queued: mixes and writes blocks until as many are waiting.
	 */
	public final synchronized void update(byte guard) {
		int queued = this.getPlayPosition((byte) 1);
		// Read back from the stored form. With a target of 1024 frames and 300 queued, three
		// blocks are written, leaving 1068 queued.
		int target = this.bufferSize * -1375539879;
		while (queued < target) {
			this.mix(this.samples, 256);
			this.writeMixedBuffer();
			queued += 256;
		}
	}

	/**
	 * Fills the first length frames of samples from the stream, or with silence.
	 */
	final void mix(int[] samples, int length) {
		// In stereo each frame takes two ints, so 256 frames clear 512 entries.
		int count = stereo ? length << 1 : length;
		for (int i = 0; i < count; ++i) {
			// Cleared first because the stream adds into the block; without a stream the block
			// stays silent.
			samples[i] = 0;
		}

		if (this.stream != null) {
			this.stream.mixInto(samples, 0, length);
		}
	}

	/**
	 * Frames taken by the device clock so far.
	 */
	final long playedFrames() {
		// Elapsed nanoseconds times frames per second, over 1e9. Half a second at 22050 Hz gives
		// 11025 frames.
		return (System.nanoTime() - this.startTime) * (long) (Config.sampleRate * -535227307) / 1000000000L;
	}

	/**
	 * Makes the block buffer if the output has none.
	 */
	protected void configure(byte guard) {
		if (this.samples == null) {
			// 512 ints hold 256 stereo frames.
			this.samples = new int[stereo ? 512 : 256];
		}
	}

	protected void initFormat() {
		this.configure((byte) 8);
	}

	protected void resetFormat() {
		this.configure((byte) 8);
	}

	protected void resetFormatDefault() {
		this.configure((byte) 8);
	}

	protected void setupFormat() {
		this.configure((byte) 8);
	}

	/**
	 * Starts the device clock; bufferSize is the device's buffer in frames.
	 */
	protected void openLine(int bufferSize) throws LineUnavailableException {
		this.startTime = System.nanoTime();
		// Restarting the clock and the count together keeps getPlayPosition at 0 after an open.
		this.framesWritten = 0L;
	}

	protected void openLineWithFallback(int bufferSize, short guard) throws LineUnavailableException {
		this.openLine(bufferSize);
	}

	protected void openLineAlt(int bufferSize) throws LineUnavailableException {
		this.openLine(bufferSize);
	}

	/**
	 * Hands one block of 256 frames to the device.
	 */
	protected void writeMixedBuffer() {
		this.framesWritten += 256L;
	}

	protected void writeMixedSamples() {
		this.writeMixedBuffer();
	}

	protected void writeSamples() {
		this.writeMixedBuffer();
	}

	protected void writeOutput() {
		this.writeMixedBuffer();
	}

	/**
	 * Frames handed to the device that it has not played yet.
	 */
	protected int getPlayPosition(byte guard) {
		// Clamped at 0 for when the clock has run past everything written.
		return (int) Math.max(0L, this.framesWritten - this.playedFrames());
	}

	protected int getPosition() {
		return this.getPlayPosition((byte) 1);
	}

	/**
	 * Drops the frames the device has not played yet.
	 */
	protected void flushLine(int guard) {
		// Lowers the written count to the played count, so getPlayPosition returns 0 afterwards.
		this.framesWritten = Math.min(this.framesWritten, this.playedFrames());
	}

	protected void flushOutput() {
		this.flushLine(0);
	}

	protected void flushPending() {
		this.flushLine(0);
	}

	/**
	 * Closes the device; what it had queued is dropped.
	 */
	protected void closeLine() {
		this.flushLine(0);
	}

	protected void release(int guard) {
		this.closeLine();
	}

	protected void closeQuietly() {
		this.closeLine();
	}

	protected void closeIfOpen() {
		this.closeLine();
	}
}
