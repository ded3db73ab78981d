/*
 * Builds a hidden dialog for each connecting player that offers one more home slot, and handles
 * clicks on its two buttons. On connect, a background image is created with a title, two text
 * labels and Yes/No labels as children. Each element is stored as a player attribute under a key
 * prefixed with the plugin's description name, so the later methods find the same objects. guiShow
 * fills the texts with the next slot's cost and shows the dialog, and guiClose hides it. The click
 * handler closes it on No, or on Yes raises the player's maximum after any cost is paid. guiShow,
 * guiClose and the click handler all assume onPlayerConnect already ran for that player.
 */
package de.melririo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.risingworld.api.Server;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.gui.PlayerGuiElementClickEvent;
import net.risingworld.api.gui.GuiElement;
import net.risingworld.api.gui.GuiImage;
import net.risingworld.api.gui.GuiLabel;
import net.risingworld.api.gui.PivotPosition;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.ImageInformation;
import net.risingworld.api.utils.Utils;

public class asListenerGuiInfoHome implements Listener {
	private final AktiveSign plugin;
	private int debug;

	/**
	 * Colour tags put in front of chat text; Grün starts the success message sent from the click
	 * handler.
	 */
	private final String Rot = "[#ff0000]";
	private final String Grün = "[#00ff00]";
	private final String Orange = "[#ffa500]";
	private final String Schwarz = "[#000000]";

	final ImageInformation guiBild; // GUI Hintergrund

	private ImageInformation HGImage; // GUI Hintergrund

	String labGUI1_HFrage; // Label GUI - MSG1
	String labGUI2_HFrage; // Label GUI - MSG2
	String labTitel_HFrage; // Label GUI - Titel
	String butYes_HFrage; // Button Ja
	String butNo_HFrage; // Button Nein
	String imHG_HFrage; // HintergrundBild
	String atConnect; // Connect Marker
	private final Server server;

	final float PHI = 1.618034F;
	/**
	 * Width and height are fractions of the screen, and X and Y centre the panel: with B = 0.5, X
	 * = 0.5 - 0.25 = 0.25, so the panel spans 0.25 to 0.75 horizontally, and likewise vertically.
	 */
	float B = 0.5f; // Breite GUI
	float H = 0.5f; // Höhe GUI
	float X = (0.5f - B / 2); // Position X GUI
	float Y = (0.5f - H / 2); // Position Y GUI

	public asListenerGuiInfoHome(AktiveSign plugin) {
		this.plugin = plugin;
		this.debug = plugin.debug;
		this.server = plugin.server;

		// Every key starts with the plugin's name, which keeps these attributes apart from other
		// attributes stored on the same player.
		this.labGUI1_HFrage = plugin.getDescription("name") + "-labGUI1_HFrage";
		this.labGUI2_HFrage = plugin.getDescription("name") + "-labGUI2_HFrage";
		this.labTitel_HFrage = plugin.getDescription("name") + "-labTitel_HFrage";
		this.butYes_HFrage = plugin.getDescription("name") + "-butYes_HFrage";
		this.butNo_HFrage = plugin.getDescription("name") + "-butNo_HFrage";
		this.imHG_HFrage = plugin.getDescription("name") + "-imHG_HFrage";
		this.atConnect = plugin.getDescription("name") + "-Connect_HFrage";
		// The image path is the plugin path, then the separator for this OS, then GUILang.png.
		String spec = getSpec();
		String rootDir = plugin.getPath();
		this.guiBild = getBild("/resources/guiBild.png", rootDir + spec + "GUILang.png"); // Hintergrundbild
		this.HGImage = this.guiBild;

	}

