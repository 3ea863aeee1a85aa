package unnamed;

import net.runelite.api.widgets.Widget;
import net.runelite.rs.api.RSScriptEvent;

public class ScriptEvent extends HashLinkNode implements RSScriptEvent
{
	int counter;

	int argCount;

	ScriptDef target;

	Object[] arguments;

	int flags;

	boolean enabled;

	int index;

	ScriptDef source;

	int extra;

	static final int DEFAULT_SIZE = 33;

	int delay = -972779052;

	static int sequence;

	int opId;

	String opBase;

	// Trims the text and keeps only allowed characters in their normalized form; null when empty or longer than the rule allows.
	public static String sanitizeText(CharSequence text, LoginType rule, int check) {
		try {
			if (null == text) {
				return null;
			}

			int start = 0;
			int end = text.length();
			for (; start < end; ++start) {
				if (check <= -897374332) {
					throw new IllegalStateException();
				}

				if (!TextChars.isTrimmable(text.charAt(start), (byte) 31)) {
					break;
				}

				if (check <= -897374332) {
					throw new IllegalStateException();
				}
			}

			for (; end > start && TextChars.isTrimmable(text.charAt(end - 1), (byte) 57); --end) {
				if (check <= -897374332) {
					throw new IllegalStateException();
				}
			}

			int length = end - start;
			if (length >= 1) {
				if (length <= TitleLoader.getMaxLength(rule, -828018974)) {
					StringBuilder builder = new StringBuilder(length);

					for (int pos = start; pos < end; ++pos) {
						if (check <= -897374332) {
							throw new IllegalStateException();
						}

						char current = text.charAt(pos);
						boolean allowed;
						if (Character.isISOControl(current)) {
							if (check <= -897374332) {
								throw new IllegalStateException();
							}

							allowed = false;
						} else if (!StringUtil.isAsciiAlnum(current)) {
							char[] chars = NameChars.allowed;
							int charIndex = 0;
							search:
							while (true) {
								if (charIndex >= chars.length) {
									char[] extraChars = NameChars.extraAllowed;
									for (int extraIndex = 0; extraIndex < extraChars.length; ++extraIndex) {
										if (check <= -897374332) {
											throw new IllegalStateException();
										}

										if (current == extraChars[extraIndex]) {
											if (check <= -897374332) {
												throw new IllegalStateException();
											}

											allowed = true;
											break search;
										}
									}

									allowed = false;
									break;
								}

								if (check <= -897374332) {
									throw new IllegalStateException();
								}

								if (chars[charIndex] == current) {
									allowed = true;
									break;
								}

								++charIndex;
							}
						} else {
							if (check <= -897374332) {
								throw new IllegalStateException();
							}

							allowed = true;
						}

						if (!allowed) {
							if (check <= -897374332) {
								throw new IllegalStateException();
							}
						} else {
							char normalized = Logger.normalize(current, -2024660468);
							if ('\u0000' == normalized) {
								if (check <= -897374332) {
									throw new IllegalStateException();
								}
							} else {
								builder.append(normalized);
							}
						}
					}

					if (builder.length() == 0) {
						if (check <= -897374332) {
							throw new IllegalStateException();
						}

						return null;
					}

					return builder.toString();
				}

				if (check <= -897374332) {
					throw new IllegalStateException();
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "ba.v(" + ')');
		}
	}

	public void storeArguments(Object[] arguments, int check) {
		try {
			this.arguments = arguments;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "ba.z(" + ')');
		}
	}

