/*
 * Keeps per-player state about no-fly areas up to date and decides on player events whether flying
 * or an area move is allowed. On connect it seeds missing player attributes, registers the GUI
 * key, clears the player's VisibleArea rows in SQLite and picks a language index. Disconnect
 * clears those rows again. Area and position handlers ask plugin.chkPosInDB for the player's
 * position; the returned array holds at index 0 a value that is null outside a no-fly area and is
 * put into the enter message, and at index 1 a value compared with sLastArea. plugin.cancelArea
 * then decides whether to cancel. All handlers share attributes (sInArea, sIsFly, sLastArea,
 * sIsChkPos, sLastPos X/Y/Z), so they depend on onPlayerConnect having set them first.
 */
package de.melririo;

import de.melririo.gui.NoflyareaDlgHaupt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.Threading;
import net.risingworld.api.events.player.PlayerChangeBlockPositionEvent;
import net.risingworld.api.events.player.PlayerChangePositionEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerDisconnectEvent;
import net.risingworld.api.events.player.PlayerEnterAreaEvent;
import net.risingworld.api.events.player.PlayerKeyEvent;
import net.risingworld.api.events.player.PlayerLeaveAreaEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.gui.GuiImage;
import net.risingworld.api.utils.Utils;
import net.risingworld.api.utils.Vector3f;

public class NoflyareaListener implements Listener {

	private final Noflyarea plugin;
	NoflyareaListener(Noflyarea plugin){
		this.plugin = plugin;
	}

//------------------------------------------ SyncMethoden --------------------------------------------- 

	@EventMethod (Threading.Sync)
	public void onPlayerConnect(PlayerConnectEvent event) {
		// Each attribute is written only when it is still null, so a value the player object
		// already has is kept.
		if(event.getPlayer().getAttribute(plugin.sGUIKey) == null) {				//GUI knopf Initial an gelegt
			event.getPlayer().setAttribute(plugin.sGUIKey, plugin.p.getProperty("GUIKey"));
		}
		if(event.getPlayer().getAttribute(plugin.sGUIlevl) == null) {				//GUI Level zurück setzen. Bleibt nur im Arbeitsspeicher.
			event.getPlayer().setAttribute(plugin.sGUIlevl, 0);
		}
		if(event.getPlayer().getAttribute(plugin.sInArea) == null) {				//Gibt ob sich der Spieler im Flugverbotgebiet aufhält
			event.getPlayer().setAttribute(plugin.sInArea, false);
		}
		if(event.getPlayer().getAttribute(plugin.sIsFly) == null) {					//ob der Spieler geflogen ist
			event.getPlayer().setAttribute(plugin.sIsFly, false);
		}
		if(event.getPlayer().getAttribute(plugin.sLastArea) == null) {				//letzte Flugverbotszone in der der Spieler war. Unt. Default Wert.
			event.getPlayer().setAttribute(plugin.sLastArea, plugin.iLastAreaDafault);
		}
		if(event.getPlayer().getAttribute(plugin.sLang) == null) {					//Sprache für Meldungen. Default Index 0
			event.getPlayer().setAttribute(plugin.sLang, 0);
		}
		if(event.getPlayer().getAttribute(plugin.sIsChkPos) == null) {				//Spieler überprüft Position. Zur doppel Nachrichten vermeidung.
			event.getPlayer().setAttribute(plugin.sIsChkPos, false);
		}

		System.out.println("["+plugin.getDescription("name")+"-Connect] "+event.getPlayer().getAttribute(plugin.sGUIKey));
		// The key name is turned into a KeyInput int by reflection; an unknown name yields -255.
		event.getPlayer().registerKeys(nfaUtils.getKeyInputValue((String) event.getPlayer().getAttribute(plugin.sGUIKey)));
		event.getPlayer().setListenForKeyInput(true);

		//Markierungen des Spielers in VisibleArea bei jedem Connect zurücksetzen
		Connection connection = plugin.sqlite.getConnection();
		try {	    
			// Sets both world ids of every row of this player to -1, so no element id from before
			// the connect stays in the table when showAreas runs below.
			PreparedStatement prep = connection.prepareStatement("UPDATE 'VisibleArea' SET worldAreaID = -1, worldTextID = -1 WHERE Player = ?");
			prep.setString(1, event.getPlayer().getName());
			prep.executeUpdate();
			prep.close();
			System.out.println("["+plugin.getDescription("name")+"-Connect-SQLupdate] "+event.getPlayer().getName());
		} catch (SQLException ex) {
			// A failed update is only logged; the connect handling goes on.
			ex.printStackTrace();
			System.out.println("["+plugin.getDescription("name")+"-Connect-SQLerr] ");
		}		

		// Finds the index of the player's language in nfaText.lang; with no match it falls back to
		// 0, so a language missing from the list gets the texts at index 0.
		int lFind = -1;
		for(int n=0;n<nfaText.lang.length;n++) {
			if(nfaText.lang[n].equals(event.getPlayer().getLanguage())) {
				lFind = n;
				break;
			}
		}
		if(lFind<0) {
			lFind = 0;
		}
		// Overwrites the 0 seeded above on every connect, not only the first.
		event.getPlayer().setAttribute(plugin.sLang, lFind);
		plugin.showAreas(event.getPlayer());
		System.out.println("["+plugin.getDescription("name")+"-Language] Spieler "+event.getPlayer().getName()+"["+nfaText.lang[(int) event.getPlayer().getAttribute(plugin.sLang)]+"] von Systemlanguage["+event.getPlayer().getLanguage() +"]");
	}

