/*
 * Holds a picking state for one screen point and tests models against it, packs and unpacks 64-bit
 * hint words, and draws the actors' overhead labels. setOrigin or resetOrigin stores the point and
 * sets active, and deactivate clears active, after which both bounds tests return false. While
 * computed is false, each bounds test turns the point into a ray segment and then compares a
 * model's box with it. The segment's center is kept in this class, and its half-extents partly in
 * static fields of other classes. The pack methods build the word layout that the get methods read
 * back, and the index getters read that layout from the 1000-slot entries array. drawHints stands
 * apart from the rest: it walks players and npcs, then lays out and colors client's label arrays.
 */
package unnamed;

public class HintRenderer {

	public static final int KIND_NONE = 0;
	/**
	 * Written only by setOrigin and resetOrigin, each time multiplied by -1298818319. Every read
	 * applies its own multiplier first. originY works the same way, written with -1257327719 and
	 * read with 197980329.
	 */
	static int originX = 0;
	static int originY = 0;
	/**
	 * Gate for both bounds tests: while it is false they return false without touching the model.
	 */
	static boolean active = false;
	static int centerX;
	static int centerZ;
	static int centerY;
	static int extentY;
	static int extentZ;
	/**
	 * While this is false, each bounds test rebuilds the ray segment before testing. Both origin
	 * setters clear it.
	 */
	static boolean computed = false;
	static int phase = 0;
	/**
	 * Packed hint words for the index getters. An index outside 0-999 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static long[] entries = new long[1000];
	static final int KIND_ONE = 1;
	public static final int KIND_TWO = 2;
	static final int KIND_SEVEN = 7;
	static final int KIND_TWO_ALT = 2;
	static int pendingCount;
	static client owner;
	static boolean[] flags;

	/**
	 * Clearing computed makes the next bounds test rebuild the segment for the new point, and
	 * phase goes back to 0 along with it.
	 */
	public static final void setOrigin(int x, int y) {
		originX = x * -1298818319;
		originY = -1257327719 * y;
		active = true;
		phase = 0;
		computed = false;
	}

	/**
	 * True only when getLayer yields KIND_TWO for this hint.
	 */
	static boolean isKindTwo(long hint) {
		return getLayer(hint) == KIND_TWO;
	}

	/**
	 * Makes the same stores as setOrigin, field for field.
	 */
	public static final void resetOrigin(int x, int y) {
		originX = x * -1298818319;
		originY = -1257327719 * y;
		active = true;
		phase = 0;
		computed = false;
	}

	/**
	 * After this, both bounds tests return false at once. originX, originY and computed are left
	 * as they were, so the old point is kept.
	 */
	public static final void deactivate() {
		active = false;
		phase = 0;
	}

	/**
	 * Identical to deactivate.
	 */
	public static final void deactivateAll() {
		active = false;
		phase = 0;
	}

	/**
	 * Applies the same factor that the bounds tests use when they read originX.
	 */
	static final int getOriginX() {
		return 1421874705 * originX;
	}

	static final int getOriginXScaled() {
		return 339419065 * originX;
	}

