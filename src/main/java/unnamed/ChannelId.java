package unnamed;

/**
 * A member of the chat channel: a listed player with world and rank, who may also be on the
 * local player's friend or ignore list.
 */
public class ChannelId extends Node {
	// Archives set while the client loads: one whose files are dropped with the caches, and the
	// music tracks.
	static Archive store;
	static Archive primary;

	ChannelId() {
	}

	/**
	 * Whether the member is on the friend list.
	 */
	final boolean isSet(int guard) {
		return SceneLoader.renderer.isFriendOrSelf(this.key, false, -99546473);
	}

	/**
	 * Whether the member is on the ignore list.
	 */
	final boolean isLinked(int guard) {
		return SceneLoader.renderer.isIgnored(this.key, -1271048446);
	}
}
