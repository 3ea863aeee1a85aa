/*
 * Holds one menu option as its text, an id, a priority and a Tier action, and offers two static
 * senders. sendHeartbeat enqueues a type53 packet holding one zero byte. sendWalkTo builds the
 * current Location and passes it with a target to the scene stream's start method.
 */
package unnamed;

public class ContextMenuEntry {
    static MouseRecorder widgetCache;

    static final int MAX_OPTIONS = 7;

    static DataReceiver cameraContext;

    static final int PRIORITY_LIMIT = 57;

    String text;
    int id;
    Tier action;
    int priority;

    static final void sendHeartbeat(byte unused) {
        try {
            Packet packet = PacketBuilder.createNpcEntry(PacketType.type53, client.packetWriter.callback, 1938813644);
            packet.buffer.writeByte(0, -73388073);
            client.packetWriter.enqueue(packet, 604290110);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "aw.kq(" + ')');
        }
    }

    static void sendWalkTo(int stateId, Location target, boolean flag, int unused) {
        try {
            MoveState state = SincResampler.getSceneStream(-695758013).getState(stateId, 2108471416);
            int plane = SceneConstants.loader.plane * 574179385;
            // The scaled loader x is shifted right by 7, which divides by 128 and rounds down, so
            // 640 gives 5 before SceneConstants.counter is added; Y is built the same way on
            // GameFlags.baseY.
            int tileX = (-1124819045 * SceneConstants.loader.x >> 7) + -369406041 * SceneConstants.counter;
            int tileY = -2101282847 * GameFlags.baseY + (682054857 * SceneConstants.loader.y >> 7);
            Location current = new Location(plane, tileX, tileY);
            SincResampler.getSceneStream(-695758013).start(state, current, target, flag, -1837684354);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "aw.ah(" + ')');
        }
    }

    ContextMenuEntry(String text, int id, int priority, Tier action) {
        try {
            this.text = text;
            this.id = id * 39758357;
            this.priority = priority * -848212051;
            this.action = action;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "aw.<init>(" + ')');
        }
    }
}
