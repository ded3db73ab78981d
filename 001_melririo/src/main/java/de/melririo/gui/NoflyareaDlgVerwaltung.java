/*
 * Shows a management dialogue with two labels in a layout: one starts picking a new area with the
 * player's area-selection tool, and the other closes the dialogue. Like the information dialogue,
 * it sets the player's GUI-level attribute to 2 and handles keys only at that level. Choosing the
 * area label hides the box and the cursor and registers Return. The onSelect flag then makes
 * Escape cancel the selection instead of closing the box. Return, or Escape during selection,
 * brings the box back, and closing goes through doDestroy, which lowers the level to 1 and shows
 * the previous box.
 */
package de.melririo.gui;

import com.vistamaresoft.rwgui.GuiDialogueBox;
import com.vistamaresoft.rwgui.GuiLayout;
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

public class NoflyareaDlgVerwaltung extends GuiDialogueBox implements Listener {
	Noflyarea pluginThis;
	GuiDialogueBox prev;
	
	int rnLv=2;
	
	int borderColor = 0xFF00FF;
	int fontColor = 0xFF0000FF;
	
	int fontSize = 16;
	Font fontType = Font.Console;
	
	float borderThickness = 1.5f;
	
	/**
	 * True while the area-selection tool is on after label 1 is chosen; it decides what Escape
	 * does.
	 */
	boolean onSelect = false;
	/**
	 * Read only by the Return check in onPlayerKeyEvent.
	 */
	boolean onEnter = false;
	
	public NoflyareaDlgVerwaltung(Noflyarea plugin, Player player, GuiDialogueBox prev) {
		super(plugin, ""+plugin.getDescription("name")+" - GUI - Verwaltung", 8, null);
		this.pluginThis = plugin;
		this.prev= prev;
		
		borderColor = plugin.borderColor;
		fontColor = plugin.fontColor;
		fontSize = plugin.fontSize;
		fontType = plugin.fontType;
		
		borderThickness = plugin.borderThickness;
		
		System.out.println("["+plugin.getDescription("name")+"-DlgVerwaltung] ");
		
		setCallback(new DlgHandler() );
		
		setClickable(false);
		player.setAttribute(plugin.sGUIlevl, rnLv);
		
		// Both labels are added to this layout rather than to the box directly.
		GuiLayout hLayout = this.addNewLayoutChild(2, 9);
		
		GuiLabel bntNeuArea = new GuiLabel("\n Neue Area anlegen \n ", 0, 0, true);
		
		bntNeuArea.setClickable(false);
		bntNeuArea.setBorderColor(borderColor);
		bntNeuArea.setBorderThickness(borderThickness, false);
		
		bntNeuArea.setFont(fontType);
		bntNeuArea.setFontColor(fontColor);
		bntNeuArea.setFontSize(fontSize);
		
		// Id 1 makes DlgHandler start area selection.
		hLayout.addChild(bntNeuArea, 1, NoflyareaDlgVerwaltung.this);
		
		GuiLabel bntOK = new GuiLabel(	"\n "+nfaText.GUI.DlgVerwaltungBeenden[(int)player.getAttribute(plugin.sLang)]+" \n ", 
										0, 
										0, 
										true);
		
		bntOK.setClickable(false);
		bntOK.setBorderColor(borderColor);
		bntOK.setBorderThickness(borderThickness, false);
		
		bntOK.setFont(fontType);
		bntOK.setFontColor(fontColor);
		bntOK.setFontSize(fontSize);
		
		// Id 0 makes DlgHandler close the dialogue through doDestroy.
		hLayout.addChild(bntOK, 0, NoflyareaDlgVerwaltung.this);
		
		
		show(player);
	}

	private class DlgHandler implements RWGui.RWGuiCallback {

