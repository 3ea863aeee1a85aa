/*
 * Renders an int pixel array onto an AWT component through a BufferedImage that wraps the same
 * array, so pixels written into the array appear the next time the image is drawn. The constructor
 * builds the array and image, binds the target component, and then lets init replace the image
 * when the owner reports GPU mode. The region methods clip to a rectangle and blit the whole image
 * at the origin. The other draw methods hand the component's Graphics to the owner's draw callback
 * instead. Every draw method reads the canvas field, so a component must be attached first.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.nio.IntBuffer;
import java.util.Hashtable;

import net.runelite.rs.api.RSRasterProvider;

public final class CanvasRaster extends AbstractRaster implements RSRasterProvider {

    /**
     * Component whose Graphics every draw method uses; attachCanvas or any of the three other
     * setters replaces it.
     */
    Component canvas;

    public IntBuffer buffer;

    Image image;

    CanvasRaster(int width, int height, Component component) {
        try {
            this.width = width * 755493609;
            this.height = height * 1809918715;
            // One int per pixel plus one spare entry. The DataBufferInt below wraps this array
            // rather than copying it, so the raster and the image share this storage.
            this.pixels = new int[height * width + 1];
            DataBufferInt dataBuffer = new DataBufferInt(this.pixels, this.pixels.length);
            // Packed RGB with red in bits 16-23, green in 8-15 and blue in 0-7, and no alpha mask,
            // so the top byte of each pixel is ignored when drawn.
            ColorModel model = new DirectColorModel(32, 16711680, '\uff00', 255);
            WritableRaster raster = Raster.createWritableRaster(model.createCompatibleSampleModel(1221954905 * this.width, this.height * 809652275), dataBuffer, null);
            this.image = new BufferedImage(model, raster, false, new Hashtable());
            // The component has to be set before any draw call, since every draw path reads the
            // canvas field.
            this.attachCanvas(component, 2087615075);
            this.clearRaster(-997992638);
            // Runs last so that, in GPU mode, it swaps the image built above for one with alpha.
            this.init(width, height, component);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bx.<init>(" + ')');
        }
    }

    @Override
    public final void drawRegion(int x, int y, int w, int h, int check) {
        try {
            this.drawClipped(this.canvas.getGraphics(), x, y, w, h, 1517141753);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bx.v(" + ')');
        }
    }

    @Override
    public final void drawFull(int x, int y, int check) {
        try {
            this.fireDrawCallback(this.canvas.getGraphics(), x, y, (byte) 111);
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bx.n(" + ')');
        }
    }

    /**
     * The original clip is saved and restored so the Graphics is left as it was. Any Exception
     * asks the component to repaint instead of propagating, including the NullPointerException
     * raised when getGraphics returned null for a component that is not displayable.
     */
    final void drawClipped(Graphics graphics, int x, int y, int w, int h, int check) {
        try {
            try {
                Shape clip = graphics.getClip();
                graphics.clipRect(x, y, w, h);
                // The full image is drawn at the origin, but only the part inside the rectangle
                // reaches the component; with x 10, y 20, w 100 and h 50, only pixels 10-109
                // across and 20-69 down are updated.
                graphics.drawImage(this.image, 0, 0, this.canvas);
                graphics.setClip(clip);
            } catch (Exception ex) {
                this.canvas.repaint();
            }

        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bx.r(" + ')');
        }
    }

    /**
     * Passes the component's Graphics and the position to the owner's callbacks, which decide how
     * the frame reaches the screen; no drawing happens here.
     */
    final void fireDrawCallback(Graphics graphics, int x, int y, byte check) {
        HintRenderer.owner.getCallbacks().draw((RSRasterProvider) this, graphics, x, y);
    }


    @Override
    public final void drawFullAt(int x, int y) {
        this.fireDrawCallback(this.canvas.getGraphics(), x, y, (byte) 122);
    }

    /**
     * Same clip, draw and restore sequence as drawClipped, without the RuntimeException wrapping.
     */
    final void paintClipped(Graphics graphics, int x, int y, int w, int h) {
        try {
            Shape clip = graphics.getClip();
            graphics.clipRect(x, y, w, h);
            graphics.drawImage(this.image, 0, 0, this.canvas);
            graphics.setClip(clip);
        } catch (Exception ex) {
            this.canvas.repaint();
        }

    }

    final void setCanvas(Component canvas) {
        this.canvas = canvas;
    }

    final void setParentCanvas(Component canvas) {
        this.canvas = canvas;
    }

    @Override
    public final void drawAt(int x, int y) {
        this.fireDrawCallback(this.canvas.getGraphics(), x, y, (byte) 97);
    }

    @Override
    public final void drawWhole(int x, int y) {
        this.fireDrawCallback(this.canvas.getGraphics(), x, y, (byte) 60);
    }

    final void setHostCanvas(Component canvas) {
        this.canvas = canvas;
    }

    @Override
    public final void drawRegionAt(int x, int y, int w, int h) {
        this.drawClipped(this.canvas.getGraphics(), x, y, w, h, -39334603);
    }

    final void paintClippedAlt(Graphics graphics, int x, int y, int w, int h) {
        try {
            Shape clip = graphics.getClip();
            graphics.clipRect(x, y, w, h);
            graphics.drawImage(this.image, 0, 0, this.canvas);
            graphics.setClip(clip);
        } catch (Exception ex) {
            this.canvas.repaint();
        }

    }

    @Override
    public final void drawArea(int x, int y, int w, int h) {
        this.drawClipped(this.canvas.getGraphics(), x, y, w, h, 1356242467);
    }

    final void attachCanvas(Component canvas, int check) {
        try {
            this.canvas = canvas;
        } catch (RuntimeException ex) {
            throw ColorUtils.wrapException(ex, "bx.z(" + ')');
        }
    }

    final void paintClippedSafe(Graphics graphics, int x, int y, int w, int h) {
        try {
            Shape clip = graphics.getClip();
            graphics.clipRect(x, y, w, h);
            graphics.drawImage(this.image, 0, 0, this.canvas);
            graphics.setClip(clip);
        } catch (Exception ex) {
            this.canvas.repaint();
        }

    }

    @Override
    public final void drawClip(int x, int y, int w, int h) {
        this.drawClipped(this.canvas.getGraphics(), x, y, w, h, 744808491);
    }

    @Override
    public final void drawBounds(int x, int y, int w, int h) {
        this.drawClipped(this.canvas.getGraphics(), x, y, w, h, 2027885174);
    }

    /**
     * Only in GPU mode, rebuilds the image over the getPixels array with a premultiplied sRGB
     * model whose top byte is alpha, so pixel values carry transparency. In other modes the opaque
     * image from the constructor stays.
     */
    public void init(int width, int height, Component component) {
        if (!HintRenderer.owner.isGpu()) {
            return;
        }

        int[] pixels = this.getPixels();
        DataBufferInt dataBuffer = new DataBufferInt(pixels, pixels.length);
        // 1000 is ColorSpace.CS_sRGB and 3 is DataBuffer.TYPE_INT.
        DirectColorModel model = new DirectColorModel(ColorSpace.getInstance(1000), 32, 16711680, '\uff00', 255, -16777216, true, 3);
        WritableRaster raster = Raster.createWritableRaster(model.createCompatibleSampleModel(width, height), dataBuffer, null);
        this.setImage(new BufferedImage(model, raster, true, new Hashtable()));
    }

    @Override
    public Component getCanvas() {
        return canvas;
    }

    @Override
    public void setImage(Image image) {
        this.image = image;
    }

    @Override
    public Image getImage() {
        return image;
    }
}
