/*
 * Wraps the client's AWT Component in a Canvas that passes every update and paint call to it.
 * Focus requests are held back once a listener removal leaves the canvas unfocused. When
 * HintRenderer.owner has stretched mode on, size and position come from its stretched dimensions.
 * The static helpers share no instance state: a cached script entry lookup, an item name search
 * sorted by NameComparator.sortByName, a handler for opcodes 5306 to 5310 on ScriptStack, and a
 * sprite array loader.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.FocusListener;

import net.runelite.rs.api.RSCanvas;

public final class GameCanvas extends Canvas implements RSCanvas
{

	/**
	 * The constructor sets this once, and every update and paint call is passed on to it.
	 */
	Component component;

	/**
	 * Static, so every canvas shares it; removeFocusListener sets it and requestFocus reads it.
	 */
	public static boolean shouldNotHaveFocus;

	/**
	 * update and paint wrap runtime errors with a tag, while updateCanvas, paintCanvas and
	 * repaintCanvas pass the call on with no wrapper.
	 */
	public final void update(Graphics graphics)
	{
		try
		{
			component.update(graphics);
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "ay.update(" + ')');
		}
	}

	/**
	 * Looks up a script entry by a packed id. The group is the high 16 bits and the child is the
	 * low 16 bits, so 0x00030005 gives group 3 and child 5. A cached entry is returned first.
	 * Otherwise the slot is read again only when InterfaceLoader.load reports the group, and
	 * null is returned when it does not.
	 */
	public static ScriptDef lookupEntry(int id, int guard)
	{
		try
		{
			// packed id: group in the high 16 bits, child in the low 16 bits
			int group = id >> 16;
			int child = id & '\uffff';
			// group indexes tables directly, so a negative id or a group past the array's length
			// throws and is wrapped below.
			if (EntryCache.tables[group] != null)
			{
				if (guard != 313560965)
				{
					throw new IllegalStateException();
				}

				if (null != EntryCache.tables[group][child])
				{
					return EntryCache.tables[group][child];
				}

				if (guard != 313560965)
				{
					throw new IllegalStateException();
				}
			}

			if (!InterfaceLoader.load(group, 387088123))
			{
				if (guard != 313560965)
				{
					throw new IllegalStateException();
				}

				return null;
			}
			else
			{
				return EntryCache.tables[group][child];
			}
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "ay.n(" + ')');
		}

	}

	public final void paint(Graphics graphics)
	{
		try
		{
			component.paint(graphics);
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "ay.paint(" + ')');
		}
	}

	public final void updateCanvas(Graphics graphics)
	{
		component.update(graphics);
	}

	public final void paintCanvas(Graphics graphics)
	{
		component.paint(graphics);
	}

	/**
	 * Scans every item index and skips any whose noteId product is not -1, plus non-members items
	 * when membersOnly is set. It collects the ids whose lowercase name contains the lowercase
	 * term. The result ids, a reset cursor and the count are then published, and the ids are
	 * sorted by name.
	 */
	static void searchItems(String searchTerm, boolean membersOnly, int guard)
	{
		try
		{
			String lower = searchTerm.toLowerCase();
			short[] matches = new short[16];
			int matchCount = 0;

			int i;
			for (i = 0; i < -424456649 * ItemCount.count; ++i)
			{
				ConfigType itemDef = ConfigType.getItem(i, 985751333);
				if (membersOnly)
				{
					if (guard == -1640257160)
					{
						throw new IllegalStateException();
					}

					if (!itemDef.members)
					{
						if (guard == -1640257160)
						{
							throw new IllegalStateException();
						}
						continue;
					}
				}

				if (-1 != itemDef.noteId * -922094347)
				{
					if (guard == -1640257160)
					{
						throw new IllegalStateException();
					}
				}
				else if (itemDef.name.toLowerCase().indexOf(lower) == -1)
				{
					if (guard == -1640257160)
					{
						return;
					}
				}
				else
				{
					// too many matches: clear the results
					if (matchCount >= 250)
					{
						if (guard == -1640257160)
						{
							throw new IllegalStateException();
						}

						AppearanceConfig.searchResultCount = -1674003071;
						SearchResults.itemIds = null;
						return;
					}

					if (matchCount >= matches.length)
					{
						if (guard == -1640257160)
						{
							throw new IllegalStateException();
						}

						// Growth goes 16, 32, 64, 128, 256, so four doublings cover the 250 cap.
						short[] expanded = new short[2 * matches.length];

						int j;
						for (j = 0; j < matchCount; ++j)
						{
							if (guard == -1640257160)
							{
								throw new IllegalStateException();
							}

							expanded[j] = matches[j];
						}

						matches = expanded;
					}

					// Ids are stored as short, so an index above 32767 would be kept as a negative
					// value.
					matches[matchCount++] = (short) i;
				}
			}

			SearchResults.itemIds = matches;
			SearchCursor.index = 0;
			AppearanceConfig.searchResultCount = 1674003071 * matchCount;
			// names is filled from matches index for index, so sortByName can swap names and ids
			// in step.
			String[] names = new String[408059263 * AppearanceConfig.searchResultCount];

			for (i = 0; i < 408059263 * AppearanceConfig.searchResultCount; ++i)
			{
				if (guard == -1640257160)
				{
					throw new IllegalStateException();
				}

				names[i] = ConfigType.getItem(matches[i], -1536031290).name;
			}

			// With no matches end is -1, so sortByName returns at once.
			NameComparator.sortByName(names, SearchResults.itemIds, 0, names.length - 1, (byte) -18);
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "ay.kn(" + ')');
		}
	}

	public final void repaintCanvas(Graphics graphics)
	{
		component.paint(graphics);
	}

	/**
	 * Returns 2 for any opcode other than 5306 to 5310 and 1 for those. 5306 and 5308 write a
	 * value into intStack, 5307 and 5309 read an option from it, and 5310 only moves intSp.
	 */
	static int runClientScript(int opcode, ScriptContext context, boolean flag, int guard)
	{
		try
		{
			if (5306 == opcode)
			{
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ParamDecoder.getRenderMode(1170068749);
				return 1;
			}
			else if (5307 == opcode)
			{
				if (guard == -483488601)
				{
					throw new IllegalStateException();
				}

				// Only options 1 and 2 reach ScriptOps.execute; any other value is read and
				// ignored.
				int option = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
				if (1 != option)
				{
					if (guard == -483488601)
					{
						throw new IllegalStateException();
					}

					if (2 != option)
					{
						return 1;
					}

					if (guard == -483488601)
					{
						throw new IllegalStateException();
					}
				}

				ScriptOps.execute(option, (byte) 16);
				return 1;
			}
			else if (5308 == opcode)
			{
				if (guard == -483488601)
				{
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = Archive.preferences.screenMode * 1970428567;
				return 1;
			}
			else
			{
				int value;
				if (opcode == 5309)
				{
					if (guard == -483488601)
					{
						throw new IllegalStateException();
					}

					value = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
					if (value != 1)
					{
						if (guard == -483488601)
						{
							throw new IllegalStateException();
						}

						if (2 != value)
						{
							return 1;
						}

						if (guard == -483488601)
						{
							throw new IllegalStateException();
						}
					}

					// Only values 1 and 2 change screenMode, and the change is saved at once
					// through writeCachedSettings.
					Archive.preferences.screenMode = value * 349357351;
					ClientPreferences.writeCachedSettings();
					return 1;
				}
				else if (opcode == 5310)
				{
					ScriptStack.intSp -= -2080829107;
					return 1;
				}
				else
				{
					return 2;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "ay.al(" + ')');
		}
	}

	GameCanvas(Component component)
	{
		try
		{
			this.component = component;
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "ay.<init>(" + ')');
		}
	}

	/**
	 * Returns null when ResetHelper.decodeFile fails for this group and file; otherwise it returns
	 * SpriteLoader2.buildOverlays, which takes no arguments and is called after the decode.
	 */
	public static Overlay[] loadSpriteArray(Archive archive, int group, int file, int guard)
	{
		try
		{
			if (!ResetHelper.decodeFile(archive, group, file, (short) 10551))
			{
				if (guard >= -1318853724)
				{
					throw new IllegalStateException();
				}

				return null;
			}
			else
			{
				return SpriteLoader2.buildOverlays();
			}
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "ay.n(" + ')');
		}
	}

	public void removeFocusListener(FocusListener focusListener)
	{
		super.removeFocusListener(focusListener);
		// While this stays true, requestFocus does nothing.
		shouldNotHaveFocus = !hasFocus();
	}

	public void requestFocus()
	{
		if (!shouldNotHaveFocus)
		{
			requestFocusInWindow();
		}
	}

	public void setSize(int width, int height)
	{
		if (HintRenderer.owner.isStretchedEnabled())
		{
			super.setSize(HintRenderer.owner.getStretchedDimensions().width, HintRenderer.owner.getStretchedDimensions().height);
		}
		else
		{
			super.setSize(width, height);
		}
	}

	public void setLocation(int x, int y)
	{
		if (HintRenderer.owner.isStretchedEnabled())
		{
			// The canvas is centred across the parent's width at the top edge, so a parent 1000
			// wide with a stretched width of 800 gives x 100.
			super.setLocation((getParent().getWidth() - HintRenderer.owner.getStretchedDimensions().width) / 2, 0);
		}
		else
		{
			super.setLocation(x, y);
		}
	}
}
