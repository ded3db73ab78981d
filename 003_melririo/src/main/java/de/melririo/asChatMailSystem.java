/*
 * Handles in-game chat, a pause-and-replay mode for missed chat, and player-to-player mail kept in
 * a `Mail` table with a `Read` flag. On connect, the unread mails are loaded and the player is
 * seeded with three attributes: the chat-paused flag, a missed-message list and a mail list. The
 * chat and command handlers then cast these attributes without null checks, so they rely on the
 * connect handler having run first. Chat events are cancelled and re-sent per player: each line is
 * shown at once or queued until `/chat start`. `/mail` commands act on the in-memory mail list.
 * Every mail step is skipped while `plugin.MailsSperre` is true.
 */
package de.melririo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerChatEvent;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.objects.Player;

class asChatMailSystem implements Listener {

    private AktiveSign plugin;
    private List<String> NewMails;
    /**
     * This is a copy taken at construction, so a later change to `plugin.debug` does not change
     * the logging here.
     */
    int debug;

    public asChatMailSystem(AktiveSign plugin) {

        this.plugin = plugin;
        NewMails = new ArrayList<>();
        this.debug = plugin.debug;

    }

    /**
     * Runs only when mail is enabled. `IF NOT EXISTS` makes repeated calls harmless. `Read` is 0
     * for unread, which is what `getNewMails` filters on.
     */
    public void createDatabase() {

        if (!plugin.MailsSperre) {
            plugin.Database().execute("CREATE TABLE IF NOT EXISTS Mail (ID INTEGER PRIMARY KEY NOT NULL, "
                    + "Sender BIGINT, "
                    + "Receiver BIGINT, "
                    + "Message VARCHAR(500), "
                    + "Read INTEGER "
                    + "); ");

        }

    }

    /**
     *
     * @param sender UID des Sender
     * @param receiver UID des Empfänger
     * @param msg Die Nachricht
     */
    public void addMail(long sender, long receiver, String msg) {

        if (!plugin.MailsSperre) {

            // The mail is stored unread for the receiver, who gets it on the next connect; an
            // online receiver gets it in their mail list at once.
            try (PreparedStatement pstmt = plugin.Database().getConnection().prepareStatement("INSERT INTO Mail (Sender, Receiver, Message, Read) VALUES (?, ?, ?, 0)")) {
                // Values are bound to the placeholders by position, so the message text never
                // becomes part of the SQL string.
                pstmt.setLong(1, sender);
                pstmt.setLong(2, receiver);
                pstmt.setString(3, msg);
                pstmt.executeUpdate();
            } catch (SQLException e) {
                // On failure it only logs, and the online-receiver step below still runs.
                System.err.println("[AktiveSign-MailSystem-ERR] addMail");
            }
            // A matching online player gets the text appended to the list stored at connect.
            // `/mail read` indexes that same list, so the new mail is readable without
            // reconnecting.
            plugin.server.getAllPlayers().forEach((p2) -> {
                if (p2.getUID() == receiver) {
                    ((List<String>) p2.getAttribute(plugin.att.player.Mails)).add(msg);
                }
            });

        }
        return;
    }

    /**
     * Reads from the in-memory list, not the database. The index must be in range, which the
     * `/mail read` handler checks before calling.
     */
    public String getMailByIndex(Player player, int index) {
        List<String> Mails = new ArrayList<>();

        if (!plugin.MailsSperre) {

            Mails = (List<String>) player.getAttribute(plugin.att.player.Mails);
        }
        return Mails.get(index);
    }

    public void showPlayerMail(Player player, String mail) {
        if (!plugin.MailsSperre) {
            // Splits on the literal two-character text "/n", so "Hi/nBye" is sent as two chat
            // lines, "Hi" and "Bye".
            String[] split = mail.split("/n");

            for (int t = 0; t < split.length; t++) {
                try {
                    player.sendTextMessage(split[t]);
                    if (debug >= 1) {
                        System.out.println("[AktiveSign-MailSystem] Mail '" + t + "/" + split.length + "' send!");
                    }
                } catch (ArrayIndexOutOfBoundsException ex) {
                    System.err.println("[AktiveSign-MailSystem-ERR] Try to show Mail '" + t + "/" + split.length + "'(asChatMailSystem.java: 54)");
                    System.err.println(ex.getMessage());
                }

            }
        }
    }

