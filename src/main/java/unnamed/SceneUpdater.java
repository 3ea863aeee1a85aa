/*
 * Turns a tree of widget components into pointer, keyboard and menu behaviour each time it runs,
 * and also holds a node whose four object references can be dropped in one call. processEntities
 * walks one level of a component array, keeping only entries whose parent id matches. It clips
 * each entry to its parent's rectangle and tests the live or last-pressed mouse position against
 * that clip. From there it adds menu entries, queues script events, advances key-binding timers
 * and updates the shared drag, hover and tooltip fields on client. It recurses into type 0
 * containers with the narrowed clip and scrolled offset. addPlayerMenuOptions builds the menu
 * entries for one hovered component, and getCaseFoldedIndex maps a character to an index that
 * records whether it was lowered.
 */
package unnamed;

public class SceneUpdater extends HashLinkNode {

	int pendingCount;
	int zoomLevel;
	CacheBlock cachedEntry;
	static int frameSequence;
	int regionX;
	int regionY;
	int regionWidth;
	int regionHeight;
	int scrollOffset;
	int bufferIndex;
	int colorMode;
	FrameSet sceneState;
	int overlayMode;
	int activeIndex;
	int elementCount;
	int widthHint;
	PacketBuffer renderer;
	int gestureFlag;
	SoundSample modelRef;
	int heightHint;
	int tickCounter;
	final static int MAX_SIZE = 19136896;
	int itemIndex;

