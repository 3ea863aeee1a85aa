/*
 * Gathers static client helpers that work on shared static state held by client and other classes:
 * releasing a loaded group of cached entries, emptying three config caches, loading model
 * definitions through an instance cache, taking pooled packets sized by packet type, parsing the
 * NPC update stream and restoring a remembered username. The NPC parser works in four passes: it
 * reads new or moved NPC entries bit by bit, byte-aligns, applies flagged update blocks to the
 * queued indices, then drops removed NPCs not seen this cycle and checks that the packet was read
 * exactly to its end. Each method rethrows runtime failures through ColorUtils.wrapException with
 * a short tag.
 */
package unnamed;

import net.runelite.rs.api.RSInterfaceParent;
import net.runelite.rs.api.RSNPCDefinition;

public class PacketBuilder extends HashLinkNode implements RSInterfaceParent
{
	boolean initialized = false;
	int counter;
	static final int DEFAULT_MODE = 3;
	public static final int MAX_NPCS = 20;
	static final int MAX_NPC_FLAGS = 19;
	/**
	 * getId does not return this field as stored; it returns it multiplied by a constant.
	 */
	int id;

	/**
	 * Releases the cached entries of group i, and throws when the group is not loaded unless wait
	 * is 4. An index of -1 returns at once.
	 */
	public static void releaseEntries(int i, byte wait)
	{
		try {
			if (i == -1) {
				if (wait != 4) {
					return;
				}

				return;
			}

			boolean canUnload = DisplayConfig2.groupLoaded[i];

			if (!canUnload) {
				if (wait == 4) {
					return;
				}

				throw new IllegalStateException();
			}

			// The archive copy is evicted before the table entries are examined.
			ScriptDef.archive.evict(i, 1926198322);

			if (EntryCache.tables[i] == null) {
				return;
			}

			// Stays true only while no entry with scaled type 2 is found, and only then is the
			// whole table dropped.
			boolean isReady = true;

			for (int j = 0; j < EntryCache.tables[i].length; j++) {
				if (wait != 4) {
					throw new IllegalStateException();
				}

				if (null == EntryCache.tables[i][j]) {
					continue;
				}

				if (wait != 4) {
					throw new IllegalStateException();
				}

				// Entries of scaled type 2 are kept and all others are nulled. For example, a
				// table of [null, type 2, type 5] clears the type 5 entry and keeps the table
				// because isReady becomes false, but the group is still marked unloaded.
				if (2 != 1047333541 * EntryCache.tables[i][j].type) {
					if (wait != 4) {
						throw new IllegalStateException();
					}
					EntryCache.tables[i][j] = null;
				} else {
					isReady = false;
				}
			}

			if (isReady == true) {
				if (wait != 4) {
					return;
				}
				EntryCache.tables[i] = null;
			}

			DisplayConfig2.groupLoaded[i] = false;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bk.r()");
		}
	}

	/**
	 * Empties the definition, icon and model caches together, so later lookups in them reload from
	 * source.
	 */
	public static void clearCaches(int bool) {
		try {
			ConfigType.cache.clearAll();
			ConfigType.iconCache.clearAll();
			ConfigType.modelCache.clearAll();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bk.d()");
		}
	}

