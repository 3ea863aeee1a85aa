package unnamed;

/**
 * The audio sample rate in frames per second, which the outputs, the synthesizer and the
 * resampling streams share.
 */
public class Config {
	static int sampleRate;
}
