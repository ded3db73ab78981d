/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.events.player.world;

import net.risingworld.api.events.player.PlayerEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Quaternion;
import net.risingworld.api.utils.Vector3f;

public class PlayerPlaceConstructionEvent extends PlayerEvent {

	private final Vector3f size;
	private final Quaternion rotation;

	public PlayerPlaceConstructionEvent(Player player, Vector3f size, Quaternion rotation) {
		super(player);
		this.size = size;
		this.rotation = rotation;
	}

	public Vector3f getConstructionSize() {
		return size;
	}

	public Quaternion getConstructionRotation() {
		return rotation;
	}
}
