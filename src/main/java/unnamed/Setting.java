package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The world map as the client holds it (SceneLoader.sceneStream): the map areas listed in the
 * world-map archive, the area on show and its WorldMap, the map tile the view centres on and the
 * one it is moving to, the zoom, the elements and categories that flash or are hidden, and the
 * pointer over the map. Map tiles are the coordinates an area's sections map world tiles onto.
 * Widgets of content type 1400 show the map and 1401 its overview; script opcodes 6600 to 6640
 * drive it. The WorldMap and its MapSquares do the drawing.
 */
public class Setting {
	/**
	 * Zoom in hundredths of a pixel per tile: 400 draws a 64-tile square 256 pixels wide. The
	 * WorldMap keeps it within 1 to 8 pixels a tile.
	 */
	static final int DEFAULT_ZOOM = 400;
	/**
	 * Client cycles in one flash: a flashing icon is ringed during the first half of each.
	 */
	static final int DEFAULT_FLASH_PERIOD = 30;
	/**
	 * Flashes a flash request lasts; 0 keeps it flashing until it is stopped.
	 */
	static final int DEFAULT_FLASH_LOOPS = 0;

	/** The world-map archive: one file per area in each of the ArchiveId groups. */
	final Archive dataArchive;
	/** The map-square tile files, passed on to the WorldMap. */
	final Archive mapArchive;
	/** The map-square terrain images, passed on to the WorldMap. */
	final Archive iconArchive;
	/** The map-scene sprites, passed on to the WorldMap. */
	final Slot[] tileSources;
	/** Label fonts by Tier, passed on to the WorldMap. */
	final HashMap fonts;
	/** Every area, by id. */
	final HashMap areas;
	/** Follows the area's files in dataArchive until all are here. */
	final ResourceLoader loader;
	/**
	 * The area on show: null until one is shown. show() replaces it only with a different area.
	 */
	MoveState area;
	WorldMap worldMap;
	int centreX;
	int centreY;
	/** The map tile the view moves to, a step each frame; -1 when it is not moving. */
	int targetX;
	int targetY;
	int zoom;
	/** Element ids and categories that flash. */
	final HashSet flashElements;
	final HashSet flashCategories;
	boolean flashEnabled;
	int flashPeriod;
	int flashLoops;
	/** The client cycle the running flash began on, -1 before it begins. */
	int flashStart;
	/** Cycles into the running flash, counted from 1; 0 when nothing flashes. */
	int flashCycle;
	/** Element ids and categories that are not drawn, and whether no element is. */
	final HashSet hiddenElements;
	final HashSet hiddenCategories;
	boolean elementsHidden;
	/** The element under the pointer, or null. */
	MapIcon hovered;
	/** The pointer over the map, or -1 when it is elsewhere. */
	int pointerX;
	int pointerY;
	/**
	 * Where the drag began and the centre at that moment. The view is placed from these each frame
	 * rather than moved step by step, so rounding does not build up.
	 */
	boolean dragging;
	int dragX;
	int dragY;
	int dragCentreX;
	int dragCentreY;
	/** Walks the elements for getIcon and getIconAt. */
	Iterator iconIterator;
	/** Set by the "showcoord" command: the world tile under the pointer is written on the map. */
	boolean showCoordinates;

