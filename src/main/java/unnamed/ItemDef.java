/*
 * Holds one decoded kit definition: a kit type, five body model slots, optional chathead model
 * ids, recolor and retexture pairs, and a non-selectable flag. getKit and loadKit first look the
 * id up in the shared cache. On a miss they read that file from group 3 of the static archive,
 * decode its opcode stream up to a 0 byte, and cache the result. The build methods load each
 * listed model from ObjectDefinition.modelArchive, merge them, and apply the recolor and retexture
 * pairs to the result. The loaded checks ask the same archive whether each file is ready.
 */
package unnamed;

public class ItemDef extends DualHashNode {

    /**
     * Colours to be replaced, paired by index with recolorTo. Opcode 40 allocates both arrays with
     * the same count, so the build loops can index recolorTo using recolorFrom's length.
     */
    short[] recolorFrom;
    /**
     * Decoded definitions keyed by id, shared by getKit and loadKit. Both look here first and
     * store each definition they create, including one whose file was missing.
     */
    public static Cache cache = new Cache(64);
    /**
     * Replacement textures, paired by index with retextureFrom and allocated together with it by
     * opcode 41.
     */
    short[] retextureTo;
    /**
     * Filled by opcode 2 and left null when that opcode is absent. In that case the chathead
     * builders return null and the chathead loaded checks report true.
     */
    int[] chatheadModelIds;
    short[] recolorTo;
    short[] retextureFrom;
    /**
     * Set only by opcode 3, which carries no payload; otherwise it stays false.
     */
    public boolean nonSelectable;
    static final int modelSlotCount = 12;
    /**
     * Five slots, each -1 when empty. Opcodes from 60 fill them at index opcode minus 60, and the
     * body builders and loaded checks skip the -1 entries.
     */
    int[] bodyModelIds;
    public int kitType;
    /**
     * Source of kit files, which are read from group 3. It must be assigned before getKit or
     * loadKit is called for an id that is not yet cached.
     */
    public static Archive archive;
    static ScriptDef scriptDef;
    static final String separator = "_";

