/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.objects;

import java.util.Arrays;

/** A sign with four lines of text. */
public class Sign {

	private final int id;
	private final String[] lines;

	public Sign(int id, String[] lines) {
		this.id = id;
		this.lines = Arrays.copyOf(lines, 4);
		Arrays.setAll(this.lines, n -> this.lines[n] == null ? "" : this.lines[n]);
	}

	public int getID() {
		return id;
	}

	/** Line 0 to 3. */
	public String getLineText(int line) {
		return lines[line];
	}

	public void setLine(int line, String text) {
		lines[line] = text;
	}

	public void clearText() {
		Arrays.fill(lines, "");
	}
}
