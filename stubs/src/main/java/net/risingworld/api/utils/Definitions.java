/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.utils;

import java.util.Map;

/** A small table of item, object and clothing names; null for an unknown ID. */
public class Definitions {

	public static class Definition {
		private final short id;
		private final String name;

		Definition(int id, String name) {
			this.id = (short) id;
			this.name = name;
		}

		public short getID() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	public static class ItemDefinition extends Definition {
		ItemDefinition(int id, String name) {
			super(id, name);
		}
	}

	public static class ObjectDefinition extends Definition {
		ObjectDefinition(int id, String name) {
			super(id, name);
		}
	}

	public static class ClothingDefinition extends Definition {
		ClothingDefinition(int id, String name) {
			super(id, name);
		}
	}

	/**
	 * Only these seven IDs resolve here, while the game defines many more items, objects and
	 * clothing.
	 */
	private static final Map<Short, ItemDefinition> ITEMS = Map.of((short) 1, new ItemDefinition(1, "pickaxe"),
			(short) 12, new ItemDefinition(12, "torch"), (short) 30, new ItemDefinition(30, "stone"));
	private static final Map<Short, ObjectDefinition> OBJECTS = Map.of((short) 5, new ObjectDefinition(5, "lantern"),
			(short) 40, new ObjectDefinition(40, "chest"));
	private static final Map<Short, ClothingDefinition> CLOTHING = Map.of((short) 3, new ClothingDefinition(3, "shirt"),
			(short) 8, new ClothingDefinition(8, "boots"));

	public static ItemDefinition getItemDefinition(short id) {
		return ITEMS.get(id);
	}

	public static ObjectDefinition getObjectDefinition(short id) {
		return OBJECTS.get(id);
	}

	public static ClothingDefinition getClothingDefinition(short id) {
		return CLOTHING.get(id);
	}
}
