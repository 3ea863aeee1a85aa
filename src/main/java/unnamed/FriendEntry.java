/*
 * Orders entries by world, two flags and plane, and reads their current and previous usernames. It
 * also holds two static routines that work on shared client state. clearCachedData drops a group
 * of static scene and sound arrays. renderFrame draws one frame of the 3D viewport. That frame
 * work runs in this order: refresh the pending tile and the scene entity list, lay out and clip
 * the viewport, place the camera, choose the top plane to draw, add temporary camera shake, pick
 * under the mouse, draw, then restore the camera and draw any loading overlay.
 */
package unnamed;

import net.runelite.client.callback.Hooks;
import net.runelite.rs.api.RSFriend;
import net.runelite.rs.api.RSUsername;

public class FriendEntry extends Node implements RSFriend {

	/**
	 * Nulls twelve static references held by SceneLoader, SoundRenderer, Cp1252Codec,
	 * ChunkValidator and CameraState, so they can be collected if nothing else holds them. Any
	 * later code that reads them before they are reassigned will get a NullPointerException. The
	 * guard argument is not read here.
	 */
	static void clearCachedData(int guard) {
		try {
			SceneLoader.tileUnderlayIds = null;
			SceneLoader.overlayTypes = null;
			SoundRenderer.buffers = null;
			Cp1252Codec.byteTables = null;
			SceneLoader.tileCollision = null;
			SceneLoader.tileFlags = null;
			SoundRenderer.levels = null;
			SceneLoader.tileRowA = null;
			ChunkValidator.counters = null;
			SceneLoader.sceneRowFlags = null;
			CameraState.sceneData = null;
			SceneLoader.tileRowB = null;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jy.n(" + ')');
		}
	}

	/**
	 * Uses the same ordering as compareWith, but without guard checks. Both entries must be
	 * non-null FriendEntry objects, because their world, plane and flag fields are read directly.
	 */
	int compareFriends(FriendEntry other) {
		if (client.worldId * 1846758827 == world * -1753766973 && client.worldId * 1846758827 != other.world * -1753766973) {
			return -1;
		} else if (other.world * -1753766973 == client.worldId * 1846758827 && world * -1753766973 != client.worldId * 1846758827) {
			return 1;
		} else if (0 != world * -1753766973 && other.world * -1753766973 == 0) {
			return -1;
		} else if (other.world * -1753766973 != 0 && 0 == world * -1753766973) {
			return 1;
		} else if (this.primaryFlag && !other.primaryFlag) {
			return -1;
		} else if (!this.primaryFlag && other.primaryFlag) {
			return 1;
		} else if (secondaryFlag && !other.secondaryFlag) {
			return -1;
		} else if (!secondaryFlag && other.secondaryFlag) {
			return 1;
		} else {
			// At this point the world is zero for both entries or nonzero for both. Online entries
			// sort by ascending plane and offline ones by descending plane. For example, with
			// planes 2 and 5 online, 2 - 5 = -3 puts this entry first.
			return 0 != world * -1753766973 ? this.plane * -1761858423 - other.plane * -1761858423 : other.plane * -1761858423 - plane * -1761858423;
		}
	}

	/**
	 * Casts other to FriendEntry. A ClassCastException is then rewrapped by the catch, like any
	 * other RuntimeException from compareWith.
	 */
	@Override
	public int compare(Actor2 other, int any) {
		try {
			return this.compareWith((FriendEntry) other, -300858626);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jy.l(" + ')');
		}
	}

	/**
	 * Gives the Comparable ordering used when entries are sorted. Passing an object that is not a
	 * FriendEntry fails in the cast.
	 */
	@Override
	public int compareTo(Object other) {
		try {
			return this.compareWith((FriendEntry) other, 371914259);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jy.compareTo(" + ')');
		}
	}

	int compareLegacy(FriendEntry other) {
		if (client.worldId * 1846758827 == world * -1753766973 && client.worldId * 1846758827 != other.world * -2039913342) {
			return -1;
		} else if (other.world * -1753766973 == 416410933 * client.worldId && world * -1753766973 != -647778815 * client.worldId) {
			return 1;
		} else if (0 != 1032540252 * world && other.world * -1753766973 == 0) {
			return -1;
		} else if (-899954444 * other.world != 0 && 0 == world * -1753766973) {
			return 1;
		} else if (this.primaryFlag && !other.primaryFlag) {
			return -1;
		} else if (!this.primaryFlag && other.primaryFlag) {
			return 1;
		} else if (secondaryFlag && !other.secondaryFlag) {
			return -1;
		} else if (!secondaryFlag && other.secondaryFlag) {
			return 1;
		} else {
			return 0 != 1934781592 * world ? this.plane * -1761858423 - other.plane * -520631070 : other.plane * -1761858423 - plane * 1396259998;
		}
	}

	/**
	 * This and the delegating methods below differ only in the guard they pass. Every value is
	 * above the limit compareWith checks, and none of them catches the cast failure.
	 */
	@Override
	public int compareEntry(Actor2 other) {
		return this.compareWith((FriendEntry) other, 782605003);
	}

	@Override
	public int compareNode(Actor2 other) {
		return this.compareWith((FriendEntry) other, 249842561);
	}

	@Override
	public int compareMember(Actor2 other) {
		return this.compareWith((FriendEntry) other, 358694881);
	}

	@Override
	public int compareUser(Actor2 other) {
		return this.compareWith((FriendEntry) other, 213354145);
	}

	@Override
	public int compareObject(Object other) {
		return this.compareWith((FriendEntry) other, -252278124);
	}

	/**
	 * Third sort key: entries with this set come before those without it, once the world checks
	 * have tied.
	 */
	boolean primaryFlag;

	FriendEntry() {
		try {
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jy.<init>(" + ')');
		}
	}

	/**
	 * The guard must be above -337099317, or the call fails with an IllegalStateException wrapped
	 * by wrapException; every caller in this class passes a larger value. The order is: friends
	 * on the client's own world first, then anyone on some world (nonzero) before anyone offline
	 * (world 0), then primaryFlag set before unset, then secondaryFlag set before unset, and
	 * finally otherWorldRank.
	 */
	int compareWith(FriendEntry other, int guard) {
		try {
			// The client's world wins only when the other entry is not on it as well. If both are
			// on it, control falls through to the later keys.
			if (client.worldId * 1846758827 == world * -1753766973) {
				if (guard <= -337099317) {
					throw new IllegalStateException();
				}

				if (client.worldId * 1846758827 != other.world * -1753766973) {
					if (guard <= -337099317) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (other.world * -1753766973 == client.worldId * 1846758827) {
				if (guard <= -337099317) {
					throw new IllegalStateException();
				}

				if (world * -1753766973 != client.worldId * 1846758827) {
					if (guard <= -337099317) {
						throw new IllegalStateException();
					}

					return 1;
				}
			}

			// World 0 is treated as offline. Any nonzero world ranks ahead of it, whatever the
			// plane or flags.
			if (0 != world * -1753766973) {
				if (guard <= -337099317) {
					throw new IllegalStateException();
				}

				if (other.world * -1753766973 == 0) {
					if (guard <= -337099317) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (other.world * -1753766973 != 0) {
				if (guard <= -337099317) {
					throw new IllegalStateException();
				}

				if (0 == world * -1753766973) {
					return 1;
				}
			}

			if (this.primaryFlag) {
				if (guard <= -337099317) {
					throw new IllegalStateException();
				}

				if (!other.primaryFlag) {
					if (guard <= -337099317) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (!this.primaryFlag) {
				if (guard <= -337099317) {
					throw new IllegalStateException();
				}

				if (other.primaryFlag) {
					if (guard <= -337099317) {
						throw new IllegalStateException();
					}

					return 1;
				}
			}

			if (secondaryFlag) {
				if (guard <= -337099317) {
					throw new IllegalStateException();
				}

				if (!other.secondaryFlag) {
					if (guard <= -337099317) {
						throw new IllegalStateException();
					}

					return -1;
				}
			}

			if (!secondaryFlag) {
				if (guard <= -337099317) {
					throw new IllegalStateException();
				}

				if (other.secondaryFlag) {
					if (guard <= -337099317) {
						throw new IllegalStateException();
					}

					return 1;
				}
			}

			// This is reached only when every earlier key ties, so this.world and other.world are
			// both zero or both nonzero. With planes 1 and 3 both offline, 3 - 1 = 2 puts this
			// entry after the other.
			if (0 != world * -1753766973) {
				if (guard <= -337099317) {
					throw new IllegalStateException();
				}

				return this.plane * -1761858423 - other.plane * -1761858423;
			} else {
				return other.plane * -1761858423 - plane * -1761858423;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jy.z(" + ')');
		}
	}

	/**
	 * Fourth sort key. It breaks ties left by world and primaryFlag, with set before unset.
	 */
	boolean secondaryFlag;

	/**
	 * x, y, width and height go only to BinaryBlob.layoutViewport. The viewport actually drawn is
	 * read back from client fields afterwards. guard must equal -541695875; any other value makes
	 * the method return early or throw IllegalStateException at one of its checks.
	 */
	static final void renderFrame(int x, int y, int width, int height, int guard) {
		try {
			client.animTick += 409601991;
			// Clears pendingX once the tile of SceneConstants.loader (its coordinates shifted
			// right by 7) matches pendingX and pendingY.
			if (858875897 * client.pendingX == SceneConstants.loader.x * -1124819045 >> 7) {
				if (guard != -541695875) {
					return;
				}

				if (682054857 * SceneConstants.loader.y >> 7 == 242208529 * client.pendingY) {
					if (guard != -541695875) {
						throw new IllegalStateException();
					}

					client.pendingX = 0;
				}
			}

			if (client.renderSelf) {
				if (guard != -541695875) {
					throw new IllegalStateException();
				}

				PlayerSyncDecoder.updateMovement(SceneConstants.loader, false, -1924716638);
			}

			// Fills PacketWriter.sharedContext in this fixed order before the graphics objects are
			// added. All of it is drawn and then cleared within the same frame.
			IntegerCodec.updateHoverTarget((byte) 2);
			SceneActors.addActors(true, (byte) 57);
			CameraState.addEntities((byte) 8);
			SceneActors.addActors(false, (byte) 56);
			ModelInstance.addModels(652940971);

			// Keeps only objects on the current plane (RegionBounds.pendingCount) that are not
			// finished. Objects whose startCycle is still ahead stay linked but are not drawn.
			// Objects on another plane, or already finished, are unlinked.
			for (GraphicsObject graphicsObject = (GraphicsObject) client.graphicsObjects.takeFirstAdvancing(); graphicsObject != null; graphicsObject = (GraphicsObject) client.graphicsObjects.stepNext()) {
				if (guard != -541695875) {
					throw new IllegalStateException();
				}

				if (1984702959 * RegionBounds.pendingCount == -1951259679 * graphicsObject.level) {
					if (guard != -541695875) {
						throw new IllegalStateException();
					}

					if (!graphicsObject.finished) {
						if (client.cycle * 1080568465 >= graphicsObject.startCycle * 34616617) {
							// Advances by the frame's cycleDelta. An object that finishes during
							// this step is unlinked right away instead of being drawn one last
							// time.
							graphicsObject.advance(client.cycleDelta * -2045474947, (byte) -72);
							if (graphicsObject.finished) {
								if (guard != -541695875) {
									throw new IllegalStateException();
								}

								graphicsObject.unlink();
								continue;
							}

							PacketWriter.sharedContext.addEntity(graphicsObject.level * -1951259679, 1240960337 * graphicsObject.x, -1722241771 * graphicsObject.y, -725302413 * graphicsObject.height, 60, graphicsObject, 0, -1L, false);
						}

						continue;
					}

					if (guard != -541695875) {
						throw new IllegalStateException();
					}
				}

				graphicsObject.unlink();
			}

			// Lays out the viewport first, because the clip, camera, mouse test and draw below all
			// read client.viewportX, viewportY, viewportWidth and viewportHeight as it leaves
			// them.
			BinaryBlob.layoutViewport(x, y, width, height, true, 949599509);
			int viewX = client.viewportX * -1154982749;
			int viewY = -654475437 * client.viewportY;
			int viewWidth = client.viewportWidth * 806304417;
			int viewHeight = client.viewportHeight * -1929841361;
			// The clip's right and bottom edges are x + width and y + height. For example, viewX 4
			// with width 512 gives a clip from 4 to 516.
			RenderState.setClip(viewX, viewY, viewX + viewWidth, viewY + viewHeight);
			SineTable.syncClip();
			if (!client.cameraOverride) {
				if (guard != -541695875) {
					throw new IllegalStateException();
				}

				// pitch is the largest of three values: minCameraPitch, followHeight / 256, and
				// shakeAmplitude[4] + 128 when shake slot 4 is on. For example, a followHeight of
				// 51200 gives 200. The distance passed on is then 600 + 200 * 3 = 1200.
				int pitch = client.minCameraPitch * -851788043;
				if (client.followHeight * 130801757 / 256 > pitch) {
					if (guard != -541695875) {
						throw new IllegalStateException();
					}

					pitch = 130801757 * client.followHeight / 256;
				}

				if (client.shakeEnabled[4]) {
					if (guard != -541695875) {
						throw new IllegalStateException();
					}

					if (128 + client.shakeAmplitude[4] > pitch) {
						if (guard != -541695875) {
							throw new IllegalStateException();
						}

						pitch = client.shakeAmplitude[4] + 128;
					}
				}

				// Masking with 2047 wraps the yaw into the range 0 to 2047, including negative
				// sums.
				int yaw = client.cameraYaw * 1157777555 & 2047;
				Camera.positionCamera(-1030939799 * GroundEffect.counter, -1351160427 * ClientUtils2.pendingCount, -1228592435 * ExceptionWrapper.cursorX, pitch, yaw, 600 + pitch * 3, viewHeight, 474931921);
			}

			int plane;
			if (!client.cameraOverride) {
				if (guard != -541695875) {
					return;
				}

				int resolvedPlane;
				planeResolved: {
					// When Archive.preferences.fullscreen is set, the current plane is drawn
					// directly, with no tile tests.
					if (Archive.preferences.fullscreen) {
						if (guard != -541695875) {
							throw new IllegalStateException();
						}

						resolvedPlane = 1984702959 * RegionBounds.pendingCount;
					} else {
						// topPlane stays 3 unless a tile tested below has bit 4 set, in which case
						// it drops to the current plane.
						int topPlane = 3;
						lineOfSight: {
							// The line-of-sight walk runs only while EntryTable.counter reads
							// below 310. Otherwise only the loader's own tile is tested, at the
							// block after this one.
							if (EntryTable.counter * 1294899127 < 310) {
								if (guard != -541695875) {
									throw new IllegalStateException();
								}

								int focusX;
								int focusY;
								if (1963305499 * client.cameraMode == 1) {
									if (guard != -541695875) {
										throw new IllegalStateException();
									}

									focusX = GroundEffect.counter * -1030939799 >> 7;
									focusY = ExceptionWrapper.cursorX * -1228592435 >> 7;
								} else {
									focusX = -1124819045 * SceneConstants.loader.x >> 7;
									focusY = SceneConstants.loader.y * 682054857 >> 7;
								}

								// Shifting by 7 turns scene units into tiles: 128 units per tile
								// on a 104 by 104 grid. If the camera or focus tile is outside 0
								// to 103, the current plane is used and no tiles are tested.
								int tileX = 1137329779 * Camera.cameraX >> 7;
								int tileY = ActorState.lastIndex * -767824539 >> 7;
								if (tileX >= 0) {
									if (guard != -541695875) {
										throw new IllegalStateException();
									}

									if (tileY >= 0 && tileX < 104) {
										if (guard != -541695875) {
											throw new IllegalStateException();
										}

										if (tileY < 104) {
											if (focusX >= 0) {
												if (guard != -541695875) {
													throw new IllegalStateException();
												}

												if (focusY >= 0) {
													if (guard != -541695875) {
														throw new IllegalStateException();
													}

													if (focusX < 104) {
														if (guard != -541695875) {
															throw new IllegalStateException();
														}

														if (focusY < 104) {
															// step tile by tile from the camera towards the focus; any tile with bit 4 set lowers the drawn plane
															if (0 != (SceneLoader.tileSettings[1984702959 * RegionBounds.pendingCount][tileX][tileY] & 4)) {
																if (guard != -541695875) {
																	throw new IllegalStateException();
																}

																topPlane = RegionBounds.pendingCount * 1984702959;
															}

															int deltaX;
															if (focusX > tileX) {
																deltaX = focusX - tileX;
															} else {
																deltaX = tileX - focusX;
															}

															int deltaY;
															if (focusY > tileY) {
																if (guard != -541695875) {
																	return;
																}

																deltaY = focusY - tileY;
															} else {
																deltaY = tileY - focusY;
															}

															// Walks along the longer axis one tile at a time, in
															// 16.16 fixed point. fraction starts at half
															// (32768), so the minor axis steps at the rounded
															// point. With deltaX 4 and deltaY 2, step is 32768,
															// and y advances after the first and third x steps.
															if (deltaX > deltaY) {
																if (guard != -541695875) {
																	return;
																}

																int step = 65536 * deltaY / deltaX;
																int fraction = 32768;
																while (focusX != tileX) {
																	if (guard != -541695875) {
																		return;
																	}

																	if (tileX < focusX) {
																		if (guard != -541695875) {
																			throw new IllegalStateException();
																		}

																		tileX++;
																	} else if (tileX > focusX) {
																		if (guard != -541695875) {
																			throw new IllegalStateException();
																		}

																		tileX--;
																	}

																	if ((SceneLoader.tileSettings[RegionBounds.pendingCount * 1984702959][tileX][tileY] & 4) != 0) {
																		if (guard != -541695875) {
																			return;
																		}

																		topPlane = 1984702959 * RegionBounds.pendingCount;
																	}

																	fraction += step;
																	if (fraction >= 65536) {
																		if (guard != -541695875) {
																			return;
																		}

																		fraction -= 65536;
																		if (tileY < focusY) {
																			tileY++;
																		} else if (tileY > focusY) {
																			if (guard != -541695875) {
																				throw new IllegalStateException();
																			}

																			tileY--;
																		}

																		if ((SceneLoader.tileSettings[1984702959 * RegionBounds.pendingCount][tileX][tileY] & 4) != 0) {
																			if (guard != -541695875) {
																				return;
																			}

																			topPlane = 1984702959 * RegionBounds.pendingCount;
																		}
																	}
																}

																// Leaving the walk goes to the test of the loader's
																// own tile. That test decides whether topPlane is
																// used.
																break lineOfSight;
															}

															// Mirrors the branch above with the axes swapped.
															// When deltaX and deltaY are both 0, the focus is
															// the camera tile, and only that tile has been
															// tested.
															if (deltaY > 0) {
																if (guard != -541695875) {
																	throw new IllegalStateException();
																}

																int step = 65536 * deltaX / deltaY;
																int fraction = 32768;
																while (focusY != tileY) {
																	if (guard != -541695875) {
																		throw new IllegalStateException();
																	}

																	if (tileY < focusY) {
																		if (guard != -541695875) {
																			return;
																		}

																		tileY++;
																	} else if (tileY > focusY) {
																		if (guard != -541695875) {
																			throw new IllegalStateException();
																		}

																		tileY--;
																	}

																	if ((SceneLoader.tileSettings[1984702959 * RegionBounds.pendingCount][tileX][tileY] & 4) != 0) {
																		if (guard != -541695875) {
																			throw new IllegalStateException();
																		}

																		topPlane = RegionBounds.pendingCount * 1984702959;
																	}

																	fraction += step;
																	if (fraction >= 65536) {
																		if (guard != -541695875) {
																			throw new IllegalStateException();
																		}

																		fraction -= 65536;
																		if (tileX < focusX) {
																			if (guard != -541695875) {
																				throw new IllegalStateException();
																			}

																			tileX++;
																		} else if (tileX > focusX) {
																			if (guard != -541695875) {
																				throw new IllegalStateException();
																			}

																			tileX--;
																		}

																		if ((SceneLoader.tileSettings[RegionBounds.pendingCount * 1984702959][tileX][tileY] & 4) != 0) {
																			if (guard != -541695875) {
																				throw new IllegalStateException();
																			}

																			topPlane = 1984702959 * RegionBounds.pendingCount;
																		}
																	}
																}
															}

															break lineOfSight;
														}

														if (guard != -541695875) {
															throw new IllegalStateException();
														}
													}
												}
											}

											resolvedPlane = 1984702959 * RegionBounds.pendingCount;
											break planeResolved;
										}

										if (guard != -541695875) {
											throw new IllegalStateException();
										}
									}
								}

								resolvedPlane = RegionBounds.pendingCount * 1984702959;
								break planeResolved;
							}
						}

						// Tests the tile under SceneConstants.loader. The bound 13312 is 104 tiles
						// of 128 units. Out of range gives the current plane, and in range gives
						// topPlane, which is 3 unless some tested tile had bit 4 set.
						if (SceneConstants.loader.x * -1124819045 >= 0) {
							if (guard != -541695875) {
								return;
							}

							if (682054857 * SceneConstants.loader.y >= 0) {
								if (guard != -541695875) {
									throw new IllegalStateException();
								}

								if (SceneConstants.loader.x * -1124819045 < 13312) {
									if (guard != -541695875) {
										throw new IllegalStateException();
									}

									if (682054857 * SceneConstants.loader.y < 13312) {
										if ((SceneLoader.tileSettings[1984702959 * RegionBounds.pendingCount][-1124819045 * SceneConstants.loader.x >> 7][682054857 * SceneConstants.loader.y >> 7] & 4) != 0) {
											topPlane = RegionBounds.pendingCount * 1984702959;
										}

										resolvedPlane = topPlane;
									} else {
										resolvedPlane = 1984702959 * RegionBounds.pendingCount;
									}
								} else {
									resolvedPlane = 1984702959 * RegionBounds.pendingCount;
								}
							} else {
								resolvedPlane = 1984702959 * RegionBounds.pendingCount;
							}
						} else {
							resolvedPlane = 1984702959 * RegionBounds.pendingCount;
						}
					}
				}

				plane = resolvedPlane;
			} else {
				// With cameraOverride set, neither the camera placement above nor the tile tests
				// run, and the plane comes from ClientUtils.resolvePlane.
				plane = ClientUtils.resolvePlane((byte) 15);
			}

			// Saves the five camera values, because the shake below changes them only for this
			// frame's draw. Without the restore further down, offsets would pile up from frame to
			// frame.
			int savedCameraX = Camera.cameraX * 1137329779;
			int savedCameraY = Scene.cameraY * -2002882325;
			int savedCameraZ = -767824539 * ActorState.lastIndex;
			int savedPitch = 1294899127 * EntryTable.counter;
			int savedYaw = -4402151 * CollisionGrid.cameraYaw;

			for (int index = 0; index < 5; ++index) {
				if (guard != -541695875) {
					throw new IllegalStateException();
				}

				if (client.shakeEnabled[index]) {
					// offset = a random value from -jitter up to jitter + 1, plus sin(shakeCycle /
					// 100 * shakeSpeed) * shakeAmplitude, cut toward zero. For example, with
					// jitter 0, amplitude 10, cycle 50 and speed 2, sin(1.0) * 10 ≈ 8.41 gives 8.
					int offset = (int) (Math.random() * (double) (2 * client.shakeJitter[index] + 1) - (double) client.shakeJitter[index] + Math.sin((double) client.shakeCycle[index] / 100.0D * (double) client.shakeSpeed[index]) * (double) client.shakeAmplitude[index]);
					// Slots 0 to 4 shift Camera.cameraX, Scene.cameraY, ActorState.lastIndex, the
					// yaw (wrapped by & 2047) and EntryTable.counter, in that order.
					if (0 == index) {
						if (guard != -541695875) {
							throw new IllegalStateException();
						}

						Camera.cameraX += offset * -1648701765;
					}

					if (index == 1) {
						if (guard != -541695875) {
							return;
						}

						Scene.cameraY += offset * 533247939;
					}

					if (index == 2) {
						if (guard != -541695875) {
							throw new IllegalStateException();
						}

						ActorState.lastIndex += offset * -1961657235;
					}

					if (3 == index) {
						CollisionGrid.cameraYaw = -481081303 * (CollisionGrid.cameraYaw * -4402151 + offset & 2047);
					}

					if (4 == index) {
						if (guard != -541695875) {
							throw new IllegalStateException();
						}

						EntryTable.counter += offset * 1905325575;
						// Every write to EntryTable.counter here and in the restore is followed by
						// onCameraPitchChanged.
						client.onCameraPitchChanged(-1);
						// If slot 4 pushes EntryTable.counter below 128 or above 383, it is reset
						// to a fixed stored value.
						if (EntryTable.counter * 1294899127 < 128) {
							if (guard != -541695875) {
								return;
							}

							EntryTable.counter = -931462272;
							client.onCameraPitchChanged(-1);
						}

						if (EntryTable.counter * 1294899127 > 383) {
							if (guard != -541695875) {
								throw new IllegalStateException();
							}

							EntryTable.counter = -404745095;
							client.onCameraPitchChanged(-1);
						}
					}
				}
			}

			int mouseX = -180428827 * MouseHandler.mouseX;
			int mouseY = 97221829 * MouseHandler.mouseY;
			// While a button is down, picking uses the position of the last press instead of the
			// live mouse position.
			if (1367970229 * MouseHandler.lastButton != 0) {
				if (guard != -541695875) {
					throw new IllegalStateException();
				}

				mouseX = 371149673 * MouseHandler.lastPressedX;
				mouseY = MouseHandler.lastPressedY * -1499115361;
			}

			// A point inside the viewport is passed to TileBounds.setViewport relative to the
			// viewport's corner. Any point outside it calls ConnectionReset.resetDbState instead.
			if (mouseX >= viewX) {
				if (guard != -541695875) {
					throw new IllegalStateException();
				}

				if (mouseX < viewWidth + viewX) {
					if (guard != -541695875) {
						throw new IllegalStateException();
					}

					if (mouseY >= viewY) {
						if (guard != -541695875) {
							throw new IllegalStateException();
						}

						if (mouseY < viewHeight + viewY) {
							if (guard != -541695875) {
								throw new IllegalStateException();
							}

							TileBounds.setViewport(mouseX - viewX, mouseY - viewY, 1323185906);
						} else {
							ConnectionReset.resetDbState(1201643852);
						}
					} else {
						ConnectionReset.resetDbState(1201643852);
					}
				} else {
					ConnectionReset.resetDbState(1201643852);
				}
			} else {
				ConnectionReset.resetDbState(1201643852);
			}

			Browser.recordTiming((byte) 126);
			Hooks.clearColorBuffer(viewX, viewY, viewWidth, viewHeight, 0);
			Browser.recordTiming((byte) 93);
			// viewportScale applies only to this draw. The previous SineTable.viewScale is put
			// back right after.
			int savedZoom = SineTable.viewScale;
			SineTable.viewScale = client.viewportScale * 720626183;
			// Draws with the shaken camera values and the plane chosen above.
			PacketWriter.sharedContext.draw(1137329779 * Camera.cameraX, Scene.cameraY * -2002882325, ActorState.lastIndex * -767824539, EntryTable.counter * 1294899127, CollisionGrid.cameraYaw * -4402151, plane);
			SineTable.viewScale = savedZoom;
			Browser.recordTiming((byte) 43);
			// Empties the entity list that was filled this frame, so the next frame starts from
			// nothing.
			PacketWriter.sharedContext.clearEntities();
			HintRenderer.drawHints(viewX, viewY, viewWidth, viewHeight, (byte) 13);
			Listener.drawOverlay(viewX, viewY, 200131202);
			((TextureLoader2) SineTable.textureLoader).refreshTextures(-2045474947 * client.cycleDelta, (byte) 60);
			client.specialRegion = 0;
			// World tile = base offset + loader tile. specialRegion is set inside two boxes: x
			// 3053 to 3156 with y 3056 to 3136, and x 3072 to 3118 with y 9492 to 9535. It is then
			// cleared again inside x 3139 to 3199 with y 3008 to 3062, when it reads back as 1.
			int worldX = -369406041 * SceneConstants.counter + (-1124819045 * SceneConstants.loader.x >> 7);
			int worldY = (682054857 * SceneConstants.loader.y >> 7) + -2101282847 * GameFlags.baseY;
			if (worldX >= 3053) {
				if (guard != -541695875) {
					throw new IllegalStateException();
				}

				if (worldX <= 3156) {
					if (guard != -541695875) {
						return;
					}

					if (worldY >= 3056) {
						if (guard != -541695875) {
							throw new IllegalStateException();
						}

						if (worldY <= 3136) {
							client.specialRegion = -302965169;
						}
					}
				}
			}

			if (worldX >= 3072) {
				if (guard != -541695875) {
					throw new IllegalStateException();
				}

				if (worldX <= 3118 && worldY >= 9492) {
					if (guard != -541695875) {
						throw new IllegalStateException();
					}

					if (worldY <= 9535) {
						if (guard != -541695875) {
							return;
						}

						client.specialRegion = -302965169;
					}
				}
			}

			if (1 == 1577400495 * client.specialRegion) {
				if (guard != -541695875) {
					throw new IllegalStateException();
				}

				if (worldX >= 3139) {
					if (guard != -541695875) {
						throw new IllegalStateException();
					}

					if (worldX <= 3199) {
						if (guard != -541695875) {
							throw new IllegalStateException();
						}

						if (worldY >= 3008) {
							if (guard != -541695875) {
								throw new IllegalStateException();
							}

							if (worldY <= 3062) {
								client.specialRegion = 0;
							}
						}
					}
				}
			}

			// Restores the saved camera after the draw. This keeps the shake offsets from carrying
			// over into the next frame or into other users of these fields.
			Camera.cameraX = savedCameraX * -1648701765;
			Scene.cameraY = savedCameraY * 533247939;
			ActorState.lastIndex = -1961657235 * savedCameraZ;
			EntryTable.counter = 1905325575 * savedPitch;
			client.onCameraPitchChanged(-1);
			CollisionGrid.cameraYaw = savedYaw * -481081303;
			// pendingOverlay is dropped once IntegerCodec.sumOffsets(true, false, ...) returns 0.
			// While it stays set, the viewport is cleared again and loadingMessage is drawn over
			// it.
			if (client.pendingOverlay && IntegerCodec.sumOffsets(true, false, 1419553069) == 0) {
				client.pendingOverlay = false;
			}

			if (client.pendingOverlay) {
				Hooks.clearColorBuffer(viewX, viewY, viewWidth, viewHeight, 0);
				CollisionFlags.drawTooltip(ScriptPrefixes.loadingMessage, false, (byte) -101);
			}

		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "jy.fp(" + ')');
		}
	}

	@Override
	public String getName() {
		return getRsName().getName();
	}

	/**
	 * Returns null when there is no previous username, and otherwise that username's name.
	 */
	@Override
	public String getPrevName() {
		RSUsername rSUsername = getRsPrevName();
		if (rSUsername != null) {
			return rSUsername.getName();
		} else {
			return null;
		}
	}

	@Override
	public int compareContact(Actor2 other) {
		return this.compareWith((FriendEntry) other, 481919192);
	}

}
