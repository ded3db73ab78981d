/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.gui;

public enum PivotPosition {
	Center, CenterTop
}
