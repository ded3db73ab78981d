/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** An SQLite database opened through sqlite-jdbc. */
public class Database {

	private final Connection connection;

	public Database(Connection connection) {
		this.connection = connection;
	}

	/** Runs a statement; an error is printed. */
	public void execute(String sql) {
		try (Statement statement = connection.createStatement()) {
			statement.execute(sql);
		} catch (SQLException ex) {
			System.err.println("[Database] " + ex.getMessage() + ": " + sql);
		}
	}

	/** The result of a fresh statement, which closes with the result. */
	public ResultSet executeQuery(String sql) throws SQLException {
		Statement statement = connection.createStatement();
		statement.closeOnCompletion();
		return statement.executeQuery(sql);
	}

	public Connection getConnection() {
		return connection;
	}

	public void close() {
		try {
			connection.close();
		} catch (SQLException ex) {
			System.err.println("[Database] " + ex.getMessage());
		}
	}
}
