/*
 * Obtains a SecureRandom from a task run on a background thread so the caller need not wait for it
 * at start. The constructor starts a single-thread executor, submits a ViewTester task and keeps
 * its Future. The isDone wrappers let callers poll without blocking, awaitSeed blocks until the
 * result is ready, and the shutdown methods stop the executor and drop it. A static pass also
 * strips certain entries from client's parallel menu arrays.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SeedProvider {

	static int requestCount;
	Future seedFuture;
	public static int activeCount;
	ExecutorService executor;

	/**
	 * Stops accepting new tasks and clears the field; an already submitted task may still finish,
	 * and seedFuture stays readable. A second call throws NullPointerException because the field
	 * is then null.
	 */
	void shutdownExecutor() {
		this.executor.shutdown();
		this.executor = null;
	}

	void shutdownQuietly(int guard) {
		try {
			this.executor.shutdown();
			this.executor = null;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cb.z(" + ')');
		}
	}

	boolean checkSeedDone(int guard) {
		try {
			return this.seedFuture.isDone();
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cb.n(" + ')');
		}
	}

	SeedProvider() {
		try {
			this.executor = Executors.newSingleThreadExecutor();
			this.seedFuture = this.executor.submit(new ViewTester());
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cb.<init>(" + ')');
		}
	}

	boolean isSeedComplete() {
		return this.seedFuture.isDone();
	}

	SecureRandom awaitSeed(int guard) {
		try {
			try {
				// get waits for the task. An interrupted wait, a failed task or a result that is
				// not a SecureRandom all land in the fallback below.
				return (SecureRandom) this.seedFuture.get();
			} catch (Exception failure) {
				// Falls back to a freshly created generator when the background one failed.
				return ColourMode.newSecureRandom(-44984118);
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cb.v(" + ')');
		}
	}

	boolean hasSeedCompleted() {
		return this.seedFuture.isDone();
	}

	boolean seedFinished() {
		return this.seedFuture.isDone();
	}

	static void removeStaleEntries(int guard) {
		try {
			int index = 0;

			// The bound is read again on each pass, so it shrinks as entries are removed.
			while(index < client.menuCount * 813297127) {
				// The guard must equal this value, or the first iteration throws; with no menu
				// entries the body never runs.
				if(guard != -1765847825) {
					throw new IllegalStateException();
				}

				// Entries whose type passes isSpecialKey are removed in place. All seven
				// parallel arrays are shifted together so they stay aligned.
				if(BlockDecoder.isSpecialKey(client.menuTypes[index], 157596925)) {
					// Removing the last entry needs no shift; only the count changes.
					if(index < client.menuCount * 813297127 - 1) {
						// Shifts the following entries down over the removed one.
						for(int shift = index; shift < 813297127 * client.menuCount - 1; ++shift) {

							if(guard != -1765847825) {
								throw new IllegalStateException();
							}

							client.menuSubjects[shift] = client.menuSubjects[shift + 1];
							client.menuOptions[shift] = client.menuOptions[1 + shift];
							client.menuTargets[shift] = client.menuTargets[1 + shift];
							client.menuTypes[shift] = client.menuTypes[1 + shift];
							client.menuIds[shift] = client.menuIds[shift + 1];
							client.menuSlots[shift] = client.menuSlots[shift + 1];
							client.menuLeftClick[shift] = client.menuLeftClick[shift + 1];
						}
					}

					// Stepping back cancels the ++index below, so the entry just shifted into this
					// slot is checked too. For example, removing B from A, B, C leaves index on C.
					--index;
					client.menuCount -= 253285847;
					// Runs once for each removed entry.
					client.onMenuOptionsChanged(-1);
				}

				++index;
			}

			// After the pass, repositions the tooltip, adding half of the pendingSync product to
			// the x product.
			SortComparator.positionTooltip(TooltipState.x * 1912035221 + FriendSystem.pendingSync * 784647043 / 2, TitleImage.y * -1418069311, 2140533552);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cb.ha(" + ')');
		}
	}
}
