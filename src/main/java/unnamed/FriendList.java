/*
 * Keeps a table of FriendEntry records keyed by EntryKey and applies batches of records read from
 * a Buffer to it. Each read method loops until the buffer position reaches endOffset. For each
 * record it finds the entry by display name or alt name, or adds one if the table has room. It
 * then updates the entry's world, rank and flags, and sorts the table once after the batch. A
 * world change on an existing entry either appends a WidgetNode to entries or cancels a queued
 * opposite record for the same name. The hasFriend variants query the table by key, optionally
 * requiring a nonzero world.
 */
package unnamed;

import net.runelite.rs.api.RSFriendsList;

public class FriendList extends UserTable implements RSFriendsList
{
	static final int SENTINEL_OFFSET = -117;
	public static final int MAX_FRIENDS = 200;
	/**
	 * Decremented by the same fixed step each time any entry's world changes; the value derived
	 * from it becomes that entry's plane.
	 */
	int serial;
	/**
	 * Queue of world-change records (owner name, sizeHint holding the world); the read methods
	 * append to it and unlink from it.
	 */
	public NodeList entries;
	/**
	 * LoginType attached to every EntryKey built from a name read off the buffer.
	 */
	final LoginType source;

	/**
	 * Finds the entry via lookup. Returns false when no entry exists, or when requireOnline is set
	 * and the entry's world reads as 0; returns true otherwise.
	 */
	public boolean hasFriend(EntryKey key, boolean requireOnline)
	{
		FriendEntry entry = (FriendEntry) this.lookup(key, 1786549701);
		if (null == entry)
		{
			return false;
		}
		else if (requireOnline && entry.world * -1753766973 == 0)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * The entry factories all return FriendEntry, so the casts to FriendEntry throughout this
	 * class hold for entries the superclass creates.
	 */
	@Override
	Actor2 newEntry(byte tag)
	{
		try
		{
			return new FriendEntry();
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "jz.z(" + ')');
		}
	}

	@Override
	Actor2 lastEntry()
	{
		return new FriendEntry();
	}

