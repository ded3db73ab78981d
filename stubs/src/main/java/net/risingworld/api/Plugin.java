/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api;

import java.io.File;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;

import net.risingworld.api.database.Database;
import net.risingworld.api.database.WorldDatabase;
import net.risingworld.api.events.Listener;
import standin.Host;

/** A plug-in's main class. The host sets its plugin.yml entries and folder before the constructor runs. */
public abstract class Plugin {

	private final Host host = Host.current();
	private final Map<String, String> description = host.loadingDescription();
	private final String path = host.loadingPath();

	public abstract void onEnable();

	public abstract void onDisable();

	public Server getServer() {
		return host.server;
	}

	public World getWorld() {
		return host.world;
	}

	/** A key of plugin.yml: name, main, version, author or description. */
	public String getDescription(String key) {
		return description.get(key);
	}

	/** The plug-in's folder, <server>/plugins/<name>. */
	public String getPath() {
		return path;
	}

	public void registerEventListener(Listener listener) {
		host.register(listener);
	}

	/** Opens (and creates) an SQLite database, making the missing parent folders. */
	public Database getSQLiteConnection(String file) {
		new File(file).getAbsoluteFile().getParentFile().mkdirs();
		try {
			return new Database(DriverManager.getConnection("jdbc:sqlite:" + file));
		} catch (SQLException ex) {
			throw new IllegalStateException(ex);
		}
	}

	public WorldDatabase getWorldDatabase() {
		return host.worldDatabase();
	}
}
