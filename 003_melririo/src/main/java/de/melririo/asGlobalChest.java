/*
 * Gives each player one personal storage, recorded in the GlobalChest table by storage ID and
 * creator UID, and opens it through the /gc command. On connect, the stored ID, or -1 when there
 * is none, is cached in a player attribute named after the plugin. createNewChest, hasGlobalChest,
 * openGlobalChest and insertItem read that attribute, not the database. openOtherGlobalChest
 * instead queries the table for the named player. createNewChest expects the connect handler to
 * have set the attribute first, since it only acts on -1.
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
import net.risingworld.api.objects.Item;
import net.risingworld.api.objects.Player;
import net.risingworld.api.objects.Storage;

public class asGlobalChest implements Listener {

    private final AktiveSign plugin;

    int debug;
    private final String Rot = "[#ff0000]";
    private final String Grün = "[#00ff00]";
    private final String Orange = "[#ffa500]";
    private final int rot = 0xFF0000; //16711680
    private final int grün = 0x00FF00; //65280

    /**
     * The attribute key: the plugin's name plus a fixed suffix, set once in the constructor.
     */
    private String GlobalChest;
    /**
     * Read from the config once at construction. When true, any player may open their own chest
     * with a bare /gc.
     */
    public boolean byCommand;

    asGlobalChest(AktiveSign plugin) {
        this.plugin = plugin;
        this.debug = plugin.debug;
        this.GlobalChest = plugin.getDescription("name") + "-GlobalChest";
        this.byCommand = plugin.Config().GlobalChest_ByCommand;
    }

    /**
     * Creates a new global storage
     *
     * @param player
     * @param slots
     * @return
     */
    public boolean createNewChest(Player player, int slots) {

        int id = (int) player.getAttribute(GlobalChest);
        boolean prüfer = false;
        // Only a player whose cached ID is -1 gets a new storage; a player who already has a chest
        // gets false.
        if (id == -1) {
            Storage st = plugin.World().createNewStorage(slots);
            Connection connection = plugin.Database().getConnection();
            PreparedStatement pstmt = null;
            try {
                pstmt = connection.prepareStatement("INSERT INTO GlobalChest (InfoID, Creator) VALUES (?, ?)");
                pstmt.setInt(1, st.getID());
                pstmt.setLong(2, player.getUID());
                pstmt.executeUpdate();
                pstmt.close();
                prüfer = true;
                // The attribute is updated only after the insert succeeds, so later lookups use
                // the new storage ID.
                player.setAttribute(GlobalChest, st.getID());

            } catch (SQLException ex) {
                System.out.println("[AktiveSing SQLite-ERR]" + ex.getMessage());
                System.out.println("[AktiveSing SQLite-ERR]" + ex.getErrorCode());

            }
        }

        return prüfer;

    }

    /**
     * Returns true if a global chest is available
     *
     * @param player
     * @return
     */
    public boolean hasGlobalChest(Player player) {

        int id = -1;
        if (player.isConnected()) {
            id = getGlobalChestID(player);
        } 
        // Any non-negative ID counts as having a chest. A disconnected player gets false without
        // the attribute being read.
        return id >= 0;
    }

    /**
     * Get ID from a GlobalChest
     *
     * @param player
     * @return
     */
    private int getGCfromDB(Player player) {
        int id = -1;
        // Reads InfoID of the first row; -1 is returned without a row or on an SQL error.
        try (ResultSet result = plugin.Database().executeQuery("SELECT * FROM 'GlobalChest' " + "WHERE Creator=" + player.getUID() + "; ")) {
            if (result != null && result.next()) {
                id = result.getInt("InfoID");

            }

        } catch (SQLException ex) {

        }

        return id;
    }

    /**
     * Opend theGlobal Chest for a player
     *
     * @param player
     */
    public void openGlobalChest(Player player) {
        if (player.isConnected()) {
            if (hasGlobalChest(player)) {
                player.showStorage(getGlobalChestID(player));
            } else {
                player.sendTextMessage("[#ff0000]Du hast keine GlobalChest!");

            }
        }

    }
    
    public void openOtherGlobalChest(Player player, String playernameOtherPlayer) {
        
        // Looks the other player up by name; if that returns null, nothing happens and no message
        // is sent.
        Player p2 = plugin.server.getPlayer(playernameOtherPlayer);
        if (p2 != null) {
            // Reads the database directly, so it does not depend on the other player's cached
            // attribute.
            int id = getGCfromDB(p2);
            if (id >= 0) {
                player.showStorage(id);
            } else {
                player.sendTextMessage("This player has no GlobalChest!");
            }

        }
    }

    /**
     * returns the global Chest ID for a player
     *
     * @param player
     * @return
     */
    public int getGlobalChestID(Player player) {
        int id = (int) player.getAttribute(GlobalChest);
        return id;

    }

    /**
     * add item in the global Chest for a player
     *
     * @param player
     * @param item
     * @param amounth
     * @return
     */
    public boolean insertItem(Player player, Item item, int amounth) {
        boolean prüfer = false;
        try {
            // If the storage lookup yields null, the insert throws a NullPointerException, which
            // is caught and reported as false. The item's type and variation are copied, while
            // amounth sets the count.
            Storage st = plugin.World().getStorage(getGlobalChestID(player));
            st.insertNewItem(item.getTypeID(), item.getVariation(), amounth);
            prüfer = true;

        } catch (NullPointerException e) {
            
        } 
        

        return prüfer;
    }

    /**
     * Read the GlobalChest ID and set the attribute
     *
     * @param event
     */
    @EventMethod
    public void onPlayerConnect(PlayerConnectEvent event) {
        Player player = event.getPlayer();
        // Caches the ID that getGCfromDB returns, which is -1 for a player without a chest.
        player.setAttribute(GlobalChest, getGCfromDB(player));

    }

    @EventMethod
    public void onPlayerCommandEvent(PlayerCommandEvent event) {
        String command = event.getCommand();
        // Splits on single spaces; for example, "/gc Name" gives two tokens and a bare "/gc" gives
        // one.
        String cmd[] = command.split(" ");
        Player player = event.getPlayer();
        if (cmd[0].toLowerCase().equals("/gc")) {
            // With byCommand set, a bare /gc opens the player's own chest; otherwise only admins
            // or members of the admin group may do so.
            if (byCommand) {
                if (cmd.length == 1) {
                    openGlobalChest(player);

                }

            } else {
                if (player.isAdmin() || plugin.Permission.Command_Admin_GlobalChest.contains(player.getPermissionGroup())) {
                    if (cmd.length == 1) {
                        openGlobalChest(player);
                    }

                }

            }
            // With exactly one argument, admins or members of the admin group open the named
            // player's chest, whatever byCommand is.
            if(cmd.length == 2 && (player.isAdmin() || plugin.Permission.Command_Admin_GlobalChest.contains(player.getPermissionGroup()))) {
                openOtherGlobalChest(player, cmd[1]);
            }

        }

    }

}
