/*
 * Holds one list entry's world, plane and rank for the RSBuddy interface, and hosts the script
 * handler for opcodes 3600-3657, which reads and reorders the friend list, the ignore list and
 * BitConfig.pendingLoader. Each int field is stored scaled by one constant and read back by
 * multiplying with another, so every read and write must use the same constants used here.
 * executeOp pops its arguments from the shared static ScriptStack arrays and pushes its results
 * onto them, casting list entries to Node, FriendEntry, ResourceEntry or ChannelId to read them.
 * Each method with a try block rethrows a caught RuntimeException as whatever
 * ColorUtils.wrapException returns, tagged with a per-method string.
 */
package unnamed;

import net.runelite.rs.api.RSBuddy;

public
class Node
extends Actor2 implements RSBuddy {

	static final int BUFFER_SIZE = 24;

	public static final int DEFAULT_LIMIT = 90; // 0x5a
	/**
	 * Never holds the plain world number: setWorldPlane and initWorldPlane store the argument
	 * times -986585877, the constructor stores 986585877 directly, and each reader multiplies the
	 * field by -1753766973.
	 */
	public int world;
	/**
	 * Both setters store the plane argument times 1171982777.
	 */
	public int plane;
	/**
	 * getRSRank and opcodes 3603 and 3615 read this as rank times 1627143829; no method in this
	 * class assigns it.
	 */
	public int rank;
	/**
	 * Reads world with the same multiplier as getWorldIndex and isWorldValid, so their
	 * results agree for the same stored value.
	 */
	public boolean hasWorld()
	{
		// A stored 0 multiplies to 0 and so counts as no world; only a product of 1 or more
		// returns true.
		return this.world * -1753766973 > 0;
	}

	/**
	 * guard is accepted but not consulted; int multiplication wraps on overflow, so any int
	 * argument is stored without error.
	 */
	void setWorldPlane(int world, int plane, int guard) {
		try {
			this.world = world * -986585877;
			this.plane = plane * 1171982777;
		} catch (RuntimeException e) {
			// Whatever wrapException returns is thrown, so callers see that rather than the raw
			// RuntimeException.
			throw ColorUtils.wrapException(e, "jl.ak(" + ')');
		}
	}

	/**
	 * getWorld and opcode 3614 reach world through here, while opcode 3602 multiplies the field
	 * itself by the same constant, so both give the same number.
	 */
	public int getWorldIndex(int guard)
	{
		try
		{
			return -1753766973 * this.world;
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "jl.aq(" + ')');
		}
	}

	/**
	 * Returns false for a non-positive world whatever guard is. For a positive world, guard must be
	 * 0 or an IllegalStateException is thrown, which is then wrapped.
	 */
	public boolean isWorldValid(byte guard)
	{
		try
		{
			boolean valid;
			if (this.world * -1753766973 > 0)
			{
				if (guard != 0)
				{
					throw new IllegalStateException();
				}
				valid = true;
			}
			else
			{
				valid = false;
			}

			return valid;
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "jl.am(" + ')');
		}
	}

	/**
	 * Uses the same multipliers as setWorldPlane, so the two setters store the same field
	 * values for the same arguments.
	 */
	void initWorldPlane(int world, int plane) {
		this.world = world * -986585877;
		this.plane = plane * 1171982777;
	}

	// Runs script opcodes 3600-3657; returns 1 when the opcode was handled, 2 otherwise.
	static int  executeOp(int opcode, ScriptContext context, boolean flag, int guard) {
		// Each push moves ScriptStack.intSp by subtracting 2080829107, or stringStackSize by
		// adding 1092957627, then writes one slot below the scaled result; each pop moves the
		// pointer the opposite way and reads at the scaled result. On every normal return a branch
		// pushes and pops the same count whichever path it takes, so keep that balance when
		// editing.
		try {
			if (3600 == opcode) {
				// Each guard test throws IllegalStateException when guard is 1203084923 or lower,
				// and the catch at the end rethrows it wrapped. Opcodes 3605, 3608 and 3616
				// contain no test, and in the comparator opcodes some tests fire only when the
				// popped flag is 1.
				if (guard <= 1203084923) throw new IllegalStateException();
				// renderer.state picks the value: a product of 0 pushes -2, a product of 1 pushes
				// -1, and any other state pushes the friend list's size, so a five-entry list in a
				// third state pushes 5.
				if (-154127357 * SceneLoader.renderer.state == 0) {
					if (guard <= 1203084923) throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -2;
				} else if (1 == -154127357 * SceneLoader.renderer.state) {
					if (guard <= 1203084923) throw new IllegalStateException();
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = SceneLoader.renderer.friendList.getSizeChecked(377492255);
				}

				return 1;
			}
			else if (3601 == opcode) {
				// The index is popped before the readiness test, so it is consumed even when no
				// lookup happens.
				int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
				if (SceneLoader.renderer.isReady(-537546182)) {
					if (guard <= 1203084923) throw new IllegalStateException();
					// Only 0 through size minus 1 reach the lookup; outside that range, or when
					// isReady is false, the two empty strings below are pushed instead.
					if (index >= 0 && index < SceneLoader.renderer.friendList.getSizeChecked(377492255)) {
						if (guard <= 1203084923) throw new IllegalStateException();
						FriendEntry friend = (FriendEntry) SceneLoader.renderer.friendList.getAt(index, 1999748501);
						// The name is pushed before the note, so the note ends on top of the
						// string stack.
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = friend.getName(-835299696);
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = friend.getNote((byte) 116);
						return 1;
					}
				}

				// Pushing two strings on this path as well keeps the stack shape the same as on
				// the success path.
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
				ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
				return 1;
			}
			else if (3602 == opcode) {
				if (guard <= 1203084923) throw new IllegalStateException();
				int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
				if (SceneLoader.renderer.isReady(-877282438)) {
					if (guard <= 1203084923) throw new IllegalStateException();
					if (index >= 0) {
						if (guard <= 1203084923) throw new IllegalStateException();
						if (index < SceneLoader.renderer.friendList.getSizeChecked(377492255)) {
							if (guard <= 1203084923) throw new IllegalStateException();
							// The entry must be a Node or the cast fails and is rethrown wrapped;
							// the world field is multiplied here exactly as getWorldIndex does.
							ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ((Node) SceneLoader.renderer.friendList.getAt(index, 2094806006)).world * -1753766973;
							return 1;
						}
					}
				}
				// A negative index, an index at or past the size, or a renderer that is not ready
				// all push 0.
				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
				return 1;
			}
			else if (3603 == opcode) {
				int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
				// Same bounds as 3602, but the pushed value is the entry's rank, multiplied the
				// same way getRSRank does.
				if (SceneLoader.renderer.isReady(1951875104) && index >= 0) {
					if (guard <= 1203084923) throw new IllegalStateException();
					if (index < SceneLoader.renderer.friendList.getSizeChecked(377492255)) {
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ((Node) SceneLoader.renderer.friendList.getAt(index, 1999035361)).rank * 1627143829;
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
				return 1;
			}
			else {
				if (opcode == 3604) {
					if (guard <= 1203084923) throw new IllegalStateException();
					// Java evaluates arguments left to right, so the string is popped first and
					// the int second; a script must therefore push the int before the string.
					FriendSystem.sendWorldMessage(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221], ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965]);
					return 1;
				}

				if (3605 == opcode) {
					// 3605 to 3608 each pop one name and pass it unchanged to a renderer method;
					// none of them pushes a result.
					String name = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221];
					SceneLoader.renderer.requestFriendAdd(name, 70213064);
					return 1;
				}

				if (3606 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					String name = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221];
					SceneLoader.renderer.removeFriendChecked(name, 1378951166);
					return 1;
				}

				if (3607 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					String name = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221];
					SceneLoader.renderer.addIgnoreChecked(name, 1251138329);
					return 1;
				}

				if (opcode == 3608) {
					String name = ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221];
					SceneLoader.renderer.unignoreLegacy(name, -1989545258);
					return 1;
				}

				if (opcode == 3609) {
					if (guard <= 1203084923) throw new IllegalStateException();
					// The popped name goes through ResetHelper.normalize and is paired with
					// TileBounds.cachedRegion in an EntryKey for the lookup; 1 is pushed for a
					// match and 0 otherwise.
					String name = ResetHelper.normalize(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221], -1617760184);
					int[] intStack = ScriptStack.intStack;
					// The slot is taken before the lookup and filled after it, which leaves the
					// same stack effect as a direct push.
					int slot = (ScriptStack.intSp -= 2080829107) * 313560965 - 1;
					int result;
					if (SceneLoader.renderer.isFriendOrSelf(new EntryKey(  name,  TileBounds.cachedRegion ), false, -99546473)) {
						if (guard <= 1203084923) throw new IllegalStateException();
						result = 1;
					} else {
						result = 0;
					}
					intStack[slot] = result;
					return 1;
				}

				if (opcode == 3611) {
					if (guard <= 1203084923) throw new IllegalStateException();
					// Branches that read BitConfig.pendingLoader push an empty string or 0 when it
					// is null, as this one does.
					if (BitConfig.pendingLoader != null) {
						if (guard <= 1203084923) throw new IllegalStateException();
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = BitConfig.pendingLoader.label;
					} else {
						ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
					}

					return 1;
				}

				if (3612 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = BitConfig.pendingLoader.getSizeChecked(377492255);
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
					}

					return 1;
				}

				if (3613 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						// The index is compared only with the list size; an index at or past the
						// size pushes an empty string.
						if (index < BitConfig.pendingLoader.getSizeChecked(377492255)) {
							if (guard <= 1203084923) throw new IllegalStateException();
							// The pushed name comes from the entry's sort key, not from the entry
							// itself.
							ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = BitConfig.pendingLoader.getAt(index, 2031420922).getSortKey(444286999).getName(1500908228);
							return 1;
						}
					}

					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
					return 1;
				}

				if (3614 == opcode) {
					int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						if (index < BitConfig.pendingLoader.getSizeChecked(377492255)) {
							if (guard <= 1203084923) throw new IllegalStateException();
							// Goes through getWorldIndex, so the value matches what 3602 pushes
							// for a friend entry holding the same stored world.
							ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ((Node) BitConfig.pendingLoader.getAt(index, 2144318975)).getWorldIndex(-516703486);
							return 1;
						}
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
					return 1;
				}

				if (3615 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						if (index < BitConfig.pendingLoader.getSizeChecked(377492255)) {
							if (guard <= 1203084923) throw new IllegalStateException();
							ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = ((Node) BitConfig.pendingLoader.getAt(index, 2076916945)).rank * 1627143829;
							return 1;
						}
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
					return 1;
				}

				if (3616 == opcode) {
					// loadedCount is cast to int before the push; a null loader pushes 0.
					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = null != BitConfig.pendingLoader ? (int) BitConfig.pendingLoader.loadedCount : 0;
					return 1;
				}

				if (opcode == 3617) {
					if (guard <= 1203084923) throw new IllegalStateException();
					// Pops a string and hands it straight to Downloader.sendCommand. Nothing
					// is pushed back.
					Downloader.sendCommand(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221], (byte) -108);
					return 1;
				}

				if (3618 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					int[] intStack = ScriptStack.intStack;
					int slot = (ScriptStack.intSp -= 2080829107) * 313560965 - 1;
					int result;
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						// id is read through its own multiplier, 198699637; a null loader pushes
						// 0.
						result = 198699637 * BitConfig.pendingLoader.id;
					} else {
						result = 0;
					}
					intStack[slot] = result;
					return 1;
				}

				if (3619 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					// 3619 and 3620 pass control straight to other classes; apart from 3619's
					// single string pop they leave both stacks as they were.
					Item2.handleCommand(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221], 1791021557);
					return 1;
				}

				if (opcode == 3620) {
					if (guard <= 1203084923) throw new IllegalStateException();
					ContextMenuEntry.sendHeartbeat((byte) 125);
					return 1;
				}

				if (opcode == 3621) {
					if (guard <= 1203084923) throw new IllegalStateException();
					// Unlike 3600, readiness here comes from isReady, and a list that is not ready
					// always pushes -1.
					if (!SceneLoader.renderer.isReady(887794463)) {
						if (guard <= 1203084923) throw new IllegalStateException();
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = -1;
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = SceneLoader.renderer.ignoreList.getSizeChecked(377492255);
					}

					return 1;
				}

				if (opcode == 3622) {
					if (guard <= 1203084923) throw new IllegalStateException();
					int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
					if (SceneLoader.renderer.isReady(965555502)) {
						if (guard <= 1203084923) throw new IllegalStateException();
						if (index >= 0) {
							if (guard <= 1203084923) throw new IllegalStateException();
							if (index < SceneLoader.renderer.ignoreList.getSizeChecked(377492255)) {
								if (guard <= 1203084923) throw new IllegalStateException();
								// Ignore-list entries are cast to ResourceEntry, and the name and
								// note are pushed in the same order as in 3601.
								ResourceEntry resource = (ResourceEntry) SceneLoader.renderer.ignoreList.getAt(index, 2006596697);
								ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = resource.getName(1413482452);
								ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = resource.getNote((byte) 28);
								return 1;
							}
						}
					}

					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
					return 1;
				}

				if (opcode == 3623) {
					if (guard <= 1203084923) throw new IllegalStateException();
					// Builds the key the same way as 3609 but asks isIgnored, pushing 1 or 0.
					String name = ResetHelper.normalize(ScriptStack.stringStack[(ScriptStack.stringStackSize -= 1092957627) * -133806221], -1617760184);
					int[] intStack = ScriptStack.intStack;
					int slot = (ScriptStack.intSp -= 2080829107) * 313560965 - 1;
					int result;
					if (SceneLoader.renderer.isIgnored(new EntryKey(name, TileBounds.cachedRegion), -1271048446)) {
						if (guard <= 1203084923) throw new IllegalStateException();
						result = 1;
					} else {
						result = 0;
					}
					intStack[slot] = result;
					return 1;
				}

				if (3624 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						if (index < BitConfig.pendingLoader.getSizeChecked(377492255)) {
							if (guard <= 1203084923) throw new IllegalStateException();
							// Pushes 1 only when the entry's sort key equals
							// SceneConstants.loader.username by equals; a null loader, an index at
							// or past the size, or any mismatch pushes 0.
							if (BitConfig.pendingLoader.getAt(index, 2130860406).getSortKey(-955564226).equals(SceneConstants.loader.username)) {
								if (guard <= 1203084923) throw new IllegalStateException();
								ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
					return 1;
				}

				if (3625 == opcode) {
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						// Both the loader and its description must be non-null for the description
						// to be pushed.
						if (null != BitConfig.pendingLoader.description) {
							if (guard <= 1203084923) throw new IllegalStateException();
							ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = BitConfig.pendingLoader.description;
							return 1;
						}
					}

					ScriptStack.stringStack[(ScriptStack.stringStackSize += 1092957627) * -133806221 - 1] = "";
					return 1;
				}

				if (opcode == 3626) {
					if (guard <= 1203084923) throw new IllegalStateException();
					int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
					if (BitConfig.pendingLoader != null) {
						if (guard <= 1203084923) throw new IllegalStateException();
						if (index < BitConfig.pendingLoader.getSizeChecked(377492255)) {
							if (guard <= 1203084923) throw new IllegalStateException();
							// 3626 and 3627 cast the entry to ChannelId and push 1 when isSet or
							// isLinked holds, and 0 otherwise.
							if (((ChannelId) BitConfig.pendingLoader.getAt(index, 2095795431)).isSet(1388018244)) {
								if (guard <= 1203084923) throw new IllegalStateException();
								ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
					return 1;
				}

				if (opcode == 3627) {
					if (guard <= 1203084923) throw new IllegalStateException();
					int index = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965];
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						if (index < BitConfig.pendingLoader.getSizeChecked(377492255)) {
							if (guard <= 1203084923) throw new IllegalStateException();
							if (((ChannelId) BitConfig.pendingLoader.getAt(index, 2047494468)).isLinked(-1700541155)) {
								if (guard <= 1203084923) throw new IllegalStateException();
								ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 1;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 2080829107) * 313560965 - 1] = 0;
					return 1;
				}

				if (opcode == 3628) {
					if (guard <= 1203084923) throw new IllegalStateException();
					// Drops the sort order; 3629-3638 chain comparators onto it and 3639 sorts the
					// list with them.
					SceneLoader.renderer.friendList.clearComparatorChecked((byte) 2);
					return 1;
				}

				if (opcode == 3629) {
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					// This guard test fires only when the flag is 1, so with a 0 flag the branch
					// runs for any guard.
					if (b && guard <= 1203084923) throw new IllegalStateException();
					// Opcodes 3629-3638 each add one comparator to the friend list, with the
					// popped flag passed to its constructor.
					SceneLoader.renderer.friendList.setComparatorChecked(new BoolOpComparator(b), (byte) 59);
					return 1;
				}

				if (opcode == 3630) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					SceneLoader.renderer.friendList.setComparatorChecked(new OrderComparator(b), (byte) 19);
					return 1;
				}

				if (opcode == 3631) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					SceneLoader.renderer.friendList.setComparatorChecked(new PlaneComparator(b), (byte) 34);
					return 1;
				}

				if (opcode == 3632) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					SceneLoader.renderer.friendList.setComparatorChecked(new RankComparator(b), (byte) 5);
					return 1;
				}

				if (opcode == 3633) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					SceneLoader.renderer.friendList.setComparatorChecked(new EntryCache(b), (byte) -81);
					return 1;
				}

				if (3634 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					SceneLoader.renderer.friendList.setComparatorChecked(new SortComparator(b), (byte) 1);
					return 1;
				}

				if (opcode == 3635) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					SceneLoader.renderer.friendList.setComparatorChecked(new NodeComparator(b), (byte) -24);
					return 1;
				}

				if (3636 == opcode) {
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					SceneLoader.renderer.friendList.setComparatorChecked(new ScriptOps(b), (byte) -55);
					return 1;
				}

				if (opcode == 3637) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					SceneLoader.renderer.friendList.setComparatorChecked(new Counter2(b), (byte) 26);
					return 1;
				}

				if (3638 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					SceneLoader.renderer.friendList.setComparatorChecked(new PathResult(b), (byte) -18);
					return 1;
				}

				if (opcode == 3639) {
					if (guard <= 1203084923) throw new IllegalStateException();
					// 3656 also adds a comparator to this list, so its IndexComparator is part of
					// this sort as well.
					SceneLoader.renderer.friendList.sort(1739744850);
					return 1;
				}

				if (3640 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					// The ignore list has its own chain: 3640 clears it, 3641 and 3642 add
					// BoolOpComparator and OrderComparator, and 3643 sorts.
					SceneLoader.renderer.ignoreList.clearComparatorChecked((byte) 2);
					return 1;
				}

				if (3641 == opcode) {
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					SceneLoader.renderer.ignoreList.setComparatorChecked(new BoolOpComparator(b), (byte) 42);
					return 1;
				}

				if (3642 == opcode) {
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					SceneLoader.renderer.ignoreList.setComparatorChecked(new OrderComparator(b), (byte) -32);
					return 1;
				}

				if (opcode == 3643) {
					if (guard <= 1203084923) throw new IllegalStateException();
					SceneLoader.renderer.ignoreList.sort(2082780578);
					return 1;
				}

				if (3644 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					if (BitConfig.pendingLoader != null) {
						if (guard <= 1203084923) throw new IllegalStateException();
						// 3644 to 3655 and 3657 apply the same clear, add and sort steps to
						// BitConfig.pendingLoader, and change nothing when it is null.
						BitConfig.pendingLoader.clearComparatorChecked((byte) 2);
					}

					return 1;
				}

				if (3645 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					// The flag is popped before the null test, so the int stack shrinks by one
					// even when there is no loader.
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						BitConfig.pendingLoader.setComparatorChecked(new BoolOpComparator(b), (byte) -43);
					}

					return 1;
				}

				if (3646 == opcode) {
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						BitConfig.pendingLoader.setComparatorChecked(new OrderComparator(b), (byte) -16);
					}

					return 1;
				}

				if (opcode == 3647) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					if (null != BitConfig.pendingLoader) {
						BitConfig.pendingLoader.setComparatorChecked(new PlaneComparator(b), (byte) -78);
					}

					return 1;
				}

				if (3648 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						BitConfig.pendingLoader.setComparatorChecked(new RankComparator(b), (byte) 97);
					}

					return 1;
				}

				if (3649 == opcode) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					if (BitConfig.pendingLoader != null) {
						if (guard <= 1203084923) throw new IllegalStateException();
						BitConfig.pendingLoader.setComparatorChecked(new EntryCache(b), (byte) 58);
					}

					return 1;
				}

				if (opcode == 3650) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						BitConfig.pendingLoader.setComparatorChecked(new SortComparator(b), (byte) -100);
					}

					return 1;
				}

				if (opcode == 3651) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					if (BitConfig.pendingLoader != null) {
						if (guard <= 1203084923) throw new IllegalStateException();
						BitConfig.pendingLoader.setComparatorChecked(new NodeComparator(b), (byte) 25);
					}

					return 1;
				}

				if (opcode == 3652) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					if (BitConfig.pendingLoader != null) {
						if (guard <= 1203084923) throw new IllegalStateException();
						BitConfig.pendingLoader.setComparatorChecked(new ScriptOps(b), (byte) -2);
					}

					return 1;
				}

				if (opcode == 3653) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (BitConfig.pendingLoader != null) {
						if (guard <= 1203084923) throw new IllegalStateException();
						BitConfig.pendingLoader.setComparatorChecked(new Counter2(b), (byte) -19);
					}

					return 1;
				}

				if (opcode == 3654) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					if (null != BitConfig.pendingLoader) {
						if (guard <= 1203084923) throw new IllegalStateException();
						BitConfig.pendingLoader.setComparatorChecked(new PathResult(b), (byte) -23);
					}

					return 1;
				}

				if (3655 == opcode) {
					if (BitConfig.pendingLoader != null) {
						if (guard <= 1203084923) throw new IllegalStateException();
						// Sorts with the comparators that 3645 to 3654 and 3657 added.
						BitConfig.pendingLoader.sort(1444424220);
					}

					return 1;
				}

				if (opcode == 3656) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					// 3656 adds an IndexComparator to the friend list, not to the loader; the
					// popped flag goes to its constructor and no guard test depends on it.
					SceneLoader.renderer.friendList.setComparatorChecked(new IndexComparator(b), (byte) 16);
					return 1;
				}

				if (opcode == 3657) {
					if (guard <= 1203084923) throw new IllegalStateException();
					boolean b = ScriptStack.intStack[(ScriptStack.intSp -= -2080829107) * 313560965] == 1;
					if (b && guard <= 1203084923) throw new IllegalStateException();
					if (BitConfig.pendingLoader != null) {
						if (guard <= 1203084923) throw new IllegalStateException();
						BitConfig.pendingLoader.setComparatorChecked(new IndexComparator(b), (byte) -16);
					}

					return 1;
				}

				// Any other opcode, such as 3610, returns 2 without touching either stack.
				return 2;
			}
		} catch (RuntimeException exception) {
			// A RuntimeException from any branch, including a guard test, keeps whatever stack
			// moves were already made and is rethrown through wrapException with this method's
			// tag.
			throw ColorUtils.wrapException(exception, "jl.ap(" + ')');
		}
	}


	Node()
	{
		super();
		try
		{
			// Stores 986585877 as it is, without a setter's multiplier; every reader still
			// multiplies it by -1753766973.
			this.world = 986585877;
		}
		catch (RuntimeException e)
		{
			throw ColorUtils.wrapException(e, "jl.<init>(" + ')');
		}
	}

	/**
	 * Implements RSBuddy by multiplying rank with the same constant that opcodes 3603 and 3615
	 * use.
	 */
	@Override
	public int getRSRank()
	{
		return this.rank * 1627143829;
	}

	/**
	 * Passes the same guard value that opcode 3614 uses; getWorldIndex does not read it.
	 */
	@Override
	public int getWorld() {
		return this.getWorldIndex(-516703486);
	}
}
