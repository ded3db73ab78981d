/*
 * Stores named teleport points ("homes") per player in a database and handles the /home, /sethome
 * and /delhome chat commands. On connect, the player's current home count and allowed maximum are
 * cached as player attributes. The command handler reads those attributes for limit checks, and
 * the SQL helpers below keep them in step: addHome raises the count and removeHome lowers it.
 * Homes live in table Home, keyed by the player's UID and the home name; per-player maxima are in
 * HomePlayerAmmounth, and admin-set prices per home amount are in HomeCost. The nameless home used
 * by plain /home and /sethome is stored under the name "AShome".
 */
package de.melririo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Vector3f;

public final class asHome implements Listener {
	
	/**
	 * Supplies the config, database connection, permission groups, currency and debug level.
	 */
	private AktiveSign plugin;
	
	/**
	 * Copied from the config's Home flag at construction; no method in this class reads it.
	 */
	public boolean isAktive; 
	/**
	 * Attribute key for the player's current number of homes, prefixed with the plugin's name.
	 */
	String menge;
	/**
	 * Attribute key for the allowed number of homes; -1 is stored here for admins and
	 * Home_Admin_NoMax members.
	 */
	String mengeMax;
	int debug;
	/**
	 * Upper bound for the amount argument of /home price, read from the config once.
	 */
	public int maxamounth;
	
	//Colorcode-----------
	private final String Rot = "[#ff0000]";
	private final String Grün = "[#00ff00]";
	private final String Orange = "[#ffa500]";
	private final String Schwarz = "[#000000]";
	//---------------------
	
	public asHome(AktiveSign plugin) {
		// All settings are copied here once, so config values changed later are not seen by this
		// instance.
		this.plugin = plugin;
        this.menge = plugin.getDescription("name") + "-asHome_Amounth";
        this.mengeMax = plugin.getDescription("name") + "-asHome_AmounthMax";
        this.maxamounth = getConfigMaxAmounth();
        this.debug = this.plugin.debug;
        this.isAktive = plugin.Config().Home;
        
	}
	
	//Event OnPlayerConnect
	@EventMethod
	public void onPlayerConnectEvent(PlayerConnectEvent event) {
		Player player = event.getPlayer();
		//Das Standardanzahl Homes aus der Config lesen
		int ConfigStart = plugin.Config().Home_start;
		
		//AktuelleHomes direkt setzen
		setAmounth(player, getAmounthFromDB(player));
		
		//Prüfen, ob der Spieler neu ist
		if(isPlayerNew(player)) {
			// isPlayerNew is true when no HomePlayerAmmounth row matches; the insert here makes
			// the player known on later connects. A new admin gets the configured start value, not
			// -1, until the next connect.
			if(debug>0) System.out.println("Player ist neu!");
			//Anzahl und Menge setzten und eintragen
			setAmounthMaxToDB(player, ConfigStart);
			setPlayerAmounthMax(player, ConfigStart);
		}else {
			if(debug>0) System.out.println("Player ist NICHT neu!");
			// Admins get -1 only in the attribute, while their stored maximum in the database
			// stays unchanged.
			if(player.isAdmin() || plugin.Permission.Home_Admin_NoMax.contains(player.getPermissionGroup())){
				//Wenn der Player Admin ist -> Unlimit manuell setzen
				setPlayerAmounthMax(player, -1);
			}else {
				//Wenn nicht 
				setPlayerAmounthMax(player, getAmounthMaxFromDB(player));
			}
		}	
	}
	
