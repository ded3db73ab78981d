/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.database;

import java.sql.Connection;

/** The world's own database, with the tables Player (ID, UID, Name) and Chests (ID, PlayerID). */
public class WorldDatabase extends Database {

	public WorldDatabase(Connection connection) {
		super(connection);
	}
}
