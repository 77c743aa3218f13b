// Stand-in for the Bukkit 1.7.10 Inventory: numbered slots with a title.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] slots;
	private final String title;

	public Inventory(int size, String title) {
		slots = new ItemStack[size];
		this.title = title;
	}

	public String getName() { return title; }
	public String getTitle() { return title; }
	public int getSize() { return slots.length; }
	public ItemStack getItem(int i) { return slots[i]; }
	/**
	 * Keeps a copy of the stack, as Bukkit does, so later changes to the caller's stack do not
	 * reach the slot.
	 */
	public void setItem(int i, ItemStack item) { slots[i] = item == null ? null : item.clone(); }
	public ItemStack[] getContents() { return slots.clone(); }

	public void clear() {
		for (int i = 0; i < slots.length; i++) { slots[i] = null; }
	}

	/** Tops up similar stacks to 64 first, then fills empty slots in order; what does not fit is returned. */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int n = 0; n < items.length; n++) {
			int amount = items[n].getAmount();
			for (int i = 0; i < slots.length && amount > 0; i++) {
				if (slots[i] != null && slots[i].isSimilar(items[n])) {
					// Stacks always cap at 64 here, unlike Bukkit, which uses the material's own
					// maximum stack size.
					int moved = Math.min(amount, 64 - slots[i].getAmount());
					slots[i].setAmount(slots[i].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int i = 0; i < slots.length && amount > 0; i++) {
				if (slots[i] == null) {
					slots[i] = items[n].clone();
					slots[i].setAmount(Math.min(amount, 64));
					amount -= slots[i].getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = items[n].clone();
				rest.setAmount(amount);
				left.put(n, rest);
			}
		}
		return left;
	}

	public void remove(Material type) {
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null && slots[i].getType() == type) { slots[i] = null; }
		}
	}

	public void remove(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item.equals(slots[i])) { slots[i] = null; }
		}
	}
}
