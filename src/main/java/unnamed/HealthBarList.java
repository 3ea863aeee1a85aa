/*
 * Holds a health bar's definition and a queue of HealthBarUpdate entries kept in ascending cycle
 * order, which the add methods hold to at most four. Adding overwrites an entry with the same
 * cycle or inserts in order, dropping the front entry once four are held. Polling removes every
 * started entry except the newest, then returns it only while its cycle plus its duration plus the
 * definition's spriteIdD is still ahead of the current cycle. Static helpers interpolate an
 * actor's position between its move start and end cycles, read an IntNode with a default, and
 * format an int with a leading plus sign.
 */
package unnamed;

import net.runelite.rs.api.RSHealthBar;
import net.runelite.rs.api.RSHealthBarDefinition;
import net.runelite.rs.api.RSIterableNodeDeque;

public class HealthBarList extends HashLinkNode implements RSHealthBar {

    static final int maxUpdates = 4;
    public static final int healthBarPadding = 6;

    /**
     * Supplies spriteIdD, which the poll methods add to an update's cycle and duration to decide
     * whether it is still shown.
     */
    HealthBarDefinition definition;

    /**
     * Ascending by cycle; the add methods keep it to at most four entries, and polling removes
     * entries from the front.
     */
    RequestQueue updates;
    static final int updateCapacity = 4;
    static Slot sharedCache;

    /**
     * Walks the whole queue once. An entry with an equal cycle is overwritten in place and nothing
     * is added. Otherwise existing ends as the last entry whose cycle is not above the new one,
     * which in an ascending queue is the insertion point.
     */
    void addUpdate(final int cycle, final int healthRatio, final int duration, final int health) {
        HealthBarUpdate update = (HealthBarUpdate) this.updates.takeFirstAdvancing();

        int count;
        HealthBarUpdate existing;
        for (existing = null, count = 0; update != null; update = (HealthBarUpdate) this.updates.stepNext()) {
            ++count;
            if (update.cycle * 2051178983 == cycle) {
                update.setState(cycle, healthRatio, duration, health, 1739050302);
                return;
            }

            if (update.cycle * 2051178983 <= cycle) {
                existing = update;
            }
        }

        // updates stay ordered by cycle; once full, the oldest one is dropped
        if (existing == null) {
            if (count < 4) {
                this.updates.addFirst(new HealthBarUpdate(cycle, healthRatio, duration, health));
            }
        } else {
            // The head removed afterwards is never the new entry, since the new entry sits after
            // existing.
            RequestQueue.insertAfter(new HealthBarUpdate(cycle, healthRatio, duration, health), existing);
            if (count >= 4) {
                this.updates.takeFirstAdvancing().unlinkFromList();
            }
        }
    }

