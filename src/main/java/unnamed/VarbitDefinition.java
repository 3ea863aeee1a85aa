/*
 * Decodes one varbit record from an opcode stream into three scaled int fields, which the
 * RSVarbitDefinition getters expose, and also draws the title screen in the static drawLobby.
 * decode, decodeAll, decodeHeader and decodeFooter each read opcodes until a 0 and pass every
 * other opcode to decodeField, which sets fields only for opcode 1. drawLobby uses no instance
 * state. It reads and writes static fields across many classes, recomputes its layout origin from
 * the canvas width on every call, and loads sprite groups from LocPlacer.spriteArchive on first
 * use. It then either paints the world list and returns, or paints the title art, loading bar,
 * login box, flames, corner icon and world button in that order.
 */
package unnamed;

import net.runelite.rs.api.RSVarbitDefinition;

/**
 * Each instance holds one record's three values: a 16-bit index and two 8-bit values, all read by
 * opcode 1. The getters at the end are the only readers shown, and each applies its own multiplier
 * to the stored field.
 */
public class VarbitDefinition extends DualHashNode implements RSVarbitDefinition
{
	// Static fields
	static final int DEFAULT_SPACING = 8;

	public static Cache varbitCache = new Cache(64);

	/**
	 * This is a single static slot, so every instance and caller shares whichever archive
	 * setContext stored last.
	 */
	public static Archive context;

	// Instance fields
	public int index;

	public int leastSignificantBit;

	public int mostSignificantBit;

	/**
	 * Replaces the shared archive with no null check. A later call overwrites the earlier archive
	 * for all users of the field.
	 */
	public static void setContext(Archive archive) {
		VarbitDefinition.context = archive; 
	}

	/**
	 * Loops until it reads a 0 opcode; that is the loop's only normal exit, so the stream must
	 * contain a terminating zero after the fields. Every nonzero opcode goes to decodeField, which
	 * consumes its operands before the next opcode is read.
	 */
	public void decode(Buffer buffer, int guard) {
		try {
			while (true) {
				// Opcodes are single unsigned bytes, so they range from 0 to 255.
				int opcode = buffer.readUnsignedByte((byte) -14);

				if (0 == opcode) {
					// The terminator only counts as success when guard is exactly 1106809134. Any
					// other guard makes a well-formed stream end with IllegalStateException rather
					// than a return.
					if (guard != 1106809134) {
						throw new IllegalStateException();
					}

					return;
				}

				// decodeField never reads its third argument, so the constant passed here has no
				// effect on decoding.
				this.decodeField(buffer, opcode, 1640448389);
			}
		} catch (RuntimeException exception) {
			// A RuntimeException thrown from the loop or from decodeField is replaced by whatever
			// wrapException builds from it plus this method's tag. Callers therefore see that
			// result, not the raw exception type.
			throw ColorUtils.wrapException(exception, "id.n(" + ')');
		}
	}

	/**
	 * Only opcode 1 is handled. Any other nonzero opcode reads nothing more from the buffer and
	 * leaves all three fields unchanged.
	 */
	void decodeField(Buffer buffer, int opcode, int guard) {
		try {
			// Opcode 1 consumes four bytes after the opcode, in fixed order: an unsigned short for
			// index, then one unsigned byte for each bit field. Changing the read order would
			// shift every later field.
			if (1 == opcode) {
				// The field holds the read value times a fixed constant, with int overflow
				// wrapping. getIndex multiplies by a different constant, so any new read or write
				// of this field must keep that pair of constants together.
				this.index = -2098007103 * buffer.readUnsignedShort(1221690925);
				// Stored scaled, like index. Read it through getLeastSignificantBit so the
				// matching multiplier is applied.
				this.leastSignificantBit = buffer.readUnsignedByte((byte) 66) * -86821505;
				// Stored scaled, like index. Read it through getMostSignificantBit so the matching
				// multiplier is applied.
				this.mostSignificantBit = buffer.readUnsignedByte((byte) -63) * 364613677;
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "id.v(" + ')');
		}
	}

