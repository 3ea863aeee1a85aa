package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A world-map area: its id, names, origin, background colour and the sections that place blocks of
 * the world on its map. minX, maxX, minY and maxY bound, in 64-tile squares, the part of the map
 * the area covers; the sections grow them through RegionMap's clamp methods. Bounds are stored
 * encoded like the other int fields.
 */
public class MoveState {
	int minX;
	int maxX;
	int minY;
	int maxY;
	int id;
	String internalName;
	String name;
	Location origin;
	int backgroundColor;
	List sections;

	MoveState() {
		this.sections = new LinkedList();
		this.clearBounds();
	}

	/**
	 * An empty box: the first square or section taken in sets all four bounds.
	 */
	void clearBounds() {
		// min starts at the largest int and max at 0, so the first square taken in sets all four
		// bounds.
		this.minX = Integer.MAX_VALUE * 214069259;
		this.maxX = 0;
		this.minY = Integer.MAX_VALUE * 161562931;
		this.maxY = 0;
	}

	/**
	 * Reads the area header: internal and display name, origin (a packed Location), background
	 * colour and the sections, each a type byte (0 CollisionGrid, 1 CollisionMap, 2 Region, 3
	 * TileBounds) and its data. id is the file the header came from. The bounds are then those of
	 * the sections.
	 */
	void readBase(Buffer buffer, int id, int guard) {
		this.id = id;
		this.internalName = buffer.readString(1348853870);
		this.name = buffer.readString(1348853870);
		this.origin = new Location(buffer.readInt(562340943));
		this.backgroundColor = buffer.readInt(562340943);
		int count = buffer.readUnsignedByte(59);
		// Reading again replaces the sections and the bounds from any earlier read.
		this.sections = new LinkedList();
		this.clearBounds();
		for (int i = 0; i < count; i++) {
			RegionMap section;
			int type = buffer.readUnsignedByte(59);
			if (type == 0) {
				section = new CollisionGrid();
			} else if (type == 1) {
				section = new CollisionMap();
			} else if (type == 2) {
				section = new Region();
			} else if (type == 3) {
				section = new TileBounds();
			} else {
				// An unknown type stops the read, and the rest of the buffer is left unread.
				throw new IllegalStateException("" + type);
			}
			// The section is decoded before it widens the bounds, since clamping uses its decoded
			// extent.
			section.decode(buffer, (byte) 0);
			this.sections.add(section);
			section.clampWithFlag(this, 0);
		}
	}

	/**
	 * Takes the square (squareX, squareY) into the bounds.
	 */
	void takeInSquare(int squareX, int squareY) {
		// Each bound is compared decoded and stored encoded again.
		if (this.minX * 546610083 > squareX) {
			this.minX = squareX * 214069259;
		}
		if (this.maxX * 178341683 < squareX) {
			this.maxX = squareX * -2098197509;
		}
		if (this.minY * -1886608901 > squareY) {
			this.minY = squareY * 161562931;
		}
		if (this.maxY * -1084185477 < squareY) {
			this.maxY = squareY * -1207854413;
		}
	}

	/**
	 * Bounds that took in nothing become the square of the origin, so the map has one square.
	 */
	void finishLoad(int guard) {
		// Min above max, in either axis, means no section took anything in.
		if (this.minX * 546610083 > this.maxX * 178341683 || this.minY * -1886608901 > this.maxY * -1084185477) {
			this.clearBounds();
			// >> 6 turns a tile into its 64-tile square: origin x 3200 gives square 50.
			this.takeInSquare(this.origin.x * 2054727359 >> 6, this.origin.y * -1032758603 >> 6);
		}
	}

	int getMinX(int guard) {
		return this.minX * 546610083;
	}

	int getMaxX(int guard) {
		return this.maxX * 178341683;
	}

	int getMinY(int guard) {
		return this.minY * -1886608901;
	}

	int getMaxY(int guard) {
		return this.maxY * -1084185477;
	}

	int getBackgroundColor(int guard) {
		return this.backgroundColor;
	}

	String getName(byte guard) {
		return this.name;
	}

	/**
	 * The area's origin, the world tile the map opens on.
	 */
	Location getChild(int guard) {
		return this.origin;
	}

	int getIndex(int guard) {
		return this.id;
	}

	/**
	 * True when a section of this area holds the world tile (plane, x, y).
	 */
	boolean containsPoint(int plane, int x, int y, short guard) {
		Iterator iterator = this.sections.iterator();
		while (iterator.hasNext()) {
			RegionMap section = (RegionMap) iterator.next();
			// Sections are tried in the order they were read, and the first that holds the tile
			// wins.
			if (section.containsTile(plane, x, y, -327883108)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The map tile {x, y} on which the world tile (plane, x, y) is shown, or null when no section
	 * holds it.
	 */
	int[] getBoundsArray(int plane, int x, int y, int guard) {
		Iterator iterator = this.sections.iterator();
		while (iterator.hasNext()) {
			RegionMap section = (RegionMap) iterator.next();
			if (section.containsTile(plane, x, y, -327883108)) {
				return section.offsetFrom(plane, x, y, 0);
			}
		}
		return null;
	}

	/**
	 * The world tile shown on map tile (x, y), or null when no section draws there.
	 */
	Location findRegion(int x, int y, short guard) {
		Iterator iterator = this.sections.iterator();
		while (iterator.hasNext()) {
			RegionMap section = (RegionMap) iterator.next();
			// As in containsPoint, the earliest section drawing there wins.
			if (section.isTileInside(x, y, 0)) {
				return section.findTile(x, y, 0);
			}
		}
		return null;
	}
}
