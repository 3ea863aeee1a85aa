/*
 * Loads eleven integer style values from an archive file stored under the default hash key. Each
 * decode method reads the file into a Buffer and runs an opcode loop: 0 ends it, 1 skips a block,
 * and 2 reads eleven shorts into the fields in a fixed order. Any other opcode consumes only its
 * own byte. The five decode methods share this loop, so a later call overwrites the fields set by
 * an earlier one whenever the file carries opcode 2.
 */
package unnamed;

public class StyleDefinition {
	public int primaryColor = 1967495397;

	public int secondaryColor = 187878579;

	public int tertiaryColor = -852794081;

	public int accentColor = -656841399;

	public int hueShift = -1367896271;

	public int offsetX = -1296439225;

	public int brightness = 1761480615;

	public int contrast = 465639395;

	public int opacity = 307971535;

	public int width = -2013680697;

	public int height = 87262333;

	static Canvas2 canvas;

	/**
	 * Reads the style file and applies its opcodes until opcode 0. Example: the stream 2, eleven
	 * shorts, 0 fills primaryColor through height in order and returns, while 1, a block, 0 leaves
	 * every field unchanged. An unknown opcode consumes only its own byte, so any data following
	 * it would be read as further opcodes.
	 */
	public void decodeOpcodes(Archive archive) {
		byte[] data = archive.readFile(779550305 * HashKey.DEFAULT.scaledValue, -1748527596);

		Buffer buffer = new Buffer(data);
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -57);
			// Opcode 0 is the only exit from the loop, so the data must end with a terminating 0.
			if (0 == opcode) {
				return;
			}

