/*
 * Builds a small attribute panel for each connecting player, with three On/Off rows and an OK
 * button, and flips three boolean player attributes when those buttons are clicked. The
 * constructor derives attribute keys prefixed with the plugin name and loads the background image
 * once. onPlayerConnect creates every GUI element for the player, stores each under its key with
 * player.setAttribute, and leaves the panel hidden. guiShow fills in the texts, picks the visible
 * rows and buttons from the player's rights and current attribute values, then shows the panel.
 * The click handler flips attributes and swaps buttons, and its OK button calls guiClose. guiShow
 * needs onPlayerConnect to have run for that player first, because it reads the stored elements
 * back.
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

/**
 * One instance serves every player, so no per-player state lives in fields. Each player's elements
 * sit in that player's own attributes, and the fields hold only keys, layout numbers and the
 * shared image.
 */
public class asListenerGuiInfoAttribute implements Listener {

    private final AktiveSign plugin;
    /**
     * Copied from the plugin once, at construction, so later changes to plugin.debug do not reach
     * this listener. Any value above 0 prints traces, and guiShow prints more above 1.
     */
    private int debug = 0;
    
    /**
     * Loaded once in the constructor by getBild; every player's background GuiImage is built from
     * this same image.
     */
    final ImageInformation guiBild;
    private ImageInformation HGImage;

    /**
     * Attribute keys are the plugin name plus a suffix: with name "N", labAtt1 is "N-labAtt1_A".
     * The prefix keeps these keys apart from attributes other code stores on the same player.
     */
    String labAtt1;
    String labAtt2;
    String labAtt3;
    String labGUI_A;
    String labTitel_A;
    String butOn1;
    String butOn2;
    String butOn3;
    String butOff1;
    String butOff2;
    String butOff3;
    String butClose;
    String imHG_A;
    String guiType_A;
    String atConnect_A;

    private final Server server;

    /**
     * Panel layout: width B = 0.35 and height H = 0.35 × 1.618034 ≈ 0.5663, so height over width
     * is PHI. X = 0.5 − 0.175 = 0.325 and Y = 0.5 − 0.2832 ≈ 0.2168 put the panel's centre on
     * (0.5, 0.5).
     */
    final float PHI = 1.618034f;
    float B = 0.35f;
    float H = B * PHI;
    float X = 0.5f - (B / 2f);
    float Y = 0.5f - (H / 2f);

    public asListenerGuiInfoAttribute(AktiveSign plugin) {
        this.plugin = plugin;
        this.debug = plugin.debug;
        this.server = plugin.server;
        labAtt1 = plugin.getDescription("name") + "-labAtt1_A";
        labAtt2 = plugin.getDescription("name") + "-labAtt2_A";
        labAtt3 = plugin.getDescription("name") + "-labAtt3_A";
        labGUI_A = plugin.getDescription("name") + "-labGUI_A";
        labTitel_A = plugin.getDescription("name") + "-labTitel_A";
        butOn1 = plugin.getDescription("name") + "-butOn1_A";
        butOn2 = plugin.getDescription("name") + "-butOn2_A";
        butOn3 = plugin.getDescription("name") + "-butOn3_A";
        butOff1 = plugin.getDescription("name") + "-butOff1_A";
        butOff2 = plugin.getDescription("name") + "-butOff2_A";
        butOff3 = plugin.getDescription("name") + "-butOff3_A";
        butClose = plugin.getDescription("name") + "-butClose_A";
        imHG_A = plugin.getDescription("name") + "-HG1_A";
        atConnect_A = plugin.getDescription("name") + "-Connect_A";
        guiType_A = plugin.getDescription("name") + "-guiType_A";

        // The separator joins the plugin path to the file name, for example path + "/" +
        // "GUILang.png" on non-Windows systems.
        String spec = getSpec();

        String rootDir = plugin.getPath();

        // Uses a file of this name in the plugin folder if one exists, else the bundled resource;
        // see getBild.
        guiBild = getBild("/resources/GUILang.png", rootDir + spec + "GUILang.png");

        HGImage = guiBild;

    }