	/**
	 * Reads the header of every area in dataArchive, which must be loaded by now. The other
	 * arguments are what each area's WorldMap draws with.
	 */
	Setting(Archive dataArchive, Archive mapArchive, Archive iconArchive, Slot[] tileSources, HashMap fonts) {
		this.dataArchive = dataArchive;
		this.mapArchive = mapArchive;
		this.iconArchive = iconArchive;
		this.tileSources = tileSources;
		this.fonts = fonts;
		this.areas = new HashMap();
		this.loader = new ResourceLoader(dataArchive);
		this.targetX = -1;
		this.targetY = -1;
		this.zoom = DEFAULT_ZOOM;
		this.flashElements = new HashSet();
		this.flashCategories = new HashSet();
		this.flashEnabled = true;
		this.flashPeriod = DEFAULT_FLASH_PERIOD;
		this.flashLoops = DEFAULT_FLASH_LOOPS;
		this.flashStart = -1;
		this.hiddenElements = new HashSet();
		this.hiddenCategories = new HashSet();
		this.pointerX = -1;
		this.pointerY = -1;
		// With no group or no file list, the map has no areas. A file that cannot be read is
		// skipped.
		int group = dataArchive.getGroupId(ArchiveId.MAP_SQUARES.groupName, 0);
		int[] files = group < 0 ? null : dataArchive.getFileIds(group, (byte) 0);
		if (files == null) {
			return;
		}
		for (int file : files) {
			byte[] data = dataArchive.getFile(group, file, 0);
			if (data == null) {
				continue;
			}
			MoveState header = new MoveState();
			header.readBase(new Buffer(data), file, 0);
			header.finishLoad(0);
			// Areas are keyed by the id the header carries. A later file with the same id replaces
			// the earlier one.
			this.areas.put(header.getIndex(0), header);
		}
	}

	/**
	 * The area with the given id, or null.
	 */
	MoveState getEntry(int id, int guard) {
		return (MoveState) this.areas.get(id);
	}

	MoveState getState(int id, int guard) {
		return this.getEntry(id, guard);
	}

	/**
	 * The area on show, or null.
	 */
	MoveState getSprite(int guard) {
		return this.area;
	}

	/**
	 * The id of the area on show, or -1.
	 */
	int getState(byte guard) {
		return this.area == null ? -1 : this.area.getIndex(0);
	}

	/**
	 * An area holding world tile (plane, x, y), the area on show first; null when none does.
	 */
	MoveState findEntry(int plane, int x, int y, int guard) {
		// The area on show is tried first, so a tile held by several areas keeps the current one.
		// Otherwise HashMap order decides.
		if (this.area != null && this.area.containsPoint(plane, x, y, (short) 0)) {
			return this.area;
		}
		for (Object value : this.areas.values()) {
			MoveState candidate = (MoveState) value;
			if (candidate.containsPoint(plane, x, y, (short) 0)) {
				return candidate;
			}
		}
		return null;
	}

	/**
	 * Puts an area on show and starts loading its map; the view stays where it was until moved.
	 */
	void show(MoveState next) {
		if (next == this.area) {
			return;
		}
		this.area = next;
		// Each area gets a new WorldMap, so getStatus reads 1 until loadMap finishes again.
		this.worldMap = new WorldMap(this.tileSources, this.fonts, this.mapArchive, this.iconArchive);
		this.loader.setPath(next.internalName);
		this.targetX = -1;
		this.targetY = -1;
		// These refer to elements of the previous map.
		this.hovered = null;
		this.iconIterator = null;
	}

	/**
	 * Shows the area with the given id, centred on its origin.
	 */
	void select(int id, int guard) {
		MoveState next = this.getEntry(id, guard);
		if (next == null) {
			return;
		}
		this.show(next);
		Location origin = next.getChild(0);
		// Location fields are stored encoded and are read through these multipliers, as throughout
		// this class.
		this.centreOn(origin.plane * 562826067, origin.x * 2054727359, origin.y * -1032758603, true);
	}

	/**
	 * Centres on the map tile that shows world tile (plane, x, y) in the area on show; a tile no
	 * section holds is taken as a map tile.
	 */
	void centreOn(int plane, int x, int y, boolean instant) {
		// area must be set. Every caller either shows one first or checks it.
		int[] tile = this.area.getBoundsArray(plane, x, y, 0);
		if (tile != null) {
			x = tile[0];
			y = tile[1];
		}
		if (instant) {
			this.setPosition(x, y, 0);
		} else {
			this.setTarget(x, y, (byte) 0);
		}
	}

	/**
	 * Shows the area holding world tile (plane, x, y) and centres on it, at once or by moving
	 * there. Nothing changes when no area holds the tile.
	 */
	void moveCamera(int plane, int x, int y, boolean instant, int guard) {
		MoveState next = this.findEntry(plane, x, y, 0);
		if (next == null) {
			return;
		}
		this.show(next);
		this.centreOn(plane, x, y, instant);
	}

