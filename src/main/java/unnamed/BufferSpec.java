package unnamed;

/**
 * Holds the second of the interface archives that MouseRecorder.setDataProviders installs; an
 * instance is what NameComparator.createBuffer takes for the output it opens, which needs nothing
 * from it.
 */
public class BufferSpec {
	/**
	 * Null until assigned; this class only carries the archive.
	 */
	static Archive archive;
}