    /**
     * Loads the model for each non-empty body slot, packs them at the front of the array, and
     * merges the first count of them into one Model2. The recolors and then the retextures are
     * applied to that merged model. For ids {100, -1, 200, -1, -1}, slots 0 and 2 load, count ends
     * at 2, and models[0] and models[1] are merged.
     */
    public Model2 buildBodyModel() {
        Model2[] models = new Model2[5];
        int count = 0;

        int modelId;
        for(int slotIndex = 0; slotIndex < 5; ++slotIndex) {
            modelId = this.bodyModelIds[slotIndex];
            // The int is widened to long, so this is the usual test against the -1 empty-slot
            // marker.
            if(modelId != -1L) {
                models[count++] = Model2.getModel(ObjectDefinition.modelArchive, modelId, 0);
            }
        }

        // Only the first count entries are filled; the trailing nulls lie past the count passed
        // in.
        Model2 builder = new Model2(models, count);
        int index;
        if(null != this.recolorFrom) {
            for(index = 0; index < this.recolorFrom.length; ++index) {
                // Applied after merging, so a single pass covers every part model.
                builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
        }

         if(this.retextureFrom != null) {
            for(index = 0; index < this.retextureFrom.length; ++index) {
                builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
            }
        }

        return builder;
    }

    /**
     * Starts each definition with all five body slots empty and with no chathead, recolor or
     * retexture data. A kit whose file is missing can therefore still be cached and built.
     */
    ItemDef() {
        try {
            // the kit type is stored multiplied by an encoding constant
            this.kitType = 1217858241;
            // -1 marks an empty slot, which the body builders and body loaded checks skip.
            this.bodyModelIds = new int[]{-1, -1, -1, -1, -1};
            this.nonSelectable = false;
        } catch (RuntimeException e1) {
            // Runtime failures are rethrown through wrapException with a short tag naming the
            // method. Every wrapper in this file follows the same pattern.
            throw ColorUtils.wrapException(e1, new StringBuilder().append("iy.<init>(").append(')').toString());
        }
    }

    /**
     * Applies one opcode's payload to this definition; the caller has already read the opcode
     * byte. Opcodes other than 1, 2, 3, 40, 41 and those from 60 read nothing and change nothing,
     * so the stream stays aligned only if such opcodes carry no payload. The shown decode loops
     * pass check values other than 266432031, so none of the guard branches below is taken.
     */
    void decodeOpcode(Buffer buffer, int opcode, int check) {
        try {
            if(opcode == 1) {
                if(check == 266432031) {
                    throw new IllegalStateException();
                }

                // Overwrites the constructor's default; if opcode 1 appears twice, the later byte
                // wins.
                this.kitType = buffer.readUnsignedByte((byte)-76) * -1217858241;
            } else if(opcode == 2) {
                if(check == 266432031) {
                    throw new IllegalStateException();
                }

                // The payload is one count byte followed by count unsigned shorts, so there are at
                // most 255 ids. A count of 0 leaves an empty, non-null array, so the chathead
                // builders merge zero models instead of returning null.
                int count = buffer.readUnsignedByte((byte)37);
                this.chatheadModelIds = new int[count];

                for(int index = 0; index < count; ++index) {
                    if(check == 266432031) {
                        throw new IllegalStateException();
                    }

                    this.chatheadModelIds[index] = buffer.readUnsignedShort(-1058413855);
                }
            } else if(3 == opcode) {
                if(check == 266432031) {
                    return;
                }

                // No payload follows this opcode, so nothing is read from the buffer.
                this.nonSelectable = true;
            } else if(40 == opcode) {
                if(check == 266432031) {
                    throw new IllegalStateException();
                }

                // The payload is a count byte, then count pairs of unsigned shorts, each pair
                // being a source value followed by its replacement.
                int count = buffer.readUnsignedByte((byte)41);
                this.recolorFrom = new short[count];
                this.recolorTo = new short[count];

                for(int index = 0; index < count; ++index) {
                    // Values above 32767 wrap when cast to short: 40000 becomes -25536, and those
                    // same bits reach recolor.
                    this.recolorFrom[index] = (short)buffer.readUnsignedShort(762451110);
                    this.recolorTo[index] = (short)buffer.readUnsignedShort(-559217843);
                }
            } else if(41 == opcode) {
                if(check == 266432031) {
                    return;
                }

                // Same layout as opcode 40, filling the retexture pair arrays instead.
                int count = buffer.readUnsignedByte((byte)4);
                this.retextureFrom = new short[count];
                this.retextureTo = new short[count];

                for(int index = 0; index < count; ++index) {
                    if(check == 266432031) {
                        throw new IllegalStateException();
                    }

                    this.retextureFrom[index] = (short)buffer.readUnsignedShort(1970253621);
                    this.retextureTo[index] = (short)buffer.readUnsignedShort(-149448086);
                }
            } else if(opcode >= 60) {
                if(check == 266432031) {
                    return;
                }

                if(opcode < 70) {
                    if(check == 266432031) {
                        throw new IllegalStateException();
                    }

                    // Opcode 60 fills slot 0 and opcode 64 fills slot 4. A repeated opcode
                    // overwrites the earlier id.
                    this.bodyModelIds[opcode - 60] = buffer.readUnsignedShort(627294750);
                }
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("iy.v(").append(')').toString());
        }

    }

    /**
     * Each payload must be fully consumed by decodeOpcode before the next opcode byte is read, or
     * later opcodes would be read from payload bytes.
     */
    void decode(Buffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte((byte)37);
            if(opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, 1345111830);
        }
    }

    /**
     * Gives the same result as buildChatheadModel, with guards on check. A value of 313560965 or
     * less throws IllegalStateException at the first guard reached, and the catch below wraps it
     * like any other runtime failure.
     */
    public Model2 buildChatheadModelChecked(int check) {
        try {
            if(this.chatheadModelIds == null) {
                return null;
            } else {
                Model2[] models = new Model2[this.chatheadModelIds.length];

                for(int i = 0; i < this.chatheadModelIds.length; ++i) {
                    models[i] = Model2.getModel(ObjectDefinition.modelArchive, this.chatheadModelIds[i], 0);
                }

                Model2 builder;
                if(1 == models.length) {
                    if(check <= 313560965) {
                        throw new IllegalStateException();
                    }

                    builder = models[0];
                } else {
                    builder = new Model2(models, models.length);
                }

                if(null != this.recolorFrom) {
                    if(check <= 313560965) {
                        throw new IllegalStateException();
                    }

                    for(int i = 0; i < this.recolorFrom.length; ++i) {
                        if(check <= 313560965) {
                            throw new IllegalStateException();
                        }

                        builder.recolor(this.recolorFrom[i], this.recolorTo[i]);
                    }
                }

                if(this.retextureFrom != null) {
                    for(int i = 0; i < this.retextureFrom.length; ++i) {
                        if(check <= 313560965) {
                            throw new IllegalStateException();
                        }

                        builder.retexture(this.retextureFrom[i], this.retextureTo[i]);
                    }
                }

                return builder;
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("iy.r(").append(')').toString());
        }

    }

