package unnamed;

import net.runelite.api.IndexDataBase;

/**
 * A cache archive: groups of files, found by id or by name hash. The index (decoded by
 * storeChecked) gives each group its CRC, version and file list; a group's packed data arrives
 * in blocks, is unpacked into its files on first use, and a subclass fetches what is missing.
 */
public abstract class Archive implements IndexDataBase {
	/**
	 * Size limit for unpacked containers, read by FrameSet.decompress; zero means no limit.
	 */
	static int maxSize = 0;
	/**
	 * The inflater that FrameSet.decompress uses for gzip containers.
	 */
	static GzipDecompressor defaultArchive = new GzipDecompressor();
	/**
	 * The preferences loaded from the settings file.
	 */
	static ClientPreferences preferences;

	/**
	 * Whether a group's packed data is dropped once its files are unpacked.
	 */
	boolean releaseGroups;
	/**
	 * Whether a file is dropped from the group once it has been handed out.
	 */
	boolean shallowFiles;
	/**
	 * Ids may skip values, so arrays indexed by group id are sized by the largest id plus one, not
	 * by this count.
	 */
	int groupCount;
	/**
	 * Group ids in index order, each a non-negative delta on the previous id, so they never fall.
	 */
	int[] groupIds;
	/**
	 * Name hash per group id, -1 where no group has that id; null when the index carries no names.
	 */
	int[] groupNameHashes;
	IntHashTable groupNameTable;
	/**
	 * Expected CRC of each group's packed data, indexed by group id.
	 */
	int[] expectedCrcs;
	/**
	 * Expected version of each group, indexed by group id.
	 */
	int[] expectedVersions;
	/**
	 * Number of files in each group, indexed by group id; zero where no group has that id.
	 */
	int[] blockCounts;
	/**
	 * File ids per group id, in index order; null where no group has that id.
	 */
	int[][] fileIds;
	/**
	 * Per group, name hash per file id, -1 where no file has that id.
	 */
	int[][] fileNameHashes;
	IntHashTable[] fileNameTables;
	/**
	 * Each group's packed data as made by BinaryBlob.wrapBuffer, until it is unpacked.
	 */
	Object[] blocks;
	/**
	 * Each group's unpacked files, indexed by file id.
	 */
	Object[][] files;
	int indexCrc;

	Archive(boolean releaseGroups, boolean shallowFiles) {
		this.releaseGroups = releaseGroups;
		this.shallowFiles = shallowFiles;
	}

	/**
	 * Fetches a group's packed data, from disk or the network.
	 */
	abstract void requestBlock(int group);

	abstract void requestBlockAsync(int group);

	abstract void requestBlockChecked(int group, int check);

	/**
	 * Moves a pending network request for a group to the front.
	 */
	abstract void evictBlock(int group, byte what);

	abstract void evictBlockAlt(int group);

	abstract void evictCachedBlock(int group);

	abstract void evictCachedBlockAlt(int group);

	abstract void removeCachedBlock(int group);

	/**
	 * A group's download progress, 0 to 100.
	 */
	abstract int getBlockProgress(int group, int context);

	abstract int getBlockPercent(int group);

	/**
	 * Decodes the archive's index from its packed bytes.
	 */
	void storeChecked(byte[] data, short guard) {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update(data, 0, data.length);
		// The CRC is taken over the packed bytes, before decompression.
		this.indexCrc = (int) crc.getValue();
		Buffer buffer = new Buffer(FrameSet.decompress(data, -2143377471));
		int format = buffer.readUnsignedByte((byte) -50);
		// Only index formats 5 and 6 are read; format 6 adds a four-byte field after the format
		// byte, which is skipped.
		if (format < 5 || format > 6) {
			throw new RuntimeException("" + format);
		}

		if (format >= 6) {
			buffer.readInt(562340943);
		}

		// Any nonzero flag byte means name hashes follow; its bits are not told apart.
		int flags = buffer.readUnsignedByte((byte) -50);
		this.groupCount = buffer.readUnsignedShort(-537840111);
		this.groupIds = new int[this.groupCount];
		// Tracks the largest id. With no groups it stays -1 and every table has length 0.
		int last = -1;
		int id = 0;

		for (int i = 0; i < this.groupCount; ++i) {
			this.groupIds[i] = id += buffer.readUnsignedShort(-537840111);
			if (id > last) {
				last = id;
			}
		}

		this.expectedCrcs = new int[last + 1];
		this.expectedVersions = new int[last + 1];
		this.blockCounts = new int[last + 1];
		this.fileIds = new int[last + 1][];
		this.blocks = new Object[last + 1];
		this.files = new Object[last + 1][];
		// Unlisted ids are set to -1 before the listed ids are filled.
		if (flags != 0) {
			this.groupNameHashes = new int[last + 1];

			for (int i = 0; i <= last; ++i) {
				this.groupNameHashes[i] = -1;
			}

			for (int i = 0; i < this.groupCount; ++i) {
				this.groupNameHashes[this.groupIds[i]] = buffer.readInt(562340943);
			}

			this.groupNameTable = new IntHashTable(this.groupNameHashes);
		}

		// The index sections come in a fixed order: names, CRCs, versions, file counts, file ids,
		// file names. Reading them in any other order misreads everything after.
		for (int i = 0; i < this.groupCount; ++i) {
			this.expectedCrcs[this.groupIds[i]] = buffer.readInt(562340943);
		}

		for (int i = 0; i < this.groupCount; ++i) {
			this.expectedVersions[this.groupIds[i]] = buffer.readInt(562340943);
		}

		for (int i = 0; i < this.groupCount; ++i) {
			this.blockCounts[this.groupIds[i]] = buffer.readUnsignedShort(-537840111);
		}

		for (int i = 0; i < this.groupCount; ++i) {
			int group = this.groupIds[i];
			int count = this.blockCounts[group];
			int[] ids = new int[count];
			int lastFile = -1;
			id = 0;

			for (int j = 0; j < count; ++j) {
				// File ids are running sums of deltas, like group ids.
				ids[j] = id += buffer.readUnsignedShort(-537840111);
				if (id > lastFile) {
					lastFile = id;
				}
			}

			this.fileIds[group] = ids;
			// Sized by the largest file id, so its length can exceed the file count when ids skip.
			this.files[group] = new Object[lastFile + 1];
		}

		if (flags != 0) {
			this.fileNameHashes = new int[last + 1][];
			this.fileNameTables = new IntHashTable[last + 1];

			for (int i = 0; i < this.groupCount; ++i) {
				int group = this.groupIds[i];
				int[] hashes = new int[this.files[group].length];

				for (int j = 0; j < hashes.length; ++j) {
					hashes[j] = -1;
				}

				for (int j = 0; j < this.blockCounts[group]; ++j) {
					hashes[this.fileIds[group][j]] = buffer.readInt(562340943);
				}

				this.fileNameHashes[group] = hashes;
				this.fileNameTables[group] = new IntHashTable(hashes);
			}
		}
	}