	// Tests a model's bounding box against the ray segment cast from the screen origin between the near and far depths.
	static final boolean isWithinBounds(Model model, int x, int y, int z) {
		if (!active) {
			return false;
		}
		// With computed false, the segment is rebuilt on every call. The center goes to
		// centerX/Y/Z here, and the half-extents go to ViewSpan.halfSpanX, extentY and extentZ.
		// Their absolute values go to ViewLimitX.limitX, ViewLimitY.limitY and
		// ObjectDefinition2.counter.
		if (!computed) {
			int yaw = TileRenderer.pitchCos;
			int pitch = TileRenderer.pitchSin;
			int distance = TileRenderer.yawCos;
			int zoom = TileRenderer.yawSin;
			// Depths of the two segment ends. The screen offset is scaled by depth over viewScale,
			// so the far end spreads 70 times as wide as the near end.
			int near = 50;
			int far = 3500;
			// Example: an origin 100 to the right of viewOffsetX with viewScale 512 gives
			// 50*100/512 = 9 here and 3500*100/512 = 683 for farDepthX, with integer division
			// truncating.
			int nearDepthX = near * (1421874705 * originX - SineTable.viewOffsetX) / SineTable.viewScale;
			int nearDepthY = near * (197980329 * originY - SineTable.viewOffsetY) / SineTable.viewScale;
			int farDepthX = far * (1421874705 * originX - SineTable.viewOffsetX) / SineTable.viewScale;
			int farDepthY = far * (197980329 * originY - SineTable.viewOffsetY) / SineTable.viewScale;
			// Each end is transformed in two stages. First projectX/projectY combine the y offset
			// with the depth; then projectDepthX/projectDepthY combine the x offset with the
			// second result of that first stage. The stages can't be swapped.
			int nearSx = SineTable.projectX(nearDepthY, near, pitch, yaw);
			int nearSy = SineTable.projectY(nearDepthY, near, pitch, yaw);
			int farSx = SineTable.projectX(farDepthY, far, pitch, yaw);
			int farSy = SineTable.projectY(farDepthY, far, pitch, yaw);
			int nearDx = SineTable.projectDepthX(nearDepthX, nearSy, zoom, distance);
			int nearDy = SineTable.projectDepthY(nearDepthX, nearSy, zoom, distance);
			int farDx = SineTable.projectDepthX(farDepthX, farSy, zoom, distance);
			int farDy = SineTable.projectDepthY(farDepthX, farSy, zoom, distance);
			// The center is the mean of the two ends and each extent is half their difference,
			// both truncated by /2. For example, ends of 9 and 683 give a center of 346 and a
			// half-span of 337.
			centerX = ((farDx + nearDx) / 2) * 848281223;
			centerY = ((nearSx + farSx) / 2) * -1577912281;
			centerZ = ((nearDy + farDy) / 2) * 357231791;
			ViewSpan.halfSpanX = ((farDx - nearDx) / 2) * 1931882557;
			extentY = ((farSx - nearSx) / 2) * -1010630451;
			extentZ = ((farDy - nearDy) / 2) * -215179387;
			// Absolute half-extents, used below as the segment's reach on each axis.
			ViewLimitX.limitX = Math.abs(ViewSpan.halfSpanX * -2145130731) * -1212305173;
			ViewLimitY.limitY = Math.abs(extentY * -96146427) * 1723326455;
			ObjectDefinition2.counter = Math.abs(extentZ * -737509043) * -376412639;
		}
		// The model's box center is the call position plus the model offset. boundX/Y/Z are
		// treated below as the box's half-sizes on each axis.
		int ox = x + model.posX;
		int oy = model.posY + y;
		int oz = z + model.posZ;
		int boundX = model.boundX;
		int boundY = model.boundY;
		int boundZ = model.boundZ;
		// Vector from the box center to the segment center.
		int dx = centerX * 1955374903 - ox;
		int dy = centerY * -386992233 - oy;
		int dz = -1018697137 * centerZ - oz;
		// Separating-axis tests start with the three world axes. A test rejects when the center
		// gap exceeds the segment's absolute half-extent plus the box half-size on that axis. For
		// example, limit 337, boundX 64 and dx 450 give 450 > 401, so the model is rejected.
		if (Math.abs(dx) > ViewLimitX.limitX * -1634764861 + boundX) {
			return false;
		}
		if (Math.abs(dy) > ViewLimitY.limitY * -2030399033 + boundY) {
			return false;
		}
		if (Math.abs(dz) > ObjectDefinition2.counter * -1829462559 + boundZ) {
			return false;
		}
		// The last three axes are the segment direction crossed with the x, y and z axes. Each
		// test compares the cross term with the box projected onto that axis, and a model that
		// passes all six counts as hit.
		if (Math.abs(extentY * -96146427 * dz - -737509043 * extentZ * dy) > boundY * (ObjectDefinition2.counter * -1829462559) + boundZ * (ViewLimitY.limitY * -2030399033)) {
			return false;
		}
		if (Math.abs(extentZ * -737509043 * dx - dz * (ViewSpan.halfSpanX * -2145130731)) > ViewLimitX.limitX * -1634764861 * boundZ + boundX * (ObjectDefinition2.counter * -1829462559)) {
			return false;
		}
		if (Math.abs(ViewSpan.halfSpanX * -2145130731 * dy - extentY * -96146427 * dx) > boundY * (ViewLimitX.limitX * -1634764861) + boundX * (ViewLimitY.limitY * -2030399033)) {
			return false;
		}
		return true;
	}

