/*
 * Holds a model definition decoded from an opcode stream and turns it into a lit, transformed
 * Model. The lookup methods check instanceCache by id, otherwise fetch the file from
 * ColorUtils.pendingTask, decode it with readOpcodes and cache the result. getModel and
 * getModelWithTransforms build the base model from modelStore, apply colour and texture swaps,
 * light it and cache it in modelCache by fileId. They then return an animated or copied instance
 * that is resized and rotated. Both caches are static and shared by all definitions, so
 * clearCaches drops entries for every instance.
 */
package unnamed;

public class ModelDefinition extends DualHashNode {

    /**
     * Archive from which getModel and getModelWithTransforms load the base model for modelId.
     */
    public static Archive modelStore;
     int fileId;
     int modelId;
     short[] colorsFrom;
     short[] colorsTo;
     short[] texturesFrom;
     short[] texturesTo;
     int scaleX;
     int scaleY;
     int rotation;
     int ambient;
     int depth;
    public int animationId;
    /**
     * Decoded definitions keyed by the id passed to the lookup methods; constructed with 64.
     */
    static Cache instanceCache;
    /**
     * Lit base models keyed by fileId and shared by all callers of one definition; constructed
     * with 30.
     */
    static Cache modelCache;
    /**
     * 94608000 is 3 × 365 × 86400, the number of seconds in three 365-day years.
     */
    public static final long threeYearSeconds = 94608000L;

    static {
        instanceCache = new Cache(64);
        modelCache = new Cache(30);
    }

    /**
     * Empties both shared caches. After this, lookups decode definitions again and models are
     * rebuilt. clearAllCaches does the same.
     */
    public static void clearCaches() {
        instanceCache.clear();
        modelCache.clear();
    }

