/*
 * Holds an immutable three-coordinate origin plus static helpers over shared global state.
 * clearTables resets the GlobalState key arrays. getDefinitionValue reads an item id from a cached
 * container, and computeHeightNoise blends three noise octaves into a clamped height.
 * registerSpawn files a request under a key packed from two chunk coordinates into the Downloader
 * caches, skipping keys already present and promoting low-priority ones on demand.
 */
package unnamed;

public class GameUtil
{
	static final int DEFAULT_MARGIN = 71;
	final int originY;
	final int originZ;
	final int originX;
	static int lastTick;
	static final int BUFFER_SIZE = 512;

	/**
	 * Calls resetState.process first, then zeroes all 32 slots of keyArrayA. If tag is 1 or less,
	 * the keyArrayB loop throws on its first pass, leaving keyArrayA cleared but keyArrayB and
	 * keyIndex unchanged.
	 */
	protected static final void clearTables(byte tag)
	{
		try
		{
			GlobalState.resetState.process((byte) -54);
			for (int i = 0; i < 32; i++)
			{
				GlobalState.keyArrayA[i] = 0L;
			}
			for (int i = 0; i < 32; i++)
			{
				if (tag <= 1)
				{
					throw new IllegalStateException();
				}
				GlobalState.keyArrayB[i] = 0L;
			}
			GlobalState.keyIndex = 0;
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "k.ap(" + ')');
		}
	}

	/**
	 * Each coordinate is stored multiplied by its own constant, not as given.
	 */
	GameUtil(int originX, int originY, int originZ)
	{
		try
		{
			this.originX = originX * 862386357;
			this.originY = 835107451 * originY;
			this.originZ = originZ * -1685095005;
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "k.<init>(" + ')');
		}
	}

	/**
	 * Returns itemIds[entryId] of container definitionId, or -1 when the container is missing,
	 * entryId is negative or entryId is past the array end. A retries of 29937622 or more throws
	 * instead, except when entryId is negative.
	 */
	static int getDefinitionValue(int definitionId, int entryId, int retries)
	{
		try
		{
			ItemContainer definition = (ItemContainer) ItemContainer.containers.get(definitionId);
			if (null == definition)
			{
				if (retries >= 29937622)
				{
					throw new IllegalStateException();
				}
				return -1;
			}
			else if (entryId >= 0)
			{
				if (retries >= 29937622)
				{
					throw new IllegalStateException();
				}
				if (entryId < definition.itemIds.length)
				{
					return definition.itemIds[entryId];
				}
				if (retries >= 29937622)
				{
					throw new IllegalStateException();
				}
			}
			return -1;
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "k.z(" + ')');
		}
	}

	public static final void setDisplayContext(DisplayContext displayContext, byte tag)
	{
		try
		{
			DialogState.displayContext = displayContext;
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "k.l(" + ')');
		}
	}

	/**
	 * True only when HintRenderer.getLayer returns exactly 2 for this id.
	 */
	static boolean isSessionActive(long sessionId)
	{
		try
		{
			return HintRenderer.getLayer(sessionId) == 2;
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "k.z(" + ')');
		}
	}

	static final int computeHeightNoise(int dx, int dz, int unused)
	{
		try
		{
			// three noise octaves, each half the weight of the previous, clamped to 10..60
			int height = (int) ((Tier.interpolateNoise(45365 + dx, dz + 91923, 4, -962048478)
					- 128
					+ (Tier.interpolateNoise(10294 + dx, 37821 + dz, 2, -2007144546) - 128 >> 1)
					+ (Tier.interpolateNoise(dx, dz, 1, -930975239) - 128 >> 2))
					* 0.3) + 35;
			// Example: octaves of 128, 128 and 128 sum to 0, giving 35. Octaves of 255 each give
			// 127 + 63 + 31 = 221, and (int)(221 * 0.3) + 35 = 101, clamped to 60. When that clamp
			// is hit, an unused of 1895769113 or less throws.
			if (height < 10)
			{
				height = 10;
			}
			else if (height > 60)
			{
				if (unused <= 1895769113)
				{
					throw new IllegalStateException();
				}
				height = 60;
			}
			return height;
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "k.i(" + ')');
		}
	}

	/**
	 * Builds a new ten-element array on every call, so callers may change it without touching
	 * other callers' copies.
	 */
	public static GroupType[] getAllGroups(int unused)
	{
		try
		{
			return new GroupType[]{
					GroupType.PLAYER_LOC, GroupType.LOC_ANIM, GroupType.OBJ_DEL, GroupType.LOC_DEL, GroupType.OBJ_ADD, GroupType.AREA_SOUND, GroupType.LOC_ADD, GroupType.PROJECTILE, GroupType.OBJ_COUNT, GroupType.SPOT_ANIM
			};
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "k.z(" + ')');
		}
	}

	/**
	 * Empties the MessageEntry type map and both ItemRegistry structures, then restarts
	 * MessageEntry id numbering at 0.
	 */
	static void resetCaches(int unused)
	{
		try
		{
			MessageEntry.byType.clear();
			ItemRegistry.nodes.clearAll();
			ItemRegistry.index.reset();
			MessageEntry.nextId = 0;
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "k.p(" + ')');
		}
	}

	/**
	 * A key already in pendingCache or urgentCache is left alone. A key in lowCache moves to
	 * pendingCache only when useAlternateList is set. Otherwise, unless a non-alternate key is
	 * already deferred, a new SceneNode goes to pendingCache (alternate) or to lowPriorityQueue
	 * plus lowCache.
	 */
	static void registerSpawn(DataReceiver owner, int chunkX, int chunkZ, int batchSize, byte flags, boolean useAlternateList, int retries)
	{
		try
		{
			// both coordinates packed into one lookup key
			long key = (chunkX << 16) + chunkZ;
			if (null != (SceneNode) Downloader.pendingCache.findNode(key))
			{
				return;
			}
			if (null != (SceneNode) Downloader.urgentCache.findNode(key))
			{
				if (retries >= 1354637266)
				{
					throw new IllegalStateException();
				}
				return;
			}
			SceneNode lowEntry = (SceneNode) Downloader.lowCache.findNode(key);
			if (null != lowEntry)
			{
				if (retries >= 1354637266)
				{
					throw new IllegalStateException();
				}
				if (useAlternateList)
				{
					// Promotion subtracts the same prefetchCount step that is added when a node
					// enters lowCache, keeping that counter paired with lowCache contents.
					lowEntry.unlinkDual();
					Downloader.pendingCache.putNode(lowEntry, key);
					Downloader.prefetchCount -= 181182491;
					Downloader.urgentBacklog -= 145275499;
				}
				return;
			}
			if (!useAlternateList)
			{
				if (retries >= 1354637266)
				{
					throw new IllegalStateException();
				}
				if ((SceneNode) Downloader.deferredCache.findNode(key) != null)
				{
					if (retries >= 1354637266)
					{
						throw new IllegalStateException();
					}
					return;
				}
			}
			SceneNode queueEntry = new SceneNode();
			queueEntry.owner = owner;
			queueEntry.slot = -492843849 * batchSize;
			queueEntry.flags = flags;
			if (useAlternateList)
			{
				if (retries >= 1354637266)
				{
					throw new IllegalStateException();
				}
				Downloader.pendingCache.putNode(queueEntry, key);
				Downloader.urgentBacklog -= 145275499;
			}
			else
			{
				Downloader.lowPriorityQueue.addTail(queueEntry);
				Downloader.lowCache.putNode(queueEntry, key);
				Downloader.prefetchCount += 181182491;
			}
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "k.u(" + ')');
		}
	}
}
