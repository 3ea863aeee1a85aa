/*
 * Collects mouse-wheel rotation from AWT events into one counter that the client drains by
 * polling. mouseWheelMoved passes each event to the client callbacks first and, unless the
 * returned event is consumed, adds its rotation through applyWheelRotation. read, readRotation,
 * pollRotation and takeRotation each return the stored amount and reset it to zero, while hook,
 * attach, register and install add this listener to a component and unhook and detach remove it.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import net.runelite.rs.api.RSMouseWheelHandler;

public final class WheelRotationListener implements RotationSource, MouseWheelListener, RSMouseWheelHandler {
    /**
     * Written by the thread that delivers wheel events and read by the polling thread; after
     * construction it is touched only inside methods synchronized on this object.
     */
    int rotation;

    void unhook(Component component, int unused) {
        try {
            component.removeMouseWheelListener(this);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "av.n(" + ')');
        }
    }

    WheelRotationListener() {
        try {
            this.rotation = 0;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "av.<init>(" + ')');
        }
    }

    /**
     * Reading and zeroing happen under the same lock as applyWheelRotation, so no rotation
     * arriving between the two steps is lost; a second read with no events in between returns 0.
     */
    @Override
    public synchronized int read(byte unused) {
        try {
            int value = this.rotation * -2136851861;
            this.rotation = 0;
            return value;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "av.v(" + ')');
        }
    }

    void hook(Component component, byte unused) {
        try {
            component.addMouseWheelListener(this);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "av.z(" + ')');
        }
    }

    void detach(Component component) {
        component.removeMouseWheelListener(this);
    }

    void attach(Component component) {
        component.addMouseWheelListener(this);
    }

    void register(Component component) {
        component.addMouseWheelListener(this);
    }

    void install(Component component) {
        component.addMouseWheelListener(this);
    }

    @Override
    public synchronized int readRotation() {
        int value = this.rotation * -2136851861;
        this.rotation = 0;
        return value;
    }

    @Override
    public synchronized int pollRotation() {
        int value = this.rotation * -2136851861;
        this.rotation = 0;
        return value;
    }

    @Override
    public synchronized int takeRotation() {
        int value = this.rotation * -2136851861;
        this.rotation = 0;
        return value;
    }

    @Override
    public synchronized void mouseWheelMoved(MouseWheelEvent event) {
        // client callbacks may replace or consume the event first
        event = HintRenderer.owner.getCallbacks().mouseWheelMoved(event);
        if (!event.isConsumed()) {
            this.applyWheelRotation(event);
        }
    }

    /**
     * Rotations from several events between two reads add into the one field, so a single read
     * reports them together.
     */
    public synchronized void applyWheelRotation(MouseWheelEvent event) {
        try {
            this.rotation += event.getWheelRotation() * 813277763;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "av.mouseWheelMoved(" + ')');
        }
    }
}
