/*
 * Decodes parameter tables of string and integer values from a buffer and reads string values back
 * with a default, alongside a few small static client helpers. decodeParams builds or extends a
 * NodeHashTable that getStringParam then queries. The class cannot be instantiated.
 */
package unnamed;

public class ParamDecoder {

	public static final int TYPE_STRING = 1;

	public static final int TYPE_INT = 2;

	static final int CAPACITY_HINT = 68;

	static final int DEFAULT_HASH_SIZE = 7;

	/**
	 * Always throws an Error, which the RuntimeException handler does not catch, so no instance
	 * can ever be created.
	 */
	ParamDecoder() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iw.<init>(").append(')').toString());
		}
	}

	/**
	 * A null table or a missing key returns defaultValue. Otherwise the node's value is returned
	 * cast to String.
	 */
	static String getStringParam(NodeHashTable table, int key, String defaultValue) {
		if (null == table) {
			return defaultValue;
		} else {
			ObjectNode node = (ObjectNode) table.get(key);
			if (node == null) {
				return defaultValue;
			} else {
				return (String) node.value;
			}
		}
	}

	/**
	 * Layout: one unsigned count byte, then for each entry a type byte (1 means string, any other
	 * value means a 4-byte int), a 3-byte key and the value. A table passed in is filled in place;
	 * only a null table causes a new one sized by MathUtil.nextPowerOfTwo(count). A count of 0
	 * still returns a table, with nothing added.
	 */
	static final NodeHashTable decodeParams(Buffer buffer, NodeHashTable table) {
		int count = buffer.readUnsignedByte((byte) 73);
		if (null == table) {
			int capacity = MathUtil.nextPowerOfTwo(count);
			table = new NodeHashTable(capacity);
		}

		for (int index = 0; index < count; ++index) {
			boolean isString = buffer.readUnsignedByte((byte) 39) == 1;
			int key = buffer.readMedium((short) -14183);
			HashLinkNode node;
			if (isString) {
				node = new ObjectNode(buffer.readString(118728751));
			} else {
				node = new IntNode(buffer.readInt(562340943));
			}

			table.put(node, key);
		}

		return table;
	}

	/**
	 * Same layout and behaviour as decodeParams.
	 */
	static final NodeHashTable decodeParamsAlt(Buffer buffer, NodeHashTable table) {
		int count = buffer.readUnsignedByte((byte) 64);
		if (null == table) {
			int capacity = MathUtil.nextPowerOfTwo(count);
			table = new NodeHashTable(capacity);
		}

		for (int index = 0; index < count; ++index) {
			boolean isString = buffer.readUnsignedByte((byte) -14) == 1;
			int key = buffer.readMedium((short) 441);
			HashLinkNode node;
			if (isString) {
				node = new ObjectNode(buffer.readString(1961083013));
			} else {
				node = new IntNode(buffer.readInt(562340943));
			}

			table.put(node, key);
		}

		return table;
	}

	/**
	 * Same lookup and defaults as getStringParam.
	 */
	static String getStringParamAlt(NodeHashTable table, int key, String defaultValue) {
		if (null == table) {
			return defaultValue;
		} else {
			ObjectNode node = (ObjectNode) table.get(key);
			if (node == null) {
				return defaultValue;
			} else {
				return (String) node.value;
			}
		}
	}

	/**
	 * Does nothing when InterfaceLoader.load rejects the index. A check of 5 or more throws on
	 * that path.
	 */
	static final void playSound(int index, int first, int second, boolean flag, byte check) {
		try {
			if (!InterfaceLoader.load(index, 387088123)) {
				if (check >= 5) {
					throw new IllegalStateException();
				}

				return;
			}
			// Reached only after InterfaceLoader.load has returned true for index.
			ClientUtil.updateScrollBounds(EntryCache.tables[index], -1, first, second, flag, 1884591900);
			return;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iw.iu(").append(')').toString());
		}
	}

	/**
	 * Builds an inline image tag: imageId 7 gives "<img=7>". check is ignored.
	 */
	static String imgTag(int imageId, int check) {
		try {
			return "<img=" + imageId + ">";
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iw.z(").append(')').toString());
		}
	}

	/**
	 * Returns 2 when client.alternateMode is set and 1 otherwise. On the first path, check must be
	 * 1170068749.
	 */
	static int getRenderMode(int check) {
		try {
			int mode;
			if (client.alternateMode) {
				if (check != 1170068749) {
					throw new IllegalStateException();
				}

				mode = 2;
			} else {
				mode = 1;
			}

			return mode;
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(exception, new StringBuilder().append("iw.fw(").append(')').toString());
		}
	}
}