	//EventOnPlayerCommand
	@EventMethod
	public void onPlayerCommandEvent(PlayerCommandEvent event) {
		Player player = event.getPlayer();
		String command = event.getCommand();
		// Splitting on single spaces always yields at least one element, so cmd[0] exists. Words
		// beyond those a branch reads are ignored.
		String []cmd = command.split(" ");
		
		//Fall /home
		if(cmd[0].toLowerCase().equals("/home")) {
			//fall mit keinem parameter
			if(cmd.length==1) {
				// Plain /home teleports to the default home named "AShome".
				if(hasHome(player, "AShome")) {
					PlayerSendToHome(player, "AShome");
					player.sendTextMessage(Grün+"Du wurdest nach Hause teleportiert!");
				}else {
					player.sendTextMessage(Rot+"Dein Standard-Home wurde noch nicht gesetzt!");
				}		
			}
			
			// The cases form one else-if chain, so a keyword that fails its own test falls through
			// to the teleport case. For example, "/home price 3" has three words, so it is treated
			// as a teleport to a home named "price".
			if(cmd.length>=2) {
			//Fall home tp name + Help + price
				//Fall 'help'
				if(cmd[1].toLowerCase().equals("help")) {
					player.sendTextMessage(Orange+"----AktiveSign Home Help----");
					player.sendTextMessage(Orange+"/home - Teleport dich nach Hause, wenn gesetzt");
					player.sendTextMessage(Orange+"/home <Name> - Teleport zu einem anderen Home-Punkt");
					player.sendTextMessage(Orange+"/sethome - Setzt einen Homepunkt oder ändert ihn");
					player.sendTextMessage(Orange+"/sethome <NameAlt> <NameNeu>  - Ändert den Namen des Homes");
					player.sendTextMessage(Orange+"/delhome <Name> - Löscht einen Home (Außer Standart)");
					player.sendTextMessage(Orange+"/home info - Zeigt an, wie viele Homes du gesetzt hast");
					player.sendTextMessage(Orange+"/home list - Listet alle Homes auf");
					//Für Admin --> Wenn er das Recht hat
					if(player.isAdmin() || plugin.Permission.Home_Price.contains(player.getPermissionGroup())) {
						player.sendTextMessage(Rot+"----------Only Admin----------");
						player.sendTextMessage(Rot+"/home price <Menge> <Price> - Setzt den Preis für die Kauf von Homes");
					}				
				}else 
				//Fall 'price'
				if(cmd[1].toLowerCase().equals("price")&& cmd.length==4) {
					//Für Admin --> Wenn er das Recht hat
					if(player.isAdmin() || plugin.Permission.Home_Price.contains(player.getPermissionGroup())) {
						//Prüfen ob numerisch
						int nr = 0;
						float price = 0;
						boolean prüfer = false;
						// prüfer turns true only if both numbers parse, so a bad number sends the
						// error and writes nothing.
						try {
							nr = Integer.parseInt(cmd[2]);
							price = Float.parseFloat(cmd[3]);
							prüfer=true;
						} catch (NumberFormatException ex) {
							player.sendTextMessage(Rot+"Fehler: Menge und Preis muss eine Zahl sein!");
						}
						
						if(prüfer) {
							// Accepted amounts are 1 to maxamounth inclusive. With maxamounth 5,
							// "/home price 3 250" stores 250 for amount 3, while amount 0 or 6
							// gets the error message.
							if(nr>0 && nr<=maxamounth) {
								if(setCost(nr, price)) {
									//Wenn alles gut gegangen ist
									player.sendTextMessage(Grün+"Der Preis für "+ nr+ " Home(s) wurde auf " +price +" " +plugin.Money().getCurrency()+ " gesetzt!");
								}else {
									//Wenn Fehler
									player.sendTextMessage(Rot+"Fehler: Leider konnte der Preis nicht gestgelegt werden, da ein Fehler aufgetreten ist! Bitte Console prüfen!");
								}
							}else {
								player.sendTextMessage(Rot+"Fehler: Menge muss zwischen 0 und "+maxamounth +" sein!");
							}
						}
					}
				}						
				else 
				//Fall 'info'
				if(cmd[1].toLowerCase().equals("info")) {
					// For players whose cached maximum is -1, the message shows -1 as the maximum.
					player.sendTextMessage(Orange+"Du hast ingesammt "+getPlayerAmounth(player)+" von "+getPlayerAmounthMax(player)+" Homes gesetzt!");
				}else 
				//Fall 'list'
				if(cmd[1].toLowerCase().equals("list")) {
					getAllHomes(player);
				}
				//Wenn alles nichts passt, mache Fall tp
				else
				//Fall tp name
				if(hasHome(player, cmd[1])) {
					PlayerSendToHome(player, cmd[1]);
					player.sendTextMessage(Grün+"Du wurdest zum Home '" +cmd[1] +"' teleportiert!");
				}else {
					player.sendTextMessage(Rot+"Du besitzt den Home mit dem Namen '" +cmd[1] +"' nicht!");
				}
			}
		}
		//Fall /sethome
		if(cmd[0].toLowerCase().equals("/sethome")) {
			//Fall mit keinem parameter --> Überschreiben von AShome oder setzen
			if(cmd.length==1) {
				// Plain /sethome moves the default home if it exists, otherwise creates it. This
				// path skips the maximum check, so the default home can be created regardless of
				// the count.
				if(hasHome(player, "AShome")) {
					editHomePos(player, "AShome");
					player.sendTextMessage(Grün+"Home wurde erfolgreich geändert!");
				}else {
					addHome(player, "AShome");
					player.sendTextMessage(Grün+"Home wurde erfolgreich erstellt!");
				}
			}
			//Fall home mit namen
			if(cmd.length==2) {
				//Vorhandenes Home bearbeiten, sonst neu erstellen
				String name = cmd[1];
				// An existing name is moved in place and does not count against the limit. A new
				// name is checked against the cached attributes: with count 3 and maximum 3 it is
				// refused, while with count 2 it is created and the message shows 3/3. Admins and
				// Home_Admin_NoMax members bypass the check.
				if(hasHome(player, name)) {
					editHomePos(player, name);
					player.sendTextMessage(Grün+"Home '" +name+"' wurde erfolgreich geändert!");
				}else {
					//Prüfen, ob max erreicht ist
					if((int) player.getAttribute(menge) >= (int) player.getAttribute(mengeMax)
							&& !player.isAdmin() 
							&& !plugin.Permission.Home_Admin_NoMax.contains(player.getPermissionGroup())) {
						//Nachricht senden
						player.sendTextMessage(Rot+"Du hast bereits alle Homes gesetzt! (" +player.getAttribute(menge)+"/"+player.getAttribute(mengeMax) + ")");
					}else {
						//Erstellen
						addHome(player, name);
						player.sendTextMessage(Grün+"Home '" +name+"' erfolgreich erstellt! ("+player.getAttribute(menge)+"/"+player.getAttribute(mengeMax) + ")");
					}		
				}
			}
			//Fall 2 parameter --> setzen des neuen Namens
			if(cmd.length==3) {
				//Neuersetzen
				String nameAlt = cmd[1];
				String nameNeu = cmd[2];
				// The new name is checked first, so a rename cannot give one player two homes with
				// the same name.
				if(hasHome(player, nameNeu)) {
					player.sendTextMessage(Rot+"Du besitzt bereits einen Home, mit dem Namen '" +nameNeu+ "'!");
				}else if(hasHome(player, nameAlt)) {
					editHomeName(player, nameAlt, nameNeu);
					player.sendTextMessage(Grün+"Home '" +nameAlt+ "' wurde zu '" +nameNeu +"' geändert!");
				}else {
					player.sendTextMessage(Rot+"Du besitzt keinen Home, mit dem Namen '" +nameAlt+ "'!");
				}
			}	
		}
		
		//Fall /delhome
		if(cmd[0].toLowerCase().equals("/delhome") && cmd.length==2) {
			//löschen
			if(hasHome(player, cmd[1])) {
				// Only an existing home is deleted, so removeHome's count decrement follows a
				// confirmed match.
				removeHome(player, cmd[1]);
				player.sendTextMessage(Grün+ "Home '"+ cmd[1] +"' gelöscht!");
			}else {
				player.sendTextMessage(Rot+"Du besitzt keinen Home, mit dem Namen '" +cmd[1]+ "'!");
			}
		}
	}
	
