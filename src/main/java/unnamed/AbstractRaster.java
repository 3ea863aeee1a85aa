package unnamed;

import net.runelite.rs.api.RSAbstractRasterProvider;

/**
 * width and height are stored encoded; getWidth and getHeight return decoded values. pixels is
 * handed out directly, not copied.
 */
public abstract class AbstractRaster implements RSAbstractRasterProvider {
	static Slot rasterSource;
	public int width;
	public int height;
	public int[] pixels;
	public final void fillPixels() {
		RenderState.restoreRaster(this.pixels, this.width * 319748183, this.height * 809652275);
	}
	/**
	 * Makes pixels the current raster, using the decoded width and height.
	 */
	public final void clearRaster(int guard) {
		try {
			RenderState.restoreRaster(this.pixels, this.width * 1221954905, this.height * 809652275);
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lm.f(" + ')');
		}
	}
	public abstract void drawHorizontalLine(int x, int y, int length);
	public abstract void drawSprite(int x, int y, int width, int height, int color);
	public abstract void drawPixel(int x, int y);
	public abstract void drawVerticalLine(int x, int y);
	public abstract void drawCornerPixel(int x, int y);
	public abstract void drawRectangle(int x, int y, int width, int height);
	public abstract void fillRectangle(int x, int y, int width, int height);
	protected AbstractRaster() {
		try {
		} catch (RuntimeException ex) {
			throw ColorUtils.wrapException(ex, "lm.<init>(" + ')');
		}
	}

	abstract public void drawAlphaRect(int x, int y, int width, int height);

	abstract public void fillAlphaRect(int x, int y, int width, int height);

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
		this.clearRaster(-997992638);
	}
}