    /**
     * Reports whether the file for every non-empty body slot is ready in
     * ObjectDefinition.modelArchive.
     */
    public boolean bodyModelsLoaded() {
        boolean loaded = true;

        // The loop does not stop at the first miss, so tryLoadFile is called for every non-empty
        // slot in a single pass.
        for(int look = 0; look < 5; ++look) {
            if(this.bodyModelIds[look] != -1 && !ObjectDefinition.modelArchive.tryLoadFile(this.bodyModelIds[look], 0,  -134922562)) {
                loaded = false;
            }
        }

        return loaded;
    }

    /**
     * Loads each chathead model, merges them, and applies the recolor and then the retexture
     * pairs. It returns null when opcode 2 never appeared.
     */
    public Model2 buildChatheadModel() {
        if(this.chatheadModelIds == null) {
            return null;
        } else {
            Model2[] models = new Model2[this.chatheadModelIds.length];

            for(int i = 0; i < this.chatheadModelIds.length; ++i) {
                models[i] = Model2.getModel(ObjectDefinition.modelArchive, this.chatheadModelIds[i], 0);
            }

            Model2 builder;
            // A single model skips merging, so the loaded model itself receives the recolors. For
            // ids {10, 11}, both load and a Model2 built from the two is used instead.
            if(1 == models.length) {
                builder = models[0];
            } else {
                builder = new Model2(models, models.length);
            }

            if(null != this.recolorFrom) {
                for(int i = 0; i < this.recolorFrom.length; ++i) {
                    builder.recolor(this.recolorFrom[i], this.recolorTo[i]);
                }
            }

            if(this.retextureFrom != null) {
                for(int i = 0; i < this.retextureFrom.length; ++i) {
                    builder.retexture(this.retextureFrom[i], this.retextureTo[i]);
                }
            }

            return builder;
        }
    }

    /**
     * Returns the cached definition for id, or reads file id from group 3 of archive, decodes it
     * and caches it. When the archive returns no data, the constructor's defaults are cached and
     * returned, so later calls for that id get the same empty kit without another read.
     */
    public static ItemDef getKit(int id) {
        ItemDef kit = (ItemDef)cache.lookup(id);
        if(kit != null) {
            return kit;
        } else {
            byte[] data = archive.getFile(3, id, (short)-21979);
            kit = new ItemDef();
            if(data != null) {
                kit.decodeOpcodes(new Buffer(data),  1830094016);
            }

            // Added after decoding finishes, so a later lookup returns the fully decoded
            // definition.
            cache.addNode(kit, id);
            return kit;
        }
    }

    /**
     * Takes the same lookup, read, decode and cache steps as getKit on the same cache, so an id
     * loaded through either method is then returned by both.
     */
    public static ItemDef loadKit(int id) {
        ItemDef kit = (ItemDef)cache.lookup(id);
        if(kit != null) {
            return kit;
        } else {
            byte[] data = archive.getFile(3, id, (short)-12990);
            kit = new ItemDef();
            if(data != null) {
                kit.decodeOpcodes(new Buffer(data),  1005379691);
            }

            cache.addNode(kit, id);
            return kit;
        }
    }

    /**
     * Reads opcode bytes until a 0 byte and passes each to decodeOpcode, using a check value that
     * takes none of its guard branches.
     */
    void decodeAll(Buffer buffer) {
        while(true) {
            int opcode = buffer.readUnsignedByte((byte) -12);
            if(opcode == 0) {
                return;
            }

            this.decodeOpcode(buffer, opcode, 252189149);
        }
    }

