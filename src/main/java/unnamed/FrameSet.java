/*
 * Holds per-slot data for 128 slots decoded from one archive file, and resolves each slot's
 * pending value into a CacheBlock through a TextureLoader. load fetches the bytes by id and the
 * constructor decodes run-length tables, delta-coded values and breakpoint adjustments into
 * parallel arrays that are all indexed by slot. The fill methods are then called until they return
 * true; each resolved slot has its pending value zeroed, so later calls retry only the rest. The
 * clear and reset methods null pending, after which a fill call that reaches any slot fails with a
 * NullPointerException. decompress is a static helper for a type-tagged, size-prefixed byte format
 * that uses no instance state.
 */
package unnamed;

public class FrameSet extends HashLinkNode {

	byte[] offsets;
	short[] scales;
	int frameCount;
	byte[] levels;
	byte[] flags;
	/**
	 * Resolved blocks per slot, written only by the fill methods.
	 */
	CacheBlock[] entries;
	PacketBuffer[] groups;
	/**
	 * Lookup value per slot: zero means nothing to resolve, and a nonzero value minus one carries
	 * a key above bit 1 and picks the loader call with bit 0.
	 */
	int[] pending;

	/**
	 * Resolves pending slots, only those with a nonzero filter byte when a filter is given, and
	 * returns false if any lookup in this call came back null. Slots processed one after another
	 * with the same raw value share one lookup; zero or filtered slots between them don't break
	 * the run. Example: raw 9 becomes 8, even, so getTextureRaw is asked for 8 >> 2 = 2; raw 6
	 * becomes 5, odd, so getTexture gets 5 >> 2 = 1.
	 */
	boolean fillEntries(TextureLoader loader, byte[] filter, int[] weatherTypeIds, byte unused) {
		try {
			boolean complete = true;
			int lastRaw = 0;
			CacheBlock block = null;

			for(int i = 0; i < 128; i++) {
				if(unused == 1) {
					throw new IllegalStateException();
				}

				if(null != filter) {
					if(unused == 1) {
						throw new IllegalStateException();
					}

					if(filter[i] == 0) {
						continue;
					}
				}

				int raw = pending[i];

				if(0 == raw) {
					continue;
				}

				if(lastRaw != raw) {
					if(unused == 1) {
						throw new IllegalStateException();
					}

					lastRaw = raw;
					// Zero was already skipped as empty, so decoding subtracts one first; a stored
					// 1 therefore means key 0 through getTextureRaw.
					raw--;

					if((raw & 1) == 0) {
						if(unused == 1) {
							throw new IllegalStateException();
						}

						block = loader.getTextureRaw(raw >> 2, weatherTypeIds, 223393704);

					} else {
						block = loader.getTexture(raw >> 2, weatherTypeIds, -1432840715);
					}

					// A failed lookup marks the call incomplete but the loop keeps going, so other
					// slots still resolve in this pass and the failed run stays pending.
					if(block == null) {
						if(unused == 1) {
							throw new IllegalStateException();
						}

						complete = false;
					}
				}

				// When raw matched lastRaw, block still holds the earlier result, which is how one
				// lookup is copied into every slot of a run.
				if(null != block) {
					entries[i] = block;
					pending[i] = 0;
				}
			}

			return complete;
		} catch(RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gk.n(" + ')');
		}
	}

	/**
	 * Reads a one-byte compression type and a signed packed size, rejecting negatives and, when
	 * Archive.maxSize is set, oversize values. Type 0 copies packedSize bytes straight from the
	 * buffer; any other type reads an unpacked size, checks it the same way, allocates that many
	 * bytes, and fills them with ArrayCopier.copy for type 1 or the default archive's
	 * inflateWithFlag otherwise. Every failure comes out wrapped by ColorUtils.wrapException.
	 */
	static final byte[] decompress(byte[] packet, int unused) {
		try {
			Buffer buffer = new Buffer(packet);
			int compression = buffer.readUnsignedByte((byte)-30);
			int packedSize = buffer.readInt(562340943);

			if(packedSize < 0) {
				throw new RuntimeException();
			}

			// A zero maximum size disables the size check
			if(Archive.maxSize * 949229889 != 0 && packedSize > 949229889 * Archive.maxSize) {
				if(unused != -2143377471) {
					throw new IllegalStateException();
				}

				throw new RuntimeException();
			}

			byte[] result;

			if(compression == 0) {

				if(unused != -2143377471) {
					throw new IllegalStateException();
				}

				result = new byte[packedSize];
				buffer.readBytes(result, 0, packedSize, (byte)4);
			} else {
				int unpackedSize = buffer.readInt(562340943);

				if(unpackedSize >= 0) {
					if(unused != -2143377471) {
						throw new IllegalStateException();
					}

					if(0 != Archive.maxSize * 949229889) {

						if(unused != -2143377471) {
							throw new IllegalStateException();
						}

						if(unpackedSize > Archive.maxSize * 949229889) {

							if(unused != -2143377471) {
								throw new IllegalStateException();
							}

							throw new RuntimeException();
						}
					}


					result = new byte[unpackedSize];

					if(compression == 1) {
						if(unused != -2143377471) {
							throw new IllegalStateException();
						}

						ArrayCopier.copy(result, unpackedSize, packet, packedSize, 9);
					} else {
						Archive.defaultArchive.inflateWithFlag(buffer, result, -1227959018);
					}
				} else {
					throw new RuntimeException();

				}
			}

			return result;
		} catch(RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gk.ax(" + ')');
		}
	}

	/**
	 * Only pending is dropped; the decoded arrays and resolved entries stay.
	 */
	void clearPending() {
		pending = null;
	}

	/**
	 * Returns null when the archive gives no bytes for id; otherwise the whole set is decoded at
	 * once by the constructor.
	 */
	static FrameSet load(Archive archive, int id) {
		byte[] data = archive.readFile(id, 1679210661);

		if(null == data) {
			return null;
		}

		return new FrameSet(data);
	}

	/**
	 * Same resolution loop as fillEntries without the guard parameter or exception wrapping;
	 * fillEntriesAlt, fillEntriesOffset and fillEntriesBase repeat it, differing only in the
	 * constants passed to the loader.
	 */
	boolean fillEntriesPlain(TextureLoader loader, byte[] filter, int[] weatherTypeIds) {
		boolean complete = true;
		int lastRaw = 0;
		CacheBlock block = null;

		for(int i = 0; i < 128; i++) {
			if(null != filter && filter[i] == 0) {
				continue;
			}

			int raw = pending[i];

			if(0 == raw) {
				continue;
			}

			if(lastRaw != raw) {
				lastRaw = raw;

				raw--;

				if((raw & 1) == 0) {
					block = loader.getTextureRaw(raw >> 2, weatherTypeIds, 1507648684);

				} else {
					block = loader.getTexture(raw >> 2, weatherTypeIds, 989276593);
				}

				if(block == null) {
					complete = false;
				}
			}

			if(null != block) {
				entries[i] = block;
				pending[i] = 0;
			}
		}

		return complete;
	}

	boolean fillEntriesAlt(TextureLoader loader, byte[] filter, int[] weatherTypeIds) {
		boolean complete = true;
		int lastRaw = 0;
		CacheBlock block = null;

		for(int i = 0; i < 128; i++) {
			if(null != filter && filter[i] == 0) {
				continue;
			}

			int raw = pending[i];

			if(0 == raw) {
				continue;
			}

			if(lastRaw != raw) {
				lastRaw = raw;

				raw--;

				if((raw & 1) == 0) {
					block = loader.getTextureRaw(raw >> 2, weatherTypeIds, 952460150);
				} else {
					block = loader.getTexture(raw >> 2, weatherTypeIds, 1785900346);
				}

				if(block == null) {
					complete = false;
				}
			}

			if(null != block) {
				entries[i] = block;
				pending[i] = 0;
			}
		}

		return complete;
	}

	boolean fillEntriesOffset(TextureLoader loader, byte[] filter, int[] weatherTypeIds) {
		boolean complete = true;
		int lastRaw = 0;
		CacheBlock block = null;

		for(int i = 0; i < 128; i++) {
			if(null != filter && filter[i] == 0) {
				continue;
			}

			int raw = pending[i];

			if(0 == raw) {
				continue;
			}

			if(lastRaw != raw) {
				lastRaw = raw;

				raw--;

				if((raw & 1) == 0) {
					block = loader.getTextureRaw(raw >> 2, weatherTypeIds, 353313910);
				} else {
					block = loader.getTexture(raw >> 2, weatherTypeIds, 563891199);
				}

				if(block == null) {
					complete = false;
				}
			}

			if(null != block) {
				entries[i] = block;
				pending[i] = 0;
			}
		}

		return complete;
	}

	boolean fillEntriesBase(TextureLoader loader, byte[] filter, int[] weatherTypeIds) {
		boolean complete = true;
		int lastRaw = 0;
		CacheBlock block = null;

		for(int i = 0; i < 128; i++) {
			if(null != filter && filter[i] == 0) {
				continue;
			}

			int raw = pending[i];

			if(0 == raw) {
				continue;
			}

			if(lastRaw != raw) {
				lastRaw = raw;

				raw--;

				if((raw & 1) == 0) {
					block = loader.getTextureRaw(raw >> 2, weatherTypeIds, 238367162);
				} else {
					block = loader.getTexture(raw >> 2, weatherTypeIds, 1192485261);
				}

				if(block == null) {
					complete = false;
				}
			}

			if(null != block) {
				entries[i] = block;
				pending[i] = 0;
			}
		}

		return complete;
	}

	/**
	 * Despite the name, only pending is nulled, exactly as in clearPending.
	 */
	void clearCounts() {
		pending = null;
	}

	/**
	 * Also only nulls pending; levels keeps its decoded values.
	 */
	void clearLevels() {
		pending = null;
	}

	/**
	 * Also only nulls pending; flags is left as decoded.
	 */
	void clearFlags() {
		pending = null;
	}

	/**
	 * Decodes one set in a fixed stream order: zero-terminated run-length maps, group headers, two
	 * delta-coded scale passes, run-coded pending values, then flags, offsets, groups and levels
	 * expanded slot by slot, then group byte tables and two optional breakpoint lists that reshape
	 * levels and offsets. Every read advances the same Buffer, so adding, removing or reordering
	 * any step shifts all later values.
	 */
	FrameSet(byte[] data) {
		try {
			entries = new CacheBlock[128];
			scales = new short[128];
			levels = new byte[128];
			offsets = new byte[128];
			groups = new PacketBuffer[128];
			flags = new byte[128];
			pending = new int[128];

			Buffer buffer = new Buffer(data);

			int len1;

			// Measure the zero-terminated run at the current position
			for(len1 = 0; 0 != buffer.data[len1 + buffer.position * -757431099]; len1++) {
			}

			// These bytes are run lengths for the flags pass: each says how many nonzero slots
			// share one flag value.
			byte[] offsetMap1 = new byte[len1];

			for(int j = 0; j < len1; j++) {
				offsetMap1[j] = buffer.readByte(1350914611);
			}

			// After stepping past the terminator len1 counts it too, because the flags pass needs
			// one value per listed run plus one for the open-ended last run.
			buffer.position += 2129811981;
			len1++;

			// Those values start here and are skipped for now; the flags pass reads them directly
			// from buffer.data through len1Ptr.
			int len1Ptr = buffer.position * -757431099;
			buffer.position += len1 * 2129811981;

			int len2;

			for(len2 = 0; buffer.data[-757431099 * buffer.position + len2] != 0; len2++) {
			}

			byte[] maxOffsetMap = new byte[len2];

			for(int j = 0; j < len2; j++) {
				maxOffsetMap[j] = buffer.readByte(-245507509);
			}

			buffer.position += 2129811981;
			len2++;

			// Same layout for the offsets pass: len2 - 1 run lengths, then len2 values read later
			// through len2Ptr.
			int len2Ptr = buffer.position * -757431099;
			buffer.position += len2 * 2129811981;

			int len3;

			for(len3 = 0; 0 != buffer.data[-757431099 * buffer.position + len3]; len3++) {
			}

			byte[] groupMap1 = new byte[len3];

			for(int j = 0; j < len3; j++) {
				groupMap1[j] = buffer.readByte(989932835);
			}

			buffer.position += 2129811981;
			len3++;

			// groupMap2[0] stays 0 and groupMap2[1] is 1; from index 2 each byte either opens a
			// new group (0) or names another one, with values not above the previous group shifted
			// down by one, so a byte can never select the previous group again. Example: with
			// lastGroup 1 and highestGroup 2, bytes 0, 2, 2 give groups 2, 1, 2 and leave
			// highestGroup at 3.
			byte[] groupMap2 = new byte[len3];
			int highestGroup;

			if(len3 > 1) {
				groupMap2[1] = 1;
				int lastGroup = 1;
				highestGroup = 2;

				for(int i = 2; i < len3; i++) {
					int alt = buffer.readUnsignedByte((byte)60);

					if(0 == alt) {
						lastGroup = highestGroup++;
					} else {
						if(alt <= lastGroup) {
							alt--;
						}

						lastGroup = alt;
					}

					groupMap2[i] = (byte)lastGroup;
				}
			} else {
				// With no group run lengths len3 is 1, so one group, index 0, covers every slot.
				highestGroup = len3;
			}

			// One PacketBuffer per group; header bytes give the pair counts, and the arrays are
			// only allocated here and filled by later passes.
			PacketBuffer[] textureBuffers = new PacketBuffer[highestGroup];

			for(int j = 0; j < textureBuffers.length; j++) {
				PacketBuffer textureBuffer = textureBuffers[j] = new PacketBuffer();
				int scratchLen = buffer.readUnsignedByte((byte)-27);

				if(scratchLen > 0) {
					textureBuffer.scratch = new byte[2 * scratchLen];
				}

				int dataLen = buffer.readUnsignedByte((byte)75);

				if(dataLen > 0) {
					// data gets one pair more than listed, with its second byte preset to 64; the
					// later odd-byte pass stops before the last odd byte, which stays 0.
					textureBuffer.data = new byte[2 + dataLen * 2];
					textureBuffer.data[1] = 64;
				}
			}

			int bl1Len = buffer.readUnsignedByte((byte)-61);
			// Optional breakpoint lists stored as position and value byte pairs; null when the
			// count byte is 0.
			byte[] brightness1 = bl1Len > 0 ? new byte[bl1Len * 2] : null;
			int bl2Len = buffer.readUnsignedByte((byte)56);
			byte[] brightness2 = bl2Len > 0 ? new byte[bl2Len * 2] : null;

			int len4;

			for(len4 = 0; 0 != buffer.data[len4 + buffer.position * -757431099]; len4++) {
			}

			// offsetMap2 gives run lengths over all 128 slots, used for both pending values and
			// levels.
			byte[] offsetMap2 = new byte[len4];

			for(int j = 0; j < len4; j++) {
				offsetMap2[j] = buffer.readByte(1954747203);
			}

			buffer.position += 2129811981;
			len4++;

			int scaleLow = 0;

			// Each byte is added to a running total, so bytes 5, 0, 3 give 5, 5, 8; the high-byte
			// pass works the same, shifted left by 8.
			for(int i = 0; i < 128; i++) {
				scaleLow += buffer.readUnsignedByte((byte)-69);
				scales[i] = (short)scaleLow;
			}

			int scaleHigh = 0;

			for(int i = 0; i < 128; i++) {
				scaleHigh += buffer.readUnsignedByte((byte)-33);
				scales[i] += scaleHigh << 8;
			}

			int remA = 0;
			int mapReadPos1 = 0;
			int frame = 0;

			// When the counter hits 0 the next run length is taken and a new value read; once the
			// map is used up the counter starts at -1 and only moves further below 0, so the last
			// value fills all remaining slots. The passes below follow the same scheme.
			for(int i = 0; i < 128; i++) {
				if(0 == remA) {
					if(mapReadPos1 < offsetMap2.length) {
						remA = offsetMap2[mapReadPos1++];
					} else {
						remA = -1;
					}

					frame = buffer.readUShortSmart(-1177667309);
				}

				// Adds 0x8000 when bit 1 of frame minus one is set; for frame 0 that is -1, whose
				// bit 1 is set too.
				scales[i] += (frame - 1 & 2) << 14;
				pending[i] = frame;
				remA--;
			}

			int remB = 0;
			int mapReadPos2 = 0;
			int flag = 0;

			// Only slots with a nonzero pending value take part, so empty slots keep flag 0 and
			// don't use up run length.
			for(int i = 0; i < 128; i++) {
				if(pending[i] != 0) {
					if(0 == remB) {
						if(mapReadPos2 < offsetMap1.length) {
							remB = offsetMap1[mapReadPos2++];
						} else {
							remB = -1;
						}

						// Flag values are the stored bytes minus one, read from the block skipped
						// earlier.
						flag = buffer.data[len1Ptr++] - 1;
					}

					flags[i] = (byte)flag;
					remB--;
				}
			}

			int remC = 0;
			int mapReadPos3 = 0;
			int offset = 0;

			for(int i = 0; i < 128; i++) {
				if(0 != pending[i]) {
					if(0 == remC) {
						if(mapReadPos3 < maxOffsetMap.length) {
							remC = maxOffsetMap[mapReadPos3++];
						} else {
							remC = -1;
						}

						// Addition binds before the shift, so a stored byte b gives (b + 16) * 4:
						// -16 gives 0, 0 gives 64, 16 gives 128, kept in a byte and read back
						// later with & 255.
						offset = buffer.data[len2Ptr++] + 16 << 2;
					}

					offsets[i] = (byte)offset;
					remC--;
				}
			}

			int remD = 0;
			int mapReadPos4 = 0;
			PacketBuffer buffer1 = null;

			for(int i = 0; i < 128; i++) {
				if(0 != pending[i]) {
					if(remD == 0) {
						// The index is used before mapReadPos4 advances, so after the last listed
						// run it stays at groupMap1.length, the last entry of groupMap2.
						buffer1 = textureBuffers[groupMap2[mapReadPos4]];

						if(mapReadPos4 < groupMap1.length) {
							remD = groupMap1[mapReadPos4++];
						} else {
							remD = -1;
						}
					}

					groups[i] = buffer1;
					remD--;
				}
			}

			int remE = 0;
			int mapReadPos5 = 0;
			int level = 0;

			for(int i = 0; i < 128; i++) {
				if(remE == 0) {
					if(mapReadPos5 < offsetMap2.length) {
						remE = offsetMap2[mapReadPos5++];
					} else {
						remE = -1;
					}

					// Every slot is visited here, but a new level is read only at a run start
					// whose slot has a positive pending value; otherwise the previous level
					// carries on. Levels are the byte plus one.
					if(pending[i] > 0) {
						level = buffer.readUnsignedByte((byte)32) + 1;
					}
				}

				levels[i] = (byte)level;
				remE--;
			}

			frameCount = (buffer.readUnsignedByte((byte)-80) + 1) * -1939480511;

			int m;
			int n;

			// Second halves of the pairs, group by group: odd scratch bytes, then odd data bytes
			// from index 3.
			for(int i = 0; i < highestGroup; i++) {
				PacketBuffer textureBuffer = textureBuffers[i];

				if(null != textureBuffer.scratch) {
					for(m = 1; m < textureBuffer.scratch.length; m += 2) {
						textureBuffer.scratch[m] = buffer.readByte(-525581093);
					}
				}

				if(null != textureBuffer.data) {
					for(m = 3; m < textureBuffer.data.length - 2; m += 2) {
						textureBuffer.data[m] = buffer.readByte(385426458);
					}
				}
			}

			if(null != brightness1) {
				for(m = 1; m < brightness1.length; m += 2) {
					brightness1[m] = buffer.readByte(796232054);
				}
			}

			if(brightness2 != null) {
				for(m = 1; m < brightness2.length; m += 2) {
					brightness2[m] = buffer.readByte(1436811134);
				}
			}

			// Even bytes hold positions as running sums of byte plus one, so they strictly rise:
			// bytes 0, 4 give 1, 6.
			for(int i = 0; i < highestGroup; i++) {
				PacketBuffer textureBuffer = textureBuffers[i];

				if(null != textureBuffer.data) {
					n = 0;

					for(int j = 2; j < textureBuffer.data.length; j += 2) {
						n += 1 + buffer.readUnsignedByte((byte)14);
						textureBuffer.data[j] = (byte)n;
					}
				}
			}

			for(int i = 0; i < highestGroup; i++) {
				PacketBuffer textureBuffer = textureBuffers[i];

				if(textureBuffer.scratch != null) {
					n = 0;

					for(int j = 2; j < textureBuffer.scratch.length; j += 2) {
						n += 1 + buffer.readUnsignedByte((byte)-40);
						textureBuffer.scratch[j] = (byte)n;
					}
				}
			}

			if(brightness1 != null) {
				// The first breakpoint position is taken as is; later ones add byte plus one.
				n = buffer.readUnsignedByte((byte)25);
				brightness1[0] = (byte)n;

				for(int i = 2; i < brightness1.length; i += 2) {
					n += 1 + buffer.readUnsignedByte((byte)55);
					brightness1[i] = (byte)n;
				}

				// Before the first breakpoint and after the last, each level is scaled by that
				// breakpoint's value over 64 with rounding: level 100 stays 100 at value 64 and
				// becomes 50 at value 32.
				byte prevLevel1 = brightness1[0];
				byte base1 = brightness1[1];

				for(int i = 0; i < prevLevel1; i++) {
					levels[i] = (byte)(32 + levels[i] * base1 >> 6);
				}

				for(int i = 2; i < brightness1.length; i += 2) {
					byte prevLevel2 = brightness1[i];
					byte base2 = brightness1[i + 1];
					// accum starts at base1 times the span plus half the span and moves by base2 -
					// base1 per slot; Item2.interpolate turns it and the span into the factor used
					// like the one above.
					int accum = base1 * (prevLevel2 - prevLevel1) + (prevLevel2 - prevLevel1) / 2;

					for(int j = prevLevel1; j < prevLevel2; j++) {
						int step = Item2.interpolate(accum, prevLevel2 - prevLevel1, -1827551520);
						levels[j] = (byte)(step * levels[j] + 32 >> 6);
						accum += base2 - base1;
					}

					prevLevel1 = prevLevel2;
					base1 = base2;
				}

				for(int i = prevLevel1; i < 128; i++) {
					levels[i] = (byte)(32 + levels[i] * base1 >> 6);
				}

				brightness1 = null;
			}

			if(brightness2 != null) {
				n = buffer.readUnsignedByte((byte)94);
				brightness2[0] = (byte)n;

				for(int i = 2; i < brightness2.length; i += 2) {
					n += 1 + buffer.readUnsignedByte((byte)60);
					brightness2[i] = (byte)n;
				}

				// offsets get the same piecewise treatment but additive: twice the breakpoint
				// value is added to the unsigned offset and clamped to 0..128, so offset 64 with
				// value 10 becomes 84 and offset 120 with value 10 becomes 128.
				byte prevOffset1 = brightness2[0];
				int base1 = brightness2[1] << 1;

				for(int i = 0; i < prevOffset1; i++) {
					int adjusted = base1 + (offsets[i] & 255);

					if(adjusted < 0) {
						adjusted = 0;
					}

					if(adjusted > 128) {
						adjusted = 128;
					}

					offsets[i] = (byte)adjusted;
				}

				for(int i = 2; i < brightness2.length; i += 2) {
					byte prevOffset2 = brightness2[i];
					int base2 = brightness2[i + 1] << 1;
					int accum = base1 * (prevOffset2 - prevOffset1) + (prevOffset2 - prevOffset1) / 2;

					for(int j = prevOffset1; j < prevOffset2; j++) {
						int adjusted = Item2.interpolate(accum, prevOffset2 - prevOffset1, -275102711) + (offsets[j] & 255);

						if(adjusted < 0) {
							adjusted = 0;
						}

						if(adjusted > 128) {
							adjusted = 128;
						}

						offsets[j] = (byte)adjusted;
						accum += base2 - base1;
					}

					prevOffset1 = prevOffset2;
					base1 = base2;
				}

				for(int i = prevOffset1; i < 128; i++) {
					int adjusted = base1 + (offsets[i] & 255);

					if(adjusted < 0) {
						adjusted = 0;
					}

					if(adjusted > 128) {
						adjusted = 128;
					}

					offsets[i] = (byte)adjusted;
				}

				brightness2 = null;
			}

			// Group header fields follow in fixed order; several are read only when the expression
			// on a field set just before is positive, so the bytes consumed depend on earlier
			// values and these loops must keep their order.
			for(int i = 0; i < highestGroup; i++) {
				textureBuffers[i].position = buffer.readUnsignedByte((byte)-39) * 953447465;
			}

			for(int i = 0; i < highestGroup; i++) {
				PacketBuffer textureBuffer = textureBuffers[i];

				if(null != textureBuffer.scratch) {
					textureBuffer.bitPos = buffer.readUnsignedByte((byte)-33) * -131061361;
				}

				if(null != textureBuffer.data) {
					textureBuffer.length = buffer.readUnsignedByte((byte)-56) * 1087478509;
				}

				if(textureBuffer.position * 93349913 > 0) {
					textureBuffer.offset = buffer.readUnsignedByte((byte)9) * 358967759;
				}
			}

			for(int i = 0; i < highestGroup; i++) {
				textureBuffers[i].mark = buffer.readUnsignedByte((byte)89) * -948982229;
			}

			for(int i = 0; i < highestGroup; i++) {
				PacketBuffer textureBuffer = textureBuffers[i];

				if(textureBuffer.mark * 1316855939 > 0) {
					textureBuffer.capacity = buffer.readUnsignedByte((byte)27) * -1681334821;
				}
			}

			for(int i = 0; i < highestGroup; i++) {
				PacketBuffer textureBuffer = textureBuffers[i];

				if(-1867393453 * textureBuffer.capacity > 0) {
					textureBuffer.limit = buffer.readUnsignedByte((byte)-28) * 2101184991;
				}
			}

		} catch(RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gk.<init>(" + ')');
		}
	}

	void resetPending(byte unused) {
		try {
			pending = null;
		} catch(RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gk.v(" + ')');
		}
	}

	/**
	 * Empties the shared ConfigDefinition.cache; no FrameSet state is touched.
	 */
	public static void resetPool(byte unused) {
		try {
			ConfigDefinition.cache.clear();
		} catch(RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "gk.u(" + ')');
		}
	}

    public static final int SHIFT = 12;
}
