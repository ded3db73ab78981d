/*
 * Links signs to storage chests through the plugin database and moves goods into and out of those
 * chests. Lookups read the SpezialSign table, whose rows pair a sign's InfoID with a chest's
 * LinkID. getCreator reads the world database's Chests and Player tables to turn a chest into its
 * owner's UID. The add and remove helpers work directly on a Storage, and the slot-scanning
 * removals take at most one item. The inner Member class keeps a per-chest member list in the
 * ChestMember table, and addMemember calls isMember first so a UID is stored once per chest.
 */
package de.melririo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.risingworld.api.objects.Item;
import net.risingworld.api.objects.Player;
import net.risingworld.api.objects.Sign;
import net.risingworld.api.objects.Storage;
import net.risingworld.api.utils.Definitions;

public class asClassChest {

    /**
     * Supplies the database, world, player-name and log access used by the lookup and Member
     * methods.
     */
    private final AktiveSign plugin;

    /**
     * Copied from the plugin once in the constructor. In removeAllSpezialSignFromChest and
     * getCreator, a value of 1 or more sends SQL errors to the plugin log instead of standard
     * error.
     */
    int debug;
    private final String Rot = "[#ff0000]";
    private final String Grün = "[#00ff00]";
    private final String Orange = "[#ffa500]";
    private final int rot = 0xFF0000; //16711680
    private final int grün = 0x00FF00; //65280
    public Member member;

    asClassChest(AktiveSign plugin) {
        // Member is an inner class, so each instance reaches this object's plugin for its database
        // calls.
        this.member = new Member();
        this.plugin = plugin;
        this.debug = plugin.debug;
    }

    /**
     * Returns the Storage from Chest via Datenbank ID
     *
     * @param signID
     * @return
     */
    public Storage getChestFromDB(int signID) {
        // Stays 0 when no row matches or the query fails, so the world is then asked for storage
        // 0.
        int chestID = 0;
        try (ResultSet result = plugin.Database().executeQuery("SELECT * FROM 'SpezialSign' " + "WHERE InfoID=" + signID + "; ")) {
            if (result != null) {
                // If several rows share the InfoID, the LinkID of the last row read wins.
                while (result.next()) {
                    chestID = result.getInt("LinkID");
                }
            }
        } catch (SQLException ex) {
            System.err.println("(AktiveSign-SQLiteERR): getChestFromDB():35");
        }
        Storage chest = plugin.World().getStorage(chestID);

        return chest;

    }

    /**
     * delete a item from Killzone and returns a value depending on whether the
     * number was excess
     *
     * @param chest
     * @param itemDef
     * @param variation
     * @param amounth
     * @return
     */
    public boolean removeItem(Storage chest, Definitions.ItemDefinition itemDef, int variation, int amounth) throws NullPointerException{
        boolean prüfer = false;
        // A return value of 0 from the chest is the only case reported as true.
        int rest = chest.removeItem(itemDef.getID(), variation, amounth);
        if (rest == 0) {
            prüfer = true;
        } else {
            // Otherwise amounth minus rest is inserted back and false is returned; for example,
            // amounth 5 with rest 2 puts 3 back.
            int back = amounth - rest;
            chest.insertNewItem(itemDef.getID(), variation, back);
        }

        return prüfer;

    }

    /**
     * add a Item in Storage
     *
     * @param chest
     * @param itemDef
     * @param variation
     * @param amounth
     * @return true if the item was inserted
     */
    public boolean addItem(Storage chest, Definitions.ItemDefinition itemDef, int variation, int amounth) {

        Item item = chest.insertNewItem(itemDef.getID(), variation, amounth);

        // The result depends only on whether the insert returned an Item object.
        return item != null;

    }

    public boolean addItem(Storage chest, Definitions.ObjectDefinition obDef, int variation, int amounth) {

        Item item = chest.insertNewObjectItem(obDef.getID(), variation, amounth);

        return item != null;
    }