	/**
	 * Repeats isWithinBounds step for step, reading and writing the same shared fields, so both
	 * return the same result for the same state and arguments.
	 */
	static final boolean isWithinBoundsAlt(Model model, int x, int y, int z) {
		if (!active) {
			return false;
		}
		if (!computed) {
			int yaw = TileRenderer.pitchCos;
			int pitch = TileRenderer.pitchSin;
			int distance = TileRenderer.yawCos;
			int zoom = TileRenderer.yawSin;
			int near = 50;
			int far = 3500;
			int nearDepthX = near * (1421874705 * originX - SineTable.viewOffsetX) / SineTable.viewScale;
			int nearDepthY = near * (197980329 * originY - SineTable.viewOffsetY) / SineTable.viewScale;
			int farDepthX = far * (1421874705 * originX - SineTable.viewOffsetX) / SineTable.viewScale;
			int farDepthY = far * (197980329 * originY - SineTable.viewOffsetY) / SineTable.viewScale;
			int nearSx = SineTable.projectX(nearDepthY, near, pitch, yaw);
			int nearSy = SineTable.projectY(nearDepthY, near, pitch, yaw);
			int farSx = SineTable.projectX(farDepthY, far, pitch, yaw);
			int farSy = SineTable.projectY(farDepthY, far, pitch, yaw);
			int nearDx = SineTable.projectDepthX(nearDepthX, nearSy, zoom, distance);
			int nearDy = SineTable.projectDepthY(nearDepthX, nearSy, zoom, distance);
			int farDx = SineTable.projectDepthX(farDepthX, farSy, zoom, distance);
			int farDy = SineTable.projectDepthY(farDepthX, farSy, zoom, distance);
			centerX = ((farDx + nearDx) / 2) * 848281223;
			centerY = ((nearSx + farSx) / 2) * -1577912281;
			centerZ = ((nearDy + farDy) / 2) * 357231791;
			ViewSpan.halfSpanX = ((farDx - nearDx) / 2) * 1931882557;
			extentY = ((farSx - nearSx) / 2) * -1010630451;
			extentZ = ((farDy - nearDy) / 2) * -215179387;
			ViewLimitX.limitX = Math.abs(ViewSpan.halfSpanX * -2145130731) * -1212305173;
			ViewLimitY.limitY = Math.abs(extentY * -96146427) * 1723326455;
			ObjectDefinition2.counter = Math.abs(extentZ * -737509043) * -376412639;
		}
		int ox = x + model.posX;
		int oy = model.posY + y;
		int oz = z + model.posZ;
		int boundX = model.boundX;
		int boundY = model.boundY;
		int boundZ = model.boundZ;
		int dx = centerX * 1955374903 - ox;
		int dy = centerY * -386992233 - oy;
		int dz = -1018697137 * centerZ - oz;
		if (Math.abs(dx) > ViewLimitX.limitX * -1634764861 + boundX) {
			return false;
		}
		if (Math.abs(dy) > ViewLimitY.limitY * -2030399033 + boundY) {
			return false;
		}
		if (Math.abs(dz) > ObjectDefinition2.counter * -1829462559 + boundZ) {
			return false;
		}
		if (Math.abs(extentY * -96146427 * dz - -737509043 * extentZ * dy) > boundY * (ObjectDefinition2.counter * -1829462559) + boundZ * (ViewLimitY.limitY * -2030399033)) {
			return false;
		}
		if (Math.abs(extentZ * -737509043 * dx - dz * (ViewSpan.halfSpanX * -2145130731)) > ViewLimitX.limitX * -1634764861 * boundZ + boundX * (ObjectDefinition2.counter * -1829462559)) {
			return false;
		}
		if (Math.abs(ViewSpan.halfSpanX * -2145130731 * dy - extentY * -96146427 * dx) > boundY * (ViewLimitX.limitX * -1634764861) + boundX * (ViewLimitY.limitY * -2030399033)) {
			return false;
		}
		return true;
	}

	/**
	 * Reads bits 14-15, giving 0 to 3. getLayerValue reads the same bits.
	 */
	static int getLayer(long hint) {
		return (int) (hint >>> 14 & 3);
	}

	static int getLayerValue(long hint) {
		return (int) (hint >>> 14 & 3L);
	}

	/**
	 * Reads bits 0-6, giving 0 to 127. getSlot and getIndex read the same bits.
	 */
	public static int getId(long hint) {
		return (int) (hint >>> 0 & 0x7F);
	}

	// Packed layout: bits 0-6 id, 7-13 sub type, 14-15 layer, 16 flag, 17 and up data.
	public static long packObject(int id, int subType, int layer, boolean flag, int data) {
		// The int fields fill bits 0-15 before widening to long, so no sign bits spread. Data is
		// masked to 32 unsigned bits first, so a negative data value comes back unchanged through
		// getData. Example: id 5, subType 2, layer 1, flag set and data 3 give 5 | 256 | 16384 |
		// 65536 | 393216 = 475397.
		long packed = (id & 0x7F) << 0 | (subType & 0x7F) << 7 | (layer & 3) << 14 | (data & 0xFFFFFFFFL) << 17;
		if (flag) {
			packed |= 0x10000L;
		}
		return packed;
	}