	public void setDelay(int delay, int check) {
		try {
			this.delay = -464901545 * delay;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "ba.n(" + ')');
		}
	}

	public void resetArguments(Object[] arguments) {
		this.arguments = arguments;
	}

	public void replaceArguments(Object[] arguments) {
		this.arguments = arguments;
	}

	// Draws the widgets whose parent is parentId inside the given clip, recursing into layers.
	static final void drawWidgetTree(ScriptDef[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int xOffset, int yOffset, int rootIndex, byte check) {
		client.renderWidgetLayer(widgets, parentId, clipLeft, clipTop, clipRight, clipBottom, xOffset, yOffset, rootIndex);

		try {
			RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
			SineTable.syncClip();

			for (int i = 0; i < widgets.length; ++i) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				ScriptDef widget = widgets[i];
				if (widget == null) {
					if (check == 0) {
						return;
					}
					continue;
				}

				if (1499631501 * widget.parentId != parentId) {
					if (-1412584499 != parentId) {
						continue;
					}

					if (check == 0) {
						throw new IllegalStateException();
					}

					if (widget != client.dragSource) {
						continue;
					}
				}

				int widgetIndex;
				if (rootIndex == -1) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					client.rootWidgetXs[client.rootWidgetCount * -556975935] = xOffset + widget.relativeX * 654358485;
					client.rootWidgetYs[client.rootWidgetCount * -556975935] = yOffset + -2047854973 * widget.relativeY;
					client.rootWidgetWidths[-556975935 * client.rootWidgetCount] = widget.width * -1115212787;
					client.rootWidgetHeights[-556975935 * client.rootWidgetCount] = 185246961 * widget.height;
					widgetIndex = (client.rootWidgetCount += 1130059585) * -556975935 - 1;
				} else {
					widgetIndex = rootIndex;
				}

				widget.rootIndex = widgetIndex * -120405791;
				widget.lastCycle = client.cycle * 1519748497;
				if (!widget.isModern || !Settings2.isHidden(widget, (byte) 5)) {
					if (widget.contentType * -645037763 > 0) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						ContentTypes.update(widget, -1181739841);
					}

					int drawX = xOffset + 654358485 * widget.relativeX;
					int drawY = yOffset + widget.relativeY * -2047854973;
					int alpha = widget.transparency * -1182281851;
					if (widget == client.dragSource) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						if (parentId != -1412584499) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							if (!widget.renderWhenDragged) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								WidgetCache.pending = widgets;
								RenderHelper.dragParentX = xOffset * 1646751433;
								RenderHelper.dragParentY = yOffset * -1611429089;
								continue;
							}
						}

						if (client.isDraggingWidget) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							if (client.dragMoved) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								int mouseX = -180428827 * MouseHandler.mouseX;
								int mouseY = 97221829 * MouseHandler.mouseY;
								int dragX = mouseX - -1276072491 * client.dragOffsetX;
								int dragY = mouseY - 2043143959 * client.dragOffsetY;
								if (dragX < client.dragAreaX * -868722211) {
									if (check == 0) {
										return;
									}

									dragX = -868722211 * client.dragAreaX;
								}

								if (widget.width * -1115212787 + dragX > -868722211 * client.dragAreaX + client.dragTarget.width * -1115212787) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									dragX = client.dragAreaX * -868722211 + client.dragTarget.width * -1115212787 - -1115212787 * widget.width;
								}

								if (dragY < 194862223 * client.dragAreaY) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									dragY = client.dragAreaY * 194862223;
								}

								if (185246961 * widget.height + dragY > client.dragAreaY * 194862223 + 185246961 * client.dragTarget.height) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									dragY = 194862223 * client.dragAreaY + 185246961 * client.dragTarget.height - 185246961 * widget.height;
								}

								drawX = dragX;
								drawY = dragY;
							}
						}

						if (!widget.renderWhenDragged) {
							alpha = 128;
						}
					}

					int right;
					int left;
					int top;
					int bottom;
					if (2 == 1047333541 * widget.type) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						left = clipLeft;
						top = clipTop;
						right = clipRight;
						bottom = clipBottom;
					} else if (9 == 1047333541 * widget.type) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						int x1 = drawX;
						int y1 = drawY;
						int x2 = drawX + widget.width * -1115212787;
						int y2 = drawY + widget.height * 185246961;
						if (x2 < x1) {
							if (check == 0) {
								return;
							}

							int swap = x1;
							x1 = x2;
							x2 = swap;
						}

						if (y2 < y1) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							int swap = y1;
							y1 = y2;
							y2 = swap;
						}

						++x2;
						++y2;
						int newLeft;
						if (x1 > clipLeft) {
							if (check == 0) {
								return;
							}

							newLeft = x1;
						} else {
							newLeft = clipLeft;
						}

						left = newLeft;
						int newTop;
						if (y1 > clipTop) {
							if (check == 0) {
								return;
							}

							newTop = y1;
						} else {
							newTop = clipTop;
						}

						top = newTop;
						int newRight;
						if (x2 < clipRight) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							newRight = x2;
						} else {
							newRight = clipRight;
						}

						right = newRight;
						int newBottom;
						if (y2 < clipBottom) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							newBottom = y2;
						} else {
							newBottom = clipBottom;
						}

						bottom = newBottom;
					} else {
						int x2 = widget.width * -1115212787 + drawX;
						int y2 = widget.height * 185246961 + drawY;
						int newLeft;
						if (drawX > clipLeft) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							newLeft = drawX;
						} else {
							newLeft = clipLeft;
						}

						left = newLeft;
						top = drawY > clipTop ? drawY : clipTop;
						int newRight;
						if (x2 < clipRight) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							newRight = x2;
						} else {
							newRight = clipRight;
						}

						right = newRight;
						int newBottom;
						if (y2 < clipBottom) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							newBottom = y2;
						} else {
							newBottom = clipBottom;
						}

						bottom = newBottom;
					}

					if (widget.isModern) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						if (left >= right) {
							continue;
						}

						if (check == 0) {
							throw new IllegalStateException();
						}

						if (top >= bottom) {
							if (check == 0) {
								throw new IllegalStateException();
							}
							continue;
						}
					}

					if (widget.contentType * -645037763 != 0) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						if (1336 == widget.contentType * -645037763) {
							if (check == 0) {
								return;
							}

							if (client.displayFps) {
								drawY += 15;
								StyleDefinition.canvas.drawRightAligned("Fps:" + client.fps * 1818100921, drawX + -1115212787 * widget.width, drawY, 16776960, -1);
								drawY += 15;
								Runtime runtime = Runtime.getRuntime();
								int usedMemory = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
								int memoryColor = 16776960;
								if (usedMemory > 327680) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									if (!client.lowMemory) {
										if (check == 0) {
											throw new IllegalStateException();
										}

										memoryColor = 16711680;
									}
								}

								StyleDefinition.canvas.drawRightAligned("Mem:" + usedMemory + "k", drawX + widget.width * -1115212787, drawY, memoryColor, -1);
								drawY += 15;
							}
							continue;
						}

						if (widget.contentType * -645037763 == 1337) {
							if (check == 0) {
								return;
							}

							client.viewportOffsetX = drawX * 120843487;
							client.viewportOffsetY = drawY * -189982363;
							FriendEntry.renderFrame(drawX, drawY, widget.width * -1115212787, widget.height * 185246961, -541695875);
							client.rootWidgetsDrawn[widget.rootIndex * -27098335] = true;
							RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
							continue;
						}

						if (1338 == -645037763 * widget.contentType) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							ClientPreferences.drawMinimap(widget, drawX, drawY, widgetIndex, 1173230125);
							RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
							continue;
						}

						if (widget.contentType * -645037763 == 1339) {
							if (check == 0) {
								return;
							}

							SoundTaskRunner.drawOverlay(widget, drawX, drawY, widgetIndex, -877706061);
							RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
							continue;
						}

						if (1400 == widget.contentType * -645037763) {
							if (check == 0) {
								return;
							}

							SceneLoader.sceneStream.drawOverlay(drawX, drawY, -1115212787 * widget.width, widget.height * 185246961, 1080568465 * client.cycle, -2026264211);
						}

						if (1401 == -645037763 * widget.contentType) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							SceneLoader.sceneStream.drawPanel(drawX, drawY, -1115212787 * widget.width, widget.height * 185246961, 2080480921);
						}

						if (widget.contentType * -645037763 == 1402) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							FrameCounter.titleAnimation.updateFlames(drawX, client.cycle * 1080568465, 2124816578);
						}
					}

					if (0 == widget.type * 1047333541) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						if (!widget.isModern) {
							if (check == 0) {
								return;
							}

							if (Settings2.isHidden(widget, (byte) -10) && widget != StringUtil.hovered) {
								if (check == 0) {
									throw new IllegalStateException();
								}
								continue;
							}
						}

						if (!widget.isModern) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							if (widget.scrollY * -1983133743 > widget.scrollHeight * 319178445 - widget.height * 185246961) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								widget.scrollY = -923694531 * widget.scrollHeight - widget.height * 9663265;
							}

							if (-1983133743 * widget.scrollY < 0) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								widget.scrollY = 0;
							}
						}

						drawWidgetTree(widgets, widget.id * -938462923, left, top, right, bottom, drawX - 1553708193 * widget.scrollX, drawY - widget.scrollY * -1983133743, widgetIndex, (byte) -38);
						if (widget.children != null) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							drawWidgetTree(widget.children, -938462923 * widget.id, left, top, right, bottom, drawX - 1553708193 * widget.scrollX, drawY - -1983133743 * widget.scrollY, widgetIndex, (byte) 58);
						}

						PacketBuilder interfaceParent = (PacketBuilder)client.interfaceParents.get(-938462923 * widget.id);
						if (interfaceParent != null) {
							ItemContainer.updateWidgetItems(-2031871231 * interfaceParent.id, left, top, right, bottom, drawX, drawY, widgetIndex, -251903637);
						}

						RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
						SineTable.syncClip();
					}

					if (!client.redrawAll) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						if (!client.rootWidgetsDirty[widgetIndex]) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							if (1348758997 * client.drawMode <= 1) {
								if (check == 0) {
									return;
								}
								continue;
							}
						}
					}

					if (1047333541 * widget.type == 0) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						if (!widget.isModern) {
							if (check == 0) {
								return;
							}

							if (319178445 * widget.scrollHeight > 185246961 * widget.height) {
								if (check == 0) {
									return;
								}

								Scrollbars.drawScrollbar(widget.width * -1115212787 + drawX, drawY, widget.scrollY * -1983133743, widget.height * 185246961, widget.scrollHeight * 319178445, 1376272907);
							}
						}
					}

					if (widget.type * 1047333541 == 1) {
						if (check == 0) {
							throw new IllegalStateException();
						}
					} else if (2 == widget.type * 1047333541) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						int slot = 0;

						for (int row = 0; row < widget.gridRows * 450063905; ++row) {
							for (int column = 0; column < -1720123363 * widget.gridColumns; ++column) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								int itemX = (32 + widget.itemPaddingX * 488082575) * column + drawX;
								int itemY = drawY + (32 + 1814601209 * widget.itemPaddingY) * row;
								if (slot < 20) {
									itemX += widget.itemOffsetsX[slot];
									itemY += widget.itemOffsetsY[slot];
								}

								drawSlot: {
									if (widget.itemIds[slot] > 0) {
										if (check == 0) {
											throw new IllegalStateException();
										}

										int slotOffsetX = 0;
										int slotOffsetY = 0;
										int itemId = widget.itemIds[slot] - 1;
										// Slots outside the clip are skipped unless they hold the dragged item.
										visible: {
											if (32 + itemX > clipLeft) {
												if (check == 0) {
													throw new IllegalStateException();
												}

												if (itemX < clipRight) {
													if (check == 0) {
														throw new IllegalStateException();
													}

													if (itemY + 32 > clipTop) {
														if (check == 0) {
															throw new IllegalStateException();
														}

														if (itemY < clipBottom) {
															break visible;
														}

														if (check == 0) {
															return;
														}
													}
												}
											}

											if (widget != ArchiveVersion.dragItemWidget) {
												break drawSlot;
											}

											if (check == 0) {
												throw new IllegalStateException();
											}

											if (-1979890787 * client.dragItemSlot != slot) {
												break drawSlot;
											}
										}

										Overlay sprite;
										if (client.itemSelected * 241697491 == 1) {
											if (check == 0) {
												throw new IllegalStateException();
											}

											if (slot == SoundRenderer.lockCount * -783171563) {
												if (check == 0) {
													throw new IllegalStateException();
												}

												if (widget.id * -938462923 == 1489483619 * ObjectUtil.currentId) {
													if (check == 0) {
														throw new IllegalStateException();
													}

													sprite = TileDecoder.buildIcon(itemId, widget.itemQuantities[slot], 2, 0, 2, false, -366639753);
												} else {
													sprite = TileDecoder.buildIcon(itemId, widget.itemQuantities[slot], 1, 3153952, 2, false, -366639753);
												}
											} else {
												sprite = TileDecoder.buildIcon(itemId, widget.itemQuantities[slot], 1, 3153952, 2, false, -366639753);
											}
										} else {
											sprite = TileDecoder.buildIcon(itemId, widget.itemQuantities[slot], 1, 3153952, 2, false, -366639753);
										}

										if (sprite != null) {
											if (ArchiveVersion.dragItemWidget == widget) {
												if (check == 0) {
													return;
												}

												if (slot == client.dragItemSlot * -1979890787) {
													if (check == 0) {
														throw new IllegalStateException();
													}

													int dx = MouseHandler.mouseX * -180428827 - -438601773 * client.dragStartX;
													int dy = 97221829 * MouseHandler.mouseY - -1643414129 * client.dragStartY;
													if (dx < 5) {
														if (check == 0) {
															throw new IllegalStateException();
														}

														if (dx > -5) {
															if (check == 0) {
																throw new IllegalStateException();
															}

															dx = 0;
														}
													}

													if (dy < 5) {
														if (check == 0) {
															throw new IllegalStateException();
														}

														if (dy > -5) {
															if (check == 0) {
																return;
															}

															dy = 0;
														}
													}

													if (client.dragDuration * -1965230699 < 5) {
														if (check == 0) {
															return;
														}

														dx = 0;
														dy = 0;
													}

													sprite.drawTransparent(itemX + dx, itemY + dy, 128);
													if (parentId != -1) {
														if (check == 0) {
															throw new IllegalStateException();
														}

														// Scroll the parent while the dragged item is held past its edges.
														ScriptDef parent = widgets[parentId & 0xffff];
														if (itemY + dy < RenderState.clipTop) {
															if (check == 0) {
																throw new IllegalStateException();
															}

															if (-1983133743 * parent.scrollY > 0) {
																if (check == 0) {
																	throw new IllegalStateException();
																}

																int scroll = (RenderState.clipTop - itemY - dy) * (-2045474947 * client.cycleDelta) / 3;
																if (scroll > client.cycleDelta * 1020087010) {
																	scroll = client.cycleDelta * 1020087010;
																}

																if (scroll > -1983133743 * parent.scrollY) {
																	if (check == 0) {
																		return;
																	}

																	scroll = -1983133743 * parent.scrollY;
																}

																parent.scrollY -= scroll * 645132593;
																client.dragStartY += scroll * 76087663;
																Settings2.invalidateWidget(parent, 529400812);
															}
														}

														if (32 + (itemY + dy) > RenderState.clipBottom) {
															if (check == 0) {
																return;
															}

															if (parent.scrollY * -1983133743 < 319178445 * parent.scrollHeight - 185246961 * parent.height) {
																if (check == 0) {
																	throw new IllegalStateException();
																}

																int scroll = client.cycleDelta * -2045474947 * (dy + itemY + 32 - RenderState.clipBottom) / 3;
																if (scroll > 1020087010 * client.cycleDelta) {
																	if (check == 0) {
																		throw new IllegalStateException();
																	}

																	scroll = 1020087010 * client.cycleDelta;
																}

																if (scroll > parent.scrollHeight * 319178445 - 185246961 * parent.height - parent.scrollY * -1983133743) {
																	scroll = parent.scrollHeight * 319178445 - parent.height * 185246961 - parent.scrollY * -1983133743;
																}

																parent.scrollY += scroll * 645132593;
																client.dragStartY -= scroll * 76087663;
																Settings2.invalidateWidget(parent, 529400812);
															}
														}
													}

													break drawSlot;
												}
											}

											if (widget == ObjectDefLoader.hoverItemWidget) {
												if (check == 0) {
													throw new IllegalStateException();
												}

												if (client.hoverItemSlot * 2007699929 == slot) {
													sprite.drawTransparent(itemX, itemY, 128);
												} else {
													sprite.draw(itemX, itemY);
												}
											} else {
												sprite.draw(itemX, itemY);
											}
										} else {
											Settings2.invalidateWidget(widget, 529400812);
										}
									} else if (null != widget.inventorySprites) {
										if (check == 0) {
											throw new IllegalStateException();
										}

										if (slot < 20) {
											if (check == 0) {
												throw new IllegalStateException();
											}

											Overlay sprite = widget.getInventorySprite(slot, 378738987);
											if (null != sprite) {
												if (check == 0) {
													throw new IllegalStateException();
												}

												sprite.draw(itemX, itemY);
											} else if (ScriptDef.redrawMissing) {
												if (check == 0) {
													throw new IllegalStateException();
												}

												Settings2.invalidateWidget(widget, 529400812);
											}
										}
									}
								}

								++slot;
							}
						}
					} else if (3 == widget.type * 1047333541) {
						int color;
						if (ScriptHashUtil.isActive(widget, -12650359)) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							color = widget.activeColor * -1094977017;
							if (widget == StringUtil.hovered && 0 != widget.activeHoverColor * -214954083) {
								if (check == 0) {
									return;
								}

								color = -214954083 * widget.activeHoverColor;
							}
						} else {
							color = -1588056221 * widget.color;
							if (StringUtil.hovered == widget) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								if (1010030427 * widget.hoverColor != 0) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									color = 1010030427 * widget.hoverColor;
								}
							}
						}

						if (widget.filled) {
							if (check == 0) {
								return;
							}

							switch(-640256921 * widget.fillMode.index) {
							case 1:
								RenderState.fillGradient(drawX, drawY, widget.width * -1115212787, widget.height * 185246961, widget.color * -1588056221, -1094977017 * widget.activeColor);
								break;
							case 2:
								RenderState.fillGradientAlpha(drawX, drawY, widget.width * -1115212787, 185246961 * widget.height, widget.color * -1588056221, -1094977017 * widget.activeColor, 255 - (-1182281851 * widget.transparency & 0xff), 255 - (widget.bottomTransparency * -1279506063 & 0xff));
								break;
							default:
								if (0 == alpha) {
									RenderState.fillRect(drawX, drawY, -1115212787 * widget.width, widget.height * 185246961, color);
									break;
								}

								RenderState.fillRectAlpha(drawX, drawY, widget.width * -1115212787, 185246961 * widget.height, color, 256 - (alpha & 0xff));
								break;
							}
						} else if (0 == alpha) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							RenderState.drawRect(drawX, drawY, widget.width * -1115212787, 185246961 * widget.height, color);
						} else {
							RenderState.drawRectAlpha(drawX, drawY, -1115212787 * widget.width, 185246961 * widget.height, color, 256 - (alpha & 0xff));
						}
					} else if (widget.type * 1047333541 == 4) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						Canvas2 font = widget.getFont(2078221283);
						if (null == font) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							if (ScriptDef.redrawMissing) {
								if (check == 0) {
									return;
								}

								Settings2.invalidateWidget(widget, 529400812);
							}
						} else {
							String text = widget.text;
							int color;
							if (ScriptHashUtil.isActive(widget, -1689545237)) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								color = -1094977017 * widget.activeColor;
								if (widget == StringUtil.hovered) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									if (widget.activeHoverColor * -214954083 != 0) {
										color = -214954083 * widget.activeHoverColor;
									}
								}

								if (widget.activeText.length() > 0) {
									text = widget.activeText;
								}
							} else {
								color = -1588056221 * widget.color;
								if (widget == StringUtil.hovered) {
									if (check == 0) {
										return;
									}

									if (widget.hoverColor * 1010030427 != 0) {
										if (check == 0) {
											return;
										}

										color = 1010030427 * widget.hoverColor;
									}
								}
							}

							itemText: {
								if (widget.isModern && widget.itemId * -1532577883 != -1) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									ConfigType item = ConfigType.getItem(-1532577883 * widget.itemId, 775216901);
									text = item.name;
									if (text == null) {
										if (check == 0) {
											throw new IllegalStateException();
										}

										text = ScriptPrefixes.nullName;
									}

									// Non-stackable items with a quantity of one show no count.
									if (1 != item.stackable * -1898122861) {
										if (check == 0) {
											throw new IllegalStateException();
										}

										if (878258425 * widget.itemQuantity == 1) {
											break itemText;
										}

										if (check == 0) {
											return;
										}
									}

									if (-1 != 878258425 * widget.itemQuantity) {
										if (check == 0) {
											throw new IllegalStateException();
										}

										text = ScriptHandler.colTag(16748608) + text + ScriptHandler.colorClose + " " + 'x' + OptionsSprite.formatQuantity(878258425 * widget.itemQuantity, (short) -6160);
									}
								}
							}

							if (client.pendingWidget == widget) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								text = ScriptPrefixes.pendingText;
								color = -1588056221 * widget.color;
							}

							if (!widget.isModern) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								text = TextFormatter.interpolate(text, widget, -1374184738);
							}

							int shadow;
							if (widget.textShadowed) {
								if (check == 0) {
									return;
								}

								shadow = 0;
							} else {
								shadow = -1;
							}

							font.drawLines(text, drawX, drawY, -1115212787 * widget.width, 185246961 * widget.height, color, shadow, 275090821 * widget.textXAlignment, widget.textYAlignment * -2027130901, -1471970549 * widget.textLineHeight);
						}
					} else if (1047333541 * widget.type == 5) {
						if (check == 0) {
							throw new IllegalStateException();
						}

						if (!widget.isModern) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							Overlay sprite = widget.getSprite(ScriptHashUtil.isActive(widget, -257495564), (byte) 13);
							if (sprite != null) {
								sprite.draw(drawX, drawY);
							} else if (ScriptDef.redrawMissing) {
								if (check == 0) {
									return;
								}

								Settings2.invalidateWidget(widget, 529400812);
							}
						} else {
							Overlay sprite;
							if (-1 != -1532577883 * widget.itemId) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								sprite = TileDecoder.buildIcon(-1532577883 * widget.itemId, widget.itemQuantity * 878258425, -908982873 * widget.spriteOutline, widget.spriteShadow * 235051931, 1908099759 * widget.itemQuantityMode, false, -366639753);
							} else {
								sprite = widget.getSprite(false, (byte) 33);
							}

							if (sprite != null) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								int spriteWidth = sprite.width;
								int spriteHeight = sprite.height;
								if (widget.spriteTiling) {
									if (check == 0) {
										return;
									}

									RenderState.restrictClip(drawX, drawY, -1115212787 * widget.width + drawX, drawY + widget.height * 185246961);
									int columns = (spriteWidth - 1 + widget.width * -1115212787) / spriteWidth;
									int rows = (spriteHeight - 1 + 185246961 * widget.height) / spriteHeight;

									for (int column = 0; column < columns; ++column) {
										if (check == 0) {
											throw new IllegalStateException();
										}

										for (int row = 0; row < rows; ++row) {
											if (check == 0) {
												return;
											}

											if (1539845703 * widget.spriteAngle != 0) {
												if (check == 0) {
													throw new IllegalStateException();
												}

												sprite.drawRotated(column * spriteWidth + drawX + spriteWidth / 2, drawY + row * spriteHeight + spriteHeight / 2, 1539845703 * widget.spriteAngle, 4096);
											} else if (alpha != 0) {
												if (check == 0) {
													return;
												}

												sprite.drawTransparent(column * spriteWidth + drawX, row * spriteHeight + drawY, 256 - (alpha & 0xff));
											} else {
												sprite.draw(column * spriteWidth + drawX, row * spriteHeight + drawY);
											}
										}
									}

									RenderState.setClip(clipLeft, clipTop, clipRight, clipBottom);
								} else {
									int zoom = widget.width * 1933627392 / spriteWidth;
									if (0 != widget.spriteAngle * 1539845703) {
										sprite.drawRotated(drawX + -1115212787 * widget.width / 2, drawY + widget.height * 185246961 / 2, 1539845703 * widget.spriteAngle, zoom);
									} else if (0 != alpha) {
										if (check == 0) {
											return;
										}

										sprite.drawScaledTransparent(drawX, drawY, widget.width * -1115212787, 185246961 * widget.height, 256 - (alpha & 0xff));
									} else {
										if (spriteWidth == -1115212787 * widget.width) {
											if (check == 0) {
												throw new IllegalStateException();
											}

											if (185246961 * widget.height == spriteHeight) {
												sprite.draw(drawX, drawY);
												continue;
											}

											if (check == 0) {
												throw new IllegalStateException();
											}
										}

										sprite.drawScaled(drawX, drawY, -1115212787 * widget.width, widget.height * 185246961);
									}
								}
							} else if (ScriptDef.redrawMissing) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								Settings2.invalidateWidget(widget, 529400812);
							}
						}
					} else if (6 == widget.type * 1047333541) {
						boolean active = ScriptHashUtil.isActive(widget, -549821913);
						int sequenceId;
						if (active) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							sequenceId = widget.activeSequenceId * -803672091;
						} else {
							sequenceId = widget.animationId * -1921357951;
						}

						Model model = null;
						int heightOffset = 0;
						if (-1532577883 * widget.itemId != -1) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							ConfigType item = ConfigType.getItem(widget.itemId * -1532577883, -718964653);
							if (item != null) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								model = item.getCountItem(widget.itemQuantity * 878258425, (byte) 23).getModel(1, 1336448754);
								if (null != model) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									model.calculateBounds();
									heightOffset = -2145101269 * model.modelHeight / 2;
								} else {
									Settings2.invalidateWidget(widget, 529400812);
								}
							}
						} else if (widget.modelType * -917602037 == 5) {
							if (check == 0) {
								return;
							}

							if (352337217 * widget.modelId == 0) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								model = client.localAppearance.getModelChecked(null, -1, null, -1, (byte) 2);
							} else {
								model = SceneConstants.loader.getChildEntity(-62237472);
							}
						} else if (sequenceId == -1) {
							if (check == 0) {
								return;
							}

							model = widget.getModel(null, -1, active, SceneConstants.loader.composition, -1904690004);
							if (model == null) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								if (ScriptDef.redrawMissing) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									Settings2.invalidateWidget(widget, 529400812);
								}
							}
						} else {
							model = widget.getModel(EntryComparator.loadItemDefinition(sequenceId, 390541721), 758841865 * widget.modelFrame, active, SceneConstants.loader.composition, 312121808);
							if (null == model) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								if (ScriptDef.redrawMissing) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									Settings2.invalidateWidget(widget, 529400812);
								}
							}
						}

						SineTable.setCenter(widget.width * -1115212787 / 2 + drawX, drawY + widget.height * 185246961 / 2);
						int offsetY = TrigTable.sinTable[widget.modelAngleX * -899088195] * (widget.modelZoom * -1859343581) >> 16;
						int offsetZ = widget.modelZoom * -1859343581 * TrigTable.cosTable[widget.modelAngleX * -899088195] >> 16;
						if (null != model) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							if (!widget.isModern) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								model.draw(0, 744470751 * widget.modelAngleY, 0, -899088195 * widget.modelAngleX, 0, offsetY, offsetZ);
							} else {
								model.calculateBounds();
								if (widget.modelOrthographic) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									model.drawOrthographic(0, 744470751 * widget.modelAngleY, 1532699993 * widget.modelAngleZ, widget.modelAngleX * -899088195, widget.modelOffsetX * -617034503, 263647227 * widget.modelOffsetY + (heightOffset + offsetY), widget.modelOffsetY * 263647227 + offsetZ, -1859343581 * widget.modelZoom);
								} else {
									model.draw(0, 744470751 * widget.modelAngleY, 1532699993 * widget.modelAngleZ, widget.modelAngleX * -899088195, widget.modelOffsetX * -617034503, offsetY + heightOffset + 263647227 * widget.modelOffsetY, offsetZ + widget.modelOffsetY * 263647227);
								}
							}
						}

						SineTable.restoreCenter();
					} else {
						if (7 == widget.type * 1047333541) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							Canvas2 font = widget.getFont(2078221283);
							if (null == font) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								if (ScriptDef.redrawMissing) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									Settings2.invalidateWidget(widget, 529400812);
								}
								continue;
							}

							int slot = 0;

							for (int row = 0; row < 450063905 * widget.gridRows; ++row) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								for (int column = 0; column < widget.gridColumns * -1720123363; ++column) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									if (widget.itemIds[slot] > 0) {
										if (check == 0) {
											throw new IllegalStateException();
										}

										ConfigType item = ConfigType.getItem(widget.itemIds[slot] - 1, -363751093);
										String label;
										if (-1898122861 * item.stackable != 1 && widget.itemQuantities[slot] == 1) {
											label = ScriptHandler.colTag(16748608) + item.name + ScriptHandler.colorClose;
										} else {
											label = ScriptHandler.colTag(16748608) + item.name + ScriptHandler.colorClose + " " + 'x' + OptionsSprite.formatQuantity(widget.itemQuantities[slot], (short) 25904);
										}

										int itemX = (widget.itemPaddingX * 488082575 + 115) * column + drawX;
										int itemY = row * (1814601209 * widget.itemPaddingY + 12) + drawY;
										if (widget.textXAlignment * 275090821 == 0) {
											if (check == 0) {
												throw new IllegalStateException();
											}

											font.drawLeft(label, itemX, itemY, widget.color * -1588056221, widget.textShadowed ? 0 : -1);
										} else if (275090821 * widget.textXAlignment == 1) {
											font.drawCentered(label, itemX + -1115212787 * widget.width / 2, itemY, widget.color * -1588056221, widget.textShadowed ? 0 : -1);
										} else {
											int rightX = widget.width * -1115212787 + itemX - 1;
											int labelColor = widget.color * -1588056221;
											int shadow;
											if (widget.textShadowed) {
												if (check == 0) {
													return;
												}

												shadow = 0;
											} else {
												shadow = -1;
											}

											font.drawRightAligned(label, rightX, itemY, labelColor, shadow);
										}
									}

									++slot;
								}
							}
						}

						if (8 == widget.type * 1047333541) {
							if (check == 0) {
								return;
							}

							if (ScriptPrefixes.tooltipWidget == widget && 509497683 * client.tooltipCycle == 1721267483 * client.mouseOverCycle) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								int boxWidth = 0;
								int boxHeight = 0;
								Canvas2 font = StyleDefinition.canvas;
								String remaining = TextFormatter.interpolate(widget.text, widget, -1499402022);

								while (remaining.length() > 0) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									int breakIndex = remaining.indexOf(ScriptHandler.lineBreak);
									String line;
									if (breakIndex != -1) {
										if (check == 0) {
											throw new IllegalStateException();
										}

										line = remaining.substring(0, breakIndex);
										remaining = remaining.substring(4 + breakIndex);
									} else {
										line = remaining;
										remaining = "";
									}

									int lineWidth = font.stringWidth(line);
									if (lineWidth > boxWidth) {
										boxWidth = lineWidth;
									}

									boxHeight += 1 + font.ascent;
								}

								boxWidth += 6;
								boxHeight += 7;
								int boxX = drawX + widget.width * -1115212787 - 5 - boxWidth;
								int boxY = 5 + (drawY + widget.height * 185246961);
								if (boxX < drawX + 5) {
									if (check == 0) {
										return;
									}

									boxX = 5 + drawX;
								}

								if (boxX + boxWidth > clipRight) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									boxX = clipRight - boxWidth;
								}

								if (boxY + boxHeight > clipBottom) {
									if (check == 0) {
										return;
									}

									boxY = clipBottom - boxHeight;
								}

								RenderState.fillRect(boxX, boxY, boxWidth, boxHeight, 16777120);
								RenderState.drawRect(boxX, boxY, boxWidth, boxHeight, 0);
								String text = widget.text;
								int lineY = font.ascent + boxY + 2;
								String rest = TextFormatter.interpolate(text, widget, -1178948863);

								while (rest.length() > 0) {
									if (check == 0) {
										throw new IllegalStateException();
									}

									int breakIndex = rest.indexOf(ScriptHandler.lineBreak);
									String line;
									if (breakIndex != -1) {
										if (check == 0) {
											throw new IllegalStateException();
										}

										line = rest.substring(0, breakIndex);
										rest = rest.substring(4 + breakIndex);
									} else {
										line = rest;
										rest = "";
									}

									font.drawLeft(line, boxX + 3, lineY, 0, -1);
									lineY += font.ascent + 1;
								}
							}
						}

						if (widget.type * 1047333541 == 9) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							int startY;
							int startX;
							int endY;
							int endX;
							if (widget.lineDirection) {
								if (check == 0) {
									throw new IllegalStateException();
								}

								startX = drawX;
								startY = widget.height * 185246961 + drawY;
								endX = -1115212787 * widget.width + drawX;
								endY = drawY;
							} else {
								startX = drawX;
								startY = drawY;
								endX = drawX + widget.width * -1115212787;
								endY = drawY + widget.height * 185246961;
							}

							if (1 == widget.lineWidth * 1520637795) {
								RenderState.drawLine(startX, startY, endX, endY, -1588056221 * widget.color);
							} else {
								SoundRenderer.drawLine(startX, startY, endX, endY, widget.color * -1588056221, widget.lineWidth * 1520637795, 405770761);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "ba.ib(" + ')');
		}
	}

	static void setLoginFlag(boolean loginFlag, int check) {
		try {
			client.loginFlag = loginFlag;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "ba.it(" + ')');
		}
	}

	static void resetClientState(int check) {
		try {
			client.menuCount = 0;
			client.onMenuOptionsChanged(-1);
			client.menuOpen = false;
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "ba.hb(" + ')');
		}
	}

	public void setDelayValue(int delay) {
		this.delay = -464901545 * delay;
	}

	@Override
	public void setArguments(Object[] arguments) {
		this.arguments = arguments;
	}

	@Override
	public Object[] getArguments() {
		return this.arguments;
	}

	@Override
	public Widget getSource() {
		return this.source;
	}

	@Override
	public int getOp() {
		return this.opId * 523814267;
	}

	@Override
	public String getOpbase() {
		return this.opBase;
	}
}