	/**
	 * Paints one frame of the title screen. canvas1 draws headings, labels and buttons, and
	 * canvas2 draws the smaller text and tooltip; canvas3 is used only in login states 3, 5, 7, 8
	 * and 12. The guard must exceed 466951016, because at or below that value many branches throw
	 * IllegalStateException or return part-way through a frame.
	 */
	static void drawLobby(Canvas2 canvas1, Canvas2 canvas2, Canvas2 canvas3, int guard) {
		try {
			// Horizontal offset that centres a 765-pixel-wide layout on the canvas. For example, a
			// canvas 1000 wide gives (1000 - 765) / 2 = 117, which is stored scaled. Each x
			// position below adds this value, read back with the -1085278935 multiplier.
			FrameCounter.xPadding = (DayCounter.canvasWidth * 1829552079 - 765) / 2 * 683898649;
			// The login box origin is derived from xPadding on every frame. Later states place
			// their text at this value (read with -1106370935) plus 180.
			FrameCounter.loginBoxX = -524224518 + 738228641 * FrameCounter.xPadding;
			// Derived from loginBoxX. Login states 2 and 5 centre their content on this value
			// instead of loginBoxX + 180, so a change to either derivation moves those states
			// differently.
			ArrayComparator.loginBoxCenterX = 2080800589 * FrameCounter.loginBoxX + 17745924;
			// The world-select branch paints its own full frame, presents it at the end and
			// returns, so the title art, login box and flames below are skipped entirely while it
			// is open.
			if (FrameCounter.worldSelectOpen) {
				// The guard checks throughout this method depend only on the guard argument. A
				// passing guard never triggers them, but a failing one stops the frame at
				// whichever check it reaches first.
				if (guard <= 466951016) {
					throw new IllegalStateException();
				}
				// Each sprite group below is looked up by name only while its static field is
				// null. After the first load it stays cached for the rest of the process, and a
				// group that fails to load is requested again on the next frame.
				if (null == ChunkValidator.buffers) {
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
					Archive archive = LocPlacer.spriteArchive;
					// The group is found by name, and the file inside it by an empty file name.
					// The resulting array is later indexed 0 to 7 by world type.
					int groupId = archive.getGroupId("sl_back", -276996300);
					ChunkValidator.buffers = GameCanvas.loadSpriteArray(archive, groupId, archive.getFileId(groupId, "", -1445606076), -1384592403);
				}
				if (null == PacketSender.flagSprites) {
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
					PacketSender.flagSprites = SearchResults.loadGroup(LocPlacer.spriteArchive, "sl_flags", "", -29773382);
				}
				if (null == IdComparator.slots) {
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
					IdComparator.slots = SearchResults.loadGroup(LocPlacer.spriteArchive, "sl_arrows", "", -1015324679);
				}
				if (null == ArchiveVersion.starSprites) {
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
					ArchiveVersion.starSprites = SearchResults.loadGroup(LocPlacer.spriteArchive, "sl_stars", "", -1022345389);
				}
				// When the guard fails, this check returns silently instead of throwing, so the
				// frame ends without drawing anything.
				if (null == SearchResults.leftArrowSprite) {
					if (guard <= 466951016) {
						return;
					}
					SearchResults.leftArrowSprite = RegionBounds.loadAsset(LocPlacer.spriteArchive, "leftarrow", "", 1242418973);
				}
				if (ParamReader.rightArrowSprite == null) {
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
					ParamReader.rightArrowSprite = RegionBounds.loadAsset(LocPlacer.spriteArchive, "rightarrow", "", 669461373);
				}
				// Fills the 765 by 480 list area below a 23-pixel header. The header is two
				// gradients, 125 and 640 wide, which together span the full 765.
				RenderState.fillRect(-1085278935 * FrameCounter.xPadding, 23, 765, 480, 0);
				RenderState.fillGradient(-1085278935 * FrameCounter.xPadding, 0, 125, 23, 12425273, 9135624);
				RenderState.fillGradient(FrameCounter.xPadding * -1085278935 + 125, 0, 640, 23, 5197647, 2697513);
				// The title is centred at x + 62, roughly the middle of the 125-pixel left
				// gradient.
				canvas1.drawCentered(ScriptPrefixes.worldSelectTitle, FrameCounter.xPadding * -1085278935 + 62, 15, 0, -1);
				if (ArchiveVersion.starSprites != null) {
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
					// This draws sprite 1 at y 1 and sprite 0 at y 12, each with a white label at
					// x + 152, so the loaded group must hold at least two sprites.
					ArchiveVersion.starSprites[1].drawAt(140 + FrameCounter.xPadding * -1085278935, 1);
					canvas2.drawLeft(ScriptPrefixes.topStarLabel, FrameCounter.xPadding * -1085278935 + 152, 10, 16777215, -1);
					ArchiveVersion.starSprites[0].drawAt(FrameCounter.xPadding * -1085278935 + 140, 12);
					canvas2.drawLeft(ScriptPrefixes.bottomStarLabel, 152 + FrameCounter.xPadding * -1085278935, 21, 16777215, -1);
				}
				// Each of the four sort columns, at x + 280, 390, 500 and 610, gets two arrow
				// slots, at x and at x + 15, with its label at x + 32. Only the sortColumns[0] and
				// sortDirections[0] entries are consulted.
				if (IdComparator.slots != null) {
					int firstColumnX = 280 + -1085278935 * FrameCounter.xPadding;
					// slots[2] replaces slots[0] only for the column that is sorted with direction
					// 0, and slots[3] replaces slots[1] only when that column has direction 1.
					// Every other column shows the plain slots 0 and 1.
					if (0 == Item2.sortColumns[0]) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						if (Item2.sortDirections[0] == 0) {
							IdComparator.slots[2].drawAt(firstColumnX, 4);
						}
						else {
							IdComparator.slots[0].drawAt(firstColumnX, 4);
						}
					}
					else {
						IdComparator.slots[0].drawAt(firstColumnX, 4);
					}
					if (0 == Item2.sortColumns[0]) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						if (Item2.sortDirections[0] == 1) {
							IdComparator.slots[3].drawAt(firstColumnX + 15, 4);
						}
						else {
							IdComparator.slots[1].drawAt(firstColumnX + 15, 4);
						}
					}
					else {
						IdComparator.slots[1].drawAt(firstColumnX + 15, 4);
					}
					canvas1.drawLeft(ScriptPrefixes.firstColumnLabel, firstColumnX + 32, 17, 16777215, -1);
					int secondColumnX = 390 + FrameCounter.xPadding * -1085278935;
					if (1 == Item2.sortColumns[0] && Item2.sortDirections[0] == 0) {
						IdComparator.slots[2].drawAt(secondColumnX, 4);
					}
					else {
						IdComparator.slots[0].drawAt(secondColumnX, 4);
					}
					if (1 == Item2.sortColumns[0] && Item2.sortDirections[0] == 1) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						IdComparator.slots[3].drawAt(15 + secondColumnX, 4);
					}
					else {
						IdComparator.slots[1].drawAt(secondColumnX + 15, 4);
					}
					canvas1.drawLeft(ScriptPrefixes.secondColumnLabel, 32 + secondColumnX, 17, 16777215, -1);
					int thirdColumnX = 500 + -1085278935 * FrameCounter.xPadding;
					if (2 == Item2.sortColumns[0]) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						if (Item2.sortDirections[0] == 0) {
							if (guard <= 466951016) {
								return;
							}
							IdComparator.slots[2].drawAt(thirdColumnX, 4);
						}
						else {
							IdComparator.slots[0].drawAt(thirdColumnX, 4);
						}
					}
					else {
						IdComparator.slots[0].drawAt(thirdColumnX, 4);
					}
					if (Item2.sortColumns[0] == 2) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						if (1 == Item2.sortDirections[0]) {
							if (guard <= 466951016) {
								return;
							}
							IdComparator.slots[3].drawAt(thirdColumnX + 15, 4);
						}
						else {
							IdComparator.slots[1].drawAt(15 + thirdColumnX, 4);
						}
					}
					else {
						IdComparator.slots[1].drawAt(15 + thirdColumnX, 4);
					}
					canvas1.drawLeft(ScriptPrefixes.thirdColumnLabel, thirdColumnX + 32, 17, 16777215, -1);
					int fourthColumnX = 610 + -1085278935 * FrameCounter.xPadding;
					if (3 == Item2.sortColumns[0]) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						if (Item2.sortDirections[0] == 0) {
							IdComparator.slots[2].drawAt(fourthColumnX, 4);
						}
						else {
							IdComparator.slots[0].drawAt(fourthColumnX, 4);
						}
					}
					else {
						IdComparator.slots[0].drawAt(fourthColumnX, 4);
					}
					if (Item2.sortColumns[0] == 3) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						if (Item2.sortDirections[0] == 1) {
							if (guard <= 466951016) {
								throw new IllegalStateException();
							}
							IdComparator.slots[3].drawAt(15 + fourthColumnX, 4);
						}
						else {
							IdComparator.slots[1].drawAt(15 + fourthColumnX, 4);
						}
					}
					else {
						IdComparator.slots[1].drawAt(15 + fourthColumnX, 4);
					}
					canvas1.drawLeft(ScriptPrefixes.fourthColumnLabel, 32 + fourthColumnX, 17, 16777215, -1);
				}
				// The cancel box is 50 pixels wide at x + 708, and its label is centred at 708 +
				// 25, the middle of the box.
				RenderState.fillRect(708 + -1085278935 * FrameCounter.xPadding, 4, 50, 16, 0);
				canvas2.drawCentered(ScriptPrefixes.cancelLabel, 25 + (708 + FrameCounter.xPadding * -1085278935), 16, 16777215, -1);
				// -873779075 is -1 times the 873779075 used at the hover store below, so this
				// resets the hovered index to -1 in the same encoding every frame. An index
				// survives only if the grid loop finds a hovered, selectable cell.
				FrameCounter.hoveredWorldIndex = -873779075;
				if (ChunkValidator.buffers != null) {
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
					// The starting grid is 765 / 89 - 1 = 7 columns by 480 / 20 = 24 rows of 88 by
					// 19 cells. The loop then shrinks it toward the world count. For example, with
					// 50 worlds it shrinks to 6 by 22, then 5 by 20, then 4 by 18, then 3 by 17.
					// It stops there, because a pass changes nothing and 51 cells still fit all 50
					// worlds.
					int cellWidth = 88;
					int cellHeight = 19;
					int columns = 765 / (cellWidth + 1) - 1;
					int rows = 480 / (1 + cellHeight);
					// shrink the grid until it no longer has more cells than needed
					while (true) {
						int previousRows = rows;
						int previousColumns = columns;
						// Each pass first drops a column, then a row, then possibly a second row,
						// but only when the smaller grid still holds every world. A pass with no
						// change in either count ends the loop.
						if (rows * (columns - 1) >= Item2.worldCount * -1109260753) {
							if (guard <= 466951016) {
								throw new IllegalStateException();
							}
							--columns;
						}
						if ((rows - 1) * columns >= Item2.worldCount * -1109260753) {
							if (guard <= 466951016) {
								throw new IllegalStateException();
							}
							--rows;
						}
						if (columns * (rows - 1) >= -1109260753 * Item2.worldCount) {
							if (guard <= 466951016) {
								return;
							}
							--rows;
						}
						if (previousRows == rows) {
							if (guard <= 466951016) {
								throw new IllegalStateException();
							}
							if (columns == previousColumns) {
								break;
							}
						}
					}
					// Gaps between cells share the spare width and height and are capped at 5
					// pixels. With 3 columns of 17 rows: (765 - 264) / 4 = 125 is capped to 5, and
					// (480 - 323) / 18 = 8 is also capped to 5.
					int columnGap = (765 - columns * cellWidth) / (1 + columns);
					if (columnGap > 5) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						columnGap = 5;
					}
					int rowGap = (480 - cellHeight * rows) / (rows + 1);
					if (rowGap > 5) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						rowGap = 5;
					}
					// The margins centre the grid block. Continuing the example: (765 - 264 - 10)
					// / 2 = 245 across, and (480 - 323 - 80) / 2 = 38 down from the 23-pixel
					// header.
					int gridOffsetX = (765 - cellWidth * columns - (columns - 1) * columnGap) / 2;
					int gridOffsetY = (480 - rows * cellHeight - rowGap * (rows - 1)) / 2;
					// The page count is the number of world columns beyond those that fit on
					// screen: ceil(worlds / rows) - columns. For 50 worlds in 17 rows by 3 columns
					// that is 66 / 17 - 3 = 0, so no right arrow is drawn.
					FrameCounter.worldSelectPageCount = ((rows + Item2.worldCount * -1109260753 - 1) / rows - columns) * -1876161351;
					if (null != SearchResults.leftArrowSprite) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						// The left arrow shows only once the list has scrolled. It sits 8 pixels
						// from the canvas's left edge and is centred on the canvas height, not on
						// the 765 by 480 layout.
						if (FrameCounter.worldSelectPage * 838409867 > 0) {
							SearchResults.leftArrowSprite.drawAt(8, -1573146665 * LevelCounter.canvasHeight / 2 - SearchResults.leftArrowSprite.height / 2);
						}
					}
					if (ParamReader.rightArrowSprite != null) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						// The right arrow shows while more columns remain past the current page.
						// It is placed 8 pixels in from the canvas's right edge.
						if (FrameCounter.worldSelectPage * 838409867 < FrameCounter.worldSelectPageCount * -94881399) {
							ParamReader.rightArrowSprite.drawAt(DayCounter.canvasWidth * 1829552079 - ParamReader.rightArrowSprite.width - 8, -1573146665 * LevelCounter.canvasHeight / 2 - ParamReader.rightArrowSprite.height / 2);
						}
					}
					// Cells are filled column by column. Y grows by cellHeight + rowGap for each
					// world, and after `rows` worlds it resets to the top while x moves one column
					// right.
					int cellY = 23 + gridOffsetY;
					int cellX = FrameCounter.xPadding * -1085278935 + gridOffsetX;
					int rowInColumn = 0;
					boolean hovering = false;
					// worldSelectPage counts whole columns scrolled, not screens. The first world
					// drawn is therefore rows * page; for example, page 2 with 17 rows starts at
					// world 34.
					int currentColumn = 838409867 * FrameCounter.worldSelectPage;
					int worldIndex = rows * currentColumn;
					while (worldIndex < -1109260753 * Item2.worldCount) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						// The loop ends either at the end of the world array or when the next
						// column would fall past the visible column count.
						if (currentColumn - 838409867 * FrameCounter.worldSelectPage < columns) {
							Item2 world = Item2.worlds[worldIndex];
							boolean selectable = true;
							// A population of -1 shows the offline label, and anything above 1980
							// shows the full label. Both cases make the cell unselectable, so it
							// is never highlighted or given a tooltip.
							String populationText = Integer.toString(world.population * 997157235);
							if (997157235 * world.population == -1) {
								if (guard <= 466951016) {
									throw new IllegalStateException();
								}
								populationText = ScriptPrefixes.offlineLabel;
								selectable = false;
							} else if (world.population * 997157235 > 1980) {
								populationText = ScriptPrefixes.fullLabel;
								selectable = false;
							}
							// The sprite base is chosen by the first matching type, in this order:
							// PvP 6, Deadman 4, beta 2, otherwise 0. One is added for members-only
							// worlds. Only Deadman worlds draw their id in 0xFF0000 red instead of
							// black.
							int idColor = 0;
							int spriteIndex;
							if (world.isPvp((byte) -24)) {
								if (guard <= 466951016) {
									throw new IllegalStateException();
								}
								if (world.isMembersOnly(858641980)) {
									if (guard <= 466951016) {
										throw new IllegalStateException();
									}
									spriteIndex = 7;
								} else {
									spriteIndex = 6;
								}
							} else if (world.isDeadman(-1262281013)) {
								if (guard <= 466951016) {
									throw new IllegalStateException();
								}
								idColor = 16711680;
								if (world.isMembersOnly(858641980)) {
									if (guard <= 466951016) {
										throw new IllegalStateException();
									}
									spriteIndex = 5;
								} else {
									spriteIndex = 4;
								}
							} else if (world.isBeta(2080738289)) {
								if (guard <= 466951016) {
									throw new IllegalStateException();
								}
								if (world.isMembersOnly(858641980)) {
									if (guard <= 466951016) {
										throw new IllegalStateException();
									}
									spriteIndex = 3;
								} else {
									spriteIndex = 2;
								}
							} else {
								if (world.isMembersOnly(858641980)) {
									if (guard <= 466951016) {
										throw new IllegalStateException();
									}
									spriteIndex = 1;
								} else {
									spriteIndex = 0;
								}
							}
							// A cell counts as hovered when the mouse lies in the half-open box
							// [cellX, cellX + 88) by [cellY, cellY + 19). Only a hovered,
							// selectable cell records its index, sets hovering and is drawn
							// blended; every other case uses drawPlain.
							if (-180428827 * MouseHandler.mouseX >= cellX && 97221829 * MouseHandler.mouseY >= cellY) {
								if (guard <= 466951016) {
									throw new IllegalStateException();
								}
								if (-180428827 * MouseHandler.mouseX < cellWidth + cellX) {
									if (guard <= 466951016) {
										return;
									}
									if (MouseHandler.mouseY * 97221829 < cellHeight + cellY && selectable) {
										FrameCounter.hoveredWorldIndex = worldIndex * 873779075;
										hovering = true;
										ChunkValidator.buffers[spriteIndex].drawBlended(cellX, cellY, 128, 16777215);
									} else {
										ChunkValidator.buffers[spriteIndex].drawPlain(cellX, cellY);
									}
								} else {
									ChunkValidator.buffers[spriteIndex].drawPlain(cellX, cellY);
								}
							} else {
								ChunkValidator.buffers[spriteIndex].drawPlain(cellX, cellY);
							}
							// The flag is indexed by 8 for members worlds plus world.location, so
							// the flag group must cover location + 8 for every members world. It
							// is drawn 29 pixels into the cell.
							if (null != PacketSender.flagSprites) {
								if (guard <= 466951016) {
									throw new IllegalStateException();
								}
								Slot[] flags = PacketSender.flagSprites;
								int flagOffset;
								if (world.isMembersOnly(858641980)) {
									if (guard <= 466951016) {
										throw new IllegalStateException();
									}
									flagOffset = 8;
								}
								else {
									flagOffset = 0;
								}
								flags[flagOffset + world.location * 1450881291].drawAt(cellX + 29, cellY);
							}
							// The id is centred 15 pixels in and the population 60 pixels in. Both
							// use a baseline 5 pixels below the cell's vertical middle.
							canvas1.drawCentered(Integer.toString(world.id * 974966281), 15 + cellX, 5 + (cellY + cellHeight / 2), idColor, -1);
							canvas2.drawCentered(populationText, 60 + cellX, 5 + (cellHeight / 2 + cellY), 268435455, -1);
							cellY += rowGap + cellHeight;
							++rowInColumn;
							// After the last row of a column, the row counter and y reset and x
							// moves one cell plus gap to the right. currentColumn then feeds the
							// visible-columns check above.
							if (rowInColumn >= rows) {
								if (guard <= 466951016) {
									throw new IllegalStateException();
								}
								rowInColumn = 0;
								cellY = 23 + gridOffsetY;
								cellX += cellWidth + columnGap;
								++currentColumn;
							}
							++worldIndex;
						} else {
							if (guard <= 466951016) {
								throw new IllegalStateException();
							}
							break;
						}
					}
					// The tooltip shows the hovered world's activity text, reading the index
					// stored during the loop. Its width is the text width + 6 and its height is
					// the ascent + 8, and it is centred on the mouse x.
					if (hovering) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						int tooltipWidth = canvas2.stringWidth(Item2.worlds[1218721579 * FrameCounter.hoveredWorldIndex].activity) + 6;
						int tooltipHeight = 8 + canvas2.ascent;
						int tooltipY = 25 + MouseHandler.mouseY * 97221829;
						// The tooltip normally sits 25 pixels below the mouse and flips above it
						// if it would pass y 480. For example, with mouseY 470 and height 20, 495
						// + 20 > 480, so it moves to 470 - 25 - 20 = 425.
						if (tooltipHeight + tooltipY > 480) {
							if (guard <= 466951016) {
								throw new IllegalStateException();
							}
							tooltipY = MouseHandler.mouseY * 97221829 - 25 - tooltipHeight;
						}
						RenderState.fillRect(-180428827 * MouseHandler.mouseX - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 16777120);
						RenderState.drawRect(MouseHandler.mouseX * -180428827 - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 0);
						canvas2.drawCentered(Item2.worlds[1218721579 * FrameCounter.hoveredWorldIndex].activity, MouseHandler.mouseX * -180428827, tooltipY + canvas2.ascent + 4, 0, -1);
					}
				}
				// Copies the finished frame from the shared buffer to the screen at the origin.
				// The return then keeps the title screen from painting over it.
				CollisionMap.sharedBuffer.drawFull(0, 0, -1952064900);
				return;
			}
			// The title art is drawn first so that everything below lands on top of it. The second
			// image and the logo both centre on x + 382, and the logo is pulled left by half its
			// width.
			TitleSprite.sprite.drawPlain(FrameCounter.xPadding * -1085278935, 0);
			TitleImage.image.drawPlain(382 + FrameCounter.xPadding * -1085278935, 0);
			LogoSprite.sprite.drawAt(382 + -1085278935 * FrameCounter.xPadding - LogoSprite.sprite.width / 2, 18);
			// The loading bar runs only for game states 0 and 5. Any other state breaks out of the
			// labelled block before drawing anything.
			loadingBar: {
				if (0 != client.gameState * -1513198459) {
					if (5 != -1513198459 * client.gameState) {
						break loadingBar;
					}
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
				}
				int offsetY = 20;
				canvas1.drawCentered(ScriptPrefixes.loadingTitle, 180 + -1106370935 * FrameCounter.loginBoxX, 245 - offsetY, 16777215, -1);
				int barY = 253 - offsetY;
				// The bar is a 304 by 34 outline with a 302 by 32 black inset. Its filled part is
				// loadingProgress pixels wide and the rest covers 300 - progress, so progress is a
				// pixel count from 0 to 300. For example, 150 fills exactly half.
				RenderState.drawRect(180 + -1106370935 * FrameCounter.loginBoxX - 152, barY, 304, 34, 9179409);
				RenderState.drawRect(-1106370935 * FrameCounter.loginBoxX + 180 - 151, 1 + barY, 302, 32, 0);
				RenderState.fillRect(180 + FrameCounter.loginBoxX * -1106370935 - 150, barY + 2, 520595035 * FrameCounter.loadingProgress, 30, 9179409);
				RenderState.fillRect(FrameCounter.loginBoxX * -1106370935 + 180 - 150 + FrameCounter.loadingProgress * 520595035, 2 + barY, 300 - FrameCounter.loadingProgress * 520595035, 30, 0);
				canvas1.drawCentered(FrameCounter.loadingText, -1106370935 * FrameCounter.loginBoxX + 180, 276 - offsetY, 16777215, -1);
			}
			// State 20 shows three yellow message lines from y 201, 15 apart. Unless loginIndex is
			// 4, it also shows the username and password lines at y 223 and 238.
			if (client.gameState * -1513198459 == 20) {
				if (guard <= 466951016) {
					throw new IllegalStateException();
				}
				TitleBox.sprite.drawAt(180 + FrameCounter.loginBoxX * -1106370935 - TitleBox.sprite.width / 2, 271 - TitleBox.sprite.height / 2);
				int lineY = 201;
				canvas1.drawCentered(FrameCounter.messageLine1, -1106370935 * FrameCounter.loginBoxX + 180, lineY, 16776960, 0);
				lineY += 15;
				canvas1.drawCentered(FrameCounter.messageLine2, FrameCounter.loginBoxX * -1106370935 + 180, lineY, 16776960, 0);
				lineY += 15;
				canvas1.drawCentered(FrameCounter.messageLine3, FrameCounter.loginBoxX * -1106370935 + 180, lineY, 16776960, 0);
				lineY += 15;
				lineY += 7;
				if (FrameCounter.loginIndex * -857433701 != 4) {
					if (guard <= 466951016) {
						return;
					}
					canvas1.drawLeft(ScriptPrefixes.usernameLabel, 180 + FrameCounter.loginBoxX * -1106370935 - 110, lineY, 16777215, 0);
					int maxWidth = 200;
					String shownUsername;
					// When preferences.rememberUsername is set, the username is shown as one
					// asterisk per character instead of the real text.
					if (Archive.preferences.rememberUsername) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						int length = FrameCounter.username.length();
						char[] mask = new char[length];
						for (int charIndex = 0; charIndex < length; ++charIndex) {
							if (guard <= 466951016) {
								throw new IllegalStateException();
							}
							mask[charIndex] = '*';
						}
						shownUsername = new String(mask);
					}
					else {
						shownUsername = FrameCounter.username;
					}
					String visibleUsername;
					// Characters are cut from the end until the text fits in 200 pixels. State 20
					// shows the start of the name, while states 2 and 5 cut from the front and
					// keep the end visible.
					for (visibleUsername = shownUsername; canvas1.stringWidth(visibleUsername) > maxWidth; visibleUsername = visibleUsername.substring(0, visibleUsername.length() - 1)) {
						if (guard <= 466951016) {
							return;
						}
					}
					canvas1.drawLeft(RasterBase.decodeText(visibleUsername), 180 + FrameCounter.loginBoxX * -1106370935 - 70, lineY, 16777215, 0);
					lineY += 15;
					Canvas2 font = canvas1;
					String passwordLabel = ScriptPrefixes.passwordLabel;
					// The password is always shown as asterisks of equal length, and the label and
					// mask are drawn as a single string.
					int passwordLength = FrameCounter.password.length();
					char[] passwordMask = new char[passwordLength];
					for (int charIndex = 0; charIndex < passwordLength; ++charIndex) {
						if (guard <= 466951016) {
							return;
						}
						passwordMask[charIndex] = '*';
					}
					String maskedPassword = new String(passwordMask);
					font.drawLeft(passwordLabel + maskedPassword, -1106370935 * FrameCounter.loginBoxX + 180 - 108, lineY, 16777215, 0);
					lineY += 15;
				}
			}
			loginBox: {
				// The login box is drawn only in game states 10 and 11. It then branches on
				// loginIndex; values with no branch draw just the empty box.
				if (10 != -1513198459 * client.gameState) {
					if (guard <= 466951016) {
						return;
					}
					if (11 != client.gameState * -1513198459) {
						break loginBox;
					}
					if (guard <= 466951016) {
						return;
					}
				}
				TitleBox.sprite.drawAt(FrameCounter.loginBoxX * -1106370935, 171);
				if (0 == -857433701 * FrameCounter.loginIndex) {
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
					int lineY = 251;
					canvas1.drawCentered(ScriptPrefixes.welcomeText, FrameCounter.loginBoxX * -1106370935 + 180, lineY, 16776960, 0);
					lineY += 30;
					// Two-button states place their buttons 80 pixels either side of the box
					// centre. Each button sprite is drawn at centre - 73 and y - 20, and its label
					// is centred on the same point at y + 5.
					int leftButtonX = 180 + FrameCounter.loginBoxX * -1106370935 - 80;
					int buttonY = 291;
					AbstractRaster.rasterSource.drawAt(leftButtonX - 73, buttonY - 20);
					// drawLines here lays the label out inside the button's 144 by 40 area,
					// starting at the sprite's top-left corner.
					canvas1.drawLines(ScriptPrefixes.newUserLabel, leftButtonX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
					int rightButtonX = 80 + (-1106370935 * FrameCounter.loginBoxX + 180);
					AbstractRaster.rasterSource.drawAt(rightButtonX - 73, buttonY - 20);
					canvas1.drawLines(ScriptPrefixes.existingUserLabel, rightButtonX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
				}
				else if (FrameCounter.loginIndex * -857433701 == 1) {
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
					canvas1.drawCentered(FrameCounter.promptTitle, FrameCounter.loginBoxX * -1106370935 + 180, 201, 16776960, 0);
					int lineY = 236;
					canvas1.drawCentered(FrameCounter.messageLine1, 180 + -1106370935 * FrameCounter.loginBoxX, lineY, 16777215, 0);
					lineY += 15;
					canvas1.drawCentered(FrameCounter.messageLine2, -1106370935 * FrameCounter.loginBoxX + 180, lineY, 16777215, 0);
					lineY += 15;
					canvas1.drawCentered(FrameCounter.messageLine3, -1106370935 * FrameCounter.loginBoxX + 180, lineY, 16777215, 0);
					lineY += 15;
					int leftButtonX = 180 + FrameCounter.loginBoxX * -1106370935 - 80;
					int buttonY = 321;
					AbstractRaster.rasterSource.drawAt(leftButtonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.confirmLabel, leftButtonX, 5 + buttonY, 16777215, 0);
					int rightButtonX = 80 + (180 + FrameCounter.loginBoxX * -1106370935);
					AbstractRaster.rasterSource.drawAt(rightButtonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.cancelLabel, rightButtonX, 5 + buttonY, 16777215, 0);
				}
				else if (-857433701 * FrameCounter.loginIndex == 2) {
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
					int lineY = 201;
					// State 2 centres every element on loginBoxCenterX rather than loginBoxX +
					// 180, so it moves only when the derivation at the top of the method changes.
					canvas1.drawCentered(FrameCounter.messageLine1, -1987201491 * ArrayComparator.loginBoxCenterX, lineY, 16776960, 0);
					lineY += 15;
					canvas1.drawCentered(FrameCounter.messageLine2, ArrayComparator.loginBoxCenterX * -1987201491, lineY, 16776960, 0);
					lineY += 15;
					canvas1.drawCentered(FrameCounter.messageLine3, -1987201491 * ArrayComparator.loginBoxCenterX, lineY, 16776960, 0);
					lineY += 15;
					lineY += 7;
					canvas1.drawLeft(ScriptPrefixes.usernameLabel, -1987201491 * ArrayComparator.loginBoxCenterX - 110, lineY, 16777215, 0);
					int maxWidth = 200;
					String shownUsername;
					if (Archive.preferences.rememberUsername) {
						int length = FrameCounter.username.length();
						char[] mask = new char[length];
						for (int charIndex = 0; charIndex < length; ++charIndex) {
							mask[charIndex] = '*';
						}
						shownUsername = new String(mask);
					}
					else {
						shownUsername = FrameCounter.username;
					}
					// Trimming from the front keeps the end of a long username in view, next to
					// where the cursor is drawn.
					for (shownUsername = shownUsername; canvas1.stringWidth(shownUsername) > maxWidth; shownUsername = shownUsername.substring(1)) {
					}
					String usernameText = RasterBase.decodeText(shownUsername);
					boolean usernameFocused;
					// currentLoginField 0 focuses the username and 1 the password. Any other value
					// leaves both without a cursor.
					if (FrameCounter.currentLoginField * -1323916819 == 0) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						usernameFocused = true;
					}
					else {
						usernameFocused = false;
					}
					boolean cursorVisible;
					// The cursor blinks: it shows for 20 of every 40 cycles, so cycle 15 shows it
					// and cycle 25 hides it. It is added as a colour tag followed by the pipe
					// text.
					if (client.cycle * 1080568465 % 40 < 20) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						cursorVisible = true;
					}
					else {
						cursorVisible = false;
					}
					String cursorText;
					if (usernameFocused & cursorVisible) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						cursorText = ScriptHandler.colTag(16776960) + ScriptHandler.pipe;
					}
					else {
						cursorText = "";
					}
					canvas1.drawLeft(usernameText + cursorText, -1987201491 * ArrayComparator.loginBoxCenterX - 70, lineY, 16777215, 0);
					lineY += 15;
					Canvas2 font = canvas1;
					String passwordLabel = ScriptPrefixes.passwordLabel;
					int passwordLength = FrameCounter.password.length();
					char[] passwordMask = new char[passwordLength];
					for (int charIndex = 0; charIndex < passwordLength; ++charIndex) {
						passwordMask[charIndex] = '*';
					}
					String maskedPassword = new String(passwordMask);
					String passwordText = passwordLabel + maskedPassword;
					boolean passwordFocused;
					if (1 == FrameCounter.currentLoginField * -1323916819) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						passwordFocused = true;
					}
					else {
						passwordFocused = false;
					}
					boolean passwordCursorVisible;
					if (1080568465 * client.cycle % 40 < 20) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						passwordCursorVisible = true;
					}
					else {
						passwordCursorVisible = false;
					}
					String passwordCursorText;
					if (passwordFocused & passwordCursorVisible) {
						if (guard <= 466951016) {
							return;
						}
						passwordCursorText = ScriptHandler.colTag(16776960) + ScriptHandler.pipe;
					}
					else {
						passwordCursorText = "";
					}
					font.drawLeft(passwordText + passwordCursorText, ArrayComparator.loginBoxCenterX * -1987201491 - 108, lineY, 16777215, 0);
					lineY += 15;
					int checkboxY = 277;
					int checkboxX = -1987201491 * ArrayComparator.loginBoxCenterX - 117;
					// Each checkbox sprite is chosen by selectLoader from its checked and hovered
					// states. The first box reflects client.rememberUsername and the second
					// preferences.rememberUsername, and each label sits 5 pixels right of its box
					// with a baseline 13 pixels lower.
					Slot checkbox = PacketType.selectLoader(client.rememberUsername, FrameCounter.rememberUsernameHovered, -1999354479);
					checkbox.drawAt(checkboxX, checkboxY);
					int labelX = checkboxX + (checkbox.width + 5);
					canvas2.drawLeft(ScriptPrefixes.rememberUsernameLabel, labelX, checkboxY + 13, 16776960, 0);
					checkboxX = 24 + -1987201491 * ArrayComparator.loginBoxCenterX;
					checkbox = PacketType.selectLoader(Archive.preferences.rememberUsername, FrameCounter.hideUsernameHovered, -1357959501);
					checkbox.drawAt(checkboxX, checkboxY);
					labelX = checkboxX + (5 + checkbox.width);
					canvas2.drawLeft(ScriptPrefixes.hideUsernameLabel, labelX, 13 + checkboxY, 16776960, 0);
					checkboxY += 15;
					int leftButtonX = ArrayComparator.loginBoxCenterX * -1987201491 - 80;
					int buttonY = 321;
					AbstractRaster.rasterSource.drawAt(leftButtonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.loginLabel, leftButtonX, buttonY + 5, 16777215, 0);
					int rightButtonX = -1987201491 * ArrayComparator.loginBoxCenterX + 80;
					AbstractRaster.rasterSource.drawAt(rightButtonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.cancelLabel, rightButtonX, 5 + buttonY, 16777215, 0);
					int linkY = 357;
					// bottomLinkMode 2 selects the alternate link text. Every other value,
					// including unset ones, falls back to the default text.
					switch(-1223310887 * FrameCounter.bottomLinkMode) {
					case 2:
						ObjectRenderer.bottomLinkText = ScriptPrefixes.alternateBottomLink;
						break;
					default:
						ObjectRenderer.bottomLinkText = ScriptPrefixes.defaultBottomLink;
					}
					// Both Rects are rebuilt on every frame in this state from the centre x, a
					// text width, y 357 and height 11. The second one always measures
					// alternateLinkText, whichever text is displayed.
					FrameCounter.bottomLinkArea = new Rect(ArrayComparator.loginBoxCenterX * -1987201491, canvas2.stringWidth(ObjectRenderer.bottomLinkText), linkY, 11);
					CacheUtil.pendingQueue = new Rect(ArrayComparator.loginBoxCenterX * -1987201491, canvas2.stringWidth(ScriptPrefixes.alternateLinkText), linkY, 11);
					canvas2.drawCentered(ObjectRenderer.bottomLinkText, ArrayComparator.loginBoxCenterX * -1987201491, linkY, 16777215, 0);
				}
				else if (-857433701 * FrameCounter.loginIndex == 3) {
					if (guard <= 466951016) {
						return;
					}
					int lineY = 201;
					canvas1.drawCentered(ScriptPrefixes.errorTitle, 180 + FrameCounter.loginBoxX * -1106370935, lineY, 16776960, 0);
					lineY += 20;
					canvas2.drawCentered(ScriptPrefixes.errorLine1, FrameCounter.loginBoxX * -1106370935 + 180, lineY, 16776960, 0);
					lineY += 15;
					canvas2.drawCentered(ScriptPrefixes.errorLine2, -1106370935 * FrameCounter.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 15;
					int topButtonX = FrameCounter.loginBoxX * -1106370935 + 180;
					int topButtonY = 276;
					AbstractRaster.rasterSource.drawAt(topButtonX - 73, topButtonY - 20);
					canvas3.drawCentered(ScriptPrefixes.retryLabel, topButtonX, 5 + topButtonY, 16777215, 0);
					int bottomButtonX = 180 + -1106370935 * FrameCounter.loginBoxX;
					int bottomButtonY = 326;
					AbstractRaster.rasterSource.drawAt(bottomButtonX - 73, bottomButtonY - 20);
					canvas3.drawCentered(ScriptPrefixes.recoverLabel, bottomButtonX, bottomButtonY + 5, 16777215, 0);
				}
				else if (4 == -857433701 * FrameCounter.loginIndex) {
					canvas1.drawCentered(ScriptPrefixes.codeTitle, -1106370935 * FrameCounter.loginBoxX + 180, 201, 16776960, 0);
					int lineY = 236;
					canvas1.drawCentered(FrameCounter.messageLine1, FrameCounter.loginBoxX * -1106370935 + 180, lineY, 16777215, 0);
					lineY += 15;
					canvas1.drawCentered(FrameCounter.messageLine2, FrameCounter.loginBoxX * -1106370935 + 180, lineY, 16777215, 0);
					lineY += 15;
					canvas1.drawCentered(FrameCounter.messageLine3, 180 + FrameCounter.loginBoxX * -1106370935, lineY, 16777215, 0);
					lineY += 15;
					Canvas2 font = canvas1;
					String codeLabel = ScriptPrefixes.codeLabel;
					int codeLength = FrameCounter.securityCode.length();
					char[] codeMask = new char[codeLength];
					for (int charIndex = 0; charIndex < codeLength; ++charIndex) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						codeMask[charIndex] = '*';
					}
					String maskedCode = new String(codeMask);
					String cursorText;
					if (client.cycle * 1080568465 % 40 < 20) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						cursorText = ScriptHandler.colTag(16776960) + ScriptHandler.pipe;
					}
					else {
						cursorText = "";
					}
					String codeText = codeLabel + maskedCode + cursorText;
					font.drawLeft(codeText, FrameCounter.loginBoxX * -1106370935 + 180 - 108, lineY, 16777215, 0);
					// The code line sits at y 281. Stepping back 8 puts the heading at 273, level
					// with it but 9 pixels right of centre, and the checkbox label then follows at
					// 288.
					lineY -= 8;
					canvas1.drawLeft(ScriptPrefixes.checkboxHeading, 180 + FrameCounter.loginBoxX * -1106370935 - 9, lineY, 16776960, 0);
					lineY += 15;
					canvas1.drawLeft(ScriptPrefixes.checkboxLabel, -1106370935 * FrameCounter.loginBoxX + 180 - 9, lineY, 16776960, 0);
					// The checkbox sits 15 pixels after the label text. Subtracting the ascent
					// aligns its top with the top of the label's glyphs.
					int checkboxX = FrameCounter.loginBoxX * -1106370935 + 180 - 9 + canvas1.stringWidth(ScriptPrefixes.checkboxLabel) + 15;
					int checkboxY = lineY - canvas1.ascent;
					Slot checkbox;
					// optionChecked selects between the two preloaded sprites,
					// CollisionMap.cachedRegion and RadioSprite.loadedSprite. Neither is loaded
					// here, so both must already be set before state 4 is drawn.
					if (FrameCounter.optionChecked) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						checkbox = CollisionMap.cachedRegion;
					}
					else {
						checkbox = RadioSprite.loadedSprite;
					}
					checkbox.drawAt(checkboxX, checkboxY);
					lineY += 15;
					int leftButtonX = 180 + FrameCounter.loginBoxX * -1106370935 - 80;
					int buttonY = 321;
					AbstractRaster.rasterSource.drawAt(leftButtonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.confirmLabel, leftButtonX, 5 + buttonY, 16777215, 0);
					int rightButtonX = 180 + FrameCounter.loginBoxX * -1106370935 + 80;
					AbstractRaster.rasterSource.drawAt(rightButtonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.cancelLabel, rightButtonX, 5 + buttonY, 16777215, 0);
					canvas2.drawCentered(ScriptPrefixes.codeHelpText, FrameCounter.loginBoxX * -1106370935 + 180, 36 + buttonY, 255, 0);
				}
				else if (5 == FrameCounter.loginIndex * -857433701) {
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
					canvas1.drawCentered(ScriptPrefixes.recoveryTitle, -1106370935 * FrameCounter.loginBoxX + 180, 201, 16776960, 0);
					int lineY = 221;
					canvas3.drawCentered(FrameCounter.messageLine1, -1106370935 * FrameCounter.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 15;
					canvas3.drawCentered(FrameCounter.messageLine2, -1106370935 * FrameCounter.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 15;
					canvas3.drawCentered(FrameCounter.messageLine3, FrameCounter.loginBoxX * -1106370935 + 180, lineY, 16776960, 0);
					lineY += 15;
					lineY += 14;
					canvas1.drawLeft(ScriptPrefixes.recoveryInputLabel, FrameCounter.loginBoxX * -1106370935 + 180 - 145, lineY, 16777215, 0);
					// State 5 gives its input a narrower 174-pixel limit and draws it 34 pixels
					// left of centre. Like state 2, it trims from the front.
					int maxWidth = 174;
					String shownUsername;
					if (Archive.preferences.rememberUsername) {
						int length = FrameCounter.username.length();
						char[] mask = new char[length];
						for (int charIndex = 0; charIndex < length; ++charIndex) {
							if (guard <= 466951016) {
								throw new IllegalStateException();
							}
							mask[charIndex] = '*';
						}
						shownUsername = new String(mask);
					}
					else {
						shownUsername = FrameCounter.username;
					}
					for (shownUsername = shownUsername; canvas1.stringWidth(shownUsername) > maxWidth; shownUsername = shownUsername.substring(1)) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
					}
					String usernameText = RasterBase.decodeText(shownUsername);
					String cursorText;
					if (1080568465 * client.cycle % 40 < 20) {
						if (guard <= 466951016) {
							throw new IllegalStateException();
						}
						cursorText = ScriptHandler.colTag(16776960) + ScriptHandler.pipe;
					}
					else {
						cursorText = "";
					}
					canvas1.drawLeft(usernameText + cursorText, FrameCounter.loginBoxX * -1106370935 + 180 - 34, lineY, 16777215, 0);
					lineY += 15;
					int leftButtonX = 180 + -1106370935 * FrameCounter.loginBoxX - 80;
					int buttonY = 321;
					AbstractRaster.rasterSource.drawAt(leftButtonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.recoverySubmitLabel, leftButtonX, 5 + buttonY, 16777215, 0);
					int rightButtonX = 80 + (FrameCounter.loginBoxX * -1106370935 + 180);
					AbstractRaster.rasterSource.drawAt(rightButtonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.backLabel, rightButtonX, buttonY + 5, 16777215, 0);
					canvas2.drawCentered(ScriptPrefixes.alternateLinkText, ArrayComparator.loginBoxCenterX * -1987201491, 356, 268435455, 0);
				}
				else if (6 == -857433701 * FrameCounter.loginIndex) {
					int lineY = 201;
					canvas1.drawCentered(FrameCounter.messageLine1, 180 + -1106370935 * FrameCounter.loginBoxX, lineY, 16776960, 0);
					lineY += 15;
					canvas1.drawCentered(FrameCounter.messageLine2, -1106370935 * FrameCounter.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 15;
					canvas1.drawCentered(FrameCounter.messageLine3, 180 + -1106370935 * FrameCounter.loginBoxX, lineY, 16776960, 0);
					lineY += 15;
					int buttonX = FrameCounter.loginBoxX * -1106370935 + 180;
					int buttonY = 321;
					AbstractRaster.rasterSource.drawAt(buttonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.backLabel, buttonX, buttonY + 5, 16777215, 0);
				}
				else if (FrameCounter.loginIndex * -857433701 == 7) {
					if (guard <= 466951016) {
						throw new IllegalStateException();
					}
					int lineY = 216;
					canvas1.drawCentered(ScriptPrefixes.noticeTitle, -1106370935 * FrameCounter.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 15;
					canvas3.drawCentered(ScriptPrefixes.noticeLine1, -1106370935 * FrameCounter.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 15;
					canvas3.drawCentered(ScriptPrefixes.noticeLine2, 180 + FrameCounter.loginBoxX * -1106370935, lineY, 16776960, 0);
					lineY += 15;
					int leftButtonX = -1106370935 * FrameCounter.loginBoxX + 180 - 80;
					int buttonY = 321;
					AbstractRaster.rasterSource.drawAt(leftButtonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.noticeButtonLabel, leftButtonX, buttonY + 5, 16777215, 0);
					int rightButtonX = 180 + -1106370935 * FrameCounter.loginBoxX + 80;
					AbstractRaster.rasterSource.drawAt(rightButtonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.backLabel, rightButtonX, 5 + buttonY, 16777215, 0);
				}
				else if (8 == -857433701 * FrameCounter.loginIndex) {
					int lineY = 216;
					canvas1.drawCentered(ScriptPrefixes.warningTitle, FrameCounter.loginBoxX * -1106370935 + 180, lineY, 16776960, 0);
					lineY += 15;
					canvas3.drawCentered(ScriptPrefixes.warningLine1, 180 + FrameCounter.loginBoxX * -1106370935, lineY, 16776960, 0);
					lineY += 15;
					canvas3.drawCentered(ScriptPrefixes.warningLine2, FrameCounter.loginBoxX * -1106370935 + 180, lineY, 16776960, 0);
					lineY += 15;
					int leftButtonX = -1106370935 * FrameCounter.loginBoxX + 180 - 80;
					int buttonY = 321;
					AbstractRaster.rasterSource.drawAt(leftButtonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.warningButtonLabel, leftButtonX, buttonY + 5, 16777215, 0);
					int rightButtonX = 80 + (180 + -1106370935 * FrameCounter.loginBoxX);
					AbstractRaster.rasterSource.drawAt(rightButtonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.backLabel, rightButtonX, 5 + buttonY, 16777215, 0);
				}
				else if (-857433701 * FrameCounter.loginIndex == 12) {
					if (guard <= 466951016) {
						return;
					}
					int lineY = 201;
					String firstLine = "";
					String secondLine = "";
					String thirdLine = "";
					// Unknown message types leave all three lines empty and call setDisplayMode
					// instead.
					switch(1751945439 * FrameCounter.messageType) {
					case 0:
						firstLine = ScriptPrefixes.firstMessageTitle;
						secondLine = ScriptPrefixes.firstMessageLine1;
						thirdLine = ScriptPrefixes.firstMessageLine2;
						break;
					case 1:
						firstLine = ScriptPrefixes.secondMessageTitle;
						secondLine = ScriptPrefixes.secondMessageLine1;
						thirdLine = ScriptPrefixes.secondMessageLine2;
						break;
					default:
						RegionMode.setDisplayMode(false, -2072998813);
					}
					canvas1.drawCentered(firstLine, -1106370935 * FrameCounter.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 15;
					canvas3.drawCentered(secondLine, -1106370935 * FrameCounter.loginBoxX + 180, lineY, 16776960, 0);
					lineY += 15;
					canvas3.drawCentered(thirdLine, FrameCounter.loginBoxX * -1106370935 + 180, lineY, 16776960, 0);
					lineY += 15;
					int topButtonX = FrameCounter.loginBoxX * -1106370935 + 180;
					int topButtonY = 276;
					AbstractRaster.rasterSource.drawAt(topButtonX - 73, topButtonY - 20);
					canvas1.drawCentered(ScriptPrefixes.messageButtonLabel, topButtonX, 5 + topButtonY, 16777215, 0);
					int bottomButtonX = 180 + -1106370935 * FrameCounter.loginBoxX;
					int bottomButtonY = 326;
					AbstractRaster.rasterSource.drawAt(bottomButtonX - 73, bottomButtonY - 20);
					canvas1.drawCentered(ScriptPrefixes.backLabel, bottomButtonX, bottomButtonY + 5, 16777215, 0);
				}
				else if (FrameCounter.loginIndex * -857433701 == 24) {
					int lineY = 221;
					canvas1.drawCentered(FrameCounter.messageLine1, 180 + -1106370935 * FrameCounter.loginBoxX, lineY, 16777215, 0);
					lineY += 15;
					canvas1.drawCentered(FrameCounter.messageLine2, 180 + -1106370935 * FrameCounter.loginBoxX, lineY, 16777215, 0);
					lineY += 15;
					canvas1.drawCentered(FrameCounter.messageLine3, -1106370935 * FrameCounter.loginBoxX + 180, lineY, 16777215, 0);
					lineY += 15;
					int buttonX = 180 + -1106370935 * FrameCounter.loginBoxX;
					int buttonY = 301;
					AbstractRaster.rasterSource.drawAt(buttonX - 73, buttonY - 20);
					canvas1.drawCentered(ScriptPrefixes.okLabel, buttonX, 5 + buttonY, 16777215, 0);
				}
			}
			// From game state 10 onward, the current clip is saved, limited to the 765-wide area
			// over the full canvas height, and restored afterward. Restoring it stops the clip
			// from affecting the icon and button drawn next.
			if (client.gameState * -1513198459 >= 10) {
				int[] clip = new int[4];
				RenderState.saveClip(clip);
				RenderState.setClip(FrameCounter.xPadding * -1085278935, 0, 765 + -1085278935 * FrameCounter.xPadding, -1573146665 * LevelCounter.canvasHeight);
				// Flames are updated twice per frame with the current cycle. One call uses x - 22
				// on the left, and the other uses x + 765 + 22 - 128 = x + 659 on the right.
				FrameCounter.titleAnimation.updateFlames(-1085278935 * FrameCounter.xPadding - 22, client.cycle * 1080568465, -938798150);
				FrameCounter.titleAnimation.updateFlames(22 + (765 + -1085278935 * FrameCounter.xPadding) - 128, client.cycle * 1080568465, -1674711495);
				RenderState.restoreClip(clip);
			}
			// The mute icon: 1 when title music is turned off, 0 otherwise.
			Slot[] icons = NodeComparator.pool;
			// Index 1 is chosen only when preferences.resizable is true. The chosen icon is drawn
			// 40 pixels in from the right edge of the 765 area at y 463, so the pool must hold at
			// least two sprites.
			int iconIndex;
			if (Archive.preferences.resizable) {
				if (guard <= 466951016) {
					throw new IllegalStateException();
				}
				iconIndex = 1;
			}
			else {
				iconIndex = 0;
			}
			icons[iconIndex].drawAt(FrameCounter.xPadding * -1085278935 + 765 - 40, 463);
			// The world button appears only above game state 5, and only while
			// PacketSender.activeCache is the same object as Tier.menuCache.
			if (-1513198459 * client.gameState > 5) {
				if (guard <= 466951016) {
					return;
				}
				if (PacketSender.activeCache == Tier.menuCache) {
					// On the first frame the button sprite is only loaded and nothing is drawn;
					// later frames draw it with the current world number. The smaller line shows
					// the loading label while TitleImage.pending is non-null, and the switch label
					// otherwise.
					if (null != ButtonSprite.worldButtonSprite) {
						if (guard <= 466951016) {
							return;
						}
						int buttonX = 5 + FrameCounter.xPadding * -1085278935;
						int buttonY = 463;
						int buttonWidth = 100;
						int buttonHeight = 35;
						ButtonSprite.worldButtonSprite.drawAt(buttonX, buttonY);
						canvas1.drawCentered(ScriptPrefixes.worldLabel + " " + client.worldId * 1846758827, buttonWidth / 2 + buttonX, buttonHeight / 2 + buttonY - 2, 16777215, 0);
						if (null != TitleImage.pending) {
							canvas2.drawCentered(ScriptPrefixes.loadingWorldsLabel, buttonWidth / 2 + buttonX, 12 + (buttonHeight / 2 + buttonY), 16777215, 0);
						}
						else {
							canvas2.drawCentered(ScriptPrefixes.switchWorldLabel, buttonX + buttonWidth / 2, buttonY + buttonHeight / 2 + 12, 16777215, 0);
						}
					}
					else {
						ButtonSprite.worldButtonSprite = RegionBounds.loadAsset(LocPlacer.spriteArchive, "sl_button", "", 1669030270);
					}
				}
			}
			return;
		}
		catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "id.q(" + ')');
		}
	}

	/**
	 * Same loop as decode but with no guard check and no exception wrapping. Opcodes go to
	 * decodeField until a 0 is read.
	 */
	public void decodeAll(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 45);

			if (0 == opcode) {
				return;
			}

			this.decodeField(buffer, opcode, 278377162);
		}
	}

	/**
	 * Identical in behaviour to decodeAll, since decodeField ignores the constant passed to it.
	 */
	public void decodeHeader(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -12);

			if (0 == opcode) {
				return;
			}

			this.decodeField(buffer, opcode, 1385631091);
		}
	}

	/**
	 * Identical in behaviour to decodeAll and decodeHeader. It keeps reading until a 0 opcode.
	 */
	public void decodeFooter(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 75);

			if (0 == opcode) {
				return;
			}

			this.decodeField(buffer, opcode, 425771874);
		}
	}

	/**
	 * Returns the stored index times its own multiplier. Callers should use this getter rather
	 * than the raw field, which holds the value scaled by the constant used at decode.
	 */
	@Override
	public int getIndex() {
		return -613999551 * this.index;
	}

	/**
	 * Applies this field's read multiplier, which is paired with the -86821505 used when decoding.
	 */
	@Override
	public int getLeastSignificantBit() {
		return 1319012991 * this.leastSignificantBit;
	}

	/**
	 * Applies this field's read multiplier, which is paired with the 364613677 used when decoding.
	 */
	@Override
	public int getMostSignificantBit() {
		return 1338326949 * this.mostSignificantBit;
	}
}
