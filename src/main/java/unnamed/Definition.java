package unnamed;

/**
 * Base of the definitions decoded from the config archive; they are cached as dual-hash nodes.
 * A plain Definition is itself the enum definition that scripts read (group 8 of the config
 * archive, see PathResult.loadDefinition): a table of keys, each with an int or a string value,
 * and the value given for a key that is not in it. Its data is a list of fields, each an opcode
 * byte and its payload, ended by opcode 0:
 * <ul>
 * <li>1: the key type (group), one byte read as a char;</li>
 * <li>2: the value type (kind), one byte read as a char; 's' is a string;</li>
 * <li>3: the default string;</li>
 * <li>4: the default int, four bytes;</li>
 * <li>5: the entries: a 2-byte count, then each key (four bytes) and its value, a string when the
 * kind is 's' and four bytes otherwise.</li>
 * </ul>
 */
public class Definition extends DualHashNode {
	static Archive store;
	static Cache cache = new Cache(64);

	char group;
	char kind;
	/**
	 * Stays the default string when the data has no opcode 3.
	 */
	String stringDefault = ScriptPrefixes.defaultString;
	// Stored times 987369291.
	int intDefault;
	// Stored times -200768039.
	int count;
	int[] keys;
	int[] intValues;
	String[] stringValues;

	Definition() {
	}

	/**
	 * Reads the fields until opcode 0.
	 */
	void decode(Buffer buffer, int guard) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -17);
			// Opcode 0 ends the data; the loop reads nothing past it.
			if (opcode == 0) {
				return;
			}

			if (opcode == 1) {
				this.group = (char) buffer.readUnsignedByte((byte) -17);
			} else if (opcode == 2) {
				this.kind = (char) buffer.readUnsignedByte((byte) -17);
			} else if (opcode == 3) {
				this.stringDefault = buffer.readString(764976813);
			} else if (opcode == 4) {
				this.intDefault = buffer.readInt(1407416007) * 987369291;
			} else if (opcode == 5) {
				int entries = buffer.readUnsignedShort(-1652842870);
				// Kept encoded; getValue reads it back times -1372083607.
				this.count = entries * -200768039;
				this.keys = new int[entries];
				// The kind must already be read, since opcode 5 picks string or int values by it.
				// If opcode 2 came later, the values would be read as ints and the string array
				// would stay null.
				if (this.kind == 's') {
					this.stringValues = new String[entries];
				} else {
					this.intValues = new int[entries];
				}

				for (int index = 0; index < entries; ++index) {
					// Keys and values are interleaved in the data, one pair at a time.
					this.keys[index] = buffer.readInt(1407416007);
					if (this.kind == 's') {
						this.stringValues[index] = buffer.readString(764976813);
					} else {
						this.intValues[index] = buffer.readInt(1407416007);
					}
				}
			}
		}
	}

	/**
	 * The number of entries.
	 */
	int getValue(int guard) {
		// Reads back the entry count stored by opcode 5; it is 0 when the data has none.
		return this.count * -1372083607;
	}
}
