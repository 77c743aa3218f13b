// Stand-in for the Bukkit 1.7.10 ItemStack: equal by type, amount, durability and meta; similar without the amount.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta = null;

	public ItemStack(Material type) { this(type, 1); }
	public ItemStack(Material type, int amount) { this(type, amount, (short) 0); }

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public short getDurability() { return durability; }
	/**
	 * Any meta that has been set counts here, even an empty one, unlike Bukkit, where empty meta
	 * gives false.
	 */
	public boolean hasItemMeta() { return meta != null; }

	/** A copy, of the kind of meta the type takes. */
	public ItemMeta getItemMeta() {
		if (meta != null) { return meta.clone(); }
		if (type == Material.WRITTEN_BOOK) { return new BookMeta(); }
		if (type == Material.SKULL_ITEM) { return new SkullMeta(); }
		if (type == Material.FIREWORK) { return new FireworkMeta(); }
		return new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		// Always true here, unlike Bukkit, which returns false for meta the material cannot take.
		return true;
	}

	public boolean isSimilar(ItemStack o) {
		return o != null && type == o.type && durability == o.durability && Objects.equals(meta, o.meta);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() { return Objects.hash(type, amount, durability, meta); }

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.setItemMeta(meta);
		return copy;
	}

	@Override
	public String toString() { return "ItemStack{" + type + " x " + amount + (meta == null ? "" : ", " + meta) + "}"; }
}
