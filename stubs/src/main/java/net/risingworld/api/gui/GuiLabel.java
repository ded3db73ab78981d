/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.gui;

public class GuiLabel extends GuiElement {

	private String text;

	public GuiLabel(String text, float x, float y, boolean relative) {
		super(x, y);
		this.text = text;
	}

	public GuiLabel(float x, float y, boolean relative) {
		this("", x, y, relative);
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String getText() {
		return text;
	}

	public void setFontSize(int size) {
	}

	public void setFontColor(int rgba) {
	}

	public void setFont(Font font) {
	}

	public void setBorderColor(int rgba) {
	}

	public void setBorderThickness(float thickness, boolean relative) {
	}

	public void setColorCodesEnabled(boolean enabled) {
	}

	public void refresh() {
	}

	@Override
	public String describe() {
		return "label \"" + text.trim() + "\"" + place();
	}
}