    /**
     * Reads opcodes 1, 2, 3 and 40 with the same payload layouts as decodeOpcode, but scales the
     * kit type by a different multiplier.
     */
    void decodeOpcodeLegacy(Buffer buffer, int opcode) {
        if(opcode == 1) {
            this.kitType = buffer.readUnsignedByte((byte)14) * 2053189166;
        } else if(opcode == 2) {
            int count = buffer.readUnsignedByte((byte) -80);
            this.chatheadModelIds = new int[count];

            for(int entries = 0; entries < count; ++entries) {
                this.chatheadModelIds[entries] = buffer.readUnsignedShort(-1025384986);
            }
        } else if(3 == opcode) {
            this.nonSelectable = true;
        } else if(40 == opcode) {
            int count = buffer.readUnsignedByte((byte) -27);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for(int index = 0; index < count; ++index) {
                this.recolorFrom[index] = (short)buffer.readUnsignedShort(-1358964227);
                this.recolorTo[index] = (short)buffer.readUnsignedShort(1895368137);
            }
        } else if(1947073059 == opcode) {
            int count = buffer.readUnsignedByte((byte) -83);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            for(int index = 0; index < count; ++index) {
                this.retextureFrom[index] = (short)buffer.readUnsignedShort(65279926);
                this.retextureTo[index] = (short)buffer.readUnsignedShort(-475411815);
            }
        } else if(opcode >= 1818983081 && opcode < 70) {
            this.bodyModelIds[opcode - -441900998] = buffer.readUnsignedShort(317148064);
        }

    }

    /**
     * Takes the same steps as buildChatheadModel: null without chathead ids, otherwise load, merge
     * when there is more than one, then recolor and retexture.
     */
    public Model2 buildChatheadModelSimple() {
        if(this.chatheadModelIds == null) {
            return null;
        } else {
            Model2[] models = new Model2[this.chatheadModelIds.length];

            for(int i = 0; i < this.chatheadModelIds.length; ++i) {
                models[i] = Model2.getModel(ObjectDefinition.modelArchive, this.chatheadModelIds[i], 0);
            }

            Model2 builder;
            if(1 == models.length) {
                builder = models[0];
            } else {
                builder = new Model2(models, models.length);
            }

            if(null != this.recolorFrom) {
                for(int i = 0; i < this.recolorFrom.length; ++i) {
                    builder.recolor(this.recolorFrom[i], this.recolorTo[i]);
                }
            }

            if(this.retextureFrom != null) {
                for(int i = 0; i < this.retextureFrom.length; ++i) {
                    builder.retexture(this.retextureFrom[i], this.retextureTo[i]);
                }
            }

            return builder;
        }

    }

    /**
     * Reads opcodes 1, 2, 3, 41 and the body-slot opcodes with the same layouts as decodeOpcode,
     * but scales the kit type by its own multiplier.
     */
    void decodeOpcodeAlt(Buffer buffer, int opcode) {
        if(opcode == 1) {
            this.kitType = buffer.readUnsignedByte((byte)111) * 1547116528;
        } else if(opcode == 2) {
            int count = buffer.readUnsignedByte((byte) -102);
            this.chatheadModelIds = new int[count];

            for(int entries = 0; entries < count; ++entries) {
                this.chatheadModelIds[entries] = buffer.readUnsignedShort(-489617038);
            }
        } else if(3 == opcode) {
            this.nonSelectable = true;
        } else if(2024525413 == opcode) {
            int count = buffer.readUnsignedByte((byte) 28);
            this.recolorFrom = new short[count];
            this.recolorTo = new short[count];

            for(int index = 0; index < count; ++index) {
                this.recolorFrom[index] = (short)buffer.readUnsignedShort(-1742617373);
                this.recolorTo[index] = (short)buffer.readUnsignedShort(794596221);
            }
        } else if(41 == opcode) {
            int count = buffer.readUnsignedByte((byte) -53);
            this.retextureFrom = new short[count];
            this.retextureTo = new short[count];

            for(int index = 0; index < count; ++index) {
                this.retextureFrom[index] = (short)buffer.readUnsignedShort(410665064);
                this.retextureTo[index] = (short)buffer.readUnsignedShort(1901082280);
            }
        } else if(60 <= opcode && opcode < 70) {
            // Follows the same slot rule as decodeOpcode: opcode 60 writes slot 0.
            this.bodyModelIds[opcode - 60] = buffer.readUnsignedShort(874478974);
        }

    }