    /**
     * Runs on every connect and replaces any elements stored under the same keys, so each session
     * gets a fresh, hidden panel.
     */
    @EventMethod
    public void onPlayerConnect(PlayerConnectEvent event) {
        Player player = event.getPlayer();

        if (debug > 0) System.out.println("["+plugin.getDescription("name")+"] PlayerConnect GuiInfo ");

        GuiImage HG = new GuiImage(HGImage, X, Y, true, B, H, true);

        if (debug > 0) {
            System.out.println("["+plugin.getDescription("name")+"] HG = " + HG);
            System.out.println("["+plugin.getDescription("name")+"] HGImange = " + HGImage);
            System.out.println("["+plugin.getDescription("name")+"] guiBild = " + guiBild);
        }

        // Stored before the labels, because each label step below reaches the panel through
        // getAttribute(imHG_A) to add itself as a child.
        player.setAttribute(imHG_A, HG);


        // With pivot CenterTop at (0.5, 1), the title is anchored by its top centre rather than
        // its middle.
        player.setAttribute(labTitel_A, new GuiLabel(0.5f, 1f, true));
        ((GuiLabel) player.getAttribute(labTitel_A)).setColor(0);
        ((GuiLabel) player.getAttribute(labTitel_A)).setFontSize(64);
        ((GuiLabel) player.getAttribute(labTitel_A)).setPivot(PivotPosition.CenterTop);
        ((GuiImage) player.getAttribute(imHG_A)).addChild((GuiLabel) player.getAttribute(labTitel_A));

        // Rows lie at y 0.7, 0.5 and 0.3. Each row's text sits left of its button column at x 0.9;
        // the third row's text sits at x 0.5.
        player.setAttribute(labAtt1, new GuiLabel(0.6f, 0.7f, true));
        ((GuiLabel) player.getAttribute(labAtt1)).setColor(0);
        ((GuiLabel) player.getAttribute(labAtt1)).setFontColor(0xFF000000);
        ((GuiLabel) player.getAttribute(labAtt1)).setFontSize(40);
        ((GuiLabel) player.getAttribute(labAtt1)).setPivot(PivotPosition.Center);
        ((GuiImage) player.getAttribute(imHG_A)).addChild((GuiLabel) player.getAttribute(labAtt1));

        player.setAttribute(labAtt2, new GuiLabel(0.6f, 0.5f, true));
        ((GuiLabel) player.getAttribute(labAtt2)).setColor(0xFF000000);
        ((GuiLabel) player.getAttribute(labAtt2)).setFontColor(0xFF000000);
        ((GuiLabel) player.getAttribute(labAtt2)).setFontSize(40);
        ((GuiLabel) player.getAttribute(labAtt2)).setPivot(PivotPosition.Center);
        ((GuiImage) player.getAttribute(imHG_A)).addChild((GuiLabel) player.getAttribute(labAtt2));

        player.setAttribute(labAtt3, new GuiLabel(0.5f, 0.3f, true));
        ((GuiLabel) player.getAttribute(labAtt3)).setColor(0xFF000000);
        ((GuiLabel) player.getAttribute(labAtt3)).setFontColor(0xFF000000);
        ((GuiLabel) player.getAttribute(labAtt3)).setFontSize(35);
        ((GuiLabel) player.getAttribute(labAtt3)).setPivot(PivotPosition.Center);
        ((GuiImage) player.getAttribute(imHG_A)).addChild((GuiLabel) player.getAttribute(labAtt3));

        player.setAttribute(labGUI_A, new GuiLabel(0.5f, 0.9f, true));
        ((GuiLabel) player.getAttribute(labGUI_A)).setColor(0);
        ((GuiLabel) player.getAttribute(labGUI_A)).setFontColor(0x0);
        ((GuiLabel) player.getAttribute(labGUI_A)).setFontSize(32);
        ((GuiLabel) player.getAttribute(labGUI_A)).setPivot(PivotPosition.Center);
        ((GuiImage) player.getAttribute(imHG_A)).addChild((GuiLabel) player.getAttribute(labGUI_A));

        // On and Off of the same row share one position, here (0.9, 0.7), so they stack.
        // Visibility alone decides which one the player sees and can click, and the click handler
        // and guiShow always show exactly one of a pair.
        player.setAttribute(butOn1, new GuiLabel(0.9f, 0.7f, true));
        ((GuiLabel) player.getAttribute(butOn1)).setText("On");
        ((GuiLabel) player.getAttribute(butOn1)).setFontSize(32);
        ((GuiLabel) player.getAttribute(butOn1)).setClickable(true);
        ((GuiLabel) player.getAttribute(butOn1)).setColor(0x001100ff);
        ((GuiLabel) player.getAttribute(butOn1)).setFontColor(0xFFffffff);
        ((GuiLabel) player.getAttribute(butOn1)).setPivot(PivotPosition.Center);
        ((GuiImage) player.getAttribute(imHG_A)).addChild((GuiLabel) player.getAttribute(butOn1));

        player.setAttribute(butOn2, new GuiLabel(0.9f, 0.5f, true));
        ((GuiLabel) player.getAttribute(butOn2)).setText("On");
        ((GuiLabel) player.getAttribute(butOn2)).setFontSize(32);
        ((GuiLabel) player.getAttribute(butOn2)).setClickable(true);
        ((GuiLabel) player.getAttribute(butOn2)).setColor(0x001100ff);
        ((GuiLabel) player.getAttribute(butOn2)).setFontColor(0xFFffffff);
        ((GuiLabel) player.getAttribute(butOn2)).setPivot(PivotPosition.Center);
        ((GuiImage) player.getAttribute(imHG_A)).addChild((GuiLabel) player.getAttribute(butOn2));

        player.setAttribute(butOn3, new GuiLabel(0.9f, 0.3f, true));
        ((GuiLabel) player.getAttribute(butOn3)).setText("On");
        ((GuiLabel) player.getAttribute(butOn3)).setFontSize(32);
        ((GuiLabel) player.getAttribute(butOn3)).setClickable(true);
        ((GuiLabel) player.getAttribute(butOn3)).setColor(0x001100ff);
        ((GuiLabel) player.getAttribute(butOn3)).setFontColor(0xFFffffff);
        ((GuiLabel) player.getAttribute(butOn3)).setPivot(PivotPosition.Center);
        ((GuiImage) player.getAttribute(imHG_A)).addChild((GuiLabel) player.getAttribute(butOn3));

        player.setAttribute(butOff1, new GuiLabel(0.9f, 0.7f, true));
        ((GuiLabel) player.getAttribute(butOff1)).setText("Off");
        ((GuiLabel) player.getAttribute(butOff1)).setFontSize(32);
        ((GuiLabel) player.getAttribute(butOff1)).setClickable(true);
        ((GuiLabel) player.getAttribute(butOff1)).setColor(0xFF0000ff);
        ((GuiLabel) player.getAttribute(butOff1)).setFontColor(0xFFffffff);
        ((GuiLabel) player.getAttribute(butOff1)).setPivot(PivotPosition.Center);
        ((GuiImage) player.getAttribute(imHG_A)).addChild((GuiLabel) player.getAttribute(butOff1));

        player.setAttribute(butOff2, new GuiLabel(0.9f, 0.5f, true));
        ((GuiLabel) player.getAttribute(butOff2)).setText("Off");
        ((GuiLabel) player.getAttribute(butOff2)).setFontSize(32);
        ((GuiLabel) player.getAttribute(butOff2)).setClickable(true);
        ((GuiLabel) player.getAttribute(butOff2)).setColor(0xFF0000ff);
        ((GuiLabel) player.getAttribute(butOff2)).setFontColor(0xFFffffff);
        ((GuiLabel) player.getAttribute(butOff2)).setPivot(PivotPosition.Center);
        ((GuiImage) player.getAttribute(imHG_A)).addChild((GuiLabel) player.getAttribute(butOff2));

        player.setAttribute(butOff3, new GuiLabel(0.9f, 0.3f, true));
        ((GuiLabel) player.getAttribute(butOff3)).setText("Off");
        ((GuiLabel) player.getAttribute(butOff3)).setFontSize(32);
        ((GuiLabel) player.getAttribute(butOff3)).setClickable(true);
        ((GuiLabel) player.getAttribute(butOff3)).setColor(0xFF0000ff);
        ((GuiLabel) player.getAttribute(butOff3)).setFontColor(0xFFffffff);
        ((GuiLabel) player.getAttribute(butOff3)).setPivot(PivotPosition.Center);
        ((GuiImage) player.getAttribute(imHG_A)).addChild((GuiLabel) player.getAttribute(butOff3));

        // The OK button sits below the three rows, at (0.9, 0.1), in the same column as the
        // toggles.
        player.setAttribute(butClose, new GuiLabel(0.9f, 0.1f, true));
        ((GuiLabel) player.getAttribute(butClose)).setText("OK");
        ((GuiLabel) player.getAttribute(butClose)).setFontSize(32);
        ((GuiLabel) player.getAttribute(butClose)).setClickable(true);
        ((GuiLabel) player.getAttribute(butClose)).setColor(0x001100ff);
        ((GuiLabel) player.getAttribute(butClose)).setFontColor(0xFFffffff);
        ((GuiLabel) player.getAttribute(butClose)).setPivot(PivotPosition.Center);
        ((GuiImage) player.getAttribute(imHG_A)).addChild((GuiLabel) player.getAttribute(butClose));

        // Every element is also registered with the player; the panel is hidden afterwards, so
        // nothing appears until guiShow.
        player.addGuiElement((GuiImage) player.getAttribute(imHG_A));

        player.addGuiElement((GuiLabel) player.getAttribute(labAtt1));
        player.addGuiElement((GuiLabel) player.getAttribute(labAtt2));
        player.addGuiElement((GuiLabel) player.getAttribute(labAtt3));
        player.addGuiElement((GuiLabel) player.getAttribute(labTitel_A));

        player.addGuiElement((GuiLabel) player.getAttribute(butOn1));
        player.addGuiElement((GuiLabel) player.getAttribute(butOn2));
        player.addGuiElement((GuiLabel) player.getAttribute(butOn3));
        player.addGuiElement((GuiLabel) player.getAttribute(butOff1));
        player.addGuiElement((GuiLabel) player.getAttribute(butOff2));
        player.addGuiElement((GuiLabel) player.getAttribute(butOff3));
        player.addGuiElement((GuiLabel) player.getAttribute(labGUI_A));
        player.addGuiElement((GuiLabel) player.getAttribute(butClose));

        ((GuiImage) player.getAttribute(imHG_A)).setVisible(false);

    }

