/*
 * Provides four shared ColourMode constants and static helpers for client menus, player sync
 * decoding, sound streams and random number setup. The constants ZERO to THREE are built from ids
 * 0 to 3, and each Countable accessor returns the same product of the stored value and a fixed
 * constant. addMenuEntry appends one row across the client's parallel menu arrays.
 * readPlayerUpdate rebuilds the local player and the position table of every other index from a
 * bit stream. Each method rethrows a RuntimeException through ColorUtils.wrapException with its
 * own tag.
 */
package unnamed;

import java.security.SecureRandom;

public class ColourMode implements Countable {
	static final int MAX_VALUE = 67;
	static final ColourMode ZERO = new ColourMode(0);
	static final ColourMode ONE;
	static final ColourMode TWO;
	static final ColourMode THREE;
	static DataReceiver sharedStore;
	final int value;

	static Overlay sharedList;

	static int count;

	static {
		ONE = new ColourMode(1);
		TWO = new ColourMode(2);
		THREE = new ColourMode(3);
	}

	@Override
	public int getCount() {
		return this.value * -1814915457;
	}

	/**
	 * Builds a new array on each call, ordered THREE, TWO, ONE, ZERO, so a caller can change it
	 * without affecting others; allValues, listValues and valueArray return the same contents.
	 */
	static ColourMode[] values() {
		return new ColourMode[]{THREE, TWO, ONE, ZERO};
	}

	static ColourMode[] allValues() {
		return new ColourMode[]{THREE, TWO, ONE, ZERO};
	}

	static ColourMode[] listValues() {
		return new ColourMode[]{THREE, TWO, ONE, ZERO};
	}

	static ColourMode[] valueArray() {
		return new ColourMode[]{THREE, TWO, ONE, ZERO};
	}

