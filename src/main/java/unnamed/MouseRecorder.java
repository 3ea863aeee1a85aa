/*
 * Samples the mouse on its own thread. Each sampling loop runs while running is set: on every pass
 * it stores MouseHandler's x, y and last-move time into three parallel 500-slot arrays under lock,
 * then sleeps about 50 ms. The getters hand out the sample count and the arrays themselves, not
 * copies. Several static helpers unrelated to sampling also live here: archive setup,
 * radix-integer validation, widget script dispatch, and game-state and logout handling.
 */
package unnamed;

import net.runelite.rs.api.RSMouseRecorder;

public class MouseRecorder implements Runnable, RSMouseRecorder {

	public static void setDataProviders(Archive scriptArchive, Archive bufferArchive, Archive buttonArchive, Archive lookupArchive, int ignored) {
		try {
			ScriptDef.archive = scriptArchive;
			BufferSpec.archive = bufferArchive;
			RadioButtons.archive = buttonArchive;
			Lookup.archive = lookupArchive;
			// Both sizes come from the script archive assigned just above, one slot per group; the
			// inner table arrays start as null.
			EntryCache.tables = new ScriptDef[ScriptDef.archive.getGroupCount((byte) -101)][];
			DisplayConfig2.groupLoaded = new boolean[ScriptDef.archive.getGroupCount((byte) (-79))];
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bn.z(" + ')');
		}
	}

	@Override
	public void run() {
		try {
			// Each pass reads running again and returns once it is false.
			while (true) {
				if (running) {
					long sleepTime;

					sleepTime = 49L;

					synchronized (lock) {
						// Once 500 samples are stored, later samples are dropped until the game
						// takes them and sets the index back to 0 (client.sendMouseSamples).
						if (index * -395886809 < 500) {
							xs[index * -395886809] = MouseHandler.mouseX * -180428827;
							ys[index * -395886809] = MouseHandler.mouseY * 97221829;
							millis[index * -395886809] = MouseHandler.lastMoveMillis * -6736454451996007549L;
							index += 472924311;
						}
					}

					// Interruption is swallowed, so interrupting the thread doesn't end the loop;
					// only clearing running does.
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException ignored) {
					}

					try {
						Thread.sleep(1L);
					} catch (InterruptedException ignored) {
					}

					continue;
				} else
					return;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bn.run(" + ')');
		}
	}

	// sampled x, y and time of the mouse, and the number of samples taken;
	// the index is stored multiplied by a fixed key
	Object lock;

	int index;

	int[] xs;

	int[] ys;

	long[] millis;

	static int instanceCounter;

	static final int DEFAULT_TAG = 171;
	static final int SAMPLE_INTERVAL = 24;

	boolean running;

	/**
	 * The arrays hold 500 entries, matching the bound checked in every sampling loop.
	 */
	MouseRecorder() {
		try {
			running = true;
			lock = new Object();
			index = 0;
			xs = new int[500];
			ys = new int[500];
			millis = new long[500];
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bn.<init>(" + ')');
		}
	}

	public static final int FLAG_BIT_24 = 0b0001_0000_0000_0000_0000_0000_0000;

	/**
	 * The same loop as run, but on the calling thread; it returns only once running is false. The
	 * same holds for mouseSampleLoop and recordMouseSamples.
	 */
	public void sampleMouse() {

		while (true) {
			if (running) {
				long sleepTime;

				sleepTime = 49L;

				synchronized (lock) {
					if (index * -395886809 < 500) {
						xs[index * -395886809] = MouseHandler.mouseX * -180428827;
						ys[index * -395886809] = MouseHandler.mouseY * 97221829;
						millis[index * -395886809] = MouseHandler.lastMoveMillis * -6736454451996007549L;
						index += 472924311;
					}
				}

				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException ignored) {
				}

				try {
					Thread.sleep(1L);
				} catch (InterruptedException ignored) {
				}

				continue;
			} else
				return;
		}
	}

	/**
	 * Accepts an optional leading '-', or '+' when allowPlusSign is set, followed by digits 0–9,
	 * A–Z or a–z, which stand for values 0–35. It gives false for any other character, for a digit
	 * at or above radix, or for a value outside the int range. A radix outside 2–36 throws
	 * IllegalArgumentException, which the catch wraps.
	 */
	static boolean isValidRadixInt(CharSequence sequence, int radix, boolean allowPlusSign, int guard) {
		try {
			if (radix >= 2) {
				// guard is a check value; an unexpected value makes the call fail
				if (guard <= 913156177) {
					throw new IllegalStateException();
				}

				if (radix <= 36) {
					boolean negative = false;
					boolean hasDigits = false;
					int result = 0;
					int limit = sequence.length();

					for (int i = 0; i < limit; ++i) {
						// Characters are compared by code: 45 is '-', 43 is '+', 48–57 are digits,
						// 65–90 upper case and 97–122 lower case.
						int digit = sequence.charAt(i);
						if (0 == i) {
							if (digit == 45) {
								negative = true;
								continue;
							}

							if (digit == 43 && allowPlusSign)
								continue;
						}

						if ((digit < 48 || digit > 57)) {
							if ((digit < 65 || digit > 90)) {
								if (digit < 97 || digit > 122) {
									return false;
								}

								digit += -87;
							} else
								digit += -55;
						} else
							digit += -48;

						if (digit >= radix) {
							return false;
						}

						// A negative number is built by adding negative digits, so the int minimum
						// is reachable: "-2147483648" in radix 10 passes.
						if (negative) {
							digit = -digit;
						}

						// overflow check
						int next = result * radix + digit;
						if (result != next / radix) {
							return false;
						}

						result = next;
						hasDigits = true;
					}

					// hasDigits is only set once a digit is taken, so "" and "-" alone give false.
					return hasDigits;
				}
			}

			throw new IllegalArgumentException("" + radix);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bn.v(" + ')');
		}
	}

	public void mouseSampleLoop() {
		while (true) {
			if (running) {
				long sleepTime;

				sleepTime = 49L;

				synchronized (lock) {
					if (index * -395886809 < 500) {
						xs[index * -395886809] = MouseHandler.mouseX * -180428827;
						ys[index * -395886809] = MouseHandler.mouseY * 97221829;
						millis[index * -395886809] = MouseHandler.lastMoveMillis * -6736454451996007549L;
						index += 472924311;
					}
				}

				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException ignored) {
				}

				try {
					Thread.sleep(1L);
				} catch (InterruptedException ignored) {
				}

				continue;
			} else
				return;
		}
	}

	public void recordMouseSamples() {
		while (true) {
			if (running) {
				long sleepTime;

				sleepTime = 49L;

				synchronized (lock) {
					if (index * -395886809 < 500) {
						xs[index * -395886809] = MouseHandler.mouseX * -180428827;
						ys[index * -395886809] = MouseHandler.mouseY * 97221829;
						millis[index * -395886809] = MouseHandler.lastMoveMillis * -6736454451996007549L;
						index += 472924311;
					}
				}

				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException ignored) {
				}

				try {
					Thread.sleep(1L);
				} catch (InterruptedException ignored) {
				}

				continue;
			} else
				return;
		}
	}

	@Override
	public int getIndex() {
		return index * -395886809;
	}

	@Override
	public int[] getXs() {
		return xs;
	}

	@Override
	public int[] getYs() {
		return ys;
	}

	@Override
	public long[] getMillis() {
		return millis;
	}

	/**
	 * id 0 runs each child's load handler and id 1 its resize handler. For a type-0 child, its own
	 * children are handled first through recursion, and any node found under its id is sent the
	 * same id, all before that child's own handler. The recursive call passes a guard that doesn't
	 * trip the check.
	 */
	static final void processWidgetChildren(ScriptDef[] children, int id, int guard) {
		try {
			for (int i = 0; i < children.length; ++i) {
				// guard is a check value; an unexpected value makes the call fail
				if (guard == 2020982475) {
					throw new IllegalStateException();
				}

				ScriptDef child = children[i];
				if (null == child) {
					continue;
				}

				if (0 == child.type * 1047333541) {
					if (child.children != null) {
						processWidgetChildren(child.children, id, 261511542);
					}

					PacketBuilder node = (PacketBuilder) client.interfaceParents.get(child.id * -938462923);
					if (node != null) {
						ZoomCache.sendInterfaceAction(node.id * -2031871231, id, (byte) 0);
					}

				}

				if (id == 0) {
					if (null != child.loadHandler) {
						ScriptEvent event = new ScriptEvent();
						event.source = child;
						event.arguments = child.loadHandler;

						ScriptRunner.run(event, (byte) 5);
					}
				}

				if (id == 1) {
					if (null != child.resizeHandler) {
						// a dynamic child only fires while it is still attached to its parent
						if (child.childIndex * 970038855 >= 0) {
							// Any failed check skips only this child's resize handler, and the
							// loop goes on to the next child.
							ScriptDef parent = GameCanvas.lookupEntry(child.id * -938462923, 313560965);
							if (parent == null) {
								continue;
							}

							if (parent.children == null) {
								continue;
							}

							if (child.childIndex * 970038855 >= parent.children.length) {
								continue;
							}

							if (parent.children[child.childIndex * 970038855] != child) {
								continue;
							}
						}

						ScriptEvent event = new ScriptEvent();
						event.source = child;
						event.arguments = child.resizeHandler;
						ScriptRunner.run(event, (byte) -111);
					}
				}
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bn.jv(" + ')');
		}
	}

	static void setGameState(int state, int guard) {
		try {
			// Setting the current state again does nothing. Leaving state 0 first calls prepare on
			// the owner.
			if (client.gameState * -1513198459 == state) {
				// guard is a check value; an unexpected value makes the call fail
				if (guard == 593055761) {
					throw new IllegalStateException();
				}

				return;
			}

			if (0 == client.gameState * -1513198459) {
				if (guard == 593055761) {
					throw new IllegalStateException();
				}

				HintRenderer.owner.prepare(2129811981);
			}

			if (state != 20 && guard == 593055761) {
				throw new IllegalStateException();
			}

			// States 20, 40 and 45 reset the login step, attempts and timer and notify the login
			// screen; 40 and 45 also switch the display mode off.
			if (state == 20 || state == 40 || state == 45) {
				client.loginStep = 0;
				client.loginAttempts = 0;
				client.loginTimer = 0;
				client.loginScreen.onStateChange(state, -1928577406);

				if (20 != state) {
					RegionMode.setDisplayMode(false, 433120035);
				}
			}

			// The pending connection is closed unless the new state is 20 or 40, which keep it.
			if (state != 20 && state != 40 && null != Clock.pendingConnection) {
				Clock.pendingConnection.close();
				Clock.pendingConnection = null;
			}

			// Back to the title screen from the game or its reconnect: the definition caches, the
			// stores and the player list start again.
			if ((state == 10 || state == 11) && client.gameState * -1513198459 >= 25) {
				ActorState.initStaticRegistries(0);
				ClientPreferences.clearCache((byte) 0);
			}

			// Leaving state 25 resets the loading counters, setting loadingPhase and loadingTotal
			// to nonzero constants rather than 0.
			if (client.gameState * -1513198459 == 25) {
				if (guard == 593055761) {
					throw new IllegalStateException();
				}

				client.loadingStage = 0;
				client.loadingCounter = 0;
				client.loadingPhase = 1891444967;
				client.loadingProgress = 0;
				client.loadingTotal = -1197306297;
			}

			// States 5 and 10 load the title screen with true and 0. State 20 loads it with true,
			// and with 4 only when coming from state 11. State 11 loads it with false and 4. Any
			// other state frees the title resources if they were loaded.
			if (state != 5 && 10 != state) {
				if (guard == 593055761) {
					throw new IllegalStateException();
				}

				if (20 == state) {
					CollisionFlags.loadTitleScreen(client.titleArchive, LocPlacer.spriteArchive, true, 11 == client.gameState * -1513198459 ? 4 : 0, 1540733553);
				} else if (state == 11) {
					CollisionFlags.loadTitleScreen(client.titleArchive, LocPlacer.spriteArchive, false, 4, 71124553);
				} else if (FrameCounter.titleLoaded) {
					// release what was loaded for the title screen
					SoundPlayer.titleImage = null;
					ServerTable.titleSprites = null;
					AbstractRaster.rasterSource = null;
					TitleSprite.sprite = null;
					TitleImage.image = null;
					LogoSprite.sprite = null;
					TitleBox.sprite = null;
					FrameCounter.fontPool = null;
					NodeComparator.pool = null;
					RadioSprite.loadedSprite = null;
					ClientPreferences.storage = null;
					CollisionMap.cachedRegion = null;
					FrameCounter.sprite = null;
					WorldFlags.sprites = null;
					FrameCounter.titleAnimation.releaseBuffers(-1384251878);
					CameraState.sceneMode = -307212513;
					CameraState.currentScene = null;
					MathUtil.counter = -609432163;
					Renderer.sceneIndex = 773958711;
					CycleState.level = 0;
					Settings2.loadFlag = false;
					PacketBuffer.lastAction = 1851170782;
					RegionMode.setDisplayMode(true, 1577452131);

					FrameCounter.titleLoaded = false;
				}
			} else {
				CollisionFlags.loadTitleScreen(client.titleArchive, LocPlacer.spriteArchive, true, 0, 257961128);
			}

			// Stored only after all the transition work, so every check above read the previous
			// state.
			client.gameState = -1342133171 * state;
			client.gameStateChanged(-1);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bn.ej(" + ')');
		}
	}

	static final void requestLogout(int guard) {
		try {
			// While a reconnect delay is pending, a reconnect attempt is made instead of logging
			// out.
			if (client.reconnectDelay * -1810258911 > 0) {
				// guard is a check value; an unexpected value makes the call fail
				if (guard != 861469651) {
					throw new IllegalStateException();
				}

				Reconnector.attempt(274251023);
				return;
			}

			client.loginScreen.reset((byte) 1);
			// The state moves to 40 before the stream is closed and stored, and state 40 leaves
			// the pending connection open in any case.
			setGameState(40, 459822655);
			Clock.pendingConnection = client.packetWriter.closeStreamChecked(1051298543);
			client.packetWriter.clearStream((byte) -54);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "bn.fb(" + ')');
		}
	}

}
