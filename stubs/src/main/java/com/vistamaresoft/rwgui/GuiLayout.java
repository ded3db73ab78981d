/* Stand-in of the RWGui library, written for this project's calls; not the library's own code. */
package com.vistamaresoft.rwgui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.risingworld.api.gui.GuiElement;

/** A container of elements; an element added with an id is clickable and its click goes to the box's callback. */
public class GuiLayout extends GuiElement {

	private final Map<GuiElement, Object[]> targets = new HashMap<>();
	private final List<GuiLayout> layouts = new ArrayList<>();

	public GuiLayout() {
		super(0, 0);
	}

	public GuiLayout addNewLayoutChild(int type, int flags) {
		GuiLayout layout = new GuiLayout();
		addChild(layout);
		layouts.add(layout);
		return layout;
	}

	public void addChild(GuiElement element, int id, Object data) {
		addChild(element);
		element.setClickable(true);
		targets.put(element, new Object[] { id, data });
	}

	/** The id and data the element was added with, here or in a nested layout; null if none. */
	Object[] target(GuiElement element) {
		Object[] target = targets.get(element);
		for (int n = 0; target == null && n < layouts.size(); n++) {
			target = layouts.get(n).target(element);
		}
		return target;
	}
}