	/**
	 * Returns the cached definition for id. Otherwise it reads file id from group 13, decodes it
	 * when present and caches the result. A missing file still caches an undecoded definition, so
	 * it is not requested again. dummy must exceed 1904809781, otherwise an IllegalStateException
	 * is thrown.
	 */
	public static ModelDefinition loadItemDefinition(int id, int dummy) {
		try {
			ModelDefinition definition = (ModelDefinition) ModelDefinition.instanceCache.get(id);
			if (null != definition) {
				if (dummy > 1904809781) {
					return definition;
				} else {
					throw new IllegalStateException();
				}
			} else {
				byte[] data = ColorUtils.pendingTask.getFile(13, id, (short) 1520);
				definition = new ModelDefinition();
				definition.fileId = -1097683385 * id;
				if (data != null) {
					if (dummy <= 1904809781) {
						throw new IllegalStateException();
					}

					definition.readOpcodes(new Buffer(data), 1457139461);
				}

				ModelDefinition.instanceCache.insertNode(definition, id);
				return definition;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bk.z()");
		}
	}

	/**
	 * Takes a Packet from Packet.POOL when the free count is nonzero and builds a new one
	 * otherwise. It then sizes its BitBuffer from the packet type's limit, attaches the cipher and
	 * writes the type id as the first byte.
	 */
	public static Packet createNpcEntry(PacketType packetType, RandomWordGenerator encryption, int dummy) {
		try {
			Packet buffer;
			if (0 == 6984373 * Packet.freeCount) {
				if (dummy <= 1578653125) {
					throw new IllegalStateException();
				}

				buffer = new Packet();
			} else {
				// The free count is decremented before it indexes the pool, so the most recently
				// freed slot is taken.
				buffer = Packet.POOL[(Packet.freeCount -= 2074430365) * 6984373];
			}

			buffer.owner = packetType;
			buffer.type = packetType.limit * -704533245;
			// Limit -1 gets 260 bytes, -2 gets 10000, up to 18 gets 20, up to 98 gets 100, and
			// anything larger gets 260. A limit of 50, for example, yields a 100-byte buffer.
			if (-1214677313 * buffer.type == -1) {
				if (dummy <= 1578653125) {
					throw new IllegalStateException();
				}

				buffer.buffer = new BitBuffer(260);
			} else if (-2 == buffer.type * -1214677313) {
				if (dummy <= 1578653125) {
					throw new IllegalStateException();
				}
				buffer.buffer = new BitBuffer(10000);
			} else if (buffer.type * -1214677313 <= 18) {
				buffer.buffer = new BitBuffer(20);
			} else if (-1214677313 * buffer.type <= 98) {
				if (dummy <= 1578653125) {
					throw new IllegalStateException();
				}
				buffer.buffer = new BitBuffer(100);
			} else {
				buffer.buffer = new BitBuffer(260);
			}

			buffer.buffer.setCipherAlt(encryption, (byte) 100);
			buffer.buffer.writeByteIsaac(buffer.owner.typeId * 1560897385, 1358666817);
			// Usage is reset because a pooled packet may carry a count from its previous use.
			buffer.usage = 0;
			return buffer;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bk.z()");
		}
	}

	/**
	 * client.updateNpcs runs first, outside the try, so its failures are not wrapped with this
	 * method's tag.
	 */
	static final void readNpcUpdates(boolean dummy, BitBuffer buffer, byte dummy2) {
		client.updateNpcs(dummy, buffer);

		try {
			// Both counters are zeroed so the later passes see only indices queued by this packet.
			client.removedCount = 0;
			client.pendingUpdateCount = 0;
			SincResampler.processEntryQueue(851552801);

			// adds npcs that are new to the local list
			while (true) {
				// New entries are read until a 15-bit index of 32767 appears or fewer than 27 bits
				// remain before packetLength.
				if (buffer.bitsRemaining(1968732153 * client.packetWriter.packetLength, 586994412) >= 27) {
					int npcIndex = buffer.readBits(15, 1367970229);
					if (32767 == npcIndex) {
						if (dummy2 >= 1) {
							return;
						}
						break;
					}

					boolean isNew = false;
					// An empty slot gets a fresh Npc and cachedNPCsChanged is notified. isNew
					// later lets the spawn orientation be set only once.
					if (client.npcs[npcIndex] == null) {
						if (dummy2 >= 1) {
							return;
						}
						client.npcs[npcIndex] = new Npc();
						client.cachedNPCsChanged(npcIndex);
						isNew = true;
					}

					Npc npc = client.npcs[npcIndex];

					// Every index read here is appended to activeIndices; the final check requires
					// each of them to still hold an NPC.
					client.activeIndices[(client.activeCount += 1080626261) * -347893507 - 1] = npcIndex;
					// Stamping this cycle is what protects the NPC from the removal pass below.
					npc.lastSeenCycle = client.cycle * -1042124697;
					int deltaX;
					if (dummy) {
						if (dummy2 >= 1) {
							throw new IllegalStateException();
						}
						// Deltas are signed two's complement, 8 bits when dummy is true and 5 bits
						// otherwise. For example, 8-bit 200 becomes -56 and 5-bit 20 becomes -12.
						deltaX = buffer.readBits(8, 1367970229);
						if (deltaX > 127) {
							deltaX -= 256;
						}
					} else {
						deltaX = buffer.readBits(5, 1367970229);
						if (deltaX > 15) {
							if (dummy2 >= 1) {
								throw new IllegalStateException();
							}
							deltaX -= 32;
						}
					}

					int deltaY;
					if (dummy) {
						deltaY = buffer.readBits(8, 1367970229);
						if (deltaY > 127) {
							if (dummy2 >= 1) {
								throw new IllegalStateException();
							}
							deltaY -= 256;
						}
					} else {
						deltaY = buffer.readBits(5, 1367970229);
						if (deltaY > 15) {
							deltaY -= 32;
						}
					}

					// The 3-bit value indexes initialSequences, and the result is applied as
					// orientation and target orientation only for newly created NPCs.
					int sequenceBase = client.initialSequences[buffer.readBits(3, 1367970229)];
					if (isNew) {
						if (dummy2 >= 1) {
							throw new IllegalStateException();
						}
						npc.targetOrientation = (npc.orientation = sequenceBase * -512529759) * 931708007;
					}

					// A set bit queues the index so its update block is read in the byte-aligned
					// pass.
					if (1 == buffer.readBits(1, 1367970229)) {
						if (dummy2 >= 1) {
							throw new IllegalStateException();
						}
						client.pendingUpdateIndices[(client.pendingUpdateCount -= 557200589) * -1928648709 - 1] = npcIndex;
					}

					// This bit is read before the 14-bit definition id, and that order must match
					// the stream. It later selects the moveTo flag.
					int flagBit = buffer.readBits(1, 1367970229);
					Definition2 definition
						= Packet.loadDefinition(buffer.readBits(14, 1367970229), 1677952312);
					npc.onDefinitionChanged((RSNPCDefinition) definition);
					npc.definition = definition;
					npc.hoverHeight = npc.definition.hoverHeight * -732036089;
					npc.size = 201530061 * npc.definition.size;
					// A definition size of zero resets the current sequence to 0.
					if (0 == npc.size * 58859195) { // Size
						if (dummy2 >= 1) {
							throw new IllegalStateException();
						}
						npc.sequence = 0;
					}

					npc.idleSequence = npc.definition.idleSequence * 1872410535;
					npc.walkSequence = npc.definition.walkSequence * 1841750441;
					npc.runSequence = npc.definition.runSequence * 776759825;
					npc.turnRightSequence = npc.definition.turnRightSequence * -718446887;
					npc.turnAroundSequence = npc.definition.turnAroundSequence * -1528379419;
					npc.walkBackSequence = -336989015 * npc.definition.walkBackSequence;
					npc.walkRightSequence = 1921114451 * npc.definition.walkRightSequence;
					// Deltas are made absolute by adding the origin of the loader's path arrays.
					deltaX += SceneConstants.loader.pathX[0];
					deltaY += SceneConstants.loader.pathY[0];
					int movementType;
					if (1 == flagBit) {
						if (dummy2 >= 1) {
							throw new IllegalStateException();
						}
						boolean isMoving = true;
						movementType = isMoving ? 1 : 0;
					} else {
						movementType = 0;
					}

					npc.moveTo(deltaX, deltaY, 1 == movementType, (byte) 1);
				} else {
					if (dummy2 >= 1) {
						return;
					}
					break;
				}
			}

			// Update blocks are byte-oriented, so the reader is aligned before the first flag
			// byte.
			buffer.alignToByteChecked((byte) -9);
			for (int i = 0; i < client.pendingUpdateCount * -1928648709; ++i) {
				if (dummy2 >= 1) {
					throw new IllegalStateException();
				}
				int index = client.pendingUpdateIndices[i];
				Npc npc = client.npcs[index];
				// The flag byte selects, in stream order, animation (0x10), hitsplats and health
				// bars (1), interaction target (2), definition change (0x20), face coordinate (4),
				// spot animation (8) and overhead text (0x40). Reordering these checks would
				// misread the data.
				int flags = buffer.readUnsignedByte((byte) 92);
				int dir;
				// The label lets the animation branch stop early without skipping the other flags.
				animation: {
					if ((flags & 0x10) != 0) {
						if (dummy2 >= 1) {
							return;
						}
						dir = buffer.readUnsignedShort(-461649526);
						// 65535 on the wire means no animation and becomes -1.
						if (65535 == dir) {
							if (dummy2 >= 1) {
								throw new IllegalStateException();
							}
							dir = -1;
						}

						int graphicHeight = buffer.readUShortSmart(-2062054883);
						// When the same animation is sent again, kind 1 restarts it from frame 0
						// with the new delay, and kind 2 only resets its loop count.
						if (dir == npc.sequence * -1879648645) {
							if (dummy2 >= 1) {
								return;
							}
							if (-1 != dir) {
								if (dummy2 >= 1) {
									throw new IllegalStateException();
								}
								int animType = EntryComparator.loadItemDefinition(dir, -525522154).kind * -1562384253;
								if (1 == animType) {
									if (dummy2 >= 1) {
										throw new IllegalStateException();
									}
									npc.sequenceFrameCycle = 0;
									npc.sequenceFrame = 0;
									npc.sequenceDelay = graphicHeight * 1676544035;
									npc.sequenceLoops = 0;
								}

								if (2 == animType) {
									if (dummy2 >= 1) {
										throw new IllegalStateException();
									}
									npc.sequenceLoops = 0;
								}
								break animation;
							}
						}

						if (dir != -1) {
							if (dummy2 >= 1) {
								throw new IllegalStateException();
							}
							if (-1 != npc.sequence * -1879648645) {
								if (dummy2 >= 1) {
									throw new IllegalStateException();
								}
								// a lower priority animation does not replace the current one
								if (EntryComparator.loadItemDefinition(dir, -1218131571).priority * 1781199649
										< EntryComparator.loadItemDefinition(npc.sequence * -1879648645, 410105267).priority * 1781199649) {
									break animation;
								}
								if (dummy2 >= 1) {
									throw new IllegalStateException();
								}
							}
						}

						npc.sequence = 394107059 * dir;
						npc.animationChanged(-1);
						npc.sequenceFrameCycle = 0;
						npc.sequenceFrame = 0;
						npc.sequenceDelay = graphicHeight * 1676544035;
						npc.sequenceLoops = 0;
						// queuedSteps is taken from the current path length when an animation
						// starts.
						npc.queuedSteps = 1228942763 * npc.pathLength;
					}
				}

				if ((flags & 1) != 0) {
					if (dummy2 >= 1) {
						throw new IllegalStateException();
					}
					int hitCount = buffer.readUnsignedByte(-1428924788);
					if (hitCount > 0) {
						if (dummy2 >= 1) {
							throw new IllegalStateException();
						}
						for (int j = 0; j < hitCount; j++) {
							if (dummy2 >= 1) {
								return;
							}
							int secondType = -1;
							int value = -1;
							int secondValue = -1;
							// A type of 32767 introduces an extended hitsplat with two type and
							// value pairs. A type of 32766 means type -1 with no value, and any
							// other type carries one value. A delay follows in every case.
							int type = buffer.readUShortSmart(57977623);
							if (type == 32767) {
								if (dummy2 >= 1) {
									throw new IllegalStateException();
								}
								type = buffer.readUShortSmart(-817066522);
								value = buffer.readUShortSmart(863439916);
								secondType = buffer.readUShortSmart(-789486326);
								secondValue = buffer.readUShortSmart(-1809182584);
							} else if (type != 32766) {
								if (dummy2 >= 1) {
									throw new IllegalStateException();
								}
								value = buffer.readUShortSmart(1818507265);
							} else {
								type = -1;
							}
							int delay = buffer.readUShortSmart(1687615447);
							npc.addHitsplat(type, value, secondType, secondValue, 1080568465 * client.cycle, delay, 341931021);
						}
					}
					int barCount = buffer.readUShortSmart(-317804999);
					if (barCount > 0) {
						if (dummy2 >= 1) {
							throw new IllegalStateException();
						}
						for (int j = 0; j < barCount; j++) {
							if (dummy2 >= 1) {
								throw new IllegalStateException();
							}
							int barId = buffer.readUShortSmart(1125306708);
							int duration = buffer.readUShortSmart(1497496860);
							// A duration of 32767 removes the bar. Otherwise an end ratio is read
							// only when duration is positive; with duration 0 and start 30, the
							// bar is set straight to 30.
							if (duration != 32767) {
								if (dummy2 >= 1) {
									throw new IllegalStateException();
								}
								int delay = buffer.readUShortSmart(-1489693614);
								int startRatio = buffer.readUnsignedByte(-700056754);
								int endRatio;
								if (duration > 0) {
									if (dummy2 >= 1) {
										throw new IllegalStateException();
									}
									endRatio = buffer.readUnsignedByte(-1183551469);
								} else {
									endRatio = startRatio;
								}
								npc.updateHealthBar(barId, client.cycle * 1080568465, duration, delay, startRatio, endRatio, (byte) 31);
							} else {
								npc.removeHealthBar(barId, 1895868902);
							}
						}
					}
				}

				if (0 != (flags & 2)) {
					if (dummy2 >= 1) {
						throw new IllegalStateException();
					}
					npc.targetIndex = buffer.readUnsignedShort(837986760) * 1216549115;
					npc.interactingChanged(-1);
					// A wire value of 65535 means no target, so the field is reset and listeners
					// are notified a second time.
					if (65535 == npc.targetIndex * -173770189) {
						if (dummy2 >= 1) {
							throw new IllegalStateException();
						}
						npc.targetIndex = -1216549115;
						npc.interactingChanged(-1);
					}
				}

				if ((flags & 0x20) != 0) {
					if (dummy2 >= 1) {
						throw new IllegalStateException();
					}
					Definition2 definition
						= Packet.loadDefinition(buffer.readUnsignedShort(1806746027), 1677952312);
					npc.onDefinitionChanged((RSNPCDefinition) definition);
					npc.definition = definition;
					npc.hoverHeight = npc.definition.hoverHeight * -732036089;
					npc.size = npc.definition.size * 201530061;
					npc.idleSequence = npc.definition.idleSequence * 1872410535;
					npc.walkSequence = 1841750441 * npc.definition.walkSequence;
					npc.runSequence = 776759825 * npc.definition.runSequence;
					npc.turnRightSequence = -718446887 * npc.definition.turnRightSequence;
					npc.turnAroundSequence = npc.definition.turnAroundSequence * -1528379419;
					npc.walkBackSequence = -336989015 * npc.definition.walkBackSequence;
					npc.walkRightSequence = 1921114451 * npc.definition.walkRightSequence;
				}
				if ((flags & 4) != 0) {
					if (dummy2 >= 1) {
						throw new IllegalStateException();
					}
					int xTo = buffer.readUnsignedShort(1673927340);
					int yTo = buffer.readUnsignedShort(1864586630);
					// The NPC position is compared with the target tile scaled by 64 to get a
					// facing vector.
					int directionX = npc.x * -1124819045 - 64 * (xTo - SceneConstants.counter * -369406041 - -369406041 * SceneConstants.counter);
					int directionY = npc.y * 682054857 - (yTo - -2101282847 * GameFlags.baseY - -2101282847 * GameFlags.baseY) * 64;
					// When both components are zero the pending orientation is left unchanged.
					if (directionX == 0) {
						if (dummy2 >= 1) {
							return;
						}
						if (0 != directionY) {
							if (dummy2 >= 1) {
								throw new IllegalStateException();
							}
							// atan2 times 325.949, which is about 2048 over 2π, masked with 2047
							// gives an angle in 2048 steps.
							npc.pendingOrientation = ((int) (Math.atan2(directionX, directionY) * 325.949) & 2047) * -802214015;
						}
					} else {
						npc.pendingOrientation = ((int) (Math.atan2(directionX, directionY) * 325.949) & 2047) * -802214015;
					}
				}
				//gfx
				if (0 != (flags & 8)) {
					if (dummy2 >= 1) {
						throw new IllegalStateException();
					}
					npc.spotAnimation = buffer.readUnsignedShort(1979304860) * -675588987;
					npc.spotAnimationChanged(-1);
					// The int packs height in its high 16 bits and the start delay in its low 16.
					// For example, 0x00640005 gives height 100 and a start five cycles after the
					// current one.
					int dataDuration = buffer.readInt(-1282466570);
					npc.spotAnimationHeight = -81766367 * (dataDuration >> 16);
					npc.spotAnimationStartCycle = 1684648609 * (1080568465 * client.cycle + (dataDuration & 65535));
					npc.spotAnimationFrame = 0;
					npc.spotAnimationFrameCycle = 0;
					// A start in the future sets the frame field to a different value than an
					// immediate start does.
					if (npc.spotAnimationStartCycle * 2083696993 > 1080568465 * client.cycle) {
						if (dummy2 >= 1) {
							throw new IllegalStateException();
						}
						npc.spotAnimationFrame = 1362052085;
					}

					// 65535 clears the spot animation, and listeners are notified again.
					if (65535 == npc.spotAnimation * -759724979) {
						if (dummy2 >= 1) {
							return;
						}
						npc.spotAnimation = 675588987;
						npc.spotAnimationChanged(-1);
					}
				}

				if ((flags & 0x40) != 0) {
					if (dummy2 >= 1) {
						throw new IllegalStateException();
					}
					npc.overheadText = buffer.readString(1942104984);
					npc.overheadTextChanged(-1);
					npc.overheadTextCycle = 1712575820;
				}
			}

			// Removed indices are cleared only if they were not stamped with this cycle. An NPC
			// that was removed and re-added in the same packet survives.
			for (int k = 0; k < 729085131 * client.removedCount; ++k) {
				if (dummy2 >= 1) {
					throw new IllegalStateException();
				}
				int index = client.removedIndices[k];
				if (1347834439 * client.npcs[index].lastSeenCycle != client.cycle * 1080568465) {
					Npc npc = client.npcs[index];
					client.npcs[index].onDefinitionChanged((RSNPCDefinition) null);
					npc.definition = null;
					client.npcs[index] = null;
					client.cachedNPCsChanged(index);
				}
			}

			// The reader must end exactly at packetLength, and a mismatch throws with both
			// positions joined by listSeparator. Only then is each active index checked for a live
			// NPC.
			if (buffer.position * -757431099 != client.packetWriter.packetLength * 1968732153) {
				if (dummy2 >= 1) {
					return;
				}
				throw new RuntimeException(buffer.position * -757431099 + ScriptHandler.listSeparator
						+ 1968732153 * client.packetWriter.packetLength);
			} else {
				for (int l = 0; l < client.activeCount * -347893507; ++l) {
					if (client.npcs[client.activeIndices[l]] == null) {
						if (dummy2 >= 1) {
							throw new IllegalStateException();
						}
						throw new RuntimeException(l + ScriptHandler.listSeparator
								+ client.activeCount * -347893507);
					}
				}

			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bk.hk()");
		}
	}

	PacketBuilder() {
	}

	@Override
	public int getId() {
		return id * -2031871231;
	}

	/**
	 * Keeps a non-empty current username. Otherwise it copies the remembered username when one
	 * exists and records whether it did, so usernameRemembered is false when none is stored. A
	 * dummy value of 16711935 throws before any change is made.
	 */
	static void loadUsername(int dummy) {
		try {
			if (FrameCounter.username != null) {
				if (dummy == 16711935) {
					throw new IllegalStateException();
				}
				if (FrameCounter.username.length() > 0) {
					if (dummy == 16711935) {
						return;
					}
					return;
				}
			}
			if (null != Archive.preferences.rememberedUsername) {
				if (dummy == 16711935) {
					throw new IllegalStateException();
				}
				FrameCounter.username = Archive.preferences.rememberedUsername;
				client.onUsernameChanged(-1);
				client.usernameRemembered = true;
			} else {
				client.usernameRemembered = false;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bk.v()");
		}
	}
}
