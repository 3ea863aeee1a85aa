package unnamed;

import java.util.ArrayList;
import java.util.IdentityHashMap;

/**
 * Stands in for the 3D renderer's scene. It draws nothing: it keeps what the region loader and
 * the game put on each tile (walls, wall decorations, floor decorations, objects, and for one
 * frame the actors and effects), answers what is on a tile and lets the loc updates swap their
 * renderables. Drawing a frame sets the camera's trig for the mouse picking test and lets every
 * renderable near the camera answer it, so that what the mouse points at is picked; actors also
 * take their models' heights from it.
 *
 * Tags are the packed ids HintRenderer builds; 0 means no tag.
 */
public class TileRenderer {

	/** Tiles around the camera whose contents take part in the picking test. */
	static final int DRAW_DISTANCE = 25;
	/** Objects one tile can hold. */
	static final int MAX_OBJECTS = 5;

	/** Sine and cosine of the camera's pitch and yaw in the last draw, for the picking test. */
	static int pitchSin;
	static int pitchCos;
	static int yawSin;
	static int yawCos;
	/** The visibility ramp the view was last laid out with, and its bounds and size. */
	static int[] ramp;
	static int rampMin;
	static int rampMax;
	static int rampWidth;
	static int rampHeight;

	/**
	 * Scene size; inScene bounds every tile access by these.
	 */
	int levels;
	int width;
	int length;
	/** Corner heights, [level][x][y], one more than the tiles each way. */
	int[][][] heights;

	LocEntry[][][] walls;
	/**
	 * The flag, height and orientation arrays are only overwritten by the next add; clear and the
	 * remove methods leave them as they are.
	 */
	int[][][] wallFlags;
	int[][][] wallHeights;
	/** The orientation bits of each wall's two edges, the second shifted left by 8. */
	int[][][] wallOrientations;
	FlagLookup[][][] wallDecorations;
	int[][][] decorationFlags;
	int[][][] decorationHeights;
	int[][][] decorationOrientations;
	int[][][] decorationOffsetX;
	int[][][] decorationOffsetY;
	GameState[][][] floorDecorations;
	int[][][] floorFlags;
	int[][][] floorHeights;
	/** The objects covering each tile; an object larger than a tile is on each of its tiles. */
	SpriteEntry[][][][] objects;
	/** For each object: level, x, y, size x, size y, height, orientation and flags. */
	IdentityHashMap<SpriteEntry, int[]> objectPlaces = new IdentityHashMap<SpriteEntry, int[]>();
	/** The pile of items lying on each tile: its top, middle and bottom renderables, null for none. */
	Entity3D[][][][] groundItems;
	long[][][] groundItemTags;
	int[][][] groundItemHeights;

	/** Actors and effects added for the coming frame; each with level, x, y, height, orientation. */
	ArrayList<Entity3D> entities = new ArrayList<Entity3D>();
	/**
	 * entityPlaces and entityTags run parallel to entities: one index is one entity.
	 */
	ArrayList<int[]> entityPlaces = new ArrayList<int[]>();
	ArrayList<Long> entityTags = new ArrayList<Long>();

	TileRenderer(int levels, int width, int length, int[][][] heights) {
		this.levels = levels;
		this.width = width;
		this.length = length;
		// Kept by reference, so later changes to the caller's heights show here.
		this.heights = heights;
		this.walls = new LocEntry[levels][width][length];
		this.wallFlags = new int[levels][width][length];
		this.wallHeights = new int[levels][width][length];
		this.wallOrientations = new int[levels][width][length];
		this.wallDecorations = new FlagLookup[levels][width][length];
		this.decorationFlags = new int[levels][width][length];
		this.decorationHeights = new int[levels][width][length];
		this.decorationOrientations = new int[levels][width][length];
		this.decorationOffsetX = new int[levels][width][length];
		this.decorationOffsetY = new int[levels][width][length];
		this.floorDecorations = new GameState[levels][width][length];
		this.floorFlags = new int[levels][width][length];
		this.floorHeights = new int[levels][width][length];
		this.objects = new SpriteEntry[levels][width][length][];
		this.groundItems = new Entity3D[levels][width][length][];
		this.groundItemTags = new long[levels][width][length];
		this.groundItemHeights = new int[levels][width][length];
	}

	private boolean inScene(int level, int x, int y) {
		// drawTile skips this check and relies on draw's clamped loops instead.
		return level >= 0 && level < this.levels && x >= 0 && x < this.width && y >= 0 && y < this.length;
	}

