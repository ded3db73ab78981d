/* Stand-in of the RWGui library, written for this project's calls; not the library's own code. */
package com.vistamaresoft.rwgui;

import net.risingworld.api.objects.Player;

public class RWGui {

	/** Receives the clicks on a dialogue box: the id its element was added with, or -1 when it was closed. */
	public interface RWGuiCallback {
		void onCall(Player player, int id, Object data);
	}
}
