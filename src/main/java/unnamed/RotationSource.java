package unnamed;

/**
 * A source of mouse wheel rotation: each reader returns the notches turned since the last read
 * and starts the count again.
 */
public interface RotationSource {
	/**
	 * Each read clears the count; a second read sees only newer notches.
	 */
	int read(byte unused);

	int readRotation();

	int pollRotation();

	int takeRotation();
}