	/**
	 * Empties every tile.
	 */
	void clear() {
		for (int level = 0; level < this.levels; ++level) {
			for (int x = 0; x < this.width; ++x) {
				for (int y = 0; y < this.length; ++y) {
					this.walls[level][x][y] = null;
					this.wallDecorations[level][x][y] = null;
					this.floorDecorations[level][x][y] = null;
					this.objects[level][x][y] = null;
					this.groundItems[level][x][y] = null;
				}
			}
		}
		// Object places and the frame's entities go too, so no stale place outlives its object.
		this.objectPlaces.clear();
		this.clearEntities();
	}

	void addFloorDecoration(int level, int x, int y, int height, Entity3D renderable, long tag, int flags) {
		if (renderable == null || !this.inScene(level, x, y)) {
			return;
		}
		GameState decoration = new GameState();
		decoration.model = renderable;
		// Each kind's tag is stored times its own constant and read back times a paired one
		// (getFloorDecorationTag); change both together.
		decoration.tag = tag * 3935885520091053877L;
		this.floorDecorations[level][x][y] = decoration;
		this.floorFlags[level][x][y] = flags;
		this.floorHeights[level][x][y] = height;
	}

	/**
	 * Adds a wall. primary stands on the edge the orientation bits name; secondary, if any, on
	 * the second edge of a corner wall.
	 */
	void addWall(int level, int x, int y, int height, Entity3D primary, Entity3D secondary, int orientation, int orientation2, long tag, int flags) {
		// && binds first: a wall needs at least one renderable and a tile in the scene.
		if (primary == null && secondary == null || !this.inScene(level, x, y)) {
			return;
		}
		LocEntry wall = new LocEntry();
		wall.primary = primary;
		wall.secondary = secondary;
		wall.tag = tag * 9153227634108371047L;
		this.walls[level][x][y] = wall;
		this.wallFlags[level][x][y] = flags;
		this.wallHeights[level][x][y] = height;
		// orientation must stay below 256 or it runs into orientation2's bits.
		this.wallOrientations[level][x][y] = orientation | orientation2 << 8;
	}

	/**
	 * Adds a wall decoration, drawn offsetX and offsetY (model units) from the tile's centre.
	 */
	void addWallDecoration(int level, int x, int y, int height, Entity3D primary, Entity3D secondary, int orientation, int orientation2, int offsetX, int offsetY, long tag, int flags) {
		// A decoration needs a primary, because drawTile draws it unchecked.
		if (primary == null || !this.inScene(level, x, y)) {
			return;
		}
		FlagLookup decoration = new FlagLookup();
		decoration.primary = primary;
		decoration.secondary = secondary;
		decoration.tag = tag * -6940774698740398921L;
		this.wallDecorations[level][x][y] = decoration;
		this.decorationFlags[level][x][y] = flags;
		this.decorationHeights[level][x][y] = height;
		this.decorationOrientations[level][x][y] = orientation | orientation2 << 8;
		this.decorationOffsetX[level][x][y] = offsetX;
		this.decorationOffsetY[level][x][y] = offsetY;
	}

	/**
	 * Scales the offset of the tile's wall decoration by offset / 16: the wall the decoration
	 * hangs on is thicker or thinner than the usual 16.
	 */
	void setWallOffset(int level, int x, int y, int offset) {
		if (this.inScene(level, x, y) && this.wallDecorations[level][x][y] != null) {
			// Integer division, and each call scales the stored offset again: offset 8 twice turns
			// 40 into 20, then 10.
			this.decorationOffsetX[level][x][y] = this.decorationOffsetX[level][x][y] * offset / 16;
			this.decorationOffsetY[level][x][y] = this.decorationOffsetY[level][x][y] * offset / 16;
		}
	}

