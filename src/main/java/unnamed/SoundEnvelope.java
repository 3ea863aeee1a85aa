/*
 * Holds a piecewise-linear envelope as parallel arrays of point times and levels, loads it from a
 * Buffer, and walks it one sample at a time. The read methods replace both arrays with a count
 * byte followed by time/level unsigned-short pairs, and three of them first read a mode byte and
 * two ints. A sampling method then steps through the points with a cursor made of segmentIndex,
 * segmentLength, sampleCount, current and step. The reset methods zero that cursor so the same
 * points can be played again from the first one.
 */
package unnamed;

public class SoundEnvelope {
    int endValue;
    int[] times;
    int[] levels;
    /**
     * This is the sample index where the current segment ends, counted from the start of the sound
     * and not from the segment start, because it is compared directly with sampleCount.
     */
    int segmentLength;
    int loopMode;
    int startValue;
    /**
     * The default of 2 matches the two points the constructor creates.
     */
    int pointCount = 2;
    int segmentIndex;
    int step;
    /**
     * current and step are fixed-point with 15 fractional bits, so a level of 65535 becomes
     * 2147450880, which still fits in an int.
     */
    int current;
    int sampleCount;

    /**
     * Reads one unsigned byte as the point count, then that many time/level pairs as unsigned
     * shorts, so times lie in 0..65535 as the division by 65536 in the sampling methods expects; a
     * count of 0 leaves both arrays empty.
     */
    final void readPoints(Buffer buf) {
        this.pointCount = buf.readUnsignedByte((byte) -43);
        this.times = new int[this.pointCount];
        this.levels = new int[this.pointCount];

        for (int i = 0; i < this.pointCount; ++i) {
            this.times[i] = buf.readUnsignedShort(100092986);
            this.levels[i] = buf.readUnsignedShort(1585669742);
        }
    }

    /**
     * Same layout and effect as readPoints: a count byte, then that many time/level pairs
     * replacing both arrays.
     */
    final void readSegments(Buffer buf) {
        this.pointCount = buf.readUnsignedByte((byte) 14);
        this.times = new int[this.pointCount];
        this.levels = new int[this.pointCount];

        for (int i = 0; i < this.pointCount; ++i) {
            this.times[i] = buf.readUnsignedShort(274522849);
            this.levels[i] = buf.readUnsignedShort(-1034619698);
        }
    }

    final void readCurve(Buffer buf) {
        this.pointCount = buf.readUnsignedByte((byte) 32);
        this.times = new int[this.pointCount];
        this.levels = new int[this.pointCount];

        for (int i = 0; i < this.pointCount; ++i) {
            this.times[i] = buf.readUnsignedShort(-1183758627);
            this.levels[i] = buf.readUnsignedShort(1584764532);
        }
    }

    /**
     * The default envelope is one ramp from level 0 at time 0 to 65535 at the end, covering the
     * full range over the whole sound.
     */
    SoundEnvelope() {
        this.times = new int[2];
        this.levels = new int[2];

        this.times[0] = 0;
        this.times[1] = 65535;
        this.levels[0] = 0;
        this.levels[1] = 65535;
    }

    /**
     * Reads a mode byte and two 4-byte ints into loopMode, startValue and endValue, then the point
     * list; readLoopEnvelope and readHeader read the same layout.
     */
    final void readEnvelope(Buffer buf) {
        this.loopMode = buf.readUnsignedByte((byte) 22);
        this.startValue = buf.readInt(562340943);
        this.endValue = buf.readInt(562340943);
        this.readPoints(buf);
    }

    final void readLoopEnvelope(Buffer buf) {
        this.loopMode = buf.readUnsignedByte((byte) 35);
        this.startValue = buf.readInt(562340943);
        this.endValue = buf.readInt(562340943);
        this.readPoints(buf);
    }

    final void readHeader(Buffer buf) {
        this.loopMode = buf.readUnsignedByte((byte) 43);
        this.startValue = buf.readInt(562340943);
        this.endValue = buf.readInt(562340943);
        this.readPoints(buf);
    }

    final void readRamp(Buffer buf) {
        this.pointCount = buf.readUnsignedByte((byte) -47);
        this.times = new int[this.pointCount];
        this.levels = new int[this.pointCount];

        for (int i = 0; i < this.pointCount; ++i) {
            this.times[i] = buf.readUnsignedShort(1597705797);
            this.levels[i] = buf.readUnsignedShort(938497412);
        }
    }

