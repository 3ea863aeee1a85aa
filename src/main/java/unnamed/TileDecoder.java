/*
 * Orders SortEntry objects by sortKey as a Comparator, answering -1, 0 or 1, and SortedEntries
 * keeps an instance as locPlacerOrder. It also holds static helpers. buildIcon renders an item
 * into a cached 36 by 32 Overlay by pointing the shared raster and 3D state at the icon and
 * restoring both before returning. decodeTile reads one tile's opcode stream into the SceneLoader
 * grids, and getSubEntry fetches a ScriptDef or one of its children.
 */
package unnamed;

import java.util.Comparator;

final class TileDecoder implements Comparator {

	public static final int ITEM_LIMIT = 1010;

	static final int FLAG_A = 4;

	static final int FLAG_B = 3;

	static DialogState bufferPool;

	static final int SIZE_LIMIT = 2340;

	static final int SHIFT_DEPTH = 42;

	public boolean equalsObjectA(Object other) {
		return super.equals(other);
	}

	int compareValues(SortEntry first, SortEntry second, int guard) {
		try {
			int result;
			if (1358084805 * first.sortKey < 1358084805 * second.sortKey) {
				if (guard == -1495869575) {
					throw new IllegalStateException();
				}
				result = -1;
			} else if (1358084805 * first.sortKey == 1358084805 * second.sortKey) {
				result = 0;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "p.z(" + ')');
		}
	}