	/**
	 * Gives the same layout and result as packObject for the same arguments.
	 */
	public static long packMask(int id, int subType, int layer, boolean flag, int data) {
		long packed = (id & 0x7F) << 0 | (subType & 0x7F) << 7 | (layer & 3) << 14 | (data & 0xFFFFFFFFL) << 17;
		if (flag) {
			packed |= 0x10000L;
		}
		return packed;
	}

	/**
	 * Identical to packObject.
	 */
	public static long packTile(int id, int subType, int layer, boolean flag, int data) {
		long packed = (id & 0x7F) << 0 | (subType & 0x7F) << 7 | (layer & 3) << 14 | (data & 0xFFFFFFFFL) << 17;
		if (flag) {
			packed |= 0x10000L;
		}
		return packed;
	}

	/**
	 * Identical to packObject.
	 */
	public static long packSpawn(int id, int subType, int layer, boolean flag, int data) {
		long packed = (id & 0x7F) << 0 | (subType & 0x7F) << 7 | (layer & 3) << 14 | (data & 0xFFFFFFFFL) << 17;
		if (flag) {
			packed |= 0x10000L;
		}
		return packed;
	}

	/**
	 * Data field (bits 17-48) of entries[i]. getHashAt and getHashOf give the same value.
	 */
	public static int getHashFor(int i) {
		return getHash(entries[i]);
	}

	public static int getHash(long hint) {
		// The shift leaves bits 17-63 and the mask keeps 32 of them, so the int cast returns data
		// as it was packed. For example, data -1 packs to all ones there and comes back as -1.
		return (int) (hint >>> 17 & 4294967295L);
	}

	public static int getData(long hint) {
		return (int) (hint >>> 17 & 4294967295L);
	}

	public static int getSlot(long hint) {
		return (int) (hint >>> 0 & 0x7F);
	}

	public static int getHashAt(int i) {
		return getHash(entries[i]);
	}

	public static int getIndex(long hint) {
		return (int) (hint >>> 0 & 0x7F);
	}

	/**
	 * Layer bits of entries[i]. getClientValueAt and getClientValue give the same value.
	 */
	public static int getClientValueOf(int i) {
		return getLayer(entries[i]);
	}

	public static int getHashOf(int i) {
		return getHash(entries[i]);
	}

	public static int getClientValueAt(int i) {
		return getLayer(entries[i]);
	}

	public static int getClientValue(int i) {
		return getLayer(entries[i]);
	}

	public static int getSubIndex(long hint) {
		// Reads bits 7-13, the sub type field. getSubType is identical.
		return (int) (hint >>> 7 & 0x7F);
	}

	public static int getSubType(long hint) {
		return (int) (hint >>> 7 & 0x7F);
	}

