/*
 * Stores a mutable int in a HashLinkNode and exposes it through the interface's getter and setter.
 */
package unnamed;

import net.runelite.rs.api.RSIntegerNode;

public class IntNode extends HashLinkNode implements RSIntegerNode {

	public int value;

	public IntNode(int value) {
		this.value = value;
	}

	@Override
	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}

}
