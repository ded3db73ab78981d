/*
 * Rising World server plugin that gives admins a set of "/at" chat commands and keeps an offline
 * ban list as files. onEnable registers the plugin as its own listener, so both @EventMethod
 * handlers receive events. On spawn, a file named after the player under Files/offlineban bans
 * that player with the file's text as the reason and is then deleted, after which the text of
 * Files/welcome.txt is sent. The command handler splits the command into words and picks an action
 * from the word count and the second word. "/at setwelcome" and "/at offlineban" write the same
 * files the spawn handler reads, so the two handlers share state only through the file system,
 * with getNachricht joining trailing words back into one message.
 */
package de.melririo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.risingworld.api.Plugin;
import net.risingworld.api.Server;
import net.risingworld.api.World;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerCommandEvent;
import net.risingworld.api.events.player.PlayerSpawnEvent;
import net.risingworld.api.objects.Player;
import net.risingworld.api.utils.Utils;

public class AdminTools extends Plugin implements Listener
{    
    /**
     * Both fields are filled by field initializers when the plugin object is constructed, so they
     * are set before onEnable runs, and every handler reuses these same references.
     */
    public Server server = getServer();
    public World world = getWorld();
    
    @Override
    public void onEnable()
    {
        System.out.println("[AdminTools] Enabled");
        System.out.println("-------------------------------------------");
        System.out.println("[AdminTools] World: " + world.getName());
        // Without this registration neither onPlayerSpawn nor onPlayerCommand would be called,
        // because the class is both the plugin and the listener.
        this.registerEventListener(this);
    }
    
    @Override
	public void onDisable()
    {
        System.out.println("[AdminTools] Disabled");
    }
    
    @EventMethod
    public void onPlayerSpawn(PlayerSpawnEvent event)
    {
        Player player = event.getPlayer();
        // Both paths are relative to getPath(). The ban file is the player's name plus ".txt", the
        // same name that "/at offlineban" creates and "/at delofflineban" removes.
        File welcomeFile = new File(getPath() + "/Files/welcome.txt");
        File offlineBan = new File(getPath() + "/Files/offlineban/" + player.getName() + ".txt");
        
        // The offline ban check runs before the welcome text is read.
        if (offlineBan.exists())
        {
            System.out.println("[AdminTools] Info: " + player.getName() + " is in the 'OfflineBan-List'");
            // The whole file content becomes the reason. Unlike "/at ban", this ban(reason) call
            // passes no duration.
            String getReason = Utils.FileUtils.readStringFromFile(offlineBan);
            
            player.ban(getReason);
            System.out.println("[AdminTools] Info: " + player.getName() + " is now banned!");
            
            
            for (Player p : server.getAllPlayers())
            {
                p.sendTextMessage("[#ffff00][SERVER]" + player.getName() + " is banned by OFFLINEBAN! Reason: " + getReason);
            }
            
            // Deleting the file after the ban means each offline ban entry is applied once, and
            // "/at listofflineban" no longer shows it afterwards.
            offlineBan.delete();
        }
        
        if (welcomeFile.exists())
        {
            String getWelcome = Utils.FileUtils.readStringFromFile(welcomeFile);
            
            // A welcome file that exists but is empty only logs an error. The player gets nothing.
            if (getWelcome.isEmpty())
            {
                System.out.println("[AdminTools] Error: The 'welcome.txt' is empty!");
            }
            else
            {
                // Two blank lines go before the welcome text, which may itself span several lines
                // through the "<n>" placeholder.
                player.sendTextMessage("");
                player.sendTextMessage("");
                player.sendTextMessage(getWelcome);
            }
        }
        else
        {
            System.out.println("[AdminTools] Info: No 'welcome.txt' exists!");
        }
    }
    
