/*
 * Holds a menu action record (state, param, rank, action, label) and static helpers that reset
 * shared downloader and hint state. resetConnection closes and drops Downloader's current stream,
 * installs newStream and clears the per-request read state. It then drains urgentCache into
 * pendingCache and deferredCache into lowPriorityQueue and lowCache until each firstNode call
 * returns null. When xorKey is nonzero it sends a 4-byte packet carrying that key, and it restarts
 * the idle timer.
 */
package unnamed;

import java.io.IOException;

import net.runelite.rs.api.RSMenuAction;

public class ConnectionReset implements RSMenuAction {
	int state;

	int param;

	int rank;

	int action;

	String label;

	public static int count;

	static final int BUFFER_CAPACITY = 2048;

	/**
	 * Switches HintRenderer off and sets its phase back to 0.
	 */
	public static final void resetDbState(int value) {
		try {
			HintRenderer.active = false;
			HintRenderer.phase = 0;
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cs.c(" + ')');
		}
	}

	ConnectionReset() {
	}

	public static void resetConnection(ByteStream newStream, boolean flag, short guard) {
		try {
			if (null != Downloader.stream) {
				if(guard >= 255) {
					return;
				}

				try {
					// The old stream is closed (writeByte closes a SocketConnection). A failure is
					// ignored so the swap still goes ahead.
					Downloader.stream.writeByte((byte) -86);
				} catch (Exception ignored) {
				}

				Downloader.stream = null;
			}

			// The new stream is installed before sendActiveFlag runs, so that flag goes out on
			// newStream and not on the connection just closed.
			Downloader.stream = newStream;
			Downloader.sendActiveFlag(flag);
			// Resetting the header position and clearing the current request and ClientUtil.buffer
			// means nothing read from the old stream carries over to the new one.
			Downloader.headerBuffer.position = 0;
			CurrentRequest.current = null;
			ClientUtil.buffer = null;
			Downloader.blockProgress = 0;

			while (true) {
				// Urgent nodes move into pendingCache keyed by node.hash, and the urgent counters
				// are adjusted for each one, until firstNode returns null.
				SceneNode node = (SceneNode) Downloader.urgentCache.firstNode();
				if (null == node) {
					if(guard >= 255) {
						throw new IllegalStateException();
					}

					while (true) {
						// Deferred nodes are then moved the same way, to the front of
						// lowPriorityQueue and into lowCache.
						node = (SceneNode) Downloader.deferredCache.firstNode();
						if (null == node) {
							if (0 != Downloader.xorKey) {
								try {
									// The packet is the byte 4, the low byte of xorKey and a short
									// 0, which fills the 4-byte Buffer exactly.
									Buffer packet = new Buffer(4);
									packet.writeByte(4, -351156164);
									packet.writeByte(Downloader.xorKey, 824229423);
									packet.writeShort(0, 2117236250);
									Downloader.stream.writeXorBytes(packet.data, 0, 4, (byte) 40);
								} catch (IOException ioEx) {
									// If sending fails, the stream is closed, the error count
									// rises and the stream is dropped. The method still
									// finishes normally.
									try {
										Downloader.stream.writeByte((byte) 0);
									} catch (Exception ignored) {
									}

									Downloader.errorCount += 1816298229;
									Downloader.stream = null;
								}
							}

							// Reached on both the send and the failure path, so idle timing always
							// restarts from this reset.
							Downloader.idleTicks = 0;
							Downloader.lastTickTime = -3501307036328085071L * MonotonicClock.getSyncedTime();
							return;
						}

						Downloader.lowPriorityQueue.prependNode(node);
						Downloader.lowCache.putNode(node, node.hash);
						Downloader.prefetchCount += 181182491;
						Downloader.deferredCount -= -1523691183;
					}
				}

				Downloader.pendingCache.putNode(node, node.hash);
				Downloader.urgentBacklog -= 145275499;
				Downloader.urgentCount -= -1840315755;
			}
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "cs.v(" + ')');
		}
	}
}
