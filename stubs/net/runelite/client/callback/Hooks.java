// Stand-in for the host program's callbacks: the client posts its events here and hands over each
// frame to be drawn. This one logs the events, draws the frame as it is and counts frames.
package net.runelite.client.callback;

import java.awt.Graphics;
import java.awt.event.MouseWheelEvent;

import net.runelite.rs.api.RSRasterProvider;

public class Hooks {
	private volatile int framesDrawn;
	private volatile int scenePasses;

	/**
	 * Clears part of the client's colour buffer; the client calls it before it draws the scene.
	 */
	public static void clearColorBuffer(int x, int y, int width, int height, int color) {
		unnamed.RenderState.fillRect(x, y, width, height, color);
	}

	public void post(Class<?> eventClass, Object event) {
		System.out.println("[host] " + eventClass.getSimpleName() + ": " + event);
	}

	/**
	 * Draws the finished frame: the raster provider's image is backed by its pixels.
	 */
	public void draw(RSRasterProvider rasterProvider, Graphics graphics, int x, int y) {
		graphics.drawImage(rasterProvider.getImage(), x, y, rasterProvider.getCanvas());
		framesDrawn++;
	}

	/**
	 * Called once per scene pass, where the host would draw above overhead text; this host only
	 * counts the passes.
	 */
	public void drawAboveOverheads() {
		scenePasses++;
	}

	/**
	 * The host may consume or replace a wheel event; this one passes it on unchanged.
	 */
	public MouseWheelEvent mouseWheelMoved(MouseWheelEvent event) {
		return event;
	}

	public int getFramesDrawn() {
		return framesDrawn;
	}

	public int getScenePasses() {
		return scenePasses;
	}
}