    public boolean addItem(Storage chest, Definitions.ClothingDefinition cloDef) {

        // Unlike the other overloads, this one takes no variation or amount; the remaining
        // arguments are fixed values.
        Item item = chest.insertNewClothingItem(cloDef.getID(), 0, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF);

        return item != null;
    }

    /**
     * Marks all special signs linked to the chest as sold out and removes
     * their links from the database
     *
     * @param chestID
     */
    public void removeAllSpezialSignFromChest(int chestID) {

        // The rows are read before the DELETE below because the sign IDs come from them; the
        // DELETE then removes these same rows.
        try (ResultSet result = plugin.Database().executeQuery("SELECT * FROM 'SpezialSign' " + "WHERE LinkID=" + chestID + "; ")) {
            if (result != null) {

                while (result.next()) {
                    int signID = result.getInt("InfoID");
                    Sign sign = plugin.World().getSign(signID);
                    // Each linked sign loses its old text and shows the two sold-out lines
                    // instead.
                    sign.clearText();
                    sign.setLine(1, "[#ff0000]Ausverkauft");
                    sign.setLine(2, "[#ff0000]Sold out");

                }
            }

        } catch (SQLException ex) {

            if (debug >= 1) {
                plugin.log.severe("[removeProtection] [SQLite-Err] " + ex.getMessage());
            } else {
                System.err.println("[AktiveSign] [SQLite-Err] " + ex.getMessage());
            }
        }
        // The delete runs even if the select failed, so the links are removed whether or not the
        // signs were updated.
        Connection connection = plugin.Database().getConnection();
        PreparedStatement pstmt = null;
        try {

            pstmt = connection.prepareStatement("DELETE FROM SpezialSign "
                    + "WHERE LinkID=?");
            pstmt.setInt(1, chestID);
            pstmt.executeUpdate();

        } catch (SQLException ex) {

            if (debug >= 1) {
                plugin.log.severe("[removeProtection] [SQLite-Err] " + ex.getMessage());
            } else {
                System.err.println("[AktiveSign] [SQLite-Err] " + ex.getMessage());
            }
        } finally {
            // pstmt stays null if prepareStatement threw, so close is only attempted on a
            // statement that was created; a failure to close is ignored.
            if (pstmt != null) {

                try {
                    pstmt.close();

                } catch (SQLException ex) {
                }
            }

        }
    }

    /**
     * Returns if this chest has a special sign
     *
     * @param id
     * @return
     */
    public boolean isSpezialChest(int id) {
        // Returns true only when the LinkID read from the result equals id. Any SQLException
        // leaves the result false.
        boolean prüfer = false;
        int id2 = 0;

        try (ResultSet result = plugin.Database().executeQuery("SELECT * FROM 'SpezialSign' " + "WHERE LinkID=" + id + "; ")) {
            if (result != null) {
                id2 = result.getInt("LinkID");
                if (id2 == id) {
                    prüfer = true;
                }

            }

        } catch (SQLException ex) {

        }

        return prüfer;

    }

    /**
     * get the creator of this chest
     *
     * @param InfoID
     * @return
     */
    public long getCreator(int InfoID) {
        // uid stays 0 and playerID stays -1 when the storage, its Chests row or its Player row is
        // missing.
        long uid = 0;
        int playerID = -1;
        // The world database handle is fetched again and stored on the plugin on every call.
        plugin.asWorldDB = plugin.getWorldDatabase();
        Storage chest = plugin.World().getStorage(InfoID);
        if (chest != null) {
            // The storage's own ID is the key into the world's Chests table, which yields the
            // internal PlayerID.
            try (ResultSet result = plugin.asWorldDB.executeQuery("SELECT * FROM 'Chests' " + "WHERE ID=" + chest.getID() + "; ")) {
                if (result != null) {
                    while (result.next()) {
                        playerID = result.getInt("PlayerID");
                    }
                }
            } catch (SQLException ex) {
                if (debug >= 1) {
                    plugin.log.severe("[removeProtection] [SQLite-Err] " + ex.getMessage());
                } else {
                    System.err.println("[AktiveSign] [SQLite-Err] " + ex.getMessage());
                }
            }
            // The second query only runs once a PlayerID was found; it turns that internal ID into
            // the UID that is returned.
            if (playerID != -1) {
                try (ResultSet result2 = plugin.asWorldDB.executeQuery("SELECT * FROM 'Player' " + "WHERE ID=" + playerID + "; ")) {
                    if (result2 != null) {
                        while (result2.next()) {
                            uid = result2.getLong("UID");
                        }
                    }
                } catch (SQLException ex) {
                    if (debug >= 1) {
                        plugin.log.severe("[removeProtection] [SQLite-Err] " + ex.getMessage());
                    } else {

                        System.err.println("[AktiveSign] [SQLite-Err] " + ex.getMessage());
                    }
                }
            }
        }

        return uid;

    }

