package unnamed;

/**
 * Puts the npcs into the scene for the coming frame.
 */
public final class SceneActors {

	SceneActors() {
	}

	/**
	 * Adds the npcs that stand in the scene: with first set, only the npc the local player targets
	 * (it goes in ahead of the players), otherwise every other one.
	 */
	static final void addActors(boolean first, byte guard) {
		// -1 matches no index, so without a loader the first pass adds no npc.
		int targetIndex = SceneConstants.loader == null ? -1 : SceneConstants.loader.targetIndex * -173770189;
		int plane = RegionBounds.pendingCount * 1984702959;
		for (int k = 0; k < client.activeCount * -347893507; ++k) {
			int index = client.activeIndices[k];
			Npc npc = client.npcs[index];
			if (npc == null || !npc.isActive((short) 180) || (index == targetIndex) != first) {
				continue;
			}
			int x = npc.x * -1124819045;
			int y = npc.y * 682054857;
			// x >> 7 and y >> 7 must fall within 0 to 103, or the npc is left out; x 13000 gives
			// 101.
			if (x >> 7 < 0 || x >> 7 >= 104 || y >> 7 < 0 || y >> 7 >= 104) {
				continue;
			}
			// An npc's position is its centre, so a larger npc reaches half its size further.
			int size = npc.size * 58859195;
			long tag = BitPacker.packCoords(0, 0, 1, false, index, 1788912014);
			int height = ArchiveChecksums.sampleInterpolate(x, y, plane, 1054737661);
			// Size 1 gives 60, size 2 gives 124.
			PacketWriter.sharedContext.addEntity(plane, x, y, height, 60 + (size - 1) * 64, npc, npc.orientation * -1546716831, tag, npc.pathLength * -948674291 > 0);
		}
	}
}