	/**
	 * Shows area next and moves the view to target. When the area changes, the move starts from
	 * current (the player's tile) if the area holds it.
	 */
	void start(MoveState next, Location current, Location target, boolean instant, int guard) {
		if (next == null) {
			return;
		}
		if (next != this.area) {
			this.show(next);
			// Jumping to the player's tile first makes the slide towards target start there rather
			// than at the old area's centre.
			if (next.containsPoint(current.plane * 562826067, current.x * 2054727359, current.y * -1032758603, (short) 0)) {
				this.centreOn(current.plane * 562826067, current.x * 2054727359, current.y * -1032758603, true);
			}
		}
		// This runs whether or not the area changed.
		this.centreOn(target.plane * 562826067, target.x * 2054727359, target.y * -1032758603, instant);
	}

	/**
	 * Centres at once on world tile (plane, x, y) of the area on show, when it holds the tile.
	 */
	void setArea(int plane, int x, int y, int guard) {
		if (this.area != null && this.area.containsPoint(plane, x, y, (short) 0)) {
			this.centreOn(plane, x, y, true);
		}
	}

	/**
	 * Moves to world tile (plane, x, y) of the area on show, when it holds the tile.
	 */
	void setRect(int plane, int x, int y, byte guard) {
		if (this.area != null && this.area.containsPoint(plane, x, y, (short) 0)) {
			this.centreOn(plane, x, y, false);
		}
	}

	/**
	 * Centres at once on map tile (x, y), kept within the area's squares.
	 */
	void setPosition(int x, int y, int guard) {
		this.centreX = this.clampX(x);
		this.centreY = this.clampY(y);
		// An instant move cancels any slide in progress.
		this.targetX = -1;
		this.targetY = -1;
	}

	/**
	 * Moves to map tile (x, y), kept within the area's squares, a step each frame.
	 */
	void setTarget(int x, int y, byte guard) {
		this.targetX = this.clampX(x);
		this.targetY = this.clampY(y);
	}

	int clampX(int x) {
		if (this.area == null) {
			return x;
		}
		// Squares are 64 tiles wide. Squares 10 to 12 keep x within 640 to 12 * 64 + 63 = 831.
		return Math.max(this.area.getMinX(0) * 64, Math.min(this.area.getMaxX(0) * 64 + 63, x));
	}

	int clampY(int y) {
		if (this.area == null) {
			return y;
		}
		return Math.max(this.area.getMinY(0) * 64, Math.min(this.area.getMaxY(0) * 64 + 63, y));
	}

	/**
	 * The map tile the view centres on: x, then y.
	 */
	int getMode(int guard) {
		return this.centreX;
	}

	int getSlot(byte guard) {
		return this.centreY;
	}

	/**
	 * The map tile the view is moving to, or null when it is not moving.
	 */
	Location getTarget(int guard) {
		// Every line that clears the target clears both coordinates together.
		if (this.targetX == -1) {
			return null;
		}
		return new Location(0, this.targetX, this.targetY);
	}

	/**
	 * The zoom in hundredths of a pixel per tile.
	 */
	int getCount(int guard) {
		return this.zoom;
	}

	void setZoom(int zoom, int guard) {
		this.zoom = zoom;
	}

	/**
	 * Pixels per tile, as the WorldMap draws (through client.getRenderOverview_2()).
	 */
	float getWorldMapZoom() {
		if (this.worldMap == null) {
			return this.zoom / 100.0F;
		}
		// Only the WorldMap clamps the zoom. Before one exists the value passes straight through,
		// so 400 gives 4.0.
		return this.worldMap.clampZoom(this.zoom, 100);
	}

	/**
	 * 0 with no area on show, 1 while its map loads, 2 once it has loaded.
	 */
	int getStatus(byte guard) {
		if (this.worldMap == null) {
			return 0;
		}
		return this.worldMap.hasLoaded(0) ? 2 : 1;
	}

