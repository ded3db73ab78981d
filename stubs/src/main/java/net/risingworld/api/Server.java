/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;

public class Server {

	private final String name;
	private final List<Player> players = new ArrayList<>();
	private final List<Area> areas = new ArrayList<>();

	public Server(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The connected player of that name, or null. */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	/** A copy of the connected players, in the order they connected. */
	public Collection<Player> getAllPlayers() {
		return new ArrayList<>(players);
	}

	/** Used by the host when a player connects or leaves. */
	public void setConnected(Player player, boolean connected) {
		players.remove(player);
		if (connected) {
			players.add(player);
		}
	}

	public void addArea(Area area) {
		areas.add(area);
	}

	public void removeArea(Area area) {
		areas.remove(area);
	}

	/** The added areas, in the order they were added. */
	public Collection<Area> getAllAreas() {
		return new ArrayList<>(areas);
	}
}
