package unnamed;

/**
 * The title screen's music mute button, off and on.
 */
public final class TitleMute {

	static Slot[] pool;

	TitleMute() {
	}
}
