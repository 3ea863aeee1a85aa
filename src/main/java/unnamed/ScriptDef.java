package unnamed;

import net.runelite.rs.api.RSWidget;

/**
 * An interface component: its kind, geometry, scroll state, content (text, sprite, model, items),
 * ops and script handlers, and its children. Components are loaded per interface group into
 * EntryCache.tables; GameCanvas.lookupEntry finds one by its packed id (group << 16 | child).
 */
public class ScriptDef extends HashLinkNode implements RSWidget {

	/** The interface archive: one group per interface, one file per component. */
	static Archive archive;

	/** Decoded sprites of components, by sprite id. */
	static Cache primaryCache = new Cache(200);

	/** Built models of components, by model kind and id. */
	static Cache secondaryCache = new Cache(50);

	/** Loaded fonts of components, by font id. */
	static Cache tertiaryCache = new Cache(20);

	/** Sprite masks of components, by sprite id. */
	static Cache quaternaryCache = new Cache(8);

	/** Set when a component's content could not be loaded yet, so the tree is drawn again. */
	static boolean redrawMissing;

	/** The component's children, for components that hold dynamic children. */
	ScriptDef[] children;
}
