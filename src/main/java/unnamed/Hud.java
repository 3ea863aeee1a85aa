package unnamed;

import java.util.ArrayList;

/**
 * An ambient sound a loc gives off: its level and the fine area it covers (start to end, 128
 * to a tile), the sound, the range it carries, and for locs with a set of sounds to pick from,
 * the delay range between them and the cycles left to the next. A loc that turns into others
 * keeps its definition so the sound can follow the one shown. Like every int field the values
 * are kept encoded; the scene loader writes them.
 */
public class Hud {

	/** The ambient sounds of the loaded region. */
	static ArrayList<Hud> instances = new ArrayList<Hud>();

	int level;
	int startX;
	int startY;
	int endX;
	int endY;
	int emitterId;
	int range;
	int minDelay;
	int maxDelay;
	int[] variants;
	int delay;
	/** The loc's definition, kept when it turns into others by a varbit or varp. */
	ObjectDefinition def;

	Hud() {
	}

	/**
	 * Takes the sound of the loc the definition currently shows; none when it shows nothing.
	 */
	void update(byte guard) {
		ObjectDefinition current = this.def.resolveImpostor();
		if (current != null) {
			this.emitterId = 732768527 * current.ambientSoundIdAlt;
			this.range = current.ambientSoundVolume * 1252700800;
			this.minDelay = current.ambientSoundMin * 471717445;
			this.maxDelay = current.ambientSoundMax * -834165103;
			this.variants = current.ambientSoundIds;
		} else {
			// -1, encoded as the scene loader encodes the definition's sound.
			this.emitterId = -1796650767;
			this.range = 0;
			this.minDelay = 0;
			this.maxDelay = 0;
			this.variants = null;
		}
	}
}