	/*
	 * SQL STUFF
	 */
	//Home hinzufügen
	public boolean addHome(Player player, String name) {	

		//prüfer für rückgabe
		boolean prüfer = false;
		
		// Saves the player's current position under the name. The cached count is raised only
		// after executeUpdate returned, so a failed insert leaves it unchanged. No duplicate check
		// happens here; callers test hasHome first.
		Connection connection = plugin.Database().getConnection();
		PreparedStatement pstmt = null;
		try {
			pstmt = connection.prepareStatement("INSERT INTO Home (Creator, Name, PosX, PosY, PosZ) VALUES (?, ?, ?, ?, ?)");
			
			float x = player.getPosition().x;
			float y = player.getPosition().y;
			float z = player.getPosition().z;
		
			pstmt.setLong(1, player.getUID());
			pstmt.setString(2, name);
			pstmt.setFloat(3, x);
			pstmt.setFloat(4, y);
			pstmt.setFloat(5, z);
		
			pstmt.executeUpdate();
			pstmt.close();
			prüfer = true;
			
			//Wenn erfolgreich
			//--Anzahl des Spielers hochsetzen
			int pa = getPlayerAmounth(player) +1;
			setAmounth(player, pa);
			
		} catch (SQLException ex) {
			System.out.println("[AktiveSign - SQLite-ERR] addHome");
		}
	
		return prüfer;	
	}
	