	/**
	 * Record layout: a byte that marks an alt name only when it equals 1, then display name, alt
	 * name, unsigned-short world, byte rank and byte flags. When world > 0, a string, a byte and
	 * an int follow; one more string always closes the record.
	 */
	public void readFriendUpdates(Buffer buffer, int endOffset)
	{
		while (buffer.position * -757431099 < endOffset)
		{
			boolean isAlt = buffer.readUnsignedByte((byte) -57) == 1;
			EntryKey displayName = new EntryKey(buffer.readString(1197196086), this.source);
			EntryKey altName = new EntryKey(buffer.readString(707318028), this.source);
			int worldId = buffer.readUnsignedShort(-877499009);
			int rank = buffer.readUnsignedByte((byte) -54);
			int flags = buffer.readUnsignedByte((byte) 19);
			// Bit 2 of flags sets primaryFlag and bit 1 sets secondaryFlag, so flags 3 sets both
			// and flags 0 clears both.
			boolean isFriend = (flags & 2) != 0;
			boolean tag = 0 != (flags & 1);
			// These fields and the string after them are read only to move the buffer past them;
			// their values are dropped.
			if (worldId > 0)
			{
				buffer.readString(1463377966);
				buffer.readUnsignedByte((byte) -13);
				buffer.readInt(562340943);
			}
			buffer.readString(1048604679);
			// An invalid name throws and ends the batch: records before it stay applied, and the
			// sort at the end does not run.
			if (displayName == null || !displayName.isValid(507721742))
			{
				throw new IllegalStateException();
			}
			FriendEntry matchedEntry = (FriendEntry) this.findLocal(displayName, (byte) -39);
			// If an entry exists under the alt name, two cases follow. When a different entry also
			// exists under the display name, the alt-name entry is removed. Otherwise the alt-name
			// entry is taken over and rekeyed by reinsert below.
			if (isAlt)
			{
				FriendEntry altEntry = (FriendEntry) this.findLocal(altName, (byte) -36);
				if (altEntry != null && matchedEntry != altEntry)
				{
					if (matchedEntry != null)
					{
						this.removeEntry(altEntry, -713184276);
					}
					else
					{
						matchedEntry = altEntry;
					}
				}
			}
			if (null != matchedEntry)
			{
				// Rekeys the existing entry under the current display name and alt name before any
				// field is updated.
				this.reinsert(matchedEntry, displayName, altName, (byte) 24);
				// The notification queue is touched only when the incoming world differs from the
				// stored one.
				if (worldId != matchedEntry.world * -1753766973)
				{
					boolean addNotification = true;
					// A queued record for this name with the opposite state is unlinked instead of
					// a new one being added. For example, a queued (name, 0) meeting an incoming
					// world 301 removes the queued record and appends nothing; a record in the
					// same state leaves addNotification true.
					for (WidgetNode notificationRecord = (WidgetNode) this.entries.takeFirst();
					     notificationRecord != null;
					     notificationRecord = (WidgetNode) this.entries.takeCursorNext())
					{
						if (notificationRecord.owner.equals(displayName))
						{
							if (0 != worldId && 0 == notificationRecord.sizeHint)
							{
								notificationRecord.unlink();
								addNotification = false;
							}
							else if (worldId == 0 && 0 != notificationRecord.sizeHint)
							{
								notificationRecord.unlink();
								addNotification = false;
							}
						}
					}
					if (addNotification)
					{
						this.entries.linkLast(new WidgetNode(displayName, worldId));
					}
				}
			}
			else if (this.getSizeChecked(377492255) < 400)
			{
				// New names are added only while the table holds fewer than 400 entries. At 400
				// the record is skipped by continue, with no world, rank or flag update.
				matchedEntry = (FriendEntry) this.put(displayName, altName, (short) 255);
			}
			else
			{
				continue;
			}
			// On a world change the entry gets a fresh plane derived from the decremented serial.
			// That value is negated when the old world read -1 and the new world is 0.
			if (matchedEntry.world * -1753766973 != worldId)
			{
				matchedEntry.plane = ((this.serial -= 1294649065) * 348884647 - 1) * 1171982777;
				if (-1 == matchedEntry.world * -1753766973 && worldId == 0)
				{
					matchedEntry.plane = -(1 * matchedEntry.plane);
				}
				matchedEntry.world = worldId * -986585877;
			}
			// Rank and both flags are overwritten on every applied record, even when the world is
			// unchanged.
			matchedEntry.rank = -11035459 * rank;
			matchedEntry.primaryFlag = isFriend;
			matchedEntry.secondaryFlag = tag;
		}
		// One sort per batch, after all records are applied.
		this.sort(-1825023623);
	}