	/**
	 * Adds an object covering sizeX by sizeY tiles from x, y. False when it does not fit: it
	 * leaves the scene, or one of its tiles already holds as many objects as a tile can.
	 */
	boolean addObject(int level, int x, int y, int height, int sizeX, int sizeY, Entity3D renderable, int orientation, long tag, int flags) {
		// Testing both corners puts every covered tile in the scene.
		if (renderable == null || !this.inScene(level, x, y) || !this.inScene(level, x + sizeX - 1, y + sizeY - 1)) {
			return false;
		}
		// All tiles are checked before anything changes, so a refused object leaves the scene
		// untouched.
		for (int tileX = x; tileX < x + sizeX; ++tileX) {
			for (int tileY = y; tileY < y + sizeY; ++tileY) {
				SpriteEntry[] held = this.objects[level][tileX][tileY];
				if (held != null && held.length >= MAX_OBJECTS) {
					return false;
				}
			}
		}
		SpriteEntry object = new SpriteEntry();
		object.model = renderable;
		object.tag = tag * -7681898029996115681L;
		// Keyed by identity: each new entry gets its own place.
		this.objectPlaces.put(object, new int[] {level, x, y, sizeX, sizeY, height, orientation, flags});
		for (int tileX = x; tileX < x + sizeX; ++tileX) {
			for (int tileY = y; tileY < y + sizeY; ++tileY) {
				SpriteEntry[] held = this.objects[level][tileX][tileY];
				// Each tile's array grows by one and keeps insertion order; an empty tile is null,
				// not an empty array.
				SpriteEntry[] more = new SpriteEntry[held == null ? 1 : held.length + 1];
				if (held != null) {
					System.arraycopy(held, 0, more, 0, held.length);
				}
				more[more.length - 1] = object;
				this.objects[level][tileX][tileY] = more;
			}
		}
		return true;
	}

	void removeWall(int level, int x, int y) {
		if (this.inScene(level, x, y)) {
			this.walls[level][x][y] = null;
		}
	}

	void removeWallDecoration(int level, int x, int y) {
		if (this.inScene(level, x, y)) {
			this.wallDecorations[level][x][y] = null;
		}
	}

	void removeFloorDecoration(int level, int x, int y) {
		if (this.inScene(level, x, y)) {
			this.floorDecorations[level][x][y] = null;
		}
	}

	/**
	 * Puts the pile of items lying on tile x, y: the renderables of its top, middle and bottom
	 * stacks (the last two may be null), in place of the pile there before.
	 */
	void addGroundItems(int level, int x, int y, int height, Entity3D top, Entity3D middle, Entity3D bottom, long tag) {
		if (this.inScene(level, x, y) && top != null) {
			// Without a top nothing changes, and the previous pile stays.
			this.groundItems[level][x][y] = new Entity3D[] {top, middle, bottom};
			this.groundItemTags[level][x][y] = tag;
			this.groundItemHeights[level][x][y] = height;
		}
	}

	void removeGroundItems(int level, int x, int y) {
		if (this.inScene(level, x, y)) {
			this.groundItems[level][x][y] = null;
		}
	}

	/**
	 * Removes the object whose first tile is x, y from every tile it covers.
	 */
	void removeObject(int level, int x, int y) {
		// Only the first tile finds the object; x, y on a larger object's other tiles finds
		// nothing.
		SpriteEntry object = this.getSpriteEntry(level, x, y);
		if (object == null) {
			return;
		}
		int[] place = this.objectPlaces.remove(object);
		for (int tileX = place[1]; tileX < place[1] + place[3]; ++tileX) {
			for (int tileY = place[2]; tileY < place[2] + place[4]; ++tileY) {
				SpriteEntry[] held = this.objects[level][tileX][tileY];
				if (held == null) {
					continue;
				}
				int kept = 0;
				SpriteEntry[] rest = new SpriteEntry[held.length];
				for (SpriteEntry entry : held) {
					if (entry != object) {
						rest[kept++] = entry;
					}
				}
				// A tile left with no objects goes back to null, which getSpriteEntry and drawTile
				// read as empty.
				this.objects[level][tileX][tileY] = kept == 0 ? null : java.util.Arrays.copyOf(rest, kept);
			}
		}
	}

	LocEntry getLocEntry(int level, int x, int y) {
		return this.inScene(level, x, y) ? this.walls[level][x][y] : null;
	}

	FlagLookup getFlagLookup(int level, int x, int y) {
		return this.inScene(level, x, y) ? this.wallDecorations[level][x][y] : null;
	}

	GameState getGameState(int level, int x, int y) {
		return this.inScene(level, x, y) ? this.floorDecorations[level][x][y] : null;
	}

	/**
	 * The object whose first tile is x, y, or null.
	 */
	SpriteEntry getSpriteEntry(int level, int x, int y) {
		if (!this.inScene(level, x, y) || this.objects[level][x][y] == null) {
			return null;
		}
		for (SpriteEntry object : this.objects[level][x][y]) {
			int[] place = this.objectPlaces.get(object);
			if (place[1] == x && place[2] == y) {
				return object;
			}
		}
		return null;
	}