    /**
     * Matches the clicked element by identity against this player's stored labels. A click on any
     * other element, from this plugin or another, matches no branch and changes nothing.
     */
    @EventMethod
    public void onPlayerGuiElementClickEvent(PlayerGuiElementClickEvent event) {
        if (debug > 0) System.out.println("Auf GUI geklickt!");
        Player player = event.getPlayer();
        GuiElement knopf = event.getGuiElement();

        GuiLabel bOn1 = (GuiLabel) player.getAttribute(butOn1);
        GuiLabel bOff1 = (GuiLabel) player.getAttribute(butOff1);
        GuiLabel bOn2 = (GuiLabel) player.getAttribute(butOn2);
        GuiLabel bOff2 = (GuiLabel) player.getAttribute(butOff2);
        GuiLabel bOn3 = (GuiLabel) player.getAttribute(butOn3);
        GuiLabel bOff3 = (GuiLabel) player.getAttribute(butOff3);
        GuiLabel bClose = (GuiLabel) player.getAttribute(butClose);

        // The visible button shows the current state, and clicking it inverts that state. With
        // asEditor true and "On" shown, a click sets it false and shows "Off"; a second click sets
        // it true and shows "On". These three keys carry no plugin prefix.
        if (knopf == bOn1) {
            player.setAttribute("asEditor", false);
            bOn1.setVisible(false);
            bOff1.setVisible(true);
        }

        if (knopf == bOff1) {
            player.setAttribute("asEditor", true);
            bOn1.setVisible(true);
            bOff1.setVisible(false);
        }
        if (knopf == bOn2) {
            player.setAttribute("asProtection", false);
            bOn2.setVisible(false);
            bOff2.setVisible(true);
        }
        if (knopf == bOff2) {
            player.setAttribute("asProtection", true);
            bOn2.setVisible(true);
            bOff2.setVisible(false);
        }
        if (knopf == bOn3) {
            player.setAttribute("asDestroy", false);
            bOn3.setVisible(false);
            bOff3.setVisible(true);
        }
        if (knopf == bOff3) {
            player.setAttribute("asDestroy", true);
            bOn3.setVisible(true);
            bOff3.setVisible(false);
        }

        // OK only hides the panel; each attribute was already changed at the moment its button was
        // clicked.
        if (knopf == bClose) {
            guiClose(player);
        }
    }