	/**
	 * Applies the same record format and update steps as readFriendUpdates, and any
	 * RuntimeException is rethrown wrapped. entryCount is never changed inside the method, so its
	 * checks give the same answer throughout. At 1827111681 or more, the first record throws
	 * IllegalStateException or returns without sorting; below that, the flow matches
	 * readFriendUpdates.
	 */
	public void readFriendsPacket(Buffer buffer, int endOffset, int entryCount)
	{
		try
		{
			while (buffer.position * -757431099 < endOffset)
			{
				if (entryCount >= 1827111681)
				{
					throw new IllegalStateException();
				}
				boolean isAlt = buffer.readUnsignedByte((byte) -20) == 1;
				EntryKey displayName = new EntryKey(buffer.readString(1008768947), this.source);
				EntryKey altName = new EntryKey(buffer.readString(999944192), this.source);
				int worldId = buffer.readUnsignedShort(250707347);
				int rank = buffer.readUnsignedByte((byte) -18);
				int flags = buffer.readUnsignedByte((byte) 44);
				boolean isFriend;
				if ((flags & 2) != 0)
				{
					if (entryCount >= 1827111681)
					{
						return;
					}
					isFriend = true;
				}
				else
				{
					isFriend = false;
				}
				boolean tag;
				if (0 != (flags & 1))
				{
					if (entryCount >= 1827111681)
					{
						throw new IllegalStateException();
					}
					tag = true;
				}
				else
				{
					tag = false;
				}
				if (worldId > 0)
				{
					if (entryCount >= 1827111681)
					{
						throw new IllegalStateException();
					}
					buffer.readString(52122595);
					buffer.readUnsignedByte((byte) 37);
					buffer.readInt(562340943);
				}
				buffer.readString(2065036064);
				if (displayName == null)
				{
					throw new IllegalStateException();
				}
				if (entryCount >= 1827111681)
				{
					throw new IllegalStateException();
				}
				if (!displayName.isValid(-1311765620))
				{
					throw new IllegalStateException();
				}
				FriendEntry matchedEntry = (FriendEntry) this.findLocal(displayName, (byte) -50);
				if (isAlt)
				{
					FriendEntry altEntry = (FriendEntry) this.findLocal(altName, (byte) -49);
					if (altEntry != null)
					{
						if (entryCount >= 1827111681)
						{
							throw new IllegalStateException();
						}
						if (matchedEntry != altEntry)
						{
							if (entryCount >= 1827111681)
							{
								throw new IllegalStateException();
							}
							if (matchedEntry != null)
							{
								this.removeEntry(altEntry, -1970525539);
							}
							else
							{
								matchedEntry = altEntry;
							}
						}
					}
				}
				if (null != matchedEntry)
				{
					if (entryCount >= 1827111681)
					{
						throw new IllegalStateException();
					}
					this.reinsert(matchedEntry, displayName, altName, (byte) 24);
					if (worldId != matchedEntry.world * -1753766973)
					{
						if (entryCount >= 1827111681)
						{
							return;
						}
						boolean addNotification = true;
						for (WidgetNode notificationRecord = (WidgetNode) this.entries.takeFirst();
						     notificationRecord != null;
						     notificationRecord = (WidgetNode) this.entries.takeCursorNext())
						{
							if (entryCount >= 1827111681)
							{
								throw new IllegalStateException();
							}
							if (notificationRecord.owner.equals(displayName))
							{
								if (0 != worldId)
								{
									if (entryCount >= 1827111681)
									{
										throw new IllegalStateException();
									}
									if (0 == notificationRecord.sizeHint)
									{
										if (entryCount >= 1827111681)
										{
											throw new IllegalStateException();
										}
										notificationRecord.unlink();
										addNotification = false;
										continue;
									}
								}
								if (worldId == 0)
								{
									if (entryCount >= 1827111681)
									{
										return;
									}
									if (0 != notificationRecord.sizeHint)
									{
										if (entryCount >= 1827111681)
										{
											throw new IllegalStateException();
										}
										notificationRecord.unlink();
										addNotification = false;
									}
								}
							}
						}
						if (addNotification)
						{
							if (entryCount >= 1827111681)
							{
								throw new IllegalStateException();
							}
							this.entries.linkLast(new WidgetNode(displayName, worldId));
						}
					}
				}
				else if (this.getSizeChecked(377492255) < 400)
				{
					matchedEntry = (FriendEntry) this.put(displayName, altName, (short) 255);
				}
				else
				{
					continue;
				}
				if (matchedEntry.world * -1753766973 != worldId)
				{
					matchedEntry.plane = ((this.serial -= 1294649065) * 348884647 - 1) * 1171982777;
					if (-1 == matchedEntry.world * -1753766973)
					{
						if (entryCount >= 1827111681)
						{
							return;
						}
						if (worldId == 0)
						{
							if (entryCount >= 1827111681)
							{
								throw new IllegalStateException();
							}
							matchedEntry.plane = -(1 * matchedEntry.plane);
						}
					}
					matchedEntry.world = worldId * -986585877;
				}
				matchedEntry.rank = -11035459 * rank;
				matchedEntry.primaryFlag = isFriend;
				matchedEntry.secondaryFlag = tag;
			}
			this.sort(-183104267);
		}
		catch (RuntimeException ex)
		{
			// The wrapped exception carries this method's tag string for error reports.
			throw ColorUtils.wrapException(ex, "jz.m(" + ')');
		}
	}

	@Override
	Actor2 firstEntry()
	{
		return new FriendEntry();
	}

