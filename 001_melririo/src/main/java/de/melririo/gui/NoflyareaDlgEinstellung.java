/*
 * Shows a settings dialog one level above the main menu, holding only a close label. The
 * constructor sets the player's GUI level to 2 and shows itself while the caller's dialog, passed
 * in as prev, stays hidden. Closing through the callback, the label or Escape sets the level back
 * to 1, shows the mouse cursor and makes prev visible again, so the menu resumes.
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

/**
 * 
 * Noflyarea for Risingworld
 * 
 */
public class NoflyareaDlgEinstellung extends GuiDialogueBox implements Listener {
	Noflyarea plugin;

	/**
	 * Dialog to show again on close; it must not be null, because both close paths call setVisible
	 * on it.
	 */
	GuiDialogueBox prev;

	/**
	 * Level 2 sits above the main menu's level 1, so while this dialog is open the menu ignores
	 * key events.
	 */
	int rnLv = 2;

	int borderColor = 0xff00ff;
	int fontColor = 0xff0000ff;
	int fontSize = 16;
	Font fontType = Font.Console;
	float borderThickness = 1.5f;

	public NoflyareaDlgEinstellung(Noflyarea plugin, Player player, GuiDialogueBox prev) {
		super(plugin, "" + plugin.getDescription("name") + " - GUI - Einstallung", 8, null);
		this.plugin = plugin;
		this.prev = prev;

		this.borderColor = plugin.borderColor;
		this.fontColor = plugin.fontColor;
		this.fontSize = plugin.fontSize;
		this.fontType = plugin.fontType;
		this.borderThickness = plugin.borderThickness;

		System.out.println("[" + plugin.getDescription("name") + "-DlgEinstellung] ");
		this.setCallback(new DlgHandler());

		this.setClickable(false);

		// Client-side keys are not touched here: the main menu disables them and re-enables them
		// when it closes itself.
		player.setAttribute(plugin.sGUIlevl, rnLv);

		GuiLabel bntOK = new GuiLabel(
				"\n " + nfaText.GUI.DlgEinstellungBeenden[(Integer) player.getAttribute(plugin.sLang)] + " \n ", 0.0f,
				0.0f, true);
		bntOK.setClickable(false);
		bntOK.setBorderColor(borderColor);
		bntOK.setBorderThickness(borderThickness, false);
		bntOK.setFont(fontType);
		bntOK.setFontColor(fontColor);
		bntOK.setFontSize(fontSize);
		// Id 0 is handled by case 0 in DlgHandler.
		this.addChild(bntOK, 0, this);

		this.show(player);
	}

	private class DlgHandler implements RWGui.RWGuiCallback {

		@Override
		public void onCall(Player player, int id, Object arg) {
			System.out.println("[" + plugin.getDescription("name") + "-DlgEinstellung] " + id + "\t" + arg);

			switch (id) {
				case -1: // dialog closed
					// Hands key handling back to the level-1 dialog underneath.
					player.setAttribute(plugin.sGUIlevl, rnLv - 1);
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

		// Reacts only while this dialog is the top level.
		if ((Integer) event.getPlayer().getAttribute(plugin.sGUIlevl) == rnLv) {
			String KEY_GUI = (String) event.getPlayer().getAttribute(plugin.sGUIKey);

			System.out.print("[" + plugin.getDescription("name") + "-KeyEvent-DLG-Einstallung ] INT "
					+ String.valueOf(event.getKeyCode()) + "\t"
					+ String.valueOf(nfaUtils.getKeyInputValue(event.getKeyCode())));
			System.out.print("\tgedrueckt[" + event.isPressed() + "] ");
			System.out.print("\tCHK " + String.valueOf(nfaUtils.getKeyInputValue(KEY_GUI)) + "");
			System.out
					.print("\t GUIlevel: " + event.getPlayer().getAttribute(plugin.sGUIlevl) + "\n");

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
	 * Unlike the level-1 dialogs, this keeps the cursor visible and leaves client keys disabled,
	 * because the dialog in prev is shown again.
	 */
	public void doDestroy(Player player) {
		try {
			// Any exception from close is swallowed so the reset below still runs.
			close(player);
		} catch (Exception e) {
		}

		this.destroy();
		player.setMouseCursorVisible(true);
		player.setAttribute(plugin.sGUIlevl, rnLv - 1);

		prev.setVisible(true);

	}

}