	/**
	 * A group's file ids, or null when the index has no such group.
	 */
	int[] getBlockData(int group, byte guard) {
		return this.fileIds != null && group >= 0 && group < this.fileIds.length ? this.fileIds[group] : null;
	}

	boolean isValidFile(int group, int file) {
		return this.files != null && group >= 0 && group < this.files.length && this.files[group] != null && file >= 0 && file < this.files[group].length;
	}

	/**
	 * Whether the group's packed data is here, asking for it when it is not.
	 */
	boolean tryLoadGroup(int group) {
		// Already here, so no request is made.
		if (this.blocks[group] != null) {
			return true;
		}

		// The subclass may fill blocks[group] during this call; if not, the data is still on its
		// way.
		this.requestBlock(group);
		return this.blocks[group] != null;
	}

	/**
	 * Unpacks a group's packed data into its files. False while the data is not here.
	 */
	boolean unpackGroup(int group) {
		if (!this.tryLoadGroup(group)) {
			return false;
		}

		int count = this.blockCounts[group];
		int[] ids = this.fileIds[group];
		Object[] groupFiles = this.files[group];
		boolean complete = true;

		// If every file is already unpacked, nothing is decompressed.
		for (int i = 0; i < count; ++i) {
			if (groupFiles[ids[i]] == null) {
				complete = false;
				break;
			}
		}

		if (complete) {
			return true;
		}

		byte[] data = FrameSet.decompress(BinaryBlob.asByteArray(this.blocks[group], false), -2143377471);
		// Dropped once decompressed, so unpacking the group again means fetching it again.
		if (this.releaseGroups) {
			this.blocks[group] = null;
		}

		// A single file is the whole data, with no chunk table.
		if (count == 1) {
			groupFiles[ids[0]] = BinaryBlob.wrapBuffer(data, false);
			return true;
		}

		// A group of several files ends with its chunk count, after a table that gives, chunk by
		// chunk, each file's share of that chunk as a running delta.
		int chunks = data[data.length - 1] & 255;
		// E.g. 2 files in 3 chunks: the table takes 3 * 2 * 4 = 24 bytes and starts 25 bytes
		// before the end.
		int tablePos = data.length - 1 - chunks * count * 4;
		Buffer table = new Buffer(data);
		int[] sizes = new int[count];
		table.position = tablePos * 2129811981;

		// First pass: totals each file's size to allocate its array. The sizes are then reset and
		// reused as write offsets.
		for (int chunk = 0; chunk < chunks; ++chunk) {
			int size = 0;

			for (int i = 0; i < count; ++i) {
				size += table.readInt(562340943);
				sizes[i] += size;
			}
		}

		byte[][] contents = new byte[count][];

		for (int i = 0; i < count; ++i) {
			contents[i] = new byte[sizes[i]];
			sizes[i] = 0;
		}

		table.position = tablePos * 2129811981;
		int pos = 0;

		// Second pass: the bytes before tablePos hold the files' shares chunk by chunk, in file
		// order within each chunk.
		for (int chunk = 0; chunk < chunks; ++chunk) {
			int size = 0;

			for (int i = 0; i < count; ++i) {
				size += table.readInt(562340943);
				System.arraycopy(data, pos, contents[i], sizes[i], size);
				sizes[i] += size;
				pos += size;
			}
		}

		for (int i = 0; i < count; ++i) {
			groupFiles[ids[i]] = BinaryBlob.wrapBuffer(contents[i], false);
		}

		return true;
	}

