package unnamed;

/**
 * Reads a standard MIDI file track by track for the Synthesizer. Each track keeps its read
 * position, its running status and the tick of its next event. Times are measured in
 * microseconds times tickRate (the file's ticks per quarter note), so that a tick converts to a
 * time by adding up the tempo (microseconds per quarter note) of each tick before it.
 */
public class MidiSequencer {
	/** The file, or null when no sequence is loaded. */
	byte[] data;
	/** Ticks per quarter note. */
	int tickRate;
	int[] trackStarts;
	int[] trackPositions;
	/** The tick of each track's next event, -1 once the track has ended. */
	int[] trackTicks;
	int[] runningStatus;
	/** The track primeTrack selected. */
	int track;
	/** Where the current track's next event starts. */
	int position;
	/** Microseconds per quarter note from tempoTick on. */
	int tempo;
	int tempoTick;
	/** The time of tempoTick. */
	long tempoTime;

	/**
	 * Loads a MIDI file: the header chunk, then one chunk per track. Every track starts at its
	 * first byte; primeTrack, resetTrack and stepTrack then find its first event.
	 */
	void load(byte[] data) {
		this.data = data;
		// The header holds the track count at bytes 10-11 and the division at bytes 12-13, both
		// big-endian. For example, 0x01 0xE0 gives 480 ticks per quarter note.
		int count = (data[10] & 255) << 8 | data[11] & 255;
		this.tickRate = (data[12] & 255) << 8 | data[13] & 255;
		this.trackStarts = new int[count];
		this.trackPositions = new int[count];
		this.trackTicks = new int[count];
		this.runningStatus = new int[count];
		// This skips "MThd", its length field and the header body, which is 8 bytes plus its
		// length.
		int offset = 8 + readInt(data, 4);
		for (int i = 0; i < count; ++i) {
			int length = readInt(data, offset + 4);
			// A track's events start after its 4-byte "MTrk" tag and its 4-byte length.
			this.trackStarts[i] = offset + 8;
			offset += 8 + length;
		}

		this.restart(0L);
	}

	static int readInt(byte[] data, int offset) {
		return (data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16 | (data[offset + 2] & 255) << 8 | data[offset + 3] & 255;
	}

	/**
	 * Puts every track back at its start, with the sequence's time starting from time.
	 */
	void restart(long time) {
		for (int i = 0; i < this.trackStarts.length; ++i) {
			this.trackPositions[i] = this.trackStarts[i];
			this.trackTicks[i] = 0;
			this.runningStatus[i] = 0;
		}

		// 500000 microseconds per quarter note is the MIDI default tempo, which holds until a
		// tempo event.
		this.tempo = 500000;
		this.tempoTick = 0;
		this.tempoTime = time;
	}

	int trackCount() {
		return this.trackStarts.length;
	}

	/**
	 * Selects a track: the next reads start at its position.
	 */
	void primeTrack(int track) {
		this.track = track;
		this.position = this.trackPositions[track];
	}

	/**
	 * Stores the read position as the selected track's.
	 */
	void resetTrack(int track) {
		this.trackPositions[track] = this.position;
	}

	/**
	 * Reads the delta time before the track's next event and moves its tick on by it; an ended
	 * track stays at -1.
	 */
	void stepTrack(int track) {
		if (this.trackTicks[track] < 0) {
			return;
		}

		int offset = this.trackPositions[track];
		int delta = 0;
		int b;
		do {
			b = this.data[offset++];
			// A variable-length number uses 7 bits per byte; a byte is negative while its high bit
			// marks that more follow. For example, 0x81 0x00 gives 128.
			delta = delta << 7 | b & 127;
		} while (b < 0);

		this.trackPositions[track] = offset;
		this.trackTicks[track] += delta;
	}

	int readVariable() {
		int value = 0;
		int b;
		do {
			b = this.data[this.position++];
			value = value << 7 | b & 127;
		} while (b < 0);

		return value;
	}

	/**
	 * Reads the selected track's event. A channel message comes back packed: status, then the
	 * data bytes at bits 8 and 16. The end of the track gives 1; a tempo change is applied and,
	 * like any other meta or system event, gives 0.
	 */
	int readEvent(int track) {
		int status = this.data[this.position] & 255;
		// A data byte in the status position means running status: the previous status is reused
		// and the byte is left to be read as data.
		if (status < 128) {
			status = this.runningStatus[track];
		} else {
			++this.position;
		}

		if (status == 255) {
			int type = this.data[this.position++] & 255;
			int length = this.readVariable();
			if (type == 47) {
				this.position += length;
				return 1;
			}

			if (type == 81) {
				int tick = this.trackTicks[track];
				// The time up to this tick is fixed at the old tempo before the switch, so later
				// ticks count from here.
				this.tempoTime = this.tickOf(tick);
				this.tempoTick = tick;
				// The tempo is three big-endian bytes of microseconds per quarter note.
				this.tempo = (this.data[this.position] & 255) << 16 | (this.data[this.position + 1] & 255) << 8 | this.data[this.position + 2] & 255;
			}

			this.position += length;
			return 0;
		} else if (status == 240 || status == 247) {
			this.position += this.readVariable();
			return 0;
		} else {
			this.runningStatus[track] = status;
			int event = status | (this.data[this.position++] & 255) << 8;
			int type = status & 240;
			// Program change (192) and channel pressure (208) carry one data byte; the rest carry
			// two.
			if (type != 192 && type != 208) {
				event |= (this.data[this.position++] & 255) << 16;
			}

			return event;
		}
	}

	/**
	 * Ends the selected track after its end event.
	 */
	void consumeEvent() {
		this.trackPositions[this.track] = this.position;
		this.trackTicks[this.track] = -1;
	}

	/**
	 * Whether every track has ended.
	 */
	boolean atEnd() {
		for (int i = 0; i < this.trackTicks.length; ++i) {
			if (this.trackTicks[i] >= 0) {
				return false;
			}
		}

		return true;
	}

	/**
	 * The track whose next event comes first (the first track when all have ended).
	 */
	int nextTrack() {
		int best = 0;
		int bestTick = Integer.MAX_VALUE;
		for (int i = 0; i < this.trackTicks.length; ++i) {
			// Ties go to the lower track.
			if (this.trackTicks[i] >= 0 && this.trackTicks[i] < bestTick) {
				best = i;
				bestTick = this.trackTicks[i];
			}
		}

		return best;
	}

	/**
	 * The time of tick, which must not be before the last tempo change.
	 */
	long tickOf(int tick) {
		// For example, with tempo 500000, tempoTick 0, tempoTime 0 and tickRate 480, tick 960 (two
		// quarters) gives 480,000,000, which is 1 second times 480. Long maths keeps the product
		// from overflowing.
		return this.tempoTime + (long) (tick - this.tempoTick) * (long) this.tempo;
	}

	/**
	 * Starts every track again, the sequence's time going on from time.
	 */
	void loopTo(long time) {
		this.restart(time);
		for (int i = 0; i < this.trackStarts.length; ++i) {
			// Reads each track's first delta, so its tick is that of its first event.
			this.stepTrack(i);
		}
	}

	boolean isActive() {
		return this.data != null;
	}

	void stop() {
		this.data = null;
	}
}
