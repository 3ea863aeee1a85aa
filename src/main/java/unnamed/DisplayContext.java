package unnamed;

/**
 * Makes audio outputs; SoundRenderer makes ones that play through the sound device.
 */
public interface DisplayContext {
	/**
	 * Each call makes a new output with its own device hooks.
	 */
	DialogState createOutput(int guard);

	DialogState createDefaultOutput();
}