			switch (opcode) {
				case 1:
					buffer.skipBlock((short) -17367);
					break;
				case 2:
					// The eleven shorts are read in this fixed order, primaryColor through height,
					// so reordering these lines would assign values to the wrong fields. Each
					// short is multiplied by a per-field factor before it is stored, so a field
					// does not hold the raw value read.
					this.primaryColor = buffer.readShort((short) 11811) * -1967495397;

					this.secondaryColor = buffer.readShort((short) -16763) * -187878579;

					this.tertiaryColor = buffer.readShort((short) 5586) * 852794081;

					this.accentColor = buffer.readShort((short) -10092) * 656841399;

					this.hueShift = buffer.readShort((short) 11953) * 1367896271;

					this.offsetX = buffer.readShort((short) 9780) * 1296439225;

					this.brightness = buffer.readShort((short) 6870) * -1761480615;

					this.contrast = buffer.readShort((short) 1500) * -465639395;

					this.opacity = buffer.readShort((short) 6968) * -307971535;

					this.width = buffer.readShort((short) -10995) * 2013680697;

					this.height = buffer.readShort((short) -18200) * -87262333;
			}
		}
	}

	/**
	 * Runs the same opcode loop and field order as decodeOpcodes, and rethrows runtime exceptions
	 * wrapped by ColorUtils.wrapException with a fixed label.
	 */
	public void decodeWithSize(Archive archive, int size) {
		try {
			byte[] data = archive.readFile(779550305 * HashKey.DEFAULT.scaledValue, 1500956982);


			Buffer buffer = new Buffer(data);
			while (true) {
				int opcode = buffer.readUnsignedByte((byte) 27);
				if (0 == opcode) {
					return;
				}

				switch (opcode) {
					case 1:
						buffer.skipBlock((short) 1555);
						break;
					case 2:
						this.primaryColor = buffer.readShort((short) -9085) * -1967495397;

						this.secondaryColor = buffer.readShort((short) -8038) * -187878579;

						this.tertiaryColor = buffer.readShort((short) -19627) * 852794081;

						this.accentColor = buffer.readShort((short) 6618) * 656841399;

						this.hueShift = buffer.readShort((short) -2813) * 1367896271;

						this.offsetX = buffer.readShort((short) -26199) * 1296439225;

						this.brightness = buffer.readShort((short) -24933) * -1761480615;

						this.contrast = buffer.readShort((short) -20178) * -465639395;

						this.opacity = buffer.readShort((short) -29178) * -307971535;

						this.width = buffer.readShort((short) -12801) * 2013680697;

						this.height = buffer.readShort((short) -18493) * -87262333;
				}
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "kw.z(" + ')');
		}
	}

	/**
	 * Runs the same opcode loop and field order as decodeOpcodes; a file without opcode 2 leaves
	 * the fields as they were.
	 */
	public void decodeBasic(Archive archive) {
		byte[] data = archive.readFile(779550305 * HashKey.DEFAULT.scaledValue, -150643155);


		Buffer buffer = new Buffer(data);
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) -43);
			if (0 == opcode) {
				return;
			}

			switch (opcode) {
				case 1:
					buffer.skipBlock((short) 14161);
					break;
				case 2:
					this.primaryColor = buffer.readShort((short) 7702) * -1967495397;

					this.secondaryColor = buffer.readShort((short) -19484) * -187878579;

					this.tertiaryColor = buffer.readShort((short) -17687) * 852794081;

					this.accentColor = buffer.readShort((short) -31502) * 656841399;

					this.hueShift = buffer.readShort((short) -27300) * 1367896271;

					this.offsetX = buffer.readShort((short) 96) * 1296439225;

					this.brightness = buffer.readShort((short) -15215) * -1761480615;

					this.contrast = buffer.readShort((short) -21014) * -465639395;

					this.opacity = buffer.readShort((short) 8918) * -307971535;

					this.width = buffer.readShort((short) 6539) * 2013680697;

					this.height = buffer.readShort((short) -19653) * -87262333;
			}
		}
	}

	/**
	 * Runs the same opcode loop and field order as decodeOpcodes; the file must still end with
	 * opcode 0.
	 */
	public void decodeAdvanced(Archive archive) {
		byte[] data = archive.readFile(779550305 * HashKey.DEFAULT.scaledValue, -917450104);

		Buffer buffer = new Buffer(data);
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 63);
			if (0 == opcode) {
				return;
			}

			switch (opcode) {
				case 1:
					buffer.skipBlock((short) -5172);
					break;
				case 2:
					this.primaryColor = buffer.readShort((short) 14124) * -1967495397;

					this.secondaryColor = buffer.readShort((short) -6961) * -187878579;

					this.tertiaryColor = buffer.readShort((short) 3493) * 852794081;

					this.accentColor = buffer.readShort((short) 6704) * 656841399;

					this.hueShift = buffer.readShort((short) 10415) * 1367896271;

					this.offsetX = buffer.readShort((short) -26862) * 1296439225;

					this.brightness = buffer.readShort((short) 9897) * -1761480615;

					this.contrast = buffer.readShort((short) -18860) * -465639395;

					this.opacity = buffer.readShort((short) -5634) * -307971535;

					this.width = buffer.readShort((short) -1054) * 2013680697;

					this.height = buffer.readShort((short) -28241) * -87262333;
			}
		}
	}

	/**
	 * Runs the same opcode loop and field order as decodeOpcodes, overwriting the fields from any
	 * earlier decode whenever opcode 2 appears.
	 */
	public void decodeExtended(Archive archive) {
		byte[] data = archive.readFile(779550305 * HashKey.DEFAULT.scaledValue, -821865315);

		Buffer buffer = new Buffer(data);
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 79);
			if (0 == opcode) {
				return;
			}

			switch (opcode) {
				case 1:
					buffer.skipBlock((short) 13899);
					break;
				case 2:
					this.primaryColor = buffer.readShort((short) 10595) * -1967495397;

					this.secondaryColor = buffer.readShort((short) -14118) * -187878579;

					this.tertiaryColor = buffer.readShort((short) 6445) * 852794081;

					this.accentColor = buffer.readShort((short) -10740) * 656841399;

					this.hueShift = buffer.readShort((short) -24177) * 1367896271;

					this.offsetX = buffer.readShort((short) 11634) * 1296439225;

					this.brightness = buffer.readShort((short) -29919) * -1761480615;

					this.contrast = buffer.readShort((short) 4964) * -465639395;

					this.opacity = buffer.readShort((short) -17481) * -307971535;

					this.width = buffer.readShort((short) -29689) * 2013680697;

					this.height = buffer.readShort((short) 1370) * -87262333;
			}
		}
	}
}
