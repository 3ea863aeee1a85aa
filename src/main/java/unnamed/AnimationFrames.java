/*
 * Builds the frame table for one group of a frame archive. Each file's data becomes a Frame bound
 * to a skeleton read from a second archive, and each distinct skeleton id is loaded only once per
 * construction and shared by every frame that names it. The flag queries all read the flagged
 * field of the frame stored at a file id.
 */
package unnamed;

import net.runelite.rs.api.RSAnimation;
import net.runelite.rs.api.RSFrames;

public class AnimationFrames extends DualHashNode implements RSFrames {

	static ScriptDef[] models;
	/**
	 * Indexed by file id, not by position in the id list; slots whose id is absent from the group
	 * stay null.
	 */
	Frame[] frames;
	public static final int FRAME_LIMIT = 16;
	static ResourceHolder resourceHolder;
	public static int defaultFrames;

	/**
	 * The index must be a file id that received a frame, or the lookup throws.
	 */
	public boolean hasFlag(int index) {
		return frames[index].flagged;
	}

	public boolean getFlag(int index, int dummy) {
		try {
			return frames[index].flagged;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ep.z(" + ')');
		}
	}

	public AnimationFrames(Archive frameArchive, Archive skeletonArchive, int groupId, boolean useFileIndex) {
		super();
		try {
			RequestQueue skeletons = new RequestQueue();
			frames = new Frame[frameArchive.getFileCount(groupId, -1920185883)];
			int[] fileIds = frameArchive.getFileIds(groupId, (byte) -2);

			for (int i = 0; i < fileIds.length; ++i) {
				byte[] frameData = frameArchive.getFile(groupId, fileIds[i], (short) 10411);
				SkeletonData skeleton = null;
				// the first two bytes of a frame hold its skeleton id
				int skeletonId = (frameData[0] & 255) << 8 | frameData[1] & 255;
				SkeletonData candidate;
				// Searches the skeletons already loaded by this constructor; for example, leading
				// bytes 1 and 44 give id 300, which matches any earlier frame that began with the
				// same two bytes.
				for (candidate = (SkeletonData) skeletons.takeFirstAdvancing(); null != candidate; candidate = (SkeletonData) skeletons.stepNext()) {
					if (-1879620261 * candidate.id == skeletonId) {
						skeleton = candidate;
						break;
					}
				}

				if (skeleton == null) {
					byte[] skeletonData;
					// The flag decides whether the skeleton id names a file inside group 0 or a
					// group whose file 0 is read.
					if (useFileIndex) {
						skeletonData = skeletonArchive.getFile(0, skeletonId, 1923776823);
					} else {
						skeletonData = skeletonArchive.getFile(skeletonId, 0, 1923776823);
					}

					skeleton = new SkeletonData(skeletonId, skeletonData);
					skeletons.linkLast(skeleton);
				}

				frames[fileIds[i]] = new Frame(frameData, skeleton);
			}

		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "ep.<init>(" + ')');
		}
	}

	public boolean isFlagged(int index) {
		return frames[index].flagged;
	}

	public boolean checkFlag(int index) {
		return frames[index].flagged;
	}

	@Override
	public RSAnimation[] getFrames() {
		return frames;
	}
}