    /**
     * Reads opcodes until a zero byte and hands each other opcode to readOpcode with guard 25, so
     * that method's checks pass. On the terminator, a mode of 1317989224 or less throws
     * IllegalStateException; all three lookup methods pass larger values. Fields decoded before
     * the throw stay set.
     */
    void readOpcodes(final Buffer buf, final int mode) {
        try {
            while (true) {
                final int opcode = buf.readUnsignedByte((byte) 34);
                if (0 == opcode) {
                    if (mode <= 1317989224) {
                        throw new IllegalStateException();
                    }
                    return;
                } else {
                    this.readOpcode(buf, opcode, (byte) 25);
                }
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ik.n(" + ')');
        }
    }

    /**
     * Uses the same field layout as readOpcode but selects it by mode. Any value not listed, such
     * as 3, reads nothing, so the buffer does not advance.
     */
    void decodeBasic(final Buffer buf, final int mode) {
        if (1 == mode) {
            this.modelId = buf.readInt(1407416007) * 51478853;
        } else if (mode == 2) {
            this.animationId = buf.readInt(1394396997) * -1965387729;
        } else if (mode == 4) {
            scaleX = buf.readInt(-1426711452) * -351761603;
        } else if (mode == 5) {
            scaleY = buf.readInt(1116584738) * -1527549919;
        } else if (6 == mode) {
            rotation = buf.readInt(-1475727022) * -1947990027;
        } else if (7 == mode) {
            this.ambient = buf.readUnsignedByte((byte) 45) * 1574597161;
        } else if (8 == mode) {
            this.depth = buf.readUnsignedByte((byte) -110) * 369475999;
        } else if (mode == 40) {
            // The count is one unsigned byte, so 0 to 255 pairs. Each side of a pair is read as an
            // int and narrowed to short, keeping its low 16 bits.
            final int count = buf.readUnsignedByte((byte) 4);
            this.colorsFrom = new short[count];
            this.colorsTo = new short[count];
            for (int index = 0; index < count; ++index) {
                this.colorsFrom[index] = (short)buf.readInt(1006716951);
                this.colorsTo[index] = (short)buf.readInt(-1809711034);
            }
        } else if (mode == 41) {
            final int count = buf.readUnsignedByte((byte) -13);
            this.texturesFrom = new short[count];
            this.texturesTo = new short[count];
            for (int index = 0; index < count; ++index) {
                this.texturesFrom[index] = (short)buf.readInt(1796115634);
                this.texturesTo[index] = (short)buf.readInt(-736355805);
            }
        }
    }

    /**
     * Builds the same result as getModel. Passing check -1030939799 throws IllegalStateException
     * on most paths, including every cache miss. A frame of -1 skips the animation and returns a
     * copy.
     */
    public final Model getModelWithTransforms(final int frame, final int check) {
        try {
            // A cache hit skips the builder, recolouring and lighting. All transforms below apply
            // to the instance derived from this shared model.
            Model model = (Model)modelCache.lookup(this.fileId * -1118528649);
            if (model == null) {
                if (check == -1030939799) {
                    throw new IllegalStateException();
                } else {
                    final Model2 builder = Model2.getModel(ModelDefinition.modelStore, this.modelId * 388295053, 0);
                    if (builder == null) {
                        if (check == -1030939799) {
                            throw new IllegalStateException();
                        } else {
                            return null;
                        }
                    } else {
                        if (null != this.colorsFrom) {
                            if (check == -1030939799) {
                                throw new IllegalStateException();
                            }
                            for (int index = 0; index < this.colorsFrom.length; ++index) {
                                if (check == -1030939799) {
                                    throw new IllegalStateException();
                                }
                                builder.recolor(this.colorsFrom[index], this.colorsTo[index]);
                            }
                        }
                        if (this.texturesFrom != null) {
                            if (check == -1030939799) {
                                throw new IllegalStateException();
                            }
                            for (int index = 0; index < this.texturesFrom.length; ++index) {
                                builder.retexture(this.texturesFrom[index], this.texturesTo[index]);
                            }
                        }
                        // With ambient and depth both zero, the builder gets 64 and 850, followed
                        // by the fixed arguments -30, -50 and -30.
                        model = builder.light(64 + this.ambient * -1363981799, this.depth * 1122835039 + 850, -30, -50, -30);
                        modelCache.addNode(model, this.fileId * -1118528649);
                    }
                }
            }
            Model result;
            // Animation runs only when a decoded animation exists and frame is not -1. Otherwise a
            // copy of the cached model is used.
            if (-1 != -2139310385 * this.animationId) {
                if (check == -1030939799) {
                    throw new IllegalStateException();
                } else if (-1 != frame) {
                    result = EntryComparator.loadItemDefinition(-2139310385 * this.animationId, -2079294395).animate(model, frame, -1452846924);
                } else {
                    result = model.copy(true);
                }
            } else {
                result = model.copy(true);
            }
            // The resize runs unless both decoded scales equal 128. The X scale is passed as both
            // the first and the third argument.
            if (-1021828075 * scaleX == 128) {
                if (check == -1030939799) {
                    throw new IllegalStateException();
                } else if (128 != -1112009759 * scaleY) {
                    if (check == -1030939799) {
                        throw new IllegalStateException();
                    }
                    result.resize(scaleX * -1021828075, -1112009759 * scaleY, scaleX * -1021828075);
                }
            } else {
                result.resize(scaleX * -1021828075, -1112009759 * scaleY, scaleX * -1021828075);
            }
            // Only the decoded values 90, 180 and 270 rotate the model, by one, two or three
            // quarter turns. Any other non-zero value leaves it unrotated.
            if (0 != rotation * -1178653603) {
                if (90 == -1178653603 * rotation) {
                    if (check == -1030939799) {
                        throw new IllegalStateException();
                    }
                    result.rotate90();
                }
                if (180 == -1178653603 * rotation) {
                    if (check == -1030939799) {
                        throw new IllegalStateException();
                    }
                    result.rotate90();
                    result.rotate90();
                }
                if (270 == rotation * -1178653603) {
                    if (check == -1030939799) {
                        throw new IllegalStateException();
                    }
                    result.rotate90();
                    result.rotate90();
                    result.rotate90();
                }
            }
            return result;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ik.u(" + ')');
        }
    }

    /**
     * Works like readOpcodes without the mode check: it stops at the zero opcode and decodes every
     * other opcode with readOpcode.
     */
    void readAll(final Buffer buf) {
        while (true) {
            final int opcode = buf.readUnsignedByte((byte) -85);
            if (0 == opcode) {
                break;
            }
            this.readOpcode(buf, opcode, (byte) 25);
        }
    }

    /**
     * Returns the cached definition for id or decodes a new one. When the file is missing, an
     * all-default definition is still cached, so later calls for that id reuse it without
     * fetching.
     */
    public static ModelDefinition lookupDefinition(final int id) {
        final ModelDefinition cached = (ModelDefinition) ModelDefinition.instanceCache.lookup(id);
        if (null != cached) {
            return cached;
        }
        final byte[] bytes = ColorUtils.pendingTask.getFile(13, id, (short)5764);
        final ModelDefinition fresh = new ModelDefinition();
        // fileId later keys modelCache in getModel, so definitions with different ids never share
        // a cached base model.
        fresh.fileId = -1097683385 * id;
        if (bytes != null) {
            fresh.readOpcodes(new Buffer(bytes), 1848033967);
        }
        ModelDefinition.instanceCache.addNode(fresh, id);
        return fresh;
    }

    /**
     * Identical to lookupDefinition except for the argument values passed to getFile and
     * readOpcodes.
     */
    public static ModelDefinition lookupDefinitionAlt(final int id) {
        final ModelDefinition cached = (ModelDefinition) ModelDefinition.instanceCache.lookup(id);
        if (null != cached) {
            return cached;
        }
        final byte[] bytes = ColorUtils.pendingTask.getFile(13, id, (short)16180);
        final ModelDefinition fresh = new ModelDefinition();
        fresh.fileId = -1097683385 * id;
        if (bytes != null) {
            fresh.readOpcodes(new Buffer(bytes), 2108693275);
        }
        ModelDefinition.instanceCache.addNode(fresh, id);
        return fresh;
    }

    /**
     * Decodes one opcode's payload into its field. Opcode 1 is the model id, 2 the animation, 4
     * and 5 the two scales, and 6 the rotation, each read as an int. Opcodes 7 ambient and 8 depth
     * are one unsigned byte each. Opcodes 40 and 41 are count-prefixed recolour and retexture
     * pairs. A guard other than 25 throws for most opcodes, but opcode 7 returns without reading
     * and opcodes 2 and 8 ignore the guard. Unknown opcodes read nothing.
     */
    void readOpcode(final Buffer buf, final int opcode, final byte guard) {
        try {
            if (1 == opcode) {
                if (guard != 25) {
                    throw new IllegalStateException();
                }
                this.modelId = buf.readInt(-162684534) * 51478853;
            } else if (opcode == 2) {
                this.animationId = buf.readInt(-913606815) * -1965387729;
            } else if (opcode == 4) {
                if (guard != 25) {
                    throw new IllegalStateException();
                }
                this.scaleX = buf.readInt(-1353213852) * -351761603;
            } else if (opcode == 5) {
                if (guard != 25) {
                    throw new IllegalStateException();
                }
                this.scaleY = buf.readInt(1591296326) * -1527549919;
            } else if (6 == opcode) {
                if (guard != 25) {
                    throw new IllegalStateException();
                }
                this.rotation = buf.readInt(1981826139) * -1947990027;
            } else if (7 == opcode) {
                if (guard != 25) {
                    return;
                }
                this.ambient = buf.readUnsignedByte((byte) 101) * 1574597161;
            } else if (8 == opcode) {
                this.depth = buf.readUnsignedByte((byte) 36) * 369475999;
            } else if (opcode == 40) {
                if (guard != 25) {
                    throw new IllegalStateException();
                }
                final int count = buf.readUnsignedByte((byte) 82);
                // A repeated opcode 40 replaces the earlier arrays rather than adding to them;
                // opcode 41 behaves the same way.
                this.colorsFrom = new short[count];
                this.colorsTo = new short[count];
                for (int index = 0; index < count; ++index) {
                    if (guard != 25) {
                        throw new IllegalStateException();
                    }
                    this.colorsFrom[index] = (short)buf.readInt(1590977162);
                    this.colorsTo[index] = (short)buf.readInt(-220536959);
                }
            } else if (opcode == 41) {
                if (guard != 25) {
                    throw new IllegalStateException();
                }
                final int count = buf.readUnsignedByte((byte) -23);
                this.texturesFrom = new short[count];
                this.texturesTo = new short[count];
                for (int index = 0; index < count; ++index) {
                    if (guard != 25) {
                        throw new IllegalStateException();
                    }
                    this.texturesFrom[index] = (short)buf.readInt(588835244);
                    this.texturesTo[index] = (short)buf.readInt(-1578854861);
                }
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ik.v(" + ')');
        }
    }

    /**
     * Same decoding as readOpcode with no guard argument, so every listed opcode always reads its
     * payload.
     */
    void readOpcodeUnchecked(final Buffer buf, final int opcode) {
        if (1 == opcode) {
            this.modelId = buf.readInt(1425375116) * 51478853;
        } else if (opcode == 2) {
            this.animationId = buf.readInt(-776334399) * -1965387729;
        } else if (opcode == 4) {
            this.scaleX = buf.readInt(-1522776846) * -351761603;
        } else if (opcode == 5) {
            this.scaleY = buf.readInt(443053915) * -1527549919;
        } else if (6 == opcode) {
            this.rotation = buf.readInt(-1945591666) * -1947990027;
        } else if (7 == opcode) {
            this.ambient = buf.readUnsignedByte((byte) -18) * 1574597161;
        } else if (8 == opcode) {
            this.depth = buf.readUnsignedByte((byte) -42) * 369475999;
        } else if (opcode == 40) {
            final int count = buf.readUnsignedByte((byte) 49);
            this.colorsFrom = new short[count];
            this.colorsTo = new short[count];
            for (int index = 0; index < count; ++index) {
                this.colorsFrom[index] = (short)buf.readInt(-672236286);
                this.colorsTo[index] = (short)buf.readInt(-599352672);
            }
        } else if (opcode == 41) {
            final int count = buf.readUnsignedByte((byte) -105);
            this.texturesFrom = new short[count];
            this.texturesTo = new short[count];
            for (int index = 0; index < count; ++index) {
                this.texturesFrom[index] = (short)buf.readInt(-1781319231);
                this.texturesTo[index] = (short)buf.readInt(-372717393);
            }
        }
    }

     /**
      * Sets the values kept when the stream omits an opcode. Animation, both scales and rotation
      * are stored in scaled form, and ambient and depth start at zero.
      */
     ModelDefinition() {
        try {
            this.animationId = 1965387729;
            this.scaleX = -2075812224;
            this.scaleY = 2042105984;
            this.rotation = 0;
            this.ambient = 0;
            this.depth = 0;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ik.<init>(" + ')');
        }
    }

    /**
     * Builds or reuses the lit base model, then returns an animated or copied instance that is
     * resized and rotated from the decoded values. Returns null only when Model2.getModel yields
     * null for modelId, and in that case nothing is cached.
     */
    public final Model getModel(final int frame) {
        Model model = (Model)modelCache.lookup(this.fileId * -1118528649);
        if (model == null) {
            final Model2 builder = Model2.getModel(ModelDefinition.modelStore, this.modelId * 388295053, 0);
            if (builder == null) {
                return null;
            }
            if (null != this.colorsFrom) {
                for (int index = 0; index < this.colorsFrom.length; ++index) {
                    builder.recolor(this.colorsFrom[index], this.colorsTo[index]);
                }
            }
            if (this.texturesFrom != null) {
                for (int index = 0; index < this.texturesFrom.length; ++index) {
                    builder.retexture(this.texturesFrom[index], this.texturesTo[index]);
                }
            }
            model = builder.light(64 + this.ambient * -1363981799, this.depth * 1122835039 + 850, -30, -50, -30);
            modelCache.addNode(model, this.fileId * -1118528649);
        }
        Model result;
        // The animation comes from EntryComparator.loadItemDefinition for the decoded animation id
        // and is applied to the cached model at the given frame.
        if (-1 != -2139310385 * this.animationId && -1 != frame) {
            result = EntryComparator.loadItemDefinition(-2139310385 * this.animationId, -1397019390).animate(model, frame, -1952303673);
        } else {
            result = model.copy(true);
        }
        if (-1021828075 * scaleX != 128 || 128 != -1112009759 * scaleY) {
            result.resize(scaleX * -1021828075, -1112009759 * scaleY, scaleX * -1021828075);
        }
        if (0 != rotation * -1178653603) {
            if (90 == -1178653603 * rotation) {
                result.rotate90();
            }
            if (180 == -1178653603 * rotation) {
                result.rotate90();
                result.rotate90();
            }
            if (270 == rotation * -1178653603) {
                result.rotate90();
                result.rotate90();
                result.rotate90();
            }
        }
        return result;
    }

    /**
     * Identical to lookupDefinition except for the argument values passed to getFile and
     * readOpcodes.
     */
    public static ModelDefinition lookupDefinitionCopy(final int id) {
        final ModelDefinition cached = (ModelDefinition)instanceCache.lookup(id);
        if (null != cached) {
            return cached;
        }
        final byte[] bytes = ColorUtils.pendingTask.getFile(13, id, (short) -5767);
        final ModelDefinition fresh = new ModelDefinition();
        fresh.fileId = -1097683385 * id;
        if (bytes != null) {
            fresh.readOpcodes(new Buffer(bytes), 1614120005);
        }
        instanceCache.addNode(fresh, id);
        return fresh;
    }

    /**
     * Same effect as clearCaches: both shared caches are emptied for all definitions.
     */
    public static void clearAllCaches() {
        instanceCache.clear();
        modelCache.clear();
    }
}