	//Home bearbeiten
	public boolean editHomePos(Player player, String name) {
		
		//prüfer für rückgabe
		boolean prüfer = false;
		
		//Verbindung zur DB
		Connection connection = plugin.Database().getConnection();
		PreparedStatement pstmt = null;
		
		//Werte sammeln
		float x = player.getPosition().x;
		float y = player.getPosition().y;
		float z = player.getPosition().z;
		
		try {
			//Abfrage senden
			pstmt = connection.prepareStatement("UPDATE Home SET PosX=?, PosY=?, PosZ=? WHERE Creator="+player.getUID()+" AND Name=?" );
			pstmt.setFloat(1, x);
			pstmt.setFloat(2, y);
			pstmt.setFloat(3, z);
			pstmt.setString(4, name);
			
			pstmt.executeUpdate();
			pstmt.close();
			
			prüfer = true;
		} catch (SQLException ex) {
			System.out.println("[AktiveSign - SQLite-ERR] editHomePos");
		}
		
		return prüfer;
	}
	
	//Home Name bearbeiten
	public boolean editHomeName(Player player, String NameAlt, String NameNeu) {
		
		//prüfer für rückgabe
		boolean prüfer = false;
		
		Connection connection = plugin.Database().getConnection();
		PreparedStatement pstmt = null;
		try {
			// Renames the row for this UID and old name; the caller has already checked that the
			// new name is free.
			pstmt = connection.prepareStatement("UPDATE Home SET Name=? WHERE Creator="+player.getUID()+" AND Name=?");
			
			pstmt.setString(1, NameNeu);
			pstmt.setString(2, NameAlt);
		
			pstmt.executeUpdate();
			
			prüfer = true;
		} catch (SQLException ex) {
			System.out.println("[AktiveSign - SQLite-ERR] editHomeName");
		}
		
		return prüfer;
	}
	
