/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.gui;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

/**
 * An element of a player's screen. It is shown when it and every parent are visible. Colours, fonts and pivots are
 * not drawn here, so their setters keep nothing.
 */
public abstract class GuiElement {

	private final List<GuiElement> children = new ArrayList<>();
	private GuiElement parent;
	private boolean visible = true, clickable;
	private final float x, y;

	protected GuiElement(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible && (parent == null || parent.isVisible());
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void addChild(GuiElement child) {
		child.parent = this;
		children.add(child);
	}

	public GuiElement getParent() {
		return parent;
	}

	public List<GuiElement> getChildren() {
		return children;
	}

	public void setColor(int rgba) {
	}

	public void setPivot(PivotPosition pivot) {
	}

	/** Removes the element from every player. */
	public void destroy() {
		Host.current().server.getAllPlayers().forEach(player -> player.removeGuiElement(this));
	}

	/** The text a click in the console names, or null for an element without text. */
	public String getText() {
		return null;
	}

	/** How the host's "gui" line prints the element, or null for a plain container. */
	public String describe() {
		return null;
	}

	protected String place() {
		return " at " + x + "," + y + (clickable ? " clickable" : "");
	}
}