    /**
     * Returns "\\" when the lower-cased operating system name contains "win" and "/" otherwise,
     * for building the image file path.
     */
    private String getSpec() {
        if (debug > 0) System.out.println("["+plugin.getDescription("name")+"] getSpac");
        String spec;

        boolean isWindows;
        isWindows = (Utils.SystemUtils.getOperatingSystem().toLowerCase().contains("win"));

        if (isWindows) {
            spec = "\\";
        } else {
            spec = "/";
        }
        return spec;
    }

    /**
     * Loads the bundled PNG, then prefers a copy on disk. If that copy is missing, it writes the
     * bundled bytes out and loads from the new file. If the write fails, the bundled image is
     * returned.
     */
    private ImageInformation getBild(String resourcesPNG, String filePNG) {
        if (debug > 0) System.out.println("["+plugin.getDescription("name")+"] getBild");
        ImageInformation image = new ImageInformation(plugin, resourcesPNG);

        if (image != null) {

            File f = new File(filePNG);


            // An existing file wins, so a PNG swapped into the plugin folder replaces the bundled
            // look without rebuilding the plugin.
            if (f.exists() && !f.isDirectory()) {
                if (debug > 0) System.out.println("["+plugin.getDescription("name")+"] onEnable Image existiert FILE:" + filePNG);
                image = new ImageInformation(filePNG);
                if (debug > 0) System.out.println("["+plugin.getDescription("name")+"] onEnable Image geladen \nIMAGE:" + image.getFilename());

            } else {
                if (debug > 0) System.out.println("["+plugin.getDescription("name")+"] onEnable Image existiert noch nicht \nFILE:" + filePNG);
                // On the first run this copies the bundled image out. Later runs then find the
                // file and take the branch above.
                if (writeData(image.getData(), filePNG)) {
                    image = new ImageInformation(filePNG);
                    if (debug > 0) System.out.println("["+plugin.getDescription("name")+"] onEnable Image erstellt & geladen \nIMAGE:" + image.getFilename());

                } else {
                    if (debug > 0) System.out.println("["+plugin.getDescription("name")+"] onEnable Image erstellen Fehlgeschlagen");
                }

            }

        }
        return image;
    }

