package unnamed;

/**
 * Draws the scroll bars of scrolled interface components.
 */
public class Scrollbars {

	/**
	 * Draws a bar 16 pixels wide at x, y, height pixels tall, for content scrollHeight tall
	 * scrolled by scrollY: an arrow box at each end and between them the track with its thumb,
	 * sized and placed as MapLoader.handleDragInput reads them.
	 */
	static void drawScrollbar(int x, int y, int scrollY, int height, int scrollHeight, int guard) {
		// The track is what remains between the two 16-pixel arrow boxes: a 100-pixel bar leaves
		// 68.
		int track = height - 32;
		RenderState.fillRect(x, y, 16, 16, 0x4d4233);
		RenderState.drawRect(x, y, 16, 16, 0x000000);
		RenderState.fillRect(x, y + height - 16, 16, 16, 0x4d4233);
		RenderState.drawRect(x, y + height - 16, 16, 16, 0x000000);
		// Each row is 2 * row + 2 pixels wide, centred on x + 8. The top arrow widens downwards
		// from 2 to 8 pixels, so it points up; the bottom one widens upwards, so it points down.
		for (int row = 0; row < 4; ++row) {
			RenderState.drawHLine(x + 8 - row - 1, y + 6 + row, 2 * row + 2, 0xbfb49b);
			RenderState.drawHLine(x + 8 - row - 1, y + height - 7 - row, 2 * row + 2, 0xbfb49b);
		}
		RenderState.fillRect(x, y + 16, 16, track, 0x23201b);
		// The thumb takes the visible share of the track, at least 8 pixels. Height 100 over
		// content 400 gives 100 * 68 / 400 = 17.
		int thumb = height * track / scrollHeight;
		if (thumb < 8) {
			thumb = 8;
		}
		// scrollHeight must exceed height, or this divides by zero. Scrolled to the end, scrollY
		// is scrollHeight - height and the thumb sits at track - thumb.
		int thumbY = (track - thumb) * scrollY / (scrollHeight - height);
		RenderState.fillRect(x, y + 16 + thumbY, 16, thumb, 0x4d4233);
		RenderState.drawVLine(x, y + 16 + thumbY, thumb, 0x766654);
		RenderState.drawHLine(x, y + 16 + thumbY, 16, 0x766654);
		RenderState.drawVLine(x + 15, y + 16 + thumbY, thumb, 0x332d25);
		RenderState.drawHLine(x, y + 15 + thumbY + thumb, 16, 0x332d25);
	}
}