	@Override
	public int compare(Object first, Object second) {
		try {
			return compareValues((SortEntry) first, (SortEntry) second, -1166584542);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "p.compare(" + ')');
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "p.equals(" + ')');
		}
	}

	int compareValuesDirect(SortEntry first, SortEntry second) {
		return 1358084805 * first.sortKey < 1358084805 * second.sortKey ? -1 : (-1515395908 * first.sortKey == 1358084805 * second.sortKey ? 0 : 1);
	}

	public int compareA(Object object1, Object object2) {
		return compareValues((SortEntry) object1, (SortEntry) object2, -2097966796);
	}

	public int compareB(Object first, Object second) {
		return compareValues((SortEntry) first, (SortEntry) second, -2140045047);
	}

	public int compareC(Object first, Object second) {
		return compareValues((SortEntry) first, (SortEntry) second, 839967786);
	}

	public boolean equalsB(Object other) {
		return super.equals(other);
	}

	// returns the inventory item icon
	public static final Overlay buildIcon(int itemId, int quantity, int shade, int forecolor, int mode, boolean skipCache, int guard) {
		// Normalises mode first: quantity -1 forces mode 0, and mode 2 with any quantity other
		// than 1 becomes mode 1, so mode 2 survives only for a single item. Noted, placeholder and
		// wrapped items recurse to build their base icon, and any step that finds no model returns
		// null.
		try {
			if (-1 == quantity) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				mode = 0;
			} else {
				if (2 == mode) {
					if (guard != -366639753) {
						throw new IllegalStateException();
					}
					if (1 != quantity) {
						mode = 1;
					}
				}
			}
			// The key sums itemId, quantity shifted by 16, shade by 38, mode by 40 and forecolor
			// by 42: item 995 with quantity 100, shade 0, mode 1 and forecolor 0 gives 995 +
			// 6553600 + 1099511627776 = 1099518182371.
			long cacheKey = ((long) forecolor << 42) + (((long) mode << 40) + (((long) shade << 38) + ((long) itemId + ((long) quantity << 16))));
			// With skipCache set the cache is neither read here nor written at the end, so those
			// icons are rebuilt on every call.
			if (!skipCache) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				Overlay cached = (Overlay) ConfigType.iconCache.get(cacheKey);
				if (null != cached) {
					return cached;
				}
			}
			ConfigType def = ConfigType.getItem(itemId, -985863740);
			if (quantity > 1) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				if (def.stackedIds != null) {
					int stackedId = -1;
					// Scans all ten thresholds and keeps the last non-zero count that quantity
					// reaches: counts 2, 3, 5 and quantity 4 pick the second stacked id.
					for (int i = 0; i < 10; i++) {
						if (quantity >= def.stackCounts[i]) {
							if (guard != -366639753) {
								throw new IllegalStateException();
							}
							if (0 != def.stackCounts[i]) {
								if (guard != -366639753) {
									throw new IllegalStateException();
								}
								stackedId = def.stackedIds[i];
							}
						}
					}
					if (stackedId != -1) {
						def = ConfigType.getItem(stackedId, 194597820);
					}
				}
			}

			// model data for inventory items.
			Model model = def.getModel(1, 1336448754);
			// This return happens before any raster state is saved, so there is nothing to
			// restore.
			if (null == model) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				return null;
			}
			Overlay illegalRequest = null;
			if (-1 != -922094347 * def.noteId) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				// A noted item first builds its base item's icon with quantity 10, shade 1, mode 0
				// and skipCache true; that base is drawn over the finished icon further down.
				illegalRequest = buildIcon(def.baseId * 2003146835, 10, 1, 0, 0, true, -366639753);
				if (illegalRequest == null) {
					if (guard != -366639753) {
						throw new IllegalStateException();
					}
					return null;
				}
			} else if (-407908075 * def.placeholderId != -1) {
				illegalRequest = buildIcon(1578768163 * def.placeholderSource, quantity, shade, forecolor, 0, false, -366639753);
				if (null == illegalRequest) {
					return null;
				}
			} else if (-1 != def.wrapId * -1887741169) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				illegalRequest = buildIcon(def.wrapSource * -1594376835, quantity, 0, 0, 0, false, -366639753);
				if (null == illegalRequest) {
					if (guard != -366639753) {
						throw new IllegalStateException();
					}
					return null;
				}
			}
			// The current raster target and clip are saved so they can be restored at the end,
			// because the icon is drawn by pointing the shared raster at the icon's own pixels.
			int[] savedPixels = RenderState.palette;
			int savedWidth = RenderState.stride;
			int savedHeight = RenderState.height;
			int[] savedClip = new int[4];
			RenderState.saveClip(savedClip);
			// creates a new item sprite
			Overlay icon = new Overlay(36, 32);
			RenderState.restoreRaster(icon.pixels, 36, 32);
			RenderState.resetDrawArea();
			SineTable.syncClip();
			SineTable.setCenter(16, 16);
			SineTable.enabled = false;
			// Layering order: a wrapped item's base goes under the model, a placeholder base over
			// the model, and a noted base last, after outline and tint.
			if (-1 != def.wrapId * -1887741169) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				illegalRequest.draw(0, 0);
			}
			// skipCache enlarges zoom by 1.5 and shade 2 by 1.04, truncated: zoom 1000 becomes
			// 1500 or 1040.
			int zoom = -1552364581 * def.zoom;
			if (skipCache) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				zoom = (int) (1.5 * (double) zoom);
			} else if (shade == 2) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				zoom = (int) (1.04 * (double) zoom);
			}
			// Each trig table value is multiplied by zoom and shifted right 16 bits: zoom 1500
			// with a table value of 32768 gives 750.
			int sine = zoom * TrigTable.sinTable[850273909 * def.pitch] >> 16;
			int cosine = TrigTable.cosTable[def.pitch * 850273909] * zoom >> 16;
			model.calculateBounds();
			model.draw(0, def.roll * 1701459647, -1211123861 * def.yaw, def.pitch * 850273909, def.offsetX * -973833067, sine + model.modelHeight * -2145101269 / 2 + 992637627 * def.offsetY, cosine + def.offsetY * 992637627);
			if (def.placeholderId * -407908075 != -1) {
				illegalRequest.draw(0, 0);
			}
			// outline
			if (shade >= 1) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				icon.fill(1);
			}

			if (shade >= 2) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				icon.fill(16777215);
			}

			if (forecolor != 0) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				icon.tint(forecolor);
			}
			RenderState.restoreRaster(icon.pixels, 36, 32);
			if (def.noteId * -922094347 != -1) {
				illegalRequest.draw(0, 0);
			}

			// stack size text
			if (mode != 1) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				// Mode 2 reaches here only with quantity 1, so the count is drawn only for
				// stackable items; mode 0 draws no text.
				if (mode == 2) {
					if (guard != -366639753) {
						throw new IllegalStateException();
					}
					if (-1898122861 * def.stackable == 1) {
						if (guard != -366639753) {
							throw new IllegalStateException();
						}
						ClientUtil.canvas.drawLeft(OptionsSprite.formatQuantity(quantity, (short) 0), 0, 9, 16776960, 1);
					}
				}
			} else {
				ClientUtil.canvas.drawLeft(OptionsSprite.formatQuantity(quantity, (short) 0), 0, 9, 16776960, 1);
			}
			if (!skipCache) {
				if (guard != -366639753) {
					throw new IllegalStateException();
				}
				ConfigType.iconCache.addNode(icon, cacheKey);
			}

			RenderState.restoreRaster(savedPixels, savedWidth, savedHeight);
			RenderState.restoreClip(savedClip);
			SineTable.syncClip();
			SineTable.enabled = true;
			return icon;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "p.b(" + ')');
		}
	}

	/**
	 * Stores data only for tiles inside 0..103 on both axes; for those the tile setting is reset
	 * and opcodes are read until 0 or 1 ends the tile. Opcode 0 sets tileOverlayIds from
	 * SceneLoader.sampleTerrainHeight on plane 0, or to the plane below minus 240. Opcode 1 reads
	 * a byte, treating 1 as 0, and scales it by 8, so byte 30 gives -240 on plane 0.
	 */
	static final void decodeTile(Buffer buffer, int plane, int x, int y, int originX, int originY, int rotationBase, int guard) {
		try {
			if (x >= 0) {
				if (guard == 1933884708) {
					throw new IllegalStateException();
				}

				if (x < 104) {
					if (guard == 1933884708) {
						return;
					}

					if (y >= 0) {
						if (guard == 1933884708) {
							throw new IllegalStateException();
						}

						if (y < 104) {
							SceneLoader.tileSettings[plane][x][y] = 0;

							while (true) {
								int opcode = buffer.readUnsignedByte((byte) -6);
								if (opcode == 0) {
									if (0 == plane) {
										SceneLoader.tileOverlayIds[0][x][y] = -SceneLoader.sampleTerrainHeight(x + 932731 + originX, y + 556238 + originY) * 8;
									} else {
										SceneLoader.tileOverlayIds[plane][x][y] = SceneLoader.tileOverlayIds[plane - 1][x][y] - 240;
									}
									return;
								}

								if (opcode == 1) {
									int heightValue = buffer.readUnsignedByte((byte) -46);

									if (1 == heightValue) {
										heightValue = 0;
									}

									if (plane == 0) {

										if (guard == 1933884708) {
											throw new IllegalStateException();
										}

										SceneLoader.tileOverlayIds[0][x][y] = -heightValue * 8;

									} else {
										SceneLoader.tileOverlayIds[plane][x][y] = SceneLoader.tileOverlayIds[plane - 1][x][y] - heightValue * 8;
									}
									return;
								}

								// Opcodes 2..49 read an overlay short and store shape (opcode - 2)
								// / 4 and rotation (opcode - 2 + rotationBase) & 3: opcode 11 with
								// rotationBase 1 gives shape 2 and rotation 2. Opcodes 50..81 set
								// the tile setting to opcode - 49, and 82 and above set the
								// underlay to opcode - 81.
								if (opcode <= 49) {
									if (guard == 1933884708) {
										throw new IllegalStateException();
									}

									SceneLoader.overlayTypes[plane][x][y] = (byte) buffer.readUnsignedShort(-745532114);
									SoundRenderer.buffers[plane][x][y] = (byte) ((opcode - 2) / 4);
									Cp1252Codec.byteTables[plane][x][y] = (byte) (opcode - 2 + rotationBase & 3);
								} else if (opcode <= 81) {
									if (guard == 1933884708) {
										throw new IllegalStateException();
									}

									SceneLoader.tileSettings[plane][x][y] = (byte) (opcode - 49);
								} else {
									SceneLoader.tileUnderlayIds[plane][x][y] = (byte) (opcode - 81);
								}
							}
						}
					}
				}
			}

			// tile outside the map: consume its data without storing it
			while (true) {
				// Each opcode must consume the same bytes as above so the next tile starts at the
				// right place: 1 skips one byte, 2..49 skip a short, and higher opcodes carry no
				// extra data.
				int opcode = buffer.readUnsignedByte((byte) 11);
				if (opcode == 0) {

					if (guard == 1933884708) {
						throw new IllegalStateException();
					}

					break;
				}

				if (1 == opcode) {

					if (guard == 1933884708) {
						throw new IllegalStateException();
					}

					buffer.readUnsignedByte((byte) -1);
					break;
				}

				if (opcode <= 49) {

					if (guard == 1933884708) {
						throw new IllegalStateException();
					}

					buffer.readUnsignedShort(-745532114);
				}
			}

		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "p.p(" + ')');
		}
	}

	public boolean equalsObjectB(Object other) {
		return super.equals(other);
	}

	/**
	 * subIndex -1 returns the entry itself, which may be null. Otherwise a missing entry, no
	 * children, or a subIndex past the end gives null; a negative subIndex other than -1 throws
	 * ArrayIndexOutOfBoundsException, which the catch rewraps.
	 */
	public static ScriptDef getSubEntry(int index, int subIndex, int guard) {
		try {
			ScriptDef entry = GameCanvas.lookupEntry(index, 313560965);
			if (-1 == subIndex) {
				if (guard >= 869080061) {
					throw new IllegalStateException();
				} else {
					return entry;
				}
			} else if (entry == null || entry.children == null) {
				return null;
			} else if (subIndex < entry.children.length) {
				return entry.children[subIndex];
			} else if (guard >= 869080061) {
				throw new IllegalStateException();
			} else {
				return null;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "p.v(" + ')');
		}
	}
}
