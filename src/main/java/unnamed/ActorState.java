/*
 * Resolves a sprite and an origin for a MapIcon placed between two Locations. The group id picks
 * an ObjectDefinition whose checked impostor supplies mapIconId, which is kept as fileId. The
 * MapSquare loader turns the SincResampler entry for that id into the ContextMenuEntry model, and
 * that entry's icon variant, if there is one, sets originX and originY from its width and height.
 * The constructor runs loadState once, and the three reload methods repeat the same steps. Each
 * int field is stored multiplied by one constant and read back through another, and a static
 * helper empties the shared caches and file stores.
 */
package unnamed;

public class ActorState extends MapIcon {

    /**
     * Built from the SincResampler entry for fileId; every getModel variant returns this same
     * reference.
     */
    ContextMenuEntry model;
    /**
     * Holds the icon variant's height, or 0 when no variant exists; each Y getter reads it back
     * through the multiplier 73044895.
     */
    int originY;
    /**
     * Supplies buildSpriteInfo; the constructor assigns it before loadState runs, because
     * loadState calls it.
     */
    final MapSquare loader;
    /**
     * Written first on every load, because both SincResampler lookups that follow read it: one
     * directly and one through getFileIdWithMode.
     */
    int fileId;
    int originX;
    /**
     * Key for ObjectDefinition.loadDefinitionA; stored multiplied by 550855409 and read back with
     * -90223087.
     */
    final int groupId;

    static final int MAX_SIZE = 1001;
    static boolean active;
    static byte[][] byteBlocks;
    static int counter;
    /**
     * The camera's position north and south across the scene (fine units, 128 to a tile): store
     * x * -1961657235, read lastIndex * -767824539.
     */
    static int lastIndex;
    /**
     * Whether the middle mouse button turns the camera; while it does, scrollbars take no middle
     * button press.
     */
    static boolean initialized;

    @Override
    int getOriginY() {
        return originY * 73044895;
    }

