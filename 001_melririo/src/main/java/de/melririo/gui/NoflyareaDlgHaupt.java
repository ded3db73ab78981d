/*
 * Builds the plugin's main menu and sends the player into its sub-dialogs. The constructor
 * disables client-side keys, sets the player's GUI level to 1 and shows four labels whose ids
 * drive DlgHandler: 1 information, 2 settings, 3 area management, 0 close. Opening a sub-dialog
 * hides this menu and passes it on as the previous dialog, so the child can make it visible again.
 * Escape closes the menu only while the level is still 1, so it is ignored while a child such as
 * the settings dialog has raised the level.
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

/**
 * 
 * Noflyarea for Risingworld
 * 
 */
public class NoflyareaDlgHaupt extends GuiDialogueBox implements Listener {
	Noflyarea plugin;

	int rnLv = 1;

	/**
	 * Holds this dialog so that DlgHandler can hide it and pass it to sub-dialogs; inside that
	 * inner class, this refers to the handler.
	 */
	private final NoflyareaDlgHaupt dies;

	int borderColor = 0xff00ff;
	int fontColor = 0xff0000ff;
	int fontSize = 16;
	Font fontType = Font.Console;
	float borderThickness = 1.5f;

	public NoflyareaDlgHaupt(Noflyarea plugin, Player player) {
		super(plugin, "" + plugin.getDescription("name") + "", 8, null);
		this.plugin = plugin;
		this.dies = this;

		this.borderColor = plugin.borderColor;
		this.fontColor = plugin.fontColor;
		this.fontSize = plugin.fontSize;
		this.fontType = plugin.fontType;
		this.borderThickness = plugin.borderThickness;

		System.out.println("[" + plugin.getDescription("name") + "-DlgHaupt] ");
		this.setCallback(new DlgHandler());

		this.setClickable(false);
		// Background colour and transparency for the menu, which the other dialogs do not set.
		this.setColor(0x22222222);
		this.setAlpha(0.25f);

		// The keys stay disabled while sub-dialogs are open; this class re-enables them in
		// doDestroy and in the close callback.
		player.disableClientsideKeys(1);
		player.setAttribute(plugin.sGUIlevl, rnLv);

		// All four labels share one layout, and the id given to addChild selects the case in
		// DlgHandler.
		GuiLayout hLayout = addNewLayoutChild(2, 9);

		GuiLabel bntInfo = new GuiLabel(
				"\n " + nfaText.GUI.DlgHauptInformation[(Integer) player.getAttribute(plugin.sLang)] + " \n ", 0.0f,
				0.0f, false);
		bntInfo.setClickable(false);
		bntInfo.setBorderColor(borderColor);
		bntInfo.setBorderThickness(borderThickness, false);
		bntInfo.setFont(fontType);
		bntInfo.setFontColor(fontColor);
		bntInfo.setFontSize(fontSize);
		hLayout.addChild(bntInfo, 1, null);

		GuiLabel bntConfig = new GuiLabel(
				"\n " + nfaText.GUI.DlgHauptEinstellung[(Integer) player.getAttribute(plugin.sLang)] + " \n ", 0.0f,
				0.0f, true);
		bntConfig.setClickable(false);
		bntConfig.setBorderColor(borderColor);
		bntConfig.setBorderThickness(borderThickness, false);
		bntConfig.setFontSize(fontSize);
		bntConfig.setFont(fontType);
		bntConfig.setFontColor(fontColor);
		hLayout.addChild(bntConfig, 2, null);

		GuiLabel bntVerwaltung = new GuiLabel(
				"\n " + nfaText.GUI.DlgHauptAreaVerwalten[(Integer) player.getAttribute(plugin.sLang)] + " \n ", 0.0f,
				0.0f, false);
		bntVerwaltung.setClickable(false);
		bntVerwaltung.setBorderColor(borderColor);
		bntVerwaltung.setBorderThickness(borderThickness, false);
		bntVerwaltung.setFont(fontType);
		bntVerwaltung.setFontColor(fontColor);
		bntVerwaltung.setFontSize(fontSize);
		hLayout.addChild(bntVerwaltung, 3, null);

		GuiLabel bntOK = new GuiLabel(
				"\n " + nfaText.GUI.DlgHauptBeenden[(Integer) player.getAttribute(plugin.sLang)] + " \n ", 0.0f, 0.0f,
				true);
		bntOK.setClickable(false);
		bntOK.setBorderColor(borderColor);
		bntOK.setBorderThickness(borderThickness, false);
		bntOK.setFont(fontType);
		bntOK.setFontColor(fontColor);
		bntOK.setFontSize(fontSize);
		// The close label carries id 0 and this dialog as its argument.
		hLayout.addChild(bntOK, 0, this);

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
					// The menu is hidden before the child opens; the settings dialog shows it
					// again through its prev reference when it closes.
					dies.setVisible(false);
					new NoflyareaDlgInformation(plugin, player, dies);
					break;
				case 2:
					dies.setVisible(false);
					new NoflyareaDlgEinstellung(plugin, player, dies);
					break;
				case 3:
					dies.setVisible(false);
					new NoflyareaDlgVerwaltung(plugin, player, dies);
					break;
				default:
					break;
			}

		}

	}

	@EventMethod
	public void onPlayerKeyEvent(PlayerKeyEvent event) {

		// A sub-dialog that has set a higher level keeps Escape from closing this hidden menu.
		if ((Integer) event.getPlayer().getAttribute(plugin.sGUIlevl) == rnLv) {
			String KEY_GUI = (String) event.getPlayer().getAttribute(plugin.sGUIKey);

			System.out.print("[" + plugin.getDescription("name") + "-KeyEvent-DLG-Haupt ] INT "
					+ String.valueOf(event.getKeyCode()) + "\t"
					+ String.valueOf(nfaUtils.getKeyInputValue(event.getKeyCode())));
			System.out.print("\tgedrueckt[" + event.isPressed() + "] ");
			System.out.print("\tCHK " + String.valueOf(nfaUtils.getKeyInputValue(KEY_GUI)) + "");
			System.out.print("\t GUIlevel: " + event.getPlayer().getAttribute(plugin.sGUIlevl) + "\n");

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
	 * Closes the menu and restores normal play: client keys on, cursor hidden, level 0.
	 */
	public void doDestroy(Player player) {
		// Exceptions from close are ignored so the reset still happens.
		try {
			close(player);
		} catch (Exception e) {
		}

		this.destroy();
		player.enableClientsideKeys(1);
		player.setMouseCursorVisible(false);
		player.setAttribute(plugin.sGUIlevl, rnLv - 1);

	}

}
