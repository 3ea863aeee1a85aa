/*
 * Describes one rectangular map area read from a Buffer: it answers whether points fall inside the
 * area, converts points between two coordinate spaces, and widens MoveState bounds to reach an
 * anchor point. The ten int fields are filled by readFrom, readAlt or readBase, which all read
 * them in the same order, and every other instance method derives its windows and offsets from
 * them, so a map must be read before it is queried. Two kinds of window are tested: containsTile
 * and inBounds use the region fields, while containsFlagged and its look-alikes use the tile
 * fields. localToWorld adds a fixed offset after a containsTile check, and toTile subtracts that
 * same offset after a containsFlagged check. Static helpers draw the minimap markers of one scene
 * tile, look up script contexts and format an integer amount with separators and a suffix.
 */
package unnamed;

public class CollisionMap implements RegionMap
{
    /**
     * These ten fields are set by the readers, and every use in this class multiplies a field by a
     * constant before comparing or adding it, so no raw field value is a coordinate by itself.
     */
    int mapX;
    int mapWidth;
    int regionX;
    int tileOriginY;
    int tileOriginX;
    int regionY;
    int regionOffsetX;
    int regionOffsetY;
    int tileOffsetX;
    static final int DEFAULT_SIZE=16;
    static final int MAX_SIZE=16;
    static public AbstractRaster sharedBuffer;
    static public final int REGION_BITS=14;
    static Slot cachedRegion;
    // When set, mouse button 4 no longer counts as the first button on interface components.
    static boolean buttonFourDisabled;
    int tileOffsetY;
    static final int BUFFER_LENGTH=1024;

    /**
     * Returns a two-element array for a point that passes containsTile. Otherwise it returns null,
     * or throws IllegalStateException when currentPlane is 132317378. result[0] is localY plus an
     * x offset built from tileOriginX, regionX, tileOffsetX and regionOffsetX, and result[1] is
     * halfTileSize plus the matching y offset. localX only takes part in the containsTile test.
     */
    @Override
    public int[] localToWorld(int localX,int localY,int halfTileSize,int currentPlane) {
        try {
            // Passing -327883108 keeps containsTile from throwing; any other check value makes it
            // throw in several in-range cases.
            if(!this.containsTile(localX,localY,halfTileSize,-327883108)) 
            {
                if(currentPlane==132317378) 
                    throw new IllegalStateException();
                return null;
            } else {
                int[] result=new int[2];
                // toTile subtracts exactly these offsets, so if result[0] and result[1] are passed
                // back to toTile as x and y and pass containsFlagged, it yields localY and
                // halfTileSize again; int wraparound in the products cancels in the subtraction.
                result[0]=localY+(this.tileOriginX*-257866304-this.regionX*1362101952)+(this.tileOffsetX*2079875928-this.regionOffsetX*78534056);
                result[1]=this.tileOriginY*-1883887976-this.regionOffsetY*-297681496+(this.tileOffsetY*-1836273344-this.regionY*1421271232+halfTileSize);
                return result;
            }
        } catch(RuntimeException e) {
            // Every RuntimeException is rethrown through ColorUtils.wrapException, tagged with a
            // short method label, and the other try blocks in this class follow the same pattern.
            throw ColorUtils.wrapException(e,"am.u("+')');
        }
    }

    @Override
    public void clampBoundsChecked(MoveState state,int check) {
        // Grows state's bounds so that they include this map's anchor point, using tileOriginX on x
        // and tileOffsetY on y. Bounds that already cover it are left alone. With the guard value
        // the method can return or throw before all four edges are checked.
        try {
            // With check at or below -1706607727, a minX that needs widening makes the method
            // return at once, so all four edges stay unchanged; a maxX or maxY that needs widening
            // throws instead. The minY edge has no guard.
            if(546610083*state.minX>-1950186217*this.tileOriginX) {
                if(check<=-1706607727) 
                    return;
                state.minX=184797181*this.tileOriginX;
            } 
            if(state.maxX*178341683<-1950186217*this.tileOriginX)  {
                if(check<=-1706607727) 
                    throw new IllegalStateException();
                state.maxX=-687834483*this.tileOriginX;
            }
            if(-1886608901*state.minY>-766889275*this.tileOffsetY)
                state.minY=tileOffsetY*-1768873409; 
            if(-1084185477*state.maxY<-766889275*this.tileOffsetY) {
                if(check<=-1706607727) 
                    throw new IllegalStateException();
                state.maxY=this.tileOffsetY*1999700415;
            } 
        } catch(RuntimeException e) {
            throw ColorUtils.wrapException(e,"am.z("+')');
        }
    }

