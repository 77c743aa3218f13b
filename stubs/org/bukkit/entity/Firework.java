// Stand-in for the Bukkit 1.7.10 Firework entity.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {
	private FireworkMeta meta = (FireworkMeta) new ItemStack(Material.FIREWORK).getItemMeta();

	public FireworkMeta getFireworkMeta() { return meta.clone(); }
	public void setFireworkMeta(FireworkMeta meta) { this.meta = meta.clone(); }
}
