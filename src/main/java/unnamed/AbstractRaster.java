/*
 * Holds an int pixel buffer plus a width and height stored in scaled form, and hands them to
 * RenderState.restoreRaster to make the buffer the current drawing target. Subclasses supply the
 * draw methods that put the buffer on screen at a point or over a region. getWidth and getHeight
 * read the dimensions through the same multipliers that fillPixels and clearRaster pass on, so
 * what the getters report matches what restoreRaster receives.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractRasterProvider;

public abstract class AbstractRaster implements RSAbstractRasterProvider {
	static Slot rasterSource;
	/**
	 * Stored scaled; every read here multiplies by 1221954905 before use.
	 */
	public int width;
	/**
	 * Stored scaled; every read here multiplies by 809652275 before use.
	 */
	public int height;
	public int[] pixels;
	/**
	 * Makes the same restoreRaster call as clearRaster, but lets any exception through unwrapped.
	 */
	public final void fillPixels() {
		RenderState.restoreRaster(this.pixels, this.width * 1221954905, this.height * 809652275);
	}
	/**
	 * Makes pixels the current raster, using the decoded width and height.
	 */
	public final void clearRaster(int guard) {
		try {
			RenderState.restoreRaster(this.pixels, this.width * 1221954905, this.height * 809652275);
		} catch (RuntimeException ex) {
			// Rethrown through ColorUtils.wrapException with a short tag string; the guard
			// argument is never read.
			throw ColorUtils.wrapException(ex, "lm.f(" + ')');
		}
	}
	public abstract void drawFull(int x, int y, int check);
	public abstract void drawRegion(int x, int y, int width, int height, int check);
	public abstract void drawFullAt(int x, int y);
	public abstract void drawAt(int x, int y);
	public abstract void drawWhole(int x, int y);
	public abstract void drawRegionAt(int x, int y, int width, int height);
	public abstract void drawArea(int x, int y, int width, int height);
	protected AbstractRaster() {
		try {
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lm.<init>(" + ')');
		}
	}

	abstract public void drawClip(int x, int y, int width, int height);

	abstract public void drawBounds(int x, int y, int width, int height);

	@Override
	public int[] getPixels() {
		return this.pixels;
	}

	@Override
	public int getWidth() {
		return this.width * 1221954905;
	}

	@Override
	public int getHeight() {
		return this.height * 809652275;
	}

	@Override
	public void setRaster() {
		// setRaster goes through clearRaster, so a failure inside restoreRaster comes back
		// wrapped.
		this.clearRaster(-997992638);
	}
}
