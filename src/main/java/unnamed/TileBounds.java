/*
 * Maps points between two 64-by-64 tile squares over a span of planes, using six values read from
 * a Buffer. tileAt and its copies accept points inside the square indexed by startX and startY and
 * return a Location on the plane held in baseX. localToScreen and screenOffset accept points
 * inside the square indexed by offsetX and offsetY, within the plane span, and return x and y
 * moved by the same amounts in the opposite direction. Several clamp methods widen a MoveState's
 * min and max fields to reach the start square's index, while static helpers load and cache
 * decoded archive data, send option packets, keep a keyed list of ScratchPad entries and install
 * archives and a canvas into shared static fields.
 */
package unnamed;

public class TileBounds implements RegionMap {
    static LoginType cachedRegion;

    static final int MAX_LAYER = 91;

    /**
     * Read through a multiplier, it is the lowest plane that inBoundsCheck and isInBounds accept
     * and the plane of each Location that tileAt, tileOrNull and tileOrNullAlt return.
     */
    int baseX;
    /**
     * Read through a multiplier, it is the number of planes counted up from baseX that
     * inBoundsCheck and isInBounds accept; the top of that range is excluded.
     */
    int width;
    /**
     * Read through a multiplier, it is the column index, in 64-tile units, of the square whose
     * points inBoundsCheck accepts; it also enters the x shift used by both coordinate mappings.
     */
    int offsetX;
    /**
     * Row counterpart of offsetX, compared with y >> 6 and used in the y shift.
     */
    int offsetY;
    /**
     * Read through a multiplier, it is the column index of the square tested by isTileInside and
     * reached by the clamp methods; it also enters the x shift.
     */
    int startX;
    /**
     * Row counterpart of startX.
     */
    int startY;