		@Override
		public void onCall(Player player, int id, Object arg) {
			System.out.println("["+plugin.getDescription("name")+"-DlgVerwaltung] "+ id+"\t"+arg);
		// The flag is cleared before every id, so any callback leaves selection mode unless case 1
		// sets it again.
		onSelect = false;
			switch (id) {
			case -1:
				player.setAttribute(pluginThis.sGUIlevl, rnLv-1);
				player.setMouseCursorVisible(true);
				prev.setVisible(true);
				
				break;
			case 0:
				doDestroy(player);
				break;
			case 1:
				// Case 1 trace: tool on, onSelect true, two hint messages, Return registered so
				// its presses arrive as key events, then box and cursor hidden so the player can
				// use the tool.
				player.enableAreaSelectionTool();
				onSelect = true;
				player.sendTextMessage( nfaText.msgPlayer.getAreaSelect_NULL[
					(int)player.getAttribute(pluginThis.sLang)
					]);
				player.sendTextMessage( nfaText.msgPlayer.getAreaSelect_Enter[
					(int)player.getAttribute(pluginThis.sLang)
					]);
				player.registerKeys( new int[] { KeyInput.KEY_RETURN } );
				
				setVisible(false);
				player.setMouseCursorVisible(false);
				break;
			case 2:
				// Case 2 sends arg to the player as a text message.
				player.sendTextMessage( ""+arg );
				break;
			default:
				break;
			}
		}
	}
	
	@EventMethod
	public void onPlayerKeyEvent(PlayerKeyEvent event) {
		
		if	((int) event.getPlayer().getAttribute(pluginThis.sGUIlevl) == rnLv) {
			
			String KEY_GUI = (String) event.getPlayer().getAttribute(pluginThis.sGUIKey);
			
			System.out.print("["+plugin.getDescription("name")+"-KeyEvent-DlgVerwaltung ] INT " + String.valueOf( event.getKeyCode()) + "\t" + String.valueOf( nfaUtils.getKeyInputValue ( event.getKeyCode() ) ) );
			System.out.print("\tgedrueckt[" + event.isPressed()+"] ");
			System.out.print("\tCHK " + String.valueOf( nfaUtils.getKeyInputValue ( KEY_GUI ) )+ "");
			System.out.print("\t GUIlevel: " + event.getPlayer().getAttribute(pluginThis.sGUIlevl) +"\n");
			
			// Escape is split on onSelect: outside selection it closes the dialogue, and during
			// selection it only cancels the tool.
			if ((event.getKeyCode() == KeyInput.KEY_ESCAPE) && !onSelect) {
				if (event.isPressed()) {
					doDestroy(event.getPlayer());
					System.out.println("["+plugin.getDescription("name")+"-KeyEvent-List+DlgVerwaltung]");
				} else {
					System.out.println("["+plugin.getDescription("name")+"-KeyEvent-List-DlgVerwaltung]");
				}
			} else if ( (event.getKeyCode() == KeyInput.KEY_ESCAPE) && onSelect) {
				if (event.isPressed()) {
					// Undoes the steps of callback case 1: tool off, Return unregistered, box and
					// cursor shown, flag cleared.
					event.getPlayer().disableAreaSelectionTool();
					event.getPlayer().unregisterKeys( new int[] { KeyInput.KEY_RETURN } );
					setVisible(true);
					event.getPlayer().setMouseCursorVisible(true);
					onSelect = false;
					System.out.println("["+plugin.getDescription("name")+"-KeyEvent-List+DlgVerwaltung]");
				} else {
					System.out.println("["+plugin.getDescription("name")+"-KeyEvent-List-DlgVerwaltung]");
				}
			}
			// A Return press ends selection the same way Escape does during selection, leaving the
			// box open.
			if ((event.getKeyCode() == KeyInput.KEY_RETURN) && !onEnter) {
				if (event.isPressed()) {
					event.getPlayer().disableAreaSelectionTool();
					event.getPlayer().unregisterKeys( new int[] { KeyInput.KEY_RETURN } );
					setVisible(true);
					event.getPlayer().setMouseCursorVisible(true);
					onSelect = false;
					System.out.println("["+plugin.getDescription("name")+"-KeyEvent-List+DlgVerwaltung]");
				} else {
					System.out.println("["+plugin.getDescription("name")+"-KeyEvent-List-DlgVerwaltung]");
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
		
		player.setMouseCursorVisible(true);
		// Setting the level back to rnLv-1 stops this dialogue's key handler from acting.
		player.setAttribute(pluginThis.sGUIlevl, rnLv-1);
		prev.setVisible(true);
	}
	
}
