package unnamed;

/**
 * The two archives that ColorConverter.setCallbacks is given.
 */
public class ArchiveRefs {
	/**
	 * Static slots; each is null until assigned.
	 */
	static Archive primaryArchive;
	static Archive secondaryArchive;
}