    /**
     * Returns the `Message` of each row whose receiver is this UID and whose `Read` is 0, in
     * result order. A null result or an `SQLException` yields an empty list.
     */
    public List<String> getNewMails(Player p) {
        List<String> newMails = new ArrayList<>();
        try (ResultSet result = plugin.Database().executeQuery("SELECT * FROM 'Mail' WHERE Receiver=" + p.getUID() + " AND Read=0; ")) {
            if (result != null) {
                while (result.next()) {
                    newMails.add(result.getString("Message"));
                }
            }
        } catch (SQLException e) {

        }
        return newMails;
    }

    public boolean isRead(int r) {
        int iRead = 0;

        // A missing row or a query error leaves `iRead` at 0, so `isRead` returns false; any
        // nonzero `Read` counts as read.
        try (ResultSet result = plugin.Database().executeQuery("SELECT * FROM 'Mail' WHERE ID=" + r + "; ")) {
            if (result != null && result.next()) {
                iRead = result.getInt("Read");
            }
        } catch (SQLException e) {

        }
        return iRead != 0;
    }

    public void setRead(boolean r) {
        int iRead = 0;
        if (r) {
            iRead = 1;
        }
    }

    public void removeFromDatabase(Player p, int r) {

        List<String> Mails = (List<String>) p.getAttribute(plugin.att.player.Mails);
        String mail = Mails.get(r);
        String[] split = mail.split("; ");
        boolean prüfer;

        if (split.length == 2) {
            prüfer = false;
            try {

                int index = Integer.parseInt(split[0]);
                prüfer = true;

            } catch (NumberFormatException e) {

            }
        }
    }

    /**
     * Empties only the list held in the player's `Mails` attribute and returns false.
     */
    public boolean clearDatabasePlayer(Player p) {
        List<String> Mails = (List<String>) p.getAttribute(plugin.att.player.Mails);
        Mails.clear();
        return false;
    }

    /**
     * Gives the size of the in-memory list; the empty check yields the same 0 that `size()` would.
     */
    public int getMailAmounth(Player p) {
        int mails = 0;

        List<String> Mails = (List<String>) p.getAttribute(plugin.att.player.Mails);
        if (!Mails.isEmpty()) {
            mails = Mails.size();
        }
        return mails;
    }