	//Getter--- Liste aller Homes ausgeben an Player
	private void getAllHomes(Player player) {
		// Numbering starts at 1, and rows are listed in the order the query returns them. An
		// SQLException is swallowed, so a failing query still prints the header and footer around
		// an empty list.
		int zähler = 1;
		player.sendTextMessage("[#ffa500]-------"+player.getName()+"'s Homes---------");
		try {
			ResultSet result = plugin.Database().executeQuery("SELECT * FROM Home WHERE Creator="+player.getUID());
			if(result != null) {
				while(result.next()) {
					String name = result.getString("Name");
					
					player.sendTextMessage("[#ffa500]" + zähler + ") " + name);
					zähler++;
				}
				result.close();
			}
		} catch (SQLException e) {
		}
		player.sendTextMessage("[#ffa500]------------------------------");
	}
	
	//Home löschen
	public boolean removeHome(Player player, String name) {
		
		//prüfer für rückgabe
		boolean prüfer = false;
		
		Connection connection = plugin.Database().getConnection();
		PreparedStatement pstmt = null;
		try {
			// Both the UID and the name must match for a row to be deleted.
			pstmt = connection.prepareStatement("DELETE FROM Home WHERE Creator = " + player.getUID() + " AND Name = ?");
		
			pstmt.setString(1, name);
		
			pstmt.executeUpdate();
			pstmt.close();
			prüfer = true;

		} catch (SQLException ex) {
			System.out.println("[AktiveSign - SQLite-ERR] removeHome");
		}
		
		//Anzahl des Spielers runtersetzen
		int ha = getPlayerAmounth(player) -1;
		setAmounth(player, ha);
		
		return prüfer;
		
	}
	
	//Prueft, ob ein Hom eines Spielers existiert
	public boolean hasHome(Player player, String name) {
		
		//prüfer für rückgabe
		boolean prüfer = false;
		//DB Name
		String DBName = "x";
		
        // The result is read without next(); a missing row makes getString throw, and the
        // exception leaves DBName as "x".
        // The name is bound as a parameter, so quotes in a name are matched as plain text.
        try (PreparedStatement pstmt = plugin.Database().getConnection().prepareStatement("SELECT * FROM Home WHERE Creator="+player.getUID()+" AND Name=?")) {
            pstmt.setString(1, name);
            ResultSet resultHas = pstmt.executeQuery();
            if(resultHas != null) {
            	DBName = resultHas.getString("Name");
            }
        } catch (SQLException e) {}
        
        // Java's equals makes this final comparison case-sensitive, so "Base" and "base" count as
        // different homes.
        if(DBName.equals(name))prüfer = true;
        
		return prüfer;
	}
	
	//Zur Position Teleporten
	public void PlayerSendToHome(Player player, String name) {
		// getHome returns null when no home of that name exists; the command handler checks
		// hasHome before calling.
		player.setPosition(getHome(player, name));
	}

	//Gibt, die Position des Homes zurück
	private Vector3f getHome(Player player, String name) {
		Vector3f home = null;
		try {
			
			// Reads all of the player's homes and filters by name in Java. If several rows share
			// the name, the last one read wins; if there is none, null is returned.
			ResultSet resultGet = plugin.Database().executeQuery("SELECT * FROM 'Home' WHERE Creator=" + player.getUID() + "; ");
			
			//Error in Console abfangen
			try {
				//Suche nach dem Homenamen
				if(resultGet != null) {
					while(resultGet.next()) {
						String nameDB = resultGet.getString("Name");
						if(nameDB.equals(name)) {
							//Read Data
							float x = resultGet.getFloat("PosX");
							float y = resultGet.getFloat("PosY");
							float z = resultGet.getFloat("PosZ");
							home = new Vector3f(x,y,z);
						}
					}
				}
			}finally {
					if(resultGet != null)
						resultGet.close();
					}
			} catch (SQLException ex) {
			System.out.println("[AktiveSign - SQLite-ERR] getHome");
		}
		return home;
	}
	
	
	public int getPlayerAmounth(Player player) {
		// Spieler Amounth
		int amounth = (Integer) player.getAttribute(menge);	
		return amounth;
	}
	
