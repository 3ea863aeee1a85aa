/*
 * Holds a health bar's display settings decoded from group 33 of archive and turns its two sprite
 * ids into Overlay images from spriteArchive. get checks defaultCache, decodes a missing entry
 * through decode, then caches it. decode feeds each opcode to readField and, at the 0 terminator,
 * posts a PostHealthBar event carrying this definition. Sprites are loaded on demand into
 * spriteCache, which every definition shares and which is keyed by sprite id alone. setArchives,
 * loadArchives or initArchives must run before get or a sprite getter misses its cache.
 */
package unnamed;

import net.runelite.api.events.PostHealthBar;
import net.runelite.rs.api.RSBuffer;
import net.runelite.rs.api.RSHealthBarDefinition;
import net.runelite.rs.api.RSSprite;

public class HealthBarDefinition extends Definition implements RSHealthBarDefinition {

    /**
     * Decoded definitions by definition id; a definition whose file is missing is cached too, with
     * its constructor defaults.
     */
    public static Cache defaultCache;

    public int width;

    /**
     * Stored multiplied by 249686439 and read back multiplied by -1484247529 in every back-sprite
     * getter; a negative read value means the bar has no such sprite.
     */
    int backSpriteId;

    /**
     * Keyed by sprite id, not definition id, so bars that name the same sprite, for front or back,
     * reuse one Overlay.
     */
    public static Cache spriteCache;

    public int healthScale;

    static Archive spriteArchive;

    public int padding;

    public static Archive archive;

    public int spriteIdA;

    public int spriteIdB;

    public int spriteIdD;

    public int spriteIdC;

    /**
     * Stored multiplied by 844307063 and read back multiplied by -1546985657; anything that writes
     * or reads it directly must use the same two factors.
     */
    int frontSpriteId;

    public int flags;

    static final int DEFAULT_X = 70;

    static final int DEFAULT_Y = 30;

    static final int DEFAULT_Z = 27;

    static {
        defaultCache = new Cache(64);
        spriteCache = new Cache(64);
    }

    /**
     * Each sprite and size field starts at a fixed value already scaled by its field's factor.
     * padding starts at 0, and decoding overrides only the fields whose opcodes appear.
     */
    public HealthBarDefinition() {
        this.spriteIdA = -1322381135;
        this.spriteIdB = 2056391633;
        this.width = 704240709;
        this.spriteIdC = 488143175;
        this.spriteIdD = 630942778;
        this.frontSpriteId = -844307063;
        this.backSpriteId = -249686439;
        this.healthScale = 584220258;
        this.padding = 0;
    }

    /**
     * The bar's definition from group 33 of the archive (the one group left free between 32 and
     * 34), loaded and cached on first use; a missing file gives the defaults, cached the same way.
     */
    static HealthBarDefinition get(int id) {
        HealthBarDefinition cached = (HealthBarDefinition) defaultCache.lookup(id);
        if (cached != null) {
            return cached;
        }
        byte[] data = archive.getFile(33, id, (short) 5764);
        HealthBarDefinition definition = new HealthBarDefinition();
        if (data != null) {
            // decode posts the PostHealthBar event, so listeners see the definition before it is
            // added to defaultCache.
            definition.decode(new Buffer(data), 0);
        }
        defaultCache.addNode(definition, id);
        return definition;
    }

    /**
     * Same assignments as loadArchives and initArchives. Until one of them runs, both archives are
     * null, and get or a sprite getter that misses its cache throws NullPointerException.
     */
    public static void setArchives(Archive archive, Archive spriteArchive) {
        HealthBarDefinition.archive = archive;
        HealthBarDefinition.spriteArchive = spriteArchive;
    }

    /**
     * Same opcode loop as decode but without the onRead call, so definitions decoded here post no
     * PostHealthBar event.
     */
    public void decodeLoopC(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -46);
            if (0 == opcode) {
                return;
            }