    /**
     * Scans slots from 0 and removes one item from the first slot whose clothing attribute carries
     * ClothingID. The loop condition ends the scan once stopp is set. A null storage gives false.
     */
    public boolean removeClothing(Storage st, short ClothingID, int SignID) throws NullPointerException{
        boolean stopp = false;

        if (st != null) {
            int maxSlot = st.getSlotCount();
            for (int slot = 0; slot <= maxSlot && !stopp; slot++) {
                Item item = st.getItem(slot);
                if (item != null) {

                    Item.Attribute attribute = item.getAttribute();
                    if (attribute != null) {
                        if (attribute instanceof Item.ClothingAttribute) {
                            if (ClothingID == ((Item.ClothingAttribute) attribute).getClothingID()) {

                                stopp = true;
                                st.removeItem(slot, 1);
                            }
                        }
                    }
                }
            }
        }

        return stopp;
    }

    /**
     * Follows the same scan as removeClothing, but matches the ObjectID of an object attribute.
     */
    public boolean removeObject(Storage st, short ObjectID, int SignID) throws NullPointerException{
        boolean stopp = false;
        if (st != null) {
            int maxSlot = st.getSlotCount();
            for (int slot = 0; slot <= maxSlot && !stopp; slot++) {
                Item item = st.getItem(slot);
                if (item != null) {

                    Item.Attribute attribute = item.getAttribute();
                    if (attribute != null) {
                        if (attribute instanceof Item.ObjectAttribute) {
                            if (ObjectID == ((Item.ObjectAttribute) attribute).getObjectID()) {

                                stopp = true;
                                st.removeItem(slot, 1);
                            }
                        }
                    }
                }
            }
        }
        return stopp;
    }

    /**
     * Looks up the storage by ChestID itself and returns false when none exists; otherwise it
     * removes one matching object like removeObject.
     */
    public boolean removeObjectTest(short ObjectID, int ChestID) {
        Storage st = plugin.World().getStorage(ChestID);
        boolean stopp = false;
        if (st != null) {
            int maxSlot = st.getSlotCount();
            for (int slot = 0; slot <= maxSlot && !stopp; slot++) {
                Item item = st.getItem(slot);
                if (item != null) {

                    Item.Attribute attribute = item.getAttribute();
                    if (attribute != null) {
                        if (attribute instanceof Item.ObjectAttribute) {
                            if (ObjectID == ((Item.ObjectAttribute) attribute).getObjectID()) {

                                stopp = true;
                                st.removeItem(slot, 1);
                            }
                        }
                    }
                }
            }
        }
        return stopp;

    }

    /**
     * Looks up the storage by ChestInfoID. The loop visits every slot below the slot count, and
     * the stopp check inside skips all further work after the first removal.
     */
    public boolean removeClothingTest(short ClothingID, int ChestInfoID) {
        Storage st = plugin.World().getStorage(ChestInfoID);
        boolean stopp = false;
        if (st != null) {
            int maxSlot = st.getSlotCount();
            for (int slot = 0; slot < maxSlot; slot++) {

                if (!stopp) {
                    Item item = st.getItem(slot);
                    if (item != null) {

                        Item.Attribute attribute = item.getAttribute();
                        if (attribute != null) {
                            if (attribute instanceof Item.ClothingAttribute) {
                                if (ClothingID == ((Item.ClothingAttribute) attribute).getClothingID()) {

                                    stopp = true;
                                    st.removeItem(slot, 1);
                                }
                            }
                        }
                    }
                }
            }
        }

        return stopp;
    }