    @EventMethod
    public void onPlayerCommand(PlayerCommandEvent event)
    {
        // The welcome file object is built for every command, but only the setwelcome branch
        // writes to it.
        File welcomeFile = new File(getPath() + "/Files/welcome.txt");
        System.out.println("[AdminTools] EVENT gefunden!");
        Player player = event.getPlayer();
        
        // The command is split on single spaces. For example, "/at heal Bob" gives ["/at", "heal",
        // "Bob"] with length 3. Two spaces in a row produce an empty word, which shifts the word
        // count.
        String command = event.getCommand();
        
        //Befehl splitten
        String[] cmd = command.split(" ");
        
        //Befehl "/at" wurde eingegeben...
        if (cmd[0].toLowerCase().equals("/at"))
        {
            System.out.println("[AdminTools] /at erkannt!");
            //Wenn Spieler Admin ist, dann Befehlsintrepentation starten...
            if (player.isAdmin())
            {
                // The length blocks below are separate ifs, not else-ifs, so one command can enter
                // several of them. Each branch also checks cmd[1], so only the branch whose
                // keyword matches acts.
                System.out.println("[AdminTools] ADMIN erkannt!");
                //Wenn nur Befehl "help" eingegeben wird
                if (cmd.length == 2)
                {
                    System.out.println("[AdminTools] Länge 2 erkannt!");
                    
                    if (cmd[1].toLowerCase().equals("help"))
                    {
                        System.out.println("[AdminTools] HELP erkannt!");
                        player.sendTextMessage("");
                        player.sendTextMessage("AdminTools-Help");
                        player.sendTextMessage("----------------------------------------");
                        player.sendTextMessage("/at worldinfo - DEACTIVATED");
                        player.sendTextMessage("/at playerinfo - DEACTIVATED");
                        player.sendTextMessage("/at setadmin <player>");
                        player.sendTextMessage("/at deladmin <player>");
                        player.sendTextMessage("/at heal <player>");
                        player.sendTextMessage("/at pm <player> <message>");
                        player.sendTextMessage("/at tp2 <player>");
                        player.sendTextMessage("/at tphere <player>");
                        player.sendTextMessage("/at tp-ptp <player> <player>");
                        player.sendTextMessage("/at yell <player> <message>");
                        player.sendTextMessage("/at setwelcome <message>");
                        player.sendTextMessage("/at help setwelcome");
                        player.sendTextMessage("/at ban <Player> <reason> <time in minutes (-1 = permanently)>");
                        player.sendTextMessage("/at offlineban <Player> <reason>");
                        player.sendTextMessage("/at delofflineban <Player>");
                        player.sendTextMessage("/at listofflineban");
                        player.sendTextMessage("----------------------------------------");
                    }
                    
                }
                
                // Only the word count is checked here, so "/at listofflineban" with extra words
                // still lists the entries.
                if (cmd.length >= 2 && cmd[1].toLowerCase().equals("listofflineban"))
                {
                    File listOB = new File(getPath() + "/Files/offlineban");
                    
                    player.sendTextMessage("");
                    player.sendTextMessage("Offlineban-List");
                    player.sendTextMessage("---------------------------------");
                    
                    //list() liefert null, wenn der Ordner noch nicht existiert
                    String[] entries = listOB.list();
                    if (entries != null)
                    {
                        for (String st : entries)
                        {
                            // The entries are raw file names, so each one ends in ".txt".
                            // File.list gives no guaranteed order.
                            player.sendTextMessage(st);
                        }
                    }
                    
                    player.sendTextMessage("---------------------------------");
                }
                
                //Wenn 2 Wörter zutreffen
                if (cmd.length >= 3)
                {
                    
                    // Most branches here require exactly three words. setwelcome accepts any
                    // number, because it joins everything from index 2 on.
                    System.out.println("[AdminTools] Länge 3 erkannt!");
                    
                    //SETADMIN <Player>
                    if (cmd[1].toLowerCase().equals("setadmin") && cmd.length == 3)
                    {
                        // The target is looked up by name with server.getPlayer on every use. A
                        // null result means no action and no reply to the admin.
                        String XY = cmd[2];
                        
                        //player die aktuell online sind  aus der Spielwelt zugriff und setze admin auf "true" wenn sie noch keiner ist
                        if (server.getPlayer(XY) != null)
                        {
                            System.out.println("[AdminTools] SETADMIN erkannt!");
                            
                            if (server.getPlayer(XY).isAdmin())
                            {
                                player.sendTextMessage(XY + " ist bereits Admin!");
                            }
                            else
                            {
                                server.getPlayer(XY).setAdmin(true);
                        
                                player.sendYellMessage(XY + "are now Admin!");
                                server.getPlayer(XY).sendYellMessage("You are now Admin");
                            }
                        }
                    }
                    
                    // Only the three-word form "/at help setwelcome" reaches this branch. Plain
                    // "/at help" is handled by the two-word block.
                    if (cmd[1].toLowerCase().equals("help") && cmd.length == 3)
                    {
                        if (cmd[2].toLowerCase().equals("setwelcome"))
                        {
                            player.sendTextMessage("");
                            player.sendTextMessage("SETWELCOME-Help");
                            player.sendTextMessage("----------------------------------------");
                            player.sendTextMessage("Write that in your text:");
                            // These placeholders are replaced when setwelcome stores the text.
                            // They are not replaced when the text is sent on spawn.
                            player.sendTextMessage("<n> = new Line");
                            player.sendTextMessage("<server> = get the servername");
                            player.sendTextMessage("<world> = get the worldname");
                        }
                        
                    }
                    
                    //DELADMIN <Player>
                    if (cmd[1].toLowerCase().equals("deladmin") && cmd.length == 3)
                    {
                        // Unlike setadmin, this branch does not check the target's current admin
                        // state before changing it.
                        String XY = cmd[2];
                        
                        //Wenn der Player noch online ist wird der Admin status entfernt
                        if (server.getPlayer(XY) != null)
                        {
                            System.out.println("[AdminTools] DELADMIN erkannt!");

                            server.getPlayer(XY).setAdmin(false);

                            player.sendYellMessage(XY + "are now Admin!");
                            server.getPlayer(XY).sendYellMessage("You are now Admin");
                        }
                    }
                    
                    //HEAL <Player>
                    if (cmd[1].toLowerCase().equals("heal") && cmd.length == 3)
                    {
                        String XY = cmd[2];
                        //Wenn der Player online ist wird er geheilt
                        if (server.getPlayer(XY) != null)
                        {
                            System.out.println("[AdminTools] HEAL erkannt!");

                            // Each of health, hunger and thirst is set to 100, and broken bones
                            // and bleeding are cleared.
                            server.getPlayer(XY).setHealth(100);
                            server.getPlayer(XY).setHunger(100);
                            server.getPlayer(XY).setThirst(100);
                            server.getPlayer(XY).setBrokenBones(false);
                            server.getPlayer(XY).setBleeding(false);

                            player.sendTextMessage(XY + " are healed!");
                            server.getPlayer(XY).sendTextMessage("You are healed!");
                        }
                    }
                    
                    //TP2 <Player>
                    if (cmd[1].toLowerCase().equals("tp2") && cmd.length == 3)
                    {
                        String XY = cmd[2];
                        
                        if (server.getPlayer(XY) != null)
                        {
                            // tp2 moves the admin to the target. tphere below does the reverse and
                            // moves the target to the admin.
                            player.setPosition(server.getPlayer(XY).getPosition());
                            player.sendTextMessage("You teleport to " + XY);
                            server.getPlayer(XY).sendTextMessage(player.getName() + " was teleportet to you");
                        }
                    }
                    
                    //TPHERE <Player>
                    if (cmd[1].toLowerCase().equals("tphere") && cmd.length == 3)
                    {
                        String XY = cmd[2];
                        
                        if (server.getPlayer(XY) != null)
                        {
                            server.getPlayer(XY).setPosition(player.getPosition());
                            player.sendTextMessage(XY + " was teleported to you ");
                            server.getPlayer(XY).sendTextMessage("You was teleportet to " + player.getName());
                        }
                    }
                    
                    //Setwelcome <Message>
                    if (cmd[1].toLowerCase().equals("setwelcome"))
                    {
                        
                        // Every word after "setwelcome" is joined with single spaces. For example,
                        // "/at setwelcome Hi<n>on <world>" gives "Hi<n>on <world>".
                        String Nachricht = getNachricht(cmd, 2, " ");
                        
                        if (Nachricht != null)
                        {
                            // "<n>" becomes CRLF first, then the names are filled in. The stored
                            // text is therefore final, and on a world named "Alpha" the example
                            // above becomes "Hi", a line break, then "on Alpha".
                            Nachricht = Nachricht.replace("<n>", "\r\n");
                            Nachricht = Nachricht.replace("<server>", server.getName());
                            Nachricht = Nachricht.replace("<world>", world.getName());
                            
                            try {
                                // FileWriter overwrites the whole file, so only the latest welcome
                                // text is kept. If the write fails, the error is logged and the
                                // player is not told the text was set.
                                FileWriter writer = new FileWriter(welcomeFile);
                                writer.write(Nachricht);
                                writer.flush();
                                writer.close();
                                player.sendTextMessage("Set welcome to: " + Nachricht);
                            } catch (IOException ex) {
                                Logger.getLogger(AdminTools.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            
                        }
                    }
                    
                    //DELOFFLINEBAN <Player>
                    if (cmd[1].toLowerCase().equals("delofflineban") && cmd.length == 3)
                    {
                        String XY = cmd[2];
                        
                        if (XY != null)
                        {
                            // The entry is found only by the exact name typed. Nothing checks
                            // whether that player is online.
                            File delOB = new File(getPath() + "/Files/offlineban/" + XY + ".txt");
                            if (delOB.exists())
                            {
                                delOB.delete();
                                player.sendTextMessage(XY + " is deleted from 'OflineBan-List'!");
                            }
                            else
                            {
                                player.sendTextMessage("ERROR: " + XY + ".txt is not exists!");
                            }
                        }
                    }
                }
                
                //Wenn 3 Wörter zutreffen
                if (cmd.length >= 4)
                {
                    // teil2 is the target name for every four-word-or-longer command. A five-word
                    // "/at ban ..." also passes through this block, but no branch here matches
                    // "ban".
                    System.out.println("[AdminTools] Laenge 4 erkannt!");
                    String teil2 = cmd[2];
                    
                    //PM <Player> <Message>
                    if (cmd[1].toLowerCase().equals("pm") && server.getPlayer(teil2) != null)
                    {
                         String Nachricht = getNachricht(cmd, 3, " ");
                         
                         if (Nachricht != null)
                         {
                             System.out.println("[AdminTools] PM erkannt!");
                             server.getPlayer(teil2).sendTextMessage(player.getName() + " (pm): " + Nachricht);
                             player.sendTextMessage("PM to " + teil2 + " :" + Nachricht);
                         }
                        
                        
                    }
                    
                    
                    //YELL <Player> <Message>
                    if (cmd[1].toLowerCase().equals("yell") && server.getPlayer(teil2) != null)
                    {
                        String Nachricht = getNachricht(cmd, 3, " ");
                        
                        if (Nachricht != null)
                        {
                            System.out.println("[AdminTools] YELL erkannt!");
                            // The yell goes to the target alone. The ban broadcast below yells to
                            // all players.
                            server.getPlayer(teil2).sendYellMessage(Nachricht);
                            player.sendTextMessage("Yell-Message sended to " + teil2 + ": " + Nachricht);
                        }
                    }
                    
                    //TELEPORT Player1 >> Player2
                    if (cmd[1].toLowerCase().equals("tp-ptp") && server.getPlayer(teil2) != null && cmd.length == 4)
                    {
                        String teil3 = cmd[3];
                        if (teil3 != null && server.getPlayer(teil3) != null)
                        {
                            server.getPlayer(teil2).setPosition(server.getPlayer(teil3).getPosition());
                            player.sendTextMessage("You telepored " + teil2 + " to " + teil3 + "!");
                            server.getPlayer(teil2).sendTextMessage("You was teleported to " + teil3 + " by " + player.getName() + "!");
                            server.getPlayer(teil3).sendTextMessage(teil2 + " was teleported to you by " + player.getName() + "!");
                        }
                    }
                    
                    //OFFLINEBAN <Player> <Reason>
                    if (cmd[1].toLowerCase().equals("offlineban") && teil2 != null)
                    {
                        System.out.println("[AdminTools] OFFLINEBAN erkannt!");
                        // The reason is every word from index 3 on. For example, "/at offlineban
                        // Bob spam and insults" stores "spam and insults".
                        String Nachricht = getNachricht(cmd, 3, " ");
                        
                        if (Nachricht != null)
                        {
                            File localBan = new File(getPath() + "/Files/offlineban/" + teil2 + ".txt");
                            // An existing entry is left untouched, so the first reason is kept
                            // until "/at delofflineban" removes it.
                            if (localBan.exists())
                            {
                                player.sendTextMessage(teil2 + " has already been banned!");
                            }
                            else
                            {
                                try
                                {
                                    // FileWriter throws an IOException subclass when the
                                    // Files/offlineban folder is missing. The catch below only
                                    // logs it, and the admin gets no reply.
                                    FileWriter writer = new FileWriter(localBan);
                                    writer.write(Nachricht);
                                    writer.flush();
                                    writer.close();
                                    player.sendTextMessage(teil2 + " is now in the 'OfflineBan-List'!");
                                }
                                catch (IOException ex)
                                {
                                    Logger.getLogger(AdminTools.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                    }
                }
                
                //Wenn 4 Wörter zutreffen
                if (cmd.length == 5)
                {
                    // Only exactly five words reach this block, so the ban reason is always a
                    // single word.
                    String teil2 = cmd[2];
                    // The reason is the word at index 3 and the time the word after it. For example,
                    // "/at ban Bob griefing 30" gives the reason "griefing" and the time 30.
                    String Nachricht = cmd[3];
                    //Keine Zahl (z.B. bei anderen Befehlen mit 4 Wörtern) => 0, dann wird nicht gebannt
                    int teil4;
                    try
                    {
                        // "-1" parses to -1, which the help text describes as permanent. That
                        // value goes to ban unchanged.
                        teil4 = Integer.parseInt(cmd[4]);
                    }
                    catch (NumberFormatException ex)
                    {
                        teil4 = 0;
                    }
                    
                    //BAN <Player> <Reason> <Time>
                    if (cmd[1].toLowerCase().equals("ban") && server.getPlayer(teil2) != null && Nachricht != null && teil4 != 0)
                    {
                        // A duration of 0, whether typed or caused by a non-number, skips the ban.
                        // For example, "/at ban Bob griefing -1" calls ban("griefing", -1) on Bob.
                        server.getPlayer(teil2).ban(Nachricht, teil4);
                        
                        for (Player p : server.getAllPlayers())
                        {
                            // The ban is announced to every connected player as a yell message.
                            p.sendYellMessage(teil2 + "was banned by " + player.getName() + "for " + teil4 + " minute(s)! Reason: " + Nachricht);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * The result joins strings[startIndex] through the last element, with the separator only
     * between elements. For example, {"/at","pm","Bob","hi","there"} with startIndex 3 gives "hi
     * there". If startIndex is at or past the end, the loop does not run and the result is an
     * empty string.
     */
    private String getNachricht(String[] strings, int startIndex, String seperator)
    {
        StringBuffer sb = new StringBuffer();
        
        for (int i = startIndex; i < strings.length; i++)
        {
            if (i != startIndex)
            {
                sb.append(seperator);
            }
            
            sb.append(strings[i]);
        }
        
        return sb.toString();
    }
    
}
