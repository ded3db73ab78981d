/*
 * Rising World server plugin that stores no-fly areas in a per-world SQLite database, registers
 * them with the server, draws them for players as framed world areas with labels, and decides
 * whether a player flying inside one has to be stopped. onEnable loads config.txt into the
 * Properties held in p, opens the database, creates the tables, re-adds every stored area and
 * writes the ID the server gives it into srvID, then loads texts and HUD icons. Every later lookup
 * joins a server Area to its row through that srvID. One permission test (a config switch equal to
 * "true" plus the matching row flag) drives frame color, text color, the cancel decision and the
 * HUD icon. Player messages come from nfaText arrays indexed by the player's sLang attribute.
 */
package de.melririo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Properties;

import net.risingworld.api.Plugin;
import net.risingworld.api.Server;
import net.risingworld.api.Timer;
import net.risingworld.api.World;
import net.risingworld.api.database.Database;
import net.risingworld.api.gui.Font;
import net.risingworld.api.gui.GuiImage;
import net.risingworld.api.gui.GuiLabel;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;
import net.risingworld.api.utils.ImageInformation;
import net.risingworld.api.utils.KeyInput;
import net.risingworld.api.utils.Utils;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.worldelements.World3DText;
import net.risingworld.api.worldelements.WorldArea;

public class Noflyarea extends Plugin {

	/**
	 * Set to this in onEnable and used for log prefixes and in getServerArea.
	 */
	public Plugin plugin;
	public Server server;
	public World world;

	/**
	 * Opened in onEnable from the sSQLite path and closed in onDisable; all queries go through it,
	 * directly or via getSqlConnection.
	 */
	public Database sqlite;
	public String sSQLite;

	public nfaText text;
	public nfaConfig config;

	/**
	 * Icon images loaded from the plugin resources in onEnable; they stay null until then.
	 */
	ImageInformation SuperMannA = null;
	ImageInformation SuperMannO = null;
	ImageInformation SuperMannU = null;
	ImageInformation SuperMannN = null;
	/**
	 * HUD icons that share four images: the plain set sits at x 0.686 and the creative set at x
	 * 0.603, all at y 0.9 with size 96x96. showStateGUI keeps at most one of the eight on screen
	 * by removing the other seven before it adds one.
	 */
	GuiImage symNoFly = null;
	GuiImage symAdFly = null;
	GuiImage symOwFly = null;
	GuiImage symUsFly = null;
	GuiImage symCreativNoFly = null;
	GuiImage symCreativAdFly = null;
	GuiImage symCreativOwFly = null;
	GuiImage symCreativUsFly = null;

	/**
	 * Player attribute keys, prefixed with the plugin name in onEnable. The attribute under sLang
	 * is read with an (int) cast as an index into nfaText arrays, so it must hold an Integer
	 * before any message method runs.
	 */
	public String sGUIKey = "";
	public String sGUIlevl = "";
	public String sInArea = "";
	public String sLastPos = "";
	public String sLang = "";

	String sIsFly = "";
	String sLastArea = "";
	int iLastAreaDafault = -1;
	String sIsChkPos = "";

	/**
	 * Refers to the same Properties object as config.p, so loading into p fills the config object
	 * as well. showArea, cancelArea and showStateGUI read the AdminFly, OwnerFly and UserFly keys
	 * from it.
	 */
	Properties p;

	/**
	 * Passed by Flugverbot as the number of seconds the lock screen stays up; fadeOutArea starts
	 * its steps 0.05 s after it.
	 */
	public float timer = 2.25f;
	public int borderColor = 0x00FFC0;
	public int fontColor = 0xC0FFC0;
	public int fontSize = 28;
	public Font fontType = Font.Console;
	public float borderThickness = 1.5f;

	/**
	 * Order matters: attribute keys and config come first, the database is opened before initDB,
	 * initDB creates Areas before initSRV reads it, and the images are loaded last.
	 */
	public void onEnable() {
		
		plugin = this;

		server = getServer();
		
		world = getWorld();

		// Built from the plugin name so that attributes set by this plugin do not clash with those
		// of other plugins.
		sGUIKey = getDescription("name") + "-GUIKey";
		sGUIlevl = getDescription("name") + "-GUIlevl";
		sInArea = getDescription("name") + "-InArea";
		sLastPos = getDescription("name") + "-LastPos";
		sLang = getDescription("name") + "-sLang";
		sIsFly = getDescription("name") + "-IsFly";
		sLastArea = getDescription("name") + "-LastArea";
		sIsChkPos = getDescription("name") + "-IsChkPos";

		File pfile = new File(getPath() + "/config.txt");
		// config.txt values
		config = new nfaConfig(this);
		// Shares the config's Properties, so the load below fills what nfaConfig holds.
		p = config.p;
		// With no config.txt the file is not read; CreateConfig is called instead.
		if (pfile.exists()) {
			try {
				// try-with-resources closes the stream; a read error is only logged, and p keeps
				// whatever it held before the load.
				try (FileInputStream in = new FileInputStream(getPath() + "/config.txt")) { p.load(in); }
				System.out.println("[" + getDescription("name") + "] CONFIG loaded...");
			} catch (FileNotFoundException ex) {
				System.err.println(
						"[" + getDescription("name") + "] " + getDescription("version") + " - FILE-ERR " + ex.getMessage());
			} catch (IOException ex) {
				System.err
						.println("[" + getDescription("name") + "] " + getDescription("version") + " - IO-ERR " + ex.getMessage());
			}
		} else {
			System.err.println("[" + getDescription("name") + "] KEINE CONFIG GEFUNDEN!");
			config.CreateConfig();
		}

		System.out.println("[" + getDescription("name") + "] " + getDescription("version") + " - Enabled");

		registerEventListener(new NoflyareaListener(this));

		registerEventListener(new NoflyareaListenerCommand(this));

		// Create SQLite database
		sSQLite = getPath() + "/database/" + getDescription("name") + "-" + world.getName() + ".db";
		// One database file per world name under the plugin's database folder.
		sqlite = getSQLiteConnection(sSQLite);
		// Must run before initSRV, which selects from Areas.
		initDB();

		initSRV();

		// Init Language
		text = new nfaText(this);
		// Loads the localized texts that the message methods index by sLang.
		text.INI();

		SuperMannN = new ImageInformation(plugin, "/resources/SuperMannN.png");
		SuperMannA = new ImageInformation(plugin, "/resources/SuperMannA.png");
		SuperMannO = new ImageInformation(plugin, "/resources/SuperMannO.png");
		SuperMannU = new ImageInformation(plugin, "/resources/SuperMannU.png");
		// The creative variant of each icon uses the same image as the plain one and differs only
		// in its x position.
		symNoFly = new GuiImage(SuperMannN, 0.686f, 0.9f, true, 96, 96, false);
		symCreativNoFly = new GuiImage(SuperMannN, 0.603f, 0.9f, true, 96, 96, false);
		symAdFly = new GuiImage(SuperMannA, 0.686f, 0.9f, true, 96, 96, false);
		symCreativAdFly = new GuiImage(SuperMannA, 0.603f, 0.9f, true, 96, 96, false);
		symOwFly = new GuiImage(SuperMannO, 0.686f, 0.9f, true, 96, 96, false);
		symCreativOwFly = new GuiImage(SuperMannO, 0.603f, 0.9f, true, 96, 96, false);
		symUsFly = new GuiImage(SuperMannU, 0.686f, 0.9f, true, 96, 96, false);
		symCreativUsFly = new GuiImage(SuperMannU, 0.603f, 0.9f, true, 96, 96, false);

	}

