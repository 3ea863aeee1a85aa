/*
 * Encodes and decodes Integer values for the ObjectCodec interface: every write path casts the
 * value to Integer and goes through writeChecked, which writes it with Buffer.writeInt, while both
 * read paths return Buffer.readInt. The class also carries static helpers that read and change
 * shared client state. walkPath asks TerrainType.findPath for a route on the 104 by 104 tile grid
 * and hands it to the entity one waypoint at a time. applyTileAction clears one layer of a tile
 * and can place a new location there, and updateHoverTarget, setSetting and sumOffsets update or
 * read global values. Most methods rethrow a RuntimeException through ColorUtils.wrapException
 * with a short tag naming the method.
 */
package unnamed;

final class IntegerCodec implements ObjectCodec {

	public static final int CODEC_VERSION = 4;

	static final int CODEC_BUFFER_SIZE = 24;

	static Archive frameCache;

	/**
	 * Adds the two urgent counters from Downloader when flagA is set, and the prefetch and
	 * deferred counters when flagB is set, each read through fixed multipliers; with both flags
	 * false the result is 0. A guard of -552166247 throws only on the flagA path.
	 */
	public static int sumOffsets(boolean flagA, boolean flagB, int guard) {
		try {
			int sum = 0;
			if (flagA) {
				if (guard == -552166247) {
					throw new IllegalStateException();
				}
				sum += Downloader.urgentBacklog * 2004934077 + 1183889597 * Downloader.urgentCount;
			}
			if (flagB) {
				sum += Downloader.prefetchCount * 809384467 + 1880332209 * Downloader.deferredCount;
			}
			return sum;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "n.r(" + ')');
		}
	}

	@Override
	public Object decode(Buffer buffer, byte guard) {
		try {
			return buffer.readInt(562340943);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "n.n(" + ')');
		}
	}

	@Override
	public void encode(Object value, Buffer buffer, byte guard) {
		try {
			writeChecked((Integer) value, buffer, -1770008879);
			return;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "n.z(" + ')');
		}
	}

	@Override
	public void writeValue(Object value, Buffer buffer) {
		writeChecked((Integer) value, buffer, -1618428055);
	}

	@Override
	public void writeAlt(Object value, Buffer buffer) {
		writeChecked((Integer) value, buffer, -2002326082);
	}

	@Override
	public Object decodeAlt(Buffer buffer) {
		return buffer.readInt(562340943);
	}

	/**
	 * writeTagA and writeTagB write the value directly, differing only in the byte passed to
	 * writeInt, and skip the error wrapping that writeChecked adds.
	 */
	void writeTagA(Integer value, Buffer buffer) {
		buffer.writeInt(value, (byte) 34);
	}

	void writeTagB(Integer value, Buffer buffer) {
		buffer.writeInt(value, (byte) 22);
	}

	void writeChecked(Integer value, Buffer buffer, int guard) {
		try {
			buffer.writeInt(value, (byte) 10);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "n.p(" + ')');
		}
	}

	/**
	 * Acts only when the entity's current tile and the target (x, y) both lie in [radius, 104 -
	 * radius) on each axis, where radius is what getSize returns; with radius 1 that is tiles 1 to
	 * 102. findPath fills client.pathX and client.pathY and returns the waypoint count, and each
	 * waypoint is handed to walkTo in index order with the same direction. A guard other than
	 * 916902326 either throws or returns silently, depending on the branch.
	 */
	static final void walkPath(PlayerEntity pathState, int x, int y, byte direction, int guard) {
		try {
			int startX = pathState.pathX[0];
			int startY = pathState.pathY[0];
			int radius = pathState.getSize((byte) 20);
			if (startX >= radius) {
				if (guard != 916902326) {
					throw new IllegalStateException();
				}
				if (startX < 104 - radius) {
					if (guard != 916902326) {
						throw new IllegalStateException();
					}
					if (startY >= radius) {
						if (guard != 916902326) {
							throw new IllegalStateException();
						}
						if (startY < 104 - radius) {
							if (x >= radius) {
								if (guard != 916902326) {
									throw new IllegalStateException();
								}
								if (x < 104 - radius) {
									if (guard != 916902326) {
										return;
									}
									if (y >= radius && y < 104 - radius) {
										int searchRadius = pathState.getSize((byte) 20);
										// client.pathRequest is shared, so each call overwrites
										// the previous target and area before searching.
										client.pathRequest.targetX = 582643263 * x;
										client.pathRequest.targetY = 1606631657 * y;
										client.pathRequest.areaWidth = -1672895803;
										client.pathRequest.areaHeight = -1230237555;
										// The search uses the scene of the entity's own plane and
										// writes its waypoints into the shared client.pathX and
										// client.pathY arrays, which the loop below reads back.
										int steps = TerrainType.findPath(startX, startY, searchRadius, client.pathRequest, client.planeScenes[574179385 * pathState.plane], true, client.pathX, client.pathY, (byte) -91);
										if (steps < 1) {
											if (guard != 916902326) {
												throw new IllegalStateException();
											}
											return;
										}
										for (int step = 0; step < steps; step++) {
											if (guard != 916902326) {
												return;
											}
											pathState.walkTo(client.pathX[step], client.pathY[step], direction, (byte) 36);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "n.hl(" + ')');
		}
	}

	/**
	 * Works only while client.pendingTarget is set and SceneConstants.loader exists, and only when
	 * the loader's first path tile is inside 0..103 on both axes. It records the loader's x, takes
	 * ArchiveChecksums.sampleInterpolate at the loader's x and y minus client.hoverOffset, lowers
	 * ClientUtils2.pendingCount to that value if it is smaller, records the loader's y, then
	 * clears the flag. If any check fails the flag stays set, so the work is retried on the next
	 * call.
	 */
	static void updateHoverTarget(byte guard) {
		try {
			if (client.pendingTarget) {
				if (guard != 2) {
					throw new IllegalStateException();
				}
				if (null != SceneConstants.loader) {
					int tileX = SceneConstants.loader.pathX[0];
					int tileY = SceneConstants.loader.pathY[0];
					if (tileX >= 0) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						if (tileY >= 0 && tileX < 104) {
							if (guard != 2) {
								return;
							}
							if (tileY < 104) {
								GroundEffect.counter = -2033707421 * SceneConstants.loader.x;
								int height = ArchiveChecksums.sampleInterpolate(SceneConstants.loader.x * -1124819045, SceneConstants.loader.y * 682054857, 1984702959 * RegionBounds.pendingCount, 137588780) - -844153885 * client.hoverOffset;
								// Keeps the smaller value: a stored 300 and a sampled 250 leave
								// 250, while a sampled 320 leaves 300.
								if (height < ClientUtils2.pendingCount * -1351160427) {
									if (guard != 2) {
										throw new IllegalStateException();
									}
									ClientUtils2.pendingCount = height * -506989123;
								}
								ExceptionWrapper.cursorX = 1326680557 * SceneConstants.loader.y;
								client.pendingTarget = false;
							}
						}
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "n.kt(" + ')');
		}
	}

	public static void setSetting(boolean enabled, byte guard) {
		try {
			if (Settings.enabled != enabled) {
				// Clears the item caches only on an actual change, and before the new value is stored.
				PacketBuilder.clearCaches(746031427);
				Settings.enabled = enabled;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "n.l(" + ')');
		}
	}

	/**
	 * Works only on tiles 1..102 on both axes, and in clickMode only when scene matches the scaled
	 * RegionBounds.pendingCount. action picks the layer to clear: 0 wall, 1 wall decoration, 2
	 * object, 3 floor decoration; any other action finds no tag and removes nothing. A tweak of 0
	 * or more then places a new location with newRotation and newShape, while a negative tweak
	 * only removes.
	 */
	static final void applyTileAction(int scene, int action, int x, int y, int tweak, int newRotation, int newShape, int guard) {
		try {
			if (x >= 1 && y >= 1 && x <= 102) {
				if (guard <= 84437289) {
					return;
				}

				if (y <= 102) {
					if (guard <= 84437289) {
						return;
					}

					if (client.clickMode) {
						if (guard <= 84437289) {
							throw new IllegalStateException();
						}

						if (RegionBounds.pendingCount * 1984702959 != scene) {
							if (guard <= 84437289) {
								throw new IllegalStateException();
							}

							return;
						}
					}

					long locTag = 0L;
					int pendingId = -1;
					int pendingType = 0;
					int pendingRotation = 0;
					if (0 == action) {
						if (guard <= 84437289) {
							return;
						}

						locTag = PacketWriter.sharedContext.getWallTag(scene, x, y);
					}

					if (1 == action) {
						if (guard <= 84437289) {
							throw new IllegalStateException();
						}

						locTag = PacketWriter.sharedContext.getWallDecorationTag(scene, x, y);
					}

					if (action == 2) {
						locTag = PacketWriter.sharedContext.getObjectTag(scene, x, y);
					}

					if (3 == action) {
						if (guard <= 84437289) {
							throw new IllegalStateException();
						}

						locTag = PacketWriter.sharedContext.getFloorDecorationTag(scene, x, y);
					}

					// A zero tag means the chosen layer is empty on this tile, so only the
					// placement step below can run.
					if (0L != locTag) {
						if (guard <= 84437289) {
							throw new IllegalStateException();
						}

						// The config packs shape into the low five bits and rotation into bits 6
						// and 7: flags 74 give shape 74 & 31 = 10 and rotation (74 >> 6) & 3 = 1.
						int locFlags = PacketWriter.sharedContext.getObjectConfig(scene, x, y, locTag);
						int locDefId = ScriptHandler.extractBits(locTag);
						int locShape = locFlags & 31;
						int locRotation = locFlags >> 6 & 3;
						if (action == 0) {
							if (guard <= 84437289) {
								throw new IllegalStateException();
							}

							// The scene entry is removed first, and collision is cleared only when
							// the definition's clipType is non-zero.
							PacketWriter.sharedContext.removeWall(scene, x, y);
							ObjectDefinition def = ObjectDefinition.loadDefinitionA(locDefId);
							if (0 != 887491837 * def.clipType) {
								if (guard <= 84437289) {
									throw new IllegalStateException();
								}

								client.planeScenes[scene].removeWallChecked(x, y, locShape, locRotation, def.hasCollision, 1060838313);
							}
						}

						if (1 == action) {
							PacketWriter.sharedContext.removeWallDecoration(scene, x, y);
						}

						if (2 == action) {
							PacketWriter.sharedContext.removeObject(scene, x, y);
							ObjectDefinition def = ObjectDefinition.loadDefinitionA(locDefId);
							// If x or y plus the definition's contrast or ambient value passes
							// 103, the method returns right after removing the object, so
							// collision is left as it was and the placement step under tweak is
							// skipped as well.
							if (def.contrast * -1768434003 + x > 103) {
								return;
							}

							if (guard <= 84437289) {
								throw new IllegalStateException();
							}

							if (def.contrast * -1768434003 + y > 103) {
								return;
							}

							if (guard <= 84437289) {
								throw new IllegalStateException();
							}

							if (def.ambient * -1471425107 + x > 103) {
								return;
							}

							if (y + -1471425107 * def.ambient > 103) {
								if (guard <= 84437289) {
									throw new IllegalStateException();
								}

								return;
							}

							if (0 != 887491837 * def.clipType) {
								if (guard <= 84437289) {
									return;
								}

								client.planeScenes[scene].fillRectFlagsRaw(x, y, def.contrast * -1768434003, def.ambient * -1471425107, locRotation, def.hasCollision, -476929644);
							}
						}

						if (action == 3) {
							if (guard <= 84437289) {
								throw new IllegalStateException();
							}

							PacketWriter.sharedContext.removeFloorDecoration(scene, x, y);
							ObjectDefinition decorDef = ObjectDefinition.loadDefinitionA(locDefId);
							// Floor decorations clear the blocked flag only when clipType equals
							// 1, unlike walls and objects, which react to any non-zero clipType.
							if (887491837 * decorDef.clipType == 1) {
								client.planeScenes[scene].clearBlockedFlag(x, y, (short) -6856);
							}
						}
					}

					if (tweak >= 0) {
						if (guard <= 84437289) {
							throw new IllegalStateException();
						}

						int renderPlane = scene;
						// Below plane 3, a set bit 2 in the plane 1 tile setting raises the render
						// plane by one: scene 0 with that bit becomes renderPlane 1, while scene 3
						// is never raised.
						if (renderPlane < 3) {
							if (guard <= 84437289) {
								throw new IllegalStateException();
							}

							if ((SceneLoader.tileSettings[1][x][y] & 2) == 2) {
								if (guard <= 84437289) {
									return;
								}

								renderPlane++;
							}
						}

						SceneLoader.placeLocBase(scene, renderPlane, x, y, tweak, newRotation, newShape, PacketWriter.sharedContext, client.planeScenes[scene]);
					}

					return;
				}
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "n.hh(" + ')');
		}
	}
}
