package unnamed;

import net.runelite.rs.api.RSTexture;

/**
 * Stands in for the 3D renderer's texture. It decodes the texture definition (average colour,
 * flag, sprite file ids, animation) and answers what the provider asks. The renderer draws no
 * textures, so the pixels it hands out are the average colour, animated like the real texture.
 */
public class Texture extends HashLinkNode implements RSTexture {

	/** Average colour, packed HSL; the maps paint textured tiles with it. */
	int width;
	/** The definition's flag byte (set for textures with see-through texels). */
	boolean ready;
	/** Sprite file ids the texture is made of, in the sprite archive. */
	int[] fileIds;
	/** Animation direction: 0 still, 1 down, 2 left, 3 up, 4 right. */
	int state;
	/** Animation speed in texels per tick. */
	int speed;
	/** Set when the pixels were handed out since the last animation pass. */
	boolean stale;
	/** Loaded texels, or null until tryLoad succeeds. */
	int[] pixels;
	/** Side length of the loaded texels. */
	int size;

	Texture(Buffer buffer) {
		// The first short is the average colour, kept in width.
		this.width = buffer.readUnsignedShort(1595588603);
		this.ready = buffer.readUnsignedByte(-30) == 1;
		int count = buffer.readUnsignedByte(-30);
		// A count outside 1..4 leaves fileIds null and the rest unread; tryLoad then makes texels
		// without waiting on any file.
		if (count >= 1 && count <= 4) {
			this.fileIds = new int[count];
			for (int index = 0; index < count; ++index) {
				this.fileIds[index] = buffer.readUnsignedShort(1595588603);
			}
			if (count > 1) {
				// Per-layer blend settings (two bytes each), then one colour per layer: the
				// stand-in draws no layers, so they are read past.
				buffer.position += 2129811981 * (2 * (count - 1));
			}
			// position is kept multiplied, so each skip is scaled first; four bytes per file come
			// before the animation bytes.
			buffer.position += 2129811981 * (4 * count);
			this.state = buffer.readUnsignedByte(-30);
			this.speed = buffer.readUnsignedByte(-30);
		}
	}

	/**
	 * Makes the texels once every sprite file is present; mode is the side length.
	 */
	boolean tryLoad(double brightness, int mode, Archive indexStore) {
		if (this.fileIds != null) {
			for (int index = 0; index < this.fileIds.length; ++index) {
				// One missing file fails the whole load and makes no texels.
				if (!indexStore.tryLoadFile(this.fileIds[index], 0)) {
					return false;
				}
			}
		}
		this.size = mode;
		int rgb = SineTable.palette[this.width & 0xffff];
		// The palette's own brightness is adjusted by the provider's.
		int red = (int) (Math.pow((double) (rgb >> 16 & 255) / 256.0D, brightness) * 256.0D);
		int green = (int) (Math.pow((double) (rgb >> 8 & 255) / 256.0D, brightness) * 256.0D);
		int blue = (int) (Math.pow((double) (rgb & 255) / 256.0D, brightness) * 256.0D);
		this.pixels = new int[mode * mode];
		java.util.Arrays.fill(this.pixels, red << 16 | green << 8 | blue);
		return true;
	}

	/**
	 * Moves the texels along the animation direction by speed * time.
	 */
	void refresh(int time) {
		// floorMod by a size of 0 would throw.
		if (this.pixels == null || this.size == 0) {
			return;
		}
		int size = this.size;
		int shift = this.speed * time;
		int[] moved = new int[this.pixels.length];
		for (int y = 0; y < size; ++y) {
			for (int x = 0; x < size; ++x) {
				int fromX = x;
				int fromY = y;
				if (this.state == 1) {
					fromY = y - shift;
				} else if (this.state == 2) {
					fromX = x + shift;
				} else if (this.state == 3) {
					fromY = y + shift;
				} else if (this.state == 4) {
					fromX = x - shift;
				}
				// floorMod, not %, because the source can be negative: size 64, shift 70,
				// direction 4 and x 0 give -70, wrapped to 58.
				fromX = Math.floorMod(fromX, size);
				fromY = Math.floorMod(fromY, size);
				moved[y * size + x] = this.pixels[fromY * size + fromX];
			}
		}
		this.pixels = moved;
	}

	/**
	 * Drops the texels; the next fetch loads them again.
	 */
	void reset() {
		// size stays; tryLoad sets it again.
		this.pixels = null;
	}
}