	/**
	 * How far the area's files have arrived, in percent.
	 */
	int getProgress(int guard) {
		return this.area == null ? 0 : this.loader.getProgress();
	}

	/**
	 * Loads the map on show once its files are here; true when it is loaded.
	 */
	boolean loadMap() {
		if (this.worldMap == null) {
			return false;
		}
		// Files are polled only until the load starts. After that, calls just report hasLoaded.
		if (!this.worldMap.loadStarted) {
			this.loader.poll();
			if (this.loader.isLoaded()) {
				this.worldMap.load(this.dataArchive, this.area.internalName, client.membersWorld, (short) 0);
			}
		}
		return this.worldMap.hasLoaded(0);
	}

	/**
	 * Flashes every element with this element id.
	 */
	void activate(int elementId, int guard) {
		this.flashElements.add(elementId);
		// Clearing flashStart restarts the count, so the request gets its full flashLoops.
		this.flashStart = -1;
	}

	/**
	 * Flashes every element of this category.
	 */
	void setLayer(int category, int guard) {
		this.flashCategories.add(category);
		this.flashStart = -1;
	}

	/**
	 * True while a flash runs.
	 */
	boolean isActive(int guard) {
		return this.flashCycle > 0;
	}

	/**
	 * Stops the flashing of elements by id.
	 */
	void resetView(int guard) {
		this.flashElements.clear();
	}

	/**
	 * Stops the flashing of categories.
	 */
	void clearSelection(int guard) {
		this.flashCategories.clear();
	}

	/**
	 * Whether flashes are shown at all.
	 */
	void setEnabled(boolean enabled, int guard) {
		this.flashEnabled = enabled;
	}

	/**
	 * How many flashes a flash request lasts, 0 for no end.
	 */
	void setMode(int loops, byte guard) {
		this.flashLoops = loops;
	}

	/**
	 * The length of one flash in client cycles.
	 */
	void setFlag(int period, byte guard) {
		// A period of 0 would make flashLoops * flashPeriod 0 and end every counted flash on its
		// first cycle.
		this.flashPeriod = Math.max(1, period);
	}

	/**
	 * This restores only the loop count and period. The flash and hide sets are kept.
	 */
	void reset(byte guard) {
		this.flashLoops = DEFAULT_FLASH_LOOPS;
		this.flashPeriod = DEFAULT_FLASH_PERIOD;
	}

	/**
	 * Advances the flash to client cycle cycle, ending it after flashLoops flashes.
	 */
	void updateFlash(int cycle) {
		// Counters go back to 0 so isActive reads false and the next request starts fresh.
		if (!this.flashEnabled || this.flashElements.isEmpty() && this.flashCategories.isEmpty()) {
			this.flashStart = -1;
			this.flashCycle = 0;
			return;
		}
		if (this.flashStart < 0) {
			this.flashStart = cycle;
		}
		// Worked example: a flash starting on cycle 100 reads 1 there. With 2 loops of 30 cycles
		// it ends when it reaches 61, on cycle 160.
		this.flashCycle = cycle - this.flashStart + 1;
		if (this.flashLoops > 0 && this.flashCycle > this.flashLoops * this.flashPeriod) {
			this.flashElements.clear();
			this.flashCategories.clear();
			this.flashStart = -1;
			this.flashCycle = 0;
		}
	}

	/**
	 * Hides every element when muted.
	 */
	void setMuted(boolean muted, int guard) {
		this.elementsHidden = muted;
	}

	/**
	 * True when elements are shown.
	 */
	boolean hasFocus(byte guard) {
		return !this.elementsHidden;
	}

	/**
	 * Shows or hides the elements with this element id.
	 */
	void setVisible(int elementId, boolean visible, short guard) {
		if (visible) {
			this.hiddenElements.remove(elementId);
		} else {
			this.hiddenElements.add(elementId);
		}
	}

	/**
	 * Only the id set is checked here. Hidden categories and elementsHidden are not.
	 */
	boolean isVisible(int elementId, short guard) {
		return !this.hiddenElements.contains(elementId);
	}

