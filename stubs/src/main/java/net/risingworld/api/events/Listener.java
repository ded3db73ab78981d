/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.events;

/** Marks a class whose @EventMethod methods receive events. */
public interface Listener {
}
