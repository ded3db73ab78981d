/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.events;

/** Events and timers run on one thread here. */
public enum Threading {
	Sync
}