	/**
	 * Shows or hides the elements of this category.
	 */
	void setHighlight(int category, boolean visible, int guard) {
		if (visible) {
			this.hiddenCategories.remove(category);
		} else {
			this.hiddenCategories.add(category);
		}
	}

	/**
	 * True when the element under the pointer has this element id.
	 */
	boolean isHovered(int elementId, byte guard) {
		return this.hovered != null && this.hovered.getFileIdWithMode((byte) 0) == elementId;
	}

	/**
	 * The visible elements of the map on show, by category; empty while it is not loaded.
	 */
	HashMap elements() {
		if (this.worldMap == null || !this.worldMap.hasLoaded(0)) {
			// A fresh empty map is returned, so callers iterate without a null check.
			return new HashMap();
		}
		return this.worldMap.getPlaneIcons(0);
	}

	/**
	 * Adds the element ids of the given categories' elements to ids.
	 */
	void addIdsOf(HashMap elements, HashSet categories, HashSet ids) {
		for (Object category : categories) {
			List list = (List) elements.get(category);
			if (list == null) {
				continue;
			}
			for (Object element : list) {
				// Ids repeated across elements collapse into one entry of the set.
				ids.add(((MapIcon) element).getFileIdWithMode((byte) 0));
			}
		}
	}

	/**
	 * Starts a walk over the elements of the map on show and returns the first, or null.
	 */
	MapIcon getIcon(int guard) {
		// The walk covers a list built here, so it spans every category. Its contents are fixed
		// when the walk starts.
		List all = new LinkedList();
		for (Object list : this.elements().values()) {
			all.addAll((List) list);
		}
		this.iconIterator = all.iterator();
		return this.getIconAt(guard);
	}

	/**
	 * The next element of the walk getIcon started, or null at its end.
	 */
	MapIcon getIconAt(int guard) {
		if (this.iconIterator == null || !this.iconIterator.hasNext()) {
			return null;
		}
		return (MapIcon) this.iconIterator.next();
	}

	/**
	 * The world tile of the element with this element id nearest to from, or null when the map
	 * on show has none.
	 */
	Location findLocation(int elementId, Location from, int guard) {
		Location nearest = null;
		// Distances are squared in long so that large offsets do not overflow int. Plane is
		// ignored. On a tie, the first element found is kept.
		long best = Long.MAX_VALUE;
		for (Object list : this.elements().values()) {
			for (Object value : (List) list) {
				MapIcon element = (MapIcon) value;
				if (element.getFileIdWithMode((byte) 0) != elementId) {
					continue;
				}
				long dx = element.position.x * 2054727359 - from.x * 2054727359;
				long dy = element.position.y * -1032758603 - from.y * -1032758603;
				if (dx * dx + dy * dy < best) {
					best = dx * dx + dy * dy;
					nearest = element.position;
				}
			}
		}
		return nearest;
	}

	/**
	 * The player's world tile.
	 */
	static Location playerTile() {
		int plane = 1984702959 * RegionBounds.pendingCount;
		// Scene x and y are shifted right by 7 before being added to the base: a scene x of 6400
		// adds 50 tiles.
		int x = -369406041 * SceneConstants.counter + (SceneConstants.loader.x * -1124819045 >> 7);
		int y = -2101282847 * GameFlags.baseY + (SceneConstants.loader.y * 682054857 >> 7);
		return new Location(plane, x, y);
	}