	@EventMethod
	public void onPlayerConnect(PlayerConnectEvent event) {
		Player player = event.getPlayer();
		if (debug > 0)
			System.out.println("[" + plugin.getDescription("name") + "] PlayerConnect GuiInfo ");

		// Each player gets a new background element, because GUI elements are per player, but all
		// players share the one image resolved in the constructor.
		GuiImage HG = new GuiImage(HGImage, X, Y, true, B, H, true);
		if (debug > 0) {
			System.out.println("[" + plugin.getDescription("name") + "] HG = " + HG);
			System.out.println("[" + plugin.getDescription("name") + "] HG = " + HGImage);
			System.out.println("[" + plugin.getDescription("name") + "] HG = " + this.guiBild);
		}

		player.setAttribute(this.imHG_HFrage, HG);

		// GUI Titel
		player.setAttribute(this.labTitel_HFrage, new GuiLabel(0.5f, 1f, true));
		((GuiLabel) player.getAttribute(this.labTitel_HFrage)).setColor(0);
		((GuiLabel) player.getAttribute(this.labTitel_HFrage)).setFontSize(64);
		((GuiLabel) player.getAttribute(this.labTitel_HFrage)).setPivot(PivotPosition.CenterTop);
		((GuiImage) player.getAttribute(this.imHG_HFrage))
				.addChild((GuiLabel) player.getAttribute(this.labTitel_HFrage));

		// GUI Label
		player.setAttribute(this.labGUI1_HFrage, new GuiLabel(0.5f, 0.55f, true));
		((GuiLabel) player.getAttribute(this.labGUI1_HFrage)).setColor(0); // Hintergrundfarbe
		((GuiLabel) player.getAttribute(this.labGUI1_HFrage)).setFontColor(0x000000FF); // Schrift
		((GuiLabel) player.getAttribute(this.labGUI1_HFrage)).setFontSize(32); // Schrift
		((GuiLabel) player.getAttribute(this.labGUI1_HFrage)).setPivot(PivotPosition.Center);
		((GuiImage)player.getAttribute(this.imHG_HFrage)).addChild((GuiLabel)player.getAttribute(this.labGUI1_HFrage));

		// The two text labels sit just above (0.55) and below (0.45) the middle of the background,
		// in coordinates relative to it; setColor(0) leaves their own background transparent.
		player.setAttribute(this.labGUI2_HFrage, new GuiLabel(0.5f, 0.45f, true));
		((GuiLabel) player.getAttribute(this.labGUI2_HFrage)).setColor(0); // Hintergrundfarbe
		((GuiLabel) player.getAttribute(this.labGUI2_HFrage)).setFontColor(0x000000FF); // Schrift
		((GuiLabel) player.getAttribute(this.labGUI2_HFrage)).setFontSize(32); // Schrift
		((GuiLabel) player.getAttribute(this.labGUI2_HFrage)).setPivot(PivotPosition.Center);
		((GuiImage)player.getAttribute(this.imHG_HFrage)).addChild((GuiLabel)player.getAttribute(this.labGUI2_HFrage));

		// GUI Button
		player.setAttribute(this.butYes_HFrage, new GuiLabel(0.25f, 0.1f, true));
		((GuiLabel) player.getAttribute(this.butYes_HFrage)).setText("Ja");
		((GuiLabel) player.getAttribute(this.butYes_HFrage)).setFontSize(32); // Schrift
		((GuiLabel) player.getAttribute(this.butYes_HFrage)).setClickable(true);
		((GuiLabel) player.getAttribute(this.butYes_HFrage)).setColor(0x001100FF);
		((GuiLabel) player.getAttribute(this.butYes_HFrage)).setFontColor(0xFFFFFFFF);
		((GuiLabel) player.getAttribute(this.butYes_HFrage)).setPivot(PivotPosition.Center);
		((GuiImage)player.getAttribute(this.imHG_HFrage)).addChild((GuiLabel)player.getAttribute(this.butYes_HFrage));

		// The buttons are clickable labels placed at a quarter and three quarters of the
		// background's width near its bottom; Ja has a dark green fill and Nein a red fill.
		player.setAttribute(this.butNo_HFrage, new GuiLabel(0.75f, 0.1f, true));
		((GuiLabel) player.getAttribute(this.butNo_HFrage)).setText("Nein");
		((GuiLabel) player.getAttribute(this.butNo_HFrage)).setFontSize(32); // Schrift
		((GuiLabel) player.getAttribute(this.butNo_HFrage)).setClickable(true);
		((GuiLabel) player.getAttribute(this.butNo_HFrage)).setColor(0xFF0000FF);
		((GuiLabel) player.getAttribute(this.butNo_HFrage)).setFontColor(0xFFFFFFFF);
		((GuiLabel) player.getAttribute(this.butNo_HFrage)).setPivot(PivotPosition.Center);
		((GuiImage)player.getAttribute(this.imHG_HFrage)).addChild((GuiLabel)player.getAttribute(this.butNo_HFrage));

		// Every element is registered with the player, but only the background is hidden here;
		// guiShow and guiClose switch that same background on and off.
		player.addGuiElement((GuiImage) player.getAttribute(this.imHG_HFrage));
		player.addGuiElement((GuiLabel) player.getAttribute(this.labTitel_HFrage));
		player.addGuiElement((GuiLabel) player.getAttribute(this.butYes_HFrage));
		player.addGuiElement((GuiLabel) player.getAttribute(this.butNo_HFrage));
		player.addGuiElement((GuiLabel) player.getAttribute(this.labGUI1_HFrage));
		player.addGuiElement((GuiLabel) player.getAttribute(this.labGUI2_HFrage));
		((GuiImage) player.getAttribute(this.imHG_HFrage)).setVisible(false);

	}