	@Override
	public int getIndex(short guard) {
		try {
			return this.value * -1814915457;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cn.v(" + ')');
		}
	}

	@Override
	public int getLimit() {
		return this.value * -1814915457;
	}

	/**
	 * Stores the id multiplied by a constant rather than the raw id; the accessors multiply by a
	 * different constant on the way out, so read the field only through them.
	 */
	ColourMode(int id) {
		try {
			this.value = id * -1156372097;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cn.<init>(" + ')');
		}
	}

	/**
	 * Does nothing while a menu is open and nothing once 500 rows exist. Otherwise it writes all
	 * seven values at the same row index, so the arrays stay aligned by row.
	 */
	static final void addMenuEntry(String option,String target,int type,int id,int subject,int slot,boolean leftClick,int guard) {
		try {
			if(client.menuOpen) {
				if(guard == -2045474947) {
					throw new IllegalStateException();
				}

			} else {
				// The row index is always the product menuCount * 813297127, never the raw field,
				// and the same product selects the slot in every array below.
				if (client.menuCount * 813297127 < 500) {
					if (guard == -2045474947) {
						throw new IllegalStateException();
					}

					client.menuOptions[client.menuCount * 813297127] = option;
					client.menuTargets[813297127 * client.menuCount] = target;
					client.menuTypes[client.menuCount * 813297127] = type;
					client.menuIds[813297127 * client.menuCount] = id;
					client.menuSubjects[813297127 * client.menuCount] = subject;
					client.menuSlots[813297127 * client.menuCount] = slot;
					client.menuLeftClick[813297127 * client.menuCount] = leftClick;

					// The count is advanced only after every array slot is filled, and listeners
					// are told last, so they see a complete row.
					client.menuCount += 253285847;
					client.onMenuOptionsChanged(-1);
				}

			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cn.hj(" + ')');
		}
	}


	@Override
	public int getSize() {
		return this.value * -1814915457;
	}



	/**
	 * Decodes the initial player list. It reads 30 bits for the local player's absolute position,
	 * then 18 bits for every other index from 1 to 2047. The stream must match this read order
	 * exactly.
	 */
	static final void readPlayerUpdate(BitBuffer buffer, int guard) {
		try {
			buffer.markPosition(1647095141);
			int localIndex = client.localIndex * 87159269;

			PlayerEntity player = client.players[localIndex] = new PlayerEntity();
			client.cachedPlayersChanged(localIndex);
			SceneConstants.loader = player;
			player.index = localIndex * -108066433;
			// packed as plane (bits 28+), region x (bits 14-27) and region y (bits 0-13)
			int packed = buffer.readBits(30, 1367970229);
			// For packed = (1 << 28) | (3200 << 14) | 3300, this gives plane 1, regionX 3200 and
			// regionY 3300.
			byte plane = (byte)(packed >> 28);
			int regionX = packed >> 14 & 16383;
			int regionY = packed & 16383;
			player.pathX[0] = regionX - SceneConstants.counter * -369406041;
			// Converts the tile to fine units as tile * 128 plus size * 64, which centres the
			// entity. For example, pathX 50 and size 1 give 6400 + 64 = 6464 before the field
			// multiplier.
			player.x = ((player.pathX[0] << 7) + (player.getSize((byte)20) << 6)) * -1099452781;
			player.pathY[0] = regionY - -2101282847 * GameFlags.baseY;
			player.y = ((player.pathY[0] << 7) + (player.getSize((byte)20) << 6)) * -944175751;
			RegionBounds.pendingCount = (player.plane = plane * -1117510135) * -1153337257;
			// Cached appearance bytes for this index, if present, are applied at once to the newly
			// created player.
			if(null != PlayerSyncDecoder.playerBuffers[localIndex]) {
				if (guard <= -1585798022) {
					throw new IllegalStateException();
				}

				player.decodeAppearance(PlayerSyncDecoder.playerBuffers[localIndex], (byte) -16);
			}

			PlayerSyncDecoder.activeCount = 0;
			// The counter is advanced first, and its decoded value minus one is the slot, so this
			// appends the local index as the only active entry.
			PlayerSyncDecoder.activeIndices[(PlayerSyncDecoder.activeCount -= 327734935) * 842790617 - 1] = localIndex;
			PlayerSyncDecoder.playerUpdateFlags[localIndex] = 0;
			PlayerSyncDecoder.inactiveCount = 0;

			// Index 0 is never read, and the local index is skipped because its position came from
			// the 30-bit field.
			for(int index = 1; index < 2048; ++index) {
				if(localIndex == index) {
					if (guard <= -1585798022) {
						throw new IllegalStateException();
					}

				} else {
					int packedRegion = buffer.readBits(18, 1367970229);
					// Repacks the 18 bits into the same layout as the 30-bit value. Plane bits
					// 16–17 move to 28, x bits 8–15 move to 14, and y bits 0–7 stay in place. For
					// example, (2 << 16) | (40 << 8) | 55 becomes (2 << 28) + (40 << 14) + 55.
					PlayerSyncDecoder.playerPositions[index] = (packedRegion & 255) + ((packedRegion >> 16 << 28) + ((packedRegion >> 8 & 255) << 14));
					PlayerSyncDecoder.playerTimers[index] = 0;
					PlayerSyncDecoder.playerSpeeds[index] = -1;
					PlayerSyncDecoder.inactiveIndices[(PlayerSyncDecoder.inactiveCount -= 1140744121) * -662435465 - 1] = index;
					PlayerSyncDecoder.playerUpdateFlags[index] = 0;
				}
			}

			// Returns the buffer to byte-aligned reading after the bit fields.
			buffer.alignToByteChecked((byte)4);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cn.z(" + ')');
		}
	}

	/**
	 * With no data file, a null source is handed to DataReceiver. Otherwise midiGroupID must be a
	 * valid index into ItemCount.indexFiles.
	 */
	static DataReceiver createSoundStream(int midiGroupID, boolean compressed, boolean looping, boolean fadein, int guard){
		try {
			DataSource dataSource = null;
			if(null != ItemCount.dataFile) {
				dataSource = new DataSource(midiGroupID, ItemCount.dataFile, ItemCount.indexFiles[midiGroupID], 1000000);
			}

			DataReceiver streamReceiver = new DataReceiver(dataSource, ItemCount.worker, midiGroupID, compressed, looping, fadein);
			return streamReceiver;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cn.ed(" + ')');
		}
	}

	static SecureRandom newSecureRandom(int guard) {
		try {
			SecureRandom random = new SecureRandom();
			// The first nextInt makes SecureRandom seed itself now rather than on a later call.
			random.nextInt();
			return random;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cn.z(" + ')');
		}
	}
}
