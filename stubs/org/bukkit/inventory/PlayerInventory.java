// Stand-in for the Bukkit 1.7.10 PlayerInventory: 36 slots, the held slot and four armour slots.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {
	private ItemStack[] armor = new ItemStack[4];
	private int held = 0;

	public PlayerInventory() { super(36, "container.inventory"); }

	public int getHeldItemSlot() { return held; }
	public void setHeldItemSlot(int slot) { held = slot; }

	/** An AIR stack, never null, when the hand is empty. */
	public ItemStack getItemInHand() {
		ItemStack item = getItem(held);
		return item == null ? new ItemStack(Material.AIR, 0) : item;
	}

	public void setArmorContents(ItemStack[] items) { armor = items == null ? new ItemStack[4] : items.clone(); }
	public void setBoots(ItemStack item) { armor[0] = item; }
	public void setLeggings(ItemStack item) { armor[1] = item; }
	public void setChestplate(ItemStack item) { armor[2] = item; }
	public ItemStack getHelmet() { return armor[3]; }
	public void setHelmet(ItemStack item) { armor[3] = item; }
}