    /**
     * Returns null for points outside the start square; otherwise it returns a Location on the
     * baseX plane whose x and y are the inputs minus the shifts that localToScreen adds. No plane
     * is taken in, so every non-null result lies on the baseX plane.
     */
    @Override
    public Location tileAt(int x, int y, int guard) {
        try {
            if (!this.isTileInside(x, y, -1258258388)) {
                if (guard >= 1465522333) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                // Both terms are subtracted: x minus 1721699392 times offsetX minus 745367104
                // times startX, in wrapping int arithmetic. localToScreen adds exactly these terms
                // back.
                int tileX = -1721699392 * this.offsetX - 745367104 * this.startX + x;
                int tileY = y + (this.offsetY * -2029573440 - 47061824 * this.startY);
                return new Location(-202088829 * this.baseX, tileX, tileY);
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.r(" + ')');
        }
    }

    /**
     * Same test and arithmetic as tileAt without the guard argument: null outside the start
     * square, the shifted Location inside it.
     */
    @Override
    public Location tileOrNull(int x, int y) {
        if (!this.isTileInside(x, y, 972506904)) {
            return null;
        }
        int tileX = -1721699392 * this.offsetX - 745367104 * this.startX + x;
        int tileY = y + (this.offsetY * -2029573440 - 47061824 * this.startY);
        return new Location(-202088829 * this.baseX, tileX, tileY);
    }

    /**
     * Empty body, so calling it changes nothing in this object.
     */
    void onReset() {
    }

    void onPrepare() {
    }

    /**
     * Writes a new origin into HintRenderer's static fields and marks it active with phase 0 and
     * computed false. Phase and computed are reset on every call, so calling it again with the
     * same x and y still restarts that state instead of leaving it as it was.
     */
    public static final void setViewport(int x, int y, int unused) {
        try {
            HintRenderer.originX = x * -1298818319;
            HintRenderer.originY = -1257327719 * y;
            HintRenderer.active = true;
            HintRenderer.phase = 0;
            HintRenderer.computed = false;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.i(" + ')');
        }
    }

    /**
     * Widens the state's bounds so each reaches the start square's index: a min that reads larger
     * than the index, or a max that reads smaller, is replaced from startX or startY. For example,
     * with start column 50, a minX reading 52 is replaced and a maxX reading 55 is kept, so the X
     * range then reaches down to 50.
     */
    @Override
    public void clampAndCheck(MoveState state, int guard) {
        try {
            if (546610083 * state.minX > 1420932505 * this.startX) {
                if (guard <= -1706607727) {
                    throw new IllegalStateException();
                }
                state.minX = 755482003 * this.startX;
            }
            if (state.maxX * 178341683 < 1420932505 * this.startX) {
                if (guard <= -1706607727) {
                    throw new IllegalStateException();
                }
                state.maxX = -1636130813 * this.startX;
            }
            if (state.minY * -1886608901 > 1812674669 * this.startY) {
                state.minY = -1323504969 * this.startY;
            }
            if (state.maxY * -1084185477 < 1812674669 * this.startY) {
                if (guard <= -1706607727) {
                    throw new IllegalStateException();
                }
                state.maxY = -600373705 * this.startY;
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.z(" + ')');
        }
    }

    /**
     * x >> 6 divides by 64 and rounds toward negative infinity, so x from 3200 to 3263 all give 50
     * and x of -1 gives -1. The point passes only if both its column and its row equal the start
     * square's indices.
     */
    @Override
    public boolean isTileInside(int x, int y, int guard) {
        try {
            if (x >> 6 == 1420932505 * this.startX) {
                if (guard == 818472348) {
                    throw new IllegalStateException();
                }
                if (y >> 6 == 1812674669 * this.startY) {
                    return true;
                }
            }
            return false;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.v(" + ')');
        }
    }

    /**
     * Tests the plane span first and the offset square second. With baseX giving 1 and width
     * giving 3, planes 1, 2 and 3 pass and plane 4 fails because the top is excluded; a passing
     * plane then needs x >> 6 and y >> 6 to equal the offset indices.
     */
    @Override
    public boolean isInBounds(int plane, int x, int y) {
        if (plane >= this.baseX * -202088829 && plane < this.width * 844746677 + this.baseX * -202088829) {
            return x >> 6 == this.offsetX * 577078223 && y >> 6 == this.offsetY * -98820949;
        }
        return false;
    }

    @Override
    public boolean containsInRange(int plane, int x, int y) {
        if (plane >= this.baseX * -202088829 && plane < this.width * -710585015 + this.baseX * -1331837334) {
            return x >> 6 == this.offsetX * 577078223 && y >> 6 == this.offsetY * -98820949;
        }
        return false;
    }

    /**
     * Takes two readUnsignedByte values into baseX and width, then four readUnsignedShort values
     * into offsetX, offsetY, startX and startY, so the order of these calls fixes the layout of
     * the incoming data. Each value is multiplied by a constant before it is stored, and
     * onBoundsChanged runs only after all six are assigned, so an override sees a complete set.
     */
    @Override
    public void readBounds(Buffer buffer, byte unused) {
        try {
            this.baseX = buffer.readUnsignedByte((byte) 110) * -1409195989;
            this.width = buffer.readUnsignedByte((byte) 19) * -1603017059;
            this.offsetX = buffer.readUnsignedShort(332359944) * -1735351505;
            this.offsetY = buffer.readUnsignedShort(759225903) * 330235395;
            this.startX = buffer.readUnsignedShort(426824824) * 666816169;
            this.startY = buffer.readUnsignedShort(240195584) * -1091464859;
            this.onBoundsChanged(1580543944);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.p(" + ')');
        }
    }

    /**
     * Hook called at the end of readBounds, readBoundsSimple and readBoundsAlt; its body is empty
     * here, so reading bounds has no further effect in this class.
     */
    void onBoundsChanged(int unused) {
        try {
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.q(" + ')');
        }
    }

    /**
     * Leaves all six fields at zero until a read method runs. With baseX and width zero, no plane
     * is both at least 0 and below 0, so inBoundsCheck and isInBounds reject everything, while
     * isTileInside accepts x and y from 0 to 63.
     */
    TileBounds() {
        try {
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.<init>(" + ')');
        }
    }

    /**
     * Returns null unless inBoundsCheck accepts the plane and the point lies in the offset square.
     * Otherwise it returns a new two-element array holding x and y plus the shifts that tileAt
     * subtracts; the plane is not carried into the result.
     */
    @Override
    public int[] localToScreen(int plane, int x, int y, int guard) {
        try {
            if (!this.inBoundsCheck(plane, x, y, -327883108)) {
                if (guard == 132317378) {
                    throw new IllegalStateException();
                }
                return null;
            } else {
                int[] result = new int[2];
                // 745367104 times startX minus -1721699392 times offsetX is the exact negation of
                // tileAt's x term, so feeding this x through tileAt's arithmetic gives back the
                // original x. The y line below mirrors tileAt's y term the same way.
                result[0] = x + (745367104 * this.startX - this.offsetX * -1721699392);
                result[1] = 47061824 * this.startY - -2029573440 * this.offsetY + y;
                return result;
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.u(" + ')');
        }
    }

    // extends the given bounds so they include this region's start
    @Override
    public void clampToBounds(MoveState state) {
        // Same four tests and assignments as clampAndCheck, without the guard argument, so nothing
        // here throws IllegalStateException.
        if (546610083 * state.minX > 1420932505 * this.startX) {
            state.minX = 755482003 * this.startX;
        }

        if (state.maxX * 178341683 < 1420932505 * this.startX) {
            state.maxX = -1636130813 * this.startX;
        }

        if (state.minY * -1886608901 > 1812674669 * this.startY) {
            state.minY = -1323504969 * this.startY;
        }

        if (state.maxY * -1084185477 < 1812674669 * this.startY) {
            state.maxY = -600373705 * this.startY;
        }

    }

    /**
     * Repeats clampToBounds line for line.
     */
    @Override
    public void clampEdges(MoveState state) {
        if (546610083 * state.minX > 1420932505 * this.startX) {
            state.minX = 755482003 * this.startX;
        }

        if (state.maxX * 178341683 < 1420932505 * this.startX) {
            state.maxX = -1636130813 * this.startX;
        }

        if (state.minY * -1886608901 > 1812674669 * this.startY) {
            state.minY = -1323504969 * this.startY;
        }

        if (state.maxY * -1084185477 < 1812674669 * this.startY) {
            state.maxY = -600373705 * this.startY;
        }

    }

    /**
     * Repeats clampToBounds line for line.
     */
    @Override
    public void clampAltEdges(MoveState state) {
        if (546610083 * state.minX > 1420932505 * this.startX) {
            state.minX = 755482003 * this.startX;
        }

        if (state.maxX * 178341683 < 1420932505 * this.startX) {
            state.maxX = -1636130813 * this.startX;
        }

        if (state.minY * -1886608901 > 1812674669 * this.startY) {
            state.minY = -1323504969 * this.startY;
        }

        if (state.maxY * -1084185477 < 1812674669 * this.startY) {
            state.maxY = -600373705 * this.startY;
        }

    }

    @Override
    public void clampWideEdges(MoveState state) {
        if (546610083 * state.minX > 661936069 * this.startX) {
            state.minX = 1275822468 * this.startX;
        }

        if (state.maxX * 1877660118 < 2140224321 * this.startX) {
            state.maxX = -1636130813 * this.startX;
        }

        if (state.minY * 1880616984 > 1812674669 * this.startY) {
            state.minY = -1323504969 * this.startY;
        }

        if (state.maxY * -1084185477 < -823399784 * this.startY) {
            state.maxY = -600373705 * this.startY;
        }

    }

    @Override
    public void clampMinEdges(MoveState state) {
        if (546610083 * state.minX > 1420932505 * this.startX) {
            state.minX = 755482003 * this.startX;
        }

        if (state.maxX * 1319328778 < 47154028 * this.startX) {
            state.maxX = -1636130813 * this.startX;
        }

        if (state.minY * -1886608901 > 1812674669 * this.startY) {
            state.minY = -1323504969 * this.startY;
        }

        if (state.maxY * -1896578499 < -655666569 * this.startY) {
            state.maxY = -326651986 * this.startY;
        }

    }

    /**
     * Returns the decoded ScriptContext for id from ScriptContext.cache, or reads, decodes and
     * caches it on a miss; each failure along the way returns null.
     */
    static ScriptContext loadModelData(int id, int extra, int guard) {
        try {
            // The cache key is id shifted left by 16, so id 3 uses key 196608; the insert below
            // uses the same expression, so the lookup and the insert agree.
            ScriptContext cached = (ScriptContext) ScriptContext.cache.get(id << 16);
            if (cached != null) {
                if (guard != -1499115361) {
                    throw new IllegalStateException();
                } else {
                    return cached;
                }
            } else {
                // On a miss, the archive group is looked up by the decimal text of id, for example
                // the name "42" for id 42; a result of -1 returns null.
                String name = String.valueOf(id);
                int groupId = ArchiveLoader.archive.getGroupId(name, 1617316917);
                byte[] data;
                if (groupId == -1) {
                    if (guard != -1499115361) {
                        throw new IllegalStateException();
                    } else {
                        return null;
                    }
                } else {
                    data = ArchiveLoader.archive.readFile(groupId, 39289660);
                    if (null != data) {
                        if (guard != -1499115361) {
                            throw new IllegalStateException();
                        }

                        // Data of zero or one byte is treated like missing data: null is returned
                        // and nothing is cached.
                        if (data.length <= 1) {
                            if (guard != -1499115361) {
                                throw new IllegalStateException();
                            } else {
                                return null;
                            }
                        }

                        ScriptContext decoded = ArchiveDecoder.decode(data, (byte) -7);
                        // Only a non-null decode is inserted. A missing group, missing or short
                        // data, or a failed decode leaves the cache untouched, so the next call
                        // for the same id reads the archive again.
                        if (null != decoded) {
                            if (guard != -1499115361) {
                                throw new IllegalStateException();
                            } else {
                                ScriptContext.cache.insertNode(decoded, id << 16);
                                return decoded;
                            }
                        }
                    }

                    return null;
                }
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.v(" + ')');
        }
    }

    /**
     * Gives the same result as localToScreen for the same plane, x and y, in one expression.
     */
    @Override
    public int[] screenOffset(int plane, int x, int y) {
        return !this.inBoundsCheck(plane, x, y, -327883108) ? null : new int[]{x + (745367104 * this.startX - this.offsetX * -1721699392), this.startY * 47061824 - this.offsetY * -2029573440 + y};
    }

    /**
     * Same plane-span and offset-square test as isInBounds, written as nested branches; each path
     * that does not reach the innermost return ends in false.
     */
    @Override
    public boolean inBoundsCheck(int plane, int x, int y, int guard) {
        try {
            if (plane >= -202088829 * this.baseX) {
                if (guard != -327883108) {
                    throw new IllegalStateException();
                }
                if (plane < this.baseX * -202088829 + this.width * 844746677) {
                    if (x >> 6 == this.offsetX * 577078223) {
                        if (guard != -327883108) {
                            throw new IllegalStateException();
                        }
                        if (y >> 6 == -98820949 * this.offsetY) {
                            if (guard != -327883108) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    }
                    return false;
                }
                if (guard != -327883108) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.n(" + ')');
        }
    }

    @Override
    public int[] tileToScreen(int plane, int x, int y) {
        return !this.inBoundsCheck(plane, x, y, -327883108) ? null : new int[]{x + (-18860336 * this.startX - this.offsetX * 1113010022), this.startY * 47061824 - this.offsetY * 1869056675 + y};
    }

    /**
     * Same column and row test as isTileInside without the guard argument; isTileCovered and
     * containsRegion below repeat it exactly.
     */
    @Override
    public boolean isInRegion(int x, int y) {
        return x >> 6 == 1420932505 * this.startX && y >> 6 == 1812674669 * this.startY;
    }

    @Override
    public boolean isTileCovered(int x, int y) {
        return x >> 6 == 1420932505 * this.startX && y >> 6 == 1812674669 * this.startY;
    }

    @Override
    public boolean containsRegion(int x, int y) {
        return x >> 6 == 1420932505 * this.startX && y >> 6 == 1812674669 * this.startY;
    }

    @Override
    public boolean matchesRegion(int x, int y) {
        return x >> 6 == -2140020557 * this.startX && y >> 6 == 1812674669 * this.startY;
    }

    /**
     * Repeats tileOrNull: null outside the start square, otherwise the shifted Location on the
     * baseX plane.
     */
    @Override
    public Location tileOrNullAlt(int x, int y) {
        if (!this.isTileInside(x, y, 185042500)) {
            return null;
        } else {
            int tileX = -1721699392 * this.offsetX - 745367104 * this.startX + x;
            int tileY = y + (this.offsetY * -2029573440 - 47061824 * this.startY);
            return new Location(-202088829 * this.baseX, tileX, tileY);
        }
    }

    /**
     * Reads the six values in the same order as readBounds and likewise ends with onBoundsChanged.
     */
    @Override
    public void readBoundsSimple(Buffer buffer) {
        this.baseX = buffer.readUnsignedByte((byte) -70) * 1205389921;
        this.width = buffer.readUnsignedByte((byte) -19) * -1603017059;
        this.offsetX = buffer.readUnsignedShort(1855097367) * -1078558839;
        this.offsetY = buffer.readUnsignedShort(189784338) * 330235395;
        this.startX = buffer.readUnsignedShort(-725794767) * 1104827609;
        this.startY = buffer.readUnsignedShort(2048201017) * -1091464859;
        this.onBoundsChanged(1580543944);
    }

    /**
     * Same read order as readBounds, also ending with onBoundsChanged.
     */
    @Override
    public void readBoundsAlt(Buffer buffer) {
        this.baseX = buffer.readUnsignedByte((byte) 7) * -1409195989;
        this.width = buffer.readUnsignedByte((byte) -6) * -1603017059;
        this.offsetX = buffer.readUnsignedShort(-176834422) * -1190979999;
        this.offsetY = buffer.readUnsignedShort(-1000739453) * 330235395;
        this.startX = buffer.readUnsignedShort(2040967084) * -1015054387;
        this.startY = buffer.readUnsignedShort(-75063743) * -1091464859;
        this.onBoundsChanged(1580543944);
    }

    /**
     * Looks up the ScriptDef by targetId and childIndex and fires its op listener if it has one.
     * It then checks whether option opIndex is allowed and, if so, sends that option's packet with
     * targetId, childIndex and itemId. A missing def returns with nothing done.
     */
    static void sendPlayerAction(int opIndex, int targetId, int childIndex, int itemId, String name, byte guard) {
        try {
            ScriptDef def = TileDecoder.getSubEntry(targetId, childIndex, -734148456);
            if (def == null) {
                if (guard == 1) {
                    return;
                }
                return;
            }
            // The listener event is built and passed to ObjectDefinition2.preload before any
            // permission check, so it fires even when the option later proves disabled and no
            // packet is sent. The event carries name as its opBase.
            if (null != def.opListener) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }
                ScriptEvent scriptEvent = new ScriptEvent();
                scriptEvent.source = def;
                scriptEvent.opId = opIndex * 1624658355;
                scriptEvent.opBase = name;
                scriptEvent.arguments = def.opListener;
                ObjectDefinition2.preload(scriptEvent, (byte) -62);
            }
            boolean allowed = true;
            // A def whose contentType reads above zero must also pass ScriptHashUtil.isActive;
            // otherwise allowed stays true and only the flag bit decides.
            if (def.contentType * -645037763 > 0) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }
                allowed = ScriptHashUtil.isActive(def, -1205677722);
            }
            if (!allowed) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }
                return;
            } else {
                // bit opIndex of the flags enables this option
                int flags = ObjectUtil.getFlags(def, -103756258);
                int optionOffset = opIndex - 1;
                // Since + binds tighter than >>, and >> tighter than &, this is (flags >> opIndex)
                // & 1. With flags 10, binary 1010, option 1 tests bit 1 and is enabled, option 2
                // tests bit 2 and is not, and option 3 tests bit 3 and is enabled.
                boolean enabled = (flags >> 1 + optionOffset & 1) != 0;
                if (enabled) {
                    if (guard == 1) {
                        return;
                    }
                    allowed = true;
                } else {
                    allowed = false;
                }

                if (allowed == false) {
                    if (guard == 1) {
                        throw new IllegalStateException();
                    }
                    return;
                } else {
                    // Options 1 to 10 each have their own packet type with the same layout:
                    // targetId as an int, then childIndex and itemId as shorts. Any other index
                    // passes the checks and sends nothing.
                    if (opIndex == 1) {
                        if (guard == 1) {
                            throw new IllegalStateException();
                        }
                        // Each branch builds a fresh packet and enqueues it on
                        // client.packetWriter. The branches compare opIndex with distinct values,
                        // so at most one packet goes out per call.
                        Packet packet = PacketBuilder.createNpcEntry(PacketType.type60, client.packetWriter.callback, 2084547586);
                        packet.buffer.writeInt(targetId, (byte) 113);
                        packet.buffer.writeShort(childIndex, 2111321612);
                        packet.buffer.writeShort(itemId, 2069433994);
                        client.packetWriter.enqueue(packet, 543445615);
                    }
                    if (2 == opIndex) {
                        if (guard == 1) {
                            throw new IllegalStateException();
                        }
                        Packet packet = PacketBuilder.createNpcEntry(PacketType.type65, client.packetWriter.callback, 2095922185);
                        packet.buffer.writeInt(targetId, (byte) 47);
                        packet.buffer.writeShort(childIndex, 2076905502);
                        packet.buffer.writeShort(itemId, 2107188299);
                        client.packetWriter.enqueue(packet, -1237778126);
                    }
                    if (3 == opIndex) {
                        Packet packet = PacketBuilder.createNpcEntry(PacketType.type73, client.packetWriter.callback, 2046706632);
                        packet.buffer.writeInt(targetId, (byte) 103);
                        packet.buffer.writeShort(childIndex, 2050017232);
                        packet.buffer.writeShort(itemId, 2101829663);
                        client.packetWriter.enqueue(packet, -366536637);
                    }
                    if (opIndex == 4) {
                        if (guard == 1) {
                            return;
                        }
                        Packet packet = PacketBuilder.createNpcEntry(PacketType.type10, client.packetWriter.callback, 2055881799);
                        packet.buffer.writeInt(targetId, (byte) 15);
                        packet.buffer.writeShort(childIndex, 2121798169);
                        packet.buffer.writeShort(itemId, 2104617144);
                        client.packetWriter.enqueue(packet, 584765279);
                    }
                    if (5 == opIndex) {
                        if (guard == 1) {
                            throw new IllegalStateException();
                        }
                        Packet packet = PacketBuilder.createNpcEntry(PacketType.type20, client.packetWriter.callback, 1897431430);
                        packet.buffer.writeInt(targetId, (byte) 112);
                        packet.buffer.writeShort(childIndex, 2056074803);
                        packet.buffer.writeShort(itemId, 2082612744);
                        client.packetWriter.enqueue(packet, -933479532);
                    }
                    if (6 == opIndex) {
                        if (guard == 1) {
                            throw new IllegalStateException();
                        }
                        Packet packet = PacketBuilder.createNpcEntry(PacketType.type16, client.packetWriter.callback, 2112125283);
                        packet.buffer.writeInt(targetId, (byte) 58);
                        packet.buffer.writeShort(childIndex, 2084392393);
                        packet.buffer.writeShort(itemId, 2069430988);
                        client.packetWriter.enqueue(packet, -1809041112);
                    }
                    if (opIndex == 7) {
                        if (guard == 1) {
                            throw new IllegalStateException();
                        }
                        Packet packet = PacketBuilder.createNpcEntry(PacketType.type87, client.packetWriter.callback, 1920368059);
                        packet.buffer.writeInt(targetId, (byte) 67);
                        packet.buffer.writeShort(childIndex, 2065657221);
                        packet.buffer.writeShort(itemId, 2086151850);
                        client.packetWriter.enqueue(packet, -105664653);
                    }
                    if (opIndex == 8) {
                        if (guard == 1) {
                            throw new IllegalStateException();
                        }
                        Packet packet = PacketBuilder.createNpcEntry(PacketType.type19, client.packetWriter.callback, 2071829955);
                        packet.buffer.writeInt(targetId, (byte) 72);
                        packet.buffer.writeShort(childIndex, 2076283831);
                        packet.buffer.writeShort(itemId, 2099733128);
                        client.packetWriter.enqueue(packet, -981689554);
                    }
                    if (9 == opIndex) {
                        if (guard == 1) {
                            throw new IllegalStateException();
                        }
                        Packet packet = PacketBuilder.createNpcEntry(PacketType.type29, client.packetWriter.callback, 1996225415);
                        packet.buffer.writeInt(targetId, (byte) 73);
                        packet.buffer.writeShort(childIndex, 2062059883);
                        packet.buffer.writeShort(itemId, 2113345144);
                        client.packetWriter.enqueue(packet, 1483648242);
                    }
                    if (10 == opIndex) {
                        Packet packet = PacketBuilder.createNpcEntry(PacketType.type2, client.packetWriter.callback, 1873654008);
                        packet.buffer.writeInt(targetId, (byte) 56);
                        packet.buffer.writeShort(childIndex, 2122935639);
                        packet.buffer.writeShort(itemId, 2079183869);
                        client.packetWriter.enqueue(packet, -506654089);
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.hd(" + ')');
        }
    }

    /**
     * Finds the ScratchPad in client.scratchPads whose cursorY, x1, y2 and y1 match the arguments,
     * creating and appending one if none does, then writes rowCount, cursorX, colCount, mode and
     * seed onto it.
     */
    static final void addOrUpdateEntry(int cursorY, int x1, int y2, int y1, int rowCount, int cursorX, int colCount, int mode, int seed, byte guard) {
        try {
            ScratchPad entry = null;
            for (ScratchPad candidate = (ScratchPad) client.scratchPads.takeFirstAdvancing(); candidate != null; candidate = (ScratchPad) client.scratchPads.stepNext()) {
                if (guard >= 2) {
                    return;
                }

                if (candidate.cursorY * 1562451131 == cursorY && x1 == candidate.x1 * -1018276189 && candidate.y2 * 179665149 == y2 && candidate.y1 * 1262583567 == y1) {
                    if (guard >= 2) {
                        throw new IllegalStateException();
                    }

                    entry = candidate;
                    break;
                }
            }

            if (null == entry) {
                if (guard >= 2) {
                    throw new IllegalStateException();
                }

                // A new entry gets its four keys, then goes through GroundItemList.prepare, then
                // is linked at the tail; prepare therefore sees the keys but not the five values
                // set below.
                entry = new ScratchPad();
                entry.cursorY = cursorY * -282408845;
                entry.y1 = y1 * -368078865;
                entry.x1 = x1 * -107737845;
                entry.y2 = y2 * -1087609771;
                GroundItemList.prepare(entry, (byte) 115);
                client.scratchPads.linkLast(entry);
            }

            // These lines run for found and new entries alike, so a second call with the same four
            // keys overwrites the five values in place instead of adding another entry.
            entry.rowCount = rowCount * -368094663;
            entry.cursorX = cursorX * -1989750313;
            entry.colCount = colCount * -1302770331;
            entry.mode = mode * 1891821523;
            entry.seed = seed * -1475370799;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.gx(" + ')');
        }
    }

    /**
     * Installs the two archives, the initialized flag and the canvas into static fields and sets
     * ItemCount.count from the primary archive. If primary is null, getFileCount throws
     * NullPointerException, which is wrapped and rethrown after the first three fields are set and
     * before the canvas is.
     */
    public static void initGameContext(Archive primary, Archive secondary, boolean initialized, Canvas2 canvas, int unused) {
        try {
            ConfigType.archive = primary;
            ConfigType.modelArchive = secondary;
            CacheUtil.initialized = initialized;
            // This reads ConfigType.archive after it is assigned above, so it must stay after that
            // line. fileCount is the file count of group 10.
            ItemCount.count = ConfigType.archive.getFileCount(10, -1839362074) * -855390329;
            ClientUtil.canvas = canvas;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ax.z(" + ')');
        }
    }
}