	long getWallTag(int level, int x, int y) {
		LocEntry wall = this.getLocEntry(level, x, y);
		// 0 stands for no wall, as it does for every tag here.
		return wall == null ? 0L : wall.tag * 7018407287880452951L;
	}

	long getWallDecorationTag(int level, int x, int y) {
		FlagLookup decoration = this.getFlagLookup(level, x, y);
		return decoration == null ? 0L : decoration.tag * 463073903231293703L;
	}

	long getObjectTag(int level, int x, int y) {
		SpriteEntry object = this.getSpriteEntry(level, x, y);
		return object == null ? 0L : object.tag * 2276908467403178719L;
	}

	long getFloorDecorationTag(int level, int x, int y) {
		GameState decoration = this.getGameState(level, x, y);
		return decoration == null ? 0L : decoration.tag * 3642112439868332829L;
	}

	/**
	 * The flags (placement type, rotation << 6, ...) the loc with this tag on the tile was added
	 * with, or -1 if no loc there has the tag.
	 */
	int getObjectConfig(int level, int x, int y, long tag) {
		if (!this.inScene(level, x, y)) {
			return -1;
		}
		// Checked as wall, wall decoration, floor decoration, then objects; the first kind whose
		// tag matches gives the flags.
		if (this.getWallTag(level, x, y) == tag) {
			return this.wallFlags[level][x][y];
		}
		if (this.getWallDecorationTag(level, x, y) == tag) {
			return this.decorationFlags[level][x][y];
		}
		if (this.getFloorDecorationTag(level, x, y) == tag) {
			return this.floorFlags[level][x][y];
		}
		if (this.objects[level][x][y] != null) {
			for (SpriteEntry object : this.objects[level][x][y]) {
				if (object.tag * 2276908467403178719L == tag) {
					// Index 7 of the place is the flags.
					return this.objectPlaces.get(object)[7];
				}
			}
		}
		return -1;
	}

	/**
	 * Adds an actor or effect at fine position x, y (128 to a tile) for the coming frame. size is
	 * its radius; moving tells whether it walks (neither changes what the stand-in keeps).
	 */
	void addEntity(int level, int x, int y, int height, int size, Entity3D entity, int orientation, long tag, boolean moving) {
		if (entity == null) {
			return;
		}
		// size and moving are not kept; the three lists get one entry each so their indexes stay
		// aligned.
		this.entities.add(entity);
		this.entityPlaces.add(new int[] {level, x, y, height, orientation});
		this.entityTags.add(tag);
	}

	/**
	 * As addEntity, for an actor spread over the tiles minX..maxX by minY..maxY (one taking part
	 * in a loc's animation).
	 */
	void queueMove(int level, int x, int y, int height, int size, Entity3D entity, int orientation, long tag, int minX, int minY, int maxX, int maxY) {
		// The tile bounds are not kept.
		this.addEntity(level, x, y, height, size, entity, orientation, tag, false);
	}

	/**
	 * Forgets the actors and effects of the frame drawn.
	 */
	void clearEntities() {
		// draw does not call this, so entities pile up until clear or the caller empties them.
		this.entities.clear();
		this.entityPlaces.clear();
		this.entityTags.clear();
	}

	/**
	 * Draws the scene from camera x, y (height) and z (fine units) at the given pitch and yaw,
	 * with the levels above plane left out. The stand-in sets the picking trig and lets each
	 * renderable near the camera take the picking test and its model's height.
	 */
	void draw(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int plane) {
		// Masking wraps any angle into 0..2047, the table index range used here.
		pitchSin = TrigTable.sinTable[pitch & 2047];
		pitchCos = TrigTable.cosTable[pitch & 2047];
		yawSin = TrigTable.sinTable[yaw & 2047];
		yawCos = TrigTable.cosTable[yaw & 2047];
		// 128 fine units to a tile; z is the ground axis that tile y follows.
		int tileX = cameraX >> 7;
		int tileY = cameraZ >> 7;
		// Static locs only matter for picking, so they are visited only while it is on.
		if (HintRenderer.active) {
			// Levels above plane are left out, as entities on them are below.
			for (int level = 0; level <= plane && level < this.levels; ++level) {
				// The window runs from 25 tiles below the camera's tile to 24 above, clipped to
				// the scene: 50 tiles at most each way.
				for (int x = Math.max(0, tileX - DRAW_DISTANCE); x < Math.min(this.width, tileX + DRAW_DISTANCE); ++x) {
					for (int y = Math.max(0, tileY - DRAW_DISTANCE); y < Math.min(this.length, tileY + DRAW_DISTANCE); ++y) {
						this.drawTile(level, x, y, cameraX, cameraY, cameraZ);
					}
				}
			}
		}
		for (int index = 0; index < this.entities.size(); ++index) {
			int[] place = this.entityPlaces.get(index);
			if (place[0] > plane) {
				continue;
			}
			// Positions are passed relative to the camera, as x, height, then ground y.
			this.entities.get(index).drawChild(place[4], pitchSin, pitchCos, yawSin, yawCos, place[1] - cameraX, place[3] - cameraY, place[2] - cameraZ, this.entityTags.get(index));
		}
	}

