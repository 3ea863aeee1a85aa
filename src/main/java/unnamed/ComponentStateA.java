package unnamed;

/**
 * The second component a client script works on (the first is ItemDef.scriptDef): opcodes whose
 * operand is 1 act on this one. Also holds three archives the client installs at start.
 */
public class ComponentStateA {

	/** Component selected by the create and find opcodes (CollisionGrid.runScript). */
	static ScriptDef activeScript;

	/** Archives released together with the other stores when the client resets its caches. */
	static DataReceiver primaryStore;

	/**
	 * Second of the two archives named above; it is released at the same cache reset as
	 * primaryStore.
	 */
	static DataReceiver secondaryStore;

	/** Archive of the sound effects that ground effects play. */
	static Archive soundEffectsArchive;
}
