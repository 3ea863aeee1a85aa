package unnamed;

/**
 * A map element with a fixed element id and label: a plain object's icon, or an icon listed in
 * the map data. Its size is that of its element's icon sprite, 0 by 0 when there is none.
 */
public class ScriptEntry extends MapIcon {
	final int index;
	final ContextMenuEntry label;
	final int width;
	final int height;

	ScriptEntry(Location position, Location source, int elementId, ContextMenuEntry label) {
		super(position, source);
		// The field holds the element id times this constant and is read only through getFileId's
		// multiplier, so the two constants must change together.
		this.index = elementId * -1751522349;
		this.label = label;
		// The icon is looked up once, here. The size fields are final, so a later change to the
		// element's icon is not picked up.
		Overlay icon = SincResampler.getOrCreate(elementId, -13784565).loadIconVariant(false, (byte) 29);
		this.width = icon == null ? 0 : icon.width;
		this.height = icon == null ? 0 : icon.height;
	}

	@Override
	public int getFileId() {
		return this.index * -189436837;
	}

	@Override
	ContextMenuEntry getModelPrimary() {
		return this.label;
	}

	@Override
	int getOriginXLow() {
		return this.width;
	}

	@Override
	int getOriginY() {
		return this.height;
	}
}
