/*
 * Keeps a texture table parsed from group 0 of one archive and hands out each texture's pixel
 * array, building it on first use from a second archive with the current brightness and mode.
 * Textures that hold pixels sit in a RequestQueue with the most recent at the front, and a size
 * counter limits how many stay built: while it has room each new build uses up one step, and after
 * that each build resets the texture at the tail. A brightness change resets every texture and
 * empties the queue, so pixels are rebuilt at the new brightness. The progress methods count how
 * many of the textures' file ids the second archive can load. The static helpers allocate scene
 * tile arrays, clear the object definition cache and turn type names into Class objects.
 */
package unnamed;

import net.runelite.api.IndexDataBase;
import net.runelite.rs.api.RSTexture;
import net.runelite.rs.api.RSTextureProvider;

public class TextureLoader2 implements TextureSource, RSTextureProvider
{
	/**
	 * Passed to Texture.tryLoad on each build, so pixels already built keep the value they were
	 * built with until a reset.
	 */
	double brightness;
	/**
	 * Textures that hold pixels: fetches put the texture they return at the front, and eviction
	 * takes from the back.
	 */
	RequestQueue textureQueue;
	int maxSize;
	/**
	 * Room left in the queue: each new build decrements it by one step, and once its product test
	 * reads zero each build evicts a texture instead.
	 */
	int size;
	Archive indexStore;
	int mode;
	Texture[] textures;
	static final int ZERO = 0;

	/**
	 * Refreshes only textures with a nonzero state that were fetched since the last pass, because
	 * each fetch sets stale and this loop clears it after the refresh.
	 */
	public void refreshPending(int time)
	{
		for (int index = 0; index < textures.length; index++)
		{
			Texture texture = textures[index];
			if (texture != null && texture.state != 0)
			{
				if (texture.stale)
				{
					texture.refresh(time);
					texture.stale = false;
				}
			}
		}
	}

	/**
	 * Percentage of all listed file ids that the second archive can load, summed over every
	 * non-null texture with a fileIds array; token must be below -2018337511 or an
	 * IllegalStateException is thrown.
	 */
	public int getReadyPercent(int token)
	{
		try
		{
			int total = 0;
			int ready = 0;
			Texture[] textures = this.textures;
			for (int index = 0; index < textures.length; index++)
			{
				if (token >= -2018337511)
					throw new IllegalStateException();
				Texture texture = textures[index];
				if (texture != null)
				{
					if (token >= -2018337511)
						throw new IllegalStateException();
					if (texture.fileIds == null)
					{
						if (token >= -2018337511)
							throw new IllegalStateException();
					}
					else
					{
						total += texture.fileIds.length;
						int[] fileIds = texture.fileIds;
						for (int fileIndex = 0; fileIndex < fileIds.length; fileIndex++)
						{
							if (token >= -2018337511)
								throw new IllegalStateException();
							int fileId = fileIds[fileIndex];
							if (this.indexStore.tryLoadFile(fileId, -812316387))
							{
								if (token >= -2018337511)
									throw new IllegalStateException();
								ready++;
							}
						}
					}
				}
			}
			// Returns 0 when there are no file ids, rather than dividing by zero.
			if (0 == total)
			{
				if (token >= -2018337511)
					throw new IllegalStateException();
				return 0;
			}
			// Integer division truncates: 3 of 4 files ready gives 300 / 4 = 75, and 2 of 3 gives
			// 66.
			return ready * 100 / total;
		}
		catch (RuntimeException e1)
		{
			throw ColorUtils.wrapException(e1, "dz.z(" + ')');
		}
	}

	/**
	 * Pixels already built used the old brightness, so every texture is reset to force a rebuild
	 * at the new value.
	 */
	public void applyBrightness(double brightness)
	{
		try
		{
			this.brightness = brightness;
			resetAllTextures(-1757465639);
		}
		catch (RuntimeException e1)
		{
			throw ColorUtils.wrapException(e1, "dz.n(" + ')');
		}
	}

