/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.utils;

import standin.Host;

/** A box between two global positions. It gets its ID when constructed: 1, 2, 3 ... from server start. */
public class Area {

	private final int id = Host.current().next("area");
	private Vector3f start, end;

	public Area(Vector3f start, Vector3f end) {
		this.start = new Vector3f(start.x, start.y, start.z);
		this.end = new Vector3f(end.x, end.y, end.z);
	}

	public int getID() {
		return id;
	}

	/** Puts the minimum corner first. */
	public void rearrange() {
		Vector3f min = new Vector3f(Math.min(start.x, end.x), Math.min(start.y, end.y), Math.min(start.z, end.z));
		end = new Vector3f(Math.max(start.x, end.x), Math.max(start.y, end.y), Math.max(start.z, end.z));
		start = min;
	}

	public Vector3i getStartChunkPosition() {
		return Utils.ChunkUtils.getChunkPosition(start);
	}

	public Vector3i getStartBlockPosition() {
		return Utils.ChunkUtils.getBlockPosition(start);
	}

	public Vector3i getEndChunkPosition() {
		return Utils.ChunkUtils.getChunkPosition(end);
	}

	public Vector3i getEndBlockPosition() {
		return Utils.ChunkUtils.getBlockPosition(end);
	}

	/** True when the position lies in one of the blocks from the start block to the end block. */
	public boolean contains(Vector3f p) {
		return within(p.x, start.x, end.x) && within(p.y, start.y, end.y) && within(p.z, start.z, end.z);
	}

	private static boolean within(float v, float a, float b) {
		return Math.floor(v) >= Math.floor(Math.min(a, b)) && Math.floor(v) <= Math.floor(Math.max(a, b));
	}

	@Override
	public String toString() {
		return start + "-" + end;
	}
}