	private int getAmounthFromDB(Player player) {
		//prüfer für rückgabe
		int amounthMax = 0;
		
		try {
			
			// The count is the number of Home rows for the UID, found by stepping through the
			// whole result.
			ResultSet result = plugin.Database().executeQuery("SELECT * FROM 'Home' WHERE Creator=" + player.getUID() + "; ");
			
			//Error in Console abfangen
			try {
				while(result.next()) {
					amounthMax++;
				}
			}finally {
					if(result != null)
						result.close();
					}
			} catch (SQLException ex) {
			System.out.println("[AktiveSign - SQLite-ERR] getAmounthFromDB");
		}
			
		return amounthMax;
	}
	
	private int getAmounthMaxFromDB(Player player) {
		//prüfer für rückgabe
		int amounthMax = 0;
		
		try {
			
			// Reads without next(), as hasHome does; any SQLException from the read is caught and
			// leaves 0.
			ResultSet result = plugin.Database().executeQuery("SELECT * FROM 'HomePlayerAmmounth' WHERE Player=" + player.getUID() + "; ");
			
			//Error in Console abfangen
			try {
				//Daten lesen
				if(result != null) {
						amounthMax = result.getInt("AmounthMax");
					}
				}finally {
					if(result != null)
						result.close();
					}
			} catch (SQLException ex) {
			System.out.println("[AktiveSign - SQLite-ERR] getAmounthMaxFromDB");
		}
		return amounthMax;
	}

	private void setAmounthMaxToDB(Player player, int amounth) {

		Connection connection = plugin.Database().getConnection();
		PreparedStatement pstmt = null;
		try {
			// Inserts a new row on each call; only the connect handler calls it, and only for
			// players isPlayerNew reports as new.
			pstmt = connection.prepareStatement("INSERT INTO HomePlayerAmmounth (Player, AmounthMax) VALUES (?, ?)");
		
			pstmt.setLong(1, player.getUID());
			pstmt.setInt(2, amounth);
		
			pstmt.executeUpdate();

		} catch (SQLException ex) {
			System.out.println("[AktiveSign - SQLite-ERR] setAmounthMaxToDB");
		}
		
	}

	//Ersetzt amounthMax in der Datenbank
	private void editAmounthMaxOfDB(Player player, int amounth) {
		
		Connection connection = plugin.Database().getConnection();
		PreparedStatement pstmt = null;
		try {
			
			// Overwrites the stored maximum; editPlayerAmounthMax is its caller here.
			pstmt = connection.prepareStatement("UPDATE 'HomePlayerAmmounth' SET AmounthMax = ? WHERE Player = " + player.getUID());
		
			pstmt.setInt(1, amounth);
		
			pstmt.executeUpdate();

		} catch (SQLException ex) {
			System.out.println("[AktiveSign - SQLite-ERR] editAmounthMaxOfDB");
		}
	}
	
	
	public void setAmounth(Player player, int amounth) {
		//Attribute setzen
		player.setAttribute(menge, amounth);
	}
	
	/**
	 * Changes only the cached attribute, not the database.
	 */
	private void setPlayerAmounthMax(Player player, int amounthMax) {
		//Attribute setzen
		player.setAttribute(mengeMax, amounthMax);
	}	
	
	/**
	 * Keeps attribute and database in step, unlike setPlayerAmounthMax.
	 */
	public void editPlayerAmounthMax(Player player, int amounthMax) {
		//Attribute setzen
		player.setAttribute(mengeMax, amounthMax);
		
		//Setzen + Bearbeiten in Datenbank
		editAmounthMaxOfDB(player, amounthMax);
	}
	
	public int getPlayerAmounthMax(Player player) {
		// Has the same unboxing precondition as getPlayerAmounth.
		int amounthmax = (Integer) player.getAttribute(mengeMax);
		return amounthmax;
	}
	
	public int getConfigMaxAmounth() {
		int amounth = this.plugin.Config().Home_max; 
		return amounth;
	}
	