    @Override
    int getOriginYAt(final int index) {
        try {
            return ((originY)  * 73044895);
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("d.u(").append(')').toString());
        }
    }

    @Override
    public int getFileId() {
        return this.fileId * -1981898425;
    }

    /**
     * The order of steps matters: fileId must be in place before the model lookup and the overlay
     * lookup. With a non-null overlay, a mode of 0 or above throws IllegalStateException before
     * the origin is written; the constructor passes -109, so the origin is set. With no overlay,
     * both origins become 0. Any RuntimeException is rethrown through ColorUtils.wrapException
     * with a short tag.
     */
    void loadState(final byte mode) {
        try {
            this.fileId = ObjectDefinition.loadDefinitionA(-90223087 * this.groupId).getImpostorChecked((byte) 16).mapIconId * -975805451;

            this.model = this.loader.buildSpriteInfo(SincResampler.getOrCreate(this.fileId * -1981898425, -414232952), 1073905876);

            Overlay overlay = SincResampler.getOrCreate(this.getFileIdWithMode((byte) -4), -982115644).loadIconVariant(false, (byte) -1);
            if (overlay != null) {
                if (mode >= 0) {
                    throw new IllegalStateException();
                }

                this.originX = overlay.width * 1142199255;
                this.originY = overlay.height * -1097742241;
            } else {
                this.originX = 0;
                this.originY = 0;
            }
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("d.f(").append(')').toString());
        }
    }

    /**
     * The X getters all return the same decoded originX, so several MapIcon accessors share this
     * one field.
     */
    @Override
    int getOriginXLow() {
        return this.originX * 1086525415;
    }

    @Override
    int getOriginXScaled() {
        return this.originX * 1086525415;
    }

    @Override
    public int getFileIdScaled() {
        return this.fileId * -1981898425;
    }

    @Override
    int getOriginXHigh() {
        return this.originX * 1086525415;
    }

    /**
     * Repeats loadState's three steps without the mode check or the exception wrapping. A failed
     * lookup therefore propagates unwrapped, and a non-null overlay always sets the origin.
     */
    void reloadStateDefault() {
        this.fileId = ObjectDefinition.loadDefinitionA(-90223087 * this.groupId).getImpostorChecked((byte) 16).mapIconId * -975805451;
        this.model = this.loader.buildSpriteInfo(SincResampler.getOrCreate(this.fileId * -1981898425, -1523438490), 524875663);

        Overlay overlay = SincResampler.getOrCreate(this.getFileIdWithMode((byte) -75), -1767107173).loadIconVariant(false, (byte) 89);
        if (overlay != null) {
            this.originX = overlay.width * 1142199255;
            this.originY = overlay.height * -1097742241;
        } else {
            this.originX = 0;
            this.originY = 0;
        }
    }

    @Override
    ContextMenuEntry getModelPrimary() {
        return this.model;
    }

    @Override
    ContextMenuEntry getModelSecondary() {
        return this.model;
    }

    @Override
    ContextMenuEntry getModelTertiary() {
        return this.model;
    }

    /**
     * Both final fields are assigned before loadState because it reads groupId and loader. The
     * negative mode lets loadState write the origin when an overlay exists, and a failure anywhere
     * is wrapped like the other methods'.
     */
    ActorState(final Location start, final Location end, final int group, final MapSquare loader) {
        super(start, end);
        try {
            this.groupId = group * 550855409;
            this.loader = loader;
            this.loadState((byte) -109);
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("d.<init>(").append(')').toString());
        }
    }

    @Override
    int getOriginXMid() {
        return this.originX * 1086525415;
    }

    @Override
    int getOriginXAt(final int currentX) {
        try {
            return ((this.originX) * 1086525415);
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("d.v(").append(')').toString());
        }
    }

    @Override
    int getOriginXMid2() {
        return (this.originX * 1086525415);
    }

    @Override
    ContextMenuEntry getModelQuaternary() {
        return this.model;
    }

    @Override
    int getOriginYScaled() {
        return this.originY * 73044895;
    }

    @Override
    ContextMenuEntry getModelAt(final int currentX) {
        try {
            return this.model;
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("d.n(").append(')').toString());
        }
    }

    @Override
    int getOriginYMid() {
        return this.originY * 73044895;
    }

    /**
     * Same sequence as reloadStateDefault; only the constant arguments passed along differ.
     */
    void reloadStateAlt() {
        this.fileId = ObjectDefinition.loadDefinitionA(-90223087 * this.groupId).getImpostorChecked((byte) 16).mapIconId * -975805451;
        this.model = this.loader.buildSpriteInfo(SincResampler.getOrCreate(-1981898425 * this.fileId, 3550955), 1666948985);
        Overlay overlay = SincResampler.getOrCreate(this.getFileIdWithMode((byte) -39), -987025186).loadIconVariant(false, (byte) 67);
        if (overlay != null) {
            this.originX = overlay.width * 1142199255;
            this.originY = overlay.height * -1097742241;
        } else {
            this.originX = 0;
            this.originY = 0;
        }
    }

    /**
     * Same sequence as reloadStateDefault again, with its own constant arguments.
     */
    void reloadStateLast() {
        this.fileId = ObjectDefinition.loadDefinitionA(-90223087 * this.groupId).getImpostorChecked((byte) 16).mapIconId * -975805451;
        this.model = this.loader.buildSpriteInfo(SincResampler.getOrCreate(-1981898425 * this.fileId, -2059169506), 455456683);
        Overlay overlay = SincResampler.getOrCreate(this.getFileIdWithMode((byte) -21), -1993790062).loadIconVariant(false, (byte) 3);
        if (overlay != null) {
            this.originX = overlay.width * 1142199255;
            this.originY = overlay.height * -1097742241;
        } else {
            this.originX = 0;
            this.originY = 0;
        }
    }

    /**
     * Returns the same value as getFileId; loadState and the reload methods call it to fetch the
     * overlay entry.
     */
    @Override
    public int getFileIdWithMode(final byte mode) {
        try {
            return this.fileId * -1981898425;
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("d.z(").append(')').toString());
        }
    }

    /**
     * Clears each named definition, model, sprite, varbit, health bar, item and script cache. It
     * also resets the frame pool, the ground item cache, the scene textures and every texture of
     * the shared TextureLoader2, then has each listed store discard its files. The cast at the
     * texture step throws ClassCastException if SineTable.textureLoader holds another type, and
     * the catch wraps that like any other failure.
     */
    static final void initStaticRegistries(final int seed) {
        try {
            Definition.cache.clear();
            HslColour.cache.clear();
            ObjectDefinition2.cache.clear();
            ObjectDefinition.objectCache.clear();
            ObjectDefinition.modelCache.clear();
            ObjectDefinition.modelLitCache.clear();
            ObjectDefinition.renderableCache.clear();
            Definition2.cache.clear();
            Definition2.modelCache.clear();
            PacketBuilder.clearCaches(2103044150);
            SpriteCache.cache.clear();
            SpriteCache.store.clear();
            ScriptOps.flushSystems(689014870);
            VarbitDefinition.varbitCache.clear();
            FrameSet.resetPool((byte) 10);
            GroundItemList.clearCache((byte) 33);
            HealthBarDefinition.defaultCache.clear();
            HealthBarDefinition.spriteCache.clear();
            ModelDefinition.instanceCache.clear();
            TextureLoader2.unloadSceneCache((byte) -114);
            ItemDef.cache.clear();
            PlayerAppearance.clearCache();
            ScriptDef.primaryCache.clear();
            ScriptDef.secondaryCache.clear();
            ScriptDef.tertiaryCache.clear();
            ScriptDef.quaternaryCache.clear();
            ((TextureLoader2) SineTable.textureLoader).resetAllTextures(170454088);
            ScriptContext.cache.clear();
            FrameData.frameCache.discardFiles(-1263344370);
            Tier.pendingSet.discardFiles(-1263344370);
            AssetHolder.store.discardFiles(-1263344370);
            ComponentStateA.primaryStore.discardFiles(-1263344370);
            MediaHolder.store.discardFiles(-1263344370);
            ConstantsHolder.activeHandler.discardFiles(-1263344370);
            PacketSender.store.discardFiles(-1263344370);
            ComponentStateA.secondaryStore.discardFiles(-1263344370);
            ColourMode.sharedStore.discardFiles(-1263344370);
            client.mainStore.discardFiles(-1263344370);
            ChannelId.store.discardFiles(-1263344370);
            ArchiveLoader.store.discardFiles(-1263344370);
        } catch (RuntimeException exception) {
            throw ColorUtils.wrapException(exception, new StringBuilder().append("d.eb(").append(')').toString());
        }
    }
}