            this.readField(buffer, opcode, (byte) 2);
        }
    }

    public void decodeLoopI(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -60);
            if (0 == opcode) {
                return;
            }

            this.readField(buffer, opcode, (byte) 2);
        }
    }

    /**
     * An opcode not listed here reads nothing, so any payload it carried would be read as the next
     * opcode. All callers shown pass 2 as check, so no branch throws or returns early.
     */
    void readField(Buffer buffer, int opcode, byte check) {
        try {
            if (1 == opcode) {
                if (check != 2) {
                    throw new IllegalStateException();
                }

                // Opcode 1's short is read and discarded to keep the buffer in step; opcode 6 does
                // the same with one byte.
                buffer.readUnsignedShort(1302363528);
            } else if (opcode == 2) {
                if (check != 2) {
                    throw new IllegalStateException();
                }

                this.spriteIdA = buffer.readUnsignedByte((byte) -7) * 1594900047;
            } else if (3 == opcode) {
                if (check != 2) {
                    // Opcodes 3, 4 and 11 return without setting their field on a bad check, where
                    // the others throw IllegalStateException.
                    return;
                }

                this.spriteIdB = buffer.readUnsignedByte((byte) -59) * 378610479;
            } else if (4 == opcode) {
                if (check != 2) {
                    return;
                }

                // Opcode 4 has no payload and only zeroes width; an opcode 11 later in the stream
                // overwrites it.
                this.width = 0;
            } else if (5 == opcode) {
                if (check != 2) {
                    throw new IllegalStateException();
                }

                this.spriteIdD = buffer.readUnsignedShort(327018508) * 1665643711;
            } else if (6 == opcode) {
                if (check != 2) {
                    throw new IllegalStateException();
                }

                buffer.readUnsignedByte((byte) -28);
            } else if (7 == opcode) {
                if (check != 2) {
                    throw new IllegalStateException();
                }

                // Both sprite ids are read with readUShortSmart, unlike the plain byte and short
                // reads of the other fields.
                this.frontSpriteId = buffer.readUShortSmart((short) 9430) * 844307063;
            } else if (opcode == 8) {
                if (check != 2) {
                    throw new IllegalStateException();
                }

                this.backSpriteId = buffer.readUShortSmart((short) 2753) * 249686439;
            } else if (opcode == 11) {
                if (check != 2) {
                    return;
                }

                this.width = buffer.readUnsignedShort(222897187) * -704240709;
            } else if (14 == opcode) {
                if (check != 2) {
                    throw new IllegalStateException();
                }

                this.healthScale = buffer.readUnsignedByte((byte) -26) * -410022721;
            } else if (opcode == 15) {
                if (check != 2) {
                    throw new IllegalStateException();
                }

                this.padding = buffer.readUnsignedByte((byte) 12) * 309008407;
            }

        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ip.v(" + ')');
        }
    }

    public void decodeLoopY(Buffer buffer) {
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -5);
            if (0 == opcode) {
                return;
            }

            this.readField(buffer, opcode, (byte) 2);
        }
    }

    /**
     * onRead runs only when the 0 terminator is reached, after every field in the stream has been
     * set, so listeners see the finished values.
     */
    public void decode(Buffer buffer, int check) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte((byte) 46);
                if (opcode == 0) {
                    this.onRead(buffer);
                    return;
                }

                this.readField(buffer, opcode, (byte) 2);
            }
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ip.n(" + ')');
        }
    }

    /**
     * Same opcode table as readField, without the check argument. readFieldA, readFieldX,
     * readFieldE and readFieldO repeat it too, so a format change has to be made in every copy.
     */
    void readFieldB(Buffer buffer, int opcode) {
        if (1 == opcode) {
            buffer.readUnsignedShort(-1899067906);
        } else if (opcode == 2) {
            this.spriteIdA = buffer.readUnsignedByte((byte) 22) * 1594900047;
        } else if (3 == opcode) {
            this.spriteIdB = buffer.readUnsignedByte((byte) -10) * 378610479;
        } else if (4 == opcode) {
            this.width = 0;
        } else if (5 == opcode) {
            this.spriteIdD = buffer.readUnsignedShort(-1854827845) * 1665643711;
        } else if (6 == opcode) {
            buffer.readUnsignedByte((byte) 40);
        } else if (7 == opcode) {
            this.frontSpriteId = buffer.readUShortSmart((short) -5240) * 844307063;
        } else if (opcode == 8) {
            this.backSpriteId = buffer.readUShortSmart((short) -3850) * 249686439;
        } else if (opcode == 11) {
            this.width = buffer.readUnsignedShort(1651742163) * -704240709;
        } else if (14 == opcode) {
            this.healthScale = buffer.readUnsignedByte((byte) 91) * -410022721;
        } else if (opcode == 15) {
            this.padding = buffer.readUnsignedByte((byte) 111) * 309008407;
        }

    }

    /**
     * Resolves frontSpriteId. A negative id gives null without touching the cache, and a cache hit
     * is returned as is; otherwise the overlay is loaded from spriteArchive. Only a non-null load
     * is cached, so a sprite missing from the archive is sought again on every call.
     */
    public Overlay getSpriteById(int check) {
        try {
            if (this.frontSpriteId * -1546985657 < 0) {
                if (check != 445043084) {
                    throw new IllegalStateException();
                }

                return null;
            }

            Overlay sprite = (Overlay) spriteCache.lookup(this.frontSpriteId * -1546985657);
            if (sprite != null) {
                if (check != 445043084) {
                    throw new IllegalStateException();
                }

                return sprite;
            }

            sprite = SpriteLoader2.loadOverlay(spriteArchive, frontSpriteId * -1546985657, 0);
            if (sprite != null) {
                if (check != 445043084) {
                    throw new IllegalStateException();
                }

                spriteCache.addNode(sprite, -1546985657 * this.frontSpriteId);
            }

            return sprite;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ip.u(" + ')');
        }
    }

    /**
     * Resolves backSpriteId, not frontSpriteId, through the same null, cache and load steps as
     * getCachedBackSprite and getSpriteS.
     */
    public Overlay getFrontSprite() {
        if (-1484247529 * this.backSpriteId < 0) {
            return null;
        } else {
            Overlay sprite = (Overlay) spriteCache.lookup(-1484247529 * this.backSpriteId);
            if (sprite != null) {
                return sprite;
            } else {
                sprite = SpriteLoader2.loadOverlay(spriteArchive, -1484247529 * this.backSpriteId, 0);
                if (null != sprite) {
                    spriteCache.addNode(sprite, -1484247529 * this.backSpriteId);
                }

                return sprite;
            }
        }
    }

    public static void loadArchives(Archive archive, Archive spriteArchive) {
        HealthBarDefinition.archive = archive;
        HealthBarDefinition.spriteArchive = spriteArchive;
    }

    public static void initArchives(Archive archive, Archive spriteArchive) {
        HealthBarDefinition.archive = archive;
        HealthBarDefinition.spriteArchive = spriteArchive;
    }

    void readFieldA(Buffer buffer, int opcode) {
        if (1 == opcode) {
            buffer.readUnsignedShort(-1800482003);
        } else if (opcode == 2) {
            this.spriteIdA = buffer.readUnsignedByte((byte) 0) * 1594900047;
        } else if (3 == opcode) {
            this.spriteIdB = buffer.readUnsignedByte((byte) -47) * 378610479;
        } else if (4 == opcode) {
            this.width = 0;
        } else if (5 == opcode) {
            this.spriteIdD = buffer.readUnsignedShort(958319881) * 1665643711;
        } else if (6 == opcode) {
            buffer.readUnsignedByte((byte) 19);
        } else if (7 == opcode) {
            this.frontSpriteId = buffer.readUShortSmart((short) -23545) * 844307063;
        } else if (opcode == 8) {
            this.backSpriteId = buffer.readUShortSmart((short) 8282) * 249686439;
        } else if (opcode == 11) {
            this.width = buffer.readUnsignedShort(564028991) * -704240709;
        } else if (14 == opcode) {
            this.healthScale = buffer.readUnsignedByte((byte) 39) * -410022721;
        } else if (opcode == 15) {
            this.padding = buffer.readUnsignedByte((byte) -23) * 309008407;
        }

    }

    void readFieldX(Buffer buffer, int opcode) {
        if (1 == opcode) {
            buffer.readUnsignedShort(974242925);
        } else if (opcode == 2) {
            this.spriteIdA = buffer.readUnsignedByte((byte) 99) * 1594900047;
        } else if (3 == opcode) {
            this.spriteIdB = buffer.readUnsignedByte((byte) 91) * 378610479;
        } else if (4 == opcode) {
            this.width = 0;
        } else if (5 == opcode) {
            this.spriteIdD = buffer.readUnsignedShort(-553930513) * 1665643711;
        } else if (6 == opcode) {
            buffer.readUnsignedByte((byte) 34);
        } else if (7 == opcode) {
            this.frontSpriteId = buffer.readUShortSmart((short) -15071) * 844307063;
        } else if (opcode == 8) {
            this.backSpriteId = buffer.readUShortSmart((short) -24675) * 249686439;
        } else if (opcode == 11) {
            this.width = buffer.readUnsignedShort(1483414160) * -704240709;
        } else if (14 == opcode) {
            this.healthScale = buffer.readUnsignedByte((byte) -83) * -410022721;
        } else if (opcode == 15) {
            this.padding = buffer.readUnsignedByte((byte) 24) * 309008407;
        }

    }

    void readFieldE(Buffer buffer, int opcode) {
        if (1 == opcode) {
            buffer.readUnsignedShort(-1347068669);
        } else if (opcode == 2) {
            this.spriteIdA = buffer.readUnsignedByte((byte) 4) * 1594900047;
        } else if (3 == opcode) {
            this.spriteIdB = buffer.readUnsignedByte((byte) 60) * 378610479;
        } else if (4 == opcode) {
            this.width = 0;
        } else if (5 == opcode) {
            this.spriteIdD = buffer.readUnsignedShort(-1711796633) * 1665643711;
        } else if (6 == opcode) {
            buffer.readUnsignedByte((byte) 7);
        } else if (7 == opcode) {
            this.frontSpriteId = buffer.readUShortSmart((short) -12501) * 844307063;
        } else if (opcode == 8) {
            this.backSpriteId = buffer.readUShortSmart((short) -11414) * 249686439;
        } else if (opcode == 11) {
            this.width = buffer.readUnsignedShort(1387144376) * -704240709;
        } else if (14 == opcode) {
            this.healthScale = buffer.readUnsignedByte((byte) -73) * -410022721;
        } else if (opcode == 15) {
            this.padding = buffer.readUnsignedByte((byte) 34) * 309008407;
        }

    }

    void readFieldO(Buffer buffer, int opcode) {
        if (1 == opcode) {
            buffer.readUnsignedShort(-1742453153);
        } else if (opcode == 2) {
            this.spriteIdA = buffer.readUnsignedByte((byte) 101) * 1594900047;
        } else if (3 == opcode) {
            this.spriteIdB = buffer.readUnsignedByte((byte) 44) * 378610479;
        } else if (4 == opcode) {
            this.width = 0;
        } else if (5 == opcode) {
            this.spriteIdD = buffer.readUnsignedShort(1994451598) * 1665643711;
        } else if (6 == opcode) {
            buffer.readUnsignedByte((byte) -12);
        } else if (7 == opcode) {
            this.frontSpriteId = buffer.readUShortSmart((short) 8804) * 844307063;
        } else if (opcode == 8) {
            this.backSpriteId = buffer.readUShortSmart((short) 9478) * 249686439;
        } else if (opcode == 11) {
            this.width = buffer.readUnsignedShort(775150851) * -704240709;
        } else if (14 == opcode) {
            this.healthScale = buffer.readUnsignedByte((byte) -52) * -410022721;
        } else if (opcode == 15) {
            this.padding = buffer.readUnsignedByte((byte) -32) * 309008407;
        }

    }

    public Overlay getCachedBackSprite() {
        if (-1484247529 * this.backSpriteId < 0) {
            return null;
        } else {
            Overlay sprite = (Overlay) spriteCache.lookup(-1484247529 * this.backSpriteId);
            if (sprite != null) {
                return sprite;
            } else {
                sprite = SpriteLoader2.loadOverlay(spriteArchive, -1484247529 * this.backSpriteId, 0);
                if (null != sprite) {
                    spriteCache.addNode(sprite, -1484247529 * this.backSpriteId);
                }

                return sprite;
            }
        }
    }

    public Overlay getSpriteS() {
        if (-1484247529 * this.backSpriteId < 0) {
            return null;
        } else {
            Overlay sprite = (Overlay) spriteCache.lookup(-1484247529 * this.backSpriteId);
            if (sprite != null) {
                return sprite;
            } else {
                sprite = SpriteLoader2.loadOverlay(spriteArchive, -1484247529 * this.backSpriteId, 0);
                if (null != sprite) {
                    spriteCache.addNode(sprite, -1484247529 * this.backSpriteId);
                }

                return sprite;
            }
        }
    }

    /**
     * Same backSpriteId lookup as getFrontSprite. A check of 3 or more throws
     * IllegalStateException at whichever exit is reached, except when the load returns null.
     */
    public Overlay getSpriteByFlag(byte check) {
        try {
            if (-1484247529 * this.backSpriteId < 0) {
                if (check >= 3) {
                    throw new IllegalStateException();
                }

                return null;
            }

            Overlay sprite = (Overlay) spriteCache.lookup(-1484247529 * this.backSpriteId);
            if (sprite != null) {
                if (check >= 3) {
                    throw new IllegalStateException();
                }

                return sprite;
            }

            sprite = SpriteLoader2.loadOverlay(spriteArchive, -1484247529 * this.backSpriteId, 0);
            if (null != sprite) {
                if (check >= 3) {
                    throw new IllegalStateException();
                }

                spriteCache.addNode(sprite, -1484247529 * this.backSpriteId);
            }

            return sprite;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "ip.r(" + ')');
        }
    }

    // Notifies listeners once a health bar definition has been decoded.
    public void onRead(RSBuffer buffer) {
        // Posted through the callbacks of HintRenderer.owner, so that object has to be set before
        // any definition finishes decoding.
        PostHealthBar ev = new PostHealthBar();

        ev.setHealthBar(this);

        HintRenderer.owner.getCallbacks().post(PostHealthBar.class, ev);
    }

    @Override
    public int getHealthBarFrontSpriteId() {
        // Reads frontSpriteId through the same factor getSpriteById uses, so this id and the
        // sprite that method loads agree.
        return this.frontSpriteId * -1546985657;
    }

    @Override
    public int getHealthScale() {
        // Read through a different factor from the one opcode 14 stores with; a change to either
        // factor has to be matched in the other.
        return this.healthScale * 2061624127;
    }

    @Override
    public void setPadding(int padding) {
        // Applies the same factor as opcode 15, so a padding set here is stored just like a
        // decoded one.
        this.padding = padding * 309008407;
    }

    @Override
    public RSSprite getHealthBarFrontSprite_2() {
        // 445043084 is the one check value for which getSpriteById does not throw.
        return this.getSpriteById(445043084);
    }

    @Override
    public RSSprite getHealthBarBackSprite_2() {
        // -62 is below 3, so getSpriteByFlag never throws on its check here.
        return this.getSpriteByFlag((byte) -62);
    }

}
