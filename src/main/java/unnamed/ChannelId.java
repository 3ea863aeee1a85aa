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

	// Whether the member is on the friend list and on the ignore list, looked up once: 0 not
	// yet, 1 yes, 2 no. LoadTask clears them when those lists change.
	int friendState;
	int ignoreState;

	ChannelId() {
	}

	/**
	 * Whether the member is on the friend list.
	 */
	final boolean isSet(int guard) {
		if (this.friendState == 0) {
			// The answer is kept until the state goes back to 0, so a changed list is only seen
			// after that reset.
			this.friendState = SceneLoader.renderer.isFriendOrSelf(this.key, false, -99546473) ? 1 : 2;
		}
		return this.friendState == 1;
	}

	/**
	 * Whether the member is on the ignore list.
	 */
	final boolean isLinked(int guard) {
		if (this.ignoreState == 0) {
			this.ignoreState = SceneLoader.renderer.isIgnored(this.key, -1271048446) ? 1 : 2;
		}
		return this.ignoreState == 1;
	}
}
