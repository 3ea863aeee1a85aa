/*
 * Three fixed modes carry ids 0, 1 and 2, each stored multiplied by a constant. The find methods
 * scan the array returned by BlockDecoder.getSectionKinds and compare each mode's id times
 * -1358406113 with the argument. They return the first match or null; the three differ only in the
 * byte they pass.
 */
package unnamed;

public class IdEnum
{
	static final IdEnum MODE_OFF = new IdEnum(0);
	public static final IdEnum MODE_ON = new IdEnum(1);
	static final IdEnum MODE_AUTO = new IdEnum(2);
	public final int id;

	/**
	 * Searches the array from BlockDecoder.getSectionKinds, not values(). Returns null when no mode
	 * matches.
	 */
	public static IdEnum findById(int id)
	{
		IdEnum[] modes = BlockDecoder.getSectionKinds((byte) 90);
		for (int i = 0; i < modes.length; i++)
		{
			IdEnum mode = modes[i];
			if (-1358406113 * mode.id == id)
			{
				return mode;
			}
		}
		return null;
	}

	/**
	 * Returns a new array on each call, ordered MODE_AUTO, MODE_OFF, MODE_ON rather than by
	 * declared id.
	 */
	static IdEnum[] values()
	{
		return new IdEnum[]{MODE_AUTO, MODE_OFF, MODE_ON};
	}

	static IdEnum[] valuesCopy()
	{
		return new IdEnum[]{MODE_AUTO, MODE_OFF, MODE_ON};
	}

	IdEnum(int id)
	{
		try
		{
			this.id = id * 6528479;
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "kc.<init>(" + ')');
		}
	}

	/**
	 * Same scan as findById; a missing id gives null.
	 */
	public static IdEnum findByIdAlt(int id)
	{
		IdEnum[] modes = BlockDecoder.getSectionKinds((byte) -80);
		for (int i = 0; i < modes.length; i++)
		{
			IdEnum mode = modes[i];
			if (-1358406113 * mode.id == id)
			{
				return mode;
			}
		}
		return null;
	}

	public static IdEnum findByIdOther(int id)
	{
		IdEnum[] modes = BlockDecoder.getSectionKinds((byte) -57);
		for (int i = 0; i < modes.length; i++)
		{
			IdEnum mode = modes[i];
			if (-1358406113 * mode.id == id)
			{
				return mode;
			}
		}
		return null;
	}
}
