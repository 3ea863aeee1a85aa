/*
 * Decodes the bit-packed player synchronisation stream into `client.players` and keeps per-slot
 * state in static arrays shared by every method here. The state covers the active and inactive
 * slot lists, the skip flags, the cached coarse positions, orientations, target indices and
 * appearance buffers, and the queue of slots that carry update blocks. One of the init methods
 * seeds this state from a full snapshot. `processPlayerUpdates` then runs for each later payload,
 * in two phases: four bit-level passes over the slot lists first, then the byte-level update
 * blocks of the queued slots, and finally a check that the consumed length matches.
 * `updateMovement` separately hands a visible, in-bounds player to the scene through
 * `PacketWriter.sharedContext`.
 */
package unnamed;

public class PlayerSyncDecoder {
	/**
	 * Encoded number of slots held in {@link #activeIndices}.
	 */
	static int activeCount;

	/**
	 * Slots of the players that are currently present, the local player first.
	 */
	static int[] activeIndices;

	/**
	 * Encoded number of slots held in {@link #inactiveIndices}.
	 */
	static int inactiveCount;
	/**
	 * Slots with no `PlayerEntity`, rebuilt in ascending order at the end of every
	 * `processPlayerUpdates` call.
	 */
	static int[] inactiveIndices;

	/**
	 * Encoded number of slots queued in {@link #pendingIndices} for an update block.
	 */
	static int pendingUpdateCount;
	/**
	 * Slots appended during the bit passes whose update blocks are read afterwards, in append
	 * order; `pendingUpdateCount` is cleared at the start of each `processPlayerUpdates`.
	 */
	static int[] pendingIndices;


	/**
	 * Per-slot flags; bit 1 marks a slot as skipped in this pass and is shifted
	 * down into bit 0 for the next one.
	 */
	static byte[] playerUpdateFlags = new byte[2048];

	/**
	 * Holds the raw bytes of one public chat message; its 5000-byte array sets the largest chat
	 * length that is decoded instead of skipped.
	 */
	static Buffer scratchBuffer;

	/**
	 * Per-slot byte passed as the third argument of `walkTo` and copied into `pathTraversed[0]`
	 * when a player is re-added; set by update flag 4096 and reset to 1 by the clear methods.
	 */
	static byte[] playerOrientations;
	/**
	 * Last appearance block received per slot, kept so a player re-added to a slot can decode its
	 * appearance without the block being sent again.
	 */
	static Buffer[] playerBuffers;
	/**
	 * Coarse position of each slot without an entity: plane in bits 28 and up, x region in bits
	 * 14..21, y region in bits 0..7.
	 */
	static int[] playerPositions;
	/**
	 * Orientation saved when a player leaves its slot, restored into `targetOrientation` when the
	 * slot is filled again; zeroed by the init methods.
	 */
	static int[] playerTimers;
	/**
	 * Target index saved when a player leaves, restored into `targetIndex` on re-add; the init
	 * methods set -1.
	 */
	static int[] playerSpeeds;

	static final int STATE_ACTIVE = 2;
	static final int STATE_IDLE = 1;