    /**
     * Tests x against a half-open range that runs from the scaled mapX to that value plus the
     * scaled mapWidth. It then tests y and plane against closed eight-value windows, each starting
     * at eight times a scaled offset field plus sixty-four times a scaled region field. Example:
     * if the scaled regionOffsetX is 2 and the scaled regionX is 1, y must lie in 80..87.
     */
    @Override
    public boolean containsTile(int x,int y,int plane,int check) {
        try {
            if(x>=this.mapX*-1607509985) {
                if(x<this.mapX*-1607509985+this.mapWidth*1391505979) {
                    if(y>=(this.regionOffsetX*1083558581<<3)+(this.regionX*558153755<<6)) {
                        // Every caller in this class passes -327883108. Other values throw once x
                        // is in range and y reaches its lower bound, and also when x is past the
                        // upper end of its range.
                        if(check!=-327883108) 
                            throw new IllegalStateException();
                        if(y<=7+(this.regionOffsetX*1083558581<<3)+(this.regionX*558153755<<6)) {
                            if(check!=-327883108) 
                                throw new IllegalStateException();
                            if(plane>=(this.regionOffsetY*1036531637<<3)+(this.regionY*-246228093<<6)) {
                                if(plane<=7+(this.regionOffsetY*1036531637<<3)+(this.regionY*-246228093<<6))
                                    return true;
                            } 
                        } 
                    } 
                    // Reached when x is in range but y or plane falls outside its window.
                    return false;
                }
                // x is at or beyond the upper end of its range; a wrong check value still throws
                // before false is returned.
                if(check!=-327883108) 
                    throw new IllegalStateException();
            }
            return false;
        } catch(RuntimeException e) {
            throw ColorUtils.wrapException(e,"am.n("+')');
        }
    }

    /**
     * Runs a closed eight-value window test on both axes using the tile fields. The x window
     * starts at eight times the scaled tileOffsetX plus sixty-four times the scaled tileOriginX,
     * and the y window at eight times the scaled tileOriginY plus sixty-four times the scaled
     * tileOffsetY. Only check 818472348 throws, and only after x passes its lower bound.
     * containsTileFlag, containsTileFlagAlt, containsPoint and containsPointAlt compute the same
     * result without a check.
     */
    @Override
    public boolean containsFlagged(int x,int y,int check) {
        try {
            if(x>=(796855403*this.tileOffsetX<<3)+(-1950186217*this.tileOriginX<<6)) 
            {
                if(check==818472348) 
                    throw new IllegalStateException();
                if(x<=7+(this.tileOriginX*-1950186217<<6)+(this.tileOffsetX*796855403<<3)) 
                {
                    if(y>=(301384915*this.tileOriginY<<3)+(this.tileOffsetY*-766889275<<6)) {
                        if(check==818472348) 
                            throw new IllegalStateException();
                        if(y<=7+(this.tileOriginY*301384915<<3)+(this.tileOffsetY*-766889275<<6))
                            return true;
                    } 
                } 
            } 
            return false;
        } catch(RuntimeException e) {
            throw ColorUtils.wrapException(e,"am.v("+')');
        }
    }

    /**
     * Tries two keys with TileBounds.loadModelData and returns the first non-null context, or null
     * when both miss. The first key adds y shifted left by eight to x; the second shifts id+40000
     * instead, because + binds tighter than <<. Example: x=5, y=2 gives 517, and x=5, id=1 gives
     * 40001*256+5 = 10240261. A hit throws when cycle is 1935961659.
     */
    static ScriptContext getObjectAt(int x,int y,int id,int cycle) {
        try {
            {
            ScriptContext context=TileBounds.loadModelData(x+(y<<8),x,-1499115361);
                if(context!=null) {
                    if(cycle==1935961659) 
                        throw new IllegalStateException();
                    return context;
                }
            }
            {
                ScriptContext context=TileBounds.loadModelData(x+(id+40000<<8),x,-1499115361);
                if(null!=context) {
                    if(cycle==1935961659) 
                        throw new IllegalStateException();
                    return context;
                }
            }

            return null;
        } catch(RuntimeException e) {
            throw ColorUtils.wrapException(e,"am.n("+')');
        }
    }

