/*
 * Holds a 64 by 64 grid of int flags as 4096 cells in row-major order, so cell (x, y) sits at y *
 * 64 + x, and getCollisionFlag, getFlagAt and getFlagAtOffset all read it the same way. The static
 * methods beside the grid share no state with it. One reads a bit field of a config value through
 * a cached definition, one draws a text box near the top left and flags the root widgets it
 * overlaps, one loads and draws the title screen once, and one returns client.ready.
 */
package unnamed;

public final class CollisionFlags
{
	static final int SIZE = 4096;
	/**
	 * The no-argument constructor allocates 4096 zeros, while the other constructor adopts the
	 * caller's array itself, so writes through either reference are seen by both.
	 */
	final int[] flags;
	static final String PASSWORD_FILE = "passwordchoice.ws";
	static final int ID_LIMIT = 1007;
	public static final int MAX_LEVEL = 51;
	public static final int MIN_LEVEL = 31;
	public static final int DEFAULT_SPEED = 100;
	static final int MAX_INDEX = 52;

	/**
	 * The definition for varbitId comes from VarbitDefinition.varbitCache, or on a miss is read
	 * from group 14 of VarbitDefinition.context, decoded when the file exists and inserted into
	 * the cache either way, so a missing file still caches an undecoded definition.
	 */
	public static int getRegionFlag(int varbitId, byte guard)
	{
		try
		{
			VarbitDefinition def = (VarbitDefinition) VarbitDefinition.varbitCache.get(varbitId);
			if (def != null)
			{
				if (guard >= 18)
				{
					throw new IllegalStateException();
				}
			}
			else
			{
				byte[] data = VarbitDefinition.context.getFile(14, varbitId, (short) -7830);
				def = new VarbitDefinition();
				if (null != data)
				{
					if (guard >= 18)
					{
						throw new IllegalStateException();
					}

					def.decode(new Buffer(data), 1106809134);
				}

				VarbitDefinition.varbitCache.insertNode(def, varbitId);
			}

			int index = def.index * -613999551;
			int lsb = 1319012991 * def.leastSignificantBit;
			int msb = def.mostSignificantBit * 1338326949;
			// The mask is chosen by the span msb - lsb and applied after shifting, so with lsb 4
			// and msb 6 the result is varpValues[index] >> 4 & bitMasks[2].
			int bitMask = BitConfig.bitMasks[msb - lsb];
			return BitConfig.varpValues[index] >> lsb & bitMask;
		}
		catch (RuntimeException e)
		{
			// Runtime errors, such as an index outside varpValues, are rethrown through
			// ColorUtils.wrapException with a short tag, as in every wrapped method here.
			throw ColorUtils.wrapException(e, "az.z(" + ')');
		}
	}

