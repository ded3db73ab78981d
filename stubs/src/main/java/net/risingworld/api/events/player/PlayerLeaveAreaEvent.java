/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;

public class PlayerLeaveAreaEvent extends PlayerEvent {

	private final Area area;

	public PlayerLeaveAreaEvent(Player player, Area area) {
		super(player);
		this.area = area;
	}

	public Area getArea() {
		return area;
	}
}