	@EventMethod (Threading.Sync)
	public void onPlayerDisconnectEvent(PlayerDisconnectEvent event) {
		//Markierungen des Spielers in VisibleArea zurücksetzen
		Connection connection = plugin.sqlite.getConnection();
		try {	    
			// Same reset as on connect, so no ids are left behind after the player leaves.
			PreparedStatement prep = connection.prepareStatement("UPDATE 'VisibleArea' SET worldAreaID = -1, worldTextID = -1 WHERE Player = ?");
			prep.setString(1, event.getPlayer().getName());
			prep.executeUpdate();
			prep.close();
		} catch (SQLException ex) {
			ex.printStackTrace();
			System.out.println("["+plugin.getDescription("name")+"-Disconnect-SQLerr] ");
		}		
	}


	@EventMethod (Threading.Sync)
	public void onPlayerSpawnEvent(PlayerSpawnEvent event) {
		System.out.println("["+plugin.getDescription("name")+"-PlayerSpawn] ");

		// This image is local to the spawn; the plugin's sym* images are shared and are only added
		// and removed here.
		GuiImage sMannImage = new GuiImage(plugin.SuperMannN,0.405f,0.5f,true,350f,350f,false);

		/* Zum Cachen der Elemente: einmal hinzufügen und gleich wieder entfernen. */
		event.getPlayer().addGuiElement(sMannImage);
		event.getPlayer().addGuiElement(plugin.symNoFly);
		event.getPlayer().addGuiElement(plugin.symOwFly);
		event.getPlayer().addGuiElement(plugin.symAdFly);
		event.getPlayer().addGuiElement(plugin.symUsFly);
		event.getPlayer().addGuiElement(plugin.symCreativAdFly);
		event.getPlayer().addGuiElement(plugin.symCreativNoFly);
		event.getPlayer().addGuiElement(plugin.symCreativOwFly);
		event.getPlayer().addGuiElement(plugin.symCreativUsFly);
		event.getPlayer().removeGuiElement(sMannImage);
		event.getPlayer().removeGuiElement(plugin.symNoFly);
		event.getPlayer().removeGuiElement(plugin.symOwFly);
		event.getPlayer().removeGuiElement(plugin.symAdFly);
		event.getPlayer().removeGuiElement(plugin.symUsFly);
		event.getPlayer().removeGuiElement(plugin.symCreativAdFly);
		event.getPlayer().removeGuiElement(plugin.symCreativNoFly);
		event.getPlayer().removeGuiElement(plugin.symCreativOwFly);
		event.getPlayer().removeGuiElement(plugin.symCreativUsFly);

		// Only the local image is destroyed; destroying a shared symbol would affect its later
		// use.
		sMannImage.destroy();

		// One check at spawn, so a player who spawns inside an area gets the message and the state
		// GUI without moving.
		String[] res = plugin.chkPosInDB(event.getPlayer().getPosition());
		if(res[0]!=null) { /* ist ein Flugverbot */
			// The message is sent only when res[1] differs from sLastArea, so respawning in the
			// same area stays silent.
			if(!event.getPlayer().getAttribute(plugin.sLastArea).equals(res[1])) {
				event.getPlayer().sendTextMessage(String.format(nfaText.msgPlayer.EVENT_EnterArea[(int) event.getPlayer().getAttribute(plugin.sLang)],res[0]));
				event.getPlayer().setAttribute(plugin.sLastArea, res[1]);
			}
			plugin.showStateGUI(event.getPlayer());
		}
	}

