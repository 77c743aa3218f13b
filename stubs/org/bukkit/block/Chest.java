// Stand-in for the Bukkit 1.7.10 Chest: the state of a chest block, with the chest's own inventory.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	public Chest(Block block) { super(block); }

	public Inventory getInventory() { return block.chest; }
}