	/**
	 * The handler receives clicks on any GUI element, so it matches the clicked element by
	 * reference against this player's stored labels; a click on anything else matches neither and
	 * does nothing.
	 */
	@EventMethod
	public void onPlayerGuiElementClickEvent(PlayerGuiElementClickEvent event) {

		if (debug > 0) {
			System.out.println("[AktiveSign] Auf GUI geklickt!");
		}
		Player player = event.getPlayer();
		GuiElement knopf = event.getGuiElement();
		System.out.println("[AktiveSign] butY = " + player.getAttribute(this.butYes_HFrage));
		System.out.println("[AktiveSign] butN = " + player.getAttribute(this.butNo_HFrage));

		GuiLabel butY = (GuiLabel) player.getAttribute(this.butYes_HFrage);
		GuiLabel butN = (GuiLabel) player.getAttribute(this.butNo_HFrage);

		// The No label also acts as the OK button when guiShow has relabelled it because the limit
		// was reached.
		if (knopf == butN) {
			if (debug > 0)
				System.out.println("GUI close!");

			guiClose(player);
		}

		if (knopf == butY) {

			System.out.println("Auf ja gedrückt!");

			float geld = 0.0f;
			// The next slot is the current maximum plus one. For example, a maximum of 3 gives
			// countNext 4, and the price is getCost(4).
			int countNext = plugin.Home().getPlayerAmounthMax(player) + 1;
			geld = plugin.Home().getCost(countNext);

			if (geld > 0.0f) {
				// If takeCash returns false, nothing changes and the dialog stays open.
				if (plugin.Money().takeCash(player.getUID(), geld)) {
					plugin.Home().editPlayerAmounthMax(player, countNext);
					guiClose(player);
					player.sendTextMessage(
							Grün + "Du kannst nun " + Integer.toString(countNext) + " Homes erstellen!");

				}
			} else {
				// A cost of zero or less raises the maximum without touching the player's money.
				plugin.Home().editPlayerAmounthMax(player, countNext);
				guiClose(player);
				player.sendTextMessage(Grün + "Du kannst nun " + Integer.toString(countNext) + " Homes erstellen!");
			}

		}

	}

	/**
	 * The separator is a backslash when the OS name contains "win" in any case, and a slash
	 * otherwise.
	 */
	private String getSpec() {
		if (debug > 0)
			System.out.println("[" + plugin.getDescription("name") + "] getSpac");
		if (Utils.SystemUtils.getOperatingSystem().toLowerCase().contains("win"))
			return "\\";
		return "/";
	}