	// Draws the actors' overhead labels; a label overlapping an earlier one is pushed up above it.
	static final void drawHints(int x, int y, int width, int height, byte mode) {
		try {
			// The label count restarts at zero on each call, before the actor pass.
			client.labelCount = 0;
			int hasLocal = 0;
			int localSlot = -1;
			int loaderSlot = -1;
			// Players take idx 0 to labelBase-1 and npcs take the rest. idx is passed to
			// drawIfVisible as the actor's place in this combined order.
			int labelBase = PlayerSyncDecoder.activeCount * 842790617;
			int[] indices = PlayerSyncDecoder.activeIndices;
			for (int idx = 0; idx < labelBase + client.activeCount * -347893507; idx++) {
				// When mode is 8, any check in this method stops it at once, by a return or an
				// IllegalStateException. Other values never change what is drawn.
				if (mode == 8) {
					return;
				}
				Actor actor;
				if (idx < labelBase) {
					actor = client.players[indices[idx]];
					// The local player and SceneConstants.loader are skipped here and drawn after
					// the loop, so they come last. Their slots are kept for that.
					if ((87159269 * client.localIndex) == indices[idx]) {
						hasLocal = 1;
						localSlot = idx;
						continue;
					}
					if (SceneConstants.loader == actor) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						loaderSlot = idx;
						continue;
					}
				} else {
					actor = client.npcs[client.activeIndices[idx - labelBase]];
				}
				DrawLayer.drawIfVisible(actor, idx, x, y, width, height, 1693287542);
			}
			// The loader is drawn only when hasLocalLabel is set and the loader was found among
			// the players. Otherwise it gets no draw on this call.
			if (client.hasLocalLabel) {
				if (mode == 8) {
					throw new IllegalStateException();
				}
				if (loaderSlot != -1) {
					if (mode == 8) {
						return;
					}
					DrawLayer.drawIfVisible(SceneConstants.loader, loaderSlot, x, y, width, height, 1286490452);
				}
			}
			// The local player is drawn last of all.
			if (hasLocal != 0) {
				if (mode == 8) {
					throw new IllegalStateException();
				}
				DrawLayer.drawIfVisible(client.players[87159269 * client.localIndex], localSlot, x, y, width, height, 2106384053);
			}
			// Layout pass. Each label is compared only with the labels before it, so earlier
			// labels keep their place and later ones move.
			for (int li = 0; li < -1967946355 * client.labelCount; li++) {
				if (mode == 8) {
					return;
				}
				int cx = client.labelCenterX[li];
				int cy = client.labelY[li];
				int hw = client.labelHalfWidth[li];
				int hh = client.labelHalfHeight[li];
				int moved = 1;
				// Repeats until a full scan moves nothing. cy only decreases, and only to another
				// label's top, so the loop ends.
				while (moved != 0) {
					if (mode == 8) {
						return;
					}
					moved = 0;
					for (int other = 0; other < li; other++) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						// Two labels collide when their vertical ranges meet (with a 2-pixel
						// margin) and their horizontal spans cross. The later label is then lifted
						// to the other's top. Example: other at y 100 with half-height 12, and
						// this label at cy 105 with hh 12, gives cy 88.
						if (cy + 2 > (client.labelY[other] - client.labelHalfHeight[other])) {
							if (mode == 8) {
								return;
							}
							if (cy - hh < (client.labelY[other] + 2)) {
								if (mode == 8) {
									return;
								}
								if (cx - hw < (client.labelHalfWidth[other] + client.labelCenterX[other])) {
									if (mode == 8) {
										throw new IllegalStateException();
									}
									if (cx + hw > (client.labelCenterX[other] - client.labelHalfWidth[other])) {
										if (mode == 8) {
											throw new IllegalStateException();
										}
										if ((client.labelY[other] - client.labelHalfHeight[other]) < cy) {
											cy = client.labelY[other] - client.labelHalfHeight[other];
											moved = 1;
										}
									}
								}
							}
						}
					}
				}
				// The resolved position is written back to labelY, so later labels test against
				// the moved one.
				client.labelX = client.labelCenterX[li] * 193528585;
				client.labelY[li] = cy;
				client.labelYPos = cy * 124641563;
				String text = client.labelTexts[li];
				if (client.labelsHidden * 42533643 == 0) {
					// Default color. Styles 0-5 replace it from paletteColors, styles 6-11 compute
					// their own color, and styles above 11 keep it.
					int color = 16776960;
					if (client.labelStyles[li] < 6) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						color = client.paletteColors[client.labelStyles[li]];
					}
					if (client.labelStyles[li] == 6) {
						if (mode == 8) {
							return;
						}
						int shade;
						// Styles 6-8 alternate between two fixed colors, switching every 10 ticks
						// of a 20-tick cycle. A negative tick value leaves a remainder below 10
						// and picks the first color.
						if (-1976595977 * client.animTick % 20 < 10) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							shade = 16711680;
						} else {
							shade = 16776960;
						}
						color = shade;
					}
					if (client.labelStyles[li] == 7) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						int shade;
						if (-1976595977 * client.animTick % 20 < 10) {
							if (mode == 8) {
								return;
							}
							shade = 255;
						} else {
							shade = 65535;
						}
						color = shade;
					}
					if (client.labelStyles[li] == 8) {
						if (mode == 8) {
							return;
						}
						int shade;
						if (-1976595977 * client.animTick % 20 < 10) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							shade = 45056;
						} else {
							shade = 8454016;
						}
						color = shade;
					}
					if (9 == client.labelStyles[li]) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						// Styles 9-11 step through three color ramps by shade = 150 - age. For
						// example, age 120 gives shade 30 and 16711680 + 1280*30 = 16750080. A
						// shade of 150 or more matches no branch and keeps the earlier color.
						int shade = 150 - client.labelAges[li];
						if (shade < 50) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							color = 16711680 + 1280 * shade;
						} else if (shade < 100) {
							color = 16776960 - 327680 * (shade - 50);
						} else if (shade < 150) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							color = 65280 + 5 * (shade - 100);
						}
					}
					if (client.labelStyles[li] == 10) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						int shade = 150 - client.labelAges[li];
						if (shade < 50) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							color = 16711680 + 5 * shade;
						} else if (shade < 100) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							color = 16711935 - 327680 * (shade - 50);
						} else if (shade < 150) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							color = 255 + (shade - 100) * 327680 - 5 * (shade - 100);
						}
					}
					if (11 == client.labelStyles[li]) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						int shade = 150 - client.labelAges[li];
						if (shade < 50) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							color = 16777215 - 327685 * shade;
						} else if (shade < 100) {
							if (mode == 8) {
								return;
							}
							color = 65280 + 327685 * (shade - 50);
						} else if (shade < 150) {
							color = 16777215 - (shade - 100) * 327680;
						}
					}
					// labelKinds picks the draw routine. Kinds 1-3 also receive the tick, and kind
					// 3 also gets the remaining shade. A kind outside 0-5 draws nothing.
					if (client.labelKinds[li] == 0) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						PathFinder.tracker.drawCentered(text, x + client.labelX * -1627292871, -527920877 * client.labelYPos + y, color, 0);
					}
					if (client.labelKinds[li] == 1) {
						if (mode == 8) {
							return;
						}
						PathFinder.tracker.drawStringWithFlag(text, client.labelX * -1627292871 + x, y + client.labelYPos * -527920877, color, 0, client.animTick * -1976595977);
					}
					if (client.labelKinds[li] == 2) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						PathFinder.tracker.drawStringAnim(text, x + -1627292871 * client.labelX, client.labelYPos * -527920877 + y, color, 0, -1976595977 * client.animTick);
					}
					if (3 == client.labelKinds[li]) {
						PathFinder.tracker.drawStringWave(text, x + -1627292871 * client.labelX, -527920877 * client.labelYPos + y, color, 0, client.animTick * -1976595977, 150 - client.labelAges[li]);
					}
					if (4 == client.labelKinds[li]) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						// Kind 4 scrolls the text through a 100-pixel window centered on labelX.
						// At age 0, shade equals width + 100, so the text ends at the window's
						// left edge; at age 150, shade is 0, so the text starts at the right edge.
						int shade = (150 - client.labelAges[li]) * (PathFinder.tracker.stringWidth(text) + 100) / 150;
						RenderState.setClip(x + client.labelX * -1627292871 - 50, y, x + -1627292871 * client.labelX + 50, y + height);
						PathFinder.tracker.drawLeft(text, x + client.labelX * -1627292871 + 50 - shade, y + client.labelYPos * -527920877, color, 0);
						// Restores the full draw-area clip so that later labels aren't cut.
						RenderState.setClip(x, y, x + width, height + y);
					}
					if (5 == client.labelKinds[li]) {
						if (mode == 8) {
							throw new IllegalStateException();
						}
						// Kind 5 slides the text vertically inside a strip running from ascent+1
						// above the baseline to 5 below it. Shade 10 gives offs -15, shades 25-125
						// give 0, and shade 130 gives 5.
						int shade = 150 - client.labelAges[li];
						int offs = 0;
						if (shade < 25) {
							if (mode == 8) {
								throw new IllegalStateException();
							}
							offs = shade - 25;
						} else if (shade > 125) {
							offs = shade - 125;
						}
						RenderState.setClip(x, y + client.labelYPos * -527920877 - PathFinder.tracker.ascent - 1, x + width, y + client.labelYPos * -527920877 + 5);
						PathFinder.tracker.drawCentered(text, -1627292871 * client.labelX + x, -527920877 * client.labelYPos + y + offs, color, 0);
						RenderState.setClip(x, y, x + width, y + height);
					}
				} else {
					// When the scaled labelsHidden is nonzero, every label is drawn centered in
					// the default color, whatever its style and kind.
					PathFinder.tracker.drawCentered(text, x + -1627292871 * client.labelX, y + client.labelYPos * -527920877, 16776960, 0);
				}
			}
		} catch (RuntimeException ex) {
			// Any runtime failure is rethrown, wrapped by ColorUtils.wrapException with this
			// method's tag.
			throw ColorUtils.wrapException(ex, "db.gm(" + ')');
		}
	}

	/**
	 * Always throws Error, which the RuntimeException handler doesn't catch, so no instance can be
	 * made.
	 */
	HintRenderer() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "db.<init>(" + ')');
		}
	}

}
