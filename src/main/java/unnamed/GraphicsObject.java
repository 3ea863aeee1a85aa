/*
 * A short-lived scene graphic, placed at a position and level, that plays an animation frame by
 * frame. The constructor stores its inputs and looks up a definition by id. If that definition
 * names an animation, the frame sequence is loaded; if not, the object starts finished. Each cycle
 * update adds elapsed cycles to an accumulator and steps through frames, and the model accessors
 * ask the definition for a model posed at the current frame. Creating the object posts a
 * GraphicsObjectCreated event through the client callbacks.
 */
package unnamed;

import java.security.SecureRandom;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.rs.api.RSGraphicsObject;

public final class GraphicsObject extends Entity3D implements RSGraphicsObject {

    // fields hold values multiplied by fixed keys
    int id;

    int level;

    int x;

    int y;

    int height;

    int startCycle;

    int frameIndex;

    int cycleAccumulator;

    boolean finished;

    SpriteCache sequence;

    static SecureRandom secureRandom;

    static final int SCALE = 100;

    static final int SIZE = 54;

    static final int HALF_SIZE = 27;

    GraphicsObject(int id, int level, int x, int y, int height, int delay, int cycleOffset) {
        try {
            this.frameIndex = 0;
            this.cycleAccumulator = 0;
            this.finished = false;
            this.id = id * -608225195;
            this.level = level * 590700577;
            this.x = x * 235133873;
            this.y = y * -1643627971;
            this.height = -1470817861 * height;

            // The start cycle is delay plus cycleOffset, so delay 10 with offset 100 gives 110,
            // which is stored multiplied by its key.
            int startOffsetCycles = cycleOffset + delay;
            this.startCycle = -1310247143 * startOffsetCycles;

            // An animation id of -1 means no animation. In that case sequence stays null and
            // finished is set, so the frame-stepping methods return at once and never read the
            // null sequence.
            int sequenceId = PacketBuilder.loadItemDefinition(781452541 * this.id, 2128427272).animationId * -2139310385;
            if (-1 != sequenceId) {
                this.finished = false;
                this.sequence = EntryComparator.loadItemDefinition(sequenceId, -999231585);
            } else {
                this.finished = true;
            }

            // Posted last, so listeners see every field already set.
            this.postCreatedEvent();
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bp.<init>(" + ')');
        }
    }

    /**
     * Consumes whole frames while the accumulator is strictly greater than the current frame's
     * length. A length of 4 with an accumulator of 9 moves on with 5 left, while an accumulator
     * equal to the length stays on that frame. Running past the last entry of frameIds marks the
     * object finished.
     */
    final void skipFrames(int cycles) {
        if (this.finished) {
            return;
        }

        this.cycleAccumulator += cycles * -1721237071;
        while (-1223841967 * this.cycleAccumulator > this.sequence.frameLengths[926579167 * this.frameIndex]) {
            this.cycleAccumulator -= this.sequence.frameLengths[926579167 * this.frameIndex] * -1721237071;
            this.frameIndex += 855147039;
            if (926579167 * this.frameIndex >= this.sequence.frameIds.length) {
                this.finished = true;
                return;
            }
        }
    }

    /**
     * Steps frames exactly as skipFrames does; guard only adds the check-value failure, both
     * before returning for a finished object and inside the loop.
     */
    final void advance(int cycles, byte guard) {
        try {
            if (this.finished) {
                // guard is a check value; an unexpected value makes the call fail
                if (guard == 3) {
                    throw new IllegalStateException();
                }

                return;
            }

            this.cycleAccumulator += cycles * -1721237071;
            while (-1223841967 * this.cycleAccumulator > this.sequence.frameLengths[926579167 * this.frameIndex]) {
                if (guard == 3) {
                    throw new IllegalStateException();
                }

                this.cycleAccumulator -= this.sequence.frameLengths[926579167 * this.frameIndex] * -1721237071;
                this.frameIndex += 855147039;
                if (926579167 * this.frameIndex >= this.sequence.frameIds.length) {
                    this.finished = true;
                    return;
                }
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bp.z(" + ')');
        }
    }

    /**
     * Reads the definition again on each call, so the pose follows frameIndex; once finished,
     * frame -1 asks for the model without an animation frame.
     */
    @Override
    protected final Model getFallbackChild() {
        ModelDefinition def = PacketBuilder.loadItemDefinition(this.id * 781452541, 2118193031);
        Model model = null;
        if (!this.finished) {
            model = def.getModelWithTransforms(this.frameIndex * 926579167, -1940487606);
        } else {
            model = def.getModelWithTransforms(-1, -1492805075);
        }

        if (model == null) {
            return null;
        } else {
            return model;
        }
    }

    /**
     * Builds the model the same way as getFallbackChild, adding the guard check when no model is
     * produced.
     */
    @Override
    protected final Model getChildEntity(int guard) {
        try {
            ModelDefinition definition = PacketBuilder.loadItemDefinition(781452541 * this.id, 2144073315);

            Model model;
            if (!this.finished) {
                model = definition.getModelWithTransforms(this.frameIndex * 926579167, 1639148812);
            } else {
                model = definition.getModelWithTransforms(-1, -77621846);
            }

            if (model == null) {
                // guard is a check value; an unexpected value makes the call fail
                if (guard == 157075559) {
                    throw new IllegalStateException();
                }

                return null;
            }

            return model;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bp.y(" + ')');
        }
    }

    @Override
    public LocalPoint getLocation() {
        return new LocalPoint(getX(), getY());
    }

    private void postCreatedEvent() {
        GraphicsObjectCreated graphicsObjectCreated = new GraphicsObjectCreated(this);
        HintRenderer.owner.getCallbacks().post(GraphicsObjectCreated.class, graphicsObjectCreated);
    }

    /**
     * Each getter multiplies its field by a fixed key before returning it, so code that reads the
     * fields directly sees the stored form.
     */
    @Override
    public int getX() {
        return x * 1240960337;
    }

    @Override
    public int getY() {
        return y * -1722241771;
    }

    @Override
    public int getLevel() {
        return level * -1951259679;
    }

    @Override
    public int getId() {
        return id * 781452541;
    }

    @Override
    public int getHeight() {
        return height * -725302413;
    }

    @Override
    public int getStartCycle() {
        return startCycle * 34616617;
    }

}