    /**
     * Uses the same algorithm as addUpdate but proceeds only with mode 1. Any other mode throws
     * IllegalStateException from inside the walk, or, on an empty queue, returns without adding.
     * Exceptions are wrapped by ColorUtils.wrapException.
     */
    void addUpdateGuarded(final int cycle, final int healthRatio, final int duration, final int health, final byte mode) {
        try {
            HealthBarUpdate update = (HealthBarUpdate) this.updates.takeFirstAdvancing();

            int count;
            HealthBarUpdate existing;
            for (existing = null, count = 0; update != null; update = (HealthBarUpdate) this.updates.stepNext()) {
                if (mode != 1) {
                    throw new IllegalStateException();
                }

                ++count;
                if (update.cycle * 2051178983 == cycle) {
                    if (mode != 1) {
                        throw new IllegalStateException();
                    }

                    update.setState(cycle, healthRatio, duration, health, 1094969728);
                    return;
                }

                if (update.cycle * 2051178983 <= cycle) {
                    if (mode != 1) {
                        throw new IllegalStateException();
                    }

                    existing = update;
                }
            }

            if (existing == null) {
                if (mode != 1) {
                    return;
                }

                if (count < 4) {
                    if (mode != 1) {
                        throw new IllegalStateException();
                    }

                    this.updates.addFirst(new HealthBarUpdate(cycle, healthRatio, duration, health));
                }
            } else {
                RequestQueue.insertAfter(new HealthBarUpdate(cycle, healthRatio, duration, health), existing);
                if (count >= 4) {
                    if (mode != 1) {
                        throw new IllegalStateException();
                    }

                    this.updates.takeFirstAdvancing().unlinkFromList();
                }
            }
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("cz.z(").append(')').toString());
        }
    }

    /**
     * Places the actor on the straight line between its move start and end points for the current
     * client cycle. Before the end cycle, an actor with a sequence set, no sequence delay and a
     * next frame tick that still fits the current frame's length only has stepCycle and
     * orientation reset, and keeps its position. At the end cycle that check is skipped.
     */
    static final void interpolateActorPosition(final Actor actor, final int guard) {
        try {
            if (client.cycle * 1080568465 != actor.moveEndCycle * -521720929) {
                if (guard <= 737712657) {
                    throw new IllegalStateException();
                }

                if (-1 != actor.sequence * -1879648645 && (actor.sequenceDelay * 1536092043 == 0
                        && 1 + actor.sequenceFrameCycle * 1584241957 <= EntryComparator.loadItemDefinition(actor.sequence * -1879648645, -723716426).frameLengths[-1726927213 * actor.sequenceFrame])) {
                    actor.stepCycle = 0;
                    actor.targetOrientation = actor.moveDirection * -1512187807;
                    actor.orientation = actor.targetOrientation * 2111610711;
                    return;
                }
            }

            // linear interpolation between the move's start and end positions
            int moveDuration = actor.moveEndCycle * -521720929 - actor.moveStartCycle * 647023113;
            int elapsed = client.cycle * 1080568465 - 647023113 * actor.moveStartCycle;
            int startX = actor.moveStartX * 191228800 + -527978816 * actor.size;
            int startY = actor.moveStartY * 1454141568 + -527978816 * actor.size;
            int endX = actor.moveEndX * -1287912320 + -527978816 * actor.size;
            int endY = actor.moveEndY * 1466705792 + -527978816 * actor.size;
            // Integer division truncates toward zero; the quotient is then multiplied by a
            // constant before it is stored in actor.x, and likewise for y.
            actor.x = (elapsed * endX + startX * (moveDuration - elapsed)) / moveDuration * -1099452781;
            actor.y = (endY * elapsed + startY * (moveDuration - elapsed)) / moveDuration * -944175751;
            // Both orientation fields are set from moveDirection, so the actor faces the move
            // direction immediately.
            actor.stepCycle = 0;
            actor.targetOrientation = actor.moveDirection * -1512187807;
            actor.orientation = actor.targetOrientation * 2111610711;
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("cz.fr(").append(')').toString());
        }
    }

    /**
     * True when the queue holds no updates; isListEmpty gives the same answer without the
     * exception wrapping.
     */
    boolean hasNoUpdatesAt(final int cycle) {
        try {
            return this.updates.isEmpty();
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("cz.v(").append(')').toString());
        }
    }

    /**
     * A null table yields defaultValue, and so does a key with no entry. A present entry is cast
     * to IntNode, so a node of another type under that key throws ClassCastException, which is
     * wrapped.
     */
    static int getValueOrDefault(final NodeHashTable table, final int key, final int defaultValue, final int guard) {
        try {
            if (table == null) {
                if (guard >= 1000000) {
                    throw new IllegalStateException();
                }

                return defaultValue;
            } else {
                IntNode value = (IntNode) table.get(key);
                return null == value ? defaultValue : value.value;
            }
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("cz.n(").append(')').toString());
        }
    }

    /**
     * Identical to addUpdate: an equal cycle is overwritten, otherwise the entry goes in cycle
     * order and the front entry is dropped when four were already held.
     */
    void addOrMergeUpdate(final int cycle, final int healthRatio, final int duration, final int health) {
        HealthBarUpdate update = (HealthBarUpdate) this.updates.takeFirstAdvancing();

        int count;
        HealthBarUpdate existing;
        for (existing = null, count = 0; update != null; update = (HealthBarUpdate) this.updates.stepNext()) {
            ++count;
            if (update.cycle * 2051178983 == cycle) {
                update.setState(cycle, healthRatio, duration, health, 637071941);
                return;
            }

            if (update.cycle * 2051178983 <= cycle) {
                existing = update;
            }
        }

        if (existing == null) {
            if (count < 4) {
                this.updates.addFirst(new HealthBarUpdate(cycle, healthRatio, duration, health));
            }
        } else {
            RequestQueue.insertAfter(new HealthBarUpdate(cycle, healthRatio, duration, health), existing);
            if (count >= 4) {
                this.updates.takeFirstAdvancing().unlinkFromList();
            }
        }
    }

    /**
     * Finds the newest update whose cycle has already arrived, unlinking each older started one on
     * the way, so every call permanently discards superseded updates. With queued cycles 10, 20
     * and 50 at cycle 30, the 10 is unlinked and 20 is chosen, while the 50 stays for later. If
     * the head is still in the future or the queue is empty, nothing changes and null is returned.
     */
    HealthBarUpdate pollUpdate(final int cycle) {
        HealthBarUpdate next = (HealthBarUpdate) this.updates.takeFirstAdvancing();
        if (next != null && next.cycle * 2051178983 <= cycle) {
            for (HealthBarUpdate update = (HealthBarUpdate) this.updates.stepNext(); update != null && update.cycle * 2051178983 <= cycle; update = (HealthBarUpdate) this.updates.stepNext()) {
                next.unlinkFromList();
                next = update;
            }

            // The chosen update stays while cycle + duration + spriteIdD exceeds the current
            // cycle. For 20 with duration 5 and spriteIdD 10 that gives 35 > 30, so it is
            // returned; once expired, it is unlinked and null is returned.
            if (next.cycle * 2051178983 + next.duration * -809927427 + this.definition.spriteIdD * -2056406209 > cycle) {
                return next;
            } else {
                next.unlinkFromList();
                return null;
            }
        } else {
            return null;
        }
    }

    boolean isListEmpty() {
        return this.updates.isEmpty();
    }

    /**
     * Uses the same selection and expiry as pollUpdate, breaking out of the walk at the first
     * future entry. A positive mode is needed whenever a second entry is examined or the chosen
     * update is still live; otherwise IllegalStateException is thrown and wrapped.
     */
    HealthBarUpdate takeUpdate(final int cycle, final byte mode) {
        try {
            HealthBarUpdate next = (HealthBarUpdate) this.updates.takeFirstAdvancing();
            if (next != null && next.cycle * 2051178983 <= cycle) {
                for (HealthBarUpdate update = (HealthBarUpdate) this.updates.stepNext(); update != null; update = (HealthBarUpdate) this.updates.stepNext()) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }

                    if (2051178983 * update.cycle > cycle) {
                        break;
                    }

                    next.unlinkFromList();
                    next = update;
                }

                if (next.cycle * 2051178983 + next.duration * -809927427 + this.definition.spriteIdD * -2056406209 > cycle) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }

                    return next;
                } else {
                    next.unlinkFromList();
                    return null;
                }
            } else {
                return null;
            }
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("cz.n(").append(')').toString());
        }
    }

    /**
     * Behaves exactly as pollUpdate, including unlinking superseded and expired entries, so
     * calling it changes the queue.
     */
    HealthBarUpdate peekUpdate(final int cycle) {
        HealthBarUpdate next = (HealthBarUpdate) this.updates.takeFirstAdvancing();
        if (next != null && next.cycle * 2051178983 <= cycle) {
            for (HealthBarUpdate update = (HealthBarUpdate) this.updates.stepNext(); update != null && update.cycle * 2051178983 <= cycle; update = (HealthBarUpdate) this.updates.stepNext()) {
                next.unlinkFromList();
                next = update;
            }

            if (next.cycle * 2051178983 + next.duration * -809927427 + this.definition.spriteIdD * -2056406209 > cycle) {
                return next;
            } else {
                next.unlinkFromList();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Starts with an empty queue and holds the definition by reference. A null definition makes
     * polling throw once a started update is found.
     */
    HealthBarList(final HealthBarDefinition definition) {
        try {
            this.updates = new RequestQueue();
            this.definition = definition;
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("cz.<init>(").append(')').toString());
        }
    }

    /**
     * With signed set and a non-negative value, returns the decimal digits prefixed by '+'. Every
     * other case falls through to Integer.toString, so negatives keep their '-' and unsigned calls
     * get plain digits.
     */
    public static String formatSignedInt(final int value, final boolean signed, final int guard) {
        try {
            if (signed) {
                if (guard <= -1341366168) {
                    throw new IllegalStateException();
                }

                if (value >= 0) {
                    int number = value;
                    String result;
                    if (signed) {
                        if (guard <= -1341366168) {
                            throw new IllegalStateException();
                        }

                        if (number >= 0) {
                            // start buffer at 2 -- one is a plus sign and the other is a digit.
                            int digits = 2;
                            // Each further nonzero quotient adds one slot. For 305, rest goes 30,
                            // then 3, then 0, so the array gets 4 chars; 0 gives 2 chars, "+0".
                            int rest = number / 10;

                            char[] val;
                            int cacheIdx;
                            for (cacheIdx = digits; rest != 0; ++cacheIdx) {
                                if (guard <= -1341366168) {
                                    throw new IllegalStateException();
                                }

                                rest /= 10;
                            }

                            val = new char[cacheIdx];
                            // Index 0 holds '+' (43). The loop then fills digits from the last
                            // slot backward, taking the remainder of each division by 10, so 305
                            // becomes '+', '3', '0', '5'.
                            val[0] = 43;
                            cacheIdx = val.length - 1;

                            while (cacheIdx > 0) {
                                int digit = number;
                                number /= 10;

                                digit -= number * 10;
                                if (digit >= 10) {
                                    val[cacheIdx] = (char) (digit + 87);
                                } else {
                                    val[cacheIdx] = (char) (digit + 48);
                                }

                                --cacheIdx;
                            }

                            return new String(val);
                        }

                        if (guard <= -1341366168) {
                            throw new IllegalStateException();
                        }
                    }

                    result = Integer.toString(number, 10);
                    return result;
                }

                if (guard <= -1341366168) {
                    throw new IllegalStateException();
                }
            }

            return Integer.toString(value);
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("cz.q(").append(')').toString());
        }
    }

    /**
     * These two getters expose the definition and the update queue through the net.runelite.rs.api
     * RSHealthBar interface.
     */
    @Override
    public RSHealthBarDefinition getDefinition() {
        return this.definition;
    }

    @Override
    public RSIterableNodeDeque getUpdates() {
        return this.updates;
    }
}
