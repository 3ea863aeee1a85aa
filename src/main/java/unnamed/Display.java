package unnamed;

/**
 * A music track: the standard MIDI file that the Synthesizer plays.
 */
public class Display {
	byte[] data;
	/**
	 * The instruments the track plays, each a ByteNode under its program (bank included) whose
	 * data marks the notes played on it; begin makes it and complete drops it.
	 */
	NodeHashTable events;

	Display(byte[] data) {
		this.data = data;
	}

	/**
	 * Finds the instruments and notes the track plays, following bank selects and program
	 * changes through its events in time order. Does nothing while the table is kept.
	 */
	void begin() {
		// Calling begin again while the table is kept rereads nothing.
		if (this.events != null) {
			return;
		}

		this.events = new NodeHashTable(16);
		// Indexed by MIDI channel, 0 to 15.
		int[] banks = new int[16];
		int[] programs = new int[16];
		MidiSequencer reader = new MidiSequencer();
		reader.load(this.data);
		for (int track = 0; track < reader.trackCount(); ++track) {
			reader.primeTrack(track);
			reader.resetTrack(track);
			// Each track is stepped to its first event before events are taken in time order.
			reader.stepTrack(track);
		}

		while (!reader.atEnd()) {
			int track = reader.nextTrack();
			reader.primeTrack(track);
			int event = reader.readEvent(track);
			// An event of 1 changes nothing here; the track just advances.
			if (event == 1) {
				reader.consumeEvent();
				reader.stepTrack(track);
				continue;
			}

			// The low byte is the status: its high nibble is the type and its low nibble the
			// channel. The two data bytes sit at bits 8 and 16.
			int type = event & 240;
			int channel = event & 15;
			int first = event >> 8 & 127;
			int second = event >> 16 & 127;
			if (type == 176) {
				if (first == 0) {
					// Controller 0 sets bits 14 to 20 and controller 32 sets bits 7 to 13, so a
					// program is bank plus number. Bank 1, 0 with program 5 gives 16389.
					banks[channel] = (banks[channel] & ~2080768) + (second << 14);
				} else if (first == 32) {
					banks[channel] = (banks[channel] & ~16256) + (second << 7);
				}
			} else if (type == 192) {
				programs[channel] = banks[channel] + first;
			} else if (type == 144 && second > 0) {
				ByteNode node = (ByteNode) this.events.get((long) programs[channel]);
				if (node == null) {
					node = new ByteNode(new byte[128]);
					this.events.put(node, (long) programs[channel]);
				}

				// Indexed by note number, 0 to 127.
				node.data[first] = 1;
			}

			reader.resetTrack(track);
			reader.stepTrack(track);
		}
	}

	/**
	 * Drops the table of instruments once they are all loaded.
	 */
	void complete() {
		this.events = null;
	}
}
