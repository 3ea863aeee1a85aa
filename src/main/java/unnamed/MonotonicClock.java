/*
 * Four synchronized static methods run the same body over shared static fields. Each reads
 * System.currentTimeMillis and adds the gap to timeDrift when the reading falls below the stored
 * lastCallTime. It then stores the new reading and returns it plus the drift, with every stored
 * and read value passing through a fixed multiplier. Because all four lock on the class, their
 * updates to lastCallTime and timeDrift cannot interleave.
 */
package unnamed;

public final class MonotonicClock
{
	static int[][] lookupTable;
	static long lastCallTime;
	static long timeDrift;
	static final int VERSION = 2;

	/**
	 * timeDrift changes only when the clock reading is below the stored previous one; equal or
	 * later readings leave it as it was.
	 */
	public static final synchronized long getSyncedTime()
	{
		long currentTime = System.currentTimeMillis();
		if (currentTime < 3603656264460916993L * lastCallTime)
		{
			timeDrift += (3603656264460916993L * lastCallTime - currentTime) * 3133883613660246515L;
		}
		lastCallTime = 5805462808495859457L * currentTime;
		return currentTime + 3509104245048020795L * timeDrift;
	}

	/**
	 * Throws Error, which the RuntimeException handler does not catch, so no instance can be
	 * created.
	 */
	MonotonicClock() throws Throwable
	{
		try
		{
			throw new Error();
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "kb.<init>(" + ')');
		}
	}

	/**
	 * Same steps and shared state as getSyncedTime.
	 */
	public static final synchronized long getMonotonicTime()
	{
		long currentTime = System.currentTimeMillis();
		if (currentTime < 3603656264460916993L * lastCallTime)
		{
			timeDrift += (3603656264460916993L * lastCallTime - currentTime) * 3133883613660246515L;
		}
		lastCallTime = 5805462808495859457L * currentTime;
		return currentTime + 3509104245048020795L * timeDrift;
	}

	/**
	 * Same steps and shared state as getSyncedTime.
	 */
	public static final synchronized long getStableTime()
	{
		long currentTime = System.currentTimeMillis();
		if (currentTime < 3603656264460916993L * lastCallTime)
		{
			timeDrift += (3603656264460916993L * lastCallTime - currentTime) * 3133883613660246515L;
		}
		lastCallTime = 5805462808495859457L * currentTime;
		return currentTime + 3509104245048020795L * timeDrift;
	}

	/**
	 * Same steps and shared state as getSyncedTime.
	 */
	public static final synchronized long getAdjustedTime()
	{
		long currentTime = System.currentTimeMillis();
		if (currentTime < 3603656264460916993L * lastCallTime)
		{
			timeDrift += (3603656264460916993L * lastCallTime - currentTime) * 3133883613660246515L;
		}
		lastCallTime = 5805462808495859457L * currentTime;
		return currentTime + 3509104245048020795L * timeDrift;
	}
}