    /**
     * Once containsFlagged accepts the point, subtracts from x and y the same offsets that
     * localToWorld adds, and wraps the results in a Location whose first value is the scaled mapX.
     * Outside the window it returns null, or throws when plane is 1465522333 or more. Its
     * acceptance test differs from localToWorld's, so a round trip needs the point inside both
     * windows.
     */
    @Override
    public Location toTile(int x,int y,int plane) {
        try {
            // -1683924128 is not the one check value that makes containsFlagged throw.
            if(!this.containsFlagged(x,y,-1683924128)) {
                if(plane>=1465522333) 
                    throw new IllegalStateException();
                return null;
            }
            int worldX=x+this.regionX*1362101952-this.tileOriginX*-257866304+-(this.tileOffsetX*2079875928-this.regionOffsetX*78534056);
            int worldY=this.regionY*1421271232-this.tileOffsetY*-1836273344+y+-(this.tileOriginY*-1883887976-this.regionOffsetY*-297681496);
            return new Location(this.mapX*-1607509985,worldX,worldY);
        } catch(RuntimeException e) {
            throw ColorUtils.wrapException(e,"am.r("+')');
        }
    }

    /**
     * Reads the ten fields in a fixed order, six readByte and four readShort calls interleaved,
     * and ignores the unused byte. readAlt and readBase read the same sequence into the same
     * fields with the same multipliers, so all three accept the same layout, and reordering any of
     * them breaks decoding of existing data.
     */
    @Override
    public void readFrom(Buffer buf,byte unused) {
        try {
            this.mapX=buf.readByte((byte)19)*-477486113;
            this.mapWidth=buf.readByte((byte)-10)*1669682931;
            this.regionX=buf.readShort(-1505709797)*2035882515;
            this.regionOffsetX=buf.readByte((byte) 52)*100815773;
            this.regionY=buf.readShort(-1629709019)*-797471957;
            this.regionOffsetY=buf.readByte((byte)-81)*-422035811;
            this.tileOriginX=buf.readShort(-41492116)*-1240005977;
            this.tileOffsetX=buf.readByte((byte)22)*1429160003;
            this.tileOffsetY=buf.readShort(1005584362)*1700035597;
            this.tileOriginY=buf.readByte((byte)32)*-664390821;
            // Runs only after the last field is stored; its body here does nothing beyond the
            // exception wrapper.
            this.onDecoded(1301595386);
        } catch(RuntimeException e) {
            throw ColorUtils.wrapException(e,"am.p("+')');
        }
    }

    void onDecoded(int unused) {
        try {
        } catch(RuntimeException e) {
            throw ColorUtils.wrapException(e,"am.q("+')');
        }
    }

    /**
     * Uses the same four tests and assignments as clampBoundsChecked but without the guard, so
     * every edge that misses the anchor is widened. clampBoundsNoFlag has an identical body.
     */
    @Override
    public void clampBoundsDefault(MoveState state) {
        if(546610083*state.minX>-1950186217*this.tileOriginX) {
            state.minX=184797181*this.tileOriginX;
        } 
        if(state.maxX*178341683<-1950186217*this.tileOriginX) 
            state.maxX=-687834483*this.tileOriginX;
        if(-1886608901*state.minY>-766889275*this.tileOffsetY) 
            state.minY=tileOffsetY*-1768873409;
        if(-1084185477*state.maxY<-766889275*this.tileOffsetY)
            state.maxY=this.tileOffsetY*1999700415;
    }

    /**
     * Same window as containsFlagged, with no check and no exception wrapper; it is true only when
     * x and y both fall inside their eight-value windows.
     */
    @Override
    public boolean containsTileFlag(int x,int y) {
        return x>=(796855403*this.tileOffsetX<<3)+(-1950186217*this.tileOriginX<<6)&&
            x<=7+(this.tileOriginX*-1950186217<<6)+(this.tileOffsetX*796855403<<3)&&
            y>=(301384915*this.tileOriginY<<3)+(this.tileOffsetY*-766889275<<6)&&
            y<=7+(this.tileOriginY*301384915<<3)+(this.tileOffsetY*-766889275<<6);
    }

    @Override
    public void clampBoundsNoFlag(MoveState state) {
        if(546610083*state.minX>-1950186217*this.tileOriginX) {
            state.minX=184797181*this.tileOriginX;
        } 
        if(state.maxX*178341683<-1950186217*this.tileOriginX) 
            state.maxX=-687834483*this.tileOriginX;
        if(-1886608901*state.minY>-766889275*this.tileOffsetY) 
            state.minY=tileOffsetY*-1768873409;
        if(-1084185477*state.maxY<-766889275*this.tileOffsetY)
            state.maxY=this.tileOffsetY*1999700415;
    }

    void onReset() {
    }

