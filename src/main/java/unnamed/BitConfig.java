/*
 * Stores packed variable words in a 4000-entry int array and reads or writes bit fields inside
 * them. Each field is described by a VarbitDefinition. The definition comes from the cache, or on
 * a miss it is loaded from file group 14, decoded and cached. It gives the word index and the
 * lowest and highest bit of the field, and the mask table built in the static block turns that bit
 * span into a mask. Both setters write the same field layout, and getConfigBits reads it back.
 */
package unnamed;

public class BitConfig {
	
	public static int[] varpBits;
	
	static int[] bitMasks = new int[32];
	
	public static int[] varpValues;

	static final int CONFIG_LIMIT = 103;
	
	static LoadTask pendingLoader;
	static {
		// bitMasks[n] has the lowest n + 1 bits set
		int i = 2;
		// Doubling i wraps past 2^31, yet the masks stay right: at bit 30 i is Integer.MIN_VALUE,
		// giving Integer.MAX_VALUE, and at bit 31 i becomes 0, giving -1 with all 32 bits set.
		for (int bit = 0; bit < 32; bit++) {
			bitMasks[bit] = i - 1;
			i += i;
		}
		varpBits = new int[4000];
		varpValues = new int[4000];
	}

	public static void setConfigBits(int configId, int value) {
		VarbitDefinition def;
		def = (VarbitDefinition) VarbitDefinition.varbitCache.get(configId);
		if (null != def) {
		} else {
			// A miss still caches a definition, left undecoded when the file is null, so the same
			// id is not loaded again.
			byte[] data = VarbitDefinition.context.getFile(14, configId, (short) 10731);
			def = new VarbitDefinition();
			if (null != data)
				def.decode(new Buffer(data), 1106809134);
			VarbitDefinition.varbitCache.insertNode(def, configId);
		}
		int varp = -613999551 * def.index;
		int lowbit = 1319012991 * def.leastSignificantBit;
		int highbit = 1338326949 * def.mostSignificantBit;
		// highbit - lowbit must fall in 0..31 and varp below 4000, or the array access throws.
		// Example: bits 4..7 give bitMasks[3] = 15, so the field covers 0xF0, and value 5 sets
		// those bits to 0101 while the rest of the word is kept.
		int bitmask = bitMasks[highbit - lowbit];
		// out-of-range values clear the bits
		if (value >= 0 && value <= bitmask)
			varpValues[varp] = (varpValues[varp] & (bitmask << lowbit ^ 0xffffffff)) | value << lowbit & bitmask << lowbit;
		else
			varpValues[varp] = varpValues[varp] & ((bitmask << lowbit ^ 0xffffffff));
	}

	public static void setConfigBitsCopy(int configId, int value) {
		VarbitDefinition def;
		def = (VarbitDefinition) VarbitDefinition.varbitCache.get(configId);
		if (null != def) {
		} else {
			byte[] data = VarbitDefinition.context.getFile(14, configId, (short) 3604);
			def = new VarbitDefinition();
			if (null != data)
				def.decode(new Buffer(data), 1106809134);
			VarbitDefinition.varbitCache.insertNode(def, configId);
		}
		int varp = -613999551 * def.index;
		int lowbit = 1319012991 * def.leastSignificantBit;
		int highbit = 1338326949 * def.mostSignificantBit;
		int bitmask = bitMasks[highbit - lowbit];
		if (value >= 0 && value <= bitmask)
			varpValues[varp] = (varpValues[varp] & (bitmask << lowbit ^ 0xffffffff))
					| value << lowbit & bitmask << lowbit;
		else
			varpValues[varp] = varpValues[varp] & ((bitmask << lowbit ^ 0xffffffff));
	}

	public static int getConfigBits(int configId) {
		VarbitDefinition def;
		def = (VarbitDefinition) VarbitDefinition.varbitCache.get(configId);
		if (def != null) {
		} else {
			byte[] data = VarbitDefinition.context.getFile(14, configId, (short) 4530);
			def = new VarbitDefinition();
			if (null != data)
				def.decode(new Buffer(data), 1106809134);
			VarbitDefinition.varbitCache.insertNode(def, configId);
		}
		int varp = -613999551 * def.index;
		int lowbit = 1319012991 * def.leastSignificantBit;
		int highbit = def.mostSignificantBit * 1338326949;
		int bitmask = bitMasks[highbit - lowbit];
		// Masking after the arithmetic shift stops the sign bit from spreading into a field that
		// reaches bit 31.
		return varpValues[varp] >> lowbit & bitmask;
	}

	/**
	 * Always throws an Error, which the RuntimeException handler does not catch, so no instance is
	 * ever built.
	 */
	BitConfig() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ColorUtils.wrapException(e, "hl.<init>(" + ')');
		}
	}
}
