package unnamed;

/**
 * What the item (ConfigType) and npc (Definition2) definitions have alike: a name, five menu
 * actions, recolours and retextures, and params, and a data stream of fields, each an opcode byte
 * and its payload, ended by opcode 0. Its own fields are 2: the name; 30 to 34: the actions
 * (ScriptPrefixes.hiddenOption for none); 40 and 41: recolours and retextures, a count byte, then
 * pairs of 2-byte values; 249: params (EntryCache.readTable). A subclass reads its other fields
 * in decodeField and passes the rest on here.
 */
public abstract class NamedDefinition extends DualHashNode {
	String name = ScriptPrefixes.defaultName;
	String[] actions = new String[5];
	short[] recolorFrom;
	short[] recolorTo;
	short[] retextureFrom;
	short[] retextureTo;
	NodeHashTable params;

	/**
	 * Reads the fields until opcode 0.
	 */
	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -17);
			// An opcode that no class handles reads no payload, so the next byte is taken as the
			// next opcode.
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode);
		}
	}

	void decodeField(Buffer buffer, int opcode) {
		if (opcode == 2) {
			this.name = buffer.readString(764976813);
		} else if (opcode >= 30 && opcode < 35) {
			this.actions[opcode - 30] = buffer.readString(764976813);
			// The hidden option matches regardless of case. That action is stored as null, meaning
			// none.
			if (this.actions[opcode - 30].equalsIgnoreCase(ScriptPrefixes.hiddenOption)) {
				this.actions[opcode - 30] = null;
			}
		} else if (opcode == 40 || opcode == 41) {
			int count = buffer.readUnsignedByte((byte) -17);
			// A count of 0 gives empty arrays rather than null, and recolor then changes nothing.
			short[] from = new short[count];
			short[] to = new short[count];
			for (int index = 0; index < count; ++index) {
				// Values above 32767 keep their bits but read back negative: 65535 becomes -1.
				from[index] = (short) buffer.readUnsignedShort(-1652842870);
				to[index] = (short) buffer.readUnsignedShort(-1652842870);
			}
			if (opcode == 40) {
				this.recolorFrom = from;
				this.recolorTo = to;
			} else {
				this.retextureFrom = from;
				this.retextureTo = to;
			}
		} else if (opcode == 249) {
			this.params = EntryCache.readTable(buffer, this.params, 1757701513);
		}
	}

	/**
	 * The int param, or defaultValue without it.
	 */
	int readInt(int paramId, int defaultValue, int guard) {
		return ParamReader.getIntParam(this.params, paramId, defaultValue, -1753961535);
	}

	/**
	 * The string param, or defaultValue without it.
	 */
	String readString(int paramId, String defaultValue, int guard) {
		return ParamDecoder.getStringParam(this.params, paramId, defaultValue);
	}

	/**
	 * Recolours and retextures the model as the definition says.
	 */
	void recolor(Model2 model) {
		// From and to always have equal lengths, since both are made from one count.
		if (this.recolorFrom != null) {
			for (int index = 0; index < this.recolorFrom.length; ++index) {
				model.recolor(this.recolorFrom[index], this.recolorTo[index]);
			}
		}
		if (this.retextureFrom != null) {
			for (int index = 0; index < this.retextureFrom.length; ++index) {
				model.retexture(this.retextureFrom[index], this.retextureTo[index]);
			}
		}
	}
}
