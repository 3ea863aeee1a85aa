package unnamed;

/**
 * Loads interface groups: each file of a group of ScriptDef.archive is one component, decoded
 * into EntryCache.tables[group] at its file index.
 */
public class InterfaceLoader {

	/**
	 * Whether group is loaded, loading it when its data is here. False while the archive still
	 * waits for the group's data.
	 */
	static boolean load(int group, int guard) {
		if (DisplayConfig2.groupLoaded[group]) {
			return true;
		}
		// The group is not marked loaded here, so a later call tries again.
		if (!ScriptDef.archive.tryLoadGroup(group)) {
			return false;
		}
		int count = ScriptDef.archive.getFileCount(group, 0);
		// An empty group counts as loaded, and no table is made for it.
		if (count == 0) {
			DisplayConfig2.groupLoaded[group] = true;
			return true;
		}
		// A table from an earlier call is kept, so components decoded before are not decoded
		// again.
		if (EntryCache.tables[group] == null) {
			EntryCache.tables[group] = new ScriptDef[count];
		}
		for (int index = 0; index < count; ++index) {
			if (EntryCache.tables[group][index] == null) {
				byte[] data = ScriptDef.archive.getFile(group, index, 0);
				// A missing file leaves its slot null, but the group is still marked loaded below.
				if (data != null) {
					ScriptDef component = new ScriptDef();
					// The group goes in the high 16 bits and the file in the low 16; for example,
					// group 3, file 5 gives 196613, stored times its constant.
					component.id = ((group << 16) + index) * -1179428579;
					component.decode(new Buffer(data));
					EntryCache.tables[group][index] = component;
				}
			}
		}
		DisplayConfig2.groupLoaded[group] = true;
		return true;
	}
}