    /**
     * Returns true only when the whole array was written and flushed. Failures print a message to
     * standard error and return false rather than throwing.
     */
    private boolean writeData(byte[] data, String fileName) {
        if (debug > 0) System.out.println("["+plugin.getDescription("name")+"] writeData");
        boolean ret = false;
        File file = new File(fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            ret = true;
        } catch (FileNotFoundException e) {
            System.err.println(file + " doesn't exist!");
        } catch (IOException e) {
            System.err.println("Problems writing data to " + file);
        } finally {
            try {
                // Closing in finally releases the file even after a failed write. An error on
                // close is ignored and does not change the returned value.
                if (fos != null) fos.close();
            } catch (IOException ignore) {
            }
        }
        return ret;
    }

    /**
     * Hides only the background panel and the cursor; attribute values and button states stay as
     * they are for the next guiShow.
     */
    void guiClose(Player player) {
        ((GuiImage) player.getAttribute(imHG_A)).setVisible(false);
        player.setMouseCursorVisible(false);
        if (debug > 0) System.out.println("GUI geschlossen!");
    }

    /**
     * Needs the elements stored by onPlayerConnect, since every step casts an attribute read back
     * from the player.
     */
    void guiShow(Player player) {
        if (debug > 0) System.out.println("["+plugin.getDescription("name")+"] guiShow gestartet");

        if (debug > 0) {
            System.out.println("["+plugin.getDescription("name")+"] type != null");
            if (debug > 1) {
                System.out.println("Player = " + player.getName());
                System.out.println("imHGT= " + imHG_A);
                System.out.println("imHG = " + player.getAttribute(imHG_A));
                System.out.println("labGUI" + player.getAttribute(labGUI_A));
                System.out.println("labTitel" + player.getAttribute(labTitel_A));
            }
        }


        ((GuiLabel) player.getAttribute(labTitel_A)).setText("Attribute");

        ((GuiLabel) player.getAttribute(labAtt1)).setText(plugin.textDaten.getText(player, "GUI_ATT_A1"));
        // Rows 2 and 3 are shown to admins, to players in the Signs_Admin_Protection group, or to
        // everyone when AutoSave is on and AutoSaveOnlyAdmin is off. Other players see only row 1.
        if (player.isAdmin() || (plugin.Config().AutoSave && !plugin.Config().AutoSaveOnlyAdmin) || plugin.Permission.Signs_Admin_Protection.contains(player.getPermissionGroup())) {
            ((GuiLabel) player.getAttribute(labAtt2)).setText(plugin.textDaten.getText(player, "GUI_ATT_A2"));
            ((GuiLabel) player.getAttribute(labAtt3)).setText(plugin.textDaten.getText(player, "GUI_ATT_A3"));
            ((GuiLabel) player.getAttribute(labAtt2)).setVisible(true);
            ((GuiLabel) player.getAttribute(labAtt3)).setVisible(true);
        } else {
            ((GuiLabel) player.getAttribute(labAtt2)).setVisible(false);
            ((GuiLabel) player.getAttribute(labAtt3)).setVisible(false);
        }

        // "asEditor", "asProtection" and "asDestroy" must already be set on the player before
        // guiShow runs. Only Boolean true shows "On"; any other value shows "Off". Both buttons
        // are shown first, so that a pair hidden by an earlier opening comes back.
        ((GuiLabel) player.getAttribute(butOn1)).setVisible(true);
        ((GuiLabel) player.getAttribute(butOff1)).setVisible(true);
        if (player.getAttribute("asEditor").equals(Boolean.valueOf(true)))
            ((GuiLabel) player.getAttribute(butOff1)).setVisible(false);
        else
            ((GuiLabel) player.getAttribute(butOn1)).setVisible(false);

        // Repeats the rule used for the row texts above; keep both conditions in step, or a row's
        // text and its buttons would disagree about being shown.
        if (player.isAdmin() || (plugin.Config().AutoSave && !plugin.Config().AutoSaveOnlyAdmin) || plugin.Permission.Signs_Admin_Protection.contains(player.getPermissionGroup())) {
            ((GuiLabel) player.getAttribute(butOn2)).setVisible(true);
            ((GuiLabel) player.getAttribute(butOff2)).setVisible(true);
            ((GuiLabel) player.getAttribute(butOn3)).setVisible(true);
            ((GuiLabel) player.getAttribute(butOff3)).setVisible(true);
            if (player.getAttribute("asProtection").equals(Boolean.valueOf(true)))
                ((GuiLabel) player.getAttribute(butOff2)).setVisible(false);
            else
                ((GuiLabel) player.getAttribute(butOn2)).setVisible(false);

            if (player.getAttribute("asDestroy").equals(Boolean.valueOf(true)))
                ((GuiLabel) player.getAttribute(butOff3)).setVisible(false);
            else
                ((GuiLabel) player.getAttribute(butOn3)).setVisible(false);

        } else {
            ((GuiLabel) player.getAttribute(butOff2)).setVisible(false);
            ((GuiLabel) player.getAttribute(butOn2)).setVisible(false);
            ((GuiLabel) player.getAttribute(butOff3)).setVisible(false);
            ((GuiLabel) player.getAttribute(butOn3)).setVisible(false);
        }


        // The cursor is shown so the player can click the buttons; guiClose hides it again.
        player.setMouseCursorVisible(true);
        ((GuiImage) player.getAttribute(imHG_A)).setVisible(true);
    }
}
