package unnamed;

/**
 * Lays out what a layer component holds.
 */
public class LayoutTree {

	/**
	 * Lays out the children of layer inside its scroll area (its own size when it does not
	 * scroll): those of components (its interface group), its run-time children, and the
	 * interface group opened in it.
	 */
	static void revalidateChildren(ScriptDef[] components, ScriptDef layer, boolean checkHidden, int guard) {
		int id = layer.id * -938462923;
		// A scroll size of 0 means the layer does not scroll, and its own size is used instead.
		int width = layer.scrollWidth != 0 ? layer.scrollWidth * 993795721 : layer.width * -1115212787;
		int height = layer.scrollHeight != 0 ? layer.scrollHeight * 319178445 : layer.height * 185246961;
		ClientUtil.updateScrollBounds(components, id, width, height, checkHidden, 1884591900);
		// Run-time children are laid out after the group's components, in the same area.
		if (layer.children != null) {
			ClientUtil.updateScrollBounds(layer.children, id, width, height, checkHidden, 1884591900);
		}
		PacketBuilder node = (PacketBuilder) client.interfaceParents.get(id);
		// An interface opened in the layer gets the same area as its children.
		if (node != null) {
			ParamDecoder.playSound(node.id * -2031871231, width, height, checkHidden, (byte) 0);
		}
	}
}
