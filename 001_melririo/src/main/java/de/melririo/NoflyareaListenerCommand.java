/*
 * Handles the /noflyarea and /nfa chat commands for a Rising World server plugin. Each command
 * becomes queries or updates on the plugin's SQLite 'Areas' and 'VisibleArea' tables, plus calls
 * on the plugin that show, hide or create areas or open a delete confirmation dialog. A single
 * event method splits the command text on spaces, then dispatches first on the number of parts and
 * then on the subcommand word. Permissions combine the player's admin flag, the PlayerEditArea and
 * PlayerChangeOwner properties, and the owner name stored in the Eigentümer column. Every
 * player-facing text is picked from nfaText arrays by a language index stored on the player under
 * plugin.sLang.
 */
package de.melririo;

import de.melririo.gui.NoflyareaDlgDeletYesNo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.openjdk.nashorn.internal.runtime.JSType;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;

public class NoflyareaListenerCommand implements Listener {

	/**
	 * Plugin instance that supplies the properties (p), the language attribute key (sLang), the
	 * SQLite access, the server, and the area show, hide and lookup helpers used throughout.
	 */
	private final Noflyarea plugin;

	/**
	 * Package-private, so only code in de.melririo can create the listener. The given plugin must
	 * be non-null because every command path dereferences it.
	 */
	NoflyareaListenerCommand(Noflyarea noflyarea){
		plugin = noflyarea;
	}
	
