/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api;

import java.util.HashMap;
import java.util.Map;

import net.risingworld.api.objects.Sign;
import net.risingworld.api.objects.Storage;
import standin.Host;

public class World {

	private final String name;
	private final Map<Integer, Storage> storages = new HashMap<>();
	private final Map<Integer, Sign> signs = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** A new, empty storage with the next free ID. */
	public Storage createNewStorage(int slots) {
		Storage storage = new Storage(Host.current().next("storage"), slots);
		storages.put(storage.getID(), storage);
		return storage;
	}

	public Storage getStorage(int id) {
		return storages.get(id);
	}

	public Sign getSign(int id) {
		return signs.get(id);
	}

	/** Used by the host to put a sign into the world. */
	public Sign addSign(String[] lines) {
		Sign sign = new Sign(Host.current().next("sign"), lines);
		signs.put(sign.getID(), sign);
		return sign;
	}
}