    /**
     * Makes the same four comparisons in the same order as clampBoundsDefault, but several
     * multipliers on both sides differ, so its tests and stored values need not match those of the
     * other clamp methods.
     */
    @Override
    public void clampBoundsAlt(MoveState state) {
        if(546610083*state.minX>826315530*this.tileOriginX) {
            state.minX=184797181*this.tileOriginX;
        } 
        if(state.maxX*178341683<769006071*this.tileOriginX) 
            state.maxX=1767726461*this.tileOriginX;
        if(2080974258*state.minY>-709386875*this.tileOffsetY) 
            state.minY=tileOffsetY*-1195330970;
        if(-1084185477*state.maxY<-766889275*this.tileOffsetY)
            state.maxY=this.tileOffsetY*-535314907;
    }

    /**
     * Same test as containsTile with the check removed: x must be in the half-open mapX range, and
     * y and plane in their eight-value region windows.
     */
    @Override
    public boolean inBounds(int x,int y,int plane) {
        if(x>=this.mapX*-1607509985) 
            if(x<this.mapX*-1607509985+this.mapWidth*1391505979) {
                if(y>=(this.regionOffsetX*1083558581<<3)+(this.regionX*558153755<<6)&&
                        y<=7+(this.regionOffsetX*1083558581<<3)+(this.regionX*558153755<<6)&&
                        plane>=(this.regionOffsetY*1036531637<<3)+(this.regionY*-246228093<<6)&&
                        plane<=7+(this.regionOffsetY*1036531637<<3)+(this.regionY*-246228093<<6))
                    return true; 
            } 
        return false;
    }

    /**
     * Shaped like inBounds, but the x upper bound and three window edges use different
     * multipliers, so its windows need not match inBounds' windows or be eight values wide.
     */
    @Override
    public boolean inBoundsWide(int x,int y,int plane) {
        if(x>=this.mapX*-1607509985) 
            if(x<this.mapX*-1532234797+this.mapWidth*1391505979) {
                if(y>=(this.regionOffsetX*-429087418<<3)+(this.regionX*558153755<<6)&&
                        y<=7+(this.regionOffsetX*-324876976<<3)+(this.regionX*775491950<<6)&&
                        plane>=(this.regionOffsetY*930623579<<3)+(this.regionY*-246228093<<6)&&
                        plane<=7+(this.regionOffsetY*1036531637<<3)+(this.regionY*-246228093<<6))
                    return true; 
            } 
        return false;
    }

    /**
     * Same expression as containsTileFlag; the extra parentheses only group the two y tests.
     */
    @Override
    public boolean containsTileFlagAlt(int x,int y) {
        return x>=(796855403*this.tileOffsetX<<3)+(-1950186217*this.tileOriginX<<6)&&
            x<=7+(this.tileOriginX*-1950186217<<6)+(this.tileOffsetX*796855403<<3)&&
            (y>=(301384915*this.tileOriginY<<3)+(this.tileOffsetY*-766889275<<6)&&
             y<=7+(this.tileOriginY*301384915<<3)+(this.tileOffsetY*-766889275<<6));
    }