	@Override
	public int[] fetchPixels(int index, byte b)
	{
		try
		{
			Texture texture = textures[index];
			if (null != texture)
			{
				if (b != 2)
					throw new IllegalStateException();
				// Cache hit: the texture moves to the front and is marked stale so the next
				// refresh pass covers it.
				if (null != texture.pixels)
				{
					if (b != 2)
						throw new IllegalStateException();
					textureQueue.addFirst(texture);
					texture.stale = true;
					return texture.pixels;
				}
				// A null return means an empty slot or a failed tryLoad, so callers have to allow
				// for missing pixels.
				if (texture.tryLoad(brightness, mode * 678440487, indexStore))
				{
					if (b != 2)
						throw new IllegalStateException();
					// Out of room: the tail texture is reset to make space for this build;
					// otherwise one step of room is used up.
					if (0 == -55735149 * size)
					{
						if (b != 2)
							throw new IllegalStateException();
						((Texture) textureQueue.pollLast()).reset();
					}
					else
						size -= 1392865691;
					textureQueue.addFirst(texture);
					texture.stale = true;
					return texture.pixels;
				}
			}
			return null;
		}
		catch (RuntimeException e1)
		{
			throw ColorUtils.wrapException(e1, "dz.v(" + ')');
		}
	}

	@Override
	public boolean isReady(int index)
	{
		// Throws NullPointerException for an index whose slot is empty.
		return textures[index].ready;
	}

	/**
	 * Drops every texture's pixels, starts an empty queue and sets the room counter back from
	 * maxSize.
	 */
	public void resetCache()
	{
		for (int index = 0; index < textures.length; index++)
		{
			if (null != textures[index])
				textures[index].reset();
		}
		textureQueue = new RequestQueue();
		size = maxSize * -111390445;
	}

	@Override
	public boolean hasFlag(int index, int flag)
	{
		try
		{
			boolean result;
			// Returns true only when the mode product equals 64 and flag is -818075958; with that
			// mode any other flag throws.
			if (678440487 * mode == 64)
			{
				if (flag != -818075958)
					throw new IllegalStateException();

				result = true;
			}
			else
			result = false;

			return result;
		}
		catch (RuntimeException e1)
		{
			throw ColorUtils.wrapException(e1, "dz.p(" + ')');
		}
	}

	/**
	 * Any token except 1157777555 is accepted; that value throws on the first non-empty pass.
	 */
	public void resetAllTextures(int token)
	{
		try
		{
			for (int index = 0; index < textures.length; index++)
			{
				if (token == 1157777555)
					throw new IllegalStateException();
				if (null != textures[index])
				{
					if (token == 1157777555)
						throw new IllegalStateException();
					textures[index].reset();
				}
			}
			textureQueue = new RequestQueue();
			size = maxSize * -111390445;
		}
		catch (RuntimeException e1)
		{
			throw ColorUtils.wrapException(e1, "dz.q(" + ')');
		}
	}

	/**
	 * b must be greater than 1, or the first loop pass throws; after the stale textures are
	 * refreshed, checkTextures fires the callback.
	 */
	public void refreshTextures(int time, byte b)
	{
		try
		{
			for (int index = 0; index < textures.length; index++)
			{
				if (b <= 1)
					throw new IllegalStateException();
				Texture texture = textures[index];
				if (texture != null)
				{
					if (b <= 1)
					{
						checkTextures(time);
						return;
					}
					if (texture.state != 0)
					{
						if (b <= 1)
							throw new IllegalStateException();
						if (texture.stale)
						{
							if (b <= 1)
							{
								checkTextures(time);
								return;
							}
							texture.refresh(time);
							texture.stale = false;
						}
					}
				}
			}
			checkTextures(time);
		}
		catch (RuntimeException e1)
		{
			throw ColorUtils.wrapException(e1, "dz.m(" + ')');
		}
	}