    /**
     * Zeroes the playback cursor but keeps the points. With sampleCount and segmentLength both 0,
     * the next sample call reloads from the first point.
     */
    final void reset() {
        this.segmentLength = 0;
        this.segmentIndex = 0;
        this.step = 0;
        this.current = 0;
        this.sampleCount = 0;
    }

    final void readStages(Buffer buf) {
        this.pointCount = buf.readUnsignedByte((byte) -29);
        this.times = new int[this.pointCount];
        this.levels = new int[this.pointCount];

        for (int i = 0; i < this.pointCount; ++i) {
            this.times[i] = buf.readUnsignedShort(665858229);
            this.levels[i] = buf.readUnsignedShort(839920373);
        }
    }

    // Linear interpolation between points; times are fractions (of 65536) of totalSamples, values use 15 fractional bits.
    final int nextSample(int totalSamples) {
        // On entering a new segment, current snaps to the level of the point just passed, and
        // segmentIndex advances and is clamped to the last point so the lookups below stay in
        // range.
        if (this.sampleCount >= this.segmentLength) {
            this.current = this.levels[this.segmentIndex++] << 15;
            if (this.segmentIndex >= this.pointCount) segmentIndex = pointCount - 1;

            // With the default points and totalSamples 100, the first call gives segmentLength
            // (int)(65535 / 65536 * 100) = 99 and step (2147450880 - 0) / 99 = 21691423, so the
            // output climbs from 0 toward 65535 over 99 samples.
            this.segmentLength = (int) ((double) this.times[this.segmentIndex] / 65536.0D * (double) totalSamples);
            // step is recomputed only when samples remain before the segment end, which also keeps
            // the divisor above zero; otherwise step keeps its previous value.
            if (this.segmentLength > this.sampleCount) {
                this.step = ((this.levels[this.segmentIndex] << 15) - this.current) / (this.segmentLength - this.sampleCount);
            }
        }

        this.current += this.step;
        ++this.sampleCount;
        // Returns the value from before this call's step, shifted back to an integer level, so the
        // first sample of a segment is exactly the point's level; in the example above, the first
        // call returns 0.
        return this.current - this.step >> 15;
    }

    /**
     * Identical to reset.
     */
    final void resetCursor() {
        this.segmentLength = 0;
        this.segmentIndex = 0;
        this.step = 0;
        this.current = 0;
        this.sampleCount = 0;
    }

    final void resetAll() {
        this.segmentLength = 0;
        this.segmentIndex = 0;
        this.step = 0;
        this.current = 0;
        this.sampleCount = 0;
    }

    final void resetCounters() {
        this.segmentLength = 0;
        this.segmentIndex = 0;
        this.step = 0;
        this.current = 0;
        this.sampleCount = 0;
    }

    /**
     * Same stepping as nextSample and uses the same cursor fields, so calls to either method
     * continue one walk.
     */
    final int nextSampleAt(int totalSamples) {
        if (this.sampleCount >= this.segmentLength) {
            this.current = this.levels[this.segmentIndex++] << 15;
            if (this.segmentIndex >= this.pointCount) segmentIndex = pointCount - 1;

            this.segmentLength = (int) ((double) this.times[this.segmentIndex] / 65536.0D * (double) totalSamples);
            if (this.segmentLength > this.sampleCount) {
                this.step = ((this.levels[this.segmentIndex] << 15) - this.current) / (this.segmentLength - this.sampleCount);
            }
        }

        this.current += this.step;
        ++this.sampleCount;
        return this.current - this.step >> 15;
    }

    /**
     * Same stepping as nextSample on the shared cursor.
     */
    final int nextSampleScaled(int totalSamples) {
        if (this.sampleCount >= this.segmentLength) {
            this.current = this.levels[this.segmentIndex++] << 15;
            if (this.segmentIndex >= this.pointCount) segmentIndex = pointCount - 1;

            this.segmentLength = (int) ((double) this.times[this.segmentIndex] / 65536.0D * (double) totalSamples);
            if (this.segmentLength > this.sampleCount) {
                this.step = ((this.levels[this.segmentIndex] << 15) - this.current) / (this.segmentLength - this.sampleCount);
            }
        }

        this.current += this.step;
        ++this.sampleCount;
        return this.current - this.step >> 15;
    }
}
