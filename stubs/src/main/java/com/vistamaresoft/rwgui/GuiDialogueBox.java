/* Stand-in of the RWGui library, written for this project's calls; not the library's own code. */
package com.vistamaresoft.rwgui;

import net.risingworld.api.Plugin;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.gui.PlayerGuiElementClickEvent;
import net.risingworld.api.gui.GuiLabel;
import net.risingworld.api.objects.Player;
import standin.Host;

/** A dialogue box with its title, a close button "X" and its children. */
public class GuiDialogueBox extends GuiLayout implements Listener {

	protected Plugin plugin;
	private RWGui.RWGuiCallback callback;
	private final GuiLabel closeButton = new GuiLabel("X", 1f, 1f, true);

	public GuiDialogueBox(Plugin plugin, String title, int type, RWGui.RWGuiCallback callback) {
		this.plugin = plugin;
		this.callback = callback;
		addChild(new GuiLabel(title, 0.5f, 1f, true));
		closeButton.setClickable(true);
		addChild(closeButton);
	}

	public void setCallback(RWGui.RWGuiCallback callback) {
		this.callback = callback;
	}

	public void setAlpha(float alpha) {
	}

	/** Adds the box to the player, shows the cursor and registers the box as a listener of its plug-in. */
	public void show(Player player) {
		player.addGuiElement(this);
		player.setMouseCursorVisible(true);
		plugin.registerEventListener(this);
	}

	public void close(Player player) {
		player.removeGuiElement(this);
		Host.current().unregister(this);
	}

	@EventMethod
	public void onGuiElementClick(PlayerGuiElementClickEvent event) {
		Player player = event.getPlayer();
		if (event.getGuiElement() == closeButton) {
			close(player);
			callback.onCall(player, -1, null);
			return;
		}
		Object[] target = target(event.getGuiElement());
		if (target != null) {
			callback.onCall(player, (int) target[0], target[1]);
		}
	}
}