	@EventMethod (Threading.Sync)
	public void onPlayerEnterArea(PlayerEnterAreaEvent event) {

		// sInArea is set before the database check, even when res[0] later turns out null;
		// onPlayerChangePosition then keeps querying until a later handler clears it.
		event.getPlayer().setAttribute(plugin.sInArea, true);
		String[] res = plugin.chkPosInDB(event.getPlayer().getPosition());
		System.out.println("Eintreten: Area-ID["+event.getArea().getID()+"] "+event.getPlayer().getName()+"	Fliegt: "+event.getPlayer().isFlying()+"   Area: "+res[0]);

		// When cancelArea returns true, the entry is cancelled and Flugverbot gets the lookup
		// result; otherwise only the enter message may be sent.
		boolean cancle = plugin.cancelArea(event.getPlayer(), "EnterArea");

		if(cancle){
			event.setCancelled(true);
			plugin.Flugverbot(event.getPlayer(),res);
		} else {
			if(res[0]!=null) {
				if(!event.getPlayer().getAttribute(plugin.sLastArea).equals(res[1])){
					event.getPlayer().sendTextMessage(String.format(nfaText.msgPlayer.EVENT_EnterArea[(int) event.getPlayer().getAttribute(plugin.sLang)],res[0]));
					event.getPlayer().setAttribute(plugin.sLastArea, res[1]);
				}
			}
		}
	}