	public float getCost(int i) {
		if(debug>0) System.out.println("--------getCost---------");
		if(debug>0) System.out.println("i = "+i);
		float cost = 0;
	
		try {
			
			// Reads the price for one amount without next(); if the read throws, the cost stays 0.
			ResultSet resultCost = plugin.Database().executeQuery("SELECT * FROM HomeCost WHERE Amounth=" + i + "; ");
			
			//Error in Console abfangen
			try {
				//Preis lesen
				if(resultCost != null) {
						cost = resultCost.getFloat("Cost");
					}
				}finally {
					if(resultCost != null)
						resultCost.close();
					}
			} catch (SQLException ex) {
			System.out.println("[AktiveSign - SQLite-ERR] getCost");
		}
		
		if(debug>0) System.out.println("return cost = "+ cost);
		return cost;		
	}
	
	//Bearbeitet, Cost in der DB
	private void editCost(int i, float cost) {

		Connection connection = plugin.Database().getConnection();
		PreparedStatement pstmt = null;
		try {
			
			// setCost calls this only after it found a row for this amount.
			pstmt = connection.prepareStatement("UPDATE 'HomeCost' SET Cost = ? WHERE Amounth = "+ i);
		
			pstmt.setFloat(1, cost);
			pstmt.executeUpdate();

		} catch (SQLException ex) {
			System.out.println("[AktiveSign - SQLite-ERR] editCost");
		}
	}
	
	//Setzt, wenn nicht vorhanden cost --> neu || vorhanden --> bearbeiten
	//Wird vom Admin im spiel durchgeführt
	public boolean setCost(int i, float cost) {
		//prüfer für rückgabe
		boolean prüfer = false;
		
		Connection connection = plugin.Database().getConnection();
		PreparedStatement pstmt = null;
		
		int DBamounth = -1;
		
		//prüfen, ob der wert schon existiert
        try {
            // DBamounth stays -1 when no row matches, which selects the insert branch. Amounts
            // from the price command are at least 1, so any found row gives a value above -1.
            ResultSet result = plugin.Database().executeQuery("SELECT * FROM 'HomeCost' WHERE Amounth="+i+"; ");
            try {
            	if(result != null) {
            		while(result.next()) {
            			DBamounth = result.getInt("Amounth");
            		}
            	}
            }finally {
            	if(result != null)
            		result.close();
            }
        } catch (SQLException ex) {
			System.out.println("[AktiveSign - SQLite-ERR] setCost - Prüfen, ob existiert");
		}
        
        //edit
        if(DBamounth>-1) {
        	// prüfer becomes true before editCost runs, and editCost reports failures only to the
        	// console, so the edit branch returns true either way.
        	prüfer = true;
        	editCost(i, cost);
        }else {
        	//new
			try {
				pstmt = connection.prepareStatement("INSERT INTO HomeCost (Amounth, Cost) VALUES (?, ?)");
			
				pstmt.setInt(1, i);
				pstmt.setFloat(2, cost);
				pstmt.executeUpdate();
				prüfer = true;

			} catch (SQLException ex) {
				System.out.println("[AktiveSign - SQLite-ERR] setCost - NEU");
			}
        }
		return prüfer;
	}
	
	//Prüfen, ob Player in Datenbank neu ist
	private boolean isPlayerNew(Player player) {
		//prüfer für rückgabe
		boolean prüfer = true;
		
		// DBuid stays -1 when the read fails or finds no row. The player counts as new unless the
		// stored Player value equals the UID.
		long DBuid = -1;
		//prüfen, ob der wert schon existiert
        try {
            ResultSet result = plugin.Database().executeQuery("SELECT * FROM 'HomePlayerAmmounth' WHERE Player="+player.getUID()+"; ");
            try {
            	if(result != null) {
            		DBuid = result.getLong("Player");
            	}
            }finally {
            	if(result != null)
            		result.close();
            }
        } catch (SQLException e) {}
        
        if(DBuid==player.getUID()) {
        	prüfer = false;
        }
		return prüfer;
	}
}