	/**
	 * Same count as getReadyPercent, without the token check.
	 */
	public int getLoadProgress()
	{
		int total = 0;
		int ready = 0;
		Texture[] textures = this.textures;
		for (int index = 0; index < textures.length; index++)
		{
			Texture texture = textures[index];
			if (texture != null)
			{
				if (texture.fileIds == null)
				{
				}
				else
				{
					total += texture.fileIds.length;
					int[] fileIds = texture.fileIds;
					for (int fileIndex = 0; fileIndex < fileIds.length; fileIndex++)
					{
						int fileId = fileIds[fileIndex];
						if (this.indexStore.tryLoadFile(fileId, -2058509356))
						{
							ready++;
						}
					}
				}
			}
		}
		if (0 == total)
		{
			return 0;
		}
		return ready * 100 / total;
	}

	/**
	 * Same count as getReadyPercent, without the token check.
	 */
	public int getLoadPercent()
	{
		int total = 0;
		int ready = 0;
		Texture[] textures = this.textures;
		for (int index = 0; index < textures.length; index++)
		{
			Texture texture = textures[index];
			if (texture != null)
			{
				if (texture.fileIds == null)
				{
				}
				else
				{
					total += texture.fileIds.length;
					int[] fileIds = texture.fileIds;
					for (int fileIndex = 0; fileIndex < fileIds.length; fileIndex++)
					{
						int fileId = fileIds[fileIndex];
						if (this.indexStore.tryLoadFile(fileId, -294539952))
						{
							ready++;
						}
					}
				}
			}
		}
		if (0 == total)
		{
			return 0;
		}
		return ready * 100 / total;
	}

	@Override
	public boolean isLoadedAt(int index)
	{
		return textures[index].ready;
	}

	/**
	 * Resets every texture so that the next fetch rebuilds its pixels at the new brightness.
	 */
	public void onBrightnessChanged(double brightness)
	{
		this.brightness = brightness;
		resetAllTextures(-310255277);
	}

	@Override
	public boolean isStatusReady(int index)
	{
		return -430206357 * mode == 1591684149;
	}

	/**
	 * Same lookup, queue update and eviction as fetchPixels, without the argument check.
	 */
	@Override
	public int[] borrowPixels(int index)
	{
		Texture texture = textures[index];
		if (null != texture)
		{
			if (null != texture.pixels)
			{
				textureQueue.addFirst(texture);
				texture.stale = true;
				return texture.pixels;
			}
			if (texture.tryLoad(brightness, mode * 678440487, indexStore))
			{
				if (0 == -55735149 * size)
					((Texture) textureQueue.pollLast()).reset();
				else
					size -= 1392865691;
				textureQueue.addFirst(texture);
				texture.stale = true;
				return texture.pixels;
			}
		}
		return null;
	}

	@Override
	public int[] borrowPixelsForce(int index)
	{
		Texture texture = textures[index];
		if (null != texture)
		{
			if (null != texture.pixels)
			{
				textureQueue.addFirst(texture);
				texture.stale = true;
				return texture.pixels;
			}
			if (texture.tryLoad(brightness, mode * 678440487, indexStore))
			{
				if (0 == 281886885 * size)
					((Texture) textureQueue.pollLast()).reset();
				else
					size -= 282675555;
				textureQueue.addFirst(texture);
				texture.stale = true;
				return texture.pixels;
			}
		}
		return null;
	}

	@Override
	public int[] borrowPixelsAlt(int index)
	{
		Texture texture = textures[index];
		if (null != texture)
		{
			if (null != texture.pixels)
			{
				textureQueue.addFirst(texture);
				texture.stale = true;
				return texture.pixels;
			}
			if (texture.tryLoad(brightness, mode * 678440487, indexStore))
			{
				if (0 == -55735149 * size)
					((Texture) textureQueue.pollLast()).reset();
				else
					size -= 1392865691;
				textureQueue.addFirst(texture);
				texture.stale = true;
				return texture.pixels;
			}
		}
		return null;
	}

	@Override
	public int getTextureWidth(int index)
	{
		if (textures[index] != null)
			return textures[index].width;
		else
			return 0;
	}

