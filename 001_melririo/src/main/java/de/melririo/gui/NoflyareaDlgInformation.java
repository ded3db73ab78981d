/*
 * Shows a player a dialogue with one label that closes it, opened over a previous dialogue box
 * that is made visible again on exit. Opening sets the player's GUI-level attribute to 2, and key
 * events are acted on only while that attribute equals 2, so Escape closes only this top dialogue.
 * Closing, by the label callback or by Escape, goes through doDestroy, which lowers the level to 1
 * and shows the previous box again.
 */
package de.melririo.gui;

import com.vistamaresoft.rwgui.GuiDialogueBox;
import com.vistamaresoft.rwgui.RWGui;

import de.melririo.Noflyarea;
import de.melririo.nfaText;
import de.melririo.nfaUtils;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerKeyEvent;
import net.risingworld.api.gui.Font;
import net.risingworld.api.gui.GuiLabel;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.KeyInput;

public class NoflyareaDlgInformation extends GuiDialogueBox implements Listener{
	Noflyarea plugin;
	GuiDialogueBox prev;
	/**
	 * GUI depth of this dialogue; the previous box sits at rnLv-1, which is 1 here.
	 */
	int rnLv=2;
	int borderColor = 0xFF00FF;
	int fontColor = 0xFF0000FF;
	
	int fontSize = 16;
	Font fontType = Font.Console;
	
	float borderThickness = 1.5f;
	
	public NoflyareaDlgInformation(Noflyarea plugin, Player player, GuiDialogueBox prev) {
		super(plugin, ""+plugin.getDescription("name")+" - GUI - Information", 8, null);
		this.plugin = plugin;
		this.prev= prev;
		
		// The plugin's shared style settings replace the field defaults above.
		borderColor = plugin.borderColor;
		fontColor = plugin.fontColor;
		fontSize = plugin.fontSize;
		fontType = plugin.fontType;
		
		borderThickness = plugin.borderThickness;
		
		System.out.println("["+plugin.getDescription("name")+"-DlgEinstellung] ");
		
		setCallback(new DlgHandler() );
		
		setClickable(false);
		// Raising the level before show makes onPlayerKeyEvent start acting for this player.
		player.setAttribute(plugin.sGUIlevl, rnLv);
		
		// The player's language attribute, cast to int, indexes the text array; the newlines pad
		// the label vertically.
		GuiLabel bntOK = new GuiLabel("\n " + nfaText.GUI.DlgInformationBeenden[(int)player.getAttribute(plugin.sLang)]+" \n ", 0, 0, true);
		
		bntOK.setClickable(false);
		bntOK.setBorderColor(borderColor);
		bntOK.setBorderThickness(borderThickness, false);
		
		bntOK.setFont(fontType);
		bntOK.setFontColor(fontColor);
		bntOK.setFontSize(fontSize);
		
		// Id 0 is the value DlgHandler matches to close the dialogue.
		addChild(bntOK, 0, NoflyareaDlgInformation.this);
		
		show(player);
	}

	private class DlgHandler implements RWGui.RWGuiCallback {

		@Override
		public void onCall(Player player, int id, Object arg) {
			System.out.println("["+plugin.getDescription("name")+"-DlgEinstellung] "+ id+"\t"+arg);
			
			switch (id) {
			// Unlike doDestroy, this case neither closes nor destroys the box; it only restores
			// level 1, the cursor and the previous dialogue.
			case -1:
				player.setAttribute(plugin.sGUIlevl, rnLv-1);
				player.setMouseCursorVisible(true);
				prev.setVisible(true);
				
				break;
			case 0:
				doDestroy(player);
				break;
			default:
				break;
			}
		}
	}
	
	@EventMethod
	public void onPlayerKeyEvent(PlayerKeyEvent event) {
		
		// Unboxing the cast needs the attribute to be set already; equality with rnLv means this
		// is the top dialogue.
		if	((int) event.getPlayer().getAttribute(plugin.sGUIlevl) == rnLv) {
			
			String KEY_GUI = (String) event.getPlayer().getAttribute(plugin.sGUIKey);
			
			System.out.print("["+plugin.getDescription("name")+"-KeyEvent-DLG-Einstallung ] INT " + String.valueOf( event.getKeyCode()) + "\t" + String.valueOf( nfaUtils.getKeyInputValue ( event.getKeyCode() ) ) );
			System.out.print("\tgedrueckt[" + event.isPressed()+"] ");
			System.out.print("\tCHK " + String.valueOf( nfaUtils.getKeyInputValue ( KEY_GUI ) )+ "");
			System.out.print("\t GUIlevel: " + event.getPlayer().getAttribute(plugin.sGUIlevl) +"\n");
			
			// Only a press closes the dialogue; a release is just logged.
			if (event.getKeyCode() == KeyInput.KEY_ESCAPE) {
				if (event.isPressed()) {
					doDestroy(event.getPlayer());
					System.out.println("["+plugin.getDescription("name")+"-KeyEvent-List+Haupt]");
				} else {
					System.out.println("["+plugin.getDescription("name")+"-KeyEvent-List-Haupt]");
				}
			}
		}
	}
	public void doDestroy(Player player) {
		
		// Exceptions from close are swallowed, so destroy and the restore steps below still run.
		try {
			close(player);
		} catch(Exception e) {
		}
		destroy();
		
		// Restoring after destroy returns control to the previous dialogue at level 1.
		player.setMouseCursorVisible(true);
		player.setAttribute(plugin.sGUIlevl, rnLv-1);
		prev.setVisible(true);
	}
}