	/**
	 * Draws the map into (x, y, width, height): its squares, then its elements, flashing ones
	 * ringed. With no area on show it opens on the player's; while the map loads it shows how far
	 * its files have come.
	 */
	void drawOverlay(int x, int y, int width, int height, int cycle, int guard) {
		// If no area holds the player's tile, area stays null and this is tried again on every
		// draw.
		if (this.area == null && SceneConstants.loader != null) {
			Location player = playerTile();
			this.moveCamera(player.plane * 562826067, player.x * 2054727359, player.y * -1032758603, true, 0);
		}
		int[] clip = new int[4];
		// The clip is restored on both return paths.
		RenderState.saveClip(clip);
		RenderState.restrictClip(x, y, x + width, y + height);
		RenderState.fillRect(x, y, width, height, this.area == null ? 0 : this.area.getBackgroundColor(0));
		if (!this.loadMap()) {
			// a bar of 200 by 10 pixels fills with the progress
			RenderState.drawRect(x + width / 2 - 101, y + height / 2 - 6, 202, 12, 0xffffff);
			RenderState.fillRect(x + width / 2 - 100, y + height / 2 - 5, 2 * this.getProgress(0), 10, 0xffffff);
			RenderState.restoreClip(clip);
			return;
		}
		// The slide and the flash are advanced before drawing, so this frame shows them.
		this.step();
		this.updateFlash(cycle);
		float pixels = this.getWorldMapZoom();
		// Worked example: 512 pixels at 4.0 pixels a tile span 128 tiles.
		int tilesWide = (int) (width / pixels);
		int tilesHigh = (int) (height / pixels);
		// Half the span is taken from the centre: centre 3200 with 128 tiles gives 3136, less the
		// WorldMap's surface offset, which both draw calls take.
		int left = this.centreX - tilesWide / 2 - this.worldMap.getSurfaceOffsetX();
		int bottom = this.centreY - tilesHigh / 2 - this.worldMap.getSurfaceOffsetY();
		this.worldMap.drawMapFull(left, bottom, left + tilesWide, bottom + tilesHigh, x, y, x + width, y + height);
		HashMap elements = this.elements();
		HashSet flashing = new HashSet(this.flashElements);
		this.addIdsOf(elements, this.flashCategories, flashing);
		HashSet hidden = new HashSet(this.hiddenElements);
		// When muted, every category present is hidden, not only those in hiddenCategories.
		this.addIdsOf(elements, this.elementsHidden ? new HashSet(elements.keySet()) : this.hiddenCategories, hidden);
		if (this.flashCycle > 0) {
			// While a flash runs, the flashing elements join the hidden set and are also passed on
			// separately as the flashing set.
			hidden.addAll(flashing);
		}
		this.worldMap.drawSquares(left, bottom, left + tilesWide, bottom + tilesHigh, x, y, x + width, y + height, hidden,
				this.flashCycle > 0 ? flashing : null, this.flashCycle, this.flashPeriod, false, -1410717760);
		if (this.showCoordinates && this.pointerX >= 0) {
			// This inverts the draw mapping: the pointer offset is divided by pixels per tile,
			// with y measured up from the bottom edge.
			Location tile = this.area.findRegion(left + this.worldMap.getSurfaceOffsetX() + (int) ((this.pointerX - x) / pixels),
					bottom + this.worldMap.getSurfaceOffsetY() + (int) ((y + height - this.pointerY) / pixels), (short) 0);
			Canvas2 font = (Canvas2) this.fonts.get(Tier.TIER_B);
			if (tile != null && font != null) {
				font.drawLeft(tile.formatCoords(",", 0), x + 3, y + font.lineHeight + 3, 0xffff00, 0);
			}
		}
		RenderState.restoreClip(clip);
	}

	/**
	 * Moves the view an eighth of the way to its target, at least a tile, until it is there.
	 */
	void step() {
		if (this.targetX == -1) {
			return;
		}
		int dx = this.targetX - this.centreX;
		int dy = this.targetY - this.centreY;
		// The step is an eighth of the gap, or one tile when that rounds to 0. A gap of 20 moves
		// 2, 5 moves 1, -3 moves -1. A step never exceeds the gap, so the view stops exactly on
		// the target.
		this.centreX += dx / 8 != 0 ? dx / 8 : Integer.signum(dx);
		this.centreY += dy / 8 != 0 ? dy / 8 : Integer.signum(dy);
		if (this.centreX == this.targetX && this.centreY == this.targetY) {
			this.targetX = -1;
			this.targetY = -1;
		}
	}

