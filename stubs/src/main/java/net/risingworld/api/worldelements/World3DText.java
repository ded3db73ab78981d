/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.worldelements;

import net.risingworld.api.gui.Font;
import net.risingworld.api.utils.Vector3f;

public class World3DText extends WorldElement {

	private final String text;

	public World3DText(String text) {
		this.text = text;
	}

	public void setPosition(Vector3f position) {
		this.position = position;
	}

	public void setFontsize(int size) {
	}

	public void setFont(Font font) {
	}

	public void setFontColor(int rgba) {
	}

	public void setBackgroundColor(int rgba) {
	}

	public void setBillboard(boolean billboard) {
	}

	@Override
	public String describe() {
		return "text \"" + text.replace("\n", " ") + "\" at " + position;
	}
}
