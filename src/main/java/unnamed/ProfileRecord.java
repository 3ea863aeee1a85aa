/*
 * Record of numeric, boolean and string settings that serialises itself into a Buffer in one fixed
 * field order, starting with a constant byte 8. Each int field passes through a multiplier in the
 * constructor and another in every writer, and each field uses the same writer multiplier in all
 * three writers. encodeFields, writeTo and writeCompact write the same byte sequence; encodeFields
 * adds guard checks and exception wrapping. computeHash and hashValue return the byte count those
 * writers produce.
 */
package unnamed;

public class ProfileRecord extends HashLinkNode {

	/**
	 * Written as one byte, as are offset, bakedLength, count, rows, priority, scale, timeout and
	 * flags.
	 */
	int revision;

	static final int KIND_A = 3;

	static final int KIND_B = 4;

	String description;

	int width;

	static final int KIND_C = 4;

	static final int KIND_D = 5;

	int flags;

	static final int SIZE_A = 20;

	/**
	 * Each entry is written as a 4-byte int with no length before it.
	 */
	int[] indices;

	boolean hidden;

	/**
	 * Written as a 2-byte short, as are cost, width and delay.
	 */
	int sourceLength;

	int offset;

	static final int MODE_A = 1;

	int count;

	int rows;

	boolean locked;

	int cost;

	int priority;

	/**
	 * Written as a 3-byte medium, the only field of that width.
	 */
	int mode;

	int scale;

	String titleText;

	String iconName;

	int bakedLength;

	String tagLabel;

	int delay;

	static final int MODE_B = 7;

	int timeout;

	static final int MODE_C = 8;

	String labelText;

	static final int MODE_D = 0;

	String urlPath;

	int extraSlot;

	String authToken;

