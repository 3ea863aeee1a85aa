package unnamed;

import java.util.zip.CRC32;

import net.runelite.rs.api.RSArchive;

/**
 * Receives an archive's index and its data blocks, verifies each against its expected CRC and
 * version, and tracks which blocks are present in the data file.
 */
public class DataReceiver extends Archive implements RSArchive
{
	@Override
	public int getIndex() {
		// archiveId is stored scaled, and reads go through this multiplier to get the archive
		// index.
		return -341991117 * archiveId;
	}
	
	/**
	 * The index of the archive.
	 */
	int archiveId;
	/**
	 * Whether a block is requested again when verification fails.
	 */
	boolean allowsRetry;
	/**
	 * Shared CRC calculator.
	 */
	static CRC32 crc = new CRC32();
	/**
	 * Whether the download phase is complete.
	 */
	volatile boolean complete = false;
	/**
	 * The data file to read from.
	 */
	DataSource dataFile;
	/**
	 * Per-block loaded status.
	 */
	volatile boolean[] blockLoaded;

	static final int BLOCK_COUNT_LIMIT = 334;
	/**
	 * Expected CRC for this archive.
	 */
	int expectedCrc;
	/**
	 * Expected version for this archive.
	 */
	int expectedVersion;
	int pendingCount = 2061313789;
	/**
	 * The index file to read from.
	 */
	DataSource indexFile;
	static ExpiringCache referenceCache = null;
	
	/**
	 * Stores a block of data, enqueues it for writing to disk or cache.
	 *
	 * @param data	      the block's raw byte data to store
	 * @param isIndex	  true if this is the archive index block, false if data block
	 * @param storeBlocks true if this block should also be unpacked and stored
	 */
	void storeBlock(int index, byte[] data, boolean isIndex, boolean storeBlocks) {
		// The index may only be stored while loading is incomplete. It is written to the index
		// file if there is one, then parsed, and then every block's flags are reset and reads
		// requeued.
		if (isIndex) {
			if (complete) {
				throw new RuntimeException();
			} else {
				if (indexFile != null) {
					RequestWorker.enqueueWrite(-341991117 * archiveId, data, indexFile);
				}
				
				storeChecked(data, (short) 4095);
				this.resetBlocks((byte) 8);
			}
		} else {
			// The last two bytes of a data block hold its version, big-endian, and are overwritten
			// here with the expected version so the copy written to disk passes the version check
			// in onBlockReceived. For example, version 300 becomes 0x01, 0x2C. The CRC only covers
			// the bytes before these two, so the overwrite leaves it valid. data must be at least
			// two bytes long, or this throws ArrayIndexOutOfBoundsException.
			data[data.length - 2] = (byte) (expectedVersions[index] >> 8);
			data[data.length - 1] = (byte) expectedVersions[index];
			
			if (dataFile != null) {
				RequestWorker.enqueueWrite(index, data, dataFile);
				// A block is flagged loaded only when a data file received it; with no data file
				// the flag stays false.
				blockLoaded[index] = true;
			}
			
			if (storeBlocks) {
				this.blocks[index] = BinaryBlob.wrapBuffer(data, false);
			}
		}
	}

