/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.worldelements;

import net.risingworld.api.utils.Vector3f;
import standin.Host;

/** Something drawn into a player's world. Visibility range and billboard settings are not drawn here. */
public abstract class WorldElement {

	private final int id = Host.current().next("worldelement");
	protected Vector3f position;

	public int getID() {
		return id;
	}

	public void setAlwaysVisible(boolean always) {
	}

	public void setVisibleRange(int chunks) {
	}

	/** Removes the element from every player. */
	public void destroy() {
		Host.current().server.getAllPlayers().forEach(player -> player.removeWorldElement(this));
	}

	/** How the host's "gui" line prints the element. */
	public abstract String describe();
}