	CollisionFlags(int[] flags)
	{
		try
		{
			this.flags = flags;
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "az.<init>(" + ')');
		}
	}

	final int getCollisionFlag(int x, int y, short guard)
	{
		try
		{
			// x and y are not checked on their own: x 64 in row 0 reads cell 64, the first cell of
			// row 1, and only an index outside the array throws.
			return flags[y * 64 + x];
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "az.z(" + ')');
		}
	}

	/**
	 * Does nothing while tooltips are disabled; otherwise draws a black box with a white outline,
	 * padded by 4 around the white text, and its height is measure's result times 13.
	 */
	static final void drawTooltip(String text, boolean flush, byte guard)
	{
		try
		{
			if (!client.tooltipsEnabled)
			{
				if (guard >= 0)
				{
					throw new IllegalStateException();
				}
			}
			else
			{
				int padding = 4;
				int left = padding + 6;
				int top = padding + 6;
				int textWidth = StyleDefinition.canvas.stringWidth(text, 250);
				int textHeight = StyleDefinition.canvas.measure(text, 250) * 13;
				// For text 100 wide with measure 2, the text starts at (10, 10) and the box covers
				// (6, 6) to 108 by 34.
				RenderState.fillRect(left - padding, top - padding, padding + (textWidth + padding), padding + (textHeight + padding), 0);
				RenderState.drawRect(left - padding, top - padding, padding + textWidth + padding, padding + (padding + textHeight), 16777215);
				StyleDefinition.canvas.drawLines(text, left, top, textWidth, textHeight, 16777215, -1, 1, 1, 0);
				int tooltipLeft = left - padding;
				int tooltipTop = top - padding;
				int tooltipWidth = textWidth + padding + padding;
				int tooltipHeight = padding + textHeight + padding;

				// mark every menu overlapping the tooltip box
				int index;
				for (index = 0; index < client.rootWidgetCount * -556975935; ++index)
				{
					// The overlap test uses strict comparisons, so a widget that only touches the
					// box edge is not marked.
					if (client.rootWidgetXs[index] + client.rootWidgetWidths[index] > tooltipLeft)
					{
						if (guard >= 0)
						{
							throw new IllegalStateException();
						}

						if (client.rootWidgetXs[index] < tooltipWidth + tooltipLeft)
						{
							if (guard >= 0)
							{
								throw new IllegalStateException();
							}

							if (client.rootWidgetYs[index] + client.rootWidgetHeights[index] > tooltipTop && client.rootWidgetYs[index] < tooltipTop + tooltipHeight)
							{
								client.rootWidgetsDirty[index] = true;
							}
						}
					}
				}

				if (flush)
				{
					CollisionMap.sharedBuffer.drawFull(0, 0, -1952064900);
				}
				else
				{
					// Without flush, this second pass tests the unpadded text rectangle and sets
					// rootWidgetsDrawn instead of rootWidgetsDirty.
					int editBoxX = left;
					int editBoxY = top;
					int editBoxW = textWidth;
					int editBoxH = textHeight;

					for (index = 0; index < client.rootWidgetCount * -556975935; ++index)
					{
						if (guard >= 0)
						{
							throw new IllegalStateException();
						}

						if (client.rootWidgetXs[index] + client.rootWidgetWidths[index] > editBoxX)
						{
							if (guard >= 0)
							{
								break;
							}

							if (client.rootWidgetXs[index] < editBoxX + editBoxW && client.rootWidgetYs[index] + client.rootWidgetHeights[index] > editBoxY)
							{
								if (guard >= 0)
								{
									break;
								}

								if (client.rootWidgetYs[index] < editBoxH + editBoxY)
								{
									if (guard >= 0)
									{
										throw new IllegalStateException();
									}

									client.rootWidgetsDrawn[index] = true;
								}
							}
						}
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "az.fx(" + ')');
		}

	}

	final int getFlagAt(int x, int y)
	{
		return flags[y * 64 + x];
	}

	CollisionFlags()
	{
		try
		{
			flags = new int[4096];
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "az.<init>(" + ')');
		}
	}

	/**
	 * Only the first call loads anything, and FrameCounter.titleLoaded blocks every later one,
	 * which only resets FrameCounter.loginIndex when stage is 4. The first call loads the
	 * background and sprites, optionally clears stored credentials, resets login fields and music
	 * state, switches display mode, and draws the background and logo centred.
	 */
	static void loadTitleScreen(Archive spriteArchive, Archive interfaceArchive, boolean resetCredentials, int stage, int guard)
	{
		try
		{
			if (FrameCounter.titleLoaded)
			{
				if (guard >= 1644725263)
				{
					throw new IllegalStateException();
				}

				if (stage == 4)
				{
					if (guard >= 1644725263)
					{
						throw new IllegalStateException();
					}

					FrameCounter.loginIndex = -1843883444;
				}
			}
			else
			{
				FrameCounter.loginIndex = 612770963 * stage;
				RenderState.clearScreen();
				TitleSprite.sprite = ZoomCache.decodeImageBytes(spriteArchive.getFile("title.jpg", "", (byte) 0), (byte) 14);
				TitleImage.image = TitleSprite.sprite.toImage();
				// Bit 29 of this product picks the logo_deadman_mode asset over the plain logo.
				if ((client.displayFlags * -1282298749 & 536870912) != 0)
				{
					if (guard >= 1644725263)
					{
						return;
					}

					LogoSprite.sprite = RegionBounds.loadAsset(interfaceArchive, "logo_deadman_mode", "", 536731994);
				}
				else
				{
					LogoSprite.sprite = RegionBounds.loadAsset(interfaceArchive, "logo", "", 418770572);
				}

				TitleBox.sprite = RegionBounds.loadAsset(interfaceArchive, "titlebox", "", 1266097568);
				AbstractRaster.rasterSource = RegionBounds.loadAsset(interfaceArchive, "titlebutton", "", 1250694726);
				FrameCounter.fontPool = SearchResults.loadGroup(interfaceArchive, "runes", "", 858097598);
				NodeComparator.pool = SearchResults.loadGroup(interfaceArchive, "title_mute", "", 1869515064);
				RadioSprite.loadedSprite = RegionBounds.loadAsset(interfaceArchive, "options_radio_buttons,0", "", -1511371328);
				ClientPreferences.storage = RegionBounds.loadAsset(interfaceArchive, "options_radio_buttons,4", "", -153931972);
				CollisionMap.cachedRegion = RegionBounds.loadAsset(interfaceArchive, "options_radio_buttons,2", "", -1208929807);
				FrameCounter.sprite = RegionBounds.loadAsset(interfaceArchive, "options_radio_buttons,6", "", 793975967);
				ConfigState.radioWidth = 84127051 * RadioSprite.loadedSprite.width;
				OptionsState.radioHeight = RadioSprite.loadedSprite.height * 1493334969;
				FrameCounter.titleAnimation = new FireEffect(FrameCounter.fontPool);
				if (resetCredentials)
				{
					if (guard >= 1644725263)
					{
						throw new IllegalStateException();
					}

					FrameCounter.username = "";
					client.onUsernameChanged(-1);
					FrameCounter.password = "";
				}

				ScriptStack.index = 0;
				FrameCounter.securityCode = "";
				FrameCounter.titleReady = true;
				FrameCounter.loaded = false;
				if (!Archive.preferences.resizable)
				{
					if (guard >= 1644725263)
					{
						throw new IllegalStateException();
					}

					// Starts the title track unless title music is turned off. Otherwise the music
					// state is reset.
					CameraState.setSceneFromLookup(2, ServerTable.defaultReceiver, "scape main", "", 255, false);
				}
				else
				{
					CameraState.sceneMode = -307212513;
					CameraState.currentScene = null;
					MathUtil.counter = -609432163;
					Renderer.sceneIndex = 773958711;
					CycleState.level = 0;
					Settings2.loadFlag = false;
					PacketBuffer.lastAction = 1851170782;
				}

				RegionMode.setDisplayMode(false, -2025294179);
				// The flag is set before drawing, so if a draw call throws, later calls still skip
				// the load.
				FrameCounter.titleLoaded = true;
				// centre the 765 pixel wide title panel
				FrameCounter.xPadding = (DayCounter.canvasWidth * 1829552079 - 765) / 2 * 683898649;
				FrameCounter.loginBoxX = -524224518 + FrameCounter.xPadding * 738228641;
				ArrayComparator.loginBoxCenterX = FrameCounter.loginBoxX * 2080800589 + 17745924;
				TitleSprite.sprite.draw(FrameCounter.xPadding * -1085278935, 0);
				TitleImage.image.draw(382 + -1085278935 * FrameCounter.xPadding, 0);
				// The logo is centred on x = 382 plus the padding term by subtracting half its
				// width, and it sits 18 pixels down.
				LogoSprite.sprite.drawAt(382 + -1085278935 * FrameCounter.xPadding - LogoSprite.sprite.width / 2, 18);
			}
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "az.z(" + ')');
		}
	}

	final int getFlagAtOffset(int x, int y)
	{
		// This index uses the same y * 64 + x layout as getFlagAt.
		return flags[y * 64 + x];
	}

	static boolean isReady(int guard)
	{
		try
		{
			return client.ready;
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "az.in(" + ')');
		}
	}
}