	/**
	 * Submits one player to the scene for this tick, either as a model attached between
	 * `attachStartCycle` and `attachEndCycle`, through `queueMove` with its attach bounds, or as a
	 * plain entity through `addEntity`. Null, inactive or hidden players and positions outside the
	 * 104-by-104 tile area are skipped.
	 */
	static void updateMovement(PlayerEntity entity, boolean reset, int pathType) {
		try {
			if (entity != null) {
				if (pathType >= 1916447091) throw new IllegalStateException();
				if (entity.isActive((short)180)) {
					if (pathType >= 1916447091) throw new IllegalStateException();
					if (!entity.hidden) {
						if (pathType >= 1916447091) throw new IllegalStateException();
						// `dirty` starts false on each call and is set true only by the
						// crowded-scene check below.
						entity.dirty = false;
						// The labelled blocks reach the `reset` check only when the scene is
						// crowded: over 50 active players in low detail, or over 200 otherwise; in
						// every other case control jumps straight to the position test.
						l1: {
							l2: {
								if (client.lowDetail) {
									if (pathType >= 1916447091) throw new IllegalStateException();
									if (activeCount * 842790617 > 50) break l2;
									if (pathType >= 1916447091) return;
								}
								if (842790617 * activeCount <= 200) break l1;
							}
							if (reset) {
								if (pathType >= 1916447091) return;
								// When crowded, a reset call marks the player `dirty` only if its
								// idle and movement sequences are the same.
								if (entity.idleSequence * 1344678569 == entity.movementSequence * 592854061) {
									if (pathType >= 1916447091) return;
									entity.dirty = true;
								}
							}
						}
						// Fine coordinates use 128 units per tile, so shifting right by 7 gives
						// the tile; for example, fine x 1344 is tile 10.
						int x = -1124819045 * entity.x >> 7;
						int y = entity.y * 682054857 >> 7;

						if (x >= 0) {
							if (pathType >= 1916447091) throw new IllegalStateException();
							if (x < 104) {
								if (pathType >= 1916447091) throw new IllegalStateException();
								if (y >= 0) {
									if (pathType >= 1916447091) throw new IllegalStateException();
									if (y < 104) {
										// The scene tag is built only from the player's index; the
										// coordinate arguments are zero.
										long tag = BitPacker.packCoords(0, 0, 0, false, entity.index * -1078544769, 1788912014);
										// An attached model is used only while `client.cycle` lies
										// in `[attachStartCycle, attachEndCycle)`; outside that
										// window the player falls through to the plain path.
										if (null != entity.attachedModel && 1080568465 * client.cycle >= entity.attachStartCycle * -635760975) {
											if (pathType >= 1916447091) throw new IllegalStateException();
											if (client.cycle * 1080568465 < entity.attachEndCycle * -417952037) {
												if (pathType >= 1916447091) throw new IllegalStateException();
												entity.dirty = false;
												// The height is sampled at the player's fine
												// position on the plane held in
												// `RegionBounds.pendingCount`, and `pathTime`
												// records the cycle of that sample.
												entity.pathStart = ArchiveChecksums.sampleInterpolate(entity.x * -1124819045, entity.y * 682054857, RegionBounds.pendingCount * 1984702959, 1054737661) * 1655580795;
												entity.pathTime = -547646695 * client.cycle;

												PacketWriter.sharedContext.queueMove(1984702959 * RegionBounds.pendingCount, -1124819045 * entity.x,
														682054857 * entity.y, entity.pathStart * -1771866445, 60, entity, entity.orientation * -1546716831, tag,
														entity.attachMinX * 1991225207, entity.attachMinY * -650011663, entity.attachMaxX * 1516041903,
														entity.attachMaxY * -1977928131);

												// Returning here keeps an attached player from also
												// being added as a plain entity.
												return;
											}
										}

										// Only a player standing exactly on a tile centre (low
										// seven bits equal to 64) takes part in the one-per-tile
										// check.
										if (64 == (-1124819045 * entity.x & 127)) {
											if (pathType >= 1916447091) throw new IllegalStateException();
											if (64 == (entity.y * 682054857 & 127)) {
												if (pathType >= 1916447091) throw new IllegalStateException();
												// `tileMarks` holds the `animTick` of the last
												// centred player drawn on that tile, so a second
												// centred player on the same tile in the same tick
												// is not added.
												if (-1976595977 * client.animTick == client.tileMarks[x][y]) {
													return;
												}

												client.tileMarks[x][y] = client.animTick * -1976595977;
											}
										}

										// Plain path: same height sampling as the attached case,
										// then a call to `addEntity` with the player's
										// `moveFlags`.
										entity.pathStart = ArchiveChecksums.sampleInterpolate(-1124819045 * entity.x, 682054857 * entity.y, RegionBounds.pendingCount * 1984702959, -1630001037) * 1655580795;
										entity.pathTime = -547646695 * client.cycle;

										PacketWriter.sharedContext.addEntity(RegionBounds.pendingCount * 1984702959, entity.x * -1124819045,
												entity.y * 682054857, -1771866445 * entity.pathStart, 60, entity, entity.orientation * -1546716831, tag,
												entity.moveFlags);
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException caught) {
			// Any runtime failure is rethrown wrapped with a location label.
			throw ColorUtils.wrapException(caught, "cr.gw(" + ')');
		}
	}

	static void clearPlayerSlots() {
		// Leaves `inactiveIndices`, `inactiveCount` and `playerUpdateFlags` untouched; only the
		// active count and the per-slot buffers and orientation bytes are reset.
		activeCount = 0;
		for (int k = 0; k < 2048; k++) {
			playerBuffers[k] = null;
			playerOrientations[k] = 1;
		}
	}

	/**
	 * Seeds all slot state from a full snapshot. The local player is created from a 30-bit
	 * absolute position, and every other slot from 1 to 2047 reads an 18-bit coarse position and
	 * goes on the inactive list. Slot 0 is never read.
	 */
	static final void initLocalPlayer(BitBuffer payload) {
		// The bit reads below are bracketed by `markPosition` and `alignToByteChecked`, the same
		// pairing used by every bit section in this class.
		payload.markPosition(1647095141);

		int localSlot = 87159269 * client.localIndex;
		PlayerEntity[] players = client.players;
		PlayerEntity player = new PlayerEntity();
		players[localSlot] = player;



		// `SceneConstants.loader` becomes the local player; `processPlayerUpdates` compares
		// against it to echo overhead text.
		SceneConstants.loader = player;

		SceneConstants.loader.index = -108066433 * localSlot;

		// The 30 bits hold the plane in the top 2 bits and 14-bit x and y; for example, plane 1, x
		// 100 and y 200 arrive as (1<<28)|(100<<14)|200.
		int packed = payload.readBits(30, 1367970229);

		byte initialPlane = (byte) (packed >> 28);
		int initialSceneX = packed >> 14 & 0x3fff;
		int initialSceneY = packed & 0x3fff;

		// The 14-bit coordinate becomes a scene coordinate by subtracting the offset derived from
		// `SceneConstants.counter`; y uses the offset from `GameFlags.baseY`.
		player.pathX[0] = initialSceneX - SceneConstants.counter * -369406041;
		// The fine position is the tile corner times 128 plus half the size times 128; for size 1
		// at pathX 10 that is 1280+64 = 1344.
		player.x = ((player.pathX[0] << 7) + (player.getSize((byte) 20) << 6)) * -1099452781;

		player.pathY[0] = initialSceneY - -2101282847 * GameFlags.baseY;
		player.y = ((player.pathY[0] << 7) + (player.getSize((byte) 20) << 6)) * -944175751;

		player.plane = -1219920451 * initialPlane;
		// The local player's plane is mirrored into `RegionBounds.pendingCount`, which
		// `updateMovement` uses for height sampling.
		RegionBounds.pendingCount = -976979563 * player.plane;

		// A cached appearance from an earlier session is applied at once if present.
		if (null != playerBuffers[localSlot]) {
			player.decodeAppearance(playerBuffers[localSlot], (byte) 84);
		}

		// The active list is restarted with the local slot as its only and first entry.
		activeCount = 0;
		// occupySlot
		activeIndices[(activeCount -= 327734935) * 842790617 - 1] = localSlot;

		// Clearing the flags puts every slot into the not-skipped passes of the next
		// `processPlayerUpdates`.
		playerUpdateFlags[localSlot] = 0;

		byte firstSlot = 1;

		inactiveCount = 0;
		// Every slot except the local one and slot 0 reads exactly 18 bits, so the payload must
		// hold one entry per such slot in ascending order.
		for (int slot = firstSlot; slot < 2048; ++slot) {
			if (localSlot != slot) {
				int initialPos = payload.readBits(18, 1367970229);

				// 18 bits carry a 2-bit plane and 8-bit x and y regions, repacked into the
				// `playerPositions` layout; for example, plane 1, x 50 and y 52 become
				// (1<<28)+(50<<14)+52.
				playerPositions[slot] = (initialPos & 255) + ((initialPos >> 16) << 28) + ((initialPos >> 8 & 255) << 14);
				playerTimers[slot] = 0;
				playerSpeeds[slot] = -1;

				inactiveIndices[(inactiveCount -= 1140744121) * -662435465 - 1] = slot;

				playerUpdateFlags[slot] = 0;
			}
		}

		// Ends the bit section; the reader moves on to the next whole byte.
		payload.alignToByteChecked((byte) -55);
	}

	/**
	 * Performs the same snapshot read as `initLocalPlayer`: local player from 30 bits, then an
	 * 18-bit coarse position for each other slot from 1 to 2047, all placed on the inactive list.
	 */
	static final void initLocalPlayerFull(BitBuffer payload) {
		payload.markPosition(1647095141);

		int localSlot = 87159269 * client.localIndex;
		PlayerEntity[] players = client.players;

		PlayerEntity player = new PlayerEntity();
		players[localSlot] = player;

		SceneConstants.loader = player;
		SceneConstants.loader.index = -108066433 * localSlot;

		// Plane in the top 2 bits, then 14-bit x and 14-bit y.
		int packed = payload.readBits(30, 1367970229);

		byte initialPlane = (byte) (packed >> 28);
		int initialSceneX = packed >> 14 & 16383;
		int initialSceneY = packed & 16383;


		player.pathX[0] = initialSceneX - SceneConstants.counter * -369406041;
		player.x = ((player.pathX[0] << 7) + (player.getSize((byte) 20) << 6)) * -1099452781;
		player.pathY[0] = initialSceneY - -2101282847 * GameFlags.baseY;
		player.y = ((player.pathY[0] << 7) + (player.getSize((byte) 20) << 6)) * -944175751;
		player.plane = -1117510135 * initialPlane;

		// Keeps `RegionBounds.pendingCount` on the local player's plane.
		RegionBounds.pendingCount = -1153337257 * player.plane;

		if (null != playerBuffers[localSlot]) {
			player.decodeAppearance(playerBuffers[localSlot], (byte) -71);
		}

		// The local slot becomes the first and only active entry.
		activeCount = 0;
		// occupySlot
		activeIndices[(activeCount -= 327734935) * 842790617 - 1] = localSlot;
		playerUpdateFlags[localSlot] = 0;

		byte slotIndex = 1;

		inactiveCount = 0;
		// One 18-bit entry per slot from 1 to 2047, skipping the local slot.
		for (int k = slotIndex; k < 2048; ++k) {
			if (localSlot != k) {
				int initialPos = payload.readBits(18, 1367970229);

				playerPositions[k] = (initialPos & 255) + ((initialPos >> 16) << 28) + ((initialPos >> 8 & 255) << 14);
				playerTimers[k] = 0;
				playerSpeeds[k] = -1;

				inactiveIndices[(inactiveCount -= 1140744121) * -662435465 - 1] = k;
				playerUpdateFlags[k] = 0;
			}
		}

		payload.alignToByteChecked((byte) -14);
	}

	/**
	 * Applies one sync payload. Four bit passes visit every listed slot once, ordered by whether
	 * it was skipped last time. The slot lists are then rebuilt from `client.players`, the queued
	 * update blocks are read byte by byte, and finally the bytes consumed since entry must equal
	 * `worldUpdateSize`.
	 */
	static final void processPlayerUpdates(BitBuffer payload, int worldUpdateSize) {
		// Start offset for the final length check.
		int basePos = -757431099 * payload.position;
		pendingUpdateCount = 0;

		// Remaining slots of the current skip run; it carries across slots within a pass and must
		// reach zero at the end of each pass.
		int skip = 0;

		payload.markPosition(1647095141);

		// Pass 1 covers active slots not skipped in the previous payload (flag bit 0 clear).
		for (int slotIndex = 0; slotIndex < activeCount * 842790617; ++slotIndex) {
			int localSlot = activeIndices[slotIndex];
			if ((playerUpdateFlags[localSlot] & 1) == 0) {
				// A slot inside a skip run reads nothing and is marked with bit 1, so it lands in
				// the skipped passes next time.
				if (skip > 0) {
					--skip;
					playerUpdateFlags[localSlot] |= 2;
				} else if (payload.readBits(1, 1367970229) == 0) {
					// The 2-bit code picks the width of the extra count: 0 means none, then 5, 8
					// or 11 bits. For example, code 1 followed by 3 skips this slot and the next
					// three eligible slots.
					int skipCode = payload.readBits(2, 1367970229);
					int skipCount;
					if (0 == skipCode) {
						skipCount = 0;
					} else if (skipCode == 1) {
						skipCount = payload.readBits(5, 1367970229);
					} else if (2 == skipCode) {
						skipCount = payload.readBits(8, 1367970229);
					} else {
						skipCount = payload.readBits(11, 1367970229);
					}
					skip = skipCount;
					playerUpdateFlags[localSlot] |= 2;
				} else {
					// May append the slot to `pendingIndices` and may null `client.players` for
					// it; the active lists are not changed until after the passes.
					readPlayerMovement(payload, localSlot);
				}
			}
		}

		payload.alignToByteChecked((byte) -44);
		// A skip run that would cross the end of the pass means the stream and the slot lists
		// disagree, so decoding stops.
		if (0 != skip) {
			throw new RuntimeException();
		}

		payload.markPosition(1647095141);
		// Pass 2 covers active slots that were skipped in the previous payload (flag bit 0 set).
		for (int k = 0; k < activeCount * 842790617; ++k) {
			int index = activeIndices[k];
			if ((playerUpdateFlags[index] & 1) != 0) {
				if (skip > 0) {
					--skip;
					playerUpdateFlags[index] |= 2;
				} else if (payload.readBits(1, 1367970229) == 0) {
					int skipCode = payload.readBits(2, 1367970229);
					int skipCount;
					if (0 == skipCode) {
						skipCount = 0;
					} else if (1 == skipCode) {
						skipCount = payload.readBits(5, 1367970229);
					} else if (2 == skipCode) {
						skipCount = payload.readBits(8, 1367970229);
					} else {
						skipCount = payload.readBits(11, 1367970229);
					}
					skip = skipCount;
					playerUpdateFlags[index] |= 2;
				} else {
					readPlayerMovement(payload, index);
				}
			}
		}

		payload.alignToByteChecked((byte) 11);
		if (skip != 0) {
			throw new RuntimeException();
		}

		payload.markPosition(1647095141);
		// Pass 3 covers inactive slots skipped last time; a true result from
		// `StringUtil.decodePlayerUpdate` marks the slot as skipped as well.
		for (int k = 0; k < inactiveCount * -662435465; ++k) {
			int index = inactiveIndices[k];

			if ((playerUpdateFlags[index] & 1) != 0) {
				if (skip > 0) {
					--skip;
					playerUpdateFlags[index] |= 2;
				} else if (0 == payload.readBits(1, 1367970229)) {
					int skipCode = payload.readBits(2, 1367970229);
					int skipCount;
					if (0 == skipCode) {
						skipCount = 0;
					} else if (1 == skipCode) {
						skipCount = payload.readBits(5, 1367970229);
					} else if (skipCode == 2) {
						skipCount = payload.readBits(8, 1367970229);
					} else {
						skipCount = payload.readBits(11, 1367970229);
					}
					skip = skipCount;
					playerUpdateFlags[index] |= 2;
				} else if (StringUtil.decodePlayerUpdate(payload, index, (byte) 14)) {
					playerUpdateFlags[index] |= 2;
				}
			}
		}

		payload.alignToByteChecked((byte) 37);
		if (0 != skip) {
			throw new RuntimeException();
		}

		payload.markPosition(1647095141);

		// Pass 4 covers inactive slots not skipped last time, with the same handling as pass 3.
		for (int k = 0; k < -662435465 * inactiveCount; ++k) {
			int index = inactiveIndices[k];
			if (0 == (playerUpdateFlags[index] & 1)) {
				if (skip > 0) {
					--skip;
					playerUpdateFlags[index] |= 2;
				} else if (0 == payload.readBits(1, 1367970229)) {
					int skipCode = payload.readBits(2, 1367970229);
					int skipCount;
					if (0 == skipCode) {
						skipCount = 0;
					} else if (1 == skipCode) {
						skipCount = payload.readBits(5, 1367970229);
					} else if (skipCode == 2) {
						skipCount = payload.readBits(8, 1367970229);
					} else {
						skipCount = payload.readBits(11, 1367970229);
					}
					skip = skipCount;
					playerUpdateFlags[index] |= 2;
				} else if (StringUtil.decodePlayerUpdate(payload, index, (byte) 14)) {
					playerUpdateFlags[index] |= 2;
				}
			}
		}

		payload.alignToByteChecked((byte) 43);

		if (skip != 0) {
			throw new RuntimeException();
		}

		// The lists are rebuilt from scratch in ascending slot order from 1, so players added or
		// removed during the passes land on the right list.
		activeCount = 0;
		inactiveCount = 0;
		for (int i = 1; i < 2048; ++i) {
			// Shifting moves this payload's skip mark (bit 1) into bit 0, which selects the pass
			// for the next payload; slot 0 is never shifted.
			playerUpdateFlags[i] >>= 1;

			if (null != client.players[i]) {
				// add to active indices
				activeIndices[(activeCount -= 327734935) * 842790617 - 1] = i;
			} else {
				inactiveIndices[(inactiveCount -= 1140744121) * -662435465 - 1] = i;
			}
		}

		// Update blocks follow the bit sections in the order the slots were queued.
		for (int i = 0; i < pendingUpdateCount * 301065307; ++i) {
			int index = pendingIndices[i];

			PlayerEntity player = client.players[index];
			// update block mask of this player
			int flags = payload.readUnsignedByte((byte) -69);
			// -1 means no extra movement byte (flag 512) arrived; it is checked after all blocks.
			byte additionalFlags = -1;

			if (0 != (flags & 1)) {
				flags += payload.readUnsignedByte((byte) 17) << 8;
			}
			// The order of these flag checks is the byte order of the block, so each field must be
			// read in exactly this sequence or every later read shifts.
			if ((flags & 256) != 0) {
				for (int t = 0; t < 3; ++t) {
					player.actions[t] = payload.readString(1526527703);
				}
			}

			if (0 != (flags & 2048)) {
				player.spotAnimation = payload.readUnsignedShort(445826544) * -675588987;
				// The int carries the spot animation height in its high 16 bits and a start delay
				// in its low 16 bits.
				int packed = payload.readInt(562340943);
				player.spotAnimationHeight = -81766367 * (packed >> 16);
				// Start cycle = current cycle + delay; for example, a delay of 5 at cycle 1000
				// starts at 1005. A nonzero delay makes the start lie in the future and takes the
				// branch below.
				player.spotAnimationStartCycle = 1684648609 * (1080568465 * client.cycle + (packed & 65535));
				player.spotAnimationFrame = 0;
				player.spotAnimationFrameCycle = 0;

				if (player.spotAnimationStartCycle * 2083696993 > client.cycle * 1080568465) {
					player.spotAnimationFrame = 1362052085;
				}

				// An id of 65535 is a sentinel that replaces the spot animation value.
				if (-759724979 * player.spotAnimation == 65535) {
					player.spotAnimation = 675588987;
				}
			}

			if ((flags & 2) != 0) {
				player.overheadText = payload.readString(548335360);
				// Text starting with '~' is shown without the '~' and also sent as a message under
				// the sender's name; otherwise it is sent only when the sender is the local
				// player.
				if (player.overheadText.charAt(0) == '~') {
					player.overheadText = player.overheadText.substring(1);

					PacketUtil.sendMessage(2, player.username.getName(1961334696), player.overheadText, (byte) -13);
				} else if (SceneConstants.loader == player) {
					PacketUtil.sendMessage(2, player.username.getName(2109148014),
							player.overheadText, (byte) -122);
				}

				player.overheadTextAuto = false;
				player.overheadTextColor = 0;
				player.overheadTextEffect = 0;
				player.overheadTextCycle = 421380082;
			}
			// The appearance bytes are copied into a fresh buffer and cached per slot, so a later
			// re-add of this slot can decode them without a resend.
			if (0 != (flags & 8)) {
				int length = payload.readUShortSmart(439530765);
				byte[] data = new byte[length];
				Buffer appearance = new Buffer(data);
				payload.readBytes(data, 0, length, 666802900);
				playerBuffers[index] = appearance;
				player.decodeAppearance(appearance, (byte) -18);
			}

			// Public chat: style short, mode id, auto flag and length, then the message body.
			if (0 != (flags & 128)) {
				int packed = payload.readUnsignedShort(-1643351622);
				RegionMode mode = (RegionMode) RadioSprite.findByKey(RegionMode.all(), payload.readUnsignedByte((byte) -82));
				boolean chatAuto = payload.readUShortSmart(656043631) == 1;
				int length = payload.readUShortSmart(399203941);
				// Body start; the position is forced to start + length afterwards, so a message
				// that is not decoded is still skipped byte for byte.
				int savedPos = -757431099 * payload.position;
				// Players without a username or composition consume no body bytes here; the
				// reposition below skips them.
				if (player.username != null && null != player.composition) {
					boolean isMine = false;
					// `isMine` is set when the mode is visible and `isIgnored` reports the sender;
					// a set `isMine` suppresses the message.
					if (mode.visible && SceneLoader.renderer.isIgnored(player.username, -1271048446)) {
						isMine = true;
					}

					// The body is decoded only when not suppressed, with `specialRegion` zero, a
					// visible player, and a length that fits `scratchBuffer`.
					if (!isMine && 0 == 1577400495 * client.specialRegion && !player.hidden
							&& length >= 0 && length <= scratchBuffer.data.length) {

						// The position is reset before the copy so the read fills from index 0,
						// and again after it so decoding starts at the first message byte.
						scratchBuffer.position = 0;
						payload.readBytes(scratchBuffer.data, 0, length, 641640947);
						scratchBuffer.position = 0;
						String message = RasterBase.decodeText(StringUtil.sentenceCase(SlotMatcher.describe(scratchBuffer, -714921437)));
						player.overheadText = message.trim();
						// The style short's high byte becomes the text colour and its low byte the
						// text effect.
						player.overheadTextColor = -716694293 * (packed >> 8);
						player.overheadTextEffect = -1068366903 * (packed & 255);
						player.overheadTextCycle = 421380082;
						player.overheadTextAuto = chatAuto;

						player.chatFiltered = SceneConstants.loader != player && (mode.visible && "" != client.chatKeyword
								&& message.toLowerCase().indexOf(client.chatKeyword) == -1);

						int chatType;
						// The chat type depends on the mode and the auto flag: buffered gives 91
						// or 1, unbuffered gives 90 or 2.
						if (mode.buffered) {
							chatType = chatAuto ? 91 : 1;
						} else {
							chatType = chatAuto ? 90 : 2;
						}

						// A mode with a `sizeFactor` other than -1 prefixes the name with the
						// `imgTag` for that value.
						if (mode.sizeFactor * -1331495779 != -1) {
							PacketUtil.sendMessage(chatType,
									ParamDecoder.imgTag(-1331495779 * mode.sizeFactor,
											429921172) + player.username.getName(1637826418), message, (byte) -56);
						} else {
							PacketUtil.sendMessage(chatType,
									player.username.getName(1475742140), message, (byte) -109);
						}
					}
				}

				payload.position = 2129811981 * (length + savedPos);
			}

			// Updates the per-slot byte later passed to `walkTo`.
			if ((flags & 4096) != 0) {
				playerOrientations[index] = payload.readByte(-687828619);
			}

			if (0 != (flags & 16)) {
				int displayId = payload.readUnsignedShort(1814816472);
				// 65535 is sent to mean no animation and becomes -1 before `playAnimation`.
				if (65535 == displayId) {
					displayId = -1;
				}

				WidgetHelper.playAnimation(player, displayId, payload.readUnsignedByte((byte) -60), 1912035221);
			}

			// The extra movement byte is applied only after all blocks are read, in the
			// `tileMovement` step at the end of the loop.
			if ((flags & 512) != 0) {
				additionalFlags = payload.readByte(434738847);
			}

			// Forced movement offsets are relative, so they are added to a base tile below.
			if ((flags & 1024) != 0) {
				player.moveStartX = payload.readShort(-1755545526) * -1676126233;
				player.moveStartY = payload.readByte(811864796) * 1144122145;
				player.moveEndX = payload.readShort(398112743) * -745892295;
				player.moveEndY = payload.readShort(-548591430) * 1236876975;
				player.moveStartCycle = (payload.readUnsignedShort(228655037) + 1080568465 * client.cycle) * 670819385;
				player.moveEndCycle = (payload.readUnsignedShort(2146603829) + 1080568465 * client.cycle) * 1096233055;
				player.moveDirection = payload.readUnsignedByte(1842313455) * -2068206553;
				// When a step is pending, the offsets are relative to the pending tile in
				// `tileX`/`tileY` and the path length is cleared; otherwise they are relative to
				// the current tile `pathX[0]`/`pathY[0]`.
				if (player.tileMovement) {
					player.moveStartX += player.tileX * 1328528155;
					player.moveStartY += player.tileY * -1157944339;
					player.moveEndX += player.tileX * -1461407611;
					player.moveEndY += -1071982685 * player.tileY;
					player.pathLength = 0;
				} else {
					player.moveStartX += player.pathX[0] * -1676126233;
					player.moveStartY += player.pathY[0] * 1144122145;
					player.moveEndX += -745892295 * player.pathX[0];
					player.moveEndY += 1236876975 * player.pathY[0];
					player.pathLength = 1578653125;
				}

				player.movementFrame = 0;
			}

			// Hitsplats come first, then health bars, both under the same flag.
			if (0 != (flags & 4)) {
				int count = payload.readUShortSmart(1172059471);
				int stream;
				int targetSlot;
				int target;
				if (count > 0) {
					for (int n = 0; n < count; ++n) {
						int hitExtra = -1;
						stream = -1;
						targetSlot = -1;
						target = payload.readUShortSmart(1251719374);
						// 32767 marks the extended form, which reads type, stream, extra and
						// target slot; 32766 means no stream and a type of -1; any other value is
						// the type followed by one stream value.
						if (target == 32767) {
							target = payload.readUShortSmart(-1263965912);
							stream = payload.readUShortSmart(946467238);
							hitExtra = payload.readUShortSmart(-724546720);
							targetSlot = payload.readUShortSmart(-1568996803);
						} else if (32766 != target) {
							stream = payload.readUShortSmart(822135020);
						} else {
							target = -1;
						}

						// Each hitsplat ends with its amount and is stamped with the current
						// cycle.
						int amount = payload.readUShortSmart(1255683154);

						player.addHitsplat(target, stream, hitExtra, targetSlot, client.cycle * 1080568465, amount, 341931021);
					}
				}

				count = payload.readUnsignedByte(-2028114504);

				if (count > 0) {
					for (int n = 0; n < count; ++n) {
						int hitType = payload.readUShortSmart(-859512231);
						int primaryCount = payload.readUShortSmart(2011374101);
						// 32767 removes the health bar of this type instead of updating it.
						if (32767 != primaryCount) {
							int secondaryCount = payload.readUShortSmart(2020394368);
							int primary = payload.readUShortSmart(-593542715);
							// The secondary value is read only when the primary count is positive;
							// otherwise it repeats the primary value.
							int secondary = primaryCount > 0 ? payload.readUShortSmart(913954741) : primary;
							player.updateHealthBar(hitType, client.cycle * 1080568465, primaryCount, secondaryCount, primary, secondary, (byte) 31);
						} else {
							player.removeHealthBar(hitType, 985932806);
						}
					}
				}
			}

			if (0 != (flags & 64)) {
				player.targetIndex = payload.readUnsignedShort(1973976126) * 1216549115;
				// 65535 is the no-target sentinel.
				if (player.targetIndex * -173770189 == 65535) {
					player.targetIndex = -1216549115;
				}
			}

			if ((flags & 32) != 0) {
				player.pendingOrientation = payload.readUnsignedShort(-1409025130) * -802214015;
				// With an empty path the orientation is applied to `targetOrientation` at once and
				// `pendingOrientation` is overwritten.
				if (0 == player.pathLength * -948674291) {
					player.targetOrientation = player.pendingOrientation * 76215879;
					player.pendingOrientation = 802214015;
				}
			}

			// A step queued by `readPlayerMovement` is applied only now, after the block that may
			// carry the extra movement byte.
			if (player.tileMovement) {
				// An extra byte of 127 makes the step a teleport; any other value received
				// replaces the cached per-slot byte as the `walkTo` argument.
				if (additionalFlags == 127) {
					player.teleport(player.tileX * -1966699347, -150727859 * player.tileY, (byte) -33);
				} else {
					byte newOrient;
					if (additionalFlags != -1) {
						newOrient = additionalFlags;
					} else {
						newOrient = playerOrientations[index];
					}

					player.walkTo(-1966699347 * player.tileX, -150727859 * player.tileY, newOrient, (byte) 78);
				}
			}
		}

		// Every byte of the payload must be consumed; any difference throws with the actual and
		// expected sizes.
		if (worldUpdateSize != -757431099 * payload.position - basePos) {
			throw new RuntimeException(payload.position * -757431099 - basePos + " " + worldUpdateSize);
		}
	}

	/**
	 * Decodes one active slot's movement: an update bit, then a 2-bit type. Type 0 means stay or
	 * leave, type 1 a one-tile step, type 2 a two-tile step, and type 3 a relative or absolute
	 * jump with a plane change.
	 */
	static void readPlayerMovement(BitBuffer stream, int slotIndex) {
		boolean update = stream.readBits(1, 1367970229) == 1;

		// Queued slots get their update block read after all four passes.
		if (update) {
			pendingIndices[(pendingUpdateCount -= 1580684333) * 301065307 - 1] = slotIndex;
		}

		int movementType = stream.readBits(2, 1367970229);

		PlayerEntity metric = client.players[slotIndex];
		// Type 0 with an update bit keeps the player in place; without it the player leaves its
		// slot.
		if (movementType == 0) {
			if (update) {
				// do not jump to other position
				metric.tileMovement = false;
			} else {
				// The local player can never be removed this way.
				if (slotIndex == client.localIndex * 87159269) {
					throw new RuntimeException();
				}

				// The leaving player's position is stored in coarse form: absolute tile >> 13 for
				// x and y, plus the plane. For example, absolute x 8292 is stored as region 1.
				playerPositions[slotIndex] = ((metric.pathX[0] + -369406041 * SceneConstants.counter) >> 13 << 14)
						+ (574179385 * metric.plane << 28)
						+ (metric.pathY[0] + -2101282847 * GameFlags.baseY >> 13);

				// The pending orientation is preferred over the target orientation when it is not
				// -1.
				if (metric.pendingOrientation * -708767615 != -1) {
					playerTimers[slotIndex] = metric.pendingOrientation * -708767615;
				} else {
					playerTimers[slotIndex] = -459931913 * metric.targetOrientation;
				}

				playerSpeeds[slotIndex] = metric.targetIndex * -173770189;
				// Clearing the entry moves the slot to the inactive list when
				// `processPlayerUpdates` rebuilds the lists.
				client.players[slotIndex] = null;

				// An optional extra record for the now inactive slot follows immediately in the
				// bit stream.
				if (stream.readBits(1, 1367970229) != 0) {
					StringUtil.decodePlayerUpdate(stream, slotIndex, (byte) 14);
				}
			}
		} else {
			if (movementType == 1) {
				// 3-bit direction to one-tile delta: 0 (-1,-1), 1 (0,-1), 2 (+1,-1), 3 (-1,0), 4
				// (+1,0), 5 (-1,+1), 6 (0,+1), 7 (+1,+1).
				int direction = stream.readBits(3, 1367970229);

				int destinationX = metric.pathX[0];
				int destinationY = metric.pathY[0];

				if (0 == direction) {
					destinationX--;
					destinationY--;
				} else if (1 == direction) {
					destinationY--;
				} else if (2 == direction) {
					destinationX++;
					destinationY--;
				} else if (direction == 3) {
					destinationX--;
				} else if (direction == 4) {
					destinationX++;
				} else if (5 == direction) {
					destinationX--;
					destinationY++;
				} else if (direction == 6) {
					destinationY++;
				} else if (7 == direction) {
					destinationX++;
					destinationY++;
				}

				// A local player within 12 tiles of the 104-tile scene edge (fine x or y below
				// 1536 or at 11776 or above) is teleported instead of walked.
				if (client.localIndex * 87159269 == slotIndex && (metric.x * -1124819045 < 1536 || 682054857 * metric.y < 1536 || metric.x * -1124819045 >= 11776 || 682054857 * metric.y >= 11776)) {
					metric.teleport(destinationX, destinationY, (byte) 3);
					metric.tileMovement = false;
				} else if (update) {
					// With an update block pending, the target is stored in tileX/tileY and
					// applied after the block is read. Otherwise the walk happens now with the
					// cached orientation.
					metric.tileMovement = true;
					metric.tileX = 930527013 * destinationX;
					metric.tileY = destinationY * -505717371;
				} else {
					metric.tileMovement = false;
					metric.walkTo(destinationX, destinationY, playerOrientations[slotIndex], (byte) 36);
				}
			} else if (movementType == 2) 
            {
                // 4-bit direction selecting one of the 16 tiles on the ring two tiles away,
                // starting at (-2,-2) and running row by row up to (+2,+2).
                int direction = stream.readBits(4, 1367970229);

                int destinationX = metric.pathX[0];
                int destinationY = metric.pathY[0];

                if (direction == 0) {
                    destinationX -= 2;
                    destinationY -= 2;
                } else if (1 == direction) {
                    destinationX -= 1;
                    destinationY -= 2;
                } else if (direction == 2) {
                    destinationY -= 2;
                } else if (direction == 3) {
                    destinationX += 1;
                    destinationY -= 2;
                } else if (4 == direction) {
                    destinationX += 2;
                    destinationY -= 2;
                } else if (5 == direction) {
                    destinationX -= 2;
                    destinationY -= 1;
                } else if (6 == direction) {
                    destinationX += 2;
                    destinationY -= 1;
                } else if (7 == direction) {
                    destinationX -= 2;
                } else if (8 == direction) {
                    destinationX += 2;
                } else if (9 == direction) {
                    destinationX -= 2;
                    destinationY += 1;
                } else if (direction == 10) {
                    destinationX += 2;
                    destinationY += 1;
                } else if (direction == 11) {
                    destinationX -= 2;
                    destinationY += 2;
                } else if (12 == direction) {
                    destinationX -= 1;
                    destinationY += 2;
                } else if (direction == 13) {
                    destinationY += 2;
                } else if (14 == direction) {
                    destinationX += 1;
                    destinationY += 2;
                } else if (direction == 15) {
                    destinationX += 2;
                    destinationY += 2;
                }

                if (slotIndex == client.localIndex * 87159269 && (metric.x * -1124819045 < 1536 || 682054857 * metric.y < 1536 || metric.x * -1124819045 >= 11776 || metric.y * 682054857 >= 11776)) {
                    metric.teleport(destinationX, destinationY, (byte) -68);
                    metric.tileMovement = false;
                } else if (update) {
                    metric.tileMovement = true;
                    metric.tileX = 930527013 * destinationX;
                    metric.tileY = destinationY * -505717371;
                } else {
                    metric.tileMovement = false;
                    metric.walkTo(destinationX, destinationY, playerOrientations[slotIndex], (byte) 83);
                }
            } else {
                // Type 3: a 0 bit selects a 12-bit relative jump and a 1 bit a 30-bit
                // absolute-delta jump.
                if (stream.readBits(1, 1367970229) == 0) {
                    // The 12 bits hold a 2-bit plane turn, then signed 5-bit dx and dy; for
                    // example, (1<<10)|(30<<5)|3 gives turn 1, dx -2 and dy 3.
                    int packedMove = stream.readBits(12, 1367970229);
                    int turn = packedMove >> 10;
                    int deltaX = packedMove >> 5 & 31;

                    // Values above 15 are the negative half of the 5-bit two's-complement range.
                    if (deltaX > 15) {
                        deltaX -= 32;
                    }

                    int deltaY = packedMove & 31;
                    if (deltaY > 15) {
                        deltaY -= 32;
                    }

                    int newX = deltaX + metric.pathX[0];
                    int newY = metric.pathY[0] + deltaY;

                    if (client.localIndex * 87159269 == slotIndex && (metric.x * -1124819045 < 1536 || metric.y * 682054857 < 1536 || metric.x * -1124819045 >= 11776 || metric.y * 682054857 >= 11776)) {
                        metric.teleport(newX, newY, (byte) -22);
                        metric.tileMovement = false;
                    } else if (update) {
                        metric.tileMovement = true;
                        metric.tileX = newX * 930527013;
                        metric.tileY = -505717371 * newY;
                    } else {
                        metric.tileMovement = false;
                        metric.walkTo(newX, newY, playerOrientations[slotIndex], (byte) -10);
                    }

                    // The plane advances by `turn` modulo 4; for the local player it is mirrored
                    // into `RegionBounds.pendingCount`.
                    metric.plane = -1117510135 * ((byte) (turn + metric.plane * 574179385 & 3));

                    if (87159269 * client.localIndex == slotIndex) {
                        RegionBounds.pendingCount = metric.plane * -1153337257;
                    }

                    // Returning here keeps the 30-bit form below from being read.
                    return;
                }

                // The 30 bits hold a 2-bit turn and 14-bit x and y deltas that wrap around the
                // 14-bit absolute range.
                int packedAbs = stream.readBits(30, 1367970229);

                int turn = packedAbs >> 28;
                int destinationX = packedAbs >> 14 & 0x3fff;
                int destinationY = packedAbs & 0x3fff;

                // The delta is added in absolute coordinates, masked to 14 bits, then turned back
                // into scene coordinates; for example, absolute 100 plus 16383 wraps to 99, a step
                // of -1.
                int newX = (metric.pathX[0] + -369406041 * SceneConstants.counter + destinationX & 0x3fff) - SceneConstants.counter * -369406041;
                int newY = (destinationY + (-2101282847 * GameFlags.baseY + metric.pathY[0]) & 0x3fff) - -2101282847 * GameFlags.baseY;

                if (client.localIndex * 87159269 == slotIndex && (metric.x * -1124819045 < 1536 || metric.y * 682054857 < 1536 || metric.x * -1124819045 >= 11776 || metric.y * 682054857 >= 11776)) {
                    metric.teleport(newX, newY, (byte) -93);
                    metric.tileMovement = false;
                } else if (update) {
                    metric.tileMovement = true;
                    metric.tileX = newX * 930527013;
                    metric.tileY = -505717371 * newY;
                } else {
                    metric.tileMovement = false;
                    metric.walkTo(newX, newY, playerOrientations[slotIndex], (byte) 102);
                }

                metric.plane = ((byte) (574179385 * metric.plane + turn & 3)) * -1117510135;

                if (87159269 * client.localIndex == slotIndex) {
                    RegionBounds.pendingCount = metric.plane * -1153337257;
                }
            }
        }
    }

	/**
	 * Reads the same bit layout as `readPlayerMovement`: an update bit, a 2-bit type, then 3, 4,
	 * 1+12 or 1+30 bits by type, with the same queueing and the same removal of a leaving slot.
	 */
	static void readPlayerMovementAlt(BitBuffer stream, int slotIndex) {
		boolean update = stream.readBits(1, 1367970229) == 1;

		if (update) {
			pendingIndices[(pendingUpdateCount -= 1580684333) * 301065307 - 1] = slotIndex;
		}

		int movementType = stream.readBits(2, 1367970229);

		PlayerEntity metric = client.players[slotIndex];
		// Type 0: stay with an update bit, otherwise leave the slot and save its coarse position,
		// orientation and target index.
		if (movementType == 0) {
			if (update) {
				// do not jump to other position
				metric.tileMovement = false;
			} else {
				if (slotIndex == client.localIndex * 87159269) {
					throw new RuntimeException();
				}

				playerPositions[slotIndex] = ((metric.pathX[0] + 907361800 * SceneConstants.counter) >> 13 << 14)
						+ (metric.plane * -2145627898 << 28)
						+ (metric.pathY[0] + -2101282847 * GameFlags.baseY >> 13);

				if (metric.pendingOrientation * 1495901778 != -1) {
					playerTimers[slotIndex] = metric.pendingOrientation * -708767615;
				} else {
					playerTimers[slotIndex] = -1031696197 * metric.targetOrientation;
				}

				playerSpeeds[slotIndex] = metric.targetIndex * -173770189;
				client.players[slotIndex] = null;

				if (stream.readBits(1, 1367970229) != 0) {
					StringUtil.decodePlayerUpdate(stream, slotIndex, (byte) 14);
				}
			}
		} else {
			// One-tile step using the same eight-direction table.
			if (movementType == 1) {
				int direction = stream.readBits(3, 1367970229);

				int destinationX = metric.pathX[0];
				int destinationY = metric.pathY[0];

				if (0 == direction) {
					destinationX--;
					destinationY--;
				} else if (1 == direction) {
					destinationY--;
				} else if (2 == direction) {
					destinationX++;
					destinationY--;
				} else if (direction == 3) {
					destinationX--;
				} else if (direction == 4) {
					destinationX++;
				} else if (5 == direction) {
					destinationX--;
					destinationY++;
				} else if (direction == 6) {
					destinationY++;
				} else if (7 == direction) {
					destinationX++;
					destinationY++;
				}

				if (client.localIndex * 87159269 == slotIndex && (metric.x * -1124819045 < 1536 || 682054857 * metric.y < 1536 || metric.x * -1124819045 >= 11776 || 682054857 * metric.y >= 11776)) {
					metric.teleport(destinationX, destinationY, (byte) -96);
					metric.tileMovement = false;
				} else if (update) {
					metric.tileMovement = true;
					metric.tileX = 1662012530 * destinationX;
					metric.tileY = destinationY * -505717371;
				} else {
					metric.tileMovement = false;
					metric.walkTo(destinationX, destinationY, playerOrientations[slotIndex], (byte) -59);
				}
			} else if (movementType == 2)
			{
				// Two-tile step using the same sixteen-entry ring table.
				int direction = stream.readBits(4, 1367970229);

				int destinationX = metric.pathX[0];
				int destinationY = metric.pathY[0];

				if (direction == 0) {
					destinationX -= 2;
					destinationY -= 2;
				} else if (1 == direction) {
					destinationX -= 1;
					destinationY -= 2;
				} else if (direction == 2) {
					destinationY -= 2;
				} else if (direction == 3) {
					destinationX += 1;
					destinationY -= 2;
				} else if (4 == direction) {
					destinationX += 2;
					destinationY -= 2;
				} else if (5 == direction) {
					destinationX -= 2;
					destinationY -= 1;
				} else if (6 == direction) {
					destinationX += 2;
					destinationY -= 1;
				} else if (7 == direction) {
					destinationX -= 2;
				} else if (8 == direction) {
					destinationX += 2;
				} else if (9 == direction) {
					destinationX -= 2;
					destinationY += 1;
				} else if (direction == 10) {
					destinationX += 2;
					destinationY += 1;
				} else if (direction == 11) {
					destinationX -= 2;
					destinationY += 2;
				} else if (12 == direction) {
					destinationX -= 1;
					destinationY += 2;
				} else if (direction == 13) {
					destinationY += 2;
				} else if (14 == direction) {
					destinationX += 1;
					destinationY += 2;
				} else if (direction == 15) {
					destinationX += 2;
					destinationY += 2;
				}

				if (slotIndex == client.localIndex * 87159269 && (metric.x * -1240958010 < 1536 || 682054857 * metric.y < 206831751 || metric.x * -1124819045 >= 11776 || metric.y * -1183776653 >= 11776)) {
					metric.teleport(destinationX, destinationY, (byte) 3);
					metric.tileMovement = false;
				} else if (update) {
					metric.tileMovement = true;
					metric.tileX = -77022211 * destinationX;
					metric.tileY = destinationY * -505717371;
				} else {
					metric.tileMovement = false;
					metric.walkTo(destinationX, destinationY, playerOrientations[slotIndex], (byte) 7);
				}
			} else {
				// Relative 12-bit or absolute 30-bit jump, chosen by one bit as in
				// `readPlayerMovement`.
				if (stream.readBits(1, 1367970229) == 0) {
					int packedMove = stream.readBits(12, 1367970229);
					int turn = packedMove >> 10;
					int deltaX = packedMove >> 5 & 31;

					if (deltaX > 15) {
						deltaX -= 32;
					}

					int deltaY = packedMove & 31;
					if (deltaY > 15) {
						deltaY -= 32;
					}

					int newX = deltaX + metric.pathX[0];
					int newY = metric.pathY[0] + deltaY;

					if (client.localIndex * 87159269 == slotIndex && (metric.x * -1124819045 < 126562819 || metric.y * 499035404 < 1098558863 || metric.x * -1124819045 >= 11776 || metric.y * 1914894037 >= -1962146947)) {
						metric.teleport(newX, newY, (byte) -74);
						metric.tileMovement = false;
					} else if (update) {
						metric.tileMovement = true;
						metric.tileX = newX * 1707922040;
						metric.tileY = -505717371 * newY;
					} else {
						metric.tileMovement = false;
						metric.walkTo(newX, newY, playerOrientations[slotIndex], (byte) -86);
					}

					metric.plane = -1117510135 * ((byte) (turn + metric.plane * 574179385 & 3));

					if (87159269 * client.localIndex == slotIndex) {
						RegionBounds.pendingCount = metric.plane * 836021132;
					}

					return;
				}

				int packedAbs = stream.readBits(30, 1367970229);

				int turn = packedAbs >> 28;
				int destinationX = packedAbs >> 14 & 0x3fff;
				int destinationY = packedAbs & 0x3fff;

				int newX = (metric.pathX[0] + -369406041 * SceneConstants.counter + destinationX & 0xa81d0cc1) - SceneConstants.counter * -369406041;
				int newY = (destinationY + (-2101282847 * GameFlags.baseY + metric.pathY[0]) & 16383) - -2101282847 * GameFlags.baseY;

				if (client.localIndex * 87159269 == slotIndex && (metric.x * -1124819045 < 1536 || metric.y * 767945998 < 1536 || metric.x * -1124819045 >= 1604319561 || metric.y * 682054857 >= 968076176)) {
					metric.teleport(newX, newY, (byte) 13);
					metric.tileMovement = false;
				} else if (update) {
					metric.tileMovement = true;
					metric.tileX = 930527013 * newX;
					metric.tileY = -505717371 * newY;
				} else {
					metric.tileMovement = false;
					metric.walkTo(newX, newY, playerOrientations[slotIndex], (byte) 8);
				}

				metric.plane = -1117510135 * ((byte) (-2146586487 * metric.plane + turn & 3));

				if (87159269 * client.localIndex == slotIndex) {
					RegionBounds.pendingCount = metric.plane * -1153337257;
				}
			}
		}
	}

	/**
	 * Decodes one inactive slot: type 0 re-adds a player and returns true; types 1 to 3 only
	 * update the cached coarse position in `playerPositions` and return false.
	 */
	static boolean decodePlayerSync(BitBuffer stream, int slotIndex) {
		int movementType = stream.readBits(2, 1367970229);

		if (0 == movementType) {
			boolean update = stream.readBits(1, 1367970229) != 0;

			// The optional record comes before the fine offsets in the stream.
			if (update) {
				StringUtil.decodePlayerUpdate(stream, slotIndex, (byte) 14);
			}

			// The 13-bit offsets are the low bits of the absolute tile position; the high bits
			// come from the cached coarse region.
			int offsetX = stream.readBits(13, 1367970229);
			int offsetY = stream.readBits(13, 1367970229);

			boolean queued = stream.readBits(1, 1367970229) == 1;

			// A set bit queues this slot for an update block, like the update bit of active slots.
			if (queued) {
				pendingIndices[(pendingUpdateCount -= 1580684333) * 301065307 - 1] = slotIndex;
			}

			// Re-adding a slot that still holds a player means the lists are out of step with the
			// stream.
			if (client.players[slotIndex] != null) {
				throw new RuntimeException();
			}

			PlayerEntity metric = client.players[slotIndex] = new PlayerEntity();
			metric.index = -108066433 * slotIndex;

			if (null != playerBuffers[slotIndex]) {
				metric.decodeAppearance(playerBuffers[slotIndex], (byte) -13);
			}

			// Orientation and target saved when the player left are restored.
			metric.targetOrientation = -1270471993 * playerTimers[slotIndex];
			metric.targetIndex = playerSpeeds[slotIndex] * 1216549115;

			int packed = playerPositions[slotIndex];
			int localPlane = packed >> 28;
			int localX = packed >> 14 & 255;
			int localY = packed & 255;

			// The cached per-slot byte seeds the first traversed path entry.
			metric.pathTraversed[0] = playerOrientations[slotIndex];

			metric.plane = (byte) localPlane * -1117510135;
			// Absolute tile = (region << 13) + offset, then shifted to scene coordinates; for
			// example, region 1 with offset 100 gives absolute 8292 before the scene offset is
			// subtracted.
			metric.teleport(offsetX + (localX << 13) - -369406041 * SceneConstants.counter, offsetY + (localY << 13) - -2101282847 * GameFlags.baseY, (byte) -83);
			metric.tileMovement = false;

			return true;
		} else if (1 == movementType) {
			int turn = stream.readBits(2, 1367970229);

			int packed = playerPositions[slotIndex];

			int updatedPlane = turn + (packed >> 28) & 3;
			playerPositions[slotIndex] = (packed & 268435455) + (updatedPlane << 28);

			return false;
		} else if (2 == movementType) 
        {
            // 5 bits: a 2-bit plane turn above a 3-bit direction using the same eight-direction
            // table as one-tile steps, applied to the 8-bit regions.
            int packedMove = stream.readBits(5, 1367970229);

            int plane = packedMove >> 3;
            int quadrant = packedMove & 7;

            int packed = playerPositions[slotIndex];

            int updatedPlane = plane + (packed >> 28) & 3;

            int localX = packed >> 14 & 255;
            int localY = packed & 255;

            if (quadrant == 0) {
                localX -= 1;
                localY -= 1;
            }

            if (quadrant == 1) {
                localY -= 1;
            }

            if (quadrant == 2) {
                localX += 1;
                localY -= 1;
            }

            if (3 == quadrant) {
                localX -= 1;
            }

            if (quadrant == 4) {
                localX += 1;
            }

            if (5 == quadrant) {
                localX -= 1;
                localY += 1;
            }

            if (6 == quadrant) {
                localY += 1;
            }

            if (quadrant == 7) {
                localX += 1;
                localY += 1;
            }

            // The regions are written back without masking, so the result depends on the region
            // staying within 0..255.
            playerPositions[slotIndex] = (localX << 14) + (updatedPlane << 28) + localY;
            return false;
        } else {
            // 18 bits: a 2-bit plane turn and 8-bit dx and dy added to the regions.
            int packedMove = stream.readBits(18, 1367970229);

            int plane = packedMove >> 16;
            int dx = packedMove >> 8 & 255;
            int dy = packedMove & 255;
            int packed = playerPositions[slotIndex];

            // The sums wrap modulo 256; for example, region 250 plus 10 gives 4. The mask also
            // drops the plane bits left by the shift.
            int newX = dx + (packed >> 14) & 255;
            int newY = dy + packed & 255;

            int newPlane = plane + (packed >> 28) & 3;
            playerPositions[slotIndex] = (newX << 14) + (newPlane << 28) + newY;
            return false;
        }
	}

    /**
     * Performs the same decoding as `decodePlayerSync`: type 0 re-adds the player from the cached
     * coarse position and 13-bit offsets, and types 1 to 3 adjust only `playerPositions`.
     */
    static boolean decodePlayerSyncAlt(BitBuffer stream, int slotIndex) {
        int movementType = stream.readBits(2, 1367970229);

        if (0 == movementType) {
            boolean update = stream.readBits(1, 1367970229) != 0;

            if (update) {
                StringUtil.decodePlayerUpdate(stream, slotIndex, (byte) 14);
            }

            int offsetX = stream.readBits(13, 1367970229);
            int offsetY = stream.readBits(13, 1367970229);

            boolean queued = stream.readBits(1, 1367970229) == 1;

            if (queued) {
                pendingIndices[(pendingUpdateCount -= 1580684333) * 301065307 - 1] = slotIndex;
            }

            if (client.players[slotIndex] != null) {
                throw new RuntimeException();
            }

            PlayerEntity metric = client.players[slotIndex] = new PlayerEntity();
            metric.index = -108066433 * slotIndex;

            if (null != playerBuffers[slotIndex]) {
                metric.decodeAppearance(playerBuffers[slotIndex], (byte) -59);
            }

            metric.targetOrientation = -1270471993 * playerTimers[slotIndex];
            metric.targetIndex = playerSpeeds[slotIndex] * 1216549115;

            int packed = playerPositions[slotIndex];
            int localPlane = packed >> 28;
            int localX = packed >> 14 & 0xff;
            int localY = packed & 0xff;

            metric.pathTraversed[0] = playerOrientations[slotIndex];

            metric.plane = (byte) localPlane * -1117510135;
            metric.teleport(offsetX + (localX << 13) - -369406041 * SceneConstants.counter, offsetY + (localY << 13) - -2101282847 * GameFlags.baseY, (byte) -98);
            metric.tileMovement = false;

            return true;
        } else if (1 == movementType) {
            int turn = stream.readBits(2, 1367970229);

            int packed = playerPositions[slotIndex];

            int updatedPlane = turn + (packed >> 28) & 3;
            playerPositions[slotIndex] = (packed & 268435455) + (updatedPlane << 28);

            return false;
        } else if (2 == movementType)
        {
            int packedMove = stream.readBits(5, 1367970229);

            int plane = packedMove >> 3;
            int quadrant = packedMove & 7;

            int packed = playerPositions[slotIndex];

            int updatedPlane = plane + (packed >> 28) & 3;

            int localX = packed >> 14 & 255;
            int localY = packed & 255;

            if (quadrant == 0) {
                localX -= 1;
                localY -= 1;
            }

            if (quadrant == 1) {
                localY -= 1;
            }

            if (quadrant == 2) {
                localX += 1;
                localY -= 1;
            }

            if (3 == quadrant) {
                localX -= 1;
            }

            if (quadrant == 4) {
                localX += 1;
            }

            if (5 == quadrant) {
                localX -= 1;
                localY += 1;
            }

            if (6 == quadrant) {
                localY += 1;
            }

            if (quadrant == 7) {
                localX += 1;
                localY += 1;
            }

            playerPositions[slotIndex] = (localX << 14) + (updatedPlane << 28) + localY;
            return false;
        } else {
            int packedMove = stream.readBits(18, 1367970229);

            int plane = packedMove >> 16;
            int dx = packedMove >> 8 & 0xff;
            int dy = packedMove & 0xff;
            int packed = playerPositions[slotIndex];

            int newX = dx + (packed >> 14) & 0xff;
            int newY = dy + packed & 0xff;

            int newPlane = plane + (packed >> 28) & 3;
            playerPositions[slotIndex] = (newX << 14) + (newPlane << 28) + newY;
            return false;
        }
    }

    /**
     * Performs the same decoding as `decodePlayerSync`, with identical bit widths and the same
     * return values per type.
     */
    static boolean decodePlayerSyncOther(BitBuffer stream, int slotIndex) {
        int movementType = stream.readBits(2, 1367970229);

        if (0 == movementType) {
            boolean update = stream.readBits(1, 1367970229) != 0;

            if (update) {
                StringUtil.decodePlayerUpdate(stream, slotIndex, (byte) 14);
            }

            int offsetX = stream.readBits(13, 1367970229);
            int offsetY = stream.readBits(13, 1367970229);

            boolean queued = stream.readBits(1, 1367970229) == 1;

            if (queued) {
                pendingIndices[(pendingUpdateCount -= 1580684333) * 301065307 - 1] = slotIndex;
            }

            if (client.players[slotIndex] != null) {
                throw new RuntimeException();
            }

            PlayerEntity metric = client.players[slotIndex] = new PlayerEntity();
            metric.index = -108066433 * slotIndex;

            if (null != playerBuffers[slotIndex]) {
                metric.decodeAppearance(playerBuffers[slotIndex], (byte) 26);
            }

            metric.targetOrientation = -1270471993 * playerTimers[slotIndex];
            metric.targetIndex = playerSpeeds[slotIndex] * 1216549115;

            int packed = playerPositions[slotIndex];
            int localPlane = packed >> 28;
            int localX = packed >> 14 & 255;
            int localY = packed & 255;

            metric.pathTraversed[0] = playerOrientations[slotIndex];

            metric.plane = (byte) localPlane * -1117510135;
            metric.teleport(offsetX + (localX << 13) - -369406041 * SceneConstants.counter, offsetY + (localY << 13) - -2101282847 * GameFlags.baseY, (byte) -121);
            metric.tileMovement = false;

            return true;
        } else if (1 == movementType) {
            int turn = stream.readBits(2, 1367970229);

            int packed = playerPositions[slotIndex];

            int updatedPlane = turn + (packed >> 28) & 3;
            playerPositions[slotIndex] = (packed & 268435455) + (updatedPlane << 28);

            return false;
        } else if (2 == movementType)
        {
            int packedMove = stream.readBits(5, 1367970229);

            int plane = packedMove >> 3;
            int quadrant = packedMove & 7;

            int packed = playerPositions[slotIndex];

            int updatedPlane = plane + (packed >> 28) & 3;

            int localX = packed >> 14 & 255;
            int localY = packed & 255;

            if (quadrant == 0) {
                localX -= 1;
                localY -= 1;
            }

            if (quadrant == 1) {
                localY -= 1;
            }

            if (quadrant == 2) {
                localX += 1;
                localY -= 1;
            }

            if (3 == quadrant) {
                localX -= 1;
            }

            if (quadrant == 4) {
                localX += 1;
            }

            if (5 == quadrant) {
                localX -= 1;
                localY += 1;
            }

            if (6 == quadrant) {
                localY += 1;
            }

            if (quadrant == 7) {
                localX += 1;
                localY += 1;
            }

            playerPositions[slotIndex] = (localX << 14) + (updatedPlane << 28) + localY;
            return false;
        } else {
            int packedMove = stream.readBits(18, 1367970229);

            int plane = packedMove >> 16;
            int dx = packedMove >> 8 & 0xff;
            int dy = packedMove & 0xff;
            int packed = playerPositions[slotIndex];

            int newX = dx + (packed >> 14) & 0xff;
            int newY = dy + packed & 0xff;

            int newPlane = plane + (packed >> 28) & 3;
            playerPositions[slotIndex] = (newX << 14) + (newPlane << 28) + newY;
            return false;
        }
    }

    static {
		// All per-slot arrays hold 2048 entries, one per slot index from 0 to 2047.
		playerOrientations = new byte[2048];
		playerBuffers = new Buffer[2048];

		activeCount = 0;
		activeIndices = new int[2048];

		inactiveCount = 0;
		inactiveIndices = new int[2048];

		playerPositions = new int[2048];
		playerTimers = new int[2048];
		playerSpeeds = new int[2048];

		pendingUpdateCount = 0;
		pendingIndices = new int[2048];

		// 5000 bytes is the upper bound for a chat body that is decoded rather than skipped.
		scratchBuffer = new Buffer(new byte[5000]);
	}

	static void resetPlayerSlots() {
		// Same reset as `clearPlayerSlots`: the active count, cached appearance buffers and
		// per-slot bytes only.
		activeCount = 0;
		for (int k = 0; k < 2048; k++) {
			playerBuffers[k] = null;
			playerOrientations[k] = 1;
		}
	}

    /**
     * Another snapshot initialiser with the same read sequence: a 30-bit local position, then an
     * 18-bit coarse position for each other slot from 1 to 2047.
     */
    static final void initLocalPlayerCompact(BitBuffer payload) {
        payload.markPosition(1647095141);

        int localSlot = 87159269 * client.localIndex;
        PlayerEntity[] players = client.players;

        PlayerEntity player = new PlayerEntity();
        players[localSlot] = player;

        SceneConstants.loader = player;
        SceneConstants.loader.index = -108066433 * localSlot;

        // Plane in the top 2 bits, then 14-bit x and y.
        int packed = payload.readBits(30, 1367970229);

        byte initialPlane = (byte) (packed >> 28);
        int initialSceneX = packed >> 14 & 0x3fff;
        int initialSceneY = packed & 0x3fff;

        player.pathX[0] = initialSceneX - SceneConstants.counter * -369406041;
        player.x = ((player.pathX[0] << 7) + (player.getSize((byte) 20) << 6)) * 2078939759;
        player.pathY[0] = initialSceneY - -1973588202 * GameFlags.baseY;
        player.y = ((player.pathY[0] << 7) + (player.getSize((byte) 20) << 6)) * -944175751;
        player.plane = -1161191040 * initialPlane;

        RegionBounds.pendingCount = -1153337257 * player.plane;

        if (null != playerBuffers[localSlot]) {
            player.decodeAppearance(playerBuffers[localSlot], (byte) -71);
        }
        activeCount = 0;

        // occupySlot
        activeIndices[(activeCount -= 327734935) * 842790617 - 1] = localSlot;

        playerUpdateFlags[localSlot] = 0;

        byte firstSlot = 1;

        inactiveCount = 0;
        // One 18-bit entry per non-local slot from 1 upward, each added to the inactive list with
        // timers 0 and targets -1.
        for (int slot = firstSlot; slot < 2048; ++slot) {
            if (localSlot != slot) {
                int initialPos = payload.readBits(18, 1367970229);

                playerPositions[slot] = (initialPos & 255) + ((initialPos >> 16) << 28) + ((initialPos >> 8 & 255) << 14);
                playerTimers[slot] = 0;
                playerSpeeds[slot] = -1;

                inactiveIndices[(inactiveCount -= 1140744121) * -662435465 - 1] = slot;

                playerUpdateFlags[slot] = 0;
            }
        }

        payload.alignToByteChecked((byte) 21);
    }


    /**
     * Construction always ends by throwing an Error, which the RuntimeException handler does not
     * catch, so the class is used only through its static members.
     */
    PlayerSyncDecoder() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException caught) {
            throw ColorUtils.wrapException(caught, "cr.<init>(" + ')');
        }
    }

    /**
     * Resets the active count and all cached appearance buffers and movement types.
     */
    static void clearPlayerState() {
        activeCount = 0;
        for (int k = 0; k < 2048; k++) {
            playerBuffers[k] = null;
            playerOrientations[k] = 1;
        }
    }
}
