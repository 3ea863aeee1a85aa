/*
 * Tracks whether the map square, overlay and tile files for one path are present in an Archive,
 * moving through three stages in order. setPath resets state and ready, then runs one pass at
 * once. Later poll or advanceState calls resume from the stored stage and return the state read
 * through -1787474783. Passing the tiles stage sets ready, which isReady and isLoaded report. The
 * overlay stage waits for hasFile only when hasFileChecked reports true; otherwise it is passed
 * straight away.
 */
package unnamed;

public class ResourceLoader {
	Archive loader;
	static final int STATE_DONE = 66;
	/**
	 * Set true only when the tiles stage passes; cleared by setPath.
	 */
	boolean ready;
	// stored multiplied by an encoding constant; decoded with * -1787474783
	int state;
	static final float TIMEOUT_SECONDS = 30.0F;
	int advanceState(int guard) {
		try {
			// Covers the initial 0 state, since zero reads as zero under the multiplier.
			if (-1787474783 * this.state < 33) {
				if (guard >= 1628181869) {
					throw new IllegalStateException();
				}

				// Returns the unchanged state while the square file is absent, so a later call
				// tries again.
				if (!this.loader.hasFile(ArchiveId.MAP_SQUARES.groupName, this.path, (byte) -118)) {
					if (guard >= 1628181869) {
						throw new IllegalStateException();
					}
					return this.state * -1787474783;
				}

				// Stores the next stage and falls into the next check in the same call, so files
				// already present can be passed in one call.
				this.state = -319913087;
			}

			if (33 == this.state * -1787474783) {
				if (guard >= 1628181869) {
					throw new IllegalStateException();
				}

				if (this.loader.hasFileChecked(ArchiveId.MAP_OVERLAY.groupName, this.path, (short) 8717)) {
					if (guard >= 1628181869) {
						throw new IllegalStateException();
					}

					if (!this.loader.hasFile(ArchiveId.MAP_OVERLAY.groupName, this.path, (byte) 25)) {
						if (guard >= 1628181869) {
							throw new IllegalStateException();
						}

						return this.state * -1787474783;
					}
				}

				this.state = -639826174;
			}

			if (66 == -1787474783 * this.state) {
				if (guard >= 1628181869) {
					throw new IllegalStateException();
				}

				if (!this.loader.hasFile(ArchiveId.MAP_TILES.groupName, this.path, (byte) -11)) {
					if (guard >= 1628181869) {
						throw new IllegalStateException();
					}

					return this.state * -1787474783;
				}

				// Last stage: stores the final state and marks the loader ready.
				this.state = 71770596;
				this.ready = true;
			}

			return this.state * -1787474783;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lj.n(" + ')');
		}
	}
	/**
	 * With guard at or below 0 it returns at once for every path. With a positive guard it acts
	 * like setPath: null, empty and identical paths change nothing.
	 */
	void setPathChecked(String newPath, byte guard) {
		try {
			if (null != newPath) {
				if (guard <= 0) {
					return;
				}

				if (!newPath.isEmpty()) {
					// Compared by reference with ==, so an equal string held in a different object
					// counts as new and restarts loading.
					if (this.path == newPath) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}

						return;
					}

					this.path = newPath;
					this.state = 0;
					this.ready = false;
					// Passes a guard below 1628181869, so none of advanceState's throw branches
					// fire.
					this.advanceState(1015665534);
					return;
				}

				if (guard <= 0) {
					throw new IllegalStateException();
				}
			}

			return;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lj.z(" + ')');
		}
	}
	boolean isReady(int guard) {
		try {
			return this.ready;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lj.v(" + ')');
		}
	}
	static final int STATE_IDLE = 0;
	int getState(int guard) {
		try {
			return this.state * -1787474783;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lj.u(" + ')');
		}
	}
	String path;
	ResourceLoader(Archive archive) {
		try {
			this.state = 0;
			this.ready = false;
			this.loader = archive;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lj.<init>(" + ')');
		}
	}
	static final int STATE_READY = 33;
	void setPath(String newPath) {
		if (null != newPath && !newPath.isEmpty()) {
			// Again a reference comparison: only the same String object is skipped.
			if (this.path == newPath) {
				return;
			}

			this.path = newPath;
			this.state = 0;
			this.ready = false;
			this.advanceState(-605695929);
		}
	}
	public static final int BUFFER_SIZE = 24;
	/**
	 * Runs the same stages as advanceState, without the guard checks or exception wrapping.
	 */
	int poll() {
		if (-1787474783 * this.state < 33) {
			if (!this.loader.hasFile(ArchiveId.MAP_SQUARES.groupName, this.path, (byte) 61)) {
				return this.state * -1787474783;
			}

			this.state = -319913087;
		}

		if (33 == this.state * -1787474783) {
			if (this.loader.hasFileChecked(ArchiveId.MAP_OVERLAY.groupName, this.path, (short) 17604)) {
				if (!this.loader.hasFile(ArchiveId.MAP_OVERLAY.groupName, this.path, (byte) -59)) {
					return this.state * -1787474783;
				}
			}

			this.state = -639826174;
		}

		if (66 == -1787474783 * this.state) {
			if (!this.loader.hasFile(ArchiveId.MAP_TILES.groupName, this.path, (byte) -115)) {
				return this.state * -1787474783;
			}

			this.state = 71770596;
			this.ready = true;
		}

		return this.state * -1787474783;
	}
	boolean isLoaded() {
		return this.ready;
	}
	int getStateValue() {
		return this.state * -1787474783;
	}
	int getProgress() {
		return this.state * -1787474783;
	}
}