	/**
	 * Nulls the scene state, cached entry, renderer and model references; every int field keeps
	 * its value.
	 */
	void clearFieldsWithFlag(byte dummy) {
		try {
			this.sceneState = null;
			this.cachedEntry = null;
			this.renderer = null;
			this.modelRef = null;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "gu.z(" + ')');
		}
	}

	/**
	 * Same effect as clearFieldsWithFlag, without the exception wrapping.
	 */
	void clearReferences() {
		this.sceneState = null;
		this.cachedEntry = null;
		this.renderer = null;
		this.modelRef = null;
	}

	/**
	 * Leaves every field at its Java default of zero or null.
	 */
	SceneUpdater() {
		try {
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "gu.<init>(" + ')');
		}
	}

	void releaseReferences() {
		this.sceneState = null;
		this.cachedEntry = null;
		this.renderer = null;
		this.modelRef = null;
	}

	void resetReferences() {
		this.sceneState = null;
		this.cachedEntry = null;
		this.renderer = null;
		this.modelRef = null;
	}

	/**
	 * Adds menu entries for one component. mouseX and mouseY are relative to the component's
	 * top-left corner, because processEntities passes the mouse position minus the component
	 * position. The op type first picks a single fixed entry. An inventory grid (type 2) then adds
	 * item entries for the slot under the pointer. A modern component adds either a target entry
	 * or its action entries.
	 */
	static final void addPlayerMenuOptions(ScriptDef component, int mouseX, int mouseY, int check) {
		try {
			// Op type 1 adds the component text with opcode 24, and types 3, 4, 5 and 6 map to
			// opcodes 26, 28, 29 and 30.
			if (1 == component.opType * -356920675) {
				MenuRenderer.addEntry(component.text, "", 24, 0, 0, component.id * -938462923, -1307833155);
			}

			if (2 == -356920675 * component.opType) {
				// Op type 2 adds its named entry only outside target-selection mode. A null name
				// from getNonBlankName adds nothing.
				if (!client.targetSelected) {
					String name = Alignment.getNonBlankName(component, -2142262886);
					if (null != name) {
						MenuRenderer.addEntry(name, ScriptHandler.colTag(65280) + component.nameSuffix, 25, 0, -1, component.id * -938462923, 319093732);
					}
				}
			}

			if (3 == -356920675 * component.opType) {
				MenuRenderer.addEntry(ScriptPrefixes.closeAction, "", 26, 0, 0, -938462923 * component.id, 566493937);
			}

			if (component.opType * -356920675 == 4) {
				MenuRenderer.addEntry(component.text, "", 28, 0, 0, component.id * -938462923, -1702249371);
			}

			if (5 == component.opType * -356920675) {
				MenuRenderer.addEntry(component.text, "", 29, 0, 0, -938462923 * component.id, 2044858551);
			}

			// Op type 6 is suppressed while client.pendingMenu is set.
			if (6 == -356920675 * component.opType && client.pendingMenu == null) {
				MenuRenderer.addEntry(component.text, "", 30, 0, -1, -938462923 * component.id, 1311862400);
			}

			if (2 == 1047333541 * component.type) {
				// slot counts cells row by row, so slot = row * width + column; with width 4, row
				// 1 column 2 is slot 6.
				int slot = 0;

				// inventory grid: one 32x32 cell per slot, spaced by the component's padding
				for (int row = 0; row < 185246961 * component.height; ++row) {
					for (int column = 0; column < -1115212787 * component.width; ++column) {
						// With padding 8, column 2 starts at x = 2 * 40 = 80, before any per-slot
						// offset.
						int cellX = column * (32 + component.itemPaddingX * 488082575);
						int cellY = (32 + component.itemPaddingY * 1814601209) * row;
						// Only the first 20 slots get per-slot offsets, so the offset arrays are
						// read only below index 20.
						if (slot < 20) {
							cellX += component.itemOffsetsX[slot];
							cellY += component.itemOffsetsY[slot];
						}

						// The hit test is half-open: a pointer at cellX + 32 belongs to the next
						// cell. Breaking out of slotCheck skips the rest of this cell's entries
						// but still increments slot.
						slotCheck:
						if (mouseX >= cellX && mouseY >= cellY && mouseX < cellX + 32 && mouseY < cellY + 32) {
							// The hover index and renderer are recorded for a hovered slot even
							// when it is empty.
							client.hoverIndex = slot * -86763421;
							SoundRenderer.renderer = component;
							// itemIds holds the item id plus one, and zero or less means empty;
							// hence the - 1 in the lookup.
							if (component.itemIds[slot] > 0) {
								ConfigType item = ConfigType.getItem(component.itemIds[slot] - 1, 927845330);
								// In item-selected mode, a component with flag bit 30 set offers
								// only the use-on entry. That entry is omitted when the component
								// id and slot match ObjectUtil.currentId and
								// SoundRenderer.lockCount. With bit 30 clear, the slot falls
								// through to the normal entries.
								if (1 == 241697491 * client.itemSelected) {
									boolean usable = (0 != (ObjectUtil.getFlags(component, -743235910) >> 30 & 1));
									if (usable) {
										if (ObjectUtil.currentId * 1489483619 != component.id * -938462923 || SoundRenderer.lockCount * -783171563 != slot) {
											MenuRenderer.addEntry(ScriptPrefixes.useAction, client.selectedItemName + " " + ScriptHandler.arrow + " " + ScriptHandler.colTag(16748608) + item.name, 31, item.id * 1164476445, slot, component.id * -938462923, 1793844014);
										}

										break slotCheck;
									}
								}

								// In target mode, bit 30 again makes the target entry the only
								// candidate. It is added only if bit 16 of
								// ItemContainer.lastUpdate is set, and the remaining entries are
								// skipped either way.
								if (client.targetSelected) {
									boolean targetable = (0 != (ObjectUtil.getFlags(component, -914399204) >> 30 & 1));
									if (targetable) {
										if (16 == (16 & ItemContainer.lastUpdate * -1316536921)) {
											MenuRenderer.addEntry(client.tooltipTitle, client.tooltipText + " " + ScriptHandler.arrow + " " + ScriptHandler.colTag(16748608) + item.name, 32, item.id * 1164476445, slot, component.id * -938462923, -1782498532);
										}

										break slotCheck;
									}
								}

								String[] itemActions = item.actions;
								int optionIndex = -1;
								// optionIndex stays -1 unless the alt modifier is held and the
								// feature check passes. The chosen option is then left out of its
								// usual place and added after the lower actions, flagged true. If
								// it is 3 or 4, the upper loop skips it and it reappears only when
								// the lower block runs.
								if (client.altModifier) {
									if (ColorUtils.isFeatureEnabled(-259743374)) {
										optionIndex = item.getOptionIndex(-1424068644);
									}
								}

								// Upper and lower actions both test bit 30, so they appear
								// together. The order is actions 4 and 3, then the use entry gated
								// by bit 31, then actions 2 to 0.
								boolean hasUpperActions = (0 != (ObjectUtil.getFlags(component, 345625361) >> 30 & 1));
								if (hasUpperActions) {
									for (int action = 4; action >= 3; --action) {
										if (action != optionIndex) {
											Config.addActionOption(component, item, slot, action, false, -1977494158);
										}
									}
								}

								boolean canUse = ((ObjectUtil.getFlags(component, -1581074143) >> 31 & 1) != 0);
								if (canUse) {
									MenuRenderer.addEntry(ScriptPrefixes.useAction, ScriptHandler.colTag(16748608) + item.name, 38, item.id * 1164476445, slot, component.id * -938462923, 778045366);
								}

								boolean hasLowerActions = (0 != (ObjectUtil.getFlags(component, -1856165328) >> 30 & 1));
								if (hasLowerActions) {
									for (int action = 2; action >= 0; --action) {
										if (optionIndex != action) {
											Config.addActionOption(component, item, slot, action, false, -1989484509);
										}
									}

									if (optionIndex >= 0) {
										Config.addActionOption(component, item, slot, optionIndex, true, -2050050310);
									}
								}

								String[] componentActions = component.actions;
								if (null != componentActions) {
									// Component actions run from index 4 down to 0, each getting
									// opcode 39 plus the index (0 gives 39, 4 gives 43). The array
									// is read at indices 0 to 4.
									for (int action = 4; action >= 0; --action) {
										if (componentActions[action] != null) {
											int opcode = 0;
											if (0 == action) {
												opcode = 39;
											}

											if (1 == action) {
												opcode = 40;
											}

											if (action == 2) {
												opcode = 41;
											}

											if (action == 3) {
												opcode = 42;
											}

											if (4 == action) {
												opcode = 43;
											}

											MenuRenderer.addEntry(componentActions[action], ScriptHandler.colTag(16748608) + item.name, opcode, item.id * 1164476445, slot, component.id * -938462923, 1384944521);
										}
									}
								}

								// The examine entry (opcode 1005) ends the list for any non-empty
								// slot that did not break out earlier.
								MenuRenderer.addEntry(ScriptPrefixes.examineAction, ScriptHandler.colTag(16748608) + item.name, 1005, item.id * 1164476445, slot, -938462923 * component.id, -1186806937);
							}
						}

						++slot;
					}
				}
			}

			if (component.isModern) {
				if (client.targetSelected) {
					// In target mode a modern component offers only the target entry. It requires
					// flag bit 21 and bit 32 of lastUpdate, and the entry carries the child index
					// as its slot argument.
					boolean targetable = (0 != (ObjectUtil.getFlags(component, 550033235) >> 21 & 1));
					if (targetable) {
						if (32 == (32 & ItemContainer.lastUpdate * -1316536921)) {
							MenuRenderer.addEntry(client.tooltipTitle, client.tooltipText + " " + ScriptHandler.arrow + " " + component.label, 58, 0, 970038855 * component.childIndex, component.id * -938462923, 1712965308);
						}
					}
				} else {
					// Outside target mode, actions 9 to 5 use opcode 1007 and actions 4 to 0 use
					// opcode 57. Both pass action+1 as the argument.
					for (int action = 9; action >= 5; --action) {
						String actionText = ClientUtil.getActionText(component, action, -1147965976);
						if (null != actionText) {
							MenuRenderer.addEntry(actionText, component.label, 1007, action + 1, component.childIndex * 970038855, -938462923 * component.id, 992340972);
						}
					}

					// The named entry sits between the two action groups, using opcode 25 as the
					// legacy op type 2 does.
					String name = Alignment.getNonBlankName(component, -2035517935);
					if (null != name) {
						MenuRenderer.addEntry(name, component.label, 25, 0, 970038855 * component.childIndex, component.id * -938462923, -1782384750);
					}

					for (int action = 4; action >= 0; --action) {
						String actionText = ClientUtil.getActionText(component, action, -2104828202);
						if (null != actionText) {
							// The lower five actions go through ColourMode.addMenuEntry so the
							// component's menuFlag travels with them.
							ColourMode.addMenuEntry(actionText, component.label, 57, 1 + action, 970038855 * component.childIndex, -938462923 * component.id, component.menuFlag, 844579626);
						}
					}

					// Flag bit 0 adds a continue entry with opcode 30.
					boolean continuable = 0 != (1 & ObjectUtil.getFlags(component, -1188219716));
					if (continuable) {
						MenuRenderer.addEntry(ScriptPrefixes.continueAction, "", 30, 0, component.childIndex * 970038855, -938462923 * component.id, -1156994218);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "gu.iz(" + ')');
		}
	}

	/**
	 * Returns the character code shifted left four bits, with bit 0 set when an upper- or
	 * title-case character was lowered. 'A' becomes 'a' (97) and yields 97 * 16 + 1 = 1553, while
	 * 'a' yields 1552. When the lowered character is ñ and sender is PacketSender.active, both ñ
	 * and Ñ give the fixed 1762.
	 */
	static int getCaseFoldedIndex(char ch, PacketSender sender, int check) {
		try {
			int index = ch << 4;
			if (Character.isUpperCase(ch)) {
				ch = Character.toLowerCase(ch);
				index = (ch << 4) + 1;
			} else if (Character.isTitleCase(ch)) {
				ch = Character.toLowerCase(ch);
				index = (ch << 4) + 1;
			}

			if ('\u00f1' == ch && PacketSender.active == sender) {
				index = 1762;
			}

			return index;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "gu.u(" + ')');
		}
	}

	/**
	 * left, top, right and bottom form a half-open clip: right and bottom are excluded. offsetX
	 * and offsetY are the screen position of the parent's content, with its scroll already
	 * subtracted.
	 */
	static final void processEntities(ScriptDef[] components, int parentId, int left, int top, int right, int bottom,
									  int offsetX, int offsetY, byte dummy) {
		try {
			for (int index = 0; index < components.length; ++index) {
				ScriptDef component = components[index];
				if (null != component && 1499631501 * component.parentId == parentId) {
					// These modern components are skipped before positioning: non-container, not
					// dynamic, no flags, not the drag target and not content type 1338.
					if (component.isModern && 0 != 1047333541 * component.type && !component.dynamic && ObjectUtil.getFlags(component, -1486619141) == 0 && component != client.dragTarget && 1338 != component.contentType * -645037763) {
						continue;
					}

					// Modern components are skipped when hidden. Legacy ones are skipped only when
					// they are type 0 containers, hidden, and not the current StringUtil.hovered;
					// so a hovered hidden legacy container is still processed.
					if (component.isModern && Settings2.isHidden(component, (byte) -86) || !component.isModern && component.type * 1047333541 == 0 && StringUtil.hovered != component && Settings2.isHidden(component, (byte) -69)) {
						continue;
					}

					int x = 654358485 * component.relativeX + offsetX;
					int y = offsetY + -2047854973 * component.relativeY;

					int clipBottom;
					int clipRight;
					int clipTop;
					int clipLeft;

					// clip area of this component within the parent's bounds
					if (component.type * 1047333541 == 2) {
						// Inventory grids keep the parent clip unchanged, so their cells are
						// tested against the parent rectangle.
						clipLeft = left;
						clipTop = top;
						clipRight = right;
						clipBottom = bottom;
					} else if (9 == 1047333541 * component.type) {
						int startX = x;
						int startY = y;
						int endX = x + -1115212787 * component.width;
						int endY = y + component.height * 185246961;
						if (endX < startX) {
							int swap = startX;
							startX = endX;
							endX = swap;
						}

						if (endY < startY) {
							int swap = startY;
							startY = endY;
							endY = swap;
						}

						++endX;
						++endY;
						clipLeft = startX > left ? startX : left;
						clipTop = startY > top ? startY : top;
						clipRight = endX < right ? endX : right;
						clipBottom = endY < bottom ? endY : bottom;
					} else {
						// All other types clip to the intersection of [x, x + width) with the
						// parent. The result can be empty, with left >= right.
						int endX = x + -1115212787 * component.width;
						int endY = y + 185246961 * component.height;
						if (x > left) {
							clipLeft = x;
						} else {
							clipLeft = left;
						}

						if (y > top) {
							clipTop = y;
						} else {
							clipTop = top;
						}

						if (endX < right) {
							clipRight = endX;
						} else {
							clipRight = right;
						}

						if (endY < bottom) {
							clipBottom = endY;
						} else {
							clipBottom = bottom;
						}
					}

					// The drag source records its screen position each pass.
					if (component == client.dragSource) {
						client.isDraggingWidget = true;
						client.dragSourceX = x * -444915783;
						client.dragSourceY = y * 276209555;
					}

					// active gates the key-bound actions below. Mode 0 enables every conditional
					// component, mode 2 matches the upper 16 bits of the id against
					// cursorWidgetId, and mode 3 the full id. Any other mode leaves it false.
					boolean active = false;
					if (component.hasCondition) {
						switch (client.modeOp * -1507863629) {
							case 0:
								active = true;
								break;
							case 2:
								if (-938462923 * component.id >>> 16 == client.cursorWidgetId * -1296819247) {
									active = true;
								}
								break;
							case 3:
								if (client.cursorWidgetId * -1296819247 == -938462923 * component.id) {
									active = true;
								}
						}
					}

					// Only an active component survives an empty clip, so its key bindings still
					// fire; any other empty modern component is skipped along with its children.
					if (!active && component.isModern && (clipLeft >= clipRight || clipTop >= clipBottom)) {
						continue;
					}

					if (component.isModern) {
						// A trigger under the pointer unlinks every enabled queued event and
						// clears its source's focusFlagB. It also drops the drag pointers when
						// HintRenderer.pendingCount is zero, and resets client state unless a menu
						// is open.
						if (component.isTrigger) {
							if (-180428827 * MouseHandler.mouseX >= clipLeft && 97221829 * MouseHandler.mouseY >= clipTop && -180428827 * MouseHandler.mouseX < clipRight && 97221829 * MouseHandler.mouseY < clipBottom) {
								for (ScriptEvent event = (ScriptEvent) client.eventQueue.takeFirstAdvancing(); event != null; event = (ScriptEvent) client.eventQueue.stepNext()) {
									if (event.enabled) {
										event.unlinkFromList();
										event.source.focusFlagB = false;
									}
								}
								if (69994429 * HintRenderer.pendingCount == 0) {
									client.dragSource = null;
									client.dragTarget = null;
								}

								if (!client.menuOpen)
									ScriptEvent.resetClientState(-954693455);
							}
						} else if (component.flagC && -180428827 * MouseHandler.mouseX >= clipLeft && 97221829 * MouseHandler.mouseY >= clipTop && -180428827 * MouseHandler.mouseX < clipRight && 97221829 * MouseHandler.mouseY < clipBottom) {
							for (ScriptEvent event = (ScriptEvent) client.eventQueue.takeFirstAdvancing(); null != event; event = (ScriptEvent) client.eventQueue
									.stepNext())
								if (event.enabled && event.arguments == event.source.argumentsArray)
									event.unlinkFromList();
						}
					}

					// While a press is pending (lastButton non-zero), the press position replaces
					// the live pointer for the hover and menu tests below.
					int mouseX = -180428827 * MouseHandler.mouseX;
					int mouseY = MouseHandler.mouseY * 97221829;
					if (MouseHandler.lastButton * 1367970229 != 0) {
						mouseX = MouseHandler.lastPressedX * 371149673;
						mouseY = -1499115361 * MouseHandler.lastPressedY;
					}

					boolean mouseOver = mouseX >= clipLeft && mouseY >= clipTop && mouseX < clipRight && mouseY < clipBottom;
					// Content type 1337 moves the hint origin to the pointer's offset within the
					// clip; 1338 is handed to TitleLoader.handleTarget; 1400 is handed to
					// SceneLoader.sceneStream instead of adding menu entries.
					if (1337 == -645037763 * component.contentType) {
						if (!client.noHover && !client.menuOpen && mouseOver) {
							HintRenderer.setOrigin(mouseX - clipLeft, mouseY - clipTop);
						}
					} else if (1338 == component.contentType * -645037763) {
						TitleLoader.handleTarget(component, x, y, (byte) -112);
					} else {
						if (-645037763 * component.contentType == 1400) {
							SceneLoader.sceneStream.updateHover(-180428827 * MouseHandler.mouseX,
									MouseHandler.mouseY * 97221829, mouseOver, x, y, component.width * -1115212787,
									component.height * 185246961, 1450154554);
						}

						if (!client.menuOpen && mouseOver) {
							if (-645037763 * component.contentType == 1400) {
								SceneLoader.sceneStream.handleHover(x, y, component.width * -1115212787,
										component.height * 185246961, mouseX, mouseY, (byte) -67);
							} else {
								addPlayerMenuOptions(component, mouseX - x, mouseY - y, 1345950027);
							}
						}

						// key-bound actions of the component
						if (active) {
							for (int slot = 0; slot < component.slots.length; ++slot) {
								boolean triggered = false;
								boolean fire = false;
								// Each slot lists key codes. The first key that is down, or that
								// containsPlayerIndex reports, marks the slot triggered. A timer
								// above the current cycle then stops the slot from firing this
								// pass.
								if (!triggered && null != component.slots[slot]) {
									for (int key = 0; key < component.slots[slot].length; ++key) {
										boolean pressed = false;
										if (component.timers != null) {
											pressed = Keyboard.pressed[component.slots[slot][key]];
										}

										if (PacketBuffer.containsPlayerIndex(component.slots[slot][key], (byte) -93) || pressed) {
											triggered = true;
											if (null != component.timers && component.timers[slot] > client.cycle * 1080568465) {
												break;
											}

											// Flag 8 refuses the key while key 86, 82 or 81 is
											// down; flags 2, 1 and 4 require keys 86, 82 and 81
											// respectively. A refused key moves on to the next key
											// of the same slot, but triggered stays true, so the
											// timer is not reset below.
											byte keyFlags = component.flagsGrid[slot][key];
											if (0 != keyFlags) {
												if ((keyFlags & 8) != 0) {
													if (Keyboard.pressed[86] || Keyboard.pressed[82] || Keyboard.pressed[81]) {
														continue;
													}
												}

												if ((keyFlags & 2) != 0 && !Keyboard.pressed[86]
														|| (keyFlags & 1) != 0 && !Keyboard.pressed[82]
														|| (keyFlags & 4) != 0 && !Keyboard.pressed[81]) {
													continue;
												}
											}

											fire = true;
											break;
										}
									}
								}

								if (fire) {
									// Slots 0 to 9 send player action slot + 1. Slot 10 instead
									// enters target mode and sets tooltipTitle and tooltipText,
									// which the target entries (opcodes 32 and 58) in
									// addPlayerMenuOptions show.
									if (slot < 10) {
										TileBounds.sendPlayerAction(slot + 1, -938462923 * component.id,
												970038855 * component.childIndex, -1532577883 * component.itemId, "",
												(byte) 31);
									} else if (10 == slot) {
										ClientUtils.handleDisconnect(73357396);
										TitleBox.label(component.id * -938462923,
												component.childIndex * 970038855,
												ObjectUtil.packValue(ObjectUtil.getFlags(component, -332400926),
														-620659228),
												-1532577883 * component.itemId, 1810963756);
										client.tooltipTitle = Alignment.getNonBlankName(component, -2118508660);
										if (null == client.tooltipTitle) {
											client.tooltipTitle = ScriptPrefixes.defaultSpellName;
										}

										client.tooltipText = component.label + ScriptHandler.colTag(16777215);
									}

									// actionIds[slot] is the delay until the slot may fire again;
									// it fires once the cycle reaches the timer. A first firing
									// (timer 0) also adds baseTimes[slot]. Example: cycle 100,
									// base 20, delay 5 sets 125, and the next firing from cycle
									// 125 sets cycle + 5.
									int delay = component.actionIds[slot];
									if (component.timers == null) {
										component.timers = new int[component.slots.length];
									}

									if (component.baseTimes == null) {
										component.baseTimes = new int[component.slots.length];
									}

									if (0 != delay) {
										if (component.timers[slot] == 0) {
											component.timers[slot] = component.baseTimes[slot]
													+ (1080568465 * client.cycle + delay);
										} else {
											component.timers[slot] = 1080568465 * client.cycle
													+ delay;
										}
									} else {
										// A zero delay blocks repeats until the keys are released
										// and the timer is reset to 0.
										component.timers[slot] = Integer.MAX_VALUE;
									}
								}

								// Releasing every key of a slot zeroes its timer, so the next
								// press counts as a first firing again.
								if (!triggered && component.timers != null) {
									component.timers[slot] = 0;
								}
							}
						}

						if (component.isModern) {
							int pointerX = -180428827 * MouseHandler.mouseX;
							int pointerY = MouseHandler.mouseY * 97221829;
							// inside uses the live pointer. held requires button 1, or button 4
							// unless it is disabled, to be down inside. pressed requires the last
							// press with such a button to have landed inside.
							boolean inside = pointerX >= clipLeft && pointerY >= clipTop && pointerX < clipRight && pointerY < clipBottom;
							boolean held = false;

							if (-1174248655 * MouseHandler.currentButton == 1 || !CollisionMap.buttonFourDisabled
									&& 4 == -1174248655 * MouseHandler.currentButton) {
								held = inside;
							}

							boolean pressed;
							if (MouseHandler.lastButton * 1367970229 == 1 || !CollisionMap.buttonFourDisabled
									&& 1367970229 * MouseHandler.lastButton == 4) {
								pressed = 371149673 * MouseHandler.lastPressedX >= clipLeft
										&& -1499115361 * MouseHandler.lastPressedY >= clipTop
										&& MouseHandler.lastPressedX * 371149673 < clipRight
										&& -1499115361 * MouseHandler.lastPressedY < clipBottom;
							} else {
								pressed = false;
							}

							if (pressed) {
								// The press offset passed is relative to the component's top-left
								// corner.
								DragRenderer.draw(component, 371149673 * MouseHandler.lastPressedX - x,
										-1499115361 * MouseHandler.lastPressedY - y, (short) 16256);
							}

							if (component.contentType * -645037763 == 1400) {
								SceneLoader.sceneStream.handleMouseButtons(mouseX, mouseY, inside & held, inside & pressed, -1491433552);
							}

							// During a drag, any other component under the pointer whose flags
							// pass hasFlag20 becomes the drop target; a later match in the same
							// pass overwrites an earlier one.
							if (null != client.dragSource && component != client.dragSource && inside
									&& FlagUtil.hasFlag20(ObjectUtil.getFlags(component, -576701884),
									1729511296)) {
								client.dropTarget = component;
							}

							if (component == client.dragTarget) {
								client.dragMoved = true;
								client.dragAreaX = 1859569269 * x;
								client.dragAreaY = y * -1869069713;
							}

							if (component.dynamic) {
								if (inside) {
									// Each nonzero wheel rotation over the component queues an
									// event carrying the rotation in flags and argumentsArray as
									// its arguments.
									if (client.mouseWheelRotation * -1310890605 != 0 && component.argumentsArray != null) {
										ScriptEvent event = new ScriptEvent();
										event.enabled = true;
										event.source = component;
										event.flags = 1853578905 * client.mouseWheelRotation;
										event.arguments = component.argumentsArray;
										client.eventQueue.linkLast(event);
									}
								}

								// During a drag, a widget drag or an open menu, all pointer state is
								// forced off. Focus flags then clear below and their exit and blur
								// handlers still run.
								if (null != client.dragSource || null != client.activeDef || client.menuOpen) {
									pressed = false;
									held = false;
									inside = false;
								}

								// focusFlag follows press and hold: a press sets it and queues
								// onEnter with the press offset, each held frame queues
								// onEnterTick, and release clears it and queues onExit. Exit and
								// blur go to client.onQueue, while the others go to
								// client.eventQueue.
								if (!component.focusFlag && pressed) {
									component.focusFlag = true;
									if (component.onEnter != null) {
										ScriptEvent event = new ScriptEvent();
										event.enabled = true;
										event.source = component;
										event.argCount = (MouseHandler.lastPressedX * 371149673 - x) * 506593287;
										event.flags = 2126300835 * (MouseHandler.lastPressedY * -1499115361 - y);
										event.arguments = component.onEnter;
										client.eventQueue.linkLast(event);
									}
								}

								if (component.focusFlag && held) {
									if (null != component.onEnterTick) {
										ScriptEvent event = new ScriptEvent();
										event.enabled = true;
										event.source = component;
										event.argCount = 506593287 * (-180428827 * MouseHandler.mouseX - x);
										event.flags = 2126300835 * (97221829 * MouseHandler.mouseY - y);
										event.arguments = component.onEnterTick;
										client.eventQueue.linkLast(event);
									}
								}

								if (component.focusFlag && !held) {
									component.focusFlag = false;
									if (null != component.onExit) {
										ScriptEvent event = new ScriptEvent();
										event.enabled = true;
										event.source = component;
										event.argCount = (MouseHandler.mouseX * -180428827 - x) * 506593287;
										event.flags = 2126300835 * (97221829 * MouseHandler.mouseY - y);
										event.arguments = component.onExit;
										client.onQueue.linkLast(event);
									}
								}

								if (held) {
									if (null != component.onHover) {
										ScriptEvent event = new ScriptEvent();
										event.enabled = true;
										event.source = component;
										event.argCount = (-180428827 * MouseHandler.mouseX - x) * 506593287;
										event.flags = 2126300835 * (MouseHandler.mouseY * 97221829 - y);
										event.arguments = component.onHover;
										client.eventQueue.linkLast(event);
									}
								}

								// focusFlagB follows the pointer being inside: onFocus on entry,
								// onFocusTick every frame inside, onBlur on leaving.
								if (!component.focusFlagB && inside) {
									component.focusFlagB = true;
									if (component.onFocus != null) {
										ScriptEvent event = new ScriptEvent();
										event.enabled = true;
										event.source = component;
										event.argCount = (MouseHandler.mouseX * -180428827 - x) * 506593287;
										event.flags = 2126300835 * (MouseHandler.mouseY * 97221829 - y);
										event.arguments = component.onFocus;
										client.eventQueue.linkLast(event);
									}
								}

								if (component.focusFlagB && inside) {
									if (component.onFocusTick != null) {
										ScriptEvent event = new ScriptEvent();
										event.enabled = true;
										event.source = component;
										event.argCount = 506593287 * (MouseHandler.mouseX * -180428827 - x);
										event.flags = 2126300835 * (MouseHandler.mouseY * 97221829 - y);
										event.arguments = component.onFocusTick;
										client.eventQueue.linkLast(event);
									}
								}

								if (component.focusFlagB && !inside) {
									component.focusFlagB = false;
									if (component.onBlur != null) {
										ScriptEvent event = new ScriptEvent();
										event.enabled = true;
										event.source = component;
										event.argCount = (MouseHandler.mouseX * -180428827 - x) * 506593287;
										event.flags = (MouseHandler.mouseY * 97221829 - y) * 2126300835;
										event.arguments = component.onBlur;
										client.onQueue.linkLast(event);
									}
								}

								// onLoad is queued to onQueue2 on every pass for a dynamic
								// component, whatever the pointer does.
								if (component.onLoad != null) {
									ScriptEvent event = new ScriptEvent();
									event.source = component;
									event.arguments = component.onLoad;
									client.onQueue2.linkLast(event);
								}

								// clickHistory is a 32-entry ring indexed by count & 31, and
								// lastClickTick is how far this component has read. With clickKeys
								// and at most 32 unread entries, one event is queued on the first
								// match. With more unread entries, or no clickKeys, it fires
								// unconditionally. Example: last 40 and count 43 scan ring slots
								// 8, 9 and 10.
								if (null != component.onClick && -1128248371 * client.clickCount > -162526605 * component.lastClickTick) {
									clickCheck:
									{
										if (component.clickKeys != null && client.clickCount * -1128248371 - component.lastClickTick * -162526605 <= 32) {
											clickScan:
											for (int tick = -162526605 * component.lastClickTick; tick < -1128248371 * client.clickCount; ++tick) {
												int recorded = client.clickHistory[tick & 31];

												for (int key = 0; key < component.clickKeys.length; ++key) {
													if (component.clickKeys[key] == recorded) {
														ScriptEvent event = new ScriptEvent();
														event.source = component;
														event.arguments = component.onClick;
														client.eventQueue.linkLast(event);
														break clickScan;
													}
												}
											}
											break clickCheck;
										}

										ScriptEvent event = new ScriptEvent();
										event.source = component;
										event.arguments = component.onClick;
										client.eventQueue.linkLast(event);
									}
									component.lastClickTick = 406159551 * client.clickCount;
								}

								// Same ring scheme, using keyCount, keyHistory and dragKeys.
								if (component.onDrag != null && client.keyCount * -330072185 > 976944717 * component.lastDragTick) {
									dragCheck:
									{
										if (null != component.dragKeys && client.keyCount * -330072185 - 976944717 * component.lastDragTick <= 32) {
											dragScan:
											for (int tick = component.lastDragTick * 976944717; tick < client.keyCount * -330072185; ++tick) {
												int recorded = client.keyHistory[tick & 31];

												for (int key = 0; key < component.dragKeys.length; ++key) {
													if (component.dragKeys[key] == recorded) {
														ScriptEvent event = new ScriptEvent();
														event.source = component;
														event.arguments = component.onDrag;
														client.eventQueue.linkLast(event);
														break dragScan;
													}
												}
											}
											break dragCheck;
										}

										ScriptEvent event = new ScriptEvent();
										event.source = component;
										event.arguments = component.onDrag;
										client.eventQueue.linkLast(event);
									}
									component.lastDragTick = -1273419997 * client.keyCount;
								}

								// Same ring scheme, using mouseCount, mouseHistory and
								// releaseKeys.
								if (component.onRelease != null && client.mouseCount * -15935377 > 1042446467 * component.lastReleaseTick) {
									releaseCheck:
									{
										if (null != component.releaseKeys && client.mouseCount * -15935377 - 1042446467 * component.lastReleaseTick <= 32) {
											releaseScan:
											for (int tick = component.lastReleaseTick * 1042446467; tick < client.mouseCount * -15935377; ++tick) {
												int recorded = client.mouseHistory[tick & 31];

												for (int key = 0; key < component.releaseKeys.length; ++key) {
													if (recorded == component.releaseKeys[key]) {
														ScriptEvent event = new ScriptEvent();
														event.source = component;
														event.arguments = component.onRelease;
														client.eventQueue.linkLast(event);
														break releaseScan;
													}
												}
											}
											break releaseCheck;
										}

										ScriptEvent event = new ScriptEvent();
										event.source = component;
										event.arguments = component.onRelease;
										client.eventQueue.linkLast(event);
									}
									component.lastReleaseTick = 1972790437 * client.mouseCount;
								}

								// Each of the six counters fires its handler once when it has
								// moved past lastFrameTick.
								if (client.touchA * 1691099913 > component.lastFrameTick * 1204314605 && null != component.onMouseA) {
									ScriptEvent event = new ScriptEvent();
									event.source = component;
									event.arguments = component.onMouseA;
									client.eventQueue.linkLast(event);
								}

								if (client.touchB * -1435027681 > 1204314605 * component.lastFrameTick && null != component.onMouseB) {
									ScriptEvent event = new ScriptEvent();
									event.source = component;
									event.arguments = component.onMouseB;
									client.eventQueue.linkLast(event);
								}

								if (client.touchC * -1905651311 > 1204314605 * component.lastFrameTick && null != component.onMouseC) {
									ScriptEvent event = new ScriptEvent();
									event.source = component;
									event.arguments = component.onMouseC;
									client.eventQueue.linkLast(event);
								}

								if (1294400327 * client.touchD > component.lastFrameTick * 1204314605 && null != component.onMouseD) {
									ScriptEvent event = new ScriptEvent();
									event.source = component;
									event.arguments = component.onMouseD;
									client.eventQueue.linkLast(event);
								}

								if (client.touchE * 826785605 > 1204314605 * component.lastFrameTick && null != component.onMouseE) {
									ScriptEvent event = new ScriptEvent();
									event.source = component;
									event.arguments = component.onMouseE;
									client.eventQueue.linkLast(event);
								}

								if (-861923243 * client.touchF > component.lastFrameTick * 1204314605 && null != component.onMouseF) {
									ScriptEvent event = new ScriptEvent();
									event.source = component;
									event.arguments = component.onMouseF;
									client.eventQueue.linkLast(event);
								}

								// The stamp is updated only after all six checks, so every check
								// compares against the previous pass.
								component.lastFrameTick = client.tickStamp * 1809037685;
								// onTick is queued once per particle, with that particle's
								// coordinates in index and extra; a count of zero queues nothing.
								if (component.onTick != null) for (int particle = 0; particle < -1367796571 * client.particleCount; ++particle) {
									ScriptEvent event = new ScriptEvent();
									event.source = component;
									event.index = client.particleX[particle] * -842404883;
									event.extra = client.particleY[particle] * -191610745;
									event.arguments = component.onTick;
									client.eventQueue.linkLast(event);
								}
							}
						}

						if (!component.isModern) {
							// These continue statements also skip the recursion below, so a legacy
							// container's children get no input while a drag or menu is active.
							if (null != client.dragSource) {
								continue;
							}

							if (null != client.activeDef) {
								continue;
							}

							if (client.menuOpen) {
								continue;
							}

							// A non-negative linkIndex redirects the hover to another entry of the
							// same array, and it must be a valid index there.
							if ((1603621761 * component.linkIndex >= 0 || 0 != 1010030427 * component.hoverColor) && MouseHandler.mouseX * -180428827 >= clipLeft && MouseHandler.mouseY * 97221829 >= clipTop && MouseHandler.mouseX * -180428827 < clipRight && MouseHandler.mouseY * 97221829 < clipBottom) {
								if (1603621761 * component.linkIndex >= 0) {
									StringUtil.hovered = components[component.linkIndex * 1603621761];
								} else {
									StringUtil.hovered = component;
								}
							}

							if (component.type * 1047333541 == 8 && -180428827 * MouseHandler.mouseX >= clipLeft && MouseHandler.mouseY * 97221829 >= clipTop && MouseHandler.mouseX * -180428827 < clipRight && MouseHandler.mouseY * 97221829 < clipBottom) {
								ScriptPrefixes.tooltipWidget = component;
							}

							// Scroll input applies only when content is taller than the component.
							// The scrollbar column starts at the component's right edge, x +
							// width.
							if (319178445 * component.scrollHeight > 185246961 * component.height) {
								MapLoader.handleDragInput(component, component.width * -1115212787 + x, y, 185246961 * component.height, 319178445 * component.scrollHeight, -180428827 * MouseHandler.mouseX, MouseHandler.mouseY * 97221829, -1006882337);
							}
						}

						if (1047333541 * component.type == 0) {
							// The same array is searched again for components parented to this id,
							// then the children array. Both use this component's clip and its
							// position minus its scroll.
							processEntities(components, component.id * -938462923, clipLeft, clipTop, clipRight, clipBottom,
									x - 1553708193 * component.scrollX, y - -1983133743 * component.scrollY,
									(byte) -111);
							if (component.children != null) {
								processEntities(component.children, component.id * -938462923, clipLeft, clipTop, clipRight, clipBottom, x - 1553708193 * component.scrollX, y - -1983133743 * component.scrollY, (byte) -127);
							}

							PacketBuilder entry = (PacketBuilder) client.interfaceParents.get(-938462923 * component.id);
							if (entry != null) {
								// An attached interface with a zero counter clears queued events
								// and drag state when the pointer is inside and no menu is open,
								// as a trigger does.
								if (0 == entry.counter * -1707637965) {
									if (MouseHandler.mouseX * -180428827 >= clipLeft && 97221829 * MouseHandler.mouseY >= clipTop && -180428827 * MouseHandler.mouseX < clipRight && 97221829 * MouseHandler.mouseY < clipBottom && !client.menuOpen) {
										for (ScriptEvent event = (ScriptEvent) client.eventQueue.takeFirstAdvancing(); null != event; event = (ScriptEvent) client.eventQueue
												.stepNext()) {
											if (event.enabled) {
												event.unlinkFromList();
												event.source.focusFlagB = false;
											}
										}
										if (69994429 * HintRenderer.pendingCount == 0) {
											client.dragSource = null;
											client.dragTarget = null;
										}

										if (!client.menuOpen) {
											ScriptEvent.resetClientState(1133832910);
										}
									}
								}

								// The attached interface is processed with this component's clip
								// and position whatever its counter is.
								MapSquareLoader.spawnObject(-2031871231 * entry.id, clipLeft, clipTop, clipRight, clipBottom, x, y, (byte) 73);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "gu.ix(" + ')');
		}
	}
}