	@EventMethod
	public void onPlayerChangeBlockPositionEvent(PlayerChangeBlockPositionEvent event) {

		// Global block coordinates are built from the chunk and block position.
		Vector3f pos = Utils.ChunkUtils.getGlobalPosition(event.getPlayer().getChunkPosition(), event.getPlayer().getBlockPosition());
		float difPosX,difPosY,difPosZ;
		// The database is only queried when one axis changed by more than 130 between two
		// consecutive events of this handler.
		int schwelle = 130; // Differenz der Positionen, ab der die Datenbank geprüft wird.

		// Hat der Spieler schon gespeicherte Positionen? Wenn nicht, mit Werten jenseits der Schwelle füllen.
		if(event.getPlayer().getAttribute(plugin.sLastPos+"X") == null) event.getPlayer().setAttribute(plugin.sLastPos+"X", pos.getX()+schwelle+1);
		if(event.getPlayer().getAttribute(plugin.sLastPos+"Y") == null) event.getPlayer().setAttribute(plugin.sLastPos+"Y", pos.getY()+schwelle+1);
		if(event.getPlayer().getAttribute(plugin.sLastPos+"Z") == null) event.getPlayer().setAttribute(plugin.sLastPos+"Z", pos.getZ()+schwelle+1);

		difPosX = (float) event.getPlayer().getAttribute(plugin.sLastPos+"X") - pos.getX();
		difPosY = (float) event.getPlayer().getAttribute(plugin.sLastPos+"Y") - pos.getY();
		difPosZ = (float) event.getPlayer().getAttribute(plugin.sLastPos+"Z") - pos.getZ();

		// Absolute values, so moving in either direction counts.
		if(difPosX < 0)difPosX*=-1;
		if(difPosY < 0)difPosY*=-1;
		if(difPosZ < 0)difPosZ*=-1;

		// The last position is stored on every event, so the difference is per event, not since
		// the last check: x 100 to 231 in one event gives 131 and checks, but walking block by
		// block never exceeds 130.
		event.getPlayer().setAttribute(plugin.sLastPos+"X",pos.getX());
		event.getPlayer().setAttribute(plugin.sLastPos+"Y",pos.getY());
		event.getPlayer().setAttribute(plugin.sLastPos+"Z",pos.getZ());

		// Without a large jump only the state GUI is refreshed.
		if( difPosX > schwelle || difPosY > schwelle  || difPosZ > schwelle ) {

			String[] res = plugin.chkPosInDB(event.getPlayer().getPosition());
			if(res[0]!=null) {
				event.getPlayer().setAttribute(plugin.sInArea, true);
				boolean cancle = plugin.cancelArea(event.getPlayer(), "ChangeBlockPosition");

				// When cancelled, flying is switched off if active; nothing else is undone.
				if(cancle){
					System.out.println("["+plugin.getDescription("name")+"-ChangeBlockPosition] Aktion Abbrechen InArea["+event.getPlayer().getAttribute(plugin.sInArea)+"]");
					if(event.getPlayer().isFlying()){
						event.getPlayer().setFlying(false);
						System.out.println("["+plugin.getDescription("name")+"-ChangeBlockPosition] Aktion Fliegen Abbrechen");
					}
				} else {
					System.out.println("["+plugin.getDescription("name")+"-ChangeBlockPosition] Aktion Weiter InArea["+event.getPlayer().getAttribute(plugin.sInArea)+"]");
					if(!event.getPlayer().getAttribute(plugin.sLastArea).equals(res[1])) {
						System.out.println("["+plugin.getDescription("name")+"-ChangeBlockPosition] Aktion Info Area");
						event.getPlayer().sendTextMessage(String.format(nfaText.msgPlayer.EVENT_EnterArea[(int) event.getPlayer().getAttribute(plugin.sLang) ],res[0]));
						event.getPlayer().setAttribute(plugin.sLastArea, res[1]);
					}
				}
			} else {
				// Outside every area sInArea is cleared, which stops the lookups in
				// onPlayerChangePosition.
				event.getPlayer().setAttribute(plugin.sInArea, false);
			}
		} else {
			plugin.showStateGUI(event.getPlayer());
		}
		// sIsFly records the flight state at this event for onPlayerChangePosition, and sIsChkPos
		// is reset so the no-fly message may be sent again.
		event.getPlayer().setAttribute(plugin.sIsFly, event.getPlayer().isFlying());
		event.getPlayer().setAttribute(plugin.sIsChkPos, false); 
	}


	@EventMethod
	public void onPlayerChangePosition(PlayerChangePositionEvent event) {
		// The lookup only runs while sInArea is true; the cast relies on onPlayerConnect having
		// set the attribute.
		if((boolean) event.getPlayer().getAttribute(plugin.sInArea) == true) {
			String[] res = plugin.chkPosInDB(event.getPlayer().getPosition());
			if(res[0] !=null) {
				boolean cancle = plugin.cancelArea(event.getPlayer(), "ChangePosition");

				if(cancle) {
					// Flying is forced off only when sIsFly, as recorded at the last
					// block-position event, was false.
					if(!(boolean) event.getPlayer().getAttribute(plugin.sIsFly)) {
						event.getPlayer().setFlying(false);									
						// sIsChkPos limits the no-fly message to one per block-position event.
						if(!(boolean) event.getPlayer().getAttribute(plugin.sIsChkPos)) {
							event.getPlayer().sendTextMessage(nfaText.msgPlayer.EVENT_NoFly[(int) event.getPlayer().getAttribute(plugin.sLang)]);
							event.getPlayer().setAttribute(plugin.sIsChkPos, true); // einmalig wenn flugverbot
						}
					}
				}
				// Entering a different area sends the message, stores the new res[1] and refreshes
				// the GUI, whether or not the move was cancelled.
				if(!event.getPlayer().getAttribute(plugin.sLastArea).equals(res[1])) {
					System.out.println("["+plugin.getDescription("name")+"-ChangePosition] Aktion Info Area");
					event.getPlayer().sendTextMessage(String.format(nfaText.msgPlayer.EVENT_EnterArea[(int) event.getPlayer().getAttribute(plugin.sLang)],res[0]));
					event.getPlayer().setAttribute(plugin.sLastArea, res[1]);
					plugin.showStateGUI(event.getPlayer());
				}  	
			}

		}
	}

