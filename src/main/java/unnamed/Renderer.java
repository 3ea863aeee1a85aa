package unnamed;

/**
 * The music player: the synthesizer that plays the tracks, and the file of the track requested
 * from the music archive (its group is MathUtil.counter).
 */
public class Renderer {
	static Synthesizer instance;
	static int sceneIndex;
}
