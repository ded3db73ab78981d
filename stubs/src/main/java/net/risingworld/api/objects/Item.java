/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.objects;

/** A stack in a storage slot: type ID, variation, amount and, for objects and clothing, an attribute. */
public class Item {

	/** The type IDs of object and clothing items; the attribute tells which object or clothing it is. */
	static final short OBJECT_KIT = 1000, CLOTHING = 1001;

	private final short typeID;
	private final int variation;
	private final Attribute attribute;
	int amount;

	Item(short typeID, int variation, int amount, Attribute attribute) {
		this.typeID = typeID;
		this.variation = variation;
		this.amount = amount;
		this.attribute = attribute;
	}

	public short getTypeID() {
		return typeID;
	}

	public int getVariation() {
		return variation;
	}

	public Attribute getAttribute() {
		return attribute;
	}

	@Override
	public String toString() {
		return amount + "x " + typeID + ":" + variation + (attribute == null ? "" : " " + attribute);
	}

	public abstract static class Attribute {
	}

	public static class ObjectAttribute extends Attribute {
		private final short objectID;

		ObjectAttribute(short objectID) {
			this.objectID = objectID;
		}

		public short getObjectID() {
			return objectID;
		}

		@Override
		public String toString() {
			return "object " + objectID;
		}
	}

	public static class ClothingAttribute extends Attribute {
		private final short clothingID;

		ClothingAttribute(short clothingID) {
			this.clothingID = clothingID;
		}

		public short getClothingID() {
			return clothingID;
		}

		@Override
		public String toString() {
			return "clothing " + clothingID;
		}
	}
}
