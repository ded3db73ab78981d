/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.callbacks;

public interface Callback<T> {
	void onCall(T value);
}
