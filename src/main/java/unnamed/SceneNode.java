/*
 * A DualHashNode holding a slot number, a flag byte and an owning DataReceiver.
 */
package unnamed;

public class SceneNode extends DualHashNode {
	int slot;

	byte flags;

	DataReceiver owner;

	SceneNode() {
		super();
	}
}
