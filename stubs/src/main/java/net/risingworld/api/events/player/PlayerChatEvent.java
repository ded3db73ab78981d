/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerChatEvent extends PlayerEvent {

	private final String message;

	public PlayerChatEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getChatMessage() {
		return message;
	}

	public String getPlayerChatName() {
		return getPlayer().getName();
	}
}
