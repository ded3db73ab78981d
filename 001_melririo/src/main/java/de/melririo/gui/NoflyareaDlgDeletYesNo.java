/*
 * Asks a player to confirm deleting one named area and, on confirmation, removes the matching live
 * server area. The constructor builds the dialog, sets the player's GUI level attribute to 1 and
 * disables client-side keys. DlgHandler then receives the ids of the labels, and onPlayerKeyEvent
 * closes the dialog on Escape only while that level is current. Confirming looks up the area's
 * stored srvID in the SQLite table Areas, finds the server Area with that ID and hands it to
 * plugin.deleteArea. Closing, aborting, confirming and Escape all re-enable the keys and set the
 * level back to 0.
 */
package de.melririo.gui;

import com.vistamaresoft.rwgui.GuiDialogueBox;
import com.vistamaresoft.rwgui.GuiLayout;
import com.vistamaresoft.rwgui.RWGui;

import de.melririo.Noflyarea;
import de.melririo.nfaText;
import de.melririo.nfaUtils;

import java.sql.ResultSet;
import java.sql.SQLException;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerKeyEvent;
import net.risingworld.api.gui.Font;
import net.risingworld.api.gui.GuiLabel;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Area;
import net.risingworld.api.utils.KeyInput;

/**
 * 
 * Noflyarea for Risingworld
 * 
 */
public class NoflyareaDlgDeletYesNo extends GuiDialogueBox implements Listener {
	Noflyarea plugin;

	/**
	 * Area name shown in the prompt and used as the lookup key in the Areas table.
	 */
	String sArayName;

	/**
	 * GUI level this dialog owns: key events are handled only while the player's level attribute
	 * equals it, and closing writes rnLv - 1, which is 0.
	 */
	int rnLv = 1;

	int borderColor = 0xff00ff;
	int fontColor = 0xff0000ff;
	int fontSize = 16;
	Font fontType = Font.Console;
	float borderThickness = 1.5f;

	public NoflyareaDlgDeletYesNo(Noflyarea plugin, Player player, String ArayName) {
		// The title is chosen by using the player's language attribute as an array index, so that
		// attribute must hold an Integer within the text arrays' bounds; if the attribute is
		// missing, the unboxing throws.
		super(plugin, "" + nfaText.GUI.DlgDeletYesNoTietel[(Integer) player.getAttribute(plugin.sLang)] + "", 8, null);
		this.plugin = plugin;

		this.sArayName = ArayName;

		// The default style values declared above are replaced by the plugin's shared style.
		this.borderColor = plugin.borderColor;
		this.fontColor = plugin.fontColor;
		this.fontSize = plugin.fontSize;
		this.fontType = plugin.fontType;
		this.borderThickness = plugin.borderThickness;

		System.out.println("[" + plugin.getDescription("name") + "-DlgHaupt] ");
		this.setCallback(new DlgHandler());

		this.setClickable(false);

		player.disableClientsideKeys(1);
		player.setAttribute(plugin.sGUIlevl, rnLv);

		// vLayout takes the prompt and hLayout takes the two answer labels.
		GuiLayout Layout = addNewLayoutChild(2, 1);
		GuiLayout vLayout = Layout.addNewLayoutChild(2, 9);
		GuiLayout hLayout = Layout.addNewLayoutChild(1, 9);

		// The prompt text is a format string, and the area name fills its placeholder.
		GuiLabel bntInfo = new GuiLabel(
				String.format(nfaText.GUI.DlgDeletYesNoInfo[(Integer) player.getAttribute(plugin.sLang)], ArayName),
				0.0f, 0.0f, false);
		bntInfo.setClickable(false);
		bntInfo.setBorderColor(borderColor);
		bntInfo.setBorderThickness(0.0f, false);
		bntInfo.setFont(fontType);
		bntInfo.setFontColor(fontColor);
		bntInfo.setFontSize(fontSize * 2);
		vLayout.addChild(bntInfo, 2, null);
		bntInfo.refresh();

		GuiLabel bntOK = new GuiLabel(
				"\n " + nfaText.GUI.DlgDeletYesNoDelet[(Integer) player.getAttribute(plugin.sLang)] + " \n ", 0.0f,
				0.0f, false);
		bntOK.setClickable(false);
		bntOK.setBorderColor(borderColor);
		bntOK.setBorderThickness(borderThickness, false);
		bntOK.setFont(fontType);
		bntOK.setFontColor(fontColor);
		bntOK.setFontSize(fontSize);
		bntOK.setColorCodesEnabled(true);
		// Registered with id 1 and the area name as its argument, which matches case 1 in
		// DlgHandler.
		hLayout.addChild(bntOK, 1, sArayName);

		GuiLabel bntNO = new GuiLabel(
				"\n " + nfaText.GUI.DlgDeletYesNoAbrod[(Integer) player.getAttribute(plugin.sLang)] + " \n ", 0.0f,
				0.0f, true);
		bntNO.setClickable(false);
		bntNO.setBorderColor(borderColor);
		bntNO.setBorderThickness(borderThickness, false);
		bntNO.setFont(fontType);
		bntNO.setFontColor(fontColor);
		bntNO.setFontSize(fontSize);
		// Id 0 reaches case 0, which only closes the dialog.
		hLayout.addChild(bntNO, 0, this);

		this.show(player);

	}