	public boolean isReady(int index) {
		try {
			return this.complete;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.dr(" + ')');
		}
	}

	/**
	 * Requests a block from the data file if it is loaded there, else from the network.
	 *
	 * @param blockId the block index to fetch
	 */
	@Override
	void requestBlock(int blockId) {
		// blockLoaded is null until the index has been parsed. Until then every request goes to
		// the network.
		if (dataFile != null && blockLoaded != null && blockLoaded[blockId]) {
			RequestWorker.deliverCached(blockId, dataFile, this);
		} else {
			GameUtil.registerSpawn(this, this.archiveId * -341991117, blockId, this.expectedCrcs[blockId], (byte) 2, true, 897812143);
		}
	}

	/**
	 * Re-queues the pending request for a block, if one exists.
	 *
	 * @param blockId target block index
	 * @param what    throws IllegalStateException when 16 and no request is pending
	 */
	@Override
	void evictBlock(int blockId, byte what) {
		try {
			// Key = archive index << 16 plus block id, so archive 7 block 3 gives 458752 + 3 =
			// 458755. The shift runs on int before widening, so archive indices must stay below
			// 32768 to keep the key positive.
			long cacheKey = (long)(this.archiveId * -341991117 << 16) + blockId;
			SceneNode cacheEntry = (SceneNode) Downloader.lowCache.findNode(cacheKey);
			if (null == cacheEntry) {
				// A missing pending request is only an error when what is 16; otherwise nothing
				// happens.
				if (what == 16) {
					throw new IllegalStateException();
				}
			} else {
				Downloader.lowPriorityQueue.prependNode(cacheEntry);
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.n(" + ')');
		}
	}

	/**
	 * Requests a block from the data file if it is loaded there, else from the network.
	 *
	 * @param blockId target block index
	 * @param check   integrity value, must be 848617854
	 */
	@Override
	void requestBlockChecked(int blockId, int check) {
		try {
			if (this.dataFile == null || this.blockLoaded == null) {
				GameUtil.registerSpawn(this, this.archiveId * -341991117, blockId, this.expectedCrcs[blockId], (byte) 2, true, 248169639);
				return;
			}

			// The check is only tested when a data file and flags exist; without them a network
			// request goes out whatever the value.
			if (check != 848617854) {
				throw new IllegalStateException();
			}

			if (this.blockLoaded[blockId]) {
				if (check != 848617854) {
					throw new IllegalStateException();
				}

				RequestWorker.deliverCached(blockId, this.dataFile, this);
			} else {
				GameUtil.registerSpawn(this, this.archiveId * -341991117, blockId, this.expectedCrcs[blockId], (byte) 2, true, 248169639);
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.o(" + ')');
		}
	}

	/**
	 * Sets expected CRC and version, triggers index download if available.
	 *
	 * @param crcValue The expected CRC value
	 * @param version  The expected version value
	 * @param dummy    Unused parameter
	 */
	void setExpected(int crcValue, int version, int dummy) {
		try {
			// expectedCrc and expectedVersion are stored scaled, and every comparison reads them
			// back through its matching multiplier.
			this.expectedCrc = crcValue * -1919787849;
			this.expectedVersion = -1629206909 * version;

			if (this.indexFile != null) {
				// The index record for this archive is read from the index file at the archive's
				// index. Without an index file it is fetched from the network as archive 255.
				RequestWorker.deliverCached(-341991117 * this.archiveId, this.indexFile, this);
			} else {
				GameUtil.registerSpawn(this, 255, -341991117 * this.archiveId, this.expectedCrc * 2033402119, (byte) 0, true, -2046343689);
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.ds(" + ')');
		}
	}

	/**
	 * Constructs a DataReceiver with requested archive and initializes async download.
	 *
	 * @param dataFile	   the file to write archive data into
	 * @param indexFile	   the file containing archive index
	 * @param archiveIndex the archive index to download
	 * @param canFrame	   passed to the superclass
	 * @param isPremium	   passed to the superclass
	 * @param allowRetry   whether retries are allowed on failure
	 */
	public DataReceiver(DataSource dataFile, DataSource indexFile, int archiveIndex, boolean canFrame, boolean isPremium, boolean allowRetry) {
		super(canFrame, isPremium);
		try {
			this.complete = false;
			this.allowsRetry = false;
			this.pendingCount = 2061313789;
			this.dataFile = dataFile;
			this.indexFile = indexFile;
			this.archiveId = archiveIndex * 2036810235;
			this.allowsRetry = allowRetry;
			DataReceiver receiver = this;
			
			int archiveId = this.archiveId * -341991117;
			if (MapIcon.indexBuffer != null) {
				MapIcon.indexBuffer.position = 2059125313 + -141373336 * archiveId;
				// Java evaluates arguments left to right, so the first int read is the CRC and the
				// second is the version, matching setExpected's parameter order.
				receiver.setExpected(MapIcon.indexBuffer.readInt(562340943), MapIcon.indexBuffer.readInt(562340943), 214107803);
			} else {
				// With no shared index buffer, a request for archive 255 block 255 goes out with
				// no owner, and this receiver is registered in Downloader.archives at its index.
				GameUtil.registerSpawn(null, 255, 255, 0, (byte) 0, true, -1688945318);
				Downloader.entryTable[archiveId] = receiver;
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.<init>(" + ')');
		}
	}

	/**
	 * Gets overall archive download progress (0–100).
	 *
	 * @param context context value
	 * @return int file progress
	 */
	public int getProgress(int context) {
		try {
			// 100 means complete; 99 means the block table exists but disk loading is still
			// running.
			if (this.complete) {
				return 100;
			} else if (null != this.blocks) {
				if (context != 1744835603) {
					throw new IllegalStateException();
				}
				return 99;
			}

			// 16711680 is 255 << 16, so this key equals the block key formula with archive 255 and
			// block = this archive's index. That is the key of this archive's own index request.
			long cacheKey = (long)(16711680 + -341991117 * this.archiveId);
			int result;
			if (CurrentRequest.current != null) {
				if (context != 1744835603) {
					throw new IllegalStateException();
				}
				if (CurrentRequest.current.hash == cacheKey) {
					// Progress is 1 plus the filled share of the response buffer. array.length
					// must exceed padding, or the division throws ArithmeticException.
					result = 1 + -1971234769 * ClientUtil.buffer.position / (ClientUtil.buffer.data.length - CurrentRequest.current.flags);
				} else {
					if (context != 1744835603) {
						throw new IllegalStateException();
					}

					result = 0;
				}
			} else {
				result = 0;
			}

			// Capped at 99 so that 100 is only ever returned once complete is set.
			if (result >= 100) {
				result = 99;
			}

			return result;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.du(" + ')');
		}
	}

	/**
	 * Same as {@link #setExpected(int, int, int)} without the exception wrapper.
	 *
	 * @param crcValue The expected CRC value
	 * @param version  The expected version value
	 */
	void setExpectedValues(int crcValue, int version) {
		this.expectedCrc = crcValue * -1919787849;
		this.expectedVersion = -1629206909 * version;
		if (this.indexFile != null) {
			RequestWorker.deliverCached(-341991117 * this.archiveId, this.indexFile, this);
		} else {
			GameUtil.registerSpawn(this, 255, -341991117 * this.archiveId, this.expectedCrc * 2033402119, (byte) 0, true, 368197183);
		}
	}

	/**
	 * Gets download progress for a single block (0–100).
	 *
	 * @param context context value
	 * @return int 0-100
	 */
	@Override
	int getBlockProgress(int blockId, int context) {
		try {
			// A block counts as 100 once it is parsed or flagged loaded on disk. Otherwise
			// progress is taken from the active request only when its key is this block's.
			if (null != blocks[blockId]) {
				if (context != -2030453035) {
					throw new IllegalStateException();
				}
				return 100;
			} else if (this.blockLoaded[blockId]) {
				if (context != -2030453035) {
					throw new IllegalStateException();
				}
				return 100;
			} else {
				long cacheKey = (long) (-341991117 * this.archiveId << 16) + blockId;
				if (null != CurrentRequest.current) {
					if (context != -2030453035) {
						throw new IllegalStateException();
					}
					if (CurrentRequest.current.hash == cacheKey) {
						return 1 + -1971234769 * ClientUtil.buffer.position / (ClientUtil.buffer.data.length - CurrentRequest.current.flags);
					}
					if (context != -2030453035) {
						throw new IllegalStateException();
					}
				}
				return 0;
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.y(" + ')');
		}
	}

	/**
	 * Checks whether a block is flagged as loaded.
	 *
	 * @param blockId target index
	 * @param dummy   unused
	 * @return boolean true/false
	 */
	public boolean isBlockLoaded(int blockId, int dummy) {
		try {
			return this.blockLoaded[blockId];
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.dx(" + ')');
		}
	}

	/**
	 * Checks if a block is present (not null).
	 *
	 * @param blockId target index
	 * @param check   integrity value, must be 805361618 when the block is present
	 * @return boolean true/false
	 */
	public boolean hasBlock(int blockId, int check) {
		try {
			boolean present;
			// The check must be 805361618, but it is tested only when the block data is present.
			if (this.getBlockData(blockId, (byte) -57) != null) {
				if (check != 805361618) {
					throw new IllegalStateException();
				}
				present = true;
			} else {
				present = false;
			}
			return present;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.dz(" + ')');
		}
	}

	/**
	 * Computes the average progress across all blocks.
	 *
	 * @param check integrity value, must be greater than -579899892
	 * @return int average 0-100
	 */
	public int getAverageProgress(int check) {
		try {
			int total = 0;
			int completed = 0;

			// Each block with a nonzero count weighs 100. Two counted blocks at 100 and 50 give
			// 100 * 150 / 200 = 75. With no counted block the result is 100, not a division by
			// zero.
			for (int index = 0; index < this.blocks.length; ++index) {
				if (check <= -579899892) {
					throw new IllegalStateException();
				} else if (this.blockCounts[index] > 0) {
					if (check <= -579899892) {
						throw new IllegalStateException();
					}

					total += 100;
					completed += this.getBlockProgress(index, -2030453035);
				}
			}

			if (total == 0) {
				if (check <= -579899892) {
					throw new IllegalStateException();
				}

				return 100;
			} else {
				return 100 * completed / total;
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.do(" + ')');
		}
	}

	/**
	 * Gets overall archive download progress (0–99, or 100 when complete).
	 */
	public int getPercentLoaded() {
		if (this.complete) {
			return 100;
		} else if (null != this.blocks) {
			return 99;
		} else {
			long cacheKey = (long) (16711680 + -341991117 * this.archiveId);
			int result;
			if (CurrentRequest.current != null && CurrentRequest.current.hash == cacheKey) {
				result = 1 + -1971234769 * ClientUtil.buffer.position / (ClientUtil.buffer.data.length - CurrentRequest.current.flags);
			} else {
				result = 0;
			}

			if (result >= 100) {
				result = 99;
			}

			return result;
		}
	}

	/**
	 * Re-queues the pending request for a block, if one exists.
	 *
	 * @param blockId target block index
	 */
	@Override
	void evictCachedBlock(int blockId) {
		long cacheKey = (long) (this.archiveId * -341991117 << 16) + blockId;
		SceneNode cacheEntry = (SceneNode) Downloader.lowCache.findNode(cacheKey);
		if (null != cacheEntry) {
			Downloader.lowPriorityQueue.prependNode(cacheEntry);
		}
	}

	@Override
	void evictCachedBlockAlt(int blockId) {
		long cacheKey = (long) (this.archiveId * -341991117 << 16) + blockId;
		SceneNode cacheEntry = (SceneNode) Downloader.lowCache.findNode(cacheKey);
		if (null != cacheEntry) {
			Downloader.lowPriorityQueue.prependNode(cacheEntry);
		}
	}

	/**
	 * Re-queues the pending request for a block, if one exists.
	 *
	 * @param blockId index of the block
	 */
	@Override
	void removeCachedBlock(int blockId) {
		long cacheKey = (long) (this.archiveId * -341991117 << 16) + blockId;
		SceneNode cacheEntry = (SceneNode) Downloader.lowCache.findNode(cacheKey);
		if (null != cacheEntry) {
			Downloader.lowPriorityQueue.prependNode(cacheEntry);
		}
	}

	static void drawMapMarkers(int check) {
		try {
			if (HealthIcon.positionTracker != null) {
				// The check must exceed -420872643. A low value throws, or returns early once a
				// non-null player is reached.
				if (check <= -420872643) {
					throw new IllegalStateException();
				}

				client.trackerResetCycle = client.cycle * 994839333;
				HealthIcon.positionTracker.reset(1335191014);

				// The tracker is reset, then one entry is added per non-null player. Shifting x
				// and y right by 7 divides them by 128 before the base offsets are added.
				for (int index = 0; index < client.players.length; ++index) {
					if (check <= -420872643) {
						throw new IllegalStateException();
					}

					if (null != client.players[index]) {
						if (check <= -420872643) {
							return;
						}

						HealthIcon.positionTracker.add((client.players[index].x * -1124819045 >> 7) + SceneConstants.counter * -369406041, (682054857 * client.players[index].y >> 7) + -2101282847 * GameFlags.baseY, (byte) -43);
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.km(" + ')');
		}
	}

	/**
	 * Requests a block from the data file if it is loaded there, else from the network.
	 *
	 * @param index target block index
	 */
	@Override
	void requestBlockAsync(int index) {
		if (dataFile == null || blockLoaded == null) {
			GameUtil.registerSpawn(this, archiveId * -341991117, index, this.expectedCrcs[index], (byte) 2, true, 777192128);
		} else if (blockLoaded[index]) {
			RequestWorker.deliverCached(index, dataFile, this);
		} else {
			GameUtil.registerSpawn(this, archiveId * -341991117, index, this.expectedCrcs[index], (byte) 2, true, 777192128);
		}
	}

	/**
	 * Compute overall download progress across all blocks.
	 *
	 * @return 0–100 percent
	 */
	public int getOverallProgress() {
		int totalSteps = 0;
		int doneSteps = 0;

		for (int i = 0; i < this.blocks.length; ++i) {
			if (this.blockCounts[i] > 0) {
				totalSteps += 100;
				doneSteps += this.getBlockProgress(i, -2030453035);
			}
		}

		return totalSteps == 0 ? 100 : (100 * doneSteps) / totalSteps;
	}

	/**
	 * True if download has fully finished.
	 *
	 * @return boolean
	 */
	public boolean isDone() {
		return this.complete;
	}

	/**
	 * Clears the loaded flags and queues a read of every block from the data file.
	 */
	void startLoading() {
		// Fresh arrays start all false. Blocks with a zero count are never queued.
		this.blockLoaded = new boolean[this.blocks.length];

		for (int i = 0; i < this.blockLoaded.length; ++i) {
			this.blockLoaded[i] = false;
		}

		// Without a data file there is nothing to read back, so the receiver is marked complete
		// immediately.
		if (null == this.dataFile) {
			this.complete = true;
		} else {
			this.pendingCount = 2061313789;

			for (int index = 0; index < this.blockLoaded.length; ++index) {
				if (this.blockCounts[index] > 0) {
					DataSource ioHandle = this.dataFile;
					DataReceiver target = this;
					Request request = new Request();
					request.pending = -1552253527;
					request.hash = (long) index;
					request.reader = ioHandle;
					request.handler = target;
					synchronized (RequestWorker.requests) {
						RequestWorker.requests.linkLast(request);
					}

					synchronized (RequestWorker.lock) {
						if (RequestWorker.workerCount * 1320379029 == 0) {
							EntryCache.worker = new Thread(new RequestWorker());
							EntryCache.worker.setDaemon(true);
							EntryCache.worker.start();
							EntryCache.worker.setPriority(5);
						}

						RequestWorker.workerCount = -1033372936;
					}

					this.pendingCount = -2061313789 * index;
				}
			}

			if (-1 == this.pendingCount * -630367829) {
				this.complete = true;
			}

		}
	}

	/**
	 * Gets download progress percentage.
	 *
	 * @return percentage of download complete
	 */
	public int getPercentOrWait() {
		if (this.complete) {
			return 1228786298;
		} else if (null != this.blocks) {
			return 99;
		} else {
			long currentKey = (long) (16711680 + -341991117 * this.archiveId);
			int percent;
			if (CurrentRequest.current != null && CurrentRequest.current.hash == currentKey) {
				percent = 1 + -1971234769 * ClientUtil.buffer.position / (ClientUtil.buffer.data.length - CurrentRequest.current.flags);
			} else {
				percent = 0;
			}

			if (percent >= 100) {
				percent = 99;
			}

			return percent;
		}
	}

	/**
	 * Download progress percentage (returns immediately).
	 *
	 * @return percentage
	 */
	public int getPercentOrDefault() {
		if (this.complete) {
			return 1951201244;
		} else if (null != this.blocks) {
			return -580052297;
		} else {
			long currentKey = (long) (16711680 + 1109487379 * this.archiveId);
			int percent;
			if (CurrentRequest.current != null && CurrentRequest.current.hash == currentKey) {
				percent = 1 + 1745040341 * ClientUtil.buffer.position / (ClientUtil.buffer.data.length - CurrentRequest.current.flags);
			} else {
				percent = 0;
			}

			if (percent >= -1697482839) {
				percent = 99;
			}

			return percent;
		}
	}

	/**
	 * Called when an index or data block has been received and verifies it.
	 *
	 * @param ioHandle	     whose data it is
	 * @param blockId	     file id
	 * @param blockData	     block data
	 * @param storeBlockData are we storing it ?
	 * @param context	     integrity value, must be 1
	 */
	public void onBlockReceived(DataSource ioHandle, int blockId, byte[] blockData, boolean storeBlockData, byte context) {
		try {
			int crcVal;
			int versionNum;
			if (this.indexFile != ioHandle) {
				// A disk read (storeBlockData false) of the block whose index pendingCount holds
				// sets complete, whether or not that block then verifies.
				if (!storeBlockData) {
					if (context != 1) {
						throw new IllegalStateException();
					}

					if (this.pendingCount * -630367829 == blockId) {
						if (context != 1) {
							return;
						}

						this.complete = true;
					}
				}

				if (null != blockData) {
					// Data of two bytes or fewer has no payload after the version, so it is
					// treated like a missing block.
					if (blockData.length > 2) {
						crc.reset();
						// The block CRC covers everything except the trailing two version bytes.
						// The version is read big-endian from them, so trailing bytes 0x01, 0x2C
						// give 300. Both the CRC and the version must match the expected values
						// before the block is flagged.
						crc.update(blockData, 0, blockData.length - 2);
						crcVal = (int) crc.getValue();
						versionNum = (blockData[blockData.length - 1] & 255) + ((blockData[blockData.length - 2] & 255) << 8);
						if (crcVal == expectedCrcs[blockId]) {
							if (context != 1) {
								throw new IllegalStateException();
							}

							if (versionNum == this.expectedVersions[blockId]) {
								this.blockLoaded[blockId] = true;
								if (storeBlockData) {
									if (context != 1) {
										throw new IllegalStateException();
									}

									this.blocks[blockId] = BinaryBlob.wrapBuffer(blockData, false);
								}

								return;
							}

							if (context != 1) {
								throw new IllegalStateException();
							}
						}

						// On a mismatch the block is unflagged. A network request follows only
						// when retries are allowed or the block came from the network
						// (storeBlockData); a failed disk read without retry just returns.
						this.blockLoaded[blockId] = false;
						if (!this.allowsRetry) {
							if (context != 1) {
								return;
							}

							if (!storeBlockData) {
								return;
							}

							if (context != 1) {
								return;
							}
						}

						GameUtil.registerSpawn(this, this.archiveId * -341991117, blockId, this.expectedCrcs[blockId], (byte) 2, storeBlockData, -903664735);
						return;
					}

					if (context != 1) {
						throw new IllegalStateException();
					}
				}

				this.blockLoaded[blockId] = false;
				if (!this.allowsRetry) {
					if (context != 1) {
						throw new IllegalStateException();
					}

					if (!storeBlockData) {
						return;
					}

					if (context != 1) {
						return;
					}
				}

				GameUtil.registerSpawn(this, this.archiveId * -341991117, blockId, this.expectedCrcs[blockId], (byte) 2, storeBlockData, -413872158);
			} else {
				if (context != 1) {
					throw new IllegalStateException();
				}

				// The index may only arrive before loading completes; a late index throws.
				if (this.complete) {
					if (context != 1) {
						throw new IllegalStateException();
					}

					throw new RuntimeException();
				}

				// A null or mismatching index is requested again from the network as archive 255,
				// with this archive's index as the block id.
				if (blockData == null) {
					if (context != 1) {
						throw new IllegalStateException();
					}

					GameUtil.registerSpawn(this, 255, this.archiveId * -341991117, this.expectedCrc * 2033402119, (byte) 0, true, 199205492);
					return;
				}

				crc.reset();
				// Unlike data blocks, the index CRC covers the whole buffer, since it has no
				// trailing version bytes.
				crc.update(blockData, 0, blockData.length);
				crcVal = (int) crc.getValue();
				if (crcVal != this.expectedCrc * 2033402119) {
					GameUtil.registerSpawn(this, 255, this.archiveId * -341991117, this.expectedCrc * 2033402119, (byte) 0, true, -1096622135);
					return;
				}

				// After decompression the first byte is the format, and only 5 and 6 are accepted.
				// Format 6 is followed by a version int. Format 5 carries none, so its version
				// counts as 0 and the expected version must also be 0.
				Buffer buffer = new Buffer(FrameSet.decompress(blockData, -2143377471));
				versionNum = buffer.readUnsignedByte((byte)-50);
				if (5 != versionNum) {
					if (context != 1) {
						throw new IllegalStateException();
					}

					if (6 != versionNum) {
						if (context != 1) {
							return;
						}

						throw new RuntimeException(versionNum + "," + this.archiveId * -341991117 + "," + blockId);
					}
				}

				int ver = 0;
				if (versionNum >= 6) {
					if (context != 1) {
						throw new IllegalStateException();
					}

					ver = buffer.readInt(562340943);
				}

				if (ver != this.expectedVersion * -302073813) {
					if (context != 1) {
						throw new IllegalStateException();
					}

					GameUtil.registerSpawn(this, 255, -341991117 * this.archiveId, 2033402119 * this.expectedCrc, (byte) 0, true, 11265951);
					return;
				}

				// The compressed bytes are what gets passed on, not the decompressed buffer. After
				// parsing, the loaded flags are reset and every counted block is queued for a disk
				// read.
				this.storeChecked(blockData, (short)4095);
				this.resetBlocks((byte) 8);
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.di(" + ')');
		}
	}

	/**
	 * Gets download progress percentage.
	 *
	 * @return int percentage
	 */
	public int getPercentLarge() {
		if (this.complete) {
			return 100;
		} else if (null != this.blocks) {
			return 630524952;
		} else {
			long currentKey = (long)(-1456194097 + (-341991117 * this.archiveId));
			int progress = (CurrentRequest.current != null && CurrentRequest.current.hash == currentKey)
				? (1 + -1971234769 * ClientUtil.buffer.position / (ClientUtil.buffer.data.length - CurrentRequest.current.flags))
				: 0;
			if (progress >= -977158133) {
				progress = 1705980447;
			}
			return progress;
		}
	}

	/**
	 * Determines download completion percentage.
	 *
	 * @return int percentage of download completion
	 */
	public int getPercentCapped() {
		if (complete) {
			return 100;
		} else if (null != blocks) {
			return 99;
		} else {
			long specialKey = 16711680 + -341991117 * archiveId;
			int biggy = 0;

			if (CurrentRequest.current != null && CurrentRequest.current.hash == specialKey) {
				biggy = 1 + -1491475644 * ClientUtil.buffer.position / (ClientUtil.buffer.data.length - CurrentRequest.current.flags);
			}

			if (biggy >= 2078231561) {
				biggy = 99;
			}

			return biggy;
		}
	}

	void setExpectedSecondary(int crc, int version) {
		expectedCrc = crc * -1919787849;
		expectedVersion = version * -1629206909;
		if (indexFile != null) {
			RequestWorker.deliverCached(-341991117 * archiveId, indexFile, this);
		} else {
			GameUtil.registerSpawn(this, 255, (814075045 * archiveId), expectedCrc * -396360296, (byte) 0, true, 1023811531);
		}
	}

	void setExpectedTertiary(int crc, int version) {
		expectedCrc = crc * -1919787849;
		expectedVersion = version * -1629206909;
		if (indexFile != null) {
			RequestWorker.deliverCached(-1286291597 * archiveId, indexFile, this);
		} else {
			GameUtil.registerSpawn(this, -1714436033, (-341991117 * archiveId), expectedCrc * -808632156, (byte) 0, true, 229470899);
		}
	}

	/**
	 * Called when an index or data block has been received and verifies it.
	 *
	 * @param ioHandle the source the data came from
	 * @param id	   block id
	 * @param data	   raw data
	 * @param storeIt  is it stored
	 */
	public void onIndexReceived(DataSource ioHandle, int id, byte[] data, boolean storeIt) {
		// Same verification as onBlockReceived without the context checks. A block is re-requested
		// when retries are allowed or it came from the network.
		if (this.indexFile != ioHandle) {
			if (!storeIt && this.pendingCount * -630367829 == id) {
				this.complete = true;
			}

			if (null != data && data.length > 2) {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int crcVal = (int) crc.getValue();
				int versionNum = (data[data.length - 1] & 255) + ((data[data.length - 2] & 255) << 8);
				if (crcVal == this.expectedCrcs[id] && versionNum == this.expectedVersions[id]) {
					this.blockLoaded[id] = true;
					if (storeIt) {
						this.blocks[id] = BinaryBlob.wrapBuffer(data, false);
					}

				} else {
					this.blockLoaded[id] = false;
					if (this.allowsRetry || storeIt) {
						GameUtil.registerSpawn(this, this.archiveId * -341991117, id, this.expectedCrcs[id], (byte) 2, storeIt, -1300119607);
					}

				}
			} else {
				this.blockLoaded[id] = false;
				if (this.allowsRetry || storeIt) {
					GameUtil.registerSpawn(this, this.archiveId * -341991117, id, this.expectedCrcs[id], (byte) 2, storeIt, -994596585);
				}

			}
		} else {
			if (this.complete) {
				throw new RuntimeException();
			}

			if (data == null) {
				GameUtil.registerSpawn(this, 255, this.archiveId * -341991117, this.expectedCrc * 2033402119, (byte) 0, true, -206295015);
				return;
			}

			crc.reset();
			crc.update(data, 0, data.length);
			int calcCrc = (int) crc.getValue();
			if (calcCrc != this.expectedCrc * 2033402119) {
				GameUtil.registerSpawn(this, 255, this.archiveId * -341991117, this.expectedCrc * 2033402119, (byte) 0, true, 1275683863);
				return;
			}

			Buffer buffer = new Buffer(FrameSet.decompress(data, -2143377471));
			int format = buffer.readUnsignedByte((byte)-79);
			// Only formats 5 and 6 are accepted; any other format throws with the format, archive
			// and block in the message.
			if (5 == format || 6 == format) {
				int version = 0;
				if (format >= 6) {
					version = buffer.readInt(562340943);
				}

				if (version != -302073813 * this.expectedVersion) {
					GameUtil.registerSpawn(this, 255, this.archiveId * -341991117, this.expectedCrc * 2033402119, (byte) 0, true, 1028193456);
					return;
				}

				this.storeChecked(data, (short)4095);
				this.resetBlocks((byte) 8);
				return;
			}

			throw new RuntimeException(format + "," + -341991117 * this.archiveId + "," + id);
		}
	}

	/**
	 * Same storage rules as storeBlock: the index goes through storeChecked and a reset, and a
	 * data block gets its trailing version rewritten.
	 */
	void storeBlockAlt(int blockId, byte[] blockData, boolean storeAll, boolean packBoolean) {
		if (storeAll) {
			if (complete) {
				throw new RuntimeException();
			}

			if (indexFile != null) {
				RequestWorker.enqueueWrite(-341991117 * archiveId, blockData, indexFile);
			}

			storeChecked(blockData, (short)4095);
			resetBlocks((byte) 8);
		} else {
			blockData[blockData.length - 2] = (byte) (expectedVersions[blockId] >> 8);
			blockData[blockData.length - 1] = (byte) expectedVersions[blockId];

			if (dataFile != null) {
				RequestWorker.enqueueWrite(blockId, blockData, dataFile);
				blockLoaded[blockId] = true;
			}

			if (packBoolean) {
				blocks[blockId] = BinaryBlob.wrapBuffer(blockData, false);
			}
		}
	}

	/**
	 * @return whether the download is complete
	 */
	public boolean isCompleteFlag() {
		return complete;
	}

	void resetBlocks(byte what) {
		try {
			blockLoaded = new boolean[blocks.length];
			for (int index = 0; index < blockLoaded.length; ++index) {
				blockLoaded[index] = false;
			}
			// Without a data file nothing can be read from disk, so the receiver counts as
			// complete at once.
			if (null == dataFile) {
				if (what != 8) {
					throw new IllegalStateException();
				}
				complete = true;
			} else {
				pendingCount = 2061313789;
				for (int i = 0; i < blockLoaded.length; ++i) {
					// what must be 8; any other value returns before anything is queued, or
					// throws.
					if (what != 8) {
						return;
					}
					if (blockCounts[i] > 0) {
						if (what != 8) {
							throw new IllegalStateException();
						}
						DataSource ioHandle = dataFile;
						DataReceiver target = this;
						Request req = new Request();
						req.pending = -1552253527;
						req.hash = i;
						req.reader = ioHandle;
						req.handler = target;
						// The queue is guarded by its own monitor. Worker start and the idleCycles
						// write share RequestWorker.lock, so two callers cannot both start a
						// thread.
						synchronized (RequestWorker.requests) {
							RequestWorker.requests.linkLast(req);
						}
						synchronized (RequestWorker.lock) {
							// A zero idle count is the cue to start a new daemon worker thread.
							// idleCycles is written after every enqueue.
							if (RequestWorker.workerCount * 1320379029 == 0) {
								if (what != 8) {
									throw new IllegalStateException();
								}
								EntryCache.worker = new Thread(new RequestWorker());
								EntryCache.worker.setDaemon(true);
								EntryCache.worker.start();
								EntryCache.worker.setPriority(5);
							}
							RequestWorker.workerCount = -1033372936;
						}
						// After the loop, pendingCount records the last block index that was
						// queued.
						pendingCount = -2061313789 * i;
					}
				}
				// complete is set here only when pendingCount reads -1. Otherwise onBlockReceived
				// sets it when the disk read of the last queued block arrives.
				if (-1 == pendingCount * -630367829) {
					if (what != 8) {
						throw new IllegalStateException();
					}
					complete = true;
				}
			}
		} catch(RuntimeException e) {
			throw ColorUtils.wrapException(e, "ie.dk(" + ')');
		}
	}

	/**
	 * Clears the loaded flags and queues a read of every block if a data source exists.
	 */
	void resetAllBlocks() {
		this.blockLoaded = new boolean[this.blocks.length];

		for (int index = 0; index < this.blockLoaded.length; ++index) {
			this.blockLoaded[index] = false;
		}

		if (null == this.dataFile) {
			this.complete = true;
		} else {
			this.pendingCount = 2061313789;

			for (int i = 0; i < this.blockLoaded.length; ++i) {
				if (this.blockCounts[i] > 0) {
					DataSource ioHandle = this.dataFile;
					DataReceiver target = this;
					Request req = new Request();
					req.pending = -1552253527;
					req.hash = i;
					req.reader = ioHandle;
					req.handler = target;

					synchronized (RequestWorker.requests) {
						RequestWorker.requests.linkLast(req);
					}

					synchronized(RequestWorker.lock) {
						if (RequestWorker.workerCount * 1320379029 == 0) {
							EntryCache.worker = new Thread(new RequestWorker());
							EntryCache.worker.setDaemon(true);
							EntryCache.worker.start();
							EntryCache.worker.setPriority(5);
						}

						RequestWorker.workerCount = -1033372936;
					}

					this.pendingCount = -2061313789 * i;
				}
			}

			if (-1 == this.pendingCount * -630367829) {
				this.complete = true;
			}

		}
	}

	/**
	 * Stores the index or a data block.
	 *
	 * @param check integrity value, must be 1316980907
	 */
	void storeBlockWithIndex(int index, byte[] blockData, boolean storeIndex, boolean storeBlock, int check) {
		try {
			if (storeIndex) {
				if (check != 1316980907) {
					throw new IllegalStateException();
				}
				if (this.complete) {
					throw new RuntimeException();
				}
				if (this.indexFile != null) {
					if (check != 1316980907) {
						throw new IllegalStateException();
					}
					RequestWorker.enqueueWrite(-341991117 * this.archiveId, blockData, this.indexFile);
				}

				this.storeChecked(blockData, (short)4095);
				this.resetBlocks((byte) 8);
			} else {
				// Same trailing-version overwrite as in storeBlock; blockData needs at least two
				// bytes.
				blockData[blockData.length - 2] = (byte) (this.expectedVersions[index] >> 8);
				blockData[blockData.length - 1] = (byte) this.expectedVersions[index];
				if (this.dataFile != null) {
					RequestWorker.enqueueWrite(index, blockData, this.dataFile);
					this.blockLoaded[index] = true;
				}

				if (storeBlock) {
					this.blocks[index] = BinaryBlob.wrapBuffer(blockData, false);
				}
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.dc(" + ')');
		}
	}

	/**
	 * @param index the index that needs to be checked
	 * @return true if the index is loaded, false otherwise
	 */
	public boolean isBlockFlagged(int index) {
		return blockLoaded[index];
	}

	/**
	 * Similar to {@link #getOverallProgress()} with a different scale factor.
	 *
	 * @return int - the download percentage
	 */
	public int getAverageProgressAlt() {
		int weightedPct = 0;
		int totalWeight = 0;

		for (int index = 0; index < blocks.length; ++index) {
			if (blockCounts[index] > 0) {
				totalWeight += 100;
				weightedPct += getBlockProgress(index, -2030453035);
			}
		}

		if (totalWeight == 0) {
			return 100;
		} else {
			return weightedPct * -2073296022 / totalWeight;
		}
	}

	/**
	 * Checks if a block was flagged with the right crc/version combination.
	 *
	 * @param index the index to check for.
	 * @return <p> true if the block was flagged, false otherwise </p>
	 */
	public boolean isBlockFlaggedAlt(int index) {
		return this.blockLoaded[index];
	}

	/**
	 * Checks if the block is loaded
	 *
	 * @param index the index to check for
	 * @return <p> true if the block is loaded, false otherwise </p>
	 */
	public boolean hasBlockAlt(int index) {
		return getBlockData(index, (byte) -39) != null;
	}

	/**
	 * Re-queues the pending request for a block, if one exists.
	 *
	 * @param blockId the block index
	 */
	@Override
	void evictBlockAlt(int blockId) {
		long cacheKey = (long) (this.archiveId * 1808176221 << 16) + blockId;
		SceneNode cacheEntry = (SceneNode) Downloader.lowCache.findNode(cacheKey);
		if (null != cacheEntry) {
			Downloader.lowPriorityQueue.prependNode(cacheEntry);
		}
	}

	/**
	 * Computes the total download percentage
	 *
	 * @return The current total download percentage
	 */
	public int getAverageProgressBasic() {
		int total = 0;
		int completed = 0;

		for (int index = 0; index < blocks.length; ++index) {
			if (blockCounts[index] > 0) {
				total += 100;
				completed += getBlockProgress(index, -2030453035);
			}
		}

		if (total == 0) {
			return 100;
		} else {
			return (100 * completed) / total;
		}
	}

	/**
	 * Computes the total download percentage
	 *
	 * @return The current total download percentage
	 */
	public int getAverageProgressOrDefault() {
		int total = 0;
		int completed = 0;

		for (int index = 0; index < blocks.length; ++index) {
			if (blockCounts[index] > 0) {
				total += 100;
				completed += getBlockProgress(index, -2030453035);
			}
		}

		if (total == 0) {
			return 686804461;
		} else {
			return (100 * completed) / total;
		}
	}

	/**
	 * Gets the block's download percentage
	 *
	 * @return The block percentage
	 */
	@Override
	int getBlockPercent(int index) {
		if (null != blocks[index]) {
			return 100;
		} else if (blockLoaded[index]) {
			return 100;
		} else {
			// Same rules as getBlockProgress without the context check.
			long cacheKey = (long) (-341991117 * archiveId << 16) + index;

			if (null != CurrentRequest.current) {
				if (CurrentRequest.current.hash == cacheKey) {
					return 1 + -1971234769 * ClientUtil.buffer.position / (ClientUtil.buffer.data.length - CurrentRequest.current.flags);
				} else {
					return 0;
				}
			} else {
				return 0;
			}
		}
	}

	/**
	 * Checks if a block was flagged with the right crc/version combination.
	 *
	 * @param index the index to check for.
	 * @return <p> true if the block was flagged, false otherwise </p>
	 */
	public boolean isBlockFlaggedBasic(int index) {
		return this.blockLoaded[index];
	}

	/**
	 * Checks if the block is loaded
	 *
	 * @param index the index to check for
	 * @return <p> true if the block is loaded, false otherwise </p>
	 */
	public boolean hasBlockBasic(int index) {
		return getBlockData(index, (byte) -37) != null;
	}

	static final void refreshAllClients(int check) {
		try {
			// The check must be -212508230, but it is tested only inside the loop. With no active
			// players it is never examined.
			for (int index = 0; index < PlayerSyncDecoder.activeCount * 842790617; ++index) {
				if (check != -212508230) {
					throw new IllegalStateException();
				}

				// Indices come from activeIndices, so each listed slot must hold a non-null
				// player.
				client.players[PlayerSyncDecoder.activeIndices[index]].refresh(-2050482015);
			}
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, "ie.jq(" + ')');
		}
	}
}
