/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.gui;

import net.risingworld.api.utils.ImageInformation;

public class GuiImage extends GuiElement {

	private final ImageInformation image;

	public GuiImage(ImageInformation image, float x, float y, boolean relative, float width, float height,
			boolean relativeSize) {
		// Unlike the game, this ignores size and relative flags.
		super(x, y);
		this.image = image;
	}

	@Override
	public String describe() {
		String name = image.getFilename();
		return "image " + name.substring(name.replace('\\', '/').lastIndexOf('/') + 1) + place();
	}
}
