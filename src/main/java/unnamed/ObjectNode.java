/*
 * Holds one object reference, fixed at construction, in a HashLinkNode subclass.
 */
package unnamed;

public class ObjectNode extends HashLinkNode {

	public final Object value;

	public ObjectNode(Object value) {
		this.value = value;
	}

}