	/**
	 * Draws the overview into (x, y, width, height): the whole map's overview image, dots for the
	 * flashing categories, and a frame round the part the map shows.
	 */
	void drawPanel(int x, int y, int width, int height, int guard) {
		int[] clip = new int[4];
		RenderState.saveClip(clip);
		RenderState.restrictClip(x, y, x + width, y + height);
		RenderState.fillRect(x, y, width, height, this.area == null ? 0 : this.area.getBackgroundColor(0));
		if (this.loadMap()) {
			this.updateFlash(1080568465 * client.cycle);
			this.worldMap.drawIcons(x, y, width, height, this.flashCategories, this.flashCycle, this.flashPeriod, (byte) 0);
			// Both are divisors in the frame below. Worked example: a 1000-tile map in a 200-pixel
			// overview draws 128 tiles as 25 pixels.
			int mapWidth = -2004318801 * this.worldMap.width;
			int mapHeight = this.worldMap.height * 52515237;
			float pixels = this.getWorldMapZoom();
			// the part of the map a 1400 widget as large as this one shows
			int tilesWide = (int) (width / pixels);
			int tilesHigh = (int) (height / pixels);
			int left = this.centreX - tilesWide / 2 - this.worldMap.getSurfaceOffsetX();
			// Map y runs up, so the top edge is centre plus half the span, and the frame's y is
			// flipped from the bottom of the overview.
			int top = this.centreY + tilesHigh / 2 - this.worldMap.getSurfaceOffsetY();
			RenderState.drawRect(x + width * left / mapWidth, y + height - height * top / mapHeight, width * tilesWide / mapWidth,
					height * tilesHigh / mapHeight, 0xff0000);
		}
		RenderState.restoreClip(clip);
	}

	/**
	 * Keeps the pointer's place over the map at (x, y, width, height), -1 when it is elsewhere.
	 */
	void updateHover(int mouseX, int mouseY, boolean over, int x, int y, int width, int height, int guard) {
		if (over) {
			this.pointerX = mouseX;
			this.pointerY = mouseY;
		} else {
			this.pointerX = -1;
			this.pointerY = -1;
			this.hovered = null;
		}
	}

	/**
	 * Finds the element under the pointer on the map drawn at (x, y, width, height).
	 */
	void handleHover(int x, int y, int width, int height, int mouseX, int mouseY, byte guard) {
		// Cleared first, so a lookup that finds nothing leaves no stale hover.
		this.hovered = null;
		if (this.worldMap == null || !this.worldMap.hasLoaded(0)) {
			return;
		}
		float pixels = this.getWorldMapZoom();
		int tilesWide = (int) (width / pixels);
		int tilesHigh = (int) (height / pixels);
		int left = this.centreX - tilesWide / 2 - this.worldMap.getSurfaceOffsetX();
		int bottom = this.centreY - tilesHigh / 2 - this.worldMap.getSurfaceOffsetY();
		List found = this.worldMap.collectIcons(left, bottom, left + tilesWide, bottom + tilesHigh, x, y, width, height, mouseX, mouseY, 642627718);
		if (!found.isEmpty()) {
			this.hovered = (MapIcon) found.get(0);
		}
	}

	/**
	 * Drags the map: a press inside starts a drag, and while the button stays held inside the
	 * view follows the pointer.
	 */
	void handleMouseButtons(int mouseX, int mouseY, boolean held, boolean pressed, int guard) {
		if (pressed) {
			// A press records the anchor and cancels any slide in progress.
			this.dragging = true;
			this.dragX = mouseX;
			this.dragY = mouseY;
			this.dragCentreX = this.centreX;
			this.dragCentreY = this.centreY;
			this.targetX = -1;
			this.targetY = -1;
		} else if (this.dragging && held) {
			// Worked example: dragging 40 pixels right at 4 pixels a tile puts the centre 10 tiles
			// left of where the drag began.
			float pixels = this.getWorldMapZoom();
			// screen y runs down and map y up
			this.setPosition(this.dragCentreX - (int) ((mouseX - this.dragX) / pixels), this.dragCentreY + (int) ((mouseY - this.dragY) / pixels), 0);
		} else {
			// Any call without the button held ends the drag. Only a new press starts another.
			this.dragging = false;
		}
	}
}
