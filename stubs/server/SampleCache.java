// Part of the server stand-in: writes a small sample cache for the update server to serve, in the
// folder layout UpdateServer reads. It holds only what the client needs to reach its title screen:
// the title image, the sprites and fonts the title screen draws (plain boxes and a system font,
// drawn here), three flat map regions with no locs around where the game server places the player, a root
// interface of a viewport, a minimap and a compass with the plain shapes the minimap draws and a
// plain chat box with its two scripts, the title track with the one instrument that plays it,
// empty indexes for the other archives the client opens, and a world list of two worlds on this
// machine. Nothing of the game.
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * Archive numbers and group names are those the client's start uses (client.archives): 8 sprites,
 * 10 the title image, 13 fonts (the same group ids as their glyph sprites in 8), 2 configs (group
 * 10, the item count, empty), 9 textures (group 0, empty), 5 maps (the terrain "m50_50" and the
 * locs "l50_50" of region 50, 50, see {@link #flatTerrain}, and the same for regions 49, 50 and
 * 50, 49), 3 interfaces (group 0, the root
 * interface, see {@link #rootInterface}), 12 client scripts (the chat box's, each group named by
 * its script id, see {@link #script}), 10 also "huffman" (the chat codec's 256 code lengths),
 * 14 to 16 the world map's (empty), 6 music (the title track "scape main", see {@link #titleTrack}),
 * 17 instruments (instrument 0, see {@link #instrument}) and 18 their samples (see {@link #tone}).
 * Each group holds one file, id 0, named "", but an interface
 * group a file per component. Formats: the archive index (format 5, with names) as Archive.storeChecked reads it, sprites
 * as SceneLoader.decodeArchive reads them, font advances as RasterBase.readMetrics reads them,
 * containers unpacked (type 0).
 */
public final class SampleCache {

	private SampleCache() {
	}

	/** A group: its name, and its files, ids from 0 (null for a group of no files). */
	record Group(String name, byte[]... files) {
	}

	/** The sprite groups the root interface's minimap and compass take their shapes from. */
	static final int MINIMAP_SPRITE = 13;
	static final int COMPASS_SPRITE = 16;

	/**
	 * The chat box of the root interface: its box (component 5), CHAT_LINES lines of text from
	 * component 6 on, the newest at the bottom, and the input line below them; the scripts that
	 * fill the lines and take the keys typed; the varp that holds the id of the next message the
	 * lines have not shown yet; the font (the sample's plain one).
	 */
	static final int CHAT_BOX = 5;
	static final int CHAT_LINES = 7;
	static final int CHAT_INPUT = CHAT_BOX + 1 + CHAT_LINES;
	static final int CHAT_LINES_SCRIPT = 1;
	static final int CHAT_KEY_SCRIPT = 2;
	static final int CHAT_VARP = 3999;
	static final int CHAT_FONT = 1;

	public static void main(String[] args) throws IOException {
		write(new File(args[0]));
	}

	/**
	 * Writes the sample into root, archives 0 to 18.
	 */
	public static void write(File root) throws IOException {
		List<List<Group>> archives = new ArrayList<>();
		for (int i = 0; i < 19; i++) {
			archives.add(new ArrayList<>());
		}
		BufferedImage title = new BufferedImage(765, 503, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = title.createGraphics();
		graphics.setPaint(new GradientPaint(0, 0, new Color(20, 30, 60), 0, 503, new Color(90, 60, 20)));
		graphics.fillRect(0, 0, 765, 503);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(title, "jpg", jpeg);
		archives.get(10).add(new Group("title.jpg", jpeg.toByteArray()));
		String[] fontNames = {"small", "plain", "bold"};
		Font[] fonts = {new Font(Font.SANS_SERIF, Font.PLAIN, 11), new Font(Font.SANS_SERIF, Font.PLAIN, 12), new Font(Font.SANS_SERIF, Font.BOLD, 12)};
		for (int i = 0; i < fonts.length; i++) {
			byte[][] font = font(fonts[i]);
			archives.get(8).add(new Group(fontNames[i], font[0]));
			archives.get(13).add(new Group(fontNames[i], font[1]));
		}
		archives.get(8).add(new Group("logo", boxes(1, 300, 80, 0xC8A040)));
		archives.get(8).add(new Group("titlebox", boxes(1, 360, 200, 0x303030)));
		archives.get(8).add(new Group("titlebutton", boxes(1, 147, 41, 0x605040)));
		archives.get(8).add(new Group("runes", boxes(12, 16, 16, 0xFFFFFF)));
		// the mute icon: frame 0 music on (light), 1 off (dark); the checkbox: 0 and 4 not
		// ticked (grey), 2 and 6 ticked (green)
		archives.get(8).add(new Group("title_mute", boxes(2, 32, 32, 0xC0C0C0, 0x404040)));
		for (int i = 0; i < 8; i += 2) {
			archives.get(8).add(new Group("options_radio_buttons," + i, boxes(1, 16, 16, i % 4 == 0 ? 0xA0A0A0 : 0x40C040)));
		}
		archives.get(8).add(new Group("sl_button", boxes(1, 100, 35, 0x404060)));
		archives.get(8).add(new Group("minimap", disc(152, 0x202020, 0x202020)));
		archives.get(8).add(new Group("mapmarker", boxes(2, 6, 6, 0xE02020)));
		archives.get(8).add(new Group("mapdots", boxes(6, 4, 4, 0xE0E020)));
		archives.get(8).add(new Group("compass", disc(51, 0x505050, 0xE02020)));
		archives.get(8).add(new Group("mapscene", boxes(1, 5, 5, 0x808080)));
		// the world select (VarbitDefinition.drawLobby), blank: a cell background for each of the
		// 8 world kinds, 8 flags each for free and members worlds, the 4 sort arrows, 2 stars,
		// and the page arrows
		archives.get(8).add(new Group("sl_back", boxes(8, 88, 19, 0xE0E0E0)));
		archives.get(8).add(new Group("sl_flags", boxes(16, 17, 11, 0x707070)));
		archives.get(8).add(new Group("sl_arrows", boxes(4, 11, 13, 0x707070)));
		archives.get(8).add(new Group("sl_stars", boxes(2, 11, 11, 0x707070)));
		archives.get(8).add(new Group("leftarrow", boxes(1, 20, 35, 0x707070)));
		archives.get(8).add(new Group("rightarrow", boxes(1, 20, 35, 0x707070)));
		archives.get(3).add(new Group("", rootInterface()));
		archives.get(12).add(new Group(Integer.toString(CHAT_LINES_SCRIPT), chatLinesScript()));
		archives.get(12).add(new Group(Integer.toString(CHAT_KEY_SCRIPT), chatKeyScript()));
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		archives.get(10).add(new Group("huffman", lengths));
		for (int i = 0; i <= 10; i++) {
			archives.get(2).add(new Group("", null));
		}
		archives.get(9).add(new Group("", null));
		archives.get(5).add(new Group("m50_50", flatTerrain()));
		archives.get(5).add(new Group("l50_50", new byte[] {0, 0}));
		// the regions west and south of it, so that the player, placed on its south-west corner,
		// can walk both ways; the one south-west of it stays without terrain
		archives.get(5).add(new Group("m49_50", flatTerrain()));
		archives.get(5).add(new Group("l49_50", new byte[] {0, 0}));
		archives.get(5).add(new Group("m50_49", flatTerrain()));
		archives.get(5).add(new Group("l50_49", new byte[] {0, 0}));
		archives.get(6).add(new Group("scape main", titleTrack()));
		archives.get(17).add(new Group("", instrument()));
		archives.get(18).add(new Group("", tone()));
		for (int i = 0; i < archives.size(); i++) {
			writeArchive(root, i, archives.get(i));
		}
		Files.write(new File(root, "worlds.dat").toPath(), worlds());
	}

	/**
	 * The world list that WorldListServer serves, as SocketConnection.loadWorlds reads it: a byte
	 * (dropped), the world count (short), and for each world its id (short), flags (int, see
	 * Item2), host, activity (strings), location (byte) and population (short). Two worlds, both
	 * on this machine: 1 free, 2 members.
	 */
	static byte[] worlds() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeShort(2);
		for (int id = 1; id <= 2; id++) {
			out.writeShort(id);
			out.writeInt(id == 2 ? 1 : 0);
			out.write("localhost\0".getBytes(StandardCharsets.ISO_8859_1));
			out.write((id == 2 ? "Members\0" : "-\0").getBytes(StandardCharsets.ISO_8859_1));
			out.writeByte(0);
			out.writeShort(id * 10);
		}
		return bytes.toByteArray();
	}

	/**
	 * A region's terrain as TileDecoder.decodeTile reads it, level by level, x then y, 64 by 64
	 * tiles each: every tile of level 0 at height 0 (opcode 1, height byte 0), with no overlay,
	 * underlay or settings; the tiles of levels 1 to 3 empty (opcode 0), 240 units above the
	 * level below. The loc file beside it is empty: its first id delta (a short) is 0.
	 */
	static byte[] flatTerrain() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int level = 0; level < 4; level++) {
			for (int tile = 0; tile < 64 * 64; tile++) {
				if (level == 0) {
					bytes.write(1);
				}
				bytes.write(0);
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * The root interface's components as ScriptDef.decode reads them: 0 a 765 by 503 layer, and
	 * in it 1 a filled rectangle behind the rest, 2 the viewport (a layer, content type 1337), 3
	 * the minimap (a sprite, 1338) and 4 the compass (a sprite, 1339), their sprites giving their
	 * shapes; then the chat box under the viewport (see CHAT_BOX): a filled rectangle whose
	 * onLoad, run each cycle, fills the chat lines (chatLinesScript), the lines, and the input
	 * line whose onTick takes each key (chatKeyScript); last a layer over the viewport where the
	 * fps shows at the top right (1336) while ::displayfps has it on.
	 */
	static byte[][] rootInterface() throws IOException {
		List<byte[]> components = new ArrayList<>(List.of(component(0, 0, 0, 0, 765, 503, -1, 0), component(3, 0, 0, 0, 765, 503, 0, 0x3E3529),
				component(0, 1337, 4, 4, 512, 334, 0, 0), component(5, 1338, 580, 9, 152, 152, 0, MINIMAP_SPRITE), component(5, 1339, 540, 4, 51, 51, 0, COMPASS_SPRITE)));
		components.add(component(3, 0, 4, 342, 512, 157, 0, 0x2A241C, new Object[] {CHAT_LINES_SCRIPT}, null));
		for (int line = 0; line < CHAT_LINES; line++) {
			components.add(component(4, 0, 10, 345 + line * 17, 500, 17, 0, 0xFFFFFF, null, null));
		}
		// the key's character and the same as text: ScriptRunner.EVENT_KEY_CHAR and EVENT_KEY_TEXT
		components.add(component(4, 0, 10, 345 + CHAT_LINES * 17 + 10, 500, 17, 0, 0x9090FF, null, new Object[] {CHAT_KEY_SCRIPT, -2147483642, "event_keytext"}));
		components.add(component(0, 1336, 4, 4, 512, 334, 0, 0));
		return components.toArray(new byte[0][]);
	}

	/**
	 * The chat lines' script, as ArchiveDecoder reads it: first moves the varp CHAT_VARP past
	 * every message there is (op 5004 finds a message by id, -1 for none), then sets line i from
	 * the bottom to the message CHAT_VARP - 1 - i: "sender: text" for the players' chat types 1,
	 * 2, 90 and 91, the text alone for the others, nothing where there is none.
	 */
	static byte[] chatLinesScript() throws IOException {
		int lastLine = CHAT_BOX + CHAT_LINES;
		return script(2, 2, 0, 0, new int[] {1, 2, 2, 2, 90, 2, 91, 2},
				2, CHAT_VARP, 5004, 0, 18, 0, 18, 0, 19, 0, 19, 0, 19, 0, 0, -1, 7, 5, // 0: the next message, none: to 14
				2, CHAT_VARP, 0, 1, 4000, 0, 3, CHAT_VARP, 6, -14, // 9: there is one: the varp on by one, back to 0
				0, 0, 14, 0, // 14: line 0
				13, 0, 0, CHAT_LINES, 12, 29, // 16: past the last line: to 48
				2, CHAT_VARP, 13, 0, 4001, 0, 0, 1, 4001, 0, 5004, 0, // 19: the message CHAT_VARP - 1 - line
				18, 0, 14, 1, 18, 0, 19, 0, 16, 1, 16, 0, // 25: its type, text and sender
				13, 1, 25, 0, 15, 1, 6, 4, // 31: by its type: the text alone, to 39
				15, 0, 1, ": ", 15, 1, 17, 3, // 35: or the sender, ": " and the text
				0, lastLine, 13, 0, 4001, 0, 2112, 0, // 39: into the line's component
				13, 0, 0, 1, 4000, 0, 14, 0, 6, -32, // 43: the next line: back to 16
				21, 0); // 48
	}

	/**
	 * The input line's key script: its arguments the key's character and that character as
	 * text. Enter (10) sends the line as public chat (op 5008, chat type 0) and empties it; any
	 * other control character is left out; the rest is added to the line's text.
	 */
	static byte[] chatKeyScript() throws IOException {
		return script(1, 1, 1, 1, new int[0],
				13, 0, 0, 10, 7, 8, // 0: Enter: to 11
				13, 0, 0, 32, 9, 4, // 3: below 32: to 10
				1602, 0, 15, 0, 17, 2, 1112, 0, // 6: the line's text and the character
				21, 0, // 10
				1602, 0, 0, 0, 5008, 0, 1, "", 1112, 0, 21, 0); // 11: sent, and the line emptied
	}

	/**
	 * A client script as ArchiveDecoder reads it: its instruction count, int and string locals,
	 * int and string arguments, one switch table of case, jump pairs (empty or not), then the
	 * instructions as opcode, operand pairs (a string operand for opcode 1).
	 */
	static byte[] script(int intLocals, int stringLocals, int intArgs, int stringArgs, int[] table, Object... code) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(code.length / 2);
		out.writeShort(intLocals);
		out.writeShort(stringLocals);
		out.writeShort(intArgs);
		out.writeShort(stringArgs);
		out.writeByte(1);
		out.writeShort(table.length / 2);
		for (int value : table) {
			out.writeInt(value);
		}
		for (int i = 0; i < code.length; i += 2) {
			out.writeShort((Integer) code[i]);
			if (code[i + 1] instanceof String) {
				out.write(((String) code[i + 1]).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
				out.writeByte(0);
			} else {
				out.writeInt((Integer) code[i + 1]);
			}
		}
		return bytes.toByteArray();
	}

	static byte[] component(int type, int contentType, int x, int y, int width, int height, int parent, int sprite) throws IOException {
		return component(type, contentType, x, y, width, height, parent, sprite, null, null);
	}

	/**
	 * The title track as MidiSequencer reads it, a standard MIDI file: one track of 96 ticks a
	 * quarter note at the default tempo (120 a minute), three minutes of quarter notes C, E, G, E
	 * on channel 0, which plays instrument 0 as no program change names another.
	 */
	static byte[] titleTrack() throws IOException {
		ByteArrayOutputStream events = new ByteArrayOutputStream();
		int[] keys = {60, 64, 67, 64};
		for (int i = 0; i < 360; i++) {
			// a note on at once, its note off a quarter (96 ticks) later
			events.write(new byte[] {0, (byte) 0x90, (byte) keys[i % 4], 100, 96, (byte) 0x80, (byte) keys[i % 4], 0});
		}
		events.write(new byte[] {0, (byte) 0xFF, 0x2F, 0});
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeBytes("MThd");
		out.writeInt(6);
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(96);
		out.writeBytes("MTrk");
		out.writeInt(events.size());
		out.write(events.toByteArray());
		return bytes.toByteArray();
	}

	/**
	 * An instrument as FrameSet reads it, in one run for all 128 keys: no exclusive class (flag
	 * byte 0), pan centre (offset byte 0), one envelope group without envelopes, no level or pan
	 * tables, every key's root at key 60 (the scales' low bytes 0, their high bytes 60 then 0, as
	 * running sums), the sample code 4 (stored plus one: 3, music sample 0 of the samples archive,
	 * bit 0, looped, bit 1), level byte 127, volume byte 31, and the group's decay and vibrato 0.
	 */
	static byte[] instrument() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.writeBytes(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
		bytes.writeBytes(new byte[128]);
		byte[] high = new byte[128];
		high[0] = 60;
		bytes.writeBytes(high);
		bytes.writeBytes(new byte[] {4, 127, 31, 0, 0});
		return bytes.toByteArray();
	}

	/**
	 * A music sample as Sprite reads it: the rate (22050), the sample count, the loop start and
	 * end (the whole sample), then the samples, signed 8-bit: one period of a sine, 84 samples,
	 * about the pitch of key 60 played at its own rate.
	 */
	static byte[] tone() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(22050);
		out.writeInt(84);
		out.writeInt(0);
		out.writeInt(84);
		for (int i = 0; i < 84; i++) {
			out.writeByte((int) Math.round(100 * Math.sin(2 * Math.PI * i / 84)));
		}
		return bytes.toByteArray();
	}

	/**
	 * A component of type 0 (a layer, no scrolling), 3 (a filled rectangle, all four colours the
	 * sprite argument), 4 (a line of text in the plain font, shadowed, all four colours the sprite
	 * argument) or 5 (the sprite), with no ops, and the handlers onLoad and onTick given (null for
	 * none).
	 */
	static byte[] component(int type, int contentType, int x, int y, int width, int height, int parent, int sprite, Object[] onLoad, Object[] onTick) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(type);
		out.writeShort(contentType);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(0);
		out.writeShort(parent & 0xffff);
		out.writeByte(0);
		out.writeByte(0);
		if (type == 0) {
			out.writeShort(0);
			out.writeShort(0);
		} else if (type == 3) {
			out.writeByte(1);
			out.writeByte(0);
			for (int i = 0; i < 4; i++) {
				out.writeInt(sprite);
			}
		} else if (type == 4) {
			out.writeShort(CHAT_FONT);
			out.writeByte(0);
			out.writeByte(0);
			out.write(new byte[] {0, 0, 0, 1});
			for (int i = 0; i < 4; i++) {
				out.writeInt(sprite);
			}
		} else {
			out.writeInt(sprite);
			out.writeInt(-1);
			out.writeShort(0);
			out.writeByte(0);
			out.writeByte(0);
		}
		out.writeByte(0);
		out.writeInt(0);
		// An empty label (its 0 byte), no ops, the eight handlers and no conditions.
		out.write(new byte[2]);
		handler(out, onLoad);
		out.write(new byte[6]);
		handler(out, onTick);
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/** A handler: its count, then each value, 0 and an int or 1 and a string. */
	static void handler(DataOutputStream out, Object[] values) throws IOException {
		out.writeByte(values == null ? 0 : values.length);
		for (int i = 0; values != null && i < values.length; i++) {
			if (values[i] instanceof String) {
				out.writeByte(1);
				out.write(((String) values[i]).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
				out.writeByte(0);
			} else {
				out.writeByte(0);
				out.writeInt((Integer) values[i]);
			}
		}
	}

	/** One frame: a disc of the colour, size across, with a bar of the mark colour up from its centre. */
	static byte[] disc(int size, int colour, int mark) throws IOException {
		byte[] pixels = new byte[size * size];
		int r = size / 2;
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int dx = x - r;
				int dy = y - r;
				pixels[y * size + x] = (byte) (dx * dx + dy * dy > r * r ? 0 : Math.abs(dx) <= 1 && dy < 0 ? 2 : 1);
			}
		}
		return sprites(List.of(pixels), new int[][] {{0, 0, size, size}}, new int[] {colour, mark}, size, size);
	}

	/**
	 * A sprite group of count frames, each a box of a colour with a darker inside: frame f takes
	 * colours[f % colours.length].
	 */
	static byte[] boxes(int count, int width, int height, int... colours) throws IOException {
		List<byte[]> frames = new ArrayList<>();
		int[][] bounds = new int[count][];
		for (int f = 0; f < count; f++) {
			int c = f % colours.length;
			byte[] pixels = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = (byte) (x == 0 || y == 0 || x == width - 1 || y == height - 1 ? 1 + 2 * c : 2 + 2 * c);
				}
			}
			frames.add(pixels);
			bounds[f] = new int[] {0, 0, width, height};
		}
		int[] palette = new int[colours.length * 2];
		for (int c = 0; c < colours.length; c++) {
			palette[2 * c] = colours[c];
			palette[2 * c + 1] = colours[c] >> 1 & 0x7F7F7F;
		}
		return sprites(frames, bounds, palette, width, height);
	}

	/**
	 * Sprites: each frame's encoding byte (0, rows) and palette indices, the palette without entry
	 * 0, the largest width and height, the palette size less one, the x offsets, y offsets, widths
	 * and heights, and the frame count last.
	 */
	static byte[] sprites(List<byte[]> frames, int[][] bounds, int[] palette, int width, int height) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] pixels : frames) {
			out.writeByte(0);
			out.write(pixels);
		}
		for (int colour : palette) {
			out.writeByte(colour >> 16);
			out.writeByte(colour >> 8);
			out.writeByte(colour);
		}
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(palette.length);
		for (int field = 0; field < 4; field++) {
			for (int[] frame : bounds) {
				out.writeShort(frame[field]);
			}
		}
		out.writeShort(frames.size());
		return bytes.toByteArray();
	}

	/**
	 * A font: its 256 glyph sprites, and its 256 advances. The client takes the foot of 'A' as the
	 * baseline, so that glyph is cut at the ascent.
	 */
	static byte[][] font(Font font) throws IOException {
		FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font);
		int ascent = metrics.getAscent();
		int height = ascent + metrics.getDescent();
		List<byte[]> frames = new ArrayList<>();
		int[][] bounds = new int[256][];
		byte[] advances = new byte[256];
		for (int code = 0; code < 256; code++) {
			boolean printable = code >= 32 && code < 127;
			int width = printable ? Math.max(1, metrics.charWidth(code)) : 1;
			advances[code] = (byte) (printable ? metrics.charWidth(code) : 0);
			int rows = code == 'A' ? ascent : height;
			BufferedImage glyph = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = glyph.createGraphics();
			graphics.setFont(font);
			graphics.setColor(Color.WHITE);
			if (printable) {
				graphics.drawString(String.valueOf((char) code), 0, ascent);
			}
			byte[] pixels = new byte[width * rows];
			for (int y = 0; y < rows; y++) {
				for (int x = 0; x < width; x++) {
					pixels[y * width + x] = (byte) ((glyph.getRGB(x, y) & 255) > 100 ? 1 : 0);
				}
			}
			frames.add(pixels);
			bounds[code] = new int[] {0, 0, width, rows};
		}
		return new byte[][] {sprites(frames, bounds, new int[] {0xFFFFFF}, 16, height), advances};
	}

	/** An unpacked container: type 0, the size, the data. */
	static byte[] container(byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeInt(data.length);
		out.write(data);
		return bytes.toByteArray();
	}

	/**
	 * A group's data: its one file as it is; several one after another, then in one chunk each
	 * file's size as a running delta, and the chunk count 1.
	 */
	static byte[] pack(byte[][] files) throws IOException {
		if (files == null || files.length == 1) {
			return files == null ? null : files[0];
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] file : files) {
			out.write(file);
		}
		int previous = 0;
		for (byte[] file : files) {
			out.writeInt(file.length - previous);
			previous = file.length;
		}
		out.writeByte(1);
		return bytes.toByteArray();
	}

	/** Writes each group as a/g.dat and the archive's index as 255/a.dat. */
	static void writeArchive(File root, int archive, List<Group> groups) throws IOException {
		File folder = new File(root, Integer.toString(archive));
		folder.mkdirs();
		new File(root, "255").mkdirs();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream index = new DataOutputStream(bytes);
		index.writeByte(5);
		index.writeByte(1);
		index.writeShort(groups.size());
		for (int i = 0; i < groups.size(); i++) {
			index.writeShort(i == 0 ? 0 : 1);
		}
		for (Group group : groups) {
			index.writeInt(group.name().hashCode());
		}
		for (int i = 0; i < groups.size(); i++) {
			byte[] file = pack(groups.get(i).files());
			byte[] data = container(file == null ? new byte[0] : file);
			if (file != null) {
				Files.write(new File(folder, i + ".dat").toPath(), data);
			}
			CRC32 crc = new CRC32();
			crc.update(data);
			index.writeInt((int) crc.getValue());
		}
		for (Group group : groups) {
			index.writeInt(0);
		}
		for (Group group : groups) {
			index.writeShort(group.files() == null ? 0 : group.files().length);
		}
		for (Group group : groups) {
			for (int f = 0; group.files() != null && f < group.files().length; f++) {
				index.writeShort(f == 0 ? 0 : 1);
			}
		}
		for (Group group : groups) {
			for (int f = 0; group.files() != null && f < group.files().length; f++) {
				index.writeInt(0);
			}
		}
		Files.write(new File(root, "255/" + archive + ".dat").toPath(), container(bytes.toByteArray()));
	}
}
