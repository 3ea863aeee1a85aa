package unnamed;

/**
 * An element on the world map: an icon with an optional label. position is the world tile the
 * element stands for and source the map tile it is drawn on; screenX and screenY are where it was
 * last drawn. Subclasses give the element id (an ItemDefinition id, -1 for none), the label and
 * the icon's size, each under several names.
 */
public abstract class MapIcon {
	/**
	 * The update server's master index, a CRC and a version for each archive; each DataReceiver
	 * reads its own pair from it.
	 */
	static Buffer indexBuffer;
	Location position;
	Location source;
	int screenX;
	int screenY;

	MapIcon(Location position, Location source) {
		this.position = position;
		this.source = source;
	}

	/**
	 * The element id, under each of its names; the other names lead to the first unless a
	 * subclass gives its own.
	 */
	public abstract int getFileId();

	/**
	 * Each other name leads back to getFileId unless a subclass overrides it.
	 */
	public int getFileIdScaled() {
		return this.getFileId();
	}

	public int getFileIdWithMode(byte mode) {
		return this.getFileId();
	}

	/**
	 * The label, under each of its names.
	 */
	abstract ContextMenuEntry getModelPrimary();

	ContextMenuEntry getModelSecondary() {
		return this.getModelPrimary();
	}

	ContextMenuEntry getModelTertiary() {
		return this.getModelPrimary();
	}

	ContextMenuEntry getModelQuaternary() {
		return this.getModelPrimary();
	}

	ContextMenuEntry getModelAt(int currentX) {
		return this.getModelPrimary();
	}

	/**
	 * The icon's width, under each of its names.
	 */
	abstract int getOriginXLow();

	int getOriginXScaled() {
		return this.getOriginXLow();
	}

	int getOriginXHigh() {
		return this.getOriginXLow();
	}

	int getOriginXMid() {
		return this.getOriginXLow();
	}

	int getOriginXMid2() {
		return this.getOriginXLow();
	}

	int getOriginXAt(int currentX) {
		return this.getOriginXLow();
	}

	/**
	 * The icon's height, under each of its names.
	 */
	abstract int getOriginY();

	int getOriginYAt(int index) {
		return this.getOriginY();
	}

	int getOriginYScaled() {
		return this.getOriginY();
	}

	int getOriginYMid() {
		return this.getOriginY();
	}

	/**
	 * Only an element with an element id is drawn, listed or hit.
	 */
	boolean isVisible(byte guard) {
		// A negative id such as -1 means there is no element, so the element is hidden.
		return this.getFileIdWithMode(guard) >= 0;
	}

	/**
	 * The category of the element's definition, which groups icons for flashing.
	 */
	int getCategory(byte guard) {
		// The id must be a definition id, so call this only when isVisible holds.
		return SincResampler.getOrCreate(this.getFileIdWithMode(guard), -13784565).variant * 1937119401;
	}

	/**
	 * True when screen point (x, y) falls on the icon as last drawn, centred on screenX, screenY.
	 */
	boolean containsTile(int x, int y, int guard) {
		// The icon is centred on screenX. For example, width 15 at screenX 100 gives left = 100 -
		// 7 = 93, and it covers 93 to 107. Halving rounds down on odd sizes.
		int left = this.screenX * -744946711 - this.getOriginXLow() / 2;
		int top = this.screenY * 1215104535 - this.getOriginY() / 2;
		// The right and bottom edges are exclusive.
		return x >= left && x < left + this.getOriginXLow() && y >= top && y < top + this.getOriginY();
	}
}