    /**
     *
     * sub Class for to save the members for the killzone chests.
     */
    public class Member {

        /**
         * add a new member in the database for a chest
         *
         * @param InfoID
         * @param uid
         */
        public boolean addMemember(int InfoID, long uid) {

            boolean prüfer = false;
            Connection connection = plugin.Database().getConnection();
            PreparedStatement pstmt = null;
            // A UID already listed for InfoID is not inserted again, and the method returns false.
            if (!isMember(InfoID, uid)) {
                try {
                    pstmt = connection.prepareStatement("INSERT INTO ChestMember (InfoID, Member) VALUES (?, ?)");
                    pstmt.setInt(1, InfoID);
                    pstmt.setLong(2, uid);
                    pstmt.executeUpdate();
                    // The statement is closed only on this success path.
                    pstmt.close();
                    prüfer = true;

                } catch (SQLException ex) {
                    System.out.println("addMemember: " + ex.getMessage());
                }
            } else {
                prüfer = false;
            }

            return prüfer;

        }

        /**
         * Check if the player already exists as a member
         *
         * @param InfoID
         * @param uid
         * @return
         */
        public boolean isMember(int InfoID, long uid) {
            boolean prüfer = false;
            long DBuid = 0;
            try (ResultSet result = plugin.Database().executeQuery("SELECT * FROM ChestMember WHERE InfoID=" + InfoID + "; ")) {
                // The loop stops at the first row whose Member equals uid, so DBuid holds either
                // that match or the last row read.
                while (result != null && result.next() && DBuid != uid) {
                    DBuid = result.getLong("Member");
                }
            } catch (SQLException ex) {
                prüfer = false;
            }

            if (DBuid == uid) {
                prüfer = true;
            }

            return prüfer;

        }

        /**
         * remove a Member from this chest list
         *
         * @param InfoID
         * @param uid
         */
        public void removeMember(int InfoID, long uid) {
            Connection connection = plugin.Database().getConnection();
            PreparedStatement pstmt = null;
            try {
                // Deletes every row matching both InfoID and uid. Both values are written straight
                // into the SQL text rather than bound as parameters.
                pstmt = connection.prepareStatement("DELETE FROM ChestMember "
                        + "WHERE InfoID LIKE " + InfoID + " AND Member LIKE " + uid);

                pstmt.executeUpdate();
                pstmt.close();

            } catch (SQLException ex) {

                System.out.println("[AktiveSign - SQLite-ERR] removeMember: " + ex.getMessage());

            }

        }

        /**
         * get a list of active Member from this chest
         *
         * @param InfoID
         * @param player
         */
        public void getMembersChatt(int InfoID, Player player) {

            long DBuid = 0;
            // The counter numbers the list from 1. If it is still 1 after the loop, no rows were
            // found; for example, two members print as 1 and 2 and leave the counter at 3.
            int zähler = 1;
            try (ResultSet result = plugin.Database().executeQuery("SELECT * FROM ChestMember WHERE InfoID=" + InfoID + "; ")) {
                if (result != null) {
                    while (result.next()) {
                        DBuid = result.getLong("Member");
                        // Each stored UID is turned into a display name through the plugin's
                        // player helper before it is sent.
                        String name = plugin.Player().UIDtoPlayername(DBuid);
                        player.sendTextMessage(Orange + String.valueOf(zähler) + ". " + name);
                        zähler++;
                    }
                }
                if (zähler == 1) {
                    player.sendTextMessage(Orange + "Keine Members vorhanden!");
                }
            } catch (SQLException ex) {

            }

        }

    }
}