	/**
	 * With a guard of 286881677 or less, a true hidden or locked or any index entry throws
	 * IllegalStateException. A null indices array or string fails in the same try block. Every
	 * RuntimeException is wrapped with the tag lt.z.
	 */
	public void encodeFields(Buffer buffer, int guard) {
		try {
			// Each writer opens with the constant byte 8.
			buffer.writeByte(8, 218292435);
			buffer.writeByte(-760772209 * revision, 728704491);
			int hiddenFlag;
			if(hidden) {
				if(guard <= 286881677) {
					throw new IllegalStateException();
				}

				hiddenFlag = 1;
			} else {
				hiddenFlag = 0;
			}

			// Booleans take a single byte, 1 for true and 0 for false.
			buffer.writeByte(hiddenFlag, 1279207386);
			buffer.writeShort(-68737307 * sourceLength, 2109878221);
			buffer.writeByte(offset * -1228924445, 989439744);
			buffer.writeByte(-1993401909 * bakedLength, 341149089);
			buffer.writeByte(-1530437153 * count, -420877312);
			buffer.writeByte(-1258615957 * rows, 967285310);
			int lockedFlag;
			if(locked) {
				if(guard <= 286881677) {
					throw new IllegalStateException();
				}

				lockedFlag = 1;
			} else {
				lockedFlag = 0;
			}

			buffer.writeByte(lockedFlag, -400676174);
			buffer.writeShort(1358828589 * cost, 2091508176);
			buffer.writeByte(priority * -931926903, -22964791);
			buffer.writeMedium(-1834478057 * mode, (byte) -34);
			buffer.writeShort(width * 400152439, 2092900646);
			buffer.writeString(titleText, (byte) -30);
			buffer.writeString(iconName, (byte) -14);
			buffer.writeString(urlPath, (byte) -17);
			buffer.writeString(labelText, (byte) -6);
			buffer.writeByte(scale * 246544057, 1661802292);
			buffer.writeShort(118098315 * delay, 2112473982);
			buffer.writeString(tagLabel, (byte) -4);
			buffer.writeString(description, (byte) 71);
			buffer.writeByte(84742935 * timeout, 2029695631);
			buffer.writeByte(1315916991 * flags, 757388893);

			// No count is written before the indices, and the size sums assume three, so a longer
			// array makes the bytes outrun computeHash.
			for(int i = 0; i < indices.length; ++i) {
				if(guard <= 286881677) {
					throw new IllegalStateException();
				}

				buffer.writeInt(indices[i], (byte) 21);
			}

			// The int extraSlot and the authToken string always close the record, after the
			// indices.
			buffer.writeInt(1280064129 * extraSlot, (byte) 81);
			buffer.writeString(authToken, (byte) -38);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lt.z(" + ')');
		}
	}

	/**
	 * Parameter order differs from write order; for example, delay comes before scale here, but
	 * scale is written first.
	 */
	ProfileRecord(int revision, boolean hidden, int sourceLength, int offset, int bakedLength, int count, int rows, boolean locked, int cost, int priority, int mode, int width, String titleText, String iconName, String urlPath, String labelText, int delay, int scale, int timeout, int flags, String tagLabel, String description, int[] indices, int extraSlot, String authToken) {
		try {
			this.indices = new int[3];
			this.revision = 1345549679 * revision;
			this.hidden = hidden;
			this.sourceLength = -677435667 * sourceLength;
			this.offset = -1378618421 * offset;
			this.bakedLength = bakedLength * 385106915;
			this.count = 1113954847 * count;
			this.rows = rows * -448804541;
			this.locked = locked;
			this.cost = cost * 1559583653;
			this.priority = priority * 2077182393;
			this.mode = mode * 1669890471;
			this.width = 2105553479 * width;
			this.titleText = titleText;
			this.iconName = iconName;
			this.urlPath = urlPath;
			this.labelText = labelText;
			this.delay = -1799072221 * delay;
			this.scale = scale * 1051668361;
			this.timeout = -1399630681 * timeout;
			this.flags = flags * 1717707583;
			this.tagLabel = tagLabel;
			this.description = description;
			// Replaces the three-slot array above with the caller's array by reference, so later
			// changes to that array show in the encoded output.
			this.indices = indices;
			this.extraSlot = extraSlot * -2089679487;
			this.authToken = authToken;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lt.<init>(" + ')');
		}
	}

	/**
	 * Encoded size in bytes. 39 is twelve single bytes, four shorts (8), one medium (3) and the
	 * extraSlot int (4), plus 12 for three indices. Each string adds what
	 * EntryCache.stringLength reports. A different indices length, or a new field, needs this
	 * constant changed too.
	 */
	public int computeHash(byte guard) {
		try {
			return 39 + EntryCache.stringLength(titleText, (byte) 103) + EntryCache.stringLength(iconName, (byte) 121) + EntryCache.stringLength(urlPath, (byte) 19) + EntryCache.stringLength(labelText, (byte) 37) + EntryCache.stringLength(tagLabel, (byte) 105) + EntryCache.stringLength(description, (byte) 45) + EntryCache.stringLength(authToken, (byte) 59);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lt.n(" + ')');
		}
	}

	/**
	 * Writes the same bytes as encodeFields with no guard checks; exceptions from Buffer propagate
	 * unwrapped.
	 */
	public void writeTo(Buffer buffer) {
		buffer.writeByte(8, 1580696462);
		buffer.writeByte(-760772209 * revision, 1626412403);
		buffer.writeByte(hidden ? 1 : 0, 383669529);
		buffer.writeShort(-68737307 * sourceLength, 2083151282);
		buffer.writeByte(offset * -1228924445, -21209444);
		buffer.writeByte(-1993401909 * bakedLength, -381066100);
		buffer.writeByte(-1530437153 * count, 1768960493);
		buffer.writeByte(-1258615957 * rows, 1155549712);
		buffer.writeByte(locked ? 1 : 0, 1079780331);
		buffer.writeShort(1358828589 * cost, 2105293762);
		buffer.writeByte(priority * -931926903, 1451477223);
		buffer.writeMedium(-1834478057 * mode, (byte) -5);
		buffer.writeShort(width * 400152439, 2139502418);
		buffer.writeString(titleText, (byte) -18);
		buffer.writeString(iconName, (byte) 8);
		buffer.writeString(urlPath, (byte) 116);
		buffer.writeString(labelText, (byte) 3);
		buffer.writeByte(scale * 246544057, 1033236347);
		buffer.writeShort(118098315 * delay, 2076303496);
		buffer.writeString(tagLabel, (byte) 23);
		buffer.writeString(description, (byte) -85);
		buffer.writeByte(84742935 * timeout, -241958677);
		buffer.writeByte(1315916991 * flags, 1714049144);

		for(int i = 0; i < indices.length; ++i) {
			buffer.writeInt(indices[i], (byte) 80);
		}

		buffer.writeInt(1280064129 * extraSlot, (byte) 18);
		buffer.writeString(authToken, (byte) 0);
	}

	/**
	 * Writes exactly the bytes writeTo writes.
	 */
	public void writeCompact(Buffer buffer) {
		buffer.writeByte(8, -469225927);
		buffer.writeByte(-760772209 * revision, 836364052);
		buffer.writeByte(hidden ? 1 : 0, 2067122997);
		buffer.writeShort(-68737307 * sourceLength, 2061646147);
		buffer.writeByte(offset * -1228924445, 1148281604);
		buffer.writeByte(-1993401909 * bakedLength, 931500283);
		buffer.writeByte(-1530437153 * count, 29743252);
		buffer.writeByte(-1258615957 * rows, 1969875832);
		buffer.writeByte(locked ? 1 : 0, 600760668);
		buffer.writeShort(1358828589 * cost, 2097337647);
		buffer.writeByte(priority * -931926903, 855530715);
		buffer.writeMedium(-1834478057 * mode, (byte) -126);
		buffer.writeShort(width * 400152439, 2111270802);
		buffer.writeString(titleText, (byte) -36);
		buffer.writeString(iconName, (byte) -46);
		buffer.writeString(urlPath, (byte) -60);
		buffer.writeString(labelText, (byte) 45);
		buffer.writeByte(scale * 246544057, 2056248624);
		buffer.writeShort(118098315 * delay, 2122782262);
		buffer.writeString(tagLabel, (byte) -78);
		buffer.writeString(description, (byte) 2);
		buffer.writeByte(84742935 * timeout, 1246460482);
		buffer.writeByte(1315916991 * flags, 53718132);

		for(int i = 0; i < indices.length; ++i) {
			buffer.writeInt(indices[i], (byte) 113);
		}

		buffer.writeInt(1280064129 * extraSlot, (byte) 72);
		buffer.writeString(authToken, (byte) -65);
	}

	/**
	 * Same sum as computeHash without the exception wrapping, so it matches the length of
	 * writeTo's output.
	 */
	public int hashValue() {
		return 39 + EntryCache.stringLength(titleText, (byte) 105) + EntryCache.stringLength(iconName, (byte) 95) + EntryCache.stringLength(urlPath, (byte) 30) + EntryCache.stringLength(labelText, (byte) 106) + EntryCache.stringLength(tagLabel, (byte) 8) + EntryCache.stringLength(description, (byte) 113) + EntryCache.stringLength(authToken, (byte) 24);
	}

	/**
	 * Sums the same seven string lengths as hashValue, but on the base -651107343 instead of 39.
	 */
	public int hashOffset() {
		return -651107343 + EntryCache.stringLength(titleText, (byte) 68) + EntryCache.stringLength(iconName, (byte) 86) + EntryCache.stringLength(urlPath, (byte) 75) + EntryCache.stringLength(labelText, (byte) 123) + EntryCache.stringLength(tagLabel, (byte) 51) + EntryCache.stringLength(description, (byte) 82) + EntryCache.stringLength(authToken, (byte) 89);
	}

}
