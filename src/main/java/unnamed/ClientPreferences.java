/*
 * Reads and writes a versioned binary record of client preferences, and also holds a minimap
 * drawing routine and a player-sync reset. The Buffer constructor reads the fields in a fixed
 * order: a version byte, then one flag byte, then the fields that newer versions add. encode and
 * encodeAll write every field in that same order under the current version, so any saved record
 * can be read back. loadPreferences and loadPreferencesAlt read the whole settings file into a
 * Buffer. writeCachedSettings and writeSettingsCopy write Archive.preferences back to that file.
 * Every file error is swallowed, so callers get default preferences or no write at all, never an
 * exception.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.rs.api.RSClientPreferences;

public class ClientPreferences implements RSClientPreferences {
	// Roofs hidden everywhere (the "toggleroof" command), not only above the player.
	boolean fullscreen;

	// Title screen music turned off: no title track, and the title's mute icon shows it.
	boolean resizable;

	static Slot storage;

	/**
	 * Holds integer keys mapped to integer values. As a LinkedHashMap it keeps insertion order, so
	 * encode writes the entries in the order they were read or added.
	 */
	LinkedHashMap settingsMap;

	static Archive loader;

	/**
	 * Null means no name. It is saved as an empty string and read back as null.
	 */
	String rememberedUsername;

	// The login screen shows the remembered username masked.
	boolean rememberUsername;

	/**
	 * Kept as a scaled product: the Buffer constructor multiplies the read byte by 349357351, and
	 * encode multiplies by 1970428567 before writing. Any new assignment must use the same
	 * scaling.
	 */
	int screenMode;

	// Encoded highest supported preferences version
	static int version = 954632318;

	static final int CONSTANT_TEN = 10;

	static final int ENCODED_CONSTANT = 19137016;

	static final int CONSTANT_ZERO = 0;

	public static final int CONSTANT_THIRTY_THREE = 33;

	void onChanged(boolean value) {
	}

	/**
	 * Parses a record written by encode or encodeAll. Each field past the first flag is read only
	 * when the stored version is high enough. For example, a version-4 record yields the two
	 * flags, screenMode and the map, but leaves rememberedUsername null and rememberUsername
	 * false.
	 */
	ClientPreferences(Buffer buffer) {
		try {
			this.screenMode = 349357351;
			this.rememberedUsername = null;
			this.rememberUsername = false;
			this.settingsMap = new LinkedHashMap();
			// A null buffer, or one with no data, falls through to reset, and the defaults set
			// above stay in place.
			if(buffer != null && buffer.data != null) {
				int storedVersion = buffer.readUnsignedByte((byte) -59);
				// A record from a newer version than this code supports is not parsed at all,
				// because its layout may differ.
				if(storedVersion >= 0 && storedVersion <= -1035730115 * version) {
					// Only the exact byte value 1 turns the flag on; 0 or any other value leaves
					// it false.
					if(buffer.readUnsignedByte((byte) 50) == 1) {
						this.fullscreen = true;
					}

					if(storedVersion > 1) {
						this.resizable = buffer.readUnsignedByte((byte) '4') == 1;
					}

					// screenMode comes before the map in the stream even though the map arrived in
					// an earlier version; encode writes them in the same order.
					if(storedVersion > 3) {
						this.screenMode = buffer.readUnsignedByte((byte) -101) * 349357351;
					}

					int count;
					// The entry count is a single byte. If the data holds duplicate keys, the
					// later value replaces the earlier one, so the map can end up smaller than
					// count.
					if(storedVersion > 2) {
						count = buffer.readUnsignedByte((byte) 47);

						for(int i = 0; i < count; ++i) {
							int key = buffer.readInt(562340943);
							int value = buffer.readInt(562340943);
							this.settingsMap.put(Integer.valueOf(key), Integer.valueOf(value));
						}
					}

					// encode() writes no name as an empty one: that reads back as none.
					if(storedVersion > 4) {
						this.rememberedUsername = buffer.readString(-2144032387);
						if(this.rememberedUsername.isEmpty()) {
							this.rememberedUsername = null;
						}
					}

					if(storedVersion > 5) {
						this.rememberUsername = buffer.readBoolean((byte) 27);
					}
				} else {
					this.reset(true, -1835185050);
				}
			} else {
				this.reset(true, 297794124);
			}

		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bl.<init>(" + ')');
		}
	}

	void reset(boolean value, int check) {
		try {
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bl.z(" + ')');
		}
	}

	/**
	 * Builds the record that the Buffer constructor reads, always stamped with the current
	 * version. An IllegalStateException is thrown if check is at most -1881042832 and a set flag,
	 * a map entry or a username is met. writeCachedSettings passes -1530382545, which is above
	 * that bound, so it never throws.
	 */
	Buffer encode(int check) {
		try {
			Buffer buffer = new Buffer(100);
			buffer.writeByte(-1035730115 * version, -259606788);
			int fullscreenValue;
			if(this.fullscreen) {
				if(check <= -1881042832) {
					throw new IllegalStateException();
				}

				fullscreenValue = 1;
			} else {
				fullscreenValue = 0;
			}

			buffer.writeByte(fullscreenValue, 846428651);
			int resizableValue;
			if(this.resizable) {
				if(check <= -1881042832) {
					throw new IllegalStateException();
				}

				resizableValue = 1;
			} else {
				resizableValue = 0;
			}

			buffer.writeByte(resizableValue, -413953772);
			buffer.writeByte(1970428567 * this.screenMode, 1276773589);
			// The count is written before the pairs so the reader knows how many key/value ints
			// follow.
			buffer.writeByte(this.settingsMap.size(), 1059194050);
			Iterator iterator = this.settingsMap.entrySet().iterator();

			String username;
			while(iterator.hasNext()) {
				if(check <= -1881042832) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry) iterator.next();
				buffer.writeInt(((Integer) entry.getKey()).intValue(), (byte) 69);
				buffer.writeInt(((Integer) entry.getValue()).intValue(), (byte) 18);
			}

			// An absent name becomes an empty string here; the constructor turns it back into
			// null.
			if(this.rememberedUsername != null) {
				if(check <= -1881042832) {
					throw new IllegalStateException();
				}

				username = this.rememberedUsername;
			} else {
				username = "";
			}

			buffer.writeString(username, -1991648587);
			buffer.writeBoolean(this.rememberUsername, 246663976);
			return buffer;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bl.n(" + ')');
		}
	}

	/**
	 * Draws the minimap for def into the rectangle at x,y and marks rootWidgetsDrawn[index]. The
	 * rotated base map comes first, then markers in this order: icons from the player arrays,
	 * tiles with queued items, NPCs, players, the blinking hint, the destination flag, and a
	 * centre dot. Passing check 313560965 makes it throw or return early, so callers use any other
	 * value.
	 */
	static final void drawMinimap(ScriptDef def, int x, int y, int index, int check) {
		try {
			Browser.recordTiming((byte) 111);
			IntRangeTable table = def.getRangeTable(false, (byte) 0);
			// With no range table nothing is drawn, and rootWidgetsDrawn[index] is left unset.
			if(null == table) {
				if(check == 313560965) {
					throw new IllegalStateException();
				}
			} else {
				RenderState.setClip(x, y, x + table.key * 470195623, -1322653373 * table.size + y);
				// Minimap states 2 and 5 only draw the base tile, with no markers.
				if(client.minimapState * 1977131521 != 2) {
					if(check == 313560965) {
						throw new IllegalStateException();
					}

					if(1977131521 * client.minimapState != 5) {
						if(check == 313560965) {
							return;
						}

						// Masking with 2047 keeps the camera angle in 0..2047, even for larger or
						// negative yaw values.
						int angle = client.cameraYaw * 1157777555 & 2047;
						int centerX = SceneConstants.loader.x * -1124819045 / 32 + 48;
						int centerY = 464 - SceneConstants.loader.y * 682054857 / 32;
						GroundEffect.pool.drawRotated(x, y, table.key * 470195623, table.size * -1322653373, centerX, centerY, angle, 256, table.starts, table.lengths);

						int k;
						for(int i = 0; i < -1079323191 * client.playerCount; ++i) {
							int originX = -1124819045 * SceneConstants.loader.x / 32;
							int originY = 682054857 * SceneConstants.loader.y / 32;
							// A tile index times 4 plus 2 gives the tile's centre in marker units;
							// for example, tile 10 gives 42. The position of SceneConstants.loader
							// is then subtracted, so the marker sits relative to it.
							k = client.playerXs[i] * 4 + 2 - originX;
							int spriteY = client.playerYs[i] * 4 + 2 - originY;
							ClientUtils.drawRotatedSprite(x, y, k, spriteY, client.playerIcons[i], table, 1204804321);
						}

						for(k = 0; k < 104; ++k) {
							if(check == 313560965) {
								return;
							}

							for(int j = 0; j < 104; ++j) {
								if(check == 313560965) {
									throw new IllegalStateException();
								}

								// Scans the full 104 by 104 grid of the plane selected by
								// RegionBounds.pendingCount and draws markers[0] on each tile with
								// a non-null queue.
								if(client.tileQueues[RegionBounds.pendingCount * 1984702959][k][j] != null) {
									if(check == 313560965) {
										throw new IllegalStateException();
									}

									int originX = -1124819045 * SceneConstants.loader.x / 32;
									int originY = 682054857 * SceneConstants.loader.y / 32;
									int tileX = 4 * k + 2 - originX;
									int tileY = j * 4 + 2 - originY;
									ClientUtils.drawRotatedSprite(x, y, tileX, tileY, ScriptUtil.markers[0], table, 1521310562);
								}
							}
						}

						for(k = 0; k < -347893507 * client.activeCount; ++k) {
							if(check == 313560965) {
								throw new IllegalStateException();
							}

							Npc npc = client.npcs[client.activeIndices[k]];
							// Only active NPCs count. A definition with transforms is first
							// swapped for its transformed form, which may be null and is then
							// skipped.
							if(null != npc && npc.isActive((short) 180)) {
								if(check == 313560965) {
									throw new IllegalStateException();
								}

								Definition2 npcDef = npc.definition;
								if(npcDef != null) {
									if(check == 313560965) {
										return;
									}

									if(null != npcDef.transforms) {
										if(check == 313560965) {
											throw new IllegalStateException();
										}

										npcDef = npcDef.transform(1423511184);
									}
								}

								if(npcDef != null) {
									if(check == 313560965) {
										throw new IllegalStateException();
									}

									// An NPC gets markers[1] only when its definition has both
									// hidden and hasOverlay set.
									if(npcDef.hidden) {
										if(check == 313560965) {
											return;
										}

										if(npcDef.hasOverlay) {
											int npcX = -1124819045 * npc.x / 32;
											int npcY = 682054857 * npc.y / 32;
											int dx = npcX - SceneConstants.loader.x * -1124819045 / 32;
											int dy = npcY - SceneConstants.loader.y * 682054857 / 32;
											ClientUtils.drawRotatedSprite(x, y, dx, dy, ScriptUtil.markers[1], table, 1116657288);
										}
									}
								}
							}
						}

						k = PlayerSyncDecoder.activeCount * 842790617;
						int[] indices = PlayerSyncDecoder.activeIndices;

						for(int i = 0; i < k; ++i) {
							if(check == 313560965) {
								throw new IllegalStateException();
							}

							PlayerEntity player = client.players[indices[i]];
							if(null != player) {
								if(check == 313560965) {
									return;
								}

								if(player.isActive((short) 180) && !player.hidden && SceneConstants.loader != player) {
									if(check == 313560965) {
										throw new IllegalStateException();
									}

									// Each player's offset is taken from SceneConstants.loader's
									// position, which is also why the loop skips that entity
									// itself.
									int dx = -1124819045 * player.x / 32 - -1124819045 * SceneConstants.loader.x / 32;
									int dy = 682054857 * player.y / 32 - 682054857 * SceneConstants.loader.y / 32;
									boolean sameTeam = false;
									// Two players count as the same team only when both team
									// values are nonzero and equal, so a team value of 0 never
									// matches.
									if(0 != SceneConstants.loader.team * 14620165 && 0 != 14620165 * player.team) {
										if(check == 313560965) {
											throw new IllegalStateException();
										}

										if(14620165 * SceneConstants.loader.team == 14620165 * player.team) {
											sameTeam = true;
										}
									}

									// The first test that passes picks the marker: isMember gives
									// markers[3], same team gives markers[4], isRelated gives
									// markers[5], and anything else gives markers[2].
									if(player.isMember(-2145672884)) {
										if(check == 313560965) {
											throw new IllegalStateException();
										}

										ClientUtils.drawRotatedSprite(x, y, dx, dy, ScriptUtil.markers[3], table, 1574474638);
									} else if(sameTeam) {
										if(check == 313560965) {
											throw new IllegalStateException();
										}

										ClientUtils.drawRotatedSprite(x, y, dx, dy, ScriptUtil.markers[4], table, 1490340394);
									} else if(player.isRelated(-408684042)) {
										if(check == 313560965) {
											return;
										}

										ClientUtils.drawRotatedSprite(x, y, dx, dy, ScriptUtil.markers[5], table, 1431399324);
									} else {
										ClientUtils.drawRotatedSprite(x, y, dx, dy, ScriptUtil.markers[2], table, 1443949952);
									}
								}
							}
						}

						if(0 != client.hintType * 2049608033) {
							if(check == 313560965) {
								throw new IllegalStateException();
							}

							// The hint shows while the cycle modulo 20 is under 10, so it is drawn
							// for 10 cycles and hidden for the next 10.
							if(1080568465 * client.cycle % 20 < 10) {
								if(check == 313560965) {
									throw new IllegalStateException();
								}

								int dx;
								Npc hintNpc;
								if(2049608033 * client.hintType == 1) {
									if(check == 313560965) {
										throw new IllegalStateException();
									}

									if(648504057 * client.hintNpcIndex >= 0) {
										if(check == 313560965) {
											return;
										}

										// The index is bounds-checked against the npcs array
										// before use, and a null slot draws nothing.
										if(648504057 * client.hintNpcIndex < client.npcs.length) {
											if(check == 313560965) {
												return;
											}

											hintNpc = client.npcs[648504057 * client.hintNpcIndex];
											if(hintNpc != null) {
												if(check == 313560965) {
													throw new IllegalStateException();
												}

												dx = hintNpc.x * -1124819045 / 32 - SceneConstants.loader.x * -1124819045 / 32;
												int dy = 682054857 * hintNpc.y / 32 - 682054857 * SceneConstants.loader.y / 32;
												ClientUtils.drawRotatedSprite(x, y, dx, dy, SpriteTable.sprites[1], table, 1727059448);
											}
										}
									}
								}

								if(2049608033 * client.hintType == 2) {
									if(check == 313560965) {
										throw new IllegalStateException();
									}

									dx = 2 + (client.hintX * -861777180 - -1477624164 * SceneConstants.counter) - -1124819045 * SceneConstants.loader.x / 32;
									int dy = 2 + (client.hintY * -816407404 - GameFlags.baseY * 184803204) - SceneConstants.loader.y * 682054857 / 32;
									ClientUtils.drawRotatedSprite(x, y, dx, dy, SpriteTable.sprites[1], table, 1727059448);
								}

								// Hint type 10 points at a player, with the same bounds and null
								// checks used for hint type 1.
								if(2049608033 * client.hintType == 10 && (client.hintPlayerIndex * 275182897 >= 0 && client.hintPlayerIndex * 275182897 < client.players.length)) {
									if(check == 313560965) {
										throw new IllegalStateException();
									}

									PlayerEntity hintPlayer = client.players[275182897 * client.hintPlayerIndex];
									if(null != hintPlayer) {
										if(check == 313560965) {
											throw new IllegalStateException();
										}

										dx = hintPlayer.x * -1124819045 / 32 - -1124819045 * SceneConstants.loader.x / 32;
										int dy = hintPlayer.y * 682054857 / 32 - 682054857 * SceneConstants.loader.y / 32;
										ClientUtils.drawRotatedSprite(x, y, dx, dy, SpriteTable.sprites[1], table, 1727059448);
									}
								}
							}
						}

						// The destination flag is drawn only while pendingX is nonzero.
						if(0 != client.pendingX * 858875897) {
							if(check == 313560965) {
								throw new IllegalStateException();
							}

							int flagX = 2 + client.pendingX * -859463708 - -1124819045 * SceneConstants.loader.x / 32;
							int flagY = 2 + client.pendingY * 968834116 - 682054857 * SceneConstants.loader.y / 32;
							ClientUtils.drawRotatedSprite(x, y, flagX, flagY, SpriteTable.sprites[0], table, 1727059448);
						}

						if(!SceneConstants.loader.hidden) {
							if(check == 313560965) {
								return;
							}

							// Draws a white (0xFFFFFF) 3 by 3 square centred in the clip
							// rectangle, offset by one pixel so its middle pixel falls on the
							// centre.
							RenderState.fillRect(x + table.key * 470195623 / 2 - 1, -1322653373 * table.size / 2 + y - 1, 3, 3, 16777215);
						}
					} else {
						RenderState.drawTile(x, y, 0, table.starts, table.lengths);
					}
				} else {
					RenderState.drawTile(x, y, 0, table.starts, table.lengths);
				}

				// Set only after a range table was found, whichever drawing branch ran.
				client.rootWidgetsDrawn[index] = true;
			}

		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bl.jb(" + ')');
		}
	}

	void onLoad(boolean value) {
	}

	void onSave(boolean value) {
	}

	/**
	 * Returns the parsed settings file. If opening, reading or parsing fails, it returns the
	 * default-constructed preferences instead.
	 */
	static ClientPreferences loadPreferences() {
		ChunkSource file = null;
		ClientPreferences preferences = new ClientPreferences();

		try {
			file = GroupType.open("", Constants.SETTINGS.path, false, (short) -9327);
			// The buffer is sized to the whole file length, so the loop below must fill it
			// completely.
			byte[] data = new byte[(int) file.length(773958711)];

			int read;
			// Advances by each read's count, because a single read may return fewer bytes than
			// were asked for.
			for(int offset = 0; offset < data.length; offset += read) {
				read = file.read(data, offset, data.length - offset, -26512267);
				// A premature end of file jumps to the catch, and the defaults are kept.
				if(read == -1) {
					throw new IOException();
				}
			}

			preferences = new ClientPreferences(new Buffer(data));
		} catch (Exception ex) {
			;
		}

		// Closing is in its own try block so a failed close cannot discard preferences that were
		// already parsed.
		try {
			if(file != null) {
				file.close(1638396976);
			}
		} catch (Exception ex) {
			;
		}

		return preferences;
	}

	/**
	 * Writes Archive.preferences to the settings file. Any failure leaves nothing reported to the
	 * caller.
	 */
	static void writeCachedSettings() {
		ChunkSource file = null;

		try {
			file = GroupType.open("", Constants.SETTINGS.path, true, (short) 3447);
			Buffer buffer = Archive.preferences.encode(-1530382545);
			// The length passed comes from the buffer's position field, so only the encoded bytes
			// are written, not the whole 100-byte array.
			file.write(buffer.data, 0, buffer.position * -757431099, 988503907);
		} catch (Exception ex) {
			;
		}

		// finish runs even when the write failed, as long as the file was opened.
		try {
			if(file != null) {
				file.finish(true, 557969295);
			}
		} catch (Exception ex) {
			;
		}

	}

	/**
	 * Follows the same steps as writeCachedSettings: it encodes Archive.preferences, writes it to
	 * the settings path, then finishes the file, and ignores every failure.
	 */
	static void writeSettingsCopy() {
		ChunkSource file = null;

		try {
			file = GroupType.open("", Constants.SETTINGS.path, true, (short) 8792);
			Buffer buffer = Archive.preferences.encode(-1629063030);
			file.write(buffer.data, 0, buffer.position * -757431099, 988503907);
		} catch (Exception ex) {
			;
		}

		try {
			if(file != null) {
				file.finish(true, -238893109);
			}
		} catch (Exception ex) {
			;
		}

	}

	/**
	 * Follows the same steps as loadPreferences: it reads the whole settings file, falls back to
	 * defaults on any failure, and closes the file separately.
	 */
	static ClientPreferences loadPreferencesAlt() {
		ChunkSource file = null;
		ClientPreferences preferences = new ClientPreferences();

		try {
			file = GroupType.open("", Constants.SETTINGS.path, false, (short) 22819);
			byte[] data = new byte[(int) file.length(773958711)];

			int read;
			for(int offset = 0; offset < data.length; offset += read) {
				read = file.read(data, offset, data.length - offset, -26512267);
				if(read == -1) {
					throw new IOException();
				}
			}

			preferences = new ClientPreferences(new Buffer(data));
		} catch (Exception ex) {
			;
		}

		try {
			if(file != null) {
				file.close(1517002364);
			}
		} catch (Exception ex) {
			;
		}

		return preferences;
	}

	/**
	 * Writes the same layout as encode, with no check argument, so it never throws
	 * IllegalStateException.
	 */
	Buffer encodeAll() {
		Buffer buffer = new Buffer(100);
		buffer.writeByte(-1035730115 * version, 1135352287);
		buffer.writeByte(this.fullscreen ? 1 : 0, 2118897619);
		buffer.writeByte(this.resizable ? 1 : 0, -299205685);
		buffer.writeByte(1970428567 * this.screenMode, 2090325410);
		buffer.writeByte(this.settingsMap.size(), -377896148);
		Iterator iterator = this.settingsMap.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			buffer.writeInt(((Integer) entry.getKey()).intValue(), (byte) 23);
			buffer.writeInt(((Integer) entry.getValue()).intValue(), (byte) 116);
		}

		// An absent name is written as an empty string, which the constructor reads back as null.
		buffer.writeString(this.rememberedUsername != null ? this.rememberedUsername : "", -1991648587);
		buffer.writeBoolean(this.rememberUsername, 246663976);
		return buffer;
	}

	/**
	 * Sets PlayerSyncDecoder.activeCount to zero, then clears all 2048 player buffers and sets
	 * each speed to 1. If check is 1 or more, the loop breaks on its first pass, so only the count
	 * is reset.
	 */
	static void clearCache(byte check) {
		try {
			PlayerSyncDecoder.activeCount = 0;

			for(int i = 0; i < 2048; ++i) {
				if(check >= 1) {
					break;
				}

				PlayerSyncDecoder.playerBuffers[i] = null;
				PlayerSyncDecoder.playerSpeeds[i] = 1;
			}

		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bl.r(" + ')');
		}
	}

	/**
	 * Gives the defaults that the load methods return when the file cannot be read.
	 */
	ClientPreferences() {
		try {
			this.screenMode = 349357351;
			this.rememberedUsername = null;
			this.rememberUsername = false;
			this.settingsMap = new LinkedHashMap();
			this.reset(true, 864937253);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bl.<init>(" + ')');
		}
	}

	/**
	 * Stores the value as given. Null means no name, and an empty string is saved but reads back
	 * as null.
	 */
	@Override
	public void setRememberedUsername(String username)
	{
		this.rememberedUsername = username;
	}

	@Override
	public String getRememberedUsername()
	{
		return this.rememberedUsername;
	}
}
