/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.events.player;

import net.risingworld.api.objects.Player;

public class PlayerDamageEvent extends PlayerEvent {

	public enum Cause {
		FallDamage
	}

	private final Cause cause;

	public PlayerDamageEvent(Player player, Cause cause) {
		super(player);
		this.cause = cause;
	}

	public Cause getCause() {
		return cause;
	}
}
