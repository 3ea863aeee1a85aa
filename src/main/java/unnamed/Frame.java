package unnamed;

import net.runelite.rs.api.RSAnimation;

/**
 * One frame of an animation: offsets for groups of its skeleton. Layout: the skeleton id (2
 * bytes, read by AnimationFrames), a flags byte (bit 0: flagged), a count byte, then for each
 * transform the skeleton group (1 byte) and the x, y and z offsets (2 bytes each, signed).
 * <p>
 * The 3D renderer is a stand-in (see Model): its models keep no vertex groups, so a frame moves
 * the whole model by the offsets of the groups whose skeleton type is 0 (a move), and keeps the
 * other transforms for what asks for them.
 */
public class Frame implements RSAnimation {
	SkeletonData skeleton;
	boolean flagged;
	int count;
	int[] groups;
	int[] offsetsX;
	int[] offsetsY;
	int[] offsetsZ;

	Frame(byte[] data, SkeletonData skeleton) {
		this.skeleton = skeleton;
		Buffer buffer = new Buffer(data);
		// This skips the 2-byte skeleton id, which AnimationFrames reads. The position is kept
		// scaled, so the 2 is added times its constant.
		buffer.position += 2 * 2129811981;
		// Only bit 0 of the flags byte is kept; the other bits are dropped.
		this.flagged = (buffer.readUnsignedByte((byte) -17) & 1) != 0;
		this.count = buffer.readUnsignedByte((byte) -17);
		this.groups = new int[this.count];
		this.offsetsX = new int[this.count];
		this.offsetsY = new int[this.count];
		this.offsetsZ = new int[this.count];
		for (int index = 0; index < this.count; ++index) {
			this.groups[index] = buffer.readUnsignedByte((byte) -17);
			// The offsets are signed, so each runs from -32768 to 32767.
			this.offsetsX[index] = buffer.readShort(-1559623441);
			this.offsetsY[index] = buffer.readShort(-1559623441);
			this.offsetsZ[index] = buffer.readShort(-1559623441);
		}
	}

	/**
	 * Whether the transform moves the model: its group has skeleton type 0.
	 */
	boolean isMove(int index) {
		int group = this.groups[index];
		// A group past the skeleton's type table, or a frame with no skeleton, is never a move.
		return this.skeleton != null && group < this.skeleton.types.length && this.skeleton.types[group] == 0;
	}

	/**
	 * Moves the model by the offsets of this frame's moves; with a mask, only the moves whose
	 * group is (when inMask) or is not (otherwise) in the mask. The offsets are turned by the
	 * given number of quarter turns first.
	 */
	void apply(Model model, int[] mask, boolean inMask, int quarterTurns) {
		int moveX = 0;
		int moveY = 0;
		int moveZ = 0;
		for (int index = 0; index < this.count; ++index) {
			// With a mask, a move counts only when its group's membership in the mask equals
			// inMask.
			if (this.isMove(index) && (mask == null || contains(mask, this.groups[index]) == inMask)) {
				moveX += this.offsetsX[index];
				moveY += this.offsetsY[index];
				moveZ += this.offsetsZ[index];
			}
		}
		// Each quarter turn maps (x, z) to (z, -x); for example, (10, 5) becomes (5, -10). Only
		// the low two bits count, so 5 acts as 1 and -1 as 3.
		for (int turn = 0; turn < (quarterTurns & 3); ++turn) {
			int x = moveX;
			moveX = moveZ;
			moveZ = -x;
		}
		// With nothing to move, this skips both the vertex pass and the bounds recalculation.
		if (moveX == 0 && moveY == 0 && moveZ == 0) {
			return;
		}
		for (int index = 0; index < model.vertexCount; ++index) {
			model.verticesX[index] += moveX;
			model.verticesY[index] += moveY;
			model.verticesZ[index] += moveZ;
		}
		// The bounds have to follow the moved vertices.
		model.calculateBounds();
	}

	static boolean contains(int[] list, int value) {
		for (int entry : list) {
			if (entry == value) {
				return true;
			}
		}
		return false;
	}
}
