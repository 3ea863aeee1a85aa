/*
 * Any attempt to construct this class throws an Error, which escapes the RuntimeException handler.
 */
package unnamed;

public class NonInstantiable {
	NonInstantiable() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException exception) {
			throw ColorUtils.wrapException(
					exception, "lh.<init>(" + ')');
		}
	}
}
