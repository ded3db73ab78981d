package de.melririo;

import net.risingworld.api.Timer;
import net.risingworld.api.events.EventMethod;
import net.risingworld.api.events.Listener;
import net.risingworld.api.events.player.PlayerChangePositionEvent;
import net.risingworld.api.events.player.PlayerConnectEvent;
import net.risingworld.api.events.player.PlayerDamageEvent;
import net.risingworld.api.events.player.PlayerStartFlyingEvent;
import net.risingworld.api.objects.Player;

/**
 * This class is for the Air ort Flightfield and the FallDamage.
 */
public class asFlying implements Listener {

    private AktiveSign plugin;

    /**
     * This is the construktor. It gets a instance of the plugin.
     *
     * @param plugin
     */
    public asFlying(AktiveSign plugin) {
        this.plugin = plugin;

    }

    /**
     * This event happens when a player gets damage. If the config UseSign_Fly
     * is true and the player's FlyDamage attribute is true, fall damage is
     * cancelled.
     *
     * @param event
     */
    @EventMethod
    public void onPlayerDamage(PlayerDamageEvent event) {
        Player player = event.getPlayer();

        if (event.getCause() == PlayerDamageEvent.Cause.FallDamage) {
            if (plugin.Config().UseSign_Fly) {
                // The cast assumes FlyDamage is set as a Boolean attribute; a missing attribute
                // fails when it is unboxed.
                if ((boolean) player.getAttribute(plugin.att.player.FlyDamage)) {
                    event.setCancelled(true);
                }
            }
        }
    }

    /**
     * Reads the connecting player; nothing else is done here.
     *
     * @param event
     */
    @EventMethod
    public void onPlayerConnectEvent(PlayerConnectEvent event) {
        Player player = event.getPlayer();

    }

    /**
     * This event happend when a player fly and fly the config USeSignFly is
     * true. If the ATTRIBUT Fly is true the event canceld to false. If the Flag
     * is false the event ist canceld to true.
     *
     * @param event
     */
    @EventMethod
    public void onPlayerStartFlyingEvent(PlayerStartFlyingEvent event) {
        Player player = event.getPlayer();

        if (plugin.Config().UseSign_Fly) {
            // Admins and players in Fly_Admin groups may always fly; other players need the Fly
            // attribute.
            if (!player.isAdmin() && !plugin.Permission.Fly_Admin.contains(player.getPermissionGroup())) {
                if (plugin.att.player.get.Fly(player)) {
                    event.setCancelled(false);
                } else {
                    event.setCancelled(true);
                    player.showStatusMessage(plugin.textDaten.getText(player ,"FlyNotAllowed"), 3);
                }
            } else {
                event.setCancelled(false);
            }

        }

    }

    /**
     * This event warn the player if the flytime is over. It prints his rest
     * time once it is within the configured warning time.
     *
     * @param event
     */
    @EventMethod
    public void onPlayerChangePositionEvent(PlayerChangePositionEvent event) {
        Player player = event.getPlayer();
        // Sets Fly to false on the first position event so that the reads below always find the
        // attribute.
        if (!player.hasAttribute(plugin.att.player.Fly)) {
            player.setAttribute(plugin.att.player.Fly, false);
        }
        if (player.isFlying() && plugin.att.player.get.Fly(player)) {
            if (!plugin.att.player.get.FlyDis(player)) {
                Timer timer = plugin.att.player.get.FlyTimer(player);
                float time = plugin.att.player.get.FlyTime(player);
                if (timer != null && timer.isActive()) {
                    // Example: time 60 and tick 45 give 15 seconds left.
                    float restzeit = time - timer.getTick();
                    int restNeu = (int) restzeit;
                    // The warning shows once the time left is at or below the warning time.
                    if (restzeit <= plugin.Config().UseSign_Fly_WaringTime) {

                        player.showStatusMessage("Fly-Time is over at " + restNeu + " sek!", 1);

                    }
                }
            }
        }

    }

    /**
     * This is the timer for each player. When the time is over, disable the
     * flight. When the falldamage protection is active, a new 20 second timer
     * is started to turn it off afterwards.
     *
     * @param player
     * @param time
     * @return
     */
    public Timer createTimer(Player player, float time) {
        // When it runs out: if protection is on while Fly is already off, protection is switched
        // off; if Fly is on, flight ends and, with protection on, a 20 s timer is started, which
        // then takes the first branch.
        Timer timer = new Timer(time, 0, 0, () -> {
            if (plugin.att.player.get.FlyDamage(player) && !plugin.att.player.get.Fly(player)) {
                plugin.att.player.set.FlyDamage(player, false);
                player.sendTextMessage("FallDamageProtection is offline!");

            }

            if (plugin.att.player.get.Fly(player)) {

                player.setFlying(false);

                if (plugin.att.player.get.FlyDamage(player)) {
                    createTimer(player, 20);

                }

                plugin.att.player.set.Fly(player, false);
                player.sendTextMessage("Fly-Time is over!");

            }

        });
        // Timer and duration are stored on the player so that onPlayerChangePositionEvent can work
        // out the time left.
        plugin.att.player.set.FlyTimer(player, timer);
        plugin.att.player.set.FlyTime(player, time);
        timer.start();
        return timer;
    }

}