    // Draws the minimap markers of the wall, object and floor decoration on one scene tile.
    final static void drawGroundTile(int plane,int sceneX,int sceneY,int hiddenFlagTint,int normalTint,byte guard) {
        try {
            // Three layers are handled in order, wall, then object, then floor decoration, each
            // looked up in PacketWriter.sharedContext; a zero tag means that layer is empty, and
            // it is skipped.
            long wallTag=PacketWriter.sharedContext.getWallTag(plane,sceneX,sceneY);
            if(wallTag!=0L) {
                // Every guard <= 5 test in this method either returns or throws part-way through, so
                // callers must pass guard above 5 to get all three layers drawn.
                if(guard<=5) 
                    throw new IllegalStateException();
                int config=PacketWriter.sharedContext.getObjectConfig(plane,sceneX,sceneY,wallTag);
                // Bits 6-7 of config give the rotation (0-3) and the low five bits the shape.
                // Example: config 0x42 gives rotation 1 and shape 2.
                int rotation=config>>6&0x3;
                int shape=config&0x1f;
                // hiddenFlagTint is the default colour; normalTint replaces it when
                // PacketSender.isFlagged accepts the tag.
                int color=hiddenFlagTint;
                if(PacketSender.isFlagged(wallTag)) {
                    if(guard<=5) 
                        throw new IllegalStateException();
                    color=normalTint;
                } 
                int[] pixels=GroundEffect.pool.pixels;
                // Each tile is a 4x4 pixel cell in a buffer whose rows are 512 pixels apart (2048
                // is four rows), and 103-sceneY flips y so a larger sceneY sits higher. 24624 is
                // 48*512+48, the same 48-pixel margin the sprite calls add. Example: sceneX=0,
                // sceneY=103 gives 24624, the cell's top-left pixel.
                int pixelIndex=24624+4*sceneX+(103-sceneY)*2048;
                ObjectDefinition definition=ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(wallTag));
                // A definition with a map scene id draws that sprite instead of lines; -1 after
                // scaling means it has none.
                if(-1!=definition.mapSceneId*468378425) {
                    if(guard<=5) 
                        return;
                    Slot sprite=ColorUtils.tileSets[definition.mapSceneId*468378425];
                    if(sprite!=null) {
                        if(guard<=5) 
                            throw new IllegalStateException();
                        // Centres the sprite by half the gap between a size derived from the
                        // definition and the sprite's own size; the offset goes negative when the
                        // sprite is larger.
                        int offsetX=(definition.contrast*1516198580-sprite.width)/2;
                        int offsetY=(definition.ambient*-1590733132-sprite.height)/2;
                        // The y position counts up from 104-sceneY after subtracting a value
                        // derived from definition.ambient, then applies the 4-pixel cell scale and
                        // the 48 margin.
                        sprite.drawAt(offsetX+(sceneX*4+48),offsetY+(104-sceneY-definition.ambient*-1471425107)*4+48);
                    }
                } else {
                    if(shape!=0&&guard<=5) 
                        return;
                    // straight wall: a four-pixel line on the side given by the rotation
                    if(shape==0||shape==2) {
                        // Rotation 0 is the left column, 1 the top row, 2 the right column and 3
                        // the bottom row, where +512 steps down one pixel row and +1 steps right.
                        // Shape 2 also draws this line and adds a second one below.
                        if(0==rotation) {
                            pixels[pixelIndex]=color;
                            pixels[512+pixelIndex]=color;
                            pixels[1024+pixelIndex]=color;
                            pixels[pixelIndex+1536]=color;
                        } else if(rotation==1) {
                            if(guard<=5) 
                                return;
                            pixels[pixelIndex]=color;
                            pixels[1+pixelIndex]=color;
                            pixels[2+pixelIndex]=color;
                            pixels[3+pixelIndex]=color;
                        } else if(2==rotation) {
                            pixels[pixelIndex+3]=color;
                            pixels[pixelIndex+3+512]=color;
                            pixels[3+pixelIndex+1024]=color;
                            pixels[pixelIndex+3+1536]=color;
                        } else if(rotation==3) {
                            if(guard<=5) 
                                throw new IllegalStateException();
                            pixels[pixelIndex+1536]=color;
                            pixels[1+(1536+pixelIndex)]=color;
                            pixels[2+(1536+pixelIndex)]=color;
                            pixels[3+(pixelIndex+1536)]=color;
                        } 
                    }
                    // wall corner: a single pixel
                    if(shape==3) {
                        if(guard<=5) 
                            throw new IllegalStateException();
                        // Corner pixels go clockwise from the top-left: 0 is top-left, 1
                        // top-right, 2 bottom-right and 3 bottom-left.
                        if(rotation==0) 
                            pixels[pixelIndex]=color;
                        else if(1==rotation) {
                            if(guard<=5) 
                                throw new IllegalStateException();
                            pixels[pixelIndex+3]=color;
                        } else if(rotation==2) {
                            if(guard<=5) 
                                return;
                            pixels[pixelIndex+3+1536]=color;
                        } else if(rotation==3) {
                            if(guard<=5) 
                                throw new IllegalStateException();
                            pixels[pixelIndex+1536]=color;
                        } 
                    }
                    // L-shaped wall: the second line of the corner
                    if(shape==2) {
                        if(guard<=5) 
                            throw new IllegalStateException();
                        // Each rotation adds the straight line of the next rotation, so shape 2
                        // with rotation r covers the sides of r and (r+1) mod 4; for example,
                        // rotation 0 gives the left column plus the top row.
                        if(3==rotation) {
                            pixels[pixelIndex]=color;
                            pixels[512+pixelIndex]=color;
                            pixels[pixelIndex+1024]=color;
                            pixels[pixelIndex+1536]=color;
                        } else if(0==rotation) {
                            pixels[pixelIndex]=color;
                            pixels[pixelIndex+1]=color;
                            pixels[2+pixelIndex]=color;
                            pixels[pixelIndex+3]=color;
                        } else if(rotation==1) {
                            if(guard<=5) 
                                throw new IllegalStateException();
                            pixels[pixelIndex+3]=color;
                            pixels[3+pixelIndex+512]=color;
                            pixels[pixelIndex+3+1024]=color;
                            pixels[1536+(3+pixelIndex)]=color;
                        } else if(rotation==2) {
                            if(guard<=5) 
                                throw new IllegalStateException();
                            pixels[1536+pixelIndex]=color;
                            pixels[1+(1536+pixelIndex)]=color;
                            pixels[2+(1536+pixelIndex)]=color;
                            pixels[3+(pixelIndex+1536)]=color;
                        } 
                    }
                } 
            } 
            long objectTag=PacketWriter.sharedContext.getObjectTag(plane,sceneX,sceneY);
            // The label lets the rotation 1 and 3 diagonal break out before the writes shared at
            // the end of the shape-9 block.
            objectLayer: {
                if(objectTag!=0L) {
                    if(guard<=5) 
                        throw new IllegalStateException();
                    int config=PacketWriter.sharedContext.getObjectConfig(plane,sceneX,sceneY,objectTag);
                    int rotation=config>>6&3;
                    int shape=config&31;
                    ObjectDefinition definition=ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(objectTag));
                    if(definition.mapSceneId*468378425!=-1) {
                        if(guard<=5) 
                            throw new IllegalStateException();
                        Slot sprite=ColorUtils.tileSets[definition.mapSceneId*468378425];
                        if(sprite!=null) {
                            if(guard<=5) 
                                throw new IllegalStateException();
                            int offsetX=(definition.contrast*1516198580-sprite.width)/2;
                            int offsetY=(definition.ambient*-1590733132-sprite.height)/2;
                            sprite.drawAt(offsetX+sceneX*4+48,(104-sceneY-definition.ambient*-1471425107)*4+48+offsetY);
                        } 
                    } else if(9==shape) {
                        // diagonal wall
                        if(guard<=5) 
                            return;
                        // Unlike the wall layer, this layer uses fixed colour values instead of
                        // the tint parameters, switching to the second value when the tag is
                        // flagged.
                        int color=15658734;
                        if(PacketSender.isFlagged(objectTag)) {
                            if(guard<=5) 
                                throw new IllegalStateException();
                            color=15597568;
                        } 
                        int[] pixels=GroundEffect.pool.pixels;
                        int pixelIndex=24624+sceneX*4+(103-sceneY)*2048;
                        // Rotations 1 and 3 draw the top-left to bottom-right diagonal and break
                        // out; rotations 0 and 2 fall through to the bottom-left to top-right
                        // diagonal below.
                        if(0!=rotation) {
                            if(guard<=5) 
                                throw new IllegalStateException();
                            if(2!=rotation) {
                                pixels[pixelIndex]=color;
                                pixels[512+pixelIndex+1]=color;
                                pixels[2+(1024+pixelIndex)]=color;
                                pixels[3+(pixelIndex+1536)]=color;
                                break objectLayer;
                            } 
                            if(guard<=5) 
                                throw new IllegalStateException();
                        } 
                        pixels[1536+pixelIndex]=color;
                        pixels[1+(pixelIndex+1024)]=color;
                        pixels[2+(pixelIndex+512)]=color;
                        pixels[pixelIndex+3]=color;
                    } 
                } 
            }
            // Floor decorations draw only a sprite, so a decoration with no map scene id draws
            // nothing.
            long decorationTag=PacketWriter.sharedContext.getFloorDecorationTag(plane,sceneX,sceneY);
            if(decorationTag!=0L) {
                if(guard<=5) 
                    return;
                ObjectDefinition definition=ObjectDefinition.loadDefinitionA(ScriptHandler.extractBits(decorationTag));
                if(-1!=definition.mapSceneId*468378425) {
                    if(guard<=5) 
                        return;
                    Slot sprite=ColorUtils.tileSets[definition.mapSceneId*468378425];
                    if(sprite!=null) {
                        if(guard<=5) 
                            throw new IllegalStateException();
                        int offsetX=(definition.contrast*1516198580-sprite.width)/2;
                        int offsetY=(definition.ambient*-1590733132-sprite.height)/2;
                        sprite.drawAt(offsetX+48+sceneX*4,48+(104-sceneY-definition.ambient*-1471425107)*4+offsetY);
                    } 
                } 
            } 
        } catch(RuntimeException e) {
            throw ColorUtils.wrapException(e,"am.gp("+')');
        }
    }

    /**
     * Same window test as containsFlagged, taking scene coordinates; it has no check argument and
     * contains no throw.
     */
    @Override
    public boolean containsPoint(int sceneX,int sceneY) {
        return sceneX>=(this.tileOffsetX*796855403<<3)+(-1950186217*this.tileOriginX<<6)&&
            sceneX<=7+(this.tileOriginX*-1950186217<<6)+(this.tileOffsetX*796855403<<3)&&
            (sceneY>=(this.tileOriginY*301384915<<3)+(this.tileOffsetY*-766889275<<6)&&
             sceneY<=7+(this.tileOriginY*301384915<<3)+(this.tileOffsetY*-766889275<<6));
    }

    /**
     * Every instance field stays zero until one of the readers fills it.
     */
    CollisionMap() {
        try {
        } catch(RuntimeException e) {
            throw ColorUtils.wrapException(e,"am.<init>("+')');
        }
    }

    /**
     * Shaped like localToWorld but with no error path: it returns null outside containsTile, and
     * otherwise dy and plane shifted by x and y offsets. Several multipliers differ from
     * localToWorld's, so toTile need not undo these results.
     */
    @Override
    public int[] containsPointAltLocal(int dx,int dy,int plane) {
        if(!this.containsTile(dx,dy,plane,-327883108)) 
            return null;
        else {
            int[] result=new int[2];
            result[0]=dy+(this.tileOriginX*-257866304-this.regionX*629632284)+(this.tileOffsetX*2079875928-this.regionOffsetX*-1514898335);
            result[1]=this.tileOriginY*1035345586-this.regionOffsetY*1092206877+(this.tileOffsetY*-1505743381-this.regionY*1421271232+plane);
            return result;
        }
    }

    /**
     * Also shaped like localToWorld, returning null outside containsTile, but with different
     * multipliers on several fields from both localToWorld and containsPointAltLocal, so the three
     * results need not agree.
     */
    @Override
    public int[] localToWorldAlt2(int x,int y,int plane) {
        if(!this.containsTile(x,y,plane,-327883108)) 
            return null;
        else {
            int[] result=new int[2];
            result[0]=y+(this.tileOriginX*-257866304-this.regionX*-1345346192)+(this.tileOffsetX*-306087815-this.regionOffsetX*78534056);
            result[1]=this.tileOriginY*15050960-this.regionOffsetY*-62308902+(this.tileOffsetY*-1836273344-this.regionY*1421271232+plane);
            return result;
        }
    }

    /**
     * Computes the same worldX, worldY and Location as toTile; only the rejection path differs,
     * returning null without any throw.
     */
    @Override
    public Location toTileFromPoint(int dx,int dy) {
        if(!this.containsFlagged(dx,dy,-838568345)) 
            return null;
        else {
            int worldX=dx+this.regionX*1362101952-this.tileOriginX*-257866304+(this.regionOffsetX*78534056-this.tileOffsetX*2079875928);
            int worldY=this.regionY*1421271232-this.tileOffsetY*-1836273344+dy+(this.regionOffsetY*-297681496-this.tileOriginY*-1883887976);
            return new Location(this.mapX*-1607509985,worldX,worldY);
        }
    }

    /**
     * Same result as toTileFromPoint; check 1772662120 is also not the value that makes
     * containsFlagged throw.
     */
    @Override
    public Location toTileAlt(int x,int y) {
        if(!this.containsFlagged(x,y,1772662120)) 
            return null;
        else {
            int worldX=x+this.regionX*1362101952-this.tileOriginX*-257866304+(this.regionOffsetX*78534056-this.tileOffsetX*2079875928);
            int worldY=this.regionY*1421271232-this.tileOffsetY*-1836273344+y+(this.regionOffsetY*-297681496-this.tileOriginY*-1883887976);
            return new Location(this.mapX*-1607509985,worldX,worldY);
        }
    }

    /**
     * Same read sequence and multipliers as readFrom, without the exception wrapper; only the
     * arguments to readByte and readShort differ.
     */
    @Override
    public void readAlt(Buffer buf) {
        this.mapX=buf.readByte((byte)-28)*-477486113;
        this.mapWidth=buf.readByte((byte) 8)*1669682931;
        this.regionX=buf.readShort(-1853236580)*2035882515;
        this.regionOffsetX=buf.readByte((byte) 70)*100815773;
        this.regionY=buf.readShort(619913539)*-797471957;
        this.regionOffsetY=buf.readByte((byte)-66)*-422035811;
        this.tileOriginX=buf.readShort(1676793066)*-1240005977;
        this.tileOffsetX=buf.readByte((byte)43)*1429160003;
        this.tileOffsetY=buf.readShort(-1061239122)*1700035597;
        this.tileOriginY=buf.readByte((byte)4)*-664390821;
        this.onDecoded(23516260);
    }

    /**
     * Same structure as clampBoundsDefault, with different multipliers in most comparisons and
     * assignments.
     */
    @Override
    public void clampBoundsA(MoveState state) {
        if(-1260314041*state.minX>1891063649*this.tileOriginX) 
            state.minX=-1537123728*this.tileOriginX;
        if(state.maxX*2140816250<118055559*this.tileOriginX) 
            state.maxX=-687834483*this.tileOriginX;
        if(-236901353*state.minY>287195493*this.tileOffsetY) 
            state.minY=tileOffsetY*257623284;
        if(-1084185477*state.maxY<407173514*this.tileOffsetY) 
            state.maxY=891820573*this.tileOffsetY;
    }

    /**
     * Same structure as clampBoundsDefault again, with its own mix of multipliers, so it need not
     * widen the same edges.
     */
    @Override
    public void clampBoundsB(MoveState state) {
        if(-868857243*state.minX>757511348*this.tileOriginX) 
            state.minX=871281138*this.tileOriginX;
        if(state.maxX*178341683<-1231826331*this.tileOriginX) 
            state.maxX=130052703*this.tileOriginX;
        if(1886822822*state.minY>-766889275*this.tileOffsetY) 
            state.minY=-897398270*tileOffsetY;
        if(-1084185477*state.maxY<375883659*this.tileOffsetY) 
            state.maxY=this.tileOffsetY*1999700415;
    }

    /**
     * A third copy of readFrom's read sequence and multipliers, with no exception wrapper.
     */
    @Override
    public void readBase(Buffer buf) {
        this.mapX=buf.readByte((byte)-24)*-477486113;
        this.mapWidth=buf.readByte((byte) 100)*1669682931;
        this.regionX=buf.readShort(639885816)*2035882515;
        this.regionOffsetX=buf.readByte((byte)-104)*100815773;
        this.regionY=buf.readShort(-1635350294)*-797471957;
        this.regionOffsetY=buf.readByte((byte) 64)*-422035811;
        this.tileOriginX=buf.readShort(1759288882)*-1240005977;
        this.tileOffsetX=buf.readByte((byte)-27)*1429160003;
        this.tileOffsetY=buf.readShort(771224514)*1700035597;
        this.tileOriginY=buf.readByte((byte)-46)*-664390821;
        this.onDecoded(1968553959);
    }

    /**
     * Same window test as containsPoint, written on one line.
     */
    @Override
    public boolean containsPointAlt(int x,int y) {
        return x>=(this.tileOffsetX*796855403<<3)+(this.tileOriginX*-1950186217<<6)&&x<=7+(this.tileOriginX*-1950186217<<6)+(this.tileOffsetX*796855403<<3)&&(y>=(this.tileOriginY*301384915<<3)+(this.tileOffsetY*-766889275<<6)&&y<=7+(this.tileOriginY*301384915<<3)+(this.tileOffsetY*-766889275<<6));
    }

    void onInit() {
    }

    // Inserts digit group separators and abbreviates large amounts with a suffix.
    final static String formatCoins(int id,short guard) {
        try {
            String text=Integer.toString(id);
            // Walks from the right and inserts ScriptHandler.listSeparator before every third
            // digit from the end; index>0 keeps a separator off the front. Example: with a comma
            // separator, 1234567 becomes 1,234,567.
            for(int index=text.length()-3;index>0;index-=3) {
                // With guard 255, any text longer than three characters throws here, while shorter
                // amounts still return.
                if(guard==255) 
                    throw new IllegalStateException();
                text=text.substring(0,index)+ScriptHandler.listSeparator+text.substring(index);
            }
            // Lengths include the separators. With a one-character separator, eight or more digits
            // take this branch: 12345678 becomes 12,345,678 (10 characters), keeps its first two
            // characters, 12, before millionsSuffix, and then repeats the full text in
            // parentheses.
            if(text.length()>9) 
            {
                if(guard==255) 
                    throw new IllegalStateException();
                return " "+ScriptHandler.colTag(65408)+text.substring(0,text.length()-8)+ScriptPrefixes.millionsSuffix+" "+ScriptHandler.openParen+text+ScriptHandler.closeParen+ScriptHandler.colorClose;
            } else if(text.length()>6) {
                if(guard==255) 
                    throw new IllegalStateException();
                return " "+ScriptHandler.colTag(16777215)+text.substring(0,text.length()-4)+ScriptPrefixes.thousandsSuffix+" "+ScriptHandler.openParen+text+ScriptHandler.closeParen+ScriptHandler.colorClose;
            } else
                return " "+ScriptHandler.colTag(16776960)+text+ScriptHandler.colorClose;
        } catch(RuntimeException e) {
            throw ColorUtils.wrapException(e,"am.iq("+')');
        }
    }
}
