package unnamed;

import net.runelite.rs.api.RSRawSound;

/**
 * A raw sound: signed 8-bit mono samples at baseVolume frames per second, with a loop from
 * loopStart to loopEnd (sample indices) that looping marks as usable.
 */
public class CacheBlock extends HashLinkNode implements RSRawSound {
	/** The sample rate. */
	public int baseVolume;
	public byte[] data;
	public int loopStart;
	public int loopEnd;
	public boolean looping;

	CacheBlock(int baseVolume, byte[] data, int loopStart, int loopEnd) {
		this.baseVolume = baseVolume;
		this.data = data;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
		// Equal loop points, or an end before the start, mean no loop.
		this.looping = loopStart < loopEnd;
	}

	/**
	 * This sound converted by resampler: the samples, the rate and the loop points move to the
	 * resampler's output rate.
	 */
	public CacheBlock resample(SincResampler resampler) {
		// looping is worked out again by the constructor from the mapped points.
		return new CacheBlock(resampler.scaleCount(this.baseVolume), resampler.resampleBytesClamped(this.data), resampler.mapIndex(this.loopStart), resampler.mapIndex(this.loopEnd));
	}
}
