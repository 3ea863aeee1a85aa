/*
 * Drives a MIDI-style sequencer and turns its channel messages into voices that one child mixer
 * renders. The mixer callbacks cut each block at the sample where the next event falls due. They
 * render or skip up to that point, then call advanceSequence, which sends the events due at that
 * tick through processMidiEvent. Channel messages either update the 16-entry controller arrays or
 * start and release voices, and updateVoice recomputes each voice's rate, gain and pan from those
 * arrays and its instrument envelopes. Instruments must first be cached by playSound or its
 * siblings, because startVoice plays nothing for a program or key that isn't in instrumentCache.
 */
package unnamed;

/**
 * Plays a loaded sequence through a single ArchiveChecksums child. Per-channel controller state lives
 * in 16-entry arrays indexed by channel. Sounding voices are tracked in
 * activeVoices[channel][key], and at most one voice owns each slot of voicesByKey[channel]. Public
 * entry points and mixer callbacks are synchronized, so rendering never interleaves with control
 * calls.
 */
public class Synthesizer extends PcmMixer2 {

    /**
     * The tree accessors present the single ArchiveChecksums child as the only node beneath this
     * one. getFirst, getNext, getRight, getChild and getLast return it, while getLeft and
     * getParent return null.
     */
    @Override
    protected synchronized PcmMixer2 getFirst() {
        return mixer;
    }

    @Override
    protected synchronized PcmMixer2 getLeft() {
        return null;
    }

