/*
 * Orders SortEntry objects by the keys from getKey. compare and the alias methods all end in the
 * same compareTo, and equals stays Object identity. The static methods share no state with that
 * ordering. One quicksorts parallel name and id arrays for the item search, one sets the archive
 * VarbitDefinition reads from, and one builds an audio output for slot 0 or 1 and registers it
 * with a shared task run every 10 ms.
 */
package unnamed;

import java.util.Comparator;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

final class NameComparator implements Comparator
{

	static Archive archive;

	static final int SORT_LIMIT = 100;

	static final int SORT_OFFSET = 44;

	static final int SORT_STEP = 3;

	public static final int SORT_BASE = 18;

	static final int SORT_MINIMUM = 38;

	public int compareObjects(Object o0, Object o1)
	{
		return this.compareEntries((SortEntry) o0, (SortEntry) o1, 2067881013);
	}

	/**
	 * A null entry throws NullPointerException from getKey, which is wrapped like any other
	 * runtime error.
	 */
	int compareEntries(SortEntry a, SortEntry b, int guard)
	{
		try
		{
			return a.getKey(963027705).compareTo(b.getKey(1705852924));
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "b.z(" + ')');
		}
	}

	public int compare(Object o0, Object o1)
	{
		try
		{
			return this.compareEntries((SortEntry) o0, (SortEntry) o1, 1692871938);
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "b.compare(" + ')');
		}
	}

	int compareNamesDirect(SortEntry a, SortEntry b)
	{
		return a.getKey(771020629).compareTo(b.getKey(1854948597));
	}

	public boolean equals(Object obj)
	{
		try
		{
			return super.equals(obj);
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "b.equals(" + ')');
		}
	}

	public int compareObjectsU(Object o0, Object o1)
	{
		return this.compareEntries((SortEntry) o0, (SortEntry) o1, 1186574238);
	}

	public int compareObjectsR(Object o0, Object o1)
	{
		return this.compareEntries((SortEntry) o0, (SortEntry) o1, 1376820484);
	}

	public boolean equalsObject(Object obj)
	{
		return super.equals(obj);
	}

	public boolean equalsObjectT(Object obj)
	{
		return super.equals(obj);
	}

	public boolean equalsObjectG(Object obj)
	{
		return super.equals(obj);
	}

	int compareNamesAlt(SortEntry a, SortEntry b)
	{
		return a.getKey(1070660612).compareTo(b.getKey(816204679));
	}

	/**
	 * poolId must be 0 or 1, otherwise IllegalArgumentException, and a zero Config.sampleRate
	 * product gives IllegalStateException. A size below 256 is raised to 256. The sample block
	 * holds 256 ints per channel, and the capacity comes from the size. If the device line fails,
	 * a bare output takes its place.
	 */
	public static final DialogState createBuffer(BufferSpec spec, int poolId, int requestedSize, int guard)
	{
		try
		{
			if (Config.sampleRate * -535227307 == 0)
			{
				if (guard >= -913207301)
				{
					throw new IllegalStateException();
				}

				throw new IllegalStateException();
			}
			else if (poolId >= 0)
			{
				if (guard >= -913207301)
				{
					throw new IllegalStateException();
				}

				if (poolId < 2)
				{
					if (requestedSize < 256)
					{
						if (guard >= -913207301)
						{
							throw new IllegalStateException();
						}

						requestedSize = 256;
					}

					try
					{
						DialogState pool = DialogState.displayContext.createOutput(-79742550);
						int totalByteSize;
						if (DialogState.stereo)
						{
							if (guard >= -913207301)
							{
								throw new IllegalStateException();
							}

							totalByteSize = 2;
						}
						else
						{
							totalByteSize = 1;
						}

						pool.samples = new int[256 * totalByteSize];
						pool.bufferSize = requestedSize * 1174702825;
						pool.configure((byte) 8);
						// round up to the next multiple of 1024, capped at 16384
						pool.capacityBytes = (1024 + (requestedSize & -1024)) * 990979091;
						// For example, a size of 3000 masks to 2048 and becomes 3072.
						if (pool.capacityBytes * 937182747 > 16384)
						{
							if (guard >= -913207301)
							{
								throw new IllegalStateException();
							}

							pool.capacityBytes = 1225048064;
						}

						try
						{
							pool.openLineWithFallback(937182747 * pool.capacityBytes, (short) 26664);
						}
						catch (Throwable t)
						{
							// No sound device: a bare output, which plays to no device on its own
							// clock, takes the line's place with the same block and sizes, and the
							// task below runs it as it would the line.
							DialogState silent = new DialogState();
							silent.samples = pool.samples;
							silent.bufferSize = pool.bufferSize;
							silent.capacityBytes = pool.capacityBytes;
							silent.openLine(937182747 * silent.capacityBytes);
							pool = silent;
						}

						if (ConfigFlag.flags * 237272937 > 0)
						{
							if (guard >= -913207301)
							{
								throw new IllegalStateException();
							}

							// The task and its one-thread executor are created once, on the first
							// call with a positive ConfigFlag product, and both slots share them
							// after that.
							if (null == DialogState.task)
							{
								if (guard >= -913207301)
								{
									throw new IllegalStateException();
								}

								DialogState.task = new SoundTaskRunner();
								DialogState.executor = Executors.newScheduledThreadPool(1);
								DialogState.executor.scheduleAtFixedRate(DialogState.task, 0L, 10L, TimeUnit.MILLISECONDS);
							}
						}

						if (DialogState.task != null)
						{
							if (guard >= -913207301)
							{
								throw new IllegalStateException();
							}

							// An occupied slot throws here, but the surrounding catch of Throwable
							// turns that into a new, unregistered DialogState being returned.
							if (DialogState.task.tasks[poolId] != null)
							{
								throw new IllegalArgumentException();
							}

							DialogState.task.tasks[poolId] = pool;
						}

						return pool;
					}
					catch (Throwable t)
					{
						return new DialogState();
					}
				}
				else if (guard >= -913207301)
				{
					throw new IllegalStateException();
				}
			}

			throw new IllegalArgumentException();
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "b.k(" + ')');
		}
	}

	/**
	 * Quicksorts names from start to end inclusive and repeats each swap on ids, so every id stays
	 * beside its name. The middle element is the pivot; it is parked at end, then placed at
	 * swapIndex before both sides recurse. Null names stay right of a non-null pivot, and a null
	 * pivot sends every element left.
	 */
	public static void sortByName(String[] names, short[] ids, int start, int end, byte guard)
	{
		try
		{
			if (start < end)
			{
				if (guard >= 2)
				{
					throw new IllegalStateException();
				}

				// For c, a, b the pivot a moves to the end and nothing is smaller than it, so a
				// lands at 0 and the right part, c and b, is sorted next.
				int mid = (end + start) / 2;
				int swapIndex = start;
				String pivot = names[mid];
				names[mid] = names[end];
				names[end] = pivot;
				short tmpIdx = ids[mid];
				ids[mid] = ids[end];
				ids[end] = tmpIdx;

				for (int i = start; i < end; ++i)
				{
					label69:
					{
						if (guard < 2)
						{
							if (pivot != null)
							{
								if (guard >= 2)
								{
									throw new IllegalStateException();
								}

								if (null == names[i])
								{
									break label69;
								}

								if (guard >= 2)
								{
									throw new IllegalStateException();
								}

								// equal names go to alternating sides
								if (names[i].compareTo(pivot) >= (i & 1))
								{
									break label69;
								}

								if (guard >= 2)
								{
									break;
								}
							}

							String tempName = names[i];
							names[i] = names[swapIndex];
							names[swapIndex] = tempName;
							short tempId = ids[i];
							ids[i] = ids[swapIndex];
							ids[swapIndex++] = tempId;
							continue;
						}
						break;
					}

					if (guard >= 2)
					{
						throw new IllegalStateException();
					}
				}

				names[end] = names[swapIndex];
				names[swapIndex] = pivot;
				ids[end] = ids[swapIndex];
				ids[swapIndex] = tmpIdx;
				sortByName(names, ids, start, swapIndex - 1, (byte) -20);
				sortByName(names, ids, 1 + swapIndex, end, (byte) -113);
			}
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "b.z(" + ')');
		}
	}

	/**
	 * This archive is where CollisionFlags.getRegionFlag reads group 14 files on a cache miss.
	 */
	public static void setArchive(Archive archive, int guard)
	{
		try
		{
			VarbitDefinition.context = archive;
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "b.z(" + ')');
		}
	}
}