	private class DlgHandler implements RWGui.RWGuiCallback {

		@Override
		public void onCall(Player player, int id, Object arg) {
			System.out.println("[" + plugin.getDescription("name") + "-DlgHandler] " + id + "\t" + arg);

			switch (id) {
				case -1: // dialog closed
					player.enableClientsideKeys(1);
					player.setAttribute(plugin.sGUIlevl, rnLv - 1);
					break;
				case 0: //Leiste schließen
					doDestroy(player);
					break;
				case 1:
					// single quotes in the area name are doubled for the SQL literal
					try (ResultSet result = plugin.sqlite.executeQuery("SELECT * FROM 'Areas' WHERE AreaName = '"
							+ String.valueOf(sArayName).replace("'", "''") + "' ")) {
						System.out.println("[" + plugin.getDescription("name") + "-NoflyareaDlgDeletYesNo] " + result.getString("AreaName"));

						// Scans all server areas for one whose ID equals the stored srvID; if
						// several match, the last index wins, and -1 means that none matched.
						Object[] aArea = plugin.server.getAllAreas().toArray(); 
						int fAid = -1;
						for(int n=0; n<aArea.length; n++) {
							Area are = (Area)aArea[n];
							if(are != null && result.getInt("srvID") == are.getID()) fAid = n;
						}
						if(fAid >= 0) {
							plugin.deleteArea(player, (Area) plugin.server.getAllAreas().toArray()[fAid]);
						}else {
							player.sendTextMessage(nfaText.msgPlayer.KOMMAND_AreaNotFound[(Integer) player.getAttribute(plugin.sLang)]);
						}
						
					} catch (SQLException ex) {
						// A failed query is only logged, and the dialog is still destroyed below.
						System.out.println("[" + plugin.getDescription("name") + "-NoflyareaDlgDeletYesNo-StringF] " + ex.getMessage());
					}
					// Runs in every outcome: deleted, not found, or query failed.
					doDestroy(player);
					break;
				default:
					break;
			}

		}

	}

	@EventMethod
	public void onPlayerKeyEvent(PlayerKeyEvent event) {

		// Only the dialog whose level matches the player's attribute reacts, so a dialog at a
		// different level leaves this one alone.
		if ((Integer) event.getPlayer().getAttribute(plugin.sGUIlevl) == rnLv) {
			String KEY_GUI = (String) event.getPlayer().getAttribute(plugin.sGUIKey);

			// Diagnostic trace of the key code, its mapped name, the press state and the current
			// level.
			System.out.print("[" + plugin.getDescription("name") + "-KeyEvent-DLG-Haupt ] INT "
					+ String.valueOf(event.getKeyCode()) + "\t"
					+ String.valueOf(nfaUtils.getKeyInputValue(event.getKeyCode())));
			System.out.print("\tgedrueckt[" + event.isPressed() + "] ");
			System.out.print("\tCHK " + String.valueOf(nfaUtils.getKeyInputValue(KEY_GUI)) + "");
			System.out.print("\t GUIlevel: " + event.getPlayer().getAttribute(plugin.sGUIlevl) + "\n");

			// Escape closes the dialog on press, and the release is only logged.
			if (event.getKeyCode() == KeyInput.KEY_ESCAPE) {
				if (event.isPressed()) {

					doDestroy(event.getPlayer());

					System.out.println("[" + plugin.getDescription("name") + "-KeyEvent-List+Haupt]");
				} else {
					System.out.println("[" + plugin.getDescription("name") + "-KeyEvent-List-Haupt]");
				}
			}
		}

	}

	/**
	 * Tears down the dialog and returns the player to the state from before it opened.
	 */
	public void doDestroy(Player player) {
		// Any exception from close is swallowed, so destroy and the player reset below still run.
		try {
			close(player);
		} catch (Exception e) {
		}

		this.destroy();
		player.enableClientsideKeys(1);
		player.setMouseCursorVisible(false);
		// Level 0 means no dialog of this level is active, so later key events are ignored here.
		player.setAttribute(plugin.sGUIlevl, rnLv - 1);

	}

}