    /**
     * Returns true when there are no chathead ids, since nothing then needs loading. Otherwise it
     * asks the model archive about every id and returns false if any is not ready, without
     * stopping at the first miss.
     */
    public boolean chatheadModelsLoaded() {
        if(null == this.chatheadModelIds) {
            return true;
        } else {
            boolean loaded = true;

            for(int index = 0; index < this.chatheadModelIds.length; ++index) {
                if(!ObjectDefinition.modelArchive.tryLoadFile(this.chatheadModelIds[index],0,  -574529251)) {
                    loaded = false;
                }
            }

            return loaded;
        }
    }

    /**
     * Performs the same test as chatheadModelsLoaded, passing a different third argument to
     * tryLoadFile.
     */
    public boolean chatheadModelsLoadedAlt() {
        if(null == this.chatheadModelIds) {
            return true;
        } else {
            boolean loaded = true;

            for(int index = 0; index < this.chatheadModelIds.length; ++index) {
                if(!ObjectDefinition.modelArchive.tryLoadFile(this.chatheadModelIds[index], 0, -547155581)) {
                    loaded = false;
                }
            }

            return loaded;
        }
    }

    /**
     * Performs the same test as bodyModelsLoaded. A check of -367506700 or less throws
     * IllegalStateException on the first iteration, and the catch wraps it.
     */
    public boolean bodyModelsLoadedChecked(int check) {
        try {
            boolean loaded = true;

            for(int look = 0; look < 5; ++look) {
                if(check <= -367506700) {
                    throw new IllegalStateException();
                }

                if(this.bodyModelIds[look] != -1L) {
                    if(check <= -367506700) {
                        throw new IllegalStateException();
                    }

                    if(!ObjectDefinition.modelArchive.tryLoadFile(this.bodyModelIds[look], 0, 75063569)) {
                        if(check <= -367506700) {
                            throw new IllegalStateException();
                        }

                        loaded = false;
                    }
                }
            }

            return loaded;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("iy.p(").append(')').toString());
        }
    }

    /**
     * This is the loop that getKit and loadKit use. It reads opcodes until a 0 byte and wraps any
     * runtime failure from the buffer or from decodeOpcode with its own tag. Its check parameter
     * is not passed on.
     */
    void decodeOpcodes(Buffer buffer, int check) {
        try {
            while(true) {
                int opcode = buffer.readUnsignedByte((byte)17);
                if(opcode == 0) {
                    return;
                }

                this.decodeOpcode(buffer, opcode, 1307391521);
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("iy.n(").append(')').toString());
        }
    }

    /**
     * Gives the same result as buildBodyModel unless check is 1. In that case the first guard in
     * the slot loop throws IllegalStateException and the catch wraps it.
     */
    public Model2 buildBodyModelChecked(byte check) {
        try {
            Model2[] models = new Model2[5];
            int count = 0;

            int modelId;
            for(int slotIndex = 0; slotIndex < 5; ++slotIndex) {
                if(check == 1) {
                    throw new IllegalStateException();
                }

                modelId = this.bodyModelIds[slotIndex];
                if(modelId != -1L) {
                    if(check == 1) {
                        throw new IllegalStateException();
                    }

                    models[count++] = Model2.getModel(ObjectDefinition.modelArchive, modelId, 0);
                }
            }

            Model2 builder = new Model2(models, count);
            int index;
            if(null != this.recolorFrom) {
                if(check == 1) {
                    throw new IllegalStateException();
                }

                for(index = 0; index < this.recolorFrom.length; ++index) {
                    builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
                }
            }

            if(this.retextureFrom != null) {
                if(check == 1) {
                    throw new IllegalStateException();
                }

                for(index = 0; index < this.retextureFrom.length; ++index) {
                    builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
                }
            }

            return builder;
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("iy.q(").append(')').toString());
        }
    }

    /**
     * Performs the same slot-by-slot test as bodyModelsLoaded, passing a different third argument
     * to tryLoadFile.
     */
    public boolean bodyModelsLoadedAlt() {
        boolean loaded = true;

        for(int index = 0; index < 5; ++index) {
            if(this.bodyModelIds[index] != -1 && !ObjectDefinition.modelArchive.tryLoadFile(this.bodyModelIds[index],  0, 548815244)) {
                loaded = false;
            }
        }

        return loaded;
    }

    /**
     * Performs the same test as chatheadModelsLoaded. A check of exactly -1451692344 throws inside
     * the loop, but only when the id array is non-empty, because the null case returns first.
     */
    public boolean chatheadModelsLoadedChecked(int check) {
        try {
            if(null == this.chatheadModelIds) {
                return true;
            } else {
                boolean loaded = true;

                for(int index = 0; index < this.chatheadModelIds.length; ++index) {
                    if(check == -1451692344) {
                        throw new IllegalStateException();
                    }

                    if(!ObjectDefinition.modelArchive.tryLoadFile(this.chatheadModelIds[index], 0, -171425363)) {
                        loaded = false;
                    }
                }

                return loaded;
            }
        } catch (RuntimeException e1) {
            throw ColorUtils.wrapException(e1, new StringBuilder().append("iy.u(").append(')').toString());
        }
    }

    /**
     * Takes the same steps as buildBodyModel: gather the non-empty slots, merge them, then recolor
     * and retexture the merged model.
     */
    public Model2 buildBodyModelDefault() {
        Model2[] models = new Model2[5];
        int count = 0;

        int modelId;
        for(int slotIndex = 0; slotIndex < 5; ++slotIndex) {
            modelId = this.bodyModelIds[slotIndex];
            if(modelId != -1L) {
                models[count++] = Model2.getModel(ObjectDefinition.modelArchive, modelId, 0);
            }
        }

        Model2 builder = new Model2(models, count);
        int index;
        if(null != this.recolorFrom) {
            for(index = 0; index < this.recolorFrom.length; ++index) {
                builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
        }

        if(this.retextureFrom != null) {
            for(index = 0; index < this.retextureFrom.length; ++index) {
                builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
            }
        }

        return builder;
    }

    /**
     * Takes the same steps and follows the same null rule as buildChatheadModel.
     */
    public Model2 buildChatheadModelAlt() {
        if(this.chatheadModelIds == null) {
            return null;
        } else {
            Model2[] models = new Model2[this.chatheadModelIds.length];

            for(int i = 0; i < this.chatheadModelIds.length; ++i) {
                models[i] = Model2.getModel(ObjectDefinition.modelArchive, this.chatheadModelIds[i], 0);
            }

            Model2 builder;
            if(1 == models.length) {
                builder = models[0];
            } else {
                builder = new Model2(models, models.length);
            }

            if(null != this.recolorFrom) {
                for(int i = 0; i < this.recolorFrom.length; ++i) {
                    builder.recolor(this.recolorFrom[i], this.recolorTo[i]);
                }
            }

            if(this.retextureFrom != null) {
                for(int i = 0; i < this.retextureFrom.length; ++i) {
                    builder.retexture(this.retextureFrom[i], this.retextureTo[i]);
                }
            }

            return builder;
        }
    }

    /**
     * Takes the same steps as buildBodyModel; when every slot is empty, the Model2 is built from a
     * count of 0.
     */
    public Model2 buildBodyModelSimple() {
        Model2[] models = new Model2[5];
        int count = 0;

        int modelId;
        for(int slotIndex = 0; slotIndex < 5; ++slotIndex) {
            modelId = this.bodyModelIds[slotIndex];
            if(modelId != -1L) {
                models[count++] = Model2.getModel(ObjectDefinition.modelArchive, modelId, 0);
            }
        }

        Model2 builder = new Model2(models, count);
        int index;
        if(null != this.recolorFrom) {
            for(index = 0; index < this.recolorFrom.length; ++index) {
                builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
        }

        if(this.retextureFrom != null) {
            for(index = 0; index < this.retextureFrom.length; ++index) {
                builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
            }
        }

        return builder;
    }

    /**
     * Takes the same steps as buildBodyModel; recolors run before retextures, as in every builder
     * in this class.
     */
    public Model2 buildBodyModelPlain() {
        Model2[] models = new Model2[5];
        int count = 0;

        int modelId;
        for(int slotIndex = 0; slotIndex < 5; ++slotIndex) {
            modelId = this.bodyModelIds[slotIndex];
            if(modelId != -1L) {
                models[count++] = Model2.getModel(ObjectDefinition.modelArchive, modelId, 0);
            }
        }

        Model2 builder = new Model2(models, count);
        int index;
        if(null != this.recolorFrom) {
            for(index = 0; index < this.recolorFrom.length; ++index) {
                builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
            }
        }

        if(this.retextureFrom != null) {
            for(index = 0; index < this.retextureFrom.length; ++index) {
                builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
            }
        }

        return builder;
    }
}