	@Override
	public void onDisable() {
		// Closes the database opened in onEnable.
		sqlite.close();
		System.out.println("[" + getDescription("name") + "] Disable");

	}

	/**
	 * IF NOT EXISTS lets the plugin restart without touching data already stored. Areas keeps
	 * chunk, block and global corners, but getAreaSelect fills only the global ones, which are the
	 * ones chkPosInDB and initSRV read.
	 */
	public void initDB() {

		// srvID is the server's runtime ID for the area; initSRV rewrites it on every start. Prio
		// selects the winner when areas overlap (lowest wins in chkPosInDB).
		sqlite.execute(
				"CREATE TABLE IF NOT EXISTS 'Areas' ("
				+ "'idArea' INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "'AreaName' VARCHAR(64), "
				+ "'Eigentümer' VARCHAR(64), "
				+ "'srvID' INTEGER, "

				+ "'StartChunkposX' INTEGER, "
				+ "'StartChunkposY' INTEGER, "
				+ "'StartChunkposZ' INTEGER, "

				+ "'StartBlockposX' INTEGER, "
				+ "'StartBlockposY' INTEGER, "
				+ "'StartBlockposZ' INTEGER, "

				+ "'GlobalStartposX' FLOAT, "
				+ "'GlobalStartposY' FLOAT, "
				+ "'GlobalStartposZ' FLOAT, "

				+ "'EndChunkposX' INTEGER, "
				+ "'EndChunkposY' INTEGER, "
				+ "'EndChunkposZ' INTEGER, "

				+ "'EndBlockposX' INTEGER, "
				+ "'EndBlockposY' INTEGER, "
				+ "'EndBlockposZ' INTEGER, "

				+ "'GlobalEndposX' FLOAT, "
				+ "'GlobalEndposY' FLOAT, "
				+ "'GlobalEndposZ' FLOAT, "

				+ "'OwenerFly' BOOLEAN, "
				+ "'AdminFly' BOOLEAN, "
				+ "'UserFly' BOOLEAN, "

				+ "'Prio' INTEGER "
				+ ")");

		// One row per player and area that the player has chosen to see. worldAreaID and
		// worldTextID store the IDs of the world elements drawn for that player; showArea redraws
		// and updates the row when worldAreaID is -1.
		sqlite.execute("CREATE TABLE IF NOT EXISTS 'VisibleArea' ("
				+ "'idVisible' INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "'idAreaV' INTEGER, "
				+ "'Player' VARCHAR(64), "
				+ "'worldAreaID' INTEGER, "
				+ "'worldTextID' INTEGER, "
				+ "FOREIGN KEY(idAreaV) REFERENCES Areas(idArea)"+")");

		// Player, Gruppe and the two link tables below refer to one another through foreign keys
		// on their id columns.
		sqlite.execute("CREATE TABLE IF NOT EXISTS 'Player' ("
				+ "'idPlayer' INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "'Name' VARCHAR(64), "
				+ "'PlayerFly' BOOLEAN "+")");

		sqlite.execute(
				"CREATE TABLE IF NOT EXISTS 'Gruppe' ("
				+ "'idGruppe' INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "'Name' VARCHAR(64), "
				+ "'GruppeFly' BOOLEAN "+")");

		sqlite.execute("CREATE TABLE IF NOT EXISTS 'PlayerGruppe' ("
				+ "'idPG' INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "'idPlayerPG' INTEGER, "
				+ "'idGruppePG' INTEGER, "
				+ "FOREIGN KEY(idPlayerPG) REFERENCES Player(idPlayer),"
				+ " FOREIGN KEY(idGruppePG)  REFERENCES Gruppe(idGruppe) "+")");

		// Links a player to an area with its own Fly flag and two integer permission columns.
		sqlite.execute("CREATE TABLE IF NOT EXISTS 'PlayerAreas' ("
				+ "'idPA' INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "'idAreaPG' INTEGER, "
				+ "'idPlayerPG' INTEGER, "
				+ "'Fly' BOOLEAN, "
				+ "'authorization' INTEGER, "
				+ "'permission' INTEGER, "
				+ "FOREIGN KEY(idAreaPG) REFERENCES Areas(idArea)," + "FOREIGN KEY(idPlayerPG) REFERENCES Player(idPlayer)"
				+ ")");
	}