	/**
	 * Same result as hasFriend when tag is below 1. A tag of 1 or more throws
	 * IllegalStateException on every path except an entry found with requireOnline false.
	 */
	public boolean hasFriendChecked(EntryKey key, boolean requireOnline, byte tag)
	{
		try
		{
			FriendEntry entry = (FriendEntry) this.lookup(key, 1786549701);
			if (null == entry)
			{
				if (tag >= 1)
				{
					throw new IllegalStateException();
				}
				return false;
			}
			else if (requireOnline)
			{
				if (tag >= 1)
				{
					throw new IllegalStateException();
				}
				if (entry.world * -1753766973 == 0)
				{
					if (tag >= 1)
					{
						throw new IllegalStateException();
					}
					return false;
				}
			}
			return true;
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "jz.v(" + ')');
		}
	}

	/**
	 * Passes 200 * 2 to the superclass, matching the 400-entry limit the read methods enforce.
	 * serial starts at the same step it is decremented by, and the notification queue starts
	 * empty.
	 */
	public FriendList(LoginType source)
	{
		super(200 * 2);
		try
		{
			this.serial = -1294649065;
			this.entries = new NodeList();
			this.source = source;
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "jz.<init>(" + ')');
		}
	}

	/**
	 * Arrays are created as FriendEntry[] so elements the superclass stores can be cast back to
	 * FriendEntry.
	 */
	@Override
	Actor2[] allocateArray(int size)
	{
		return new FriendEntry[size];
	}

	@Override
	Actor2[] allocate(int size, int tag)
	{
		try
		{
			return new FriendEntry[size];
		}
		catch (RuntimeException ex)
		{
			throw ColorUtils.wrapException(ex, "jz.n(" + ')');
		}
	}

	/**
	 * Same logic as hasFriend: absent key or, with requireOnline, a world of 0 gives false.
	 */
	public boolean hasFriendStrict(EntryKey key, boolean requireOnline)
	{
		FriendEntry entry = (FriendEntry) this.lookup(key, 1786549701);
		if (null == entry)
		{
			return false;
		}
		else if (requireOnline && entry.world * -1753766973 == 0)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Reads the same record layout and applies the same matching, notification, capacity and sort
	 * steps as readFriendUpdates to this table.
	 */
	public void readIgnoreUpdates(Buffer buffer, int endOffset)
	{
		while (buffer.position * -757431099 < endOffset)
		{
			boolean isAlt = buffer.readUnsignedByte((byte) 78) == 1;
			EntryKey displayName = new EntryKey(buffer.readString(1244564361), this.source);
			EntryKey altName = new EntryKey(buffer.readString(703616174), this.source);
			int worldId = buffer.readUnsignedShort(-1166391110);
			int rank = buffer.readUnsignedByte((byte) 39);
			int flags = buffer.readUnsignedByte((byte) -14);
			boolean isFriend = (flags & 2) != 0;
			boolean tag = 0 != (flags & 1);
			if (worldId > 0)
			{
				buffer.readString(-3944950);
				buffer.readUnsignedByte((byte) 4);
				buffer.readInt(562340943);
			}
			buffer.readString(1109851600);
			if (displayName == null || !displayName.isValid(-302271079))
			{
				throw new IllegalStateException();
			}
			FriendEntry matchedEntry = (FriendEntry) this.findLocal(displayName, (byte) -100);
			if (isAlt)
			{
				FriendEntry altEntry = (FriendEntry) this.findLocal(altName, (byte) -12);
				if (altEntry != null && matchedEntry != altEntry)
				{
					if (matchedEntry != null)
					{
						this.removeEntry(altEntry, -311926855);
					}
					else
					{
						matchedEntry = altEntry;
					}
				}
			}
			if (null != matchedEntry)
			{
				this.reinsert(matchedEntry, displayName, altName, (byte) 24);
				if (worldId != matchedEntry.world * -1753766973)
				{
					boolean addNotification = true;
					for (WidgetNode notificationRecord = (WidgetNode) this.entries.takeFirst();
					     notificationRecord != null;
					     notificationRecord = (WidgetNode) this.entries.takeCursorNext())
					{
						if (notificationRecord.owner.equals(displayName))
						{
							if (0 != worldId && 0 == notificationRecord.sizeHint)
							{
								notificationRecord.unlink();
								addNotification = false;
							}
							else if (worldId == 0 && 0 != notificationRecord.sizeHint)
							{
								notificationRecord.unlink();
								addNotification = false;
							}
						}
					}
					if (addNotification)
					{
						this.entries.linkLast(new WidgetNode(displayName, worldId));
					}
				}
			}
			else if (this.getSizeChecked(377492255) < 400)
			{
				matchedEntry = (FriendEntry) this.put(displayName, altName, (short) 255);
			}
			else
			{
				continue;
			}
			if (matchedEntry.world * -1753766973 != worldId)
			{
				matchedEntry.plane = ((this.serial -= 1294649065) * 348884647 - 1) * 1171982777;
				if (-1 == matchedEntry.world * -1753766973 && worldId == 0)
				{
					matchedEntry.plane = -(1 * matchedEntry.plane);
				}
				matchedEntry.world = worldId * -986585877;
			}
			matchedEntry.rank = -11035459 * rank;
			matchedEntry.primaryFlag = isFriend;
			matchedEntry.secondaryFlag = tag;
		}
		this.sort(846894945);
	}

	/**
	 * Reads the same record layout and applies the same matching, notification, capacity and sort
	 * steps as readFriendUpdates to this table.
	 */
	public void readPrivateUpdates(Buffer buffer, int endOffset)
	{
		while (buffer.position * -757431099 < endOffset)
		{
			boolean isAlt = buffer.readUnsignedByte((byte) -53) == 1;
			EntryKey displayName = new EntryKey(buffer.readString(330885164), this.source);
			EntryKey altName = new EntryKey(buffer.readString(121240414), this.source);
			int worldId = buffer.readUnsignedShort(1598082136);
			int rank = buffer.readUnsignedByte((byte) -7);
			int flags = buffer.readUnsignedByte((byte) -10);
			boolean isFriend = (flags & 2) != 0;
			boolean tag = 0 != (flags & 1);
			if (worldId > 0)
			{
				buffer.readString(1120415662);
				buffer.readUnsignedByte((byte) -39);
				buffer.readInt(562340943);
			}
			buffer.readString(869416500);
			if (displayName == null || !displayName.isValid(-2079954327))
			{
				throw new IllegalStateException();
			}
			FriendEntry matchedEntry = (FriendEntry) this.findLocal(displayName, (byte) -108);
			if (isAlt)
			{
				FriendEntry altEntry = (FriendEntry) this.findLocal(altName, (byte) -103);
				if (altEntry != null && matchedEntry != altEntry)
				{
					if (matchedEntry != null)
					{
						this.removeEntry(altEntry, -1036115246);
					}
					else
					{
						matchedEntry = altEntry;
					}
				}
			}
			if (null != matchedEntry)
			{
				this.reinsert(matchedEntry, displayName, altName, (byte) 24);
				if (worldId != matchedEntry.world * -1753766973)
				{
					boolean addNotification = true;
					for (WidgetNode notificationRecord = (WidgetNode) this.entries.takeFirst();
					     notificationRecord != null;
					     notificationRecord = (WidgetNode) this.entries.takeCursorNext())
					{
						if (notificationRecord.owner.equals(displayName))
						{
							if (0 != worldId && 0 == notificationRecord.sizeHint)
							{
								notificationRecord.unlink();
								addNotification = false;
							}
							else if (worldId == 0 && 0 != notificationRecord.sizeHint)
							{
								notificationRecord.unlink();
								addNotification = false;
							}
						}
					}
					if (addNotification)
					{
						this.entries.linkLast(new WidgetNode(displayName, worldId));
					}
				}
			}
			else if (this.getSizeChecked(377492255) < 400)
			{
				matchedEntry = (FriendEntry) this.put(displayName, altName, (short) 255);
			}
			else
			{
				continue;
			}
			if (matchedEntry.world * -1753766973 != worldId)
			{
				matchedEntry.plane = ((this.serial -= 1294649065) * 348884647 - 1) * 1171982777;
				if (-1 == matchedEntry.world * -1753766973 && worldId == 0)
				{
					matchedEntry.plane = -(1 * matchedEntry.plane);
				}
				matchedEntry.world = worldId * -986585877;
			}
			matchedEntry.rank = -11035459 * rank;
			matchedEntry.primaryFlag = isFriend;
			matchedEntry.secondaryFlag = tag;
		}
		this.sort(-1287668923);
	}

	@Override
	Actor2 nextEntry()
	{
		return new FriendEntry();
	}
}