	@EventMethod
	public void onPlayerLeaveArea(PlayerLeaveAreaEvent event) {
		// Leaving an engine area is checked against the database, since the position may still lie
		// in a stored no-fly area.
		String[] res = plugin.chkPosInDB(event.getPlayer().getPosition());
		// Truly outside: sInArea is cleared, the leave message sent and sLastArea reset.
		if(res[0]==null) {
			event.getPlayer().setAttribute(plugin.sInArea, false);
			event.getPlayer().sendTextMessage(nfaText.msgPlayer.EVENT_LeaveArea[(int) event.getPlayer().getAttribute(plugin.sLang)]);
			// auf Default setzen
			event.getPlayer().setAttribute(plugin.sLastArea, plugin.iLastAreaDafault);
		} else {
			event.getPlayer().setAttribute(plugin.sInArea, true);
			// Still inside a stored area: the leave is cancelled when cancelArea says so.
			boolean cancle = plugin.cancelArea(event.getPlayer(), "LeaveArea");
			if(cancle){
				event.setCancelled(true);
				plugin.Flugverbot(event.getPlayer(),res);  /* Messgae mit flugverbot das er auf die Area muss */
			} else {
				if(res[0]!=null) {
					if(!event.getPlayer().getAttribute(plugin.sLastArea).equals(res[1])) {
						event.getPlayer().sendTextMessage(String.format(nfaText.msgPlayer.EVENT_EnterArea[(int) event.getPlayer().getAttribute(plugin.sLang)],res[0]));
						event.getPlayer().setAttribute(plugin.sLastArea, res[1]); //Flugverbot verlasen aber nochmal rein
					}  	
				}
			}
		}
		System.out.println("Verlassen: Area-ID["+event.getArea().getID()+"] "+event.getPlayer().getName()+"	Fliegt: "+event.getPlayer().isFlying()+" InArea["+event.getPlayer().getAttribute(plugin.sInArea)+"]");
	}


	@EventMethod
	public void onPlayerKeyEvent(PlayerKeyEvent event) {
		// Keys are only handled at GUI level 0, the value seeded on connect.
		if((int)event.getPlayer().getAttribute(plugin.sGUIlevl) == 0) {
			String propPlayerOpenGUI = plugin.p.getProperty("PlayerOpenGUI");
			String KEY_GUI = (String) event.getPlayer().getAttribute(plugin.sGUIKey);

			//------------- Debug ----------------------------- 
			System.out.print("["+plugin.getDescription("name")+"-KeyEvent] INT "+event.getKeyCode()+"	"+nfaUtils.getKeyInputValue(event.getKeyCode()));
			System.out.print("	");
			System.out.print("gedrueckt["+event.isPressed()+"] ");
			System.out.print("	");
			System.out.print("CHK "+nfaUtils.getKeyInputValue(KEY_GUI)+"\n");
			//------------------------------------------------- 

			if ( event.getPlayer().isAdmin() || propPlayerOpenGUI.equals("true") ) { 
				if(event.getKeyCode() == nfaUtils.getKeyInputValue((String) event.getPlayer().getAttribute(plugin.sGUIKey))) {
					// The dialog opens on press; the release is only logged.
					if(event.isPressed()) {
						new NoflyareaDlgHaupt(plugin,event.getPlayer());
						System.out.println("["+plugin.getDescription("name")+"-KeyEvent+List]");
					}
					else {
						System.out.println("["+plugin.getDescription("name")+"-KeyEvent-List]");
					}
				}
			}
		}
	}
}