    @Override
    protected synchronized PcmMixer2 getNext() {
        try {
            return mixer;
        } catch (RuntimeException e1) {
            // A runtime failure is rethrown through ColorUtils.wrapException with a fixed label
            // for this method. Many methods below wrap their bodies the same way, so a failure
            // deep in a voice or sequencer call surfaces with a trail of these labels.
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.p(").append(')').toString());
        }
    }

    @Override
    protected synchronized PcmMixer2 getRight() {
        return mixer;
    }

    @Override
    protected synchronized PcmMixer2 getChild() {
        return mixer;
    }

    @Override
    protected synchronized PcmMixer2 getParent() {
        return null;
    }

    @Override
    protected synchronized PcmMixer2 getLast() {
        return mixer;
    }

    @Override
    protected synchronized PcmMixer2 copy() {
        try {
            // copy makes no duplicate of the synthesizer and returns null.
            return null;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.q(").append(')').toString());
        }
    }

    /**
     * Renders count samples into target from offset, interleaving sequencer events with rendering.
     * The block is split at each sample where the next event falls due, so a note that starts
     * inside the block begins on the right sample, not at the block boundary.
     */
    @Override
    protected synchronized void mixSamples(int[] target, int offset, int count) {
        try {
            if (sequencer.isActive()) {
                // samplesPerTick is how far the event clock moves per output sample: the sequencer
                // tick rate times the tempo, divided by the output sample rate. samplePosition and
                // targetSamplePosition below are in these clock units, not in samples.
                int samplesPerTick = sequencer.tickRate * (tempo * 621704105) / (-535227307 * Config.sampleRate);
                while (true) {
                    // nextPosition is where the clock would stand after the whole remaining block.
                    long nextPosition = (long) samplesPerTick * count + samplePosition * -7808892689914607303L;
                    // When the next due event lies at or beyond that point, nothing falls inside
                    // the block. The clock moves to the block's end and the loop exits, so the
                    // rest renders in one piece.
                    if (-2211095128418699139L * targetSamplePosition - nextPosition >= 0L) {
                        samplePosition = -2236562065234635511L * nextPosition;
                        break;
                    }
                    // Ceiling division gives the number of samples needed to reach or pass the
                    // event. Example: the event is 1000 units ahead with samplesPerTick 300, so
                    // (1000 + 299) / 300 = 4 samples, which moves the clock 1200 units, just past
                    // the event.
                    int samplesToMix = (int) ((targetSamplePosition * -2211095128418699139L - -7808892689914607303L * samplePosition + samplesPerTick - 1L) / (long) samplesPerTick);
                    // The clock moves by exactly the samples rendered, so the overshoot (200 units
                    // in the example) stays in samplePosition and counts toward the next event
                    // instead of being dropped.
                    samplePosition += -2236562065234635511L * ((long) samplesToMix * (long) samplesPerTick);
                    // The child renders up to the event. offset and count then shrink so the next
                    // pass writes after these samples.
                    mixer.mixSamples(target, offset, samplesToMix);
                    offset += samplesToMix;
                    count -= samplesToMix;
                    // Dispatches the events due at the reached position. This moves
                    // targetSamplePosition to the next due event, or stops the sequencer at the
                    // end of a non-looping sequence.
                    advanceSequence(-276348182);
                    // When advanceSequence stopped the sequence, the loop ends and the remaining
                    // samples render with no further events.
                    if (!sequencer.isActive()) {
                        break;
                    }
                }
            }
            // Renders what is left after the last event, or the whole block when the sequencer is
            // inactive.
            mixer.mixSamples(target, offset, count);
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.y(").append(')').toString());
        }
    }

    /**
     * Dispatches the events due at the current tick on all tracks that share it, then points
     * currentTrack, nextTickTime and targetSamplePosition at the next due event. The mixer
     * callbacks call it each time their clock reaches targetSamplePosition.
     */
    void advanceSequence(int dummy) {
        try {
            // These are working copies of the stored track, tick and position. They are written
            // back only at the end, so the outer loop keeps comparing against the tick that was
            // due on entry.
            int track = currentTrack * 442651773;
            int tickPos = nextTickTime * -532588397;
            long samplePosition = targetSamplePosition * -2211095128418699139L;
            // The outer loop runs again while the next track picked is due at the entry tick.
            // Events on several tracks that share one tick are therefore all dispatched in a
            // single call, before any audio is rendered between them.
            while (tickPos == nextTickTime * -532588397) {
                // The inner loop drains one track's consecutive events that sit on this tick.
                while (tickPos == sequencer.trackTicks[track]) {
                    if (dummy == 1047333541) {
                        throw new IllegalStateException();
                    }
                    // primeTrack is called before readEvent for the same track, the order that
                    // startSequence also uses.
                    sequencer.primeTrack(track);
                    int midiEvent = sequencer.readEvent(track);
                    // A value of 1 from readEvent ends this track's handling. consumeEvent and
                    // stepTrack move past it, and atEnd decides whether the whole sequence has
                    // finished.
                    if (1 == midiEvent) {
                        if (dummy == 1047333541) {
                            return;
                        }
                        sequencer.consumeEvent();
                        sequencer.stepTrack(track);
                        if (sequencer.atEnd()) {
                            // Without looping, or when the end sits at tick 0, the sequence stops
                            // and every channel is reset, which cuts its voices. Looping from tick
                            // 0 back to tick 0 would let no clock time pass between passes.
                            if (!looping || 0 == tickPos) {
                                resetAllChannels(-850530002);
                                sequencer.stop();
                                return;
                            }
                            if (dummy == 1047333541) {
                                throw new IllegalStateException();
                            }
                            // When looping, loopTo receives the clock position of the tick being
                            // handled. The break then lets the outer loop pick the next track.
                            sequencer.loopTo(samplePosition);
                        }
                        break;
                    }
                    // A value with bit 0x80 set is a channel message and goes to processMidiEvent.
                    // Other values cause no action here beyond moving the track on.
                    if ((midiEvent & 0x80) != 0) {
                        processMidiEvent(midiEvent, -1837545367);
                    }
                    // resetTrack and stepTrack move this track to its following event before the
                    // inner loop tests trackTicks[track] again.
                    sequencer.resetTrack(track);
                    sequencer.stepTrack(track);
                }
                // nextTrack chooses the track to handle next. Its tick and that tick's clock
                // position become the candidates for the outer loop test and, on exit, the stored
                // next event.
                track = sequencer.nextTrack();
                tickPos = sequencer.trackTicks[track];
                samplePosition = sequencer.tickOf(tickPos);
            }
            // The first track found due after the entry tick is stored, so the mixer callbacks now
            // render up to its position.
            currentTrack = -1451178795 * track;
            nextTickTime = tickPos * -1630960229;
            targetSamplePosition = samplePosition * 7216781140496974037L;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.bx(").append(')').toString());
        }
    }

    /**
     * Offset, length, count and rate are reported as 0, and so is getPosition below.
     */
    @Override
    protected synchronized int getOffset() {
        try {
            return 0;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.m(").append(')').toString());
        }
    }

    @Override
    protected synchronized int getLength() {
        return 0;
    }

    @Override
    protected synchronized int getCount() {
        return 0;
    }

    @Override
    protected synchronized int getRate() {
        return 0;
    }

    /**
     * Computes a voice's gain in stages: channel volume times expression, squared; the velocity
     * scale; master volume; then the optional decay, attack envelope and release envelope.
     * startVoice passes the result as the initial gain and updateVoice passes it to setOutput on
     * each block.
     */
    int computeVoiceGain(SceneUpdater voice, int dummy) {
        try {
            PacketBuffer renderer = voice.renderer;
            // Multiplies volume2 by expression, rounds, and shifts right by 13. With the reset
            // values 12800 and 16383: (209702400 + 4096) >> 13 = 25599.
            int voiceGain = (this.volume2[voice.zoomLevel * -517286067] * expression[voice.zoomLevel * -517286067] + 4096) >> 13;
            // Squaring makes the gain fall faster at low settings: 25599 squared is 655308801, and
            // adding 16384 then shifting by 15 gives 19998.
            voiceGain = (voiceGain * voiceGain + 16384) >> 15;
            // regionWidth, which startVoice derives from velocity, scales the gain with 32768 as
            // unity after the shift by 15.
            voiceGain = voiceGain * (1256664635 * voice.regionWidth) + 16384 >> 15;
            // Master volume scales the gain with 256 as unity, since the product is shifted right
            // by 8. A volume of 128 halves the gain.
            voiceGain = voiceGain * (-1432283379 * masterVolume) + 128 >> 8;
            // Decay applies only when the envelope set's position is positive. The gain halves
            // each time bufferIndex times position grows by 51200, because 1.953125E-5 is 1/51200.
            // Example: a product of 102400 quarters the gain.
            if (93349913 * renderer.position > 0) {
                if (dummy <= -2080829107) {
                    throw new IllegalStateException();
                }
                voiceGain = (int) ((double) voiceGain * Math.pow(0.5, (double) (-2120695939 * voice.bufferIndex) * 1.953125E-5 * (double) (renderer.position * 93349913)) + 0.5);
            }
            // For the attack envelope, scratch holds points as byte pairs of time and level, and
            // activeIndex marks the current pair. The current point's level is the start, and each
            // time byte is shifted left 8 before it is compared with overlayMode.
            if (renderer.scratch != null) {
                if (dummy <= -2080829107) {
                    throw new IllegalStateException();
                }
                int interpolationOffset = -641551353 * voice.overlayMode;
                int envelopeVolume = renderer.scratch[voice.activeIndex * -1163841633 + 1];
                // On the last point there is nothing to interpolate toward, so its level is used
                // as it stands.
                if (-1163841633 * voice.activeIndex < renderer.scratch.length - 2) {
                    if (dummy <= -2080829107) {
                        throw new IllegalStateException();
                    }
                    int prevPos = (renderer.scratch[-1163841633 * voice.activeIndex] & 0xFF) << 8;
                    int nextPos = (renderer.scratch[2 + voice.activeIndex * -1163841633] & 0xFF) << 8;
                    // Linear interpolation between this point and the next by overlayMode.
                    // Example: times 0 and 10 (0 and 2560 after the shift), levels 64 and 0,
                    // overlayMode 1280: 64 + 1280 * (0 - 64) / 2560 = 32.
                    envelopeVolume += (interpolationOffset - prevPos) * (renderer.scratch[3 + voice.activeIndex * -1163841633] - envelopeVolume) / (nextPos - prevPos);
                }
                // The envelope level scales the gain with 64 as unity. Level 32 halves it, and
                // level 0 silences the voice.
                voiceGain = 32 + envelopeVolume * voiceGain >> 6;
            }
            // The release envelope applies only after note-off, once elementCount is positive, and
            // only when the set has release data. Here elementCount plays the part overlayMode
            // plays above, and widthHint is the point index.
            if (voice.elementCount * -1406869545 > 0) {
                if (dummy <= -2080829107) {
                    throw new IllegalStateException();
                }
                if (renderer.data != null) {
                    if (dummy <= -2080829107) {
                        throw new IllegalStateException();
                    }
                    int timeOffset = voice.elementCount * -1406869545;
                    int envelopeVolume = renderer.data[641640947 * voice.widthHint + 1];
                    if (641640947 * voice.widthHint < renderer.data.length - 2) {
                        if (dummy <= -2080829107) {
                            throw new IllegalStateException();
                        }
                        int prevTime = (renderer.data[voice.widthHint * 641640947] & 0xFF) << 8;
                        int nextTime = (renderer.data[2 + 641640947 * voice.widthHint] & 0xFF) << 8;
                        // Same interpolation as the attack envelope, run on release time. A
                        // release curve that ends at level 0 takes the gain to 0 at its last
                        // point.
                        envelopeVolume += (timeOffset - prevTime) * (renderer.data[641640947 * voice.widthHint + 3] - envelopeVolume) / (nextTime - prevTime);
                    }
                    voiceGain = envelopeVolume * voiceGain + 32 >> 6;
                }
            }
            return voiceGain;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.af(").append(')').toString());
        }
    }

    /**
     * Computes a voice's playback rate step. It sums the pitch from glide, note base and pitch
     * bend, adds optional vibrato, and turns the result into an exponential rate relative to the
     * output sample rate.
     */
    int computeVoiceRate(SceneUpdater voice, int dummy) {
        try {
            // Pitch is the glide term (itemIndex times colorMode, shifted by 12), plus
            // scrollOffset, plus the bend. The bend is centred on 8192. With the default range
            // 256, a bend of 16383 adds 256 * 8191 >> 12 = 511, and a bend of 0 subtracts 512.
            int pitch = ((-1793031461 * voice.itemIndex) * (625260661 * voice.colorMode) >> 12) + (-24850439 * voice.scrollOffset) + (pitchBendRange[voice.zoomLevel * -517286067] * (pitchBend[voice.zoomLevel * -517286067] - 8192) >> 12);
            PacketBuffer renderer = voice.renderer;
            vibrato: {
                // Vibrato runs only when the set's mark is positive and either its own depth
                // (capacity) or the channel's modulation is positive. Otherwise the labelled block
                // is left and the pitch stays unmodulated.
                if (renderer.mark * 1316855939 > 0) {
                    if (dummy >= 313560965) {
                        throw new IllegalStateException();
                    }
                    if (-1867393453 * renderer.capacity <= 0) {
                        if (dummy >= 313560965) {
                            throw new IllegalStateException();
                        }
                        if (modulation[voice.zoomLevel * -517286067] <= 0) {
                            break vibrato;
                        }
                        if (dummy >= 313560965) {
                            throw new IllegalStateException();
                        }
                    }
                    // The base depth is capacity times 4. While tickCounter is below the ramp
                    // length (limit times 2), the depth grows linearly, so at half the ramp it is
                    // half the base depth.
                    int lfoPhase = renderer.capacity * -1867393453 << 2;
                    int lfoDelay = -1262915041 * renderer.limit << 1;
                    if (1726198003 * voice.tickCounter < lfoDelay) {
                        if (dummy >= 313560965) {
                            throw new IllegalStateException();
                        }
                        lfoPhase = voice.tickCounter * 1726198003 * lfoPhase / lfoDelay;
                    }
                    // The low 9 bits of gestureFlag are the phase, and 512 steps make one sine
                    // cycle, since 512 * 0.01227184630308513 is 2 pi. Channel modulation adds its
                    // value shifted right by 7 to the depth, so modulation 16383 adds 127.
                    pitch += (int) (Math.sin((double) (-417116593 * voice.gestureFlag & 511) * 0.01227184630308513) * (double) (lfoPhase + (modulation[-517286067 * voice.zoomLevel] >> 7)));
                }
            }
            // The rate is baseVolume * 256, scaled by 2 to the power pitch / 3072, divided by the
            // output sample rate and rounded. Example: pitch 3072 doubles the rate, -3072 halves
            // it, and pitch 0 gives baseVolume * 256 / sampleRate.
            int sampleRate = (int) ((double) (voice.cachedEntry.baseVolume * 256) * Math.pow(2.0, 0.0003255208333333333 * (double) pitch) / (double) (-535227307 * Config.sampleRate) + 0.5);
            // Clamped to 1, so a very low pitch can't yield a zero or negative step.
            if (sampleRate < 1) {
                if (dummy >= 313560965) {
                    throw new IllegalStateException();
                }
                sampleRate = 1;
            }
            return sampleRate;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.au(").append(')').toString());
        }
    }

    /**
     * Computes the stereo position from the channel pan (0 to 16383, centre 8192) and the voice's
     * regionHeight, which startVoice takes from the instrument's offsets table.
     */
    int computeVoicePan(SceneUpdater voice, int dummy) {
        try {
            int panValue = pan[voice.zoomLevel * -517286067];
            // Below the centre the result scales up from 0; at or above it, it scales down from
            // 16384. With regionHeight 64 the result equals the channel pan: pan 4096 gives (32 +
            // 64 * 4096) >> 6 = 4096.
            if (panValue < 8192) {
                if (dummy == 1552083771) {
                    throw new IllegalStateException();
                }
                return 32 + 137135897 * voice.regionHeight * panValue >> 6;
            }
            // Example at the centre with regionHeight 64: 16384 - ((32 + 8192 * 64) >> 6) = 16384
            // - 8192 = 8192. With regionHeight 128, any pan from 8192 up gives 16384.
            return 16384 - (32 + (16384 - panValue) * (128 - 137135897 * voice.regionHeight) >> 6);
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.at(").append(')').toString());
        }
    }

    /**
     * Sets where the sample starts playing from the channel's transpose value. Positions are in
     * 1/256-sample units, as the comparison with the length shifted left 8 shows. Example: with
     * 1000 samples and transpose 8192, 1000 * 8192 >> 6 = 128000 = 500 * 256, the middle.
     */
    void updateVoiceRate(SceneUpdater voice, boolean reverseStereo, byte dummy) {
        try {
            int volume = voice.cachedEntry.data.length;
            int loopStart;
            if (reverseStereo) {
                if (dummy >= 0) {
                    throw new IllegalStateException();
                }
                if (voice.cachedEntry.looping) {
                    if (dummy >= 0) {
                        throw new IllegalStateException();
                    }
                    // A looping sample in reverse mode covers the forward pass plus the way back
                    // to loopEnd, which is twice the length minus loopEnd.
                    int loopLength = volume + volume - voice.cachedEntry.loopEnd;
                    loopStart = (int) ((long) transpose[-517286067 * voice.zoomLevel] * (long) loopLength >> 6);
                    volume <<= 8;
                    // A start past the end falls in the backward pass. It is mirrored around the
                    // end and the sample is set to play reversed. Example: 1000 samples shift to
                    // 256000, and a start of 300000 becomes 511999 - 300000 = 211999.
                    if (loopStart >= volume) {
                        if (dummy >= 0) {
                            throw new IllegalStateException();
                        }
                        loopStart = volume + volume - 1 - loopStart;
                        voice.modelRef.setReversed(true);
                    }
                } else {
                    // A non-looping sample maps transpose over its plain length, so the reverse
                    // flag changes nothing here.
                    loopStart = (int) ((long) volume * (long) transpose[voice.zoomLevel * -517286067] >> 6);
                }
            } else {
                loopStart = (int) ((long) volume * (long) transpose[voice.zoomLevel * -517286067] >> 6);
            }
            voice.modelRef.setPosition(loopStart);
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.s(").append(')').toString());
        }
    }

    /**
     * Same start-position computation as updateVoiceRate, with the reverse and looping tests
     * merged into one condition.
     */
    void updateVoiceOutput(SceneUpdater voice, boolean reverseStereo) {
        int volume = voice.cachedEntry.data.length;
        int loopStart;
        if (reverseStereo && voice.cachedEntry.looping) {
            int loopLength = volume + volume - voice.cachedEntry.loopEnd;
            loopStart = (int) ((long) transpose[-517286067 * voice.zoomLevel] * (long) loopLength >> 6);
            volume <<= 8;
            if (loopStart >= volume) {
                loopStart = volume + volume - 1 - loopStart;
                voice.modelRef.setReversed(true);
            }
        } else {
            loopStart = (int) ((long) volume * (long) transpose[voice.zoomLevel * -517286067] >> 6);
        }
        voice.modelRef.setPosition(loopStart);
    }

    /**
     * Advances the sequence and the child mixer by count samples without rendering. It splits at
     * events exactly as mixSamples does, so controllers, note starts and releases still happen at
     * their positions.
     */
    @Override
    protected synchronized void skipSamples(int count) {
        try {
            if (sequencer.isActive()) {
                int samplesPerTick = sequencer.tickRate * (tempo * 621704105) / (-535227307 * Config.sampleRate);
                while (true) {
                    long nextPosition = (long) samplesPerTick * count + samplePosition * -7808892689914607303L;
                    if (-2211095128418699139L * targetSamplePosition - nextPosition >= 0L) {
                        samplePosition = -2236562065234635511L * nextPosition;
                        break;
                    }
                    int samplesToSkip = (int) ((targetSamplePosition * -2211095128418699139L - -7808892689914607303L * samplePosition + samplesPerTick - 1L) / (long) samplesPerTick);
                    samplePosition += -2236562065234635511L * ((long) samplesToSkip * (long) samplesPerTick);
                    // The child skips up to the event, then the events at that position are
                    // dispatched.
                    mixer.skipSamples(samplesToSkip);
                    count -= samplesToSkip;
                    advanceSequence(-1542890504);
                    if (!sequencer.isActive()) {
                        break;
                    }
                }
            }
            // Skips whatever remains after the last event, or the whole count when nothing is
            // playing.
            mixer.skipSamples(count);
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.c(").append(')').toString());
        }
    }

    /**
     * Same event-split rendering as mixSamples, but without the exception wrapping.
     */
    @Override
    protected synchronized void fillSamples(int[] target, int offset, int count) {
        if (sequencer.isActive()) {
            int samplesPerTick = sequencer.tickRate * (tempo * 621704105) / (-535227307 * Config.sampleRate);
            while (true) {
                long nextPosition = (long) samplesPerTick * count + samplePosition * -7808892689914607303L;
                if (-2211095128418699139L * targetSamplePosition - nextPosition >= 0L) {
                    samplePosition = -2236562065234635511L * nextPosition;
                    break;
                }
                int samplesToFill = (int) ((targetSamplePosition * -2211095128418699139L - -7808892689914607303L * samplePosition + samplesPerTick - 1L) / (long) samplesPerTick);
                samplePosition += -2236562065234635511L * ((long) samplesToFill * (long) samplesPerTick);
                mixer.mixSamples(target, offset, samplesToFill);
                offset += samplesToFill;
                count -= samplesToFill;
                advanceSequence(-637187183);
                if (!sequencer.isActive()) {
                    break;
                }
            }
        }
        mixer.mixSamples(target, offset, count);
    }

    /**
     * Moves the sequence forward by i samples. As in skipSamples, events are dispatched at their
     * positions while the child mixer skips audio instead of rendering it.
     */
    @Override
    protected synchronized void setOffset(int i) {
        if (sequencer.isActive()) {
            int tickRate = sequencer.tickRate * (tempo * 621704105) / (-535227307 * Config.sampleRate);
            do {
                long tickPosition = samplePosition * -7808892689914607303L + (long) tickRate * i;
                if (-2211095128418699139L * targetSamplePosition - tickPosition >= 0L) {
                    samplePosition = tickPosition * -2236562065234635511L;
                    break;
                }
                int count = (int) ((targetSamplePosition * -2211095128418699139L - -7808892689914607303L * samplePosition + tickRate - 1L) / (long) tickRate);
                samplePosition += -2236562065234635511L * ((long) count * (long) tickRate);
                mixer.skipSamples(count);
                i -= count;
                advanceSequence(-1239437055);
            } while (sequencer.isActive());
        }
        mixer.skipSamples(i);
    }

    /**
     * Same steps as setOffset: it advances the sequence by i samples, skipping audio in the child
     * mixer and dispatching events along the way.
     */
    @Override
    protected synchronized void setGain(int i) {
        if (sequencer.isActive()) {
            int tickRate = sequencer.tickRate * (tempo * 621704105) / (-535227307 * Config.sampleRate);
            do {
                long tickPosition = samplePosition * -7808892689914607303L + (long) tickRate * i;
                if (-2211095128418699139L * targetSamplePosition - tickPosition >= 0L) {
                    samplePosition = tickPosition * -2236562065234635511L;
                    break;
                }
                int count = (int) ((targetSamplePosition * -2211095128418699139L - -7808892689914607303L * samplePosition + tickRate - 1L) / (long) tickRate);
                samplePosition += -2236562065234635511L * ((long) count * (long) tickRate);
                mixer.skipSamples(count);
                i -= count;
                advanceSequence(-1689063217);
            } while (sequencer.isActive());
        }
        mixer.skipSamples(i);
    }

    @Override
    protected synchronized int getPosition() {
        return 0;
    }

    /**
     * rpnIndex holds the selected parameter number per channel. Controllers 100 and 101 write it
     * with bit 14 (16384) set, and 98 and 99 write it without that bit. Data entry changes
     * pitchBendRange only when the value is exactly 16384.
     */
    int[] rpnIndex;
    /**
     * masterVolume is the last gain stage in computeVoiceGain. The setters write it and the
     * getters return the value that stage uses.
     */
    int masterVolume;
    /**
     * tempo multiplies the sequencer tick rate when the mixer callbacks work out how far the clock
     * moves per sample.
     */
    int tempo;
    /**
     * The child mixer renders the voices. Its nodeList is the list of sounding voices that the
     * note, controller and reset handlers walk.
     */
    ArchiveChecksums mixer;
    /**
     * When set, advanceSequence restarts the sequence at its end instead of stopping, unless that
     * end is at tick 0.
     */
    boolean looping;
    /**
     * sequencer holds the loaded sequence and the per-track cursors. advanceSequence and the start
     * methods read its trackTicks array directly.
     */
    MidiSequencer sequencer;
    /**
     * currentTrack, nextTickTime and targetSamplePosition together describe the next due event.
     * The start methods and advanceSequence always set them together.
     */
    int currentTrack;
    int nextTickTime;
    /**
     * samplePosition is the event clock. The mixer callbacks advance it in the same units as
     * targetSamplePosition and compare the two to find where to split a block.
     */
    long samplePosition;

    /**
     * Replaces any playing sequence with sound's data and primes playback from its start. The
     * mixer callbacks then drive it. startSequence and startSequenceAlt repeat these steps without
     * the exception wrapping.
     */
    public synchronized void startSequenceWithTime(Display sound, boolean looping, int dummy) {
        try {
            // resetSynth stops the old sequence and resets the channels before the new data loads,
            // so voices and controller settings from the previous piece don't carry over.
            resetSynth((byte) 42);
            sequencer.load(sound.data);
            this.looping = looping;
            samplePosition = 0L;
            // Each track is primed, reset and stepped to its first event before nextTrack is asked
            // which track comes first.
            int trackCount = sequencer.trackCount();
            int trackIndex = 0;
            while (trackIndex < trackCount) {
                if (dummy <= 1813082719) {
                    throw new IllegalStateException();
                }
                sequencer.primeTrack(trackIndex);
                sequencer.resetTrack(trackIndex);
                sequencer.stepTrack(trackIndex);
                trackIndex++;
            }
            // The chosen track, its tick and that tick's clock position become the first event the
            // mixer callbacks wait for. The clock itself starts at 0.
            currentTrack = sequencer.nextTrack() * -1451178795;
            nextTickTime = sequencer.trackTicks[442651773 * currentTrack] * -1630960229;
            targetSamplePosition = sequencer.tickOf(-532588397 * nextTickTime) * 7216781140496974037L;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.i(").append(')').toString());
        }
    }

    public synchronized void startSequence(Display sound, boolean looping) {
        resetSynth((byte) 64);
        sequencer.load(sound.data);
        this.looping = looping;
        samplePosition = 0L;
        int trackCount = sequencer.trackCount();
        int trackIndex = 0;
        while (trackIndex < trackCount) {
            sequencer.primeTrack(trackIndex);
            sequencer.resetTrack(trackIndex);
            sequencer.stepTrack(trackIndex);
            trackIndex++;
        }
        currentTrack = sequencer.nextTrack() * -1451178795;
        nextTickTime = sequencer.trackTicks[442651773 * currentTrack] * -1630960229;
        targetSamplePosition = sequencer.tickOf(-532588397 * nextTickTime) * 7216781140496974037L;
    }

    public synchronized void startSequenceAlt(Display sound, boolean looping) {
        resetSynth((byte) 50);
        sequencer.load(sound.data);
        this.looping = looping;
        samplePosition = 0L;
        int trackCount = sequencer.trackCount();
        int trackIndex = 0;
        while (trackIndex < trackCount) {
            sequencer.primeTrack(trackIndex);
            sequencer.resetTrack(trackIndex);
            sequencer.stepTrack(trackIndex);
            trackIndex++;
        }
        currentTrack = sequencer.nextTrack() * -1451178795;
        nextTickTime = sequencer.trackTicks[442651773 * currentTrack] * -1630960229;
        targetSamplePosition = sequencer.tickOf(-532588397 * nextTickTime) * 7216781140496974037L;
    }

    /**
     * Clock position of the next due event. The mixer callbacks render up to it and then call
     * advanceSequence.
     */
    long targetSamplePosition;

    /**
     * Makes sure every instrument used by the sound's events is cached and filled. It returns
     * false while any is missing and calls complete() only once all are ready, so the caller can
     * call again. An index > 0 is a budget: the samples this call decodes stop once they take that
     * many bytes, and the rest come on later calls; otherwise all are decoded at once.
     */
    public synchronized boolean playShortSound(Display jingle, Archive archive, TextureLoader textureLoader, int index) {
        // begin is called before the event scan. complete is called only when the scan found every
        // instrument cached and filled.
        jingle.begin();
        boolean allLoaded = true;
        int[] filter = null;
        // fillEntries takes its budget as a one-element array, and null means no budget.
        if (index > 0) {
            filter = new int[]{index};
        }
        ByteNode node = (ByteNode) jingle.events.firstNode();
        while (null != node) {
            // Each event node's hash is the instrument key. On a cache miss the instrument is read
            // from archive through MapSquare.readFileData and cached for later calls.
            int key = (int) node.hash;
            FrameSet instrument = (FrameSet) instrumentCache.findNode(key);
            if (null == instrument) {
                instrument = MapSquare.readFileData(archive, key, -470288420);
                // A missing file makes this call return false, but the scan continues so other
                // instruments still load in the same pass.
                if (instrument == null) {
                    allLoaded = false;
                } else {
                    instrumentCache.putNode(instrument, key);
                }
            }
            if (instrument != null) {
                // fillEntries comes first in the && so it runs for each cached instrument even
                // after an earlier one failed. With allLoaded first, one failure would stop
                // loading for the rest of the scan.
                allLoaded = instrument.fillEntries(textureLoader, node.data, filter, (byte) -36) && allLoaded;
            }
            node = (ByteNode) jingle.events.nextNode();
        }
        if (allLoaded) {
            jingle.complete();
        }
        return allLoaded;
    }

    /**
     * Allocates the 16-channel controller tables and the 16 by 128 voice tables. It then creates
     * the sequencer, the child mixer and an instrument cache built with size 128, and finally
     * resets all channels.
     */
    public Synthesizer() {
        try {
            masterVolume = -1919957760;
            tempo = 89561152;
            volume2 = new int[16];
            pan = new int[16];
            expression = new int[16];
            controllerValue = new int[16];
            programs = new int[16];
            bankSelect = new int[16];
            pitchBend = new int[16];
            modulation = new int[16];
            portamentoTime = new int[16];
            channelFlags = new int[16];
            rpnIndex = new int[16];
            pitchBendRange = new int[16];
            transpose = new int[16];
            fineTuning = new int[16];
            tuningRatio = new int[16];
            activeVoices = new SceneUpdater[16][128];
            voicesByKey = new SceneUpdater[16][128];
            sequencer = new MidiSequencer();
            mixer = new ArchiveChecksums(this);
            instrumentCache = new NodeHashTable2(128);
            // resetAllChannels comes last because it walks mixer.nodeList and writes each
            // controller table, which must already exist. It also copies controllerValue, still
            // all zero, into programs and bankSelect.
            resetAllChannels(750743384);
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.<init>(").append(')').toString());
        }
    }

    /**
     * controllerValue is the program each channel returns to when resetAllChannels runs.
     * bankSelect holds the bank bits that a program change adds to its 7-bit program number.
     */
    int[] controllerValue;
    int[] pitchBend;
    int[] bankSelect;
    /**
     * tuningRatio is written by setFineTuning from fineTuning, as a ratio with 2097152 (2^21) as
     * unity.
     */
    int[] tuningRatio;
    /**
     * modulation and portamentoTime are 14-bit controller values per channel. The vibrato depth
     * and the glide speed read them.
     */
    int[] modulation;
    int[] portamentoTime;

    /**
     * Same loading scan as playShortSound. It clears allLoaded with an if instead of the && form,
     * which still lets fillEntries run for each cached instrument.
     */
    public synchronized boolean playNotes(Display notes, Archive archive, TextureLoader textureLoader, int index, int ignored) {
        try {
            notes.begin();
            boolean allLoaded = true;
            int[] filter = null;
            if (index > 0) {
                if (ignored != -1805357835) {
                    throw new IllegalStateException();
                }
                filter = new int[]{index};
            }
            ByteNode node = (ByteNode) notes.events.firstNode();
            while (null != node) {
                if (ignored != -1805357835) {
                    throw new IllegalStateException();
                }
                int key = (int) node.hash;
                FrameSet instrument = (FrameSet) instrumentCache.findNode(key);
                if (null == instrument) {
                    if (ignored != -1805357835) {
                        throw new IllegalStateException();
                    }
                    instrument = MapSquare.readFileData(archive, key, -470288420);
                    if (instrument == null) {
                        allLoaded = false;
                    } else {
                        instrumentCache.putNode(instrument, key);
                    }
                }
                if (instrument != null) {
                    if (!instrument.fillEntries(textureLoader, node.data, filter, (byte) 43)) {
                        if (ignored != -1805357835) {
                            throw new IllegalStateException();
                        }
                        allLoaded = false;
                    }
                }
                node = (ByteNode) notes.events.nextNode();
            }
            if (allLoaded) {
                if (ignored != -1805357835) {
                    throw new IllegalStateException();
                }
                notes.complete();
            }
            return allLoaded;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.v(").append(')').toString());
        }
    }

    /**
     * programs is each channel's current instrument key into instrumentCache, bank bits included.
     */
    int[] programs;
    /**
     * instrumentCache maps instrument keys to FrameSet instruments loaded by the play methods. A
     * channel whose program is missing here starts no voices.
     */
    NodeHashTable2 instrumentCache;
    /**
     * volume2 and pan are 14-bit controller values per channel. A channel reset sets volume to
     * 12800 and centres pan at 8192.
     */
    int[] volume2;
    int[] pan;

    /**
     * Stores a raw 14-bit bend, where 8192 means no bend.
     */
    void setPitchBend(int channel, int value) {
        pitchBend[channel] = value;
    }

    /**
     * Per-channel expression, 14 bits, multiplied with volume2 at the first gain stage.
     */
    int[] expression;

    /**
     * Detaches each instrument reached while walking the cache, as releaseAllInstrumentsAlt also
     * does.
     */
    public synchronized void releaseAllInstruments(int ignored) {
        try {
            FrameSet instrument = (FrameSet) instrumentCache.firstNode();
            while (null != instrument) {
                if (ignored <= 1315416252) {
                    throw new IllegalStateException();
                }
                instrument.detach();
                instrument = (FrameSet) instrumentCache.nextNode();
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.r(").append(')').toString());
        }
    }

    /**
     * Calls resetPending on each cached instrument. releaseVoicesSoft and its lettered siblings do
     * the same walk, each passing a different byte.
     */
    public synchronized void resetAllInstruments(int ignored) {
        try {
            FrameSet instrument = (FrameSet) instrumentCache.firstNode();
            while (null != instrument) {
                instrument.resetPending((byte) -38);
                instrument = (FrameSet) instrumentCache.nextNode();
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.u(").append(')').toString());
        }
    }

    public synchronized void releaseVoicesSoft() {
        FrameSet instrument = (FrameSet) instrumentCache.firstNode();
        while (null != instrument) {
            instrument.resetPending((byte) -55);
            instrument = (FrameSet) instrumentCache.nextNode();
        }
    }

    public synchronized void releaseVoicesSoftD() {
        FrameSet instrument = (FrameSet) instrumentCache.firstNode();
        while (null != instrument) {
            instrument.resetPending((byte) -3);
            instrument = (FrameSet) instrumentCache.nextNode();
        }
    }

    public synchronized void releaseVoicesSoftC() {
        FrameSet instrument = (FrameSet) instrumentCache.firstNode();
        while (null != instrument) {
            instrument.resetPending((byte) 20);
            instrument = (FrameSet) instrumentCache.nextNode();
        }
    }

    public synchronized void releaseVoicesSoftB() {
        FrameSet instrument = (FrameSet) instrumentCache.firstNode();
        while (null != instrument) {
            instrument.resetPending((byte) 12);
            instrument = (FrameSet) instrumentCache.nextNode();
        }
    }

    /**
     * activeVoices[channel][key] is the held voice sounding that key. Releasing a voice clears its
     * slot, so a later note-off for that key finds nothing.
     */
    SceneUpdater[][] activeVoices;
    /**
     * voicesByKey is indexed by channel and by the exclusive group number from the instrument's
     * flags table. When a new voice enters a group, the held voice it replaces there is released.
     */
    SceneUpdater[][] voicesByKey;

    /**
     * Stops the sequencer and resets every channel, which also cuts all voices through
     * allNotesOff(-1).
     */
    public synchronized void resetSynth(byte ignored) {
        try {
            sequencer.stop();
            resetAllChannels(997152444);
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.b(").append(')').toString());
        }
    }

    /**
     * Same as resetSynth: stops the sequencer, cuts all voices and restores the channel defaults.
     */
    public synchronized void stopSequence() {
        sequencer.stop();
        resetAllChannels(1007673682);
    }

    /**
     * Returns true while the sequencer is active. hasPendingEvents, isPlaying,
     * isFinishedPlayingAlt and hasMoreSamples return the same value.
     */
    public synchronized boolean isFinishedPlaying() {
        return sequencer.isActive();
    }

    /**
     * Same staged gain as computeVoiceGain, without the dummy checks or the wrapping.
     */
    int computeVoiceGainAlt(SceneUpdater voice) {
        PacketBuffer renderer = voice.renderer;
        int voiceGain = (this.volume2[voice.zoomLevel * -517286067] * expression[voice.zoomLevel * -517286067] + 4096) >> 13;
        voiceGain = (voiceGain * voiceGain + 16384) >> 15;
        voiceGain = voiceGain * (1256664635 * voice.regionWidth) + 16384 >> 15;
        voiceGain = voiceGain * (-1432283379 * masterVolume) + 128 >> 8;
        if (93349913 * renderer.position > 0) {
            voiceGain = (int) ((double) voiceGain * Math.pow(0.5, (double) (-2120695939 * voice.bufferIndex) * 1.953125E-5 * (double) (renderer.position * 93349913)) + 0.5);
        }
        if (renderer.scratch != null) {
            int interpolationOffset = -641551353 * voice.overlayMode;
            int envelopeVolume = renderer.scratch[voice.activeIndex * -1163841633 + 1];
            if (-1163841633 * voice.activeIndex < renderer.scratch.length - 2) {
                int prevPos = (renderer.scratch[-1163841633 * voice.activeIndex] & 0xFF) << 8;
                int nextPos = (renderer.scratch[2 + voice.activeIndex * -1163841633] & 0xFF) << 8;
                envelopeVolume += (interpolationOffset - prevPos) * (renderer.scratch[3 + voice.activeIndex * -1163841633] - envelopeVolume) / (nextPos - prevPos);
            }
            voiceGain = 32 + envelopeVolume * voiceGain >> 6;
        }
        if (voice.elementCount * -1406869545 > 0 && renderer.data != null) {
            int timeOffset = voice.elementCount * -1406869545;
            int envelopeVolume = renderer.data[641640947 * voice.widthHint + 1];
            if (641640947 * voice.widthHint < renderer.data.length - 2) {
                int prevTime = (renderer.data[voice.widthHint * 641640947] & 0xFF) << 8;
                int nextTime = (renderer.data[2 + 641640947 * voice.widthHint] & 0xFF) << 8;
                envelopeVolume += (timeOffset - prevTime) * (renderer.data[641640947 * voice.widthHint + 3] - envelopeVolume) / (nextTime - prevTime);
            }
            voiceGain = envelopeVolume * voiceGain + 32 >> 6;
        }
        return voiceGain;
    }

    /**
     * Same pan formula as computeVoicePan.
     */
    int computeVoicePanAlt(SceneUpdater voice) {
        int panValue = pan[voice.zoomLevel * -517286067];
        if (panValue < 8192) {
            return 32 + 137135897 * voice.regionHeight * panValue >> 6;
        }
        return 16384 - (32 + (16384 - panValue) * (128 - 137135897 * voice.regionHeight) >> 6);
    }

    /**
     * Same pan formula as computeVoicePan.
     */
    int computeVoicePanAltB(SceneUpdater voice) {
        int panValue = pan[voice.zoomLevel * -517286067];
        if (panValue < 8192) {
            return 32 + 137135897 * voice.regionHeight * panValue >> 6;
        }
        return 16384 - (32 + (16384 - panValue) * (128 - 137135897 * voice.regionHeight) >> 6);
    }

    /**
     * Same rate computation as computeVoiceRate, with the vibrato conditions merged into one test.
     */
    int computeVoiceRateAlt(SceneUpdater voice) {
        int pitch = ((-1793031461 * voice.itemIndex) * (625260661 * voice.colorMode) >> 12) + (-24850439 * voice.scrollOffset) + (pitchBendRange[voice.zoomLevel * -517286067] * (pitchBend[voice.zoomLevel * -517286067] - 8192) >> 12);
        PacketBuffer renderer = voice.renderer;
        if (renderer.mark * 1316855939 > 0 && (-1867393453 * renderer.capacity > 0 || modulation[voice.zoomLevel * -517286067] > 0)) {
            int lfoPhase = renderer.capacity * -1867393453 << 2;
            int lfoDelay = -1262915041 * renderer.limit << 1;
            if (1726198003 * voice.tickCounter < lfoDelay) {
                lfoPhase = voice.tickCounter * 1726198003 * lfoPhase / lfoDelay;
            }
            pitch += (int) (Math.sin((double) (-417116593 * voice.gestureFlag & 511) * 0.01227184630308513) * (double) (lfoPhase + (modulation[-517286067 * voice.zoomLevel] >> 7)));
        }
        int sampleRate = (int) ((double) (voice.cachedEntry.baseVolume * 256) * Math.pow(2.0, 0.0003255208333333333 * (double) pitch) / (double) (-535227307 * Config.sampleRate) + 0.5);
        if (sampleRate < 1) {
            sampleRate = 1;
        }
        return sampleRate;
    }

    /**
     * Detaches each instrument reached in the cache walk.
     */
    public synchronized void releaseAllInstrumentsAlt() {
        FrameSet instrument = (FrameSet) instrumentCache.firstNode();
        while (null != instrument) {
            instrument.detach();
            instrument = (FrameSet) instrumentCache.nextNode();
        }
    }

    public synchronized boolean hasPendingEvents() {
        return sequencer.isActive();
    }

    public synchronized boolean isPlaying(int dummy) {
        try {
            return sequencer.isActive();
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.o(").append(')').toString());
        }
    }

    public synchronized boolean isFinishedPlayingAlt() {
        return sequencer.isActive();
    }

    public synchronized boolean hasMoreSamples() {
        return sequencer.isActive();
    }

    /**
     * Same loading scan as playShortSound, including the budget filter and the && order that keeps
     * fillEntries running after a failure.
     */
    public synchronized boolean playSound(Display sound, Archive archive, TextureLoader textureLoader, int index) {
        sound.begin();
        boolean allLoaded = true;
        int[] filter = null;
        if (index > 0) {
            filter = new int[]{index};
        }
        ByteNode node = (ByteNode) sound.events.firstNode();
        while (null != node) {
            int key = (int) node.hash;
            FrameSet instrument = (FrameSet) instrumentCache.findNode(key);
            if (null == instrument) {
                instrument = MapSquare.readFileData(archive, key, -470288420);
                if (instrument == null) {
                    allLoaded = false;
                } else {
                    instrumentCache.putNode(instrument, key);
                }
            }
            if (instrument != null) {
                allLoaded = instrument.fillEntries(textureLoader, node.data, filter, (byte) 27) && allLoaded;
            }
            node = (ByteNode) sound.events.nextNode();
        }
        if (allLoaded) {
            sound.complete();
        }
        return allLoaded;
    }

    /**
     * Stores a new master volume. Voices pick it up the next time their gain is computed.
     */
    public synchronized void setMasterVolumeSync(int volume) {
        masterVolume = volume * 344821701;
    }

    /**
     * Sets the channel's default program. controllerValue keeps it for resets, bankSelect keeps
     * its bits above the low 7, and the program change takes effect at once. Example: 389 gives
     * bank bits 384 and program 389.
     */
    void setControllerValueSync(int channel, int value) {
        controllerValue[channel] = value;
        bankSelect[channel] = value & ~0x7F;
        setProgramChangeChecked(channel, value, 2088369289);
    }

    /**
     * Stores the channel's fine tuning and sets tuningRatio to 2 to the power (tuning *
     * 5.4931640625E-4), times 2097152, rounded. Example: the reset value 8192 gives 2^4.5 *
     * 2097152, about 47453133.
     */
    void setFineTuning(int channel, int tuning, int dummy) {
        try {
            fineTuning[channel] = tuning;
            tuningRatio[channel] = (int) (Math.pow(2.0, (double) tuning * 5.4931640625E-4) * 2097152.0 + 0.5);
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.ay(").append(')').toString());
        }
    }

    /**
     * pitchBendRange scales the bend in computeVoiceRate, and 256 is its reset value. transpose
     * sets a new voice's start position and, when nonzero, makes startVoice create the sample at
     * gain 0. fineTuning keeps the last tuning sent.
     */
    int[] pitchBendRange;
    int[] transpose;
    int[] fineTuning;

    /**
     * Public entry that sets a channel's default program through applyControllerValue.
     * setControllerByte, setChannelProgram and changeChannelProgram do the same.
     */
    public synchronized void setControllerValueD(int channel, int value) {
        applyControllerValue(channel, value, (byte) -73);
    }

    public synchronized void setMasterVolumeAlt(int volume) {
        masterVolume = volume * 344821701;
    }

    /**
     * Zeroes pendingCount on the channel's voices while the channel's flag 4 is set.
     * resetVoiceFlags, resetVoiceFlagsAlt and clearVoiceFlags do the same walk.
     */
    void resetVoiceFlagsNone(int channel) {
        if ((channelFlags[channel] & 4) != 0) {
            SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
            while (voice != null) {
                if (channel == voice.zoomLevel * -517286067) {
                    voice.pendingCount = 0;
                }
                voice = (SceneUpdater) mixer.nodeList.stepNext();
            }
        }
    }

    /**
     * Same as releaseSustain: with flag 2 set, it releases the channel's held voices whose key
     * slot is already empty.
     */
    void releaseSustainNone(int channel) {
        if (0 != (channelFlags[channel] & 2)) {
            SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
            while (null != voice) {
                if (voice.zoomLevel * -517286067 == channel && null == activeVoices[channel][1854182163 * voice.regionY]) {
                    if (-1406869545 * voice.elementCount < 0) {
                        voice.elementCount = 0;
                    }
                }
                voice = (SceneUpdater) mixer.nodeList.stepNext();
            }
        }
    }

    /**
     * Returns masterVolume as the gain stage reads it.
     */
    public int getMasterVolumeAlt() {
        return -1432283379 * masterVolume;
    }

    /**
     * Rate computation shaped like computeVoiceRate, written with different constants.
     */
    int computeVoiceRateAltB(SceneUpdater voice) {
        int pitch = ((-1686283683 * voice.itemIndex) * (625260661 * voice.colorMode) >> 12) + (-24850439 * voice.scrollOffset) + (pitchBendRange[voice.zoomLevel * 435568107] * (pitchBend[voice.zoomLevel * 576458627] - -1811590274) >> 12);
        PacketBuffer renderer = voice.renderer;
        if (renderer.mark * 1316855939 > 0 && (-2120694076 * renderer.capacity > 0 || modulation[voice.zoomLevel * -134647989] > 0)) {
            int lfoPhase = renderer.capacity * 878032705 << 2;
            int lfoDelay = 439649037 * renderer.limit << 1;
            if (-921148200 * voice.tickCounter < lfoDelay) {
                lfoPhase = voice.tickCounter * 1726198003 * lfoPhase / lfoDelay;
            }
            pitch += (int) (Math.sin((double) (-1135268559 * voice.gestureFlag & 511) * 0.01227184630308513) * (double) (lfoPhase + (modulation[-517286067 * voice.zoomLevel] >> 7)));
        }
        int sampleRate = (int) ((double) (voice.cachedEntry.baseVolume * 256) * Math.pow(2.0, 0.0003255208333333333 * (double) pitch) / (double) (-535227307 * Config.sampleRate) + 0.5);
        if (sampleRate < 1) {
            sampleRate = 1;
        }
        return sampleRate;
    }

    /**
     * Updates one voice per block. It returns true when the voice was ended in this call and false
     * when it goes on with the new rate, gain and pan it sets. When it ends, target null makes its
     * last block advance instead of mixing.
     */
    boolean updateVoice(SceneUpdater voice, int[] target, int offset, int count, int dummy) {
        try {
            // heightHint is the fade length used when a voice ends: the output sample rate divided
            // by 100.
            voice.heightHint = Config.sampleRate * -535227307 / 100 * -390832561;
            finished: {
                // A released voice (elementCount not negative) whose sample is absent or reports
                // ready is finished. Its fields are cleared, it leaves the voice list and it frees
                // its exclusive group slot.
                if (voice.elementCount * -1406869545 >= 0) {
                    if (voice.modelRef != null) {
                        if (dummy != -1178188591) {
                            throw new IllegalStateException();
                        }
                        // A released voice whose sample isn't ready yet falls through and keeps
                        // updating its envelopes.
                        if (!voice.modelRef.isReady()) {
                            break finished;
                        }
                        if (dummy != -1178188591) {
                            throw new IllegalStateException();
                        }
                    }
                    voice.clearFieldsWithFlag((byte) 2);
                    voice.detach();
                    if (-1862096009 * voice.regionX > 0) {
                        if (dummy != -1178188591) {
                            throw new IllegalStateException();
                        }
                        // The group slot is freed only if this voice still owns it, since a newer
                        // voice in the same group may already have taken it.
                        if (voice == voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009]) {
                            if (dummy != -1178188591) {
                                throw new IllegalStateException();
                            }
                            voicesByKey[voice.zoomLevel * -517286067][-1862096009 * voice.regionX] = null;
                        }
                    }
                    return true;
                }
            }
            // Glide: colorMode counts down toward 0 by an amount set from the channel's portamento
            // time, and the glide term itemIndex * colorMode >> 12 fades with it. Example:
            // portamentoTime 8192 gives 4.921259842519685E-4 * 8192, about 4.03, and 2^4.03 * 16
            // rounds to 262 per update.
            int portamentoRate = voice.colorMode * 625260661;
            if (portamentoRate > 0) {
                int portamentoOffset = portamentoRate - (int) (Math.pow(2.0, 4.921259842519685E-4 * (double) portamentoTime[voice.zoomLevel * -517286067]) * 16.0 + 0.5);
                // The floor at 0 makes the glide term vanish, so the pitch settles exactly on the
                // voice's base.
                if (portamentoOffset < 0) {
                    if (dummy != -1178188591) {
                        throw new IllegalStateException();
                    }
                    portamentoOffset = 0;
                }
                voice.colorMode = 1835620317 * portamentoOffset;
            }
            // The rate is recomputed on each update, so bend, glide and vibrato changes are heard
            // within one block.
            voice.modelRef.setLevel(computeVoiceRate(voice, -1249853166));
            PacketBuffer renderer = voice.renderer;
            boolean applyEffect = false;
            // tickCounter and gestureFlag step once per update. The first drives the vibrato depth
            // ramp, and the second moves the vibrato phase by the set's mark.
            voice.tickCounter -= 1532041157;
            voice.gestureFlag += renderer.mark * -1093414515;
            // Key scaling for the envelope speeds: the current glide offset plus (key - 60) * 256,
            // times 1/196608. Key 60 with no glide gives 0, so the steps below are 128. Key 72
            // gives 3072 / 196608 = 1/64, so a rate parameter of 64 doubles a step to 256.
            double elapsedTime = 5.086263020833333E-6 * (double) ((voice.itemIndex * -1793031461 * (voice.colorMode * 625260661) >> 12) + (1854182163 * voice.regionY - 60 << 8));
            if (renderer.position * 93349913 > 0) {
                if (dummy != -1178188591) {
                    throw new IllegalStateException();
                }
                if (renderer.offset * 1580268847 > 0) {
                    if (dummy != -1178188591) {
                        throw new IllegalStateException();
                    }
                    // The decay position advances by 128 * 2^(offset * elapsedTime), rounded.
                    // Without a positive offset it steps by a fixed amount.
                    voice.bufferIndex += (int) (128.0 * Math.pow(2.0, (double) (renderer.offset * 1580268847) * elapsedTime) + 0.5) * -143330859;
                } else {
                    voice.bufferIndex -= 1166480768;
                }
            }
            if (null != renderer.scratch) {
                if (dummy != -1178188591) {
                    throw new IllegalStateException();
                }
                // The attack position advances the same way, with bitPos as the rate parameter.
                if (-1109994129 * renderer.bitPos > 0) {
                    voice.overlayMode += (int) (128.0 * Math.pow(2.0, (double) (-1109994129 * renderer.bitPos) * elapsedTime) + 0.5) * 821459383;
                } else {
                    voice.overlayMode += 2067585920;
                }
                // Moves activeIndex to later points while overlayMode is past the next point's
                // time. It stops at the last point, so the gain code never reads beyond the array.
                while (-1163841633 * voice.activeIndex < renderer.scratch.length - 2) {
                    if (dummy != -1178188591) {
                        throw new IllegalStateException();
                    }
                    if (-641551353 * voice.overlayMode <= (renderer.scratch[-1163841633 * voice.activeIndex + 2] & 0xFF) << 8) {
                        break;
                    }
                    voice.activeIndex += 1811962046;
                }
                // Reaching the last point with level 0 means the voice has faded to silence, so it
                // is ended below.
                if (-1163841633 * voice.activeIndex == renderer.scratch.length - 2) {
                    if (dummy != -1178188591) {
                        throw new IllegalStateException();
                    }
                    if (0 == renderer.scratch[1 + voice.activeIndex * -1163841633]) {
                        applyEffect = true;
                    }
                }
            }
            release: {
                // Release advances only after note-off, when the set has release data, when the
                // channel's flag 1 (controller 64) is off, and when the voice doesn't own its
                // exclusive group slot.
                if (-1406869545 * voice.elementCount >= 0) {
                    if (dummy != -1178188591) {
                        throw new IllegalStateException();
                    }
                    if (null != renderer.data) {
                        if (dummy != -1178188591) {
                            throw new IllegalStateException();
                        }
                        if (0 == (channelFlags[voice.zoomLevel * -517286067] & 1)) {
                            if (dummy != -1178188591) {
                                throw new IllegalStateException();
                            }
                            // A voice that still owns its group slot stays at its release start
                            // until a newer voice in the group or a program change takes the slot
                            // away.
                            if (-1862096009 * voice.regionX >= 0) {
                                if (voicesByKey[voice.zoomLevel * -517286067][-1862096009 * voice.regionX] == voice) {
                                    break release;
                                }
                                if (dummy != -1178188591) {
                                    throw new IllegalStateException();
                                }
                            }
                            // The release position advances by 128 * 2^(length * elapsedTime), or
                            // by a fixed step when length isn't positive.
                            if (renderer.length * 1372771045 > 0) {
                                if (dummy != -1178188591) {
                                    throw new IllegalStateException();
                                }
                                voice.elementCount += (int) (128.0 * Math.pow(2.0, (double) (renderer.length * 1372771045) * elapsedTime) + 0.5) * 1265206247;
                            } else {
                                voice.elementCount -= 1262357632;
                            }
                            // Moves widthHint along the release points while elementCount is past
                            // the next point's time.
                            while (641640947 * voice.widthHint < renderer.data.length - 2 && -1406869545 * voice.elementCount > (renderer.data[641640947 * voice.widthHint + 2] & 0xFF) << 8) {
                                voice.widthHint -= 501469578;
                            }
                            // At the last release point the voice is ended, whatever level that
                            // point holds.
                            if (voice.widthHint * 641640947 == renderer.data.length - 2) {
                                applyEffect = true;
                            }
                        }
                    }
                }
            }
            // Ending: fade over heightHint samples, render or skip this block, and hand a finished
            // sample to the mixer to play out its fade. The voice is detached only if it was released.
            if (applyEffect) {
                if (dummy != -1178188591) {
                    throw new IllegalStateException();
                }
                voice.modelRef.setRate(voice.heightHint * 41547951);
                if (target != null) {
                    if (dummy != -1178188591) {
                        throw new IllegalStateException();
                    }
                    voice.modelRef.mixInto(target, offset, count);
                } else {
                    voice.modelRef.advance(count);
                }
                if (voice.modelRef.isFinished()) {
                    if (dummy != -1178188591) {
                        throw new IllegalStateException();
                    }
                    mixer.mixer.appendStream(voice.modelRef);
                }
                voice.clearFieldsWithFlag((byte) 2);
                if (-1406869545 * voice.elementCount >= 0) {
                    if (dummy != -1178188591) {
                        throw new IllegalStateException();
                    }
                    voice.detach();
                    if (voice.regionX * -1862096009 > 0 && voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009] == voice) {
                        if (dummy != -1178188591) {
                            throw new IllegalStateException();
                        }
                        voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009] = null;
                    }
                }
                return true;
            }
            // Normal path: the sample gets the fade length, the new gain and the new pan for the
            // next block.
            voice.modelRef.setOutput(41547951 * voice.heightHint, computeVoiceGain(voice, 8582462), computeVoicePan(voice, 19850751));
            return false;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.bd(").append(')').toString());
        }
    }

    /**
     * Ignores position and returns the master volume.
     */
    public int getVolumeAt(int position) {
        try {
            return -1432283379 * masterVolume;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.n(").append(')').toString());
        }
    }

    /**
     * Stores a new master volume, as setMasterVolumeSync does.
     */
    public synchronized void setMasterVolume(int volume, int dummy) {
        try {
            masterVolume = volume * 344821701;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.z(").append(')').toString());
        }
    }

    public int getMasterVolume() {
        return -1432283379 * masterVolume;
    }

    /**
     * Same staged gain as computeVoiceGain, without the dummy checks.
     */
    int computeVoiceGainAltB(SceneUpdater voice) {
        PacketBuffer renderer = voice.renderer;
        int voiceGain = (this.volume2[voice.zoomLevel * -517286067] * expression[voice.zoomLevel * -517286067] + 4096) >> 13;
        voiceGain = (voiceGain * voiceGain + 16384) >> 15;
        voiceGain = voiceGain * (1256664635 * voice.regionWidth) + 16384 >> 15;
        voiceGain = voiceGain * (-1432283379 * masterVolume) + 128 >> 8;
        if (93349913 * renderer.position > 0) {
            voiceGain = (int) ((double) voiceGain * Math.pow(0.5, (double) (-2120695939 * voice.bufferIndex) * 1.953125E-5 * (double) (renderer.position * 93349913)) + 0.5);
        }
        if (renderer.scratch != null) {
            int interpolationOffset = -641551353 * voice.overlayMode;
            int envelopeVolume = renderer.scratch[voice.activeIndex * -1163841633 + 1];
            if (-1163841633 * voice.activeIndex < renderer.scratch.length - 2) {
                int prevPos = (renderer.scratch[-1163841633 * voice.activeIndex] & 0xFF) << 8;
                int nextPos = (renderer.scratch[2 + voice.activeIndex * -1163841633] & 0xFF) << 8;
                envelopeVolume += (interpolationOffset - prevPos) * (renderer.scratch[3 + voice.activeIndex * -1163841633] - envelopeVolume) / (nextPos - prevPos);
            }
            voiceGain = 32 + envelopeVolume * voiceGain >> 6;
        }
        if (voice.elementCount * -1406869545 > 0 && renderer.data != null) {
            int timeOffset = voice.elementCount * -1406869545;
            int envelopeVolume = renderer.data[641640947 * voice.widthHint + 1];
            if (641640947 * voice.widthHint < renderer.data.length - 2) {
                int prevTime = (renderer.data[voice.widthHint * 641640947] & 0xFF) << 8;
                int nextTime = (renderer.data[2 + 641640947 * voice.widthHint] & 0xFF) << 8;
                envelopeVolume += (timeOffset - prevTime) * (renderer.data[641640947 * voice.widthHint + 3] - envelopeVolume) / (nextTime - prevTime);
            }
            voiceGain = envelopeVolume * voiceGain + 32 >> 6;
        }
        return voiceGain;
    }

    /**
     * Starts a note on a channel, or glides an existing held voice to it when the channel's flag 2
     * (controller 65) is set. A program with no cached instrument, or a key without a sample,
     * plays nothing.
     */
    void startVoice(int channel, int key, int velocity, int dummy) {
        try {
            // A voice already held on this key is released first, so a repeated note doesn't leave
            // two voices tracked under one slot.
            noteOff(channel, key, 64, 97221829);
            if (0 != (channelFlags[channel] & 2)) {
                // Searches from the newest voice backward for a held voice on this channel to
                // glide.
                SceneUpdater voice = (SceneUpdater) mixer.nodeList.last();
                while (voice != null) {
                    if (dummy <= 451952148) {
                        throw new IllegalStateException();
                    }
                    if (channel == -517286067 * voice.zoomLevel) {
                        if (dummy <= 451952148) {
                            return;
                        }
                        if (voice.elementCount * -1406869545 < 0) {
                            if (dummy <= 451952148) {
                                throw new IllegalStateException();
                            }
                            // Glide the held voice onto the new key instead of starting a new one
                            activeVoices[channel][voice.regionY * 1854182163] = null;
                            // The voice moves from its old key slot to the new one, so a note-off
                            // for the new key reaches it.
                            activeVoices[channel][key] = voice;
                            // pitchDelta is the voice's current pitch before the move: glide term
                            // plus base.
                            int pitchDelta = ((voice.colorMode * 625260661) * (-1793031461 * voice.itemIndex) >> 12) + (-24850439 * voice.scrollOffset);
                            // The base moves by the key difference times 256. Example: going from
                            // key 60 to key 64 adds 1024.
                            voice.scrollOffset += 674677321 * (key - voice.regionY * 1854182163 << 8);
                            // itemIndex now holds the gap between the old pitch and the new base,
                            // and colorMode restarts. The glide term carries that gap and fades as
                            // updateVoice lowers colorMode.
                            voice.itemIndex = 556378451 * (pitchDelta - -24850439 * voice.scrollOffset);
                            voice.colorMode = -1786916864;
                            voice.regionY = -680775909 * key;
                            return;
                        }
                    }
                    voice = (SceneUpdater) mixer.nodeList.previous();
                }
            }
            // The instrument is looked up by the channel's program, bank bits included.
            FrameSet renderer = (FrameSet) instrumentCache.findNode(programs[channel]);
            if (null == renderer) {
                if (dummy <= 451952148) {
                    throw new IllegalStateException();
                }
                return;
            }
            CacheBlock sampleData = renderer.entries[key];
            if (sampleData == null) {
                if (dummy <= 451952148) {
                    return;
                }
                return;
            }
            // The new voice takes its envelope set, exclusive group, velocity scale, pan spread
            // and base pitch from the instrument's per-key tables. Its decay, attack and release
            // positions start at 0.
            SceneUpdater voice = new SceneUpdater();
            voice.zoomLevel = -1425655419 * channel;
            voice.sceneState = renderer;
            voice.cachedEntry = sampleData;
            voice.renderer = renderer.groups[key];
            voice.regionX = 248094279 * renderer.flags[key];
            voice.regionY = -680775909 * key;
            // Velocity enters squared, so halving the velocity cuts the scaled part of this term
            // to a quarter. Computing the gain later divides by 32768.
            voice.regionWidth = 1680177907 * (1024 + (-779735103 * renderer.frameCount) * (velocity * velocity) * renderer.levels[key] >> 11);
            voice.regionHeight = (renderer.offsets[key] & 0xFF) * -1244797655;
            // The base pitch relative to the sample is key * 256 minus the low 15 bits of
            // scales[key]. Example: key 60 with scales 15360 gives 0, so the sample plays at its
            // base rate, and key 61 gives 256.
            voice.scrollOffset = ((key << 8) - (renderer.scales[key] & 0x7FFF)) * 674677321;
            voice.bufferIndex = 0;
            voice.overlayMode = 0;
            voice.activeIndex = 0;
            voice.elementCount = -1265206247;
            voice.widthHint = 0;
            // With transpose 0 the sample starts at its computed gain. Otherwise it is created at
            // gain 0 and its start position comes from transpose, playing reversed when
            // scales[key] is negative.
            if (0 == transpose[channel]) {
                if (dummy <= 451952148) {
                    throw new IllegalStateException();
                }
                voice.modelRef = SoundSample.create(sampleData, computeVoiceRate(voice, -2097535788), computeVoiceGain(voice, 1631389928), computeVoicePan(voice, -1776929226));
            } else {
                voice.modelRef = SoundSample.create(sampleData, computeVoiceRate(voice, -805639920), 0, computeVoicePan(voice, 467980636));
                boolean reverse;
                if (renderer.scales[key] < 0) {
                    if (dummy <= 451952148) {
                        throw new IllegalStateException();
                    }
                    reverse = true;
                } else {
                    reverse = false;
                }
                updateVoiceRate(voice, reverse, (byte) -16);
            }
            // A negative scales[key] also makes the sample loop without end, which leaves ending
            // the voice to its envelopes.
            if (renderer.scales[key] < 0) {
                if (dummy <= 451952148) {
                    throw new IllegalStateException();
                }
                voice.modelRef.setLoops(-1);
            }
            // Exclusive group: a held voice that owns this group on the channel is released and
            // removed from its key slot, then the new voice takes the group slot.
            if (voice.regionX * -1862096009 >= 0) {
                if (dummy <= 451952148) {
                    throw new IllegalStateException();
                }
                SceneUpdater other = voicesByKey[channel][-1862096009 * voice.regionX];
                if (other != null && -1406869545 * other.elementCount < 0) {
                    if (dummy <= 451952148) {
                        throw new IllegalStateException();
                    }
                    activeVoices[channel][1854182163 * other.regionY] = null;
                    other.elementCount = 0;
                }
                voicesByKey[channel][-1862096009 * voice.regionX] = voice;
            }
            // The voice joins the end of the mixer's list, so the glide search from the end finds
            // the newest voice first. It is then registered under its key.
            mixer.nodeList.linkLast(voice);
            activeVoices[channel][key] = voice;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.h(").append(')').toString());
        }
    }

    /**
     * Releases held voices and leaves them to their release envelopes, on one channel or on every
     * channel when channel is negative. Their key slots are cleared so note-offs no longer reach
     * them.
     */
    void allNotesOffChannel(int channel, byte dummy) {
        try {
            SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
            while (voice != null) {
                if (dummy >= 1) {
                    throw new IllegalStateException();
                }
                if (channel >= 0) {
                    if (dummy >= 1) {
                        throw new IllegalStateException();
                    }
                    if (voice.zoomLevel * -517286067 != channel) {
                        voice = (SceneUpdater) mixer.nodeList.stepNext();
                        continue;
                    }
                    if (dummy >= 1) {
                        throw new IllegalStateException();
                    }
                }
                // Only held voices change; voices already released keep their release progress.
                if (voice.elementCount * -1406869545 < 0) {
                    activeVoices[-517286067 * voice.zoomLevel][1854182163 * voice.regionY] = null;
                    voice.elementCount = 0;
                }
                voice = (SceneUpdater) mixer.nodeList.stepNext();
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.ak(").append(')').toString());
        }
    }

    /**
     * channelFlags bits: 1 comes from controller 64 and holds release progress. 2 comes from
     * controller 65, enables glide and keeps the last held voice alive at note-off. 4 comes from
     * controller 81 and lets clearVoiceFlags zero pendingCount.
     */
    int[] channelFlags;

    /**
     * Same steps as applyControllerValue.
     */
    void setControllerValue(int channel, int value) {
        controllerValue[channel] = value;
        bankSelect[channel] = value & ~0x7F;
        setProgramChangeChecked(channel, value, 2013622524);
    }

    void resetVoiceFlags(int channel) {
        if ((channelFlags[channel] & 4) != 0) {
            SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
            while (voice != null) {
                if (channel == voice.zoomLevel * -517286067) {
                    voice.pendingCount = 0;
                }
                voice = (SceneUpdater) mixer.nodeList.stepNext();
            }
        }
    }

    /**
     * Same steps as startVoice, without the dummy checks.
     */
    void startVoiceAlt(int channel, int key, int velocity) {
        noteOff(channel, key, 64, 97221829);
        if (0 != (channelFlags[channel] & 2)) {
            SceneUpdater voice = (SceneUpdater) mixer.nodeList.last();
            while (voice != null) {
                if (channel == -517286067 * voice.zoomLevel && voice.elementCount * -1406869545 < 0) {
                    activeVoices[channel][voice.regionY * 1854182163] = null;
                    activeVoices[channel][key] = voice;
                    int pitchDelta = ((voice.colorMode * 625260661) * (-1793031461 * voice.itemIndex) >> 12) + (-24850439 * voice.scrollOffset);
                    voice.scrollOffset += 674677321 * (key - voice.regionY * 1854182163 << 8);
                    voice.itemIndex = 556378451 * (pitchDelta - -24850439 * voice.scrollOffset);
                    voice.colorMode = -1786916864;
                    voice.regionY = -680775909 * key;
                    return;
                }
                voice = (SceneUpdater) mixer.nodeList.previous();
            }
        }
        FrameSet renderer = (FrameSet) instrumentCache.findNode(programs[channel]);
        if (null == renderer) {
            return;
        }
        CacheBlock sampleData = renderer.entries[key];
        if (sampleData == null) {
            return;
        }
        SceneUpdater voice = new SceneUpdater();
        voice.zoomLevel = -1425655419 * channel;
        voice.sceneState = renderer;
        voice.cachedEntry = sampleData;
        voice.renderer = renderer.groups[key];
        voice.regionX = 248094279 * renderer.flags[key];
        voice.regionY = -680775909 * key;
        voice.regionWidth = 1680177907 * (1024 + (-779735103 * renderer.frameCount) * (velocity * velocity) * renderer.levels[key] >> 11);
        voice.regionHeight = (renderer.offsets[key] & 0xFF) * -1244797655;
        voice.scrollOffset = ((key << 8) - (renderer.scales[key] & 0x7FFF)) * 674677321;
        voice.bufferIndex = 0;
        voice.overlayMode = 0;
        voice.activeIndex = 0;
        voice.elementCount = -1265206247;
        voice.widthHint = 0;
        if (0 == transpose[channel]) {
            voice.modelRef = SoundSample.create(sampleData, computeVoiceRate(voice, -1644180700), computeVoiceGain(voice, -1834796566), computeVoicePan(voice, -9392975));
        } else {
            voice.modelRef = SoundSample.create(sampleData, computeVoiceRate(voice, -870375155), 0, computeVoicePan(voice, 1755304274));
            updateVoiceRate(voice, renderer.scales[key] < 0, (byte) -117);
        }
        if (renderer.scales[key] < 0) {
            voice.modelRef.setLoops(-1);
        }
        if (voice.regionX * -1862096009 >= 0) {
            SceneUpdater other = voicesByKey[channel][-1862096009 * voice.regionX];
            if (other != null && -1406869545 * other.elementCount < 0) {
                activeVoices[channel][1854182163 * other.regionY] = null;
                other.elementCount = 0;
            }
            voicesByKey[channel][-1862096009 * voice.regionX] = voice;
        }
        mixer.nodeList.linkLast(voice);
        activeVoices[channel][key] = voice;
    }

    /**
     * Releases the voice held on the given channel and key.
     */
    void noteOff(int channel, int key, int velocity, int ignored) {
        try {
            SceneUpdater voice = activeVoices[channel][key];
            if (null == voice) {
                if (ignored != 97221829) {
                    throw new IllegalStateException();
                }
                return;
            }
            // The key slot is cleared first, so the note can't be reached by key again, even when
            // the voice keeps sounding.
            activeVoices[channel][key] = null;
            // With glide on, the voice is released only if another held voice exists on the
            // channel. The last held voice keeps sounding so the next note can glide from it, and
            // releaseSustain releases it when the flag goes off.
            if (0 != (channelFlags[channel] & 2)) {
                if (ignored != 97221829) {
                    throw new IllegalStateException();
                }
                SceneUpdater other = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
                while (null != other) {
                    if (ignored != 97221829) {
                        return;
                    }
                    if (voice.zoomLevel * -517286067 == other.zoomLevel * -517286067 && other.elementCount * -1406869545 < 0) {
                        if (ignored != 97221829) {
                            return;
                        }
                        if (voice != other) {
                            voice.elementCount = 0;
                            return;
                        }
                    }
                    other = (SceneUpdater) mixer.nodeList.stepNext();
                }
            } else {
                // Without glide the voice is released at once.
                voice.elementCount = 0;
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.f(").append(')').toString());
        }
    }

    /**
     * Same voice update as updateVoice, without the dummy checks and with its tests merged into
     * compound conditions.
     */
    boolean updateVoiceAltC(SceneUpdater voice, int[] target, int offset, int count) {
        voice.heightHint = Config.sampleRate * -535227307 / 100 * -390832561;
        if (voice.elementCount * -1406869545 >= 0 && (voice.modelRef == null || voice.modelRef.isReady())) {
            voice.clearFieldsWithFlag((byte) 2);
            voice.detach();
            if (-1862096009 * voice.regionX > 0 && voice == voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009]) {
                voicesByKey[voice.zoomLevel * -517286067][-1862096009 * voice.regionX] = null;
            }
            return true;
        }
        int portamentoRate = voice.colorMode * 625260661;
        if (portamentoRate > 0) {
            int portamentoOffset = portamentoRate - (int) (Math.pow(2.0, 4.921259842519685E-4 * (double) portamentoTime[voice.zoomLevel * -517286067]) * 16.0 + 0.5);
            if (portamentoOffset < 0) {
                portamentoOffset = 0;
            }
            voice.colorMode = 1835620317 * portamentoOffset;
        }
        voice.modelRef.setLevel(computeVoiceRate(voice, -1696913323));
        PacketBuffer renderer = voice.renderer;
        boolean applyEffect = false;
        voice.tickCounter -= 1532041157;
        voice.gestureFlag += renderer.mark * -1093414515;
        double elapsedTime = 5.086263020833333E-6 * (double) ((voice.itemIndex * -1793031461 * (voice.colorMode * 625260661) >> 12) + (1854182163 * voice.regionY - 60 << 8));
        if (renderer.position * 93349913 > 0) {
            if (1580268847 * renderer.offset > 0) {
                voice.bufferIndex += (int) (128.0 * Math.pow(2.0, (double) (renderer.offset * 1580268847) * elapsedTime) + 0.5) * -143330859;
            } else {
                voice.bufferIndex -= 1166480768;
            }
        }
        if (null != renderer.scratch) {
            if (-1109994129 * renderer.bitPos > 0) {
                voice.overlayMode += (int) (128.0 * Math.pow(2.0, (double) (-1109994129 * renderer.bitPos) * elapsedTime) + 0.5) * 821459383;
            } else {
                voice.overlayMode += 2067585920;
            }
            while (-1163841633 * voice.activeIndex < renderer.scratch.length - 2 && -641551353 * voice.overlayMode > (renderer.scratch[-1163841633 * voice.activeIndex + 2] & 0xFF) << 8) {
                voice.activeIndex += 1811962046;
            }
            if (-1163841633 * voice.activeIndex == renderer.scratch.length - 2 && 0 == renderer.scratch[1 + voice.activeIndex * -1163841633]) {
                applyEffect = true;
            }
        }
        // A single condition holding the four release requirements that updateVoice tests one by
        // one.
        if (-1406869545 * voice.elementCount >= 0 && null != renderer.data && 0 == (channelFlags[voice.zoomLevel * -517286067] & 1)
                && (-1862096009 * voice.regionX < 0 || voicesByKey[voice.zoomLevel * -517286067][-1862096009 * voice.regionX] != voice)) {
            if (renderer.length * 1372771045 > 0) {
                voice.elementCount += (int) (128.0 * Math.pow(2.0, (double) (renderer.length * 1372771045) * elapsedTime) + 0.5) * 1265206247;
            } else {
                voice.elementCount -= 1262357632;
            }
            while (641640947 * voice.widthHint < renderer.data.length - 2 && -1406869545 * voice.elementCount > (renderer.data[641640947 * voice.widthHint + 2] & 0xFF) << 8) {
                voice.widthHint -= 501469578;
            }
            if (voice.widthHint * 641640947 == renderer.data.length - 2) {
                applyEffect = true;
            }
        }
        if (applyEffect) {
            voice.modelRef.setRate(voice.heightHint * 41547951);
            if (target != null) {
                voice.modelRef.mixInto(target, offset, count);
            } else {
                voice.modelRef.advance(count);
            }
            if (voice.modelRef.isFinished()) {
                mixer.mixer.appendStream(voice.modelRef);
            }
            voice.clearFieldsWithFlag((byte) 2);
            if (-1406869545 * voice.elementCount >= 0) {
                voice.detach();
                if (voice.regionX * -1862096009 > 0 && voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009] == voice) {
                    voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009] = null;
                }
            }
            return true;
        }
        voice.modelRef.setOutput(41547951 * voice.heightHint, computeVoiceGain(voice, -693078348), computeVoicePan(voice, 1896108028));
        return false;
    }

    /**
     * Releases held voices, all of them when key is negative, and clears their key slots.
     */
    void stopNotesOnKey(int key) {
        SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
        while (voice != null) {
            if (key < 0 || voice.zoomLevel * -1594657791 == key) {
                if (voice.elementCount * -1406869545 < 0) {
                    activeVoices[1655778162 * voice.zoomLevel][1854182163 * voice.regionY] = null;
                    voice.elementCount = 0;
                }
            }
            voice = (SceneUpdater) mixer.nodeList.stepNext();
        }
    }

    /**
     * Public wrapper that sets the channel's default program through applyControllerValue.
     */
    public synchronized void setControllerByte(int channel, int value, byte dummy) {
        try {
            applyControllerValue(channel, value, (byte) 14);
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.a(").append(')').toString());
        }
    }

    /**
     * Runs when glide goes off and when a channel resets. While flag 2 is still set, it releases
     * the channel's held voices that no key slot points to, such as the one noteOff kept alive for
     * glide.
     */
    void releaseSustain(int channel, byte dummy) {
        try {
            if (0 != (channelFlags[channel] & 2)) {
                SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
                while (null != voice) {
                    if (dummy == -1) {
                        throw new IllegalStateException();
                    }
                    if (voice.zoomLevel * -517286067 == channel) {
                        if (dummy == -1) {
                            throw new IllegalStateException();
                        }
                        if (null == activeVoices[channel][1854182163 * voice.regionY]) {
                            if (-1406869545 * voice.elementCount < 0) {
                                voice.elementCount = 0;
                            }
                        }
                    }
                    voice = (SceneUpdater) mixer.nodeList.stepNext();
                }
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.av(").append(')').toString());
        }
    }

    /**
     * Cuts voices at once instead of releasing them, on one channel or on all channels when
     * channel is negative. Each sample fades over sampleRate / 100 samples, then the voice leaves
     * the list.
     */
    void allNotesOff(int channel, int ignored) {
        try {
            SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
            while (voice != null) {
                if (ignored >= 1253839992) {
                    return;
                }
                if (channel >= 0) {
                    if (ignored >= 1253839992) {
                        return;
                    }
                    if (channel != -517286067 * voice.zoomLevel) {
                        voice = (SceneUpdater) mixer.nodeList.stepNext();
                        continue;
                    }
                    if (ignored >= 1253839992) {
                        throw new IllegalStateException();
                    }
                }
                if (null != voice.modelRef) {
                    if (ignored >= 1253839992) {
                        throw new IllegalStateException();
                    }
                    voice.modelRef.setRate(-535227307 * Config.sampleRate / 100);
                    // A sample that reports finished is handed to the child's inner mixer so its
                    // fade plays out after the voice is gone.
                    if (voice.modelRef.isFinished()) {
                        if (ignored >= 1253839992) {
                            throw new IllegalStateException();
                        }
                        mixer.mixer.appendStream(voice.modelRef);
                    }
                    voice.clearFieldsWithFlag((byte) 2);
                }
                // Held voices also lose their key slot, so no note-off reaches a detached voice.
                if (-1406869545 * voice.elementCount < 0) {
                    if (ignored >= 1253839992) {
                        return;
                    }
                    activeVoices[voice.zoomLevel * -517286067][voice.regionY * 1854182163] = null;
                }
                voice.detach();
                voice = (SceneUpdater) mixer.nodeList.stepNext();
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.k(").append(')').toString());
        }
    }

    // The event packs the status byte in bits 0-7 and the two data bytes in bits 8-15 and 16-23.
    void processMidiEvent(int event, int dummy) {
        // Decodes one channel message: the high nibble of the low byte is the type, the low nibble
        // the channel, and the next two bytes are the data. Example: 0x403C90 is a note on for
        // channel 0, key 60, velocity 64.
        try {
            int type = event & 0xF0;
            // Type 128 (0x80) is note off.
            if (type == 128) {
                if (dummy >= -1417679053) {
                    throw new IllegalStateException();
                }
                noteOff(event & 0xF, event >> 8 & 0x7F, event >> 16 & 0x7F, 97221829);
                return;
            }
            if (type == 144) {
                if (dummy >= -1417679053) {
                    return;
                }
                int channel = event & 0xF;
                int key = event >> 8 & 0x7F;
                int velocity = event >> 16 & 0x7F;
                // A note on with velocity 0 is treated as a note off.
                if (velocity > 0) {
                    if (dummy >= -1417679053) {
                        return;
                    }
                    startVoice(channel, key, velocity, 828963250);
                } else {
                    noteOff(channel, key, 64, 97221829);
                }
                return;
            }
            // Key pressure goes to noteAftertouch, which has no effect.
            if (160 == type) {
                if (dummy >= -1417679053) {
                    throw new IllegalStateException();
                }
                noteAftertouch(event & 0xF, event >> 8 & 0x7F, event >> 16 & 0x7F, -1518043222);
                return;
            }
            // Control change. Most controllers build a 14-bit value: the coarse number writes bits
            // 7 to 13 and the fine number (coarse + 32) writes bits 0 to 6, each keeping the other
            // half.
            if (type == 176) {
                if (dummy >= -1417679053) {
                    throw new IllegalStateException();
                }
                int channel = event & 0xF;
                int controller = event >> 8 & 0x7F;
                int value = event >> 16 & 0x7F;
                // Bank select uses bits 14 to 20 for controller 0 and bits 7 to 13 for controller
                // 32, so bankSelect plus a 7-bit program forms one instrument key. Example:
                // controller 0 with value 1 gives 16384.
                if (0 == controller) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    bankSelect[channel] = (bankSelect[channel] & ~0x1FC000) + (value << 14);
                }
                if (controller == 32) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    bankSelect[channel] = (value << 7) + (bankSelect[channel] & ~0x3F80);
                }
                if (1 == controller) {
                    modulation[channel] = (value << 7) + (modulation[channel] & ~0x3F80);
                }
                if (controller == 33) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    modulation[channel] = (modulation[channel] & ~0x7F) + value;
                }
                if (5 == controller) {
                    if (dummy >= -1417679053) {
                        return;
                    }
                    portamentoTime[channel] = (value << 7) + (portamentoTime[channel] & ~0x3F80);
                }
                if (37 == controller) {
                    if (dummy >= -1417679053) {
                        return;
                    }
                    portamentoTime[channel] = value + (portamentoTime[channel] & ~0x7F);
                }
                if (7 == controller) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    // Example: a volume value of 100 sets bits 7 to 13 to 12800, the reset value,
                    // and leaves the fine part alone.
                    volume2[channel] = (volume2[channel] & ~0x3F80) + (value << 7);
                }
                if (39 == controller) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    volume2[channel] = value + (volume2[channel] & ~0x7F);
                }
                if (10 == controller) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    pan[channel] = (value << 7) + (pan[channel] & ~0x3F80);
                }
                if (controller == 42) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    pan[channel] = value + (pan[channel] & ~0x7F);
                }
                if (11 == controller) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    expression[channel] = (expression[channel] & ~0x3F80) + (value << 7);
                }
                if (controller == 43) {
                    expression[channel] = value + (expression[channel] & ~0x7F);
                }
                // Controller 64 at 64 or more sets flag 1, which stops release envelopes advancing
                // in updateVoice. Below 64 it clears the flag.
                if (64 == controller) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    if (value >= 64) {
                        if (dummy >= -1417679053) {
                            throw new IllegalStateException();
                        }
                        channelFlags[channel] |= 1;
                    } else {
                        channelFlags[channel] &= ~1;
                    }
                }
                // Controller 65 sets flag 2 (glide). When it turns off, releaseSustain runs before
                // the flag is cleared, because it acts only while flag 2 is set.
                if (controller == 65) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    if (value >= 64) {
                        if (dummy >= -1417679053) {
                            throw new IllegalStateException();
                        }
                        channelFlags[channel] |= 2;
                    } else {
                        releaseSustain(channel, (byte) -29);
                        channelFlags[channel] &= ~2;
                    }
                }
                // Controllers 99 and 98 write the selected number without bit 14, and 101 and 100
                // write it with bit 14 set. For example, 101 = 0 followed by 100 = 0 gives 16384,
                // the value data entry tests for.
                if (99 == controller) {
                    rpnIndex[channel] = (value << 7) + (rpnIndex[channel] & 0x7F);
                }
                if (98 == controller) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    rpnIndex[channel] = value + (rpnIndex[channel] & 0x3F80);
                }
                if (controller == 101) {
                    if (dummy >= -1417679053) {
                        return;
                    }
                    rpnIndex[channel] = (value << 7) + (16384 + (rpnIndex[channel] & 0x7F));
                }
                if (100 == controller) {
                    rpnIndex[channel] = value + (16384 + (rpnIndex[channel] & 0x3F80));
                }
                // Controller 120 cuts the channel's voices at once, 121 resets its controllers,
                // and 123 releases its held voices.
                if (controller == 120) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    allNotesOff(channel, -1597961985);
                }
                if (controller == 121) {
                    resetChannel(channel, (byte) -18);
                }
                if (controller == 123) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    allNotesOffChannel(channel, (byte) -91);
                }
                // Data entry (6 coarse, 38 fine) writes pitchBendRange only while parameter 16384
                // is selected. Example: value 2 on controller 6 gives 256.
                if (controller == 6) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    if (16384 == rpnIndex[channel]) {
                        if (dummy >= -1417679053) {
                            throw new IllegalStateException();
                        }
                        pitchBendRange[channel] = (pitchBendRange[channel] & ~0x3F80) + (value << 7);
                    }
                }
                if (38 == controller) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    if (rpnIndex[channel] == 16384) {
                        if (dummy >= -1417679053) {
                            throw new IllegalStateException();
                        }
                        pitchBendRange[channel] = value + (pitchBendRange[channel] & ~0x7F);
                    }
                }
                // Controllers 16 and 48 set transpose, which startVoice uses for the start
                // position.
                if (16 == controller) {
                    if (dummy >= -1417679053) {
                        return;
                    }
                    transpose[channel] = (value << 7) + (transpose[channel] & ~0x3F80);
                }
                if (48 == controller) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    transpose[channel] = value + (transpose[channel] & ~0x7F);
                }
                // Controller 81 sets flag 4. Turning it off calls clearVoiceFlags first, which
                // acts only while the flag is still set.
                if (controller == 81) {
                    if (dummy >= -1417679053) {
                        return;
                    }
                    if (value >= 64) {
                        if (dummy >= -1417679053) {
                            throw new IllegalStateException();
                        }
                        channelFlags[channel] |= 4;
                    } else {
                        clearVoiceFlags(channel, -142518404);
                        channelFlags[channel] &= ~4;
                    }
                }
                // Controllers 17 and 49 update fine tuning and recompute tuningRatio.
                if (17 == controller) {
                    setFineTuning(channel, (fineTuning[channel] & ~0x3F80) + (value << 7), -1166869867);
                }
                if (49 == controller) {
                    if (dummy >= -1417679053) {
                        throw new IllegalStateException();
                    }
                    setFineTuning(channel, value + (fineTuning[channel] & ~0x7F), -1166869867);
                }
                return;
            }
            // Program change adds the channel's bank bits to the 7-bit program. Example: bank bits
            // 16384 and program 5 select instrument key 16389.
            if (type == 192) {
                if (dummy >= -1417679053) {
                    throw new IllegalStateException();
                }
                int channel = event & 0xF;
                setProgramChangeChecked(channel, bankSelect[channel] + (event >> 8 & 0x7F), 1125436522);
                return;
            }
            // Channel pressure goes to ignoreControllerB, which has no effect.
            if (type == 208) {
                if (dummy >= -1417679053) {
                    throw new IllegalStateException();
                }
                ignoreControllerB(event & 0xF, event >> 8 & 0x7F, -752934894);
                return;
            }
            // Pitch bend takes the first data byte as bits 0 to 6 and the second as bits 7 to 13.
            // Example: bytes 0 and 64 give 8192, no bend.
            if (224 == type) {
                setPitchBendChecked(event & 0xF, (event >> 9 & 0x3F80) + (event >> 8 & 0x7F), 896514567);
                return;
            }
            // Status 0xFF, which no earlier type test matches, resets every channel.
            if (255 == (event & 0xFF)) {
                if (dummy >= -1417679053) {
                    throw new IllegalStateException();
                }
                resetAllChannels(-1272837491);
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.aj(").append(')').toString());
        }
    }

    /**
     * Picks between two expressions depending on whether the channel pan is below 8192, using
     * constants of its own.
     */
    int computeVoicePitch(SceneUpdater voice) {
        int panValue = pan[voice.zoomLevel * -1645070886];
        if (panValue < 8192) {
            return 1017451208 + 137135897 * voice.regionHeight * panValue >> 6;
        }
        return -1395735956 - (32 + (-1599212742 - panValue) * (1056884211 - 137135897 * voice.regionHeight) >> 6);
    }

    /**
     * Note start shaped like startVoice, with its own constants in several places.
     */
    void startVoiceAlt3(int channel, int key, int velocity) {
        noteOff(channel, key, 862445082, 97221829);
        if (0 != (channelFlags[channel] & 2)) {
            SceneUpdater voice = (SceneUpdater) mixer.nodeList.last();
            while (voice != null) {
                if (channel == -517286067 * voice.zoomLevel && voice.elementCount * -1406869545 < 0) {
                    activeVoices[channel][voice.regionY * 80331460] = null;
                    activeVoices[channel][key] = voice;
                    int pitchDelta = ((voice.colorMode * 625260661) * (-871459285 * voice.itemIndex) >> 12) + (2021430340 * voice.scrollOffset);
                    voice.scrollOffset += 674677321 * (key - voice.regionY * 1854182163 << 8);
                    voice.itemIndex = 556378451 * (pitchDelta - 1844517706 * voice.scrollOffset);
                    voice.colorMode = -1786916864;
                    voice.regionY = -680775909 * key;
                    return;
                }
                voice = (SceneUpdater) mixer.nodeList.previous();
            }
        }
        FrameSet renderer = (FrameSet) instrumentCache.findNode(programs[channel]);
        if (null == renderer) {
            return;
        }
        CacheBlock sampleData = renderer.entries[key];
        if (sampleData == null) {
            return;
        }
        SceneUpdater voice = new SceneUpdater();
        voice.zoomLevel = 1456329254 * channel;
        voice.sceneState = renderer;
        voice.cachedEntry = sampleData;
        voice.renderer = renderer.groups[key];
        voice.regionX = -527508663 * renderer.flags[key];
        voice.regionY = -680775909 * key;
        voice.regionWidth = 1680177907 * (1024 + (-779735103 * renderer.frameCount) * (velocity * velocity) * renderer.levels[key] >> 11);
        voice.regionHeight = (renderer.offsets[key] & 0xAC0903A5) * -1244797655;
        voice.scrollOffset = ((key << 8) - (renderer.scales[key] & 0x7FFF)) * -1016755015;
        voice.bufferIndex = 0;
        voice.overlayMode = 0;
        voice.activeIndex = 0;
        voice.elementCount = -1265206247;
        voice.widthHint = 0;
        if (0 == transpose[channel]) {
            voice.modelRef = SoundSample.create(sampleData, computeVoiceRate(voice, -218101181), computeVoiceGain(voice, -294904587), computeVoicePan(voice, -1137000967));
        } else {
            voice.modelRef = SoundSample.create(sampleData, computeVoiceRate(voice, -1493423214), 0, computeVoicePan(voice, -462123067));
            updateVoiceRate(voice, renderer.scales[key] < 0, (byte) -12);
        }
        if (renderer.scales[key] < 0) {
            voice.modelRef.setLoops(-1);
        }
        if (voice.regionX * -1862096009 >= 0) {
            SceneUpdater other = voicesByKey[channel][-1862096009 * voice.regionX];
            if (other != null && -1406869545 * other.elementCount < 0) {
                activeVoices[channel][1854182163 * other.regionY] = null;
                other.elementCount = 0;
            }
            voicesByKey[channel][-1862096009 * voice.regionX] = voice;
        }
        mixer.nodeList.linkLast(voice);
        activeVoices[channel][key] = voice;
    }

    /**
     * Cuts voices at once like allNotesOff, without the dummy checks: one channel, or all channels
     * when channel is negative.
     */
    void allVoicesLoop(int channel) {
        SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
        while (voice != null) {
            if (channel >= 0) {
                if (channel != -517286067 * voice.zoomLevel) {
                    voice = (SceneUpdater) mixer.nodeList.stepNext();
                    continue;
                }
            }
            if (null != voice.modelRef) {
                voice.modelRef.setRate(-535227307 * Config.sampleRate / 100);
                if (voice.modelRef.isFinished()) {
                    mixer.mixer.appendStream(voice.modelRef);
                }
                voice.clearFieldsWithFlag((byte) 2);
            }
            if (-1406869545 * voice.elementCount < 0) {
                activeVoices[voice.zoomLevel * -517286067][voice.regionY * 1854182163] = null;
            }
            voice.detach();
            voice = (SceneUpdater) mixer.nodeList.stepNext();
        }
    }

    /**
     * Branches on the event masked with 0x126802C, compares fields against its own constants, and
     * calls the same handlers as processMidiEvent.
     */
    void processMidiEventB(int event) {
        int type = event & 0x126802C;
        if (type == 128) {
            noteOff(event & 0xF, event >> 8 & 0x81CB1B6B, event >> 16 & 0x7F, 97221829);
        } else if (type == 144) {
            int channel = event & 0xF;
            int key = event >> 8 & 0xDC5AB849;
            int velocity = event >> 16 & 0x7F;
            if (velocity > 0) {
                startVoice(channel, key, velocity, 1547808659);
            } else {
                noteOff(channel, key, 64, 97221829);
            }
        } else if (1618114109 == type) {
            noteAftertouch(event & 0xF, event >> 8 & 0x7F, event >> 16 & 0x7F, -253901585);
        } else if (type == -1047331771) {
            int channel = event & 0xF;
            int controller = event >> 8 & 0x7F;
            int value = event >> 16 & 0x305BCAF;
            if (0 == controller) {
                bankSelect[channel] = (bankSelect[channel] & 0xC9B8C564) + (value << 14);
            }
            if (controller == 32) {
                bankSelect[channel] = (value << 7) + (bankSelect[channel] & ~0x3F80);
            }
            if (1 == controller) {
                modulation[channel] = (value << 7) + (modulation[channel] & 0xE99DD2CC);
            }
            if (controller == 33) {
                modulation[channel] = (modulation[channel] & 0xB16E3D27) + value;
            }
            if (5 == controller) {
                portamentoTime[channel] = (value << 7) + (portamentoTime[channel] & 0xF2DB7C86);
            }
            if (1761546122 == controller) {
                portamentoTime[channel] = value + (portamentoTime[channel] & ~0x7F);
            }
            if (7 == controller) {
                volume2[channel] = (volume2[channel] & 0x626C4323) + (value << 7);
            }
            if (1939074442 == controller) {
                volume2[channel] = value + (volume2[channel] & 0xC92DBA77);
            }
            if (10 == controller) {
                pan[channel] = (value << 7) + (pan[channel] & 0x144411B0);
            }
            if (controller == 1488171659) {
                pan[channel] = value + (pan[channel] & 0xD648B066);
            }
            if (11 == controller) {
                expression[channel] = (expression[channel] & ~0x3F80) + (value << 7);
            }
            if (controller == 43) {
                expression[channel] = value + (expression[channel] & 0xE9EEDC9C);
            }
            if (64 == controller) {
                if (value >= 64) {
                    channelFlags[channel] |= 1;
                } else {
                    channelFlags[channel] &= 0xF55086F0;
                }
            }
            if (controller == 130738471) {
                if (value >= 64) {
                    channelFlags[channel] |= 2;
                } else {
                    releaseSustain(channel, (byte) -44);
                    channelFlags[channel] &= ~2;
                }
            }
            if (1298705223 == controller) {
                rpnIndex[channel] = (value << 7) + (rpnIndex[channel] & 0x7F);
            }
            if (98 == controller) {
                rpnIndex[channel] = value + (rpnIndex[channel] & 0x3F80);
            }
            if (controller == 101) {
                rpnIndex[channel] = (value << 7) + (-1635847019 + (rpnIndex[channel] & 0x675229E));
            }
            if (-856843154 == controller) {
                rpnIndex[channel] = value + (16384 + (rpnIndex[channel] & 0x97749CDF));
            }
            if (controller == -978324960) {
                allNotesOff(channel, -519122124);
            }
            if (controller == 1614713703) {
                resetChannel(channel, (byte) -9);
            }
            if (controller == -1728741271) {
                allNotesOffChannel(channel, (byte) -100);
            }
            if (controller == 6 && 16384 == rpnIndex[channel]) {
                pitchBendRange[channel] = (pitchBendRange[channel] & ~0x3F80) + (value << 7);
            }
            if (763606569 == controller && rpnIndex[channel] == 16384) {
                pitchBendRange[channel] = value + (pitchBendRange[channel] & 0x2717348);
            }
            if (16 == controller) {
                transpose[channel] = (value << 7) + (transpose[channel] & ~0x3F80);
            }
            if (-1636699489 == controller) {
                transpose[channel] = value + (transpose[channel] & 0xA954F241);
            }
            if (controller == 502325195) {
                if (value >= 1664564331) {
                    channelFlags[channel] |= 4;
                } else {
                    clearVoiceFlags(channel, -496840925);
                    channelFlags[channel] &= ~4;
                }
            }
            if (17 == controller) {
                setFineTuning(channel, (fineTuning[channel] & 0xAFAD9CEF) + (value << 7), -1166869867);
            }
            if (49 == controller) {
                setFineTuning(channel, value + (fineTuning[channel] & ~0x7F), -1166869867);
            }
        } else if (type == 192) {
            int channel = event & 0xF;
            setProgramChangeChecked(channel, bankSelect[channel] + (event >> 8 & 0x7F), 1083952780);
        } else if (type == 445463745) {
            ignoreControllerB(event & 0xF, event >> 8 & 0x7F, -752934894);
        } else if (1161761848 == type) {
            setPitchBendChecked(event & 0xF, (event >> 9 & 0x3F80) + (event >> 8 & 0x7F), -1354438316);
        } else if (255 == (event & 0xFF)) {
            resetAllChannels(939092203);
        }
    }

    /**
     * Same event loop as advanceSequence without the dummy checks, storing the results back with
     * its own constants.
     */
    void advanceSequenceAlt() {
        int track = currentTrack * 442651773;
        int tickPos = nextTickTime * -532588397;
        long samplePosition = targetSamplePosition * -2211095128418699139L;
        while (tickPos == nextTickTime * -532588397) {
            while (tickPos == sequencer.trackTicks[track]) {
                sequencer.primeTrack(track);
                int midiEvent = sequencer.readEvent(track);
                if (1 == midiEvent) {
                    sequencer.consumeEvent();
                    sequencer.stepTrack(track);
                    if (sequencer.atEnd()) {
                        if (!looping || 0 == tickPos) {
                            resetAllChannels(-1080642732);
                            sequencer.stop();
                            return;
                        }
                        sequencer.loopTo(samplePosition);
                    }
                    break;
                }
                if ((midiEvent & 0x80) != 0) {
                    processMidiEvent(midiEvent, -2107608209);
                }
                sequencer.resetTrack(track);
                sequencer.stepTrack(track);
            }
            track = sequencer.nextTrack();
            tickPos = sequencer.trackTicks[track];
            samplePosition = sequencer.tickOf(tickPos);
        }
        currentTrack = -316114642 * track;
        nextTickTime = tickPos * 43471942;
        targetSamplePosition = samplePosition * 7216781140496974037L;
    }

    /**
     * Zeroes pendingCount on the channel's voices while flag 4 is set, as clearVoiceFlags does.
     */
    void resetVoiceFlagsAlt(int channel) {
        if ((channelFlags[channel] & 4) != 0) {
            SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
            while (voice != null) {
                if (channel == voice.zoomLevel * -517286067) {
                    voice.pendingCount = 0;
                }
                voice = (SceneUpdater) mixer.nodeList.stepNext();
            }
        }
    }

    /**
     * Same computation as setFineTuning.
     */
    void setFineTuningAlt(int channel, int tuning) {
        fineTuning[channel] = tuning;
        tuningRatio[channel] = (int) (Math.pow(2.0, (double) tuning * 5.4931640625E-4) * 2097152.0 + 0.5);
    }

    /**
     * Releases held voices on one channel, or on all channels when key is negative, clearing their
     * key slots as allNotesOffChannel does.
     */
    void stopNotesOnKeyAlt(int key) {
        SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
        while (voice != null) {
            if (key < 0 || voice.zoomLevel * -517286067 == key) {
                if (voice.elementCount * -1406869545 < 0) {
                    activeVoices[-517286067 * voice.zoomLevel][1854182163 * voice.regionY] = null;
                    voice.elementCount = 0;
                }
            }
            voice = (SceneUpdater) mixer.nodeList.stepNext();
        }
    }

    /**
     * Voice update shaped like updateVoice, written with its own constants.
     */
    boolean updateVoiceAlt(SceneUpdater voice, int[] target, int offset, int count) {
        voice.heightHint = Config.sampleRate * 2026587126 / 1067507065 * 2026672933;
        if (voice.elementCount * -1406869545 >= 0 && (voice.modelRef == null || voice.modelRef.isReady())) {
            voice.clearFieldsWithFlag((byte) 2);
            voice.detach();
            if (447613429 * voice.regionX > 0 && voice == voicesByKey[810154894 * voice.zoomLevel][voice.regionX * -1862096009]) {
                voicesByKey[voice.zoomLevel * -517286067][478168283 * voice.regionX] = null;
            }
            return true;
        }
        int portamentoRate = voice.colorMode * 625260661;
        if (portamentoRate > 0) {
            int portamentoOffset = portamentoRate - (int) (Math.pow(2.0, 4.921259842519685E-4 * (double) portamentoTime[voice.zoomLevel * -122255343]) * 16.0 + 0.5);
            if (portamentoOffset < 0) {
                portamentoOffset = 0;
            }
            voice.colorMode = 1835620317 * portamentoOffset;
        }
        voice.modelRef.setLevel(computeVoiceRate(voice, -1394930648));
        PacketBuffer renderer = voice.renderer;
        boolean applyEffect = false;
        voice.tickCounter -= 2017055832;
        voice.gestureFlag += renderer.mark * -1576122205;
        double elapsedTime = 5.086263020833333E-6 * (double) ((voice.itemIndex * -1793031461 * (voice.colorMode * -752962230) >> 12) + (-539383895 * voice.regionY - 60 << 8));
        if (renderer.position * 93349913 > 0) {
            if (-1644825964 * renderer.offset > 0) {
                voice.bufferIndex += (int) (128.0 * Math.pow(2.0, (double) (renderer.offset * 2052064507) * elapsedTime) + 0.5) * -143330859;
            } else {
                voice.bufferIndex -= 1166480768;
            }
        }
        if (null != renderer.scratch) {
            if (-1109994129 * renderer.bitPos > 0) {
                voice.overlayMode += (int) (128.0 * Math.pow(2.0, (double) (-1109994129 * renderer.bitPos) * elapsedTime) + 0.5) * 821459383;
            } else {
                voice.overlayMode += 1808151052;
            }
            while (548808482 * voice.activeIndex < renderer.scratch.length - 2 && -2039650612 * voice.overlayMode > (renderer.scratch[-1163841633 * voice.activeIndex + 2] & 0xFF) << 8) {
                voice.activeIndex += 1811962046;
            }
            if (-1163841633 * voice.activeIndex == renderer.scratch.length - 2 && 0 == renderer.scratch[1 + voice.activeIndex * -881877585]) {
                applyEffect = true;
            }
        }
        if (-1406869545 * voice.elementCount >= 0 && null != renderer.data && 0 == (channelFlags[voice.zoomLevel * -1187150734] & 1)
                && (1406557544 * voice.regionX < 0 || voicesByKey[voice.zoomLevel * -817718973][-1862096009 * voice.regionX] != voice)) {
            if (renderer.length * 1372771045 > 0) {
                voice.elementCount += (int) (128.0 * Math.pow(2.0, (double) (renderer.length * 1372771045) * elapsedTime) + 0.5) * 1427667322;
            } else {
                voice.elementCount -= 861536069;
            }
            while (1895515034 * voice.widthHint < renderer.data.length - 2 && -1406869545 * voice.elementCount > (renderer.data[641640947 * voice.widthHint + 2] & 0x62100A5C) << 8) {
                voice.widthHint -= 501469578;
            }
            if (voice.widthHint * 185014547 == renderer.data.length - 2) {
                applyEffect = true;
            }
        }
        if (applyEffect) {
            voice.modelRef.setRate(voice.heightHint * 41547951);
            if (target != null) {
                voice.modelRef.mixInto(target, offset, count);
            } else {
                voice.modelRef.advance(count);
            }
            if (voice.modelRef.isFinished()) {
                mixer.mixer.appendStream(voice.modelRef);
            }
            voice.clearFieldsWithFlag((byte) 2);
            if (5171973 * voice.elementCount >= 0) {
                voice.detach();
                if (voice.regionX * -1206516958 > 0 && voicesByKey[-366841809 * voice.zoomLevel][voice.regionX * 716963241] == voice) {
                    voicesByKey[-1400595982 * voice.zoomLevel][voice.regionX * -1862096009] = null;
                }
            }
            return true;
        }
        voice.modelRef.setOutput(41547951 * voice.heightHint, computeVoiceGain(voice, 446416712), computeVoicePan(voice, 1158420473));
        return false;
    }

    /**
     * Has no effect on any state.
     */
    void ignoreControllerE(int channel, int value, int dummy) {
    }

    /**
     * Picks between two pan expressions on whether the channel pan is below 8192, using constants
     * of its own.
     */
    int computeVoicePanAltE(SceneUpdater voice) {
        int panValue = pan[voice.zoomLevel * -517286067];
        if (panValue < 8192) {
            return -250942990 + 137135897 * voice.regionHeight * panValue >> 6;
        }
        return -1823822180 - (32 + (1837817113 - panValue) * (128 - 137135897 * voice.regionHeight) >> 6);
    }

    /**
     * Walks the voice list like allVoicesLoop, with its own constants in the channel test, the
     * fade length and the slot index.
     */
    void releaseAllVoices(int channel) {
        SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
        while (voice != null) {
            if (channel < 0 || channel == 1922905112 * voice.zoomLevel) {
                if (null != voice.modelRef) {
                    voice.modelRef.setRate(-535227307 * Config.sampleRate / 1593000791);
                    if (voice.modelRef.isFinished()) {
                        mixer.mixer.appendStream(voice.modelRef);
                    }
                    voice.clearFieldsWithFlag((byte) 2);
                }
                if (-1058463441 * voice.elementCount < 0) {
                    activeVoices[voice.zoomLevel * 358740897][voice.regionY * -66230822] = null;
                }
                voice.detach();
            }
            voice = (SceneUpdater) mixer.nodeList.stepNext();
        }
    }

    /**
     * Same release logic as noteOff without the wrapping. It clears the key slot and, with glide
     * on, releases the voice only when another held voice exists on the channel.
     */
    void releaseVoiceSlotB(int channel, int key, int dummy) {
        SceneUpdater voice = activeVoices[channel][key];
        if (null == voice) {
            return;
        }
        activeVoices[channel][key] = null;
        if (0 != (channelFlags[channel] & 2)) {
            SceneUpdater other = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
            while (null != other) {
                if (voice.zoomLevel * -517286067 == other.zoomLevel * -517286067) {
                    if (other.elementCount * -1406869545 < 0) {
                        if (voice != other) {
                            voice.elementCount = 0;
                            return;
                        }
                    }
                }
                other = (SceneUpdater) mixer.nodeList.stepNext();
            }
            return;
        }
        voice.elementCount = 0;
    }

    /**
     * Same release logic as noteOff: the key slot is cleared, and with glide on the last held
     * voice on the channel keeps sounding.
     */
    void releaseVoiceSlot(int channel, int key, int dummy) {
        SceneUpdater voice = activeVoices[channel][key];
        if (null == voice) {
            return;
        }
        activeVoices[channel][key] = null;
        if (0 != (channelFlags[channel] & 2)) {
            SceneUpdater other = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
            while (null != other) {
                if (voice.zoomLevel * -517286067 == other.zoomLevel * -517286067) {
                    if (other.elementCount * -1406869545 < 0) {
                        if (voice != other) {
                            voice.elementCount = 0;
                            return;
                        }
                    }
                }
                other = (SceneUpdater) mixer.nodeList.stepNext();
            }
            return;
        }
        voice.elementCount = 0;
    }

    /**
     * Zeroes pendingCount on matching voices while flag 4 is set, testing the channel with a
     * constant of its own.
     */
    void resetVoiceFlagsB(int channel) {
        if ((channelFlags[channel] & 4) != 0) {
            SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
            while (voice != null) {
                if (channel == voice.zoomLevel * -572221156) {
                    voice.pendingCount = 0;
                }
                voice = (SceneUpdater) mixer.nodeList.stepNext();
            }
        }
    }

    /**
     * Has no effect on any state.
     */
    void ignoreControllerD(int channel, int value) {
    }

    /**
     * Handles a voice with no sample. If it was released, it leaves the list and frees its
     * exclusive group slot, and true is returned either way. A voice with a sample gives false.
     */
    boolean checkVoiceFinished(SceneUpdater voice, int dummy) {
        try {
            if (voice.modelRef == null) {
                if (1724983709 == dummy) {
                    throw new IllegalStateException();
                }
                if (voice.elementCount * -1406869545 >= 0) {
                    if (1724983709 == dummy) {
                        throw new IllegalStateException();
                    }
                    voice.detach();
                    if (-1862096009 * voice.regionX > 0) {
                        if (1724983709 == dummy) {
                            throw new IllegalStateException();
                        }
                        if (voice == voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009]) {
                            if (1724983709 == dummy) {
                                throw new IllegalStateException();
                            }
                            voicesByKey[voice.zoomLevel * -517286067][voice.regionX * -1862096009] = null;
                        }
                    }
                }
                return true;
            }
            return false;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.bh(").append(')').toString());
        }
    }

    /**
     * Note start shaped like startVoice, with its own constants in several places.
     */
    void startVoiceAlt4(int channel, int key, int velocity) {
        noteOff(channel, key, 1981030895, 97221829);
        if (0 != (channelFlags[channel] & 2)) {
            SceneUpdater voice = (SceneUpdater) mixer.nodeList.last();
            while (voice != null) {
                if (channel == -517286067 * voice.zoomLevel && voice.elementCount * 1381931867 < 0) {
                    activeVoices[channel][voice.regionY * -1300855818] = null;
                    activeVoices[channel][key] = voice;
                    int pitchDelta = ((voice.colorMode * 1052145763) * (-58029595 * voice.itemIndex) >> 12) + (395733359 * voice.scrollOffset);
                    voice.scrollOffset += 674677321 * (key - voice.regionY * 360042340 << 8);
                    voice.itemIndex = 556378451 * (pitchDelta - -24850439 * voice.scrollOffset);
                    voice.colorMode = 1426977374;
                    voice.regionY = -680775909 * key;
                    return;
                }
                voice = (SceneUpdater) mixer.nodeList.previous();
            }
        }
        FrameSet renderer = (FrameSet) instrumentCache.findNode(programs[channel]);
        if (null == renderer) {
            return;
        }
        CacheBlock sampleData = renderer.entries[key];
        if (sampleData == null) {
            return;
        }
        SceneUpdater voice = new SceneUpdater();
        voice.zoomLevel = -1425655419 * channel;
        voice.sceneState = renderer;
        voice.cachedEntry = sampleData;
        voice.renderer = renderer.groups[key];
        voice.regionX = 248094279 * renderer.flags[key];
        voice.regionY = -680775909 * key;
        voice.regionWidth = -471330510 * (1024 + (-779735103 * renderer.frameCount) * (velocity * velocity) * renderer.levels[key] >> 11);
        voice.regionHeight = (renderer.offsets[key] & 0xA31446E0) * -2144634561;
        voice.scrollOffset = ((key << 8) - (renderer.scales[key] & 0xF82E8816)) * 674677321;
        voice.bufferIndex = 0;
        voice.overlayMode = 0;
        voice.activeIndex = 0;
        voice.elementCount = -1265206247;
        voice.widthHint = 0;
        if (0 == transpose[channel]) {
            voice.modelRef = SoundSample.create(sampleData, computeVoiceRate(voice, 134482054), computeVoiceGain(voice, 1998000768), computeVoicePan(voice, 1639006199));
        } else {
            voice.modelRef = SoundSample.create(sampleData, computeVoiceRate(voice, 53799166), 0, computeVoicePan(voice, 1076588272));
            updateVoiceRate(voice, renderer.scales[key] < 0, (byte) -10);
        }
        if (renderer.scales[key] < 0) {
            voice.modelRef.setLoops(-1);
        }
        if (voice.regionX * -1862358650 >= 0) {
            SceneUpdater other = voicesByKey[channel][-1862096009 * voice.regionX];
            if (other != null && 28363212 * other.elementCount < 0) {
                activeVoices[channel][-47900981 * other.regionY] = null;
                other.elementCount = 0;
            }
            voicesByKey[channel][-1862096009 * voice.regionX] = voice;
        }
        mixer.nodeList.linkLast(voice);
        activeVoices[channel][key] = voice;
    }

    /**
     * Same pan formula as computeVoicePan.
     */
    int computeVoicePanAltC(SceneUpdater voice) {
        int panValue = pan[voice.zoomLevel * -517286067];
        if (panValue < 8192) {
            return 32 + 137135897 * voice.regionHeight * panValue >> 6;
        }
        return 16384 - (32 + (16384 - panValue) * (128 - 137135897 * voice.regionHeight) >> 6);
    }

    /**
     * Same voice update as updateVoiceAltC.
     */
    boolean updateVoiceAltB(SceneUpdater voice, int[] target, int offset, int count) {
        voice.heightHint = Config.sampleRate * -535227307 / 100 * -390832561;
        if (voice.elementCount * -1406869545 >= 0 && (voice.modelRef == null || voice.modelRef.isReady())) {
            voice.clearFieldsWithFlag((byte) 2);
            voice.detach();
            if (-1862096009 * voice.regionX > 0 && voice == voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009]) {
                voicesByKey[voice.zoomLevel * -517286067][-1862096009 * voice.regionX] = null;
            }
            return true;
        }
        int portamentoRate = voice.colorMode * 625260661;
        if (portamentoRate > 0) {
            int portamentoOffset = portamentoRate - (int) (Math.pow(2.0, 4.921259842519685E-4 * (double) portamentoTime[voice.zoomLevel * -517286067]) * 16.0 + 0.5);
            if (portamentoOffset < 0) {
                portamentoOffset = 0;
            }
            voice.colorMode = 1835620317 * portamentoOffset;
        }
        voice.modelRef.setLevel(computeVoiceRate(voice, -1454221823));
        PacketBuffer renderer = voice.renderer;
        boolean applyEffect = false;
        voice.tickCounter -= 1532041157;
        voice.gestureFlag += renderer.mark * -1093414515;
        double elapsedTime = 5.086263020833333E-6 * (double) ((voice.itemIndex * -1793031461 * (voice.colorMode * 625260661) >> 12) + (1854182163 * voice.regionY - 60 << 8));
        if (renderer.position * 93349913 > 0) {
            if (1580268847 * renderer.offset > 0) {
                voice.bufferIndex += (int) (128.0 * Math.pow(2.0, (double) (renderer.offset * 1580268847) * elapsedTime) + 0.5) * -143330859;
            } else {
                voice.bufferIndex -= 1166480768;
            }
        }
        if (null != renderer.scratch) {
            if (-1109994129 * renderer.bitPos > 0) {
                voice.overlayMode += (int) (128.0 * Math.pow(2.0, (double) (-1109994129 * renderer.bitPos) * elapsedTime) + 0.5) * 821459383;
            } else {
                voice.overlayMode += 2067585920;
            }
            while (-1163841633 * voice.activeIndex < renderer.scratch.length - 2 && -641551353 * voice.overlayMode > (renderer.scratch[-1163841633 * voice.activeIndex + 2] & 0xFF) << 8) {
                voice.activeIndex += 1811962046;
            }
            if (-1163841633 * voice.activeIndex == renderer.scratch.length - 2 && 0 == renderer.scratch[1 + voice.activeIndex * -1163841633]) {
                applyEffect = true;
            }
        }
        if (-1406869545 * voice.elementCount >= 0 && (null != renderer.data && 0 == (channelFlags[voice.zoomLevel * -517286067] & 1)
                && (-1862096009 * voice.regionX < 0 || voicesByKey[voice.zoomLevel * -517286067][-1862096009 * voice.regionX] != voice))) {
            if (renderer.length * 1372771045 > 0) {
                voice.elementCount += (int) (128.0 * Math.pow(2.0, (double) (renderer.length * 1372771045) * elapsedTime) + 0.5) * 1265206247;
            } else {
                voice.elementCount -= 1262357632;
            }
            while (641640947 * voice.widthHint < renderer.data.length - 2 && -1406869545 * voice.elementCount > (renderer.data[641640947 * voice.widthHint + 2] & 0xFF) << 8) {
                voice.widthHint -= 501469578;
            }
            if (voice.widthHint * 641640947 == renderer.data.length - 2) {
                applyEffect = true;
            }
        }
        if (applyEffect) {
            voice.modelRef.setRate(voice.heightHint * 41547951);
            if (target != null) {
                voice.modelRef.mixInto(target, offset, count);
            } else {
                voice.modelRef.advance(count);
            }
            if (voice.modelRef.isFinished()) {
                mixer.mixer.appendStream(voice.modelRef);
            }
            voice.clearFieldsWithFlag((byte) 2);
            if (-1406869545 * voice.elementCount >= 0) {
                voice.detach();
                if (voice.regionX * -1862096009 > 0 && voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009] == voice) {
                    voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009] = null;
                }
            }
            return true;
        }
        voice.modelRef.setOutput(41547951 * voice.heightHint, computeVoiceGain(voice, -1208907814), computeVoicePan(voice, -717835076));
        return false;
    }

    /**
     * Has no effect, so channel pressure changes nothing.
     */
    void ignoreControllerB(int channel, int value, int dummy) {
        try {
            return;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.d(").append(')').toString());
        }
    }

    /**
     * Public wrappers that set the channel's default program through applyControllerValue.
     */
    public synchronized void setChannelProgram(int channel, int value) {
        applyControllerValue(channel, value, (byte) 93);
    }

    public synchronized void changeChannelProgram(int channel, int value) {
        applyControllerValue(channel, value, (byte) -42);
    }

    /**
     * Sets controllerValue (the program restored on reset) and bankSelect (its bits above the low
     * 7), then applies the program change at once.
     */
    void applyControllerValue(int channel, int value, byte dummy) {
        try {
            controllerValue[channel] = value;
            bankSelect[channel] = value & ~0x7F;
            setProgramChangeChecked(channel, value, 1745754026);
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.e(").append(')').toString());
        }
    }

    /**
     * Same steps as applyControllerValue.
     */
    void setControllerValueAlt(int channel, int value) {
        controllerValue[channel] = value;
        bankSelect[channel] = value & ~0x7F;
        setProgramChangeChecked(channel, value, 1092936129);
    }

    /**
     * Same steps as applyControllerValue.
     */
    void setControllerValueDirect(int channel, int value) {
        controllerValue[channel] = value;
        bankSelect[channel] = value & ~0x7F;
        setProgramChangeChecked(channel, value, 1748094227);
    }

    /**
     * ignoreControllerChange, ignoreChannelMessage and ignoreChannelData have no effect.
     */
    void ignoreControllerChange(int channel, int value) {
    }

    void ignoreChannelMessage(int channel, int value) {
    }

    void ignoreChannelData(int channel, int value) {
    }

    /**
     * When the program differs, stores it and clears all 128 exclusive group slots of the channel,
     * since the group numbers came from the previous instrument's table. The same program again
     * changes nothing.
     */
    void setProgram(int channel, int program) {
        if (program != programs[channel]) {
            programs[channel] = program;
            for (int key = 0; key < 128; key++) {
                voicesByKey[channel][key] = null;
            }
        }
    }

    /**
     * Same steps as setProgram.
     */
    void setProgramAlt(int channel, int program) {
        if (program != programs[channel]) {
            programs[channel] = program;
            for (int key = 0; key < 128; key++) {
                voicesByKey[channel][key] = null;
            }
        }
    }

    /**
     * Stores the new program when it differs from the current one.
     */
    void setProgramB(int channel, int program) {
        if (program != programs[channel]) {
            programs[channel] = program;
            for (int key = 0; key < -2126324170; key++) {
                voicesByKey[channel][key] = null;
            }
        }
    }

    /**
     * Same steps as setProgram, with exception wrapping.
     */
    void setProgramChangeChecked(int channel, int program, int dummy) {
        try {
            if (program != programs[channel]) {
                if (dummy <= 1083610494) {
                    throw new IllegalStateException();
                }
                programs[channel] = program;
                for (int key = 0; key < 128; key++) {
                    if (dummy <= 1083610494) {
                        throw new IllegalStateException();
                    }
                    voicesByKey[channel][key] = null;
                }
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.x(").append(')').toString());
        }
    }

    /**
     * Key pressure has no effect.
     */
    void noteAftertouch(int channel, int key, int pressure, int dummy) {
        try {
            return;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.j(").append(')').toString());
        }
    }

    /**
     * Stores the raw 14-bit bend, which computeVoiceRate reads relative to 8192.
     */
    void setPitchBendChecked(int channel, int value, int dummy) {
        try {
            pitchBend[channel] = value;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.l(").append(')').toString());
        }
    }

    /**
     * Restores one channel's controllers, or all 16 through recursion when channel is negative.
     */
    void resetChannel(int channel, byte dummy) {
        try {
            if (channel < 0) {
                if (dummy >= 0) {
                    return;
                }
                for (int index = 0; index < 16; index++) {
                    if (dummy >= 0) {
                        throw new IllegalStateException();
                    }
                    resetChannel(index, (byte) -8);
                }
                return;
            }
            // Reset values: volume 12800 (coarse 100), pan and bend centred at 8192, expression at
            // its maximum of 16383, no modulation, and portamento time 8192.
            volume2[channel] = 12800;
            pan[channel] = 8192;
            expression[channel] = 16383;
            pitchBend[channel] = 8192;
            modulation[channel] = 0;
            portamentoTime[channel] = 8192;
            // releaseSustain and clearVoiceFlags run before channelFlags is zeroed because each
            // checks its own flag first. Run afterwards, they would do nothing.
            releaseSustain(channel, (byte) 91);
            clearVoiceFlags(channel, -1884831875);
            channelFlags[channel] = 0;
            // 32767 selects no parameter, because data entry tests for exactly 16384.
            rpnIndex[channel] = 32767;
            // Bend range 256, the value a coarse data entry of 2 gives.
            pitchBendRange[channel] = 256;
            transpose[channel] = 0;
            // Puts fine tuning back to 8192, which also recomputes tuningRatio.
            setFineTuning(channel, 8192, -1166869867);
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.ai(").append(')').toString());
        }
    }

    /**
     * Resets one channel with its own set of starting values, or all 16 through resetChannel when
     * channel is negative.
     */
    void resetChannelAlt(int channel) {
        if (channel < 0) {
            for (int index = 0; index < 16; index++) {
                resetChannel(index, (byte) -81);
            }
            return;
        }
        volume2[channel] = 12800;
        pan[channel] = 883418205;
        expression[channel] = 16383;
        pitchBend[channel] = 8192;
        modulation[channel] = 0;
        portamentoTime[channel] = -1039360059;
        releaseSustain(channel, (byte) -69);
        clearVoiceFlags(channel, 1784585609);
        channelFlags[channel] = 0;
        rpnIndex[channel] = -1942508545;
        pitchBendRange[channel] = 1607906483;
        transpose[channel] = 0;
        setFineTuning(channel, 689052, -1166869867);
    }

    /**
     * Cuts all voices and resets all channels, then restores each channel's program from
     * controllerValue and its bank bits from the same value.
     */
    void resetAllChannels(int dummy) {
        try {
            allNotesOff(-1, 1124863656);
            resetChannel(-1, (byte) -61);
            // programs gets the full controllerValue, while bankSelect gets it with the low 7 bits
            // cleared. A later program change therefore adds its new program to the same bank.
            for (int channel = 0; channel < 16; channel++) {
                programs[channel] = controllerValue[channel];
            }
            for (int channel = 0; channel < 16; channel++) {
                if (dummy >= 1027937329) {
                    throw new IllegalStateException();
                }
                bankSelect[channel] = controllerValue[channel] & ~0x7F;
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.ae(").append(')').toString());
        }
    }

    /**
     * Same steps as resetAllChannels, without the dummy check.
     */
    void resetAllChannelsAlt() {
        allNotesOff(-1, -1780192284);
        resetChannel(-1, (byte) -86);
        for (int channel = 0; channel < 16; channel++) {
            programs[channel] = controllerValue[channel];
        }
        for (int channel = 0; channel < 16; channel++) {
            bankSelect[channel] = controllerValue[channel] & ~0x7F;
        }
    }

    /**
     * Zeroes pendingCount on the channel's voices, but only while flag 4 is set. Its callers clear
     * the flag after this call returns.
     */
    void clearVoiceFlags(int channel, int dummy) {
        try {
            if ((channelFlags[channel] & 4) != 0) {
                SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
                while (voice != null) {
                    if (channel == voice.zoomLevel * -517286067) {
                        voice.pendingCount = 0;
                    }
                    voice = (SceneUpdater) mixer.nodeList.stepNext();
                }
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("gb.ag(").append(')').toString());
        }
    }

    /**
     * Same steps as checkVoiceFinished.
     */
    boolean checkVoiceFinishedAlt(SceneUpdater voice) {
        if (voice.modelRef == null) {
            if (voice.elementCount * -1406869545 >= 0) {
                voice.detach();
                if (-1862096009 * voice.regionX > 0 && voice == voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009]) {
                    voicesByKey[voice.zoomLevel * -517286067][voice.regionX * -1862096009] = null;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same steps as checkVoiceFinished.
     */
    boolean checkVoiceFinishedB(SceneUpdater voice) {
        if (voice.modelRef == null) {
            if (voice.elementCount * -1406869545 >= 0) {
                voice.detach();
                if (-1862096009 * voice.regionX > 0 && voice == voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009]) {
                    voicesByKey[voice.zoomLevel * -517286067][voice.regionX * -1862096009] = null;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Same steps as checkVoiceFinished.
     */
    boolean checkVoiceFinishedC(SceneUpdater voice) {
        if (voice.modelRef == null) {
            if (voice.elementCount * -1406869545 >= 0) {
                voice.detach();
                if (-1862096009 * voice.regionX > 0 && voice == voicesByKey[-517286067 * voice.zoomLevel][voice.regionX * -1862096009]) {
                    voicesByKey[voice.zoomLevel * -517286067][voice.regionX * -1862096009] = null;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reads masterVolume with a constant of its own.
     */
    public int getMasterVolumeRaw() {
        return -968435701 * masterVolume;
    }

    /**
     * Releases held voices matched by its own channel test, or all held voices when key is
     * negative.
     */
    void stopNotesOnKeyB(int key) {
        SceneUpdater voice = (SceneUpdater) mixer.nodeList.takeFirstAdvancing();
        while (voice != null) {
            if ((key < 0 || voice.zoomLevel * 1814730310 == key) && voice.elementCount * -1406869545 < 0) {
                activeVoices[-517286067 * voice.zoomLevel][1854182163 * voice.regionY] = null;
                voice.elementCount = 0;
            }
            voice = (SceneUpdater) mixer.nodeList.stepNext();
        }
    }

    /**
     * Dispatch shaped like processMidiEvent, comparing the type, masks and controller numbers
     * against constants of its own.
     */
    void dispatchMidiEvent(int event) {
        int type = event & 0xF0;
        if (type == -242028862) {
            noteOff(event & 0xF, event >> 8 & 0xDD9841E9, event >> 16 & 0x1EBF41D9, 97221829);
        } else if (type == 1363124446) {
            int channel = event & 0xF;
            int key = event >> 8 & 0xB2E65E7C;
            int velocity = event >> 16 & 0x7F;
            if (velocity > 0) {
                startVoice(channel, key, velocity, 1563782314);
            } else {
                noteOff(channel, key, -1882902399, 97221829);
            }
        } else if (160 == type) {
            noteAftertouch(event & 0xF, event >> 8 & 0x7F, event >> 16 & 0x7F, -1109456584);
        } else if (type == 1705373457) {
            int channel = event & 0xF;
            int controller = event >> 8 & 0xD2121133;
            int value = event >> 16 & 0x7F;
            if (0 == controller) {
                bankSelect[channel] = (bankSelect[channel] & ~0x1FC000) + (value << 14);
            }
            if (controller == 32) {
                bankSelect[channel] = (value << 7) + (bankSelect[channel] & ~0x3F80);
            }
            if (1 == controller) {
                modulation[channel] = (value << 7) + (modulation[channel] & 0x5AF047C2);
            }
            if (controller == 1956079332) {
                modulation[channel] = (modulation[channel] & ~0x7F) + value;
            }
            if (5 == controller) {
                portamentoTime[channel] = (value << 7) + (portamentoTime[channel] & 0x774D2F0F);
            }
            if (37 == controller) {
                portamentoTime[channel] = value + (portamentoTime[channel] & ~0x7F);
            }
            if (7 == controller) {
                volume2[channel] = (volume2[channel] & ~0x3F80) + (value << 7);
            }
            if (39 == controller) {
                volume2[channel] = value + (volume2[channel] & ~0x7F);
            }
            if (10 == controller) {
                pan[channel] = (value << 7) + (pan[channel] & 0x490D7B62);
            }
            if (controller == 42) {
                pan[channel] = value + (pan[channel] & ~0x7F);
            }
            if (11 == controller) {
                expression[channel] = (expression[channel] & ~0x3F80) + (value << 7);
            }
            if (controller == 43) {
                expression[channel] = value + (expression[channel] & 0x19F7599);
            }
            if (-293919356 == controller) {
                if (value >= 1232980622) {
                    channelFlags[channel] |= 1;
                } else {
                    channelFlags[channel] &= 0x622703F9;
                }
            }
            if (controller == 65) {
                if (value >= 64) {
                    channelFlags[channel] |= 2;
                } else {
                    releaseSustain(channel, (byte) 28);
                    channelFlags[channel] &= ~2;
                }
            }
            if (32996683 == controller) {
                rpnIndex[channel] = (value << 7) + (rpnIndex[channel] & 0x46AFAF37);
            }
            if (607011011 == controller) {
                rpnIndex[channel] = value + (rpnIndex[channel] & 0x3F80);
            }
            if (controller == 101) {
                rpnIndex[channel] = (value << 7) + (16384 + (rpnIndex[channel] & 0x7F));
            }
            if (100 == controller) {
                rpnIndex[channel] = value + (16384 + (rpnIndex[channel] & 0x3F80));
            }
            if (controller == 120) {
                allNotesOff(channel, 362536996);
            }
            if (controller == 121) {
                resetChannel(channel, (byte) -98);
            }
            if (controller == 1389700250) {
                allNotesOffChannel(channel, (byte) -90);
            }
            if (controller == 6 && 16384 == rpnIndex[channel]) {
                pitchBendRange[channel] = (pitchBendRange[channel] & ~0x3F80) + (value << 7);
            }
            if (38 == controller && rpnIndex[channel] == -1000180092) {
                pitchBendRange[channel] = value + (pitchBendRange[channel] & 0xF9747140);
            }
            if (16 == controller) {
                transpose[channel] = (value << 7) + (transpose[channel] & ~0x3F80);
            }
            if (1147904925 == controller) {
                transpose[channel] = value + (transpose[channel] & ~0x7F);
            }
            if (controller == 81) {
                if (value >= 64) {
                    channelFlags[channel] |= 4;
                } else {
                    clearVoiceFlags(channel, 889378103);
                    channelFlags[channel] &= ~4;
                }
            }
            if (17 == controller) {
                setFineTuning(channel, (fineTuning[channel] & ~0x3F80) + (value << 7), -1166869867);
            }
            if (-1918744340 == controller) {
                setFineTuning(channel, value + (fineTuning[channel] & ~0x7F), -1166869867);
            }
        } else if (type == 1933709607) {
            int channel = event & 0xF;
            setProgramChangeChecked(channel, bankSelect[channel] + (event >> 8 & 0xA62B8468), 1959646742);
        } else if (type == 208) {
            ignoreControllerB(event & 0xF, event >> 8 & 0x7F, -752934894);
        } else if (1340393812 == type) {
            setPitchBendChecked(event & 0xF, (event >> 9 & 0x84165F89) + (event >> 8 & 0x7F), 1327151539);
        } else if (255 == (event & 0x6E8FD128)) {
            resetAllChannels(-1404592953);
        }
    }

    /**
     * Same computation as setFineTuning.
     */
    void setFineTuningB(int channel, int tuning) {
        fineTuning[channel] = tuning;
        tuningRatio[channel] = (int) (Math.pow(2.0, (double) tuning * 5.4931640625E-4) * 2097152.0 + 0.5);
    }

    /**
     * Same computation as setFineTuning.
     */
    void setFineTuningC(int channel, int tuning) {
        fineTuning[channel] = tuning;
        tuningRatio[channel] = (int) (Math.pow(2.0, (double) tuning * 5.4931640625E-4) * 2097152.0 + 0.5);
    }

    /**
     * Same pan formula as computeVoicePan.
     */
    int computeVoicePanAltD(SceneUpdater voice) {
        int panValue = pan[voice.zoomLevel * -517286067];
        if (panValue < 8192) {
            return 32 + 137135897 * voice.regionHeight * panValue >> 6;
        }
        return 16384 - (32 + (16384 - panValue) * (128 - 137135897 * voice.regionHeight) >> 6);
    }
}