	@Override
	public boolean isLoadedWithFlag(int index, int flag)
	{
		try
		{
			return textures[index].ready;
		}
		catch (RuntimeException e1)
		{
			throw ColorUtils.wrapException(e1, "dz.r(" + ')');
		}
	}

	@Override
	public boolean isPending(int index)
	{
		return textures[index].ready;
	}

	@Override
	public boolean isComplete(int index)
	{
		return textures[index].ready;
	}

	/**
	 * Clears the static ObjectDefinition2 cache; no texture state is touched.
	 */
	public static void unloadSceneCache(byte b)
	{
		try
		{
			ObjectDefinition2.cache.clear();
		}
		catch (RuntimeException e1)
		{
			throw ColorUtils.wrapException(e1, "dz.p(" + ')');
		}
	}

	@Override
	public int getTextureHeight(int index)
	{
		if (textures[index] != null)
			return textures[index].width;
		else
			return 0;
	}

	/**
	 * Slots are indexed by file id and sized by the file count, so ids the archive doesn't list
	 * stay null, which is why most methods check for null.
	 */
	public TextureLoader2(Archive archive, Archive indexStore, int maxSize, double brightness, int mode)
	{
		try
		{
			textureQueue = new RequestQueue();
			size = 0;
			this.brightness = 1.0;
			this.mode = -198128768;
			this.indexStore = indexStore;
			// maxSize has to be set before size, which is derived from it on the next line.
			this.maxSize = -1987578279 * maxSize;
			size = this.maxSize * -111390445;
			this.brightness = brightness;
			this.mode = 1206411671 * mode;
			int[] ids = archive.getFileIds(0, (byte) -61);
			int count = ids.length;
			textures = new Texture[archive.getFileCount(0, -1788699270)];
			for (int idIndex = 0; idIndex < count; idIndex++)
			{
				Buffer buffer = new Buffer(archive.getFile(0, ids[idIndex], (short) 13505));
				textures[ids[idIndex]] = new Texture(buffer);
			}
			// Runs last, so the 64 it sets overrides the maxSize and size worked out above.
			rl$init(archive, indexStore, maxSize, brightness, mode);
		}
		catch (RuntimeException e1)
		{
			throw ColorUtils.wrapException(e1, "dz.<init>(" + ')');
		}
	}

	public void refreshBrightness(double brightness)
	{
		this.brightness = brightness;

		resetAllTextures(-1870659042);
	}

	@Override
	public boolean isAlternateFlagSet(int index)
	{
		return 678440487 * mode == 64;
	}

	@Override
	public boolean isSecondFlagSet(int index)
	{
		return -688055548 * mode == 64;
	}

	@Override
	public boolean isAvailable(int index)
	{
		return textures[index].ready;
	}

	/**
	 * Resets every texture and starts an empty queue, restoring size from maxSize through its own
	 * multiplier.
	 */
	public void resetQuietly()
	{
		for (int index = 0; index < textures.length; index++)
		{
			if (null != textures[index])
				textures[index].reset();
		}

		textureQueue = new RequestQueue();
		size = maxSize * -725597968;
	}

	public void resetAll()
	{
		for (int index = 0; index < textures.length; index++)
		{
			if (null != textures[index])
				textures[index].reset();
		}

		textureQueue = new RequestQueue();
		size = maxSize * -1035002697;
	}

