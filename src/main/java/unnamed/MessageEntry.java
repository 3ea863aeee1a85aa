package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A chat message: its id, the cycle it came in, its type, sender, text and prefix (a channel
 * name, for instance). The messages of each type are kept newest first, up to MAX_PER_TYPE, and
 * can be looked up by type and position or by id: every kept message is also in
 * ItemRegistry.nodes under its id and, oldest first, in ItemRegistry.index.
 */
public class MessageEntry extends DualHashNode {
	static final int MAX_PER_TYPE = 100;
	static final HashMap byType = new HashMap();
	static int nextId;

	// Stored times 909143539.
	int counter;
	// Stored times 1149276557.
	int cycle;
	// Stored times 1306858273.
	int type;
	String sender;
	String text;
	String prefix;
	/** Whether the sender is a friend: 0 not looked up yet, 1 yes, 2 no. */
	int friendState;

	MessageEntry(int type, String sender, String text, String prefix) {
		// Ids come from a single counter, so they grow in the order messages are made. They are
		// also the keys in ItemRegistry.nodes.
		this.counter = nextId++ * 909143539;
		this.cycle = client.cycle * 1080568465 * 1149276557;
		this.type = type * 1306858273;
		this.sender = sender;
		this.text = text;
		this.prefix = prefix;
	}

	/**
	 * Adds a message of the given type; the oldest of that type goes once there are too many.
	 */
	static MessageEntry add(int type, String sender, String text, String prefix) {
		ArrayList messages = (ArrayList) byType.get(type);
		if (messages == null) {
			messages = new ArrayList();
			byType.put(type, messages);
		}
		MessageEntry entry = new MessageEntry(type, sender, text, prefix);
		// The newest goes to index 0, so the last index holds the oldest message of the type.
		messages.add(0, entry);
		// Keyed by id so that findMessage can find it.
		ItemRegistry.nodes.put(entry, (long) (entry.counter * -991694021));
		ItemRegistry.index.addTail(entry);
		// Only this type's list is trimmed. With 101 entries, the one at index 100 goes.
		if (messages.size() > MAX_PER_TYPE) {
			MessageEntry oldest = (MessageEntry) messages.remove(messages.size() - 1);
			// A dropped message must also leave the registries it was added to above.
			oldest.unlinkFromList();
			oldest.unlinkNext();
		}
		return entry;
	}

	/**
	 * The message of the given type at position index, 0 being the newest, or null.
	 */
	static MessageEntry lookup(int type, int index, int guard) {
		ArrayList messages = (ArrayList) byType.get(type);
		return messages == null || index < 0 || index >= messages.size() ? null : (MessageEntry) messages.get(index);
	}

	/**
	 * The message with the given id, or null.
	 */
	static MessageEntry findMessage(int id, short guard) {
		return (MessageEntry) ItemRegistry.nodes.get((long) id);
	}

	/**
	 * The id of the message step places from the message id in the list of its type, or -1 when
	 * there is none there (ScriptUtil.convert, ScriptMathUtil.compute).
	 */
	static int adjacentId(int id, int step) {
		MessageEntry entry = findMessage(id, (short) -12583);
		if (entry == null) {
			return -1;
		}
		ArrayList messages = (ArrayList) byType.get(entry.type * -1483460383);
		// Index 0 is the newest, so step +1 goes to an older message and -1 to a newer one. For
		// example, index 3 with step 1 gives index 4.
		int index = messages.indexOf(entry) + step;
		return index >= 0 && index < messages.size() ? ((MessageEntry) messages.get(index)).counter * -991694021 : -1;
	}

	/**
	 * The sender's key, any image tag in front of the name left out.
	 */
	EntryKey senderKey() {
		// For example, "<img=1>Name" gives "Name". A sender without '>' is used whole.
		int end = this.sender.lastIndexOf('>');
		return new EntryKey(end < 0 ? this.sender : this.sender.substring(end + 1), TileBounds.cachedRegion);
	}

	/**
	 * Whether the sender is on the friend list.
	 */
	final boolean isFriend(int guard) {
		if (this.friendState == 0) {
			// A null sender is never a friend. The answer is kept until release clears it.
			this.friendState = this.sender != null && SceneLoader.renderer.isFriendOrSelf(this.senderKey(), false, -99546473) ? 1 : 2;
		}
		return this.friendState == 1;
	}

	/**
	 * Forgets whether the sender is a friend, so the next isFriend looks it up again (after the
	 * friend or ignore list changed).
	 */
	final void release(int guard) {
		this.friendState = 0;
	}

	/**
	 * Whether the sender is in the chat channel.
	 */
	final boolean isClanMate(int guard) {
		// False when the local player is in no channel.
		return this.sender != null && BitConfig.pendingLoader != null && BitConfig.pendingLoader.contains(this.senderKey(), 0);
	}
}