	/**
	 * A file's bytes, or null while its group is not here or when there is no such file.
	 */
	byte[] getFile(int group, int file, int guard) {
		if (!this.isValidFile(group, file)) {
			return null;
		}

		// Unpacks on first use. A false result means the group has been asked for but is not here
		// yet.
		if (this.files[group][file] == null && !this.unpackGroup(group)) {
			return null;
		}

		byte[] data = BinaryBlob.asByteArray(this.files[group][file], false);
		// With shallowFiles, a second read must unpack the group again, and must fetch it again
		// when releaseGroups has dropped its data.
		if (this.shallowFiles) {
			this.files[group][file] = null;
		}

		return data;
	}

	/**
	 * A file by group and file name.
	 */
	byte[] getFile(String groupName, String fileName, byte guard) {
		// An unknown name gives -1, and getFile then returns null.
		int group = this.getGroupId(groupName, 0);
		int file = this.getFileId(group, fileName, 0);
		return this.getFile(group, file, 0);
	}

	/**
	 * A file by one id: file id of group 0 when the archive has one group, else file 0 of that
	 * group.
	 */
	byte[] readFile(int id, int guard) {
		if (this.files == null) {
			return null;
		} else if (this.files.length == 1) {
			return this.getFile(0, id, 0);
		} else if (this.files[id] != null && this.files[id].length == 1) {
			return this.getFile(id, 0, 0);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * Whether a file can be read now; asks for its group when it cannot.
	 */
	boolean tryLoadFile(int group, int file, int guard) {
		if (!this.isValidFile(group, file)) {
			return false;
		}

		return this.files[group][file] != null || this.unpackGroup(group);
	}

	/**
	 * tryLoadFile by one id, as readFile finds it.
	 */
	boolean tryLoadFile(int id, int guard) {
		if (this.files == null) {
			return false;
		} else if (this.files.length == 1) {
			return this.tryLoadFile(0, id, 0);
		} else if (this.files[id] != null && this.files[id].length == 1) {
			return this.tryLoadFile(id, 0, 0);
		} else {
			throw new RuntimeException();
		}
	}

	/**
	 * tryLoadFile by group and file name.
	 */
	boolean hasFile(String groupName, String fileName, int guard) {
		int group = this.getGroupId(groupName, 0);
		// An unknown group stops here; an unknown file name gives -1, which isValidFile rejects.
		return group >= 0 && this.tryLoadFile(group, this.getFileId(group, fileName, 0), 0);
	}

	/**
	 * Whether the index names such a group and such a file in it.
	 */
	boolean hasFileChecked(String groupName, String fileName, int guard) {
		int group = this.getGroupId(groupName, 0);
		return group >= 0 && this.getFileId(group, fileName, 0) >= 0;
	}

	int getGroupCount(byte guard) {
		return this.files.length;
	}

	/**
	 * Number of files in a group.
	 */
	int getFileCount(int group, int guard) {
		// This is the largest file id plus one, which is more than the file count when ids skip.
		return this.files[group].length;
	}

	int[] getFileIds(int group, byte guard) {
		return this.fileIds[group];
	}

	/**
	 * A group's id from its name, or -1.
	 */
	int getGroupId(String name, int guard) {
		if (this.groupNameTable == null) {
			return -1;
		}

		// Both name lookups lower-case before hashing, so names match regardless of case.
		return this.groupNameTable.find(NameCodec.hashString(name.toLowerCase(), 757556043));
	}

	/**
	 * A file's id in a group from its name, or -1.
	 */
	int getFileId(int group, String name, int guard) {
		if (this.fileNameTables == null || group < 0 || group >= this.fileNameTables.length || this.fileNameTables[group] == null) {
			return -1;
		}

		return this.fileNameTables[group].find(NameCodec.hashString(name.toLowerCase(), 757556043));
	}

	/**
	 * Drops every group's packed data.
	 */
	void discardGroups(int guard) {
		// Unpacked files stay, so groups whose files are all unpacked need no fetch.
		for (int i = 0; i < this.blocks.length; ++i) {
			this.blocks[i] = null;
		}
	}

	/**
	 * Drops one group's unpacked files.
	 */
	void evict(int group, int guard) {
		// isValidFile with file 0 checks that the group exists and has at least one slot.
		if (this.isValidFile(group, 0)) {
			for (int i = 0; i < this.files[group].length; ++i) {
				this.files[group][i] = null;
			}
		}
	}

	/**
	 * Drops every group's unpacked files.
	 */
	void discardFiles(int guard) {
		for (int i = 0; i < this.files.length; ++i) {
			if (this.files[i] != null) {
				for (int j = 0; j < this.files[i].length; ++j) {
					this.files[i][j] = null;
				}
			}
		}
	}
}