    /**
     * Dispatches on cmd.length: 1 prints plugin info; 2 handles select, cancel, help, list and the
     * position-based show, hide and delete; 3 handles create and the argument forms of show, hide,
     * delete, setowner and the three fly flags; 4 handles setprio. Any other length after a
     * matching command word does nothing. Example: "/nfa  help" with two spaces splits into
     * ["/nfa", "", "help"], length 3, so none of the two-word handlers run.
     */
    @EventMethod
    public void onPlayerCommand(PlayerCommandEvent event) {
		Player player = event.getPlayer();
		String command = event.getCommand();
		String cmd[] = command.split(" ");
		
		// Both properties are read on every command and compared with equals("true"), so they must
		// be present in plugin.p. Any other value, including "TRUE", counts as off.
		String propPlayerEditArea = plugin.p.getProperty("PlayerEditArea");
		String propPlayerChangeOwner = plugin.p.getProperty("PlayerChangeOwner");
		
	    // The command word is lowercased before comparing, so "/NFA" and "/NoFlyArea" are accepted
	    // too. The subcommand words below are lowercased the same way.
	    if (cmd[0].toLowerCase().equals("/noflyarea") || cmd[0].toLowerCase().equals("/nfa")
	    ) {

			System.out.println("Befehl /noflyarea erkannt!");
			
		    // With no subcommand, the plugin name, version, author and description are shown,
		    // followed by a pointer to the help subcommand.
		    if (cmd.length == 1) {
		    	player.sendTextMessage(plugin.getDescription("name") + " " + plugin.getDescription("version"));
		    	// The language index is the player attribute stored under plugin.sLang, cast and
		    	// unboxed to int. Every player must carry an Integer there before issuing this
		    	// command, and the same index selects the text from each nfaText array below.
		    	player.sendTextMessage(""+nfaText.msgPlayer.HELP_Author[(int) event.getPlayer().getAttribute(plugin.sLang)]+": " + plugin.getDescription("author"));
		    	player.sendTextMessage(""+nfaText.msgPlayer.HELP_Description[(int) event.getPlayer().getAttribute(plugin.sLang)]+": " + plugin.getDescription("description"));
		    	player.sendTextMessage(""+nfaText.msgPlayer.HELP_received[(int) event.getPlayer().getAttribute(plugin.sLang)]+"");
		    	player.sendTextMessage("/noflyarea help");
		    }
		    if (cmd.length == 2) {

			    	// select and cancel only toggle the area selection tool. They are allowed for
			    	// admins, or for everyone when PlayerEditArea is "true".
			    	if (player.isAdmin() || propPlayerEditArea.equals("true")) {

			    		if (cmd[1].toLowerCase().equals("select") ) {
					    	// The messages that follow point the player to create <Name> and
					    	// cancel as the next steps.
					    	player.enableAreaSelectionTool();
					    	player.sendTextMessage(""+nfaText.msgPlayer.HELP_PleaseSelect[(int) event.getPlayer().getAttribute(plugin.sLang)]+"");
					    	player.sendTextMessage(""+nfaText.msgPlayer.HELP_PleaseCreate[(int) event.getPlayer().getAttribute(plugin.sLang)]+": /noflyarea create <Name>");
					    	player.sendTextMessage(""+nfaText.msgPlayer.HELP_PleaseCancel[(int) event.getPlayer().getAttribute(plugin.sLang)]+": /noflyarea cancel");
					    	player.sendTextMessage("");
				    	}
				    	
				    	if (cmd[1].toLowerCase().equals("cancel") ) {
					    	player.disableAreaSelectionTool();
					    	player.sendTextMessage(""+nfaText.msgPlayer.HELP_SelectCanceled[(int) event.getPlayer().getAttribute(plugin.sLang)]+"");
					    	player.sendTextMessage("");
				    	}
			    	} else if (cmd[1].toLowerCase().equals("select") || cmd[1].toLowerCase().equals("cancel")) {
			    		player.sendTextMessage(nfaText.msgPlayer.KOMMAND_NoKomand[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    	}
				    	
		    	// The help list is filtered by admin status and the two properties. Lines for
		    	// help, list, show and hide are shown to every player.
		    	if (cmd[1].toLowerCase().equals("help") ) {
			    	player.sendTextMessage(nfaText.Help.HELP_info1[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    	player.sendTextMessage(nfaText.Help.HELP_info2[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    	player.sendTextMessage(nfaText.Help.HELP_info3[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    	if (player.isAdmin() || propPlayerEditArea.equals("true")) {
			    		player.sendTextMessage("/noflyarea select - "+nfaText.Help.HELP_select[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    		player.sendTextMessage("/noflyarea cancel - "+nfaText.Help.HELP_cancel[(int) event.getPlayer().getAttribute(plugin.sLang)]); 
				    	player.sendTextMessage("/noflyarea crate - "+nfaText.Help.HELP_crate[(int) event.getPlayer().getAttribute(plugin.sLang)]);
				    	player.sendTextMessage("/noflyarea delete <this*/ID/Name> - "+nfaText.Help.HELP_delete[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    	}
			    	// setowner is listed on PlayerChangeOwner rather than PlayerEditArea, matching
			    	// the property the setowner handler checks.
			    	if (player.isAdmin() || propPlayerChangeOwner.equals("true")) {
				    	player.sendTextMessage("/noflyarea setowner* <Player> - "+nfaText.Help.HELP_setowner[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    	}
			    	if (player.isAdmin() || propPlayerEditArea.equals("true")) {
			    		player.sendTextMessage("/noflyarea setprio <ID/Name> <PRIO> - "+nfaText.Help.HELP_setprio[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    		player.sendTextMessage("/noflyarea adminfly* <true/false> - "+nfaText.Help.HELP_adminfly[(int) event.getPlayer().getAttribute(plugin.sLang)]);
				    	player.sendTextMessage("/noflyarea ownerfly* <true/false> - "+nfaText.Help.HELP_ownerfly[(int) event.getPlayer().getAttribute(plugin.sLang)]);
				    	player.sendTextMessage("/noflyarea userfly* <true/false> - "+nfaText.Help.HELP_userfly[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    	}
			    	player.sendTextMessage("/noflyarea help - "+nfaText.Help.HELP_help[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    	player.sendTextMessage("/noflyarea list - "+nfaText.Help.HELP_list[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    	player.sendTextMessage("/noflyarea show <this*/all/ID/Name> - "+nfaText.Help.HELP_show[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    	player.sendTextMessage("/noflyarea hide <this*/all/ID/Name> - "+nfaText.Help.HELP_hide[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    	player.sendTextMessage("");
		    	}
		    	
		    	// Prints one header line, then one line per row of the Areas table. Columns beyond
		    	// ID and Name appear only when the player has the matching permission. The fly
		    	// columns also need the matching AdminFly, OwnerFly or UserFly property to be
		    	// "true".
		    	if (cmd[1].toLowerCase().equals("list") ) {

		    		ResultSet result = null;

		    		player.sendTextMessage("##############\n# Area Liste #\n##############");
	    			// These three properties must exist, because the row colour test compares them
	    			// with equals for every row read.
	    			String propAdminFly = plugin.p.getProperty("AdminFly");
	    			String propOwnerFly = plugin.p.getProperty("OwnerFly");
	    			String propUserFly = plugin.p.getProperty("UserFly");
	    			String ausgabe = "";
	    			String colorEigentümer = null;
	    			String colorFly = null;
	    			// Minimum field widths for String.format: a shorter value is left-padded with
	    			// spaces, a longer one is printed in full. Example: "%3s" on srvID 7 gives "
	    			// 7", while the header "[ID]" is already four characters and stays unchanged.
	    			int breiteID = 3;
	    			int breiteAdminFly = 9;
	    			int breiteOwnerFly = 10;
	    			int breiteUserFly = 8;
	    			int breitePrio = 5;
	    			int breiteOwner = 12;
	    			// The header uses the same widths and the same conditions as the rows, so the
	    			// columns line up. The label [OwenerFly] keeps the spelling of the database
	    			// column.
	    			ausgabe = ausgabe + String.format("%"+breiteID+"s","[ID]");
    				if (player.isAdmin() || propPlayerEditArea.equals("true"))
						ausgabe = ausgabe + String.format("  %"+breitePrio+"s","[Prio]");
		    		if (player.isAdmin() || propPlayerChangeOwner.equals("true"))
		    			ausgabe = ausgabe + String.format("  %"+breiteOwner+"s","[Owner]");
	    			if ((player.isAdmin() || propPlayerEditArea.equals("true")) && propAdminFly.equals("true"))
						ausgabe = ausgabe + String.format("  %"+breiteAdminFly+"s","[AdminFly]");
	    			if ((player.isAdmin() || propPlayerEditArea.equals("true")) && propOwnerFly.equals("true"))
						ausgabe = ausgabe + String.format("  %"+breiteOwnerFly+"s","[OwenerFly]");
	    			if ((player.isAdmin() || propPlayerEditArea.equals("true")) && propUserFly.equals("true"))
						ausgabe = ausgabe + String.format("  %"+breiteUserFly+"s","[UserFly]");
    				ausgabe = ausgabe + "  [Name]\n";
		    		player.sendTextMessage(ausgabe);

		    		try {
		    			// SELECT * without ORDER BY, so rows appear in whatever order SQLite
		    			// returns them.
		    			result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' ");
		    			
		    			try {
		    				while (result.next()) {
			    				if (result != null) {
						    		System.out.println("["+plugin.getDescription("name")+"-AreaList-R] " + result.getString("AreaName"));
		    						// The owner column gets its own colour tag when the listing
		    						// player is the owner, compared by exact, case-sensitive name.
		    						if (player.getName().equals(result.getString("Eigentümer")))
		    							colorEigentümer = "[#a4ffa4]";
		    						else
		    							colorEigentümer = "[#ffFFff]";
		    						
			    					// A row gets [#a4ffa4] when at least one enabled rule matches
			    					// this player: AdminFly for admins, OwenerFly for the owner,
			    					// or UserFly for anyone. Each rule counts only when its
			    					// server-wide property is "true"; otherwise the row uses
			    					// [#FFa4a4]. Example: with the UserFly property "true" and the
			    					// row's UserFly true, every player sees the first colour.
			    					if ((propAdminFly.equals("true") && result.getBoolean("AdminFly") && player.isAdmin())
					    					|| (propOwnerFly.equals("true") && result.getBoolean("OwenerFly") && player.getName().equals(result.getString("Eigentümer")))
					    					|| (propUserFly.equals("true") && result.getBoolean("UserFly"))
					    			)
			    						colorFly = "[#a4ffa4]";
		    						else
		    							colorFly = "[#FFa4a4]";

		    						// Each row starts fresh from colorFly, replacing the header
		    						// text that ausgabe held before the loop.
		    						ausgabe = "" + colorFly;
		    						ausgabe = ausgabe + String.format("%"+breiteID+"s ",result.getInt("srvID"));
		    	    				if (player.isAdmin() || propPlayerEditArea.equals("true"))
		    	    					ausgabe = ausgabe 
		    	    						+ String.format("  %"+breitePrio+"s ",result.getInt("Prio"));
		    	    				// The owner format string puts colorEigentümer before the name
		    	    				// and colorFly after it, so only the owner name changes colour
		    	    				// and the rest of the row returns to the row colour. The tags
		    	    				// contain no %, so they do not disturb String.format.
		    	    				if (player.isAdmin() || propPlayerChangeOwner.equals("true"))
		    	    					ausgabe = ausgabe 
		    	    						+ String.format(colorEigentümer +"  %"+breiteOwner+"s"+colorFly,result.getString("Eigentümer"));
		    	    				if ((player.isAdmin() || propPlayerEditArea.equals("true")) && propAdminFly.equals("true"))
		    	    					ausgabe = ausgabe 
			    								+ String.format("  %"+breiteAdminFly+"s ",result.getBoolean("AdminFly"));
		    	    				if ((player.isAdmin() || propPlayerEditArea.equals("true")) && propOwnerFly.equals("true"))
		    							ausgabe = ausgabe 
			    								+ String.format("  %"+breiteOwnerFly+"s ",result.getBoolean("OwenerFly"));
		    	    				if ((player.isAdmin() || propPlayerEditArea.equals("true")) && propUserFly.equals("true"))
			    								ausgabe = ausgabe 
			    								+ String.format("  %"+breiteUserFly+"s ",result.getBoolean("UserFly"));
		    	    				ausgabe = ausgabe 
    										+ "   "+result.getString("AreaName")+"\n";
		    	    				player.sendTextMessage(ausgabe);
			    				}
							}
		    			} finally {
		    			    // Closing in finally releases the result set even when reading a
		    			    // column throws. The SQLException is still caught by the outer handler
		    			    // and only logged.
		    			    if(result != null)
		    			        result.close();
		    			}
					} catch (SQLException ex) {
						// A database error ends the listing with nothing sent to the player about
						// it; only the header and any rows already sent remain.
						System.out.println("["+plugin.getDescription("name")+"-AreaList-RF] " + ex.getMessage());
					}

		    	}
		    	
		    	// Without an argument, show uses the area at the player's current position. The
		    	// queries below match element 0 of the array returned by plugin.chkPosInDB against
		    	// AreaName and element 1 against srvID; a null element 0 means nothing is done.
		    	if (cmd[1].toLowerCase().equals("show") ) {
		    		
		    		String res[] = plugin.chkPosInDB(player.getPosition());
		    		if (res[0]!= null) {
			    		ResultSet result = null;
			    		
			    		try {
			    			// The area name is bound as a parameter, so names with quotes are
			    			// passed to SQLite unchanged.
			    			PreparedStatement prep = plugin.getSqlConnection().prepareStatement("SELECT * FROM 'Areas' WHERE AreaName = ? ");
			    			prep.setString(1, res[0]);
			    			result = prep.executeQuery();
			    			
			    			try {
		    					System.out.println("["+plugin.getDescription("name")+"-AreaHide-String] " + result.getString("AreaName"));
		    					// The row's srvID is given to plugin.getServerArea, and the
		    					// returned area object is passed to plugin.showArea for this
		    					// player.
		    					plugin.showArea(player, plugin.getServerArea(result.getInt("srvID")));
				    			// The message is formatted with the area name as its only
				    			// argument.
				    			player.sendTextMessage(String.format(nfaText.msgPlayer.KOMMAND_showArea[(int) event.getPlayer().getAttribute(plugin.sLang)], result.getString("AreaName")));
							} finally {
			    			    // The statement is closed after the result set; both close even if
			    			    // showArea throws an unchecked exception.
			    			    if(result != null)
			    			        result.close();
			    			    prep.close();
			    			}
						} catch (SQLException ex) {
							System.out.println("["+plugin.getDescription("name")+"-AreaHide-StringF] " + ex.getMessage());
						}
			    	}
		    	}
		    	
		    	if (cmd[1].toLowerCase().equals("hide") ) {
		    		
		    		// Same lookup as show, but hideArea is called and no confirmation text is
		    		// sent.
		    		String res[] = plugin.chkPosInDB(player.getPosition());
		    		if (res[0]!= null) {
			    		ResultSet result = null;
			    		
			    		try {
			    			PreparedStatement prep = plugin.getSqlConnection().prepareStatement("SELECT * FROM 'Areas' WHERE AreaName = ? ");
			    			prep.setString(1, res[0]);
			    			result = prep.executeQuery();
			    			
			    			try {
		    					System.out.println("["+plugin.getDescription("name")+"-AreaHide-String] " + result.getString("AreaName"));
		    					plugin.hideArea(player, plugin.getServerArea(result.getInt("srvID")));
							} finally {
			    			    if(result != null)
			    			        result.close();
			    			    prep.close();
			    			}
						} catch (SQLException ex) {
							System.out.println("["+plugin.getDescription("name")+"-AreaHide-StringF] " + ex.getMessage());
						}
			    	}
		    	}
		    	
		    	if (cmd[1].toLowerCase().equals("delete") ) {
		    		
		    		// The owner is looked up by srvID, element 1 of the position result, rather
		    		// than by name as in show and hide.
		    		String res[] = plugin.chkPosInDB(player.getPosition());
		    		if (res[0]!= null) {
			    		ResultSet result = null;
			    		String owner = null;
			    		
			    		try {
			    			result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' WHERE srvID = "+res[1]+" ");
			    			
			    			try {
		    					System.out.println("["+plugin.getDescription("name")+"-AreaDelete-Number] " + result.getString("AreaName"));
		    					owner = result.getString("Eigentümer");
							} finally {
			    			    if(result != null)
			    			        result.close();
			    			}
						} catch (SQLException ex) {
							System.out.println("["+plugin.getDescription("name")+"-AreaDelete-NumberF] " + ex.getMessage());
						}

			    		// If the lookup failed, owner stays null, equals(null) is false, and only
			    		// admins pass this check. Without permission, this two-word form sends no
			    		// message, unlike delete this below.
			    		if (player.isAdmin() || (player.getName().equals(owner) && propPlayerEditArea.equals("true"))) {
	    	    			// Deletion itself is left to the confirmation dialog, which receives
	    	    			// the plugin, the player and the area name.
	    	    			new NoflyareaDlgDeletYesNo(plugin, event.getPlayer(), res[0]);
			    		}
			    	}
		    	}

		    }
		    if (cmd.length == 3) {
		    	String cmd2 = cmd[2];
		    	
		    	// The name after create must be a single word: "/nfa create My Area" has four
		    	// parts and is ignored here. The name is passed to plugin.getAreaSelect along with
		    	// the player.
		    	if (cmd[1].toLowerCase().equals("create") && cmd2 != null) {
		    		
					plugin.getAreaSelect(player, cmd2);
		    	}
		    	
		    	if (cmd[1].toLowerCase().equals("show") && cmd2 != null) {

		    		// this repeats the position-based show from the two-word form, without the
		    		// confirmation text.
		    		if (cmd2.toLowerCase().equals("this")) {
		    			
			    		String res[] = plugin.chkPosInDB(player.getPosition());
			    		if (res[0]!= null) {
				    		ResultSet result = null;
				    		
				    		try {
				    			PreparedStatement prep = plugin.getSqlConnection().prepareStatement("SELECT * FROM 'Areas' WHERE AreaName = ? ");
				    			prep.setString(1, res[0]);
				    			result = prep.executeQuery();
				    			
				    			try {
			    					System.out.println("["+plugin.getDescription("name")+"-AreaShow-String] " + result.getString("AreaName"));
			    					plugin.showArea(player, plugin.getServerArea(result.getInt("srvID")));
								} finally {
				    			    if(result != null)
				    			        result.close();
				    			    prep.close();
				    			}
							} catch (SQLException ex) {
								System.out.println("["+plugin.getDescription("name")+"-AreaShow-StringF] " + ex.getMessage());
							}
				    	}

		    		} else if (cmd2.toLowerCase().equals("all")) {
		    			
		    			// Every area known to the server is tried. Each is shown only after its
		    			// srvID lookup in the Areas table has read AreaName without an
		    			// SQLException; a failure for one area skips only that area.
		    			for(Area area : plugin.server.getAllAreas()) {
		    				
		    				System.out.println("["+plugin.getDescription("name")+"-Area] "+area.getID()+" ");
		    				
		    	    		ResultSet result = null;
		    				try {
					    		result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' WHERE srvID = "+area.getID()+" ");
							
								try {
								    if (result != null) {
								    	System.out.println("["+plugin.getDescription("name")+"-Area-R] " + result.getString("AreaName"));
						    			plugin.showArea(player, area);
								    }
								} finally {
								    if(result != null)
								        result.close();
								}
							} catch (SQLException ex) {
								System.out.println("["+plugin.getDescription("name")+"-Area-RF] " + ex.getMessage());
							}
			    		}
		    			
		    		} else if (JSType.isString(cmd2)) {
		    			
		    			// The argument counts as an ID when Integer.parseInt accepts it. "12" or
		    			// "-3" take the srvID path, while "Castle" or "12a" throw
		    			// NumberFormatException and fall back to a name lookup. ID itself is only
		    			// logged; the query uses the original text.
		    			int ID = 0;
		    			boolean isID = false;
		    			
		    			try {
		    				ID = Integer.parseInt(cmd2);
			    			isID = true;
		    			} catch (NumberFormatException ex) {
		    				System.out.println("["+plugin.getDescription("name")+"-AreaShow-IntegerF] " + ex.getMessage());
		    			}

			    		System.out.println("["+plugin.getDescription("name")+"-AreaShow] "+cmd2+" "+ID+" "+isID);
			    		
			    		
			    		if (isID) {
			    			
		    	    		ResultSet result = null;
		    				try {
					    		// The srvID is matched with the argument text as parsed, for
					    		// example "WHERE srvID = 12 ".
					    		result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' WHERE srvID = "+cmd2+" ");

									
								try {
							    	System.out.println("["+plugin.getDescription("name")+"-AreaShow-Number] " + result.getString("AreaName"));
					    			plugin.showArea(player, plugin.getServerArea(result.getInt("srvID")));
								} finally {
								    if(result != null)
								        result.close();
								}
							} catch (SQLException ex) {
								System.out.println("["+plugin.getDescription("name")+"-AreaShow-NumberF] " + ex.getMessage());
							}

			    		} else {

		    	    		ResultSet result = null;
		    				try {
					    		// A name lookup binds the argument as a parameter, matching
					    		// AreaName exactly.
					    		PreparedStatement prep = plugin.getSqlConnection().prepareStatement("SELECT * FROM 'Areas' WHERE AreaName = ? ");
					    		prep.setString(1, cmd2);
					    		result = prep.executeQuery();
							
								try {
							    	System.out.println("["+plugin.getDescription("name")+"-AreaShow-String] " + result.getString("AreaName"));

					    			plugin.showArea(player, plugin.getServerArea(result.getInt("srvID")));
								} finally {
								    if(result != null)
								        result.close();
								    prep.close();
								}
							} catch (SQLException ex) {
								System.out.println("["+plugin.getDescription("name")+"-AreaShow-StringF] " + ex.getMessage());
							}
			    		}
		    			
		    		} else {
		    			// Reached only when the JSType.isString test fails for the argument.
		    			player.sendTextMessage("/noflyarea show <this/all/Area-ID/Area-NAME>");
		    		}
		    	}
		    	
		    	if (cmd[1].toLowerCase().equals("hide") && cmd2 != null) {
		    		
		    		// this repeats the position-based hide from the two-word form.
		    		if (cmd2.toLowerCase().equals("this")) {
		    			
			    		String res[] = plugin.chkPosInDB(player.getPosition());
			    		if (res[0]!= null) {
				    		ResultSet result = null;
				    		
				    		try {
				    			PreparedStatement prep = plugin.getSqlConnection().prepareStatement("SELECT * FROM 'Areas' WHERE AreaName = ? ");
				    			prep.setString(1, res[0]);
				    			result = prep.executeQuery();
				    			
				    			try {
			    					System.out.println("["+plugin.getDescription("name")+"-AreaHide-String] " + result.getString("AreaName"));
			    					plugin.hideArea(player, plugin.getServerArea(result.getInt("srvID")));
								} finally {
				    			    if(result != null)
				    			        result.close();
				    			    prep.close();
				    			}
							} catch (SQLException ex) {
								System.out.println("["+plugin.getDescription("name")+"-AreaHide-StringF] " + ex.getMessage());
							}
				    	}
		    			
		    		} else if (cmd2.toLowerCase().equals("all")) {

		    			// hide all works on the VisibleArea table instead of Areas. Every row
		    			// recorded under this player's name is deleted in one statement.
		    			Connection con = plugin.getSqlConnection();
		    			try {
		    				PreparedStatement prep = con.prepareStatement("DELETE FROM 'VisibleArea' WHERE Player = ? ");
		    				prep.setString(1, player.getName());
							prep.executeUpdate();
							prep.close();
							System.out.println("["+plugin.getDescription("name")+"-HideArea-gelöscht] ");
							
							// clear everything and redraw the areas that are still visible
							player.removeAllWorldElements();
							// The redraw runs only after the delete succeeded. If the delete
							// throws, the catch logs the error and the world elements stay as they
							// were.
							plugin.showAreas(player);
		    			} catch (SQLException ex) {
		    				ex.printStackTrace();
		    				System.out.println("["+plugin.getDescription("name")+"-HideArea-nicht gelöscht] ");
						}
		    			
		    		} else if (JSType.isString(cmd2)) {
		    			
		    			int ID = 0;
		    			boolean isID = false;
		    			
		    			try {
		    				ID = Integer.parseInt(cmd2);
			    			isID = true;
		    			} catch (NumberFormatException ex) {
		    				System.out.println("["+plugin.getDescription("name")+"-AreaHide-IntegerF] " + ex.getMessage());
		    			}

			    		System.out.println("["+plugin.getDescription("name")+"-AreaHide] "+cmd2+" "+ID+" "+isID);
			    		
	    				// -1 marks "not found"; it is replaced by the row's srvID only when the
	    				// lookup reads it without error. Example: "/nfa hide 4" with a row whose
	    				// srvID is 4 sets hide to 4 and hides server area 4. An error leaves -1,
	    				// and nothing happens and no message is sent.
	    				int hide = -1;
			    		if (isID) {
			    			
		    	    		ResultSet result = null;
		    				try {
					    		result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' WHERE srvID = "+cmd2+" ");

									
								try {
							    	System.out.println("["+plugin.getDescription("name")+"-AreaHide-Number] " + result.getString("AreaName"));
					    			hide = result.getInt("srvID");
								} finally {
								    if(result != null)
								        result.close();
								}
							} catch (SQLException ex) {
								System.out.println("["+plugin.getDescription("name")+"-AreaHide-NumberF] " + ex.getMessage());
							}

			    		} else {

		    	    		ResultSet result = null;
		    				try {
					    		PreparedStatement prep = plugin.getSqlConnection().prepareStatement("SELECT * FROM 'Areas' WHERE AreaName = ? ");
					    		prep.setString(1, cmd2);
					    		result = prep.executeQuery();
							
								try {
							    	System.out.println("["+plugin.getDescription("name")+"-AreaHide-String] " + result.getString("AreaName"));
							    	hide = result.getInt("srvID");
								} finally {
								    if(result != null)
								        result.close();
								    prep.close();
								}
							} catch (SQLException ex) {
								System.out.println("["+plugin.getDescription("name")+"-AreaHide-StringF] " + ex.getMessage());
							}
			    		}

			    		if (hide >= 0) {
			    			plugin.hideArea(player, plugin.getServerArea(hide));
				    	}
		    			
		    		} else {
		    			player.sendTextMessage("/noflyarea hide <this/all/Area-ID/Area-NAME>");
		    		}
		    	}

		    	if (cmd[1].toLowerCase().equals("delete") && cmd2 != null) {
		    		
		    		if (cmd2.toLowerCase().equals("this")) {
		    			
			    		String res[] = plugin.chkPosInDB(player.getPosition());
			    		if (res[0]!= null) {
				    		ResultSet result = null;
				    		String owner = null;
				    		
				    		try {
				    			result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' WHERE srvID = "+res[1]+" ");
				    			
				    			try {
			    					System.out.println("["+plugin.getDescription("name")+"-AreaDelete-Number] " + result.getString("AreaName"));
			    					owner = result.getString("Eigentümer");
								} finally {
				    			    if(result != null)
				    			        result.close();
				    			}
							} catch (SQLException ex) {
								System.out.println("["+plugin.getDescription("name")+"-AreaDelete-NumberF] " + ex.getMessage());
							}

				    		// Allowed for admins, or for the owner when PlayerEditArea is "true".
				    		// Otherwise the player is told and the handler returns at once,
				    		// skipping the remaining subcommand checks.
				    		if (!player.isAdmin() && (!player.getName().equals(owner) || !propPlayerEditArea.equals("true"))) {
				    			player.sendTextMessage(nfaText.msgPlayer.KOMMAND_NoKomand[(int) event.getPlayer().getAttribute(plugin.sLang)]);
				    			return;
				    		} else {
				    			new NoflyareaDlgDeletYesNo(plugin, event.getPlayer(), res[0]);
					    	}
			    			
				    	}
		    		} else if (cmd2.toLowerCase().equals("all")) {
		    			// deleting all areas at once is not offered
		    		} else if (JSType.isString(cmd2)) {
		    			
		    			int ID = 0;
		    			boolean isID = false;
		    			
		    			try {
		    				ID = Integer.parseInt(cmd2);
			    			isID = true;
		    			} catch (NumberFormatException ex) {
		    				System.out.println("["+plugin.getDescription("name")+"-AreaDelete-IntegerF] " + ex.getMessage());
		    			}

			    		System.out.println("["+plugin.getDescription("name")+"-AreaDelete] "+cmd2+" "+ID+" "+isID);
			    		
	    				// delete, owner and name are filled together from one row; delete stays -1
	    				// when no row could be read.
	    				int delete = -1;
	    				String owner = null;
	    				String name = null;
			    		if (isID) {
			    			
		    	    		ResultSet result = null;
		    				try {
					    		result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' WHERE srvID = "+cmd2+" ");

									
								try {
							    	System.out.println("["+plugin.getDescription("name")+"-AreaDelete-Number] " + result.getString("AreaName"));
					    			delete = result.getInt("srvID");
					    			owner = result.getString("Eigentümer");
					    			name = result.getString("AreaName");
								} finally {
								    if(result != null)
								        result.close();
								}
							} catch (SQLException ex) {
								System.out.println("["+plugin.getDescription("name")+"-AreaDelete-NumberF] " + ex.getMessage());
							}

			    		} else {

		    	    		ResultSet result = null;
		    				try {
					    		PreparedStatement prep = plugin.getSqlConnection().prepareStatement("SELECT * FROM 'Areas' WHERE AreaName = ? ");
					    		prep.setString(1, cmd2);
					    		result = prep.executeQuery();
							
								try {
							    	System.out.println("["+plugin.getDescription("name")+"-AreaDelete-String] " + result.getString("AreaName"));
							    	delete = result.getInt("srvID");
					    			owner = result.getString("Eigentümer");
					    			name = result.getString("AreaName");
								} finally {
								    if(result != null)
								        result.close();
								    prep.close();
								}
							} catch (SQLException ex) {
								System.out.println("["+plugin.getDescription("name")+"-AreaDelete-StringF] " + ex.getMessage());
							}
			    		}

			    		// There are three outcomes. A found area with an admin or an editing owner
			    		// opens the dialog, using the name from the row, so an ID argument still
			    		// yields the name. A missing area sends AreaNotFound. A found area without
			    		// rights sends the no-command text; for example, "/nfa delete 5" from a
			    		// non-admin owner with PlayerEditArea "false".
			    		if (delete >= 0 && (player.isAdmin() || (player.getName().equals(owner) && propPlayerEditArea.equals("true")))) {
			    			new NoflyareaDlgDeletYesNo(plugin, event.getPlayer(), name);
				    	} else if (delete < 0) {
				    		player.sendTextMessage(nfaText.msgPlayer.KOMMAND_AreaNotFound[(int) event.getPlayer().getAttribute(plugin.sLang)]);
				    	} else {
			    			player.sendTextMessage(nfaText.msgPlayer.KOMMAND_NoKomand[(int) event.getPlayer().getAttribute(plugin.sLang)]);
				    	}
		    			
		    		} else {
		    			player.sendTextMessage("/noflyarea delete <this/all/Area-ID/Area-NAME>");
		    		}
		    	}
		    	
		    	// setowner applies to the area at the player's position, not to a named area; the
		    	// argument is the new owner name.
		    	if (cmd[1].toLowerCase().equals("setowner") && cmd2 != null) {
		    		
		    		String res[] = plugin.chkPosInDB(player.getPosition());
		    		if (res[0]!= null) {
			    		ResultSet result = null;
			    		String owner = null;
			    		String name = null;
			    		
			    		try {
			    			result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' WHERE srvID = "+res[1]+" ");
			    			
			    			try {
		    					System.out.println("["+plugin.getDescription("name")+"-AreaDelete-Number] " + result.getString("AreaName"));
		    					owner = result.getString("Eigentümer");
		    					name = result.getString("AreaName");
							} finally {
			    			    if(result != null)
			    			        result.close();
			    			}
						} catch (SQLException ex) {
							System.out.println("["+plugin.getDescription("name")+"-AreaDelete-NumberF] " + ex.getMessage());
						}
			    		
			    		// Here the owner test is paired with PlayerChangeOwner instead of
			    		// PlayerEditArea.
			    		if (!player.isAdmin() && (!player.getName().equals(owner) || !propPlayerChangeOwner.equals("true"))) {
			    			player.sendTextMessage(nfaText.msgPlayer.KOMMAND_NoKomand[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    			
			    		} else {
			    			
			    			Connection connection = plugin.getSqlConnection();
			    			
			    			try {
								// The new owner is written as typed, bound as a parameter, without
								// checking that such a player exists. The message reports the area
								// name, the previous owner and the new one.
								PreparedStatement prep = connection.prepareStatement("UPDATE 'Areas' SET Eigentümer = ? WHERE srvID = "+res[1]);
								prep.setString(1, cmd2);
								prep.executeUpdate();
								prep.close();
								player.sendTextMessage(String.format(nfaText.msgPlayer.KOMMAND_Owner[(int) event.getPlayer().getAttribute(plugin.sLang)], name, owner, cmd2));
							} catch (SQLException ex) {
								ex.printStackTrace();
							}
			    		}
			    			
			    	}
		    	}
		    	
		    	// adminfly, ownerfly and userfly share one pattern: read the area at the player's
		    	// position, check for an admin or an owner with PlayerEditArea, turn the argument
		    	// into 0 or 1, write it to that area's column, and report the old and new value.
		    	if (cmd[1].toLowerCase().equals("adminfly") && cmd2 != null) {
		    		
		    		String res[] = plugin.chkPosInDB(player.getPosition());
		    		if (res[0]!= null) {
			    		ResultSet result = null;
			    		String owner = null;
			    		String name = null;
			    		// bvon keeps the column value from before the update, so the message can
			    		// show the change.
			    		boolean bvon = false;
			    		
			    		try {
			    			result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' WHERE srvID = "+res[1]+" ");
			    			
			    			try {
		    					System.out.println("["+plugin.getDescription("name")+"-adminfly-Number] " + result.getString("AreaName"));
		    					owner = result.getString("Eigentümer");
		    					name = result.getString("AreaName");
		    					bvon = result.getBoolean("AdminFly");
							} finally {
			    			    if(result != null)
			    			        result.close();
			    			}
						} catch (SQLException ex) {
							System.out.println("["+plugin.getDescription("name")+"-adminfly-NumberF] " + ex.getMessage());
						}
			    		
			    		if (!player.isAdmin() && (!player.getName().equals(owner) || !propPlayerEditArea.equals("true"))) {
			    			player.sendTextMessage(nfaText.msgPlayer.KOMMAND_NoKomand[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    			
			    		} else {
			    			
			    		    // -1 means the argument was not understood. Numbers above 1 are
			    		    // clamped to 1 and 0 stays 0, but negative numbers stay negative and
			    		    // are rejected below. Words are compared after lowercasing, so "True"
			    		    // gives 1 and "FALSE" gives 0, and any other word leaves -1. Example:
			    		    // "7" gives 1, while "-1" gives the usage text.
			    		    int cmd2i = -1;

			    		    try {
			    		        cmd2i = Integer.parseInt(cmd2);
			    		        if (cmd2i > 1)
			    		            cmd2i = 1;
			    		    } catch (NumberFormatException ex) {
				    			System.out.println("["+plugin.getDescription("name")+"-adminfly-cmd2-IntegerF] " + ex.getMessage());

				    			if (cmd2.toLowerCase().equals("true"))	cmd2i = 1;
			    		        if (cmd2.toLowerCase().equals("false")) cmd2i = 0;
			    		    }
			    		    
			    		    if (cmd2i >= 0) {
			    			
				    			Connection connection = plugin.getSqlConnection();
				    			
				    			try {
									// cmd2i is 0 or 1 here and is written as a quoted value into
									// the AdminFly column of the row whose srvID came from the
									// position lookup.
									PreparedStatement prep = connection.prepareStatement("UPDATE 'Areas' SET AdminFly = '"+cmd2i+"' WHERE srvID = "+res[1]);
									prep.executeUpdate();
									prep.close();

									String bAuf = null;
					    			String bVon = null;
					    			// The message shows both values as TRUE or FALSE, the old
					    			// value first.
					    			if (cmd2i > 0) {
					    				bAuf = "TRUE";
					    			} else {
					    				bAuf = "FALSE";
					    			}
									if (bvon) {
					    				bVon = "TRUE";
					    			} else {
					    				bVon = "FALSE";
					    			}
					    		    
									player.sendTextMessage(String.format(nfaText.msgPlayer.KOMMAND_Adminfly[(int) event.getPlayer().getAttribute(plugin.sLang)],name,  bVon,   bAuf));
								} catch (SQLException ex) {
									ex.printStackTrace();
								}
					    			
			    		    } else {
			    		    	player.sendTextMessage("/noflyarea adminfly <\"true\"1/\"false\"0>");
			    		    }
			    		}
			    		
			    	}
		    	}
		    	
		    	// Same flow as adminfly, acting on the OwenerFly column and reporting through
		    	// KOMMAND_Ownerfly.
		    	if (cmd[1].toLowerCase().equals("ownerfly") && cmd2 != null) {
		    		
		    		String res[] = plugin.chkPosInDB(player.getPosition());
		    		if (res[0]!= null) {
			    		ResultSet result = null;
			    		String owner = null;
			    		String name = null;
			    		boolean bvon = false;
			    		
			    		try {
			    			result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' WHERE srvID = "+res[1]+" ");
			    			
			    			try {
		    					System.out.println("["+plugin.getDescription("name")+"-ownerfly-Number] " + result.getString("AreaName"));
		    					owner = result.getString("Eigentümer");
		    					name = result.getString("AreaName");
		    					bvon = result.getBoolean("OwenerFly");
							} finally {
			    			    if(result != null)
			    			        result.close();
			    			}
						} catch (SQLException ex) {
							System.out.println("["+plugin.getDescription("name")+"-ownerfly-NumberF] " + ex.getMessage());
						}
			    		
			    		if (!player.isAdmin() && (!player.getName().equals(owner) || !propPlayerEditArea.equals("true"))) {
			    			player.sendTextMessage(nfaText.msgPlayer.KOMMAND_NoKomand[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    			
			    		} else {
			    			

			    		    int cmd2i = -1;

			    		    try {
			    		        cmd2i = Integer.parseInt(cmd2);
			    		        if (cmd2i > 1)
			    		            cmd2i = 1;
			    		    } catch (NumberFormatException ex) {
				    			System.out.println("["+plugin.getDescription("name")+"-ownerfly-cmd2-IntegerF] " + ex.getMessage());

				    			if (cmd2.toLowerCase().equals("true"))	cmd2i = 1;
			    		        if (cmd2.toLowerCase().equals("false")) cmd2i = 0;
			    		    }
			    		    
			    		    // The usage text is sent when the argument is neither a number of at
			    		    // least 0 nor true or false.
			    		    if (cmd2i >= 0) {
				    			
				    			Connection connection = plugin.getSqlConnection();
				    			
				    			try {
									// OwenerFly is the column name as used by the list and by the
									// SELECT above.
									PreparedStatement prep = connection.prepareStatement("UPDATE 'Areas' SET OwenerFly = '"+cmd2i+"' WHERE srvID = "+res[1]);
									prep.executeUpdate();
									prep.close();

									String bAuf = null;
					    			String bVon = null;
					    			if (cmd2i > 0) {
					    				bAuf = "TRUE";
					    			} else {
					    				bAuf = "FALSE";
					    			}
									if (bvon) {
					    				bVon = "TRUE";
					    			} else {
					    				bVon = "FALSE";
					    			}
					    		    
									player.sendTextMessage(String.format(nfaText.msgPlayer.KOMMAND_Ownerfly[(int) event.getPlayer().getAttribute(plugin.sLang)],name,  bVon,   bAuf));
								} catch (SQLException ex) {
									ex.printStackTrace();
								}
					    			
			    		    } else {
			    		    	player.sendTextMessage("/noflyarea ownerfly <\"true\"1/\"false\"0>");
			    		    }
			    		}
			    		
			    	}
		    	}
		    	
		    	// Same flow again, acting on the UserFly column and reporting through
		    	// KOMMAND_Userfly.
		    	if (cmd[1].toLowerCase().equals("userfly") && cmd2 != null) {
		    		
		    		String res[] = plugin.chkPosInDB(player.getPosition());
		    		if (res[0]!= null) {
			    		ResultSet result = null;
			    		String owner = null;
			    		String name = null;
			    		boolean bvon = false;
			    		
			    		try {
			    			result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' WHERE srvID = "+res[1]+" ");
			    			
			    			try {
		    					System.out.println("["+plugin.getDescription("name")+"-userfly-Number] " + result.getString("AreaName"));
		    					owner = result.getString("Eigentümer");
		    					name = result.getString("AreaName");
		    					bvon = result.getBoolean("UserFly");
							} finally {
			    			    if(result != null)
			    			        result.close();
			    			}
						} catch (SQLException ex) {
							System.out.println("["+plugin.getDescription("name")+"-userfly-NumberF] " + ex.getMessage());
						}
			    		
			    		if (!player.isAdmin() && (!player.getName().equals(owner) || !propPlayerEditArea.equals("true"))) {
			    			player.sendTextMessage(nfaText.msgPlayer.KOMMAND_NoKomand[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			    			
			    		} else {
			    			
			    		    int cmd2i = -1;

			    		    try {
			    		        // Clamping example: "2" becomes 1, and the row is then written as
			    		        // '1'.
			    		        cmd2i = Integer.parseInt(cmd2);
			    		        if (cmd2i > 1)
			    		            cmd2i = 1;
			    		    } catch (NumberFormatException ex) {
				    			System.out.println("["+plugin.getDescription("name")+"-userfly-cmd2-IntegerF] " + ex.getMessage());

				    			if (cmd2.toLowerCase().equals("true"))	cmd2i = 1;
			    		        if (cmd2.toLowerCase().equals("false")) cmd2i = 0;
			    		    }
			    		    
			    		    if (cmd2i >= 0) {
			    			
				    			Connection connection = plugin.getSqlConnection();
				    			
				    			try {
									PreparedStatement prep = connection.prepareStatement("UPDATE 'Areas' SET UserFly = '"+cmd2i+"' WHERE srvID = "+res[1]);
									prep.executeUpdate();
									prep.close();

									String bAuf = null;
					    			String bVon = null;
					    			if (cmd2i > 0) {
					    				bAuf = "TRUE";
					    			} else {
					    				bAuf = "FALSE";
					    			}
									if (bvon) {
					    				bVon = "TRUE";
					    			} else {
					    				bVon = "FALSE";
					    			}
					    		    
									player.sendTextMessage(String.format(nfaText.msgPlayer.KOMMAND_Userfly[(int) event.getPlayer().getAttribute(plugin.sLang)], name,  bVon, bAuf));
								} catch (SQLException ex) {
									ex.printStackTrace();
								}
					    			
			    		    } else {
			    		    	player.sendTextMessage("/noflyarea userfly <\"true\"1/\"false\"0>");
			    		    }
			    		}
			    		
			    	}
		    	}
		    }
		    
		    // Only setprio uses four parts: the area as an ID or a name, then the new priority.
		    if (cmd.length == 4) {
		    	String cmd2 = cmd[2];
		    	String cmd3 = cmd[3];
		    	
		    	if (cmd[1].toLowerCase().equals("setprio") && cmd2 != null && cmd3 != null) {
		    		
		    		if (JSType.isString(cmd2) && JSType.isString(cmd3)) {
		    			
		    			int ID = -1;
		    			// PRIO's starting value is never reported, because an unparsable priority
		    			// returns before any lookup. gPRIO receives the stored priority, so the
		    			// message can show the old and new values.
		    			int PRIO = 10;
		    			int gPRIO = PRIO;
		    			boolean isID = false;
		    			String owner = null;
		    			String name = null;
		    			
		    			try {
		    				// The parsed number is discarded; it only decides between the srvID
		    				// and the AreaName lookup.
		    				Integer.parseInt(cmd2);
			    			isID = true;
		    			} catch (NumberFormatException ex) {
		    				System.out.println("["+plugin.getDescription("name")+"-setPrio-cmd2-IntegerF] " + ex.getMessage());
		    			}
		    			try {
		    				// Any int is accepted, including 0 and negatives. A word such as
		    				// "high" sends the usage text and stops the handler.
		    				PRIO = Integer.parseInt(cmd3);
		    			} catch (NumberFormatException ex) {
		    				System.out.println("["+plugin.getDescription("name")+"-setPrio-cmd3-IntegerF] " + ex.getMessage());
		    				player.sendTextMessage("/noflyarea setPrio <Area-ID/Area-NAME> <PRIO>");
		    				return;
		    			}

		    			System.out.println("["+plugin.getDescription("name")+"-setPrio] "+cmd2+" "+cmd3+" "+isID);
		    			
			    		if (isID) {
		    	    		ResultSet result = null;
		    				try {
					    		result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' WHERE srvID = "+cmd2+" ");

									
								try {
							    	System.out.println("["+plugin.getDescription("name")+"-setPrio-Number] " + result.getString("AreaName"));
					    			ID = result.getInt("srvID");
					    			name = result.getString("AreaName");
					    			owner = result.getString("Eigentümer");
					    			gPRIO = result.getInt("Prio");
								} finally {
								    if(result != null)
								        result.close();
								}
							} catch (SQLException ex) {
								System.out.println("["+plugin.getDescription("name")+"-setPrio-NumberF] " + ex.getMessage());
							}

			    		} else {

		    	    		ResultSet result = null;
		    				try {
					    		PreparedStatement prep = plugin.getSqlConnection().prepareStatement("SELECT * FROM 'Areas' WHERE AreaName = ? ");
					    		prep.setString(1, cmd2);
					    		result = prep.executeQuery();
							
								try {
							    	System.out.println("["+plugin.getDescription("name")+"-setPrio-String] " + result.getString("AreaName"));
							    	ID = result.getInt("srvID");
							    	name = result.getString("AreaName");
					    			owner = result.getString("Eigentümer");
					    			gPRIO = result.getInt("Prio");
								} finally {
								    if(result != null)
								        result.close();
								    prep.close();
								}
							} catch (SQLException ex) {
								System.out.println("["+plugin.getDescription("name")+"-setPrio-StringF] " + ex.getMessage());
							}
			    		}

			    		// ID stays -1 when the lookup failed, which sends the no-command text
			    		// rather than a not-found message. Example: "/nfa setprio Castle 5" by an
			    		// admin, with Castle stored as srvID 3 and Prio 10, runs UPDATE ... SET
			    		// Prio = 5 WHERE srvID = 3 and reports Castle, 10 and 5.
			    		if (ID >= 0 && (player.isAdmin() || (player.getName().equals(owner) && propPlayerEditArea.equals("true")))) {
			    			System.out.println("["+plugin.getDescription("name")+"-setPrio] Owner["+owner+"] Area["+ID+" | "+name+"] Prio["+PRIO+"]");
					    	Connection connection = plugin.getSqlConnection();

					    	try {
								PreparedStatement prep = connection.prepareStatement("UPDATE 'Areas' SET Prio = "+PRIO+" WHERE srvID = "+ID);
								prep.executeUpdate();
								prep.close();
				    			player.sendTextMessage(String.format(nfaText.msgPlayer.KOMMAND_Prio[(int) event.getPlayer().getAttribute(plugin.sLang)], name, gPRIO, PRIO));
							} catch (SQLException ex) {
								ex.printStackTrace();
							}
		    				
				    	} else {
			    			player.sendTextMessage(nfaText.msgPlayer.KOMMAND_NoKomand[(int) event.getPlayer().getAttribute(plugin.sLang)]);
				    	}
		    			
		    		} else {
		    			player.sendTextMessage("/noflyarea setPrio <Area-ID/Area-NAME> <PRIO>");
		    		}
		    	}
		    }
		} else if (cmd[0].toLowerCase().equals("/")) {
			// A bare "/" gets a hint naming the main command; other commands are not handled here.
			player.sendTextMessage("/noflyarea");
		}
	}

}
