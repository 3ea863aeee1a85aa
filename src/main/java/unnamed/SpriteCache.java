package unnamed;

/**
 * An animation sequence, read from group 12 of the config archive (EntryComparator
 * .loadItemDefinition): its frames with their lengths in cycles, how it loops, its priorities, and
 * the shield and weapon it shows on a player. Its data is a list of fields, each an opcode byte and
 * its payload, ended by opcode 0:
 * <ul>
 * <li>1: the frames: a 2-byte count, then for each frame its id (four bytes: the frame group in
 * the frame archive in the high 16 bits, the frame's file in the low 16) and its length (2
 * bytes);</li>
 * <li>2: the frame step (2 bytes): how many frames back a loop starts past the last frame;</li>
 * <li>3: the layer mask: a count byte, then the skeleton groups (1 byte each) that this sequence
 * keeps when it is layered over another;</li>
 * <li>4: sets the flag;</li>
 * <li>5: the priority (1 byte), 6: the shield and 7: the weapon shown (2 bytes each, 65535 for
 * none), 8: the loop count (1 byte), 9: the priority while animating and 10: while walking (1 byte
 * each), 11: the kind, what a repeated request does (1 byte: 1 restarts, 2 restarts the loop
 * count); 12: the frame sounds: a 2-byte count, then one 4-byte sound a frame, packed as
 * Clock.handleFrameSound reads it (0 for none).</li>
 * </ul>
 * The frames are loaded as AnimationFrames from the frame archive (secondaryArchive) and cached in
 * store.
 */
public class SpriteCache extends DualHashNode {
	static Archive primaryArchive;
	static Archive secondaryArchive;
	static Cache cache = new Cache(64);
	static Cache store = new Cache(100);

	int[] frameIds;
	int[] frameLengths;
	int[] frameSounds;
	int[] mask;
	boolean flag;
	// Stored times 1901314741; 0 until finish sets it.
	int frameStep;
	// Stored times -511291167.
	int priority;
	// Stored times -1027767213.
	int shieldOverride = 1027767213;
	// Stored times -1992894013.
	int weaponOverride = 1992894013;
	// Stored times -690935585.
	int maxLoops = -690935585;
	// Stored times -1249078311.
	int animatingPriority;
	// Stored times -308569693.
	int walkingPriority;
	// Stored times -2051693013.
	int kind;

	SpriteCache() {
	}