	/**
	 * Runs once per start, because server area IDs are handed out at runtime and a srvID from an
	 * earlier run no longer matches.
	 */
	private void initSRV() {

		// Re-register all stored areas on the server and remember the new server IDs
		int[] sID = new int[0];
		// Parallel arrays in which position n pairs a row's idArea with the new server ID. With
		// rows 3 and 7 registered as server areas 1 and 2, sID is {3,7}, nID is {1,2}, and two
		// UPDATEs follow.
		int[] nID = new int[0];

		try (ResultSet result = sqlite.executeQuery("SELECT * FROM 'Areas'")) {
			while (result.next()) {
				int id = result.getInt("idArea");
				String name = result.getString("AreaName");
				float GlobalStartposX = result.getFloat("GlobalStartposX");
				float GlobalStartposY = result.getFloat("GlobalStartposY");
				float GlobalStartposZ = result.getFloat("GlobalStartposZ");
				float GlobalEndposX = result.getFloat("GlobalEndposX");
				float GlobalEndposY = result.getFloat("GlobalEndposY");
				float GlobalEndposZ = result.getFloat("GlobalEndposZ");

				Vector3f Start = new Vector3f(GlobalStartposX, GlobalStartposY, GlobalStartposZ);
				Vector3f End = new Vector3f(GlobalEndposX, GlobalEndposY, GlobalEndposZ);
				// Rebuilt only from the stored global corners.
				Area area = new Area(Start, End);
				// getID is read after addArea so that the ID is the one the server handed out.
				this.getServer().addArea(area);

				System.out.println("[" + getDescription("name") + "] SrvAreaCound[" + getServer().getAllAreas().toArray().length
						+ "-" + area.getID() + "]: " + name);
				sID = nfaUtils.addElement(sID, id);
				nID = nfaUtils.addElement(nID, area.getID());

			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {

			// Store the new server IDs
			Connection con = this.getSqlConnection();
			// Runs in finally, so the pairs gathered before a read failure are still written back.
			for (int n = 0; n < sID.length; n++) {

				try {

					PreparedStatement prep = con.prepareStatement(
							"UPDATE 'Areas' SET srvID = " + nID[n] + " " + "WHERE idArea = " + sID[n]);
					prep.executeUpdate();
					prep.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}

	}

	/**
	 * The Database wrapper's JDBC connection, used when a PreparedStatement is needed.
	 */
	public Connection getSqlConnection() {
		return sqlite.getConnection();
	}

	/**
	 * Runs asynchronously once the selection tool delivers its result. Every exit path turns the
	 * tool off and unregisters KEY_RETURN, the key that triggers this call.
	 */
	public void getAreaSelect(Player player, String areaName) {

		// The callback runs when the selection tool delivers its result, not during this call.
		player.getAreaSelectionData((selectedArea) -> {

			// A null selection ends with the tool off and the key unregistered, and nothing is
			// stored.
			if (selectedArea == null) {

				player.sendTextMessage(nfaText.msgPlayer.getAreaSelect_NULL[(int) player.getAttribute(sLang)]);
				player.disableAreaSelectionTool();
				player.unregisterKeys(new int[] { KeyInput.KEY_RETURN });
				return;
			} else {

				// Orders the corners so that start holds the lower values; chkPosInDB tests start
				// <= position <= end and needs this order.
				selectedArea.rearrange();

				Vector3f GlobalStartPos = Utils.ChunkUtils.getGlobalPosition(selectedArea.getStartChunkPosition(),
						selectedArea.getStartBlockPosition());

				Vector3f GlobalEndPos = Utils.ChunkUtils.getGlobalPosition(selectedArea.getEndChunkPosition(),
						selectedArea.getEndBlockPosition());

				// Logs the count the server will have once this area is added.
				System.out.println("[" + getDescription("name") + "] SrvAreaCound: "+(server.getAllAreas().toArray().length + 1) + " ID[" + selectedArea.getID() + "]");

				Connection connection = this.getSqlConnection();
				// Only the global corners, owner, name, priority and AdminFly are written; the
				// chunk, block, OwenerFly and UserFly columns stay unset.
				try (PreparedStatement prep = connection
						.prepareStatement("INSERT INTO 'Areas' (" + "'AreaName', "
								+ "'Eigentümer', " + "'srvID', " + "'Prio', "

								+ "'GlobalStartposX', " + "'GlobalStartposY', " + "'GlobalStartposZ', "

								+ "'GlobalEndposX', " + "'GlobalEndposY', " + "'GlobalEndposZ', " + "'AdminFly'"

								+ ")" + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)")) {

					prep.setString(1, areaName);
					prep.setString(2, player.getName());
					// The area is added to the server first, so srvID holds the ID the server gave it.
					this.server.addArea(selectedArea);
					prep.setInt(3, selectedArea.getID());
					// Priority 10 for every new area; chkPosInDB prefers the lowest value among
					// the areas that contain a point.
					prep.setInt(4, 10);

					prep.setFloat(5, GlobalStartPos.x);
					prep.setFloat(6, GlobalStartPos.y);
					prep.setFloat(7, GlobalStartPos.z);

					prep.setFloat(8, GlobalEndPos.x);
					prep.setFloat(9, GlobalEndPos.y);
					prep.setFloat(10, GlobalEndPos.z);

					// Default Admin only enable
					prep.setBoolean(11, true);

					prep.executeUpdate();

					// The message gets the area name and the server ID just assigned.
					player.sendTextMessage(String.format(nfaText.msgPlayer.getAreaSelect[(int) player.getAttribute(sLang)],
							areaName, selectedArea.getID()));
					// Goes through the three-argument overload with erstellen true, so the creator
					// gets a VisibleArea row and sees the new frame.
					showArea(player, selectedArea);

				} catch (SQLException ex) {
					// A failed insert leaves neither a row nor a server area.
					this.server.removeArea(selectedArea);
					ex.printStackTrace();
				} finally {
					// Runs on success and failure alike, so the tool and the key never stay active
					// after a selection.
					player.disableAreaSelectionTool();
					player.unregisterKeys(new int[] { KeyInput.KEY_RETURN });
				}
			}
		});
	}

	/**
	 * Linear search of the server's areas by ID. If none matches, nID stays 0 and the first area
	 * in the collection is returned; an empty collection makes are[0] throw.
	 */
	Area getServerArea(int ID) {

		Area ar = null;
		int nID = 0;
		Collection<Area> area = plugin.getServer().getAllAreas();
		Object[] are = area.toArray();
		for (int n = 0; n < are.length; n++) {
			ar = (Area) are[n];
			if (ar.getID() == ID) {
				nID = n;
				break;
			}

		}
		ar = (Area) are[nID];
		System.out.println("[" + plugin.getDescription("name") + "-AreaShow-Number] aID[" + ar.getID() + "] ID[" + ID + "]");

		return ar;
	}

	/**
	 * Defaults to creating the visible entry when it is missing (erstellen true, show false).
	 */
	void showArea(Player player, Area area) {

		showArea(player, area, true);
	}

	/**
	 * Passes show false, so an entry that already exists is not drawn again.
	 */
	void showArea(Player player, Area area, boolean erstellen) {

		showArea(player, area, erstellen, false);

	}

	/**
	 * Looks up the area's row by srvID, then the player's VisibleArea row, and draws frame and
	 * label when the flags allow it. It inserts a VisibleArea row for a new entry or updates the
	 * element IDs when the row holds -1.
	 */
	void showArea(Player player, Area area, boolean erstellen, boolean show) {

		int areaID = -1;
		int textIDw = -1;
		int areaIDw = -1;

		// These are compared with "true" below, so each key must be present in the config.
		String propAdminFly = p.getProperty("AdminFly");
		String propOwnerFly = p.getProperty("OwnerFly");
		String propUserFly = p.getProperty("UserFly");

		String name = null;
		String owner = null;
		boolean OwnerFly = false;
		boolean AdminFly = false;
		boolean UserFly = false;

		System.out.println("[" + plugin.getDescription("name") + "-ShowArea] " + area.getID());

		// Columns are read without next(), so only the first matching row counts; when the lookup
		// fails, the catch logs it and name stays null.
		try (ResultSet result = sqlite.executeQuery("SELECT * FROM 'Areas' " + "WHERE srvID = " + area.getID() + " ")) {
			if (result != null) {

				System.out.println("[" + plugin.getDescription("name") + "-ShowArea-R] " + result.getString("AreaName"));

				areaID = result.getInt("idArea");
				name = result.getString("AreaName");
				owner = result.getString("Eigentümer");
				AdminFly = result.getBoolean("AdminFly");
				OwnerFly = result.getBoolean("OwenerFly");
				UserFly = result.getBoolean("UserFly");

			}

		} catch (SQLException ex) {
			System.out.println("[" + plugin.getDescription("name") + "-ShowArea-RF] " + ex.getMessage());
		}

		// With no stored row for the server area nothing is drawn.
		if (name == null || areaID < 0) {
			return;
		}

		// createArea marks a missing row, setArea a row whose worldAreaID is -1, and setShow a row
		// whose elements already exist.
		boolean createArea = false;
		boolean setArea = false;
		boolean setShow = false;
		// No stored row for this player raises an SQLException, which means the entry has to be created
		try (PreparedStatement query = this.getSqlConnection()
				.prepareStatement("SELECT * FROM 'VisibleArea' " + "WHERE idAreaV = ? " + "and Player = ? ")) {
			query.setInt(1, areaID);
			query.setString(2, player.getName());
			try (ResultSet result = query.executeQuery()) {
				if (result != null) {

					if (result.getInt("worldAreaID") == -1) {
						setArea = true;
						System.out.println("[" + plugin.getDescription("name") + "-VisibleArea-Update] ");

					} else {
						System.out.println("[" + plugin.getDescription("name") + "-VisibleArea-Existiert] ");
						setShow = true;
					}
				}
			}
		} catch (SQLException ex) {
			System.out.println("[" + plugin.getDescription("name") + "-VisibleArea-Anlegen] ");

			createArea = true;
		}

		// Anlegen und Speichern Visible Area
		if (createArea && erstellen || setArea || setShow && show) {

			// Creating the WorldArea
			WorldArea wArea = new WorldArea(area);
			wArea.setAlwaysVisible(false);
			wArea.setFrameVisible(true);
			// The frame is shown only within a short range of the player and is not always
			// visible.
			wArea.setVisibleRange(3);

			// Permission test: admin flying for admins, owner flying for the owner by name, or
			// user flying for anyone, each only when its config switch is "true". One color marks
			// allowed flight and the other forbidden flight.
			if ((propAdminFly.equals("true") && AdminFly && player.isAdmin())
					|| (propOwnerFly.equals("true") && OwnerFly && player.getName().equals(owner))
					|| (propUserFly.equals("true") && UserFly)) {
				wArea.setColor(0x00FF0022);
			} else {
				wArea.setColor(0xFF000022);
			}

			// Creating description
			World3DText wText = new World3DText(name + "\nID[" + area.getID() + "]");
			// Setting some values
			wText.setAlwaysVisible(true);
			wText.setFontsize(20);
			wText.setFont(Font.Default);

			// Same permission test as the frame, so label and frame always agree in meaning.
			if ((propAdminFly.equals("true") && AdminFly && player.isAdmin())
					|| (propOwnerFly.equals("true") && OwnerFly && player.getName().equals(owner))
					|| (propUserFly.equals("true") && UserFly)) {
				wText.setFontColor(0x00FF55FF);
			} else {
				wText.setFontColor(0xFF0055FF);
			}
			wText.setBackgroundColor(0x0);

			// create Text Position
			Vector3f posStart = Utils.ChunkUtils.getGlobalPosition(area.getStartChunkPosition(),
					area.getStartBlockPosition());
			Vector3f posEnd = Utils.ChunkUtils.getGlobalPosition(area.getEndChunkPosition(), area.getEndBlockPosition());

			// Adds half of the extent on each axis to the frame's position. With start (10,20,30)
			// and end (14,24,38) the offset is (2,2,4).
			Vector3f tPos = wArea.getPosition();
			tPos.set(tPos.x + (posEnd.x - posStart.x) / 2, tPos.y + (posEnd.y - posStart.y) / 2,
					tPos.z + (posEnd.z - posStart.z) / 2);
			wText.setPosition(tPos);
			wText.setBillboard(true);
			wText.setVisibleRange(3);

			// Adding the the WorldElements to the player
			player.addWorldElement(wArea);
			player.addWorldElement(wText);

			// Read after addWorldElement so that the stored IDs are those of the elements just
			// added.
			areaIDw = wArea.getID();
			textIDw = wText.getID();

			Connection connection = this.getSqlConnection();

			// Only a new entry is inserted. setArea updates the IDs below, and setShow redraws
			// without changing the stored IDs.
			if (createArea) {

				try (PreparedStatement prep = connection.prepareStatement(
						"INSERT INTO 'VisibleArea' ('idAreaV', 'Player', 'worldAreaID', 'worldTextID') VALUES (?, ?, ?, ?)")) {
					prep.setInt(1, areaID);
					prep.setString(2, player.getName());
					prep.setInt(3, areaIDw);
					prep.setInt(4, textIDw);
					prep.executeUpdate();

				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
			if (setArea) {

				PreparedStatement prep;
				try {
					prep = connection.prepareStatement("UPDATE 'VisibleArea' " + "SET worldAreaID = " + areaIDw + ", "
							+ "worldTextID = " + textIDw + " " + "WHERE idAreaV = " + areaID + " and Player = ? ");
					prep.setString(1, player.getName());
					prep.executeUpdate();
					prep.close();
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
		}

	}

	/**
	 * Goes through every registered server area and draws only those with a stored row. Because
	 * showArea is called with erstellen false, only areas the player already has a VisibleArea row
	 * for are drawn.
	 */
	void showAreas(Player player) {

		for (Area area : server.getAllAreas()) {
			System.out.println("[" + getDescription("name") + "-Area] " + area.getID() + " ");

			// Checks that a row exists before handing the area to showArea, which queries the same
			// row again.
			try (ResultSet result = sqlite.executeQuery("SELECT * FROM 'Areas' " + "WHERE srvID = " + (area.getID()) + " ");) {

				if (result != null) {
					System.out.println("[" + getDescription("name") + "-Area-R] " + result.getString("AreaName"));

					showArea(player, area, false, true);

				}

			} catch (SQLException ex) {
				System.out.println("[" + getDescription("name") + "-Area-RF] " + ex.getMessage());
			}

		}

	}

	/**
	 * Removes the player's visible entry for one area, then clears all of the player's world
	 * elements and redraws the entries that remain.
	 */
	void hideArea(Player player, Area area) {

		System.out.println("[" + plugin.getDescription("name") + "-HideArea]   aID[" + area.getID() + "]   Player["
				+ player.getName() + "] ");
		// When no row matches, aID stays -1, the DELETE affects nothing, and the message still
		// runs with a null name.
		int aID = -1;
		String name = null;
		try (ResultSet result = sqlite.executeQuery("SELECT * FROM 'Areas' " + "WHERE srvID = " + (area.getID()) + " ");) {

			if (result != null) {
				aID = result.getInt("idArea");
				name = result.getString("AreaName");
			}

		} catch (SQLException ex) {
			System.out.println("[" + getDescription("name") + "-HideArea-RF] " + ex.getMessage());
		}

		Connection con = this.getSqlConnection();
		try {
			final PreparedStatement prep = con
					.prepareStatement("DELETE FROM 'VisibleArea' " + "WHERE idAreaV = ? " + "and Player = ? ");
			prep.setInt(1, aID);
			prep.setString(2, player.getName());

			prep.executeUpdate();
			prep.close();
			System.out.println("[" + plugin.getDescription("name") + "-HideArea-gelöscht] ");
			player.sendTextMessage(String.format(nfaText.msgPlayer.EVENT_hideArea[(int) player.getAttribute(sLang)], name));
			// Removes every world element of the player, not just this area's, which is why
			// showAreas rebuilds the rest right after.
			player.removeAllWorldElements();
			showAreas(player);

		} catch (SQLException ex) {
			ex.printStackTrace();
			System.out.println("[" + plugin.getDescription("name") + "-HideArea-nicht gelöscht] ");
		}
	}

	// Delete Area and VisibleAreas from player DB
	public void deleteArea(Player player, Area area) {

		// Area
		System.out.println("[" + plugin.getDescription("name") + "-AreaDelete-DO] " + area.getID());
		// The row's idArea is read before the row is deleted, because the VisibleArea delete below
		// needs it.
		int aID = -1;
		String name = null;
		try (ResultSet result = sqlite.executeQuery("SELECT * FROM 'Areas' " + "WHERE srvID = " + (area.getID()) + " ");) {

			if (result != null) {
				aID = result.getInt("idArea");
				name = result.getString("AreaName");
			}

		} catch (SQLException ex) {
			System.out.println("[" + getDescription("name") + "-AreaDelete-DO-RF] " + ex.getMessage());
		}

		Connection con = this.getSqlConnection();
		try {
			// Removes the area row; the VisibleArea rows for all players go next.
			PreparedStatement prep = con
					.prepareStatement("DELETE FROM 'Areas' " + "WHERE srvID = " + (area.getID()) + " ");

			prep.executeUpdate();
			prep.close();
			System.out.println("[" + plugin.getDescription("name") + "-AreaDelete-gelöscht] ");

			// VisibleArea
			prep = con.prepareStatement("DELETE FROM 'VisibleArea' " + "WHERE idAreaV = " + (aID) + " ");

			prep.executeUpdate();
			prep.close();
			System.out.println("[" + plugin.getDescription("name") + "-VisibleAreaDelete-gelöscht] ");

			// Removed from the server only after both deletes succeed; an exception before this
			// point leaves the server area in place.
			server.removeArea(area);

			player.sendTextMessage(
					String.format(nfaText.msgPlayer.EVENT_DeleteArea[(int) player.getAttribute(sLang)], name));

			// Each online player's elements are cleared and redrawn so that the deleted frame
			// disappears for everyone who had it shown.
			for (Player plyr : server.getAllPlayers()) {
				plyr.removeAllWorldElements();
				showAreas(plyr);
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			System.out.println("[" + plugin.getDescription("name") + "-VisibleArea/AreaDelete-nicht gelöscht] ");
		}

	}

	/**
	 * res comes from chkPosInDB: res[0] is the area name, or null when the player stands in no
	 * area, and res[1] is the server ID as text. The warning message is sent either way.
	 */
	void Flugverbot(Player player, String[] res) {

		player.sendTextMessage(nfaText.msgPlayer.EVENT_Flugverbot[(int) player.getAttribute(sLang)]);

		if (res[0] != null) {

			float GlobalStartPosX = 0;
			float GlobalStartPosY = 0;
			float GlobalStartPosZ = 0;

			float GlobalEndPosX = 0;
			float GlobalEndPosY = 0;
			float GlobalEndPosZ = 0;

			// Daten der Area aus DB Lesen
			try (ResultSet result = sqlite.executeQuery("SELECT * FROM 'Areas' " + "WHERE srvID = " + (res[1]) + " ");) {

				if (result != null) {

					GlobalStartPosX = result.getFloat("GlobalStartposX");
					GlobalStartPosY = result.getFloat("GlobalStartposY");
					GlobalStartPosZ = result.getFloat("GlobalStartposZ");

					GlobalEndPosX = result.getFloat("GlobalEndposX");
					GlobalEndPosY = result.getFloat("GlobalEndposY");
					GlobalEndPosZ = result.getFloat("GlobalEndposZ");

					// The Area is rebuilt from the stored corners only for display; it is not
					// registered with the server.
					showGuiLockFlugverbot(player, timer,
							new Area(new Vector3f(GlobalStartPosX, GlobalStartPosY, GlobalStartPosZ),
									new Vector3f(GlobalEndPosX, GlobalEndPosY, GlobalEndPosZ)));

				}

			} catch (SQLException ex) {
				System.out.println("[" + plugin.getDescription("name") + "-chkPos-RF] " + ex.getMessage());
			}

		}
	}

	/**
	 * Shows a full-screen warning with the mouse cursor for timer seconds. After that, the timer
	 * removes the image and both labels, hides the cursor and adds a dimmed frame, which
	 * fadeOutArea then fades and destroys.
	 */
	void showGuiLockFlugverbot(Player player, float timer, Area area) {

		player.setMouseCursorVisible(true);

		int sMx = 350;
		int sMy = 350;

		// 350x350 image anchored near the screen center.
		GuiImage sMannImage = new GuiImage(SuperMannN, 0.405f, 0.5f, true, sMx, sMy, false);

		player.addGuiElement(sMannImage);

		// Label text and its x/y position come from language-indexed string arrays, so each
		// position string must parse as a float.
		GuiLabel sInfo_1 = new GuiLabel(nfaText.LockFlugverbot.GRAPH_Info_1[(int) player.getAttribute(sLang)],
				Float.parseFloat(nfaText.LockFlugverbot.GRAPH_Info_1x[(int) player.getAttribute(sLang)]),
				Float.parseFloat(nfaText.LockFlugverbot.GRAPH_Info_1y[(int) player.getAttribute(sLang)]), true);

		sInfo_1.setVisible(true);
		sInfo_1.setFontSize(64);
		sInfo_1.setFontColor(0xFF0000FF);

		player.addGuiElement(sInfo_1);

		GuiLabel sInfo_2 = new GuiLabel(nfaText.LockFlugverbot.GRAPH_Info_2[(int) player.getAttribute(sLang)],
				Float.parseFloat(nfaText.LockFlugverbot.GRAPH_Info_2x[(int) player.getAttribute(sLang)]),
				Float.parseFloat(nfaText.LockFlugverbot.GRAPH_Info_2y[(int) player.getAttribute(sLang)]), true);

		sInfo_2.setVisible(true);
		sInfo_2.setFontSize(40);
		sInfo_2.setFontColor(0x0000FFFF);

		player.addGuiElement(sInfo_2);

		WorldArea wArea = new WorldArea(area);
		wArea.setAlwaysVisible(true);
		wArea.setFrameVisible(true);
		wArea.setVisibleRange(3);

		wArea.setColor(0xFF00FF22);

		// The image and labels are captured by the lambda, so the same instances that were added
		// are the ones removed.
		Timer lockTimer = new Timer(timer, 0, 0, () -> {
			player.setMouseCursorVisible(false);
			player.removeGuiElement(sMannImage);
			player.removeGuiElement(sInfo_1);
			player.removeGuiElement(sInfo_2);
			wArea.setColor(0xFF00FF11);
			player.addWorldElement(wArea);
		});

		// Fade steps are timed from timer plus 0.05 s, so they begin after the frame is added at
		// timer seconds.
		this.fadeOutArea(wArea, timer + (0.05f));

		lockTimer.start();

	}

	/**
	 * Uses the priority lookup by default.
	 */
	String[] chkPosInDB(Vector3f pos) {

		return chkPosInDB(pos, true);

	}

	/**
	 * Returns {name, server ID as text} for the area with the lowest Prio that contains pos. With
	 * bPrio false, or on an SQL error, the result is {null, "-1"}.
	 */
	String[] chkPosInDB(Vector3f pos, boolean bPrio) {

		String name = null;
		int ID = -1;

		// SQLite takes the bare columns next to min(Prio) from the row holding the minimum. An
		// aggregate over no matches still returns one row of NULLs, so a miss gives a null name
		// and srvID 0, and callers test res[0].
		if (bPrio) {
			// Prüfe mit min Prio
			try (ResultSet result = sqlite.executeQuery("SELECT  min(Prio),* FROM 'Areas' "
					+ "WHERE (GlobalStartposX <= " + (pos.getX() + 1f) + " and GlobalEndposX >= " + (pos.getX() + 0f)
					+ ") and (GlobalStartposY <= " + (pos.getY() + 0f) + " and GlobalEndposY >= " + (pos.getY() + 0f)
					+ ") and (GlobalStartposZ <= " + (pos.getZ() + 0f) + " and GlobalEndposZ >= " + (pos.getZ() - 1f) + ") ");) {

				if (result != null) {
					name = result.getString("AreaName");

					ID = result.getInt("srvID");
				}

			} catch (SQLException ex) {
			}
		}

		return new String[] { name, String.valueOf(ID) };
	}

	/**
	 * Three timers fire at timer times 1.05, 1.10 and 1.15. With timer 2.30 (2.25 + 0.05), two
	 * color steps run at about 2.415 s and 2.53 s, and the frame is destroyed at about 2.645 s.
	 */
	void fadeOutArea(WorldArea wArea, float timer) {

		float interval = 0.05f;

		Timer lockTimer2 = new Timer(timer * (1 + (interval * 1)), 0, 0, () -> {
			wArea.setColor(0xFF00FF1C);
		});
		lockTimer2.start();
		Timer lockTimer3 = new Timer(timer * (1 + (interval * 2)), 0, 0, () -> {
			wArea.setColor(0xFF00FF0F);
		});
		lockTimer3.start();

		Timer lockTimer4 = new Timer(timer * (1 + (interval * 3)), 0, 0, () -> {
			wArea.destroy();
		});
		lockTimer4.start();

	}

	/**
	 * Delegates with an empty prev.
	 */
	boolean cancelArea(Player player) {
		return this.cancelArea(player, "");

	}

	/**
	 * Returns true only when the player is inside a stored area, the permission test fails for
	 * that player, and the player is flying right now.
	 */
	boolean cancelArea(Player player, String prev) {

		boolean bResult = false;

		String[] res = this.chkPosInDB(player.getPosition());

		if (res[0] != null) {

			String propAdminFly = p.getProperty("AdminFly");
			String propOwnerFly = p.getProperty("OwnerFly");
			String propUserFly = p.getProperty("UserFly");

			String owner = null;
			boolean OwnerFly = false;
			boolean AdminFly = false;
			boolean UserFly = false;

			// Reads the owner and fly flags of the area chkPosInDB found, by its srvID.
			try (ResultSet result = sqlite.executeQuery("SELECT * FROM 'Areas' " + "WHERE srvID = " + (res[1]) + " ");) {
				if (result != null) {

					owner = result.getString("Eigentümer");
					AdminFly = result.getBoolean("AdminFly");
					OwnerFly = result.getBoolean("OwenerFly");
					UserFly = result.getBoolean("UserFly");
				}

			} catch (SQLException ex) {
				System.out.println("[" + plugin.getDescription("name") + "-cancelArea-RF]       " + ex.getMessage());
			}
			// Same three-way test as showArea; when it passes, bResult stays false.
			if ((propAdminFly.equals("true") && AdminFly && player.isAdmin())
					|| (propOwnerFly.equals("true") && OwnerFly && player.getName().equals(owner))
					|| (propUserFly.equals("true") && UserFly)) {
				// flying is allowed here

			} else {

				if (player.isFlying()) {
					bResult = true;
				}

			}

		}
		return bResult;

	}

	/**
	 * Chooses one HUD icon from where the player stands. Admin permission is checked first, then
	 * owner, then user, and the no-fly icon is the fallback. Creative mode selects the set placed
	 * further left, and outside any area all eight icons are removed.
	 */
	void showStateGUI(Player player) {

		String[] res = this.chkPosInDB(player.getPosition());

		// Area existiert?
		if (res[0] != null) {

			// Config
			String propAdminFly = p.getProperty("AdminFly");
			String propOwnerFly = p.getProperty("OwnerFly");
			String propUserFly = p.getProperty("UserFly");

			// DB
			String owner = null;

			boolean OwnerFly = false;
			boolean AdminFly = false;
			boolean UserFly = false;

			try (ResultSet result = sqlite.executeQuery("SELECT * FROM 'Areas' " + "WHERE srvID = " + (res[1]) + " ");) {

				if (result != null) {

					owner = result.getString("Eigentümer");
					AdminFly = result.getBoolean("AdminFly");
					OwnerFly = result.getBoolean("OwenerFly");
					UserFly = result.getBoolean("UserFly");
				}

			} catch (SQLException ex) {

				System.out.println("[" + plugin.getDescription("name") + "-showStateGUI-RF]       " + ex.getMessage());
			}

			// Admin wins over owner and user when more than one test would pass, so an admin who
			// owns an area sees the admin icon.
			if ((propAdminFly.equals("true") && AdminFly && player.isAdmin())) {
				if (player.isCreativeModeEnabled()) {
					player.removeGuiElement(symNoFly);
					player.removeGuiElement(symOwFly);
					player.removeGuiElement(symAdFly);
					player.removeGuiElement(symUsFly);

					player.removeGuiElement(symCreativNoFly);
					player.removeGuiElement(symCreativOwFly);
					player.removeGuiElement(symCreativUsFly);
					player.addGuiElement(symCreativAdFly);
				}

				else {
					player.removeGuiElement(symCreativNoFly);
					player.removeGuiElement(symCreativOwFly);
					player.removeGuiElement(symCreativAdFly);
					player.removeGuiElement(symCreativUsFly);

					player.removeGuiElement(symNoFly);
					player.removeGuiElement(symOwFly);
					player.removeGuiElement(symUsFly);
					player.addGuiElement(symAdFly);

				}
			}

			else {
				if ((propOwnerFly.equals("true") && OwnerFly && player.getName().equals(owner))) {
					if (player.isCreativeModeEnabled()) {
						player.removeGuiElement(symNoFly);
						player.removeGuiElement(symOwFly);
						player.removeGuiElement(symAdFly);
						player.removeGuiElement(symUsFly);
						player.removeGuiElement(symCreativNoFly);
						player.removeGuiElement(symCreativAdFly);
						player.removeGuiElement(symCreativUsFly);

						player.addGuiElement(symCreativOwFly);
					}

					else {
						player.removeGuiElement(symCreativNoFly);
						player.removeGuiElement(symCreativOwFly);
						player.removeGuiElement(symCreativAdFly);
						player.removeGuiElement(symCreativUsFly);
						player.removeGuiElement(symNoFly);
						player.removeGuiElement(symAdFly);
						player.removeGuiElement(symUsFly);

						player.addGuiElement(symOwFly);

					}
				}

				else {
					// Reached only when neither the admin test nor the owner test passed.
					if ((propUserFly.equals("true") && UserFly)) {
						if (player.isCreativeModeEnabled()) {
							player.removeGuiElement(symNoFly);
							player.removeGuiElement(symOwFly);
							player.removeGuiElement(symAdFly);
							player.removeGuiElement(symUsFly);
							player.removeGuiElement(symCreativNoFly);
							player.removeGuiElement(symCreativAdFly);
							player.removeGuiElement(symCreativOwFly);
							player.addGuiElement(symCreativUsFly);
						}

						else {
							player.removeGuiElement(symCreativNoFly);
							player.removeGuiElement(symCreativOwFly);
							player.removeGuiElement(symCreativAdFly);
							player.removeGuiElement(symCreativUsFly);
							player.removeGuiElement(symNoFly);
							player.removeGuiElement(symAdFly);
							player.removeGuiElement(symOwFly);
							player.addGuiElement(symUsFly);

						}

					}

					else {
						// No permission test passed inside an area, so the no-fly icon is shown.
						if (player.isCreativeModeEnabled()) {
							player.removeGuiElement(symNoFly);
							player.removeGuiElement(symOwFly);
							player.removeGuiElement(symAdFly);
							player.removeGuiElement(symUsFly);

							player.removeGuiElement(symCreativAdFly);
							player.removeGuiElement(symCreativOwFly);
							player.removeGuiElement(symCreativUsFly);
							player.addGuiElement(symCreativNoFly);
						}

						else {
							player.removeGuiElement(symCreativNoFly);
							player.removeGuiElement(symCreativOwFly);
							player.removeGuiElement(symCreativAdFly);
							player.removeGuiElement(symCreativUsFly);
							player.removeGuiElement(symAdFly);
							player.removeGuiElement(symOwFly);
							player.removeGuiElement(symUsFly);
							player.addGuiElement(symNoFly);

						}
					}
				}
			}
		} else {
			// nicht in Area
			if (player.isCreativeModeEnabled()) {
				player.removeGuiElement(symNoFly);
				player.removeGuiElement(symOwFly);
				player.removeGuiElement(symAdFly);
				player.removeGuiElement(symUsFly);
				player.removeGuiElement(symCreativAdFly);
				player.removeGuiElement(symCreativNoFly);
				player.removeGuiElement(symCreativOwFly);
				player.removeGuiElement(symCreativUsFly);
			} else {
				player.removeGuiElement(symCreativNoFly);
				player.removeGuiElement(symCreativOwFly);
				player.removeGuiElement(symCreativAdFly);
				player.removeGuiElement(symCreativUsFly);
				player.removeGuiElement(symAdFly);
				player.removeGuiElement(symNoFly);
				player.removeGuiElement(symOwFly);
				player.removeGuiElement(symUsFly);
			}
		}

	}
}
