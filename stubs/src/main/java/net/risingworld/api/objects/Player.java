/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.risingworld.api.callbacks.Callback;
import net.risingworld.api.gui.GuiElement;
import net.risingworld.api.utils.Area;
import net.risingworld.api.utils.Utils;
import net.risingworld.api.utils.Vector3f;
import net.risingworld.api.utils.Vector3i;
import net.risingworld.api.worldelements.WorldElement;
import standin.Host;

/** A connected player. What the player receives is printed by the host as "[Name] text". */
public class Player {

	private final String name, permissionGroup, language;
	private final long uid;
	private boolean admin, connected = true, flying, creative, listenForKeys, cursorVisible, selecting;
	private Vector3f position = new Vector3f(0, 0, 0);
	private Area selection;
	private int health = 100, hunger = 100, thirst = 100;
	private boolean brokenBones, bleeding;
	private final Map<String, Object> attributes = new HashMap<>();
	private final Set<Integer> registeredKeys = new HashSet<>(), disabledClientKeys = new HashSet<>();
	private final List<GuiElement> guiElements = new ArrayList<>();
	private final List<WorldElement> worldElements = new ArrayList<>();

	public Player(String name, long uid, boolean admin, String permissionGroup, String language) {
		this.name = name;
		this.uid = uid;
		this.admin = admin;
		this.permissionGroup = permissionGroup;
		this.language = language;
	}

	public String getName() {
		return name;
	}

	public long getUID() {
		return uid;
	}

	public boolean isAdmin() {
		return admin;
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public String getPermissionGroup() {
		return permissionGroup;
	}

	public String getLanguage() {
		return language;
	}

	public boolean isConnected() {
		return connected;
	}

	/** Used by the host when the player leaves. */
	public void setConnected(boolean connected) {
		this.connected = connected;
	}

	public void ban(String reason) {
		ban(reason, -1);
	}

	/** Bans the player for that many minutes, -1 for ever, and disconnects them. */
	public void ban(String reason, int minutes) {
		Host.current().ban(this, reason, minutes);
	}

	// ---- messages ----

	public void sendTextMessage(String text) {
		receive("", text);
	}

	public void sendYellMessage(String text) {
		receive(" yell", text);
	}

	/**
	 * The seconds argument is ignored here and the text is printed at once, while the game keeps
	 * the status message on the player's screen for that long.
	 */
	public void showStatusMessage(String text, int seconds) {
		receive(" status", text);
	}

	public void showStorage(int storageID) {
		Storage storage = Host.current().world.getStorage(storageID);
		receive(" storage", storage == null ? "#" + storageID + " (no such storage)" : storage.toString());
	}

	private void receive(String kind, String text) {
		if (connected) {
			Host.current().print("[" + name + kind + "] " + text);
		}
	}

	// ---- state ----

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public void setAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	public boolean hasAttribute(String key) {
		return attributes.containsKey(key);
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public int getHealth() {
		return health;
	}

	public void setHunger(int hunger) {
		this.hunger = hunger;
	}

	public void setThirst(int thirst) {
		this.thirst = thirst;
	}

	public void setBrokenBones(boolean brokenBones) {
		this.brokenBones = brokenBones;
	}

	public void setBleeding(boolean bleeding) {
		this.bleeding = bleeding;
	}

	/** Health, hunger, thirst, broken bones and bleeding, for the host's "gui" line. */
	public String status() {
		return "health " + health + ", hunger " + hunger + ", thirst " + thirst + (brokenBones ? ", broken bones" : "")
				+ (bleeding ? ", bleeding" : "");
	}

	// ---- position and movement ----

	public Vector3f getPosition() {
		return new Vector3f(position.x, position.y, position.z);
	}

	/**
	 * Only the stored position changes here; in the game this call moves the player to the new
	 * position.
	 */
	public void setPosition(Vector3f position) {
		this.position = new Vector3f(position.x, position.y, position.z);
	}

	public Vector3i getChunkPosition() {
		return Utils.ChunkUtils.getChunkPosition(position);
	}

	public Vector3i getBlockPosition() {
		return Utils.ChunkUtils.getBlockPosition(position);
	}

	public boolean isFlying() {
		return flying;
	}

	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public boolean isCreativeModeEnabled() {
		return creative;
	}

	public void setCreativeModeEnabled(boolean creative) {
		this.creative = creative;
	}

	// ---- the area selection tool ----

	public void enableAreaSelectionTool() {
		selecting = true;
		selection = null;
	}

	public void disableAreaSelectionTool() {
		selecting = false;
		selection = null;
	}

	/** Used by the host's "select" line; only taken while the tool is on. */
	public boolean select(Area area) {
		if (selecting) {
			selection = area;
		}
		return selecting;
	}

	/** Calls back with the area selected while the tool was on, or null. */
	public void getAreaSelectionData(Callback<Area> callback) {
		// The callback runs at once, inside this call, with the stored area, while the game gets
		// the selection from the player's client and answers later, so calling code should not
		// count on it having run when this returns.
		callback.onCall(selection);
	}

	// ---- keys ----

	public void registerKeys(int... keys) {
		for (int key : keys) {
			registeredKeys.add(key);
		}
	}

	public void unregisterKeys(int... keys) {
		for (int key : keys) {
			registeredKeys.remove(key);
		}
	}

	public void setListenForKeyInput(boolean listen) {
		listenForKeys = listen;
	}

	public boolean isListeningForKeyInput() {
		return listenForKeys;
	}

	public void disableClientsideKeys(int... keys) {
		for (int key : keys) {
			disabledClientKeys.add(key);
		}
	}

	public void enableClientsideKeys(int... keys) {
		for (int key : keys) {
			disabledClientKeys.remove(key);
		}
	}

	// ---- screen and world elements ----

	public void setMouseCursorVisible(boolean visible) {
		cursorVisible = visible;
	}

	/** Cursor, keys the game ignores and keys the plug-ins listen for, for the host's "gui" line. */
	public String inputState() {
		return "cursor " + (cursorVisible ? "visible" : "hidden") + ", client keys off " + disabledClientKeys
				+ ", registered keys " + registeredKeys;
	}

	public void addGuiElement(GuiElement element) {
		if (!guiElements.contains(element)) {
			guiElements.add(element);
		}
	}

	public void removeGuiElement(GuiElement element) {
		guiElements.remove(element);
	}

	public List<GuiElement> getGuiElements() {
		return new ArrayList<>(guiElements);
	}

	public void addWorldElement(WorldElement element) {
		if (!worldElements.contains(element)) {
			worldElements.add(element);
		}
	}

	public void removeWorldElement(WorldElement element) {
		worldElements.remove(element);
	}

	public void removeAllWorldElements() {
		worldElements.clear();
	}

	public List<WorldElement> getWorldElements() {
		return new ArrayList<>(worldElements);
	}
}