	private void drawTile(int level, int x, int y, int cameraX, int cameraY, int cameraZ) {
		// Tile centre: 64 fine units in from the tile's corner.
		int centreX = (x << 7) + 64 - cameraX;
		int centreY = (y << 7) + 64 - cameraZ;
		GameState floor = this.floorDecorations[level][x][y];
		if (floor != null) {
			floor.model.drawChild(0, pitchSin, pitchCos, yawSin, yawCos, centreX, this.floorHeights[level][x][y] - cameraY, centreY, floor.tag * 3642112439868332829L);
		}
		LocEntry wall = this.walls[level][x][y];
		if (wall != null) {
			long tag = wall.tag * 7018407287880452951L;
			if (wall.primary != null) {
				wall.primary.drawChild(0, pitchSin, pitchCos, yawSin, yawCos, centreX, this.wallHeights[level][x][y] - cameraY, centreY, tag);
			}
			if (wall.secondary != null) {
				wall.secondary.drawChild(0, pitchSin, pitchCos, yawSin, yawCos, centreX, this.wallHeights[level][x][y] - cameraY, centreY, tag);
			}
		}
		FlagLookup decoration = this.wallDecorations[level][x][y];
		if (decoration != null) {
			long tag = decoration.tag * 463073903231293703L;
			int drawX = centreX + this.decorationOffsetX[level][x][y];
			int drawY = centreY + this.decorationOffsetY[level][x][y];
			// The primary takes the offset; the secondary is drawn at the tile centre.
			decoration.primary.drawChild(0, pitchSin, pitchCos, yawSin, yawCos, drawX, this.decorationHeights[level][x][y] - cameraY, drawY, tag);
			if (decoration.secondary != null) {
				decoration.secondary.drawChild(0, pitchSin, pitchCos, yawSin, yawCos, centreX, this.decorationHeights[level][x][y] - cameraY, centreY, tag);
			}
		}
		if (this.groundItems[level][x][y] != null) {
			for (Entity3D item : this.groundItems[level][x][y]) {
				if (item != null) {
					// All three stacks share the pile's tag and height.
					item.drawChild(0, pitchSin, pitchCos, yawSin, yawCos, centreX, this.groundItemHeights[level][x][y] - cameraY, centreY, this.groundItemTags[level][x][y]);
				}
			}
		}
		if (this.objects[level][x][y] != null) {
			for (SpriteEntry object : this.objects[level][x][y]) {
				int[] place = this.objectPlaces.get(object);
				// An object is drawn once, from its first tile.
				if (place[1] != x || place[2] != y) {
					continue;
				}
				// An object's centre is its first tile's corner plus half its size: a 2 by 2
				// object at tile 10 is centred at 1280 + 128 = 1408, between tiles 10 and 11.
				int objectX = (x << 7) + (place[3] << 6) - cameraX;
				int objectY = (y << 7) + (place[4] << 6) - cameraZ;
				object.model.drawChild(place[6], pitchSin, pitchCos, yawSin, yawCos, objectX, place[5] - cameraY, objectY, object.tag * 2276908467403178719L);
			}
		}
	}

	/**
	 * Takes the visibility ramp (how far the view reaches at each pitch) and the view bounds and
	 * size it was made for.
	 */
	static void setRamp(int[] ramp, int min, int max, int width, int height) {
		// Kept by reference, not copied.
		TileRenderer.ramp = ramp;
		rampMin = min;
		rampMax = max;
		rampWidth = width;
		rampHeight = height;
	}
}