	/**
	 * Class.forName cannot resolve primitive types, so the single-letter descriptors and "void"
	 * map to the primitive Class objects; any other name goes to forName, whose
	 * ClassNotFoundException passes through unwrapped. b must not be 5.
	 */
	static Class findClass(String s, byte b) throws ClassNotFoundException
	{
		try
		{
			if (s.equals("B"))
			{
				if (b == 5)
					throw new IllegalStateException();
				return Byte.TYPE;
			}
			if (s.equals("I"))
			{
				if (b == 5)
					throw new IllegalStateException();
				return Integer.TYPE;
			}
			if (s.equals("S"))
			{
				if (b == 5)
					throw new IllegalStateException();
				return Short.TYPE;
			}
			if (s.equals("J"))
			{
				if (b == 5)
					throw new IllegalStateException();
				return Long.TYPE;
			}
			if (s.equals("Z"))
			{
				if (b == 5)
					throw new IllegalStateException();
				return Boolean.TYPE;
			}
			if (s.equals("F"))
			{
				if (b == 5)
					throw new IllegalStateException();
				return Float.TYPE;
			}
			if (s.equals("D"))
			{
				if (b == 5)
					throw new IllegalStateException();
				return Double.TYPE;
			}
			if (s.equals("C"))
			{
				if (b == 5)
					throw new IllegalStateException();
				return Character.TYPE;
			}
			if (s.equals("void"))
			{
				return Void.TYPE;
			}
			return Class.forName(s);
		}
		catch (RuntimeException e1)
		{
			throw ColorUtils.wrapException(e1, "dz.v(" + ')');
		}
	}

	public void refreshPendingAlt(int time)
	{
		for (int index = 0; index < textures.length; index++)
		{
			Texture texture = textures[index];
			if (texture != null && texture.state != 0)
			{
				if (texture.stale)
				{
					texture.refresh(time);
					texture.stale = false;
				}
			}
		}
	}

	public void updateBrightnessAndReset(double brightness)
	{
		this.brightness = brightness;

		resetAllTextures(1610857821);
	}

	/**
	 * Allocates fresh scene arrays, replacing any earlier ones: per-tile byte grids of 4 by 104 by
	 * 104, collision and flag grids with one extra entry on each axis (105), and 104-entry rows.
	 */
	static void initMapBuffers(int i)
	{
		try
		{
			SceneLoader.tickCounter = -2091132409;
			SceneLoader.tileUnderlayIds = new byte[4][104][104];
			SceneLoader.overlayTypes = new byte[4][104][104];
			SoundRenderer.buffers = new byte[4][104][104];
			Cp1252Codec.byteTables = new byte[4][104][104];
			SceneLoader.tileCollision = new int[4][105][105];
			SceneLoader.tileFlags = new byte[4][105][105];
			SoundRenderer.levels = new int[105][105];
			SceneLoader.tileRowA = new int[104];
			ChunkValidator.counters = new int[104];
			SceneLoader.sceneRowFlags = new int[104];
			CameraState.sceneData = new int[104];
			SceneLoader.tileRowB = new int[104];
		}
		catch (RuntimeException e1)
		{
			throw ColorUtils.wrapException(e1, "dz.z(" + ')');
		}
	}

	@Override
	public int getTextureFlags(int index, int flags)
	{
		try
		{
			if (textures[index] != null)
			{
				if (flags <= -1297865791)
					throw new IllegalStateException();
				return textures[index].width;
			}
			else
			{
				return 0;
			}
		}
		catch (RuntimeException e1)
		{
			throw ColorUtils.wrapException(e1, "dz.u(" + ')');
		}
	}

	// Called at the end of the constructor; fixes the cache limits to 64 entries.
	public void rl$init(IndexDataBase base, IndexDataBase base1, int maxSize, double d, int mode)
	{
		setMaxSize(64);
		setSize(64);
	}

	/**
	 * The time argument is not read; each call only fires the drawAboveOverheads callback.
	 */
	public void checkTextures(int time)
	{
		HintRenderer.owner.getCallbacks().drawAboveOverheads();
	}

	@Override
	public RSTexture[] getTextures_2()
	{
		return textures;
	}

	@Override
	public void setMaxSize(int maxSize)
	{
		this.maxSize = maxSize * -1987578279;
	}

	@Override
	public void setSize(int size)
	{
		this.size = size * 1392865691;
	}

	@Override
	public double getBrightness()
	{
		return brightness;
	}

	@Override
	public void setBrightness(double brightness)
	{
		applyBrightness(brightness);
	}

	@Override
	public int[] load(int index)
	{
		return fetchPixels(index, (byte) 2);
	}
}
