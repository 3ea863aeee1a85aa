// Stand-in for the host program's API: only the members the client's classes implement or call.
package net.runelite.rs.api;

import java.awt.Component;
import java.awt.Image;

public interface RSRasterProvider extends RSAbstractRasterProvider {
	Component getCanvas();
	void setImage(Image image);
	Image getImage();
}