	/**
	 * Loads the bundled resource first. If filePNG already exists as a regular file, the image is
	 * loaded from that file instead. Otherwise the resource bytes are written to filePNG and
	 * reloaded from there. If that write fails, the resource image is returned.
	 */
	private ImageInformation getBild(String resourcesPNG, String filePNG) {
		if (this.debug > 0)
			System.out.println("[" + this.plugin.getDescription("name") + "] getBild");
		ImageInformation image = new ImageInformation(this.plugin, resourcesPNG);
		if (image != null) {
			File f = new File(filePNG);
			if ((f.exists()) && (!f.isDirectory())) {
				if (this.debug > 0) {
					System.out.println(
							"[" + this.plugin.getDescription("name") + "] onEnable Image existiert FILE:" + filePNG);
				}
				image = new ImageInformation(filePNG);
				if (this.debug > 0) {
					System.out.println("[" + this.plugin.getDescription("name") + "] onEnable Image geladen \nIMAGE:"
							+ image.getFilename());
				}
			} else {
				if (this.debug > 0) {
					System.out.println("[" + this.plugin.getDescription("name")
							+ "] onEnable Image existiert noch nicht \nFILE:" + filePNG);
				}
				if (writeData(image.getData(), filePNG)) {
					image = new ImageInformation(filePNG);
					if (this.debug > 0) {
						System.out.println("[" + this.plugin.getDescription("name")
								+ "] onEnable Image erstellt & geladen \nIMAGE:" + image.getFilename());
					}
				} else if (this.debug > 0) {
					System.out.println(
							"[" + this.plugin.getDescription("name") + "] onEnable Image erstellen Fehlgeschlagen");
				}
			}
		}
		return image;
	}

	/**
	 * Returns true only after the write and flush succeed. On an error it prints a message to
	 * stderr and returns false. The finally block closes the stream on every path, even after the
	 * return inside the try, and ignores any error while closing.
	 */
	private boolean writeData(byte[] data, String fileName) {
		if (this.debug > 0)
			System.out.println("[" + this.plugin.getDescription("name") + "] writeData");
		File file = new File(fileName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(data);
			fos.flush();
			return true;
		} catch (FileNotFoundException e1) {
			System.err.println(file + " doesn't exist!");
		} catch (IOException e1) {
			System.err.println("Problems writing data to " + file);
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException closeException) {
			}
		}
		return false;
	}

	/**
	 * Only the background and the mouse cursor are hidden; the label texts and the buttons'
	 * visibility stay as guiShow left them.
	 */
	void guiClose(Player player) {
		((GuiImage) player.getAttribute(this.imHG_HFrage)).setVisible(false);
		player.setMouseCursorVisible(false);
		if (debug > 0)
			System.out.println("GUI geschlossen!");
	}

	void guiShow(Player player) {

		float fGeld = 0.0f;
		// The next slot count is compared with the home limit. For example, a maximum of 3 with
		// maxamounth 5 gives 4 ≤ 5, so the price is shown. A maximum of 5 gives 6 > 5, so the
		// error branch runs.
		int nextCount = plugin.Home().getPlayerAmounthMax(player) + 1;

		if (nextCount <= plugin.Home().maxamounth) {
			fGeld = plugin.Home().getCost(nextCount);
			// The price is shown with String.valueOf, so a cost of 250 appears as "250.0",
			// followed by the currency name.
			String sGeld = String.valueOf(fGeld);

			((GuiLabel) player.getAttribute(this.labGUI1_HFrage))
					.setText(plugin.textDaten.getText(player, "GUI_QH_1"));
			((GuiLabel) player.getAttribute(this.labGUI2_HFrage)).setText(
					plugin.textDaten.getText(player, "GUI_QH_2") + sGeld + " " + plugin.Money().getCurrency());
			((GuiLabel) player.getAttribute(this.labTitel_HFrage)).setText("Buy Home");
			// The cursor is made visible so the player can click the buttons.
			player.setMouseCursorVisible(true);
			((GuiImage) player.getAttribute(this.imHG_HFrage)).setVisible(true);
		} else {
			((GuiLabel) player.getAttribute(this.labGUI1_HFrage))
					.setText(plugin.textDaten.getText(player, "GUI_QH_ERR_1"));
			((GuiLabel) player.getAttribute(this.labGUI2_HFrage)).setText("");
			((GuiLabel) player.getAttribute(this.labTitel_HFrage)).setText("Buy Home");
			((GuiLabel) player.getAttribute(this.butNo_HFrage)).setText("OK");

			((GuiLabel) player.getAttribute(this.butYes_HFrage)).setVisible(false);
			// In this branch Yes is hidden and No reads OK, so the only action left closes the
			// dialog.
			player.setMouseCursorVisible(true);
			((GuiImage) player.getAttribute(this.imHG_HFrage)).setVisible(true);

		}

	}

}