    @EventMethod
    public void onPlayerCommandEvent(PlayerCommandEvent e) {
        Player player = e.getPlayer();
        String Kommand = e.getCommand();
        // Splitting on single spaces means "/mail send Bob hello there" gives five parts, with
        // `cmd[2]` being "Bob".
        String cmd[] = Kommand.split(" ");
        // Read before the mail-enabled check, so the attribute set at connect must exist even when
        // mail is disabled.
        List<String> Mails = (List<String>) player.getAttribute(plugin.att.player.Mails);
        boolean prüfer;
        int index;

        if (!plugin.MailsSperre) {
            /**
             * MAIL SYSTEM
             */
            if (cmd[0].toLowerCase().equals("/mail")) {
                // Exactly three parts covers `read N`, `sendall X` and `del N`.
                if (cmd.length == 3) {
                    //READ
                    if (cmd[1].toLowerCase().equals("read")) {
                        // Any value but "all" and "new" is taken as the number of a mail.
                        if (!cmd[2].toLowerCase().equals("all") && !cmd[2].toLowerCase().equals("new")) {
                            prüfer = false;
                            index = -1;
                            try {
                                // Indices start at 0, so "/mail read 2" shows the third mail in
                                // the list.
                                index = Integer.parseInt(cmd[2]);
                                prüfer = true;
                            } catch (NumberFormatException g) {
                            }
                            if (prüfer && index >= 0 && index < Mails.size()) {
                                //TODO chat und mail
                                showPlayerMail(player, getMailByIndex(player, index));
                                //nachricht
                            }
                        }
                    }

                    //SEND ALL
                    if (cmd[1].toLowerCase().equals("sendall") && player.isAdmin()) {
                        //TODO SENDEN? MAIL AN ALLE?
                        player.sendTextMessage("Coming Soon");
                    }
                    //DEL
                    if (cmd[1].toLowerCase().equals("del")) {
                        prüfer = false;
                        int r = -1;

                        try {
                            r = Integer.parseInt(cmd[2]);
                            prüfer = true;

                        } catch (NumberFormatException g) {

                        }
                        // Only a typed number that indexes the player's mail list is removed.
                        if (prüfer && r >= 0 && r < Mails.size()) {
                            removeFromDatabase(player, r);
                        }
                    }

                }
                // The message is everything after the receiver's name.
                if (cmd.length >= 4) {
                    //SEND
                    if (cmd[1].toLowerCase().equals("send")) {
                        // A negative UID is taken as no such player, and nothing is sent.
                        long uid = plugin.Player().PlayernameToUID(cmd[2]);
                        if (uid >= 0) {

                            //TODO SENDEN? MAIL SENDEN
                            addMail(player.getUID(), uid, Kommand.split(" ", 4)[3]);
                        }
                    }
                }

                if (cmd.length == 2) {
                    if (cmd[1].toLowerCase().equals("clear")) {

                        clearDatabasePlayer(player);
                    }
                }
            }

            /**
             * CHAT MISSED SYSTEM
             */
            if (cmd[0].toLowerCase().equals("/chat")) {
                if (cmd.length == 2) {
                    if (cmd[1].toLowerCase().equals("start")) {
                        // Chat is resumed before the flush, so lines arriving later are shown at
                        // once instead of queued.
                        player.setAttribute(plugin.att.player.ChatStop, false);
                        List<String> liste = (List<String>) player.getAttribute(plugin.att.player.ChatList);
                        if (!liste.isEmpty()) {
                            player.sendTextMessage("--Missed messages--");
                            for (String msg : liste) {
                                player.sendTextMessage(msg);
                            }
                            player.sendTextMessage("-------------------");
                            // Clearing after replay stops the lines from repeating on the next
                            // start. The same list object stays in the attribute, so the chat
                            // handler keeps adding to it.
                            liste.clear();
                        }
                    }
                    // The command word is "stopp"; any other second word leaves the paused state
                    // unchanged.
                    if (cmd[1].toLowerCase().equals("stopp")) {
                        player.setAttribute(plugin.att.player.ChatStop, true);
                    }
                }
            }

        }
    }

    @EventMethod
    public void onPlayerConnectEvent(PlayerConnectEvent e) {

        Player player = e.getPlayer();

        // A new list on each connect, so no missed messages carry over from an earlier session.
        List<String> liste = new ArrayList<>();
        List<String> Mails = getNewMails(player);

        // Starts every player with chat running, an empty missed-message list and their unread
        // mails; the other handlers cast these attributes without null checks.
        player.setAttribute(plugin.att.player.ChatStop, false);
        player.setAttribute(plugin.att.player.ChatList, liste);
        player.setAttribute(plugin.att.player.Mails, Mails);
    }

    /**
     * CHAT MSG AN ALLE
     */
    @EventMethod
    public void onPlayerChatEvent(PlayerChatEvent e) {

        // The default delivery is cancelled so each player gets the line only through the loop
        // below.
        e.setCancelled(true);
        Player player = e.getPlayer();
        String msg = e.getChatMessage();
        String Name = e.getPlayerChatName();

        // The sender is included, so their own line is shown or queued like anyone else's.
        plugin.server.getAllPlayers().forEach((p2) -> {

            // A paused player's line is kept in their list for `/chat start`; everyone else gets
            // it right away.
            if ((boolean) p2.getAttribute(plugin.att.player.ChatStop)) {

                List<String> lList = (List<String>) p2.getAttribute(plugin.att.player.ChatList);
                lList.add(Name + ": " + msg);

            } else {
                p2.sendTextMessage(Name + ": " + msg);
            }
        });
    }
}
