/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.worldelements;

import net.risingworld.api.utils.Area;
import net.risingworld.api.utils.Utils;
import net.risingworld.api.utils.Vector3f;

/** The outline of an area. */
public class WorldArea extends WorldElement {

	private final Area area;
	private int color;

	public WorldArea(Area area) {
		this.area = area;
		position = Utils.ChunkUtils.getGlobalPosition(area.getStartChunkPosition(), area.getStartBlockPosition());
	}

	public void setFrameVisible(boolean visible) {
	}

	public void setColor(int rgba) {
		color = rgba;
	}

	/** The area's start corner. */
	public Vector3f getPosition() {
		return new Vector3f(position.x, position.y, position.z);
	}

	@Override
	public String describe() {
		return "area " + area + String.format(" color %08x", color);
	}
}
