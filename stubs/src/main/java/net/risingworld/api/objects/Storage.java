/* Stand-in of the Rising World plug-in API, written for this project's calls; not the game's own code. */
package net.risingworld.api.objects;

import java.util.Arrays;

/** Numbered slots holding items. */
public class Storage {

	private final int id;
	private Item[] slots;

	public Storage(int id, int slotCount) {
		this.id = id;
		slots = new Item[slotCount];
	}

	public int getID() {
		return id;
	}

	public int getSlotCount() {
		return slots.length;
	}

	/** Items in slots past the new count are dropped. */
	public void setSlotCount(int count) {
		slots = Arrays.copyOf(slots, count);
	}

	/** The item in the slot, or null for an empty or out-of-range slot. */
	public Item getItem(int slot) {
		return slot >= 0 && slot < slots.length ? slots[slot] : null;
	}

	public Item insertNewItem(short typeID, int variation, int amount) {
		for (Item item : slots) {
			if (item != null && item.getAttribute() == null && item.getTypeID() == typeID
					&& item.getVariation() == variation) {
				item.amount += amount;
				return item;
			}
		}
		return put(new Item(typeID, variation, amount, null));
	}

	public Item insertNewObjectItem(short objectID, int variation, int amount) {
		return put(new Item(Item.OBJECT_KIT, variation, amount, new Item.ObjectAttribute(objectID)));
	}

	public Item insertNewClothingItem(short clothingID, int variation, int color1, int color2, int color3) {
		// The three colours are ignored here, while the game gives them to the clothing item.
		return put(new Item(Item.CLOTHING, variation, 1, new Item.ClothingAttribute(clothingID)));
	}

	/** Puts the item into the first empty slot; null when the storage is full. */
	private Item put(Item item) {
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] == null) {
				slots[slot] = item;
				return item;
			}
		}
		return null;
	}

	/** Removes up to amount items of that type and variation and returns how many it could not remove. */
	public int removeItem(short typeID, int variation, int amount) {
		for (int slot = 0; slot < slots.length && amount > 0; slot++) {
			Item item = slots[slot];
			if (item != null && item.getTypeID() == typeID && item.getVariation() == variation) {
				int taken = Math.min(amount, item.amount);
				amount -= taken;
				removeItem(slot, taken);
			}
		}
		return amount;
	}

	public void removeItem(int slot, int amount) {
		Item item = getItem(slot);
		if (item != null && (item.amount -= amount) <= 0) {
			slots[slot] = null;
		}
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("#" + id + " (" + slots.length + " slots)");
		for (int slot = 0; slot < slots.length; slot++) {
			if (slots[slot] != null) {
				text.append(" [").append(slot).append("] ").append(slots[slot]);
			}
		}
		return text.toString();
	}
}
