package unnamed;

/**
 * A music track: the standard MIDI file that the Synthesizer plays.
 */
public class Display {
	byte[] data;

	Display(byte[] data) {
		this.data = data;
	}
}