	/**
	 * Reads the fields until opcode 0.
	 */
	void decode(Buffer buffer, byte guard) {
		while (true) {
			// decodeField reads no payload for an opcode it does not know, so the byte after it is
			// taken as the next opcode.
			int opcode = buffer.readUnsignedByte((byte) -17);
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode);
		}
	}

	void decodeField(Buffer buffer, int opcode) {
		if (opcode == 1) {
			int count = buffer.readUnsignedShort(-1652842870);
			// A repeated opcode 1 replaces the frames read before.
			this.frameIds = new int[count];
			this.frameLengths = new int[count];
			for (int index = 0; index < count; ++index) {
				this.frameIds[index] = buffer.readInt(1407416007);
				this.frameLengths[index] = buffer.readUnsignedShort(-1652842870);
			}
		} else if (opcode == 2) {
			this.frameStep = buffer.readUnsignedShort(-1652842870) * 1901314741;
		} else if (opcode == 3) {
			int count = buffer.readUnsignedByte((byte) -17);
			this.mask = new int[count];
			for (int index = 0; index < count; ++index) {
				this.mask[index] = buffer.readUnsignedByte((byte) -17);
			}
		} else if (opcode == 4) {
			this.flag = true;
		} else if (opcode == 5) {
			this.priority = buffer.readUnsignedByte((byte) -17) * -511291167;
		} else if (opcode == 6) {
			// 65535 becomes -1, the same "none" the field starts with: 1027767213 is -1 times
			// -1027767213.
			this.shieldOverride = readId(buffer) * -1027767213;
		} else if (opcode == 7) {
			this.weaponOverride = readId(buffer) * -1992894013;
		} else if (opcode == 8) {
			// Without opcode 8 the loop count stays 1: the field starts at 1 times -690935585.
			this.maxLoops = buffer.readUnsignedByte((byte) -17) * -690935585;
		} else if (opcode == 9) {
			this.animatingPriority = buffer.readUnsignedByte((byte) -17) * -1249078311;
		} else if (opcode == 10) {
			this.walkingPriority = buffer.readUnsignedByte((byte) -17) * -308569693;
		} else if (opcode == 11) {
			this.kind = buffer.readUnsignedByte((byte) -17) * -2051693013;
		} else if (opcode == 12) {
			int count = buffer.readUnsignedShort(-1652842870);
			this.frameSounds = new int[count];
			for (int index = 0; index < count; ++index) {
				this.frameSounds[index] = buffer.readInt(1407416007);
			}
		}
	}

	/**
	 * A 2-byte id, 65535 read as -1 (none).
	 */
	static int readId(Buffer buffer) {
		int id = buffer.readUnsignedShort(-1652842870);
		return id == 65535 ? -1 : id;
	}

	/**
	 * Settles what the data left out: without a frame step a loop starts again from the first
	 * frame.
	 */
	void finish(short guard) {
		// A step read back as 0 counts as unset, so a step of 0 in the data also becomes the frame
		// count. With 12 frames the step is 12, and a loop goes back to frame 0.
		if (this.frameStep * 646355869 == 0 && this.frameIds != null) {
			int frames = this.frameIds.length;
			this.frameStep = frames * 1901314741;
		}
	}

	/**
	 * The frame's pose data, or null while its frame group is not loaded.
	 */
	Frame getFrame(int frame) {
		if (this.frameIds == null || frame < 0 || frame >= this.frameIds.length) {
			return null;
		}
		// The frame group is the id's high 16 bits; its frames come through SpriteLoader's cache
		// and may not be loaded yet.
		AnimationFrames frames = SpriteLoader.loadCachedSprite(this.frameIds[frame] >> 16, 1808897099);
		if (frames == null) {
			return null;
		}
		int file = this.frameIds[frame] & 65535;
		// A file past the group's last frame gives null rather than an index error.
		return file < frames.frames.length ? frames.frames[file] : null;
	}

	/**
	 * A copy of the model posed at the frame; the model itself is left as it is.
	 */
	Model animate(Model model, int frame, int guard) {
		return this.pose(model, frame, 0);
	}

	/**
	 * A copy of a loc's model posed at the frame, turned by the loc's orientation (quarter
	 * turns).
	 */
	Model animateObject(Model model, int frame, int orientation, byte guard) {
		return this.pose(model, frame, orientation);
	}

	Model pose(Model model, int frame, int orientation) {
		// The pose goes on a copy so the model passed in stays unposed.
		Model posed = model.copy(true);
		Frame pose = this.getFrame(frame);
		if (pose != null) {
			pose.apply(posed, null, true, orientation);
		}
		return posed;
	}

	/**
	 * A copy of the model posed by this sequence at frame for the groups of its mask and by the
	 * other sequence at otherFrame for the rest. Without a mask this sequence poses it alone.
	 */
	Model animateLayered(Model model, int frame, SpriteCache other, int otherFrame, byte guard) {
		if (this.mask == null) {
			// Without a mask the other sequence is ignored.
			return this.animate(model, frame, -50602231);
		}
		Model posed = model.copy(true);
		Frame pose = this.getFrame(frame);
		if (pose != null) {
			// Both passes use this sequence's mask, true for the masked groups first and false for
			// the rest; the other sequence's own mask is never read.
			pose.apply(posed, this.mask, true, 0);
		}
		Frame otherPose = other.getFrame(otherFrame);
		if (otherPose != null) {
			otherPose.apply(posed, this.mask, false, 0);
		}
		return posed;
	}
}
